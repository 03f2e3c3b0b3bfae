/*
 * Builds and submits a card top-up form whose fields are described by the page data. createReq
 * picks one row of the PARAM_STOCKDETAIL_CONTENT text and keeps its entries in Spinfo, where entry
 * 0 is sent back as HsString and form fields start at entry 3. onInit turns those fields into
 * labels, number inputs, a password box and a spinner. The confirm button runs OnConfirm, which
 * validates the inputs, copies them into the m_sText fields and sends request 80. setData reads
 * those fields to fill the request, and getData stores the Grid reply, which doDealAfterGetData
 * shows in a dialog.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztSpinner;

import java.util.ArrayList;
import java.util.Vector;

public class ChongZhiLayout extends LayoutBase {
	/**
	 * Raw page description: rows separated by "\r\n", of which only the row at Rc.m_nInfoPageNo is
	 * used.
	 */
	private String strReqData;
	private boolean  m_bPrepared;
	private Vector<LinearLayout> vector;
	/**
	 * Non-null entries of the chosen row; each entry from index 3 on holds attributes such as
	 * type="…", title="…" and option="…".
	 */
	private String []  Spinfo;
	private tztEditText  m_CardCode;
	private tztEditText  m_CarPassword;
	private tztEditText  m_MobileCode;
	private tztEditText  m_ConfirmMobileCode;
	
	private tztSpinner m_MoneySpinner;
	/**
	 * Grid string from the last reply, shown to the user as the result message.
	 */
	private String m_sReturnBack;
	/**
	 * m_sText0 to m_sText3 hold card number, password, mobile and confirmed mobile as captured by
	 * OnConfirm; setData sends them trimmed.
	 */
	private String m_sText0;
	private String m_sText1;
	private String m_sText2;
	private String m_sText3;

	public ChongZhiLayout(Activity context, View parent, int vid, CRect rect) {
		super(context, parent, rect,vid,false);
		pageInfo.m_nPageType = vid;
		strReqData = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT",false);
        setTitle();
        setToolBar();
	}
	
	@Override
    public void createReq(boolean IsBg) {
		if(!m_bPrepared) {
			m_bSelected = false;
			m_bSelected2 = false;
			m_sText3 = "";
			m_sText1 = "";
			m_sText0 = "";
			// Mobile defaults to Rc.MOBILECODE, and onInitChongZhiCard pre-fills the mobile box
			// with it.
			m_sText2 = Rc.MOBILECODE;
    		// One row per '\r', so the last row must also end in "\r\n"; otherwise indexOf returns
    		// -1 and substring throws.
    		int row = Req.CharCount(strReqData, '\r');
    		String[] tmpSpinfo = null;
    		int beginpos = 0;
    		for(int i = 0; i < row; i++) {
    			int  endpos = strReqData.indexOf("\r\n",beginpos);
                String rowstr = strReqData.substring(beginpos, endpos);
                if (i == Rc.m_nInfoPageNo) {
                	// Every row is still scanned to advance beginpos, but only the configured page
                	// row is split.
                	tmpSpinfo = Req.Row2Str(rowstr, 10);
                }
                beginpos = endpos + 2;
    		}
    		
    		if(tmpSpinfo != null) {
    			int  nCount = 0;
    			// Only the non-null count is used, and the first nCount slots are copied, so the
    			// non-null entries are assumed to sit at the front.
    			for (int i = 0; i < tmpSpinfo.length; i++) {
    				if(tmpSpinfo[i] != null) {
    					nCount++;
    				}
				}
    			Spinfo = new String[nCount];
    			for (int i = 0; i < nCount; i++) {
    				Spinfo[i] = tmpSpinfo[i];
    			}
    			pageInfo.m_sInfoString = Spinfo[0];
    		}
			// onInit needs Spinfo, so it must run after the row is parsed; if the row was never
			// found Spinfo stays null.
			onInit();
			createReqWithoutLink();
		}
	}
	
	@Override
	public void doDealAfterGetData(Req req) {
		// Whatever the server returned in Grid, success or error text, is shown as-is.
		startDialog(941, record.m_sDialogTitle, m_sReturnBack, 3);
	}
	
	@Override
	public void onbtnClicked(Button hs) {
		// Action 1104 submits the form and 1105 leaves the page; other actions use the base
		// handling.
		switch (hs.m_nAcrion)
		{
		case 1104:
			OnConfirm();
			break;
		case 1105:
			BackPage();
			break;
		default:
			super.onbtnClicked(hs);
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception {
        int action = req.action;
        try
        {
	        req.addFunction();
	        req.SetString("StartPos","1");
	        req.SetString("MaxCount","1");
	        req.SetString("Volume","9");
	        req.SetString("StockCode","");
	        req.SetString("DeviceType","0");
	        // Page 1212 sends the spinner index as product with cardNumber/cardPwd; other pages,
	        // in practice 1213, send card_no/pin instead.
	        if (pageInfo.m_nPageType == 1212) {
		        req.SetString("HsString",pageInfo.m_sInfoString);
		        req.SetString("product",""+ m_nSelectIndex1);
		        req.SetString("cardNumber",m_sText0.trim());
		        req.SetString("cardPwd",m_sText1.trim());
		        req.SetString("mobile_tel",m_sText2.trim());
		        req.SetString("mobile_tel1",m_sText3.trim());
        	} else {
		        req.SetString("HsString",pageInfo.m_sInfoString);
		        req.SetString("card_no",m_sText0.trim());
		        req.SetString("pin",m_sText1.trim());
		        req.SetString("mobile_tel",m_sText2.trim());
		        req.SetString("mobile_tel1",m_sText3.trim());
        	}
        }catch(Exception e){
        	TztLog.e("error",TztLog.getStackTraceString(e));
        }
        
		// The request is built through req's setters, so no byte array is returned.
		return null;
	}
	
	@Override
	public synchronized void getData(Req req) throws Exception {
		// The reply is stored before dealAfterGetData runs so the dialog can show it.
		m_sReturnBack = req.Ans.GetString("Grid");
        dealAfterGetData(req);
		try {
    		// A failure here is only logged, so repaint still runs.
    		initData();
		} catch(Exception e) {
			TztLog.i("","initData Error");
			TztLog.e("error",TztLog.getStackTraceString(e));
		}
		repaint();
	}
	
	public void OnConfirm() {
		// Checks stop at the first failure: card, password, mobile, confirm mobile, then equality;
		// each shows its own dialog.
		if(m_CardCode != null && Pub.IsStringEmpty(m_CardCode.getText().toString()) == false) {
		}else {
			if(m_CardCode != null) m_CardCode.setFocusable(true);
			startDialog(941, record.m_sDialogTitle, "卡号不能为空。", 3);
			return;
		}
		
		if(m_CarPassword != null && Pub.IsStringEmpty(m_CarPassword.getText().toString()) == false) {
		}else {
			if(m_CarPassword != null) m_CarPassword.setFocusable(true);
			startDialog(941, record.m_sDialogTitle, "密码不能为空。", 3);
			return;
		}
		
		// Length is checked on untrimmed text, so "1380013800 " with a trailing space passes as 11
		// characters.
		if(m_MobileCode != null && Pub.IsStringEmpty(m_MobileCode.getText().toString()) == false && m_MobileCode.getText().toString().length() == 11) {
		}else {
			if(m_MobileCode != null) m_MobileCode.setFocusable(true);
			startDialog(941, record.m_sDialogTitle, "手机号码不能为空或输入有误。", 3);
			return;
		}
		
		if(m_ConfirmMobileCode != null && Pub.IsStringEmpty(m_ConfirmMobileCode.getText().toString()) == false && m_ConfirmMobileCode.getText().toString().length() == 11) {
		}else {
			if(m_ConfirmMobileCode != null) m_ConfirmMobileCode.setFocusable(true);
			startDialog(941, record.m_sDialogTitle, "确认手机号码不能为空或输入有误。", 3);
			return;
		}
		
		if(!m_MobileCode.getText().toString().equals(m_ConfirmMobileCode.getText().toString())) {
			m_ConfirmMobileCode.setFocusable(true);
			startDialog(941, record.m_sDialogTitle, "两次输入的手机号码不一致，请重新输入。", 3);
			return;
		} else {
			// Texts are copied only after all checks pass, so setData never sees partially
			// validated values.
			m_sText0 = m_CardCode.getText().toString();
			m_sText1 = m_CarPassword.getText().toString();
			m_sText2 = m_MobileCode.getText().toString();
			m_sText3 = m_ConfirmMobileCode.getText().toString();
			Req req = new Req(80, 0, this);
			// Set right after construction, before sendData, so the submit is not repeated
			// automatically.
			req.IsRetry = false;
			if(req != null) {
			    req.IsBg = false;
			    req.sendData();
			}
		}
	}
	
	@Override
	public void onInit() {
		
		// Clears old rows first so createReq can rebuild the form without duplicating views.
		removeAllViews();
		
		switch (pageInfo.m_nPageType) {
		case 1212:
		case 1213:
			onInitChongZhiCard();
			break;
		default:
			break;
		}
	}
	
	public void onInitChongZhiCard () {
		LinearLayout pLayout;
		int posTotal = 0;
		int posText = 0;
		int posPassword = 0;
		vector = new Vector<LinearLayout>();
		// posTotal counts every field, including unknown types, so it stays in step with
		// Spinfo[posTotal + 3].
		for (int i = 3; i < Spinfo.length; i++) {
			if(Spinfo[i] == null) {
				break;
			}
			String type = GetValue(Spinfo[i], "type");
			String title = GetValue(Spinfo[i], "title");
			String name = GetValue(Spinfo[i], "name");
			if ( Pub.IsStringEmpty(name) ) {
			}
			pLayout = newLinearLayout(getResId(posTotal), getType(posTotal));
			vector.addElement(pLayout);
			if (type.compareTo("string") == 0) {
				TextView pTextView = newTextView(title, -1,record.m_nMainFont, -1, 0);
				pTextView.setSingleLine(false);
				pLayout.addView(pTextView);
				addView(pLayout);
			} else if (type.compareTo("text") == 0) {
				pLayout.setOrientation(LinearLayout.VERTICAL);
				TextView pTextView = newTextView(title, -1,record.m_nMainFont, -1, 0);
				pLayout.addView(pTextView);
				
				// Text and password fields share one counter, so text, password, text, text fills
				// card, password, mobile and confirm mobile in that order.
				if(posText + posPassword == 0) {
					m_CardCode = newEditText(title, -1, -2);
					m_CardCode.setInputType(InputType.TYPE_CLASS_NUMBER);
					pLayout.addView(m_CardCode);
				} else if(posText + posPassword == 1) {
					m_CarPassword = newEditText(title, -1, -2);
					m_CarPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
					pLayout.addView(m_CarPassword);
				} else if(posText + posPassword == 2) {
					m_MobileCode = newEditText(title, -1, -2);
					m_MobileCode.setInputType(InputType.TYPE_CLASS_NUMBER);
					m_MobileCode.setText(m_sText2);
					pLayout.addView(m_MobileCode);
				} else if(posText + posPassword == 3) {
					m_ConfirmMobileCode = newEditText(title, -1, -2);
					m_ConfirmMobileCode.setInputType(InputType.TYPE_CLASS_NUMBER);
					pLayout.addView(m_ConfirmMobileCode);
				}
					
				addView(pLayout);
				posText ++;
			} else if (type.compareTo("password") == 0) {
				pLayout.setOrientation(LinearLayout.VERTICAL);
				TextView pTextView = newTextView(title, -1,record.m_nMainFont, -1, 0);
				pLayout.addView(pTextView);
				// A password field replaces any m_CarPassword created by a text field in slot 1.
				m_CarPassword = newEditText(title, -1,-2);
				m_CarPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				pLayout.addView(m_CarPassword);
					
				addView(pLayout);
				posPassword ++;
			} else if (type.compareTo("select") == 0) {
				pLayout.setOrientation(LinearLayout.VERTICAL);
				TextView pTextView = newTextView(title, -1,record.m_nMainFont, -1, 0);
				pLayout.addView(pTextView);
				m_MoneySpinner = newSpinner(title);
				// posTotal is passed so SetMoneySpinner reads the options of this same entry.
				SetMoneySpinner(posTotal);
				m_MoneySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// The chosen position is what setData sends as product on page 1212.
						m_nSelectIndex1 = position;
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				pLayout.addView(m_MoneySpinner);
				addView(pLayout);
					
			}
			posTotal++;
		}
		setToolBar();
	}
	private void SetMoneySpinner(int nPos) {
		// The selection is reset to the first option each time the spinner is rebuilt.
		m_nSelectIndex1 = 0;
		ArrayList<String> lsDepartment = new ArrayList<String>();
		String option = GetValue(Spinfo[nPos + 3], "option");
		// A comma is appended so "10,20,50" is split as "10,20,50,", ending on a separator like
		// the other items.
		if(!option.endsWith(",")) {
			option += ",";
		}
		String rtn[] = Pub.StringToArray(option, ',');
		for (int i = 0; i < rtn.length;i++) {
			lsDepartment.add(rtn[i]);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity,
				Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"), lsDepartment);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_MoneySpinner.setAdapter(adapter);
		m_MoneySpinner.setSelection(0);
	}
	
	private int getResId(int nPos) {
		// The first row gets the header background and every later row the center background.
		return nPos == 0 ? Pub.getDrawabelID(getContext(),"tzt_tablegroupcellheader") : Pub.getDrawabelID(getContext(),"tzt_tablegroupcellcenter");
	}
	
	private int getType(int nPos) {
		// Row 0 gets 0 and every other row 1, since both later branches give 1.
		int type = 1;
		if (nPos == 0) {
			type = 0;
		} else if (nPos == Spinfo.length - 3 - 1) {
			type = 1;
		}
		return type;
	}
	
	private String  GetValue(String Data,String Name) {
		// Finds the first place Name=" occurs; for Name "title" in type="text" title="Card", it
		// starts after the 7 characters title=" and ends at the next quote, giving "Card".
		int Beginpos = Data.indexOf(Name+"=\"");
		if(Beginpos >= 0) {
		    Beginpos += (Name.length() + 2);
		    int  Endpos = Data.indexOf("\"",Beginpos);
		    if(Endpos >= 0) {
		        return Data.substring(Beginpos, Endpos);
		    }
		}
		// Missing attributes or an unclosed quote give "", so type comparisons simply match
		// nothing.
		return "";
	}
	
	@Override
	public void setTitle() {
		// Titles are only adjusted on phone layouts; elsewhere the page title is left unchanged.
		if(Rc.cfg.IsPhone) {
			if(Pub.IsStringEmpty(pageInfo.m_sTitle)) {
				pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE",true);
			}
			// Text up to and including the first '.' is dropped, so "3.Card■Recharge" becomes
			// "Card■Recharge".
			if(pageInfo.m_sTitle.indexOf(".") >= 0) {
				pageInfo.m_sTitle = pageInfo.m_sTitle.substring(pageInfo.m_sTitle.indexOf(".")+1,pageInfo.m_sTitle.length());
			}
			setSelfTitle();
		}
	}
	
    public void setSelfTitle() {
    	// Then everything up to the first '■' is dropped, leaving "Recharge" in that example.
    	int n = pageInfo.m_sTitle.indexOf("■");
    	if ( n >= 0 ) {
    		pageInfo.m_sTitle = pageInfo.m_sTitle.substring(n+1,pageInfo.m_sTitle.length());
    	}
        setTitle(pageInfo.m_sTitle, "", "");
    }
    
	@Override
	public void setToolBar() {
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("commonyes", 3)); // 装载自定义底部按钮
        // This is also called again after the form is rebuilt, so the buttons are restored after
        // removeAllViews.
        setToolBar(null, m_arrButton); // 设置底部按钮
	}

}
