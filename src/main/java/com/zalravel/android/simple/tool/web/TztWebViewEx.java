/*
 * Configures one WebView for the app's pages. Scripts, DOM storage and file access are enabled,
 * URL handling goes to TztWebViewClientListener, and script dialogs, progress and file choosing go
 * to the inner chrome client. The owning TztWebView is shared by these: it supplies the progress
 * listener and the file chooser request code, and it keeps the callback that returns the chosen
 * file. Page scripts reach native code through the object registered as MyWebView.
 */
package com.zalravel.android.simple.tool.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;

/**
 * TztWebView 中显示的单个网页：设置网页属性，挂上地址处理(TztWebViewClientListener)、
 * 页面对话框/进度/选文件(WebChromeClient)，并注册给页面脚本调用的接口 MyWebView(TztWebViewJavaScript)
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface" })
public class TztWebViewEx extends WebView
{
	private TztWebView m_vTztWebView;
	private boolean m_bInProgress = false;

	public TztWebViewEx( Context context, TztWebView tztWebView, WebLayoutBase webLayoutBase )
	{
		super( context );
		m_vTztWebView = tztWebView;

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled( true );
		settings.setDomStorageEnabled( true );
		settings.setAllowFileAccess( true );
		settings.setDefaultTextEncodingName( "utf-8" );

		setWebViewClient( new TztWebViewClientListener( tztWebView ) );
		setWebChromeClient( new TztWebChromeClient() );
		// 页面脚本: window.MyWebView.getContent(...), onJsOverrideUrlLoading(url), onWebdataEncrypt(data)
		addJavascriptInterface( new TztWebViewJavaScript( tztWebView ), "MyWebView" );
	}

	/**
	 * 页面的 alert/confirm 用程序的对话框显示，确定/取消经 TztWebJsDialogLayout 回到 JsResult
	 */
	private boolean showJsDialog( String message, JsResult result, int nBtnType )
	{
		// Returning false leaves the WebView's own dialog in place when the app's UI interface is
		// missing or the message is empty.
		if ( Rc.cfg == null || Rc.cfg.getTztUIIntentInterface() == null || message == null || message.length() <= 0 ){
			return false;
		}
		TztWebJsDialogLayout dlg = new TztWebJsDialogLayout( Rc.m_pActivity, null, 0, new CRect() );
		// The dialog keeps the JsResult, so the page's alert or confirm call waits until the user
		// answers.
		dlg.setJsResult( result );
		Rc.cfg.getTztUIIntentInterface().newWidgetDialog( getContext(), dlg, 941, "", message, nBtnType );
		return true;
	}

	private class TztWebChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert( WebView view, String url, String message, JsResult result )
		{
			if ( showJsDialog( message, result, 1 ) ){
				return true;
			}
			return super.onJsAlert( view, url, message, result );
		}

		@Override
		public boolean onJsConfirm( WebView view, String url, String message, JsResult result )
		{
			if ( showJsDialog( message, result, 0 ) ){
				return true;
			}
			return super.onJsConfirm( view, url, message, result );
		}

		@Override
		public void onProgressChanged( WebView view, int newProgress )
		{
			TztWebViewProgressListener listener = m_vTztWebView == null ? null : m_vTztWebView.getTztWebViewProgressListener();
			if ( listener != null ){
				// m_bInProgress turns many progress values into one StartProgress and one
				// StopProgress per load. For example, 10, 40, 80, 100 gives a start at 10 and a
				// stop at 100.
				if ( newProgress < 100 && !m_bInProgress ){
					m_bInProgress = true;
					listener.StartProgress();
				}
				else if ( newProgress >= 100 && m_bInProgress ){
					m_bInProgress = false;
					listener.StopProgress();
				}
			}
			super.onProgressChanged( view, newProgress );
		}

		/**
		 * 页面 <input type="file"> 选文件；结果经 WebLayoutBase.onActivityResult(FILECHOOSER_RESULTCODE) 返回
		 */
		@Override
		public boolean onShowFileChooser( WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams )
		{
			// With a negative request code or a context that is not an Activity, no result could
			// come back, so the chooser is declined.
			if ( m_vTztWebView == null || m_vTztWebView.getFILECHOOSER_RESULTCODE() < 0 || !(getContext() instanceof Activity) ){
				return false;
			}
			// The single-Uri callback stored on TztWebView is adapted to the Uri array this
			// callback takes, and a null value is passed on as null.
			m_vTztWebView.setWebViewValueCallback( new ValueCallback<Uri>() {
				@Override
				public void onReceiveValue( Uri value ) {
					filePathCallback.onReceiveValue( value == null ? null : new Uri[] { value } );
				}
			});
			Intent intent = new Intent( Intent.ACTION_GET_CONTENT );
			intent.addCategory( Intent.CATEGORY_OPENABLE );
			intent.setType( "*/*" );
			((Activity) getContext()).startActivityForResult( Intent.createChooser( intent, "选择文件" ), m_vTztWebView.getFILECHOOSER_RESULTCODE() );
			return true;
		}
	}
}
