/*
 * Web-page layout that picks titles by page type and adjusts the URL for one page. The constructor
 * swaps the body rect for page 1616, setTitle defers to setSelfTitle, and onInitUrl lets the base
 * build m_WebUrl before patching it.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;

//继承WebLayout
public class GenearlWebLayout extends WebLayout{

	public GenearlWebLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, nPageType,  pBodyRect);
		//隐藏titlebar
		if(nPageType == 1616)
			m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
	}

	@Override
	public void setTitle() {
		int m_nPageType = pageInfo.m_nPageType;
		setSelfTitle();
	}
	
	
	//设置自己的titlebar
	@Override
	public void setSelfTitle(){
		// Page types not listed keep whatever m_sTitle already holds; the listed types that blank
		// it get no setTitle call, because that call runs only for a non-empty title.
		switch (pageInfo.m_nPageType) {
		
		case 1011:
		case 1017:
		case 1621:
		case 1979:
		case 1980:
		case 1981:
		case 3004:
		case 4380:
			pageInfo.m_sTitle = ""; 
			break;
		case 1150://消息中心	
			pageInfo.m_sTitle = "消息中心"; 
			break;
		case 1616: //我
			pageInfo.m_sTitle = "我"; 
			break;
		case 2533: //持仓查询
			pageInfo.m_sTitle = "持仓查询"; 
			break;
		case 10021:
			pageInfo.m_sTitle = ""; 
			break;
		default:
			break;
		}
		
		if(!Pub.IsStringEmpty(pageInfo.m_sTitle)){
			String leftTable = "";
			String rightTable = "";
			// 1962 and 1946 are not in the switch above, so they reach this point only with a
			// title set elsewhere.
			if(pageInfo.m_nPageType == 1962)
			  rightTable = "设置";
			
			else if(pageInfo.m_nPageType == 1946)
				rightTable = "";
			
			setTitle(pageInfo.m_sTitle, leftTable, rightTable);
			
		}
	}
	
	//获取url
		@Override
		public String onInitUrl(){
			
			
			super.onInitUrl();
			
			// 将最后一个"?"替换为"&"
			if (pageInfo.m_nPageType == 4081) {
				// Expects m_WebUrl to contain '?'; for example, a?x=1?y=2 becomes a?x=1&y=2.
				int index = m_WebUrl.lastIndexOf("?");
				String temp = m_WebUrl.substring(0, index) + "&";
				temp = temp + m_WebUrl.substring(index + 1);
				m_WebUrl = temp;
			}
			
			return m_WebUrl;
		}
}
