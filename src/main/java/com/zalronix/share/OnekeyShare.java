/*
 * Collects a title, text and URL in a map, plus an SSO flag. show passes them to a new
 * OnekeyShareThemeImpl, which opens the platform picker.
 */
package com.zalronix.share;

import android.content.Context;

import java.util.HashMap;

/**
 * 一键分享：收集分享内容，show 时弹出平台选择页，选中平台后分享
 */
public class OnekeyShare {

	/**
	 * The keys "title", "text" and "url" must match the ones shareSilently reads. The map itself,
	 * not a copy, is passed on in show.
	 */
	private HashMap<String, Object> params = new HashMap<String, Object>();
	private boolean disableSSO = false;

	public OnekeyShare() {
	}

	/** 授权时不使用客户端 SSO，改用网页授权 */
	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void show(Context context) {
		OnekeyShareThemeImpl theme = new OnekeyShareThemeImpl();
		// Each show builds a new theme object that holds the current map and flag.
		theme.setShareParamsMap(params);
		theme.setDisableSSO(disableSSO);
		theme.show(context);
	}
}
