/*
 * Process-wide static state shared by all pages, plus helpers. The state covers links, colour
 * defaults, shared views and flags. The helpers cover a synchronized string map for passing
 * parameters between pages, resource lookup by name, and parsing, formatting and splitting. Prices
 * are scaled longs: g_lMulti supplies the powers of ten that the formatters divide by, and the
 * results go through BigDecimal so they stay exact. Only the parameter map is guarded by a lock;
 * the other fields are read and written directly by any thread.
 */
package com.zalravel.android.simple.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronix.view.BadgeView;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import TelneTia.Link;

/**
 * 全局公共数据与工具函数：通讯链路、页面参数、颜色、资源名查找、字符串与数值格式化。
 * 全部为静态成员；公有无参构造只用于 Rc.initRc 的混淆检测（按类名反射创建）。
 */
public class Pub {

	public Pub() {
	}

	// 程序包名（配置类、服务类名由它拼成），资源所在的 R 包为 com.zalronix
	private static final String m_sPackageName = "com.zalravel";

	public static String getPackageName() {
		return m_sPackageName;
	}

	// ---------------------------------------------------------------- 通讯链路
	public static Link linkhqthread = null;		// 行情
	public static Link linktradethread = null;	// 交易
	public static Link linkinfothread = null;	// 资讯
	public static Link linkjhthread = null;		// 均衡

	// ---------------------------------------------------------------- 颜色（Rc.initColor 从资源读取）
	public static int fontColor = 0xffffffff;
	public static int BgColor = 0xff111111;
	public static int BlackColor = 0xff000000;
	public static int GrayColor = 0xff999999;
	public static int LableColor = 0xffb0b0b0;
	public static int UpPriceColor = 0xffff3b3b;
	public static int DownPriceColor = 0xff17c05d;
	public static int PingPanColor = 0xffd8d8d8;
	public static int TrendFrameBoderColor = 0xff404040;
	public static int TableRowBgColor0 = 0xff161616;
	public static int TableRowBgColor1 = 0xff1f1f1f;
	public static int TableHeadBgColor = 0xff262626;
	public static int tableHeadColorLittleGray = 0xfff2f3f7;
	public static int GridBaseLineColor = 0xff2b2b2b;
	public static int SelItemBgColor = 0xff2a3a55;
	public static int BgColorLittleWhite = 0xfff5f5f5;
	public static int BgColorAllWhite = 0xffffffff;

	// ---------------------------------------------------------------- 共享图片/控件
	public static Drawable SpinnerDefBg = null;
	public static Drawable SpinnerDefBg2 = null;
	public static Drawable SpinnerDefBg3 = null;
	public static Drawable SpinnerDefBg4 = null;
	public static Image TitleBgImg = null;
	public static Image ToolBgImg = null;
	public static Image TztPadScoolImg = null;
	public static ImageSpan TztTitleSpanRZRQ = null;
	public static ImageSpan TztTitleSpanHK = null;
	public static ImageSpan TztTitleSpanQH = null;
	public static ImageSpan TztTitleSpanGGQQ = null;
	public static BadgeView BADGEVIEW = null;		// 首页标题消息角标
	public static TextView TEXTVIEW = null;
	public static View YZMLAYOUT = null;			// 登录页验证码区域
	public static ImageView EDITIMAGEVIEW = null;
	public static WebView DYCYWEBVIEW = null;

	// ---------------------------------------------------------------- 状态
	public static int m_nStartHomePage = 0;		// 重启或消息进入时要打开的首页，0 表示按配置的首页
	public static Class<?> BACKCLASS = null;		// 下一页面返回时要回到的 Activity（用一次即清空）
	public static String DYCYLOFIN = "dycylogininfo";	// 登录信息的 SharedPreferences 名
	public static final int CLICP_OK = 100;		// 头像裁剪页成功返回的 resultCode
	public static final String GUJIA_READ = "GUJIA_READ";	// 消息已读的本地广播
	public static boolean DYCY_BROADST = true;		// 本地广播接收者尚未注册
	public static boolean ADVERTISEMENT = false;
	public static boolean ISSHOWPROGRESSBAR = true;
	public static boolean CLSAD = false;
	public static boolean isNewCommand = false;
	public static boolean flag = false;
	public static boolean ISRESERTPHONENUMBER = false;
	public static boolean ISCLICKTOGEGUZHENDUAN = false;
	public static boolean isShowYanZMLayout = false;
	public static int UNREADERNUM = 0;
	public static String BACKMSGID = "";
	public static String isNoFirstTime = null;
	public static String mCameraPhotoPath = null;
	public static Map<String, String> urlParamMap = null;
	public static Map<String, String> urlParamMapOpenStock = null;
	public static Timer timer = null;
	public static int errorNo = 0;

