package com.zalravel.android.simple.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.fcCacheManager;
import com.zalravel.android.simple.tool.struct.TztHardNo;
import java.util.Timer;

public class Rc
{
	public  static String 	    _sPushMsgUniqueFlag = "";
	public  static Activity 	    m_pActivity = null;
	public  static Config	        cfg;
	public 	static String 		MOBILECODE="";
	public  PopupWindow             m_pPopupWindow = null;

	public 		int    		        ConnectType = 0;

	public      TztWebHttpServer   m_pHttpServer = null;

	public 		String       		m_sCFrom;
	public 		String      		m_sUpVersion;

	public static boolean isWifiConnected(Context context)
	{
		return getNetworkState(context, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED;
	}

	/**
	 * Returns null when the device reports no network of this type, so callers comparing the
	 * result get false rather than an exception.
	 */
	private static NetworkInfo.State getNetworkState(Context context, int networkType)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(networkType);
		return info == null ? null : info.getState();
	}

	/**
	 * 保存数据后退出
	 **/
	public void DoExit(ViewGroupBase v)
	{
		// Everything is written out before SystemOut runs, because that path may kill the process
		// and nothing after it would run.
		GetIns().SaveConfig();
		GetIns().WriteUserStock();
		GetIns().WriteRecentStock();
		GetIns().WriteTztLog();
		// The push flag is written back only when one is held; an empty flag leaves the stored
		// value untouched.
		if (!Pub.IsStringEmpty(_sPushMsgUniqueFlag))
		{
			SetPushMsgUniqueFlag(_sPushMsgUniqueFlag);
		}
		// With a null view the data is still saved, but the app neither finishes nor exits.
		if (v != null)
		{
			SystemOut(v);
		}
	}

