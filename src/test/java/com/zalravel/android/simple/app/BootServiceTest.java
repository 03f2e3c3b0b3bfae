package com.zalravel.android.simple.app;

import android.app.Application;
import android.content.Intent;

import com.zalravel.android.simple.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * BOOT_COMPLETED before the app has run (no settings loaded yet): BootCompletedReceiver starts
 * tztMsgService at once, and the service loads the app's settings itself and opens its link to the
 * message server's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BootServiceTest {
	@Test
	public void bootBeforeAppStartsServiceThatLoadsSettings() {
		AppTestSupport.startServers();
		Application app = RuntimeEnvironment.getApplication();
		assertNull(Rc.cfg);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		AppTestSupport.runFor(200);
		Intent service = AppTestSupport.takeStartedService(tztMsgService.class);
		assertNotNull("BOOT_COMPLETED did not start tztMsgService", service);

		Robolectric.buildService(tztMsgService.class, service).create().startCommand(0, 1);
		assertNotNull("the service did not load the settings", Rc.cfg);
		assertEquals("127.0.0.1:7778&", tztMsgService.getIns().getAddress());
		assertNotNull(tztMsgService.getIns().getLink());
	}
}
