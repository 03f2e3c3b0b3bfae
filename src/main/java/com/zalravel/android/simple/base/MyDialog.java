/*
 * Builds and shows Android dialogs of several shapes: message boxes with preset button sets, item
 * lists, a single-choice list, input and time-range forms, a stock alert, a share form with
 * remark, and a paged multi-message viewer. Each constructor stores the owning view and an action
 * code in fields, optionally lets the configured UI interface's newWidgetDialog take over, and
 * otherwise builds and shows the dialog itself. Button presses go through mYesClick, mNoClick or
 * mCancelClick into onDialogClick, which uses m_nAction to choose the callback on the owner. The
 * m_bDismissed flag lets only the first press act. The paged viewer reads three parallel vectors
 * through a one-based m_nIndex and keeps itself open between pages by setting the dialog's
 * mShowing field through reflection.
 */
package com.zalravel.android.simple.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.layout.hqlayout.InfoCenterSetting;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.tool.TztLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * 
 * 弹出对话框
 */
@SuppressLint("NewApi")
public class MyDialog {
	/**
	 * Custom Dialog used by the two form constructors; the confirm button of each form dismisses
	 * it.
	 */
	Dialog Dialog;
	/**
	 * Owner that receives results; depending on the action it is also cast to LayoutBase,
	 * InfoCenterSetting or JYBuyOrSell, so the owner must really be of that type.
	 */
	CanvasInterface  view ;
	/**
	 * Message text for the form dialogs; on confirm a remark suffix is appended to it in place
	 * before it is passed to the owner.
	 */
	String m_Str;
	/**
	 * Action code that decides which branch of onDialogClick runs and is passed back to the owner
	 * unchanged.
	 */
	int m_nAction;
	/**
	 * Last AlertDialog created by a constructor or by showDialog; showValue writes into it, so it
	 * must be assigned before showValue runs.
	 */
	AlertDialog alertDialog;
	/**
	 * Input box that onDialogClick reads on confirm for actions 929 and 942, and for 943 when the
	 * share checkbox is checked.
	 */
	EditText pEditText;
	EditText pEditText2;
    private TextView m_pTextView;          // 文本视图
	/**
	 * Share and remark checkboxes; only the share-form constructor creates them, so they stay null
	 * on every other dialog.
	 */
	CheckBox pCheckBox1;
	CheckBox pCheckBox2;
	/**
	 * Start and end time labels of the action-931 dialog, rewritten whenever a time picker is
	 * confirmed.
	 */
	TextView pTextView;
	TextView pTextView2;
	TextView pTextView3;
	TextView pTextView4;
	/**
	 * Time range of the action-931 dialog, first parsed from the default value and then updated by
	 * the pickers; onDialogClick sends all four values to InfoCenterSetting on confirm.
	 */
	int starthour=0;
	int startmin=0;
	int endhour=0;
	int endmin=0;
	/**
	 * Set by the first call to onDialogClick, after which every later call returns at once, so one
	 * instance reports at most one button action.
	 */
	boolean m_bDismissed = false;
	public String  m_sErrorTitle;  //错误提示框
	public String  m_sErrorContent;  // 错误提示框中的内容
	public String  m_sErrorStockCode; // 点击错误提示框跳转时所带过去的股票代码
	public int     m_sErrorType;   // 提示框的类别
    public int m_nBtnType;                // 按钮的类别
	/**
	 * Values of the DlgAction argument of onDialogClick: ActionDlg_Yes has its own branch,
	 * ActionDlg_No is singled out only for action 944, and every other value takes the cancel
	 * path.
	 */
	public static final int ActionDlg_Yes = 0;
	public static final int ActionDlg_No = 1;
	public static final int ActionDlg_Cancle = 2;
	public static final int ActionDlg_RangeCount = 3;
	public static final int ActionDlg_CancleAttention = 4;
	public static final int ActionDlg_SetAttention = 5;

	private Vector<String> m_vMessage = new Vector<String>();     // 消息集合
	private Vector<String> m_vTitle = new Vector<String>();      // 标题集合
	private Vector<String> m_vStockCode = new Vector<String>();  // 股票代码
	/**
	 * One-based position of the entry shown in the paged viewer, kept in the range 1 to size by
	 * the wrap-around in before and next; removeAll sets it to -1.
	 */
	private int m_nIndex;

