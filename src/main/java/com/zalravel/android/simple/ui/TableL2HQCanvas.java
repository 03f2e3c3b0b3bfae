/*
 * Renders several level-2 market-data pages on one canvas, selected by pageInfo.m_nPageType: 1250
 * buy/sell queues, 1251 ten-level quotes, 1252 large-order monitor, and 1258, a four-column table
 * with a pie chart. createReq builds a Req with the page's action code, setData fills its fields,
 * and getData parses the answer into L2HqDwRect with QuoteDwRectColor or pageInfo.m_pDwRect, then
 * measures column widths. onDraw dispatches to a phone or pad drawing routine. The ten-level
 * routines record the buy and sell hit rectangles that onTouchEvent tests for double taps. Page
 * 1251 hands drawing, data and input to the superclass whenever level2 is false. Column scrolling
 * state (celstart, celend, islr) is shared between getWidth and the left/right key handling.
 */
package com.zalravel.android.simple.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscQuotedPriceCanvas;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.TztLog;

import java.util.Arrays;
import java.util.Vector;

/**
 * Extends the quoted-price canvas and overrides its request, parse, draw and input hooks for the
 * level-2 pages.
 */
public class TableL2HQCanvas extends GjscQuotedPriceCanvas
{
	private int[][] L2HqDwRectColor; // 行情数据表格文字颜色
	/**
	 * Text table shared by all page types, whose shape depends on the page: 5×4 for 1250 from
	 * onInit, 37×3 after initPadDw, and half the rows at twice the columns after getDdjk2013.
	 */
	private String[][] L2HqDwRect;
	/**
	 * Queue entries, drawn right-aligned and wrapped every biShu entries per row; onInit sets a
	 * single empty entry.
	 */
	private String[] buy;
	private String[] sell;
	protected Vector<String> buy_draw; // 买盘队列分行数据
	protected Vector<String> sell_draw;// 卖盘队列分行数据
	/**
	 * Four widths for the pad summary pairs from row 23 on. Slots 0 and 2 hold the label width, 1
	 * the widest odd-row value, 3 the widest even-row value, and each is widened by an equal share
	 * of the spare width.
	 */
	private int[] m_pWidth;
	/**
	 * True when the summary pairs do not fit two per line; Draw_pad_Sdhq then draws every row in
	 * the three-column layout.
	 */
	private boolean m_bIssmall;
	/**
	 * Down time of the previous tap on a trade area, compared with m_NowUpTime to detect a second
	 * tap within 500 ms.
	 */
	private long m_preUpTime = 0;
	private long m_NowUpTime = 0;
	/**
	 * Per-column widest text plus 6 for L2HqDwRect, from getWidth(String[][]).
	 */
	private int[] dwWidth;
	/**
	 * Widths of the visible columns celstart..celend only, each padded by an equal share of the
	 * leftover body width.
	 */
	private int[] dwDrawWidth;
	private int celstart = 0;// 显示列起始列
	private int celend = 0;// 显示列结束列
	private boolean islr = false;// 当前显示列是否处于左右边缘
	protected long[] buyHQ;
	protected long[] sellHQ;
	/**
	 * Base price for the up/down colors in initMmdl.
	 */
	private int yesterPrice;

	/**
	 * The page type is stored before onInit because onInit picks its placeholder table by it. The
	 * refresh timer starts only if none is running and Rc allows refreshing this page.
	 */
	public TableL2HQCanvas(Activity act, View v, int nPageType, CRect pBodyRect)
	{
		super(act, v, nPageType, pBodyRect);
		pageInfo.m_nPageType = nPageType;
		onInit();
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
	}

	/**
	 * 请求出错时的处理
	 * 
	 * @param sMsg
	 *            提示内容
	 */
	@Override
	public void SetReqErrorMsg(String sMsg, int nModel, Req req)
	{
		// sendData(false, true, 100) runs only while a request is marked in flight; createReq sets
		// m_bHaveSending and initData clears it.
		if (m_bHaveSending)
			sendData(false, true, 100);
		// 0xFFFFFFFF is -1 as an int, so an nModel of -1 skips all handling.
		if (nModel != 0xFFFFFFFF)
		{
			// For the large-order action the error answer may still carry AccountIndex. As in
			// getDdjk2013, a positive value with m_bShowNewHq set passes the request to
			// record.getLonNow, and a failure while reading it is ignored so the message still
			// shows.
			if (req.action == 20119)
				try
				{
					int nError = req.Ans.GetInt("AccountIndex");
					if (record.m_bShowNewHq && nError > 0)
					{
						record.getLonNow(req, m_byteStockType);
					}
				}
				catch (Exception e)
				{
				}
			// Empty messages and background requests end silently. Otherwise a negative errorNo
			// opens a dialog with the page type and message, and any other code goes to
			// showErrorMessage.
			if (Pub.IsStringEmpty(sMsg) || req.IsBg)
				return;
			if (req.errorNo < 0)
				startDialog(pageInfo.m_nPageType, "", sMsg, 3);
			else
				showErrorMessage(sMsg, nModel);
		}
	}

