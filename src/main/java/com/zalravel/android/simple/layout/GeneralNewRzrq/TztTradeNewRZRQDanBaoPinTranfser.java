/*
 * Builds and runs a form that moves collateral securities between an ordinary and a credit
 * account, with a direction spinner, a stock-code field, two account spinners, a name label, a
 * maximum-quantity label and a quantity field. onInit inflates the layout, and typing a
 * six-character code or picking from a list drives createReq and createDanBaoHuaZhuan, which send
 * Req objects whose bodies setData fills by action number. getData parses each answer into
 * pageInfo.m_pDwRect, the account lists and n_sMaxCount, then doDealAfterGetData refreshes the
 * views. m_nSelectIndex2 (direction), m_sStockCode, m_SuccStockCode and m_bShowDialog are shared
 * by these steps. After GoToTradeInfo shows its confirmation, key 23 in DealDialogAction sets
 * m_bDataPrepared so that the next createReq sends action 430.
 */
package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.zalravel.android.simple.tool.tztSpinner;
import com.zalravel.android.simple.tool.tztTextView;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class TztTradeNewRZRQDanBaoPinTranfser extends TztTradeRZRQBase
{
	/**
	 * Views found in pLinearLayout by the Add... methods; onInit looks them up again each time it
	 * inflates a fresh layout.
	 */
	protected	LinearLayout		mLayoutTranfserDirection;
	protected	Spinner				mSpinnerTranfserDirection;
	protected	TextView			mTextTranfserDirection;
	protected	TextView			mTextStockCode;
	protected	LinearLayout		mLayoutGDAccount;
	protected	Spinner				mSpinnerGDAccount;
	protected	TextView			mTextGDAccount;
	protected	LinearLayout		mLayoutGPGDAccount;
	protected	Spinner				mSpinnerGPGDAccount;
	protected	TextView			mTextGPGDAccount;
	protected	LinearLayout		mStockNameLayout;
	public 		TextView 			mStockNameLable;
	protected	LinearLayout		mLayoutYingHuanShuLiang;	
	protected	TextView			mTextYingHuanShuLiang;
	protected	TextView			mTextYingHuanShuLiangValue;
	protected	LinearLayout		mLayoutMaxCanBack;
	protected	TextView			mTextMaxCanBack;
	protected	TextView			mTextMaxCanBackValue;
	protected	TextView			mTextMaxCanBackDecimal;
	protected	LinearLayout		mLayoutPayBackQuanCount;
	protected	TextView			mTextPayBackQuanCount;
	protected	tztEditText			mEditPayBackQuanCountValue;
	
	/**
	 * ClearCodeInfo writes m_sRongQuanString into this view, but only when it is not null.
	 */
	protected	TextView			m_tTextZhiJieHuanQuanHeYue;
	
	/*
	 * 证券代码点击
	 */
	protected		View.OnClickListener pOnClickStockCodeListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// A tztTextView tracks rapid repeat taps itself, so only its non-double taps open the
			// list; taps on any other view open it directly.
			if( v instanceof tztTextView )
			{
				if( !((tztTextView)v).isFastDoubleClick() )
					OnClickRightImage();
			}
			else
				OnClickRightImage();
		}
	};
	/*
	 * 划转方向选择listener
	 */
	protected	AdapterView.OnItemSelectedListener 	m_selectHuaZhuanListener = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// Position 0 is the first and 1 the second entry of the list built in
			// AddTranfserDirectionLayout; OnClickRightImage, getData and getQueryBuyNum branch on
			// this value.
			m_nSelectIndex2 = position;
			// Changing direction discards the code, volume and table of the old direction, which
			// only happens when the inherited ClearTradeData reports success.
			ClearTradeData(1, -1, 0);
			// On non-phone layouts the enclosing PadViewGroup is told the new direction as well.
			if (!Rc.cfg.IsPhone) {
				((PadViewGroup) record.getViewGroup(m_pView))
						.changeDanBaoPinHuaZhuanDirection(m_nSelectIndex2);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};
	
	public TztTradeNewRZRQDanBaoPinTranfser(Activity context, View viewGroup, int nPageType,
			CRect bodyRect) {
		super(context,viewGroup,nPageType,bodyRect);
		setGravity(Gravity.LEFT);
		pageInfo.m_nPageType = nPageType;
		
		// Page types 1989 and 4026 set m_nDirection to 7 and 4060 sets it to 9; any other type
		// keeps the inherited value. doDealAfterGetData checks m_nDirection against 5 when a 408
		// answer arrives.
		switch(pageInfo.m_nPageType)
		{
		case 1989:
		case 4026:
			m_nDirection = 7;
			break;
		case 4060:
			m_nDirection = 9;
			break;
		default:
			break;
		}
	}
	/********担保品划转类型*********/
	protected void AddTranfserDirectionLayout()
	{
		mLayoutTranfserDirection = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_transfer_direction"));
		mSpinnerTranfserDirection = (tztSpinner)pLinearLayout.findViewById(Pub.getViewID(getContext(), "tzt_rzrq_spinner_transfer_direction"));
		mSpinnerTranfserDirection.setBackgroundDrawable(Pub.SpinnerDefBg3);
		mSpinnerTranfserDirection.setMinimumHeight(record.Dip2Pix(45));
		mSpinnerTranfserDirection.setId(mSpinnerTranfserDirection.hashCode());
		mSpinnerTranfserDirection.setPrompt("选择划转方向");
		
		// The order of these two fixed entries is what gives m_nSelectIndex2 its values 0 and 1.
		ArrayList<String > lsCurrency = new ArrayList<String>();
		lsCurrency.add("普通 => 信用");
		lsCurrency.add("信用 => 普通");
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"),lsCurrency);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mSpinnerTranfserDirection.setAdapter(adapter);
		mSpinnerTranfserDirection.setSelection(0);
		mSpinnerTranfserDirection.setOnItemSelectedListener(m_selectHuaZhuanListener);
		
		LinearLayout.LayoutParams lParams1 = (LinearLayout.LayoutParams) mSpinnerTranfserDirection.getLayoutParams();
		lParams1.width = LinearLayout.LayoutParams.FILL_PARENT;
		mSpinnerTranfserDirection.setLayoutParams(lParams1);
		mSpinnerTranfserDirection.setId(mSpinnerTranfserDirection.hashCode());   
	}
	
	/********股票代码**********/
	@Override
	public void AddStockCodeLayout()
	{
		mStockCodeLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_stockcode"));
		mStockCodeLayout.setId(mStockCodeLayout.hashCode());
		mStockCodeEditText = (tztEditText)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_edit_stockcode"));
		mStockCodeEditText.setId(mStockCodeEditText.hashCode());
		// Digits only and at most six characters; the watcher added by SetTextChanged starts a
		// query once the text reaches six characters, so in practice the query runs at exactly
		// six.
		mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER); //输入类型为数字
		mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		SetTextChanged(mStockCodeEditText);
		mStockCodeEditText.setLayoutBase(this,mStockCodeEditText);
		AddStockCodeSelImage("tzt_edittext_dlgbg");
      	mStockCodeEditText.setCheckFastDoubleClick(true);
		
		// This text view is the tap target that opens a selection list; onInit shows it instead of
		// the edit text unless m_nGuiTaiType is 1.
		mStockCodetxt = (tztTextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_textview_stockcode"));
		mStockCodetxt.setBackgroundDrawable(Pub.SpinnerDefBg2);
		mStockCodetxt.setCheckFastDoubleClick(true);
		mStockCodetxt.setOnClickListener(pOnClickStockCodeListener);
	}
	
	@Override
	public void AddStockCodeSelImage(String SelImageName)
	{
		// Only page type 4026 with m_nGuiTaiType 1 gives the code field a right-hand image; every
		// other combination adds nothing.
		if( (pageInfo.m_nPageType == 4026) && (Rc.cfg.m_nGuiTaiType == 1) )
		{
			String rightname;
			if(Rc.cfg.pPageAttrSet.bIsGeneralEdition)
			{
				rightname = "tzt_blank";
				mStockCodeEditText.setBackgroundDrawable(Pub.SpinnerDefBg4);
			}
			else
				rightname = "tzt_edittext_dlgbg";
			
			if( mStockCodeEditText != null )
			{
				mStockCodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity,rightname)),true);
				mStockCodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener()
				{
					/*
					 * 右图标回调
					 */
					@Override
					public void OnClickRightImage()
					{
						// Qualified with the outer class because the anonymous listener has its
						// own OnClickRightImage, and an unqualified call would call itself.
						TztTradeNewRZRQDanBaoPinTranfser.this.OnClickRightImage();
					}
					@Override
					public void OnClickLeftImage(){}
				});
			}
		}
	}
	/*
	 * 右图标回调
	 */
	public void OnClickRightImage()
	{
		if( !mStockCodeEditText.isFastDoubleClick() )
		{
			// Picks the list query. With IsDanBaoTransfer_Req7112 on, direction 0 uses 7112 and
			// direction 1 uses 403. Otherwise direction 0 uses 117 and direction 1 uses 403, and
			// type is 0 for direction 0 unless m_nGuiTaiType is 2. Example: flag off, direction 0,
			// m_nGuiTaiType 1 gives gotoAction(117, 0).
			int type = 1;
			int action;
			if(Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112())
			{
				if( m_nSelectIndex2 == 0 )
					action = 7112;
				else
					action = 403;
			}
			else{
				if( m_nSelectIndex2 == 0 )
					action = 117;
				else
					action = 403;
				if( m_nSelectIndex2 == 0 )
				{
					if( Rc.cfg.m_nGuiTaiType == 2 )
						type = 1;
					else
						type = 0;
				}
				else
				{
					type = 1;
				}
			}
			// This flag makes doDealAfterGetData open the selection dialog when the 117, 7112 or
			// 403 answer arrives on page 4026.
			m_bShowDialog = true;
			gotoAction(action,type);
		}
	}

	/********股票名称**********/
	protected void AddStockNameLayout()
	{
		mStockNameLayout = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_stockname"));
		mStockNameTextView = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_textview_stockname"));
		mStockNameTextView.setId(mStockNameTextView.hashCode());
	}
	/*******信用账户********/
	protected void AddXinYongGDAccount()
	{
		mLayoutGDAccount = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_xinyongaccount"));
		mSpinnerGDAccount = (tztSpinner)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_spinner_xinyongaccount"));
		mSpinnerGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg);
		mSpinnerGDAccount.setMinimumHeight(record.Dip2Pix(45));
		mSpinnerGDAccount.setId(mSpinnerGDAccount.hashCode());
		mSpinnerGDAccount.setPrompt("选择信用账户");
	}
	/*******普通账户********/
	protected void AddPuTongGDAccount()
	{
		mLayoutGPGDAccount = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_putongaccount"));
		mSpinnerGPGDAccount = (tztSpinner)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_spinner_putongaccount"));
		mSpinnerGPGDAccount.setBackgroundDrawable(Pub.SpinnerDefBg2);
		mSpinnerGPGDAccount.setMinimumHeight(record.Dip2Pix(45));
		mSpinnerGPGDAccount.setId(mSpinnerGPGDAccount.hashCode());
		mSpinnerGPGDAccount.setPrompt("选择普通账户");
	}
	/********最多可划转担保品数量********/
	protected void AddKeYongYuELayout()
	{
		mLayoutMaxCanBack = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_keyongyue"));
		mTextMaxCanBackValue = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_textview_keyongyue"));
		mTextMaxCanBackValue.setId(mTextMaxCanBackValue.hashCode());
		mTextMaxCanBackDecimal = (TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_textview_keyongyue_danwei"));
	}
	/********过户数量********/
	protected void AddGuoHuShuLiangLayout()
	{
		mLayoutPayBackQuanCount = (LinearLayout)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_guohushuliang"));
		mEditPayBackQuanCountValue = (tztEditText)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_edit_guohushuliang"));
		mEditPayBackQuanCountValue.setId(mEditPayBackQuanCountValue.hashCode());
		mEditPayBackQuanCountValue.setLayoutBase(this,mEditPayBackQuanCountValue);
	}
	@Override
	public void onInit()
	{
		// Clearing first means a repeated onInit, such as the one createReq makes when
		// mLayoutGDAccount is still null, replaces the page instead of stacking a second copy.
		removeAllViews();
		setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		pLinearLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_buyorsell_rzrq_danbaopin_transfer"), null);
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),LinearLayout.LayoutParams.WRAP_CONTENT));
		
		//划转类型
		AddTranfserDirectionLayout();
		//股票代码
		AddStockCodeLayout();
		
		//信用账户
		AddXinYongGDAccount();

		//普通账户
		AddPuTongGDAccount();

		//股票名称
		AddStockNameLayout();
		
		//最多可划转余额		
		AddKeYongYuELayout();
		
		//过户数量
		AddGuoHuShuLiangLayout();
		
		// When serial numbers are enabled, the inherited repayment spinner and serial-number view
		// are added, and position 0 is applied at once so the serial-number row starts hidden
		// after the 150 ms delay in onHuanKuanBianHaoItemSelected.
		if( m_bShowLiuShuiHao )
		{
			//划款方式
			AddHuanKuanFangShiSpinner();
			//流水号
			AddLiuShuiHaoSpinnerView();
			//隐藏流水号
			onHuanKuanBianHaoItemSelected(null, null, 0, 0);
		}
		
		// m_nGuiTaiType 1 lets the user type the code; every other value shows the tap-to-pick
		// text view instead.
		if( Rc.cfg.m_nGuiTaiType == 1 )
		{
			mStockCodeEditText.setVisibility(View.VISIBLE);
			mStockCodetxt.setVisibility(View.GONE);
		}
		else
		{
			mStockCodeEditText.setVisibility(View.GONE);
			mStockCodetxt.setVisibility(View.VISIBLE);
		}
		
		//普通账户仅在部分柜台类型下显示
		if((Rc.cfg.m_nGuiTaiType == 0) || (Rc.cfg.m_nGuiTaiType == 2)) {
			mLayoutGPGDAccount.setVisibility(View.VISIBLE);
		}
		else {
			mLayoutGPGDAccount.setVisibility(View.GONE);
		}
		// QuanShangID 3300 and 3800 hide the stock-name row.
		switch( Rc.cfg.QuanShangID )
		{
			case   3300:
			case   3800:
				mStockNameLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		
		addView(pLinearLayout);
		setToolBar();
	}
	@Override
	public void createReq(boolean IsBg)
	{
		// Marks a request as outstanding; SetReqErrorMsg checks this flag before handling an
		// error.
		m_bHaveSending = true;
		Req j = null;
		// Only page type 4026 builds a request here; for any other type j stays null and nothing
		// is sent.
		switch(pageInfo.m_nPageType)
		{
		case 4026:
			
			if( mLayoutGDAccount == null )
			{
				onInit();
			}
			// When m_bDataPrepared is set, which DealDialogAction does after confirmation key 23,
			// the request is the submission 430, sent with the caller's IsBg.
			if( m_bDataPrepared )
			{
				if( Pub.IsStringEmpty(m_sStockCode) )
				{
					createReqWithoutLink();
					return;
				}
				else
					j = new Req(430,1,this,1);
			}
			else
			{
				// Before confirmation, the code must be non-empty and exactly m_nStockReqLength
				// characters long; otherwise createReqWithoutLink handles the request instead.
				if(Pub.IsStringEmpty(m_sStockCode) || m_sStockCode.length() != m_nStockReqLength)
				{
					createReqWithoutLink();
					return;
				}
				// For direction 0 with the 7112 flag, the 7112 list is fetched silently:
				// OnClickRightImage sets m_bShowDialog and this clears it again, so the answer
				// only updates m_nSelectIndex4 in getData and opens no dialog.
				if( m_nSelectIndex2 == 0 )
				{
					if(Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112())
					{
						OnClickRightImage();
						m_bShowDialog = false;
					}
				}
				// Sends 429 for the maximum quantity; its answer in getData chains the next query.
				createDanBaoHuaZhuan(1);
				// m_nGuiTaiType 2 with QuanShangID 3500 also asks for the ordinary shareholder
				// accounts with 7105.
				if( (Rc.cfg.m_nGuiTaiType == 2) && (Rc.cfg.QuanShangID == 3500) )
				{
					Req j1 = new Req(7105,1,this,1);	//查询普通股东
					if( j1 != null )
					{
						j1.IsBg = false;
						j1.sendData();
					}
				}
				// Returns here because every request for this path has already been sent; the send
				// at the end of the method applies only to 430.
				return;
			}
			break;
		default:
			break;
		}
		if( j != null )
		{
			j.IsBg = IsBg;
			j.sendData();
		}
	}
	
	/**
	 * Sends the background 403 holdings query that ChiChangRongQuan needs when the holdings count
	 * is still empty.
	 */
	public void createReqChiCang()
	{
		m_bHaveSending = true;
		Req j = new Req(403,1,this,1);//查询普通持仓
		if( j != null )
		{
			j.IsBg = true;
			j.sendData();
		}
	}
	/**
	 * Sends the background 408 debt query; its answer goes through getRZRQ_InquireDealEXAction,
	 * which fills m_sRongQuanString.
	 */
	public void createReqRongQuanFuZhai()
	{
		m_bHaveSending = true;
		Req j = new Req(408,1,this,1);//查询负债
		if( j != null )
		{
			j.IsBg = true;
			j.sendData();
		}
	}
	
	@Override
	public void setTitle()
	{
		// The title passed in PARAM_TITLE is used when present; otherwise the fixed default title
		// applies.
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if(Pub.IsStringEmpty(pageInfo.m_sTitle))
			pageInfo.m_sTitle = "担保品划转";
		setSelfTitle();
	}
	
	@Override
	public void setSelfTitle()
	{
		setTitle(pageInfo.m_sTitle,"","");
	}
	
	@Override
	public void setToolBar()
	{
		String barname = "traderzrqdanbaotranfserbar";
		// The toolbar's button list comes from the map entry under this name, split into an array.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barname, 6));
		setToolBar(null, m_arrButton);
	}
	@Override
	public byte[] setData(Req j) throws Exception
	{
		byte[] b=null;
		switch(j.action)
		{
		case 117:
			b = setQuery(j);
			break;
		case 151:
			b = setQueryBuyNum(j);
			break;
		case 403:
		case 408:
			b = setInquireStockAction(j);
			break;
		case 428:
		case 429:
			b = setQueryBuyMaxNum(j);
			break;
		case 430:
			b = setTransfercollateralAction(j);
			break;	
		case 7105:  //查普通股东账号
			b = this.setGuDongAccountQuery(j);
			break;		
		case 7112:
			b = setQuery(j);
			break;	
		default:
			b = super.setData(j);
			break;
		}
		return b;
	}
	private byte[] setGuDongAccountQuery(Req j) throws Exception
	{
		// Exceptions are logged and not rethrown, so a failure leaves j only partly filled and the
		// method still returns null.
		try
		{
			j.addFunction();
			j.SetString("StartPos", "1");
			j.SetString("MaxCount", "1000");
		}
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/*
	 * 查询持仓证券
	 */
	private byte[] setInquireStockAction(Req j)
	{
		// Used for both 403 and 408, so both queries carry the same account and paging fields.
		try
		{
			j.addFunction();
			j.SetString("account",Rc.curRZRQAccount.account);
			j.SetString("StartPos", "0");
			j.SetString("MaxCount", "1000");
			
		}
		catch (Exception e) 
		{
			Log.e("error",Log.getStackTraceString(e));
		}
		return null;
	}
	@Override
	public synchronized void getData(Req j) throws Exception
	{
		// Parses each answer by action and then runs a shared refresh at the end; the branches
		// that return early skip that refresh.
		switch(j.action)
		{
		case 403:
			//查询持仓证券		
			getQueryInquireStock(j);
			break;			
			
		case 117:
			//查询融资融券标的证券
		case 7112:
			//查询担保品信息
			getQueryStock(j);
			
			// After a 7112 answer on page 4026 in direction 0 with the 7112 flag, finds the row
			// whose code column equals m_sStockCode and keeps its index in m_nSelectIndex4; the
			// 429 branch below reads the available quantity from that row. If no row matches, the
			// previous index remains.
			if( (j.action == 7112 ) && (pageInfo.m_pDwRect != null) && (pageInfo.m_pDwRect[0].length > m_nKYindex) && (pageInfo.m_nPageType == 4026) && (m_nSelectIndex2 == 0) && (Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112()))
			{
				for (int i=0;i<pageInfo.m_pDwRect.length;i++)
				{
					if(pageInfo.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode))
					{
						m_nSelectIndex4 = i;
						break;
					}
				}
			}
			break;
		case 151:
			//查询证券最大可买量
			getQueryBuyNum(j);
			
			// In direction 1, the 151 answer chains a 403 holdings query through
			// createDanBaoHuaZhuan(2).
			if(m_nSelectIndex2 == 1){
			   createDanBaoHuaZhuan(2);	
			}
			
			break;
		case 428:
		case 429:
			//查询最大可买量
			if( (j.action == 429) && (Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2) )
			{
				if( pageInfo.m_nPageType == 4026 || pageInfo.m_nPageType == 1989 )
					createDanBaoHuaZhuan(0);
				else if( pageInfo.m_nPageType != 4025 || Rc.cfg.m_nGuiTaiType == 2 )
					createDanBaoHuaZhuan(2);
			}
			// When IsDuliHqQuanShang holds and the answer carries an AccountList, the stock list
			// is stored for dialog action 952 and the method returns before the refresh; otherwise
			// the first account is selected and the maximum is parsed.
			if(!Rc.cfg.IsDuliHqQuanShang())
			{								
				getQueryBuyMaxNum(j);
			}
			else
			{
				if(!Pub.IsStringEmpty(j.Ans.GetString("AccountList")))
				{					
					m_aStockList = record.getSelectStock(m_pLayoutBase, j);
					return;
				}
				else
				{
					m_nSelectIndex1 = 0;
				    getQueryBuyMaxNum(j);			
				}
			}
	
			// For page 4026 in direction 0 with the 7112 flag, the maximum comes from the matched
			// 7112 row's m_nKYindex column. When no row is available, it comes from column 2 of
			// the selected credit account.
			if( (pageInfo.m_nPageType == 4026) && (m_nSelectIndex2 == 0)&& (Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112()))
			{
				if((pageInfo.m_pDwRect != null) && (pageInfo.m_pDwRect[0].length > m_nKYindex) && (m_nSelectIndex4 >= 0) && (m_nSelectIndex4 < pageInfo.m_pDwRect.length)){
					n_sMaxCount= pageInfo.m_pDwRect[m_nSelectIndex4][m_nKYindex];
				}
				else if( (m_aAccountList != null) &&(m_nSelectIndex1 < m_aAccountList.length) && (m_aAccountList.length > 0) && (m_aAccountList[0] != null) && (m_aAccountList[0].length > 2))
				{
					n_sMaxCount = m_aAccountList[m_nSelectIndex1][2];
				}
			}
			break;	
			
		// Answers to these action numbers are all handled by getEntrustStock.
		case 400:
		case 422:
		case 430:
		case 440:
		case 460:
			getEntrustStock(j);
			break;
			
		case 408:
			getRZRQ_InquireDealEXAction(j);
			break;
			
		case 7105:  //查普通股东账号
			getQueryGuDongAccount(j);
			break;
			
		// The superclass handles its own refresh, so this returns and skips the refresh below.
		default:
			super.getData(j);
			return;
		}
		
         // For QuanShangID 1600, 1601 and 1602, the maximum is recomputed from the holdings and
         // debt counts on every answer, though ChiChangRongQuan only acts on page type 4025.
         if((Rc.cfg.QuanShangID == 1600) || (Rc.cfg.QuanShangID == 1601) || (Rc.cfg.QuanShangID == 1602))
          ChiChangRongQuan();
		
		// initData errors are logged and not rethrown, so repaint still runs.
		dealAfterGetData(j);
		try
		{
			initData();
		}
		catch (Exception e)
		{
			Log.e("error",Log.getStackTraceString(e));
		}
		repaint();
	}
	public boolean getQueryStock(Req j) throws Exception
	{
		// Column positions are read under alternative keys; -1 means the first key was absent, and
		// the second key is tried.
		m_nStockCodeIndex = j.Ans.GetInt("StockIndex",-1);
		if(m_nStockCodeIndex < 0)
			m_nStockCodeIndex = j.Ans.GetInt("StockCodeIndex",-1);
		int num = j.Ans.GetInt("MaxCount");
		// An empty answer clears the maximum and shows the no-holdings dialog but leaves
		// pageInfo.m_pDwRect unchanged.
		if(num <= 0){
			n_sMaxCount = "";
			startDialog(941, "", "查无持仓证券", 1);	
		}
		else
		{
			String tempString = j.Ans.GetString("Grid");
			if( tempString != null )
			{
				m_nStockNameIndex = j.Ans.GetInt("stocknameindex",-1);
				if(m_nStockNameIndex == -1)
					m_nStockNameIndex = j.Ans.GetInt("StockName",-1);
				// When kyindex is absent, m_nKYindex keeps its current value.
				m_nKYindex = j.Ans.GetInt("kyindex",m_nKYindex);
				
				int row = Req.CharCount(tempString, 13);
				String[][] tempArray = Req.parseDealInfo(tempString,row);
				try 
				{
					// 去掉标题行
					pageInfo.m_pDwRect = new String[tempArray.length-1][tempArray[0].length];
					System.arraycopy(tempArray, 1, pageInfo.m_pDwRect, 0, tempArray.length-1);
				} 
				catch (Exception e) 
				{
					pageInfo.m_pDwRect = tempArray;
				}
			}
		}
		return true;
	}
	@Override
	public byte[] setQueryWeituoPrice33(Req j) throws Exception
	{
		// The account type is taken from row 0 of m_aAccountList, not from the selected row.
		try
		{
			j.addFunction();
			j.SetString("StockCode",m_sStockCode);
			j.SetString("BuySell",j.m_PrivateData);	
			j.SetString("NewMarketNo",m_sStockType);
			j.SetString("WTACCOUNTTYPE", m_aAccountList[0][1]);
			j.SetString("Price", m_sPrice);
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	/*
	 * 根据持仓数量与融券负债数量计算最大数量
	 */
	public void ChiChangRongQuan()
	{
		   // Only page type 4025 with no selection dialog pending computes anything. Each call
		   // sends at most one of the two queries: holdings first while m_sChiChangString is
		   // empty, then debt while m_sRongQuanString is empty. Once both are filled, the maximum
		   // is the smaller of the two; example: holdings "500" and debt "300" give "300".
		   switch(pageInfo.m_nPageType)
		   {
		   case 4025:
			   if( !m_bShowDialog )
			   {
				   if( Pub.IsStringEmpty(m_sChiChangString) )	//持仓数量
					     createReqChiCang();
				   else
				   {
					   // QuanShangID 2500 uses the holdings count as the debt count too and sets
					   // the maximum to the holdings alone.
					   if(Rc.cfg.QuanShangID == 2500)
						   m_sRongQuanString = m_sChiChangString;
				
					   if( Pub.IsStringEmpty(m_sRongQuanString) )   //融券负债数量
						      createReqRongQuanFuZhai();
					   else
					   {
							int chichang,rongquan;
							try
							{
								chichang = Integer.parseInt(m_sChiChangString);
								rongquan = Integer.parseInt(m_sRongQuanString);
								if( Rc.cfg.QuanShangID == 2500 )
									n_sMaxCount = ""+chichang;
								else
									n_sMaxCount = chichang>rongquan?(""+rongquan):(""+chichang);
							}
							catch(Exception e)
							{
								// A count that does not parse as an int sets the maximum to "0".
								n_sMaxCount = "0";
							}
					   }
				   }
			   }	
			   break;
		   default:
			   break;
		   }
	}
	
	@Override
	public void doDealAfterGetData(Req j)
	{
		int nAction = j.action;
		switch(nAction)
		{
		// For 408 the money text shows "0" when no value came back but a code is entered.
		case 408:
			if( mMoneyTextValue != null )
				mMoneyTextValue.setText(Pub.IsStringEmpty(m_sStrMoneyTextValue)&&!Pub.IsStringEmpty(m_sStockCode)?"0":m_sStrMoneyTextValue);
			// With m_nDirection 5 and the CanDiaLog408 tag, a holdings list dialog is shown and
			// the rest is skipped; any other 408 answer falls through into the default refresh.
			if ((m_nDirection == 5)&&"CanDiaLog408".equals(j.m_PrivateData))
			{
				if( pageInfo.m_pDwRect != null )
					ShowDialog(pageInfo.m_pDwRect,"选择持仓证券",nAction);
				else{
					startDialog(941, "", "查无持仓证券", 1);	
				}
					
				break;
			}
		default:			
			if( m_aAccountList != null )
			{
				SetCurrencySpinner();				
			}
			if( m_aGPAccountList != null && mSpinnerGPGDAccount!=null &&
				(Rc.cfg.m_nGuiTaiType == 0||(Rc.cfg.m_nGuiTaiType == 2)))
			{
				SetCurrencyGPSpinner();
			}
			// Labelled so that opening a selection dialog can leave the whole page-type switch and
			// skip writing n_sMaxCount into the label.
			pageTypeSwitch:
			switch(pageInfo.m_nPageType)
			{
			case 4026:
				switch(nAction)
				{
				case 117:
				case 7112:
					if( m_bShowDialog )
					{
						m_bShowDialog = false;
						if(pageInfo.m_pDwRect != null)
						  ShowDialog(pageInfo.m_pDwRect,"请选择划入担保品",nAction);								
						break pageTypeSwitch;
					}
					break;
				case 403:
					if( m_bShowDialog )
					{
						m_bShowDialog = false;
						if(pageInfo.m_pDwRect != null)
						   ShowDialog(pageInfo.m_pDwRect,"请选择划出担保品",nAction);
						break pageTypeSwitch;
					}
					break;
				default:
					break;
				}
				mTextMaxCanBackValue.setText(n_sMaxCount);
				break;
			default:
				break;
			}
			
			if(mStockCodeEditText != null && (Pub.IsStringEmpty(m_sStockCode)))
				mStockCodeEditText.setText(m_sStockCode);
				
			if(mEditPayBackQuanCountValue != null)
				mEditPayBackQuanCountValue.setText(m_sVolume);
			if( mStockNameTextView != null )
				mStockNameTextView.setText(m_sStockName);
			
			// The serial-number text is emptied only while no debt details are loaded.
			if( mLiuShuiHaoValue != null && lsFuZaiDetail == null)
				mLiuShuiHaoValue.setText("");
			break;
		}
	}	

	/***************************
	 * 弹出流水号选择对话框
	 ***************************/
	@Override
	protected void ShowLiuShuiHaoDialog(String title, int nAction)
	{
		// Shows a notice instead of a list when there are no debt rows or when the serial-number
		// column is outside the row width.
		if ((lsFuZaiDetail == null) || (lsFuZaiDetail.length <= 0)
				|| m_nLiuShuiHaoIndex < 0
				|| m_nLiuShuiHaoIndex >= lsFuZaiDetail[0].length) {
			startDialog(941, "提示", "查无可用流水号", 1);
			return;
		}
		// The dialog lists one entry per debt row, taken from the serial-number column.
		String[] pArray = new String[lsFuZaiDetail.length];
		for (int i = 0; i < lsFuZaiDetail.length; i++) {
			pArray[i] = lsFuZaiDetail[i][m_nLiuShuiHaoIndex];
		}
		new MyDialog(Rc.m_pActivity, m_pLayoutBase,
				nAction, title, pArray);
		resetDialog();
	}
	public void SetCurrencySpinner()
	{
		// The selection resets to 0 because the adapter is rebuilt. Each label is the account plus
		// a type text from Pub.OnAccountTypeParseChin with mode 1; SetCurrencyGPSpinner uses mode
		// 0.
		m_nSelectIndex1 = 0;	
		if(m_aAccountList!=null )
		{
			ArrayList<String > lsCurrency = new ArrayList<String>();		
			for(int i=0;i<m_aAccountList.length;++i)
			{
				if(m_aAccountList[i].length>1)
				{
					lsCurrency.add(m_aAccountList[i][0]+" "+Pub.OnAccountTypeParseChin(m_aAccountList[i][0], m_aAccountList[i][1],1));
				}
				else
				{
					lsCurrency.add(m_aAccountList[i][0]);
				}
			}
			
			ArrayAdapter<String>  adapter = new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"),lsCurrency);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// 先隐藏spinner，重设adapter后再显示
			mSpinnerGDAccount.setVisibility(View.GONE);
			
			mSpinnerGDAccount.setAdapter(adapter);
			mSpinnerGDAccount.setSelection(0);
			mSpinnerGDAccount.setVisibility(View.VISIBLE);	
			mSpinnerGDAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> arg0,
						View arg1, int arg2, long arg3) 
				{
					mSpinnerGDAccount.getSelectedItem().toString();
					// m_nSelectIndex1 is the row used by setEntrustStock, setDirectRepaystock and
					// GoToTradeInfo.
					m_nSelectIndex1 = arg2;
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) 
				{
				}
			});
		}
	}

	public void SetCurrencyGPSpinner()
	{
		// The ordinary-account selection resets to 0 with each rebuild; m_nSelectIndex3 picks the
		// row shown in the confirmation text.
		m_nSelectIndex3 = 0;	
		if(m_aGPAccountList!=null && mSpinnerGPGDAccount != null)
		{
			ArrayList<String > lsCurrency = new ArrayList<String>();		
			for(int i=0;i<m_aGPAccountList.length;++i)
			{
				if(m_aGPAccountList[i].length>1)
					lsCurrency.add(m_aGPAccountList[i][0]+" "+Pub.OnAccountTypeParseChin(m_aGPAccountList[i][0], m_aGPAccountList[i][1],0));
				else
					lsCurrency.add(m_aGPAccountList[i][0]);
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"),lsCurrency);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinnerGPGDAccount.setAdapter(adapter);
			mSpinnerGPGDAccount.setSelection(0);
			mSpinnerGPGDAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> arg0,
						View arg1, int arg2, long arg3) 
				{
					mSpinnerGPGDAccount.getSelectedItem().toString();
					m_nSelectIndex3 = arg2;
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}
	}
	/*
	  * 担保品划转委托
	  */
	 @Override
	 protected byte[] setEntrustStock(Req j)throws Exception{
		 // Uses columns 0 and 1 of the selected credit-account row; Direction and Price are sent
		 // empty. If the row is missing, the exception is logged and the body stays partly filled.
		 try{
		 j.addFunction();
		 j.SetString("account", Rc.curRZRQAccount.account);
	     j.SetString("StockCode", m_sStockCode);
	     j.SetString("WTACCOUNT",m_aAccountList[m_nSelectIndex1][0]);
	     j.SetString("WTACCOUNTTYPE",m_aAccountList[m_nSelectIndex1][1]);
	     j.SetString("Direction", "");
	     j.SetString("Price", "");
	     j.SetString("Volume", m_sVolume);
		 }catch(Exception e){
			 Log.e("error",Log.getStackTraceString(e));
		 }
	     return null;	
	}
	 
	 protected byte[] setQueryBuyNum(Req j) throws Exception
		{
			try
			{
				// Asks for up to 100 rows of the 151 answer starting at position 1, for the
				// current code.
				j.addFunction();
				j.SetString("StartPos", "1");
				j.SetString("MaxCount", "100");
				j.SetString("StockCode",m_sStockCode);
				j.SetString("NeedCheck",needCheck);
				j.SetString("AccountIndex", "1");
			}
			catch (Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			return null;
		}
	   
	 protected boolean getQueryGuDongAccount(Req j) throws Exception
	 {
	    	// The ordinary-account list is replaced only when the answer carries a Grid; otherwise
	    	// the previous list stays.
	    	String tempString = j.Ans.GetString("Grid");
    	    if( tempString != null )
    	    {
    			int row = Req.CharCount(tempString, 13);
    			m_aGPAccountList = Req.parseDealInfo(tempString,row);
    	    }	 
    	return true;
 	}

	 protected boolean getQueryBuyNum(Req j) throws Exception
	 {
		//查询证券最大可买量
		String tempString = j.Ans.GetString("Title");
		// A missing Title clears the name, while a missing StockCode keeps the current code.
		if( tempString != null )
			m_sStockName = tempString; 
		else
			m_sStockName = "";
		tempString = j.Ans.GetString("StockCode");
		if( tempString != null )
			m_sStockCode = tempString;
		// Records the code this answer belongs to; GoToTradeInfo refuses to continue unless the
		// entered code equals it.
		m_SuccStockCode	=	m_sStockCode;
		int num = j.Ans.GetInt("MaxCount");
		if(num <= 0)
		{
			n_sMaxCount = "";
		}
	    else
	    {
	    	tempString = j.Ans.GetString("Grid");
    	    if( tempString != null )
    	    {
    			int row = Req.CharCount(tempString, 13);
    			m_aGPAccountList = Req.parseDealInfo(tempString,row);
    			// The grid rows become the ordinary-account list, without removing a header row.
    			// When m_nGuiTaiType is not 2 and the direction is 0, column 2 of the first row
    			// becomes the maximum.
    			if((Rc.cfg.m_nGuiTaiType != 2) && (m_nSelectIndex2 == 0))
    			{
    			    n_sMaxCount = m_aGPAccountList[0][2];
    			}
    	    }
	    }
	    return true;
	 }
	 /*
	  * 直接还款
	  */
	 protected byte[] setDirectRepaystock(Req j)throws Exception
	 {
		 try
		 {
		 j.addFunction();
		 j.SetString("account", Rc.curRZRQAccount.account);
	     j.SetString("StockCode", m_sStockCode);
	     j.SetString("WTACCOUNT",m_aAccountList[m_nSelectIndex1][0]);
	     j.SetString("WTACCOUNTTYPE",m_aAccountList[m_nSelectIndex1][1]);
	     j.SetString("Volume", m_sVolume);
	     // With m_nGuiTaiType 2 and repayment mode 1, the serial number shown in mLiuShuiHaoValue
	     // is also sent as contactId.
	     if(Rc.cfg.m_nGuiTaiType == 2)
	     {
	    	 if((m_nSelectIndex6==1)&&(mLiuShuiHaoValue !=null)&&(mLiuShuiHaoValue.getText()!=null)) {
	    	   j.SetString("contactId", mLiuShuiHaoValue.getText().toString());
	    	 }
	     }
		 }
		 catch (Exception e)
		 {
			 Log.e("error",Log.getStackTraceString(e));
		 }
	     return null;
	 }
	@Override
	public  void onbtnClicked(Button hs)
	{
		// 1104 opens the confirmation; 1108 clears the prepared flag and queries again, so it
		// refreshes the page instead of submitting.
		switch(hs.m_nAcrion)
        {
          case 1104:
   	          GoToTradeInfo();
   	          break;
          case 1108:
       	    m_bDataPrepared = false;
       	    createReq(false);
   	        break;
          default:
        	super.onbtnClicked(hs);
	     	break;
        }
	}
	//进入交易确认界面
	@Override
	public void GoToTradeInfo()
	{
		// Code and quantity are read from the fields at the moment of the tap, not taken from
		// earlier answers.
		m_sStockCode= mStockCodeEditText.getText().toString();
		m_sVolume=mEditPayBackQuanCountValue.getText().toString();
		// Requires a successful 151 answer for this exact code. Example: a field holding 600000
		// while the last answer was for 000001 shows the prompt and stops.
		if(Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_sStockCode)){
			startDialog(941, record.m_sDialogTitle,"您好，请输入代码、价格及数量等信息。", 3);
			return;
		}
		if(Pub.IsStringEmpty(m_sStockCode))
		{
			startDialog(941, record.m_sDialogTitle, "请输入证券代码!", 3);
		}
		else if(!Pub.IsNumLetter(m_sStockCode))
		{
			startDialog(941, record.m_sDialogTitle,"证券代码有误!",3);
		}
		else if(!Pub.IsIntFormat(m_sVolume,true))
		{
			m_sVolume = "";// 过户数量
			startDialog(941, record.m_sDialogTitle,"数量错误，请重新输入!", 3);
		}
		else
		{
			record.CloseSysKeyBoard();
			String title = pageInfo.m_sTitle;
			if(m_aAccountList!=null && m_aAccountList.length>0 )
			{
				title += "\r\n信用账号：" + m_aAccountList[m_nSelectIndex1][0];
			}
			if(m_aGPAccountList!=null && m_aGPAccountList.length>m_nSelectIndex3 )
			{
				title += "\r\n普通账户：" + m_aGPAccountList[m_nSelectIndex3][0];
			}
			title += "\r\n证券代码：" + m_sStockCode 
					 + "\r\n证券名称：" + m_sStockName 
					 + "\r\n过户数量：" + m_sVolume
				     + "\r\n是否同意发出该笔委托?";
			
			// setTradeEntrustStruct is called before the dialog opens.
			setTradeEntrustStruct();
			
			// Only page 4026 opens the confirmation. Its dialog action is the page type, so key 23
			// returns through the default branch of DealDialogAction and submits.
			switch(pageInfo.m_nPageType)
			{
			case 4026:
				startDialog(pageInfo.m_nPageType, "", title, 0);
				break;
			default:
				break;
			}

		}
			
	}
	@Override
	protected void setStockValue(int index)
	{
		// Clears price, maximum, account type and both account lists before filling from the
		// chosen row, so the next answers repopulate them.
		m_sPrice = "";
		n_sMaxCount = "";
		m_WTACCOUNTTYPE = "";
		m_aGPAccountList = null;
		m_aAccountList = null;
		// Column checks use the width of the first row, which assumes every row has the same
		// width.
		if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > index
				&& pageInfo.m_pDwRect[0].length > m_nStockCodeIndex) {

			if (mStockCodeEditText != null) {
				mStockCodeEditText
						.setText(pageInfo.m_pDwRect[index][m_nStockCodeIndex]);
			}
			if (mStockCodetxt != null) {
				mStockCodetxt.setText("("
						+ pageInfo.m_pDwRect[index][m_nStockCodeIndex] + ") "
						+ pageInfo.m_pDwRect[index][m_nStockNameIndex]);
				mStockCodetxt.setTextColor(_nCustomSpinnerSelColor);
			}
		}
		if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > index
				&& pageInfo.m_pDwRect[0].length > m_nStockNameIndex) {

			m_sStockName = pageInfo.m_pDwRect[index][m_nStockNameIndex];
			mStockNameTextView.setText(m_sStockName);
		}
		repaint();
	}
	
   @Override
	public void DealDialogAction(int nAction,int nKeyCode,String url)
   	{
	   // Any dialog result ends the pending selection, so later list answers no longer open a
	   // dialog until OnClickRightImage sets the flag again.
	   m_bShowDialog = false;
       switch(nAction)
       {          
			case 117:
			case 403:
			case 7112:
				m_nSelectIndex4 = nKeyCode;	
				setStockValue(m_nSelectIndex4);
				// m_nGuiTaiType 2 takes the maximum directly from the chosen row's m_nKYindex
				// column and runs doDealAfterGetData with a blank Req to refresh the views.
				if(Rc.cfg.m_nGuiTaiType == 2)
				{
					n_sMaxCount = pageInfo.m_pDwRect[m_nSelectIndex4][m_nKYindex];
					Req j = new Req();
					doDealAfterGetData(j);
				}
				break;
			case 936:
				m_nSelectIndex1 = nKeyCode;
				setCurAccount(m_nSelectIndex1);
				break;
			case 408:
				m_nSelectIndex4 = nKeyCode;	
				setStockValue(m_nSelectIndex4);
				break;
			case 952:
				//根据最大可还款量查询出的条目点击改变
				if (nKeyCode < 1 || m_aStockList == null
						|| m_aStockList.length < 0)
					break;
				// When the list column positions are unknown or out of range, fixed columns 0 and
				// 2 are used; in that case the name is not updated.
				if (m_nALStockCodeIndex < 0
						|| m_nALStockCodeIndex >= m_aStockList[nKeyCode].length
						|| m_nALWTAccountTypeIndex < 0
						|| m_nALWTAccountTypeIndex >= m_aStockList[nKeyCode].length) {
					m_sStockCode = m_aStockList[nKeyCode][0];
					m_sStockType = m_aStockList[nKeyCode][2];
					m_WTACCOUNTTYPE = m_aStockList[nKeyCode][2];
				} else {
					m_sStockCode = m_aStockList[nKeyCode][m_nALStockCodeIndex];
					m_sStockType = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
					m_WTACCOUNTTYPE = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
					m_sStockName = m_aStockList[nKeyCode][m_nALStockNameIndex];
				}
				// The list is dropped once used, then the page queries again for the chosen code.
				m_aStockList = null;
				createReq(false);
				break;
			case 418:
				 if(m_bShowLiuShuiHao == false)
					   return;
       	 		// In both modes the chosen debt row's code is written into the code field, and in
       	 		// mode 0 that is the only step. Mode 1 also shows the serial number and the amount
       	 		// to repay, then requests the details of that serial number again with 418.
       	 		if( m_nSelectIndex6 == 0 ) {
	       	 		// 实时获取数据
       				m_nSelectIndex4 = nKeyCode;		
					if ((lsFuZaiDetail != null)
							&& (lsFuZaiDetail.length > m_nSelectIndex4)
							&& (lsFuZaiDetail[0].length > m_nLshStockCodeIndex))
						mStockCodeEditText
								.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
       	 		 }
       	 		 else{
       	 			// 负债流水号
       	 			m_nSelectIndex4 = nKeyCode;
       	 			if ((lsFuZaiDetail != null)
							&& (lsFuZaiDetail.length > m_nSelectIndex4)
							&& (lsFuZaiDetail[0].length > m_nLshStockCodeIndex))
						mStockCodeEditText
								.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					mLiuShuiHaoValue
							.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
					if ((lsFuZaiDetail != null)
							&& (lsFuZaiDetail.length > 0)
							&& (lsFuZaiDetail[m_nSelectIndex4].length > m_nHKKYindex))
					{
						mTextYingHuanShuLiangValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nHKKYindex]);								
					}
       	 			// 再次请求负债明细
 					Req j2 = new Req(418,1, this, 1);
 					j2.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex];
 					if (j2 != null) {
 						j2.IsBg = false;
 						j2.sendData();
 					}
       	 		 }
				break;
				
			default :
				// Key 23 confirms the dialog for these page types: the prepared flag makes
				// createReq send the 430 submission.
				if( nKeyCode == 23 )
				{
					switch(nAction)
					{
					case 1989:
					case 4025:
					case 4026:
					case 4027:
					case 4060:
						m_bDataPrepared = true;
						createReq(false);
						break;
					default:
						break;
					}
				}
				break;
       }
	}
   
   public void createDanBaoHuaZhuan(int select)
   {
	   // Does nothing while no code is entered. The usual chain on page 4026 runs 1 (429), then
	   // getData sends 0 (151), and in direction 1 the 151 answer sends 2 (403).
	   if( !Pub.IsStringEmpty(m_sStockCode) )
		{
		    m_bHaveSending = true;	
		    Req j = null;
		    switch(select)
		    {
		           case 0:
					      // The last constructor argument here is 0, where the other two requests
					      // pass 1.
					      j = new Req(151,1,this,0);				   
					   break;				   
				   case 1://输入代码后查询最大可划转数
					  n_sMaxCount = "";
					  if( mEditPayBackQuanCountValue != null )
						  mEditPayBackQuanCountValue.setText("");				   
					  j = new Req(429,1,this,1);
					   break;
				 case 2://最大数量的二次查询
				      n_sMaxCount = "";
					  j = new Req(403,1,this,1);
					  break;
				 default:
					  break;
		    }
		    if( j != null )
		    {
		      j.IsBg = false;
		      j.sendData();
		    }
		}
   }
   
   @Override
	public boolean getRZRQ_InquireDealEXAction(Req j) throws Exception
	{	
	   	// Exceptions while reading column positions are ignored, so any index already read keeps
	   	// its new value and the rest keep the values they had before.
	   	try
	   	{
	   		m_nStockNameIndex = j.Ans.GetInt("stockname",-1);
	   		m_nStockCodeIndex = j.Ans.GetInt("stockcodeindex",-1);
	   		m_nAmountIndex = j.Ans.GetInt("debitamountindex",-1);
	   		if(m_nStockNameIndex == -1)
				m_nStockNameIndex = j.Ans.GetInt("stocknameindex",-1);
	   		if(m_nAmountIndex == -1)
	   		    m_nAmountIndex = j.Ans.GetInt("stocknumindex",-1);
	   		if(m_nStockCodeIndex == -1)
	   			m_nStockCodeIndex = j.Ans.GetInt("stockindex",-1);
	   		m_nLiuShuiHaoIndex = j.Ans.GetInt("lshindex", j.Ans.GetInt("FZLSHIndex"));
	   		m_nShangQianIndex = j.Ans.GetInt("SQAmountIndex",j.Ans.GetInt("TotalSQJE"));
	   	}
	   	catch (Exception e) {
		}
		
		boolean bool = queryParse1(j);
		
		// Requires at least one row (the header is already removed).
		if(( pageInfo.m_pDwRect != null ) && (pageInfo.m_pDwRect.length > 0) && (m_nAmountIndex > -1) && (m_nAmountIndex < pageInfo.m_pDwRect[0].length ) )
		{
			// When several rows carry the current code, the last one's amount wins.
			for (int i=0;i<pageInfo.m_pDwRect.length;i++)
			{
					if(pageInfo.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode))
							m_sRongQuanString = pageInfo.m_pDwRect[i][m_nAmountIndex];
			}
		}
		
		// No matching row gives a debt count of "0", which ChiChangRongQuan then uses as the
		// smaller count.
		if(Pub.IsStringEmpty(m_sRongQuanString))
			m_sRongQuanString = "0";
		return bool;
	}
	public boolean queryParse1(Req j) throws Exception
	{
		int num = 0;
		String tempString;

		// The table is reset first, so any early return below leaves it null.
		pageInfo.m_pDwRect	= null;
		num = j.Ans.GetInt("MaxCount");
		// A negative MaxCount leaves pageInfo.m_pDwRect null and pageInfo.m_nMaxCount unchanged.
		if (num < 0)
			return true;
		pageInfo.m_nMaxCount = num;

		tempString = j.Ans.GetString("Grid");
		if (tempString != null)
		{
			num = Req.CharCount(tempString,10);
			String[][] tempArray = Req.parseDealInfo(tempString,num);
			if (tempArray == null)
				return true;
			// When isDwRectError(tempArray, false) returns false, the table stays null.
			if( !isDwRectError(tempArray,false) )
				return true;
			try 
			{
				// 去掉标题行
				pageInfo.m_pDwRect = new String[tempArray.length-1][tempArray[0].length];
				System.arraycopy(tempArray, 1, pageInfo.m_pDwRect, 0, tempArray.length-1);
			} 
			catch (Exception e) 
			{
				pageInfo.m_pDwRect = tempArray;
			}
		}
		return true;
	}
	
	/*
	 * 持仓证券查询成功，并解析后设置弹出框中内容
	 */
	@Override
	public void SetReqDwRect(String[][] DwRect,int select,int index)
	{
		pageInfo.m_pDwRect = null;
		// clone copies only the outer array; the row arrays stay shared with the caller's table.
		pageInfo.m_pDwRect  = DwRect.clone();
		m_nSelectIndex4 = select;
		m_nAmountIndex = index;
	}
	/*
	 * 请求出错时的处理
	 */
	@Override
	public void SetReqErrorMsg(String msg, int nModel,Req j)
	{
		// When a request was outstanding, sendData(false, true, 100) is called first.
		if( m_bHaveSending )
			sendData(false, true, 100);
		if( !Pub.IsStringEmpty(msg) )
		{
			// A negative errorNo clears the trade data for that action and shows dialog 938; any
			// other error goes to showErrorMessage.
			if( j.errorNo < 0 )
			{
				ClearTradeData(2,j.errorNo,j.action);
				startDialog(938, "", msg, 3);					
			}
			else
				showErrorMessage(msg, nModel);
		}
	}
	/*
	 * 从前一个页面进入交易界面时设置股票代码
	 */
	@Override
	public void SetReqStockCode()
	{
		// Page 4026 with m_nGuiTaiType 0 or 2 needs the credit-account login. When the user is not
		// logged in, or the current account differs from Rc.curRZRQZJAccount, the login popup 4058
		// opens instead of filling the code.
		if(pageInfo.m_nPageType == 4026 && 
				(Rc.cfg.m_nGuiTaiType == 0||(Rc.cfg.m_nGuiTaiType == 2)))//担保品划转需要登录信用账户
		{
			if(!Rc.isTradeLogined || (Rc.isTradeLogined && Rc.curAccount != null && 
					!Rc.curAccount.account.equals(Rc.curRZRQZJAccount.account)))
			{
				((PadViewGroup)record.getViewGroup(m_pView)).SetJyLoginType(pageInfo.m_nPageType);
				record.toPopupWindow(4058, null, null, record.getViewGroup(m_pView));
			}
			else
			{
				String m_StockCode = Pub.GetParam("PARAM_STOCKCODE", true);			
				// Writing the code into the field triggers the text watcher, which queries once
				// the code reaches six characters.
				mStockCodeEditText.setText(m_StockCode);
			}
		}
		else
		{
			String m_StockCode = Pub.GetParam("PARAM_STOCKCODE", true);			
			mStockCodeEditText.setText(m_StockCode);
		}
		
	}
	
	@Override
	public boolean ClearTradeData(int nClearType,int nErrorNo,int nAction)
	{
		// Nothing here runs unless the superclass clear succeeds, and its result is returned
		// unchanged.
		boolean bol = super.ClearTradeData(nClearType,nErrorNo,nAction);
		if( bol )
		{
			m_sStockCode = "";
			m_sPrice = "";
			m_sVolume = "";
			m_sTouPiaoPrice = "";
			pageInfo.m_pDwRect = null;
			InitStockCanvas();
			int[] is = new int[2];
			// Dimensions {0, 0} give an empty but non-null list, so SetCurrencyGPSpinner rebuilds
			// the ordinary-account spinner with no entries.
			m_aGPAccountList = (String[][]) Array.newInstance(String.class, is);
			if( Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602)
				m_sRongQuanString = "";
			// 在UI线程刷新账户下拉框
			Rc.m_pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (m_aAccountList != null) {
						SetCurrencySpinner();
					}
					if (m_aGPAccountList != null) {
						SetCurrencyGPSpinner();
					}
				}
			});
			try
			{
			    // Refreshes the views with a blank request; any exception is ignored.
			    dealAfterGetData(new Req(0,0,null));
			}
			catch (Exception e){}
		}
		return bol;
	}
	
	
	@Override
	public void ClearCodeInfo()
	{
		// Unlike ClearTradeData, this keeps m_sStockCode and m_sStockName and runs the spinner
		// updates directly. It is called from the code field's text watcher.
		m_sPrice = "";
		m_sVolume = "";
		m_sTouPiaoPrice = "";
		n_sMaxCount = "";
		pageInfo.m_pDwRect = null;
		// -1 makes getData skip the row lookup for the maximum until a new row is matched or
		// chosen.
		m_nSelectIndex4 = -1;
		InitStockCanvas();
		int[] is = new int[2];
		m_aGPAccountList = (String[][]) Array.newInstance(String.class, is);
		if( Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602)
			m_sRongQuanString = "";
		if( m_aAccountList != null )
		{
			SetCurrencySpinner();				
		}
		if( m_aGPAccountList != null)
		{
			SetCurrencyGPSpinner();
		}
		if( mStockNameTextView != null )
			mStockNameTextView.setText(m_sStockName);
		if(m_tTextZhiJieHuanQuanHeYue != null)
			m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);
		
		mTextMaxCanBackValue.setText(n_sMaxCount);
		if( mEditPayBackQuanCountValue != null )
			mEditPayBackQuanCountValue.setText(m_sVolume);
	}
		
	 @Override
	 public void SetTextChanged(tztEditText edittext){
			edittext.addTextChangedListener(new TextWatcher(){
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Only the code field reacts. A number-or-letter string of at least six
					// characters stores the code, queries again, closes the keyboard, clears the
					// holdings and debt counts and starts refreshing; a shorter one stops
					// refreshing and clears the shown data. Example: "60000" clears, "600000"
					// queries.
					String str = edittext.getText().toString();
					if(edittext == mStockCodeEditText){
						if( mStockCodetxt != null )
						 mStockCodetxt.setText(str);
					      if(Pub.IsNumLetter(str)){
						if(str.length()>=6){ //请求数据
							 m_sStockCode = str;
							 m_sStockType = "";
							 m_WTACCOUNTTYPE = "";
							 m_bDataPrepared = false;
							 createReq(false);
							 record.CloseSysKeyBoard();
							 m_sChiChangString = "";	//持仓数量
							 m_sRongQuanString = "";   //融券负债数量
		  
							 StartRefreshStock();
						}
						else if(str.length()>=6){
							return;
						}
						else{ //清除数据
							CancelRefreshStock();
							ClearCodeInfo();
						}
					  }
					RefreshLayout();
					}
				}

				@Override
				public void afterTextChanged(Editable s) 
				{
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) 
				{
				}
			});
		}
	 @Override
		public void onHuanKuanBianHaoItemSelected(AdapterView<?> parent, View view, int position, long id) {
			 // Applied after 150 ms. Mode 1 shows the serial-number row and drops loaded debt
			 // details. Both modes hide the code field and name label and show the tap-to-pick
			 // text view.
			 m_nSelectIndex6 = position;
			 postDelayed(new Runnable() {
						@Override
						public void run() {
							mLiuShuiHaoLayout.setVisibility(m_nSelectIndex6 == 1 ? View.VISIBLE : View.GONE);
							if( m_nSelectIndex6  == 1 ){
								lsFuZaiDetail = null;
					            mStockCodeEditText.setVisibility(View.GONE);
					            mStockNameTextView.setVisibility(View.GONE);
					            mStockCodetxt.setVisibility(View.VISIBLE);

							}else{
					            mStockCodeEditText.setVisibility(View.GONE);
					            mStockNameTextView.setVisibility(View.GONE);
					            mStockCodetxt.setVisibility(View.VISIBLE);
							}
							// Mode 0, or mode 1 with no details loaded, restores the
							// amount-to-repay text from m_nYingHuanShuLiang; exceptions here are
							// ignored.
							try {
									if (m_nSelectIndex6 == 1
											&& lsFuZaiDetail != null) {
										DealDialogAction(418, 0, "");
									} else {
										mTextYingHuanShuLiangValue
												.setText(m_nYingHuanShuLiang);
									}
							} catch (Exception e) {
							}
						}
					}, 150);
 }
	  
}
