/*
 * Builds a horizontal strip of equal-width buttons for picking a web text size, and colours blue
 * the button whose value matches the saved size. A click saves the chosen value under the name
 * DetailWebTextSize. It then maps the value to a WebSettings.TextSize and applies it to the
 * current web view found through the view group given to the constructor. Last, it dismisses the
 * popup passed in through SetPopWnd, so SetPopWnd must be called for the dismiss to happen.
 */
package com.zalravel.android.simple.app;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalravel.android.simple.base.CYlsFileBase;

/**
 * 网页字号(功能 1522，标题栏“字号”按钮，Rc.toPopupWindow)：小(75)、中(100)、大(125) 三个按钮。
 * 选中的字号保存为 DetailWebTextSize(TztNewWebLayout.setSelfTitle 读它)，并用到当前页面的网页上。
 */
public class TztPopWndModifyWebTextSize extends LinearLayout {

	private static final String[] TEXTSIZE_NAMES = { "小", "中", "大" };
	private static final int[] TEXTSIZE_VALUES = { 75, 100, 125 };

	private ViewGroupBase m_vViewGroup;
	private PopupWindow m_pPopWnd = null;

	public TztPopWndModifyWebTextSize(Context context, ViewGroupBase pView, int nHeight) {
		super(context);
		m_vViewGroup = pView;
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.rgb(0xf0, 0xf0, 0xf0));
		int nCurSize = Pub.parseInt(CYlsFileBase.ReadFileToSys("DetailWebTextSize"));
		// A negative parse result counts as no saved size and falls back to 100, the middle
		// button.
		nCurSize = nCurSize < 0 ? 100 : nCurSize;
		for (int i = 0; i < TEXTSIZE_VALUES.length; i++) {
			Button btn = new Button(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, nHeight);
			lp.weight = 1;
			btn.setLayoutParams(lp);
			btn.setText(TEXTSIZE_NAMES[i]);
			// The tag holds the size value, and onClick unboxes it to pass to setWebTextSize.
			btn.setTag(TEXTSIZE_VALUES[i]);
			btn.setTextColor(TEXTSIZE_VALUES[i] == nCurSize ? Color.rgb(0x1e, 0x88, 0xe5) : Color.BLACK);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setWebTextSize((Integer) v.getTag());
				}
			});
			addView(btn);
		}
	}

	public void SetPopWnd(PopupWindow popupWindow) {
		m_pPopWnd = popupWindow;
	}

	/**
	 * 75 maps to SMALLER and 125 to LARGER; 100 and any other value map to NORMAL.
	 */
	public static WebSettings.TextSize getTextSize(int nTextSize) {
		switch (nTextSize) {
		case 75:
			return WebSettings.TextSize.SMALLER;
		case 125:
			return WebSettings.TextSize.LARGER;
		default:
			return WebSettings.TextSize.NORMAL;
		}
	}

	/**
	 * 保存字号并用到当前页面的网页，然后关闭弹出窗
	 */
	public void setWebTextSize(int nTextSize) {
		// A failed save is ignored, so the size is still applied to the page and the popup still
		// closes.
		try {
			CYlsFileBase file = new CYlsFileBase("DetailWebTextSize", true);
			file.wrireString(String.valueOf(nTextSize));
			file.close();
		} catch (Exception e) {
		}
		View view = m_vViewGroup != null ? m_vViewGroup.m_vCommView : null;
		// The common view may be a MyScrollView wrapping the web layout, so it is unwrapped once
		// before the type check.
		if (view instanceof MyScrollView) {
			view = ((MyScrollView) view).m_pView;
		}
		if (view instanceof WebLayoutBase && ((WebLayoutBase) view).getCurrWebView() != null) {
			((WebLayoutBase) view).getCurrWebView().setWebTextSize(getTextSize(nTextSize));
		}
		if (m_pPopWnd != null && m_pPopWnd.isShowing()) {
			m_pPopWnd.dismiss();
		}
	}
}
