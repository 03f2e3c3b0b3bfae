/*
 * Shows four groups of sector index rankings, tagged RM, GN, FG and DY, in an expandable list
 * where each group is filled by its own ranking request. createReq sends one request per tag, and
 * setData fills each request's parameters in setPaiMing from the tag held in m_PrivateData.
 * getData routes each reply to getInfo or getSelf and then calls dealAfterGetData. initData stores
 * a parsed list in the field for its tag, and doDealAfterGetData rebuilds StockCodeList in title
 * order and refreshes the adapter. Tapping a row opens a detail page, and tapping the right
 * quarter of a group title opens the full list for that group.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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

/**
 * @description: 行业、概念、风格、地域类板块指数列表
 */
@SuppressLint("NewApi")
public class htscStyleBlockStock extends htscStyleHKStockBase {

	/**
	 * Tags carried in Req.m_PrivateData that tell the four ranking requests apart; the same
	 * literals also appear in TitleString, createReq, setPaiMing, initData and DoOnTitleOnclick.
	 */
	private final String PrivateData_RM  = "RM";
	private final String PrivateData_GN  = "GN";
	private final String PrivateData_FG  = "FG";
	private final String PrivateData_DY  = "DY";
	/**
	 * Sent as StockCode by setPaiMing and as PARAM_INFOSTRING by DoOnTitleOnclick, paired with the
	 * tag of the same suffix.
	 */
	private final String INFOSTRING_RM   = "4661";
	private final String INFOSTRING_GN   = "4662";
	private final String INFOSTRING_FG   = "4664";
	private final String INFOSTRING_DY   = "4663";

