/*
 * Finds the PushService start request the application made on launch and runs that service under
 * Robolectric with the same intent. A separate MQTT client then publishes a push to the device's
 * topic until the registered receiver collects it. The publisher and the service are torn down in
 * finally, and the broadcast's message extra must equal the published JSON exactly.
 */
package com.jalvirex.android.im_framework;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalvirex.android.im_framework.service.PushService;
import com.jalvirex.android.im_framework.utils.DeviceUtils;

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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push service IM start-up launches keeps an MQTT connection to the push broker on the
 * device's topic; a push published there comes out of PushService as the broadcast
 * com.jalvirex.android.im.action.PUSH_MESSAGE.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @BeforeClass
    public static void startServers() {
        ImTestSupport.ensureStarted();
    }

    @Test
    public void pushPublishedToDeviceTopicIsBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        // Drains every queued service start and keeps the last one aimed at PushService; any other
        // service started on launch is skipped.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (PushService.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        assertEquals("IM start-up starts the push service", PushService.class.getName(), started.getComponent().getClassName());
        final List<String> pushes = new CopyOnWriteArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushes.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("com.jalvirex.android.im.action.PUSH_MESSAGE"), Context.RECEIVER_NOT_EXPORTED);

        // Replays the intent the app used: onCreate, then onStartCommand with flags 0 and startId
        // 1, after which the service subscribes in the background.
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);

        // The topic is the package name and the device id joined by a slash, and the JSON's to
        // field carries the same value.
        String topic = app.getPackageName() + "/" + DeviceUtils.getDeviceExclusive(app);
        String payload = "{\"from\":\"system\",\"to\":\"" + topic + "\",\"bodies\":[{\"type\":\"txt\",\"msg\":\"您关注的600000已涨到10.50元\"}],\"ext\":{\"channel\":\"push\"}}";
        MQTT mqtt = new MQTT();
        mqtt.setHost(ImTestSupport.HOST, ImTestSupport.MQTT_PORT);
        // A client id of its own, so the broker keeps this connection apart from the service's.
        mqtt.setClientId("push-test-publisher");
        final BlockingConnection publisher = mqtt.blockingConnection();
        publisher.connect();
        final byte[] bytes = payload.getBytes("UTF-8");
        // A one-element array lets the lambda record the time of the last publish.
        final long[] lastPublish = {0};
        try {
            // the service subscribes in the background: publish once a second until its broadcast comes
            ImTestSupport.waitUntil("the push broadcast", 30000, () -> {
                // Publishes only while nothing has arrived and more than 1000 ms have passed since
                // the last try; with the start value 0, the first call publishes at once.
                if (pushes.isEmpty() && System.currentTimeMillis() - lastPublish[0] > 1000) {
                    try {
                        // The message is not retained, so one published before the service
                        // subscribed is lost, which is why it is repeated.
                        publisher.publish(topic, bytes, QoS.AT_LEAST_ONCE, false);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    lastPublish[0] = System.currentTimeMillis();
                }
                return !pushes.isEmpty();
            });
        } finally {
            // Runs even on timeout, so neither the publisher nor the service's connection outlives
            // the test.
            publisher.disconnect();
            service.destroy();
        }
        // Index 0, because the repeated publishes can yield several broadcasts that all carry the
        // same payload.
        assertEquals(payload, pushes.get(0));
    }
}
