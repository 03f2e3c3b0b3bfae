/*
 * Turns pull-down refresh and pull-up load-more gestures into calls to named JavaScript functions
 * in the layout's current web view, each skipped when its name is null.
 */
package com.zalronix;

import android.content.Context;

import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;

public  class MyPullListener implements PullToRefreshLayout.OnPullListener{
	private TztNewWebLayout mTztNewWebLayout = null;
	private Context context;
	private String downJsMethod;
	private String upJsMethodString;

	public MyPullListener(TztNewWebLayout layout,
			String downJsMethod, String upJsMethodString) {
		mTztNewWebLayout = layout;
		this.downJsMethod = downJsMethod;
		this.upJsMethodString = upJsMethodString;

	}

	/**
	 * Leaves both function names null, so both callbacks do nothing.
	 */
	public MyPullListener(TztNewWebLayout layout) {
		mTztNewWebLayout = layout;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

		// For downJsMethod "reload", the loaded URL is "javascript:reload()".
		if (downJsMethod != null) {
			mTztNewWebLayout.getCurrWebView().loadUrl(
					"javascript:" + downJsMethod + "()");
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (upJsMethodString != null) {
			mTztNewWebLayout.getCurrWebView().loadUrl(
					"javascript:" + upJsMethodString + "()");
		}
	}
}
