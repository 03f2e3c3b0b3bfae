package com.jalvirex.sj1.im.fcsc.ui.activity;

import android.content.Intent;

import org.json.JSONObject;

/**
 * 推送消息 stateActionType 为 custom 时，由宿主应用根据 stateActionExt 决定点击通知打开的界面
 */
public interface OnNotificationClickListener {

    Intent onNotificationClick(JSONObject stateActionExt);
}
