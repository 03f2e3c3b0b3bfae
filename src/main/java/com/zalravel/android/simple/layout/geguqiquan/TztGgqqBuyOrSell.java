/*
 * Runs an option order-entry screen. It looks up the entered contract, shows its quote and the
 * quantity that can be ordered, checks the user's price and volume, and sends the order after
 * confirmation. Requests are started by createReq and by doDealAfterGetData, and setData fills
 * each one by its action number. Answers come back through getData, which parses them into shared
 * fields such as m_SuccStockCode, m_sStockName, m_WTACCOUNTTYPE, PriceVol and n_sMaxCount. A 5402
 * answer with a matched code queues 5403, and every 5403 answer queues 5406. This class sets
 * m_bDataPrepared only in DealDialogAction, on a code 23 reply to GoToTradeInfo's confirmation,
 * and createReq then builds the 5404 order.
 */
package com.zalravel.android.simple.layout.geguqiquan;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscJYBuyOrSell;
import com.zalravel.android.simple.tool.TztLog;

/**
 * Reuses the GjscJYBuyOrSell entry flow with its own request actions, layout and page-type rules.
 * Page types 17610–17613, 17616 and 17617 get requests and confirmations. 17618 and 17619 appear
 * only in titles, directions, toolbars and dialog handling.
 */
public class TztGgqqBuyOrSell extends GjscJYBuyOrSell{

	public TztGgqqBuyOrSell(Activity context, View view, int nPageType,
			CRect pBodyRect) {
		super(context, view, nPageType, pBodyRect);
		// These assignments run after the parent constructor. setStockEditText uses
		// m_nStockReqLength as the maximum length of the code field, and AddCountView reads
		// m_bHaveCangWei to decide whether its radio group stays visible.
		moveStep = 1;
		dotValid = 4;
		m_nStockReqLength = 8;
		
		m_bHaveCangWei = true;
		setTitle();
	}
	
	@Override
	public void onbtnClicked(Button pButton) {
		CloseSysKeyBoard();
		
		// The six order actions share the confirmation path. Every other action, including 17618
		// and 17619, goes to the parent handler.
		switch (pButton.m_nAcrion) {
		case 17610:
		case 17611:
		case 17612:
		case 17613:
		case 17616:
		case 17617:
			// createReq sets m_bHaveSending to true, so once a request has gone out in this class
			// these buttons no longer reopen the confirmation.
			if(!m_bHaveSending){
				GoToTradeInfo();
			}
			break;
		default:
			super.onbtnClicked(pButton);
			break;
		}
	}
	
	@Override
	public void createReq(boolean IsBg){
		// Builds the layout on first use, because answers to these requests write into views that
		// onInit binds, several of them without null checks.
		if (null == pLinearLayout) {
			onInit();
		}
		// The flag is raised before the page-type check, so it is set even when no request gets
		// built.
		m_bHaveSending = true;
		Req pReq = null;
		switch (pageInfo.m_nPageType) {
		case 17610:
		case 17611:
		case 17612:
		case 17613:
		case 17616:
		case 17617:
			// Before confirmation, an entered code starts the base-info query (5402). With no
			// code, createReqWithoutLink takes over and this method returns before the send below.
			// After confirmation, the order request (5404) is built with IsRetry set to false.
			if (!m_bDataPrepared) {
				if (!Pub.IsStringEmpty(m_StockCode)) {
					pReq = new Req(5402, 1, this, 8);
				}else{
					createReqWithoutLink();
					return;
				}
			} else {
				pReq = new Req(5404, 1, this, 8);
				pReq.IsRetry = false;
			}

			break;
		default:
			break;
		}
		
		// Page types outside the case list leave pReq null, so nothing is sent. IsBg is later read
		// by doDealAfterGetData to decide whether the editable fields are refreshed.
		if (null != pReq) {
			pReq.IsBg = IsBg;
			pReq.sendData();
		}
	}
	
	@Override
	public byte[] setData(Req pReq) throws Exception{
		byte[] data;
		// Each of the four actions maps to a builder that writes named fields into pReq and
		// returns null. Any other action is built by the parent.
		switch (pReq.action) {
		case 5402:
			data = setQueryBaseInfo(pReq);
			break;
		case 5403:
			data = setQueryQoute5(pReq);
			break;
		case 5404:
			data = setEntrust(pReq);
			break;
		case 5406:
			data = setQueryCanCount(pReq);
			break;
		default:
			data = super.setData(pReq);
			break;
		}
		
		return data;
	}

	@Override
	public synchronized void getData(Req pReq) throws Exception{
		// A 5404 answer returns right after getEntrust, so an order reply skips dealAfterGetData,
		// initData and repaint. Actions not listed here are dropped without reaching the parent.
		switch (pReq.action) {
		case 5402:
			getQueryBaseInfo(pReq);
			break;
		case 5403:
			getQueryQoute5(pReq);
			break;
		case 5404:
			getEntrust(pReq);
			return;
		case 5406:
			getQueryCanCount(pReq);
			break;
		default:
			return;
		}
		
		dealAfterGetData(pReq);//处理获取数据后的操作

		// A failure in initData is logged and swallowed so that repaint still runs.
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}
	