	/** 10 的各次方：价格、数量以整数存放，下标为小数位数 */
	public static final long[] g_lMulti = { 1L, 10L, 100L, 1000L, 10000L, 100000L, 1000000L, 10000000L,
			100000000L, 1000000000L, 10000000000L };

	/** 行情盘口标签，下标为 DpFlag */
	public static final String[][] newhqLable = {
			{ "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五" },
			{ "均价", "现手", "总量", "换手", "市盈", "净资", "总股本", "流通盘", "量比", "委比", "委差", "外盘", "内盘" },
			{ "昨收", "开盘", "振幅", "总量", "委比", "委差", "委买", "委卖", "上涨", "平盘", "下跌" },
			{ "昨收", "开盘", "最高", "最低", "振幅", "卖价", "买价" },
			{ "昨结", "开盘", "最高", "最低", "委比", "委差", "卖价", "买价", "总量", "现手", "日增", "持仓", "外盘", "内盘" },
			{ "均价", "现手", "总量", "量比", "委比", "委差", "外盘", "内盘" },
			{ "卖十", "卖九", "卖八", "卖七", "卖六", "卖五", "卖四", "卖三", "卖二", "卖一",
				"买一", "买二", "买三", "买四", "买五", "买六", "买七", "买八", "买九", "买十" },
			{ "卖一", "买一" } };

	/** 报价页标签：0 股票，1 指数，2 外汇，3 期货/外盘，4 level2 */
	public static final String[][] lonNowName = {
			{ "代码", "最新", "涨跌", "幅度", "昨收", "开盘", "最高", "最低", "均价", "总量", "金额", "现手", "换手",
				"委比", "委差", "内盘", "外盘", "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五" },
			{ "代码", "最新", "涨跌", "幅度", "昨收", "开盘", "最高", "最低", "总量", "金额", "委买", "委卖", "委比",
				"委差", "上涨", "平盘", "下跌" },
			{ "代码", "最新", "涨跌", "幅度", "昨收", "开盘", "最高", "最低", "委比", "委差", "卖价", "买价", "总量",
				"金额", "现手", "日增", "内盘", "外盘" },
			{ "代码", "最新", "涨跌", "幅度", "昨结", "开盘", "最高", "最低", "委比", "委差", "卖价", "买价", "总量",
				"持仓", "现手", "日增", "内盘", "外盘" },
			{ "代码", "最新", "涨跌", "幅度", "昨收", "开盘", "最高", "最低", "均价", "总量", "金额", "现手", "换手",
				"委比", "委差", "内盘", "外盘", "卖五", "卖四", "卖三", "卖二", "卖一", "买一", "买二", "买三", "买四", "买五",
				"卖十", "卖九", "卖八", "卖七", "卖六", "买六", "买七", "买八", "买九", "买十" } };

	/** 资讯页面的栏目：{页面号, 栏目号} */
	public static final String[][] market = {
			{ "1013", "1" },
			{ "1151", "2" },
			{ "1154", "3" },
			{ "1155", "4" },
			{ "1210", "5" } };

	// ---------------------------------------------------------------- 页面参数
	private static final Map<String, String> m_pParamMap = new HashMap<String, String>();

	/** 保存页面间传递的参数 */
	public static void SetParam(String key, String value) {
		// Every accessor here locks the map itself, since HashMap is not thread-safe. A null value
		// is stored as is, and GetParam later returns null for it, not "".
		synchronized (m_pParamMap) {
			m_pParamMap.put(key, value);
		}
	}

	/** 取页面参数；没有时返回 ""。bClear 为 true 时取后即删除。 */
	public static String GetParam(String key, boolean bClear) {
		synchronized (m_pParamMap) {
			// Missing keys give "", so IsStringEmpty can test the result. For example,
			// GetParam("PARAM_HTTPServer", true) returns the URL once, then "" on the next call.
			if (!m_pParamMap.containsKey(key))
				return "";
			String value = m_pParamMap.get(key);
			if (bClear)
				m_pParamMap.remove(key);
			return value;
		}
	}