	/**
	 * 设置滚动区域范围 *
	 */
	@Override
	public void setScrollRect()
	{
		// 重置滚动区域范围
		int nHeight = m_pBodyRect.Height();

		// Computes the content height per page. Pages not handled below keep the body height, and
		// the result is never below the body height, so short content does not scroll.
		switch (pageInfo.m_nPageType)
		{
			case 1250:
				// Needs the widths that getData computes; until they exist nHeight stays at the
				// body height.
				if (QuoteDwRectColor != null && dwWidth != null && dwDrawWidth != null)
				{
					// Phone layout is 20 rows of line height + 3, matching nLineCount and
					// lineHieght in Draw_new_phone_mmdl.
					if (Rc.cfg.IsPhone)
					{
						setTrendStringStyle();
						int m_nIcoCount = 20;
						nHeight = m_nIcoCount * (getTrendStringLineHeight() + 3);
					}
					else
					{
						// Pad layout mirrors Draw_pad_mmdl: each half holds biShu entries per row,
						// measured by the width of "88888". Example: body 800 and text width 50
						// give biShu 8. 40 buy entries need 5 rows and 12 sell entries need 1, so
						// max(5, 1) + 2 title rows = 7 lines.
						int yibiMaxWidth = (int) getStringWidth("88888");
						int biShu = GetBodyWidth() / (yibiMaxWidth * 2);
						int nbuyCol = 1;
						if (buy != null)
						{
							nbuyCol = Math.max(buy.length / biShu, 1);
						}
						int nsellCol = 1;
						if (sell != null)
						{
							nsellCol = Math.max(sell.length / biShu, 1);
						}
						int m_nIcoCount = Math.max(nbuyCol, nsellCol) + 2;
						nHeight = getTrendStringLineHeight() * m_nIcoCount + 3;
					}
				}
				break;

			case 1252:
				// The large-order monitor reserves 13 rows of line height + 6.
				nHeight = (getTrendStringLineHeight() + 6) * 13;
				break;
			case 1251:
				// With level-2 data the ten-level table takes 31 rows on pad or 21 on phone.
				// Without it the superclass computes the range, and this method returns before its
				// own rect setup.
				if (level2)
				{
					int lineCount = 31;
					if (Rc.cfg.IsPhone)
						lineCount = 21;
					nHeight = lineCount * (getTrendStringLineHeight() + 6);
					break;
				}
				else
				{
					super.setScrollRect();
					return;
				}

		}

		if (nHeight < m_pBodyRect.Height())
			nHeight = m_pBodyRect.Height();

		// m_pHoleScrollRect spans the whole content from the body top, while m_pCanScrollRect is
		// the visible window and shares the body rect object.
		m_pHoleScrollRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + nHeight);
		m_pCanScrollRect = m_pBodyRect;
		RefreshLayout();
	}

	/**
	 * 设置标题内容 *
	 */
	@Override
	public void setTitle()
	{
		// Titles change only on phone. Pages other than the three named ones take the superclass
		// title, and every phone path then sets the self-stock title.
		if (Rc.cfg.IsPhone)
		{
			switch (pageInfo.m_nPageType)
			{
				case 1250: // 买卖队列
					pageInfo.m_sTitle = m_StockName + "-买卖队列";
					break;
				case 1251: // 十档报价
					pageInfo.m_sTitle = m_StockName + "-十档报价";
					break;
				case 1252: // 大单监控
					pageInfo.m_sTitle = m_StockName + "-大单监控";
					break;
				default:
					super.setTitle();
					break;
			}
			setSelfTitle();
		}
	}

	/**
	 * 设置标题自选股信息 *
	 */
	@Override
	public void setSelfTitle()
	{
		// Uses the view group's stock name/code text in mode 1 and leaves the other two title
		// parts empty.
		setTitle(record.getViewGroup(m_pView).StockNameCode(1), "", "");
	}

	/**
	 * 显示位置改变，以及行情代码改变后调用此函数，以刷新画面数据 *
	 * 
	 */
	@Override
	public void ResizePage(CRect rect, String StockCode)
	{
		// 设置新的显示框大小
		if (rect != null)
			m_pBodyRect = rect;
		// Picks up a stock change made elsewhere through FormBase.m_StockCode before refreshing
		// the stock info and the scroll range.
		if (Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(FormBase.m_StockCode))
			m_CurrStockCode = FormBase.m_StockCode;
		// 更新标题等信息
		RefreshTradeStockInfo();
		setScrollRect();
	}

	/**
	 * 创建数据请求对象 *
	 */
	@Override
	public void createReq(boolean IsBg)
	{
		// Nothing is sent while record.CheckLoginPopupWindow returns true for this page.
		if (!record.CheckLoginPopupWindow(pageInfo.m_nPageType, IsBg, record.getViewGroup(m_pView)))
		{
			// When the stock has changed, this call only adopts the new code and refreshes the
			// stock info, and no request is built.
			if (Pub.IsStringEmpty(m_CurrStockCode) || !m_CurrStockCode.equals(FormBase.m_StockCode))
			{
				m_CurrStockCode = FormBase.m_StockCode;
				RefreshTradeStockInfo();
				return;
			}

			// Set before the switch; initData clears the flag and SetReqErrorMsg checks it.
			m_bHaveSending = true;

			Req req = null;

			// Action codes per page: 1250 uses 20115, 1251 uses 43, 1252 uses 20119 and 1258 uses
			// 20130. Page 1253 stops the refresh timer and calls createReqWithoutLink instead, and
			// other pages build no request.
			switch (pageInfo.m_nPageType)
			{
			case 1250:// 买卖队列
				req = new Req(20115, 0, this);
				break;

			case 1251:
				req = new Req(43, 0, this);
				break;

			case 1252:// 大单监控
				req = new Req(20119, 0, this);
				break;

			case 1253:
				CancelRefreshTimer();
				createReqWithoutLink();
				break;

			case 1258:
				req = new Req(20130, 0, this);
				break;

			default:
				break;
			}

			// IsBg reaches SetReqErrorMsg, where failures of background requests stay silent.
			if (req != null)
			{
				req.IsBg = IsBg;
				req.sendData();
			}
		}
	}

	@Override
	public void createBackReq(boolean IsBg)
	{
		// Restarts the refresh timer if it was cancelled (as for page 1253) and is allowed, then
		// lets the superclass act before issuing the page's request.
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		super.createBackReq(IsBg);
		createReq(IsBg);
	}

	/**
	 * Reads the 27 extra level-2 values into a freshly zeroed level2HQ. Returns false when
	 * AccountIndex is missing. When the decoded length is not 108 bytes it also clears level2,
	 * which sends page 1251 to the superclass paths. Without Rc.m_bProtocol2013 nothing is read,
	 * and the zeros stand with a true result.
	 */
	private boolean getL2LonNow(Req req) throws Exception
	{
		level2HQ = new long[27];
		if (Rc.m_bProtocol2013)
		{
			int nIndex = 0;
			byte[] bytes = req.Ans.GetBytes("AccountIndex");
			// The field is Base64 text; decoding yields the packed 4-byte integers that req.getInt
			// reads.
			if (bytes != null)
				bytes = Base64.decode(bytes, 0, bytes.length, Base64.DEFAULT);
			int nLen = bytes == null ? -1 : bytes.length;
			if (nLen < 0)
				return false;
			if (level2)
			{
				if (nLen != 108)
				{
					level2 = false;
					return false;
				}

				// 每次读两个值，第25个位置之后多读一个
				for (int nIdex2 = 0; nIdex2 < 27;)
				{
					// Each pass stores two 4-byte ints, and the pass that fills index 25 reads a
					// third into 26. Tracing the passes gives 0–1, 2–3, …, 24–25 plus 26, so 27
					// values use exactly 108 bytes and nIdex2 ends at 27.
					level2HQ[nIdex2++] = req.getInt(bytes, nIndex, 4);
					nIndex += 4;
					level2HQ[nIdex2] = req.getInt(bytes, nIndex, 4);
					nIndex += 4;
					if (nIdex2 == 25)
					{
						level2HQ[++nIdex2] = req.getInt(bytes, nIndex, 4);
						nIndex += 4;
					}
					nIdex2++;
				}
			}

		}
		return true;
	}

	/**
	 * 整理买卖队列数据 *
	 */
	protected void initMmdl()
	{
		// Reallocates the color table only when the row count changed, then resets every cell to
		// fontColor. The column count comes from row 0, and the writes below reach [4][3], so
		// L2HqDwRect must be the 5×4 queue table from onInit.
		if (L2HqDwRectColor == null || L2HqDwRectColor.length != L2HqDwRect.length)
			L2HqDwRectColor = new int[L2HqDwRect.length][L2HqDwRect[0].length];
		for (int i = 0; i < L2HqDwRectColor.length; i++)
		{
			for (int j = 0; j < L2HqDwRectColor[i].length; j++)
			{
				L2HqDwRectColor[i][j] = fontColor;
			}
		}

		// 第一行总买的值和颜色
		L2HqDwRect[0][1] = Long.toString(NewHqData[6] / 100);
		// Total buy is NewHqData[6] divided by 100, always in the up color. Its average price
		// beside it is colored against yesterPrice.
		L2HqDwRectColor[0][1] = Pub.UpPriceColor;
		L2HqDwRect[0][3] = Pub.ToFloatString(NewHqData[7], false, true, m_nPointSize, m_byteStockType);
		L2HqDwRectColor[0][3] = Pub.GetUpDownColor(NewHqData[7], yesterPrice);
		// 第二行单差的值和颜色
		L2HqDwRect[1][1] = Long.toString((NewHqData[8] - NewHqData[6]) / 100);
		// The difference is total sell minus total buy, colored by its sign: e.g. 5000 − 8000 =
		// −3000, shown as −30.
		L2HqDwRectColor[1][1] = Pub.GetUpDownColor(NewHqData[8] - NewHqData[6], 0);
		// 第三行总卖值和颜色
		L2HqDwRect[2][1] = Long.toString(NewHqData[8] / 100);
		L2HqDwRectColor[2][1] = Pub.DownPriceColor;
		L2HqDwRect[2][3] = Pub.ToFloatString(NewHqData[9], false, true, m_nPointSize, m_byteStockType);
		L2HqDwRectColor[2][3] = Pub.GetUpDownColor(NewHqData[9], yesterPrice);
		// 第四行为一档买和一档买量
		L2HqDwRect[3][1] = Pub.ToFloatString(NewHqData[0], false, true, m_nPointSize, m_byteStockType);
		L2HqDwRectColor[3][1] = Pub.GetUpDownColor(NewHqData[0], yesterPrice);
		// Level-one volume is divided by 100 and shown with 手; the count NewHqData[1] is shown
		// undivided with 笔.
		L2HqDwRect[3][2] = Long.toString(NewHqData[2] / 100) + "手";
		L2HqDwRectColor[3][2] = -22016;
		L2HqDwRect[3][3] = Long.toString(NewHqData[1]) + "笔";
		L2HqDwRectColor[3][3] = -22016;
		// 第五行为一档卖和一档卖量
		L2HqDwRect[4][1] = Pub.ToFloatString(NewHqData[3], false, true, m_nPointSize, m_byteStockType);
		L2HqDwRectColor[4][1] = Pub.GetUpDownColor(NewHqData[3], yesterPrice);
		L2HqDwRect[4][2] = Long.toString(NewHqData[5] / 100) + "手";
		L2HqDwRectColor[4][2] = -22016;
		L2HqDwRect[4][3] = Long.toString(NewHqData[4]) + "笔";
		L2HqDwRectColor[4][3] = -22016;

		// 买盘队列
		buy_draw = StringToVector(buy);
		// 卖盘队列
		sell_draw = StringToVector(sell);
	}

	/**
	 * Builds the large-order tables from one answer. Grid rows become L2HqDwRect, Level2Bin rows
	 * become pageInfo.m_pDwRect, and BinData supplies one code per detail row.
	 */
	private boolean getDdjk2013(Req req) throws Exception
	{
		String tString;
		pageInfo.m_nAnsCount = req.Ans.GetInt("ErrorNo");
		String[][] tmp;
		int i, j;

		tString = req.Ans.GetString("Grid");
		tmp = Req.parseDealInfo(tString, pageInfo.m_nAnsCount);

		try
		{
			// Grid rows are split in half and joined side by side, so row i holds tmp[i] followed
			// by tmp[half + i]. Example: 12 rows of 3 cells become 6 rows of 6 cells, and DrawDdjk
			// draws cells 0–2 under the first title and cells 3–5 under the second.
			L2HqDwRect = new String[tmp.length / 2][tmp[0].length * 2];
		}
		catch (Exception e)
		{
		}

		QuoteDwRectColor = new int[tmp.length / 2][tmp[0].length * 2];

		for (i = 0; i < tmp.length / 2; i++)
		{
			for (j = 0; j < tmp[i].length; j++)
			{
				L2HqDwRect[i][j] = tmp[i][j];
				L2HqDwRect[i][tmp[i].length + j] = tmp[tmp.length / 2 + i][j];
				// Row 0 and every cell after the first take the fixed color -22016; only the first
				// cell of later rows uses fontColor. Each color is mirrored into the right half.
				QuoteDwRectColor[i][j + tmp[i].length] = QuoteDwRectColor[i][j] = i == 0 || j != 0 ? -22016 : fontColor;
			}
		}
		// m_nAnsCount now counts the joined rows.
		pageInfo.m_nAnsCount /= 2;

		// 大笔监控
		int m_nMax = req.Ans.GetInt("MaxCount");

		// Detail rows are replaced only when MaxCount is positive, and m_nMaxCount accumulates
		// across answers.
		if (m_nMax > 0)
		{
			pageInfo.m_nMaxCount += m_nMax;

			tString = req.Ans.GetString("Level2Bin");

			pageInfo.m_pDwRect = Req.parseDealInfo(tString, m_nMax);

			int[] Colors = new int[pageInfo.m_pDwRect.length];

			for (i = 0; i < Colors.length; i++)
			{
				Colors[i] = fontColor;
			}

			byte[] bytes = req.Ans.GetBytes("BinData");
			if (bytes != null)
				bytes = Base64.decode(bytes, 0, bytes.length, Base64.DEFAULT);
			int nLen = bytes == null ? -1 : bytes.length;

			if (nLen > 0)
			{
				int nIndex = 0;
				// The first two bytes combine as b0 × 100 + b1. Then one byte per detail row, in
				// order, is read as that row's code, and the codes are handed to rgb.
				int UserStockTime = req.getInt(bytes, nIndex++, 1) * 100 + req.getInt(bytes, nIndex++, 1);

				for (i = 0; i < Colors.length; i++)
				{
					Colors[i] = req.getInt(bytes, nIndex++, 1);
				}
				rgb(Colors);
			}
		}

		// Same AccountIndex handling as getHtscZjlx and the 20119 error path.
		int nError = req.Ans.GetInt("AccountIndex");

		if (record.m_bShowNewHq && nError > 0)
		{
			record.getLonNow(req, m_byteStockType);
		}

		return true;
	}

	private boolean getHtscZjlx(Req req) throws Exception
	{
		// ErrorNo carries the Grid row count. The market number from the answer replaces
		// m_byteStockType, which the getLonNow call below receives.
		pageInfo.m_nAnsCount = req.Ans.GetInt("ErrorNo");
		String tString = req.Ans.GetString("Grid");
		pageInfo.m_pDwRect = Req.parseDealInfo(tString, pageInfo.m_nAnsCount);
		m_byteStockType = req.Ans.GetInt("NewMarketNo");
		int nError = req.Ans.GetInt("AccountIndex");
		if (record.m_bShowNewHq && nError > 0)
		{
			record.getLonNow(req, m_byteStockType);
		}
		return true;
	}

	@Override
	public synchronized void getData(Req req) throws Exception
	{
		// When reReq() returns true, the answer is dropped without parsing.
		if (reReq())
			return;

		// 十档数据不完整时不计算列宽
		boolean bCalcWidth = true;
		switch (req.action)
		{
			case 43:
				// Short-circuit order matters: getL2LonNow runs only after getLonNow succeeds with
				// level2 on. Any failure triggers setColCount and skips the width calculation for
				// this answer.
				if (!(getLonNow(req) && level2 && getL2LonNow(req)))
				{
					setColCount();
					bCalcWidth = false;
					break;
				}
				// Phone builds the superclass QuoteDwRect table that Draw_Phone_Sdhq reads; pad
				// builds the 37-row L2HqDwRect that Draw_pad_Sdhq reads.
				if (Rc.cfg.IsPhone)
				{
					super.initData();
				}
				else
				{
					initPadDw();
				}
				break;

			case 20119:
				getDdjk2013(req);
				break;
			// After parsing, control continues into default, which does nothing.
			case 20130:
				getHtscZjlx(req);
			default:
				break;
		}

		if (bCalcWidth)
		{
			// dwWidth lists every column's width, while dwDrawWidth is the slice from celstart
			// that fits the body.
			if (L2HqDwRect != null)
				dwWidth = getWidth(L2HqDwRect);
			if (dwWidth != null)
				dwDrawWidth = getWidth(dwWidth);
		}

		// On pad the timer starts here once data arrives; on phone it starts in the constructor
		// and in createBackReq.
		if (RefreshTimer == null && Rc.cfg.IsPhone == false && Rc.CanRefreshTimer(pageInfo.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);

		dealAfterGetData(req);
	}

	/**
	 * 将string[]按画面宽度拼接成多行的vector*
	 * 
	 * @return Vector<String>
	 */
	private Vector<String> StringToVector(String[] t)
	{
		// Greedy line wrap: each entry plus a space joins the current line, and when the measured
		// line + 6 would exceed the body width, the current line is flushed first. Example: body
		// 100 with entries 30 wide including the space gives lines of three entries (90 + 6 = 96),
		// and the fourth starts a new line. Null or empty input gives an empty vector.
		Vector<String> v;
		// 如果为空或长度为0，返回空的Vector
		if (t == null || t.length == 0)
		{
			v = new Vector<String>();
		}
		else
		{
			v = new Vector<String>();
			float nWidth = 0;
			String tmp = "";
			for (int i = 0; i < t.length; i++)
			{
				nWidth = getStringWidth(tmp + t[i] + " ") + 6.0f;
				if (nWidth > GetBodyWidth()) // 加上当前数据后超出画面宽度，先将已拼好的一行加入
				{
					v.addElement(tmp);
					tmp = "";
				}
				tmp += (t[i] + " ");

			}
			if (!tmp.equals(""))
				v.addElement(tmp);
		}
		return v;
	}

	/**
	 * Starting at celstart, adds column widths until one would exceed the body width. celend
	 * becomes the last column that fits and islr false; if all remaining columns fit, celend is
	 * the last column and islr true. The leftover width is shared equally, minus 3 each. Example:
	 * widths 50, 60, 70 in body 200 sum to 180, so each gains (200 − 180) / 3 − 3 = 3, giving 53,
	 * 63, 73.
	 */
	private int[] getWidth(int[] tmp)
	{
		int n = 0;
		islr = true;
		for (int i = celstart; i < tmp.length; i++)
		{
			n += tmp[i];
			if (n > GetBodyWidth())
			{
				celend = i - 1;
				islr = false;
				// The overflowing column is removed from the sum, so the leftover counts only
				// visible columns.
				n -= tmp[i];
				break;
			}
		}
		if (islr)// 如果当前列数显示真在边缘，则右边边缘就在末尾
		{
			celend = tmp.length - 1;
		}
		int[] t = new int[celend - celstart + 1];
		n = (GetBodyWidth() - n) / t.length - 3;
		for (int i = 0; i < t.length; i++)
		{
			t[i] = tmp[celstart + i] + n;
		}

		return t;
	}

	/**
	 * 计算二维数组中每列的宽度
	 * 
	 * */
	private int[] getWidth(String[][] tmp)
	{
		if (tmp == null)
			return null;
		// The column count comes from row 0. Each column's width is its widest text + 6, and null
		// cells count as 0.
		int[] t = new int[tmp[0].length];
		for (int j = 0; j < t.length; j++)
		{
			t[j] = 0;
			for (int i = 0; i < tmp.length; i++)
			{
				int width = tmp[i][j] == null ? 0 : ((int) getStringWidth(tmp[i][j]) + 6);
				if (t[j] < width)
					t[j] = width;
			}
		}
		return t;
	}

	/**
	 * 准备发送请求前的数据 *
	 * 
	 * @return byte[] 将要发送数据的字节流
	 * @throws Exception
	 */
	@Override
	public byte[] setData(Req req) throws Exception
	{
		// Action 43 is encoded by the superclass. The other three fill named fields on req and
		// return null, and unlisted actions also get null.
		byte[] b = null;
		switch (req.action)
		{
			case 43:
				b = super.setData(req);
				break;
			case 20115:// 买卖队列
				b = setMmdl(req);
				break;
			case 20119:// 大单监控
				b = setDdjk(req);
				break;
			case 20130:
				b = setHtscZjlx(req);
				break;
		}

		return b;
	}

	/**
	 * 准备发送指令的数据-买卖队列 *
	 * 
	 * @return byte[] 将要发送数据的字节流
	 * @throws Exception
	 */
	private byte[] setMmdl(Req req) throws Exception
	{
		try
		{
			// Sends the current stock code, an empty Level, record's account value and FormBase's
			// market number; exceptions are logged, not rethrown.
			req.addFunction();
			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("Level", "");
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", FormBase.m_byteStockType + "");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;

	}

	/**
	 * 准备发送指令的数据-大单监控 *
	 * 
	 * @return byte[] 将要发送数据的字节流
	 * @throws Exception
	 */
	private byte[] setDdjk(Req req) throws Exception
	{
		try
		{
			req.addFunction();

			req.SetString("StockCode", m_CurrStockCode);
			// MaxCount asks for as many detail rows as the body shows.
			req.SetString("MaxCount", GetBodyLineCount() + "");
			req.SetString("DeviceType", "0");
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", FormBase.m_byteStockType + "");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	/**
	 * 准备发送指令的数据 *
	 * 
	 * @return byte[] 将要发送数据的字节流
	 * @throws Exception
	 */
	private byte[] setHtscZjlx(Req req) throws Exception
	{
		try
		{
			req.addFunction();

			req.SetString("StockCode", m_CurrStockCode);
			req.SetString("DeviceType", "0");
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo", FormBase.m_byteStockType + "");
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	// 整理数据
	private void initPadDw()
	{
		// Builds the 37×3 pad table: rows 0–9 are labeled 卖十 down to 卖一, rows 10–19 买一 to 买十, and
		// rows 20–35 hold summary values in column 2. Every cell starts blank in fontColor, and
		// row 36 stays blank.
		L2HqDwRect = new String[37][3];
		QuoteDwRectColor = new int[L2HqDwRect.length][L2HqDwRect[0].length];
		for (int i = 0; i < QuoteDwRectColor.length; i++)
		{
			for (int j = 0; j < QuoteDwRectColor[i].length; j++)
			{
				QuoteDwRectColor[i][j] = fontColor;
				L2HqDwRect[i][j] = "";
			}
		}

		// Prices are colored against NewHqData[0], the value shown below as 昨收.
		long Close_p = NewHqData[0];

		// 买卖档位标签
		int i = 0;// 行

		L2HqDwRect[i++][0] = "卖十";
		L2HqDwRect[i++][0] = "卖九";
		L2HqDwRect[i++][0] = "卖八";
		L2HqDwRect[i++][0] = "卖七";
		L2HqDwRect[i++][0] = "卖六";
		L2HqDwRect[i++][0] = "卖五";
		L2HqDwRect[i++][0] = "卖四";
		L2HqDwRect[i++][0] = "卖三";
		L2HqDwRect[i++][0] = "卖二";
		L2HqDwRect[i++][0] = "卖一";

		i = 19;
		L2HqDwRect[i--][0] = "买十";
		L2HqDwRect[i--][0] = "买九";
		L2HqDwRect[i--][0] = "买八";
		L2HqDwRect[i--][0] = "买七";
		L2HqDwRect[i--][0] = "买六";
		L2HqDwRect[i--][0] = "买五";
		L2HqDwRect[i--][0] = "买四";
		L2HqDwRect[i--][0] = "买三";
		L2HqDwRect[i--][0] = "买二";
		L2HqDwRect[i--][0] = "买一";

		// level2HQ holds price/volume pairs. Entries 0–9 fill rows 15–19 going down, and nIndex
		// advances twice per row.
		i = 15;// 行

		// 买六至买十的报价
		for (int nIndex = 0; nIndex < 10;)
		{
			L2HqDwRect[i][1] = Pub.ToFloatString(level2HQ[nIndex], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[i][1] = Pub.GetUpDownColor(level2HQ[nIndex++], Close_p);
			L2HqDwRect[i][2] = Long.toString(level2HQ[nIndex++] / 100);
			QuoteDwRectColor[i++][2] = -22016;

		}
		// 卖六至卖十的报价
		i = 4;
		// Entries 10–19 walk backwards from row 4, so the pair after 卖五 (row 5) lands in row 4 and
		// the last pair in row 0.
		for (int nIndex = 10; nIndex < 20;)
		{
			L2HqDwRect[i][1] = Pub.ToFloatString(level2HQ[nIndex], false, true, m_nPointSize, m_byteStockType);
			QuoteDwRectColor[i][1] = Pub.GetUpDownColor(level2HQ[nIndex++], Close_p);
			L2HqDwRect[i][2] = Long.toString(level2HQ[nIndex++] / 100);
			QuoteDwRectColor[i--][2] = -22016;

		}

		// 卖五至买五的报价
		i = 5;

		// Rows 5–14 come from fixed NewHqData slots, each price followed by its volume divided by
		// 100.
		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[25], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[25], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[26] / 100);
		QuoteDwRectColor[i++][2] = -22016;

		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[23], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[23], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[24] / 100);
		QuoteDwRectColor[i++][2] = -22016;

		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[17], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[17], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[18] / 100);
		QuoteDwRectColor[i++][2] = -22016;

		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[15], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[15], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[16] / 100);
		QuoteDwRectColor[i++][2] = -22016;

		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[13], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[13], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[14] / 100);
		QuoteDwRectColor[i++][2] = -22016;

		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[7], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[7], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[8] / 100);
		QuoteDwRectColor[i++][2] = -22016;

		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[9], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[9], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[10] / 100);
		QuoteDwRectColor[i++][2] = -22016;

		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[11], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[11], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[12] / 100);
		QuoteDwRectColor[i++][2] = -22016;

		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[19], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[19], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[20] / 100);
		QuoteDwRectColor[i++][2] = -22016;

		L2HqDwRect[i][1] = Pub.ToFloatString(NewHqData[21], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i][1] = Pub.GetUpDownColor(NewHqData[21], Close_p);
		L2HqDwRect[i][2] = Long.toString(NewHqData[22] / 100);
		QuoteDwRectColor[i++][2] = -22016;

		// 最新等行情值
		i = 20;
		// 最新
		L2HqDwRect[i][0] = "最新";
		QuoteDwRectColor[i][0] = fontColor;
		// Summary rows put the label in column 0 and the value in column 2; column 1 stays empty.
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[4], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[4], Close_p);
		L2HqDwRect[i][0] = "涨跌";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[29], false, false, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[29], 0);
		// 幅度
		L2HqDwRect[i][0] = "幅度";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.GetPercent(NewHqData[30], 10000, false);
		QuoteDwRectColor[i++][2] = QuoteDwRectColor[22][1];
		// 换手
		L2HqDwRect[i][0] = "换手";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.GetPercent(NewHqData[34], 10000, false);
		QuoteDwRectColor[i++][2] = -22016;
		// 现手
		L2HqDwRect[i][0] = "现手";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Long.toString(NewHqData[27] / 100);
		QuoteDwRectColor[i++][2] = -22016;
		// 总手
		L2HqDwRect[i][0] = "总手";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Long.toString(NewHqData[5] / 100);
		QuoteDwRectColor[i++][2] = -22016;
		// 总额
		L2HqDwRect[i][0] = "总额";
		QuoteDwRectColor[i][0] = fontColor;
		// The amount is divided by 10 before price-style formatting.
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[6] / 10, false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i++][2] = -15597569;

		// 均价
		L2HqDwRect[i][0] = "均价";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[28], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[28], Close_p);

		// 开盘
		L2HqDwRect[i][0] = "开盘";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[1], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[1], Close_p);

		// 昨收
		L2HqDwRect[i][0] = "昨收";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[0], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[0], Close_p);

		// 最高
		L2HqDwRect[i][0] = "最高";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[2], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[2], Close_p);

		// 最低
		L2HqDwRect[i][0] = "最低";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.ToFloatString(NewHqData[3], false, true, m_nPointSize, m_byteStockType);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[3], Close_p);

		// 直接算出买和卖的值,并且计算相差的委比与委差
		long buy = NewHqData[8] + NewHqData[10] + NewHqData[12] + NewHqData[20] + NewHqData[22] + level2HQ[1] + level2HQ[3]
				+ level2HQ[5] + level2HQ[7] + level2HQ[9];
		long sell = NewHqData[14] + NewHqData[16] + NewHqData[18] + NewHqData[24] + NewHqData[26] + level2HQ[11]
				+ level2HQ[13] + level2HQ[15] + level2HQ[17] + level2HQ[19];
		// The bid total adds five NewHqData volumes and the odd level2HQ entries 1–9, and the ask
		// total adds five others and entries 11–19. When both totals are zero, NewHqData[31] keeps
		// its previous value.
		if (buy + sell != 0)
		{
			// The ratio is scaled by 10000 for GetPercent. With a difference over 10000, the sum
			// must exceed 10000, so dividing it by 100 leaves a divisor of at least 100 and the
			// numerator is multiplied by 100 instead of 10000. Example: 30000 and 10000 give 20000
			// × 100 / 400 = 5000, shown as 50.00%; 300 and 100 give 200 × 10000 / 400 = 5000.
			if (Math.abs(buy - sell) > 10000)
				NewHqData[31] = (buy - sell) * 100 / ((buy + sell) / 100);
			else
				NewHqData[31] = ((buy - sell) * 1000 * 10) / (buy + sell);
		}
		// 委差,不用再除以100了
		NewHqData[32] = (buy - sell);

		// 振幅
		if (NewHqData[0] != 0)
			NewHqData[33] = ((NewHqData[2] - NewHqData[3]) * 1000 * 10) / NewHqData[0];
		// 委比
		L2HqDwRect[i][0] = "委比";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Pub.GetPercent(NewHqData[31], 10000, false);
		QuoteDwRectColor[i++][2] = Pub.GetUpDownColor(NewHqData[31], 0);
		// 委差
		L2HqDwRect[i][0] = "委差";
		QuoteDwRectColor[i][0] = fontColor;
		long chazhi = NewHqData[32];
		L2HqDwRect[i][2] = Long.toString(chazhi / 100);

		// 颜色取下一行第二列的颜色
		QuoteDwRectColor[i++][2] = QuoteDwRectColor[i][1];
		// 内盘
		L2HqDwRect[i][0] = "内盘";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Long.toString(NewHqData[35] / 100);
		QuoteDwRectColor[i++][2] = Pub.DownPriceColor;

		// 外盘
		L2HqDwRect[i][0] = "外盘";
		QuoteDwRectColor[i][0] = fontColor;
		L2HqDwRect[i][2] = Long.toString(NewHqData[36] / 100);
		// i is not advanced here, so it stays on row 35 for the width measurement below.
		QuoteDwRectColor[i][2] = Pub.UpPriceColor;

		// Pad only: checks whether summary rows 23–36 fit as two label/value pairs per line. All
		// four widths start at row 35's label width, even rows raise slot 3 and odd rows raise
		// slot 1. The spare width after 18 of margin, both values and two labels is split four
		// ways; a negative share sets m_bIssmall and leaves the widths unpadded.
		if (Rc.cfg.IsPhone == false)
		{
			m_pWidth = new int[4];
			Arrays.fill(m_pWidth, m_pGraphics.stringWidth(L2HqDwRect[i][0]));
			int tmp = m_pWidth[0] * 2;
			for (int k = 23; k < L2HqDwRect.length; k++)
			{
				int t = m_pGraphics.stringWidth(L2HqDwRect[k][2]);
				if (k % 2 == 0 && t > m_pWidth[3])
					m_pWidth[3] = t;
				else if (k % 2 > 0 && t > m_pWidth[1])
				{
					m_pWidth[1] = t;
				}
			}
			tmp = (GetBodyWidth() - 18 - m_pWidth[1] - m_pWidth[3] - tmp) / 4;
			m_bIssmall = tmp < 0 ? true : false;
			if (!m_bIssmall)
				for (int k = 0; k < m_pWidth.length; k++)
					m_pWidth[k] += tmp;
		}
	}

	/**
	 * 画面绘制方法 *
	 * 
	 */
	@Override
	public void onDraw(Canvas canvas)
	{
		// The canvas is attached to m_pGraphics and the body is cleared before any page-specific
		// drawing.
		m_pGraphics.SetCanvas(canvas);
		setGraphicsDefault();
		clearBody(true);

		if (level2 == false && pageInfo.m_nPageType == 1251)
		{
			super.onDraw(canvas);
			return;
		}

		// Any drawing exception is swallowed, leaving whatever was drawn so far.
		try
		{
			switch (pageInfo.m_nPageType)
			{
				case 1250:
					// Pages 1250–1252 draw nothing more until getData has produced the color table
					// and both width arrays.
					if (QuoteDwRectColor == null || dwWidth == null || dwDrawWidth == null)
						return;
					if (Rc.cfg.IsPhone)
						Draw_new_phone_mmdl(m_pGraphics);
					else
						Draw_pad_mmdl(m_pGraphics);
					break;
				case 1251:
					if (QuoteDwRectColor == null || dwWidth == null || dwDrawWidth == null)
						return;
					if (!Rc.cfg.IsPhone)
						clearBody(true);
					// Hit rectangles are cleared before each frame and only the draw routines
					// recreate rTradeBuy and rTradeSell, so taps only hit areas drawn this time.
					rSelfBtn = null;
					rTradeBuy = null;
					rTradeSell = null;
					if (Rc.cfg.IsPhone)
						Draw_Phone_Sdhq(m_pGraphics);
					else
						Draw_pad_Sdhq(m_pGraphics, 0, 0, L2HqDwRect.length, L2HqDwRect);
					break;

				case 1252:
					if (QuoteDwRectColor == null || dwWidth == null || dwDrawWidth == null)
						return;
					DrawDdjk(m_pGraphics);
					break;
				case 1258:
					DrawHtscZjlx(m_pGraphics);
					break;
			}
		}
		catch (Exception e)
		{
		}

	}

	/**
	 * 绘制按钮相应 *
	 * 
	 * @param hs
	 */
	@Override
	public void onbtnClicked(Button hs)
	{
		// Actions 1002 and 1021 switch pages, 1100 and 1101 act as up/down keys, and all others go
		// to the superclass.
		switch (hs.m_nAcrion)
		{
			case 1002:
			case 1021:
				ChangePage(hs.m_nAcrion, false);
				break;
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
	 * 画面触摸消息处理 *
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only events the superclass accepts are handled. m_bMotion, set by vertical moves,
		// suppresses tap handling on that gesture's up event.
		if (super.onTouchEvent(event))
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_UP:
					m_nTouchDeltaX = 0;
					m_nTouchDeltaY = 0;
					// The gesture's down time identifies this tap.
					m_NowUpTime = event.getDownTime();
					if (m_bMotion == false)
					{
						// A tap on the self-stock rect toggles membership using the existence
						// check, then rebuilds the button and repaints.
						if (rSelfBtn != null && rSelfBtn.PtInRect((int) event.getX(), (int) event.getY()))
						{
							StockStruct st = new StockStruct(m_StockName, m_StockCode, m_byteStockType);
							boolean bExist = record.ExistLocalSelfStock(st);
							record.EditLocalSelfStock(bExist, st);
							newSelfBrn();
							repaint();
						}
						else if (rTradeBuy != null && rTradeBuy.PtInRect((int) event.getX(), (int) event.getY()))
						{
							// Trade areas need a double tap: the previous tap time must be set,
							// must differ from this one (so one gesture is not counted twice), and
							// must lie under 500 ms before this down time. Pad view groups switch
							// to trading directly; others change to page 2103 for buy or 2104 for
							// sell.
							if (m_preUpTime != 0 && m_preUpTime != m_NowUpTime && event.getDownTime() - m_preUpTime < 500)
							{
								ViewGroupBase pvg = record.getViewGroup(m_pView);
								if (pvg instanceof PadViewGroup)
									((PadViewGroup) pvg).ChangeToTradeBuy();
								else
									ChangePage(2103, false);
							}
							// Stored for every tap in the area, so the next tap is compared with
							// this one.
							m_preUpTime = m_NowUpTime;
						}
						else if (rTradeSell != null && rTradeSell.PtInRect((int) event.getX(), (int) event.getY()))
						{
							if (m_preUpTime != 0 && m_preUpTime != m_NowUpTime && event.getDownTime() - m_preUpTime < 500)
							{
								ViewGroupBase pvg = record.getViewGroup(m_pView);
								if (pvg instanceof PadViewGroup)
									((PadViewGroup) pvg).ChangeToTradeSell();
								else
									ChangePage(2104, false);
							}
							m_preUpTime = m_NowUpTime;
						}
					}
					m_bMotion = false;
					break;
				case MotionEvent.ACTION_MOVE:
					if (this.isVerticalMotion())
						m_bMotion = true;
					break;
			}
			return true;
		}

		return false;
	}

	/**
	 * 画面上的触摸事件实现类 *
	 * 
	 */
	@Override
	public void pointerPressed(int x, int y)
	{
		// On every other page presses do nothing here.
		if (level2 == false && pageInfo.m_nPageType == 1251)
			super.pointerPressed(x, y);
	}

	/**
	 * 根据按键设置画面属性 *
	 * 
	 */
	@Override
	public void keyPressedStock(int keyCode)
	{
		// Non-level-2 page 1251 uses the superclass keys. The rest page with wrap-around: with 3
		// pages, index 0 up goes to 2 and index 2 down goes to 0.
		if (level2 == false && pageInfo.m_nPageType == 1251)
			super.keyPressedStock(keyCode);
		else
		{
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
					BackPage();
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					pageInfo.m_nPageIndex--;
					if (pageInfo.m_nPageIndex < 0)
					{
						pageInfo.m_nPageIndex = pageInfo.m_nPageCount - 1;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					pageInfo.m_nPageIndex++;
					if (pageInfo.m_nPageIndex >= pageInfo.m_nPageCount)
					{
						pageInfo.m_nPageIndex = 0;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// Left scrolling stops at column 0 and recomputes the visible slice.
					celstart--;
					if (celstart < 0)
						celstart = 0;
					dwDrawWidth = getWidth(dwWidth);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					// Right scrolling happens only when columns lie beyond the right edge.
					// celstart wraps to 0 if the last column was already visible or celstart
					// passes the end.
					if (!islr)// 如果左右滑动到头 则列表置0
					{
						celstart++;
						if (celend == dwWidth.length - 1 || celstart >= dwWidth.length)
							celstart = 0;
						dwDrawWidth = getWidth(dwWidth);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 页面初始化方法，初始化显示数据 *
	 * 
	 */
	@Override
	public void onInit()
	{
		// Placeholder tables of labels and dashes, shown until the first answer; pages not listed
		// keep their previous table.
		switch (pageInfo.m_nPageType)
		{
			case 1250:// 买卖队列
				L2HqDwRect = new String[][] { { "总买:", "", "均价:", "" }, { "单差:", "", "", "" }, { "总卖:", "", "均价:", "" }, { "买一", "", "手", "笔" }, { "卖一", "", "手", "笔" } };
				buy = new String[] { "" };
				buy_draw = StringToVector(buy);

				sell = new String[] { "" };
				sell_draw = StringToVector(sell);
				break;
			case 1251:// 十档行情
				L2HqDwRect = new String[][] { { "", "买盘", "", "卖盘", "" }, { "-.-", "--", "一", "-.-", "--" }, { "-.-", "--", "二", "-.-", "--" }, { "-.-", "--", "三", "-.-", "--" },
						{ "-.-", "--", "四", "-.-", "--" }, { "-.-", "--", "五", "-.-", "--" }, { "-.-", "--", "六", "-.-", "--" }, { "-.-", "--", "七", "-.-", "--" },
						{ "-.-", "--", "八", "-.-", "--" }, { "-.-", "--", "九", "-.-", "--" }, { "-.-", "--", "十", "-.-", "--" }, { "最新", "--", "", "现手", "--" },
						{ "均价", "--", "", "总手", "--" }, { "涨跌", "--", "", "总额", "--" }, { "幅度", "--", "", "换手", "--" }, { "开盘", "--", "", "昨收", "-.-" },
						{ "最高", "--", "", "最低", "-.-" }, { "委比", "--", "", "委差", "--" }, { "内盘", "--", "", "外盘", "--" } };
				break;
			case 1252:// 大单监控
				L2HqDwRect = new String[][] { { "", "总买", "", "", "总卖", "" }, { "共", "--", "--%", "共", "--", "--%" }, { "特大", "--", "--%", "特大", "--", "--%" }, { "大单", "--", "--%", "大单", "--", "--%" },
						{ "中单", "--", "--%", "中单", "--", "--%" }, { "小单", "--", "--%", "小单", "--", "--%" }, { "大笔买入", "0", "", "", "特大被动买", "405手" }, { "大笔卖出", "0", "", "", "特大主动买", "405手" },
						{ "急速拉升", "0", "", "", "特大被动买", "405手" }, { "猛烈打压", "0", "", "", "特大主动卖", "405手" }, { "特大主动买", "0", "1553手", "", "特大被动买", "405手" }, { "特大主动卖", "0", "", "", "特大被动买", "405手" },
						{ "特大被动买", "0", "", "", "特大被动买", "405手" }, { "特大被动卖", "0", "", "", "特大被动卖", "405手" }, { "特大挂买", "0", "", "", "特大被动买", "405手" }, { "特大挂卖", "0", "", "", "特大挂卖", "405手" },
						{ "拖拉机挂买", "0", "", "", "特大挂卖", "405手" }, { "拖拉机挂卖", "0", "", "", "拖拉机挂卖", "405手" } };
				break;
			default:
				break;
		}
	}

	/**
	 * 将服务器请求来的数据显示画面上 *
	 * 
	 */
	@Override
	public void initData()
	{
		// Non-level-2 page 1251 delegates fully. Otherwise the sending flag is cleared, the scroll
		// range is recomputed from the new data, and the title is set only when record allows it
		// for this request.
		if (level2 == false && pageInfo.m_nPageType == 1251)
		{
			super.initData();
			return;
		}

		m_bHaveSending = false;
		// 重置显示滚动区域范围
		setScrollRect();
		if (record.IsCanSetTitle(pageInfo.m_nPageType, m_pReq))
			setTitle();
	}

	public synchronized void Draw_Phone_Sdhq(Graphics g)
	{
		// Reads the superclass QuoteDwRect and QuoteDwRectColor with the first index as the
		// column: [0] at X3 or X1, [1] at X5, [2] at X4 or X2.
		if (QuoteDwRect == null || QuoteDwRect[0] == null)
			return;
		int nDeltaX = 0;
		int nDeltaY = 0;
		int Y = nDeltaY - goScrollViewDeltaY();

		// Positions fall on fifths of the body width: X1 at 3, X2 at one fifth, X3 at two fifths,
		// X5 at three fifths, and X4, right-aligned, 6 from the right edge.
		int nEcery = GetBodyWidth() / 5;

		int X1 = nDeltaX + 3;
		int X2 = nDeltaX + nEcery;
		int X3 = nDeltaX + nEcery * 2;
		int X4 = nDeltaX + (GetBodyWidth() - 6);
		int X5 = nDeltaX + nEcery * 3;

		int ColIndex3 = 2 + ColIndex * (ColCount - 1);

		int ii = QuoteDwRect.length - 1;

		if (ColCount == 3 && ColIndex3 > ii)
		{

		}

		try
		{
			// 数据绘制
			int nlineheight;
			int onerowcolcount = QuoteDwRect[0] != null ? QuoteDwRect[0].length : 0;

			setTrendStringStyle();
			nlineheight = getTrendStringLineHeight() + 6;

			int m_ntotalPadding = 0;

			int index = 0;
			for (int i = 0; i < 100; i++)
			{
				int yt = (i + 1) * nlineheight + Y + m_ntotalPadding;

				// With fewer than 37 items every row is skipped, so nothing is drawn.
				if (onerowcolcount < 37)
					continue;

				if (i == 0)
				{
					// Row 0 first draws the latest-price block, restores the text style and resets
					// yt to the first line before drawing item 27.
					DrawPhoneNewPrice(g, yt, Y, X3, nlineheight);
					setTrendStringStyle();
					yt = Y + nlineheight;

					g.setColor(QuoteDwRectColor[0][i + 27]);
					g.drawString(QuoteDwRect[0][i + 27], X3, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 27]);
					g.drawString(QuoteDwRect[1][i + 27], X5, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][i + 27]);
					g.drawString(QuoteDwRect[2][i + 27], X4, yt, Paint.Align.RIGHT);

				}
				else if (i == 1)
				{

					g.setColor(QuoteDwRectColor[0][i + 27]);
					g.drawString(QuoteDwRect[0][i + 27], X3, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 27]);
					g.drawString(QuoteDwRect[1][i + 27], X5, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][i + 27]);
					g.drawString(QuoteDwRect[2][i + 27], X4, yt, Paint.Align.RIGHT);
				}
				else if (i == 2)
				{

					g.setColor(QuoteDwRectColor[2][2]);
					g.drawString(QuoteDwRect[2][2], X1, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][3]);
					g.drawString(QuoteDwRect[2][3], X2, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[0][i + 27]);
					g.drawString(QuoteDwRect[0][i + 27], X3, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 27]);
					g.drawString(QuoteDwRect[1][i + 27], X5, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][i + 27]);
					g.drawString(QuoteDwRect[2][i + 27], X4, yt, Paint.Align.RIGHT);
				}
				else if (i < 5)
				{
					// The left pair shows items i + 1 on rows 3–15, and row 2 shows [2][2] and
					// [2][3] there. From row 16 on, i + 1 < 17 fails, so the remaining rows up to
					// 99 draw nothing.
					if (i + 1 < 17)
					{
						g.setColor(QuoteDwRectColor[0][i + 1]);
						g.drawString(QuoteDwRect[0][i + 1], X1, yt, Paint.Align.LEFT);

						g.setColor(QuoteDwRectColor[2][i + 1]);
						g.drawString(QuoteDwRect[2][i + 1], X2, yt, Paint.Align.LEFT);
					}

					g.setColor(QuoteDwRectColor[0][i + 27]);
					g.drawString(QuoteDwRect[0][i + 27], X3, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 27]);
					g.drawString(QuoteDwRect[1][i + 27], X5, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][i + 27]);
					g.drawString(QuoteDwRect[2][i + 27], X4, yt, Paint.Align.RIGHT);
				}
				else if (i < 10)
				{

					if (i + 1 < 17)
					{
						g.setColor(QuoteDwRectColor[0][i + 1]);
						g.drawString(QuoteDwRect[0][i + 1], X1, yt, Paint.Align.LEFT);

						g.setColor(QuoteDwRectColor[2][i + 1]);
						g.drawString(QuoteDwRect[2][i + 1], X2, yt, Paint.Align.LEFT);
					}

					// Rows 5–14 draw items i + 12, that is 17 to 26; rows 0–4 used items 27 to 31.
					g.setColor(QuoteDwRectColor[0][i + 17 - 5]);
					g.drawString(QuoteDwRect[0][i + 17 - 5], X3, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 17 - 5]);
					g.drawString(QuoteDwRect[1][i + 17 - 5], X5, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][i + 17 - 5]);
					g.drawString(QuoteDwRect[2][i + 17 - 5], X4, yt, Paint.Align.RIGHT);

					if (i == 9)
					{
						// Row 9 closes the buy hit area from the table top and draws a separator 6
						// below the row.
						rTradeBuy = new CRect(X3, nDeltaY - goScrollViewDeltaY(), GetBodyWidth(), yt);
						g.setColor(-13948117);
						g.drawLine(X3, yt + 6, GetBodyWidth() - 3, yt + 6);
					}
				}
				else if (i < 15)
				{
					if (i + 1 < 17)
					{
						g.setColor(QuoteDwRectColor[0][i + 1]);
						g.drawString(QuoteDwRect[0][i + 1], X1, yt, Paint.Align.LEFT);

						g.setColor(QuoteDwRectColor[2][i + 1]);
						g.drawString(QuoteDwRect[2][i + 1], X2, yt, Paint.Align.LEFT);
					}
					g.setColor(QuoteDwRectColor[0][i + 17 - 5]);
					g.drawString(QuoteDwRect[0][i + 17 - 5], X3, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 17 - 5]);
					g.drawString(QuoteDwRect[1][i + 17 - 5], X5, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][i + 17 - 5]);
					g.drawString(QuoteDwRect[2][i + 17 - 5], X4, yt, Paint.Align.RIGHT);
				}
				else if (i < 20)
				{
					if (i == 15)
						index = i;
					if (i + 1 < 17)
					{
						g.setColor(QuoteDwRectColor[0][i + 1]);
						g.drawString(QuoteDwRect[0][i + 1], X1, yt, Paint.Align.LEFT);

						g.setColor(QuoteDwRectColor[2][i + 1]);
						g.drawString(QuoteDwRect[2][i + 1], X2, yt, Paint.Align.LEFT);
					}

					// Rows 15–19 draw items in descending order: index starts at 15 and grows by 2
					// per row, so i + 36 − index gives 36, 35, 34, 33, 32.
					g.setColor(QuoteDwRectColor[0][i + 36 - index]);
					g.drawString(QuoteDwRect[0][i + 36 - index], X3, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[1][i + 36 - index]);
					g.drawString(QuoteDwRect[1][i + 36 - index], X5, yt, Paint.Align.LEFT);

					g.setColor(QuoteDwRectColor[2][i + 36 - index]);
					g.drawString(QuoteDwRect[2][i + 36 - index], X4, yt, Paint.Align.RIGHT);
					index += 2;
					// Row 19 closes the sell hit area, which starts where the buy area ends.
					if (i == 19)
						rTradeSell = new CRect(X3, rTradeBuy.bottom, GetBodyWidth(), yt);
				}
				else
				{
					if (i + 1 < 17)
					{
						g.setColor(QuoteDwRectColor[0][i + 1]);
						g.drawString(QuoteDwRect[0][i + 1], X1, yt, Paint.Align.LEFT);

						g.setColor(QuoteDwRectColor[2][i + 1]);
						g.drawString(QuoteDwRect[2][i + 1], X2, yt, Paint.Align.LEFT);
					}
				}
				// Each row adds m_nyPadding to the offset of the rows after it.
				m_ntotalPadding += m_nyPadding;
			}
		}
		catch (Exception e)
		{
		}

	}

	/**
	 * Draws the 37-row pad table from initPadDw and returns the y below the last drawn row.
	 */
	private synchronized int Draw_pad_Sdhq(Graphics g, int y, int start, int count, String[][] dwRect)
	{
		int xpos1 = 0, xpos2 = 0, xpos3 = 0;
		if (!Rc.cfg.IsPhone)
		{
			xpos1 = 6;
			xpos2 = GetBodyWidth() * 3 / 5;
			xpos3 = GetBodyWidth() - 6;
		}
		int cuy = 0;
		int y_off = y + (0 - goScrollViewDeltaY() + cuy);

		if (!Rc.cfg.IsPhone)
		{
			drawPadQuotePriceBoder(g, 3, 0);
		}

		int x = 0;
		int y_diff = y_off;
		int x1 = x;
		// The top block shows the values of rows 20–22 (最新, 涨跌, 幅度) in row 20's color. Its result
		// gives extra padding, capped at 6, and the offset where the table starts.
		int[] topRect = DrawTop(g, dwRect[20][2], dwRect[21][2], dwRect[22][2], QuoteDwRectColor[20][2], x + 6, y_diff, 24);
		int m_nTrendLinePaddY = topRect[0] > 0 ? (topRect[0] > 6 ? 6 : topRect[0]) : 0;
		int nlineheight = getFontHeight() + m_nTrendLinePaddY;
		y = nlineheight + topRect[1];
		g.setColor(-13948117);
		g.drawLine(xpos1, y - getFontHeight(), xpos3, y - getFontHeight());
		int i = 0;
		// Normal mode draws rows 0–19 here. Small mode runs over every row and jumps from 20 to
		// 23, because rows 20–22 already appear in the top block.
		for (i = 0; i < (m_bIssmall ? dwRect.length : 20); i++)
		{
			if (i == 20)
				i += 3;
			x = 0;
			// Column 0 is left-aligned at 6, column 1 right-aligned at three fifths, and any later
			// column right-aligned 6 from the right edge. dwDrawWidth must cover celstart..celend.
			for (int j = celstart; j <= celend; j++)
			{
				g.setColor(QuoteDwRectColor[i][j]);
				int width = dwDrawWidth[j - celstart];
				switch (j)
				{
					case 0:
						x1 = xpos1;
						break;
					case 1:
						x1 = xpos2;
						break;
					default:
						x1 = xpos3;
						break;
				}
				g.drawString(dwRect[i][j], x1, y, j != 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);

				x += width;

			}

			// Rows 9 and 19 end the buy and sell hit areas and get separators.
			if (i == 9)
			{
				rTradeBuy = new CRect(0, 0 - goScrollViewDeltaY() + cuy, GetBodyWidth(), y);
				g.setColor(-13948117);
				g.drawLine(xpos1, y + m_nTrendLinePaddY, xpos3, y + m_nTrendLinePaddY);
			}
			else if (i == 19)
			{
				rTradeSell = new CRect(0, rTradeBuy.bottom, GetBodyWidth(), y);
				g.setColor(-13948117);
				g.drawLine(xpos1, y + m_nTrendLinePaddY, xpos3, y + m_nTrendLinePaddY);
			}

			y += nlineheight;

		}

		// Summary rows are drawn in pairs. An odd row starts a line at x = 6 using widths 0 and 1,
		// the following even row continues that line using widths 2 and 3, and only then does y
		// advance. Only columns 0 and 2 hold text.
		if (!m_bIssmall)
			// 单盘的
			for (i = 23; i < dwRect.length; i++)
			{
				if (i % 2 != 0)
					x1 = 6;
				for (int j = 0; j < 3; j += 2) // 单盘根据规则只会有三列中的0和2列
				{
					g.setColor(QuoteDwRectColor[i][j]);
					g.drawString(dwRect[i][j], x1, y, j > 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
					if (j == 0)
						x1 += (i % 2 != 0 ? (m_pWidth[0] + m_pWidth[1]) : (m_pWidth[2] + m_pWidth[3]));
				}
				x1 = x1 + 6;
				if (i % 2 == 0)
					y += nlineheight;
			}
		return y;
	}

	private synchronized void Draw_new_phone_mmdl(Graphics g)
	{
		// Left half: sell-one row, up to 9 sell-queue rows, buy-one row, up to 9 buy-queue rows.
		// Right half: ten-level labels and values. 20 lines in all.
		int WIDTH = GetBodyWidth() / 2;
		int yibiMaxWidth = (int) getStringWidth("88888");
		int biShu = WIDTH / yibiMaxWidth;
		// When the remainder exceeds half an entry, one more entry fits per row and the width
		// shrinks to fit exactly. Example: half width 240 and "88888" width 50 give 4 entries with
		// 40 > 25 left over, so 5 entries of 48.
		if (WIDTH % yibiMaxWidth > yibiMaxWidth / 2)
		{
			biShu++;
			yibiMaxWidth = WIDTH / biShu;
		}

		int lineHieght = getTrendStringLineHeight() + 3;
		int nLineCount = 20;
		int nBuyListCount = 9;
		int nSellListCount = 9;

		int y = 0;
		int x = 0;

		// 绘制表格边框
		setTrendImageStyle();
		g.setColor(-13948117);
		g.drawLine(m_pBodyRect.left + WIDTH - 1, 0, m_pBodyRect.left + WIDTH - 1, nLineCount * lineHieght);
		g.drawLine(0, 1, m_pBodyRect.Width(), 1);
		g.drawLine(0, nLineCount * lineHieght, m_pBodyRect.Width(), nLineCount * lineHieght);
		// 绘制卖一行
		setTrendStringStyle();
		x = 0;
		y += lineHieght;
		if (L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			String totalStr = "";
			for (int i = 0; i < L2HqDwRect[4].length; i++)
			{
				totalStr += L2HqDwRect[4][i];
			}
			int totalWidth = (int) getStringWidth(totalStr);
			// Spare width after all cell texts is shared equally between the cells.
			int nColWidth = (WIDTH - totalWidth) / (L2HqDwRect[4].length);
			for (int i = 0; i < L2HqDwRect[4].length; i++)
			{
				g.setColor(L2HqDwRectColor[4][i]);
				g.drawString(L2HqDwRect[4][i], x, y - 3, Paint.Align.LEFT);
				x += ((int) getStringWidth(L2HqDwRect[4][i])) + nColWidth;
			}
		}

		// 绘制卖盘队列
		setTrendImageStyle();
		g.setColor(-13948117);
		g.drawLine(0, y, WIDTH, y);
		setTrendStringStyle();
		x = 0;
		y += lineHieght;
		g.setColor(Pub.DownPriceColor);
		if (sell != null)
		{
			for (int i = 0; i < Math.min(nSellListCount * biShu, sell.length); i++)
			{
				x += (yibiMaxWidth - 3);
				g.drawString(sell[i], x, y - 3, Paint.Align.RIGHT);
				// Starts a new row after every biShu entries.
				if (i > 0 && ((i + 1) % biShu) == 0)
				{
					y += lineHieght;
					x = 0;
				}
			}
		}

		// 绘制买一行
		y = lineHieght * (1 + nSellListCount);
		setTrendImageStyle();
		g.setColor(-13948117);
		g.drawLine(0, y, WIDTH, y);

		setTrendStringStyle();
		x = 0;
		y += lineHieght;
		g.setColor(Pub.UpPriceColor);
		if (L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			String totalStr = "";
			for (int i = 0; i < L2HqDwRect[3].length; i++)
			{
				totalStr += L2HqDwRect[3][i];
			}
			int totalWidth = (int) getStringWidth(totalStr);
			int nColWidth = (WIDTH - totalWidth) / (L2HqDwRect[3].length);
			for (int i = 0; i < L2HqDwRect[3].length; i++)
			{
				g.setColor(L2HqDwRectColor[3][i]);
				g.drawString(L2HqDwRect[3][i], x, y - 3, Paint.Align.LEFT);
				x += ((int) getStringWidth(L2HqDwRect[3][i])) + nColWidth;
			}
		}

		// 绘制买盘队列
		setTrendImageStyle();
		g.setColor(-13948117);
		g.drawLine(0, y, WIDTH, y);
		setTrendStringStyle();
		x = 0;
		y += lineHieght;
		g.setColor(Pub.UpPriceColor);
		if (buy != null)
		{
			for (int i = 0; i < Math.min(nBuyListCount * biShu, buy.length); i++)
			{
				x += (yibiMaxWidth - 3);
				g.drawString(buy[i], x, y - 3, Paint.Align.RIGHT);
				if (i > 0 && ((i + 1) % biShu) == 0)
				{
					y += lineHieght;
					x = 0;
				}
			}
		}

		y = lineHieght * 10;

		setTrendImageStyle();
		g.setColor(-13948117);
		g.drawLine(0, y, WIDTH, y);

		if (QuoteDwRect != null)
		{
			// 右侧十档报价
			setTrendStringStyle();
			x = WIDTH;
			y = lineHieght;
			int nColWidth = WIDTH / 3;
			String[] sLable = { "卖十", "卖九", "卖八", "卖七", "卖六", "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五", "买六", "买七", "买八", "买九", "买十" };
			// Rows 0–19 of QuoteDwRect are read here as [row][price, volume], with a separator
			// after the tenth row.
			for (int i = 0; i < 20; i++)
			{
				g.setColor(QuoteDwRectColor[i][0]);
				g.drawString(sLable[i], x, y - 3, Paint.Align.LEFT);

				g.setColor(QuoteDwRectColor[i][1]);
				// Values starting with "-" are placeholders: prices show "--" and volumes "0".
				String s = QuoteDwRect[i][0].startsWith("-") ? "--" : QuoteDwRect[i][0];// 去除-.- --显示--
				int sx1 = x + nColWidth;
				int sy1 = y - 3;
				g.drawString(s, sx1, sy1, Paint.Align.LEFT);

				g.setColor(QuoteDwRectColor[i][2]);
				s = QuoteDwRect[i][1].startsWith("-") ? "0" : QuoteDwRect[i][1];// 去除-.- --显示0
				int sx2 = (nColWidth * 3) + x - 3;
				int sy2 = y - 3;
				g.drawString(s, sx2, sy2, Paint.Align.RIGHT);
				if (i == 9)
				{
					setTrendImageStyle();
					g.setColor(-13948117);
					g.drawLine(WIDTH, y, WIDTH * 2, y);

					setTrendStringStyle();
				}
				y += lineHieght;
			}
		}

	}

	/**
	 * 手机版买卖队列绘制 *
	 * 
	 */
	protected void Draw_phone_mmdl(Graphics g)
	{
		// Sets the shared m_nyPadding to 6, which Draw_Phone_Sdhq also uses for row spacing.
		m_nyPadding = 6;

		int WIDTH = GetBodyWidth();
		int yibiMaxWidth = (int) getStringWidth("88888");
		int biShu = WIDTH / yibiMaxWidth;
		if (WIDTH % yibiMaxWidth > yibiMaxWidth / 2)
		{
			biShu++;
			yibiMaxWidth = WIDTH / biShu;
		}

		int nbuyCol = 1;
		if (buy != null)
		{
			nbuyCol = Math.max(buy.length / biShu, 1);
		}
		int nsellCol = 1;
		if (sell != null)
		{
			nsellCol = Math.max(sell.length / biShu, 1);
		}

		int lineHieght = getTrendStringLineHeight() + m_nyPadding;
		int nMaxLines = GetBodyHeight() / lineHieght;
		if (GetBodyHeight() % lineHieght >= lineHieght / 2)
			nMaxLines++;
		int nBuyListCount = (nMaxLines - 5) / 2;
		int nSellListCount = (nMaxLines - 5) / 2;

		if ((nMaxLines - 5) % 2 > 0)
		{
			if (nbuyCol > nsellCol)
				nBuyListCount++;
			else
				nSellListCount++;
		}

		int y = 0;
		int x = 0;

		setTrendImageStyle();
		g.setColor(-13948117);
		g.drawLine(m_pBodyRect.right - 1, 0, m_pBodyRect.right - 1, m_pBodyRect.Height());
		// 绘制卖盘队列
		setTrendStringStyle();
		x = 0;
		y = 0;
		y += lineHieght;
		g.setColor(Pub.DownPriceColor);
		if (sell != null)
		{
			for (int i = 0; i < Math.min(nSellListCount * biShu, sell.length); i++)
			{
				x += (yibiMaxWidth - 3);
				g.drawString(sell[i], x, y - m_nyPadding, Paint.Align.RIGHT);
				if (i > 0 && ((i + 1) % biShu) == 0)
				{
					y += lineHieght;
					x = 0;
				}
			}
		}
		// 绘制卖一行
		y = lineHieght * (nSellListCount);
		// The sell-one row sits right below the sell-queue area.
		setTrendImageStyle();
		g.setColor(-13948117);
		g.drawLine(0, y, m_pBodyRect.Width(), y);

		setTrendStringStyle();
		x = 0;
		y += lineHieght;
		if (L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			String totalStr = "";
			for (int i = 0; i < L2HqDwRect[4].length; i++)
			{
				totalStr += L2HqDwRect[4][i];
			}
			int totalWidth = (int) getStringWidth(totalStr);
			int nColWidth = (m_pBodyRect.Width() - totalWidth) / (L2HqDwRect[4].length);
			for (int i = 0; i < L2HqDwRect[4].length; i++)
			{
				g.setColor(L2HqDwRectColor[4][i]);
				g.drawString(L2HqDwRect[4][i], x, y - m_nyPadding, Paint.Align.LEFT);
				x += ((int) getStringWidth(L2HqDwRect[4][i])) + nColWidth;
			}
		}

		// 绘制买一行
		setTrendImageStyle();
		g.setColor(-13948117);
		g.drawLine(0, y, m_pBodyRect.Width(), y);
		setTrendStringStyle();
		x = 0;
		y += lineHieght;
		g.setColor(Pub.UpPriceColor);
		if (L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			String totalStr = "";
			for (int i = 0; i < L2HqDwRect[3].length; i++)
			{
				totalStr += L2HqDwRect[3][i];
			}
			int totalWidth = (int) getStringWidth(totalStr);
			int nColWidth = (m_pBodyRect.Width() - totalWidth) / (L2HqDwRect[3].length);
			for (int i = 0; i < L2HqDwRect[3].length; i++)
			{
				g.setColor(L2HqDwRectColor[3][i]);
				g.drawString(L2HqDwRect[3][i], x, y - m_nyPadding, Paint.Align.LEFT);
				x += ((int) getStringWidth(L2HqDwRect[3][i])) + nColWidth;
			}
		}
		// 绘制买盘队列
		setTrendImageStyle();
		g.setColor(-13948117);
		g.drawLine(0, y, m_pBodyRect.Width(), y);

		setTrendStringStyle();
		x = 0;
		y += lineHieght;
		g.setColor(Pub.UpPriceColor);
		if (buy != null)
		{
			for (int i = 0; i < Math.min(nBuyListCount * biShu, buy.length); i++)
			{
				x += (yibiMaxWidth - 3);
				g.drawString(buy[i], x, y - m_nyPadding, Paint.Align.RIGHT);
				if (i > 0 && ((i + 1) % biShu) == 0)
				{
					y += lineHieght;
					x = 0;
				}
			}
		}
		setTrendStringStyle();
		y = lineHieght * (2 + nBuyListCount + nSellListCount);

		g.setColor(-13948117);
		g.drawLine(0, y, m_pBodyRect.Width(), y);

		// 总买、总卖、单差
		setTrendStringStyle();
		x = 0;
		y += lineHieght;
		g.setColor(Pub.UpPriceColor);
		if (L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			// Totals use quarter-width columns and are drawn as rows 0, 2, then 1 (总买, 总卖, 单差).
			int nColWidth = m_pBodyRect.Width() / 4;
			for (int i = 0; i < L2HqDwRect[0].length; i++)
			{
				g.setColor(L2HqDwRectColor[0][i]);
				g.drawString(L2HqDwRect[0][i], x, y - m_nyPadding, Paint.Align.LEFT);
				x += nColWidth;
			}
			x = 0;
			y += lineHieght;
			for (int i = 0; i < L2HqDwRect[2].length; i++)
			{
				g.setColor(L2HqDwRectColor[2][i]);
				g.drawString(L2HqDwRect[2][i], x, y - m_nyPadding, Paint.Align.LEFT);
				x += nColWidth;
			}
			x = 0;
			y += lineHieght;
			for (int i = 0; i < L2HqDwRect[1].length; i++)
			{
				g.setColor(L2HqDwRectColor[1][i]);
				g.drawString(L2HqDwRect[1][i], x, y - m_nyPadding, Paint.Align.LEFT);
				x += nColWidth;
			}
		}
	}

	private synchronized void Draw_pad_mmdl(Graphics g)
	{
		// Sell queue on the left half, buy queue on the right, each with a title and a level-one
		// row. The row count follows setScrollRect's pad formula, and the grid reaches
		// m_pHoleScrollRect.bottom.
		int nbuyCol = 1;
		int yibiMaxWidth = (int) getStringWidth("88888");
		int biShu = GetBodyWidth() / (yibiMaxWidth * 2);
		if (buy != null)
		{
			nbuyCol = Math.max(buy.length / biShu, 1);
		}
		int nsellCol = 1;
		if (sell != null)
		{
			nsellCol = Math.max(sell.length / biShu, 1);
		}
		// 显示数据行数
		int lineCount = Math.max(nbuyCol, nsellCol) + 2;
		int lineHieght = getTrendStringLineHeight();
		int x = 0;
		int y = 3 - goScrollViewDeltaY();
		// 画表格
		setTrendImageStyle();
		g.setColor(Rc.cfg.IsPhone ? -13948117 : Pub.GridBaseLineColor);
		g.drawRect(x, y, m_pBodyRect.Width(), m_pHoleScrollRect.bottom - y);
		// 中间分隔竖线
		g.drawLine(m_pBodyRect.Width() / 2, y, m_pBodyRect.Width() / 2, m_pHoleScrollRect.bottom);
		// 横线
		for (int i = 0; i < lineCount + 3; i++)
		{
			y += lineHieght;
			g.drawLine(x, y, m_pBodyRect.Width() - 3, y);
		}
		setTrendStringStyle();
		// 根据买卖的条数来分别绘制标题
		x = 3;
		y = lineHieght - goScrollViewDeltaY();

		g.setColor(-22016);

		g.drawString("委卖队列", x, y, Paint.Align.LEFT);
		y += lineHieght;

		int i;
		// 绘制卖一行
		if (L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			// Level-one cells use eighths of the body width.
			int nColWidth = m_pBodyRect.Width() / 8;
			for (i = 0; i < L2HqDwRect[4].length; i++)
			{
				g.setColor(L2HqDwRectColor[4][i]);
				g.drawString(L2HqDwRect[4][i], x, y, Paint.Align.LEFT);
				x += nColWidth;
			}
		}
		x = 0;
		y += lineHieght;

		// 绘制卖盘队列
		g.setColor(Pub.DownPriceColor);
		if (sell != null)
		{
			// Unlike the phone versions, every entry is drawn, wrapping every biShu.
			for (i = 0; i < sell.length; i++)
			{
				x += (yibiMaxWidth - 3);
				g.drawString(sell[i], x, y, Paint.Align.RIGHT);
				if (i > 0 && ((i + 1) % biShu) == 0)
				{
					y += lineHieght;
					x = 0;
				}
			}
		}

		// 绘制委买队列标题
		x = m_pBodyRect.Width() / 2 + 3;
		y = lineHieght - goScrollViewDeltaY();

		g.setColor(-22016);

		g.drawString("委买队列", x, y, Paint.Align.LEFT);
		y += lineHieght;

		// 绘制买一行
		if (L2HqDwRect != null && L2HqDwRect.length > 4)
		{
			int nColWidth = m_pBodyRect.Width() / 8;
			for (i = 0; i < L2HqDwRect[3].length; i++)
			{
				g.setColor(L2HqDwRectColor[3][i]);
				g.drawString(L2HqDwRect[3][i], x, y, Paint.Align.LEFT);
				x += nColWidth;
			}
		}
		x = m_pBodyRect.Width() / 2;
		y += lineHieght;
		// 绘制买盘队列
		g.setColor(Pub.UpPriceColor);
		if (buy != null)
		{
			for (i = 0; i < buy.length; i++)
			{
				x += (yibiMaxWidth - 3);
				g.drawString(buy[i], x, y, Paint.Align.RIGHT);
				if (i > 0 && ((i + 1) % biShu) == 0)
				{
					y += lineHieght;
					x = m_pBodyRect.Width() / 2;
				}
			}
		}
	}

	// 根据实际长度转换为以万或亿为单位的字符串
	private String getValueToString(String tmp)
	{
		// Over 8 digits gives 亿 with two decimals and 6 to 8 digits gives whole 万: "1234567890"
		// becomes "12.34亿" and "1234567" becomes "123万". Shorter strings are returned unchanged.
		String t = tmp;
		if (tmp.length() > 8)
			t = tmp.substring(0, tmp.length() - 8) + "." + tmp.substring(tmp.length() - 8, tmp.length() - 6) + "亿";
		else if (tmp.length() > 5)
		{
			t = tmp.substring(0, tmp.length() - 4) + "万";
		}
		return t;
	}

	private synchronized void DrawDdjk(Graphics g)
	{
		// Eight slice colors: entries 0–3 mark rows 2–5 on the left, entries 4–7 the same rows on
		// the right, and the pie uses the same order.
		final int[] lRectColor = new int[8];
		lRectColor[0] = 5246762;
		lRectColor[1] = 209787968;
		lRectColor[2] = 11874408;
		lRectColor[3] = 14173059;
		lRectColor[4] = 537905;
		lRectColor[5] = 1403494;
		lRectColor[6] = 2205853;
		lRectColor[7] = 3002042;
		int x = 0, y = 0;
		int size;

		if (L2HqDwRect == null)
			return;
		setTrendImageStyle();

		int nColWidth = m_pBodyRect.Width() / 6;
		int lineCount = L2HqDwRect.length;
		int lineHieght = getTrendStringLineHeight() + 6;// 每行高度
		int half = 6 / 2;

		// 饼状图参数
		int nBingTuLines = 5;// 占行数
		// Pie size is nBingTuLines lines (at least 5, or one per detail row) capped at half the
		// body width. If more height is left below the table, that height is used instead, capped
		// at two fifths of the width.
		if (pageInfo.m_pDwRect != null)
		{
			nBingTuLines = pageInfo.m_pDwRect.length < 5 ? 5 : pageInfo.m_pDwRect.length;
		}
		size = Math.min(lineHieght * (nBingTuLines), GetBodyWidth() / 2);
		if (GetBodyHeight() - lineHieght * lineCount > size)
		{
			size = Math.min(GetBodyHeight() - lineHieght * lineCount, GetBodyWidth() * 2 / 5);
		}

		x = 0;
		y = size + 3 - goScrollViewDeltaY();
		// 画表格
		setTrendImageStyle();
		g.setColor(Rc.cfg.IsPhone ? -13948117 : Pub.GridBaseLineColor);
		// Phone and pad differ only in grid color and the full border drawn on pad.
		if (Rc.cfg.IsPhone)
		{
			g.drawLine(0, y, m_pBodyRect.Width(), y);
			g.drawLine(m_pBodyRect.Width() / 2, y, m_pBodyRect.Width() / 2, lineHieght * 6 + y);
			for (int i = 0; i < lineCount; i++)
			{
				y += lineHieght;
				g.drawLine(x, y, m_pBodyRect.Width() - 3, y);
			}
		}
		else
		{
			g.drawRect(x, y, m_pBodyRect.Width(), m_pHoleScrollRect.bottom - y);
			g.drawLine(m_pBodyRect.Width() / 2, y, m_pBodyRect.Width() / 2, lineHieght * 6 + y);
			for (int i = 0; i < lineCount; i++)
			{
				y += lineHieght;
				g.drawLine(x, y, m_pBodyRect.Width() - 3, y);
			}
		}

		setTrendStringStyle();
		// 总买标题
		x = m_pBodyRect.Width() / 4;
		y = size + lineHieght - goScrollViewDeltaY();

		g.setColor(-22016);
		// Titles come from row 0 cells 1 and 4, centered over each half.
		g.drawString(L2HqDwRect[0][1], x, y - 3, Paint.Align.CENTER);
		y += lineHieght;
		int x1, x2, x3;
		x = 3;
		x1 = x;
		x2 = x1 + nColWidth;
		x3 = x2 + nColWidth;

		// 总买各档
		if (L2HqDwRect != null)
		{
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[1][0], x1, y - 3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[1][1]), x2, y - 3, Paint.Align.LEFT);
			g.drawString(L2HqDwRect[1][2], x3, y - 3, Paint.Align.LEFT);
			y += lineHieght;
			// Each category row gets a colored square at its left, with its label shifted past the
			// square by one line height.
			g.FillRect(x, y - lineHieght + 6, x + lineHieght - 3, y, lRectColor[0]);
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[2][0], lineHieght + 3, y - 3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[2][1]), x2, y - 3, Paint.Align.LEFT);
			g.drawString(L2HqDwRect[2][2], x3, y - 3, Paint.Align.LEFT);
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght - 3, y, lRectColor[1]);
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[3][0], lineHieght + 3, y - 3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[3][1]), x2, y - 3, Paint.Align.LEFT);
			g.drawString(L2HqDwRect[3][2], x3, y - 3, Paint.Align.LEFT);
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght - 3, y, lRectColor[2]);
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[4][0], lineHieght + 3, y - 3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[4][1]), x2, y - 3, Paint.Align.LEFT);
			g.drawString(L2HqDwRect[4][2], x3, y - 3, Paint.Align.LEFT);
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght - 3, y, lRectColor[3]);
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[5][0], lineHieght + 3, y - 3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[5][1]), x2, y - 3, Paint.Align.LEFT);
			g.drawString(L2HqDwRect[5][2], x3, y - 3, Paint.Align.LEFT);
		}

		// 总卖标题
		x = m_pBodyRect.Width() * 3 / 4;
		y = size + lineHieght - goScrollViewDeltaY();

		g.setColor(-22016);
		g.drawString(L2HqDwRect[0][4], x, y - 3, Paint.Align.CENTER);
		y += lineHieght;
		x = m_pBodyRect.Width() / 2 + 3;
		x1 = x;
		x2 = x1 + nColWidth;
		x3 = x2 + nColWidth;

		// 总卖各档
		if (L2HqDwRect != null)
		{
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[1][3], x1, y - 3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[1][4]), x2, y - 3, Paint.Align.LEFT);
			g.drawString(L2HqDwRect[1][5], x3, y - 3, Paint.Align.LEFT);
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght - 3, y, lRectColor[4]);
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[2][3], x1 + lineHieght, y - 3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[2][4]), x2, y - 3, Paint.Align.LEFT);
			g.drawString(L2HqDwRect[2][5], x3, y - 3, Paint.Align.LEFT);
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght - 3, y, lRectColor[5]);
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[3][3], x1 + lineHieght, y - 3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[3][4]), x2, y - 3, Paint.Align.LEFT);
			g.drawString(L2HqDwRect[3][5], x3, y - 3, Paint.Align.LEFT);
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght - 3, y, lRectColor[6]);
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[4][3], x1 + lineHieght, y - 3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[4][4]), x2, y - 3, Paint.Align.LEFT);
			g.drawString(L2HqDwRect[4][5], x3, y - 3, Paint.Align.LEFT);
			y += lineHieght;
			g.FillRect(x, y - lineHieght + 6, x + lineHieght - 3, y, lRectColor[7]);
			g.setColor(fontColor);
			g.drawString(L2HqDwRect[5][3], x1 + lineHieght, y - 3, Paint.Align.LEFT);
			g.setColor(-22016);
			g.drawString(getValueToString(L2HqDwRect[5][4]), x2, y - 3, Paint.Align.LEFT);
			g.drawString(L2HqDwRect[5][5], x3, y - 3, Paint.Align.LEFT);
			y += lineHieght;
		}

		// 大笔成交明细
		int[] colmaxwidth = new int[] { 0, 0, 0 };
		if (pageInfo.m_pDwRect != null)
		{
			// Detail rows go top-right beside the pie, each column as wide as its widest text +
			// 10. If the columns total under half the body width, the difference is shared equally
			// and the list starts at the middle; otherwise it is pushed against the right edge.
			y = lineHieght + 3 - goScrollViewDeltaY();
			for (int i = 0; i < 3; i++)
			{
				for (int j = 0; j < pageInfo.m_pDwRect.length; j++)
				{
					if (colmaxwidth[i] < getStringWidth(pageInfo.m_pDwRect[j][i]))
						colmaxwidth[i] = (int) getStringWidth(pageInfo.m_pDwRect[j][i]) + 10;
				}
			}

			int sumwidth = colmaxwidth[0] + colmaxwidth[1] + colmaxwidth[2];
			if (sumwidth < GetBodyWidth() / 2)
			{
				int padding = (GetBodyWidth() / 2 - sumwidth) / 3;
				colmaxwidth[0] += padding;
				colmaxwidth[1] += padding;
				colmaxwidth[2] += padding;
				x = GetBodyWidth() / 2;
			}
			else
			{
				x = GetBodyWidth() - sumwidth;
			}

			y -= 3;

			// 统计数组最大的个数
			int nCount = Math.min(size / lineHieght, pageInfo.m_pDwRect.length);
			// At most size / line height rows fit; a row whose cells or code are missing ends the
			// list.
			for (int i = 0; i < nCount; i++)
			{
				try
				{
					g.setColor(fontColor);
					g.drawString(pageInfo.m_pDwRect[i][0], x + 3, y, Paint.Align.LEFT);
					g.setColor(pageInfo.m_pRGB[i]);
					g.drawString(pageInfo.m_pDwRect[i][1], colmaxwidth[0] + x + 3, y, Paint.Align.LEFT);
					g.drawString(pageInfo.m_pDwRect[i][2], m_pBodyRect.Width() - 6, y, Paint.Align.RIGHT);
					y += lineHieght;
				}
				catch (Exception e)
				{
					break;
				}
			}
		}
		x = 3;
		y = 3 - goScrollViewDeltaY();
		// 画饼状图
		size = Math.min(lineHieght * (nBingTuLines), GetBodyWidth() / 2);
		if (GetBodyHeight() - lineHieght * lineCount > size)
		{
			size = Math.min(GetBodyHeight() - lineHieght * lineCount, GetBodyWidth() * 2 / 5);
		}
		if (colmaxwidth != null)
			size = Math.min(size, GetBodyWidth() - (colmaxwidth[0] + colmaxwidth[1] + colmaxwidth[2]));
		boolean bNoData = true;
		// If every row from 2 on shows 0.00% in both percentage cells, all eight slices are drawn
		// equal at 12.5%, 45° each.
		for (int i = 2; i < L2HqDwRect.length; i++)
		{
			if (!L2HqDwRect[i][2].equals("0.00%") || !L2HqDwRect[i][5].equals("0.00%"))
			{
				bNoData = false;
				break;
			}
		}

		float[] Angle = new float[8];
		String[] Persent = new String[8];

		if (!bNoData)
		{
			for (int i = 2; i < L2HqDwRect.length; i++)
			{
				// A share like "12.34%" loses its % sign and becomes 12.34 × 3.6 = 44.4°. Rows 2–5
				// fill slots 0–3 and 4–7, which fills all eight with a six-row table.
				Angle[i - 2] = Float.parseFloat(L2HqDwRect[i][2].substring(0, L2HqDwRect[i][2].length() - 1)) * 360.0f / 100.0f;
				Angle[i + 2] = Float.parseFloat(L2HqDwRect[i][5].substring(0, L2HqDwRect[i][5].length() - 1)) * 360.0f / 100.0f;
				Persent[i - 2] = L2HqDwRect[i][2];
				Persent[i + 2] = L2HqDwRect[i][5];
			}
		}
		else
		{
			float f = 12.5f;
			for (int i = 2; i < L2HqDwRect.length; i++)
			{
				Angle[i - 2] = 360.0f * f / 100.0f;
				Angle[i + 2] = 360.0f * f / 100.0f;

				Persent[i - 2] = "" + f;
				Persent[i + 2] = "" + f;
			}
		}

		int num = 8;
		int startAngle = -90;
		// Slices start at −90° and follow one another by truncated angle. The last takes 360 − 90
		// − startAngle, so the circle closes despite truncation.
		for (int i = 0; i < num; i++)
		{
			if (i >= 1)
				startAngle += (int) Angle[i - 1];

			int toAngle = 0;

			// 最后一块补足剩余角度
			if (i < num - 1)
				toAngle = (int) Angle[i];
			else
				toAngle = 360 - 90 - startAngle;

			g.setColor(lRectColor[i]);
			g.drawArc(new CRect(x, y, x + size, y + size), startAngle, toAngle, true);
		}

	}

	private synchronized void DrawHtscZjlx(Graphics g)
	{
		// Needs exactly 5 rows of 4 cells: row 0 headings, row 1 totals, rows 2–4 categories.
		if (pageInfo.m_pDwRect == null || (pageInfo.m_pDwRect.length != 5 || pageInfo.m_pDwRect[0].length != 4))
			return;
		// 画表格
		setTrendStringStyle();

		int x = 2;
		int y = x;
		g.setColor(Rc.cfg.IsPhone ? Pub.TrendFrameBoderColor : Pub.GridBaseLineColor);

		// 水平
		g.drawLine(0, y, m_pBodyRect.Width(), y);
		// Upper half: three summary lines on the left and the pie on the right; lower half: the
		// table.
		y = m_pBodyRect.Height() / 2;
		g.drawLine(0, y, m_pBodyRect.Width(), y);

		// 垂直
		x = m_pBodyRect.Width() / 2;
		g.drawdotLine(x, 2, x, y);

		// 水平
		y = m_pBodyRect.Height() / 6;
		g.drawdotLine(0, y, m_pBodyRect.Width() / 2, y);
		y += y;
		g.drawdotLine(0, y, m_pBodyRect.Width() / 2, y);

		final int[] lRectColor = new int[6];
		lRectColor[0] = 10682882;
		lRectColor[1] = 12256260;
		lRectColor[2] = 16591407;
		lRectColor[3] = 31235;
		lRectColor[4] = 232198;
		lRectColor[5] = 1956386;

		int fontHieght = getFontHeight();
		int nPadding = record.Dip2Pix(5);
		int nlineHeight = m_pBodyRect.Height() / 12;
		x = nPadding;
		y = nlineHeight - (nlineHeight - fontHieght) / 2;
		// Each summary line joins row 1's first cell with a heading. One line lower it shows two
		// color squares and the row-1 value; the third line has no squares and is colored by sign.
		g.setColor(fontColor);
		// 第一行
		g.drawString(pageInfo.m_pDwRect[1][0] + pageInfo.m_pDwRect[0][1], x, y, Paint.Align.LEFT);
		x += nPadding;
		y += nlineHeight;
		g.FillRect(x, y - fontHieght, x + fontHieght, y, lRectColor[0]);
		x += fontHieght + nPadding;
		g.FillRect(x, y - fontHieght, x + fontHieght, y, lRectColor[1]);
		x += fontHieght + nPadding;
		g.setColor(Pub.UpPriceColor);
		g.drawString(pageInfo.m_pDwRect[1][1], x, y, Paint.Align.LEFT);
		// 第二行
		x = nPadding;
		y = nlineHeight * 2 + nlineHeight - (nlineHeight - fontHieght) / 2;
		g.setColor(fontColor);
		g.drawString(pageInfo.m_pDwRect[1][0] + pageInfo.m_pDwRect[0][2], x, y, Paint.Align.LEFT);
		x += nPadding;
		y += nlineHeight;
		g.FillRect(x, y - fontHieght, x + fontHieght, y, lRectColor[3]);
		x += fontHieght + nPadding;
		g.FillRect(x, y - fontHieght, x + fontHieght, y, lRectColor[4]);
		x += fontHieght + nPadding;
		g.setColor(Pub.DownPriceColor);
		g.drawString(pageInfo.m_pDwRect[1][2], x, y, Paint.Align.LEFT);
		// 第三行
		x = nPadding;
		y = nlineHeight * 4 + nlineHeight - (nlineHeight - fontHieght) / 2;
		g.setColor(fontColor);
		g.drawString(pageInfo.m_pDwRect[1][0] + pageInfo.m_pDwRect[0][3], x, y, Paint.Align.LEFT);
		x += nPadding;
		y += nlineHeight;
		x += (fontHieght + nPadding) * 2;
		g.setColor(Pub.parseFloat(pageInfo.m_pDwRect[1][3]) > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
		g.drawString(pageInfo.m_pDwRect[1][3], x, y, Paint.Align.LEFT);
		// 饼状图
		x = nPadding + m_pBodyRect.Width() / 2;
		y = nPadding;
		int size = Math.min(m_pBodyRect.Height() / 2, GetBodyWidth() / 2) - nPadding * 2;
		if (GetBodyHeight() > GetBodyWidth())
		{
			y = (m_pBodyRect.Height() / 2 - size) / 2;
		}
		else
		{
			x = m_pBodyRect.Width() / 2 + (GetBodyWidth() / 2 - size) / 2;
		}
		boolean bNoData = false;
		float totalJLR = 0;
		// The pie total sums absolute values of columns 1 and 2 over rows 2–4, and each slice is
		// its share of 360°. When the total is at most 1, six 60° slices are drawn.
		for (int i = 2; i <= 4; i++)
		{
			totalJLR += Math.abs(Pub.parseFloat(pageInfo.m_pDwRect[i][1])) + Math.abs(Pub.parseFloat(pageInfo.m_pDwRect[i][2]));
		}
		float[] Angle = new float[6];
		if (!bNoData && totalJLR > 1)
		{
			for (int i = 0; i < 3; i++)
			{
				Angle[i] = Math.abs(Pub.parseFloat(pageInfo.m_pDwRect[i + 2][1])) / totalJLR * 360;
				Angle[i + 3] = Math.abs(Pub.parseFloat(pageInfo.m_pDwRect[i + 2][2])) / totalJLR * 360;
			}
		}
		else
		{
			for (int i = 0; i < 3; i++)
			{
				Angle[i] = 360 * 60 / 360.0f;
				Angle[i + 3] = 360 * 60 / 360.0f;
			}
		}
		float[] result = new float[6];
		// Slices are reordered: column-2 values of rows 2, 3, 4 come first, then column-1 values
		// of rows 4, 3, 2. The colors are reordered the same way.
		result[5] = Angle[0];
		result[4] = Angle[1];
		result[3] = Angle[2];
		result[0] = Angle[3];
		result[1] = Angle[4];
		result[2] = Angle[5];
		int[] lResultColor = new int[6];
		lResultColor[5] = lRectColor[0];
		lResultColor[4] = lRectColor[1];
		lResultColor[3] = lRectColor[2];
		lResultColor[0] = lRectColor[3];
		lResultColor[1] = lRectColor[4];
		lResultColor[2] = lRectColor[5];
		int nNum = 6;
		int startAngle = -90;
		for (int i = 0; i < nNum; i++)
		{
			if (i >= 1)
				startAngle += (int) result[i - 1];

			int toAngle = 0;

			// 最后一块补足剩余角度
			if (i < nNum - 1)
				toAngle = (int) result[i];
			else
				toAngle = 360 - 90 - startAngle;

			g.setColor(lResultColor[i]);
			g.drawArc(new CRect(x, y, x + size, y + size), startAngle, toAngle, true);
		}
		setGraphicsDefault();
		nlineHeight = m_pBodyRect.Height() / 8;
		int[] textwidth = new int[4];
		int[] colwidth = new int[4];
		int nMaxWidth = 0;
		// 第一遍遍历得到每列内容文字的最大宽度
		for (int i = 0; i < 4; i++)
		{
			// First pass: the widest data text of rows 2–4 per column, plus padding.
			int max = 0;
			for (int j = 2; j < pageInfo.m_pDwRect.length; j++)
			{
				int strwidh = (int) m_pGraphics.stringWidth_pjl(pageInfo.m_pDwRect[j][i], record.getMainFont());
				if (max < strwidh)
					max = strwidh;
			}
			textwidth[i] = (max + nPadding);

			nMaxWidth += textwidth[i];
		}
		nMaxWidth = 0;
		// 第二遍遍历 得到每一列的宽度 最后等比放大
		for (int i = 0; i < 4; i++)
		{
			// Second pass: a column widens to its heading when that is wider, and columns 1 and 2
			// add room for the color square.
			colwidth[i] = textwidth[i];
			int strwidh = (int) m_pGraphics.stringWidth_pjl(pageInfo.m_pDwRect[0][i], record.getMainFont());
			if (i == 1 || i == 2)
				strwidh += fontHieght;
			if (colwidth[i] < strwidh)// 列宽小于标题 取=标题
				colwidth[i] = strwidh;
			nMaxWidth += colwidth[i];// 总宽度
		}
		// 等比放大
		float bs2 = m_pBodyRect.Width() * 100 / nMaxWidth;
		// Scales all widths to fill the body using an integer percentage. Example: body 400 and
		// total 320 give 125, so a 64-wide column becomes 80.
		for (int i = 0; i < 4; i++)
		{
			colwidth[i] = (int) (colwidth[i] * bs2 / 100);
		}

		for (int i = 0; i < pageInfo.m_pDwRect.length; i++)
		{
			// 标题行
			if (i == 0)
			{
				x = 0;
				// Row 0 holds the headings; row 1 is skipped in the table because it feeds the
				// summary lines.
				y = m_pBodyRect.Height() / 2 + nlineHeight - (nlineHeight - fontHieght) / 2;
				g.setColor(fontColor);
				g.drawString(pageInfo.m_pDwRect[0][0], colwidth[0] / 2 + x, y, Paint.Align.CENTER);
				x += colwidth[0] + colwidth[1];
				g.drawString(pageInfo.m_pDwRect[0][1], x, y, Paint.Align.RIGHT);
				x += colwidth[2];
				g.drawString(pageInfo.m_pDwRect[0][2], x, y, Paint.Align.RIGHT);
				x = m_pBodyRect.Width() - nPadding;
				g.drawString(pageInfo.m_pDwRect[0][3], x, y, Paint.Align.RIGHT);
			}
			else if (i > 1)
			{
				x = 0;
				// Rows 2–4 use line slots 1–3 below the middle. Values in columns 1 and 2 are
				// right-aligned to their column ends, with a color square just left of the text.
				y = m_pBodyRect.Height() / 2 + (i - 1) * nlineHeight + nlineHeight - (nlineHeight - fontHieght) / 2;
				g.setColor(fontColor);
				g.drawString(pageInfo.m_pDwRect[i][0], colwidth[0] / 2 + x, y, Paint.Align.CENTER);
				x += colwidth[0] + colwidth[1];
				g.FillRect(x - textwidth[1] - fontHieght - nPadding, y - fontHieght, x - textwidth[1] - nPadding, y, lRectColor[i - 2]);
				g.setColor(Pub.UpPriceColor);
				g.drawString(pageInfo.m_pDwRect[i][1], x, y, Paint.Align.RIGHT);
				x += colwidth[2];
				g.FillRect(x - textwidth[2] - fontHieght - nPadding, y - fontHieght, x - textwidth[2] - nPadding, y, lRectColor[i - 2 + 3]);
				g.setColor(Pub.DownPriceColor);
				g.drawString(pageInfo.m_pDwRect[i][2], x, y, Paint.Align.RIGHT);
				x = m_pBodyRect.Width() - nPadding;
				g.setColor(Pub.parseFloat(pageInfo.m_pDwRect[i][3]) > 0 ? Pub.UpPriceColor : Pub.DownPriceColor);
				g.drawString(pageInfo.m_pDwRect[i][3], x, y, Paint.Align.RIGHT);
			}
		}
	}
}
