/*
 * Builds a horizontal strip of index cells, three per body width, from the locally stored
 * key-index list, and keeps their price and change text current. Each index's code, name and type
 * are copied into parallel arrays at construction. onInit makes one three-line cell per index, and
 * a tap copies that index into FormBase and the shared parameters before opening page 1600.
 * createReq sends list request 60 for all codes, and the refresh timer repeats it through
 * createBackReq. getData parses the reply grid and cell colors, and doDealAfterGetData matches the
 * rows to cells by code.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.graphics.Color;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

/**
 * 首页顶部的重点指数条：横向排列配置 defaulthushenstock 中的指数(名称、现价、涨跌)，用行情列表请求(60)定时刷新；
 * 点一个指数进入它的分时页。
 */
public class KeyIndexLayout extends LayoutBase {
	/** 指数条的高度 */
	public int m_topheight;
	private int m_nCellWidth;
	private TextView[] m_vName, m_vPrice, m_vUpDown;
	private String[] m_aCode, m_aName;
	private int[] m_aType;

	public KeyIndexLayout(Activity activity, View pView, CRect pBodyRect, boolean bShowTopBar) {
		super(activity, pView, pBodyRect, 0, bShowTopBar);
		setOrientation(LinearLayout.HORIZONTAL);
		// Three text lines in the quote font plus top and bottom padding.
		m_topheight = record.Dip2Pix(record.m_nHqFont) * 3 + m_nBorderPadding * 2;
		record.ReadLocalHushenStock();
		// A missing list gives zero cells, and createReq then sends nothing.
		int nCount = record.m_vHushenStock == null ? 0 : record.m_vHushenStock.size();
		m_aCode = new String[nCount];
		m_aName = new String[nCount];
		m_aType = new int[nCount];
		for (int i = 0; i < nCount; i++) {
			StockStruct st = record.m_vHushenStock.get(i);
			m_aCode[i] = st.m_StockCode;
			m_aName[i] = st.m_StockName;
			m_aType[i] = st.m_StockType;
		}
		// 一屏放三个
		m_nCellWidth = GetBodyWidth() / 3;
		onInit();
		// The timer is started only when none exists; createBackReq repeats the same check.
		if (RefreshTimer == null && Rc.CanRefreshTimer(1000))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
	}

	@Override
	public void onInit() {
		removeAllViews();
		int n = m_aCode.length;
		m_vName = new TextView[n];
		m_vPrice = new TextView[n];
		m_vUpDown = new TextView[n];
		for (int i = 0; i < n; i++) {
			LinearLayout cell = new LinearLayout(getContext());
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			cell.setLayoutParams(new LinearLayout.LayoutParams(m_nCellWidth, m_topheight));
			m_vName[i] = newCellText(m_aName[i], Pub.fontColor);
			m_vPrice[i] = newCellText("--", Pub.fontColor);
			m_vUpDown[i] = newCellText("--", Pub.fontColor);
			cell.addView(m_vName[i]);
			cell.addView(m_vPrice[i]);
			cell.addView(m_vUpDown[i]);
			final int nIndex = i;
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// These statics and parameters carry the chosen index to the page opened next.
					FormBase.m_StockCode = m_aCode[nIndex];
					FormBase.m_StockName = m_aName[nIndex];
					FormBase.m_byteStockType = m_aType[nIndex];
					Pub.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
					Pub.SetParam("PARAM_STOCKNAME", FormBase.m_StockName);
					Pub.SetParam("PARAM_STOCKTYPE", "" + FormBase.m_byteStockType);
					ChangePage(1600, true);
				}
			});
			addView(cell);
		}
	}

	private TextView newCellText(String text, int color) {
		TextView v = new TextView(getContext());
		v.setGravity(Gravity.CENTER);
		v.setSingleLine(true);
		v.setTextSize(record.m_nHqFont);
		v.setTextColor(color);
		v.setText(text);
		return v;
	}

	@Override
	public void createReq(boolean IsBg) {
		if (m_aCode.length <= 0)
			return;
		Req req = new Req(60, 0, this);
		// Sent as a background request whatever IsBg was passed.
		req.IsBg = true;
		req.sendData();
	}

	@Override
	public void createBackReq(boolean IsBg) {
		if (RefreshTimer == null && Rc.CanRefreshTimer(1000))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		super.createBackReq(IsBg);
		createReq(true);
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		try {
			String strGrid = "";
			for (int i = 0; i < m_aCode.length; i++)
				strGrid += m_aCode[i] + "|" + m_aType[i] + ",";
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "" + m_aCode.length);
			req.SetString("Grid", strGrid);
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

	private String[][] m_pGridData;
	private int[] m_pColors;

	/**
	 * 应答 Grid 第0行为表头，其后每行 名称|现价|涨跌|...|代码；BinData 为每格一个字节的颜色(前两字节为头)
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		if (req.action != 60)
			return;
		// ErrorNo is read as the row count; a count of zero or less, or an empty grid, leaves the
		// cells unchanged.
		int nAnsCount = req.Ans.GetInt("ErrorNo");
		String strGrid = req.Ans.GetString("Grid");
		if (nAnsCount <= 0 || Pub.IsStringEmpty(strGrid))
			return;
		m_pGridData = Req.parseDealInfo(strGrid, nAnsCount);
		m_pColors = null;
		byte[] tempData = req.Ans.GetBytes("BinData");
		if (tempData != null) {
			// BinData arrives Base64-encoded; after decoding, the first two bytes are skipped and
			// each remaining byte is one cell's color.
			tempData = Base64.decode(tempData, 0, tempData.length, Base64.DEFAULT);
			if (tempData.length > 2) {
				m_pColors = new int[tempData.length - 2];
				for (int i = 0; i < m_pColors.length; i++) {
					int o = tempData[i + 2] & 0xff;
					// Each byte packs 3 bits of red, 3 of green and 2 of blue, scaled by 36, 36
					// and 84; example: 0xE0 gives red 7*36=252, green 0, blue 0.
					m_pColors[i] = Color.rgb((255 / 7) * ((o >> 5) % 8), (255 / 7) * ((o >> 2) % 8), (252 / 3) * (o % 4));
				}
			}
		}
		// No views are touched here; the parsed grid and colors are kept in fields for
		// doDealAfterGetData.
		dealAfterGetData(req);
	}

	@Override
	public void doDealAfterGetData(Req req) {
		String[][] pGrid = m_pGridData;
		if (pGrid == null)
			return;
		// Row 0 is the header, so matching starts at 1; the code is the last column of each row.
		for (int i = 1; i < pGrid.length; i++) {
			String[] row = pGrid[i];
			String strCode = row[row.length - 1];
			// Every cell whose code matches is updated, so a code listed twice updates both cells.
			for (int k = 0; k < m_aCode.length; k++) {
				if (!m_aCode[k].equalsIgnoreCase(strCode))
					continue;
				m_vPrice[k].setText(row[1]);
				m_vUpDown[k].setText(row[2]);
				// The color array is treated as rows of row.length cells, so row i, column 1 is
				// i*row.length+1.
				int nPriceColor = row.length * i + 1, nUpDownColor = row.length * i + 2;
				if (m_pColors != null) {
					m_vPrice[k].setTextColor(m_pColors[nPriceColor]);
					m_vUpDown[k].setTextColor(m_pColors[nUpDownColor]);
				}
			}
		}
	}
}
