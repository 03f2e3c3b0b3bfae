/*
 * Builds one list panel inside a trend screen, and pageInfo.m_nPageType decides what the panel
 * shows. Page 1016 shows sell and buy levels from a StockData. Pages 1020 and 1249 show timed
 * price and volume rows, 1024 shows price and volume rows, and 1025 shows colon-separated text
 * lines. Pages 1538 and 1539 show menu entries for a chart view, and 1284 shows a three-column
 * table. createReq picks a request action from the page type, setData fills its fields, and
 * getData parses the reply into fields such as priceData, NewHqData or Finace. initData then turns
 * those into the DwRect1/DwString grids, and doDealAfterGetData turns the grids into ListViewItem
 * rows for the DragListView that onInit builds.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Color;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQNormalBuyOrSell;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.TechCanvas;

import java.util.ArrayList;
import java.util.List;

public class GjscDetailsLauout extends LayoutBase {
	/**
	 * Source for the page 1016 levels. Each rebuild replaces it with m_vTopQuote's StockData
	 * whenever m_vTopQuote is set, so values stored here by other code only show when no top quote
	 * is attached.
	 */
	StockData m_pWdStockData;
	ImageView m_vShowHideImage;
	View defActionView;
	private ImageView imgView;

	TextView vTimeTextView = null;
	TextView vNewPriceTextView = null;
	TextView vXianShouTextView = null;

	TextView vBuyTextView = null;
	TextView vBuyPriceTextView = null;
	TextView vBuyVolumeTextView = null;

	TextView vSellTextView = null;
	TextView vSellPriceTextView = null;
	TextView vSellVolumeTextView = null;

	Graphics m_pGraphics = new Graphics();

	/**
	 * Menu value that marks the selected entry on pages 1538/1539. createReq replaces it with the
	 * PARAM_MENU_PAGETYPE parameter when that is not empty.
	 */
	String nTechCanvasSelect = "0";


	/**
	 * Each priceData row holds five ints: time, price, volume, a 0..2 flag, and 0 or -1 depending
	 * on whether the raw time was below 100. Only ImageUpDown[0] is allocated, and initData fills
	 * it with three drawable ids.
	 */
	private int[][] priceData, ImageUpDown;
	/**
	 * priceList and NewHqData are parallel arrays of the same length. getLonPrice2013 fills them
	 * for page 1024, with prices and volume divided by 100.
	 */
	private int[] priceList;
	private long[] NewHqData;
	/**
	 * Row offset sent as StartPos by setLonTran. The left and right keys move it, and ClearData
	 * resets it to 0.
	 */
	private int StartPos;
	private int yesterPrice;
	private int m_nPointSize;
	/**
	 * Display grid indexed [column][row], with DwString holding the matching colors. initData
	 * fills both from parsed data. ClearData sets three empty columns, and SetReqErrorMsg replaces
	 * DwRect1 with a single cell holding the error text.
	 */
	private String[][] DwRect1 = new String[3][];
	private int[][] DwString = new int[3][];
	/**
	 * Row count of the last parsed reply: Grid length / 11 for page 1020/1249, Grid length / 8 for
	 * page 1024. The value 50 stays only until a reply arrives; initData does nothing while
	 * priceData or NewHqData is still null.
	 */
	private int ReqCount = 50;
	/**
	 * Text shown on page 1025, as lines separated by CRLF. getStockInfo sets it and ClearData
	 * empties it.
	 */
	private String Finace;

	private int nShowInfoCount = -1;

	private boolean m_bShowHideImage, level = false;

	/**
	 * Scroll positions recorded by dealListViewScroll. currentSelItem, when 0 or more, makes
	 * doDealAfterGetData select the row after it.
	 */
	private int firstVisibleItem = -1, visibleItemCount = -1,
			totalItemCount = -1, currentSelItem = -1;
	/**
	 * doDealAfterGetData builds rows only while m_bGetDataRefresh is true; getData and
	 * SetWuDangData set it. m_bUSStockDetails comes from the stock type in the constructor and
	 * adds two header rows on page 1020.
	 */
	public boolean m_bGetDataRefresh = true,m_bUSStockDetails = false;

	/**
	 * Height of one header row: the hq font size plus 8, converted from dip. onInit takes one or
	 * two of these off the body height for header rows.
	 */
	public int m_nListViewHeadHeight = record.Dip2Pix(record.m_nHqFont + 8);

	final int m_nlableColor = Pub.getColor(getContext(),
			"tzt_gjstyletrend_right5dang_lablecolor");

	private String m_CurrStockCode;

	private int m_bLocalStockType;

	private String slevel;

	private CRect ImageMMDLRect;

	/**
	 * Owning layout. A GjscHqTrendLayout receives list clicks and allows the refresh timer. A
	 * TztTradeRZRQNormalBuyOrSell receives clicked prices and changes how the page 1016 middle row
	 * is drawn.
	 */
	LayoutBase pTrendLayout;

	public GjscHqTopLayout m_vTopQuote;


	/**
	 * Stores the owner, top quote and stock identity, then sets up page-specific state. onInit
	 * runs last because it reads m_bUSStockDetails and the page type to size the body and choose
	 * header rows.
	 */
	public GjscDetailsLauout(Activity parent, View View,
			GjscHqTrendLayout pLayout, int nPageType, CRect rect,
			GjscHqTopLayout vTopQuote, StockStruct pStockStruct) {
		super(parent, View, rect, nPageType,false);
		pageInfo.m_nPageType = nPageType;
		m_vTopQuote = vTopQuote;
		pTrendLayout = pLayout;

		m_CurrStockCode = pStockStruct.m_StockCode;
		m_bLocalStockType = pStockStruct.m_StockType;

		// Only the first row is allocated here; initData later writes three drawable ids into it.
		ImageUpDown = new int[2][];
		ImageUpDown[0] = new int[3];
		setBackgroundColor(Color.TRANSPARENT);
		
		// Pages 1249 and 1020 start periodic refresh here, but only when no timer exists yet and
		// Rc permits one for this page.
		if ((pageInfo.m_nPageType == 1249 || pageInfo.m_nPageType == 1020)
				&& RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		// On page 1016, if the top quote has no price ("" or "--.--") but its code matches the
		// record's current stock, the record's StockData is adopted. Any exception, such as a
		// missing StockData, just skips this.
		if (pageInfo.m_nPageType == 1016) {
			try {
				String tmpPrice = m_vTopQuote.m_pStockData
						.getStock_NewPrice();
				if ((Pub.IsStringEmpty(tmpPrice) || tmpPrice
						.equals("--.--"))
						&& m_vTopQuote.m_pStockData.getStock_Code()
								.equals(record.m_pStockData.getStock_Code())) {
					m_vTopQuote.m_pStockData = record.m_pStockData;
				}
			} catch (Exception err) {
			}
		}
		// Must be set before onInit, which adds the extra sell/buy header rows and shrinks the
		// body only when this flag is true.
		if(record.IsUSStockType(m_bLocalStockType)){
			m_bUSStockDetails=true;
		}
		setTitle();
		setBackgroundColor(Pub.BgColor);
		onInit();
	}

	/**
	 * Swallows every key-down; keys are acted on in onKeyUp.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {

		return true;
	}

	/**
	 * Acts on the key through keyPressedStock, then repaints only when no request is pending
	 * (m_bHaveSending false), so a pending reply does the redraw instead.
	 */
	@Override
	public boolean onKeyUp(int keyCode) {
		keyPressedStock(keyCode);
		if (!m_bHaveSending)
			repaint();
		return true;
	}

	@Override
	public void onbtnClicked(Button hs) {
		switch (hs.m_nAcrion) {
		case 1002:
			ChangePage(hs.m_nAcrion, false);
			break;
		case 1021:
			ChangePage(hs.m_nAcrion, false);
			break;
		// Buttons 1100 and 1101 are turned into up/down key presses, so they use the same
		// page-index wrap as keyPressedStock.
		case 1100:
			onKeyUp(KeyEvent.KEYCODE_DPAD_UP);
			break;
		case 1101:
			onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN);
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	/**
	 * On page 1020, with HQ_Type at least 1, a touch inside ImageMMDLRect opens page 1250. While
	 * the rect is null, touches do nothing.
	 */
	public void dealTouchDown(int x, int y) {
		
		if (pageInfo.m_nPageType == 1020
				&& Rc.cfg.HQ_Type >= 1
				&& ImageMMDLRect != null && ImageMMDLRect.PtInRect(x, y)) {
			ChangePage(1250, false);
		}
	}

	@Override
	public void dealListViewScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Only records positions; nothing here reloads or changes rows.
	 */
	@Override
	public void dealListViewScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	/**
	 * On the menu pages, the popup is closed and the clicked entry's nDispType, taken from
	 * m_pDwRect[i][1] in doDealAfterGetData, is passed as an int to whichever chart view is set.
	 */
	@Override
	public void dealListViewClick(ListViewItem dragItem) {
		if (pageInfo.m_nPageType == 1538
				|| pageInfo.m_nPageType == 1539) {
			record.ClosePopupWindow();
			// On page 1016 with a trade-form owner, the clicked row's price column (text4) is
			// copied into the form's price field.
			if(defActionView instanceof TechCanvas)
				((TechCanvas) defActionView).setIndicateCircleFormPopWindow(Pub
						.parseInt(dragItem.nDispType));
			else if(defActionView instanceof GjscHqTechCanvas)
				((GjscHqTechCanvas) defActionView).setIndicateCircleFormPopWindow(Pub
						.parseInt(dragItem.nDispType));
		}else if (pageInfo.m_nPageType == 1016
				&& pTrendLayout != null
				&& pTrendLayout instanceof TztTradeRZRQNormalBuyOrSell) {
			((TztTradeRZRQNormalBuyOrSell) pTrendLayout)
					.setPrice2EditText(dragItem.text4);
		}
	}

	/**
	 * Returns the widest rendered width among the strings of dealinfo[j], treating dealinfo[j] as
	 * one column as DwRect1 is laid out. It returns 0 when the column is missing, empty, or starts
	 * with null.
	 */
	public int MaxRow2(String[][] dealinfo, int j) {
		int maxr = 0;
		if (dealinfo != null && dealinfo.length > j && dealinfo[j] != null
				&& dealinfo[j].length > 0 && dealinfo[j][0] != null) {
			String[] tempdata = new String[dealinfo[j].length];
			for (int i = 0; i < dealinfo[j].length; i++) {
				tempdata[i] = dealinfo[j][i];
			}
			maxr = maopao(tempdata, true);

		}
		return maxr;
	}

	/**
	 * Treats dealinfo as row-major: collects element j of every row, then measures those strings
	 * through maopao.
	 */
	public int MaxRow(String[][] dealinfo, int j) {
		int maxr = 0;
		if (dealinfo != null && dealinfo.length > 0 && dealinfo[0] != null
				&& dealinfo[0].length > 0 && dealinfo[0][0] != null) {
			String[] tempdata = new String[dealinfo.length];
			for (int i = 0; i < dealinfo.length; i++) {
				tempdata[i] = dealinfo[i][j];
			}
			maxr = maopao(tempdata, true);

		}
		return maxr;
	}

	/**
	 * Measures each non-empty string with stringWidth_pjl at the hq font size and keeps the
	 * largest width. For example, widths 40, 55 and 30 give 55; an all-empty array gives 0.
	 */
	public int maopao(String[] data, boolean ind) {

		int maxLen = 0;
		// 求最大的 行
		for (int i = 0; i < data.length; i++) {
			if (!Pub.IsStringEmpty(data[i])) {
				int nLen = (int) m_pGraphics.stringWidth_pjl(data[i],
						record.Dip2Pix(record.m_nHqFont));
				if (maxLen < nLen)
					maxLen = nLen;
			}
		}
		return maxLen;
	}

	/**
	 * Parses the value as a long and reformats it with GetFormatStringByUnit. Text that fails to
	 * parse, such as "--", comes back as it came because the exception is swallowed.
	 */
	private String getValueToW(String value) {
		try {
			value = Pub.GetFormatStringByUnit(Long.parseLong(value), 0, 0);
		} catch (Exception err) {
		}
		return value;
	}
	
	/**
	 * Swaps in a new top quote and rebuilds the rows at once with an empty Req. For page 1016 the
	 * levels are read from this quote's StockData.
	 */
	public void RefreshTopQuote(GjscHqTopLayout vTopQuote){
		this.m_vTopQuote=vTopQuote;
		doDealAfterGetData(new Req());
	}

	/**
	 * Rebuilds mList for the current page from the state that initData or the parsers left behind,
	 * then notifies the list. It then scrolls page 1016 so the middle of the levels sits in view.
	 * req.action is used only for the log line.
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		if (m_bGetDataRefresh) {
			int nAction = req.action;
			// The previous list is kept in tempData, and the page branches that rebuild from
			// scratch clear it.
			List<ListViewItem> tempData = mList;
			mList = new ArrayList<ListViewItem>();

			// Chooses one of three layouts. A 3-row layout (sell1, separator, buy1) is used for HK
			// stocks when Ggt_Rights is not "1". A 21-row layout is used when the data carries
			// levels 6 to 10, or for HK non-index stocks. Otherwise an 11-row layout is used.
			if (pageInfo.m_nPageType == 1016) {
				int DpFlag = 0, i = 0;
				String[][] tmpData = null;
				int[] newhqcolor;
				int lineheight = 0;
				if(m_vTopQuote != null)
				this.m_pWdStockData=m_vTopQuote.m_pStockData;
				// With no data source, a new StockData flagged for levels 6 to 10 is used, so the
				// empty 21-row layout is drawn unless the HK one-level case applies first.
				if (m_pWdStockData == null) {
					m_pWdStockData = new StockData();
					m_pWdStockData.setStock_6_10Data(true);
				}
				// Label index i advances only on non-blank rows, so labels come from
				// Pub.newhqLable[DpFlag] in order: 2 labels for 3 rows, 20 for 21 rows, 10 for 11
				// rows.
				if (record.IsHKStockType(m_bLocalStockType)
						&& !"1".equals(record.Ggt_Rights)) {
					// 港股一档
					DpFlag = 7;
					tmpData = new String[3][];
					tmpData[0] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_vTopQuote.m_pStockData.getStock_Sell1(),
							getValueToW(m_vTopQuote.m_pStockData
									.getStock_Sell1Vol()) };
					tmpData[1] = new String[] { "", "", "" };
					tmpData[2] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_vTopQuote.m_pStockData.getStock_Buy1(),
							getValueToW(m_vTopQuote.m_pStockData
									.getStock_Buy1Vol()) };

					newhqcolor = new int[3];
					newhqcolor[0] = m_vTopQuote.m_pStockData.getColor_Sell1();
					newhqcolor[1] = Pub.getColor(getContext(),
							"tzt_hqsplit_5dang_color");
					newhqcolor[2] = m_vTopQuote.m_pStockData.getColor_Buy1();
					lineheight = record.Dip2Pix(record.m_nMainFont + 6);
				} else if (m_pWdStockData.getStock_6_10Data()
						|| (record.IsHKStockType(m_bLocalStockType) && !record
								.IsHKIndexStockType(m_bLocalStockType))) {
					// 十档
					DpFlag = 6;
					// Rows 0..9 are sell levels from 10 down to 1, row 10 is the blank separator,
					// and rows 11..20 are buy levels from 1 up to 10. newhqcolor below follows the
					// same indexes.
					tmpData = new String[21][];
					tmpData[0] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell10(),
							getValueToW(m_pWdStockData.getStock_Sell10Vol()) };
					tmpData[1] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell9(),
							getValueToW(m_pWdStockData.getStock_Sell9Vol()) };
					tmpData[2] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell8(),
							getValueToW(m_pWdStockData.getStock_Sell8Vol()) };
					tmpData[3] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell7(),
							getValueToW(m_pWdStockData.getStock_Sell7Vol()) };
					tmpData[4] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell6(),
							getValueToW(m_pWdStockData.getStock_Sell6Vol()) };
					tmpData[5] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell5(),
							getValueToW(m_pWdStockData.getStock_Sell5Vol()) };
					tmpData[6] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell4(),
							getValueToW(m_pWdStockData.getStock_Sell4Vol()) };
					tmpData[7] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell3(),
							getValueToW(m_pWdStockData.getStock_Sell3Vol()) };
					tmpData[8] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell2(),
							getValueToW(m_pWdStockData.getStock_Sell2Vol()) };
					tmpData[9] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell1(),
							getValueToW(m_pWdStockData.getStock_Sell1Vol()) };

					// The separator row gets the split color, which becomes its 1-dip line color
					// further down.
					tmpData[10] = new String[] { "", "", "" };
					tmpData[11] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy1(),
							getValueToW(m_pWdStockData.getStock_Buy1Vol()) };
					tmpData[12] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy2(),
							getValueToW(m_pWdStockData.getStock_Buy2Vol()) };
					tmpData[13] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy3(),
							getValueToW(m_pWdStockData.getStock_Buy3Vol()) };
					tmpData[14] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy4(),
							getValueToW(m_pWdStockData.getStock_Buy4Vol()) };
					tmpData[15] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy5(),
							getValueToW(m_pWdStockData.getStock_Buy5Vol()) };
					tmpData[16] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy6(),
							getValueToW(m_pWdStockData.getStock_Buy6Vol()) };
					tmpData[17] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy7(),
							getValueToW(m_pWdStockData.getStock_Buy7Vol()) };
					tmpData[18] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy8(),
							getValueToW(m_pWdStockData.getStock_Buy8Vol()) };
					tmpData[19] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy9(),
							getValueToW(m_pWdStockData.getStock_Buy9Vol()) };
					tmpData[20] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy10(),
							getValueToW(m_pWdStockData.getStock_Buy10Vol()) };
					newhqcolor = new int[21];
					newhqcolor[0] = m_pWdStockData.getColor_Sell10();
					newhqcolor[1] = m_pWdStockData.getColor_Sell9();
					newhqcolor[2] = m_pWdStockData.getColor_Sell8();
					newhqcolor[3] = m_pWdStockData.getColor_Sell7();
					newhqcolor[4] = m_pWdStockData.getColor_Sell6();
					newhqcolor[5] = m_pWdStockData.getColor_Sell5();
					newhqcolor[6] = m_pWdStockData.getColor_Sell4();
					newhqcolor[7] = m_pWdStockData.getColor_Sell3();
					newhqcolor[8] = m_pWdStockData.getColor_Sell2();
					newhqcolor[9] = m_pWdStockData.getColor_Sell1();
					newhqcolor[10] = Pub.getColor(getContext(),
							"tzt_hqsplit_5dang_color");
					newhqcolor[11] = m_pWdStockData.getColor_Buy1();
					newhqcolor[12] = m_pWdStockData.getColor_Buy2();
					newhqcolor[13] = m_pWdStockData.getColor_Buy3();
					newhqcolor[14] = m_pWdStockData.getColor_Buy4();
					newhqcolor[15] = m_pWdStockData.getColor_Buy5();
					newhqcolor[16] = m_pWdStockData.getColor_Buy6();
					newhqcolor[17] = m_pWdStockData.getColor_Buy7();
					newhqcolor[18] = m_pWdStockData.getColor_Buy8();
					newhqcolor[19] = m_pWdStockData.getColor_Buy9();
					newhqcolor[20] = m_pWdStockData.getColor_Buy10();

					// Row height is the body height shared over the rows, with a floor of the hq
					// font plus 6 dip. For example, a 630 px body over 21 rows gives 30 px unless
					// the floor is larger.
					lineheight = Math.max(
							GetBodyHeight() / tmpData.length,
							record.Dip2Pix(record.m_nHqFont + 6));
				} else {
					// 五档
					DpFlag = 0;
					// Five-level layout: rows 0..4 are sell levels 5 down to 1, row 5 is the
					// separator, and rows 6..10 are buy levels 1 to 5.
					tmpData = new String[11][];
					tmpData[0] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell5(),
							getValueToW(m_pWdStockData.getStock_Sell5Vol()) };
					tmpData[1] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell4(),
							getValueToW(m_pWdStockData.getStock_Sell4Vol()) };
					tmpData[2] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell3(),
							getValueToW(m_pWdStockData.getStock_Sell3Vol()) };
					tmpData[3] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell2(),
							getValueToW(m_pWdStockData.getStock_Sell2Vol()) };
					tmpData[4] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Sell1(),
							getValueToW(m_pWdStockData.getStock_Sell1Vol()) };
					tmpData[5] = new String[] { "", "", "" };
					tmpData[6] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy1(),
							getValueToW(m_pWdStockData.getStock_Buy1Vol()) };
					tmpData[7] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy2(),
							getValueToW(m_pWdStockData.getStock_Buy2Vol()) };
					tmpData[8] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy3(),
							getValueToW(m_pWdStockData.getStock_Buy3Vol()) };
					tmpData[9] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy4(),
							getValueToW(m_pWdStockData.getStock_Buy4Vol()) };
					tmpData[10] = new String[] {
							Pub.newhqLable[DpFlag][i++],
							m_pWdStockData.getStock_Buy5(),
							getValueToW(m_pWdStockData.getStock_Buy5Vol()) };

					newhqcolor = new int[11];
					newhqcolor[0] = m_pWdStockData.getColor_Sell5();
					newhqcolor[1] = m_pWdStockData.getColor_Sell4();
					newhqcolor[2] = m_pWdStockData.getColor_Sell3();
					newhqcolor[3] = m_pWdStockData.getColor_Sell2();
					newhqcolor[4] = m_pWdStockData.getColor_Sell1();
					newhqcolor[5] = Pub.getColor(getContext(),
							"tzt_hqsplit_5dang_color");
					newhqcolor[6] = m_pWdStockData.getColor_Buy1();
					newhqcolor[7] = m_pWdStockData.getColor_Buy2();
					newhqcolor[8] = m_pWdStockData.getColor_Buy3();
					newhqcolor[9] = m_pWdStockData.getColor_Buy4();
					newhqcolor[10] = m_pWdStockData.getColor_Buy5();
					lineheight = Math.max(
							GetBodyHeight() / tmpData.length,
							record.Dip2Pix(record.m_nHqFont + 6));

				}
				// Each layout above fills at least its first two rows; this only stops the build
				// when none was chosen.
				if (tmpData == null || tmpData[0] == null || tmpData[1] == null)
					return;
				// Three equal columns (label, price, volume). A trailing space is added to the
				// volume text.
				int w1 = this.GetBodyWidth() / 3;
				int w2 = w1;
				int w3 = w2;
				for (int i1 = 0; i1 < tmpData.length; i1++) {
					ListViewItem item = new ListViewItem();
					item.text3 = tmpData[i1][0];
					item.text4 = tmpData[i1][1];
					item.text5 = tmpData[i1][2] + " ";
					item.color3 = m_nlableColor;
					// A price of "--" is drawn in the default font color instead of its level
					// color.
					item.color4 = tmpData[i1][1].equals("--") ? Pub.fontColor
							: newhqcolor[i1];
					item.color5 = m_nlableColor;
					item.nWidth3 = w1;
					item.nWidth4 = w2;
					item.nWidth5 = w3;
					
					// length/2 is always the separator index (3→1, 21→10, 11→5), so only the blank
					// row takes this branch.
					if (tmpData.length / 2 == i1) {
						if (pTrendLayout != null
								&& pTrendLayout instanceof TztTradeRZRQNormalBuyOrSell) {
							// For a trade-form owner, the separator becomes a 10-dip bar. Volumes
							// below the separator are summed as buy and those above as sell. If
							// both sums are 0 they are set to 1 each, so the widths split evenly
							// instead of dividing by zero.
							float fBuy = 0, fSell = 0;
							for (int k = 0; k < tmpData.length; k++) {
								if (k > i1)
									fBuy += Pub.parseFloat(tmpData[k][2]);
								else if (k < i1)
									fSell += Pub.parseFloat(tmpData[k][2]);
							}
							if (fBuy == 0 && fSell == 0) {
								fSell = fBuy = 1;
							}
							item.text3 = fBuy + "";
							item.text4 = fSell + "";
							item.text5 = fSell + "";
							// The buy cell takes its share of the width and the sell share is
							// split over two cells. For example, buy 300, sell 100 and width 400
							// give widths 300, 50 and 50.
							item.nWidth3 = (int) (GetBodyWidth() * fBuy / (fBuy + fSell));
							item.nWidth4 = (int) (GetBodyWidth() * fSell
									/ (fBuy + fSell) / 2);
							item.nWidth5 = (int) (GetBodyWidth() * fSell
									/ (fBuy + fSell) / 2);
							item.color3 = Pub
									.getColor(
											getContext(),
											"tzt_buyorsell_addprice_buycolor");
							item.color4 = Pub
									.getColor(
											getContext(),
											"tzt_buyorsell_addprice_sellcolor");
							item.color5 = Pub
									.getColor(
											getContext(),
											"tzt_buyorsell_addprice_downcolor");
							item.nHeight = record.Dip2Pix(1 * 10);
							item.color1 = Pub.BgColor;
						} else {
							// Without a trade-form owner, the separator is a 1-dip strip in the
							// split color.
							item.nHeight = record.Dip2Pix(1 * 1);
							item.color1 = newhqcolor[i1];
						}
					} else {
						item.nHeight = lineheight;
						item.color1 = Pub.BgColor;
					}

					// Every row, the separator included, gets the hq font size minus 2.
					item.sFontSize = record.m_nHqFont - 2;
					mList.add(item);
				}
			} else if (pageInfo.m_nPageType == 1020 || pageInfo.m_nPageType == 1249) {
				// 找出各列最大的字符长度
				if (pageInfo.m_nPageType == 1020) {
					// Only page 1020 clears the old list (tempData) here; page 1249 leaves it as
					// it was.
					if (mList != null)
						mList.clear();
					if (tempData != null)
						tempData.clear();
				}
				
				m_pGraphics.SetTextSize(record.m_nHqFont);
				
				// For US stocks, the two header rows built by OnInitUSStockDetailAboutTitle show
				// sell1 and buy1 from the top quote. The vBuyTextView check skips this until those
				// views exist.
				if (m_bUSStockDetails && vBuyTextView != null && m_vTopQuote != null) {
					int DpFlag = 7;
					String[][] tmpData = new String[2][];
					tmpData[0] = new String[]{
						Pub.newhqLable[DpFlag][0],
						m_vTopQuote.m_pStockData.getStock_Sell1(),
						getValueToW(m_vTopQuote.m_pStockData.getStock_Sell1Vol())
					};
					tmpData[1] = new String[]{
						Pub.newhqLable[DpFlag][1],
						m_vTopQuote.m_pStockData.getStock_Buy1(),
						getValueToW(m_vTopQuote.m_pStockData.getStock_Buy1Vol())
					};
					int[] newhqcolor = new int[2];
					newhqcolor[0] = m_vTopQuote.m_pStockData.getColor_Sell1();
					newhqcolor[1] = m_vTopQuote.m_pStockData.getColor_Buy1();
					
					int w1 = this.GetBodyWidth() / 3;
					int w2 = w1;
					int w3 = w2;
					
					vBuyTextView.setWidth(w1);
					vBuyPriceTextView.setWidth(w2);
					vBuyVolumeTextView.setWidth(w3);
					vSellTextView.setWidth(w1);
					vSellPriceTextView.setWidth(w2);
					vSellVolumeTextView.setWidth(w3);
					
					vBuyTextView.setText(tmpData[1][0]);
					vBuyPriceTextView.setText(tmpData[1][1]);
					vBuyVolumeTextView.setText(tmpData[1][2]);
					vSellTextView.setText(tmpData[0][0]);
					vSellPriceTextView.setText(tmpData[0][1]);
					vSellVolumeTextView.setText(tmpData[0][2]);
					
					vBuyPriceTextView.setTextColor(newhqcolor[1]);
					vSellPriceTextView.setTextColor(newhqcolor[0]);
				}
				
				// Column widths start as the widest text of each DwRect1 column. If their total is
				// under the body width minus padding, the leftover is split in thirds. For
				// example, body 360, padding 10 and widths 80/60/40 give a leftover of 170, a padd
				// of 56, and widths 136/116/96.
				int[] ColMaxRow = new int[3];
				int totalwidth = 0, j;
				for (j = 0; j < ColMaxRow.length; j++) {
					ColMaxRow[j] = MaxRow2(DwRect1, j);
					totalwidth += ColMaxRow[j];
				}
				// 求各列的距离
				if (totalwidth < GetBodyWidth() - m_nBorderPadding) {
					// padd is added to every column, so the three columns together fill the body
					// width except for rounding.
					int padd = (GetBodyWidth() - m_nBorderPadding - totalwidth) / 3;
					for (j = 0; j < ColMaxRow.length; j++) {
						ColMaxRow[j] += padd;
					}
				}

				// Before initData first fills DwRect1, its rows are null and the method returns
				// here without notifying the list. After ClearData the rows exist but are empty,
				// so only the 20 padding rows are built.
				if (DwRect1[0] == null)
					return;
				// A single cell is the error text placed by SetReqErrorMsg, shown as one row at
				// the normal line height.
				if (DwRect1.length == 1 && DwRect1[0].length == 1) {
					ListViewItem item = new ListViewItem();
					item.text3 = DwRect1[0][0];
					item.text4 = "";
					item.text5 = "";
					item.color3 = m_nlableColor;
					item.color4 = m_nlableColor;
					item.color5 = m_nlableColor;
					item.nWidth3 = ColMaxRow[0];
					item.nWidth4 = ColMaxRow[1];
					item.nWidth5 = ColMaxRow[2];
					item.sFontSize = record.m_nHqFont - 2;
					item.nHeight = record.getLineHeight();
					mList.add(item);
				} else {
					// DwRect1[0] decides the row count, and columns 1 and 2 must be at least as
					// long.
					for (int i = 0; i < DwRect1[0].length; i++) {
						ListViewItem item = new ListViewItem();
						item.text3 = DwRect1[0][i];
						item.text4 = DwRect1[1][i];
						item.text5 = DwRect1[2][i];
						item.color3 = DwString[0][i];
						item.color4 = DwString[1][i];
						// Column 2's color code is the 0..2 flag from priceData: 0 uses the label
						// color, 1 the down color, 2 the up color. Any other value leaves the
						// item's default color.
						if (DwString[2][i] == 0)
							item.color5 = m_nlableColor;
						else if (DwString[2][i] == 1)
							item.color5 = Pub.DownPriceColor;
						else if (DwString[2][i] == 2)
							item.color5 = Pub.UpPriceColor;
						// The first column takes the border padding and the other two give it up,
						// so text clears the left edge.
						item.nWidth3 = ColMaxRow[0] + m_nBorderPadding;
						item.nWidth4 = ColMaxRow[1] - m_nBorderPadding;
						item.nWidth5 = ColMaxRow[2] - m_nBorderPadding;
						item.sFontSize = record.m_nHqFont - 4;
						mList.add(item);
					}
				}
				// Header labels get the same widths as the columns so they line up above them.
				if (vTimeTextView != null) {
					vTimeTextView.setWidth(ColMaxRow[0]);
					vNewPriceTextView.setWidth(ColMaxRow[1]);
					vXianShouTextView.setWidth(ColMaxRow[2]);
				}
				
				// Pads the list to 20 rows with blank rows one hq font plus 6 dip tall. For
				// example, 12 data rows get 8 blanks.
				if(DwRect1[0].length<20){
					for (int i = DwRect1[0].length; i < 20; i++) {
						ListViewItem item=new ListViewItem();
						item.nHeight=record.Dip2Pix(record.m_nHqFont+6);
						mList.add(item);
					}
				}
				TztLog.e("outmList", "===================="+nAction+"==================");
			} else if (pageInfo.m_nPageType == 1024) {
				// Page 1024 uses three equal columns but shows only price (text3) and volume
				// (text5); the middle cell stays empty.
				int w1 = this.GetBodyWidth() / 3, i = 0;

				if (mList != null)
					mList.clear();

				if (tempData != null)
					tempData.clear();

				int w2 = w1;
				int w3 = w2;
				if (DwRect1[0] == null)
					return;
				// A single cell (error text) spans the full width with the other columns at zero.
				if (DwRect1.length == 1 && DwRect1[0].length == 1) {
					w1 = this.GetBodyWidth();
					w2 = 0;
					w3 = 0;
					ListViewItem item = new ListViewItem();
					item.text3 = DwRect1[0][0];
					item.text4 = "";
					item.text5 = "";
					item.color3 = m_nlableColor;
					item.color4 = m_nlableColor;
					item.color5 = m_nlableColor;
					item.nWidth3 = w1;
					item.nWidth4 = w2;
					item.nWidth5 = w3;
					item.imagersid = -1;
					item.sFontSize = record.m_nHqFont - 2;
					item.nHeight = record.getLineHeight();
					mList.add(item);
				} else {
					for (i = 0; i < DwRect1[0].length; i++) {
						ListViewItem item = new ListViewItem();
						item.text3 = DwRect1[0][i];
						item.text4 = "";
						item.text5 = DwRect1[1][i];
						item.color3 = DwString[0][i];
						item.color4 = m_nlableColor;
						item.color5 = m_nlableColor;
						item.nWidth3 = w1;
						item.nWidth4 = w2;
						item.nWidth5 = w3;
						item.imagersid = -1;
						item.sFontSize = record.m_nHqFont - 4;
						mList.add(item);
					}
				}

				// 加入空白，不足一屏
				int nHeight = record.Dip2Pix(record.m_nHqFont + 6);
				// Adds blank rows until the row count reaches what fits in the body. For example,
				// with a 400 px body and 28 px rows, 14 rows fit, so 5 data rows get 9 blanks.
				if (DwRect1[0].length < this.GetBodyHeight() / nHeight) {
					for (i = DwRect1[0].length; i < this.GetBodyHeight()
							/ nHeight; i++) {
						ListViewItem item = new ListViewItem();
						item.nHeight = nHeight;
						mList.add(item);
					}
				}
			} else if (pageInfo.m_nPageType == 1025) {
				if (mList != null)
					mList.clear();

				if (tempData != null)
					tempData.clear();
				// While Finace is null nothing is added. ClearData sets it to "", which yields one
				// empty full-width line.
				if (Finace != null) {
					String[] Str = Finace.split("\r\n");
					int w1 = this.GetBodyWidth() / 2;
					if (Str.length <= 0)
						Str = new String[] { "暂无财务数据" };
					for (int i = 0; i < Str.length; i++) {
						ListViewItem item = new ListViewItem();
						// Only a colon after the first character splits the line. For example,
						// "a:b" becomes "a" and "b" in two half-width cells. Other lines take the
						// full width in the main font.
						int nPos = Str[i].indexOf(":");
						if (nPos > 0) {
							item.text1 = Str[i].substring(0, nPos);
							item.text2 = Str[i].substring(nPos + 1,
									Str[i].length());
							item.color1 = m_nlableColor;
							item.color2 = m_nlableColor;
							item.nWidth1 = w1;
							item.nWidth2 = w1;
							item.sFontSize = record.m_nHqFont;
						} else {
							item.text1 = Str[i];
							item.text2 = "";
							item.color1 = m_nlableColor;
							item.color2 = m_nlableColor;
							item.nWidth1 = this.GetBodyWidth();
							item.nWidth2 = 0;
							item.sFontSize = record.m_nMainFont;
							item.nHeight = record.getLineHeight();
						}
						mList.add(item);
					}
				}
			}else if (pageInfo.m_nPageType == 1538 ||pageInfo.m_nPageType == 1539) {
				// Menu entries come from m_pDwRect rows of [label, value], each two font heights
				// tall.
				if (mList != null)
					mList.clear();
				if (tempData != null)
					tempData.clear();
				Graphics m_pGraphics = new Graphics();

				m_pGraphics.SetTextSize(record.getHqFont());
				int nlineheight = FormBase.getFontHeight()*2;
				int w1 = this.GetBodyWidth() - m_nBorderPadding * 2;
				for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
					ListViewItem item = new ListViewItem();
					item.text1 = pageInfo.m_pDwRect[i][0];
					item.color1 = Pub.fontColor;
					item.text1bgcolor = Pub
							.getColor(getContext(),
									"tzt_gjscdetail_techcircle_bgcolor");
					item.nWidth1 = w1;
					item.nHeight = nlineheight;
					item.sFontSize = record.m_nHqFont;
					item.nActionType = pageInfo.m_nPageType+"";
					item.nDispType = pageInfo.m_pDwRect[i][1];
					// An entry is marked selected when its value equals nTechCanvasSelect, or
					// equals a record setting plus a fixed offset (10000, 10100, 10200 or 10300).
					// For example, m_nKlineFuquan 1 matches the value "10001".
					if (pageInfo.m_pDwRect[i][1].equals(nTechCanvasSelect)) {
						item.imagersid = Pub.getDrawabelID(getContext(),
								"tzt_techmenuselectedbg");
					} else if (pageInfo.m_pDwRect[i][1].equals(record.m_nKlineFuquan
							+ 10000 + "")) {
						item.imagersid = Pub.getDrawabelID(getContext(),
								"tzt_techmenuselectedbg");
					} else if (pageInfo.m_pDwRect[i][1].equals(record.m_nKlineCaoPan
							+ 10100 + "")) {
						item.imagersid = Pub.getDrawabelID(getContext(),
								"tzt_techmenuselectedbg");
					} else if (pageInfo.m_pDwRect[i][1].equals(record.m_nKlineShowJunXian
							+ 10200 + "")) {
						item.imagersid = Pub.getDrawabelID(getContext(),
								"tzt_techmenuselectedbg");
					} else if (pageInfo.m_pDwRect[i][1].equals(record.m_bZFXFYunChouWeiWou
							+ 10300 + "")) {
						item.imagersid = Pub.getDrawabelID(getContext(),
								"tzt_techmenuselectedbg");
					}
					mList.add(item);
				}
			} else if (pageInfo.m_nPageType == 1284) {
				// Three columns, with 20 px moved from the third to the first.
				int w1 = this.GetBodyWidth() / 3;
				for (int i = 0; pageInfo.m_pDwRect != null
						&& i < pageInfo.m_pDwRect.length; i++) {
					ListViewItem item = new ListViewItem();
					item.text1 = pageInfo.m_pDwRect[i][0];
					// The first row's second field is shown as it came. Later non-empty ones get
					// "至" in front and dashes after the fourth and sixth characters, so "abcdefgh"
					// becomes "至abcd-ef-gh". Those fields need at least 6 characters.
					item.text2 = i == 0 ? pageInfo.m_pDwRect[i][1]
							: pageInfo.m_pDwRect[i][1].length() > 0 ? "至"
									+ pageInfo.m_pDwRect[i][1]
											.substring(0, 4)
									+ "-"
									+ pageInfo.m_pDwRect[i][1].substring(4, 6)
									+ "-"
									+ pageInfo.m_pDwRect[i][1].substring(6)
									: "";

					item.text3 = pageInfo.m_pDwRect[i][2];
					item.color1 = Pub.fontColor;
					item.color2 = Pub.fontColor;
					item.color3 = Pub.fontColor;
					item.nWidth1 = w1 + 20;
					item.nWidth2 = w1;
					item.nWidth3 = w1 - 20;
					item.sFontSize = record.m_nHqFont;
					mList.add(item);
				}
			}

			notifyListViewDataSetChanged();

			// currentSelItem is never set in the code here, so it stays -1 and this selection is
			// skipped.
			if (currentSelItem >= 0)
				m_ListView.setSelection(currentSelItem + 1);
		
		    // Line height is recomputed over the rows minus the separator, and a list of 3 rows or
		    // fewer uses the main font height instead.
		    if (pageInfo.m_nPageType == 1016) {
			    int nListLineHeight;
			if(mList.size()<=3)
				nListLineHeight = record.Dip2Pix(record.m_nMainFont + 6);
			else
				// 初始化五档
				nListLineHeight = Math.max(
						GetBodyHeight() / (mList.size() - 1),
						record.Dip2Pix(record.m_nHqFont + 6));
			// When the rows overflow the body, the list scrolls by half the overflow in rows,
			// rounded up when the remainder is more than half a row. For example, 21 rows at 30 px
			// (600) in a 500 px body overflow by 100; 100/60 gives 1 with remainder 40, which is
			// more than 15, so the list selects row 2.
			if ((mList.size() - 1) * nListLineHeight - this.GetBodyHeight() > 0) {
				int yushu, ntoline;
				yushu = ((mList.size() - 1) * nListLineHeight - this
						.GetBodyHeight()) % (nListLineHeight * 2);
				ntoline = ((mList.size() - 1) * nListLineHeight - this
						.GetBodyHeight()) / (nListLineHeight * 2);
				ntoline += yushu > nListLineHeight / 2 ? 1 : 0;
				m_ListView.setSelection(ntoline);
			}
		    }
		}
	}

	/**
	 * Stores the chart view that menu clicks and createReq's menu-key choice look at. The cast
	 * requires a TechCanvas.
	 */
	public void setDefActionView(View v) {
		defActionView = ((TechCanvas) v);
	}

	/**
	 * Rebuilds the view tree: drops all children, creates an empty list, shrinks the body for
	 * header rows, and adds the header views. The list is added last, after any header rows.
	 */
	@Override
	public void onInit() {
		try {
			removeAllViews();
		} catch (Exception err) {
			err.printStackTrace();
		}
		mList = new ArrayList<ListViewItem>();
		if (mList != null) {

			// US stocks lose two header heights here. On page 1020 the next step removes one more,
			// so a US stock on 1020 loses three in total.
			if (m_bUSStockDetails) {
				m_pBodyRect = new CRect(m_pBodyRect.left, 0,
						m_pBodyRect.right, m_pBodyRect.Height()
								- m_nListViewHeadHeight * 2);
			}

			if (pageInfo.m_nPageType == 1020
					|| pageInfo.m_nPageType == 1024) {
				m_pBodyRect = new CRect(m_pBodyRect.left, 0,
						m_pBodyRect.right, m_pBodyRect.Height()
								- m_nListViewHeadHeight);
			}

			// The skin type decides the DragListView's last argument. mList is handed to the
			// adapter here.
			m_ListView = new DragListView(Rc.m_pActivity, this,AjaxEngine.getSkinType() == 0) {

			};

			m_ListView.setHandler(handler);
			mDragAdapter = new DragListAdapter(Rc.m_pActivity,
					m_ListView, mList, pageInfo.m_nPageType);
			m_ListView.setAdapter(mDragAdapter);
			m_ListView.setVerticalFadingEdgeEnabled(false);
			m_ListView.setVerticalScrollBarEnabled(false);
			m_ListView.setFocusable(false);
			m_ListView.setFocusableInTouchMode(false);

			// A list tap is forwarded to the owner's onMainClick, but only when the owner is a
			// GjscHqTrendLayout.
			m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					if (pTrendLayout != null
							&& pTrendLayout instanceof GjscHqTrendLayout) {
						((GjscHqTrendLayout) pTrendLayout).onMainClick();
					}
				}
			});

			// On page 1020, US stocks get the sell/buy header rows before the column header, so
			// they come first in the child order.
			if (pageInfo.m_nPageType == 1020) {
				if(m_bUSStockDetails){
					OnInitUSStockDetailAboutTitle();
				}
				OnInitDetailTitleView();
			} else if (pageInfo.m_nPageType == 1024) {
				OnInitMinPriceTitleView();
			} else if (pageInfo.m_nPageType == 1016) {
				m_ListView.setLayoutParams(new LinearLayout.LayoutParams(this
						.GetBodyWidth(), this.GetBodyHeight()
						- m_nBorderPadding));
			}
			addView(m_ListView);
		}
	}

	/**
	 * Turns the parsed arrays into DwRect1/DwString for pages 1020/1249 and 1024, or rebuilds the
	 * menu for 1538/1539. When no data has been parsed yet, it returns before setTitle.
	 */
	@Override
	public void initData() {
		m_bHaveSending = false;
		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1249:
			// One grid row per parsed tick: time text, price with its up/down color against
			// yesterPrice, and volume with its 0..2 flag.
			if (priceData != null && ReqCount > 0) {
				DwRect1 = new String[3][ReqCount];
				DwString = new int[3][ReqCount];
				for (int j = 0; j < ReqCount; j++) {
					int i = j;
					// Rows whose raw time was under 100 get a "00:" prefix. MinToTime formats the
					// rest, e.g. 93015 becomes "09:30:15".
					DwRect1[0][i] = (priceData[j][4] < 0 ? "" : "00:")
							+ this.MinToTime(priceData[j][0]);

					DwString[0][i] = Pub.fontColor;
					DwRect1[1][i] = Pub.ToFloatString(priceData[j][1],
							false, true, m_nPointSize, m_bLocalStockType);
					DwString[1][i] = Pub.GetUpDownColor(priceData[j][1],
							yesterPrice);
					DwRect1[2][i] = record.ToDetailXianShou(
							priceData[j][2], m_bLocalStockType) + "";
					DwString[2][i] = priceData[j][3];
				}
				// Drawable lookups that fail are ignored, leaving the earlier ids in place.
				try {
					ImageUpDown[0][0] = Pub.getDrawabelID(getContext(),
							"tzt_detailnone");
					ImageUpDown[0][1] = Pub.getDrawabelID(getContext(),
							"tzt_detaildown");
					ImageUpDown[0][2] = Pub.getDrawabelID(getContext(),
							"tzt_detailup");
				} catch (Exception err) {
				}
			} else {
				return;
			}
			break;
		case 1024:
			// Counts the entries with volume at least 0; only those become rows.
			if (NewHqData != null && ReqCount > 0) {

				int j = 0;
				for (int i = 0; i < ReqCount; i++) {
					if (NewHqData[i] >= 0)
						j++;
				}

				// Only rows 0 and 1 are filled; page 1024's rendering reads only rows 0 and 1.
				DwRect1 = new String[3][];
				DwRect1[0] = new String[j];
				DwRect1[1] = new String[j];
				DwString[0] = new int[j];
				DwString[1] = new int[j];

				// 倒序存放
				int k = 0;
				// Fills from the end, so the last accepted entry becomes row 0. For example,
				// volumes 5, -1, 7, 3 give j=3: entry 0 goes to row 2, entry 2 to row 1, entry 3
				// to row 0.
				for (int i = 0; i < ReqCount; i++) {

					int l = priceList[i];
					if (NewHqData[i] >= 0) {
						DwRect1[0][j - k - 1] = Pub.ToFloatString(l,
								false, true, m_nPointSize, m_bLocalStockType);

						DwString[0][j - k - 1] = Pub.GetUpDownColor(l,
								yesterPrice);
						DwRect1[1][j - k - 1] = NewHqData[i] + "";
						DwString[1][j - k - 1] = -22016;
						k++;
					}

				}
			} else {
				return;
			}
			break;
		// Menu pages have no network reply, so the menu is rebuilt straight through
		// dealAfterGetData with a 1538 request.
		case 1538:
		case 1539:
			try {
				dealAfterGetData(new Req(1538, 0, this));
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			break;
		default:
			break;
		}
		// The title is reset only when record allows it for this page and request.
		if (record.IsCanSetTitle(pageInfo.m_nPageType, m_pReq)) {
			setTitle();
		}

	}

	/**
	 * Parses the reply for action 44. BinData holds the stock name up to the first separator, then
	 * a Base64 field up to the next one. Grid holds Base64 records of 11 bytes each, and Level2Bin
	 * optionally adds one byte per record.
	 */
	private boolean getLonTran2013(Req req) throws Exception {
		pageInfo.m_nMaxCount = req.Ans.GetInt("MaxCount");
		int index = 0;
		int len = -1, m_byteStockType = req.Ans.GetInt("stocktype");
		// A positive NewMarketNo wins over stocktype as the stock type used for formatting and
		// later requests.
		int nStockType = req.Ans.GetInt("NewMarketNo");
		if (nStockType > 0)
			m_bLocalStockType = nStockType;
		else
			m_bLocalStockType = m_byteStockType;
		int t = req.Ans.GetInt("AccountIndex");
		if (record.m_bShowNewHq && t > 0)
			record.getLonNow(req, m_bLocalStockType);
		// A missing BinData skips all parsing below, so priceData keeps its earlier content.
		byte[] tempData = req.Ans.GetBytes("BinData");
		if (tempData == null) {
			len = -1;
		} else
			len = tempData.length;
		if (len >= 0) {
			index = 0;
			int nEnd = 0;
			// The name is the bytes before the first separator; nEnd++ steps past the separator to
			// where the Base64 field starts.
			nEnd = Req.byteSplit(tempData, nEnd);
			String name = new String(tempData, index, nEnd - index).trim();
			nEnd++;
			if (!Pub.IsStringEmpty(name))
				FormBase.m_StockName = name;
			index = nEnd;
			nEnd = Req.byteSplit(tempData, nEnd);
			int templ = nEnd - index;

			tempData = Base64.decode(tempData, index, templ, Base64.DEFAULT);
			index = 0;
			// The decoded field starts with a 4-byte yesterPrice, then a 1-byte decimal count
			// (m_nPointSize) used by every price format.
			yesterPrice = req.getInt(tempData, index, 4);
			index += 4;
			m_nPointSize = req.getInt(tempData, index, 1);

			tempData = req.Ans.GetBytes("Grid");
			if (tempData != null) {
				tempData = Base64.decode(tempData, 0, tempData.length,
						Base64.DEFAULT);
			}
			if (tempData == null) {
				len = -1;
			} else
				len = tempData.length;
			if (len >= 0) {
				index = 0;
				// Grids over 100000 bytes and empty grids are skipped, which keeps the previous
				// rows. For example, 550 bytes give 50 records.
				if (len > 0 && len < 100000) {
					ReqCount = len / 11;
					if (ReqCount > 0) {
						priceData = new int[ReqCount][];
						for (int j = 0; j < ReqCount; j++) {
							priceData[j] = new int[5];
							priceData[j][0] = req.getTimeNum(tempData, index);
							index += 2;
							priceData[j][1] = req.getInt(tempData, index, 4);
							index += 4;
							priceData[j][2] = req.getInt(tempData, index, 4);
							index += 4;
							// The flag byte is mapped through *2%3, so 0 stays 0, 1 becomes 2 and
							// 2 becomes 1. These are the codes the color choice uses.
							priceData[j][3] = req.getInt(tempData, index, 1) * 2 % 3;
							index++;

							// Whether the raw time is below 100 is recorded before Level2Bin can
							// scale the time.
							if (priceData[j][0] < 100)
								priceData[j][4] = 0;
							else
								priceData[j][4] = -1;
						}
					}
					String tmp = req.Ans.GetString("Level");

					// Only page 1249 with HQ_Type at least 1 reads the Level field; any value
					// other than "2" removes imgView when it is present.
					if (Rc.cfg.HQ_Type >= 1
							&& pageInfo.m_nPageType == 1249) {
						this.level = tmp != null && tmp.equals("2");
						if (!level && imgView != null) {
							removeView(imgView);
						}
					}

					tempData = req.Ans.GetBytes("Level2Bin");
					if (tempData != null) {
						tempData = Base64.decode(tempData, 0, tempData.length,
								Base64.DEFAULT);
					}
					if (tempData == null) {
						len = -1;
					} else
						len = tempData.length;
					index = 0;
					// Each Level2Bin byte is appended to its row's time as time*100+byte. For
					// example, 930 with 15 becomes 93015, which MinToTime shows as "09:30:15".
					if (len > 0) {
						for (int j = 0; j < ReqCount; j++) {
							priceData[j][0] = priceData[j][0] * 100
									+ req.getInt(tempData, index, 1);
							index++;
						}
					}

				}
			}
		}
		return true;
	}

	/**
	 * Parses the reply for action 35: the same BinData header as getLonTran2013, then Grid records
	 * of 8 bytes (a 4-byte price and a 4-byte volume).
	 */
	private boolean getLonPrice2013(Req req) throws Exception {
		int m_byteStockType = req.Ans.GetInt("stocktype");
		int len = -1;

		byte[] tempData = req.Ans.GetBytes("BinData");
		if (tempData == null) {
			len = -1;
		} else
			len = tempData.length;
		if (len >= 0) {
			int index = 0;

			int nEnd = 0;
			nEnd = Req.byteSplit(tempData, nEnd);
			String name = new String(tempData, index, nEnd - index).trim();
			nEnd++;
			if (!Pub.IsStringEmpty(name))
				FormBase.m_StockName = name;
			index = nEnd;
			nEnd = Req.byteSplit(tempData, nEnd);
			int i1 = nEnd - index;

			tempData = Base64.decode(tempData, index, i1, Base64.DEFAULT);
			index = 0;
			yesterPrice = req.getInt(tempData, index, 4);
			index += 4;
			m_nPointSize = req.getInt(tempData, index, 1);

			tempData = req.Ans.GetBytes("Grid");
			if (tempData != null) {
				tempData = Base64.decode(tempData, 0, tempData.length,
						Base64.DEFAULT);
			}
			if (tempData == null) {
				len = -1;
			} else
				len = tempData.length;
			if (len >= 0) {
				if (len > 0) {
					// For example, 80 bytes give 10 entries; leftover bytes beyond a multiple of 8
					// are ignored.
					ReqCount = len / 8;
					index = 0;
					if (ReqCount > 0) {
						NewHqData = new long[ReqCount];
						priceList = new int[ReqCount];
						for (int i = 0; i < ReqCount; i++) {
							priceList[i] = req.getInt(tempData, index, 4);
							index += 4;

							// Volume is divided by 100 with integer division, so 12345 is stored
							// as 123.
							NewHqData[i] = req.getInt(tempData, index, 4) / 100;
							index += 4;
						}
					}
					// The stock type is updated only when the Grid had data.
					int nStockType = req.Ans.GetInt("NewMarketNo");
					if (nStockType > 0)
						m_bLocalStockType = nStockType;
					else
						m_bLocalStockType = m_byteStockType;
					int t = req.Ans.GetInt("AccountIndex");
					if (record.m_bShowNewHq && t > 0)
						record.getLonNow2013(req, m_bLocalStockType);
				}
			}
		}
		return true;
	}

	/**
	 * Parses the reply for action 37: the name from BinData and the text lines from Grid.
	 */
	private boolean getStockInfo(Req req) throws Exception {
		int m_byteStockType = req.Ans.GetInt("stocktype");
		String name = req.Ans.GetString("BinData");
		if (!Pub.IsStringEmpty(name))
			FormBase.m_StockName = name;
		Finace = req.Ans.GetString("Grid");

		// Empty text falls back to the request's error message, then to a fixed "no data" text, so
		// page 1025 has something to show.
		if (Pub.IsStringEmpty(Finace))
			Finace = req.errorMsg;

		if (Pub.IsStringEmpty(Finace))
			Finace = "暂无财务数据";

		int nStockType = req.Ans.GetInt("NewMarketNo");
		if (nStockType > 0)
			m_bLocalStockType = nStockType;
		else
			m_bLocalStockType = m_byteStockType;
		return true;
	}

	/**
	 * Fills the outgoing request for the page. Each builder here returns null, so all parameters
	 * travel in the request's string fields.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] ret = null;
		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1249:
			ret = setLonTran(req);
			break;
		case 1024:
			ret = setLonPrice(req);
			break;
		case 1025:
			ret = setStockInfo(req);
			break;
		case 1284:
			ret = setQueryPeriodOfValidity(req);
			break;
		case 1002:
			ret = setLonNow(req);
			break;
		default:
			ret = null;
			break;
		}
		return ret;
	}

	/**
	 * Builds the request with an empty Level and the account index from record.
	 */
	protected byte[] setLonNow(Req req) throws Exception {
		try {

			req.addFunction();

			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("Level", "");
			req.SetString("AccountIndex", record.getNewHqValue());// 帐本序号
			req.SetString("NewMarketNo", m_bLocalStockType + "");

			return null;
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}


	/**
	 * Adds only the function header; there are no further fields.
	 */
	private byte[] setQueryPeriodOfValidity(Req req) {
		try {

			req.addFunction();

			return null;
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Errors for actions other than 44 and 35, on pages other than 1249 and 1024, go to the base
	 * class. The rest are shown inside the list.
	 */
	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {

		// Page 1249 and 1024 errors are always kept here, whatever the action.
		if (req.action != 44 && req.action != 35 && pageInfo.m_nPageType != 1249
				&& pageInfo.m_nPageType != 1024) {
			super.SetReqErrorMsg(msg, nModel, req);
		} else {
			if (m_bHaveSending) {
				sendData(false, true, 100);
			}

			// With nModel -1 nothing is redrawn. Otherwise the error text becomes a single-cell
			// grid, which the 1020/1249 and 1024 branches render as one full row.
			if (nModel != -1) {
				DwRect1 = new String[1][1];

				DwRect1[0][0] = req.errorMsg;

				try {
					switch (req.action) {
					case 35:
						int t = req.Ans.GetInt("AccountIndex");
						if (record.m_bShowNewHq && t > 0)
							record.getLonNow(req, m_bLocalStockType);
						break;
					case 44:
						 t = req.Ans.GetInt("AccountIndex");
						if (record.m_bShowNewHq && t > 0)
							record.getLonNow(req, m_bLocalStockType);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					TztLog.e("解析错误", TztLog.getStackTraceString(e));
				}
				try {
					dealAfterGetData(req);
				} catch (Exception err) {
					err.printStackTrace();
				}
			}
		}
	}

	/**
	 * Synchronized so two replies are not parsed into the shared arrays at once. A parser
	 * exception propagates before initData, which leaves the previous rows on screen.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		 if (req != null) {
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
				case 10125:
					getQueryPeriodOfValidity(req);
					break;
				case 43:
					record.getLonNow2013(req, m_bLocalStockType);
					break;
				default:
					break;
			}
			// Order matters: the flag must be set before the rebuild runs, and initData must fill
			// the grids before dealAfterGetData uses them.
			m_bGetDataRefresh = true;
			initData();
			dealAfterGetData(req);
			// After a reply, pages 1249/1020 owned by a GjscHqTrendLayout start the refresh timer
			// when none exists, but not on phones.
			if (pTrendLayout instanceof GjscHqTrendLayout
					&& (pageInfo.m_nPageType == 1249
							|| pageInfo.m_nPageType == 1020)
					&& RefreshTimer == null
					&& !Rc.cfg.IsPhone && Rc.CanRefreshTimer(pageInfo.m_nPageType))
				StartRefreshTimer(this, record.m_nHQRefreshTime);
		}
	}

	/**
	 * Counts the CRLF lines of Grid so parseDealInfo knows how many rows to produce for page 1284.
	 */
	private void getQueryPeriodOfValidity(Req req) throws Exception {
		String tmp = req.Ans.GetString("Grid");
		String[] t1 = tmp.split("\r\n");
		pageInfo.m_pDwRect = Req.parseDealInfo(tmp, t1.length);
	}

	/**
	 * Asks for up to 10000 rows from StartPos. Level "1" is sent only when Ggt_Rights is "1".
	 */
	private byte[] setLonTran(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", StartPos + "");
			req.SetString("MaxCount", "10000");
			req.SetString("StockCode", m_CurrStockCode);
			if ("1".equals(record.Ggt_Rights))
				req.SetString("Level", "1");
			req.SetString("AccountIndex", record.getNewHqValue());// 帐本序号
			req.SetString("NewMarketNo", m_bLocalStockType + "");
			return null;
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Always starts at 0 and asks for up to 1000 rows.
	 */
	private byte[] setLonPrice(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", 0 + "");
			req.SetString("MaxCount", "1000");
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("AccountIndex", record.getNewHqValue());// 帐本序号
			req.SetString("NewMarketNo", m_bLocalStockType + "");
			return null;
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Asks for up to 200 rows from 0 for the current stock.
	 */
	private byte[] setStockInfo(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", 0 + "");
			req.SetString("MaxCount", "200");
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("NewMarketNo", m_bLocalStockType + "");
			return null;
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Sets the level data, forces the levels 6-10 flag (giving 21 rows unless the HK one-level
	 * case applies) and triggers a refresh.
	 */
	public void SetWuDangData(StockData pStockData) {
		// A null pStockData throws on the next line, before the refresh.
		m_pWdStockData = pStockData;
		m_pWdStockData.setStock_6_10Data(true);
		m_bGetDataRefresh = true;
		try {
			dealAfterGetData(new Req(pageInfo.m_nPageType, 0, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates the body rect when one is given, resets data when the stock code changed, and always
	 * sends a new request.
	 */
	@Override
	public void ResizePage(CRect rect, String StockCode) {
		if (rect != null)
			m_pBodyRect = rect;
		if (pageInfo.m_nPageType == 1016
				|| pageInfo.m_nPageType == 1020
				|| pageInfo.m_nPageType == 1024
				|| pageInfo.m_nPageType == 1025) {
			// ClearData empties m_CurrStockCode and sets the stock type to 0, so the new code is
			// stored after it. The next request then sends NewMarketNo "0" until a reply sets the
			// type.
			if (Pub.IsStringEmpty(m_CurrStockCode)
					|| !m_CurrStockCode.equals(StockCode)) {
				ClearData();
				m_CurrStockCode = StockCode;
			}
		}
		createReq(false);
	}

	/**
	 * Acts only on phones; page 1284 takes its title from PARAM_TITLE or a default text.
	 */
	@Override
	public void setTitle() {
		if (Rc.cfg.IsPhone) {
			switch (pageInfo.m_nPageType) {
			case 1284: {
				String title = Pub.GetParam("PARAM_TITLE", true);
				if (!Pub.IsStringEmpty(title)) {
					pageInfo.m_sTitle = title;
				} else {
					pageInfo.m_sTitle = "有效期查询";
				}
			}
				break;
			default:
				break;
			}
			setSelfTitle();
		}
	}

	public void setSelfTitle() {

	}

	/**
	 * Returns early when a login popup is shown. Otherwise it maps the page type to a request
	 * action (1020/1249→44, 1024→35, 1025→37, 1284→10125). Pages 1538/1539 and 1016 are built
	 * locally without any network request.
	 */
	@Override
	public void createReq(boolean IsBg) {
		if(record.CheckLoginPopupWindow(pageInfo.m_nPageType, IsBg,record.getViewGroup(m_pView)))
			return;
		// Set before the switch, so the local-only pages also count as pending until something
		// clears the flag.
		m_bHaveSending = true;
		Req req = null;
		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1249:
			req = new Req(44, 0, this);
			break;
		case 1024:
			req = new Req(35, 0, this);
			break;
		case 1025:
			req = new Req(37, 0, this);
			break;
		case 1284:
			req = new Req(10125, 0, this);
			break;

		// The menu list key depends on the chart view type: "techfuquan" for GjscHqTechCanvas,
		// "techcycle" otherwise.
		case 1538: {
			String tmpSelect = Pub.GetParam("PARAM_MENU_PAGETYPE", true);
			if (!Pub.IsStringEmpty(tmpSelect))
				nTechCanvasSelect = tmpSelect;
			 setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding,
					m_nBorderPadding);

			String s = defActionView instanceof GjscHqTechCanvas ? "techfuquan" : "techcycle";
			pageInfo.m_pDwRect = Pub.SplitStr2Array(Rc
					.getMapValue().get(s, 8));
			createReqWithoutLink();
			return;
		}
		// The indicator menu always uses the "techindicate" list.
		case 1539: {
			String tmpSelect2 = Pub.GetParam("PARAM_MENU_PAGETYPE",true);
			if(!Pub.IsStringEmpty(tmpSelect2))
				nTechCanvasSelect = tmpSelect2;
			 this.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
			pageInfo.m_pDwRect = Pub.SplitStr2Array(Rc
					.getMapValue().get("techindicate", 8));
			createReqWithoutLink();
			return;

		}
		// Page 1016 needs no reply. Its rows are rebuilt on the UI thread because
		// doDealAfterGetData changes the list view.
		case 1016:
			createReqWithoutLink();
			Rc.m_pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doDealAfterGetData(new Req(pageInfo.m_nPageType, 0,null));
				}
			});
			return;
		default:
			break;
		}

		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}

	/**
	 * Starts the refresh timer under the same conditions as getData, runs the base background
	 * step, then sends the page's request.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		if (pTrendLayout instanceof GjscHqTrendLayout
				&& (pageInfo.m_nPageType == 1249
						|| pageInfo.m_nPageType == 1020)
				&& RefreshTimer == null && !Rc.cfg.IsPhone && Rc.CanRefreshTimer(pageInfo.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		super.createBackReq(IsBg);
		this.createReq(IsBg);
	}
	
	

	/**
	 * Drops the current data, then requests again.
	 */
	@Override
	public void RefreshTradeStockInfo() {
		ClearData();
		createReq(false);
	}
	
	/**
	 * Empties all display state and redraws at once. The action picked below only reaches
	 * doDealAfterGetData's log line.
	 */
	public void ClearData() {
		DwRect1 = new String[3][0];
		DwString = new int[3][0];

		Finace = "";
		StartPos = 0;
		m_pWdStockData = new StockData();
		m_CurrStockCode = "";
		m_bLocalStockType=0;
		int nAction = 0;
		// Pages 1020, 1249 and 1016 share action 44 here.
		switch (pageInfo.m_nPageType) {
		case 1020:
		case 1249:
		case 1016:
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
		// On page 1016, any attached top quote overrides the fresh StockData during this redraw.
		doDealAfterGetData(new Req(nAction, 0,this));
	}

	/**
	 * Up and down step pageInfo.m_nPageIndex with wrap-around: 0 goes to m_nPageCount-1, and the
	 * last index goes to 0.
	 */
	public void keyPressedStock(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			BackPage();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case 1100:
			pageInfo.m_nPageIndex--;
			if (pageInfo.m_nPageIndex < 0)
				pageInfo.m_nPageIndex = pageInfo.m_nPageCount - 1;
			setTitle();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case 1101:
			pageInfo.m_nPageIndex++;
			if (pageInfo.m_nPageIndex >= pageInfo.m_nPageCount)
				pageInfo.m_nPageIndex = 0;

			setTitle();
			break;
		// Moves StartPos back only when it is at least ReqCount; ReqCount is first set to the body
		// height.
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (StartPos >= ReqCount) {
				ReqCount = GetBodyHeight();
				StartPos -= ReqCount;
				createReq(false);
			}
			break;
		// Moves StartPos forward by ReqCount, but only while ReqCount equals the body height.
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (ReqCount == GetBodyHeight()) {
				StartPos += ReqCount;
				createReq(false);
			}
			break;
		// The centre key opens page 1600.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			ChangePage(1600, false);
			break;
		default:
			break;
		}

	}

	/**
	 * Formats hhmm as "hh:mm" and hhmmss (values over 9999) as "hh:mm:ss", padding each part to
	 * two digits. For example, 5 gives "00:05" and 93015 gives "09:30:15".
	 */
	private String MinToTime(int i) {
		String s1, s2, s3 = null;
		s1 = Integer.toString(i / 100);
		s2 = Integer.toString(i % 100);
		// Values over 9999 have seconds in the last two digits, so the hour and minute parts are
		// read again with a further /100.
		if (i > 9999) {
			s1 = Integer.toString(i / 10000);
			s2 = Integer.toString(i / 100 % 100);
			s3 = Integer.toString(i % 100);
		}
		if (s1.length() < 2)
			s1 = "0" + s1;
		if (s2.length() < 2)
			s2 = "0" + s2;
		if (s3 != null && s3.length() < 2)
			s3 = "0" + s3;
		return s1 + ":" + s2 + (s3 != null ? ":" + s3 : "");
	}


	/**
	 * Adds two header rows (sell1 and buy1) plus a 1-dip divider. The price and volume cells start
	 * as "--" and are filled by doDealAfterGetData. All six cells share one weighted LayoutParams.
	 */
	private void OnInitUSStockDetailAboutTitle() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(this
				.GetBodyWidth(), m_nListViewHeadHeight));

		// Cells start at a third of the width minus 15 dip; weight 1 then shares out the remaining
		// space.
		int nWidth = this.GetBodyWidth() / 3 - record.Dip2Pix(15);
		LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(
				nWidth,
				ViewGroup.LayoutParams.FILL_PARENT);
		vLayoutParams.weight = 1;

		vSellTextView = new TextView(getContext());
		vSellTextView.setLayoutParams(vLayoutParams);
		vSellTextView.setText("卖1");
		vSellTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		vSellTextView.setTextColor(Pub.fontColor);
		vSellTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);
		vSellTextView.setPadding(m_nBorderPadding, 0, 0, 0);
		
		vSellPriceTextView = new TextView(getContext());
		vSellPriceTextView.setLayoutParams(vLayoutParams);
		vSellPriceTextView.setText("--");
		vSellPriceTextView.setGravity(Gravity.CENTER);
		vSellPriceTextView.setTextColor(Pub.fontColor);

		vSellVolumeTextView = new TextView(getContext());
		vSellVolumeTextView.setLayoutParams(vLayoutParams);
		vSellVolumeTextView.setText("--");
		vSellVolumeTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		vSellVolumeTextView.setTextColor(Pub.fontColor);
		vSellVolumeTextView.setPadding(0, 0, m_nBorderPadding, 0);

		
		layout.addView(vSellTextView);
		layout.addView(vSellPriceTextView);
		layout.addView(vSellVolumeTextView);
		
		// The sell row is added first, so it sits above the buy row.
		addView(layout);

		LinearLayout layout2 = new LinearLayout(getContext());
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setLayoutParams(new LinearLayout.LayoutParams(this
				.GetBodyWidth(), m_nListViewHeadHeight));

		vBuyTextView = new TextView(getContext());
		vBuyTextView.setLayoutParams(vLayoutParams);
		vBuyTextView.setText("买1");
		vBuyTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		vBuyTextView.setTextColor(Pub.fontColor);
		vBuyTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);
		vBuyTextView.setPadding(m_nBorderPadding, 0, 0, 0);
		
		vBuyPriceTextView = new TextView(getContext());
		vBuyPriceTextView.setLayoutParams(vLayoutParams);
		vBuyPriceTextView.setText("--");
		vBuyPriceTextView.setGravity(Gravity.CENTER);
		vBuyPriceTextView.setTextColor(Pub.fontColor);

		vBuyVolumeTextView = new TextView(getContext());
		vBuyVolumeTextView.setLayoutParams(vLayoutParams);
		vBuyVolumeTextView.setText("--");
		vBuyVolumeTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		vBuyVolumeTextView.setTextColor(Pub.fontColor);
		vBuyVolumeTextView.setPadding(0, 0, m_nBorderPadding, 0);
		
		layout2.addView(vBuyTextView);
		layout2.addView(vBuyPriceTextView);
		layout2.addView(vBuyVolumeTextView);
		
		addView(layout2);

		// A 1-dip strip in the button-bar color divides these rows from what follows.
		LinearLayout layout3 = new LinearLayout(getContext());
		layout3.setBackgroundColor(Pub.getColor(getContext(),
				"tzt_buttonbar_trend_normal_color"));
		layout3.setLayoutParams(new LinearLayout.LayoutParams(this
				.GetBodyWidth(), record.Dip2Pix(1)));
		addView(layout3);
	}
	
	/**
	 * Adds the time/price/volume header row and sizes the list to the body height minus padding.
	 * The three cells are kept in fields so doDealAfterGetData can match their widths to the
	 * columns.
	 */
	private void OnInitDetailTitleView(){
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		if (!m_bUSStockDetails) {
			layout.setBackgroundColor(Pub.getColor(getContext(),
				"tzt_gjscdetail_title_bgcolor"));
		}
		layout.setLayoutParams(new LinearLayout.LayoutParams(this
				.GetBodyWidth(), m_nListViewHeadHeight));

		int nWidth = this.GetBodyWidth() / 3 - record.Dip2Pix(15);
		LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(
				nWidth,
				ViewGroup.LayoutParams.FILL_PARENT);
		vLayoutParams.weight = 1;

		vTimeTextView = new TextView(getContext());
		vTimeTextView.setLayoutParams(vLayoutParams);
		vTimeTextView.setText("时间");
		vTimeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		vTimeTextView.setTextColor(Pub.fontColor);
		vTimeTextView.setPadding(record.Dip2Pix(2), 0, 0, 0);
		vTimeTextView.setPadding(m_nBorderPadding, 0, 0, 0);

		vNewPriceTextView = new TextView(getContext());
		vNewPriceTextView.setLayoutParams(vLayoutParams);
		vNewPriceTextView.setText("最新");
		vNewPriceTextView.setGravity(Gravity.CENTER);
		vNewPriceTextView.setTextColor(Pub.fontColor);

		vXianShouTextView = new TextView(getContext());
		vXianShouTextView.setLayoutParams(vLayoutParams);
		// The volume heading reads "现手" except for HK and US stocks, which get "现量".
		String s = (!record.IsHKStockType(m_bLocalStockType) && !record.IsUSStockType(m_bLocalStockType)) ? "现手" : "现量";
		vXianShouTextView.setText(s);
		vXianShouTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		vXianShouTextView.setTextColor(Pub.fontColor);
		vXianShouTextView.setPadding(0, 0, m_nBorderPadding, 0);
		
		layout.addView(vTimeTextView);
		layout.addView(vNewPriceTextView);
		layout.addView(vXianShouTextView);

		// The height is the body height already reduced in onInit, minus the border padding.
		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(this
				.GetBodyWidth(), this.GetBodyHeight() - m_nBorderPadding));
		addView(layout);
	}

	/**
	 * Adds a price/volume header for page 1024 and sizes the list to the body height minus
	 * padding.
	 */
	private void OnInitMinPriceTitleView(){
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setBackgroundColor(Pub.getColor(getContext(),
				"tzt_gjscdetail_title_bgcolor"));
		layout.setLayoutParams(new LinearLayout.LayoutParams(this
				.GetBodyWidth(), m_nListViewHeadHeight));

		int nWidth = this.GetBodyWidth() / 3 - record.Dip2Pix(15);
		LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(
				nWidth,
				ViewGroup.LayoutParams.FILL_PARENT);
		vLayoutParams.weight = 1;

		// These are local views, so this method leaves the vTimeTextView and vXianShouTextView
		// fields unset.
		TextView vTimeTextView = new TextView(getContext());
		vTimeTextView.setLayoutParams(vLayoutParams);
		vTimeTextView.setText("价格");
		vTimeTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		vTimeTextView.setTextColor(Pub.fontColor);
		vTimeTextView.setPadding(m_nBorderPadding, 0, 0, 0);

		TextView vXianShouTextView = new TextView(getContext());
		vXianShouTextView.setLayoutParams(vLayoutParams);
		vXianShouTextView.setText("数量");
		vXianShouTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		vXianShouTextView.setTextColor(Pub.fontColor);
		vXianShouTextView.setPadding(0, 0, m_nBorderPadding, 0);
		
		layout.addView(vTimeTextView);
		layout.addView(vXianShouTextView);

		m_ListView.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth(), this
				.GetBodyHeight() - m_nBorderPadding));
		addView(layout);
	}

}
