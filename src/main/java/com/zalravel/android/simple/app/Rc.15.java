package com.zalravel.android.simple.app;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Request;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Account;
import java.util.Map;

public class Rc {
	public static Config cfg;
	public static Account curAccount;
	static public Activity m_pActivity;
	public static Map<String,String> m_pGGQQLoginSaveMap;
	public static Map<String,String> m_pJYLoginSaveMap;
	public static Map<String,String> m_pRZRQLoginSaveMap;
	public static String MOBILECODE = "";
	static public String _sPushMsgUniqueFlag = "";
	
	/**
	 * 是否显示新手导读页面
	 */
	public static boolean IsShowIntroPage(String strVer){
		boolean bShow = false;
		// Only these broker IDs ever show the intro page; every other ID gets false without
		// reading the file.
		if( cfg.QuanShangID == 1602 || cfg.QuanShangID == 2302 || cfg.QuanShangID == 2700
		   || cfg.QuanShangID == 3002|| cfg.QuanShangID == 4300|| cfg.QuanShangID == 4100){
			try{
				CYlsFileBase fb = new CYlsFileBase(42, false);
				byte[] buff = fb.readBytes();
				fb.close();
				// Shows when nothing is stored, or when the stored version differs from strVer;
				// any read exception leaves it hidden.
				if(buff != null && buff.length > 0){
					String strCurVersion = new String(buff);
					if(strCurVersion != null && strCurVersion.length() > 0){
						if(!strCurVersion.equals(strVer)){
							bShow = true;
						}
					}else{
						bShow = true;
					}
				}else{
					bShow = true;
				}

			}catch(Exception e){
				System.out.println(Log.getStackTraceString(e));
			}
		}

		return bShow;
	}
	

	/**
	 * 保存新手导读页面对应的版本
	 */
	static public void setShowIntroPage(String strVer){
		CYlsFileBase fb = null;
		try{
			fb = new CYlsFileBase(42, true);
			// Stores strVer so IsShowIntroPage returns false until a different version is passed.
			fb.wrireString(strVer);
			fb.close();
		}catch(Exception e){
			System.out.println(Log.getStackTraceString(e));
		}
	}
	
	static public void GetPushMsgUniqueFlag() {
		try {
			CYlsFileBase fb = new CYlsFileBase(45, false);
			byte[] buff = fb.readBytes();
			fb.close();
			if(buff != null && buff.length > 0){
				String strContent = new String(buff);
				if (strContent != null && strContent.length() > 0) {
					_sPushMsgUniqueFlag = strContent;
				}
			}
		}catch(Exception e){
		}
		
		if(IsPusMsgToMobileCode())
		{
			// MOBILECODE replaces any value read from file 45 for these brokers.
			_sPushMsgUniqueFlag = MOBILECODE;
			if(Pub.IsStringEmpty(MOBILECODE))
			{
				GetMobilePass(m_pActivity);
			}
			// Assigned again after GetMobilePass so any value it leaves in MOBILECODE is picked
			// up.
			_sPushMsgUniqueFlag = MOBILECODE;
		}
	}

	static public void SetPushMsgUniqueFlag(String strUniqueFlag) {
		CYlsFileBase fb = null;
		try{
			fb = new CYlsFileBase(45, true);
			fb.wrireString(strUniqueFlag);
			fb.close();
		}catch(Exception e){
		}
	} 
	
	/**
	 * 标记显示推送消息识别码是否为手机凭证
	 */
	static public boolean IsPusMsgToMobileCode() {
		boolean bFlag = false;
		switch(cfg.QuanShangID) {
			case 1000:
			case 1001:
			case 1002:
			case 1003:
			case 1700:
			case 2300:
			case 2301:
			case 2400:
			case 2500:
				bFlag = true;
				break;
		}
		return bFlag;
		 
	}
	
	public boolean IsHuaTaiStyleTrade() {
		boolean bFlag = false;
		switch(cfg.QuanShangID) {
			case 1400:
			case 1502:
			case 1600:
			case 1602:
			case 2000:
			case 2303:
			case 2400:
			case 3100:
			case 3400:
			case 3500:
			case 4000:
				bFlag = true;
				break;
		}
		return bFlag;
	}
	
	public int getTableButtonTextColor(int nPageType) {
		int fontColor;
		switch(cfg.QuanShangID) {
			case 1200:
				fontColor = Pub.fontColor;
				break;
			// These IDs get the same color as the default.
			case 1400:
			case 3100:
				fontColor = Pub.BgColor;
				break;
			default:
				fontColor = Pub.BgColor;
				break;
		}
		return fontColor;
	}
	
