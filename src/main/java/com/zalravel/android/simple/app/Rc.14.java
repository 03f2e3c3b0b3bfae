package com.zalravel.android.simple.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.CrashHandler;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.hqlayout.TechLayout;
import com.zalravel.android.simple.layout.hqlayout.TrendLayout;
import com.zalravel.android.simple.layout.hqlayout.tzt_Gtja_TrendLayout;
import com.zalravel.android.simple.layout.tradelayout.TztDealBankSAndScMoney;
import com.zalravel.android.simple.tool.Account;
import com.zalravel.android.simple.tool.MyLocation;
import com.zalravel.android.simple.tool.TztLog;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

public class Rc {
	// config
	public static Config cfg;
	public static Activity m_pActivity;
	// data
	public static Vector<Account> m_vMoreAccountList = new Vector<Account>();
	public static Account curAccount;
	public static Account curRZRQAccount;
	public static Account curGgqqAccount;
	public static Account curFuturesAccount;
	public static boolean isPWChecked = false;
	public static boolean isTradeLogined = false;
	public static boolean isTradeRZRQLogined = false;
	public static boolean isTradeGGQQLogined = false;
	public static boolean isTradeFuturesLogined = false;
	// UIInterface
	public static Map<String, String> m_pHtscInterfaceValue;
	// VK
	public static Vector<View> mHideVKVector = null;

	// 股票数据
	public StockData m_pStockData;
	public TztDealBankSAndScMoney m_pBankScInfo;
	public TztDealBankSAndScMoney m_pBankScRzrqInfo;
	public static int m_iJiaoYiShuoDing = 0;
	public static int m_iZhangHaoBaoHu = 1;
	public static int m_iBaoHuTime = 20;
	public static int m_iFileDownloadCRC = 0;

	private LocationClient mLocClient;
	MyLocation m_pMyLocation;

	public String GtjaReadConfig() {
		String hsString = "";
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(35, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			// The fields change only when the file has content. Otherwise they keep their initial
			// values. Returns the raw text, or "" on empty input or failure.
			if (buffer != null && buffer.length > 0) {
				hsString = new String(buffer);
				m_iJiaoYiShuoDing = GetIntValueByName(hsString, "jiaoyishuoding", -1);
				m_iZhangHaoBaoHu = GetIntValueByName(hsString, "zhanghaobaohu", 1);
				m_iBaoHuTime = GetIntValueByName(hsString, "baohutime", 0);
				m_iFileDownloadCRC = GetIntValueByName(hsString, "filedownloadcrc", 0);
			}
		} catch (Exception ce) {
			TztLog.e("error", TztLog.getStackTraceString(ce));
		}
		return hsString;
	}

	public void setViewGroupBase(ViewGroupBase v) {
		if (!CrashHandler.isNull()) {
			CrashHandler.getInstance().setViewGroup(v);
		}
	}

