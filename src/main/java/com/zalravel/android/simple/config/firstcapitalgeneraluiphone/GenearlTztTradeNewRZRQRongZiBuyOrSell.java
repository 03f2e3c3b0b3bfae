/*
 * Sets the amount and quantity label texts on the margin-buy (direction 3) and short-sell
 * (direction 4) trade pages, and parses the deal-balance answer for the current stock's liability
 * value. setLableValue has two modes. With first true, it builds a Req and leaves the labels as
 * they are. With first false, it picks the label wording from Rc.cfg.QuanShangID and
 * m_nGuiTaiType. Both modes end in doSetLableValue. getRzrq_InquireDealBalance writes into
 * m_sStrMoneyTextValue, which is the same field setLableValue clears.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GeneralNewRzrq.TztTradeNewRZRQRongZiBuyOrSell;

/**
 * 
 * @类名 GenearlTztTradeNewRZRQRongZiBuyOrSell 
 * @功能描述 普通版融资融券 布局子页面
 */
public class GenearlTztTradeNewRZRQRongZiBuyOrSell extends
		TztTradeNewRZRQRongZiBuyOrSell {
	public GenearlTztTradeNewRZRQRongZiBuyOrSell(Activity activity, View view,
			int direction, CRect rect) {
		super(activity, view, direction, rect);
	}

	/**
	 * Clearing the four texts when direction is true means any direction other than 3 or 4 ends up
	 * with empty labels.
	 */
	@Override
	protected void setLableValue(boolean first, boolean direction) {
		// 初始数据
		if (direction) {
			m_sStrMoneyText = ""; // 金额/负债
			m_sStrMoneyTextValue = ""; // 金额值
			m_sStrMoneyBuyText = ""; // 可买/约买
			m_sStrMoneyBuyTextValue = "";// 可买/约买值
		}

		boolean showColor = false;
		boolean isFuZhai = false; // 是否显示为负债

		// When isFuZhai is set, the amount label reads "金额" in both directions, unless a later
		// broker-ID check overrides it.
		if (Rc.cfg.QuanShangID == 1500
				|| Rc.cfg.QuanShangID == 1502
				|| Rc.cfg.QuanShangID == 1501
				|| Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID == 2101) {
			isFuZhai = true;
		}

		Req req = null;
		switch (m_nDirection) {
		case 3: // 融资买入
			if (first) {
				req = new Req(406, 1, this, 1);
			} else {
				// 金额
				if(isFuZhai){
					m_sStrMoneyText = "金额";
				}else{
					if(Rc.cfg.QuanShangID == 4000 || Rc.cfg.QuanShangID == 4400 ){
						m_sStrMoneyText = "额度";
					}else{
						m_sStrMoneyText = "负债";
					}
				}

				// 可买
				m_sStrMoneyBuyText = "约买";
				
				// This check runs after the label choice above and overwrites it, so 2100 shows
				// "保证金" even though it is in the isFuZhai list.
				if(Rc.cfg.QuanShangID == 2100
						|| Rc.cfg.QuanShangID == 2101
						|| Rc.cfg.QuanShangID == 3300){
					m_sStrMoneyText = "保证金";
				}
				
				// Only counter type 2 turns on showColor, and in that branch 2000 keeps "约买" while
				// 3800 gets "可买".
				if (Rc.cfg.m_nGuiTaiType == 2) {
					showColor = true;

					if (Rc.cfg.QuanShangID == 3800) {
						m_sStrMoneyBuyText = "可买";
					}
					
				} else {

					if (Rc.cfg.QuanShangID == 2000
							|| Rc.cfg.QuanShangID == 3800) {
						m_sStrMoneyBuyText = "可买";
					}
				}

			}
			break;

		case 4: // 融券卖出
			if (first) {
				req = new Req(406, 1, this, 1);
			} else {
				// 金额
				if(isFuZhai){
					m_sStrMoneyText = "金额";
				}else{
					if (Rc.cfg.QuanShangID == 1600
							|| Rc.cfg.QuanShangID == 1601
							|| Rc.cfg.QuanShangID == 1602){
						m_sStrMoneyText = "专户";
					}else{
						if(Rc.cfg.QuanShangID == 4000 || Rc.cfg.QuanShangID == 4400){
							m_sStrMoneyText = "额度";
						}else{
							m_sStrMoneyText = "负债";
						}
					}
				
					if (Rc.cfg.QuanShangID == 2100){
						m_sStrMoneyText = "保证金";
					}
				}
				
				// This applies after the isFuZhai branch, so for 2100 and 2101 it replaces "金额".
				if(Rc.cfg.QuanShangID == 2100
						|| Rc.cfg.QuanShangID == 2101){
					m_sStrMoneyText = "保证金";
				}

				// 可买
				if (Rc.cfg.QuanShangID == 2000) {
					m_sStrMoneyBuyText = "可买";
				} else if(Rc.cfg.QuanShangID == 3300){
					m_sStrMoneyBuyText = "可卖";
				} else {
					if(Rc.cfg.QuanShangID == 3800){
						m_sStrMoneyBuyText = "可用";
					}else{
						m_sStrMoneyBuyText = "约卖";
					}
				}

				if (Rc.cfg.m_nGuiTaiType == 2) {
					showColor = true;
				}
			}
			break;

		default:
			break;
		}

		// req stays null unless first is true and the direction is 3 or 4.
		doSetLableValue(first, direction, showColor, req);
	}
	
	/**
	 * Answers with MaxCount of 0 or less, or with no Grid, leave the value untouched; the method
	 * returns true in every case that does not throw.
	 */
	@Override
	protected boolean getRzrq_InquireDealBalance(Req req) throws Exception {
		int maxCount = req.Ans.GetInt("MaxCount");
		if (maxCount > 0) {
			String grid = req.Ans.GetString("Grid");
			if (grid != null) {
				// 行数比记录数多一行时，首行为标题
				int rowCount = Req.CharCount(grid, 13);
				boolean hasTitle;
				// For example, MaxCount 3 with 4 counted rows means row 0 is the title and rows 1
				// to 3 hold the data.
				if (rowCount == maxCount + 1) {
					hasTitle = true;
				} else {
					hasTitle = false;
				}
				String[][] dealData = Req.parseDealInfo(grid, maxCount + 1);
				// A grid that has a title must also have at least one data row.
				if (dealData != null && (!hasTitle || dealData.length > 1)) {
					// 负债金额所在列
					int fzzjeIndex = -1;
					if (m_nDirection == 4) {
						fzzjeIndex = req.Ans.GetInt("RQFZIndex");
					} else if (m_nDirection == 3) {
						fzzjeIndex = req.Ans.GetInt("RZFZIndex");
					}
					// Falls back to StockCodeIndex when StockIndex is absent; if both are missing,
					// every row is used.
					int stockCodeIndex = req.Ans.GetInt("StockIndex", -1);
					if (stockCodeIndex < 0) {
						stockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
					}
					// For directions 3 and 4, the liability column must fit inside the first data
					// row; other directions always pass this check.
					if (m_nDirection != 4 && m_nDirection != 3
							|| fzzjeIndex >= 0 && fzzjeIndex < dealData[hasTitle ? 1 : 0].length) {
						m_sStrMoneyTextValue = "--";
						int i;
						if (hasTitle) {
							i = 1;
						} else {
							i = 0;
						}
						// The last matching row wins. If no row matches, the value stays "--".
						for (; i < dealData.length; i++) {
							String[] rowData = dealData[i];
							// 只取当前股票的记录
							if (stockCodeIndex >= 0) {
								try {
									if (!m_sStockCode.equals(rowData[stockCodeIndex])) {
										continue;
									}
								} catch (Exception e) {
									// Rows too short to hold the stock column are skipped.
									continue;
								}
							}
							if ((m_nDirection == 4 || m_nDirection == 3) && fzzjeIndex >= 0
									&& fzzjeIndex < rowData.length) {
								m_sStrMoneyTextValue = rowData[fzzjeIndex];
							}
							m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
						}
					}
				}
			}
		}
		return true;
	}

}
