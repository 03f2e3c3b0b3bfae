package com.zalravel.android.simple.layout.tradelayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztEntrustHKTradeStruct;

public class JYBuyOrSell extends LayoutBase implements TradeInterface {
	protected String[][] PriceVol;
	protected String m_SuccStockCode;
	public String[][] m_aUseShiJiaArray;
	protected String m_sStockName = "";
	protected String n_sMaxCount = "";
	protected int m_nDirection = 0;// 委托方向
	protected String m_CurrAccount = "";
	protected String m_StockCode = "";
	protected String m_StockType = "";
	protected String m_WTACCOUNTTYPE = "";
	protected String m_Price = "";
	protected String m_Volume = "";
	protected String m_Direction = "";
	protected String m_ChaoGenShareStr = "";
	protected boolean m_bDataPrepared = false;
	protected String m_sContactID = "0";

	protected int m_sLeadStr = -2;
	protected String m_sChiCangL = "";
	protected tztEditText m_stockcodeEditText;
	protected tztEditText m_priceEditText;
	protected tztEditText m_countEditText;
	protected int moveStep = 100;
	protected String[][] m_aAccountList;
	public TztEntrustHKTradeStruct pEntrustStruct;
	
	public int m_nStockReqLength = 6;
	
	protected String m_sPriceType = "";
	private boolean m_isCreateReqJyRefresh = false;
	
	public void doUpCount() {
		if (!Pub.IsStringEmpty(m_StockCode)) {
			int counts = Pub.parseInt(m_countEditText.getText()
					.toString());
			// Counts are clamped to 0 before and after stepping. For example, with a step of 100,
			// "-5" becomes 0 and then 100.
			if (counts < 0) {
				counts = 0;
			}
			counts += moveStep;
			if (counts < 0) {
				counts = 0;
			}
			String strCount = String.format("%d", counts);
			m_countEditText.setText(strCount);
			RefreshLayout();
		}
	}

	public void doDownCount() {
		if (!Pub.IsStringEmpty(m_StockCode)) {
			int counts = Pub.parseInt(m_countEditText.getText()
					.toString());
			if (counts < 0) {
				counts = 0;
			}
			// 券商4400固定按100递减
			if (Rc.cfg.QuanShangID == 4400){
				counts -= 100;
			}else{
				counts -= moveStep;
			}
			
			if (counts < 0) {
				counts = 0;
			}
			String strCount = String.format("%d", counts);
			m_countEditText.setText(strCount);
			RefreshLayout();
		}
	}
	
	@Override
	public void BackPage() {
		// When the keyboard is showing, Back only hides it and stays on the page.
		if (!record.IsKeyBoardEmpty(m_pView)
				&& record.getViewGroup(m_pView).m_vKeyBoardView.isShowing()) {
			record.getViewGroup(m_pView).m_vKeyBoardView.hideKeyboard();
			return;
		}

		Pub.GetParam("PARAM_STOCKCODE", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNT", true);
		Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);

		CancelRefreshStock();
		super.BackPage();
	}