	/*****发送网络请求相关函数******/
	//期权基本信息
	protected byte[] setQueryBaseInfo(Req pReq) throws Exception {
		// The fields come from Rc.curGgqqAccount plus the entered code. If an exception occurs
		// partway, it is logged and the request keeps only the fields set before it.
		try {
			pReq.addFunction();
			pReq.SetString("Account",
					Rc.curGgqqAccount.account);
			pReq.SetString("UserCode",
					Rc.curGgqqAccount.m_UserCode);
			pReq.SetString("contactID", m_StockCode);
			pReq.SetString("fundaccount",
					Rc.curGgqqAccount.m_FundAccount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	//委托查询5档行情
	protected byte[] setQueryQoute5(Req pReq) throws Exception {
		// Besides the account fields, the quote query sends the branch and the WT account looked
		// up by m_WTACCOUNTTYPE. That type comes from the last base-info row that matched the
		// code.
		try {
			pReq.addFunction();
			pReq.SetString("Account",
					Rc.curGgqqAccount.account);
			pReq.SetString("KHBranch",Rc.curGgqqAccount.m_khbranch);
			pReq.SetString("UserCode",
					Rc.curGgqqAccount.m_UserCode);
			pReq.SetString("WTAccount",record.pTztGgqqReqWTAccountType5105.getWTAccountByType(m_WTACCOUNTTYPE));
			pReq.SetString("wtaccounttype",m_WTACCOUNTTYPE);
			pReq.SetString("contactID", m_StockCode);
			pReq.SetString("fundaccount",
					Rc.curGgqqAccount.m_FundAccount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	//可委信息
	protected byte[] setQueryCanCount(Req pReq) throws Exception {
		try {
			pReq.addFunction();
			// Column 1 of the selected row in m_aUseShiJiaArray is the value sent, while column 0
			// is the label shown by setShiJiaWeiTuo. m_nSelectIndex2 must be a valid row index
			// here.
			pReq.SetString("Businessactivity", m_aUseShiJiaArray[m_nSelectIndex2][1]);
			pReq.SetString("Direction", getDirection());
			// m_Price is whatever was last stored. That is either the typed price copied in
			// GoToTradeInfo or the current price filled in by getQueryQoute5.
			pReq.SetString("Price", m_Price);
			pReq.SetString("Account",
					Rc.curGgqqAccount.account);
			pReq.SetString("KHBranch",Rc.curGgqqAccount.m_khbranch);
			pReq.SetString("UserCode",
					Rc.curGgqqAccount.m_UserCode);
			pReq.SetString("WTAccount",record.pTztGgqqReqWTAccountType5105.getWTAccountByType(m_WTACCOUNTTYPE));
			pReq.SetString("wtaccounttype",m_WTACCOUNTTYPE);
			pReq.SetString("contactID", m_StockCode);
			pReq.SetString("fundaccount",
					Rc.curGgqqAccount.m_FundAccount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}
	
	
	//委托下单请求
	@Override
	protected byte[] setEntrust(Req pReq) throws Exception {
		// The order carries the same account, contract and entrust-method fields as the count
		// query, plus volume. Volume and price were copied from the edit fields and validated by
		// GoToTradeInfo just before.
		try {
			pReq.addFunction();
			pReq.SetString("UserCode",
					Rc.curGgqqAccount.m_UserCode);
			pReq.SetString("fundaccount",
					Rc.curGgqqAccount.m_FundAccount);
			pReq.SetString("WTAccount",record.pTztGgqqReqWTAccountType5105.getWTAccountByType(m_WTACCOUNTTYPE));
			pReq.SetString("wtaccounttype",m_WTACCOUNTTYPE);
			pReq.SetString("contactID", m_StockCode);
			pReq.SetString("volume", m_Volume);
			pReq.SetString("Price", m_Price);
			pReq.SetString("Businessactivity",m_aUseShiJiaArray[m_nSelectIndex2][1]);
			pReq.SetString("Direction", getDirection());
			pReq.SetString("KHBranch",Rc.curGgqqAccount.m_khbranch);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		return null;
	}

	// 页面类型对应的买卖方向
	protected String getDirection(){
		// Page types with no case keep the empty string, so Direction is sent empty. For example,
		// page 17612 yields "402".
		String direction = "";
		
		switch (pageInfo.m_nPageType) {
		case 17610:			// 买入开仓
			direction = "400";
			break;
		case 17611:			// 买入平仓
			direction = "403";
			break;
		case 17612:			// 卖出开仓
			direction = "402";
			break;
		case 17613:			// 卖出平仓
			direction = "401";
			break;
		case 17616:			// 备兑开仓
			direction = "404";
			break;
		case 17617:			// 备兑平仓
			direction = "405";
			break;
		case 17618:			// 行权
			direction = "406";
			break;
		case 17619:			// 自动行权
			direction = "407";
			break;			
		default:
			break;
		}
		return direction;
	}
	
	protected boolean getQueryBaseInfo(Req pReq) throws Exception {
		// The index is looked up under three answer keys in turn and falls back to 2, so it is
		// never negative afterwards. At the check below, only the ContactID index decides whether
		// the grid is scanned.
		m_nStockIndex = pReq.Ans.GetInt("StockCode", -1);
		if (m_nStockIndex < 0) {
			m_nStockIndex = pReq.Ans.GetInt("StockIndex", -1);
		}
		if (m_nStockIndex < 0) {
			m_nStockIndex = pReq.Ans.GetInt("StockCodeIndex", -1);
		}
		if (m_nStockIndex < 0) {
			m_nStockIndex = 2;
		}

		m_nStockNameIndex = pReq.Ans.GetInt("StockNameIndex", -1);
		if (m_nStockNameIndex < 0) {
			m_nStockNameIndex = 4;
		}
		
		// There is no fallback for this index; without it the account type is left empty.
		m_nWTAccountTypeIndex = pReq.Ans.GetInt("wtaccounttypeindex", -1);
		
		// Here ContactID names a column index, not a code. When it is absent the value is -1, and
		// the scan is skipped.
		int contentindex = pReq.Ans.GetInt("ContactID", -1);

		if (m_nStockIndex >= 0 && contentindex >= 0) {
			// The Grid text is split by parseDealInfo into rows of columns, using the row count
			// that Req.CharCount gives for character 13.
			String tempString = pReq.Ans.GetString("Grid");
			if (tempString != null) {
				int nLineNum = Req.CharCount(tempString, 13);
				String[][] pDwRect = Req.parseDealInfo(tempString, nLineNum);
				// The name is cleared before the scan, so a miss leaves it empty. m_SuccStockCode
				// and m_WTACCOUNTTYPE are written only on a match and otherwise keep earlier
				// values. Example: with ContactID 0 and the name index defaulting to 4, the row
				// {"10000123", …} matches m_StockCode "10000123", takes its name from column 4,
				// and the loop stops at that first match.
				m_sStockName = "";
				for (String[] stockinfo : pDwRect) {
					if (stockinfo[contentindex].equals(m_StockCode)) {
						m_sStockName = stockinfo[m_nStockNameIndex];
						m_SuccStockCode = stockinfo[contentindex];
						// Without a wtaccounttypeindex in the answer, the account type becomes ""
						// for the matched row.
						m_WTACCOUNTTYPE = m_nWTAccountTypeIndex >= 0 ? stockinfo[m_nWTAccountTypeIndex] : "";
						break;
					}
				}
			}
		}

		return true;
	}
	
	protected boolean getQueryCanCount(Req pReq) throws Exception {
		// The count is cleared first, so an answer for another contract leaves it empty. The test
		// matches by suffix: m_SuccStockCode "10000123" accepts a ContactID of "123" as well as
		// "10000123".
		n_sMaxCount = "";
		if (m_SuccStockCode.endsWith(pReq.Ans.GetString("ContactID"))) {
			n_sMaxCount = pReq.Ans.GetString("AnswerNo");
		}

		return true;
	}
	
	protected boolean getQueryQoute5(Req pReq) throws Exception {
		// nValue is only the default column for the current price ("dqj").
		int nValue = 10;
		String tempString = pReq.Ans.GetString("Grid");
		// When there is no grid, every quote field is left as it was.
		if (tempString != null) {
			int nLineNum = Req.CharCount(tempString, 13);
			String[][] pDwRect = Req.parseDealInfo(tempString, nLineNum);
			m_sStockCurCount = "";//成交量
			m_sYesStockPrice = "0.00";//结算价			
			InitHq();
			// Only a parse with exactly two rows is used, and all values come from row 1. Any
			// other shape keeps the resets above and leaves PriceVol unchanged.
			if (pDwRect.length == 2) {
				// A usable quote sets m_SuccStockCode to the entered code, even if the base-info
				// scan did not.
				m_SuccStockCode = m_StockCode;
				tempString = pDwRect[1][pReq.Ans.GetInt("dqj", nValue)];
				// When the current-price column is empty, the entered price stands in for it. An
				// empty entered price is then filled from the current price, so the price field
				// gets the market price on the first load.
				if (!Pub.IsStringEmpty(tempString)) {
					m_sStockCurPrice = tempString;
					m_NowStockCode = m_StockCode;
				}else{
					m_sStockCurPrice = m_Price;
					m_NowStockCode = m_StockCode;
				}	
				if(Pub.IsStringEmpty(m_Price)){
					m_Price = m_sStockCurPrice;
				}
				
				// Each column index comes from the answer, with a default; for example, m1 falls
				// back to column 17. In the joined text, position 0 is cjsl, 1–4 are m1, m1l, s1
				// and s1l, 5 is zrjs, 6 is zgj, 7 is zdj, 8–15 run from m2 to m5l, 16–23 run from
				// s2 to s5l, and 24 repeats zrjs. Two separators follow at the end.
				m_sVol = pDwRect[1][pReq.Ans.GetInt("cjsl", 6)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("m1", 17)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("m1l", 18)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("s1", 19)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("s1l", 20)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("zrjs", 8)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("zgj", 11)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("zdj", 12)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("m2", 21)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("m2l", 22)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("m3", 25)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("m3l", 26)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("m4", 29)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("m4l", 30)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("m5", 33)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("m5l", 34)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("s2", 23)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("s2l", 24)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("s3", 27)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("s3l", 28)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("s4", 31)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("s4l", 32)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("s5", 35)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("s5l", 36)] + "|"
						+ pDwRect[1][pReq.Ans.GetInt("zrjs", 8)]
						+ "||";
				String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
				
				// Position 0 becomes the traded volume and position 5 the settlement value. Both
				// were reset above in case this branch is skipped.
				m_sStockCurCount = getVol(SelOrVol, 0);//成交量
				
				m_sYesStockPrice = getVol(SelOrVol, 5);//结算价
				
				// PriceVol has 7 rows of 6 cells, with labels in fixed cells. Row 0 holds the
				// current price and positions 25 and 24. Row 1 holds positions 6, 7 and 5. Rows
				// 2–6 hold bid price and volume for levels one to five in cells 1–2, and ask price
				// and volume in cells 4–5. doDealAfterGetData reads these cells by position, so
				// both places must change together.
				PriceVol = new String[][] { 
						{ "最新", m_sStockCurPrice, "涨幅", getVol(SelOrVol, 25),"现量",getVol(SelOrVol, 24) },
						{ "涨停", getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7), "结算",getVol(SelOrVol, 5)},
						{ "买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一",
								getVol(SelOrVol, 3), getVol(SelOrVol, 4) },
						{ "买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二",
								getVol(SelOrVol, 16), getVol(SelOrVol, 17) },
						{ "买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三",
								getVol(SelOrVol, 18), getVol(SelOrVol, 19) },
						{ "买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四",
								getVol(SelOrVol, 20), getVol(SelOrVol, 21) },
						{ "买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五",
								getVol(SelOrVol, 22), getVol(SelOrVol, 23) } };

				int ys=0;
				try{
					// ys is the settlement value after getValue and parseInt, and getColor
					// compares each price cell against it. Label and volume cells always use
					// Pub.fontColor. If anything in this block throws, the catch below repaints
					// every cell with Pub.fontColor over PriceVol's 7×6 shape.
					ys = Pub.parseInt(getValue(m_sYesStockPrice));
					PriceVolColor = new int[][] {
							{ Pub.fontColor,
								getColor(m_sStockCurPrice,ys),
							Pub.fontColor,
							getColor(m_sStockCurPrice,ys), 
							Pub.fontColor,Pub.fontColor }, //最新
							{ Pub.fontColor,
								getColor(getVol(SelOrVol, 6),ys),
							Pub.fontColor,
							getColor(getVol(SelOrVol, 7),ys), 
							Pub.fontColor,Pub.fontColor }, //涨停
							{ Pub.fontColor,
								getColor(getVol(SelOrVol, 1),ys),
							Pub.fontColor,
							Pub.fontColor, 
							getColor(getVol(SelOrVol, 3),ys),
							Pub.fontColor },// 一
					
							{ Pub.fontColor,
								getColor(getVol(SelOrVol, 8),ys),
							Pub.fontColor,
							Pub.fontColor, 
							getColor(getVol(SelOrVol, 16),ys),
							Pub.fontColor },// 二
							{ Pub.fontColor, 
								getColor(getVol(SelOrVol, 10),ys),
							Pub.fontColor,
							Pub.fontColor, 
							getColor(getVol(SelOrVol, 18),ys),
							Pub.fontColor },// 三
							{ Pub.fontColor, 
								getColor(getVol(SelOrVol, 12),ys),
							Pub.fontColor,
							Pub.fontColor,
							getColor(getVol(SelOrVol, 20),ys),
							Pub.fontColor },// 四
							{ Pub.fontColor, 
								getColor(getVol(SelOrVol, 14),ys),
							Pub.fontColor,
							Pub.fontColor,
							getColor(getVol(SelOrVol, 22),ys),
							Pub.fontColor },// 五
					};
				}catch(Exception e){
					for(int i=0;i<PriceVol.length;i++){
						for(int j=0;j<PriceVol[i].length;j++){
							PriceVolColor[i][j] = Pub.fontColor;
						}
					}
				}
				
				// 现量为空时不显示现量
				if ((Rc.cfg.QuanShangID == 1600 ||Rc.cfg.QuanShangID == 1602)&&
						( getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24).equals("--"))) {
					PriceVol[0][4] = "";
					PriceVol[0][5] = "";
				}
			}

		}

		return true;
	}
	
	@Override
	public void DealDialogAction(int nAcrion, int nCode,String str) {
		// 941 is the prompt that GoToTradeInfo's validation errors use, so closing it needs no
		// follow-up.
		if (nAcrion == 941) {
			// 提示框，无需处理
		} else if (nAcrion == 936) {
			// The flag guards the entrust-method pick. nCode becomes the new row index into
			// m_aUseShiJiaArray, the label is refreshed, and the flag is cleared so that a later
			// 936 reply changes nothing until the flag is raised again.
			if (m_bWeiTuoFangShiBool) {
				m_nSelectIndex2 = nCode;
				setShiJiaWeiTuo("");
				m_bWeiTuoFangShiBool=false;
			}
		} else if (nCode == 23) {
			switch (nAcrion) {
			case 17610:
			case 17611:
			case 17612:
			case 17613:
			case 17616:
			case 17617:
			case 17618:
			case 17619:
					m_bDataPrepared = true;
					createReq(false);
					break;
			default:
				break;
			}
		} else {
			super.DealDialogAction(nAcrion, nCode,str);
		}

	}
	
	/*****接收网络请求相关函数******/
	
	@Override
	public void doDealAfterGetData(Req pReq) {
		// A 5403 answer queues 5406 right away. Since it is neither 5402 nor 5406, it also falls
		// through to the last branch below and refreshes the quote views.
		int action = pReq.action;
		
		if(action == 5403){
			Req pReq1 = new Req(5406, 1, this, 8);
			if (null != pReq1) {
				pReq1.IsBg = false;
				pReq1.sendData();
			}
		}
		
		if(action == 5402){
			// An empty m_SuccStockCode means no row matched, so no quote is requested and the name
			// view is left alone.
			if(!Pub.IsStringEmpty(m_SuccStockCode)){
				Req pReq1 = new Req(5403, 1, this, 8);
				if (null != pReq1) {
					pReq1.IsBg = false;
					pReq1.sendData();
				}
				
				if(null != m_stockNameTextView){
					m_stockNameTextView.setText(m_sStockName);
				}
			}
		}else if(action == 5406){
			if(null != m_canCountTextView){
				// n_sMaxCount was cleared in getQueryCanCount, so a reply for another contract
				// blanks this view.
				m_canCountTextView.setText(n_sMaxCount);
			}
		}else if(null != m_sVol){
			// Background answers skip this block and refresh only the quote cells further down.
			if (!pReq.IsBg) { //非后台请求
				setShiJiaWeiTuo("");
				// The code field is rewritten only when a price is known and its text differs from
				// m_StockCode.
				if (!Pub.IsStringEmpty(m_Price) && !m_StockCode.equals(m_stockcodeEditText.getText().toString())) {
					m_stockcodeEditText.setText(m_StockCode);
				}
				// This comparison must run before the name view is updated on the line after it. A
				// new name with a known price refills the price field.
				if (!m_sStockName.equals(m_stockNameTextView.getText()
						.toString()) && !Pub.IsStringEmpty(m_Price)) {
					setPriceEditText(m_Price, "doDealAfterGetData.ggqq1");
					
				}
				m_stockNameTextView.setText(m_sStockName);
				// The condition reduces to: m_Price is empty, or the price field is empty. An
				// empty m_Price therefore clears the field.
				if (m_priceEditText != null && (Pub.IsStringEmpty(m_Price)  //价格为空字符串时
						|| (!Pub.IsStringEmpty(m_Price) && Pub.IsStringEmpty(m_priceEditText.getText().toString())))
				) {
					setPriceEditText(m_Price, "doDealAfterGetData.ggqq22");

				}
				// The count field takes m_Volume when the field is blank or when m_Volume is "",
				// so emptying m_Volume clears a typed count.
				if (m_countEditText.getText().toString().equals("")||(m_Volume!=null && m_Volume.equals(""))) {
					m_countEditText.setText(m_Volume);
				}
				// An empty total shows as blank. Otherwise the total goes through formatDanWei
				// with 2.
				if (null != m_CanUseMoneyValueView) {
					if (Pub.IsStringEmpty(m_sSumMoney))
						m_CanUseMoneyValueView.setText("");
					else
						m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney,2));
				}
				
				if (null != m_sWeiTuoFangShiTextView ) {// 无委托方式时显示默认提示
					if(m_aUseShiJiaArray == null){
						m_sWeiTuoFangShiTextView.setText("委托方式");
						m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
					}
					
				}

			}
			
			// PriceVol stays null until a two-row quote answer has been parsed. [0][1] is the
			// current price, [1][1] and [1][3] are the zgj and zdj prices, and [1][5] is the
			// settlement value shown in the count view. Each cell's color comes from the same
			// indices in PriceVolColor.
			if (null != PriceVol) {
				m_newPriceTextView.setText(PriceVol[0][1]);
				m_newPriceTextView.setTextColor(PriceVolColor[0][1]);
				setCountTextView(PriceVol[1][5],"JYBuyOrSell.doDealAfterGetData,n_sMaxCount="+n_sMaxCount);
				m_newCountTextView.setTextColor(PriceVolColor[1][5]);
				m_maxPriceTextView.setText(PriceVol[1][1]);
				m_maxPriceTextView.setTextColor(PriceVolColor[1][1]);
				m_minPriceTextView.setText(PriceVol[1][3]);
				m_minPriceTextView.setTextColor(PriceVolColor[1][3]);
				m_buy1TextView.setText(PriceVol[2][1]);
				// For each level, both volumes pass through formatDanWei with 2, while the prices
				// are shown as received.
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
				
				RefreshLayout();
			}

		}
	}
	
		
	@Override
	public void setShiJiaWeiTuo(String str) {
		// Shows column 0 of the selected row in the selected color. An index at or beyond the
		// array length leaves the label as it was.
		if (null != m_sWeiTuoFangShiTextView 
				&& null != m_aUseShiJiaArray) {// 显示当前选中的委托方式
			if (m_aUseShiJiaArray.length > 0 && m_nSelectIndex2 < m_aUseShiJiaArray.length 
					) {
				m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex2][0]);
				m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
			}
		}
	}

	/*****提交确认信息相关函数******/
	@Override
	public void GoToTradeInfo() {
		// The fields are copied first, so m_Price and m_Volume hold the typed text even when
		// validation fails.
		m_Price = m_priceEditText.getText().toString();
		m_Volume = m_countEditText.getText().toString();
		String message = "";
		
		// The checks run in order and stop at the first failure, each reported with a 941 prompt.
		// The code must equal the base-info result and be numeric, the volume must pass
		// IsIntFormat, and the price must pass IsFloatFormat and not be zero. Example: "0.0000"
		// passes the format check, but parseFloat gives 0, so the price error shows.
		if(Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_StockCode)){
			startDialog(941, "温馨提示", "合约代码错误!", 3);
		}else if(!Pub.IsNumber(m_StockCode)){
			startDialog(941, "温馨提示", "请输入合约代码", 3);
		}else if (!Pub.IsIntFormat(m_Volume, true)) {
			startDialog(941, "温馨提示", "数量错误，请重新输入", 3);
		} else if (!Pub.IsFloatFormat(m_Price, true)
				|| Pub.parseFloat(m_Price) == 0) {
			startDialog(941, "温馨提示", "价格错误，请重新输入", 3);
		} else {
			record.CloseSysKeyBoard();
			// The summary lists account, contract, name, method label, price and volume. The page
			// type is used as the dialog action so DealDialogAction can recognise the reply.
			message += "委托账号：" + Rc.curGgqqAccount.m_FundAccount + "\r\n";
			message += "合约代码：" + m_StockCode + "\r\n";
			message += "合约名称：" + m_sStockName + "\r\n";
			message += "委托方式：" + m_aUseShiJiaArray[m_nSelectIndex2][0]+ "\r\n";
			message += "委托价格：" + m_Price + "\r\n";
			message += "委托数量：" + m_Volume + "\r\n";
			message += "确认进行该委托?";
			startDialog(pageInfo.m_nPageType, "确认信息", message,0);
		}
	}

	@Override
	public void ClearCodeInfo() {	
		// The code is cleared before the parent's clearing runs.
		m_StockCode = "";
		super.ClearCodeInfo();
		return;
	}

	@Override
	public void setStockEditText(String from) {
		if (null != m_stockcodeEditText) {
			// The limit comes from m_nStockReqLength, which the constructor sets to 8.
			m_stockcodeEditText
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							m_nStockReqLength) });
			// Setting the same text again would call the code watcher, whose ClearCodeInfo comes
			// back here: only a changed code is written.
			if (!m_stockcodeEditText.getText().toString().equals(m_StockCode))
				m_stockcodeEditText.setText(m_StockCode);
		}

