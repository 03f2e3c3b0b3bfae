/*
 * Reads and writes settings in the single private preferences file FILE_NAME. The runtime type of
 * the value, or of the default, picks the typed SharedPreferences method to use.
 */
package com.zalronix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 程序设置的读写（SharedPreferences），值的类型由默认值或写入的值决定。
 */
public class SharedPreferencesUtils {
	private static final String FILE_NAME = "share_date";

	public static void setParam(Context context, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		// A non-null value of any other type is stored as its toString text. A null value writes
		// nothing, though apply still runs.
		if (object instanceof String)
			editor.putString(key, (String) object);
		else if (object instanceof Integer)
			editor.putInt(key, (Integer) object);
		else if (object instanceof Boolean)
			editor.putBoolean(key, (Boolean) object);
		else if (object instanceof Float)
			editor.putFloat(key, (Float) object);
		else if (object instanceof Long)
			editor.putLong(key, (Long) object);
		else if (object != null)
			editor.putString(key, object.toString());
		// apply updates the in-memory values at once and writes to disk in the background.
		editor.apply();
	}

	/**
	 * The type of the default decides which getter runs. Reading a key stored with a different
	 * type makes SharedPreferences throw ClassCastException.
	 */
	public static Object getParam(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultObject instanceof String)
			return sp.getString(key, (String) defaultObject);
		if (defaultObject instanceof Integer)
			return sp.getInt(key, (Integer) defaultObject);
		if (defaultObject instanceof Boolean)
			return sp.getBoolean(key, (Boolean) defaultObject);
		if (defaultObject instanceof Float)
			return sp.getFloat(key, (Float) defaultObject);
		if (defaultObject instanceof Long)
			return sp.getLong(key, (Long) defaultObject);
		// A null default, or one of any other type, returns null without reading the file.
		return null;
	}
}
