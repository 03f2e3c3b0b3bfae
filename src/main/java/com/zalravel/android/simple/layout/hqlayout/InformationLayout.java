/*
 * Shows paged lists of news and info items for many page types. It builds their server requests,
 * parses the returned grids and routes taps to detail pages. createReq picks an action from
 * pageInfo.m_nPageType once SetMarket has set pageInfo.m_sInfoString, and setData fills the
 * request fields. getData then splits the reply into parallel lists (ids, titles, actions, times
 * and the info-center columns), and doDealAfterGetData turns those lists into ListViewItem rows
 * for the drag list adapter. Scrolling to the end advances pageInfo.m_nSortStartPos and requests
 * again, and collectList appends each later page to the lists. Navigation state is shared through
 * Rc.m_nInfoPageNo, record.m_arrInfoId and Pub parameters: a tap saves it and createBackReq
 * restores it.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A LayoutBase page whose behaviour is chosen almost entirely by pageInfo.m_nPageType. Most
 * methods switch on it, so the cases for one page type are spread over SetMarket, createReq,
 * setData, getData, doDealAfterGetData and setTitle, and they must agree with each other.
 */
public class InformationLayout extends LayoutBase {
	// 投资教育资讯参数
	private String m_sEduInfostring = "\r\nmenu_kind=3";

	/**
	 * Info string that SetMarket sends for page type 1944 at the top level. setData then routes
	 * 1944 to setInfoCenter or setF10Info, depending on Rc.cfg.m_bInfoType.
	 */
	private String m_sWstInfostring = "S";

	/**
	 * Sent as the op_type field by setInfoCenter. createReq resets it to "0" on each call and sets
	 * "1" only for the page types in its long fall-through group, so it has to be set before
	 * setData builds the request.
	 */
	private String op_type;
	
	//分页请求数
	private int ReqCount = 10;

	//本次显示的数量
	private int nShowInfoCount = -1;
	// 排序方向（默认0）
	public String sortdirection = "0";

	// 自定义菜单代码
	private String m_sInfoCustomId = "";

	// 订阅或退订的栏目代码
	private String m_sMenuId = "";

	// 订阅或退订的自定义菜单代码
	private String m_sInfoCenterStatusCustomId = "";

	// 资讯中心的背景色
	private int m_nInfoCenterBgColor = Pub
			.getColor(getContext(), "tzt_info_color");

	// 收件箱&收藏夹 信息
	public ArrayList<String> m_pInfoCenterUrl = new ArrayList<String>();

	/**
	 * The m_pInfoCenter* lists, m_pInfoTime, m_pInfoSocID and m_pInfoType are read with the same
	 * row index as pageInfo.m_pInfoTitle. An insertion or removal therefore has to touch them
	 * together, as the delete cases in DealDialogAction do.
	 */
	public ArrayList<String> m_pInfoCenterContent = new ArrayList<String>();

	/**
	 * Subscription flag per column row, toggled between "0" and "1" by getData after a 41033
	 * reply. setinfoCenterStateImage maps "1" to the on icon and any other value to the off icon.
	 */
	public ArrayList<String> m_pInfoCenterState = new ArrayList<String>();

	/**
	 * Last-level flag per column row. "0" marks a last-level column, which shows the subscription
	 * icon and on click opens page 1151 (or 1527 for an id of "yj") instead of another 1150 menu
	 * level.
	 */
	public ArrayList<String> m_pInfoCenterlast = new ArrayList<String>();

	/**
	 * Per-article scan type, parsed with Pub.parseInt in dealListViewClick. 4 opens a URL page, 3
	 * a download dialog, 2 page 1153, and 1 page 1152 with the id as info string; any other value
	 * only marks the row read.
	 */
	public ArrayList<String> m_pInfoCenterScanType = new ArrayList<String>();

	/**
	 * Per-article download kind. Values 1 to 4 pick the row icon in doDealAfterGetData, and any
	 * other value widens the title instead. The raw value is also passed to the download dialog
	 * 932.
	 */
	public ArrayList<String> m_pInfoCenterDownLoad = new ArrayList<String>();

	/**
	 * Read-state key per article. It is matched against column 0 of the
	 * record.GetInfoCenterHaveRead rows and passed to SetInfoCenterHaveRead.
	 * addIncoCenter2ArrayList appends to this list without replacing it first; ResizePage is where
	 * it gets cleared.
	 */
	public ArrayList<String> m_pInfoCenterIndex = new ArrayList<String>();

	/**
	 * Display time per row. parseInfo takes it from the text before "] " in the title column;
	 * addIncoCenter2ArrayList takes it from column 5 and uses an empty string when that column is
	 * missing.
	 */
	public ArrayList<String> m_pInfoTime = new ArrayList<String>();

	/**
	 * Together with m_pInfoType: when both are non-empty for the clicked row, dealListViewClick
	 * sends a 41048 detail request instead of opening the row locally.
	 */
	public ArrayList<String> m_pInfoSocID = new ArrayList<String>();

	public ArrayList<String> m_pInfoType = new ArrayList<String>();

	// 首次加载标志
	private boolean m_bFirst = true;

	// 资讯中心详情参数
	private String op_SocID;

	/**
	 * With op_SocID, holds the clicked info-center row's socid and upper-cased type.
	 * setInfoCenterDetail reads them later to fill the 41048 request, and getData passes them on
	 * to getInfoCenterDetail.
	 */
	private String op_InfoType;

	/**
	 * Defaults to true. On pad with page 1511 it is true only when config value tztinfohsstring is
	 * "3". doDealAfterGetData checks it before auto-opening the first row of page 1215.
	 */
	private boolean m_bThreeInfoFirst = true;

	// 资讯的字符串
	private String strReqData;

	/**
	 * Stock code the 1511/1021 list was loaded for. createReq compares it with
	 * FormBase.m_StockCode to notice a stock switch and reload.
	 */
	private String m_CurrStockCode;

	/**
	 * Page types listed in config comminfotitle, whose first list page is cached through
	 * record.GetShiShiJiePan and SetShiShiJiePan. getData sets it to null after the first reply
	 * for such a page, so the cache is written once per layout instance.
	 */
	private int[] nPeiZiPageType;

	/**
	 * Sets the paging size and info-center state before onInit builds the list, then sets the
	 * title. Both onInit and setTitle read the page type and the fields set here.
	 */
	public InformationLayout(Activity activity, View view, int pageType,
			CRect rect) {
		super(activity, view, rect, pageType, false);
		pageInfo.m_nShowType = 1;
		this.pageInfo.m_nPageType = pageType;

		// 根据一屏能显示的行数，调整查询请求的个数
		ReqCount = m_pBodyRect.Height() / record.getLineHeight() * 2;
		// ReqCount is twice the number of rows that fit in the body, with a floor of 10. For a 600
		// px body and 40 px lines it is 600 / 40 * 2 = 30. For a 100 px body it is 2 * 2 = 4,
		// which is raised to 10.
		if (ReqCount < 10) {
			ReqCount = 10;
		}
		// 资讯中心 信息
		if (IsInfoCenter()) {
			this.setBackgroundColor(m_nInfoCenterBgColor);
			m_sInfoCustomId = Pub.GetParam("PARAM_ACCOUNT_COMPANY", true);
			// The inbox (1154) and favorites (1155) pages load their rows from locally stored text
			// into strReqData here. createReq later parses that text without a network request.
			if (pageInfo.m_nPageType == 1154) {
				String dialogtitle = Pub.GetParam("PARAM_PUSH_TITLE", true);
				strReqData = record.GetInfoCenterNoRead();
				// For the inbox, m_bFirst stays true only when a push title parameter is present.
				// That makes doDealAfterGetData open the first message automatically, and it also
				// gates reading comminfotitle below.
				m_bFirst = !Pub.IsStringEmpty(dialogtitle);
			} else if (pageInfo.m_nPageType == 1155) {
				Pub.SetParam("PARAM_TITLE", "我的收藏");
				strReqData = record.GetInfoCenterMyNews();
			} else if (pageInfo.m_nPageType == 1150) {
				// When page 1150 opens at the top level (Rc.m_nInfoPageNo is -1), the shared
				// record.m_arrInfoId gets a new empty list.
				if (Rc.m_nInfoPageNo == -1) {
					record.m_arrInfoId = new ArrayList<String>();
				}
			}
		}

		// pad 三条信息联动标志
		if (!Rc.cfg.IsPhone && pageInfo.m_nPageType == 1511) {
			m_bThreeInfoFirst = "3".equals(Rc.getMapValue().get(
					"tztinfohsstring", 0));
		}

		// 获取配置的 实时解盘 栏目
		if (m_bFirst) {
			String[][] tmp;
			String m_sMenuStr = Rc.getMapValue().get(
					"comminfotitle", 3);
			// Each row of the comminfotitle config is split into columns, and column 1 is parsed
			// as a page type. A null split result leaves nPeiZiPageType null.
			tmp = Pub.SplitStr2Array(m_sMenuStr);
			if (tmp != null) {
				nPeiZiPageType = new int[tmp.length];
				for (int i = 0; i < tmp.length; i++) {
					nPeiZiPageType[i] = Pub.parseInt(tmp[i][1]);
				}
			}
		}
		// onInit builds the list view and bottom bar from the page type and the buttons found by
		// setToolBar. setTitle then fills pageInfo.m_sTitle with a default chosen by page type.
		onInit();
		setTitle();
	}

	// 判断是否为资讯中心
	public boolean IsInfoCenter() {
		// The four info-center page types. 1150 and 1151 show column menus and lists, 1154 is the
		// inbox and 1155 the favorites. They get the info-center background color and their own
		// row layout in addIncoCenter2ArrayList.
		return pageInfo.m_nPageType == 1150
				|| pageInfo.m_nPageType == 1151
				|| pageInfo.m_nPageType == 1154
				|| pageInfo.m_nPageType == 1155;
	}

	/**
	 * For the stock-bound pages 1511 and 1021, the old rows are dropped first so the new stock's
	 * items replace them. Every page then issues a fresh createReq.
	 */
	@Override
	public void RefreshTradeStockInfo() {
		switch (pageInfo.m_nPageType) {
		case 1511:
		case 1021:
			ClearData();
			break;
		}
		createReq(false);
	}

	// 清除 数据
	public void ClearData() {
		// Replaces the four base lists with new empty ones, then calls doDealAfterGetData with a
		// local, unsent Req whose action is 81 for 1021, 82 for 1511 and 0 otherwise. Because the
		// title list is now empty, this class's doDealAfterGetData skips its whole body, so mList
		// is only rebuilt by the next reply.
		pageInfo.m_pInfoId = new ArrayList<String>();
		pageInfo.m_pInfoTitle = new ArrayList<String>();
		m_pInfoTime = new ArrayList<String>();
		pageInfo.m_pInfoAction = new ArrayList<String>();
		int nAction = 0;
		switch (pageInfo.m_nPageType) {
		case 1021:
			nAction = 81;
			break;
		case 1511:
			nAction = 82;
			break;
		}
		doDealAfterGetData(new Req(nAction, 0, this));
	}

	// 切换页面
	@Override
	public void ResizePage(CRect newrect, String StockCode) {
		// Resets the page for a new body rect or stock. Pages 1216, 1214 and 1508 get m_bFirst
		// back so their first item is opened again after the reload, mList is dropped, and every
		// row list is emptied in place. Because clear() empties the list objects themselves,
		// another holder of the same reference, such as record.m_arrInfoId after a click, sees
		// them empty too.
		if (newrect != null)
			m_pBodyRect = newrect;
		if (this.pageInfo.m_nPageType == 1216
				|| this.pageInfo.m_nPageType == 1214
				|| this.pageInfo.m_nPageType == 1508) {
			m_bFirst = true;
		}
		mList = null;
		if (pageInfo.m_pInfoId != null) {
			pageInfo.m_pInfoId.clear();
		}
		if (pageInfo.m_pInfoTitle != null) {
			pageInfo.m_pInfoTitle.clear();
		}
		if (pageInfo.m_pInfoAction != null) {
			pageInfo.m_pInfoAction.clear();
		}
		if (m_pInfoCenterScanType != null) {
			m_pInfoCenterScanType.clear();
		}
		if (m_pInfoCenterIndex != null) {
			m_pInfoCenterIndex.clear();
		}
		if (m_pInfoCenterDownLoad != null) {
			m_pInfoCenterDownLoad.clear();
		}
		if (m_pInfoTime != null) {
			m_pInfoTime.clear();
		}
		if (m_pInfoCenterUrl != null) {
			m_pInfoCenterUrl.clear();
		}
		if (m_pInfoCenterContent != null) {
			m_pInfoCenterContent.clear();
		}
		if (m_pInfoCenterState != null) {
			m_pInfoCenterState.clear();
		}
		if (m_pInfoCenterlast != null) {
			m_pInfoCenterlast.clear();
		}
		if (pageInfo.m_pInfoCustomId != null) {
			pageInfo.m_pInfoCustomId.clear();
		}
		if (m_pInfoSocID != null) {
			m_pInfoSocID.clear();
		}
		if (m_pInfoType != null) {
			m_pInfoType.clear();
		}
		RefreshTradeStockInfo();
	}

