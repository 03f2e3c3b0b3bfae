package com.zalravel.android.simple.layout.tradelayout;

import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;

public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface
{
	protected LinearLayout mStockCodeLayout; //证券代码布局
	protected LinearLayout mAccountLayout;	//账号布局
	protected TextView mStockNameTextView;	//显示股票名称
	protected TextView mAccountTextView; //显示账号文本
	protected ImageView mAccountAddImgView; //账号列表图片
	
	protected tztEditText mStockCodeEditText; //股票代码编辑框
	
	protected LinearLayout mMoneyAndBuyLayout;	//可买可多布局
	protected TextView mMoneyTextView;		//资金可多label text
	protected TextView mMoneyTextValue;	//资金可多 值 value text
	protected TextView mMoneyBuyTextView; //可买 label text
	protected TextView mMoneyBuyTextValue;		//可买 值 value text
	
	protected tztEditText mCountEditText; //委托数量编辑框
	
  	protected String[][] m_aStockList; //查询到的证券列表
  	
  	protected int m_nKYindex; //可用指标列
  	/**
  	 * Column of m_pDwRect read as the amount in direction 5 when serial numbers are shown.
  	 */
  	protected int m_nShangQianIndex;
  	protected String m_tmpStockCode; //存放临时股票代码
	protected String n_sMaxCount;
	
	//资金可多,可买,资金余额或已兑，及他们的值
	protected String m_sStrMoneyText,m_sStrMoneyTextValue,m_sStrMoneyBuyText,m_sStrMoneyBuyTextValue;
	
	protected String m_sStockCode; //股票代码
	protected String m_sPrice; //股票价格
	protected int m_nDirection; //交易方向
  
	public boolean m_isCreateReqJyRefresh=false;
	public boolean m_bIsPriceToChangeCount;
	
	/**
	 * Width shared by the code field and the stock name view.
	 */
	public final int nStockCodeEditViewWith;
	protected int _nLableAndViewSpanWidth;
	protected int _nCustomSpinnerColor;
	
	protected boolean m_bShowLiuShuiHao=false;

	protected View.OnClickListener pClkListener = null;
	
	protected  String getValue(String strIn)
	{
		String strValue = null;
		try
		{
			// Drops the first '.' so "12.34" becomes "1234"; with no '.' the substring call throws
			// and null is returned, and null input also gives null.
			strValue = strIn.substring(0, strIn.indexOf('.')) + strIn.substring(strIn.indexOf('.')+1);			
		}
		catch(Exception e)
		{
		}
		
		return strValue;
	}
	
	/**
	 * yesprice must carry as many fraction digits as strvalue: "12.34" becomes 1234, so yesprice
	 * 1230 gives the up color, while "12.3" becomes only 123. If parsing throws, the plain font
	 * color is used.
	 */
	protected  int getColor(String strvalue, int yesprice) {
		int value= 0;
		try
		{
			value = Pub.parseInt(getValue(strvalue));
		}
		catch(Exception e)
		{
			return Pub.fontColor;
		}			
		if (value > yesprice)
			return Pub.UpPriceColor;
		else if (value < yesprice)
			return Pub.DownPriceColor;		
		else
			return Pub.fontColor;
	}

	@Override
	public void SetReqErrorMsg(String ErrMsg,int nModel,Req mreq)
	{
		// Pending sending state is ended before the error is handled.
		if (m_bHaveSending)
		{
			sendData(false,true, 100);
		}
		if (!Pub.IsStringEmpty(ErrMsg))
		{
			// Other negative codes clear trade data and show dialog 938. Zero or positive codes go
			// to showErrorMessage, and an empty message shows nothing.
			if(mreq.errorNo == -206010) //查询到多只股票，供选择
			m_aStockList=record.getSelectStock(m_pLayoutBase,mreq);
			else if (mreq.errorNo < 0)
			{
				ClearTradeData(2, mreq.errorNo, mreq.action);
				// On exit-trade errors or actions 428/429 the auto refresh stops, so the failing
				// query is not repeated.
				if (mreq.IsExitTradeErrorNo() || mreq.action == 428 || mreq.action == 429)
				{
					if (m_bIsPriceToChangeCount)
					{
						m_bIsPriceToChangeCount = false;
					}
					CancelRefreshStock();
				}
				startDialog(938, "", ErrMsg, 3);
			}
			else
				showErrorMessage(ErrMsg,nModel);
		}
	}
	
	@Override
	public void SetReqStockCode()
	{
		// Price and max count from the previous stock must not carry over to the new code.
		m_sPrice = "";
		n_sMaxCount = "";
		
		if(bHavadSpecifySelLCouponPayments()){
			m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", false);
		}else{
			m_sStockCode = Pub.GetParam("PARAM_STOCKCODE", true);
		}
		if(mStockCodeEditText!=null)
			mStockCodeEditText.setText(m_sStockCode);
		// Focus moves to the count field only when a code was passed in.
		if (!Pub.IsStringEmpty(m_sStockCode))
			setStockTextChange();
	}

	/**
	 * With bReq true this only builds and sends the query for m_nDirection; with false it fills
	 * and shows the labels. isInit clears the four label strings first.
	 */
	protected void setLableValue(boolean bReq,boolean isInit)
	{
		if(isInit){//初始化时清空标签和值
			m_sStrMoneyText="";
			m_sStrMoneyTextValue="";
			m_sStrMoneyBuyText="";
			m_sStrMoneyBuyTextValue="";
		}
		// Only label mode shows the row; an unknown direction hides it again in the default case.
		if (!(bReq))
			if(!bMoneyAndBuyGone())
				mMoneyAndBuyLayout.setVisibility(View.VISIBLE);
		Req req = null;
		boolean bInvisitable = false;
		boolean bZhaiQuan = false;
		if (Rc.cfg.QuanShangID == 1500
				|| Rc.cfg.QuanShangID == 1502
				|| Rc.cfg.QuanShangID == 1501
				|| Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID == 2101) 
		{
			bZhaiQuan = true;
		}
		switch (m_nDirection) 
		{
			case 1: 
			{
				if (bReq)
					req = new Req(402, 1, this, 1);
				else
				{
					m_sStrMoneyText = "资金";
					m_sStrMoneyBuyText = "约买";
					if (Rc.cfg.QuanShangID == 2100
							|| Rc.cfg.QuanShangID == 2101)
						m_sStrMoneyText = "保证金";
						// This else-if pairs with the 2000/3800 check, so broker 3300 gets "可买"
						// whatever the 2100/2101 result.
						if (Rc.cfg.QuanShangID == 2000
								|| Rc.cfg.QuanShangID == 3800)
							m_sStrMoneyBuyText = "可买";	
					else if(Rc.cfg.QuanShangID == 3300)
						m_sStrMoneyBuyText = "可买";
				}
				break;
			}
			case 2: 
			{
				if (bReq)
					req = new Req(402, 1, this, 1);
				else 
				{
					m_sStrMoneyText = "资金";
					if (Rc.cfg.QuanShangID == 2000)
						m_sStrMoneyBuyText = "可买";
					else if(Rc.cfg.QuanShangID == 3300)
						m_sStrMoneyBuyText = "可卖";
					else if(Rc.cfg.QuanShangID == 3800 )
						m_sStrMoneyBuyText = "可用";
					else
						m_sStrMoneyBuyText = "约卖";
				}
				break;
			}
			case 3: 
			{
				if (bReq)
					req = new Req(406, 1, this, 1);
				else {
					if (bZhaiQuan)
						m_sStrMoneyText = "负债";
					else
						m_sStrMoneyText = "金额";
					m_sStrMoneyBuyText = "约买";
					if (Rc.cfg.QuanShangID == 2100
							|| Rc.cfg.QuanShangID == 2101
							|| Rc.cfg.QuanShangID == 3300)
						m_sStrMoneyText = "保证金";
					// Counter type 2 hides the amount label and value with INVISIBLE, so the row
					// keeps its space.
					if (Rc.cfg.m_nGuiTaiType == 2) 
					{
						bInvisitable = true;
						if(Rc.cfg.QuanShangID == 3800){
							m_sStrMoneyBuyText = "可买";
						}
							
					}
					else if(Rc.cfg.QuanShangID == 2000 || Rc.cfg.QuanShangID == 3800)
						m_sStrMoneyBuyText = "可买";
				}
				break;
			}
			case 4: 
			{
				if (bReq)
					req = new Req(406, 1, this, 1);
				else 
				{
					if (bZhaiQuan)
						m_sStrMoneyText = "负债";
					else{
						if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1601 || Rc.cfg.QuanShangID == 1602){
							m_sStrMoneyText = "专户";
						}else{
							m_sStrMoneyText = "金额";
						}
					}
					
					if (Rc.cfg.QuanShangID == 2100
							|| Rc.cfg.QuanShangID == 2101)
						m_sStrMoneyText = "保证金";
					if (Rc.cfg.m_nGuiTaiType == 2) 
					{
						bInvisitable = true;
					}
					if (Rc.cfg.QuanShangID == 2000)
						m_sStrMoneyBuyText = "可买";
					else if(Rc.cfg.QuanShangID == 3300)
						m_sStrMoneyBuyText = "可卖";
					else if(Rc.cfg.QuanShangID == 3800 )
						m_sStrMoneyBuyText = "可用";
					else 
						m_sStrMoneyBuyText = "约卖";
				}
				break;
			}
			case 5: 
			{
				if (m_bShowLiuShuiHao)
				{
					try
					{
						if(pageInfo.m_pDwRect != null)
						{
							// Row m_nSelectIndex4 and column m_nShangQianIndex must lie inside
							// m_pDwRect; an out-of-range index is caught below and the value stays
							// as it was.
							m_sStrMoneyTextValue = (pageInfo.m_pDwRect != null) ? pageInfo.m_pDwRect[m_nSelectIndex4][m_nShangQianIndex]
								: "0";
							
							Rc.m_pActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run()
								{
									mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
								}
							});
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
				}
				// With m_bShowLiuShuiHao set, no query is built and the labels are filled even
				// when bReq is true. If the counter type is not 1, not a bond broker and not
				// Huatai style, req stays null and nothing is sent.
				if(bReq  && !m_bShowLiuShuiHao){
					if (Rc.cfg.m_nGuiTaiType == 1) 
						req = new Req(408, 1, this, 1);
					else if (bZhaiQuan)
						req = new Req(406, 1, this, 1);
					// Huatai style always uses 408 here, whatever the counter type chose above.
					if(record.IsHuaTaiStyleTrade()){
						req = new Req(408, 1, this, 1);
					}
				}
				else 
				{
					if (Rc.cfg.m_nGuiTaiType == 1)
						m_sStrMoneyText = "合约";
					else if (bZhaiQuan || m_bShowLiuShuiHao)
						m_sStrMoneyText = "负债";
					else if(Rc.cfg.QuanShangID == 3300) 
						m_sStrMoneyText = "负债";
					else
						m_sStrMoneyText = "合约";
					if (Rc.cfg.QuanShangID == 3800)
						m_sStrMoneyText = "需还";
					m_sStrMoneyBuyText = "约买";
					if (Rc.cfg.QuanShangID == 2000
							|| Rc.cfg.QuanShangID == 3800
							|| Rc.cfg.QuanShangID == 3300)
						m_sStrMoneyBuyText = "可买";
				}
				break;
			}
			case 6: {
				// Broker 3800 never queries in this direction; it falls into the label branch even
				// when bReq is true.
				if (bReq
						&& Rc.cfg.QuanShangID != 3800) {
					if(Rc.cfg.QuanShangID == 3300)
						req = new Req(408, 1, this, 1);
					else
						req = new Req(406, 1, this, 1);
				}
				else 
				{
					m_sStrMoneyText = "负债";
					if (Rc.cfg.QuanShangID == 3800)
						m_sStrMoneyText = "需还";
					if (Rc.cfg.QuanShangID == 2000)
						m_sStrMoneyBuyText = "可买";
						else if(Rc.cfg.QuanShangID == 3300)
						m_sStrMoneyBuyText = "可卖";
						else if(Rc.cfg.QuanShangID == 3800 )
						m_sStrMoneyBuyText = "可用";
					else
						m_sStrMoneyBuyText = "约卖";
				}
				break;
			}
			default:
			{
				if (!bReq) 
				{
					mMoneyAndBuyLayout.setVisibility(View.GONE);
				}
			}
		}
		if (!bReq)
		{
			if (!bInvisitable) 
			{
				if(mMoneyTextView!=null)
					mMoneyTextView.setText(m_sStrMoneyText);
				if(mMoneyTextValue!=null)
				{
					// Shows "0" instead of a blank once a stock code is set but no amount has come
					// back.
					mMoneyTextValue.setText(Pub.IsStringEmpty(m_sStrMoneyTextValue) && !Pub.IsStringEmpty(m_sStockCode)
							? "0" : m_sStrMoneyTextValue);
				}

			} 
			else 
			{
				if(mMoneyTextView!=null)
					mMoneyTextView.setVisibility(View.INVISIBLE);
				if(mMoneyTextValue!=null)
					mMoneyTextValue.setVisibility(View.INVISIBLE);
			}
			if(mMoneyBuyTextView!=null)
				mMoneyBuyTextView.setText(m_sStrMoneyBuyText);
			if(mMoneyBuyTextValue!=null)
			{
				mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
					SetVolumeByTextViewClick(mMoneyBuyTextValue);
			}
			
						
		} 
		else if (req != null) 
		{
			// While this flag is set, which OnClickRightImage1 does, no background query goes out
			// from here.
			if(!m_isCreateReqJyRefresh)
			{
				req.IsBg=true;
				req.sendData();
			}
		}
	}
		
	/***************************************************************
	* 功能说明: 返回上一级页面
	***************************************************************/
	@Override
	public void BackPage() 
	{
		// Stops the quote refresh before leaving, so no update reaches a page that is gone.
		CancelRefreshStock();
		super.BackPage();
	}
			
		//融资融券、交易公用--添加股票代码
		public void	AddStockCodeLayout()
		{
			String sCodeLable="证券代码";
			mStockCodeLayout = newMultyLinearLayout(Pub.getDrawabelID(
					getContext(), "tzt_tablegroupcellheadernoline"),
					1);
			mStockCodeLayout.setPadding(mStockCodeLayout.getPaddingLeft(), 0,
					mStockCodeLayout.getPaddingRight(), 0);

			// View ids come from hashCode so the views can be found by id inside this layout.
			mStockCodeLayout.setId(mStockCodeLayout.hashCode());

			if (Rc.cfg.QuanShangID == 1500
					|| Rc.cfg.QuanShangID == 1502
					|| Rc.cfg.QuanShangID == 1501) {
				sCodeLable = "证券代码";
			}
			TextView lableTextView = newTextView(sCodeLable,
					-1, record.m_nMainFont,
					ViewGroup.LayoutParams.WRAP_CONTENT, 0);
			LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lableRightParams.rightMargin = _nLableAndViewSpanWidth;
			lableTextView.setLayoutParams(lableRightParams);
			mStockCodeLayout.addView(lableTextView);

			mStockCodeEditText = newEditText(sCodeLable,
					nStockCodeEditViewWith, ViewGroup.LayoutParams.WRAP_CONTENT);
			mStockCodeEditText.setId(mStockCodeEditText.hashCode());
			mStockCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER); // 输入类型：数字
			mStockCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });// 最多输入字符串长度六
			if(Rc.cfg.QuanShangID == 2103){
				mStockCodeEditText.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
			}
			SetTextChanged(mStockCodeEditText);
			mStockCodeEditText.setCheckFastDoubleClick(true);
			mStockCodeLayout.addView(mStockCodeEditText);
			mStockNameTextView = new TextView(getContext());
			mStockNameTextView.setId(mStockNameTextView.hashCode());
			mStockNameTextView.setLayoutParams(new LinearLayout.LayoutParams(
					nStockCodeEditViewWith, ViewGroup.LayoutParams.WRAP_CONTENT));
			mStockNameTextView.setTextSize(record.m_nHqFont);
			mStockCodeLayout.addView(mStockNameTextView);
			// Must follow creation of mStockCodeEditText, which the selector image is attached to.
			AddStockCodeSelImage("tzt_edittext_dlgbg");
			
			if (record.IsHuaTaiStyleTrade()) {
				lableTextView.setTextSize(record.m_nMainFont + 2);
				mStockNameTextView.setPadding(record.Dip2Pix(5),
						mStockNameTextView.getPaddingTop(),
						mStockNameTextView.getPaddingRight(),
						mStockNameTextView.getPaddingBottom());
			}
		}
		
		/*******************************************************
		* 功能说明： 手机版时为证券代码编辑框添加右侧选择图标
		*******************************************************/
		public void AddStockCodeSelImage(String SelImageName) 
		{
			switch (pageInfo.m_nPageType) 
			{
				case 4002:
				case 4005:
				case 4006:
				{
					// On page 4005 broker 1100 gets no selector image; other pages and brokers get
					// it only on phones.
					if (Rc.cfg.IsPhone
							&& (Rc.cfg.QuanShangID != 1100 || pageInfo.m_nPageType != 4005))
					{
						mStockCodeEditText
								.SetAddRightImg(
										getResources().getDrawable(
												Pub.getDrawabelID(Rc.m_pActivity,
														SelImageName)), true);
						mStockCodeEditText
								.setOnCompoundImageClickListener(new OnCompoundImageClickListener() 
										{
					
											@Override
											public void OnClickLeftImage() {
											}
					
											@Override
											public void OnClickRightImage() {
												// Ignores fast double taps and acts only while
												// m_nSelectIndex6 is 0, except on page 4006.
												if (!mStockCodeEditText.isFastDoubleClick()
														&& (m_nSelectIndex6 == 0 || pageInfo.m_nPageType == 4006)) {
													OnClickRightImage1();
												}
											}
										});
					}
					break;
				}
				case 4003:
				case 4004: 
				{
					if (Rc.cfg.IsPhone) 
					{
						mStockCodeEditText
								.SetAddRightImg(
										getResources().getDrawable(
												Pub.getDrawabelID(Rc.m_pActivity,
														SelImageName)), true);
						mStockCodeEditText
								.setOnCompoundImageClickListener(new OnCompoundImageClickListener() 
										{
					
											@Override
											public void OnClickLeftImage() 
											{
											}
					
											@Override
											public void OnClickRightImage() 
											{
												if (!mStockCodeEditText.isFastDoubleClick() && m_nSelectIndex6 == 0) 
												{
													OnClickRightImage2();
												}
											}
										});
					}
					break;
				}
				default:
					break;
			}
		}

		/*******************************************************
		 * 功能说明: 点击证券代码框右侧图片
		 ******************************************************/
		public void OnClickRightImage1() 
		{
			// Stale rows are dropped before a new list is fetched; the flag set next stays true
			// and holds back setLableValue queries.
			pageInfo.m_pDwRect = null;

			m_isCreateReqJyRefresh=true;
			
			int nAction = 403;
			int nType = 1;
			switch (pageInfo.m_nPageType) {
				case 4005: // 撤销合约
				{
					if(m_bShowLiuShuiHao)
					{
						nAction = 418;
						break;
					}
					// Without the serial-number mode this page sends 408 straight away, in the
					// foreground and without retry, and returns without opening another page.
					nAction = 408;
					Req req = new Req(nAction, 1, this, nType);
					req.m_PrivateData = "CanDiaLog408";
					req.IsRetry = false;
					if (req != null) {
						req.IsBg = false;
						req.sendData();
					}
					return;
				}
				default:
					// Only pages that open a new page forget the temporary code; 4005 keeps it.
					m_tmpStockCode = "";
					break;
			}
			gotoAction(nAction, nType);
		}

		/*******************************************************
		 * 功能说明: 点击证券列表右侧图片
		 ******************************************************/
		public void OnClickRightImage2() 
		{
			int nAction = 416;
			int nType = 1;
			if (pageInfo.m_nPageType == 4003) 
			{
				nAction = 415;
			} 
			else if (pageInfo.m_nPageType == 4004) 
			{
				// Page 4004 with counter type 2 uses 7114, other pages 416 or 415.
				if (Rc.cfg.m_nGuiTaiType == 2) 
				{
					nAction = 7114;
				}
				else
				{
					nAction = 416;
				}
			}
			
			gotoAction(nAction, nType);
		}
		
		@Override
		public void SetReqDwRect(String[][] value, int selectIndex,int kyIndex)
		{
			// Old trade data is cleared before the new rows and indexes are stored, so values from
			// the previous list do not remain.
			ClearTradeData(2, -1, 0);
			pageInfo.m_pDwRect = value;
			m_nSelectIndex4=selectIndex;
			m_nKYindex=kyIndex;
		}
	
		public void setStockTextChange() {
			mCountEditText.setFocusable(true);
			mCountEditText.setFocusableInTouchMode(true);
			mCountEditText.requestFocus();
			// This replaces every filter on the code field, keeping only the six-character limit.
			// mCountEditText must already exist.
			mStockCodeEditText
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							6) });// 最多输入字符串长度为6
		}
		
		//添加账号布局
		public void AddStockAccountLayout()
		{
			mAccountLayout = newMultyLinearLayout(Pub.getDrawabelID(
					getContext(), "tzt_tablegroupcellcenternoline"),
					LinearLayout.HORIZONTAL);
			mAccountLayout.setId(mAccountLayout.hashCode());
			mAccountLayout.setPadding(mAccountLayout.getPaddingLeft(), 0,
					mAccountLayout.getPaddingRight(), 0);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
			mAccountLayout.setLayoutParams(layoutParams);
			
			TextView lableTextView = newTextView("股东账号",
					-1, record.m_nMainFont,
					ViewGroup.LayoutParams.WRAP_CONTENT, 0);
			LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lableRightParams.rightMargin = _nLableAndViewSpanWidth;
			lableTextView.setLayoutParams(lableRightParams);
			mAccountLayout.addView(lableTextView);
			
			LinearLayout.LayoutParams editViewLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
			
			mAccountTextView = newTextView("点击选择账号",
					-1, record.m_nMainFont,
					ViewGroup.LayoutParams.MATCH_PARENT, 0);
			mAccountTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
			mAccountTextView.setGravity(Gravity.CENTER|Gravity.CENTER_VERTICAL);
			mAccountTextView.setPadding(0, 0, 0, m_nBorderPadding); 
			// pClkListener is passed as it is now; set it before calling this, or the account text
			// and arrow get no handler.
			mAccountTextView.setOnClickListener(pClkListener);
			mAccountTextView.setId(mAccountTextView.hashCode());
			mAccountTextView.setText("点击选择账号");
			mAccountTextView.setTextColor(_nCustomSpinnerColor);
			mAccountTextView.setLayoutParams(editViewLayoutParams);
			mAccountAddImgView = new ImageView(getContext());
			mAccountAddImgView.setId(mAccountAddImgView.hashCode());
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lParams.setMargins(m_nBorderPadding, 0, 0, 0);
			mAccountAddImgView.setLayoutParams(lParams);
			if (record.IsHuaTaiStyleTrade()) 
			{
				mAccountAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup"));
			}
			else
			{
				mAccountAddImgView.setImageResource(Pub.getDrawabelID(getContext(), "tzt_arrowup1"));
			}
			mAccountAddImgView.setOnClickListener(pClkListener);
			// The arrow starts hidden, so only the account text opens the list.
			mAccountAddImgView.setVisibility(View.GONE);
			mAccountLayout.addView(mAccountTextView);
			mAccountLayout.addView(mAccountAddImgView);
			
			if (record.IsHuaTaiStyleTrade())
			{
				lableTextView.setTextSize(record.m_nMainFont + 2);
			}
		}
}
