/*
 * Shows a sortable table of stock quotes for several list pages (own stocks, recently viewed,
 * rankings, block and market indexes) on top of TableBase, and picks every request detail from
 * pageInfo.m_nPageType. The constructor sets the ranking flag, reads sort and action parameters,
 * sets default sorting, loads the local own-stock list, builds the sort icons and starts a refresh
 * timer unless the canvas sits in a container. createReq picks the action number. setData hands
 * the packet fields to setSelf, setBlockZhishu or setRecentStock. getData parses answers through
 * getInfo or getSelf and then calls dealAfterGetData. Sort menu commands and page switches
 * (setStrReq, OpenMarket) reset pageInfo sort state before sending again, so any new field must be
 * reset in those paths as well.
 */
package com.zalravel.android.simple.ui;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Scroller;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TableBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;

import java.util.Vector;

///////////////////////////////////////////////////////
//
// 类名称：		UserStockCanvas			------------	继承自TableBase
// 说明：		用户定义股票板块的显示，通过页面类型来具体定义
//				实现自选股票和最近浏览股票的显示
//
///////////////////////////////////////////////////////
public class UserStockCanvas extends TableBase 
{
	////////////////////////////////////////////////////////////////////////
	// 资源描述变量定义部分
	public int InfoContentNum = 1;
	
	
	public String strReqData;
	public String m_sVipNewsStockCode;
	/**
	 * Skin type as text, sent as DeviceType by all three packet builders.
	 */
	public String sortdirection = AjaxEngine.getSkinType()+"";			// 区分界面样式
	/**
	 * While true, page 1516 asks the server with action 89 and up to 1000 rows through setSelf,
	 * and getData copies the answer rows into Rc.m_vUserStock before clearing this flag.
	 */
	public	boolean	m_bUserStockEmpty = false;	// 本地自选股是否为空
	/**
	 * Refresh interval captured once at construction and passed to every StartRefreshTimer call.
	 */
	public int nHQRefreshTime = record.m_nHQRefreshTime;
	/**
	 * Sent as NewMarketNo by setBlockZhishu; this class never assigns it, so it keeps its default
	 * 0 unless code outside sets it.
	 */
	public int nLocalStockType;
	
	
	////////////////////////////////////////////////////////////////////////
	// public函数定义部分
    ///////////////////////////////////////////////////////
    //
    // 函数名：			UserStockCanvas
    // 功能：			构造函数
    // 参数：			pActivity - 所属Activity
    //					pView - 所属View
    //					nPageType - 页面类型
    //					pBodyRect - 页面显示区域
    // 返回值：			无
    //
    ///////////////////////////////////////////////////////
    public UserStockCanvas(Activity pActivity, View pView, int nPageType, CRect pBodyRect)
    {
    	super(pActivity, pView, nPageType, pBodyRect);
    	
		// The local copy is sent as "Lead", and "0" forces setTitleSort to search again. The
		// record value becomes "1" either way, so only a canvas built while it was empty starts
		// with "0". Later canvases copy "1".
		if (record.m_sHqPaimingChangeColumn.equals("")) 			// 如果用户没有定义，那么初始默认为1
		{
			sHqPaimingChangeColumn = "0";
			record.m_sHqPaimingChangeColumn = "1";
		} else														// 如果已经定义过参数，那么就用之前的标志
		{
			sHqPaimingChangeColumn = record.m_sHqPaimingChangeColumn;
			record.m_sHqPaimingChangeColumn = "1";
		}
		// No row selected at start; keyPressedStockSoft1 acts only when the index is 0 or more.
		pageInfo.m_nSelIndex = -1;

    	
		// Page types 1208 and 1505 take the action and info string from params set by the page
		// that opened them, such as keyPressedStockSoft1 or setStrReq. Pages 1181 and 1182 use
		// fixed actions.
		switch (pageInfo.m_nPageType)
		{
			case 1208:
			case 1505:
				nHqMenuAction = Pub.parseInt(Pub.GetParam("PARAM_HQMENUACTION", true));
				pageInfo.m_sInfoString = Pub.GetParam("PARAM_INFOSTRING", true);
				break;
			case 1181:
				nHqMenuAction = 20191;
				pageInfo.m_sInfoString = "6100";
				break;
			case 1182:
				nHqMenuAction = 20410;
				pageInfo.m_sInfoString = "6100";
				break;
			case 1001:
			case 1516:
				String sParam_sort = Pub.GetParam("PARAM_SORT", true);
				// Records which own-stock page type opened the menu.
				Pub.SetParam("PARAM_MENU_PAGETYPE", "" + pageInfo.m_nPageType);

				break;
			case 1009:
				sParam_sort = Pub.GetParam("PARAM_SORT", true);
				break;
		}
		
		// This must run after the page-type switch, because the defaults depend on pageInfo.m_nPageType.
		setDefSort();
		
		
		// 读取本地自选股信息，只有在进入自选股页面的时候，才读取本地文件
		if (pageInfo.m_nPageType == 1516 || pageInfo.m_nPageType == 1001)
		{
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
				String title = Pub.GetParam("PARAM_TITLE", true);
			}
			
			// The file is read only when the in-memory list is empty, so stocks already loaded in
			// Rc.m_vUserStock are kept.
			if( Pub.IsVectorEmpty(Rc.m_vUserStock) ) // 自选股为空时读取本地记录
			{
				record.ReadUserStock();
			}
		}
		
