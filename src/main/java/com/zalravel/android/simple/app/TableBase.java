/*
 * Shows paged grid data as a scrollable table with a fixed first column, a fixed header row and,
 * for some actions, a pinned first data row. Server answers are parsed by queryParse (trade grids)
 * or getSelf (quote grids with colors and markets) into pTableData. resetTableData then copies
 * that data into pageInfo, and initData measures the column widths and scroll areas before
 * drawSelf paints them. Row 0 of pageInfo.m_pDwRect is the header, so data row i is selection
 * index i-1. Paging moves m_nSortStartPos by one screen and calls createReq, which subclasses
 * implement together with the other empty hooks.
 */
package com.zalravel.android.simple.app;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.HqIndex;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.TztTableFixLineListener;
import com.zalravel.android.simple.ui.TztTableScrollPageListener;

import java.util.Arrays;

/**
 * Column index fields start at -1, the value GetTableIndex returns when a header title is absent.
 * Subclasses fill createReq, keyPressedStockSoft1/2, onSubbtnclicked, IsCanTitleSort and
 * initSubData, which are empty here.
 */
public class TableBase extends FormBase {
	/**
	 * 行情菜单Action
	 */
	public int nHqMenuAction = -1;

	/**
	 * 股票代码index
	 */
	public int stockIndex = -1;
	/**
	 * 股票名index
	 */
	public int stocknameIndex = -1;
	public int backdateindex = -1;

	public int debitbalanceindex = -1;
	public int debittypeindex = -1;
	public int needreturnbalanceindex = -1;
	public int debitinterestindex = -1;
	// 委托账号
	public int wtaccounttypeindex = -1;
	// 基金公司代码
	public int JJGSDMIndex = -1;
	// 基金公司名称
	public int JJGSMCIndex = -1;
	// 是否可以撤单
	public int cancelIndex = -1;
	public int HideSegmentIndex = -1;
	public int JJSTATECODE = -1; // 定投交易状态索引

	/**
	 * 股票列左右间距
	 */
	public int m_nColPadding = 20;

	// 标题上显示的排序标题按钮信息 {{"标题", "标题", "位置"}...}
	public String[][] SortColInfo;

	/**
	 * CanSortImage is drawn beside every sortable header title. On the column currently sorted,
	 * CanSortImageUp replaces it when pageInfo.m_nUpDown is 1, and CanSortImageDown otherwise.
	 */
	public Image CanSortImage;
	public Image CanSortImageDown;
	public Image CanSortImageUp;

	// 各列的宽度
	public int[] ColMaxRow;
	/**
	 * Each entry holds the start and end column index of one horizontal page; dealLeft and
	 * dealRight step through it with pageInfo.m_nPingIndex.
	 */
	public int[][] PinMaxCols;
	public CRect[] m_arrRect;
	/**
	 * Set by setSearchDate so the next parsed answer replaces the table even while a scroll
	 * animation runs; the parse methods clear it after use.
	 */
	public boolean bForceResetTableData;
	public boolean m_bNeedDealed;
	/**
	 * True after a backward page move; getScrollTo uses it to choose where the view lands once the
	 * new page arrives.
	 */
	public boolean m_bUpPage;
	public int m_nExtColPadding;
	/**
	 * Built by getSelf from each quote answer; drawSelf sets its stockCodeType before passing it
	 * to the fix-line listener.
	 */
	public HqIndex m_pHqIndex;
	public int yingkuiIndex;
	/**
	 * Read from the answer's HideSegmentIndex (default -1). In trade tables, columns at or after
	 * this index are neither measured nor drawn.
	 */
	public int m_nHideSegmentIndex = -1;
	/**
	 * Rows requested per page are ShowSelfCount, which is body lines times BEISHU (3), while
	 * paging moves by ShowSelfCount / BEISHU, one screen. For example, 10 body lines request 30
	 * rows and move the start by 10.
	 */
	public final int BEISHU;
	public int ShowSelfCount;

	// 当前排序的列，标题不能为排序时，此值为-1
	public int SortColSelIndex = -1;

	// 表头各列标题，以|分隔
	public String strlable = "";

	// 数据准备完毕标识符
	public boolean m_bDataPrepared = false;
	/**
	 * While true on a non-phone device, resetTableData skips the range message for the first
	 * answer, then clears this flag.
	 */
	public boolean bFirstReq = true;
	/**
	 * 数据源
	 */
	public TmpTableData pTableData;

	public boolean bIsInLayout = false;

	/**
	 * The color array of the latest quote answer; initData hands it to rgb once and then drops it.
	 */
	public int[] m_pColors;
	public LayoutBase m_pContainer;
	public int m_iKeYongIndex = 0;/* 资金余额可用金额 */
	public int m_iExKeyIndex = 0; /* 交易类型可用列 */
	public int m_iShuHuiIndex = 0; /* 交易类型可赎回列 */

	/**
	 * Horizontal touch range, in scrolled content coordinates, inside which a tap activates a row
	 * on page types 2613 and 2614 under configuration ID 2700.
	 */
	public int m_iQuYuLeftX = 0; /* 区域有效X坐标 */
	public int m_iQuYuRightX = 0; /* 区域有效X坐标 */

	/**
	 * Tiled across the header row by onDrawHeaderBg; when it is null a plain color fill is used
	 * instead.
	 */
	public Image TableHeadBgImg;
	public boolean m_bDrawBeiJin = false;

	public Image m_mModifyImage = null;

	// 担保比例
	public int DBBLIndex = -1;
	// 担保资产
	public int DBZCIndex = -1;
	// 证券公司
	public int GSIndex = -1;
	public int FZZJEIndex = -1;
	public int FZJEIndex = -1;
	public int FZLXIndex = -1;
	public int ZJHKIndex = -1;
	public int RZRQIndex = -1;

	/**
	 * One-shot request to scroll back to the top; doDealAfterGetData consumes it after the next
	 * answer.
	 */
	public boolean bNeedScrollToZero = false;
	/**
	 * Remembers the row of the first tap in select-twice mode, so a second tap on the same row
	 * activates it.
	 */
	private int _nTmpCurrenSelIndex = -1;

	/**
	 * Controls the first page, last page and range messages; configuration ID 1602 turns it off.
	 */
	public boolean bShowGetDataPageInfo = true;
	/**
	 * Refreshed from Pub.SelItemBgColor at the start of every drawSelf.
	 */
	public int _nTableRowSelBgColor;

	/**
	 * Reset to "1" whenever a different header column becomes the sort column.
	 */
	public String sHqPaimingChangeColumn = "1";

	/**
	 * ShowSelfCount is derived from the body line count here. Page types that need filtering
	 * request 1000 rows instead, because resetTableData filters them locally and slices out the
	 * page itself.
	 */
	public TableBase(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
		BEISHU = 3;
		ShowSelfCount = GetBodyLineCount() * BEISHU;
		_pTztTableScrollPageListener = null;
		_pTztTableFixLineListener = null;
		if (Pub.IsNeedFilterQuest(nPageType)) {
			ShowSelfCount = 1000;
		}

		pageInfo.m_nPageType = nPageType;
		SortColInfo = null;
		m_bShowSelectItem = true;
		pTableData = new TmpTableData();

		// The header image is one line high so it fills exactly the header row when tiled.
		TableHeadBgImg = new Image(Rc.m_pActivity,
				Pub.getDrawabelID(getContext(), "tzt_tableheadbg"), 100,
				GetALineHeight());
		// Falls back to a second drawable when the first one yields no bitmap.
		if (TableHeadBgImg.bitmap == null) {
			TableHeadBgImg = new Image(Rc.m_pActivity,
					Pub.getDrawabelID(getContext(), "tzt_tablehqheadbg"),
					100, GetALineHeight());
		}

		if (Rc.cfg.QuanShangID == 2700
				&& m_mModifyImage == null) {
			m_mModifyImage = new Image(Rc.m_pActivity,
					Pub.getDrawabelID(getContext(), "tzt_modifyimage"));
		}

		// Configuration ID 1602 suppresses the paging and range messages.
		if (Rc.cfg.QuanShangID == 1602) {
			bShowGetDataPageInfo = false;
		}
	}

	/**
	 * Empty here; subclasses build and send their request. IsBg true marks a background refresh,
	 * which the parse methods apply immediately.
	 */
	@Override
	public void createReq(boolean IsBg) {
	}

	/**
	 * The canvas must be bound to m_pGraphics before drawSelf runs. A failure while painting (for
	 * example a short grid row) is caught, triggers a background re-request and is logged, so a
	 * bad answer does not crash the view.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		m_pGraphics.SetCanvas(canvas);
		setGraphicsDefault();
		clearBody(false);
		try {
			drawSelf(m_pGraphics);
		} catch (Exception e) {

			createReq(true);
			TztLog.e("", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * 判断是否需要隐藏某一列显示
	 */
	public boolean IsHideSegemntByIndex(int nCurColIndex) {

		// Only trade tables, page type above 2000, hide columns. With a column index of 0 or more,
		// the result is whether that column is at or after the hide index; with a negative index,
		// it is whether hiding is active at all. Example: with m_nHideSegmentIndex 4, columns 4
		// and up are hidden and column 3 is shown; -1 hides nothing.
		final boolean bIsDrawTradeTable = pageInfo.m_nPageType > 2000;
		boolean bFlag = (nCurColIndex >= 0 ? true : false);
		boolean bResult = false;
		if (bIsDrawTradeTable) {
			if (bFlag) {
				bResult = (nCurColIndex >= m_nHideSegmentIndex && m_nHideSegmentIndex >= 0);
			} else {
				bResult = (m_nHideSegmentIndex >= 0);
			}
		}
		return bResult;
	}

	/**
	 * Action 20199 and actions 20650 to 20653 keep the first data row pinned under the header.
	 */
	public boolean IsGuDingFirstLine() {
		return nHqMenuAction == 20199 || (nHqMenuAction >= 20650 && nHqMenuAction <= 20653);
	}

	/**
	 * 是不需要再画固定行
	 */
	public boolean IsGuDingDrawFirstLine() {
		// Same actions, but false once the fix-line listener has taken the pinned row, because
		// that row has then been removed from the grid.
		return !_bIsOutDealFixLine
				&& (nHqMenuAction == 20199 || (nHqMenuAction >= 20650 && nHqMenuAction <= 20653));
	}

