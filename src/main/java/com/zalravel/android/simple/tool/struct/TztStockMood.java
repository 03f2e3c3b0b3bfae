/*
 * Keeps an in-memory list of attention stocks, loaded once from local file 39 at construction, and
 * rewrites that file after every add, replace or remove. ReadStock accepts two layouts: a newer
 * one with '|'-ended records of name, code, type, price and date, and an older plain comma list of
 * codes. If a read throws, m_bReadFailed stops WriteUserStock from writing the list back.
 * OnClearAttentionStock resets that flag and writes an empty list.
 */
package com.zalravel.android.simple.tool.struct;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

import java.util.Vector;

public class TztStockMood {
	public Vector<AttentionStockStruct> m_vAttentionStock;
	/**
	 * Set only in ReadStock's catch block and cleared only by OnClearAttentionStock.
	 */
	private boolean m_bReadFailed = false;

	public TztStockMood() {
		OnInitLocalStookMood();
	}

	/**
	 * 初始化本地关注股
	 */
	public void OnInitLocalStookMood() {
		// Loads only when no list exists yet, so repeated calls keep the current vector and its
		// edits.
		if (m_vAttentionStock == null)
			m_vAttentionStock = ReadStock(39);
	}

	/**
	 * 读取股票
	 */
	public Vector<AttentionStockStruct> ReadStock(int filname) {
		Vector<AttentionStockStruct> v = new Vector<AttentionStockStruct>();
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(filname, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer != null && buffer.length > 0) {
				String text = new String(buffer);
				TztLog.e("stockList", text + "====ReadStock()");
				if (!Pub.IsStringEmpty(text)) {
					boolean bNew;
					// Any '|' marks the record layout that WriteStockMood produces; text without
					// one is read as the old code-only list.
					if (text.indexOf("|") >= 0) {
						bNew = true;
					} else
						bNew = false;
					if (bNew) {
						text = Pub.btnStr2MenuStr(text);
						// Turns the commas between fields into '|' before the text is split into
						// rows by Req.parseDealInfo.
						text = text.replace(",", "|");
						int nIcoCount = Req.CharCount(text, 13);
						String[][] codes = Req.parseDealInfo(text, nIcoCount);
						for (int i = 0; i < codes.length; i++) {
							// Skips null rows and rows whose code (column 1) fails
							// Pub.IsNumLetter; kept rows give name, code, type, price and date
							// from columns 0 to 4.
							if (codes[i] != null
									&& Pub.IsNumLetter(codes[i][1]))
								v.add(new AttentionStockStruct(
										codes[i][0],
										codes[i][1], codes[i][2],
										codes[i][3],
										codes[i][4]));
						}
					} else {
						String str;
						// Each code must be followed by a comma, so text after the last comma is
						// dropped: "600000,000001" yields only 600000 (y=0, x=6, then no comma
						// after y=7).
						for (int y = 0, x = text.indexOf(",", y); x >= 0; x = text
								.indexOf(",", y)) {
							str = text.substring(y, x);
							v.addElement(new AttentionStockStruct("", str.trim(),
									0, 0.0, ""));
							y = x + 1;
						}
					}
				}
			}
		} catch (Exception e) {
			// Entries parsed before the exception are still returned, but the flag blocks saving
			// so that list never replaces the file.
			m_bReadFailed = true;
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return v;
	}

	/**
	 * 设置关注股
	 * 
	 * @param nDirection
	 * @param pStock
	 */
	public void OnSetAttentionStock(int nDirection, AttentionStockStruct pStock) {

		// Direction 0 replaces a match in place or inserts at the front; any other value removes
		// the match. The file is rewritten either way, even when nothing changed.
		int nExitIndex = ExistLocalStockMood(pStock); // 查找原列表中是否存在此股票
		switch (nDirection) {
		case 0:
			// 已存在则替换，否则放置到列表首位
			if (nExitIndex >= 0)
				m_vAttentionStock.setElementAt(pStock, nExitIndex);
			else
				m_vAttentionStock.insertElementAt(pStock, 0);
			break;
		default:
			// 从列表中删去此股票
			if (nExitIndex >= 0)
				m_vAttentionStock.remove(nExitIndex);
			break;
		}

		WriteUserStock();
	}

	/**
	 * 查看本地选股
	 * 
	 * @param Stock
	 * @return
	 */
	public int ExistLocalStockMood(AttentionStockStruct Stock) {
		int nIndex = -1;
		if (Stock == null || Pub.IsVectorEmpty(m_vAttentionStock)) {
			return nIndex;
		}
		for (int i = 0; i < m_vAttentionStock.size(); i++) {
			// Only the incoming code is trimmed before comparing. Stock types must also be equal,
			// and the first match wins.
			if (Stock.m_StockCode.trim().equals(
					m_vAttentionStock.elementAt(i).m_StockCode)
					&& Stock.m_StockType == m_vAttentionStock.elementAt(i).m_StockType) {
				nIndex = i;
				break;
			}
		}
		return nIndex;
	}

	/**
	 * 保存本地自选股
	 */
	public void WriteUserStock() {
		if (m_vAttentionStock != null && !m_bReadFailed)
			WriteStockMood(m_vAttentionStock, 39);
	}

	/**
	 * 写自选股到文件中
	 * 
	 * @param v
	 */
	public void WriteStockMood(Vector<AttentionStockStruct> v, int filname) {
		if (v != null) {
			try {
				String Stock = "";
				for (int i = 0; i < v.size(); i++) {
					AttentionStockStruct st = v.elementAt(i);
					// Entries whose code fails IsNumLetter are left out, and each kept one becomes
					// "name,code,type,price,date|".
					if (Pub.IsNumLetter(st.m_StockCode))
						Stock += st.m_StockName + "," + st.m_StockCode + ","
								+ st.m_StockType + "," + st.m_AttentionPrice
								+ "," + st.m_AttentionDate + "|";
				}
				CYlsFileBase InitInfoFile = new CYlsFileBase(filname, true);
				InitInfoFile.wrireBytes(Stock.getBytes());
				InitInfoFile.close();
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
	}

	/**
	 * 获取最近浏览的
	 * 
	 * @param v
	 * @return
	 */
	public String GetRecentStockString(Vector<AttentionStockStruct> v) {
		// Builds "code|type," per entry, e.g. codes A type 1 and B type 2 give "A|1,B|2,". Null
		// and "--" entries are removed from the caller's vector in place, and i is decremented so
		// the next element is not skipped.
		String stockList = "";
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				AttentionStockStruct StockCode = v.elementAt(i);
				if (StockCode != null) {
					if (StockCode.m_StockCode.equals("--")) {
						v.remove(i);
						i--;
						continue;
					}
					stockList += StockCode.m_StockCode + "|"
							+ StockCode.m_StockType + ",";
				} else {
					v.remove(i);
					i--;
				}
			}
			if (stockList.startsWith(","))
				stockList = stockList.substring(1, stockList.length());
		} else
			v = new Vector<AttentionStockStruct>();
		return stockList;
	}

	/**
	 * Clearing also re-enables saving after a failed read.
	 */
	public void OnClearAttentionStock() {
		m_vAttentionStock = new Vector<AttentionStockStruct>();
		m_bReadFailed = false;
		WriteStockMood(m_vAttentionStock, 39);
	}

}
