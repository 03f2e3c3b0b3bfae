/*
 * Shows a full-body page for reordering the user's stock list. The page has a custom title bar
 * with a back button and a centred title, above a DragListView with one row per entry of
 * Rc.m_vUserStock. The constructor turns off the base toolbar and title bar. It loads the local
 * stock list when the global one is empty, then calls onInit. onInit clears the layout, adds the
 * title bar and builds the row items. It hands the items, the list view and the page type to a
 * DragListAdapter, and passes the layout's handler to the list.
 */
package com.zalravel.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;

import java.util.LinkedList;

public class TztHtsccftUserStockSortLayout extends LayoutBase   
{
	public TztHtsccftUserStockSortLayout(Activity activity, View v, int nPageType, CRect pBodyRect) 
	{
		super(activity, v, pBodyRect, nPageType,false);
		pageInfo.m_nPageType = nPageType;
		//设置无工具条、无标题栏
		m_pBodyRect = setHaveNotToolBar(true,m_pBodyRect);
		m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		
		// Loads local stocks only when the shared list is empty; if it stays empty the list view
		// is built with no rows.
		if(Pub.IsVectorEmpty(Rc.m_vUserStock))
		{
			record.InitLocalSelfStock();
		}
		
		onInit();
	}
	@Override
	public void onInit()
	{
		removeAllViews();
		
		this.setBackgroundColor(Pub.BgColor);
		
		onInitTitleBar();
	
		DragListView m_ListView = new DragListView(this.getContext(),this,true);

		// The list height is the body height minus the title height, which leaves room for the
		// custom title bar added above it.
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight() - Rc.getTitleHeight()));
		m_ListView.setHandler(handler);
		
		LinkedList<ListViewItem> mList = new LinkedList<ListViewItem>();
		mList.clear();
		//显示点击排序的数据
		if(mList.size() <= 0 && !Pub.IsVectorEmpty(Rc.m_vUserStock))
		{
			for(int i=0; i < Rc.m_vUserStock.size();i++)
			{
				ListViewItem item = new ListViewItem();
				String name = Rc.m_vUserStock.get(i).m_StockName;
				item.text1  = name;
				item.text2 = Rc.m_vUserStock.get(i).m_StockCode;
				// Every row uses the title height as its row height.
				item.nHeight = Rc.getTitleHeight();
				// The numeric stock type becomes a string by concatenation, for example 1 becomes
				// "1".
				item.nActionType = Rc.m_vUserStock.get(i).m_StockType + "" ;
				mList.add(item);
			}
		}
			
		// The adapter receives the page type as well as the list view and items.
		DragListAdapter mDragAdapter = new DragListAdapter(this.getContext(), m_ListView, mList, pageInfo.m_nPageType);

		m_ListView.setAdapter(mDragAdapter);
		
		m_ListView.setVerticalFadingEdgeEnabled(false);
		
		this.addView(m_ListView);
	}
	
	private void onInitTitleBar()
	{
		RelativeLayout layout = new RelativeLayout(getContext());
		// The bar's height comes from the view group's title bar rectangle; the back image is
		// left-aligned, vertically centred and inset 5 dip.
		layout.setLayoutParams(new RelativeLayout.LayoutParams(GetBodyWidth(),record.getViewGroup(m_pView).m_pTitleBarRect.Height()));
		layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
		
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		btnParams.leftMargin = record.Dip2Pix(5);
	
		{
			//左侧返回
			ImageView vBtnBack = new ImageView(getContext());
			vBtnBack.setLayoutParams(btnParams);
			vBtnBack.setImageResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));
			vBtnBack.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0)
				{
					// Tapping the back image returns to the previous page through BackPage.
					BackPage();
				}
			});
			//右侧按钮（隐藏）
			ImageView vBtnRight = new ImageView(getContext());
			// -2 means WRAP_CONTENT in both directions; the image has no alignment rules, but GONE
			// keeps it from showing or taking space.
			RelativeLayout.LayoutParams m_pLayoutDel = new RelativeLayout.LayoutParams(-2, -2);
			m_pLayoutDel.rightMargin = record.Dip2Pix(10);
			vBtnRight.setLayoutParams(m_pLayoutDel);
			vBtnRight.setScaleType(ImageView.ScaleType.FIT_END);
			vBtnRight.setImageResource(Pub.getDrawabelID(getContext(), "tztmanageruserstock_addstock"));
			vBtnRight.setVisibility(View.GONE);
			//中间标题
			RelativeLayout.LayoutParams sParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			sParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			TextView titleView = new TextView(getContext());
			titleView.setLayoutParams(sParams);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextColor(Pub.fontColor);
			titleView.setTextSize(record.m_nMainFont + 2);
			titleView.setText("自选股排序");
			titleView.getPaint().setFakeBoldText(true);
			//单行显示
			titleView.setSingleLine();
			layout.addView(vBtnBack);
			layout.addView(titleView);
			layout.addView(vBtnRight);
		}

		addView(layout);
	}
}
