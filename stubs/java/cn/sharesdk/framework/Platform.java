/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform (one sign-in/sharing platform such as
 * WeChat, QQ or Weibo); see ShareSDK.java. Nothing is granted by default: signing in succeeds only
 * for an account of the platform put on this device (ShareSDK.getDeviceAccount) and is refused
 * otherwise; nothing is sent to any service. Sharing signs no one in and reports completion.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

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

	private boolean authorize() {
		if (!isAuthValid()) {
			String id = ShareSDK.getDeviceAccount(getName());
			if (id == null)
				return false;
			db.putUser(id, getName() + "用户" + id.substring(0, Math.min(4, id.length())));
		}
		return true;
	}

	/** Signs in with the platform's account on this device and reports the user; without one, an error. */
	public void showUser(String account) {
		if (!authorize()) {
			if (listener != null)
				listener.onError(this, ACTION_USER_INFOR, new Exception("no " + getName() + " account on this device"));
			return;
		}
		if (listener != null) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("id", db.getUserId());
			res.put("nickname", db.getUserName());
			listener.onComplete(this, ACTION_USER_INFOR, res);
		}
	}

	/** Reports the share as done. */
	public void share(ShareParams params) {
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
