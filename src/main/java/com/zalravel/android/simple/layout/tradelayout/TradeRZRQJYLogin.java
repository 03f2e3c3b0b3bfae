/*
 * Builds the account login screen and submits the login request. onInit lays out the account
 * label, the password field, the login and back buttons and, for some config IDs, a row with a
 * spinner and a second secret field. A click on login runs onLoginClick, which checks the inputs,
 * copies them into Rc.curAccount and sets m_nGoToJYLogin to 1. createReq then sends
 * Req(100,1,this,0), and SetLogin fills that request's fields from Rc.curAccount. m_bHaveSending
 * blocks a second send while one is pending.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztSpinner;

/**
 * 融资融券交易登录
 * */
public class TradeRZRQJYLogin extends JYLoginLayout{
	protected int m_nPwdTypeIndex=-1;
	
	public TradeRZRQJYLogin(Activity pActivity, View pView, int nPageType,
			 CRect pBodyRect) {
		super(pActivity, pView,nPageType,pBodyRect);
		// Every press of the confirm button is routed to onLoginClick as a foreground request
		// (IsBg false).
		pLoginClickListener=new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onLoginClick(null, false);
			}
		};
	}
	public void onLoginClick(CanvasInterface view, boolean IsBg) {
		// m_bHaveSending is set to true in createReq, so repeated taps do nothing while a request
		// is in flight.
		if( m_bHaveSending) return;
		String password=m_PasswordEditText.getText().toString();
		
		// With no second-secret row, commword stays empty and that field's emptiness check is
		// skipped.
		String commword="";
		if(m_CompwEditText==null)
			commword="";
		else
			commword=m_CompwEditText.getText().toString();
		if( password.equals(""))
		{
			startDialog(941, "", "交易密码不能为空", 1);
		}
		else if(m_CompwEditText!=null && commword.equals("")){
				// The wording follows the spinner: m_bSelected is true when its second entry is
				// chosen.
				startDialog(941, "", (m_bSelected?"动态口令":"通讯密码")+"不能为空",1);
		} else{
			// Both names now refer to the same object, so every field written below also lands on
			// Rc.curRZRQZJAccount.
			Rc.curAccount=Rc.curRZRQZJAccount;
			Rc.curAccount.departIndex=Rc.curRZRQZJAccount.departIndex;
			Rc.curAccount.password=password;
			Rc.curAccount.ComPassword=commword;
			if(m_CompwEditText!=null){
				// With the first spinner entry, NeedCompw is flagged. With the second, the entry
				// is also kept as DtPassword.
				if(!m_bSelected)
					Rc.curAccount.NeedCompw=true;
				else
					Rc.curAccount.DtPassword=commword;
			}
			record.CloseSysKeyBoard();
			// Value 1 selects the branch in createReq that builds and sends the login Req.
			this.m_nGoToJYLogin=1;
			createReq(IsBg);
		}
	}
	
	@Override
	public void setTitle() {
		if(Rc.cfg.IsPhone){
			pageInfo.m_sTitle="交易登录";
			setSelfTitle();
		}
	}
	@Override
	public void onInit() {
		mScrollView=null;
		mScrollLayout=null;
		// The scroll view and its layout are cleared before the rows are added.
		bHaveScoll=true;
		//1、设置标题栏信息
		if(!Rc.cfg.IsPhone){
			PopTitleSplitLayout = newPopTitleSplit();
		}
		//2、资金帐号信息 
		m_loginNameLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), LinearLayout.VERTICAL);
		
		m_loginNameTextView=newTextView(Rc.curRZRQZJAccount.account, -1, record.m_nMainFont, -1,8);
		m_loginNameTextView.setTextColor(Pub.fontColor);
		m_loginNameTextView.setGravity(Gravity.CENTER_VERTICAL);
		m_loginNameLayout.addView(m_loginNameTextView);

		//3、交易密码登录 
		m_PasswordLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
		m_PasswordEditText=newEditText("请输入交易密码", -1, -2);
		m_PasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		m_PasswordLayout.addView(m_PasswordEditText);
		
		//4、登录、或者登录和返回按钮
		m_btnConfimBackLayout = newLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellfooter"), 2);
		String sComfirmLable="";
		// For QuanShangID 2700 or 2702 the button reads "立即登录". Otherwise it reads "登录".
		if(Rc.cfg.QuanShangID==2700 || Rc.cfg.QuanShangID==2702)
			sComfirmLable="立即";
		sComfirmLable+="登录";
		m_btnConfim=newButton(sComfirmLable, record.Dip2Pix(80),0);
		m_btnConfim.setTextColor(Pub.BgColor);
		m_btnConfim.setOnClickListener(pLoginClickListener);
		// The second-secret row exists only for QuanShangID 2100, 2101 or 2103, and in that case
		// m_CompwEditText is non-null.
		if(Rc.cfg.QuanShangID==2100 || Rc.cfg.QuanShangID==2101 || Rc.cfg.QuanShangID==2103){
			// When JY_Login_Type is 2, 0 is passed instead of the cell background resource.
			m_CompwLayout = newLinearLayout(Rc.cfg.JY_Login_Type==2?0:Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), LinearLayout.HORIZONTAL);
			tztSpinner spinner=newSpinner("");
			spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			adapter.add("通讯密码");
			adapter.add("动态口令");
			spinner.setAdapter(adapter);
			spinner.setSelection(0);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView<?> arg0,
						View arg1, int arg2,long arg3) {
					// arg2 is the chosen position. 0 means "通讯密码" and 1 means "动态口令", matching the
					// adapter order above.
					m_bSelected=(arg2!=0);
					if((arg2==0)){
						m_CompwEditText.setHint("输入通讯密码");
						// Limits the entry to 6 characters when the first spinner entry is chosen.
						m_CompwEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
					}else{
						m_CompwEditText.setHint("输入动态口令");
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}});
			m_CompwEditText=newEditText("请输入通讯密码", -1, -2);
			m_CompwEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
			SetDefalutKeyMode(true,m_CompwEditText);
			m_CompwLayout.addView(spinner);
			m_CompwLayout.addView(m_CompwEditText);
			if(Rc.cfg.QuanShangID==2103)
				m_CompwLayout.setBackgroundColor(0xffffffff);
		}
		//5、返回按钮
		String sBackLable="返回";
		m_btnBack=newButton(sBackLable, record.Dip2Pix(80), record.Dip2Pix(40));
		m_btnBack.setTextColor(Pub.BgColor);
		m_btnBack.setOnClickListener(pBackClickListener);			
		m_btnConfimBackLayout.addView(m_btnConfim);
		m_btnConfimBackLayout.addView(m_btnBack);
		//layout
		addView(m_loginNameLayout);
		addView(m_PasswordLayout);
		if(m_CompwLayout!=null)
			addView(m_CompwLayout);
		addView(m_btnConfimBackLayout);
		// On non-phone layouts a progress bar is added at the end and stays hidden until something
		// shows it.
		if(!Rc.cfg.IsPhone){
			ProgressLayout = newLinearLayout(-1, 0);
			ProgressBar m_vProgressBar = new ProgressBar(getContext() );
			m_vProgressBar.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
			m_vProgressBar.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
			ProgressLayout.addView(m_vProgressBar);
			addView(ProgressLayout);
			ProgressLayout.setVisibility(View.GONE);
		}
	}

	public EditText getPasswordEditText(){
		return this.m_PasswordEditText;
	}
	@Override
	public void createReq(boolean IsBg) {
 		// If CheckLoginPopupWindow returns true, the method returns before m_bHaveSending is set,
 		// so a later tap can try again.
 		if( record.CheckLoginPopupWindow( pageInfo.m_nPageType, IsBg,record.getViewGroup(m_pView)))
 			return ;
 		m_bHaveSending = true;
 		Req req=null;
	 		// For case 0 the layout is rebuilt and createReqWithoutLink runs. For case 1 a Req is
	 		// built. For any other value nothing is sent.
	 		switch(m_nGoToJYLogin){
	 			case 0: onInit();
	 				createReqWithoutLink();
	 				break;
	 			case 1:  //交易登录
	 				req=new Req(100,1, this, 0);
	 		}
		 	if( req!=null){
		 		req.IsBg = IsBg;
		 		req.sendData();
		 	}	 	
	}
	@Override
	public byte[] SetLogin(Req req) throws Exception {
		try{
			req.addFunction();
			req.SetString("YybCode",Rc.curAccount.departIndex);
			req.SetString("account",Rc.curAccount.account);
			req.SetString("accounttype","khbh");
			req.SetString("password",Rc.curAccount.password);
			req.SetString("MaxCount","100");
			req.SetString("ComPassword",Rc.curAccount.ComPassword);
			getDtklInfoString(req, Rc.curAccount);
			req.SetString("filename","");
			req.SetString("CellIndex","");
			req.SetString("StartPos","");
			req.SetString("Hardno",Rc.GetIns().getHardNo());
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
}
