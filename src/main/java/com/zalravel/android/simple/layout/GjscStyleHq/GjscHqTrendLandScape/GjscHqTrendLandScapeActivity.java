/*
 * Shows one stock's trend full screen in landscape through a GjscLandScapeLayout. onCreate keeps
 * the screen on, measures the display, builds the layout from the page type and the stock name,
 * code and type read via Pub.GetParam, starts its request and shows it; any exception closes the
 * activity. onStop cancels the layout's refresh timer and clears the push list, and onRestart
 * restores both. Releasing any key closes the screen.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager.LayoutParams;

import com.zalravel.android.simple.app.MainActivity;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

public class GjscHqTrendLandScapeActivity extends Activity
{

	// 界面切换
	GjscLandScapeLayout landScapeLayout;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 设置屏幕长量
		getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);

		try
		{
			// 获取MainActivity当前的界面
			ViewGroupBase vbs = ((MainActivity) Rc.m_pActivity).pInitRectThread.m_pViewGroup;
			int w;
			int h;

			Rect frame = new Rect();
			// Up to API level 13, the older getWidth/getHeight calls size the display; later
			// levels use getRectSize.
			if (Build.VERSION.SDK_INT <= 13)
			{
				w = getWindow().getWindowManager().getDefaultDisplay().getWidth();
				h = getWindow().getWindowManager().getDefaultDisplay().getHeight();
			}
			else
			{
				getWindow().getWindowManager().getDefaultDisplay().getRectSize(frame);
				w = frame.width();
				h = frame.height();
			}

			CRect m_pLandScapeRect = new CRect(0, 0, w, h);

			int nPageType = Pub.parseInt(Pub.GetParam("PARAM_PUSH_PageType", true));

			landScapeLayout = new GjscLandScapeLayout(this, vbs, this, nPageType, m_pLandScapeRect, new StockStruct(Pub.GetParam("PARAM_STOCKNAME", true), Pub.GetParam("PARAM_STOCKCODE", true),
					Pub.parseInt(Pub.GetParam("PARAM_STOCKTYPE", true))));
			// The request starts before the layout becomes the content view, and createReq builds
			// the views first.
			landScapeLayout.createReq(false);

			this.setContentView(landScapeLayout);
		}
		catch (Exception e)
		{
			// Any failure, including a cast failure when Rc.m_pActivity is not a MainActivity,
			// closes the screen.
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Every key release closes the screen, not only back.
		finish();
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// The flag is reset two seconds after resuming; an interrupt skips only the
					// wait, not the reset.
					sleep(2000);
				}
				catch (InterruptedException e)
				{

				}
				// 设置Main不中断应用标识
				Rc.GetIns().m_bMainActivityStop = false;

			}
		}.start();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

		// Starts again what onStop released: the refresh timer and the stock's push entry, as the
		// layout's constructor first started them.
		if (landScapeLayout != null)
		{
			landScapeLayout.StartRefreshTimer(landScapeLayout,
					Rc.cfg.pHqAttrSet.IsHqAutoPush() ? Rc.GetIns().m_nHQRefreshTime : 3);
			if (landScapeLayout.pStockStruct != null)
				Rc.GetIns().m_pTztHqAutoPush.setPushStockList(landScapeLayout, landScapeLayout.pStockStruct);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Stops the refresh timer while the activity is not seen; onRestart starts it again.
		if (landScapeLayout != null)
		{
			landScapeLayout.CancelRefreshTimer();
		}

		// The push list is cleared even when no layout exists.
		Rc.GetIns().m_pTztHqAutoPush.clearPushStockList();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

}
