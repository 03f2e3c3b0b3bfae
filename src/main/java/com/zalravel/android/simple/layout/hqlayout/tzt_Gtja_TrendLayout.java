/*
 * Uses TrendLayout unchanged under its own page number; the constructor only passes its arguments
 * through.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.base.CRect;

/**
 * 分时帧(1995)：翻页视图中的分时页，与分时页 TrendLayout 相同(顶盘报价、分类栏、分时图)，
 * 顶盘报价共用 TrendLayout.m_vTopQuote。
 */
public class tzt_Gtja_TrendLayout extends TrendLayout {
	public tzt_Gtja_TrendLayout(Activity pActivity, View pView, int nPageType, CRect pBodyRect) {
		super(pActivity, pView, nPageType, pBodyRect);
	}
}