		TztLog.e("setCountTextView", "flag=" + from);
	}

	@Override
	public void setToolBar() {
		String barname="";
		String	tag="";
		// The closing pages 17611, 17613 and 17617 tag the toolbar "firstbtnnomorcolor", and every
		// other page leaves the tag empty. A page type not listed looks up an empty bar name.
		switch (pageInfo.m_nPageType) {
		case 17610:
			barname = "tradeggqqbuyopenbar";
			break;
		case 17611:
			barname = "tradeggqqbuypositionbar";
			tag="firstbtnnomorcolor";
			break;
		case 17612:
			barname = "tradeggqqsellopenbar";
			break;
		case 17613:
			barname = "tradeggqqsellpositionbar";
			tag="firstbtnnomorcolor";
			break;
		case 17616:
			barname = "tradeggqqconveredopenbar";
			break;
		case 17617:
			barname = "tradeggqqconveredpositionbar";
			tag="firstbtnnomorcolor";
			break;
		case 17618:
			barname = "tradeggqqxingquanbar";
			break;
		case 17619:
			barname = "tradeggqqautoxingquanbar";
			break;			
		default:
			break;
		}
		// The map value stored under barname with 11 is split into m_arrButton.
		// m_btnConfimBackLayout must already be bound; onInit binds it just before calling this.
		m_arrButton  = Pub.SplitStr2Array(Rc.getMapValue().get(barname, 11));
		m_btnConfimBackLayout.setTag(tag);
		setToolBar(m_btnConfimBackLayout, m_arrButton);
	}
	@Override
	public void onInit() {
		// The inflated layout is kept across calls and only re-added. createReq calls this first
		// when it does not exist yet.
		removeAllViews();  
		setGravity(Gravity.CENTER_HORIZONTAL);
		if (null == pLinearLayout) {
			pLinearLayout = (LinearLayout) LayoutInflater.from(getContext())
					.inflate(Pub.getLayoutID(getContext(), "tzt_buyorsell_ggqq"), null);
			pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
					GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// 代码
		AddStockCodeLayout();
		// The Add* calls find their views in pLinearLayout, so it must be inflated first.
		// Rerunning onInit rebinds the fields to the same kept layout and reloads the
		// entrust-method list, but leaves m_nSelectIndex2 as it was.
		AddShiJiaWeiTuoLayout();
		// 价格
		AddPriceView();
		// 数量
		AddCountView();

		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		upDownValueParams.weight = 2.00f;
		// The AddChild*View overrides here find the quote views by id in the inflated layout. The
		// params built above are passed to them as arguments.
		AddChild5View(upDown5Params, upDownValueParams);// 最新/涨停
		AddChild6View(upDown5Params, upDownValueParams);// 总量/跌停
		

		// 买卖五档
		LinearLayout.LayoutParams buySell5Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buySell5Params.weight = 1f;
		LinearLayout.LayoutParams layoutPriceParam = new LinearLayout.LayoutParams(
				record.Dip2Pix(45),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int nBuySellLayoutHeight = record.Dip2Pix(40);

		AddChild8View(upDown5Params, layoutPriceParam, buySell5Params,
				nBuySellLayoutHeight);// 买卖一

		AddChild9View(upDown5Params, layoutPriceParam, buySell5Params,
				nBuySellLayoutHeight);// 买卖二

		AddChild10View(upDown5Params, layoutPriceParam, buySell5Params,
				nBuySellLayoutHeight);// 买卖三

		AddChild11View(upDown5Params, layoutPriceParam, buySell5Params,
				nBuySellLayoutHeight);// 买卖四

		AddChild12View(upDown5Params, layoutPriceParam, buySell5Params,
				nBuySellLayoutHeight);// 买卖五

		// The toolbar container is found before setToolBar, which tags and fills it. addView comes
		// last, so the layout is attached with every field bound.
		m_btnConfimBackLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_toolbar"));

		setToolBar();
		addView(pLinearLayout);

	}
	
	@Override
	public void AddStockCodeLayout() {
		m_stockcodeEditText = (tztEditText) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_edit_stockcode"));
		m_stockcodeEditText.setLayoutBase(this, m_stockcodeEditText);
		setViewBorderStyle(m_stockcodeEditText);
		
		// When a code is given before the screen is built, the field shows it, loses focus and
		// becomes non-focusable with an 8-character limit. SetTextChanged is registered only after
		// this preset text is written.
		if(!Pub.IsStringEmpty(m_StockCode)){
			m_stockcodeEditText.setText(m_StockCode);
			m_stockcodeEditText.clearFocus();
			m_stockcodeEditText.setFocusable(false); 
			m_stockcodeEditText.setFilters(new InputFilter[]{  
                    new InputFilter.LengthFilter(8)  
			});
		}
		
		SetTextChanged(m_stockcodeEditText);

		m_stockNameTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_text_stockname"));
	}
	
	public void AddShiJiaWeiTuoLayout() {
		// All three arrays start as copies of one config list. clone copies only the outer array,
		// so the rows are shared between them.
		m_aShangHaiArray  = Pub.SplitStr2Array(Rc.getMapValue().get("tztstockpricetypeggqq",11));
		m_aShenZhengArray = m_aShangHaiArray.clone();
		m_aUseShiJiaArray = m_aShangHaiArray.clone();
		m_ShiJiaWeiTuoLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_shujiaweituo"));
		m_sWeiTuoFangShiTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_shujiaweituo"));
		m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
	}
	
	@Override
	public void AddPriceView() {
		m_priceLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price"));
		m_priceLayout.setId(m_priceLayout.hashCode());

		m_LayoutPriceSub = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_subprice"));
		m_LayoutPriceSub.setId(m_LayoutPriceSub.hashCode());
		m_btnPriceSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_subprice_icon"));
		m_txtPriceSub = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_subprice_step"));
		// The step buttons act only on ACTION_UP while the price field is enabled, and they focus
		// the field before stepping. Returning true consumes every touch event, including the ones
		// that are ignored.
		m_LayoutPriceSub.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(m_priceEditText.isEnabled() && event.getAction() == MotionEvent.ACTION_UP){
					m_priceEditText.requestFocus();
					doDownPrice();
				}
				return true;
			}
		});
		m_LayoutPriceSub.setBackgroundResource(getCountPriceBtnBgResid(0));

		m_priceEditText = (tztEditText) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_edit_price"));
		// The price field accepts decimals; the count field below takes digits only.
		m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		SetFocusChanged(m_priceEditText);
		m_priceEditText.setLayoutBase(this, m_priceEditText);

		m_LayoutPriceAdd = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_addprice"));
		m_LayoutPriceAdd.setId(m_LayoutPriceAdd.hashCode());
		m_btnPriceAdd = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_addprice_icon"));
		m_txtPriceAdd = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_price_addprice_step"));
		m_LayoutPriceAdd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(m_priceEditText.isEnabled() && event.getAction() == MotionEvent.ACTION_UP){
					m_priceEditText.requestFocus();
					doUpPrice();
				}
				return true;
			}
		});

		m_LayoutPriceAdd.setBackgroundResource(getCountPriceBtnBgResid(0));

	}
	@Override
	public void AddCountView() {
		m_countLayout = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(),
						"tzt_trade_linear_count"));
		m_countLayout.setId(m_countLayout.hashCode());
		m_LayoutCountSub = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount"));
		m_LayoutCountSub.setId(m_LayoutCountSub.hashCode());
		m_btnCountSub = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), 
						"tzt_trade_linear_count_subcount_icon"));
		m_txtCountSub = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount_step"));
		m_LayoutCountSub.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(m_countEditText.isEnabled() && event.getAction() == MotionEvent.ACTION_UP){
					m_countEditText.requestFocus();
					doDownCount();
				}
				return true;
			}
		});
		m_LayoutCountSub.setBackgroundResource(getCountPriceBtnBgResid(1));

		m_countEditText = (tztEditText) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_edit_count"));
		m_countEditText.setId(m_countEditText.hashCode());
		// Unlike the price field, the count field accepts digits only and is tied to the trade
		// keyboard.
		m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_countEditText.setLayoutBase(this, m_countEditText);
		m_countEditText.setTradeKeyBoard(true);

		m_LayoutCountAdd = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount"));
		m_LayoutCountAdd.setId(m_LayoutCountAdd.hashCode());
		m_btnCountAdd = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount_icon"));
		m_txtCountAdd = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount_step"));
		m_LayoutCountAdd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(m_countEditText.isEnabled() && event.getAction() == MotionEvent.ACTION_UP){
					m_countEditText.requestFocus();
					doUpCount();
				}
				return true;
			}
		});

		m_LayoutCountAdd.setBackgroundResource(getCountPriceBtnBgResid(1));

		m_canCountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_cancount"));
		
		LinearLayout m_LayoutRadioButton = (LinearLayout) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selcangwei_group"));
		// The radio group is optional in the layout. When it is present, all three buttons share
		// pOnCheckedChangeListener, and the group is hidden only when m_bHaveCangWei is false.
		if(null != m_LayoutRadioButton){
			pRadioButton1 = (RadioButton) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selcangwei_ingroup_all"));
			pRadioButton1.setOnCheckedChangeListener(pOnCheckedChangeListener);
			
			pRadioButton2 = (RadioButton) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selcangwei_ingroup_half"));
			pRadioButton2.setOnCheckedChangeListener(pOnCheckedChangeListener);
			
			pRadioButton3 = (RadioButton) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_selcangwei_ingroup_1in3"));
			pRadioButton3.setOnCheckedChangeListener(pOnCheckedChangeListener);
			
			if(!m_bHaveCangWei){
				m_LayoutRadioButton.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		// The tag picks the share of n_sMaxCount written to the count field: "1" gives all of it,
		// "2" half and "3" a third, rounded down by integer division. Example: "25" gives 25, 12
		// and 8. Nothing is written on uncheck or when the maximum is empty.
		int num=0;
		if(null != buttonView.getTag()){
			String tag = buttonView.getTag().toString();
			
			if(tag.equals("1")){
				if(isChecked && !Pub.IsStringEmpty(n_sMaxCount)){
					m_countEditText.setText("" + n_sMaxCount);
				}
			}else if(tag.equals("2")){
				if(isChecked && !Pub.IsStringEmpty(n_sMaxCount)){
					num = Pub.parseInt(n_sMaxCount)/2;
					m_countEditText.setText("" + num);
				}
			}else if(tag.equals("3")){
				if(isChecked && !Pub.IsStringEmpty(n_sMaxCount)){
					num = Pub.parseInt(n_sMaxCount)/3;
					m_countEditText.setText("" + num);
				}
			}
			
			// The drawable is swapped on both check and uncheck, so the button that loses the
			// selection shows as unselected.
			buttonView.setButtonDrawable(Pub.getDrawabelID(getContext(), isChecked?"tzt_trade_hold_radio_sel":"tzt_trade_hold_radio"));
		}
	}
	
	@Override
	protected void AddChild5View(LinearLayout.LayoutParams upDown5Params,
			LinearLayout.LayoutParams upDownValueParams) {
		m_newPriceTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zuixinprice_zongliang_zuixinpricevalue"));
		// The current-price and zgj views are registered with SetPriceByTextViewClick. The
		// total-volume view bound in AddChild6View is not.
		SetPriceByTextViewClick(m_newPriceTextView);

		m_maxPriceTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_zhangtingvalue"));
		SetPriceByTextViewClick(m_maxPriceTextView);
		

	}

	@Override
	protected void AddChild6View(LinearLayout.LayoutParams upDown5Params,
			LinearLayout.LayoutParams upDownValueParams) {
		m_newCountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zuixinprice_zongliang_zongliangvalue"));

		m_minPriceTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_zhangting_dieting_dietingvalue"));
		SetPriceByTextViewClick(m_minPriceTextView);
	}
	
	@Override
	protected void AddChild8View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParam, LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {

		// At each of the five levels, both price views are registered with SetPriceByTextViewClick
		// and the volume views are not.
		m_sell1TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_sellpricevalue"));
		SetPriceByTextViewClick(m_sell1TextView);
		m_sell1CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_sellcountvalue"));


		m_buy1TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_buypricevalue"));
		SetPriceByTextViewClick(m_buy1TextView);
		m_buy1CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_1_buycountvalue"));
	}

	@Override
	protected void AddChild9View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParam, LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {
		m_sell2TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_sellpricevalue"));
		SetPriceByTextViewClick(m_sell2TextView);
		m_sell2CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_sellcountvalue"));

		
		m_buy2TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_buypricevalue"));
		SetPriceByTextViewClick(m_buy2TextView);
		m_buy2CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_2_buycountvalue"));

	}

	@Override
	protected void AddChild10View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParam, LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {
		m_sell3TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_sellpricevalue"));
		SetPriceByTextViewClick(m_sell3TextView);
		m_sell3CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_sellcountvalue"));

		m_buy3TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_buypricevalue"));
		SetPriceByTextViewClick(m_buy3TextView);
		m_buy3CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_3_buycountvalue"));

	}

	@Override
	protected void AddChild11View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParam, LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {
		m_sell4TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_sellpricevalue"));
		SetPriceByTextViewClick(m_sell4TextView);
		m_sell4CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_sellcountvalue"));

		m_buy4TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_buypricevalue"));
		SetPriceByTextViewClick(m_buy4TextView);
		m_buy4CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_4_buycountvalue"));

	}

	@Override
	protected void AddChild12View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParam, LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {
		m_sell5TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_sellpricevalue"));
		SetPriceByTextViewClick(m_sell5TextView);
		m_sell5CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_sellcountvalue"));

		m_buy5TextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_buypricevalue"));
		SetPriceByTextViewClick(m_buy5TextView);
		m_buy5CountTextView = (TextView) pLinearLayout
				.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_buysell_5_buycountvalue"));
	}

	@Override
	public void setTitle() {
		// The title comes from the page title first, then from PARAM_TITLE, then from a per-page
		// default. A page type not listed keeps an empty title when setSelfTitle runs.
		if(Pub.IsStringEmpty(pageInfo.m_sTitle)){
			pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		}
		if(Pub.IsStringEmpty(pageInfo.m_sTitle)){
			switch (pageInfo.m_nPageType) {
			case 17610:
				pageInfo.m_sTitle = "买入开仓";
				break;
			case 17611:
				pageInfo.m_sTitle = "买入平仓";
				break;
			case 17612:
				pageInfo.m_sTitle = "卖出开仓";
				break;
			case 17613:
				pageInfo.m_sTitle = "卖出平仓";
				break;
			case 17616:
				pageInfo.m_sTitle = "备兑开仓";
				break;
			case 17617:
				pageInfo.m_sTitle = "备兑平仓";
				break;
			case 17618:
				pageInfo.m_sTitle = "行权";
				break;
			case 17619:
				pageInfo.m_sTitle = "自动行权";
				break;			
			default:
				break;
			}
		}
		setSelfTitle();
	}
	

}