	/**
	 * Synchronized with MaxRows and initData so widths and grid are not replaced halfway through a
	 * paint. For each visible row it draws the selection or stripe, the fixed column, the clipped
	 * scrolling columns and a separator line, after the body and header backgrounds.
	 */
	public synchronized void drawSelf(Graphics g) {

		// Nothing is drawn until an answer has produced a header row.
		if (pageInfo == null || pageInfo.m_pDwRect == null
				|| pageInfo.m_pDwRect[0] == null)
			return;
		// Widths are computed lazily on the first paint after they were dropped.
		if (ColMaxRow == null) {
			MaxRows(pageInfo.m_pDwRect);
		}
		if (ColMaxRow == null)
			return;

		for (int i = 0; i > ColMaxRow.length; i++) {// 如果有为0的列不显示了
			if (ColMaxRow[i] <= 0)
				return;
		}

		// The pinned row goes to the fix-line listener only for action 20199 (20650 to 20653 are
		// excluded). It is offered when nothing was handed over yet, or when the grid is one row
		// longer than after the last removal, which means a fresh answer still holds the pinned
		// row.
		if (IsGuDingFirstLine()
				&& (nHqMenuAction < 20650 || nHqMenuAction > 20653)
				&& getTztTableFixLineListener() != null
				&& (_nCurrentHaveFixLineDataLen == 0 || pageInfo.m_pDwRect.length - 1 == _nCurrentHaveFixLineDataLen)) {

			// Row 1 is copied with the market of the first row appended as an extra last cell, and
			// stockCodeType is pointed at that cell.
			String[] FixLineData = new String[pageInfo.m_pDwRect[1].length + 1];
			System.arraycopy(pageInfo.m_pDwRect[1], 0, FixLineData, 0,
					pageInfo.m_pDwRect[1].length);
			FixLineData[FixLineData.length - 1] = pageInfo.m_pMarket[0];

			m_pHqIndex.stockCodeType = FixLineData.length - 1;

			_bIsOutDealFixLine = getTztTableFixLineListener()
					.OnFixLineData(FixLineData, pageInfo.m_pRGB, m_pHqIndex, 1,
							pageInfo.sBlockData);
			if (_bIsOutDealFixLine) {
				// When the listener takes the row, the grid is rebuilt without row 1: the header
				// stays first and rows 2 onward move up, so a header plus 4 rows becomes a header
				// plus 3.
				String[][] strGridData = new String[pageInfo.m_pDwRect.length - 1][];

				System.arraycopy(pageInfo.m_pDwRect, 0, strGridData, 0, 1);
				System.arraycopy(pageInfo.m_pDwRect, 2, strGridData, 1,
						pageInfo.m_pDwRect.length - 2);

				// Colors are stored row by row with header width w per row, so removing row 1
				// drops colors w to 2w-1. With w = 6 and 30 colors, indices 0 to 5 and 12 to 29
				// are kept, giving 24.
				int[] strGridDataColor = new int[pageInfo.m_pRGB.length
						- pageInfo.m_pDwRect[0].length];

				System.arraycopy(pageInfo.m_pRGB, 0, strGridDataColor, 0,
						pageInfo.m_pDwRect[0].length);
				System.arraycopy(pageInfo.m_pRGB,
						pageInfo.m_pDwRect[0].length * 2, strGridDataColor,
						pageInfo.m_pDwRect[0].length, pageInfo.m_pRGB.length
								- pageInfo.m_pDwRect[0].length * 2);

				pageInfo.m_pDwRect = null;
				pageInfo.m_pDwRect = strGridData;

				// Records the shortened length, so the condition above stays false until a longer
				// grid arrives.
				_nCurrentHaveFixLineDataLen = pageInfo.m_pDwRect.length;

				pageInfo.m_pRGB = null;
				pageInfo.m_pRGB = strGridDataColor;
			}

		}

		// Local references keep the loop on the arrays present when painting started.
		final String[][] tmpDwRect = pageInfo.m_pDwRect;
		final int[] tmpColMaxRow = ColMaxRow;
		final int[] tmpRGB = pageInfo.m_pRGB;

		// Keeps the selection within the row count of the grid.
		if (pageInfo.m_nSelIndex >= tmpDwRect.length)
			pageInfo.m_nSelIndex = tmpDwRect.length;

		int x = 0;
		final int nScrollY = getScrollY();
		final int nScrollX = getScrollX();

		int nBodyBgColor = Pub.BgColor;
		// The header color depends on the skin type from the engine.
		final int nHeadBgColor = AjaxEngine.getSkinType() == 0 ? Pub.TableHeadBgColor
				: Pub.tableHeadColorLittleGray;
		final int nTextColor = Pub.fontColor;
		_nTableRowSelBgColor = Pub.SelItemBgColor;
		final int _nTableRowBgColor = Pub.TableRowBgColor0;
		int nTextCanDoThingColor = Pub.fontColor;

		int tmpY = 0;
		final boolean bIsDrawTradeTable = pageInfo.m_nPageType > 2000;

		// Configuration ID 1602 paints the body in the header color.
		if (Rc.cfg.QuanShangID == 1602) {
			nBodyBgColor = Pub.TableHeadBgColor;
		} else if (Rc.cfg.QuanShangID == 1602) {
			nTextCanDoThingColor = Color.rgb(34, 34, 34);
		}

		// The background is drawn from the current vertical scroll so it covers the visible area.
		int y = nScrollY;
		onDrawViewBg(g, y, nBodyBgColor);
		onDrawHeaderBg(g, nScrollX, y, nScrollY, nHeadBgColor);

		// y is reset; each branch below sets the text baseline of row i.
		y = 0;
		final Canvas canvas = g.getCanvas();
		// The save count is recorded so the row-area clip saved below can be undone after the
		// loop.
		final int nSaveCount = canvas.getSaveCount();
		for (int i = 0; i < tmpDwRect.length; i++) {
			if (i >= tmpDwRect.length)
				break;

			g.m_paint.setFakeBoldText(false);
			// The header baseline includes the vertical scroll, so the header stays at the top of
			// the visible area.
			if (i == 0) {

				y = nScrollY + GetDrawFontY();

			} else if (i == 1 && IsGuDingDrawFirstLine()) {

				// The pinned row sits right under the header and does not scroll; action 20199
				// draws it bold and two points larger.
				y = GetALineHeight() + nScrollY + GetDrawFontY();
				if (nHqMenuAction == 20199) {
					g.m_paint.setFakeBoldText(true);
					g.SetTextSize(record.getMainFont() + 2);
				}

			} else if (i == 2 && IsGuDingDrawFirstLine()) {

				// The first scrolling row under a pinned row starts two lines down, or one line
				// down once the listener has taken the pinned row. The clip keeps scrolled rows
				// from painting over the fixed rows above.
				int nTmpLineHeight = GetALineHeight() * 2;
				if (_bIsOutDealFixLine) {
					nTmpLineHeight = GetALineHeight();
				}

				y = GetDrawFontY() + (nTmpLineHeight) - goScrollViewDeltaY();

				if (m_pCanScrollRect != null) {
					canvas.save();
					canvas.clipRect(m_pBodyRect.left + nScrollX, nTmpLineHeight
							+ nScrollY, m_pCanScrollRect.right + nScrollX,
							m_pCanScrollRect.bottom + nScrollY);
				}
			} else if (i == 1 && !IsGuDingDrawFirstLine()) {

				// Without a pinned row, scrolling rows start one line below the header and are
				// clipped below it.
				y = GetALineHeight() + GetDrawFontY() - goScrollViewDeltaY();
				if (m_pCanScrollRect != null) {
					canvas.save();
					canvas.clipRect(m_pBodyRect.left + nScrollX,
							GetALineHeight() + nScrollY, m_pCanScrollRect.right
									+ nScrollX, m_pCanScrollRect.bottom
									+ nScrollY);
				}

			} else if (i > ((float) nScrollY / GetALineHeight())
							&& i <= ((float) nScrollY / GetALineHeight() + GetBodyLineCount() + 2)) {

			} else {
				// Rows with index outside (scrollY / lineHeight, scrollY / lineHeight + body lines
				// + 2] are off screen and only advance y. Example: with 40-pixel lines and scrollY
				// 400, only rows 11 to 10 + lines + 2 are drawn.
				y += GetALineHeight();
				continue;
			}

			// Cells are drawn only after setScrollRect has built the scroll rectangles, which
			// needs the column widths.
			if (m_pCanScrollRect != null) {

				m_pGraphics.SetTextSize(record.getMainFont() + 2);
				onDrawSelRow(g, y, nScrollX, i, _nTableRowBgColor,
						_nTableRowSelBgColor);
				int nFixColTextColor = nTextColor;
				x = m_pBodyRect.left + 3 + nScrollX;
				// The color of column 0 in row i sits at index i * header width of the row-by-row
				// color array; the header row keeps the default text color.
				int nFixColTextColorIndex = i * (tmpDwRect[0].length);

				if (tmpRGB != null
						&& i != 0
						&& nFixColTextColorIndex >= 0
						&& nFixColTextColorIndex < tmpRGB.length) {
					nFixColTextColor = tmpRGB[nFixColTextColorIndex];
				}
				// Quote tables draw the name with the last column (the code) under it, plus the
				// stock property of data row i-1; trade tables draw the first cell as plain text.
				if (!bIsDrawTradeTable) {
					String stockProp = "";
					if (pageInfo.m_tmpStockProp != null
							&& i < pageInfo.m_tmpStockProp.length && i - 1 >= 0) {
						stockProp = pageInfo.m_tmpStockProp[i - 1];
					}
					onDrawFixColumnHQ(g, tmpDwRect[i][0],
							tmpDwRect[i][tmpDwRect[i].length - 1],
							nFixColTextColor, x
									+ (Rc.IsGjscStyleHq() ? record.Dip2Pix(15) : 0), y, i,
							nTextCanDoThingColor, stockProp);
				} else {
					if (i == 0 && Rc.cfg.QuanShangID == 1602) {
						nFixColTextColor = Color.rgb(123, 123, 123);
					}
					onDrawFixColumnTrade(g, tmpDwRect[i][0], nFixColTextColor,
							x, y, i);
				}
				// 画可滚动区域开始
				final Canvas canvas2 = g.getCanvas();
				// This clip keeps horizontally scrolled cells right of the fixed column, so they
				// never cover it. x omits nScrollX here so the canvas scroll moves these cells.
				canvas2.save();
				canvas2.clipRect(m_pCanScrollRect.left + nScrollX, nScrollY,
						m_pCanScrollRect.right + nScrollX, m_pCanScrollRect.bottom
								+ nScrollY);

				// Cells are right-aligned, so x is moved to a column's right edge before each cell
				// is drawn.
				x = m_pBodyRect.left + 3;
				x += tmpColMaxRow[0];

				int m = 0;
				// The column count is the hide index when it is positive, else the header width.
				// Quote tables drop the last column, whose code is drawn under the name, and
				// active trade hiding overrides the count.
				int nOnFixColCount = m_nHideSegmentIndex > 0 ? m_nHideSegmentIndex
						: tmpDwRect[0].length;
				if (!bIsDrawTradeTable) {
					nOnFixColCount -= 1;
				}

				if (IsHideSegemntByIndex(-1)) {
					nOnFixColCount = m_nHideSegmentIndex;
				}

				m_pGraphics.SetTextSize(record.getMainFont() + 2);
				for (m = 1; m < nOnFixColCount; m++) {
					if (IsHideSegemntByIndex(m))
						continue;

					// Same row-by-row layout as the fixed column: row i, column m is at index i *
					// width + m.
					int nOnFixTextColorIndex = (tmpDwRect[0].length) * i + m;
					int nOnFixTextColor = nTextColor;
					x += tmpColMaxRow[m];

					if (i > 0 && tmpRGB != null && nOnFixTextColorIndex >= 0
							&& nOnFixTextColorIndex < tmpRGB.length) {
						nOnFixTextColor = tmpRGB[nOnFixTextColorIndex];
					}

					// Profit and loss cells are colored by the sign of the yingkuiIndex cell:
					// "-12.5" gives the down color and anything else the up color. Under IDs 1600
					// and 1602 every column of the row takes that color.
					final boolean bIsYingKui = i > 0
							&& yingkuiIndex > 0 && (yingkuiIndex == m
							|| Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602);
					if (bIsYingKui) {
						if (tmpDwRect[i][yingkuiIndex].length() > 0
								&& tmpDwRect[i][yingkuiIndex].charAt(0) == '-') {
							nOnFixTextColor = Pub.DownPriceColor;
						} else {
							nOnFixTextColor = Pub.UpPriceColor;
						}
					}

					// Rows shorter than the header skip the missing cells.
					if (tmpDwRect[i].length > m) {
						onDrawOnFixColumn(g, tmpDwRect[i][m], nOnFixTextColor,
								x, y, i, nTextCanDoThingColor, bIsDrawTradeTable);
					}
				}
				// Only the column clip is undone here; the row-area clip is undone after the loop.
				canvas2.restore();
			}

			// Separator lines are skipped in the Gjsc quote style when two different stripe colors
			// already separate the rows.
			if (!Rc.IsGjscStyleHq() || Pub.TableRowBgColor1 == Pub.TableRowBgColor0) {
				// 画线
				tmpY = y + (GetALineHeight() - GetFontHeight()) / 2;
				if (i > 0) {
					// Under the pinned row a two-pixel line in the selection color marks the
					// boundary, and graphics defaults are restored afterwards.
					if (i == 1 && IsGuDingDrawFirstLine()) {
						g.setColor(Pub.GridBaseLineColor);
						this.setTrendImageStyle();
						g.SetLineWidth(2);
						g.setColor(Pub.SelItemBgColor);
						g.drawLine(nScrollX, tmpY, m_pBodyRect.right + nScrollX,
								tmpY);
						this.setGraphicsDefault();
					} else {
						this.drawLineBase(g, tmpY, nScrollX,
								m_pBodyRect.right + nScrollX);
					}
				}
			}
			y += GetALineHeight();
		}
		// Pops the row-area clip saved when the first scrolling row was reached.
		if (canvas.getSaveCount() > nSaveCount) {
			canvas.restore();
		}
	}