	public void SystemOut(ViewGroupBase v)
	{
		try
		{
			v.cancelTimer();
			InputMethodManager inputMethodManager = (InputMethodManager) getApplication()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (m_pActivity != null && m_pActivity.getCurrentFocus() != null)
			{
				inputMethodManager.hideSoftInputFromWindow(m_pActivity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

		// This branch ends the whole process, so the UI callback, the HTTP server stop and the web
		// cache cleanup must all happen before killProcess.
		if (!IsSDK() && !cfg.m_bUIInterface)
		{
			if (cfg.getTztUIIntentInterface() != null)
			{
				cfg.getTztUIIntentInterface().getIntentTo(null, 1123, null);
			}
			if (m_pHttpServer != null)
			{
				m_pHttpServer.setWebLayout(null);
				m_pHttpServer.stop();
				m_pHttpServer = null;
				fcCacheManager.cleanAppWebCacheFiles(m_pActivity);
			}
			// Nothing after this call runs, including any pending finally blocks or lifecycle
			// callbacks.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		else
		{
			v.m_tTimer = new Timer();
			m_pActivity.finish();
		}
	}

	/**
	 * 回到桌面，程序转入后台
	 **/
	public void RunOnBackground()
	{
		// Starts the launcher activity that resolves as the home screen, which leaves this app
		// running in the background instead of finishing it.
		PackageManager pm = m_pActivity.getPackageManager();
		ResolveInfo homeInfo = pm.resolveActivity(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_HOME), 0);
		ActivityInfo ai = homeInfo.activityInfo;
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
		startActivitySafely(startIntent);
	}

	private void startActivitySafely(Intent intent)
	{
		// The home activity belongs to another task, so it is started in a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			m_pActivity.startActivity(intent);
		}
		catch (Exception e)
		{
		}
	}

	public boolean isPopWndShow()
	{
		if (null != m_pPopupWindow && m_pPopupWindow.isShowing())
			return true;
		else
			return false;
	}

	public String getImeiImsi()
	{
	    return TztHardNo.getInstance(m_pActivity).getImeiImsi();
	}

	public String getHardNo()
	{
		String sHardNo = "";
		// The broker id picks the hard-number scheme; ids without a case use the default scheme.
		// ConnectType is passed as its decimal text, so 0 becomes "0".
		switch(cfg.QuanShangID)
		{
			case 1500:
			case 1501:
			case 1502:
				sHardNo = TztHardNo.getInstance(m_pActivity).getGuoLianHardNo(MOBILECODE, ConnectType+"");
				break;
			case 4400:
				sHardNo = TztHardNo.getInstance(m_pActivity).getChangchengHardNo(m_sCFrom, m_sUpVersion);
				break;
			default:
				sHardNo = TztHardNo.getInstance(m_pActivity).getDefautHardNo(MOBILECODE, ConnectType+"");
				break;
		}

		return sHardNo;
	}

	public int getPhoneMainPageIndex(View m_pView)
	{
		// Returns -1 for a null view or when the view group has no canvas interface.
		int nPageType = -1;
		
		if (m_pView == null)
		{
			return nPageType;
		}
		
		if (getViewGroup(m_pView) != null && getViewGroup(m_pView).getCanvasInterface(null) != null)
		{
			nPageType = getViewGroup(m_pView).getCanvasInterface(null).getPageType();
		}

		return nPageType;
	}

	public boolean IsRequestData(View m_pView)
	{
		boolean bProgress = false;
		// Phone layouts always report false; other layouts check the view tagged 999 for a visible
		// progress indicator.
		if (!cfg.IsPhone)
		{
            ViewGroupBase p = getViewGroup(m_pView);
			View vProgressBar = p != null ? p.getViewByTag(999) : null;//Net请求菊花
			if (null != vProgressBar && vProgressBar.getVisibility() == View.VISIBLE)
				bProgress = true;
		}

		return bProgress;
	}

	/**
	 * 判断table是否需要选择按钮
	 **/
	public boolean getActionWithTableSelectBtnClick(int nPageIndex)
	{
		return false;
	}

	/**
	 * 判断table是否需要文本框
	 **/
	public boolean getActionWithTableNeedTextview(int nPageIndex)
	{
		// Only broker 2100 on page 4053 gets a text view, and only while PARAM_INFOSTRING1 is
		// non-empty.
		if(cfg.QuanShangID == 2100
				&& nPageIndex == 4053)
		{
			//信息不为空时需要
			return !Pub.GetParam("PARAM_INFOSTRING1", false).equals("");
		}
		return false;
	}

	public boolean getActionWithTableNeedEditText(int nPageIndex)
	{
		switch(nPageIndex)
		{
		case 4084:
			return true;

		default:
			return false;
		}
	}

	/**
	 * @param nPageIndex
	 * @return bResulset　判断页面是否在设置中定制
	 **/
	public static boolean getActionWithSetting(int nPageIndex)
	{
		boolean bResult = false;

		switch(nPageIndex)
		{
		case 1006:
		case 1030:
		case 1200:
		{
			bResult = true;
			break;
		}
		default:
		{
			// The id is wrapped in commas so that 12 cannot match inside ",1200,". A match
			// starting at index 0 does not count, so the id must not be the first entry of the
			// list.
			if(getMapValue().get("gridsetting", 2).indexOf(","+nPageIndex+",") > 0
					|| getMapValue().get("gridkefu", 2).indexOf(","+nPageIndex+",") > 0)
				bResult = true;
			break;
		}
		}

		return bResult;
	}

	/**
	 * Returns {flag, position map name, today's orders map name}. Ids not listed here give three
	 * empty strings.
	 */
	public String[] getFlagMapName(int dwNodeGridIDCode)
	{
		String flag = "";//输入交易flag
		String ccmapname = "";//持仓mapname
		String drwqmapname = "";//今日委托mapname

		if(dwNodeGridIDCode == 2103
				|| dwNodeGridIDCode == 2151)
		{
			flag = "0";
			ccmapname = "tztjymychicang";
			drwqmapname = "tzttodayweituo";
		}
		else if(dwNodeGridIDCode == 2104
				|| dwNodeGridIDCode == 2152)
		{
			flag = "1";
			ccmapname = "tztjymychicang";
			drwqmapname = "tzttodayweituo";
		}
		else if(dwNodeGridIDCode == 16010 || dwNodeGridIDCode == 16011)
		{
			if (dwNodeGridIDCode == 16010)
				flag = "0";
			if (dwNodeGridIDCode == 16011)
				flag = "1";
			ccmapname = "tztjymyhkchicangsamll";
			drwqmapname = "tzthktodayweituo";
		}
		else if(dwNodeGridIDCode == 4001)
		{
			flag = "0";
			ccmapname = "tztrzrqmychicang";
			drwqmapname = "tztrzrqtodayweituo";
		}
		else if(dwNodeGridIDCode == 4002)
		{
			flag = "1";
			ccmapname = "tztrzrqmychicang";
			drwqmapname = "tztrzrqtodayweituo";
		}
		else if(dwNodeGridIDCode == 4005)
		{
			// This is the only id that yields a negative flag.
			flag = "-1";
			ccmapname = "tztrzrqmaiquanhuanquan";
			drwqmapname = "tztrzrqtodayweituo";
		}
		else if(dwNodeGridIDCode == 4006)
		{
			flag = "2";
			ccmapname = "tztrzrqmychicang";
			drwqmapname = "tztrzrqtodayweituo";
		}
		else if(dwNodeGridIDCode == 4003)
		{
			flag = "3";
			ccmapname = "tztrzrqmychicang";
			drwqmapname = "tztrzrqtodayweituo";
		}
		else if(dwNodeGridIDCode == 4004)
		{
			flag = "4";
			ccmapname = "tztrzrqmychicang";
			drwqmapname = "tztrzrqtodayweituo";
		}
		else if(dwNodeGridIDCode == 4022)
		{
			flag = "0";
			ccmapname = "tztrzrqmychicang";
			drwqmapname = "tztrzrqtodayweituo";
		}
		else if(dwNodeGridIDCode == 4023)
		{
			flag = "1";
			ccmapname = "tztrzrqmychicang";
			drwqmapname = "tztrzrqtodayweituo";
		}
		
		String[] sResult = {flag, ccmapname, drwqmapname};
		return sResult;
	}

	/**
	 * @param nPageType
	 * @param nJyFlag		0:不需要登陆　１：需要登陆
	 * @return bResulset　判断页面是否需要登陆
	 **/
	public static boolean getActionWithJYLogin(int nPageType, int nJyFlag)
	{
		// Branches are tried in order and the first match decides, so moving a branch changes the
		// result for pages that several branches cover.
		boolean bResult = false;

		/**快速交易首页**/
		if(nJyFlag == 1
				&& (nPageType == PageManager.getJYDefPage()
				|| nPageType == 2050
				|| nPageType == 4020))
		{
			bResult = true;
		}
		/**在设置定义**/
		else if(nJyFlag == 1 && !Pub.IsStringEmpty(TztGridListLayout.getGridString(nPageType,true)))
		{
			bResult = true;
		}
		else if(ActionWithRZRQLoginByJYLogin())
		{
			if (getActionWithRZRQLogin(nPageType))
			{
				// Margin pages are tested before the plain ranges, so page 4050 with nJyFlag 0 is
				// false here even though it lies in 4000..4099.
				bResult = nJyFlag == 1 ? true : false;
			}
			else if( (nPageType > 2100 && nPageType < 4000)
					|| (nPageType > 4100 && nPageType < 4500)
					|| (nPageType >= 4100 && nPageType < 10000)
					|| ( getActionWithNewTradeLogin(nPageType)
					&& nPageType != 50502
					&& nPageType != 50524))
			{
				bResult = true;
			}
		}
		else if( (nPageType > 2100 && nPageType < 4000)
				|| (nPageType > 4100 && nPageType < 4500)
				||( (nPageType >= 4100 && nPageType < 10000) && nPageType != 4812)
				||( nPageType >= 4670 && nPageType < 4690)
				|| getActionWithNewTradeLogin(nPageType) )
		{
			bResult = true;
		}
		else if(nJyFlag == 0
				&& (cfg.QuanShangID == 2700
				|| cfg.QuanShangID == 2702))
		{
			switch(nPageType)
			{
			case 1609:
			case 1612:
			case 1614:
			case 1616:
			case 1617:
			case 1618:
			case 1619:
				bResult = true;
				break;
			}
		}
		else if(nJyFlag == 0
				&& (cfg.QuanShangID == 2701
				|| cfg.QuanShangID == 2302))
		{
			switch(nPageType)
			{
			case 10601:
			case 10602:
				bResult = true;
				break;
			}
		}
		else if(nJyFlag == 0
				&& (cfg.QuanShangID == 1200
				|| cfg.QuanShangID == 1201))
		{
			switch(nPageType)
			{
			case 1063:
			case 1064:
			case 1065:
			case 1066:
			case 1067:
			case 1071:
			case 1072:
				bResult = true;
				break;
			}
		}
		else if(nJyFlag == 0
				&& (cfg.QuanShangID == 1100
				|| cfg.QuanShangID == 3002))
		{
			// For brokers 1100 and 3002, page 1518 needs login only while MOBILECODE is empty;
			// page 2118 always does.
			bResult = (MOBILECODE.equals("") && nPageType == 1518) || nPageType == 2118;
		}
		else if(nJyFlag == 0 && cfg.QuanShangID == 2303)
		{
			switch(nPageType)
			{
			case 1962:
			{
				bResult = true;
				break;
			}
			}
		}
		else if(nJyFlag == 0 && cfg.QuanShangID == 4100)
		{
			switch(nPageType)
			{
			case 1287:
			{
				bResult = true;
				break;
			}
			}
		}
		else if(nJyFlag == 0 && cfg.pPageAttrSet.bIsGeneralEdition())
		{
			switch(nPageType)
			{
			case 1966:
			{
				bResult = true;
				break;
			}
			}
		}

		return bResult;
	}

	public static boolean getActionWithRZRQLogin(int nPageIndex)
	{
		boolean sResult = false;

		// Covers 4000..4099 except 4020, plus four single pages outside that range.
		if((nPageIndex >= 4000 && nPageIndex < 4100) && nPageIndex != 4020)
		{
			sResult = true;
		}
		else if(nPageIndex == 4812
				|| nPageIndex == 15031
				|| nPageIndex == 15032
				|| nPageIndex == 4081)
		{
			sResult = true;
		}

		return sResult;
	}

	public static boolean getActionWithGGQQLogin(int nPageIndex)
	{
		boolean sResult = false;

		// Covers 17601..17998 except 17997.
		if((nPageIndex >= 17601 && nPageIndex < 17999) && nPageIndex != 17997)
		{
			sResult = true;
		}

		return sResult;
	}

	public static boolean getActionWithFuturesLogin(int nPageIndex)
	{
		boolean sResult = false;

		// Covers 4690..4789; the upper bound is exclusive.
		if(nPageIndex >= 4690 && nPageIndex < 4790)
		{
			sResult = true;
		}

		return sResult;
	}

	public static boolean getActionWithHKStockLogin(int nPageIndex)
	{
		boolean sResult = false;

		// Covers 16000..16499; the upper bound is exclusive.
		if(nPageIndex >= 16000 && nPageIndex < 16500)
		{
			sResult = true;
		}

		return sResult;
	}

	/**
	 * @param nPageType
	 * @return bResulset　判断页面是否有自选标志
	 **/
	public static boolean getActionWithInfomation(int nPageType)
	{
		boolean bResult = false;

		switch(nPageType)
		{
		case 1012:
		case 1064:
		case 1065:
		case 1066:
		case 1067:
		case 1214:
		case 1215:
		case 1216:
		case 1217:
		case 1218:
		case 1513:
		{
			bResult = true;
			break;
		}
		default:
		{
			break;
		}
		}

		return bResult;
	}

	/**
	 * @param nPageType
	 * @return bResulset　判断页面是否需要自选
	 **/
	public static boolean getActionWithStockHq(int nPageType)
	{
		boolean bResult = false;

		switch(nPageType)
		{
		case 1003:
		case 1002:
		case 1024:
		case 1025:
		case 1511:
		case 1518:
		case 1540:
		case 1541:
		case 1621:
		case 1637:
		case 1995:
		case 2118:
		case 50523:
		case 1020:
		case 1021:
		case 1107:
		case 1627:
		case 1208:
		case 1243:
		case 1244:
		case 1245:
		case 1246:
		case 1247:
		case 1248:
		case 1249:
		case 1250:
		case 1251:
		case 1252:
		case 1253:
		case 1254:
		case 1255:
		case 1256:
		case 1257:
		case 1258:
		case 1601:
		case 1505:
		case 1946:
		case 1588:
		case 1587:
		case 1599:
		case 1600:
		case 1602:
		case 1603:
		case 1604:
		case 1605:
		case 1606:
		case 1607:
		{
			bResult = true;
			break;
		}
		default:
		{
			// Index pages also count as needing the watchlist, so 1001 is true here through
			// getActionWithStockHqIndex.
			if(getActionWithStockHqIndex(nPageType))
				return true;
			break;
		}
		}

		return bResult;
	}

	/**
	 * @param nPageType
	 * @return bResulset　判断页面是否为指数类型
	 **/
	public static boolean getActionWithStockHqIndex(int nPageType)
	{
		boolean bResult = false;

		switch(nPageType)
		{
		case 1001:
		case 1171:
		case 1172:
		case 1173:
		case 1174:
		case 1175:
		case 1176:
		case 1177:
		case 1178:
		case 1179:
		case 1180:
		case 1187:
		case 1188:
		case 1189:
		case 1190:
		case 1191:
		case 1193:
		case 1194:
		case 1195:
		case 1196:
		case 1197:
		case 1198:
		case 1199:
		case 1205:
		case 1206:
		case 1207:
		case 1516:
		case 50523:
		{
			bResult = true;
			break;
		}
		default:
		{
			break;
		}
		}

		return bResult;
	}

	/*  from 交易table*/
	public boolean getActionWithTradeTable(int nPageType)
	{
		boolean bResult = false;

		switch (nPageType)
		{
		case 145:
		case 1063:
		case 1064:
		case 1065:
		case 1066:
		case 1067:
		case 1071:
		case 2100:
		case 2105:
		case 2106:
		case 2107:
		case 2108:
		case 2109:
		case 2120:
		case 2121:
		case 2123:
		case 2124:
		case 2125:
		case 2126:
		case 2132:
		case 2137:
		case 2139:
		case 2141:
		case 2142:
		case 2146:
		case 2153:
		case 2154:
		case 2155:
		case 2515:
		case 2519:
		case 2520:
		case 2521:
		case 2522:
		case 2523:
		case 2524:
		case 2525:
		case 2526:
		case 2528:
		case 2529:
		case 2530:
		case 2533:
		case 2534:
		case 2535:
		case 2602:
		case 2603:
		case 2607:
		case 2612:
		case 2613:
		case 2614:
		case 2616:
		case 2617:
		case 2622:
		case 2623:
		case 2624:
		case 2625:
		case 2626:
		case 2654:
		case 2655:
		case 2656:
		case 2670:
		case 3001:
		case 3002:
		case 3004:
		case 3013:
		case 3502:
		case 3503:
		case 3504:
		case 3505:
		case 3507:
		case 3508:
		case 3509:
		case 3510:
		case 3511:
		case 3512:
		case 3516:
		case 3517:
		case 3518:
		case 3519:
		case 3520:
		case 3521:
		case 3522:
		case 3523:
		case 3524:
		case 4007:
		case 4008:
		case 4009:
		case 4010:
		case 4011:
		case 4012:
		case 4013:
		case 4014:
		case 4018:
		case 4028:
		case 4029:
		case 4030:
		case 4031:
		case 4032:
		case 4033:
		case 4034:
		case 4035:
		case 4036:
		case 4037:
		case 4038:
		case 4039:
		case 4040:
		case 4050:
		case 4051:
		case 4052:
		case 4053:
		case 4054:
		case 4055:
		case 4056:
		case 4057:
		case 4059:
		case 4061:
		case 4062:
		case 4063:
		case 4070:
		case 4071:
		case 4078:
		case 4079:
		case 4080:
		case 4081:
		case 4084:
		case 4085:
		case 4087:
		case 4088:
		case 4090:
		case 4092:
		case 4093:
		case 4094:
		case 4095:
		case 4096:
		case 4102:
		case 4106:
		case 4113:
		case 4117:
		case 4124:
		case 4125:
		case 4126:
		case 4127:
		case 4131:
		case 4132:
		case 4155:
		case 4156:
		case 4157:
		case 4158:
		case 4159:
		case 4162:
		case 4254:
		case 4255:
		case 4260:
		case 4262:
		case 4264:
		case 4267:
		case 4268:
		case 4269:
		case 4270:
		case 4351:
		case 4352:
		case 4353:
		case 4358:
		case 4361:
		case 4362:
		case 4363:
		case 4375:
		case 4383:
		case 4384:
		case 4616:
		case 4617:
		case 4618:
		case 4619:
		case 4620:
		case 4621:
		case 4622:
		case 4623:
		case 4624:
		case 4625:
		case 4638:
		case 4654:
		case 4655:
		case 4656:
		case 4674:
		case 4677:
		case 4678:
		case 4679:
		case 4694:
		case 4695:
		case 4696:
		case 4697:
		case 4698:
		case 4699:
		case 4704:
		case 12335:
		case 12336:
		case 12365:
		case 12366:
		case 12367:
		case 12384:
		case 12385:
		case 12850:
		case 12851:
		case 13450:
		case 13451:
		case 13452:
		case 13665:
		case 17620:
		case 17621:
		case 17622:
		case 17623:
		case 17624:
		case 17625:
		case 17626:
		case 17627:
		case 17650:
		case 17652:
		case 17653:
		case 17654:
		case 17655:
		case 17658:
		case 17659:
		case 17660:
		case 17661:
		case 17662:
		case 17663:
		case 17664:
		case 20013:
		case 20050:
		case 20051:
		case 20052:
		case 20053:
			bResult = true;
			break;
		default:
			break;
		}

		return bResult;
	}

	/**加载网页使用
	 * 判断更新页面是否在加载网页前
	 **/
	public static boolean getActionWithCheckWebUpVersion(int nPageType)
	{
		boolean bResult = false;

		switch (nPageType)
		{
		case 1017:
		case 1021:
		case 1030:
		case 1035:
		case 1037:
		case 1061:
		case 1070:
		case 1071:
		case 1072:
		case 1074:
		case 1287:
		case 1527:
		case 1533:
		case 1534:
		case 1535:
		case 1536:
		case 1564:
		case 1565:
		case 1566:
		case 1567:
		case 1608:
		case 1609:
		case 1610:
		case 1612:
		case 1614:
		case 1615:
		case 1616:
		case 1617:
		case 1618:
		case 1619:
		case 1620:
		case 1621:
		case 1624:
		case 1625:
		case 1630:
		case 1631:
		case 1632:
		case 1634:
		case 1635:
		case 1636:
		case 1903:
		case 1904:
		case 1908:
		case 1909:
		case 1910:
		case 1911:
		case 1912:
		case 1913:
		case 1914:
		case 1915:
		case 1962:
		case 1963:
		case 1964:
		case 1966:
		case 1969:
		case 2061:
		case 2149:
		case 2150:
		case 2162:
		case 4119:
		case 4351:
		case 4381:
		case 4382:
		case 4611:
		case 4614:
		case 4626:
		case 4639:
		case 4680:
		case 4681:
		case 4682:
		case 4683:
		case 10021:
		case 10061:
		case 10090:
		case 10600:
		case 10601:
		case 10602:
		case 10603:
		case 10604:
		case 12333:
		case 12334:
		case 12396:
		case 12847:
		case 15031:
		case 15032:
		case 20013:
		case 50501:
		case 50521:
		{
			bResult = true;
			break;
		}
		}

		return bResult;
	}

	public static boolean ActionWithViewFlow(int nPageIndex)
	{
		// View flow is always off when m_bUIInterface is set, whatever the config says for the
		// page.
		return !cfg.m_bUIInterface && cfg.ActionWithViewFlow(nPageIndex);
	}

	public static boolean ActionWithLandScape(int nPageIndex)
	{
		boolean bResult = false;

		switch(nPageIndex)
		{
		case 1588:
		case 1587:
		{
			bResult = true;
			break;
		}
		}

		return bResult;
	}

	public static boolean ActionWithRZRQLoginByJYLogin()
	{
		boolean bResult = false;

		// Only brokers 1600 and 1602 route margin-trading login through the ordinary trade login.
		if(cfg.QuanShangID == 1600
				|| cfg.QuanShangID == 1602 )
		{
			bResult = true;
		}

		return bResult;
	}

	public boolean getActionWithUserStockTable(int nPageType)
	{
		boolean result = false;

		switch (nPageType)
		{	
		case 1001:
		case 1005:
		case 1008:
		case 1009:
		case 1027:
		case 1028:
		case 1029:
		case 1131:
		case 1177:
		case 1179:
		case 1181:
		case 1182:
		case 1208:
		case 1505:
		case 1516:
			result = true;  
			break;
		default:
			break;
		}
		return result;
	}

}