	/**
	 * Its size gives MaxCount in setDPRecent.
	 */
	public List<StockListStruct> mList_DP = null; 
	public List<StockListStruct> mList_DP2 = null; 
	/**
	 * Rows for the RM, GN, FG and DY groups in that order; initData swaps in a new list object for
	 * each tag.
	 */
	public List<StockListStruct> mList4 = null; 
	public List<StockListStruct> mList5 = null; 
	public List<StockListStruct> mList6 = null; 
	public List<StockListStruct> mList7 = null; 
	/**
	 * Last touch x on the list, written by the touch listener and read by the group click listener
	 * to spot taps on the "more" area.
	 */
	int nTitleOnTouchX = 0;
	/**
	 * TitleString and StockCodeList must be set before onInit, which expands every adapter group;
	 * group i pairs TitleString[i] with StockCodeList[i].
	 */
	public htscStyleBlockStock(Context activity, View v, int nPageType,
			CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType);
		setBackgroundColor(Pub.BgColor);
		TitleString = new String[][] { 
				{"行业板块","RM"},
				{"概念板块","GN"},
				{"风格板块","FG"},
				{"地域板块","DY"}};
		// 数组中的数字代表对应标题显示的数据列表条数
		mList4 = initList(6);
		mList5 = initList(10);
		mList6 = initList(10);
		mList7 = initList(10);
		// Same order as the TitleString rows: RM, GN, FG, DY.
		StockCodeList = new List[] { mList4, mList5, mList6, mList7 };
		onInit();
	}

	/**
	 * Sends four requests, all with action 20196 and this view as handler, that differ only in
	 * their tag; each is sent as foreground whatever IsBg says, and m_bHaveSending is set before
	 * the first send.
	 */
	@Override
	public void createReq(boolean IsBg) {
		/** 排名 **/
		m_bHaveSending = true;

		Req zhangfuRe = new Req(20196, 0, this);
		zhangfuRe.m_PrivateData = "RM";
		if (zhangfuRe != null) {
			zhangfuRe.IsBg = false;
			zhangfuRe.sendData();
		}

		zhangfuRe = new Req(20196, 0, this);
		zhangfuRe.m_PrivateData = "GN";
		if (zhangfuRe != null) {
			zhangfuRe.IsBg = false;
			zhangfuRe.sendData();
		}

		zhangfuRe = new Req(20196, 0, this);
		zhangfuRe.m_PrivateData = "DY";
		if (zhangfuRe != null) {
			zhangfuRe.IsBg = false;
			zhangfuRe.sendData();
		}

		zhangfuRe = new Req(20196, 0, this);
		zhangfuRe.m_PrivateData = "FG";
		if (zhangfuRe != null) {
			zhangfuRe.IsBg = false;
			zhangfuRe.sendData();
		}
	}

	/**
	 * Runs the base behaviour, then resends all four ranking requests.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	/**
	 * The array must be rebuilt because initData replaces the list fields with new objects, so the
	 * old array would still point at the previous lists.
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		StockCodeList = new List[] { mList4, mList5,
				mList6, mList7 };
		((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
		RefreshLayout();
	}

	/**
	 * Passes the tapped row's name and code through Pub params and opens page 1505; the title is
	 * the name, a newline, then the code. If Rc.IsHtscZjlxBlockZhishu accepts nHqMenuAction, the
	 * action sent is that value plus 10 (20300 gives "20310"), otherwise it is the fixed 20199.
	 */
	public void onBanKuaiChildClick(List<StockListStruct> list, int childPosition) {
		Pub.SetParam("PARAM_TITLE", list.get(childPosition)
				.getStockCodeName()
				+ "\n"
				+ list.get(childPosition).getStockCode());
		if (Rc.IsHtscZjlxBlockZhishu(nHqMenuAction)) {
			Pub.SetParam("PARAM_HQMENUACTION", ""
					+ (nHqMenuAction + 10));
		} else {
			Pub.SetParam("PARAM_HQMENUACTION", "20199");
		}

		Pub.SetParam("PARAM_INFOSTRING",
				list.get(childPosition).getStockCode());
		ChangePage(1505, true);
	}

	/**
	 * Every tag sets action 20196 and sort "1" and differs only in info string and title before
	 * opening page 1208; a view without a tag, an empty tag or an unknown tag does nothing.
	 */
	@Override
	public void DoOnTitleOnclick(View v,String tag) {
		if (v.getTag() != null) {
		
			if (!Pub.IsStringEmpty(tag)) {
					if (tag.equals("RM")) {
						Pub.SetParam("PARAM_HQMENUACTION", "20196");
						Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_RM);
						Pub.SetParam("PARAM_SORT", "1");
						Pub.SetParam("PARAM_TITLE", "行业板块");
						ChangePage(1208, true);
					}else if (tag.equals("GN")) {
						Pub.SetParam("PARAM_HQMENUACTION", "20196");
						Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_GN);
						Pub.SetParam("PARAM_SORT", "1");
						Pub.SetParam("PARAM_TITLE", "概念板块");
						ChangePage(1208, true);
					}else if (tag.equals("DY")) {
						Pub.SetParam("PARAM_HQMENUACTION", "20196");
						Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_DY);
						Pub.SetParam("PARAM_SORT", "1");
						Pub.SetParam("PARAM_TITLE", "地域板块");
						ChangePage(1208, true);
					}else if (tag.equals("FG")) {
						Pub.SetParam("PARAM_HQMENUACTION", "20196");
						Pub.SetParam("PARAM_INFOSTRING", INFOSTRING_FG);
						Pub.SetParam("PARAM_SORT", "1");
						Pub.SetParam("PARAM_TITLE", "风格板块");
						ChangePage(1208, true);
					}
			}
		}
	}

	@TargetApi(11)
	@Override
	public void onInit() {
		// Clearing first keeps repeated onInit calls from adding the list view twice.
		removeAllViews();
		super.onInit();
		// 设置listview布局样式
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), GetBodyHeight() - record.Dip2Pix(record.m_nLineHeight));
		// The list takes the body width and the body height minus one line height in pixels.
		expandableListView.setLayoutParams(lp);
		 expandableListView.setOnChildClickListener(new
		 ExpandableListView.OnChildClickListener() {
		
		 @Override
		 public boolean onChildClick(ExpandableListView parent, View v, int
		 groupPosition, int childPosition, long id) {
		 TztLog.e("OnChildClick", "childPosition="+childPosition);
		 vClickedView = v;
		 onBanKuaiChildClick(StockCodeList[groupPosition], childPosition);
		 // Returning false lets the list view run its default child click handling after the page
		 // change.
		 return false;
		 }
		 });
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					// Taps right of three quarters of the body width count as "more": with a 1080
					// px body, x above 810 opens the full list. Otherwise the group is toggled
					// here, and returning true stops the list view toggling it again; below SDK 11
					// a collapsed group is not expanded.
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
					
						if (nTitleOnTouchX > GetBodyWidth() * 3 / 4) {//点击更多
							DoOnTitleOnclick(v,TitleString[groupPosition][1]);
						} else {
							if (parent.isGroupExpanded(groupPosition)) {
								parent.collapseGroup(groupPosition);
							} else if (Build.VERSION.SDK_INT >= 11) {
								parent.expandGroup(groupPosition, false);
							}
						}
						return true;
					}

				});
		expandableListView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent Event) {
				// Returns false so the list view still gets the event; the recorded x is read when
				// the group click fires afterwards.
				nTitleOnTouchX = (int) Event.getX();
				return false;
			}
		});

		// 设置全部展开
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
		addView(expandableListView);
	}

	@Override
	public synchronized byte[] setData(Req req) throws Exception {
		// Action 60 goes to setDPRecent and every other action, including the 20196 ranking
		// requests, goes to setPaiMing; both write parameters into req and return null.
		switch (req.action) {
		case 60:
			return setDPRecent(req);
		default:
			return setPaiMing(req);
		}
	}

	/**
	 * Builds Grid as "code|type," per stock from initDPList("defaulusstock"); two stocks A type 1
	 * and B type 2 give "A|1,B|2,". Exceptions while setting parameters are logged and not
	 * rethrown.
	 */
	private byte[] setDPRecent(Req req) throws Exception {
		String stockList = "";
		List<StockListStruct> list = initDPList("defaulusstock");
		for (int i = 0; i < list.size(); i++) {
			stockList += list.get(i).getStockCode() + "|"
					+ list.get(i).getStockType() + ",";
		}
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "" + mList_DP.size());
			req.SetString("Grid", stockList);
			req.SetString("StockIndex", "1");
			req.SetString("DeviceType", "0");
			req.SetString("AccountIndex", "9");
			req.SetString("Direction", "0");
			req.SetString("NewMarketNo", "1");

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	private byte[] setPaiMing(Req req) throws Exception {
		int ShowSelfCount = 10;
		String sortdirection = "";
		// Start positions are reset to 0 so each request asks for the top rows.
		pageInfo.m_nStartPos = 0;

		pageInfo.m_nSortStartPos = 0;

		// All four tags set count 10, direction 1 and sort type 0 and differ only in info string;
		// an unknown tag keeps the defaults and leaves pageInfo.m_sInfoString as it was.
		if (req.m_PrivateData.equals("RM")) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_RM;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals("GN")) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_GN;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals("FG")) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_FG;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		} else if (req.m_PrivateData.equals("DY")) {
			ShowSelfCount = 10;
			pageInfo.m_sInfoString = INFOSTRING_DY;
			pageInfo.m_nUpDown = 1;
			pageInfo.m_nSortType = 0;
		}

		req.addFunction();
		req.SetString("StartPos", "" + pageInfo.m_nSortStartPos);
		req.SetString("MaxCount", "" + ShowSelfCount);
		req.SetString("AccountIndex", "" + (int) pageInfo.m_nSortType);
		req.SetString("Direction", "" + pageInfo.m_nUpDown);
		req.SetString("StockCode", pageInfo.m_sInfoString);
		req.SetString("DeviceType", sortdirection);
		// createReq uses action 20196, so its requests always carry Lead.
		if (req.action != 20197) {
			req.SetString("Lead", "1");
		}

		req.SetString("NewMarketNo", "1");
		TztLog.e("m_nSortStartPos", "" + pageInfo.m_nSortStartPos);
		TztLog.e("TableSort", "d.m_nSortType=" + (int) pageInfo.m_nSortType);
		TztLog.e("TableSort", "d.m_nUpDown=" + pageInfo.m_nUpDown);
		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Actions 20191 to 20199 and 20600 to 20699 are parsed by getInfo; 60 and every other
		// action by getSelf. dealAfterGetData runs after either parse, and the method shares this
		// instance's lock with setData.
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

	@Override
	public void initData(Req req, List<StockListStruct> pStockCode) {
		// An unknown tag is ignored; StockCodeList is left alone, which is why doDealAfterGetData
		// rebuilds it.
		if (req.m_PrivateData.equals("RM")) {
			mList4 = pStockCode;

		} else if (req.m_PrivateData.equals("GN")) {
			mList5 = pStockCode;

		} else if (req.m_PrivateData.equals("FG")) {
			mList6 = pStockCode;

		} else if (req.m_PrivateData.equals("DY")) {
			mList7 = pStockCode;

		}
	}

	@Override
	public void RefreshTradeStockInfo() {

	}

	@Override
	public void setTitle() {

	}


	/**
	 * Reuses the holder stored in the view's tag and inflates a fresh row when there is no view or
	 * no holder; rows are one line height plus 6 dip tall.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewItemHolder holder = null;
		if (convertView != null) {
			holder = (ViewItemHolder) convertView.getTag();
		}
		if (convertView == null || holder == null) {
			holder = new ViewItemHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					Pub.getLayoutID(getContext(),
							"tzt_htscstyle_listitem"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, record.Dip2Pix(record.m_nLineHeight + 6)));
			holder.tztStockCodeNameImage = (ImageView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztStockCodeNameImage"));
			holder.tztStockCodeName = (TextView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztStockCodeName"));
			holder.tztStockCode = (TextView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztSotckCode"));
			holder.tztZuixinPrice = (TextView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztCodePrice"));
			holder.tztUpPrice = (TextView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztCodeUpPrice"));
			holder.tztTextWillchange = (TextView) convertView
			.findViewById(Pub.getViewID(getContext(),
					"tztTextWillchange"));

			convertView.setTag(holder);
		}
		// The change value picks the colour shared by the change text and the change amount.
		int nColor = getColorByRange(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());

		int redid = getStockTypeResid(((StockListStruct) StockCodeList[groupPosition]
				.get(childPosition)));
		// The type image is set only for a positive resource id, so otherwise a recycled row keeps
		// its previous background.
		if (redid > 0) {
			if(holder.tztStockCodeNameImage!=null){
				holder.tztStockCodeNameImage.setBackgroundResource(redid);
			}
		}

		holder.tztStockCodeName.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockCodeName());
		holder.tztStockCode.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getStockCode());
		// The code is set but hidden, so only the name shows.
		holder.tztStockCode.setVisibility(View.GONE);
		holder.tztZuixinPrice.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangdieFu());
		holder.tztZuixinPrice.setTextColor(nColor);
		// Shows the leading stock's name, or "--" when it is empty.
		if (Pub.IsStringEmpty(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getLingZhangGuName())) {//领涨股
			holder.tztUpPrice.setText("--");
		} else {
			holder.tztUpPrice.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition))
							.getLingZhangGuName());
		}
		holder.tztUpPrice.setTextColor(Pub.fontColor);
		holder.tztUpPrice.setTextSize(record.m_nMainFont);
		
		// The image and this text view are only touched when found in the inflated layout.
		if(holder.tztTextWillchange!=null)
		{
			holder.tztTextWillchange.setText(((StockListStruct) StockCodeList[groupPosition].get(childPosition)).getZhangDieZhi());
			holder.tztTextWillchange.setTextColor(nColor);
		}

		// Background is chosen by child position within its group.
		this.setListViewItemBg(convertView, childPosition);
		return convertView;
	}

	/**
	 * Title rows are m_nGroupTitleHegiht tall; the icon shows the open image when the group is
	 * collapsed and the close image when it is expanded, and the text comes from
	 * TitleString[groupPosition][0].
	 */
	@Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
		ViewTitleHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewTitleHolder();
			convertView = LayoutInflater.from(getContext()).inflate(
					Pub.getLayoutID(getContext(),
							"tzt_htscstyle_listitem_title"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, m_nGroupTitleHegiht));
			holder.tztCloseImage = (ImageView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztCloseImage"));
			holder.tztTitle = (TextView) convertView.findViewById(Pub
					.getViewID(getContext(), "tztTitle"));
			holder.tztMoreImage = (ImageView) convertView
					.findViewById(Pub.getViewID(getContext(),
							"tztMoreImage"));
			convertView.setTag(holder);
		} else {
			holder = (ViewTitleHolder) convertView.getTag();
		}

		holder.tztCloseImage.setImageResource(Pub.getDrawabelID(
				getContext(), !isExpanded ? "tzt_gjsc_openstocklist"
						: "tzt_gjsc_closestocklist"));
		holder.tztTitle.setText(TitleString[groupPosition][0]);

		return convertView;
    }
}
