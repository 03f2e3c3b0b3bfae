/*
 * Drives a repayment form: it inflates one layout and shows the available amount, the amount owed,
 * an editable repay amount and a currency spinner, plus a repayment-method spinner and a
 * serial-number picker when Rc.cfg.m_nGuiTaiType is 2. createReq sends action 406, and also 445 in
 * that configuration, while m_bReqData is true. setData fills each outgoing request by action, and
 * getData parses the answer into pageInfo.m_pDwRect or lsFuZaiDetail before doDealAfterGetData
 * pushes the values into the views. Submitting goes through GoToTradeInfo, which validates and
 * sets m_bDataPrepared, then a confirmation dialog whose confirm key makes createReq send action
 * 421. The 421 answer resets m_bReqData and re-runs createReq so the balances reload.
 */
package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztSpinner;

import java.util.ArrayList;

public class TztTradeNewRZRQZhijieToMoney extends LayoutBase{
	/**
	 * Column indexes below start at -1, meaning the answer has not yet named that column; code
	 * reading a row checks for -1 or checks bounds before indexing.
	 */
	private String[][] aDwRect194;
	protected TextView mTextCanUseMoneyValue;
	protected TextView mTextPayBackToMoneyValue;
	protected tztEditText mEditSurePayBackMoneyValue;
	protected Spinner mSpinnerCurrency;
	protected LinearLayout mLayoutCurrency;
	private Button mButtonPayBackToMoney;
	private TextView mTextCanUseMoney;
	private LinearLayout mLayoutCanUseMoney;
	private TextView mTextPayBackToMoney;
	private LinearLayout mLayoutPayBackToMoney;
	private TextView mTextSurePayBackMoney;
	private LinearLayout mLayoutSurePayBackMoney;
	protected TextView mHuanKuanFangShiLable;
	protected tztSpinner mHuanKuanFangShiSpinner;
	protected LinearLayout mHuanKuanFangShiLayout;//还款方式
	protected int m_nShangQianIndex;
	protected LinearLayout mLiuShuiHaoLayout;//流水号
	protected TextView mLiuShuiHaoLable;
	protected TextView mLiuShuiHaoValue;
	protected LinearLayout pLinearLayout;
	/**
	 * Rows from the action 445 answer with the header row removed; one entry per debt, read by
	 * column index such as m_nLiuShuiHaoIndex and m_nShangQianIndex.
	 */
	protected String[][] lsFuZaiDetail;
	/**
	 * Header text kept from the first parsed page so a later page, whose grid lacks a header, can
	 * be prefixed with it before parsing.
	 */
	public String strlable = "";
	protected int m_nLiuShuiHaoIndex;
	/**
	 * Pairs of serial number and amount, filled from the action 417 answer; the click listener
	 * offers the first element of each pair.
	 */
	ArrayList<String[]> lsLiuShuiHao = new ArrayList<String[]>();
	public int DBBLIndex = -1;
	public int FZJEIndex = -1;
	public int FZLXIndex = -1;
	public int ZJHKIndex = -1;
	public int RZRQIndex = -1;
	public int MoneyTypeIndex = -1;//币种编号
	public int MoneyNameIndex = -1;//币种名称
	private TextView mTextPayBackToMoneyDecimal;
	private TextView mTextSurePayBackMoneyDecimal;
	/**
	 * Set only when the repay amount has passed validation; createReq sends action 421 only while
	 * it is true, and every dialog outcome resets it.
	 */
	public boolean m_bDataPrepared = false;
	/**
	 * True means the next createReq reloads data (406, maybe 445) instead of submitting; createReq
	 * clears it after sending the reload.
	 */
	protected boolean m_bReqData = true;

	protected int m_nHKKYindex;
	
