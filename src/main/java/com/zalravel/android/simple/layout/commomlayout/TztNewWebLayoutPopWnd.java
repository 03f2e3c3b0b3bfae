/*
 * Hosts one web view inside a popup window and routes the page's navigation callbacks either to
 * closing the popup or to the ViewGroupBase that opened it. The popup is created elsewhere and
 * must be passed in through SetPopWnd before ClosePopWnd can dismiss anything. The constructor
 * reads the start address from a shared parameter and builds the view in onInit, which then loads
 * that address through loadUrl. loadUrl turns relative paths into addresses on the local web
 * server.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.tool.web.TztWebView;
import com.zalravel.android.simple.tool.web.TztWebViewClientUrlDealListener;

import java.util.Map;

/**
 * 弹出窗中的网页(网页功能 10068，Rc.toPopupWindow)：地址取 PARAM_HTTPSERVER_PARAM，
 * 铺满宽度、高度为画布高度，从底部弹出。页面返回(10002)时关闭弹出窗，
 * 其它页面指令关闭弹出窗后交给当前页面所在的 ViewGroup 处理。
 */
public class TztNewWebLayoutPopWnd extends WebLayoutBase {

	/**
	 * Null until SetPopWnd is called; every close path checks it, so closing before then does
	 * nothing.
	 */
	private PopupWindow m_pPopWnd = null;
	private TztWebView m_vWebView = null;
	private String m_sUrl = "";
	private ViewGroupBase m_vViewGroup;

	public TztNewWebLayoutPopWnd(Activity activity, ViewGroupBase pView, int nHeight) {
		super(activity, pView, 10068, new CRect(0, 0, Rc.GetCanvasWidth(), nHeight));
		m_vViewGroup = pView;
		// Read once here; later changes to the parameter do not affect this window.
		m_sUrl = Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);
		onInit();
	}

	public void SetPopWnd(PopupWindow popupWindow) {
		m_pPopWnd = popupWindow;
	}

	public void ClosePopWnd() {
		if (m_pPopWnd != null && m_pPopWnd.isShowing()) {
			m_pPopWnd.dismiss();
		}
	}

	@Override
	public void onInit() {
		// Clearing the children first means calling onInit again replaces the old web view instead
		// of adding a second one.
		removeAllViews();
		m_vWebView = new TztWebView(this, getContext());
		m_vWebView.setWebServer(record.m_pHttpServer);
		m_vWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		m_vWebView.setTztWebViewClientUrlDealListener(new TztWebViewClientUrlDealListener() {
			@Override
			public boolean OnReturenBack() {
				ClosePopWnd();
				return true;
			}

			@Override
			public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap) {
				// Returning false lets the web view load ordinary links itself.
				return false;
			}

			@Override
			public boolean OnFinishCurrentView() {
				ClosePopWnd();
				return true;
			}

			@Override
			public boolean OnActionStock(String strCode, String strName) {
				// Without a code the event is not handled and the popup stays open.
				if (Pub.IsStringEmpty(strCode))
					return false;
				ClosePopWnd();
				if (m_vViewGroup != null)
					m_vViewGroup.ActionStock(TztNewWebLayoutPopWnd.this, strCode);
				return true;
			}

			@Override
			public boolean OnActionPageType(int nAction, String urlParam, Map<String, String> urlParamMap) {
				// This layout's own handler gets the first chance; only page actions it does not
				// handle close the popup and go to the owning view group.
				if (TztNewWebLayoutPopWnd.this.OnActionPageType(nAction, urlParam, urlParamMap))
					return true;
				ClosePopWnd();
				if (m_vViewGroup != null)
					m_vViewGroup.ActionPageType(TztNewWebLayoutPopWnd.this, nAction, urlParam);
				return true;
			}

			@Override
			public boolean OnActionCall(String url, Map<String, String> urlParamMap) {
				// Calls are passed on without closing the popup.
				return m_vViewGroup != null ? m_vViewGroup.ActionCall(url) : false;
			}
		});
		addView(m_vWebView);
		loadUrl(m_sUrl);
	}

	@Override
	public TztWebView getCurrWebView() {
		return m_vWebView;
	}

	@Override
	public void loadUrl(String url) {
		if (m_vWebView == null || Pub.IsStringEmpty(url))
			return;
		// 相对地址取本地网页服务
		if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://") && !url.startsWith("javascript:")) {
			// Anything that is not an absolute http, https, file or javascript address is treated
			// as a local server path; example: index.html becomes /index.html after the server's
			// address and port.
			if (!url.startsWith("/"))
				url = "/" + url;
			url = TztWebHttpServer.getServerAddrPort() + url;
		}
		m_vWebView.loadUrl(url);
	}

	@Override
	public String getUrl() {
		return m_vWebView != null ? m_vWebView.getUrl() : "";
	}

	@Override
	public void reload() {
		if (m_vWebView != null)
			m_vWebView.reload();
	}

	@Override
	public void BackPage() {
		// Back first steps through the web history and closes the popup only when there is nothing
		// left to go back to.
		if (m_vWebView != null && m_vWebView.canGoBack())
			m_vWebView.goBack();
		else
			ClosePopWnd();
	}
}
