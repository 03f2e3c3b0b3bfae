/*
 * Runs a Hong Kong connect buy or sell order screen (page types 16010, 16011 and 16016) on top of
 * JYBuyOrSell, with an entry form and a bid/ask ladder of up to ten levels. Entering a
 * five-character code sends quote action 43, and getLonNow2013 parses the reply into PriceVol and
 * PriceVolColor. A 5100 or 5101 query then returns the account, trading unit, maximum quantity and
 * a price-step grid, and a 5112 query may follow for the maximum. The grid in nPriceLevel drives
 * the price buttons, BuyUnit the count buttons and BuyRate the amount label. Confirming fills a
 * TztEntrustHKTradeStruct that setEntrust uses once, and ClearCodeInfo resets the shared state.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztGetHKAccount;
import java.lang.reflect.Array;
import java.util.Calendar;
import android.view.Gravity;
import android.text.InputType;
import android.view.MotionEvent;
import android.widget.ImageView;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.ViewGroup;
import com.zalravel.android.simple.tool.struct.TztEntrustHKTradeStruct;
import android.text.Editable;
import android.text.TextWatcher;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.tool.tztButton;
import android.graphics.Color;
import android.widget.FrameLayout;

public class HKJYBuyOrSell extends JYBuyOrSell {

	/**
	 * Price-step table with one row per price band. Columns 1 and 2 are the lower and upper
	 * bounds, column 3 is the step and column 4 is the decimal count; the bounds and step are
	 * integers scaled by that decimal count. Column 0 is copied from the grid but the stepping
	 * code never reads it. ClearCodeInfo and the 5100/5101 error path reset the table to the
	 * single row {2, 10, 100, 1, 3}.
	 */
	protected int[][] nPriceLevel; // 买入价情，卖出价情变动步长

	/**
	 * Small labels under the price minus and plus buttons that show the current step as a decimal.
	 * doUpPrice, doDownPrice and doInitUpDownPrice rewrite them from nPriceLevel.
	 */
	protected TextView m_txtPriceAdd, m_txtPriceSub; // 初始化价
	/**
	 * Small labels under the count buttons; they show m_nAddCountOnce, which is 1000 until a
	 * 5100/5101 reply sets it from BuyUnit.
	 */
	protected TextView m_txtCountAdd, m_txtCountSub; // 初始化量
	/**
	 * Views that draw the "+" and "-" glyphs inside the buttons. Clicks are taken by the enclosing
	 * layouts, and the count glyphs are explicitly made non-clickable.
	 */
	protected TextView m_btnPriceAdd, m_btnPriceSub;
	protected TextView m_btnCountAdd, m_btnCountSub;

	/**
	 * Starting text of the price step labels. It stays on screen until doInitUpDownPrice replaces
	 * it with a step from nPriceLevel, and ClearCodeInfo puts it back.
	 */
	protected float m_nPriceAdd = 0.001f, m_fPriceSub = 0.001f; // 增加、减小的价格
	/**
	 * Number of decimals used to format prices. dealtoUpPrice and dealtoDownPrice copy it from
	 * nPriceLevel[0][4], so every band is formatted with the first band's decimal count.
	 */
	protected int dotValid = 3;
	/**
	 * Current price step in scaled integer units, chosen by dealtoUpPrice or dealtoDownPrice for
	 * the band the price lies in. ClearCodeInfo sets it to 1.
	 */
	protected int moveStep = 1000; // 价格可增、减的步长
	/**
	 * Multiplier taken from the 5100 reply (BuyRate) or the 5101 reply (SellRate), defaulting to
	 * "1". CaltZheHeMoney multiplies it into the amount shown on screen.
	 */
	protected String BuyRate = "1";
	/**
	 * Lot size taken from BuyUnit or SellUnit in the reply, defaulting to "1000". It is parsed
	 * into m_nAddCountOnce, the step of the count buttons, and CaltZheHeMoney only computes an
	 * amount while it parses to zero or more.
	 */
	protected String BuyUnit = "1000";

	/**
	 * Rows for ladder levels six to ten. Despite the numbers in their names, AddChild16View
	 * through AddChild20View label them 六 to 十, and doDealAfterGetData fills them from PriceVol
	 * rows 7 to 11.
	 */
	protected LinearLayout m_child16Layout;
	protected LinearLayout m_child17Layout;
	protected LinearLayout m_child18Layout;
	protected LinearLayout m_child19Layout;
	protected LinearLayout m_child20Layout;

	/**
	 * Field initialisers such as this one run after the JYBuyOrSell constructor returns and before
	 * the body of this constructor. So record must already be set up by the superclass, and
	 * onInit, called at the end of the constructor, sees these values. getAddAndSubSize reads the
	 * same record.m_nTitleHeight, which makes the plus and minus buttons as tall as a form row.
	 */
	protected int m_nLineHeight = record.m_nTitleHeight; // 股票窗口中行高;

	protected TextView m_buy16TextView, m_buy17TextView, m_buy18TextView, m_buy19TextView, m_buy20TextView; // 16~20档买价
	protected TextView m_sell16TextView, m_sell17TextView, m_sell18TextView, m_sell19TextView, m_sell20TextView; // 16~20档卖价
	protected TextView m_buy16CountTextView, m_buy17CountTextView, m_buy18CountTextView, m_buy19CountTextView, m_buy20CountTextView; // 16~20档买量
	protected TextView m_sell16CountTextView, m_sell17CountTextView, m_sell18CountTextView, m_sell19CountTextView, m_sell20CountTextView; // 16~20档卖量

	protected TextView m_textBuy16TextView, m_textBuy17TextView, m_textBuy18TextView, m_textBuy19TextView,
			m_textBuy20TextView; // 16~20档买量文本指示
	protected TextView m_textSell16TextView, m_textSell17TextView, m_textSell18TextView, m_textSell19TextView,
			m_textSell20TextView; // 16~20档卖量文本指示

	/**
	 * Quote fields decoded by getLonNow2013. The array has 37 slots, of which indices 0 to 27 are
	 * filled. initLonNow2013 reads them by index: for example, 7 and 8 are the first bid price and
	 * volume, and 13 and 14 the first ask.
	 */
	protected long[] NewHqData;

	/**
	 * While false, the stock-code watcher in SetTextChanged skips exactly one text change and then
	 * sets this back to true.
	 */
	boolean m_bAllowStockEditChanged = true;
	/**
	 * Set when the order type selected is index 1 of m_aUseShiJiaArray. The choice comes from the
	 * time of day or from the PRICELEVELS value in the reply.
	 */
	boolean m_bWeiTuoTypeJingJia = false;
	/**
	 * Set to true whenever a stock code is already known at construction or after
	 * getStockFromParam.
	 */
	boolean bFirst = false;
	/**
	 * Decides whether onInit adds the validity row. It is false for the general edition.
	 */
	boolean bShowYouXiaoLayout = false;

	/**
	 * Scroll view that sits below the form and holds the ladder built by onChangeScrollByRight.
	 */
	ScrollView pScrollView;
	LinearLayout InScrollViewlayout;
	/**
	 * Inner block holding ladder levels two to ten (child9 to child12 and child16 to child20).
	 * onChangeScrollByRight shows or hides the block as a whole, and the level-one row outside it
	 * stays visible either way.
	 */
	LinearLayout InScrollViewlayout_6_10;

	/**
	 * Sets the request code length to five and the count step to 1000 before any other step reads
	 * them. It then normalises the code, decides whether the validity row is shown, and loads the
	 * order-type list. readShiJiaWeiTuoStr must run before onInit, because the account and
	 * order-type rows index m_aUseShiJiaArray while they are being built.
	 */
	public HKJYBuyOrSell(Activity pActivity, View pLayoutBase, int nPageID, CRect rectPageBody) {
		super(pActivity, pLayoutBase, nPageID, rectPageBody);

		m_nStockReqLength = 5;

		m_nAddCountOnce = 1000;
		// Only codes longer than five characters that start with H or h are stripped, so "H00700"
		// becomes "00700" and a plain five-digit code is left unchanged.
		if (!Pub.IsStringEmpty(m_StockCode) && m_StockCode.length() > m_nStockReqLength
				&& m_StockCode.toUpperCase().startsWith("H")) {
			m_StockCode = m_StockCode.substring(1, m_StockCode.length());
		}

		if (!Pub.IsStringEmpty(m_StockCode)) {
			bFirst = true;
		}
		bShowYouXiaoLayout = true;
		if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
			bShowYouXiaoLayout = false;
		}
		// Loads the order types for this page and picks the starting index from the device clock
		// through dealWeiTuoTypeByNowTime("").
		readShiJiaWeiTuoStr();
		onInit();
	}

	/**
	 * Colours that depend on the skin; skin type 0 selects the first value of each pair. The first
	 * two colour the toolbar's buy/sell buttons and its other buttons. lmmLableBgColor and
	 * lmmLineBgColor fill the ladder labels and rows.
	 */
	int BuyOrSellTextColor = AjaxEngine.getSkinType() == 0 ? Pub.fontColor : Pub.BgColor;
	int OtherTextColor = AjaxEngine.getSkinType() == 0 ? Pub.BgColor : 0xffffffff;
	int lmmLableBgColor = AjaxEngine.getSkinType() == 0 ? 0xff303030 : 0xfff9f9f9;
	int lmmLineBgColor = 0xff303030;
	int lmmTextColor = 0xff545454;

	/**
	 * Picks the request for the three Hong Kong pages and sends it. Before an entrust is prepared
	 * this is a quote or an order-limit query; after it is prepared it is action 5102.
	 * m_bHaveSending is raised first, and the order-type listener ignores clicks while it is set.
	 */
	@Override
	public void createReq(final boolean bKeepTime) {
		m_bHaveSending = true;
		Req j = null;
		switch (pageInfo.m_nPageType) {
		case 16010: // 买入
		case 16011: // 卖出
		case 16016: // 卖出(持仓股卖出)

			// Without a prepared entrust, a pending price change asks for limits instead of a
			// quote: 5100 on the buy page, 5101 on the sell pages. onFocusChange marks that change
			// in m_bIsPriceToChangeCount, and the flag is cleared here. Otherwise quote action 43
			// is requested. With no code at all, createReqWithoutLink takes over and nothing more
			// is sent here.
			if (!m_bDataPrepared) {
				if (!Pub.IsStringEmpty(m_StockCode)) {
					if (m_bIsPriceToChangeCount) {
						if (pageInfo.m_nPageType == 16010) {
							j = new Req(5100, 1, this);
						} else {
							j = new Req(5101, 1, this);
						}
						m_bIsPriceToChangeCount = false;
					} else {
						j = new Req(43, 0, this);
					}
				} else {
					createReqWithoutLink();
					return;
				}
			} else {
				// With m_bDataPrepared set, action 5102 is sent with IsRetry turned off.
				j = new Req(5102, 1, this);
				j.IsRetry = false;
			}
			break;

		default:
			break;

		}

		// Any other page type leaves j null, so nothing is sent. IsBg follows bKeepTime.
		if (j != null) {
			j.IsBg = bKeepTime;
			j.sendData();
		}
	}

	/**
	 * Sends a foreground 5100 on the buy page or a foreground 5101 on either sell page. getData
	 * calls it after a foreground quote once a current account exists, which chains the quote to
	 * the order-limit query.
	 */
	protected void createQueryStock() {
		Req j = null;
		switch (pageInfo.m_nPageType) {
		case 16010: // 买入
			j = new Req(5100, 1, this);
			break;
		case 16016: // 卖出(持仓股卖出)
		case 16011: // 卖出
			j = new Req(5101, 1, this);

		default:
			break;

		}

		if (j != null) {
			j.IsBg = false;
			j.sendData();
		}
	}

	/**
	 * Asks again for the maximum quantity after the price changes. With the
	 * IsHKJyBuyorSell_Req5112 option it sends a foreground 5112. Otherwise it sends a background
	 * 5100 or 5101, whose reply doDealAfterGetData turns into a maximum-quantity refresh through
	 * SetMaxCountChangedInfomation.
	 */
	protected void createkQueryBuyNum() {
		// 价格为空时取输入框中的价格，仍无有效价格则不请求
		if (Pub.parseFloat(m_Price) < 1e-07f) {
			if (m_priceEditText.getText() != null) {
				m_Price = m_priceEditText.getText().toString();
			}
			if (Pub.parseFloat(m_Price) < 1e-07f) {
				return;
			}
		}
		TztLog.e("setCountTextView", "createkQueryBuyNum new Req");
		// The 1e-07 threshold above treats an empty, zero or unparsable price as no price at all,
		// so no request is made for it.
		if (Rc.cfg.pTradeAttrSet.IsHKJyBuyorSell_Req5112()) {
			Req j = new Req(5112, 1, this);
			if (j != null) {
				j.IsBg = false;
				j.sendData();
			}
		} else {
			Req j = null;
			switch (pageInfo.m_nPageType) {
			case 16010: // 买入
				j = new Req(5100, 1, this);
				break;
			case 16011: // 卖出
			case 16016: // 卖出(持仓股卖出)
				j = new Req(5101, 1, this);
				break;
			default:
				break;
			}
			if (j != null) {
				j.IsBg = true;
				j.sendData();
			}
		}
	}

	/**
	 * Routes the builders for 5100/5101, 5112 and quote 43 to this class. Every other action, 5102
	 * included, is built by the superclass.
	 */
	@Override
	public byte[] setData(Req j) throws Exception {
		TztLog.e("setCountTextView", "set " + j.action + " in createkQueryBuyNum");
		switch (j.action) {
		case 5100: // 港股通买入获取最大可买信息
		case 5101: // 港股通卖出获取最大可卖信息
			return setHKQueryBuyStockInfo(j);
		case 5112: // 港股通获取最大可买数量
			return setHKQueryBuyNum(j);
		case 43: // 行情
			return setLonNow(j);
		default: {
			break;
		}
		}
		return super.setData(j);
	}

	/**
	 * Handles the replies for 5100, 5101, 5112 and 43, then runs dealAfterGetData, initData and
	 * repaint; exceptions from initData are only logged. Other actions go to the superclass and
	 * return before those three steps. The method is synchronized on this, the same monitor as
	 * getLonNow2013 and initLonNow2013.
	 */
	@Override
	public synchronized void getData(Req j) throws Exception {
		TztLog.e("setCountTextView", "get " + j.action + " in createkQueryBuyNum");

		switch (j.action) {
		case 5100: // 港股通买入获取最大可买信息
		{
			getHKQueryBuyStockInfo(j);
			// On the buy page with the 5112 option, the 5100 reply chains a 5112 query, so the
			// maximum is recomputed for the current price.
			if (Rc.cfg.pTradeAttrSet.IsHKJyBuyorSell_Req5112()) {
				// 查询剩余最大可买数量
				createkQueryBuyNum();
			}
			break;
		}

		case 5101: // 港股通卖出获取最大可卖信息
		{
			getHKQueryBuyStockInfo(j);
		}
			break;

		case 5112: // 港股通计算买卖数量
		{
			getHKQueryBuyNum(j);
		}
			break;
		case 43: { // 行情
			// Rights are read before getLonNow2013 because initLonNow2013 tests record.Ggt_Rights
			// when it lays out levels two to ten. The ladder decoded next therefore follows this
			// reply's rights.
			record.getGgtRights(j);
			getLonNow2013(j);
			// Foreground quote replies go on to account handling; background ones only refresh the
			// ladder. The account type is taken from the stock's trade flag first. Then, without a
			// current account, the account list is loaded for the user to pick from; with one,
			// createQueryStock chains the 5100/5101 query.
			if (!j.IsBg) {
				doDealAfterGetDataSetCurAccountType(j);
				if (Pub.IsStringEmpty(TztGetHKAccount.GetIns().getCurrentAccount())) {
					if (m_aAccountList == null) {
						m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();
					}
				} else {
					createQueryStock();
				}
			}

		}
			break;
		default: {
			super.getData(j);
			return;
		}
		}
		dealAfterGetData(j);
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	/**
	 * Fills the 5100/5101 request with the code, the price, the PRICELEVELS code of the chosen
	 * order type, the direction and the account held in TztGetHKAccount. MaxCount "100" and
	 * AccountIndex "2" are fixed. Exceptions are logged and the method returns null in every case.
	 */
	protected byte[] setHKQueryBuyStockInfo(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("StockCode", m_StockCode);
			j.SetString("MaxCount", "100");
			// m_nSelectIndex2 must be a valid row of m_aUseShiJiaArray. dealWeiTuoTypeByNowTime
			// and dealWeiTuoTypeByPriceLevels can set it to 1, so the configured list needs at
			// least two rows.
			j.SetString("PRICELEVELS", m_aUseShiJiaArray[m_nSelectIndex2][1]);
			j.SetString("Price", m_Price); // 价格
			j.SetString("AccountIndex", "2");
			j.SetString("WTAccountType", "HKAccount");
			// The direction follows the action, "B" for 5100 and "S" for 5101. ENTRUSTTYPE below
			// is "0" on 16011, "1" on 16016, and left out on the buy page.
			if (j.action == 5100) {
				j.SetString("DIRECTION", "B");
			}
			if (j.action == 5101) {
				j.SetString("DIRECTION", "S");
			}
			j.SetString("wtaccounttype", TztGetHKAccount.GetIns().getCurrentAccountType());
			j.SetString("wtaccount", TztGetHKAccount.GetIns().getCurrentAccount());
			switch (pageInfo.m_nPageType) {
			case 16011:
				j.SetString("ENTRUSTTYPE", "0");
				break;
			case 16016:
				j.SetString("ENTRUSTTYPE", "1");
				break;
			default:
				break;
			}

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Builds the 5112 maximum-quantity request from the code and the current m_Price.
	 */
	protected byte[] setHKQueryBuyNum(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("StockCode", m_StockCode);
			j.SetString("Price", m_Price); // 价格
			// Broker 2000 also sends an account index and an account list, both "1".
			if (Rc.cfg.QuanShangID == 2000) {
				j.SetString("AccountIndex", "1"); // 帐号索引
				j.SetString("AccountList", "1");
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	protected byte m_byteStockType; // 证券类型
	public StockData m_pStockData;

	// 请求如下行情(一次请求)
	protected byte[] setLonNow(Req j) throws Exception { // 远程行情表
		// The screen keeps codes without the H prefix and adds it back for the quote, so "00700"
		// is requested as "H00700". Level "2" is asked for only when record.Ggt_Rights is "1".
		// With an empty code nothing is added to the request.
		if (!Pub.IsStringEmpty(m_StockCode)) {
			try {
				j.addFunction();
				j.SetString("StockCode", "H" + m_StockCode);

				if ("1".equals(record.Ggt_Rights)) {
					j.SetString("Level", "2"); // 二级行情
				}
				j.SetString("AccountIndex", record.getNewHqValue());
				j.SetString("NewMarketNo", "");
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return null;

	}

	/**
	 * Number of price decimals read from the quote. Every ToFloatString call in initLonNow2013
	 * uses it.
	 */
	protected int m_nPointSize; // 价格位数
	/**
	 * Tested by dealWeiTuoTypeByNowTime; nothing in this class sets them to anything but zero.
	 */
	int nHour, nMin;

	/**
	 * Decodes quote reply 43: the stock name, the binary quote fields and the optional level-two
	 * block. It then has initLonNow2013 build the ladder tables and asks Rc for a StockData of the
	 * same reply. Any exception is logged and true is returned regardless.
	 */
	protected synchronized boolean getLonNow2013(Req j) throws Exception {
		// m_Price is cleared so that initLonNow2013 derives it again, first from the price box and
		// then from the quote. When BinData is missing, the box value is used.
		m_Price = "";
		try {
			int[] nStart = new int[1];
			int[] nEnd = new int[1];
			// 新行情协议
			byte[] tempTotalData = j.Ans.GetBytes("BinData");
			// A missing BinData gives -1 and takes the price-box branch; an empty array still
			// takes the decode branch.
			int len = tempTotalData == null ? -1 : tempTotalData.length;

			if (len < 0) {
				// 无行情数据时取输入框中的价格
				if (Pub.IsStringEmpty(m_Price) && m_priceEditText.getText() != null) {
					m_Price = m_priceEditText.getText().toString();
				}
			} else {
				// 跳过首段，取股票名称
				nStart[0] = Req.byteSplit(tempTotalData, 0) + 1;
				nEnd[0] = Req.byteSplit(tempTotalData, nStart[0]);
				// The name is the bytes between the first and second separator positions that
				// Req.byteSplit returns. It is trimmed, and full-width spaces are removed.
				m_sStockName = new String(tempTotalData, nStart[0], nEnd[0] - nStart[0]).trim();
				m_sStockName = m_sStockName.replace("　", "");
				TztLog.e("checkreqed", "getLonNow2013");
				// 二进制数据
				nStart[0] = nEnd[0] + 1;
				nEnd[0] = Req.byteSplit(tempTotalData, nStart[0]);
				// The third segment is Base64 text; the decoded bytes hold the fixed-layout record
				// read below.
				byte[] tempData = Base64.decode(tempTotalData, nStart[0], nEnd[0] - nStart[0], Base64.DEFAULT);
				nStart[0] = nEnd[0] + 1;
				int nIndex = 0;

				// 取证券类型
				m_byteStockType = tempData[nIndex];
				nIndex++;
				// 取证券代码
				j.getString(tempData, nIndex, 6, false);
				nIndex += 6;
				// 以4个字节为单位的数据
				// 取字段的值
				NewHqData = new long[37];
				// Twenty-seven 4-byte fields fill NewHqData[0] to [26], field 6 through getFloat
				// and the rest through getInt. Offsets: the type is byte 0, the code bytes 1 to 6,
				// these fields bytes 7 to 114. Four bytes are then skipped, slot 27 is read at
				// byte 119 and the decimal count at byte 123.
				for (int i = 0; i < 27; i++) {
					if (i == 6) {
						NewHqData[i] = j.getFloat(tempData, nIndex);
					} else {
						NewHqData[i] = (long) j.getInt(tempData, nIndex, 4);
					}
					nIndex += 4;
				}
				nIndex += 4;
				NewHqData[27] = j.getInt(tempData, nIndex, 4);
				nIndex += 4;
				// 位数(价格小数点后面有几位)
				m_nPointSize = (int) tempData[nIndex];
				nIndex++;

				long[] NewHqData10 = null;
				// 档次行情取值
				tempTotalData = j.Ans.GetBytes("Level2Bin");
				len = tempTotalData == null ? -1 : tempTotalData.length;
				if (len > 0) {
					NewHqData10 = new long[27];
					nIndex = 0;
					tempData = Base64.decode(tempTotalData, 0, len, Base64.DEFAULT);
					for (int i = 0; i < 27; i++) {
						NewHqData10[i] = j.getInt(tempData, nIndex, 4);
						nIndex += 4;
					}
				}

				initLonNow2013(NewHqData10);

				// m_pStockData supplies the Hong Kong trade flag that
				// doDealAfterGetDataSetCurAccountType turns into the current account type.
				m_pStockData = Rc.GetIns().getLonNow2013(j, m_byteStockType);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return true;
	}

	// body上按钮响应函数
	protected View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
		// Opens the order-type picker unless a request is marked as sending. Setting
		// m_bWeiTuoFangShiBool lets DealDialogAction tell this dialog apart from the account
		// dialog, since both use action 936. Without a list it shows the 941 waiting message,
		// which DealDialogAction ignores.
		@Override
		public void onClick(View v) {
			if (!m_bHaveSending) {
				m_sWeiTuoFangShiTextView.setFocusable(true);
				m_sWeiTuoFangShiTextView.setFocusableInTouchMode(true);
				m_sWeiTuoFangShiTextView.requestFocus();// 让它获取焦点
				m_bWeiTuoFangShiBool = true;
				setStockEditText("m_oShiJiaWeiTuoTextView");
				if (m_aUseShiJiaArray != null) {
					String[] pArray = new String[m_aUseShiJiaArray.length];
					for (int iTemp = 0; iTemp < m_aUseShiJiaArray.length; iTemp++) {
						pArray[iTemp] = m_aUseShiJiaArray[iTemp][0];
					}
					new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936, "选择委托方式", pArray);
					resetDialog();
				} else {
					startDialog(941, "", "", 3); // 等待数据
				}
			}
		}

	};

	/*
	 * 有效期
	 */
	protected View.OnClickListener m_oYouXiaoTextView = new View.OnClickListener() {
		// Opens the validity picker as action 950 with the labels in column 0 of m_ayouxiaoArray.
		// DealDialogAction stores the chosen row in m_nSelectIndex3.
		@Override
		public void onClick(View v) {
			m_youxiaoTextView.setFocusable(true);
			m_youxiaoTextView.setFocusableInTouchMode(true);
			m_youxiaoTextView.requestFocus();// 让它获取焦点
			if (m_ayouxiaoArray != null) {
				String[] pArray = new String[m_ayouxiaoArray.length];
				for (int iTemp = 0; iTemp < m_ayouxiaoArray.length; iTemp++) {
					pArray[iTemp] = m_ayouxiaoArray[iTemp][0];
				}
				new MyDialog(Rc.m_pActivity, m_pLayoutBase, 950, "选择有效期", pArray);
				resetDialog();
			} else {
				startDialog(941, "", "", 3); // 等待数据
			}
		}

	};

	// 选择股东账户
	public View.OnClickListener pAccountClickListener = new View.OnClickListener() {
		// Lists each account number with a market suffix chosen from its type column; for example
		// {"123", "HKACCOUNT"} is shown as "123(沪)". The dialog uses action 936 with
		// m_bWeiTuoFangShiBool left false, which sends the choice to setCurAccount. Without a
		// list, a "no account" message appears only when a five-character code is entered.
		@Override
		public void onClick(View view) {
			if (m_aAccountList != null) {
				String[] pArray = new String[m_aAccountList.length];
				for (int iTemp = 0; iTemp < m_aAccountList.length; iTemp++) {
					pArray[iTemp] = m_aAccountList[iTemp][0];
					if (m_aAccountList[iTemp][1] != null) {
						if (m_aAccountList[iTemp][1].equals("SHACCOUNT"))
							pArray[iTemp] = pArray[iTemp] + "(沪A)";
						else if (m_aAccountList[iTemp][1].equals("SZACCOUNT"))
							pArray[iTemp] = pArray[iTemp] + "(深A)";
						else if (m_aAccountList[iTemp][1].equals("SBACCOUNT"))
							pArray[iTemp] = pArray[iTemp] + "(三板A)";
						else if (m_aAccountList[iTemp][1].equals("SHBACCOUNT"))
							pArray[iTemp] = pArray[iTemp] + "(沪B)";
						else if (m_aAccountList[iTemp][1].equals("SZBACCOUNT"))
							pArray[iTemp] = pArray[iTemp] + "(深B)";
						else if (m_aAccountList[iTemp][1].equals("SBBACCOUNT"))
							pArray[iTemp] = pArray[iTemp] + "(三板B)";
						else if (m_aAccountList[iTemp][1].equals("HKACCOUNT"))
							pArray[iTemp] = pArray[iTemp] + "(沪)";
						else if (m_aAccountList[iTemp][1].equals("HKSZACCOUNT"))
							pArray[iTemp] = pArray[iTemp] + "(深)";
					}
				}
				new MyDialog(Rc.m_pActivity, m_pLayoutBase, 936, "选择账号", pArray);
				resetDialog();
			} else {
				if (m_stockcodeEditText != null && m_StockCode.length() == 5)
					startDialog(941, "", "无股东账户!", 3);
			}
		}
	};


	/**
	 * Builds PriceVol and PriceVolColor from NewHqData and the optional level-two array. The
	 * values are joined into one '|'-separated string, split again and read back by position
	 * through getVol. It also settles m_Price when the price box is empty.
	 */
	public synchronized void initLonNow2013(long[] NewHqData10)
    {
        if(Pub.IsStringEmpty(m_Price))
        {
        	if (m_priceEditText.getText() != null)
        	{
        		m_Price = m_priceEditText.getText().toString();
        	}
        }
        if(Pub.IsStringEmpty(m_Price))
        {
        	// The default price on sell page 16011 is NewHqData[7], the 买一 price in PriceVol row
        	// 2. Pages 16010 and 16016 use NewHqData[13], the 卖一 price. Both are formatted with
        	// m_nPointSize.
        	m_Price = Pub
        			              .ToFloatString((pageInfo.m_nPageType == 16011)?NewHqData[7]:NewHqData[13], false, true, m_nPointSize,m_byteStockType);
        }
        // 各字段以 '|' 连接，之后按下标通过 getVol 取出
        String m_sVol = Long.toString(NewHqData[5]) + "|";
        // This local string shadows the inherited m_sVol field, which is not touched here.
        // Positions 0 to 4 hold field 5, then the first bid price and volume, then the first ask
        // price and volume.
        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[7], false, true, m_nPointSize,m_byteStockType) + "|";
        m_sVol = m_sVol + Long.toString(NewHqData[8]) + "|";
        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[13], false, true, m_nPointSize,m_byteStockType) + "|";
        m_sVol = m_sVol + Long.toString(NewHqData[14]) + "|";
        // With rights "1" and level-two data, positions 5 to 25 hold: field 0 at 5, read back as
        // m_sYesStockPrice; empty cells at 6 and 7; bids two to five at 8 to 15; asks two to five
        // at 16 to 23; empty cells at 24 and 25. Otherwise 21 empty cells fill the same span, so
        // later positions keep their indices.
        if(!"1".equals(record.Ggt_Rights) || NewHqData10==null)
        {
        	m_sVol = m_sVol + "||||||||||";
            m_sVol = m_sVol + "||||||||||";
            m_sVol = m_sVol + "|";
        }else
        {
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[0], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + "|";
	        m_sVol = m_sVol + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[9], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[10]) + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[11], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[12]) + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[19], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[20]) + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[21], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[22]) + "|";
	
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[15], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[16]) + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[17], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[18]) + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[23], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[24]) + "|";
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData[25], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData[26]) + "|";
	        m_sVol = m_sVol + "|";
	        m_sVol = m_sVol + "|";
        }
        // Positions 26 to 45 take the twenty level-two values as price/volume pairs. Values 0 to 9
        // become bids six to ten and values 10 to 19 asks six to ten; without level-two data the
        // span is 20 empty cells.
        if(!"1".equals(record.Ggt_Rights) || NewHqData10==null)
        {
        	 m_sVol = m_sVol + "||||||||||";
             m_sVol = m_sVol + "||||||||||";
        }else
        {
	        int index =0;
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
	
	        m_sVol = m_sVol + Pub.ToFloatString(NewHqData10[index++], false, true, m_nPointSize,m_byteStockType) + "|";
	        m_sVol = m_sVol + Long.toString(NewHqData10[index++]) + "|";
        }        
        
        String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
        this.m_sStockCurCount = getVol(SelOrVol, 0);
        this.m_sYesStockPrice = getVol(SelOrVol, 5); // 昨收

        // Row 0 holds the last price, the change from position 25 and, at [0][5], the flag "1"
        // when level-two data arrived and "0" when it did not; doDealAfterGetData reads that flag.
        // Row 1 reads positions 6 and 7, which both branches write empty. Rows 2 to 11 are levels
        // one to ten, with bid price and volume in columns 1 and 2 and ask price and volume in
        // columns 4 and 5.
        this.PriceVol = new String[][]
        {{"最新", m_sStockCurPrice, "涨幅", getVol(SelOrVol, 25), "十档", NewHqData10==null?"0":"1"+"" }, 
		{"涨停", getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7), "总量", getVol(SelOrVol, 0)}, 
		{"买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一", getVol(SelOrVol, 3),	getVol(SelOrVol, 4)}, 
		{"买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二", getVol(SelOrVol, 16), getVol(SelOrVol, 17)}, 
		{"买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三", getVol(SelOrVol, 18), getVol(SelOrVol, 19)}, 
		{"买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四", getVol(SelOrVol, 20), getVol(SelOrVol, 21)}, 
		{"买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五", getVol(SelOrVol, 22), getVol(SelOrVol, 23)}, 
		// 六至十档
		{"买六", getVol(SelOrVol, 26), getVol(SelOrVol, 27), "卖六", getVol(SelOrVol, 36), getVol(SelOrVol, 37)}, 
		{"买七", getVol(SelOrVol, 28), getVol(SelOrVol, 29), "卖七", getVol(SelOrVol, 38), getVol(SelOrVol, 39)}, 
		{"买八", getVol(SelOrVol, 30), getVol(SelOrVol, 31), "卖八", getVol(SelOrVol, 40), getVol(SelOrVol, 41)}, 
		{"买九", getVol(SelOrVol, 32), getVol(SelOrVol, 33), "卖九", getVol(SelOrVol, 42), getVol(SelOrVol, 43)}, 
		{"买十", getVol(SelOrVol, 34), getVol(SelOrVol, 35), "卖十", getVol(SelOrVol, 44), getVol(SelOrVol, 45)}};

		// Prices are coloured by getColor against ys, the parsed previous-close value, while
		// labels and volumes get fixed colours. If anything throws, m is still 0, so every cell of
		// the existing PriceVolColor is reset to Pub.fontColor.
		int m = 0;
		try {
			int ys = Pub.parseInt(getValue(m_sYesStockPrice));
			this.PriceVolColor = new int[][] {
					{ Pub.fontColor, getColor(m_sStockCurPrice, ys),
							Pub.fontColor, getColor(m_sStockCurPrice, ys),
							Pub.fontColor, Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 6), ys),
							Pub.fontColor, getColor(getVol(SelOrVol, 7), ys),
							Pub.fontColor, Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 3), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 8), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 16), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 10), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 18), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 12), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 20), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 14), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 22), ys), Pub.LableColor },
					// 六至十档
					{ Pub.fontColor, getColor(getVol(SelOrVol, 26), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 36), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 28), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 38), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 30), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 40), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 32), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 42), ys), Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 34), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 44), ys), Pub.LableColor } };
		} catch (Exception e) {
			for (; m < PriceVol.length; m++)
				for (int n = 0; n < PriceVol[m].length; n++) {
					PriceVolColor[m][n] = Pub.fontColor;
				}
		}
    }

	@Override
	public void InitHq()
	{
		// Resets PriceVol to a blank 12-by-6 table of the shape the ladder code indexes, and
		// PriceVolColor to a same-sized table of the plain font colour. Brokers 1600 and 1602 also
		// blank the two 现量 cells. The empty [0][5] here counts as having no ten-level data in
		// doDealAfterGetData.
		this.PriceVol = new String[][]
		{{"最新", "", "涨幅", "", "现量",""}, 
		{"涨停", "", "跌停", "", "总量", ""}, 
		{"买一", "", "", "卖一", "", ""}, 
		{"买二", "", "", "卖二", "", ""}, 
		{"买三", "", "", "卖三", "", ""}, 
		{"买四", "", "", "卖四", "", ""}, 
		{"买五", "", "", "卖五", "", ""}, 
		{"买六", "", "", "卖六", "", ""}, 
		{"买七", "", "", "卖七", "", ""}, 
		{"买八", "", "", "卖八", "", ""}, 
		{"买九", "", "", "卖九", "", ""}, 
		{"买十", "", "", "卖十", "", ""}};
	
		int[] is = new int[] { PriceVol.length, PriceVol[0].length };
		this.PriceVolColor = (int[][]) Array.newInstance(int.class, is);
	
		for (int m = 0; m < PriceVol.length; m++)
			for (int n = 0; n < PriceVol[m].length; n++) {
				PriceVolColor[m][n] = Pub.fontColor;
			}
		if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602){
			PriceVol[0][4] = "";
			PriceVol[0][5] = "";
		}
	}

	/**
	 * Chooses the starting order type from a time string "HH:mm", using the device clock when the
	 * argument is empty; 9:05 is built as "09:05". Before 09:30 or after 16:00, index 1 is chosen.
	 * For example "09:15" gives 555 < 570 and index 1, "10:00" gives 600 and index 0, "16:00"
	 * gives exactly 960 and index 0, and "16:01" gives 961 and index 1.
	 */
	protected void dealWeiTuoTypeByNowTime(String currentTime)
	{
		if(Pub.IsStringEmpty(currentTime))
		{
			Calendar now = Calendar.getInstance();
			int nHour = now.get(Calendar.HOUR_OF_DAY);
			int nMin = now.get(Calendar.MINUTE);
			
			currentTime = (nHour<10?"0":"")+nHour+":";
			currentTime+= (nMin<10?"0":"")+nMin;
		}
		// The condition reads the fields nHour and nMin, not the locals of the block above, which
		// are out of scope here. Strings shorter than five characters are ignored, and minutes are
		// taken from characters 3 and 4, so the format needs a separator at index 2.
		if(!Pub.IsStringEmpty(currentTime) && currentTime.length() >= 5 && nHour == 0 && nMin == 0)
		{
			int nHour = Pub.parseInt(currentTime.substring(0,2));
			int nMin  = Pub.parseInt(currentTime.substring(3,5));
			m_bWeiTuoTypeJingJia = (nHour*60+nMin < 9*60+30) || (nHour*60+nMin > 16 * 60);
			m_nSelectIndex2 = m_bWeiTuoTypeJingJia?1:0;
		}
	}

	/**
	 * 根据服务器返回的价格档位值来修改现在下的单子是竟价单还是限价单
	 */
	protected void dealWeiTuoTypeByPriceLevels(int nPriceLevels)
	{
		// A value of 1 selects index 1; any other value, including 0, selects index 0. The caller
		// only passes values of 0 or more, because -1 marks a reply without PRICELEVELS.
		switch(nPriceLevels)
		{
		case 1:
			m_bWeiTuoTypeJingJia = true;
			m_nSelectIndex2 = 1;
			break;
		default:
			m_bWeiTuoTypeJingJia = false;
			m_nSelectIndex2 = 0;
			break;
		}
	}

	/**
	 * Parses a 5100/5101 reply: the account, the rate, the lot size and the maximum quantity, the
	 * order type, and the price-step grid. The view changes are then posted to the UI thread.
	 * SetReqErrorMsg feeds error replies through the same method, so every read has to tolerate
	 * missing fields.
	 */
	protected boolean getHKQueryBuyStockInfo(Req req) throws Exception
	{
		m_WTACCOUNTTYPE = req.Ans.GetString("WTACCOUNTTYPE");
		m_CurrAccount = req.Ans.GetString("WTACCOUNT");
		switch (req.action) 
		{
			case 5100:
				BuyRate = req.Ans.GetString("BuyRate","1");
				BuyUnit = req.Ans.GetString("BuyUnit","1000");   
				n_sMaxCount = req.Ans.GetString("MaxQty", "0");
				break;
			case 5101:
				BuyRate = req.Ans.GetString("SellRate","1");
				BuyUnit = req.Ans.GetString("SellUnit","1000");
				n_sMaxCount = req.Ans.GetString("MaxQty", "0");
				break;
			default:
				break;
		}
		// The lot becomes the count button step; for example a unit of "500" makes each plus or
		// minus press move by 500.
		m_nAddCountOnce = Pub.parseInt(BuyUnit);
		m_aAccountList = TztGetHKAccount.GetIns().GetAccountList();
		
		// The current account is found by its type, compared without case, and its exact number;
		// the first match wins. Its maximum is stored in column 2 so that setCurAccount can
		// restore it later, and its row becomes m_nSelectIndex1.
		if (m_aAccountList != null ) {
			for(int i =0;i<m_aAccountList.length;i++){
	
				if ((m_aAccountList[i][1].toLowerCase()).equals(TztGetHKAccount.GetIns().getCurrentAccountType().toLowerCase()) && m_aAccountList[i][0].equals(TztGetHKAccount.GetIns().getCurrentAccount())) {
					m_aAccountList[i][2] = "" + n_sMaxCount;
					m_nSelectIndex1 = i;
					break;
				}
			}
		}
		// Only pages 16010 and 16011 choose an order type here. The reply's currentTime decides
		// first, then a PRICELEVELS value of -1 or more overrides it; -1 is the default used when
		// the field is absent.
		if (pageInfo.m_nPageType == 16010 ||
			pageInfo.m_nPageType == 16011) {
			String currentTime = req.Ans.GetString("currentTime");
			dealWeiTuoTypeByNowTime(currentTime);
			
			//根据服务器返回的价格档位值来修改现在下的单子是竟价单还是限价单
			int nPriceLevels = req.Ans.GetInt("PRICELEVELS",-1);
			if(nPriceLevels > -1)
				dealWeiTuoTypeByPriceLevels(nPriceLevels);
		}
		// The step table and the UI refresh below run only when the reply carries a Grid; without
		// one, nPriceLevel keeps its previous rows.
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null)
		{
			int row= Req.CharCount(tempString, 13);
			
			String[][] pPriceLevel =Req.parseDealInfo(tempString, row);
			// With no parsable grid, or only a header row, a single default level is used.
			if (pPriceLevel == null || pPriceLevel.length <= 1 || pPriceLevel[0].length <= 0) {
				nPriceLevel =new int[1][5];
				nPriceLevel[0][0] = 2;
				nPriceLevel[0][1] = 10;
				nPriceLevel[0][2] = 100;
				nPriceLevel[0][3] = 1;
				nPriceLevel[0][4] = 3;
			} else {
				// Row 0 is a header and is skipped; a grid holding only a header takes the
				// default above.
				int[] is = new int[] {pPriceLevel.length-1,5};
				nPriceLevel = (int[][])Array.newInstance(int.class, is);
				// For brokers 1400 and 2000 the bounds and step come from columns 2 to 4 and the
				// decimals from column 2; other brokers use columns 1 to 3 and column 1. Dots are
				// removed before parsing, so "0.250" gives 250, and its decimal count is 5 - (1 +
				// 1) = 3. If the header has fewer than four columns, the rows stay all zero.
				if (pPriceLevel != null && pPriceLevel[0].length >= 4)
				{
					String[] pPriceLevelMid = null;
					for(int i=1;i<pPriceLevel.length;i++)
					{
						if(Rc.cfg.QuanShangID == 1400 || Rc.cfg.QuanShangID == 2000)
						{
							pPriceLevelMid = pPriceLevel[i];
							nPriceLevel[i-1][0] =Pub.parseInt(pPriceLevelMid[0]);
							nPriceLevel[i-1][1] =Pub.parseInt(pPriceLevelMid[2].replace(".", ""));
							nPriceLevel[i-1][2] =Pub.parseInt(pPriceLevelMid[3].replace(".", ""));
							nPriceLevel[i-1][3] =Pub.parseInt(pPriceLevelMid[4].replace(".", ""));
							nPriceLevel[i-1][4] = pPriceLevelMid[2].length()-(pPriceLevelMid[2].indexOf(".")+1);
						}
						else
						{
							nPriceLevel[i-1][0] =Pub.parseInt(pPriceLevel[i][0]);
							nPriceLevel[i-1][1] =Pub.parseInt(pPriceLevel[i][1].replace(".", ""));
							nPriceLevel[i-1][2] =Pub.parseInt(pPriceLevel[i][2].replace(".", ""));
							nPriceLevel[i-1][3] =Pub.parseInt(pPriceLevel[i][3].replace(".", ""));
							nPriceLevel[i-1][4] = pPriceLevel[i][1].length()-(pPriceLevel[i][1].indexOf(".")+1);
						}
					}
				}
			}
			// 界面初始化
			m_Volume = m_countEditText.getText().toString();
			m_SuccStockCode = m_StockCode;
			
			// Posted with runOnUiThread. It sets the order-type label (except on 16016), the
			// maximum quantity, the price taken from the box, the count step labels and, through
			// doInitUpDownPrice, the price step labels.
			Rc.m_pActivity.runOnUiThread( new Runnable() {
				@Override
				public void run() 
				{
					if(pageInfo.m_nPageType != 16016)
					m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
					setCountTextView(formatDanWei(n_sMaxCount,2), "getHKQueryBuyStockInfo,n_sMaxCount="+n_sMaxCount);
					if (m_priceEditText.getText() != null)
					{
						m_Price = m_priceEditText.getText().toString();					
						m_txtCountSub.setText(""+m_nAddCountOnce);			
						m_txtCountAdd.setText(""+m_nAddCountOnce);
						
						doInitUpDownPrice(m_Price);
					}
				}
			});
		}
		return true;
	}

	/**
	 * Stores the 5112 MaxQty, then posts SetMaxCountChangedInfomation to the UI thread to show it.
	 */
	protected boolean getHKQueryBuyNum(Req req) throws Exception {
		// 买入最大数量(港股)
		n_sMaxCount = req.Ans.GetString("MaxQty");

		// 回到UI线程刷新界面
		Rc.m_pActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SetMaxCountChangedInfomation();

			}
		});

		return true;
	}

	/**
	 * Refreshes the amount, the maximum-quantity label and both price step labels for the current
	 * m_Price. It is used after 5112 replies and after background 5100/5101 replies.
	 */
	public void SetMaxCountChangedInfomation() {
		if (m_newPriceTextView != null) {
			m_newPriceTextView.setText(CaltZheHeMoney());
		}
		if (m_newCountTextView != null) {
			setCountTextView(formatDanWei(n_sMaxCount, 2),
					"HKJYBuyOrSell.getHKQueryBuyNum," + "n_sMaxCount="
							+ n_sMaxCount);
		}

		// 初始化上下限价格
		doInitUpDownPrice(m_Price);
	}

	// 按股票的港股交易标志设置当前账户类型
	private void doDealAfterGetDataSetCurAccountType(Req req) {
		// Copies the stock's Hong Kong trade flag into the current account type of
		// TztGetHKAccount. getData then decides, from the current account, whether to list
		// accounts or query limits. Without stock data nothing changes.
		if (null != m_pStockData) {
			String strMarketAccount = m_pStockData
					.getStock_hk_canTradeFlag();
			TztGetHKAccount.GetIns().SetCurrentAccountType(strMarketAccount);
		}
	}

	@Override
	public void doDealAfterGetData(Req req) {
		int action = req.action;
		if (action == 5106){
			// 选择持仓股票查询结果
			if (pageInfo.m_pDwRect != null
					&& pageInfo.m_pDwRect.length >= 1
					&& m_nStockIndex <= pageInfo.m_pDwRect[0].length) {
				String[] listString = new String[pageInfo.m_pDwRect.length];
				// && binds tighter than ||, so a table of two rows whose first row has a single
				// column also counts as having no holdings.
				if (pageInfo.m_pDwRect == null
						|| pageInfo.m_pDwRect.length <= 0
						|| pageInfo.m_pDwRect.length == 2
						&& pageInfo.m_pDwRect[0].length == 1) {
					// 没有持仓信息
					startDialog(941, "", "查无持仓信息!",
							1);
				} else if (m_nStockIndex < 0 || m_nStockNameIndex < 0) {
					startDialog(941, "", "参数错误!",
							1);
				} else if (m_nStockIndex >= pageInfo.m_pDwRect[0].length
						|| m_nStockNameIndex >= pageInfo.m_pDwRect[0].length
						|| m_nStockCanUseIndex >= 0
						&& m_nStockCanUseIndex >= pageInfo.m_pDwRect[0].length) {
					startDialog(941, "", "参数错误!",
							1);
				} else {
					for (int iLoop = 0; iLoop < listString.length; iLoop++) {
						// Builds each line as name, code in brackets and available quantity; for
						// example name "ABC", code "00700" and 2000 available gives "ABC(00700)
						// 2000". The code is left out when the name and code columns are the same.
						// The quantity is left out for brokers 1500 and 1501 or when the column
						// index is negative.
						String string = pageInfo.m_pDwRect[iLoop][m_nStockNameIndex];
						if (m_nStockNameIndex != m_nStockIndex) {
							string += "("
									+ pageInfo.m_pDwRect[iLoop][m_nStockIndex]
									+ ")";
						}
						// 展示可用数量
						if(1500!=Rc.cfg.QuanShangID
								&&1501!=Rc.cfg.QuanShangID
								&&m_nStockCanUseIndex>=0){
							string += " "
									+ pageInfo.m_pDwRect[iLoop][m_nStockCanUseIndex];
						}
						listString[iLoop] = string;
					}
					new MyDialog(Rc.m_pActivity, m_pLayoutBase,
							action, "选择持仓股票", listString);
					resetDialog();
				}
			} else {
				startDialog(941, "", "查无持仓信息!",
						1);
			}
		} else if (m_sVol != null) {
			// Foreground replies rewrite the account label from TztGetHKAccount and the code box
			// through setStockEditText. They also refresh the amount and maximum labels.
			if (!req.IsBg) {
				if (!Pub.IsStringEmpty(TztGetHKAccount.GetIns()
						.getCurrentAccount())) {
					m_AccountTextView
							.setText(TztGetHKAccount.GetIns()
									.getCurrentAccount()
									+ getAccountTypeName(TztGetHKAccount.GetIns()
											.getCurrentAccountType()));
				} else {
					m_AccountTextView.setText("");
				}
				setStockEditText("doDealAfterGetData");

				// The price box is rewritten with m_Price when either the box or m_Price is empty;
				// when both hold text, the typed value stays. The count box follows the same rule
				// with m_Volume.
				if (m_priceEditText.getText().toString().equals("")
						|| m_Price != null && m_Price.equals("")) {
					setPriceEditText(m_Price, "doDealAfterGetData.hk1");
				}
				if (m_countEditText.getText().toString().equals("")
						|| m_Volume != null && m_Volume.equals("")) {
					m_countEditText.setText(m_Volume);
				}
				if (m_newPriceTextView != null) {
					m_newPriceTextView.setText(CaltZheHeMoney());
				}
				if (m_newCountTextView != null) {
					setCountTextView(formatDanWei(n_sMaxCount, 2),
							"HKJYBuyOrSell.doDealAfterGetData," + "n_sMaxCount="
									+ n_sMaxCount);
				}

			}else if(req.action==5100||req.action==5101){
				// This is how the background 5100/5101 sent by createkQueryBuyNum, when the 5112
				// option is off, reaches the screen.
				if(req.IsBg&&!Rc.cfg.pTradeAttrSet.IsHKJyBuyorSell_Req5112()){
					// 买卖后台请求返回后刷新可买数量
					SetMaxCountChangedInfomation();
				}
			}
			if (PriceVolColor != null) {

				// Levels two to ten are shown only when record.Ggt_Rights is "1", the ten-level
				// flag in PriceVol[0][5] is "1", and the broker is 1602. onChangeScrollByRight
				// applies that last test.
				onChangeScrollByRight("1".equals(record.Ggt_Rights)&&"1".equals(PriceVol[0][5]));

				// 第1到5档
				m_buy1TextView.setText(PriceVol[2][1]);
				// PriceVol rows 2 to 6 feed the level one to five views and rows 7 to 11 the level
				// six to ten views; counts go through formatDanWei with 2.
				m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2], 2));
				m_sell1TextView.setText(PriceVol[2][4]);
				m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5], 2));
				m_buy1TextView.setTextColor(PriceVolColor[2][1]);
				m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
				m_sell1TextView.setTextColor(PriceVolColor[2][4]);
				m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);

				m_buy2TextView.setText(PriceVol[3][1]);
				m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2], 2));
				m_sell2TextView.setText(PriceVol[3][4]);
				m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5], 2));

				m_buy2TextView.setTextColor(PriceVolColor[3][1]);
				m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
				m_sell2TextView.setTextColor(PriceVolColor[3][4]);
				m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);

				m_buy3TextView.setText(PriceVol[4][1]);
				m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2], 2));
				m_sell3TextView.setText(PriceVol[4][4]);
				m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5], 2));

				m_buy3TextView.setTextColor(PriceVolColor[4][1]);
				m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
				m_sell3TextView.setTextColor(PriceVolColor[4][4]);
				m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);

				m_buy4TextView.setText(PriceVol[5][1]);
				m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2], 2));
				m_sell4TextView.setText(PriceVol[5][4]);
				m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5], 2));

				m_buy4TextView.setTextColor(PriceVolColor[5][1]);
				m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
				m_sell4TextView.setTextColor(PriceVolColor[5][4]);
				m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);

				m_buy5TextView.setText(PriceVol[6][1]);
				m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2], 2));
				m_sell5TextView.setText(PriceVol[6][4]);
				m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5], 2));

				m_buy5TextView.setTextColor(PriceVolColor[6][1]);
				m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
				m_sell5TextView.setTextColor(PriceVolColor[6][4]);
				m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);

				// 港股16到20档

				m_buy16TextView.setText(PriceVol[7][1]);
				m_buy16CountTextView.setText(formatDanWei(PriceVol[7][2], 2));
				m_sell16TextView.setText(PriceVol[7][4]);
				m_sell16CountTextView.setText(formatDanWei(PriceVol[7][5], 2));

				m_buy16TextView.setTextColor(PriceVolColor[7][1]);
				m_buy16CountTextView.setTextColor(PriceVolColor[7][2]);
				m_sell16TextView.setTextColor(PriceVolColor[7][4]);
				m_sell16CountTextView.setTextColor(PriceVolColor[7][5]);

				m_buy17TextView.setText(PriceVol[8][1]);
				m_buy17CountTextView.setText(formatDanWei(PriceVol[8][2], 2));
				m_sell17TextView.setText(PriceVol[8][4]);
				m_sell17CountTextView.setText(formatDanWei(PriceVol[8][5], 2));

				m_buy17TextView.setTextColor(PriceVolColor[8][1]);
				m_buy17CountTextView.setTextColor(PriceVolColor[8][2]);
				m_sell17TextView.setTextColor(PriceVolColor[8][4]);
				m_sell17CountTextView.setTextColor(PriceVolColor[8][5]);

				m_buy18TextView.setText(PriceVol[9][1]);
				m_buy18CountTextView.setText(formatDanWei(PriceVol[9][2], 2));
				m_sell18TextView.setText(PriceVol[9][4]);
				m_sell18CountTextView.setText(formatDanWei(PriceVol[9][5], 2));

				m_buy18TextView.setTextColor(PriceVolColor[9][1]);
				m_buy18CountTextView.setTextColor(PriceVolColor[9][2]);
				m_sell18TextView.setTextColor(PriceVolColor[9][4]);
				m_sell18CountTextView.setTextColor(PriceVolColor[9][5]);

				m_buy19TextView.setText(PriceVol[10][1]);
				m_buy19CountTextView.setText(formatDanWei(PriceVol[10][2], 2));
				m_sell19TextView.setText(PriceVol[10][4]);
				m_sell19CountTextView.setText(formatDanWei(PriceVol[10][5], 2));

				m_buy19TextView.setTextColor(PriceVolColor[10][1]);
				m_buy19CountTextView.setTextColor(PriceVolColor[10][2]);
				m_sell19TextView.setTextColor(PriceVolColor[10][4]);
				m_sell19CountTextView.setTextColor(PriceVolColor[10][5]);

				m_buy20TextView.setText(PriceVol[11][1]);
				m_buy20CountTextView.setText(formatDanWei(PriceVol[11][2], 2));
				m_sell20TextView.setText(PriceVol[11][4]);
				m_sell20CountTextView.setText(formatDanWei(PriceVol[11][5], 2));

				m_buy20TextView.setTextColor(PriceVolColor[11][1]);
				m_buy20CountTextView.setTextColor(PriceVolColor[11][2]);
				m_sell20TextView.setTextColor(PriceVolColor[11][4]);
				m_sell20CountTextView.setTextColor(PriceVolColor[11][5]);

				RefreshLayout();
			}
		}
	}

	// 初始化界面
	@Override
	public void onInit() {
		// Builds the page top to bottom: optional title, code, account, order type, optional
		// validity, price, count, amount row, toolbar, ladder caption and the scrolling ladder,
		// with 1dp separators between them. initView must run first, because every row added here
		// is created there.
		int iSkinColor = AjaxEngine.getSkinType() == 0 ? 0xff525252
				: 0xfff9e9e9;
		int iBgColor = AjaxEngine.getSkinType() == 0 ? 0xff303030
				: 0xfff9f9f9;

		setBackgroundColor(iBgColor);
		initView();
		if (m_TopLabelTextView != null) {
			addView(m_TopLabelTextView);
		}
		addView(m_stockcodeLayout);
		addView(AddSplitLayout(iSkinColor));
		addView(m_AccountLayout);
		addView(AddSplitLayout(iSkinColor));
		addView(m_ShiJiaWeiTuoLayout);
		addView(AddSplitLayout(iSkinColor));
		// 显示有效期选择
		if(bShowYouXiaoLayout){
			addView(m_youxiaoLayout);
			addView(AddSplitLayout(iSkinColor));
		}
		
		addView(m_priceLayout);
		addView(AddSplitLayout(iSkinColor));
		addView(m_countLayout);
		addView(AddSplitLayout(iSkinColor));
		addView(m_child5Layout);
		m_child5Layout.setBackgroundColor(iBgColor);
		setToolBar();

		addView(AddSplitLayout(iSkinColor));

		TextView pTextView = newTextView("点击价格快速下单",
				0xffffffff, record.m_nMainFont, -1, 8);
		pTextView.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				m_nLineHeight));
		pTextView.setGravity(Gravity.CENTER);
		pTextView.setBackgroundColor(iBgColor);
		addView(pTextView);

		pScrollView = new ScrollView(getContext());
		pScrollView.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				GetBodyHeight() - m_nLineHeight * 15 / 2));
		pScrollView.setVerticalScrollBarEnabled(false);
		pScrollView.setVerticalFadingEdgeEnabled(false);
		// The first call builds the ladder container; later calls from doDealAfterGetData only
		// switch levels two to ten on or off.
		InScrollViewlayout = onChangeScrollByRight(true);
		pScrollView.addView(InScrollViewlayout);
		addView(pScrollView);
		onInitChildLayoutBg();
		// 设置字体大小
		int edittextsize = record.m_nMainFont;
		int nPriceTextSize = record.m_nMainFont - 2;
		int nCountTextSize = record.m_nMainFont - 2;
		InScrollViewlayout.setBackgroundColor(iBgColor);
		m_newPriceTextView.setTextSize(edittextsize);
		m_newCountTextView.setTextSize(edittextsize);
		m_textBuy1TextView.setTextSize(nPriceTextSize);
		m_textSell1TextView.setTextSize(nPriceTextSize);
		m_buy1TextView.setTextSize(nPriceTextSize);
		m_buy1CountTextView.setTextSize(nCountTextSize);
		m_sell1TextView.setTextSize(nPriceTextSize);
		m_sell1CountTextView.setTextSize(nCountTextSize);

		m_textBuy2TextView.setTextSize(nPriceTextSize);
		m_textBuy3TextView.setTextSize(nPriceTextSize);
		m_textBuy4TextView.setTextSize(nPriceTextSize);
		m_textBuy5TextView.setTextSize(nPriceTextSize);

		m_textSell2TextView.setTextSize(nPriceTextSize);
		m_textSell3TextView.setTextSize(nPriceTextSize);
		m_textSell4TextView.setTextSize(nPriceTextSize);
		m_textSell5TextView.setTextSize(nPriceTextSize);

		m_buy2TextView.setTextSize(nPriceTextSize);
		m_buy3TextView.setTextSize(nPriceTextSize);
		m_buy4TextView.setTextSize(nPriceTextSize);
		m_buy5TextView.setTextSize(nPriceTextSize);

		m_buy2CountTextView.setTextSize(nCountTextSize);
		m_buy3CountTextView.setTextSize(nCountTextSize);
		m_buy4CountTextView.setTextSize(nCountTextSize);
		m_buy5CountTextView.setTextSize(nCountTextSize);

		m_sell2TextView.setTextSize(nPriceTextSize);
		m_sell3TextView.setTextSize(nPriceTextSize);
		m_sell4TextView.setTextSize(nPriceTextSize);
		m_sell5TextView.setTextSize(nPriceTextSize);

		m_sell2CountTextView.setTextSize(nCountTextSize);
		m_sell3CountTextView.setTextSize(nCountTextSize);
		m_sell4CountTextView.setTextSize(nCountTextSize);
		m_sell5CountTextView.setTextSize(nCountTextSize);

		m_textBuy16TextView.setTextSize(nPriceTextSize);
		m_textBuy17TextView.setTextSize(nPriceTextSize);
		m_textBuy18TextView.setTextSize(nPriceTextSize);
		m_textBuy19TextView.setTextSize(nPriceTextSize);
		m_textBuy20TextView.setTextSize(nPriceTextSize);

		m_textSell16TextView.setTextSize(nPriceTextSize);
		m_textSell17TextView.setTextSize(nPriceTextSize);
		m_textSell18TextView.setTextSize(nPriceTextSize);
		m_textSell19TextView.setTextSize(nPriceTextSize);
		m_textSell20TextView.setTextSize(nPriceTextSize);

		m_buy16TextView.setTextSize(nPriceTextSize);
		m_buy17TextView.setTextSize(nPriceTextSize);
		m_buy18TextView.setTextSize(nPriceTextSize);
		m_buy19TextView.setTextSize(nPriceTextSize);
		m_buy20TextView.setTextSize(nPriceTextSize);

		m_buy16CountTextView.setTextSize(nPriceTextSize);
		m_buy17CountTextView.setTextSize(nPriceTextSize);
		m_buy18CountTextView.setTextSize(nPriceTextSize);
		m_buy19CountTextView.setTextSize(nPriceTextSize);
		m_buy20CountTextView.setTextSize(nPriceTextSize);

		m_sell16TextView.setTextSize(nPriceTextSize);
		m_sell17TextView.setTextSize(nPriceTextSize);
		m_sell18TextView.setTextSize(nPriceTextSize);
		m_sell19TextView.setTextSize(nPriceTextSize);
		m_sell20TextView.setTextSize(nPriceTextSize);

		m_sell16CountTextView.setTextSize(nPriceTextSize);
		m_sell17CountTextView.setTextSize(nPriceTextSize);
		m_sell18CountTextView.setTextSize(nPriceTextSize);
		m_sell19CountTextView.setTextSize(nPriceTextSize);
		m_sell20CountTextView.setTextSize(nPriceTextSize);

		// onInitChildLayoutBg above gave the ladder rows nPriceLayoutColor. These lines run later
		// and replace it with the skin colour nTmpColor, so that is the colour those rows keep.
		int nTmpColor = AjaxEngine.getSkinType() == 0 ? 0xff303030: 0xfffafafa;
		m_child8Layout.setBackgroundColor(nTmpColor);
		m_child9Layout.setBackgroundColor(nTmpColor);
		m_child10Layout.setBackgroundColor(nTmpColor);
		m_child11Layout.setBackgroundColor(nTmpColor);
		m_child12Layout.setBackgroundColor(nTmpColor);

		m_child16Layout.setBackgroundColor(nTmpColor);
		m_child17Layout.setBackgroundColor(nTmpColor);
		m_child18Layout.setBackgroundColor(nTmpColor);
		m_child19Layout.setBackgroundColor(nTmpColor);
		m_child20Layout.setBackgroundColor(nTmpColor);
	}

	/**
	 * Builds the ladder container on the first call only: a separator and the level-one row, then
	 * an inner block with levels two to five and six to ten. Both layouts share one LayoutParams
	 * object whose height is set to FILL_PARENT. Each call then shows or hides the inner block and
	 * returns the outer layout.
	 */
	protected LinearLayout onChangeScrollByRight(boolean bHaveRight)
    {
        // the extra price rows are only shown for broker 1602
        bHaveRight = (Rc.cfg.QuanShangID == 1602 ? bHaveRight : false);
        
        TztLog.e("onChangeScrollByRight","bHaveRight=" + bHaveRight+";record.Ggt_Rights="+record.Ggt_Rights+";m_bHaveShiDang="+(PriceVol==null?"":PriceVol[0][5]));
        
        if (InScrollViewlayout == null)
        {
            InScrollViewlayout = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT, 2);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) InScrollViewlayout.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.FILL_PARENT;
            InScrollViewlayout.setLayoutParams(layoutParams);
            InScrollViewlayout.setOrientation(LinearLayout.VERTICAL);
            InScrollViewlayout.setPadding(0, 0, 0, 0);
            InScrollViewlayout.setGravity(Gravity.TOP);
            InScrollViewlayout.addView(AddSplitLineHorView(true));
            InScrollViewlayout.addView(m_child8Layout);



            InScrollViewlayout_6_10 = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT, 2);
            InScrollViewlayout_6_10.setLayoutParams(layoutParams);
            InScrollViewlayout_6_10.setOrientation(LinearLayout.VERTICAL);
            InScrollViewlayout_6_10.setPadding(0, 0, 0, 0);
            InScrollViewlayout_6_10.setGravity(Gravity.TOP);

            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child9Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child10Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child11Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child12Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child16Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child17Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child18Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child19Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child20Layout);

            InScrollViewlayout.addView(InScrollViewlayout_6_10);
        }

        // GONE removes the block from layout entirely, so when hidden only the level-one row takes
        // space. Visibility is changed only when it differs from the wanted state.
        if(bHaveRight){
            if (InScrollViewlayout_6_10.getVisibility() == GONE)
            {
                InScrollViewlayout_6_10.setVisibility(VISIBLE);
            }
        }else {
            if (InScrollViewlayout_6_10.getVisibility() == VISIBLE)
            {
                InScrollViewlayout_6_10.setVisibility(GONE);
            }
        }

        return InScrollViewlayout;
    }

	@Override
	protected void onInitChildLayoutBg()
	{
		// Edit rows take nEditLayoutColor, and the amount row and ladder rows take
		// nPriceLayoutColor. m_child13Layout belongs to the superclass and may be null here, so it
		// is checked first.
		m_stockcodeLayout.setBackgroundColor(nEditLayoutColor);
		m_priceLayout.setBackgroundColor(nEditLayoutColor);
		m_countLayout.setBackgroundColor(nEditLayoutColor);
		
		m_child5Layout.setBackgroundColor(nPriceLayoutColor);
		m_child8Layout.setBackgroundColor(nPriceLayoutColor);
		m_child9Layout.setBackgroundColor(nPriceLayoutColor);
		m_child10Layout.setBackgroundColor(nPriceLayoutColor);
		m_child11Layout.setBackgroundColor(nPriceLayoutColor);
		m_child12Layout.setBackgroundColor(nPriceLayoutColor);
		if (m_child13Layout != null)
			m_child13Layout.setBackgroundColor(nPriceLayoutColor);

		m_child16Layout.setBackgroundColor(nPriceLayoutColor);
		m_child17Layout.setBackgroundColor(nPriceLayoutColor);
		m_child18Layout.setBackgroundColor(nPriceLayoutColor);
		m_child19Layout.setBackgroundColor(nPriceLayoutColor);
		m_child20Layout.setBackgroundColor(nPriceLayoutColor);
	}

	@Override
	public void initView()
	{
		// Clears the view and builds every row object that onInit then adds. Ladder rows are 40dp
		// tall. Labels wrap their content, the price cell has weight 1 and a negative left margin
		// of two border paddings, and the count cell has weight 1 and a right margin. AddPriceView
		// and AddCountView run before AddChild5View because AddChild5View computes the amount from
		// those boxes.
		removeAllViews();
		if (!Rc.cfg.IsPhone)
		{
			m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);
		}
		AddStockCodeLayout();
		AddStockAccountLayout();
		AddShiJiaWeiTuoView();
		AddYouXiaoView();
		AddPriceView();
		AddCountView();
		
		int nBuySellLayoutHeight = record.Dip2Pix(40);
		int lineheight = nBuySellLayoutHeight;
		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, lineheight);
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, lineheight);
		upDownValueParams.weight = 2.0F;
		AddChild5View(upDown5Params, upDownValueParams);
		
		LinearLayout.LayoutParams buySell5Params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, lineheight);
		buySell5Params.weight = 1.0F;
		buySell5Params.setMargins(0, 0, m_nBorderPadding, 0);
		LinearLayout.LayoutParams layoutPriceParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, lineheight);
		layoutPriceParams.weight = 1.0F;
		layoutPriceParams.setMargins(-m_nBorderPadding * 2, 0, 0, 0);
		
		AddChild8View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild9View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild10View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild11View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild12View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild16View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild17View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild18View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild19View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild20View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
	}

	@Override
	protected void AddStockCodeLayout()
	{
		// Builds the code box, a numeric field. Its touch listener calls setStockEditText and
		// returns false, so the box still handles the touch itself.
		m_stockcodeLayout = newMultyLinearLayout(LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight);
		m_stockcodeLayout.setLayoutParams(lp);
		m_stockcodeLayout.setPadding(0,  0, 0, 0);
		
		m_stockcodeEditText = newEditText("请输入股票代码",	LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		m_stockcodeEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));
		m_stockcodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_stockcodeEditText.setGravity(Gravity.CENTER);
		m_stockcodeEditText.setTextColor(Pub.fontColor);
		SetFocusChanged(m_stockcodeEditText);
		
		m_stockcodeEditText.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				setStockEditText("m_stockcodeEditText.setOnTouchListener");
				return false;
			}
		});
		
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			setStockEditText("m_stockcodeEditText.setOnTouchListener:out");
		}
		// The watcher is attached after the setStockEditText call above, so any text that call
		// writes into the box does not reach it.
		SetTextChanged(m_stockcodeEditText);
		
		switch (pageInfo.m_nPageType)
		{
		case 16011://港股通卖出
		case 16016:
			// Sell pages get a picker icon that sends holdings query 5106 in the foreground, with
			// m_pLayoutBase as the request's owner. The 5106 branch of doDealAfterGetData shows
			// such a reply as a pick list.
			m_stockcodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity,"tzt_jyaccount_sel")),true); 
			m_stockcodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener()
			{
				@Override
				public void OnClickLeftImage()
				{
				}

				@Override
				public void OnClickRightImage()
				{
					m_stockcodeEditText.setFocusable(true);
					m_stockcodeEditText.setFocusableInTouchMode(true);
					m_stockcodeEditText.requestFocus();

					Req req = new Req(5106, 1, m_pLayoutBase);
					req.IsBg = false;
					req.sendData();
				}
			});
			break;
		}
		m_stockcodeLayout.addView(m_stockcodeEditText);
	}

	protected void readShiJiaWeiTuoStr()
	{
		// Reads the order types for the page from configuration as rows of label and code. Column
		// 0 is shown to the user; column 1 goes out as PRICELEVELS and m_sPriceType. Page types
		// other than the three Hong Kong pages look up an empty key.
		String phoneConfigName = "";
		switch (pageInfo.m_nPageType)
		{
		case 16010://港股通买入
			phoneConfigName = "tztstockpricetypehkstockbuy";
			break;
		case 16011://港股通卖出
		case 16016:
			phoneConfigName = "tztstockpricetypehkstocksell";
			break;
		}
		
		m_aUseShiJiaArray = Pub.SplitStr2Array(Rc.getMapValue().get(phoneConfigName, 4));
		dealWeiTuoTypeByNowTime("");
	}

	@Override
	protected void AddStockAccountLayout()
	{
		// Builds the account row: a centred account label and an arrow, both of which open the
		// account dialog. On the buy page the label is padded left by a button width plus 20; on
		// the sell pages it is 20 narrower instead.
		m_AccountLayout = newMultyLinearLayout(LayoutParams.FILL_PARENT,
				LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight);
		m_AccountLayout.setLayoutParams(lp);
		m_AccountLayout.setPadding(0, 0, 0, 0);
		m_AccountLayout.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));
		m_AccountLayout.setOrientation(LinearLayout.HORIZONTAL);//设置布局成水平
		
		// m_sPriceType starts as the code of the first order type, whichever index m_nSelectIndex2
		// holds.
		m_sPriceType= m_aUseShiJiaArray[0][1];
		
		m_AccountTextView = newTextView("",
				Pub.getDrawabelID(getContext(),"tzt_querystock_srk_bianping"), record.m_nMainFont, record.Dip2Pix(GetBodyWidth()/2), 8);
		
		switch (pageInfo.m_nPageType)
		{
		case 16010://港股通买入
			m_AccountTextView.setPadding(getAddAndSubSize()+20, 0, 0, 0);
			m_AccountTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-getAddAndSubSize(), -1));
			break;
		case 16011://港股通卖出
		case 16016:
			m_AccountTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-getAddAndSubSize()-20, -1));
			break;
		}
		
		m_AccountTextView.setTextColor(Pub.fontColor);
		m_AccountTextView.setHint("股东帐号");
		m_AccountTextView.setGravity(Gravity.CENTER);
		
		ImageView m_bImageDowm = new ImageView(getContext());
		m_bImageDowm.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(m_nLineHeight, m_nLineHeight);
		
		m_bImageDowm.setLayoutParams(lp1);
		m_bImageDowm.setImageResource(Pub.getDrawabelID(getContext(),"tzt_jyaccount_sel"));
		
		m_AccountLayout.setOnClickListener(pAccountClickListener);
		m_bImageDowm.setOnClickListener(pAccountClickListener);
		
		m_AccountLayout.addView(m_AccountTextView);
		m_AccountLayout.addView(m_bImageDowm);
	}

	@Override
	protected void AddShiJiaWeiTuoView()
	{
		// Builds the order-type row from the current m_nSelectIndex2. Page 16016 gets no arrow,
		// although the row itself still carries the click listener.
		m_ShiJiaWeiTuoLayout = newMultyLinearLayout(LayoutParams.FILL_PARENT,
				LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight);
		m_ShiJiaWeiTuoLayout.setLayoutParams(lp);
		m_ShiJiaWeiTuoLayout.setPadding(0, 0, 0, 0);

		m_ShiJiaWeiTuoLayout.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));
		m_ShiJiaWeiTuoLayout.setOrientation(LinearLayout.HORIZONTAL);//设置布局成水平
		
		m_sPriceType= m_aUseShiJiaArray[0][1];
		m_sWeiTuoFangShiTextView = newTextView(m_aUseShiJiaArray[m_nSelectIndex2][0],
				Pub.getDrawabelID(getContext(),"tzt_querystock_srk_bianping"), record.m_nMainFont,record.Dip2Pix(GetBodyWidth()/2), 8);
		
		switch (pageInfo.m_nPageType)
		{
		case 16010://港股通买入
			m_sWeiTuoFangShiTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-getAddAndSubSize(), -1));
			break;
		case 16011://港股通卖出
		case 16016:
			m_sWeiTuoFangShiTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-getAddAndSubSize()-20, -1));
			break;
		}
		
		m_sWeiTuoFangShiTextView.setTextColor(Pub.fontColor);
		m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER);
		switch (pageInfo.m_nPageType)
		{
		case 16010://港股通买入
			m_sWeiTuoFangShiTextView.setPadding(getAddAndSubSize()+20, 0, 0, 0);
			break;
		}
		
		ImageView m_bImageDowm = new ImageView(getContext());
		m_bImageDowm.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(m_nLineHeight, m_nLineHeight);
		m_bImageDowm.setLayoutParams(lp1);
		m_bImageDowm.setImageResource(Pub.getDrawabelID(getContext(),"tzt_jyaccount_sel"));

		m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
		m_bImageDowm.setOnClickListener(m_oShiJiaWeiTuoTextView);
		
		m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);
		if (pageInfo.m_nPageType != 16016)
		{
			m_ShiJiaWeiTuoLayout.addView(m_bImageDowm);
		}
	}

    protected void AddYouXiaoView() 
	{
		// Builds the validity row. Its options come from the key tztstockyouxiaohkstockbuy on
		// every page, its label from m_nSelectIndex3, and it opens dialog 950.
		m_youxiaoLayout = newMultyLinearLayout(LayoutParams.FILL_PARENT,
				LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight);
		m_youxiaoLayout.setLayoutParams(lp);
		m_youxiaoLayout.setPadding(0, 0, 0, 0);

		m_youxiaoLayout.setBackgroundColor(0xff464646);
		m_youxiaoLayout.setOrientation(LinearLayout.HORIZONTAL);//设置布局成水平
		m_ayouxiaoArray=Pub.SplitStr2Array(Rc.getMapValue().get("tztstockyouxiaohkstockbuy", 4));
		m_youxiaoTextView = newTextView(m_ayouxiaoArray[m_nSelectIndex3][0],
				Pub.getDrawabelID(getContext(),"tzt_querystock_srk_bianping"), record.m_nMainFont,record.Dip2Pix(GetBodyWidth()/2), 8);
		
		m_youxiaoTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-getAddAndSubSize() - m_nBorderPadding, -1));
		
		m_youxiaoTextView.setTextColor(Pub.fontColor);
		m_youxiaoTextView.setGravity(Gravity.CENTER);
		m_youxiaoTextView.setPadding(getAddAndSubSize(), 0, 0, 0);
		
        ImageView m_bImageDowm = new ImageView(getContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		m_bImageDowm.setLayoutParams(lp1);
		m_bImageDowm.setImageResource(Pub.getDrawabelID(getContext(),"tzt_jyaccount_sel"));
		m_youxiaoLayout.setOnClickListener(m_oYouXiaoTextView);
		m_bImageDowm.setOnClickListener(m_oYouXiaoTextView);
		m_youxiaoLayout.addView(m_youxiaoTextView);
		m_youxiaoLayout.addView(m_bImageDowm);
	}

	public int getCountPriceBtnBgResid()
    {
        // Page types 2151, 2103 and 16010 get the buy button background, and 2152, 2104, 16011 and
        // 16016 the sell one. Any other page gets 0.
        int resID = 0;
        switch (pageInfo.m_nPageType)
        {
        case 2151:
        case 16010://港股通买入
            resID = Pub.getDrawabelID(getContext(), "tzt_arrowbuybg_hkstock");
            break;
        case 2103:
            resID = Pub.getDrawabelID(getContext(), "tzt_arrowbuybg_hkstock");
            break;
        case 2152:
        case 16011://港股通卖出
        case 16016:
            resID = Pub.getDrawabelID(getContext(), "tzt_arrowsellbg_hkstock");
            break;
        case 2104:
            resID = Pub.getDrawabelID(getContext(), "tzt_arrowsellbg_hkstock");
            break;
        }
        return resID;
    }

    @Override
    protected void AddPriceView()
    {
        //增加委托价位
        m_priceLayout = newMultyLinearLayout(ViewGroup.LayoutParams.FILL_PARENT, 0);
        // Lays out minus button, price box and plus button. Each button is a vertical layout with
        // a 40sp glyph over its step label. Clicks act only while the box is enabled: they call
        // setStockEditText, then doDownPrice or doUpPrice, and exceptions from those calls are
        // dropped.
        m_priceLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
        m_priceLayout.setPadding(0, 0, 0, 0);

        // 价格减
        LinearLayout PriceSublayout = new LinearLayout(getContext());
        PriceSublayout.setBackgroundColor(0xff595959);
        PriceSublayout.setLayoutParams(new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize()));
        PriceSublayout.setOrientation(LinearLayout.VERTICAL);
        PriceSublayout.setGravity(Gravity.CENTER);
        PriceSublayout.setBackgroundResource(getCountPriceBtnBgResid());
        PriceSublayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (m_priceEditText.isEnabled())
                {
                    setStockEditText("PriceSublayout.setOnClickListener");
                    try
                    {
                        doDownPrice();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        });

        m_btnPriceSub = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getAddAndSubSize() * 3/5, getAddAndSubSize() * 3/5);
        m_btnPriceSub.setLayoutParams(lp);
        m_btnPriceSub.setText("-");
        m_btnPriceSub.setTextColor(0xffffffff);
        m_btnPriceSub.setTextSize(40);
        m_btnPriceSub.setGravity(Gravity.CENTER);
        // The negative top padding of a third of the button size lifts the large glyph, leaving
        // room for the step label, which is a third of the button tall.
        m_btnPriceSub.setPadding(0, - getAddAndSubSize()/3, 0, 0);
        PriceSublayout.addView(m_btnPriceSub);

        m_txtPriceSub = new TextView(getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getAddAndSubSize() / 3);
        m_txtPriceSub.setLayoutParams(lp1);
        m_txtPriceSub.setTextColor(0xffffffff);
        m_txtPriceSub.setText("" + m_fPriceSub);
        PriceSublayout.addView(m_txtPriceSub);

        // 委托价格
        m_priceEditText = newEditText("委托价格", GetBodyWidth() - getAddAndSubSize() * 2, ViewGroup.LayoutParams.FILL_PARENT);
        m_priceEditText.setPadding(0, record.Dip2Pix(2), 0, 0);
        m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        m_priceEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        m_priceEditText.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tztedittextbg_bianping"));
        SetFocusChanged(m_priceEditText);
        SetTextChanged(m_priceEditText);
        m_priceEditText.setTextColor(Pub.fontColor);
        Drawable drawable = getContext().getResources().getDrawable(Pub.getDrawabelID(this.getContext(), "tzt_hktrade_price_dolor"));//改变成自定义图片的大小
        int drawablePadding = (GetBodyWidth() - getAddAndSubSize() * 2 - getAddAndSubSize()) / 2;
        int drawableWidth = drawable.getIntrinsicWidth();//获得图片的宽度
        int drawableHight = drawable.getMinimumHeight();//获得图片的高度
        //简单稍微处理图片的宽高比例进行缩小--最好是在美工级别处理
        float x = (float) record.Dip2Pix(24) / drawable.getMinimumHeight();
        drawableWidth *= x;
        drawableHight *= x;
        drawable.setBounds(0, 0, drawableWidth, drawableHight);
        m_priceEditText.setCompoundDrawables(drawable, null, null, null);
        // This replaces the earlier top padding, so only a left padding remains. It is (body - 3
        // buttons) / 2 - icon width + border padding; with a body of 720, buttons of 80, an icon
        // of 72 and a padding of 4 that is 240 - 72 + 4 = 172.
        m_priceEditText.setPadding((GetBodyWidth() - getAddAndSubSize() * 3) / 2 - drawableWidth + m_nBorderPadding, 0, 0, 0);

        // 预设委托价格
        String strPrice = Pub.GetParam("PARAM_STOCKPRICE", true);
        if (strPrice != null && strPrice.length() > 0)
            setPriceEditText(strPrice, "AddPriceView.hk1");

        // 价格加
        LinearLayout PriceAddlayout = new LinearLayout(getContext());
        PriceAddlayout.setBackgroundColor(0xff595959);
        PriceAddlayout.setLayoutParams(new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize()));
        PriceAddlayout.setOrientation(LinearLayout.VERTICAL);
        PriceAddlayout.setGravity(Gravity.CENTER);
        PriceAddlayout.setBackgroundResource(getCountPriceBtnBgResid());
        PriceAddlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (m_priceEditText.isEnabled())
                {
                    setStockEditText("PriceAddlayout.setOnClickListener");
                    try
                    {
                        doUpPrice();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        });

        m_btnPriceAdd = new TextView(getContext());
        m_btnPriceAdd.setLayoutParams(lp);
        m_btnPriceAdd.setText("+");
        m_btnPriceAdd.setTextColor(0xffffffff);
        m_btnPriceAdd.setTextSize(40);
        m_btnPriceAdd.setGravity(Gravity.CENTER);
        m_btnPriceAdd.setPadding(0, - getAddAndSubSize()/3, 0, 0);
        PriceAddlayout.addView(m_btnPriceAdd);

        m_txtPriceAdd = new TextView(getContext());
        m_txtPriceAdd.setLayoutParams(lp1);
        m_txtPriceAdd.setTextColor(0xffffffff);
        m_txtPriceAdd.setText("" + m_nPriceAdd);
        PriceAddlayout.addView(m_txtPriceAdd);

        m_priceLayout.addView(PriceSublayout);
        m_priceLayout.addView(m_priceEditText);
        m_priceLayout.addView(PriceAddlayout);
    }

    @Override
    protected void AddCountView()
    {
        // Builds the count row the same way as the price row. The box takes at most nine digits
        // and is filled from PARAM_STOCKCOUNT when that is given. Both step labels start at
        // m_nAddCountOnce.
        m_countLayout = newMultyLinearLayout(ViewGroup.LayoutParams.FILL_PARENT, 0);
        m_countLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
        m_countLayout.setPadding(0, 0, 0, 0);

        // 数量减
        LinearLayout countSublayout = new LinearLayout(getContext());
        countSublayout.setBackgroundColor(0xff595959);
        countSublayout.setLayoutParams(new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize()));
        countSublayout.setOrientation(LinearLayout.VERTICAL);
        countSublayout.setGravity(Gravity.CENTER);
        countSublayout.setBackgroundResource(getCountPriceBtnBgResid());
        countSublayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (m_countEditText.isEnabled())
                {
                    setStockEditText("countSublayout.setOnClickListener");
                    doDownCount();
                }
            }
        });

        m_btnCountSub = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getAddAndSubSize() * 3/5, getAddAndSubSize() * 3/5);
        m_btnCountSub.setLayoutParams(lp);
        m_btnCountSub.setText("-");
        m_btnCountSub.setTextColor(0xffffffff);
        m_btnCountSub.setTextSize(40);
        m_btnCountSub.setGravity(Gravity.CENTER);
        m_btnCountSub.setPadding(0, - getAddAndSubSize()/3, 0, 0);
        m_btnCountSub.setClickable(false);
        countSublayout.addView(m_btnCountSub);

        m_txtCountSub = new TextView(getContext());
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getAddAndSubSize() / 3);
        m_txtCountSub.setLayoutParams(lp1);
        m_txtCountSub.setClickable(false);
        m_txtCountSub.setTextColor(0xffffffff);
        m_txtCountSub.setText("" + m_nAddCountOnce);
        countSublayout.addView(m_txtCountSub);

        // 委托数量
        m_countEditText = newEditText("委托数量", GetBodyWidth() - getAddAndSubSize() * 2, ViewGroup.LayoutParams.FILL_PARENT);
        m_countEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
        m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        m_countEditText.setGravity(Gravity.CENTER);
        m_countEditText.setTextColor(Pub.fontColor);
        m_countEditText.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tztedittextbg_bianping"));
        SetTextChanged(m_countEditText);
        SetFocusChanged(m_countEditText);
        String strCount = Pub.GetParam("PARAM_STOCKCOUNT", true);
        if (strCount != null && strCount.length() > 0)
        {
            m_Volume = strCount;
            m_countEditText.setText(strCount);
        }

        // 数量加
        LinearLayout countAddlayout = new LinearLayout(getContext());
        countAddlayout.setBackgroundColor(0xff595959);
        countAddlayout.setLayoutParams(new LinearLayout.LayoutParams(getAddAndSubSize(), getAddAndSubSize()));
        countAddlayout.setOrientation(LinearLayout.VERTICAL);
        countAddlayout.setGravity(Gravity.CENTER);
        countAddlayout.setBackgroundResource(getCountPriceBtnBgResid());
        countAddlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (m_countEditText.isEnabled())
                {
                    setStockEditText("countAddlayout.setOnClickListener");
                    doUpCount();
                }
            }
        });
        m_btnCountAdd = new TextView(getContext());
        m_btnCountAdd.setLayoutParams(lp);
        m_btnCountAdd.setClickable(false);
        m_btnCountAdd.setText("+");
        m_btnCountAdd.setTextColor(0xffffffff);
        m_btnCountAdd.setTextSize(40);
        m_btnCountAdd.setGravity(Gravity.CENTER);
        m_btnCountAdd.setPadding(0, - getAddAndSubSize()/3, 0, 0);

        countAddlayout.addView(m_btnCountAdd);

        m_txtCountAdd = new TextView(getContext());
        m_txtCountAdd.setLayoutParams(lp1);
        m_txtCountAdd.setClickable(false);
        m_txtCountAdd.setTextColor(0xffffffff);
        m_txtCountAdd.setText("" + m_nAddCountOnce);
        countAddlayout.addView(m_txtCountAdd);

        m_countLayout.addView(countSublayout);
        m_countLayout.addView(m_countEditText);
        m_countLayout.addView(countAddlayout);
    }

    @Override
    protected byte[] setEntrust(Req req) throws Exception
    {
        // Does nothing without a filled entrust struct. Otherwise it copies the struct into the
        // request, then clears m_bDataPrepared and the struct, so one confirmation feeds at most
        // one request and the next createReq goes back to quotes. The clearing also happens when
        // setting a field throws.
        if (pEntrustStruct == null || pEntrustStruct.isEntrustStructEmpty())
            return null;

        try
        {

            req.addFunction();
            req.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
            req.SetString("WTAccount", pEntrustStruct.getWTAccount());
            req.SetString("StockCode", pEntrustStruct.getStockCode());
            req.SetString("Price", pEntrustStruct.getPrice());
            req.SetString("Volume", pEntrustStruct.getVolume());
            req.SetString("Direction", pEntrustStruct.getDirection());
            req.SetString("TIMETYPE",pEntrustStruct.getTIMETYPE());
            req.SetString("PRICELEVELS",pEntrustStruct.getPRICELEVELS());
            req.SetString("ENTRUSTTYPE",pEntrustStruct.getENTRUSTTYPE());

        }
        catch (Exception e)
        {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        m_bDataPrepared = false;
        pEntrustStruct = null;

        return null;
    }

    @Override
    public void GoToTradeInfo()
    {
        // Checks in this order: code present, code of five characters, price format, volume
        // format, and a current account type and number. The first failure shows its message and
        // stops; for example the code "0070" gives 股票代码不正确. On success the keyboard closes and a
        // confirmation naming account, code, name, price and volume opens with the page type as
        // its action.
        m_Price = m_priceEditText.getText().toString();
        m_Volume = m_countEditText.getText().toString();
        if (Pub.IsStringEmpty(m_StockCode))
            startDialog(941, "提示信息", "请输入股票代码", 3);
        else if (m_StockCode.length() != 5)
            startDialog(941, "提示信息", "股票代码不正确", 3);
        else if (! Pub.IsFloatFormat(m_Price, true))
            startDialog(941, "提示信息", "价格错误，请重新输入", 3);
        else if (!Pub.IsIntFormat(m_Volume, true))
            startDialog(941, "提示信息", "数量错误，请重新输入", 3);
        else if (Pub.IsStringEmpty(TztGetHKAccount.GetIns().getCurrentAccountType())
                || Pub.IsStringEmpty(TztGetHKAccount.GetIns().getCurrentAccount()))
            startDialog(941, "提示信息", "股东账号为空", 3);
        else
        {
            record.CloseSysKeyBoard();

            String msg = "账号:" + m_CurrAccount + "\r\n股票代码:"+ m_StockCode + "\r\n股票名称:" + m_sStockName + "\r\n价格:"
                        + m_Price +  "\r\n数量:" + m_Volume + "\r\n是否同意发出该笔委托?";

            switch (pageInfo.m_nPageType)
            {
                case 16010:
                    msg = "委托买入\r\n" + msg;
                    break;
                case 16011:
                case 16016:
                    msg = "委托卖出\r\n" + msg;
                    break;
            }

            // The struct is filled before the dialog opens, from the same m_Price and m_Volume
            // that the message shows.
            setTradeEntrustStruct();

            startDialog(pageInfo.m_nPageType, "", msg, 0);
        }

    }

    @Override
    public void setTradeEntrustStruct()
    {

        // Fills a new struct from the current account, code, price and volume. m_nDirection 7
        // gives "B" and 8 gives "S", both with TIMETYPE "0"; any other value leaves both empty.
        // PRICELEVELS is skipped on 16016, and ENTRUSTTYPE is "0" on 16011, "1" on 16016 and unset
        // on 16010. If anything throws, an empty struct replaces it, which setEntrust checks with
        // isEntrustStructEmpty.
        pEntrustStruct = new TztEntrustHKTradeStruct();

        try
        {
            pEntrustStruct.setWTAccountType(TztGetHKAccount.GetIns().getCurrentAccountType());
            pEntrustStruct.setWTAccount(TztGetHKAccount.GetIns().getCurrentAccount());
            pEntrustStruct.setStockCode(m_StockCode);
            pEntrustStruct.setPrice(m_Price);
            pEntrustStruct.setVolume(m_Volume);

            m_Direction = "";
            String tmp1 = "";
            switch (m_nDirection)
            {
                case 7:    //买入
                    tmp1 = "0";
                    m_Direction = "B";
                    break;
                case 8:    //卖出
                    tmp1 = "0";
                    m_Direction = "S";
                    break;
            }
            pEntrustStruct.setDirection(m_Direction);
            if(pageInfo.m_nPageType!=16016){
                pEntrustStruct.setPRICELEVELS(m_aUseShiJiaArray[m_nSelectIndex2][1]);
            }
            pEntrustStruct.setTIMETYPE(tmp1);
            switch(pageInfo.m_nPageType){
                case 16016:
                    pEntrustStruct.setENTRUSTTYPE("1");
                    break;
                case 16011:
                    pEntrustStruct.setENTRUSTTYPE("0");
                    break;
            }

        }
        catch (Exception e)
        {
            pEntrustStruct = new TztEntrustHKTradeStruct();
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

    }

    /**
     * 增加差量
     */
    @Override
    public void doUpPrice() {
        // Needs a code and a step table. It finds the step for the current price, adds it, and
        // writes the result with dotValid decimals. Calling onFocusChange(box, false) then acts
        // like leaving the box, which on the buy page asks for a new maximum. Finally the plus
        // label shows the step for the new price; for example, under the default single row a
        // scaled price of 50 becomes 51.
        if (!Pub.IsStringEmpty(m_StockCode) && null != nPriceLevel) {
            double fValue = Pub.GetDouble(m_priceEditText.getText().toString(), 0.0);
            // The typed price is scaled to an integer before the level lookup. Text that does not
            // parse counts as 0.0, and the scaled value is rounded to the nearest integer.
            int nValue = (int) Math.round(fValue * Pub.g_lMulti[nPriceLevel[0][4]]);
            dealtoUpPrice(nValue);
            nValue += moveStep;
            // "%%.%df" with dotValid 3 produces the pattern "%.3f".
            String szFormat = String.format("%%.%df", dotValid);
            String strPrice = String.format(szFormat, (float) nValue / Pub.g_lMulti[dotValid]);
            setPriceEditText(strPrice, "doUpPrice.hk1");
            onFocusChange(m_priceEditText, false);
            dealtoUpPrice(nValue);
            szFormat = String.format("%%.%df", dotValid);
            strPrice = String.format(szFormat, (float) moveStep / Pub.g_lMulti[nPriceLevel[0][4]]);
            m_txtPriceAdd.setText(strPrice);
            if(null != m_newPriceTextView){
                m_newPriceTextView.setText(CaltZheHeMoney());
            }
            RefreshLayout(); //重新设置布局
        }
    }

    /**
     * Picks the upward step. Example with bands {_,10,100,1,3} and {_,100,1000,5,3}: a scaled
     * price of 10 or less gets 1, and 50 gets 1. Exactly 100 is the top of band 0, so the next
     * band's 5 applies and the price leaves the band on the larger step. 1000 or more gets the
     * last band's 5. A price that lies in no band leaves moveStep unchanged.
     */
    public void dealtoUpPrice(int nValue) {
        if (nValue <= nPriceLevel[0][1])
            moveStep = nPriceLevel[0][3];
        else if (nValue < nPriceLevel[nPriceLevel.length - 1][2]) {
            for (int i = 0; i < nPriceLevel.length; i++) {
                if (nValue >= nPriceLevel[i][1] && nValue <= nPriceLevel[i][2]) {
                    if (nValue == nPriceLevel[i][2]) {
                        if (i < nPriceLevel.length - 1) {
                            moveStep = nPriceLevel[i + 1][3];
                            break;
                        } else {
                            moveStep = nPriceLevel[i][3];
                            break;
                        }
                    } else {
                        moveStep = nPriceLevel[i][3];
                        break;
                    }
                }
            }
        } else {
            moveStep = nPriceLevel[nPriceLevel.length - 1][3];
        }
        dotValid = nPriceLevel[0][4];
    }

    /**
     * 减少差量
     */
    @Override
    public void doDownPrice() {
        // Same as doUpPrice but subtracts the step and floors the result at zero; the minus label
        // then shows the step for the new price.
        if (!Pub.IsStringEmpty(m_StockCode) && null != nPriceLevel) {
            double fValue = Pub.GetDouble(m_priceEditText.getText().toString(), 0.0);
            int nValue = (int) Math.round(fValue * Pub.g_lMulti[nPriceLevel[0][4]]);
            dealtoDownPrice(nValue);
            nValue -= moveStep;
            if (nValue < 0)
                nValue = 0;
            String szFormat = String.format("%%.%df", dotValid);
            String strPrice = String.format(szFormat, (float) nValue / Pub.g_lMulti[dotValid]);
            setPriceEditText(strPrice, "doDownPrice.hk1");

            onFocusChange(m_priceEditText, false);
            dealtoDownPrice(nValue);
            szFormat = String.format("%%.%df", dotValid);
            strPrice = String.format(szFormat, (float) moveStep / Pub.g_lMulti[nPriceLevel[0][4]]);
            m_txtPriceSub.setText(strPrice);
            if(null != m_newPriceTextView){
                m_newPriceTextView.setText(CaltZheHeMoney());
            }
            RefreshLayout(); //重新设置布局
        }
    }

    /**
     * Picks the downward step. With the bands above, 100 matches band 0 first (within 10 to 100
     * and not its lower bound), so the step is 1 and the price goes to 99; 150 matches band 1 and
     * goes down by 5. The previous band's step is used only at a band's exact lower bound when no
     * earlier band matched, as with bands 10 to 100 and 101 to 1000 at 101.
     */
    protected void dealtoDownPrice(int nValue) {
        if (nValue <= nPriceLevel[0][1])
            moveStep = nPriceLevel[0][3];
        else if (nValue < nPriceLevel[nPriceLevel.length - 1][2]) {
            for (int i = 0; i < nPriceLevel.length; i++) {
                if (nValue >= nPriceLevel[i][1] && nValue <= nPriceLevel[i][2]) {
                    if (nValue == nPriceLevel[i][1]) {
                        if (i > 0) {
                            moveStep = nPriceLevel[i - 1][3];
                            break;
                        } else {
                            moveStep = nPriceLevel[i][3];
                            break;
                        }
                    } else {
                        moveStep = nPriceLevel[i][3];
                        break;
                    }
                }
            }
        } else {
            moveStep = nPriceLevel[nPriceLevel.length - 1][3];
        }

        dotValid = nPriceLevel[0][4];
    }

	public void doInitUpDownPrice(String price)
	{
		// Shows the steps for a given price without changing it: the plus label gets the upward
		// step and the minus label the downward one. At a scaled 100 with the two bands above,
		// plus shows 5 and minus shows 1. An empty or unparsable price counts as 0, and without a
		// step table nothing happens.
		if (nPriceLevel != null)
		{
			double fValue = Pub.GetDouble(price, 0.0);

			int nValue = 0;

			nValue = (int) Math.round(fValue * Pub.g_lMulti[nPriceLevel[0][4]]);

			dealtoUpPrice(nValue);

			String szFormat = String.format("%%.%df", dotValid);
			String strPrice = String.format(szFormat, (float)moveStep / Pub.g_lMulti[dotValid]);
			m_txtPriceAdd.setText(strPrice);

			dealtoDownPrice(nValue);

			szFormat = String.format("%%.%df", dotValid);
			strPrice = String.format(szFormat, (float)moveStep / Pub.g_lMulti[dotValid]);

			m_txtPriceSub.setText(strPrice);
			
			if (m_newPriceTextView != null)
				m_newPriceTextView.setText(CaltZheHeMoney());

			RefreshLayout();
		}
	}

	@Override
	public void doUpCount()
	{
		// Adds one lot to the count, after turning a negative value into 0; with a lot of 1000,
		// "3000" becomes 4000 and "-5" becomes 1000. Needs a code.
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			int counts = Pub.parseInt(m_countEditText.getText().toString());
			if (counts < 0)
			{
				counts = 0;
			}
			counts += m_nAddCountOnce;
			String strCount = String.format("%d", counts);
			m_countEditText.setText(strCount);
			if (m_newPriceTextView != null)
				m_newPriceTextView.setText(CaltZheHeMoney());

			RefreshLayout();
		}		
	}

	@Override
	public void doDownCount()
	{
		// Removes one lot, and any result below one lot becomes 0; with a lot of 1000, 3000 gives
		// 2000, 1500 gives 0 and 800 gives 0.
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			int counts = Pub.parseInt(m_countEditText.getText().toString());
			counts -= m_nAddCountOnce;
			if (counts < m_nAddCountOnce)
			{
				counts = 0;
			}
			String strCount = String.format("%d", counts);
			m_countEditText.setText(strCount);			
			if (m_newPriceTextView != null)
				m_newPriceTextView.setText(CaltZheHeMoney());

			RefreshLayout();					
		}
	}

	protected String CaltZheHeMoney()
	{
		// Computes the order amount from the boxes as price times volume times BuyRate. The volume
		// is refreshed from its box only when a price is present. Returns an empty string when the
		// lot parses below zero or the volume is negative.
		String tmp = "";
		long moeny;
		String str;
		
		if (m_priceEditText.getText() != null)
			m_Price = m_priceEditText.getText().toString();

		if (m_countEditText.getText() != null && !Pub.IsStringEmpty(m_Price))
		{
			m_Volume = m_countEditText.getText().toString();
		}
		
		if (Pub.parseInt(BuyUnit) >= 0 && Pub.GetDouble(m_Volume, 0.0) >= 0.0)
		{
			// The product is computed in double and rounded to the nearest whole thousandth.
			moeny = Math.round(Pub.GetDouble(m_Price, 0.0) * Pub.GetDouble(m_Volume, 0.0) * Pub.GetDouble(BuyRate, 0.0) * Pub.g_lMulti[3]);
			str = "" + moeny;
			// The rounded value is split three digits from the right, after zero-padding to four
			// digits: 12345 becomes "￥12.345", 45 becomes "0045" and "￥0.045", and 0 becomes
			// "￥0.000".
			if (str.length() <= 3)
			{
				if(str.length() < 1)
					str = "0000";
				else if (str.length() < 2 )
					str = "000" + str;
				else if (str.length() < 3 )
					str = "00" + str;
				else
					str = "0" + str;
			
			}
			tmp = "￥" + str.substring(0, str.length() - 3) + "." 
				+ str.substring(str.length() - 3, str.length());
		}
		return tmp;

	}

	@Override
	public void onFocusChange(tztEditText editText, boolean hasFocus)
	{
		// Every focus change refreshes the amount. Leaving the price box, while the code box is
		// not focused and the price box is enabled and clickable, sets m_bIsPriceToChangeCount so
		// that the next createReq asks for 5100/5101. A near-zero price stops there; otherwise the
		// buy page requests a new maximum and the step labels are updated.
		setStockEditText("onFocusChange");
		if (m_newPriceTextView != null)
			m_newPriceTextView.setText(CaltZheHeMoney());

		if (editText == m_priceEditText)
		{
			if (!m_stockcodeEditText.hasFocus())
			{
				if (m_priceEditText.isEnabled() && m_priceEditText.isClickable())
				{
					if (!hasFocus)
					{
						m_bIsPriceToChangeCount = true;
						m_Price = m_priceEditText.getText().toString();

						if (Pub.parseFloat(m_Price) < 0.0000001f)
						{
							return;
						}

						if (pageInfo.m_nPageType == 16010)
						{
							createkQueryBuyNum();
						}

						doInitUpDownPrice(m_priceEditText.getText().toString());
					}
				}
			}
		}
	}

	@Override
	public void SetTextChanged(final tztEditText edittext)
	{
		// One watcher class serves the code, price and count boxes, and it tells them apart by
		// hashCode.
		edittext.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable arg0)
			{
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				TztLog.e("SetTextChanged", "is stockcodeEditText " + (edittext.hashCode() == m_stockcodeEditText.hashCode()));
				if (edittext.hashCode() == m_stockcodeEditText.hashCode())
				{
					// A false flag swallows this change and re-arms itself; neither the code logic
					// nor RefreshLayout runs for it.
					if (!m_bAllowStockEditChanged)
					{
						m_bAllowStockEditChanged = true;
						return;
					}

					String str = edittext.getText().toString().trim();

					// Text that is not letters and digits is ignored, and the layout is not
					// refreshed.
					if (!Pub.IsNumLetter(str))
						return;

					TztLog.e("SetTextChanged", "STOCK.str=" + str + ";m_sStockCode=" + m_StockCode);

					// A new five-character code is stored, and both flags are cleared so that
					// createReq asks for quote 43. Focus moves to the order-type row and the
					// length limit is raised to 100. The quote is sent, the keyboard closes and
					// refreshing starts. Retyping the current code sends nothing.
					if (str.length() == m_nStockReqLength && (!str.equals(m_StockCode)) && edittext.hashCode() == m_stockcodeEditText.hashCode())
					{
						m_StockCode = str;
						
						m_bDataPrepared = false;
						m_bIsPriceToChangeCount = false;
						
						TztLog.e("checkreqed", "str.length() == m_nStockReqLength");
					
						m_ShiJiaWeiTuoLayout.setFocusable(true);
						m_ShiJiaWeiTuoLayout.setFocusableInTouchMode(true);
						m_ShiJiaWeiTuoLayout.requestFocus();
						m_stockcodeEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});
						TztLog.e("setCountTextView", "================================");

						// 发送股票请求
						createReq(false);
					
						record.CloseSysKeyBoard();
						StartRefreshStock();
						
					}
					else if (str.length() == m_nStockReqLength - 1)
					{
						// Four characters, for example after deleting one digit from "00700",
						// clear all code-related state.
						ClearCodeInfo();
					}
					
					
				}
				else if (edittext.hashCode() == m_countEditText.hashCode() 
						|| edittext.hashCode() == m_priceEditText.hashCode())
				{						
					// Price or count edits recompute the amount.
					if (m_newPriceTextView != null)
						m_newPriceTextView.setText(CaltZheHeMoney());

				}

				// 布局刷新
				RefreshLayout();
			}
		});

	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url)
	{
		// Dialog results. 941 messages are ignored. 936 is shared: m_bWeiTuoFangShiBool marks an
		// order-type choice, and otherwise it is an account choice, which also re-queries 5100 or
		// 5101 in the foreground. 950 sets the validity. Everything else goes to the superclass.
		if (nAction == 941)
		{
			return;
		}
		
		if (nAction == 5106)
		{
			// ClearCodeInfo runs first: it empties m_StockCode, so the chosen code always differs
			// and the code watcher sends the quote. It also empties n_sMaxCount, so the available
			// quantity must be taken from the holdings row after it.
			ClearCodeInfo();
			
			if (m_nStockCanUseIndex >= 0)
				n_sMaxCount = pageInfo.m_pDwRect[nKeyCode][m_nStockCanUseIndex];
			 
			m_stockcodeEditText.setText(pageInfo.m_pDwRect[nKeyCode][m_nStockIndex]);
			
		}
		else if (nAction == 936)
		{
			if (m_bWeiTuoFangShiBool)
			{
				m_nSelectIndex2 = nKeyCode ;
				setShiJiaWeiTuo("");
				m_bWeiTuoFangShiBool = false;
			
			}
			else 
			{
				m_nSelectIndex1 = nKeyCode ;
				setCurAccount(m_nSelectIndex1);

				m_bCanTrade = false;
				
				if (pageInfo.m_nPageType == 16010)
				{
					Req req = new Req(5100, 1, this);
					if (req != null)
					{
						req.IsBg = false;
						req.sendData();
					}
				}				
				else if (pageInfo.m_nPageType == 16011 || pageInfo.m_nPageType == 16016)
				{
					Req req = new Req(5101, 1, this);
					if (req != null)
					{
						req.IsBg = false;
						req.sendData();
					}
				}
		
			} 			
		}
		else if (nAction == 950)
		{
			m_nSelectIndex3 = nKeyCode ;
			
			m_youxiaoTextView.setText(m_ayouxiaoArray[m_nSelectIndex3][0]);
		}
		else
			super.DealDialogAction(nAction, nKeyCode, url);
	}

	@Override
	public void setShiJiaWeiTuo(String str)
	{
		// The argument is ignored. The label and m_sPriceType follow m_nSelectIndex2 only when it
		// is inside the list.
		if (m_sWeiTuoFangShiTextView != null)
		{
			if (m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0 && m_nSelectIndex2 < m_aUseShiJiaArray.length)
			{
				m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
				m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
			}
		}
	}

	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction)
	{
		// After a successful clear in the superclass, this clears the code state and stops
		// refreshing. It then calls dealAfterGetData with a blank Req(0, 0, null) to redraw, and
		// any exception from that is ignored.
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		// 删除价格变量内存
		if (bol)
		{
			m_bDataPrepared = false;
			InitStockCanvas();
			
			m_StockCode = "";
			m_Price = "";
			m_Volume = "";
			n_sMaxCount = "";
			m_ChaoGenShareStr = "";
			m_Direction = "";
			ClearCodeInfo();

			CancelRefreshStock();
			try
			{
				dealAfterGetData(new Req(0, 0, null));
			}
			catch(Exception ex)
			{
				
			}
		}

		return bol;
	}

	// 清空当前股票及账户信息并重置界面
	public void ClearCodeInfo()
	{
		// Returns the screen to the state with no stock: it clears the code, name, price, volume
		// and maximum, and restores rate "1", lot "1000", count step 1000, price step 1 and the
		// default step table. It also drops the account list and the account type in
		// TztGetHKAccount, stops refreshing, empties the boxes and labels, and redraws the ladder
		// from PriceVol and PriceVolColor.
		if (m_AccountTextView != null)
			m_AccountTextView.setText("");

		m_bDataPrepared = false;
		TztLog.e("checkreqed", "ClearCodeInfo(");

		InitStockCanvas();
		m_StockCode = "";
		m_sStockName = "";
		m_Price = "";
		m_Volume = "";
		n_sMaxCount = "";
		m_ChaoGenShareStr = "";
		m_Direction = "";
		
		moveStep = 1;
		BuyRate = "1";
		BuyUnit = "1000";
		m_nAddCountOnce = 1000;

		m_WTACCOUNTTYPE = "";

		nHour = 0;
		nMin = 0;
		m_CurrAccount = "";

		nPriceLevel = null;
		nPriceLevel = new int[][]
		{
			{ 2, 10, 100, 1, 3 }
		};

		m_nPriceAdd = 0.001F; // 增加的幅度
		m_fPriceSub = 0.001F; // 减少的幅度

		if (m_txtPriceSub != null)
			m_txtPriceSub.setText("" + m_fPriceSub);
		if (m_txtPriceAdd != null)
			m_txtPriceAdd.setText("" + m_nPriceAdd);

		if (m_txtCountSub != null)
			m_txtCountSub.setText("" + m_nAddCountOnce);
		if (m_txtCountAdd != null)
			m_txtCountAdd.setText("" + m_nAddCountOnce);

		if (m_AccountTextView!= null)
			m_AccountTextView.setText("");

		m_aAccountList = null;
		
		TztGetHKAccount.GetIns().ClearCurrentAccountType();
		
		CancelRefreshStock();
				
		// m_Price was just emptied, so this condition holds and the price box is cleared; once
		// built, the count box is cleared by the next check too.
		if (m_priceEditText.getText().toString().equals("") || (m_Price != null && m_Price.equals("")))
		{
			setPriceEditText(m_Price, "ClearCodeInfo.hk1");		
		}

		if (m_countEditText != null || (m_Volume != null && m_Volume.equals("")))
		{
			m_countEditText.setText(m_Volume);
		}
		
		if (m_BuyOrSellCountValueView != null)
			m_BuyOrSellCountValueView.setText("");
		
		if (m_CanUseMoneyValueView != null)
			m_CanUseMoneyValueView.setText("");
		
		if (m_AccountTextView != null)
			m_AccountTextView.setText("");
		
		// With the boxes now empty, the amount works out to zero and the maximum label shows the
		// empty n_sMaxCount.
		m_newPriceTextView.setText(CaltZheHeMoney());

		setCountTextView(formatDanWei(n_sMaxCount, 2), "HKJYBuyOrSell.ClearCodeInfo,n_sMaxCount=" + n_sMaxCount);

		m_buy1TextView.setText(PriceVol[2][1]);
		m_buy1CountTextView.setText(formatDanWei(PriceVol[2][2], 2));
		m_sell1TextView.setText(PriceVol[2][4]);
		m_sell1CountTextView.setText(formatDanWei(PriceVol[2][5], 2));

		m_buy1TextView.setTextColor(PriceVolColor[2][1]);
		m_buy1CountTextView.setTextColor(PriceVolColor[2][2]);
		m_sell1TextView.setTextColor(PriceVolColor[2][4]);
		m_sell1CountTextView.setTextColor(PriceVolColor[2][5]);

		m_buy2TextView.setText(PriceVol[3][1]);
		m_buy2CountTextView.setText(formatDanWei(PriceVol[3][2], 2));
		m_sell2TextView.setText(PriceVol[3][4]);
		m_sell2CountTextView.setText(formatDanWei(PriceVol[3][5], 2));

		m_buy2TextView.setTextColor(PriceVolColor[3][1]);
		m_buy2CountTextView.setTextColor(PriceVolColor[3][2]);
		m_sell2TextView.setTextColor(PriceVolColor[3][4]);
		m_sell2CountTextView.setTextColor(PriceVolColor[3][5]);

		m_buy3TextView.setText(PriceVol[4][1]);
		m_buy3CountTextView.setText(formatDanWei(PriceVol[4][2], 2));
		m_sell3TextView.setText(PriceVol[4][4]);
		m_sell3CountTextView.setText(formatDanWei(PriceVol[4][5], 2));

		m_buy3TextView.setTextColor(PriceVolColor[4][1]);
		m_buy3CountTextView.setTextColor(PriceVolColor[4][2]);
		m_sell3TextView.setTextColor(PriceVolColor[4][4]);
		m_sell3CountTextView.setTextColor(PriceVolColor[4][5]);

		m_buy4TextView.setText(PriceVol[5][1]);
		m_buy4CountTextView.setText(formatDanWei(PriceVol[5][2], 2));
		m_sell4TextView.setText(PriceVol[5][4]);
		m_sell4CountTextView.setText(formatDanWei(PriceVol[5][5], 2));

		m_buy4TextView.setTextColor(PriceVolColor[5][1]);
		m_buy4CountTextView.setTextColor(PriceVolColor[5][2]);
		m_sell4TextView.setTextColor(PriceVolColor[5][4]);
		m_sell4CountTextView.setTextColor(PriceVolColor[5][5]);

		m_buy5TextView.setText(PriceVol[6][1]);
		m_buy5CountTextView.setText(formatDanWei(PriceVol[6][2], 2));
		m_sell5TextView.setText(PriceVol[6][4]);
		m_sell5CountTextView.setText(formatDanWei(PriceVol[6][5], 2));

		m_buy5TextView.setTextColor(PriceVolColor[6][1]);
		m_buy5CountTextView.setTextColor(PriceVolColor[6][2]);
		m_sell5TextView.setTextColor(PriceVolColor[6][4]);
		m_sell5CountTextView.setTextColor(PriceVolColor[6][5]);

		m_buy16TextView.setText(PriceVol[7][1]);
		m_buy16CountTextView.setText(formatDanWei(PriceVol[7][2], 2));
		m_sell16TextView.setText(PriceVol[7][4]);
		m_sell16CountTextView.setText(formatDanWei(PriceVol[7][5], 2));

		m_buy16TextView.setTextColor(PriceVolColor[7][1]);
		m_buy16CountTextView.setTextColor(PriceVolColor[7][2]);
		m_sell16TextView.setTextColor(PriceVolColor[7][4]);
		m_sell16CountTextView.setTextColor(PriceVolColor[7][5]);

		m_buy17TextView.setText(PriceVol[8][1]);
		m_buy17CountTextView.setText(formatDanWei(PriceVol[8][2], 2));
		m_sell17TextView.setText(PriceVol[8][4]);
		m_sell17CountTextView.setText(formatDanWei(PriceVol[8][5], 2));

		m_buy17TextView.setTextColor(PriceVolColor[8][1]);
		m_buy17CountTextView.setTextColor(PriceVolColor[8][2]);
		m_sell17TextView.setTextColor(PriceVolColor[8][4]);
		m_sell17CountTextView.setTextColor(PriceVolColor[8][5]);

		m_buy18TextView.setText(PriceVol[9][1]);
		m_buy18CountTextView.setText(formatDanWei(PriceVol[9][2], 2));
		m_sell18TextView.setText(PriceVol[9][4]);
		m_sell18CountTextView.setText(formatDanWei(PriceVol[9][5], 2));

		m_buy18TextView.setTextColor(PriceVolColor[9][1]);
		m_buy18CountTextView.setTextColor(PriceVolColor[9][2]);
		m_sell18TextView.setTextColor(PriceVolColor[9][4]);
		m_sell18CountTextView.setTextColor(PriceVolColor[9][5]);

		m_buy19TextView.setText(PriceVol[10][1]);
		m_buy19CountTextView.setText(formatDanWei(PriceVol[10][2], 2));
		m_sell19TextView.setText(PriceVol[10][4]);
		m_sell19CountTextView.setText(formatDanWei(PriceVol[10][5], 2));

		m_buy19TextView.setTextColor(PriceVolColor[10][1]);
		m_buy19CountTextView.setTextColor(PriceVolColor[10][2]);
		m_sell19TextView.setTextColor(PriceVolColor[10][4]);
		m_sell19CountTextView.setTextColor(PriceVolColor[10][5]);

		m_buy20TextView.setText(PriceVol[11][1]);
		m_buy20CountTextView.setText(formatDanWei(PriceVol[11][2], 2));
		m_sell20TextView.setText(PriceVol[11][4]);
		m_sell20CountTextView.setText(formatDanWei(PriceVol[11][5], 2));

		m_buy20TextView.setTextColor(PriceVolColor[11][1]);
		m_buy20CountTextView.setTextColor(PriceVolColor[11][2]);
		m_sell20TextView.setTextColor(PriceVolColor[11][4]);
		m_sell20CountTextView.setTextColor(PriceVolColor[11][5]);
	}

	@Override
	public int getAddAndSubSize()
	{
		// Size of the square plus and minus buttons; it equals the title height, as m_nLineHeight
		// does.
		return record.m_nTitleHeight;
	}

	/** 按传入的颜色生成一条分隔线 **/
	@Override
	protected View AddSplitLayout(int nBgColor)
	{
		// Returns a 1dp-tall strip across the body width in the given colour.
		int nViewHeight = 1;
		nViewHeight = record.Dip2Pix(nViewHeight);
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight);
		layout.setLayoutParams(params);
		layout.setBackgroundColor(nBgColor);

		return layout;
	}

	@Override
	public void setCurAccount(int nSel)
	{
		// Takes the account number, type and stored maximum from row nSel, whose column 2 was
		// filled by getHKQueryBuyStockInfo; nSel must be a valid row. With an empty list, the
		// previous account values are passed on unchanged. The order-type label is refreshed only
		// once the inherited m_sVol is non-empty.
		if (m_aAccountList != null && m_aAccountList.length > 0)
		{
			m_CurrAccount = m_aAccountList[nSel][0];
			m_WTACCOUNTTYPE = m_aAccountList[nSel][1];

			n_sMaxCount = m_aAccountList[nSel][2];

		}
		
		TztGetHKAccount.GetIns().SetCurrentAccountInfoFromDialog(m_CurrAccount, m_WTACCOUNTTYPE);
		
		if (!Pub.IsStringEmpty(m_sVol))
		{
			setShiJiaWeiTuo("");
		}

		if (m_AccountTextView != null)
		{
			if (Pub.IsStringEmpty(m_CurrAccount))
				m_AccountTextView.setText("");
			else 
				m_AccountTextView.setText(m_CurrAccount + getAccountTypeName(m_WTACCOUNTTYPE));
		}
	}

	public String getAccountTypeName(String accountType)
	{
		// Only the two Hong Kong account types get a suffix here; the account dialog in
		// pAccountClickListener maps more types.
		if (Pub.IsStringEmpty(accountType))return "";
		if("HKSZACCOUNT".equals(accountType))return "(深)";
		if("HKACCOUNT".equals(accountType))return "(沪)";
		return "";
	}

	// 覆盖父类实现，此处不做处理
	@Override
	public void setCanCount()
	{
	}

	/**
	 *  每页 每个 Page 查询数据发生错误了, 根据具体的功能ID ,重新查询数据. 并刷新显示...
	 */
	@Override
	public void SetReqErrorMsg(String nsMsg, int nRefresh, Req j)
	{
		// Failed 5112 requests go to sendData(false, true, 100) while m_bHaveSending is set, and
		// skip the inherited error handling. Every other error is handled by the superclass first
		// and then by the fallbacks below.
		TztLog.e("setCountTextView", "err "+j.action+" in SetReqErrorMsg");  
		switch(j.action)
		{
		case 5112:
			if(m_bHaveSending)          
			{
				sendData(false, true, 100);         
			}
			return;
		}

		super.SetReqErrorMsg(nsMsg, nRefresh, j);

		//买入和卖出，用历史可用 查找其他值
		if(pageInfo.m_nPageType == 16011 || (pageInfo.m_nPageType == 16016 && ((j.action == 5101) || (j.action == 43))))
		{
			if ( Pub.IsStringEmpty(n_sMaxCount) )
			{
				if(m_nStockCanUseIndex >= 0 && m_nStockIndex >= 0 )
				{
					//查找历史数据
					if( pageInfo.m_pDwRect != null && pageInfo.m_pDwRect[0].length > Math.max(m_nStockCanUseIndex ,m_nStockIndex ) )
					{
						for( int i = 0 ; i < pageInfo.m_pDwRect.length ;i++)
						{
							if( pageInfo.m_pDwRect[i][m_nStockIndex].equalsIgnoreCase(m_StockCode ) )
							{
								n_sMaxCount = pageInfo.m_pDwRect[i][m_nStockCanUseIndex];
							}
						}
					}
				}
			}
		}

		if (j.action == 5100 || (j.action == 5101))
		{
			// For 5100/5101 errors the step table returns to the default row. The normal reply
			// parser and doDealAfterGetData then run on the error reply, so whatever fields it
			// carries, or the defaults of those reads, fill the screen. Their exceptions are
			// ignored, and the maximum label is refreshed on the UI thread.
			nPriceLevel = new int[][]{{2,10,100,1,3}};

			try 
			{
				getHKQueryBuyStockInfo(j);
				doDealAfterGetData(j);
			} 
			catch (Exception e) 
			{
				
			}
			Rc.m_pActivity.runOnUiThread(new Runnable(){
				public void run()
				{
					if(m_newCountTextView !=null)
					{
							setCountTextView(formatDanWei(n_sMaxCount,2),"HKJYBuyOrSell.SetReqErrorMsg,n_sMaxCount="+n_sMaxCount);
					}
				}
			});
		}
	}

	/**
	 *  初始化 底部 工具栏按钮（就是交易确认按钮）.
	 */
	public void setToolBar(String [][] arrButton)
	{
		// Builds the confirm toolbar from rows of label and action code. Rows with fewer than two
		// cells are skipped but still count when widths are split. The first button takes half the
		// body width and the others share the other half; for example, with a body of 720 and
		// three rows, the first is 360 and the others 720 / 4 = 180, each minus 1dp.
		if(arrButton == null || arrButton.length <=0 )
		{
			return ;
		}
		LinearLayout  m_btnConfimBackLayout = newLinearLayout(LinearLayout.LayoutParams.MATCH_PARENT,2);
		m_btnConfimBackLayout.setBackgroundColor(0xFFcccccc);
		m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_btnConfimBackLayout.setTag("tzttradetoolbarlayout");
		m_btnConfimBackLayout.setPadding(0, 0, 0, 0);
		for(int i =0 ; i < arrButton.length ;i++ )
		{
			String[] btnGenStr = arrButton[i];
			if(btnGenStr == null || btnGenStr.length < 2 )
			{
				continue;
			}
			String strData = btnGenStr[0];
			if (Pub.IsStringEmpty(strData))strData = "";
			
			int barButtonWidth = 0;
			if (i == 0)barButtonWidth = GetBodyWidth()/2 - record.Dip2Pix(1);
			else
                {
                    barButtonWidth = GetBodyWidth()/((arrButton.length-1)*2) - record.Dip2Pix(1);
                }
			
			final tztButton btnButton = newButton(strData,barButtonWidth,0);
			btnButton.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams layoutParams =  getButtonlayoutParams(btnButton,arrButton.length,i);
			layoutParams.height = record.Dip2Pix(45) * 3 / 2;
			if(i > 0)layoutParams.setMargins(record.Dip2Pix(1), 0, 0, 0);
			if(strData.equals("买入"))
			{
				btnButton.setCheckFastDoubleClick(true);
				// 买入 and 卖出 buttons override the width with (body - (count - Dip2Pix(1))) / 2;
				// with a body of 720, three rows and Dip2Pix(1) of 2, that is 719 / 2 = 359. They
				// also get double-click checking, size 24 text and their own background.
				layoutParams.width = (GetBodyWidth() - (arrButton.length - record.Dip2Pix(1))) / 2;
				btnButton.setTextColor(BuyOrSellTextColor);
				btnButton.setTextSize(24);
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_buy"));
			}
			else if(strData.equals("卖出"))
			{
				btnButton.setCheckFastDoubleClick(true);
				layoutParams.width = (GetBodyWidth() - (arrButton.length - record.Dip2Pix(1))) / 2;
				btnButton.setTextColor(BuyOrSellTextColor);
				btnButton.setTextSize(24);
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg_sell"));
			}
			else
			{
				btnButton.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_tradebtnbg"));
				btnButton.setTextColor(OtherTextColor);
			}

			// An empty label makes the button INVISIBLE, so it keeps its space in the row.
			if(Pub.IsStringEmpty(strData))btnButton.setVisibility(INVISIBLE);
			
			btnButton.setLayoutParams(layoutParams);
			// The action code from column 1, or "0" when it is empty, becomes both the tag and the
			// id of the button.
			strData = btnGenStr[1];
			if(Pub.IsStringEmpty(strData))strData = "0";
			btnButton.setTag(strData);
			btnButton.setId(Pub.parseInt(strData));
			btnButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v)
				{
					// A click that is not a fast double click wraps the tag in a Button and passes
					// it to onbtnClicked.
					if(v != null && (!btnButton.isFastDoubleClick()))
					{
						String nsAction = (String)v.getTag();
						Button hs = new Button("",nsAction, new CRect(),0);
						onbtnClicked(hs);
					}
				}
			});
			
			m_btnConfimBackLayout.addView(btnButton);
		}
		// The bar goes into mScrollLayout when a scroll container exists and bHaveScoll is false;
		// otherwise it is added to this view directly.
		if(mScrollView!=null && mScrollLayout!=null && !bHaveScoll)
                {
                    mScrollLayout.addView(m_btnConfimBackLayout);
                }
		else
                {
                    addView(m_btnConfimBackLayout);
                }
	}

	@Override
	public void setToolBar()
	{
		// Reads the Hong Kong toolbar configuration for the page and falls back to the generic buy
		// or sell bar when that key gives no rows. Other page types look up an empty key.
		String prefixName = "";
		switch(pageInfo.m_nPageType)
		{
		case 16010: //买入
			prefixName = "hktradebuybar";
			break;
		case 16011:
		case 16016://卖出
			prefixName = "hktradesellbar";
			break;
                default:
                        break;
		}

		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(prefixName,4));
		if(m_arrButton == null || m_arrButton.length <= 0)
		{
			switch(pageInfo.m_nPageType)
			{
			case 16010: //买入
				prefixName = "tradebuybar";
				break;
			case 16011:
			case 16016://卖出
				prefixName = "tradesellbar";
				break;
                        default:
                            break;
			}
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(prefixName,4));
		}
		setToolBar(m_arrButton);
	}

	/**
	 *  折合金额 与 最多可买/可卖 一行
	 */
	@Override
	protected void AddChild5View(LinearLayout.LayoutParams upDown5Params , LinearLayout.LayoutParams upDownValueParams)
	{
		// Builds the amount and maximum-quantity row; the value cells use the weight-2 parameters.
		// The maximum caption depends on the page. The initial amount requires the price and count
		// boxes to exist already.
		m_child5Layout = new LinearLayout(getContext());

		m_child5Layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nLineHeight));
		m_child5Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child5Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		m_child5Layout.setPadding(0,0,0, 0);
		
		
		m_textNewPriceTextView = new TextView(getContext());
		m_textNewPriceTextView.setLayoutParams(upDown5Params);
		m_textNewPriceTextView.setTextSize(record.m_nHqFont );
		m_textNewPriceTextView.setText("折合:");
		m_textNewPriceTextView.setGravity(Gravity.CENTER_VERTICAL);
		m_textNewPriceTextView.setPadding(m_nBorderPadding * 4, 0, 0, 0);

		m_newPriceTextView = new TextView(getContext());
		m_newPriceTextView.setLayoutParams(upDownValueParams);
		m_newPriceTextView.setTextSize(record.m_nHqFont);
		m_newPriceTextView.setGravity(Gravity.CENTER_VERTICAL);
		m_newPriceTextView.setTextColor(Pub.UpPriceColor );
	
		
		m_textNewCountTextView = new TextView(getContext());
		m_textNewCountTextView.setLayoutParams(upDown5Params);
		m_textNewCountTextView.setTextSize(record.m_nHqFont );

		if (pageInfo.m_nPageType==16010)m_textNewCountTextView.setText("最多可买:");
		else if(pageInfo.m_nPageType==16011 || pageInfo.m_nPageType==16016)m_textNewCountTextView.setText("最多可卖:");
		m_textNewCountTextView.setGravity(Gravity.CENTER_VERTICAL);
		m_textNewCountTextView.setPadding(m_nBorderPadding * 6, 0, 0, 0);

		m_newCountTextView = new TextView(getContext());
		m_newCountTextView.setLayoutParams(upDownValueParams);
		m_newCountTextView.setTextSize(record.m_nHqFont );
		m_newCountTextView.setGravity(Gravity.CENTER_VERTICAL);

		m_child5Layout.addView(m_textNewPriceTextView);
		m_child5Layout.addView(m_newPriceTextView);
		m_child5Layout.addView(AddSplitLineVerView(false,0));
		m_child5Layout.addView(m_textNewCountTextView);
		m_child5Layout.addView(m_newCountTextView);
		m_newPriceTextView.setText(CaltZheHeMoney());
	}

	@Override
	protected void AddChild8View(android.widget.LinearLayout.LayoutParams lableParams,android.widget.LinearLayout.LayoutParams layoutPriceParam,android.widget.LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		// 卖一
		m_child8Layout = new LinearLayout(getContext());
		// Level one row, with the sell side on the left and the buy side on the right. Price cells
		// are registered through SetPriceByTextViewClick, in line with the 点击价格快速下单 caption above
		// the ladder. Volume cells are right-aligned, and labels use lmmLableBgColor. The rows for
		// levels two to ten repeat this shape.
		m_child8Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child8Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child8Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		m_child8Layout.setBackgroundColor(lmmLineBgColor );
 
		m_textSell1TextView = new TextView(getContext());
		m_textSell1TextView.setLayoutParams(lableParams);
		m_textSell1TextView.setTextSize((record.m_nHqFont-2));
		m_textSell1TextView.setText("卖一"); 
		m_textSell1TextView.setBackgroundColor(lmmLableBgColor );
		m_textSell1TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell1TextView = new TextView(getContext());
		m_sell1TextView.setLayoutParams(layoutPriceParam);
		m_sell1TextView.setSingleLine();
		m_sell1TextView.setTextSize(record.m_nHqFont -2);
		SetPriceByTextViewClick(m_sell1TextView );//注册事件
		m_sell1TextView.setGravity(Gravity.CENTER);

		m_sell1CountTextView = new TextView(getContext());
		m_sell1CountTextView.setLayoutParams(buySell5Params);
		m_sell1CountTextView.setTextSize(record.m_nHqFont -2);
		m_sell1CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		m_textBuy1TextView = new TextView(getContext());
		m_textBuy1TextView.setLayoutParams(lableParams);
		m_textBuy1TextView.setTextSize((record.m_nHqFont-2));
		m_textBuy1TextView.setText("买一");
		m_textBuy1TextView.setBackgroundColor(lmmLableBgColor );
		m_textBuy1TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy1TextView = new TextView(getContext());
		m_buy1TextView.setLayoutParams(layoutPriceParam );
		m_buy1TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_buy1TextView );//注册事件
		m_buy1TextView.setGravity(Gravity.CENTER);

		m_buy1CountTextView = new TextView(getContext());
		m_buy1CountTextView.setLayoutParams(buySell5Params );
		m_buy1CountTextView.setTextSize((record.m_nHqFont-2));
		m_buy1CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		m_child8Layout.addView(m_textSell1TextView);
		m_child8Layout.addView(m_sell1TextView);
		m_child8Layout.addView(m_sell1CountTextView);
		m_child8Layout.addView(m_textBuy1TextView);
		m_child8Layout.addView(m_buy1TextView);
		m_child8Layout.addView(m_buy1CountTextView);
	}

	@Override
	protected void AddChild9View(android.widget.LinearLayout.LayoutParams lableParams,
			android.widget.LinearLayout.LayoutParams layoutPriceParams,
			android.widget.LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		// 卖二

		m_child9Layout = new LinearLayout(getContext());
		// Level two row, built like level one and filled from PriceVol row 3.
		m_child9Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child9Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child9Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		m_child9Layout.setBackgroundColor(lmmLineBgColor );
	
		m_textSell2TextView = new TextView(getContext());
		m_textSell2TextView.setLayoutParams(lableParams);
		m_textSell2TextView.setTextSize((record.m_nHqFont-2));
		m_textSell2TextView.setText("卖二");
		m_textSell2TextView.setBackgroundColor(lmmLableBgColor );
		m_textSell2TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell2TextView = new TextView(getContext());
		m_sell2TextView.setLayoutParams(layoutPriceParams);
		m_sell2TextView.setSingleLine();
		m_sell2TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_sell2TextView );//注册事件
		m_sell2TextView.setGravity(Gravity.CENTER);

		m_sell2CountTextView = new TextView(getContext());
		m_sell2CountTextView.setLayoutParams(buySell5Params);
		m_sell2CountTextView.setTextSize((record.m_nHqFont-2));
		m_sell2CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		m_textBuy2TextView = new TextView(getContext());
		m_textBuy2TextView.setLayoutParams(lableParams);
		m_textBuy2TextView.setTextSize((record.m_nHqFont-2));
		m_textBuy2TextView.setText("买二");
		m_textBuy2TextView.setBackgroundColor(lmmLableBgColor);
		m_textBuy2TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy2TextView = new TextView(getContext());
		m_buy2TextView.setLayoutParams(layoutPriceParams);
		m_buy2TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_buy2TextView );//注册事件
		m_buy2TextView.setGravity(Gravity.CENTER);

		m_buy2CountTextView = new TextView(getContext());
		m_buy2CountTextView.setLayoutParams(buySell5Params);
		m_buy2CountTextView.setTextSize((record.m_nHqFont-2));
		m_buy2CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		m_child9Layout.addView(m_textSell2TextView);
		m_child9Layout.addView(m_sell2TextView);
		m_child9Layout.addView(m_sell2CountTextView);
		m_child9Layout.addView(m_textBuy2TextView);
		m_child9Layout.addView(m_buy2TextView);
		m_child9Layout.addView(m_buy2CountTextView);
	}

	//3
	@Override
	protected void AddChild10View(android.widget.LinearLayout.LayoutParams lableParams,android.widget.LinearLayout.LayoutParams layoutPriceParams,android.widget.LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{
		
		// Level three row, filled from PriceVol row 4.
		m_child10Layout = new LinearLayout(getContext());
		m_child10Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child10Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child10Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		m_child10Layout.setBackgroundColor(lmmLineBgColor );
		
		// 卖三
		m_textSell3TextView = new TextView(getContext());
		m_textSell3TextView.setLayoutParams(lableParams);
		m_textSell3TextView.setTextSize((record.m_nHqFont-2));
		m_textSell3TextView.setText("卖三");
		m_textSell3TextView.setBackgroundColor(lmmLableBgColor );
		m_textSell3TextView.setGravity(Gravity.CENTER);

		m_sell3TextView = new TextView(getContext());
		m_sell3TextView.setLayoutParams(layoutPriceParams);
		m_sell3TextView.setSingleLine();
		m_sell3TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_sell3TextView );//注册事件
		m_sell3TextView.setGravity(Gravity.CENTER);

		m_sell3CountTextView = new TextView(getContext());
		m_sell3CountTextView.setLayoutParams(buySell5Params);
		m_sell3CountTextView.setTextSize((record.m_nHqFont-2));
		m_sell3CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		// 买三
		m_textBuy3TextView = new TextView(getContext());
		m_textBuy3TextView.setLayoutParams(lableParams);
		m_textBuy3TextView.setTextSize((record.m_nHqFont-2));
		m_textBuy3TextView.setText("买三");
		m_textBuy3TextView.setBackgroundColor(lmmLableBgColor );
		m_textBuy3TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy3TextView = new TextView(getContext());
		m_buy3TextView.setLayoutParams(layoutPriceParams);
		m_buy3TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_buy3TextView );//注册事件
		m_buy3TextView.setGravity(Gravity.CENTER);

		m_buy3CountTextView = new TextView(getContext());
		m_buy3CountTextView.setLayoutParams(buySell5Params);
		m_buy3CountTextView.setTextSize((record.m_nHqFont-2));
		m_buy3CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);


		m_child10Layout.addView(m_textSell3TextView);
		m_child10Layout.addView(m_sell3TextView);
		m_child10Layout.addView(m_sell3CountTextView);
		m_child10Layout.addView(m_textBuy3TextView);
		m_child10Layout.addView(m_buy3TextView);
		m_child10Layout.addView(m_buy3CountTextView);
	}

	//4
	@Override
	protected void AddChild11View(android.widget.LinearLayout.LayoutParams lableParams,android.widget.LinearLayout.LayoutParams layoutPriceParams,android.widget.LinearLayout.LayoutParams buySell5Params,int nLayoutHeight)
	{

		// Level four row, filled from PriceVol row 5.
		m_child11Layout = new LinearLayout(getContext());
		m_child11Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child11Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child11Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		m_child11Layout.setBackgroundColor(lmmLineBgColor );

		// 卖四
		m_textSell4TextView = new TextView(getContext());
		m_textSell4TextView.setLayoutParams(lableParams);
		m_textSell4TextView.setTextSize((record.m_nHqFont-2));
		m_textSell4TextView.setText("卖四");
		m_textSell4TextView.setBackgroundColor(lmmLableBgColor );
		m_textSell4TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_sell4TextView = new TextView(getContext());
		m_sell4TextView.setLayoutParams(layoutPriceParams);
		m_sell4TextView.setSingleLine();
		m_sell4TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_sell4TextView );//注册事件
		m_sell4TextView.setGravity(Gravity.CENTER);

		m_sell4CountTextView = new TextView(getContext());
		m_sell4CountTextView.setLayoutParams(buySell5Params);
		m_sell4CountTextView.setTextSize((record.m_nHqFont-2));
		m_sell4CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

		// 买四
		m_textBuy4TextView = new TextView(getContext());
		m_textBuy4TextView.setLayoutParams(lableParams);
		m_textBuy4TextView.setTextSize((record.m_nHqFont-2));
		m_textBuy4TextView.setText("买四");
		m_textBuy4TextView.setBackgroundColor(lmmLableBgColor );
		m_textBuy4TextView.setGravity(Gravity.CENTER_VERTICAL);

		m_buy4TextView = new TextView(getContext());
		m_buy4TextView.setLayoutParams(layoutPriceParams);
		m_buy4TextView.setTextSize((record.m_nHqFont-2));
		SetPriceByTextViewClick(m_buy4TextView );//注册事件
		m_buy4TextView.setGravity(Gravity.CENTER);

		m_buy4CountTextView = new TextView(getContext());
		m_buy4CountTextView.setLayoutParams(buySell5Params);
		m_buy4CountTextView.setTextSize((record.m_nHqFont-2));
		m_buy4CountTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		m_buy4CountTextView.setSingleLine(true);
		
		m_child11Layout.addView(m_textSell4TextView);
		m_child11Layout.addView(m_sell4TextView);
		m_child11Layout.addView(m_sell4CountTextView);
		m_child11Layout.addView(m_textBuy4TextView);
		m_child11Layout.addView(m_buy4TextView);
		m_child11Layout.addView(m_buy4CountTextView);
	}

	@Override
	protected void AddChild12View(LinearLayout.LayoutParams LabelLayoutContent, LinearLayout.LayoutParams Layout1_4_Layoutcontent,
			LinearLayout.LayoutParams Layout2_4_Layoutcontent, int nChildView_h)
	{
		// Level five row, filled from PriceVol row 6; it is the last row that onInit also
		// recolours among the first five levels.
		m_child12Layout = new LinearLayout(this.getContext());
        m_child12Layout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nChildView_h));
        m_child12Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child12Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        m_child12Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell5TextView = new TextView(this.getContext());
        m_textSell5TextView.setLayoutParams(LabelLayoutContent);
        m_textSell5TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell5TextView.setText("卖五");
        m_textSell5TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell5TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell5TextView = new TextView(this.getContext());
        m_sell5TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_sell5TextView.setSingleLine();
        m_sell5TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell5TextView);
        m_sell5TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_sell5CountTextView = new TextView(this.getContext());
        m_sell5CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_sell5CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell5CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_textBuy5TextView = new TextView(this.getContext());
        m_textBuy5TextView.setLayoutParams(LabelLayoutContent);
        m_textBuy5TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy5TextView.setText("买五");
        m_textBuy5TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy5TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy5TextView = new TextView(this.getContext());
        m_buy5TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_buy5TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy5TextView);
        m_buy5TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_buy5CountTextView = new TextView(this.getContext());
        m_buy5CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_buy5CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy5CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_child12Layout.addView(m_textSell5TextView);
        m_child12Layout.addView(m_sell5TextView);
        m_child12Layout.addView(m_sell5CountTextView);
        m_child12Layout.addView(m_textBuy5TextView);
        m_child12Layout.addView(m_buy5TextView);
        m_child12Layout.addView(m_buy5CountTextView);
	}

	protected void AddChild16View(LinearLayout.LayoutParams LabelLayoutContent,LinearLayout.LayoutParams Layout1_4_Layoutcontent ,LinearLayout.LayoutParams Layout2_4_Layoutcontent, int nChildView_h)
	{
		// Level six row, stored in the 16 fields and filled from PriceVol row 7 when level-two
		// data exists.
		m_child16Layout = new LinearLayout(this.getContext());
        m_child16Layout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nChildView_h));
        m_child16Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child16Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        m_child16Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell16TextView = new TextView(this.getContext());
        m_textSell16TextView.setLayoutParams(LabelLayoutContent);
        m_textSell16TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell16TextView.setText("卖六");
        m_textSell16TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell16TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell16TextView = new TextView(this.getContext());
        m_sell16TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_sell16TextView.setSingleLine();
        m_sell16TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell16TextView);
        m_sell16TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_sell16CountTextView = new TextView(this.getContext());
        m_sell16CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_sell16CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell16CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_textBuy16TextView = new TextView(this.getContext());
        m_textBuy16TextView.setLayoutParams(LabelLayoutContent);
        m_textBuy16TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy16TextView.setText("买六");
        m_textBuy16TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy16TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy16TextView = new TextView(this.getContext());
        m_buy16TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_buy16TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy16TextView);
        m_buy16TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_buy16CountTextView = new TextView(this.getContext());
        m_buy16CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_buy16CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy16CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_child16Layout.addView(m_textSell16TextView);
        m_child16Layout.addView(m_sell16TextView);
        m_child16Layout.addView(m_sell16CountTextView);
        m_child16Layout.addView(m_textBuy16TextView);
        m_child16Layout.addView(m_buy16TextView);
        m_child16Layout.addView(m_buy16CountTextView);
	}

	protected void AddChild17View(LinearLayout.LayoutParams LabelLayoutContent,LinearLayout.LayoutParams Layout1_4_Layoutcontent ,LinearLayout.LayoutParams Layout2_4_Layoutcontent, int nChildView_h)
	{
		// Level seven row, stored in the 17 fields and filled from PriceVol row 8.
		m_child17Layout = new LinearLayout(this.getContext());
        m_child17Layout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nChildView_h));
        m_child17Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child17Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        m_child17Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell17TextView = new TextView(this.getContext());
        m_textSell17TextView.setLayoutParams(LabelLayoutContent);
        m_textSell17TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell17TextView.setText("卖七");
        m_textSell17TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell17TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell17TextView = new TextView(this.getContext());
        m_sell17TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_sell17TextView.setSingleLine();
        m_sell17TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell17TextView);
        m_sell17TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_sell17CountTextView = new TextView(this.getContext());
        m_sell17CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_sell17CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell17CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_textBuy17TextView = new TextView(this.getContext());
        m_textBuy17TextView.setLayoutParams(LabelLayoutContent);
        m_textBuy17TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy17TextView.setText("买七");
        m_textBuy17TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy17TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy17TextView = new TextView(this.getContext());
        m_buy17TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_buy17TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy17TextView);
        m_buy17TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_buy17CountTextView = new TextView(this.getContext());
        m_buy17CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_buy17CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy17CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_child17Layout.addView(m_textSell17TextView);
        m_child17Layout.addView(m_sell17TextView);
        m_child17Layout.addView(m_sell17CountTextView);
        m_child17Layout.addView(m_textBuy17TextView);
        m_child17Layout.addView(m_buy17TextView);
        m_child17Layout.addView(m_buy17CountTextView);
	}

	protected void AddChild18View(LinearLayout.LayoutParams LabelLayoutContent,LinearLayout.LayoutParams Layout1_4_Layoutcontent ,LinearLayout.LayoutParams Layout2_4_Layoutcontent, int nChildView_h)
	{
		// Level eight row, stored in the 18 fields and filled from PriceVol row 9.
		m_child18Layout = new LinearLayout(this.getContext());
        m_child18Layout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nChildView_h));
        m_child18Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child18Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        m_child18Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell18TextView = new TextView(this.getContext());
        m_textSell18TextView.setLayoutParams(LabelLayoutContent);
        m_textSell18TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell18TextView.setText("卖八");
        m_textSell18TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell18TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell18TextView = new TextView(this.getContext());
        m_sell18TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_sell18TextView.setSingleLine();
        m_sell18TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell18TextView);
        m_sell18TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_sell18CountTextView = new TextView(this.getContext());
        m_sell18CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_sell18CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell18CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_textBuy18TextView = new TextView(this.getContext());
        m_textBuy18TextView.setLayoutParams(LabelLayoutContent);
        m_textBuy18TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy18TextView.setText("买八");
        m_textBuy18TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy18TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy18TextView = new TextView(this.getContext());
        m_buy18TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_buy18TextView.setTextSize(record.m_nHqFont - 2);
        m_buy18TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        SetPriceByTextViewClick(m_buy18TextView);

        m_buy18CountTextView = new TextView(this.getContext());
        m_buy18CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_buy18CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy18CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_child18Layout.addView(m_textSell18TextView);
        m_child18Layout.addView(m_sell18TextView);
        m_child18Layout.addView(m_sell18CountTextView);
        m_child18Layout.addView(m_textBuy18TextView);
        m_child18Layout.addView(m_buy18TextView);
        m_child18Layout.addView(m_buy18CountTextView);
	}

	protected void AddChild19View(LinearLayout.LayoutParams LabelLayoutContent,LinearLayout.LayoutParams Layout1_4_Layoutcontent ,LinearLayout.LayoutParams Layout2_4_Layoutcontent, int nChildView_h)
	{
		// Level nine row, stored in the 19 fields and filled from PriceVol row 10.
		m_child19Layout = new LinearLayout(this.getContext());
        m_child19Layout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nChildView_h));
        m_child19Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child19Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        m_child19Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell19TextView = new TextView(this.getContext());
        m_textSell19TextView.setLayoutParams(LabelLayoutContent);
        m_textSell19TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell19TextView.setText("卖九");
        m_textSell19TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell19TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell19TextView = new TextView(this.getContext());
        m_sell19TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_sell19TextView.setSingleLine();
        m_sell19TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell19TextView);
        m_sell19TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_sell19CountTextView = new TextView(this.getContext());
        m_sell19CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_sell19CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell19CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_textBuy19TextView = new TextView(this.getContext());
        m_textBuy19TextView.setLayoutParams(LabelLayoutContent);
        m_textBuy19TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy19TextView.setText("买九");
        m_textBuy19TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy19TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy19TextView = new TextView(this.getContext());
        m_buy19TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_buy19TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy19TextView);
        m_buy19TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_buy19CountTextView = new TextView(this.getContext());
        m_buy19CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_buy19CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy19CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_child19Layout.addView(m_textSell19TextView);
        m_child19Layout.addView(m_sell19TextView);
        m_child19Layout.addView(m_sell19CountTextView);
        m_child19Layout.addView(m_textBuy19TextView);
        m_child19Layout.addView(m_buy19TextView);
        m_child19Layout.addView(m_buy19CountTextView);
	}

	protected void AddChild20View(LinearLayout.LayoutParams LabelLayoutContent,LinearLayout.LayoutParams Layout1_4_Layoutcontent ,LinearLayout.LayoutParams Layout2_4_Layoutcontent, int nChildView_h)
	{
		// Level ten row, stored in the 20 fields and filled from PriceVol row 11.
		m_child20Layout = new LinearLayout(this.getContext());
        m_child20Layout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, nChildView_h));
        m_child20Layout.setOrientation(LinearLayout.HORIZONTAL);
        m_child20Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        m_child20Layout.setBackgroundColor(lmmLineBgColor);

        m_textSell20TextView = new TextView(this.getContext());
        m_textSell20TextView.setLayoutParams(LabelLayoutContent);
        m_textSell20TextView.setTextSize(record.m_nHqFont - 2);
        m_textSell20TextView.setText("卖十");
        m_textSell20TextView.setBackgroundColor(lmmLableBgColor);
        m_textSell20TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_sell20TextView = new TextView(this.getContext());
        m_sell20TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_sell20TextView.setSingleLine();
        m_sell20TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_sell20TextView);
        m_sell20TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_sell20CountTextView = new TextView(this.getContext());
        m_sell20CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_sell20CountTextView.setTextSize(record.m_nHqFont - 2);
        m_sell20CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_textBuy20TextView = new TextView(this.getContext());
        m_textBuy20TextView.setLayoutParams(LabelLayoutContent);
        m_textBuy20TextView.setTextSize(record.m_nHqFont - 2);
        m_textBuy20TextView.setText("买十");
        m_textBuy20TextView.setBackgroundColor(lmmLableBgColor);
        m_textBuy20TextView.setGravity(Gravity.CENTER_VERTICAL);

        m_buy20TextView = new TextView(this.getContext());
        m_buy20TextView.setLayoutParams(Layout1_4_Layoutcontent);
        m_buy20TextView.setTextSize(record.m_nHqFont - 2);
        SetPriceByTextViewClick(m_buy20TextView);
        m_buy20TextView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);

        m_buy20CountTextView = new TextView(this.getContext());
        m_buy20CountTextView.setLayoutParams(Layout2_4_Layoutcontent);
        m_buy20CountTextView.setTextSize(record.m_nHqFont - 2);
        m_buy20CountTextView.setGravity(Gravity.RIGHT
                | Gravity.CENTER_VERTICAL);

        m_child20Layout.addView(m_textSell20TextView);
        m_child20Layout.addView(m_sell20TextView);
        m_child20Layout.addView(m_sell20CountTextView);
        m_child20Layout.addView(m_textBuy20TextView);
        m_child20Layout.addView(m_buy20TextView);
        m_child20Layout.addView(m_buy20CountTextView);
	}

	@Override
	protected View AddSplitLineHorView(boolean bLine){
		
		// For brokers other than 1602 the height stays 0, so the separators are still added to the
		// ladder but take no space. With bLine, an inner 1dp strip of the same grey is placed
		// inside.
		int nHorLineHeight = 0;
		
    	if(Rc.cfg.QuanShangID==1602)//分隔线视图高度为7，如果出现分隔线则以分隔线为主
    	{
    	        if(bLine){
    	        	nHorLineHeight = 1;
    	        }
    	        else{
    	        	nHorLineHeight = 7;
    	        }
    		
	        nHorLineHeight =  record.Dip2Pix(nHorLineHeight);
    	}
		
        LinearLayout SplitHorLine = new LinearLayout(this.getContext());
        SplitHorLine.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nHorLineHeight));
        SplitHorLine.setBackgroundColor(Color.rgb(0x3a, 0x3a, 0x3a));
        SplitHorLine.setPadding(m_nBorderPadding * 3,0,m_nBorderPadding * 3,0);
        
        if(bLine)
        {
            TextView SplitHorLineView = new TextView(SplitHorLine.getContext());
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
            		GetBodyWidth(),
                    record.Dip2Pix(1));
            layoutParam.gravity = Gravity.CENTER;

            SplitHorLineView.setLayoutParams(layoutParam);

            SplitHorLineView.setBackgroundColor(Color.rgb(0x3a, 0x3a, 0x3a));

            SplitHorLine.addView(SplitHorLineView);
        }
        return SplitHorLine;
	}

	@Override
	public void getStockFromParam()
    {
		// After the superclass reads the page parameters, a leading H is stripped from codes
		// longer than five characters, as in the constructor. The account held in m_CurrAccount
		// and m_WTACCOUNTTYPE is pushed into TztGetHKAccount.
		super.getStockFromParam();
		if(!Pub.IsStringEmpty(m_StockCode))//去掉代码前的"H"前缀
		{
			String tmpcode = m_StockCode;
			if(m_StockCode.length()>m_nStockReqLength && m_StockCode.toUpperCase().startsWith("H"))
			{
				tmpcode = m_StockCode.substring(1,m_StockCode.length());
			}
			m_StockCode = tmpcode;
		}
		
		TztGetHKAccount.GetIns().SetCurrentAccountInfoFromDialog(m_CurrAccount,m_WTACCOUNTTYPE);
		
		if(!Pub.IsStringEmpty(m_StockCode))
		{
			bFirst = true;
		}
    }
}
