/*
 * Runs a margin-trading order screen whose direction-5 path lets the user pick a held security
 * from a queried list, then shows the amount owed on it. OnClickRightImage1 sends a 408 query
 * tagged "CanDiaLog408". getRzrq_InquireDealBalance_CanDialog stores its rows and column indexes,
 * and doDealAfterGetData opens the pick dialog. DealDialogAction records the chosen row and its
 * contract number, and the code field's text watcher then triggers a new request.
 * getRzrq_InquireDealBalance filters that answer by contract number, extracts the amount and
 * follows a 408 answer with a background 406 whose value fills sFuZhanValue. heYueHao,
 * heYueHaoIndex and isSameCode carry state between these steps.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.GeneralNewRzrq.TztTradeNewRZRQMaiQuanToQuan;

public class GenearlTztTradeNewRZRQMaiQuanToQuan extends TztTradeNewRZRQMaiQuanToQuan
{
	/**
	 * Shows the direction-5 amount from a 408 answer in black; cleared when an action-0 answer
	 * arrives.
	 */
	TextView countValue;
	/**
	 * Column of the contract number in the pick-list rows, read from "contactidindex"; it is 0
	 * until a list answer sets it.
	 */
	protected int heYueHaoIndex;// 合约号
	/**
	 * Cleared at the start of each 406 answer, then filled from that answer's RQFZIndex column;
	 * doDealAfterGetData shows it for action 406.
	 */
	String sFuZhanValue;//负债金额
	/**
	 * Set from the chosen row in DealDialogAction 408 and cleared again by OnClickRightImage1.
	 */
	String heYueHao = "";// 合约号：选定前为空，按代码查询时不按合约筛选
	public GenearlTztTradeNewRZRQMaiQuanToQuan(Activity pActivity, View pBaseView, int nPageType, CRect pBodyRect)
	{
		super(pActivity, pBaseView, nPageType, pBodyRect);
	}
	//再次选中同一条记录时为true
	boolean isSameCode = false;
	
	@Override
	public void onInit()
	{
		super.onInit();
		// Both views are looked up by resource name through Pub.getViewID, and the count row is
		// made visible on this screen.
		mCountLayout = (LinearLayout) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_yinghuan_shuliang"));
		mCountLayout.setVisibility(View.VISIBLE);
		countValue = (TextView) pLinearLayout.findViewById(Pub.getViewID(getContext(),
				"tzt_rzrq_yinghuantv_shuliang"));
	}

	@Override
	protected void setLableValue(boolean needRequst, boolean isRefresh) 
	{
		// A refresh blanks all four label strings first, so stale labels are not shown if no
		// branch below sets them again.
		if (isRefresh) 
		{
			m_sStrMoneyText = "";
			m_sStrMoneyTextValue = "";
			m_sStrMoneyBuyText = "";
			m_sStrMoneyBuyTextValue = "";
		}
		boolean bShowFuZhai = false;

		// Never changed in this method, so doSetLableValue always shows the money label here
		// rather than hiding it.
		boolean bZhiJinInvisiable = false;

		// These five QuanShangID values pick the 406 request and the "负债" label below.
		if (Rc.cfg.QuanShangID == 1500
				|| Rc.cfg.QuanShangID == 1502
				|| Rc.cfg.QuanShangID == 1501
				|| Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID == 2101)
			bShowFuZhai = true;

		Req pReq = null;
		// Only direction 5 has a case; for any other direction pReq stays null and the current
		// label strings are passed on unchanged.
		switch (m_nDirection)
		{
		case 5:
			// In serial-number mode the amount is taken from the already loaded row
			// m_nSelectIndex4, column m_nShangQianIndex. Index errors are caught and printed.
			if (m_bShowLiuShuiHao)
			{
				try
				{
					if (pageInfo.m_pDwRect != null)
					{
						m_sStrMoneyTextValue = pageInfo.m_pDwRect != null ? pageInfo.m_pDwRect[m_nSelectIndex4][m_nShangQianIndex]
								: "0";
						Rc.m_pActivity.runOnUiThread(new Runnable()
						{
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
			if (needRequst && !m_bShowLiuShuiHao)
			{
				// Request choice: m_nGuiTaiType 1 gives 408, otherwise bShowFuZhai gives 406, and
				// IsHuaTaiStyleTrade forces 408 in either case. For example, QuanShangID 1500 with
				// type 0 and no HuaTai style sends 406.
				if (Rc.cfg.m_nGuiTaiType == 1)
					pReq = new Req(408, 1, this, 1);
				else if (bShowFuZhai)
					pReq = new Req(406, 1, this, 1);
				if (record.IsHuaTaiStyleTrade())
				{
				   pReq = new Req(408, 1, this, 1);
				}
				}
			else
			{
				// Label choice: "负债" for counter type 1, the five IDs, serial mode or ID 3300,
				// else "合约". ID 3800 then overrides this with "需还".
				if (Rc.cfg.m_nGuiTaiType == 1)
					m_sStrMoneyText = "负债";
				else if (bShowFuZhai || m_bShowLiuShuiHao)
					m_sStrMoneyText = "负债";
				else if (Rc.cfg.QuanShangID == 3300)
					m_sStrMoneyText = "负债";
				else
					m_sStrMoneyText = "合约";
				if(Rc.cfg.QuanShangID == 3800) {
					m_sStrMoneyText = "需还";
				}

				m_sStrMoneyBuyText = "约买";
			}

			break;
		}

		// When needRequst is true but pReq is null, doSetLableValue sends nothing.
		doSetLableValue(needRequst, isRefresh, bZhiJinInvisiable, pReq);
	}

	@Override
	public void onFocusChange(tztEditText view, boolean hasFocus) 
	{
		if (view == mPriceEditText)
		{
			// m_sPrice is refreshed on every focus change, but a request is made only when a
			// non-empty, enabled, clickable price field loses focus.
			m_sPrice = mPriceEditText.getText().toString();

			if (!m_sPrice.equals("") && mPriceEditText.isEnabled() && mPriceEditText.isClickable() && !hasFocus)
				if (IsCanReqForCanUseCount(pageInfo.m_nPageType))
				{
					m_bIsPriceToChangeCount = true;
					createReq(false);
				}
		}
	}

	@Override
	public void DealDialogAction(int nDialogID, int nParam, String sParam) {
		// Dialog 941 is the "查无记录!" notice; it returns before isSameCode is reset.
		if(nDialogID == 941)
			return;
		
		isSameCode = false;
		switch(nDialogID)
		{
		case 408:
			if(m_nDirection ==5)
			{
				// Choosing the same row index again marks isSameCode, so setStockValue can skip
				// rewriting an identical code.
				if(m_nSelectIndex4 == nParam)
					isSameCode = true;
				m_nSelectIndex4=nParam;
				if(pageInfo.m_pDwRect != null){
					heYueHao =  pageInfo.m_pDwRect[m_nSelectIndex4][heYueHaoIndex];
				}
				setStockValue(m_nSelectIndex4);
				// The direction-5 pick is fully handled here; other directions fall through to the
				// superclass.
				return;
			}
			break;
		case 418:
			// Without serial mode, 418 returns without calling the superclass.
			if (m_bShowLiuShuiHao) {
				// m_nSelectIndex6 0 picks by stock code, otherwise by serial number. The chosen
				// value goes into m_PrivateData, which doDealAfterGetData reads to show the amount
				// instead of a dialog.
				if (m_nSelectIndex6 == 0) {
					m_nSelectIndex4 = nParam;
					mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					Req pReq = new Req(418, 1, this, 1);
					pReq.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex];
					if (pReq != null) {
						pReq.IsBg = false;
						pReq.sendData();
					}
					return;
				} else {
					m_nSelectIndex4 = nParam;
					if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4
							&& lsFuZaiDetail[0].length > m_nLshStockCodeIndex)
						mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
					mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
					Req pReq = new Req(418, 1, this, 1);
					pReq.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex];
					if (pReq != null) {
						pReq.IsBg = false;
						pReq.sendData();
					}
					return;
				}
			}
			return;
		}
		super.DealDialogAction(nDialogID, nParam, sParam);
	}

	@Override
	protected void setStockValue(int nStockIndex)
	{
		// The price is cleared on every selection, even when the index is out of range and nothing
		// else changes.
		m_sPrice = "";
		if (pageInfo.m_pDwRect != null)
		{
			if (pageInfo.m_pDwRect.length > nStockIndex)
			{
				if (pageInfo.m_pDwRect[0].length > m_nStockCodeIndex)
				{
					// The code field is rewritten when the code differs, or when it is equal but a
					// different row was chosen. Rewriting goes through the text watcher, which
					// re-requests at six characters.
					if(!pageInfo.m_pDwRect[nStockIndex][m_nStockCodeIndex].equals(m_sStockCode)){
						mStockCodeEditText
								.setText(pageInfo.m_pDwRect[nStockIndex][m_nStockCodeIndex]);
					}else if(pageInfo.m_pDwRect[nStockIndex][m_nStockCodeIndex].equals(m_sStockCode) && !isSameCode)
					{
						mStockCodeEditText
								.setText(pageInfo.m_pDwRect[nStockIndex][m_nStockCodeIndex]);
					}
				
					if (pageInfo.m_pDwRect != null && m_nKYindex >= 0
							&& pageInfo.m_pDwRect[0].length > m_nKYindex) {
						// The available-quantity column fills n_sMaxCount and the buy value only
						// outside direction 5.
						if (m_nDirection != 5) {
							m_sStrMoneyBuyTextValue = n_sMaxCount = pageInfo.m_pDwRect[nStockIndex][m_nKYindex];
							mMoneyBuyTextValue.setText(this.formatDanWei(m_sStrMoneyBuyTextValue, 2));
						}
					}
				}
			}
		}

	}

	@Override
	protected boolean getRzrq_InquireDealBalance_CanDialog(Req pReq) throws Exception
	{

		// A count of zero or less opens dialog 941, which DealDialogAction ignores. The method
		// returns true in every case.
		pageInfo.m_nMaxCount = pReq.Ans.GetInt("MaxCount");
		if (pageInfo.m_nMaxCount <= 0)
		{
			startDialog(941, "", "查无记录!", 3);
		}
		else
		{
			String m_sGrid = pReq.Ans.GetString("Grid");
			if (m_sGrid != null)
			{
				String[][] cash = Req.parseDealInfo(m_sGrid, pageInfo.m_nMaxCount);
				// Row 0 of the parsed grid is dropped, so pageInfo.m_pDwRect holds only the rows after it
				// and index 0 is the first record. For example, a 4-row parse leaves 3 rows.
				pageInfo.m_pDwRect = new String[cash.length - 1][cash[0].length];
				System.arraycopy(cash, 1, pageInfo.m_pDwRect, 0, cash.length - 1);
				// Both branches of this condition require at least one row left after dropping row
				// 0.
				if (Rc.cfg.QuanShangID == 3200 && pageInfo.m_nPageType == 4005 && pReq.action == 408
						? pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > 0
						: pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length >= 1)
				{
					// Each index falls back to an alternate key and then to -1. The exception is
					// contactidindex, which is read without a default.
					m_nDebitAmountIndex = pReq.Ans.GetInt("debitamountindex", -1);
					if (m_nDebitAmountIndex < 0)
						m_nDebitAmountIndex = pReq.Ans.GetInt("CurrDebitAmountIndex", -1);

					m_nStockCodeIndex = pReq.Ans.GetInt("stockcodeindex", -1);

					m_nStockNameIndex = pReq.Ans.GetInt("stockname", -1);
					heYueHaoIndex = pReq.Ans.GetInt("contactidindex");
					if (m_nStockNameIndex == -1)
						m_nStockNameIndex = pReq.Ans.GetInt("stocknameindex", -1);
					if (m_nDirection == 5 && m_nDebitAmountIndex >= 0) {
						if (m_nDebitAmountIndex >= pageInfo.m_pDwRect[0].length) {
						}
					}
				}
			}
		}

		return true;
	}
	
	@Override
	protected boolean getRzrq_InquireDealBalance(Req pReq) throws Exception {
		String tempString;
		// Clearing only for 406 means a 406 answer with no rows leaves the value empty, which
		// doDealAfterGetData then shows as "0" once a code is entered.
		if (pReq.action == 406)
			sFuZhanValue = "";
		int nMaxCount = pReq.Ans.GetInt("MaxCount");
		if (nMaxCount > 0) 
		{
			tempString = pReq.Ans.GetString("Grid");
			if (tempString != null) 
			{
				boolean IsHasTitle = false;
				// Counting carriage returns detects a header row. For example, MaxCount 3 with 4
				// '\r' sets IsHasTitle, so data starts at row 1.
				int nRow = Req.CharCount(tempString, '\r');
				if (nRow == nMaxCount + 1) 
				{
					IsHasTitle = true;
				}
				String[][] cash = Req.parseDealInfo(tempString, nMaxCount + 1);
				//只保留与当前合约号相同的记录,第0行除外
				int resultNum = 0;
				for (int i = 0; i < cash.length; i++) {
					if (heYueHaoIndex >= 0 && heYueHaoIndex < cash[i].length && heYueHao.equals(cash[i][heYueHaoIndex]))
						resultNum++;
				}
				String[][] seleteCash = null;
				// Filtering applies only to 408 answers once a contract is chosen. It keeps row 0
				// plus matching rows, so a header and two matches give a 3-row array.
				if (Pub.IsStringEmpty(heYueHao) || pReq.action != 408) {
					seleteCash = Req.parseDealInfo(tempString, nMaxCount + 1);
				}else{
					int[] size = new int[2];
					size[0]= resultNum+1;
					size[1] = cash[0].length;
					seleteCash = new String[size[0]][size[1]];
					int j = 0;
					for (int i = 0; i < cash.length; i++) {
						if ((heYueHaoIndex >= 0 && heYueHaoIndex < cash[i].length && heYueHao.equals(cash[i][heYueHaoIndex])) || i == 0) {
							for (int k = 0; k < cash[i].length; k++) {
								seleteCash[j][k] = cash[i][k];
							}
							j++;
						}
					}
				}
				if (seleteCash != null) 
				{
					// An answer that holds only a header row is ignored.
					if (!(IsHasTitle && seleteCash.length <= 1))
					{
						boolean bShowFuZhai = false;

						int nFzzjeIndex = pReq.Ans.GetInt("fzzjeindex", -1);
						int nDebitAmountIndex = pReq.Ans.GetInt("debitamountindex",-1);
						int nRQFZIndex = pReq.Ans.GetInt("RQFZIndex",-1);
						boolean bXbsc = false;
						
						// bXbsc adds five more IDs to the debt-column choice made by bShowFuZhai.
						if(Rc.cfg.QuanShangID == 2100
								||Rc.cfg.QuanShangID == 2101
								||Rc.cfg.QuanShangID == 3300
								||Rc.cfg.QuanShangID == 2000
								||Rc.cfg.QuanShangID == 4400)
							bXbsc = true;
						
						if (Rc.cfg.QuanShangID == 1500
								|| Rc.cfg.QuanShangID == 1502
								|| bXbsc)
							bShowFuZhai = true;

						// For IDs 3300 and 2000 in direction 5, the debt column comes from
						// CurrentFZIndex, then FZJEINDEX.
						if (m_nDirection == 5 && (Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 2000))
						{
							nFzzjeIndex = pReq.Ans.GetInt("CurrentFZIndex",-1);
							if (nFzzjeIndex < 0)
								nFzzjeIndex = pReq.Ans.GetInt("FZJEINDEX", -1);
						}
						int nStockCodeIndex = pReq.Ans.GetInt("StockIndex", -1);
						if (nStockCodeIndex < 0)
							nStockCodeIndex = pReq.Ans.GetInt("StockCodeIndex", -1);
						if (m_nDirection == 5 && nDebitAmountIndex < 0)
						{
							if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
							nDebitAmountIndex = pReq.Ans.GetInt("StockNumIndex", -1);
						}
						// Direction 5 needs a usable debt or debit column in the first data row
						// before extracting, unless the answer is not 408.
						if (m_nDirection != 5 || ((bShowFuZhai && nFzzjeIndex >= 0 && nFzzjeIndex < seleteCash[IsHasTitle ? 1 : 0].length) ||
								(!bShowFuZhai && nDebitAmountIndex >= 0 && nDebitAmountIndex < seleteCash[IsHasTitle ? 1 : 0].length) ||
							    pReq.action != 408))
						{
							m_sStrMoneyTextValue = "";
							if (pReq.action == 408)
							{
								// Rows whose code differs from m_sStockCode are skipped, and a row
								// that lacks the column is skipped through the catch. Each kept
								// row overwrites the value, so the last match wins.
								for (int i = IsHasTitle ? 1 : 0; i < seleteCash.length; i++)
								{
									String[] pTempData = seleteCash[i];
									try
									{
										if (nStockCodeIndex >= 0)
										{
											if (!m_sStockCode.equals(pTempData[nStockCodeIndex]))
												continue;
										}
									}
									catch (Exception e)
									{
										continue;
									}
									if (m_nDirection == 5)
									{
										if (bShowFuZhai)
											m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
										else
											m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
										// IDs 1600 and 1602 return the debit column at once. This
										// skips both later rows and the follow-up 406.
										if (nStockCodeIndex >= 0 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) && pTempData[nStockCodeIndex].equals(m_sStockCode) && nDebitAmountIndex > 0 && nDebitAmountIndex < pTempData.length)
										{
											m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
											m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
										    return true;
										}
										
										if (bShowFuZhai && nDebitAmountIndex > 0)
										{
											if (nDebitAmountIndex < pTempData.length)
											{
												if (nFzzjeIndex > 0)
												{
													if (nFzzjeIndex < pTempData.length) {
														m_sStrMoneyTextValue = pTempData[nFzzjeIndex];
													}
												}
											}
										}
										else if(nDebitAmountIndex > 0)
										{
											if(nDebitAmountIndex < pTempData.length)
												m_sStrMoneyTextValue = pTempData[nDebitAmountIndex];
										}
									}
									// The value is formatted to two places after every kept row,
									// including the empty value outside direction 5.
									m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
								}
							}
							else
							{
								// For non-408 answers such as 406, the last row with a valid
								// RQFZIndex column (above 0) sets sFuZhanValue.
								for (int i = IsHasTitle ? 1 : 0; i < seleteCash.length; i++)
								{
									//负债
									if(nRQFZIndex > 0 && nRQFZIndex < seleteCash[i].length)
										sFuZhanValue = seleteCash[i][nRQFZIndex];
								}
							}
							// Every processed 408 answer is followed by a background 406 whose
							// answer fills sFuZhanValue.
							if (pReq.action == 408)
							{
								Req pC = new Req(406, 1, this, 1);
								pC.IsBg = true;
								pC.sendData();
							}
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	public void OnClickRightImage1()
	{
		// Dropping the cached rows and the contract number makes the next pick start unfiltered.
		// m_isCreateReqJyRefresh stops doSetLableValue from sending its own request.
		pageInfo.m_pDwRect = null;
		m_isCreateReqJyRefresh = true;
		int nAction = 0;
		int nType = 1;
		heYueHao ="";
		switch (pageInfo.m_nPageType)
		{
		case 4005:
			if (m_bShowLiuShuiHao)
			{
				nAction = 418;
				break;
			}
			// Page 4005 sends a foreground 408 tagged "CanDiaLog408" with retry off;
			// doDealAfterGetData turns its answer into the pick dialog. Serial mode instead goes
			// to gotoAction(418, 1), and other page types do nothing.
			nAction = 408;
			Req pReq=new Req(nAction, 1, this, nType);
			pReq.m_PrivateData="CanDiaLog408";
			pReq.IsRetry=false;
			if (pReq != null)
			{
				pReq.IsBg = false;
				pReq.sendData();
			}
			return;
		default:
			break;
		}
		if (nAction > 0)
			gotoAction(nAction, nType);
	}
	

	@Override
	public void SetTextChanged(final tztEditText v)
	{
		// This watcher is attached before the superclass's SetTextChanged runs for the same view.
		v.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
				String sStr = v.getText().toString();
				if (v == mStockCodeEditText)
				{
					if (mStockCodetxt != null)
						mStockCodetxt.setText(sStr);
					if(Pub.IsNumLetter(sStr))
					{
						if (sStr.length() >= 6)
						{
							// Exactly six alphanumeric characters count as a full code. Stock
							// state is reset, a request is sent, focus moves to the count field,
							// the length limit widens to 100, the keyboard closes and refreshing
							// starts.
							if (sStr.length() == 6)
							{
								ClearCodeInfo();
								m_sStockCode = sStr;
								m_sStockType = "";
								m_WTACCOUNTTYPE = "";
								m_nSelectIndex1 = 0;
								m_bDataPrepared = false;
								createReq(false);
								mCountEditText.setFocusable(true);
								mCountEditText.setFocusableInTouchMode(true);
								mCountEditText.requestFocus();
								mStockCodeEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
								record.CloseSysKeyBoard();
								StartRefreshStock();
							}
						}
						else if (sStr.length() < 6)
						{
							CancelRefreshStock();
							ClearCodeInfo();
						}
						else
							CancelRefreshStock();
					}else{
						// A non-alphanumeric entry clears only while shorter than six characters;
						// longer text is left alone.
						if (sStr.length() < 6)
						{
							CancelRefreshStock();
							ClearCodeInfo();
						}
					}
				}
				else if (v == mCountEditText)
				{
					// The count field only mirrors its text into m_sVolume.
					m_sVolume = sStr;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		super.SetTextChanged(v);
	}
	@Override
	public void doDealAfterGetData(Req pReq)
	{
		int n = pReq.action;
		switch (n)
		{
		case 0:			
			super.doDealAfterGetData(pReq);
			if (mCountLayout != null) 
			{
				countValue.setText("");
			}
			
			break;
		case 406:
			if (mMoneyTextValue != null)
			{
				// An empty debt value is shown as "0" when a stock code is entered; otherwise it
				// is shown as is.
				mMoneyTextValue.setText(Pub.IsStringEmpty(sFuZhanValue) && !Pub.IsStringEmpty(m_sStockCode) ? "0" : sFuZhanValue);
			}
			break;
		case 408:
			if ((m_nDirection == 5) && !Pub.IsStringEmpty(m_sStrMoneyTextValue) && mCountLayout != null )
			{
				countValue.setText(m_sStrMoneyTextValue);
				countValue.setTextColor(Color.BLACK);
			}
			// Only the tagged request from OnClickRightImage1 opens the pick dialog, so the 408
			// that setLableValue sends just updates countValue.
			if(m_nDirection == 5 && "CanDiaLog408".equals(pReq.m_PrivateData)){
				if(pageInfo.m_pDwRect != null){
					this.ShowDialog(pageInfo.m_pDwRect, "选择持仓证券", n);
				}
			}
			break;
		case 418:
			if (m_bShowLiuShuiHao)
			{
				if (m_nSelectIndex6 == 0)
				{
					// A non-empty m_PrivateData marks a request sent after a pick, so the amount
					// m_nYingHuanShuLiang is shown. An empty one means the list should be offered
					// for picking.
					if (!Pub.IsStringEmpty(pReq.m_PrivateData))
					{
						if (mMoneyTextValue != null)
						{
							m_sStrMoneyTextValue = m_nYingHuanShuLiang;
							mMoneyTextValue.setText(this.formatDanWei(m_sStrMoneyTextValue, 2));
						}
					}
					else
					{
						this.ShowDialog(lsFuZaiDetail, "选择持仓证券", n);
					}
				}
				else
				{
					if (!Pub.IsStringEmpty(pReq.m_PrivateData))
					{
						if (mMoneyTextValue != null)
						{
							m_sStrMoneyTextValue = m_nYingHuanShuLiang;
							mMoneyTextValue.setText(this.formatDanWei(m_sStrMoneyTextValue, 2));
						}
					}
					else
					{
						if (lsFuZaiDetail != null)
							this.ShowLiuShuiHaoDialog("选择流水号", n);
					}
				}
			}
			break;
		default:
			super.doDealAfterGetData(pReq);
			break;
		}
	}
	
	@Override
	protected void doSetLableValue(boolean needRequst, boolean isRefresh, boolean bZhiJinInvisiable, Req pReq)
	{
		// Without a request, the labels and the buy value are written, and the buy value gets its
		// click handler that fills the volume.
		if (!needRequst)
		{
			if (!bZhiJinInvisiable)
			{
				if (mMoneyTextView != null)
					mMoneyTextView.setText(m_sStrMoneyText);
			}
			else
			{
				if (mMoneyTextView != null)
					mMoneyTextView.setVisibility(View.INVISIBLE);
				if (mMoneyTextValue != null)
					mMoneyTextValue.setVisibility(View.INVISIBLE);
			}
			if (mMoneyBuyTextView != null)
				mMoneyBuyTextView.setText(m_sStrMoneyBuyText);
			if (mMoneyBuyTextValue != null)
			{
				mMoneyBuyTextValue.setText(this.formatDanWei(m_sStrMoneyBuyTextValue, 2));
				SetVolumeByTextViewClick(mMoneyBuyTextValue);
			}
		}
		else
		{
			// The request is sent in the background, and not at all while the refresh flag from
			// OnClickRightImage1 is set.
			if (pReq != null && !m_isCreateReqJyRefresh)
			{
				pReq.IsBg = true;
				pReq.sendData();
			}
		}
	}

}
