/*
 * Shows one page type as an embedded web view and connects it to the app's page framework. onInit
 * builds a TztWebView bound to the shared local HTTP server. onInitUrl then picks a config key by
 * page type, and HttpServerUrl with preurl turn that key into a full address, stored in both
 * m_WebUrl and pageInfo.m_sInfoString. loadUrl rewrites loopback and relative URLs before loading.
 * Listeners send in-page stock, page and call actions to the owning view group. Request hooks
 * handle a version-check answer and an inbox-clearing answer, and the back, title and tool bar
 * overrides adjust to page type and config.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tztEncrypt;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TztWebViewDealUrlData;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.hqlayout.TztChaoGenFenXiangLayout;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.web.TztWebView;
import com.zalravel.android.simple.tool.web.TztWebViewAudioListener;
import com.zalravel.android.simple.tool.web.TztWebViewClientUrlDealListener;
import com.zalravel.android.simple.tool.web.TztWebViewProgressListener;
import com.zalravel.android.simple.ui.ToolBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Most behaviour below depends on pageInfo.m_nPageType and Rc.cfg.QuanShangID. A page is
 * configured by adding its number to the matching switches in onInitUrl, setTitle, setToolBar and
 * onInit.
 */
public class WebLayout extends WebLayoutBase{
	/**
	 * Stays null until onInit runs. createReq uses that null to decide between building the page
	 * and only reloading it.
	 */
	public TztWebView m_vCurWebView;
	/**
	 * The URL that onInitUrl or HttpServerUrl computed most recently. createReq, onInit and
	 * onbtnClicked pass it to loadUrl.
	 */
	public String m_WebUrl;
	/**
	 * Non-null only while ShowChaoGenTech's layout replaces the web view. onbtnClicked checks it
	 * to put the web view back first.
	 */
	public View m_PadChaoGenTech;
	public CanvasInterface defActionView;
	public int m_nPopPageType;
	/**
	 * Created only for page 1961 and added below the web view. Its checked state is the inverse of
	 * record.m_bSelectShowGongGao.
	 */
	private CheckBox m_Select;
	/**
	 * onInitUrl can run several times for one page: from the constructor for 1636, from onInit and
	 * from each foreground createReq. This flag keeps the body-height growth for date pages to one
	 * time.
	 */
	private boolean m_bBodyGrown = false;
	/**
	 * Sets up the body rect and flags by page type and config before any view exists. The web view
	 * itself is built later, by onInit through createReq.
	 */
	public WebLayout(Activity pActivity,View pView, int nPageType,CRect pBodyRect)
	{
		super(pActivity, pView, nPageType, pBodyRect);
		pageInfo.m_nPageType = nPageType;
		// Pages that use the web up-version check need the shared local server running. For config
		// 2700 they also keep a tool bar, so the body ends at the tool bar's top.
		if(Rc.getActionWithCheckWebUpVersion(pageInfo.m_nPageType))
		{
			startHttpServer();
			if(Rc.cfg.QuanShangID == 2700)
			{
				pageInfo.m_bHaveNotToolBar = false;
				m_pBodyRect.bottom = record.getViewGroup(m_pView).m_pToolBarRect.top;
			}
		}
		if(Rc.cfg.QuanShangID == 1602)
		{
			if(pageInfo.m_nPageType == 4611 ||
				pageInfo.m_nPageType == 1527 ||
				pageInfo.m_nPageType == 4119 ||
				pageInfo.m_nPageType == 1636 ||
				pageInfo.m_nPageType == 4019 ||
				pageInfo.m_nPageType == 2129 ||
				pageInfo.m_nPageType == 2061 ||
				pageInfo.m_nPageType == 4626 ||
				pageInfo.m_nPageType == 12333 ||
				pageInfo.m_nPageType == 12334 ||
				pageInfo.m_nPageType == 15032 ||
				pageInfo.m_nPageType == 15031)
			{
				// These pages get their full height by dropping the tool bar.
				m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
			}
			else if(pageInfo.m_nPageType == 50501 ||
					pageInfo.m_nPageType == 1287 ||
					pageInfo.m_nPageType == 50521 ||
					pageInfo.m_nPageType == 4614)
			{
				Pub.GetParam("PARAM_NEEDFULLSCREEN_PARAM",true);
				m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
				m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
				// The height of the removed title bar is kept so that onInit can subtract it from
				// the web view height. onInitTitleView adds its own title row of that height.
				m_nTitleHeight =  record.getViewGroup(m_pView).m_pTitleBarRect.Height();
			}
		}
		else if(Rc.IsGjscStyleHq())
		{
			if(pageInfo.m_nPageType == 1966)
				setBackgroundColor(Pub.fontColor);
			else
				setBackgroundColor(Pub.BgColor);
		}
		if(pageInfo.m_nPageType == 50521 ||
			Rc.cfg.QuanShangID == 3000 ||
			Rc.cfg.QuanShangID == 3001){
			// GPS starts with a null argument for page 50521 and for configs 3000 and 3001. Other
			// pages may drop the tool bar or shrink the body instead.
			record.onStartGPS(null);
		}else if(pageInfo.m_nPageType == 10090){
			m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
		}else if(pageInfo.m_nPageType == 1514){
			// Page 1514 is shortened by one title height only when its body starts at the very
			// top.
			if(m_pBodyRect.top == 0)
				m_pBodyRect.bottom -=Rc.getTitleHeight();
		}
		// bHttpServerIndex marks the page as the server's index page. BackPage combines it with
		// Pub.m_nStartHomePage to show the quit dialog instead of going back.
		switch (pageInfo.m_nPageType) {
		case 1609:
			if(Rc.cfg.QuanShangID == 2700 || Rc.cfg.QuanShangID == 2701)
				bHttpServerIndex = true;
			break;
		case 1630:
			if(Rc.cfg.QuanShangID == 2102)
				bHttpServerIndex = true;
			break;
		case 10600:
			if(Rc.cfg.QuanShangID == 2302)
				bHttpServerIndex = true;
			break;
		default:
			break;
		}
		// setToolBar fills m_arrButton here, before onInit runs. onInit reads it to decide whether
		// to reserve tool bar height.
		setTitle();
		setToolBar();
		// Page 1636 resolves its URL already in the constructor. That stores
		// pageInfo.m_sInfoString, so later HttpServerUrl calls reuse the stored value instead of
		// going back to the config.
		if(pageInfo.m_nPageType == 1636)
			onInitUrl();
	}
	public LayoutBase pContainer;
	/**
	 * Does the normal setup first, then keeps the container and gives it the page type as its view
	 * id. The container must not be null.
	 */
	public WebLayout(Activity pActivity,View pView, int nPageType,CRect pBodyRect,LayoutBase container) {
		this(pActivity,pView,nPageType,pBodyRect);
		pContainer=container;
		pContainer.setId(nPageType);
	}
	/*
	 * 初始化网页服务
	 */
	public void startHttpServer()
	{
		if(record.m_pHttpServer == null)
		{
			record.startHttpServer();
		}
	}
	/**
	 * Copies the begin and end date parameters into pageInfo. onInitUrl then formats them into the
	 * %s placeholders of date pages.
	 */
	public void getSearchDate()
	{
		pageInfo.m_sBeginDate = Pub.GetParam("PARAM_DATE_BEGIN",false);
		pageInfo.m_sEndData = Pub.GetParam("PARAM_DATE_END",false);
	}
	@Override
	public void createReq(boolean IsBg)
	{
		if(Rc.getActionWithCheckWebUpVersion(pageInfo.m_nPageType))
		{
			// For page 1621, the very first request is skipped while no PARAM_HTTPServer value
			// exists. bFirst is also cleared by loadUrl, so the skip happens at most once.
			if(pageInfo.m_nPageType == 1621 &&
				bFirst && Pub.IsStringEmpty(Pub.GetParam("PARAM_HTTPServer",false)))
			{
				bFirst = false;
				return;
			}
		}
		if(m_vCurWebView == null){
			onInit();//初始化页面
		}else if(!IsBg)
		{
			onInitUrl();
			loadUrl(m_WebUrl);	
		}else {
			if(m_vCurWebView!=null){
				m_vCurWebView.refreshJsTimer();
			}
		}
		createReqWithoutLink();
	}
	@Override
	public void createBackReq(boolean IsBg)
	{
		if(Rc.getActionWithSelectDate(pageInfo.m_nPageType))
		{
			// The date parameters are cleared so that the next onInitUrl formats empty dates.
			Pub.SetParam("PARAM_DATE_BEGIN","");
			Pub.SetParam("PARAM_DATE_END","");
		}
		doWebCreateBackReq(IsBg);
		if(Rc.getActionWithCheckWebUpVersion(pageInfo.m_nPageType))
		{
			// The server in record is shared between pages, so it is pointed back at this page's
			// web view on return.
			if(record.m_pHttpServer != null) 
				record.m_pHttpServer.setWebLayout(m_vCurWebView);
		}
		// onBackSetTitle returns true only for the six pages it lists. For those, the base
		// createBackReq is skipped.
		if(!onBackSetTitle()) super.createBackReq(IsBg);
		if(m_vCurWebView.getCurWebView()!=null){
			// Highlights the tool bar button that matches the URL the web view is showing now.
			ChangeToolBarSelBtn(m_vCurWebView.getCurWebView().getUrl());	
		}
	}