	/**
	 * Page types 1001/1516, 1005/1008/1177/1179 and 1009 get their own item sets; other types use
	 * the base menu.
	 */
	@Override
	public boolean onTztCreateOptionsMenu(Menu menu) {
		menu.clear();
		switch (pageInfo.m_nPageType) {
		case 1001:
		case 1516:
			addMenuItem(menu, 0, 1028);
			addMenuItem(menu, 1, 1009);
			addMenuItem(menu, 5, 1000);
			break;
		case 1005:
		case 1008:
		case 1177:
		case 1179:
			addMenuItem(menu, 0, 1516);
			addMenuItem(menu, 1, 1027);
			addMenuItem(menu, 1, 1009);
			addMenuItem(menu, 5, 1000);
			break;

		case 1009:
			addMenuItem(menu, 0, 1516);
			addMenuItem(menu, 1, 1027);
			addMenuItem(menu, 0, 1029);
			addMenuItem(menu, 5, 1000);
			break;
		default:
			super.onTztCreateOptionsMenu(menu);
			break;
		}
		return true;
	}

	@Override
	public boolean onTztPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onTztOptionsItemSelected(MenuItem item) {
		if (!super.onTztOptionsItemSelected(item)) {
		}
		return false;
	}

	/**
	 * Stored begin and end dates are loaded only when no begin date is set, so dates the user
	 * already chose are kept.
	 */
	public void InitSeachDate() {

		if (pageInfo.m_sBeginDate == null || pageInfo.m_sBeginDate.length() <= 0) {
			pageInfo.m_sBeginDate = Pub.GetParam("PARAM_DATE_BEGIN", false);
			pageInfo.m_sEndData = Pub.GetParam("PARAM_DATE_END", false);
		}
	}

	/**
	 * The dates are stored as decimal strings, and the forced reset makes the answer to the
	 * following foreground request replace the table at once.
	 */
	public void setSearchDate(long lBeginDate, long lEndDate) { // 保存日期下来

		Pub.GetParam("PARAM_DATE_BEGIN", false);
		Pub.GetParam("PARAM_DATE_END", false);
		bForceResetTableData = true;
		pageInfo.m_sBeginDate = "" + lBeginDate;
		pageInfo.m_sEndData = "" + lEndDate;
		createReq(false);
	}

