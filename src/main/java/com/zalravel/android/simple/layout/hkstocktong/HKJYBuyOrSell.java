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

public class HKJYBuyOrSell extends JYBuyOrSell {

	protected int[][] nPriceLevel; // 买入价情，卖出价情变动步长

	protected TextView m_txtPriceAdd, m_txtPriceSub; // 初始化价
	protected TextView m_txtCountAdd, m_txtCountSub; // 初始化量
	protected TextView m_btnPriceAdd, m_btnPriceSub;
	protected TextView m_btnCountAdd, m_btnCountSub;

	protected float m_nPriceAdd = 0.001f, m_fPriceSub = 0.001f; // 增加、减小的价格
	protected int dotValid = 3;
	protected int moveStep = 1000; // 价格可增、减的步长
	protected String BuyRate = "1";
	protected String BuyUnit = "1000";

	protected LinearLayout m_child16Layout;
	protected LinearLayout m_child17Layout;
	protected LinearLayout m_child18Layout;
	protected LinearLayout m_child19Layout;
	protected LinearLayout m_child20Layout;

	/**
	 * Field initializers run after the superclass constructor returns, so this reads record as
	 * that constructor left it; the colours below are likewise fixed by the skin type at that
	 * moment.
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

	protected long[] NewHqData;

	boolean m_bAllowStockEditChanged = true;
	boolean m_bWeiTuoTypeJingJia = false;
	boolean bFirst = false;
	boolean bShowYouXiaoLayout = false;

	ScrollView pScrollView;
	LinearLayout InScrollViewlayout;
	LinearLayout InScrollViewlayout_6_10;

	public HKJYBuyOrSell(Activity pActivity, View pLayoutBase, int nPageID, CRect rectPageBody) {
		super(pActivity, pLayoutBase, nPageID, rectPageBody);

		m_nStockReqLength = 5;

		m_nAddCountOnce = 1000;
		// Only codes longer than 5 characters lose a leading H, e.g. "H12345" becomes "12345";
		// setLonNow adds the H back for the quote request.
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
		readShiJiaWeiTuoStr();
		onInit();
	}

	int BuyOrSellTextColor = AjaxEngine.getSkinType() == 0 ? Pub.fontColor : Pub.BgColor;
	int OtherTextColor = AjaxEngine.getSkinType() == 0 ? Pub.BgColor : 0xffffffff;
	int lmmLableBgColor = AjaxEngine.getSkinType() == 0 ? 0xff303030 : 0xfff9f9f9;
	int lmmLineBgColor = 0xff303030;
	int lmmTextColor = 0xff545454;

	@Override
	public void createReq(final boolean bKeepTime) {
		// Set before any request is built; the order-type click listener ignores clicks while it
		// is true.
		m_bHaveSending = true;
		Req j = null;
		switch (d.m_nPageType) {
		case 16010: // 买入
		case 16011: // 卖出
		case 16016: // 卖出(持仓股卖出)

			if (!m_bDataPrepared) {
				if (!Pub.IsStringEmpty(m_StockCode)) {
					if (m_bIsPriceToChangeCount) {
						if (d.m_nPageType == 16010) {
							j = new Req(5100, 1, this);
						} else {
							j = new Req(5101, 1, this);
						}
						// One-shot: the next call without prepared data asks for quotes (43)
						// again.
						m_bIsPriceToChangeCount = false;
					} else {
						j = new Req(43, 0, this);
					}
				} else {
					createReqWithoutLink();
					return;
				}
			} else {
				j = new Req(5102, 1, this);
				// The 5102 submission is not retried.
				j.IsRetry = false;
			}
			break;

		default:
			break;

		}

		if (j != null) {
			j.IsBg = bKeepTime;
			j.sendData();
		}
	}

	protected void createQueryStock() {
		Req j = null;
		switch (d.m_nPageType) {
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
		// With the 5112 option the count query runs in the foreground; otherwise 5100/5101 is sent
		// as a background request.
		if (Rc.cfg.pTradeAttrSet.IsHKJyBuyorSell_Req5112()) {
			Req j = new Req(5112, 1, this);
			if (j != null) {
				j.IsBg = false;
				j.sendData();
			}
		} else {
			Req j = null;
			switch (d.m_nPageType) {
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

	@Override
	public synchronized void getData(Req j) throws Exception {
		TztLog.e("setCountTextView", "get " + j.action + " in createkQueryBuyNum");

		switch (j.action) {
		case 5100: // 港股通买入获取最大可买信息
		{
			getHKQueryBuyStockInfo(j);
			// With the 5112 option, buy info is always followed by a separate max-count query.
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
			// Rights are read from this reply before parsing, and setLonNow checks them to decide
			// on level-2 quotes.
			record.getGgtRights(j);
			getLonNow2013(j);
			// Account handling happens only for foreground replies. Without a current account the
			// list is loaded once and kept; with one, the buy/sell info is queried.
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
			// Other actions skip dealAfterGetData, initData and repaint here.
			super.getData(j);
			return;
		}
		}
		dealAfterGetData(j);
		// An initData failure is logged only, so repaint still runs.
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	protected byte[] setHKQueryBuyStockInfo(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("StockCode", m_StockCode);
			j.SetString("MaxCount", "100");
			// Column 1 of the selected order-type row is sent; column 0 is the label shown in the
			// dialog.
			j.SetString("PRICELEVELS", m_aUseShiJiaArray[m_nSelectIndex2][1]);
			j.SetString("Price", m_Price); // 价格
			j.SetString("AccountIndex", "2");
			j.SetString("WTAccountType", "HKAccount");
			if (j.action == 5100) {
				j.SetString("DIRECTION", "B");
			}
			if (j.action == 5101) {
				j.SetString("DIRECTION", "S");
			}
			j.SetString("wtaccounttype", TztGetHKAccount.GetIns().getCurrentAccountType());
			j.SetString("wtaccount", TztGetHKAccount.GetIns().getCurrentAccount());
			// ENTRUSTTYPE is set only on the two sell pages; the buy page sends none.
			switch (d.m_nPageType) {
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

	protected byte[] setHKQueryBuyNum(Req j) throws Exception {
		try {
			j.addFunction();
			j.SetString("StockCode", m_StockCode);
			j.SetString("Price", m_Price); // 价格
			// Account fields are added only when QuanShangID is 2000.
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

	protected int m_nPointSize; // 价格位数
	int nHour, nMin;

	/**
	 * Always returns true: a short or malformed reply throws inside the try, is only logged, and
	 * leaves m_Price empty and the fields read so far half-filled.
	 */
	protected synchronized boolean getLonNow2013(Req j) throws Exception {
		m_Price = "";
		try {
			int[] nStart = new int[1];
			int[] nEnd = new int[1];
			// 新行情协议
			byte[] tempTotalData = j.Ans.GetBytes("BinData");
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
				m_sStockName = new String(tempTotalData, nStart[0], nEnd[0] - nStart[0]).trim();
				// Removes full-width spaces, which trim() leaves in place.
				m_sStockName = m_sStockName.replace("　", "");
				TztLog.e("checkreqed", "getLonNow2013");
				// 二进制数据
				nStart[0] = nEnd[0] + 1;
				nEnd[0] = Req.byteSplit(tempTotalData, nStart[0]);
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
				for (int i = 0; i < 27; i++) {
					if (i == 6) {
						// Field 6 is read as a float and truncated to a long, so its fraction is
						// lost.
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
				// Level2Bin is optional: when absent or empty, initLonNow2013 gets null; otherwise
				// it holds 27 four-byte ints (108 bytes).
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

				m_pStockData = Rc.GetIns().getLonNow2013(j, m_byteStockType);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return true;
	}

	// body上按钮响应函数
	protected View.OnClickListener m_oShiJiaWeiTuoTextView = new View.OnClickListener() {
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
				new MyDialog(Rc.m_pActivity, m_pLayoutBase, 950, "选择委托方式", pArray);
				resetDialog();
			} else {
				startDialog(941, "", "", 3); // 等待数据
			}
		}

	};

	// 选择股东账户
	public View.OnClickListener pAccountClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Accounts of an unlisted type are shown without a suffix.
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
				// The no-account notice appears only when the stock code has exactly 5 characters.
				if (m_stockcodeEditText != null && m_StockCode.length() == 5)
					startDialog(941, "", "无股东账户!", 3);
			}
		}
	};

}
