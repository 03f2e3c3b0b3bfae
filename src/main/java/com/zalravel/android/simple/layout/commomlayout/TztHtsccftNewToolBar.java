/*
 * Lets an attached listener intercept toolbar item taps before the parent toolbar handles them,
 * and highlights the item whose tag matches an action number. A tap goes first to the listener's
 * touch hook and then to its click hook, and either one can consume it. A tap neither hook
 * consumes falls through to the parent handling, unless the button set is named "newcomtoolbar".
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.base.CRect;

public class TztHtsccftNewToolBar extends NewToolBar
{
	BitmapDrawable			bd;
	private TztHtsccftNewToolBarClk pToolBarClk;
	boolean					m_nbInLayout = false;
	
	public TztHtsccftNewToolBar(Activity activity, View v, int nPageType, CRect pBodyRect, int selectIndex)
	{
		super(activity, v, nPageType, pBodyRect, selectIndex);
		pageInfo.m_nPageType = nPageType;
	}
	
	public TztHtsccftNewToolBar(Activity activity, View v, int nPageType, CRect pBodyRect, boolean bInLayout, int selectIndex)
	{
		this(activity,v,nPageType,pBodyRect,selectIndex);
		m_nbInLayout = bInLayout;
	}
		
	@Override
	public void createReq(boolean IsBg)
	{
		this.onInit();
		this.createReqWithoutLink();
	}

	// 定义点击响应事件
	@Override
	public void onButtonClick(View arg0, LinearLayout m_Layout, int nAction)
	{
		if (getToolBarClk() != null)
		{
			if (getToolBarClk().onTouchToolBarItem((View)m_Layout, nAction))
				return;
			
			// GPS is stopped before the click hook runs for every action except 50521, even when
			// the click hook later declines the tap.
			if (nAction != 50521)
				record.onStopGPS();
			
			if (getToolBarClk().onClickToolBarItem((View)m_Layout, nAction))
				return;
		}

		if (!mButtonNames.equals("newcomtoolbar"))	// 通用底部工具栏不走父类的点击处理
			super.onButtonClick(arg0, m_Layout, nAction);	
	}
	
	public TztHtsccftNewToolBarClk getToolBarClk()
	{
		return pToolBarClk;
	}

	public void setToolBarClk(TztHtsccftNewToolBarClk pBarClk)
	{
		pToolBarClk = pBarClk;
	}
	
	public void setSelAction(int nSelAction)
	{
		if (pLayoutVector != null)
		{
			for (int j = 0; j < pLayoutVector.size(); j ++)
			{
				LinearLayout m_Layout = pLayoutVector.elementAt(j);
				// Only the layout whose tag text equals the decimal form of nSelAction is marked
				// selected and all others are cleared, e.g. nSelAction 3 selects the item tagged
				// "3".
				setToolSel1902(pLayoutVector.elementAt(j), (ImageView)(pLayoutVector.elementAt(j).getChildAt(0)), 0, (TextView)(pLayoutVector.elementAt(j).getChildAt(1)), j, m_Layout.getTag().toString().equals("" + nSelAction));
			}
		}
	}
}
