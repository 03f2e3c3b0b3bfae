/*
 * Shows a horizontal row of small text labels, one for each page type code, as TztViewPager's page
 * indicator. setViewTypeList stores the codes, showView adds one TextView per code with its text
 * from getLable, and setSelection swaps backgrounds so that the child at the given index looks
 * selected. setSelection casts every child to TextView, so the row must hold only the labels that
 * showView adds.
 */
package com.zalravel.android.simple.tool.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;

import java.util.LinkedList;

public class TztViewPagerPointView extends LinearLayout {
	/** 容纳View类型列表 */
	private LinkedList<Integer> _AyViewTypeList = new LinkedList<Integer>();
	
	public TztViewPagerPointView(Context context) {
		super(context);
		this.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public TztViewPagerPointView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public void setViewTypeList(LinkedList<Integer> ayViewTypeList) {
		_AyViewTypeList = ayViewTypeList;
	}

	public LinkedList<Integer> getViewTypeList() {
		return _AyViewTypeList;
	}
	
	/**
	 * Codes without a case give an empty string, so that label shows only its background.
	 */
	public String getLable(int nPageType) {
		String lable = "";
		switch (nPageType) {
			case 1600:
			{
				lable = "分时";
			}
			break;
			case 1601:
			{
				lable = "k线";
			}
			break;
			case 1602:
			{
				lable = "F10";
			}
			break;
			case 1025:
			{
				lable = "财务";
			}
			break;
			case 1039:
			{
				lable = "资讯";
			}
			break;
		}
		
		return lable;
	}
	
	public void showView() {
		if (_AyViewTypeList != null && _AyViewTypeList.size() > 0) {
			for (int i = 0; i < _AyViewTypeList.size(); i++) {
				int nPageType = _AyViewTypeList.get(i);
				TextView txtView = new TextView(this.getContext());
				LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				// Every label except the last gets the 3dp right margin.
				if (i != _AyViewTypeList.size() - 1) {
					// 3 dp is converted to pixels, so the spacing stays the same across screen
					// densities.
					layoutParams.rightMargin = Rc.GetIns().Dip2Pix(3);
				}
				
				txtView.setLayoutParams(layoutParams);
				// A negative lookup result falls back to the plain point drawable.
				int nDrawableID = Pub.getDrawabelID(getContext(), "tzt_hqviewflowlicon_bg");
				if(nDrawableID < 0)
				{
					nDrawableID = Pub.getDrawabelID(getContext(), "tztviewpagerpoint_normal");
			    }
			    txtView.setBackgroundResource(nDrawableID);
				txtView.setText(getLable(nPageType));
				int padding = Rc.GetIns().Dip2Pix(3);
				txtView.setPadding(padding, 0, padding, 0);
				txtView.setTextColor(Color.BLACK);
				txtView.setTextSize(8);
				addView(txtView);
			}
		}
	}
	
	/**
	 * Child i matches list index i from getSelectionPosition. If the selected drawable is missing,
	 * every child goes to the else branch: with the normal drawable found, all children look
	 * unselected; with it missing too, the focused and normal point drawables are used instead.
	 * Under config 2103 the text is black when selected and white otherwise.
	 */
	public void setSelection(int nPosition) {
		int nCount = getChildCount();
		for (int i = 0; i < nCount; i++) {
			int nDrawableID = Pub.getDrawabelID(getContext(), "tzt_hqviewflowlicon_bg");
			int nDrawableSelID =  Pub.getDrawabelID(getContext(), "tzt_hqviewflowlicon_onbg");
			TextView imageView = (TextView)getChildAt(i);
			if (i == nPosition && nDrawableSelID > 0) {
				imageView.setBackgroundResource(nDrawableSelID);
				switch(Rc.cfg.QuanShangID){
				case 2103:
					imageView.setTextColor(Color.BLACK);
					break;
				}
		    }else {
		    	if (nDrawableID> 0) {
		    		imageView.setBackgroundResource(nDrawableID);
					switch(Rc.cfg.QuanShangID){
					case 2103:
						imageView.setTextColor(Color.WHITE);
						break;
					}
		    	} else {
		    		if (i == nPosition) {
		    			imageView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztviewpagerpoint_focused"));
		    		}else {
		    			imageView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztviewpagerpoint_normal"));
		    		}
		    	}
		    }
		}
	}
}
