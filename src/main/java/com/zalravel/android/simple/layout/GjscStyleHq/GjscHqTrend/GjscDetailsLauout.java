/*
 * Shows one stock's detail pages inside a list view: trade-by-trade ticks (page types 1020 and
 * 1249), price-volume rows (1024), financial text (1025), a technical-indicator menu (1538 and
 * 1539) and a validity-period table (1284). createReq picks the request action from the page type
 * and setData fills its fields. When the answer arrives, getData sends it to the parser for that
 * action, then initData turns the parsed numbers into the display strings and colours in DwRect1
 * and DwString. doDealAfterGetData then builds the ListViewItem rows. m_bHaveSending is set while
 * a request is out and cleared by initData, and StartPos and ReqCount carry paging state between
 * scroll events and requests.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.app.Activity;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.ArrayList;
import java.util.List;

public class GjscDetailsLauout extends LayoutBase {

	/**
	 * Tap area checked by dealTouchDown on page 1020; taps are ignored while it is null.
	 */
	private CRect ImageMMDLRect;
	
	/**
	 * One row per tick from the Grid answer: [0] time, [1] price, [2] volume, [3] image index 0..2
	 * into ImageUpDown[0].
	 */
	private int[][] priceData;

	String nTechCanvasSelect = "0";
	
	private int[] priceList;// 报价
	private long[] NewHqData;// 数量
	private int StartPos;// 起始位置
	
	/**
	 * Display strings per column: [0] time or price, [1] price or quantity, [2] volume (page 1020
	 * only); a 1x1 array means a single message row.
	 */
	private String[][] DwRect1 = new String[3][];
	/**
	 * Parallel to DwRect1: text colours in rows 0 and 1; on tick pages row 2 holds the up/down
	 * image index instead of a colour.
	 */
	private int[][] DwString = new int[3][];

	private String Finace;// 财务数据
	/**
	 * Reassigned from each answer's record count, so it is also the paging step used by the scroll
	 * handler.
	 */
	private int ReqCount = 50;// 每次请求的个数
	
	private int yesterPrice;//昨收
	private int m_nPointSize;
	/**
	 * Only row 0 is allocated, with three drawable ids loaded in initData: none, down, up.
	 */
	private int[][] ImageUpDown;
	
	/**
	 * 显示数据的条数
	 */
	private int nShowInfoCount = -1;
	
	View defActionView;
	
	public void setDefActionView(View v) {
		defActionView = v;
	}
	

	private boolean level = false;

	/**
	 * Copies the stock code and type from the struct when one is given; otherwise m_CurrStockCode
	 * stays empty and goes into requests as is.
	 */
	public GjscDetailsLauout(Activity activity, View pView, int nPageType, CRect pBodyRect, StockStruct pStockStruct) {
		super(activity, pView, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		if (pStockStruct != null) {
			m_CurrStockCode = pStockStruct.m_StockCode;
			m_bLocalStockType = pStockStruct.m_StockType;
		}
		ImageUpDown = new int[2][];
		ImageUpDown[0] = new int[3];
		
		setBackgroundColor(0);
		
		setTitle();
		
		slevel = "2";
	}

	/**
	 * Consumes every key-down; all handling happens on key-up.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		keyPressedStock(keyCode);
		if (!m_bHaveSending) {
			repaint();
		}
		return true;
	}


	@Override
	public void onbtnClicked(Button button) {
		// Button actions 1100 and 1101 are sent as D-pad up/down key codes (19 and 20), which
		// keyPressedStock handles like the codes 1100 and 1101 themselves.
		switch (button.m_nAcrion) {
		case 1002:
		case 1021:
		{
			ChangePage(button.m_nAcrion,false);
			break;
		}
		case 1100:
			{
				onKeyUp(KeyEvent.KEYCODE_DPAD_UP);
			}
			break;
		case 1101:
			{
				onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN);
			}
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	public void dealTouchDown(int x, int y) {
		
		if (pageInfo.m_nPageType == 1020) {
			if (Rc.cfg.HQ_Type >= 1) {
				if (ImageMMDLRect != null) {
					if (ImageMMDLRect.PtInRect(x, y)) {
						ChangePage(1250,false);
					}
				}
			}
		}
	}

	@Override
	public void dealListViewScrollStateChanged(AbsListView view,
			int scrollState) {
		// Paging by scroll applies only to page 1020; StartPos moves by ReqCount and a fresh
		// background request replaces the list contents.
		if (pageInfo.m_nPageType == 1020) {
			firstVisibleItem = view.getFirstVisiblePosition();
			visibleItemCount = view.getChildCount();
			totalItemCount = view.getCount();
			// Bottom case: the last shown row is visible, the view is scrolled to its end and the
			// server reported more rows (m_nMaxCount) than are shown.
			if ((view.getLastVisiblePosition() == nShowInfoCount - 1)
					&& (firstVisibleItem + visibleItemCount >= totalItemCount)
					&& (pageInfo.m_nMaxCount > nShowInfoCount)) {
				if ((pageInfo.m_nMaxCount > StartPos)
						&& (pageInfo.m_nMaxCount != nShowInfoCount)) {
					int nCount = ReqCount;
					// Remembered so doDealAfterGetData can restore the scroll position after the
					// new rows arrive.
					currentSelItem = view.getFirstVisiblePosition();
					StartPos += nCount;
					createReq(true);
				} else {
					showErrorMessage("最后一页", 0);
				}
			} else if ((view.getFirstVisiblePosition() == 0) && (firstVisibleItem == 0)) {
				// Top case: going back from StartPos 50 with ReqCount 50 requests offset 0; a
				// smaller StartPos is clamped to 0 rather than going negative.
				if (StartPos == 0) {
					showErrorMessage("第一页", 0);
				} else {
					int nCount = ReqCount;
					currentSelItem = view.getFirstVisiblePosition();
					StartPos -= nCount;
					if (StartPos < 0) {
						StartPos = 0;
					}
					createReq(true);
				}
			}
		}
	}
	
	@Override
	public void dealListViewClick(ListViewItem dragItem) {
		
		// For the indicator menu, a tap passes the row's id (nDispType, parsed as an int) to the
		// chart when the default action view is a TechCanvas.
		if (pageInfo.m_nPageType == 1538 || pageInfo.m_nPageType == 1539) {
			record.ClosePopupWindow();
			if (defActionView instanceof com.zalravel.android.simple.ui.TechCanvas) {
				((com.zalravel.android.simple.ui.TechCanvas) defActionView).setIndicateCircleFormPopWindow(Pub.parseInt(dragItem.nDispType));
			}
		}
	}

	@Override
	public void doDealAfterGetData(Req req) {
		int nAction = req.action;
		// The previous list object is kept so that the new rows can be copied back into it at the
		// end; mList is a fresh list while the rows are built.
		List<ListViewItem> tempData = mList;
		mList = new ArrayList<ListViewItem>();
		// Pages 1020 and 1249 start empty each time.
		if (pageInfo.m_nPageType == 1020 || pageInfo.m_nPageType == 1249) {
			if (pageInfo.m_nPageType == 1020 || pageInfo.m_nPageType == 1249) {
				if (mList != null) {
					mList.clear();
				}
				if (tempData != null) {
					tempData.clear();
				}
			}
			
			
			// Three columns, each a third of the body less 15dp, matching the header built in
			// OnInitDetailTitleView.
			int w1 = (GetBodyWidth()/3) - record.Dip2Pix(15);
			int w2 = w1;
			int w3 = w2;
			// With no prepared rows the method returns before notifying the list, so the view is
			// not refreshed.
			if (DwRect1[0] == null)
				return;

			// A 1x1 DwRect1 comes from SetReqErrorMsg, so the error text is shown as one
			// full-width row in the main font.
			if (DwRect1.length == 1 && DwRect1[0].length == 1) // 如果只有第一行并且只有1列
			{
				w1 = GetBodyWidth();
				w2 = 0;
				w3 = 0;
				ListViewItem item = new ListViewItem();
				item.text3 = DwRect1[0][0];
				item.text4 = "";
				item.text5 = "";
				item.color3 = -1;
				item.color4 = -1;
				item.color5 = -1;
				item.nWidth3 = w1;
				item.nWidth4 = w2;
				item.nWidth5 = w3;
				item.sFontSize = record.m_nMainFont;
				item.nHeight = record.getLineHeight();
				mList.add(item);
			} else {
				int i;
				for (i = 0; i < DwRect1[0].length; i++) {
					ListViewItem item = new ListViewItem();
					item.text3 = DwRect1[0][i];
					item.text4 = DwRect1[1][i];
					item.text5 = DwRect1[2][i];
					item.color3 = DwString[0][i];
					item.color4 = DwString[1][i];
					item.color5 = -22016;
					item.nWidth3 = w1;
					item.nWidth4 = w2;
					item.nWidth5 = w3;
					// DwString[2] holds a 0..2 index; for example 2 picks the "tzt_detailup"
					// drawable loaded in initData.
					item.imagersid = ImageUpDown[0][DwString[2][i]];
					item.sFontSize = record.m_nHqFont;
					mList.add(item);
				}
			}
			if (Rc.cfg.IsPhone) {
				// On phones, a tick answer (action 44) also triggers repaintTopHq when the
				// new-quote flag is set.
				if (nAction == 44 && record.m_bShowNewHq) {
					record.repaintTopHq(1600);
				}
			}
		} else if (pageInfo.m_nPageType == 1024) {
			if (mList != null) {
				mList.clear();
			}
			if (tempData != null) {
				tempData.clear();
			}
			// The price column takes half the body less 15px and the quantity column a quarter;
			// the middle text is left empty.
			int w1 = GetBodyWidth() / 2 - 3 * 5;
			int w2 = GetBodyWidth() / 4;
			int w3 = w2;
			if (DwRect1[0] == null)
				return;

			if (DwRect1.length == 1 && DwRect1[0].length == 1) // 如果只有第一行并且只有1列
			{
				w1 = GetBodyWidth();
				w2 = 0;
				w3 = 0;
				ListViewItem item = new ListViewItem();
				item.text3 = DwRect1[0][0];
				item.text4 = "";
				item.text5 = "";
				item.color3 = -1;
				item.color4 = -1;
				item.color5 = -1;
				item.nWidth3 = w1;
				item.nWidth4 = w2;
				item.nWidth5 = w3;
				item.imagersid = -1;
				item.sFontSize = record.m_nMainFont;
				item.nHeight = record.getLineHeight();
				mList.add(item);
			} else {
				int i;
				for (i = 0; i < DwRect1[0].length; i++) {
					ListViewItem item = new ListViewItem();
					item.text3 = DwRect1[0][i];
					item.text4 = "";
					item.text5 = DwRect1[1][i];
					item.color3 = DwString[0][i];
					item.color4 = 0;
					item.color5 = DwString[1][i];
					item.nWidth3 = w1;
					item.nWidth4 = w2;
					item.nWidth5 = w3;
					item.imagersid = -1;
					item.sFontSize = record.m_nHqFont;
					mList.add(item);
				}
			}
			
				if (Rc.cfg.IsPhone && nAction == 35 && record.m_bShowNewHq) {
					record.repaintTopHq(1600);
				}
		} else if (pageInfo.m_nPageType == 1025) {
			if (mList != null) {
				mList.clear();
			}
			if (tempData != null) {
				tempData.clear();
			}
			// Each CRLF-separated line becomes a row. For "PE:12.5" the colon at position 2 gives
			// a label "PE" and a value "12.5" in two half-width cells. A line with no colon, or
			// with one only at position 0, fills the full width.
			if (Finace != null) {
				String[] Str = Finace.split("\r\n");
				int w1 = GetBodyWidth() / 2;
				// split drops trailing empty strings, so a Finace made only of CRLF pairs yields
				// no lines and the placeholder text is shown instead.
				if (Str.length <= 0)
					Str = new String[] { "暂无财务数据" };
				for (int i = 0; i < Str.length; i++) {
					ListViewItem item = new ListViewItem();
					int nPos = Str[i].indexOf(":");
					if (nPos > 0) {
						item.text1 = Str[i].substring(0, nPos);
						item.text2 = Str[i].substring(nPos + 1, Str[i].length());
						item.color1 = Pub.fontColor;
						item.color2 = Pub.fontColor;
						item.nWidth1 = w1;
						item.nWidth2 = w1;
						item.sFontSize = record.m_nHqFont;
					} else {
						item.text1 = Str[i];
						item.text2 = "";
						item.color1 = Pub.fontColor;
						item.color2 = Pub.fontColor;
						item.nWidth1 = GetBodyWidth();
						item.nWidth2 = 0;
						item.sFontSize = record.m_nMainFont;
						item.nHeight = record.getLineHeight();
					}
					mList.add(item);
				}

			}
		} else if (pageInfo.m_nPageType == 1538 || pageInfo.m_nPageType == 1539) { //技术分析
			
			// Each m_pDwRect row is [label, id]; without the menu array the method returns before
			// touching or refreshing the list.
			if (pageInfo.m_pDwRect == null) {
				return;
			}
			if (mList != null) {
				mList.clear();
			}
			if (tempData != null) {
				tempData.clear();
			}
			
			Graphics m_pGraphics = new Graphics();
			m_pGraphics.SetTextSize(record.getHqFont());
			
			// Menu rows are twice the font height and span the body less the border padding on
			// both sides.
			int nlineheight = getFontHeight()*2;
			int w1 = GetBodyWidth()-m_nBorderPadding*2;
			for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
				ListViewItem item = new ListViewItem();
				item.text1 = pageInfo.m_pDwRect[i][0];
				item.color1 = Pub.fontColor;
				item.text1bgcolor = Pub.getDrawabelID(getContext(), "tzt_gjscdetail_techcircle_bgcolor");
				item.nWidth1 = w1;
				item.nHeight = nlineheight;
				item.sFontSize = record.m_nHqFont;
				item.nActionType = ""+pageInfo.m_nPageType;
				item.nDispType = pageInfo.m_pDwRect[i][1];
				
				// A row is highlighted when its id matches the selected indicator or one of the
				// chart settings shifted into its own range. For example, m_nKlineFuquan 1 matches
				// the id "10001", and m_nKlineShowJunXian 2 matches "10202".
				if (pageInfo.m_pDwRect[i][1].equals(nTechCanvasSelect)) {
					item.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				} else if (pageInfo.m_pDwRect[i][1].equals(""+(record.m_nKlineFuquan + 10000))) {
					item.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				} else if (pageInfo.m_pDwRect[i][1].equals(""+(record.m_nKlineCaoPan + 10100))) {
					item.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				} else if (pageInfo.m_pDwRect[i][1].equals(""+(record.m_nKlineShowJunXian + 10200))) {
					item.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				} else if(pageInfo.m_pDwRect[i][1].equals(""+(record.m_bZFXFYunChouWeiWou + 10300))){
					item.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				}
				mList.add(item);
			}
		}else if (pageInfo.m_nPageType == 1284) {
			// Only the old list is cleared here; the rows go into the fresh mList.
			if (tempData != null) {
				tempData.clear();
			}
			int w1 = GetBodyWidth() / 3;
			for (int i = 0; pageInfo.m_pDwRect != null && i < pageInfo.m_pDwRect.length; i++) {
				ListViewItem item = new ListViewItem();
				item.text1 = pageInfo.m_pDwRect[i][0];
				// Row 0 keeps column 1 as it is. Later rows read an eight-digit value such as
				// 12345678 as "至1234-56-78", and an empty value stays empty.
				item.text2 = (i==0) ? pageInfo.m_pDwRect[i][1] : ((pageInfo.m_pDwRect[i][1].length()>0) ?
						"至" + pageInfo.m_pDwRect[i][1].substring(0, 4) + "-" + pageInfo.m_pDwRect[i][1].substring(4, 6) + "-" + pageInfo.m_pDwRect[i][1].substring(6)
								: "");
				item.text3 = pageInfo.m_pDwRect[i][2];
				item.color1 = Pub.fontColor;
				item.color2 = Pub.fontColor;
				item.color3 = Pub.fontColor;
				// The 20px moved from the third column to the first keeps the total at three
				// thirds of the body.
				item.nWidth1 = w1 + 20;
				item.nWidth2 = w1;
				item.nWidth3 = w1 - 20;
				item.sFontSize = record.m_nHqFont;
				mList.add(item);
			}	
		}
		
		// The new rows are copied into the original list object, which stays as mList;
		// nShowInfoCount records the row count for the scroll paging test.
		if (mList != null && tempData != null) {
			tempData.addAll(mList);
			mList = tempData;
			nShowInfoCount = mList.size();
		}
		notifyListViewDataSetChanged();
		// Selects the row after the remembered first visible one, then resets the marker so later
		// refreshes do not jump.
		if (currentSelItem > -1) {
			m_ListView.setSelection(currentSelItem + 1);
			currentSelItem = -1;
		}
		RefreshLayout();
		
	}
	
	@Override
	public void onInit() {

		try {
			// Any existing children are removed first, so calling this again rebuilds the header
			// and list from scratch.
			removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mList = new ArrayList<ListViewItem>();

		if (mList != null) {
			m_ListView = new DragListView(Rc.m_pActivity, this, true);
			m_ListView.setHandler(handler);
			mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, pageInfo.m_nPageType);
			m_ListView.setAdapter(mDragAdapter);
			m_ListView.setVerticalFadingEdgeEnabled(false);
			
			// Only the tick and price-volume pages get a fixed header row, added before the list
			// view.
			if(pageInfo.m_nPageType == 1020)
			{
				OnInitDetailTitleView();
			}
			else if(pageInfo.m_nPageType ==1024)
			{
				OnInitMinPriceTitleView();
			}
			
			
			addView(m_ListView);			
			
		}
	}

	@Override
	public void initData() {
		
		// Clears the in-flight flag set by createReq, so onKeyUp may repaint again.
		m_bHaveSending = false;
		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1249:
		{
			// Tick pages need parsed priceData; without it nothing is converted and the title is
			// not updated.
			if ((priceData==null) || (ReqCount<=0)) {
				return;
			}
			
			// Rows are converted in received order, one per parsed tick; times go through
			// MinToTime and prices are scaled by m_nPointSize and coloured against the previous
			// close.
			DwRect1 = new String[3][ReqCount];
			DwString = new int[3][ReqCount];
			int i = 0;
			for (i = 0; i < ReqCount; i++) {
				DwRect1[0][i] = MinToTime(priceData[i][0]);
				DwString[0][i] = Pub.fontColor;
				DwRect1[1][i] = Pub.ToFloatString(priceData[i][1], false, true, m_nPointSize, m_bLocalStockType);
				DwString[1][i] = Pub.GetUpDownColor(priceData[i][1],yesterPrice);
				DwRect1[2][i] = "" + record.ToDetailXianShou(priceData[i][2],m_bLocalStockType);

				DwString[2][i] = priceData[i][3];
			}
			
			// Exceptions from drawable lookup are swallowed, leaving the default 0 ids in
			// ImageUpDown.
			try {
				ImageUpDown[0][0] = Pub.getDrawabelID(getContext(), "tzt_detailnone");
				ImageUpDown[0][1] = Pub.getDrawabelID(getContext(), "tzt_detaildown");
				ImageUpDown[0][2] = Pub.getDrawabelID(getContext(), "tzt_detailup");
				
			} catch (Exception e) {
			}

			break;
		}
		case 1024:
		{
			if ((NewHqData==null) || (ReqCount<=0)) {
				return;
			}
			// Only entries with a non-negative quantity are kept.
			int sendQty = 0;// 合计
			for(int k=0;k<ReqCount;k++)
				if (NewHqData[k] >= 0) {
					sendQty++;
				}
			DwRect1 = new String[3][];
			DwRect1[0] = new String[sendQty];
			DwRect1[1] = new String[sendQty];
			DwString[0] = new int[sendQty];
			DwString[1] = new int[sendQty];
			
			// Kept entries are stored back to front: with three kept entries the first goes to
			// index 2, the next to 1 and the last to 0, so display order is the reverse of
			// received order.
			int k = 0;
			for (int i2 = 0; i2 < ReqCount; i2++) {
				int price = priceList[i2];
				if ( NewHqData[i2] >= 0) {
					DwRect1[0][sendQty - k - 1] = Pub.ToFloatString(price, false, true, m_nPointSize, m_bLocalStockType);
					DwString[0][sendQty - k - 1] = Pub.GetUpDownColor(price, yesterPrice);
					DwRect1[1][sendQty - k - 1] = "" + NewHqData[i2];
					DwString[1][sendQty - k - 1] = -22016;
					k++;
				}
			}
			break;
		}
		case 1025:
			break;
		// The indicator pages rebuild their menu through dealAfterGetData with a synthetic
		// action-1538 request.
		case 1538:
		case 1539: { //技术分析
			try {
				dealAfterGetData(new Req(1538,0,this));
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			break;
		}
		default:
			break;
		}
		
		// The title is refreshed only when record allows it for this page and the current request.
		if(record.IsCanSetTitle(pageInfo.m_nPageType,m_pReq))
		{
		setTitle();
		}
	}

	/**
	 * 交易解包
	 * 
	 * @param Req
	 * @throws Exception
	 */
	private boolean getLonTran2013(Req Req) throws Exception {
		// Parses a tick answer (action 44): the server's total row count, the market type, the
		// optional top-quote update and then the binary header and grid.
		int nStockType = 0, index;

		pageInfo.m_nMaxCount = Req.Ans.GetInt("MaxCount");
		int iStockType = Req.Ans.GetInt("stocktype");

		// A positive NewMarketNo takes precedence over the stocktype field.
		nStockType = Req.Ans.GetInt("NewMarketNo");
		if (nStockType > 0) {
			m_bLocalStockType = nStockType;
		} else {
			m_bLocalStockType = iStockType;
		}
		int AccountIndex = Req.Ans.GetInt("AccountIndex");
		if (record.m_bShowNewHq && (AccountIndex > 0)) {
			record.getLonNow(Req, m_bLocalStockType);
		}
		byte[] tmpbyte = Req.Ans.GetBytes("BinData");
		int nEnd = 0, index1 = 0;
		int len = -1;
		if (tmpbyte == null) {
			len = -1;
		} else {
			len = tmpbyte.length;
		}

		// A missing BinData gives len -1 and skips all parsing; an empty array still enters this
		// branch.
		if (len >= 0) {
			// 股票名字
			index1 = 0;
			// BinData is the stock name up to the first separator found by byteSplit, followed by
			// a Base64 block that holds a 4-byte previous close and then a 1-byte decimal point
			// size.
			nEnd = Req.byteSplit(tmpbyte, index1);
			String stkname = new String(tmpbyte, index1, nEnd - index1).trim();
			index1 = nEnd + 1;
			if (!Pub.IsStringEmpty(stkname)) {
				FormBase.m_StockName = stkname;
			}
			nEnd = Req.byteSplit(tmpbyte, index1);
			byte[] binbyte = Base64.decode(tmpbyte, index1, nEnd - index1, Base64.DEFAULT);
			index = 0;
			yesterPrice = Req.getInt(binbyte, index, 4);
			index += 4;
			m_nPointSize = Req.getInt(binbyte, index, 1);
			
			tmpbyte = Req.Ans.GetBytes("Grid");
			if (tmpbyte != null) {
				tmpbyte = Base64.decode(tmpbyte, 0, tmpbyte.length, Base64.DEFAULT);
			}

			if (tmpbyte == null) {
				len = -1;
			} else {
				len = tmpbyte.length;
			}
			
			if (len >= 0) {
				index = 0;
				// Each tick record is 11 bytes (2 time, 4 price, 4 volume, 1 flag), so a 550-byte
				// grid gives ReqCount 50; a grid of 100000 bytes or more is ignored.
				if ((len > 0) && (len < 100000)) {
					ReqCount = len / 11;
					
					if (ReqCount > 0) {
						priceData = new int[ReqCount][];
						int j;
						for (j = 0; j < ReqCount; j++) {
							priceData[j] = new int[4];
							priceData[j][0] = Req.getTimeNum(tmpbyte, index);// 时间
							index += 2;
							priceData[j][1] = Req.getInt(tmpbyte, index, 4);// 最新
							index += 4;
							priceData[j][2] = Req.getInt(tmpbyte, index, 4);// 现手
							index += 4;
							// Maps the flag to an image index: 0 stays 0, 1 becomes 2 and 2
							// becomes 1 (4 % 3).
							priceData[j][3] = Req.getInt(tmpbyte, index, 1) * 2 % 3;
							index += 1;
						}
					}
					 
					String tmp = Req.Ans.GetString("Level");
					
					// On level-capable builds, page 1249 records whether the answer is level 2 and
					// drops imgView from the layout when it is not.
					if (Rc.cfg.HQ_Type >= 1 && (pageInfo.m_nPageType == 1249)) {
						level = tmp != null && tmp.equals("2");
						if (!level && imgView != null) {
							removeView(imgView);
						}
					}

				}
			}
		}

		return true;
	}
	
	/**
	 * Parses a price-volume answer (action 35) with the same BinData layout as the tick answer;
	 * the grid is 8-byte records of price then quantity.
	 */
	private boolean getLonPrice2013(Req req) throws Exception {
		int nEnd =0, index =0;
		int iStockType = req.Ans.GetInt("stocktype");
		byte[] tmpbyte = req.Ans.GetBytes("BinData");
		int len = -1;
		if (tmpbyte == null) {
			len = -1;
		} else {
			len = tmpbyte.length;
		}

		if (len >= 0) {
			index = 0;
			nEnd = Req.byteSplit(tmpbyte, index);
			String stkname = new String(tmpbyte, index, nEnd - index).trim();
			index = nEnd + 1;

			if (!Pub.IsStringEmpty(stkname)) {
				FormBase.m_StockName = stkname;
			}
			nEnd = Req.byteSplit(tmpbyte, index);
			byte[] binbyte = Base64.decode(tmpbyte, index , nEnd - index, Base64.DEFAULT);
			
			index = 0;
			yesterPrice = req.getInt(binbyte, index, 4);
			index += 4;
			m_nPointSize = req.getInt(binbyte, index, 1);
			
			
			tmpbyte = req.Ans.GetBytes("Grid");
			if (tmpbyte != null) {
				tmpbyte = Base64.decode(tmpbyte, 0, tmpbyte.length, Base64.DEFAULT);
			}
			if (tmpbyte == null) {
				len = -1;
			} else {
				len = tmpbyte.length;
			}
			
			if (len>=0) {
				
				if (len>0) {
					index = 0;
					ReqCount = len / 8;
					
					if (ReqCount > 0) {
						NewHqData = new long[ReqCount];
						priceList = new int[ReqCount];
	
						for (int i = 0; i < ReqCount; i++) {
							priceList[i] = req.getInt(tmpbyte, index, 4);
							index += 4;
							// The quantity is divided by 100 in int arithmetic before widening, so
							// 12345 becomes 123.
							NewHqData[i] = req.getInt(tmpbyte, index, 4)/100;
							index += 4;
						}
					}
	
					int nStockType = req.Ans.GetInt("NewMarketNo");
	
					if (nStockType > 0) {
						m_bLocalStockType = nStockType;
					} else {
						m_bLocalStockType = iStockType;
					}
	
					int AccountIndex = req.Ans.GetInt("AccountIndex");
					if (record.m_bShowNewHq && (AccountIndex > 0)) {
						record.getLonNow(req, m_bLocalStockType);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Parses a financial-data answer (action 37); the name comes from BinData as plain text, and
	 * the two GetInt results are not used.
	 */
	private boolean getStockInfo(Req req) throws Exception {
		
		req.Ans.GetInt("stocktype");
		
		String stkname =req.Ans.GetString("BinData");
		if (!Pub.IsStringEmpty(stkname)) {
			FormBase.m_StockName = stkname;
		}

		// Fallback order: the Grid text, then the request's error message, then a fixed "no
		// financial data" string, so Finace is never left empty here.
		Finace = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(Finace)) {
			Finace = req.errorMsg;
		}
		if (Pub.IsStringEmpty(Finace))
			Finace = "暂无财务数据";

		req.Ans.GetInt("NewMarketNo");
		return true;
	}

	/**
	 * 上传参数
	 * 
	 * @param req
	 * @throws Exception
	 */
	@Override
	public byte[] setData(Req req) throws Exception {

		// Request fields are written into req by the helpers; every shown path returns null.
		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1249:
			return setLonTran(req);
		case 1024:
			return setLonPrice(req);
		case 1025:
			return setStockInfo(req);
		case 1284:
			return setQueryPeriodOfValidity(req);
		default:
			break;
		}
		return null;
	}
	
	private byte[] setQueryPeriodOfValidity(Req req) {
		try {
			req.addFunction();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		// Only tick requests and the 1249 and 1024 pages handle errors here; all others use the
		// base behaviour.
		if ((req.action != 44) && (pageInfo.m_nPageType != 1249) && (pageInfo.m_nPageType != 1024)) {
			super.SetReqErrorMsg(msg, nModel, req);
			return;
		}

		if (m_bHaveSending) {
			sendData(false, true, 100);
		}

		// Unless nModel is -1, the error text becomes a 1x1 DwRect1 so doDealAfterGetData shows it
		// as one full-width row.
		if (nModel != -1) {
			DwRect1 = new String[1][1];
			DwRect1[0][0] = req.errorMsg;

			try {
				// The top quote is still refreshed from the error answer for tick and price-volume
				// requests when the new-quote flag is set and AccountIndex is positive.
				switch (req.action) {
				case 44: {
					
					int AccountIndex = req.Ans.GetInt("AccountIndex");
					if (record.m_bShowNewHq && (AccountIndex > 0)) {
						record.getLonNow(req, m_bLocalStockType);
					}

				}
					break;
				case 35: {
					int AccountIndex = req.Ans.GetInt("AccountIndex");
					if (record.m_bShowNewHq && (AccountIndex > 0)) {
						record.getLonNow(req, m_bLocalStockType);
					}

				}
					break;
				default:
					break;
				}

			} catch (Exception ex) {
				TztLog.e("解析错误", TztLog.getStackTraceString(ex));
			}

			try {
				dealAfterGetData(req);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 接收
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		// Parsing comes first, then initData converts the parsed data, then dealAfterGetData
		// builds the rows; a null request is ignored and unknown actions skip parsing only.
		if (req!=null) {
			switch (req.action) {
			case 44:
				getLonTran2013(req);	
				break;
			case 35:
				getLonPrice2013(req);
				break;
			case 37:
				getStockInfo(req);
				break;
				
			case 10125:// 有效期查询
				getQueryPeriodOfValidity(req);
				break;
				
			default:
				break;
			}

			initData();
			dealAfterGetData(req);
			
		}
	}
	
	private void getQueryPeriodOfValidity(Req req) throws Exception {

		String tmp = req.Ans.GetString("Grid");
		// The line count of the CRLF-separated Grid text is passed with it to parseDealInfo to
		// fill the menu and table array.
		String[] t1 = tmp.split("\r\n");
		pageInfo.m_pDwRect = Req.parseDealInfo(tmp, t1.length);	
	}
	
	/**
	 * 交易交易明细
	 * 
	 * @param req
	 * @throws Exception
	 */
	private byte[] setLonTran(Req req) throws Exception {

		try {
			req.addFunction();
			// Uses the current paging offset but always asks for 50 rows, whatever ReqCount holds.
			req.SetString("StartPos", "" + StartPos);
			req.SetString("MaxCount", "" + 50);
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("Level", "");
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", "" + m_bLocalStockType);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	private byte[] setLonPrice(Req req) throws Exception {

		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "50");
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", "" + m_bLocalStockType);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}
	
	/**
	 * 个股资讯的上传
	 * 
	 * @param req
	 * @throws Exception
	 */
	private byte[] setStockInfo(Req req) throws Exception {
		
		
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "200");
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("NewMarketNo", "" + m_bLocalStockType);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		return null;
	}

	@Override
	public void setTitle() {
		setSelfTitle();
	}

	public void setSelfTitle() {
	}
	


	// 发送请求
	@Override
	public void createReq(boolean IsBg) {
		
		// Builds the list view on first use, so an answer always has a view to fill.
		if (m_ListView==null) {
			onInit();
		}
		
		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1024:
		case 1025:
		case 1249:
		{
			// On the data pages, user-controlled orientation is re-enabled when the shared view is
			// one of the chart or flow views listed.
			if (Rc.IsSetRequestedOrientation()) {
				PhoneViewGroup pvg = (PhoneViewGroup)record.getViewGroup(m_pView);
				if ((pvg.m_vCommView instanceof GjscHqViewFlow) 
						|| (pvg.m_vCommView instanceof LandScapeLayout)
						|| (pvg.m_vCommView instanceof TrendCanvas)
						|| (pvg.m_vCommView instanceof TechCanvas)
						) {
					Rc.set_SCREEN_ORIENTATION_USER(m_pView);
				}
			}
			
			break;
		}
		default:
			break;
		}
		
		// Set before the request is built; initData clears it when the answer is handled.
		m_bHaveSending = true;
		Req Req = null;
		// Actions by page: 44 for ticks, 10125 for validity period, 35 for price-volume and 37 for
		// financial data. Page 1539 builds its menu locally from the "techindicate" map value and
		// returns without sending a request, and any other page sends nothing.
		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1249:
		{
			
			Req = new Req(44, 0, this);
			break;
		}
		case 1284:
		{
			
			Req = new Req(10125, 0, this);
			break;
		}
		case 1024:
			Req = new Req(35, 0, this);
			break;
		case 1025:
			Req = new Req(37, 0, this);
			break;
		case 1539: { //技术分析
			// A non-empty PARAM_MENU_PAGETYPE parameter replaces the selected indicator id used
			// for highlighting.
			String tmpSelect2 = Pub.GetParam("PARAM_MENU_PAGETYPE", true);

			if(!Pub.IsStringEmpty(tmpSelect2)){
				nTechCanvasSelect = tmpSelect2;
			}

			setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);	
			
			pageInfo.m_pDwRect = Pub.SplitStr2Array(Rc.getMapValue().get("techindicate",8));

			createReqWithoutLink();
			return;
		}
		default:
			break;
		}
		if (Req != null) {
			Req.IsBg = IsBg;
			Req.sendData();
		}

	}

	
	
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		
		createReq(IsBg);
	}

	@Override
	public void RefreshTradeStockInfo() {
		// Empties the display first, then requests fresh data in the background.
		ClearData();
		createReq(true);
	}

	/**
	 * Resets the arrays to empty columns and StartPos to 0, then rebuilds the list through
	 * doDealAfterGetData with the page's action. With empty columns the tick and price pages show
	 * no rows, while the financial page shows one empty full-width row.
	 */
	public void ClearData() {
		DwRect1 = new String[3][0];
		DwString = new int[3][0];
		Finace = "";
		StartPos = 0;
		int nAction = 0;
		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1249:
			nAction = 44;
			break;
		case 1024:
			nAction = 35;
			break;
		case 1025:
			nAction = 37;
			break;
		default:
			break;
		}

		doDealAfterGetData(new Req(nAction, 0, this));

	}

	public void keyPressedStock(int keyCode) {
		// The key codes are Android's back (4) and D-pad up, down, left, right and centre (19 to
		// 23).
		switch (keyCode) {
		case 4:
				BackPage();
			break;
		case 19:
		case 1100:
			// Page index wraps: stepping below 0 goes to the last page, and stepping past the last
			// goes back to 0.
			pageInfo.m_nPageIndex--;
			if (pageInfo.m_nPageIndex < 0)
				pageInfo.m_nPageIndex = pageInfo.m_nPageCount - 1;
			setTitle();
			break;
		case 20:
		case 1101:
		{
			pageInfo.m_nPageIndex++;
			if (pageInfo.m_nPageIndex >= pageInfo.m_nPageCount)
				pageInfo.m_nPageIndex = 0;
			setTitle();
			break;
		}
		case 21:
			// Left pages back by the body height only when StartPos is at least that large, and
			// ReqCount becomes the body height.
			if (StartPos < GetBodyHeight())
				break;
			ReqCount = GetBodyHeight();
			StartPos -= ReqCount;
			createReq(true);
			break;
		case 22:
			// Right advances only after a left press has set ReqCount to the body height.
			if (ReqCount != GetBodyHeight())
				break;
			StartPos += ReqCount;
			createReq(true);
			break;
		case 23:
			ChangePage(1600,false);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 整形时间转换为字符串输出
	 * @param iMin
	 * @return
	 */
	private String MinToTime(int iMin) {
		
		// Values up to 9999 are read as HHMM: 930 gives "09:30". Larger values are read as HHMMSS:
		// 93005 gives "09:30:05". Each part is padded to two digits.
		String sHour = new Integer((iMin / 100)).toString();
		String sMin = new Integer((iMin % 100)).toString();
		String second = null;
		
		if (iMin>9999) {
			sHour = new Integer((iMin / 10000)).toString();
			sMin = new Integer(((iMin / 100) % 100)).toString();
			second = new Integer(((iMin % 100))).toString();
		}

		if (sHour.length() < 2)
			sHour = "0" + sHour;

		if (sMin.length() < 2)
			sMin = "0" + sMin;
		
		if ((second!=null)&&(second.length()<2)) {
			second = "0" + second;
		}

		return sHour + ":" + sMin+(second!=null?":"+second:"");
	}
	private String slevel;
	private ImageView imgView;
	private int firstVisibleItem = -1;
	private int visibleItemCount = -1;
	private int totalItemCount = -1;
	private int currentSelItem = -1;
	public String m_CurrStockCode = "";
	public int m_bLocalStockType;
	
	/**
	 * Builds a header of three equal-weight columns (time, latest price, volume) and shortens the
	 * list by 20dp. The volume label depends on whether the market type is a Hong Kong or US stock
	 * type.
	 */
	private void OnInitDetailTitleView()
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		layout.setBackgroundColor(Pub.getColor(getContext(),"tzt_detail_title_bgcolor"));
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),record.getLineHeight() - record.Dip2Pix(8)));
		
		int nWidth = (GetBodyWidth()/3)-record.Dip2Pix(15);
		LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		vLayoutParams.weight = 1;
		
		TextView vTimeTextView = new TextView(getContext());
		vTimeTextView.setLayoutParams(vLayoutParams);
		
		vTimeTextView.setText("时间");
		vTimeTextView.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
		vTimeTextView.setTextColor(Pub.getColor(getContext(),"tzt_detail_title_color"));
		vTimeTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);
		
		
		
		TextView vNewPriceTextView = new TextView(getContext());
		vNewPriceTextView.setLayoutParams(vLayoutParams);
		vNewPriceTextView.setText("最新");
		vNewPriceTextView.setGravity(Gravity.CENTER);
		vNewPriceTextView.setTextColor(Pub.getColor(getContext(),"tzt_detail_title_color"));
		
		
		TextView vXianShouTextView = new TextView(getContext());
		vXianShouTextView.setLayoutParams(vLayoutParams);
		vXianShouTextView.setText((record.IsHKStockType(this.m_bLocalStockType) || record.IsUSStockType(this.m_bLocalStockType))?"现量":"现手");
		vXianShouTextView.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);
		vXianShouTextView.setTextColor(Pub.getColor(getContext(),"tzt_detail_title_color"));
		
		
		layout.addView(vTimeTextView);
		layout.addView(vNewPriceTextView);
		layout.addView(vXianShouTextView);
		
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()- record.Dip2Pix(20)));
		
		addView(layout);
	}
	
	/**
	 * Builds the two-column header (price, quantity) for page 1024 and shortens the list by 20dp,
	 * as the tick header does.
	 */
	private void OnInitMinPriceTitleView()
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		layout.setBackgroundColor(Pub.getColor(getContext(),"tzt_detail_title_bgcolor"));
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),record.getLineHeight() - record.Dip2Pix(8)));
		
		int nWidth = (GetBodyWidth()/3)-record.Dip2Pix(15);
		LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		vLayoutParams.weight = 1;
		
		TextView vTimeTextView = new TextView(getContext());
		vTimeTextView.setLayoutParams(vLayoutParams);
		
		vTimeTextView.setText("价格");
		vTimeTextView.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
		vTimeTextView.setTextColor(Pub.getColor(getContext(),"tzt_detail_title_color"));
		vTimeTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);
		
		
		TextView vXianShouTextView = new TextView(getContext());
		vXianShouTextView.setLayoutParams(vLayoutParams);
		vXianShouTextView.setText("数量");
		vXianShouTextView.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);
		vXianShouTextView.setTextColor(Pub.getColor(getContext(),"tzt_detail_title_color"));
		
		
		layout.addView(vTimeTextView);
		layout.addView(vXianShouTextView);
	
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()- record.Dip2Pix(20)));
		addView(layout);
	}
}
