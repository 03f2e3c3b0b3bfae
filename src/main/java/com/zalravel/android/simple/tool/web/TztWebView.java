/*
 * A vertical layout that keeps a stack of WebViews, one per page address with its query string
 * removed, and shows only the top one as child 0. An ordered list of address keys records page
 * order, and a map from key to view keeps each page alive so it can be shown again without
 * reloading. loadUrl sets the proxy, lets TztWebViewDealUrlData take action addresses, then builds
 * a new WebView or brings back a cached one; goBack and closeCurrWebView pop the stack.
 * getCurrNetState decides whether WebViews go through the local proxy server, and the listener
 * fields are handed out to other classes.
 */
package com.zalravel.android.simple.tool.web;

import TelneTia.HS2013;
import TelneTia.Request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TztWebViewDealUrlData;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.httpServer.TztNewProxySetting;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztHardNo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class TztWebView extends LinearLayout{
	
	/**
	 * Page keys in display order; the last entry is the top page, and every key is an address with
	 * its query string cut off.
	 */
	private LinkedList<String>m_AyWebViewWithUrl=new LinkedList<String>();
	/**
	 * Maps each page key from the list above to its WebView, so going back can show the same view
	 * with its state intact.
	 */
	private Map<String, View> m_AyWebViewList=new HashMap<String, View>();
	private TztWebViewProgressListener pTztWebViewProgressListener;
	private TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener;
	private TztWebViewRequestListener pTztWebViewRequestListener;
	private TztWebViewAudioListener pTztWebViewAudioListener;
	private TztWebViewDealUrlData pTztWebViewDealUrlData;
	private TztWebViewCheckUpdateListener pTztWebViewCheckUpdateListener;
	private WebLayoutBase pWeblayoutbase;
	/**
	 * JavaScript run on the page after going back; GoBackOnLoad resets it to this default after
	 * each use, so a custom value applies only once.
	 */
	private String _DefGoBackOnLoadMethod="GoBackOnLoad();";
	/**
	 * Trade login state last passed to the page; LoginOnLoad() runs only when Rc.isTradeLogined
	 * differs from this.
	 */
	private boolean m_bIsLoginChanged=false;
	private boolean m_bIsScrollToTop=true;
	private TztWebViewCERRequestListener pTztWebViewCERRequestListener;
	private TztWebViewTCAgentListener pTztWebViewTCAgentListener;
	/**
	 * Replace mode: when true, opening an address already in the stack moves it to the top and
	 * builds a new view; when false, the cached view is reused.
	 */
	private boolean _bIsDeleteView=true;
	private Context pContext;
	private TztWebViewJavaScriptCallBack pTztWebViewJavaScriptCallBack;
	private TztWebHttpServer pAjaxEngine;
	/**
	 * Every constructor builds the TztWebViewDealUrlData helper, which loadUrl needs before it can
	 * check action addresses.
	 */
	public TztWebView(final Context context) {
		super(context);
		this.pContext=context;
		m_AyWebViewList.clear();
		m_AyWebViewWithUrl.clear();
		setOrientation(LinearLayout.VERTICAL);
		pTztWebViewDealUrlData=new TztWebViewDealUrlData(getContext(),this);
	}
	
	public TztWebView(final Context context,AttributeSet attrs) {
		super(context,attrs);
		this.pContext=context;
		m_AyWebViewList.clear();
		m_AyWebViewWithUrl.clear();
		pTztWebViewDealUrlData=new TztWebViewDealUrlData(getContext(),this);
	}
	/**
	 * The WebLayoutBase stored here gets toolbar updates and the file chooser calls, and it is
	 * passed to each new TztWebViewEx.
	 */
	public TztWebView(final WebLayoutBase base,final Context context) {
		this(context);
		this.pWeblayoutbase=base;
	}
	
	@SuppressLint("NewApi")
	public WebView newWebView(String strUrl) {
		final String tempUrl=strUrl;
		final TztWebViewEx vCurWebView=new TztWebViewEx(getContext(),this,pWeblayoutbase);
		vCurWebView.setDownloadListener(new TztWebViewDownLoadListener(getContext()));
		
		
		// Weight 1 with fill-parent sizes makes the single child fill the whole layout.
		LinearLayout.LayoutParams lParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lParams.weight=1.0f;
		vCurWebView.setLayoutParams(lParams);
		if(Rc.cfg.QuanShangID==1300||Rc.cfg.QuanShangID==1202) {
			vCurWebView.setVerticalScrollBarEnabled(true);
			vCurWebView.setHorizontalScrollBarEnabled(true);
		}
		else {
			vCurWebView.setScrollbarFadingEnabled(false);
			vCurWebView.setVerticalScrollBarEnabled(false);
			vCurWebView.setHorizontalScrollBarEnabled(false);
		}

		//特定券商域名的url需要指定UA并设置cookie
		if(Rc.cfg.QuanShangID==3600 && tempUrl!=null && (tempUrl.indexOf(".broker-one.example")>=0 || tempUrl.indexOf(".broker-two.example")>=0))
		{
			vCurWebView.getSettings().setUserAgentString("www.vendor.example");//指定UA
			CookieSyncManager.createInstance(getContext());  
		    CookieManager cookieManager = CookieManager.getInstance();  
		    cookieManager.setAcceptCookie(true);  
		    cookieManager.setCookie(tempUrl, "user_token="+Rc.GetIns().m_pHttpServer.getAjaxMap("user_token"));
		    cookieManager.setCookie(tempUrl, "mobilecode="+Rc.MOBILECODE);
		    cookieManager.setCookie(tempUrl, "source=www.vendor.example");
		    CookieSyncManager.getInstance().sync();  
		}
		
		// Zeroes the stored touch point on press and saves raw screen coordinates on release, so
		// other code can read where the last tap ended. Returning false lets the WebView still
		// handle the event.
		vCurWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
	                	if (!v.hasFocus()) {
	                		v.requestFocus();
	                	}
	                	Rc.m_nWebViewTouchX = 0;
	                	Rc.m_nWebViewTouchY = 0;
	                    break;
                    case MotionEvent.ACTION_UP:
	                	if (!v.hasFocus()) {
	                		v.requestFocus();
	                	}
	                	Rc.m_nWebViewTouchX = (int) event.getRawX();
	                	Rc.m_nWebViewTouchY = (int)  event.getRawY();
	                    break;
                }

                return false;
            }
        });
		
		if(m_AyWebViewList==null) {
			m_AyWebViewList=new HashMap<String, View>();
			m_AyWebViewList.clear();
		}
		int nWenHaoPos=strUrl.indexOf("?");
		if(nWenHaoPos>0) {
			strUrl=strUrl.substring(0,nWenHaoPos);
		}
		if(strUrl!=null&&strUrl.length()>0) {
			if(m_AyWebViewList.get(strUrl)!=null) {
				m_AyWebViewList.remove(strUrl);
			}
			m_AyWebViewList.put(strUrl, vCurWebView);
		}
		
		if(Rc.cfg.QuanShangID==3600 && tempUrl!=null && (tempUrl.indexOf(".broker-one.example")>=0  || tempUrl.indexOf(".broker-two.example")>=0))
		{
			vCurWebView.getSettings().setUserAgentString("www.vendor.example");//指定UA
			CookieSyncManager.createInstance(getContext());  
		    CookieManager cookieManager = CookieManager.getInstance();  
		    cookieManager.setAcceptCookie(true);  
		    cookieManager.setCookie(tempUrl, "user_token="+Rc.GetIns().m_pHttpServer.getAjaxMap("user_token"));
		    cookieManager.setCookie(tempUrl, "mobilecode="+Rc.MOBILECODE);
		    cookieManager.setCookie(tempUrl, "source=www.vendor.example");
		    CookieSyncManager.getInstance().sync();  
		}
		
		TztLog.e("TztWebViewUrl", " newWebView:url="+tempUrl+";nPageType="+(pWeblayoutbase==null?"":pWeblayoutbase.getPageType()));
		
		if(getCurrNetState()==1)//系统设置了代理
		{
			if(isUrlAjax(tempUrl))
			{	//本地地址走代理server
		    	TztNewProxySetting.setProxy(vCurWebView, "127.0.0.1", TztWebHttpServer.port);
			}
			else
			{
		    	TztNewProxySetting.setProxy(vCurWebView, "", 0);
			}
	    	vCurWebView.post(new Runnable() {
				@Override
				public void run() {
					vCurWebView.loadUrl(tempUrl,Rc.GetIns().m_pHttpServer.getAdditionalHttpHeaders());
				}
			});
			return vCurWebView;
		}
		else
		{
			// Without a system proxy, only non-local addresses have their proxy cleared before the
			// load runs right away.
			if(!isUrlAjax(tempUrl)) {
				TztNewProxySetting.setProxy(vCurWebView, "", 0);
			}
		}
	    vCurWebView.loadUrl(tempUrl, Rc.GetIns().m_pHttpServer.getAdditionalHttpHeaders());
		return vCurWebView;
	}
	
	//判断url是否为本地代理server的地址
	public static boolean isUrlAjax(String url)
	{
		boolean bRet=false;
		if(url!=null&&url.length()>0){
			String m_defUrl = TztWebHttpServer.getServerAddrPort();
			int nPos = m_defUrl.indexOf(":", "http://".length());
			if(nPos>0)
				m_defUrl=m_defUrl.substring(0,nPos);
			bRet=(url.toLowerCase().startsWith(m_defUrl)||url.toLowerCase().startsWith("127.0.0.1")||url.toLowerCase().startsWith("/"));
		}
		return bRet;
	}

	public void setWebServer(TztWebHttpServer server) {
		pAjaxEngine=server;
	}
	public WebLayoutBase getWebLayoutBase() {
		return pWeblayoutbase instanceof WebLayoutBase?pWeblayoutbase:null;
	}
	@SuppressLint("NewApi")
	public void loadUrl(String url){
		if(url==null||url.length()<=0)
			return;
		// A local address needs the embedded HTTP server, so it is started here if it does not
		// exist yet.
		if(Rc.GetIns().m_pHttpServer==null && url.startsWith("http://127.0.0.1"))
		{
			Rc.GetIns().startHttpServer();
		}
		// A relative path such as "/a.htm" gets the local server address put in front of it.
		if(!url.startsWith("http://") && !url.startsWith("https://") && url.startsWith("/"))
		{
			url=TztWebHttpServer.getServerAddrPort()+url;
		}
		if(getCurrNetState()==1)//系统设置了代理
		{
			if(getCurWebView()!=null)
			{
				if(isUrlAjax(url))
				{
					TztNewProxySetting.setProxy(getCurWebView(), "127.0.0.1", TztWebHttpServer.port);
				}
				else
				{
					TztNewProxySetting.setProxy(getCurWebView(), "", 0);
				}
			}
		}
		else
		{
			if(!isUrlAjax(url))
			{
				TztNewProxySetting.setProxy(getCurWebView(), "", 0);
			}
		}

		String tempUrl=url;
		int nWenHaoPos=url.indexOf("?");
		Map<String, String> valueMap=new HashMap<String, String>();
		// Query parameters are parsed with "&&" as the separator. A single trailing "/" is dropped
		// first, so "p?a=1&&b=2/" gives "a=1&&b=2".
		if(nWenHaoPos>0) {
			String urlParam;
			if(url.endsWith("/"))
				urlParam=url.substring(nWenHaoPos+1, url.length()-1);
			else
				urlParam=url.substring(nWenHaoPos+1, url.length());
			Pub.GetMapValueEx(urlParam, null, valueMap, "&&", true);
		}
		// If the helper handles the address as an action page, nothing is loaded and the stack
		// stays unchanged.
		if(getTztWebViewDealUrlData().IsActionPageType(tempUrl, valueMap))
			return;
		// The address is URL-decoded only after the action check, which saw the raw address.
		url=Pub.URLDecoder(url);
		TztLog.e("TztWebViewUrl", "loadUrl:url="+url+";nPageType="+(pWeblayoutbase==null?"":pWeblayoutbase.getPageType()));
		if(url.startsWith("http://")||url.startsWith("https://") || url.startsWith("file:///android_asset/")) {
			// Every page address clears the visible child first, so the new or cached view added
			// next becomes child 0.
			removeAllViews();
			if(url.startsWith("http://127.0.0.1:8888"))
			{
				url=TztWebHttpServer.getServerAddrPort()+url.substring("http://127.0.0.1:8888".length(),url.length());
			}
			// A new or moved key gets a fresh WebView. A key already in the stack with replace
			// mode off brings back its cached view, looked up by the address without its query.
			if(addRecentUrl(url)) {
				addView(newWebView(url));
			}
			else {
				popWebViewWithUrl(url.indexOf("?")>0?url.substring(0,url.indexOf("?")):url);
			}
		}
		else {
			// Other schemes such as "javascript:" run in the current view and never touch the
			// stack.
			if((getCurWebView())!=null)
			{
				getCurWebView().loadUrl(url, Rc.GetIns().m_pHttpServer.getAdditionalHttpHeaders());
			}
		}
		// Ties the local server engine to this layout whenever a local page is opened.
		if(url.startsWith("http://127.0.0.1")&&pAjaxEngine!=null)
			pAjaxEngine.setWebLayout(this);
		
		if(pWeblayoutbase!=null&&pWeblayoutbase instanceof WebLayoutBase) {
			pWeblayoutbase.ChangeToolBarSelBtn(url);
		}
	}
	
	public void ClearWebViewCache() {
		m_AyWebViewWithUrl.clear();
	}

	public void setWebTextSize(WebSettings.TextSize nTextSize) {
		WebSettings settings;
		if(getCurWebView()!=null){
			settings=getCurWebView().getSettings();
			settings.setTextSize(nTextSize);
		}
	}
	
	/**
	 * Moves an existing key to the top and shows its cached view. In reuse mode it stops the
	 * progress display and asks the page to refresh itself through OnRefreshWebView(). A key not
	 * in the stack does nothing.
	 */
	public void popWebViewWithUrl(String strUrl) {
		if(m_AyWebViewList.size()>0&&m_AyWebViewWithUrl.size()>0&&m_AyWebViewWithUrl.indexOf(strUrl)>=0) {
			m_AyWebViewWithUrl.remove(strUrl);
			m_AyWebViewWithUrl.addLast(strUrl);
			WebView webview=(WebView)m_AyWebViewList.get(m_AyWebViewWithUrl.getLast());
			if(webview!=null) {
				addView(webview);
				if(IsReplaceView()==false)
				{
					if(getTztWebViewProgressListener()!=null)
						getTztWebViewProgressListener().StopPageProgress();
					webview.loadUrl("javascript:OnRefreshWebView();");
				}
			}
		}
	}
	
	/**
	 * Drops the top page's key and view, then shows the new top page. The caller is not notified
	 * when nothing is left.
	 */
	public void closeCurrWebView(){
		if(m_AyWebViewWithUrl.size()>0)
		{
			String strLastUrl=m_AyWebViewWithUrl.getLast();
			m_AyWebViewWithUrl.remove(strLastUrl);
			m_AyWebViewList.remove(strLastUrl);
			try {
				if(m_AyWebViewList.size()>0) 
				{
					removeAllViews();
					addView(m_AyWebViewList.get(m_AyWebViewWithUrl.getLast()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Puts a page key on the top of the stack. Returns false only when the key already exists and
	 * replace mode is off. For example, with [a,b] and "a?x=1", replace mode gives [b,a] and true,
	 * while reuse mode leaves [a,b] and returns false.
	 */
	public boolean addRecentUrl(String strUrl) {
		if(m_AyWebViewWithUrl==null) {
			m_AyWebViewWithUrl=new LinkedList<String>();
			m_AyWebViewWithUrl.clear();
		}
		int nWenHaoPos=strUrl.indexOf("?");
		if(nWenHaoPos>0){
			strUrl=strUrl.substring(0,nWenHaoPos);
		}
		if(m_AyWebViewWithUrl.size()<=0) {
			m_AyWebViewWithUrl.addLast(strUrl);
		}
		else if(m_AyWebViewWithUrl.indexOf(strUrl)<0) {
			m_AyWebViewWithUrl.addLast(strUrl);
		}
		else {
			if(IsReplaceView())
			{
				m_AyWebViewWithUrl.remove(strUrl);
				m_AyWebViewWithUrl.addLast(strUrl);
			}
			else
				return false;
		}
		return true;
	}
	
	/**
	 * True when the visible page has its own history or the stack holds more than one page.
	 */
	public boolean canGoBack(){
		if(getCurWebView()!=null&&getCurWebView().canGoBack() ||m_AyWebViewWithUrl.size()>1) {
			return true;
		}
		return false;
	}
	private boolean _bIsReload=false;
	/**
	 * Sets _bIsReload so the next progress listener lookup returns null once, then reloads the
	 * current view and every cached WebView.
	 */
	public void reload() {
		if(getCurWebView()!=null) {
			_bIsReload=true;
			getCurWebView().reload();
			TztLog.e("TztWebViewUrl", " reload:url="+getCurWebView().getUrl()+";nPageType="+(pWeblayoutbase==null?"":pWeblayoutbase.getPageType()));
			for(Map.Entry<String, View> entry : m_AyWebViewList.entrySet())
			{
				Object object = entry.getValue();
				if(object instanceof WebView)
					((WebView)object).reload();
			}
		}
	}
	public void refreshJsTimer() {
		if(getCurWebView()!=null) 
		{
			getCurWebView().loadUrl("javascript:dealRefreshTimer()");
		}
	}
	/**
	 * In-page history is used first. Only when it is empty is the top page popped. An emptied
	 * stack tells the URL listener to finish the view; otherwise the previous cached view is shown
	 * again without reloading.
	 */
	public void goBack(){
		String strLastUrl=null;
		if(getCurWebView()!=null&&getCurWebView().canGoBack())
		{
			getCurWebView().goBack();
		}
		else {
			removeAllViews();
			if(m_AyWebViewWithUrl.size()>0) {
				strLastUrl=m_AyWebViewWithUrl.getLast();
				m_AyWebViewWithUrl.remove(strLastUrl);
				m_AyWebViewList.remove(strLastUrl);
				
				if(m_AyWebViewWithUrl.size()<=0) {
					if(getTztWebViewClientUrlDealListener()!=null)
						getTztWebViewClientUrlDealListener().OnFinishCurrentView();
				}
				else {
					strLastUrl=m_AyWebViewWithUrl.getLast();
					WebView webview=(WebView)m_AyWebViewList.get(strLastUrl);
					if(webview!=null) {
						// Called here only for its side effect of updating the network type stored
						// in TztHardNo; the returned value is not used.
						getCurrNetState();
						addView(webview);
					}
				}
			}
		}
		// Local pages are told they were returned to by running the go-back JavaScript.
		if(getCurWebView()!=null&&getCurWebView().getUrl().startsWith("http://127.0.0.1")) {
			GoBackOnLoad();
		}
		
		if(m_bIsScrollToTop&&getCurWebView()!=null)
			getCurWebView().scrollTo(0, 0);
	}
	
	/**
	 * Asks the page, through its bridge object, to evaluate the given expression. The callback is
	 * stored for later lookup, and a newer call replaces an older one.
	 */
	public void getContent(String strJSFunction,TztWebViewJavaScriptCallBack pTztWebViewJavaScriptCallBack) {
		if(getCurWebView()!=null) {
			this.pTztWebViewJavaScriptCallBack=pTztWebViewJavaScriptCallBack;
			getCurWebView().loadUrl("javascript:window.MyWebView.getContent("+strJSFunction+");");
		}
	}
	public TztWebViewJavaScriptCallBack getTztWebViewJavaScriptCallBack() {
		return this.pTztWebViewJavaScriptCallBack;
	}
	
	public void setGoBackOnLoadMethod(String sGoBackOnLoadMethod) {
		if(sGoBackOnLoadMethod!=null&&sGoBackOnLoadMethod.length()>0)
			_DefGoBackOnLoadMethod=sGoBackOnLoadMethod;
	}
	public String getGoBackOnLoadMethod() {
		return _DefGoBackOnLoadMethod;
	}
	public void GoBackOnLoad() {
		GoBackOnLoad(_DefGoBackOnLoadMethod);
	}
	/**
	 * Runs the go-back method and, if the trade login state changed since the last call,
	 * LoginOnLoad(). For example, stored false with Rc.isTradeLogined true runs it and stores
	 * true. Nothing runs without a current view.
	 */
	public void GoBackOnLoad(String sGoBackOnLoadMethod) {
		if(sGoBackOnLoadMethod==null||sGoBackOnLoadMethod.length()<=0)
			sGoBackOnLoadMethod="GoBackOnLoad();";
		if(getCurWebView()!=null) {
			getCurWebView().loadUrl("javascript:"+sGoBackOnLoadMethod);
			if(m_bIsLoginChanged!=Rc.isTradeLogined) {
				m_bIsLoginChanged=Rc.isTradeLogined;
				getCurWebView().loadUrl("javascript:LoginOnLoad();");
			}
			setGoBackOnLoadMethod("GoBackOnLoad();");
		}
	}
	
	public String getUrl() {
		if(getCurWebView()!=null) {
			return getCurWebView().getUrl();
		}
		return "";
	}
	/**
	 * The current page is always child 0, and the cast assumes it is a WebView.
	 */
	public WebView getCurWebView() {
		return getChildCount()>0?(WebView)getChildAt(0):null;
	}
	
	public String getTitle(){
		// Before reading the title, it asks the page for the value of the GoBackOnLoad element, so
		// the next go-back runs the method that page chose.
		getContent("document.getElementById(\"GoBackOnLoad\").value", new TztWebViewJavaScriptCallBack() {
			
			@Override
			public void OnCallBack(Object strStockList) {
				setGoBackOnLoadMethod((String) strStockList);
			}
		});
		if(getCurWebView()!=null) {
			String title="";
			try {
				title=getCurWebView().getTitle();
				// Titles that look like an address or start with "404" are shown as empty.
				if(title!=null&&(title.startsWith("https://")||title.startsWith("http://")||title.startsWith("127.0.0.1")||title.startsWith("404")))
					title="";
			} catch (Exception e) {
				title="";
			}
			if(title==null)
				title="";
			else if(title.indexOf("/")>=0){
				//标题以ip地址开头时不显示
				String ip=title.substring(0,title.indexOf("/"));
				String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
				Pattern pat = Pattern.compile(rexp);  
				Matcher mat = pat.matcher(ip);  
				if(mat.find())
					title="";
			}
			return title;
		}
		else {
			// With no view, a full-width space is returned instead of an empty string.
			return "　";
		}
	}
	
	public ValueCallback<Uri> getWebViewValueCallback() {
		return pWeblayoutbase instanceof WebLayoutBase?pWeblayoutbase.getWebViewValueCallback():null;
	}
	
	public void setWebViewValueCallback(ValueCallback<Uri> mUploadMessage) {
		if(pWeblayoutbase instanceof WebLayoutBase) {
			pWeblayoutbase.setWebViewValueCallback(mUploadMessage);
		}
	}
	public int getFILECHOOSER_RESULTCODE() {
		return pWeblayoutbase instanceof WebLayoutBase?pWeblayoutbase.getFILECHOOSER_RESULTCODE():-1;
	}
	
	public void setTztWebViewProgressListener(TztWebViewProgressListener pTztWebViewProgressListener) {
		this.pTztWebViewProgressListener=pTztWebViewProgressListener;
	}
	/**
	 * Returns null exactly once after reload(), so the progress display is skipped for that
	 * reload, then clears the flag.
	 */
	public TztWebViewProgressListener getTztWebViewProgressListener() {
		if(_bIsReload)
		{
			_bIsReload=false;
			return null;
		}
		return pTztWebViewProgressListener;
	}
	public void setTztWebViewClientUrlDealListener(TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener) {
		this.pTztWebViewClientUrlDealListener=pTztWebViewClientUrlDealListener;
	}
	public TztWebViewClientUrlDealListener getTztWebViewClientUrlDealListener() {
		return pTztWebViewClientUrlDealListener;
	}
	public void setTztWebViewRequestListener(TztWebViewRequestListener pTztWebViewRequestListener) {
		this.pTztWebViewRequestListener=pTztWebViewRequestListener;
	}
	public TztWebViewRequestListener getTztWebViewRequestListener() {
		return pTztWebViewRequestListener;
	}
	public void setTztWebViewAudioListener(TztWebViewAudioListener pTztWebViewAudioListener) {
		this.pTztWebViewAudioListener=pTztWebViewAudioListener;
	}
	public TztWebViewAudioListener getTztWebViewAudioListener() {
		return pTztWebViewAudioListener;
	}
	public void setTztWebViewTCAgentListener(TztWebViewTCAgentListener pTztWebViewTCAgentListener) {
		this.pTztWebViewTCAgentListener=pTztWebViewTCAgentListener;
	}
	public TztWebViewTCAgentListener getTztWebViewTCAgentListener() {
		return pTztWebViewTCAgentListener;
	}
	public TztWebViewDealUrlData getTztWebViewDealUrlData() {
		return pTztWebViewDealUrlData;
	}
	public void setTztWebViewCERRequestListener(TztWebViewCERRequestListener pTztWebViewCERRequestListener) {
		this.pTztWebViewCERRequestListener=pTztWebViewCERRequestListener;
	}
	public TztWebViewCERRequestListener getTztWebViewCERRequestListener() {
		return this.pTztWebViewCERRequestListener;
	}
	public void setTztWebViewCheckUpdateListener(TztWebViewCheckUpdateListener pTztWebViewCheckUpdateListener) {
		this.pTztWebViewCheckUpdateListener=pTztWebViewCheckUpdateListener;
	}
	/**
	 * If no listener was set, a default one is made the first time it is asked for; it reloads all
	 * views when an update check finishes.
	 */
	public TztWebViewCheckUpdateListener getTztWebViewCheckUpdateListener() {
		if(this.pTztWebViewCheckUpdateListener==null)
			this.pTztWebViewCheckUpdateListener=new TztWebViewCheckUpdateListener() {
			@Override
			public void OnCheckUpdateFinish(Request request, HS2013 Ans, JSONObject m_RetJsonObject) {
				TztWebView.this.reload();
			}
		};
		return this.pTztWebViewCheckUpdateListener;
	}
	public void doHttpServerScrollToTop(){
		if(getCurWebView()!=null&&m_bIsScrollToTop)
			getCurWebView().scrollTo(0, 0);
	}
	public void setScrollToTop(boolean isScrollToTop){
		this.m_bIsScrollToTop=isScrollToTop;
	}
	public boolean isNeedScrollToTop(){
		return m_bIsScrollToTop;
	}
	public void setReplaceView(boolean bDelete) {
		this._bIsDeleteView=bDelete;
	}
	public boolean IsReplaceView() {
		return this._bIsDeleteView;
	}
	@Override
	public void setBackgroundColor(int color){
		super.setBackgroundColor(color);
		if(getCurWebView()!=null)
			getCurWebView().setBackgroundColor(color);
	}
	
	/**
	 * Always returns 1 or 2, never the -1 start value. Wi-Fi switched on and connected gives 2,
	 * and TztHardNo stores 3. Airplane mode gives 2. Otherwise a default proxy host with a port
	 * other than -1 gives 1, and anything else gives 2.
	 */
	public int getCurrNetState() {
		//返回1表示系统设置了代理，2表示wifi已连接、飞行模式或未设置代理
		int nowConnectType=-1;
		boolean bEnd=false;
		int isWifi;
		if(!bEnd) {
			isWifi = Settings.System.getInt(pContext.getContentResolver(),Settings.System.WIFI_ON, 0);
			if(isWifi==1){
				//wifi开关已打开，还需判断wifi是否已连接上
                ConnectivityManager cm = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (info != null && info.getState() == NetworkInfo.State.CONNECTED){
                    bEnd=true;
                    nowConnectType=2;
                    TztHardNo.getInstance(Rc.m_pActivity).setWifiOr3GStr(3);
                }
			}
		}
		if(!bEnd){
			isWifi = Settings.System.getInt(pContext.getContentResolver(),Settings.System.AIRPLANE_MODE_ON, 0);
			if(isWifi==1){
            	nowConnectType=2;
            	bEnd=true;
     			TztHardNo.getInstance(Rc.m_pActivity).setWifiOr3GStr(nowConnectType);
        	}
		}
		if(!bEnd) {
			if(Proxy.getDefaultHost() != null && Proxy.getDefaultPort() != -1) {
				nowConnectType=1;
			}
			else 
				nowConnectType=2;
			TztHardNo.getInstance(Rc.m_pActivity).setWifiOr3GStr(nowConnectType);
		}
		return nowConnectType;
	}
	
	/**
	 * Splits the parameter string with "&" for actions 2608, 2615, 10050 and 10051, and with "&&"
	 * for all others. Each value is then URI-decoded into a new map, so "x%20y" becomes "x y". A
	 * null or empty string gives an empty map.
	 */
	public Map<String, String> onDealParamsWithAction(int nAction, String strUrl)
	{
		Map<String, String> ayRetMap=new HashMap<String, String>();
		ayRetMap.clear();
		if(strUrl!=null&&strUrl.length()>0)
		{
			switch (nAction) {
			case 2608:
				Pub.GetMapValue(strUrl, null, ayRetMap, "&", false);
				break;
			case 2615:
			case 10050:
			case 10051:
				Pub.GetMapValue(strUrl, null, ayRetMap, "&", false);
				break;
			default:
				Pub.GetMapValue(strUrl, null, ayRetMap, "&&", false);
				break;
			}
		}
		if(ayRetMap.size()>0)
		{
			Map<String, String> tempMap=new HashMap<String, String>();
			tempMap.clear();
			String strValue;
			for(Map.Entry<String,String > entry : ayRetMap.entrySet())
			{
				strValue=entry.getValue();
				strValue=Uri.decode(strValue);
				tempMap.put(entry.getKey(), strValue);
			}
			ayRetMap.clear();
			return tempMap;
		}
		return ayRetMap;
	}
}
