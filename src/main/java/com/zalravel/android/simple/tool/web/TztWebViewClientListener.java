package com.zalravel.android.simple.tool.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalravel.android.simple.httpServer.TztWebHttpServer;

public class TztWebViewClientListener extends WebViewClient
{
	private TztWebView m_vCurWebView;

	public TztWebViewClientListener( TztWebView webView ){
		m_vCurWebView = webView;
	}
	//腾信统计代理转发
	@Override
	@JavascriptInterface
	public boolean shouldOverrideUrlLoading( WebView view, String url )
	{
		if ( m_vCurWebView != null && url != null )
		{
			if ( m_vCurWebView.getTztWebViewTCAgentListener() != null ){
				m_vCurWebView.getTztWebViewTCAgentListener().shouldOverrideUrlLoading(view,url);
			}
			
			if(url.startsWith("http://action:") 
					|| url.startsWith("http://tradeaction:")
					|| url.startsWith("http://tel:")
					|| url.startsWith("http://stock:")
					|| url.startsWith("http://browseropen:")
					|| url.startsWith( TztWebHttpServer.getServerAddrPort() ) )
			{
				m_vCurWebView.getTztWebViewDealUrlData().onWebClientUrlLis( url );
				return true;
			}
			
			return super.shouldOverrideUrlLoading(view, url);
		}
		return true;
	}

	
	@Override
	public void onPageStarted( WebView view, String url, Bitmap favicon )
	{
		if ( m_vCurWebView.getTztWebViewTCAgentListener() != null ){
			m_vCurWebView.getTztWebViewTCAgentListener().onPageStarted(view, url, favicon);
		}
		
		// Action-style URLs return early, so no progress animation is started for them.
		if ( m_vCurWebView.getTztWebViewDealUrlData().IsActionCall(url, null) 
		|| m_vCurWebView.getTztWebViewDealUrlData().IsActionPageType(url,null) 
		|| m_vCurWebView.getTztWebViewDealUrlData().IsActionStock(url,null) 
		)
		{
			//跳转链接 不显示等待动画
			return;
		}
		else if ( m_vCurWebView != null && m_vCurWebView.getTztWebViewProgressListener() != null && m_vCurWebView.getTztWebViewProgressListener() != null )
		{
			m_vCurWebView.getTztWebViewProgressListener().StartPageProgress();
		}
		if ( Build.VERSION.SDK_INT > 8 && Build.VERSION.SDK_INT < 11 ){
			System.out.println("" + m_vCurWebView.getCurWebView().getUrl() );
		}
		
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onLoadResource(WebView view, String url)
	{
		super.onLoadResource(view, url);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,HttpAuthHandler handler, String host, String realm)
	{
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public void onPageFinished( WebView view, String url )
	{
		if ( m_vCurWebView != null && m_vCurWebView.getTztWebViewTCAgentListener() != null ){
			m_vCurWebView.getTztWebViewTCAgentListener().onPageFinished(view,url);
		}
		
		// The same prefixes, though not the server address, skip the scroll reset and the progress
		// stop.
		if( url.startsWith("http://tel:") 
				|| url.startsWith("http://action:") 
				|| url.startsWith("http://tradeaction:") 
				|| url.startsWith("http://browseropen:")
				|| url.startsWith("http://stock:")
			){
			return;
		}
		
		if ( m_vCurWebView != null && m_vCurWebView.isNeedScrollToTop() )
		{
			m_vCurWebView.scrollTo( 0, 0 );
		}
		if ( m_vCurWebView != null && m_vCurWebView.getTztWebViewProgressListener() != null )
		{
			m_vCurWebView.getTztWebViewProgressListener().StopPageProgress();
		}
		
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError( WebView view, int errorCode,String description, String failingUrl )
	{
		
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{
		// Loading is cancelled, then the view's current URL is run through
		// shouldOverrideUrlLoading, so a pseudo-scheme or server URL there still reaches the URL
		// handler.
		handler.cancel(); //证书错误时取消加载
		this.shouldOverrideUrlLoading(view, view.getUrl());
	}
	
	
}
