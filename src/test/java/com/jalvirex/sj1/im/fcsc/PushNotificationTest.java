/*
 * Publishes a push straight to the MQTT broker while the app runs, then checks that it becomes a
 * notification whose tap opens the page the push names. The test launches the app to the home
 * screen and takes the TKPushService and PushService start requests Robolectric recorded, running
 * each as Android would. It then republishes on the device's topic until the shadow
 * NotificationManager holds a notification under the id of sender "system". Finally it replays the
 * notification's intent into the launcher MainActivity and checks the WebViewActivity intent that
 * follows.
 */
package com.jalvirex.sj1.im.fcsc;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jalvirex.android.im_framework.IMService;
import com.jalvirex.android.im_framework.ImTestSupport;
import com.jalvirex.android.im_framework.service.PushService;
import com.jalvirex.android.im_framework.utils.DeviceUtils;
import com.jalvirex.sj1.im.fcsc.ui.activity.WebViewActivity;
import com.jalvirex.sj1.push.support.TKPushService;
import com.zalravel.android.simple.AppTestSupport;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.awaitImStart;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.nextStarted;
import static com.jalvirex.sj1.im.fcsc.ImUiTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push from the push server (MQTT) while the app runs: the app's push service (TKPushService,
 * started by the launcher screen, keeping PushService's connection) turns it into a notification,
 * and a tap on that notification opens the page the push names in the IM web view.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    /** The service the app asked Android to start, created and started as Android does. */
    private static <T extends android.app.Service> ServiceController<T> startedService(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        // Drains recorded start requests up to the first one for this class; requests read before
        // it are consumed. Callers must therefore ask for services in the order the app started
        // them.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
                break;
            }
        }
        assertNotNull(type.getSimpleName() + " not started", started);
        // create then startCommand(flags 0, startId 1) runs onCreate and onStartCommand the way
        // the system starts a service.
        return Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    @Test
    public void pushBecomesNotificationThatOpensItsPage() throws Exception {
        awaitImStart();
        com.zalravel.android.simple.app.MainActivity launcher = AppTestSupport.launchToHome(60000).get();
        // TKPushService is taken before PushService because startedService discards the requests
        // it reads past.
        ServiceController<TKPushService> tkPush = startedService(TKPushService.class);
        ServiceController<PushService> push = startedService(PushService.class);

        Application app = RuntimeEnvironment.getApplication();
        // The topic is package name, a slash, then the device id; the push service subscribes to
        // it, and the payload's "to" repeats it.
        String topic = app.getPackageName() + "/" + DeviceUtils.getDeviceExclusive(app);
        // stateActionValue is JSON escaped inside a JSON string inside a Java string, hence the
        // triple backslashes; latestMsg equals the body text the notification is expected to show.
        String payload = "{\"from\":\"system\",\"nickname\":\"系统消息\",\"to\":\"" + topic + "\","
                + "\"bodies\":[{\"type\":\"txt\",\"msg\":\"您关注的600000已涨到10.50元\"}],"
                + "\"ext\":{\"channel\":\"push\",\"latestMsg\":\"您关注的600000已涨到10.50元\",\"stateActionType\":\"url\","
                + "\"stateActionValue\":\"{\\\"url\\\":\\\"http://127.0.0.1:18060/file/static/warn.html\\\",\\\"title\\\":\\\"股价预警\\\"}\"}}";
        MQTT mqtt = new MQTT();
        mqtt.setHost(ImTestSupport.HOST, ImTestSupport.MQTT_PORT);
        mqtt.setClientId("imui-push-publisher");
        final BlockingConnection publisher = mqtt.blockingConnection();
        publisher.connect();
        final byte[] bytes = payload.getBytes("UTF-8");
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sender "system" matches the payload's "from", so this is the id the notification will be
        // posted under.
        final int id = (int) IMService.getInstance().getLocalFriendId("system");
        // A one-element array lets the polling lambda update the last publish time, since captured
        // locals must be effectively final.
        final long[] lastPublish = {0};
        try {
            // the push service subscribes in the background: publish once a second until the notification shows
            waitUntil("the push notification", 30000, () -> {
                // lastPublish starts at 0, so the first poll publishes at once; the push is not
                // retained, so any copy sent before the subscription lands is lost and must be
                // sent again.
                if (System.currentTimeMillis() - lastPublish[0] > 1000 && shadowOf(manager).getNotification(id) == null) {
                    try {
                        publisher.publish(topic, bytes, QoS.AT_LEAST_ONCE, false);
                    } catch (Exception e) {
                        // publish throws checked exceptions, which the polling lambda cannot
                        // declare, so they are wrapped.
                        throw new IllegalStateException(e);
                    }
                    lastPublish[0] = System.currentTimeMillis();
                }
                return shadowOf(manager).getNotification(id) != null;
            });
        } finally {
            // Disconnects the publisher whether the wait succeeds or times out.
            publisher.disconnect();
        }
        Notification notification = shadowOf(manager).getNotification(id);
        assertEquals("您关注的600000已涨到10.50元", shadowOf(notification).getContentText().toString());

        // the tap starts the app, which opens the page the push names
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        com.zalravel.android.simple.app.MainActivity tapped =
                Robolectric.buildActivity(com.zalravel.android.simple.app.MainActivity.class, launch).setup().get();
        // The launcher opens the named page after its 2 s delay; 2100 ms of looper time covers it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent page = nextStarted(tapped, WebViewActivity.class.getName());
        assertNotNull("the tap opened no web view", page);
        assertEquals("http://127.0.0.1:18060/file/static/warn.html", page.getStringExtra("linkUrl"));
        assertEquals("股价预警", page.getStringExtra("WebViewTitle"));
        // Destroys the services and finishes the launcher started by this test.
        push.destroy();
        tkPush.destroy();
        launcher.finish();
    }
}