	@Override
	public void OpenMarket(int market) {
		// A non-negative market sends the page back to its top level by setting Rc.m_nInfoPageNo
		// to -1, which SetMarket copies into pageInfo.m_nInfoPageNo on the next createReq.
		// Negative values are ignored.
		if (market >= 0) {
			Rc.m_nInfoPageNo = -1;
			createReq(false);
		}
	}

	// 请求 资讯
	@Override
	public void createReq(boolean orderFlag) {
		// 登录弹出框
		if (record.CheckLoginPopupWindow(pageInfo.m_nPageType, orderFlag,
				record.getViewGroup(m_pView))) {
			// When the login check shows its popup, no request is sent now.
			return;
		}
		// For the stock-bound pages, the first call records the current stock. If the stock has
		// changed since, RefreshTradeStockInfo clears the rows and calls createReq again; on that
		// second pass the codes match, so the request goes ahead.
		if (pageInfo.m_nPageType == 1511
				|| pageInfo.m_nPageType == 1021) {
			if (Pub.IsStringEmpty(m_CurrStockCode)) {
				m_CurrStockCode = FormBase.m_StockCode;
			}

			// 切换股票后，清除数据，重拉数据
			if (!Pub.IsStringEmpty(m_CurrStockCode)
					&& !m_CurrStockCode.equals(FormBase.m_StockCode)) {
				m_CurrStockCode = FormBase.m_StockCode;
				RefreshTradeStockInfo();
				return;
			}
		}
		// Marks that this layout has sent a request. SetReqErrorMsg checks the flag before calling
		// sendData(false, true, 100).
		m_bHaveSending = true;
		// SetMarket has to run before the switch. Cases 1013, 1210, 1215, 1217 and 1219 test
		// pageInfo.m_sInfoString, and 1021 and 1216 test pageInfo.m_nInfoPageNo, and SetMarket
		// sets both.
		SetMarket(); // 获取绑定数据
		Req j = null;
		op_type = "0";
		switch (pageInfo.m_nPageType) {
		case 1012:
		case 1218:
		case 1530:
			// The action is 40130 when Rc.cfg.m_bInfoType is set and 80 otherwise. setData then
			// picks the field layout for each page type.
			if (Rc.cfg.m_bInfoType) {
				j = new Req(40130, 2, this);
			} else {
				j = new Req(80, 2, this);
			}
			break;
		case 1013:
		case 1210: {
			// A non-empty PARAM_INFOSTRING parameter overrides the info string, and an empty
			// result falls back to "-1".
			String tmpInfo = Pub.GetParam("PARAM_INFOSTRING", true);
			if (tmpInfo.length() > 0) {
				pageInfo.m_sInfoString = tmpInfo;
			}
			if (pageInfo.m_sInfoString == null || pageInfo.m_sInfoString.equals("")) {
				pageInfo.m_sInfoString = "-1";
			}
			j = new Req(80, 2, this);
			break;
		}
		case 1511:
			// Only the two listed QuanShangID values use action 80 here. Any other value falls
			// through to the 1528 case and action 82.
			if (Rc.cfg.QuanShangID == 1201
					|| Rc.cfg.QuanShangID == 2502) {
				j = new Req(80, 2, this);
				break;
			}
		case 1528:
			j = new Req(82, 0, this);
			break;
		case 1021:
		case 1216:
			// At the top level (m_nInfoPageNo -1, set by SetMarket) action 81 asks for the list,
			// and inside a list action 82 is used. getData mirrors this by calling getNewInfo or
			// getNewInfoContent.
			if (pageInfo.m_nInfoPageNo == -1) {
				j = new Req(81, 0, this);
			} else {
				j = new Req(82, 0, this);
			}
			break;
		case 1217:
			// Without an info string no request object is made. createReqWithoutLink runs and j
			// stays null, so nothing is sent below.
			if (Pub.IsStringEmpty(pageInfo.m_sInfoString)) {
				createReqWithoutLink();
				break;
			}
			j = new Req(82, 0, this);
			break;
		case 1215:
		case 1219:
			// 1215 and 1219 with an info string fall through into the group below, which sets
			// op_type to "1".
			if (Pub.IsStringEmpty(pageInfo.m_sInfoString)) {
				createReqWithoutLink();
				break;
			}
		case 1214:
		case 1508:
		case 1529:
		case 1537:
		case 1542:
		case 1550:
		case 1551:
		case 1552:
		case 1553:
		case 1554:
		case 1555:
		case 1556:
		case 1557:
		case 1558:
		case 1559:
		case 1560:
		case 1561:
		case 1562:
		case 1563:
		case 1944:
			op_type = "1";
			if (Rc.cfg.m_bInfoType) {
				j = new Req(40130, 2, this);
			} else {
				j = new Req(80, 2, this);
			}
			break;
		case 1154:
		case 1155:
			// Inbox and favorites: the Req is built with the page type as its action but is never
			// sent. The stored text in strReqData is parsed as if it were a reply, with rows
			// counted by the carriage returns (character 13) in it.
			pageInfo.m_nShowType = 0;
			j = new Req(pageInfo.m_nPageType, 2, this);
			pageInfo.m_nAnsCount = Req.CharCount(strReqData, 13);
			pageInfo.m_pDwRect = Req.parseDealInfo(strReqData,
					pageInfo.m_nAnsCount);
			// 只有标题不请求
			if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length >= 1
					&& pageInfo.m_pDwRect[0].length <= 1) {
				// A first row with at most one column is treated as a header without data. The
				// parsed rows and the stored text are dropped, so the no-records message appears
				// below.
				pageInfo.m_pDwRect = null;
				strReqData = "";
			}
			// addIncoCenter2ArrayList reads m_nShowType, which was set to 0 above, so the text is
			// split as article rows (title, scan type, id, download kind, read index, and so on).
			addIncoCenter2ArrayList();
			// Exceptions from rendering are swallowed, so the empty-data message and
			// createReqWithoutLink still run before the early return.
			try {
				// 处理请求回来的数据
				dealAfterGetData(j);
			} catch (Exception e) {
			}
			if (Pub.IsStringEmpty(strReqData)) {
				showErrorMessage("查无记录", 0);
			}
			createReqWithoutLink();
			return;
		// m_sMenuId is non-empty only between the subscribe confirmation in DealDialogAction and
		// setInfoCenterState, which clears it. A normal load therefore asks for the column list
		// with 41035.
		case 1150:
		case 1151:
			if (Pub.IsStringEmpty(m_sMenuId)) {
				// 获取资讯中心栏目列表
				j = new Req(41035, 2, this);
			} else {
				// 订阅或退订资讯中心栏目
				j = new Req(41033, 2, this);
			}
			break;
		}
		// Phone-only cache path for the comminfotitle page types. On the first load with no text
		// yet, the cached first page from record.GetShiShiJiePan is shown at once, and the request
		// built above is still sent afterwards to refresh it.
		if (m_bFirst && Rc.cfg.IsPhone
				&& Pub.InArray(nPeiZiPageType, pageInfo.m_nPageType)
				&& Pub.IsStringEmpty(strReqData)) {
			strReqData = record.GetShiShiJiePan(pageInfo.m_nPageType);
			if (!Pub.IsStringEmpty(strReqData)
					&& (pageInfo.m_pInfoId == null || pageInfo.m_pInfoId.size() <= 0)) {
				pageInfo.m_nAnsCount = Req.CharCount(strReqData, 13);
				// With m_nMaxCount set to twice ReqCount, a scroll to the end before the reply
				// arrives asks for another page instead of showing the last-page message, as long
				// as fewer than 2 * ReqCount rows are shown.
				pageInfo.m_nMaxCount = ReqCount * 2;
				pageInfo.m_nShowType = 0;

				try {
					pageInfo.m_pDwRect = Req.parseDealInfo(strReqData,
							pageInfo.m_nAnsCount);
					// 信息代码处理
					List<String> pInfoId = pageInfo.m_pInfoId;
					// 信息标题处理
					List<String> pInfoTitle = pageInfo.m_pInfoTitle;
					// 时间处理
					List<String> pInfoTime = m_pInfoTime;
					// 信息动作处理（类型）
					List<String> pInfoAction = pageInfo.m_pInfoAction;
					// 重置
					pageInfo.m_pInfoId = new ArrayList<String>();
					pageInfo.m_pInfoTitle = new ArrayList<String>();
					m_pInfoTime = new ArrayList<String>();
					pageInfo.m_pInfoAction = new ArrayList<String>();
					// Each cached row needs at least two columns (id, title). A time is taken only
					// from rows with seven or more columns.
					for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
						pageInfo.m_pInfoId.add(pageInfo.m_pDwRect[i][0]);
						pageInfo.m_pInfoTitle.add(pageInfo.m_pDwRect[i][1]);
						if (pageInfo.m_pDwRect[i].length >= 7) {
							m_pInfoTime.add(pageInfo.m_pDwRect[i][6]);
						}
					}
					// 拼接两个集合
					pageInfo.m_pInfoId = (ArrayList<String>) collectList(
							pageInfo.m_pInfoId, pInfoId);
					pageInfo.m_pInfoTitle = (ArrayList<String>) collectList(
							pageInfo.m_pInfoTitle, pInfoTitle);
					// 时间处理
					if (m_pInfoTime.size() > 0) {
						// This runs only when some row had a time, which keeps m_pInfoTime an
						// empty list instead of the null that collectList returns for an empty
						// batch.
						m_pInfoTime = (ArrayList<String>) collectList(
								m_pInfoTime, pInfoTime);
					}
					pageInfo.m_pInfoAction = (ArrayList<String>) collectList(
							pageInfo.m_pInfoAction, pInfoAction);
					// 处理请求回来的数据
					dealAfterGetData(j);
				} catch (Exception e) {
				}
			}

		}
		// j is null for page types the switch does not handle and for 1217, 1215 and 1219 without
		// an info string. Otherwise orderFlag is copied into IsBg before sending.
		if (j != null) {
			j.IsBg = orderFlag;
			j.sendData();
		}
	}

	// 判断是否是网格布局的页面
	public boolean IsOnGridLayout() {
		// True for page 1528, for 1529, 1537, 1542, 1550 to 1563, and for 1944. False for every
		// other page type.
		boolean bIsOnGridLayout = false;
		switch (pageInfo.m_nPageType) {
		// 资讯类的页面（除资讯中心）
		case 1528:
		case 1529:
		case 1537:
		case 1542:
		case 1550:
		case 1551:
		case 1552:
		case 1553:
		case 1554:
		case 1555:
		case 1556:
		case 1557:
		case 1558:
		case 1559:
		case 1560:
		case 1561:
		case 1562:
		case 1563:
		case 1944:
				bIsOnGridLayout = true;
		}
		return bIsOnGridLayout;
	}

	@Override
	synchronized public void createBackReq(boolean orderFlag) {
		// Restores the shared navigation state before the base class continues. Rc.m_nInfoPageNo
		// comes from this page's own level, and record's id and custom-id lists come from the
		// parent copies that dealListViewClick saved.
		Rc.m_nInfoPageNo = this.pageInfo.m_nInfoPageNo;
		record.m_arrInfoId = this.pageInfo.m_pParentInfoId;
		record.m_pInfoCustomId = this.pageInfo.m_pParentInfoCustomId;
		// The inbox rebuilds its bottom button bar on return.
		if (pageInfo.m_nPageType == 1154) {
			addBotomBtnBar(
					IsInfoCenter() ? m_nInfoCenterBgColor : Pub.BgColor,
					0);
		}
		super.createBackReq(orderFlag);
	}

	@Override
	synchronized public void dealListViewClick(ListViewItem item) {
		record.ClosePopupWindow();
		// The tag is first taken as the index, then replaced by the position in mList of the item
		// carrying that tag (the last match wins), so the index is the row's position in mList.
		pageInfo.m_nSelIndex = Pub.parseInt(item.nTag + "");
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).nTag == item.nTag) {
				pageInfo.m_nSelIndex = i;
			}
		}
		if (pageInfo.m_nSelIndex >= 0) {
			// A null id list is rebuilt from pageInfo.m_pDwRect. If the selection still falls
			// outside the id list, the click ends without action.
			if (pageInfo.m_pInfoId == null) {
				parseInfomation();
			}
			if (pageInfo.m_pInfoId == null
					|| pageInfo.m_pInfoId.size() <= pageInfo.m_nSelIndex) {
				return;
			}
			if (pageInfo.m_nPageType == 1150) {
				// A click whose nDispType is "41033" asks to toggle the subscription, and the
				// current icon decides whether the dialog says subscribe or unsubscribe. nDispType
				// is cleared, so the next click on the row goes down the normal path.
				if ("41033".equals(item.nDispType)) {
					item.nDispType = "";
					// "消息推送"订阅
					int statusOnOff = Pub.getDrawabelID(getContext(),
							"tzt_imageselecton");
					String status = statusOnOff == item.imagersid ? "退订"
							: "订阅";
					startDialog(41033, "", "确认要" + status + "“"
							+ item.text2 + "”的消息推送服务么？",
							0);
					return;
				}
			} else if (pageInfo.m_nPageType == 1155) {
				// Favorites ("1156") and inbox ("1157") delete requests work the same way: they
				// clear nDispType and open a confirm dialog handled in DealDialogAction.
				if ("1156".equals(item.nDispType)) {
					item.nDispType = "";
					startDialog(1156, "", "确认要删除对“"
							+ item.text1 + "”的收藏么？",
							0);
					return;
				}
			} else if (pageInfo.m_nPageType == 1154) {
				if ("1157".equals(item.nDispType)) {
					item.nDispType = "";
					startDialog(1157, "", "确认要删除“"
							+ item.text1 + "”么？", 0);
					return;
				}
			}
			// The clicked title is kept in record.m_sInfoTitle for the next page. If the title
			// list has no entry at this index, the exception is swallowed and the old title stays.
			try {
				record.m_sInfoTitle = pageInfo.m_pInfoTitle
						.get(pageInfo.m_nSelIndex);
				if (Rc.cfg.IsPhone) {
					Pub.SetParam("PARAM_TITLE", record.m_sInfoTitle);
				}
			} catch (Exception e) {
			}
			// Before moving down a level, the parent's id list and level are saved in pageInfo so
			// createBackReq can restore them. record.m_arrInfoId then points at this page's ids,
			// which SetMarket indexes with Rc.m_nInfoPageNo on the next page.
			pageInfo.m_pParentInfoId = record.m_arrInfoId;
			pageInfo.m_nParentInfoPageNo = Rc.m_nInfoPageNo;
			record.m_arrInfoId = pageInfo.m_pInfoId;
			if (pageInfo.m_nPageType == 1150){
				pageInfo.m_pParentInfoCustomId = pageInfo.m_pInfoCustomId ;
				// A last-level column opens a list. Id "yj" (any case) goes to page 1527 with the
				// custom id as info string, and any other id goes to page 1151 with the custom id
				// as account parameter. A non-last column opens another 1150 menu level.
				// Rc.m_nInfoPageNo is set to the row, so the next page's SetMarket reads this
				// row's id.
				boolean bLast = "0".equals(m_pInfoCenterlast.get(pageInfo.m_nSelIndex));
				Rc.m_nInfoPageNo = pageInfo.m_nSelIndex;
				String infoString = pageInfo.m_pInfoId.get(pageInfo.m_nSelIndex);
				if (bLast) {
					if (infoString.toLowerCase().equals("yj")) {
						Pub.SetParam("PARAM_INFOSTRING", pageInfo.m_pInfoCustomId.get(pageInfo.m_nSelIndex));
						ChangeInfoPage(1527, "", true);
					} else {
						Pub.SetParam("PARAM_ACCOUNT_COMPANY", pageInfo.m_pInfoCustomId.get(pageInfo.m_nSelIndex));
						ChangeInfoPage(1151, infoString, true);
					}
				} else {
					Pub.SetParam("PARAM_ACCOUNT_COMPANY", pageInfo.m_pInfoCustomId.get(pageInfo.m_nSelIndex));
					ChangeInfoPage(pageInfo.m_nPageType, infoString, true);
				}
			}else if (pageInfo.m_nPageType == 1151
					|| pageInfo.m_nPageType == 1154
					|| pageInfo.m_nPageType == 1155) {
				// For article rows, the row is serialized again with getEachColumeInfoData and
				// handed on in PARAM_STOCKDETAIL_CONTENT.
				String Str = getEachColumeInfoData(pageInfo.m_nSelIndex);
				Pub.SetParam("PARAM_STOCKDETAIL_CONTENT", Str);
				int nScanType = Pub.parseInt(m_pInfoCenterScanType.get(pageInfo.m_nSelIndex));
				try {
					op_SocID = m_pInfoSocID.get(pageInfo.m_nSelIndex);
					op_InfoType = m_pInfoType.get(pageInfo.m_nSelIndex).toUpperCase();
				} catch (Exception e) {
				}
				// Rows that carry both socid and type are opened through a 41048 request, and
				// getData then calls getInfoCenterDetail. This path returns before the read
				// marking below.
				if (!Pub.IsStringEmpty(op_SocID)
						&& !Pub.IsStringEmpty(op_InfoType)) {
					Req j = new Req(41048, 2, this);
					if (j != null) {
						j.IsBg = false;
						j.sendData();
					}
					return;
				}
				// Scan type 4 builds the content URL from config tzttouzikuaidicontenturl, this
				// row's menu id and its type. Phone navigates to page 1634, and pad opens it in a
				// popup.
				if (nScanType == 4) {
					String url = Rc.getMapValue().get("tzttouzikuaidicontenturl", 1) + "?havenotitle=1&menu_id=" + record.m_arrInfoId.get(pageInfo.m_nSelIndex)+"&type_id="+ m_pInfoCenterScanType.get(pageInfo.m_nSelIndex);
					Pub.SetParam("PARAM_HTTPServer", url);
					if (Rc.cfg.IsPhone) {
						Pub.SetParam("PARAM_TITLE", pageInfo.m_sTitle);
						ChangeInfoPage(1634, pageInfo.m_sInfoString, true);
					} else {
						record.toPopupWindow(1634, null, null, record.getViewGroup(m_pView));
					}
					
				} else if (nScanType == 3) {
					// 下载
					startDialog(932, record.m_sInfoTitle, pageInfo.m_pInfoId
							.get(pageInfo.m_nSelIndex),
							m_pInfoCenterDownLoad.get(pageInfo.m_nSelIndex), 3);
				} else if (nScanType == 2) {
					Pub.SetParam("PARAM_MENU_PAGETYPE", pageInfo.m_nPageType
							+ "");
					Pub.SetParam("PARAM_INFO_SELEETED",
							pageInfo.m_nSelIndex + "");
					if (Rc.cfg.IsPhone) {
						Pub.SetParam("PARAM_TITLE", pageInfo.m_sTitle);
						ChangeInfoPage(1153,
								pageInfo.m_sInfoString, true);
					} else {
						record.toPopupWindow(1153, null, null,
								record.getViewGroup(m_pView));
					}
				} else if (nScanType == 1) {
					// Scan type 1 passes the row id itself as the info string of page 1152.
					String url = pageInfo.m_pInfoId
							.get(pageInfo.m_nSelIndex);
					Pub.SetParam("PARAM_INFOSTRING", url);
					if (Rc.cfg.IsPhone) {
						Pub.SetParam("PARAM_TITLE", pageInfo.m_sTitle);
						ChangeInfoPage(1152,
								pageInfo.m_sInfoString, true);
					} else {
						record.toPopupWindow(1152, null, null,
								record.getViewGroup(m_pView));
					}
				}
				// After opening, the row is recorded as read and greyed to RGB 0x76 in each
				// channel, the same grey doDealAfterGetData uses for read rows. Errors here are
				// ignored.
				try {
					record.SetInfoCenterHaveRead(m_pInfoCenterIndex
							.get(pageInfo.m_nSelIndex));
					if (mList != null) {
						ListViewItem dragItem = mList.get(pageInfo.m_nSelIndex);
						dragItem.color1 = Color.rgb(0x76, 0x76, 0x76);
						mList.set(pageInfo.m_nSelIndex, dragItem);
						mDragAdapter.setList(mList);
						mDragAdapter.notifyDataSetChanged();
						RefreshLayout();
					}
				} catch (Exception e) {
				}
			} else {
				
				String infoString = pageInfo.m_pInfoId.get(pageInfo.m_nSelIndex);
				// Page 1013 opens page 1210 with the selected id as info string and the raw reply
				// text as content.
				if (pageInfo.m_nPageType == 1013) {
					Pub.SetParam("PARAM_STOCKDETAIL_CONTENT", strReqData);
					Pub.SetParam("PARAM_INFOSTRING", pageInfo.m_pInfoId.get(pageInfo.m_nSelIndex));
					Rc.m_nInfoPageNo = pageInfo.m_nSelIndex;
					ChangePage(1210,true);
				} else if (pageInfo.m_nPageType == 1210) {
					// On 1210 an action of "0" opens detail page 1211. Otherwise the id is
					// searched for "sj_dealeasyown" (page 1212) or "sj_dealcard" (page 1213), and
					// dscPageID stays 0 when neither is found.
					int dscPageID = 0;
					Pub.SetParam("PARAM_STOCKDETAIL_CONTENT", strReqData);
					Pub.SetParam("PARAM_INFOSTRING", pageInfo.m_pInfoId.get(pageInfo.m_nSelIndex));
					Rc.m_nInfoPageNo = pageInfo.m_nSelIndex;
					String InfoAction = pageInfo.m_pInfoAction.get(pageInfo.m_nSelIndex);
					if ( InfoAction.equals("0")) {
						Pub.SetParam("PARAM_MENU_PAGETYPE", "1211");
						Pub.SetParam("PARAM_INFO_SELEETED", pageInfo.m_nSelIndex + "");
						ChangeInfoPage(1211, pageInfo.m_sInfoString, true);
					} else {
						String pageTitle;
						pageTitle = pageInfo.m_pInfoId.get(pageInfo.m_nSelIndex);
						if (pageTitle != null) {
							if (pageTitle.indexOf("sj_dealeasyown") >= 0) {
								dscPageID = 1212;
							} else if (pageTitle.indexOf("sj_dealcard") >= 0) {
								dscPageID = 1213;
							}
						}
					}
					ChangePage(dscPageID,true);
				} 
				else if (Rc.cfg.IsPhone) {
					// On phone, pages outside the listed types drill into another list level with
					// the same page type when the id has no "title" marker. The listed types, and
					// ids containing "title", open detail page 1513 with the id taken from
					// record.m_arrInfoId.
					if (pageInfo.m_nPageType != 1537
							&& pageInfo.m_nPageType != 1542
							&& pageInfo.m_nPageType != 1529
							&& pageInfo.m_nPageType != 1550
							&& pageInfo.m_nPageType != 1511
							&& pageInfo.m_nPageType != 1528
							&& pageInfo.m_nPageType != 1021
							&& pageInfo.m_nPageType != 1551
							&& pageInfo.m_nPageType != 1553
							&& pageInfo.m_nPageType != 1552
							&& pageInfo.m_nPageType != 1555
							&& pageInfo.m_nPageType != 1554
							&& pageInfo.m_nPageType != 1556
							&& pageInfo.m_nPageType != 1557
							&& pageInfo.m_nPageType != 1558
							&& pageInfo.m_nPageType != 1559
							&& pageInfo.m_nPageType != 1560
							&& pageInfo.m_nPageType != 1562
							&& pageInfo.m_nPageType != 1563
							&& pageInfo.m_nPageType != 1561
							&& infoString != null&&infoString.indexOf("title")<0) {
						/* 跳转二级详情沿用当前页面类型 */
						Rc.m_nInfoPageNo = pageInfo.m_nSelIndex;
						ChangeInfoPage(pageInfo.m_nPageType,pageInfo.m_sInfoString,true);
					}else{
						Pub.SetParam("PARAM_MENU_PAGETYPE", pageInfo.m_nPageType+"");
						Pub.SetParam("PARAM_INFO_SELEETED",pageInfo.m_nSelIndex + "");
						pageInfo.m_sInfoString = record.m_arrInfoId.get(pageInfo.m_nSelIndex);
						ChangeInfoPage(1513,pageInfo.m_sInfoString,true);
					}
				} else {
					// Pad clicks are routed by dealPadClick.
					dealPadClick();
				}
			}
		}
	}

	public void dealPadClick() {
		// Runs only with at least one id. 1021 and 1210 first require Rc.padIsPwd (logging in
		// otherwise), then fall through to the 1513 popup. 1214 and 1216 pass the id to
		// toPadInfoLianDong. On 1215 and 1508, ids containing "title" open as 1513 details; 1215
		// links other ids, while 1508 does nothing more. Any other type opens the 1513 popup.
		if (pageInfo.m_pInfoId != null && pageInfo.m_pInfoId.size() > 0) {
			switch (pageInfo.m_nPageType) {
			case 1021:
			case 1210:
				if (!Rc.padIsPwd()) {
					record.AutoLogin(this);
					return;
				}
				break;
			case 1214:
			case 1216: {
				String InfoString = pageInfo.m_pInfoId.get(pageInfo.m_nSelIndex);
				Pub.SetParam("PARAM_INFO_HSSTRING", InfoString);
				toPadInfoLianDong(pageInfo.m_nPageType);
				return;
			}
			case 1215: {
				String InfoString = pageInfo.m_pInfoId.get(pageInfo.m_nSelIndex);
				if (InfoString.indexOf("title") >= 0) {
					Pub.SetParam("PARAM_MENU_PAGETYPE", pageInfo.m_nPageType + "");
					Pub.SetParam("PARAM_INFO_SELEETED", pageInfo.m_nSelIndex + "");
					pageInfo.m_sInfoString = InfoString;
					toPadInfoLianDong(1513);
					return;
				}
				Pub.SetParam("PARAM_INFO_HSSTRING", InfoString);
				toPadInfoLianDong(pageInfo.m_nPageType);
				return;
			}
			case 1508: {
				String InfoString = pageInfo.m_pInfoId.get(pageInfo.m_nSelIndex);
				if (InfoString.indexOf("title") >= 0) {
					Pub.SetParam("PARAM_MENU_PAGETYPE", pageInfo.m_nPageType + "");
					Pub.SetParam("PARAM_INFO_SELEETED", pageInfo.m_nSelIndex + "");
					pageInfo.m_sInfoString = InfoString;
					toPadInfoLianDong(1513);
				}
				return;
			}
			}
			Pub.SetParam("PARAM_MENU_PAGETYPE", pageInfo.m_nPageType + "");
			Pub.SetParam("PARAM_INFO_SELEETED",
					pageInfo.m_nSelIndex + "");
			record.toPopupWindow(1513, null, null,
					record.getViewGroup(m_pView));
		}
	}

	public String getInfoString() {
		return pageInfo.m_sInfoString;
	}

	// pad 联动，由子类实现
	public void toPadInfoLianDong(int pageType) {
		
		
	}

	public String getEachColumeInfoData(int index) {
		// Joins the columns of row index with "|" after each value and ends with CRLF, so columns
		// a, b give "a|b|\r\n". The delete cases in DealDialogAction look for this exact text
		// inside strReqData, so it must match how stored rows are written.
		String Str = "";
		int nCount;
		nCount = pageInfo.m_pDwRect[index].length;
		for (int i = 0; i < nCount; i++) {
			Str += pageInfo.m_pDwRect[index][i] + "|";
		}
		// 只有6列时补齐空列
		if (nCount == 6) {
			// A six-column row c0..c5 becomes "c0|c1|c2|c3|c4|c5|||\r\n", the same separator count
			// as an eight-column row.
			Str += "||";
		}
		Str += "\r\n";
		return Str;
	}

	/**
	 * Loads the next page only when all of these hold: rows exist, the list is not at its very
	 * top, the last visible position is the last of the nShowInfoCount rows, and the visible
	 * window reaches totalItemCount.
	 */
	@Override
	public void dealListViewScrollStateChanged(AbsListView view,
			int scrollState) {
		// 滚动到列表底部时请求下一页
		if ((pageInfo.m_nAnsCount > 0) 
				&& (view.getFirstVisiblePosition() != 0 
				  || firstVisibleItem != 0 ) 
				&& view.getLastVisiblePosition() == nShowInfoCount - 1 //最后的位置=总的条目数
				&& (firstVisibleItem + visibleItemCount >= totalItemCount) //首位置+可显示=总数
				) {
			// When the server's MaxCount is not above the shown count, the last-page message
			// appears. Otherwise the start position moves on by ReqCount and wraps to 1 past the
			// end: with ReqCount 10 and MaxCount 25, a start of 21 becomes 31, and since 30 >= 25
			// it is reset to 1. The first visible row is kept as m_nSelIndex, so setSelection can
			// restore the scroll place.
			if (pageInfo.m_nMaxCount <= nShowInfoCount) {
				showErrorMessage("最后一页", 0);
			} else {
				int nCount = ReqCount;
				pageInfo.m_nSelIndex = view.getFirstVisiblePosition();
				pageInfo.m_nSortStartPos = pageInfo.m_nSortStartPos + nCount;
				if (pageInfo.m_nSortStartPos - 1 >= pageInfo.m_nMaxCount) {
					pageInfo.m_nSortStartPos = 1;
				}
				createReq(false);
			}
		}
	}
	
	// 请求 资讯
		@Override
		public byte[] setData(Req req) throws Exception {
			byte[] bytes = null;
			// Action 41048 uses the detail fields whatever the page type; other actions are filled
			// per page type.
			if(req.action == 41048){
				 bytes = setInfoCenterDetail(req);
				 return bytes;
			}else{
			String menuid;
			// Several page types overwrite pageInfo.m_sInfoString here, after SetMarket set it. In
			// info-type mode the menu id goes in bare; otherwise it goes as menu_id, op_type and
			// maxmenucount lines. Page types without a case return null.
			switch (pageInfo.m_nPageType) {
			case 1012:
			case 1214:
			case 1215:
			case 1219:
			case 1530:
			case 1944:
					if (Rc.cfg.m_bInfoType) {
				bytes = setInfoCenter(req);
				} else {
					bytes = setF10Info(req);
				}
				break;
			case 1013:
			case 1210:
				bytes = setInfoSendData(req);
				break;
			case 1021:
			case 1216:
				bytes = setF10Info(req);
				break;
			// For the info-center pages, the action rather than the page type selects the
			// subscription fields (41033) or the list fields.
			case 1150:
			case 1151:
				// 订阅或退订 / 栏目列表
				bytes = req.action == 41033 ? setInfoCenterState(req)
						: setInfoCenter(req);
				break;
			case 1217:
				bytes = setF10InfoPad(req);
				break;
			case 1218:
				menuid = "2002";
				if (Rc.cfg.m_bInfoType) {
					// On 1218 in info-type mode, the string also carries this object's hashCode as
					// iPhoneKey.
					pageInfo.m_sInfoString = menuid + "\r\nmenu_id=" + menuid
							+ "\r\nTitle=1\r\nop_type=1\r\niPhoneKey=" + hashCode();
				} else {
					pageInfo.m_sInfoString = "\r\nmenu_id=" + menuid
							+ "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				}
				bytes = setNewStockInfo(req);
				break;
			case 1508:
				pageInfo.m_sInfoString = "\r\nmenu_kind=6\r\nmenu_id=10001\r\nop_type=1\r\n";
				bytes = setF10Info(req);
				break;
			case 1511:
			case 1528:
				bytes = setVipInfo(req);
				break;
			case 1529:
				menuid = "805632192";
				// Some QuanShangID values use other menu ids here, and IDs 1200 to 1299 replace
				// the whole string with a short code when info-type mode is off. Similar overrides
				// appear for 1537, 1542 and 1560.
				if (Rc.cfg.QuanShangID == 1300
						|| Rc.cfg.QuanShangID == 1301
						|| Rc.cfg.QuanShangID == 3300
						|| Rc.cfg.QuanShangID == 1202
						|| Rc.cfg.QuanShangID == 2500) {
					menuid = "20";
				}
				if (Rc.cfg.m_bInfoType) {
					pageInfo.m_sInfoString = menuid;
				} else {
					pageInfo.m_sInfoString = "\r\nmenu_id=" + menuid
							+ "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
					if (Rc.cfg.QuanShangID >= 1200 && Rc.cfg.QuanShangID < 1300) {
						pageInfo.m_sInfoString = "020";
					}
				}
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1537:
				menuid = "2015";
				if (Rc.cfg.m_bInfoType) {
					pageInfo.m_sInfoString = menuid;
					bytes = setInfoCenter(req);
					break;
				}
				pageInfo.m_sInfoString = "\r\nmenu_id=" + menuid
						+ "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				if (Rc.cfg.QuanShangID >= 1200 && Rc.cfg.QuanShangID < 1300) {
					pageInfo.m_sInfoString = "00";
				}
				bytes = setNewStockInfo(req);
				break;
			case 1542:
				menuid = "2081";
				if (Rc.cfg.QuanShangID == 1300
						|| Rc.cfg.QuanShangID == 1301
						|| Rc.cfg.QuanShangID == 1202) {
					menuid = "40";
				}
				if (Rc.cfg.m_bInfoType) {
					pageInfo.m_sInfoString = menuid;
				} else {
					pageInfo.m_sInfoString = "\r\nmenu_id=" + menuid
							+ "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
					if (Rc.cfg.QuanShangID >= 1200 && Rc.cfg.QuanShangID < 1300) {
						pageInfo.m_sInfoString = "022";
					}
				}
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1550:
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?"2068":
					"\r\nmenu_id=2068\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1551:
				menuid = "1010";
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?menuid:
					"\r\nmenu_id=" + menuid + "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1552:
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?"1045":
					"\r\nmenu_id=1045\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1553:
				menuid = "1037";
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?menuid:
					"\r\nmenu_id=" + menuid + "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1554:
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?"1036":
					"\r\nmenu_id=1036\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1555:
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?"1047":
					"\r\nmenu_id=1047\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1556:
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?"1044":
					"\r\nmenu_id=1044\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1557:
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?"81":
					"\r\nmenu_id=81\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1558:
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?"00":
					"\r\nmenu_id=00\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1559:
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?"7":
					"\r\nmenu_id=7\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1560:
				menuid = "805632169";
				if (Rc.cfg.QuanShangID == 1300
						|| Rc.cfg.QuanShangID == 1301
						|| Rc.cfg.QuanShangID == 1202) {
					menuid = "1";
				}
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?menuid:
					"\r\nmenu_id=" + menuid + "\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1561:
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?"8044":
					"\r\nmenu_id=8044\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1562:
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?"8049":
					"\r\nmenu_id=8049\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			case 1563:
				pageInfo.m_sInfoString = Rc.cfg.m_bInfoType?"8050":
					"\r\nmenu_id=8050\r\nop_type=1\r\nmaxmenucount=" + ReqCount + "\r\n";
				bytes = Rc.cfg.m_bInfoType ? setInfoCenter(req)
						:setNewStockInfo(req);
				break;
			}
				return bytes;
		}
	}

		/**
		 * Writes the paging, menu, custom id, op_type and device id fields into req and returns
		 * null. StartPos follows the scroll handler and maxcount comes from ReqCount. A failure
		 * while setting fields is logged, not thrown.
		 */
		public byte[] setInfoCenter(Req req) throws Exception {
		try {
			req.addFunction(); // 功能
			req.SetString("StartPos", pageInfo.m_nSortStartPos + ""); // 初始编号
			req.SetString("maxcount", ReqCount + ""); // 分页请求数
			req.SetString("menu_id", pageInfo.m_sInfoString); // 栏目
			req.SetString("custom_id", m_sInfoCustomId); // 自定义菜单代码
			req.SetString("op_type", op_type);// 获取查询类型
			req.SetString("iphonekey", record.getImeiImsi()); // 用户识别ID
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 资讯中心详情
	public byte[] setInfoCenterDetail(Req req) throws Exception {
		// Fills the 41048 detail request from op_SocID and op_InfoType, which dealListViewClick
		// sets just before sending.
		try {
			req.addFunction(); // 功能
			req.SetString("socid", op_SocID); // socid
			req.SetString("type", op_InfoType); // 类型
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	// 订阅或退订资讯中心的栏目
	public byte[] setInfoCenterState(Req req) throws Exception {
		try {
			req.addFunction(); // 功能
			req.SetString("menu_id", m_sMenuId); // 栏目
			req.SetString("custom_id", m_sInfoCenterStatusCustomId); // 自定义菜单代码
			// Both values are cleared once written, so the next createReq on 1150 or 1151 goes
			// back to the column-list request 41035.
			m_sMenuId = "";
			m_sInfoCenterStatusCustomId = "";
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// pad 个股资讯
	public byte[] setF10InfoPad(Req req) throws Exception {
		try {
			req.addFunction(); // 功能
			req.SetString("StartPos", pageInfo.m_nSortStartPos + ""); // 起始编号
			// The pad stock list asks for 25 items, while Volume still carries ReqCount.
			req.SetString("MaxCount", "25"); // 返回数量
			req.SetString("Volume", ReqCount + ""); // 分页请求数
			req.SetString("StockCode", FormBase.m_StockCode); // 股票代码
			req.SetString("DeviceType", sortdirection);// 设备类型
			// With Rc.m_bProtocol2013 the device id is a separate field; otherwise it is appended
			// to HsString as an extra iphonekey line.
			if (Rc.m_bProtocol2013) {
				req.SetString("HsString", pageInfo.m_sInfoString);// 类型代码
				req.SetString("iphonekey", record.getImeiImsi());
			}else{
				req.SetString("HsString", pageInfo.m_sInfoString+ "\r\niphonekey="+ record.getImeiImsi());// 类型代码 + 识别码
			}
			 req.SetString("title", "0");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Stock-bound request with MaxCount fixed at "1" and Volume at ReqCount. The stock code is the
	 * global FormBase.m_StockCode at the time the fields are filled.
	 */
	public byte[] setF10Info(Req req) throws Exception {
		try {
			req.addFunction(); // 功能
			req.SetString("StartPos", pageInfo.m_nSortStartPos + ""); // 起始编号
			req.SetString("MaxCount", "1"); // 返回数量
			req.SetString("Volume", ReqCount + ""); // 分页请求数
			req.SetString("StockCode", FormBase.m_StockCode); // 股票代码
			req.SetString("DeviceType", sortdirection);// 设备类型
			req.SetString("HsString", pageInfo.m_sInfoString);// 类型代码
			req.SetString("iphonekey", record.getImeiImsi()); // 用户识别ID
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	public byte[] setVipInfo(Req req) throws Exception {
		try {
			req.addFunction(); // 功能
			req.SetString("StartPos", pageInfo.m_nSortStartPos + ""); // 起始编号
			// Phone asks for ReqCount items, pad for a fixed 50.
			if(Rc.cfg.IsPhone){
				req.SetString("MaxCount",ReqCount+""); // 返回数量
				req.SetString("Volume", ReqCount + ""); // 分页请求数
			}else{
				req.SetString("MaxCount", "50"); // 返回数量
				req.SetString("Volume", "50"); // 分页请求数
			}
			// For 1528, and for 1511 when the current stock passes either index-type check, the
			// fixed code "1A0001" replaces the current stock code.
			boolean bDaPan=(pageInfo.m_nPageType == 1528 || 
					(pageInfo.m_nPageType == 1511
							&& (record.IsIndexStockType(FormBase.m_byteStockType) || 
									record.IsIndexStockTypeOther(FormBase.m_byteStockType))));
			req.SetString("StockCode",bDaPan? "1A0001" : FormBase.m_StockCode); // 股票代码
			req.SetString("DeviceType", sortdirection);// 设备类型
			req.SetString("HsString", pageInfo.m_sInfoString);// 类型代码
			// Title is "1" at the top level (m_nInfoPageNo -1) and "0" inside a list.
			req.SetString("Title", pageInfo.m_nInfoPageNo == -1 ? "1" : "0"); // 标题信息
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Market-wide list request: StockCode is empty, and paging follows m_nSortStartPos with
	 * ReqCount rows.
	 */
	private byte[] setNewStockInfo(Req req) {
		try {
			req.addFunction(); // 功能
			req.SetString("StartPos", pageInfo.m_nSortStartPos + ""); // 起始编号
			req.SetString("MaxCount", ReqCount + ""); // 分页请求数
			req.SetString("Volume", ReqCount + ""); // 分页请求数
			req.SetString("StockCode", ""); // 股票代码
			req.SetString("DeviceType", sortdirection);// 设备类型
			req.SetString("HsString", pageInfo.m_sInfoString);// 类型代码
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * StartPos and MaxCount are both fixed at 1, so this request does not follow the scroll
	 * paging.
	 */
	private byte[] setInfoSendData(Req req) {
		try {
			req.addFunction(); // 功能
			req.SetString("StartPos", "1"); // 起始编号
			req.SetString("MaxCount", "1"); // 返回数量
			req.SetString("Volume", ReqCount + ""); // 分页请求数
			req.SetString("StockCode", ""); // 股票代码
			req.SetString("DeviceType", "0");// 设备类型
			req.SetString("HsString", pageInfo.m_sInfoString);// 类型代码
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	@Override
	public void onInit() {
		try {
			removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setOrientation(LinearLayout.VERTICAL);
		setToolBar();
		// When setToolBar found buttons, the body rect loses one title height at the bottom before
		// the list is built.
		if (m_arrButton != null && m_arrButton.length > 0) {
			int height = Rc.getTitleHeight();
			m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
					m_pBodyRect.right, m_pBodyRect.bottom - height);
		}

		//初始化这个变量
		mList = new ArrayList<ListViewItem>();
		if (mList != null) {
			// The list gets false as its third argument for the info-center pages and for 1215,
			// 1217 and 1219, and true otherwise. The adapter receives the same mList object, and
			// the paths in this class that swap or edit mList call mDragAdapter.setList and
			// notifyDataSetChanged.
			m_ListView = new DragListView(Rc.m_pActivity,
					this,
					(IsInfoCenter()
					|| pageInfo.m_nPageType == 1215
					|| pageInfo.m_nPageType == 1217
					|| pageInfo.m_nPageType == 1219)
					? false
					: true
					);
			m_ListView.setHandler(handler);
			mDragAdapter = new DragListAdapter(Rc.m_pActivity,
					m_ListView, mList, pageInfo.m_nPageType);
			m_ListView.setAdapter(mDragAdapter);
			m_ListView.setVerticalFadingEdgeEnabled(false);
			this.addView(m_ListView);
		}
		// 设置底部按钮栏
		addBotomBtnBar(
				IsInfoCenter() ? m_nInfoCenterBgColor : Pub.BgColor, 0);
	}

	@Override
	public void onbtnClicked(Button btn) {
		// Button action 1112 asks to clear favorites or the inbox, which DealDialogAction carries
		// out after confirmation. On pad, 1140 opens the server menu. Anything else goes to the
		// base class.
		switch (btn.m_nAcrion) {
		case 1112:
			if (pageInfo.m_nPageType == 1155) {
				startDialog(btn.m_nAcrion, "", "确认要清空收藏夹么？",
						0);
			} else if (pageInfo.m_nPageType == 1154) {
				startDialog(btn.m_nAcrion, "", "确认要清空收件箱么？",
						0);
			}
			break;
		default:
			if (!Rc.cfg.IsPhone) {
				// 快递设置
				if (btn.m_nAcrion == 1140) {
					record.DealClickServerMenu(
							(PadViewGroup) record.getViewGroup(m_pView),
							btn.m_nAcrion, "快递设置", true);
					return;
				}
			}
			super.onbtnClicked(btn);
			break;
		}
	}

	@Override
	public void doDealAfterGetData(Req req) {
		int action = req.action;
		// mList is rebuilt only when there is at least one title; otherwise nothing changes, the
		// first-load handling below included.
		if (pageInfo.m_pInfoTitle != null && pageInfo.m_pInfoTitle.size() > 0) {
			this.mList = new ArrayList<ListViewItem>();
			// Info-center actions: 41035 is the column-list reply, and 1154/1155 come from the
			// unsent local request in createReq, whose action is the page type.
			if (action == 41035 ||action == 1150 || action == 1151 
					|| action == 1155
					|| action == 1154) {
				// m_nShowType 1 (from bmenu or set in the constructor) means column-menu rows; any
				// other value means article rows.
				if (pageInfo.m_nShowType == 1) {
					int nWidth1 = record.Dip2Pix(45);
					int nWidth3 = record.Dip2Pix(42);
					// The middle column gets what is left of the body after the 45 dp and 42 dp
					// columns, a 32 dp gap and both border paddings. If each Dip2Pix call returns
					// its argument, a 320 px body with padding 5 gives 320 - 45 - 42 - 32 - 10 =
					// 191.
					int nWidth2 = GetBodyWidth() - nWidth1 - nWidth3
							- record.Dip2Pix(32) - this.m_nBorderPadding * 2;
					for (int i = 0; pageInfo.m_pInfoTitle != null
							&& i < pageInfo.m_pInfoTitle.size(); i++) {
						ListViewItem item = new ListViewItem();
						boolean bLast = "0"
								.equals(m_pInfoCenterlast.get(i));
						item.text1 = m_pInfoCenterUrl.get(i);
						item.nWidth1 = nWidth1;
						item.text2 = pageInfo.m_pInfoTitle.get(i);
						item.sFontSize = record.m_nMainFont;
						item.text3 = m_pInfoCenterContent.get(i);
						item.nWidth2 = nWidth2;
						item.sFontSize2 = record.m_nHqFont;
						// 资讯快递 订阅
						String infoString = "";
						if(pageInfo.m_pInfoId.size()>i){
							infoString = pageInfo.m_pInfoId.get(i);
						}
						// Ids equal to "yj" in any case get no icon. Last-level rows show the
						// subscription state, and the others show the more arrow.
						if(!infoString.toLowerCase().equals("yj")){
						item.imagersid = bLast ? setinfoCenterStateImage(i)
								: Pub.getDrawabelID(getContext(), "tzt_infomenulist_more");
						}
						item.nWidth3 = nWidth3;
						// Text and background colors swap when Rc.cfg.ActionWithViewFlow holds for
						// the page type.
						item.text1bgcolor = Rc.cfg.ActionWithViewFlow(pageInfo.m_nPageType) ? Pub.fontColor
								: Pub.BgColor;
						item.color1 = Rc.cfg.ActionWithViewFlow(pageInfo.m_nPageType) ? Pub.BgColor
								: Pub.fontColor;
						item.nTag = i;
						item.nActionType = pageInfo.m_nPageType + "";
						this.mList.add(item);
					}
				} else {
					String strReqData = "";
					strReqData = record
							.GetInfoCenterHaveRead();
					// Read-state rows come from record.GetInfoCenterHaveRead, parsed with the
					// carriage-return count as the row count. A row counts as read when any read
					// row's column 0 equals its m_pInfoCenterIndex value.
					int nCount = Req.CharCount(strReqData, 13);
					String[][] pDwRect = null;
					pDwRect = Req.parseDealInfo(strReqData, nCount);

					// 图片 
					int nWidth2 = record.Dip2Pix(40);
					// 标题框
					int nWidth1 = GetBodyWidth() - nWidth2;
					for (int i = 0; pageInfo.m_pInfoTitle != null
							&& i < pageInfo.m_pInfoTitle.size(); i++) {
						ListViewItem item = new ListViewItem();
						// 标题栏 title
						item.text1 = "■"
								+ pageInfo.m_pInfoTitle.get(i);
						item.nWidth1 = nWidth1;
						item.sFontSize = record.m_nMainFont;

						item.text2 = m_pInfoTime.get(i);

						item.sFontSize2 = record.m_nHqFont;

						boolean isHaveRead = false;
						if (pDwRect != null) {
							// 已阅读设置为灰色
							for (int k = 0; k < pDwRect.length; k++) {
								if (pDwRect[k][0]
										.equals(""
												+ m_pInfoCenterIndex
														.get(i))) {
									isHaveRead = true;
									break;
								}
							}

							if (isHaveRead == true) {
								item.color1 = Color.rgb(0x76, 0x76, 0x76);
							}
						}
						// Inbox and favorites rows show a delete box. Other rows show an icon for
						// download kinds 1 to 4, and rows without one widen the title by the icon
						// width.
						if (action == 1155|| action == 1154) {
							item.imagersid = Pub.getDrawabelID(getContext(),
									"tzt_delbox_up"); //删除框
						} else {
							//下载文件类型不同背景(pdf\word\video\audio)
							int downtype = Pub.parseInt(m_pInfoCenterDownLoad.get(i));
							if (downtype == 1) {
								item.imagersid = Pub.getDrawabelID(getContext(),
										"tzt_infolistwithvedio");
							} else if (downtype == 2) {
								item.imagersid = Pub.getDrawabelID(getContext(),
										"tzt_infolistwithpdf");
							} else if (downtype == 3) {
								item.imagersid =Pub.getDrawabelID(getContext(),
										"tzt_infolistwithaudio");
							} else if (downtype == 4) {
								item.imagersid = Pub.getDrawabelID(getContext(),
										"tzt_infolistwithword");
							} else {
								item.nWidth1 = nWidth1 + nWidth2;
							}
						}
						item.text1bgcolor = Rc.cfg.ActionWithViewFlow(pageInfo.m_nPageType) ? Pub.fontColor
								: Pub.BgColor;
						// This last assignment decides the text color: grey for read rows.
						item.color1 = isHaveRead ? Color.rgb(0x76, 0x76, 0x76)
								: Rc.cfg.ActionWithViewFlow(pageInfo.m_nPageType) ? Pub.BgColor
								: Pub.fontColor;
						item.nTag = i;
						item.nActionType = pageInfo.m_nPageType + "";
						this.mList.add(item);
					}
					showPageInfo();
				}
			} else {
				if (action == 41035) {
					createReq(false);
					return;
				}
				// A 41033 reply only refreshes the adapter, because getData has already flipped
				// the icon.
				if (action == 41033) {
					mDragAdapter.setList(mList);
					mDragAdapter.notifyDataSetChanged();
					return;
				}
				// A 41048 reply switches the pad view group's left menu to 1636.
				if (action == 41048) {
					PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
					pvg.onButtonSelLeftMenu(pvg, pvg.m_vServiecLeftMenu, 1636, "", false);
					return;
				}
				// Info-type replies with m_nShowType 0 show square-marked titles across the full
				// width, with their time when there is one.
				if (action == 40130 && pageInfo.m_nShowType == 0) {
					int nWidth2 = record.Dip2Pix(40);
					int nWidth1 = GetBodyWidth() - nWidth2;
					for (int i = 0; pageInfo.m_pInfoTitle != null
							&& i < pageInfo.m_pInfoTitle.size(); i++) {
						ListViewItem item = new ListViewItem();
						item.text1 = "■" + pageInfo.m_pInfoTitle.get(i);
						item.nWidth1 = nWidth1 + nWidth2;
						item.sFontSize = record.m_nMainFont;
						item.text2 = m_pInfoTime != null && m_pInfoTime.size() > i ? m_pInfoTime.get(i) : "";
						item.sFontSize2 = record.m_nHqFont;
						item.text1bgcolor = Rc.cfg.ActionWithViewFlow(pageInfo.m_nPageType) ? Pub.fontColor
								: Pub.BgColor;
						item.color1 = Rc.cfg.ActionWithViewFlow(pageInfo.m_nPageType) ? Pub.BgColor
								: Pub.fontColor;
						item.nTag = i;
						item.nActionType = pageInfo.m_nPageType + "";
						item.bShow = true;
						this.mList.add(item);
					}
					showPageInfo();
				} else {
					int nWidth1 = GetBodyWidth();
					for (int i = 0; pageInfo.m_pInfoTitle != null
							&& i < pageInfo.m_pInfoTitle.size(); i++) {
						ListViewItem item = new ListViewItem();
						item.text1 = pageInfo.m_pInfoTitle.get(i);
						if (m_pInfoTime != null && m_pInfoTime.size() > i) {
							item.text2 = m_pInfoTime.get(i);
						}
						if (action == 40130) {
							item.text1 = "■" + pageInfo.m_pInfoTitle.get(i);
						}
						item.nWidth1 = nWidth1 + 20;
						// On pad, except pages 1214, 1216 and 1508, rows are three font lines
						// high; elsewhere nHeight is -1.
						if (!Rc.cfg.IsPhone && pageInfo.m_nPageType != 1214
								&& pageInfo.m_nPageType != 1216 && pageInfo.m_nPageType != 1508) {
							item.sFontSize = record.m_nMainFont;
							item.nHeight = FormBase.GetFontHeight() * 3;
						} else {
							item.sFontSize = record.m_nMainFont;
							item.nHeight = -1;
						}
						item.text1bgcolor = Pub.BgColor;
						item.color1 = Pub.fontColor;
						item.nTag = i;
						item.nActionType = pageInfo.m_nPageType + "";
						this.mList.add(item);
					}
					showPageInfo();
				}
			}
			if (this.mList != null) {
				// nShowInfoCount is the row count the scroll handler compares with the last
				// visible position.
				this.nShowInfoCount = this.mList.size();
			}
			notifyListViewDataSetChanged();
			m_ListView.setSelection(pageInfo.m_nSelIndex);
			// 第一次进去
			if (m_bFirst) {
				// m_bFirst is cleared first, so these first-load actions run once; ResizePage sets
				// it again for 1214, 1216 and 1508.
				m_bFirst = false;
					// The inbox opens its first message (tag 0) through the normal click path.
					// 1214 and 1216 link the first id, 1508 opens it as a 1513 detail, and 1215
					// links it only while m_bThreeInfoFirst is true.
					if (action == 1154) {
						// 收件箱 首次进入打开第一条资讯
						ListViewItem dragItem = new ListViewItem();
						dragItem.nTag = 0;
						dealListViewClick(dragItem);
					}else if (pageInfo.m_nPageType == 1214 ||  pageInfo.m_nPageType == 1216) {
						if (pageInfo.m_pInfoId != null
								&& pageInfo.m_pInfoId.size() > 0) {
							String InfoString = pageInfo.m_pInfoId.get(0);
							Pub.SetParam("PARAM_INFO_HSSTRING", InfoString);
							toPadInfoLianDong(pageInfo.m_nPageType);
						}
					} else if (pageInfo.m_nPageType == 1508) {
						if (pageInfo.m_pInfoId != null
								&& pageInfo.m_pInfoId.size() > 0) {
							String InfoString = pageInfo.m_pInfoId.get(0);
							Pub.SetParam("PARAM_MENU_PAGETYPE", pageInfo.m_nPageType + "");
							Pub.SetParam("PARAM_INFO_SELEETED", pageInfo.m_nSelIndex + "");
							Pub.SetParam("PARAM_INFO_HSSTRING", InfoString);
							record.m_arrInfoId = pageInfo.m_pInfoId;
							toPadInfoLianDong(1513);
						}
					} else if (this.pageInfo.m_nPageType == 1215 && m_bThreeInfoFirst) {
						if (pageInfo.m_pInfoId != null
								&& pageInfo.m_pInfoId.size() > 0) {
							String InfoString = pageInfo.m_pInfoId.get(0);
							Pub.SetParam("PARAM_INFO_HSSTRING", InfoString);
							toPadInfoLianDong(pageInfo.m_nPageType);
						}
					}
			}
		}
	}

	private void showPageInfo() {
	}
	private int setinfoCenterStateImage(int index){
		return "1".equals(m_pInfoCenterState.get(index)) ? Pub.getDrawabelID(getContext(),"tzt_imageselecton")
				:Pub.getDrawabelID(getContext(), "tzt_imageselectoff");
	}	
	/**
	 * Parses a reply by page type (and for info-center pages also by action), then hands the
	 * request to dealAfterGetData. Like dealListViewClick and createBackReq, it is synchronized on
	 * this layout.
	 */
	@Override
	synchronized public void getData(Req req) throws Exception {
		int action = req.action;
		// For the cached comminfotitle pages, the lists are replaced first, so the reply replaces
		// the cached rows createReq showed instead of being appended to them.
		if (Pub.InArray(nPeiZiPageType, pageInfo.m_nPageType)) {
			pageInfo.m_pInfoId = new ArrayList<String>();
			pageInfo.m_pInfoTitle = new ArrayList<String>();
			m_pInfoTime = new ArrayList<String>();
			pageInfo.m_pInfoAction = new ArrayList<String>();
		}
		switch (pageInfo.m_nPageType) {
		case 1012:
		case 1214:
		case 1215:
		case 1219:
		case 1508:
		case 1530:
		case 1944:
			if (Rc.cfg.m_bInfoType) {
				getInfomation(req);
			} else {
				getInfo(req);
			}
			break;
		case 1013:
		case 1210:
			getInfo(req);
			break;
		case 1021:
		case 1216:
		case 1511:
		case 1528:
			if (pageInfo.m_nInfoPageNo == -1) {
				getNewInfo(req);
			} else {
				getNewInfoContent(req);
			}
			break;
		case 1150:
		case 1151:
			// A successful 41033 flips the row's stored state between "0" and "1" and updates its
			// icon. Either way, dialog 1158 shows the server message, and DealDialogAction
			// refreshes the adapter when it is answered.
			if (action == 41033) {
				if (req.errorNo >= 0) {
					boolean bLast = "0".equals(m_pInfoCenterlast.get(pageInfo.m_nSelIndex));
					if (bLast) {
						String sign = m_pInfoCenterState
								.get(pageInfo.m_nSelIndex);
						if (sign.equals("0")) {
							m_pInfoCenterState.set(pageInfo.m_nSelIndex, "1");
						} else if (sign.equals("1")) {
							m_pInfoCenterState.set(pageInfo.m_nSelIndex, "0");
						}
						ListViewItem item = mList.get(pageInfo.m_nSelIndex);
						item.imagersid = setinfoCenterStateImage(pageInfo.m_nSelIndex);
						mList.set(pageInfo.m_nSelIndex, item);
					}
				}
				startDialog(1158, "", req.errorMsg,
						1);
				return;
			}
			if (action == 41048) {
				getInfoCenterDetail(req,op_SocID,op_InfoType);
				return;
			}
			getInfoCenter(req);
			break;
		case 1217:
			getNewInfo(req);
			break;
		case 1218:
		case 1529:
		case 1537:
		case 1542:
		case 1550:
		case 1551:
		case 1552:
		case 1553:
		case 1554:
		case 1555:
		case 1556:
		case 1557:
		case 1558:
		case 1559:
		case 1560:
		case 1561:
		case 1562:
		case 1563:
			if (Rc.cfg.m_bInfoType) {
				getInfomation(req);
			} else {
				getInfo(req);
			}
			// The first page (start position 1 or less) of a cached page type is stored for next
			// time through record.SetShiShiJiePan.
			if (Pub.InArray(nPeiZiPageType, pageInfo.m_nPageType)
					&& pageInfo.m_nSortStartPos <= 1) {
				record.SetShiShiJiePan(strReqData, pageInfo.m_nPageType);
			}
			break;
		default:
			if (req.action == 41048) {
				getInfoCenterDetail(req,op_SocID,op_InfoType);
				return;
			}
			break;
		}
		if (Pub.InArray(nPeiZiPageType, pageInfo.m_nPageType)) {
			// Clearing the array stops both the list reset above and the caching for this layout
			// instance.
			nPeiZiPageType = null;
		}
		// 处理请求回来的数据
		dealAfterGetData(req);
	}

	@Override
	public void DealDialogAction(int nAction, int keyCode, String str) {
		// keyCode 23 carries out the confirmed action. keyCode 4 only refreshes the list for
		// dialog 1158 and passes other actions to the base class.
		if (keyCode == 23) {
			switch (nAction) {
			case 1112:// 清空收藏夹 收件箱
				if (pageInfo.m_nPageType == 1155) {
					// Clearing writes empty favorites text or deletes the unread inbox store, then
					// reloads the same page.
					record.SetInfoCenterMyNews("");
					showErrorMessage("清空收藏夹成功", 0);
				} else if (pageInfo.m_nPageType == 1154) {
					record.DelInfoCenterNoRead();
					showErrorMessage("清空收件箱成功", 0);
				}
				ChangePage(pageInfo.m_nPageType, false);
				break;
			case 1156: {// 删除收藏夹
				// The selected row is found in strReqData by its serialized text. With strReqData
				// "A|1|\r\nB|2|\r\n" and Str "B|2|\r\n", nPos is 6 and the result is "A|1|\r\n".
				// The shortened text is stored back, both counts drop by one and the grid is
				// parsed again. The in-memory lists lose the row even when the text is not found.
				String Str = getEachColumeInfoData(pageInfo.m_nSelIndex);
				// 如果找到选择中的项
				int nPos = strReqData.indexOf(Str);
				if (nPos >= 0) {
					strReqData = strReqData.substring(0, nPos)
							+ strReqData.substring(Str.length() + nPos,
									strReqData.length());
					record.SetInfoCenterMyNews(strReqData);
					pageInfo.m_nMaxCount--;
					pageInfo.m_nAnsCount--;
					pageInfo.m_pDwRect = Req.parseDealInfo(strReqData,
							pageInfo.m_nAnsCount);
				}
				pageInfo.m_pInfoTitle.remove(pageInfo.m_nSelIndex);
				m_pInfoCenterScanType.remove(pageInfo.m_nSelIndex);
				pageInfo.m_pInfoId.remove(pageInfo.m_nSelIndex);
				m_pInfoCenterDownLoad.remove(pageInfo.m_nSelIndex);
				m_pInfoCenterIndex.remove(pageInfo.m_nSelIndex);
				m_pInfoTime.remove(pageInfo.m_nSelIndex);
				m_pInfoSocID.remove(pageInfo.m_nSelIndex);
				m_pInfoType.remove(pageInfo.m_nSelIndex);
				mList.remove(pageInfo.m_nSelIndex);
				mDragAdapter.setList(mList);
				mDragAdapter.notifyDataSetChanged();
			}
				break;
			case 1157: {// 删除收件箱
				// Same steps as the favorites delete, but the text is stored back with
				// SetInfoCenterNoRead.
				String Str = getEachColumeInfoData(pageInfo.m_nSelIndex);
				// 如果找到选择中的项
				int nPos = strReqData.indexOf(Str);
				if (nPos >= 0) {
					strReqData = strReqData.substring(0, nPos)
							+ strReqData.substring(Str.length() + nPos,
									strReqData.length());
					record.SetInfoCenterNoRead(strReqData, true);
					pageInfo.m_nMaxCount--;
					pageInfo.m_nAnsCount--;
					pageInfo.m_pDwRect = Req.parseDealInfo(strReqData,
							pageInfo.m_nAnsCount);
				}
				pageInfo.m_pInfoTitle.remove(pageInfo.m_nSelIndex);
				m_pInfoCenterScanType.remove(pageInfo.m_nSelIndex);
				pageInfo.m_pInfoId.remove(pageInfo.m_nSelIndex);
				m_pInfoCenterDownLoad.remove(pageInfo.m_nSelIndex);
				m_pInfoCenterIndex.remove(pageInfo.m_nSelIndex);
				m_pInfoTime.remove(pageInfo.m_nSelIndex);
				m_pInfoSocID.remove(pageInfo.m_nSelIndex);
				m_pInfoType.remove(pageInfo.m_nSelIndex);
				mList.remove(pageInfo.m_nSelIndex);
				mDragAdapter.setList(mList);
				mDragAdapter.notifyDataSetChanged();
			}
				break;
			case 1158:
				mDragAdapter.setList(mList);
				mDragAdapter.notifyDataSetChanged();
				break;
			case 41033: {
				// The selected column's id and custom id are staged for setInfoCenterState, and
				// the 41033 request is sent directly rather than through createReq.
				m_sMenuId = pageInfo.m_pInfoId.get(pageInfo.m_nSelIndex);
				m_sInfoCenterStatusCustomId = pageInfo.m_pInfoCustomId
						.get(pageInfo.m_nSelIndex);
				Req j = new Req(41033, 2, this);
				if (j != null) {
					j.IsBg = false;
					j.sendData();
				}
			}
				break;
			default:
				super.DealDialogAction(nAction, keyCode, "");
				break;
			}
		} else if (keyCode == 4) {
			switch (nAction) {
			case 1158:
				mDragAdapter.setList(mList);
				mDragAdapter.notifyDataSetChanged();
				break;
			default:
				super.DealDialogAction(nAction, keyCode, "");
				break;
			}
		}
	}

	@Override
	public void SetReqErrorMsg(String error, int rtcode, Req req) {
		// If this layout has sent a request, sendData(false, true, 100) is called before the error
		// is handled. A negative errorNo shows the placeholder row; any other value goes to the
		// base class.
		if (this.m_bHaveSending) {
			this.sendData(false, true, 100);
		}
		if (req.errorNo < 0) {
			showErrorMsg(req);
		} else {
			super.SetReqErrorMsg(error, rtcode, req);
		}
	}

	private void showErrorMsg(Req req) {
		// Replaces the lists with a single placeholder title ("no content yet"), which is enough
		// for doDealAfterGetData to render one row. The time list stays empty.
		pageInfo.m_pInfoId = new ArrayList<String>();
		pageInfo.m_pInfoTitle = new ArrayList<String>();
		pageInfo.m_pInfoAction = new ArrayList<String>();
		m_pInfoTime = new ArrayList<String>();
		pageInfo.m_pInfoTitle.add("暂无资讯内容");
		// 处理提示信息
		try {
			dealAfterGetData(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private boolean getNewInfo(Req req) throws Exception {
		boolean ret = true;
		// MaxCount of zero or less means an empty column: a default message is set if the server
		// gave none, the placeholder is shown, and the method returns false. Otherwise parseInfo
		// parses the grid, and m_nAnsCount becomes the number of ids.
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
			if (pageInfo.m_nMaxCount <= 0) {
				if(Pub.IsStringEmpty(req.errorMsg)){
					req.errorMsg = "该资讯栏目下没有资讯信息!";
				}
				showErrorMsg(req);
				ret = false;
			} else {
				strReqData = req.Ans.GetString("Grid");
				parseInfo(strReqData, req);
				pageInfo.m_nShowType = 1;
				if (pageInfo.m_pInfoId != null) {
					pageInfo.m_nAnsCount = pageInfo.m_pInfoId.size();
				}
			}
		return ret;
	}
	
	private boolean getNewInfoContent(Req req) throws Exception {
		// Detail reply: the whole grid text becomes the single title row with m_nShowType 2. If a
		// CRLF follows at least one character, the text before it becomes the page title, so
		// "Headline\r\nBody" sets the title to "Headline".
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		pageInfo.m_nShowType = 2;
		pageInfo.m_pInfoTitle = new ArrayList<String>();
		pageInfo.m_pInfoTitle.add(tempString);
		if (tempString != null && !tempString.equals("")) {
			int nPos = tempString.indexOf("\r\n");
			if (nPos > 0 && nPos < tempString.length()) {
				pageInfo.m_sTitle = tempString.substring(0, nPos);
			}
		}
		return true;
	}

	private boolean getInfo(Req req) throws Exception {
		// Direction 1 maps to list mode (m_nShowType 1), 2 maps to 3, and any other value to 2.
		// Only list mode parses the grid and updates MaxCount and the row count.
		int nDirection = req.Ans.GetInt("Direction");
		if (nDirection == 1) {
			pageInfo.m_nShowType = 1;
		} else if (nDirection == 2) {
			pageInfo.m_nShowType = 3;
		} else {
			pageInfo.m_nShowType = 2;
		}
		if (pageInfo.m_nShowType == 1) {
			pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
			strReqData = req.Ans.GetString("Grid");
			parseInfo(strReqData, req);
			if (pageInfo.m_pInfoId != null) {
				pageInfo.m_nAnsCount = pageInfo.m_pInfoId.size();
			} else {
				pageInfo.m_nAnsCount = 0;
			}
		}
		return true;
	}

	private boolean getInfomation(Req req) throws Exception {
		// Here the ErrorNo field serves as the row count for parseDealInfo. Rows are parsed only
		// when both it and MaxCount are positive; otherwise the server message is shown in a
		// mode-3 dialog.
		pageInfo.m_nShowType = req.Ans.GetInt("bmenu");
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		pageInfo.m_nAnsCount = req.Ans.GetInt("ErrorNo");
		if (pageInfo.m_nMaxCount > 0 && pageInfo.m_nAnsCount > 0) {
			strReqData = req.Ans.GetString("Grid");
			pageInfo.m_pDwRect = Req.parseDealInfo(strReqData,
					pageInfo.m_nAnsCount);
			parseInfomation();
			if (pageInfo.m_pInfoId != null) {
				pageInfo.m_nAnsCount = pageInfo.m_pInfoId.size();
			} else {
				pageInfo.m_nAnsCount = 0;
			}
		} else {
			startDialog(req.action, "", req.errorMsg, 3);
		}
		return true;
	}

	// 资讯中心 数据处理
	private boolean getInfoCenter(Req req) throws Exception {
		// Same shape as getInfomation, but addIncoCenter2ArrayList splits the rows into the
		// info-center lists.
		pageInfo.m_nShowType = req.Ans.GetInt("bmenu");
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		pageInfo.m_nAnsCount = req.Ans.GetInt("ErrorNo");
		if (pageInfo.m_nMaxCount > 0 && pageInfo.m_nAnsCount > 0) {
			strReqData = req.Ans.GetString("Grid");
			pageInfo.m_pDwRect = Req.parseDealInfo(strReqData,
					pageInfo.m_nAnsCount);
			addIncoCenter2ArrayList();
			if (pageInfo.m_pInfoId != null) {
				pageInfo.m_nAnsCount = pageInfo.m_pInfoId.size();
			} else {
				pageInfo.m_nAnsCount = 0;
			}
		} else {
			startDialog(req.action, "", req.errorMsg, 3);
		}
		return true;
	}

	// 资讯中心数据拆分到各列表
	public void addIncoCenter2ArrayList() {
		// New rows go into fresh lists, and the old lists are then appended to through
		// collectList(new, old), so earlier pages stay in front. For example, 10 rows on page one
		// and 10 on page two give 20 entries with page one first.
		if (pageInfo.m_pDwRect != null) {

			// 信息代码处理
			List<String> pInfoId = pageInfo.m_pInfoId;
			// 信息标题处理
			List<String> pInfoTitle = pageInfo.m_pInfoTitle;
			// 信息动作处理（类型）
			List<String> pInfoAction = pageInfo.m_pInfoAction;
			// 重置
			pageInfo.m_pInfoId = new ArrayList<String>();
			pageInfo.m_pInfoTitle = new ArrayList<String>();
			pageInfo.m_pInfoAction = new ArrayList<String>();
			// Column-menu rows need seven columns: url, id, title, content, custom id,
			// subscription state and the last-level flag.
			if (pageInfo.m_nShowType == 1) {
				// 栏目列表
				List<String> pInfoCenterUrl = this.m_pInfoCenterUrl;
				List<String> pInfoCenterContent = this.m_pInfoCenterContent;
				List<String> pInfoCenterState = this.m_pInfoCenterState;
				List<String> pInfoCenterlast = this.m_pInfoCenterlast;
				List<String> pInfoCustomId = pageInfo.m_pInfoCustomId;

				// 重置
				m_pInfoCenterUrl = new ArrayList<String>();
				m_pInfoCenterContent = new ArrayList<String>();
				m_pInfoCenterState = new ArrayList<String>();
				m_pInfoCenterlast = new ArrayList<String>();
				pageInfo.m_pInfoCustomId = new ArrayList<String>();
				for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
					m_pInfoCenterUrl.add(pageInfo.m_pDwRect[i][0]);
					pageInfo.m_pInfoId.add(pageInfo.m_pDwRect[i][1]);
					pageInfo.m_pInfoTitle.add(pageInfo.m_pDwRect[i][2]);
					m_pInfoCenterContent.add(pageInfo.m_pDwRect[i][3]);
					pageInfo.m_pInfoCustomId.add(pageInfo.m_pDwRect[i][4]);
					m_pInfoCenterState.add(pageInfo.m_pDwRect[i][5]);
					m_pInfoCenterlast.add(pageInfo.m_pDwRect[i][6]);
				}
				// 拼接
				m_pInfoCenterUrl = (ArrayList<String>) collectList(
						m_pInfoCenterUrl, pInfoCenterUrl);
				m_pInfoCenterContent = (ArrayList<String>) collectList(
						m_pInfoCenterContent, pInfoCenterContent);
				m_pInfoCenterState = (ArrayList<String>) collectList(
						m_pInfoCenterState, pInfoCenterState);
				m_pInfoCenterlast = (ArrayList<String>) collectList(
						m_pInfoCenterlast, pInfoCenterlast);
				pageInfo.m_pInfoCustomId = (ArrayList<String>) collectList(
						pageInfo.m_pInfoCustomId, pInfoCustomId);
			} else {
				// 资讯列表（收件箱、收藏夹等）
				List<String> pInfoCenterScanType = this.m_pInfoCenterScanType;
				List<String> pInfoCenterDownLoad = this.m_pInfoCenterDownLoad;
				// 时间处理
				List<String> pInfoTime = m_pInfoTime;
				List<String> pInfoSocID = m_pInfoSocID;
				List<String> pInfoType = m_pInfoType;
				// 重置
				m_pInfoCenterScanType = new ArrayList<String>();
				m_pInfoCenterDownLoad = new ArrayList<String>();
				// 时间处理
				m_pInfoTime = new ArrayList<String>();
				m_pInfoSocID = new ArrayList<String>();
				m_pInfoType = new ArrayList<String>();
				if (pageInfo.m_pDwRect != null) {
					for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
						pageInfo.m_pInfoTitle.add(pageInfo.m_pDwRect[i][0]);
						m_pInfoCenterScanType.add(pageInfo.m_pDwRect[i][1]);
						pageInfo.m_pInfoId.add(pageInfo.m_pDwRect[i][2]);
						m_pInfoCenterDownLoad.add(pageInfo.m_pDwRect[i][3]);
						m_pInfoCenterIndex.add(pageInfo.m_pDwRect[i][4]);
						// 时间处理
						m_pInfoTime
						.add(pageInfo.m_pDwRect[i].length > 5 ? pageInfo.m_pDwRect[i][5]
								: "");
						m_pInfoSocID.add(pageInfo.m_pDwRect[i].length > 6 ?
								pageInfo.m_pDwRect[i][6] : "");
						m_pInfoType.add(pageInfo.m_pDwRect[i].length > 7 ?
								pageInfo.m_pDwRect[i][7] : "");
					}
					// 拼接
					m_pInfoCenterScanType = (ArrayList<String>) collectList(
							m_pInfoCenterScanType, pInfoCenterScanType);
					m_pInfoCenterDownLoad = (ArrayList<String>) collectList(
							m_pInfoCenterDownLoad, pInfoCenterDownLoad);
					// 拼接 时间处理
					m_pInfoTime = (ArrayList<String>) collectList(m_pInfoTime,
							pInfoTime);
					m_pInfoSocID = (ArrayList<String>) collectList(m_pInfoSocID,
							pInfoSocID);
					m_pInfoType = (ArrayList<String>) collectList(m_pInfoType,
							pInfoType);
				}
			}
			// 拼接
			pageInfo.m_pInfoId = (ArrayList<String>) collectList(
					pageInfo.m_pInfoId, pInfoId);
			pageInfo.m_pInfoTitle = (ArrayList<String>) collectList(
					pageInfo.m_pInfoTitle, pInfoTitle);
			pageInfo.m_pInfoAction = (ArrayList<String>) collectList(
					pageInfo.m_pInfoAction, pInfoAction);
		}
	}

	@Override
	public void setTitle() {
		// Phone only. An empty title gets a default by page type, taken from PARAM_TITLE where
		// that is used. The first group of types returns before setSelfTitle, so those pages keep
		// the title they had.
		if (Rc.cfg.IsPhone) {
			if (pageInfo.m_sTitle == null || pageInfo.m_sTitle.equals("")) {
				switch (pageInfo.m_nPageType) {
				case 1214:
				case 1215:
				case 1219:
				case 1528:
				case 1529:
				case 1537:
				case 1542:
				case 1550:
				case 1551:
				case 1552:
				case 1553:
				case 1554:
				case 1555:
				case 1556:
				case 1557:
				case 1558:
				case 1559:
				case 1560:
				case 1561:
				case 1562:
				case 1563:
					return;
				case 1012:
					pageInfo.m_sTitle = Pub.GetParam(
							"PARAM_TITLE", true);
					if (pageInfo.m_sTitle.equals("")) {
						pageInfo.m_sTitle = "资讯中心";
					}
					break;
				case 1216:
				case 1217:
					pageInfo.m_sTitle = FormBase.m_StockName;
					break;
				case 1021:
					// Page 1021 gets its fixed title only at the top level.
					if (pageInfo.m_nInfoPageNo == -1)
						pageInfo.m_sTitle = "个股资料";
					break;
				case 1530:
					pageInfo.m_sTitle = Pub
					.GetParam("PARAM_TITLE", true);
					if (pageInfo.m_sTitle.equals("")) {
						pageInfo.m_sTitle = "投资教育";
					}
					break;
				case 1154:
					pageInfo.m_sTitle = Pub
					.GetParam("PARAM_TITLE", true);
					if (pageInfo.m_sTitle.equals(""))
						pageInfo.m_sTitle = "收件箱";
					break;
				case 1155:
					pageInfo.m_sTitle = "我的收藏";
					break;
				case 1150:
				case 1151:
					pageInfo.m_sTitle = Pub
					.GetParam("PARAM_TITLE", true);
					if (pageInfo.m_sTitle.equals("")) {
						pageInfo.m_sTitle = "投资快递";
					}
					break;
				case 1013:
					pageInfo.m_sTitle = Pub
					.GetParam("PARAM_TITLE", true);
					if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
						pageInfo.m_sTitle = "软件充值";
					}
					break;
				case 1210:
				case 1218:
				case 1944:
					pageInfo.m_sTitle = Pub
					.GetParam("PARAM_TITLE", true);
					break;
				case 1511:
					pageInfo.m_sTitle = "信息地雷";
					break;
				}
			}
			setSelfTitle();
		}
	}
	public void setSelfTitle(){
		// Strips a numeric "N." prefix and everything up to a "■" mark, then shows the title with
		// its extension; "3.■Market" becomes "■Market" and then "Market". Pages 1021, 1511 and
		// 1528 show the stock name and code from the view group instead.
		if(pageInfo.m_nPageType != 1021
				&& pageInfo.m_nPageType != 1511
				&& pageInfo.m_nPageType != 1528
				){
			int n = pageInfo.m_sTitle.indexOf(".");
			if(n>0){
				String nNum = pageInfo.m_sTitle.substring(0,n);
				if(Pub.IsNumber(nNum)){
					pageInfo.m_sTitle = pageInfo.m_sTitle.substring(n+1,pageInfo.m_sTitle.length());
				}
			}
			n = pageInfo.m_sTitle.indexOf("■");
			if(n>=0){
				pageInfo.m_sTitle = pageInfo.m_sTitle.substring(n+1,pageInfo.m_sTitle.length());
			}
			setTitle(pageInfo.m_sTitle+pageInfo.m_sExtTitle, "", "");
		}else{
			setTitle(record.getViewGroup(m_pView).StockNameCode(1), "", ""); // 头部 标题
		}
		
	}

	@Override
	public void setToolBar() {
		// Only the inbox and favorites get buttons, read from config entries infocenternoreadbar
		// and infocentersavedbar. onInit shortens the body when any were found.
		String btnName = "";
		switch (pageInfo.m_nPageType) {
		case 1154:
			btnName = "infocenternoreadbar";
			break;
		case 1155:
			btnName = "infocentersavedbar";
			break;
		}
		if (btnName.length() > 0) {
			m_arrButton = Pub.SplitStr2Array(Rc
					.getMapValue().get(btnName, 3));
		}
	}

	// 设置请求的资讯参数
	public void SetMarket() {
		// Copies the shared level into the page first. At the top level (-1) each page type gets
		// its own info string. Inside a list, the string is the id at Rc.m_nInfoPageNo in
		// record.m_arrInfoId.
		pageInfo.m_nInfoPageNo = Rc.m_nInfoPageNo;
		if (pageInfo.m_nInfoPageNo == -1) {
			switch (pageInfo.m_nPageType) {
			case 1012:
			case 1214:
				// For QuanShangID 1200 to 1299, pages 1012 and 1214 read tztinfohsstring from
				// config. Other IDs fall through and get a null string.
				if (Rc.cfg.QuanShangID >= 1200
						&& Rc.cfg.QuanShangID < 1300) {
					pageInfo.m_sInfoString = Rc
							.getMapValue().get("tztinfohsstring", 0);
					break;
				}
			case 1021:
			case 1216:
			case 1529:
			case 1537:
			case 1542:
			case 1550:
			case 1551:
			case 1552:
			case 1553:
			case 1554:
			case 1555:
			case 1556:
			case 1557:
			case 1558:
			case 1559:
			case 1560:
			case 1561:
			case 1562:
			case 1563:
			case 1150:
				pageInfo.m_sInfoString = null;
				break;
			case 1215:
			case 1217:
			case 1218:
			case 1219:
				pageInfo.m_sInfoString = Pub.GetParam(
						"PARAM_INFO_HSSTRING", false);
				break;
			case 1511:
				// Page 1511 with QuanShangID 1201 or 2502 gets its own code. Other IDs fall
				// through to the 1528 value "000".
				if(Rc.cfg.QuanShangID==1201){
					pageInfo.m_sInfoString = "3E";
					pageInfo.m_nInfoPageNo = -1;
					break;
				}else if(Rc.cfg.QuanShangID==2502){
					pageInfo.m_sInfoString = "P0";
					pageInfo.m_nInfoPageNo = -1;
					break;
				}
			case 1528:
				pageInfo.m_sInfoString = "000";
				pageInfo.m_nInfoPageNo = -1;
				break;
			case 1530:
				pageInfo.m_sInfoString=m_sEduInfostring;
				break;
			case 1944:
				pageInfo.m_sInfoString = m_sWstInfostring;
				break;
		default:
			// Other page types use column 1 of the first Pub.market row whose column 0 equals the
			// page type. With no match, the previous string is kept.
			for (int i = 0; i < Pub.market.length; i++) {
				if (Pub.market[i][0]
						.equals(pageInfo.m_nPageType + "")) {
					pageInfo.m_sInfoString = Pub.market[i][1];
					break;
				}
			}
			break;
		}
	} else {
		// record.m_arrInfoId为空令其=pageInfo.m_pInfoId
		if (Rc.m_nInfoPageNo == -1
				&& record.m_arrInfoId == null) {
			// If the shared list was never set, the page's own level and ids seed it, so the
			// lookup below has something to index.
			Rc.m_nInfoPageNo = pageInfo.m_nInfoPageNo;
			record.m_arrInfoId = pageInfo.m_pInfoId;
		}
		// An index outside the list throws, and the exception is ignored, so the previous info
		// string is kept. Page 1530 appends its menu_kind parameter to the looked-up id.
		try {
			pageInfo.m_sInfoString = record.m_arrInfoId
					.get(Rc.m_nInfoPageNo);
			if (pageInfo.m_nPageType == 1530) {
				pageInfo.m_sInfoString = pageInfo.m_sInfoString
				+ m_sEduInfostring;
			}
			pageInfo.m_nInfoPageNo = Rc.m_nInfoPageNo;
		} catch (Exception e) {
		}
	}
	}

	public void parseInfo(String InfoArr, Req req) {
		if (InfoArr != null) {
			// row starts as the count of character 13 before any padding. Text without a CRLF gets
			// one, and when split finds more lines than row, another CRLF is added and row takes
			// the split count. "x" gives row 0, becomes "x\r\n" with split length 1 > 0, so
			// "x\r\n\r\n" with row 1. "x\r\ny" gives row 1 and split length 2, so "x\r\ny\r\n"
			// with row 2.
			int row = Req.CharCount(InfoArr, 13);
			// 无行无列时会出现闪退
			if(InfoArr.indexOf("\r\n")<0){
				InfoArr += "\r\n";
			}
			int len = InfoArr.split("\r\n").length;
			if(len>row){
				InfoArr += "\r\n";
				row = len;
			}
			int g_pos = 0, b_pos = 0;
			// 信息代码处理
			List<String> pInfoId = pageInfo.m_pInfoId;
			// 信息标题处理
			List<String> pInfoTitle = pageInfo.m_pInfoTitle;
			// 信息动作处理（类型）
			List<String> pInfoAction = pageInfo.m_pInfoAction;
			// 时间处理
			List<String> pInfoTime = m_pInfoTime;
			pageInfo.m_pInfoId = new ArrayList<String>();
			pageInfo.m_pInfoTitle = new ArrayList<String>();
			pageInfo.m_pInfoAction = new ArrayList<String>();
			m_pInfoTime = new ArrayList<String>();
			String[][] Spinfo = new String[row][];// 创建按每行分割后的二维数组
			for (int j = 0; j < row; j++) {
				b_pos = InfoArr.indexOf("\r\n", g_pos);
				Spinfo[j] = Req.Row2Str(InfoArr.substring(g_pos, b_pos),
						10);
				// Column 1 may start with a bracketed time. "[09:30] Title" gives time "[09:30]"
				// and title "Title". Without "] " after the first character, the time is empty and
				// the title is unchanged.
				int tpos = Spinfo[j][1].indexOf("] ");
				m_pInfoTime.add(tpos > 0 ? Spinfo[j][1]
				                                     .substring(0, tpos + 1) : "");
				if (tpos > 0) {
					Spinfo[j][1] = Spinfo[j][1].substring(tpos + 2,
							Spinfo[j][1].length());
				}
				// At the top level with QuanShangID 2700, only rows 0 and 2 become list entries,
				// numbered as 0 and 1 from the start position in numbered mode.
				if (pageInfo.m_nInfoPageNo == -1 && Rc.cfg.QuanShangID == 2700) {
					// 只取第一行和第三行
					if (j == 0 || j == 2) {
						if (Rc.cfg.pPageAttrSet.getInfoListShowType() == 0) {
							pageInfo.m_pInfoTitle.add("■" + Spinfo[j][1]);
						} else {
							int index = j == 0 ? j : 1;
							pageInfo.m_pInfoTitle.add((index+pageInfo.m_nSortStartPos) + "." + Spinfo[j][1]);
						}
						pageInfo.m_pInfoId.add(Spinfo[j][0]);
						pageInfo.m_pInfoAction.add(Spinfo[j][2]);
					}
				} else {
					if (Rc.cfg.pPageAttrSet.getInfoListShowType() == 0) {
						pageInfo.m_pInfoTitle.add("■" + Spinfo[j][1]);
					} else {
						// In numbered mode each title is prefixed with its absolute position: with
						// m_nSortStartPos 11, the first row reads "11.Title".
						pageInfo.m_pInfoTitle.add( (j + pageInfo.m_nSortStartPos) + "." + Spinfo[j][1]);
					}
					pageInfo.m_pInfoId.add(Spinfo[j][0]);
					pageInfo.m_pInfoAction.add(Spinfo[j][2]);
				}
				
				g_pos = b_pos + 2;
			}
			// Page 1021 keeps only the new rows. Every other page appends them after the previous
			// lists, which is how scrolled pages add up.
			InfoArr = null;
			Spinfo = null;
			// 非个股资料页时拼接
			if (pageInfo.m_nPageType != 1021) {
				pageInfo.m_pInfoId = (ArrayList<String>) collectList(
						pageInfo.m_pInfoId, pInfoId);
				pageInfo.m_pInfoTitle = (ArrayList<String>) collectList(
						pageInfo.m_pInfoTitle, pInfoTitle);
				pageInfo.m_pInfoAction = (ArrayList<String>) collectList(
						pageInfo.m_pInfoAction, pInfoAction);
				// 时间处理
				m_pInfoTime = (ArrayList<String>) collectList(m_pInfoTime,
						pInfoTime);
			}
		}
	}

	/**
	 * Builds the lists from pageInfo.m_pDwRect. The title is column 1 and the time is column 6, so every
	 * row needs at least 7 columns. Earlier rows are kept and appended to only when column 4 of
	 * the first row is "0". Otherwise the new rows replace them.
	 */
	public void parseInfomation() {
		if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > 0) {
			boolean bCollect = false;
			List<String> pInfoId = null;
			List<String> pInfoTitle = null;
			List<String> pInfoTime = null;
			List<String> pInfoAction = null;
			// trim() lets a padded "0" in column 4 still select appending.
			if (pageInfo.m_pDwRect[0][4].trim().equals("0")) {
				bCollect = true;
				pInfoId = pageInfo.m_pInfoId;
				pInfoTitle = pageInfo.m_pInfoTitle;
				pInfoTime = m_pInfoTime;
				pInfoAction = pageInfo.m_pInfoAction;
			}
			// 重置
			pageInfo.m_pInfoId = new ArrayList<String>();
			pageInfo.m_pInfoTitle = new ArrayList<String>();
			m_pInfoTime = new ArrayList<String>();
			pageInfo.m_pInfoAction = new ArrayList<String>();
			for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
				pageInfo.m_pInfoId.add(pageInfo.m_pDwRect[i][0]);
				pageInfo.m_pInfoTitle.add(pageInfo.m_pDwRect[i][1]);
				m_pInfoTime.add(pageInfo.m_pDwRect[i][6]);
			}
			if (bCollect == true) {
				pageInfo.m_pInfoId = (ArrayList<String>) collectList(
						pageInfo.m_pInfoId, pInfoId);
				pageInfo.m_pInfoTitle = (ArrayList<String>) collectList(
						pageInfo.m_pInfoTitle, pInfoTitle);

				m_pInfoTime = (ArrayList<String>) collectList(m_pInfoTime,
						pInfoTime);

				pageInfo.m_pInfoAction = (ArrayList<String>) collectList(
						pageInfo.m_pInfoAction, pInfoAction);
			}
		}
	}

	// 收集List
	private List<String> collectList(List<String> copyData,
			List<String> copyToList) {
		// Appends copyData to the end of copyToList, creating that list when it is null, and
		// returns it. Callers pass (newRows, oldRows), so the old list object is changed and
		// returned. A null or empty copyData returns null whatever copyToList holds, so an empty
		// batch leaves the caller's field null.
		if (copyData != null && copyData.size() > 0) {
			if (copyToList == null) {
				copyToList = new ArrayList<String>();
			}
			// 把内容copy到目的地内
			copyToList.addAll(copyData);

			return copyToList;
		} else {
			return null;
		}
	}
}
