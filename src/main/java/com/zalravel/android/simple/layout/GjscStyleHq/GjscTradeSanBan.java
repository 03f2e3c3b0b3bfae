/*
 * Drives a trading form for one stock: it builds the input views from an inflated layout, loads
 * quotes, account, fund and counterparty-order data through numbered Req actions, checks the
 * user's entry and sends the order. The page type given at construction fixes a price-type letter,
 * the request action codes, which extra fields appear and the default title; ChangeTradeType
 * switches to the paired page type. createReq and createJyRefreshReq send requests, setData fills
 * each outgoing Req by its action, and getData and doDealAfterGetData route replies back into
 * fields and views. GoToTradeInfo validates the entry and copies it into pEntrustStruct; a later
 * action 178 request, sent by createReq once m_bDataPrepared is true, writes that copy into the
 * request and clears it.
 */
package com.zalravel.android.simple.layout.GjscStyleHq;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztEntrustSanBanStruct;

/**
 * Adds counterparty fields to the inherited buy/sell page: an agreed sequence number, a
 * counterparty seat, a counterparty shareholder and a pickable list of counterparty orders. Which
 * of these fields exist depends on the page type and on m_sPriceType.
 */
public class GjscTradeSanBan extends GjscJYBuyOrSell{
	/**
	 * Grid parsed from the action 5171 reply. Row 0 is never offered as a choice, so picker index
	 * i always maps to row i + 1. The grid is null until a reply arrives and again after a clear.
	 */
	protected String[][] 	m_aYxdList;
	
	/**
	 * The next three edit fields are null unless onInit created them for this page type. Null
	 * checks elsewhere depend on that.
	 */
	public tztEditText 		m_YdxhEdit;
	public tztEditText 		m_DsxwEdit;
	public tztEditText		m_HBQREdit;
	
	/**
	 * Non-null only when AddYiXiangDanView ran and found its layout. createReq sends the
	 * order-list query 5171 only when this is set.
	 */
	public TextView 		m_YxdSpinner;
	
	public LinearLayout 	m_YdxhLayout;
	public LinearLayout 	m_DsxwLayout;
	public LinearLayout		m_YxdLayout;
	public LinearLayout     m_HBQRLayout;
	
	/**
	 * Filled from launch params, from a picked list row, or from the edit field just before the
	 * order is checked; cleared on code change.
	 */
	public String			m_sYDXH;//约定序号
	public String			m_sDSXW;//对手席位
	public String			m_sHBQR;//对方股东
	
	/**
	 * Holds one order snapshot. setTradeEntrustStruct fills it and setEntrust reads it and then
	 * sets it to null, so each send needs a new snapshot.
	 */
	public TztEntrustSanBanStruct pEntrustStruct;
	/**
	 * Maps each pair of paired page types to one price-type letter before the inherited setup
	 * continues. Any other page type keeps whatever m_sPriceType the superclass set. The letters
	 * "c" and "d" later switch on the counterparty fields, the order-list query and the extra
	 * entrust fields.
	 */
	public GjscTradeSanBan(Activity context, View v, int nPageType,
			CRect rect) {
		super(context, v, nPageType, rect);
		switch (pageInfo.m_nPageType)
		{
		case 3005:
		case 3006:
			m_sPriceType = "a";
			break;
		case 3007:
		case 3008:
			m_sPriceType = "b";
			break;
		case 3009:
		case 3010:
			m_sPriceType = "c";
			break;
		case 13016:
		case 13017:
			m_sPriceType = "d";
			break;
		}
		// Starts the periodic quote refresh once the page type and price type are known.
		StartRefreshStock();
	}
	@Override
	public void getStockFromParam(){
		super.getStockFromParam();
		m_sDSXW = Pub.GetParam("PARAM_STOCKOppseatNo", true);
		m_sYDXH = Pub.GetParam("PARAM_STOCKConferNo", true);
	}
	@Override
    public void createJyRefreshReq(boolean IsBg)
	{
		// createReq sets m_bHaveSending, so once a normal request has gone out, periodic refreshes
		// stop here.
		if( m_bHaveSending ) return;
		
		Req j = null;
        switch (this.pageInfo.m_nPageType)
        {
        // Buy-side group: same refresh as the sell group below, but with action 150 instead of
        // 151. The refresh runs only while no order is pending (m_bDataPrepared false) and a stock
        // code is present.
        case 3005:
        case 3007:
        case 3009:
        case 13016:	
        	if(!m_bDataPrepared)
			{
				if( !Pub.IsStringEmpty(m_StockCode) )
				{
					
					// In the independent-quote configuration the refresh uses action 33 instead.
					// It is tagged "refresh33" and is forced into the background, whatever the
					// caller passed.
					if (Rc.cfg.IsDuliHqQuanShang())
						{
							j = new Req(33, 0, this);
							j.m_PrivateData = "refresh33";
							IsBg = true;
						}
					else
						j = new Req(150, 1, this);
					// A refresh that fails is not retried; the next timer tick sends a fresh one.
					j.IsRetry = false;
				}
			}
        	break;
        case 3006:
        case 3008:
        case 3010:
        case 13017:	
        	if(!m_bDataPrepared)
			{
				if( !Pub.IsStringEmpty(m_StockCode) )
				{
					
					if (Rc.cfg.IsDuliHqQuanShang())
						{
							j = new Req(33, 0, this);
							j.m_PrivateData = "refresh33";
							IsBg = true;
						}
					else
						j = new Req(151, 1, this);
					j.IsRetry = false;
				}
			}
        	break;
        default:
        	break;
        }
		if(j!=null)
		{
			j.IsBg = IsBg;
			j.sendData();
		}
	}
	@Override
	protected void onInitChildLayoutBg()
	{
		// Only the house trade style tints the extra field rows. Each row is checked for null
		// because only some page types create it.
		super.onInitChildLayoutBg();
		if (record.IsHuaTaiStyleTrade())
		{
			if (null != m_YdxhLayout)
				m_YdxhLayout.setBackgroundColor(nEditLayoutColor);
			if (null != m_DsxwLayout)
				m_DsxwLayout.setBackgroundColor(nEditLayoutColor);
			if (null != m_HBQRLayout)
				m_HBQRLayout.setBackgroundColor(nEditLayoutColor);
			if (null != m_YxdLayout)
				m_YxdLayout.setBackgroundColor(nEditLayoutColor);
		}
	}
    /**
     * Column positions inside m_aYxdList rows, taken from the 5171 reply. They stay -1 until a
     * reply has supplied them.
     */
    int yyhindex = -1;
    int xwhindex = -1;
    