	/**
	 * 从行情表格获取股票信息
	 */
	public boolean GetStockFormGrid() {

		// The selection index counts data rows, so the grid row is m_nSelIndex + 1 and the last
		// column holds the code. The name is column 0 after its first '.', so "3.ABC" gives "ABC"
		// and a name without a dot is kept whole.
		if (pageInfo == null || pageInfo.m_pDwRect == null
				|| pageInfo.m_pDwRect.length <= 1
				|| pageInfo.m_nSelIndex < 0
				|| pageInfo.m_nSelIndex >= pageInfo.m_pDwRect.length - 1)
			return false;

		// A failed lookup leaves the previous code and name unchanged.
		try {
			m_StockCode = pageInfo.m_pDwRect[pageInfo.m_nSelIndex + 1][pageInfo.m_pDwRect[0].length - 1];
			int nIndex = pageInfo.m_pDwRect[pageInfo.m_nSelIndex + 1][0]
					.indexOf(".") + 1;
			m_StockName = pageInfo.m_pDwRect[pageInfo.m_nSelIndex + 1][0]
					.substring(nIndex,
							pageInfo.m_pDwRect[pageInfo.m_nSelIndex + 1][0]
									.length());
		} catch (Exception e) {
		}
		try {
			// The market index shifts by one when the first line is pinned; a missing array or
			// parse failure gives stock type 0.
			if (pageInfo.m_pMarket != null) {
				m_byteStockType = Pub
						.parseInt(pageInfo.m_pMarket[pageInfo.m_nSelIndex
								+ (IsGuDingFirstLine() ? 1 : 0)]);
			} else {
				m_byteStockType = 0;
			}
		} catch (Exception e) {
			m_byteStockType = 0;
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		return true;
	}

	public long lCurrKeyUpTime;

	@Override
	public boolean onKeyUp(int keyCode) {
		// Releases within 100 ms of the last accepted one are dropped and return false.
		if (!isLock(keyCode)) {
			if (System.currentTimeMillis() - lCurrKeyUpTime < 100)
				return false;
			lCurrKeyUpTime = System.currentTimeMillis();
			DoKeyPressed(keyCode, 3);
		}
		return true;
	}

	/**
	 * The touch code passes keyCode 0, so with no grid loaded taps are ignored too.
	 */
	public boolean isLock(int keyCode) {
		// With no grid loaded, every key except BACK is ignored.
		return (pageInfo.m_pDwRect == null && (keyCode == 0 || (keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK)));
	}

	/**
	 * The selected row's stock is read before dispatch so the handlers see it; repaint is skipped
	 * while a request is pending.
	 */
	public void DoKeyPressed(int keyCode, int except) {
		GetStockFormGrid();
		keyPressedStock(keyCode);
		if (!m_bHaveSending) {
			repaint();
		}
	}

	/**
	 * Codes 19 and 20 move the selection up or down within m_nAnsCount and immediately activate
	 * the new row through keyPressedStockSoft1(23); 21 and 22 switch horizontal pages.
	 */
	public void keyPressedStock(int keyCode) {
		switch (keyCode) {
		case 23:
			keyPressedStockSoft1(keyCode);
			break;

		case 4:
			keyPressedStockSoft2(keyCode);
			break;
		case 19:
			if (pageInfo.m_nSelIndex > 0) {

				pageInfo.m_nSelIndex--;
				repaint();
				keyPressedStockSoft1(23);
			} else {
				showErrorMessage("第一条", 0);
			}
			break;
		case 22:
			dealRight();
			break;
		case 21:
			dealLeft();
			break;
		case 20:
			if (pageInfo.m_nSelIndex < pageInfo.m_nAnsCount - 1) {
				pageInfo.m_nSelIndex++;
				repaint();
				keyPressedStockSoft1(23);
			} else {
				showErrorMessage("最后一条", 0);
			}
			break;

		// Paging applies only to show types 0, 1 and 3. When all rows fit in one request or the
		// start is already at 1, only the message and listener fire and no request is sent.
		// Otherwise the start moves back one screen: ShowSelfCount 30 turns start 31 into 21.
		case 1100:
			if (pageInfo.m_nShowType == 0
					|| pageInfo.m_nShowType == 1
					|| pageInfo.m_nShowType == 3) {

				if (pageInfo.m_nMaxCount <= ShowSelfCount
						|| pageInfo.m_nSortStartPos <= 1) {
					if (bShowGetDataPageInfo) {
						showErrorMessage("第一页", 0);
					}
					if (getTztTableScrollPageListener() != null) {
						getTztTableScrollPageListener().OnPageToFirstPage();
					}
					return;
				}
				if (pageInfo.m_nSortStartPos > 1) {
					pageInfo.m_nSortStartPos -= ShowSelfCount
							/ BEISHU;
				} else {
					pageInfo.m_nSelIndex = 0; // 选中第一项
					pageInfo.m_nSortStartPos = 1;
				}
				m_bUpPage = true;
				createReq(false);
			}
			break;
		// Forward paging stops when start + ShowSelfCount exceeds the total. Example: start 1, 30
		// rows and total 100 give 31 ≤ 100, so the start becomes 11; a start past the total wraps
		// to 1.
		case 1101:
			if (pageInfo.m_nShowType == 0
					|| pageInfo.m_nShowType == 1
					|| pageInfo.m_nShowType == 3) {
				if (pageInfo.m_nMaxCount <= ShowSelfCount
						|| pageInfo.m_nSortStartPos + ShowSelfCount > pageInfo.m_nMaxCount) {
					if (bShowGetDataPageInfo) {
						showErrorMessage("最后一页", 0);
					}
					if (getTztTableScrollPageListener() != null) {
						getTztTableScrollPageListener().OnPageToLastPage();
					}
					return;
				}

				pageInfo.m_nSortStartPos += ShowSelfCount
						/ BEISHU;
				if (pageInfo.m_nSortStartPos - 1 >= pageInfo.m_nMaxCount) {
					pageInfo.m_nSortStartPos = 1;
				}
				m_bUpPage = false;
				createReq(false);
			}
			break;

		default:
			break;
		}
	}

	public void keyPressedStockSoft1(int keyCode) {

	}

	public void keyPressedStockSoft2(int keyCode) {

	}

	/**
	 * Paging buttons reuse the key path. The listed actions go to the subclass hook
	 * onSubbtnclicked and all others to the base class.
	 */
	@Override
	public void onbtnClicked(Button button) {
		switch (button.m_nAcrion) {
		case 1100:
			keyPressedStock(button.m_nAcrion);
			break;
		case 1101:
			keyPressedStock(button.m_nAcrion);
			break;

		case 2104:
		case 2105:
		case 2115:
		case 2139:
		case 2142:
		case 2502:
		case 2503:
		case 2516:
		case 2519:
		case 2538:
		case 4042:
		case 4156:
		case 4358:
		case 4375:
		case 4616:
		case 4694:
		case 12319:
		case 13665:
		case 17996:
		case 20013:
		case 20050:
		case 20051:
		case 20052:
		case 20053:
			onSubbtnclicked(button);
			break;

		default:
			super.onbtnClicked(button);

		}
	}

	/**
	 * With the index at 0, code 19 reaches the first-item branch and shows its message instead of
	 * moving.
	 */
	public void onUpPage() {
		pageInfo.m_nSelIndex = 0; // 选中第一项
		onKeyUp(19);
	}

	/**
	 * Selects the last row of the current page, the smaller of total and page size, then sends
	 * code 20; at m_nAnsCount - 1 that shows the last-item message.
	 */
	public void onDownPage() {
		final int len = Math.min(pageInfo.m_nMaxCount, ShowSelfCount);
		pageInfo.m_nSelIndex = len - 1;
		onKeyUp(20);
	}

	public void onSubbtnclicked(Button button) {

	}

	/**
	 * Any running fling is stopped first, and the event is dropped when the base handler rejects
	 * it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (m_bHaveSending) {

		}
		{
			if (m_pScroller.computeScrollOffset()) {
				m_pScroller.abortAnimation();
			}
		}
		if (!super.onTouchEvent(event)) {
			return false;
		}

		switch (event.getAction()) {
		// Negative scroll types are kept; others are reset for a new gesture.
		case MotionEvent.ACTION_DOWN:
			if (m_nScrollType >= 0)
				m_nScrollType = 0;

			if (!this.isLock(0)) {
				this.dealTouchDown((int) event.getX(), (int) event.getY());
			}
			break;

		case MotionEvent.ACTION_MOVE:
			// A move with no recorded press point records the current point as the press and
			// returns false.
			boolean bNull = false;
			if (m_nPressDownX == 0 && m_nPressDownY == 0) {
				bNull = true;
				if (m_nScrollType >= 0)
					m_nScrollType = 0;
			}

			if (m_nPressDownX == 0)
				m_nPressDownX = (int) event.getX();
			if (m_nPressDownY == 0)
				m_nPressDownY = (int) event.getY();

			if (bNull) {
				return false;
			}

			// The deltas are positive when the finger moves left or up.
			m_nTouchDeltaX = m_nPressDownX - (int) event.getX();
			m_nTouchDeltaY = m_nPressDownY - (int) event.getY();

			// The direction is fixed on the first move that passes the motion checks: 2 for
			// horizontal, 1 for vertical.
			if (m_nScrollType == 0) {
				if (isVerticalMotion() || isHorizeMotion()) {
					m_bMotion = true;
					if (Math.abs(m_nTouchDeltaX) > Math.abs(m_nTouchDeltaY)) {
						m_nScrollType = 2;
					} else {
						m_nScrollType = 1;
					}
				} else
					return false;
			}

			// Vertical scrolling is skipped when all rows fit in the body; the listener hears of
			// vertical moves only.
			if (m_nScrollType > 0
					&& !(m_nScrollType == 1 && pageInfo.m_nMaxCount <= GetBodyLineCount() - 1)) {
				scrollTo(-1, -1);
				if (getTztTableScrollPageListener() != null
						&& event.getX() > 0 && m_nScrollType != 2)
					getTztTableScrollPageListener().OnPageMoving();
			}
			break;

		case MotionEvent.ACTION_UP:
			// When vertical scrolling was skipped because the rows fit, a drag downward tells the
			// listener to go to the first page, and a drag upward reports moving.
			if (m_nScrollType > 0) {
				if (!(m_nScrollType == 1 && pageInfo.m_nMaxCount <= GetBodyLineCount() - 1)) {
					goToScroll();
				} else {
					if (getTztTableScrollPageListener() != null
							&& (pageInfo.m_nMaxCount <= ShowSelfCount || pageInfo.m_nSortStartPos <= 1)
							&& m_nScrollType == 1) {
						if (m_nPressDownY < event.getY())
							getTztTableScrollPageListener().OnPageToFirstPage();
						else
							getTztTableScrollPageListener().OnPageMoving();
					}
				}
				m_nScrollType = 0;
			}

			if (!this.isLock(0)) {
				// Only a release without motion counts as a tap.
				final boolean ret = (m_bMotion || isVerticalMotion() || isHorizeMotion());
				if (ret) {
					m_bMotion = false;
				} else {
					final int y = (int) event.getY();
					// A tap in the header row sorts. Column k is found by summing widths from the
					// scrolled x: with widths 120, 80, 80, x = 150 lands in column 1. Tapping the
					// sorted column again flips m_nUpDown; a new column starts descending when
					// another column was sorted. Header taps return without activating a row.
					if (y >= 0 && y <= 0 + GetALineHeight()) {
						int x = (int) event.getX();
						if (SortColInfo != null && ColMaxRow != null
								&& ColMaxRow.length > 2) { // 要处理排序问题
							x += getScrollX();
							int k = 0, j = 0, nSumX = 0;
							for (k = 0; k < ColMaxRow.length; k++) {
								if (x >= nSumX && x <= ColMaxRow[k] + nSumX) {
									for (j = 0; j < SortColInfo.length; j++) {
										if (SortColInfo[j][0]
												.equals(pageInfo.m_pDwRect[0][k])) {
											if (SortColSelIndex == k) {
												pageInfo.m_nUpDown = (pageInfo.m_nUpDown + 1) % 2;
											} else {
												// 首次为倒序
												pageInfo.m_nUpDown = SortColSelIndex >= 0 ? 1
														: (pageInfo.m_nUpDown + 1) % 2;
												SortColSelIndex = k;
												sHqPaimingChangeColumn = "1";
											}
											IsCanTitleSort(Pub
													.parseInt(SortColInfo[j][2]));
											repaint();
											break;
										}

									}
									break;
								} else {
									nSumX += ColMaxRow[k];
								}
							}
						}
						return true;
					}

					// In select-twice mode a row activates on the second tap of the same row.
					// Otherwise it activates at once, except that under ID 2700 page types 2613
					// and 2614 require the tap inside the m_iQuYu x range.
					if (pageInfo.m_nSelIndex >= 0) {
						if (IsTradeTableSelTwice()) {
							if (_nTmpCurrenSelIndex >= 0
									&& _nTmpCurrenSelIndex == pageInfo.m_nSelIndex) {
								_nTmpCurrenSelIndex = -1;
								keyPressedStockSoft1(23);
							} else {
								_nTmpCurrenSelIndex = pageInfo.m_nSelIndex;
							}
						} else {
							if (Rc.cfg.QuanShangID == 2700) {
								final int nTouchX = (int) event.getX() + getScrollX();
								switch (pageInfo.m_nPageType) {
								case 2613:
								case 2614:
									if (nTouchX > m_iQuYuLeftX && nTouchX < m_iQuYuRightX) {
										keyPressedStockSoft1(23);
									}
									break;
								default:
									keyPressedStockSoft1(23);
									break;
								}
							} else {
								keyPressedStockSoft1(23);
							}
						}
					}
				}
			}
			// The deltas are cleared so the next gesture starts clean.
			m_nTouchDeltaX = 0;
			m_nTouchDeltaY = 0;
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Data row i covers y from i * lineHeight - scrollY. A header tap returns, and the pinned row
	 * is selected from the second line band. Each row passed without a hit clears the selection
	 * unless select-twice mode is on, so a tap below all rows leaves none selected.
	 */
	public void dealTouchDown(int x, int y) {

		if (pageInfo == null || pageInfo.m_pDwRect == null)
			return;

		int i, tmpy = -getScrollY();
		for (i = 0; i < pageInfo.m_pDwRect.length; i++) {
			if (i == 0) {
				if (y >= 0 && y <= 0 + GetALineHeight()) {
					return;
				}
			} else if (i == 1 && IsGuDingDrawFirstLine()) {
				if (IsGuDingDrawFirstLine() && y >= GetALineHeight()
						&& y <= GetALineHeight() * 2) {
					pageInfo.m_nSelIndex = i - 1;
					GetStockFormGrid();
					setTitle();
					repaint();
					return;
				}
			} else if (y >= tmpy && y <= tmpy + GetALineHeight()) {
				if (pageInfo.m_nSelIndex == (i - 1) && IsTradeTableSelTwice()) {
					m_nTouchDeltaX = 0;
					m_nTouchDeltaY = 0;
					if (!this.isLock(0)) {
						if (y < 0 || y > 0 + GetALineHeight()) {
							if (!m_bMotion && !IsTradeTableSelTwice()) {
								keyPressedStockSoft1(23);
								return;
							}
							m_bMotion = false;
						}
					}
					return;
				}
				// On a phone, touching the row that is already selected does nothing.
				if (pageInfo.m_nSelIndex == (i - 1) && Rc.cfg.IsPhone) {
					return;
				}
				pageInfo.m_nSelIndex = i - 1;
				GetStockFormGrid();
				setTitle();
				repaint();
				return;
			} else {
				if (!IsTradeTableSelTwice()) {
					pageInfo.m_nSelIndex = -1;
				}
			}
			tmpy += GetALineHeight();
		}
	}

	// 可以处理自己的排序，
	public void IsCanTitleSort(int i) {

	}

	/**
	 * true pages back with 1100 and false pages forward with 1101; this goes through onKeyUp, so
	 * it is debounced and skipped while a request is pending.
	 */
	@Override
	public void TurnPage(boolean bTurnPage) {
		if (!m_bHaveSending) {
			if (bTurnPage) {
				onKeyUp(1100);
			} else {
				onKeyUp(1101);
			}
		}
	}

	/**
	 * except 3 means the header occupies the first line: with 40-pixel lines, y 130 gives 3 - 1 =
	 * 2. The index is clamped to the answer rows before code 23 activates it.
	 */
	public void DoPointerPressed(int x, int y, int except) {

		if (except == 3 && IsInTableTitle(y)) {
			if (pageInfo.m_nPageType < 1500) {
			}
		} else if (except == 0 && IsInTableTitle(y)) {

		} else {
			pageInfo.m_nSelIndex = (y / GetALineHeight())
					- (except == 3 ? 1 : 0);
			pageInfo.m_nSelIndex = (pageInfo.m_nSelIndex >= 0 ? pageInfo.m_nSelIndex
					: 0);
			pageInfo.m_nSelIndex = pageInfo.m_nSelIndex > pageInfo.m_nAnsCount - 1 ? pageInfo.m_nAnsCount - 1
					: pageInfo.m_nSelIndex;

			onKeyUp(23);

		}
	}

	/**
	 * The header label, with '|' separators and a trailing CRLF, is built once from the first
	 * header seen. queryParse puts it in front of later pages that it parses, so their row 0 is
	 * this header.
	 */
	@Override
	public synchronized void initData() {
		// Marks the pending request as finished before the data is applied.
		m_bHaveSending = false;

		if (!m_bHaveSending) {
			initSubData();
			if (pageInfo.m_pDwRect != null) {
				if (strlable.equals("")) {

					for (int i = 0; i < pageInfo.m_pDwRect[0].length; i++) {
						strlable = strlable + pageInfo.m_pDwRect[0][i] + "|";
					}
					strlable += "\r\n";
				}

				PadMaxRows();

				// The colors are applied once and then dropped, so a later initData without a new
				// answer does not apply them again.
				rgb(m_pColors);
				m_pColors = null;

			}
			if (record.IsCanSetTitle(pageInfo.m_nPageType, m_pReq)) {
				setTitle();
			}

		}
		m_bReqErrorBack = false;
	}

	/**
	 * Widths must be computed before setScrollRect, which reads ColMaxRow.
	 */
	public void PadMaxRows() {
		MaxRows(pageInfo.m_pDwRect);
		setScrollRect();
	}

	// 设置工具条,
	@Override
	public void setToolBar() {
		// Toolbar key "coml2" is the default; page types 1001 and 1516 use "selfstockbar" except
		// under IDs 1600 and 1602. The button list is entry 9 of that map value, split into an
		// array.
		final int type = pageInfo.m_nPageType;

		String strKey = "coml2";
		switch (type) {
		case 1001:
		case 1516:
			strKey = (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) ? "coml2"
					: "selfstockbar";
			break;
		default:
			break;
		}

		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue()
				.get(strKey, 9));
		setToolBar(null, m_arrButton);
	}