	public int getEditTextColor(int nPageType) {
		int fontColor;
		switch(cfg.QuanShangID) {
			case 2000:
				fontColor = Pub.fontColor;
				break;
			default:
				// Checks run in order and the first match wins: general edition, then white
				// background, then the trade style.
				if(cfg.pPageAttrSet.bIsGeneralEdition()) {
					fontColor = Pub.fontColor;
				}else if(cfg.IsWhiteBackground(0)) {
					fontColor = Pub.fontColor;
				}else if(IsHuaTaiStyleTrade()) {
					fontColor = Pub.BlackColor;
				}else {
					fontColor = Pub.BgColor;
				}
				break;
		}
		return fontColor;
	}
	
	//退出时通知推送服务
	static public void OnSendExitPushMsg(String strAccount) {
		// Brokers that use the mobile code as the push id send no exit notice.
		if(IsPusMsgToMobileCode()) {
			return;
		}
		
		// The callbacks are empty, so the result is ignored. The id sent is whatever
		// _sPushMsgUniqueFlag holds now, or "" if it has not been loaded.
		Request request = new Request(Pub.linkhqthread, 44801, new CallBackInterface() {
			@Override
			public void OnError(Object arg0, HS2013 arg1, String arg2) {
			}

			@Override
			public void OnAns(Object arg0, HS2013 arg1, HS2013 arg2) {
			}
		});
		request.SetString("account", strAccount);
		request.SetString("uniqueid", _sPushMsgUniqueFlag);
		request.SetString("tfrom", cfg.getTfrom());
		request.SetString("version", GetIns().m_sUpVersion);
		request.SetString("khbranch", curAccount.m_khbranch);
		request.SendReq();
	}
	
