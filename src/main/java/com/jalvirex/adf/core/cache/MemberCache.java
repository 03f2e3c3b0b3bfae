/*
 * Thread-safe store keyed by string. Adding null removes the key, since ConcurrentHashMap rejects
 * null values.
 */
package com.jalvirex.adf.core.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存缓存：界面与请求之间共享的数据
 */
public class MemberCache {

	private ConcurrentHashMap<String, Object> mItems = new ConcurrentHashMap<String, Object>();

	public void addCacheItem(String key, Object value) {
		if (value == null) {
			mItems.remove(key);
		} else {
			mItems.put(key, value);
		}
	}

	public Object getCacheItem(String key) {
		return mItems.get(key);
	}
}
