package com.zalravel.android.simple.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.zalravel.android.simple.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * tztRestartActivity restarts MainActivity through the splash page to the home page (not back
 * into the splash); BootCompletedReceiver (manifest, BOOT_COMPLETED) starts tztMsgService when the
 * app has a push id; the runtime BackGroundRestartReceiver (TIME_TICK) restarts the service when
 * it is not running, and its boot path needs the push id to be a phone number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RestartReceiverTest {

	@Test
	public void restartGoesHomeAndReceiversStartTheMessageService() {
		ActivityController<MainActivity> first = AppTestSupport.launchToHome(60000);
		Application app = RuntimeEnvironment.getApplication();

		// 重启：tztRestartActivity 打开带 restart 标记的主界面并结束自己
		ActivityController<tztRestartActivity> restart = Robolectric.buildActivity(tztRestartActivity.class).setup();
		AppTestSupport.runFor(200);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName(app, MainActivity.class), next.getComponent());
		assertEquals("1", next.getStringExtra("restart"));
		assertEquals(AppTestSupport.PAGE_SPLASH, MainActivity.m_nHeadPage);
		assertTrue(restart.get().isFinishing());

		first.pause().stop().destroy();
		ShadowLog.clear();
		ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, next).setup();
		AppTestSupport.waitFor(AppTestSupport::isHomeShown, 60000, "the restart did not reach the home page");
		assertTrue("the restart did not run the splash page: " + AppTestSupport.splashAnswers(),
				AppTestSupport.splashAnswers().contains(2));
		AppTestSupport.runFor(7000);
		assertTrue("the restart stays on the home page", AppTestSupport.isHomeShown());

		// 开机广播：有推送标识时启动消息服务
		assertFalse(Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag));
		AppTestSupport.takeStartedService(tztMsgService.class); // forget earlier starts
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		AppTestSupport.runFor(200);
		assertNotNull("BOOT_COMPLETED did not start tztMsgService", AppTestSupport.takeStartedService(tztMsgService.class));

		// 每分钟的时间广播：服务未在运行时重新启动它
		AppTestSupport.takeStartedService(tztMsgService.class); // forget earlier starts
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		AppTestSupport.runFor(200);
		assertNotNull("TIME_TICK did not restart tztMsgService", AppTestSupport.takeStartedService(tztMsgService.class));

		// BackGroundRestartReceiver 的开机分支要求推送标识是手机号：这里的标识不是
		assertFalse(Pub.IsPhoneNum(Rc._sPushMsgUniqueFlag));
		AppTestSupport.takeStartedService(tztMsgService.class); // forget earlier starts
		new BackGroundRestartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(AppTestSupport.takeStartedService(tztMsgService.class));
		again.pause().stop().destroy();
	}
}