	public String[][] getSelectStock(final LayoutBase layout, Req req) {
		int nStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
		int nStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
		String[][] m_aStockList = null;
		String tempString = req.Ans.GetString("AccountList");
		if(tempString != null) {
			// Rows are split on char 13 (carriage return), and the count of those chars is passed
			// as the row count.
			m_aStockList = Req.parseDealInfo(tempString, Req.CharCount(tempString, 13));
			String[] pArray = new String[m_aStockList.length];
			for(int i = 0; i < m_aStockList.length; i++) {
				if(nStockCodeIndex >= 0 && nStockCodeIndex < m_aStockList[i].length
				   && nStockNameIndex >= 0 && nStockNameIndex < m_aStockList[i].length) {
					pArray[i] = m_aStockList[i][nStockNameIndex] + "(" + m_aStockList[i][nStockCodeIndex] + ")";
				}else {
					// When the server gives no valid indexes, column 1 is taken as the name and
					// column 0 as the code, as in "name(code)".
					pArray[i] = m_aStockList[i][1] + "(" + m_aStockList[i][0] + ")";
				}
			}
			final String[] pfinalArray = pArray;
			// The dialog is built on the UI thread because this can run from a network callback.
			// The raw rows are returned so a chosen index maps back to its row.
			m_pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					layout.ClearCodeInfo();
					new MyDialog(Rc.m_pActivity, layout, 952, "选择股票", pfinalArray);
					layout.resetDialog();
				}
			});
		}
		return m_aStockList;
	}
	
	public String[][] getSelectStockEx(final LayoutBase layout, Req req) {
		int nStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
		int nStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
		String[][] m_aStockList = null;
		String tempString = req.Ans.GetString("Grid");
		if(tempString != null) {
			m_aStockList = Req.parseDealInfo(tempString, Req.CharCount(tempString, 13));
			String[] pArray = new String[m_aStockList.length];
			for(int i = 0; i < m_aStockList.length; i++) {
				if(nStockCodeIndex >= 0 && nStockCodeIndex < m_aStockList[i].length
				   && nStockNameIndex >= 0 && nStockNameIndex < m_aStockList[i].length) {
					pArray[i] = m_aStockList[i][nStockNameIndex] + "(" + m_aStockList[i][nStockCodeIndex] + ")";
				}else {
					pArray[i] = m_aStockList[i][1] + "(" + m_aStockList[i][0] + ")";
				}
			}
			final String[] pfinalArray = pArray;
			m_pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					layout.ClearCodeInfo();
					new MyDialog(Rc.m_pActivity, layout, 952, "选择股票", pfinalArray);
					layout.resetDialog();
				}
			});
		}
		return m_aStockList;
	}
	
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][358]\\d{9}";//"[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles)) 
			return false;
		else 
			return mobiles.matches(telRegex);
	}
	
	
	//设置登录密码映射
	public static void setLoginSaveMap(String strReplaceKey,String stralue,int nTokenType)
	{
		// Keys are stored lower-cased, so a later getLoginSaveMap with any letter case finds the
		// same entry.
		if(Pub.IsStringEmpty(strReplaceKey)) {
			return ;
		}
		
		switch(nTokenType) {
		case 0:
			if(m_pJYLoginSaveMap!=null)
				m_pJYLoginSaveMap.put(strReplaceKey.toLowerCase(), stralue);
			break;
		// Falls through into case 8 on purpose; adding a break here would stop the shared write.
		case 1:
			if(m_pRZRQLoginSaveMap!=null)
				m_pRZRQLoginSaveMap.put(strReplaceKey.toLowerCase(), stralue);
			//融资融券同时写入个股期权映射
		case 8:
			if(m_pGGQQLoginSaveMap!=null)
				m_pGGQQLoginSaveMap.put(strReplaceKey.toLowerCase(), stralue);
			break;
		}
	}
	//获取登录密码映射
	public static String getLoginSaveMap(String strReplaceKey,int nTokenType)
	{
		if(Pub.IsStringEmpty(strReplaceKey)) {
			return null;
		}
		
		// Returns null for an empty key, "" when the chosen map is null or the type is unknown,
		// and null when the key is absent.
		String strPass = "";
		switch(nTokenType) {
		case 0:
			strPass = (m_pJYLoginSaveMap==null) ? "":m_pJYLoginSaveMap.get(strReplaceKey.toLowerCase());
			break;
		case 8:
			strPass = (m_pGGQQLoginSaveMap==null) ? "":m_pGGQQLoginSaveMap.get(strReplaceKey.toLowerCase());
			break;
		case 1:
			strPass = (m_pRZRQLoginSaveMap==null) ? "":m_pRZRQLoginSaveMap.get(strReplaceKey.toLowerCase());
			break;
		}
		return strPass;
	}
	
	
	public String getShenGangTongString(String canTradeFlag) {
		if(canTradeFlag.length()>=9) {
			// The 9th char (index 8) marks 深港通; any positive digit counts as set.
			String nSgt = canTradeFlag.substring(8,9);	//深港通
			int nTemp = Pub.parseInt(nSgt);
			if(nTemp > 0)
				return "深港通";
		}
		
		return "";
	}
	
	public String getHuGangTongString(String canTradeFlag) {
		if(canTradeFlag.length()>=8) {
			// The 8th char (index 7) marks 沪港通.
			String nHgt = canTradeFlag.substring(7,8);	//沪港通
			int nTemp = Pub.parseInt(nHgt);
			if(nTemp > 0)
				return "沪港通";
		}
		
		return "";
	}
	
	
	public String getHKTongString(String canTradeFlag) {
		if(canTradeFlag.length()>=14) {
			// The 14th char (index 13) marks 通.
			String nHgt = canTradeFlag.substring(13, 14);	//通
			int nTemp = Pub.parseInt(nHgt);
			if(nTemp > 0)
				return "通";
		}
		return  "";
	}
	
	public String getHKTitleImageName(String canTradeFlag) {
		if(Pub.IsStringEmpty(canTradeFlag)) {
			return "";
		}
		
		if(canTradeFlag.equals("深港通")) {
			return "tzt_gjsc_stocktitleicon_shengutong";
		}else if(canTradeFlag.equals("沪港通")) {
			return "tzt_gjsc_stocktitleicon_hugutong";
		}else if(canTradeFlag.equals("通")) {
			return "tzt_gjsc_stocktitleicon_tong";
		}
		return "";
	}
	
	
	public String getHKStockPropImageName(String canTradeFlag) {
		if(Pub.IsStringEmpty(canTradeFlag)) {
			return "";
		}
		
		if(canTradeFlag.equals("深港通")) {
			return "tzt_gjsc_stockicon_shengutong";
		}else if(canTradeFlag.equals("沪港通")) {
			return "tzt_gjsc_stockicon_hugutong";
		}else if(canTradeFlag.equals("通")) {
			return "tzt_gjsc_stockiconsanban_tong";
		}
		return "";
	}
	
	//函数功能：new SpannableString(hgt+sgt+hktong)，并为各标记设置图标
	//入参类型：String
	//返回类型：SpannableString
	public SpannableString getStockPropSpannableString(String pStockProp) {
		String hgt = "";
		String sgt = "";
		String hktong = "";
		
		String value = getShenGangTongString(pStockProp);
		if(!Pub.IsStringEmpty(value)) {
			sgt = " " + value + "  ";
		}
		
		
		value = getHuGangTongString(pStockProp);
		if(!Pub.IsStringEmpty(value)) {
			hgt = " "+value + "  ";
		}
		
		value = getHKTongString(pStockProp);
		if(!Pub.IsStringEmpty(value)) {
			hktong = " " + value + "  ";
		}
		
		
		
		int vsize = 0;
		int hsize = 0;
		SpannableString ssb = new SpannableString(hgt+sgt+hktong);
		if(!Pub.IsStringEmpty(hgt)) {
			vsize = GetIns().getHqFont();
			// The label is trimmed so it matches the plain names that getHKStockPropImageName
			// checks.
			Drawable d = getApplication().getResources().getDrawable(Pub.getDrawabelID(getApplication(), getHKStockPropImageName(hgt.trim())));
			// Keeps the image's aspect ratio at the quote font height; 60x20 art at font 30 gives
			// 90x30. The multiply comes first so integer division does not truncate early.
			hsize = d.getIntrinsicWidth()*vsize/d.getMinimumHeight();
			d.setBounds(0,0,hsize,vsize);
			
			ImageSpan span = new ImageSpan(d,ImageSpan.ALIGN_BASELINE);
			// Each span ends one char early so the last trailing space stays as a gap; " 沪港通  " is
			// 6 chars, and the icon covers 0..5.
			ssb.setSpan(span,0,hgt.length()-1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if(!Pub.IsStringEmpty(sgt)) {
			vsize = GetIns().getHqFont();
			Drawable d = getApplication().getResources().getDrawable(Pub.getDrawabelID(getApplication(), getHKStockPropImageName(sgt.trim())));
			hsize = d.getIntrinsicWidth()*vsize/d.getMinimumHeight();
			d.setBounds(0,0,hsize,vsize);
			
			ImageSpan span = new ImageSpan(d,ImageSpan.ALIGN_BASELINE);
			// Offsets add up in the order hgt, sgt, hktong, the same order the string was built
			// in.
			ssb.setSpan(span,hgt.length(),hgt.length()+sgt.length()-1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if(!Pub.IsStringEmpty(hktong)) {
			vsize = GetIns().getHqFont();
			Drawable d = getApplication().getResources().getDrawable(Pub.getDrawabelID(getApplication(), getHKStockPropImageName(hktong.trim())));
			hsize = d.getIntrinsicWidth()*vsize/d.getMinimumHeight();
			d.setBounds(0,0,hsize,vsize);
			
			ImageSpan span = new ImageSpan(d,ImageSpan.ALIGN_BASELINE);
			ssb.setSpan(span,hgt.length()+sgt.length(),hgt.length()+sgt.length()+hktong.length()-1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return ssb;
	}
	
	
	public String[][] getStockTableFlagString(String canTradeFlag,final int stocktype) {
		if(Pub.IsStringEmpty(canTradeFlag)) {
			return null;
		}
		
		int nCount = 0;
		String strRong = "";
		if(isRzRqBiaoDi(canTradeFlag)) {
			strRong = "融";
			nCount = nCount + 1;
		}
		
		String strHu = "";
		String strShen = "";
		String strTong = "";
		// One length check guards both index 7 and index 8. A 14-char flag with '1' at 7 and 13
		// gives 沪 and 通.
		if(canTradeFlag.length()>=9) {
			String nHgt = canTradeFlag.substring(7,8);	//沪港通
			int nTemp = Pub.parseInt(nHgt);
			if(nTemp > 0) {
				strHu = "沪";
				nCount = nCount + 1;
			}
			
			String nSgt = canTradeFlag.substring(8, 9);	//深港通
			nTemp = Pub.parseInt(nSgt);
			if(nTemp > 0) {
				strShen = "深";
				nCount = nCount + 1;
			}
		}
		
		if(canTradeFlag.length()>=14) {
			String nHgt = canTradeFlag.substring(13, 14);	//通
			int nTemp = Pub.parseInt(nHgt);
			if(nTemp > 0) {
				strTong = "通";
				nCount = nCount + 1;
			}
		}
		
		// Null when no flag is set or the flag string is empty.
		String[][] rtnStr = null;
		if(nCount > 0) {
			int index = 0;
			// nCount counts exactly the labels set above, so the array is filled with no null
			// rows, in the order 融, 沪, 深, 通.
			rtnStr = new String[nCount][2];
			if(!Pub.IsStringEmpty(strRong)) {
				rtnStr[index++] = new String[]{strRong,"tzt_gjsc_stocklist_rzrq"};
			}
			if(!Pub.IsStringEmpty(strHu)) {
				rtnStr[index++] = new String[]{strHu,"tzt_gjsc_stockicon_hugutong"};
			}
			if(!Pub.IsStringEmpty(strShen)) {
				rtnStr[index++] = new String[]{strShen,"tzt_gjsc_stockicon_shengutong"};
			}
			
			if(!Pub.IsStringEmpty(strTong)) {
				rtnStr[index++] = new String[]{strTong,"tzt_gjsc_stockiconsanban_tong"};
			}
		}
		
		return rtnStr;
	}
}
