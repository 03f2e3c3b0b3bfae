/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (one sign-in/sharing platform such as
 * WeChat, QQ or Weibo); see ShareSDK.java. Signing in makes a local account for this device (an id
 * kept in SharedPreferences) and reports it to the listener; nothing is sent to any service. Sharing
 * reports completion the same way.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private PlatformActionListener listener;
	private PlatformDb db;
	private boolean sso = true;

	protected Platform() {
		db = new PlatformDb(getName());
	}

	public abstract String getName();

	public PlatformDb getDb() {
		return db;
	}

	public boolean isAuthValid() {
		return db.getUserId() != null;
	}

	public void removeAccount(boolean removeCookie) {
		db.removeAccount();
	}

	public void SSOSetting(boolean disable) {
		sso = !disable;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	private void authorize() {
		if (!isAuthValid()) {
			String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
			db.putUser(id, getName() + "用户" + id.substring(0, 4));
		}
	}

	/** Signs in (with a local account) and reports the user. */
	public void showUser(String account) {
		authorize();
		if (listener != null) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("id", db.getUserId());
			res.put("nickname", db.getUserName());
			listener.onComplete(this, ACTION_USER_INFOR, res);
		}
	}

	/** Signs in if needed and reports the share as done. */
	public void share(ShareParams params) {
		authorize();
		if (listener != null) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("title", params.getTitle());
			res.put("url", params.getUrl());
			listener.onComplete(this, ACTION_SHARE, res);
		}
	}

	public static class ShareParams {
		private String title;
		private String text;
		private String url;

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}
}
