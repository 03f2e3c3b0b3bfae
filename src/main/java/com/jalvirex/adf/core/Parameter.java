/*
 * Ordered request parameters. Re-adding a key replaces its value but keeps its first position.
 */
package com.jalvirex.adf.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数集合
 */
public class Parameter {

	private Map<String, String> mParams = new LinkedHashMap<String, String>();

	public void addParameter(String key, String value) {
		mParams.put(key, value);
	}

	public Map<String, String> getParameters() {
		return mParams;
	}
}
