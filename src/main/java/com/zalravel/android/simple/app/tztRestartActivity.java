/*
 * Relaunches the main screen. Each start posts a message whose handler sets page 2004 as head and
 * start page, opens MainActivity with restart set to 1, and finishes.
 */
package com.zalravel.android.simple.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalravel.android.simple.tool.TztLog;

public class tztRestartActivity extends Activity {

	public static String[][] m_pZhishu ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	@Override
	protected void onStart() {
		TztLog.i("tztRestartActivity", "onStart()");
		// Posting lets onStart complete before the launch and finish.
		handler.sendMessage(Message.obtain(handler, 0));
		super.onStart();
	}
	
	public void dealRefresh() {
		TztLog.i("tztRestartActivity", "dealRefresh()");
		MainActivity.m_nHeadPage = 2004;
		Pub.m_nStartHomePage = 2004;
		Intent intent = new Intent(this, MainActivity.class);		
		intent.putExtra("restart", "1");
		startActivity(intent);
		finish();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TztLog.i("tztRestartActivity", "handleMessage()");
			dealRefresh();
		}
	};
	@Override
	protected void onDestroy() {
		Rc.GetIns().WriteTztLog();
		super.onDestroy();
	}
}