	public void initSubData() {

	}

	/**
	 * 设置、重置可滚动的区域的坐标
	 */
	@Override
	public void setScrollRect() {

		if (pageInfo.m_pDwRect == null) {
			super.setScrollRect();
		} else if (ColMaxRow != null) {

			int nRight = m_pBodyRect.left + ColMaxRow[0];
			for (int i = 1; i < ColMaxRow.length; i++) {
				nRight += ColMaxRow[i];
			}

			// 如果总行数不足一屏的全部高度
			int nHeight = pageInfo.m_pDwRect.length * GetALineHeight();
			if (nHeight < m_pBodyRect.Height())
				nHeight = m_pBodyRect.Height();

			// 剩余空间高度
			int spaceH = m_pBodyRect.Height() - GetALineHeight()
					* GetBodyLineCount();

			m_pHoleScrollRect = new CRect(m_pBodyRect.left + ColMaxRow[0],
					m_pBodyRect.top + GetALineHeight(), nRight + 5,
					m_pBodyRect.top + nHeight + spaceH);
			m_pCanScrollRect = new CRect(m_pBodyRect.left + ColMaxRow[0],
					m_pBodyRect.top + GetALineHeight(), m_pBodyRect.right,
					m_pBodyRect.bottom);
			RefreshLayout();
			repaint();
		}
	}

	/**
	 * dealLeft and dealRight move one step through PinMaxCols and copy that page's start and end
	 * columns; the ends are left as they are.
	 */
	public void dealLeft() {
		if (PinMaxCols == null)
			return;
		if (pageInfo.m_nPingIndex > 0) {
			pageInfo.m_nPingIndex--;
			pageInfo.m_nStartColIndex = PinMaxCols[pageInfo.m_nPingIndex][0];
			pageInfo.m_nEndColIndex = PinMaxCols[pageInfo.m_nPingIndex][1];
		}
		repaint();
	}

	public void dealRight() {
		if (PinMaxCols == null)
			return;
		if (pageInfo.m_nPingIndex < PinMaxCols.length - 1) {
			pageInfo.m_nPingIndex++;
			pageInfo.m_nStartColIndex = PinMaxCols[pageInfo.m_nPingIndex][0];
			pageInfo.m_nEndColIndex = PinMaxCols[pageInfo.m_nPingIndex][1];
		}
		repaint();
	}

	/**
	 * 数据源变化时,更新表格的最大列宽
	 * 
	 * @param dealinfo
	 */
	public synchronized void MaxRows(String[][] dealinfo) {
		// Widths come from the given grid; header and data rows are all measured.
		if (dealinfo == null)
			return;

		// On a phone, existing widths are kept between answers unless the column count changed or
		// the page type is a trade-table action, so columns do not jump while paging.
		if (Rc.cfg.IsPhone && ColMaxRow != null
				&& ColMaxRow.length > 0
				&& !(pageInfo.m_pDwRect != null
						&& pageInfo.m_pDwRect.length > 0
						&& (ColMaxRow.length != pageInfo.m_pDwRect[0].length
								|| record.getActionWithTradeTable(pageInfo.m_nPageType)))) {
			return;
		}
		int count = 0;

		// Quote pages (below 2000) leave out the last column, which holds the code. Trade pages
		// measure up to the hide index when hiding is active, else all columns.
		if (IsHideSegemntByIndex(-1)) {
			if (pageInfo.m_nPageType < 2000) {
				count = dealinfo[0].length - 1;
			} else {
				count = m_nHideSegmentIndex;
			}
		} else {
			if (pageInfo.m_nPageType < 2000) {
				count = dealinfo[0].length - 1;
			} else {
				count = dealinfo[0].length;
			}
		}

		ColMaxRow = null;
		ColMaxRow = new int[count];

		// Every column but the first gets at least two line heights; the first gets 15 dp extra
		// for its sort or flag images.
		final int nMinWidth = GetALineHeight() * 2;

		setGraphicsDefault();

		for (int j = 0; j < ColMaxRow.length; j++) {
			ColMaxRow[j] = MaxRow(dealinfo, j);
			if (j > 0 && nMinWidth > 0 && ColMaxRow[j] < nMinWidth) {
				ColMaxRow[j] = nMinWidth;
			}

			if (j == 0) {
				ColMaxRow[j] += record.Dip2Pix(15);
			}
		}

		int sumlen = 0;
		int j;
		for (j = 0; j < ColMaxRow.length; j++) {
			sumlen += ColMaxRow[j];
		}

		// When the total is narrower than the body, the spare width is shared evenly: body 720,
		// total 600 and 5 columns give 24 - 2 = 22 each. Otherwise every column gets a fifth of a
		// line height as padding.
		if (sumlen < GetBodyWidth()
				&& (pageInfo.m_nPageType >= 2000 || ((pageInfo.m_nPageType < 2000) && (Rc.cfg.IsPhone || (false == Rc.cfg.IsPhone && ((PadViewGroup) record
						.getViewGroup(m_pView)).m_nPageType == 0))))) {
			final int nPadd = (GetBodyWidth() - sumlen) / ColMaxRow.length - 2;
			for (j = 0; j < ColMaxRow.length; j++) {
				ColMaxRow[j] += nPadd;
			}
		} else {
			for (j = 0; j < ColMaxRow.length; j++) {
				ColMaxRow[j] += GetALineHeight() / 5;
			}
		}

		// In page mode 1 of the pad view group, the first three columns are widened to fill
		// PAGESTOCKLISTWIDTH: width 300 with 270 used adds 10 - 3 = 7 to each.
		if (!Rc.cfg.IsPhone && pageInfo.m_nPageType < 2000 && count >= 3
				&& ((PadViewGroup) record.getViewGroup(m_pView)).m_nPageType == 1) {
			int width = ((PadViewGroup) record.getViewGroup(m_pView)).PAGESTOCKLISTWIDTH;
			if (ColMaxRow[0] + ColMaxRow[1] + ColMaxRow[2] < width) {
				int thep = (width - (ColMaxRow[0] + ColMaxRow[1] + ColMaxRow[2])) / 3 - 3;
				ColMaxRow[0] += thep;
				ColMaxRow[1] += thep;
				ColMaxRow[2] += thep;
			}
		}
	}

	/**
	 * @param dealinfo
	 *            数据源
	 * @param j
	 *            哪一列
	 * @return 最大列宽
	 */
	public int MaxRow(String[][] dealinfo, int j) {
		// Takes the widest text of column j across all rows at the main font, with missing cells
		// measured as "200", times 1.1 truncated: widest 100 px gives 110. A column beyond the
		// header gives 0.
		final String[] tempdata;
		int maxr = 0;
		if (dealinfo != null && dealinfo.length > 0 && dealinfo[0] != null
				&& dealinfo[0].length > 0 && dealinfo[0][0] != null
				&& dealinfo[0].length - 1 >= j) {

			tempdata = new String[dealinfo.length];
			for (int i = 0; i < dealinfo.length; i++) {
				if (dealinfo[i].length - 1 >= j) {
					tempdata[i] = dealinfo[i][j];
				} else {
					tempdata[i] = "200";
				}
			}
			maxr = maopao(tempdata, true);
		}

		return (int) (maxr * 1.1f);
	}

	/**
	 * Returns the largest measured width among the non-empty strings, or 0 when there are none.
	 */
	public int maopao(String[] data, boolean ind) {
		int maxLen = 0;
		for (int i = 0; i < data.length; i++) {
			if (Pub.IsStringEmpty(data[i]))
				continue;
			final int nLen = (int) m_pGraphics.stringWidth_pjl(data[i],
					record.getMainFont());
			if (maxLen < nLen) {
				maxLen = nLen;
			}
		}
		return maxLen;
	}

	// 从第j列起当前表格最多能放置几列，以及剩余的像素
	public int[] CalMaxCols(int j, int[] MaxWidth) {
		// Counts how many columns from j fit next to column 0 within the body width and how many
		// pixels are left. Example: body 700, column 0 is 100 and the next widths are 200, 200,
		// 250, so 300 and 500 fit, 750 does not: 2 columns and 200 left. At the end with room over
		// twice the padding, it adds columns backward from j-1; at least one column is reported.
		final int[] result = new int[2];

		int i1 = ColMaxRow[0];
		int k1 = 0;
		int n = 0, m = 0, k = 0;
		k1 = 0;

		m = 0;
		int j1;

		for (j1 = j; j1 < MaxWidth.length; j1++) {
			k1 = MaxWidth[j1];
			i1 += k1;
			if (i1 >= GetBodyWidth()) {
				m = GetBodyWidth() - (i1 - k1); // 计算剩余的像素
				break;
			}
			n++;
		}

		// 判断是否已经到尾部
		if (j1 == MaxWidth.length && i1 < GetBodyWidth() // 已到尾部，不够一屏，需要向前面添加几列
				&& (m = (GetBodyWidth() - i1)) > m_nColPadding * 2) {

			// 该最后列前一列开始
			for (k = j - 1; k > 0; k--) {
				i1 += MaxWidth[k];
				if (i1 >= GetBodyWidth()) {
					m = GetBodyWidth() - (i1 - MaxWidth[k]); // 计算剩余的像素
					break;
				}
				n++;
			}
		}

		if (n == 0) {
			m = 0;
			n = 1;
		}

		result[0] = n;
		result[1] = m;
		return result;
	}

	// 获取字段在表格中的索引
	public int GetTableIndex(String[][] dealinfo, String name) {
		// Exact match against the header row; -1 for an absent title, null or empty name, or
		// missing grid.
		if (name == null || name.equals("") || dealinfo == null
				|| dealinfo[0] == null)
			return -1;
		for (int i = 0; i < dealinfo[0].length; i++) {
			if (name.equals(dealinfo[0][i]))
				return i;
		}
		return -1;
	}

	public void setIsInLayout(boolean bIn) {
		bIsInLayout = bIn;
	}

