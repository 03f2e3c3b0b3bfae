/*
 * Builds a Hong Kong quote page as an expandable list: an index panel in group 0, then six ranking
 * groups, each requested ten rows at a time. createReq sets up the group titles and lists once,
 * then sends one index request (action 60) and several ranking requests, each tagged through
 * m_PrivateData. setData fills each outgoing request according to that tag. getData routes the
 * reply to getInfo or getSelf, and initData, when handed a returned list, stores it in the field
 * matching the tag. doDealAfterGetData then rebuilds StockCodeList and redraws, while a tap on the
 * right quarter of a group header opens a full ranking page through Pub parameters and ChangePage.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

import java.util.List;

@SuppressLint("NewApi")
public class htscStyleHKStock extends htscStyleHKStockBase {

	/**
	 * Converted from 80 density-independent pixels to screen pixels once, when the instance is
	 * built.
	 */
	public final int m_nIndexViewHeight = record.Dip2Pix(80);
	
	/**
	 * Tags put in Req.m_PrivateData. The same string decides how setPaiMing fills a request and
	 * which list field initData overwrites, and, for tags listed in TitleString, which page
	 * DoOnTitleOnclick opens.
	 */
	public final String PrivateData_DP = "DP";
	public final String PrivateData_ZF = "ZF";
	public final String PrivateData_DF = "DF";
	public final String PrivateData_ZB_ZF = "ZB_ZF";
	public final String PrivateData_ZB_DF = "ZB_DF";
	public final String PrivateData_HC = "HC";
	public final String PrivateData_LC = "LC";
	public final String PrivateData_GQ = "GQ";
	public final String PrivateData_AH = "AH";
	public final String PrivateData_HZCF = "HZCF";
	public final String PrivateData_RZ = "RZ";
	public final String PrivateData_GGTZ = "GGT_ZF";
	public final String PrivateData_GGTD = "GGT_DF";
	
	/**
	 * Sent as StockCode in ranking requests and as PARAM_INFOSTRING when a page opens. Paired
	 * gainer and loser entries share a value; for example, ZF and DF are both 210A, so only the
	 * Direction field (1 versus 0 in setPaiMing) tells those two requests apart.
	 */
	public final String INFOSTRING_Index = "香港指数";
	public final String INFOSTRING_ZF = "210A";
	public final String INFOSTRING_DF = "210A";
	public final String INFOSTRING_GGTZF = "港股通";
	public final String INFOSTRING_GGTDF = "港股通";
	public final String INFOSTRING_ZB_ZF = "2104";
	public final String INFOSTRING_ZB_DF = "2104";
	public final String INFOSTRING_HC = "红筹股";
	public final String INFOSTRING_LC = "蓝筹股";
	public final String INFOSTRING_GQ = "国企股";
	public final String INFOSTRING_AH = "AH股";
	public final String INFOSTRING_HZCF = "恒指成份";
	public final String INFOSTRING_RZ = "2103";
	
	/**
	 * When true, group 0 shows pDaPanLayout as its child under a blank header, and onInit shifts
	 * the list up to hide that header.
	 */
	public boolean bShowDaPanLayout = true; //是否显示大盘信息
	public LinearLayout pDaPanLayout;

	/**
	 * mList_DP holds the index quotes drawn into pDaPanLayout, while mList_DP2 is a one-element
	 * placeholder standing in for group 0 in StockCodeList. initData replaces these list objects
	 * whole rather than editing them.
	 */
	public List<StockListStruct> mList_DP = null;
	public List<StockListStruct> mList_DP2 = null;
	public List<StockListStruct> mList_ZF = null;
	public List<StockListStruct> mList_DF = null;
	public List<StockListStruct> mList_ZB_ZF = null;
	public List<StockListStruct> mList_ZB_DF = null;
	public List<StockListStruct> mList_HC = null;
	public List<StockListStruct> mList_LC = null;
	public List<StockListStruct> mList_GQ = null;
	public List<StockListStruct> mList_AH = null;
	public List<StockListStruct> mList_HZCF = null;
	public List<StockListStruct> mList_RZ = null;
	public List<StockListStruct> mList_GGTZ = null;
	public List<StockListStruct> mList_GGTD = null;

	// 触碰时的横坐标,用于判断是否点击了标题右侧
	int nTitleOnTouchX = 0;

	/**
	 * Only sets the background; the views are built by onInit, which createReq calls on its first
	 * run.
	 */
	public htscStyleHKStock(Context activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType);
		setBackgroundColor(Pub.BgColor);
	} 

	/**
	 * On the first call only, while TitleString is still empty, defines seven groups as title/tag
	 * pairs, creates their lists in the same order and builds the views; later calls go straight
	 * to resending. Group position indexes both TitleString and StockCodeList, so the two orders
	 * must match.
	 */
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		if (TitleString == null || TitleString.length <= 0) {
			TitleString = new String[][] { { "", "DP" }, { "主板涨幅榜", "ZB_ZF" }, { "主板跌幅榜", "ZB_DF" }, { "创业板涨幅榜", "ZF" }, { "创业板跌幅榜", "DF" }, { "红筹股", "HC" }, { "蓝筹股", "LC" } };
			mList_DP2 = initList(1);
			mList_ZF = initList(10);
			mList_DF = initList(10);
			mList_HC = initList(10);
			mList_LC = initList(10);
			mList_ZB_ZF = initList(10);
			mList_ZB_DF = initList(10);
			StockCodeList = new List[] { mList_DP2, mList_ZB_ZF, mList_ZB_DF, mList_ZF, mList_DF, mList_HC, mList_LC };
			onInit();
		}
		//发送大盘数据
		Req DpReq = new Req(60, 0, this);
		DpReq.m_PrivateData = PrivateData_DP;
		if (null != DpReq) {
			DpReq.IsBg = false;
			DpReq.sendData();
		}
		
		// Action 20191 serves the main-board and ZF/DF lists, and 20192 serves the rest. Replies
		// are told apart only by their tag, so a new tag needs its own branch in setPaiMing and
		// initData.
		Req zbZFRe = new Req(20191, 0, this);
		zbZFRe.m_PrivateData = PrivateData_ZB_ZF;
		if (null != zbZFRe) {
			zbZFRe.IsBg = false;
			zbZFRe.sendData();
		}		
		Req ZBDFnRe = new Req(20191, 0, this);
		ZBDFnRe.m_PrivateData = PrivateData_ZB_DF;
		if (null != ZBDFnRe) {
			ZBDFnRe.IsBg = false;
			ZBDFnRe.sendData();
		}
		Req zhangfuRe = new Req(20191, 0, this);
		zhangfuRe.m_PrivateData = PrivateData_ZF;
		if (null != zhangfuRe) {
			zhangfuRe.IsBg = false;
			zhangfuRe.sendData();
		}
		Req diefuRe = new Req(20191, 0, this);
		diefuRe.m_PrivateData = PrivateData_DF;
		if (null != diefuRe) {
			diefuRe.IsBg = false;
			diefuRe.sendData();
		}
		Req huanshoulvRe = new Req(20192, 0, this);
		huanshoulvRe.m_PrivateData = PrivateData_HC;
		if (null != huanshoulvRe) {
			huanshoulvRe.IsBg = false;
			huanshoulvRe.sendData();
		}
		Req LCStockfu = new Req(20192, 0, this);
		LCStockfu.m_PrivateData = PrivateData_LC;
		if (null != LCStockfu) {
			LCStockfu.IsBg = false;
			LCStockfu.sendData();
		}
		Req GGTZRe = new Req(20192, 0, this);
		GGTZRe.m_PrivateData = PrivateData_GGTZ;
		if (null != GGTZRe) {
			GGTZRe.IsBg = false;
			GGTZRe.sendData();
		}
		Req GGTDRe = new Req(20192, 0, this);
		GGTDRe.m_PrivateData = PrivateData_GGTD;
		if (null != GGTDRe) {
			GGTDRe.IsBg = false;
			GGTDRe.sendData();
		}
	}
	
	/**
	 * Runs the base background work, then createReq; once TitleString is set, that only resends
	 * the requests.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	/**
	 * Rebuilt here because initData swaps in new list objects, while the array built in createReq
	 * still points at the old ones. Element order must match TitleString.
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		doDealSetDP(pDaPanLayout, mList_DP);
		StockCodeList = new List[] { mList_DP2, mList_ZB_ZF, mList_ZB_DF, mList_ZF, mList_DF, mList_HC, mList_LC };
		((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		RefreshLayout();
	}

	// 点击标题,根据标识设置行情参数并跳转页面
	@Override
	public void DoOnTitleOnclick(View v, String tag) {
		// Under bShowDaPanLayout, group 0's header has no tag, so a tap there stops here; other
		// headers carry their ViewTitleHolder as tag.
		if (null == v.getTag() || (Pub.IsStringEmpty(tag))) {
			return;
		} else {
			// Each branch sets the menu action, sort order, info string and title, then opens page
			// 1505. Only the two loser boards, ZB_DF and DF, sort ascending with PARAM_SORT 0.
			if (tag.equals("DP")) {
				Pub.SetParam("PARAM_HQMENUACTION", "20192");
				Pub.SetParam("PARAM_SORT", "1"); //降序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_Index);
				Pub.SetParam("PARAM_TITLE", "香港指数");
				
				ChangePage(1505, true);
			} else if (tag.equals("ZB_DF")) {
				Pub.SetParam("PARAM_HQMENUACTION", "20191");
				Pub.SetParam("PARAM_SORT", "0"); //升序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_ZB_DF);
				// Under QuanShangID 3300 each board page gets a gain- or loss-specific title; any
				// other ID gets the shared board title, so ZB_ZF and ZB_DF open under the same
				// name.
				switch(Rc.cfg.QuanShangID) {
				case 3300:
					Pub.SetParam("PARAM_TITLE", "主板跌幅榜");
					break;
				default:
					Pub.SetParam("PARAM_TITLE", "香港主板");
					break;
				}
				
				ChangePage(1505, true);
			} else if (tag.equals("ZB_ZF")) {
				Pub.SetParam("PARAM_HQMENUACTION", "20191");
				Pub.SetParam("PARAM_SORT", "1"); //降序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_ZB_ZF);
				switch(Rc.cfg.QuanShangID) {
				case 3300:
					Pub.SetParam("PARAM_TITLE", "主板涨幅榜");
					break;
				default:
					Pub.SetParam("PARAM_TITLE", "香港主板");
					break;
				}
				
				ChangePage(1505, true);
			} else if (tag.equals("ZF")) {
				Pub.SetParam("PARAM_HQMENUACTION", "20191");
				Pub.SetParam("PARAM_SORT", "1"); //降序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_ZF);
				switch(Rc.cfg.QuanShangID) {
				case 3300:
					Pub.SetParam("PARAM_TITLE", "创业板涨幅榜");
					break;
				default:
					Pub.SetParam("PARAM_TITLE", "创业板");
					break;
				}
				
				ChangePage(1505, true);
			} else if (tag.equals("DF")) {
				Pub.SetParam("PARAM_HQMENUACTION", "20191");
				Pub.SetParam("PARAM_SORT", "0"); //升序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_DF);
				switch(Rc.cfg.QuanShangID) {
				case 3300:
					Pub.SetParam("PARAM_TITLE", "创业板跌幅榜");
					break;
				default:
					Pub.SetParam("PARAM_TITLE", "创业板");
					break;
				}
				
				ChangePage(1505, true);
			} else if (tag.equals("HC")) {
				Pub.SetParam("PARAM_HQMENUACTION", "20192");
				Pub.SetParam("PARAM_SORT", "1"); //降序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HC);
				Pub.SetParam("PARAM_TITLE", "红筹股");
				
				ChangePage(1505, true);
			} else if (tag.equals("LC")) {
				Pub.SetParam("PARAM_HQMENUACTION", "20192");
				Pub.SetParam("PARAM_SORT", "1"); //降序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_LC);
				Pub.SetParam("PARAM_TITLE", "蓝筹股");
				
				ChangePage(1505, true);
			} else if (tag.equals("GGT_ZF")) {
				Pub.SetParam("PARAM_HQMENUACTION", "20192");
				Pub.SetParam("PARAM_SORT", "1"); //降序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_GGTZF);
				// The general edition uses one title for both GGT lists; otherwise the title names
				// the gainer or loser list.
				if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
					Pub.SetParam("PARAM_TITLE", "港股通");
				} else {
					Pub.SetParam("PARAM_TITLE", "港股通涨幅榜");
				}				
				
				ChangePage(1505, true);
			} else if (tag.equals("GGT_DF")) {
				Pub.SetParam("PARAM_HQMENUACTION", "20192");
				Pub.SetParam("PARAM_SORT", "1"); //降序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_GGTDF);
				if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
					Pub.SetParam("PARAM_TITLE", "港股通");
				} else {
					Pub.SetParam("PARAM_TITLE", "港股通跌幅榜");
				}
				
				ChangePage(1505, true);
			} else if (tag.equals("GQ")) {
				Pub.SetParam("PARAM_HQMENUACTION", "20192");
				Pub.SetParam("PARAM_SORT", "1"); //降序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_GQ);
				Pub.SetParam("PARAM_TITLE", "国企股");
				
				ChangePage(1505, true);
			} else if (tag.equals("AH")) {
				// AH is the only list opened with menu action 20194.
				Pub.SetParam("PARAM_HQMENUACTION", "20194");
				Pub.SetParam("PARAM_SORT", "1"); //降序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_AH);
				Pub.SetParam("PARAM_TITLE", "AH股");
				
				ChangePage(1505, true);				
			} else if (tag.equals("HZCF")) {
				Pub.SetParam("PARAM_HQMENUACTION", "20192");
				Pub.SetParam("PARAM_SORT", "1"); //降序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_HZCF);
				Pub.SetParam("PARAM_TITLE", "恒指成份");
				
				ChangePage(1505, true);				
			} else if (tag.equals("RZ")) {
				Pub.SetParam("PARAM_HQMENUACTION", "20191");
				Pub.SetParam("PARAM_SORT", "1"); //降序
				
				Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_RZ);
				Pub.SetParam("PARAM_TITLE", "认证股");
				
				ChangePage(1505, true);				
			} else if (tag.equals(PrivateData_GGTZ)) {
				Pub.SetParam("PARAM_HQMENUACTION", "20192");
				Pub.SetParam("PARAM_SORT", "1"); //降序
				
				Pub.SetParam("PARAM_INFOSTRING", "港股通");
				Pub.SetParam("PARAM_TITLE", "港股通");
				
				ChangePage(1505, true);				
			}
		}
	}

	/**
	 * Rebuilds the whole view tree: the optional divider and index panel first, then the base
	 * setup, and the list last, so it sits below the panel. expandableListView and adapter are
	 * used only after super.onInit has run.
	 */
	@Override
	public void onInit() {
		removeAllViews();
		if (bShowDaPanLayout) {
			View v = newLine(nDapanTopLineColor, -1, m_nBorderPadding);
			if (v != null)
				addView(v);
			onInitDP();
			doDealSetDP(pDaPanLayout,mList_DP);
		}
		super.onInit();
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight() - (record.Dip2Pix(record.m_nLineHeight) - (!bShowDaPanLayout ? 0 : m_nGroupTitleHegiht)));
		lp.setMargins(0, !bShowDaPanLayout ? 0 : -m_nGroupTitleHegiht, 0, 0);
		expandableListView.setLayoutParams(lp);

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				TztLog.e("OnChildClick", "childPosition=" + childPosition);
				vClickedView = v;
				// Passes the whole list of the tapped group plus the row index; returning false
				// leaves the default handling in place.
				htscStyleHKStock.this.onChildClick(StockCodeList[groupPosition], childPosition);
				return false;
			}
		});

		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// nTitleOnTouchX is set by the touch listener below, which sees the press before
				// the click fires. For example, width 1080 gives a cut-off of 810, so a tap at x
				// 900 opens the full list, while a tap at x 300 toggles the group.
				if (nTitleOnTouchX > GetBodyWidth() * 3 / 4) {
					DoOnTitleOnclick(v, TitleString[groupPosition][1]);
				} else {
					if (parent.isGroupExpanded(groupPosition)) {
						parent.collapseGroup(groupPosition);
					} else {
						// On SDK levels below 11, a tap does not reopen a collapsed group.
						if (Build.VERSION.SDK_INT >= 11) {
							parent.expandGroup(groupPosition, false);
						}
					}
				}
				// Returning true consumes the click, so the list does not toggle the group a
				// second time.
				return true;
			}
		});

		//监听触碰控件事件
		expandableListView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				// Returns false so the list still scrolls and receives the click.
				nTitleOnTouchX = (int) event.getX();
				return false;
			}
		});
		// Every group starts expanded.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
		addView(expandableListView);
	}
	
	/**
	 * Reads the default index list and inflates the panel without a parent; doDealSetDP fills it,
	 * and getChildView returns this same instance as group 0's child.
	 */
	public void onInitDP() {
		mList_DP = initDPList("defaulganggustock");
		pDaPanLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_dapan"), null);
	}

	/**
	 * Synchronized with getData because setPaiMing writes shared pageInfo fields before copying
	 * them into the request. Both builders write their fields into req and return null.
	 */
	@Override
	public synchronized byte[] setData(Req req) throws Exception {
		byte[] bs = null;
		switch (req.action) {
		case 60:
			bs = setDPRecent(req);
			break;

		default:
			bs = setPaiMing(req);
			break;
		}

		return bs;
	}

	private byte[] setDPRecent(Req req) throws Exception {
		// Grid is a run of code|type pairs, each ending in a comma. For example, entries A of type
		// 1 and B of type 2 give A|1,B|2,.
		String stockList = "";
		List<StockListStruct> list = initDPList("defaulganggustock");
		for (int i = 0; i < list.size(); i++) {
			stockList += list.get(i).getStockCode() + "|" + list.get(i).getStockType() + ",";
		}
		// Failures while setting fields are logged rather than thrown, so the caller carries on
		// with whatever fields were set.
		try {
			req.addFunction();
			req.SetString("StartPos", "" + "0");
			// Taken from mList_DP, which initData may have replaced with the last reply, not from
			// the list read just above.
			req.SetString("MaxCount", "" + mList_DP.size());
			req.SetString("Grid", stockList);
			req.SetString("StockIndex", "" + 1);
			req.SetString("DeviceType", "" + 0);
			req.SetString("AccountIndex", "" + 9);
			req.SetString("Direction", "" + 0);
			req.SetString("NewMarketNo", "1");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	private byte[] setPaiMing(Req req) throws Exception {
		// Every branch below also sets 10, so ten rows are requested whatever the list.
		int ShowSelfCount = 10;
		String sortdirection = "";
		// Only the start positions are reset on each call. A tag with no branch below keeps the
		// info string, direction and sort type left in pageInfo by the previous call.
		pageInfo.m_nStartPos = 0; // 需要请求的起始位置从0开始到最大值  
		pageInfo.m_nSortStartPos = 0;
		// Direction is 0 only for ZB_DF and DF; every other tag, GGT_DF included, asks with 1.
		// Sort type is 0 for every tag.
		if (req.m_PrivateData.equals(PrivateData_LC)) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_LC;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals(PrivateData_ZB_ZF)) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_ZB_ZF;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals(PrivateData_ZB_DF)) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_ZB_DF;
			pageInfo.m_nUpDown = 0;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals(PrivateData_ZF)) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_ZF;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals(PrivateData_DF)) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_DF;
			pageInfo.m_nUpDown = 0;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals(PrivateData_HC)) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_HC;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals(PrivateData_GQ)) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_GQ;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals(PrivateData_AH)) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_AH;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals(PrivateData_HZCF)) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_HZCF;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals(PrivateData_RZ)) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_RZ;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals(PrivateData_GGTZ)) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_GGTZF;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals(PrivateData_GGTD)) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_GGTDF;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		}
		req.addFunction();
		// Always 0 here, since the field was reset above.
		req.SetString("StartPos", "" + pageInfo.m_nSortStartPos);
		req.SetString("MaxCount", "" + ShowSelfCount);
		req.SetString("AccountIndex", "" + (int) pageInfo.m_nSortType);
		req.SetString("Direction", "" + pageInfo.m_nUpDown);
		req.SetString("StockCode", pageInfo.m_sInfoString);
		req.SetString("DeviceType", sortdirection);
		// createReq sends only actions 20191 and 20192, so each of its ranking requests carries
		// Lead 1.
		if (req.action != 20197) {
			req.SetString("Lead", "1");
		}
		req.SetString("NewMarketNo", "1");
		
		TztLog.e("m_nSortStartPos", "" + pageInfo.m_nSortStartPos);
		TztLog.e("TableSort", "d.m_nSortType=" + (int) pageInfo.m_nSortType);
		TztLog.e("TableSort", "d.m_nUpDown=" + pageInfo.m_nUpDown);
		return null;
	}

	/**
	 * Action 60, and any action outside 20191-20199 and 20600-20699, is read by getSelf; those two
	 * ranges are read by getInfo. dealAfterGetData runs after either path, the index reply
	 * included.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 60:
			getSelf(req);
			break;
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
			if (req.action >= 20600 && req.action <= 20699) {
				getInfo(req);
			} else {
				getSelf(req);
			}
			break;
		}

		dealAfterGetData(req);
	}

	/**
	 * Replaces the field matching the tag; a list with an unknown tag is dropped. A DP reply goes
	 * to mList_DP, not mList_DP2, so group 0's placeholder stays as created.
	 */
	@Override
	public void initData(Req req, List<StockListStruct> pStockCode) {
		if (req.m_PrivateData.equals(PrivateData_LC)) {
			mList_LC = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_ZB_ZF)) {
			mList_ZB_ZF = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_ZB_DF)) {
			mList_ZB_DF = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_DP)) {
			mList_DP = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_ZF)) {
			mList_ZF = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_DF)) {
			mList_DF = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_HC)) {
			mList_HC = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_GQ)) {
			mList_GQ = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_AH)) {
			mList_AH = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_HZCF)) {
			mList_HZCF = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_RZ)) {
			mList_RZ = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_GGTZ)) {
			mList_GGTZ = pStockCode;
		} else if (req.m_PrivateData.equals(PrivateData_GGTD)) {
			mList_GGTD = pStockCode;
		}
	}

	/**
	 * Empty override, so the base version does not run for this page.
	 */
	@Override
	public void RefreshTradeStockInfo()
	{
		
	}
	
	@Override
	public void setTitle()
	{
		
	}
	
	/**
	 * Group 0 returns the same panel object on every call; that panel carries no ViewItemHolder
	 * tag.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if ((bShowDaPanLayout) && (groupPosition == 0)) {
			return pDaPanLayout;
		} else {
			ViewItemHolder holder = null;
			if (null != convertView) {
				holder = (ViewItemHolder)convertView.getTag();
			}
			// A recycled view without a holder tag, such as the panel, is replaced by a newly
			// inflated row.
			if ((convertView == null) || (holder == null)) {
				holder = new ViewItemHolder();
				convertView = LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem"), null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight + 6)));
	
				holder.tztStockCodeNameImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeNameImage"));
				holder.tztStockCodeName = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztStockCodeName"));
				holder.tztStockCode = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztSotckCode"));
				holder.tztZuixinPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodePrice"));
				holder.tztUpPrice = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztCodeUpPrice"));
				holder.tztTextWillchange = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztTextWillchange"));
				holder.tztSotckPropFlag = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztSotckPropFlag"));
				
				convertView.setTag(holder);
			}
	
			// The color comes from the change value. It is reused for the change and change
			// amount, and for the latest price unless IsZhongFuBangNewPriceType holds.
			int nColor = getColorByRange(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
			int redid = getStockTypeResid((StockListStruct) StockCodeList[groupPosition].get(childPosition));
			
			Rc ins = Rc.GetIns();
			
			SpannableString tmpSp = ins.getStockPropSpannableString(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockProp());
			
			// Only a positive resource id is applied as the icon.
			if (redid > 0) {
				if (holder.tztStockCodeNameImage != null) {
					holder.tztStockCodeNameImage.setBackgroundResource(redid);
				}
			}
			holder.tztStockCodeName.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockCodeName());
			holder.tztSotckPropFlag.setText(tmpSp);
			
			holder.tztStockCode.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockCode());
			holder.tztZuixinPrice.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZuixinPrice());
			holder.tztUpPrice.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
			if (Rc.cfg.pHqAttrSet.IsZhongFuBangNewPriceType()) {
				holder.tztZuixinPrice.setTextColor(Pub.fontColor);
			} else {
				holder.tztZuixinPrice.setTextColor(nColor);
			}
			holder.tztUpPrice.setTextColor(nColor);
			// The change-amount view is optional in the row layout, so it is filled only when
			// found.
			if (null != holder.tztTextWillchange) {
				holder.tztTextWillchange.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangDieZhi());
				holder.tztTextWillchange.setTextColor(nColor);
			}
			// The row background depends on childPosition only.
			setListViewItemBg(convertView, childPosition);
		}
		return convertView;
	}
	
	/**
	 * For group 0 with the panel shown, builds a new blank, untagged layout of title height;
	 * onInit's negative margin hides it, and DoOnTitleOnclick ignores it for lack of a tag.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if ((bShowDaPanLayout) && (groupPosition == 0)) {
			LinearLayout tmpLayout = new LinearLayout(getContext());
			tmpLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
			tmpLayout.setBackgroundColor(Pub.BgColor);
			return tmpLayout;
		} else {
			ViewTitleHolder holder;
			// The same recycling rule as for rows: an untagged convertView is replaced.
			if (convertView == null || convertView.getTag() == null) {
				holder = new ViewTitleHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						Pub.getLayoutID(getContext(), "tzt_htscstyle_listitem_title"), null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
	
				holder.tztCloseImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztCloseImage"));
				holder.tztTitle = (TextView) convertView.findViewById(Pub.getViewID(getContext(), "tztTitle"));
				holder.tztMoreImage = (ImageView) convertView.findViewById(Pub.getViewID(getContext(), "tztMoreImage"));
				convertView.setTag(holder);
			} else {
				holder = (ViewTitleHolder) convertView.getTag();
			}
	
			// Shows the close image while the group is expanded and the open image while it is
			// collapsed.
			holder.tztCloseImage.setImageResource(Pub.getDrawabelID(getContext(), isExpanded ? "tzt_gjsc_closestocklist" : "tzt_gjsc_openstocklist"));
			holder.tztTitle.setText(TitleString[groupPosition][0]);
			// The more icon carries the group's tag string from TitleString.
			holder.tztMoreImage.setTag(TitleString[groupPosition][1]);
	
			return convertView;
		}
	}
}
