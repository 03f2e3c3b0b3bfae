/*
 * Edits the user's saved stock list, kept in the shared vector Rc.m_vUserStock, in a drag-and-drop
 * list, and syncs that list with a server. The constructor copies the vector into
 * pageInfo.m_pDwRect and pageInfo.m_pMarket, then onInit builds the views. Download, upload and
 * merge actions pass isPass and a login check, then a confirmation dialog; DealDialogAction sets
 * m_nTongBuType and createReq turns it into a Req, setting m_nDirection and m_bDelUserStock, which
 * setData reads to build the payload and getData reads to choose how to parse the reply. Row edits
 * change mList, the vector and storage together, so all three must stay in the same order.
 */
package com.zalravel.android.simple.layout.hqlayout;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MainActivity;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class SetLocalUserStock extends LayoutBase  {
	public final static int DELETE_MESSAGE = 1;
	public final static int MOVE_MESSAGE = 2;

	/**
	 * The body rect is first reduced for the missing toolbar and, outside MainActivity in SDK
	 * mode, for the missing title bar. onInit then subtracts its own header rows from that result,
	 * so initData must fill pageInfo before onInit builds the list.
	 */
	public SetLocalUserStock(Activity activity, View uiMain, int nPageType, CRect pBodyRect) {
		super(activity, uiMain, pBodyRect, nPageType, true);
		pageInfo.m_nPageType = nPageType;
		m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);

		if (!(Rc.m_pActivity instanceof MainActivity) && Rc.IsSDK()) {
			m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
		}

		setBackgroundColor(Pub.BgColor);
		initData();
		setToolBar();
		onInit();
		setTitle();
	}


	@Override
	public void initData() {
		// Loading from storage is tried once. If the vector is still empty, pageInfo.m_pDwRect and
		// pageInfo.m_pMarket keep whatever they held before.
		if (Pub.IsVectorEmpty(Rc.m_vUserStock))
			record.InitLocalSelfStock();
		if (Pub.IsVectorEmpty(Rc.m_vUserStock))
			return;
		// Two extra entries with codes "=s" and "=t" are appended before the filter below. They go
		// through the same IsNumLetter check as stored entries, and only the ones that pass become
		// rows.
		Rc.m_vUserStock.add(new StockStruct("1", "=s", ""));
		Rc.m_vUserStock.add(new StockStruct("2", "=t", ""));
		// Sized to the vector length including the appended entries, which is an upper bound; only
		// the first nCount slots are filled and then copied into exact-size arrays.
		String tmpDwRect[][] = new String[Rc.m_vUserStock.size()][2];
		String market[] = new String[Rc.m_vUserStock.size()];
		int nCount = 0;

		int n = Rc.m_vUserStock.size();
		// The loop runs over the original size but reads index nCount, which moves only on a keep,
		// because a removal shifts the next element into the same index. Example: [A, bad, B]
		// keeps A (nCount 1), removes bad leaving [A, B], then reads index 1 again and keeps B
		// (nCount 2).
		for (int i = 0; i < n; i++) {
			StockStruct st = Rc.m_vUserStock.elementAt(nCount);

			if (!Pub.IsNumLetter(st.m_StockCode))
				Rc.m_vUserStock.remove(nCount);
			else {
				tmpDwRect[nCount][0] = st.m_StockName;
				tmpDwRect[nCount][1] = st.m_StockCode;
				market[nCount] = "" + st.m_StockType;
				nCount++;
			}
		}

		pageInfo.m_pDwRect = new String[nCount][2];
		pageInfo.m_pMarket = new String[nCount];

		if (nCount > 0) {
			System.arraycopy(tmpDwRect, 0, pageInfo.m_pDwRect, 0, nCount);
			System.arraycopy(market, 0, pageInfo.m_pMarket, 0, nCount);
		}
	}

	@Override
	public void createReq(boolean IsBg) {
		// Set before anything is sent; getData clears it, and SetReqErrorMsg uses it to tell
		// whether a reply arrived.
		m_bHaveSending = true;
		Req j = null;
		switch (pageInfo.m_nPageType) {
			// Page type 1001 sends action 89 and ignores m_nTongBuType.
			case 1001:
				j = new Req(89, 0, this);
				break;
			case 1518:
			case 2118:
				// Mode 0 sends nothing and rebuilds the rows from pageInfo through a local Req
				// with action 0; any exception is dropped. Modes 1 to 4 map to action 56
				// (direction 0), action 55 whole-list upload (direction 2), action 55 whole-list
				// with direction 3, and action 55 single-code send (direction 0).
				if (m_nTongBuType == 0) {
					m_nDirection = 0;
					try {
						dealAfterGetData(new Req(0, 0, this));
					} catch (Exception e) {
					}
				} else if (m_nTongBuType == 1) {
					m_nDirection = 0;
					j = new Req(56, record.m_nUserStockLinkType, this);
					// The "showdialog" tag makes getData show a result dialog when the reply comes
					// back.
					j.m_PrivateData = "showdialog";
				} else if (m_nTongBuType == 2) {
					m_nDirection = 2;
					m_bDelUserStock = 1;
					j = new Req(55, record.m_nUserStockLinkType, this);
					j.m_PrivateData = "showdialog";
				} else if (m_nTongBuType == 3) {
					m_nDirection = 3;
					m_bDelUserStock = 2;
					j = new Req(55, record.m_nUserStockLinkType, this);
					j.m_PrivateData = "showdialog";
				} else if (m_nTongBuType == 4) {
					m_nDirection = 0;
					m_bDelUserStock = 3;
					j = new Req(55, record.m_nUserStockLinkType, this);
					j.m_PrivateData = "showdialog";
				}
				// Reset so a later createReq, such as the one from createBackReq, only redraws
				// locally unless a new mode is chosen first.
				m_nTongBuType = 0;
				break;
		}

		// Page types other than those listed leave j null, so nothing is sent.
		if (j != null) {
			j.IsBg = IsBg;
			j.sendData();
		}
	}

	/**
	 * 发送数据时调用
	 *
	 * @param j 服务数据
	 */
	@Override
	public byte[] setData(Req j) throws Exception {
		byte[] bdata = null;
		// For action 55, the payload depends on m_bDelUserStock, which createReq or a row click
		// set just before sending. Value 3 sends only the clicked code as "code|type,"; for
		// example, code " 600000 " with type "1" becomes "600000|1,", and only the code is
		// trimmed.
		switch (j.action) {
			case 55:
				if (m_bDelUserStock == 1)
					bdata = UpLoadUserStock(j);
				else if (m_bDelUserStock == 3)
					bdata = record.setAddDellUserStock(j, m_sDelStockCode.trim() + "|" + m_sDelStockType + ",", 1, 0);
				else if (m_bDelUserStock == 2)
					bdata = UpLoadUserStock(j);
				break;
			case 56:
				// Download sends an empty list with the current m_nDirection and the value 100.
				bdata = record.setAddDellUserStock(j, "", m_nDirection, 100);
				break;
			case 60:
				bdata = setRecentStock(j);
				break;
		}
		// Null for any action not handled above.
		return bdata;
	}

	/**
	 * 客户端接收数据时调用
	 *
	 * @param j 服务数据
	 */
	@Override
	public synchronized void getData(Req j) throws Exception {
		// Cleared before parsing so SetReqErrorMsg sees this request as answered.
		m_bHaveSending = false;
		switch (j.action) {
			case 55:
				// m_bUnion is checked first, so a merge reply is parsed as a merge whatever
				// m_bDelUserStock holds. When record.m_nUserStockLinkType is non-zero, a
				// background action 60 request follows.
				if (m_bUnion) {
					getUnionUserStock(j);
					m_bHaveSending = false;
					if ("showdialog".equals(j.m_PrivateData))
						startDialog(941, "", j.errorMsg, 1);
					if (record.m_nUserStockLinkType != 0) {
						Req req = new Req(60, 0, this);
						if (req != null) {
							req.IsBg = true;
							req.sendData();
						}
					}

					break;
				} else if (m_bDelUserStock == 3) {
					m_bHaveSending = false;
					return;
				} else if (m_bDelUserStock == 1) {
					m_bHaveSending = false;
					if ("showdialog".equals(j.m_PrivateData))
						startDialog(941, "", j.errorMsg, 1);
					return;
				}
				break;

			case 56: {
				getDownLoadSelf(j);
				// The success dialog appears only for downloads outside merge mode that carry the
				// "showdialog" tag.
				if (!m_bUnion && (j.action == 89 || j.action == 56)) {
					if ("showdialog".equals(j.m_PrivateData))
						startDialog(j.action, "", "自选股下载成功.", 3);
				}
				if (record.m_nUserStockLinkType != 0) {
					Req req = new Req(60, 0, this);
					if (req != null) {
						req.IsBg = true;
						req.sendData();
					}
				}
				break;
			}

			case 60: {
				getSelf(j);
				break;
			}
		}
		// Every action that does not return early ends here, including actions no case handles.
		dealAfterGetData(j);// 统一调用

		if (record.IsCanSetTitle(pageInfo.m_nPageType, j)) {
			setTitle();
		}
		repaint();
	}

	private byte[] setRecentStock(Req j) throws Exception {
		// Loads the stored list if the shared vector is empty, so MaxCount reflects the list
		// actually sent.
		if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
			record.InitLocalSelfStock();
		}

		String stockList = record.GetRecentStockString(Rc.m_vUserStock);
		try {
			j.addFunction();
			/* 发送保存自选股请求 */
			pageInfo.m_nSortStartPos = 0;
			j.SetString("StartPos", "1");
			j.SetString("MaxCount", Rc.m_vUserStock.size() + "");
			j.SetString("Grid", stockList);
			j.SetString("StockIndex", "1");
			j.SetString("DeviceType", "1");
			j.SetString("AccountIndex", "9");
			j.SetString("Direction", "0");
			j.SetString("NewMarketNo", "1");
			TztLog.e("stockList", stockList + "====setRecentStock()");
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	/**
	 * 查询自选股数据
	 */
	private byte[] setSelf(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			j.SetString("MaxCount", "1000");
			j.SetString("ErrorNo", "0");
			j.SetString("AccountType", "10");
			// 先根据当前登陆账户查询自选股

			String account = "";
			// The account comes from the server map's fund_account if present, otherwise from the
			// last trade account when trade login is active, otherwise it stays empty.
			if (record.m_pHttpServer != null && !Pub.IsStringEmpty(record.m_pHttpServer.getAjaxMap("fund_account"))) {
				account = record.m_pHttpServer.getAjaxMap("fund_account");
			}
			if (Pub.IsStringEmpty(account) && Rc.isTradeLogined) {
				account = record.m_lastTradeAccount;
			}

			j.SetString("Account", account);
			// record.m_sGjscPID is used when set; otherwise the pid is read from the server map.
			j.SetString("price",                Pub.IsStringEmpty(record.m_sGjscPID) ? record.m_pHttpServer.getAjaxMap("pid") : record.m_sGjscPID);
			j.SetString("Title", "QBA");

		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	public byte[] SetUserStock(Req j) {
		try {
			j.addFunction();
			j.SetString("ErrorNo", "0");
			// Sends the whole shared vector as one Grid string, built by record.GetSetStockString.
			String stockList = record.GetSetStockString(Rc.m_vUserStock);
			j.SetString("Grid", stockList);
			TztLog.e("stockList", stockList + "====SetUserStock()");
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	public byte[] UpLoadUserStock(Req j) {
		String stockList = record.GetRecentStockString(Rc.m_vUserStock);
		// The last argument is 1000 in merge mode and 0 otherwise; m_nDirection comes from
		// whatever createReq or a row click set.
		return record.setAddDellUserStock(j, stockList, m_nDirection, m_bUnion ? 1000 : 0);
	}

	protected boolean getSelf(Req j) throws Exception {
		pageInfo.m_nMaxCount = j.Ans.GetInt("MaxCount");
		// The row count is read from ErrorNo; the Grid is parsed only when it is positive.
		pageInfo.m_nAnsCount = j.Ans.GetInt("ErrorNo");
		if (pageInfo.m_nAnsCount > 0) {// 注意返回一项或是两项不一样
			String tempString = j.Ans.GetString("Grid");
			if (tempString != null && !tempString.equals("")) {
				String tmpdw[][] = Req.parseDealInfo(tempString, pageInfo.m_nAnsCount);

				tempString = j.Ans.GetString("DeviceType");
				String market[];

				// Markets come from DeviceType split on '|', else default to "0" for each row. A
				// non-empty NewMarketNo then replaces them.
				if (tempString != null && !tempString.equals(""))
					market = Pub.StringToArray(tempString, '|');
				else {
					market = new String[pageInfo.m_nAnsCount];
					Arrays.fill(market, "0");
				}

				tempString = j.Ans.GetString("NewMarketNo");// 没有第二列时需要取此市场

				if (tempString != null && !tempString.equals(""))
					market = Pub.StringToArray(tempString, '|');
				// The shared vector is cleared only when a non-empty Grid arrived, so an empty
				// reply leaves the local list as it was.
				Rc.m_vUserStock.removeAllElements();
				pageInfo.m_pDwRect = new String[tmpdw.length - 1][2];
				pageInfo.m_pMarket = market;
				// Row 0 of the parsed grid is skipped, so N parsed rows give N-1 stocks. The name
				// is taken from column 0 and the code from the last column, and market i-1 pairs
				// with row i; for example, 3 parsed rows give 2 stocks using markets 0 and 1.
				for (int i = 1; i < tmpdw.length; i++) {
					pageInfo.m_pDwRect[i - 1][0] = tmpdw[i][0];
					pageInfo.m_pDwRect[i - 1][1] = tmpdw[i][tmpdw[i].length - 1];

					StockStruct st = new StockStruct(pageInfo.m_pDwRect[i - 1][0], pageInfo.m_pDwRect[i - 1][1],
							pageInfo.m_pMarket[i - 1]);
					Rc.m_vUserStock.add(st);
				}
			}
		}

		return true;

	}

	/**
	 * 自选股下载的方式
	 *
	 * @throws Exception
	 */
	protected boolean getDownLoadSelf(Req j) throws Exception {
		pageInfo.m_nMaxCount = j.Ans.GetInt("MaxCount");
		pageInfo.m_nAnsCount = j.Ans.GetInt("ErrorNo");
		String tempString;
		if (pageInfo.m_nAnsCount > 0) {// 注意返回一项或是两项不一样
			tempString = j.Ans.GetString("Grid");
			if (tempString != null && !tempString.equals("")) {
				String tmpdw[][] = Req.parseDealInfo(tempString, pageInfo.m_nAnsCount);

				// 下载原始自选股
				Rc.m_vUserStock = new Vector<StockStruct>();
				if (tmpdw != null) {
					pageInfo.m_pDwRect = new String[tmpdw.length][2];
					pageInfo.m_pMarket = new String[tmpdw.length];

					// Each row is read as name, code, market, so every non-null row needs at least
					// three columns. Null rows are skipped and leave null slots in pageInfo.m_pDwRect and
					// pageInfo.m_pMarket.
					for (int i = 0; i < tmpdw.length; i++) {
						if (tmpdw[i] == null)
							continue;
						pageInfo.m_pDwRect[i][0] = tmpdw[i][0];
						pageInfo.m_pDwRect[i][1] = tmpdw[i][1];
						pageInfo.m_pMarket[i] = tmpdw[i][2];
						StockStruct st = new StockStruct(pageInfo.m_pDwRect[i][0], pageInfo.m_pDwRect[i][1],
								pageInfo.m_pMarket[i]);
						Rc.m_vUserStock.add(st);
					}
				}
			}
		}
		return true;
	}

	protected boolean getUnionUserStock(Req j) throws Exception {
		pageInfo.m_nMaxCount = j.Ans.GetInt("MaxCount");
		pageInfo.m_nAnsCount = j.Ans.GetInt("ErrorNo");
		String tempString = j.Ans.GetString("Grid");
		if (tempString != null && !tempString.equals("")) {
			// The count is recomputed as the number of char 13 in Grid, which replaces the ErrorNo
			// value read above.
			pageInfo.m_nAnsCount = Req.CharCount(tempString, 13);
			pageInfo.m_pDwRect = Req.parseDealInfo(tempString, pageInfo.m_nAnsCount);

			pageInfo.m_pMarket = new String[pageInfo.m_pDwRect.length];
			Arrays.fill(pageInfo.m_pMarket, "0");

			// The vector is cleared and rewritten only when at least one row parsed. Each row
			// needs three columns, with column 2 as the market, and record.WriteUserStock saves
			// the result.
			if (pageInfo.m_pDwRect.length > 0) {
				Rc.m_vUserStock.clear();
				for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
					StockStruct st = new StockStruct(pageInfo.m_pDwRect[i][0], pageInfo.m_pDwRect[i][1],
							pageInfo.m_pDwRect[i][2]);
					pageInfo.m_pMarket[i] = pageInfo.m_pDwRect[i][2];
					Rc.m_vUserStock.add(st);
				}
				record.WriteUserStock();
			}
		}

		return true;
	}

	@Override
	public void doDealAfterGetData(Req j) {
		// With no rows loaded there is nothing to show, and mList is left unchanged.
		if (pageInfo.m_pDwRect == null)
			return;
		boolean bInit = false;
		// After action 89 or a merge, the shared vector is rebuilt from the displayed rows
		// (bInit), so it matches what the list shows.
		if (j.action == 89 || m_bUnion) {
			Rc.m_vUserStock = new Vector<StockStruct>();
			bInit = true;
		}
		mList = new ArrayList<ListViewItem>();
		// The row widths match getTitleLayout1's columns; for example, a body width of 480 gives
		// 96 on the left and 144 on the right.
		int nLeftWidth = 2 * GetBodyWidth() / 10;
		int nRightWidth = 3 * GetBodyWidth() / 10;
		int p = 0;
		for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
			ListViewItem listItem = new ListViewItem();
			String datastring = pageInfo.m_pDwRect[i][0];

			if (j.action == 60) {
				// For action 60, only the text after the first "." is kept, so "SH.ABC" becomes
				// "ABC". With no dot, indexOf returns -1 and the whole string stays.
				datastring = datastring.substring(datastring.indexOf(".") + 1, datastring.length());
			}
			listItem.text1 = datastring;
			listItem.nWidth3 = nRightWidth;
			// The code is read from the last column, using the first row's width for every row; in
			// merge mode column 1 is used instead.
			datastring = pageInfo.m_pDwRect[i][pageInfo.m_pDwRect[0].length - 1];
			if (m_bUnion)
				datastring = pageInfo.m_pDwRect[i][1];
			listItem.text2 = datastring;
			listItem.nWidth3 = nRightWidth;
			listItem.sFontSize = record.m_nMainFont;
			listItem.nWidth5 = nLeftWidth;

			listItem.nHeight = record.getLineHeight();

			listItem.color1 = Pub.fontColor;
			listItem.color2 = Pub.fontColor;
			listItem.bShow = false;// 多选开关
			listItem.nTag = Pub.parseInt(pageInfo.m_pMarket[i]);

			listItem.text1bgcolor = Pub.TableRowBgColor0;
			// p stays 0, so both branches use index i, and pageInfo.m_pMarket needs at least as
			// many entries as there are rows.
			listItem.nActionType = pageInfo.m_pMarket[m_bUnion ? i : i - p];
			mList.add(listItem);
			if (bInit)
				Rc.m_vUserStock.add(new StockStruct(listItem.text1, listItem.text2, listItem.nActionType));
		}

		// Downloads and merges save the rebuilt vector to storage.
		if (j.action == 56 || m_bUnion)
			record.WriteStock(Rc.m_vUserStock, 25, false);

		notifyListViewDataSetChanged();

		setToolBar();
		RefreshLayout();
	}

	/**
	 * 点击条目执行置顶自选
	 *
	 * @param dragItem        被点击Item
	 * @param dragSrcPosition 被点击位置
	 */
	public void zhidingListViewClick(ListViewItem dragItem, int dragSrcPosition) {
		// The same index is used for mList and the shared vector, so both must hold the same
		// order. An index outside mList does nothing.
		if (null != mList && null != Rc.m_vUserStock && mList.size() > dragSrcPosition) {
			m_sDelStockCode = dragItem.text2;
			m_sDelStockType = dragItem.nActionType;
			StockStruct st = new StockStruct(dragItem.text1, m_sDelStockCode, m_sDelStockType);

			Rc.m_vUserStock.remove(dragSrcPosition);
			Rc.m_vUserStock.add(0, st);

			record.WriteStock(Rc.m_vUserStock, 25, false);

			mList.remove(dragSrcPosition);
			mList.add(0, dragItem);
			mDragAdapter.notifyDataSetChanged();

			// With a non-empty code, the whole reordered list is uploaded in the background.
			// m_bUnion is cleared and m_bDelUserStock is set to 1, so getData returns early
			// without a dialog, since no "showdialog" tag is set.
			if (!Pub.IsStringEmpty(m_sDelStockCode)) {
				m_nTongBuType = 0;
				m_bUnion = false;
				m_nDirection = 2;
				m_bDelUserStock = 1;
				Req j = new Req(55, record.m_nUserStockLinkType, this);
				if (j != null) {
					j.IsBg = true;
					j.sendData();
				}
			}
		}
	}

	/**
	 * 点击条目执行选中，用于多选自选和删除操作
	 *
	 * @param dragItem        被点击中
	 * @param dragSrcPosition 被点击位置
	 */
	public void selectListViewClick(ListViewItem dragItem, int dragSrcPosition) {
		if (null != mList && null != Rc.m_vUserStock && mList.size() > dragSrcPosition) {

			// bShow is the selection flag that multidelstock reads; the adapter is not notified
			// here.
			mList.get(dragSrcPosition).bShow = !mList.get(dragSrcPosition).bShow;
		}
	}

	/**
	 * 多选操作执行自选股删除方法
	 */
	public void multidelstock() {
		if (mDragAdapter == null) {
			return;
		}
		List<ListViewItem> mAllList = mDragAdapter.getList();
		if (mAllList == null) {
			return;
		}
		boolean bSelectDelete = false;
		// mList is replaced by the adapter's list so that deletions act on what is displayed.
		mList = mDragAdapter.getList();
		// Selected rows are removed from the list, the vector and storage; a selection leads to
		// the upload confirmation.
		for (int i = mList.size() - 1; i >= 0; i--) {
			ListViewItem dragItem = mList.get(i);
			if (dragItem.bShow) {
				bSelectDelete = true;
				StockStruct st = new StockStruct(dragItem.text1, dragItem.text2, dragItem.nActionType);
				st.remove(Rc.m_vUserStock);
				mList.remove(i);
			}
		}
		if (bSelectDelete) {
			record.WriteStock(Rc.m_vUserStock, 25, false);
			mDragAdapter.notifyDataSetChanged();
			// Once storage is updated, the upload goes through the same login check and
			// confirmation dialog as the upload button; nothing is sent unless the user confirms.
			OnUpLoad(1519);
		} else
			startDialog(941, "", "请选择要删除的自选股!", 2);
	}

	/**
	 * 列表条目点击事件
	 */
	@Override
	public void dealListViewClick(ListViewItem dragItem) {
		if (mList != null) {
			m_sDelStockCode = dragItem.text2;
			m_sDelStockType = dragItem.nActionType;
			doDealListViewClick(dragItem);
			// When sync is on, createReq runs in mode 4, which sends only the removed code through
			// the m_bDelUserStock 3 branch of setData.
			if (record.m_bUserStockSyn && !Pub.IsStringEmpty(m_sDelStockCode)) {
				m_nTongBuType = 4;
				m_bUnion = false;
				createReq(true);
			}
		}
	}

	public void doDealListViewClick(ListViewItem dragItem) {
		if (mList != null) {
			m_sDelStockCode = dragItem.text2;
			m_sDelStockType = dragItem.nActionType;
			StockStruct st = new StockStruct(dragItem.text1, m_sDelStockCode, m_sDelStockType);
			// Removal from the shared vector is delegated to StockStruct.remove with a struct
			// built from the row's name, code and nActionType.
			st.remove(Rc.m_vUserStock);
			record.WriteStock(Rc.m_vUserStock, 25, false);
			mList.remove(dragItem);
			mDragAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		// Because m_nTongBuType is normally 0 here, this usually just rebuilds the rows locally.
		createReq(IsBg);
	}

	/**
	 * Sync mode 0 to 4, chosen by dialog or row click and reset by createReq.
	 */
	public int m_nTongBuType = 0;
	/**
	 * 1 or 2 uploads the whole list and 3 sends one code; both setData and getData read it.
	 */
	public int m_bDelUserStock;
	public int m_nDirection = 0;
	/**
	 * Merge mode, set only by dialog action 3 and cleared by the download, upload and row-click
	 * paths.
	 */
	public boolean m_bUnion;
	/**
	 * Code and nActionType of the last clicked row, used by the single-code send.
	 */
	public String m_sDelStockCode, m_sDelStockType;
	private int m_btitleHeight = 0;

	/**
	 * 新建界面
	 */
	@Override
	public void onInit() {
		// Views are removed first because onInit runs again after OnClear. Each call subtracts
		// header space from the current m_pBodyRect, which OnClear adds back before calling it
		// again.
		removeAllViews();

		// The non-phone layout is a popup with a title, a split line, the list and a bottom button
		// row. It subtracts two title heights and one toolbar height.
		if (!Rc.cfg.IsPhone) {
			m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right,
					m_pBodyRect.bottom - Rc.getTitleHeight() * 2 - Rc.getToolHeight());

			// 上层的标题
			LinearLayout m_titleLayout = new LinearLayout(getContext());
			m_titleLayout.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth(), Rc.getTitleHeight()));
			m_titleLayout.setGravity(Gravity.CENTER);
			m_titleLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_titleLayout.setPadding(0, m_nBorderPadding, 0, 0);
			int textviewwidth = this.GetBodyWidth() - m_nBorderPadding * 2;
			// 编辑自选标题
			m_PopWindowTitleTextView = newTextView("编辑自选", Color.WHITE, record.m_nMainFont, textviewwidth, Gravity.LEFT);
			m_PopWindowTitleTextView.setTextColor(Color.YELLOW);
			m_PopWindowTitleTextView.setTextSize(22);
			m_PopWindowTitleTextView.setGravity(Gravity.CENTER);
			m_titleLayout.addView(m_PopWindowTitleTextView);
			addView(m_titleLayout);

			// 隔行线
			PopTitleSplitLayout = newPopTitleSplit();
			PopTitleSplitLayout.setPadding(0, m_nBorderPadding, 0, m_nBorderPadding);
			if (null != PopTitleSplitLayout)
				addView(PopTitleSplitLayout);
		} else {
			this.setOrientation(LinearLayout.VERTICAL);

			// On phone, the header row depends on QuanShangID, and each choice subtracts two title
			// heights.
			switch (Rc.cfg.QuanShangID) {
				case 1202:
				case 1300:
				case 2103:
				case 2500:
				case 3300:
				case 3600:
				case 3700:
				case 3800:
					this.addView(getTitleLayout2());
					m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right,
							m_pBodyRect.bottom - Rc.getTitleHeight() - Rc.getTitleHeight());
					break;
				default:
					if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
						LinearLayout mGetLinear = (LinearLayout) LayoutInflater.from(getContext())
								.inflate(Pub.getLayoutID(getContext(), "tzt_userstock_listview_titlebar"), null);
						mGetLinear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								Rc.getTitleHeight()));
						this.addView(mGetLinear);
						m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right,
								m_pBodyRect.bottom - Rc.getTitleHeight() - Rc.getTitleHeight());
					} else {
						this.addView(getTitleLayout1());
						m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right,
								m_pBodyRect.bottom - Rc.getTitleHeight() - Rc.getTitleHeight());
					}
					break;
			}
		}

		m_ListView = new DragListView(Rc.m_pActivity, this, AjaxEngine.getSkinType() == 0);
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(m_pBodyRect.Width(), m_pBodyRect.Height()));
		m_ListView.setHandler(handler);

		// An existing mList is reused, so rows survive a rebuild; OnClear empties it first.
		if (mList == null)
			mList = new ArrayList<ListViewItem>();
		mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, pageInfo.m_nPageType);
		m_ListView.setAdapter(mDragAdapter);
		m_ListView.setVerticalFadingEdgeEnabled(false);
		m_ListView.setAnimation(null);
		this.addView(m_ListView);

		// The progress bar is added only on non-phone when the list is empty and the view group
		// exists, and it starts hidden.
		if (mList.size() <= 0 && !Rc.cfg.IsPhone && null != record.getViewGroup(m_pView)) {
			ProgressLayout = newLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			ProgressBar m_vProgressBar = new ProgressBar(getContext());

			m_vProgressBar.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);// 进度条宽
			m_vProgressBar.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);// 进度条高

			ProgressLayout.addView(m_vProgressBar);
			this.addView(ProgressLayout);
			ProgressLayout.setVisibility(GONE);
		}

		if (Rc.cfg.IsPhone) {
			int bgcolor = Pub.getColor(getContext(), "tzt_SetLocalUserStock_3toolbar_bgcolor");
			addBotomBtnBar(bgcolor, 0);
		}

		// 浮层底部的按钮
		if (!Rc.cfg.IsPhone && Rc.cfg.QuanShangID != 1501) {
			LinearLayout m_toolLayout = new LinearLayout(getContext());
			m_toolLayout.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth(), Rc.getTitleHeight() + m_nBorderPadding * 2));
			m_toolLayout.setGravity(Gravity.CENTER);
			m_toolLayout.setOrientation(LinearLayout.HORIZONTAL);
			m_toolLayout.setPadding(0, m_nBorderPadding * 2, 0, 0);

			m_btnBack = new Button(getContext());
			// Each button gets a third of the body width minus six paddings; for example, 480 with
			// padding 10 gives 140.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((this.GetBodyWidth() - m_nBorderPadding * 6) / 3,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			m_btnBack.setLayoutParams(lp);
			m_btnBack.setGravity(Gravity.CENTER);
			m_btnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_buttondownbg"));
			m_btnBack.setTextSize(record.m_nMainFont + 2);
			m_btnBack.setText("下载");
			m_btnBack.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_normal_color"));

			m_btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Download and upload clear merge mode first. Merge leaves m_bUnion to
					// DealDialogAction, which sets it only on confirmation.
					m_bUnion = false;
					OnDownLoad(1520);
				}
			});
			// 上传
			m_btnConfim = new Button(getContext());
			m_btnConfim.setLayoutParams(lp);
			m_btnConfim.setGravity(Gravity.CENTER);
			m_btnConfim.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_buttondownbg"));
			m_btnConfim.setTextSize(record.m_nMainFont + 2);
			m_btnConfim.setText("上传");
			m_btnConfim.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_normal_color"));
			m_btnConfim.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					m_bUnion = false;
					OnUpLoad(1519);
				}
			});
			// 合并
			Button m_btnUnion = new Button(getContext());
			m_btnUnion.setLayoutParams(lp);
			m_btnUnion.setGravity(Gravity.CENTER);
			m_btnUnion.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_buttondownbg"));
			m_btnUnion.setTextSize(record.m_nMainFont + 2);
			m_btnUnion.setText("合并");
			m_btnUnion.setTextColor(Pub.getColor(getContext(), "tzt_buttonbar_trade_normal_color"));

			m_btnUnion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					OnUnion(1521);
				}
			});

			// 隔行线
			LinearLayout PopToolSplitLayout = newPopTitleSplit();
			PopToolSplitLayout.setPadding(0, m_nBorderPadding, 0, m_nBorderPadding);
			if (null != PopToolSplitLayout)
				addView(PopToolSplitLayout);



			m_toolLayout.addView(m_btnBack);
			m_toolLayout.addView(m_btnConfim);
			// The merge button is left out for QuanShangID 2001 and 2502.
			if (Rc.cfg.QuanShangID != 2001 && Rc.cfg.QuanShangID != 2502) {
				m_toolLayout.addView(m_btnUnion);
			}


			addView(m_toolLayout);
		}
	}

	public boolean isPass(int nPageType) {
		boolean retult = true;
		// Returns false when Rc.startDialogWithHtscTyyh handles the page or sync is off. When sync
		// is off, the current page is saved and the user is sent to page 2050 or 2001 depending on
		// Rc.isPWChecked, as a full page on phone and as a popup otherwise.
		if (Rc.startDialogWithHtscTyyh(nPageType, this)) {
			retult = false;
		} else {
			if (!record.m_bUserStockSyn) {
				Rc.SetGotoFunction(pageInfo.m_nPageType);

				// 没有登录跳登录

				if (Rc.cfg.IsPhone) {
					if (Rc.isPWChecked) {
						this.ChangePage(2050, true);
					} else {
						this.ChangePage(2001, true);
					}
				} else {
					if (Rc.isPWChecked) {
						record.toPopupWindow(2050, null, null, record.getViewGroup(m_pView));
					} else {
						record.toPopupWindow(2001, null, null, record.getViewGroup(m_pView));
					}
				}
				retult = false;
			}
		}
		return retult;
	}

	/**
	 * 对话框回调
	 *
	 * @param nAction 跳转标识
	 * @param nKeyCode 按键标识
	 * @param sInformation 回调的信息标识
	 */
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String sInformation) {
		// Only key code 23 acts; any other key resets the mode. Dialog ids 1, 2 and 3 match the
		// ids passed to startDialog by OnDownLoad, OnUpLoad and OnUnion, and each confirmed action
		// sends in the foreground.
		if (nKeyCode == 23) {
			switch (nAction) {
				case 1: // 下载
					m_nTongBuType = 1;
					createReq(false);
					break;
				case 2: // 上传
					m_nTongBuType = 2;
					createReq(false);
					break;
				case 3: // 合并
					m_nTongBuType = 3;
					m_bUnion = true;
					createReq(false);
					break;
				case 2050: // 登录
					ChangePage(nAction, false);
					break;
			}
		} else
			m_nTongBuType = 0;
	}

	public void OnDownLoad(int nPageType) {
		// All three entry points apply the same gate in order: isPass, then the login popup check,
		// then the confirmation dialog.
		if (!isPass(nPageType)) {
			return;
		}
		if (record.CheckLoginPopupWindow(pageInfo.m_nPageType, false, record.getViewGroup(m_pView)))
			return;
		startDialog(
				1, "", "确定要将服务器自选股列表下载至本地且覆盖本地自选股?",
				0);
	}

	public void OnUpLoad(int nPageType) {
		if (!isPass(nPageType)) {
			return;
		}
		if (record.CheckLoginPopupWindow(pageInfo.m_nPageType, false, record.getViewGroup(m_pView)))
			return;
		startDialog(2, "",
				"确定要将本地自选股列表上传至服务器且覆盖服务器原有列表?",
				0);
	}

	public void OnUnion(int nPageType) {
		if (!isPass(nPageType)) {
			return;
		}
		if (record.CheckLoginPopupWindow(pageInfo.m_nPageType, false, record.getViewGroup(m_pView)))
			return;
		startDialog(3, "",
				"确定要将此账户在其他客户端上的自选股进行同步?",
				0);
	}

	private void OnClear() {
		record.ClearUserStock();
		mList = new ArrayList<ListViewItem>();
		// The header space onInit subtracted is added back first, so the rebuild does not shrink
		// the list area again.
		m_pBodyRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right,
				m_pBodyRect.bottom + Rc.getTitleHeight() * 2 + (Rc.cfg.IsPhone ? 0 : Rc.getToolHeight()));
		onInit();
	}

	@Override
	public void SetReqErrorMsg(String sErrorMsg, int nID, Req j) {
		// If no reply cleared m_bHaveSending, the base sendData is called with false, true and
		// 100.
		if (m_bHaveSending)
			sendData(false, true, 100);
		// 不显示
		if (nID == -1 || Pub.IsStringEmpty(sErrorMsg))
			return;

		// A negative errorNo shows a dialog keyed by the page type; other errors go to
		// showErrorMessage.
		if (j.errorNo < 0)
			startDialog(pageInfo.m_nPageType, "", sErrorMsg, 3);
		else
			showErrorMessage(sErrorMsg, nID);
	}

	/**
	 * 设置标题
	 */
	@Override
	public void setTitle() {
		// Only the phone layout sets a title; the popup draws its own title text in onInit.
		if (Rc.cfg.IsPhone) {
			pageInfo.m_sTitle = "编辑自选";
			setSelfTitle();
		}
	}

	/**
	 * 设置表头
	 */
	private LinearLayout getTitleLayout1() {// 手机版本
		// The columns are 20%, 30%, 30% and 20% of the body width, matching the row widths in
		// doDealAfterGetData; m_btitleHeight records the header height used.
		int leftwidth = 2 * GetBodyWidth() / 10;// 每个控件的宽度
		int rightwidth = 3 * GetBodyWidth() / 10;
		int headerTextSize = record.m_nMainFont;
		m_btitleHeight = Rc.getTitleHeight();

		LinearLayout lin = new LinearLayout(getContext());
		lin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, m_btitleHeight));
		lin.setOrientation(LinearLayout.HORIZONTAL);
		lin.setPadding(record.Dip2Pix(8), record.Dip2Pix(5), record.Dip2Pix(8), record.Dip2Pix(5));
		lin.setGravity(Gravity.CENTER);

		TextView titleText = newTextView("", Color.WHITE, headerTextSize, leftwidth, 0,
				Pub.fontColor);
		// 名称
		TextView titleText1 = newTextView("名称", Color.WHITE, headerTextSize, rightwidth, 0,
				Pub.fontColor);
		titleText1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// 代码
		TextView titleText2 = newTextView("代码", Color.WHITE, headerTextSize, rightwidth, 0,
				Pub.fontColor);
		titleText2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// 拖动
		TextView titleText3 = newTextView("拖动", Color.WHITE, headerTextSize, leftwidth, 0,
				Pub.fontColor);
		titleText3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		lin.addView(titleText);
		lin.addView(titleText1);
		lin.addView(titleText2);
		lin.addView(titleText3);
		return lin;
	}


	//设置表头
	private LinearLayout getTitleLayout2() {//手机版本

		//布局
		LinearLayout remenHangyeTitleLayout = new LinearLayout(getContext());
		remenHangyeTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Rc.getTitleHeight()));
		remenHangyeTitleLayout.setOrientation(LinearLayout.VERTICAL);
		remenHangyeTitleLayout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tableheadbg"));

		LinearLayout lin = new LinearLayout(getContext());
		// The 40dp row sits inside a container of title height. Its columns use weights 1:3:1:1
		// instead of fixed widths.
		lin.setLayoutParams(new LinearLayout.LayoutParams(-1, record.Dip2Pix(40)));
		lin.setOrientation(LinearLayout.HORIZONTAL);
		lin.setPadding(record.Dip2Pix(32), 0, 0, 0);
		lin.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams  titleParams = new LinearLayout.LayoutParams(0, -2);
		titleParams.weight = 1;

		TextView titleText = newTextView("", Color.WHITE, record.m_nMainFont, 0, 0,
				Pub.fontColor);
		titleText.setLayoutParams(titleParams);
		//名称代码
		TextView titleText1 = newTextView("名称代码", Color.WHITE, record.m_nMainFont, 0, 0,
				Pub.fontColor);
		titleParams = new LinearLayout.LayoutParams(0, -2);
		titleText1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		titleParams.weight = 3;
		titleText1.setLayoutParams(titleParams);

		titleText1.setPadding(record.Dip2Pix(30),0,0,0);

		//置顶
		TextView titleText2 = newTextView("置顶", Color.WHITE, record.m_nMainFont, 0, 0,
				Pub.fontColor);
		titleText2.setGravity(Gravity.CENTER);
		titleParams = new LinearLayout.LayoutParams(0, -2);
		titleParams.weight = 1;
		titleText2.setLayoutParams(titleParams);
		//拖动
		TextView titleText3 = newTextView("拖动", Color.WHITE, record.m_nMainFont, 0, 0,
				Pub.fontColor);
		titleText3.setGravity(Gravity.CENTER);
		titleParams = new LinearLayout.LayoutParams(0, -2);
		titleParams.weight = 1;
		titleText3.setLayoutParams(titleParams);

		lin.addView(titleText);
		lin.addView(titleText1);
		lin.addView(titleText2);
		lin.addView(titleText3);
		remenHangyeTitleLayout.addView(lin);
		return remenHangyeTitleLayout;
	}

	public void setSelfTitle() {
		setTitle(pageInfo.m_sTitle, "", "");
	}

	/**
	 * 底部按钮点击事件
	 *
	 * @param hs
	 *            点击的Button
	 */
	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button hs) {
		// For QuanShangID 1100 or 3002 with an empty MOBILECODE, every button goes to page 2050
		// instead of its action.
		if ((Rc.cfg.QuanShangID == 1100
				|| Rc.cfg.QuanShangID == 3002)
				&& Rc.MOBILECODE.equals("")) {// 没登录手机号的显示登录
			ChangePage(2050, false);
		} else {
			switch (hs.m_nAcrion) {
				case 1517: // 清空数据
					OnClear();
					break;
				case 1519: // 上传
					m_bUnion = false;
					OnUpLoad(hs.m_nAcrion);
					break;
				case 1520: // 下载
					m_bUnion = false;
					OnDownLoad(hs.m_nAcrion);
					break;
				case 1521: // 合并
					OnUnion(hs.m_nAcrion);
					break;
				default:
					super.onbtnClicked(hs);
					break;
			}
		}
	}

	@Override
	public void setToolBar() {// 下载上传合并返回四个按钮时用
		// The button set comes from the "editselfstockbar" config entry.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("editselfstockbar", 3));
	}

	/**
	 * 告警列表条目点击事件
	 */
	public void AlarmListViewClick(ListViewItem dragItem, int dragSrcPosition) {
		if (null != mList && null != Rc.m_vUserStock && mList.size() > dragSrcPosition) {
			m_sDelStockCode = dragItem.text2;
			// The code is stored in the static FormBase.m_StockCode before switching to page 1527.
			FormBase.m_StockCode = m_sDelStockCode;
			ChangePage(1527, true);
		}
	}
}