	/**
	 * 设置内容区，期货当日委托查询
	 */
	public byte[] setFuturesDangRiQuery(Req req) throws Exception {
		// Each request builder below fills req in place and returns null; errors are only logged.
		// StartPos is the 1-based start row and MaxCount is the page size.
		try {
			req.addFunction();
			req.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	/**
	 * 设置内容区，期货查询
	 */
	public byte[] setFuturesQuery(Req req) throws Exception {
		// Same as the daily futures query, plus direction "1".
		try {
			req.addFunction();
			req.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			req.SetString("direction", "1");
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	/**
	 * 设置内容区，分页查询
	 */
	public byte[] setQuery(Req req) throws Exception {
		try {
			req.addFunction();
			// Some page types send empty filter fields, and 4124 also sends direction "1".
			if (pageInfo.m_nPageType == 4262) {
				req.SetString("WTAccount", "");
				req.SetString("StockCode", "");
				req.SetString("CompCode", "");
			}
			if (pageInfo.m_nPageType == 4125
					|| pageInfo.m_nPageType == 4121
					|| pageInfo.m_nPageType == 4122) {
				req.SetString("JJDJGSDM", "");
				req.SetString("FUNDCODE", "");
			}
			req.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			if (pageInfo.m_nPageType == 4124) {
				req.SetString("direction", "1");
			}
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	/**
	 * 增加参数 StartPos,MaxCount
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public byte[] setQueryTotalAssets(Req req) throws Exception {
		try {
			req.addFunction();
			// Unlike the other builders, MaxCount here is a fixed 1000 rather than ShowSelfCount.
			req.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			// 最大数量1000来查询
			req.SetString("MaxCount", 1000 + "");
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	/**
	 * 设置内容区，期货的历史交易
	 */
	public byte[] setFuturesDateQuery(Req req) throws Exception {
		// The code comes from a stored parameter, and the dates from InitSeachDate or
		// setSearchDate.
		String futuresCode = Pub.GetParam("PARAM_QH_FUTURESCODE", true);
		try {
			req.addFunction();
			req.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			req.SetString("StockCode", futuresCode);
			req.SetString("BeginDate", pageInfo.m_sBeginDate);
			req.SetString("EndDate", pageInfo.m_sEndData);
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	/**
	 * 日期组包方法
	 */
	public byte[] setDateQuery(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			req.SetString("BeginDate", pageInfo.m_sBeginDate);
			req.SetString("EndDate", pageInfo.m_sEndData);
			// Under ID 3800, action 445 also sends zt = "3".
			if (Rc.cfg.QuanShangID == 3800) {
				if (req.action == 445) {
					req.SetString("zt", "3");
				}
			}

		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	/**
	 * 历史对账单组包
	 * 
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public byte[] setLiShiDuiZhangDan(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			req.SetString("MaxCount", ShowSelfCount + "");
			req.SetString("MONEYTYPE", "0");
			req.SetString("BeginDate", pageInfo.m_sBeginDate);
			req.SetString("EndDate", pageInfo.m_sEndData);
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	/**
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public byte[] setGGQQLoginMsg(Req req) throws Exception {
		try {
			// Only account fields are set; unlike the other builders, no function is added.
			req.SetString("FundAccount", Rc.curGgqqAccount.m_FundAccount);
			req.SetString("UserCode", Rc.curGgqqAccount.m_UserCode);
			req.SetString("KHBranch", Rc.curGgqqAccount.m_khbranch);
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}

	// 数据源重置
	@Override
	public void resetTableData() {
		// The only place where parsed data from pTableData becomes the visible grid in pageInfo.
		if (pTableData == null || pTableData.isNull())
			return;
		pageInfo.m_nMaxCount = pTableData.getMaxCount();
		pageInfo.m_nAnsCount = pTableData.getAnsCount();
		m_pColors = pTableData.getColor();
		pageInfo.m_pMarket = pTableData.getpMarket();
		pageInfo.m_tmpStockProp = pTableData.gettpStockProp();

		Req req = pTableData.getReq();
		pageInfo.m_pDwRect = pTableData.getDwRect();
		pageInfo.sBlockData = pTableData.getBlockData();

		// The range message needs a foreground answer while the main activity runs, an action
		// other than 20400/20401, rows present, more than one column, and (off phone) not the
		// first answer. The end is clipped: start 21, page 30, total 40 gives "21~40".
		if (m_pReq != null
				&& !m_pReq.IsBg
				&& !Rc.GetIns().m_bMainActivityStop
				&& m_pReq.action != 20400
				&& m_pReq.action != 20401
				&& pageInfo.m_nMaxCount > 0
				&& pageInfo.m_pDwRect[0].length > 1
				&& ((!Rc.cfg.IsPhone && !bFirstReq) || Rc.cfg.IsPhone)) {
			int nEndPos = pageInfo.m_nSortStartPos + ShowSelfCount - 1;
			if (pageInfo.m_nSortStartPos + ShowSelfCount > pageInfo.m_nMaxCount)
				nEndPos = pageInfo.m_nMaxCount;

			if (bShowGetDataPageInfo) {
				this.showErrorMessage(
						"当前:" + pageInfo.m_nSortStartPos + "~" + nEndPos
								+ ",总共:" + pageInfo.m_nMaxCount, 0);
			}
		}

		if(bFirstReq){
			bFirstReq = false;
		}
		
		// Under IDs 1600 and 1602, filter page types keep only rows whose code passes IsFundCode.
		// Action 154 tests the fund company column, others the stock column, and rejected rows are
		// set to null. nFilterOk counts the header plus the kept rows.
		if (req != null && pTableData.bTrade()) {
			if ((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
					&& (Pub.IsNeedFilterQuest(pageInfo.m_nPageType))) { // 需要去除几种类型的产品
				if (stockIndex >= 0
						|| (JJGSDMIndex >= 0 && req.action == 154)) { // 若是基金类型的查询
					// 股票代码和名称，只保存基金的信息
					final int nFilterIndex = req.action == 154 ? JJGSDMIndex
							: stockIndex;
					final boolean bFilterType = !(req.action == 154);

					int nFilterOk = 1; // 查询成功的数目
					int nGetCount = 1; // 返回值的总数目

					for (int i = 1; i < pageInfo.m_pDwRect.length; i++) {
						if (Pub.IsFundCode(
								pageInfo.m_pDwRect[i][nFilterIndex],
								bFilterType)) {
							nFilterOk++;
						} else {
							pageInfo.m_pDwRect[i] = null;
						}
					}

					// With no row kept, only a copy of the header remains.
					if (nFilterOk <= 1) { // 证明没有我们需要的数据，保存其数组头
						final String[] tmp = pageInfo.m_pDwRect[0].clone();
						pageInfo.m_pDwRect = null;
						pageInfo.m_pDwRect = new String[1][tmp.length];
						pageInfo.m_pDwRect[0] = tmp;
					}

					// A start beyond the kept rows, or 0, falls back to 1.
					if (pageInfo.m_nSortStartPos > nFilterOk
							|| pageInfo.m_nSortStartPos == 0) { // 接着查询的页面
						pageInfo.m_nSortStartPos = 1;
					}

					// nLen counts the header plus the rows shown. With 25 kept (nFilterOk 26) and
					// page 30: start 1 gives 26 rows, start 11 gives 16.
					int nLen = (nFilterOk - pageInfo.m_nSortStartPos < ShowSelfCount) ? (nFilterOk
							- pageInfo.m_nSortStartPos + 1) : (ShowSelfCount + 1);

					final String[][] m_pDwRect = pageInfo.m_pDwRect;

					pageInfo.m_pDwRect = new String[nLen][m_pDwRect[0].length];

					pageInfo.m_pDwRect[0] = m_pDwRect[0]; // 保存标题头

					// Kept rows before the start are skipped; nGetCount fills the new grid from
					// row 1.
					int m_nFilterCount = 1; // 覆盖返回表格的行号

					for (int i = 1; i < m_pDwRect.length; i++) { // 从第一行开始拷贝数据，第一行是标题行
						if (m_pDwRect[i] == null)
							continue;
						if (m_nFilterCount < pageInfo.m_nSortStartPos) { // 小于要显示的起始行，跳过
							m_nFilterCount++;
							continue;
						}
						if (pageInfo.m_pDwRect.length <= nGetCount)
							break; // 超出任何范围不保存。
						pageInfo.m_pDwRect[nGetCount] = m_pDwRect[i];
						nGetCount++;
					}

					pageInfo.m_nAnsCount = nLen - 1;
					pageInfo.m_nMaxCount = nFilterOk - 1;
				}
			}
		}
		// The buffer is cleared, then initData measures widths and applies colors for the new
		// grid.
		pTableData.ClearData();
		initData();
		repaint();
	}

	/**
	 * @param req
	 * @return
	 * @throws Exception
	 */
	protected boolean getSelf(Req req) throws Exception {
		// The row count, header included, comes from ErrorNo; a count of 0 or less or an empty
		// grid leaves the table unchanged.
		int nMaxCount = req.Ans.GetInt("MaxCount");
		int nAnsCount = req.Ans.GetInt("ErrorNo");

		if (nAnsCount <= 0)
			return true;

		String tempString = req.Ans.GetString("Grid");
		if (tempString == null || tempString.equals("")) {
			return true;
		}

		String[][] pDwRect = Req.parseDealInfo(tempString, nAnsCount);
		// A numeric prefix before '.' in column 0 is removed, so "12.ABC" becomes "ABC".
		for (int i = 0; i < pDwRect.length; i++) {
			if (pDwRect[i][0].indexOf(".") >= 0
					&& Pub.parseInt(pDwRect[i][0].substring(0, pDwRect[i][0].indexOf("."))) >= 0) {
				pDwRect[i][0] = pDwRect[i][0].substring(
						pDwRect[i][0].indexOf(".") + 1, pDwRect[i][0].length());
			}
		}

		if (Rc.cfg.IsPhone && !req.IsBg) {
			GetStockFormGrid();
		}
		// From here nAnsCount counts data rows only.
		nAnsCount -= 1;
		int index = 0;

		// BinData is Base64; after decoding, the first two bytes form a time value (first × 100 +
		// second), and each later byte is one color value.
		byte[] tempData = req.Ans.GetBytes("BinData");
		if (tempData != null) {
			tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT);
		}
		int len = (tempData == null) ? -1 : tempData.length;

		// When the data is missing or longer than 20000 bytes, a background re-request is sent and
		// nothing is stored.
		if (len < 0 || len > 20000) {// 长度越界
			Arrays.fill(new int[pDwRect.length * pDwRect[0].length], 0x0);
			createReq(true);
			return true;
		} else {
			final int UserStockTime = req.getInt(tempData, 0, 1) * 100
					+ req.getInt(tempData, 1, 1);

			index = index + 2;
			int i = 0;

			int[] pColors = null;
			try {
				// One value per byte after the two-byte prefix: 602 bytes give 600 values.
				pColors = new int[len - 2];
			} catch (Exception e) {
				pColors = new int[pDwRect.length * pDwRect[0].length];
			}

			try {

				for (i = 0; i < pColors.length; i++, index++) {
					pColors[i] = req.getInt(tempData, index, 1);
				}
			} catch (Exception e) {
				Arrays.fill(pColors, 0xFFFFFFFF);
				createReq(true);
				return false;
			}

			tempString = req.Ans.GetString("DeviceType");
			String[] pMarket = null;

			// Markets are '|'-separated from DeviceType, defaulting to "0" per data row;
			// NewMarketNo overrides them when present.
			if (tempString != null && !tempString.equals("")) {
				pMarket = Pub.StringToArray(tempString, '|');
			} else {
				pMarket = new String[nAnsCount];
				Arrays.fill(pMarket, "0");
			}

			// 处理新的市场信息
			tempString = req.Ans.GetString("NewMarketNo");
			if (tempString != null && !tempString.equals("")) {
				pMarket = Pub.StringToArray(tempString, '|');
			}

			String[] pStockProp = null;
			tempString = req.Ans.GetString("StockProp");
			if (tempString != null && !tempString.equals("")) {
				pStockProp = Pub.StringToArray(tempString, '|');
			}

			m_pHqIndex = new HqIndex(pDwRect, req);

			// Key=value lines, one per line ending in CRLF, that drawSelf hands to the fix-line
			// listener.
			final String sBlockData = "Price=" + req.Ans.GetString("Price")
					+ "\r\nVolume=" + req.Ans.GetString("Volume")
					+ "\r\nContactID=" + req.Ans.GetString("ContactID")
					+ "\r\n";

			// The data is applied at once only when no scroll runs and no grid exists yet, for
			// background requests, or when forced; otherwise it stays in pTableData for a later
			// resetTableData.
			pTableData.setData(nMaxCount, nAnsCount, pDwRect, pColors, pMarket,
					false, sBlockData, pStockProp);

			if ((m_pScroller.isFinished() && pageInfo.m_pDwRect == null)
					|| req.IsBg || bForceResetTableData) {

				resetTableData();
				// 重设数据时，也重设置列宽
				if (bForceResetTableData) {
					ColMaxRow = null;
					req.IsBg = true;
					bForceResetTableData = false;
				}

			}
		}
		return true;
	}

	/**
	 * @param req
	 * @return
	 * @throws Exception
	 */
	public boolean queryParse(Req req) throws Exception {

		// Trade answers: the hide index defaults to -1 when the answer has none.
		m_nHideSegmentIndex = req.Ans.GetInt("HideSegmentIndex", -1);

		String tempString = req.Ans.GetString("Grid");
		if (tempString == null)
			return true;
		// Without MaxCount the parsed row count is used; when that is also 0, dialog 941 shows the
		// error message and no data is stored.
		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0) {
			num = Req.parseDealInfo(tempString, 0).length;
			// 没有数据就不再请求
			if (num <= 0) {

				if (req.errorMsg != null && !req.errorMsg.equals("")) {
					startDialog(941, "", req.errorMsg, 1);
				} else {

					startDialog(941, "", req.errorMsg, 1);
				}
				return true;
			}
		}
		int nMaxCount = num;

		// num counts newline-terminated lines of the grid text; with start 0 the header line is
		// taken off.
		num = Req.CharCount(tempString, 10);
		if (pageInfo.m_nSortStartPos == 0)
			num--;

		int nAnsCount = 0;
		// Rows on this page: the smaller of ShowSelfCount and num - start + 1, with start 0
		// treated as 1. Example: 45 lines, start 31, page 30 gives 15.
		if (pageInfo.m_nSortStartPos == 0) {
			nAnsCount = (pageInfo.m_nSortStartPos + 1) + ShowSelfCount - 1 >= num ? num
					- (pageInfo.m_nSortStartPos + 1) + 1
					: ShowSelfCount;
		} else {
			nAnsCount = (pageInfo.m_nSortStartPos) + ShowSelfCount - 1 >= num ? num
					- (pageInfo.m_nSortStartPos) + 1
					: ShowSelfCount;

		}

		int nDwRectLen = nAnsCount;

		// With start 0 the header is part of the text, so one more row is parsed.
		if (pageInfo.m_nSortStartPos == 0)
			nDwRectLen++;

		String[][] pDwRect = null;
		// For later pages of unfiltered types the text is parsed with strlable in front, so row 0
		// is the stored header.
		if (pageInfo.m_nSortStartPos > 0
				&& !(Pub.IsNeedFilterQuest(pageInfo.m_nPageType))) {
			nDwRectLen++;

            // Page 4059 keeps only the four columns at DBBLIndex, DBZCIndex, FZZJEIndex and
            // GSIndex; when one of them is out of range, the full grid is used.
            if (pageInfo.m_nPageType == 4059) {
                String[][] tmp = Req.parseDealInfo(strlable+tempString,nDwRectLen);

				pDwRect = new String[tmp.length][4];

				try {
                    for (int i = 0; i < pDwRect.length; i++) {
                        pDwRect[i][0] = tmp[i][DBBLIndex];
                        pDwRect[i][1] = tmp[i][DBZCIndex];
                        pDwRect[i][2] = tmp[i][FZZJEIndex];
                        pDwRect[i][3] = tmp[i][GSIndex];
                    }
                } catch (Exception ex) {
					pDwRect = tmp;
				}
            } else {
                pDwRect = Req.parseDealInfo(strlable+tempString,nDwRectLen);
            }
		} else {
			// 统计表
			if (pageInfo.m_nPageType == 4059) {
				String[][] tmp = Req.parseDealInfo(tempString, nDwRectLen);
				this.strlable = req.getLable(tmp[0]);
				try {
					pDwRect = new String[tmp.length][4];
					for (int i = 0; i < tmp.length; i++) {
						pDwRect[i][0] = tmp[i][DBBLIndex];
						pDwRect[i][1] = tmp[i][DBZCIndex];
						pDwRect[i][2] = tmp[i][FZZJEIndex];
						pDwRect[i][3] = tmp[i][GSIndex];
					}
				} catch (Exception ex) {
					pDwRect = tmp;
				}
				
				// 统计表会重写起始位置
				pageInfo.m_nSortStartPos = 1;
			} else {
				this.strlable = req.getLable(tempString);
				
				// Filter page types parse every line, since resetTableData pages them locally;
				// other types reset the start to 1.
				if (Pub.IsNeedFilterQuest(pageInfo.m_nPageType)) {
					nDwRectLen = Req.CharCount(tempString, 10);
				} else {
					pageInfo.m_nSortStartPos = 1;
				}
				pDwRect = Req.parseDealInfo(tempString, nDwRectLen);
			}
		}

		// Page 4054 shows blank cells as "0".
		if (pageInfo.m_nPageType == 4054) {
			for (int m = 0; m < pDwRect.length; m++) {
				for (int n = 0; n < pDwRect[0].length; n++) {
					if (pDwRect[m][n].trim().length() <= 0)
						pDwRect[m][n] = "0";
				}
			}
		}

		// Except for a two-row, one-column grid, the selection is clamped to the last data row (11
		// rows allow index 9) and that row's stock is read for foreground requests.
		if (pDwRect != null && pDwRect.length == 2 && pDwRect[0].length == 1) {

		} else {
			if (pageInfo.m_nSelIndex > pDwRect.length - 2) {
				pageInfo.m_nSelIndex = pDwRect.length - 2;
			}
			if (!req.IsBg) {
				GetStockFormGrid();
			}
		}

		// 设置委托中的可撤标识
		if (pDwRect != null && pDwRect[0] != null) {
			// On page types listed in IsShowCanWithDraw, the cancel column's "0" and "1" are
			// replaced by display labels; other values are left unchanged.
			if (IsShowCanWithDraw() && cancelIndex > 0
					&& cancelIndex < pDwRect[0].length) {
				for (int i = 0; i < pDwRect.length; i++) {
					if (Pub
							.IsStringEmpty(pDwRect[i][cancelIndex])) {
						continue;
					}
					if (pDwRect[i][cancelIndex].equals("0")) {
						pDwRect[i][cancelIndex] = "不可撤";
					} else if (pDwRect[i][cancelIndex].equals("1")) {
						pDwRect[i][cancelIndex] = "可撤";
					}
				}
			}
		}

		// Trade data has no colors or markets. The trade flag and the stored request let
		// resetTableData apply its fund filtering.
		pTableData.setData(nMaxCount, nAnsCount, pDwRect, null, null, true,
				null);

		pTableData.setReq(req);
		if ((m_pScroller.isFinished() && pageInfo.m_pDwRect == null)
				|| req.IsBg || bForceResetTableData) {
			resetTableData();
			if (bForceResetTableData) {
				req.IsBg = true;
				bForceResetTableData = false;
			}
		}
		return true;
	}

	/**
	 * Strict bounds: y of 0 or exactly one line height is outside the title.
	 */
	public boolean IsInTableTitle(int y) {
		return (y > 0 && y < GetALineHeight());
	}

	/**
	 * For positive actions the data is applied before the repaint. Then either a pending
	 * scroll-to-top runs, or a foreground answer beyond the first page (or a backward page landing
	 * on it) scrolls to getScrollTo.
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		try {
			if (req.action > 0)
				initData();
			repaint();
		} catch (Exception ex) {

			TztLog.e("error", TztLog.getStackTraceString(ex));
		}

		// 取到数据后定位滚动位置
		if (req.action >= 0) {
			if (bNeedScrollToZero) {
				bNeedScrollToZero = false;
				super.scrollTo(m_pScroller.getCurrX(), 0);
				ScrollerStartScroll(m_pScroller.getCurrX(), 0, 0, 1, 1);
			} else if (!req.IsBg
					&& (pageInfo.m_nSortStartPos > 1 || (pageInfo.m_nSortStartPos <= 1 && m_bUpPage))) {
				try {
					TztLog.e("doDealAfterGetData", "doDealAfterGetData");
					if (req.action > 0)
						m_bNeedDealed = true;
					super.scrollTo(0, getScrollTo());
					ScrollerStartScroll(m_pScroller.getCurrX(), getScrollY(), 0,
							0, 1);
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Backward pages land one body height down and forward pages one line further: with 10 lines
	 * of 40 px, 400 and 440.
	 */
	public int getScrollTo() {
		return m_bUpPage ? GetBodyLineCount() * GetALineHeight()
				: (GetBodyLineCount() + 1) * GetALineHeight();
	}

	/**
	 * Returns false whichever configuration ID is set.
	 */
	public boolean IsTradeTableSelTwice() {
		if ((Rc.cfg.QuanShangID != 1600) && (Rc.cfg.QuanShangID == 1602)) {
		}
		return false;
	}

	/**
	 * Page types whose cancel column is converted to labels in queryParse.
	 */
	public boolean IsShowCanWithDraw() {
		switch (pageInfo.m_nPageType) {
		case 2105:
		case 2108:
		case 2519:
		case 2522:
		case 2624:
		case 2625:
		case 2654:
		case 2656:
		case 3001:
		case 3002:
		case 4007:
		case 4010:
		case 4050:
		case 4124:
		case 4126:
		case 4155:
		case 4156:
		case 4358:
		case 4362:
		case 4694:
		case 13665:
		case 20051:
		case 20052:
			return true;

		default:
			return false;
		}
	}

	public TztTableScrollPageListener getTztTableScrollPageListener() {
		return _pTztTableScrollPageListener;
	}

	/**
	 * This listener is told of first page, last page and moving events by the paging keys and the
	 * touch handling.
	 */
	public void setTztTableScrollPageListener(
			TztTableScrollPageListener pTztTableScrollPageListener) {
		_pTztTableScrollPageListener = pTztTableScrollPageListener;
	}

	public TztTableFixLineListener getTztTableFixLineListener() {
		return _pTztTableFixLineListener;
	}

	public void setTztTableFixLineListener(
			TztTableFixLineListener pTztTableFixLineListener) {
		_pTztTableFixLineListener = pTztTableFixLineListener;
	}

	/**
	 * 绘制表头背景
	 */
	private int onDrawHeaderBg(Graphics pGC, int nDrawX,
			int nDrawY, int nScrollX, int nHeaderBgColor) {
		// Tile count is (max(x,0) + body width) / image width + 1, so the last partial tile is
		// covered: x 0, body 720 and image 100 give 8 tiles. Returns the x after the last tile.
		int x = nDrawX;
		if (TableHeadBgImg != null) {
			int nCount = ((x >= 0 ? x : 0) + GetBodyWidth())
					/ TableHeadBgImg.getWidth() + 1;
			for (int i = 0; i < nCount; i++) {
				pGC.drawImage(TableHeadBgImg, x, nDrawY, 0);
				x += TableHeadBgImg.getWidth();
			}
		} else {
			pGC.setColor(nHeaderBgColor);
			pGC.fillRect(m_pBodyRect.left + nScrollX, nDrawY, GetBodyWidth(),
					GetALineHeight());
		}
		return x;
	}

	/**
	 * Fills an area well beyond the body and whole-scroll rectangle, so regions reached by
	 * scrolling past the table edges are painted too; setScrollRect must have built
	 * m_pHoleScrollRect first.
	 */
	private void onDrawViewBg(Graphics pGC, int nDrawY, int nBgColor) {
		m_pGraphics.setColor(nBgColor);
		m_pGraphics.fillRect(m_pBodyRect.left - m_pBodyRect.Width(), nDrawY,
				m_pHoleScrollRect.right + m_pBodyRect.Width() * 5, m_pBodyRect
						.Height()
						* 5 + nDrawY);
	}

	/**
	 * When false, the selected row is drawn like any other row.
	 */
	public boolean m_bShowSelectItem;

	/**
	 * Grid row nCurrRowIndex is selected when it equals m_nSelIndex + 1. Other rows alternate the
	 * two stripe colors by even or odd index, but only when the colors differ; the header gets no
	 * stripe.
	 */
	private void onDrawSelRow(Graphics pGC, int nDrawY, int nScrollX,
			int nCurrRowIndex, int _nTableRowBgColor, int _nTableRowSelBgColor) {
		if (pageInfo.m_nSelIndex >= 0
				&& pageInfo.m_nSelIndex == (nCurrRowIndex - 1)
				&& m_bShowSelectItem) {
			final int tmpY = nDrawY - GetDrawFontY() - m_nFontHeightPaddY;
			DrawSelItem(pGC, m_pBodyRect.left + nScrollX, tmpY, GetBodyWidth(),
					GetALineHeight(), _nTableRowSelBgColor);
		} else {
			// 画表格背景
			if (nCurrRowIndex != 0
					&& Pub.TableRowBgColor0 != Pub.TableRowBgColor1) {
				final int i = (nCurrRowIndex) % 2 == 0 ? Pub.TableRowBgColor0
						: Pub.TableRowBgColor1;

				int tmpY = nDrawY - GetDrawFontY() - 2;

				DrawItem(pGC, m_pBodyRect.left + nScrollX, tmpY, GetBodyWidth(),
						GetALineHeight(), i);
			}
		}
	}

	/**
	 * The header cell gets sort colors and an indicator image or arrow. A data cell draws the name
	 * on the upper half of the row, the code below it in the quote font, and then the stock
	 * property flag images after the code.
	 */
	private void onDrawFixColumnHQ(Graphics pGC, String strData,
			String strCode, int nTextColor, int nDrawX, int nDrawY,
			int nCurrDrawColIndex, int nTextCanDoThingColor, String stockProp) {

		if (strData == null)
			return;

		int x = nDrawX;
		int y = nDrawY;

		if (nCurrDrawColIndex == 0) {

			pGC.setColor(nTextCanDoThingColor);
			if (Rc.cfg.QuanShangID == 1602) {
				nTextCanDoThingColor = Color.rgb(123, 123, 123);
			}

			if (SortColInfo != null && SortColInfo.length > 0) {
				for (int m = 0; m < SortColInfo.length; m++) {
					if (strData.equals(SortColInfo[m][0])) {
						pGC.setColor(nTextCanDoThingColor);
						break;
					}
				}
			}

			// True when this header text is the title of the sorted column.
			boolean bEquals = (SortColSelIndex >= 0 ? pageInfo.m_pDwRect[0][SortColSelIndex].equals(strData)
					: false);

			if (!Rc.IsGjscStyleHq()) {
				strData = "    " + strData;
			}

			// The indicator goes 3 dp right of the text, which carries four leading spaces outside
			// the Gjsc style.
			final int xPadd = record.Dip2Pix(3) + (int) m_pGraphics.stringWidth_pjl(strData, record.getMainFont());

			if (SortColInfo != null && SortColSelIndex >= 0
					&& SortColSelIndex < SortColInfo.length && bEquals) {
				// The image is picked by m_nUpDown and centered vertically in the header; without
				// images an arrow character is appended.
				if (CanSortImageUp != null && !CanSortImageUp.isBitmapEmpty()) {
					pGC.drawString(strData, x, y, Paint.Align.LEFT);
					Image image = pageInfo.m_nUpDown == 1 ? CanSortImageUp
							: CanSortImageDown;
					x += xPadd;
					pGC.drawImage(image, x, getScrollY()
							+ (GetALineHeight() - CanSortImageUp.getHeight())
							/ 2, 255);
				} else {

					pGC.drawString(strData
							+ (pageInfo.m_nUpDown == 1 ? "↓" : "↑"), x, y,
							Paint.Align.LEFT);
				}
			} else {
				pGC.drawString(strData, x, y, Paint.Align.LEFT);
				if (CanSortImage != null) {
					pGC.drawImage(
							CanSortImage,
							x + xPadd,
							getScrollY()
									+ (GetALineHeight() - CanSortImage
											.getHeight()) / 2, 255);
				}
			}
		} else {

			// The name baseline moves up by half a font height plus padding, and the code baseline
			// moves down by the same amount, fitting two lines in one row.
			y -= GetFontHeight() / 2 + m_nFontHeightPaddY;
			pGC.SetTextSize(record.getMainFont());
			pGC.setColor(nTextColor);
			pGC.drawString(strData, x+record.Dip2Pix(2), y, Paint.Align.LEFT);

			y = getFontHeight() / 2 + nDrawY + m_nFontHeightPaddY;
			pGC.SetTextSize(record.getHqFont());
			pGC.setColor(Pub.getColor(getContext(), "tzt_gjstylehq_paiming_stockcode_color"));

			pGC.drawString(strCode, x+record.Dip2Pix(2), y, Paint.Align.LEFT);
			// Each flag's drawable name is in column 1. It is scaled to height vsize with its
			// aspect kept: a 60×30 drawable at vsize 20 becomes 40 wide. Flags sit after the code,
			// with gaps that grow with i.
			if (!Pub.IsStringEmpty(stockProp)) {
				String[][] canTradeFlag = Rc.GetIns()
						.getStockTableFlagString(stockProp, 0);
				if (canTradeFlag != null) {
					int lablewidth = (int) m_pGraphics.stringWidth_pjl(strCode,
							record.getHqFont() - 2);
					int vsize = Rc.GetIns().getHqFont();
					int nStockPropWidth = 0;
					for (int i = 0; i < canTradeFlag.length; i++) {
						Drawable temp = Rc
								.getApplication().getResources().getDrawable(
										Pub
												.getDrawabelID(getContext(),
														canTradeFlag[i][1]));
						int hsize = temp.getIntrinsicWidth() * vsize
								/ temp.getMinimumHeight();
						Image pImageView = new Image(getContext(), Pub
								.getDrawabelID(getContext(),
										canTradeFlag[i][1]), hsize, vsize);

						pGC.drawImage(pImageView, record.Dip2Pix(2) * (i+2) + x + lablewidth+nStockPropWidth,
								nDrawY - m_nFontHeightPaddY, 255);
						nStockPropWidth+=hsize;
					}
				}
			}

		}
	}

	/**
	 * Trade tables draw the fixed cell as left-aligned text with no sort marks.
	 */
	private void onDrawFixColumnTrade(Graphics pGC, String strData,
			int nTextColor, int nDrawX, int nDrawY, int nCurrDrawColIndex) {
		if (strData == null)
			return;

		final int x = nDrawX;
		final int y = nDrawY;

		pGC.setColor(nTextColor);
		pGC.drawString(strData, x, y, Paint.Align.LEFT);
	}

	/**
	 * Cells are right-aligned at x, the column's right edge. Header titles that are sortable use
	 * the do-thing color, and get an indicator image or arrow.
	 */
	private void onDrawOnFixColumn(Graphics pGC, String strData, int nTextColor,
			int nDrawX, int nDrawY, int nCurrentDrawColIndex,
			int nTextCanDoThingColor, final boolean bIsDrawTradeTable) {
		final int x = nDrawX;
		final int y = nDrawY;

		if (nCurrentDrawColIndex == 0) {
			if (Rc.cfg.QuanShangID == 1602) {
				nTextColor = Color.rgb(123, 123, 123);
				nTextCanDoThingColor = Color.rgb(123, 123, 123);
			}
			if (SortColInfo != null && SortColInfo.length > 0) {
				for (int m = 0; m < SortColInfo.length; m++) {
					if (strData.equals(SortColInfo[m][0])) {
						nTextColor = nTextCanDoThingColor;
						break;
					}
				}
			}

		}

		pGC.setColor(nTextColor);
		if (nCurrentDrawColIndex == 0) {

			// The text is pulled left by the image width plus 3 dp. The image starts at x + 3 dp +
			// xPadd, which is x minus the image width, so it ends at the column edge.
			final int xPadd = (-(CanSortImage != null ? CanSortImage.getWidth()
					: 0) - record.Dip2Pix(3));

			if (SortColInfo != null && SortColSelIndex >= 0
					&& SortColSelIndex < SortColInfo.length
					&& pageInfo.m_pDwRect[0][SortColSelIndex].equals(strData)) {

				if (CanSortImageUp != null && !CanSortImageUp.isBitmapEmpty()) {
					pGC.drawString(strData, x + xPadd, y, Paint.Align.RIGHT);
					Image image = pageInfo.m_nUpDown == 1 ? CanSortImageUp
							: CanSortImageDown;

					pGC.drawImage(
							image,
							x + record.Dip2Pix(3) + xPadd,
							getScrollY()
									+ (GetALineHeight() - CanSortImageUp
											.getHeight()) / 2, 255);
					return;
				} else {
					pGC.drawString(strData
							+ (pageInfo.m_nUpDown == 1 ? "↓" : "↑"), x, y,
							Paint.Align.RIGHT);
					return;
				}
			} else {
				if (SortColInfo != null) {
					for (int i = 0; i < SortColInfo.length; i++) {
						if (SortColInfo[i][0].equals(strData)) {
							pGC.drawString(strData, x + xPadd, y, Paint.Align.RIGHT);

							if (CanSortImage != null) {
								pGC.drawImage(
										CanSortImage,
										x + record.Dip2Pix(3) + xPadd,
										getScrollY()
												+ (GetALineHeight() - CanSortImage
														.getHeight()) / 2, 255);
							}
							return;
						}
					}
				}
			}
		}

		pGC.drawString(strData, x, y, Paint.Align.RIGHT);
		return;
	}

}