	/**
	 * Splits a reply into grid blocks and plain key=value lines. With
	 * "a=1\r\n<GRID0>x\r\ny</GRID0>B=2", GridMap gets "grid0" -> ["x","y"] and VlaueMap gets
	 * "a"="1" and "b"="2". Both maps are cleared first, and either may be null to skip it.
	 */
	public static void DealDataMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap) {
		int iSubBegin = 0;
		int iGridb = -1, iGride = -1;
		int iBegin = strSrc.indexOf("<GRID");

		LinkedList<String> ValueList = new LinkedList<String>();
		if (GridMap != null) {
			GridMap.clear();
		}
		if (VlaueMap != null) {
			VlaueMap.clear();
		}

		// Grid数据表格数据
		int lCountSize = strSrc.length();
		while (iSubBegin < lCountSize) {
			if (iBegin >= 0) {
				iGridb = strSrc.indexOf(">", iBegin);
			}
			// When no further "<GRID" exists, iGridb still holds the previous '>' position, which
			// lies before iSubBegin, so the rest of the text goes to the plain-value list.
			if (iGridb < iSubBegin) {
				String strValue = strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			} else {
				if (iGridb > iSubBegin) {
					String strValue = strSrc.substring(iSubBegin, iBegin);
					ValueList.add(strValue);
				}
			}
			String strGrid = strSrc.substring(iBegin + 1, iGridb);
			iGride = strSrc.indexOf("</" + strGrid + ">", iGridb);
			// A grid without a matching closing tag ends parsing, and everything from iSubBegin on
			// is treated as plain values.
			if (iGride < iSubBegin) {
				String strValue = strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			}
			if (GridMap != null) {
				// The offset length+2 skips the '<' and '>' of the opening tag. The block is split
				// on CRLF.
				String strGridValue = strSrc.substring(iBegin + strGrid.length() + 2, iGride);
				String ayGridValue[] = strGridValue.split("\r\n");
				GridMap.put(strGrid.toLowerCase(), ayGridValue);
			}
			// The offset length+3 skips "</" and ">" of the closing tag.
			iSubBegin = iGride + strGrid.length() + 3;
			iBegin = strSrc.indexOf("<GRID", iSubBegin);
		}
		// 普通值
		if (VlaueMap != null) {
			for (int i = 0; i < ValueList.size(); i++) {
				String ayValue[] = Pub.split(ValueList.get(i), "\r\n");
				for (int j = 0; j < ayValue.length; j++) {
					String strKeyValue = ayValue[j];
					int iKey = strKeyValue.indexOf("=");
					// Lines with no '=' or with '=' first are dropped. Keys are lower-cased,
					// values keep their case, and a later duplicate key overwrites the earlier
					// one.
					if (iKey > 0 && iKey < strKeyValue.length()) {
						VlaueMap.put(strKeyValue.substring(0, iKey).toLowerCase(), strKeyValue.substring(iKey + 1));
					}
				}
			}
		}
	}

	// 账户类型不符时提示该功能不可用
	public static boolean startDialogWithHtscTyyh(int nPageType, Object object) {
		if (object == null)
			return false;
		if (cfg.QuanShangID == 1600 && cfg.m_bUIInterface) {
			if (object instanceof LayoutBase) {
				if (getActionWithJYLogin(nPageType, 1) || nPageType == 1519 || nPageType == 1520
						|| nPageType == 1521) {
					// The key is looked up upper-cased, "JYACCOUNTKIND". A missing or empty kind
					// does not block the page.
					if (m_pHtscInterfaceValue != null && !Pub.IsStringEmpty(m_pHtscInterfaceValue.get("JYAccountKind".toUpperCase()))
							&& !m_pHtscInterfaceValue.get("JYAccountKind".toUpperCase()).equals("2")) {
						((LayoutBase) object).startDialog(941, "", "很抱歉！该功能仅对示例证券用户提供,请退出程序重新登录。", 3);
						return true;
					}
				}
			} else if (object instanceof Activity) {
				AlertDialog.Builder builder = new AlertDialog.Builder((Activity) object);
				builder.setTitle(GetIns().m_sDialogTitle);
				builder.setMessage("很抱歉！该功能仅对示例证券用户提供,请退出程序重新登录。");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setCancelable(false);
				builder.create();
				builder.show();

				return true;
			}
		}
		return false;
	}

	/**
	 * Function : 判断证券是否港股通
	 */
	public String isGangGuTongString(String canTradeFlag) {
		if (Pub.IsStringEmpty(canTradeFlag))
			return "";
		// The first flag character wins over the connect flags at positions 7 and 8, which need at
		// least 9 characters.
		if (canTradeFlag.length() >= 1) {
			int ggt = Pub.parseInt(canTradeFlag.substring(0, 1));
			if (ggt > 0)
				return "港股通";
		}
		if (canTradeFlag.length() >= 9) {
			int hgt = Pub.parseInt(canTradeFlag.substring(7, 8));
			if (hgt > 0)
				return "沪股通";

			int sgt = Pub.parseInt(canTradeFlag.substring(8, 9));
			if (sgt > 0)
				return "深股通";
		}
		return "";
	}

	/**
	 * Function : 判断证券是否融资融券标的
	 */
	public boolean isRzRqBiaoDi(String canTradeFlag) {
		if (Pub.IsStringEmpty(canTradeFlag))
			return false;
		// Positions 3 and 4 are the financing and securities-lending flags. Either one equal to 1
		// counts.
		if (canTradeFlag.length() >= 5) {
			int nRzbd = Pub.parseInt(canTradeFlag.substring(3, 4));
			int nRqbd = Pub.parseInt(canTradeFlag.substring(4, 5));
			if (nRzbd == 1 || nRqbd == 1)
				return true;
		}
		return false;
	}

	/**
	 * Returns a decimal-place count. If defShou is non-negative, it is its index in Pub.g_lMulti
	 * (2 when not found). Otherwise a divisor of 1, 10 or 100 maps to 0, 1 or 2, and any other
	 * divisor maps to 2.
	 */
	private int CaltDivide(int defShou, long[] NewHqData, int index, int m_bLocalStockType) {
		int Divide = 2;

		if (defShou >= 0) {
			for (int i = 0; i < Pub.g_lMulti.length; i++) {
				if (Pub.g_lMulti[i] == defShou)
					return i;
			}

			return 2;
		}
		// A positive divisor in the quote data takes precedence over the stock-type default.
		if (index >= 0 && index < NewHqData.length && NewHqData[index] > 0)
			Divide = (int) NewHqData[index];
		else if (IsHKStockType(m_bLocalStockType) || IsUSStockType(m_bLocalStockType) || IsUSIndexStockType(m_bLocalStockType))
			Divide = 1;
		else if (IsZaiQuanStockType(m_bLocalStockType)) {
			Divide = 10;
		} else
			Divide = 100;

		switch (Divide) {
		case 1:
			return 0;
		case 10:
			return 1;
		case 100:
			return 2;
		default:
			return 2;
		}
	}

	public void repaintTopHq(int nPageType) {
		// The top quote is not repainted in UI-interface mode. Any failure below is logged, not
		// thrown.
		if (cfg.m_bUIInterface)
			return;
		try {
			switch (nPageType) {
			case 1600:
				TrendLayout.m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
				break;
			case 1601:
				TechLayout.m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
				break;
			case 1995:
				tzt_Gtja_TrendLayout.m_vTopQuote.dealAfterGetData(new Req(0, 0, null));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			TztLog.e("RC.repaintTopHq", Log.getStackTraceString(e));
		}
	}

	// 将Str中首个replacestr替换为str2
	public static String FormatUrl(String Str, String replacestr, String str2) {
		// Replaces only the first occurrence. FormatUrl("a/######/b", "######", "600000") ->
		// "a/600000/b".
		int nPos = Str.indexOf(replacestr);
		if (nPos < 0)
			return Str;
		return Str.substring(0, nPos) + str2 + Str.substring(nPos + replacestr.length(), Str.length());
	}

	public static String VsatUrl(String Str, String stockcode) {
		// An empty stock code falls back to "1A0001".
		String code = Pub.IsStringEmpty(stockcode) ? "1A0001" : stockcode;
		String replacestr = "######";
		return FormatUrl(Str, replacestr, code);
	}

	public static boolean padIsPwd() {
		boolean flag = isPWChecked;
		// Broker 1501 always reports the password as checked.
		if (cfg.QuanShangID == 1501)
			flag = true;
		return flag;
	}

	public void CloseSysKeyBoard() {
		if (mHideVKVector != null && mHideVKVector.size() > 0) {
			InputMethodManager imm = (InputMethodManager) m_pActivity.getSystemService("input_method");
			if (imm != null) {
				for (int i = 0; i < mHideVKVector.size(); i++) {
					EditText view = (EditText) mHideVKVector.get(i);
					// Views not attached to a window have no token and are skipped. Every entry
					// must be an EditText.
					if (view != null && view.getWindowToken() != null) {
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
				}
			}
		}
	}

	public boolean setQuitTradeChangePage(int pageType) {
		boolean result = false;
		if ((cfg.QuanShangID == 2100 || cfg.QuanShangID == 2101) && pageType == 2162)
			result = true;
		return result;
	}

	// 退出当前类型的交易登录，并切换到对应的登录界面
	public void setTradeLogin(Req req) {
		// Continues only if the account kind for this token type is logged in. Token types other
		// than 0, 1, 2 and 8 always pass.
		if ((req.m_nTokenType != 0 || isTradeLogined) && (req.m_nTokenType != 1 || isTradeRZRQLogined)
				&& (req.m_nTokenType != 8 || isTradeGGQQLogined) && (req.m_nTokenType != 2 || isTradeFuturesLogined)) {
			if (cfg.QuanShangID != 2700 && cfg.QuanShangID != 2702 && cfg.QuanShangID != 1600 && cfg.QuanShangID != 1602
					&& cfg.QuanShangID != 1601) {
				// For 2800 the current account of that token type must be non-null here. Its id is
				// read before the field is cleared. Only the first matching entry is removed from
				// the multi-account list.
				if (cfg.QuanShangID == 2800) {
					String nowAccount;
					switch (req.m_nTokenType) {
					case 1:
						isTradeRZRQLogined = false;
						nowAccount = curRZRQAccount.account;
						curRZRQAccount = null;
						break;
					case 2:
						isTradeFuturesLogined = false;
						nowAccount = curFuturesAccount.account;
						curFuturesAccount = null;
						break;
					case 8:
						isTradeGGQQLogined = false;
						nowAccount = curGgqqAccount.account;
						curGgqqAccount = null;
						break;
					default:
						isTradeLogined = false;
						nowAccount = curAccount.account;
						curAccount = null;
						break;
					}
					// 从多账号列表中移除当前账号
					if (m_vMoreAccountList != null && m_vMoreAccountList.size() > 0) {
						for (int i = 0; i < m_vMoreAccountList.size(); i++) {
							if (nowAccount.equals(m_vMoreAccountList.get(i).account)) {
								m_vMoreAccountList.remove(i);
								break;
							}
						}
					}
				}
			} else {
				// These brokers drop both the normal and the margin login together with their
				// cached bank info.
				isTradeLogined = false;
				isTradeRZRQLogined = false;
				m_pBankScInfo = null;
				m_pBankScRzrqInfo = null;
			}
			if (req.action != 223) {
				// Login page by kind: margin 4020 (2050 with login type "1" for IDs 1500-1599),
				// futures 4691, options 17997, otherwise 2050.
				int nPageType = 2050;
				boolean isRzrq = getActionWithRZRQLogin(req.cif.getPageType());
				if (isRzrq) {
					GetIns().ExitRZRQTrade();
					nPageType = 4020;
					if (cfg.QuanShangID >= 1500 && cfg.QuanShangID < 1600) {
						nPageType = 2050;
						Pub.SetParam("PARAM_TRADE_LOGINTYPE", "1");
					}
					if (req.cif.getPageType() == 4026 && cfg.m_nGuiTaiType == 0) {
						GetIns().ExitTrade();
						SetGotoFunction(4026);
					}
				} else {
					boolean isFuture = getActionWithFuturesLogin(req.cif.getPageType());
					if (isFuture) {
						isTradeFuturesLogined = false;
						nPageType = 4691;
					} else {
						boolean isGgqq = getActionWithGGQQLogin(req.cif.getPageType());
						if (isGgqq) {
							isTradeGGQQLogined = false;
							nPageType = 17997;
						} else {
							isTradeLogined = false;
							if (cfg.QuanShangID >= 1500 && cfg.QuanShangID < 1600) {
								Pub.SetParam("PARAM_TRADE_LOGINTYPE", "0");
							}
						}
					}
				}
				if (cfg.IsPhone) {
					if (req.cif != null) {
						int nBackToPage;
						if (PageManager.getJYDefPage() == 1287) {
							nBackToPage = 1287;
						} else {
							nBackToPage = cfg.m_nHomePage;
						}
						// Switches to the fallback page first, then to the login page. Swapping
						// the two calls would leave the fallback page showing.
						req.cif.ChangePage(nBackToPage, false);
						req.cif.ChangePage(nPageType, false);
					}
				} else if (req.cif instanceof CanvasInterface) {
					req.cif.ChangePage(req.cif.getPageType(), false);
				}
			}
		}
	}

	public String GetNowDate() {
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(dt);
	}

	// 成交明细现手显示，港股美股按k/m单位显示
	public String ToDetailXianShou(int volume, int stocktype) {
		int nHand;
		if (IsHKStockType(stocktype) || IsUSStockType(stocktype)) {
			nHand = 1;
		} else {
			nHand = 100;
		}
		// The hand size of the loaded stock replaces the type default only when the types match.
		if (m_pStockData != null && m_pStockData.getStock_Type() == stocktype) {
			nHand = m_pStockData.GetStockVolumHand();
		}
		if (!IsHKStockType(stocktype) && !IsUSStockType(stocktype)) {
			// For other markets, volume is shown in hands: 12345 with a hand of 100 -> "123".
			return "" + volume / nHand;
		}
		String strUnit = "";
		// HK/US volumes of 10000 or more are scaled and the hundreds digit is truncated, not
		// rounded. 12345 -> "12.3k", 12045 -> "12k", 15000000 -> "15m".
		if (volume >= 10000 && volume < 10000000) {
			nHand = 1000;
			strUnit = "k";
			int potHTmp = volume % 1000 / 100;
			if (potHTmp > 0) {
				strUnit = "." + potHTmp + "k";
			}
		} else if (volume >= 10000000) {
			nHand = 1000000;
			strUnit = "m";
		}
		return volume / nHand + strUnit;
	}

	// 账号保护时只显示首尾各两位
	public static String XinHaoXianShi(String vectorString) {
		if (cfg.QuanShangID != 2800 && cfg.QuanShangID != 2801)
			return vectorString;
		// Keeps the first and last two characters: "12345678" -> "12**78".
		if (m_iZhangHaoBaoHu == 1 && vectorString.length() > 3) {
			return vectorString.substring(0, 2) + "**"
					+ vectorString.substring(vectorString.length() - 2, vectorString.length());
		}
		return vectorString;
	}

	public static int getStatusBarHeight(Context context) {
		// Reads from the system resources. The passed context is not used.
		return Resources.getSystem()
				.getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
	}

	// 返回网络类型: wifi / net / wap
	public static String getInternetType(Activity activity) {
		String strRetNetType = "";
		Activity curActivity = activity;
		// A null activity falls back to the shared m_pActivity.
		if (curActivity == null) {
			curActivity = m_pActivity;
		}
		ConnectivityManager connectionManager = (ConnectivityManager) curActivity.getSystemService("connectivity");
		NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			String strType = networkInfo.getTypeName();
			String strInfo = networkInfo.getExtraInfo();
			int nType = networkInfo.getType();
			// Type 1 is Wi-Fi and type 0 is mobile. An unmatched mobile APN returns "".
			if (strType.equals("WIFI") || nType == 1) {
				strRetNetType = "wifi";
			} else if (strType.equals("MOBILE")) {
				if (nType == 0 || strInfo.equals("cmnet")) {
					strRetNetType = "net";
				} else if (strInfo.equals("cmwap")) {
					strRetNetType = "wap";
				}
			}
		}
		return strRetNetType;
	}

	public static boolean IsOpeningGPS(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService("location");
		// True if either the GPS or the network provider is enabled.
		boolean gps = locationManager.isProviderEnabled("gps");
		boolean network = locationManager.isProviderEnabled("network");
		return gps || network;
	}

	public static void OpenGPS(Context context) {
		Intent GPSIntent = new Intent();
		GPSIntent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
		GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
		GPSIntent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(context, 0, GPSIntent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	public void onStartGPS(Activity activity) {
		if (activity == null) {
			activity = m_pActivity;
		}
		if (m_pMyLocation == null) {
			m_pMyLocation = new MyLocation(activity);
		}
		// Starts only when the location client exists and is not already running, so repeated
		// calls do not restart it.
		if (m_pMyLocation.mLocationClient != null && (mLocClient == null || !mLocClient.isStarted())) {
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setServiceName("com.baidu.location.service_v2.9");
			option.setPoiExtraInfo(true);
			option.setAddrType("all");
			// Requests a location fix every 3000 ms.
			option.setScanSpan(3000);
			option.setPriority(1);
			option.setPoiNumber(10);
			option.disableCache(true);
			m_pMyLocation.mVibrator01 = (Vibrator) activity.getApplication().getSystemService("vibrator");
			mLocClient = m_pMyLocation.mLocationClient;
			if (mLocClient != null) {
				mLocClient.setLocOption(option);
				mLocClient.start();
			}
		}
	}

	public void onStopGPS() {
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
			// Clearing the reference lets the next onStartGPS apply the options again.
			mLocClient = null;
		}
	}
}