	// 弹框类型
	public static final int Dialog_Type_YesNo              = 0x00;      // 确定｜取消;
	public static final int Dialog_Type_Yes                = 0x01;      // 确定;
	public static final int Dialog_Type_No                 = 0x02;      // 返回;
	public static final int Dialog_Type_Cancle             = 0x03;      // 关闭;
	public static final int Dialog_Type_AgreeOrDisAgree    = 0x04;      // 同意｜不同意;
	public static final int Dialog_Type_CancelOrSwitchAccount= 0x05;    // 注销账户|切换账户|取消
	/**
	 * These two types have no case in the lType switch of the title-and-message constructor, so a
	 * dialog of either type (or of -1) is shown with no buttons.
	 */
	public static final int Dialog_Type_RzrqJyLogin          = 0x06;
	public static final int Dialog_Type_AttentionStock  = 0x07;
	/**
	 * Creates an instance without showing anything; the message vector starts empty, so showDialog
	 * on such an instance also shows nothing.
	 */
	public MyDialog()
	{
		
	}
	
	
	/**
	 * 函数说明： new 一个 对话框 设置显示 选择
	 * 
	 * @param context 上下文
	 * @param ca CanvasInterface 
	 * @param nType 
	 * @param nAction
	 * @param message
	 * @param nBtnType
	 */
	public  MyDialog(Context context, CanvasInterface ca, int nType, int nAction, String message, int nBtnType)
	{
		try
		{
			// An empty message means nothing is built or shown, and the fields keep their
			// defaults.
			if(Pub.IsStringEmpty(message))
			{
				return;
			}
			
			view = ca;
			m_nAction = nAction;
			// If a UI interface is configured and newWidgetDialog returns true, that interface has
			// handled the dialog and the built-in one is skipped; false falls through to the code
			// below.
			if(Rc.cfg.getTztUIIntentInterface()!=null){
				boolean bol = Rc.cfg.getTztUIIntentInterface().newWidgetDialog(context, ca, nAction, "", message, nBtnType);
				if(bol){
					return;
				}
			}
			// Built on Rc.m_pActivity rather than the passed context, and closed by a tap outside
			// it.
			Dialog = new Dialog(Rc.m_pActivity,0);
			Dialog.setCanceledOnTouchOutside(true);
			String sTitle="aa";
	        Dialog.setTitle(sTitle);
	        m_Str=message;
	        Rc.GetIns().GetStringByName(m_Str,"errorMsg");
	        // ca must be a LayoutBase; any other type throws ClassCastException, the catch below
	        // logs it, and no dialog appears.
	        LayoutBase	lb = (LayoutBase)view;
	        LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are twice the border padding on the left, top and right and once at the
			// bottom: a padding of 5 gives 10, 10, 10, 5. The same params object is shared by both
			// label rows and the edit box.
			lp.setMargins(lb.m_nBorderPadding*2, lb.m_nBorderPadding*2, lb.m_nBorderPadding*2, lb.m_nBorderPadding);
			LinearLayout pAllLayout = new LinearLayout(context);
			pAllLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			pAllLayout.setOrientation(LinearLayout.VERTICAL);
			// Weight 1 makes the scroll area take whatever height remains above the button bar, so
			// a long body scrolls while the button stays visible.
			ScrollView pScrollView = new ScrollView(context);
			LinearLayout.LayoutParams lScrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
			lScrollParams.weight=1;
			pScrollView.setLayoutParams(lScrollParams);
			//--begin
			LinearLayout pLayout = new LinearLayout(context);
			pLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));//内部滚动视图
			pLayout.setGravity(Gravity.CENTER);
			pLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout pLayoutGRAYLine = new LinearLayout(context);
			// A row one pixel high that acts as a divider, drawn with the list-divider drawable.
			pLayoutGRAYLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
			pLayoutGRAYLine.setPadding(0, lb.m_nBorderPadding, 0, lb.m_nBorderPadding*2);
			pLayoutGRAYLine.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,"tzt_listview_divider"));
			pLayout.addView(pLayoutGRAYLine);

			LinearLayout pLayoutLable1 = new LinearLayout(context);
			pLayoutLable1.setLayoutParams(lp);
			pLayoutLable1.setOrientation(LinearLayout.HORIZONTAL);
			pLayoutLable1.setGravity(Gravity.LEFT);
			// The label column is a fixed 70 dip wide so the values in both rows line up.
			TextView pText1 = lb.newTextView("股票代码："	,-1,lb.record.m_nMainFont,Rc.GetIns().Dip2Pix(70),0);
			pText1.setGravity(Gravity.LEFT);
			pText1.setTextColor(Color.BLACK);
			pLayoutLable1.addView(pText1);

			TextView pText2 = lb.newTextView("600000",-1,lb.record.m_nMainFont,LinearLayout.LayoutParams.WRAP_CONTENT,0);
			pText2.setPadding(0, 0, lb.record.Dip2Pix(10), 0);
			pText2.setGravity(Gravity.LEFT);
			pText2.setSingleLine(false);
			pLayoutLable1.addView(pText2);
			pLayout.addView(pLayoutLable1);

			LinearLayout pLayoutLable2 = new LinearLayout(context);
			pLayoutLable2.setLayoutParams(lp);
			pLayoutLable2.setOrientation(LinearLayout.HORIZONTAL);
			pLayoutLable2.setGravity(Gravity.LEFT);
			TextView pText3 = lb.newTextView("关注价格："	,-1,lb.record.m_nMainFont,Rc.GetIns().Dip2Pix(70),0);
			pText3.setGravity(Gravity.LEFT);
			pText3.setTextColor(Color.BLACK);
			pLayoutLable2.addView(pText3);
			pEditText = new EditText(context);
			pEditText.setLayoutParams(lp);
			pEditText.setGravity(Gravity.LEFT);
			pEditText.setText("6.99");
			pLayoutLable2.addView(pEditText);
			pLayout.addView(pLayoutLable2);
			pScrollView.addView(pLayout);
			pAllLayout.addView(pScrollView);
			//---begin
			LinearLayout pLayoutButton = new LinearLayout(context);
			pLayoutButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			pLayoutButton.setPadding(0, lb.m_nBorderPadding*2, 0, lb.m_nBorderPadding);
			pLayoutButton.setBackgroundColor(Color.GRAY);
			pLayoutButton.setGravity(Gravity.CENTER);
			Button btnButton = new Button(context);
			btnButton.setText("确定");
			btnButton.setLayoutParams(new LinearLayout.LayoutParams(Rc.GetIns().Dip2Pix(150),LinearLayout.LayoutParams.WRAP_CONTENT));
			// pCheckBox1 is created only by the share-form constructor, so on this dialog the
			// guard below is false and a click just dismisses it.
			btnButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(v!=null)
					{
						if(pCheckBox1!=null && pCheckBox1.isChecked()) {
							m_Str = m_Str+"\r\nremark="+(pCheckBox2.isChecked()?pEditText.getText():"");
							((JYBuyOrSell)ca).setValueFormDialog(m_nAction,true,m_Str);
						}
						Dialog.dismiss();
					}
				}
			});
			pLayoutButton.addView(btnButton);
		//---end
			pAllLayout.addView(pLayoutButton);
			//--end
			Dialog.setContentView(pAllLayout);
			Dialog.show();	  
		}
		catch (Exception e) {
			// Any exception raised while building, such as a failed cast of the owner, is logged,
			// and the dialog does not appear.
			TztLog.e("error", TztLog.getStackTraceString(e));
		} 
	}

	/**
	 * 函数说明： new 一个 对话框 设置显示 选择
	 * 
	 * @param context 上下文
	 * @param ca CanvasInterface 
	 * @param nAction
	 * @param sTitle
	 * @param message
	 * @param lType 按钮的类别
	 */
	public  MyDialog(Context context, CanvasInterface ca, int nAction, String sTitle,String message, int lType)
	{
		try
		{
			if(Pub.IsStringEmpty(message))
			{
				return;
			}
			view = ca;
			if(Rc.cfg.getTztUIIntentInterface()!=null){
				// Same handoff as above, but this constructor assigns m_nAction only after the
				// check at the next step.
				boolean bol = Rc.cfg.getTztUIIntentInterface().newWidgetDialog(context, ca, nAction, sTitle, message, lType);
				if(bol){
					return;
				}
			}
			m_nAction = nAction;
			AlertDialog.Builder builder = new AlertDialog.Builder( 
					context); 
			// An empty title falls back to the application-wide default dialog title.
			builder.setTitle(Pub.IsStringEmpty(sTitle)?Rc.GetIns().m_sDialogTitle:sTitle);
			builder.setMessage(message);
			//系统原带button
			switch(lType)
			{
			// lType selects the button set; each button ends in onDialogClick with ActionDlg_Yes
			// or ActionDlg_Cancle, except the Cancel button of the account case.
			case Dialog_Type_YesNo: // 确定｜取消
				builder.setPositiveButton("确定", mYesClick);
				builder.setNeutralButton("取消", mCancelClick);
				break;
			case Dialog_Type_Yes: // 确定
				builder.setPositiveButton("确定", mYesClick);
				break;
			case Dialog_Type_No: // 返回
				builder.setNeutralButton("返回", mCancelClick);
                break;
			case Dialog_Type_Cancle: // 关闭
				builder.setNeutralButton("关闭", mCancelClick);
				break;
			case Dialog_Type_CancelOrSwitchAccount://注销账号|切换账户
				// AlertDialog.Builder keeps one button per slot, so for the listed
				// Rc.cfg.QuanShangID values the later setPositiveButton calls replace this logout
				// button with a 确定 button that takes the cancel path.
				builder.setPositiveButton("注销账户",mYesClick);
				if(Rc.cfg.QuanShangID == 1300
						|| Rc.cfg.QuanShangID == 1202){
					builder.setPositiveButton("确定",mCancelClick);
				}
				if(Rc.cfg.QuanShangID == 3300 || Rc.cfg.QuanShangID == 2500){
					builder.setPositiveButton("确定",mCancelClick);
				}
				// The switch-account button appears only for these ids and only when
				// m_bUIInterface is false; it also takes the cancel path.
				if((Rc.cfg.QuanShangID == 1600
						|| Rc.cfg.QuanShangID == 1602)&&!Rc.cfg.m_bUIInterface){
					builder.setNeutralButton("切换账户",mCancelClick);
				}
				// mSwitchAccountClk only dismisses, so this button never reaches onDialogClick and
				// the owner gets no callback.
				builder.setNegativeButton("取消",mSwitchAccountClk);//取消手动关闭弹框
				break;
			case Dialog_Type_AgreeOrDisAgree:
				builder.setPositiveButton("同意", mYesClick);
				builder.setNeutralButton("不同意", mCancelClick);
				break;
				
			}
			
			alertDialog = builder.create();
			// For action 934 the back key cannot close the dialog, so only a button can; the other
			// constructors repeat this check.
			if(nAction == 934){
				alertDialog.setCancelable(false);
			}
			alertDialog.show();	  
			// For action 1158 any dismissal reports ActionDlg_Yes. A back press therefore counts
			// as Yes. After the Cancel button, onDialogClick has already set m_bDismissed, so the
			// later call from this listener returns without acting.
			if(nAction == 1158){
				  alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
					  public void onDismiss(DialogInterface arg0) {
						  onDialogClick(null,ActionDlg_Yes);
					  }
					});
			}
		}
		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		} 
	}

	
	public  MyDialog(Context context, CanvasInterface ca, int nAction, String sTitle,String message, int lType,String Str)
	{
		try
		{
			if(Pub.IsStringEmpty(message))
			{
				return;
			}
			
			view = ca;
			m_nAction = nAction;
			if(Rc.cfg.getTztUIIntentInterface()!=null){
				// Handoff as in the other constructors, this time also passing Str.
				boolean bol = Rc.cfg.getTztUIIntentInterface().newWidgetDialog(context, ca, nAction, sTitle, message, lType, Str);
				if(bol){
					return;
				}
			}
			Dialog = new Dialog(Rc.m_pActivity,0);
			Dialog.setCanceledOnTouchOutside(true);
	        Dialog.setTitle(sTitle);
	        m_Str=message;
	        // The errorMsg value taken from the message becomes the text beside the first label.
	        String usccinfo = Rc.GetIns().GetStringByName(m_Str,"errorMsg");
            Date date = new Date(); 
            // The current local time, formatted to the minute, is followed by the two sharelable
            // values on new lines, and the whole block is shown as the share content.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");  
            String datetime = formatter.format(date); 
            datetime+="\r\n"+Rc.GetIns().GetStringByName(m_Str,"sharelable");
            datetime+="\r\n"+Rc.GetIns().GetStringByName(m_Str,"sharelable2");
	        LayoutBase	lb = (LayoutBase)view;
	        LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(lb.m_nBorderPadding*2, lb.m_nBorderPadding*2, lb.m_nBorderPadding*2, lb.m_nBorderPadding);
			LinearLayout pAllLayout = new LinearLayout(context);
			pAllLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			pAllLayout.setOrientation(LinearLayout.VERTICAL);
			ScrollView pScrollView = new ScrollView(context);
			LinearLayout.LayoutParams lScrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
			lScrollParams.weight=1;
			pScrollView.setLayoutParams(lScrollParams);
			//--begin
			LinearLayout pLayout = new LinearLayout(context);
			pLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));//内部滚动视图
			pLayout.setGravity(Gravity.CENTER);
			pLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout pLayoutGRAYLine = new LinearLayout(context);
			pLayoutGRAYLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
			pLayoutGRAYLine.setPadding(0, lb.m_nBorderPadding, 0, lb.m_nBorderPadding*2);
			pLayoutGRAYLine.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity,"tzt_listview_divider"));
			pLayout.addView(pLayoutGRAYLine);

			LinearLayout pLayoutLable1 = new LinearLayout(context);
			pLayoutLable1.setLayoutParams(lp);
			pLayoutLable1.setOrientation(LinearLayout.HORIZONTAL);
			pLayoutLable1.setGravity(Gravity.LEFT);
			TextView pText1 = lb.newTextView("委托情况"	,-1,lb.record.m_nMainFont,Rc.GetIns().Dip2Pix(70),0);
			pText1.setGravity(Gravity.LEFT);
			pText1.setTextColor(Pub.UpPriceColor);
			pLayoutLable1.addView(pText1);

			TextView pText2 = lb.newTextView(usccinfo,-1,lb.record.m_nMainFont,LinearLayout.LayoutParams.WRAP_CONTENT,0);
			pText2.setPadding(0, 0, lb.record.Dip2Pix(10), 0);
			pText2.setGravity(Gravity.LEFT);
			pText2.setSingleLine(false);
			pLayoutLable1.addView(pText2);
			pLayout.addView(pLayoutLable1);
			

			LinearLayout pLayoutLable2 = new LinearLayout(context);
			pLayoutLable2.setLayoutParams(lp);
			pLayoutLable2.setOrientation(LinearLayout.HORIZONTAL);
			pLayoutLable2.setGravity(Gravity.LEFT);
			TextView pText3 = lb.newTextView("分享内容"	,-1,lb.record.m_nMainFont,Rc.GetIns().Dip2Pix(75),0);
			pText3.setGravity(Gravity.LEFT);
			pText3.setTextColor(Pub.UpPriceColor);
			pLayoutLable2.addView(pText3);

			TextView pText4 = lb.newTextView(datetime,-1,lb.record.m_nMainFont,LinearLayout.LayoutParams.WRAP_CONTENT,0);
			pText4.setPadding(0, 0, lb.record.Dip2Pix(10), 0);
			pText4.setGravity(Gravity.LEFT);
			pText4.setSingleLine(false);
			pLayoutLable2.addView(pText4);
			pLayout.addView(pLayoutLable2);
			
			// A one-pixel line in UpPriceColor that separates the summary from the share controls.
			LinearLayout pLayoutLine = new LinearLayout(context);
			pLayoutLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
			pLayoutLine.setPadding(0, lb.m_nBorderPadding*4, 0, lb.m_nBorderPadding*2);
			pLayoutLine.setBackgroundColor(Pub.UpPriceColor);
			pLayout.addView(pLayoutLine);

			// Holds the remark editor; it starts hidden and is shown only while the remark
			// checkbox is checked, and it is final so that listener can reach it.
			final LinearLayout pLayoutLable5 = new LinearLayout(context);
			pLayoutLable5.setLayoutParams(lp);
			pEditText = new EditText(context);
			pEditText.setLayoutParams(lp);
			pEditText.setHint("请输入备注内容");
			pEditText.setGravity(Gravity.LEFT);
			pEditText.setSingleLine(false);
			pEditText.setMinLines(3);
			pEditText.clearFocus();
			pLayoutLable5.setVisibility(View.GONE);
			pLayoutLable5.addView(pEditText);
			

			LinearLayout pLayoutLable4 = new LinearLayout(context);
			pLayoutLable4.setLayoutParams(lp);
			pLayoutLable4.setOrientation(LinearLayout.HORIZONTAL);
			pLayoutLable4.setGravity(Gravity.CENTER);
			pCheckBox2 = new CheckBox(context);
			pCheckBox2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			pCheckBox2.setSelected(false);
			pCheckBox2.setText("添加备注");
			// The share checkbox below is checked before its listener is attached, so the listener
			// does not run for the initial state; this step sets the matching initial enabled
			// state by hand.
			if(!Rc.GetIns().m_bCaoGenShare) {
				pCheckBox2.setEnabled(false);
				pEditText.setEnabled(false);
			}
			// Shows or hides the remark row to match the remark checkbox.
			pCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					if(b){
						pLayoutLable5.setVisibility(View.VISIBLE);
					}else{
						pLayoutLable5.setVisibility(View.GONE);
					}
				}
			});
			pCheckBox1 = new CheckBox(context);
			pCheckBox1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			// The share checkbox starts from the global m_bCaoGenShare flag; its listener then
			// enables or disables the remark checkbox and editor to follow it.
			pCheckBox1.setChecked(Rc.GetIns().m_bCaoGenShare);
			TztLog.e("SaveShareSetting","MyDialog:m_bCaoGenShare="+Rc.GetIns().m_bCaoGenShare);
			pCheckBox1.setText("分享 ");
			pCheckBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					if(b){
						pCheckBox2.setEnabled(true);
						pEditText.setEnabled(true);
					}else{
						pCheckBox2.setEnabled(false);
						pEditText.setEnabled(false);
					}
				}
			});
			pLayoutLable4.addView(pCheckBox1);
			pLayoutLable4.addView(pCheckBox2);
			pLayout.addView(pLayoutLable4);
			pLayout.addView(pLayoutLable5);
			pScrollView.addView(pLayout);
			pAllLayout.addView(pScrollView);
			//---begin
			LinearLayout pLayoutButton = new LinearLayout(context);
			pLayoutButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			pLayoutButton.setPadding(0, lb.m_nBorderPadding*2, 0, lb.m_nBorderPadding);
			pLayoutButton.setBackgroundColor(Color.GRAY);
			pLayoutButton.setGravity(Gravity.CENTER);
			Button btnButton = new Button(context);
			btnButton.setText("确定");
			btnButton.setLayoutParams(new LinearLayout.LayoutParams(Rc.GetIns().Dip2Pix(150),LinearLayout.LayoutParams.WRAP_CONTENT));
			btnButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(v!=null)
					{
						// When sharing is on, "\r\nremark=" is appended, followed by the edit text
						// only if the remark box is checked: message "A" with remark "hi" becomes
						// "A\r\nremark=hi", and with the remark box unchecked it becomes
						// "A\r\nremark=". The owner is cast to JYBuyOrSell, and the dialog is
						// dismissed in either case.
						if(pCheckBox1.isChecked()) {
							m_Str = m_Str+"\r\nremark="+(pCheckBox2.isChecked()?pEditText.getText():"");
							((JYBuyOrSell)ca).setValueFormDialog(m_nAction,true,m_Str);
						}
						Dialog.dismiss();
					}
				}
			});
		//---end
			pLayoutButton.addView(btnButton);
			pAllLayout.addView(pLayoutButton);
			//--end
			Dialog.setContentView(pAllLayout);
			// For action 934 only the confirm button closes this form.
			if(nAction == 934){
				Dialog.setCancelable(false);
			}
			Dialog.show();	
		}
		catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		} 
	}
	
	//////////////////////////
	private DialogInterface.OnClickListener before = new DialogInterface.OnClickListener() { 
		// Steps back one entry, wrapping from the first to the last: with 3 entries the index goes
		// 1, then 0, and is reset to 3. mShowing is then cleared on the superclass of the dialog's
		// runtime class, which is Dialog for an AlertDialog; if this fails it is only logged.
		public void onClick(DialogInterface dialog, int which) { 
			m_nIndex--;
			if(m_nIndex<1)
			{
				m_nIndex = m_vMessage.size();
			}
			
			try{
				Field field = dialog.getClass().getSuperclass().getDeclaredField(
	                "mShowing" );
	            field.setAccessible(true);
	            field.set(dialog, false);
			}
			catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			// 将mShowing置为false，点击按钮后对话框不关闭
			showValue();//刷新
		} 
	};
	private DialogInterface.OnClickListener next = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
			// Steps forward one entry, wrapping after the last: with 3 entries the index goes 3,
			// then 4, and is reset to 1. The same reflection as in before follows.
			m_nIndex++;
			if(m_nIndex>m_vMessage.size())
			{
				m_nIndex = 1;
			}
			try{
				Field field = dialog.getClass().getSuperclass().getDeclaredField(
	                "mShowing" );
	            field.setAccessible(true);
	            field.set(dialog, false);
			}
			catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			// 将mShowing置为false，点击按钮后对话框不关闭
			showValue();//刷新
		}
	};
	
	private DialogInterface.OnClickListener close = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) 
		{
			// mShowing is set back to true before cancel, because an earlier page step left it
			// false and the dialog would otherwise stay open. The vectors are then cleared.
			try
			{
				Field field = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);
				removeAll();
			} 
			catch (Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}

			dialog.cancel();
		}
	};		

	// 刷新当前条的标题和内容
	private void showValue()
	{	
		// The title shows the one-based position, so the second of three entries titled T reads
		// "T(2/3)". The entry is read at index minus 1, which requires non-empty vectors of equal
		// length and an index in range; otherwise elementAt throws.
		alertDialog.setTitle( m_vTitle.elementAt(m_nIndex - 1)+ "(" + m_nIndex + "/" + m_vTitle.size() + ")");		
        // When the scrolling text view exists the message goes into it; otherwise it goes into the
        // dialog's own message.
        if( m_pTextView == null )
        {
            alertDialog.setMessage( m_vMessage.elementAt(m_nIndex - 1) );
        }
        else
        {
            m_pTextView.setText( m_vMessage.elementAt(m_nIndex - 1) );
        }
	}
	
	/**
	 * 
	 * 函数说明: 显示弹出框，显示在activity上
	 * @param c Context Activity
	 */
	public void showDialog( Context c )
	{
		// Opens on the last entry, and shows nothing when the vector is empty.
		m_nIndex = m_vMessage.size();
		if(m_nIndex>0)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder( c );
			builder.setIcon(0);
			builder.setNeutralButton("关闭", close);
			// The positive slot steps back and the negative slot steps forward; the neutral button
			// closes and clears the list.
			builder.setPositiveButton("上一条", before);
			builder.setNegativeButton("下一条", next);
			
			ScrollView m_ScrollView = new ScrollView(c);
			m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			//
			m_pTextView = new TextView(c);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			m_pTextView.setLayoutParams(params);
			m_pTextView.setTextSize(18);
			m_pTextView.setTextColor( Pub.fontColor );
			m_pTextView.setPadding(15, 10, 15, 10);
			m_pTextView.setOnClickListener(new View.OnClickListener(){
	
				public void onClick(View arg0) {
	
					{
						// Opens the stock for the current entry only when its code is non-empty
						// and at most 6 characters. The FormBase stock statics are reset first,
						// and mShowing is restored so that dismiss really closes the dialog after
						// page steps have cleared it.
						String code = m_vStockCode.elementAt(m_nIndex - 1);
						if ( !Pub.IsStringEmpty(code) && code.length() <= 6 )
						{
							FormBase.m_byteStockType = 0;
							FormBase.m_StockCode = "";
							FormBase.m_StockName = "";
							ChangeStock( code );
							try
							{
								Field field = alertDialog.getClass().getSuperclass()
										.getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(alertDialog, true);
							} 
							catch (Exception e)
							{
								TztLog.e("error", TztLog.getStackTraceString(e));
							}
							alertDialog.dismiss();
						}
					}
				}
	
			});
			m_ScrollView.addView(m_pTextView);
			
			// The view is attached after create, and showValue fills the title and text before
			// show.
			alertDialog = builder.create();
			alertDialog.setView(m_ScrollView);
			showValue();
			alertDialog.show();
		}
	}

	// 清空
	private void removeAll()
	{
		m_vMessage.removeAllElements();
		m_vTitle.removeAllElements();
		
		m_vStockCode.removeAllElements();
		// showDialog recomputes the index from the vector size before using it.
		m_nIndex = -1;
	}

   
	//选项类对话框
    public MyDialog(Context context,CanvasInterface ca,int nAction, String sTitle,String[] pItems)
	{
		// A null or empty item array means no dialog is shown.
		if(pItems==null||pItems.length<=0)
		{
			return;
		}
	   view =ca;
	   m_nAction = nAction;
	   AlertDialog.Builder builder = new AlertDialog.Builder(context);
	   builder.setItems(pItems, new DialogInterface.OnClickListener()
	   {
		 // The zero-based index of the tapped item goes to the owner through DealSelectDialog; the
		 // list closes on the tap and m_bDismissed is not set.
		 public void onClick(DialogInterface dialog, int item)
		 {
			  DealSelectDialog(item);
		 }
	      });
	   builder.setTitle(sTitle);
	   // The dialog returned by create is not kept; show builds a fresh one from the builder,
	   // which is why the setCancelable call on the builder below still takes effect.
	   builder.create();
	   if(m_nAction== 934){
		   builder.setCancelable(false);//不可手动取消框
	   }
	   builder.show();
	}
	//默认选择项对话框
    public MyDialog(Context context,CanvasInterface ca,int nAction, String sTitle, String[] pItems,int nDefSel)
	{
		if(pItems==null||pItems.length<=0)
		{
			return;
		}
	   view =ca;
	  
	   m_nAction = nAction;
	   AlertDialog.Builder builder = new AlertDialog.Builder(context);
	   // nDefSel is preselected. Each tap reports its index at once and the list stays open, so
	   // several taps give several reports; only the Cancel button goes through onDialogClick.
	   builder.setSingleChoiceItems(pItems, nDefSel, new DialogInterface.OnClickListener()
	   {
		 public void onClick(DialogInterface dialog, int item)
		 {
			 DealSelectDialog(item);
		 
		 }
	      });
	   builder.setTitle(sTitle);
	   builder.setNeutralButton("取消", mCancelClick);
	   builder.create();
	   if(m_nAction== 934){
		   builder.setCancelable(false);//不可手动取消框
	   }
	   builder.show();
	}

    //带输入框的对话框
    public MyDialog(Context context,CanvasInterface ca,boolean pInput,final int nAction, String sTitle,String sDefValue)
    {
    	try
    	{
    		
    		view =ca;
    		
    		m_nAction = nAction;
    		// Copied to a final local so the text watcher can open warning dialogs with it.
    		final Context con = context;
    		AlertDialog.Builder builder = new AlertDialog.Builder(  
					context); 
    		builder.setTitle(Pub.IsStringEmpty(sTitle)?"请输入":sTitle);
    		
    		LinearLayout pLayout = new LinearLayout(context);
    		pLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
    		pLayout.setGravity(Gravity.CENTER);
    		pLayout.setPadding(5, 0, 5, 0);
    		pLayout.setOrientation(LinearLayout.VERTICAL);
    		// Action 929 shows a numeric field prefilled with sDefValue; onDialogClick passes its
    		// text to the owner.
    		if(nAction== 929)
    		{
	    		pEditText = new EditText(context);
	    		pEditText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	    		pEditText.setText(sDefValue);
	    		pEditText.setGravity(Gravity.LEFT);
				pEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				pEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable v) {

					}
				});
				pLayout.addView(pEditText);
			} else if(nAction== 942) {
				pEditText = new EditText(context);
				pEditText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				pEditText.setHint("推送间隔(分钟)");
				pEditText.setText(sDefValue);
				pEditText.setGravity(Gravity.LEFT);
				pEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				pEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable v) {
						String Str = pEditText.getText().toString();
						int value = Pub.parseInt(Str);
						if(!Pub.IsStringEmpty(Str)&&value<1){
							new MyDialog(con,ca,0,"","推送间隔必须大于1分钟",-1);
						}else if(value>10){
							new MyDialog(con,ca,0,"","推送间隔必须小于10分钟",-1);
						}
					}
				});
				pLayout.addView(pEditText);
			} else if(nAction==931)
    		{
				// The default is read as two times joined by the first '-'. On each side the hour
				// is everything before the last three characters and the minute is the last two:
				// "9:30-15:00" gives 9, 30, 15 and 0. With no dash, or a dash first, all four
				// values stay 0.
				int nPos = sDefValue.indexOf("-");
				if(nPos>0)
				{
					String tmpStr = sDefValue.substring(0, nPos);
					if(tmpStr.length()>=3)
					{
						starthour = Pub.parseInt(tmpStr.substring(0, tmpStr.length()-3));
						startmin = Pub.parseInt(tmpStr.substring(tmpStr.length()-3+1, tmpStr.length()));
					}
					tmpStr = sDefValue.substring(nPos+1, sDefValue.length());
					if(tmpStr.length()>=3)
					{
						endhour = Pub.parseInt(tmpStr.substring(0, tmpStr.length()-3));
						endmin = Pub.parseInt(tmpStr.substring(tmpStr.length()-3+1, tmpStr.length()));
					}
				}
    			// Labels and time fields share a 120 dip width so the two columns line up.
    			int width = Rc.GetIns().Dip2Pix(120);
    			LayoutBase	lb = (LayoutBase)view;
    			LinearLayout pLayoutLable1 = new LinearLayout(context);
    			pLayoutLable1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
    			pLayoutLable1.setOrientation(LinearLayout.HORIZONTAL);
    			pLayoutLable1.setGravity(Gravity.CENTER);
    			
    			TextView pText1 = lb.newTextView("起始时间"	,-1,lb.record.m_nMainFont,width,0);
    			pText1.setGravity(Gravity.LEFT);
    			pLayoutLable1.addView(pText1);
    			TextView pText2 = lb.newTextView("结束时间"	,-1,lb.record.m_nMainFont,width,0);
    			pText2.setGravity(Gravity.LEFT);
    			pLayoutLable1.addView(pText2);
    			pLayout.addView(pLayoutLable1);
    			//
    			LinearLayout pLayoutLine1 = new LinearLayout(context);
    			pLayoutLine1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
    			pLayoutLine1.setOrientation(LinearLayout.HORIZONTAL);
    			pLayoutLine1.setGravity(Gravity.CENTER);
    			    			
    			//起始时间
    			pTextView = lb.newTextView("",-1,lb.record.m_nMainFont,width,lb.record.m_nMainFont);
    			pTextView.setBackgroundDrawable(Pub.SpinnerDefBg);
    			pTextView.setGravity(Gravity.LEFT);
    			pTextView.setText(formatInTime(starthour, startmin));
    			// Opens a 24-hour picker seeded with the current start time; on confirm it updates
    			// the label and starthour and startmin.
    			pTextView.setOnClickListener(new View.OnClickListener() 
    			{  
    				@Override  
    				public void onClick(View v)
    				{  
    					new TimePickerDialog(Rc.m_pActivity, new TimePickerDialog.OnTimeSetListener() {
    						
    						@Override
    						public void onTimeSet(TimePicker view, int hourOfDay, int minute)
    						{
    							pTextView.setText(formatInTime( hourOfDay,minute));
    							starthour = hourOfDay;
    							startmin = minute;
    						}
    					}, starthour, startmin, true).show();
    				}  
    			});
    			
    			pLayoutLine1.addView(pTextView);
    			//结束时间
    			pTextView2 = lb.newTextView("",-1,lb.record.m_nMainFont,width,lb.record.m_nMainFont);    			
    			pTextView2.setBackgroundDrawable(Pub.SpinnerDefBg);
    			pTextView2.setGravity(Gravity.LEFT);
    			pTextView2.setText(formatInTime(endhour, endmin));
    			// The same picker flow for the end time, updating endhour and endmin.
    			pTextView2.setOnClickListener(new View.OnClickListener() 
    			{  
    				@Override  
    				public void onClick(View v) 
    				{  
    					new TimePickerDialog(Rc.m_pActivity, new TimePickerDialog.OnTimeSetListener() 
    					{
    						
    						@Override
    						public void onTimeSet(TimePicker view, int hourOfDay, int minute)
    						{
    							pTextView2.setText(formatInTime( hourOfDay,minute));
    							endhour = hourOfDay;
    							endmin = minute;    							
    						}
    					}, endhour, endmin, true).show();  
    					
    				}  
    			}); 
    			pLayoutLine1.addView(pTextView2);
    			pLayout.addView(pLayoutLine1);
			}
    		builder.setView(pLayout);    
    		builder.setPositiveButton("确定", mYesClick);
    		builder.setNeutralButton("取消",mCancelClick);
    		builder.create();
    		// Actions 934 and 929 can only be closed by a button.
    		if(nAction== 934 || nAction==929){
    			builder.setCancelable(false);//不可手动取消框
    		}
    		builder.show();
    	}
    	catch (Exception e) {
    		// For action 931 a null sDefValue throws at indexOf and ends here, and no dialog is
    		// shown.
    		TztLog.e("error", TztLog.getStackTraceString(e));
		}
    }
    
    /**
     * Pads each part to two digits: (9, 5) gives "09:05" and (15, 30) gives "15:30".
     */
    public String formatInTime(int hour,int minute)  
    {  
     String time = "";
     time = time + (hour < 10 ? "0" : "") + hour;  
     time = time + ":";
     time = time + (minute < 10 ? "0" : "") + minute;  
     return time;  
    }  

    public MyDialog(Context context,CanvasInterface ca,int nAction, String sTitle,String sMessage,String strCode)
	{
    	if(Pub.IsStringEmpty(sMessage))
		{
			return;
		}
	   view =ca;
	   m_nAction = nAction;
	   // The stock code that the Yes path (and the No path for action 944) opens.
	   m_sErrorStockCode = strCode;
	   AlertDialog.Builder builder = new AlertDialog.Builder( 
				context);  
	   builder.setIcon(0);
	   // An empty title becomes 预警 for action 932, 炒跟 for action 944, and the default title for
	   // any other action.
	   if(Pub.IsStringEmpty(sTitle))
	   {
		   if(nAction==932)
		   {
			   sTitle = "预警";
		   }
		   else if(nAction == 944)
		   {
			   sTitle = "炒跟";
		   }
		   else
		   {
			   sTitle = Rc.GetIns().m_sDialogTitle;
		   }
	   }
	   builder.setTitle(sTitle);
	   if(nAction==932)
	   {
		   builder.setPositiveButton("进入个股", mYesClick);
	   }
	   else if(nAction == 944)
	   {
		   // For action 944 the positive button is wired to mNoClick, so it reaches the
		   // ActionDlg_No branch of onDialogClick and opens the trade page, while the neutral
		   // button takes the Yes path and opens the stock.
		   builder.setPositiveButton("跟", mNoClick);
		   builder.setNeutralButton("进入个股", mYesClick);
	   }
	   builder.setNegativeButton("关闭", mCancelClick);
	   
	   // The message is placed in a scrolling text view so a long text can scroll.
	   ScrollView m_ScrollView = new ScrollView(context);
	   m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	   //
	   m_pTextView = new TextView(context);
	   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
	   m_pTextView.setLayoutParams(params);
	   m_pTextView.setTextSize(18);
	   m_pTextView.setText(sMessage);
	   m_pTextView.setTextColor( Pub.fontColor );
	   m_pTextView.setPadding(15, 10, 15, 10);
	   m_ScrollView.addView(m_pTextView);
		
	   alertDialog = builder.create();
	   alertDialog.setView(m_ScrollView);
	   if(nAction== 934){
		   alertDialog.setCancelable(false);
	   }
	   alertDialog.show();
	}
    
   protected  void  DealSelectDialog(int item)
    { 
	    // Also false when view is null, so nothing is reported then.
	    if(view instanceof CanvasInterface)
	    {
	    	view.DealDialogAction(m_nAction,item, "");
	    }
    }
  
    protected  void onDialogClick(final  DialogInterface dialog,int DlgAction)
    {
    	// Only the first call acts; later button presses or the dismiss listener for action 1158
    	// return here.
    	if(m_bDismissed)
    	{
    		return;
    	}
    	m_bDismissed = true;
    	if(DlgAction== ActionDlg_Yes)
    	{
    		switch(m_nAction)
    		{
    			// 929 sends the input text with a fixed 23 to the owner.
    			case 929:
    				if(pEditText!=null)
    				{
    					String editText = pEditText.getText().toString();
    					view.setValueFormDialog(m_nAction,editText,23);
    				}
    				break;
    			// 931 casts the owner to InfoCenterSetting and sends the start and end hour and
    			// minute.
    			case 931:
    				((InfoCenterSetting)view).setValueFormDialog(m_nAction,starthour,startmin,endhour,endmin);
    				break;
    			case 932:
    			case 944:
    			{
    				// 932 and 944 open the stock code given to the alert constructor. A null
    				// dialog, as passed by the dismiss listener, skips the close step; otherwise
    				// mShowing is restored before dismiss.
    				String code = m_sErrorStockCode;
    				if ( !Pub.IsStringEmpty(code) )
    				{
    					FormBase.m_byteStockType = 0;
    					FormBase.m_StockCode = "";
    					FormBase.m_StockName = "";
    					ChangeStock(code);
    					if(dialog!=null)
    					{
	    					try
	    					{
	    						Field field = dialog.getClass()
	    								.getSuperclass().getDeclaredField(
	    										"mShowing");
	    						field.setAccessible(true);
	    						field.set(dialog, true);
	    					} 
	    					catch (Exception e)
	    					{
	    						TztLog.e("error", TztLog.getStackTraceString(e));
	    					}
	    					dialog.dismiss();
    					}
    				}
    			}
				break;
				// 939 routes the action to the view group that holds the owner's view.
				case 939:		
					Rc.GetIns().getViewGroup(((LayoutBase) view).getM_pView())
							.DealDialogAction(m_nAction, 23, "");
					break;
				// 942 sends the interval text to InfoCenterSetting.
				case 942:  //推送间隔
					if(pEditText!=null)
					{
						String phone = pEditText.getText().toString();
						((InfoCenterSetting)view).setValueFormDialog(m_nAction,phone);
					}
					break;
				// pEditText is created together with pCheckBox1 in the share-form constructor.
				// Here "remark=" is appended with no line break: message "A" with remark "x"
				// becomes "Aremark=x".
				case 943:
					if(pCheckBox1!=null && pCheckBox1.isChecked()) {
						String m_Str=this.m_Str;
						this.m_Str = m_Str+"remark="+pEditText.getText();
						((JYBuyOrSell)view).setValueFormDialog(m_nAction,true,this.m_Str);
					}
					break;
    			// Every other action is reported to the owner with a fixed 23.
    			default:
	    			if(view instanceof CanvasInterface)
	    			{
	    				view.DealDialogAction(m_nAction,23, "");
	    			}
	    			else if(view instanceof ViewGroupBase)
	    			{
	    				((ViewGroupBase)view).DealDialogAction(m_nAction,23, "");
	    			}
    		}
    		
    	}
    	else
    	{
	       	// Action 944's "跟" button opens the trade page for the alert's stock code after
	       	// resetting the FormBase stock statics.
	       	if(m_nAction==944&&DlgAction==ActionDlg_No) // 跟
	        {
		    	String code = m_sErrorStockCode;
				if ( !Pub.IsStringEmpty(code) )
				{
					FormBase.m_byteStockType = 0;
					FormBase.m_StockCode = "";
					FormBase.m_StockName = "";
					ChaoGenTradeStock(code);
				}	
	        }
	        else 
	        {
	        	// Every other non-Yes press is reported as 4, but only when the owner is a
	        	// FormBase or a LayoutBase.
	        	int nAction = m_nAction;
	        	if(this.view instanceof FormBase)
	        	{
	        		((FormBase)this.view).DealDialogAction(m_nAction,4, "");
	        	}
	        	else if(this.view instanceof LayoutBase)
	        	{
	        		((LayoutBase)this.view).DealDialogAction(m_nAction,4, "");
	        	}
	        	
	        }
    	}
    }

   	protected void ChangeStock( String Code )
    {
    	// Acts only on a non-empty letters-and-digits code. It sets the code as the current stock,
    	// then opens page 1600 on a phone or the stock detail of the pad view group otherwise.
    	if ( !Pub.IsStringEmpty(Code) &&Pub.IsNumLetter(Code))
    	{
    		FormBase.ResetStock(Code, "" , 0 );
    		
    		if(view instanceof CanvasInterface)
    		{
    			if(Rc.cfg.IsPhone)
    			{
    				view.ChangePage(1600, true);
    			}
    			else
    			{
    				((PadViewGroup)Rc.GetIns()
							.getViewGroup(view.getM_pView())).HandleStockDetail();
    			}
    		}
    	}
    }
  	
   	protected void ChaoGenTradeStock( String Code )
    {
    	// Stores the code under PARAM_STOCKCODE for the target page to read, then opens page 2103
    	// on a phone or sets it as the trade activity on a pad.
    	if ( !Pub.IsStringEmpty(Code) && Pub.IsNumLetter(Code))
    	{
    		Pub.SetParam("PARAM_STOCKCODE", Code);
    		{
    			if(view instanceof CanvasInterface)
	    		{
	    			if(Rc.cfg.IsPhone)
	    			{
	    				view.ChangePage(2103, true);
	    			}
	    			else
	    			{
	    				((PadViewGroup)Rc.GetIns()
								.getViewGroup(view.getM_pView())).SetTradeActivity(2103);
	    			}
	    		}
    		}
    	}
    }
   
    // 对话框消息响应：确定
	  private DialogInterface.OnClickListener mYesClick = new DialogInterface.OnClickListener()
		{
			// These listeners are instance field initializers, so Java runs them before any
			// constructor body and the builders never receive null listeners.
			public void onClick(DialogInterface dialog, int which)
			{
				onDialogClick(dialog,ActionDlg_Yes);
			}
		};
		// 对话框消息响应：否
	  private DialogInterface.OnClickListener mNoClick = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				onDialogClick(dialog, ActionDlg_No);
			}
		};
		// 对话框消息响应：取消
	  private DialogInterface.OnClickListener mCancelClick = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				onDialogClick(dialog, ActionDlg_Cancle);
			}
		};
		// 直接关闭对话框
		private DialogInterface.OnClickListener mSwitchAccountClk = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Closes without calling onDialogClick, so m_bDismissed stays false and the owner
				// gets no callback.
				dialog.dismiss();
			}
		};
}