    int sbPriceIndex =-1;
    int sbslIndex = -1;
    
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url){
		switch (nAction){
		case 941:
			return;
		case 928:
			m_nSelectIndex3 = nKeyCode;
			setYxd(m_nSelectIndex3);
			break;
		default:
			super.DealDialogAction(nAction, nKeyCode, url);
		}
	}
	@Override
	public boolean ClearTradeData(int Type,final int nErrorNo, final int nAction)
	{
		boolean bol = super.ClearTradeData(Type,nErrorNo,nAction);
		if(bol)
		{
			Rc.m_pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					m_nSelectIndex3 = 0;
					m_aYxdList = null;
					m_sYDXH = "";
					m_sDSXW = "";
					if (null != m_YdxhEdit)
						m_YdxhEdit.setText(m_sYDXH);
					if (null != m_DsxwEdit)
						m_DsxwEdit.setText(m_sDSXW);
					if( null != m_YxdSpinner) {
						// An empty text plus a hint and the unselected colour mark the order
						// picker as reset.
						m_YxdSpinner.setHint(" 点击选择意向单");
						m_YxdSpinner.setTextColor(_nCustomSpinnerColor);
					}
				}
			});
		}
		return bol;
	}
	@Override
	public void ClearCodeInfo()
	{
		super.ClearCodeInfo();
		m_nSelectIndex3 = 0;
		m_aYxdList = null;
		m_sYDXH = "";
		m_sDSXW = "";
		if (null != m_YdxhEdit)
			m_YdxhEdit.setText(m_sYDXH);
		if (null != m_DsxwEdit)
			m_DsxwEdit.setText(m_sDSXW);
		if( null != m_YxdSpinner) {
			m_YxdSpinner.setHint(" 点击选择意向单");
			m_YxdSpinner.setTextColor(_nCustomSpinnerColor);
		}
	}
	/**
	 * Copies one parsed order row into the picker label and the two counterparty fields. The check
	 * needs selindex + 1 < length because row 0 is skipped: with 3 rows, indexes 0 and 1 are
	 * accepted (rows 1 and 2) and index 2 is ignored. The picker label shows price(quantity) from
	 * the columns named by sbPriceIndex and sbslIndex.
	 */
	public void setYxd(int selindex)
	{
		if(m_aYxdList != null && m_aYxdList.length > selindex + 1 && selindex >= 0){
			if(m_YxdSpinner != null)
			{
				m_YxdSpinner.setText(m_aYxdList[selindex+1][sbPriceIndex] + "(" + m_aYxdList[selindex+1][sbslIndex] + ")");
				m_YxdSpinner.setTextColor(_nCustomSpinnerSelColor);
			}
			m_sYDXH = m_aYxdList[selindex+1][yyhindex];
			m_sDSXW = m_aYxdList[selindex+1][xwhindex];
			// These edit fields are not null-checked here. The picker exists only on pages where
			// onInit also created them.
			m_YdxhEdit.setText(m_sYDXH);
			m_DsxwEdit.setText(m_sDSXW);
		}
	}
	public void AddStockCodeSelImage(final String SelImageName){
		// Only the page types listed show the code-picker image. Type 3010 shows it only when the
		// web-order mode (IsSanBanQueRen_WebYiXianDan) is off, and every other type returns
		// without setting a listener.
		switch (this.pageInfo.m_nPageType){
		case 2104:
		case 2152:
		case 3006:
		case 3008:
		case 4633:
		case 4635:
		case 4637:
		case 12319:
		case 13017:
			break;
		case 3010:
			if (!Rc.cfg.pTradeAttrSet.IsSanBanQueRen_WebYiXianDan())
				break;
			return;
		default:
			return;
		}
		// Config 2800 gets no right-hand image, but the click listener below is still set.
		if(Rc.cfg.QuanShangID != 2800)
			m_stockcodeEditText.SetAddRightImg(getResources().getDrawable(
					Pub.getDrawabelID(Rc.m_pActivity, SelImageName)), true);
		m_stockcodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener(){
			@Override
			public void OnClickRightImage()
			{					
				// The fast-double-click check stops one tap from sending two 5173 queries.
				if (!m_stockcodeEditText.isFastDoubleClick())
				{
				    Req j = new Req(5173, 1, m_pLayoutBase);
			    	j.IsBg = false;
			    	j.sendData();
				}
			}
			
			@Override
			public void OnClickLeftImage() {
			}
		});
	}
	@Override
	protected  void TypesoftransferLayout()
	{
		// The transfer-type row appears only for configs 1200, 2100 and 2103 on page types 3005
		// and 3006, and for config 2303 on any page type except 13016 and 13017.
		// doDealAfterGetData uses the same rules to decide when to request action 5124, which
		// fills this row.
		switch (Rc.cfg.QuanShangID) {
		case 1200:
		case 2100:
		case 2103:
			if (pageInfo.m_nPageType != 3005
					&& pageInfo.m_nPageType != 3006)
				return;
			break;
		case 2303:
			if (pageInfo.m_nPageType == 13016
					|| pageInfo.m_nPageType == 13017)
				return;
			break;
		default:
			return;
		}
		// The lookups need pLinearLayout already inflated, which onInit does before calling this.
		m_typesoftransferLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_transfertype"));
		m_typesoftransferLayout.setVisibility(View.VISIBLE);
		m_typesoftransferTextView = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_edit_transfertype"));
	}
	@Override
	protected void addSanBanView(){
		// Page types 3009 and 3010 add the order-picker row (if it exists) and then fall through,
		// so they also get the sequence number and seat rows added for 4636 and 4637.
		switch (this.pageInfo.m_nPageType){
		case 3009:
		case 3010:
			if(null != m_YxdLayout){
				this.addView(m_YxdLayout);
				this.addView(AddSplitLayout(nEditLayoutColor));
			}
		//显示约定序号和对手席位
		case 4636:
		case 4637:
			this.addView(m_YdxhLayout);
			this.addView(AddSplitLayout(nEditLayoutColor));
			this.addView(m_DsxwLayout);
			this.addView(AddSplitLayout(nEditLayoutColor));
			// Config 1602 gets row tint, a 10 dp side padding and a 7 dp left margin on the
			// sequence field. The 13016/13017 branch repeats this for its third row.
			if (Rc.cfg.QuanShangID == 1602)
			{
				m_YdxhLayout.setBackgroundColor(nEditLayoutColor);
				m_DsxwLayout.setBackgroundColor(nEditLayoutColor);
				int nEditPaddingLeft = record.Dip2Pix(10);
				int nEditPaddingRight = record.Dip2Pix(10);
				m_YdxhLayout.setPadding(nEditPaddingLeft, 0, nEditPaddingRight, 0);
				m_DsxwLayout.setPadding(nEditPaddingLeft, 0, nEditPaddingRight, 0);
				LinearLayout.LayoutParams pLayoutParam = (LinearLayout.LayoutParams)m_YdxhEdit.getLayoutParams();
				pLayoutParam.leftMargin = record.Dip2Pix(7);
				m_YdxhEdit.setLayoutParams(pLayoutParam);
			}
			break;
			// Same rows as above plus the counterparty-shareholder row, without the order picker.
			case 13016:
			case 13017:
				this.addView(m_YdxhLayout);
				this.addView(AddSplitLayout(nEditLayoutColor));
				this.addView(m_DsxwLayout);
				this.addView(AddSplitLayout(nEditLayoutColor));
				this.addView(m_HBQRLayout);
				this.addView(AddSplitLayout(nEditLayoutColor));
				if (Rc.cfg.QuanShangID == 1602)
				{
					m_YdxhLayout.setBackgroundColor(nEditLayoutColor);
					m_DsxwLayout.setBackgroundColor(nEditLayoutColor);
					m_HBQRLayout.setBackgroundColor(nEditLayoutColor);
					int nEditPaddingLeft = record.Dip2Pix(10);
					int nEditPaddingRight = record.Dip2Pix(10);
					m_YdxhLayout.setPadding(nEditPaddingLeft, 0, nEditPaddingRight, 0);
					m_DsxwLayout.setPadding(nEditPaddingLeft, 0, nEditPaddingRight, 0);
					m_HBQRLayout.setPadding(nEditPaddingLeft, 0, nEditPaddingRight, 0);
					LinearLayout.LayoutParams pLayoutParam = (LinearLayout.LayoutParams)m_YdxhEdit.getLayoutParams();
					pLayoutParam.leftMargin = record.Dip2Pix(7);
					m_YdxhEdit.setLayoutParams(pLayoutParam);
				}
				break;
		}
	}
	@Override
	public void GoToTradeInfo()
	{

		// Reads price and volume from the edit fields first, so every check below sees what is
		// currently typed.
		setPriceValue(m_priceEditText.getText().toString(),"GoToTradeInfo");
		m_Volume = m_countEditText.getText().toString();
		// The order goes ahead only if the code on screen is the one the last quote reply
		// confirmed (m_SuccStockCode). Otherwise the generic prompt to enter code, price and
		// quantity is shown.
		if(!Pub.IsStringEmpty(m_SuccStockCode) && m_SuccStockCode.equals( m_StockCode))
		{
			if(m_aAccountList == null || m_aAccountList.length < 1)
				startDialog(941, record.m_sDialogTitle, "尚未添加股东账号", 3);
			else
			{

				if(!Pub.IsNumber(m_StockCode))
					startDialog(941, record.m_sDialogTitle, "请输入股票代码", 3);
				else if(!Pub.IsFloatFormat(m_Price, true))
					startDialog(941, record.m_sDialogTitle, "价格错误，请重新输入", 3);
				else if(!Pub.IsIntFormat(m_Volume, true))
					startDialog(941, record.m_sDialogTitle, "数量错误，请重新输入", 3);
				else
				{
					// 13016 and 13017 first require the counterparty shareholder and then fall
					// through into the 3009/3010 checks. So those types need all three
					// counterparty fields, while 3009 and 3010 need only the sequence number and
					// the seat. An empty field shows a message and stops.
					switch(this.pageInfo.m_nPageType)
					{
					case 13016:
					case 13017:
						m_sHBQR = m_HBQREdit.getText().toString();
						if(m_sHBQR.equals(""))
						{
							startDialog(941, "提示信息","对方股东错误，请重新输入", 3);
							return ;
						}
					case 3009:
					case 3010:
						m_sYDXH = m_YdxhEdit.getText().toString();
						m_sDSXW = m_DsxwEdit.getText().toString();
						if(m_sYDXH.equals(""))
						{
							startDialog(941, record.m_sDialogTitle, "约定序号错误，请重新输入", 3);
							return ;
						}
						
						if(m_sDSXW.equals(""))
						{
							startDialog(941, record.m_sDialogTitle, "对手席位错误，请重新输入", 3);
							return ;
						}
						break;
					}
					// Builds the confirmation text from the selected account (column 0 of its row)
					// and the checked values. Page types with counterparty fields append them
					// below.
					record.CloseSysKeyBoard();
					String msg = "委托账号：" + m_aAccountList[m_nSelectIndex1][0] +
							"\r\n股票代码：" + m_StockCode +
							"\r\n股票名称：" + m_sStockName +
							"\r\n委托价格：" + m_Price +
							"\r\n委托数量：" + m_Volume;
					switch(this.pageInfo.m_nPageType)
					{
					case 3009:
					case 3010:
						msg += "\r\n约定序号：" + m_sYDXH + 
						"\r\n对手席位：" + m_sDSXW;
						break;
					case 13016:
					case 13017:
						// Here the sequence and seat lines are added only for visible fields, and
						// the text is read straight from the views.
						if(m_YdxhEdit != null && m_YdxhEdit.getVisibility() == View.VISIBLE)
							msg +="\r\n约定序号:" + m_YdxhEdit.getText().toString();
						if(m_DsxwEdit != null && m_DsxwEdit.getVisibility() == View.VISIBLE)
							msg +="\r\n对手席位:" + m_DsxwEdit.getText().toString();

						msg +="\r\n对方股东:" + m_sHBQR;
						break;
					}
					msg += "\r\n\r\n是否同意发出该笔委托?\r\n";
					// Takes the snapshot before any dialog opens, so edits made while a dialog is
					// showing do not change what is sent.
					setTradeEntrustStruct();

					// For direction 0, m_sLeadStr picks the dialog: -1 shows only the m_sChiCangL
					// message with no order text; 0 appends that message as a risk notice and uses
					// the page type as the dialog action; any other value opens dialog 2103.
					// Direction 1 opens 2104. Any other direction opens no dialog.
					if (m_nDirection == 0)
					{
						if (m_sLeadStr == -1)
							startDialog(941, "", m_sChiCangL, 3);
						else if (m_sLeadStr == 0)
						{
							msg +="\r\n" + m_sChiCangL;
							startDialog(pageInfo.m_nPageType, "风险提示", msg, 0);
						}
						else
							startDialog(2103, "", msg, 0);
					}
					else if (m_nDirection == 1)
						startDialog(2104, "", msg, 0);

				}
			}
		
		}
		else
		{
			startDialog(941, record.m_sDialogTitle, "您好，请输入代码、价格及数量等信息。", 3);
		}
	}
	@Override
	public void setTradeEntrustStruct()
	{
		// Any exception while filling (for example an account index out of range) is logged, and
		// the snapshot is replaced with a fresh struct. setEntrust checks that struct with
		// isEntrustStructEmpty.
		pEntrustStruct = new TztEntrustSanBanStruct();
		try{
			String accountType = m_aAccountList[m_nSelectIndex1][1];
			// Three known account labels become the codes SHACCOUNT, SZACCOUNT and SBACCOUNT. Any
			// other label is sent as the label text itself.
			if(m_aAccountList[m_nSelectIndex1][1].equals("上海A"))
				accountType="SHACCOUNT";
			else if(m_aAccountList[m_nSelectIndex1][1].equals("深圳A"))
				accountType="SZACCOUNT";
			else if(m_aAccountList[m_nSelectIndex1][1].equals("三板A"))
				accountType="SBACCOUNT";
			pEntrustStruct.setWTAccountType(accountType);
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setStockCode(m_StockCode);
			pEntrustStruct.setPrice(m_Price);
			pEntrustStruct.setVolume(m_Volume);
			String nDirection = "";
			// Counter type 2 takes a numeric direction code per page type, for example 3009 and
			// 13016 both give "59". A page type not listed leaves an empty string. Other counter
			// types send "B" when m_nDirection is 0 and "S" otherwise.
			if (Rc.cfg.m_nGuiTaiType == 2)
			{
				switch (pageInfo.m_nPageType){
					case 3005:
						nDirection = "1";
						break;
					case 3006:
						nDirection = "2";
						break;
					case 3007:
						nDirection = "57";
						break;
					case 3008:
						nDirection = "58";
						break;
					case 3009:
					case 13016:
						nDirection = "59";
						break;
					case 3010:
					case 13017:
						nDirection = "60";
						break;
				}
			} else {
				nDirection = (m_nDirection == 0) ? "B" : "S";
			}
			pEntrustStruct.setDirection(nDirection);
			pEntrustStruct.setPriceType(m_sPriceType);
			pEntrustStruct.setStockAccount(m_aAccountList[m_nSelectIndex1][0]);
			// The counterparty values are always stored, but setEntrust sends them only for price
			// types "c" and "d".
			pEntrustStruct.setOPPOSEATNO(m_sDSXW);
			pEntrustStruct.setCONFERNUM(m_sYDXH);
			pEntrustStruct.setCONFERNO(m_sYDXH);
			pEntrustStruct.setOppclientno(m_sHBQR);
		}catch(Exception e){
			pEntrustStruct = new TztEntrustSanBanStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	@Override
	public void createReq(boolean IsBg){
		// Setting this first makes createJyRefreshReq skip the timed refresh from now on.
		m_bHaveSending = true;
		// A background call returns at once while an order is pending, so a timer tick never
		// triggers the order send.
		if(IsBg && m_bDataPrepared) return;
		Req j = null;
		switch(this.pageInfo.m_nPageType){
			case 3005:
			case 3007:
			case 3009:
			case 13016:
				// When no order is pending, this loads page data instead of sending an order. It
				// builds the views first if they are missing, then uses one of three quote
				// actions: 150 when the price drives the quantity, 33 once when a query-more or
				// account-param flag is set (both flags are reset so the next call uses 5061), and
				// 5061 otherwise.
				if( !m_bDataPrepared ){
					if(m_AccountLayout == null)
						onInit();
					if( !Pub.IsStringEmpty(m_StockCode)&&m_StockCode.length() == m_nStockReqLength){						
						if( m_bIsPriceToChangeCount && m_priceEditText != null )
							j = new Req(150, 1, this);
						else if (m_bIsQueryMore || m_bHaveWtAccountParam)
						{
							m_bIsQueryMore = false;
							m_bHaveWtAccountParam = false;
							j = new Req(33 , 0, this);
						}
							
						else
							j = new Req(5061 , 1, this);	
						if(j!=null){
							j.IsBg = IsBg;
							j.sendData();
						}
						
						// The counterparty-order list (5171) is also requested when the picker
						// exists and the price type is "c" or "d". Fund data (116) is also
						// requested on counter type 2.
						if (m_YxdSpinner != null && (m_sPriceType.equals("c")||m_sPriceType.equals("d")))
						{
							j = new Req(5171, 1, this);
							if(j!=null){
								j.IsBg = IsBg;
								j.sendData();
							}
						}
						if (Rc.cfg.m_nGuiTaiType == 2)
						{
							j = new Req(116, 1, this);
							if(j!=null){
								j.IsBg = IsBg;
								j.sendData();
							}
						}
					}else
						createReqWithoutLink();
					return;
				}
				// With m_bDataPrepared true, the call sends the order itself (action 178), not
				// retried, so a failed order is never sent twice by the retry logic.
				j = new Req(178,1,this);
				j.IsRetry= false;
				break;
			// Sell-side group: same flow as above, using action 151 instead of 150.
			case 3006:
			case 3008:
			case 3010:
			case 13017:
				if( !m_bDataPrepared ){
					if(m_AccountLayout == null)
						onInit();
					if( !Pub.IsStringEmpty(m_StockCode)&&m_StockCode.length() == m_nStockReqLength){						
						if( m_bIsPriceToChangeCount && m_priceEditText != null )
							j = new Req(151, 1, this);
						else if (m_bIsQueryMore || m_bHaveWtAccountParam)
						{
							m_bIsQueryMore = false;
							m_bHaveWtAccountParam = false;
							j = new Req(33 , 0, this);
						}
							
						else
							j = new Req(5061 , 1, this);	
						if(j!=null){
							j.IsBg = IsBg;
							j.sendData();
						}
						
						if (m_YxdSpinner != null && (m_sPriceType.equals("c")||m_sPriceType.equals("d")))
						{
							j = new Req(5171, 1, this);
							if(j!=null){
								j.IsBg = IsBg;
								j.sendData();
							}
						}
						if (Rc.cfg.m_nGuiTaiType == 2)
						{
							j = new Req(116, 1, this);
							if(j!=null){
								j.IsBg = IsBg;
								j.sendData();
							}
						}
					}else
						createReqWithoutLink();
					return;
				}
				j = new Req(178,1,this);
				j.IsRetry= false;
				break;
			default:
				return;
		}
		if(j!=null){
			j.IsBg = IsBg;
			j.sendData();
		}

	}

	@Override
	public byte[] setData(Req j) throws Exception{
		// Fills an outgoing Req by action. setData for 178 clears m_bDataPrepared first, so later
		// calls go back to loading data until another order is prepared.
		switch(j.action){
			case 116:
				return setQuery(j);
			case 150:
			case 151:
				// Config 2500 also sends the price-type letter with the quote request.
				if (Rc.cfg.QuanShangID == 2500)
					j.SetString("PriceType", m_sPriceType);
				return super.setData(j);
			case 178:
				m_bDataPrepared=false;
				return setEntrust(j);	
			case 5124:
				return setCodeQuery(j);	
			case 5171://意向单查询
				return setQueryXiWeiHao(j);
			default:
				return super.setData(j);
		}
	}
	@Override
	public synchronized void getData(Req j) throws Exception {
		switch(j.action){
			case 116:
				getQueryfunds(j);
				break;
			case 178:
				getEntrust(j);
				// Reports the order reply as an analytics event keyed by page type.
				Rc.cfg.ActionWithTCAgentEvent(-1, pageInfo.m_nPageType, j);
				break;
			case 5124:
				getCodeQuery(j);
				break;
			case 5171://意向单查询
				getQueryXiWeiHao(j);
				break;
			default:
				super.getData(j);
				return ;
		}
		dealAfterGetData(j);
		try{
			initData();
		}catch(Exception e)
		{
			TztLog.i("","initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}
	/**
	 * Fills the counterparty-order query for the current stock and fund account, asking for up to
	 * 999 rows from position 0. A failure while filling is logged and the partly filled request is
	 * still returned.
	 */
	public byte[] setQueryXiWeiHao(Req j)throws Exception
	{
		try {
			j.addFunction();
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "999");
			j.SetString("StockCode", m_StockCode);
			j.SetString("CellIndex", "1");
			j.SetString("CustGroup", "39");
			j.SetString("BANKINDENT", "GSYH");
			j.SetString("tokentype", "0");
			j.SetString("FundAccount", Rc.curAccount.account);
			j.SetString("Account", Rc.curAccount.account);
 			// On counter type 2 with config 3400 only, a direction is added: page 3010 sends "57"
 			// and page 3009 sends "58". The else belongs to the inner if, so other page types add
 			// nothing.
 			if (Rc.cfg.m_nGuiTaiType == 2
					&& Rc.cfg.QuanShangID == 3400)
				if(pageInfo.m_nPageType == 3010)
					j.SetString("direction", "57");
				else if(pageInfo.m_nPageType == 3009)
					j.SetString("direction", "58");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
	 * Reads the row count and the column positions from the reply. If the sequence or seat column
	 * is missing (-1), it returns before touching the stored values. Otherwise it parses the grid
	 * and fills the two fields from row 1 whenever there is a usable data row.
	 */
	public boolean getQueryXiWeiHao(Req j)throws Exception
	{
		int num = j.Ans.GetInt("MaxCount");
		if(num > 0)
		{

			yyhindex = j.Ans.GetInt("ydhIndex",-1);
			xwhindex = j.Ans.GetInt("xwIndex",-1);
			sbPriceIndex = j.Ans.GetInt("sbPriceIndex", -1);
			sbslIndex = j.Ans.GetInt("sbslIndex", -1);
			if(yyhindex < 0 || xwhindex < 0 )
				return true;
			m_sYDXH = "";
			m_sDSXW = "";
			String tempString = j.Ans.GetString("Grid");
			if(tempString != null)
			{
				m_aYxdList = Req.parseDealInfo(tempString, num);
				m_nSelectIndex3 = 0;
				// Fills the fields only when row 1 exists and the grid is more than a single
				// one-cell row followed by one row. For example, 3 rows always qualify; 2 rows
				// qualify only if row 0 has more than one column.
				if(m_aYxdList.length >1 && (m_aYxdList.length > 2 || m_aYxdList[0].length > 1)){
					m_sYDXH = m_aYxdList[1][yyhindex];
					m_sDSXW = m_aYxdList[1][xwhindex];
				}
			}
		}
		return true;
	}	
	@Override
	protected byte[] setEntrust(Req j)throws Exception {
		// Sends nothing if GoToTradeInfo never filled a snapshot or if the filling failed.
		if(pEntrustStruct == null || pEntrustStruct.isEntrustStructEmpty() )return null;
		try{
			j.addFunction();
			j.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
			j.SetString("WTAccount", pEntrustStruct.getWTAccount());
			j.SetString("StockCode", pEntrustStruct.getStockCode());
			j.SetString("Price", pEntrustStruct.getPrice());
			j.SetString("Volume", pEntrustStruct.getVolume());
			j.SetString("Direction", pEntrustStruct.getDirection());
			j.SetString("StockAccount", pEntrustStruct.getStockAccount());
			j.SetString("PRICETYPE", pEntrustStruct.getPriceType());
			// Counterparty seat and agreement fields go out only for price types "c" and "d"; the
			// counterparty client number goes out only for "d".
			if(pEntrustStruct.getPriceType().equals("c")||pEntrustStruct.getPriceType().equals("d")){
				j.SetString("OPPOSEATNO", pEntrustStruct.getOPPOSEATNO());
				j.SetString("CONFERNUM", pEntrustStruct.getCONFERNUM());
				j.SetString("CONFERNO", pEntrustStruct.getCONFERNO());
			}
			if(pEntrustStruct.getPriceType().equals("d")){
				j.SetString("oppclientno", pEntrustStruct.getOppclientno());
			}
		} catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		// Clearing the snapshot here means a repeated 178 send carries no order unless
		// GoToTradeInfo runs again.
		pEntrustStruct = null;
		return null;
		
		
	}
	
	@Override
	public void ChangeTradeType(){
		super.ChangeTradeType();
		int m_nPageType=0;
		// Each page type is paired with its opposite side, for example 3009 with 3010 and 13016
		// with 13017. Unpaired types return before any page switch.
		switch (this.pageInfo.m_nPageType){
			case 3005:
				m_nPageType = 3006;
				break;
			case 3006:
				m_nPageType = 3005;
				break;
			case 3007:
				m_nPageType = 3008;
				break;
			case 3008:
				m_nPageType = 3007;
				break;
			case 3009:
				m_nPageType = 3010;
				break;
			case 3010:
				m_nPageType = 3009;
				break;
			case 13016:
				m_nPageType = 13017;
				break;
			case 13017:
				m_nPageType = 13016;
				break;
			default:
				return;
		}
		// A phone swaps the whole page; a pad asks its group view to switch the trade panel in
		// place.
		if( Rc.cfg.IsPhone )
			ChangePage(m_nPageType, false);
		else
			((PadViewGroup)record.getViewGroup(m_pView)).SetTradeActivity(m_nPageType);
	}
	@Override
	public void setTitle() {
		// The title comes from, in order: the page's own title, then the PARAM_TITLE param, then
		// the per-type defaults below.
		if (Pub.IsStringEmpty(pageInfo.m_sTitle))
			pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle) )
		{
			switch (pageInfo.m_nPageType)
			{
			case 3005:
				// Configs in 1600–1699, 2100, 1200, 2103, 3500 and the general edition get the
				// limit-price wording; others get the intention wording.
				if ((Rc.cfg.QuanShangID >= 1600 && Rc.cfg.QuanShangID < 1700)
					|| Rc.cfg.QuanShangID == 2100
					|| Rc.cfg.QuanShangID == 1200
					|| Rc.cfg.QuanShangID == 2103
					|| Rc.cfg.QuanShangID == 3500
					|| Rc.cfg.pPageAttrSet.bIsGeneralEdition())
					pageInfo.m_sTitle = "限价买入";
				else 
					pageInfo.m_sTitle = "意向买入";
				break;
			case 3006:
				if ((Rc.cfg.QuanShangID >= 1600 && Rc.cfg.QuanShangID < 1700)
						|| Rc.cfg.QuanShangID == 2100
						|| Rc.cfg.QuanShangID == 1200
						|| Rc.cfg.QuanShangID == 2103
						|| Rc.cfg.QuanShangID == 3500
						|| Rc.cfg.pPageAttrSet.bIsGeneralEdition())
					pageInfo.m_sTitle = "限价卖出";
				else 
					pageInfo.m_sTitle = "意向卖出";
				break;
			case 3007:
				pageInfo.m_sTitle = "定价买入";
				break;
			case 3008:
				pageInfo.m_sTitle = "定价卖出";
				break;
			case 3009:
				if(Rc.cfg.QuanShangID == 3500
						|| Rc.cfg.pPageAttrSet.bIsGeneralEdition())
					pageInfo.m_sTitle = "成交确认买入";
				else
					pageInfo.m_sTitle = "确认买入";
				break;
			case 3010:
				if(Rc.cfg.QuanShangID == 3500
						|| Rc.cfg.pPageAttrSet.bIsGeneralEdition())
					pageInfo.m_sTitle = "成交确认卖出";
				else
					pageInfo.m_sTitle = "确认卖出";
				break;
			case 13016:
				pageInfo.m_sTitle = "互报成交确认买入";
				break;
			case 13017:
				pageInfo.m_sTitle = "互报成交确认卖出";
				break;
			}
		}
		setSelfTitle();
	}
	@Override
	protected void InitStockCanvas()
	{
		// Counterparty values are cleared on each stock-view reset, but only for the page types
		// that show those fields.
		super.InitStockCanvas();
		switch (pageInfo.m_nPageType)
		{
			case 3009:
			case 3010:
			case 4636:
			case 4637:
				m_sYDXH = "";
				m_sDSXW = "";
				break;
			case 13016:
			case 13017:
				m_sYDXH = "";
				m_sHBQR = "";
				m_sDSXW = "";
				break;
		}
	}
	@Override 
	public void doDealAfterGetData(Req j)
	{
		int nAction = j.action;
		// After a quote reply (150 or 151) for configs that show the transfer-type row, a
		// foreground follow-up 5124 is sent to fill that row. Background refreshes do not trigger
		// it.
		if (nAction == 150 || nAction == 151)
		{
			switch (Rc.cfg.QuanShangID) {
			case 1200:
			case 2100:
			case 2103:
				if (pageInfo.m_nPageType == 3005
						|| pageInfo.m_nPageType == 3006)
				{
	           		if (!j.IsBg)
	           		{
	           			Req re = new Req(5124, 1, this);
						re.IsBg = false;
						re.sendData();
	           		}
				}		
				break;
			case 2303:
				if (pageInfo.m_nPageType != 13016
						&& pageInfo.m_nPageType != 13017)
				{
	           		if (!j.IsBg)
	           		{
	           			Req re = new Req(5124, 1, this);
						re.IsBg = false;
						re.sendData();
	           		}
				}		
				break;
			}
		}
		// Replies 5124 and 116 update a single view and do not go on to the superclass handling.
		// All other actions do.
		if(nAction == 5124)
		{
			m_typesoftransferTextView.setText(m_typesoftransferValue);
		}
		else if (nAction == 116)
		{
			m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney, 2));
		}
		else 
		{
			// After an order reply, the counterparty fields are redrawn from the stored values. On
			// 3009 and 3010 the picker label shows the row chosen by m_nSelectIndex3, if the grid
			// has a usable data row.
			if(nAction == 178)	
			{
				switch (this.pageInfo.m_nPageType)
				{
					case 3009:
					case 3010:
						if(null != m_YxdSpinner&&m_aYxdList != null && m_aYxdList.length > 1 && (m_aYxdList.length > 2 || m_aYxdList[0].length > 1)){
							m_YxdSpinner.setText(m_aYxdList[m_nSelectIndex3 +1][sbPriceIndex] + "(" + m_aYxdList[m_nSelectIndex3 +1][sbslIndex] + ")");
						}
						m_YdxhEdit.setText(m_sYDXH);
						m_DsxwEdit.setText(m_sDSXW);
						break;
					case 4636:
					case 4637:
						m_YdxhEdit.setText(m_sYDXH);
						m_DsxwEdit.setText(m_sDSXW);
						break;
					case 13016:
					case 13017:
						m_YdxhEdit.setText(m_sYDXH);
						m_DsxwEdit.setText(m_sDSXW);
						m_HBQREdit.setText(m_sHBQR);
						break;
				}
			}
			super.doDealAfterGetData(j);
		}
	}
	@Override
	public int getCountPriceBtnBgResid(int nButtonIndex)
	{
		// Button index 0 is the price stepper and 1 the quantity stepper. In web-order mode on
		// 3009 and 3010 only the price stepper gets the disabled background, matching
		// AddPriceView, which sets no touch listener there. Unlisted page types return 0.
		int id = 0;
		switch (pageInfo.m_nPageType)
		{
			case 3005:
			case 3007:
			case 13016:
				id = Pub.getDrawabelID(getContext(), "tzt_arrowbuybg_hkstock");
				break;
			case 3006:
			case 3008:
			case 13017:
				id = Pub.getDrawabelID(getContext(), "tzt_arrowsellbg_hkstock");
				break;
			case 3009:
				if (Rc.cfg.pTradeAttrSet.IsSanBanQueRen_WebYiXianDan() && nButtonIndex == 0)
					id = Pub.getDrawabelID(getContext(), "tzt_arrowbg_hkstock_disenable");
				else 
					id = Pub.getDrawabelID(getContext(), "tzt_arrowbuybg_hkstock");
				break;
			case 3010:
				if (Rc.cfg.pTradeAttrSet.IsSanBanQueRen_WebYiXianDan() && nButtonIndex == 0)
					id = Pub.getDrawabelID(getContext(), "tzt_arrowbg_hkstock_disenable");
				else 
					id = Pub.getDrawabelID(getContext(), "tzt_arrowsellbg_hkstock");
				break;
		}
		return id;
	}
	@Override
	public void setToolBar() {
		// Tries the page's own toolbar config and falls back to the plain buy or sell bar when the
		// config is empty.
		String toolBar = "";
		String curToolBar = "";
		switch (this.pageInfo.m_nPageType )
		{
			case 3005:
			case 13016:
			case 3007:				
				toolBar = "tradesanbanbuybar";
				curToolBar = "tradebuybar";
				break;
			case 3006:
			case 13017:
			case 3008:
				toolBar = "tradesanbansellbar";
				curToolBar = "tradesellbar";
				break;
			case 3009:
				toolBar = "tradesanbanqrbuybar";
				curToolBar = "tradebuybar";
				break;
			case 3010:
				toolBar = "tradesanbanqrsellbar";
				curToolBar = "tradesellbar";
				break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(toolBar, 4));
		if(m_arrButton == null || m_arrButton.length <=0)
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(curToolBar, 4));
		setToolBar(m_btnConfimBackLayout, m_arrButton);
			
	}
	@Override
	public void onbtnClicked(Button hs){
		CloseSysKeyBoard();
		
		// In web-order mode on 3009 and 3010, three buttons act differently: 1108 forces a fresh
		// data load for the current code, 1111 does nothing, and 1112 only clears the quantity on
		// the UI thread. On other pages, and for all other buttons, the superclass handles the
		// click.
		switch(hs.m_nAcrion){
			case 1108:
				if (Rc.cfg.pTradeAttrSet.IsSanBanQueRen_WebYiXianDan() 
						&& (pageInfo.m_nPageType == 3009 || pageInfo.m_nPageType == 3010))
				{
					if (!Pub.IsStringEmpty(m_StockCode))
					{
						// Clearing the pending flag makes createReq load data again instead of
						// sending an order.
						m_bDataPrepared=false;
						createReq(false);
					}
				}
				else
				{
					super.onbtnClicked(hs);
				}
				break;
			case 1111:
				if (Rc.cfg.pTradeAttrSet.IsSanBanQueRen_WebYiXianDan() 
						&& (pageInfo.m_nPageType == 3009 || pageInfo.m_nPageType == 3010))
				{
					return;
				}
				super.onbtnClicked(hs);
				break;
			case 1112:
				if (Rc.cfg.pTradeAttrSet.IsSanBanQueRen_WebYiXianDan() 
						&& (pageInfo.m_nPageType == 3009 || pageInfo.m_nPageType == 3010))
				{
					Rc.m_pActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {	
							m_Volume = "";
							m_countEditText.setText(m_Volume);
						}
					});
					
				}
				else
				{
					super.onbtnClicked(hs);
				}
				break;
			default:
				super.onbtnClicked(hs);
				break;
		}

	}
	@Override
	public void SetTextChanged(final tztEditText edittext) {
		edittext.addTextChangedListener(new TextWatcher () {
			@Override
			public void afterTextChanged(Editable v) {	
			}
			@Override
			public void beforeTextChanged(CharSequence s,
					int start, int count,int after) {				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
				// A new query starts only when the typed code reaches exactly m_nStockReqLength
				// characters, differs from the current code and m_CanSearch is set. For example,
				// with length 6, typing the sixth digit of a new code clears old data, stores the
				// code, requests data and moves focus to the quantity field.
				if (edittext == m_stockcodeEditText) {
					String str = edittext.getText().toString();
					TztLog.e("SetTextChanged", "STOCK.str=" + str + ";m_sStockCode=" + m_StockCode);
					if(m_StockCode ==null)
						m_StockCode ="";
					if(str.length() == m_nStockReqLength&&
							!str.equals(m_StockCode) && edittext.hashCode() == m_stockcodeEditText.hashCode() && m_CanSearch) {
						ClearCodeInfo();
						m_StockCode = str;
						m_nSelectIndex1 = 0;
						m_bDataPrepared = false;
						Pub.SetParam("PARAM_STOCKCODE", m_StockCode);

						createReq(false);
						m_countEditText.setFocusable(true);
						m_countEditText.setFocusableInTouchMode(true);
						m_countEditText.requestFocus();
						// After a full code is accepted, the length filter is widened to 100 so a
						// code with a name appended can be shown.
						m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
						record.CloseSysKeyBoard();

						StartRefreshStock();
					}else if(str.length() < m_nStockReqLength){
						m_CanSearch = true;
						ClearCodeInfo();
					}
						
				}else if (edittext == m_countEditText) {//数量
					// Price and quantity edits both recompute the affordable amount.
					setCountCanUseMoney();
				} else if (edittext == m_priceEditText) {//价格
					setCountCanUseMoney();
				}
			}
		});
		super.SetTextChanged(edittext);
	}
	
	@Override
	public void setStockEditText(String flag){
		// Adds nothing; the inherited behaviour is kept.
		super.setStockEditText(flag);
	}
	@Override
	public void onInit()
	{
		// Rebuilds the whole form from the tzt_buyorsell_sanban layout. Each Add method finds its
		// views in pLinearLayout, so the inflate must come first. The sequence-number view is
		// created before the seat view because AddDuiFangXiWeiView writes into both edit fields.
		removeAllViews();
		setGravity(Gravity.CENTER_HORIZONTAL);
		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_buyorsell_sanban"), null);

    	pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth() - m_nBorderPadding*4, 
    			LinearLayout.LayoutParams.WRAP_CONTENT));

		int lineheight = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams upDown5Params =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, lineheight);

		LinearLayout.LayoutParams upDownValueParams =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, lineheight);
		upDownValueParams.weight = 2;

		AddStockCodeLayout();
		TypesoftransferLayout();
		
		///股东
		AddStockAccountLayout();
		AddPriceView();

		AddCountView();

		AddCoastMoneyView();
		addMoneyOrBuySellCountView(upDown5Params, upDownValueParams);
		AddChild5View(upDown5Params, upDownValueParams);
		// Sequence and seat fields appear for price types "c" and "d" and for page types 4636 and
		// 4637. The order picker is added only for "c" with the order-list option on.
		if(m_sPriceType.equals("c")||m_sPriceType.equals("d") || this.pageInfo.m_nPageType == 4636 || this.pageInfo.m_nPageType == 4637){
			//意向单
			if(m_sPriceType.equals("c") && Rc.cfg.pTradeAttrSet.IsSanBan_YiXiangDan())
				AddYiXiangDanView();

			//约定序号
			AddYueDingXuHaOView();
			
			//对手席位
			AddDuiFangXiWeiView();
			
		}
		// The counterparty-shareholder field appears for price type "d" and for 13016 and 13017.
		// GoToTradeInfo reads it without a null check on those page types.
		if(m_sPriceType.equals("d") || pageInfo.m_nPageType == 13016 || pageInfo.m_nPageType == 13017)
			//对方股东
			AddDuiFangGuDong();

		AddChild6View(upDown5Params, upDownValueParams);
		
		///五档显示
		LinearLayout.LayoutParams buySell5Params =
			new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, lineheight);
		buySell5Params.weight = 1;
		
		LinearLayout.LayoutParams layoutPriceParam=
            new LinearLayout.LayoutParams(record.Dip2Pix(45),lineheight);
		
		int nBuySellLayoutHeight = record.Dip2Pix(40);
		AddChild8View(upDown5Params, layoutPriceParam, buySell5Params, nBuySellLayoutHeight);
		AddChild9View(upDown5Params, layoutPriceParam, buySell5Params, nBuySellLayoutHeight);
		AddChild10View(upDown5Params, layoutPriceParam, buySell5Params, nBuySellLayoutHeight);
		AddChild11View(upDown5Params, layoutPriceParam, buySell5Params, nBuySellLayoutHeight);
		AddChild12View(upDown5Params, layoutPriceParam, buySell5Params, nBuySellLayoutHeight);
		//确定返回
		m_btnConfimBackLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_toolbar"));
		setToolBar();



		this.addView(pLinearLayout);
		// In web-order mode with price type "c", the code, price, sequence and seat fields are
		// read-only, because their values come from the selected order.
		if(m_sPriceType.equals("c") && Rc.cfg.pTradeAttrSet.IsSanBanQueRen_WebYiXianDan())
		{
			m_stockcodeEditText.setEnabled(false);
			m_priceEditText.setEnabled(false);
			m_YdxhEdit.setEnabled(false);
			m_DsxwEdit.setEnabled(false);
		}
		try
		{
			// Fills the quote, five-level and derived views from data already held, using empty
			// Req objects. Any failure is ignored so the form still shows.
			InitHq();
			doDealAfterGetDataWuDang(new Req());
			dealAfterGetData(new Req());
		}catch (Exception e) {
		}
	}
	
	@Override
	public void AddStockCodeLayout() {
		m_stockcodeEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_edit_stockcode"));
		m_stockcodeEditText.setLayoutBase(this,m_stockcodeEditText);
		setViewBorderStyle(m_stockcodeEditText);
		// A code already set at full length is shown but left unfocusable, so the keyboard does
		// not open right away. A tap restores focus (see the touch listener).
		if(!Pub.IsStringEmpty(m_StockCode)&&m_StockCode.length() == m_nStockReqLength){
			setStockEditText("AddStockCodeLayout");
			m_stockcodeEditText.clearFocus();
			m_stockcodeEditText.setFocusable(false);
			m_stockcodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		}
		m_stockcodeEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				boolean isFocusable = m_stockcodeEditText.isFocusable();
				m_stockcodeEditText.setFocusable(true);
				m_stockcodeEditText.requestFocus();
				m_stockcodeEditText.setFocusableInTouchMode(true);

				// When the field had not been focusable, the cursor is moved to the end of the
				// existing text.
				if( !isFocusable )
					m_stockcodeEditText.setSelection(m_stockcodeEditText.getText().toString().length());

				setStockEditText("m_stockcodeEditText.setOnTouchListener");
				// Returning false lets the edit field handle the touch normally after this.
				return false;
			}
		});
	    SetFocusChanged(m_stockcodeEditText);
	    SetTextChanged(m_stockcodeEditText);
	    m_stockcodeEditText.setCheckFastDoubleClick(true);
	    
	    AddStockCodeSelImage("tzt_edittext_dlgbg");
	}
	
	@Override
	public void AddStockAccountLayout() {
		m_AccountLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_account"));
		m_AccountTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_trade_widgetspinner_account"));
		m_AccountLayout.setOnClickListener(pAccountClickListener);

		m_AccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
		m_AccountTextView.setTextColor(_nCustomSpinnerColor);
	}
	
	@Override
	public void AddPriceView() {
		m_priceLayout=(LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_price"));
		m_priceLayout.setId(m_priceLayout.hashCode());

		m_LayoutPriceSub= (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_price_subprice"));
		m_LayoutPriceSub.setId(m_LayoutPriceSub.hashCode());
		m_btnPriceSub= (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_price_subprice_icon"));
		m_txtPriceSub= (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_price_subprice_step"));
		// In web-order mode on 3009 and 3010, the price step buttons get no touch listener, so
		// they do nothing.
		if (!Rc.cfg.pTradeAttrSet.IsSanBanQueRen_WebYiXianDan() 
				|| (pageInfo.m_nPageType != 3009 && pageInfo.m_nPageType != 3010))
		{
	        m_LayoutPriceSub.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Acts only on finger-up, and only while the price field is enabled. The touch
					// is always consumed.
					if(m_priceEditText.isEnabled() && event.getAction() == MotionEvent.ACTION_UP){
						m_priceEditText.requestFocus();
						doDownPrice();
					}
					return true;
				}
	        });
		}
        m_LayoutPriceSub.setBackgroundResource(getCountPriceBtnBgResid(0));


		m_priceEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_edit_price"));
		m_priceEditText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		SetFocusChanged(m_priceEditText);
		SetTextChanged(m_priceEditText);
		m_priceEditText.setLayoutBase(this,m_priceEditText);
		// Restores a price kept from before a rebuild.
		if( m_Price!=null && m_Price.length()>0 )
			setPriceEditText(m_Price,"AddPriceView");

		m_LayoutPriceAdd= (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_price_addprice"));
		m_LayoutPriceAdd.setId(m_LayoutPriceAdd.hashCode());
		m_btnPriceAdd= (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_price_addprice_icon"));
		m_txtPriceAdd= (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_price_addprice_step"));
		if (!Rc.cfg.pTradeAttrSet.IsSanBanQueRen_WebYiXianDan() 
				|| (pageInfo.m_nPageType != 3009 && pageInfo.m_nPageType != 3010))
		{
			m_LayoutPriceAdd.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(m_priceEditText.isEnabled() && event.getAction() == MotionEvent.ACTION_UP){
						m_priceEditText.requestFocus();
						doUpPrice();
					}
					return true;
				}
			});
		}
        m_LayoutPriceAdd.setBackgroundResource(getCountPriceBtnBgResid(0));
	}
	
	@Override
	public void AddCountView() {
		m_countLayout=(LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_count"));
		m_countLayout.setId(m_countLayout.hashCode());

		m_LayoutCountSub= (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_count_subcount"));
		m_LayoutCountSub.setId(m_LayoutCountSub.hashCode());
		m_btnCountSub= (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_count_subcount_icon"));
		m_txtCountSub= (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_count_subcount_step"));
        m_LayoutCountSub.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Quantity steppers are always active, unlike the price steppers, and follow the
				// same finger-up rule.
				if(m_countEditText.isEnabled() && event.getAction() == MotionEvent.ACTION_UP){
					m_countEditText.requestFocus();
					doDownCount();
				}
				return true;
			}
        });
        m_LayoutCountSub.setBackgroundResource(getCountPriceBtnBgResid(1));

		m_countEditText = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_edit_count"));
		m_countEditText.setId(m_countEditText.hashCode());
		m_countEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_countEditText.setLayoutBase(this,m_countEditText);
		m_countEditText.setTradeKeyBoard(true);
		// Restores a quantity kept from before a rebuild.
		if( m_Volume!=null && m_Volume.length()>0 )
			m_countEditText.setText(m_Volume);
		SetTextChanged(m_countEditText);
		m_LayoutCountAdd= (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_count_addcount"));
		m_LayoutCountAdd.setId(m_LayoutCountAdd.hashCode());
		m_btnCountAdd= (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_count_addcount_icon"));
		m_txtCountAdd= (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_count_addcount_step"));
        m_LayoutCountAdd.setOnTouchListener(new View.OnTouchListener(){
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

	}
	//意向单选择
	View.OnClickListener   pYxdClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Builds one label per data row, so a grid of 4 rows gives 3 items. The dialog returns
			// the picked index through DealDialogAction action 928, which setYxd turns into row
			// index + 1.
			if(!isFastDoubleClick()){
				if(m_aYxdList != null){
					String[] pArray = new String[m_aYxdList.length-1];
					for(int i =1;i < m_aYxdList.length;i++){
						pArray[i-1] =  m_aYxdList[i][sbPriceIndex] + "(" + m_aYxdList[i][sbslIndex] + ")";
					}
					new MyDialog(Rc.m_pActivity, m_pLayoutBase, 928, "选择意向单", pArray);
					resetDialog();
				}else{
					startDialog(941, "","查无意向单", 2);
					
				}
			}
		}
	};
	
	public void AddYiXiangDanView(){
		m_YxdLayout=(LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_yixiangdan"));
		// A layout without this row leaves m_YxdSpinner null, which turns off the order-list query
		// and picker updates elsewhere.
		if( m_YxdLayout==null )return;

		m_YxdLayout.setId(m_YxdLayout.hashCode());
		m_YxdSpinner = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_widgetspinner_yixiangdan"));
		m_YxdSpinner.setOnClickListener(pYxdClickListener);

		m_YxdSpinner.setBackgroundDrawable(Pub.SpinnerDefBg3);
		m_YxdLayout.setVisibility(View.VISIBLE);
	}
	
	public void AddYueDingXuHaOView(){
		m_YdxhLayout=(LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_yuedingxuhao"));
		m_YdxhLayout.setId(m_YdxhLayout.hashCode());
		m_YdxhEdit = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_edit_yuedingxuhao"));

		m_YdxhEdit.setLayoutBase(this,m_YdxhEdit);
		// Shows a sequence number already known, for example one from launch params.
		if( m_sYDXH!=null && m_sYDXH.length()>0 )
			m_YdxhEdit.setText(m_sYDXH);
		m_YdxhLayout.setVisibility(View.VISIBLE);
	}
	
	public void AddDuiFangXiWeiView(){
		m_DsxwLayout=(LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_duifangxiwei"));
		m_DsxwLayout.setId(m_DsxwLayout.hashCode());
		m_DsxwEdit = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_edit_duifangxiwei"));

		m_DsxwEdit.setLayoutBase(this,m_DsxwEdit);
		// Configs 2100 and 2103 read both values from one param split at the first "&": "123&456"
		// gives sequence "123" and seat "456". Without an "&", the current values are shown
		// unchanged.
		if (Rc.cfg.QuanShangID == 2100
			|| Rc.cfg.QuanShangID == 2103) {
			String str = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT1", true);
			if (str.indexOf("&") > -1) {
				m_sYDXH = str.substring(0, str.indexOf("&"));
				m_sDSXW = str.substring(str.indexOf("&") + 1, str.length());
			}
			m_DsxwEdit.setText(m_sDSXW);
			m_YdxhEdit.setText(m_sYDXH);
		}
		
		if( m_sDSXW!=null && m_sDSXW.length()>0 )
			m_DsxwEdit.setText(m_sDSXW);
		m_DsxwLayout.setVisibility(View.VISIBLE);
	}
	
	public void AddDuiFangGuDong(){
		m_HBQRLayout=(LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_duifanggudong"));
		m_HBQRLayout.setId(m_HBQRLayout.hashCode());
		m_HBQREdit = (tztEditText) pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_edit_duifanggudong"));

		// No start value is set; GoToTradeInfo reads this field when the order is checked.
		m_HBQREdit.setLayoutBase(this,m_HBQREdit);
		
		m_HBQRLayout.setVisibility(View.VISIBLE);
	}
	
	protected  void addMoneyOrBuySellCountView(LinearLayout.LayoutParams upDown5Params,LinearLayout.LayoutParams upDownValueParams){
		m_CanUseMoneyTextView  = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_zijin_yuemai_zijinlable"));
		m_CanUseMoneyValueView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_zijin_yuemai_zijinvalue"));
		// Sell-side page types hide the available-funds label and value. The block below leaves
		// them INVISIBLE, so they still keep their space in the layout.
		if(pageInfo.m_nPageType == 3008 || pageInfo.m_nPageType == 3006 || pageInfo.m_nPageType == 13017 || pageInfo.m_nPageType == 3010){
			m_CanUseMoneyTextView.setVisibility(View.GONE);
			m_CanUseMoneyValueView.setVisibility(View.GONE);
		}
		
		if(pageInfo.m_nPageType == 3008 ||  pageInfo.m_nPageType == 3010 || pageInfo.m_nPageType == 3006 || pageInfo.m_nPageType == 13017){
			m_CanUseMoneyTextView.setVisibility(View.INVISIBLE);
			m_CanUseMoneyValueView.setVisibility(View.INVISIBLE);
		}
		m_BuyOrSellCountTextView  = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_zijin_yuemai_yuemailable"));
		m_BuyOrSellCountValueView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_zijin_yuemai_yuemaivalue"));
		setLable();
	}
	
	@Override
	protected void AddChild5View(LinearLayout.LayoutParams upDown5Params,LinearLayout.LayoutParams upDownValueParams){

		m_newPriceTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_zuixinprice_zongliang_zuixinpricevalue"));
		// Tapping the latest or limit prices copies that price into the price field through
		// SetPriceByTextViewClick.
		SetPriceByTextViewClick(m_newPriceTextView);
		m_newCountTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_zuixinprice_zongliang_zongliangvalue"));
	}
	
	@Override
	protected void AddChild6View(LinearLayout.LayoutParams upDown5Params,LinearLayout.LayoutParams upDownValueParams){
		m_maxPriceTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_zhangting_dieting_zhangtingvalue"));
		SetPriceByTextViewClick(m_maxPriceTextView);
		m_minPriceTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_zhangting_dieting_dietingvalue"));
		SetPriceByTextViewClick(m_minPriceTextView);
	}
	
	@Override
	protected void AddChild8View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight){
		// Each five-level row wires up its sell and buy price views so a tap fills the price
		// field. The quantity views only display data.
		m_sell1TextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_1_sellpricevalue"));
		SetPriceByTextViewClick(m_sell1TextView);
		m_sell1CountTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_1_sellcountvalue"));
		m_buy1TextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_1_buypricevalue"));
		SetPriceByTextViewClick(m_buy1TextView);
		m_buy1CountTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_1_buycountvalue"));
	}
	
	@Override
	protected void AddChild9View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight){
		// Second level; same wiring as level 1.
		m_sell2TextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_2_sellpricevalue"));
		SetPriceByTextViewClick(m_sell2TextView);
		m_sell2CountTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_2_sellcountvalue"));
		m_buy2TextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_2_buypricevalue"));
		SetPriceByTextViewClick(m_buy2TextView);
		m_buy2CountTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_2_buycountvalue"));
	}
	
	@Override
	protected void AddChild10View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight){
		// Third level; same wiring as level 1.
		m_sell3TextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_3_sellpricevalue"));
		SetPriceByTextViewClick(m_sell3TextView);
		m_sell3CountTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_3_sellcountvalue"));
		m_buy3TextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_3_buypricevalue"));
		SetPriceByTextViewClick(m_buy3TextView);
		m_buy3CountTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_3_buycountvalue"));
	}
	
	@Override
	protected void AddChild11View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight){
		// Fourth level; same wiring as level 1.
		m_sell4TextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_4_sellpricevalue"));
		SetPriceByTextViewClick(m_sell4TextView);
		m_sell4CountTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_4_sellcountvalue"));
		m_buy4TextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_4_buypricevalue"));
		SetPriceByTextViewClick(m_buy4TextView);
		m_buy4CountTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_4_buycountvalue"));
	}
	
	@Override
	protected void AddChild12View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,int nLayoutHeight){
		// Fifth level; the layout params passed in are not used, since the views come from the
		// inflated layout.
		m_sell5TextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_5_sellpricevalue"));
		SetPriceByTextViewClick(m_sell5TextView);
		m_sell5CountTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_5_sellcountvalue"));
		m_buy5TextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_5_buypricevalue"));
		SetPriceByTextViewClick(m_buy5TextView);
		m_buy5CountTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_buysell_5_buycountvalue"));
	}

}
