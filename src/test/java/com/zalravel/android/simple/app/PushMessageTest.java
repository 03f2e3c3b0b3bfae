package com.zalravel.android.simple.app;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalravel.android.simple.AppTestSupport;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.web.WebTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push from the info link reaches tztMsgService (started by the splash page once the app has its
 * push id): the service registers its own link, the stand-in server pushes the newest 投资快递
 * message, the service keeps it in the inbox as unread and posts a notification; opening the
 * notification starts tztActivityMsg, which asks for the message (41048) and opens the message
 * page 1636 (the web layout TztNewWebLayout, built as page 10061) in the main screen, which loads
 * the message's content page. The server remembers what it pushed to the push id: a restarted
 * service gets the next message, not the same one again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushMessageTest {

	@Test
	public void pushReachesServiceAndOpensMessageScreen() throws Exception {
		AppTestSupport.launchToHome(60000);
		Application app = RuntimeEnvironment.getApplication();

		// 闪屏页取得推送标识后启动了消息服务
		Intent serviceIntent = null;
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService())
			if (tztMsgService.class.getName().equals(i.getComponent().getClassName()))
				serviceIntent = i;
		assertNotNull("the splash page did not start tztMsgService", serviceIntent);
		ServiceController<tztMsgService> service = Robolectric.buildService(tztMsgService.class, serviceIntent).create().startCommand(0, 1);
		assertEquals("127.0.0.1:7778&", tztMsgService.getIns().getAddress());

		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		AppTestSupport.waitFor(() -> nm.getAllNotifications().size() > 0, 30000, "no push notification");
		Notification notification = nm.getAllNotifications().get(0);
		String title = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertFalse(Pub.IsStringEmpty(title));
		assertTrue("the inbox keeps the pushed message", Rc.GetIns().GetInfoCenterNoRead().startsWith(title + "|"));
		assertEquals(1, Rc.GetIns().m_sNoReadMsgCount);

		// 点开通知
		notification.contentIntent.send();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(tztActivityMsg.class.getName(), open.getComponent().getClassName());
		assertEquals(title, open.getStringExtra("Title"));
		assertFalse(Pub.IsStringEmpty(open.getStringExtra("Socid")));
		Robolectric.buildActivity(tztActivityMsg.class, open).setup();
		// 页面 1636 是网页页面，以页面号 10061 建立
		AppTestSupport.waitFor(() -> AppTestSupport.currentPage() instanceof TztNewWebLayout
				&& AppTestSupport.currentPageType() == 10061, 30000, "the message page 1636 did not open");
		assertEquals(0, Rc.GetIns().m_sNoReadMsgCount);
		assertEquals(TztWebHttpServer.getServerAddrPort() + "/zlcftajax/kuaidi/content.html?socid=" + open.getStringExtra("Socid")
				+ "&type=" + open.getStringExtra("Type"),
				WebTestSupport.loadedUrl(((TztNewWebLayout) AppTestSupport.currentPage()).m_vCenterWebView));

		// 消息服务重启后以同一推送标识再登记：推来下一条，已送达的那条不再推
		service.destroy();
		Robolectric.buildService(tztMsgService.class, serviceIntent).create().startCommand(0, 1);
		AppTestSupport.waitFor(() -> !title.equals(String.valueOf(nm.getAllNotifications().get(0).extras
				.getCharSequence(Notification.EXTRA_TITLE))), 30000, "the restarted service got the same message again");
		assertEquals(1, Rc.GetIns().m_sNoReadMsgCount);
	}
}
