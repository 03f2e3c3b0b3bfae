/*
 * Runs an Android service that holds a connection to an EMQTT push server and relays each received
 * message as a broadcast inside this app. onCreate reads the server address, port and device id
 * from the config file. It then starts the listener with a single processor registered under the
 * key "emqttd", and shows an ongoing notification that the user cannot clear. Each incoming
 * message goes from the listener into IMMessageProcessor.process, which sends it out as a
 * PUSH_MESSAGE intent. onDestroy shuts the listener down and hides the notification.
 */
package com.jalvirex.android.im_framework.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalvirex.android.im_framework.utils.ConfigParseUtils;
import com.jalvirex.android.im_framework.utils.DeviceUtils;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.im.emqttd.client.EMQTTD;
import com.jalvirex.im.emqttd.linstener.EmqttdListener;
import com.jalvirex.im.emqttd.processor.EmqttdProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于保持with Emqttd服务器的长链接，接受数据推送
 *
 */
public class PushService extends Service {
    // 标记服务的输出日志
    private static final String TAG = PushService.class.getSimpleName();
    // 标记服务的唯一性标示
    public static final String SERVICE_ACTION = "com.jalvirex.android.intent.im.PushService";
    // 标记服务通知
    public static final int SERVICE_NOTIFICATION = 1;
    /**
     * One listener lasts as long as the service: startMQTT configures it and stopMQTT destroys it.
     */
    private EmqttdListener emqttdListener = new EmqttdListener();
    // 推送服务IP地址
    private String ip;
    // 推送服务PORT
    private int port;
    // 推送deviceId
    private String deviceId;

    private ServiceNotification mServiceNotification;

    private Map<String ,EmqttdProcessor> processorMap = new HashMap<String ,EmqttdProcessor>();
    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before startMQTT, because the client is built from ip, port and deviceId.
        initConfigs();
        // 启动EMQTT，接收Server推送消息
        startMQTT();
        // 通知提示
        Notification notification = new Notification();
        notification.flags =Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_NO_CLEAR;
        Intent notificationIntent = new Intent("");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent =PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent=contentIntent;
        String notifcationTitle="推送服务";
        String notifcationMessage="正在后台运行";
        notification.setLatestEventInfo(getApplicationContext(), notifcationTitle,notifcationMessage, notification.contentIntent);
        mServiceNotification = ServiceNotification.getInstance();
        mServiceNotification.showNotification(this,SERVICE_NOTIFICATION, notification);
        NullIntentService.start(this,SERVICE_NOTIFICATION);
    }

    /**
     * 初始化配置平台
     */
    public void initConfigs() {
        ConfigParseUtils.getInstance().initConfig(getApplicationContext());
        ip = ConfigParseUtils.getInstance().getConfigValue("PUSH_SERVICE_IP");
        // Falls back to 1883 when PUSH_SERVICE_PORT is missing or is not an integer.
        port = ConfigParseUtils.getInstance().getIntConfigValue("PUSH_SERVICE_PORT",1883);
        // The id is the package name, a slash, then the value from DeviceUtils, so two apps on the
        // same device get different ids.
        deviceId =getApplicationContext().getPackageName()+"/"+ DeviceUtils.getDeviceExclusive(PushService.this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // 关闭EMQTT服务
        stopMQTT();
        // Uses the notification instance obtained in onCreate.
        mServiceNotification.hideNotification(this,SERVICE_NOTIFICATION);
        super.onDestroy();
    }

    /**
     * 启动EMQTT服务
     */
    public void startMQTT(){
        LogUtils.d(TAG, "启动Emqttd服务器监听");
        IMMessageProcessor socketProcessor = new IMMessageProcessor();
        processorMap.put("emqttd",socketProcessor );
        emqttdListener.setProcessorMap(processorMap);
        // The processor map is handed over before init, so incoming messages already have a
        // handler.
        EMQTTD emqttd = new EMQTTD(ip,port, deviceId);
        emqttdListener.setEmqttd(emqttd);
        emqttdListener.init();
    }

    /**
     * 关闭EMQTT服务
     */
    public void stopMQTT(){
        LogUtils.d(TAG, "关闭Emqttd服务器监听");
        emqttdListener.destroy();
    }
    // emqtt消息处理器
    class IMMessageProcessor implements EmqttdProcessor {

        @Override
        public void process(String message) {
            System.out.print("message:"+message);
            // 发送广播
            Intent  intent =new Intent("com.jalvirex.android.im.action.PUSH_MESSAGE");
            intent.putExtra("message",message);
            // Setting the package limits the broadcast to receivers in this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
    }
}
