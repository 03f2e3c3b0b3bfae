/*
 * Runs a loopback HTTP server on top of AjaxEngine/NanoHTTPD that the pages of a TztWebView call
 * to reach native app state and the back end. Incoming parameters first pass through Decrypt when
 * transfer encryption is on. resetLocalParms then expands "($label)" placeholders through
 * getLocalReplaceParams, which reads the shared static account, token and config state held in Rc
 * and Req. Each back-end request is wrapped by BeginReqxml, which stamps common fields, the token
 * picked by "tokentype" and the link picked by "reqlinktype". EndReqxml then saves the returned
 * token into the same slot and stops the progress indicator. The constructor registers four plugin
 * paths, for local lookups, binary downloads, app setting changes and signatures.
 */
package com.zalravel.android.simple.httpServer;

import TztAjaxEngine.AjaxEngine;
import TztAjaxEngine.IAjaxPlugin;
import TztAjaxEngine.IHttpParmsDecrypt;
import TztAjaxEngine.NanoHTTPD;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Link;
import TelneTia.NameValue;
import TelneTia.Request;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.tztEncrypt;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TztExChangeReadFileData;
import com.zalravel.android.simple.tool.CacheManager;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztHardNo;
import com.zalravel.android.simple.tool.struct.TztQueryChiCang;
import com.zalravel.android.simple.tool.web.TztWebView;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class TztWebHttpServer extends AjaxEngine implements IHttpParmsDecrypt {
	/**
	 * Sub-folder appended to ROOT when AP_reqbinary builds the local path of a downloaded file,
	 * giving "/download/templefiles/<name>".
	 */
	private static final String TempleFiles = "/templefiles";
	private static final String ROOT = "/download"; // 目录名(下载目录)
	/**
	 * Parameter that selects which account and token set a request uses; the switches below handle
	 * 1, 2, 3 and 8, and any other value (0 by default) uses the main account and Req.token.
	 */
	private static final String TOKENTYPE = "tokentype";
	// Passwords, tokens and keys only go into requests to the server; /reqlocal answers any local client.
	private static final List<String> SECRET_PARAMS = Arrays.asList("password", "token", "oskey", "user_token", "checkkey");

	/**
	 * Picked once, when the class loads, and shared by every instance, by getServerAddrPort and by
	 * the "webserverport" placeholder.
	 */
	public static final int port = getAvailablePort(); // 端口号
	/**
	 * Source of the listeners that the request, progress, signature and upload steps consult;
	 * setWebLayout can replace it after construction.
	 */
	public TztWebView pWebView;
	/**
	 * Optional hook that sees each request before the common fields are set and each answer after
	 * its token is saved; it stays null until setHttpReqXmlFunction is called.
	 */
	private TztWebHttpReqXmlFunction _pHttpReqXmlFunction = null;

	/**
	 * Hands the engine the trade link (selector 1) as the main address, the download link
	 * (selector 2), the shared port and the app's private files directory.
	 */
	public TztWebHttpServer(TztWebView web, boolean canCache) {
		super(Rc.getApplication(),
				TztWebHttpServer.getAddressPath(1), TztWebHttpServer.getDownFileLink(), port,
				Rc.getApplication().getFilesDir(), canCache);

		pWebView = web;

		// Registers this object so the engine routes incoming parameter data through Decrypt
		// below.
		SetHttpParmsDecrypt(this);
		
		// Each path maps to one inner plugin class; the engine dispatches requests on these URIs
		// to its GetResponse.
		AddAjaxPlugin("/reqlocal", new AP_reqlocal());
		AddAjaxPlugin("/reqbinary", new AP_reqbinary(this));
		AddAjaxPlugin("/reqsofttodo", new AP_reqsofttodo());
		AddAjaxPlugin("/reqsignature", new AP_reqsignature());
	}

	@Override
	public String Decrypt(String data) {
		String rtnStr = data;
		try {
			if (Rc.cfg.pPageAttrSet.bTransferDataEncrypt())
			{
				byte[] bs = Base64.decode(data.getBytes(), Base64.DEFAULT);
				bs = tztEncrypt.webdataEncrypt(bs);
				String newString = new String(bs);

				long lCurrTimeMillis = System.currentTimeMillis();
				String currentTimeMillis = String.valueOf(lCurrTimeMillis);
				if (!Pub.IsStringEmpty(newString) && newString.length() >= currentTimeMillis.length())
				{
					String encodeTime = newString.substring(0, currentTimeMillis.length());
					Pub.parseLong(encodeTime);
					// 去掉数据前面的时间戳部分
					newString = newString.substring(currentTimeMillis.length(), newString.length());
					rtnStr = newString;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rtnStr;
	}
	
	public void setWebLayout(TztWebView web){
		pWebView = web;
	}

	public static final String getServerAddrPort() {
		return "http://127.0.0.1:" + port;
	}

	/**
	 * Only the parameter names are used; their values are ignored. Each name is lowercased to look
	 * up a local value and uppercased to name the JSON field, so a key "UserName" yields a field
	 * "USERNAME". Names in SECRET_PARAMS are skipped, and empty results are left out. An exception
	 * stops the loop and returns the fields built so far.
	 */
	private String LocalParms2Json(NanoHTTPD.Parms parms) {
		JSONObject pJsonObject = new JSONObject();
		try {
			TztLog.e("resetLocalParms", "========");
			for (String key : parms.keySet()) {
				String name = key.toLowerCase();

				//获取账户信息
				String JsonName = key.toUpperCase(Locale.CHINA);
				int nTokenType = parms.getInt(TOKENTYPE, 0);
				if (SECRET_PARAMS.contains(name))
					continue;
				// Names that getLocalReplaceParams does not know come back as "($name)" unless
				// Rc.getLoginSaveMap has a value, so such fields still appear in the JSON.
				String strValue = getLocalReplaceParams(name, nTokenType);

				//设置账户信息
				if(strValue != null && strValue.length() > 0){
					pJsonObject.put(JsonName, strValue);
				}
				TztLog.e("LocalParms2Json", JsonName);
			}
		}catch (Exception e){}
		return pJsonObject.toString();
	}

	/**
	 * Maps a link selector to one of Pub's shared links. Each branch falls back to
	 * Pub.linkhqthread when its own link is not configured, or, for selector 3, when it is null.
	 * Any selector not listed, such as 5, is treated like 1.
	 */
	public static Link getAddressPath(int def) {
		Link link;
		switch (def) {
		case 0:// hqthread
			link = Pub.linkhqthread;
			break;
		case 2: // infothread
			if (Rc.cfg.hasInfoLink())
				link = Pub.linkinfothread;
			else
				link = Pub.linkhqthread;
			break;
		case 3: // other
			link = Pub.linkjhthread;
			if (link == null)
				link = Pub.linkhqthread;
			break;
		case 1: // tradethread：1
		default:
			if (Rc.cfg.hasTradeLink())
				link = Pub.linktradethread;
			else
				link = Pub.linkhqthread;
		}

		return link;
	}

	/**
	 * Downloads use the same link as selector 2.
	 */
	public static Link getDownFileLink() {
		return getAddressPath(2);
	}

	/**
	 * Applies settings sent by the page to shared Rc state. Each key is handled inside its own
	 * try, so a failure on one key, such as a null value, skips only that key. The first eight
	 * names match case-insensitively; the last three must match exactly.
	 */
	private void setSoftToDoJson(NanoHTTPD.Parms parms) {
		int updatesofttype = 0;
		String url = "";
		for (String key : parms.keySet()) {
			try {
				String name = parms.getName(key);
				String value = parms.get(key);

				if (name.equalsIgnoreCase("SaveShareSetting")) {
					// Only the value "1" enables sharing; the raw value is also forwarded to the
					// live handler when one exists.
					Rc.GetIns().m_bCaoGenShare = value.equals("1") ? true : false;
					if (Rc.GetIns().m_pChaoGen != null)
						Rc.GetIns().m_pChaoGen.OnSetChaoGenShare(value);
				} else if (name.equalsIgnoreCase("tztForceUpdateSoft"))
					updatesofttype = Pub.parseInt(value);
				else if (name.equalsIgnoreCase("tztUrl"))
					url = value;
				else if (name.equalsIgnoreCase("tztdellcaccount"))
					TztExChangeReadFileData.delWeakAccount(value);
				else if (name.equalsIgnoreCase("tztdeljyaccount"))
					TztExChangeReadFileData.delJyLoginAccount(value);
				else if (name.equalsIgnoreCase("tztdeletejyaccount"))
					TztExChangeReadFileData.delJyLoginAccount(value);
				else if (name.equalsIgnoreCase("jyloginflag")) // 2登录成功，1替换密码，0登录已退出
				{
					if ("2".equals(value)) {
						Rc.isTradeLogined = true;
						Rc.isPWChecked = true;
					} else if ("1".equals(value)) {
						Rc.isTradeLogined = false;
						Rc.isPWChecked = true;
					} else if ("0".equals(value)) {
						Rc.isTradeLogined = false;
						Rc.isPWChecked = false;
					}
				} else if (name.equalsIgnoreCase("tztpid")) {
					if (!Pub.IsStringEmpty(value)) {
						// Splits at the first '|': "A|B" sets the last trade account to "A" and
						// the PID to "B". A value without '|' changes nothing.
						int nPos = value.indexOf("|");
						if (nPos >= 0) {
							Rc.GetIns().m_lastTradeAccount = value.substring(0, nPos);
							Rc.GetIns().m_sGjscPID = value.substring(nPos + 1, value.length());
						}
					}
				} else if (name.equals("tztuserstocksyn"))
					Rc.GetIns().m_bUserStockSyn = (Pub.parseInt(value) == 1) ? true : false;

				else if (name.equals("tzttradestockshow")) {
					// Ignored unless the config enables it. Turning it on creates the holdings
					// holder only if none exists; turning it off drops it.
					if (Rc.cfg.m_bShowChiCang) {
						Rc.GetIns().m_bShowTradeStock = (Pub.parseInt(value) == 1) ? true : false;
	
						if (Rc.GetIns().m_bShowTradeStock) {
							if (Rc.GetIns().m_ChiCangStock == null)
								Rc.GetIns().m_ChiCangStock = new TztQueryChiCang();
						} else {
							if (Rc.GetIns().m_ChiCangStock != null)
								Rc.GetIns().m_ChiCangStock = null;
						}
					}
				}
				else if (name.equals("tztautopushmsg"))
				{
					Rc.GetIns().m_bAutoPushMsg = (Pub.parseInt(value) == 1) ? true : false;	
				}
			} catch (Exception e) {
			}
		}

		// The update is launched after the loop, so "tztForceUpdateSoft" and "tztUrl" can arrive
		// in either order. Only a type above 0 starts it, and type 2 passes true to startWeb.
		if (updatesofttype > 0) {
			try {
				Rc.GetIns().startWeb(Rc.m_pActivity, url, updatesofttype == 2 ? true : false, null);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Starts at a random port in 10240..20239 and walks all 10000 ports of that range, wrapping at
	 * the top. With randomValue 15000, step 5239 tries 20239 and step 5240 wraps to 10240. If no
	 * port is free, the random start is returned anyway.
	 */
	private static int getAvailablePort() {
		int MINPORT = 10240;

		int randomValue = MINPORT + Math.abs(new Random().nextInt(10000));
		for (int i = 0; i < 10000; i++) {
			int candidate = MINPORT + (randomValue - MINPORT + i) % 10000;
			if (isPortFree(candidate))
				return candidate;
		}
		return randomValue;
	}

	private static boolean isPortFree(int nPort) {
		// Binding succeeds only if nothing else holds the port; try-with-resources closes the
		// socket again at once.
		try (ServerSocket socket = new ServerSocket(nPort)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void resetLocalParms(NanoHTTPD.Parms parms) {
		boolean bIsNeedSignature = false;
		boolean bIsNeedImageSrc = false;
		//获取请求信息中 Token的类型
		int nTokenType = parms.getInt(TOKENTYPE, 0);
		//根据Token类型创建相应的参数键值对象
		TztLog.e("resetLocalParms", "========");
		for (String key : parms.keySet()) {
			TztLog.e("resetLocalParms", parms.getName(key));
			String name = parms.getName(key);
			String value = parms.get(key);
			String finalValue = "";

			// The loop consumes value from the left. For "a($Account)b" it copies "a", appends the
			// lookup for "account" and keeps "b" for the next pass, giving "a123b" when the
			// account is "123". A "($" with no ")" after it ends the loop, and the unmatched rest
			// is appended unchanged, so "x($abc" stays "x($abc".
			if (value != null && value.indexOf("($") >= 0) {
				int spos = 0, epos = 0;
				String lable = "";

				while (true) {
					// 查找开始的位置
					spos = value.indexOf("($");
					if (spos < 0)
						break;

					// value 中是剩余要替换的 查找剩余字串的结束位置
					epos = value.indexOf(")", spos);
					if (epos <= spos)
						break;
					// 先把符串前面的字保存起来(finalValue 中是替换后的值）
					finalValue += value.substring(0, spos);

					lable = value.substring(spos + 2, epos).toLowerCase(Locale.CHINA);
					// Labels are lowercased before lookup, so "($Account)" and "($account)"
					// resolve alike.
					if (lable != null && lable.length() > 0) {
						finalValue += getLocalReplaceParams(lable, nTokenType);
						if (lable.equals("signature"))
							bIsNeedSignature = true;
					} else {
						String strRetValue = "";
						if (pWebView.getTztWebViewRequestListener() != null)
							strRetValue = pWebView.getTztWebViewRequestListener().getLocalData(lable);

						if (strRetValue != null && strRetValue.length() > 0)
							finalValue += strRetValue;
						else
							finalValue += value.substring(spos, epos + 1);
					}
					
					value = value.substring(epos+1, value.length());
				}
				
				if (value.length() > 0) {
					finalValue += value;
				}

				parms.put(name, finalValue);
			} else if (key.equals("scrolltotop")) {
				if ("1".equals(value))
					pWebView.doHttpServerScrollToTop();
			} else if (key.equals("tztfiledata"))
				bIsNeedImageSrc = true;
		}
		
		// Runs after all placeholders are expanded, so "original" and "tztcerttype" are read with
		// their substituted values. Signing and file upload are exclusive: when a signature is
		// needed, tztfiledata is not processed.
		if (bIsNeedSignature)
		{
			String beforeSign = parms.get("original");
			String tztCertType = parms.get("tztcerttype");

			if (pWebView.getTztWebViewRequestListener() != null)
			{
				String afterSign = pWebView.getTztWebViewRequestListener().getSignature(beforeSign, tztCertType);
				
				if (afterSign != null && afterSign.length() > 0)
				{
					// Only the first parameter still holding "($signature)" gets the signature. If
					// the listener is absent or returns nothing, the placeholder stays in the
					// request.
					for (String key : parms.keySet()) {
						String strName = parms.getName(key);
						String strValue = parms.get(key);
						if (strValue.indexOf("($signature)") >= 0)
						{
							strValue = strValue.replace("($signature)", afterSign);
								
							parms.put(strName, strValue);
							
							break;
						}
					}

					Map<String,String> pTmpAddParams = pWebView.getTztWebViewRequestListener().getSignatureAddParam(tztCertType);
					if (pTmpAddParams != null && pTmpAddParams.size() > 0)
					{
						for (Map.Entry<String,String> entry : pTmpAddParams.entrySet())
						{
							parms.put(entry.getKey(), entry.getValue());
						}
					}
				}
			}
		}
		else if (bIsNeedImageSrc)
		{
			// Expects "name|path". For "photo|/x/y.jpg" the file is read and its Base64 text, with
			// line breaks and spaces removed, is stored under "photo". Without '|', or when the
			// file yields no bytes, nothing is added.
			String value = parms.get("tztfiledata");
			if (value.indexOf("|") >= 0)
			{
				String name = value.substring(0, value.indexOf("|"));
				String strFile = value.substring(value.indexOf("|") + 1, value.length());
				byte[] bData = CYlsFileBase.ReadFileToSys(pWebView.getContext(), strFile);

				if (bData != null && bData.length > 0)
				{
					String Base64encodeToString = Base64.encodeToString(bData, Base64.DEFAULT);
					Base64encodeToString = Base64encodeToString.replace("\r\n", "");
					Base64encodeToString = Base64encodeToString.replace("\n", "");
					Base64encodeToString = Base64encodeToString.replace(" ", "");

					// For this one configured broker ID the Base64 text is also URL-encoded.
					if (Rc.cfg.QuanShangID == 3002)
						Base64encodeToString = URLEncoder.encode(Base64encodeToString);
					parms.put(name, Base64encodeToString);

					// 上传图片增加附加数据
					if (pWebView.getTztWebViewAudioListener() != null)
					{
						Map<String,String> pTmpAddParams = pWebView.getTztWebViewAudioListener().getUpLoadImageAddParam(bData);
						if (pTmpAddParams != null && pTmpAddParams.size() > 0)
						{
							for (Map.Entry<String,String> entry : pTmpAddParams.entrySet())
							{
								parms.put(entry.getKey(), entry.getValue());
							}
						}
					}
				}
			}
		}
	}

	// 设置请求时的公共字段
	@Override
	public void BeginReqxml(Request request) {
		// The hook runs first, before the fixed fields below are set.
		if (getTztWebHttpReqXmlFunction() != null)
			getTztWebHttpReqXmlFunction().BeginReqXml(request);

		request.SetString("MobileCode", Rc.MOBILECODE);
		request.SetString("MobileType", "3");
		request.SetString("CFrom", Rc.GetIns().m_sCFrom);
		request.SetString("TFrom", Rc.cfg.getTfrom());
		request.SetString("tztreqfrom", "android.webview");

		String token = "";
		int nTokenType = request.GetInt("tokentype");
		// Picks the token slot by tokentype; EndReqxml writes the returned token back into the
		// same slot.
		switch(nTokenType)
		{
		case 1: // 融资融券
			token = Req.rzrqToken;
			// For this action under these two broker IDs, the margin request uses the main token
			// instead of the margin token.
			if (request.Action == 104 && (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
				token = Req.token;
			}
			break;
		case 2: // 期货
			token = Req.qhtoken;
			break;
		case 3: // 港股通
			token = Req.hktoken;
			break;
		case 8: // 柜台期权
			token = Req.ggqqtoken;
			break;
		default:
			token = Req.token;
			break;
		}
		
		request.SetString("Token", token);

		//将reqlinktype做处理，设置不同的请求方式
		int nReqlinktype = request.GetInt("reqlinktype", 1);
		request.link = TztWebHttpServer.getAddressPath(nReqlinktype);
		if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
		{
			// For these broker IDs the current account is added only on trade-link requests and
			// never for actions 100 and 104.
			if (nReqlinktype == 1 && Rc.curAccount != null &&
					request.Action != 100 && request.Action != 104) {
				request.SetString("Account", Rc.curAccount.account);
			}
		}
		else if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()){
			request.SetString("newindex", "1");
		}
		
		request.SetString("iPhoneKey", String.valueOf(System.currentTimeMillis()));
        
		try {
			// In this pattern "m" and "s" after the dot repeat minute and second, so 09:05:07
			// gives "090507.57". ReqNum joins device id, request number, token type, link type and
			// 0 with "=". Any exception leaves ReqNum unset.
			SimpleDateFormat dateTimeformat = new SimpleDateFormat("HHmmss.ms");
			request.SetString("ReqNum", TztHardNo.getInstance().getM_imei() + "=" + request.reqno + "=" + nTokenType + "=" + nReqlinktype+ "=" + 0 + "=" +
					 dateTimeformat.format(new Date()));
		} catch (Exception e) {
		}

		if (pWebView != null) {
			// Posted to the view's thread; the matching StopProgress is posted in EndReqxml.
			pWebView.post(new Runnable() {

				@Override
				public void run() {
					if (pWebView.getTztWebViewProgressListener() != null)
						pWebView.getTztWebViewProgressListener().StartProgress();
				}
			});
		}

		// These two actions clear the unread message count that the "tztbadgenumber" placeholder
		// reports.
		if (request.Action == 41046 || request.Action == 41048)
			Rc.GetIns().m_sNoReadMsgCount = 0;
	}

	@Override
	public void EndReqxml(Request request, HS2013 Ans) {
		if (Ans != null)
		{
			String strLogData = "ReqXml DealData : ";
			// Logs every answer field, masking the value of any field named "Token" in any letter
			// case.
			for (Map.Entry<String, NameValue> entry : Ans.mHS2013.entrySet()) {
				NameValue nv = entry.getValue();
				strLogData = strLogData + nv.Name + "=" + ("Token".equalsIgnoreCase(nv.Name) ? "***" : new String(nv.Value)) + "\n";
			}

			TztLog.e("strLogData", strLogData);
			//保存回来的请求中Token信息到相应的地方
			int m_nTokenType = request.GetInt("tokentype");
			// Passes the slot's current token as the fallback to GetString, so an answer without a
			// Token keeps the stored one.
			switch(m_nTokenType)
			{
			case 1: // rzrq
				Req.rzrqToken = Ans.GetString("Token", Req.rzrqToken);
				break;
			case 2: // qh
				Req.qhtoken = Ans.GetString("Token", Req.qhtoken);
				break;
			case 3: // hk
				Req.hktoken = Ans.GetString("Token", Req.hktoken);
				break;
			case 8: // ggqq
				Req.ggqqtoken = Ans.GetString("Token", Req.ggqqtoken);
				break;
			default: // normal
				Req.token = Ans.GetString("Token", Req.token);
				break;
			}

			if (getTztWebHttpReqXmlFunction() != null)
				getTztWebHttpReqXmlFunction().EndReqXml(request, Ans);
		}

		// Runs even when Ans is null, as in AP_reqbinary's error path, so the progress indicator
		// started in BeginReqxml is always stopped.
		if (pWebView != null) {
			pWebView.post(new Runnable() {
				@Override
				public void run() {
					if (pWebView.getTztWebViewProgressListener() != null)
						pWebView.getTztWebViewProgressListener().StopProgress();
				}
			});
		}
	}

	public void setHttpReqXmlFunction(TztWebHttpReqXmlFunction pFunction) {
		_pHttpReqXmlFunction = pFunction;
	}

	public TztWebHttpReqXmlFunction getTztWebHttpReqXmlFunction() {
		return _pHttpReqXmlFunction;
	}

	/**
	 * Null or empty maps are ignored. Otherwise the entries are copied into a fresh Parms so the
	 * engine's saveMapValue can store them.
	 */
	public void onSaveMapValue(Map<String, String> ayParam) {
		if (ayParam != null && ayParam.size() > 0) {
			NanoHTTPD.Parms parms = new NanoHTTPD.Parms();

			for (Map.Entry<String, String> entry : ayParam.entrySet()) {
				parms.put(entry.getKey(), entry.getValue());
			}

			saveMapValue(parms);
		}
	}

	/**
	 * A null or empty key skips the lookup. Otherwise the key is passed with an empty value to
	 * readMapJson, which returns the JSON result.
	 */
	public String onReadMapValue(String strKey) {
		String strRet = "";// 请务必为""
		if (strKey != null && strKey.length() > 0) {
			NanoHTTPD.Parms parms = new NanoHTTPD.Parms();
			parms.put(strKey, "");
			strRet = readMapJson(parms);
		}

		return strRet;
	}

	@Override
	public void OnCheckUpdateFinish(Request request, HS2013 Ans, JSONObject jsonObject) {
		// Forwards the engine's update-check result only when a check-update listener is set.
		if (pWebView != null && pWebView.getTztWebViewCheckUpdateListener() != null) {
			pWebView.getTztWebViewCheckUpdateListener().OnCheckUpdateFinish(request, Ans, jsonObject);
		}
	}

	/**
	 * Resolves one lowercase placeholder label to text. Account fields pick the account by
	 * nTokenType: 1, 2 and 8 use their own accounts, 3 yields nothing, and other values use
	 * curAccount. A missing account gives "". Labels that are not listed fall through to
	 * Rc.getLoginSaveMap at the end.
	 */
	public String getLocalReplaceParams(String strReplaceKey, int nTokenType) {
		String finalValue = "";
		String lable = strReplaceKey;
		if (lable.equals("username")) {
			switch(nTokenType){
				case 1:// 融资融券
					if (Rc.curRZRQAccount != null)
						finalValue += Rc.curRZRQAccount.m_UserName;
					break;
				case 2:// 期货
					if (Rc.curFuturesAccount != null)
						finalValue += Rc.curFuturesAccount.m_UserName;
					break;
				case 3:// 港股通
					break;
				case 8:// 柜台期权
					if (Rc.curGgqqAccount != null)
						finalValue += Rc.curGgqqAccount.m_UserName;
					break;
				default:
					// Under this broker ID a logged-out trade session reports no user name; the
					// same rule applies to fund account and account.
					if (Rc.GetIns().IsTradeLogout() && Rc.cfg.QuanShangID == 1602)	//退出不给出
						break;
					
					// Username, fund account and account fall back to the weak account when there
					// is no trade account.
					if (Rc.curAccount != null)
						finalValue += Rc.curAccount.m_UserName;
					else if (Rc.curWeakAccount != null)
						finalValue += Rc.curWeakAccount.m_UserName;
					break;
			}
		} else if (lable.equals("lastnetaddr")) {
			if (Rc.curAccount != null)
				finalValue += Rc.curAccount.m_LastNetAddr;
		} else if (lable.equals("tztfundaccount") || lable.equals("fund_account") || lable.equals("fundaccount")) {
			// This switch has no case 8, so token type 8 takes the default branch and reads the
			// main account.
			switch(nTokenType)
			{
			case 1:// 融资融券
				if (Rc.curRZRQAccount != null)
					finalValue += Rc.curRZRQAccount.m_FundAccount;
				break;
			case 2:// 期货
				break;
			case 3:// 港股通
				break;
			default:
				if (Rc.GetIns().IsTradeLogout() && Rc.cfg.QuanShangID == 1602)	//退出不给出
					break;
				
				if (Rc.curAccount != null)
					finalValue += Rc.curAccount.m_FundAccount;
				else if (Rc.curWeakAccount != null)
					finalValue += Rc.curWeakAccount.m_FundAccount;
				break;
			}
		} else if (lable.equals("appname")) {
			finalValue += Rc.GetIns().m_sAppName;
		} else if (lable.equals("webserverport")) {
			finalValue += port;
		} else if (lable.equals("tztnettype")) {
			finalValue += Rc.getInternetType(null);
		} else if (lable.equals("tztgpsx")) {
			finalValue += Rc.m_nGPSX;
		} else if (lable.equals("tzttraderights")) {
			finalValue += Rc.GetIns().m_sTradeClientRight;
		} else if (lable.equals("tztgpsy")) {
			finalValue += Rc.m_nGPSY;
		} else if (lable.equals("jyloginflag")) // 2登录成功，1替换密码，0登录已退出
		{
			// Under this broker ID only the login flag counts; elsewhere a current account must
			// also exist before "2" is reported.
			if (Rc.cfg.QuanShangID == 2701)
				finalValue += (Rc.isTradeLogined) ? "2" : "0";
			else
				finalValue += (Rc.curAccount != null) ? ((Rc.isTradeLogined) ? "2" : "0") : "0";
		} else if (lable.equals("tztrzrqloginflag")) // 2登录成功，1替换密码，0登录已退出
		{
			if (Rc.cfg.QuanShangID == 2701)
				finalValue += (Rc.isTradeRZRQLogined) ? "2" : "0";
			else
				finalValue += (Rc.curRZRQAccount != null) ? ((Rc.isTradeRZRQLogined) ? "2" : "0") : "0";
		} else if (lable.equals("tztlcaccountlist")) {
			finalValue += TztExChangeReadFileData.getWeakAccountList();
		} else if (lable.equals("tztjyaccountlist") || lable.equals("jyaccountlist")) {
			finalValue += TztExChangeReadFileData.getJyLoginAccountList();
		} else if (lable.equals("tztcurlcaccount") || lable.equals("curlcaccount")) {
			finalValue += Rc.curAccount == null ? "" : Rc.curAccount.account;
		} else if (lable.equals("tztrzrqright")) {
			// Gives "0" when the margin power is 0, "1" when the other power is "0", and "2"
			// otherwise.
			finalValue += (Rc.GetIns().m_sHTSCRZRQPower == 0) ? "0" :
				((Rc.GetIns().m_sHTSCZhuanRongTongPower.equals("0")) ? "1" : "2");
		} else if (lable.equals("tztuniqueid")) {
			finalValue += Rc._sPushMsgUniqueFlag;
		} else if (lable.equals("mobilecode")) {
			finalValue += Rc.MOBILECODE;
		} else if (lable.equals("checkkey")) {
			finalValue += Rc.CHECKKEY;
		} else if (lable.equals("cfrom") || lable.equals("from")) {
			finalValue += Rc.GetIns().m_sCFrom;
		} else if (lable.equals("tfrom")) {
			finalValue += Rc.cfg.getTfrom();
		} else if (lable.equals("upversion")) {
			finalValue += Rc.GetIns().m_sUpVersion;
		} else if (lable.equals("tztskintype")) {
			finalValue += getSkinType();
		} else if (lable.equals("localversion")) {
			finalValue += "[20160518]001";
		} else if (lable.equals("softversion")) {
			finalValue += Rc.GetIns().m_sSysVersion;
		} else if (lable.equals("devicemodel")) {
			finalValue += Build.MODEL + " Android " + Build.VERSION.RELEASE;
		} else if (lable.equals("account")) {
			switch(nTokenType){
				case 1:// 融资融券
					if (Rc.curRZRQAccount != null)
						finalValue += Rc.curRZRQAccount.account;
					break;
				case 2:// 期货
					if (Rc.curFuturesAccount != null)
						finalValue += Rc.curFuturesAccount.account;
					break;
				case 3:// 港股通
					break;
				case 8:// 柜台期权
					if (Rc.curGgqqAccount != null)
						finalValue += Rc.curGgqqAccount.account;
					break;
				default:
					if (Rc.GetIns().IsTradeLogout() && Rc.cfg.QuanShangID == 1602)	//退出不给出
						break;
					
					if (Rc.curAccount != null)
						finalValue += Rc.curAccount.account;
					else if (Rc.curWeakAccount != null)
						finalValue += Rc.curWeakAccount.account;
					break;
			}
		} else if (lable.equals("accounttype")) {
			switch(nTokenType){
				case 1:// 融资融券
					if (Rc.curRZRQAccount != null)
						finalValue += Rc.curRZRQAccount.Type;
					break;
				case 2:// 期货
					if (Rc.curFuturesAccount != null)
						finalValue += Rc.curFuturesAccount.Type;
					break;
				case 3:// 港股通
					break;
				case 8:// 柜台期权
					if (Rc.curGgqqAccount != null)
						finalValue += Rc.curGgqqAccount.Type;
					break;
				default:
					if (Rc.curAccount != null)
						finalValue += Rc.curAccount.Type;
					break;
			}
		} else if (lable.equals("password")) {
			switch(nTokenType){
				case 1:// 融资融券
					if (Rc.curRZRQAccount != null)
						finalValue += Rc.curRZRQAccount.password;
					break;
				case 2:// 期货
					if (Rc.curFuturesAccount != null)
						finalValue += Rc.curFuturesAccount.password;
					break;
				case 3:// 港股通
					break;
				case 8:// 柜台期权
					if (Rc.curGgqqAccount != null)
						finalValue += Rc.curGgqqAccount.password;
					break;
				default:
					if (Rc.curAccount != null)
						finalValue += Rc.curAccount.password;
					break;
			}
		} else if (lable.equals("user_token")) {
			if (Rc.curAccount != null)
				finalValue += Rc.curAccount.m_oskey;
		} else if (lable.equals("yybcode")) {
			switch(nTokenType){
				case 1:// 融资融券
					if (Rc.curRZRQAccount != null)
						finalValue += Rc.curRZRQAccount.departIndex;
					break;
				case 2:// 期货
					if (Rc.curFuturesAccount != null)
						finalValue += Rc.curFuturesAccount.departIndex;
					break;
				case 3:// 港股通
					break;
				case 8:// 柜台期权
					if (Rc.curGgqqAccount != null)
						finalValue += Rc.curGgqqAccount.departIndex;
					break;
				default:
					if (Rc.curAccount != null)
						finalValue += Rc.curAccount.departIndex;
					break;
			}
		} else if (lable.equals("token")) {
			//根据Token类型获取token
			switch(nTokenType){
				case 1:// 融资融券
					finalValue += Req.rzrqToken;
					break;
				case 2:// 期货
					finalValue += Req.qhtoken;
					break;
				case 3:// 港股通
					finalValue += Req.hktoken;
					break;
				case 8:// 柜台期权
					finalValue += Req.ggqqtoken;
					break;
				default:
					finalValue += Req.token;
					break;
			}

		} else if (lable.equals("usercode")) {
			switch(nTokenType){
				case 1:// 融资融券
					if (Rc.curRZRQAccount != null)
						finalValue += Rc.curRZRQAccount.m_UserCode;
					break;
				case 2:// 期货
					if (Rc.curFuturesAccount != null)
						finalValue += Rc.curFuturesAccount.m_UserCode;
					break;
				case 3:// 港股通
					break;
				case 8:// 柜台期权
					if (Rc.curGgqqAccount != null)
						finalValue += Rc.curGgqqAccount.m_UserCode;
					break;
				default:
					if (Rc.curAccount != null)
						finalValue += Rc.curAccount.m_UserCode;
					break;
			}
		} else if (lable.equals("khbranch")) {
			switch(nTokenType){
				case 1:// 融资融券
					if (Rc.curRZRQAccount != null)
						finalValue += Rc.curRZRQAccount.m_khbranch;
					break;
				case 2:// 期货
					if (Rc.curFuturesAccount != null)
						finalValue += Rc.curFuturesAccount.m_khbranch;
					break;
				case 3:// 港股通
					break;
				case 8:// 柜台期权
					if (Rc.curGgqqAccount != null)
						finalValue += Rc.curGgqqAccount.m_khbranch;
					break;
				default:
					if (Rc.curAccount != null)
						finalValue += Rc.curAccount.m_khbranch;
					break;
			}
		} else if (lable.equals("oskey")) {
			switch(nTokenType){
				case 1:// 融资融券
					if (Rc.curRZRQAccount != null)
						finalValue += Rc.curRZRQAccount.m_oskey;
					break;
				case 2:// 期货
					if (Rc.curFuturesAccount != null)
						finalValue += Rc.curFuturesAccount.m_oskey;
					break;
				case 3:// 港股通
					break;
				case 8:// 柜台期权
					if (Rc.curGgqqAccount != null)
						finalValue += Rc.curGgqqAccount.m_oskey;
					break;
				default:
					if (Rc.curAccount != null)
						finalValue += Rc.curAccount.m_oskey;
					break;
			}
		} else if (lable.equals("tztpid")) {
			finalValue += Rc.GetIns().m_sGjscPID;
			TztLog.e("pid", "reqlocal:" + Rc.GetIns().m_sGjscPID);
		} else if (lable.equals("maxcount")) {
			// A fixed page size of 30 rows.
			int nBodyLineCount = 30; // 单页最大显示条数

			finalValue += nBodyLineCount;
		} else if (lable.equals("stockcode")) {
			finalValue += FormBase.m_StockCode;
		} else if (lable.equals("stockname")) {
			finalValue += FormBase.m_StockName;
		} else if (lable.equals("selfstocklist")) {
			// Loads the locally saved self-selected stocks when the in-memory list is empty.
			if (Pub.IsVectorEmpty(Rc.m_vUserStock))
				Rc.GetIns().InitLocalSelfStock();

			finalValue += Rc.GetIns().GetRecentStockString(Rc.m_vUserStock);
		} else if (lable.equals("tztbadgenumber")) {
			// The count is hidden only when both the trade session is logged out and this broker
			// ID is set.
			if (!Rc.GetIns().IsTradeLogout() || Rc.cfg.QuanShangID != 1602)
				finalValue += Rc.GetIns().m_sNoReadMsgCount;
		} else if (lable.equals("tztuserstocksyn"))
			finalValue += Rc.GetIns().m_bUserStockSyn ? "1" : "0";

		else if (lable.equals("tzttradestockshow"))
			finalValue += Rc.GetIns().m_bShowTradeStock ? "1" : "0";
		else if (lable.equals("tztautopushmsg"))
			finalValue += Rc.GetIns().m_bAutoPushMsg ? "1" : "0";
		else if (lable.equals("tztcachesize")) {
			try {
				// Any failure while measuring the cache reports "0".
				finalValue += CacheManager.getAjaxSize(pWebView.getContext());
			} catch (Exception e) {
				finalValue += "0";
			}
		}
		else if (lable.equals("reqno")){
			// A fresh millisecond count on each lookup.
			finalValue += System.currentTimeMillis();
		} else if (lable.equals("signature"))
			finalValue += "($signature)";
		else if (lable.equals("tztsysnodeid"))
		{
			if (Rc.curAccount != null)
				finalValue += Rc.curAccount.m_sSysNodeId;
			else
				finalValue += "";
		}
		else if (lable.equals("p10"))
			finalValue += Rc.p10;
		else if (lable.equals("x509cert")) {

			// Without a request listener, this label resolves to "".
			if (pWebView.getTztWebViewRequestListener() != null)
			{
				finalValue += pWebView.getTztWebViewRequestListener().getCertificateBase64String("");
			}
		}
		else {
			// A value saved at login wins. Otherwise the label is rewrapped as "($label)", so
			// unknown placeholders pass through resetLocalParms unchanged.
			String value = Rc.getLoginSaveMap(strReplaceKey, nTokenType);
			if (value == null)
				value = "($" + lable + ")";

			finalValue += value;
		}
		return finalValue;
	}

	/**
	 * Keys are lowercased both here and in setAjaxMap, so lookups ignore case. An empty key or a
	 * missing pSaveMap gives null.
	 */
	public String getAjaxMap(String strReplaceKey) {
		String nValue = null;
		if (!Pub.IsStringEmpty(strReplaceKey))
			if (pSaveMap != null)
				nValue = pSaveMap.get(strReplaceKey.toLowerCase());

		return nValue;
	}

	public void setAjaxMap(String strReplaceKey, String value) {
		if (!Pub.IsStringEmpty(strReplaceKey))
			if (pSaveMap != null) {
				TztLog.e("setAjaxMap", strReplaceKey + "=" + value);
				pSaveMap.put(strReplaceKey.toLowerCase(), value);
			}
	}
	
	// 解析本地函数参数
	private class AP_reqlocal implements IAjaxPlugin {

		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session, NanoHTTPD.Parms parms,
									NanoHTTPD.Parms headers, String uri) {

			String text = LocalParms2Json(parms);
			NanoHTTPD.Response res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK,
					"application/json; charset=utf-8", text);
			res.addHeader("Cache-Control", "no-cache");
			return res;
		}
	}
	
	/**
	 * Sends a back-end request for a file and answers the page with {"ERRORNO":"0"} at once,
	 * before the back end replies. The file is shown from the callback once the answer arrives.
	 */
	private class AP_reqbinary implements IAjaxPlugin {
		private TztWebHttpServer twhs;

		public AP_reqbinary(TztWebHttpServer webHttpServer) {
			twhs = webHttpServer;
		}

		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session, NanoHTTPD.Parms parms,
				NanoHTTPD.Parms headers, String uri) {

			if (pWebView != null) {
				pWebView.post(new Runnable() {

					@Override
					public void run() {
						if (pWebView.getTztWebViewProgressListener() != null)
							pWebView.getTztWebViewProgressListener()
									.StartProgress();
					}
				});
			}

			// Binary requests always use the selector-2 (download) link, whatever reqlinktype
			// says.
			Link link = getAddressPath(2);
			String tmpfileName = parms.get("filename");
			// Without "filename", no request is sent and null is returned.
			if (!Pub.IsStringEmpty(tmpfileName)){
				int nPos = tmpfileName.lastIndexOf(".");
				if (nPos >= 0){
					// Keeps only the extension: "report.pdf" becomes "0.pdf". A name without a dot
					// is kept as it is.
					tmpfileName = String.valueOf(0) + tmpfileName.substring(nPos, tmpfileName.length());
				}
				final String fileType = parms.get("filetype");
				final String fileName = tmpfileName;
				final String fileNamePath = ROOT + TempleFiles + "/" + fileName;
				final int actionNo = parms.getInt("action", -1);
				Request req = new Request(link, actionNo, new CallBackInterface() {
					@Override
					public void OnAns(Object Owner, HS2013 Req, HS2013 Ans) {
						// A non-negative ErrorNo means "grid" holds the Base64 file content.
						// Either way EndReqxml runs afterwards to save the token and stop the
						// progress indicator.
						if (Ans.GetInt("ErrorNo") >= 0) {
							String str = Ans.GetString("grid");
							Rc.cfg.ShowBinaryFile(twhs, Base64.decode(str, Base64.DEFAULT), fileNamePath, fileName, fileType);
						} else {
							ShowError(twhs, Ans.GetString("ErrorMessage"));
						}
						EndReqxml((Request) Owner, Ans);
					}

					@Override
					public void OnError(Object Owner, HS2013 Req,
							String ErrorMsg) {
						ShowError(twhs, ErrorMsg);
						EndReqxml((Request) Owner, null);
					}
				});

				// Copies every page parameter into the request, then BeginReqxml adds the common
				// fields and the token before it is sent.
				for (String key : parms.keySet()) {
					String value = parms.get(key);
					if (value.length() >= 0) {
						String name = parms.getName(key);
						req.SetString(name, value);
					}
				}
				BeginReqxml(req);
				req.SendReq();
				NanoHTTPD.Response res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8",
						"{\"ERRORNO\":\"0\"}");
				res.addHeader("Cache-Control", "no-cache");
				return res;
			}
			return null;
		}

		/**
		 * Builds and shows the dialog on the UI thread through Rc.m_pActivity; its only button
		 * closes it.
		 */
		public void ShowError(TztWebHttpServer server, final String msg) {
			Rc.m_pActivity.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Rc.m_pActivity);
					// 设置对话框标题
					builder.setTitle(Rc.GetIns().m_sDialogTitle);
					builder.setMessage(msg);
					// 设置按钮
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					// 对话框创建
					builder.create();
					// 对话框显示
					builder.show();
				}
			});
		}
	}

	/**
	 * Applies the settings carried by the request and always answers {"ERRORNO":"0"}, whatever
	 * setSoftToDoJson did.
	 */
	private class AP_reqsofttodo implements IAjaxPlugin {
		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session, NanoHTTPD.Parms parms,
				NanoHTTPD.Parms headers, String uri) {
			setSoftToDoJson(parms);

			NanoHTTPD.Response res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8",
					"{\"ERRORNO\":\"0\"}");
			res.addHeader("Cache-Control", "no-cache");
			return res;
		}
	}
	
	/**
	 * Signs the value of every parameter except "tztcerttype" with the requested certificate type.
	 * The answer maps each uppercased name to its trimmed signature, and parameters whose
	 * signature is null are left out.
	 */
	private class AP_reqsignature implements IAjaxPlugin {
		@Override
		public NanoHTTPD.Response GetResponse(NanoHTTPD.IHTTPSession session, NanoHTTPD.Parms parms,
				NanoHTTPD.Parms headers, String uri) {
			
			String tztCertType = parms.get("tztcerttype");
			
			Log.e("reqsignature", "tztcerttype=" + tztCertType);
			
			JSONObject pJsonObject = new JSONObject();
			// Unlike the posted calls elsewhere, progress starts and stops here on the thread
			// serving the request.
			if (pWebView.getTztWebViewProgressListener() != null)
				pWebView.getTztWebViewProgressListener().StartProgress();
			
			try {
				for (String key : parms.keySet()) {
					String strName = parms.getName(key);
					String strValue = parms.get(key);
					
					if (!strName.equals("tztcerttype"))
					{
						strValue = pWebView.getTztWebViewRequestListener().getSignature(strValue, tztCertType);
						
						if (strValue != null)
						{
							pJsonObject.put(strName.toUpperCase(), strValue.trim());
							Log.e("reqsignature", strValue);
						}
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			if (pWebView.getTztWebViewProgressListener() != null)
				pWebView.getTztWebViewProgressListener().StopProgress();
			
			NanoHTTPD.Response res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8", pJsonObject.toString());
			res.addHeader("Cache-Control", "no-cache");
			return res;
		}
	}
}
