/*
 * Configures a quote board page on top of htscStyleHKStock. The constructor sets up nine sections,
 * each with a display label and a tag. It also builds a list for each section, in the same order,
 * inside StockCodeList. createReq sends one request per section and marks each Req with its
 * section's tag through m_PrivateData. When data arrives, doDealAfterGetData redraws the index
 * area, rebuilds StockCodeList from the list fields, tells the expandable adapter that its data
 * changed, and refreshes the layout.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import TztAjaxEngine.AjaxEngine;

import android.content.Context;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHKStock;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHKStockBase;

import java.util.List;

public class GenearlhtscStyleHKStock extends htscStyleHKStock{
	final int m_nDefDpTextSize = 12;
	public GenearlhtscStyleHKStock(Context activity, View v, int nPageType,CRect pBodyRect) {
		super(activity, v, nPageType,pBodyRect);
        m_nQuanShangStyle = 1;
		// Each pair holds a display label and a tag, and the first section's label is empty. The
		// tags match the m_PrivateData values set in createReq, and row i of TitleString lines up
		// with StockCodeList[i].
		TitleString = new String[][]{{"","DP"},{"港股通","GGT_ZF"},{"国企股","GQ"},{"红筹股","HC"},{"蓝筹股","LC"},{"AH股","AH"},{"香港主板","ZB_ZF"},{"创业板","ZF"},{"恒指成份","HZCF"}};	
		// The DP section is created with initList(1), while every other section uses initList(10).
		mList_DP2 = initList(1);
		mList_GGTZ = initList(10);
		mList_GQ = initList(10);
		mList_HC = initList(10);
		mList_LC = initList(10);
		mList_AH =  initList(10);
		mList_ZB_ZF = initList(10);
		mList_ZF = initList(10);
		mList_HZCF = initList(10);		
		StockCodeList = new List[]{mList_DP2,mList_GGTZ,mList_GQ,mList_HC,mList_LC,mList_AH,mList_ZB_ZF,mList_ZF,mList_HZCF};	
		// onInit is called last so that the titles and lists set above are already in place when
		// it runs.
		onInit();
	}
	@Override
	public LinearLayout newLine(int bgcolor, int w, int h){
		return null;
	}	
	
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;			
		// Each request pairs an action number with the tag that its reply belongs to. DP uses 60,
		// AH uses 20194, ZB_ZF and ZF use 20191, and the remaining five sections use 20192.
		Req DpReq = new Req(60, 0, this);
	        DpReq.m_PrivateData = "DP";
	        if (DpReq!=null)
	        {
	         DpReq.IsBg=false;
	         DpReq.sendData();
	         }		
	
        Req GQGGT = new Req(20192, 0, this);
	    GQGGT.m_PrivateData = "GGT_ZF";
	    if (GQGGT != null) {
	    	GQGGT.IsBg = false;
	    	GQGGT.sendData();
	    }
        
        Req GQRe = new Req(20192, 0, this);
	    GQRe.m_PrivateData = "GQ";
	    if (GQRe != null) {
	    	GQRe.IsBg = false;
	    	GQRe.sendData();
	    }
        Req huanshoulvRe = new Req(20192, 0, this);
	    huanshoulvRe.m_PrivateData = "HC";
	    if (huanshoulvRe != null) {
	    	huanshoulvRe.IsBg = false;
	    	huanshoulvRe.sendData();
	    }
        Req LCStockfu = new Req(20192, 0, this);
	    LCStockfu.m_PrivateData = "LC";
	    if (LCStockfu != null) {
	    	LCStockfu.IsBg = false;
	    	LCStockfu.sendData();
	    }
        Req ahRe = new Req(20194, 0, this);
	    ahRe.m_PrivateData = "AH";
	    if (ahRe != null) {
	    	ahRe.IsBg = false;
	    	ahRe.sendData();
	    }
        Req zbZFRe = new Req(20191, 0, this);
	    zbZFRe.m_PrivateData = "ZB_ZF";
	    if (zbZFRe != null) {
	    	zbZFRe.IsBg = false;
	    	zbZFRe.sendData();
	    }
        Req cybRe = new Req(20191, 0, this);
	    cybRe.m_PrivateData = "ZF";
	    if (cybRe != null) {
	    	cybRe.IsBg = false;
	    	cybRe.sendData();
	    }
        Req hzcffu = new Req(20192, 0, this);
	    hzcffu.m_PrivateData = "HZCF";
	    if (hzcffu != null) {
	    	hzcffu.IsBg = false;
	    	hzcffu.sendData();
	    }

	}
	@Override
	public void doDealAfterGetData(Req req) {
		// The index area is redrawn from mList_DP before the section lists are refreshed.
		doDealSetDP(pDaPanLayout,mList_DP);	
		
		// The array is rebuilt on each reply so that it holds whatever objects the list fields
		// point to now, in the same order as TitleString.
		StockCodeList = new List[]{mList_DP2,mList_GGTZ,mList_GQ,mList_HC,mList_LC,mList_AH,mList_ZB_ZF,mList_ZF,mList_HZCF};	
		((BaseExpandableListAdapter) adapter).notifyDataSetChanged();		
		RefreshLayout();			
	}
	
	
	@Override
	public int getStockTypeResid(htscStyleHKStockBase.StockListStruct pStockCode){
		// Every stock row gets the same default drawable, whatever pStockCode holds.
		return Pub.getDrawabelID(getContext(), "tzt_gjsc_stocklist_default");
	}	
	@Override
	public void doDealSetDP(LinearLayout pDaPanLayout, List<htscStyleHKStockBase.StockListStruct> mList2) {	
		// Skin type 1 draws the index area with doDealSetDP0, and any other skin type uses
		// doDealSetDP1.
		if(AjaxEngine.getSkinType()==1){
			doDealSetDP0(pDaPanLayout,mList2);
		}else{
			doDealSetDP1(pDaPanLayout,mList2);
		}
	}		
}
