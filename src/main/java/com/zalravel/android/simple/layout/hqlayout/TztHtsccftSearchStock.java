/*
 * Stock search page built from a title row (back button, six-character input box, search button),
 * a hot/history tab row, a divider line and a draggable result list. With the box empty, the list
 * shows the selected tab: hot stocks come from request 20191, and history comes from local file
 * 43, which Change2TrendPage rewrites with the chosen stock placed first. Typed text is first
 * matched against the local user-stock store, and request 32 is scheduled only when that finds
 * nothing. Answers fill mQueryListItem or m_AyCurrentSelTabDataList, and doDealAfterGetData turns
 * whichever is set into adapter rows. Because createReq picks its source from m_EditCode,
 * m_nCurrentSelTab and whether those two lists are empty, callers clear them before calling it.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class TztHtsccftSearchStock extends SearchStock{
	DragListView mQueryListView = null;																	// 查询结果列表控件
	/**
	 * Stocks of the selected tab, hot or history. createReq only refills it while it is empty, so
	 * a tab switch, a cleared box or new text empties it first.
	 */
	private LinkedList<StockStruct> m_AyCurrentSelTabDataList = new LinkedList<StockStruct>();	
	/**
	 * A single Timer carries every delayed search task; each createReq with typed text and no
	 * local hits adds one more task.
	 */
	private Timer mReqStockTimer = new Timer();															// 发送请求定时器
	private LinkedList<ListViewItem> mQueryListItem;													// 查询结果列表数据
	/**
	 * Set to 1 when the stock was in the local list before the toggle and 0 when it was not;
	 * setData passes it with request 55.
	 */
	private int m_nAddDelUserStock;		
	private TextView m_vTabChildHotSearch, m_vTabChildHisSearch;	
	private LinearLayout m_vTabLayout;
	private boolean m_bShowKeyBoard;
	/**
	 * Flipped on each refresh of an existing adapter and copied into m_vImageLine's visibility.
	 */
	private boolean m_bShowImageLine;
	ImageView m_vImageLine;
	/**
	 * 0 selects the hot tab and 1 the history tab; createReq reads it to choose the source.
	 */
	private int m_nCurrentSelTab = 0;
	
	public TztHtsccftSearchStock(Activity activity, View baseView, int nPageType, CRect pBodyRect) {
		super(activity, baseView, nPageType, pBodyRect);
		// The body rect is trimmed for the missing tool and title bars before onInit builds the
		// views, and the title is set last.
		pageData.m_nPageType = nPageType;
		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		onInit();
		setTitle();
	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req j) {
		// A pending request is closed through sendData first. On phones the list is then nulled so
		// dealAfterGetData rebuilds it from tab data or the not-found row; otherwise only a
		// negative errorNo shows a dialog, opening the popup if needed.
		if (m_bHaveSending)	{ sendData(false, true, 100); }
		if (Rc.cfg.IsPhone)
		{
			mQueryListItem = null;	
			try {
				dealAfterGetData(j);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		else
		{
			if(j.errorNo < 0) {
				startDialog(pageData.m_nPageType, "", msg, 3);
				if (!record.isPopWndShow())
					record.toPopupWindow(pageData.m_nPageType,
							null, null, record.getViewGroup(m_pView));
			}
		}
		
	}
	
	@Override
	public void createReq(final boolean IsBg) {
		// Empty box with an empty tab list: the history tab loads synchronously from the file, and
		// the hot tab sends 20191. If the tab list is already filled, nothing is reloaded. Typed
		// text is searched locally for up to 100 matches before any network request.
		m_bHaveSending = true;
		if (Pub.IsStringEmpty(m_EditCode))
		{
			if (m_AyCurrentSelTabDataList == null || m_AyCurrentSelTabDataList.size() <= 0)
			{
				if (m_nCurrentSelTab == 1) {
					m_AyCurrentSelTabDataList = onDealHisStockInfo();
					try {
						// The Req here only carries the call into dealAfterGetData; it is never
						// sent.
						dealAfterGetData(new Req(0, 0, this));
					} catch (Exception ex) { }
				}
				else {
					Req j = new Req(20191, 0, this);
					if (j != null) {
						j.IsBg = IsBg;
						j.sendData();
					}
				}
			}
		}
		else {
			if(!Pub.IsStringEmpty(m_EditCode) && null != record.m_pUserStockLocal)
				mQueryListItem = record.m_pUserStockLocal.QueryUserStockLocal(m_EditCode, 100);
			else if (mQueryListItem != null)
				mQueryListItem.clear();

			if (mQueryListItem != null && mQueryListItem.size() > 0) {
				try {
					dealAfterGetData(new Req(0, 0, null));
				} catch (Exception e) {
				}
			}
			else {
				// Debounce: when the task runs 500 ms later it sends 32 only if the last two key
				// releases were at least 500 ms apart or the last release was at least 500 ms ago.
				// Example: releases at 1000 and 1200 ms with the task running at 1500: the gap is
				// 200 and 300 ms have passed, so nothing is sent; a task running at 1700 sees 500
				// ms and sends.
				mReqStockTimer.schedule(new TimerTask() {
					public void run() {
						if (m_pEditText.mKeyReleaseTwoTime - m_pEditText.mKeyReleaseOneTime >= 500 || ((System
								.currentTimeMillis() - m_pEditText.mKeyReleaseTwoTime) >= 500)) {
							Req j = new Req(32, 0, TztHtsccftSearchStock.this);
							if (j != null) {
								j.IsBg = IsBg;
								j.sendData();
							}
						}
					}
				}, 500);
			}
		}
	}
	
	@Override
	public void createBackReq(boolean IsBg) {
		// After the base handling, the list is reloaded by the same source rules as createReq.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}
	
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		// Dialog actions only close the popup when a trade login exists; otherwise they do
		// nothing.
		if(Rc.isTradeLogined) {
			record.ClosePopupWindow();
		}
	}

	@Override
	public byte[] setData(Req j) throws Exception {
		// Fills the body fields of the Req for each action; any other action gets null.
		switch (j.action) {
		case 32:
			return SetSearch(j);
		case 55:
			// The query code is trimmed and joined to its type with "|".
			return record.setAddDellUserStock(j, m_QueryCode.trim() + "|" + m_StockType, m_nAddDelUserStock, 0);
		case 20191:
			return set20191Data(j);
		}
		return null;
	}

	@Override
	public synchronized void getData(Req j) throws Exception {
		// Action 32 also shares the new result list through record.m_pPhoneSearchStock. Action 55
		// clears the sending flag and returns before the list refresh, so toggling a stock never
		// redraws the list; 32 and 20191 go on to the common refresh, initData (errors only
		// logged) and repaint.
		switch (j.action) {
			case 32:
				getSearch2013(j);
				record.m_pPhoneSearchStock = mQueryListItem;
				break;
			case 55:
				m_bHaveSending = false;
				record.getAddDellUserStock(j, this);
				return;
			case 20191:
				get20191Action(j);
				break;
		}
		
		//公共部分处理
		dealAfterGetData(j);
		
		try {
			initData();
		}catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
		
	}

	@Override
	public void doDealAfterGetData(Req j) {
		// Fallback order: an empty list with typed text becomes a single not-found row with no
		// icon; an empty list with no text but tab data becomes one row per stock (code, name,
		// type, add/delete icon). The adapter is reused when it is a DragListAdapter and created
		// otherwise, which needs mQueryListView from onInit.
		if(mQueryListItem == null) {
			mQueryListItem = new LinkedList<ListViewItem>();
			mQueryListItem.clear();
		}
		if (mQueryListItem.size() <= 0) {
			if (m_EditCode != null && m_EditCode.length() > 0) {
				mQueryListItem = new LinkedList<ListViewItem>();
				mQueryListItem.clear();
				ListViewItem listViewItem = new ListViewItem();
				listViewItem.text1 = "股票代码不存在";
				listViewItem.text2 = "";
				listViewItem.text3 = "";
				listViewItem.imagersid = 0;
				listViewItem.color1 = Pub.BgColor;
				mQueryListItem.add(listViewItem);
			} else if ((m_EditCode == null || m_EditCode.length() <= 0) && m_AyCurrentSelTabDataList != null && m_AyCurrentSelTabDataList.size() > 0)
			{
				mQueryListItem = new LinkedList<ListViewItem>();
				mQueryListItem.clear();
				for (int i = 0; i < m_AyCurrentSelTabDataList.size(); i++)
				{
					StockStruct stockStruct = m_AyCurrentSelTabDataList.get(i);
					if (stockStruct != null)
					{
						ListViewItem listViewItem = new ListViewItem(); 
						listViewItem.text1 = Pub.IsStringEmpty(stockStruct.m_StockCode) ? "" : stockStruct.m_StockCode;
						listViewItem.text2 = Pub.IsStringEmpty(stockStruct.m_StockName) ? "" : stockStruct.m_StockName;
						listViewItem.text3 = "" + stockStruct.m_StockType;
						listViewItem.imagersid = AddOrDelImg(stockStruct);
						listViewItem.color1 = Pub.BgColor;
						mQueryListItem.add(listViewItem);
					}
				}
			}
		}
		
		if(mQueryListItem != null) {
			DragListAdapter adapter = null;
			Adapter tempAdapter = mQueryListView.getAdapter();
			if (tempAdapter != null && tempAdapter instanceof DragListAdapter)
			{
				adapter = (DragListAdapter) tempAdapter;
			}
			if (adapter == null)
			{
				adapter = new DragListAdapter(getContext(), mQueryListView, mQueryListItem, pageData.m_nPageType);
				mQueryListView.setAdapter(adapter);
			}
			else
			{
				adapter.setList(mQueryListItem);
				adapter.notifyDataSetChanged();
				// The divider toggles only on refreshes, not on the first adapter creation, so its
				// visibility alternates with each refresh.
				m_bShowImageLine = !m_bShowImageLine;
				m_vImageLine.setVisibility(m_bShowImageLine ? View.VISIBLE : View.GONE);
			}
		}
	}
	
	/****
	 * 设置滚动区域范围
	 */
	@Override
	public void setScrollRect() {
		// Both scroll rects lose one pixel at the bottom; the hole rect starts from the base
		// result, the scrollable rect from the body rect.
		super.setScrollRect();
		m_pHoleScrollRect = new CRect(m_pHoleScrollRect.left,
				m_pHoleScrollRect.top, m_pHoleScrollRect.right,
				m_pHoleScrollRect.bottom - 1);
		m_pCanScrollRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.right, m_pBodyRect.bottom - 1);
	}
	
	@Override
	public void OnDealUserStockItem(View v, ListViewItem listViewItem, int nSel)
	{
		// With a row object, the code, name and type come from its three texts. Without one they
		// come from index nSel; nSel -1 is the enter-key path, where getStockCode may open the
		// quote page itself, and the method then closes the keyboard and stops. Page type 10063
		// returns name and code as a parameter and goes back instead of opening a quote page.
		if (v != null)
		{
			m_QueryCode = "";
			if (listViewItem == null)
			{
				if(mQueryListItem != null && nSel >= 0 && nSel < mQueryListItem.size())
					m_QueryCode = mQueryListItem.get(nSel).text1;
				getStockCode(nSel);
				if (nSel == -1) {
					record.CloseSysKeyBoard();
					return;
				}
			}
			else {
				m_QueryCode = listViewItem.text1;
				m_QueryName = listViewItem.text2;
				m_StockType = listViewItem.text3;
			}
	
			if (pageData.m_nPageType == 10063) {
				Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "stockname=" + m_QueryName + "&stockcode=" + m_QueryCode);
				BackPage();
			} else {
				record.CloseSysKeyBoard();
				// The not-found row and codes of two characters or fewer never open a quote page.
				if (m_QueryCode.length() <= 2 || m_QueryCode.equals("股票代码不存在"))
					return;
				Change2TrendPage();
			}
		}
	}
	
	@Override
	public void OnAddOrDelUserStock(View v, ListViewItem listViewItem, int nSel)
	{
		// Only a tagged view whose id is tzt_querystock_list_col3 toggles the stock; clicks on
		// other tagged views only update the query fields.
		if (v != null && v.getTag() != null)
		{
			if (listViewItem != null)
			{
				m_QueryCode = listViewItem.text1;
				m_QueryName = listViewItem.text2;
				m_StockType = listViewItem.text3;
			}
			else {
				getStockCode(nSel);
			}
			// The local self-stock list is loaded first when Rc.m_vUserStock is empty.
			if (Pub.IsVectorEmpty(Rc.m_vUserStock))
				record.InitLocalSelfStock();

			if (v.getId() == Pub.getViewID(Rc.m_pActivity,"tzt_querystock_list_col3"))
			{
				StockStruct st = new StockStruct(m_QueryName, m_QueryCode, m_StockType);
				boolean bExist = record.ExistLocalSelfStock(st); // 本地添加或删除
				record.EditLocalSelfStock(bExist, st);
	
				((ImageView)v).setImageResource(AddOrDelImg(st));
	
				if (record.m_bUserStockSyn) {
					m_nAddDelUserStock = (bExist) ? 1 : 0;
					// Remote sync runs in the background only when record.m_bUserStockSyn is set;
					// its answer goes to getData action 55.
					Req j = new Req(55, record.m_nUserStockLinkType, m_pLayoutBase); // 远程添加或删除（异步）
					if (j != null) {
						j.IsBg = true;
						j.sendData();
					}
				}
			}
		}
	}
	
	@Override
	public void getStockCode(int nSel) {
		// For nSel -1, when more than two characters are typed and the first row is a real result,
		// that row is chosen and the quote page opens; otherwise the typed text is searched again.
		// Any other in-range index copies that row; an out-of-range index leaves the fields
		// unchanged.
		if (nSel == -1) {
			if (mQueryListItem != null && mQueryListItem.size() > 0 && m_pEditText.getText().toString().length() > 2
					&& !"股票代码不存在".equals(mQueryListItem.get(0).text1)) {
				nSel = 0;
				m_QueryCode = mQueryListItem.get(nSel).text1;
				m_QueryName = mQueryListItem.get(nSel).text2;
				m_StockType = mQueryListItem.get(nSel).text3;
				Change2TrendPage();
			}
			else {
				onTextChange(m_pEditText, true);
			}
		}
		else if (mQueryListItem != null && nSel >= 0 && nSel < mQueryListItem.size() ) {
			m_QueryCode = mQueryListItem.get(nSel).text1;
			m_QueryName = mQueryListItem.get(nSel).text2;
			m_StockType = mQueryListItem.get(nSel).text3;
		}
	}
	
	@Override
	public int AddOrDelImg(StockStruct stockode)
	{
		// Returns 0 (no icon) for null or for codes of two characters or fewer; otherwise it
		// returns the delete icon when the stock is in the local list and the add icon when it is
		// not.
		if (stockode != null)
		{
			boolean bExist = record.ExistLocalSelfStock(stockode);
			if (stockode.m_StockCode.length() <= 2)	{ return 0; }
			return bExist ? Pub.getDrawabelID(getContext(), "tzt_padquerydelstock") : Pub.getDrawabelID(getContext(), "tzt_padqueryaddstock");
		}
		return 0;
	}
	
	/*
	 * 发送股票搜索请求
	 */
	private byte[] SetSearch(Req j) throws Exception {
		// Fields are stored on the Req and null is returned; exceptions are logged, not rethrown.
		try {
			j.addFunction();
			j.SetString("StockCode", this.m_EditCode);
			j.SetString("Account", "1");
			j.SetString("NewMarketNo", "0");
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	private byte[] set20191Data(Req j) throws Exception {
		// Asks for at most 10 hot stocks starting at position 1, with a fixed code list.
		try {
			j.SetString("AccountIndex", "0");
			j.SetString("Directioin", "1");
			j.SetString("Lead", "1");
			j.SetString("MaxCount", "10");
			j.SetString("StartPos", "1");
			j.SetString("StockCode", "1101,1201,1206,120B");
			j.SetString("DeviceType", "0");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	private void get20191Action(Req j) throws Exception {
		// ErrorNo serves as the row count; nothing happens when it is 0 or less. Market types come
		// from NewMarketNo when present, else DeviceType, else "0" for every row.
		int nAnsCount = j.Ans.GetInt("ErrorNo");
		if (nAnsCount > 0) {
			String tempString = j.Ans.GetString("Grid");
			if (tempString != null && !tempString.equals("")) {
				String[][] pDwRect = Req.parseDealInfo(tempString, nAnsCount);
				tempString = j.Ans.GetString("DeviceType");
				String[] pMarket = null;
				if (tempString != null && !tempString.equals(""))
					pMarket = Pub.StringToArray(tempString, '|');
				else {
					pMarket = new String[nAnsCount];
					Arrays.fill(pMarket, "0");
				}
				tempString = j.Ans.GetString("NewMarketNo");
				if (tempString != null && !tempString.equals(""))
					pMarket = Pub.StringToArray(tempString, '|');
				if (pDwRect != null && pDwRect.length > 0) {
					/** 处理返回之后的显示效果 组合展现的数据格式：股票名称	股票代码 */
					if(pMarket.length != pDwRect.length - 1)
						return;
					m_AyCurrentSelTabDataList.clear();
					for (int i = 1; i < pDwRect.length; i++) {
						String[] strItemData = pDwRect[i];
						String strCode = strItemData[strItemData.length - 1];
						String strName = strItemData[0];
						int nType = Pub.parseInt(pMarket[i - 1]);
						
						StockStruct stockStruct = new StockStruct(strName, strCode, nType);
						m_AyCurrentSelTabDataList.add(stockStruct);
					}
				}
			}
		}
	}
	
	@Override
	protected String getSearch2013(Req j) throws Exception {
		// Types come from DeviceType or else NewMarketNo, split on "|". Their count sets how many
		// records are read, or one record when there are none. Each record is a code and then a
		// trimmed name in BinData; byteSplit's result is treated as the separator position, and
		// the cursor moves past it. Example: types "1|2" read code1, name1, code2, name2. Returns
		// the last name read, or "" when BinData is missing.
		String[] stocktype = null;
		String tmpString = j.Ans.GetString("DeviceType");
		if(Pub.IsStringEmpty(tmpString))
			tmpString = j.Ans.GetString("NewMarketNo");
		if(!Pub.IsStringEmpty(tmpString))
			stocktype = Pub.split(tmpString, "|");
		byte[] tempTotalData = j.Ans.GetBytes("BinData");
		String stokinfo = "";
		int tmpInt = 0;
		int len = (null == tempTotalData ? -1 : tempTotalData.length);
		if (len < 0)
			return stokinfo;
		int nCount = 0;
		if (null == stocktype)
			nCount = 1;
		else
			nCount = stocktype.length;
		mQueryListItem = new LinkedList<ListViewItem>();
		mQueryListItem.clear();
		for (int i = 0; i < nCount; i++) {
			ListViewItem listViewItem = new ListViewItem();
			int k = Req.byteSplit(tempTotalData, tmpInt);
			stokinfo = new String(tempTotalData, tmpInt, k - tmpInt);
			tmpInt = k + 1;
			String[] strData = new String[3];
			strData[0] = stokinfo;
			listViewItem.text1 = stokinfo;

			k = Req.byteSplit(tempTotalData, tmpInt);
			stokinfo = new String(tempTotalData, tmpInt, k - tmpInt);
			stokinfo = stokinfo.trim();
			tmpInt = k + 1;
			strData[1] = stokinfo;

			
			listViewItem.text2 = stokinfo;
			listViewItem.color1 = Pub.BgColor;
			// Without a type list, every row takes the single int field stocktype.
			strData[2] = (null == stocktype) ? (j.Ans.GetInt("stocktype") + "") : stocktype[i];
			listViewItem.text3 = strData[2];
			
			if (strData[2] != null && !Pub.IsStringEmpty(strData[2]))
				listViewItem.imagersid = AddOrDelImg(new StockStruct(strData[1], strData[0], strData[2]));
			mQueryListItem.add(listViewItem);
		}
		return stokinfo;
	}
	
	@Override
	public void onInit() {
		// 初始化views
		removeAllViews();
		// Views are added in order: title row, tabs, divider, list. The history file is read once
		// here to choose the starting tab, history when it has entries, and that tab's highlight
		// must agree with m_nCurrentSelTab.
		setBackgroundColor(Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_bgcolor"));

		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.getViewGroup(m_pView).m_pTitleBarRect.Height()));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlebarbg"));

		ImageView returnImgView = new ImageView(getContext());
		returnImgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		returnImgView.setImageResource(Pub.getDrawabelID(getContext(),"tzt_navbarbackbg"));
		returnImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!record.IsKeyBoardEmpty(m_pView) && record.getViewGroup(m_pView).m_vKeyBoardView.isShowing()) 
					record.getViewGroup(m_pView).m_vKeyBoardView.hideKeyboard();
				BackPage();		
			}			
		});
		layout.addView(returnImgView);
		m_pEditText = newEditText("请输入股票代码或拼音", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Input is capped at six characters.
		m_pEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1.0f;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.setMargins(record.Dip2Pix(6), record.Dip2Pix(4), record.Dip2Pix(3), record.Dip2Pix(3));
		m_pEditText.setLayoutParams(layoutParams);
		layout.addView(m_pEditText);
		TextView textView = newTextView("搜索", 0, record.m_nMainFont, record.Dip2Pix(60), 0);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search button re-runs the same handler as typing.
				onTextChange(m_pEditText, false);
			}
		});
		layout.addView(textView);
		addView(layout);
		
		LinkedList<StockStruct> AyCurrentSelTabDataList = onDealHisStockInfo();
		boolean bShowHis = (AyCurrentSelTabDataList != null && AyCurrentSelTabDataList.size() > 0);
		showDefaultKeyboard();
		SetTextChanged(m_pEditText);
		if (Rc.mHideVKVector == null)
			Rc.mHideVKVector = new Vector<>();
		// The edit box is registered in Rc.mHideVKVector.
		Rc.mHideVKVector.add(m_pEditText);
		int nTabViewHeight = record.Dip2Pix(45);
		m_vTabLayout = new LinearLayout(getContext());
		m_vTabLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nTabViewHeight));
		m_vTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams tabChildLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nTabViewHeight);
		tabChildLayoutParams.weight = 1.0f;
		m_vTabChildHotSearch = new TextView(getContext());
		m_vTabChildHotSearch.setLayoutParams(tabChildLayoutParams);
		m_vTabChildHotSearch.setText("热门搜索");
		m_vTabChildHotSearch.setTextColor(Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_tab_color"));
		if(!bShowHis)
			m_vTabChildHotSearch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		m_vTabChildHotSearch.setGravity(Gravity.CENTER);
		m_vTabChildHotSearch.setBackgroundColor(!bShowHis ? Color.WHITE : Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_tab_bgcolor"));
		m_vTabChildHotSearch.setOnClickListener(pTabViewClkListener);
		
		m_vTabChildHisSearch = new TextView(getContext());
		m_vTabChildHisSearch.setLayoutParams(tabChildLayoutParams);
		m_vTabChildHisSearch.setText("历史搜索");
		m_vTabChildHisSearch.setTextColor(Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_tab_color"));
		m_vTabChildHisSearch.setGravity(Gravity.CENTER);
		if(bShowHis)
			m_vTabChildHisSearch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		m_vTabChildHisSearch.setBackgroundColor(bShowHis ? Color.WHITE : Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_tab_bgcolor"));
		m_vTabChildHisSearch.setOnClickListener(pTabViewClkListener);
		m_vTabLayout.addView(m_vTabChildHotSearch);
		m_vTabLayout.addView(m_vTabChildHisSearch);
		if (!record.IsKeyBoardEmpty(m_pView))
			m_bShowKeyBoard = true;
		m_nCurrentSelTab = bShowHis ? 1 : 0;
		addView(m_vTabLayout);
		m_vImageLine = new ImageView(getContext());
		m_vImageLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(1)));
		m_vImageLine.setVisibility(View.GONE);
		addView(m_vImageLine);
		// 绘制行情列表
		int nBodyListViewHeight = 0;
		// List height is the body height minus the intrinsic height of the one-line cell drawable
		// minus three border paddings; weight 1 lets it take the remaining space.
		nBodyListViewHeight = GetBodyHeight() - getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcelloneline")).getIntrinsicHeight() - m_nBorderPadding * 3;
		mQueryListView = new DragListView(getContext(), this, true);
		
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(GetBodyWidth(), nBodyListViewHeight);
		layoutParams1.weight = 1.0f;
		mQueryListView.setLayoutParams(layoutParams1);
		mQueryListView.setHandler(handler);
		mQueryListView.setVerticalFadingEdgeEnabled(false);
		addView(mQueryListView);
	}
	
	@Override
	public void SetTextChanged(tztEditText edittext) {

		// Runs on every edit. Text starting with "." is compared case-insensitively with three
		// commands: two open pages 1625 and 1626, the third shows CFrom and TFrom; any other dot
		// text does nothing. Other text starts a search, and the tabs stay hidden while the box
		// has text.
		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable v) { }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = m_pEditText.getText().toString();
				if (!Pub.IsStringEmpty(str)) {
					if(str.startsWith(".")) {
						if(str.toLowerCase().equals("..Ajax".toLowerCase())) {
							ChangePage(1625, true);
						} else if(str.toLowerCase().equals(".zalravel".toLowerCase())) {
							ChangePage(1626, true);
						} else if(str.toLowerCase().equals(".sys".toLowerCase())) {
							String msg = "CFrom=" + record.m_sCFrom + ";TFrom=" + Rc.cfg.getTfrom();
							showErrorMessage(msg, 0);
						} 
					} else {
						onTextChange(m_pEditText, false);
					}
					m_vTabLayout.setVisibility(View.GONE);
				} else {
					// On an emptied box, state is reset and the tab list reloaded only when a
					// previous search code is held.
					if(!Pub.IsStringEmpty(str) || !Pub.IsStringEmpty(m_EditCode)) {
						mQueryListItem = null;
						m_EditCode = "";
						m_AyCurrentSelTabDataList.clear();
						m_vTabLayout.setVisibility(View.VISIBLE);
						createReq(false);
					}
				}
				
			}
		});
	}

	private void onTextChange(tztEditText edittext, boolean isReq2Len) {
		// m_EditCode is cleared first, so an empty box leaves it empty without a request. Any
		// other text becomes the new code, clears the tab data and calls createReq; the keyboard
		// closes once six or more characters are typed in the three-or-more branch.
		String code = edittext.getText().toString();
		m_EditCode = "";
		if(code.length() > 0 && code.length() < 3) {
			m_EditCode = code;
			if (code.length() >= 6)	{ record.CloseSysKeyBoard(); } 
			m_AyCurrentSelTabDataList.clear();
			createReq(false);
		} else {
			if(code.length() < 3) return;
			if(!code.equals(m_EditCode)) {
				m_EditCode = code;
				if (code.length() >= 6)	{ record.CloseSysKeyBoard(); } 
				m_AyCurrentSelTabDataList.clear();
				createReq(false);
			}
		}
	}
	
	/****
	 * 切换到个股详细信息(分时)页面
	 */
	@Override
	public void Change2TrendPage() {
		// Codes shorter than three characters are ignored. The stock is published to the FormBase
		// statics and PARAM_STOCKCODE and saved to recent stocks and the history file; then page
		// 1946 opens when PARAM_PAGETYPE_WST says so, 1601 for out-fund types, else 1600.
		if (m_QueryCode.length() >= 3) {
			FormBase.m_StockCode = m_QueryCode;
			FormBase.m_StockName = m_QueryName;
			FormBase.m_byteStockType = Pub.parseInt(m_StockType);
			Pub.SetParam("PARAM_STOCKCODE", m_QueryCode);
			
			StockStruct stockStruct = new StockStruct(FormBase.m_StockName, FormBase.m_StockCode, FormBase.m_byteStockType);
			record.addRecentStock(stockStruct);
			onSaveStockInfoToHis(stockStruct);
			if (Pub.GetParam("PARAM_PAGETYPE_WST", true).equals("1946"))
				ChangePage(1946, true);
			else if (record.IsOutFundStockType(FormBase.m_byteStockType))
				ChangePage(1601, false);
			else ChangePage(1600, false);
		}
	}
	/**
	 * 设置标题 标题居中
	 */
	@Override
	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}
	
	/**
	 * 设置标题 标题居中
	 */
	@Override
	public void setTitle() {
		// The title must be set before setSelfTitle reads it.
		pageData.m_sTitle = "个股查询";
		setSelfTitle();
	}
	
	private View.OnClickListener pTabViewClkListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The chosen tab gets a white background and underline; the other tab gets the tab
			// colour and flags without underline. Both lists are emptied so createReq reloads from
			// the chosen tab.
			if (v != null) {
				if(v == m_vTabChildHisSearch) {
					m_nCurrentSelTab = 1;
					m_vTabChildHisSearch.setBackgroundColor(Color.WHITE);
					m_vTabChildHisSearch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					m_vTabChildHotSearch.setBackgroundColor(Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_tab_bgcolor"));
					m_vTabChildHotSearch.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
				} else if(v == m_vTabChildHotSearch) {
					m_nCurrentSelTab = 0;
					m_vTabChildHotSearch.setBackgroundColor(Color.WHITE);
					m_vTabChildHotSearch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					m_vTabChildHisSearch.setBackgroundColor(Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_tab_bgcolor"));
					m_vTabChildHisSearch.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
				}
				if(!record.IsKeyBoardEmpty(m_pView))
					m_bShowKeyBoard = true;
				if (mQueryListItem == null)
					mQueryListItem = new LinkedList<ListViewItem>();
				mQueryListItem.clear();
				// Null, not just empty, makes doDealAfterGetData rebuild the rows from the new tab
				// data.
				mQueryListItem = null;
				m_AyCurrentSelTabDataList.clear();
				createReq(false);
			}
		}
	};
	
	/*
	 * 保存历史股票数据
	 * */
	private void onSaveStockInfoToHis(StockStruct stockStruct) {
		// Reads the history, removes an existing entry at the index exist returns, puts the stock
		// first and rewrites the whole file as lines "name|code|type|\r\n". Example: [A, B, C]
		// with B chosen becomes [B, A, C]. The list has no length limit, and write failures are
		// swallowed.
		LinkedList<StockStruct> ayLinkedList = onDealHisStockInfo();
		if (ayLinkedList == null) {
			ayLinkedList = new LinkedList<StockStruct>();
			ayLinkedList.clear();
		}
		int nSelPos = stockStruct.exist(ayLinkedList);
		if(nSelPos >= 0) {
			ayLinkedList.remove(nSelPos);
		}
		ayLinkedList.addFirst(stockStruct);		//最新选择股票放在第一条显示
		try {
			CYlsFileBase cYlsFileBase = new CYlsFileBase(43, true);
			String strData = "";
			for (int i = 0; i < ayLinkedList.size(); i++) {
				StockStruct stockStruct2 = ayLinkedList.get(i);
				if (stockStruct2 != null)
					strData += stockStruct2.m_StockName + "|" + stockStruct2.m_StockCode + "|" + String.valueOf(stockStruct2.m_StockType) + "|\r\n";
			}
			cYlsFileBase.wrireString(strData);
			cYlsFileBase.close();
		}
		catch (Exception ex) {}
	}
	
	/*
	 * 读取历史股票数据
	 * */
	private LinkedList<StockStruct> onDealHisStockInfo() {
		// Parses file 43 with parseDealInfo and keeps rows with at least three fields as name,
		// code and type; row 0 is kept here. Returns an empty list, never null, when the file is
		// missing, empty or unreadable.
		LinkedList<StockStruct> ayRetLinkedList = new LinkedList<StockStruct>();
		ayRetLinkedList.clear();
		try {
			CYlsFileBase cYlsFileBase = new CYlsFileBase(43, false);
			byte[] bData = cYlsFileBase.readBytes();
			cYlsFileBase.close();
			if (bData != null && bData.length > 0) {
				String strData = new String(bData);
				if (strData != null && strData.length() > 0) {
					String[][] strGridData = Req.parseDealInfo(strData, 0);
					if (strGridData != null && strGridData.length > 0) {
						for (int i = 0; i < strGridData.length; i++) {
							String[] strItemData = strGridData[i];
							if (strItemData != null && strItemData.length >= 3) {
								StockStruct stockStruct = new StockStruct(strItemData[0], strItemData[1], Pub.parseInt(strItemData[2]));
								ayRetLinkedList.add(stockStruct);
							}
						}
					}
				}
			}
		}
		catch (Exception ex) {}
		return ayRetLinkedList;
	}
}
