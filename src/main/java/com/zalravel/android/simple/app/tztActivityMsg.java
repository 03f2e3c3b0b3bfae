/*
 * Routes a tapped push notification to the right screen. onCreate shows a splash image, reads the
 * push title, message and stock from the intent, and clears the unread count. onStart then posts a
 * message whose handler calls dealPushMsg. That method either sends request 41048 with the push's
 * socid and type and picks a page from the answer, or builds a detail URL from stored unread info
 * and opens page 1636. If tztMsgService supplies a view group, the page is changed on its canvas;
 * otherwise MainActivity is started with parameters handed over through Pub.
 */
package com.zalravel.android.simple.app;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.NameValue;
import TelneTia.Request;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

import java.util.Map;

public class tztActivityMsg extends Activity {
	/**
	 * Last created instance, returned by getIns; each onCreate overwrites it and nothing here
	 * clears it.
	 */
	private static tztActivityMsg instance;
	/**
	 * View group from tztMsgService; when it is null, every routing step takes the intent-based
	 * branch instead of changing pages on a canvas.
	 */
	private ViewGroupBase m_pView;
	private String m_Title;
	private String m_Message;
	private String m_Stock;
	/**
	 * Page chosen from the 41048 answer; it stays -1 unless oper is 4 and modify is 24, 23 or 22.
	 */
	private int _nChangePageType = -1;
	public MyDialog m_pDialog;	
	/**
	 * Set true just before request 41048 is sent, and false when its answer or error arrives or
	 * the activity is destroyed.
	 */
	public static boolean ISDEALPUSHReq = false;
	
