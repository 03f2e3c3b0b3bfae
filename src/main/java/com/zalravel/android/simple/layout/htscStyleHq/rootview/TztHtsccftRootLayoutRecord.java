/*
 * Caches per-page state for a root layout: centre views keyed by an integer action, title view
 * types keyed by page type, and a separate page-type-to-title-type mapping. Setters replace any
 * existing entry, and getters return null or 0 when a key is absent. ClearCache empties the view
 * and title caches but keeps the page-type mapping. OnRefreshCache reloads cached web content
 * other than the current view, and getDefaultShowRootType turns a stored setting into the
 * PARAM_ACTIONPAGETYPE_PARAM start page.
 */
package com.zalravel.android.simple.layout.htscStyleHq.rootview;

import android.annotation.SuppressLint;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.tool.web.TztWebView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class TztHtsccftRootLayoutRecord 
{
	/**
	 * Title view type per page type; emptied by ClearCache.
	 */
	private Map<Integer,Integer> _AyCenterViewTitleMap;
	private Map<Integer,View> _AyCenterViewMap;
	/**
	 * Survives ClearCache; only SetTitlePageTypeToTitleType changes it.
	 */
	private Map<Integer,Integer> _AyTitlePageTypeToTitleType;
	
	public TztHtsccftRootLayoutRecord()
	{
		_AyCenterViewTitleMap=new HashMap<Integer, Integer>();
		_AyCenterViewMap=new HashMap<Integer, View>();
		_AyTitlePageTypeToTitleType=new HashMap<Integer, Integer>();
		
		_AyCenterViewMap.clear();
		_AyCenterViewTitleMap.clear();
		_AyTitlePageTypeToTitleType.clear();
	}
	public void SetTitlePageTypeToTitleType(int nPageType,int nTitleType)
	{
		if(_AyTitlePageTypeToTitleType==null)
		{
			_AyTitlePageTypeToTitleType=new HashMap<Integer,Integer>();
		}
		if(_AyTitlePageTypeToTitleType.get(nPageType)!=null)
		{
			_AyTitlePageTypeToTitleType.remove(nPageType);
		}
		_AyTitlePageTypeToTitleType.put(nPageType, nTitleType);
	}
	
	/**
	 * Returns 0 for a page type that was never set.
	 */
	public int getTitlePageTypeToTitleType(int nPageType)
	{
		return (_AyTitlePageTypeToTitleType.get(nPageType)!=null)?_AyTitlePageTypeToTitleType.get(nPageType):0;
	}
	/**
	 * A later call with the same key replaces the earlier view, so each key holds at most one
	 * view.
	 */
	public void SetTmpCenterView(int nKey,View vValue)
	{
		if(_AyCenterViewMap==null)
		{
			_AyCenterViewMap=new HashMap<Integer, View>();
		}
		if(_AyCenterViewMap.get(nKey)!=null)
		{
			_AyCenterViewMap.remove(nKey);
		}
		_AyCenterViewMap.put(nKey, vValue);
	}
	
	public View getTmpCenterView(int nCurrAction)
	{
		return (_AyCenterViewMap!=null&&_AyCenterViewMap.get(nCurrAction)!=null)?
				_AyCenterViewMap.get(nCurrAction):null;
	}
	public void removeTmpCenterView(int nCurrAction){
		if(_AyCenterViewMap!=null&&_AyCenterViewMap.get(nCurrAction)!=null){
			_AyCenterViewMap.remove(nCurrAction);
		}
	}
	/**
	 * Leaves _AyTitlePageTypeToTitleType untouched, so page-type mappings outlive a cache clear.
	 */
	public void ClearCache()
	{
		_AyCenterViewMap.clear();
		_AyCenterViewTitleMap.clear();
	}
	public void SetTmpTitleViewType(int nPageType,int nTitleViewType)
	{
		if(_AyCenterViewTitleMap==null)
		{
			_AyCenterViewTitleMap=new HashMap<Integer,Integer>();
		}
		if(_AyCenterViewTitleMap.get(nPageType)!=null)
		{
			_AyCenterViewTitleMap.remove(nPageType);
		}
		_AyCenterViewTitleMap.put(nPageType, nTitleViewType);
	}
	public int getTmpTitleViewType(int nPageType)
	{
		return (_AyCenterViewTitleMap!=null&&_AyCenterViewTitleMap.get(nPageType)!=null)?
				_AyCenterViewTitleMap.get(nPageType):0;
	}
	
	/**
	 * Any exception while reading or parsing leaves the setting at 0, which takes the case 0 path.
	 */
	public void getDefaultShowRootType()
	{
		int m_nReturn = 0;
		try {
			CYlsFileBase xmlFile = new CYlsFileBase(44, false);
			byte[] pData = xmlFile.readBytes();
			if ((pData != null) && (pData.length <= 0)) {

			}
			String szData = new String(pData);
			if ((szData != null) && (szData.length() <= 0)) {
			}
			m_nReturn = Pub.parseInt(szData);
		} catch (Exception e) {
		}
		
		// Negative settings also fall back to case 0.
		if (m_nReturn < 0) {
			m_nReturn = 0;
		}
		
		switch (m_nReturn) {
		case 0: {
			if(Rc.cfg.QuanShangID==1602)
			{
				//交易时间直接显示自选股
				Calendar calendar = Calendar.getInstance();
				int nHour = calendar.get(Calendar.HOUR_OF_DAY);
				int nMin = calendar.get(Calendar.MINUTE);
				
				// Compares minutes since midnight, inclusive at both ends: 9:00 gives 540 and
				// 16:00 gives 960, both matching, while 16:01 gives 961 and leaves the parameter
				// as it was.
				if(nHour*60+nMin>=9*60&&nHour*60+nMin<=16*60)
				{
					Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "1131");
				}
			}else if(Rc.cfg.QuanShangID==1202)
			{
				Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "1131");
			}else
			{
				Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "" + Pub.m_nStartHomePage);
			}
		}
			break;
		case 1: {
			Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "");
		}
			break;
		case 2: {
			Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "1516");
		}
			break;
		case 3: {
			Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "1131");
		}
			break;
		case 6: {
			Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "1132");
		}
			break;
		case 7:
			Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "1966");
			break;
		// Values 4, 5 and above 7 leave the parameter unchanged.
		default:
			break;
		}
	}
	
	public void OnRefreshCache(View vCurView)
	{
		for(Map.Entry<Integer, View> eTmp:_AyCenterViewMap.entrySet())
		{
			View vTmp=eTmp.getValue();
			// Compared by reference, so only that exact instance is skipped.
			if(vTmp==vCurView)
			{
				continue;
			}
			// Cached views of other types are not reloaded.
			if(vTmp instanceof WebLayout)
			{
				((WebLayout)vTmp).m_vCurWebView.reload();
			}else if(vTmp instanceof TztWebView)
			{
				((TztWebView)vTmp).reload();
			}
		}
	}
}
