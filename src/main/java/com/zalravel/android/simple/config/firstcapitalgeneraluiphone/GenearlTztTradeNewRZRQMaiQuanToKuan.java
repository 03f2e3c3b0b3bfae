/*
 * Overrides the reply handler of a base trade screen for a liability query. It parses the answer's
 * "Grid" text into rows and finds the rows for m_sStockCode. It stores a two-decimal formatted
 * amount in m_sStrMoneyTextValue. When m_nDirection is 6 and QuanShangID is 3300 or 2000, the
 * amount column is looked up under other answer keys.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GeneralNewRzrq.TztTradeNewRZRQMaiQuanToKuan;

public class GenearlTztTradeNewRZRQMaiQuanToKuan extends TztTradeNewRZRQMaiQuanToKuan {

	public GenearlTztTradeNewRZRQMaiQuanToKuan(Activity activity,
			View root, int nCtrlType, CRect dispRect) {
		super(activity, root, nCtrlType, dispRect);
	}
	
	// 查询融资融券负债信息，取当前股票对应的负债金额
	@Override
	protected boolean getRzrq_InquireDealBalance(Req req) throws Exception {
		int nMaxCount = req.Ans.GetInt("MaxCount"); // 获取最大条数
		if (nMaxCount > 0) {
			String tempString = req.Ans.GetString("Grid"); //委托信息
			if (tempString != null) {
				// 13 为行分隔符
				int nRowCount = Req.CharCount(tempString, 13);
				boolean bHasTitle;
				// A header row is assumed when the row-separator count equals MaxCount+1. For
				// example, MaxCount 3 with 4 separators means row 0 is a title and data starts at
				// row 1.
				if(nRowCount == (nMaxCount+1)){
					bHasTitle = true;
				}
				else{
					bHasTitle = false;
				}
				String[][] pDealData = Req.parseDealInfo(tempString,(nMaxCount+1)); 
				if (pDealData != null && ( !bHasTitle  || pDealData.length > 1) ) {
					int nFzzjeIndex = req.Ans.GetInt("RZFZIndex", -1);
					if(m_nDirection == 6 && (Rc.cfg.QuanShangID ==  3300 || Rc.cfg.QuanShangID ==  2000)){
						nFzzjeIndex = req.Ans.GetInt("CurrentFZIndex", -1);
						if (nFzzjeIndex < 0) {
							nFzzjeIndex = req.Ans.GetInt("FZJEINDEX", -1);  // 负债金额对应索引
						}
					}
					int nStockCodeIndex = req.Ans.GetInt("StockIndex", -1);
					if (nStockCodeIndex < 0) {
						nStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);   // 股票对应索引
					}
					// Only direction 6 needs a valid amount column, checked against the first data
					// row. Other directions still run the loop.
					if(m_nDirection != 6 || ((nFzzjeIndex >= 0) && nFzzjeIndex < pDealData[bHasTitle?1:0].length)){
						m_sStrMoneyTextValue = "--";
						for (int i = bHasTitle?1:0; i < pDealData.length; ++i) {
							String[] pTempData = pDealData[i];
							if (nStockCodeIndex >= 0) {
								try {
									// Rows with a different code, or too short to hold the code
									// column (which throws), are skipped.
									if (!m_sStockCode.equals(pTempData[nStockCodeIndex])) {
										continue;
									}
								}
								catch (Exception e) {
									continue;
								}
							}
							if ( m_nDirection == 6 && (nFzzjeIndex >= 0) && nFzzjeIndex < pTempData.length) {
								m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
							}
							// This runs for each matching row, so the last match decides the
							// value. Outside direction 6 it only reformats "--" or the previous
							// value.
							m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue,2);
						}

					}
				}
			}
		}
		// Returns true on every path, including an empty or unparsable answer.
		return true;
	} 

}
