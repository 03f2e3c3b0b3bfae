/*
 * An object exposed to page JavaScript through @JavascriptInterface methods. It lets scripts
 * request URL handling on the TztWebView, encrypt data, and return content to a registered
 * callback.
 */
package com.zalravel.android.simple.tool.web;

import android.os.Handler;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.tztEncrypt;
import com.zalravel.android.simple.app.Rc;

public class TztWebViewJavaScript
{
	private TztWebView m_vCurWebView;
	/**
	 * Created on the thread that builds this object; URL requests are posted here so the handler
	 * runs there rather than on the JavaScript bridge thread.
	 */
	private Handler  handler = new Handler();
	public TztWebViewJavaScript( TztWebView webView ){
		m_vCurWebView = webView;
	}
	
	@JavascriptInterface
	public void onJsOverrideUrlLoading( final String url )
	{
		handler.post( new Runnable() {
			public void run() {
				if ( m_vCurWebView != null ){
					m_vCurWebView.getTztWebViewDealUrlData().onWebClientUrlLis( url );
				}
			}
		});
	}
	
	/**
	 * 数据加密
	 */
	@JavascriptInterface
	public String onWebdataEncrypt(String data)
	{
		String s = data;
		// When the config flag is on, the current millis are put before the data (e.g. 123 and
		// "abc" give "123abc"). The bytes are encrypted and Base64-encoded with DEFAULT flags,
		// which adds line breaks. Otherwise the data is returned unchanged.
		if ( Rc.cfg.pPageAttrSet.bTransferDataEncrypt() ){
			byte[] bs = tztEncrypt.webdataEncrypt((System.currentTimeMillis()+data).getBytes());
			bs = Base64.encode( bs, Base64.DEFAULT );
			s = new String(bs);
		}
		return s;
	}
	
	/***
	 * 从界面拿到的JS数据回调
	 */
	@JavascriptInterface
	public void getContent( String object )
	{			
		// The content is dropped when no callback is registered.
		if ( m_vCurWebView != null && m_vCurWebView.getTztWebViewJavaScriptCallBack() != null ){
			m_vCurWebView.getTztWebViewJavaScriptCallBack().OnCallBack( object );
		}
	}
}
