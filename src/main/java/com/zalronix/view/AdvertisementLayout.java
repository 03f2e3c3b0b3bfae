/*
 * Web page layout whose center area is a white vertical LinearLayout with the title view, plus a
 * PullableWebView given weighted layout params. The web view is wired to the record's web server
 * and to the base layout's URL-handling and progress listeners. On each touch it reads the value
 * of the page element GoBackOnLoad through JavaScript and prints it, while letting the touch carry
 * on to the web view.
 */
package com.zalronix.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalronix.PullableWebView;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.tool.web.TztWebViewJavaScriptCallBack;

@SuppressLint({ "ClickableViewAccessibility", "DefaultLocale" })
public class AdvertisementLayout extends TztNewWebLayout {
	private final String TAG = getClass().getSimpleName();
	private final boolean Debug = true;
	Activity activity = null;

	public AdvertisementLayout(Activity activity, View record, int nPageType,
			CRect pBodyRect) {
		super(activity, record, nPageType, pBodyRect);
		this.activity = activity;
	}

	@Override
	public void onInitCenterView() {
		// Replaces the base layout's m_vCenterView and m_vCenterWebView fields. The title is
		// initialised first so it comes before the web view.
		m_vCenterView = new LinearLayout(getContext());
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		m_vCenterView.setLayoutParams(params1);
		m_vCenterView.setOrientation(LinearLayout.VERTICAL);
		m_vCenterView.setBackgroundColor(Color.WHITE);
			onInitTitleView(m_vCenterView);
		
		m_vCenterWebView = new PullableWebView(this,getContext());
		((PullableWebView) m_vCenterWebView).setWebServer(record.m_pHttpServer);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Weight 1 makes the web view the child that takes the remaining height in the vertical
		// layout.
		params2.weight = 1.0f;
		m_vCenterWebView.setLayoutParams(params2);
		((PullableWebView) m_vCenterWebView).setTztWebViewClientUrlDealListener(mCenterTztWebViewClientUrlDealListener);
		((PullableWebView) m_vCenterWebView).setTztWebViewProgressListener(mCenterTztWebViewProgressListener);
		m_vCenterWebView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View view, MotionEvent event) {
				// This runs for every touch event, including each move, so the script is evaluated
				// many times per gesture.
				m_vCenterWebView.getContent("document.getElementById(\"GoBackOnLoad\").value", new TztWebViewJavaScriptCallBack() {
					
					@Override
					public void OnCallBack(Object object) {
						System.out.println(object);
					}
				});
				// Returning false leaves the event unconsumed, so the web view still scrolls and
				// handles taps.
				return false;
			}
		});
	}
}
