/*
 * A lazily created singleton that puts a given service into the foreground with a notification and
 * takes it out again, removing the notification. getInstance is synchronized so concurrent first
 * calls share one instance.
 */
package com.jalvirex.android.im_framework.service;

import android.app.Notification;
import android.app.Service;

/**
 * 前台服务通知：服务以前台方式运行，减少被系统回收
 */
public class ServiceNotification {

    private static ServiceNotification sInstance;

    private ServiceNotification() {
    }

    public static synchronized ServiceNotification getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceNotification();
        }
        return sInstance;
    }

    public void showNotification(Service service, int id, Notification notification) {
        service.startForeground(id, notification);
    }

    public void hideNotification(Service service, int id) {
        service.stopForeground(true);
    }
}
