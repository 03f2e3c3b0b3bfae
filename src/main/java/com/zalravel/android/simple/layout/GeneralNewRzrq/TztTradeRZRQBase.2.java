package com.zalravel.android.simple.layout.GeneralNewRzrq;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;
import java.util.ArrayList;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface
{
	protected boolean m_bShowLiuShuiHao;// 是否需要显示流水号的控件
	
	protected int m_nDirection;
	
	protected LinearLayout m_ShiJiaWeiTuoLayout;
	public boolean IsShowUpOrDownImg;				//是否显示上下键
	
	protected String m_sStrMoneyTextValue;
	protected String m_sStrMoneyBuyTextValue;
	protected String n_sMaxCount;
	protected int m_nKYindex;
	
	protected String m_sStockCode;
	protected String m_sStockType;//协议里面的当前市场
	protected int m_nStockCodeIndex;
	protected String m_sPrice;
	protected String m_sVolume;
	protected String m_WTACCOUNTTYPE;
	protected boolean m_bDataPrepared;
	
	public boolean m_bWeiTuoFangShiBool;
	public boolean m_bShowWeiTuoFangShi;
	
	protected String[][] m_aStockList;
	protected String[][] m_aAccountList;
	public int m_nALWTAccountTypeIndex;					//委托账户市场
	public int m_nALStockCodeIndex;						//证券代码
	public boolean m_bIsQueryMore;
	
	protected String m_CurrAccount;
	public boolean m_bHaveWtAccountParam;
	
	public boolean m_bCanTrade;
	
	//取流水号动态添加流水号
	protected TextView mLiuShuiHaoLable,mLiuShuiHaoValue;
	protected LinearLayout mContractNumberLayout; // 指定偿还合约
	protected LinearLayout mNeedToRepaymentAmountLayout; // 需还金额
	
	//取金额
	protected TextView mMoneyTextValue, mMoneyBuyTextValue;
	protected ArrayList<String[]> lsLiuShuiHao;
	protected tztEditText mStockCodeEditText,mCountEditText;
	
	protected LinearLayout pLinearLayout;
	protected LinearLayout mButtonLayout;

	//从param中获得交易代码
	public void getStockFromParam()
	{
		// A single trailing '&' is stripped from the code passed in; an empty or null code is left
		// as it is.
		m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
		if(!Pub.IsStringEmpty(m_sStockCode)){
			if(m_sStockCode.endsWith("&"))
				m_sStockCode = m_sStockCode.substring(0, m_sStockCode.length()-1);
		}
		m_CurrAccount = Pub.GetParam("PARAM_STOCKWTACCOUNT", true);
		if(m_CurrAccount != null)
			m_CurrAccount = m_CurrAccount.toUpperCase();
		
		m_WTACCOUNTTYPE = Pub.GetParam("PARAM_STOCKWTACCOUNTTYPE", true);
		if(m_WTACCOUNTTYPE != null)
			m_WTACCOUNTTYPE = m_WTACCOUNTTYPE.toUpperCase();
		
		// The market used in requests starts out equal to the upper-cased account type from the
		// parameters.
		m_sStockType = m_WTACCOUNTTYPE;
		setPriceValue(Pub.GetParam("PARAM_STOCKPRICE", true),"getStockFromParam");
		
		m_sVolume = Pub.GetParam("PARAM_STOCKCOUNT", true);
		// The flag is set only when both account and account type came in non-empty; it is never
		// cleared here.
		if(!Pub.IsStringEmpty(m_CurrAccount)&&!Pub.IsStringEmpty(m_WTACCOUNTTYPE))
			m_bHaveWtAccountParam = true;
	}
	/**
	 * 是否显示流水号
	 * 
	 * */
	protected void initShowLiuShuiHao(){
		// Only the 4005, 4006, 4024 and 4025 pages with counter type 2 show the serial-number
		// control.
		m_bShowLiuShuiHao = (pageInfo.m_nPageType == 4005
				||pageInfo.m_nPageType == 4006
				||pageInfo.m_nPageType == 4025
				||pageInfo.m_nPageType == 4024)
				&& Rc.cfg.m_nGuiTaiType == 2;
	}
	/**
	 * 获得市价委托
	 * 
	 * */
	protected void initShowWeiTuoFangShi(){
		// 4400 and 4200 show the order-method row on pages 4001–4006, 4022 and 4023; 2000 never
		// shows it; all others show it only on 4001 and 4002.
		if (Rc.cfg.QuanShangID == 4400|| Rc.cfg.QuanShangID == 4200 ) {
			m_bShowWeiTuoFangShi = (pageInfo.m_nPageType>=4001
									&&pageInfo.m_nPageType<=4006)
									|| pageInfo.m_nPageType == 4022
									|| pageInfo.m_nPageType == 4023;
		}else if(Rc.cfg.QuanShangID == 2000){
			m_bShowWeiTuoFangShi = false;
		}else{
			m_bShowWeiTuoFangShi = pageInfo.m_nPageType == 4001
								 || pageInfo.m_nPageType == 4002;
		}
	}
	/**
	 * 根据页面类型获得交易方向
	 * 
	 * */
	protected void initDirection(){
		// Pages 4003–4006 map to directions 3–6. 4022 shares 1 with 4001 and 4023 shares 2 with
		// 4002. Any other page type leaves m_nDirection unchanged.
		if(pageInfo.m_nPageType == 4001 
				|| pageInfo.m_nPageType == 4022){
			m_nDirection = 1;
		}
		else if(pageInfo.m_nPageType == 4002
				|| pageInfo.m_nPageType == 4023){
			m_nDirection = 2;
		}
		else if(pageInfo.m_nPageType == 4003){
			m_nDirection = 3;
		}
		else if(pageInfo.m_nPageType == 4004){
			m_nDirection = 4;
		}
		else if(pageInfo.m_nPageType == 4005){
			m_nDirection = 5;
		}
		else if(pageInfo.m_nPageType == 4006){
			m_nDirection = 6;
		}
	}
	/**
	 * 部分券商隐藏资金和可买控件
	 * 
	 * */
	protected boolean bMoneyAndBuyGone(){
		boolean bNotShowLinearLayout0 = false;
		// True only for 1300 or 1202 on pages 4001–4006.
		if(Rc.cfg.QuanShangID == 1300 || Rc.cfg.QuanShangID == 1202){
			if(pageInfo.m_nPageType == 4001)
				bNotShowLinearLayout0 = true;
			else if(pageInfo.m_nPageType == 4002)
				bNotShowLinearLayout0 = true;
			else if(pageInfo.m_nPageType == 4003)
				bNotShowLinearLayout0 = true;
			else if(pageInfo.m_nPageType == 4004)
				bNotShowLinearLayout0 = true;
			else if(pageInfo.m_nPageType == 4005)
				bNotShowLinearLayout0 = true;
			else if(pageInfo.m_nPageType == 4006)
				bNotShowLinearLayout0 = true;
		}
		return bNotShowLinearLayout0;
	}
	/**
	 * 股票数据改变去查数据
	 * 
	 * */
	protected void gotoAction(int action, int typeClose)
	{
		Req j = new Req(action, 1, this, typeClose);
		// Sent once in the foreground, with no retry.
		j.IsRetry = false;
		if (j != null){
			j.IsBg = false;
			j.sendData();
		}
	}
	/**
	 * 界面初始化
	 * 
	 * */
	@Override
	public void onInit()
	{
		removeAllViews();
		
		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				Pub.getLayoutID(getContext(), "tzt_buyorsell_rzrq"), null);
		// Width is the body width less four border paddings.
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth() - m_nBorderPadding * 4, 
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		
		if (m_bShowLiuShuiHao)
		{
			// The serial-number spinner is filled and its first entry selected before the other
			// rows are added, so it sits above them.
			if (pageInfo.m_nPageType == 4005){
				AddHuanKuanFangShiSpinner();
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");
				onHuanKuanBianHaoItemSelected(null, null, 0, 0);
			}else if (pageInfo.m_nPageType == 4006){
				AddHuanKuanFangShiSpinner();
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");
				onHuanKuanBianHaoItemSelected(null, null, 0, 0);
			}
		}
		
		// 1证券代码 + 证券名称
		AddStockCodeLayout();
		
		// 2委托账户 + 证券数量
		AddStockAccountLayout();
		
		//市价委托
		AddShiJiaWeiTuoView();
		
		// 3委托价格
		AddPriceView();
		
		AddCountView();
		
		AddSpecifySelLCouponPaymentsView();
		
		int lineheight = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, lineheight);
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, lineheight);
		upDownValueParams.weight = 2f;
		
		addMoneyOrBuySellCountView(upDown5Params, upDownValueParams);
		
		AddChild5View(upDown5Params, upDownValueParams);
		AddChild6View(upDown5Params, upDownValueParams);
		
		LinearLayout.LayoutParams buySell5Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, lineheight);
		buySell5Params.weight = 1f;

		LinearLayout.LayoutParams layoutPriceParams = new LinearLayout.LayoutParams(
				record.Dip2Pix(45), lineheight);
		int nBuySellLayoutHeight = record.Dip2Pix(40);
		AddChild8View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild9View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild10View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild11View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild12View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);

		// Visibility is applied after all rows exist, because AddShiJiaWeiTuoView creates
		// m_ShiJiaWeiTuoLayout.
		if(m_ShiJiaWeiTuoLayout != null){
			if(m_bShowWeiTuoFangShi)
				m_ShiJiaWeiTuoLayout.setVisibility(VISIBLE);
			else
				m_ShiJiaWeiTuoLayout.setVisibility(GONE);
		}
		
		if(bHavadSpecifySelLCouponPayments()){
			// Both layouts are expected to exist here whenever this check is true, since neither
			// is null-checked on this path.
			mContractNumberLayout.setVisibility(LinearLayout.VISIBLE);
			mNeedToRepaymentAmountLayout.setVisibility(LinearLayout.VISIBLE);
		}
		else{
			if(mContractNumberLayout != null)
				mContractNumberLayout.setVisibility(LinearLayout.GONE);
			if(mNeedToRepaymentAmountLayout != null)
				mNeedToRepaymentAmountLayout.setVisibility(LinearLayout.GONE);
		}
		
		mButtonLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_toolbar"));
		setToolBar();
		
		addView(pLinearLayout);
		
		// With a code from the parameters, refreshing starts 3 seconds after the view is built.
		if (!Pub.IsStringEmpty(m_sStockCode))
			postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					StartRefreshStock();
				}
			}, 3000);
	}
	
	public boolean IsShowUpOrDownImg()
	{
		boolean bRet = true;
		// Only 2800 and 2801 hide the up/down keys.
		switch(Rc.cfg.QuanShangID)
		{
		case 2800:
		case 2801:
			bRet = false;
			break;
		default:
			bRet = true;
			break;
		}
		return bRet;
	}
	
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String sKeyString)
	{
		switch (nAction){
		case 941:
			return;
		}
		// Choosing a row in these lists loads that row's code and available amount through
		// setStockValue.
		if (nAction == 403 || nAction == 415 || nAction == 416 || nAction == 7114)
		{
			m_nSelectIndex4 = nKeyCode;
			setStockValue(m_nSelectIndex4);
			return;
		}
		
		if (nAction == 952){//融资融券专用，代码选择
			// Row 0 is never taken; nKeyCode must be at least 1.
			if (nKeyCode < 1 || m_aStockList == null || m_aStockList.length < 0)
				return;
			else{
				// If a configured column index does not fit the chosen row, column 0 is used for
				// the code and column 2 for the market.
				if(m_nALStockCodeIndex < 0 || m_nALStockCodeIndex >= m_aStockList[nKeyCode].length 
						|| m_nALWTAccountTypeIndex < 0 || m_nALWTAccountTypeIndex >= m_aStockList[nKeyCode].length){
					m_sStockCode = m_aStockList[nKeyCode][0];
					m_sStockType = m_aStockList[nKeyCode][2];
					m_WTACCOUNTTYPE = m_aStockList[nKeyCode][2];
				}else {
					m_sStockCode = m_aStockList[nKeyCode][m_nALStockCodeIndex];
					m_sStockType = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
					m_WTACCOUNTTYPE = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
				}
				// The list is dropped once a row is used, so a later pick needs a new list.
				m_aStockList = null;
				m_bIsQueryMore = true;
				createReq(false);
			}
			return;
		}
		
		if (nAction == 117)
		{
			m_sStockType = "";
			m_WTACCOUNTTYPE = "";
			// Market and account type are cleared before the new code is set, so the old market is
			// not sent with it.
			mStockCodeEditText.setText((m_aStockList[nKeyCode][0]));
			return;
		}
		
		if (nAction == 936)
		{
			// While the order-method flag is set, this action selects the order method rather than
			// the account, and the flag is cleared after one use.
			if (m_bWeiTuoFangShiBool) {
				m_nSelectIndex7 = nKeyCode;
				if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
					setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);//WTACCOUNTTYPE
					createChangeWTFSReq(true);
				}
				m_bWeiTuoFangShiBool = false;
				return ;
			}
			
			boolean bReq429 = false;
			// Compared before m_nSelectIndex1 is overwritten. Re-picking the same account sends
			// nothing. Even directions query with 429, odd ones with 428.
			if(m_nSelectIndex1 != nKeyCode && (m_nDirection == 2 || m_nDirection == 4 || m_nDirection == 6))
				bReq429 = true;
			
			boolean bReq428 = false;
			if(m_nSelectIndex1 != nKeyCode && (m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5))
				bReq428 = true;
			
			m_nSelectIndex1 = nKeyCode;
			setCurAccount(m_nSelectIndex1);
			
			if(bReq429) {
				m_bCanTrade = false;
				setIsPriceToChangeCount(true,"DealDialogAction.DialogSelectAccount1");
				Req j = new Req(429, 1, this, 1);
				if (j != null) {
					j.IsBg = false;
					j.sendData();
				}
			}else if(bReq428) {
				m_bCanTrade = false;
				setIsPriceToChangeCount(true,"DealDialogAction.DialogSelectAccount1");
				Req j = new Req(428, 1, this, 1);
				if (j != null) {
					j.IsBg = false;
					j.sendData();
				}
			}
			return;
	   }
		
		if (nAction == 947){
			if (nKeyCode == 4)
				BackPage();//返回键退出
			return;
		}
		
		if (nAction == 950){
			m_nSelectIndex5 = nKeyCode;
			// Column 0 of a serial-number entry is the value shown, column 1 is the amount.
			mLiuShuiHaoValue.setText(lsLiuShuiHao.get(m_nSelectIndex5)[0]);
			m_sStrMoneyTextValue = lsLiuShuiHao.get(m_nSelectIndex5)[1];
			mMoneyTextValue.setText(m_sStrMoneyTextValue);
			return;
		}
		
		if (nKeyCode == 23)
		{
			switch (nAction)// 确定后，刷新
			{
			case 4001:
			case 4002:
			case 4003:
			case 4004:
			case 4005:
			case 4006:
			case 4022:
			case 4023:
			{
				// After confirm, the prepared flag blocks the refresh and order-method requests
				// until setData clears it on the next request build.
				m_bDataPrepared = true;
				CancelRefreshStock();
				createReq(false);
				break;
			}
		}
		}
		else if (nKeyCode == 4)
		{
			switch (nAction)
			{
			default:
				break;
			}
		}
	}

	protected void setStockValue(int index)
	{
		setPriceValue("", "setStockValue");
		m_aAccountList = null;
		m_WTACCOUNTTYPE = "";

		// The column bound is checked against row 0 only, so all rows are taken to have the same
		// width.
		if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > index && pageInfo.m_pDwRect[0].length > m_nStockCodeIndex){
			// The code field is rewritten only when the row's code differs from the current one.
			if (!pageInfo.m_pDwRect[index][m_nStockCodeIndex].equals(m_sStockCode))
				mStockCodeEditText.setText((pageInfo.m_pDwRect[index][m_nStockCodeIndex]));
			
			if (pageInfo.m_pDwRect != null && m_nKYindex >= 0 && pageInfo.m_pDwRect[0].length > m_nKYindex)
			{
				// n_sMaxCount is the upper limit used by the quick-quantity keys.
				m_sStrMoneyBuyTextValue = n_sMaxCount = pageInfo.m_pDwRect[index][m_nKYindex];
				mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
			}
		}
	}
	
	@Override
	public void setValueByKeyBoard(tztEditText edit, int nKeyCode)
	{
		// Nothing changes when no maximum is known or the key is not one of the four.
		if (!Pub.IsStringEmpty(n_sMaxCount))
		{
			long lResult = 0;
			long lmax = Pub.parseLong(n_sMaxCount);
			String sText = "";
			switch (nKeyCode)
			{
			default:
				return;
				
			case 66595:
			{
				lResult = lmax;
				break;
			}
			case 66596:
			{
				// Integer division rounds down to a multiple of 100. For example, max 1050 gives
				// 1050/2 = 525, then 500. The full-amount key is not rounded.
				lResult = lmax / 2 / 100 * 100;
				break;
			}
			case 66597:
			{
				lResult = lmax / 3 / 100 * 100;
				break;
			}
			case 66598:
			{
				lResult = lmax / 4 / 100 * 100;
				break;
			}
			}
			sText += lResult;
			mCountEditText.setText(sText);
		}
	}

	@Override
	public void createReq(boolean IsBg){
		
	}

	@Override
	public void createJyRefreshReq(boolean IsBg){
		setIsCreateReqJyRefresh(true,"createJyRefreshReq");
		m_bHaveSending = true;
		Req j = null;
		switch (pageInfo.m_nPageType)
		{
		case 4001:
		case 4003:
		case 4005:
		case 4022:
			// A request is sent only when data is not yet prepared and a code is set.
			// Independent-quote setups query with 33, tagged "refresh33"; the rest use 428 or 429.
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)){
				if(Rc.cfg.IsDuliHqQuanShang()){
					j = new Req(33, 0, this);
					j.m_PrivateData = "refresh33";
				}else{
					j = new Req(428, 1, this, 1);
				}
			}
			break;
		case 4002:
		case 4004:
		case 4006:
		case 4023:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)){
				if(Rc.cfg.IsDuliHqQuanShang()){
					j = new Req(33, 0, this);
					j.m_PrivateData = "refresh33";
				}else{
					j = new Req(429, 1, this, 1);
				}
			}
			break;
		}
		
		if (j != null){
			j.IsBg = IsBg;
			j.sendData();
		}
	}
	
	//切换市价委托可用
	public void createChangeWTFSReq(boolean IsBg){
		m_bHaveSending = true;
		Req j = null;
		switch (pageInfo.m_nPageType)
		{
		case 4001:
		case 4003:
		case 4005:
		case 4022:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)){
				// Trading stays disabled from the moment the max-quantity query is sent.
				m_bCanTrade = false;
				j = new Req(428, 1, this, 1);
			}
			break;
		case 4002:
		case 4004:
		case 4006:
		case 4023:
			if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)){
				m_bCanTrade = false;
				j = new Req(429, 1, this, 1);
			}
			break;
		}
		
		if (j != null){
			j.IsBg = IsBg;
			j.sendData();
		}
	}
	
	@Override
	public byte[] setData(Req j) throws Exception {
		// Building any request clears the prepared flag, so refreshes may run again.
		m_bDataPrepared = false;
		
		byte[] temp = null;
		switch(j.action){
		case 477:
			temp = setSpecialEntrustStock(j);
			break;
		case 400:
			temp = setEntrustStock(j);
			break;
		case 33:
			temp = setQueryWeituoPrice33(j);
			break;
		case 5061:
			temp = setQueryStockInfo(j);
			break;
		case 428:
		case 429:
			temp = setQueryBuyMaxNum(j);
			break;
		case 403:
			temp = setRZRQ_InquireEntrust(j);
			break;
		case 407:
			temp = setRZRQ_InquireEntrust407(j);
			break;
		}
		return temp;
	}
		
	/**
	 * 行情更新
	 * */
	public byte[] setQueryWeituoPrice33(Req j) throws Exception
	{
		// Pages 4001, 4003, 4005 and 4022 send BuySell "0", pages 4002, 4004, 4006 and 4023 send
		// "1", and any other page defaults to "0".
		String sBuySell = "0";
		switch (pageInfo.m_nPageType){
		case 4001:
		case 4003:
		case 4005:
		case 4022:
			sBuySell = "0";
			break;
		case 4002:
		case 4004:
		case 4006:
		case 4023:
			sBuySell = "1";
			break;
		}
		
		try
		{
			// The side is kept in m_PrivateData, replacing any earlier tag such as "refresh33".
			j.m_PrivateData = sBuySell;
			j.addFunction();
			j.SetString("StockCode", m_sStockCode);
			j.SetString("BuySell", sBuySell);
			j.SetString("NewMarketNo", m_sStockType);
			// Account type is added only when known; the market is always sent.
			if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)){
				j.SetString("WTACCOUNTTYPE",m_WTACCOUNTTYPE);
			}
			j.SetString("Price", m_sPrice);
		}
		catch(Exception e)
		{
			// Errors are logged only. Like setQueryStockInfo, this builder always returns null.
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * 查询证券信息
	 * */
	protected byte[] setQueryStockInfo(Req j) throws Exception
	{
		try
		{
			j.addFunction();
			j.SetString("StockCode", m_sStockCode);
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	
	
}
