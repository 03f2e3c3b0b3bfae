/*
 * Builds a modal dialog for a host screen, picking its body from an action code, a button type and
 * the broker ID in Rc.cfg, and reports the user's choice back to that host. A constructor creates
 * _vDialog and fills it through one of the onInit... builders or one of the public dialog methods,
 * and show() then displays it. Many buttons, the close icons and the dismiss listener end in
 * onDialogClick. onDialogClick acts only once, guarded by _bIsDismissed, and dispatches on the
 * action code and a button code (0 confirm, 2 cancel, 3 to 5 attention-stock commands) to the host
 * held in _vView. Fields such as _vTempEditText, the check boxes and the attention views are
 * filled by the builders and read only when a button is pressed.
 */
package com.zalronix;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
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

public class TztDialog {
	/**
	 * Message string of the share dialogs; their confirm handlers may append a remark line to it
	 * before passing it to the host's setValueFormDialog.
	 */
	private String _sTempString;
	/**
	 * Shared Rc instance; supplies font size, Dip2Pix conversion, the default dialog title and the
	 * auto-login time settings used below.
	 */
	private Rc record = Rc.GetIns();
	/**
	 * The "add remark" toggle in TztChaoGenDialog; when checked, the remark row is shown and its
	 * text is included on confirm.
	 */
	private CheckBox _vTempCheckBox;
	/**
	 * The "share" toggle; confirm forwards the message only while it is checked. onDialogClick
	 * case 943 also reads it, so one of the share dialogs must have set it for that action.
	 */
	private CheckBox _vTempCheckBox1;
	/**
	 * Remark box in TztChaoGenDialog and password box in TztRzrqJyLoginDialog; onDialogClick cases
	 * 942 and 943 read its text.
	 */
	private EditText _vTempEditText;
	/**
	 * Stock name view of the stock mood body; the code is kept in its tag and both are read back
	 * in onDialogClick case 954.
	 */
	private TextView m_pAttentionStockCodeView;
	/**
	 * Editable price view; the tag holds the value from field 2 of the message, the text the price
	 * from field 3.
	 */
	private EditText m_pAttentionStockPriceView;
	/**
	 * Date view showing a yyyyMMdd number; both onInitSetStockMoodBodyLayout and the date picker
	 * listener write to it.
	 */
	private TextView m_pAttentionDateView;

	/**
	 * castToDip scales by this only when it is 0 or more; at the initial -1 castToDip returns its
	 * argument unchanged.
	 */
	private int m_nDensityDpi = -1;
	/**
	 * Dialog width in pixels, set by each builder from the screen width before the title, content
	 * and button rows are sized from it, so those helpers must run after it is assigned.
	 */
	private int _nDlgViewWidth = 0;

	/**
	 * Host that receives results; onDialogClick casts it to the concrete type each action expects.
	 */
	protected CanvasInterface _vView;
	/**
	 * One-shot flag: set by the first handled click or dismissal so later calls to onDialogClick,
	 * and the trade and detail handlers, do nothing.
	 */
	protected boolean _bIsDismissed = false;
	/**
	 * Action code passed back to the host with every result.
	 */
	private int _nCurAction;
	
	/**
	 * Start and end time values handed to InfoCenterSetting for action 931.
	 */
	private int _nStartHour = 0;
	private int _nStartMinute = 0;
	private int _nEndHour = 0;
	private int _nEndMinute = 0;
	/**
	 * Writes the picked date into m_pAttentionDateView in the same yyyyMMdd number form used when
	 * the stock mood body is first built.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			// DatePicker months are zero-based, hence +1; year*10000 fills the top digits, the
			// month the next two and the day the last two, so monthOfYear 0 and dayOfMonth 7 end
			// the number in 0107.
			long day = year * 10000 + (monthOfYear + 1) * 100 + dayOfMonth;
			if(m_pAttentionDateView != null){
				m_pAttentionDateView.setText(String.valueOf(day));
			}
		}
	};

	/**
	 * Button set chosen in onInitBtnView (0 to 5, anything else gives no button row); 4 and 5 also
	 * add a close icon in the title, and 6 makes the seven-argument constructor build the margin
	 * login dialog.
	 */
	public int m_nBtnType;

	/**
	 * Stays null when a constructor returns early on an empty message; show() then does nothing
	 * and getDialog() returns null.
	 */
	protected Dialog _vDialog;

