/*
 * Pad toolbar that reuses NewToolBar unchanged; button loading, layout, selection and click
 * handling all come from the parent class.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.base.CRect;

/**
 * Pad 的工具栏(页面 1504；手机配置不用新工具栏时的 1502)：按钮与点击处理同 NewToolBar。
 */
public class NewPadToolBar extends NewToolBar {

	public NewPadToolBar(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, nPageType, pBodyRect);
	}
}