	ActivityManager activityManager;
	String packageName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView img = new ImageView(this);
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			        LinearLayout.LayoutParams.FILL_PARENT,
			        LinearLayout.LayoutParams.FILL_PARENT);
		img.setBackgroundResource(Pub.getDrawabelID(this, "tzt_welcomeimg"));
		setContentView(img);
		instance = this;
		TztLog.e("tztActivityMsg", "onCreate");
		Rc.getApplication();
		activityManager = (ActivityManager) this
		.getSystemService(Context.ACTIVITY_SERVICE);

		packageName = this.getPackageName();
		m_Title = this.getIntent().getStringExtra("Title");
		m_Message = this.getIntent().getStringExtra("Message");
		m_Stock = this.getIntent().getStringExtra("Stock");
		m_pView = tztMsgService.getViewGroup();
		// The push fields go into Pub only when there is no view group, so a MainActivity started
		// later can read them.
		if(m_pView==null){
			Pub.SetParam("PARAM_PUSH_TITLE", m_Title);
			Pub.SetParam("PARAM_PUSH_MESSAGE", m_Message);
			Pub.SetParam("PARAM_PUSH_STOCK", m_Stock);
		}
		TztLog.e("tztActivityMsg", "onCreate end");
		// Runs after m_pView is assigned, so an existing view group is told about the cleared
		// notification.
		closeNotification();
	}
	
	public static tztActivityMsg getIns(){
		return instance;
	}
	public void closeNotification(){		
		Rc.GetIns().m_sNoReadMsgCount = 0;
		Rc.GetIns().SaveConfig();
		if(m_pView!=null)
			m_pView.ActionNotification();
	}

	@Override
	protected void onStart() {
				
		// refresh only queues message 0, so routing runs on the handler after onStart has
		// returned.
		refresh();

		super.onStart();
	}

	public void refresh() {
		handler.sendMessage(Message.obtain(handler, 0));
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			TztLog.i("", "handleMessage()");
			// what 1 shows a dialog prepared by startDialog; any other value, including refresh's
			// 0, routes the push.
			int action = msg.what;

			switch (action) {
			case 1:
				if(m_pView==null){
					m_pView = tztMsgService.getViewGroup();
				}
				// While the main activity is stopped, the pending dialog is kept and not reset, so
				// a later message 1 can still show it.
				if (m_pDialog != null&&!Rc.GetIns().m_bMainActivityStop) {
					switch (m_pDialog.m_sErrorType) {
					case 957:
						try{
							// Only type 957 builds a dialog, using the main activity and the view
							// group's canvas; the object is not kept, and any exception is
							// ignored.
							MyDialog dialog = new MyDialog(Rc.m_pActivity,m_pView.getCanvasInterface(null),m_pDialog.m_sErrorType,
									957, m_pDialog.m_sErrorContent,m_pDialog.m_nBtnType);
						}catch(Exception ex){
							
						}
						break;
					default:						
						break;
					}	
					resetDialog();
				}
				break;
			
			default:
				dealPushMsg();
				break;
			}
		}
	};

	public void dealPushMsg(){	
		TztLog.e("tztActivityMsg", "dealPushMsg");
		Rc record = Rc.GetIns();
		// Without a loaded config, this activity becomes the current activity and the record is
		// initialised before any config field is read.
		if(Rc.cfg == null)
		{
			Rc.m_pActivity = this;
			if(Rc.getApplication()==null)
				Rc.SetApplication(this.getApplication());
			record.initRc();
		}
			
		if(m_pView!=null){			
			TztLog.i("tztActivityMsg", "dealPushMsg m_pViewGroup != null");
			// Takes the canvas from the title bar, unwrapping a MyScrollView. getCanvasInterface
			// uses the common view instead.
			View v = m_pView.m_vTitleBar;
			CanvasInterface c ;			
			if (v instanceof MyScrollView) {
				c = (CanvasInterface)((MyScrollView)v).m_pView;   
			} else				
				c = (CanvasInterface)v;
			// If pushes are not tied to the mobile code, details are fetched by request 41048;
			// otherwise the URL is built locally and page 1636 is opened.
			if(!Rc.IsPusMsgToMobileCode())
				OnSendPushDetailMsg(c);
			else{
				String dialogtitle = Pub.GetParam("PARAM_PUSH_TITLE", false);
				if(Pub.IsStringEmpty(dialogtitle))
					Pub.SetParam("PARAM_PUSH_TITLE", m_Title+"默认");
				getTouZhiKuaiDiMyFirstAjax();				
				
				if(Rc.cfg.IsPhone){					
					c.ChangePage(1636	,true);					
				}else{			
					((PadViewGroup)m_pView).SetServiceActivity(1636);					
				}								
			}			
		}else{
			
			if(!Rc.IsPusMsgToMobileCode()){
				OnSendPushDetailMsg(null);
			}
			else{
				getTouZhiKuaiDiMyFirstAjax();
					// Pad starts on head page 2049 and leaves 1636 to Pub.m_nStartHomePage.
					if(Rc.cfg.IsPhone)					
						MainActivity.m_nHeadPage = 1636;
					else{
						MainActivity.m_nHeadPage = 2049;						
						Pub.m_nStartHomePage = 1636;
					}					
					// The overridden startActivity also starts the message service and finishes
					// this activity.
					Intent intent = new Intent(this, MainActivity.class);					
					startActivity(intent);
			}
			
		}
		Rc.GetIns().WriteTztLog();
		// Finishes right after dispatch, whichever branch ran.
		finish();
	}
	
	@Override
	protected void onDestroy() {
		ISDEALPUSHReq = false;
		TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:"+ISDEALPUSHReq);
		Rc.GetIns().WriteTztLog();
		super.onDestroy();
	}
	
	public void getTouZhiKuaiDiMyFirstAjax()
	{
		// Counts character 13 in the unread info to get the row count. Only the first row is used;
		// its fields 6 and 7 are read as socid and type. A row with fewer than 8 fields leaves
		// PARAM_HTTPSERVER_PARAM unchanged.
		String strReqData = Rc.GetIns().GetInfoCenterNoRead();
		int nCount = Req.CharCount(strReqData, 13);
		if (nCount > 0)
		{				
			String[][] dwRect= null;

			dwRect = Req.parseDealInfo(strReqData, nCount);
			String op_SocID = "";
			String op_InfoType = "";
			if(dwRect[0].length>6)
				op_SocID = dwRect[0][6];
			if(dwRect[0].length>7)
				op_InfoType = dwRect[0][7];
			if(!Pub.IsStringEmpty(op_SocID)&&(!Pub.IsStringEmpty(op_InfoType))){
				// For example, base U with socid 12 and type 3 gives U?socid=12&type=3.
				String url = Rc.getMapValue().get("tzttouzikuaiditextpushurl",1)+"?socid="+String.valueOf(op_SocID)+"&type="+String.valueOf(op_InfoType);
				Pub.SetParam("PARAM_HTTPSERVER_PARAM", url);
			}
		}	
	}
	
	private void OnSendPushDetailMsg(final CanvasInterface canvasInterface){		
		final String op_SocID = this.getIntent().getStringExtra("Socid");
		final String op_InfoType = this.getIntent().getStringExtra("Type");
		// The returned value is discarded.
		Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);
		String tmpUrl = Rc.getMapValue().get("tzttouzikuaiditextpushurl",1);
		// a url template holding "socid=" is filled by format, otherwise the query is appended
		String s1 = tmpUrl.indexOf("socid=")>=0? String.format(tmpUrl, op_SocID,op_InfoType):tmpUrl+(tmpUrl.indexOf("?")>=0?"&":"?")+"socid="+op_SocID+"&type="+op_InfoType;
		// With no template, U?a=1 becomes U?a=1&socid=12&type=3, and U becomes U?socid=12&type=3.
		// Both callbacks use this string as the fallback URL.
		final String strDefaultUrl = s1;
		if(!Rc.IsPusMsgToMobileCode()){
			
			ISDEALPUSHReq = true;
			TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:"+ISDEALPUSHReq);
				Request request = new Request(
						Pub.linkinfothread,							
						41048, new CallBackInterface() {
						@Override
						public void OnError(Object sender, HS2013 sendData, String error) {							
							// On error, routing still goes ahead with modify and menuid 0, and a
							// context such as 12+3++ whose summary and stock parts are empty.
							ISDEALPUSHReq = false;
							TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:"+ISDEALPUSHReq);
							System.out.println("SendData : " + error);
							String context = op_SocID+"+"+op_InfoType+"++";
							if (m_pView!=null){								
								OnSendPushWhenHolderIsNotNull(0,0,m_Title,context,
										m_Message,strDefaultUrl);
							} else {								
								OnSendPushWhenHolderIsNull(0,0,m_Title,context,strDefaultUrl);
							}
						}

						@Override
						public void OnAns(Object sender, HS2013 sendData, HS2013 dealData) {
							ISDEALPUSHReq = false;
							TztLog.e("ISDEALPUSHReq", "ISDEALPUSHReq:"+ISDEALPUSHReq);
							for (Map.Entry<String, NameValue> entry : sendData.mHS2013
									.entrySet()) {

								NameValue nv1 = entry.getValue();
								System.out.println("SendData : " + nv1.Name
										+ "=" + new String(nv1.Value));
							}
							for (Map.Entry<String, NameValue> entry : dealData.mHS2013
									.entrySet()) {

								NameValue nv = entry.getValue();
								System.out.println("DealData : " + nv.Name + "="
										+ new String(nv.Value));
							}
							
							// A negative ErrorNo is only logged, and no page or activity is
							// opened.
							int nErrorNo = dealData.GetInt("ErrorNo", -1);
							if (nErrorNo < 0) {
								String strErrorMsg = dealData.GetString(
										"ErrorMessage", " Error !");
								System.out
										.println("TztPushMsg Action : 41048 "
												+ strErrorMsg);
							} else {
								String strTitle = dealData.GetString("title", "");
								String strStockCode = dealData.GetString("StockCode", "");
								int nModifyType = dealData.GetInt("modify", -1);
								int nMenuid = dealData.GetInt("menuid", -1);
								int nOper = dealData.GetInt("oper", -1);
								String sPushMessage  = dealData.GetString("summary", "");
								// For example, oper 4 with modify 24 selects page 1600 and stores
								// the stock code in FormBase. Modify 26 leaves the earlier page
								// value unchanged.
								switch (nOper) {
								case 4:
									switch (nModifyType) {
									case 24:
										_nChangePageType = 1600;
										FormBase.m_StockCode = strStockCode;		
										break;
									case 26:
									{
										break;
									}
									case 23:										
										_nChangePageType =  2132;
										break;
									case 22:
										if(Rc.IsGjscStyleHq())
											_nChangePageType =  2108;
										else
											_nChangePageType =  2109;
										break;
									default:
										_nChangePageType = -1;
										break;
									}
									break;
								default:
									break;
								}
								
								String context = "";
								// Fields are joined with +, for example 12+3+hello+ABC.
								context = op_SocID+"+"+op_InfoType+"+"+sPushMessage+"+"+strStockCode;
								if (m_pView!=null){								
									OnSendPushWhenHolderIsNotNull(nModifyType,nMenuid,strTitle,context,
											sPushMessage,strDefaultUrl);
								} else {									
									OnSendPushWhenHolderIsNull(nModifyType,nMenuid,strTitle,context,strDefaultUrl);
								}
							}
						}
					});
				// The request carries socid, type, unique flag, mobile code and the two source
				// fields.
				request.SetString("socid", op_SocID);
				request.SetString("type", op_InfoType);	
				request.SetString("uniqueid", Rc._sPushMsgUniqueFlag);	
				request.SetString("MobileCode", Rc.MOBILECODE);	
				request.SetString("TFrom", Rc.cfg.getTfrom());
				request.SetString("CFrom", Rc.GetIns().m_sCFrom);
				request.SendReq();
		}
	}	

	@Override
	public void startActivity(Intent intent) {
		// Every launch from this activity also finishes it, so at most one launch takes effect per
		// visit.
		if (Rc.m_pActivity == null)
			Rc.m_pActivity = this;
		Rc.GetIns().startMsgService(null);
		
		super.startActivity(intent);
		finish();
	}
	
	private void OnSendPushWhenHolderIsNotNull(int nModifyType,int nMenuid,String strTitle, String context,
			final String reqedPushMessage,final String strDefaultUrl) {		
		
		// A positive page from the 41048 answer goes straight to that page. Otherwise the default
		// URL is stored, and either dialog 957 or page 1636 opens.
		if(_nChangePageType>0){
			if(Rc.GetIns().m_bMainActivityStop)
			{
				Intent startIntent = new Intent(this, MainActivity.class);
				startActivity(startIntent);
			}
			CanvasInterface c = getCanvasInterface();
			
			String dialogtitle = Pub.GetParam("PARAM_PUSH_TITLE", false);
			if(Pub.IsStringEmpty(dialogtitle))
				Pub.SetParam("PARAM_PUSH_TITLE", strTitle+"默认");
			
			c.ChangePage(_nChangePageType, true);
		}
		else{
			if(Rc.GetIns().m_bMainActivityStop)
			{
				Intent startIntent = new Intent(this, MainActivity.class);
				startActivity(startIntent);
			}
			CanvasInterface c = getCanvasInterface();			
			
			String dialogtitle = Pub.GetParam("PARAM_PUSH_TITLE", false);
			if(Pub.IsStringEmpty(dialogtitle))
				Pub.SetParam("PARAM_PUSH_TITLE", strTitle+"默认");
			 Pub.SetParam("PARAM_HTTPSERVER_PARAM", strDefaultUrl);
			// Modify 2 with menuid 205 and a non-blank summary opens dialog 957 carrying the
			// context. A blank summary falls back to page 1636.
			if (nModifyType == 2 && nMenuid == 205) {
				if(!Pub.IsStringEmpty(reqedPushMessage))
					startDialog(957,strTitle,context,1);
				else
					c.ChangePage(1636, true);
			} else
				c.ChangePage(1636	, true);
		}	
	}
	private void OnSendPushWhenHolderIsNull(int nModifyType,int nMenuid,String strTitle, String context,String strDefaultUrl) {
		if (nModifyType == 2
				&& nMenuid == 205) {
			// For QuanShangID 2303, the context and title are handed to MainActivity instead of
			// the URL.
			if(Rc.cfg.QuanShangID==2303)
			{
				Pub.SetParam("PARAM_PUSH_CHAOGENMESSAGE", context);
				Pub.SetParam("PARAM_PUSH_TITLE", strTitle);
				Intent intent = new Intent(this, MainActivity.class);				
				startActivity(intent);
				return;			
			}else
			{
				Pub.SetParam("PARAM_HTTPSERVER_PARAM", strDefaultUrl);						
				Pub.SetParam("PARAM_PUSH_TITLE", strTitle);
			Pub.SetParam("PARAM_PUSH_OPENAPP", "1");
			Intent intent = new Intent(this, MainActivity.class);	
			startActivity(intent);	
			return;
			}
		}else{
			
			Pub.SetParam("PARAM_HTTPSERVER_PARAM", strDefaultUrl);			
			if(Rc.cfg.IsPhone)				
				Pub.SetParam("PARAM_PUSH_OPENAPP", "1");	
			
			// If the UI intent interface returns an intent for page 1636, that intent is launched
			// instead of MainActivity.
			if(Rc.cfg.getTztUIIntentInterface()!=null){
				Intent intent1 = Rc.cfg.getTztUIIntentInterface().getIntentTo(null, 1636, "");
				
				if(intent1!=null){
					startActivity(intent1);
					return;
				}	
			}
			Intent intent = new Intent(this, MainActivity.class);				
			startActivity(intent);
		}
	}
	
	/**
	 * Returns null when there is no view group; otherwise the common view's canvas, unwrapping a
	 * MyScrollView.
	 */
	private CanvasInterface getCanvasInterface(){
		CanvasInterface c;
		if(m_pView==null)
			c = null;
		else{
			View v = m_pView.m_vCommView;			
			if (v instanceof MyScrollView) {
				c = (CanvasInterface)((MyScrollView)v).m_pView;   
			} else				
				c = (CanvasInterface)v;
		}
		return c;
	}
	
	public void startDialog(int nAction, String sTitle, String sContent,
			int nBtnType) {
		// Action 929 passes even with blank content, while other actions need non-blank content;
		// sContent must not be null because trim is called on it.
		if(nAction==929||!Pub.IsStringEmpty(sContent.trim())){
			m_pDialog = new MyDialog();
			this.m_pDialog.m_sErrorType = nAction;
			this.m_pDialog.m_sErrorTitle = sTitle;
			this.m_pDialog.m_sErrorContent = sContent;
			this.m_pDialog.m_nBtnType = nBtnType;			
			if(Rc.cfg.QuanShangID==1600||Rc.cfg.QuanShangID==1602)
			{
				Rc.GetIns().CloseSysKeyBoard();
			}
			// Only positive types are posted as what 1, and the handler then displays only type
			// 957.
			if (m_pDialog.m_sErrorType > 0) {
				handler.sendMessage(Message.obtain(this.handler, 1));
			}
		}
		
		 
	}
	
	public void resetDialog() {
		m_pDialog = null;
	}
	
}