	/** 清空全部页面参数 */
	public static void resetParam() {
		synchronized (m_pParamMap) {
			m_pParamMap.clear();
		}
	}

	// ---------------------------------------------------------------- 资源名查找
	private static int getResID(Context context, String name, String type) {
		// Resolves the context first, so a null one still finds the app's resources. A null name
		// gives 0, the same as getIdentifier returns for an unknown name.
		context = resContext(context);
		if (context == null || name == null)
			return 0;
		// getIdentifier searches the resolved context's own package. For example, name "btn_ok"
		// with type "drawable" gives R.drawable.btn_ok, or 0 if there is none.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * The context whose resources are looked up: the one given, else the app's current activity
	 * or the application. Pages look resources up while their super constructor runs, before
	 * their own activity field is set, so a null context must still find the app's resources.
	 */
	private static Context resContext(Context context) {
		if (context != null)
			return context;
		if (Rc.m_pActivity != null)
			return Rc.m_pActivity;
		return Rc.getApplication();
	}

	public static int getDrawabelID(Context context, String name) {
		return getResID(context, name, "drawable");
	}

	public static int getLayoutID(Context context, String name) {
		return getResID(context, name, "layout");
	}

	public static int getViewID(Context context, String name) {
		return getResID(context, name, "id");
	}

	public static int getStringID(Context context, String name) {
		return getResID(context, name, "string");
	}

	public static int getStyleID(Context context, String name) {
		return getResID(context, name, "style");
	}

	public static int getRawID(Context context, String name) {
		return getResID(context, name, "raw");
	}

	/** 按名字取颜色资源；没有这个颜色时返回 0（透明） */
	public static int getColor(Context context, String name) {
		int nID = getResID(context, name, "color");
		// getResID returns 0 whenever the context resolves to null, so the resContext call below
		// runs only when a context exists.
		if (nID == 0)
			return 0;
		return resContext(context).getResources().getColor(nID);
	}

	// ---------------------------------------------------------------- 字符串判断
	public static boolean IsStringEmpty(String str) {
		return str == null || str.length() <= 0;
	}

	public static boolean IsVectorEmpty(List<?> list) {
		return list == null || list.size() <= 0;
	}

	/**
	 * Linear scan; a null array gives false.
	 */
	public static boolean InArray(int[] ay, int nValue) {
		if (ay == null)
			return false;
		for (int i = 0; i < ay.length; i++) {
			if (ay[i] == nValue)
				return true;
		}
		return false;
	}

	/** 全部为数字 */
	public static boolean IsNumber(String str) {
		if (IsStringEmpty(str))
			return false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Only ASCII 0-9 count, so "-5", " 12" and "1.0" are all rejected.
			if (c < '0' || c > '9')
				return false;
		}
		return true;
	}

