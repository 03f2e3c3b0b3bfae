/*
 * Reads assets/adf_config.xml once into a map from section name to item names and values, and then
 * answers lookups. loadConfig and getConfigValue share the class lock, so a lookup made during
 * loading waits for it to finish. Until a load succeeds, every lookup returns null, or 0 for
 * integers.
 */
package com.jalvirex.adf.tools;

import android.content.Context;
import android.util.Xml;

import com.jalvirex.adf.log.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 配置读取：assets/adf_config.xml，按 段(section)/键(item name) 取值
 * <pre>
 * &lt;config&gt;
 *   &lt;section name="system"&gt;
 *     &lt;item name="CHARSET" value="UTF-8"/&gt;
 *   &lt;/section&gt;
 * &lt;/config&gt;
 * </pre>
 * 由应用启动时（CoreApplication.onCreate）调用 loadConfig 读入。
 */
public class ConfigStore {

	public static final String CONFIG_FILE = "adf_config.xml";

	private static Map<String, Map<String, String>> sConfig = new HashMap<String, Map<String, String>>();

	/**
	 * Set only after a complete parse, so a failed load can be retried by calling loadConfig
	 * again.
	 */
	private static boolean sLoaded = false;

	private ConfigStore() {
	}

	public static synchronized void loadConfig(Context context) {
		if (sLoaded) {
			return;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(CONFIG_FILE);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// The map is filled locally and swapped in at the end. A parse error part-way leaves
			// the previous map in place.
			Map<String, Map<String, String>> config = new HashMap<String, Map<String, String>>();
			Map<String, String> section = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					if ("section".equals(parser.getName())) {
						section = new HashMap<String, String>();
						// A repeated section name replaces the whole earlier section, not just its
						// items.
						config.put(parser.getAttributeValue(null, "name"), section);
					} else if ("item".equals(parser.getName()) && section != null) {
						// Items outside any section are ignored. An item without a value attribute
						// is stored as null.
						section.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
					}
				} else if (event == XmlPullParser.END_TAG && "section".equals(parser.getName())) {
					// Closing the section stops later stray items from landing in it.
					section = null;
				}
				event = parser.next();
			}
			sConfig = config;
			sLoaded = true;
		} catch (Exception e) {
			Logger.info(ConfigStore.class, "读取配置失败", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 取配置值，没有时返回 null
	 */
	public static synchronized String getConfigValue(String section, String key) {
		Map<String, String> items = sConfig.get(section);
		return items == null ? null : items.get(key);
	}

	/**
	 * 取整数配置值，没有或不是整数时返回 0
	 */
	public static int getIntConfigValue(String section, String key) {
		try {
			// A missing key throws inside and becomes 0. So does a non-integer, for example "8a",
			// while " 8 " gives 8. A stored 0 cannot be told apart from a missing value.
			return Integer.parseInt(getConfigValue(section, key).trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
