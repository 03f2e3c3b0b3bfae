/*
 * Receives the share map and SSO flag, then shows a landscape or portrait PlatformPage based on
 * the current orientation, passing itself to the page. shareSilently builds ShareParams from the
 * map and registers itself as the platform's listener. Each result callback posts a toast to the
 * main looper.
 */
package com.zalronix.share;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 一键分享的界面与执行：按屏幕方向弹出横/竖版平台页，把分享内容交给选中的平台
 */
public class OnekeyShareThemeImpl implements PlatformActionListener {

	private HashMap<String, Object> shareParamsMap;
	private boolean disableSSO;
	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());

	public void setShareParamsMap(HashMap<String, Object> shareParamsMap) {
		this.shareParamsMap = shareParamsMap;
	}

	public void setDisableSSO(boolean disableSSO) {
		this.disableSSO = disableSSO;
	}

	public Context getContext() {
		return context;
	}

	public void show(Context context) {
		// The context stored here is also used by the toasts, so show must run before any share
		// result arrives.
		this.context = context;
		PlatformPage page;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			page = new PlatformPageLand(this);
		} else {
			page = new PlatformPagePort(this);
		}
		page.show(context);
	}

	/** 分享到选中的平台 */
	public void shareSilently(Platform platform) {
		Platform.ShareParams sp = new Platform.ShareParams();
		// A missing key gives null for that field.
		sp.setTitle((String) shareParamsMap.get("title"));
		sp.setText((String) shareParamsMap.get("text"));
		sp.setUrl((String) shareParamsMap.get("url"));
		platform.SSOSetting(disableSSO);
		platform.setPlatformActionListener(this);
		// The result comes back through onComplete, onError or onCancel below.
		platform.share(sp);
	}

	private void toast(final String text) {
		// Posting to the main looper shows the toast on the UI thread, whichever thread reports
		// the result.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		toast("分享成功");
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		toast("分享失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		toast("分享已取消");
	}
}
