package com.jalvirex.android.im_framework.provider;

import com.jalvirex.android.im_framework.bean.message.MessageBean;

/**
 * 消息转换接口<br/>
 * <p/>
 * 通过该接口对历史消息及收到的消息进行转换
 *
 */
public interface TKMessageProvider {
    /**
     * 历史消息转换
     */
    public MessageBean parseStoreMessage(String msg, String fromJID) throws Exception;

    /**
     * 收到消息转化
     */
    public MessageBean parseReceiveMessage(String msg) throws Exception;

}
