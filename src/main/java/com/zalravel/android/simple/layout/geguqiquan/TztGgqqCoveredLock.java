/*
 * Drives a screen that locks or unlocks covered positions on the current option account, with page
 * type 0x44CE meaning lock and 0x44CF meaning unlock. When a code is entered, createReq sends
 * action 5400. getQueryBaseInfo matches the code in the returned grid, and doDealAfterGetData then
 * sends 5406 to fetch and show the available quantity. Pressing an action button validates the
 * input in GoToTradeInfo and opens a confirm dialog. Confirming it sets m_bDataPrepared, so the
 * next createReq sends the 5407 entrust instead of the query. m_bHaveSending is set when a request
 * starts and blocks the action buttons while it stays true.
 */
package com.zalravel.android.simple.layout.geguqiquan;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscJYBuyOrSell;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.TableTradeCanvas;

public class TztGgqqCoveredLock extends GjscJYBuyOrSell {
	
	/**
	 * Holdings table placed under the input area. onInit creates it with a table page type chosen
	 * by lock or unlock mode.
	 */
	TableTradeCanvas pTable = null;
	/**
	 * Sets the count step, the number of price decimals, the code length used by setStockEditText
	 * and no position panel. setTitle runs last because it reads the pageInfo that the parent
	 * constructor sets up.
	 */
	public TztGgqqCoveredLock(Activity activity, View v, int nPageType,CRect pBodyRect) {
		super(activity, v, nPageType,pBodyRect);
		moveStep = 1;
		dotValid = 4;
		m_nStockReqLength = 6;//股票代码 长度
		m_bHaveCangWei = false;
		setTitle();
	}
	/**
	 * Both lock and unlock buttons only open the confirm flow while no request is marked as
	 * sending; every other button is handled by the parent.
	 */
	public void onbtnClicked(Button button) {
		CloseSysKeyBoard();
		switch(button.m_nAcrion){
			case 0x44CE://备兑锁定
			case 0x44CF://备兑解锁
				if(m_bHaveSending == false){
					GoToTradeInfo();
				}
				break;
			default:
				super.onbtnClicked(button);
				break;
		}
	}
	/**
	 * Prefills the code field from PARAM_STOCKCODE; an empty parameter leaves the field unchanged.
	 */
	public void SetReqStockCode(){
		String stockcode =Pub.GetParam("PARAM_STOCKCODE", true);
		
		if(!Pub.IsStringEmpty(stockcode)){
			m_stockcodeEditText.setText(stockcode);
		}
		
	}
	/**
	 * Picks the request from m_bDataPrepared. False sends the 5400 code query, or hands off to
	 * createReqWithoutLink when no code is set. True sends the 5407 entrust. For any other page
	 * type req stays null and nothing is sent, though m_bHaveSending is still set.
	 */
	public void createReq(boolean IsBg){
		if(buyOrSellLinear==null){
			onInit();
		}
		m_bHaveSending = true;
		Req req = null;
		switch(pageInfo.m_nPageType){
			case 0x44CE://备兑锁定
			case 0x44CF://备兑解锁
				if(m_bDataPrepared == false){
					if(!Pub.IsStringEmpty(m_StockCode)){
						req = new Req(5400, 1, this, 8);
					}else{
						createReqWithoutLink();
						return;
					}
				}else{
					req = new Req(5407, 1, this, 8);
					// An entrust that was sent again could place the order twice, so retry is
					// turned off.
					req.IsRetry = false;//委托页面不能重发
				}
				break;
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	/**
	 * Each builder fills fields into req and returns null; actions other than 5400, 5406 and 5407
	 * go to the parent.
	 */
	public byte[] setData(Req req) throws Exception{
		switch(req.action){
			case 5400:
				return setQueryBaseInfo(req);
			case 5406:
				return setQueryCanCount(req);
			case 5407:
				return setEntrust(req);
			default:
				return super.setData(req);
		}
	}
	/**
	 * The 5407 reply returns without a refresh, and unknown actions are ignored. Only 5400 and
	 * 5406 go through dealAfterGetData, initData and repaint. A failure in initData is logged, and
	 * repaint still runs.
	 */
	public synchronized void getData(Req req) throws Exception{
		switch(req.action){
			case 5400:
				getQueryBaseInfo(req);
				break;
			case 5406:
				getQueryCanCount(req);
				break;
			case 5407:
				getEntrust(req);
				return;
			default:
				return;
		}
		dealAfterGetData(req);
		try{
			initData();
		}catch(Exception ex){
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		repaint();
	}
	/**
	 * All account fields come from Rc.curGgqqAccount. Any exception while filling is logged and
	 * not rethrown.
	 */
	protected byte[] setQueryBaseInfo(Req req) throws Exception
	{
		try{
			req.addFunction();
			
			req.SetString("Account", Rc.curGgqqAccount.account);
			req.SetString("UserCode",Rc.curGgqqAccount.m_UserCode);
			req.SetString("stockCode", m_StockCode);
			req.SetString("fundaccount",Rc.curGgqqAccount.m_FundAccount);
		}catch(Exception ex){
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}
	/**
	 * Price is sent blank. WTAccount is looked up by the account type that the 5400 answer stored
	 * in m_WTACCOUNTTYPE, so this must follow a successful 5400.
	 */
	protected byte[] setQueryCanCount(Req req) throws Exception{
		try{
			req.addFunction();
			
			req.SetString("Businessactivity", "100");
			req.SetString("Direction", getDirection());
			req.SetString("Price", "");
			req.SetString("Account", Rc.curGgqqAccount.account);
			req.SetString("KHBranch", Rc.curGgqqAccount.m_khbranch);
			req.SetString("UserCode", Rc.curGgqqAccount.m_UserCode);
	        req.SetString("WTAccount", record.pTztGgqqReqWTAccountType5105.getWTAccountByType(m_WTACCOUNTTYPE));
			req.SetString("wtaccounttype",m_WTACCOUNTTYPE);
			req.SetString("StockCode", m_StockCode);
			req.SetString("fundaccount", Rc.curGgqqAccount.m_FundAccount);
		}catch(Exception ex){
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}
	/**
	 * The code is sent both as stockcode and as contactID. m_Volume is the value GoToTradeInfo
	 * read from the count field.
	 */
	protected byte[] setEntrust(Req req) throws Exception{
		try{
			req.addFunction();
			
			req.SetString("UserCode", Rc.curGgqqAccount.m_UserCode);
			req.SetString("fundaccount", Rc.curGgqqAccount.m_FundAccount);
	        req.SetString("WTAccount", record.pTztGgqqReqWTAccountType5105.getWTAccountByType(m_WTACCOUNTTYPE));
			req.SetString("wtaccounttype",m_WTACCOUNTTYPE);
			req.SetString("stockcode", m_StockCode);
			req.SetString("contactID", m_StockCode);
			
			req.SetString("volume", m_Volume);
			req.SetString("Price",m_Price);
			req.SetString("Businessactivity", "100");
			req.SetString("Direction", getDirection());
			req.SetString("KHBranch",Rc.curGgqqAccount.m_khbranch);
		}catch(Exception ex){
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		return null;
	}
	/**
	 * Lock maps to "408" and unlock to "409"; any other page type gives an empty direction.
	 */
	protected String getDirection(){
		String direction = "";
		switch(pageInfo.m_nPageType){
			case 0x44CE://备兑锁定
				direction = "408";
				break;
			case 0x44CF://备兑解锁
				direction = "409";
				break;
		}
		return direction;
	}
	/**
	 * Column indexes come from the answer, with -1 when a column is missing. The grid is split
	 * into rows by the count of char 13. Each row whose code column equals m_StockCode overwrites
	 * the name, the confirmed code and the account type, so with matches in rows 2 and 4, row 4
	 * wins. If nothing matches, the name stays empty and m_SuccStockCode keeps its old value.
	 */
	protected boolean getQueryBaseInfo(Req req) throws Exception{
		m_nStockIndex =  req.Ans.GetInt("StockCode", -1);
		m_nStockNameIndex =  req.Ans.GetInt("stockname", -1);
		m_nWTAccountTypeIndex =  req.Ans.GetInt("wtaccounttypeindex", -1);
		
		if(m_nStockIndex >=0){
			String tempString =req.Ans.GetString("Grid");
			if(tempString!=null){
				String[][] pDwRect = Req.parseDealInfo(tempString,Req.CharCount(tempString, 13));//13回车
				m_sStockName = "";
				for(String[] stockinfo : pDwRect){
					if(stockinfo[m_nStockIndex].equals(m_StockCode)){
						m_sStockName = stockinfo[m_nStockNameIndex];
						m_SuccStockCode = stockinfo[m_nStockIndex];
						m_WTACCOUNTTYPE =m_nWTAccountTypeIndex >= 0 ? stockinfo[m_nWTAccountTypeIndex] : "";
					}
				}
			}
		}
		return true;
	}
	/**
	 * The quantity is kept only when the confirmed code ends with the answer's ContactID;
	 * otherwise it stays empty. An empty ContactID also passes, since every string ends with "".
	 */
	protected boolean getQueryCanCount(Req req) throws Exception{
		n_sMaxCount = "";
		if(m_SuccStockCode.endsWith(req.Ans.GetString("ContactID"))){
			n_sMaxCount = req.Ans.GetString("AnswerNo");
		}
		return true;
	}
	/**
	 * Resets the page to the not-prepared state. When QuanShangID is 1300, the code, type and
	 * account type survive the reset.
	 */
	public void ClearCodeInfo(){
		m_bDataPrepared = false;//股票信息未准备好
		InitStockCanvas();
		if(Rc.cfg.QuanShangID!=1300){
			m_StockCode = "";
			m_StockType ="";
			m_WTACCOUNTTYPE = "";
		}
		m_Price = "";
		m_Volume = "";
		n_sMaxCount ="";
		m_ChaoGenShareStr = "";
		m_Direction = "";
		CancelRefreshStock();
		// m_Volume was set to "" just above, so this condition always holds and the count field is
		// cleared.
		if(m_countEditText.getText().toString().equals("")||(m_Volume!=null&&m_Volume.equals(""))){
			m_countEditText.setText("");
		}
		try{
			// Passes a blank Req with action 0, and any exception is ignored.
			dealAfterGetData(new Req(0,0,null));
		}
		catch(Exception ex){}
	}
	/**
	 * Dialog 941 is the notice dialog and needs no handling. Only the confirm key on a lock or
	 * unlock dialog sends the entrust. Other keys go to the parent, and the confirm key on any
	 * other dialog does nothing.
	 */
	public void DealDialogAction(int nAction, int nKeyCode, String sParam){
		if(nAction == 941)
			return;
		if(nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER){
			switch(nAction){
				case 0x44CE://备兑锁定
				case 0x44CF://备兑解锁
					m_bDataPrepared = true;//确认完毕
					createReq(false);
					break;
			}
		}
		else{
			super.DealDialogAction(nAction, nKeyCode, sParam);
		}
	}
	/**
	 * After 5400 with a matched code, this sends 5406 in the foreground and shows the name. After
	 * 5406 it shows the quantity. Any other action, including the blank Req from ClearCodeInfo,
	 * refreshes the fields only when m_sVol is set.
	 */
	public void doDealAfterGetData(Req req) {
		if(req.action == 5400){
			if(!Pub.IsStringEmpty(m_SuccStockCode)){
				Req req1 = new Req(5406, 1, this, 8);
				if (req1 != null) {
					req1.IsBg = false;
					req1.sendData();
				}
				if(m_stockNameTextView != null){
					 m_stockNameTextView.setText(m_sStockName);
				}
			}
		}else if(req.action == 5406){
			if(m_canCountTextView!=null){
				m_canCountTextView.setText(n_sMaxCount);
			}
		}else{
			if(m_sVol!=null){
				if(!req.IsBg){
					setShiJiaWeiTuo("");
					if(!Pub.IsStringEmpty(m_Price)&&!m_StockCode.equals(m_stockcodeEditText.getText().toString())){//初始进入页面或者由于长度原因，输入栏中代码被截取
						m_stockcodeEditText.setText(m_StockCode);//填入代码
					}
					if(!m_sStockName.equals(m_stockNameTextView.getText().toString())&&(!Pub.IsStringEmpty(m_Price))){
						setPriceEditText(m_Price,"doDealAfterGetData.ggqqcoveredlock");
					}
					m_stockNameTextView.setText(m_sStockName);
				}
				RefreshLayout();
			}
		}
	}
	//--------------------------------逻辑处理
	//校验输入并弹出委托确认框
	public void GoToTradeInfo() {
		// The typed code must equal the code confirmed by the 5400 answer before anything else is
		// checked. The confirm dialog uses the page type as its id so that DealDialogAction can
		// tell a confirmation apart.
		m_Volume = m_countEditText.getText().toString();
		if(!Pub.IsStringEmpty(m_SuccStockCode)&&m_SuccStockCode.equals(m_StockCode)){
			if(!Pub.IsNumber(m_StockCode)){
				startDialog(941, "温馨提示", "请输入证券代码", 3);
				return;
			}
			if(!Pub.IsIntFormat(m_Volume, true)){
				startDialog(941, "温馨提示", "数量错误，请重新输入", 3);
				return;
			}
			record.CloseSysKeyBoard();
			String msg = "委托账号：" + Rc.curGgqqAccount.m_FundAccount + "\r\n";
			msg += "证券代码：" + m_StockCode + "\r\n";
			msg += "证券名称：" + m_sStockName + "\r\n";
			msg += "委托数量：" + m_Volume + "\r\n";
			
			msg += "确认进行该委托?";
			startDialog(pageInfo.m_nPageType, "确认信息", msg, 0);
		}else{
			startDialog(941, "温馨提示", "证券代码错误!", 3);
		}
	
	}
	
	//----------------------------创建UI界面
	public void setStockEditText(String sub){//证券代码根据条件输入框读取
		if(m_stockcodeEditText!=null){
			m_stockcodeEditText.setFilters(
					new InputFilter[] { new InputFilter.LengthFilter(m_nStockReqLength) }); 
			m_stockcodeEditText.setText(m_StockCode);
		}
		TztLog.e("setCountTextView", "flag="+sub);
	}
	/**
	 * The button list is read from the configuration entry named by barname. Unlock also tags the
	 * toolbar layout.
	 */
	public void setToolBar() {
		String barname = "";
		String tag = "";
		switch (pageInfo.m_nPageType) {
			case 0x44CE:
				barname = "tradeggqqconveredlockbar";
				break;
			case 0x44CF:
				barname = "tradeggqqconveredunlockbar";
				tag = "firstbtnnomorcolor";
				break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc
				.getMapValue().get(barname, 11));
		m_btnConfimBackLayout.setTag(tag);
		setToolBar(m_btnConfimBackLayout, m_arrButton);
	}
	/**
	 * Builds the input area from the layout, then puts the table below it. The table height is the
	 * body height minus 270 dp, and the table asks for its data immediately.
	 */
	public void onInit() {
		removeAllViews();
		setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		pLinearLayout = (LinearLayout) inflater.inflate(Pub.getLayoutID(getContext(), "tzt_ggqq_coveredlock"), null);
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		AddStockCodeLayout();
		AddCountView();
		
		m_btnConfimBackLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_toolbar"));
		setToolBar();
		addView(pLinearLayout);
		
		topInputHeight =  record.Dip2Pix(270);
		
		CRect tableRect = new CRect(0, 0, GetBodyWidth(), GetBodyHeight()-topInputHeight);
		int tablePageType = 0;
		switch(pageInfo.m_nPageType){
			case 0x44CE:
				tablePageType = 17658;
				break;
			case 0x44CF:
				tablePageType = 17654;
				break;
		}
		pTable = new TableTradeCanvas(Rc.m_pActivity,m_pView, this, tablePageType,tableRect){
			public void setSelfTitle() {}
		};
		if(pTable != null)
		{
			pTable.createReq(false);
			pTable.setLayoutParams(new LinearLayout.LayoutParams(tableRect.Width(),tableRect.Height()));
			addView(pTable);
		}
	}
	/**
	 * A preset code locks the field as not focusable with an 8-character limit. Without one the
	 * field stays editable, and SetTextChanged watches it either way.
	 */
	public void AddStockCodeLayout() {
		m_stockcodeEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_edit_stockcode"));
		m_stockcodeEditText.setLayoutBase(this,m_stockcodeEditText);
		setViewBorderStyle(m_stockcodeEditText);
		if(!Pub.IsStringEmpty(m_StockCode)){
			m_stockcodeEditText.setText(m_StockCode);
			m_stockcodeEditText.clearFocus();//不选中
			m_stockcodeEditText.setFocusable(false);//不可编辑
			m_stockcodeEditText.setFilters(
					new InputFilter[] { new InputFilter.LengthFilter(8) }); 
		}
		SetTextChanged(m_stockcodeEditText);
		m_stockNameTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_text_stockname"));
	}
	/**
	 * Each view's id is set to its own hashCode. The touch handlers step the count only on
	 * ACTION_UP while the count field is enabled, and they always consume the event.
	 */
	public void AddCountView() {
		m_countLayout =  (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count"));
		m_countLayout.setId(m_countLayout.hashCode());
		m_LayoutCountSub = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount"));//减一手
		m_LayoutCountSub.setId(m_LayoutCountSub.hashCode());
		m_btnCountSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount_icon"));//减一手
		m_txtCountSub = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_subcount_step"));//减一手
		m_LayoutCountSub.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(m_countEditText.isEnabled())
				{
					if(event.getAction() == MotionEvent.ACTION_UP){
						m_countEditText.requestFocus();
						doDownCount();
					}
				}
				return true;
			}
		});
		m_LayoutCountSub.setBackgroundResource(getCountPriceBtnBgResid(1));
		
		m_countEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_edit_count"));
		m_countEditText.setId(m_countEditText.hashCode());

		m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		m_countEditText.setLayoutBase(this,m_countEditText);
		m_countEditText.setTradeKeyBoard(true);	
		
		 m_LayoutCountAdd =(LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount"));
	     m_LayoutCountAdd.setId(m_LayoutCountAdd.hashCode());
	     m_btnCountAdd=(TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount_icon"));//增一手	
		 m_txtCountAdd=(TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_addcount_step"));//增一手	
	     m_LayoutCountAdd.setOnTouchListener(new OnTouchListener() {			
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(m_countEditText.isEnabled())
					{
						if(event.getAction() == MotionEvent.ACTION_UP){
							m_countEditText.requestFocus();
							doUpCount();
						}
					}
					return true;
				}
			});
	     m_LayoutCountAdd.setBackgroundResource(getCountPriceBtnBgResid(1));
	     
		m_canCountTextView = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_linear_count_cancount"));
	}
	/**
	 * Swaps the radio drawable between the selected and plain images after the parent has handled
	 * the change.
	 */
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		super.onCheckedChanged(button, checked);
		button.setButtonDrawable(Pub.getDrawabelID(getContext(),checked ? "tzt_ggqq_hold_radio_sel" : "tzt_ggqq_hold_radio"));
	}
	/**
	 * Empty override, so the parent's radio reset has no effect on this page.
	 */
	public void resetRadioButton(){}
	// 无价格栏、无五档：清空后名称和可用数量由本页的 doDealAfterGetData 显示
	public void doDealAfterGetDataNoRefresh(Req req){}
	public void doDealAfterGetDataWuDang(Req req){}
	//---------------------------UI创建结束

	// -------------------------------------标题设置
	public void setTitle() {
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		}		
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			switch(pageInfo.m_nPageType){
			case 0x44CE:
				pageInfo.m_sTitle = "备兑券锁定";
				break;
			case 0x44CF:
				pageInfo.m_sTitle = "备兑券解锁";
				break;
			}
		}
		setSelfTitle();
	}
	/**
	 * The timer is restarted whenever a send was in progress, even when msg is empty. Error
	 * -206010 builds a shareholder-account choice list. Other negative errors open dialog 938
	 * unless the request ran in the background, and non-negative errors go to showErrorMessage.
	 */
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		if(m_bHaveSending == true){
			sendData(false, true, 100);//失败后恢复定时器
		}
		if (!Pub.IsStringEmpty(msg)) {
			if(req.errorNo == -206010)//需要选择股东账户
			{
				m_aStockList = record.getSelectStock(m_pLayoutBase, req);
			}
			else if(req.errorNo<0){
				if(req.IsBg)
					return;
				startDialog(938, "", msg, 3);
			}else{
				showErrorMessage(msg,nModel);
			}
		}
	}
}