	@Override
	public void onbtnClicked(Button hs) {
		CloseSysKeyBoard();
		switch (hs.m_nAcrion) {
		case 1108: {
			if (!Pub.IsStringEmpty(m_StockCode)) {
				m_bDataPrepared = false;
				m_isCreateReqJyRefresh = false;
				m_Volume = m_countEditText.getText().toString();
				// 刷新报价数据
				String tmpStockCode = m_StockCode;
				ClearCodeInfo();
				m_StockCode = tmpStockCode;
				createReq(false);
				StartRefreshStock();
				m_isCreateReqJyRefresh = false;
			}
		}
			break;
		case 1111: {
			ChangeTradeType();
		}
			break;
		case 1112: {
			ClearTradeData(2, 0, hs.m_nAcrion);
		}
			break;
		case 2103:
		case 2104:
		case 2110:
		case 2111:
		case 2151:
		case 2152:
		case 12319:
		case 17610:
		case 17611:
		case 17612:
		case 17613: {
			GoToTradeInfo();
		}
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}

	public void GoToTradeInfo() {
		if (!m_bCanTrade){
			return;
		}
		
		m_StockCode = m_stockcodeEditText.getText().toString();
		setPriceValue(m_priceEditText.getText().toString(),
				"GoToTradeInfo");
		m_Volume = m_countEditText.getText().toString();

		boolean bCheckPrice = false;
		// The price is validated only when there is no price-type list or the selected entry's
		// code is "0". An out-of-range selection skips the check.
		if (m_aUseShiJiaArray == null
				|| (m_nSelectIndex2 < m_aUseShiJiaArray.length && m_aUseShiJiaArray[m_nSelectIndex2][1]
				.equals("0"))) {
			bCheckPrice = true;
		}
		// The entered code must equal m_SuccStockCode. Any edit after that code was set forces
		// this prompt.
		if (Pub.IsStringEmpty(m_SuccStockCode)
				|| !m_SuccStockCode.equals(m_StockCode)) {
			startDialog(941,
					record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。",
					3);
		} else if (m_aAccountList == null || m_aAccountList.length < 1) {
			startDialog(941,
					record.m_sDialogTitle,
					"尚未添加股东账号", 3);
		} else {
			// 代码
			if (!Pub.IsNumber(m_StockCode)) {
				startDialog(941,
						record.m_sDialogTitle,
						"请输入股票代码",
						3);
				return;
			} else if (!Pub.IsIntFormat(m_Volume, true)) {
				startDialog(941,
						record.m_sDialogTitle, "数量错误，请重新输入",
						3);
				return;
			} else {
				// 价格
				if (!Pub.IsFloatFormat(m_Price, true)) {
					if (bCheckPrice) {
						startDialog(941, record.m_sDialogTitle, "价格错误，请重新输入", 3);
						return;
					}
					// An unparsable price is accepted for non-"0" price types. It is cleared
					// instead of rejected.
					setPriceValue("", "GoToTradeInfo.!Pub.IsFloatFormat");
				} else if (!Pub.IsIntFormat(m_Volume, true)) {
					startDialog(941, "提示信息",
						"数量错误，请重新输入", 3);
					return;
				} else if (m_aAccountList == null || m_aAccountList.length < 1) {
					startDialog(941, "提示信息",
						"尚未添加股东账号",
						3);
					return;
				}
			}
			record.CloseSysKeyBoard();
			String msg = "";
			// m_nSelectIndex1 must index the account list, which is known to be non-empty here.
			msg = msg + "股东账号：" + m_aAccountList[m_nSelectIndex1][0] + "\r\n";
			msg = msg + "股票代码：" + m_StockCode + "\r\n";
			msg = msg + "股票名称：" + m_sStockName + "\r\n";
			msg = msg + "委托价格：" + m_Price + "\r\n";
			msg = msg + "委托数量：" + m_Volume + "\r\n";
			msg += "\r\n";

			switch (pageInfo.m_nPageType) {
			case 2103:
				msg = "委托买入\r\n" + msg;
				break;
			case 2104:
				msg = "委托卖出\r\n" + msg;
				break;
			case 2110:
				msg = "行权\r\n" + msg;
				break;
			case 2111:
				msg = m_nDirection == 3 ? "债券转股\r\n" + msg : "债券回售\r\n"
						+ msg;
				break;
			case 2151:
			case 2152:
				// Pages 2151 and 2152 replace the whole message with no title line. Non-"0" price
				// types show the type name in place of the price.
				if (m_aUseShiJiaArray != null
					&& m_nSelectIndex2 < m_aUseShiJiaArray.length
					&& m_aUseShiJiaArray[m_nSelectIndex2][1].equals("0")) {
					msg = "股东账号：" + m_aAccountList[m_nSelectIndex1][0]
						+ "\r\n";
					msg = msg + "证券代码：" + m_StockCode + "\r\n";
					msg = msg + "证券名称：" + m_sStockName + "\r\n";
					msg = msg + "委托价格：" + m_Price + "\r\n";
					msg = msg + "委托数量：" + m_Volume + "\r\n";
					msg += "\r\n";

				} else if (m_aUseShiJiaArray != null
					&& m_nSelectIndex2 < m_aUseShiJiaArray.length) {
					msg = "股东账号：" + m_aAccountList[m_nSelectIndex1][0]
						+ "\r\n";
					msg = msg + "证券代码：" + m_StockCode + "\r\n";
					msg = msg + "证券名称：" + m_sStockName + "\r\n";
					msg = msg + "委托方式：" + m_aUseShiJiaArray[m_nSelectIndex2][0]
						+ "\r\n";
					msg = msg + "委托数量：" + m_Volume + "\r\n";
					msg += "\r\n";
				}
				break;
			case 12319:
				msg = "逆向回购\r\n" + msg;
				break;
			}

			if (bCheckPrice) {
				try {
					String strNote = "";
					// The limit-up and limit-down prices come from row 1, columns 1 and 3. Any
					// exception here, such as a missing row, is swallowed, and the confirmation is
					// then shown with no price note.
					String ztPrice = PriceVol[1][1];
					String dtPrice = PriceVol[1][3];

					if (!Pub.IsStringEmpty(ztPrice)
						&& !Pub.IsStringEmpty(dtPrice)
						&& !ztPrice.equals("0") && !dtPrice.equals("0")
						&& !ztPrice.equals("--") && !dtPrice.equals("--")) {
						// Prices are compared in integer thousandths, and the cast truncates. For
						// example, "12.3456" becomes 12345, so digits past the third decimal are
						// ignored.
						int nZTPrice = (int) (1000 * Pub
							.parseFloat(ztPrice));
						int nDTPrice = (int) (1000 * Pub
							.parseFloat(dtPrice));
						float parseFloat;
						try {
							parseFloat = Pub.parseFloat(m_Price);
						} catch (Exception e) {
							startDialog(
								941,
								"温馨提示", "价格错误，请重新输入",
								3);
							return;
						}
						int nPrice = (int) (1000 * parseFloat);
						if (nPrice > nZTPrice) {
							strNote = strNote + "委托价格超过涨停价，";
						}
						if (nPrice < nDTPrice) {
							strNote = strNote + "委托价格低于跌停价，";
						}
						if (!Pub.IsStringEmpty(strNote)) {
							strNote = strNote + "交易可能不会成功。\r\n\r\n";
						}
					}
					msg += strNote;
				} catch (Exception e) {
				}
			}

			setTradeEntrustStruct();
			if (pageInfo.m_nPageType == 2103
				|| pageInfo.m_nPageType == 2151) {
				// A value of -1 shows only m_sChiCangL with a single button, and no order is
				// confirmed. A value of 0 appends it to the confirmation. A value of 1 or the
				// initial -2 confirms only for directions 0 and 5. Any other value shows nothing.
				if (m_sLeadStr == -1) {
					Pub.GetParam("PARAM_DialogBUTTONS", true);
					Pub.SetParam("PARAM_DialogBUTTONS", "0=确定");
					startDialog(941, "",
						m_sChiCangL, 3);
					return;
				} else if (m_sLeadStr == 0) {
					msg = msg + "\r\n" + m_sChiCangL;
					startDialog(pageInfo.m_nPageType, "", formatMsg(msg),
						0);
				} else {
					if ((m_sLeadStr == 1 || m_sLeadStr == -2) && (m_nDirection == 0 || m_nDirection == 5)) {
						startDialog(pageInfo.m_nPageType, "", formatMsg(msg),
							0);
					}
				}

			} else {
				// The dialog id follows the direction, not the page. Directions 7 and 8 have no
				// case, so no dialog opens.
				switch (m_nDirection) {
				case 0:
					startDialog(2103, "", formatMsg(msg),
						0);
					break;
				case 1:
					startDialog(2104, "", formatMsg(msg),
						0);
					break;
				case 2:
					startDialog(2110, "", formatMsg(msg),
						0);
					break;
				case 3:
				case 4:
					startDialog(2111, "", formatMsg(msg),
						0);
					break;
				case 5:
					startDialog(2151, "", formatMsg(msg),
						0);
					break;
				case 6:
					startDialog(2152, "", formatMsg(msg),
						0);
					break;
				}
			}
		}
	}

	public void setTradeEntrustStruct() {
		pEntrustStruct = new TztEntrustHKTradeStruct();
		try {
			pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setStockCode(m_StockCode);

			// For directions 5 and 6 with any price type other than the first, "1" is sent instead
			// of the entered price.
			if ((m_nDirection == 5 || m_nDirection == 6) && m_nSelectIndex2 > 0) {
				pEntrustStruct.setPrice("1");
			} else {
				pEntrustStruct.setPrice(m_Price);
			}
			pEntrustStruct.setVolume(m_Volume);
			m_Direction = "";
			String tmp1 = "";
			switch (m_nDirection) {
			case 0:
				tmp1 = "0";
				m_Direction = "B";
				break;
			case 1:
				tmp1 = "0";
				m_Direction = "S";
				break;
			case 2:
				tmp1 = "P";
				m_Direction = "B";
				break;
			case 3:
			case 4:
				// Directions 3 and 4 leave without setting direction or price type. The struct
				// then keeps only account, code, price and volume.
				return;
			case 5:
				m_Direction = "B";
				tmp1 = m_sPriceType;
				break;
			case 6:
				m_Direction = "S";
				tmp1 = m_sPriceType;
				break;
			case 7:
				tmp1 = "0";
				m_Direction = "B";
				break;
			case 8:
				tmp1 = "0";
				m_Direction = "S";
				break;
			}
			// Page 2110 always sends "P", whatever the direction.
			if (pageInfo.m_nPageType == 2110) {
				tmp1 = "P";
			}
			pEntrustStruct.setDirection(m_Direction);
			switch (pageInfo.m_nPageType) {
			case 16010:
			case 16011:
				// This overrides the direction set above with the selected price-type code. tmp1
				// goes out as time-in-force rather than price type.
				pEntrustStruct.setDirection(""
						+ m_aUseShiJiaArray[m_nSelectIndex2][1]);
				pEntrustStruct.setTimeinforce(tmp1);
				break;
			default:
				m_sContactID = "1";
				pEntrustStruct.setCommBatchEntrustInfo(m_sContactID);
				pEntrustStruct.setPriceType(tmp1);
				break;
			}
		} catch (Exception e) {
			// On any failure the struct is replaced by an empty one, so a half-filled struct is
			// never left behind.
			pEntrustStruct = new TztEntrustHKTradeStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public boolean m_bCanTrade = true;

	public String formatMsg(String msg) {
		if (Rc.IsGjscStyleHq()) {
			// 获取弹窗按钮文案
			String hs = Pub.GetParam("PARAM_DialogBUTTONS", false);
			if (!Pub.IsStringEmpty(hs)) {
				String act = record.GetStringByName(hs, "1");
				if (!Pub.IsStringEmpty(act)) {
					return String.format(msg + "是否%s该证券?", act);
				}
			}
		}
		return msg + "是否同意发出该笔委托?";
	}

	public void ChangeTradeType() {
		// The code is handed to the next page only when it has the full request length, 6 by
		// default.
		if (m_StockCode.length() == m_nStockReqLength) {
			Pub.SetParam("PARAM_STOCKCODE", m_StockCode);
		}
		// The account selection is reset to the first entry on the new page.
		m_nSelectIndex1 = 0;
		if (pageInfo.m_nPageType == 2103) {
			if (Rc.cfg.IsPhone) {
				ChangePage(2104, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(2104);
			}
		} else if (pageInfo.m_nPageType == 2104) {
			if (Rc.cfg.IsPhone) {
				ChangePage(2103, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(2103);
			}
		} else if (pageInfo.m_nPageType == 2151) {
			if (Rc.cfg.IsPhone) {
				ChangePage(2152, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(2152);
			}
		} else if (pageInfo.m_nPageType == 2152) {
			if (Rc.cfg.IsPhone) {
				ChangePage(2151, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(2151);
			}
		} else if (pageInfo.m_nPageType == 16010) {
			if (Rc.cfg.IsPhone) {
				ChangePage(16011, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(16011);
			}
		} else if (pageInfo.m_nPageType == 16011
				|| pageInfo.m_nPageType == 16016) {
			if (Rc.cfg.IsPhone) {
				ChangePage(16010, false);
			} else {
				((PadViewGroup) record.getViewGroup(m_pView))
						.SetTradeActivity(16010);
			}
		}
	}

	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);

		// Broker 1300 keeps all entered data even when the base class reports a clear.
		if (bol && Rc.cfg.QuanShangID != 1300) {
			m_bDataPrepared = false;
			InitStockCanvas();
			if (Rc.cfg.QuanShangID != 1300) {
				m_StockCode = "";
				m_StockType = "";
				m_WTACCOUNTTYPE = "";
				m_CurrAccount = "";
			}

			setPriceValue("", "ClearTradeData");
			m_Volume = "";
			n_sMaxCount = "";
			m_ChaoGenShareStr = "";
			m_Direction = "";
			CancelRefreshStock();
			try {
				// An empty request redraws the page with the cleared fields. Any failure here is
				// ignored.
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
			}
		}
		return bol;
	}
}
