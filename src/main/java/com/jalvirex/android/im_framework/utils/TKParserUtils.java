/*
 * Turns an incoming JSON message or a stored database row into a MessageBean by handing it to the
 * message provider chosen by handle. Both methods look up the provider registered for the handle
 * and fall back to the default provider when none is found. If neither exists they return null
 * rather than throwing, and any exception from the provider's parsing reaches the caller.
 */
package com.jalvirex.android.im_framework.utils;

import com.jalvirex.android.im_framework.bean.message.MessageBean;
import com.jalvirex.android.im_framework.provider.TKMessageProvider;
import com.jalvirex.android.im_framework.provider.TKProviderManager;

import org.json.JSONObject;

/**
 * 业务包通讯协议解析
 */
public class TKParserUtils {

    /**
     * 接收消息解析
     *
     * @param handle  handle
     * @param message 接收的消息内容
     * @return message
     * @throws Exception
     */
    public static MessageBean parseReceiveMessage(String handle, JSONObject message) throws Exception {
        MessageBean im = null;

        // 解析通讯协议
        TKMessageProvider iSaas2Provider = TKProviderManager.getMessageProvider(handle);
        if (iSaas2Provider != null) {
            // The provider receives the JSON object's string form, so it parses text rather than
            // the JSONObject itself.
            im = iSaas2Provider.parseReceiveMessage(message.toString());
        } else {
            iSaas2Provider = TKProviderManager.getDefaultMessageProvider();
            if (iSaas2Provider != null) {
                im = iSaas2Provider.parseReceiveMessage(message.toString());
            }
        }
        return im;
    }

    /**
     * 数据库内容转换为对象
     *
     * @param handle  handle
     * @param message 数据库内容
     * @param extMsg  message_ext子表记录
     * @return message
     * @throws Exception
     */
    public static MessageBean parseStoreMessage(String handle, String message, String extMsg) throws Exception {
        MessageBean im = null;
        TKMessageProvider iSaas2Provider = TKProviderManager.getMessageProvider(handle);
        if (iSaas2Provider != null) {
            im = iSaas2Provider.parseStoreMessage(message, extMsg);
        } else {
            iSaas2Provider = TKProviderManager.getDefaultMessageProvider();
            if (iSaas2Provider != null) {
                im = iSaas2Provider.parseStoreMessage(message, extMsg);
            }
        }
        return im;
    }

}
