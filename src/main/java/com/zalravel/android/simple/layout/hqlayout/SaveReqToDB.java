/*
 * Caches one server answer per page type and stock in a local database table, so a chart page can
 * draw the last known data before the network answers. All instances share one lazily built
 * TztStructData; each instance only remembers its canvas and page type. insert replaces the row
 * keyed by page type, FormBase.m_StockCode and FormBase.m_byteStockType. query rebuilds a Req from
 * the newest matching row and passes it to the canvas's getData.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.database.Cursor;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.sql.TztStructData;
import com.zalravel.android.simple.tool.TztLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import TelneTia.HS2013;

/**
 * 分时、K线的首屏应答缓存：insert 把当前股票的应答存入本地库，query 取出最近一次存的应答交给页面先行显示
 * (m_bFlag 置位，页面不会再次存储)，随后网络应答到达时再覆盖。按页面类型和股票代码、市场区分。
 */
public class SaveReqToDB {
	public static final String DB_NAME = "reqcache.db";
	private static final String TABLE = "reqcache";
	/**
	 * Shared by all instances and built on first use by getDataBase.
	 */
	private static TztStructData m_pDataBase;

	private CanvasInterface m_pCanvas;
	private int m_nPageType;

	public SaveReqToDB(CanvasInterface pCanvas, int nPageType) {
		m_pCanvas = pCanvas;
		m_nPageType = nPageType;
		getDataBase();
	}

	/**
	 * synchronized so two pages created at the same moment cannot build two database helpers; the
	 * map holds the column list for the single table.
	 */
	private static synchronized TztStructData getDataBase() {
		if (m_pDataBase == null) {
			Map<String, String[]> ayDataMap = new HashMap<String, String[]>();
			ayDataMap.put(TABLE, new String[] { "pagetype integer", "stockcode varchar", "stocktype integer",
					"action integer", "reqdate varchar", "reqtime varchar", "ansdata blob" });
			LinkedList<String> ayTableNames = new LinkedList<String>();
			ayTableNames.add(TABLE);
			m_pDataBase = new TztStructData(Rc.getApplication(), DB_NAME, 1, ayTableNames, ayDataMap);
		}
		return m_pDataBase;
	}

	/**
	 * 存储应答；同一页面类型、同一股票只保留最新一条
	 */
	public void insert(Req req, String strDate, String strTime) {
		// Without a current stock code there is no key, so nothing is stored.
		if (FormBase.m_StockCode == null || FormBase.m_StockCode.length() <= 0)
			return;
		try {
			byte[] ansData = req.Ans.GetBuffer();
			// Deleting first keeps at most one row per page type, code and market. An error in
			// either statement is only logged, never thrown to the caller.
			getDataBase().getDataBase().execSQL("delete from " + TABLE + " where pagetype=? and stockcode=? and stocktype=?",
					new Object[] { m_nPageType, FormBase.m_StockCode, FormBase.m_byteStockType });
			getDataBase().getDataBase().execSQL("insert into " + TABLE
					+ "(pagetype, stockcode, stocktype, action, reqdate, reqtime, ansdata) values(?, ?, ?, ?, ?, ?, ?)",
					new Object[] { m_nPageType, FormBase.m_StockCode, FormBase.m_byteStockType, req.action,
							strDate == null ? "" : strDate, strTime == null ? "" : strTime, ansData });
		} catch (Exception e) {
			TztLog.e("SaveReqToDB", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * 取出当前股票存过的应答交给页面处理；没有存储时不做任何事
	 */
	public boolean query() {
		if (FormBase.m_StockCode == null || FormBase.m_StockCode.length() <= 0)
			return false;
		Cursor cursor = null;
		try {
			// The parameters are passed as strings because rawQuery takes a String[]. The newest
			// row by id wins, and insert already keeps only one.
			cursor = getDataBase().getDataBase().rawQuery("select action, ansdata from " + TABLE
					+ " where pagetype=? and stockcode=? and stocktype=? order by id desc limit 1",
					new String[] { "" + m_nPageType, FormBase.m_StockCode, "" + FormBase.m_byteStockType });
			if (!cursor.moveToFirst())
				return false;
			Req req = new Req();
			req.action = cursor.getInt(0);
			req.cif = m_pCanvas;
			// IsBg makes the rebuilt request a background one, and Ans is filled from the stored
			// blob instead of the network.
			req.m_bFlag = true;
			req.IsBg = true;
			req.Ans = new HS2013();
			req.Ans.SetBuffer(cursor.getBlob(1));
			// The canvas parses the cached answer as if it had just arrived and then repaints; a
			// later network answer replaces it.
			m_pCanvas.getData(req);
			m_pCanvas.repaint();
			return true;
		} catch (Exception e) {
			TztLog.e("SaveReqToDB", TztLog.getStackTraceString(e));
			return false;
		} finally {
			// The cursor is closed on every path, including the early false return when no row
			// matches.
			if (cursor != null)
				cursor.close();
		}
	}
}
