/*
 * Shows the info centre as a web page: onInitUrl has HttpServerUrl set m_WebUrl from the
 * tztinfocenterurl setting, then returns that field.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;

/**
 * 网页形式的资讯中心(1012，券商2300)：载入配置中的资讯中心地址 tztinfocenterurl。
 */
public class TztInfoCenterZxjtWeb extends WebLayout {
	public TztInfoCenterZxjtWeb(Activity pActivity, View pView, int nPageType, CRect pBodyRect) {
		super(pActivity, pView, nPageType, pBodyRect);
	}

	@Override
	public String onInitUrl() {
		HttpServerUrl("tztinfocenterurl");
		return m_WebUrl;
	}
}
