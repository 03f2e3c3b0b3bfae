/*
 * Builds Android dialogs for the view that opens them and reports the user's choice back to that
 * view. A constructor chooses a body builder from the action code, the button type and
 * Rc.cfg.QuanShangID. The choices are a plain title, message and buttons dialog, an auto-login
 * time seek bar, stock attention and mood forms, share and push panels, or a password login that
 * loads an address on success. The builders share fields with the click handlers that run later:
 * the dialog, the current action, the computed width and several temporary widgets. The dismiss
 * listener and most buttons end in onDialogClick, which uses _bIsDismissed so that it reports only
 * once per dialog, and callers construct the object and then call show.
 */
package com.zalravel.android.simple.tool.dlg;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTopCanvas;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscJYBuyOrSell;
import com.zalravel.android.simple.layout.hqlayout.InfoCenterSetting;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.layout.tradelayout.TradeRZRQJYLogin;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.tztButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TztDialog{
	/**
	 * Shared instance from Rc.GetIns(). Its font size, default dialog title and auto-login time
	 * settings are read here, and the time seek bar also writes those settings back.
	 */
	private Rc record=Rc.GetIns();
	/**
	 * Starts at -1, which makes castToDip return its argument unchanged; only a value of 0 or more
	 * turns on scaling by density/160.
	 */
	private int m_nDensityDpi=-1;
	/**
	 * The view that opened the dialog. onDialogClick casts it to whatever receiver type the action
	 * code expects, so a different view type for such an action throws ClassCastException when the
	 * button is pressed.
	 */
	protected CanvasInterface _vView;
	/**
	 * Created before any body builder runs, because the builders call setCancelable on it. It
	 * stays null when the message is empty.
	 */
	protected Dialog _vDialog;
	/**
	 * Action code stored at construction and handed back through onDialogClick. The time dialog
	 * also compares it with 4020 to choose which auto-login setting to read and update.
	 */
	private int _nCurAction;
	/**
	 * Set to four fifths of the screen width by each builder before its child layouts read it; a
	 * 1080-pixel-wide screen gives 864.
	 */
	private int     _nDlgViewWidth=0;
	/**
	 * Once-only guard. It is set by the first onDialogClick or by a push panel button, so the
	 * second call made by the dismiss listener after an explicit dismiss does nothing.
	 */
	protected boolean  _bIsDismissed=false;
	/**
	 * Remark checkbox in the code-built share dialog; its checked state decides whether the typed
	 * remark or an empty one is appended.
	 */
	private CheckBox _vTempCheckBox;
	/**
	 * Share checkbox. Its state decides whether the confirm button reports to the view at all, and
	 * it enables or disables the remark controls.
	 */
	private CheckBox _vTempCheckBox1;
	/**
	 * Holds the remark text in the share dialog and the password in the login dialog; action 942
	 * reads it as a phone number.
	 */
	private EditText _vTempEditText;
	/**
	 * Button style. Values 0 to 5 pick label sets in onInitBtnView, 4 and 5 also add a close icon
	 * to the title, and 6 in the seven-argument constructor selects the login dialog.
	 */
	public int       m_nBtnType;
	/**
	 * Attention date label holding a yyyyMMdd number; it is read back as the last field of the 954
	 * result.
	 */
	private TextView m_pAttentionDateView;
	/**
	 * Stock label whose tag keeps message field 0 and whose text keeps field 1; both go into the
	 * 954 result.
	 */
	private TextView m_pAttentionStockCodeView;
	/**
	 * Price field whose tag keeps field 2 and whose editable text starts as field 3; the trimmed
	 * text goes into the 954 result.
	 */
	private EditText m_pAttentionStockPriceView;	
	/**
	 * Message of the share dialogs, later extended with a remark and handed to
	 * JYBuyOrSell.setValueFormDialog.
	 */
	private String                _sTempString;
	/**
	 * Start and end times passed to an InfoCenterSetting view for action 931; they start at 0.
	 */
	private int            _nStartHour=0;
	private int            _nStartMinute=0;
	private int            _nEndHour=0;
	private int            _nEndMinute=0;
	/**
	 * Writes the picked date into the attention date label in the same yyyyMMdd numeric form the
	 * body builder uses.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart =
			new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// monthOfYear is zero-based, hence the +1. For monthOfYear 2 and dayOfMonth 7 the
			// number ends in 0307 after the four year digits.
			long day=year*10000+(monthOfYear+1)*100+dayOfMonth;
			if(m_pAttentionDateView!=null)
		         m_pAttentionDateView.setText(String.valueOf(day));
		}
	};

	/*
	 * 参数说明同下方构造函数
	 */
	public TztDialog(Context context, CanvasInterface view, final int nAction, String sTitle, String sMessage, int nType)
	{
		// An empty message builds nothing: _vDialog stays null, so show() does nothing and
		// getDialog() returns null.
		if(!Pub.IsStringEmpty(sMessage))
		{
			// These fields are set first because the body builders below read _nCurAction and
			// m_nBtnType and change _vDialog's cancel settings.
			_vView=view;
			_nCurAction=nAction;
			m_nBtnType=nType;
			
			
	        // The theme is looked up by resource name. FEATURE_NO_TITLE must be requested before
	        // setContentView, which comes last.
	        _vDialog = new Dialog(context,Pub.getStyleID(context, "diatztdialogthemelog"));
			_vDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Every dismissal ends up here. If a button already ran onDialogClick, _bIsDismissed
			// is true and this call is ignored. After a back press or an outside touch this is the
			// first call, so it runs the cancel path with action 941 and kind 2.
			_vDialog.setOnDismissListener(new OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface arg0) {
					onDialogClick(941, 2);
				}
				
			});
			
			// Action 934 keeps the dialog up until a button is pressed; the body builders may
			// override these settings afterwards.
			if(nAction == 934) 
			{
				_vDialog.setCanceledOnTouchOutside(false);
				_vDialog.setCancelable(false);
			}
			else
			{
				_vDialog.setCanceledOnTouchOutside(true);
				_vDialog.setCancelable(true);		
			}
			
	        View vDlgBodView;
	        // The seek bar body is used only when QuanShangID is 3600 and the action is 4020, 2050
	        // or 10090. Action 954 gets the tzt_setstockmood_layout form, 955 the attention panel,
	        // 956 the share settings panel and 957 the push panel. Every other action gets the
	        // title, message and buttons layout.
	        if(Rc.cfg.QuanShangID==3600 && (nAction==4020 || nAction==2050 || nAction==10090))
	        	vDlgBodView=onInitInputTimeDlgBodyView(context,sTitle,sMessage);
	        else if(nAction==954)
	        	vDlgBodView=onInitSetStockMoodDlgBodyView(context,sTitle,sMessage,false);
	        else if(nAction==955)
	        	vDlgBodView=onInitSetStockMoodDlgBodyView(context,sTitle,sMessage,true);
	        else if(nAction==956)
	        	vDlgBodView=onInitSetChaoGenShareDlgBodyView(context,sTitle,sMessage,true);
	        else if(nAction==957)
	        	vDlgBodView=onInitSetChaoGenSharePushDlgBodyView(context,sTitle,sMessage,true);
	        else
	        	vDlgBodView=onInitDlgBodyView(context,nAction, sTitle, sMessage);
	        // Builders return the root view but configure _vDialog along the way, so they must run
	        // after it is created.
	        _vDialog.setContentView(vDlgBodView);	        
		}
	}

	//构造函数，创建对话框
	    //view=当前主视图，nAction为当前工作类型,sTitle为对话框标题，sMessage为对话框正文，type为btn样式：为6时创建融资融券交易登录框，否则按券商创建超跟分享框；Str为登录成功后加载的地址。

	        public TztDialog(Context context, CanvasInterface view, final int nAction, String sTitle, String sMessage, int type,String Str)
	        		{
		    	         // Same empty-message rule as the first constructor. Type 6 picks the
		    	         // password login dialog and any other type a share dialog, with
		    	         // QuanShangID 2303 getting the inflated layout and the rest the
		    	         // code-built one. Str is the address loaded after login succeeds.
		    	         if(!Pub.IsStringEmpty(sMessage))
		    	         {
		    	        	   if(type==6){//融资融券交易登录框
		    	        		   TztRzrqJyLoginDialog(context,view,nAction,sTitle,sMessage,type,Str);
		    	        	   }else{
		    	                switch (Rc.cfg.QuanShangID) {
							       case 2303:
							        TztNewChaoGenDialog(context,view,nAction,sTitle,sMessage,type,Str);
							        break;
							        default:
							        TztChaoGenDialog(context,view,nAction,sTitle,sMessage,type,Str);
							        break;
		    	                }
		    	        }

		    	        }
	        }
/**
 * Builds a password dialog whose login button runs a login request and, when its reply arrives,
 * loads url into the calling view. view must be both a LayoutBase and a WebLayoutBase, since it is
 * cast to each.
 */