    	// 初始化排序图片
		int nSortImageWidth = record.Dip2Pix(2); // 排序图标的宽度
		// Icon height follows the quote font in pixels. The width starts at 2 dip.
		int nSortImageHeight = record.Dip2Pix(record.m_nHqFont);
		
		// 尝试判断是否存在特殊参数更改顶部的排序图标
		if (Pub.getDrawabelID(getContext(), "tztthirdpoint")> 0)
		{
			// 重设nSortImageWidth
			Image nSortIcon = new Image(getContext(), Pub.getDrawabelID(getContext(), "tztthirdpoint"));
			if (nSortIcon != null) 
			{
				// Keeps the icon's aspect ratio. For example, a pixel height of 28 and an icon 10
				// wide and 20 tall give 28*10/20 = 14. The multiply comes before the integer
				// divide, so little precision is lost.
				nSortImageWidth = record.Dip2Pix(record.m_nHqFont) * nSortIcon.getWidth()/nSortIcon.getHeight();
			}
		}
		
		// 创建绘制用的排序图标
		if(CanSortImage == null)
			CanSortImage = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(), "tztthirdpoint"), nSortImageWidth, nSortImageHeight);

		// Each of the three sort images is built only when its field is still null, so an image
		// that is already set is reused.
		if(CanSortImageUp == null)
			CanSortImageUp = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(), "tztthirdpointup"), nSortImageWidth, nSortImageHeight);

		if(CanSortImageDown == null)
			CanSortImageDown = new Image(Rc.m_pActivity, Pub.getDrawabelID(getContext(), "tztthirdpointdown"), nSortImageWidth, nSortImageHeight);
		
		// 创建更新定时器
		if(RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType) && m_pContainer == null) // 如果是嵌套在容器中的第一支股票，不创建自己的定时器
		{
			// The timer starts only if none exists, the page type allows refreshing and no
			// container is set. The container constructor runs this before it assigns
			// m_pContainer, so it cancels the timer afterwards.
			StartRefreshTimer(this, nHQRefreshTime);
		}
		
		// Runs last so the title default sees the final page type.
		setTitle();
    }
    
    /**
     * Builds a canvas nested in a layout, which refreshes for it.
     */
    public UserStockCanvas(Activity pActivity, View pView, LayoutBase pContainer, int nPageType, CRect pBodyRect)
	{
    	this(pActivity, pView, nPageType, pBodyRect);
		m_pContainer = pContainer;
		// Uses the base cancel, not this class's override, so the container's own timer keeps
		// running.
		if(m_pContainer != null && RefreshTimer != null) // 嵌套在容器中时，不保留自己的定时器
			super.CancelRefreshTimer();
	}
	
    ///////////////////////////////////////////////////////
	//
	// 函数名：			keyPressedStockSoft1
	// 功能：			当前按键为选择按键的处理
	// 参数：			keyCode - 当前按键值
	// 返回值：			无
	//
	///////////////////////////////////////////////////////
	@Override
	public void keyPressedStockSoft1(int keyCode)
	{
		// In this UI mode the select key does nothing here.
		if(Rc.cfg.m_bUIInterface)
			return;

		// For page 1247 the TableBase lookup is forced even if a subclass overrides it.
		if(pageInfo.m_nPageType == 1247 ? super.GetStockFormGrid() : GetStockFormGrid())
		{
			// Guards the selected index against the grid's row count.
			if(pageInfo.m_nSelIndex >= 0 && pageInfo.m_nSelIndex < pageInfo.m_pDwRect.length)
			{
				if (Rc.cfg.IsPhone && pageInfo.m_nPageType == 1208)
				{
					// Reads row m_nSelIndex + 1 because row 0 holds the column titles
					// (setTitleSort matches titles against m_pDwRect[0]). The first and last
					// columns are joined into the next page's title.
					String titile =pageInfo.m_pDwRect[pageInfo.m_nSelIndex + 1][0] + "\n" + 
							pageInfo.m_pDwRect[pageInfo.m_nSelIndex + 1][pageInfo.m_pDwRect[pageInfo.m_nSelIndex + 1].length-1];
					// Keeps only the text after the first dot. For example, "3.Bank\nX" becomes
					// "Bank\nX".
					if(titile.indexOf(".") > -1) {
						titile = titile.substring(titile.indexOf(".")+1,titile.length());
					}
					Pub.SetParam("PARAM_TITLE", titile);
					
					// The detail page gets the current action plus 10 (for example 20191 becomes
					// 20201) when IsHtscZjlxBlockZhishu accepts it, and 20199 otherwise.
					if (Rc.IsHtscZjlxBlockZhishu(nHqMenuAction)) {
						Pub.SetParam("PARAM_HQMENUACTION", nHqMenuAction + 10 + "");	
					}else {
						Pub.SetParam("PARAM_HQMENUACTION", 20199 + "");
					}
						
					// Page 1505's constructor reads PARAM_HQMENUACTION and PARAM_INFOSTRING back.
					Pub.SetParam("PARAM_INFOSTRING", m_StockCode);
					ChangePage(1505, true);
				}
				else
				{
					if (IsGuDingFirstLine()) {
						// Skips the first market entry, and the copy is two shorter than the row
						// count. For example, 6 grid rows (1 header and 5 data rows) copy 4
						// markets starting at index 1.
						String [] pMarket = new String[pageInfo.m_pDwRect.length-1-1];
						System.arraycopy(pageInfo.m_pMarket, (IsGuDingFirstLine() ? 1:0), pMarket, 0, pMarket.length);
						record.setStockList(pageInfo.m_pDwRect, pMarket);
					}else
					{
						record.setStockList(pageInfo.m_pDwRect, pageInfo.m_pMarket);
					}
					// The stock list is handed to record before the page change so the trend page
					// has the neighbouring stocks.
					ChangeToTrendPage();
				}
			}
		}
	}

	///////////////////////////////////////////////////////
	//
	// 函数名：			keyPressedStockSoft2
	// 功能：			当前按键为返回按键的处理
	// 参数：			keyCode - 当前按键值
	// 返回值：			无
	//
	///////////////////////////////////////////////////////
	@Override
	public void keyPressedStockSoft2(int keyCode)
	{
		BackPage();
	}

	///////////////////////////////////////////////////////
	//
	// 函数名：			onTztOptionsItemSelected
	// 功能：			当用户选择了菜单中的某项时调用此方法
	// 参数：			item - menu item
	// 返回值：			false
	//
	///////////////////////////////////////////////////////
	@Override
	public boolean onTztOptionsItemSelected(MenuItem item) 
	{
    	// The item id is treated as a sort command only when the base class did not handle the
    	// item. The method returns false in every case.
    	if(!super.onTztOptionsItemSelected(item))
    	{
    		int nItemId = item.getItemId();
    		
    		IsCanTitleSort(nItemId);
    	}
		
		return false;
	}
	
    ///////////////////////////////////////////////////////
    //
    // 函数名：			IsCanTitleSort
    // 功能：			判断标题排序
    // 参数：			uiCommand - action命令字
    // 返回值：			无
    //
    ///////////////////////////////////////////////////////
	@Override
	public void IsCanTitleSort(int uiCommand)
	{
		// Only these command ids sort. Any other id is ignored.
		switch (uiCommand)
		{
		case 1048: // 最新
		case 1040: // 涨幅
		case 1041: // 振幅
		case 1042: // 总手
		case 1044: // 总额
		case 1043: // 量比
		case 1045: // 委比
		case 1046: // 换手
		case 1112: // 3日涨幅
		case 1113: // 10日涨幅
		case 1047: // 代码
		case 1090:	// 增仓比例
		case 1100:	// 排名
		case 1081:
			GoToTitleSort(uiCommand);
			break;
		}
	}
	
    ///////////////////////////////////////////////////////
    //
    // 函数名：			GoToTitleSort
    // 功能：			标题排序
    // 参数：			keyCode - 当前按键值
    // 返回值：			无
    //
    ///////////////////////////////////////////////////////
    public void GoToTitleSort(int keyCode)
    {
		// 直接发送请求
        pageInfo.m_nSortType = (short)(keyCode - 1040);
		// Sort type is the command minus 1040, so 1047 gives 7 and 1112 gives 72. Both start
		// positions go back to 1, and the table is rebuilt and scrolled to the top before a
		// foreground request.
		pageInfo.m_nSortStartPos = 1;
		pageInfo.m_nStartPos = 1;
		ResrotInfoString();
		bForceResetTableData = true;
		bNeedScrollToZero = true;

		createReq(false);
	}
    
    /**
     * Rewrites the fourth dot-separated part of the info string as a sort code. An empty string,
     * or one with a part count other than four, is left unchanged.
     */
    public void ResrotInfoString() {
    	if (!Pub.IsStringEmpty(pageInfo.m_sInfoString))
    	{
			String tempstr[] = Pub.StringToArray(pageInfo.m_sInfoString, '.');
			if (tempstr.length == 4)
			{
				// With no sort (-1) the four parts are only rejoined with a trailing dot.
				// Otherwise the code is sortType*2 + (upDown+1)%2. For example, sort 1 with upDown
				// 1 gives 2, so "a.b.c.d" becomes "a.b.c.2.".
				if (pageInfo.m_nSortType == -1)
					pageInfo.m_sInfoString = tempstr[0]+"."+tempstr[1]+"."+tempstr[2]+"."+tempstr[3]+".";
				else
					pageInfo.m_sInfoString = tempstr[0]+"."+tempstr[1]+"."+tempstr[2]+"."+(pageInfo.m_nSortType*2 + 
									(pageInfo.m_nUpDown + 1) % 2)+".";
			}
    	}
    }
    
	////////////////////////////////////////////////////////////////////////
	// 通信基本类的重载定义部分
	@Override
	public void createReq(boolean IsBg)
	{
		// 首先检测是否需要登陆
		if (record.CheckLoginPopupWindow(pageInfo.m_nPageType, IsBg, record.getViewGroup(m_pView)))
			return;
		
		// 分别构建不同的请求数据包
		m_bHaveSending = true;
		// Stays null for page types not listed below, so nothing is sent for them.
		Req req = null;
		
		switch(pageInfo.m_nPageType)
		{
		case 1005: // 客户综合排名
		case 1177:
		case 1179:
			req = new Req(89, 0, this);
			break;
		// Clearing recent stocks needs no server request. It shows a success message with a null
		// request and returns.
		case 1029:
			record.ClearRecentStock();
			createReqWithoutLink();
			m_bReqErrorBack = true;
			SetReqErrorMsg("清空最近浏览记录成功！", 3, req);
			return;
		// Add or delete one own stock through addSelfStock, then return without building a list
		// request.
		case 1027: // 加自选
			addSelfStock(true);
			return;
		case 1028: // 删自选
			addSelfStock(false);
			return;
		case 1181:
		case 1182:
			req = new Req(nHqMenuAction, 0, this);
			break;
		case 1208:
		case 1505:
			req = new Req(nHqMenuAction, 0, this);
			break;
		case 1009:
			req = new Req(60, 0, this);
			break;
		case 1008: // 大盘指数
			req = new Req(20198, 0, this);
			break;
		case 1001:
		case 1040: // 涨幅
		case 1041: // 振幅
		case 1042: // 总手
		case 1044: // 总额
		case 1043: // 量比
		case 1045: // 委比
		case 1046: // 换手
		case 1047: // 代码
			req = new Req(89, 0, this);
			break;
		case 1516: // 我的自选
			// An empty own-stock list is fetched from the server with action 89. Otherwise action
			// 60 sends the local list, which setData routes to setRecentStock.
			if (m_bUserStockEmpty)
				req = new Req(89, 0, this);
			else
				req = new Req(60, 0, this);
			break;
		}
		TztLog.e("m_nSortStartPos", "createReq()");
		// 执行发送数据包
		if(req != null)
		{
			// The background flag must be set before sendData.
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	@Override
	public void createBackReq(boolean IsBg)
	{
		// Publishes the current grid to record so other pages see the same stock order after
		// coming back.
		if(pageInfo.m_pDwRect != null)
			record.setStockList(pageInfo.m_pDwRect, pageInfo.m_pMarket);
		
		// 创建更新定时器
		if(RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType) && m_pContainer == null) // 如果是嵌套在容器中的第一支股票，不创建自己的定时器
		{
			StartRefreshTimer(this, nHQRefreshTime);
		}
		
		super.createBackReq(IsBg);
		// Sends a new request only for show types 0 and 3. getInfo sets 3 when the answer's
		// Direction is 2.
		if(pageInfo.m_nShowType == 0 || pageInfo.m_nShowType == 3)
			createReq(IsBg);
	}
    /////////////////////////////////////////////////////////////////////////////////
    //
    // 函数名：		setStrReq()
    // 功能：		重新设置页面并发送请求
    // 参数：		hsstring - 非空时才处理
    // 返回值：		无
    //
    //////////////////////////////////////////////////////////////////////////////////
    @Override
    public void setStrReq(String hsstring)
    {
    	// An empty argument leaves the page unchanged.
    	if (!Pub.IsStringEmpty(hsstring))
    	{
    		// Actions 20196, and those IsHtscZjlxBlockZhishu accepts, become page 1208. All others
    		// stay 1505.
    		pageInfo.m_nPageType = 1505;

    		nHqMenuAction = Pub.parseInt(Pub.GetParam("PARAM_HQMENUACTION", true));
    		pageInfo.m_sInfoString = Pub.GetParam("PARAM_INFOSTRING", true);
    		
    		if (nHqMenuAction == 20196 || Rc.IsHtscZjlxBlockZhishu(nHqMenuAction))
    		{
    			pageInfo.m_nPageType = 1208;
    		}
    		else
    		{
    			pageInfo.m_nPageType = 1505;
    		}
			// Clearing the cached titles and selected column makes setTitleSort rebuild and search
			// again for the new page.
			SortColInfo = null;
			SortColSelIndex = -1;
			// Must follow the page-type change, because setDefSort's defaults depend on it.
			setDefSort();
	    	// Starts from position 0, while GoToTitleSort uses 1.
	    	pageInfo.m_nSortStartPos = 0;
	    	m_bUpPage = false;
	    	bForceResetTableData = true;						// 如果需要重设表格数据，此处true
	    	bNeedScrollToZero = true;
			createReq(false);
			
			String tmpTitle = Pub.GetParam("PARAM_TITLE", true);
			if (!Pub.IsStringEmpty(tmpTitle))
				pageInfo.m_sTitle = tmpTitle;
			// 发送请求强制更新标题
			setTitle();
    	}
    }
    
    /////////////////////////////////////////////////////////////////////////
	//
	// 函数名：			OpenMarket
	// 功能：			按市场类型重新设置页面并发送请求
	// 参数：			nMarket - 市场类型
	// 返回:			
	//
	////////////////////////////////////////////////////////////////////////
	@Override
	public void OpenMarket(int nMarket)
	{
		// A negative market is ignored. Otherwise the value becomes the page type itself, and
		// sorting is reset as in setStrReq, but without forcing a scroll to zero.
		if(nMarket >= 0)
		{
			pageInfo.m_nPageType = nMarket;
			SortColInfo = null;
			SortColSelIndex = -1;
			setDefSort();
			pageInfo.m_nSortStartPos = 0;
			m_bUpPage = false;
			bForceResetTableData = true;						// 如果需要重设表格数据，此处true
			createReq(false);
			String tmpTitle = Pub.GetParam("PARAM_TITLE", true);
			if (!Pub.IsStringEmpty(tmpTitle))
				pageInfo.m_sTitle = tmpTitle;
			// 发送请求强制更新标题
		   setTitle();
		}
	}
	
	///////////////////////////////////////////////////////
	//
	// 函数名：			ResizePage
	// 功能：			大小变化时，重新设置页面大小
	// 参数：			rect - 内部显示的页面实际大小
	//					StockCode - 股票代码
	// 返回值：			无
	//
	///////////////////////////////////////////////////////
	@Override
	public void ResizePage(CRect rect, String StockCode)
	{
		// A null rect keeps the current body size. A new Scroller replaces the old one before the
		// visible rows are recomputed.
		if(rect != null) m_pBodyRect = rect;
		m_pScroller = new Scroller(getContext());
    	PadMaxRows();
		
    	setTitle();
	}
	
    ///////////////////////////////////////////////////////
	//
	// 函数名：			setTitle
	// 功能：			设置标题
	// 参数：			无
	// 返回值：			无
	//
	///////////////////////////////////////////////////////
	@Override
	public void setTitle()
	{
    	// Fallback order: the existing title, then PARAM_TITLE, then a default for the page type,
    	// and for other page types PARAM_TITLE again.
    	if(pageInfo.m_sTitle == null || pageInfo.m_sTitle.equals(""))
    	{
	    	pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
	    	if(pageInfo.m_sTitle == null || pageInfo.m_sTitle.equals(""))
	    	{
	    		switch(pageInfo.m_nPageType)
				{
	    		case 1001:
				case 1516:
					pageInfo.m_sTitle = "我的自选";
					break;
				case 1005:
					pageInfo.m_sTitle = "综合排名";
					break;
				case 1007:
					pageInfo.m_sTitle = "全球市场";
					break;
				case 1009:
					pageInfo.m_sTitle = "最近浏览";
					break;
				case 1179:
					pageInfo.m_sTitle = "场外基金";
					break;
				case 1008: // 大盘指数
					pageInfo.m_sTitle = "大盘指数";
					break;
				default:
					pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
					break;
				}
	    	}
    	}
    	
    	// Upper-casing changes only Latin letters, so the Chinese defaults stay the same.
    	pageInfo.m_sTitle = pageInfo.m_sTitle.toUpperCase();
    	// Inside a layout the title is stored but not shown from here.
    	if(!bIsInLayout) setSelfTitle();
	}

	public void setSelfTitle()
	{
		 // Appends the extra title text, such as a suffix set by the base class, and leaves the
		 // other two title fields empty.
		 setTitle(pageInfo.m_sTitle + pageInfo.m_sExtTitle, "", "");			// 设置标题
		}
	
    ///////////////////////////////////////////////////////
	//
	// 函数名：			initSubData
	// 功能：			各个页面特殊处理，从标准版中去除
	// 参数：			无
	// 返回值：			无
	//
	///////////////////////////////////////////////////////
	@Override
	public void initSubData()
	{
		// Both branches call setTitleSort, so every page type gets the same title sort setup.
		switch(pageInfo.m_nPageType)
		{
			case 1009: // 最近浏览
			case 1516: // 自选
				setTitleSort();
				break;
			default:
				setTitleSort();
				break;
		}
	}
	
    ///////////////////////////////////////////////////////
	//
	// 函数名：			setTitleSort
	// 功能：			设置标题排序
	// 参数：			无
	// 返回值：			无
	//
	///////////////////////////////////////////////////////
	public void setTitleSort()
	{
		if(SortColInfo == null)
		{
			// Each entry holds the column title, a placeholder and the sort command. The command
			// minus 1040 must equal pageInfo.m_nSortType for the title to match.
			String[][] nSortColInfo = 
			{
					{"幅度", "-1", "1040"},
					{"涨幅", "-1", "1040"},
					{"涨跌幅", "-1", "1040"},
					{"今日涨幅", "-1", "1040"},
					{"今日跌幅", "-1", "1040"},
					{"振幅", "-1", "1041"},
					{"总手", "-1", "1042"},
					{"量比", "-1", "1043"},
					{"总额", "-1", "1044"},
					{"委比", "-1", "1045"},
					{"换手", "-1", "1046"},
					{"代码", "-1", "1047"},
					{"名称", "-1", "1047"},
					{"股票名称", "-1", "1047"},
					{"日期", "-1", "1047"},
					{"股票简称", "-1", "1047"},
					{"买入人数", "-1", "1047"},
					{"卖出人数", "-1", "1047"},
					{"关注人数", "-1", "1047"},
					{"上涨天数", "-1", "1047"},
					{"下跌天数", "-1", "1047"},
					{"总涨幅", "-1", "1047"},
					{"总跌幅", "-1", "1047"},
					{"最新", "-1", "1048"},
					{"最新价", "-1", "1048"},
					{"净流入", "-1", "1081"},
					{"3日涨幅", "-1", "1112"},
					{"10日涨幅", "-1", "1113"},
					{"增仓比例", "-1", "1090"},
					{"增仓占比", "-1", "1090"},
					{"排名", "-1", "1100"},
					{"当日排名", "-1", "1100"},
					{"3日排名", "-1", "1100"},
					{"10日排名", "-1", "1100"},
			};
			// The table is built once and kept until setStrReq or OpenMarket clears it.
			SortColInfo = nSortColInfo;
		}
		
		// The search runs when no column is chosen yet, or on every call while Lead is "0".
		if((SortColSelIndex < 0) || sHqPaimingChangeColumn.equals("0"))///0和1对应资讯设置中排名变化字段
		{
			for( int i = 0; i < SortColInfo.length; i++)				// 找出属于哪个标题行
			{
				// For example, "振幅" with command 1041 maps to sort type 1. The first title in
				// table order that matches both the sort type and a header cell wins, so for sort
				// 0 "幅度" beats "涨幅". With no match the index stays unchanged. Needs a grid with a
				// header row.
				int nSortType = Pub.parseInt(SortColInfo[i][2]) - 1040;		// 排序标志值对应的就是N个项
				if(pageInfo.m_nSortType == nSortType)
				{
					for(int j = 0; j < pageInfo.m_pDwRect[0].length; j ++)
					{
						if(SortColInfo[i][0].equals(pageInfo.m_pDwRect[0][j])) // 符合条件
						{
							SortColSelIndex = j;
							return;
						}
					}
				}
			}
		}
	}
	
	private void setMarket()
	{
		// Only page 1001 sets the sort market (56). Other pages keep the current value.
		switch(pageInfo.m_nPageType)
		{
		case 1001:// 自选
			pageInfo.m_nSortMarket = 56;
			break;
		}
	}
	
	// 设置默认排序
	public void setDefSort()
	{
		// A PARAM_SORT value of 0 or more encodes both the field and the direction. Otherwise
		// page-type defaults apply.
		int pParam_sort = Pub.parseInt(Pub.GetParam("PARAM_SORT", false));
		if (pParam_sort > -1)
		{
			// Values of 10000 or more also force Lead to "0" and are divided down and stored back.
			// For example, 30000 becomes 3, which gives sort 1 and direction 1.
			if (pParam_sort >= 10000)
			{
				sHqPaimingChangeColumn = "0";
				pParam_sort = pParam_sort/10000;
				Pub.SetParam("PARAM_SORT", pParam_sort+"");
			}
			// For example, 5 gives sort type 2 and direction 1.
			pageInfo.m_nSortType = (short)(pParam_sort/2);
			pageInfo.m_nUpDown = (short)(pParam_sort%2);
		}
		else
		{
			switch(pageInfo.m_nPageType)
			{
				case 1516: // 我的自选
					pageInfo.m_nSortType = 9;
					pageInfo.m_nUpDown = 1;
					break;
				case 1008: // 大盘指数
					pageInfo.m_nSortType = 7;
					pageInfo.m_nUpDown = 1;
					break;
				case 1505: 
				case 1208:
					pageInfo.m_nSortType = 0;
					pageInfo.m_nUpDown = 1;
					break;
				case 1009: // 最近浏览
					pageInfo.m_nSortType = 9;
					pageInfo.m_nUpDown = 0;
					break;
				// These pages set only the sort field and keep the current direction. Unlisted
				// page types keep both values.
				case 1001:  //自选股
				case 1007:  //全球市场
				case 1173:
				case 1175:
					pageInfo.m_nSortType = 7;
					break;
			}
		}
	}
	
    ///////////////////////////////////////////////////////
    //
    // 函数名：			setData
    // 功能：			设置发送的数据包内容
    // 参数：			req - 发送的数据包
    // 返回值：			null
    //
    ///////////////////////////////////////////////////////
	@Override
	public byte[] setData(Req req) throws Exception 
	{
		// Must run first so page 1001 sends market 56 in setSelf.
		setMarket();
		// 设置发送的数据包内容
		switch(pageInfo.m_nPageType)
		{
		case 1005: // 客户综合排名
		case 1177:
		case 1179:
		case 1001:// 自选
		case 1040: // 涨幅
		case 1041: // 振幅
		case 1042: // 总手
		case 1044: // 总额
		case 1043: // 量比
		case 1045: // 委比
		case 1046: // 换手
		case 1047: // 代码
			return setSelf(req);
			
		case 1181:
		case 1182:
		case 1208:
		case 1505:
		case 1008: // 大盘指数
			return setBlockZhishu(req);
			
		case 1516: // 我的自选
			// A non-empty own-stock list falls through to setRecentStock, which sends
			// Rc.m_vUserStock. Every builder returns null and fills the request's fields instead.
			if(m_bUserStockEmpty)
				return setSelf(req);
		case 1009:
			return setRecentStock(req);
		}
		
		// Unlisted page types add no fields.
		return null;
	}
	
    ///////////////////////////////////////////////////////
    //
    // 函数名：			getData
    // 功能：			接收服务器返回的数据包，并且处理
    // 参数：			req - 响应的数据包
    // 返回值：			无
    //
    ///////////////////////////////////////////////////////
	@Override
	public synchronized void getData(Req req) throws Exception 
	{
		// Actions 20191 to 20199 and 20600 to 20699 are parsed by getInfo. All others go through
		// getSelf.
		switch(req.action)
		{
			case 20191:
			case 20192:
			case 20193:
			case 20194:
			case 20195:
			case 20196:
			case 20197:
			case 20198:
			case 20199:
				getInfo(req);
			break;
			default:
				if(req.action >= 20600 && req.action <= 20699) {
					getInfo(req);						// 去掉无用信息，获取有用信息
				} else {
	        		getSelf(req);							// 获取自选股数据
	        		
	        		// The first answer after an empty local list fills Rc.m_vUserStock from data
	        		// rows 1 onward. The market index is i-1 because the market array has no
	        		// header entry, and stocks already in the list are skipped. Clearing the flag
	        		// switches later requests to action 60.
	        		if(m_bUserStockEmpty) // 证明是自选股
	        		{
	        			m_bUserStockEmpty = false;
		        		if(pageInfo.m_pDwRect != null) 
		        		{
		        			for(int i = 1; i < pageInfo.m_pDwRect.length; i ++)
		        			{
		        				StockStruct st = new StockStruct(pageInfo.m_pDwRect[i][0], pageInfo.m_pDwRect[i][pageInfo.m_pDwRect[i].length-1], pageInfo.m_pMarket[i-1]);
		        				if(!st.exist(Rc.m_vUserStock))
		        					Rc.m_vUserStock.addElement(st);			// 添加自选股到本地记录
		        			}
		        		}
	        		}
				}
        		break;
		}
		// 子类处理以后的操作
		TztLog.e("m_nSortStartPos", "getData()");
		// Runs after parsing so the base class sees the new rows.
		dealAfterGetData(req);
		
		// Only page types below 1500 on non-phone devices start a timer here, and only if none
		// exists and no container is set.
		if (pageInfo.m_nPageType<1500) 
		{
			// 创建更新定时器
			if (RefreshTimer == null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(pageInfo.m_nPageType) && m_pContainer == null) // 如果是嵌套在容器中的第一支股票，不创建自己的定时器
			{
				StartRefreshTimer(this, nHQRefreshTime);
			}
		}
	}
    
    ///////////////////////////////////////////////////////
    //
    // 函数名：			setSelf
    // 功能：			发送自选股数据包并设置内容
    // 参数：			req - 发送的数据包
    // 返回值：			null
    //
    ///////////////////////////////////////////////////////
	private byte[] setSelf(Req req) throws Exception
	{
		try 
		{
			req.addFunction();
			req.SetString("StartPos", pageInfo.m_nSortStartPos + ""); // 开始位置
			
			// On own-stock pages ErrorNo is "0", and an empty local list asks for up to 1000 rows
			// so the whole server list arrives at once.
			int nMaxCount = ShowSelfCount; // 显示个数
			String SelfArray = "";
			if (pageInfo.m_nPageType == 1001 || pageInfo.m_nPageType == 1516)
			{
				SelfArray = "0";
				if (m_bUserStockEmpty)
				{
					nMaxCount = 1000;
				}
			}

			req.SetString("MaxCount", nMaxCount + ""); // 最大个数

			req.SetString("ErrorNo", SelfArray);		// 错误码
			req.SetString("StockIndex", pageInfo.m_nSortMarket + ""); // 市场
			req.SetString("AccountIndex", pageInfo.m_nSortType + ""); // 排序字段
			req.SetString("DeviceType", sortdirection); // 
			req.SetString("Direction", pageInfo.m_nUpDown + ""); // 数组方向
			req.SetString("Lead", sHqPaimingChangeColumn);
			req.SetString("NewMarketNo", "1");
			
			if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
			{
				// For QuanShangID 1600 or 1602, action 89 also sends the last trade account.
				if (req.action == 89) {
					req.SetString("Account", record.m_lastTradeAccount); //输入输出
				}
			}
			
			TztLog.e("m_nSortStartPos", pageInfo.m_nSortStartPos+"");
		} catch (Exception e) {

			// Errors are logged and not rethrown, so the request can go out with only some of its
			// fields.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		TztLog.e("TableSort", "d.m_nSortType=" + pageInfo.m_nSortType);
		TztLog.e("TableSort", "d.m_nUpDown=" + pageInfo.m_nUpDown);
		return null;
	}
	
	// 设置板块指数、大盘指数的请求内容
	public byte[] setBlockZhishu(Req req) throws Exception
	{
		req.addFunction();
		req.SetString("StartPos", pageInfo.m_nSortStartPos +""); 
		req.SetString("MaxCount", ShowSelfCount + ""); 
		req.SetString("AccountIndex", pageInfo.m_nSortType + ""); 
		req.SetString("Direction", pageInfo.m_nUpDown + "");
		// Sends the info string as StockCode. Lead is left out only for action 20197. This builder
		// has no catch, so exceptions reach the caller.
		req.SetString("StockCode", pageInfo.m_sInfoString);
		req.SetString("DeviceType", sortdirection);
		if (req.action != 20197) 
		{
			req.SetString("Lead", sHqPaimingChangeColumn);
		}
		req.SetString("NewMarketNo", nLocalStockType+"");
		TztLog.e("m_nSortStartPos", pageInfo.m_nSortStartPos+"");
		TztLog.e("TableSort", "d.m_nSortType=" + pageInfo.m_nSortType);
		TztLog.e("TableSort", "d.m_nUpDown=" + pageInfo.m_nUpDown);
		return null;
	}
	
	// 设置最近浏览股票的内容，直接取本地的最近浏览股票进行处理
	private byte[] setRecentStock(Req req)throws Exception
	{
		Vector<StockStruct> vUserStock = null;
		switch(pageInfo.m_nPageType)
		{
		case 1009:
			// The file is read only when the list is null. An empty list is then filled with the
			// preset default stocks.
			if(Rc.m_vRecentStock == null)
			{
				record.ReadRecentStock();
			}
			// 添加预置数据
			if (Pub.IsVectorEmpty(Rc.m_vRecentStock)) 
			{
				String strCode = Rc.getMapValue().get("defaultselfstock", 0);	// 读取预置的默认自选股
				if (!Pub.IsStringEmpty(strCode)) 
				{
					strCode = Pub.btnStr2MenuStr(strCode);
					// Commas become "|" and the record count is the number of carriage returns
					// (char 13). Fields 0, 1 and 2 of each non-null parsed row build one
					// StockStruct.
					strCode = strCode.replace(",", "|");
					int nIcoCount = Req.CharCount(strCode, (char)13);

					String[][] counts = Req.parseDealInfo(strCode, nIcoCount);
					for (int i = 0; i < counts.length; i++) 
					{
						if (counts[i] != null)
								Rc.m_vRecentStock.add(new StockStruct(counts[i][0], counts[i][1], counts[i][2]));
					}
				}
			}
			vUserStock = Rc.m_vRecentStock;
			break;
		case 1516: // 我的自选
			if(Pub.IsVectorEmpty(Rc.m_vUserStock))
			{
				// An empty own-stock list is filled from the local defaults before sending.
				record.InitLocalSelfStock();
			}
			vUserStock = Rc.m_vUserStock;
			break;
		}
		// The chosen list becomes the Grid string sent to the server.
		String stockList = record.GetRecentStockString(vUserStock);
	try {
			req.addFunction();
			req.SetString("StartPos", pageInfo.m_nSortStartPos + ""); // 最开始请求的第一条记录
			req.SetString("MaxCount", ShowSelfCount + "");		// 本次请求的记录数
			req.SetString("Grid", stockList);
			req.SetString("StockIndex", "1");
			req.SetString("DeviceType", sortdirection);
			req.SetString("AccountIndex", pageInfo.m_nSortType + "");
			req.SetString("Direction", pageInfo.m_nUpDown + "");
			req.SetString("Lead", sHqPaimingChangeColumn);
			req.SetString("NewMarketNo", "1");
			TztLog.e("stockList", stockList+"UserStockCanvas");
			TztLog.e("m_nSortStartPos", pageInfo.m_nSortStartPos+"");
		} catch (Exception e) {

			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		TztLog.e("TableSort", "d.m_nSortType=" + pageInfo.m_nSortType);
		TztLog.e("TableSort", "d.m_nUpDown=" + pageInfo.m_nUpDown);
		return null;
	}
   
	///////////////////////////////////////////////////////
	//
	// 函数名：			getInfo
	// 功能：			获取数据后功能处理
	// 参数：			req - 获取数据包
	// 返回值：			true - 操作成功
	//
	///////////////////////////////////////////////////////
    private boolean getInfo(Req req) throws Exception
    {
    	// 获取相应的重要信息
		int type = req.Ans.GetInt("Direction");
		// Direction 1 maps to show type 1, Direction 2 to 3, and anything else to 2. Only show
		// type 3 parses rows here and later makes createBackReq request again.
		if (type == 1)
		{
			pageInfo.m_nShowType = 1;
		}
		else if (type == 2)
		{
			pageInfo.m_nShowType = 3;
		}
		else
		{
			pageInfo.m_nShowType = 2;
		}
		if(pageInfo.m_nShowType == 3) 
		{
			getSelf(req);				// 获取有用信息
			// No rows shows a message and returns false. More rows than ShowSelfCount are counted
			// as ShowSelfCount.
			if(pageInfo.m_nAnsCount == 0) 
			{ // 没有记录
	        	SetReqErrorMsg("处理成功，查无记录!", 3, req);
				return false;
			}
			
			else if(pageInfo.m_nAnsCount > ShowSelfCount)
			{
				pageInfo.m_nAnsCount = ShowSelfCount;
			}
		}
		return true;
	}
    
    @Override
    public void SetReqErrorMsg(String strMsg, int nModal, Req pReq)
	{
		// 重载父类方法的实现
		super.SetReqErrorMsg(strMsg, nModal, pReq);
	}
    
    ///////////////////////////////////////////////////////
    //
    // 函数名：			CancelRefreshTimer
    // 功能：			停止刷新定时器
    // 返回值：			无
    //
    ///////////////////////////////////////////////////////
    @Override
    public void CancelRefreshTimer()
    {
    	// A nested canvas refreshes through its container, so stopping this canvas also stops the
    	// container's timer.
    	super.CancelRefreshTimer();
    	
    	if(m_pContainer != null)
    	{
    		m_pContainer.CancelRefreshTimer();
    	}
    }
}
