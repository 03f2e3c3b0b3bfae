/*
 * Resolves a resource name to its ID in the app's own package; 0 when absent.
 */
package com.jalvirex.adf.tools;

import android.content.Context;

/**
 * 工具方法
 */
public class Utilities {

	/**
	 * 按类型和名称取资源 ID（type 如 "id"、"color"、"layout"），找不到返回 0
	 */
	public static int getResourceID(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
