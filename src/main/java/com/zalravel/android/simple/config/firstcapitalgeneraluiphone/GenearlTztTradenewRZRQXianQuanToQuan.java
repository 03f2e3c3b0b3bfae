/*
 * Runs the securities-repayment trade page (page type 4025) and shares label handling with page
 * types 1989, 4060, 4026 and 4027. createReq sends request 429 and, in some setups, a
 * serial-number request 418, or sends request 422 once m_bDataPrepared is set. Replies come back
 * through getRZRQ_InquireDealEXAction, which parses the grid with queryParse1, and through
 * doDealAfterGetData, which fills the labels. DealDialogAction receives list picks and feeds them
 * back into createReq or direct 418 requests. heYueHao is shared state: a pick under action 408
 * sets it, queryParse1 filters rows by it, and getRZRQ_InquireDealEXAction clears it after its
 * scan.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GeneralNewRzrq.TztTradeNewRZRQXianQuanToQuan;

/**
 * 通用融资融券现券还券
 */

public class GenearlTztTradenewRZRQXianQuanToQuan extends  TztTradeNewRZRQXianQuanToQuan{
	
	/**
	 * Contract number picked under dialog action 408; while it is non-empty, queryParse1 keeps
	 * only rows whose heYueHaoIndex column equals it.
	 */
	String heYueHao = "";
	/**
	 * Grid column holding the contract number, read from the reply key contactidindex.
	 */
	protected int heYueHaoIndex;
	
	public GenearlTztTradenewRZRQXianQuanToQuan(Activity activity, View v, int nPageType, CRect pBodyRect) 	{	
		super(activity, v,nPageType, pBodyRect);		
	}					
	
	@Override
	protected void  AddStockNameLayout(){
		mStockNameLayout = (LinearLayout)this.pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_linear_stockname"));
		mStockNameTextView = (TextView)this.pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_textview_stockname"));
		mTextYingHuanShuLiangValue = (TextView)this.pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_rzrq_textview_yinhuanshuliang"));
		// Gives each view its own hashCode as id, replacing the layout id it was found by.
		mStockNameTextView.setId(mStockNameTextView.hashCode());			
		mTextYingHuanShuLiangValue.setId(mTextYingHuanShuLiangValue.hashCode());
	}
	
	@Override
	public void setTitle() 
	{
		// The title comes from PARAM_TITLE, and the fixed default is used only when that value is
		// empty.
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {
			pageInfo.m_sTitle = "现券还券";
		}
		
		setSelfTitle();
	}
	
	@Override
	protected void setStockValue(int index){
		// Clears price, maximum count and account type on every pick so values from an earlier row
		// do not linger; the code fields are filled only when the row index lies inside m_pDwRect
		// and row 0 has the code column.
		m_sPrice="";
		n_sMaxCount = "";
		m_WTACCOUNTTYPE = "";
		if(pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length>index  && pageInfo.m_pDwRect[0].length>m_nStockCodeIndex){
			if(mStockCodeEditText!=null)
			 mStockCodeEditText.setText(pageInfo.m_pDwRect[index][m_nStockCodeIndex]);
			if(mStockCodetxt!=null){
				mStockCodetxt.setText("("+ pageInfo.m_pDwRect[index][m_nStockCodeIndex] +") "
						+ pageInfo.m_pDwRect[index][m_nStockNameIndex]);
				mStockCodetxt.setTextColor(_nCustomSpinnerSelColor);
			}			
		}	
		repaint();
	}
	
