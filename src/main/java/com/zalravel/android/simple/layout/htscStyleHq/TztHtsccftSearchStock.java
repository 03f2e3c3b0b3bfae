/*
 * Search page for stocks: the user types a code or pinyin into the title-bar field, or picks a row
 * from a "hot search" or "history search" tab, and the chosen stock opens a quote page. Text
 * changes go through onTextChange into createReq, which answers from the local user-stock fuzzy
 * query when it has hits and otherwise schedules a delayed network request 32; the hot tab loads
 * through request 20191 and the history tab reads local file 43. Replies arrive in getData, are
 * parsed into mQueryListItem or m_AyCurrentSelTabDataList, and doDealAfterGetData turns them into
 * rows for the DragListView. Picking a row calls Change2TrendPage, which moves the stock to the
 * front of the history file.
 */
package com.zalravel.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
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
import com.zalravel.android.simple.layout.hqlayout.SearchStock;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.TztLog;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class TztHtsccftSearchStock extends SearchStock {

	// 查询股票列表数据
	private LinkedList<ListViewItem> mQueryListItem;

	/**
	 * Set to 1 when the stock was already in the local list before a toggle and 0 otherwise;
	 * setData passes it into request 55.
	 */
	private int m_nAddDelUserStock;

	// 查询listview列表
	DragListView mQueryListView = null;

	/**
	 * Set when a custom keyboard exists, and cleared in doDealAfterGetData after it shows the
	 * keyboard, so the keyboard opens only once per set.
	 */
	private boolean m_bShowKeyBoard;

	// Tab相关
	private LinearLayout m_vTabLayout;
	private TextView m_vTabChildHotSearch;
	private TextView m_vTabChildHisSearch;

	// 存储当前选中列表的数据
	private LinkedList<StockStruct> m_AyCurrentSelTabDataList = new LinkedList<StockStruct>();

	// 延迟发送搜索请求的定时器
	private Timer mReqStockTimer = new Timer();

	/**
	 * 0 means the hot-search tab and 1 the history tab; createReq and the text watcher branch on
	 * it.
	 */
	private int m_nCurrentSelTab = 0;

	/**
	 * The toolbar and title bar are taken out of m_pBodyRect before onInit, so the views it builds
	 * are sized from the reduced body.
	 */
	public TztHtsccftSearchStock(Activity context, View pView, int nPageType, CRect rtPageRect) {
		super(context, pView, nPageType, rtPageRect);
		pageData.m_nPageType = nPageType;
		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);// //是否有工具条
		m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);// //是否有标题条
		onInit();
		setTitle();
	}

	@Override
	public void SetReqErrorMsg(String sErrorMsg, int nReqAction, Req pReq) {
		// Resends with the flag arguments shown while a request is still marked as sending.
		if (m_bHaveSending)
			sendData(false, true, 100);

		// On phones the current rows are dropped, so doDealAfterGetData rebuilds them: a "股票代码不存在"
		// row if a code is typed, or the cached tab rows otherwise.
		if (Rc.cfg.IsPhone){
			 mQueryListItem = null;
			 try {
			 dealAfterGetData(pReq);
			 } catch(Exception ee) { ee.printStackTrace();}
		}
		else if(pReq.errorNo < 0)
		{
			// On other devices only a negative errorNo shows the message, as dialog type 3, and
			// opens the popup window if it is not already open.
			startDialog(this.pageData.m_nPageType, "", sErrorMsg, 3);
			if(!this.record.isPopWndShow())
				record.toPopupWindow(this.pageData.m_nPageType, null, null,
						record.getViewGroup(this.m_pView));
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		// With no typed code, an already filled tab list is left as it is. Otherwise tab 1 is
		// rebuilt from the history file with no network call, and tab 0 asks the server for the
		// hot list.
		if (Pub.IsStringEmpty(m_EditCode)) {
			if (m_AyCurrentSelTabDataList != null && m_AyCurrentSelTabDataList.size() > 0) {
			} else {
				if (m_nCurrentSelTab == 1) {
					m_AyCurrentSelTabDataList = onDealHisStockInfo();
					try{
					   // A Req with action 0 only carries the refresh into doDealAfterGetData; it
					   // is never sent.
					   dealAfterGetData(new Req(0, 0, this));
					 }catch(Exception ee) { }
				} else {
					Req req = new Req(20191, 0, this);
					if (req != null) {
						req.IsBg = IsBg;
						req.sendData();
					}
				}
			}
		} else {
			// The local fuzzy query returns at most 100 matches. When it finds any, they are shown
			// at once and no network request is made.
			if (!Pub.IsStringEmpty(m_EditCode)
					&& record.m_pUserStockLocal != null) {// 本地选股模糊查询
				mQueryListItem = record.m_pUserStockLocal.QueryUserStockLocal(
						m_EditCode, 100);
			} else if (mQueryListItem != null) {
				mQueryListItem.clear();
			}
			if (mQueryListItem != null && mQueryListItem.size() > 0) {
				try{
					dealAfterGetData(new Req(0, 0, null));
				 }catch(Exception ee) { }
			} else {// 网络查询模糊数据
				// The network query starts 500 ms after the call. It is sent only if the last two
				// key releases were at least 500 ms apart or the last release was at least 500 ms
				// ago. Example: last release at 1000 and the task runs at 1500, so 1500 − 1000 =
				// 500 and request 32 is sent. Fast typing skips the older scheduled tasks.
				mReqStockTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (m_pEditText.mKeyReleaseTwoTime
								- m_pEditText.mKeyReleaseOneTime >= 500
								|| (System.currentTimeMillis() - m_pEditText.mKeyReleaseTwoTime) >= 500) {
							Req req = new Req(32,
									0, TztHtsccftSearchStock.this);
							if (req != null) {
								req.IsBg = IsBg;
								req.sendData();
							}
						}
					}
				}, 500);
			}
		}
	}

	@Override
	public void createBackReq(boolean IsBg) {
		// After the base class's back handling, the list for the current tab or code is requested
		// again.
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	@Override
	public void DealDialogAction(int nAction, int nParent, String sAction) {
		// 交易已登录时关闭弹出窗口
		if (Rc.isTradeLogined) {
			record.ClosePopupWindow();
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] b = null;
		// Request 55 sends "code|type" together with the add/delete flag. Actions not listed here
		// return null.
		switch (req.action) {
		case 32:
			b = SetSearch(req);
			break;
		case 20191:
			b = set20191Data(req);
			break;
		case 55:// 增加自选
			b = record.setAddDellUserStock(req, m_QueryCode.trim() + "|" + m_StockType,
					m_nAddDelUserStock, 0);
			break;
		}
		return b;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {
		// Request 55 returns early, so an add or delete of a user stock leaves the list untouched.
		// Search results are also stored in record.m_pPhoneSearchStock.
		switch (req.action) {
		case 32:
		{
			getSearch2013(req);// 2013版查询
			record.m_pPhoneSearchStock = mQueryListItem;
		}
			break;
		case 55:// 增加自选
			m_bHaveSending = false;
			record.getAddDellUserStock(req, this);
			return;
		case 20191:
			get20191Action(req);
			break;
		}
		dealAfterGetData(req);
		
		// A failure in initData is logged and does not stop the repaint.
		try{
			initData();
		}catch(Exception ee) { 
			TztLog.i("","initData Error");
			TztLog.e("error", TztLog.getStackTraceString(ee));
		
		}
		repaint();
	}

	@Override
	public void doDealAfterGetData(Req req) {
		int action = req.action;
		// A null list is replaced by an empty one, so an empty result falls into the fallback rows
		// below.
		if (mQueryListItem == null) {
			mQueryListItem = new LinkedList<ListViewItem>();
			mQueryListItem.clear();
		}
		// Fallbacks apply only when there are no rows. A typed code gives one placeholder row
		// whose text1 is "股票代码不存在", which the click handlers check for. An empty field turns each
		// non-null StockStruct of the selected tab into a row: code, name, type as text, and the
		// add/delete icon.
		if (mQueryListItem.size() <= 0) {
			if (m_EditCode != null && m_EditCode.length() > 0) {
				mQueryListItem = new LinkedList<ListViewItem>();
				mQueryListItem.clear();
				ListViewItem item = new ListViewItem();
				item.text1 = "股票代码不存在";
				item.text2 = "";
				item.text3 = "";
				item.imagersid = 0;
				mQueryListItem.add(item);
			} else if ((m_EditCode == null || m_EditCode.length() <= 0)
					&& m_AyCurrentSelTabDataList != null
					&& m_AyCurrentSelTabDataList.size() > 0) {
				mQueryListItem = new LinkedList<ListViewItem>();
				mQueryListItem.clear();
				for (int i = 0; i < m_AyCurrentSelTabDataList.size(); i++) {
					StockStruct st = m_AyCurrentSelTabDataList.get(i);
					if (st != null) {
						ListViewItem item = new ListViewItem();
						item.text1 = (Pub.IsStringEmpty(st.m_StockCode)) ? "" : st.m_StockCode;
						item.text2 = (Pub.IsStringEmpty(st.m_StockName)) ? "" : st.m_StockName;
						item.text3 = "" + st.m_StockType;
						item.imagersid = (AddOrDelImg(st));
						item.color1 = Pub.BgColor;
						mQueryListItem.add(item);
					}
				}
			}
		}

		// The adapter is created once and then reused; later results only swap its list and notify
		// it.
		if (mQueryListItem != null) {
			Adapter tempAdapter = mQueryListView.getAdapter();
			DragListAdapter temp = null;
			if (tempAdapter != null
					&& tempAdapter instanceof DragListAdapter)
				temp = (DragListAdapter) tempAdapter;
			if (temp == null) {
				temp = new DragListAdapter(this.getContext(),
						mQueryListView, mQueryListItem, pageData.m_nPageType);
				mQueryListView.setAdapter(temp);
			} else {
				temp.setList(mQueryListItem);
				temp.notifyDataSetChanged();
			}
		}
		if (m_bShowKeyBoard) {
			m_bShowKeyBoard = false;
			// The keyboard is shown through runOnUiThread, because this method can run from a
			// network reply.
			Rc.m_pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					record.getViewGroup(m_pView).m_vKeyBoardView.showKeyboard(m_pEditText,TztHtsccftSearchStock.this);
				}
			});
		}
	}
	
	@Override
	public void OnDealUserStockItem(View v, ListViewItem item, int nSel) {// 当用户点击股票列表后的处理
		// An item of null means the row is found by nSel. nSel of -1 opens the first result, or
		// repeats the search, then closes the system keyboard and returns.
		if(v==null)
			return;
		m_QueryCode = "";
		if (item == null) {
			if (mQueryListItem != null && nSel >= 0
					&& nSel < mQueryListItem.size()) {
				m_QueryCode = mQueryListItem.get(nSel).text1;
			}
			getStockCode(nSel);
			if (nSel == -1) {
				record.CloseSysKeyBoard();
				return;
			}
		} else {
			m_QueryCode = item.text1;
			m_QueryName = item.text2;
			m_StockType = item.text3;
		}
		// Page type 10063 is a picker: the selection goes back as "stockname=…&stockcode=…" in
		// PARAM_ACTIONPAGETYPE_PARAM and the page closes.
		if (pageData.m_nPageType == 10063) {// 页面类型为10063时带回所选股票并返回
			Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", ("stockname="
								+ m_QueryName + "&stockcode="
								+ m_QueryCode));
			BackPage();
		} else {
			record.CloseSysKeyBoard();
			// The placeholder row and codes of two characters or fewer do not open a quote page.
			if (m_QueryCode.length() > 2
					&& !m_QueryCode.equals("股票代码不存在"))// 如果用户搜索到股票信息且股票代码不是股票代码不存在的时候直接打开行情页
			{
				Change2TrendPage();
			}
		}
	}

	@Override
	public void OnAddOrDelUserStock(View v, ListViewItem item, int nSel) { // 当点击加自选后的处理
		// Only a tagged view is handled. The local self-stock list is loaded first if it is empty,
		// so the existence check sees stored stocks.
		if (v == null || v.getTag() == null)
			return;
		if (item != null) {
			m_QueryCode = item.text1;
			m_QueryName = item.text2;
			m_StockType = item.text3;
		} else
			getStockCode(nSel);

		if(Pub.IsVectorEmpty(Rc.m_vUserStock))
			record.InitLocalSelfStock();

		if (v.getId() == Pub
				.getViewID(Rc.m_pActivity, "tzt_querystock_list_col3")) { // 点击列表的第三列时添加或删除自选
			StockStruct st = new StockStruct(m_QueryName, m_QueryCode, m_StockType);
			boolean bExist = record.ExistLocalSelfStock(st);
			// 添加或删除本地自选股
			record.EditLocalSelfStock(bExist, st);
			((ImageView) v).setImageResource(AddOrDelImg(st));
			// The server request goes out in the background and uses m_pLayoutBase as its handler,
			// not this page.
			if (record.m_bUserStockSyn) {// 如果开启了股票的同步(发送给后台 保存到服务器)
				m_nAddDelUserStock = bExist ? 1 : 0;
				Req req = new Req(55,
						record.m_nUserStockLinkType, this.m_pLayoutBase);
				if (req != null) {
					req.IsBg = true;
					req.sendData();
				}
			}
		}
	}

	@Override
	public void getStockCode(int nSel) {
		// With -1 and more than two typed characters, only the first row is checked: the loop
		// always breaks after one pass. If that row is not the placeholder, the quote page opens.
		// With fewer characters or no rows, the search runs again with the current text.
		if (nSel == -1) {
			if (mQueryListItem != null && mQueryListItem.size() > 0
					&& m_pEditText.getText().toString().length() > 2) {
				for (int i = 0; i >= 0 && i < mQueryListItem.size(); i++) {

					if (mQueryListItem != null && i >= 0
							&& i < mQueryListItem.size()
							&& !"股票代码不存在".equals(mQueryListItem.get(i).text1)) {
						m_QueryCode = mQueryListItem.get(i).text1;
						m_QueryName = mQueryListItem.get(i).text2;
						m_StockType = mQueryListItem.get(i).text3;
						Change2TrendPage();
					}
					break;
				}
			} else {
				onTextChange(m_pEditText, true);
			}
		} else {
			// An index outside the list leaves the previous query fields unchanged.
			if (mQueryListItem != null && nSel >= 0
					&& nSel < mQueryListItem.size()) {
				m_QueryCode = mQueryListItem.get(nSel).text1;
				m_QueryName = mQueryListItem.get(nSel).text2;
				m_StockType = mQueryListItem.get(nSel).text3;
			}
		}
	}

	@Override
	public int AddOrDelImg(StockStruct stockode) {
		int drawrsid = 0;
		if (stockode != null) {
			// 增删改自选
			boolean bExist = record.ExistLocalSelfStock(stockode);
			if (stockode.m_StockCode.length() > 2) {
				if (bExist)// 存在 显示删除按钮
					drawrsid = Pub.getDrawabelID(getContext(), "tzt_padquerydelstock");
				else
					drawrsid = Pub.getDrawabelID(getContext(), "tzt_padqueryaddstock");
			}
		}
		return drawrsid;
	}

	/**
	 * Writes the query fields into req and returns null. Exceptions are logged, not thrown.
	 */
	private byte[] SetSearch(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StockCode", m_EditCode);// 输入查询条件
			req.SetString("Account", "1");
			req.SetString("NewMarketNo", "0");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Asks for up to 10 hot stocks from position 1 and returns null. Exceptions are logged.
	 */
	private byte[] set20191Data(Req req) throws Exception {
		try {
			req.SetString("AccountIndex", "0");
			req.SetString("Directioin", "1");
			req.SetString("Lead", "1");
			req.SetString("MaxCount", "10");
			req.SetString("StartPos", "1");
			req.SetString("StockCode", "1101,1201,1206,120B");
			req.SetString("DeviceType", "0");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	private void get20191Action(Req req) throws Exception {
		// ErrorNo holds the row count here. Zero or less, or an empty Grid, leaves the current tab
		// list untouched.
		int nAnsCount = req.Ans.GetInt("ErrorNo");// 返回的总行数
		if(nAnsCount<=0)
			return;
		String tempString = req.Ans.GetString("Grid");
		if (tempString == null || tempString.equals(""))
			return;
		// Row 0 of the parsed grid is skipped by the loop below. Each data row takes its name from
		// the first column and its code from the last column.
		String[][] pDwRect = Req.parseDealInfo(tempString, nAnsCount);
		tempString = req.Ans.GetString("DeviceType");
		String pMarket[] = null;
		if (tempString != null && !tempString.equals(""))
			pMarket = Pub.StringToArray(tempString,'|');// 市场
		else {
			pMarket = new String[nAnsCount];
			Arrays.fill(pMarket, "0");
		}
		// NewMarketNo, when present, replaces the market list from DeviceType.
		tempString = req.Ans.GetString("NewMarketNo");// 市场
		if (tempString != null && !tempString.equals(""))
			pMarket = Pub.StringToArray(tempString,'|');// 市场
		
		// The market count must equal the number of data rows. Example: 3 data rows give a grid of
		// length 4 and need 3 markets; a mismatch leaves the old list unchanged.
		if (pDwRect == null || pDwRect.length <= 0 || pMarket.length != (pDwRect.length-1))
			return;
		
		m_AyCurrentSelTabDataList.clear();
		for(int i = 1; i < pDwRect.length; i++) {
			String[] strItemData = pDwRect[i];
			String strCode = strItemData[strItemData.length-1];
			String strName = strItemData[0];
			int nType = Pub.parseInt(pMarket[i-1]);
			StockStruct stockStruct = new StockStruct(strName,strCode,nType);

			m_AyCurrentSelTabDataList.add(stockStruct);
		}
	}

	@Override
	protected String getSearch2013(Req req) throws Exception {
		// Types come from DeviceType, falling back to NewMarketNo, and are split on "|". Each type
		// gives one record, and with no types exactly one record is read, typed by the stocktype
		// field.
		String tmpString = req.Ans.GetString("DeviceType");
		if(Pub.IsStringEmpty(tmpString))
			tmpString = req.Ans.GetString("NewMarketNo");
		String[] stocktype;
		if(!Pub.IsStringEmpty(tmpString))
			stocktype = Pub.split(tmpString,"|");
		else
			stocktype = null;
		String[] strData = null;
		String stokinfo = "";
		int index, nEnd = 0;
		byte[] tempTotalData = req.Ans.GetBytes("BinData");// 查询列表
		// A missing BinData returns "" and keeps the previous rows.
		int len = tempTotalData == null ? -1 : tempTotalData.length;
		if (len < 0)
			return stokinfo;

		int nCount = stocktype==null?1:stocktype.length;
		mQueryListItem = new LinkedList<ListViewItem>();
		mQueryListItem.clear();
		// Each record is two fields cut by Req.byteSplit: the code, then the trimmed name. nEnd++
		// steps past each separator. Example: types "1|2" read four fields, for two rows.
		for(int i = 0; i < nCount; i++) {
			ListViewItem listViewItem = new ListViewItem();
			index = nEnd;
			nEnd = Req.byteSplit(tempTotalData, nEnd);
			stokinfo = new String(tempTotalData, index, nEnd - index);
			nEnd++;
			strData = new String[3]; // 代码，名称
			strData[0] = stokinfo;
			listViewItem.text1 = stokinfo;
			index = nEnd;
			nEnd = Req.byteSplit(tempTotalData, nEnd);
			stokinfo = new String(tempTotalData, index, nEnd - index)
					.trim();
			nEnd++;
			strData[1] = stokinfo;
			listViewItem.text2 = stokinfo;
			listViewItem.color1 = Pub.BgColor;
			strData[2] = stocktype==null?("" + req.Ans.GetInt("stocktype")):stocktype[i];
			listViewItem.text3 = strData[2];
			// An empty type leaves imagersid at its default, so the row gets no add/delete icon.
			if (!Pub.IsStringEmpty(strData[2])) {
				listViewItem.imagersid = AddOrDelImg(new StockStruct(
						strData[1], strData[0], strData[2]));

			}
			mQueryListItem.add(listViewItem);
		}
		return stokinfo;
	}

	@Override
	public void onInit() {
		// Builds three parts in order: a title bar with the back button, the input field and a
		// "搜索" button; the two-tab strip; and the result list.
		this.removeAllViews();
		this.setBackgroundColor(Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_bgcolor"));
		LinearLayout pTitleLinearLayout = new LinearLayout(getContext());
		pTitleLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), record.getViewGroup(m_pView).m_pTitleBarRect
						.Height()));
		pTitleLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		pTitleLinearLayout.setGravity(Gravity.CENTER);
		pTitleLinearLayout.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlebarbg"));
		// 返回按钮
		ImageView returnImgView = new ImageView(getContext());
		returnImgView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		returnImgView.setImageResource(Pub.getDrawabelID (getContext(),"tzt_navbarbackbg"));
		returnImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The custom keyboard is hidden before leaving the page when it is showing.
				if (!record.IsKeyBoardEmpty(m_pView) && record.getViewGroup(m_pView).m_vKeyBoardView.isShowing()) {
					record.getViewGroup(m_pView).m_vKeyBoardView.hideKeyboard();
				}
				BackPage();
			}
		});
		pTitleLinearLayout.addView(returnImgView);
		m_pEditText = newEditText("请输入股票代码或拼音", LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Input is limited to 8 characters.
		m_pEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });// 限制输入长度为8位
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1f;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.setMargins(record.Dip2Pix(6), record.Dip2Pix(4),
				record.Dip2Pix(3), record.Dip2Pix(3));
		m_pEditText.setLayoutParams(layoutParams);
		pTitleLinearLayout.addView(m_pEditText);
		TextView qryTextView = newTextView(
				"搜索",
				0,
				record.m_nMainFont,
				record.Dip2Pix(60),0);
		qryTextView.setTextColor(-1);
		qryTextView.setGravity(Gravity.CENTER);
		qryTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTextChange(m_pEditText, false);
			}
		});
		pTitleLinearLayout.addView(qryTextView);
		this.addView(pTitleLinearLayout);
		
		// The history tab is selected at start when the history file holds any stock; otherwise
		// the hot tab is selected. The selected tab gets a white background and an underline.
		LinkedList<StockStruct> AyCurrentSelTabDataList = onDealHisStockInfo();
		boolean bShowHis = (AyCurrentSelTabDataList != null && AyCurrentSelTabDataList.size() > 0) ? true : false;

		showDefaultKeyboard();
		SetTextChanged(this.m_pEditText);
		if (Rc.mHideVKVector == null)
			Rc.mHideVKVector = new Vector<View>();
		// The field is added to Rc.mHideVKVector so it can be found when the keyboard is hidden.
		Rc.mHideVKVector.add(m_pEditText);

		// 导航控件
		int nTabViewHeight = record.Dip2Pix(45);
		m_vTabLayout = new LinearLayout(getContext());
		m_vTabLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nTabViewHeight));
		m_vTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams tabChildLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nTabViewHeight);
		tabChildLayoutParams1.weight = 1f;
		m_vTabChildHotSearch = new TextView(getContext());
		m_vTabChildHotSearch.setLayoutParams(tabChildLayoutParams1);
		m_vTabChildHotSearch.setText("热门搜索");
		m_vTabChildHotSearch.setTextColor(Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_tab_color"));
		if (!bShowHis) {
			m_vTabChildHotSearch.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
		}
		m_vTabChildHotSearch.setGravity(Gravity.CENTER);
		m_vTabChildHotSearch.setBackgroundColor(!bShowHis ? -1 : Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_tab_bgcolor"));
		m_vTabChildHotSearch.setOnClickListener(pTabViewClkListener);

		m_vTabChildHisSearch = new TextView(getContext());
		m_vTabChildHisSearch.setLayoutParams(tabChildLayoutParams1);
		m_vTabChildHisSearch.setText("历史搜索");
		m_vTabChildHisSearch.setTextColor(Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_tab_color"));
		m_vTabChildHisSearch.setGravity(Gravity.CENTER);
		if (bShowHis) {
			m_vTabChildHisSearch.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
		}
		m_vTabChildHisSearch.setBackgroundColor(bShowHis ? -1 : Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_tab_bgcolor"));
		m_vTabChildHisSearch.setOnClickListener(pTabViewClkListener);
		m_vTabLayout.addView(m_vTabChildHotSearch);
		m_vTabLayout.addView(m_vTabChildHisSearch);

		if (!record.IsKeyBoardEmpty(m_pView)) {
			m_bShowKeyBoard = true;
		}
		if (bShowHis) {
			m_nCurrentSelTab = 1;
		} else {
			m_nCurrentSelTab = 0;
		}
		this.addView(m_vTabLayout);
		
		// The list gets what remains of the body after the 45 dip tab strip and the title height.
		int nBodyListViewHeight = this.GetBodyHeight()-nTabViewHeight-Rc.getTitleHeight();
		mQueryListView = new DragListView(getContext(), this, true);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(GetBodyWidth(), nBodyListViewHeight);
		layoutParams1.weight = 1f;
		mQueryListView.setLayoutParams(layoutParams1);
		mQueryListView.setHandler(handler);
		mQueryListView.setVerticalFadingEdgeEnabled(false);// 关闭滑动时的边缘渐变
		this.addView(mQueryListView);
	}

	@Override
	public void SetTextChanged(tztEditText edittext) {
		TextWatcher textwatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable v) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Text starting with "." is a command: "..Ajax" opens page 1625, ".zalravel" opens
				// page 1626, and ".sys" shows the CFrom and TFrom values. Other text searches.
				String str = m_pEditText.getText().toString();
				if (!Pub.IsStringEmpty(str)) {
					if (str.startsWith(".")) {
						if (str.toLowerCase().equals("..Ajax".toLowerCase()))
							ChangePage(1625, true);
						else if (str.toLowerCase().equals(".zalravel".toLowerCase())) {
							ChangePage(1626, true);
						} else if (str.toLowerCase().equals(".sys".toLowerCase())) {
							String msg = "CFrom=" + record.m_sCFrom
									+ ";TFrom="
									+ Rc.cfg.getTfrom();
							showErrorMessage(msg, 0);
						}
					} else {
						// Typing on the history tab first switches to the hot tab. onTabClick
						// clears the field, and the append puts the text back; that second change
						// runs this watcher again with tab 0, so it returns here and does not
						// search twice.
						if (m_nCurrentSelTab == 1){
							onTabClick(m_vTabChildHotSearch);
							m_pEditText.append(str);
							return;
						}
						onTextChange(m_pEditText, false);
					}
				} else if(!Pub.IsStringEmpty(str) || !Pub.IsStringEmpty(m_EditCode)){
					mQueryListItem = null;
					m_EditCode = "";
					m_AyCurrentSelTabDataList.clear();
					createReq(false);
				}
			}
		};
		edittext.addTextChangedListener(textwatcher);
	}
	
	private void onTextChange(tztEditText edittext, boolean isReq2Len) {
		String code = edittext.getText().toString();
		// Any non-empty input is stored and starts createReq. At six or more characters the system
		// keyboard is also closed.
		m_EditCode = "";
		if (code.length() > 0 && code.length() < 3) {
			m_EditCode = code;
			if (code.length() >= 6) {
				record.CloseSysKeyBoard();
			}
			createReq(false);
		} else if (code.length() >= 3) {
			if (!code.equals(m_EditCode)) {
				m_EditCode = code;
				if (code.length() >= 6) {
					record.CloseSysKeyBoard();
				}
				createReq(false);
			}
		}
	}

	@Override
	public void Change2TrendPage() {
		// Codes shorter than 3 characters do nothing. Otherwise the stock is set in the shared
		// FormBase fields, added to the recent list and moved to the front of history. Page 1946
		// opens when PARAM_PAGETYPE_WST is "1946"; out-fund types open 1601; all others open 1600.
		if (m_QueryCode.length() >= 3) {
			FormBase.m_StockCode = m_QueryCode;
			FormBase.m_StockName = m_QueryName;
			FormBase.m_byteStockType = Pub.parseInt(m_StockType);
			Pub.SetParam("PARAM_STOCKCODE", m_QueryCode);
			StockStruct stockStruct = new StockStruct(FormBase.m_StockName,
					FormBase.m_StockCode, FormBase.m_byteStockType);
			record.addRecentStock(stockStruct);
			onSaveStockInfoToHis(stockStruct);
			if(Pub.GetParam("PARAM_PAGETYPE_WST",true).equals("1946")){
				ChangePage(1946, true);
			}else if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
				ChangePage(1601, false);
			} else {
				ChangePage(1600, false);
			}
		}
	}

	@Override
	public void setTitle() {
		pageData.m_sTitle = "个股查询";
		setSelfTitle();
	}

	@Override
	public void setSelfTitle() {
		setTitle(pageData.m_sTitle, "", "");
	}
	
	/**
	 * Selecting a tab clears the field and the stored code and marks it as current. The selected
	 * tab gets a white background and an underline; the other tab loses the underline and takes
	 * the inactive color.
	 */
	public void onTabClick(View v) {
		if(v!=null) {
			if( v == m_vTabChildHisSearch ) {
				m_EditCode = "";
				this.m_pEditText.setText(m_EditCode);
				this.m_nCurrentSelTab = 1;
				m_vTabChildHisSearch.setBackgroundColor(-1);
				m_vTabChildHisSearch.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
				m_vTabChildHotSearch.setBackgroundColor(Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_tab_bgcolor"));
				m_vTabChildHotSearch.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
			} else if( v == m_vTabChildHotSearch) {
				m_EditCode = "";
				this.m_pEditText.setText(m_EditCode);
				this.m_nCurrentSelTab = 0;
				m_vTabChildHotSearch.setBackgroundColor(-1);
				m_vTabChildHotSearch.getPaint().setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
				m_vTabChildHisSearch.setBackgroundColor(Pub.getColor(getContext(),"tzt_htscStyleHq_searchstock_tab_bgcolor"));
				m_vTabChildHisSearch.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
			}
		}
	}
	
	/**
	 * Also drops the current rows and cached tab data, so createReq reloads the new tab: tab 1
	 * from the history file, tab 0 through request 20191.
	 */
	private View.OnClickListener pTabViewClkListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null) {
				onTabClick(v);
				if (!record.IsKeyBoardEmpty(m_pView)) {
					m_bShowKeyBoard = true;
				}
				if (mQueryListItem == null)
					mQueryListItem = new LinkedList<ListViewItem>();
				mQueryListItem.clear();
				mQueryListItem = null;
				m_AyCurrentSelTabDataList.clear();
				createReq(false);
			}
		}
	};

	/**
	 * The stock is removed where it already stood and put first, so history holds no duplicates
	 * and is newest first. Example: history A, B, C and saving B gives B, A, C. Each line is
	 * written as "name|code|type|\r\n". Write errors are ignored.
	 */
	private void onSaveStockInfoToHis(StockStruct stockStruct) {
		LinkedList<StockStruct> ayLinkedList = onDealHisStockInfo();
		if(ayLinkedList == null)
		{
			ayLinkedList = new LinkedList<StockStruct>();
			ayLinkedList.clear();
		}
		int nSelPos = stockStruct.exist(ayLinkedList);
		if (nSelPos >= 0)
			ayLinkedList.remove(nSelPos);
		ayLinkedList.addFirst(stockStruct);
		try {
			CYlsFileBase cYlsFileBase = new CYlsFileBase(43, true);
			String strData = "";
			for (int i = 0; i < ayLinkedList.size(); i++) {
				StockStruct stockStruct2 = ayLinkedList.get(i);
				if (stockStruct2 != null) {
					strData += stockStruct2.m_StockName + "|"
							+ stockStruct2.m_StockCode + "|"
							+ stockStruct2.m_StockType + "|\r\n";
				}
			}
			cYlsFileBase.wrireString(strData);
			cYlsFileBase.close();
		} catch (Exception ee) {
		}
	}

	/**
	 * Reads file 43 and keeps rows with at least three fields, in name, code, type order. A
	 * missing file or any error gives an empty list, never null.
	 */
	private LinkedList<StockStruct> onDealHisStockInfo() {
		LinkedList<StockStruct> ayRetLinkedList = new LinkedList<StockStruct>();
		ayRetLinkedList.clear();
		try {
			CYlsFileBase cYlsFileBase = new CYlsFileBase(43, false);
			byte[] bData = cYlsFileBase.readBytes();
			cYlsFileBase.close();
			if(bData != null && bData.length > 0) {
				String strData = new String(bData);
				if(strData != null && strData.length() > 0) {
					String[][] strGridData = Req.parseDealInfo(strData, 0);

					if(strGridData != null && strGridData.length > 0) {
						for(int i = 0; i < strGridData.length; i++) {
							String[] strItemData = strGridData[i];
							if(strItemData != null && strItemData.length >= 3){
								StockStruct stockStruct = new StockStruct(
										strItemData[0], strItemData[1],
										Pub.parseInt(strItemData[2]));
								ayRetLinkedList.add(stockStruct);
							}
						}
					}
				}
			}
		} catch (Exception ee) {
		}
		return ayRetLinkedList;
	}
}
