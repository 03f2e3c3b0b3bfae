/*
 * Feeds a scrolling text line with quotes for the stocks in record.m_vHushenStock, after the
 * constructor calls record.ReadLocalHushenStock. createReq starts the refresh timer once and sends
 * a background request with action 60, whose fields setData fills from that list. getData turns
 * the answer grid into a single string and calls setValue only when the text changed. An empty or
 * null list means no request is sent.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.MarqueeView;

/**
 * 行情报价页的滚动条(1099)：滚动显示重点指数(配置 defaulthushenstock)的名称、现价、涨跌，用行情列表请求(60)定时刷新。
 */
public class TztReportHqMarqueeView extends MarqueeView {
	public TztReportHqMarqueeView(Activity activity, View view, int nPageType, CRect pBodyRect) {
		super(activity, view, nPageType, pBodyRect);
		record.ReadLocalHushenStock();
	}

	@Override
	public void createReq(boolean IsBg) {
		if (record.m_vHushenStock == null || record.m_vHushenStock.size() <= 0)
			return;
		// The timer is started only once, and only where Rc allows refreshing this page type.
		if (RefreshTimer == null && Rc.CanRefreshTimer(pageInfo.m_nPageType))
			StartRefreshTimer(this, record.m_nHQRefreshTime);
		Req req = new Req(60, 0, this);
		req.IsBg = true;
		req.sendData();
	}

	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
		createReq(true);
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		try {
			String strGrid = "";
			for (int i = 0; i < record.m_vHushenStock.size(); i++) {
				StockStruct st = record.m_vHushenStock.get(i);
				// Builds code|type pairs, each followed by a comma, so two stocks give 'A|1,B|2,'.
				strGrid += st.m_StockCode + "|" + st.m_StockType + ",";
			}
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "" + record.m_vHushenStock.size());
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

	/**
	 * Grid 第0行为表头，其后每行 名称|现价|涨跌|...|代码，拼成一行滚动文字
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		if (req.action != 60)
			return;
		// ErrorNo is used as the grid row count here, so zero or a negative value ends processing.
		int nAnsCount = req.Ans.GetInt("ErrorNo");
		String strGrid = req.Ans.GetString("Grid");
		if (nAnsCount <= 0 || Pub.IsStringEmpty(strGrid))
			return;
		String[][] pGrid = Req.parseDealInfo(strGrid, nAnsCount);
		StringBuilder sb = new StringBuilder();
		// Starts at 1 to skip the header row. Each entry is name, price and change joined by
		// spaces, and entries are separated by four spaces.
		for (int i = 1; i < pGrid.length; i++) {
			String[] row = pGrid[i];
			if (sb.length() > 0)
				sb.append("    ");
			sb.append(row[0]).append(' ').append(row[1]).append(' ').append(row[2]);
		}
		// Skips setValue when the quotes are unchanged since the last refresh.
		if (!sb.toString().equals(m_sValue))
			setValue(sb.toString());
	}
}
