/*
 * Fetches and shows an option account's money details in a bordered pop-up body. createReq ensures
 * the layout is built, then sends action 5409. setData fills the request from the current option
 * account, and getData parses the answer's grid, column indices and profit strings into shared
 * fields before running the display step, initData and a repaint. doDealAfterGetData then copies
 * row 1 of the grid into the text views, or shows a no-data dialog when the grid is too small.
 */
package com.zalravel.android.simple.layout.geguqiquan;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

public class SetGgqqPopMoneyInfo extends LayoutBase {

	public SetGgqqPopMoneyInfo(Context activity, View v, int nPageType,
			CRect pBodyRect) {		
		super(activity, v,pBodyRect ,nPageType, false);
	}

	@Override
	public void onInit() {
		removeAllViews();
		setGravity(Gravity.TOP |Gravity.CENTER_HORIZONTAL);
		setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_ggqq_moneyinfo_bg_border"));
		setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), GetBodyHeight()));
		// The inset on every side is four times the base border padding.
		int padding = m_nBorderPadding * 4;
		setPadding(padding, padding, padding, padding);
		
		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				Pub.getLayoutID(getContext(), "tzt_ggqq_moneyinfo_layout"), null);
		
		mTxt_zjye = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_zjye"));
		mTxt_kyzj = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_kyzj"));
		mTxt_zczz = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_zczz"));
		mTxt_zybzj = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_zybzj"));
		mTxt_pcyk = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_pcyk"));
		mTxt_fdyk = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_fdyk"));
		
		addView(pLinearLayout);
		Button m_btnConfirm = (Button)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), 
						"tzt_ggqq_abovezjcc_confirm"));
		// The confirm button only closes the hosting pop-up through record and sends nothing.
		m_btnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				record.ClosePopupWindow();
			}
		});
	}

	@Override
	public void doDealAfterGetData(Req req) {
		int action = req.action;
		if(!isCanDealItem())
		{
			startDialog(941, "", "查无数据!", 3);
		}
		else
		{
			if (zjyeindex >= 0) {
				mTxt_zjye.setText(pageInfo.m_pDwRect[1][zjyeindex] );
			}
			if (zjkyindex >= 0) {
				mTxt_kyzj.setText(pageInfo.m_pDwRect[1][zjkyindex] );
			}
			if (zczzindex >= 0) {
				mTxt_zczz.setText(pageInfo.m_pDwRect[1][zczzindex] );
			}
			if (zybzjindex >= 0) {
				mTxt_zybzj.setText(pageInfo.m_pDwRect[1][zybzjindex] );
			}
			mTxt_pcyk.setText(ClsProfit);
			mTxt_fdyk.setText(FloatProfit);
			repaint();
		}
	}
	
	/**
	 * The layout is built lazily here so the text views exist before any answer arrives.
	 */
	@Override
	public void createReq(boolean IsBg) {
		if (pLinearLayout == null)
			onInit();

		// The sending flag is set before the request goes out.
		m_bHaveSending = true;
		Req req = new Req(
				5409, 
				1, 
				this, 
				8);
		if (req != null) {
			req.IsBg = IsBg;
			req.sendData();
		}		
	}
	
	/**
	 * Only action 5409 builds a request body; any other action returns null.
	 */
	@Override
	public byte[] setData(Req req) throws Exception {
		byte[] data = null;
		switch (req.action) {
		case 5409:
			data = setQueryMoneyDetail(req);
			break;
		default:
			break;
		}
		return data;
	}

	/**
	 * Answer handling is synchronized. An exception from initData is logged and swallowed, so
	 * repaint still runs.
	 */
	@Override
	public synchronized void getData(Req req) throws Exception {
		switch (req.action) {
		case 5409:
			getQueryMoneyDetail(req);
			break;
		default:
			break;
		}
		
		dealAfterGetData(req);
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	/**
	 * Any exception while filling fields, such as a missing current account, is logged and not
	 * rethrown. The method always returns null, and its fields go onto req through SetString.
	 */
	protected byte[] setQueryMoneyDetail(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("Account", Rc.curGgqqAccount.account);//客户号
			req.SetString("KHBranch", Rc.curGgqqAccount.m_khbranch);//Branch号
			req.SetString("UserCode", Rc.curGgqqAccount.m_UserCode);//UserCode用户代码
			req.SetString("WTAccount", record.pTztGgqqReqWTAccountType5105.
					getWTAccountByType(Rc.curGgqqAccount.m_WTAccountType));//委托账号
			req.SetString("wtaccounttype", Rc.curGgqqAccount.m_WTAccountType);//获取委托账号字段类型
			req.SetString("Value_Falg", "15");
			req.SetString("fundcode", Rc.curGgqqAccount.m_FundAccount);//基金账号
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * When the answer has no Grid, the previous table, indices and profit strings are kept. The
	 * method returns true in every case.
	 */
	protected boolean getQueryMoneyDetail(Req req) throws Exception {
		String tempString = req.Ans.GetString("Grid");
		if (tempString != null) {
			int sRow = Req.CharCount(tempString, 13);
			pageInfo.m_pDwRect = Req.parseDealInfo(tempString, sRow);
			
			zzcindex = req.Ans.GetInt("zzcindex");
			szindex = req.Ans.GetInt("szindex");
			zjkyindex = req.Ans.GetInt("zjkyindex");
			zczzindex = req.Ans.GetInt("zczzindex");
			zybzjindex = req.Ans.GetInt("zybzjindex");
			zjyeindex = req.Ans.GetInt("zjyeindex");
			FloatProfit = req.Ans.GetString("FloatProfit");
			ClsProfit = req.Ans.GetString("ClsProfit");
		}
		return true;
	}
	
	/**
	 * Requires a table with at least two rows and a first row with at least two cells. For
	 * example, two rows of three cells pass, and row 1 then supplies the values.
	 */
	public boolean isCanDealItem(){
		if(pageInfo.m_pDwRect == null || 
				((pageInfo.m_pDwRect.length <= 2)
				&& pageInfo.m_pDwRect[0].length <= 1 )
				|| pageInfo.m_pDwRect.length <= 1 
				|| pageInfo.m_pDwRect[0].length <= 1){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Column indices start at -1, which the display step treats as no column to show.
	 */
	protected int zzcindex = -1;
	protected int szindex = -1;
	protected int zjkyindex = -1;
	protected int zczzindex = -1;
	protected int zybzjindex = -1;
	protected int zjyeindex = -1;
	
	/**
	 * Profit strings start empty and are copied from the answer unchanged.
	 */
	protected String FloatProfit = "";
	protected String ClsProfit = "";
	
	
	protected TextView mTxt_zjye;
	protected TextView mTxt_kyzj;
	protected TextView mTxt_zczz;
	/**
	 * The total-assets and market-value views are bound only by the subclass's onInit; this class
	 * never reads them.
	 */
	protected TextView mTxt_zjzc;
	protected TextView mTxt_zybzj;
	protected TextView mTxt_pcyk;
	protected TextView mTxt_sz;
	protected TextView mTxt_fdyk;
	
	/**
	 * Remains null until onInit runs; createReq checks it to decide whether to build the layout.
	 */
	protected LinearLayout pLinearLayout;
}
