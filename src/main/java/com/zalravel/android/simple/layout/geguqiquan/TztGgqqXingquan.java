/*
 * A trading form that leaves out the price rows, lets the user pick a contract from a list the
 * server returns, and submits an entrust with a count. Tapping the right-hand image of the code
 * field sends request 5411. getData parses its grid into m_pHeyueTyeDwRect and column indexes, and
 * doDealAfterGetData shows the rows as a selection dialog. Dialog action 117 copies the chosen row
 * into the form. The buttons call GoToTradeInfo to validate and confirm, and createReq then sends
 * 5403 while data is not prepared, or the 5404 entrust once it is.
 */
package com.zalravel.android.simple.layout.geguqiquan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import com.zalravel.android.simple.tool.TztLog;

public class TztGgqqXingquan extends TztGgqqBuyOrSell{
	public TztGgqqXingquan(Activity activity, View calssView, int pageType,
			CRect bodyRect) {
		super(activity, calssView, pageType, bodyRect);
		// Set after the super call, so it overrides whatever value the base constructor left.
		m_bHaveCangWei = false;
	}
	@Override
	public void onbtnClicked(Button hs) {
		CloseSysKeyBoard();
		switch (hs.m_nAcrion) {
		case 17618:
		case 17619:
			// createReq sets m_bHaveSending to true, and while it holds, a button press does
			// nothing here.
			if(!m_bHaveSending)
				GoToTradeInfo();
			break;
		default:
			super.onbtnClicked(hs);
		}
	}
	@Override
	public void onInit() {
		// pLinearLayout is assigned before super.onInit() runs, and AddHeYueTypeLayout must come
		// after the inflate because it looks up a view inside pLinearLayout.
		pLinearLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_ggqq_xingquan"), null);
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() ,LinearLayout.LayoutParams.WRAP_CONTENT));
		super.onInit();
		AddHeYueTypeLayout();
	}
	
	@Override
	public void AddStockCodeLayout()
	{
		super.AddStockCodeLayout();
		AddStockCodeSelImage("tzt_edittext_dlgbg");
	}
	
	/**
	 * The empty body replaces the base row with nothing, so this form has no price row.
	 */
	@Override
	public void AddPriceView()
	{
		
	}
	
	@Override
	public void AddShiJiaWeiTuoLayout()
	{
		
	}

	/**
	 * No price row, so a cleared form has no price to refresh.
	 */
	@Override
	public void doDealAfterGetDataNoRefresh(Req req)
	{
		
	}
	
	public void AddHeYueTypeLayout(){
		// DealDialogAction case 117 writes the chosen row's type name into this view.
		m_heyueTypeTextView=((TextView)pLinearLayout.findViewById(Pub.getViewID(getContext(),"tzt_trade_linear_heyuetype")));
	}
	
	public void AddStockCodeSelImage(String SelImageName)
	{
		// Only page types 17618 and 17619 get the tappable right image; every other type keeps a
		// plain code field.
		switch (pageInfo.m_nPageType) {
		case 17618:
		case 17619:
			m_stockcodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity, SelImageName)),true);
			m_stockcodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener() {

				@Override
				public void OnClickRightImage() {
					OnClickRightImage1();
				}
				
				@Override
				public void OnClickLeftImage() {

				}
			});
			break;
		default:
			break;
		}
	}
	public void OnClickRightImage1() {
		// Cleared before the query because getQueryKeXingQuan only assigns it when the reply has
		// both the code and type columns and a grid. Without this, rows from an earlier query
		// could reach the dialog.
		m_pHeyueTyeDwRect = null; 
		Req req = new Req(5411, 1, this,
				8);
		if (req != null) {
			req.IsBg = false;
			req.sendData();
		}
	}
	@Override
	public void DealDialogAction(int selAcion,int KeyCode,String ClassName)
	{
		switch(selAcion){
		case 941:
			// plain notice dialog, nothing to do
			break;
		// Selection from the list built for 5411: KeyCode is the row index in m_pHeyueTyeDwRect.
		case 117:
			m_nSelectIndex5 = KeyCode;
			m_StockType = "";
			m_sStockName = m_pHeyueTyeDwRect[KeyCode][m_nStockNameIndex];
			m_WTACCOUNTTYPE = "";
			m_stockcodeEditText.setText(m_pHeyueTyeDwRect[KeyCode][m_nStockIndex]);
			m_stockNameTextView.setText(m_sStockName);
			// Optional columns with index -1 show an empty string, so a reply without kyindex
			// leaves the count view blank.
			m_heyueTypeTextView.setText(m_nHuyueTypeNameIndex >= 0 ? m_pHeyueTyeDwRect[KeyCode][m_nHuyueTypeNameIndex] : "");
			m_canCountTextView.setText(m_nKYIndex >= 0 ? m_pHeyueTyeDwRect[KeyCode][m_nKYIndex] : "");
			break;
		default:
			super.DealDialogAction(selAcion, KeyCode, ClassName);
			break;
		}
	}
	@Override
	public void GoToTradeInfo()
	{
		// Checks run in order: the code must equal m_SuccStockCode, then be numeric, then the
		// volume must be in integer format. The first failure shows notice dialog 941 and stops.
		// Only when all three pass is the confirmation dialog opened, using the page type as its
		// action.
		m_Volume = m_countEditText.getText().toString();
		if(Pub.IsStringEmpty(m_SuccStockCode) || !m_SuccStockCode.equals(m_StockCode))
		{
			startDialog(941,"\u6e29\u99a8\u63d0\u793a", "\u5408\u7ea6\u4ee3\u7801\u9519\u8bef!",3);
		}else if(!Pub.IsNumber(m_StockCode))
		{
			startDialog(941,"\u6e29\u99a8\u63d0\u793a", "\u8bf7\u8f93\u5165\u5408\u7ea6\u4ee3\u7801",3);
		}else if(!Pub.IsIntFormat(m_Volume, true))
		{
			startDialog(941,"\u6e29\u99a8\u63d0\u793a", "\u6570\u91cf\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165",3);
		}else{
			record.CloseSysKeyBoard();
			String s = "\u59d4\u6258\u8d26\u53f7\uff1a"+Rc.curGgqqAccount.m_FundAccount+"\r\n"
			+"\u5408\u7ea6\u4ee3\u7801\uff1a"+m_StockCode+"\r\n"	
			+"\u5408\u7ea6\u540d\u79f0\uff1a"+m_sStockName+"\r\n"	
			+"\u59d4\u6258\u6570\u91cf\uff1a"+m_Volume+"\r\n";
			s +="\u786e\u8ba4\u8fdb\u884c\u8be5\u59d4\u6258?";
			startDialog(pageInfo.m_nPageType,"\u786e\u8ba4\u4fe1\u606f", s,0);
		}
	}
	
	@Override
	public void doDealAfterGetData(Req req)
	{
		// A 5403 reply triggers a 5406 request, then still falls through to
		// super.doDealAfterGetData below.
		if(req.action == 5403)
		{
			Req req5406 = new Req(5406, 1, this,
					8);
			if (req5406 != null) {
				req5406.IsBg = false;
				req5406.sendData();
			}
		}
		if (req.action == 5411) {
             // Null here means the reply had no data rows or lacked the needed columns.
             if(m_pHeyueTyeDwRect == null)
            {
     			startDialog(941,"", "\u67e5\u65e0\u53ef\u884c\u6743\u8bc1\u5238!",1);
            }else if(m_pHeyueTyeDwRect == null || m_pHeyueTyeDwRect.length <= 0
            		|| m_nStockIndex <= m_pHeyueTyeDwRect[0].length )
            {
            	String[] pArray = new String[m_pHeyueTyeDwRect.length ];
				// Each label is the row's code, plus a space and the name when the name column
				// differs. Example: code column 0, name column 1 and row {"10001","X"} give "10001
				// X".
				if(m_nStockIndex >= 0 && m_nStockNameIndex >= 0
						&& m_nStockIndex < m_pHeyueTyeDwRect[0].length
						&& m_nStockNameIndex < m_pHeyueTyeDwRect[0].length){
                  // A table of exactly two rows whose first row has a single cell is treated as
                  // empty too.
                  if(m_pHeyueTyeDwRect == null || m_pHeyueTyeDwRect.length <=0
                		  ||(m_pHeyueTyeDwRect.length == 2 && m_pHeyueTyeDwRect[0].length == 1))
                  {
              			startDialog(941,"", "\u67e5\u65e0\u53ef\u884c\u6743\u8bc1\u5238!",1);
                  }else{
                	  for( int i = 0; i < pArray.length ;i++ )
          			{
          				String info = m_pHeyueTyeDwRect[i][m_nStockIndex];
          				if(m_nStockNameIndex != m_nStockIndex)
          					info += " "+m_pHeyueTyeDwRect[i][m_nStockNameIndex];
          				pArray[i] = info;
          			}
                	  // The dialog action 117 routes the choice to DealDialogAction, so pArray
                	  // must keep the same row order as m_pHeyueTyeDwRect.
                	  new MyDialog(Rc.m_pActivity, m_pLayoutBase,117, 
                      		"\u9009\u62e9\u53ef\u884c\u6743\u6301\u4ed3",
                      		pArray);
                  	  resetDialog();
                  }
				}else
				{
          			startDialog(941,"", "\u67e5\u65e0\u53ef\u884c\u6743\u8bc1\u5238!",1);
				}
            }
		} else
			super.doDealAfterGetData(req);
	}
	
	@Override
	public void createReq(boolean IsBg) {
		// createReq may run before the view is built, so it builds it on demand.
		if(pLinearLayout == null )
			onInit();
		m_bHaveSending = true;
		Req req = null;
		switch (pageInfo.m_nPageType) {
		case 17618:
		case 17619:
			// Before data is prepared, a filled code sends query 5403. An empty code hands off to
			// createReqWithoutLink and returns without sending here. Once prepared, the 5404
			// entrust is sent with retry turned off.
			if(!m_bDataPrepared)
			{
				if(!Pub.IsStringEmpty(m_StockCode)){
					req = new Req(5403, 1, this,
							8);
				}else{
					createReqWithoutLink();
					return ;
				}
			}
			else {
				req = new Req(5404, 1, this,
						8);
				req.IsRetry = false;
			}
			break;
		default:
			break;
		}
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}
	}
	
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] b = null;
		// 5404 and 5411 get this class's own field sets, and every other action uses the base
		// builders.
		switch (req.action) {
		case 5404:
			b = setEntrust(req);
			break;
		case 5411:
			b = setQueryKeXingQuan(req);
			break;
		default:
			b = super.setData(req);
			break;
		}
		return b;
	}
	@Override
	public synchronized void getData(Req req) throws Exception {
		     switch(req.action)
		     {
		     case 5411:
		    	 getQueryKeXingQuan(req);
		    	 dealAfterGetData(req);
		    	  // Errors from initData are only logged, so repaint() still runs after a 5411
		    	  // reply.
		    	  try { 
		  			initData();
		  			} catch (Exception e) {
		  			TztLog.i("", "initData Error");
		  			TztLog.e("error", TztLog.getStackTraceString(e));
		  		}
		  		repaint();
		    	 break;
		     default:
		    	 super.getData(req);
		    	 break;
		     }
	}
	
	@Override
	protected byte[] setEntrust(Req req) throws Exception {
		try {
			// Every value is written onto req with SetString and the method returns null. Any
			// exception while filling is logged and swallowed.
			req.addFunction();
			req.SetString("UserCode",
					Rc.curGgqqAccount.m_UserCode);
			req.SetString("fundaccount",
					Rc.curGgqqAccount.m_FundAccount);
			req.SetString("WTAccount", record.pTztGgqqReqWTAccountType5105
					.getWTAccountByType(m_WTACCOUNTTYPE));
			req.SetString("wtaccounttype", m_WTACCOUNTTYPE);
			req.SetString("contactID", m_StockCode);
			req.SetString("volume", m_Volume);
			req.SetString("Businessactivity", "100");
			req.SetString("Direction", getDirection());
			req.SetString("KHBranch",
					Rc.curGgqqAccount.m_khbranch);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	@Override
	protected byte[] setQueryCanCount(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("Businessactivity", "100");
			req.SetString("Direction", getDirection());
			// m_Price is sent as it stands, because this form has no price row to fill it.
			req.SetString("Price", m_Price);
			req.SetString("Account",
					Rc.curGgqqAccount.account);
			req.SetString("KHBranch",
					Rc.curGgqqAccount.m_khbranch);
			req.SetString("UserCode",
					Rc.curGgqqAccount.m_UserCode);
			req.SetString("WTAccount", record.pTztGgqqReqWTAccountType5105
					.getWTAccountByType(m_WTACCOUNTTYPE));
			req.SetString("wtaccounttype", m_WTACCOUNTTYPE);
			req.SetString("contactID", m_StockCode);
			req.SetString("fundaccount",
					Rc.curGgqqAccount.m_FundAccount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	protected byte[] setQueryKeXingQuan(Req req)  throws Exception {
		try 
		{
			req.addFunction();
			// Asks for the first page only: rows from position 0, at most 100 of them.
			req.SetString("StartPos","0");
			req.SetString("MaxCount","100");
			req.SetString("Account",
					Rc.curGgqqAccount.account);
			req.SetString("KHBranch",
					Rc.curGgqqAccount.m_khbranch);
			req.SetString("UserCode",
					Rc.curGgqqAccount.m_UserCode);  
			req.SetString("WTAccount", record.pTztGgqqReqWTAccountType5105.getWTAccountByType(m_WTACCOUNTTYPE));
 			req.SetString("wtaccounttype", m_WTACCOUNTTYPE);
			req.SetString("fundaccount", Rc.curGgqqAccount.m_FundAccount);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	protected boolean getQueryKeXingQuan(Req req)  throws Exception {
		// Each column index is -1 when the reply lacks that field. The grid is parsed only when
		// both the code and type columns exist.
		m_nStockIndex = req.Ans.GetInt("ContactID", -1);
		m_nStockNameIndex = req.Ans.GetInt("contactname", -1);
		m_nHuyueTypeIndex = req.Ans.GetInt("contacttype", -1);
		m_nHuyueTypeNameIndex = req.Ans.GetInt("typename", -1);
		m_nKYIndex = req.Ans.GetInt("kyindex", -1);
		if(m_nStockIndex >= 0 && m_nHuyueTypeIndex >= 0)
		{
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null) {
			// Rows are counted by carriage-return characters (char 13) in the grid text.
			int passNum = Req.CharCount(tempString, (char) 13);
			String deRect[][] = Req.parseDealInfo(tempString, passNum);
			// first row is the header, keep only the data rows
			if(deRect.length > 1)
			{
				// Drops the header row: 4 parsed rows give 3 data rows copied from index 1 onward.
				// A header alone gives null.
				m_pHeyueTyeDwRect = new String[deRect.length - 1][];
				System.arraycopy(deRect, 1, m_pHeyueTyeDwRect, 0, m_pHeyueTyeDwRect.length);
			}else{
				m_pHeyueTyeDwRect = null;
			}
		}
		}
		return true;
	}
	/**
	 * Data rows from the last 5411 reply, indexed by the m_n*Index columns; null when there are
	 * none.
	 */
	String m_pHeyueTyeDwRect[][];
	/**
	 * Column positions in m_pHeyueTyeDwRect rows, each -1 when that field is absent.
	 */
	private int   m_nHuyueTypeIndex,m_nHuyueTypeNameIndex,m_nKYIndex;
}
