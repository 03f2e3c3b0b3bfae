/*
 * Sets up a page with a single section of index quotes on top of htscStyleHSGlobal. The
 * constructor names the section and registers mList5 as its only list. createReq asks for that
 * section with one tagged request, and each reply rebuilds StockCodeList and refreshes the adapter
 * and layout. Title taps store paging parameters through Pub.SetParam and then switch to page
 * 1505.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.content.Context;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHKStockBase;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHSGlobal;

import java.util.List;

public class GenearlhtscStyleHSGlobal extends htscStyleHSGlobal{
	public GenearlhtscStyleHSGlobal(Context activity, View v, int nPageType,CRect pBodyRect) {
		super(activity, v, nPageType,pBodyRect);
        m_nQuanShangStyle = 1;        
        // The label is kept in a field because the Index title tap sends it as PARAM_INFOSTRING.
        INFOSTRING_Index="全球指数";
		TitleString = new String[][]{{"全球指数","Index"}};	
		mList5 = initList(10);
		mList6 = initList(10);		
		StockCodeList = new List[]{mList5};	
		onInit();
	}

	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;			

    	// The Index tag matches the tag in TitleString, which links the reply to the single
    	// section.
    	Req diefuRe = new Req(20192, 0, this);
	    diefuRe.m_PrivateData = "Index";
	    if (diefuRe != null) {
	    	diefuRe.IsBg = false;
	    	diefuRe.sendData();
	    }
	}
	@Override
	public void DoOnTitleOnclick(View v,String tag){
		// Taps are ignored when the view has no tag or the tag string is empty. A tag other than
		// the three handled below also does nothing.
		if(v.getTag()==null||Pub.IsStringEmpty(tag)) return;
		if(tag.equals("VIPIndex")){
			//重要指数
			Pub.SetParam("PARAM_HQMENUACTION","20192");
			Pub.SetParam("PARAM_SORT","1");
			Pub.SetParam("PARAM_INFOSTRING","全球重要指数");
			Pub.SetParam("PARAM_TITLE","全球重要指数");
			ChangePage(1505,true);		
		}else if(tag.equals("Index")){
			//国际指数
			Pub.SetParam("PARAM_HQMENUACTION","20192");
			Pub.SetParam("PARAM_SORT","1");
			Pub.SetParam("PARAM_INFOSTRING",INFOSTRING_Index);
			Pub.SetParam("PARAM_TITLE","全球指数");
			ChangePage(1505,true);		
		}else if(tag.equals("Product")){
			//国际商品
			Pub.SetParam("PARAM_HQMENUACTION","20192");
			Pub.SetParam("PARAM_SORT","1");
			Pub.SetParam("PARAM_INFOSTRING","国际商品");
			Pub.SetParam("PARAM_TITLE","商品");
			ChangePage(1505,true);		
		}
	}	
	
	@Override
	public void doDealAfterGetData(Req req) {
		// The array is rebuilt on each reply so that it refers to the current mList5 object.
		StockCodeList = new List[]{mList5};	
		((BaseExpandableListAdapter) adapter).notifyDataSetChanged();		
		RefreshLayout();	
	}

	@Override
	public int getStockTypeResid(htscStyleHKStockBase.StockListStruct pStockCode){
		return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_default");
	}		

}