	/** 全部为数字或英文字母（股票代码） */
	public static boolean IsNumLetter(String str) {
		if (IsStringEmpty(str))
			return false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// ASCII letters and digits only; full-width digits and other Unicode letters are
			// rejected.
			if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')))
				return false;
		}
		return true;
	}

	/** 手机号：Rc.isMobileNO 的规则 */
	public static boolean IsPhoneNum(String str) {
		return Rc.isMobileNO(str);
	}

	/** 整数格式；bPositive 为 true 时还须大于 0 */
	public static boolean IsIntFormat(String str, boolean bPositive) {
		if (!IsNumber(str))
			return false;
		if (bPositive) {
			// Positive means at least one non-zero digit: "000" fails and "007" passes. There is
			// no length limit, so digit strings beyond int range also pass.
			for (int i = 0; i < str.length(); i++) {
				if (str.charAt(i) != '0')
					return true;
			}
			return false;
		}
		return true;
	}

	/** 非负小数格式（可无小数部分）；bPositive 为 true 时还须大于 0 */
	public static boolean IsFloatFormat(String str, boolean bPositive) {
		if (IsStringEmpty(str))
			return false;
		// Counts dots and rejects on the second one. Signs, exponents and spaces are rejected, so
		// "1.5", "12." and ".5" pass while "1.2.3" and "-1" fail.
		int nDot = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '.') {
				nDot++;
				if (nDot > 1)
					return false;
			} else if (c < '0' || c > '9') {
				return false;
			}
		}
		// A lone dot passes the character scan, so it is rejected here.
		if (str.equals("."))
			return false;
		// GetDouble reads "0.00" as 0, which fails the positive test; "0.01" passes.
		if (bPositive)
			return GetDouble(str, 0) > 0;
		return true;
	}

	/**
	 * 基金代码：6 位数字；bAllowLetter 为 true 时也接受字母与数字组成的 6 位代码（理财产品）。
	 */
	public static boolean IsFundCode(String str, boolean bAllowLetter) {
		if (str == null)
			return false;
		// Spaces around the code are dropped before the length test, so " 000001 " is accepted.
		str = str.trim();
		if (str.length() != 6)
			return false;
		return bAllowLetter ? IsNumLetter(str) : IsNumber(str);
	}

	/** 需要在本地过滤理财产品的查询页面（只对 1600、1602 券商） */
	public static boolean IsNeedFilterQuest(int nPageType) {
		// When Rc.cfg is null, or its QuanShangID is neither 1600 nor 1602, nothing is filtered.
		// Otherwise page types 4121-4132 and 4150-4162 are filtered, both ranges inclusive.
		if (Rc.cfg == null || (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602))
			return false;
		return (nPageType >= 4121 && nPageType <= 4132) || (nPageType >= 4150 && nPageType <= 4162);
	}

	/** 本地功能链接的前缀，不是时返回 "" */
	public static String IsStartPageType(String strUrl) {
		if (strUrl == null)
			return "";
		String[] ayStart = { "http://action:", "http://tradeaction:" };
		for (int i = 0; i < ayStart.length; i++) {
			if (strUrl.regionMatches(true, 0, ayStart[i], 0, ayStart[i].length()))
				return strUrl.substring(0, ayStart[i].length());
		}
		return "";
	}

	/** 网页功能号转页面号（由配置的 CastAjaxPage 决定，配置不转换时保持原值） */
	public static int getAjaxPage(int nAction) {
		if (Rc.cfg != null && Rc.cfg.getTztUIIntentInterface() != null) {
			int nPage = Rc.cfg.getTztUIIntentInterface().CastAjaxPage(nAction);
			// Only a positive result replaces nAction; 0 or a negative value from CastAjaxPage
			// leaves it unchanged.
			if (nPage > 0)
				return nPage;
		}
		return nAction;
	}

	/** 交易页面号的转换：港股通买卖（16010/16011）与网页交易（16012）页面号即为交易页面号 */
	public static int getCastTradePage(int nPageType) {
		return nPageType;
	}

	/** 股东账号类型的中文名；nKind 为 1 时是信用账户 */
	public static String OnAccountTypeParseChin(String sAccount, String sType, int nKind) {
		// The type is trimmed and compared in upper case, so "shaccount" matches. An unknown type
		// comes back trimmed, in its original case.
		String sResult = sType == null ? "" : sType.trim();
		String sUpper = sResult.toUpperCase();
		if (sUpper.length() <= 0 && !IsStringEmpty(sAccount)) {
			// 没有类型时按账号判断：字母开头为上海，数字为深圳
			char c = sAccount.charAt(0);
			// Worked case: account "A123456789" with an empty type and nKind 0 gives "上海A股".
			sUpper = Character.isLetter(c) ? "SHACCOUNT" : "SZACCOUNT";
		}
		// nKind 1 swaps "A股" for "信用" only for the Shanghai and Shenzhen A accounts, e.g.
		// SZACCOUNT gives "深圳信用". The B-share, three-board and other types ignore nKind.
		String sCredit = nKind == 1 ? "信用" : "";
		if (sUpper.equals("SHACCOUNT"))
			sResult = "上海" + (nKind == 1 ? sCredit : "A股");
		else if (sUpper.equals("SZACCOUNT"))
			sResult = "深圳" + (nKind == 1 ? sCredit : "A股");
		else if (sUpper.equals("SHBACCOUNT"))
			sResult = "上海B股";
		else if (sUpper.equals("SZBACCOUNT"))
			sResult = "深圳B股";
		else if (sUpper.equals("SBACCOUNT"))
			sResult = "三板A";
		else if (sUpper.equals("SBBACCOUNT"))
			sResult = "三板B";
		else if (sUpper.equals("HKACCOUNT") || sUpper.equals("HKSHACCOUNT"))
			sResult = "沪港通";
		else if (sUpper.equals("HKSZACCOUNT"))
			sResult = "深港通";
		else if (sUpper.equals("FUNDACCOUNT"))
			sResult = "基金账户";
		else if (sUpper.equals("RZRQZJACCOUNT"))
			sResult = "资金账户";
		return sResult;
	}

	// ---------------------------------------------------------------- 数值转换
	/** 转整数，不是数字时返回 -1 */
	public static int parseInt(String str) {
		return parseInt(str, -1);
	}

	public static int parseInt(String str, int nDefault) {
		int n = nDefault;
		try {
			// trim on null throws inside the try, so null, "", "12a" and out-of-range values all
			// give nDefault. Surrounding spaces are allowed: " 12 " gives 12.
			n = Integer.parseInt(str.trim());
		} catch (Exception e) {
		}
		return n;
	}

	/** 转长整数，不是数字时返回 0 */
	public static long parseLong(String str) {
		// Same pattern as parseInt, but the fallback is fixed at 0, so a failed parse cannot be
		// told apart from "0".
		long n = 0;
		try {
			n = Long.parseLong(str.trim());
		} catch (Exception e) {
		}
		return n;
	}

	/** 转浮点数，不是数字时返回 0 */
	public static float parseFloat(String str) {
		float f = 0;
		try {
			// Float.parseFloat also accepts forms such as "1e3" and "NaN", which IsFloatFormat
			// rejects.
			f = Float.parseFloat(str.trim());
		} catch (Exception e) {
		}
		return f;
	}

	public static double GetDouble(String str, double dDefault) {
		double d = dDefault;
		try {
			d = Double.parseDouble(str.trim());
		} catch (Exception e) {
		}
		return d;
	}

	/** URL 解码（UTF-8），失败时原样返回 */
	public static String URLDecoder(String str) {
		if (str == null)
			return null;
		try {
			// A bad escape such as "%zz" throws IllegalArgumentException, which is caught, so the
			// text comes back undecoded. "+" decodes to a space.
			return java.net.URLDecoder.decode(str, "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}

	// ---------------------------------------------------------------- 数值格式化
	private static long getMulti(int nIndex) {
		// Negative exponents count as 10^0. Exponents above 10 are clamped to the last entry, so
		// getMulti(12) returns 10^10.
		if (nIndex < 0)
			return 1;
		if (nIndex >= g_lMulti.length)
			nIndex = g_lMulti.length - 1;
		return g_lMulti[nIndex];
	}

	private static String FormatDecimal(BigDecimal value, int nPoints, boolean bRound) {
		if (nPoints < 0)
			nPoints = 0;
		// toPlainString avoids exponent notation. HALF_UP rounds 1.235 to 1.24 and -1.235 to
		// -1.24, while DOWN truncates both toward zero.
		return value.setScale(nPoints, bRound ? RoundingMode.HALF_UP : RoundingMode.DOWN).toPlainString();
	}

	/** lValue / 10^nMultiples，保留 nPoints 位小数（四舍五入） */
	public static String GetFormatString(long lValue, int nMultiples, int nPoints) {
		// Dividing by a power of ten always ends, so divide without a scale cannot throw here. For
		// example, 123456 with nMultiples 3 and nPoints 2 gives 123.456, then "123.46".
		return FormatDecimal(BigDecimal.valueOf(lValue).divide(BigDecimal.valueOf(getMulti(nMultiples))), nPoints, true);
	}

	public static String GetFormatString(double dValue, int nMultiples, int nPoints) {
		// BigDecimal.valueOf(double) starts from the double's shortest decimal text, so 0.1 stays
		// 0.1 rather than its full binary expansion.
		return FormatDecimal(BigDecimal.valueOf(dValue).divide(BigDecimal.valueOf(getMulti(nMultiples))), nPoints, true);
	}

	/** 同 GetFormatString：按倍数把整数价格转为文本 */
	public static String LongToString(long lValue, int nMultiples, int nPoints) {
		return GetFormatString(lValue, nMultiples, nPoints);
	}

	/**
	 * lValue / 10^nMultiples，绝对值过万加“万”，过亿加“亿”；有单位或有倍数时保留 nPoints 位小数，
	 * 否则为整数。bRound 为 true 时四舍五入，否则截断。
	 */
	public static String GetFormatStringByUnit(long lValue, int nMultiples, int nPoints, boolean bRound) {
		// Worked case with nMultiples 0 and nPoints 2: 123456789 reaches 10^8, becomes 1.23456789
		// and prints "1.23亿". 56789 gives "5.68万". 999 gives "999", because with no unit and no
		// multiple the decimals drop to 0.
		BigDecimal value = BigDecimal.valueOf(lValue).divide(BigDecimal.valueOf(getMulti(nMultiples)));
		BigDecimal abs = value.abs();
		String sUnit = "";
		// The thresholds test the absolute value, so negatives get units too: -25000 with nPoints
		// 2 gives "-2.50万".
		if (abs.compareTo(BigDecimal.valueOf(100000000L)) >= 0) {
			value = value.divide(BigDecimal.valueOf(100000000L));
			sUnit = "亿";
		} else if (abs.compareTo(BigDecimal.valueOf(10000L)) >= 0) {
			value = value.divide(BigDecimal.valueOf(10000L));
			sUnit = "万";
		}
		if (sUnit.length() <= 0 && nMultiples <= 0)
			nPoints = 0;
		return FormatDecimal(value, nPoints, bRound) + sUnit;
	}

	public static String GetFormatStringByUnit(long lValue, int nMultiples, int nPoints) {
		return GetFormatStringByUnit(lValue, nMultiples, nPoints, true);
	}

	/**
	 * 整数价格转文本：lValue / 10^nPoints 保留 nPoints 位小数。bSign 为 true 时正数前加“+”；
	 * bZeroNoValue 为 true 时 0 显示为“--”（没有成交）。
	 */
	public static String ToFloatString(long lValue, boolean bSign, boolean bZeroNoValue, int nPoints, int nStockType) {
		// nPoints is both the divisor exponent and the number of decimals kept. For example, 1234
		// with nPoints 2 gives "12.34", or "+12.34" with bSign; a negative value keeps its own
		// minus sign.
		if (bZeroNoValue && lValue == 0)
			return "--";
		String str = GetFormatString(lValue, nPoints, nPoints);
		if (bSign && lValue > 0)
			str = "+" + str;
		return str;
	}

	/** 百分比：lValue / lBase * 100，两位小数加“%” */
	public static String GetPercent(long lValue, long lBase, boolean bSign) {
		if (lBase == 0)
			return "--";
		// Multiplying before dividing keeps precision: 1 of 3 gives 100/3, shown as "33.33%". A
		// zero base returns "--" instead of dividing by zero.
		String str = BigDecimal.valueOf(lValue).multiply(BigDecimal.valueOf(100))
				.divide(BigDecimal.valueOf(lBase), 2, RoundingMode.HALF_UP).toPlainString() + "%";
		if (bSign && lValue > 0)
			str = "+" + str;
		return str;
	}

	/** 涨跌颜色：比基准高为涨色，低为跌色，相等或无值为平盘色 */
	public static int GetUpDownColor(long lValue, long lBase) {
		// A zero value against a non-zero base counts as no trade, so it gets the flat colour, not
		// the down colour. For example, (0, 1050) gives PingPanColor and (1060, 1050) gives
		// UpPriceColor.
		if (lValue == lBase || (lValue == 0 && lBase != 0))
			return PingPanColor;
		return lValue > lBase ? UpPriceColor : DownPriceColor;
	}

	/** 价格的小数位数（g_lMulti 下标）：港股、基金、债券、B 股三位，其余两位 */
	public static int GetPriceScale(int nStockType) {
		Rc record = Rc.GetIns();
		if (record.IsHKStockType(nStockType) || record.IsFundStockType(nStockType)
				|| record.IsZaiQuanStockType(nStockType) || record.IsBStockType(nStockType))
			return 3;
		return 2;
	}

	/** 价格最小变动单位的倍数：不小于 nMoveStep，且能表示价格文本中的全部小数位 */
	public static int getMoveStepValue(String strPrice, int nMoveStep) {
		// Worked cases: "10.125" with nMoveStep 1 has three decimals, so the step becomes 1000.
		// "10.5" with nMoveStep 100 stays 100, since 10 is smaller. A non-positive nMoveStep is
		// treated as 1.
		int nStep = nMoveStep <= 0 ? 1 : nMoveStep;
		if (strPrice == null)
			return nStep;
		int nDot = strPrice.trim().indexOf('.');
		if (nDot >= 0) {
			int nDecimals = strPrice.trim().length() - nDot - 1;
			long lNeed = getMulti(nDecimals);
			if (lNeed > nStep)
				nStep = (int) lNeed;
		}
		return nStep;
	}

	// ---------------------------------------------------------------- 字符串拆分
	/** 按 regex 字面值拆分，保留开头的空串，去掉末尾的空串 */
	public static void split(String original, String regex, List<String> AyList) {
		// regex is matched as plain text through indexOf, not as a regular expression, so "|" and
		// "." need no escaping. Results are appended to AyList without clearing it.
		if (original == null || AyList == null)
			return;
		int index = 0;
		int startIndex = original.indexOf(regex);
		// Each separator adds the text before it, so empty pieces at the start and in the middle
		// are kept: "|a||b|" gives "", "a", "", "b". The text after the last separator is added
		// only when it is non-empty.
		while (startIndex < original.length() && startIndex != -1) {
			AyList.add(original.substring(index, startIndex));
			index = startIndex + regex.length();
			startIndex = original.indexOf(regex, startIndex + regex.length());
		}
		if (index < original.length()) {
			AyList.add(original.substring(index));
		}
	}

	/** 空串或 null 返回 null */
	public static String[] split(String original, String regex) {
		// A string without the separator gives a one-element array holding the whole string.
		if (original == null || original.length() <= 0)
			return null;
		ArrayList<String> AyList = new ArrayList<String>();
		split(original, regex, AyList);
		return AyList.toArray(new String[AyList.size()]);
	}

	public static String[] StringToArray(String str, char c) {
		String[] ay = split(str, String.valueOf(c));
		// Never returns null: a null or empty string gives an empty array.
		return ay == null ? new String[0] : ay;
	}

	/** 菜单配置串 "a,b,c|d,e,f|"：按“|”分行、按“,”分列；空串返回 null */
	public static String[][] SplitStr2Array(String str) {
		// Rows that are empty or only spaces are skipped. For example, "a,b|c|" gives
		// {{"a","b"},{"c"}}, and "|" alone gives null, since every row is blank.
		String[] ayRow = split(str, "|");
		if (ayRow == null)
			return null;
		ArrayList<String[]> list = new ArrayList<String[]>();
		for (int i = 0; i < ayRow.length; i++) {
			if (ayRow[i].trim().length() <= 0)
				continue;
			String[] ayCol = split(ayRow[i], ",");
			list.add(ayCol == null ? new String[] { "" } : ayCol);
		}
		if (list.size() <= 0)
			return null;
		return list.toArray(new String[list.size()][]);
	}

	/** 表格串：按“\r\n”分行、按 sSplit 分列；空串返回 null */
	public static String[][] parseStr2Array(String str, String sSplit) {
		if (IsStringEmpty(str))
			return null;
		// Rows split only on the two-character "\r\n", so a bare "\n" does not separate lines.
		// Unlike SplitStr2Array, empty rows stay as empty arrays: "a|b\r\n\r\nc" with "|" gives
		// {{"a","b"},{},{"c"}}.
		String[] ayRow = split(str, "\r\n");
		if (ayRow == null)
			return null;
		String[][] result = new String[ayRow.length][];
		for (int i = 0; i < ayRow.length; i++) {
			String[] ayCol = split(ayRow[i], sSplit);
			result[i] = ayCol == null ? new String[0] : ayCol;
		}
		return result;
	}

	/** 按钮配置串（每项以“|”结束）转为菜单串（每项一行） */
	public static String btnStr2MenuStr(String str) {
		if (str == null)
			return "";
		// Every "|" becomes "\r\n", so a trailing separator leaves a trailing line break: "a|b|"
		// gives "a\r\nb\r\n".
		return str.replace("|", "\r\n");
	}

	/**
	 * Works in two passes. The scan copies each tagged block into GridMap under its tag name and
	 * gathers the text between blocks in ValueList. The second loop splits that text on
	 * strSplitFlag into key=value entries. nKeyCase above 0 upper-cases keys, below 0 lower-cases
	 * them, and 0 keeps them as written.
	 */
	private static void GetMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap,
			String strSplitFlag, int nKeyCase) {
		// Both maps are cleared first, so they hold only this source; a null source leaves them
		// empty.
		if (GridMap != null)
			GridMap.clear();
		if (VlaueMap != null)
			VlaueMap.clear();
		if (strSrc == null)
			return;
		int iSubBegin = 0;
		int iBegin = strSrc.indexOf("<GRID");
		LinkedList<String> ValueList = new LinkedList<String>();
		while (iSubBegin < strSrc.length()) {
			// The tag name runs from after "<" to the next ">", e.g. "GRID1" for "<GRID1>". With
			// no "<GRID" ahead (iBegin -1), the rest of the text is all plain values.
			int iGridb = iBegin >= 0 ? strSrc.indexOf(">", iBegin) : -1;
			if (iGridb < iSubBegin) {
				ValueList.add(strSrc.substring(iSubBegin));
				break;
			}
			if (iBegin > iSubBegin)
				ValueList.add(strSrc.substring(iSubBegin, iBegin));
			String strGrid = strSrc.substring(iBegin + 1, iGridb);
			// An opening tag without its matching close turns the rest of the source, tag
			// included, into plain value text.
			int iEnd = strSrc.indexOf("</" + strGrid + ">", iGridb);
			if (iEnd < iSubBegin) {
				ValueList.add(strSrc.substring(iSubBegin));
				break;
			}
			if (GridMap != null) {
				// Block content is split with the same separator as the values:
				// "<GRID0>a|b|</GRID0>" with "|" stores {"a","b"} under "GRID0".
				String[] ay = split(strSrc.substring(iGridb + 1, iEnd), strSplitFlag);
				GridMap.put(strGrid, ay == null ? new String[0] : ay);
			}
			// Moves past the closing tag; the extra 3 covers "</" and ">".
			iSubBegin = iEnd + strGrid.length() + 3;
			iBegin = strSrc.indexOf("<GRID", iSubBegin);
		}
		if (VlaueMap == null)
			return;
		for (int i = 0; i < ValueList.size(); i++) {
			String[] ayValue = split(ValueList.get(i), strSplitFlag);
			if (ayValue == null)
				continue;
			for (int j = 0; j < ayValue.length; j++) {
				int iKey = ayValue[j].indexOf("=");
				// Only items with at least one character before "=" become entries. The value is
				// everything after the first "=", so "url=a=b" maps url to "a=b". A later
				// duplicate key overwrites the earlier one.
				if (iKey > 0) {
					String key = ayValue[j].substring(0, iKey);
					if (nKeyCase > 0)
						key = key.toUpperCase();
					else if (nKeyCase < 0)
						key = key.toLowerCase();
					VlaueMap.put(key, ayValue[j].substring(iKey + 1));
				}
			}
		}
	}

	/** "key=value" 串拆为映射（&lt;GRIDn&gt;…&lt;/GRIDn&gt; 块放入 GridMap）；bKeyToUpp 时键名转大写 */
	public static void GetMapValue(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap,
			String strSplitFlag, boolean bKeyToUpp) {
		GetMapValue(strSrc, GridMap, VlaueMap, strSplitFlag, bKeyToUpp ? 1 : 0);
	}

	/** 同 GetMapValue，bKeyToLower 时键名转小写（网页链接参数） */
	public static void GetMapValueEx(String strSrc, Map<String, String[]> GridMap, Map<String, String> VlaueMap,
			String strSplitFlag, boolean bKeyToLower) {
		GetMapValue(strSrc, GridMap, VlaueMap, strSplitFlag, bKeyToLower ? -1 : 0);
	}

	// ---------------------------------------------------------------- 网络与文件
	/** 取网址的文本内容（UTF-8），失败返回 "" */
	public static String getUrlContent(String strUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(strUrl).openConnection();
			// Both timeouts are 10 s. The call blocks, so it must run off the UI thread, where
			// Android throws NetworkOnMainThreadException.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Reads to the end of the stream. The body is decoded as UTF-8 whatever charset the
			// server declares, then trimmed.
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			return new String(out.toByteArray(), "UTF-8").trim();
		} catch (Exception e) {
			// Any failure is logged and turns into "". This includes HTTP error statuses, for
			// which getInputStream throws.
			TztLog.e("Pub.getUrlContent", TztLog.getStackTraceString(e));
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return "";
	}

	/** 下载网络图片，失败返回 null */
	public static Bitmap getHttpBitmap(String strUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(strUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, so a null result means either a
			// network failure or an unreadable image.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			TztLog.e("Pub.getHttpBitmap", TztLog.getStackTraceString(e));
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return null;
	}

	/** 把图片以 PNG 存入编号文件（如 23：欢迎图） */
	public static void saveBitmap(int nFile, Bitmap bitmap) throws Exception {
		CYlsFileBase file = new CYlsFileBase(nFile, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The quality value 100 has no effect for PNG, which is lossless. Errors from the file
		// calls propagate to the caller through the throws clause.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		file.wrireBytes(out.toByteArray());
		file.close();
	}
}
