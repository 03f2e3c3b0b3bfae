/*
 * Builds the pages of a view pager from a list of page-type codes, sizing each page from a stored
 * body rectangle. Callers supply the pager, trend flow, stock array and default page through the
 * constructor or OnSetData, and the rectangle, parent view group and title-bar height through the
 * setters, before calling getTztViewList, which reads all of them. Type 1600 becomes a trend
 * layout for one stock, chosen relative to the default page. Types 1627, 3004 and 2108 are built
 * by Rc.cfg.createPage with the pager's point height and the title-bar height taken off the
 * bottom. Type 1 reuses mWeituomaichuLeft.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.viewpager;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

import java.util.LinkedList;

public class TztViewPagerRecord 
{
	/**
	 * Supplies the point-layout height that shortens every non-trend page.
	 */
	private TztViewPager _vTztViewPager;
	public LinearLayout  mWeituomaichuLeft;
	protected GjscHqViewFlow pGjscHqViewFlow;
	private CRect _vBodyRect;
	protected ViewGroupBase _vViewGroupBase;
	protected StockStruct[] pStockStruct;
	private Activity _pActivity;
	private  int _nTitlebarHeight = 0; 
	/**
	 * Index of the default page; on that page the trend layout shows stock stockindex.
	 */
	protected int nDefSel= 0;
	protected int stockindex = 0;
	public TztViewPagerRecord()
	{
		
	}
	public TztViewPagerRecord(TztViewPager pPager,GjscHqViewFlow pHqViewFlow,
			StockStruct[] pstock,int ndefsel,int stockindex)
	{
		OnSetData(pPager,pHqViewFlow,pstock,ndefsel, stockindex);
	}
	
	/**
	 * Only stores references; it must run before getTztViewList, which reads the pager and the
	 * stock array.
	 */
	public void OnSetData(TztViewPager pPager,GjscHqViewFlow pHqViewFlow,
			StockStruct[] pstock,int ndefsel, int stockIndex)
	{
		_vTztViewPager = pPager;
		pGjscHqViewFlow = pHqViewFlow;
		pStockStruct = pstock;
		nDefSel = ndefsel;
		this.stockindex = stockIndex;
	}

	public void setBodyCRect(CRect rect)
	{
		this._vBodyRect = rect;
	}
	
	public void setViewGroupBase(ViewGroupBase view)
	{
		this._vViewGroupBase = view;
	}
	
	public void setActivity(Activity view)
	{
		this._pActivity = view;
	}
	public void setTitleBarHeight(int nTitleHeight)
	{
		this._nTitlebarHeight = nTitleHeight;
	}
	
	/**
	 * Returns one entry per code, in the same order; an unknown code, or type 1 while
	 * mWeituomaichuLeft is unset, adds null, so positions still match ayViewList.
	 */
	public LinkedList<View> getTztViewList(LinkedList<Integer> ayViewList)
	{
		LinkedList<View> ayRetList = new  LinkedList<View>();
		ayRetList.clear();
		int nPointHeight = _vTztViewPager.getPointLayoutHeight();
		// Uses the font height when the pager reports no point height, e.g. before it has been
		// measured.
		if(nPointHeight<=0)
		{
			nPointHeight=FormBase.GetFontHeight();
		}
		for(int i = 0; i < ayViewList.size();i ++)
		{
			CRect tmprect;
			int nPageType = ayViewList.get(i);
			View tmpview = null ;
			if(i == ayViewList.size()-1){
			}
			switch(nPageType)
			{
				
				case 1600:
					 // Trend pages get a new rectangle covering the whole body, with no title-bar
					 // or point height removed.
					 tmprect = new CRect(this._vBodyRect.left,this._vBodyRect.top,this._vBodyRect.right,this._vBodyRect.bottom);
					 tmpview = OnGetHqTrendLayout(tmprect,i);
					break;
				case 1627:
					// E.g. body bottom 800, point height 20, title bar 60 gives a page bottom of
					// 720.
					tmprect = new CRect(this._vBodyRect.left,this._vBodyRect.top,this._vBodyRect.right,
				    this._vBodyRect.bottom-(nPointHeight+_nTitlebarHeight));
					tmpview = Rc.cfg.createPage(
				    Rc.m_pActivity
				    ,_vViewGroupBase ,  nPageType,tmprect,false,false);
					break;
				case 3004:
					 // Like 1627, but the right edge also moves in by the main font size.
					 tmprect = new CRect(this._vBodyRect.left,this._vBodyRect.top,this._vBodyRect.right-(Rc.GetIns().m_nMainFont),
					 this._vBodyRect.bottom - (nPointHeight+_nTitlebarHeight));
					 tmpview = Rc.cfg.createPage(Rc.m_pActivity, _vViewGroupBase, nPageType,tmprect,false,false);	
					 break;
				case 2108:
					 tmprect = new CRect(this._vBodyRect.left,this._vBodyRect.top,this._vBodyRect.right-(Rc.GetIns().m_nMainFont),
					 this._vBodyRect.bottom - (nPointHeight+_nTitlebarHeight));
				 	 tmpview = Rc.cfg.createPage(Rc.m_pActivity, _vViewGroupBase, nPageType,tmprect,false,false);
					 break;
				case 1:// 委托交易
					tmpview = mWeituomaichuLeft;
					break;
			}	
			ayRetList.add(tmpview);
		}
		return ayRetList;
	}
	protected View OnGetHqTrendLayout(CRect pRect,int index)
	{
		// Picks the stock by wrapping around the page's offset from the default page, e.g.
		// stockindex 5, nDefSel 1, index 0, 6 stocks gives (5-1+0)%6 = 4. A negative sum wraps
		// from the end; the array must not be empty.
		GjscHqTrendLayout pConvertView = new GjscHqTrendLayout(Rc.m_pActivity,_vViewGroupBase,pGjscHqViewFlow,1600,
				pRect,pStockStruct[((stockindex-nDefSel+index)%pStockStruct.length+pStockStruct.length)%pStockStruct.length]);
		// only the default page requests its data right away
		if(nDefSel==index)
		{
			pConvertView.createReq(false);
		}
		return pConvertView;
	}
}
