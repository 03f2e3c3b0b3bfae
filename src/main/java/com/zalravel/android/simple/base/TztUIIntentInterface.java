/*
 * Contract through which a configuration supplies navigation and dialogs: the Intent for a page, a
 * page's tab list, web-to-page number mapping and custom message boxes, the second overload taking
 * an extra string.
 */
package com.zalravel.android.simple.base;

import android.content.Context;
import android.content.Intent;

/**
 * 界面配置的跳转与弹框：页面到 Activity 的跳转、页面的分栏菜单名、网页功能号转页面号、自定义信息框。
 */
public interface TztUIIntentInterface {
	Intent getIntentTo(CanvasInterface base, int paraint, Object data);

	String getTabChildSystem(int nPageType);

	int CastAjaxPage(int nAjaxPage);

	boolean newWidgetDialog(Context context, CanvasInterface view, int nAction, String sTitle, String sMessage,
			int m_nBtnType);

	boolean newWidgetDialog(Context context, CanvasInterface view, int nAction, String sTitle, String sMessage,
			int m_nBtnType, String Str);
}
