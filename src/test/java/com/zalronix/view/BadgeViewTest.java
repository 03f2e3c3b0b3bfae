/*
 * Launches the app to its home screen and checks that the shared badge Pub.BADGEVIEW starts hidden
 * inside the home page's view tree. It then starts the message service the app asked for and waits
 * until the badge shows the unread count.
 */
package com.zalronix.view;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.tztMsgService;
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.GenearlRootLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The badge on the home page's title shows the unread count: a message pushed by the info server
 * (tztMsgService) makes it appear with the count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BadgeViewTest {

	@Test
	public void pushedMessageShowsTheUnreadCountOnTheHomePage() {
		AppTestSupport.launchToHome(60000);
		GenearlRootLayout root = (GenearlRootLayout) AppTestSupport.currentPage();
		BadgeView badge = Pub.BADGEVIEW;
		assertNotNull("the home page made no badge", badge);
		assertEquals(View.GONE, badge.getVisibility());
		// the badge sits on the title's left icon, inside the home page
		View v = badge;
		// Walks up the parents until it reaches the root or a parent that is not a View. v ends as
		// root only when the badge lies inside the home page.
		while (v != null && v != root)
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		assertTrue("the badge is not on the home page", v == root);

		Application app = RuntimeEnvironment.getApplication();
		Intent service = null;
		// Drains every service start recorded on the application and keeps the last one for
		// tztMsgService. Robolectric records such starts without running them, so the service is
		// built and started by hand.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService())
			if (tztMsgService.class.getName().equals(i.getComponent().getClassName()))
				service = i;
		assertNotNull("the message service was not started", service);
		Robolectric.buildService(tztMsgService.class, service).create().startCommand(0, 1);
		AppTestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE, 30000, "the badge did not show");
		// The text must agree with the two unread counters the app keeps, and after this push it
		// must read "1".
		assertEquals(String.valueOf(Pub.UNREADERNUM + Rc.GetIns().m_sNoReadMsgCount), badge.getText().toString());
		assertEquals("1", badge.getText().toString());
	}
}