	@Override
	public byte[] setData(Req req) throws Exception{
		byte[] buf = null;
		switch (req.action) {
		case 2:
			buf = SetBalanced(req);
			break;
		case 41047:
			buf = SetClearKuaiDi(req);
			break;
	
		default:
			break;
		}
		return buf;
	}
	@Override
	public synchronized void getData(Req req) throws Exception{
		switch (req.action) {
		case 2:
			GetBalanced(req);
			break;
		case 41047:
			GetClearKuaiDi(req);
			break;
		default:
			break;
		}
	}
	/**
	 * Adds the function header and the current version from record.m_sUpVersion. An exception is
	 * logged, not rethrown.
	 */
	public byte[] SetBalanced(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("Version", record.m_sUpVersion);
		} catch (Exception e2) {
			TztLog.e("error", TztLog.getStackTraceString(e2));
		}
		return null;
	}
	/**
	 * Fills the fields for the inbox-clearing request that DealDialogAction sends as action 41047.
	 */
	public byte[] SetClearKuaiDi(Req req) throws Exception {
		try {
			req.addFunction();
			req.SetString("op_type", "1");
			req.SetString("id", "!");
		} catch (Exception e2) {
			TztLog.e("error", TztLog.getStackTraceString(e2));
		}
		return null;
	}

	/**
	 * Shows the server's message in dialog 937, then reloads the web view so the page shows the
	 * cleared state.
	 */
	public boolean GetClearKuaiDi(Req req) throws Exception {
		startDialog(937, "", req.errorMsg, 3);
		reload();
		return true;
	}
	/**
	 * Reads UpdateSign. A value of "1" opens dialog 935 and "2" opens dialog 934, and both return
	 * false. An empty or missing sign, any other value, or m_bUIInterface being true shows the
	 * up-to-date dialog and returns true. For example, a sign of "3" falls through to that final
	 * dialog.
	 */
	public boolean GetBalanced(Req req) throws Exception {
		boolean isReturn = false;
		String tempString = req.Ans.GetString("UpdateSign");
		if (tempString != null && tempString.length() > 0) {
			if (!Rc.cfg.m_bUIInterface) {
				String sUpdateSign = tempString;
				String sUpdateMsg = req.errorMsg;
				String sUpdateUrl = req.Ans.GetString("UpdateAddr");
				if (sUpdateUrl != null && sUpdateUrl.length() > 0) {
					// The update URL is saved into record, where DealDialogAction reads it when
					// the user confirms.
					record.m_sUpDateURL = sUpdateUrl;
				}

				if (sUpdateSign.equals("1")) {
					startDialog(935, getUpversionTitle(), sUpdateMsg, 0);
					return isReturn;
				} else if(tempString.equals("2")){
					// Sign "2" also clears Rc.isPWChecked before the dialog is shown.
					Rc.isPWChecked = false;
					startDialog(934, getUpversionTitle(), sUpdateMsg, 0);
					return isReturn;
				}
			}
		}
		startDialog(934,"", "当前已经是最新版本!", 3);
		return true;
	}

	
	
	/*
	 * 获取webview里的url
	 */
	@Override
	public String getUrl() {
		if (m_vCurWebView != null && m_vCurWebView.getCurWebView() != null) {
			return m_vCurWebView.getCurWebView().getUrl();
		}
		return "";
	}

	@Override
	public void reload(){
		m_vCurWebView.reload();
	}
	@Override
	public TztWebView getCurrWebView() {
		return m_vCurWebView;
	}
	/**
	 * Cleared by loadUrl and by the first-request skip in createReq.
	 */
	public boolean bFirst = true;
	public boolean bHttpServerIndex = false;
	@Override
	public void loadUrl(String url) {
		bFirst = false;
		if(m_vCurWebView == null)
			return;
		if(!Pub.IsStringEmpty(url))
		{
			if(record.getViewGroup(m_pView) != null && (record.getViewGroup(m_pView).ActionPageType(this, -1, url)))return;
			String preurl = "http://127.0.0.1:8888";
			if(url != null && url.startsWith(preurl))
				url =
					TztWebHttpServer.getServerAddrPort() + url.substring(preurl.length(),url.length());	
			else if(url != null && !url.startsWith("http://")&& 
				!url.startsWith("https://")&& 
				!url.startsWith("file://")&&
				!url.startsWith("javascript:")){
				if(!url.startsWith("/")) url = "/" + url;
				url = TztWebHttpServer.getServerAddrPort() + url;
			}
			m_vCurWebView.loadUrl(url);
		}
	}
	
	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String strKey) {
		switch (nKeyCode) {
		case 23:
			if(nAction == 934 || nAction == 935)
			{
				// When the server sent no update address, the config entry tztupdateurl is used
				// instead.
				if(Pub.IsStringEmpty(record.m_sUpDateURL))
					record.m_sUpDateURL = Rc.getMapValue().get("tztupdateurl",1);
				record.startWeb(Rc.m_pActivity, record.m_sUpDateURL, true,record.getViewGroup(m_pView));
			}else if(nAction == 945 || 
				nAction == 4043 || 
				nAction == 17998 ||
				nAction == 2128){
				super.DealDialogAction(nAction, nKeyCode, strKey);
			}else if(nAction==1631)
			{
				// Clearing favourites writes an encrypted empty payload over InfoCenterMyNews.file
				// in the server root. It then reports success or failure and reloads the page so
				// it reads the now-empty file.
				try{
					File temp;
					OutputStream fstream;
					temp = new File(record.m_pHttpServer.getRootDir(), "InfoCenterMyNews.file");
					fstream = new FileOutputStream(temp);
					byte[] buffer = (new String("")).getBytes();
					buffer = tztEncrypt.ajaxEncrypt(buffer);
					fstream.write(buffer);
					fstream.close();
					startDialog(941, "", "清空收藏夹成功", 3);
				}catch(Exception e){
					startDialog(941, "", "清空收藏夹失败", 3);
				}
				reload();
				break;
			}else if(nAction==1632){
				// Clearing the inbox goes to the server as a foreground action 41047.
				// GetClearKuaiDi handles the answer.
				Req req = new Req(41047, 2, this);
				if (req != null){
					req.IsBg = false;
					req.sendData();
				}
			}else if(nAction == 3413){
				// Action 3413 goes straight to the base BackPage and skips web history. Actions
				// 10002 and 1105 use this class's BackPage, which tries web history first.
				super.BackPage();
			}else if(nAction==10002||
				nAction==1105){
				BackPage();
			}else {
				super.DealDialogAction(nAction, nKeyCode, strKey);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The code that ReFreshStock last substituted. It is passed to Rc.FormatUrl as the previous
	 * value on the next refresh.
	 */
	private String stockcode;
	private int textviewwidth;

	@Override
	public void doDealAfterGetData(Req req)
	{
		if(Rc.getActionWithCheckWebUpVersion(pageInfo.m_nPageType))
		{
			Rc.isWebUpVersionChecked = true;
		}
		createReq(true);
	}
	@Override
	public void SetReqErrorMsg(String strInfo,int nerrMode ,Req req)
	{
		super.SetReqErrorMsg(strInfo, nerrMode,req);
		try {
			dealAfterGetData(req);
		}catch(Exception e){
			
		}
	}

	public String HttpServerUrl(String defaultKey){
		TztLog.e("initViewPager", "HttpServerUrl");
		// URL priority is: the PARAM_HTTPServer parameter, then the stored pageInfo.m_sInfoString, then
		// the config entry named by defaultKey, then the current m_WebUrl. The result is saved
		// back into pageInfo.m_sInfoString, so the next call reuses it and skips the config lookup.
		String sInfoString = Pub.GetParam("PARAM_HTTPServer",true);
		if(Pub.IsStringEmpty(sInfoString))
			sInfoString = pageInfo.m_sInfoString;
		pageInfo.m_sInfoString = sInfoString;
		if(Pub.IsStringEmpty(pageInfo.m_sInfoString))
		{
			String uri = Rc.getMapValue().get(defaultKey,1);
			if(Pub.IsStringEmpty(uri))
				uri = m_WebUrl;
			m_WebUrl = uri;
			// These page-specific changes apply only when the URL was just built from the config.
			// A reused m_sInfoString has already had them applied.
			switch(pageInfo.m_nPageType)
			{
			case 1021:
				boolean bDaPan = false;
				if(record.IsIndexStockType(FormBase.m_byteStockType) ||
					record.IsIndexStockTypeOther(FormBase.m_byteStockType))
				{
					bDaPan = true;
				}
				// The config URL holds a %s. Index stock types get the fixed code "1A0001", and
				// every other type gets FormBase.m_StockCode.
				m_WebUrl = String.format(m_WebUrl, bDaPan ? "1A0001" : FormBase.m_StockCode);
				break;
			case 1527:
				if(!Pub.IsStringEmpty(FormBase.m_StockCode))
					m_WebUrl += (m_WebUrl.indexOf("?") >= 0 ? "&" : "?") + "stockcode=" + FormBase.m_StockCode;
				break;
			case 1609:
				bHttpServerIndex = true;
				break;
			case 1964:
				m_WebUrl += Pub.GetParam("PARAM_HTTPServer",true);
				break;
			default:
				break;
			}
			// Saving the final URL means later calls return it unchanged, without the config
			// lookup or these changes.
			pageInfo.m_sInfoString = m_WebUrl;
		}
		else
		{
			m_WebUrl = pageInfo.m_sInfoString;
		}
		preurl();
		return m_WebUrl;
	}
	//将本地默认地址或相对路径转换为当前网页服务地址
	public void preurl(){
		String preurl = "http://127.0.0.1:8888";
		if(m_WebUrl != null && m_WebUrl.startsWith(preurl))
		{
			m_WebUrl = TztWebHttpServer.getServerAddrPort() + m_WebUrl.substring(preurl.length(),m_WebUrl.length());
			// This substring relies on pageInfo.m_sInfoString starting with the same prefix.
			// HttpServerUrl makes the two strings equal just before it calls preurl. Unlike
			// loadUrl, this method does not exempt javascript: URLs, and for bare paths it
			// rewrites only m_WebUrl.
			pageInfo.m_sInfoString = TztWebHttpServer.getServerAddrPort() + pageInfo.m_sInfoString.substring(preurl.length(),pageInfo.m_sInfoString.length());	
		}else if(m_WebUrl != null && !m_WebUrl.startsWith("http://")&& 
			!m_WebUrl.startsWith("https://")&& !m_WebUrl.startsWith("file://")){
			// For example, "x.htm" becomes "/x.htm" and then gets the live server address in
			// front.
			if(!m_WebUrl.startsWith("/")) m_WebUrl = "/" + m_WebUrl;
			m_WebUrl = TztWebHttpServer.getServerAddrPort() + m_WebUrl;
		}
	}
	/**
	 * Resolves the page's URL. Most pages pass a config key to HttpServerUrl, which leaves the
	 * result in m_WebUrl. After the switch, date placeholders are filled in and the title type is
	 * read from the URL parameters. The result is returned and also left in m_WebUrl.
	 */
	public String onInitUrl()
	{

		switch(pageInfo.m_nPageType)
		{
		case 1011:
			HttpServerUrl("tzthomepage");
			break;
		case 1012:
			HttpServerUrl("tzthomepage");
			break;
		case 1013:
			HttpServerUrl("rechargeway");
			break;
		case 1017:
			HttpServerUrl("tztaboutsoftwareurl");
			break;
		case 1021:
			HttpServerUrl("F10info");
			break;
		case 1030:
			HttpServerUrl("tztservercenterurl");
			break;
		case 1037:
			// HttpServerUrl has already set m_WebUrl to the value it returns, so this assignment
			// stores the same string.
			m_WebUrl=HttpServerUrl("tzthtschomepagecenterurl");
			break;
		case 1061:
			HttpServerUrl("tztdgzqcftrooturl");
			break;
		case 1071:
			HttpServerUrl("tztdgzqcftccinfourl");
			break;
		case 1074:
			HttpServerUrl("");
			break;
		case 1132:
			m_WebUrl = HttpServerUrl("tzthtscshangchengurl");
			break;
		case 1152:
			// The pages in this switch that assign m_WebUrl directly skip HttpServerUrl. Their
			// URLs are not stored in pageInfo.m_sInfoString and not rewritten to the local server address
			// here.
			m_WebUrl = Pub.GetParam("PARAM_INFOSTRING", true);
			break;
		case 1287:
			if(record.showQSGLPageWidhQuanshangID()){
				HttpServerUrl("tzttradegridnologinurl");
			}
			else{
				HttpServerUrl("tzttradegridurl");
			}
			break;
		case 1510:
			if (record.IsFundStockType(FormBase.m_byteStockType)) {
				HttpServerUrl("FundF9info");
			} else if (record.IsHKStockType(FormBase.m_byteStockType)) {
				HttpServerUrl("HKF9info");
			}else {
				HttpServerUrl("F9info");
			}
			break;
		case 1514:
			HttpServerUrl("tztgjschqmoreurl");
			break;
		case 1524:
			HttpServerUrl("tzthelpurl");
			break;
		case 1527:
			HttpServerUrl("tztyujingurl");
			break;
		case 1533:
			HttpServerUrl("tztkefuqaurl");
			break;
		case 1534:
			HttpServerUrl("tztkefuonlineurl");
			break;
		case 1535:
			HttpServerUrl("tztkefumyurl");
			break;
		case 1536:
			HttpServerUrl("tztkefurexianurl");
			break;
		case 1543:
			m_WebUrl = "file:///android_asset/tzt_testpage.html";
			break;
		case 1544:
			// Uses column 2 of the first m_pDwRect row, which ReFreshStock rewrites when the stock
			// changes.
			m_WebUrl = pageInfo.m_pDwRect[0][2];
			break;
		case 1549:
			HttpServerUrl("tztkefuphoneurl");
			break;
		case 1564:
		case 1565:
		case 1566:
			// The key carries the page number, so page 1565 looks up "tzteightnewsurl1565".
			HttpServerUrl("tzteightnewsurl" + pageInfo.m_nPageType);
			break;
		case 1567:
			HttpServerUrl("tzteightgridwebviewurl");
			break;
		case 1608:
			HttpServerUrl("tztindexurl");
			break;
		case 1609:
			HttpServerUrl("tztindexurl");
			break;
		case 1610:
			HttpServerUrl("tzticonmenuurl");
			break;
		case 1612:
			HttpServerUrl("tztinfocenterurl");
			break;
		case 1614:
			HttpServerUrl("tztserviceurl");
			break;
		case 1615:
			HttpServerUrl("tztproducturl");
			break;
		case 1616:
			HttpServerUrl("tztuserurl");
			break;
		case 1617:
			HttpServerUrl("tztmessageindexurl");
			break;
		case 1618:
			HttpServerUrl("tztimindexurl");
			break;
		case 1619:
			HttpServerUrl("tztpkurl");
			break;
		case 1620:
			HttpServerUrl("tztregisterurl");
			break;
		case 1621:
			HttpServerUrl("tztxinxidileiurl");
			break;
		case 1623:
			HttpServerUrl("tzteducationurl");
			break;
		case 1624:
			HttpServerUrl("tztmonijiaoyiurl");
			break;
		case 1630://网页版投资快递首页
			HttpServerUrl("tzttouzikuaidiurl");
			break;
		case 1631:
			HttpServerUrl("tzttouzikuaidishoucangjiaurl");
			break;
		case 1632:
			HttpServerUrl("tzttouzikuaidishoujianxiangurl");
			break;
		case 1634:
			HttpServerUrl("tzttouzikuaidicontenturl");
			break;
		case 1635:
			HttpServerUrl("tzttouzikuaidiurlpushurl");
			break;
		case 1636:
			HttpServerUrl("tzttouzikuaiditextpushurl");
			break;
		case 1901:
			// Taken straight from the config, without the HttpServerUrl fallbacks or the
			// local-server rewrite.
			m_WebUrl = Rc.getMapValue().get("zyscwodekongjian", 1);
			break;
		case 1902:
			m_WebUrl = Rc.getMapValue().get("zyscyuyuekaihu", 1);
			break;
		case 1903:
			HttpServerUrl("zysczhongyuangonggaourl");
			break;
		case 1904:
			HttpServerUrl("zyscyingyiebuxingxiurl");
			break;
		case 1908:
			HttpServerUrl("zyscjinpinzhixuurl");
			break;
		case 1909:
			HttpServerUrl("zysctouzhijiaoyuurl");
			break;
		case 1910:
			HttpServerUrl("zysczhuanxiankefuurl");
			break;
		case 1911:
			HttpServerUrl("zysczhaixiantiwunurl");
			break;
		case 1912:
			HttpServerUrl("zysczhaixianliuyanurl");
			break;
		case 1913:
			HttpServerUrl("zysckehujinlishengfenxinxiurl");
			break;
		case 1914:
			HttpServerUrl("zysckehujinlizhaixiantiwunurl");
			break;
		case 1915:
			HttpServerUrl("zysckehujinlizhaixianliuyanurl");
			break;
		case 1943:
			// For config 1400 the URL has two slots, filled with the stock code and a type of 2
			// for the zaiquan type, 1 for fund and 0 otherwise. A fund code 510050 gives
			// String.format(url, "510050", 1).
			if(Rc.cfg.QuanShangID == 1400){
				HttpServerUrl("tztchaijinzhongxinurl");
				int type;
				if(record.IsZaiQuanStockType(FormBase.m_byteStockType))
					type = 2;
				else if(record.IsFundStockType(FormBase.m_byteStockType))
					type = 1;
				else
					type = 0;
				m_WebUrl = String.format(m_WebUrl, FormBase.m_StockCode, type);
				break;
			}
			HttpServerUrl("tztchaijinzhongxinurl");
			break;
		case 1945:
			HttpServerUrl("tztzhifufangshiurl");
			break;
		case 1946:
			String name;
			if(Rc.cfg.QuanShangID == 2000){
				if(record.IsZaiQuanStockType(FormBase.m_byteStockType)){
					name = "tztzaiquanf10url";
				}else if(record.IsFundStockType(FormBase.m_byteStockType)){
					name = "tztfundf10url";
				}else{
					name = "tztstockf10url";
				}
			}else{
				name = "tztf10url";
			}
			// When no stock is selected, the code defaults to "000001".
			m_WebUrl = Rc.VsatUrl(Rc.getMapValue()
					.get(name, 1),
					Pub.IsStringEmpty(FormBase.m_StockCode) ? "000001" : FormBase.m_StockCode);
			break;
		case 1947:
			HttpServerUrl("tztfzhuceurl");
			break;
		case 1950:
			HttpServerUrl("tztfwtkurl");
			break;
		case 1951:
			HttpServerUrl("tztyywdurl");
			break;
		case 1960:
			HttpServerUrl("tzttzzbhurl");
			break;
		case 1961:
			// Uses the announcement URL held in record, so no config key is involved.
			m_WebUrl = record.m_sGongGaoUrl;
			break;
		case 1962:
			HttpServerUrl("tztchaogen");
			break;
		case 1963:
			HttpServerUrl("tztchaogensetting");
			break;
		case 1964:
			HttpServerUrl("tztchaogengoto");
			break;
		case 1966:
			HttpServerUrl("tztgerenzhongxinurl");
			break;
		case 1969:
			HttpServerUrl("tztchangepasswordurl");
			break;
		case 1970:
			HttpServerUrl("tzthuangjinurl");
			break;
		case 1971:
			HttpServerUrl("tztfutrueurl");
			break;
		case 1979:
			HttpServerUrl("gtjajinpinzhixunurl");
			break;
		case 1980:
			HttpServerUrl("gtjayiyangzhijieshaourl");
			break;
		case 1981:
			HttpServerUrl("gtjafengxiantishiurl");
			break;
		case 2061:
			HttpServerUrl("tzttraderesetcommpwdurl");
			break;
		case 2101:
			HttpServerUrl("tztjyhomeurl");
			break;
		case 2102:
			HttpServerUrl("tztjyquerymore");
			break;
		case 2105:
			HttpServerUrl("tztjychedanurl");
			break;
		case 2106:
			HttpServerUrl("tztjyqueryfundsurl");
			break;
		case 2108:
			HttpServerUrl("tzttodayweituo");
			break;
		case 2109:
			HttpServerUrl("tztjytodayclinchdealurl");
			break;
		case 2121:
			HttpServerUrl("tzthistorytrade");
			break;
		case 2123:
			HttpServerUrl("tztjysearchmoneydetailurl");
			break;
		case 2124:
			HttpServerUrl("tztjiaogedantrade");
			break;
		case 2126:
			HttpServerUrl("tztjyshareholdersmaterialurl");
			break;
		case 2129:
			HttpServerUrl("tzttradestockyzzzgridurl");
			break;
		case 2132:
			HttpServerUrl("tztbanksctransferurl");
			break;
		case 2134:
			HttpServerUrl("tzttrademulitstockyzzzgridurl");
			break;
		case 2143:
			HttpServerUrl("tztfxjsxyqsurl");
			break;
		case 2149:
			HttpServerUrl("tzttsxyqsurl");
			break;
		case 2150://风险测评
			HttpServerUrl("tztfxpcurl");
			break;
		case 2162:
			// The goto function is registered before the URL is resolved.
			Rc.SetGotoFunction(2162);
			HttpServerUrl("tztxiaoedai");
			break;
		case 2163:
			HttpServerUrl("tzttradepersoncenterurl");
			break;
		case 2533:
			HttpServerUrl("tztjymystockcode");
			break;
		case 2671://基金定投说明
			HttpServerUrl("tztdingtoushuominurl");
			break;
		case 3003:
			HttpServerUrl("tztsanbanstockjychedanurl");
			break;
		case 3004:
			HttpServerUrl("tztjymychicang");
			break;
		case 3009:
			HttpServerUrl("tztsanbanstocyixiangdanbuyurl");
			break;
		case 3010:
			HttpServerUrl("tztsanbanstocyixiangdansellurl");
			break;
		case 4000:
			HttpServerUrl("tztrzrqtradegridurl");
			break;
		case 4007:
			HttpServerUrl("tztrzrqchedanurl");
			break;
		case 4010:
			HttpServerUrl("tztrzrqtodayweituourl");
			break;
		case 4018:
			HttpServerUrl("tztrzrqbanksctransferurl");
			break;
		case 4019:
			HttpServerUrl("tzttraderzrqyzzzgridurl");
			break;
		case 4029:
			HttpServerUrl("tztrzrqhistorytrade");
			break;
		case 4031:
			HttpServerUrl("tztrzrqzijinliushui");
			break;
		case 4037:
			HttpServerUrl("tztrzrqrongquanbiaodi");
			break;
		case 4039:
			HttpServerUrl("tztrzrqjiaogedan");
			break;
		case 4046:
			HttpServerUrl("tztrzrqquerymore");
			break;
		case 4053:
			HttpServerUrl("tztrzrqrongziheyue");
			break;
		case 4054:
			HttpServerUrl("tztrzrqrongquanheyue");
			break;
		case 4097:
			HttpServerUrl("tztrzrqpersoncenterurl");
			break;
		case 4119:
			HttpServerUrl("tzttradexjlcopenxjlc");
			break;
		case 4380:
			HttpServerUrl("tztfundfxcpurl");
			break;
		case 4381:
			HttpServerUrl("tztfundfxjssurl");
			break;
		case 4382:
			HttpServerUrl("tztfunddzhtqianshuurl");
			// The fund query code overwrites the global FormBase.m_StockCode. Other pages that
			// read it will see this value.
			FormBase.m_StockCode = Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false);
			if(!Pub.IsStringEmpty(FormBase.m_StockCode))
				m_WebUrl = String.format(m_WebUrl, FormBase.m_StockCode);
			break;
		case 4501:
			HttpServerUrl("tztfunddsdezzcyqianyueurl");
			// Same formatting as 4382, but FormBase.m_StockCode is left unchanged.
			if(!Pub.IsStringEmpty(Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false)))
				m_WebUrl = String.format(m_WebUrl, Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false));
			break;
		case 4611:
			HttpServerUrl("tzttradedkrygridurl");
			break;
		case 4614:
			HttpServerUrl("tzttradefunddkrygridurl");
			break;
		case 4626:
			HttpServerUrl("tzttradefunddkryfxtsurl");
			break;
		case 4639:
			HttpServerUrl("tzttradepermissionurl");
			break;
		case 10021://基金协议签署
			m_WebUrl=HttpServerUrl("tztfunddtsignfileurl");
			break;
		case 10090:
			HttpServerUrl("tzttradeloginurl");
			break;
		case 10600:
			HttpServerUrl("tztcommajaxindexurl");
			break;
		case 10601:
			HttpServerUrl("tztcommajaxmoneyurl");
			break;
		case 10602:
			HttpServerUrl("tztcommajaxpayurl");
			break;
		case 10603:
			HttpServerUrl("tztcommajaxtradeurl");
			break;
		case 10604:
			HttpServerUrl("tztcommajaxserviceurl");
			break;
		case 12333:
		case 15031:
			HttpServerUrl("daifaxingguurl");
			break;
		case 12334:
		case 15032:
			HttpServerUrl("yifaxingguur");
			break;
		case 12385:
			HttpServerUrl("tzthistoryweituo");
			break;
		case 12396:
			HttpServerUrl("tradetuishizhenliurl");
			break;
		case 12847:
			HttpServerUrl("tztfundxieyiqianshuurl");
			if(!Pub.IsStringEmpty(Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false)))
				m_WebUrl = String.format(m_WebUrl, Pub.GetParam("PARAM_JIJIN_CHAXUNDAIMA", false));
			break;
		case 16012:
			HttpServerUrl("tzthkstockjychedanurl");
			break;
		case 16014:
			HttpServerUrl("tztjymyhkchicang");
			break;
		case 16015:
			HttpServerUrl("tztjyhkmore");
			break;
		case 16017:
			HttpServerUrl("tztjymyhkchicangsamll");
			break;
		case 17601:
			HttpServerUrl("tzttradeggqqgridurl");
			break;
		case 20013:
			HttpServerUrl("otcdianzhihetongurl");
			break;
		case 50501:
			m_WebUrl = HttpServerUrl("tzthtscshangchengurl");
			break;
		case 50521:
			m_WebUrl = HttpServerUrl("tzthtscyingyetingurl");
			break;
		default:
			HttpServerUrl("");
			break;
		}

		// Date pages get begindate and enddate placeholders only when the URL has neither. For
		// example, "q.htm?x=1" becomes "q.htm?x=1&begindate=%s&enddate=%s", which is then
		// formatted with the dates from getSearchDate.
		if(m_WebUrl != null && Rc.getActionWithSelectDate(pageInfo.m_nPageType))
		{
			if(!(m_WebUrl.toLowerCase().indexOf("begindate=") >= 0) && !(m_WebUrl.toLowerCase().indexOf("enddate=") >= 0))
				m_WebUrl += (m_WebUrl.indexOf("?") >= 0 ? "&" : "?") + "begindate=%s&enddate=%s";
			// The body grows once by one tool bar height, and only when a tool bar is shown.
			if(!pageInfo.m_bHaveNotToolBar && !m_bBodyGrown) { m_pBodyRect.bottom+= Rc.getToolHeight(); m_bBodyGrown = true; }
			getSearchDate();
			m_WebUrl = String.format(m_WebUrl, pageInfo.m_sBeginDate, pageInfo.m_sEndData);
		}
		
		// Reads the title type only while none is set. Parameter names are upper-cased and values
		// URL-decoded, so "tztTitleType=2" in any letter case gives type 2.
		if (pageInfo.getTztTitleType()<=0) {
			Map<String, String> ayParamMap = new HashMap<String, String>();
			ayParamMap.clear();
			ayParamMap = TztWebViewDealUrlData.onDealParamsWithAction(pageInfo.m_nPageType, m_WebUrl);
			if (ayParamMap.size()>0)
			{
				Map<String, String> tempMap = new HashMap<String, String>();
				tempMap.clear();
				String sKey = "";
				String sValue = "";
				for(Iterator<Map.Entry<String,String>> it = ayParamMap.entrySet().iterator();it.hasNext();)
				{
					Map.Entry<String,String> entry=it.next();
					sKey = entry.getKey();
					sValue = entry.getValue();
					sKey = sKey.toUpperCase();
					sValue = Uri.decode(sValue);
					tempMap.put(sKey, sValue);
				}
				ayParamMap.clear();
				ayParamMap = tempMap;
			}
			// When no parameters were found, the lookup runs on the empty map.
			pageInfo.setTztTitleType(Pub.parseInt(ayParamMap.get("tzttitletype".toUpperCase())));
		}
		return m_WebUrl;
	}
	@Override
	public void onInit(){
		removeAllViews();
		if(Rc.cfg.QuanShangID == 1602 && 
			(pageInfo.m_nPageType == 50501 || 
			pageInfo.m_nPageType == 1287 || 
			pageInfo.m_nPageType == 50521 ||
			pageInfo.m_nPageType == 4614)){
			onInitTitleView();
		}
		m_vCurWebView = new TztWebView(this,getContext());
		m_vCurWebView.setWebServer(record.m_pHttpServer);
		onInitUrl();
		// Pixels kept for pad popup title rows above the web view.
		int nPadPopContentTitleHeigth = 0;
		switch(pageInfo.m_nPageType)
		{
		case 1152://资讯正文
		case 10021:
			if(!Rc.cfg.IsPhone){
				String title="";
				switch (pageInfo.m_nPageType) {
				case 1152:
					title="资讯正文";
					break;
				case 10021:
					title="定投协议";
					break;
				default:
					break;
				}
				m_PopWindowTitleTextView = this.newTopTextView(title);
				addView(m_PopWindowTitleTextView);
				PopTitleSplitLayout=newPopTitleSplit();
				if(PopTitleSplitLayout!=null){
					addView(PopTitleSplitLayout);
				}
				// Reserves three main-font lines for the popup title.
				nPadPopContentTitleHeigth = record.Dip2Pix(record.m_nMainFont)*3;
			}
			break;
			//公告view
		case 1961:
			if(!Rc.cfg.IsPhone){
				setGravity(Gravity.CENTER_HORIZONTAL);
				m_PopWindowTitleTextView = this.newTopTextView("公告");
				addView(m_PopWindowTitleTextView);
				nPadPopContentTitleHeigth += record.Dip2Pix(record.m_nMainFont)*3;
			}
			// The announcement page clears the show flag as soon as it is built. Three more lines
			// are reserved for the checkbox on every device, so a pad reserves six lines here in
			// total.
			record.m_bShowGongGao = false;
			nPadPopContentTitleHeigth += record.Dip2Pix(record.m_nMainFont)*3;
			m_Select = new CheckBox(getContext());
			m_Select.setChecked(!record.m_bSelectShowGongGao);
			m_Select.setText("当日不再显示此公告信息");
			m_Select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// A checked box stores false in m_bSelectShowGongGao and saves it at once.
					record.m_bSelectShowGongGao = !isChecked;
					record.saveGongGao();
				}
			});
			break;
		default:
			break;
		}
		// The extra height taken from the web view for a bottom button bar or tool bar.
		int height = 0;
		switch (pageInfo.m_nPageType) {
		case 1527:
		case 1533:
		case 1534:
		case 1535:
		case 1536:
		case 1624:
		case 1630:
		case 1631:
		case 1632:
		case 1636:
		case 1962:
		case 1966:
		case 4381:
		case 4382:
		case 4501:
		case 12847:
			if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602){
				setOrientation(VERTICAL);
				setToolBar();
				// Height is reserved only when setToolBar produced buttons for this page.
				if(m_arrButton != null && m_arrButton.length > 0)
					height=Rc.getTitleHeight();
			}
			break;
		default:
			break;
		}
		int nWidthPad = 0;
		if(!Rc.cfg.IsPhone)
		{
			switch (pageInfo.m_nPageType) {
			case 1152:
			case 1961:
			case 1074:
			case 1071:
			case 10021:
				setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
				// Padding applies on both sides, so the web view loses twice the border width.
				nWidthPad = m_nBorderPadding*2;
				break;
			default:
				break;
			}
		}else{
			switch(pageInfo.m_nPageType){
			case 1979:
				height = Rc.getTitleHeight();
				break;
			default:
				break;
			}
		}
		// The height takes off the tool bar, the pad title rows and the custom title row. For
		// example, a 1000-pixel body with a 96-pixel tool bar and no title rows gives a 904-pixel
		// web view.
		m_vCurWebView.setLayoutParams(new LinearLayout.LayoutParams(
			GetBodyWidth()-nWidthPad, GetBodyHeight()-height-nPadPopContentTitleHeigth-m_nTitleHeight));
		m_vCurWebView.setMinimumHeight(GetBodyHeight()-height);
		m_vCurWebView.setTztWebViewClientUrlDealListener(new TztWebViewClientUrlDealListener() {

			@Override
			public boolean OnReturenBack() {
				onReturnBack();
				return false;
			}
			
			@Override
			public boolean OnLoadingUrl(
					String url, Map<String, String> urlParamMap) {
				return false;
			}

			@Override
			public boolean OnFinishCurrentView() {
				return false;
			}
			
			// A non-empty code is passed to the view group and counts as handled, even when no
			// view group exists.
			@Override
			public boolean OnActionStock(String strCode, String strName) {
				boolean bReturn = false;
				if	(!Pub.IsStringEmpty(strCode))
				{
					if(record.getViewGroup(m_pView)!=null){
						record.getViewGroup(m_pView).ActionStock(WebLayout.this, strCode);
					}
					bReturn = true;
				}
				return bReturn;
			}

			@Override
			public boolean OnActionPageType(int nAction, String urlParam, Map<String, String> urlParamMap) {
				boolean bReturn = false;
				bReturn = WebLayout.this.OnActionPageType(nAction, urlParam, urlParamMap);
				if(bReturn)return true;
				if(record.getViewGroup(m_pView)!=null){
					record.getViewGroup(m_pView).ActionPageType(WebLayout.this, nAction, urlParam);
				}
				return bReturn;
			}
			
			@Override
			public boolean OnActionCall(String url, Map<String, String> urlParamMap) {
				return record.getViewGroup(m_pView)!= null ? record.getViewGroup(m_pView).ActionCall(url) : false;
			}
		});
		// Start events report progress 0 and stop events report 100 through sendData.
		m_vCurWebView.setTztWebViewProgressListener(new TztWebViewProgressListener() {
			
			@Override
			public void StopProgress() {
				sendData(true, true,100);
			}
			
			@Override
			public void StartProgress() {
				sendData(true, true,0);
			}
			
			@Override
			public void StartPageProgress() {
				sendData(true, true,0);
			}
			
			@Override
			public void StopPageProgress() {
				sendData(true, true,100);
				// onBackSetTitle returns false for every page except its six listed ones. For all
				// other pages the HTML page title becomes the page title once loading ends.
				if(!onBackSetTitle()){
					String title = m_vCurWebView.getTitle();
					if(!Pub.IsStringEmpty(title))
					{
						pageInfo.m_sTitle = title;
						if(!Pub.IsStringEmpty(pageInfo.m_sTitle)) setSelfTitle();
						
						if(m_vTitleView!=null){
							m_vTitleView.setText(title);
						}
					}
				}
			}
		});
		
		m_vCurWebView.setTztWebViewAudioListener(new TztWebViewAudioListener() {
			
			@Override
			public boolean onPhotograph(int nAction, String strUrlParam,
					Map<String, String> ayurlParam) {
				return false;
			}
			
			@Override
			public boolean onOpenVideo(int nAction, String strUrlParam,
					Map<String, String> ayUrlParam) {
				return false;
			}
			
			@Override
			public Map<String, String> getUpLoadImageAddParam(byte[] bData) {
				return null;
			}
			
			@Override
			public boolean onShare(int nAction, String strUrlParam,
					Map<String, String> ayUrlParam) {
				// Every share type, including a missing one parsed to the default, returns true.
				int sharetype = Pub.parseInt(ayUrlParam.get("sharetype"));
				switch (sharetype) {
				default:
					return true;
				}
			}
		});
		
		// The view group may take the URL as an action inside loadUrl, in which case the view is
		// added empty.
		loadUrl(m_WebUrl);
		addView(m_vCurWebView);
		
		switch (pageInfo.m_nPageType) {
		case 1527:
		case 1533:
		case 1534:
		case 1535:
		case 1536:
		case 1624:
		case 1630:
		case 1631:
		case 1632:
		case 1636:
		case 1962:
		case 1966:
		case 4381:
		case 4382:
		case 4501:
		case 12847:
			if(Rc.cfg.QuanShangID!=1600 && Rc.cfg.QuanShangID != 1602){
				// The bottom button bar is added only for configs 1000 to 1005.
				if(Rc.cfg.QuanShangID>=1000&&Rc.cfg.QuanShangID<=1005){
					addBotomBtnBar(Pub.fontColor, 0);
				}
			}
			break;
		case 1961:
			addView(m_Select);
			break;
		case 1979:
			// A tool bar one title height tall, whose buttons come from the config entry
			// "olduserstockbar". onInit reserved its height on phones.
			CRect rect=new CRect(m_pBodyRect.left, 0, 
					m_pBodyRect.right, Rc.getTitleHeight());
			View pOldToolBar = new ToolBar(Rc.m_pActivity,
					m_pView,pageInfo.m_nPageType, rect);
			String btnName = "olduserstockbar";
			((ToolBar)pOldToolBar).setToolBar( 
					Pub.SplitStr2Array(Rc.getMapValue().get(btnName, 3)));
			pOldToolBar.setLayoutParams(new LinearLayout.LayoutParams(rect.Width(),
					rect.Height()));
			addView(pOldToolBar);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Returns false for the tel, stock, action and tradeaction pseudo-URLs, which are actions
	 * rather than pages to load.
	 */
	public boolean canOnPage(String url) {
		return !url.startsWith
				("http://tel:")//拨打电话
				&& !url.startsWith("http://stock:")//跳转到个股,http://stock:代码|名称|市场
				&& !url.startsWith("http://action:")
				&& !url.startsWith("http://tradeaction:");//交易动作开头
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		switch(keyCode){
		case 4:
			if(pageInfo.m_nPageType == Pub.m_nStartHomePage )
			{
				ViewGroupBase vg = record.getViewGroup(m_pView);
				if(vg!=null){
					vg.StartSystemQiutDialog();
				}
			}
			else if(bHttpServerCanBack)
				BackPage();
			else 
			{
				ViewGroupBase vg = record.getViewGroup(m_pView);
				if(vg!=null){
					vg.StartSystemQiutDialog();
				}
			}
			break;
		default:
			break;
		}
		return true;
	}	
	public boolean bHttpServerCanBack = true;
	@Override
	public void  onbtnClicked(Button button)
	{
		boolean bChaoGenTech = false;
		if(m_PadChaoGenTech != null)
		{
			bChaoGenTech = true;
			removeAllViews();
			m_PadChaoGenTech = null;
			addView(m_vCurWebView);
			addBotomBtnBar(Pub.fontColor, 0);
		}
		switch(button.m_nAcrion)
		{
		case 1000:

			ChangePage(button.m_nAcrion,false);
			break;
		case 1105:
			if(Rc.cfg.IsPhone){
				super.BackPage();
			}else if(!bChaoGenTech){
				BackPage();
			}
			break;
		// Only page 4501 reacts, by moving to 4503. The method returns here instead of breaking.
		case 4381:
			switch(pageInfo.m_nPageType)
			{
			case 4501:
				ChangePage(4503,true);
				return;
			default:
				return;
			}
		default:
			if(!Rc.cfg.IsPhone)
			{
				// Clears the stored URL so that HttpServerUrl builds the new page from its config
				// key instead of reusing the old page's URL.
				initUrl();
				switch(button.m_nAcrion)
				{
				case 1012:
					HttpServerUrl("tzthomepage");
					break;
				case 1140:
					record.DealClickServerMenu((PadViewGroup) record.getViewGroup(m_pView), button.m_nAcrion,
							"快递设置", true);
					return;
				case 1527:
					HttpServerUrl("tztyujingurl");
					break;
				case 1533:
					HttpServerUrl("tztkefuqaurl");
					break;
				case 1534:
					HttpServerUrl("tztkefuonlineurl");
					break;
				case 1535:
					HttpServerUrl("tztkefumyurl");
					break;
				case 1536:
					HttpServerUrl("tztkefurexianurl");
					break;
				case 1609:
					HttpServerUrl("tztindexurl");
					break;
				case 1624:
					HttpServerUrl("tztmonijiaoyiurl");
					break;
				case 1630:
					HttpServerUrl("tzttouzikuaidiurl");
					break;
				case 1631:
					HttpServerUrl("tzttouzikuaidishoucangjiaurl");
					break;
				case 1632:
					HttpServerUrl("tzttouzikuaidishoujianxiangurl");
					break;
				case 1962:
					HttpServerUrl("tztchaogen");
					break;
				case 1963:
					HttpServerUrl("tztchaogensetting");
					break;
				case 1966:
					HttpServerUrl("tztgerenzhongxinurl");
					break;
				case 1969:
					m_WebUrl = Rc.getMapValue().get("tztchangepasswordurl", 1);
					break;
				case 2101:
					HttpServerUrl("tztjyhomeurl");
					break;
				case 2105:
					HttpServerUrl("tztjychedanurl");
					break;
				case 2108:
					HttpServerUrl("tzttodayweituo");
					break;
				case 2121:
					HttpServerUrl("tzthistorytrade");
					break;
				case 2533:
					HttpServerUrl("tztjymystockcode");
					break;
				case 3004:
					HttpServerUrl("tztjymychicang");
					break;
				case 4380:
					HttpServerUrl("tztfundfxcpurl");
					break;
				default:
					// Button actions with no URL mapping return here, so the page type stays as it
					// was.
					return;
				}

				// The page type changes only after the new URL is chosen, so setTitle and the rest
				// of this block then work for the new page.
				pageInfo.m_nPageType = button.m_nAcrion;
				setTitle();
				startHttpServer();
				if(!Rc.cfg.IsPhone)
					loadUrl(m_WebUrl);
				if(m_PopWindowTitleTextView!=null){
					setTitle();
					m_PopWindowTitleTextView.setText(pageInfo.m_sTitle);
				}
				RefreshLayout();
			}else{
				super.onbtnClicked(button);
			}
			break;
		}
	}
	/**
	 * Clearing the info string makes the next HttpServerUrl ignore the old stored URL. The given
	 * URL is used there only when the config key has no value. An empty argument changes nothing.
	 */
	public void resetUrl(String url){
		if(!Pub.IsStringEmpty(url))
		{
			pageInfo.m_sInfoString = "";
			m_WebUrl = url;
		}
	}
	/**
	 * Resets both URL stores so the next HttpServerUrl goes back to PARAM_HTTPServer and the
	 * config.
	 */
	public void initUrl(){
		pageInfo.m_sInfoString = "";
		m_WebUrl = "";
	}
	@Override
	public void BackPage() {
		if (bStartWebRefreshTimer) {
			bStartWebRefreshTimer = false;
			CancelRefreshTimer();
		}
		if (canGoBack()) {
			m_vCurWebView.goBack();
			onBackSetTitle();
		} else if (Rc.cfg.IsPhone) {
			if (Rc.cfg.QuanShangID == 2700
					|| Rc.cfg.QuanShangID == 2701
					|| Rc.cfg.QuanShangID == 2302
					|| Rc.cfg.QuanShangID == 2102) {
				if (pageInfo.m_nPageType == Pub.m_nStartHomePage
						&& bHttpServerIndex)
				{
					ViewGroupBase vg = record.getViewGroup(m_pView);
					if (vg != null) {
						vg.StartSystemQiutDialog();
					}
				} else {
					super.BackPage();
				}
			} else {
				super.BackPage();
			}
			// Keeps the web view's go-back-on-load method for the page that will be shown next.
			Pub.SetParam("PARAM_AJAXGOBACKONLOAD_PARAM", m_vCurWebView.getGoBackOnLoadMethod());
		}
	}
	
	/**
	 * Leaves the page through the base class and skips this class's web-history step.
	 */
	public void onReturnBack(){
		super.BackPage();
	}

	public boolean canGoBack() {

		return m_vCurWebView != null ? m_vCurWebView.canGoBack() : false;
	}
	/**
	 * On a pad, replaces all children with a page-1965 layout that is one title height and two
	 * border paddings shorter than the body. onbtnClicked puts the web view back.
	 */
	public void ShowChaoGenTech(){
		if(!Rc.cfg.IsPhone)
		{
			removeAllViews();
			m_PadChaoGenTech = new TztChaoGenFenXiangLayout(Rc.m_pActivity,
					m_pView, 1965, new CRect(m_pBodyRect.left,
							m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.bottom-Rc.getTitleHeight()-m_nBorderPadding*2));

			m_PadChaoGenTech.setBackgroundColor(Pub.BgColor);
			((TztChaoGenFenXiangLayout)m_PadChaoGenTech).createReq(false);
			addView(m_PadChaoGenTech);
			addBotomBtnBar(Pub.fontColor, 0);
		}
	}
	/**
	 * Uses "600600" when no stock is selected. Each row's URL is passed through Rc.FormatUrl with
	 * the previous and the new code, and then row tag is loaded. tag stays 0 in this class.
	 */
	public void ReFreshStock()
	{
		String code;
		if(FormBase.m_StockCode == null || FormBase.m_StockCode.trim().equals("")){
			code = "600600";
		}else{
			code = FormBase.m_StockCode;
		}
		for(int i=0;i<pageInfo.m_pDwRect.length;i++){
			pageInfo.m_pDwRect[i][2]=Rc.FormatUrl(pageInfo.m_pDwRect[i][2], stockcode, code);
		}
	
		stockcode = code;
		
		loadUrl(pageInfo.m_pDwRect[tag][2]);
	}

	private int tag = 0;

	@Override
	public void ResizePage(CRect rect, String StockCode)
	{
		if (rect.Height() != GetBodyHeight()) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_vCurWebView.getLayoutParams();
			m_vCurWebView.setLayoutParams(new LinearLayout.LayoutParams(lp.width, lp.height
					+ (rect.Height() - GetBodyHeight())));
			m_pBodyRect = rect;
		}
		if (!Pub.IsStringEmpty(StockCode))
			m_vCurWebView.loadUrl(StockCode);
	}
	/**
	 * Returns true only for the six listed pages, where the web page title is not used. For other
	 * pages, the page title is copied only when the page uses the web up-version check.
	 */
	public boolean onBackSetTitle()
	{
		boolean bPage = true;
		if(pageInfo.m_nPageType == 1543 ||
			pageInfo.m_nPageType == 1621 ||
				pageInfo.m_nPageType == 1566 ||
				pageInfo.m_nPageType == 1565 ||
				pageInfo.m_nPageType == 1564 ||
				pageInfo.m_nPageType == 1567){
			bPage = false;
		}
		if(m_vCurWebView != null && Rc.getActionWithCheckWebUpVersion(pageInfo.m_nPageType)&&  bPage)
		{
			String title = m_vCurWebView.getTitle();
			if(!Pub.IsStringEmpty(title))
				pageInfo.m_sTitle = title;
			if(m_vTitleView!=null)
				m_vTitleView.setText(title);
		}
		if(!Pub.IsStringEmpty(pageInfo.m_sTitle)) setSelfTitle();
		return (bPage) ? false : true;
	}
	
	@Override
	public void setTitle()
	{

		if(pageInfo.m_sTitle == null || pageInfo.m_sTitle.equals("") )
		{
			// When the configured home page is 1609, every page without a title shows the app
			// name.
			if(Rc.cfg.m_nHomePage == 1609)
			{
				pageInfo.m_sTitle=record.m_sAppName;
			}
			else{
				switch (pageInfo.m_nPageType) {
				case 1011:
					pageInfo.m_sTitle ="互动社区";
					break;
				case 1013:
					pageInfo.m_sTitle ="软件充值";
					break;
				case 1017:
					if(Pub.IsStringEmpty(pageInfo.m_sTitle))
						pageInfo.m_sTitle ="版本信息";
					break;
				case 1030:
					if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
						pageInfo.m_sTitle ="服务中心";
					else
						pageInfo.m_sTitle ="系统设置";
					break;
				case 1524:
					pageInfo.m_sTitle ="激活帮助";
					break;
				case 1527:
					if(Rc.cfg.QuanShangID != 1300 && Rc.cfg.QuanShangID != 1202)
						pageInfo.m_sTitle ="预警设置";
					else
						pageInfo.m_sTitle ="";
					break;
				case 1533:
					pageInfo.m_sTitle ="常见问题";
					break;
				case 1534:
					pageInfo.m_sTitle ="全部提问";
					break;
				case 1535:
					pageInfo.m_sTitle ="我的提问";
					break;
				case 1536:
					pageInfo.m_sTitle ="客服热线";
					break;
				case 1549:
					pageInfo.m_sTitle ="客服电话";
					break;
				case 1609:
					pageInfo.m_sTitle ="";
					break;
				case 1610:
					return;
				case 1623:
					pageInfo.m_sTitle ="投资者教育";
					break;
				case 1624:
					if(Pub.IsStringEmpty(pageInfo.m_sTitle))
						pageInfo.m_sTitle ="模拟交易";
					break;
				case 1630://网页版投资快递首页
					pageInfo.m_sTitle ="投资快递";
					break;
				case 1631:
					pageInfo.m_sTitle ="收藏夹";
					break;
				case 1632:
					pageInfo.m_sTitle ="收件箱";
					break;
				case 1636:
					if(record.getViewGroup(m_pView) != null
							&& record.getViewGroup(m_pView).getCanvasInterface(null) != null
							&& record.getViewGroup(m_pView).getCanvasInterface(null).getPageType() != pageInfo.m_nPageType){
						pageInfo.m_sTitle ="";
					}
					break;
				case 1901:
					pageInfo.m_sTitle ="我的空间";
					break;
				case 1902:
					pageInfo.m_sTitle ="预约开户";
					break;
				case 1903:
					pageInfo.m_sTitle ="北辰公告";
					break;
				case 1904:
					pageInfo.m_sTitle ="营业部信息";
					break;
				case 1908:
					pageInfo.m_sTitle ="精品资讯";
					break;
				case 1909:
					pageInfo.m_sTitle ="投资教育";
					break;
				case 1910:
					pageInfo.m_sTitle ="专线客服";
					break;
				case 1911:
					pageInfo.m_sTitle ="在线提问";
					break;
				case 1912:
					pageInfo.m_sTitle ="在线留言";
					break;
				case 1913:
					pageInfo.m_sTitle ="客户经理";
					break;
				case 1914:
					pageInfo.m_sTitle ="在线提问";
					break;
				case 1915:
					pageInfo.m_sTitle ="在线留言";
					break;
				case 1943:
					pageInfo.m_sTitle ="财经中心";
					break;
				case 1946:
					pageInfo.m_sTitle =record.getViewGroup(m_pView).StockNameCode(1);
					break;
				case 1950:
					pageInfo.m_sTitle ="服务条款";
					break;
				case 1951:
					pageInfo.m_sTitle ="营业网点";
					break;
				case 1960:
					if(Rc.cfg.IsPhone){
						pageInfo.m_sTitle ="投保服务";
						break;
					}
					return;
				case 1961:
					if(Rc.cfg.IsPhone){
						pageInfo.m_sTitle ="公告";
						break;
					}
					return;
				case 1962:
					pageInfo.m_sTitle ="我的炒跟";
					break;
				case 1963:
					pageInfo.m_sTitle ="炒跟设置";
					break;
				case 1966:
					pageInfo.m_sTitle ="";
					break;
				case 1969:
					pageInfo.m_sTitle ="修改密码";
					break;
				case 1970:
					pageInfo.m_sTitle ="黄金资讯";
					break;
				case 1971:
					pageInfo.m_sTitle ="期货资讯";
					break;
				case 1979:
					pageInfo.m_sTitle ="精品资讯";
					break;
				case 1980:
					pageInfo.m_sTitle ="汇通宝介绍";
					break;
				case 1981:
					pageInfo.m_sTitle ="风险提示";
					break;
				case 2129:
					pageInfo.m_sTitle ="银证转账";
					break;
				case 2162:
					pageInfo.m_sTitle ="小额贷";
					break;
				case 2533:
					pageInfo.m_sTitle ="持仓查询";
					break;
				case 2671:
					pageInfo.m_sTitle ="基金定投业务说明";
					break;
				case 4019:
					pageInfo.m_sTitle ="银证转账";
					break;
				case 4381:
					// Pages 4381 and 4382 get a title only under configs 1600 and 1602.
					if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
						break;
					pageInfo.m_sTitle ="风险测评";
					break;
				case 4382:
					if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)
						break;
					pageInfo.m_sTitle ="电子合同";
					break;
				case 4639:
					pageInfo.m_sTitle ="权限设置";
					break;
				case 8805:
				case 10061:
					pageInfo.m_sTitle ="详细";
					break;
				case 10021:
					if(!Rc.cfg.IsPhone)
						pageInfo.m_sTitle ="";
					break;
				case 12333:
				case 15031:
					pageInfo.m_sTitle ="待发新股";
					break;
				case 12334:
				case 15032:
					pageInfo.m_sTitle ="已发新股";
					break;
				case 12396:
					pageInfo.m_sTitle ="退市整理";
					break;
				case 12847:
					pageInfo.m_sTitle ="协议签署";
					break;
				case 20013:
					pageInfo.m_sTitle ="OTC电子合同";
					break;
				case 50501:
					pageInfo.m_sTitle ="商城首页";
					break;
				case 50521:
					pageInfo.m_sTitle ="掌上营业厅";
					break;
				default:
					if(Rc.cfg.QuanShangID == 2700)
					{
						if(Pub.IsStringEmpty(pageInfo.m_sTitle))
							pageInfo.m_sTitle="悦享财富";
					}
					else
					{
						// Unlisted pages fall back to the title passed in PARAM_TITLE.
						if(Pub.IsStringEmpty(pageInfo.m_sTitle))
							pageInfo.m_sTitle=Pub.GetParam("PARAM_TITLE",true);
					}
					break;
				}
			}
		}
		if(isPadAjax()){
			if(m_PopWindowTitleTextView!=null)
			{
				m_PopWindowTitleTextView.setText(pageInfo.m_sTitle);
			}
		}else{
			Pub.GetParam("PARAM_TITLE",true);
			setSelfTitle();
		}
	}

	/**
	 * Does nothing for config 2101 on page 1012. On a pad, a non-empty title is left alone unless
	 * the page is 1511. Page 1962 gets a right menu button label.
	 */
	public void setSelfTitle() {
		if (Rc.cfg.QuanShangID == 2101
				&& pageInfo.m_nPageType == 1012) {
		} else if (Pub.IsStringEmpty(pageInfo.m_sTitle)
				|| Rc.cfg.IsPhone
				|| pageInfo.m_nPageType == 1511) {
			String menubtn = "";
			if (pageInfo.m_nPageType == 1962) {
				menubtn = "设置";
			} else if (pageInfo.m_nPageType == 1946) {
				menubtn = "";
			}
			setTitle(pageInfo.m_sTitle, "", menubtn);
		}
	}
	@Override
	public void setToolBar() {
		String name = "";
		switch (pageInfo.m_nPageType) {
		case 1527:
			name = "yujingajaxbar";
			break;
		case 1533:
		case 1534:
		case 1535:
		case 1536:
			if(Rc.cfg.QuanShangID>=1000 &&Rc.cfg.QuanShangID<=1003){
				name = "kefuonlinebar";
			}
			break;
		case 1624:
			name = "monichaoguajaxbar";
			break;
		case 1630:
		case 1631:
		case 1632:
		case 1636:
			name = "touzhikuaidiajaxbar";
			break;
		case 1962:
		case 1966:
			name = "chaogenajaxbar";
			break;
		case 4381:
		case 4382:
		case 4501:
		case 12847:
			if(Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602){
				name = "fundfxjss";
			}
			break;
		default:
			break;
		}
		if (name.length() > 0) {
			m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(name, 9));
		}
	}
	/**
	 * Asks for confirmation first. Confirming starts an ACTION_VIEW intent for the URL, which
	 * opens it outside the app, and cancelling does nothing.
	 */
	public static void OpenBrowser(final String url) {
		new AlertDialog.Builder(Rc.m_pActivity)
		.setTitle(Rc.GetIns().m_sDialogTitle)
		.setMessage("该功能将调用系统浏览器，汇通宝程序将最少化，是否要继续 ？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            	Uri myBlogUri = Uri.parse(url);  
                Intent intent = new Intent("android.intent.action.VIEW",  
                		myBlogUri);
                Rc.m_pActivity.startActivity(intent);  
                   
            }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        })
        .show();
	}
	public String getInfoString()
	{
		String sInfoString = pageInfo.m_sInfoString;
		if(!Pub.IsStringEmpty(pageInfo.m_sInfoString))
		{
			int nPos;
			nPos = pageInfo.m_sInfoString.indexOf("?");
			if(nPos >= 0)
			{
				sInfoString = pageInfo.m_sInfoString.substring(0, nPos);
				
				if(Rc.cfg.QuanShangID == 2700){
					String indexUrl = Rc.getMapValue().get("tztindexurl",1);
					if(sInfoString.equals(indexUrl))
						sInfoString = "";
				}
			}
		}
		return sInfoString;
	}
	
	public boolean isPadAjax()
	{
		return  !Rc.cfg.IsPhone && Rc.getActionWithCheckWebUpVersion(pageInfo.m_nPageType);
	}
	
	public boolean isUrlAjax(String url){
		boolean result = false;
		if(!Pub.IsStringEmpty(url)){
			String m_defUrl = TztWebHttpServer.getServerAddrPort();
			int nPos = m_defUrl.indexOf(":", "http://".length());
			if(nPos > 0)
				m_defUrl = m_defUrl.substring(0,nPos);
			if(url.toLowerCase().startsWith(m_defUrl)){
				result = true;
			}else if(url.toLowerCase().startsWith("127.0.0.1")){
				result = true;	
			}
		}
		return result;
	}
	
	public void setDefActionView(View v)
	{
		// Throws ClassCastException when the view does not implement CanvasInterface.
		this.defActionView = (CanvasInterface) v;
	}
	
	
	private int m_vTitleColor = TitleLayout.m_nTitleTextColor;
	private TextView m_vTitleView;
	private int m_nTitleHeight=0;
	/**
	 * Builds a title row with a back image, a title text and a right button. The row is hidden for
	 * every page except 4614. onBackSetTitle and the progress listener write into m_vTitleView.
	 */
	public void onInitTitleView()
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), 
				record.getViewGroup(m_pView).m_pTitleBarRect.Height()));
		layout.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlebarbg"));
		layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		//返回按钮
		android.widget.LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
				TitleLayout.nBackWidth1, LinearLayout.LayoutParams.WRAP_CONTENT);
		leftParams.setMargins(TitleLayout.nBtnWidth-TitleLayout.nBackWidth1, record.Dip2Pix(2), 
				0, record.Dip2Pix(2));
		leftParams.gravity = Gravity.CENTER;
		ImageView vBtnBack = new ImageView(getContext());
		vBtnBack.setLayoutParams(leftParams);
		vBtnBack.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_navbarbackbg"));	
		vBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				BackPage();
			}
		});
		//右侧按钮
		android.widget.Button vBtnRight = new android.widget.Button(getContext());
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rightParams.gravity = Gravity.CENTER;
		if(pageInfo.m_nPageType == 50501){
			vBtnRight.setText("");
			vBtnRight.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzttitlewebquerystock"));
		}else if(pageInfo.m_nPageType == 1287){
			vBtnRight.setText("");
			vBtnRight.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzttitlewebquerystock"));
		}else if(pageInfo.m_nPageType == 4614){
			rightParams.setMargins(record.Dip2Pix(8),0, record.Dip2Pix(8), 0);
			vBtnRight.setText("功能");
			vBtnRight.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg"));
		}
		else{
			rightParams.setMargins(record.Dip2Pix(8),record.Dip2Pix(8), record.Dip2Pix(8), record.Dip2Pix(8));
			vBtnRight.setText("在线客服");
			vBtnRight.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg"));
		}
		vBtnRight.setLayoutParams(rightParams);
		vBtnRight.setTextColor(Pub.fontColor);
		vBtnRight.setTextSize(record.m_nMainFont);
		vBtnRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The right button goes to a fixed page for 50501, 1287 and 4614. Other pages ask
				// the UI intent interface for target 10320 and start the intent when one is
				// returned.
				if(pageInfo.m_nPageType == 50501){
					ChangePage(50502, true);
				}else if(pageInfo.m_nPageType == 1287){
					ChangePage(1107, true);
				}else if(pageInfo.m_nPageType == 4614){
					ChangePage(4611, true);
				}else if(Rc.cfg.getTztUIIntentInterface() != null) {
					Intent intent = Rc.cfg.getTztUIIntentInterface().getIntentTo(WebLayout.this,10320,null);
					if(intent!=null){
						Rc.m_pActivity.startActivity(intent);
					}
				}
			}
		});
		
		//中间标题
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				GetBodyWidth()-TitleLayout.nBtnWidth*2-record.Dip2Pix(-2)-TitleLayout.nBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		titleLayoutParams.gravity = Gravity.CENTER;
		m_vTitleView = new TextView(getContext());
		m_vTitleView.setLayoutParams(titleLayoutParams);
		m_vTitleView.setGravity(Gravity.CENTER);
		m_vTitleView.setTextColor(m_vTitleColor);
		m_vTitleView.setTextSize(record.m_nMainFont+2);
		m_vTitleView.setText("");
		m_vTitleView.getPaint().setFakeBoldText(true);
		m_vTitleView.setSingleLine();

		layout.addView(vBtnBack);
		layout.addView(m_vTitleView);
		layout.addView(vBtnRight);
		if(pageInfo.m_nPageType != 4614)
		layout.setVisibility(GONE);
		addView(layout);
	}
	/**
	 * Asks for confirmation with the page type as the dialog action. Confirming with key 23 then
	 * runs the 1631 or 1632 branch of DealDialogAction.
	 */
	public void ClearTouZhiKuaiDi()
	{
		switch(pageInfo.m_nPageType)
		{
		case 1631:
			startDialog(pageInfo.m_nPageType,"", "确定要清空收藏夹？",0);
			break;
		case 1632:
			startDialog(pageInfo.m_nPageType,"", "确定要清空收件箱？",0);
			break;
		default:
			break;
		}
	}
}
