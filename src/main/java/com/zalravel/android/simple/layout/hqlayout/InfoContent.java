/*
 * Fetches the text of one information item from the server and shows it in a scrolling view, with
 * an optional title and time/source header. The construction order matters: ResizePage reads the
 * menu page type and selected index from params, picks the id from record.m_arrInfoId and calls
 * createReq; onInit then builds the views; setTitle sets the phone title. The request action is
 * chosen from m_nLastPageType. setData writes the request fields for that action, and getData
 * parses the answer into m_Content, m_Title, m_Time and m_From, which doDealAfterGetData copies
 * into the views. PreRecord and NextRecord step through the same id list and resend, and
 * m_bHaveSending blocks a second request while one is marked as sending.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.commomlayout.ErrorReportLayout;
import com.zalravel.android.simple.tool.TztLog;

public class InfoContent extends LayoutBase {
	private String m_Content;
	private String m_Title;
	private String m_Time;
	private String m_From;
	
	private ScrollView m_ScrollView;
	private TextView m_InfoTextView;
	private TextView m_TitleTextView;
	private TextView m_TimeFormTextView;
	private boolean bHaveReq = false;
	private boolean bHaveTitleTimeFrom = false;
	public int InfoContentNum = 1;
	public String sortdirection = "0";
	public InfoContent(Activity activity, View parent, int nPageType,
			CRect rcBodyRect) {
		super(activity, parent, rcBodyRect, nPageType, true);
		pageInfo.m_nPageType = nPageType;
		// For page types 1018 and 1513 under those two QuanShangID values, the body rect is
		// recomputed without a toolbar before anything is laid out.
		if ( (pageInfo.m_nPageType == 1018||pageInfo.m_nPageType == 1513) && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}
		// ResizePage must run before onInit because it sets bHaveTitleTimeFrom, and onInit reads
		// that flag to decide whether to create the title and time views.
		ResizePage(null, "");
		onInit();
		setTitle();
	}
	public String getInfoString() {
		return pageInfo.m_sInfoString;
	}
	@Override
	public void SetReqErrorMsg(String sErrorMsg, int nErrorNo, Req pReq) {
		if (Rc.cfg.IsPhone){
			if (pReq.errorNo == -80) {
				if (m_bHaveSending) {
					sendData(false, true, 100);
				}
				if (pReq.errorNo < 0) {
					BackPage();
					startDialog(pageInfo.m_nPageType, "", sErrorMsg, 2);
				}
			}else{
				super.SetReqErrorMsg(sErrorMsg, nErrorNo, pReq);
			}
		} else {
			if (m_bHaveSending) {
				sendData(false, true, 100);
			}
			if (pReq.errorNo < 0) {
				startDialog(941, "", sErrorMsg, 2);
			}
		}
	}	
	/**
	 * Page type of the menu this page was opened from, read from PARAM_MENU_PAGETYPE, or this
	 * page's own type when that is zero or less; it drives the request action, header, title and
	 * buttons.
	 */
	int m_nLastPageType = 0;
	@Override
	public void createReq(boolean bMustCreate) {
		// Returns while m_bHaveSending is set, so repeated calls from resize, back or paging do
		// not stack requests; the flag is set before the request is built.
		if(m_bHaveSending) return;
		m_bHaveSending = true;
		Req pReq = null;
		switch (m_nLastPageType) {
		case 1012:
		case 1215:
		case 1218:
		case 1219:
		case 1508:
		case 1529:
		case 1530:
		case 1537:
		case 1542:
		case 1550:
		case 1551:
		case 1552:
		case 1553:
		case 1554:
		case 1555:
		case 1556:
		case 1557:
		case 1558:
		case 1559:
		case 1560:
		case 1561:
		case 1562:
		case 1563:
		case 1944:
			// m_bInfoType selects action 40130, which is filled by setInfoCenter and parsed by
			// GetInfoCenter. Otherwise action 80 is used, which is filled by SetInfoContent and
			// parsed by GetF10Content.
			if (Rc.cfg.m_bInfoType) {
				pReq = new Req(40130, 2, this);
			} else {
				pReq = new Req(80, 2, this);
			}
			break;
		// Only under QuanShangID 1201 does 1511 use the list-style request; for any other value it
		// falls through into the 1021 case.
		case 1511:	
			if(Rc.cfg.QuanShangID == 1201){
				if (Rc.cfg.m_bInfoType) {
					pReq = new Req(40130, 2, this);
				} else {
					pReq = new Req(80, 2, this);
				}
				break;
			}
		case 1021:	
			if(Rc.cfg.QuanShangID == 3500){
				pReq = new Req(45029,0,this);
			}else{
				pReq = new Req(82,0,this);
			}
			break;
		case 1211:
			pReq = new Req(80, 2, this);
			break;
		case 1217:
		case 1528:
			pReq = new Req(82, 0, this);
			break;	
		case 1525:
			new Req(41040, 0, new ErrorReportLayout(Rc.m_pActivity,null,1523,null));
			return;
		case 1151:
		case 1154:
		case 1155:
			pReq = new Req(41035,2,this);
			break;	
		// Content for 1018 and 1622 comes from a local file or string resource set in ResizePage,
		// so no request is built.
		case 1018:
		case 1622:
			return;
		default:
			break;
		}
		if (pReq != null) {
			// The caller's bMustCreate flag becomes the request's IsBg flag.
			pReq.IsBg = bMustCreate;
			pReq.sendData();
		}
	}
	
	@Override
	public void ResizePage(CRect pTxtRect, String param) {
		if (!Rc.cfg.IsPhone) {
			Pub.GetParam("PARAM_TITLE", true);
		}
		m_nLastPageType = Pub.parseInt(Pub.GetParam("PARAM_MENU_PAGETYPE", true));
		pageInfo.m_nSelIndex = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED", true));
		// A missing or negative selection index is clamped to 0; the upper bound is clamped below
		// once the list size is known.
		if(pageInfo.m_nSelIndex<0){
			pageInfo.m_nSelIndex = 0;
		}
		if(m_nLastPageType<=0)
			m_nLastPageType = pageInfo.m_nPageType;
		// For 1018, m_nLastPageType is forced to 1018 so that a later createReq from createBackReq
		// returns without sending.
		if (pageInfo.m_nPageType == 1018) {
			m_nLastPageType = pageInfo.m_nPageType;
			m_Content = Rc.getFileString("tzt_duty.html");
		}else if(pageInfo.m_nPageType == 1622) {
			m_Content = getResources().getString(Pub.getStringID(getContext() ,"tzt_shiyongshuoming"));
		}else if(pageInfo.m_nPageType == 1525){
			// The log page shows the stored log followed by the in-memory TztLog text.
			m_Content = record.ReadTztLog()+TztLog.m_strLog;
		}else{
			// On a phone, page 1153 gets fontColor as its background; onInit swaps the text colour
			// to BgColor to match.
			if(Rc.cfg.IsPhone && pageInfo.m_nPageType == 1153){
				setBackgroundColor(Pub.fontColor);
			}
			// The header with title, time and source is enabled only for the info-center page
			// types, and only when m_bInfoType is set.
			if (Rc.cfg.m_bInfoType) {
				switch (m_nLastPageType) {
				case 1012:
				case 1151:
				case 1154:
				case 1155:
				case 1215:
				case 1217:
				case 1218:
				case 1219:
				case 1529:
				case 1530:
				case 1537:
				case 1542:
				case 1550:
				case 1551:
				case 1552:
				case 1553:
				case 1554:
				case 1555:
				case 1556:
				case 1557:
				case 1558:
				case 1559:
				case 1560:
				case 1561:
				case 1562:
				case 1563:
				case 1944:
					bHaveTitleTimeFrom = true;
					break;
				default:
					break;
				}
			}
			try {
				// With a non-empty list, an index past the end is clamped to the last item (size
				// 3, index 5 becomes 2). The id is then taken, the start position is computed with
				// direction 0 (no step) and the request is sent. A null or empty list closes the
				// popup instead.
				if (record.m_arrInfoId != null && record.m_arrInfoId.size() > 0 && (pageInfo.m_nSelIndex >= 0 || pageInfo.m_nSelIndex < record.m_arrInfoId.size())) {
					if (pageInfo.m_nSelIndex >= record.m_arrInfoId.size()) {
						pageInfo.m_nSelIndex = record.m_arrInfoId.size() - 1;
					}
					pageInfo.m_sInfoString = record.m_arrInfoId.get(pageInfo.m_nSelIndex);
					getVipNewsStartPos(0);
					createReq(false);
				} else {
					record.ClosePopupWindow();
				}
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
	}
	@Override
	public void createBackReq(boolean bMustCreate){
		super.createBackReq(bMustCreate);
		if (!bHaveReq) {
			createReq(bMustCreate);
		}else if(Rc.isPWChecked){
			createReq(bMustCreate);
		}else{
			BackPage();
			startDialog(pageInfo.m_nPageType, "", m_Content, 2);
		}
	}
	@Override
	public void DealDialogAction(int nPageType, int nRetType,String sParam) {
		record.ClosePopupWindow();
	}
	@Override
	public byte[] setData(Req pReq) throws Exception {
		switch (pReq.action) {
		case 80:
			return SetInfoContent(pReq);
		case 40130:
		case 41035:
			return setInfoCenter(pReq);
		default:
			return SetF10Content(pReq);
		}
	}
	@Override
	public synchronized void getData(Req pReq) throws Exception {
		switch (pReq.action) {
		case 40130:
		case 41035:
			GetInfoCenter(pReq); 
			break;
		default:
			// Page type 1508 is parsed as info-center data even when the action is 80 or 82.
			if(m_nLastPageType == 1508){
				GetInfoCenter(pReq); 
				break;
			}
			GetF10Content(pReq);
			break;
		}
		try {
			initData();
		} catch (Exception e) {
			TztLog.i("", "initData Error");
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		// A -80 answer before the password is checked sets bHaveReq, then auto-logs in when a
		// mobile code is stored and otherwise switches to page 2001. It returns before
		// dealAfterGetData, so the views keep their old text.
		if(!Rc.isPWChecked){
			if (pReq.errorNo == -80) {
				bHaveReq = true;
				if (!Pub.IsStringEmpty(Rc.MOBILECODE)){
					AutoLogin();
					BackPage();
				}else{
					ChangePage(2001,false);
				}
				return;
			}
		}
		dealAfterGetData(pReq);
	}
	
	@Override
	public void doDealAfterGetData(Req pReq){
		// Three trailing line breaks leave blank space below the last line of text inside the
		// scroll view.
		m_InfoTextView.setText(m_Content + "\r\n\r\n\r\n");
		if(bHaveTitleTimeFrom){
			if(m_TitleTextView!=null)
				m_TitleTextView.setText(m_Title);
			if(m_TimeFormTextView!=null){
				// QuanShangID 3300 shows only the time; others append the source after it.
				switch(Rc.cfg.QuanShangID){
				case 3300:
					m_TimeFormTextView.setText(m_Time);
					break;
				default:
					m_TimeFormTextView.setText(m_Time  + "   来源:" + m_From);
					break;
				}
			}
		}
		
		// Scrolls back to the top so that an item loaded by paging starts at its beginning.
		m_ScrollView.scrollTo(0, 0);
		RefreshLayout();
	}
	private byte[] SetF10Content(Req pReq) throws Exception {
		try {
			pReq.addFunction();
			pReq.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			// QuanShangID 3800 asks for 3 records; every other value asks for InfoContentNum
			// records, which is 1 unless changed from outside.
			if(Rc.cfg.QuanShangID == 3800){
				pReq.SetString("MaxCount", "3");
			}else{
				pReq.SetString("MaxCount", InfoContentNum + "");
			}
			
			pReq.SetString("Volume", "1");

			// A fixed code replaces the current stock for 1528, and for 1511 when the stock type
			// is an index type; all other cases send FormBase.m_StockCode.
			boolean isShowFirstMap = false;
			if(m_nLastPageType == 1528){
				isShowFirstMap = true;
			}else if(m_nLastPageType == 1511){
				if(record.IsIndexStockType(FormBase.m_byteStockType) || record.IsIndexStockTypeOther(FormBase.m_byteStockType)){
					isShowFirstMap = true;
				}
			}
			pReq.SetString("StockCode",  isShowFirstMap ? "1A0001"
					: FormBase.m_StockCode);
			
			pReq.SetString("DeviceType", sortdirection);
			// The 2013 protocol sends the id in separate HsString and menu_id fields, with the
			// device key in its own field. The older protocol appends the key to HsString as an
			// extra "iphonekey=" line.
			if(Rc.m_bProtocol2013){
				pReq.SetString("HsString", pageInfo.m_sInfoString);
				if (Rc.cfg.m_bInfoType) {
					pReq.SetString("iphonekey", record.getImeiImsi());
				}
				pReq.SetString("menu_id", pageInfo.m_sInfoString);
			}else{
				String HsString =pageInfo.m_sInfoString;
				if (Rc.cfg.m_bInfoType) {
					HsString += "\r\niphonekey=" + record.getImeiImsi();
				}
				pReq.SetString("HsString", HsString);
			}
			
			String Title = "0";
			pReq.SetString("Title", Title);
			TztLog.e("SetF10Content", "d.m_nSortStartPos=" + pageInfo.m_nSortStartPos);
			TztLog.e("SetF10Content", "d.m_sInfoString=" + pageInfo.m_sInfoString);
			
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	public byte[] SetInfoContent(Req pReq) throws Exception {
		try {
			pReq.addFunction();
			pReq.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			pReq.SetString("MaxCount", InfoContentNum + "");
			pReq.SetString("Volume", "1");
			pReq.SetString("StockCode", FormBase.m_StockCode);
			pReq.SetString("DeviceType", sortdirection);
			String InfoString = pageInfo.m_sInfoString;
			pReq.SetString("HsString", InfoString);
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	public byte[] setInfoCenter(Req pReq) throws Exception {
		try {
			pReq.addFunction();
			pReq.SetString("StartPos", pageInfo.m_nSortStartPos + "");
			pReq.SetString("maxcount", InfoContentNum + "");
			pReq.SetString("menu_id", pageInfo.m_sInfoString);
			pReq.SetString("custom_id", "");
			pReq.SetString("op_type", "1");
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	private boolean GetF10Content(Req pReq) throws Exception {
		pageInfo.m_nMaxCount = pReq.Ans.GetInt("MaxCount");
		TztLog.e("SetF10Content", "d.m_nMaxCount=" + pageInfo.m_nMaxCount);
		// When the Grid field is empty, the request's error message becomes the displayed text.
		String tempString = pReq.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(tempString))
			tempString = pReq.errorMsg;
		
		pageInfo.m_nShowType = 2;
		
		// The title list is reset to hold exactly one entry, the same text as m_Content.
		pageInfo.m_pInfoTitle.clear();
		pageInfo.m_pInfoTitle.add(tempString);
		
		m_Content = tempString;
		return true;
	}
	private boolean GetInfoCenter(Req pReq) throws Exception {
		// ErrorNo is stored in m_nAnsCount only briefly.
		pageInfo.m_nShowType = pReq.Ans.GetInt("bmenu");
		pageInfo.m_nMaxCount = pReq.Ans.GetInt("MaxCount");
		pageInfo.m_nAnsCount = pReq.Ans.GetInt("ErrorNo");
		m_Content = pReq.Ans.GetString("Grid");
		if (Pub.IsStringEmpty(m_Content)){
			m_Content = pReq.errorMsg;
		}
		
		// The count ends as the size of pageInfo.m_pInfoId, or 0 when it is null, whatever ErrorNo held.
		if (pageInfo.m_pInfoId != null) {
			pageInfo.m_nAnsCount = pageInfo.m_pInfoId.size();
		} else {
			pageInfo.m_nAnsCount = 0;
		}
		m_Title = pReq.Ans.GetString("title");
		// Null fields become empty strings so that doDealAfterGetData does not print "null" in the
		// header.
		if(m_Title==null)
			m_Title = "";
		m_Time = pReq.Ans.GetString("date");
		if(m_Time==null)
			m_Time = "";
		m_From =  pReq.Ans.GetString("AccountList");
		if(m_From==null)
			m_From = "";
		return true;
	}
	
	@Override
	public void onInit() {
		// Clears the old views so onInit can be rerun, as the 1526 button does after clearing the
		// log.
		removeAllViews();
		int swh = 0;
		// On a tablet, outside page 1508, a popup title bar and split line are added, and 50 is
		// reserved for them: a body height of 600 gives a 550-high scroll view.
		if(!Rc.cfg.IsPhone && m_nLastPageType!=1508){
			m_PopWindowTitleTextView = newTopTextView("资讯正文");
			addView(m_PopWindowTitleTextView);
			
			PopTitleSplitLayout = newPopTitleSplit();
			if (PopTitleSplitLayout != null) 
				addView(PopTitleSplitLayout);
			swh = 50;
		}
		
		// The tablet progress layout is added but hidden at first.
		if (!Rc.cfg.IsPhone) {
			ProgressLayout = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT, 0);
			ProgressBar m_vProgressBar = new ProgressBar(getContext());
			m_vProgressBar.setMinimumWidth(record.getViewGroup(m_pView).ProgressBarSize);
			m_vProgressBar.setMinimumHeight(record.getViewGroup(m_pView).ProgressBarSize);
			ProgressLayout.addView(m_vProgressBar);
			
			addView(ProgressLayout);
			ProgressLayout.setVisibility(View.GONE);
		}
		m_ScrollView = new ScrollView(getContext());
		m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_pBodyRect
				.Height()-swh));
		LinearLayout m_Layout = new LinearLayout(getContext());
		m_Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_Layout.setOrientation(LinearLayout.VERTICAL);
		
		// Without the header flag these views are never created and stay null; doDealAfterGetData
		// checks for null before using them.
		if(bHaveTitleTimeFrom){
			m_TitleTextView = new TextView(getContext());
			m_TitleTextView.setTextSize(record.m_nMainFont+2);
			if(Rc.cfg.IsPhone && pageInfo.m_nPageType == 1153){
				m_TitleTextView.setTextColor(Pub.BgColor);
			}else{
				m_TitleTextView.setTextColor(Pub.fontColor);
			}
			m_TitleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			m_TitleTextView.setPadding(m_nBorderPadding, m_nBorderPadding*2, m_nBorderPadding, m_nBorderPadding);
			m_TitleTextView.getPaint().setFakeBoldText(true);
			m_Layout.addView(m_TitleTextView);
			
			m_TimeFormTextView = new TextView(getContext());
			m_TimeFormTextView.setTextSize(record.m_nHqFont);
			m_TimeFormTextView.setTextColor(Pub.getColor(getContext(),"tzt_info_timelable_color"));
			m_TimeFormTextView.setGravity(Gravity.CENTER_HORIZONTAL);
			m_TimeFormTextView.setPadding(m_nBorderPadding, m_nBorderPadding*2, m_nBorderPadding, m_nBorderPadding);
			m_Layout.addView(m_TimeFormTextView);
		}
		
		m_InfoTextView = new TextView(getContext());
		m_InfoTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		m_InfoTextView.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
		m_InfoTextView.setVerticalScrollBarEnabled(true);
		m_InfoTextView.setSingleLine(false);
		m_InfoTextView.setLineSpacing(6, 1);
		m_InfoTextView.setText(m_Content);
		m_InfoTextView.setTextSize(record.m_nMainFont);
		if(Rc.cfg.IsPhone && pageInfo.m_nPageType == 1153){
			m_InfoTextView.setTextColor(Pub.BgColor);
		}else{
			m_InfoTextView.setTextColor(Pub.fontColor);
		}
		m_Layout.addView(m_InfoTextView);
		
		m_ScrollView.addView(m_Layout);
		addView(m_ScrollView);
		
		// On a tablet, menu page 1021 gets two half-width buttons below the text, inside the
		// scroll view, wired to PreRecord and NextRecord.
		if(!Rc.cfg.IsPhone && 1021==m_nLastPageType){
			LinearLayout layout = newMultyLinearLayout(0,0);
			Button btn1 = newButton("上一条", GetBodyWidth()/2, -10);
			btn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PreRecord();
				}
			});
			Button btn2 = newButton("下一条", GetBodyWidth()/2, 0);
			btn2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NextRecord();
				}
			});
			
			layout.addView(btn1);
			layout.addView(btn2);
			m_Layout.addView(layout);
		}
	}
	
	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button hs) {
		// Actions 19/1102 and 20/1103 page backward and forward, and 1104/1105 go back. Action
		// 1526 empties the content, clears the stored log and rebuilds the views.
		switch (hs.m_nAcrion) {
		case 19:
		case 1102:
			PreRecord();
			break;
		case 20:
		case 1103:
			NextRecord();
			break;
		case 1104:
		case 1105:
			BackPage();
			break;
		case 1526:
			m_Content = "";
			record.ClearTztLog();
			onInit();
			break;
		default:
			super.onbtnClicked(hs);
			break;
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode) {
		// Android's DPAD_UP (19) and DPAD_DOWN (20) page through the items; every key is reported
		// as handled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			BackPage();
			break;
		case 19:
			PreRecord();
			break;
		case 20:
			NextRecord();
			break;
		default:
			break;
		}
		return true;
	}
	
	public void PreRecord() {
		// For 1021 the server start position moves down with the index but stops at 1, so position
		// 1 stays 1.
		if (m_nLastPageType == 1021) {
			if (record.m_arrInfoId != null && record.m_arrInfoId.size() > 1) {
				if (pageInfo.m_nSelIndex > 0) {
					int startPos = pageInfo.m_nSortStartPos -1;
					if(startPos<=0){
						pageInfo.m_nSortStartPos = 1;
					}else{
						pageInfo.m_nSortStartPos = startPos;
					}
					pageInfo.m_nSelIndex--;
					pageInfo.m_sInfoString = record.m_arrInfoId.get(pageInfo.m_nSelIndex);
					createReq(false);
				} else {
					showErrorMessage("第一条", 0);
				}
			} else {
				showErrorMessage("第一条", 0);
			}
		}else{
			// At least two ids are needed to move; otherwise, or at index 0, only a notice is
			// shown.
			if (record.m_arrInfoId != null && record.m_arrInfoId.size() > 1) {
				if (pageInfo.m_nSelIndex > 0) {
					pageInfo.m_nSelIndex--;
					pageInfo.m_sInfoString = record.m_arrInfoId.get(pageInfo.m_nSelIndex);
					// Direction 19 lets getVipNewsStartPos step the position down for this id.
					getVipNewsStartPos(19);
					createReq(false);
				} else {
					showErrorMessage("第一条", 0);
				}
			} else {
				showErrorMessage("第一条", 0);
			}
		}
	}

	public void NextRecord() {
		if (m_nLastPageType == 1021) {
			if (record.m_arrInfoId != null && record.m_arrInfoId.size() > 1) {
				if (pageInfo.m_nSelIndex < record.m_arrInfoId.size() - 1) {
					// For 1021 the position wraps to 1 after m_nMaxCount: with a maximum of 10,
					// position 10 becomes 1.
					int startPos = pageInfo.m_nSortStartPos +1;
					if(startPos>pageInfo.m_nMaxCount){
						pageInfo.m_nSortStartPos = 1;
					}else{
						pageInfo.m_nSortStartPos = startPos;
					}
					pageInfo.m_nSelIndex++;
					pageInfo.m_sInfoString = record.m_arrInfoId.get(pageInfo.m_nSelIndex);
					createReq(false);
				} else {
					showErrorMessage("最后一条", 0);
				}
			} else {
				showErrorMessage("最后一条", 0);
			}
		} else{
			if (record.m_arrInfoId != null && record.m_arrInfoId.size() > 1) {
				if (pageInfo.m_nSelIndex < record.m_arrInfoId.size() - 1) {
					pageInfo.m_nSelIndex++;
					pageInfo.m_sInfoString = record.m_arrInfoId.get(pageInfo.m_nSelIndex);
					// Direction 20 lets getVipNewsStartPos step the position up for this id.
					getVipNewsStartPos(20);
					createReq(false);
				} else {
					showErrorMessage("最后一条", 0);
				}
			} else {
				showErrorMessage("最后一条", 0);
			}
		}
	}


	/**
	 * Derives pageInfo.m_nSortStartPos before a request. For the listed page types, the text after
	 * index 5 of the id is parsed and one is added, so an id whose tail parses as 7 gives 8. Any
	 * exception, such as an id shorter than five characters, is only logged, and the position is
	 * left unchanged.
	 */
	public void getVipNewsStartPos(int direct) {
		try {
			if (m_nLastPageType == 1511
					|| m_nLastPageType == 1528
					|| m_nLastPageType == 1529
					|| m_nLastPageType == 1537
					|| m_nLastPageType == 1542
					|| m_nLastPageType == 1550
					|| m_nLastPageType == 1551
					|| m_nLastPageType == 1553
					|| m_nLastPageType == 1552
					|| m_nLastPageType == 1555
					|| m_nLastPageType == 1554
					|| m_nLastPageType == 1556
					|| m_nLastPageType == 1557
					|| m_nLastPageType == 1558
					|| m_nLastPageType == 1559
					|| m_nLastPageType == 1560
					|| m_nLastPageType == 1562
					|| m_nLastPageType == 1563
					|| m_nLastPageType == 1561) {
				// the start position follows the first five characters of the info id
				pageInfo.m_nSortStartPos = Pub.parseInt(pageInfo.m_sInfoString.substring(5,
						pageInfo.m_sInfoString.length())) + 1;
			} else if (m_nLastPageType == 1021) {
				// For 1021 the direction moves the position (19 down, 20 up, anything else no
				// move), wrapping at both ends: with a maximum of 10, position 1 moving down
				// becomes 10, and position 10 moving up becomes 1.
				int startPos = pageInfo.m_nSortStartPos ;
				if(direct == 19){
					startPos--;
				}else if(direct == 20){
					startPos++;
				}
				if(startPos<=0){
					pageInfo.m_nSortStartPos = pageInfo.m_nMaxCount;
				}else if(startPos>pageInfo.m_nMaxCount){
					pageInfo.m_nSortStartPos = 1;
				}else{
					pageInfo.m_nSortStartPos = startPos;
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	@Override
	public void setTitle() {
		// Titles are set only on a phone.
		if (Rc.cfg.IsPhone){
			
			switch (m_nLastPageType) {
			case 1211:
				// For 1211 the PARAM_TITLE value is used when no title is set, and text up to the
				// first "." is dropped ("3.News" becomes "News"). If the title is still empty,
				// control falls through to the 1151 branch.
				if(Pub.IsStringEmpty(pageInfo.m_sTitle))
					pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
				if(!Pub.IsStringEmpty(pageInfo.m_sTitle)){
					if(pageInfo.m_sTitle.indexOf(".")>=0)
						pageInfo.m_sTitle = pageInfo.m_sTitle.substring(pageInfo.m_sTitle.indexOf(".")+1, pageInfo.m_sTitle.length());
					break;
				}
			case 1151:
			case 1154:
			case 1155:
				if(Pub.IsStringEmpty(pageInfo.m_sTitle))
					pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
				break;
			case 1525:
				pageInfo.m_sTitle = "日志";
				break;
			case 1622:
				pageInfo.m_sTitle = "使用说明";
				break;
			case 1018:
				// QuanShangID 2200 and 2201 take the dialog title kept in record instead of the
				// fixed text.
				if(Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201)
					pageInfo.m_sTitle = record.m_sDialogTitle;
				else
					pageInfo.m_sTitle = "免责条款";
				break;
			default:
				pageInfo.m_sTitle = "资讯正文";
				break;
			}
			Pub.GetParam("PARAM_TITLE", true);
			
			setSelfTitle();
		}
	}
	
	public void setSelfTitle(){
		// Keeps only the text after the first "■" ("A■B" becomes "B"); a title without the mark is
		// used as it is.
		int n = pageInfo.m_sTitle.indexOf("■");
		if (n >= 0) {
			pageInfo.m_sTitle = pageInfo.m_sTitle.substring(n + 1,
					pageInfo.m_sTitle.length());
		}
		setTitle(pageInfo.m_sTitle, "", "");
	}
}
