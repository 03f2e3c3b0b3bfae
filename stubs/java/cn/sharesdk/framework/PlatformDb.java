/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (the stored sign-in of one platform);
 * see ShareSDK.java. It keeps the stand-in's local account in the app's SharedPreferences.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

	private final String platformName;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	private SharedPreferences prefs() {
		Context context = ShareSDK.getContext();
		return context == null ? null : context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		SharedPreferences sp = prefs();
		return sp == null ? null : sp.getString("userId", null);
	}

	public String getUserName() {
		SharedPreferences sp = prefs();
		return sp == null ? null : sp.getString("userName", null);
	}

	void putUser(String userId, String userName) {
		SharedPreferences sp = prefs();
		if (sp != null) {
			sp.edit().putString("userId", userId).putString("userName", userName).commit();
		}
	}

	void removeAccount() {
		SharedPreferences sp = prefs();
		if (sp != null) {
			sp.edit().clear().commit();
		}
	}
}