	/**
	 * Both spinner selections restart at 0, and the title is fixed before any view is built.
	 */
	public TztTradeNewRZRQZhijieToMoney(Activity context, View parent, int nPageType,CRect pBodyRect) {
		super(context, parent,pBodyRect,nPageType,true);
		m_nSelectIndex1 = 0;
		m_nSelectIndex2 = 0;
		pageInfo.m_nPageType = nPageType;
		setTitle();
	}
	/**
	 * The label depends on page type; pages 4006 and 4024 share one word and 4005 and 4025 the
	 * other, while any other type leaves it empty. Entry 0 means system-ordered repayment and
	 * entry 1 a chosen contract; onHuanKuanBianHaoItemSelected shows the serial-number row only
	 * for entry 1.
	 */
	public void AddHuanKuanFangShiSpinner(){
		String lable = "";
		switch (pageInfo.m_nPageType) {
		case 4005:
			lable = "还券";
			break;
		case 4006:
			lable = "还款";
			break;
		case 4024:
			lable = "还款";
			break;
		case 4025:
			lable = "还券";
			break;
		default:
			break;
		}	
		
		mHuanKuanFangShiLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_huankuanfangshi"));
		// Views get their own hashCode as id, so ids stay distinct across the inflated widgets.
		mHuanKuanFangShiLayout.setId(mHuanKuanFangShiLayout.hashCode());
		mHuanKuanFangShiLayout.setVisibility(View.VISIBLE);
		mHuanKuanFangShiLable = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_lable_huankuanfangshi"));
		mHuanKuanFangShiLable.setText(lable+"方式");
		mHuanKuanFangShiSpinner = (tztSpinner)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_huankuanfangshi"));
		mHuanKuanFangShiSpinner.setPrompt("选择"+lable+"方式");
		mHuanKuanFangShiSpinner.setBackgroundDrawable(Pub.SpinnerDefBg3);
		mHuanKuanFangShiSpinner.setMinimumHeight(record.Dip2Pix(50));
		ArrayList<String> lsCurrency = new ArrayList<String>();
		lsCurrency.add("系统自动顺序"+lable);
		lsCurrency.add("指定合约"+lable);
		ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(Rc.m_pActivity,
                Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"),lsCurrency);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mHuanKuanFangShiSpinner.setAdapter(adapter);
        mHuanKuanFangShiSpinner.setSelection(0);
        mHuanKuanFangShiSpinner.setOnItemSelectedListener(m_HuanKuanBianHaoListener);
	}
	/**
	 * The serial-number value is a clickable TextView acting as a spinner; m_LiuShuiHaoListener
	 * opens the picker.
	 */
	public void AddLiuShuiHaoSpinnerView(){
		mLiuShuiHaoLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_liushuihao"));
		mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
		mLiuShuiHaoLable = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_lable_liushuihao"));
		mLiuShuiHaoValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_widgetspinner_liushuihao"));
		mLiuShuiHaoValue.setBackgroundDrawable(Pub.SpinnerDefBg2);
		mLiuShuiHaoValue.setOnClickListener(m_LiuShuiHaoListener);
		mLiuShuiHaoValue.setId(mLiuShuiHaoValue.hashCode());
		mLiuShuiHaoValue.setTag("LiuShuiHaoSpinner");
	}
	
	/**
	 * The work runs 500 ms later on the view's queue, reading m_nSelectIndex6 when it runs rather
	 * than when it was posted. With index 1 and debt rows loaded, it fills the first row through
	 * DealDialogAction; with index 1 and no rows, it shows the total from TotalSQJE; otherwise it
	 * replays the 406 display step. Any exception, such as from the 406 step before a balance grid
	 * exists, is swallowed.
	 */
	public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view,final int position, long id){
		m_nSelectIndex6 = position;
		 this.postDelayed(new Runnable()
         {
               @Override
               public void run()
               {
                   mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1?View.VISIBLE:View.GONE);
                   try {
						if(m_nSelectIndex6 == 1 && lsFuZaiDetail != null){
							
							DealDialogAction(445,0,"");
							
						} else if(m_nSelectIndex6 == 1){
							mTextPayBackToMoneyValue.setText(m_nYingHuanShuLiang);
						} else{
								Req req = new Req();
								req.action = 406;
								doDealAfterGetData(req);
						}
					} catch (Exception e) {
					}
               }

           }, 500);
		
	}
	protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
		{
			onHuanKuanBianHaoItemSelected(parent, view,position, id);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		
		}
	};
	protected View.OnClickListener m_LiuShuiHaoListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// With nothing cached, it only sends a foreground action 445 request and returns; the
			// user must click again to get the picker.
			if (lsLiuShuiHao == null || lsLiuShuiHao.size() <= 0)
			{
				Req req = new Req(445, 1, TztTradeNewRZRQZhijieToMoney.this, 1);
				if ( req != null )
				{
					req.IsBg=false;
					req.sendData();
				}
				return;
			}
			
			// The picker gets only the serial numbers, in list order, under dialog action 950.
			String[] pArray = new String[lsLiuShuiHao.size()];
			for ( int i=0;i<lsLiuShuiHao.size();i++)
			{
				pArray[i] = lsLiuShuiHao.get(i)[0];
			}

			new MyDialog(Rc.m_pActivity, m_pLayoutBase, 950, "选择流水号", pArray);
			resetDialog();
		}
	};
	/**
	 * Fallback column positions for code and name, replaced when a 445 answer is parsed; -1 there
	 * means the answer named neither key.
	 */
	protected int m_nLshStockNameIndex = 1;
	protected int m_nLshStockCodeIndex = 0;
	protected String m_nYingHuanShuLiang = "";

	protected void AddCurrencyLayout(){
		mLayoutCurrency = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_bizhong"));
		mSpinnerCurrency = (tztSpinner)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_bizhong"));
		mSpinnerCurrency.setBackgroundDrawable(Pub.SpinnerDefBg);
		mSpinnerCurrency.setMinimumHeight(record.Dip2Pix(45));
        mSpinnerCurrency.setId(mSpinnerCurrency.hashCode());
        mSpinnerCurrency.setPrompt("选择币种");
        	
	}

	protected void AddKeYongYuELayout(){
		mLayoutCanUseMoney = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_keyongjine"));
		mTextCanUseMoneyValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_keyongjine"));
		mTextCanUseMoneyValue.setId(mTextCanUseMoneyValue.hashCode());
		
	}
	
	protected void AddKeXuHuanKuanELayout(){
		mLayoutPayBackToMoney = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_xuhuanjine"));
		mTextPayBackToMoneyValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_textview_xuhuanjine"));
		mTextPayBackToMoneyValue.setId(mTextPayBackToMoneyValue.hashCode());
		mButtonPayBackToMoney = (Button)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_button_quanbu"));
		mButtonPayBackToMoney.setId(mButtonPayBackToMoney.hashCode());
		mButtonPayBackToMoney.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String val = mTextPayBackToMoneyValue.getText().toString();
				mEditSurePayBackMoneyValue.setText(val);
			}
		});
		
		
	}
	/**
	 * setLayoutBase ties the amount field to this layout.
	 */
	protected void AddHuanKuanJinELayout(){
		mLayoutSurePayBackMoney = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_linear_huankuanjine"));
		mEditSurePayBackMoneyValue = (tztEditText)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_edit_huankuanjine"));
		mEditSurePayBackMoneyValue.setId(mEditSurePayBackMoneyValue.hashCode());
		mEditSurePayBackMoneyValue.setLayoutBase(this, mEditSurePayBackMoneyValue);
		mTextSurePayBackMoneyDecimal = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_text_huankuanjine_danwei"));
	}
	@Override
	public void onInit(){
		removeAllViews();
		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		pLinearLayout =(LinearLayout)LayoutInflater.from(this.getContext()).inflate( Pub.getLayoutID(getContext(), "tzt_buyorsell_rzrq_zhijiehuankuan"), null);
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
		AddCurrencyLayout();
		AddKeYongYuELayout();
		AddKeXuHuanKuanELayout();
		AddHuanKuanJinELayout();
		if ( Rc.cfg.m_nGuiTaiType == 2)
		{
			AddHuanKuanFangShiSpinner();
			AddLiuShuiHaoSpinnerView();
			onHuanKuanBianHaoItemSelected(null,null, 0, 0);
		}
		
		addView(pLinearLayout);
		setToolBar();
	}
	@Override
	public void createReq(boolean IsBg) {
		m_bHaveSending = true;
		Req req = null;
		switch(pageInfo.m_nPageType)
		{

		case 4024:
			// A missing currency layout means onInit has not run yet, so views are built before
			// any answer can reach them.
			if (mLayoutCurrency == null)
			{
				onInit();
			}
			if (m_bReqData == true)
			{
				m_bReqData = false;
				// Balance query first; in configuration 2 the debt list follows, marked "nodialog"
				// so its answer fills data without popping the serial picker.
				Req XUHUANreq1 = new Req(406, 1, this, 1);
				if ( XUHUANreq1 != null )
				{
					XUHUANreq1.IsBg=IsBg;
					XUHUANreq1.sendData();
				}
				if ( Rc.cfg.m_nGuiTaiType == 2)
				{
					Req XUHUANreq2 = new Req(445, 1, this, 1);
					XUHUANreq2.m_PrivateData = "nodialog";
					if ( XUHUANreq2 != null )
					{
						XUHUANreq2.IsBg=IsBg;
						XUHUANreq2.sendData();
					}
				}
				// This break is reached only on the reload path; otherwise 4024 falls through into
				// default, which sends the 421 request if it was built.
				break;
			}
			if ( m_bDataPrepared )
			{
				req = new Req(421, 1, this, 1);//直接还款
			}
		default:
			if ( req != null )
			{
				req.IsBg=IsBg;
				req.sendData();
			}
			break;
		}
	}
	@Override
	public void setTitle() {
		if ( pageInfo.m_sTitle == null || pageInfo.m_sTitle.equals("") )
		{
			pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
			if (pageInfo.m_sTitle == null || pageInfo.m_sTitle.equals(""))
			{
				switch(pageInfo.m_nPageType)
				{
				case 4024:
					if ( Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201 || Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 1400 || Rc.cfg.QuanShangID == 2001 || Rc.cfg.QuanShangID == 3300)
					{
						pageInfo.m_sTitle ="现金还款";
					}
					else
					{	pageInfo.m_sTitle ="直接还款";	}
					break;
				}
			}	
		}
		setSelfTitle();
	}
	public void setSelfTitle() 
	{
		setTitle(pageInfo.m_sTitle,"","");
	}
	@Override
	public void setToolBar() {
		String barname = "";
		switch(pageInfo.m_nPageType)
		{
		case 4024:
			barname = "traderzrqzhijietomoneybar";
			break;
		}
		// Page types other than 4024 look up the button list with an empty key.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barname, 6));
		setToolBar(null, m_arrButton);
		
	}

	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] xmlbyte = null;
		switch(req.action)
		{
			case 194:
				xmlbyte = setSearchAvailableMoney(req);
				break;
			case 406:
				xmlbyte = setRZRQ_InquireBalance(req);
				break;
			case 421:
				xmlbyte = setRZRQ_DirectRepayMoney(req);
				break;
			case 445:
				xmlbyte = setQuery445(req);
				break;
			case 417:
				xmlbyte = this.setRZRQ_InquireEntrust(req);
				break;
			default:
				break;
		}
		return xmlbyte;
	}
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch(req.action)
		{
		case 406:
			boolean bInquireBalance = this.getRZRQ_InquireBalance(req);
			if(!bInquireBalance){
				return;
			}
			break;
		case 421:
				this.getRZRQ_DirectRepayMoney(req);
				// After a submission the balances are stale, so the reload flag is raised and a
				// background reload is sent at once.
				m_bReqData = true;
				createReq(true);
			break;
		case 445:
			getRZRQ_InquireDealEXAction418(req);
			break;
		case 417:
			this.getRZRQ_InquireDealEXAction(req);
			break;
		default:
			return;
		}
		
		dealAfterGetData(req);
		try
		{    
			initData();
		}
		catch(Exception ex)
		{
			TztLog.e("error", Log.getStackTraceString(ex));
		}
		repaint();
	}
	/**
	 * Asks for up to 1000 records from position 0; no account field is set here.
	 */
	protected byte[] setQuery445(Req req) throws Exception { 
		try { 
			req.addFunction(); 
			req.SetString("StartPos","0");
			req.SetString("MaxCount", "1000");
			req.SetString("querytype", "1");
		} 
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	private byte[] setRZRQ_InquireEntrust(Req req) throws Exception {
		try
		{
			req.addFunction();
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("StartPos", "1");
			req.SetString("MaxCount", "1000");
		} catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	private byte[] setRZRQ_DirectRepayMoney(Req req) throws Exception {
		try{
			req.addFunction();
			// The currency code is taken from data row 1 of the balance grid, or 0 when the column
			// or the row is missing.
			String msg = "\r\nMONEYTYPE="+((MoneyTypeIndex==-1||pageInfo.m_pDwRect==null||pageInfo.m_pDwRect.length<2)?0:pageInfo.m_pDwRect[1][MoneyTypeIndex])+"\r\n";
			req.SetString("account", Rc.curRZRQAccount.account);
			req.SetString("Volume", mEditSurePayBackMoneyValue.getText().toString());
			if ( Rc.cfg.m_nGuiTaiType == 2)
			{
				req.SetString("ZJZH", Rc.curRZRQAccount.m_FundAccount);
				// The serial number is sent only when the method spinner is on entry 1.
				if(m_nSelectIndex6 == 1 && mLiuShuiHaoValue != null && mLiuShuiHaoValue.getText() != null){
					req.SetString("contactId", mLiuShuiHaoValue.getText().toString());
				}
			}
			// Older protocol carries the currency inside HsString as a CRLF-wrapped key=value
			// text; 2013 protocol sends it as its own field.
			if(Rc.m_bProtocol2013){
				req.SetString("MONEYTYPE", (MoneyTypeIndex==-1||pageInfo.m_pDwRect==null||pageInfo.m_pDwRect.length<2?0:pageInfo.m_pDwRect[1][MoneyTypeIndex])+"");
			}else{
				req.SetString("HsString", msg);
			}
			
		}
		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	/**
	 * Shows the server's message for the 421 answer under dialog action 421; confirming that
	 * dialog with key 23 triggers another reload.
	 */
	private boolean getRZRQ_DirectRepayMoney(Req req) throws Exception {
		ClearTradeData(2, req.errorNo, req.action);
		startDialog(req.action, "", req.errorMsg, 1);
		return true;
	}
	private byte[] setRZRQ_InquireBalance(Req req) throws Exception
	{
		try
		{
			req.addFunction();
			req.SetString("account",  Rc.curRZRQAccount.account);
			req.SetString("StartPos", "0");
			// Only one record is requested; the balance screen reads row 1.
			req.SetString("MaxCount", "1");
		}
		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/**
     * 置查询可用资金请求
     * @param req 请求
     * @throws Exception
     */
	private byte[] setSearchAvailableMoney(Req req) throws Exception {
		try 
		{
			req.addFunction();
			req.SetString("StartPos","0");
			req.SetString("MaxCount", "100");
		} catch (Exception e) {
			Log.e("error", Log.getStackTraceString(e));
		}
		
		return null;
	}
	/**
	 * Parses the debt grid, drops its header and stores the rows in lsFuZaiDetail, then reads the
	 * column indexes used by the picker. Rows with a value of 0 or less in column DRKRCountIndex
	 * are dropped only for configuration 2 on page type 4004.
	 */
	protected boolean getRZRQ_InquireDealEXAction418(Req req) throws Exception
	{
		int nMaxCount =req.Ans.GetInt("MaxCount");
		String tempString = req.Ans.GetString("Grid");
		if (tempString == null)
		{
			return true;
		}
		String[][] tempArray = Req.parseDealInfo(tempString,nMaxCount);
		lsFuZaiDetail = null;
		int nEquIndex = 0;
		int nEquCount = 0;
		// nEqu marks rows to drop by storing their own index; row 0 is the header and is never
		// marked, so 0 safely means keep.
		int[] nEqu = new int[tempArray.length]; 
		if ( Rc.cfg.m_nGuiTaiType == 2 && pageInfo.m_nPageType == 4004 )
		{	
			int nKeRong =req.Ans.GetInt("DRKRCountIndex",-1);//剔除额度小于等于0的负债
			if (nKeRong >= 0)
			{
				for ( int i=1;i<tempArray.length;i++) 
				{
					if ( Pub.parseInt(tempArray[i][nKeRong]) <= 0 )
					{
						nEqu[i] = i;
						nEquCount++;
					}	
				}
			}
		}
		
		if ( nEquCount > 0 )
		{
			// Example: 5 rows (header + 4) with rows 2 and 4 dropped gives length 2; row 1 goes to
			// slot 0, nEquIndex becomes 1 at row 2, row 3 goes to slot 3-1-1 = 1.
			lsFuZaiDetail = new String[tempArray.length-nEquCount-1][];
			for ( int i=1;i<tempArray.length;i++) {
				if ( nEqu[i] != 0 )
				{
					nEquIndex++;
				}	
				else
				{
					lsFuZaiDetail[i-nEquIndex-1] = tempArray[i];
				}	
			}
		}
		else
		{
			try {
				lsFuZaiDetail =  new String[tempArray.length-1][tempArray[0].length];		
				System.arraycopy(tempArray, 1, lsFuZaiDetail, 0, tempArray.length-1);
			}
			catch (Exception e) {
				// If the copy fails, for example when the grid has no rows, the header row is kept
				// as the list itself.
				lsFuZaiDetail = tempArray;
			}
		}
		try {
			// Each index tries a primary key, then an alternative; any failure leaves the earlier
			// values and is ignored.
			m_nHKKYindex = req.Ans.GetInt("HKKYIndex",req.Ans.GetInt("kyindex",-1));
			m_nLshStockCodeIndex = req.Ans.GetInt("stockcodeindex",-1);
			m_nLshStockNameIndex = req.Ans.GetInt("stockname",-1);
			if(m_nLshStockNameIndex == -1){
				m_nLshStockNameIndex = req.Ans.GetInt("stocknameindex",-1);
			}
			if(m_nLshStockCodeIndex == -1){
				m_nLshStockCodeIndex = req.Ans.GetInt("stockindex",-1);
			}
			m_nLiuShuiHaoIndex =req.Ans.GetInt("lshindex",req.Ans.GetInt("FZLSHIndex"));
			m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex",req.Ans.GetInt("XHJEIndex"));
			m_nYingHuanShuLiang = req.Ans.GetString("TotalSQJE");		
		} catch (Exception e) {
		}

		return true;
	
	}
	/**
	 * Fills lsLiuShuiHao from an action 417 answer. A count of 0 or less reports either the server
	 * message or a fixed no-record text; otherwise every parsed row, row 0 included, adds a pair
	 * of serial number and amount.
	 */
	private boolean getRZRQ_InquireDealEXAction(Req req) throws Exception
	{
		lsLiuShuiHao.clear();
		boolean result = false;
		int lshindex = req.Ans.GetInt("lshindex",-1);
		int SQJEIndex = req.Ans.GetInt("SQJEIndex",-1);
		// Amount column falls back from SQJEIndex to XHJEIndex.
		if(SQJEIndex < 0)SQJEIndex = req.Ans.GetInt("XHJEIndex",-1);
			int num = req.Ans.GetInt("MaxCount");
			if (num <= 0) //查无记录
			{
				if ( req.errorMsg != null && !req.errorMsg.equals("") )
				{
					SetReqErrorMsg( req.errorMsg , 3,req);
				}
				else
				{
					SetReqErrorMsg( "处理成功，查无记录!" , 3,req);
				}
			}
			else
			{
				
				String tempString = req.Ans.GetString("Grid");
				if (tempString == null)
				{
					result = true;
				}
				else
				{
					String[][] DwRect = Req.parseDealInfo(tempString,Req.CharCount(tempString, 13));
					for(int i=0;i<DwRect.length;i++){
						lsLiuShuiHao.add(new String[]{DwRect[i][lshindex],DwRect[i][SQJEIndex]});
					}	
					result = true;
				}
			}
		
		return result;
		
	}
	/**
	 * Most indexes are kept from the first answer that names them; ZJHKIndex alone is looked up
	 * again on every answer, trying AssureEnbuyBalance, then zjhkindex, then ZJHKIndex.
	 */
	protected boolean getRZRQ_InquireBalance(Req req) throws Exception {
		if (DBBLIndex == -1)
		{
			DBBLIndex = req.Ans.GetInt("dbblindex",-1);
		}
		if (FZJEIndex == -1)
		{
			FZJEIndex = req.Ans.GetInt("fzjeindex",-1);
		}
		if (FZLXIndex == -1)
		{
			FZLXIndex = req.Ans.GetInt("fzlxindex",-1);
		}
		
		ZJHKIndex = req.Ans.GetInt("AssureEnbuyBalance",-1);
		if (ZJHKIndex == -1)
		{
			ZJHKIndex = req.Ans.GetInt("zjhkindex",req.Ans.GetInt("ZJHKIndex",-1));
		}
		if (RZRQIndex == -1)
		{
			RZRQIndex = req.Ans.GetInt("rzrqindex",-1);
		}
		if (MoneyTypeIndex == -1)
		{
			MoneyTypeIndex = req.Ans.GetInt("moneytypeindex",-1);
		}
		if (MoneyNameIndex == -1)//币种名称
		{
			MoneyNameIndex = req.Ans.GetInt("moneynameindex",-1);
		}
		return queryParse(req);
	
	}
	 
	/**
	 * Parses the grid into pageInfo.m_pDwRect and records paging. With m_nSortStartPos 0 and
	 * MaxCount 3, tempSize is 1, m_nAnsCount is 1 and the header adds one, so two rows are parsed;
	 * the header is saved in strlable and m_nSortStartPos becomes 1. Later pages are parsed with
	 * that header prepended.
	 */
	public boolean queryParse(Req req) throws Exception
	{
			boolean result = false;
		int num = req.Ans.GetInt("MaxCount");
		if (num <= 0) //查无记录
		{
			if ( req.errorMsg != null && !req.errorMsg.equals("") )
			{
				this.SetReqErrorMsg(req.errorMsg, 3, req);
			}
			else
			{
				SetReqErrorMsg( "处理成功，查无记录!" , 3,req);
			}
		}
		else
		{
			pageInfo.m_nMaxCount = num;
			int tempSize = pageInfo.m_nSortStartPos;
			if (pageInfo.m_nSortStartPos == 0)
			{
				tempSize = pageInfo.m_nSortStartPos + 1;
			}
			if (tempSize >= num)
			{
				pageInfo.m_nAnsCount = num - tempSize + 1;
			}
			else
			{
				pageInfo.m_nAnsCount = 1;
			}
			int nDwRectLen = pageInfo.m_nAnsCount;
			if (pageInfo.m_nSortStartPos == 0)
			{
				nDwRectLen++;				
			}
						
			String tempString = req.Ans.GetString("Grid");
			if (tempString == null)
			{
				result = true;
			}
			else
			{	
				if(pageInfo.m_nSortStartPos > 0){
				pageInfo.m_pDwRect = Req.parseDealInfo(strlable+tempString,nDwRectLen+1);
				}
				else{
					strlable = req.getLable(tempString);
					pageInfo.m_nSortStartPos = 1;
					pageInfo.m_pDwRect = Req.parseDealInfo(tempString,nDwRectLen);
				}
				// A two-row grid with one column is treated as a message: header and value are
				// joined and shown as an error.
				if(pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length == 2 && pageInfo.m_pDwRect[0].length == 1)
				{
					SetReqErrorMsg( pageInfo.m_pDwRect[0][0] +","+pageInfo.m_pDwRect[1][0], 3,req);
				}
				else if ( pageInfo.m_nSelIndex > (pageInfo.m_pDwRect.length-2) )
				{
					pageInfo.m_nSelIndex = pageInfo.m_pDwRect.length - 2;
				}
				result = true;
			}
		}
		return result;
	
	}
	@Override
	public void doDealAfterGetData(Req req)
	{
		int nAction = req.action;
		switch (nAction) {
		case 406:
				if ( ZJHKIndex >= 0 && ZJHKIndex < pageInfo.m_pDwRect[0].length )
				{
					mTextCanUseMoneyValue.setText(pageInfo.m_pDwRect[1][ZJHKIndex]);
				}
				if ( FZJEIndex >= 0 && FZJEIndex < pageInfo.m_pDwRect[0].length )
				{
					mTextPayBackToMoneyValue.setText(pageInfo.m_pDwRect[1][FZJEIndex]);
				}
					SetCurrencySpinner();
				break;	
		case 421:
			mEditSurePayBackMoneyValue.setText("");
			break;
		case 445:
			if ( Rc.cfg.m_nGuiTaiType == 2)
			{
				// The picker opens only when contract mode is chosen, the request was not a silent
				// reload and debt rows exist.
				if(m_nSelectIndex6 != 0 && !"nodialog".equals(req.m_PrivateData) && lsFuZaiDetail != null){
					ShowLiuShuiHaoDialog("选择流水号",nAction);	
				}
				
				return;
			}	
		default:
			break;
		}
		this.RefreshLayout();
	}

	
	protected void ShowLiuShuiHaoDialog(String title,int nAction)
	{
		// With no rows or a serial column outside the row width, a notice is shown instead of an
		// empty picker.
		if ( lsFuZaiDetail == null || lsFuZaiDetail.length <=0 || m_nLiuShuiHaoIndex < 0 || m_nLiuShuiHaoIndex >= lsFuZaiDetail[0].length )
		{
			startDialog(941, "提示", "查无可用流水号", 1);				
			return;
		}
		String[] pArray = new String[lsFuZaiDetail.length];
		for ( int i=0;i<lsFuZaiDetail.length;i++)
		{
			pArray[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
		}
		// The dialog is opened under the caller's action, so the pick comes back through
		// DealDialogAction case 445.
		new MyDialog(Rc.m_pActivity, m_pLayoutBase, nAction, title, pArray);	
		resetDialog();
	}
	/**
	 * With MoneyNameIndex greater than 0 the list holds one name per data row; otherwise it holds
	 * a single default currency name. The selection restores m_nSelectIndex1.
	 */
	protected void SetCurrencySpinner()
	{
		if (pageInfo.m_pDwRect == null || pageInfo.m_pDwRect.length < 2 )
		{
			return;
		}
		ArrayList<String> lsCurrency = new ArrayList<String>();
		if(MoneyNameIndex > 0 ){
			for ( int i = 1; i < pageInfo.m_pDwRect.length; i++) 
			{
				lsCurrency.add(pageInfo.m_pDwRect[i][MoneyNameIndex]);
			}	
		}
		else{
			lsCurrency.add("人民币");
		}
		ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(Rc.m_pActivity,
                Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"), lsCurrency);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerCurrency.setAdapter(adapter);
        mSpinnerCurrency.setSelection(m_nSelectIndex1);
		
	}
	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button button) {
		switch(button.m_nAcrion)
		{
			case 1104:
				this.GoToTradeInfo();
				break;
			case 1108:
				m_bReqData = true;
				createReq(false);
				break;
			default:
				super.onbtnClicked(button);		
				break;
		}
	}
	/**
	 * The amount must be non-empty and pass Pub.IsFloatFormat; either failure shows the same error
	 * dialog. Only page type 4024 sets m_bDataPrepared and opens the confirmation under action
	 * 4024.
	 */
	public void GoToTradeInfo()
	{
		String EditSurePayBackMoney = this.mEditSurePayBackMoneyValue.getText().toString();
		if ( EditSurePayBackMoney.equals(""))
		{
			startDialog(941, record.m_sDialogTitle, "还款金额错误，请重新输入", 3);
			return;
		}
		if (!Pub.IsFloatFormat(EditSurePayBackMoney, true))
		{
			startDialog(941, record.m_sDialogTitle, "还款金额错误，请重新输入", 3);
			return;
		}
		record.CloseSysKeyBoard();	
		String msg="";
		msg = "操作类型:  现金还款"+
				"\r\n"+"还款金额:  "+EditSurePayBackMoney+" 元"+
				"\r\n"+"是否同意发出该笔委托?"
				;
		if ( pageInfo.m_nPageType == 4024 )
		{
			m_bDataPrepared = true;
			startDialog(4024, "", msg, 0);
		}
	}
	@Override
	public void DealDialogAction(int nAction, int nKeyCode,String url)
	{
		switch(nAction)
		{
			case 445:
				m_nSelectIndex4 = nKeyCode;
				if (lsFuZaiDetail == null || lsFuZaiDetail.length <= m_nSelectIndex4)
				{
					break;
				}
				mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
				mLiuShuiHaoValue.setTextColor(Pub.fontColor);
				// The amount column is copied only when it exists in the rows.
				if(lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4 && lsFuZaiDetail[0].length > m_nShangQianIndex){
					mTextPayBackToMoneyValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nShangQianIndex]);
				}
			break;
		default:
			if ( nKeyCode == 23 )
			{
				switch(nAction)
				{
				case 421:
					m_bReqData = true;
					createReq(false);
					break;
				default:
					// createReq runs before m_bDataPrepared is cleared because it needs the flag
					// to build the 421 request.
					createReq(false);
					m_bDataPrepared = false;
					break;
				}
			}
			else if ( nKeyCode == 4 )
			{
				m_bDataPrepared = false;
				switch(nAction)
				{
				// Dialog 938 comes from SetReqErrorMsg for a negative error number; dismissing it
				// empties the amount field.
				case 938:
					if(mEditSurePayBackMoneyValue != null){
						mEditSurePayBackMoneyValue.setText("");
					}
					break;
				default:
					break;
				}	
			}
			break;
		}
	}	
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		 boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		 if(bol){
			try {
				dealAfterGetData(new Req(0, 0, null));
			} catch (Exception e) {
			}
		 }
		return bol;
	}
	@Override
	 public void SetReqErrorMsg(String msg,int nModel,Req req)
	 {
		 if (m_bHaveSending)
		 {
			 this.sendData(false, true, 100);
		 }
		 if (!Pub.IsStringEmpty(msg))
		 {
			 if(req.errorNo<0)
			 {
				 ClearTradeData(2,req.errorNo,req.action);
				 startDialog(938,"",msg,3);
			 }
			 else
			 {
				 showErrorMessage(msg, nModel);
			 }
		 }
	 }


}
