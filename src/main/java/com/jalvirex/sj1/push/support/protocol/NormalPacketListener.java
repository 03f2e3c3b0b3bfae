/*
 * Turns incoming XMPP packets into MessageBean objects and hands each one to the app's business
 * code in-process. processPacket drops anything that is not a Message, or that
 * PackageDelivery.parseXmppMsg parses to null. It then picks a Context, preferring the one given
 * at construction, and sends a local broadcast whose Intent carries the bean.
 */
package com.jalvirex.sj1.push.support.protocol;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalvirex.android.im_framework.IMCoreInit;
import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.utils.LogUtils;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 业务层消息（Message.Type.normal）监听：解析后以本地广播
 * com.jalvirex.android.im.business_layer_message.action（extra "message"）交给业务层
 */
public class NormalPacketListener implements PacketListener {

    private static final String TAG = NormalPacketListener.class.getSimpleName();

    public static final String BUSINESS_LAYER_MESSAGE_ACTION = "com.jalvirex.android.im.business_layer_message.action";

    private Context mContext;

    public NormalPacketListener(Context context) {
        mContext = context;
    }

    @Override
    public void processPacket(Packet packet) {
        // Non-Message packets, such as presence or IQ, are ignored without logging.
        if (!(packet instanceof Message)) {
            return;
        }
        MessageBean messageBean = PackageDelivery.parseXmppMsg((Message) packet);
        if (messageBean == null) {
            return;
        }
        LogUtils.d(TAG, "business layer message from " + messageBean.getMsgSource());
        // 监听器在 SDK 初始化前创建，此时没有 Context，使用 IM 初始化时的 Context
        Context context = mContext != null ? mContext : IMCoreInit.getInstance().getContext();
        Intent intent = new Intent(BUSINESS_LAYER_MESSAGE_ACTION);
        intent.putExtra("message", messageBean);
        // Local broadcasts stay inside this process, so a receiver must register through
        // LocalBroadcastManager for BUSINESS_LAYER_MESSAGE_ACTION; a receiver registered with
        // Context.registerReceiver never sees it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
