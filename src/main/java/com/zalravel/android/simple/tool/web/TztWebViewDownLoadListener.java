/*
 * Hands each web download link to whatever activity can view its URL instead of downloading inside
 * the WebView.
 */
package com.zalravel.android.simple.tool.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载链接交给系统(浏览器/下载程序)处理
 */
public class TztWebViewDownLoadListener implements DownloadListener
{
	private Context m_pContext;

	public TztWebViewDownLoadListener( Context context ){
		m_pContext = context;
	}

	@Override
	public void onDownloadStart( String url, String userAgent, String contentDisposition, String mimetype, long contentLength )
	{
		if ( m_pContext == null || url == null || url.length() <= 0 ){
			return;
		}
		Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(url) );
		// The new-task flag is needed because the stored Context need not be an Activity.
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		try{
			m_pContext.startActivity( intent );
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
