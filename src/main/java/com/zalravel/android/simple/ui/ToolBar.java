/*
 * A horizontal LayoutBase whose buttons come from a table of rows. setToolBar clears the current
 * children, stores the table in m_arrButton, and builds the buttons through the inherited
 * two-argument setToolBar.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.base.CRect;

/**
 * 旧式工具条：一排按钮，每项为 按钮文字,功能号，点击后按功能号切换页面(见 LayoutBase.onbtnClicked)。
 */
public class ToolBar extends LayoutBase {
	public ToolBar(Activity activity, View view, int nPageType, CRect pBodyRect) {
		super(activity, view, pBodyRect, nPageType, false);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/** 按给定的按钮表重建工具条 */
	public void setToolBar(String[][] arrButton) {
		// Existing children are removed first, so calling this again replaces the buttons instead
		// of adding more.
		removeAllViews();
		m_arrButton = arrButton;
		setToolBar(null, arrButton);
	}
}
