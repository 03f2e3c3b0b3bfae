/*
 * Hosts a web page inside the app's layout framework and turns custom web actions into native
 * steps such as trade login, logout and page changes. OnActionPageType sorts each action by
 * number. Some actions act at once; others leave a pending URL in m_pLoginToLoadUrl or set
 * m_bAction10070. doWebCreateBackReq later reads that state to choose what the web view loads.
 * DealDialogAction handles the logout confirmation that action 10302 opens. The web view accessors
 * return null or empty values in this class.
 */
package com.zalravel.android.simple.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.httpServer.TztNewProxySetting;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.htscStyleHq.rootview.TztHtsccftRootLayout;
import com.zalravel.android.simple.tool.struct.LoginToLoadUrl;
import com.zalravel.android.simple.tool.web.TztWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class WebLayoutBase extends LayoutBase {

	protected ValueCallback<Uri> mUploadMessage;
	/**
	 * Request code used to match a file-chooser result in onActivityResult with the callback kept
	 * in mUploadMessage.
	 */
	private final int FILECHOOSER_RESULTCODE = 10001;
	/**
	 * Holds the URL or javascript call waiting to run after login, with its login type;
	 * doWebCreateBackReq uses it and then clears it.
	 */
	public LoginToLoadUrl m_pLoginToLoadUrl = new LoginToLoadUrl();
	public boolean bStartWebRefreshTimer;
	/**
	 * Account value from action 10067, compared with the current account before a pending URL
	 * loads for page types 10066 and 10067.
	 */
	protected Object m_oObjectForTitleType;
	protected int m_nCurActionPageType = 0;
	public String sTradeLoginKind = "";
	protected boolean m_bAction10070 = false;

	public WebLayoutBase(Activity activity, View v, int nPageType, CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
	}

	public void ChangeToolBarSelBtn(String url) {

	}

	public TztWebView getCurrWebView() {
		// Returns null in this class, so doWebCreateBackReq returns at once unless a web view is
		// supplied.
		return null;
	}

	public void reload() {
	}

	public void loadUrl(String url) {

	}

	public String getUrl() {
		return "";
	}

	public void StartWebRefreshTimer(CanvasInterface layoutbase, int frequency) {
		// Set before scheduling so ChangePage knows to cancel this timer when the page changes.
		bStartWebRefreshTimer = true;
		StartRefreshTimer(layoutbase, frequency);
		// Any RefreshTimer still set at this point is cancelled, so only the timer scheduled below
		// stays active.
		if (RefreshTimer != null)
			CancelRefreshTimer();
		if (record.getViewGroup(m_pView) != null) {
			if (record.getViewGroup(m_pView).m_tTimer == null) {
				record.getViewGroup(m_pView).initTimer();
			} else
				record.getViewGroup(m_pView).m_tTimer.purge();
			RefreshTimer = new Refresh(layoutbase, 5, 0);
			// Product is computed in int before widening; frequency 3 gives a period of 3000 ms.
			long t = frequency * 1000;
			Random random1 = new Random();
			int extenddelay = 0;
			if(!Rc.cfg.IsPhone){
				// Outside phone mode the first run shifts by -1000 to 999 ms, so frequency 3 first
				// fires between 2000 and 3999 ms, then every 3000 ms.
				extenddelay = random1.nextInt(2000) - 1000;
			}
			record.getViewGroup(m_pView).m_tTimer.schedule(RefreshTimer, extenddelay+t, t);
		}
	}

	@Override
	public void ChangePage(int nPageType, boolean bSavePage) {
		if (bStartWebRefreshTimer)
			CancelRefreshTimer();
		super.ChangePage(nPageType, bSavePage);
	}

	public ValueCallback<Uri> getWebViewValueCallback() {
		return mUploadMessage;
	}

	public void setWebViewValueCallback(ValueCallback<Uri> mUploadMessage) {
		this.mUploadMessage = mUploadMessage;
	}

	public int getFILECHOOSER_RESULTCODE() {
		return FILECHOOSER_RESULTCODE;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == getFILECHOOSER_RESULTCODE()) {
			if (mUploadMessage == null) {
				return;
			}
			// A cancelled pick or a missing intent passes null, which still completes the
			// callback.
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			// Cleared so each callback receives a value once; a later result with no new callback
			// returns at the null check.
			mUploadMessage = null;
		}
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		if ((nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
			if (nAction == 945 || nAction == 4043 || nAction == 17998
					|| nAction == 2128) {
				String sContext = "";
				String sTitle = "";
				String sUrl = "";
				// Login type passed on with the redirect URL: 2 for action 4043, 8 for 17998,
				// otherwise 1.
				int sTradeLoginType = 1;
				if (nAction == 4043) {
					record.ExitRZRQTrade();
					sTradeLoginType = 2;
				} else if (nAction == 17998) {
					record.ExitGGQQTrade();
					sTradeLoginType = 8;
				} else if (nAction == 2128) {
					record.ExitTrade();
				}
				record.SaveConfig();

				// Reads the raw query values, then URL-decodes each one; missing keys yield an
				// empty string.
				sContext = getValueByUrl(url, "context");
				sContext = Pub.URLDecoder(sContext);
				sTitle = getValueByUrl(url, "title");
				sTitle = Pub.URLDecoder(sTitle);
				sUrl = getValueByUrl(url, "url");
				sUrl = Pub.URLDecoder(sUrl);
				if (!Pub.IsStringEmpty(sContext)) {
					startDialog(941, sTitle, sContext, 1);
				} else {
					// The default message shows only when the whole url is empty, not just when
					// context is missing.
					if (Pub.IsStringEmpty(url))
						startDialog(941, "", "\u8d26\u53f7\u5df2\u7ecf\u6210\u529f\u9000\u51fa!", 1);
				}
				ViewGroupBase vb = record.getViewGroup(m_pView);
				vb.manager.BackPageTo(vb.manager.getCommPageID(), Pub.m_nStartHomePage + "", false);
				if (!Pub.IsStringEmpty(sUrl)) {
					// A new local object, separate from the field, handed to the home root layout
					// to load after login.
					LoginToLoadUrl m_pLoginToLoadUrl = new LoginToLoadUrl();
					m_pLoginToLoadUrl.setUrlType(sUrl, sTradeLoginType + "", true);
					View vHome = vb.manager.getLastPage(false);
					if (vHome instanceof TztHtsccftRootLayout) {
						((TztHtsccftRootLayout)vHome).setLoginToLoadUrl(m_pLoginToLoadUrl);
					}
				}
				BackPage();
			}
		}
	}

	public void doWebCreateBackReq(boolean IsBg) {
		if (getCurrWebView() == null)
			return;
		// Flag set by action 10070 in OnActionPageType; it routes the web view through the local
		// HTTP server's proxy port and resets cache and page history.
		if (m_bAction10070) {
			m_bAction10070 = false;
			TztNewProxySetting.setProxy(getCurrWebView().getCurWebView(), "127.0.0.1", TztWebHttpServer.port);

			String url =Pub.GetParam("PARAM_HTTPServer", true);

			if (!Pub.IsStringEmpty(url))
				getCurrWebView().loadUrl(url);
			getCurrWebView().ClearWebViewCache();
			record.getViewGroup(m_pView).manager.ClearPageManager();
		} else if (getCurrWebView() != null && !Pub.IsStringEmpty(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl())) {
			switch (pageInfo.m_nPageType) {
			case 4000:
				if (Rc.isTradeRZRQLogined)
					getCurrWebView().loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
				break;
			case 8805:
			case 10061:
				String strParam = Pub.GetParam("PARAM_ACTIONPAGETYPE_PARAM", true);
				String m_sHaveLoginToLoadUrl = m_pLoginToLoadUrl.getsHaveLoginToLoadUrl();
				// Placeholders are substituted only when "($stockcode)" occurs after position 0;
				// values come from the &-separated action parameters, with missing keys replaced
				// by "".
				if (m_sHaveLoginToLoadUrl.indexOf("($stockcode)") > 0) {
					Map<String, String> ayParam = new HashMap<String, String>();
					ayParam.clear();
					Pub.GetMapValue(strParam, null, ayParam, "&", true);
					m_sHaveLoginToLoadUrl = m_sHaveLoginToLoadUrl.replace("($stockcode)",
							ayParam.get("STOCKCODE") == null ? "" : ayParam.get("STOCKCODE"));
					m_sHaveLoginToLoadUrl = m_sHaveLoginToLoadUrl.replace("($stockname)",
							ayParam.get("STOCKNAME") == null ? "" : ayParam.get("STOCKNAME"));
					getCurrWebView().loadUrl("javascript:" + m_sHaveLoginToLoadUrl);
				} else {
					switch (m_nCurActionPageType) {
					case 10066:
					case 10067:
						if (Rc.isTradeLogined && Rc.curAccount != null
								&& Rc.curAccount.account.equals(m_oObjectForTitleType)) {
							getCurrWebView().loadUrl(m_sHaveLoginToLoadUrl);
						} else
							getCurrWebView().GoBackOnLoad(Pub.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM", true));
						break;
					case 10090:
						if (m_pLoginToLoadUrl.isTradeLogined(m_pLoginToLoadUrl.getnLoginType())) {
							getCurrWebView().loadUrl(m_sHaveLoginToLoadUrl);
						} else {
							getCurrWebView().GoBackOnLoad(Pub.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM", true));
						}
						break;

					default:
						getCurrWebView().loadUrl(m_sHaveLoginToLoadUrl);
						break;
					}
				}
				break;
			case 50501:
			case 50521:
				if (Rc.isTradeLogined)
					getCurrWebView().loadUrl(m_pLoginToLoadUrl.getsHaveLoginToLoadUrl());
				break;
			}
			// Clears the pending URL so it runs at most once.
			m_pLoginToLoadUrl.setUrlType("", "");
		} else {
			// No pending work: the page runs the configured back-on-load handler.
			if (getCurrWebView() != null)
				getCurrWebView().GoBackOnLoad(Pub.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM", true));
		}
	}

	public boolean OnActionWebLoginPageType(int nAction, String urlParam, Map<String, String> urlParamMap) {
		if (!Pub.IsStringEmpty(urlParamMap.get("yybcode"))) {
			Pub.SetParam("PARAM_ACCOUNT_COMPANY", urlParamMap.get("companycode"));
			Pub.SetParam("PARAM_ACCOUNT_DEPART", urlParamMap.get("yybcode"));
		}
		// 需要记录当前的地址（参数url，或者参数jsfuncname）
		// 判断当前交易是否登录
		Rc.GetIns().CheckWebJyLogined();
		boolean bJump = false;
		sTradeLoginKind = urlParamMap.get("loginkind");
		String sTradeLoginType = urlParamMap.get("logintype");
		// With quittrade=1 the matching trade session is exited before the login check below runs.
		int quittrade = Pub.parseInt(urlParamMap.get("quittrade"));
		if (quittrade == 1) {
			if ("2".equals(sTradeLoginType)) {
				Rc.GetIns().ExitRZRQTrade();
			} else if ("8".equals(sTradeLoginType)) {
				Rc.GetIns().ExitGGQQTrade();
			} else {
				Rc.GetIns().ExitTrade();
			}
		}
		// Already logged in: the target loads now and true is returned. Otherwise the target is
		// stored and false is returned, so the caller goes on.
		if (m_pLoginToLoadUrl.isTradeLogined(sTradeLoginType)) {
			String sChangeUrl = urlParamMap.get("url");
			if (Pub.IsStringEmpty(sChangeUrl)) {
				sChangeUrl = urlParamMap.get("jsfuncname");
				if (!Pub.IsStringEmpty(sChangeUrl))
					sChangeUrl = "javascript:" + sChangeUrl;
			}
			if (!Pub.IsStringEmpty(sChangeUrl))
				loadUrl(sChangeUrl);
			bJump = true;
		} else {
			String m_sHaveLoginToLoadUrl = urlParamMap.get("url");
			if (Pub.IsStringEmpty(m_sHaveLoginToLoadUrl)) {
				m_sHaveLoginToLoadUrl = urlParamMap.get("jsfuncname");
				// The lower-case key is tried first; the mixed-case key is used only when it is
				// absent.
				m_sHaveLoginToLoadUrl = (m_sHaveLoginToLoadUrl == null ? urlParamMap.get("JsFuncName")
						: m_sHaveLoginToLoadUrl);
				if (!Pub.IsStringEmpty(m_sHaveLoginToLoadUrl)) {
					m_sHaveLoginToLoadUrl = "javascript:" + m_sHaveLoginToLoadUrl;
				}
			}
			if (Pub.IsStringEmpty(sTradeLoginType)) {
				sTradeLoginType = "1";
			}
			// logintype为1且未指定loginkind时，loginkind默认为1
			if (sTradeLoginType.equals("1") && Pub.IsStringEmpty(sTradeLoginKind)) {
				sTradeLoginKind = "1";
			}
			// Only type 1 keeps its value; any other type, such as 8, is stored as logintype=2.
			Pub.SetParam("PARAM_TRADE_LOGINTYPE",
					"logintype=" + (sTradeLoginType.equals("1") ? sTradeLoginType : "2"));

			Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "loginkind=" + sTradeLoginKind);
			Pub.SetParam("PARAM_TRADELOGIN_NEEDBACK", "1");
			m_pLoginToLoadUrl.setUrlType(m_sHaveLoginToLoadUrl, sTradeLoginType);
		}
		return bJump;
	}

	/*
	 * 处理网页跳转协议
	 */
	public boolean OnActionPageType(int nAction, String urlParam, Map<String, String> urlParamMap) {
		boolean bJump = false;
		if (nAction == 10090) {
			bJump = OnActionWebLoginPageType(nAction, urlParam, urlParamMap);
			if (bJump)
				return bJump;
		} else if (nAction == 10063) {
			// Unlike 10066, the function name is stored without a "javascript:" prefix.
			m_pLoginToLoadUrl.setUrlType(urlParamMap.get("jsfuncname"), "");
		} else if (nAction == 10066) {
			m_pLoginToLoadUrl.setUrlType("javascript:" + urlParamMap.get("jsfuncname"), "");
		} else if (nAction == 10302) {
			if (!record.IsTradeLogout()) {
				// Dialog 945 is handled by DealDialogAction, which exits the trade and returns to
				// the start page.
				startDialog(945, "", "\u786e\u5b9a\u8981\u9000\u51fa\u5f53\u524d\u5e10\u53f7?", 5);
				return true;
			} else {
				startDialog(941, "", "\u5f53\u524d\u6ca1\u6709\u8d26\u53f7\u767b\u5f55!", 1);
				return true;
			}
		} else if (nAction == 10067) {
			// The action parameters are kept with LOGINKIND=0 appended; the account is saved for
			// the check in doWebCreateBackReq.
			Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", urlParam + "&&LOGINKIND=0");
			String m_sHaveLoginToLoadUrl = urlParamMap.get("jsfuncname");

			if (!Pub.IsStringEmpty(m_sHaveLoginToLoadUrl)) {
				m_pLoginToLoadUrl.setUrlType("javascript:" + m_sHaveLoginToLoadUrl, "");
				m_oObjectForTitleType = urlParamMap.get("account");
			}
		} else if (nAction == 10062) {
			String urlParam1 = urlParamMap.get("url");
			// The GPS placeholders are replaced by the current coordinates, then the URL loads at
			// once.
			urlParam1 = urlParam1.replace("($tztgpsx)", Rc.m_nGPSX + "");
			urlParam1 = urlParam1.replace("($tztgpsy)", Rc.m_nGPSY + "");
			getCurrWebView().loadUrl(urlParam1);
			return true;
		} else if (nAction == 10070) {
			m_bAction10070 = true;
			// Returns false so the caller goes on; the flag takes effect in the next
			// doWebCreateBackReq.
			return false;
		}
		return bJump;
	}

	public String getValueByUrl(String url, String param) {
		String value = "";
		// Matches the first "param=" anywhere in the url, including inside a longer key.
		if (Pub.IsStringEmpty(url) || url.indexOf(param + "=") < 0)
			return value;
		// For url "a=1&title=Hi&x=2" and param "title", s is "Hi&x=2", and the value is cut at the
		// first "&", giving "Hi".
		String s = url.substring(url.indexOf(param + "=") + (param + "=").length(), url.length());
		int split = s.indexOf("&");
		if (split < 0)
			split = s.length();
		value = s.substring(0, split);
		return value;
	}

}
