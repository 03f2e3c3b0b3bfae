/*
 * Reacts to IM broadcasts by action string. Message and business-layer broadcasts refresh the
 * conversation list, and a received message from someone other than the foreground chat partner
 * raises a notification through TKNotifier. The kicked-out broadcast shows a toast and refreshes,
 * and every other action only refreshes. A refresh reaches only a ConversationListFragment
 * instance that exists and is added.
 */
package com.jalvirex.sj1.im.fcsc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.utils.LogUtils;
import com.jalvirex.android.im_framework.utils.ToastUtils;
import com.jalvirex.sj1.im.fcsc.ui.activity.ChatRoomActivity;
import com.jalvirex.sj1.im.fcsc.ui.fragment.ConversationListFragment;
import com.jalvirex.sj1.push.support.provider.TKNotifier;

/**
 * IM 本地广播接收（IMApplication 注册）：
 * 新消息、业务层消息（推送）→ 刷新会话列表，不在与发送方聊天时弹出通知；
 * 会话/好友/申请变化 → 刷新会话列表；被踢下线 → 提示。
 */
public class IMReceiver extends BroadcastReceiver {

    private static final String TAG = IMReceiver.class.getSimpleName();

    private static final String ACTION_RECEIVE_MESSAGE = "com.jalvirex.android.im.receivermessage.action";
    private static final String ACTION_BREAKOUT = "com.jalvirex.android.im.breakout.action";
    private static final String ACTION_BUSINESS_LAYER_MESSAGE = "com.jalvirex.android.im.business_layer_message.action";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.d(TAG, "onReceive " + action);
        if (ACTION_RECEIVE_MESSAGE.equals(action) || ACTION_BUSINESS_LAYER_MESSAGE.equals(action)) {
            // The message extra may be absent; the refresh still happens.
            MessageBean messageBean = (MessageBean) intent.getSerializableExtra("message");
            refreshConversationList();
            // Outgoing messages, and messages from the target of the resumed ChatRoomActivity, get
            // no notification; isChatting compares against the target ID saved in that page's
            // onResume.
            if (messageBean != null && messageBean.getDirect() == MessageBean.Direct.receive
                    && !ChatRoomActivity.isChatting(messageBean.getMsgTargetId())) {
                // TKNotifier is given the application context, not the receiver's context.
                TKNotifier.getInstance(context.getApplicationContext()).notifyNewPushMsg(messageBean);
            }
        } else if (ACTION_BREAKOUT.equals(action)) {
            // ToastUtils posts to the main thread if needed.
            ToastUtils.Toast(context, "您的账号已在其他设备登录");
            refreshConversationList();
        } else {
            // 会话更新、好友列表变化、申请通知变化
            refreshConversationList();
        }
    }

    private void refreshConversationList() {
        ConversationListFragment fragment = ConversationListFragment.getInstance();
        // The static instance may be null or not attached; either case is skipped.
        if (fragment != null && fragment.isAdded()) {
            fragment.refreshConversationList();
        }
    }
}
