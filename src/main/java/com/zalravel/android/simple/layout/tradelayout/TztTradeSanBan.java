/*
 * Builds and drives the OTC-board trading screen for several order kinds, chosen by the page type:
 * extra input rows (agreement number, counterparty seat, counterparty holder, an intention-order
 * picker) are created in initView and attached in addSanBanView only for the page types that need
 * them. createReq sends query requests (quotes and buyable quantity, funds, intention-order list)
 * or, once data is prepared, the entrust request. setData fills each outgoing request by action
 * code, and getData routes answers to parsers, then refreshes the views through
 * doDealAfterGetData. GoToTradeInfo validates input, snapshots it into pEntrustStruct and opens a
 * confirmation dialog; setEntrust later sends that snapshot once and discards it.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztEntrustSanBanStruct;

/**
 * 三板交易（限价/定价/成交确认/互报成交确认）
 */
public class TztTradeSanBan extends JYBuyOrSell 
{

	public LinearLayout m_YdxhLayout;// 约定序号
	public tztEditText m_YdxhEdit;
	public LinearLayout m_DsxwLayout;// 对手席位
	public tztEditText m_DsxwEdit;
	
	public LinearLayout m_HBQRLayout;// 互报确认
	public tztEditText m_HBQREdit;
	
	public LinearLayout m_YxdLayout;// 意向单选择布局
	public TextView m_YxdSpinner;
	
	/**
	 * Price-type code sent with the order; it stays "" for page types the constructor does not map
	 * (for example 4636/4637), which then build no intention-order picker.
	 */
	public String m_sPriceType = "";
	public String m_sYDXH;
	public String m_sDSXW;
	public String m_sHBQR;
	
	/**
	 * Parsed intention-order grid; row 0 is never offered or read as an order, so selectable
	 * entries start at row 1.
	 */
	protected String[][] m_aYxdList;// 意向单列表
	/**
	 * Snapshot of the confirmed order taken in setTradeEntrustStruct and consumed (set to null) by
	 * setEntrust.
	 */
	public TztEntrustSanBanStruct pEntrustStruct;
	
