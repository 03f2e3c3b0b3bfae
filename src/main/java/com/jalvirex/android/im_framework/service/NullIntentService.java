/*
 * A helper service that takes a notification id, briefly goes foreground with an empty
 * notification under that id, then leaves foreground and removes it. start packs the id into the
 * intent extra that onHandleIntent reads back on the service's worker thread.
 */
package com.jalvirex.android.im_framework.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

/**
 * 辅助服务：用同一个通知ID短暂进入前台再连同通知一起退出，
 * 使先以该ID进入前台的推送服务保持前台运行而不留下常驻通知
 */
public class NullIntentService extends IntentService {

    private static final String EXTRA_NOTIFICATION_ID = "notification_id";

    public NullIntentService() {
        super("NullIntentService");
    }

    public static void start(Context context, int notificationId) {
        Intent intent = new Intent(context, NullIntentService.class);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra reads as 0.
        int id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
        // startForeground does not accept id 0, so a missing or zero id skips both steps.
        if (id != 0) {
            startForeground(id, new Notification());
            stopForeground(true);
        }
    }
}