	@Override
	public void DealDialogAction(int nAction, int index, String m_PrivateData) {
		// Any dialog pick clears m_bShowDialog, so doDealAfterGetData will not reopen the picker
		// for page 4025.
		m_bShowDialog = false;
		switch(nAction){
		case 936 : 
		{
			m_nSelectIndex1 = index;
			setCurAccount(m_nSelectIndex1);
		}  //选择交易帐户					
		break;
		
		case 941 :
		break;
		case 7112:
		case 403://请选择划出担保品
		case 117://请选择划入担保品
		{	
			m_nSelectIndex4 = index;
			setStockValue(m_nSelectIndex4);	
			// With m_nGuiTaiType 2 the maximum count is taken from the picked row's m_nKYindex
			// column, and the labels are refreshed without a server round trip by passing a new
			// blank Req to doDealAfterGetData.
			if (Rc.cfg.m_nGuiTaiType == 2){
				n_sMaxCount = pageInfo.m_pDwRect[m_nSelectIndex4][m_nKYindex];
				Req req = new Req();
				doDealAfterGetData(req);
			}
		}
		break;
		case 408:
		{
			m_nSelectIndex4 = index;
			if(pageInfo.m_pDwRect != null){
				// Stores the picked row's contract number so the next query reply is filtered to
				// that contract.
				heYueHao = pageInfo.m_pDwRect[m_nSelectIndex4][heYueHaoIndex];
			}
			setStockValue(m_nSelectIndex4);
		}
		break;
		case 952: // 选择证券						
			// Picks at index 0 are ignored; only index 1 and up take effect.
			if (index >= 1){
				if (m_aStockList != null && m_aStockList.length >= 0) {
					
					// 索引越界时使用默认列
					if (m_nALStockCodeIndex < 0     || m_nALStockCodeIndex    >= m_aStockList[index].length
					    || m_nALWTAccountTypeIndex < 0 || m_nALWTAccountTypeIndex >= m_aStockList[index].length) {
						// Fallback when either configured column lies outside the row: the code
						// comes from column 0 and the type from column 2, and the name is left
						// unchanged.
						m_sStockCode = m_aStockList[index][0];
						m_sStockType = m_aStockList[index][2];
						m_WTACCOUNTTYPE = m_aStockList[index][2];
					} else {
						m_sStockCode = m_aStockList[index][m_nALStockCodeIndex];
						m_sStockType = m_aStockList[index][m_nALWTAccountTypeIndex];
						m_WTACCOUNTTYPE = m_aStockList[index][m_nALWTAccountTypeIndex];
						m_sStockName = m_aStockList[index][m_nALStockNameIndex];
					}
					
					// The list is released once a pick is read, so a later 952 pick does nothing
					// until m_aStockList is filled again.
					m_aStockList = null;
					
					//重新向服务器发送请求，提供合约选择后的响应				
					createReq(false);
				}
			}				
			// Returns rather than breaks, so the index 23 follow-up below never runs for action
			// 952.
			return;
		case 418:
			{			
				// With m_nSelectIndex6 at 0 only the code field is filled; otherwise the serial
				// number and due quantity are shown as well, and a foreground 418 request carrying
				// the serial number is sent, whose reply doDealAfterGetData turns into the
				// due-quantity label.
				if(m_bShowLiuShuiHao){
					if(m_nSelectIndex6 == 0){
						m_nSelectIndex4 =  index;		
						if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4
								&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex ){
							 mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
						}
					}else{
						m_nSelectIndex4 =  index;		
						if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4
								&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex ){
							 mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
						}
						mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
						if (lsFuZaiDetail != null && lsFuZaiDetail.length>0
								&& lsFuZaiDetail[m_nSelectIndex4].length>m_nHKKYindex)
						 mTextYingHuanShuLiangValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nHKKYindex]);
						Req req2 = new Req(418, 1, this,1);
						req2.m_PrivateData =  lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex];
						if (req2 != null) {
							req2.IsBg = false;
							req2.sendData();
						}					
					}
			   }
			}
			break;
		default:
			break;
		}	
		// Index 23 with one of these actions marks the data as ready, so createReq sends request
		// 422 for page 4025 instead of the query; the index 4 branch does nothing for any action.
		if(index == 23){
			switch(nAction){
			case 4025: 
			case 4026:
			case 4027:			
			case 1989:
			case 4060:
				m_bDataPrepared = true;
				createReq(false);
			break;
			default:
				break;
			}
		}else if(index == 4){
			switch(nAction){					
			case 4025:					
			break;
			case 4026:					
			break;
			case 4027:					
			break;			
			default:
				break;
			}
		}
	}
	
	
	@Override
	public boolean getRZRQ_InquireDealEXAction(Req req) throws Exception {
		try{
			// Each index has a fallback key that is read only when the first lookup gives -1; the
			// catch discards any exception, so indexes read before the failure keep their new
			// values and later ones stay unchanged.
			m_nStockNameIndex = req.Ans.GetInt("stockname", -1);
			m_nStockCodeIndex = req.Ans.GetInt("stockcodeindex", -1);
			m_nAmountIndex = req.Ans.GetInt("debitamountindex", -1);		
			heYueHaoIndex = req.Ans.GetInt("contactidindex");
			if(m_nStockNameIndex == -1)
				m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
			if(m_nAmountIndex == -1)
				m_nAmountIndex = req.Ans.GetInt("stocknumindex", -1);		
			if(m_nStockCodeIndex == -1)
				m_nStockCodeIndex = req.Ans.GetInt("stockindex", -1);		
			
			// The inner GetInt on the fallback key is evaluated before the outer call, whether or
			// not lshindex is present.
			m_nLiuShuiHaoIndex = req.Ans.GetInt("lshindex", req.Ans.GetInt("FZLSHIndex"));
			m_nShangQianIndex = req.Ans.GetInt("SQAmountIndex", req.Ans.GetInt("TotalSQJE"));
			
		}catch(Exception e){
			
		}
		boolean  result = queryParse1(req);

		// Scans every row for the current stock code and contract; a later match overwrites an
		// earlier one, so the last matching row supplies m_sRongQuanString.
		if ( pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > 0
			 && m_nAmountIndex > -1 && m_nAmountIndex < pageInfo.m_pDwRect[0].length ){
			for(int i =0 ; i < pageInfo.m_pDwRect.length; i++){
				if(pageInfo.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode) && 
						heYueHao.equals(pageInfo.m_pDwRect[i][heYueHaoIndex])){
					m_sRongQuanString = pageInfo.m_pDwRect[i][m_nAmountIndex];
				}
			}
			// Cleared after a scan so the next reply is parsed unfiltered unless a new 408 pick
			// sets it again.
			heYueHao = "";
		}
		
		// An empty amount is shown as 0.
		if (Pub.IsStringEmpty(m_sRongQuanString)) m_sRongQuanString = "0";
		
		return result;
	}
	
	@Override
	public boolean queryParse1(Req req) throws Exception{		
		// m_pDwRect is reset first, so a negative MaxCount or a missing Grid leaves it null.
		pageInfo.m_pDwRect = null;		
		int num = req.Ans.GetInt("MaxCount");
		if(num>=0){				
			pageInfo.m_nMaxCount = num;		
			String tempString = req.Ans.GetString("Grid");				
			if (tempString != null){
				// The row count is the number of line-feed characters (code 10) in the grid text.
				num = Req.CharCount(tempString, 10);
				String [][] temp = Req.parseDealInfo(tempString, num);
				String[][] tempArray = null;
				int count = 0;
				if(Pub.IsStringEmpty(heYueHao)){
					tempArray = new String[temp.length][temp[0].length];
					tempArray = temp;
				}else{
					for(int i=0;i<temp.length; i++){
						if(heYueHao.equals(temp[i][heYueHaoIndex])){
							count++;
						}
					}
					// 保留表头行及合约号匹配的行
					tempArray = new String[count + 1][temp[0].length];
					int k = 0;
					for(int j=0;j<temp.length; j++){
						if(heYueHao.equals(temp[j][heYueHaoIndex])|| j == 0){
							for(int t =0; t<temp[j].length; t++){
								tempArray[k][t] = temp[j][t];
							}
							k++;
						}
					}
				}							
				// m_pDwRect is assigned only when isDwRectError returns true, and it skips row 0,
				// so it holds only the rows after it; if the copy throws, the whole array
				// including row 0 is kept instead. arraycopy copies row references, not cell
				// values.
				if (tempArray != null && isDwRectError(tempArray, false)){
					try {
						pageInfo.m_pDwRect = new String[tempArray.length-1][tempArray[0].length] ;
						System.arraycopy(tempArray, 1, pageInfo.m_pDwRect,
						0 , tempArray.length-1);	
					} catch (Exception e) {
						pageInfo.m_pDwRect = tempArray;
					}
				}				
			}				
		}				
		// Returns true on every path; a failed parse shows up only as a null m_pDwRect.
		return true;
	}
	
	/**
	 * 根据不同请求后的Action来对应不同处理
	 */
	@Override
	public void doDealAfterGetData(Req req) {
		int nAction = req.action;
		switch (nAction) {
		case 408:
			if (mMoneyTextValue != null) {
				// An empty amount shows 0 when a stock code is set; otherwise the stored text is
				// shown as is.
				mMoneyTextValue.setText(Pub.IsStringEmpty(this.m_sStrMoneyTextValue) && !Pub.IsStringEmpty(this.m_sStockCode)
						? "0" : this.m_sStrMoneyTextValue); //可取金额
			}
			// With direction 5 and the CanDiaLog408 marker, the reply only opens the holdings
			// picker and skips every label update below.
			if (m_nDirection == 5 && "CanDiaLog408".equals(req.m_PrivateData)) {
		    	if (pageInfo.m_pDwRect != null)
			    	ShowDialog(pageInfo.m_pDwRect, "选择持仓证券", nAction);
		    	return ;
			}
			break;
			
		case 418://流水号
			if(m_bShowLiuShuiHao){
				// Every 418 reply with serial numbers enabled returns early: m_nSelectIndex6 at 0
				// or non-empty private data sets the due quantity, while empty private data opens
				// the serial-number picker.
				if(m_nSelectIndex6 == 0){
					 mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
					 return;
				}else{
					if(Pub.IsStringEmpty(req.m_PrivateData)){
						if(lsFuZaiDetail!=null){
							ShowLiuShuiHaoDialog("选择流水号", nAction);
						}
						return;
					}else{
						if (mTextYingHuanShuLiangValue!=null){
							 mTextYingHuanShuLiangValue.setText(m_nYingHuanShuLiang);
						}
						return;
					}
				}
			}
			break;	
		default:
			break;
		}
		if (m_aAccountList != null)
			SetCurrencySpinner();
		pageTypeSwitch:
		switch (pageInfo.m_nPageType) {
		case 1989:
		case 4060:
			mTextMaxCanBackValue.setText(n_sMaxCount);//最大可提金额
			mTextDanBaoZhuanXinYongValue.setText(m_sStockName);//抵保转信用金额
			if (m_JinEEditText != null)
			   m_JinEEditText.setText(m_sTouPiaoPrice);//提取金额
			break;
		case 4025://现券还券				
			// While m_bShowDialog is set, the reply opens the debt-security picker instead of
			// refreshing the labels; DealDialogAction clears the flag when the user picks.
			if (m_bShowDialog){
				if (pageInfo.m_pDwRect != null)
				  ShowDialog(pageInfo.m_pDwRect, "请选择负债证券", nAction);		
				break;
			}
			if(m_tTextZhiJieHuanQuanHeYue!=null){
				m_tTextZhiJieHuanQuanHeYue.setText(m_sRongQuanString);//直接还券数量
			}
			if (mTextMaxCanBackValue != null)
			   mTextMaxCanBackValue.setText(n_sMaxCount); //最大可还
			
			if (mTextYingHuanShuLiangValue != null){
				mTextYingHuanShuLiangValue.setText(m_sRongQuanString);
				mTextYingHuanShuLiangValue.setTextColor(Color.BLACK);
			}			
			break;
		case 4026:
			// When no dialog is due, 117 and 7112 fall through to 403 and then to default; the
			// labelled breaks skip the maximum-count label after a dialog opens.
			switch(nAction){	
			case 117://请选择划入担保品
			case 7112:
				if (m_bShowDialog){
					m_bShowDialog = false;
					if (pageInfo.m_pDwRect != null)
					  ShowDialog(pageInfo.m_pDwRect, "请选择划入担保品", nAction);		
					break pageTypeSwitch;
				}							
			case 403://请选择划出担保品
				if (m_bShowDialog){
					m_bShowDialog = false;
					if (pageInfo.m_pDwRect != null)
					  ShowDialog(pageInfo.m_pDwRect, "请选择划出担保品", nAction);		
					break pageTypeSwitch;
				}				
			default:
				break;
			}				
			mTextMaxCanBackValue.setText(n_sMaxCount);//最大可
			break;		
			
		case 4027:
			mTextMaxCanBackValue.setText(m_sMaxCanBackValue);
			break;
		}
		
		// Runs only when m_sStockCode is empty, so the field receives that empty value.
		if ( this.mStockCodeEditText != null
		   && Pub.IsStringEmpty(m_sStockCode) )
			this.mStockCodeEditText.setText(m_sStockCode);
		if (mEditPayBackQuanCountValue != null)
        mEditPayBackQuanCountValue.setText(m_sVolume); //还券数量		
		if(mLiuShuiHaoValue != null && this.lsFuZaiDetail == null){
			mLiuShuiHaoValue.setText("");
		}
	}		
	
	@Override
	protected void setLableValue(boolean sendReq, boolean isInit) {
		
		// isInit only clears the money texts; the choice of request below does not depend on it.
		if (isInit) {
			this.m_sStrMoneyText      = "";
			this.m_sStrMoneyTextValue = "";
			this.m_sStrMoneyBuyText      = "";
			this.m_sStrMoneyBuyTextValue = "";
		}
		
       	Req req = null;       	
       	boolean bShowFuZhai = false;
       	// Request 406 is used only for these five QuanShangID values, and only when m_nGuiTaiType
       	// is not 1.
       	bShowFuZhai = 
       		(   Rc.cfg.QuanShangID      == 1500
       		 || Rc.cfg.QuanShangID      == 1502
       		 || Rc.cfg.QuanShangID      == 1501
       		 || Rc.cfg.QuanShangID      == 2100
       		 || Rc.cfg.QuanShangID      == 2101
       		);
       	
		if ( sendReq == true){
			if (Rc.cfg.m_nGuiTaiType == 1) {     
				req = new Req(408, 1,
						 this, 1);		
			} else {
				if (bShowFuZhai) {
					req = new Req(406, 1,
							   this, 1);
				}
			}
			
			// Checked last, so this trade style forces request 408 whatever was chosen above.
			if (record.IsHuaTaiStyleTrade()) {
				req = new Req(408, 1,
						 this, 1);
			}
		}
		// Sent in the background, and not sent at all while m_isCreateReqJyRefresh is set.
		if (req != null && !m_isCreateReqJyRefresh) {
			req.IsBg = true;
			req.sendData();
		}
	}
	
	@Override
	protected void InitStockCanvas() {	
		this.m_isCreateReqJyRefresh = false;
		// An empty array rather than null, so doDealAfterGetData still calls SetCurrencySpinner
		// after init.
		m_aAccountList = new String[0][0];
		this.m_sSumMoney = "";
		this.m_sStockName = "";
		this.m_sStockCurPrice = "";
		n_sMaxCount = "";
		this.m_NowStockCode = "";
		this.m_nSelectIndex1    = 0;
    	this.m_nSelectIndex7    = 0;
    	this.m_sStrMoneyTextValue = "";
    	this.m_sRongQuanString = "";
	}	
	
	@Override
	public void createReq(boolean IsBg) {
		  Req req = null;
		  m_bHaveSending = true;
		  switch(pageInfo.m_nPageType)
		  {
		  case 4025://现券还券			     
				// If the data is not prepared and a stock code is set, request 429 goes out with
				// the caller's IsBg, plus a foreground 418 keyed by the stock code for
				// m_nGuiTaiType 2 with m_nSelectIndex6 at 0; without a stock code,
				// createReqWithoutLink takes over. If the data is prepared, request 422 is built
				// and the flag is reset, so the next call goes back to the query path.
				if (!this.m_bDataPrepared) {
					// 控件未创建时先初始化界面
					if (this.mLayoutGDAccount == null)
						this.onInit();
					
					if (!Pub.IsStringEmpty(m_sStockCode)) {
						req = new Req(429, 1, this, 1);
						if (req != null) {
							req.IsBg = IsBg;
							req.sendData();
						}
						
						if (Rc.cfg.m_nGuiTaiType == 2
						 &&  m_nSelectIndex6 == 0) {
							req = new Req(418, 1, this, 1);
							req.m_PrivateData = this.m_sStockCode;
							if (req != null) {
								req.IsBg = false;
								req.sendData();
							}
						}
						break;
						
					} else {
						createReqWithoutLink();
						return;
					}
				} else {
					req = new Req(422, 1,
							this, 1);			
					m_bDataPrepared = false;
				}
				// There is no break here: control falls into default, which sends the 422 request
				// with the caller's IsBg, while other page types reach default with req still null
				// and send nothing.
				req.IsRetry = false;
		  default:
			  if ( req != null ) {
		        req.IsBg = IsBg;
		        req.sendData();
			  }
		  }
	}	
}