public void TztRzrqJyLoginDialog(Context context, final CanvasInterface view,final int nAction,String sTitle,String sMessage,int type,final String url){
			_vView=view;
			_nCurAction=nAction;
			m_nBtnType=type;
		    _vDialog = new Dialog(context,Pub.getStyleID(context, "diatztdialogthemelog"));
		    _vDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    _vDialog.setOnDismissListener(new OnDismissListener(){
			@Override
		    public void onDismiss(DialogInterface arg0) {
					onDialogClick(941, 2);
		    }
				
			});
			    if(nAction == 934) 
			   {
				_vDialog.setCanceledOnTouchOutside(false);
			    _vDialog.setCancelable(false);
			    }
			  else
			  {
				_vDialog.setCanceledOnTouchOutside(true);
				_vDialog.setCancelable(true);		
			   }
			    DisplayMetrics dm = context.getResources().getDisplayMetrics();
				// For a 1080-pixel screen this is 1080*4/5 = 864 pixels.
				_nDlgViewWidth=dm.widthPixels*4/5;
				final LayoutBase lb=(LayoutBase) view;
				LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(_nDlgViewWidth,LinearLayout.LayoutParams.WRAP_CONTENT);			
				// Margins are twice the view's border padding on the left, top and right, and one
				// padding at the bottom.
				lp.setMargins(lb.m_nBorderPadding*2, lb.m_nBorderPadding*2,lb.m_nBorderPadding*2, lb.m_nBorderPadding);
				LinearLayout pAllLayout=(LinearLayout) LayoutInflater.from(context).inflate(
						Pub.getLayoutID(context, "tzt_rzrqjylogin_login"), null);
				pAllLayout.setLayoutParams(lp);
				ImageView tzt_rzrqjylogin_close=(ImageView) pAllLayout.findViewById(
						Pub.getViewID(context, "tzt_rzrqjylogin_close"));
				_vTempEditText=(EditText) pAllLayout.findViewById(Pub.getViewID(context,"tzt_rzrqjylogin_editpwd"));
				Button tzt_rzrqjylogin_login=(Button) pAllLayout.findViewById(
						Pub.getViewID(context, "tzt_rzrqjylogin_login"));
				// Close only dismisses; the dismiss listener then runs the cancel path.
				tzt_rzrqjylogin_close.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						if(_vDialog!=null)
							_vDialog.dismiss();
					}
				});
				// Each press builds a fresh login object whose reply handler is overridden below,
				// so the success steps live here.
				tzt_rzrqjylogin_login.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						TradeRZRQJYLogin pTradeRZRQJYLogin=new TradeRZRQJYLogin(Rc.m_pActivity,lb.m_pView,
								4058, new CRect ()){
							 	public synchronized void getData(Req j) throws Exception{
									// Cleared first so another request can be sent once this reply
									// has been handled.
									m_bHaveSending=false;
									switch(j.action)
							        {
										// Only replies carrying action 100 are handled; replies
										// with any other action do nothing here.
										case 100:
											{
												record.m_bTradeLogout=false;
												onSaveAccount();
												String fundaccount;
												// Rc.m_bProtocol2013 decides which GetString
												// overload is used; the other form is given an
												// empty-string default.
												if(Rc.m_bProtocol2013)
													fundaccount= j.Ans.GetString("fundaccount");
												else
													fundaccount= j.Ans.GetString("fundaccount","");
												// Only QuanShangID 1200, 1201 and 1202 copy the fund
												// account into Rc.curAccount.
												if(Rc.cfg.QuanShangID==1200
														||Rc.cfg.QuanShangID==1201
														||Rc.cfg.QuanShangID==1202)
													Rc.curAccount.m_FundAccount=fundaccount;
												Rc.isTradeLogined=true;
												record.m_bMoneyBankIsNull=true;
												getAccountLogin(j);
												// When Rc.cfg.IsPhone is false, popups and the
												// system keyboard are closed before the URL loads.
												if(!Rc.cfg.IsPhone)
												{
													record.ClosePopupWindow();
													record.CloseSysKeyBoard();	
												}
												((WebLayoutBase)lb).loadUrl(url);
												// _bIsDismissed is still false at this point, so
												// dismissing here makes the listener run the cancel
												// path with 941 after the URL has been loaded.
												if(TztDialog.this._vDialog!=null)
													TztDialog.this._vDialog.dismiss();
											}
										break;
							        }
								}
						};
						// Order matters. The request is created first, then the password box is
						// filled from this dialog's field, and onLoginClick sends it.
						pTradeRZRQJYLogin.createReq(true);
						pTradeRZRQJYLogin.getPasswordEditText().setText(_vTempEditText.getText().toString());
						pTradeRZRQJYLogin.onLoginClick(view, true);
					}
				});
				_vDialog.setContentView(pAllLayout);	
	}
/**
 * Builds a share dialog entirely in code: a trade summary, the share text, share and remark
 * checkboxes, a hidden remark box and a confirm button. view must be a LayoutBase for the layout
 * helpers and a JYBuyOrSell for the confirm callback.
 */
