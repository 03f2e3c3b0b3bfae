/*
 * Builds the content of a popup menu as a vertical column of buttons. Each button comes from a
 * "label,tag" string in the supplied list. Entries are read from last to first, so the list's last
 * entry ends up at the top. Tapping a tagged button dismisses the popup set through SetPopWnd and
 * then calls the registered item listener with that button. Tapping the column's own background
 * only dismisses. Passing Color.WHITE selects a white column with drawable-backed white-text
 * buttons; any other colour gives a gray column with black-text buttons on that colour and
 * light-gray dividers.
 */
package com.zalravel.android.simple.layout.htscStyleHq;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;

import java.util.LinkedList;

public class TztHtsccftTradeToolBarMorePopWnd extends LinearLayout {

	private LinkedList<String> _AyDataList = new LinkedList<String>();  //编号，逗号连接的字符串数据
	public TztHtsccftTradeToolBarMorePopWndClick _pTztHtsccftTradeToolBarMorePopWndClick;
	
	/**
	 * Stays null until SetPopWnd is called, and both listeners then skip dismissal.
	 */
	PopupWindow menuPop; //menu
	
	public TztHtsccftTradeToolBarMorePopWnd(Context context,ViewGroupBase m_pView, LinkedList<String> AyDataList,int nViewHeight,int nChildBgColor)
	{
		super(context);
		_AyDataList = AyDataList;
		initMenuView(nViewHeight,nChildBgColor);
	}
	public void setOnItemClickListener(TztHtsccftTradeToolBarMorePopWndClick _pTztHtsccftTradeToolBarMorePopWndClick) {
		this._pTztHtsccftTradeToolBarMorePopWndClick = _pTztHtsccftTradeToolBarMorePopWndClick;
	}
	public void SetPopWnd(PopupWindow popupWindow ){
		if(popupWindow != null)
			this.menuPop=popupWindow;
		else {
			this.menuPop=null;
		}
	}
	public interface TztHtsccftTradeToolBarMorePopWndClick {
		public void onItemClick(View v);
	}
	private OnClickListener _pToolBarChildClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Buttons built from entries without a second field have no tag, so taps on them do
			// nothing at all, not even dismiss the popup.
			if(v == null || v.getTag() == null)
			{
				return;
			}
		
			if(menuPop != null)
			{
				menuPop.dismiss();
			}	
			if(_pTztHtsccftTradeToolBarMorePopWndClick != null)
			{
				_pTztHtsccftTradeToolBarMorePopWndClick.onItemClick(v);
			}

				
		}
	};
	public void initMenuView(int nViewHeight,int nChildBgColor){
		
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);//高度
		setLayoutParams(layoutParams);
		setGravity(Gravity.BOTTOM);

		if(nChildBgColor == Color.WHITE)
			setBackgroundColor(Color.WHITE);
		else
			setBackgroundColor(Color.GRAY);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {			 
				if(menuPop != null)
				{
					menuPop.dismiss();
				}	
			}
		});
		// Each button fills the width at nViewHeight pixels tall, with weight 1 and centred
		// gravity.
		LinearLayout.LayoutParams vBtnlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nViewHeight);//高度
		vBtnlayoutParams.weight = 1;
		vBtnlayoutParams.gravity= Gravity.CENTER;
		if(_AyDataList != null && _AyDataList.size() > 0)
		{   
			// Example: ["A,1", "B,2"] adds B first and A second, so B appears above A.
			for(int i = _AyDataList.size()-1; i >= 0;i--)
			{
				String strData = _AyDataList.get(i);
				if(strData ==  null || strData.length() <=0)
					continue;
				String[] strItemData = Pub.split(strData, ",");
				// Null or empty entries are skipped, and so are entries whose first field is
				// empty; an entry like "A" still gives a button with label A and no tag.
				if(strItemData != null && strItemData.length > 0 && strItemData[0] != null && strItemData[0].length() > 0)
				{
					Button vChildBtn = new Button(this.getContext());
					vChildBtn.setLayoutParams(vBtnlayoutParams);
					vChildBtn.setText(strItemData[0]);
					 
					if(strItemData.length > 1 && strItemData[1] != null && strItemData[1].length() > 0)
					{
						vChildBtn.setTag(strItemData[1]);
					}
					vChildBtn.setTextSize(Rc.GetIns().m_nMainFont);
					// In white mode the text is white on the tzt_hqbottombtnbg drawable; otherwise
					// it is black on nChildBgColor.
					if(nChildBgColor == Color.WHITE)
					{
						vChildBtn.setTextColor(Color.WHITE);
						vChildBtn.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_hqbottombtnbg"));
					}
					else
					{
						vChildBtn.setTextColor(Color.BLACK);
						vChildBtn.setBackgroundColor(nChildBgColor);
					}
					vChildBtn.setGravity(Gravity.CENTER);
					vChildBtn.setOnClickListener(_pToolBarChildClickListener);
					
					ImageView imageView  =new ImageView(this.getContext());
					// A one-pixel, full-width light-gray divider is created for every button but
					// added only in non-white mode.
					LinearLayout.LayoutParams childparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);  
					imageView.setLayoutParams(childparams);
					imageView.setBackgroundColor(Color.LTGRAY);

					addView(vChildBtn);
					if(nChildBgColor != Color.WHITE)
					{
						addView(imageView);
					}
				}
			}
		}
	
	}
}
