/*
 * Declares the hooks that decide whether a page may go landscape, which body view to use in each
 * orientation, and where the software update tip bar goes.
 */
package com.zalravel.android.simple.tool.screenchange;

import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.PhoneViewGroup;

/**
 * 界面配置的横竖屏切换：当前页能否横屏、横屏/竖屏时的页面视图、软件更新提示条。
 */
public interface TztScreenChangeInterface {
	boolean IsCanLandScapeView(PhoneViewGroup vPhoneViewGroup);

	View getBodyLandScapeView(View vCommView);

	View getBodyPortraitView(View vCommView);

	void setSoftUpdateTipView(LinearLayout vParentLayout, int nPageType);
}
