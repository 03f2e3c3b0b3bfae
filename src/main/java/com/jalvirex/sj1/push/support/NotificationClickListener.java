/*
 * Callback that lets the app choose the Intent to launch when the user taps the notification for a
 * given message.
 */
package com.jalvirex.sj1.push.support;

import android.content.Intent;

import com.jalvirex.android.im_framework.bean.message.MessageBean;

/**
 * 通知栏点击时打开的界面，返回 null 时打开启动界面
 */
public interface NotificationClickListener {

    Intent onNotificationClick(MessageBean message);
}