	/**
	 * Styled, title-less dialog; the body builder is picked by broker ID and action code, and the
	 * dialog is not shown until show() is called.
	 */
	public TztDialog(final Context context, CanvasInterface view, final int nAction, final String sTitle, final String sMessage, final int m_nBtnType) {
		// An empty message creates no dialog at all.
		if (Pub.IsStringEmpty(sMessage)){
			return ;
		}
		this._vView = view;
		this._nCurAction = nAction;
		this.m_nBtnType = m_nBtnType;
		this._vDialog = new Dialog(context, Pub.getStyleID(context, "diatztdialogthemelog"));
		this._vDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Any dismissal (back key, outside touch, close icon) reports as action 941 with button
		// code 2; if a button already ran onDialogClick the _bIsDismissed guard turns this into a
		// no-op.
		this._vDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				onDialogClick(941, 2);
			}
		});
		// Action 934 must be answered with a button: back key and outside touch are both disabled.
		if (nAction == 934) {
			this._vDialog.setCanceledOnTouchOutside(false);
			this._vDialog.setCancelable(false);
		} else {
			this._vDialog.setCanceledOnTouchOutside(true);
			this._vDialog.setCancelable(true);
		}
		View vDlgBodView = null;
		// Checked before the other branches, so for broker 3600 these three actions always get the
		// auto-login time picker, whatever else they would match.
		if(Rc.cfg.QuanShangID == 3600
			&& (nAction == 4020 || nAction == 2050
			||nAction == 10090)){
			vDlgBodView = onInitInputTimeDlgBodyView(context,sTitle,sMessage);
		}else if (nAction == 954) {
			vDlgBodView = onInitSetStockMoodDlgBodyView(context,sTitle,sMessage,false);
		} else if (nAction == 955) {
			vDlgBodView = onInitSetStockMoodDlgBodyView(context,sTitle,sMessage,true);
		} else if (nAction == 956) {
			vDlgBodView = onInitSetChaoGenShareDlgBodyView(context,sTitle,sMessage,true);
		} else if (nAction == 957) {
			vDlgBodView = onInitSetChaoGenSharePushDlgBodyView(context,sTitle,sMessage,true);
		} else {
			// Every other action gets the generic title, message and button dialog.
			vDlgBodView = onInitDlgBodyView(context, nAction, sTitle, sMessage);
		}
		// The builders may change cancelable settings again; what they set last wins over the
		// block above.
		_vDialog.setContentView(vDlgBodView);
		return;
	}
    /**
     * Variant taking an extra string, used as the page URL by the margin login dialog; it never
     * uses nAction to choose the body.
     */
    public TztDialog(final Context context, CanvasInterface view, final int nAction, final String sTitle, final String sMessage, final int m_nBtnType,String extra) {
		if (Pub.IsStringEmpty(sMessage)){
			return ;
		}
		// Only a default case exists: button type 6 selects the login dialog, otherwise broker
		// 2303 gets the inflated share layout and every other broker the code-built one.
		switch(nAction){
		default:
			if(m_nBtnType == 6){
				TztRzrqJyLoginDialog(context,view,nAction,sTitle,sMessage,m_nBtnType,extra);
			}else{
				switch (Rc.cfg.QuanShangID)
				{
				case 2303:
					TztNewChaoGenDialog(context,view,nAction,sTitle,sMessage,m_nBtnType,extra);
					break;
				default:
					TztChaoGenDialog(context,view,nAction,sTitle,sMessage,m_nBtnType,extra);
				}
			}
		}
		return;
    }

	//融资融券交易登录
	public void TztRzrqJyLoginDialog(final Context context, final CanvasInterface view, final int nAction, final String sTitle, final String sMessage, final int m_nBtnType,final String url){
		this._vView = view;
		this._nCurAction = nAction;
		this.m_nBtnType = m_nBtnType;
		this._vDialog = new Dialog(context, Pub.getStyleID(context, "diatztdialogthemelog"));
		this._vDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this._vDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				onDialogClick(941, 2);
			}
		});
		if (nAction == 934) {
			this._vDialog.setCanceledOnTouchOutside(false);
			this._vDialog.setCancelable(false);
		} else {
			this._vDialog.setCanceledOnTouchOutside(true);
			this._vDialog.setCancelable(true);
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Dialog width is four fifths of the screen, e.g. 1080 pixels wide gives 864.
		_nDlgViewWidth = dm.widthPixels * 4 / 5;
		// The host must be a LayoutBase here, and a WebLayoutBase for the loadUrl call after
		// login.
		final LayoutBase lb = (LayoutBase)view;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(lb.m_nBorderPadding * 2, lb.m_nBorderPadding * 2, lb.m_nBorderPadding * 2, lb.m_nBorderPadding);
		// The inflated layout must contain the close icon, the password box and the login button
		// looked up below.
		LinearLayout pAllLayout = (LinearLayout)LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_rzrqjylogin_login"), null);
		pAllLayout.setLayoutParams(lp);
		ImageView tzt_rzrqjylogin_close = (ImageView)pAllLayout.findViewById(Pub.getViewID(context, "tzt_rzrqjylogin_close"));
		_vTempEditText = (EditText)pAllLayout.findViewById(Pub.getViewID(context, "tzt_rzrqjylogin_editpwd"));
		Button tzt_rzrqjylogin_login = (Button)pAllLayout.findViewById(Pub.getViewID(context, "tzt_rzrqjylogin_login"));
		tzt_rzrqjylogin_close.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Closing goes through the dismiss listener, so the host still receives action 941
				// as a cancel.
				if (_vDialog != null)					_vDialog.dismiss();
			}
		});
		tzt_rzrqjylogin_login.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// A new login object is built on each press; only its answer handling is replaced
				// here, for action 100.
				TradeRZRQJYLogin pTradeRZRQJYLogin = new TradeRZRQJYLogin(Rc.m_pActivity, lb.m_pView, 4058, new CRect())
				{
					@Override
					public synchronized void getData(Req req) throws Exception{
						m_bHaveSending = false;
							
						switch (req.action)
						{	
						// Action 100 is the login answer: the account is saved, logged-in flags
						// are set, then the page and dialog change.
						case 100:
							// 去掉登录标志
							record.m_bTradeLogout = false;
							onSaveAccount();
							String fundaccount;
							// The 2013 protocol flag selects which GetString overload reads the
							// fund account.
							if(Rc.m_bProtocol2013){
								fundaccount =req.Ans.GetString("fundaccount");
							}else{
								fundaccount =req.Ans.GetString("fundaccount", ""); 
							}
							// Only brokers 1200 to 1202 store the returned fund account on the
							// current account.
							if (Rc.cfg.QuanShangID == 1200 || Rc.cfg.QuanShangID == 1201 || Rc.cfg.QuanShangID == 1202) {
								Rc.curAccount.m_FundAccount = fundaccount;
							} 
							Rc.isTradeLogined = true;
							record.m_bMoneyBankIsNull  = true;
							getAccountLogin(req);
							if (!Rc.cfg.IsPhone) {
								record.ClosePopupWindow();
								record.CloseSysKeyBoard();
							}
							// The answer comes on the link's thread; the page and the dialog are
							// changed on the UI thread.
							Rc.m_pActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((WebLayoutBase) lb).loadUrl(url);// 页面跳转
									if (TztDialog.this._vDialog != null)TztDialog.this._vDialog.dismiss();
								}
							});
							break;
						default:
							break;
						}
					}
				};
				// Order matters: the request is created first, then the typed password is copied
				// into the login object's own field, then its login click runs with the host view.
				pTradeRZRQJYLogin.createReq(true);
				pTradeRZRQJYLogin.getPasswordEditText().setText(_vTempEditText.getText().toString());
				pTradeRZRQJYLogin.onLoginClick(view, true);
			}
		});		
		_vDialog.setContentView(pAllLayout);
		return;
	}
	/**
	 * Code-built share dialog: shows the order result and share text, with a share toggle and an
	 * optional remark, and on confirm passes the message to the JYBuyOrSell host.
	 */
	public void TztChaoGenDialog(final Context context, final CanvasInterface view, final int nAction, final String sTitle, final String sMessage, final int m_nBtnType, String extra){
		this._vView = view;
		this._nCurAction = nAction;
		// Uses the activity and the default theme, and keeps the standard title bar, which shows
		// sTitle.
		this._vDialog = new Dialog(Rc.m_pActivity, 0);
		_vDialog.setCanceledOnTouchOutside(true);
		_vDialog.setTitle(sTitle);
		this._vDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				onDialogClick(941, 2);
			}
		});
		_sTempString = sMessage;
		// The order result and the two share labels are fields looked up by name inside sMessage.
		String usccinfo = Rc.GetIns().GetStringByName(_sTempString, "errorMsg");
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		// Share text is the current time plus the two labels, each on its own line.
		String datetime = formatter.format(date);
		
		datetime += "\r\n"+Rc.GetIns().GetStringByName(_sTempString, "sharelable");
		datetime += "\r\n"+Rc.GetIns().GetStringByName(_sTempString, "sharelable2");

		//上下外间隙
		final LayoutBase lb = (LayoutBase)view;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// These margins (2, 2, 2 and 1 border paddings) are shared by several rows below through
		// the same params object.
		lp.setMargins(lb.m_nBorderPadding * 2, lb.m_nBorderPadding * 2, lb.m_nBorderPadding * 2, lb.m_nBorderPadding);

		LinearLayout pAllLayout = new LinearLayout(context);
		pAllLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		pAllLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView pScrollView = new ScrollView(context);
		LinearLayout.LayoutParams lScrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the scroll view take the spare height so the confirm bar below stays on
		// screen.
		lScrollParams.weight = 1;
		pScrollView.setLayoutParams(lScrollParams);
		
		LinearLayout pLayout = new LinearLayout(context);
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		pLayout.setGravity(Gravity.CENTER);
		pLayout.setOrientation(LinearLayout.VERTICAL);
		
		
		LinearLayout pLayoutGRAYLine = new LinearLayout(context);
		// One pixel high gray divider.
		pLayoutGRAYLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		pLayoutGRAYLine.setPadding(0, lb.m_nBorderPadding, 0, lb.m_nBorderPadding * 2);
		//灰色线
		pLayoutGRAYLine.setBackgroundResource(Pub.getDrawabelID(context, "tzt_listview_divider"));
		pLayout.addView(pLayoutGRAYLine);
		
		LinearLayout pLayoutLable1= new LinearLayout(context);
		pLayoutLable1.setLayoutParams(lp);
		pLayoutLable1.setOrientation(LinearLayout.HORIZONTAL);
		pLayoutLable1.setGravity(Gravity.LEFT);
		// Fixed-width caption on the left; the value text beside it may wrap.
		TextView pText1 = lb.newTextView("委托情况", -1, lb.record.m_nMainFont, Rc.GetIns().Dip2Pix(70), 0);
		pText1.setGravity(Gravity.LEFT);
		pText1.setTextColor(Pub.UpPriceColor);
		pLayoutLable1.addView(pText1);
		
		TextView pText2 = lb.newTextView(usccinfo, -1, lb.record.m_nMainFont, -2, 0);
		pText2.setPadding(0, 0, lb.record.Dip2Pix(10), 0);
		pText2.setGravity(Gravity.LEFT);
		pText2.setSingleLine(false);
		pLayoutLable1.addView(pText2);
		pLayout.addView(pLayoutLable1);
		
		LinearLayout pLayoutLable2= new LinearLayout(context);
		pLayoutLable2.setLayoutParams(lp);
		pLayoutLable2.setOrientation(LinearLayout.HORIZONTAL);
		pLayoutLable2.setGravity(Gravity.LEFT);
		
		TextView pText3 = lb.newTextView("分享内容", -1, lb.record.m_nMainFont, Rc.GetIns().Dip2Pix(75), 0);
		pText3.setGravity(Gravity.LEFT);
		pText3.setTextColor(Pub.UpPriceColor);
		pLayoutLable2.addView(pText3);
		
		TextView pText4 = lb.newTextView(datetime, -1, lb.record.m_nMainFont, -2, 0);
		pText4.setPadding(0, 0, lb.record.Dip2Pix(10), 0);
		pText4.setGravity(Gravity.LEFT);
		pText4.setSingleLine(false);
		pLayoutLable2.addView(pText4);
		pLayout.addView(pLayoutLable2);
		
		LinearLayout pLayoutLine = new LinearLayout(context);
		pLayoutLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		pLayoutLine.setPadding(0, lb.m_nBorderPadding * 4, 0, lb.m_nBorderPadding * 2);
		pLayoutLine.setBackgroundColor(Pub.UpPriceColor);
		pLayout.addView(pLayoutLine);
		
		// Remark row starts hidden and is shown only while the remark toggle is checked.
		final LinearLayout pLayoutLable5= new LinearLayout(context);
		pLayoutLable5.setLayoutParams(lp);
		_vTempEditText = new EditText(context);
		_vTempEditText.setLayoutParams(lp);
		_vTempEditText.setHint("请输入备注内容");
		_vTempEditText.setGravity(Gravity.LEFT);
		_vTempEditText.setSingleLine(false);
		_vTempEditText.setMinLines(3);
		_vTempEditText.clearFocus();
		pLayoutLable5.setVisibility(LinearLayout.GONE);
		pLayoutLable5.addView(_vTempEditText);
		
		LinearLayout pLayoutLable4= new LinearLayout(context);
		pLayoutLable4.setLayoutParams(lp);
		pLayoutLable4.setOrientation(LinearLayout.HORIZONTAL);
		pLayoutLable4.setGravity(Gravity.CENTER);
		_vTempCheckBox = new CheckBox(context);
		_vTempCheckBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		_vTempCheckBox.setSelected(false);
		_vTempCheckBox.setText("添加备注");
		
		// When sharing is turned off in Rc, the remark controls start disabled; the share toggle
		// below starts unchecked in the same case.
		if(!Rc.GetIns().m_bCaoGenShare){
			_vTempCheckBox.setEnabled(false);
			_vTempEditText.setEnabled(false);
		}
		
		_vTempCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					pLayoutLable5.setVisibility(LinearLayout.VISIBLE);
				}else{
					pLayoutLable5.setVisibility(LinearLayout.GONE);
				}
			}});
		
		_vTempCheckBox1 = new CheckBox(context);
		_vTempCheckBox1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		_vTempCheckBox1.setChecked(Rc.GetIns().m_bCaoGenShare);
		_vTempCheckBox1.setText("分享 ");
		
		// Toggling share enables or disables the remark controls; the remark row's visibility is
		// left to the remark toggle.
		_vTempCheckBox1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					_vTempCheckBox.setEnabled(true);
					_vTempEditText.setEnabled(true);
				}else{
					_vTempCheckBox.setEnabled(false);
					_vTempEditText.setEnabled(false);
				}
			}});
		
		pLayoutLable4.addView(_vTempCheckBox);
		pLayoutLable4.addView(_vTempCheckBox1);
		pLayout.addView(pLayoutLable4);
		pLayout.addView(pLayoutLable5);
		pScrollView.addView(pLayout);
		pAllLayout.addView(pScrollView);
		
		LinearLayout pLayoutButton = new LinearLayout(context);
		pLayoutButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		pLayoutButton.setPadding(0, lb.m_nBorderPadding * 2, 0, lb.m_nBorderPadding);
		pLayoutButton.setBackgroundColor(Color.GRAY);
		pLayoutButton.setGravity(Gravity.CENTER);
		Button btnButton = new Button(context);
		btnButton.setText("确定");
		btnButton.setLayoutParams(new LinearLayout.LayoutParams(Rc.GetIns().Dip2Pix(150), LinearLayout.LayoutParams.WRAP_CONTENT));
		btnButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(arg0 != null){
						if(_vTempCheckBox1.isChecked()){
							// The remark is appended as a new line even when empty, e.g. message
							// "a=1" becomes "a=1\r\nremark=" if the remark box is unchecked.
							_sTempString += "\r\nremark="+(_vTempCheckBox.isChecked() ? _vTempEditText.getText() : "");
							((JYBuyOrSell)view).setValueFormDialog(_nCurAction, true, _sTempString);
							}
						// Dismissing here also runs the dismiss listener, which reports action 941
						// as a cancel to the host because no onDialogClick ran before it.
						_vDialog.dismiss();
					}
				}});
		pLayoutButton.addView(btnButton);
	
		pAllLayout.addView(pLayoutButton);
		_vDialog.setContentView(pAllLayout);
		// Action 934 still cannot be cancelled by the back key, though an outside touch was
		// allowed above.
		if (nAction == 934) {
			_vDialog.setCancelable(false);
		}
		return;
	}
	/**
	 * Share dialog for broker 2303, built from the tzt_sharetrade_layout resource instead of code;
	 * it has no remark, and the message is forwarded as received.
	 */
	public void TztNewChaoGenDialog(final Context context, final CanvasInterface view, final int nAction, final String sTitle, final String sMessage, final int m_nBtnType, String extra){
		this._vView = view;
		this._nCurAction = nAction;
		this._vDialog = new Dialog(context, Pub.getStyleID(context, "diatztdialogthemelog"));
		this._vDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this._vDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				onDialogClick(941, 2);
			}
		});		
		if (nAction == 934) {
			this._vDialog.setCanceledOnTouchOutside(false);
			this._vDialog.setCancelable(false);
		} else {
			this._vDialog.setCanceledOnTouchOutside(true);
			this._vDialog.setCancelable(true);
		}
		
		_sTempString = sMessage;
		// Same fields as TztChaoGenDialog: the order result and two share labels read from the
		// message by name.
		String usccinfo = Rc.GetIns().GetStringByName(_sTempString, "errorMsg");
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		String datetime = formatter.format(date);
		
		datetime += "\r\n"+Rc.GetIns().GetStringByName(_sTempString, "sharelable");
		datetime += "\r\n"+Rc.GetIns().GetStringByName(_sTempString, "sharelable2");
		
		
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		_nDlgViewWidth = dm.widthPixels * 4 / 5;
		// The inflated layout supplies the text views, the share check box, the cancel button and
		// the share button looked up below.
		LinearLayout pLayout = (LinearLayout) LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_sharetrade_layout"), null);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Through castToDip these margins are 20 pixels while m_nDensityDpi stays negative.
		lptext.bottomMargin= castToDip(20);
		lptext.leftMargin= castToDip(20);
		lptext.rightMargin= castToDip(20);
		pLayout.setLayoutParams(lptext);
		
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(Pub.getDrawabelID(context, "wane_shape"));
		
		vParentLayout.addView(pLayout);	
		
		TextView pTextView = (TextView)pLayout.findViewById(Pub.getViewID(context, "tzt_contractinfo"));
		if(pTextView != null){ 
			pTextView.setText(usccinfo);
		}
		
		TextView pTextView1 = (TextView)pLayout.findViewById(Pub.getViewID(context, "tzt_sharecontent"));
		if(pTextView1 != null){ 
			pTextView1.setText(datetime);
		}
		
		// The share button reads this check box, so the layout must contain it.
		_vTempCheckBox1 = (CheckBox)pLayout.findViewById(Pub.getViewID(context, "tzt_CanShare"));
		
		Button pButton = (Button) pLayout.findViewById(Pub.getViewID(context, "tztCancelImage"));
		pButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancel is reported as button code 2 with this dialog's own action, not as 941.
				onDialogClick(_nCurAction, 2);
			}
		});
		
		Button pButton1 = (Button) pLayout.findViewById(Pub.getViewID(context, "tzt_sharebtn"));
		if(pButton1 != null)
		{
			pButton1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(arg0 != null){
						// Forwards the message only when sharing is checked; either way the dialog
						// is closed.
						if(_vTempCheckBox1.isChecked()){
							((JYBuyOrSell)view).setValueFormDialog(_nCurAction, true, _sTempString);
							}
						
						_vDialog.dismiss();
					}
				}});
		}
		
		 _vDialog.setContentView(vParentLayout);
		if (nAction == 934) {
			_vDialog.setCancelable(false);
		}
		return;
	}

	
	
    /**
     * Wraps the stock mood editor (bAttention false) or the attention-stock card (true) in a
     * rounded frame four fifths of the screen wide.
     */
    private View onInitSetStockMoodDlgBodyView(Context context, String strTitle, String strMessage,Boolean bAttention) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		_nDlgViewWidth = dm.widthPixels * 4 / 5;
		
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(Pub.getDrawabelID(context, "wane_shape"));
		if (strTitle == null || strTitle.length() <= 0) {
			strTitle = record.m_sDialogTitle;
		}
		// Only the mood editor gets a 10 dip top spacer, a divider and a button row; the attention
		// card carries its own buttons in its layout.
		if(!bAttention){
			LinearLayout imageView = new LinearLayout(context);
			LinearLayout.LayoutParams btnView = new LinearLayout.LayoutParams(_nDlgViewWidth, record.Dip2Pix(10));
			imageView.setLayoutParams(btnView);
			imageView.setGravity(Gravity.CENTER);
			imageView.setOrientation(LinearLayout.HORIZONTAL);
			vParentLayout.addView(imageView);
		}
		if(bAttention){
			vParentLayout.addView(onInitAttentionStockBodyLayout(context,strTitle,strMessage));			
		}else{
			vParentLayout.addView(onInitSetStockMoodBodyLayout(context,strTitle,strMessage));
		}
		if(!bAttention){
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth * 9 / 10, record.Dip2Pix(1)));
			imageView.setBackgroundColor(-1447447);// 浅灰
			vParentLayout.addView(imageView);
			View btnView = onInitBtnView(context);
			// With a button row the dialog ignores outside touches; without one (unknown button
			// type) an outside touch closes it.
			if (btnView != null) {
				_vDialog.setCancelable(true);
				_vDialog.setCanceledOnTouchOutside(false);
				vParentLayout.addView(btnView);
			} else {
				_vDialog.setCancelable(true);
				_vDialog.setCanceledOnTouchOutside(true);
			}
		}
		return vParentLayout;
	}
    
    /**
     * Frame for the share-setting prompt; the bAttention argument is ignored here.
     */
    private View onInitSetChaoGenShareDlgBodyView(Context context, String strTitle, String strMessage,Boolean bAttention) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		_nDlgViewWidth = dm.widthPixels * 4 / 5;
		
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(Pub.getDrawabelID(context, "wane_shape"));
		if (strTitle == null || strTitle.length() <= 0) {
			strTitle = record.m_sDialogTitle;
		}

		vParentLayout.addView(onInitChaoGenSetShareBodyLayout(context,strTitle,strMessage));			
		
		return vParentLayout;
	}
    
   /**
    * Frame for the pushed trade notice; the bAttention argument is ignored here.
    */
   private View onInitSetChaoGenSharePushDlgBodyView(Context context, String strTitle, String strMessage,Boolean bAttention) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		_nDlgViewWidth = dm.widthPixels * 4 / 5;
		
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(Pub.getDrawabelID(context, "wane_shape"));
		if (strTitle == null || strTitle.length() <= 0) {
			strTitle = record.m_sDialogTitle;
		}

		vParentLayout.addView(onInitChaoGenSetSharePushBodyLayout(context,strTitle,strMessage));			
		
		return vParentLayout;
	}
	/**
	 * Does nothing when the constructor skipped creating the dialog.
	 */
	public void show() {
		if (_vDialog != null) {
			_vDialog.show();
		}
	}

	/**
	 * Generic dialog: title, divider, message and an optional button row, six sevenths of the
	 * screen wide (1080 pixels gives 925).
	 */
	private View onInitDlgBodyView(Context context, final int nAction,String strTitle, String strMessage) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		_nDlgViewWidth = dm.widthPixels * 6 / 7;
		
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(R.drawable.dycy_kefu_dialog_bg);

		vParentLayout.addView(onInitTitleLayout(context,(strTitle == null || strTitle.length() <= 0) ? record.m_sDialogTitle : strTitle));
		
		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(_nDlgViewWidth, record.Dip2Pix(1));
		// The negative top margin pulls the divider 5 dip up into the title area.
		imgParams.topMargin =record.Dip2Pix(-5);
		imageView.setLayoutParams(imgParams);
		imageView.setBackgroundColor(Pub.getColor(context, "tzt_tztdialog_split_color"));
		vParentLayout.addView(imageView);		
		vParentLayout.addView(onInitContentLayout(context, strMessage));
		
		View btnView = onInitBtnView(context);
		if (btnView != null) {
			// With buttons, action 934 can only be closed by a button; other actions may still use
			// the back key.
			if(nAction == 934){
				_vDialog.setCancelable(false);
				_vDialog.setCanceledOnTouchOutside(false);
			}else{
				_vDialog.setCancelable(true);
				_vDialog.setCanceledOnTouchOutside(false);
			}
			vParentLayout.addView(btnView);
		} else {
			_vDialog.setCancelable(true);
			_vDialog.setCanceledOnTouchOutside(true);
		}
		return vParentLayout;
	}
	/**
	 * Auto-login time dialog: the title holds the current minutes in colour and a seek bar changes
	 * that number live.
	 */
	private View onInitInputTimeDlgBodyView(Context context, String strTitle, String strMessage) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		_nDlgViewWidth = dm.widthPixels * 4 / 5;
		LinearLayout vParentLayout = new LinearLayout(context);
		vParentLayout.setOrientation(LinearLayout.VERTICAL);
		vParentLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		vParentLayout.setGravity(Gravity.CENTER);
		vParentLayout.setBackgroundResource(Pub.getDrawabelID(context, "wane_shape"));
		if (strTitle == null || strTitle.length() <= 0) {
			strTitle = record.m_sDialogTitle;
		}
		LinearLayout vTitleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptitle = new LinearLayout.LayoutParams(_nDlgViewWidth, record.Dip2Pix(60));
		vTitleLayout.setLayoutParams(lptitle);
		vTitleLayout.setGravity(Gravity.CENTER);
		vTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView titletv = new TextView(context);
		LinearLayout.LayoutParams titleTvLayoutParams = new LinearLayout.LayoutParams(_nDlgViewWidth - record.Dip2Pix(50), LinearLayout.LayoutParams.MATCH_PARENT);
		titleTvLayoutParams.setMargins(0, record.Dip2Pix(15), 0, record.Dip2Pix(15));
		titletv.setLayoutParams(titleTvLayoutParams);
		titletv.setText(strTitle);
		titletv.setTextColor(Color.BLACK);
		titletv.setTextSize(record.m_nMainFont + 4);
		titletv.setSingleLine();
		titletv.setGravity(Gravity.CENTER);
		vTitleLayout.addView(titletv);
		vParentLayout.addView(vTitleLayout);
		
		// Action 4020 edits the margin-trading auto-login time; 2050 and 10090 edit the normal
		// trading one.
		boolean bRzrq;
		// Shown when no stored time applies or the setting is off.
		String text = "30";
		if(_nCurAction == 4020){
			bRzrq = true; 
		}else{
			bRzrq = false;
		}
		if (bRzrq) {
			if (record.m_bDoRzrqAutoLoginTime && !Pub.IsStringEmpty(record.m_RzrqAutoLoginTime)) {
				text = record.m_RzrqAutoLoginTime;
			}
		} else {
			if (record.m_bDoTradeAutoLoginTime && !Pub.IsStringEmpty(record.m_TradeAutoLoginTime)) {
				text = record.m_TradeAutoLoginTime;
			}
		}
		// Colours the first occurrence of the time value inside the title text.
		SpannableString ss = new SpannableString(strTitle);
		ss.setSpan(new ForegroundColorSpan(Pub.DownPriceColor), strTitle.indexOf(text), strTitle.indexOf(text) + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		titletv.setText(ss);
		// The value is swapped for "xx" so the seek bar listener can rebuild the title from this
		// template with each new value.
		strTitle = strTitle.replace(text, "xx");
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth * 9 / 10,  record.Dip2Pix(1)));
		imageView.setBackgroundColor(Pub.getColor(context, "tzt_tztdialog_split_color"));
		vParentLayout.addView(imageView);
		vParentLayout.addView(onInitInputTimeBodyLayout(context,titletv,strTitle,strMessage,text));
		
		View btnView = onInitBtnView(context);
		if (btnView != null) {
			_vDialog.setCancelable(true);
			_vDialog.setCanceledOnTouchOutside(false);
			vParentLayout.addView(btnView);
		} else {
			_vDialog.setCancelable(true);
			_vDialog.setCanceledOnTouchOutside(true);
		}
		return vParentLayout;
	}

	/**
	 * Title row 60 dip high; the text is one centred line, 50 dip narrower than the dialog to
	 * leave space for the close icon.
	 */
	private View onInitTitleLayout(Context context, String strTitle) {
		LinearLayout vTitleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptitle = new LinearLayout.LayoutParams(_nDlgViewWidth, record.Dip2Pix(60));
		//根据定义的title的LayoutParams对vTitleLayout进行设置。 
		vTitleLayout.setLayoutParams(lptitle);
		vTitleLayout.setGravity(Gravity.CENTER);
		vTitleLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView titletv = new TextView(context);
		LinearLayout.LayoutParams titleTvLayoutParams = new LinearLayout.LayoutParams(_nDlgViewWidth - record.Dip2Pix(50), LinearLayout.LayoutParams.MATCH_PARENT);
		titleTvLayoutParams.setMargins(0, record.Dip2Pix(15), 0, record.Dip2Pix(15));
		titletv.setLayoutParams(titleTvLayoutParams);
		titletv.setText(strTitle);
		titletv.setTextColor(Color.parseColor("#333333"));
		titletv.setTextSize(record.m_nMainFont + 4);
		titletv.setSingleLine();
		titletv.setGravity(Gravity.CENTER);
		vTitleLayout.addView(titletv);
		// Button types 4 and 5 add a close icon that only dismisses, which reports through the
		// dismiss listener as action 941.
		switch (m_nBtnType) {
		case 4:
		case 5: {
			TextView textView = new TextView(context);
			LinearLayout.LayoutParams closeViewLayoutParams = new LinearLayout.LayoutParams(record.Dip2Pix(40), record.Dip2Pix(40));
			closeViewLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER;
			closeViewLayoutParams.rightMargin = record.Dip2Pix(10);
			textView.setBackgroundResource(Pub.getDrawabelID(context, "tztwidgetdialogclose"));
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (_vDialog != null)
						_vDialog.dismiss();
				}
			});
			vTitleLayout.addView(textView);
			break;
		}
		default: {
		}
		}
		return vTitleLayout;
	}

	/**
	 * Message area: centred or top-left text, scrolled when long, with an optional coloured span.
	 */
	private View onInitContentLayout(Context context, String strMessage) {
		String Content = "";
		ScrollView m_ScrollView = null;
		// A null or empty message is shown as empty text.
		if (strMessage == null || strMessage.length() <= 0) {
			strMessage = Content;
		}
		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		lptext.bottomMargin= castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		
		// Messages over 250 characters go into a square scroll view as high as the dialog is wide.
		if (strMessage.length() > 250) {
			m_ScrollView = new ScrollView(context);
			m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, _nDlgViewWidth));
		}
		TextView texttv = new TextView(context);
		texttv.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		
		int nWidth = Graphics.stringWidth(strMessage, record.m_nMainFont);
		// Top-left alignment is used when a line break follows the first character or the text is
		// wider than the dialog; otherwise the text is centred.
		if (strMessage.indexOf("\n") > 0 || nWidth > _nDlgViewWidth) {
			texttv.setGravity(Gravity.LEFT | Gravity.TOP);
		} else {
			texttv.setGravity(Gravity.CENTER);
		}
		// text between "($" and "$)" is highlighted
		int nStart = strMessage.indexOf("\r\n($")+2;
		int nEnd = strMessage.indexOf("$)\r\n")-2;
		// A missing "\r\n($" gives nStart 1 and fails this test, so the text is shown as is.
		if(nStart >= 2 && nEnd >= 0){
			strMessage = strMessage.replace("($","");
			strMessage = strMessage.replace("$)","");
			SpannableString ss = new SpannableString(strMessage);
			ss.setSpan(new ForegroundColorSpan(Pub.UpPriceColor), nStart, nEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			texttv.setText(ss);
			}else{
			texttv.setText(strMessage);
		}
		
		texttv.setTextColor(Pub.getColor(context, "tzt_tztdialog_color"));
		texttv.setTextSize(record.m_nMainFont);
		texttv.setPadding(_nDlgViewWidth / 10, _nDlgViewWidth / 20, _nDlgViewWidth / 10, _nDlgViewWidth / 20);
		texttv.setLineSpacing(record.Dip2Pix(2), 1);
		if (m_ScrollView != null) {
			m_ScrollView.addView(texttv);
			vContentLayout.addView(m_ScrollView);
		} else {
			vContentLayout.addView(texttv);
		}
		return vContentLayout;
	}
	
	/**
	 * defProcess is the time first shown; the seek bar starts 10 below it. tzt_tradeautologintime_layout must contain
	 * the label and seek bar views.
	 */
	private View onInitInputTimeBodyLayout(Context context, final TextView titletv,final String strTitle, String strMessage,String defProcess) {
		ScrollView m_ScrollView = null;
		if (strMessage == null || strMessage.length() <= 0) {
			strMessage = "";
		}
		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		lptext.bottomMargin= castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		if (strMessage.length() > 250) {
			m_ScrollView = new ScrollView(context);
			m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, _nDlgViewWidth));
		}
		// The inflated layout must contain the label and seek bar views looked up below.
		LinearLayout pSeekBarLayout = (LinearLayout) LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_tradeautologintime_layout"), null);
		pSeekBarLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		
		TextView texttv = (TextView)pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_tradeautologintime_lable"));
		
		// Same alignment rule as in onInitContentLayout.
		int nWidth = Graphics.stringWidth(strMessage, record.m_nMainFont);
		if (strMessage.indexOf("\n") > 0 || nWidth > _nDlgViewWidth) {
			texttv.setGravity(Gravity.LEFT | Gravity.TOP);
		} else {
			texttv.setGravity(Gravity.CENTER);
		}		
		texttv.setText(strMessage);
		texttv.setTextColor(Pub.getColor(context, "tzt_tztdialog_color"));
		texttv.setTextSize(record.m_nMainFont);
		texttv.setPadding(_nDlgViewWidth / 10, _nDlgViewWidth / 20, _nDlgViewWidth / 10, _nDlgViewWidth / 20);
		texttv.setLineSpacing(record.Dip2Pix(2), 1);
		 
		SeekBar pSeekBar = (SeekBar)pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_tradeautologintime_seekbar"));
		// The bar shows the time minus 10, e.g. default "30" sets progress 20.
		pSeekBar.setProgress(Pub.parseInt(defProcess) - 10);
		pSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }
                @Override
                public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
                	// Adds 10 back, so progress 0 stands for 10.
                	String text = String.valueOf(progress+10);
                	boolean bRzrq;
                	if(_nCurAction == 4020){
                		bRzrq = true; 
                	}else{
                		bRzrq = false;
                	}
                	// The chosen time is stored only while the matching auto-login setting is on;
                	// the title is updated either way.
                	if (bRzrq) {
            			if (record.m_bDoRzrqAutoLoginTime) {
            				record.m_RzrqAutoLoginTime = text;
            			}
            			
            		} else {
            			if (record.m_bDoTradeAutoLoginTime) {
            				record.m_TradeAutoLoginTime = text;
            			}
            		}
                	// strTitle holds "xx" in place of the value, so every change rebuilds the
                	// title from the same template.
                	String tmptitle = strTitle.replace("xx", text);
            		SpannableString ss = new SpannableString(tmptitle);
            		ss.setSpan(new ForegroundColorSpan(Pub.DownPriceColor), tmptitle.indexOf(text), tmptitle.indexOf(text) + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            		titletv.setText(ss);
                }
        });
		if (m_ScrollView != null) {
			m_ScrollView.addView(pSeekBarLayout);
			vContentLayout.addView(m_ScrollView);
		} else {
			vContentLayout.addView(pSeekBarLayout);
		}
		return vContentLayout;
	}
	
	 //自选股心情
	private View onInitSetStockMoodBodyLayout(Context context, String strTitle, String strMessage){
		if (strMessage == null || strMessage.length() <= 0) {
			strMessage = "";
		}
		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				
		lptext.bottomMargin= castToDip(2);
		lptext.leftMargin= castToDip(2);
		lptext.rightMargin= castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);	 
		LinearLayout pSeekBarLayout = (LinearLayout) LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_setstockmood_layout"), null);
		pSeekBarLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		String pStockInfo[] = strMessage.trim().split("\\|");
		// With fewer than four fields the layout is shown without any values and the attention
		// views stay unset.
		if (pStockInfo != null && pStockInfo.length >= 4) {
			m_pAttentionStockCodeView = (TextView) pSeekBarLayout.findViewById(Pub.getViewID(context, "tztstockname"));
			if (m_pAttentionStockCodeView != null) {
				m_pAttentionStockCodeView.setText(pStockInfo[1]);
				m_pAttentionStockCodeView.setTag(pStockInfo[0]);
			}		 
			m_pAttentionStockPriceView = (EditText) pSeekBarLayout.findViewById(Pub.getViewID(context, "tztstocknewprice"));
			if (m_pAttentionStockPriceView != null) {
				m_pAttentionStockPriceView.setText(pStockInfo[3]);
				m_pAttentionStockPriceView.setTag(pStockInfo[2]);
			}	
			final Calendar curdate = Calendar.getInstance();
			// An unreadable date is ignored, leaving the current date in place.
			if(pStockInfo.length >= 5 && !Pub.IsStringEmpty(pStockInfo[4])){
				try {
					SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
					Date date = day.parse(pStockInfo[4]);
					curdate.setTime(date);	
				} catch (Exception e) {
				}
			}
			m_pAttentionDateView = (TextView) pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_Date"));
			m_pAttentionDateView.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View arg0) {
					// The picker opens on the date stored in curdate, and its result goes through
					// mDateSetListenerStart.
					new DatePickerDialog(Rc.m_pActivity, mDateSetListenerStart, curdate.get(Calendar.YEAR),curdate.get(Calendar.MONTH), curdate.get(Calendar.DAY_OF_MONTH)).show();
				}
			});
			m_pAttentionDateView.setBackgroundResource(Pub.getDrawabelID(context, "tzt_spinnerup_1"));
			// Same yyyyMMdd packing as the picker listener, with the zero-based Calendar month
			// plus 1.
			long day = curdate.get(Calendar.YEAR) * 10000+ (curdate.get(Calendar.MONTH) + 1) * 100+ curdate.get(Calendar.DAY_OF_MONTH);
			m_pAttentionDateView.setText(String.valueOf(day));
		}
		vContentLayout.addView(pSeekBarLayout);
		return vContentLayout;
	}
	/**
	 * Attention-stock card; message fields are [2] the message text and [3] a drawable name for
	 * the image.
	 */
	private View onInitAttentionStockBodyLayout(Context context, String strTitle, String strMessage){
		if (strMessage == null || strMessage.length() <= 0) {
			strMessage = "";
		}
		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				
		lptext.bottomMargin= castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);	 
		LinearLayout pSeekBarLayout = (LinearLayout) LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_attentionstock_layout"), null);
		pSeekBarLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		String pStockInfo[] = strMessage.trim().split("\\|");
		if (pStockInfo != null && pStockInfo.length >= 4) {
			ImageView pImageView = (ImageView)pSeekBarLayout.findViewById(Pub.getViewID(context, "tztStockImage"));
			if(pImageView != null){
				pImageView.setBackgroundResource(Pub.getDrawabelID(context, pStockInfo[3]));
			}
			// A message with two or more lines puts the first into the greeting view and the
			// second into the body; a single line hides the greeting.
			String pMsgValue[] = pStockInfo[2].split("\r\n");
			if(pMsgValue != null && pMsgValue.length >= 2){
				 TextView pButton = (TextView) pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_congratulate"));
				 if(pButton != null){
					 pButton.setVisibility(LinearLayout.VISIBLE);
					 pButton.setText(pMsgValue[0]);
				 }
				 TextView pButton1 = (TextView) pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_msg"));
				 if(pButton1 != null){
					 pButton1.setText(pMsgValue[1]);
				 } 
			}else{
				 TextView pButton = (TextView) pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_congratulate"));
				 if(pButton != null){
					 pButton.setVisibility(LinearLayout.GONE);
				 }
				 TextView pButton1 = (TextView) pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_msg"));
				 if(pButton1 != null){
					 pButton1.setText(pStockInfo[2]);
				 }
			}
			
			// Button codes sent to onDialogClick: 3 for this button, 5 for editing the attention,
			// 4 for cancelling it and 2 for the close icon.
			Button pButton1 = (Button) pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_rangecount"));
			pButton1.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					onDialogClick(_nCurAction, 3);
				}
				
			});
			Button pButton11 = (Button) pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_editattentionstock"));
			pButton11.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					onDialogClick(_nCurAction, 5);
				}
				});
			Button pButton12 = (Button) pSeekBarLayout.findViewById(Pub.getViewID(context, "tzt_cancelattention"));
			pButton12.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					onDialogClick(_nCurAction, 4);
				}
				});
			
			Button pButton13 = (Button) pSeekBarLayout.findViewById(Pub.getViewID(context, "tztCancelImage"));
			pButton13.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					onDialogClick(_nCurAction, 2);
				}
			});
		}
		vContentLayout.addView(pSeekBarLayout);
		return vContentLayout;
	}
	/**
	 * Share-setting prompt: cancel and the close icon report code 2, the set button reports code
	 * 0, which onDialogClick routes for action 956.
	 */
	private View onInitChaoGenSetShareBodyLayout(Context context, String strTitle, String strMessage) {
		String Content = "";
		if (strMessage == null || strMessage.length() <= 0) {
			strMessage = Content;
		}
		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		lptext.bottomMargin= castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
		LinearLayout pLayout = (LinearLayout) LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_setshare_layout"), null);
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		
		TextView pTextView = (TextView)pLayout.findViewById(Pub.getViewID(context, "tzt_contractinfo"));
		if(pTextView != null){ 
			pTextView.setText(strMessage);
		}	
		
		Button pButton = (Button) pLayout.findViewById(Pub.getViewID(context, "tzt_cancelbtn"));
		pButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onDialogClick(_nCurAction, 2);
			}
		});
		
		
		Button pButton1 = (Button) pLayout.findViewById(Pub.getViewID(context, "tztCancelImage"));
		pButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onDialogClick(_nCurAction, 2);
			}
		});
		
		
		Button pButton2 = (Button) pLayout.findViewById(Pub.getViewID(context, "tzt_setbtn"));
		pButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onDialogClick(_nCurAction, 0);
			}
		});
		vContentLayout.addView(pLayout);
		return vContentLayout;
	}
	
	/**
	 * Pushed trade notice with a trade button and a detail button; strTitle goes into the greeting
	 * view.
	 */
	private View onInitChaoGenSetSharePushBodyLayout(Context context, String strTitle, String strMessage) {
		String Content = "";
		if (strMessage == null || strMessage.length() <= 0) {
			strMessage = Content;
		}
		LinearLayout vContentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lptext = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		lptext.bottomMargin= castToDip(2);
		vContentLayout.setLayoutParams(lptext);
		vContentLayout.setMinimumHeight(record.Dip2Pix(50));
		vContentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
		LinearLayout pLayout = (LinearLayout) LayoutInflater.from(context).inflate(Pub.getLayoutID(context, "tzt_tradesharepush_layout"), null);
		pLayout.setLayoutParams(new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		
		TextView pTextView = (TextView)pLayout.findViewById(Pub.getViewID(context, "tzt_congratulate"));
		if(pTextView != null){ 
			pTextView.setText(strTitle);
		}	
		// message format: socid+type+text|line|line...+stockcode
		String pushListValue[] = strMessage.split("\\+");
		String scoid = "";
		String type = "";
		String stockcode = "";
		// With fewer than four parts the id, type and stock code stay empty and the text views
		// keep their layout defaults.
		if(pushListValue != null && pushListValue.length >= 4){
			String pButton[] = pushListValue[2].split("\\|");
			if(pButton != null && pButton.length >= 2){
				TextView pTextView1 = (TextView)pLayout.findViewById(Pub.getViewID(context, "tzt_msg"));
				if(pTextView1 != null){ 
					pTextView1.setText(pButton[0]);
				}	
				String tmpUrl = "";
				// Joins the remaining parts with line breaks, e.g. "msg|a|b" puts "msg" in tzt_msg
				// and "a\r\nb" in tzt_contractinfo.
				for(int i = 1;i<pButton.length;i++){
					if(i == pButton.length-1){
						tmpUrl += pButton[i];
					}else{
						tmpUrl += pButton[i]+"\r\n";
					}
				}
				TextView pTextView2 = (TextView)pLayout.findViewById(Pub.getViewID(context, "tzt_contractinfo"));
				if(pTextView2 != null){ 
					pTextView2.setText(tmpUrl);
				}	
			}
			scoid = pushListValue[0];
			type = pushListValue[1];
			stockcode = pushListValue[3]; 
		}
		
		
		Button cancelImageButton = (Button) pLayout.findViewById(Pub.getViewID(context, "tztCancelImage"));
		cancelImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onDialogClick(_nCurAction, 2);
			}
		});
		
		Button tradeButton = (Button) pLayout.findViewById(Pub.getViewID(context, "tzt_tradebtn"));
		// The stock code travels in the button tag and is read back when it is pressed.
		tradeButton.setTag(stockcode);
		tradeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try {
					// Setting the flag before dismissing makes the dismiss listener's
					// onDialogClick call a no-op, so the host does not also receive a cancel.
					if (!_bIsDismissed) {
						_bIsDismissed = true;
						if (_vDialog != null) {
							_vDialog.dismiss();
						}

						final String stock = v.getTag().toString();

						// A ViewGroupBase host is called directly; LayoutBase and FormBase hosts
						// are resolved to their view group through record.getViewGroup.
						if (_vView != null && _vView instanceof ViewGroupBase) {
							((ViewGroupBase) _vView).OnFromPushGoToTrade(stock);
						} else if (_vView != null && _vView instanceof LayoutBase) {
							ViewGroupBase viewGroupBase = ((LayoutBase)_vView).record.getViewGroup(((LayoutBase)_vView).m_pView);

							if (viewGroupBase != null) {
								viewGroupBase.OnFromPushGoToTrade(stock);
							}
						} else if (_vView != null && _vView instanceof FormBase) {
							ViewGroupBase viewGroupBase = ((FormBase)_vView).record.getViewGroup(((FormBase)_vView).m_pView);

							if (viewGroupBase != null) {
								viewGroupBase.OnFromPushGoToTrade(stock);
							}
						}
					}
				} catch (Exception e) {

				}
			}
		});

		Button detailButton = (Button) pLayout.findViewById(Pub.getViewID(context, "tzt_detailbtn"));
		String tmpUrl = Rc.getMapValue().get("tzttouzikuaiditextpushurl", 1);
		// Adds "&" when the base URL already has a query and "?" otherwise, e.g. "x?a=1" becomes
		// "x?a=1&socid=...".
		tmpUrl +=(tmpUrl.indexOf("?") >= 0 ? "&" : "?");
		String detailUrl = tmpUrl;
		detailUrl += "socid="+scoid+"&type="+type;
		detailButton.setTag(detailUrl);
		detailButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Same one-shot guard and host routing as the trade button, but opening the detail
				// page with the URL kept in the tag.
				try {
					if (!_bIsDismissed) {
						_bIsDismissed = true;
						if (_vDialog != null) {
							_vDialog.dismiss();
						}

						final String url = v.getTag().toString();

						if (_vView != null && _vView instanceof ViewGroupBase) {
							((ViewGroupBase) _vView).OnFromPushGoToPushDeatail(url);
						} else if (_vView != null && _vView instanceof LayoutBase) {
							ViewGroupBase viewGroupBase = ((LayoutBase)_vView).record.getViewGroup(((LayoutBase)_vView).m_pView);

							if (viewGroupBase != null) {
								viewGroupBase.OnFromPushGoToPushDeatail(url);
							}
						} else if (_vView != null && _vView instanceof FormBase) {
							ViewGroupBase viewGroupBase = ((FormBase)_vView).record.getViewGroup(((FormBase)_vView).m_pView);

							if (viewGroupBase != null) {
								viewGroupBase.OnFromPushGoToPushDeatail(url);
							}
						}
					}
				} catch (Exception e) {

				}


			}
		});

		vContentLayout.addView(pLayout);
		return vContentLayout;
	}
	
	
	
	/**
	 * Button row for the generic, mood and time dialogs; returns null for button types other than
	 * 0 to 5, which callers treat as no buttons.
	 */
	private View onInitBtnView(final Context context) {
		LinearLayout vBtnLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lpbtn = new LinearLayout.LayoutParams(_nDlgViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpbtn.topMargin = record.Dip2Pix(-10);
		vBtnLayout.setLayoutParams(lpbtn);
		vBtnLayout.setGravity(Gravity.CENTER);
		vBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		vBtnLayout.setPadding(0,0,0,castToDip(36));
		int nBtnCount = 2;
		String strLeftText = "";
		String strRightText = "";
		// Texts from this parameter are keyed "1" for the left button and "0" for the right, and
		// take precedence over the defaults below.
		String strBtn = Pub.GetParam("PARAM_DialogBUTTONS", true);
		if (!Pub.IsStringEmpty(strBtn)) {
			strLeftText = Rc.GetIns().GetStringByName(strBtn, "1");
			strRightText = Rc.GetIns().GetStringByName(strBtn, "0");
		}
		// Type 0 has both buttons, 1 only the left, 2 and 3 only the right, 4 agree/disagree and 5
		// log out/switch account.
		switch (m_nBtnType) {
		case 0:
			if (Pub.IsStringEmpty(strLeftText))
				strLeftText = "确定";
			if (Pub.IsStringEmpty(strRightText))
				strRightText = "取消";
			break;
		case 1:
			if (Pub.IsStringEmpty(strLeftText))
				strLeftText = "确定";
			break;
		case 2:
		case 3:
			if (Pub.IsStringEmpty(strRightText))
				strRightText = "确定";
			break;
		case 4:
			if (Pub.IsStringEmpty(strLeftText))
				strLeftText = "同意";
			if (Pub.IsStringEmpty(strRightText))
				strRightText = "不同意";
			break;
		case 5:
			if (Pub.IsStringEmpty(strLeftText))
				strLeftText = "退出帐号";
			if (Pub.IsStringEmpty(strRightText))
				strRightText = "切换帐号";
			break;
		default:
			return null;
		}

		int nPadding = castToDip(20);

		// Width is always computed for two buttons, e.g. dialog 925 pixels, Dip2Pix(56) returning
		// 168 and padding 20 give 462 - 84 - 20 = 358.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(_nDlgViewWidth / nBtnCount - (record.Dip2Pix(56))/2 - nPadding, record.Dip2Pix(42));
		
		lp.bottomMargin = nPadding; 
		lp.topMargin  = nPadding;
		lp.leftMargin  = nPadding;
        lp.rightMargin = nPadding; 
		
		tztButton button0 = null;
		tztButton button1 = null;

		if (strLeftText != null && strLeftText.length() > 0) {
			button0 = newButton(context, lp, Pub.getDrawabelID(context, "tzt_customdialog_confirm_btnbg"), null, null, strLeftText);
			
			button0.setTextColor(Pub.getColor(context, "tzt_buttonbar_dialog_confirm_color"));
			button0.setBackgroundResource(R.drawable.dycy_kefu_dialog_ok);
			button0.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0){
					if (arg0 != null){
						// The left button is the confirm action, button code 0.
						onDialogClick(_nCurAction, 0);
					}
				}
			});

		}

		if (strRightText != null && strRightText.length() > 0) {
			final boolean bLeftEmpty = (strLeftText != null && strLeftText.length() > 0) ? false : true;
			// When the right button is the only one it takes the confirm background and text
			// colour.
			int bgid = bLeftEmpty ? Pub.getDrawabelID(context, "tzt_customdialog_confirm_btnbg") : Pub.getDrawabelID(context, "tzt_customdialog_cancel_btnbg");
			button1 = newButton(context, lp, bgid, null, null, strRightText);
			
			button1.setTextColor(Pub.getColor(context, bLeftEmpty ? "tzt_buttonbar_dialog_confirm_color" : "tzt_buttonbar_dialog_normal_color"));
			button1.setBackgroundResource(R.drawable.dycy_kefu_dialog_cancle);
			
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (arg0 != null) {
						// The right button is the cancel action, button code 2.
						onDialogClick(_nCurAction, 2);
					}
				}
			});
		}

		// When this setting is true the right button is placed first.
		if (Rc.cfg.ChgDialogBtnPos()) {
			if (button1 != null)
				vBtnLayout.addView(button1);
			if (button0 != null)
				vBtnLayout.addView(button0);
		} else {
			if (button0 != null)
				vBtnLayout.addView(button0);
			if (button1 != null)
				vBtnLayout.addView(button1);
		}
		return vBtnLayout;
	}

	/**
	 * Creates a button with the given size, font and text; the background is set only for a
	 * positive drawable ID.
	 */
	public tztButton newButton(Context context ,LinearLayout.LayoutParams lp,int nDrawableID,final DialogInterface.OnClickListener YesListener,final DialogInterface.OnClickListener pNoListener,String text){
		tztButton btn = new tztButton(context);
		btn.setLayoutParams(lp);			
		if(nDrawableID > 0){
			btn.setBackgroundResource(nDrawableID);
		}
		btn.setText(text);
		btn.setTextSize(record.m_nMainFont);
		return btn;				
	}
	private int castToDip(int nValue) {
		// Multiplies by density over 160, e.g. 20 at 320 dpi gives 40; with a negative
		// m_nDensityDpi the value passes through unchanged.
		return (m_nDensityDpi >= 0) ? (m_nDensityDpi * nValue / 160) : nValue;
	}

	public Dialog getDialog() {
		return _vDialog;
	}

	/**
	 * Central result handler: the first call closes the dialog and sends the result to the host;
	 * every later call returns at once.
	 */
	protected void onDialogClick(int nCurAction, int DlgAction) {
		if (_bIsDismissed)
			return;
		// Set before dismiss, so the dismiss listener's own call to this method ends at the guard.
		_bIsDismissed = true;
			if (_vDialog != null)
				_vDialog.dismiss();
			// Code 0 is confirm and is handled per action; codes 3 to 5 are attention commands;
			// any other code is a cancel.
			if(DlgAction == 0){
				switch (nCurAction) {
				case 931:
					((InfoCenterSetting) _vView).setValueFormDialog(nCurAction,  _nStartHour,  _nStartMinute,  _nEndHour,  _nEndMinute);
					break;
				case 939:
					// Passes result code 23 to the view group of a LayoutBase host.
					Rc.GetIns().getViewGroup(((LayoutBase)_vView).getM_pView()).DealDialogAction(nCurAction,23,"");
					break;
				case 942:
					if (_vTempEditText != null) {
						String msg = _vTempEditText.getText().toString();
						((InfoCenterSetting) _vView).setValueFormDialog(nCurAction, msg);
					}
					break;
				case 943:
					if (_vTempCheckBox1.isChecked()) {
						// Here the remark is appended with no line break, unlike the
						// TztChaoGenDialog confirm button.
						_sTempString += "remark=" + _vTempEditText.getText();
						((JYBuyOrSell) _vView).setValueFormDialog(nCurAction, true, _sTempString);
					}
					break;
				case 954:
					// Rebuilds the edited stock as "codeTag|name|priceTag|price|date" for the
					// GjscHqTopCanvas host.
					String msg = "";
					if (m_pAttentionStockCodeView != null) {
						msg += m_pAttentionStockCodeView.getTag() + "|";
						msg += m_pAttentionStockCodeView.getText().toString().trim() + "|";
					} else {
						// Without the name view the first part becomes "|||" in place of the code
						// and name.
						msg += "|||";
					}

					if (m_pAttentionStockPriceView != null) {
						msg += m_pAttentionStockPriceView.getTag() + "|";
						msg += m_pAttentionStockPriceView.getText().toString().trim() + "|";
					} else {
						msg += "|";
					}

					if (m_pAttentionDateView != null) {
						msg += m_pAttentionDateView.getText();
					}

					if (_vView != null && _vView instanceof GjscHqTopCanvas) {
						((GjscHqTopCanvas) _vView).OnDealAttentionStock(msg);
					}
					break;
				case 956:
					// Confirm of the share-setting prompt opens the share settings on a
					// GjscJYBuyOrSell host.
					if (_vView != null && _vView instanceof GjscJYBuyOrSell) {
						((GjscJYBuyOrSell) _vView).OnGoToSetChaoGenShare();
					}
					break;
					default:
				         // _vView is declared as CanvasInterface, so any non-null host takes this
				         // branch with result code 23; a null host gets nothing.
				         if(_vView instanceof CanvasInterface){
						  _vView.DealDialogAction(nCurAction,23,"");
				         }else if(_vView instanceof ViewGroupBase){
						  ((ViewGroupBase)_vView).DealDialogAction(nCurAction, 23, "");
				    	 }
				         break;
				  }
					
			}else if(DlgAction == 3){
				// Codes 3 to 5 only reach a GjscHqTopCanvas host; other hosts ignore them.
				if (_vView != null && _vView instanceof GjscHqTopCanvas) {
					((GjscHqTopCanvas) _vView).OnAttentionRangeCount();
				}
			}else if(DlgAction == 4){
				if (_vView != null && _vView instanceof GjscHqTopCanvas) {
					((GjscHqTopCanvas) _vView).OnCancelAttentionStock();
				}
			}else if(DlgAction == 5){
				if (_vView != null && _vView instanceof GjscHqTopCanvas) {
					((GjscHqTopCanvas) _vView).OnSetAttentionStock();
				}
			}
			else {
				// Cancels, including the 941 dismissal, reach the host as result code 4 with the
				// action code given.
				if (_vView instanceof FormBase) {
					((FormBase) _vView).DealDialogAction(nCurAction, 4, "");
				} else if (_vView instanceof LayoutBase) {
					((LayoutBase) _vView).DealDialogAction(nCurAction, 4, "");
				} else if (_vView instanceof ViewGroupBase) {
					((ViewGroupBase) _vView).DealDialogAction(nCurAction, 4, "");
				} 
			}
	}

	
}
