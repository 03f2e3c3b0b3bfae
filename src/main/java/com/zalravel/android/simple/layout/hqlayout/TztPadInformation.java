/*
 * Reuses the information list layout unchanged for this page; the constructor only forwards its
 * arguments.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.base.CRect;

/**
 * 平板的资讯栏(1508)：与资讯中心列表 InformationLayout 相同。
 */
public class TztPadInformation extends InformationLayout {
	public TztPadInformation(Activity activity, View view, int nPageType, CRect pBodyRect) {
		super(activity, view, nPageType, pBodyRect);
	}
}
