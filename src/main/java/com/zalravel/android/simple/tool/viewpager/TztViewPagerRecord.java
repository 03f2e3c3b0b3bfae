/*
 * Builds the views a view pager shows, one for each integer page-type code in a list. Callers fill
 * the body rectangle, view group, parent layout, activity and title-bar height through the setters
 * before calling getTztViewList, which reads those fields. For each code, a switch either builds a
 * view class directly or hands the work to the view group's manager, or to Rc.cfg. It sizes each
 * page from the body rectangle by raising the bottom edge by the pager's point-row height and, for
 * most types, by one or two title-bar heights.
 */
package com.zalravel.android.simple.tool.viewpager;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hqlayout.F10Layout;
import com.zalravel.android.simple.layout.hqlayout.TechLayout;
import com.zalravel.android.simple.layout.hqlayout.TrendLayout;
import com.zalravel.android.simple.layout.hqlayout.tzt_Gtja_TrendLayout;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.LinkedList;

public class TztViewPagerRecord
{
	private TztViewPager _vTztViewPager;
	/**
	 * Public view returned as-is for page type 1, so it must be assigned before getTztViewList;
	 * otherwise null is added to the list in its place.
	 */
	public LinearLayout mWeituomaichuLeft;
	private LayoutBase pParentLayoutBase;//最外层父节点
	private ViewGroupBase _vViewGroupBase;
	/**
	 * Full body area that every page rectangle is derived from; most cases dereference it, so it
	 * must be set before getTztViewList.
	 */
	private CRect _vBodyRect;

	/**
	 * Stays 0 unless setTitleBarHeight is called, in which case only the point-row height is taken
	 * off each page.
	 */
	private int _nTitlebarHeight = 0;//标题栏的高度
	/**
	 * Used by some page types, while others are built with the global Rc.m_pActivity, so both need
	 * to be valid.
	 */
	private Activity _pActivity;
	
	/**
	 * The pager is kept so its point-layout height can be subtracted from each page.
	 */
	public TztViewPagerRecord(TztViewPager vTztViewPager)
	{
		_vTztViewPager = vTztViewPager;
	}

	public void setBodyCRect(CRect cRect)
	{
		_vBodyRect = cRect;
	}

	public void setViewGroupBase(ViewGroupBase vViewGroupBase)
	{
		_vViewGroupBase = vViewGroupBase;
	}
	
	public void setParentLayoutBase(LayoutBase pLayoutBase)
	{
		pParentLayoutBase = pLayoutBase;
	}
	
	public void setActivity(Activity activity)
	{
		_pActivity = activity;
	}
	
	public void setTitleBarHeight(int nTitleBarHeight)
	{
		_nTitlebarHeight = nTitleBarHeight;
	}

