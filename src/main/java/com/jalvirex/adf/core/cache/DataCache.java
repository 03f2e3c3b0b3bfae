/*
 * Lazily creates one instance under the class lock, so every caller shares the same MemberCache.
 */
package com.jalvirex.adf.core.cache;

/**
 * 数据缓存（单例）
 */
public class DataCache {

	private static DataCache instance = null;

	private MemberCache mCache = new MemberCache();

	private DataCache() {
	}

	public static synchronized DataCache getInstance() {
		if (instance == null) {
			instance = new DataCache();
		}
		return instance;
	}

	public MemberCache getCache() {
		return mCache;
	}
}