public void TztChaoGenDialog(Context context, final CanvasInterface view, final int nAction, String sTitle, String sMessage, int nType,String Str)
{
	_vView=view;
	_nCurAction=nAction;
	// Uses Rc.m_pActivity and theme 0 rather than the passed context, and keeps the platform title
	// bar so that sTitle is shown.
	_vDialog = new Dialog(Rc.m_pActivity, 0);
	_vDialog.setCanceledOnTouchOutside(true);
	_vDialog.setTitle(sTitle);
	_vDialog.setOnDismissListener(new OnDismissListener(){

		@Override
		public void onDismiss(DialogInterface arg0) {
			onDialogClick(941, 2);
		}
		
	});
	// The whole message is kept for the callback. Three display values are taken from it with
	// GetStringByName under the keys errorMsg, sharelable and sharelable2.
	_sTempString=sMessage;
	String usccinfo =Rc.GetIns().GetStringByName(_sTempString, "errorMsg");
	Date date = new Date();
	// The share text starts with the current local time in this pattern, followed by the two share
	// values on their own lines.
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	String datetime = formatter.format(date);
	datetime +="\r\n"+ Rc.GetIns().GetStringByName(_sTempString, "sharelable");
	datetime +="\r\n"+ Rc.GetIns().GetStringByName(_sTempString, "sharelable2");
	final LayoutBase lb=(LayoutBase) view;
	LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);			
	lp.setMargins(lb.m_nBorderPadding*2, lb.m_nBorderPadding*2,lb.m_nBorderPadding*2, lb.m_nBorderPadding);
	LinearLayout pAllLayout=new LinearLayout(context);
	pAllLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	pAllLayout.setOrientation(LinearLayout.VERTICAL);
	ScrollView pScrollView=new ScrollView(context);
	LinearLayout.LayoutParams lScrollParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
	lScrollParams.weight=1;
	pScrollView.setLayoutParams(lScrollParams);
	LinearLayout pLayout= new LinearLayout(context);
	pLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	pLayout.setGravity(Gravity.CENTER);
	pLayout.setOrientation(LinearLayout.VERTICAL);
	LinearLayout pLayoutGRAYLine=new LinearLayout(context);

	// A strip one pixel high with the divider drawable serves as the top separator.
	pLayoutGRAYLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
	pLayoutGRAYLine.setPadding(0, lb.m_nBorderPadding,0, lb.m_nBorderPadding*2);
	pLayoutGRAYLine.setBackgroundResource(Pub.getDrawabelID(context, "tzt_listview_divider"));
	pLayout.addView(pLayoutGRAYLine);
	LinearLayout pLayoutLable1=new LinearLayout(context);
	pLayoutLable1.setLayoutParams(lp);
	pLayoutLable1.setOrientation(LinearLayout.HORIZONTAL);
	pLayoutLable1.setGravity(Gravity.LEFT);
	// The label columns get fixed widths of Dip2Pix(70) and Dip2Pix(75); the value columns wrap
	// onto several lines.
	TextView pText1=lb.newTextView("委托情况", -1, lb.record.m_nMainFont, Rc.GetIns().Dip2Pix(70), 0);
	pText1.setGravity(Gravity.LEFT);
	pText1.setTextColor(Pub.UpPriceColor);
	pLayoutLable1.addView(pText1);
	TextView pText2=lb.newTextView(usccinfo, -1, lb.record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,0);
	pText2.setPadding(0, 0,lb.record.Dip2Pix(10), 0);
	pText2.setGravity(Gravity.LEFT);
	pText2.setSingleLine(false);
	pLayoutLable1.addView(pText2);
	pLayout.addView(pLayoutLable1);
	LinearLayout pLayoutLable2=new LinearLayout(context);
	pLayoutLable2.setLayoutParams(lp);
	pLayoutLable2.setOrientation(LinearLayout.HORIZONTAL);
	pLayoutLable2.setGravity(Gravity.LEFT);
	TextView pText3=lb.newTextView("分享内容", -1, lb.record.m_nMainFont, Rc.GetIns().Dip2Pix(75), 0);
	pText3.setGravity(Gravity.LEFT);
	pText3.setTextColor(Pub.UpPriceColor);
	pLayoutLable2.addView(pText3);
	TextView pText4=lb.newTextView(datetime, -1, lb.record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT,0);
	pText4.setPadding(0, 0,lb.record.Dip2Pix(10), 0);
	pText4.setGravity(Gravity.LEFT);
	pText4.setSingleLine(false);
	pLayoutLable2.addView(pText4);
	pLayout.addView(pLayoutLable2);
	LinearLayout pLayoutLine=new LinearLayout(context);

	pLayoutLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
	pLayoutLine.setPadding(0, lb.m_nBorderPadding*4,0, lb.m_nBorderPadding*2);
	pLayoutLine.setBackgroundColor(Pub.UpPriceColor);
	pLayout.addView(pLayoutLine);

	// The remark row starts hidden and shows only while the remark checkbox is checked. It is
	// final so that the listener can reach it.
	final LinearLayout pLayoutLable5=new LinearLayout(context);
	pLayoutLable5.setLayoutParams(lp);
	_vTempEditText=new EditText(context);
	_vTempEditText.setLayoutParams(lp);
	_vTempEditText.setHint("请输入备注内容");
	_vTempEditText.setGravity(Gravity.LEFT);
	_vTempEditText.setSingleLine(false);
	_vTempEditText.setMinLines(3);
	_vTempEditText.clearFocus();
	pLayoutLable5.setVisibility(View.GONE);
	pLayoutLable5.addView(_vTempEditText);	
	LinearLayout pLayoutLable4=new LinearLayout(context);
	pLayoutLable4.setLayoutParams(lp);
	pLayoutLable4.setOrientation(LinearLayout.HORIZONTAL);
	pLayoutLable4.setGravity(Gravity.CENTER);
	_vTempCheckBox=new CheckBox(context);
	_vTempCheckBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	_vTempCheckBox.setSelected(false);
   	_vTempCheckBox.setText("添加备注");
   	// When sharing is off by default, the remark controls start disabled and only the share
   	// checkbox can enable them.
   	if(!Rc.GetIns().m_bCaoGenShare)
   	{
   		_vTempCheckBox.setEnabled(false);
   		_vTempEditText.setEnabled(false);
   	}
   	_vTempCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked)
				pLayoutLable5.setVisibility(View.VISIBLE);
			else
				pLayoutLable5.setVisibility(View.GONE);
		}	     
   	});
	_vTempCheckBox1=new CheckBox(context);
	_vTempCheckBox1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	// The initial share state comes from m_bCaoGenShare. Toggling it enables or disables the
	// remark checkbox and text box together.
	_vTempCheckBox1.setChecked(Rc.GetIns().m_bCaoGenShare);
	_vTempCheckBox1.setText("分享 ");
	_vTempCheckBox1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked)
			{
	      		_vTempCheckBox.setEnabled(true);
	      		_vTempEditText.setEnabled(true);
	      	}
	      	else
	      	{
	      		_vTempCheckBox.setEnabled(false);
	      		_vTempEditText.setEnabled(false);
	      	}
		}	     
	});
   	pLayoutLable4.addView(_vTempCheckBox);
   	pLayoutLable4.addView(_vTempCheckBox1);   	
	pLayout.addView(pLayoutLable4);
	pLayout.addView(pLayoutLable5);
	pScrollView.addView(pLayout);
	pAllLayout.addView(pScrollView);
	LinearLayout pLayoutButton=new LinearLayout(context);

	pLayoutButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	pLayoutButton.setPadding(0, lb.m_nBorderPadding*2,0, lb.m_nBorderPadding);
	pLayoutButton.setBackgroundColor(Color.GRAY);
	pLayoutButton.setGravity(Gravity.CENTER);
	Button btnButton=new Button(context);
	btnButton.setText("确定");
	btnButton.setLayoutParams(new LinearLayout.LayoutParams(Rc.GetIns().Dip2Pix(150) ,LinearLayout.LayoutParams.WRAP_CONTENT));
	// With share checked, the message gets a CRLF and remark= plus the note, which is empty unless
	// the remark box is checked, and the result goes to the view; unchecked, nothing is reported.
	// Message M with note N gives M\r\nremark=N.
	btnButton.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			 if(v!=null)
			 {
				if(_vTempCheckBox1.isChecked())
				{
					_sTempString+="\r\nremark="+(_vTempCheckBox.isChecked()?_vTempEditText.getText():"");			
					((JYBuyOrSell) view).setValueFormDialog(_nCurAction, true, _sTempString);
				}
				// This dismiss runs the listener's onDialogClick(941, 2) while _bIsDismissed is
				// still false, so the cancel path also runs after the confirm callback.
				_vDialog.dismiss();
			}
		}
	 });
    pLayoutButton.addView(btnButton);

	pAllLayout.addView(pLayoutButton);
	_vDialog.setContentView(pAllLayout);
	// Action 934 additionally makes the dialog non-cancelable after the touch-outside setting
	// above.
	if(nAction == 934) 
	{
		_vDialog.setCancelable(false);
	}
 }
	/**
	 * Share dialog built from the inflated tzt_sharetrade_layout inside a width-limited parent.
	 * Its share button passes the message on unchanged, without a remark.
	 */
	public void TztNewChaoGenDialog(Context context, final CanvasInterface view, final int nAction, String sTitle, String sMessage, int nType,String Str)
	{
		_vView=view;
		_nCurAction=nAction;
         _vDialog = new Dialog(context,Pub.getStyleID(context, "diatztdialogthemelog"));
	     _vDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     _vDialog.setOnDismissListener(new OnDismissListener(){
		@Override
		public void onDismiss(DialogInterface arg0) {
			onDialogClick(941, 2);
		}
			
		});
		if(nAction == 934) 
		{
			_vDialog.setCanceledOnTouchOutside(false);
	        _vDialog.setCancelable(false);
		}
		else
		{
			_vDialog.setCanceledOnTouchOutside(true);
			_vDialog.setCancelable(true);		
		}
		// Same message handling as the code-built share dialog: the message is kept whole and
		// three display values are read from it.
		_sTempString=sMessage;
		String usccinfo =Rc.GetIns().GetStringByName(_sTempString, "errorMsg");
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		String datetime = formatter.format(date);
		datetime +="\r\n"+ Rc.GetIns().GetStringByName(_sTempString, "sharelable");
		datetime +="\r\n"+ Rc.GetIns().GetStringByName(_sTempString, "sharelable2");
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		_nDlgViewWidth=dm.widthPixels*4/5;
		LinearLayout pLayout= (LinearLayout) LayoutInflater.from(context).inflate(
				Pub.getLayoutID(context, "tzt_sharetrade_layout"), null);
		// Content width is the dialog width, with 20-unit margins passed through castToDip; at the
		// initial density value these are 20 pixels.
		LinearLayout.LayoutParams lptext=new LinearLayout.LayoutParams(_nDlgViewWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
		lptext.bottomMargin=castToDip(20);
		lptext.leftMargin=castToDip(20);
		lptext.rightMargin=castToDip(20);
		pLayout.setLayoutParams(lptext);
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(Pub.getDrawabelID(context, "wane_shape"));
		vParentLayout.addView(pLayout);
		TextView pTextView=(TextView) pLayout.findViewById(
				Pub.getViewID(context, "tzt_contractinfo"));		
		if(pTextView!=null)
			pTextView.setText(usccinfo);
		TextView pTextView1=(TextView) pLayout.findViewById(
				Pub.getViewID(context, "tzt_sharecontent"));		
		if(pTextView1!=null)
			pTextView1.setText(datetime);
		// The share button reads this checkbox, which comes from the inflated layout.
		_vTempCheckBox1=(CheckBox) pLayout.findViewById(
			    Pub.getViewID(context, "tzt_CanShare"));
		Button pButton=(Button) pLayout.findViewById(
				Pub.getViewID(context, "tztCancelImage"));
		  // The close button goes through onDialogClick with kind 2, the cancel path.
		  pButton.setOnClickListener( new OnClickListener() {
			  @Override
			  public void onClick(View arg0) {
				onDialogClick(_nCurAction, 2);
			}
		  });
		  Button pButton1 = (Button)pLayout.findViewById(Pub.getViewID(context, "tzt_sharebtn"));
		  if(pButton1 != null){
			  pButton1.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(v!=null)
					 {
						// Only a checked share box reports back. Either way the dialog is
						// dismissed, which then runs the cancel path through the listener.
						if(_vTempCheckBox1.isChecked())
						{
							((JYBuyOrSell) view).setValueFormDialog(_nCurAction, true, _sTempString);
						}
						_vDialog.dismiss();
					}
				}
			});
		  }
		_vDialog.setContentView(vParentLayout);
		if(nAction == 934) 
		{
			_vDialog.setCancelable(false);
		}
	}
	/**
	 * Root view for actions 954 and 955. With bAttention false it holds a spacer, the
	 * tzt_setstockmood_layout form, a divider and the standard buttons. With bAttention true it
	 * holds only the attention panel, whose own buttons drive onDialogClick.
	 */
	private View onInitSetStockMoodDlgBodyView(Context context, String strTitle,
			String strMessage,Boolean bAttention) {
		
		//窗口大小
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		_nDlgViewWidth=dm.widthPixels*4/5;
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(Pub.getDrawabelID(context, "wane_shape"));
			
		//窗口标题
		if (strTitle == null || strTitle.length() <= 0)
		{
			// An empty title falls back to record's default dialog title; the bodies built here
			// receive it without showing it.
			strTitle = record.m_sDialogTitle;
		}
			
		if(!bAttention)
		{
			LinearLayout vTitleLayout=new LinearLayout(context);
			// A spacer 10 units high takes the place of a title bar.
			LinearLayout.LayoutParams lptitle = new LinearLayout.LayoutParams(_nDlgViewWidth, record.Dip2Pix(10));  
			vTitleLayout.setLayoutParams(lptitle);
			vTitleLayout.setGravity(Gravity.CENTER);
			vTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
			vParentLayout.addView(vTitleLayout);
		}
		
			
		//窗口内容
		if(bAttention)
			vParentLayout.addView(onInitAttentionStockBodyLayout(context, strTitle, strMessage));
		else
			vParentLayout.addView(onInitSetStockMoodBodyLayout(context, strTitle, strMessage));
						
		
		//窗口按钮
		if(!bAttention)
		{
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth*9/10, record.Dip2Pix(1)));
			imageView.setBackgroundColor(0xffe9e9e9 );
			vParentLayout.addView(imageView);
			// With a button row, outside touches are ignored; with a button type that yields none,
			// outside touches close the dialog. For 955 no row is built and the constructor's
			// settings stay.
			View btnView = onInitBtnView(context);
			if (btnView != null) 
			{
				_vDialog.setCancelable(true);
				_vDialog.setCanceledOnTouchOutside(false);
					
				vParentLayout.addView(btnView);
			} 
			else 
			{
				_vDialog.setCancelable(true);
				_vDialog.setCanceledOnTouchOutside(true);
			}
		}
		return vParentLayout;
	}
	/**
	 * Root view for action 956: only the tzt_setshare_layout panel, whose set button confirms with
	 * kind 0 and whose two close buttons cancel.
	 */
	private View onInitSetChaoGenShareDlgBodyView(Context context, String strTitle,
			String strMessage,Boolean bAttention) {
		//窗口大小
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		_nDlgViewWidth=dm.widthPixels*4/5;
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(Pub.getDrawabelID(context, "wane_shape"));			
		//窗口标题
		if (strTitle == null || strTitle.length() <= 0)
		{
			strTitle = record.m_sDialogTitle;
		}
			
		//窗口内容
		vParentLayout.addView(onInitChaoGenSetShareBodyLayout(context, strTitle, strMessage));
		return vParentLayout;
	}
	/**
	 * Root view for action 957: only the push panel from tzt_tradesharepush_layout.
	 */
	private View onInitSetChaoGenSharePushDlgBodyView(Context context, String strTitle,
			String strMessage,Boolean bAttention) {
	//窗口大小
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		_nDlgViewWidth=dm.widthPixels*4/5;
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(Pub.getDrawabelID(context, "wane_shape"));		
			
		//窗口标题
		if (strTitle == null || strTitle.length() <= 0)
		{
			strTitle = record.m_sDialogTitle;
		}
		
		//窗口内容
		vParentLayout.addView(onInitChaoGenSetSharePushBodyLayout(context, strTitle, strMessage));
		return vParentLayout;
	}
	/**
	 * Does nothing when no dialog was created, as with an empty message.
	 */
	public void show()
	{
		if(_vDialog!=null)
			_vDialog.show();
	}

	/**
	 * Default dialog: a title bar, a divider, the message and the button row chosen by m_nBtnType.
	 */
	private View onInitDlgBodyView(Context context, int nAction, String strTitle, String strMessage) {		
		//窗口大小
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		_nDlgViewWidth=dm.widthPixels*4/5;
		
		//窗口主体
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(Pub.getDrawabelID(context, "wane_shape"));
		
		
		//窗口标题
		if (strTitle == null || strTitle.length() <= 0)
		{
			strTitle = record.m_sDialogTitle;
		}
		vParentLayout.addView(onInitTitleLayout(context, strTitle));
		
		//分割线
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth*9/10, record.Dip2Pix(1)));
		// The divider spans nine tenths of the dialog width, for example 864*9/10 = 777 pixels,
		// and is Dip2Pix(1) high.
		imageView.setBackgroundColor(Pub.getColor(context, "tzt_tztdialog_split_color"));
		vParentLayout.addView(imageView);
				
		//窗口内容
		vParentLayout.addView(onInitContentLayout(context, strMessage));
				
		//窗口按钮
		View btnView = onInitBtnView(context);
		// With a button row, outside touches are ignored, and action 934 also blocks the back key.
		// Without buttons (a type outside 0 to 5) any outside touch closes the dialog, so it can
		// still be left.
		if (btnView != null) 
		{
			if(nAction == 934) 
			{
				_vDialog.setCancelable(false);
				_vDialog.setCanceledOnTouchOutside(false);
			}
			else
			{
				_vDialog.setCancelable(true);
				_vDialog.setCanceledOnTouchOutside(false);
			}
				
			vParentLayout.addView(btnView);
		} 
		else 
		{
			_vDialog.setCancelable(true);
			_vDialog.setCanceledOnTouchOutside(true);	
		}
		return vParentLayout;
	}
	
	/**
	 * Title plus seek bar for the auto-login time. The title's numeric value is highlighted, then
	 * turned into an xx template so the seek bar can redraw the title.
	 */
	private View onInitInputTimeDlgBodyView(Context context, String strTitle, String strMessage) {		
		//窗口大小
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		_nDlgViewWidth=dm.widthPixels*4/5;
		
		//窗口主体
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(Pub.getDrawabelID(context, "wane_shape"));
				
		//窗口标题
		if (strTitle == null || strTitle.length() <= 0)
		{
			strTitle = record.m_sDialogTitle;
		}
			
		
		LinearLayout vTitleLayout=new LinearLayout(context);
		LinearLayout.LayoutParams lptitle = new LinearLayout.LayoutParams(_nDlgViewWidth, record.Dip2Pix(60));  
		vTitleLayout.setLayoutParams(lptitle);
		vTitleLayout.setGravity(Gravity.CENTER);
		vTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView titletv = new TextView(context);  
        LinearLayout.LayoutParams titleTvLayoutParams=new LinearLayout.LayoutParams(_nDlgViewWidth-record.Dip2Pix(50), LinearLayout.LayoutParams.MATCH_PARENT); 
        titleTvLayoutParams.setMargins(0, record.Dip2Pix(15),0,record.Dip2Pix(15));//4个参数按顺序分别是左上右下        
        titletv.setLayoutParams(titleTvLayoutParams);
        titletv.setText(strTitle);
        titletv.setTextColor(Color.BLACK);
        titletv.setTextSize(record.m_nMainFont+4);
        titletv.setSingleLine();  
        titletv.setGravity(Gravity.CENTER); 
        vTitleLayout.addView(titletv);
        vParentLayout.addView(vTitleLayout);
        
        // The value defaults to the string 30 unless the matching setting is enabled and not
        // empty. Action 4020 uses the Rzrq setting and every other action the trade setting.
        String text="30";
        boolean bRzrq=_nCurAction==4020;
        if(bRzrq)
        {
        	if(record.m_bDoRzrqAutoLoginTime && !Pub.IsStringEmpty(record.m_RzrqAutoLoginTime))
        	text=record.m_RzrqAutoLoginTime;
        }
        else
        {
        	if(record.m_bDoTradeAutoLoginTime && !Pub.IsStringEmpty(record.m_TradeAutoLoginTime))
            	text=record.m_TradeAutoLoginTime;
        }
        
        //设置textview 显示的文字，时间数值高亮
        SpannableString ss = new SpannableString(strTitle);
        // Colors the first occurrence of the value in the title. The value has to appear in the
        // title for indexOf to give a valid span.
        ss.setSpan(new ForegroundColorSpan(Pub.DownPriceColor),strTitle.indexOf(text),strTitle.indexOf(text)+text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titletv.setText(ss);
        // Every occurrence of the value becomes xx. For a title containing 30 with value 30, the
        // template holds xx there and the bar's listener substitutes the new value.
        strTitle=strTitle.replace(text, "xx");
        
       //分割线
 		ImageView imageView = new ImageView(context);
 		imageView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth*9/10, record.Dip2Pix(1)));
 		imageView.setBackgroundColor(Pub.getColor(context, "tzt_tztdialog_split_color"));
 		vParentLayout.addView(imageView);
 				
 		//窗口内容
 		vParentLayout.addView(onInitInputTimeBodyLayout(context,titletv,strTitle, strMessage,text));
 				
 		//窗口按钮
 		View btnView = onInitBtnView(context);
 		// Same button and cancel rules as the default dialog, except that action 934 is not
 		// treated specially here.
 		if (btnView != null) 
 		{
 			_vDialog.setCancelable(true);
 			_vDialog.setCanceledOnTouchOutside(false);
 				
 			vParentLayout.addView(btnView);
 		} 
 		else 
 		{
 			_vDialog.setCancelable(true);
 			_vDialog.setCanceledOnTouchOutside(true);
 		}
		return vParentLayout;
	}

	/**
	 * Fixed bar 60 units high with a centered single-line title; the title's width leaves
	 * Dip2Pix(50) for the close icon.
	 */
	private View onInitTitleLayout(Context context, String strTitle) {
		LinearLayout vTitleLayout=new LinearLayout(context);
        LinearLayout.LayoutParams lptitle = new LinearLayout.LayoutParams(_nDlgViewWidth, record.Dip2Pix(60));  
        vTitleLayout.setLayoutParams(lptitle);
        vTitleLayout.setGravity(Gravity.CENTER);
        vTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        TextView titletv = new TextView(context);  
        LinearLayout.LayoutParams titleTvLayoutParams=new LinearLayout.LayoutParams(_nDlgViewWidth-record.Dip2Pix(50), LinearLayout.LayoutParams.MATCH_PARENT); 
        titleTvLayoutParams.setMargins(0, record.Dip2Pix(15),0,record.Dip2Pix(15));//4个参数按顺序分别是左上右下        
        titletv.setLayoutParams(titleTvLayoutParams);
        titletv.setText(strTitle);
        titletv.setTextColor(Color.BLACK);
        titletv.setTextSize(record.m_nMainFont+4);
        titletv.setSingleLine();  
        titletv.setGravity(Gravity.CENTER); 
        vTitleLayout.addView(titletv);
               
        // Only button types 4 and 5 get a close icon. It dismisses directly and so reaches the
        // cancel path through the dismiss listener.
        switch (m_nBtnType) {
		case 4:
		case 5: 
			    TextView textView = new TextView(context);
	            LinearLayout.LayoutParams closeViewLayoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(40), record.Dip2Pix(40));  
	            closeViewLayoutParams.gravity=Gravity.RIGHT | Gravity.CENTER_VERTICAL;
	            closeViewLayoutParams.rightMargin=record.Dip2Pix(10);
	            textView.setBackgroundResource(Pub.getDrawabelID(context, "tztwidgetdialogclose"));
	            textView.setGravity(Gravity.CENTER);
	            textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(_vDialog!=null)
							_vDialog.dismiss();
					}
	            });
				vTitleLayout.addView(textView);
				break;

		default:				
			break;
		}       
		return vTitleLayout;
	}

	/**
	 * Message area: a null or empty message becomes the empty string, long text scrolls, and a
	 * marked span is colored.
	 */
	private View onInitContentLayout(Context context, String strMessage) {
		if (strMessage == null || strMessage.length() <= 0)
		{
			strMessage = "";
		}
		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		lptext.bottomMargin = castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		ScrollView m_ScrollView = null;
		// Text over 250 characters goes into a square scroll view, dialog width by dialog width.
		if(strMessage.length() > 250)
		{
			m_ScrollView = new ScrollView(context);
			m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth,_nDlgViewWidth));
		}
		
		TextView texttv = new TextView(context);
		texttv.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth,  LinearLayout.LayoutParams.MATCH_PARENT));
		int nWidth = Graphics.stringWidth(strMessage, record.m_nMainFont);
		// Multi-line or wider-than-dialog text is aligned top-left and short single-line text is
		// centered. A newline at index 0 does not count, because the test is > 0.
		if(strMessage.indexOf("\n") > 0  || nWidth > _nDlgViewWidth)
			texttv.setGravity(Gravity.LEFT | Gravity.TOP);
		else
			texttv.setGravity(Gravity.CENTER);
		
		//"($"与"$)"之间的内容高亮显示
		int nStart=strMessage.indexOf("\r\n($")+2;
		// The text between \r\n($ and $)\r\n is colored after the markers are removed. nStart
		// lands on the ( and nEnd is the position of $) minus the two removed characters. For
		// ab\r\n($xy$)\r\ncd these are 4 and 6, and after removal positions 4 to 6 hold xy.
		int nEnd=strMessage.indexOf("$)\r\n")-2;
		// nStart >= 2 means the opening marker was found, since a miss gives -1+2 = 1; nEnd >= 0
		// means the closing marker was found.
		if(nStart>=2 && nEnd>=0)
		{
			strMessage=strMessage.replace("($", "").replace("$)", "");
			SpannableString ss = new SpannableString(strMessage);
			ss.setSpan(new ForegroundColorSpan(Pub.UpPriceColor),nStart,nEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			texttv.setText(ss);
		}
		else
			texttv.setText(strMessage);
		texttv.setTextColor(Pub.getColor(context, "tzt_tztdialog_color"));
		texttv.setTextSize(record.m_nMainFont);
		// Padding is a tenth of the dialog width at the sides and a twentieth above and below: 86
		// and 43 pixels for an 864-pixel dialog.
		texttv.setPadding(_nDlgViewWidth / 10, _nDlgViewWidth / 20, _nDlgViewWidth / 10, _nDlgViewWidth / 20);
		texttv.setLineSpacing(record.Dip2Pix(2), 1f);
		if(m_ScrollView != null)
		{
			m_ScrollView.addView(texttv);
			vContentLayout.addView(m_ScrollView);
		}
		else
		{
			vContentLayout.addView(texttv);
		}
		return vContentLayout;
	}
	
	/**
	 * Seek bar body for the time dialog. It writes the chosen value into record and rewrites
	 * titletv from the xx template in strTitle.
	 */
	private View onInitInputTimeBodyLayout(Context context,final TextView titletv,final String strTitle, String strMessage,final String defProcess) {
		if (strMessage == null || strMessage.length() <= 0)
			strMessage = "";
		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		lptext.bottomMargin = castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		ScrollView m_ScrollView = null;
		if (strMessage.length() > 250) {
			m_ScrollView = new ScrollView(context);
			m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(
					_nDlgViewWidth, _nDlgViewWidth));
		}
		// The inflated layout supplies the message label and the seek bar by their resource names.
		LinearLayout pSeekBarLayout=(LinearLayout) LayoutInflater.from(context).inflate(
				Pub.getLayoutID(context, "tzt_tradeautologintime_layout"), null);
		pSeekBarLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		
		TextView texttv =(TextView) pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_tradeautologintime_lable"));
		int nWidth = Graphics.stringWidth(strMessage, record.m_nMainFont);
		if (strMessage.indexOf("\n") > 0
				|| nWidth > _nDlgViewWidth)
			texttv.setGravity(Gravity.LEFT | Gravity.TOP);
		else
			texttv.setGravity(Gravity.CENTER);
		texttv.setText(strMessage);
		texttv.setTextColor(Pub.getColor(context, "tzt_tztdialog_color"));
		texttv.setTextSize(record.m_nMainFont);
		texttv.setPadding(_nDlgViewWidth / 10, _nDlgViewWidth / 20,
				_nDlgViewWidth / 10, _nDlgViewWidth / 20);
		texttv.setLineSpacing(record.Dip2Pix(2), 1f);
		SeekBar pSeekBar=(SeekBar)pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_tradeautologintime_seekbar"));
		// The bar is offset by 10. A value of 30 sets progress 20, and progress p shows p+10, so
		// progress 0 means 10.
		pSeekBar.setProgress(Pub.parseInt(defProcess)-10);
		pSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				String s=String.valueOf(progress+10);
				String text="";
				text+=s;
				boolean bRzrq=_nCurAction==4020;
				// The setting is written back only when its enable flag is on. Action 4020 picks
				// the Rzrq setting and any other action the trade setting.
				if(bRzrq)
				{
					if(record.m_bDoRzrqAutoLoginTime)
					record.m_RzrqAutoLoginTime=text+"";
				}
				else
				{
					if(record.m_bDoTradeAutoLoginTime)
						record.m_TradeAutoLoginTime=text+"";
				}
				// With progress 35, the template's xx becomes 45 and that number is highlighted in
				// the title.
				String tmptitle=strTitle.replace("xx", text);
				SpannableString ss = new SpannableString(tmptitle);
				int i=Pub.DownPriceColor; 
				ss.setSpan(new ForegroundColorSpan(i),tmptitle.indexOf(text),tmptitle.indexOf(text)+text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				titletv.setText(ss);
			}
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
			}
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
			}
		});
		if (m_ScrollView != null) 
		{
			m_ScrollView.addView(pSeekBarLayout);
			vContentLayout.addView(m_ScrollView);
		} 
		else 
		{
			vContentLayout.addView(pSeekBarLayout);
		}
		return vContentLayout;
	}
	
	
	/**
	 * Form for action 954. The message is split on | into code, name, price tag, price and an
	 * optional yyyyMMdd date. With fewer than four fields the form stays as inflated and the date
	 * label is not wired.
	 */
	private View onInitSetStockMoodBodyLayout(Context context, String strTitle, String strMessage) {
		String s = "";
		if (strMessage == null || strMessage.length() <= 0)
			s = "";
		else
			s = strMessage;
		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		lptext.bottomMargin = castToDip(2);
		lptext.leftMargin = castToDip(2);
		lptext.rightMargin = castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LinearLayout pSeekBarLayout=(LinearLayout) LayoutInflater.from(context).inflate(
				Pub.getLayoutID(context, "tzt_setstockmood_layout"), null);
		pSeekBarLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		String[] pStockInfo=s.trim().split("\\|");
		// split never returns null, so only the length test matters. The views found here are kept
		// in fields because onDialogClick reads them back.
		if(pStockInfo!=null && pStockInfo.length>=4)
		{
			 m_pAttentionStockCodeView=(TextView) pSeekBarLayout.findViewById(
					Pub.getViewID(context, "tztstockname"));
			 if(m_pAttentionStockCodeView!=null)
			 {
				 m_pAttentionStockCodeView.setText(pStockInfo[1]);
				 m_pAttentionStockCodeView.setTag(pStockInfo[0]);
			 }	
			 m_pAttentionStockPriceView=(EditText) pSeekBarLayout.findViewById(
						Pub.getViewID(context, "tztstocknewprice"));
			 if(m_pAttentionStockPriceView!=null)
			 {
				 m_pAttentionStockPriceView.setText(pStockInfo[3]);
				 m_pAttentionStockPriceView.setTag(pStockInfo[2]);
			 }	
			 final Calendar curdate = Calendar.getInstance();
			 // Field 4 seeds the picker and the label; a missing or unparsable date keeps today's
			 // date.
			 if(pStockInfo.length>=5 && !Pub.IsStringEmpty(pStockInfo[4]))
			 {
				  try {
					  SimpleDateFormat sdf =  new SimpleDateFormat("yyyyMMdd");
					  Date date = sdf.parse(pStockInfo[4]);
				      curdate.setTime(date);
				  } catch (Exception e) {
				  }
			 }
			 m_pAttentionDateView=(TextView) pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_Date"));
		     // Tapping the label opens a DatePickerDialog on Rc.m_pActivity at the seed date, and
		     // mDateSetListenerStart writes the pick back.
		     m_pAttentionDateView.setOnClickListener(new OnClickListener() {
			    @Override
			    public void onClick(View arg0) {
					new DatePickerDialog(Rc.m_pActivity, 
							mDateSetListenerStart, 
							curdate.get(Calendar.YEAR), 
							curdate.get(Calendar.MONTH), 
							curdate.get(Calendar.DAY_OF_MONTH)).show();
				}
			});
		    m_pAttentionDateView.setBackgroundResource(Pub.getDrawabelID(context, "tzt_spinnerup_1"));
			// Same yyyyMMdd numeric encoding as the date listener, with Calendar.MONTH made
			// one-based.
			long day=curdate.get(Calendar.YEAR)*10000+(curdate.get(Calendar.MONTH)+1)*100+curdate.get(Calendar.DAY_OF_MONTH);
			m_pAttentionDateView.setText(String.valueOf(day));
		}
		vContentLayout.addView(pSeekBarLayout);
		return vContentLayout;
	}
	
	/**
	 * Panel for action 955. Fields are split on |: field 2 is the text and field 3 a drawable name
	 * for the image. At least four fields are needed for anything to be filled or wired.
	 */
	private View onInitAttentionStockBodyLayout(Context context, String strTitle,String strMessage)
	{
		String s = "";
		if (strMessage == null || strMessage.length() <= 0)
			s = "";
		else
			s = strMessage;
		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		lptext.bottomMargin = castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LinearLayout pSeekBarLayout=(LinearLayout) LayoutInflater.from(context).inflate(
				Pub.getLayoutID(context, "tzt_attentionstock_layout"), null);
		pSeekBarLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        String[] pStockInfo=s.trim().split("\\|");
		if(pStockInfo!=null && pStockInfo.length>=4)
		{
			 ImageView pImageView=(ImageView) pSeekBarLayout.findViewById(
						Pub.getViewID(context, "tztStockImage"));
			 if(pImageView!=null)
			 {
				  pImageView.setBackgroundResource(Pub.getDrawabelID(context,pStockInfo[3]));
			 }		
				 // A text containing a CRLF becomes a visible heading line plus a body; otherwise
				 // the heading is hidden and the whole field is the body. Only the first two parts
				 // are shown.
				 String[] pMsgValue=pStockInfo[2].split("\r\n");
				 if(pMsgValue!=null && pMsgValue.length>=2)
				 {
					 TextView pTextView=(TextView) pSeekBarLayout.findViewById(
						Pub.getViewID(context, "tzt_congratulate"));
					 if(pTextView!=null)
					 {
						 pTextView.setVisibility(View.VISIBLE);
						 pTextView.setText(pMsgValue[0]);
					 }
					 pTextView=(TextView) pSeekBarLayout.findViewById(
								Pub.getViewID(context, "tzt_msg"));
					 if(pTextView!=null)
						 pTextView.setText(pMsgValue[1]);
				 }
				 else
				 {
					 TextView pTextView=(TextView) pSeekBarLayout.findViewById(
								Pub.getViewID(context, "tzt_congratulate"));
					 if(pTextView!=null)
						 pTextView.setVisibility(View.GONE);
					 pTextView=(TextView) pSeekBarLayout.findViewById(
								Pub.getViewID(context, "tzt_msg"));
					 if(pTextView!=null)
						 pTextView.setText(pStockInfo[2]);
				 }				 
				 // The four buttons map to onDialogClick kinds: range count 3, edit 5, cancel
				 // attention 4 and close 2.
				 Button pButton=(Button) pSeekBarLayout.findViewById(
					Pub.getViewID(context, "tzt_rangecount"));
			 pButton.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onDialogClick(_nCurAction, 3);
				}
			});
			 pButton=(Button) pSeekBarLayout.findViewById(
					Pub.getViewID(context, "tzt_editattentionstock"));
			 pButton.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onDialogClick(_nCurAction, 5);
				}
			});
			 pButton=(Button) pSeekBarLayout.findViewById(
					 Pub.getViewID(context, "tzt_cancelattention"));
			 pButton.setOnClickListener( new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						onDialogClick(_nCurAction, 4);
					}
				});
			 pButton=(Button) pSeekBarLayout.findViewById(
					 Pub.getViewID(context, "tztCancelImage"));
			 pButton.setOnClickListener( new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						onDialogClick(_nCurAction, 2);
					}
				});
		}
		vContentLayout.addView(pSeekBarLayout);
		return vContentLayout;
	}
	
	/**
	 * Panel for action 956. It shows the whole message in tzt_contractinfo; the cancel button and
	 * close image cancel with kind 2, and the set button confirms with kind 0.
	 */
	private View onInitChaoGenSetShareBodyLayout(Context context, String strTitle,String strMessage)
	{
		String s = "";
		if (strMessage == null || strMessage.length() <= 0)
			s = "";
		else
			s = strMessage;
		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		lptext.bottomMargin = castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LinearLayout pLayout=(LinearLayout) LayoutInflater.from(context).inflate(
				Pub.getLayoutID(context, "tzt_setshare_layout"), null);
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth,  LinearLayout.LayoutParams.MATCH_PARENT));
		
				  TextView pTextView=(TextView) pLayout.findViewById(
					Pub.getViewID(context, "tzt_contractinfo"));		
				 if(pTextView!=null)
					pTextView.setText(s);
				 Button pButton=(Button) pLayout.findViewById(
					Pub.getViewID(context, "tzt_cancelbtn"));
			   pButton.setOnClickListener( new OnClickListener() {
				  @Override
				  public void onClick(View arg0) {
					onDialogClick(_nCurAction, 2);
				  }
			   });
			  pButton=(Button) pLayout.findViewById(
					Pub.getViewID(context, "tztCancelImage"));
			   pButton.setOnClickListener( new OnClickListener() {
				  public void onClick(View arg0) {
					onDialogClick(_nCurAction, 2);
				}
			 });
			   pButton=(Button) pLayout.findViewById(
					Pub.getViewID(context, "tzt_setbtn"));
			   pButton.setOnClickListener( new OnClickListener() {
				  public void onClick(View arg0) {
					onDialogClick(_nCurAction, 0);
				  }
			   });
		vContentLayout.addView(pLayout);
		return vContentLayout;
	}
	
	/**
	 * Push panel for action 957. The title goes to the heading and the message is parsed by + and
	 * | separators.
	 */
	private View onInitChaoGenSetSharePushBodyLayout(Context context, String strTitle,String strMessage)
	{
		String s = "";
		if (strMessage == null || strMessage.length() <= 0)
			s = "";
		else
			s = strMessage;
		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		lptext.bottomMargin = castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LinearLayout pLayout=(LinearLayout) LayoutInflater.from(context).inflate(
				Pub.getLayoutID(context, "tzt_tradesharepush_layout"), null);
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth,  LinearLayout.LayoutParams.MATCH_PARENT));
		
				  TextView pTextView=(TextView) pLayout.findViewById(
					Pub.getViewID(context, "tzt_congratulate"));		
				 if(pTextView!=null)
					pTextView.setText(strTitle);
				 //格式：scoid+type+消息|成交信息...+股票代码
				 String[] pushListValue=s.split("\\+");
				 // These stay empty when the message has fewer than four + fields. The trade
				 // button's tag is then empty and the detail URL ends in socid=&type=.
				 String scoid="",type="",stockcode="";
				 // S1+T1+Hi|L1|L2+C1 gives scoid S1, type T1, message Hi, contract text L1 and L2
				 // on two lines, and stock C1. The message part needs at least one | to be shown.
				 if(pushListValue!=null && pushListValue.length>=4){
					 s=pushListValue[2];
					 String[] msgList=s.split("\\|");
					 if(msgList!=null && msgList.length>=2){
					    pTextView=(TextView) pLayout.findViewById(
							  Pub.getViewID(context, "tzt_msg"));	
						 if(pTextView!=null)
						    pTextView.setText(msgList[0]);
					    String tradeValue="";
					     // Joins every part after the first with CRLF and no trailing separator.
					     for(int i=1;i < msgList.length;i++){
					    	 if(i==msgList.length-1)
					    		 tradeValue+=msgList[i];
					    	 else tradeValue+=msgList[i]+"\r\n";
					     }
					     pTextView=(TextView) pLayout.findViewById(
							  Pub.getViewID(context, "tzt_contractinfo"));	
						 if(pTextView!=null)
						     pTextView.setText(tradeValue);
					 }
					scoid=pushListValue[0];
					type=pushListValue[1];
					stockcode=pushListValue[3];
				 }
			  Button pButton=(Button) pLayout.findViewById(
					Pub.getViewID(context, "tztCancelImage"));
			   pButton.setOnClickListener( new OnClickListener() {
				  public void onClick(View arg0) {
					onDialogClick(_nCurAction, 2);
				  }
			   });
			   Button pButton1=(Button) pLayout.findViewById(
					Pub.getViewID(context, "tzt_tradebtn"));
			   // The stock code travels in the button's tag and is read back on click.
			   pButton1.setTag(stockcode);
			   pButton1.setOnClickListener( new OnClickListener() {
				  public void onClick(View arg0) {
					try {
						// Sets the guard before dismissing so the listener's cancel call is
						// skipped, then asks a view group to open trading for the stock. A
						// ViewGroupBase view is called directly, while LayoutBase and FormBase
						// views go through record.getViewGroup on their m_pView. Exceptions are
						// swallowed.
						if (!_bIsDismissed) {
							_bIsDismissed = true;
							if (_vDialog != null)
							_vDialog.dismiss();
							String stock=arg0.getTag().toString();
							if (_vView != null && _vView instanceof ViewGroupBase) {
								((ViewGroupBase) _vView).OnFromPushGoToTrade(stock);
							} else if (_vView != null && _vView instanceof LayoutBase) {
								ViewGroupBase viewGroupBase = ((LayoutBase) _vView).record.getViewGroup(((LayoutBase) _vView).m_pView);
								if (viewGroupBase != null)
									viewGroupBase.OnFromPushGoToTrade(stock);
							} else if (_vView != null && _vView instanceof FormBase) {
								ViewGroupBase viewGroupBase = ((FormBase) _vView).record.getViewGroup(((FormBase) _vView).m_pView);
								if (viewGroupBase != null)
									viewGroupBase.OnFromPushGoToTrade(stock);
							}
						}
					} catch (Exception e) {}
				  }
			   });
			   Button pButton2=(Button) pLayout.findViewById(
						Pub.getViewID(context, "tzt_detailbtn"));
			   	// The detail URL is the configured base, then ? or & depending on whether it
			   	// already has a query, then socid and type. Base …/p gives …/p?socid=S1&type=T1,
			   	// and base …/p?a=1 gives …/p?a=1&socid=S1&type=T1.
			   	String tmpUrl=Rc.getMapValue().get("tzttouzikuaiditextpushurl",1);
				tmpUrl+=tmpUrl.indexOf("?")>=0?"&":"?";
				String strDefaultUrl=tmpUrl+"socid="+scoid+"&type="+type;
			   pButton2.setTag(strDefaultUrl);
			   pButton2.setOnClickListener( new OnClickListener() {
				  public void onClick(View arg0) {
					try {
						// Same guard and routing as the trade button, but it calls
						// OnFromPushGoToPushDeatail with the URL from the tag.
						if (!_bIsDismissed) {
                            _bIsDismissed = true;
                            if (_vDialog != null)
                            _vDialog.dismiss();
							String url=arg0.getTag().toString();
							if (_vView != null && _vView instanceof ViewGroupBase) {
								((ViewGroupBase) _vView).OnFromPushGoToPushDeatail(url);
							} else if (_vView != null && _vView instanceof LayoutBase) {
								ViewGroupBase viewGroupBase = ((LayoutBase) _vView).record.getViewGroup(((LayoutBase) _vView).m_pView);
								if (viewGroupBase != null)
									viewGroupBase.OnFromPushGoToPushDeatail(url);
							} else if (_vView != null && _vView instanceof FormBase) {
								ViewGroupBase viewGroupBase = ((FormBase) _vView).record.getViewGroup(((FormBase) _vView).m_pView);
								if (viewGroupBase != null)
									viewGroupBase.OnFromPushGoToPushDeatail(url);
							}
						}
					} catch (Exception e) {}
				  }
			   });
		vContentLayout.addView(pLayout);
		return vContentLayout;
	}
	
	
	/**
	 * Button row for m_nBtnType. It returns null for any type outside 0 to 5, which callers treat
	 * as having no buttons.
	 */
	private View onInitBtnView(Context context) {
		LinearLayout vBtnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lpbtn = new LinearLayout.LayoutParams(
				_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		vBtnLayout.setLayoutParams(lpbtn);
		vBtnLayout.setGravity(Gravity.CENTER);
		vBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		vBtnLayout.setPadding(0, 0, 0, castToDip(34));
		
		int div = 2;
		String strLeftText = "";
		String strRightText = "";
		
		//用户自定义按钮
		String strBtn=Pub.GetParam("PARAM_DialogBUTTONS", true);
		// Custom labels come from PARAM_DialogBUTTONS: the value under key 1 is the left (confirm)
		// label and the value under 0 the right one. The defaults below fill only empty labels, so
		// custom labels win, and a custom left label still appears for types 2 and 3.
		if(!Pub.IsStringEmpty(strBtn))
		{
			strLeftText=Rc.GetIns().GetStringByName(strBtn, "1");
			strRightText=Rc.GetIns().GetStringByName(strBtn, "0");
		}
		// Type 0 has both buttons, 1 the left only, 2 and 3 the right only, and 4 and 5 both with
		// their own texts.
		switch (m_nBtnType) 
		{
			case 0:
				if(Pub.IsStringEmpty(strLeftText)) strLeftText="确定";
				if(Pub.IsStringEmpty(strRightText)) strRightText="取消";
				break;
			case 1: 
				if(Pub.IsStringEmpty(strLeftText)) strLeftText="确定";
				break;
			case 2: 
			case 3: 
				if(Pub.IsStringEmpty(strRightText)) strRightText="确定";
				break;
			case 4:
				if(Pub.IsStringEmpty(strLeftText)) strLeftText="同意";
				if(Pub.IsStringEmpty(strRightText)) strRightText="不同意";
				break;
			case 5:
				if(Pub.IsStringEmpty(strLeftText)) strLeftText="退出帐号";
				if(Pub.IsStringEmpty(strRightText)) strRightText="切换帐号";
				break;
			default:
				return null;
		}
		int nPadding = castToDip(10);
		// Each button is half the dialog width, less half of Dip2Pix(56), less the padding, and 40
		// units high. With an 864-pixel dialog, a Dip2Pix(56) of 112 and padding 10, the width is
		// 432-56-10 = 366.
		LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(
				_nDlgViewWidth / div - record.Dip2Pix(56) / 2 - nPadding,
				record.Dip2Pix(40));
		lp.bottomMargin = nPadding;
		lp.topMargin = nPadding;
		lp.leftMargin = nPadding;
		lp.rightMargin = nPadding;
		
		tztButton button0 = null;
		tztButton button1 = null;
		if(strLeftText!=null && strLeftText.length()>0)
		{
			DialogInterface.OnClickListener pDialogDraw= null;
			button0 = newButton(context, lp,Pub.getDrawabelID(context, "tzt_customdialog_confirm_btnbg"), pDialogDraw , pDialogDraw, strLeftText);
			button0.setTextColor(Pub.getColor(context, "tzt_buttonbar_dialog_confirm_color"));
			// The left button confirms by calling onDialogClick with kind 0.
			button0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(v!=null)
					{
						onDialogClick(_nCurAction, 0);
					}
				}
			});
		}
		if(strRightText!=null && strRightText.length()>0)
		{
			// A lone right button takes the confirm background and color; beside a left button it
			// takes the cancel styling. In both cases it reports kind 2.
			boolean bLeftEmpty = strLeftText==null || (strLeftText!=null&&strLeftText.length()<=0);
			int bgid = Pub.getDrawabelID(context,(bLeftEmpty?"tzt_customdialog_confirm_btnbg":"tzt_customdialog_cancel_btnbg"));
			DialogInterface.OnClickListener pDialogDraw= null;
			button1 = newButton(context, lp,bgid, pDialogDraw , pDialogDraw, strRightText);
			button1.setTextColor(Pub.getColor(context, bLeftEmpty?"tzt_buttonbar_dialog_confirm_color":"tzt_buttonbar_dialog_normal_color"));
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(v!=null)
					{
						onDialogClick(_nCurAction, 2);
					}
				}
			});
		}
		// When ChgDialogBtnPos returns true, the order is swapped so the right button comes first.
		if(Rc.cfg.ChgDialogBtnPos())
		{
			if(button1!=null) vBtnLayout.addView(button1);
			if(button0!=null) vBtnLayout.addView(button0);
		}
		else
		{
			if(button0!=null) vBtnLayout.addView(button0);
			if(button1!=null) vBtnLayout.addView(button1);
		}
		
		return vBtnLayout;
	}

	/**
	 * Builds a tztButton with the given layout, a background only for ids above 0, the text and
	 * the main font size.
	 */
	public tztButton newButton(Context context,LinearLayout.LayoutParams lp,int nDrawableID,DialogInterface.OnClickListener YesListener, DialogInterface.OnClickListener pNoListener, String text) {
		tztButton btn =new tztButton(context);
		btn.setLayoutParams(lp);
		if(nDrawableID>0) btn.setBackgroundResource(nDrawableID);
		btn.setText(text);
		btn.setTextSize(record.m_nMainFont);
		return btn;
	}	
	/**
	 * Scales by density/160 only when m_nDensityDpi is 0 or more: at 320, castToDip(10) =
	 * 320*10/160 = 20. At the initial -1 the value passes through unchanged.
	 */
	private int castToDip(int nValue)
	{
		if(m_nDensityDpi>=0)
			return m_nDensityDpi*nValue/160;
		return nValue;
	}
	/**
	 * Null when either constructor was given an empty message.
	 */
	public Dialog getDialog() {
		return _vDialog;
	}
	
	/**
	 * Single exit for dialog results. Kind 0 confirms and dispatches by action code, and kinds 3,
	 * 4 and 5 go to a GjscHqTopCanvas view. Any other kind, such as 2, takes the cancel path,
	 * which calls DealDialogAction(action, 4, "") on a FormBase, LayoutBase or ViewGroupBase view.
	 */
	protected void onDialogClick(int nCurAction, int DlgAction)
	{
		// The guard flips before dismiss so the listener's nested call returns at once; each
		// TztDialog reports at most one result here.
		if (!_bIsDismissed) 
		{
			_bIsDismissed = true;
			if (_vDialog != null)
				_vDialog.dismiss();
			
			if (DlgAction ==0) 
			{ 	
					 switch (nCurAction) {
					 // Action 931 passes the four time fields to an InfoCenterSetting view.
					 case 931:
                          ((InfoCenterSetting)_vView).setValueFormDialog(nCurAction, _nStartHour, _nStartMinute, _nEndHour, _nEndMinute);
						  break;
					 case 939: {
						 // Action 939 reports through the view group found from the LayoutBase's
						 // m_pView, with code 23.
						 Rc.GetIns().getViewGroup(((LayoutBase) _vView).getM_pView()).DealDialogAction(nCurAction,23, "");
						 break;
					 }
					 // Action 942 needs _vTempEditText; when it is null nothing is reported.
					 case 942:  {	
						   if(_vTempEditText!=null)
							{
								String phone=_vTempEditText.getText().toString();
								((InfoCenterSetting)_vView).setValueFormDialog(nCurAction, phone);
							}
						   break;
					 }
					// Action 943 appends remark= and the text directly after the stored message,
					// then reports to a JYBuyOrSell view.
					case 943:
						if(_vTempCheckBox1.isChecked())
						{
							_sTempString+="remark="+(_vTempEditText.getText());			
							((JYBuyOrSell) _vView).setValueFormDialog(nCurAction, true, _sTempString);
						}
						 break;
					 // Builds codeTag|name|priceTag|price|date from the form: tag T, name N, tag
					 // P, price 9.8 and date D give T|N|P|9.8|D. A null stock view becomes |||, a
					 // null price view a single |, and a null date view nothing.
					 case 954:  {	
						   String msg="";
						   if(m_pAttentionStockCodeView!=null)
						   {
							   msg+=m_pAttentionStockCodeView.getTag()+"|";
							   msg+=m_pAttentionStockCodeView.getText().toString().trim()+"|";
						   }
						   else msg="|||";
						   if(m_pAttentionStockPriceView!=null)
						   {
							   msg+=m_pAttentionStockPriceView.getTag()+"|";
							   msg+=m_pAttentionStockPriceView.getText().toString().trim()+"|";
						   }
						   else msg+="|";
						   if(m_pAttentionDateView!=null)
						      msg+=m_pAttentionDateView.getText();
						   else msg+="";
						   // Only a GjscHqTopCanvas view receives the result; other views get
						   // nothing.
						   if(_vView!=null && _vView instanceof GjscHqTopCanvas)
							     ((GjscHqTopCanvas) _vView).OnDealAttentionStock(msg);
						   break;
					 }				
					 // Action 956 opens share settings on a GjscJYBuyOrSell view.
					 case 956:  {	
						
							  if(_vView!=null && _vView instanceof GjscJYBuyOrSell)
								   ((GjscJYBuyOrSell) _vView).OnGoToSetChaoGenShare();	
						   
						 break;
					 }
					 default:
						 // Any other confirmed action goes to the view's DealDialogAction with
						 // code 23; a null view gets nothing.
						 if (_vView instanceof CanvasInterface) {
							 _vView.DealDialogAction(nCurAction, 23, "");
						 } else if (_vView instanceof ViewGroupBase) {
							 ((ViewGroupBase) _vView).DealDialogAction(nCurAction, 23, "");
						 }
					 }
			} 
			else if(DlgAction == 3)
				{
					// Kinds 3, 4 and 5 come from the attention panel's buttons and reach only a
					// GjscHqTopCanvas view.
					if(_vView!=null && _vView instanceof GjscHqTopCanvas)
				         ((GjscHqTopCanvas) _vView).OnAttentionRangeCount();
				}
			else if(DlgAction == 4)
			    {
						if(_vView!=null && _vView instanceof GjscHqTopCanvas)
							((GjscHqTopCanvas) _vView).OnCancelAttentionStock();
			    }
			else if(DlgAction == 5)
		        {
					if(_vView!=null && _vView instanceof GjscHqTopCanvas)
						((GjscHqTopCanvas) _vView).OnSetAttentionStock();
		        }
			else
			{
				//点击取消按钮或关闭对话框
				if(_vView instanceof FormBase)
				{
                    ((FormBase) _vView).DealDialogAction(nCurAction, 4, "");
				}
				else if(_vView instanceof LayoutBase)
				{
                    ((LayoutBase) _vView).DealDialogAction(nCurAction, 4, "");
				}
				else if(_vView instanceof ViewGroupBase)
				{
					((ViewGroupBase) _vView).DealDialogAction(nCurAction,4,"");
				}
			}
		}
	}
}