	/**
	 * Returns a new list with exactly one view per code, in input order; an empty input gives an
	 * empty list, and a null input throws a NullPointerException on size().
	 */
	public LinkedList<View> getTztViewList( LinkedList<Integer> ayViewList )
	{
		LinkedList<View> ayRetList = null;
		View tmpLayout = null;
		int nPageType = -1;
		CRect tmprect;
		ayRetList = new LinkedList<View>();
		ayRetList.clear();

		// When the pager reports a height of 0 or less, the font height is used instead, so pages
		// still leave room for the point row.
		int nPointHeight = _vTztViewPager.getPointLayoutHeight();
		if ( nPointHeight <= 0 ){
			nPointHeight = FormBase.GetFontHeight();
		}
		for ( int i = 0; i < ayViewList.size(); i++ )
		{
			nPageType = ayViewList.get(i);
			if(i == ayViewList.size() - 1 )
			{
				
			}			
			switch (nPageType)
			{
			case 1:
				tmpLayout = mWeituomaichuLeft;
				break;
			case 1000:
				// Only the point row is removed here; the config id decides between a grid list
				// layout and a manager-created page.
				tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight);
				if (Rc.cfg.QuanShangID == 2800 )
				{
					tmpLayout = new TztGridListLayout(Rc.m_pActivity,_vViewGroupBase,nPageType,tmprect);
				}
				else
				{
					tmpLayout = _vViewGroupBase.manager.createPage(Rc.m_pActivity,_vViewGroupBase,nPageType,tmprect,false, false);
				}
				break;
			case 1039:/* 交易查询 */
				// Example: body bottom 800, point height 20, title bar 48 gives a page bottom of
				// 800 - 20 - 48 = 732.
				tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight-_nTitlebarHeight);
				tmpLayout = _vViewGroupBase.manager.createPage(_pActivity,_vViewGroupBase,nPageType,tmprect,true, false);
				break;
			case 1220:
				tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight);
				tmpLayout = _vViewGroupBase.manager.createPage(Rc.m_pActivity,_vViewGroupBase,nPageType,tmprect,false, false);
				break;
			case 1287:
				// The title-bar height is subtracted twice here; with the numbers above the bottom
				// becomes 684.
				tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight-_nTitlebarHeight-_nTitlebarHeight);
				tmpLayout = new TztGridListLayout(_pActivity,_vViewGroupBase,nPageType,tmprect);
				break;
			case 1288:
				tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight-_nTitlebarHeight);
				tmpLayout = _vViewGroupBase.manager.createPage(_pActivity,_vViewGroupBase,nPageType,tmprect,false, false);
			    break;
			case 1289:
				tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight-_nTitlebarHeight);
				tmpLayout = _vViewGroupBase.manager.createPage(_pActivity,_vViewGroupBase,nPageType,tmprect,false, false);
			    break;
			case 1587:// !< 走势
				tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight);
				tmpLayout = new TrendCanvas(Rc.m_pActivity,_vViewGroupBase,nPageType,tmprect);
				break;
			case 1588:// !< K线
				tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight-_nTitlebarHeight);
				tmpLayout = new TechCanvas(Rc.m_pActivity,_vViewGroupBase,nPageType,tmprect);
				break;
			case 1600:/* 新分时帧 */// !< 走势
				tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight-_nTitlebarHeight);
				tmpLayout = new TrendLayout(_pActivity,_vViewGroupBase,nPageType,tmprect);
				break;

			case 1601:// !< K线
				tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight);
				if (Rc.GetIns().IsOutFundStockType(FormBase.m_byteStockType) )
				{	
					tmpLayout = new TechLayout(_pActivity,_vViewGroupBase,nPageType,tmprect);
				}
				else
				{
					tmpLayout = new TechLayout(_pActivity,_vViewGroupBase,nPageType,tmprect);
				}
				break;
			case 1602:
				if (Rc.cfg.QuanShangID == 1400 )
				{
					// The right edge is pulled in by the main font size. nPageType is replaced by
					// 1943 before the layout is built; it is reset on every iteration, so only
					// this page is affected.
					tmprect = new CRect( _vBodyRect.left,_vBodyRect.top,_vBodyRect.right-Rc.GetIns().m_nMainFont,_vBodyRect.bottom-nPointHeight-_nTitlebarHeight );
					nPageType = 1943;
					// Anonymous subclass gives setTitle and setSelfTitle empty bodies, so
					// WebLayout's own title handling does nothing for this page.
					tmpLayout = new WebLayout(Rc.m_pActivity,_vViewGroupBase,nPageType,tmprect)
					{
						@Override
						public void setTitle(){}
						@Override
						public void setSelfTitle(){}
					};
				}
				else
				{
					tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight-_nTitlebarHeight) ;
					tmpLayout = new F10Layout(_pActivity,_vViewGroupBase,nPageType,tmprect);
				}
				break;
			case 1627:
				tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight-_nTitlebarHeight);
				// This type is created through Rc.cfg rather than the view group's manager.
				tmpLayout = Rc.cfg.createPage(Rc.m_pActivity,_vViewGroupBase,nPageType, tmprect, false,false);
			    break;
			case 1995:/* 分时帧 */
				tmprect = new CRect(_vBodyRect.left,_vBodyRect.top,_vBodyRect.right,_vBodyRect.bottom-nPointHeight-_nTitlebarHeight);
				tmpLayout = new tzt_Gtja_TrendLayout(_pActivity,_vViewGroupBase,nPageType,tmprect);
				break;
			case 2108:
			{
				tmprect = new CRect( _vBodyRect.left,_vBodyRect.top,_vBodyRect.right-Rc.GetIns().m_nMainFont,_vBodyRect.bottom-nPointHeight-_nTitlebarHeight );
				tmpLayout = new WebLayout(Rc.m_pActivity,_vViewGroupBase,nPageType,tmprect){
					@Override
					public void setTitle(){}
					@Override
					public void setSelfTitle(){}
				};		
			}
			break;
			case 3004:/* 持仓页 */
			{
				// Before the web page is built, a parent layout, when one is set, can set the
				// global PARAM_HTTPServer parameter to the mapped value for mapname followed by
				// flag.
				tmprect = new CRect( _vBodyRect.left,_vBodyRect.top,_vBodyRect.right-Rc.GetIns().m_nMainFont,_vBodyRect.bottom-nPointHeight-_nTitlebarHeight );
				if ( pParentLayoutBase != null )//父节点
				{
					String flag = "0";
					String mapname = "tztjymychicang";
					// The defaults "0" and "tztjymychicang" are kept unless the parent's record
					// returns a pair whose first entry is non-empty.
					String[] sFlagMapName = pParentLayoutBase.record.getFlagMapName(pParentLayoutBase.pageInfo.m_nPageType);
					if ( sFlagMapName != null && !Pub.IsStringEmpty(sFlagMapName[0]) ){
						flag = sFlagMapName[0];
						mapname = sFlagMapName[1];
					}
					if ( !Pub.IsStringEmpty(flag) ){
						Pub.SetParam( "PARAM_HTTPServer", Rc.getMapValue().get(mapname,1) + flag );					
					}
				}
				tmpLayout = new WebLayout(Rc.m_pActivity,_vViewGroupBase,nPageType,tmprect){
					@Override
					public void setTitle(){}
					@Override
					public void setSelfTitle(){}
				};		
			}
				break;
			default:
				// The same CRect instance is passed on, not a copy, so the page and this record
				// share it.
				tmprect = _vBodyRect;
				tmpLayout = _vViewGroupBase.manager.createPage(_pActivity,_vViewGroupBase,nPageType,tmprect,false, false);
				break;
			}
			// Whatever the case produced is appended, so list positions stay aligned with the
			// input codes.
			ayRetList.add( tmpLayout );
		}
		return ayRetList;
	}

}
