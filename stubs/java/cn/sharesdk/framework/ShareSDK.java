/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), the third-party sign-in and social sharing
 * service the app uses for WeChat/QQ/Weibo login and sharing. The real SDK is not served by any
 * registry; this plain stand-in only lets the calling code run: it signs no one in for real and sends
 * nothing anywhere (see Platform).
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {

	private static Context sContext;
	private static final Map<String, Platform> sPlatforms = new LinkedHashMap<String, Platform>();

	public static synchronized void initSDK(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (sPlatforms.isEmpty()) {
			sPlatforms.put(Wechat.NAME, new Wechat());
			sPlatforms.put(QQ.NAME, new QQ());
			sPlatforms.put(SinaWeibo.NAME, new SinaWeibo());
		}
	}

	static Context getContext() {
		return sContext;
	}

	/** The user id of the platform's account put on this device (SharedPreferences "sharesdk_accounts",
	 * key = platform name), or null: there is none by default. */
	static String getDeviceAccount(String name) {
		return sContext == null ? null : sContext.getSharedPreferences("sharesdk_accounts", Context.MODE_PRIVATE).getString(name, null);
	}

	/** The platform of that name, or null when initSDK was not called or the name is unknown. */
	public static synchronized Platform getPlatform(String name) {
		return sPlatforms.get(name);
	}

	public static synchronized Platform[] getPlatformList() {
		return sPlatforms.values().toArray(new Platform[0]);
	}
}
