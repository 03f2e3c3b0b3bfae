/*
 * Holds the column layout, rows and market codes for a list of international indices. For type 0
 * the constructor parses a string stored in record: the text before "DeviceType=" becomes the row
 * table, with the row count taken from occurrences of character 13. The text after it is split on
 * '|' into market codes. If nothing parses, a built-in header and two placeholder rows are used;
 * other types leave every field unset.
 */
package com.zalravel.android.simple.layout.hqlayout;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;

public class InternationalCriticalIndex {
	public int[] m_pColor;
	boolean m_bReqDataSuccessed;
	public String[] m_pMarket;
	public String[][] m_pDwRect;
	public int m_nStockCodeIndex;
	public int m_nStockNameIndex;
	public int m_nNewPriceIndex;
	public int m_nUpDownIndex;
	public int m_nUpDownPIndex;
	public int m_nTotalMIndex;

	public InternationalCriticalIndex(Rc record, int type) {
		switch (type) {
		case 0:
			// These indexes match the fallback header: name 0, percent 1, price 2, change 3, total
			// 4 and code 5.
			m_nNewPriceIndex = 2;
			m_nStockNameIndex = 0;
			m_nStockCodeIndex = 5;
			m_nUpDownIndex = 3;
			m_nUpDownPIndex = 1;
			m_nTotalMIndex = 4;
			String tmpString = record.ReadInternationalCriticalIndex();
			if (!Pub.IsStringEmpty(tmpString)) {
				int nPos = tmpString.indexOf("DeviceType=");
				if (nPos >= 0) {
					String tmp = tmpString.substring(0, nPos);
					int num = Req.CharCount(tmp, 13);
					m_pDwRect = Req.parseDealInfo(tmp, num);
					m_pMarket = Pub.StringToArray(tmpString.substring(nPos
							+ "DeviceType=".length(),
							tmpString.length()), '|');
				} else {
					int num = Req.CharCount(tmpString,
							13);
					m_pDwRect = Req.parseDealInfo(tmpString, num);
				}
			}
			// This fallback also applies when the stored string was present but parseDealInfo
			// returned null.
			if (m_pDwRect == null) {
				m_pDwRect = new String[][] {
						{ "名称", "幅度", "最新", "涨跌", "总额", "代码" },
						{ "上证指数", "--.--%", "--.--", "--.--", "--", "1A0001" },
						{ "深圳成指", "--.--%", "--.--", "--.--", "--", "2A01  " } };
				m_pMarket = new String[] { "4352", "4608" };
			}
			break;
		}
	}

	public void setReqDataSuccessed() {
		m_bReqDataSuccessed = true;
	}

	public boolean getReqDataSuccessed() {
		return m_bReqDataSuccessed;
	}

}
