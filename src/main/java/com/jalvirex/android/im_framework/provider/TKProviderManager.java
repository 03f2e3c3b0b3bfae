/*
 * Keeps one registry of message providers for the whole process, keyed by message type, plus a
 * separate default provider. All state is static, so every caller shares the same map and the same
 * default. A lookup for a type that was never registered returns null, and these methods do not
 * fall back to the default provider.
 */
package com.jalvirex.android.im_framework.provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM相关Provider管理类
 */
public class TKProviderManager {

    /**
     * The map is a ConcurrentHashMap, so providers can be registered and looked up from different
     * threads. A null type or a null provider makes put throw NullPointerException.
     */
    private final static Map<String, TKMessageProvider> messageProviders;
    private static TKMessageProvider defaultMessageProvider;

    static {
        messageProviders = new ConcurrentHashMap<String, TKMessageProvider>();
    }

    /**
     * 添加消息转换Provider到Manager中
     */
    public static void addMessageProvider(String msgType, TKMessageProvider provider) {
        messageProviders.put(msgType, provider);
    }

    /**
     * 从Manager中移除消息转换Provider
     */
    public static void removeMessageProvider(String msgType) {
        messageProviders.remove(msgType);
    }

    /**
     * 获取追定消息类型的消息转换Provider
     */
    public static TKMessageProvider getMessageProvider(String msgType) {
        return messageProviders.get(msgType);
    }

    /**
     * 获取所有的消息转换Provider列表
     */
    public static Collection<TKMessageProvider> getMessgaeProviders() {
        // The view is read-only but live: providers added or removed later show up through it.
        return Collections.unmodifiableCollection(messageProviders.values());
    }

    /**
     * 获取默认消息转换provider
     */
    public static TKMessageProvider getDefaultMessageProvider() {
        return defaultMessageProvider;
    }

    /**
     * 设置默认消息转换Provider
     */
    public static void setDefaultMessageProvider(TKMessageProvider messageProvider) {
        defaultMessageProvider = messageProvider;
    }

}