	public TztTradeSanBan(Activity pActivity, View pParentView, 
	                      int nWinID, CRect rcWindow) 
	{
		super(pActivity, pParentView, nWinID, rcWindow);
		// Buy and sell page types of each kind share one code: 3005/3006 give "a", 3007/3008 "b",
		// 3009/3010 "c", 13016/13017 "d"; initView, createReq and setEntrust branch on these
		// codes.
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
		default:
			break;
		}
		
	}

	@Override
	public void onInit() 
	{
		super.onInit();
		// Style-specific pass that re-pads the extra rows; each row is null-checked because
		// initView creates them only for some page types.
		if(record.IsHuaTaiStyleTrade())
		{
			int nEditPaddingLeft = m_nBorderPadding;
			int nEditPaddingRight = m_nBorderPadding;
			int nLableFontSize = record.m_nMainFont+2;
			int nMainFontSize = record.m_nMainFont;
			newLinearLayout(
 					Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcellfooternoline"), 2);
			
			if(m_YdxhLayout != null)
				m_YdxhLayout.setPadding(nEditPaddingLeft, m_nBorderPadding, nEditPaddingRight, m_YdxhLayout.getPaddingBottom());
			if(m_DsxwLayout != null)
				m_DsxwLayout.setPadding(nEditPaddingLeft, m_nBorderPadding, nEditPaddingRight, m_DsxwLayout.getPaddingBottom());
			if(m_HBQRLayout != null)
				m_HBQRLayout.setPadding(nEditPaddingLeft, m_nBorderPadding, nEditPaddingRight, m_HBQRLayout.getPaddingBottom());
			if(m_YxdLayout != null)
				m_YxdLayout.setPadding(nEditPaddingLeft, m_nBorderPadding, nEditPaddingRight, m_YxdSpinner.getPaddingBottom());
		}
	}
	
	@Override
	protected void onInitChildLayoutBg()
	{
		super.onInitChildLayoutBg();
		// Paints the extra rows with the same edit-row colour; rows not built for this page type
		// are skipped.
		if(record.IsHuaTaiStyleTrade())
		{
			if(m_YdxhLayout != null)
				m_YdxhLayout.setBackgroundColor(nEditLayoutColor);
			if(m_DsxwLayout != null)
				m_DsxwLayout.setBackgroundColor(nEditLayoutColor);
			if(m_HBQRLayout != null)
				m_HBQRLayout.setBackgroundColor(nEditLayoutColor);
			if(m_YxdLayout != null)
				m_YxdLayout.setBackgroundColor(nEditLayoutColor);
		}
	}
	
	@Override
	public void initView()
	{
		super.initView();
		// One shared weighted params object is given to every edit box below, so the edit fills
		// the width left over after its label.
		LinearLayout.LayoutParams lpEditLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpEditLayout.weight = 1;
		
		LinearLayout.LayoutParams lpLable = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpLable.rightMargin = _nLableAndViewSpanWidth;
		// Agreement-number and counterparty-seat rows exist for types "c" and "d" and page types
		// 4636/4637; they are only built here and get attached in addSanBanView.
		if (m_sPriceType.equals("c") || m_sPriceType.equals("d") ||
				pageInfo.m_nPageType == 4636 || 
				pageInfo.m_nPageType == 4637)
		{
			// The intention-order picker is built only for type "c"; for other types m_YxdSpinner
			// stays null, which createReq uses to decide whether to request the intention-order
			// list.
			if (m_sPriceType.equals("c"))
			{
				m_YxdLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"),0);
				m_YxdLayout.setPadding(m_YxdLayout.getPaddingLeft(), 0, m_YxdLayout.getPaddingRight(), 0);
				m_YxdLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

				TextView vAccountLable = newTextView(" 意 向 单 ", Color.WHITE, record.m_nMainFont,
							LinearLayout.LayoutParams.WRAP_CONTENT, 0);
				lpLable.rightMargin = _nLableAndViewSpanWidth;
				vAccountLable.setLayoutParams(lpLable);
				// A TextView styled as a spinner; tapping it opens the list dialog through
				// pYxdClickListener rather than a real Spinner.
				m_YxdSpinner = newTextView(" 点击选择意向单", Color.WHITE, record.m_nMainFont, 
						record.Dip2Pix(GetBodyWidth()/2),8);
				m_YxdSpinner.setBackgroundDrawable(Pub.SpinnerDefBg4);
				m_YxdSpinner.setHint(" 点击选择意向单");
				m_YxdSpinner.setTextColor(_nCustomSpinnerColor);
				m_YxdSpinner.setPadding(m_nBorderPadding*2, 0, 0, 0);
				
				LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, record.Dip2Pix(50));
				la.weight = 1;
				m_YxdSpinner.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);// 左对齐、垂直居中
				m_YxdSpinner.setLayoutParams(la);
				
				m_YxdSpinner.setOnClickListener(pYxdClickListener);
				
				m_YxdLayout.addView(vAccountLable);
				m_YxdLayout.addView(m_YxdSpinner);
				
				if(record.IsHuaTaiStyleTrade())
				{
					vAccountLable.setTextSize(record.m_nMainFont+2);
				}
			}
			
			m_YdxhLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"),1);
			m_YdxhLayout.setPadding(m_YdxhLayout.getPaddingLeft(), 0, m_YdxhLayout.getPaddingRight(), 0);
			m_YdxhLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView lableYdxhTextView = newTextView("约定序号", Color.WHITE, record.m_nMainFont,
						LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			lableYdxhTextView.setLayoutParams(lpLable);

			m_YdxhEdit = newEditText("约定序号",	LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_YdxhEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_YdxhEdit.setLayoutParams(lpEditLayout);

			m_YdxhLayout.addView(lableYdxhTextView);
			m_YdxhLayout.addView(m_YdxhEdit);
			
			if(record.IsHuaTaiStyleTrade())
			{
				lableYdxhTextView.setTextSize(record.m_nMainFont+2);
			}
			
			m_DsxwLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"),1);
			m_DsxwLayout.setPadding(m_DsxwLayout.getPaddingLeft(), 0, m_DsxwLayout.getPaddingRight(), 0);
			m_DsxwLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView lableDsxwTextView = newTextView("对手席位", Color.WHITE, record.m_nMainFont,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			lableDsxwTextView.setLayoutParams(lpLable);

			if(Rc.cfg.QuanShangID == 1602)
			{
				lableDsxwTextView.setTextSize(record.m_nMainFont+2);
				lableYdxhTextView.setTextSize(record.m_nMainFont+2);
			}
			
			m_DsxwEdit = newEditText("对手席位",LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_DsxwEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_DsxwEdit.setLayoutParams(lpEditLayout);
			
			if(record.IsHuaTaiStyleTrade())
			{
				lableDsxwTextView.setTextSize(record.m_nMainFont+2);
			}
			
			// For these configurations both edits are prefilled from a parameter of the form
			// "agreement&seat", split at the first '&'; for "123&456" m_sYDXH becomes "123" and
			// m_sDSXW "456". Without '&' the fields keep whatever values they already hold.
			if (Rc.cfg.QuanShangID == 2100
					|| Rc.cfg.QuanShangID == 2103)
			{
				// 参数格式：约定序号&对手席位
				String str = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT1", true);
				if (str.indexOf("&") > -1) 
				{
					m_sYDXH = str.substring(0, str.indexOf("&"));
					m_sDSXW = str.substring(str.indexOf("&") + 1,str.length());
				}
				m_DsxwEdit.setText(m_sDSXW);
				m_YdxhEdit.setText(m_sYDXH);
			}
			
			m_DsxwLayout.addView(lableDsxwTextView);
			m_DsxwLayout.addView(m_DsxwEdit);
		}
		// The counterparty-holder row is built only for type "d", that is page types 13016/13017.
		if (m_sPriceType.equals("d") || pageInfo.m_nPageType == 13016 || 
				pageInfo.m_nPageType == 13017)
		{
			m_HBQRLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"),1);
			m_HBQRLayout.setPadding(m_HBQRLayout.getPaddingLeft(), 0, m_HBQRLayout.getPaddingRight(), 0);
			m_HBQRLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView lableHBQRTextView = newTextView("对方股东", Color.WHITE, record.m_nMainFont,
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			lableHBQRTextView.setLayoutParams(lpLable);

			m_HBQREdit = newEditText("对方股东",LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_HBQREdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			m_HBQREdit.setLayoutParams(lpEditLayout);

			m_HBQRLayout.addView(lableHBQRTextView);
			m_HBQRLayout.addView(m_HBQREdit);
			
			if(record.IsHuaTaiStyleTrade())
			{
				lableHBQRTextView.setTextSize(record.m_nMainFont+2);
			}
		}
		
	}
	
	@Override
	protected boolean getQueryBuyNum(Req req) throws Exception
	{
		// Defers entirely to the parent query-count handling.
		return super.getQueryBuyNum(req);
	}
	
	@Override
	public void ClearCodeInfo()
	{
		// Besides the parent reset, forgets the intention-order list and selection and empties the
		// agreement and seat fields so a new stock code starts clean.
		super.ClearCodeInfo();
		m_nSelectIndex3 = 0;
		m_aYxdList = null;
		m_sYDXH = "";
		m_sDSXW = "";
		
		if (m_YdxhEdit != null)
			m_YdxhEdit.setText("");
		if (m_DsxwEdit != null)
			m_DsxwEdit.setText("");
		if (m_YxdSpinner != null)
		{
			m_YxdSpinner.setHint(" 点击选择意向单");
			m_YxdSpinner.setTextColor(_nCustomSpinnerColor);
		}
	}
	
	@Override
	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) 
	{
		// Repeats the ClearCodeInfo reset only when the parent reports it cleared the data.
		boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
		if(bol)
		{
			// The reset touches views, so it is posted to the UI thread whatever thread calls
			// ClearTradeData.
			Rc.m_pActivity.runOnUiThread(new Runnable() 
			{
				
				@Override
				public void run() 
				{
					m_nSelectIndex3 = 0;
					m_aYxdList = null;
					m_sYDXH = "";
					m_sDSXW = "";
					if (m_YdxhEdit != null)
						m_YdxhEdit.setText("");
					if (m_DsxwEdit != null)
						m_DsxwEdit.setText("");
					if (m_YxdSpinner != null)
					{
						m_YxdSpinner.setHint(" 点击选择意向单");
						m_YxdSpinner.setTextColor(_nCustomSpinnerColor);
					}
				}
			});
		}
		return bol;
	}
	
	View.OnClickListener pYxdClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
 		   // Ignores a second tap arriving too soon after the first.
 		   if (isFastDoubleClick()) return;   
			
			if (m_aYxdList != null)
			{
				// Dialog item i shows row i+1 as "price(quantity)"; a grid of 3 rows yields 2
				// choices. The chosen index comes back through DealDialogAction action 928 and is
				// mapped to row index+1 in setYxd.
				String[] pArray = new String[m_aYxdList.length-1];
				for (int i = 1; i < m_aYxdList.length; i++)
				{
					pArray[i-1] = m_aYxdList[i][sbPriceIndex] + "(" + m_aYxdList[i][sbslIndex] + ")";
				}
				new MyDialog(Rc.m_pActivity, m_pLayoutBase,
						928, "选择意向单", pArray);
				resetDialog();
			}
			else
				startDialog(941, "", "查无意向单", 2);
		}
	};
	
	/**
	 * 设置选中意向单序号
	 * @param selindex 选中的序号
	 */
	public void setYxd(int selindex)
	{
		// Accepts selindex from 0 to length-2, because the list row is selindex+1; with 3 rows
		// only 0 and 1 pass, and anything else leaves the fields unchanged.
		if (m_aYxdList != null && m_aYxdList.length > selindex + 1 && selindex >= 0)
		{
			if (m_YxdSpinner != null)
			{
				m_YxdSpinner.setText(m_aYxdList[selindex+1][sbPriceIndex] + "("+ m_aYxdList[selindex+1][sbslIndex] + ")");
				m_YxdSpinner.setTextColor(_nCustomSpinnerSelColor);
			}
			// Copies the agreement number and seat from the chosen row into both the remembered
			// strings and the edits, so GoToTradeInfo reads the picked values.
			m_sYDXH = m_aYxdList[selindex+1][yyhindex];
			m_sDSXW = m_aYxdList[selindex+1][xwhindex];
			
			m_YdxhEdit.setText(m_sYDXH);
			m_DsxwEdit.setText(m_sDSXW);
		}
	}
	
	@Override
	protected void TypesoftransferLayout()
	{
		// Adds a read-only transfer-type row only for these configurations on page types
		// 3005/3006; its text is filled after a 5124 answer in doDealAfterGetData.
		if ((Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 1200
				|| Rc.cfg.QuanShangID == 2103)
				&& (pageInfo.m_nPageType == 3005 || pageInfo.m_nPageType == 3006))
		{
			m_typesoftransferLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), 0);
			m_typesoftransferLayout.setPadding(m_typesoftransferLayout.getPaddingLeft(), 0, m_typesoftransferLayout.getPaddingRight(), 0);
			
			String sLable = "转让类型";
			TextView vtypeLable = newTextView(sLable,	-1, record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			LinearLayout.LayoutParams lpLable = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lpLable.rightMargin = _nLableAndViewSpanWidth;
			vtypeLable.setLayoutParams(lpLable);
			
			m_typesoftransferTextView = newTextView("", -1, record.m_nMainFont, nStockCodeEditViewWith, 0);
			m_typesoftransferTextView.setHint(sLable);
			m_typesoftransferTextView.setTextColor(Color.BLACK);
			m_typesoftransferTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_spinnerbg04"));
			// Disabled so the value shown comes only from the server answer, never from typing.
			m_typesoftransferTextView.setEnabled(false);
			m_typesoftransferLayout.addView(vtypeLable);
			m_typesoftransferLayout.addView(m_typesoftransferTextView);
		}
	}
	
	@Override
	protected void addSanBanView()
	{
		// Order of addView calls sets on-screen order; each extra row is followed by a split line.
		switch (pageInfo.m_nPageType)
		{
		case 3009:
		case 3010:
			addView(m_YxdLayout);
			addView(AddSplitLayout(nEditLayoutColor));
	    // 3009/3010 fall through here after adding the picker, so they also get the agreement and
	    // seat rows; 4636/4637 get those rows without a picker.
	    case 4636:          
        case 4637:         
        	addView(m_YdxhLayout);
        	addView(AddSplitLayout(nEditLayoutColor));
	        addView(m_DsxwLayout);
			addView(AddSplitLayout(nEditLayoutColor));
			
			if(Rc.cfg.QuanShangID == 1602)
			{
				m_YdxhLayout.setBackgroundColor(nEditLayoutColor);
				m_DsxwLayout.setBackgroundColor(nEditLayoutColor);
				
				int nEditPaddingLeft = record.Dip2Pix(10);
				int nEditPaddingRight = record.Dip2Pix(10);
				
				m_YdxhLayout.setPadding(nEditPaddingLeft, 0, nEditPaddingRight, 0);
				m_DsxwLayout.setPadding(nEditPaddingLeft, 0, nEditPaddingRight, 0);
				
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)m_YdxhEdit.getLayoutParams();
				layoutParams.leftMargin = record.Dip2Pix(7);
				m_YdxhEdit.setLayoutParams(layoutParams);
			}
		    
		    break;
	    case 13016:       
	    case 13017:      
	        addView(m_YdxhLayout);
	        addView(AddSplitLayout(nEditLayoutColor));
		    addView(m_DsxwLayout);
			addView(AddSplitLayout(nEditLayoutColor));
	        addView(m_HBQRLayout);
			addView(AddSplitLayout(nEditLayoutColor));
			
			if(Rc.cfg.QuanShangID == 1602)
			{
				m_YdxhLayout.setBackgroundColor(nEditLayoutColor);
				m_DsxwLayout.setBackgroundColor(nEditLayoutColor);
				m_HBQRLayout.setBackgroundColor(nEditLayoutColor);
				
				int nEditPaddingLeft = record.Dip2Pix(10);
				int nEditPaddingRight = record.Dip2Pix(10);
				
				m_YdxhLayout.setPadding(nEditPaddingLeft, 0, nEditPaddingRight, 0);
				m_DsxwLayout.setPadding(nEditPaddingLeft, 0, nEditPaddingRight, 0);
				m_HBQRLayout.setPadding(nEditPaddingLeft, 0, nEditPaddingRight, 0);
				
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)m_YdxhEdit.getLayoutParams();
				layoutParams.leftMargin = record.Dip2Pix(7);
				m_YdxhEdit.setLayoutParams(layoutParams);
			}
		    
		    break;
        default:
        	break;
		}
	}
	
	@Override
	public void GoToTradeInfo()
	{
		// Reads the three base inputs fresh from the edits on each attempt.
		m_StockCode = m_stockcodeEditText.getText().toString();
		m_Price = m_priceEditText.getText().toString();
		m_Volume = m_countEditText.getText().toString();

		// Proceeds only if the typed code equals the last successfully looked-up code
		// (m_SuccStockCode); otherwise the user is asked to enter the order details.
		if (Pub.IsStringEmpty(m_SuccStockCode) == false && m_SuccStockCode.equals(m_StockCode))
		{
			if (m_aAccountList == null || m_aAccountList.length < 1) 
				startDialog(941, record.m_sDialogTitle, "尚未添加股东账号", 3);
			else
			{
				if (Pub.IsNumber(m_StockCode) == false)
					startDialog(941, record.m_sDialogTitle,"请输入股票代码", 3);
				else if (!Pub.IsFloatFormat(m_Price,true))
					startDialog(941, record.m_sDialogTitle,"价格错误，请重新输入", 3);
				else if (!Pub.IsIntFormat(m_Volume,true))
					startDialog(941, record.m_sDialogTitle,"数量错误，请重新输入", 3);
				else
				{
					// 13016/13017 first require the counterparty holder, then fall through to the
					// agreement and seat checks shared with 3009/3010; any empty field stops with
					// a message and no dialog.
					switch (pageInfo.m_nPageType)
					{
					case 13016:
					case 13017:
					    m_sHBQR = m_HBQREdit.getText().toString();
					    if (m_sHBQR.equals(""))
					    {
					    	startDialog(941,
									"提示信息", "对方股东错误，请重新输入", 3);
					    	return;
					    }
					case 3009:
				    case 3010:
						m_sYDXH = m_YdxhEdit.getText().toString();
						m_sDSXW = m_DsxwEdit.getText().toString();
						if (m_sYDXH.equals("")) 
						{
							startDialog(941,
									record.m_sDialogTitle, "约定序号错误，请重新输入", 3);
							return;
						}
						if (m_sDSXW.equals("")) {
							startDialog(941,
									record.m_sDialogTitle, "对手席位错误，请重新输入", 3);
							return;
						} 
						break;
					default:
						break;
					}
					record.CloseSysKeyBoard();

					// Builds the confirmation text from the selected account, code, name, price
					// and quantity, then appends the page-type-specific fields.
					String msg = "委托账号：" + m_aAccountList[m_nSelectIndex1][0]
							+ "\r\n股票代码：" + m_StockCode + "\r\n股票名称：" + m_sStockName
							+ "\r\n委托价格：" + m_Price + "\r\n委托数量：" + m_Volume;

					switch (pageInfo.m_nPageType)
					{
					case 3009:
				    case 3010:
						msg = msg +"\r\n约定序号：" + m_sYDXH + "\r\n对手席位：" + m_sDSXW;
						break;
					case 13016:
				    case 13017:
						msg = msg + "\r\n对方股东:" + m_sHBQR;
						break;
					default:
						break;
					}

					msg = msg + "\r\n是否同意发出该笔委托?";

					// The order is snapshotted before the dialog opens, so what the entrust
					// request later sends is exactly what the user confirmed.
					setTradeEntrustStruct();
					// Direction 0 opens the buy confirmation (2103), 1 the sell one (2104); any
					// other value opens no dialog.
					if (m_nDirection == 0) 
					{
						startDialog(2103, "",msg, 0);
					} else if (m_nDirection == 1) 
					{
						startDialog(2104, "", msg, 0);
					}
				}
			}
		} else 
		{
			startDialog(941, record.m_sDialogTitle,
					"您好，请输入代码、价格及数量等信息。", 3);
		}
	}
	
	@Override
	public void setTradeEntrustStruct()
	{
		// Stores m_sDSXW, m_sYDXH and m_sHBQR for every page type; setEntrust decides by price
		// type which of them reach the request.
		pEntrustStruct = new TztEntrustSanBanStruct();
		try 
		{
			pEntrustStruct.setWTAccountType(m_aAccountList[m_nSelectIndex1][1]);
			pEntrustStruct.setWTAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setStockCode(m_StockCode);
			pEntrustStruct.setPrice(m_Price);
			pEntrustStruct.setVolume(m_Volume);
			// Direction 0 maps to "B"; every other value maps to "S".
			pEntrustStruct.setDirection(m_nDirection == 0 ? "B" : "S");
			pEntrustStruct.setStockAccount(m_aAccountList[m_nSelectIndex1][0]);
			pEntrustStruct.setPriceType(m_sPriceType);
			pEntrustStruct.setOPPOSEATNO(m_sDSXW);
			pEntrustStruct.setCONFERNO(m_sYDXH);
			pEntrustStruct.setOppclientno(m_sHBQR);			
		} catch (Exception e)
		{
			// On any failure, such as a selected account index outside m_aAccountList, the partly
			// filled struct is replaced by a fresh one and the error is logged.
			pEntrustStruct = new TztEntrustSanBanStruct();
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	@Override
	public void createReq(boolean IsBg) 
	{
		// Marked as sending on every call, including page types that send nothing.
		m_bHaveSending = true;
		switch (pageInfo.m_nPageType)
		{
		// Buy-side page types. A foreground call or unprepared data enters; a background call with
		// prepared data sends nothing.
		case 3005: 
        case 3007:  
        case 3009: 
        case 13016:             
		{
			if (!IsBg || m_bDataPrepared != true) 
			{
				// Not prepared: build the layout if needed, then query by stock code, or fall back
				// to createReqWithoutLink when no code is entered.
				if (m_bDataPrepared != true) 
				{
					if (m_AccountLayout == null)
						onInit();
					
					if (!Pub.IsStringEmpty(m_StockCode))
					{
						Req req = new Req(150, 1, this);
						if (req != null) 
						{
							req.IsBg = IsBg;
							req.sendData();
						}
						// Funds (116) and, when the picker exists for types "c"/"d", the
						// intention-order list (5171) are requested here only when m_nGuiTaiType
						// is 2.
						if (Rc.cfg.m_nGuiTaiType == 2)
						{
							Req reqFund = new Req(116, 1, this);
							if(reqFund != null)
							{
								reqFund.IsBg = IsBg;
								reqFund.sendData();
							}
							
							if (m_YxdSpinner != null && (m_sPriceType.equals("c") || m_sPriceType.equals("d")))
							{
								Req reqSSL = new Req(5171, 1, this);
								if (reqSSL != null) 
								{
									reqSSL.IsBg = IsBg;
									reqSSL.sendData();
								}
							}
						}
					}
					else 
					{
						createReqWithoutLink();
					}
				} else 
				{
					// Prepared data means an order is ready, so the entrust request 178 is sent
					// with retry turned off; setData clears m_bDataPrepared when it builds it.
					Req req = new Req(178, 1, this);
					req.IsRetry = false;
					if (req != null) 
					{
						req.IsBg = IsBg;
						req.sendData();
					}
				}
			} 
			break;
		}
		// Sell-side page types, same flow as the buy side with two differences: the quantity query
		// is 151 unless m_nGuiTaiType is 2 and QuanShangID is 3500, and the 5171 request does not
		// depend on m_nGuiTaiType.
		case 3006:          
        case 3008:     
        case 3010:     
        case 13017:
		{
			if (!IsBg || m_bDataPrepared != true) 
			{
				if (m_bDataPrepared != true) 
				{
					if (m_AccountLayout == null)
						onInit();
					
					if (!Pub.IsStringEmpty(m_StockCode)) 
					{
						Req req = null;
						if(Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID == 3500)
						{
							req = new Req(150, 1, this);
						}
						if(req == null)
							req = new Req(151, 1, this);
						if (req != null) 
						{
							req.IsBg = IsBg;
							req.sendData();
						}
						
						if (Rc.cfg.m_nGuiTaiType == 2)
						{
							Req reqFund = new Req(116, 1, this);
							if(reqFund != null)
							{
								reqFund.IsBg = IsBg;
								reqFund.sendData();
							}
						}
						
						if (m_YxdSpinner != null && (m_sPriceType.equals("c") || m_sPriceType.equals("d")))
						{
							Req reqSSL = new Req(5171, 1, this);
							if (reqSSL != null) 
							{
								reqSSL.IsBg = IsBg;
								reqSSL.sendData();
							}
						}
					}
					else 
					{
						createReqWithoutLink();
					}
				} 
				else 
				{
					Req req = new Req(178, 1, this);
					req.IsRetry = false;
					if (req != null) 
					{
						req.IsBg = IsBg;
						req.sendData();
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception
    {
        // Fills the outgoing request by action code; unknown actions go to the parent.
        switch (req.action)
        {
            case 116:
                return setQuery(req);
            case 150:
            case 151:
        		// Only this configuration also passes the price-type code with the quote/quantity
        		// query.
        		if(Rc.cfg.QuanShangID == 2500)
            		req.SetString("PriceType", m_sPriceType);
        		return setQueryBuyNum(req);
            case 178:
        		// Cleared while building the entrust, so the next createReq goes back to the query
        		// branch instead of resending 178.
        		m_bDataPrepared = false;
        		return setEntrust(req);
        	case 5124:
        		return setCodeQuery(req);
        	case 5171:
        		return setQueryXiWeiHao(req);
            default:
                return super.setData(req);
        }
    }

	/**
	 * Routes each answer to its parser; for handled actions it then runs the shared follow-up,
	 * initData and repaint, while unhandled ones go to the parent and return early, skipping those
	 * steps here.
	 */
	@Override
    public synchronized void getData(Req req) throws Exception
    {
        switch (req.action)
        {
        case 5171:
        	getQueryXiWeiHao(req);
            break;
        case 116:
            getQueryfunds(req);
            break;
        case 150:
        case 151:
        	// Background answers only refresh the quote; foreground ones also take the
        	// buyable-quantity path.
        	if(req.IsBg)
        		refreshHq(req);
        	else
        		getQueryBuyNum(req);
            break;
        case 178:
        	getEntrust(req);
        	break;
        case 5124:
        	getCodeQuery(req);
        	break;
        default:
        	super.getData(req);
        	return;
        }
        dealAfterGetData(req);
        
        // An initData failure is logged and swallowed so repaint still runs.
        try 
		{
			initData();
		} catch (Exception e) 
		{
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
        repaint();
    }
    
	@Override
    protected byte[] setEntrust(Req req) throws Exception
    {
		// Sends nothing when no snapshot exists or it reports empty; builds the request fields
		// from the snapshot, not from the live edits.
		if (pEntrustStruct != null
				&& !pEntrustStruct.isEntrustStructEmpty()) 
		{	
			try 
			{
				req.addFunction();
				req.SetString("WTAccountType", pEntrustStruct.getWTAccountType());
				req.SetString("WTAccount", pEntrustStruct.getWTAccount());
				req.SetString("StockCode", pEntrustStruct.getStockCode());
				req.SetString("Price", pEntrustStruct.getPrice());
				req.SetString("Volume", pEntrustStruct.getVolume());
				req.SetString("Direction", pEntrustStruct.getDirection());
				req.SetString("StockAccount", pEntrustStruct.getStockAccount());
				req.SetString("PRICETYPE", pEntrustStruct.getPriceType());
				// Agreement number and seat are sent only for types "c" and "d", and the
				// counterparty holder only for "d", although the snapshot carries them for every
				// type.
				if(pEntrustStruct.getPriceType().equals("c") || 
						pEntrustStruct.getPriceType().equals("d"))
				{
					req.SetString("OPPOSEATNO", pEntrustStruct.getOPPOSEATNO());
					req.SetString("CONFERNO", pEntrustStruct.getCONFERNO());
				}
				
				if(pEntrustStruct.getPriceType().equals("d"))
				{
					req.SetString("oppclientno", pEntrustStruct.getOppclientno());
				}
			} catch (Exception e) 
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}			
			// The snapshot is consumed once; a later 178 without a new setTradeEntrustStruct adds
			// no order fields.
			pEntrustStruct = null;
		}
		return null;
	}
    
    /**
     * Builds the intention-order list query for the current stock and account, asking for up to
     * 999 rows from position 0; fields go into req and the method returns null.
     */
    public byte[] setQueryXiWeiHao(Req req) throws Exception
    {
    	try 
		{
			req.addFunction();
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "999");
			req.SetString("StockCode", m_StockCode);
			req.SetString("CellIndex", "1");
			req.SetString("CustGroup", "39");
			req.SetString("BANKINDENT", "GSYH");
			req.SetString("tokentype", "0");
			req.SetString("FundAccount", Rc.curAccount.account);
			
			req.SetString("Account", Rc.curAccount.account);
			// Only for this counter and configuration is a direction value added, "57" on page
			// type 3010 and "58" on 3009; other page types send none.
			if(Rc.cfg.m_nGuiTaiType == 2)
			{
				if(Rc.cfg.QuanShangID == 3400)
				{
					if (pageInfo.m_nPageType == 3010) {
						req.SetString("direction", "57");
					}
					else if (pageInfo.m_nPageType == 3009) {
						req.SetString("direction", "58");						
					}
				}
			}	
		} catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
    	return null;
    }

    /**
     * Column indexes of the intention-order grid as reported by the answer; they stay -1 until a
     * 5171 answer supplies them.
     */
    int yyhindex = -1;
    int xwhindex = -1;
    int sbPriceIndex = -1;
    int sbslIndex = -1;
    public boolean getQueryXiWeiHao(Req req) throws Exception
    {
    	// Parses the grid only when the answer has rows and gives both the agreement and seat
    	// columns; otherwise the list and remembered values are left as they were.
    	int num = req.Ans.GetInt("MaxCount");
    	if (num > 0) 
    	{
    		yyhindex = req.Ans.GetInt("ydhIndex", -1);
        	xwhindex = req.Ans.GetInt("xwIndex", -1);
        	sbPriceIndex = req.Ans.GetInt("sbPriceIndex", -1);
			sbslIndex = req.Ans.GetInt("sbslIndex", -1);
			if (yyhindex >= 0 && xwhindex >= 0)
	    	{
		    	m_sYDXH = "";
				m_sDSXW = "";
				String tempString = req.Ans.GetString("Grid");
				if (tempString != null) 
				{
					// A new answer resets the selection to the first real order.
					m_aYxdList = Req.parseDealInfo(tempString, num);
					m_nSelectIndex3 = 0;
					// Prefills from row 1 only when the grid has real data: at least 2 rows, and
					// either 3+ rows or a row 0 with more than one column; e.g. 2 rows whose row 0
					// has one column leaves both values empty.
					if (m_aYxdList.length > 1
							&& (m_aYxdList.length > 2 || m_aYxdList[0].length > 1)) 
					{
						m_sYDXH = m_aYxdList[1][yyhindex];
						m_sDSXW = m_aYxdList[1][xwhindex];
					}
				}
	    	}
    	}    	
    	// Returns true whether or not anything was parsed.
    	return true;
    }

	@Override
    public void ChangeTradeType() 
	{
		super.ChangeTradeType();
		int m_nPageType = 0;
		// Maps each page type to its opposite-direction partner (3005 and 3006, and so on);
		// unmapped types return without switching.
		switch (pageInfo.m_nPageType) 
		{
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

		// Phones change page in place; otherwise the pad view group is told to show the partner
		// page.
		if (Rc.cfg.IsPhone)
			ChangePage(m_nPageType,false);
		else
			((PadViewGroup) (record.getViewGroup(m_pView))).SetTradeActivity(m_nPageType);
	}
    
	@Override
	public void setTitle()
	{
		// A title passed as a parameter wins; the per-page-type defaults below apply only when it
		// is empty.
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		if (Pub.IsStringEmpty(pageInfo.m_sTitle))
		{
			switch (pageInfo.m_nPageType)
			{
			case 3005:
				// For 3005/3006 the configuration decides between the limit and intention wording;
				// 3009/3010 likewise pick between two confirmation titles.
				if (((Rc.cfg.QuanShangID >= 1600 && Rc.cfg.QuanShangID < 1700) || 
						Rc.cfg.QuanShangID == 3400 ||
						Rc.cfg.QuanShangID == 2100 ||
						Rc.cfg.QuanShangID == 1200 ||
						Rc.cfg.QuanShangID == 3500 ||
						Rc.cfg.QuanShangID == 3400)) 
				
					pageInfo.m_sTitle = "限价买入";
				else
					pageInfo.m_sTitle = "意向买入";
				break;
	        case 3006:         
				if (((Rc.cfg.QuanShangID >= 1600 && Rc.cfg.QuanShangID < 1700) ||
						Rc.cfg.QuanShangID == 3400 ||
						Rc.cfg.QuanShangID == 2100 ||
						Rc.cfg.QuanShangID == 1200 || 
						Rc.cfg.QuanShangID == 3500||
						Rc.cfg.QuanShangID == 3400)) 
				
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
	        	if (Rc.cfg.QuanShangID == 3500 || Rc.cfg.QuanShangID == 3400)
	        		pageInfo.m_sTitle = "成交确认买入";
		        else
		        	pageInfo.m_sTitle = "确认买入";
	        	break;
	        case 3010:
	        	if (Rc.cfg.QuanShangID == 3500 || Rc.cfg.QuanShangID == 3400)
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
            default:
            	break;
			}
		}
		// Runs for both the parameter and the default title.
		setSelfTitle();
	}
	
	@Override
	protected void InitStockCanvas()
	{
		super.InitStockCanvas();
		// Clears the remembered agreement, seat and (for 13016/13017) holder values so a new
		// canvas does not show the previous order's values.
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
		default:
			break;
		}
	}

	@Override
	public void doDealAfterGetData(Req req)
	{
		int nAction = req.action;
		// After a quote/quantity answer on 3005/3006, the transfer-type query 5124 is sent in the
		// foreground for these configurations, or whenever the transfer-type row exists.
		if ((nAction == 150 || 
			 nAction == 151) &&
			 (pageInfo.m_nPageType == 3005 ||
					 pageInfo.m_nPageType == 3006))
		{
			if ((Rc.cfg.QuanShangID == 2100 || 
					Rc.cfg.QuanShangID == 2101 || 
					Rc.cfg.QuanShangID == 2103) || 
					m_typesoftransferLayout != null)
			{
				Req re = new Req(5124, 1, this);
				re.IsBg = false;
				re.sendData();
			}
		}
		// Only one of the three branches runs; the parent follow-up is reached only from the last
		// one, so 5124 and 116 answers skip it.
		if (nAction == 5124)
		{
			if (m_typesoftransferTextView != null)
				m_typesoftransferTextView.setText(m_typesoftransferValue);
		}
		else if (nAction == 116)
		{
			// Shows available funds formatted with formatDanWei and 2 as its second argument.
			m_CanUseMoneyValueView.setText(formatDanWei(m_sSumMoney,2));
		}
		else
		{
			switch (pageInfo.m_nPageType)
			{
			case 3009:  
			case 3010: 
				// Uses the same real-data test as getQueryXiWeiHao and labels the picker with the
				// selected row (index+1) as "price(quantity)".
				if (m_YxdSpinner != null && m_aYxdList != null
						&& m_aYxdList.length > 1
						&& (m_aYxdList.length > 2 || m_aYxdList[0].length > 1)) 
				{
					m_YxdSpinner.setText(m_aYxdList[m_nSelectIndex3+1][sbPriceIndex] + "("
							+ m_aYxdList[m_nSelectIndex3 + 1][sbslIndex] + ")");
				}
			// 3009/3010 fall through here so the edits also receive the remembered agreement and
			// seat values.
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
			default:
				break;
			}
			super.doDealAfterGetData(req);
		}
	
	}
	
	@Override
	public void setToolBar()
	{
		// Buy pages use the buy toolbar and sell pages the sell toolbar; other page types look up
		// an empty name.
		String barname = "";
		switch (pageInfo.m_nPageType)
		{
			case 3005:         			
			case 3007:				
			case 3009:				
		    case 13016:
		        barname = "tradebuybar";
		        break;
		    case 3006:        	
			case 3008:   	
			case 3010:  	
		    case 13017:	
		        barname = "tradesellbar";
		        break;
		    default:
		    	break;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(barname, 4));
		
		setToolBar(null, m_arrButton);
	}
	
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url)
	{
		switch (nAction)
		{
		// The plain message dialog needs no follow-up, so it is kept from the parent handler.
		case 941:
			break;
		case 928: { // 选择意向单
			// The dialog's key code is the picked item index, mapped to grid row index+1 by
			// setYxd.
			m_nSelectIndex3 = nKeyCode;
			setYxd(m_nSelectIndex3);
			break;
		}
		default:
			super.DealDialogAction(nAction, nKeyCode, url);
			break;
		}
	}
}
