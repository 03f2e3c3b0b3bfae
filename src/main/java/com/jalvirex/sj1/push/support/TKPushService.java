/*
 * Long-running service that starts PushService when offline push is enabled. While alive, it
 * listens for the push broadcast and hands each payload to a NormalPacketListener. The receiver is
 * registered in onCreate and unregistered in onDestroy, so pushes are delivered only while this
 * service exists. Each payload is wrapped in a normal-type Smack Message before processPacket is
 * called.
 */
package com.jalvirex.sj1.push.support;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.jalvirex.android.im_framework.constant.Constant;
import com.jalvirex.android.im_framework.service.PushService;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.sj1.push.support.protocol.NormalPacketListener;

import org.jivesoftware.smack.packet.Message;

/**
 * SDK 推送服务：保持推送长连接服务（PushService）运行，并把它收到的推送
 * （只发给本应用的广播 com.jalvirex.android.im.action.PUSH_MESSAGE，extra "message" 为消息 JSON）
 * 按业务层消息交给应用（与 XMPP normal 消息同一路径）。
 */
public class TKPushService extends Service {

    private static final String TAG = TKPushService.class.getSimpleName();

    private NormalPacketListener mPushListener;

    /**
     * Runs on the main thread; a missing or empty message extra is ignored.
     */
    private BroadcastReceiver mPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String payload = intent.getStringExtra("message");
            LogUtils.d(TAG, "push message " + payload);
            if (!TextUtils.isEmpty(payload)) {
                Message message = new Message();
                message.setType(Message.Type.normal);
                message.setBody(payload);
                mPushListener.processPacket(message);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is created before the receiver is registered, so onReceive never finds it
        // null.
        mPushListener = new NormalPacketListener(getApplicationContext());
        IntentFilter filter = new IntentFilter(Constant.PUSH_MESSAGE_ACITON);
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps cannot reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mPushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPushReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Constant.ENABLE_OFFLINE_PUSH_SERVICE) {
            startService(new Intent(this, PushService.class));
        }
        // START_STICKY has the system recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mPushReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
