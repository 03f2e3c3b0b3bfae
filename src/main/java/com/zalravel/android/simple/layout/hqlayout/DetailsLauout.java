/*
 * Shows one stock's tick-by-tick trades, its price-volume table, its financial text, a validity
 * query and two chart-menu lists, chosen by pageInfo.m_nPageType. createReq picks a request action
 * (44, 35, 37 or 10125) from the page type and sends it, setData fills that request's fields, and
 * getData parses the answer into priceData, NewHqData, Finace or pageInfo.m_pDwRect. For the trade
 * and price pages, initData turns the parsed data into the parallel text and color arrays DwRect1
 * and DwString. doDealAfterGetData then builds ListViewItem rows for the DragListView that onInit
 * creates. The two menu pages skip the request and read their rows from configuration.
 * m_CurrStockCode is checked against FormBase.m_StockCode so a stock change clears the list and
 * starts again, while StartPos, ReqCount and nShowInfoCount carry paging state between scroll
 * events and requests.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.util.Base64;
import android.view.Gravity;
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
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.compages.LandScapeLayout;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.ArrayList;
import java.util.List;

public class DetailsLauout extends LayoutBase {

	/**
	 * Code of the menu entry shown as selected on the 1538/1539 pages; createReq replaces it with
	 * PARAM_MENU_PAGETYPE when that is non-empty, and doDealAfterGetData compares each row's code
	 * with it.
	 */
	String nTechCanvasSelect = "0";
	private ImageView imgView;// 一档二档标志
	private CRect ImageMMDLRect;
	/**
	 * Only row 0 is allocated, with three drawable ids that initData fills in the order none,
	 * down, up; the direction value in DwString[2] is used as the index.
	 */
	private int[][] ImageUpDown;
	/**
	 * Display text by column for the trade and price pages: row 0 holds time or price, row 1 price
	 * or volume, and row 2 volume for trades. A 1x1 array instead holds a single message that
	 * doDealAfterGetData stretches across the full width.
	 */
	private String[][] DwRect1 = new String[3][];
	/**
	 * Parallel to DwRect1: rows 0 and 1 hold text colors, and on the trade pages row 2 holds the
	 * direction index into ImageUpDown[0].
	 */
	private int[][] DwString = new int[3][];
	/**
	 * Per-price volume from the price-table answer, already divided by 100; a negative entry marks
	 * a record that initData skips.
	 */
	private long[] NewHqData;// 成交量
	/**
	 * Raw integer prices, aligned index by index with NewHqData.
	 */
	private int[] priceList;
	/**
	 * Financial text with one item per CRLF-separated line, optionally in label:value form.
	 */
	private String Finace;
	/**
	 * Record count of the last parsed answer; it starts at 50, the MaxCount that setLonTran asks
	 * for. It also sets how far a scroll page moves StartPos and how many rows initData reads.
	 */
	private int ReqCount = 50;
	/**
	 * Offset sent as StartPos in the trade request; it moves by ReqCount when the list is scrolled
	 * to either end and is reset to 0 by ClearData.
	 */
	private int StartPos;
	/**
	 * Row count of the list after the last rebuild; it is -1 until the first rebuild, so the
	 * bottom-of-list test cannot match before data arrives.
	 */
	private int nShowInfoCount = -1;
	/**
	 * Five ints per trade: time, price, volume, direction index, and a flag that is 0 when the
	 * parsed time was below 100 and -1 otherwise.
	 */
	private int[][] priceData;
	/**
	 * Decimal places for prices, read from the answer header and passed to Pub.ToFloatString.
	 */
	private int m_nPointSize;
	/**
	 * Reference value for GetUpDownColor, so each price is colored by its move against it.
	 */
	private int yesterPrice; // 昨收价
	/**
	 * Value sent as the Level field by setLonTran: "2" from the four-argument constructor, "1"
	 * from the five-argument one.
	 */
	private String slevel;
	/**
	 * True only after a 1249 answer, with HQ_Type at least 1, reports Level "2".
	 */
	private boolean level = false;

	/**
	 * Stock code this page last requested; a mismatch with FormBase.m_StockCode on pages
	 * 1020/1024/1025 makes createReq and getData start over with the new code.
	 */
	private String m_CurrStockCode;
	private int nLittleTitleBgColor = Pub.getColor(getContext(), "tzt_detail_title_bgcolor");
	private int nLittleTitlefontColor = Pub.getColor(getContext(), "tzt_detail_title_color");
	/**
	 * First visible list position saved just before a paging request; doDealAfterGetData selects
	 * the row after it once the new page is built, then resets it to -1.
	 */
	private int currentSelItem = -1;
	/**
	 * View that receives the chosen indicator when a 1538/1539 menu row is tapped; it is set
	 * through setDefActionView.
	 */
	View defActionView;

	/**
	 * Builds the list through onInit. The trade pages 1249 and 1020 start the refresh timer here,
	 * and unlike getData and createBackReq this check does not require a non-phone configuration.
	 */
	public DetailsLauout(Activity activity, View v, int nPageType,
			CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		ImageUpDown = new int[2][];
		ImageUpDown[0] = new int[3];
		setBackgroundColor(Pub.BgColor);
		if (pageInfo.m_nPageType == 1249
				|| pageInfo.m_nPageType == 1020) { // 如果是明细,开启
													// 定时刷新
			if (RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType)) { // 开启实时刷新
				StartRefreshTimer(this, record.m_nHQRefreshTime);
			}
		}
		setTitle();
		// slevel is set after onInit, and the five-argument constructor, which runs this one
		// first, overwrites it.
		slevel = "2";
		onInit();
	}

	/**
	 * Same page as the four-argument constructor, but trade requests send Level "1".
	 */
	public DetailsLauout(Activity activity, View v, int nPageType,
			CRect pBodyRect, boolean isLevel) {
		this(activity, v, nPageType, pBodyRect);
		slevel = "1"; // 普通级别
	}

	/**
	 * Consumes every key press; the action happens on release, in onKeyUp.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		return true;
	}

	/**
	 * Applies the key through keyPressedStock and repaints at once only when no request is marked
	 * pending.
	 */
	@Override
	public boolean onKeyUp(int keyCode) {
		keyPressedStock(keyCode);
		if (m_bHaveSending == false)
			repaint();
		return true;
	}

	@Override
	public void onbtnClicked(Button button) {
		// Actions 1100 and 1101 reuse the key path with 19 and 20, Android's D-pad up and down
		// codes, so buttons and keys step the page index the same way.
		switch (button.m_nAcrion) // 事件
		{
		case 1002:
		case 1021:
			ChangePage(button.m_nAcrion, false);
			break;
		case 1100:
			onKeyUp(19);
			break;
		case 1101:
			onKeyUp(20);
			break;
		default:
			super.onbtnClicked(button);
			break;
		}
	}

	/**
	 * On the trade page with HQ_Type at least 1, a touch inside ImageMMDLRect switches to page
	 * 1250; when the rectangle is null nothing happens.
	 */
	public void dealTouchDown(int x, int y) {
		if (pageInfo.m_nPageType == 1020) {
			if (Rc.cfg.HQ_Type >= 1 && ImageMMDLRect != null) {
				if (ImageMMDLRect.PtInRect(x, y)) {
					ChangePage(1250, false);
				}
			}
		}
	}

	/**
	 * Pages the trade list on page 1020: reaching the bottom fetches the next ReqCount records and
	 * reaching the top fetches the previous ones. firstVisibleItem, visibleItemCount and
	 * totalItemCount are the inherited scroll fields.
	 */
	@Override
	public void dealListViewScrollStateChanged(AbsListView view, int scrollState) {
		if (pageInfo.m_nPageType == 1020) {
			int position = view.getLastVisiblePosition();
			// All three must hold: the last shown row is visible, the scroll has reached the end,
			// and the server's MaxCount exceeds what is shown. Example: MaxCount 120, 50 rows
			// shown and StartPos 0 make StartPos 50 and send a new request.
			if (position == nShowInfoCount - 1
					&& firstVisibleItem + visibleItemCount >= totalItemCount
					&& pageInfo.m_nMaxCount > nShowInfoCount) {
				if (pageInfo.m_nMaxCount > StartPos
						&& pageInfo.m_nMaxCount != nShowInfoCount) {
					int nCount = ReqCount;
					// Saved so doDealAfterGetData can restore the scroll position after the new
					// page replaces the rows.
					currentSelItem = view.getFirstVisiblePosition();
					StartPos += nCount;
					createReq(false);
				} else {
					showErrorMessage("最后一页", 0);
				}
			} else if (view.getFirstVisiblePosition() == 0
					&& firstVisibleItem == 0) {
				if (StartPos == 0)
					showErrorMessage("第一页", 0);
				else {
					int nCount = ReqCount;
					currentSelItem = view.getFirstVisiblePosition();
					// Stepping back is clamped at 0, so StartPos 30 with ReqCount 50 requests from
					// 0.
					StartPos -= nCount;
					if (StartPos < 0)
						StartPos = 0;
					createReq(false);
				}
			}
		}
	}

	/**
	 * On the menu pages a tap closes the popup. When the target view is a TechCanvas, it also
	 * receives the row's code, parsed from nDispType.
	 */
	@Override
	public void dealListViewClick(ListViewItem dragItem) {
		if (pageInfo.m_nPageType == 1538
				|| pageInfo.m_nPageType == 1539) {
			record.ClosePopupWindow();
			if (defActionView instanceof TechCanvas)
				((TechCanvas) defActionView).setIndicateCircleFormPopWindow(Pub.parseInt(dragItem.nDispType));
		}
	}

	/**
	 * Rebuilds the list rows for the current page type from the fields filled by parsing and
	 * initData. The list object held on entry is kept: rows are built in a fresh list, then copied
	 * into the cleared original, which becomes mList again before the list view is notified.
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		int nAction = req.action;
		List<ListViewItem> tempData = mList;
		mList = new ArrayList<ListViewItem>();
		if (pageInfo.m_nPageType == 1249
				|| pageInfo.m_nPageType == 1020) {
			if (pageInfo.m_nPageType == 1020
					|| pageInfo.m_nPageType == 1249) {
				// Both lists are emptied so the old list object is refilled below with only the
				// new rows.
				if (mList != null) {
					mList.clear();
				}
				if (tempData != null) {
					tempData.clear();
				}
			}
			int width1, width2, width3;
			// Three equal columns, each a third of the body width minus Dip2Pix(15).
			width1 = GetBodyWidth() / 3 - record.Dip2Pix(15);
			width2 = width1;
			width3 = width2;
			if (DwRect1[0] == null)
				return;
			// A 1x1 DwRect1 comes from SetReqErrorMsg and holds only the server message, so it
			// gets one full-width row in the main font and line height.
			if (DwRect1.length == 1 && DwRect1[0].length == 1)// 某某无数据只有提示语句
			{
				width1 = GetBodyWidth();
				width2 = 0;
				width3 = 0;
				ListViewItem item = new ListViewItem();
				item.text3 = DwRect1[0][0];
				item.text4 = "";
				item.text5 = "";
				item.color3 = -1;
				item.color4 = -1;
				item.color5 = -1;
				item.nWidth3 = width1;
				item.nWidth4 = width2;
				item.nWidth5 = width3;
				item.sFontSize = record.m_nMainFont;
				item.nHeight = record.getLineHeight();
				mList.add(item);
			} else {
				// One row per record: time, price in its rise/fall color, and volume in a fixed
				// color. The direction icon comes from DwString[2][i] used as an index into
				// ImageUpDown[0].
				for (int i = 0; i < DwRect1[0].length; i++) {
					ListViewItem item = new ListViewItem();
					item.text3 = DwRect1[0][i];
					item.text4 = DwRect1[1][i];
					item.text5 = DwRect1[2][i];
					item.color3 = DwString[0][i];
					item.color4 = DwString[1][i];
					item.color5 = -22016;
					item.nWidth3 = width1;
					item.nWidth4 = width2;
					item.nWidth5 = width3;
					item.imagersid = ImageUpDown[0][DwString[2][i]];
					item.sFontSize = record.m_nHqFont;
					mList.add(item);
				}
			}
			// A phone trade answer (action 44) also repaints the top quote area when the new quote
			// display is on.
			if (Rc.cfg.IsPhone
					&& nAction == 44) {
				if (record.m_bShowNewHq)
					record.repaintTopHq(1600);
			}
		} else if (pageInfo.m_nPageType == 1024) // 分价表
		{
			if (mList != null) {
				mList.clear();
			}
			if (tempData != null) {
				tempData.clear();
			}
			// The price column takes half the body less 15, and the empty middle column and the
			// volume column take a quarter each; for a 720-wide body that gives 345, 180 and 180.
			int width1 = GetBodyWidth() / 2 - 15;
			int width2 = GetBodyWidth() / 4;
			int width3 = width2;
			if (DwRect1[0] == null)
				return;
			if (DwRect1.length == 1 && DwRect1[0].length == 1)// 某某无数据只有提示语句
			{
				width1 = GetBodyWidth();
				width2 = 0;
				width3 = 0;
				ListViewItem item = new ListViewItem();
				item.text3 = DwRect1[0][0];
				item.text4 = "";
				item.text5 = "";
				item.color3 = -1;
				item.color4 = -1;
				item.color5 = -1;
				item.nWidth3 = width1;
				item.nWidth4 = width2;
				item.nWidth5 = width3;
				item.imagersid = -1;
				item.sFontSize = record.m_nMainFont;
				item.nHeight = record.getLineHeight();
				mList.add(item);
			} else {
				// Price goes in column 3 in its rise/fall color and volume in column 5; column 4
				// stays empty.
				for (int i = 0; i < DwRect1[0].length; i++) {
					ListViewItem item = new ListViewItem();
					item.text3 = DwRect1[0][i];
					item.text4 = "";
					item.text5 = DwRect1[1][i];
					item.color3 = DwString[0][i];
					item.color4 = 0;
					item.color5 = DwString[1][i];
					item.nWidth3 = width1;
					item.nWidth4 = width2;
					item.nWidth5 = width3;
					item.imagersid = -1;
					item.sFontSize = record.m_nHqFont;
					mList.add(item);
				}
			}
			// Same top-quote repaint as the trade branch, here for price-table answers (action
			// 35).
			if (Rc.cfg.IsPhone
					&& nAction == 35) {
				if (record.m_bShowNewHq)
					record.repaintTopHq(1600);
			}
		} else if (pageInfo.m_nPageType == 1025) // 财务资料
		{
			if (pageInfo.m_nPageType == 1025) {
				if (mList != null) {
					mList.clear();
				}
				if (tempData != null) {
					tempData.clear();
				}
				if (Finace != null) {
					// The text is split on CRLF. Text made only of line breaks splits into no
					// pieces and falls back to the no-data message, while an empty text yields one
					// blank row.
					String[] Str = Finace.split("\r\n");
					int width1 = GetBodyWidth() / 2;
					if (Str.length <= 0)
						Str = new String[] { "暂无财务数据" };
					for (int i = 0; i < Str.length; i++) {
						ListViewItem item = new ListViewItem();
						// A colon after position 0 splits the line into label and value in two
						// half-width columns, so "PE:12.3" becomes "PE" and "12.3". A line with no
						// colon, or one starting with a colon, fills the full width in the main
						// font.
						int nPos = Str[i].indexOf(":");
						if (nPos > 0) {
							item.text1 = Str[i].substring(0, nPos);
							item.text2 = Str[i].substring(nPos + 1,
									Str[i].length());
							item.color1 = Pub.fontColor;
							item.color2 = Pub.fontColor;
							item.nWidth1 = width1;
							item.nWidth2 = width1;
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
			}
		} else if (pageInfo.m_nPageType == 1284) // 有效期查询
		{
			if (mList != null) {
				mList.clear();
			}
			if (tempData != null) {
				tempData.clear();
			}
			// Columns are a third of the body shifted by 20, so a 720-wide body gives 260, 240 and
			// 220.
			int width1 = GetBodyWidth() / 3;
			for (int i = 0; pageInfo.m_pDwRect != null && i < pageInfo.m_pDwRect.length; i++) {
				ListViewItem item = new ListViewItem();
				item.text1 = pageInfo.m_pDwRect[i][0];
				String sDate = pageInfo.m_pDwRect[i][1];
				// Row 0 keeps its date text as it is. Later non-empty values are read as eight
				// digits, split 4-2-2 and given a leading 至.
				if (i == 0)
					item.text2 = sDate;
				else if (sDate.length() > 0) // yyyyMMdd 格式化为 至yyyy-MM-dd
					item.text2 = "至" + sDate.substring(0, 4) + "-" + sDate.substring(4, 6)
							+ "-" + sDate.substring(6);
				else
					item.text2 = "";
				item.text3 = pageInfo.m_pDwRect[i][2];
				item.color1 = Pub.fontColor;
				item.color2 = Pub.fontColor;
				item.color3 = Pub.fontColor;
				item.nWidth1 = width1 + 20;
				item.nWidth2 = width1;
				item.nWidth3 = width1 - 20;
				item.sFontSize = record.m_nHqFont;
				mList.add(item);
			}
		} else if (pageInfo.m_nPageType == 1538
				|| pageInfo.m_nPageType == 1539) {
			if (mList != null) {
				mList.clear();
			}
			if (tempData != null) {
				tempData.clear();
			}
			Graphics m_pGraphics = new Graphics();
			m_pGraphics.SetTextSize(record.getHqFont());
			// Menu rows are twice the font height and span the body width less the padding on both
			// sides.
			int nlineheight = FormBase.getFontHeight() * 2;
			int width1 = GetBodyWidth() - 2 * m_nBorderPadding;
			for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
				ListViewItem item = new ListViewItem();
				item.text1 = pageInfo.m_pDwRect[i][0];
				// Configuration 2103 draws the label with color -1 on a background drawable; other
				// configurations use the normal font color.
				switch (Rc.cfg.QuanShangID) {
				case 2103:
					item.color1 = -1;
					item.text1bgcolor = Pub.getDrawabelID(getContext(), "tzt_gjscdetail_techcircle_bgcolor");
					break;
				default:
					item.color1 = Pub.fontColor;
					break;
				}
				item.nWidth1 = width1;
				item.nHeight = nlineheight;
				item.sFontSize = record.m_nHqFont;
				item.nActionType = "" + pageInfo.m_nPageType;
				item.nDispType = pageInfo.m_pDwRect[i][1];
				// A row is marked selected when its code equals nTechCanvasSelect or a chart
				// setting offset by 10000, 10100, 10200 or 10300. For example, m_nKlineFuquan 1
				// marks the row whose code is "10001".
				if (pageInfo.m_pDwRect[i][1].equals(nTechCanvasSelect)) {
					item.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				} else if (pageInfo.m_pDwRect[i][1].equals("" + (record.m_nKlineFuquan + 10000))) {
					item.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				} else if (pageInfo.m_pDwRect[i][1].equals("" + (record.m_nKlineCaoPan + 10100))) {
					item.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				} else if (pageInfo.m_pDwRect[i][1].equals("" + (record.m_nKlineShowJunXian + 10200))) {
					item.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				} else if (pageInfo.m_pDwRect[i][1].equals("" + (record.m_bZFXFYunChouWeiWou + 10300))) {
					item.imagersid = Pub.getDrawabelID(getContext(), "tzt_techmenuselectedbg");
				}
				mList.add(item);
			}
		}
		// Copying back into the entry list keeps that object as mList; nShowInfoCount then records
		// the row count that scroll paging compares against.
		if (mList != null && tempData != null) {
			tempData.addAll(mList);
			mList = tempData;
			nShowInfoCount = mList.size();
		}
		notifyListViewDataSetChanged();
		// Restores the position saved before a paging request, one row past the previous first
		// visible row.
		if (currentSelItem >= 0) {
			m_ListView.setSelection(currentSelItem + 1);
			currentSelItem = -1;
		}
		RefreshLayout();
	}

	public void setDefActionView(View v) {
		this.defActionView = v;
	}

	/**
	 * Recreates the list view and its adapter over a new empty mList. Configuration 2103 builds
	 * the DragListView with false and background color -1. For pages 1020 and 1024 a title row is
	 * added before the list, so it comes first in child order.
	 */
	@Override
	public void onInit() {
		try {
			// Removing the previous list and title row keeps repeated calls from stacking views.
			removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mList = new ArrayList<ListViewItem>();
		if (mList != null) {
			if (Rc.cfg.QuanShangID == 2103) {
				m_ListView = new DragListView(Rc.m_pActivity, this, false);
				m_ListView.setBackgroundColor(-1);
			} else {
				m_ListView = new DragListView(Rc.m_pActivity, this, true);
			}
			m_ListView.setHandler(handler);
			mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, pageInfo.m_nPageType);
			m_ListView.setAdapter(mDragAdapter);
			m_ListView.setVerticalFadingEdgeEnabled(false);
			if (pageInfo.m_nPageType == 1020) {
				OnInitDetailTitleView();
			} else if (pageInfo.m_nPageType == 1024) {
				OnInitMinPriceTitleView();
			}
			addView(m_ListView);
		}
	}

	/**
	 * Converts parsed data into DwRect1 and DwString and clears m_bHaveSending, so onKeyUp
	 * repaints again. It returns early without setting the title when the data it needs is
	 * missing.
	 */
	@Override
	public void initData() {
		m_bHaveSending = false;
		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1249:
			// Without parsed trades nothing is rebuilt and the title is not updated.
			if ((priceData == null) || (ReqCount <= 0))
				return;
			DwRect1 = new String[3][ReqCount];
			DwString = new int[3][ReqCount];

			for (int i = 0; i < ReqCount; i++) {
			    String sDate = "";
				// The flag in column 4 adds an "00:" prefix to times that parsed below 100. A time
				// of 45 becomes "00:00:45", or "00:45:07" if 7 seconds were appended.
				if(priceData[i][4] < 0)
				    sDate = "";
				else
				    sDate = "00:"; 
				DwRect1[0][i] = sDate + MinToTime(priceData[i][0]);
				DwString[0][i] = Pub.fontColor;// 时间的颜色
				DwRect1[1][i] = Pub.ToFloatString(priceData[i][1], false, true, m_nPointSize,
						    FormBase.m_byteStockType);// 股值要求位数
				DwString[1][i] = Pub.GetUpDownColor(priceData[i][1], yesterPrice); // 涨跌的颜色值
				DwRect1[2][i] = "" + record.ToDetailXianShou(priceData[i][2], FormBase.m_byteStockType);
				DwString[2][i] = priceData[i][3];
			}
			try {
				// Drawable ids are looked up on every pass; if a lookup throws, the ids not yet
				// reached keep their earlier values.
				ImageUpDown[0][0] = Pub.getDrawabelID(getContext(), "tzt_detailnone");
				ImageUpDown[0][1] = Pub.getDrawabelID(getContext(), "tzt_detaildown");
				ImageUpDown[0][2] = Pub.getDrawabelID(getContext(), "tzt_detailup");
			} catch (Exception e) {
			}
			break;
		case 1024:	
			if ((NewHqData != null) && (ReqCount > 0)) {
				// 把字符串分离出来, 昨收价 up/down
				int validCount = 0;
				// The first pass counts entries with a non-negative volume so the arrays can be
				// sized exactly.
				for (int i = 0; i < ReqCount; i++)
					if (NewHqData[i] >= 0)// 成交量
						validCount++;

				DwRect1 = new String[3][];
				DwRect1[0] = new String[validCount];
				DwRect1[1] = new String[validCount];
				DwString[0] = new int[validCount];
				DwString[1] = new int[validCount];
				int validIndex = 0;
				// Valid rows fill the arrays from the end, which reverses the answer's order.
				// Volumes 5, -1, 7 put the third record in slot 0 and the first in slot 1.
				for (int i = 0; i < ReqCount; i++) {
					int price = priceList[i];
					if (NewHqData[i] >= 0) {
						DwRect1[0][validCount - validIndex - 1] = Pub
								.ToFloatString(price, false, true,
										m_nPointSize,
										FormBase.m_byteStockType);
						DwString[0][validCount - validIndex - 1] = Pub
								.GetUpDownColor(price, yesterPrice);
						DwRect1[1][validCount - validIndex - 1] = "" + NewHqData[i];
						DwString[1][validCount - validIndex - 1] = -22016;
						validIndex++;
					}
				}
			} else {
				return;
			}
			break;
		case 1538:
		case 1539:
			try {
				// Menu pages have no parsed answer; their rows come from pageInfo.m_pDwRect, set
				// in createReq.
				dealAfterGetData(new Req(1538, 0, this));
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			break;
		default:
			break;
		}
		// 最后设置显示的股票名称、代码
		if (record.IsCanSetTitle(pageInfo.m_nPageType, m_pReq)) 
		{
			setTitle();
		}
	}

	// 解析公共的数据
	private boolean getLonTran2013(Req req) throws Exception {
		// Parses a trade answer (action 44). BinData holds the stock name up to a separator, then
		// a Base64 block whose first four bytes are the previous close and whose next byte is the
		// decimal places. Grid is Base64 with 11-byte records: 2 bytes time, 4 price, 4 volume and
		// 1 direction.
		int nEnd = 0;
		// MaxCount is the server's total, which scroll paging compares with StartPos and the shown
		// row count.
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		int m_byteStockType = req.Ans.GetInt("stocktype");

		// A positive NewMarketNo overrides stocktype as the market type used for formatting.
		int nStockType = req.Ans.GetInt("NewMarketNo");
		if (nStockType > 0)
			FormBase.m_byteStockType = nStockType;
		else
			FormBase.m_byteStockType = m_byteStockType;

		int accountIndex = req.Ans.GetInt("AccountIndex");
		if (record.m_bShowNewHq && accountIndex > 0) {
			record.getLonNow(req, FormBase.m_byteStockType);
		}
		byte[] tempData = req.Ans.GetBytes("BinData");
		int len;
		if (tempData == null) {
			len = -1;
		} else {
			len = tempData.length;
		}
		if (len >= 0) {
			int index = 0;
			// 股票名称
			nEnd = Req.byteSplit(tempData, nEnd);
			// Req.byteSplit gives the end of the name field; nEnd then steps past the separator
			// and becomes the start of the Base64 field. An empty name keeps the previous
			// FormBase.m_StockName.
			String name = new String(tempData, index, nEnd - index).trim();// 分隔符后的
			nEnd++;
			if (!Pub.IsStringEmpty(name)) {
				FormBase.m_StockName = name;
			}
			index = nEnd;
			nEnd = Req.byteSplit(tempData, nEnd);
			byte[] ans = new byte[nEnd - index]; // Base64 数据
			System.arraycopy(tempData, index, ans, 0, ans.length);
			tempData = Base64.decode(ans, 0, ans.length, Base64.DEFAULT);
			index = 0;
			yesterPrice = req.getInt(tempData, index, 4);// 前收盘价
			index += 4;
			m_nPointSize = req.getInt(tempData, index, 1);// 小数点位数
			tempData = req.Ans.GetBytes("Grid");
			if (tempData != null) {
				tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT);
			}
			if (tempData == null) {
				len = -1;
			} else {
				len = tempData.length;
			}
			if (len >= 0) {
				index = 0;
				// Only a non-empty Grid under 100000 bytes is parsed. The record count is its
				// length divided by 11, so 550 bytes give 50 records and a trailing partial record
				// is ignored.
				if ((len > 0) && (len < 100000)) // 根据包的大小来计算请求的数量
				{
					ReqCount = len / 11;
					if (ReqCount > 0) {
						priceData = new int[ReqCount][];
						for (int i = 0; i < ReqCount; i++) {
							priceData[i] = new int[5];
							priceData[i][0] = req.getTimeNum(tempData, index);// 交易时间
							index += 2;
							priceData[i][1] = req.getInt(tempData, index, 4); // 交易价格
							index += 4;
							priceData[i][2] = req.getInt(tempData, index, 4);// 交易数量
							index += 4;
							// The raw direction byte is remapped by doubling modulo 3: 0 stays 0,
							// 1 becomes 2 and 2 becomes 1. The result is later used as the
							// ImageUpDown index.
							priceData[i][3] = (req.getInt(tempData, index, 1) * 2 % 3);// 买卖方向
																				// 0买1卖2中性（辅助显示）
							index++;
							// This flag is taken before any seconds are appended, so it reflects
							// the minute-level value.
							if (priceData[i][0] < 100)
								priceData[i][4] = 0;
							else
								priceData[i][4] = -1;
						}
					}
					String tmp = req.Ans.GetString("Level"); 
					// 更新一、二档标志
					if (Rc.cfg.HQ_Type >= 1
							&& pageInfo.m_nPageType == 1249)
					{
						// On page 1249 with HQ_Type at least 1, level is true only for Level "2";
						// otherwise imgView, if present, is taken off the layout.
						level = (tmp != null && tmp.equals("2"));
						if (!level && imgView != null) {
							removeView(imgView);
						}
					}

					// 时间补上秒
					tempData = req.Ans.GetBytes("Level2Bin");
					if (tempData != null) {
						tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT);
					}
					if (tempData == null) {
						len = -1;
					} else {
						len = tempData.length;
					}
					index = 0;
					if (len > 0) {
						for (int i = 0; i < ReqCount; i++) {
							priceData[i][0] = priceData[i][0] * 100
									+ req.getInt(tempData, index, 1);
							index++;
						}
					}
				}
			}
		}
		return true;
	}

	// --------------------- 分价表 ----------------//
	private boolean getLonPrice2013(Req req) throws Exception {
		// Parses a price-table answer (action 35). BinData has the same name and Base64 header
		// layout as the trade answer. Grid is Base64 with 8-byte records: a 4-byte price and a
		// 4-byte amount divided by 100 before storing, so 12345 becomes 123.
		int nEnd = 0;
		int m_byteStockType = req.Ans.GetInt("stocktype");
		byte[] tempData = req.Ans.GetBytes("BinData");
		int len;
		if (tempData == null) {
			len = -1;
		} else {
			len = tempData.length;
		}
		if (len >= 0) {
			int index = 0;
			nEnd = Req.byteSplit(tempData, nEnd);
			String tmp = new String(tempData, index, nEnd - index).trim();// 分隔符后的
			nEnd++;
			if (!Pub.IsStringEmpty(tmp)) {
				FormBase.m_StockName = tmp;
			}
			index = nEnd;
			nEnd = Req.byteSplit(tempData, nEnd);
			byte[] ans = new byte[nEnd - index]; // Base64 数据
			System.arraycopy(tempData, index, ans, 0, ans.length);
			tempData = Base64.decode(ans, 0, ans.length, Base64.DEFAULT);
			index = 0;
			yesterPrice = req.getInt(tempData, index, 4);// 前收盘价
			index += 4;
			m_nPointSize = req.getInt(tempData, index, 1);// 小数点位数
			tempData = req.Ans.GetBytes("Grid");
			if (tempData != null) {
				tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT);
			}
			if (tempData == null) {
				len = -1;
			} else {
				len = tempData.length;
			}
			// The market type and top-quote update are applied only when Grid holds data.
			if ((len >= 0) && (len > 0)) {
				// A trailing partial record is ignored, so 20 bytes give 2 records.
				ReqCount = len / 8;
				index = 0;
				if (ReqCount > 0) {
					NewHqData = new long[ReqCount];
					priceList = new int[ReqCount];
					for (int i = 0; i < ReqCount; i++) {
						priceList[i] = req.getInt(tempData, index, 4);// Price
						index += 4;
						NewHqData[i] = req.getInt(tempData, index, 4) / 100;// Amount
						index += 4;
					}
				}
				int nStockType = req.Ans.GetInt("NewMarketNo");
				if (nStockType > 0)
					FormBase.m_byteStockType = nStockType;
				else
					FormBase.m_byteStockType = m_byteStockType;

				int accountIndex = req.Ans.GetInt("AccountIndex");
				if (record.m_bShowNewHq && accountIndex > 0) {
					record.getLonNow(req, FormBase.m_byteStockType);
				}
			}
		}
		return true;
	}

	/**
	 * Parses the financial answer (action 37). BinData read as plain text is the stock name and
	 * Grid is the financial text. Finace falls back to the request's error message and then to the
	 * no-data text, so it is never left empty.
	 */
	private boolean getStockInfo(Req req) throws Exception {
		int m_byteStockType = req.Ans.GetInt("stocktype");
		String tmp = req.Ans.GetString("BinData");
		if (!Pub.IsStringEmpty(tmp)) {
			FormBase.m_StockName = tmp;
		}

		Finace = req.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(Finace))
			Finace = req.errorMsg;
		if (Pub.IsStringEmpty(Finace))
			Finace = "暂无财务数据";

		int nStockType = req.Ans.GetInt("NewMarketNo");
		if (nStockType > 0)
			FormBase.m_byteStockType = nStockType;
		else
			FormBase.m_byteStockType = m_byteStockType;

		return true;
	}

	/**
	 * Fills the outgoing request for the current page type. Every branch returns null, and pages
	 * 1538/1539 add nothing.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] bs = null;
		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1249:
			bs = setLonTran(req);
			break;
		case 1024:
			bs = setLonPrice(req);
			break;
		case 1025:
			bs = setStockInfo(req);
			break;
		case 1284: // 有效期查询
			bs = setQueryPeriodOfValidity(req);
			break;
		}
		return bs;
	}

	/**
	 * The validity query sends only the fields that addFunction sets; a failure is logged and the
	 * request is left as it is.
	 */
	private byte[] setQueryPeriodOfValidity(Req req) {
		try {
			req.addFunction();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * For trade answers and the 1249 and 1024 pages, an error is shown as a one-row message in the
	 * list instead of through the base handling.
	 */
	@Override
	public void SetReqErrorMsg(String str, int nModel, Req req) {
		if (req.action == 44
				|| pageInfo.m_nPageType == 1249
				|| pageInfo.m_nPageType == 1024) {
			// If a send was still marked pending, sendData(false, true, 100) is called before the
			// message is shown.
			if (m_bHaveSending) {
				sendData(false, true, 100);
			}

			// nModel -1 skips the message. Otherwise DwRect1 becomes 1x1 holding the server text,
			// which doDealAfterGetData draws full width.
			if (nModel != -1) {
				int[] dims = {1, 1};
				DwRect1 = new String[dims[0]][dims[1]];
				DwRect1[0][0] = req.errorMsg;

				try {
					// The top quote is still refreshed for actions 35 and 44, under the same
					// AccountIndex rule as normal parsing.
					switch (req.action) {
					case 35:
						int accountIndex34 = req.Ans
								.GetInt("AccountIndex");
						if (record.m_bShowNewHq
								&& accountIndex34 > 0) {
							record.getLonNow(req,
											FormBase.m_byteStockType);
						}
						break;
					case 44:
						int accountIndex44 = req.Ans
								.GetInt("AccountIndex");
						if (record.m_bShowNewHq
								&& accountIndex44 > 0) {
							record.getLonNow(req,
									FormBase.m_byteStockType);
						}
						break;
					}
				} catch (Exception e) {
					TztLog.e("解析错误", TztLog.getStackTraceString(e));
				}

				try {
					dealAfterGetData(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			super.SetReqErrorMsg(str, nModel, req);
		}

	}

	/**
	 * Sends an answer to its parser by action, then runs initData and dealAfterGetData. Off phone,
	 * it also starts the refresh timer for the trade pages.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		if (req == null)
			return;
		// An answer for a stock other than the one now selected is dropped: the new code is
		// stored, and RefreshTradeStockInfo clears the list and requests again.
		if ((pageInfo.m_nPageType == 1020
				|| pageInfo.m_nPageType == 1024
				|| pageInfo.m_nPageType == 1025)
				&& (Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode
						.equals(FormBase.m_StockCode))) {
			m_CurrStockCode = FormBase.m_StockCode;
			RefreshTradeStockInfo();
			return;
		}
		switch (req.action) {
		case 35:
			getLonPrice2013(req);
			break;
		case 44:
			getLonTran2013(req);
			break;
		case 37: // 财务资料
			getStockInfo(req);
			break;
		case 10125:
			getQueryPeriodOfValidity(req);
			break;
		}
		// 设置不同情况下的显示
		initData();
		dealAfterGetData(req);
		if (pageInfo.m_nPageType == 1249
				|| pageInfo.m_nPageType == 1020) { // 如果是明细,开启
													// 定时刷新
			if (RefreshTimer == null && !Rc.cfg.IsPhone
					&& Rc.CanRefreshTimer(pageInfo.m_nPageType)) { // 开启实时刷新
				StartRefreshTimer(this, record.m_nHQRefreshTime);
			}
		}
	}

	/**
	 * Counts the CRLF-separated lines of Grid and lets Req.parseDealInfo split them into
	 * pageInfo.m_pDwRect rows. doDealAfterGetData reads each row as name, date and third column.
	 */
	private void getQueryPeriodOfValidity(Req req) throws Exception {
		String tmp = req.Ans.GetString("Grid");
		String t1[] = tmp.split("\r\n");
		pageInfo.m_pDwRect = Req.parseDealInfo(tmp, t1.length);
	}

	/**
	 * Asks for up to 50 trades from StartPos for the current stock at level slevel; the answer's
	 * record count then becomes ReqCount.
	 */
	private byte[] setLonTran(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "" + StartPos);
			req.SetString("MaxCount", "50");
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("Level", slevel);
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", "" + FormBase.m_byteStockType);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * The price table always starts at 0 and asks for up to 200 records.
	 */
	private byte[] setLonPrice(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "200");
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", "" + FormBase.m_byteStockType);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * Same window as setLonPrice, except AccountIndex is not sent.
	 */
	private byte[] setStockInfo(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "200");
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("NewMarketNo", "" + FormBase.m_byteStockType);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * Adopts the new body rectangle when one is given and syncs the stock code for pages
	 * 1020/1024/1025. It always clears the list and re-requests before resetting the scroll area.
	 */
	@Override
	public void ResizePage(CRect rect, String StockCode) {
		if (rect != null) {
			m_pBodyRect = rect;
		}
		if (pageInfo.m_nPageType == 1020
				|| pageInfo.m_nPageType == 1024
				|| pageInfo.m_nPageType == 1025) {
			if (Pub.IsStringEmpty(m_CurrStockCode)
					|| !m_CurrStockCode.equals(FormBase.m_StockCode))
				m_CurrStockCode = FormBase.m_StockCode;
		}
		RefreshTradeStockInfo();
		setScrollRect();
	}

	/**
	 * Only phones set a title here. Page 1284 takes PARAM_TITLE, or the default text when that is
	 * empty, before setSelfTitle applies it.
	 */
	@Override
	public void setTitle() {
		if (Rc.cfg.IsPhone) {
			switch (pageInfo.m_nPageType)
			{
			case 1284:
				String tmpTitle = Pub.GetParam("PARAM_TITLE", true);
				if (!Pub.IsStringEmpty(tmpTitle))
					pageInfo.m_sTitle = tmpTitle;
				else
					pageInfo.m_sTitle = "有效期查询";
				break;
			}
			setSelfTitle();
			return;
		}
	}

	/**
	 * Page 1284 shows its stored title; every other page shows the stock name and code from the
	 * view group.
	 */
	public void setSelfTitle() {// 设置独立的title
		switch (pageInfo.m_nPageType)
		{
		case 1284:
			setTitle(pageInfo.m_sTitle, "", "");
			break;
		default:
			setTitle(record.getViewGroup(m_pView).StockNameCode(1), "", "");
			break;
		}
	}

	/**
	 * Builds and sends the request for the current page; for the menu pages it builds their rows
	 * locally instead. A pending login popup stops it. A changed stock code goes through
	 * RefreshTradeStockInfo, which clears data and calls back here once the codes match.
	 */
	@Override
	public void createReq(boolean IsBg) {
		if (record.CheckLoginPopupWindow(pageInfo.m_nPageType, IsBg, record.getViewGroup(m_pView)))
			return;
		if ((pageInfo.m_nPageType == 1020
				|| pageInfo.m_nPageType == 1024
				|| pageInfo.m_nPageType == 1025)) {
			if (Pub.IsStringEmpty(m_CurrStockCode))
				m_CurrStockCode = FormBase.m_StockCode;
			if (!Pub.IsStringEmpty(m_CurrStockCode)
					&& !m_CurrStockCode.equals(FormBase.m_StockCode)) {
				m_CurrStockCode = FormBase.m_StockCode;
				RefreshTradeStockInfo();
				return;
			}
		}

		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1024:
		case 1025:
		case 1249:
			// When orientation is managed and the common view is one of the chart views,
			// orientation is handed back to the user setting.
			if (Rc.IsSetRequestedOrientation()) {
				PhoneViewGroup pvg = (PhoneViewGroup) record
						.getViewGroup(m_pView);
				if (pvg.m_vCommView instanceof GjscHqViewFlow
						|| pvg.m_vCommView instanceof LandScapeLayout
						|| pvg.m_vCommView instanceof TrendCanvas
						|| pvg.m_vCommView instanceof TechCanvas) {
					Rc.set_SCREEN_ORIENTATION_USER(m_pView);
				}
			}
			break;
		}
		// Set before sending, so onKeyUp skips its repaint until initData clears the flag.
		m_bHaveSending = true;
		Req req = null;
		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1249:// 发送明细
			req = new Req(44, 0, this);
			break;
		case 1024: // 发送分价表
			req = new Req(35, 0, this);
			break;
		case 1025: {// 发送财务资料
			req = new Req(37, 0, this);
			break;
		}
		case 1284: // 有效期查询 action=10125
			req = new Req(10125, 0, this);
			break;
		case 1538: // 周期菜单
			setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_techmenubg"));
			// The selected code comes from PARAM_MENU_PAGETYPE; when that is empty the previous
			// selection stays.
			String tmpSelect = Pub.GetParam("PARAM_MENU_PAGETYPE", true);
			if (!Pub.IsStringEmpty(tmpSelect))
				nTechCanvasSelect = tmpSelect;
			setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding,
					m_nBorderPadding);
			// Cycle menu rows come from the techcycle configuration value; createReqWithoutLink
			// then replaces the usual send and the method returns.
			pageInfo.m_pDwRect = Pub.SplitStr2Array(Rc.getMapValue().get("techcycle", 8));
			createReqWithoutLink();
			return;
		case 1539: // 指标菜单
			setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_techmenubg"));
			String tmpSelect2 = Pub.GetParam("PARAM_MENU_PAGETYPE", true);
			if (!Pub.IsStringEmpty(tmpSelect2))
				nTechCanvasSelect = tmpSelect2;
			setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding,
					m_nBorderPadding);
			// The indicator menu reads techindicate instead; the other steps match the cycle menu.
			pageInfo.m_pDwRect = Pub.SplitStr2Array(Rc.getMapValue().get("techindicate", 8));
			createReqWithoutLink();
			return;
		}
		// Page types without a request action send nothing.
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * Off phone, trade pages start the refresh timer before the base class and this class's
	 * createReq run.
	 */
	@Override
	public void createBackReq(boolean IsBg) { // 在显示该页的时候需要调用
		if (pageInfo.m_nPageType == 1249
				|| pageInfo.m_nPageType == 1020) { // 如果是明细,开启
													// 定时刷新
			if (RefreshTimer == null && !Rc.cfg.IsPhone
					&& Rc.CanRefreshTimer(pageInfo.m_nPageType)) { // 开启实时刷新
				StartRefreshTimer(this, record.m_nHQRefreshTime);
			}
		}
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	/**
	 * Empties the shown data and asks again for the current page.
	 */
	@Override
	public void RefreshTradeStockInfo() {
		ClearData();
		createReq(false);
	}

	/**
	 * Resets DwRect1 and DwString to three empty rows, Finace to empty and StartPos to 0. It then
	 * rebuilds the list at once through doDealAfterGetData with the page's action, so no rows
	 * show; the financial page shows one blank row from the empty text.
	 */
	public void ClearData() {
		int[] dims = {3, 0};
		DwRect1 = new String[dims[0]][dims[1]];
		dims[0] = 3;
		DwString = new int[dims[0]][dims[1]];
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
		}
		doDealAfterGetData(new Req(nAction, 0, this));
		// When a top quote view exists, its stock data is replaced with a fresh StockData and the
		// view is re-initialised, so the old quote is not shown.
		if (TrendLayout.m_vTopQuote != null) {
			record.m_pStockData = new StockData();
			TrendLayout.m_vTopQuote.initData();
		}
	}

	/**
	 * Handles Android key codes: 4 goes back, 19 and 20 (and button codes 1100/1101) step
	 * pageInfo.m_nPageIndex with wrap-around, 21 and 22 move StartPos, and 23 opens page 1600.
	 */
	public void keyPressedStock(int keyCode) {
		switch (keyCode) {
		case 4:
			BackPage();
			break;
		case 19:
		case 1100:
			pageInfo.m_nPageIndex--;
			// Wraps from the first page to the last, so index 0 with 5 pages becomes 4.
			if (pageInfo.m_nPageIndex < 0) {
				pageInfo.m_nPageIndex = pageInfo.m_nPageCount - 1;
			}
			setTitle();
			break;
		case 20:
		case 1101:
			pageInfo.m_nPageIndex++;
			if (pageInfo.m_nPageIndex >= pageInfo.m_nPageCount) {
				pageInfo.m_nPageIndex = 0;
			}
			setTitle();
			break;
		case 21:
			// Steps back only when at least one ReqCount of records lies before StartPos; ReqCount
			// is first set to the body height.
			if (StartPos >= ReqCount) {
				ReqCount = GetBodyHeight();
				StartPos -= ReqCount;// 前一页
				createReq(false);
			}
			break;
		case 22:
			// Advances only when ReqCount equals the body height, which key 21 sets.
			if (ReqCount == GetBodyHeight()) {
				StartPos += ReqCount;
				createReq(false);
			}
			break;
		case 23:
			ChangePage(1600, false);
			break;
		}
	}

	/**
	 * Formats a packed time. Values up to 9999 are hhmm, so 935 gives "09:35"; larger values are
	 * hhmmss, so 93512 gives "09:35:12". Each part is padded to two digits.
	 */
	private String MinToTime(int i1) {
		String time, hh, mum, sec;
		hh = Integer.toString(i1/100);
		mum = Integer.toString(i1%100);
		sec = null;
		if(i1 > 9999) //处理时分秒
		{		
			hh = Integer.toString(i1/10000);
			mum = Integer.toString(i1/100%100);
			sec = Integer.toString(i1%100);
		}
		if(hh.length() < 2) //补零
			hh = "0" + hh;
		if(mum.length() < 2) //补零
			mum = "0" + mum;
		if(sec != null)
        {
            if(sec.length() < 2) //补零
                sec = "0" + sec;
        }
		time = hh +":"+mum+ ((sec != null)?(":"+sec):""); //时间格式化
		return time;	
	}

	/**
	 * Builds the column header for the trade list: time, latest price, and volume labelled 现量 for
	 * HK or US stock types and 现手 otherwise. The three labels share one LayoutParams with weight 1
	 * over equal base widths. The list height is reduced by Dip2Pix(20) to leave room for the
	 * header.
	 */
	private void OnInitDetailTitleView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(nLittleTitleBgColor);
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.getLineHeight() - record.Dip2Pix(8)));
		int nWidth = GetBodyWidth() / 3 - record.Dip2Pix(15);
		LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		vLayoutParams.weight = 1; // 并不影响宽度，只起到了调节大小的作用
		TextView vTimeTextView = new TextView(getContext());
		vTimeTextView.setLayoutParams(vLayoutParams);
		vTimeTextView.setText("时间");
		vTimeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		vTimeTextView.setTextColor(nLittleTitlefontColor);
		vTimeTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);

		TextView vNewPriceTextView = new TextView(getContext());
		vNewPriceTextView.setLayoutParams(vLayoutParams);
		vNewPriceTextView.setText("最新");
		vNewPriceTextView.setGravity(Gravity.CENTER);
		vNewPriceTextView.setTextColor(nLittleTitlefontColor);

		TextView vXianShouTextView = new TextView(getContext());
		vXianShouTextView.setLayoutParams(vLayoutParams);
		vXianShouTextView.setText((record.IsHKStockType(FormBase.m_byteStockType) || record.IsUSStockType(FormBase.m_byteStockType)) ? "现量" : "现手");
		vXianShouTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		vXianShouTextView.setTextColor(nLittleTitlefontColor);

		layout.addView(vTimeTextView);
		layout.addView(vNewPriceTextView);
		layout.addView(vXianShouTextView);
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight() - record.Dip2Pix(20)));
		addView(layout);
	}

	/**
	 * Two-column header for the price table, price and quantity, built the same way as the trade
	 * header.
	 */
	private void OnInitMinPriceTitleView() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(nLittleTitleBgColor);
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.getLineHeight() - record.Dip2Pix(8)));
		int nWidth = GetBodyWidth() / 3 - record.Dip2Pix(15);
		LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		vLayoutParams.weight = 1; // 并不影响宽度，只起到了调节大小的作用
		TextView vTimeTextView = new TextView(getContext());
		vTimeTextView.setLayoutParams(vLayoutParams);
		vTimeTextView.setText("价格");
		vTimeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		vTimeTextView.setTextColor(nLittleTitlefontColor);
		vTimeTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);

		TextView vXianShouTextView = new TextView(getContext());
		vXianShouTextView.setLayoutParams(vLayoutParams);
		vXianShouTextView.setText("数量");
		vXianShouTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		vXianShouTextView.setTextColor(nLittleTitlefontColor);


		layout.addView(vTimeTextView);
		layout.addView(vXianShouTextView);
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight() - record.Dip2Pix(20)));
		addView(layout);
	}
}
