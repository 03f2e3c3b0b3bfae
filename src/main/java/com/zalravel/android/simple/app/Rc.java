/*
 * Holds the trading client's shared state in one lazily created singleton and many static fields.
 * This covers the current activity and application, the login flags and accounts for each trade
 * session, and the local lists of watched and recent stocks. initRc runs once, while cfg is still
 * null: it builds the Config, loads saved settings from numbered CYlsFileBase files and the assets
 * ini, applies per-broker-ID overrides and creates the Link objects for each configured address.
 * Many helpers sort page numbers and stock type codes into fixed lists, and other classes use them
 * to decide on login prompts, refreshes, popups and titles. getLonNow2013 decodes a quote answer
 * into a StockData, and initLonNowData formats it for display. Most methods read cfg and
 * m_pActivity, so SetActivity and initRc must run first.
 */
package com.zalravel.android.simple.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.zalronix.bean.FunchRecordBean;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.base.tztHashMap;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.hqlayout.InternationalCriticalIndex;
import com.zalravel.android.simple.layout.hqlayout.Level2Right;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.layout.hqlayout.TztUserStockLocal;
import com.zalravel.android.simple.layout.tradelayout.TztDealBankSAndScMoney;
import com.zalravel.android.simple.tool.Account;
import com.zalravel.android.simple.tool.Address;
import com.zalravel.android.simple.tool.MyLocation;
import com.zalravel.android.simple.tool.hqautopush.TztHqAutoPush;
import com.zalravel.android.simple.tool.hqautopush.TztLinkEventsBase;
import com.zalravel.android.simple.tool.struct.TztChaoGenStruct;
import com.zalravel.android.simple.tool.struct.TztGgqqReqWTAccountType5105;
import com.zalravel.android.simple.tool.struct.TztQueryChiCang;
import com.zalravel.android.simple.tool.struct.TztStockMood;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.Vector;
import TelneTia.HS2013;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztGetHKAccount;
import java.util.Date;
import java.util.HashMap;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.struct.TztHardNo;
import java.util.Calendar;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.SendReqInterface;
import com.zalravel.android.simple.layout.commomlayout.GridLayout;
import com.zalravel.android.simple.layout.commomlayout.TztGridListLayout;
import com.zalravel.android.simple.ui.PadTitleBar;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;
import com.zalravel.android.simple.layout.commomlayout.HQLoginLayout;
import com.zalravel.android.simple.layout.commomlayout.SearchDate;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayoutPopWnd;
import com.zalravel.android.simple.layout.commomlayout.TztPopWndMoreMenu;
import com.zalravel.android.simple.layout.commomlayout.TztServerUpdate;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hqlayout.DetailsLauout;
import com.zalravel.android.simple.layout.hqlayout.SetLocalUserStock;
import com.zalravel.android.simple.layout.tradelayout.AddJYAcount;
import com.zalravel.android.simple.layout.tradelayout.JYLoginLayout;
import com.zalravel.android.simple.layout.tradelayout.TradeRZRQJYLogin;
import com.zalravel.android.simple.tool.Keyboard;
import com.zalravel.android.simple.tool.tztSpinner;
import com.zalravel.android.simple.ui.TechCanvas;
import TztAjaxEngine.AjaxEngine;
import android.app.ActivityManager;
import TelneTia.Link;
import TelneTia.TStream;
import android.net.Proxy;
import android.provider.Settings;
import com.zalravel.android.simple.base.CYlsIniFile;
import java.io.InputStream;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import com.zalravel.android.simple.tool.fcCacheManager;
import java.util.Timer;
import android.util.Base64;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Vibrator;
import android.widget.EditText;
import com.baidu.location.LocationClientOption;
import com.zalravel.android.simple.base.CrashHandler;
import com.zalravel.android.simple.layout.hqlayout.TechLayout;
import com.zalravel.android.simple.layout.hqlayout.TrendLayout;
import com.zalravel.android.simple.layout.hqlayout.tzt_Gtja_TrendLayout;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import TelneTia.CallBackInterface;
import TelneTia.Request;
import android.text.TextUtils;
import com.zalravel.android.simple.base.MyDialog;

public class Rc {
	/**
	 * Set in initRc from the page attribute set right after the Config is built; it is logged
	 * there and not read again in this class.
	 */
	public static boolean m_bProtocol2013 = false; // 老版协议
	/**
	 * Replaced in initRc by the result of a reflective class-load test; that result is handed to
	 * HS2013.setProguard and to the web server that startHttpServer creates.
	 */
	private static boolean m_bPackageWithProguard = true; 	// android 程序加密，默认：打包加密
	/**
	 * Grows without limit: each setMobilePwdChgRecord call appends one line with a day-of-week and
	 * time prefix. getMobilePwdChgRecord returns the whole text.
	 */
	private static String m_sMobilePwdChgRecord = ""; 	// 修改的手机密码记录
	/**
	 * Set through SetActivity. Almost every UI helper here dereferences it directly, including
	 * getImei, showToast and the orientation setters, so it must be set before initRc runs.
	 */
	public static Activity m_pActivity;
	private static Application m_pMainApplication;
	/**
	 * Created by the first GetIns call. GetMobilePass also reaches through this field directly, so
	 * it only works once the singleton exists.
	 */
	private static Rc Instance = null;

	/**
	 * Null until initRc creates it. initRc uses that null check as its run-once guard, and most
	 * static helpers read cfg without checking for null.
	 */
	public static Config cfg;

	// 当前账号
	public static Account curAccount;
	/**
	 * Each session has its own current account. ExitTrade, ExitRZRQTrade, ExitGGQQTrade,
	 * ExitFuturesTrade and setTradeLogin set the matching one back to null.
	 */
	public static Account curFuturesAccount;
	public static Account curGgqqAccount;
	public static Account curRZRQAccount;
	public static Account curRZRQZJAccount;
	public static Account curWeakAccount;

	/**
	 * The intent of the message service started by startMsgService, kept so that stopMsgService
	 * can stop the same service; null when nothing has been started here.
	 */
	public static Intent m_msgIntent;

	// 登录保存数据
	public static Map<String, String> m_pGGQQLoginSaveMap;
	/**
	 * Created in initRc before the Config. setLoginSaveMap stores keys lowercased, and both
	 * accessors test for null in case they run before initRc.
	 */
	public static Map<String, String> m_pJYLoginSaveMap;
	public static Map<String, String> m_pRZRQLoginSaveMap;

	/**
	 * -10000 is the "nothing pending" sentinel tested by CheckGotoFunction. SetGotoFunction stores
	 * the page to open after a login, and GetGotoFunction(int) consumes it.
	 */
	public static int m_sGotoFunction = -10000;

	public static boolean m_bSSL = false; // 扩展证书SSL
	public static boolean m_bReqHqMenu = false;
	public static boolean m_bReqJunHeng = false;
	public static int m_nInfoPageNo = -1;
	/**
	 * Appended as text to the device identifier that getHardNo requests for most broker IDs.
	 */
	public int ConnectType;
	public int StreamReadType;
	/**
	 * Passed to every Link created by GetAddressConfig and checkLinkThread.
	 */
	public int ConnectSSLType = 0;

	public static Map<String, String> m_pHtscInterfaceValue; // 登录类型为6时需要的接口值处理

	/**
	 * When true, showToast returns without showing anything.
	 */
	public boolean m_bMainActivityStop = false;
	/**
	 * initRc switches it on only in SDK mode. showToast also needs it, so plain builds show no
	 * toasts through this class.
	 */
	public boolean m_bCanShowToast = false;
	// address.
	public Address m_pHqAddress, m_pTradeAddress,
			m_pInfoAddress,m_pBalanceAddress;
	// webserver 
	public TztWebHttpServer m_pHttpServer;
	public final int InfoWithoutRightErrorNo = -80;
	public final int TradeMultiStockErrorNo = -206010; // 集中交易权限提示码
	public String m_sInfoTitle; // 资讯标题
	public static String m_nGPSX = null;
	public static String m_nGPSY = null;
	public static int m_nWebViewTouchX = 0;
	public static int m_nWebViewTouchY = 0;
	public static File mfileFunchRecord;
	public static List<FunchRecordBean> m_funch = new ArrayList<FunchRecordBean>();	//资金记录
	/**
	 * initRc overrides this per broker ID, for example "3" for 1002 and 1003, "2" for 2600 and "0"
	 * for many others; unlisted IDs keep "1".
	 */
	public static String m_sOpType = "1";

	/**
	 * Loaded by GetMobilePass from file 18 or from the IMEI, and written by SaveMobilePass.
	 * AutoLogin needs it before it will log in automatically.
	 */
	public static String MOBILECODE = ""; // 手机识别码
	// 提示框宽高
	public int m_nHeightPixels = 0;

	/**
	 * Saved together with MOBILECODE in file 18. For IDs outside IsLoginWithoutPWD, AutoLogin
	 * treats a non-empty key or password as enough for an automatic login.
	 */
	public static String CHECKKEY = ""; // 手机KEY
	public static String PASSWORD = ""; // 一键通密码
	/**
	 * The gate checked by ChangeInfoPage, AutoLogin and padIsPwd. Logouts clear it, except that
	 * ResetLogin keeps it for IDs 2302 and 2700 and setAllLgoinExit keeps it for 2700.
	 */
	public static boolean isPWChecked = false; // 一键通密码验证标示
	public static boolean isTradeLogined = false;
	public static boolean isTradeRZRQLogined = false;
	public static boolean isTradeGGQQLogined = false;
	public static boolean isTradeFuturesLogined = false;
	/**
	 * Set once startHttpServer has created and started the server.
	 */
	public static boolean isWebUpVersionChecked = false; // webview实现的版本更新，只检测一次
	/**
	 * Filled lazily by getMapValue through initSysData from the assets ini file.
	 */
	private static tztHashMap m_pMapValue = null; // from ini
	public static Vector<Account> AccountList = new Vector<Account>();
	public static Vector<Account> m_vMoreAccountList = new Vector<Account>();//更多交易
	public static Vector<View> mHideVKVector = null;
	/**
	 * Most recent first, capped at 20 entries by addRecentStock. Persisted in file 24 by
	 * WriteRecentStock and reloaded by ReadRecentStock.
	 */
	public static Vector<StockStruct> m_vRecentStock = new Vector<StockStruct>(); // 记录最近股票
	/**
	 * Persisted in file 25. ReadUserStock replaces the whole vector, so any reference taken before
	 * that points to the old list.
	 */
	public static Vector<StockStruct> m_vUserStock = new Vector<StockStruct>();//用户自选股
	/**
	 * Seeded from ini defaults by InitLocalHushenStock, but initRc does this only for IDs 1300 and
	 * 1202; the HK and US lists follow the same rule.
	 */
	public static Vector<StockStruct> m_vHushenStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vGangguStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vUSStock = new Vector<StockStruct>();
	public static String p10 = "";
	/**
	 * Read from file 45 by GetPushMsgUniqueFlag, sent with the exit notice, and written back by
	 * DoExit when it is not empty.
	 */
	public static String _sPushMsgUniqueFlag = "";
	// 屏幕密度
	public float m_nDensity;
	// 密度值
	public int m_nDensityDpi; 
	public InternationalCriticalIndex m_InternationalCriticalIndex;
	// 买入卖出 关联交易信息类
	public TztChaoGenStruct m_pChaoGen;
	// 是否提示交易用户登陆
	public static int m_iJiaoYiShuoDing = 0;
	// 是否提示账号保护
	public static int m_iZhangHaoBaoHu = 1;
	// 账号保护时间
	public static int m_iBaoHuTime = 20;
	// 客户号
	public static int m_iKeHuHao = 0;
	// 文件下载 crc校验
	public static int m_iFileDownloadCRC = 0;
	// 资金流向栏目索引
	public String[][] m_nKIndicate;
	// 和k线用一个索引
	public int m_nKIndicateMaxDay;
	// 首次登陆用户名存储
	public String[] money_name;
	public String[] money_id;
	public String[] money_Bank;
	public String[] money_Bank_id;
	public String[] bankAccount;
	public String[] money_BankYe;
	public String[] money_BankYe_id;
	public String[] showPassword;
	public Vector<Account> money_List;
	/**
	 * The one popup this class tracks. toPopupWindow closes the previous popup before it creates
	 * the next, and toShowFeaturesTips reuses the same field.
	 */
	public PopupWindow m_pPopupWindow;//自选股弹出框
	/**
	 * The type of the popup last shown. ClosePopupWindow and toPopupWindow leave a visible 1961
	 * popup open.
	 */
	public int m_nPopupWindowPageType; //自选股弹出框页面
	public int m_nSelfDayCycle; //自选股日线时间周期
	public int m_nSelfMinCycle; //自选股分钟时间周期
	public List<ListViewItem> m_pPhoneSearchStock;//自选股搜索股票结果
	
	/**
	 * Saved by SaveConfig and reloaded by GetConfig; the width and height are parsed with
	 * Pub.parseInt.
	 */
	public String m_sXcscIndexCRC;
	public int m_sXcscIndexWidth;
	public int m_sXcscIndexHeight;
	//融资融券
	public String[] rzrq_money_name;
	public String[] rzrq_money_id;
	public String[] rzrq_money_Bank;
	public String[] rzrq_bankAccount;
	public String[] rzrq_money_Bank_id;
	public String[] rzrq_money_BankYe;
	public String[] rzrq_money_BankYe_id;
	public Vector<Account> rzrq_money_List;
	public boolean m_bMoneyBankIsNull;
	public boolean m_bRZRQMoneyBankIsNull;
	//风险揭示书
	public String[] showRZRQPassword;
	// 版本检测接口使用
	public int m_nRunCount = 0;

	/**
	 * Started by onStartGPS when it is not already running, and stopped and cleared by onStopGPS.
	 */
	private LocationClient mLocClient = null;
	
	public String m_sSysVersion; //系统版本
	MyLocation m_pMyLocation;
	public String m_sHqPaimingChangeColumn; //排列榜单栏目
	public boolean m_bHQRefresh;
	public boolean m_nIsSmall;
	/**
	 * initHqRefreshTime sets a per-ID default before GetConfig, and GetConfig then uses that
	 * default when no hqrefreshtime line is saved.
	 */
	public int m_nHQRefreshTime; //行情刷新时间
	public int m_nKlineFuquan;
	public int m_nKlineCaoPan;
	public int m_bZFXFYunChouWeiWou;
	public int m_nKlineShowJunXian; //k线中是否显示均线
	public int linkOutM;  //自动断开连接时间
	public boolean m_nShowServer;  //查看当前服务器名
	public int m_nMainFont;
	public int m_nHqFont;
	public int m_nLineHeight; //全局设置默认行高
	public int m_nOperationListviewTitle;

	public int m_nCanvasWidth;
	public int m_nCanvasHeight;
	public String m_sTztVersion;//手机设置面板V号
	public String m_sUpVersion; //升级版本V号
	public String m_sUpDateURL; //升级下载地址
	public String m_sDialogTitle;//弹出提示框标题
	public TztLinkEventsBase m_pTztLinkEventsBase;
	// 自定义资讯对应 二级菜单ID
	public ArrayList<String> m_arrInfoId;
	// 自定义二级资讯
	public ArrayList<String> m_pInfoCustomId;
	// 代理地址
	public String m_sPorxyAddress;
	// 端口
	public int m_nPorxyPort;
	/**
	 * Saved as areaindex and departindex in the config file and restored by GetConfig.
	 */
	public String m_sAreaIndex;
	public String m_sDepartIndex;
	/**
	 * Quote of the stock shown at the moment. checkStock replaces it when the code changes, and
	 * getLonNow refills it from each quote answer.
	 */
	public StockData m_pStockData;

	public TztUserStockLocal m_pUserStockLocal;
	/**
	 * Rows built by the setStockList overloads: {code, name, market} or, with the merging
	 * overload, {code, name, market, user flag}.
	 */
	public String[][] m_pStockCodeList;

	//自选股登录保存数据
	public boolean m_bAutoLogin;//自动登录
	/**
	 * initRc sets it true only for IDs 1600 and 1602, after GetConfig has run. It decides whether
	 * SaveConfig writes the last trade password.
	 */
	public boolean m_bSaveCompw; //保存密码
	public boolean m_bShowTztLog; //是否显示登录日志
	/**
	 * CheckUserStockSyn forces it false, GetConfig then reloads it, and initRc sets it true for
	 * IDs 4100 and 4400.
	 */
	public boolean m_bUserStockSyn;
	public int m_nUserStockLinkType;
	/**
	 * While true, InitLocalSelfStock does not put the ini defaults back into an empty watched
	 * list.
	 */
	public boolean m_bDelAllUserStock;//删除全部自选股
	public boolean m_bAutoRefreshAddress; //启动时自动刷新地址列表
	public boolean m_bShowTradeStock; //是否显示交易股票,默认显示
	public int m_iDongTai;//设置中修改登录方式
	public String m_sMobileCheckkey;//手机识别码
	public int m_bIndexType;
	public String m_slevel2;
	public boolean m_bShowScrolling;//实时推送
	public boolean m_bShowNewHq;//显示新写的行情
	public boolean isTradeRzrqJyLoginType;

	public boolean m_bIsJunhengOK;
	public String m_sActiveSMSInfo; // 手机短信激活不成功继续激活
	public boolean m_nTopSplitTrendVisable; // 当前页分时走势图是否显示
	public int m_nHqDetailPageToolBarType; // 行情分时走势图工具栏样式
	public boolean m_bDoTradeAutoLoginTime; // 是否控制交易二次登录 true控制
	public boolean m_bDoRzrqAutoLoginTime; // 是否控制融资融券二次登录 true控制
	/**
	 * Saved as autologintime and autorzrqlogintime and restored by GetConfig.
	 */
	public String m_TradeAutoLoginTime;
	public String m_RzrqAutoLoginTime;
	public String m_sInputAjaxUrl;
	/**
	 * initRc and GetConfig compare this with a fixed marker string. A mismatch clears the saved
	 * address file and ignores the saved skin type.
	 */
	public String m_sPreSaveVersion;
	//互动消息
	public String m_sZXID;
	/**
	 * -1 until GetConfig loads a value; SaveConfig writes negative values as 0.
	 */
	public int m_sNoReadMsgCount;
	public Vector<String[]> m_vNoDoJsPushType; // 存储切换背景框架时的js回调通知

	// 行情菜单版本
	public String m_sHqMenuVersion;
	public boolean m_bAutoPushMsg; // 自动推送推送消息
	// 自动推送时间设置
	public boolean m_bWifyOn; // 是否在WIFI环境下推送
	public String m_sPushBeginDate, m_sPushEndDate; // 推送开始与结束时间
	public int m_nPushTimeSpan; // 推送时间间隔（单位h）
	public boolean m_bNoticeWithSound; // 声音提示
	public boolean m_bNoticeWithShake; // 震动提示
	public boolean m_bPushOnlyWify; // 仅在有无线连接中推送
	/**
	 * Persisted together with the menu version and count by SaveConfig.
	 */
	public String m_sHqMenuCRC; // 行情菜单校验码
	public int m_sHqMenuAnsCount;

	public int m_nQueryDate; //网站加载数据日期

	public String Ggt_RightsEndDate; // 港股通截止日期
	
	public Level2Right m_Level2Right; // Level2权限
	
	public int m_nTopStatusHeight; // 顶部状态栏高度
	public int m_nBottomStatusHeight; // 底部状态栏高度
	public int m_nTitleHeight; // 标题高度
	public int m_nToolHeight; // 工具条高度
	public final int m_nTrendLinePaddY = 6;
	public int m_nPopPage;
	public final int m_nChengJiaHuiBaoType = 22;//成交回报类型
	public final int m_nXianJinTongType = 31;
	public final int m_nXinGuShenGouType = 32;//新股申购通用的类型
	/**
	 * Two one-time tips, indexed 0 and 1. The ini enables them, file 31 overrides them, and
	 * toShowFeaturesTips clears each one after showing it.
	 */
	public boolean[] m_pFeaturesTips;//新手提示
	/**
	 * Overlay drawn by createFeaturesTipsImage and shown by toShowFeaturesTips.
	 */
	public Bitmap m_bmpFeaturesTipsImage;
	//search key board
	public boolean m_bHaveKeyBoard;
	/**
	 * Saved with the phone login only for IDs 1000 to 1099. GetMobilePass derives it when a
	 * negative value was stored.
	 */
	public int m_nLoginType;
	public boolean m_bLoginBeforeGrid;

	public final int m_nVersion = 0;
	public int m_nMaxLogin = 1;
	public String m_sLogVolume;
	// H5 控制退出登录统一判定 true认为是交易离开 false认为是交易完成登录
	public boolean m_bTradeLogout;
	public boolean m_bCheckUniqueOut;
	/**
	 * OpenOptions passes this menu to onCreateOptionsMenu again each time it opens the options
	 * menu.
	 */
	public Menu mMenu; //保存菜单
	public String m_sTempGrid;
	public String m_sMultBankSecuritGrid;
	//账号保持中的上一次登录
	public boolean m_bSaveTradeAccount;
	public boolean m_bSaveTradeGgqqAccount;
	public boolean m_bSaveTradeRZRQAccount;
	public boolean m_bSaveTradeFuturesAccount;
	public String m_lastTradeAccount;
	public String m_lastTradeCompw;
	public String m_lastTradeGgqqAccount;
	public String m_lastTradeGgqqCompw;
	public String m_lastTradeRZRQAccount;
	public String m_lastTradeRZRQCompw;
	public String m_lastTradeFuturesAccount;
	public String m_lastTradeFuturesCompw;
	public String m_sAllAccount;
	public String m_sAllRZRQAccount;
	public final String m_sAccountType;
	public final String m_sAccountName;
	public final String m_sRzrqAccountType;
	/**
	 * Loaded from file 34 by GetGongGao, which initRc calls only for IDs 1200 to 1299, and written
	 * back by saveGongGao.
	 */
	public boolean m_bShowGongGao; //显示公告
	public boolean m_bSelectShowGongGao; //是否勾选了显示公告
	public String m_sGongGaoUrl; //公告连接地址，用于本地存储
	public int m_iDianJiChiShu;
	public TimerTask m_tTimerTask;
	//融资融券权限
	public int m_sHTSCRZRQPower;
	//快速买入开关权限
	public String m_sHTSCTTFKuaiShuMaiRuPower;
	//转融通交易权限
	public String m_sHTSCZhuanRongTongPower;
	// 用户权限
	public String m_sTradeClientRight;
	// 港股通权限
	public String Ggt_Rights;
	public String m_ZuoXiHao;
	public String m_KeFuHao;
	public int m_nDongTaiIndex;
	//文件下载
	public boolean m_bXiaZhaiWenJian;
	public boolean m_bCaoGenShare;
	public boolean m_bShowCaoGenCheDanKLine;
	public String InterfaceConversion;//界面转换处理
	public String InterfaceDiaoYong;//接口调用
	public boolean m_bCSAutoSelect;
	public boolean m_bCSAutoStart;
	/**
	 * Stops CloseLinkThread from quitting the balance link twice. checkLinkThread clears it
	 * whenever it creates a new link.
	 */
	boolean bJHThreadQuited = false;

	public String m_sAppName;
	public String m_sCFrom;
	public TztStockMood m_pStockMood;
	/**
	 * showToast reuses this one Toast, so quick calls replace its view instead of queueing several
	 * toasts.
	 */
	public Toast m_pToast;
	public Account m_pTradeDzjyUserInfo;
	public Account m_pTradeResetCommPwdInfo;
	public TztHqAutoPush m_pTztHqAutoPush;
	public TztGgqqReqWTAccountType5105 pTztGgqqReqWTAccountType5105;
	/**
	 * ExitTrade, ExitRZRQTrade and ExitFuturesTrade each replace the matching object with a fresh
	 * empty one; setTradeLogin sets the first two to null for some IDs.
	 */
	public TztDealBankSAndScMoney m_pBankScInfo;
	public TztDealBankSAndScMoney m_pBankScRzrqInfo;
	public TztDealBankSAndScMoney m_pBankScFuturesInfo;
	public String m_sGjscPID;
	public TztQueryChiCang m_ChiCangStock;
	public int m_nLastLoginType;
		
	/**
	 * Must run before initRc and before any UI helper, because the static helpers read m_pActivity
	 * directly.
	 */
	public static void SetActivity(Activity pActivity) {
		m_pActivity = pActivity;
	}

	/**
	 * 设置当前 Application
	 * 
	 * @param application
	 */
	public static void SetApplication(Application application) {
		// 等于当前值不设置
		if (m_pMainApplication == application) {
			return;
		}

		m_pMainApplication = application;
	}

	/**
	 * The link, asset and input-method helpers use the application context because it outlives any
	 * one activity.
	 */
	public static Application getApplication() {
		return m_pMainApplication;
	}
	
	/**
	 * Private, so GetIns is the only way to get an instance. The constructor sets defaults only;
	 * initRc later loads the saved and configured values over them.
	 */
	private Rc() {
		m_nTopStatusHeight = 0;
		// Pixel value. A negative bottom height is turned into an offset from the canvas height in
		// GetDisplayParam.
		m_nBottomStatusHeight = 50;
		m_nTitleHeight = 40;
		m_nToolHeight = 60;
		m_nPopPage = -1;
		m_bAutoRefreshAddress = true;
		m_bAutoLogin = true;
		m_bShowTztLog = false;
		m_bUserStockSyn = false;
		m_nUserStockLinkType = 2;
		m_bDelAllUserStock = false;
		m_bShowTradeStock = true;
		m_sMobileCheckkey = "";
		m_slevel2 = "";
		m_bShowScrolling = true;
		m_sHqPaimingChangeColumn = "1";
		m_bHQRefresh = true;
		m_nIsSmall = false;
		m_nHQRefreshTime = 10;
		m_nKlineFuquan = 0;
		m_nKlineCaoPan = 0;
		m_bZFXFYunChouWeiWou = 0;
		m_nKlineShowJunXian = 1;
		linkOutM = 10;
		m_nShowServer = false;
		m_nMainFont = 16;
		m_nHqFont = 14;
		m_nLineHeight = 45;
		m_nOperationListviewTitle = 40;
		m_sUpVersion = "";
		m_sTztVersion = "";
		m_sUpDateURL = "";
		// Default dialog title. initRc replaces it for ID 2302, and startDialogWithHtscTyyh uses
		// it for its alert.
		m_sDialogTitle = "\u6e29\u99a8\u63d0\u793a";
		m_arrInfoId = new ArrayList<String>();
		m_pInfoCustomId = new ArrayList<String>();
		m_sAreaIndex = "";
		m_sDepartIndex = "";
		m_sAccountType = "zjaccount";
		m_sAccountName = "\u96c6\u4e2d\u4ea4\u6613";
		m_sRzrqAccountType = "rzrq";
		m_bTradeLogout = true;
		m_lastTradeAccount = "";
		m_lastTradeCompw = "";
		m_lastTradeGgqqAccount = "";
		m_lastTradeGgqqCompw = "";
		m_lastTradeRZRQAccount = "";
		m_lastTradeRZRQCompw = "";
		m_lastTradeFuturesAccount = "";
		m_lastTradeFuturesCompw = "";
		m_sAllAccount = "";
		m_sAllRZRQAccount = "";
		m_bSaveTradeAccount = true;
		m_bSaveTradeGgqqAccount = true;
		m_bSaveTradeRZRQAccount = true;
		m_bSaveTradeFuturesAccount = true;
		m_bShowGongGao = false;
		m_bSelectShowGongGao = true;
		m_sGongGaoUrl = "";
		m_sHTSCRZRQPower = 0;
		m_sHTSCTTFKuaiShuMaiRuPower = "1";
		m_sHTSCZhuanRongTongPower = "1";
		m_sTradeClientRight = "";
		Ggt_Rights = "";
		Ggt_RightsEndDate = "";
		m_ZuoXiHao = "";
		m_KeFuHao = "";
		m_nDongTaiIndex = -1;
		m_iDongTai = 0;
		m_bIndexType = 0;
		m_bShowNewHq = false;
		isTradeRzrqJyLoginType = false;
		m_bIsJunhengOK = false;
		m_sActiveSMSInfo = "";
		m_nTopSplitTrendVisable = true;
		m_nHqDetailPageToolBarType = -1;
		m_bDoTradeAutoLoginTime = true;
		m_bDoRzrqAutoLoginTime = true;
		m_sZXID = "1";
		m_sNoReadMsgCount = -1;
		m_vNoDoJsPushType = new Vector<String[]>();
		m_sHqMenuVersion = "";
		m_bAutoPushMsg = true;
		m_bNoticeWithSound = true;
		m_sHqMenuCRC = "";
		m_nQueryDate = -1;
		// Two entries, matching the tip indexes 0 and 1 used by InitFeaturesTips,
		// createFeaturesTipsImage and toShowFeaturesTips.
		m_pFeaturesTips = new boolean[2];
		m_bHaveKeyBoard = false;
		m_nLoginType = 0;
		m_sLogVolume = "";
		m_bCheckUniqueOut = false;
		mMenu = null;
		m_sTempGrid = "";
		m_sMultBankSecuritGrid = "";
		m_sInputAjaxUrl = "";
		m_sPreSaveVersion = "";
		m_iDianJiChiShu = 0;
		m_tTimerTask = null;
		m_bCaoGenShare = true;
		m_bShowCaoGenCheDanKLine = true;
		m_bXiaZhaiWenJian = false;
		m_pBankScInfo = new TztDealBankSAndScMoney();
		m_pBankScRzrqInfo = new TztDealBankSAndScMoney();
		m_pBankScFuturesInfo = new TztDealBankSAndScMoney();
		m_pMyLocation = null;
		m_sGjscPID = "";
		m_ChiCangStock = null;
		InterfaceConversion = "";
		InterfaceDiaoYong = "0";
		m_nLastLoginType = -1;
	}

	/**
	 * 单例
	 */
	public static Rc GetIns() {
		if (Instance == null)
			Instance = new Rc();
		return Instance;
	}
	
	/**
	 * 单例是否尚未创建
	 */
	public static boolean IsRcEmpty() {
		if (Instance == null) {
			return true;
		}
		return false;
	}

	/**
	 * Reads theme colors by resource name into Pub's static color fields. It needs cfg, because
	 * general editions give both table row colors the first row's value.
	 */
	public void initColor() {
		Pub.fontColor = Pub.getColor(m_pActivity,
				"tzt_mainFontColor");
		Pub.BgColor = Pub.getColor(m_pActivity,
				"tzt_windowbackground_color");
		Pub.TableRowBgColor0 = Pub.getColor(m_pActivity,
				"tzt_gjstylehq_tablerow_bgcolor0");
		Pub.TableRowBgColor1 = Pub.getColor(m_pActivity,
				"tzt_gjstylehq_tablerow_bgcolor1");
		Pub.GridBaseLineColor = Pub.getColor(m_pActivity,
				"tzt_tablebaseline_color");
		Pub.BgColor = Pub.getColor(m_pActivity,
				"tzt_windowbackground_color");
		Pub.UpPriceColor = Pub.getColor(m_pActivity,
				"tzt_hqall_upcolor");
		Pub.DownPriceColor = Pub.getColor(m_pActivity,
				"tzt_hqall_downcolor");
		Pub.PingPanColor = Pub.getColor(m_pActivity,
				"tzt_hqall_pingcolor");
		Pub.SelItemBgColor = Pub.getColor(m_pActivity,
				"tzt_selectitem_bgcolor");
		if (cfg.pPageAttrSet.bIsGeneralEdition()) {
			Pub.TableRowBgColor1 = Pub.TableRowBgColor0;
		}
	}

    public void initRc()
	{
	    // Runs only once: cfg is null only until the Config below is created, so later calls do
	    // nothing.
	    if(cfg == null)
	    {
	            // The login maps are created first, so setLoginSaveMap and getLoginSaveMap find
	            // them from the first login on.
	            m_pJYLoginSaveMap = new HashMap<String, String>();
                    m_pRZRQLoginSaveMap = new HashMap<String, String>();
	            m_pGGQQLoginSaveMap = new HashMap<String, String>();
	        	cfg = new Config();
	        	
	        	m_bProtocol2013 = cfg.pPageAttrSet.getIsProtocol2013();
	        	Log.e("m_bProtocol2013", "m_bProtocol2013="+m_bProtocol2013);
	        	// The refresh time is chosen before GetConfig, so a saved hqrefreshtime can
	        	// replace this per-ID default through GetIntValueByName.
	        	initHqRefreshTime();
	        	initSaveTradeAccount();
	            CheckUserStockSyn();
	            // GetConfig loads the saved settings. The switch below runs after it, so its
	            // per-ID values override what was saved, for example m_bUserStockSyn for 4100 and
	            // 4400.
	            GetConfig();
	            // Colors are read after GetConfig and before the switch, because cases 1602, 2103,
	            // 3100, 3600, 3800, 4100 and 4500 copy or replace colors that initColor has just
	            // set.
	            initColor();
	            // Per-broker overrides keyed by cfg.QuanShangID; unlisted IDs keep the constructor
	            // and config values.
	            switch(cfg.QuanShangID)
	            {
	                case 1002:
	                case 1003:
	                {
	                    m_sOpType = "3";
	                }
	                break;
	                case 1005:
	                {
	                    m_bNoticeWithShake = true;
	                }
	                break;
	                case 1202:
	                {
	                    m_nLineHeight = 45;
	                    m_sOpType = "0";
	                    m_sHqPaimingChangeColumn = "1";
	                }
	                break;	
	                case 1300:
	                case 1301:
	                {
	                    m_nLineHeight = 45;
	                    m_sOpType = "0";
	                    m_sHqPaimingChangeColumn = "1";
	                }
	                break;
	                case 1500:
	                case 1501:
	                {
	                    m_sOpType = "0";
	                }
	                break;
	                case 1600:
	                case 1700:
	                case 1701:
	                case 2000:
	                case 2001:
	                case 2200:
	                case 2201:
	                case 2300:
	                {
	                    m_sOpType = "0";
	                }
	                break;
	                case 1602://特殊处理字体
	                {
	                    m_sOpType = "0";
	                    Pub.BlackColor = Pub.BgColor; 
	                }
	                break;
	                case 2100:
	                case 2101:
	                {
	                    m_sOpType = "0";
	                }
	                break;
	                case 2103:
	                {
	                    Pub.TableHeadBgColor = 0xffe7eaf3;
	                    m_nLineHeight = 45;
	                    m_sOpType = "0";
	                    m_sHqPaimingChangeColumn = "1";
	                }
	                break;
	                case 2302:
	                {
	                	m_sDialogTitle = "示例理财";
	                	isPWChecked = true; // 是否需要密码验证
	                }
	                break;
	                case 2303:
                    {
                        m_pStockMood = new TztStockMood();
                        m_pChaoGen = new TztChaoGenStruct();
                    }
                    break;
	                case 2500:
	                case 3300:
	                {
	                    m_nLineHeight = 45;
	                    m_sOpType = "0";
	                    m_sHqPaimingChangeColumn = "1";
	                }
	                break;
                    case 2600:
                        m_sOpType = "2";
                        break;
	                // No break here: 2702 sets the password flag and then falls into case 2700's
	                // auto-start and auto-select settings.
	                case 2702:
	                {
	                	isPWChecked = true;
	                }
                    case 2700:
                    {
                        m_bCSAutoStart = true;
                        m_bCSAutoSelect = true;
                    }
                    break;
	                case 2800:
	                case 2801:
	                {
	                    isPWChecked = true;
	                	MOBILECODE = "18888888888";
	                	m_nHQRefreshTime = 5;
						m_sOpType = "0";
	                }
	                break;
	                case 3100:
	                {
	                    Pub.BlackColor = Pub.BgColor; 
	                }
	                break;
	                case 3600:
	                {
	                    Pub.TableRowBgColor1 = Pub.TableRowBgColor0;
	                    m_nLineHeight = 45;
                        m_sOpType = "0";
                        m_sHqPaimingChangeColumn = "1";
                        m_nUserStockLinkType = 1;
	                }
	                break;
                    case 3700:
                    {
                        isPWChecked = true;
                    }
                    break;			
	                case 3800:
	                {
	                    Pub.LableColor = Pub.fontColor;
	                }
	                break;
                    case 4100:
                    {
                        m_bUserStockSyn = true;
                        Pub.LableColor = Pub.fontColor;
                        m_nTopSplitTrendVisable = false;
                    }
                    break;
	                case 4400:
	                {
                        m_bUserStockSyn = true;
	                }
	                break;
                    case 4500:
                    {
                        Pub.LableColor = Pub.fontColor;
                    }
                    break;
	            }	            
	            // The keyboard flag and the link events object must be ready before
	            // GetAddressConfig, which calls setlinkhqthread, setlinktradethread and
	            // setlinkinfothread when it creates new links.
	            m_bHaveKeyBoard = cfg.haveKeyBoard();
                m_pTztLinkEventsBase = new TztLinkEventsBase();
                m_pTztHqAutoPush = m_pTztLinkEventsBase.getTztHqAutoPush();
	    
	            // 版本变化需要初始化缓存
	        	if (!"[20160518]001".equals(m_sPreSaveVersion)) {
	        		ClearAddressConfig();
	        	}
                GetAddressConfig();
	            GetInfoCenterSetting();
                {
                    // Reads tzt_Tztfrom.ini from the assets as name=value lines. A missing or
                    // empty asset leaves all five values empty.
                    String strFrom = getFileString("tzt_Tztfrom.ini");
                    if(Pub.IsStringEmpty(strFrom) == false)
                    {
	                    m_sCFrom = GetStringValueByName(strFrom, "cfrom", "");
	                    m_sSysVersion = GetStringValueByName(strFrom, "sysver", "");
	                    m_sAppName = GetStringValueByName(strFrom, "sysname", "");
	                    m_sUpVersion = GetStringValueByName(strFrom, "fromver", "");
	                    m_sTztVersion = GetStringValueByName(strFrom, "tztversion", "");
                    }else
                    {
                        m_sCFrom = "";
                        m_sSysVersion = "";
                        m_sAppName = "";
                        m_sUpVersion = "";
                        m_sTztVersion = "";
                    }
	                Log.e("CFrom", m_sCFrom);
                }
	        
	            getMapValue();
                
	            m_pStockData = new StockData();
                if(cfg.m_bShowChiCang)
                    m_ChiCangStock = new TztQueryChiCang();
                
                m_Level2Right = new Level2Right("");
	            // SSL and the rights string come from the systemsetting section of the ini. SSL is
	            // on only when the value is exactly "1".
	            m_bSSL = getMapValue().get("SSL", 0).equals("1");
                Ggt_Rights = getMapValue().get("ggt10dangright", 0);
	            m_bSaveCompw = (cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602);
                InitFeaturesTips();
                // Toasts are enabled only in SDK mode; showToast checks this flag.
                if(IsSDK())
                    m_bCanShowToast = true;
                m_InternationalCriticalIndex = new InternationalCriticalIndex(this,0);
	            ReadUserStock();
	            // ID 2800 loads the saved phone login, marks the password checked when a code
	            // exists, and reads file 35; IDs 1200 to 1299 load the notice setting instead.
	            if(cfg.QuanShangID == 2800)
				{
					GetMobilePass(m_pActivity); // 读密码
					if(Pub.IsStringEmpty(MOBILECODE) == false)
	                {
	                    isPWChecked = true;  // 是否需要密码验证
	                }
                    GtjaReadConfig();
				}else if(cfg.QuanShangID >= 1200 && cfg.QuanShangID < 1300)
                {
                    GetGongGao();
                }
	            
	            {
                    boolean bProguard = false;
	                try
	                {
	                    // 能按原类名加载到 Pub 则说明未经混淆
	                    Pub myPub = (Pub)Class.forName("com.zalravel.android.simple" + ".app" + ".Pub").newInstance();
	                    if(myPub == null)
	                        bProguard = true;
	                    else
                        {
                            bProguard = false;
                            TztLog.e("bPackageWithProguard", "myPub.hashCode=" + myPub.hashCode());
                        }                            
	                }catch(Exception e)
	                {
	                    bProguard = true;
	                }
	                
	                // A successful reflective load of Pub by its full name clears the flag, and
	                // any exception sets it. The result goes to HS2013 now and to the web server
	                // later.
	                m_bPackageWithProguard = bProguard;
	                
                    HS2013.setProguard(m_bPackageWithProguard);
                    
                    Log.e("bPackageWithProguard", "bPackageWithProguard=" + m_bPackageWithProguard);
	            }
	            
	            // 初始化从数据库里面加载数据
	            InitLocalSelfStock();
                
                // Only IDs 1300 and 1202 seed the market lists for Shanghai-Shenzhen, HK and US
                // stocks.
                if(cfg.QuanShangID == 1300 || cfg.QuanShangID == 1202)
                {                    
                    // 初始化从数据库里面加载数据
                    InitLocalHushenStock();
                    InitLocalGangGuStock();
                    InitLocalUSStock();
                }
	            // Registered last, after cfg and the push settings are loaded, because the
	            // receiver setup reads cfg.m_bAutoPushMsg and IsSDK.
	            registerBackGroundRestartReceiver();
	    }
	}

	//判断是否需要保存资金账户到数据库里面
    public void initSaveTradeAccount(){
        switch (cfg.QuanShangID) {
            case 1300:
            case 1301:
            case 3300:
            case 1202:
                m_bSaveTradeAccount = false;
                break;
        }
    }

    /**
     * Default quote refresh interval per broker ID: 5 for 2100, 2101, 2800 and 2801; 3 for 2103,
     * 2500, 3300 and 4400; 10 otherwise, ID 1000 included.
     */
    public void initHqRefreshTime() {
        switch (cfg.QuanShangID) {
            case 1000: {
                if (cfg.getTfrom().equals("newandroidwp")) {
					m_nHQRefreshTime = 10;
                }    
            }
                break;
            case 2100:
            case 2101:
            case 2800:
            case 2801:
            {
                m_nHQRefreshTime = 5;
            }
                break;
            case 2103:
            case 2500:
            case 3300:
            case 4400:
            {
                m_nHQRefreshTime = 3;
            }
                break;
            default:
                m_nHQRefreshTime = 10;
                break;
        }
    }

	// 注册后台守护广播
    public void registerBackGroundRestartReceiver()
    {
        // Skipped in SDK mode, for ID 1600, and when auto push is off. ACTION_TIME_TICK reaches
        // only receivers registered at runtime. It is registered on the application context, once
        // per process from initRc, so it does not hold m_pActivity.
        if (!IsSDK() && cfg.QuanShangID != 1600 && cfg.m_bAutoPushMsg)
        {
            BackGroundRestartReceiver receiver = new BackGroundRestartReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);// 每分钟调用一次
            filter.addAction(Intent.ACTION_USER_PRESENT);// 开锁
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            m_pActivity.getApplicationContext().registerReceiver(receiver, filter);
        }
    }

	/**
	 * Logs out every trade session and clears the password check, except that ID 2700 keeps
	 * isPWChecked. QuitTrade runs with isDlg false, so it works without a layout and shows no
	 * dialog.
	 */
	public void  setAllLgoinExit(View m_pView){
		
        if(cfg.QuanShangID != 2700)
        {
            isPWChecked = false;
        }
		isTradeLogined = false;
		isTradeRZRQLogined = false;
		isTradeFuturesLogined = false;
		isTradeGGQQLogined =false;
		m_bCheckUniqueOut = false;  //是否可以清洗,清洗标志
		m_sLogVolume = "";
		curAccount = null;
		QuitTrade(2128,null,941,false);
		// The forced save writes the phone login record even when its fields are empty.
		SaveMobilePass(m_pActivity,true);
	}

	public boolean IsTradeLogout()
    {
        return m_bTradeLogout;
    }

    /**
     * Clears the margin session: account, credit account, login type, token and power flag.
     * m_bTradeLogout lets the next SaveConfig record a logged-out state.
     */
    public void ExitRZRQTrade()
    {
    	isTradeRZRQLogined = false;
		curRZRQZJAccount = null;
		isTradeRzrqJyLoginType = false;
		m_pBankScRzrqInfo = null;
		curRZRQAccount = null;
        Req.rzrqToken =  "";
        m_bTradeLogout = true;
		m_sHTSCRZRQPower =0;
		m_pBankScRzrqInfo  = new TztDealBankSAndScMoney();
    }

    /**
     * Clears the stock session, its token, rights, saved login map and HK account cache.
     * curAccount becomes null, so anything that needs the account must read it before this call.
     */
    public void ExitTrade()
    {

        isTradeLogined = false;
        m_pBankScInfo = null;
		curAccount = null;
		curWeakAccount = null;
        m_bTradeLogout = true;
        Req.token = "";
		m_sHTSCTTFKuaiShuMaiRuPower = "0";
		m_sHTSCZhuanRongTongPower = "0";
		m_bCheckUniqueOut = false;
		Ggt_Rights = "";
        Ggt_RightsEndDate= "";
		m_pJYLoginSaveMap.clear();
		m_pBankScInfo = new TztDealBankSAndScMoney();
		TztGetHKAccount.GetIns().ClearAllData();
    }

    public void ExitGGQQTrade()
    {
    	isTradeGGQQLogined = false;
		curGgqqAccount = null;
        Req.ggqqtoken = "";
    }

    /**
     * The futures bank info is replaced by a fresh object, so screens that read it never find the
     * old session's data.
     */
    public void ExitFuturesTrade()
    {
    	isTradeFuturesLogined = false;
		m_pBankScFuturesInfo = null;
		curFuturesAccount = null;
        Req.qhtoken =  "";
		m_pBankScFuturesInfo = new TztDealBankSAndScMoney();
    }

	/*
	  退出交易
	 */
	public void QuitTrade(int nQuitTradeType,LayoutBase layoutBase,int nDlgAction,boolean isDlg){
		// Runs when a layout is given, when the UI interface is on, or when no dialog is wanted.
		// Types 2128, 4043, 4707 and 17998 pick the session to close; any other type does nothing.
		if(layoutBase != null || cfg.m_bUIInterface || isDlg == false){
			// The exit notice is sent before ExitTrade, because ExitTrade sets curAccount to null
			// and OnSendExitPushMsg reads its branch.
			if(curAccount != null && nQuitTradeType == 2128){
				OnSendExitPushMsg(curAccount.account);
			}
	    	switch(nQuitTradeType){
	    	case 2128:{
	    			ExitTrade();
	    			if(isDlg)
	    				layoutBase.startDialog(nDlgAction,"","交易账号已登出",3);
	    		}
	    		break;
	    	case 4043:{
	    			ExitRZRQTrade();
	    			if(isDlg)
	        			layoutBase.startDialog(nDlgAction,"","融资融券账号已登出",3);
	    		}
	    		break;
            case 4707:{
                    ExitFuturesTrade();
                    if(isDlg)
                        layoutBase.startDialog(nDlgAction,"","期货账号已登出",3);
                }
                break;
	    	case 17998: {
	    			ExitGGQQTrade();
	    			if(isDlg)
	    				layoutBase.startDialog(nDlgAction,"","个股期权账号已登出",3);
	    		}
	    		break;
			}
		}
	}

    public static boolean bPackageWithProguard()
    {
        return m_bPackageWithProguard;
    }

	public static void setPackageWithProguard(boolean bProguard)
    {
    	m_bPackageWithProguard = bProguard;
    }

	/**
	 * Date.getDay returns the day of the week (0 to 6), not the day of the month, and minutes are
	 * not zero-padded, so 9:05 is written as "9:5".
	 */
	public static void setMobilePwdChgRecord(String str)
    {
		Date data = new Date();
		int d = data.getDay();
		int h = data.getHours();
		int m = data.getMinutes();
		m_sMobilePwdChgRecord += "["+d+" "+h+":"+m+"]"+str+"\r\n";
    }

	public String getMobilePwdChgRecord()
    {
    	return m_sMobilePwdChgRecord;
    }

	/**
	 * Reports no custom keyboard when the config has none or the view group has not built one.
	 * getViewGroup first unwraps a MyScrollView.
	 */
	public boolean IsKeyBoardEmpty(View v){
		if(m_bHaveKeyBoard)
		{
			ViewGroupBase vgp = getViewGroup(v);
			if(vgp != null && vgp.m_vKeyBoardView != null)
				return false;
		}
		
		return true;
	}

	public void OpenOptions(){
		m_pActivity.openOptionsMenu();
        if(mMenu != null)
            m_pActivity.onCreateOptionsMenu(mMenu);
	}

    public void OpenPopWndMenu(View v, int nDefPageType)
    {
    }

	public boolean IsOrientationPortrait(){
		return m_pActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public boolean IsOrientationLandScape(){
		return m_pActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public void setOrientationLandScape()
    {
    }

	/**
	 * Orientation is forced only on phones outside SDK mode.
	 */
	public static boolean IsSetRequestedOrientation(){
	    return cfg.IsPhone&& !IsSDK();
	}

	public static void set_SCREEN_ORIENTATION_PORTRAIT(View vgb){
	    boolean bChange = true;
        // On Gjsc-style quotes a view-flow page keeps its current orientation. Any failure while
        // reading the page info is ignored, and the change then goes ahead.
        if(vgb != null && vgb instanceof ViewGroupBase)
        {
            try{
                if(IsGjscStyleHq())
                {
                    ViewGroupBase vgbHasCurr = ((ViewGroupBase) vgb);
                    bChange = ActionWithViewFlow(vgbHasCurr.getPageInfo(vgbHasCurr.m_vCommView).m_nPageType) ?false :true;
                }
            }catch(Exception e){}
        }
        if(bChange)
        {
	        TztLog.e("SCREEN", "ActivityInfo.SCREEN_ORIENTATION_PORTRAIT");
            m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
	}

	public static void set_SCREEN_ORIENTATION_USER(View vgb){
        boolean bChange = true;
	    // Same view-flow exception as the portrait setter, but this one hands the orientation back
	    // to the user setting.
	    if(vgb != null && vgb instanceof ViewGroupBase)
	    {
            try{
                if(IsGjscStyleHq())
                {
                    ViewGroupBase vgbHasCurr = ((ViewGroupBase) vgb);
                    bChange = ActionWithViewFlow(vgbHasCurr.getPageInfo(vgbHasCurr.m_vCommView).m_nPageType) ? false :true;
                }
            }catch(Exception e){}
	    }
        if(bChange)
        {
	        TztLog.e("SCREEN", "ActivityInfo.SCREEN_ORIENTATION_USER");
            m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
	}

	/**
	 * Unlike the two setters above, this one ignores the view and always applies landscape.
	 */
	public static void set_SCREEN_ORIENTATION_LANDSCAPE(View vgb){
	    TztLog.e("SCREEN", "ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE");
	    m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * Draws the overlay for tip nType into a full-canvas bitmap. It is skipped when the tip was
	 * already shown or for ID 1602. The caller's rects are shifted in place, so the caller sees
	 * the moved values afterwards.
	 */
	public void createFeaturesTipsImage(int nType, CRect[] pCRect, View m_pView)
	{
		if (m_pFeaturesTips[nType] && 1602 != cfg.QuanShangID)
		{
			try
			{
				// The bitmap takes its size from m_nCanvasWidth and m_nCanvasHeight, so
				// GetDisplayParam must have run. Any failure is caught and leaves the previous
				// image in place.
				m_bmpFeaturesTipsImage = Bitmap.createBitmap(m_nCanvasWidth, m_nCanvasHeight, Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(m_bmpFeaturesTipsImage);
				Bitmap bitmap = (new Image(m_pActivity, "tzt_dh_gl")).bitmap;
				Paint paint = new Paint();
				paint.setTextAlign(Paint.Align.CENTER);
				// move the rects below the title bar
				for (int nCount = 0; nCount < pCRect.length; nCount++)
				{
					// Moves every rect below the title bar. m_pView has to be a ViewGroupBase;
					// otherwise the cast throws and the catch drops the image.
					pCRect[nCount].top += ((ViewGroupBase) m_pView).m_vTitleBar.getBottom();
				}
				switch (nType)
				{
				// Tip 0 uses three rects and moves them down by one more image height; tip 1 uses
				// four rects and draws two arrows and two labels.
				case 0:
					Bitmap bitmap2 = (new Image(m_pActivity, "tzt_dh_sy_hd")).bitmap;
					for (int nCount = 0; nCount < pCRect.length; nCount++)
					{
						pCRect[nCount].top += bitmap2.getHeight();
					}

					canvas.drawBitmap(bitmap2, pCRect[0].left, pCRect[0].top, paint);
					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_sy_tohd")).bitmap, pCRect[0].left, pCRect[0].top + bitmap2.getHeight(), paint);

					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_sy_wz")).bitmap, pCRect[1].left, pCRect[1].top, paint);
					canvas.drawBitmap(bitmap, pCRect[2].left, pCRect[2].top, paint);
					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_sy_top")).bitmap, pCRect[2].left + bitmap.getWidth() / 2, pCRect[2].top - bitmap.getHeight(), paint); //TOP
					break;
				case 1:
					canvas.drawBitmap(bitmap, pCRect[0].left, pCRect[0].top, paint);
					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_fs_topl")).bitmap, pCRect[0].left + bitmap.getWidth() / 2, pCRect[0].top + bitmap.getHeight(), paint); //TOPL
					canvas.drawBitmap(bitmap, pCRect[1].left, pCRect[1].top, paint);
					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_fs_topr")).bitmap, pCRect[1].left, pCRect[1].top + bitmap.getHeight(), paint); //TOPR
					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_fs_wz")).bitmap, pCRect[2].left, pCRect[2].top, paint);
					canvas.drawBitmap((new Image(m_pActivity, "tzt_dh_fs_hd")).bitmap, pCRect[3].left, pCRect[3].top, paint);
					break;
				default:
					break;
				}

				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Reads "flag,url,day" from file 34, written by saveGongGao. Flag 1 always shows the notice.
	 * Flag 0 shows it again on a day other than the stored one, and saves that reset.
	 */
	public void GetGongGao()
	{
		// Any failure, such as a missing file or fewer than three fields, falls into the catch,
		// which rewrites the file from the current fields.
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(34, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (buffer != null && buffer.length > 0)
			{
				String content = new String(buffer);
				if (!Pub.IsStringEmpty(content))
				{
					TztLog.i("getGongGao", content);
					String[] info = content.split(",");
					m_bSelectShowGongGao = info[0].equals("1") ? true : false;
					m_sGongGaoUrl = info[1];
					if (m_bSelectShowGongGao)
					{
						m_bShowGongGao = true;
					}
					else
					{
						Calendar m_Curdate = Calendar.getInstance();
						int m_eYear = m_Curdate.get(Calendar.YEAR);
						int m_eMonth = m_Curdate.get(Calendar.MONTH);
						int m_eDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
						// Year, zero-based month and day are joined without padding. The string is
						// only compared for equality with what saveGongGao wrote the same way.
						String curdate = "" + m_eYear + m_eMonth + m_eDay;
						if (!curdate.equals(info[2]))
						{
							m_bSelectShowGongGao = true;
							m_bShowGongGao = true;

							//更新设置文件
							saveGongGao();
						}
					}
				}
			}
		}
		catch (Exception e)
		{

			//写文件
			saveGongGao();
		}
	}

	/**
	 * Writes "flag,url,day" with the same unpadded day key that GetGongGao compares against.
	 */
	public void saveGongGao()
	{
		CYlsFileBase InitInfoFile = null;
		try
		{
			InitInfoFile = new CYlsFileBase(34, true);
		}
		catch (Exception e)
		{
		}
		try
		{
			Calendar m_Curdate = Calendar.getInstance();
			int m_eYear = m_Curdate.get(Calendar.YEAR);
			int m_eMonth = m_Curdate.get(Calendar.MONTH);
			int m_eDay = m_Curdate.get(Calendar.DAY_OF_MONTH);
			String content = (m_bSelectShowGongGao ? "1" : "0") + "," + m_sGongGaoUrl + "," + m_eYear + m_eMonth + m_eDay;
			TztLog.i("saveGongGao", content);

			InitInfoFile.wrireBytes(content.getBytes());
			InitInfoFile.close();
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * Writes "index,flag" pairs joined by '|', so {true, false} becomes "0,1|1,0".
	 * InitFeaturesTips parses exactly this form.
	 */
	public void saveFeaturesTips()
	{
		CYlsFileBase InitInfoFile = null;
		try
		{
			InitInfoFile = new CYlsFileBase(31, true);
		}
		catch (Exception e)
		{
		}
		try
		{
			String content = "";
			for (int i = 0; i < m_pFeaturesTips.length; i++)
			{
				content += i + "," + (m_pFeaturesTips[i] ? 1 : 0) + (i < m_pFeaturesTips.length - 1 ? "|" : "");
			}
			TztLog.i("saveFeaturesTips", content);

			InitInfoFile.wrireBytes(content.getBytes());
			InitInfoFile.close();
		}
		catch (Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * The ini value lists tip indexes separated by '|'; for example "0|1" enables both tips. A
	 * trailing CRLF is removed. Saved flags from file 31 are applied only when this value is not
	 * empty.
	 */
	private void InitFeaturesTips()
	{
		String FeaturesTips = (getMapValue().get("FeaturesTips", 0));
		if (FeaturesTips.length() != 0)
		{
			if (FeaturesTips.endsWith("\r\n"))
			{
				FeaturesTips = (FeaturesTips.substring(0, FeaturesTips.length() - 2));
			}
			String[] item = FeaturesTips.split("\\|");
			for (int i = 0; i < item.length; i++)
			{
				if (item[i].equals("0"))
				{
					m_pFeaturesTips[0] = true;
				}
				else if (item[i].equals("1"))
				{
					m_pFeaturesTips[1] = true;
				}
			}
			try
			{
				CYlsFileBase InitInfoFile = new CYlsFileBase(31, false);
				byte[] buffer = InitInfoFile.readBytes();
				InitInfoFile.close();
				if (buffer != null && buffer.length > 0)
				{
					String content = new String(buffer);
					if (!Pub.IsStringEmpty(content))
					{
						item = (content.split("\\|"));
						for (int i = 0; i < item.length; i++)
						{
							String[] subitem = item[i].split("\\,");
							// Each saved pair sets its own index. A pair whose index is outside
							// 0..1 throws, and the catch keeps the flags set so far.
							m_pFeaturesTips[Pub.parseInt(subitem[0])] = subitem[1].equals("1") ? true : false;
						}
					}
				}
			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * Checks the stock held in FormBase's static code and type fields.
	 */
	public boolean ExistLocalSelfStock()
	{
		return ExistLocalSelfStock(new StockStruct(FormBase.m_StockCode, FormBase.m_byteStockType));
	}

	public boolean ExistLocalSelfStock(StockStruct Stock)
	{
		boolean bRetFind = false;
		do
		{
			// An empty watched list or a null stock returns false without a search.
			if (Stock == null || Pub.IsVectorEmpty(m_vUserStock))
				break;
			if (Stock.exist(m_vUserStock))
			{
				bRetFind = true;
				break;
			}
		}
		while (false);
		return bRetFind;
	}

	/**
	 * Seeds the watched list from the ini defaultselfstock value, but only when the stored list is
	 * empty and the user has not deleted everything.
	 */
	public void InitLocalSelfStock()
	{
		ReadUserStock();
		if(Pub.IsVectorEmpty(m_vUserStock) && !m_bDelAllUserStock)
		{
			m_vUserStock = new Vector<StockStruct>();
			String strAddstr = (getMapValue().get("defaultselfstock", 0));
			if (!Pub.IsStringEmpty(strAddstr))
			{
				// Turns the button-string form into rows and commas into field separators, so
				// parseDealInfo yields {name, code, type}. Rows with fewer than three fields are
				// skipped.
				strAddstr = Pub.btnStr2MenuStr(strAddstr).replace(",", "|");
				int nIcoCount = Req.CharCount(strAddstr, '\r');
				String[][] pInfo = Req.parseDealInfo(strAddstr, nIcoCount);

				for (int j = 0; j < pInfo.length; j++)
				{
					if (pInfo[j] == null || pInfo[j].length < 3)
						continue;
					//有重复的股票代码
					StockStruct st = new StockStruct(pInfo[j][0], pInfo[j][1], pInfo[j][2]);
					// IDs 1600 and 1602 remove an earlier entry for the same stock before adding,
					// so a repeated stock keeps only its last position.
					if(1600 == cfg.QuanShangID || 1602 == cfg.QuanShangID)
					{
						st.remove(m_vUserStock);
					}
					m_vUserStock.add(st);
				}
			}
		}
	}

	public void InitLocalHushenStock(){
		ReadLocalHushenStock();
	}

	public void InitLocalUSStock()
	{
		ReadLocalUSStock();
	}

	public void InitLocalGangGuStock()
	{
		ReadLocalGangguStock();
	}

	public void EditLocalSelfStock(boolean bExist, StockStruct code)
	{
		EditLocalSelfStock(bExist, code, m_pActivity);
	}

	/**
	 * Works as a toggle. The stock is always removed first and put back at the front only when
	 * bExist is false, so true deletes it. The result is saved through WriteUserStock.
	 */
	public void EditLocalSelfStock(boolean bExist, StockStruct code, Activity activity)
	{
		code.remove(m_vUserStock);
		if (!bExist)
		{
			m_vUserStock.insertElementAt(code, 0);
		}

		/* write to archive */
		GetIns().WriteUserStock();
	}

	/**
	 * Does nothing for empty text, when toasts are disabled, or while the main activity is
	 * stopped. It builds a bold white centred label and shows it for the short duration.
	 */
	public void showToast(String Str)
	{
		if (Pub.IsStringEmpty(Str))
			return;
		if (!m_bCanShowToast || m_bMainActivityStop)
			return;

		LinearLayout m_Layout = new LinearLayout(m_pActivity);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_Layout.setLayoutParams(param);
		m_Layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		TextView m_TextView = new TextView(m_pActivity);
		m_TextView.setTextSize(m_nMainFont);
		m_TextView.setText(Str);
        m_TextView.setTextColor(Color.WHITE);
        Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);//BOLD
        m_TextView.setTypeface(tf);
        m_TextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        m_TextView.setBackgroundResource(Pub.getDrawabelID(m_pActivity, "tzt_textviewcyclebg"));
        m_TextView.setPadding(5, 5, 5, 5);
		m_Layout.addView(m_TextView);

		if (m_pToast == null)
		{
			m_pToast = new Toast(m_pActivity);
		}
		m_pToast.setView(m_Layout);
		m_pToast.setDuration(Toast.LENGTH_SHORT);
		m_pToast.show();
	}

	/**
	 * Starts a fresh StockData when the held code is not empty and differs from stockcode. An
	 * empty held code is kept as it is and not given the new code.
	 */
	public void checkStock(String stockcode)
	{
		if (!Pub.IsStringEmpty(m_pStockData.getStock_Code())
				&& !m_pStockData.getStock_Code().equals(stockcode))
		{
			m_pStockData = new StockData();
			m_pStockData.setStock_Code(stockcode);
		}
	}

	/**
	 * Merges a result table into m_pStockCodeList as {code, name, market, user flag} rows. Row 0
	 * of StockCodelist is a header; other rows take the code from their last column and the name
	 * from column 0. Old rows stay first unless bClear is set.
	 */
	public void setStockList(String[][] StockCodelist, String[] pMarket, boolean bUserStock,
			boolean bAddStocklist, boolean bClear)
	{

		if (StockCodelist != null)
		{
			int m_pStockCodeListLen = 0; //多加的页数
			if (null != m_pStockCodeList)
			{
				if (!bClear) //是否是一个全新的
				{
					m_pStockCodeListLen = m_pStockCodeList.length;
				}
				else
				{
					m_pStockCodeListLen = 0;
				}
			}
			// Buffer size example: 2 kept rows plus a 4-row table (header and 3 rows) gives 5
			// slots. Empty slots are removed at the end.
			String[][] pStockCode = new String[StockCodelist.length - 1 + m_pStockCodeListLen][4];
			try
			{
				if (null != m_pStockCodeList)
				{
					//自己的拷贝到这里来
					for (int i = 0; i < m_pStockCodeList.length; ++i)
					{
						pStockCode[i][0] = m_pStockCodeList[i][0];
						pStockCode[i][1] = m_pStockCodeList[i][1];
						pStockCode[i][2] = m_pStockCodeList[i][2];
						pStockCode[i][3] = m_pStockCodeList[i][3];
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			for (int i = 1; i < StockCodelist.length; i++)
			{
				// 将该自选股加入到列表
				int Index = m_pStockCodeListLen + i - 1;

				try
				{
					// Blank codes and codes already in the old list leave the slot empty, so the
					// compaction below drops them instead of making duplicates.
					String tmpCode = StockCodelist[i][StockCodelist[0].length - 1].trim();
					if (Pub.IsStringEmpty(tmpCode))
					{
						continue;
					}
					boolean bequals = false;
					for (int k = 0; m_pStockCodeList != null && k < m_pStockCodeList.length; k++)
					{
						if (tmpCode.equals(m_pStockCodeList[k][0]))
						{
							bequals = true;
							break;
						}
					}
					if (bequals)
					{
						continue;
					}

					pStockCode[Index][0] = tmpCode;
				}
				catch (Exception E)
				{
					E.printStackTrace();
				}

				int nPos = -1;
				// A "prefix.name" value loses the prefix when Pub.parseInt of the prefix is not
				// negative; for example "1.ABC" becomes "ABC".
				nPos = StockCodelist[i][0].indexOf(".");
				if (nPos >= 0)
				{
					if (Pub.parseInt(StockCodelist[i][0].substring(0, nPos)) >= 0)
					{
						StockCodelist[i][0] = StockCodelist[i][0].substring(nPos + 1, StockCodelist[i][0].length());
					}
				}
				pStockCode[Index][1] = StockCodelist[i][0];

				String stocktype = "0";

				// A missing market entry throws out of range and falls back to "0".
				try
				{
					stocktype = pMarket[i - 1];
				}
				catch (Exception e)
				{
					stocktype = "0";
				}
				pStockCode[Index][2] = stocktype;

				pStockCode[Index][3] = (bUserStock) ? "1" : "0";
			}

			// A second pass keeps only rows with a code, in order, so the final array has no gaps.
			int count = 0;
			for (int i = 0; i < pStockCode.length; i++)
			{
				if (!Pub.IsStringEmpty(pStockCode[i][0]))
				{
					count++;
				}
			}
			m_pStockCodeList = new String[count][4];

			int index = 0;
			for (int i = 0; i < pStockCode.length; i++)
			{
				if (!Pub.IsStringEmpty(pStockCode[i][0]))
				{
					m_pStockCodeList[index++] = pStockCode[i];
				}
			}
		}
	}

	/**
	 * Replaces the list with {code, name, market} rows. A market value that does not parse above 0
	 * becomes "0".
	 */
	public void setStockList(String[][] StockCodelist)
	{
		if (StockCodelist != null)
		{
			String[][] pStockCode = new String[StockCodelist.length][3];
			for (int i = 0; i < StockCodelist.length; i++)
			{
				pStockCode[i][0] = (StockCodelist[i][0].trim());
				pStockCode[i][1] = (StockCodelist[i][1]);
				try
				{
					pStockCode[i][2] = (Pub.parseInt(StockCodelist[i][2]) > 0) ? StockCodelist[i][2] : "0";
				}
				catch (Exception e)
				{
				}
			}
			m_pStockCodeList = pStockCode;
		}
	}

	/**
	 * Like the merging overload, but it always replaces the list and does not skip blank or
	 * repeated codes. The part before '.' in a name is always removed.
	 */
	public void setStockList(String[][] StockCodelist, String[] pMarket)
	{
		if (StockCodelist != null)
		{
			String[][] pStockCode = new String[StockCodelist.length - 1][3];
			for (int i = 1; i < StockCodelist.length; i++)
			{
				pStockCode[i - 1][0] = StockCodelist[i][StockCodelist[0].length - 1].trim();

				int nPos = -1;
				nPos = StockCodelist[i][0].indexOf(".");
				if (nPos >= 0)
				{
					StockCodelist[i][0] = StockCodelist[i][0].substring(nPos + 1, StockCodelist[i][0].length());
				}
				pStockCode[i - 1][1] = StockCodelist[i][0];

				String stocktype = "0";
				try
				{
					stocktype = pMarket[i - 1];
				}
				catch (Exception e)
				{
				}

				pStockCode[i - 1][2] = stocktype;
			}
			m_pStockCodeList = pStockCode;
		}
	}

	/**
	 * Puts a named stock at the front of the recent list and removes its earlier entry first.
	 * Entries with no name or no code are ignored.
	 */
	public void addRecentStock(StockStruct Code)
	{
		do
		{
			if (Code == null)
				break;
			if (Pub.IsStringEmpty(Code.m_StockName))
				break;
			if (m_vRecentStock != null)
			{
				Code.remove(m_vRecentStock);
			}
			else
			{
				// A null list is first rebuilt from file 24, and the new entry then goes in front
				// of it.
				m_vRecentStock = new Vector<StockStruct>();
				ReadRecentStock();
			}
			if (!Pub.IsStringEmpty(Code.m_StockCode))
			{
				m_vRecentStock.insertElementAt(Code, 0);
				// Once the list grows past 20 entries, the oldest one at the end is dropped.
				if (m_vRecentStock.size() > 20)
				{
					m_vRecentStock.removeElementAt(m_vRecentStock.size() - 1);
				}
			}
		}
		while (false);
	}

	static public String getImei()
	{
		TztHardNo tztNo = TztHardNo.getInstance(m_pActivity);
		return tztNo.getM_imei();
	}

	public String getNewHqValue()
	{
		return m_bShowNewHq ? "2" : "0";
	}

    /**
     * Returns an empty string when the WifiInfo reports no MAC address.
     */
    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return  info.getMacAddress() == null ? "" : info.getMacAddress();
    }

	/**
	 * Records density and canvas size. It must run before Dip2Pix results or popup sizes mean
	 * anything. Title and tool heights become 0 under the UI interface; otherwise they are the
	 * config dip values converted to pixels.
	 */
	public void GetDisplayParam(Activity activity, CRect rect)
	{
		DisplayMetrics dm = activity.getApplicationContext().getResources()
				.getDisplayMetrics();

		m_nDensityDpi = dm.densityDpi; //使用dm.densityDpi比较准确
		m_nDensity = dm.density;
		TztLog.e("densityDpi", "densityDpi = " + m_nDensityDpi);
		TztLog.e("densityDpi", "density = " + m_nDensity);

		m_nHeightPixels = dm.heightPixels;

		m_nCanvasHeight = rect.Height();
		m_nCanvasWidth = rect.Width();

		// A negative bottom height is an offset from the canvas height; for example -50 on an 800
		// px canvas gives 750.
		if (m_nBottomStatusHeight < 0)
			m_nBottomStatusHeight += m_nCanvasHeight;

		if (cfg.m_bUIInterface)
		{
			m_nToolHeight = 0;
			m_nTitleHeight = 0;
		}
		else
		{
			m_nTitleHeight = cfg.m_nTitleHeight;
			m_nToolHeight = cfg.m_nToolHeight;
			m_nTitleHeight = Dip2Pix(m_nTitleHeight);
			m_nToolHeight = Dip2Pix(m_nToolHeight);
		}
	}

	public int getMainFont()
	{
		return Dip2Pix(m_nMainFont);
	}

	public int getHqFont()
	{
		return Dip2Pix(m_nHqFont);
	}

	public int getLineHeight()
	{
		return Dip2Pix(m_nLineHeight);
	}

	/**
	 * Never below 1: at 120 dpi, 1 * 120 / 160 truncates to 0.
	 */
	public int get1Pix()
	{
		return Math.max(1, Dip2Pix(1));
	}

	/**
	 * Integer conversion that truncates. At 240 dpi, 40 dip gives 240 * 40 / 160 = 60 px. Before
	 * GetDisplayParam runs, densityDpi is 0 and every result is 0.
	 */
	public int Dip2Pix(int Dip)
	{
		return (m_nDensityDpi * Dip) / 160;
	}

    /**
     * Rounds to the nearest integer: 1080 px at density 3.0 gives 360.5, which becomes 360.
     */
    public static int px2dip(Context context, float pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses the scaled density, so it follows the user's font size setting as well as the screen
     * density.
     */
    public static int sp2px(Context context, float spValue)
    {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

	public static int getTitleHeight()
	{
		return GetIns().m_nTitleHeight;
	}

	public static int getToolHeight()
	{
		return GetIns().m_nToolHeight;
	}

	public int getTopStatusHeight()
	{
		return GetIns().m_nTopStatusHeight;
	}

	public int getBottomStatusHeight()
	{
		return GetIns().m_nBottomStatusHeight;
	}

	public static int GetCanvasWidth()
	{
		return GetIns().m_nCanvasWidth;
	}

	public static int GetCanvasHeight()
	{
		return GetIns().m_nCanvasHeight;
	}

	/**
	 * Loads the recent stocks and reads the root page type from the config plus two ini switches,
	 * with "0" and "1" given as their fallbacks.
	 */
	public void init()
	{
		ReadRecentStock();
		m_bIndexType = cfg.pPageAttrSet.getRootShowType();
		m_bShowNewHq = (getMapValue().get("shownewhq","0",8).equals("1"));
		m_bAutoRefreshAddress = (getMapValue().get("autorefreshaddress","1",0).equals("1"));
	}

	/**
	 * Opens url in an external viewer and ignores parse or launch failures. With bFinish the app
	 * then saves and exits through DoExit, even when the launch failed.
	 */
	public void startWeb(Activity pActivity, String url, boolean bFinish,
			ViewGroupBase v) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			pActivity.startActivity(intent);
		} catch (Exception e) {
		}
		if (bFinish) {
			DoExit(v);
		}
	}

	/**
	 * For the listed info pages it resets the info page number, the custom id list and the title
	 * before the page opens; other actions leave them as they are.
	 */
	public void InitInfo(int nAction) {
		switch (nAction) {
		case 1012:
		case 1013:
		case 1021:
		case 1064:
		case 1065:
		case 1066:
		case 1067:
		case 1150:
		case 1154:
		case 1155:
		case 1214:
		case 1215:
		case 1216:
		case 1217:
		case 1218:
		case 1511:
		case 1528:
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
			m_nInfoPageNo = -1;
			m_arrInfoId = null;
			m_sInfoTitle = "";
			break;
		default:
			break;
		}
	}

	/**
	 * Unwraps a MyScrollView to its inner view group. Any other view is cast directly, so a view
	 * that is not a ViewGroupBase throws ClassCastException.
	 */
	public ViewGroupBase getViewGroup(View m_pView) {
		ViewGroupBase v = null;
		if (m_pView instanceof MyScrollView) {
			v = ((MyScrollView) m_pView).m_pViewGroup;
		} else {
			v = (ViewGroupBase) m_pView;
		}
		return v;
	}

	/**
	 * Reads one name=value line from CRLF text. A match preceded by ';' is skipped and the search
	 * goes on after it. For "mobilecode=1\r\ncheckkey=x\r\n" and "checkkey" the result is "x"; a
	 * missing name gives "".
	 */
	public static String GetCodeValueByName(String str, String name) {
		String rtn = "";
		if (str == null || str.equals(""))
			return rtn;
		while (true) {
			if (str.length() >= name.length()) {
				int pos_name = str.indexOf(name);
				if (pos_name < 0)
					break;
				if (pos_name > 0) {
					if (str.substring(pos_name - 1, pos_name).equals(";")) {
						str = str.substring(pos_name + name.length(),
								str.length());
						continue;
					} else
						pos_name += name.length();
				} else
					pos_name += name.length();
				str = str.substring(pos_name, str.length());
				pos_name = str.indexOf("=") + 1;
				// Makes sure the text ends in CRLF, so the value on the last line also has an end
				// marker.
				if (!str.endsWith("\n")) {
					if (!str.endsWith("\r"))
						str += "\r\n";
					else
						str += "\n";
				}
				int pos_end = str.indexOf("\r\n");
				rtn = pos_end < 0 ? "" : str.substring(pos_name, pos_end);
			}
			break;
		}
		return rtn;
	}

	/**
	 * Relies on GetValueByName's "-1" not-found marker, so a stored value of "-1" also gives the
	 * default.
	 */
	public int GetIntValueByName(String hsString, String sName, int value) {
		String rtn = GetValueByName(hsString, sName, true);
		return !rtn.equals("-1") ? Pub.parseInt(rtn) : value;
	}

	public String GetStringValueByName(String hsString, String sName,
			String strDef) {
		String rtn = GetValueByName(hsString, sName, true);
		return !rtn.equals("-1") ? rtn : strDef;
	}

	/**
	 * A missing name returns "-1", which ends with "1", so an absent flag reads as true. A present
	 * flag is true only when its value ends in "1".
	 */
	public boolean GetBooleanValueByName(String hsString, String sName) {
		return GetValueByName(hsString, sName, true).endsWith("1");
	}

	/**
	 * The default is used only when the lookup returns an empty string.
	 */
	public boolean GetBooleanValueByName(String hsString, String sName,boolean bDefValue) {
		String str = GetValueByName(hsString, sName, true);
		return !Pub.IsStringEmpty(str)?GetValueByName(hsString, sName, true).endsWith("1"):bDefValue;
	}

	/**
	 * Looks up name=value in CRLF lines. The text is lowercased for the search, so sName must be
	 * lowercase, but the value is cut from the original text. Example: "a=1\r\nRun=5\r\n" with
	 * "run" finds index 5 after a CRLF and returns "5"; no match gives "-1".
	 */
	public static String GetValueByName(String hsString, String sName, boolean nouse) {
		String rtn = "-1";
		if (hsString != null) {
			int nPos;
			int nCountStart=0;
			String orgHsString=hsString;
			hsString=hsString.toLowerCase();
			while (true) {

				hsString.indexOf(sName, nCountStart);
				// Stops once the name can no longer fit after the current search start.
				if (sName.length() + nCountStart >= hsString.length()) {
					return rtn;
				}
				nPos = hsString.indexOf(sName, nCountStart);
				// The next search starts past this hit. A match not at the text start or not after
				// CRLF, such as "xrun=", is skipped, as is one not followed by '='.
				nCountStart=nCountStart + sName.length() + nPos;
				if ((nPos == 0 ||( nPos>=2&&hsString.substring(nPos - 2, nPos).equals("\r\n")))
						&& hsString.substring(nPos + sName.length(),
								nPos + sName.length()+1).equals("=")) {
					break;
				} else {
					continue;
				}
			}
			if (nPos >= 0) {
				int nEnd = hsString.indexOf("\r\n", nPos);
				// Without a CRLF after the match, the value runs to the end of the text.
				if (nEnd < 0)
					nEnd = hsString.length();
				if (nEnd > 0) {
					try {
						rtn = orgHsString.substring(nPos + sName.length() + 1, nEnd);
					} catch (Exception e) {
					}
				}
			}
		}
		return rtn;
	}

	/**
	 * Case-sensitive and takes the first match anywhere, not only at a line start. The value runs
	 * to the next CRLF or to the end.
	 */
	public String GetStringByName(String hs, String name) {
		String str = "";
		int pos = hs.indexOf(name + "=");
		if (pos >= 0) {
			int end = hs.indexOf("\r\n", pos);
			if (end >= 0) {
				str = hs.substring(pos + name.length() + 1, end);
			} else {
				str = hs.substring(pos + name.length() + 1);
			}
		}
		return str;
	}

	/**
	 * Returns nMoren only when Pub.parseInt throws.
	 */
	public int GetIntValue(String str, int nMoren) {
		int rtn = 0;
		try {
			rtn = Pub.parseInt(str);
		} catch (Exception e) {
			rtn = nMoren;
		}
		return rtn;
	}

	// 页面标题栏的设置
	public void setTitle(View m_pView, String sTitleMid, String sTitleLeft,
			String sTitleRight, CanvasInterface canvas) {
		// Does nothing under the UI interface. On a phone the title bar is found through a scroll
		// wrapper, a view group or the view itself; on a pad only the middle title of a
		// PadViewGroup is set.
		if (!cfg.m_bUIInterface) {
			if (cfg.IsPhone) {
				LayoutBase fb = null;
				if (m_pView instanceof MyScrollView) {
					ViewGroupBase v = ((MyScrollView) m_pView).m_pViewGroup;
					fb = (LayoutBase) v.m_vTitleBar;
				} else if (m_pView instanceof ViewGroupBase) {
					ViewGroupBase v = (ViewGroupBase) m_pView;
					fb = (LayoutBase) v.m_vTitleBar;
				} else {
					fb = (LayoutBase) m_pView;
				}
				if (fb != null) {
					// 标题类型大于0时在标题前加图标
					if (canvas != null
							&& canvas.getPageInfo() != null
							&& canvas.getPageInfo().getTztTitleType() > 0) {
						// Page title types above 0 get an icon prefix through setImageTitleByType;
						// other pages get plain text.
						fb.setTitle(sTitleLeft, setImageTitleByType(
								sTitleMid, canvas.getPageInfo().getTztTitleType()), sTitleRight);
					} else {
						fb.setTitle(sTitleLeft, sTitleMid, sTitleRight);
					}

				}
			} else {//PAD的处理
				PadViewGroup pvg = null;
				if (m_pView instanceof MyScrollView) {
					pvg = (PadViewGroup) ((MyScrollView) m_pView).m_pViewGroup;
				} else if (m_pView instanceof PadViewGroup) {
					pvg = (PadViewGroup) m_pView;
				}
				if (pvg != null)
					pvg.setTitle(sTitleMid);// 页面标题
			}
		}
	}

	/**
	 * Returns the title icon type for a page, testing the stock, margin, option, futures and HK
	 * checks in that order. The values match setImageTitleByType's cases, so a page that is in
	 * both the stock and another range gets 0.
	 */
	public int getTztTitleTypeByPageType(int nPageType){
		int titletype=0;
		if(getActionWithJYLogin(nPageType,0)){
			titletype=0;
		}else if(getActionWithRZRQLogin(nPageType)){
			titletype=1;
		}else if(getActionWithGGQQLogin(nPageType)){
			titletype=8;
		}else if(getActionWithFuturesLogin(nPageType)){
			titletype=2;
		}else if(getActionWithHKStockLogin(nPageType)){
			titletype=3;
		}
		return titletype;
	}

	/**
	 * 找到用户名并加到title上
	 */
	public String getGtjaTitleWithAccount(String title){
		if(curAccount!=null){
			if(Pub.IsStringEmpty(curAccount.m_UserName)){
				if(m_vMoreAccountList!=null){
					for(int i=0;i < m_vMoreAccountList.size();i++){
						if(curAccount.account.equals(m_vMoreAccountList.get(i).account)){
							curAccount.m_UserName=m_vMoreAccountList.get(i).m_UserName;
							break;
						}
					}
				}
			}
			if(!Pub.IsStringEmpty(curAccount.m_UserName)){
				title=title+"("+curAccount.m_UserName+")";
			}
		}
		return title;
	}

	/**
	 * For types 1, 8, 2 and 3 with a loaded span, it adds two spaces in front and puts the image
	 * over the first one. Any other type, or a missing span, returns the plain title.
	 */
	public SpannableString setImageTitleByType(String titleStr,int tzttitletype){
		SpannableString spanStr = new SpannableString(titleStr);
		if (tzttitletype > 0) {
			ImageSpan span=null;
			switch(tzttitletype){
			case 1://融资融券
				span=Pub.TztTitleSpanRZRQ;
				break;
			case 8://个股期权
				span=Pub.TztTitleSpanGGQQ;
				break;
			case 2://期货
				span=Pub.TztTitleSpanQH;
				break;
			case 3://沪港
				span=Pub.TztTitleSpanHK;
				break;
			default:
			}
			if(span!=null){
				spanStr = new SpannableString("  "
						+ titleStr);
				spanStr.setSpan(span, 0, 1,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			
		}
		return spanStr;
	}

	public boolean IsCanSetTitle(int nPageType, Req j) {

		// Refuses on phone view-flow pages, unless the current stock is an off-exchange fund or
		// the page is 1599. It also refuses for background requests.
		return !(cfg.IsPhone && ActionWithViewFlow(nPageType) && !IsOutFundStockType(FormBase.m_byteStockType) && nPageType != 1599)
				&& (j == null || (j != null && !j.IsBg));
	}

	/**
	 * pad新上的页面判断是否需要登陆
	 */
	public boolean IsPadNewPageTypeJYLogin(int nPageType) {
		// Only page 12384 on a pad is exempt; every other page, and every page on a phone, returns
		// true.
		if (!cfg.IsPhone) {//PAD的处理
			switch (nPageType) {
			case 12384:
				return false;
			default:
				break;
			}
		}
		return true;
	}

	/**
	 * Derives the trade login from the web server's ajax map. ID 2302 needs ECIF_ID and SESSION,
	 * and ID 2701 needs TOKENLOGIN and TIMELOGIN; other IDs return without change. A login found
	 * here also marks the password check passed.
	 */
	public void CheckWebJyLogined() {
		if (GetIns().m_pHttpServer != null) {
			boolean bLogined = false;
			if (cfg.QuanShangID == 2302) {
				if (!Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("ECIF_ID"))
						&& !Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("SESSION"))) {
					bLogined = true;
				}
			} else if (cfg.QuanShangID == 2701) {
				if (!Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("TOKENLOGIN"))
						&& !Pub.IsStringEmpty(GetIns().m_pHttpServer.getAjaxMap("TIMELOGIN"))) {
					bLogined = true;
				}
			} else {
				return;
			}
			isTradeLogined = bLogined;
			if (isTradeLogined) {
				isPWChecked = true;
			}
		}
	}

	/**
	 * 有些券商的版本不需要检查交易密码
	 * 例如：2302
	 */
	public boolean getCheckPwdWidhQuanshangID(){
		return cfg.QuanShangID != 2302;
	}

	/**
	 * 券商3900且没有上次交易账号时返回true
	 */
	public boolean showQSGLPageWidhQuanshangID(){
		return cfg.QuanShangID == 3900 && Pub.IsStringEmpty(m_lastTradeAccount);
	}

	/**
	 * 切换页面
	 */
	public void ChangeInfoPage(CanvasInterface c, View m_pView, PageInfo d, CRect m_pBodyRect,
			int nToPageType, String infostring, boolean bSavePage, boolean bViewFlow) {
		// The central page switch. On a phone it may stop for the home page, ask for the phone
		// password, or hand over to MainActivity. On a pad it maps large page numbers, checks each
		// login type and opens the matching login popup before showing or refreshing the page.
		ViewGroupBase v = getViewGroup(m_pView);
		if (cfg.IsPhone) {
			if (v != null) {
				//安卓：以第一个页面为主，如果是相同页面就不去切换页面
				if (nToPageType == cfg.m_nHomePage) {
					// Only the home page is checked here: if the view tagged with that type is
					// already a grid of the same page type, nothing happens.
					View tv = v.getViewByTag(nToPageType);
					int nCurrPageType = 0;
					if (tv instanceof GridLayout) {
						GridLayout gl = (GridLayout) tv;
						nCurrPageType = gl.pageInfo.m_nPageType;
					} else if (tv instanceof TztGridListLayout) {
						TztGridListLayout gl = (TztGridListLayout) tv;
						nCurrPageType = gl.pageInfo.m_nPageType;
					}
					if (nCurrPageType == nToPageType) {
						return;
					}
				}
				// Password check, unless the broker ID skips it or the page needs no login.
				// Pub.ISRESERTPHONENUMBER forces the check even after one has passed. The target
				// is kept so it opens after login.
				if (getCheckPwdWidhQuanshangID()
						&& (!isPWChecked || Pub.ISRESERTPHONENUMBER)
						&& !getActionWithoutLogin(nToPageType)) {// 首先判断是否需要验证交易密码
					Rc.SetGotoFunction(nToPageType);
					AutoLogin(c);
					return;
				} else {
					if (Rc.m_pActivity instanceof MainActivity) {// 如果在主页面，跳转主页面内部

						v.ChangePage(d, m_pView, nToPageType,
								infostring, bSavePage, bViewFlow);
					} else {// 非主页面、跳到主页面
						// Outside MainActivity the target is passed through Pub.m_nStartHomePage
						// and MainActivity.m_nHeadPage before the activity is started.
						Intent intent = new Intent();
						intent.setClassName(Rc.m_pActivity, MainActivity.class.getName());
						if(intent != null){
							Pub.m_nStartHomePage=nToPageType;
							MainActivity.m_nHeadPage = nToPageType;
							Rc.m_pActivity.startActivity(intent);
							return ;
						}
					}
				}
			}
		} else {
			boolean bPadNeedLogin = false;// PAD新页面验证后是否显示之前的页面

			if (v != null) {
				//pad的页面类型大于10000时除以10，成为可用的页面编号
				int nYuanToPageType=nToPageType;
				// For example, 20500 becomes 2050 and sets bPadNeedLogin, while 12384 stays as it
				// is. The original number is kept in nYuanToPageType for the goto function.
				if (nToPageType > 10000 &&IsPadNewPageTypeJYLogin(nToPageType)) {
					nToPageType=nToPageType/10;
					bPadNeedLogin = true;
				}
				// Each missing session opens its own login popup: 2050 for stock, 4020 for margin,
				// 4691 for futures. The goto function holds the original number, so the page
				// reopens after login.
				if (!getActionWithoutLogin(nToPageType) && !isPWChecked&&!IsSDK()) {// 首先判断是否需要验证交易密码
					Rc.SetGotoFunction(nYuanToPageType);
					AutoLogin(c);
					return;
				} else if (getActionWithJYLogin(nToPageType, 0) && !isTradeLogined) {
					Rc.SetGotoFunction(nYuanToPageType);
					toPopupWindow(2050,null,null,getViewGroup(m_pView));
					return;
				} else if (getActionWithRZRQLogin(nToPageType) && !isTradeRZRQLogined) {
					Rc.SetGotoFunction(nYuanToPageType);
					toPopupWindow(4020,null,null,getViewGroup(m_pView));
					return ;
				} else if (getActionWithFuturesLogin(nToPageType) && !isTradeFuturesLogined) {
					Rc.SetGotoFunction(nYuanToPageType);
					toPopupWindow(4691, null, null, getViewGroup(m_pView));
					return ;
				} else if (nToPageType > 10000 && IsPadNewPageTypeJYLogin(nToPageType)) {
					nToPageType=nToPageType/10;
				}else if (bPadNeedLogin) {// UI再次验证登入后显示新页面
					// Pages reached through the division above open directly in the pad view group
					// with a fixed title, trade panel or web page.
					switch (nToPageType) {
						case 1061:
							((PadViewGroup) v).SetWebInfo("tztdgzqcftrooturl", 1061);
							((PadViewGroup) v)
									.setTitle("财富通");
							break;
						case 1071:
							String url = Pub.GetParam(
									"PARAM_HTTPServer", false);
							if (!Pub.IsStringEmpty(url)) {
								((PadViewGroup) v).m_vWebView = null;
								((PadViewGroup) v).LoadWeb("tztdgzqcftrooturl",
										1061, true);
								((PadViewGroup) v)
										.setTitle("财富通");
							}
							break;
						case 1072:
							((PadViewGroup) v).SetWebInfo(
									"tztdgzqcfthudongurl", 1072);
							((PadViewGroup) v).setTitle("TQ互动");
							break;
						case 2005:
							toPopupWindow(nToPageType, null, null,v);
							return ;
						case 1630:
							((PadViewGroup) v).SetServiceActivity(nToPageType);
							((PadViewGroup) v).setTitle("投资快速");
							break;
						case 1962:
							((PadViewGroup) v).SetServiceActivity(nToPageType);
							((PadViewGroup) v).setTitle("我的炒跟");
							break;
						case 2103:
						case 2104:
						case 12319:
						case 2151:
						case 2152:

							((PadViewGroup) v).setTitle("");
							((PadViewGroup) v).SetTrade(nToPageType);
							// 改变左菜单的选择项
							((PadViewGroup) v).getCanvasInterface(((PadViewGroup) v).m_vTradeLeftMenu).ResizePage(((PadViewGroup) v).m_pLeftMenuRect, "2103");
							break;
						case 2117:
							((PadViewGroup) v).setTitle("");
							((PadViewGroup) v).SetTradeActivity(nToPageType);
							break;
						case 4001:
						case 4002:
							((PadViewGroup) v).setTitle("");
							((PadViewGroup) v).SetRZRQTrade(nToPageType);
							// 改变左菜单的选择项
							((PadViewGroup) v).getCanvasInterface(((PadViewGroup) v).m_vTradeLeftMenu).ResizePage(((PadViewGroup) v).m_pLeftMenuRect, "4001");
							break;
						case 4015:
							((PadViewGroup) v).setTitle("");
							((PadViewGroup) v).SetRzrqTradeActivity(nToPageType);
							break;
						case 4026:
							((PadViewGroup) v).SetRzrqTradeActivity(nToPageType);
							((PadViewGroup) v).setTitle("担保品划转");
							break;
						default:
							break;
					}
				}else {
					// Otherwise the view is looked up by tag and asked to send its request again.
					// Page 2116 falls back to the 2100 view, and 2001 goes to the ranking list.
					View tv = v.getViewByTag(nToPageType);
					if (tv instanceof MyScrollView) {
						tv = ((MyScrollView) tv).m_pView;
					}
					if (tv == null) {//说明不存在这个页面
						if (d.m_nPageType == 2116) {
							tv = v.getViewByTag(2100);
							if (tv instanceof MyScrollView) {
								tv = ((MyScrollView) tv).m_pView;
							}
						} else if (d.m_nPageType == 2001 && v != null) {
							((PadViewGroup) v).SetHQToPaiMing(Pub.m_nStartHomePage, false);
							return;
						}
					}
					if (tv instanceof SendReqInterface) {
						((SendReqInterface) tv).createReq(false);
					}
				}
			}
		}
	}

	public void showPushMessage(CanvasInterface c) {
	}

	/**
	 * 特定券商页面的背景设置
	 */
	public boolean IsDrawImageBg(ViewGroupBase pViewGroup, int nPageType, View v) {
		// Returns true when it has set a special background. ID 2800 phones get a nine-grid image
		// on pages that are not flow or tables; IDs 2000 and 3800 get a white color on pages 50523
		// and 1206.
		boolean isImageBg = true;
		if (cfg.QuanShangID == 2800
				&& cfg.IsPhone && !cfg.ActionWithViewFlow(nPageType)
				&& !getActionWithTradeTable(nPageType) && !getActionWithUserStockTable(nPageType)) {
			v.setBackgroundResource(Pub.getDrawabelID(m_pActivity, "tzt_ninegridbgimg"));
		} else if ((cfg.QuanShangID == 2000
				|| cfg.QuanShangID == 3800)
				&& cfg.IsPhone
				&& (nPageType == 50523 || nPageType == 1206)) {
			v.setBackgroundColor(Pub.getColor(m_pActivity,"tzt_whitepage_bgcolor"));
		} else {
			isImageBg = false;
		}
		return isImageBg;
	}

	/**
	 * 登陆弹出窗口
	 */
	public boolean CheckLoginPopupWindow(int nPageType, boolean IsBg, ViewGroupBase m_pView) {
		// On a pad, for a page that needs login while the password check is missing, it closes any
		// popup and starts AutoLogin unless this is a background request. It returns true whenever
		// login is still needed.
		if (!cfg.IsPhone && !getActionWithoutLogin(nPageType) && !padIsPwd()) {
			if (!IsBg) {
				if (m_pPopupWindow != null) {
					ClosePopupWindow();
				}
				AutoLogin((PadTitleBar) m_pView.m_vTitleBar);
			}
			return true;
		}
		return false;
	}

	/**
	 * Builds the view for nPageType and shows it in the shared m_pPopupWindow. Types of 0 or less
	 * and unknown types return without a popup. Each group of types chooses its own size, anchor
	 * and background below.
	 */
	public synchronized void toPopupWindow(int nPageType,View defActionView,CRect defRect,ViewGroupBase m_pView) 
	{
		View view = null;
		
		if (nPageType <= 0)
		{
			return;
		}
		// A 1961 popup that is showing is not replaced by a popup of another type.
		if(m_nPopupWindowPageType == 1961 && nPageType != 1961 && m_pPopupWindow != null && (m_pPopupWindow == null || m_pPopupWindow.isShowing() == true))
		{
			return;
		}
		// Any earlier popup is dismissed first, since only one is tracked.
		ClosePopupWindow();
		int nPopWidth  = 0;
		int nPopHeight = 0;
		
		if(cfg.IsPhone)
		{
			nPopWidth = Dip2Pix(337);
		}
		else
		{
			nPopWidth = ((PadViewGroup)m_pView).PAGELAYOUTWIDTH;
		}
		// Phone width is 337 dip and height is the smaller of 497 dip and the canvas. At 480 dpi
		// that is 1011 px wide and at most 1491 px high.
		nPopHeight = Math.min(Dip2Pix(497),m_nCanvasHeight);
		int nPageInfo = 0;
		switch(nPageType)
        {
        case 1018:
        case 1071:
        case 1074:
        case 1152:
        case 1610:
        case 1961:
        case 1962:
        case 1963:
        case 1964:
        case 1966:
        case 2149:
        case 2150:
        case 2517:
        case 2527:
        case 2537:
        case 2604:
            view = m_pView.manager.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight), false, true);
        	break;
        case 1153:
        case 1513:
            view = m_pView.manager.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight), false, true);
            break;
        case 1287:  //更多按钮
            if (cfg.QuanShangID != 2800)
            	return;
            // Only ID 2800 shows the more menu for 1287, and the page type becomes the menu's
            // context.
            nPageInfo = nPageType;
            // falls through to the menu popup
        case 1514:
        	// For 1514 the context page comes from the page info of the layout or form that
        	// triggered it.
        	if (nPageInfo <= 0)
        	{
        		if(defActionView instanceof LayoutBase)
        		{
        			nPageInfo = ((LayoutBase)defActionView).pageInfo.m_nPageType;
        		}
        		else if(defActionView instanceof FormBase)
        		{
        			nPageInfo = ((FormBase)defActionView).pageInfo.m_nPageType;
        		}
        	}
        	view = new TztPopWndMoreMenu(m_pActivity,m_pView,nPageInfo);
        	// The more menu spans the whole canvas width.
        	nPopWidth = GetIns().m_nCanvasWidth;
        	break;
        case 1512:
        	// Sized to the search background image instead of the standard popup size.
        	nPopWidth = m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity,"tzt_padquerysearchbg")).getIntrinsicWidth();
        	nPopHeight = m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_padquerysearchbg")).getIntrinsicHeight();
        	view = getViewFormXML("tzt_padquerykeyboard");
        	break;
        case 1518:
        case 2118: //个人板块管理  
        	view = new SetLocalUserStock(m_pActivity,m_pView,nPageType,new CRect(0,0,nPopWidth,nPopHeight));
        	((LayoutBase)view).createReq(false);
        	break;
        case 1522:
        	view = new TztPopWndModifyWebTextSize(m_pActivity,m_pView,getTitleHeight());
        	break;
        case 1538:
        case 1539:
        	// The details view is built only when a TechCanvas triggered it, and it is sized to
        	// defRect.
        	if(defActionView instanceof TechCanvas)
        	{
        		view = new DetailsLauout(m_pActivity,m_pView,nPageType,new CRect(0,0,defRect.Width(),defRect.Height()));
        		((DetailsLauout)view).setDefActionView(defActionView);
        	}
        	((LayoutBase)view).createReq(false);
        	break;
        case 1626:
        	view = new TztServerUpdate(m_pActivity,m_pView,nPageType,new CRect(0,0,nPopWidth,nPopHeight));
        	((LayoutBase)view).createReq(false);
        	break;
        case 2001:
        case 2005:
            // Uses the configured page first and falls back to the built-in login layout. Its
            // request is sent only when a phone code is already known.
            view = cfg.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight), false, false);
            if (view == null)
            {
                view = new HQLoginLayout(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight));
            }
            if (!Pub.IsStringEmpty(MOBILECODE)) ((LayoutBase)view).createReq(false);
            break;
        case 2050:
        case 4020:
            view = cfg.createPage(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight), false, false);
	        if (view == null)
	        {
	            view = new JYLoginLayout(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight));
	        }
	       ((LayoutBase) view).createReq(false);
            break;
        case 2051:
        	view = new AddJYAcount(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight));
        	((LayoutBase)view).createReq(false);
        	break;
        case 2116:
            view = new SearchDate(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight));
            ((LayoutBase)view).createReq(false);
            break;
        case 4058:
        	view = new TradeRZRQJYLogin(m_pActivity, m_pView, nPageType, new CRect(0, 0, nPopWidth, nPopHeight));
        	((LayoutBase)view).createReq(false);
        	break;
        case 10021:
        	// On a pad the web popup uses the standard size instead of defRect.
        	if (!cfg.IsPhone)
                    defRect = new CRect(0, 0, nPopWidth, nPopHeight);
        	view = m_pView.manager.createPage(m_pActivity, m_pView, nPageType, defRect, false, true);
        	 ((WebLayout)view).setDefActionView(defActionView);
        	break;
        case 10068:
        	view = new TztNewWebLayoutPopWnd(m_pActivity, m_pView,GetCanvasHeight());
        	break;
        case 17649:
        	view = cfg.createPage(m_pActivity, m_pView, nPageType, defRect, false, false);
        	((LayoutBase)view).createReq(false);
        	break;
        default:
        	return;
        }
		if(view == null)
			return;

		// 1512 is a search box with a keyboard. It is anchored under the title bar at the right
		// edge when defRect is empty, otherwise below defRect. The Keyboard instance attaches
		// itself to the view.
		if (nPageType == 1512)
		{
			m_pPopupWindow =  new PopupWindow(view,nPopWidth,nPopHeight,true);
			// the keyboard attaches itself to the view
			new Keyboard(view, m_pActivity,m_pView.m_vTitleBar);
            m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity,"tzt_padquerysearchbg")));
			if (CRect.IsRectEmpty(defRect))
            {
                m_pPopupWindow.showAtLocation(view,Gravity.NO_GRAVITY,GetCanvasWidth() - nPopWidth,m_nTitleHeight + getTopStatusHeight());
            }
            else
            {
                m_pPopupWindow.showAsDropDown(view,defRect.right - nPopWidth, defRect.Height() + getTopStatusHeight());
            }
		}
		else if(nPageType != 1514
			&& (cfg.QuanShangID != 2800 || nPageType != 1287))
		{
			// Every type except 1514, and 1287 for ID 2800, lands here and picks its own layout;
			// those two menu types use the bottom-menu branch at the end.
			if(nPageType == 1522)
			{
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The popup sits under the title and
				// status bar unless the trigger page has no title bar.
				m_pPopupWindow = new PopupWindow(view,-1,-2,true);
				m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());

				int yPos = getTitleHeight() + getStatusBarHeight(m_pActivity);
				if(defActionView != null)
				{
					PageInfo pageState = null;
					if(defActionView instanceof LayoutBase)
					{
						pageState =  ((LayoutBase)defActionView).pageInfo;
					}
					else if(defActionView instanceof FormBase)
					{
						pageState =  ((FormBase)defActionView).pageInfo;
					}
					if(pageState != null && pageState.m_bHaveNotTtitleBar)
					{
						yPos = 0;
					}
				}
				m_pPopupWindow.showAtLocation(view, Gravity.TOP, 0, yPos);
				((TztPopWndModifyWebTextSize)view).SetPopWnd(m_pPopupWindow);
			}
			else if(nPageType == 10068)
			{
				 // A full-width sheet, as tall as the canvas, anchored at the bottom.
				 m_pPopupWindow = new PopupWindow(view,-1,GetCanvasHeight(),true);
				 m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				 m_pPopupWindow.showAtLocation(view,Gravity.BOTTOM,0,0);
				 ((TztNewWebLayoutPopWnd)view).SetPopWnd(m_pPopupWindow);
			}
			else if (nPageType == 1513
					|| nPageType == 1153
					|| nPageType == 1152
					|| nPageType == 1518
					|| nPageType == 2118
					|| nPageType == 1961
					|| nPageType == 1074
					|| nPageType == 1071
					|| (!cfg.IsPhone && nPageType == 10021))
			{
				m_pPopupWindow = new PopupWindow(view,nPopWidth,nPopHeight,true);
	            m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity,"tzt_popupwindowbg")));
	            m_pPopupWindow.showAtLocation(view, Gravity.CENTER,0,0);
			}
			else if (nPageType == 1538
					|| nPageType == 1539
					|| nPageType == 1610
					|| (cfg.IsPhone && nPageType == 10021))
			{
				m_pPopupWindow = new PopupWindow(view,defRect.Width(),defRect.Height(),true);
				m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity,"tzt_techmenubg")));
				m_pPopupWindow.showAtLocation(view, Gravity.LEFT|Gravity.TOP, defRect.left, defRect.top);
			}
			else if (nPageType == 17649)
			{
				m_pPopupWindow = new PopupWindow(view,defRect.Width(),defRect.Height(),true);
				m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity,"tzt_techmenubg")));
				m_pPopupWindow.showAtLocation(view, Gravity.LEFT|Gravity.TOP, defRect.left, defRect.top);
			}
			else if (nPageType == 2050
					|| nPageType == 4020
					|| nPageType == 2001
					|| nPageType == 2005)
			{
				m_pPopupWindow = new PopupWindow(view,nPopWidth,nPopHeight,true);
				int nDrawableID = Pub.getDrawabelID(m_pActivity,"tzt_tradeloginbgimg");
				if(nDrawableID <=0)
					nDrawableID = Pub.getDrawabelID(m_pActivity,"tzt_popupwindowbg");
				m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(nDrawableID));
				m_pPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
			else if (nPageType == 2149
					|| nPageType == 2150
					|| nPageType == 1962)
			{
				m_pPopupWindow = new PopupWindow(view,nPopWidth,nPopHeight,true);
				m_pPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
			}
			else
			{
				// Default: the view is wrapped in a ScrollView of the popup size, centred on
				// screen.
				ScrollView m_ScrollView = new ScrollView(m_pActivity);
		        m_ScrollView.setLayoutParams(new LinearLayout.LayoutParams(nPopWidth,nPopHeight));
		        m_ScrollView.addView(view);
		        m_pPopupWindow =  new PopupWindow(m_ScrollView,nPopWidth,nPopHeight,true);
		        m_pPopupWindow.setBackgroundDrawable(m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity,"tzt_popupwindowbg")));
		        m_pPopupWindow.showAtLocation(m_ScrollView, Gravity.CENTER,0,0);
			}
		}
		else
		{
			// A menu with no entries shows nothing.
			if (Pub.IsStringEmpty(((TztPopWndMoreMenu)view).getPopMenu()))
			{
				return;
			}
            m_pPopupWindow = new PopupWindow(view, nPopWidth,-2, true);
            m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The menu sits above the tool bar, unless the trigger page has no tool bar.
            int yPos = getToolHeight();
            if (defActionView != null)
            {
            	PageInfo pageState = null;
            	if(defActionView instanceof LayoutBase)
            	{
            		pageState = ((LayoutBase)defActionView).pageInfo;
            	}
            	else if(defActionView instanceof FormBase)
            	{
            		pageState = ((FormBase)defActionView).pageInfo;
            	}
            	if(pageState != null && pageState.m_bHaveNotToolBar)
            	{
            		yPos = 0;
            	}
            }
            m_pPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, yPos);
            ((TztPopWndMoreMenu)view).SetPopWnd(m_pPopupWindow);
		}
        // Recorded for ClosePopupWindow and for the 1961 check at the top of this method.
        m_nPopupWindowPageType = nPageType;
        if(m_pPopupWindow != null)
        {
        	// On dismiss, the search box cancels its edit timer and the watched-list editors are
        	// told that editing has ended.
        	m_pPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        	{
				@Override
				public void onDismiss()
				{
					if(nPageType == 1512)
					{
						((PadTitleBar)m_pView.m_vTitleBar).CancelEditTimer();
					}
					else if(nPageType == 1518
						|| nPageType == 2118)
					{
						((PadViewGroup)m_pView).setCloseEditUserStock();
					}
					if(m_pPopupWindow != null && m_pPopupWindow.isOutsideTouchable())
						m_pPopupWindow.dismiss();
				}
        		
        	});
        }
	}

	public static void InitGotoFunction()
	{
		m_sGotoFunction = -10000;
	}

	public static boolean CheckGotoFunction()
	{
		// Any value above the -10000 sentinel counts as a pending page.
		return m_sGotoFunction > -10000 ? true : false;
	}

	public static void SetGotoFunction(int fun)
	{
		m_sGotoFunction = fun;
	}

	/**
	 * Consumes the pending target: returns it and resets the sentinel, or returns defFunction when
	 * nothing is pending.
	 */
	public static int GetGotoFunction(int defFunction)
	{
		int nAction = defFunction;
		if (CheckGotoFunction())
		{
			nAction = m_sGotoFunction;
			InitGotoFunction();
		}

		return nAction;
	}

	/**
	 * Reads the target without clearing it; 0 means nothing is pending.
	 */
	public static int GetGotoFunction()
	{
		int nAction = 0;
		if (CheckGotoFunction())
		{
			nAction = m_sGotoFunction;
		}

		return nAction;
	}

	/**
	 * Fills the four shared spinner backgrounds only once. SDK builds with a spinnerup image load
	 * it four times; others take the backgrounds of four new spinners.
	 */
	public void initSpinnerDefBg()
	{

		if (Pub.SpinnerDefBg == null)
		{
			if (IsSDK() && Pub.getDrawabelID(m_pActivity, "tzt_spinnerup") > 0)
			{
				Pub.SpinnerDefBg = m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_spinnerup"));
				Pub.SpinnerDefBg2 = m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_spinnerup"));
				Pub.SpinnerDefBg3 = m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_spinnerup"));
				Pub.SpinnerDefBg4 = m_pActivity.getResources().getDrawable(Pub.getDrawabelID(m_pActivity, "tzt_spinnerup"));
			}
			else
			{
				Pub.SpinnerDefBg = new tztSpinner(m_pActivity).getBackground();
				Pub.SpinnerDefBg2 = new tztSpinner(m_pActivity).getBackground();
				Pub.SpinnerDefBg3 = new tztSpinner(m_pActivity).getBackground();
				Pub.SpinnerDefBg4 = new tztSpinner(m_pActivity).getBackground();
			}
		}

	}

	/**
	 * Scales the title and tool bar backgrounds. On a phone they are scaled to the longer screen
	 * side, so they still fill the bar after rotation. The four title icons are loaded at half the
	 * title height when their resources exist.
	 */
	protected void initSysImage()
	{
		int nTitleWidth = Math.max(GetCanvasWidth(),GetCanvasHeight());
		if(cfg.IsPhone)
		{
			Bitmap m_bitmap = new Image(m_pActivity,Pub.getDrawabelID(m_pActivity,"tzt_titlebarbg")).bitmap;
			Image img = new Image(m_bitmap);
			img.transImage(nTitleWidth,getTitleHeight());
			Pub.TitleBgImg = img;
			m_bitmap = new Image(m_pActivity,Pub.getDrawabelID(m_pActivity,"tzt_toolbarbg")).bitmap;
			Image toolImg = new Image(m_bitmap);
			toolImg.transImage(nTitleWidth,getTitleHeight());
			Pub.ToolBgImg = toolImg;
		}
		else
		{
			Pub.TitleBgImg = new Image(m_pActivity,Pub.getDrawabelID(m_pActivity, "tzt_titlebarbg"),2,getTitleHeight());
			Pub.ToolBgImg = new Image(m_pActivity,Pub.getDrawabelID(m_pActivity, "tzt_toolbarbg"),100,getToolHeight());
		}
		int nSpanSize = getTitleHeight() / 2;
		if(Pub.getDrawabelID(m_pActivity,"tzt_tradetype_titleimage_rzrq") > 0)
			Pub.TztTitleSpanRZRQ = new ImageSpan(initImageSpan("tzt_tradetype_titleimage_rzrq", nSpanSize), ImageSpan.ALIGN_BOTTOM);
		if(Pub.getDrawabelID(m_pActivity,"tzt_tradetype_titleimage_hk") > 0)
			Pub.TztTitleSpanHK = new ImageSpan(initImageSpan("tzt_tradetype_titleimage_hk", nSpanSize), ImageSpan.ALIGN_BOTTOM);
		if(Pub.getDrawabelID(m_pActivity,"tzt_tradetype_titleimage_qh") > 0)
			Pub.TztTitleSpanQH = new ImageSpan(initImageSpan("tzt_tradetype_titleimage_qh", nSpanSize), ImageSpan.ALIGN_BOTTOM);
		if(Pub.getDrawabelID(m_pActivity,"tzt_tradetype_titleimage_ggqq") > 0)
			Pub.TztTitleSpanGGQQ = new ImageSpan(initImageSpan("tzt_tradetype_titleimage_ggqq", nSpanSize), ImageSpan.ALIGN_BOTTOM);
	}

	/**
	 * Returns null when the resource is missing. initSysImage checks the id before wrapping the
	 * drawable in a span.
	 */
	public Drawable initImageSpan(String name,int nSpanSize)
	{
		Drawable drawable =null;
		int nDrawID = Pub.getDrawabelID(m_pActivity, name);
		if(nDrawID > 0)
		{
			drawable = m_pActivity.getResources().getDrawable(nDrawID);
			drawable.setBounds(0, 0, nSpanSize, nSpanSize);
		}
		return drawable;
	}

	/**
	 * Shows tip type once: the flag is cleared and saved before display, and any key or touch on
	 * the overlay dismisses it. It shows the bitmap from createFeaturesTipsImage at alpha 160 of
	 * 255.
	 */
	public synchronized void toShowFeaturesTips(int nPageType, int type) 
	{

		if(m_pFeaturesTips[type])
		{
				
			ImageView imageView = new ImageView(m_pActivity);
			imageView.setOnKeyListener(new View.OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					if(m_pPopupWindow != null)
					{
						m_pPopupWindow.dismiss();
						m_pPopupWindow = null;
					}
					
					return false;
				}
				
			});
			imageView.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if(m_pPopupWindow != null)
					{
						m_pPopupWindow.dismiss();
						m_pPopupWindow = null;
					}
					
					return false;
				}
				
			});
			m_pFeaturesTips[type] = false;
			saveFeaturesTips();
			imageView.setImageBitmap(m_bmpFeaturesTipsImage);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(m_nCanvasWidth, m_nCanvasHeight));
			imageView.setAlpha(160);
			m_pPopupWindow = new PopupWindow(imageView,m_nCanvasWidth,m_nCanvasHeight,true);
			m_pPopupWindow.showAtLocation(imageView,Gravity.CENTER, 0,0);
			m_nPopupWindowPageType = nPageType;
			if(m_pPopupWindow == null)
			{
				
			}
		}
	
	}

	public View getViewFormXML(int rsid)
	{
		return m_pActivity.getLayoutInflater().inflate(rsid, null);
	}

	public View getViewFormXML(String rsid)
	{
		return getViewFormXML(Pub.getLayoutID(m_pActivity, rsid));
	}

    /**
     * Leaves a visible 1961 popup open. Otherwise it dismisses and forgets the popup, and only
     * logs a failure.
     */
    public void ClosePopupWindow()
    {
        // 该类型的弹出窗口正在显示时不关闭
        if (m_nPopupWindowPageType == 1961 && m_pPopupWindow != null)
        {
            if (m_pPopupWindow.isShowing())
                return;
        }

        if(m_pPopupWindow!=null)
        {
            try {
                m_pPopupWindow.dismiss();
                m_pPopupWindow = null;
            } catch (Exception e) {
                TztLog.e("error","ClosePopupWindow\r\n" + TztLog.getStackTraceString(e));
            }
        }
    }

    /**
     * Clears the phone login and all trade flags, records PARAM_RESET_LOGIN, force-saves the
     * emptied record and clears the web server's login keys. IDs 2302 and 2700 keep the password
     * check.
     */
    public void ResetLogin(Context context)//登录后退出需重置的内容
    {
        if(cfg.QuanShangID!=2302 && cfg.QuanShangID!=2700)
        {
            isPWChecked = false;
        }
        isTradeLogined = false;
        isTradeRZRQLogined = false;
        isTradeFuturesLogined = false;
        PASSWORD = "";
        MOBILECODE = "";
        CHECKKEY = "";

        m_nLoginType = 0;
        Pub.SetParam("PARAM_RESET_LOGIN","1");
        SaveMobilePass(context,true);

        m_pHttpServer.setAjaxMap("ECIF_ID","");
        m_pHttpServer.setAjaxMap("SESSION","");
        m_pHttpServer.setAjaxMap("TIMELOGIN","");
        m_pHttpServer.setAjaxMap("TOKENLOGIN", "");
    }

    /**
     * Returns null without starting anything when a service of that class is already running;
     * otherwise it starts the service and returns its intent.
     */
    public static Intent startService(Context mContext,Class<?> cls)
    {
        Intent msgIntent=null;
        boolean isRunning=isServiceRunning(mContext,cls.getName());
        if (isRunning)
            return msgIntent;

        msgIntent = new Intent();
        msgIntent.setClass(mContext, cls);
        msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startService(msgIntent);
        return msgIntent;
    }

    public void startMsgService(ViewGroupBase v)
    {
        // Needs both the config switch and the user's push switch. A service that is already known
        // or running is stopped first, so only one instance is started here.
        if (!cfg.m_bAutoPushMsg || !GetIns().m_bAutoPushMsg)
            return;

        if (m_msgIntent != null || isServiceRunning(m_pActivity, tztMsgService.class.getName()))
            stopMsgService();

        m_msgIntent = new Intent();
        m_msgIntent.setClass(m_pActivity, tztMsgService.class);
        m_pActivity.startService(m_msgIntent);
        System.out.println("TztPushMsg Rc.StartMsgService()");
    }

    public void stopMsgService()
    {
        // Also cancels the refresh timer of a live service instance, even when this class did not
        // start it.
        if (m_msgIntent != null) {
            m_pActivity.stopService(m_msgIntent);
            m_msgIntent = null;
        }

        if(tztMsgService.getIns()!=null)
            tztMsgService.getIns().CancelRefreshTimer();
    }

    public void startHttpServer()
    {
        // Created only once. A failure is logged and leaves m_pHttpServer null, so a later call
        // can try again.
        if(m_pHttpServer==null)
        {
            try {
                m_pHttpServer = new TztWebHttpServer(null, bPackageWithProguard());
                m_pHttpServer.checkUpdate(true);
                m_pHttpServer.start();
                isWebUpVersionChecked=true;
            } catch (Exception e) {
                TztLog.e("NanoHTTPD", TztLog.getStackTraceString(e));
            }
        }
    }

    /**
     * Broker IDs whose phone login needs no saved key or password; AutoLogin uses this.
     */
    public boolean IsLoginWithoutPWD()
    {
        boolean bLogin = false;
        switch (cfg.QuanShangID)
        {
            case 1002:
            case 1003:
            case 1100:
            case 1500:
            case 1600:
            case 1602:
            case 2000:
            case 2001:
            case 2500:
            case 2502:
            case 3000:
            case 3001:
            case 3002:
            case 4800:
                bLogin = true;
                break;
            default:
                bLogin = false;
                break;
        }
        return bLogin;
    }

    /**
     * Returns at once when the password check has passed and no reset was asked for. On a pad it
     * opens the login popup. On a phone it builds page 2001 in the background when the conditions
     * below hold, and otherwise switches to page 2001.
     */
    public void AutoLogin(CanvasInterface c)
    {
        ViewGroupBase m_pView=getViewGroup(c.getM_pView());
        if(isPWChecked && !Pub.ISRESERTPHONENUMBER)
            return;

        if(Pub.IsStringEmpty(MOBILECODE))
        {
            GetMobilePass(m_pActivity);
        }

        if(!cfg.IsPhone)
        {
            toPopupWindow(2001, null, null, m_pView);
            return;
        }

        if(m_bAutoLogin && !Pub.IsStringEmpty(MOBILECODE) && !Pub.ISRESERTPHONENUMBER &&
                ( IsLoginWithoutPWD() ||
                        ( !IsLoginWithoutPWD() &&
                                (!Pub.IsStringEmpty(CHECKKEY) ||
                                        (!Pub.IsStringEmpty(PASSWORD))))
                ))
        { /* 手机号要有保存 && 免密登录或已保存校验串/密码时才自动登录 */

            m_pView.manager.createPage(m_pActivity, m_pView,
                    2001, new CRect(),false,false);

            c.setTitle();

        }
        else
        {
            c.ChangePage(2001, true);
        }
    }

    public static boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager)
                    mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 100 running services are examined, and a SecurityException counts as
            // not running.
            List<ActivityManager.RunningServiceInfo> serviceList
                    = activityManager.getRunningServices(100);
            if (!(serviceList.size()>0)) {
                return false;
            }
            for (int i=0; i<serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().equals(className) == true) {
                    isRunning = true;
                    break;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return isRunning;
    }

    /**
     * Writes content to a file addressed by name instead of number; errors are only logged.
     */
    public void SaveFuturesConfig(String filename,String content)
    {
        try {
            CYlsFileBase InitInfoFile = new CYlsFileBase(filename, true);
            InitInfoFile.wrireBytes(content.getBytes());
            InitInfoFile.close();
        }
        catch (Exception e) {
            TztLog.e("error",TztLog.getStackTraceString(e));
        }
    }

    /**
     * Returns "" when the file is missing, empty or unreadable.
     */
    public static String ReadFuturesConfig(String filname)
    {
        String content = "";
        byte[] buffer = null;
        try {
            CYlsFileBase InitInfoFile = new CYlsFileBase(filname, false);
            buffer = InitInfoFile.readBytes();
            InitInfoFile.close();
            if( buffer != null && buffer.length > 0 )
            {
                content = new String(buffer);
            }
        }
        catch (Exception e) {

            TztLog.e("error",TztLog.getStackTraceString(e));
        }
        return content;
    }

    // 将配置按 key=value 逐行写入配置文件
    public void SaveConfig()
    {
        try {
            CYlsFileBase InitInfoFile = new CYlsFileBase(8, false);
            try {
                InitInfoFile = new CYlsFileBase(8, true);
            }
            catch (Exception e) {

            }

            String strRowConfig = "";
            strRowConfig = "runcount=" + m_nRunCount + "\r\n";
            strRowConfig += "autologin=" + (m_bAutoLogin ? 1 : 0) + "\r\n";
            strRowConfig += "autorefreshaddress=" + (m_bAutoRefreshAddress ? 1 : 0) + "\r\n";
            strRowConfig += "savetradeaccount=" + (m_bSaveTradeAccount ? 1 : 0) + "\r\n";
            if(m_bSaveTradeAccount)
            {
                strRowConfig += "lasttradeaccount=" + m_lastTradeAccount + "\r\n";

            }
            strRowConfig += "savecompw=" + (m_bSaveCompw ? 1 : 0) + "\r\n";
            // The last trade password is written only when saving passwords is on and one exists.
            if(m_bSaveCompw && !Pub.IsStringEmpty(m_lastTradeCompw))
            {
                strRowConfig += "lasttradeacompw=" + m_lastTradeCompw + "\r\n";
            }

            strRowConfig += "savetraderzrqaccount=" + (m_bSaveTradeRZRQAccount ? 1 : 0) + "\r\n";
            if(m_bSaveTradeRZRQAccount)
            {
                strRowConfig += "lasttraderzrqaccount=" + m_lastTradeRZRQAccount + "\r\n";
            }

            strRowConfig += "savetradeggqqaccount=" + (m_bSaveTradeGgqqAccount ? 1 : 0) + "\r\n";
            if(m_bSaveTradeGgqqAccount)
            {
                strRowConfig += "lasttradeggqqaccount=" + m_lastTradeGgqqAccount + "\r\n";
            }
            
            strRowConfig += "istradelogout=" + (m_bTradeLogout ? 1 : 0) + "\r\n";
            strRowConfig += "jiaoyizhanghaoaccout="+m_sAllAccount+"\r\n";
            if(m_bSaveTradeFuturesAccount)
            {
                strRowConfig += "lasttradefuturesaccount=" + m_lastTradeFuturesAccount + "\r\n";
            }
            
            strRowConfig += "jiaoyizhanghaoaccout="+m_sAllAccount+"\r\n";
            strRowConfig += "areaindex="+m_sAreaIndex+"\r\n";
            strRowConfig += "departindex="+m_sDepartIndex+"\r\n";
            strRowConfig += "jiaoyizhanghaorzrqaccout="+m_sAllRZRQAccount+"\r\n";

            strRowConfig += "autopushmsg=" + (m_bAutoPushMsg ? 1 : 0) + "\r\n";
            strRowConfig += "hqrefresh=" + (m_bHQRefresh ? 1 : 0) + "\r\n";
            strRowConfig += "issmall=" + (m_nIsSmall ? 1 : 0) + "\r\n";
            strRowConfig += "hqrefreshtime=" + m_nHQRefreshTime + "\r\n";
            strRowConfig += "klinefuquan=" + m_nKlineFuquan + "\r\n";
            // Each indicator row is written as cells joined by ',' with '|' after the row, so
            // {{a,b},{c}} becomes "a,b|c|". A null table is first filled from the ini default.
            strRowConfig += "techsetindicate=";
            if(m_nKIndicate==null)
            {
                m_nKIndicate = Pub.SplitStr2Array(getMapValue().get("techsetindicate",8));
            }
            
            for (int i = 0; i < m_nKIndicate.length; i++) {
            	for (int j = 0; j < m_nKIndicate[i].length - 1; j++) {
            		strRowConfig += m_nKIndicate[i][j] + ",";
				}
            	strRowConfig += m_nKIndicate[i][m_nKIndicate[i].length - 1] + "|";
			}
            
            
            strRowConfig += "\r\n";

            strRowConfig += "zxid=" + m_sZXID + "\r\n";

            strRowConfig += "noreadmsgcount=" + (m_sNoReadMsgCount < 0 ? 0 : m_sNoReadMsgCount) + "\r\n";

            strRowConfig += "hqmenuversion=" + m_sHqMenuVersion + "\r\n";
            strRowConfig += "hqmenucrc=" + m_sHqMenuCRC + "\r\n";
            strRowConfig += "hqmenucount=" + m_sHqMenuAnsCount + "\r\n";

            strRowConfig += "activesmsinfo=" + m_sActiveSMSInfo + "\r\n";
            strRowConfig += "xcscindexcrc=" + m_sXcscIndexCRC + "\r\n";
            strRowConfig += "xcscindexwidth=" + m_sXcscIndexWidth + "\r\n";
            strRowConfig += "xcscindexheight=" + m_sXcscIndexHeight + "\r\n";
            strRowConfig += "autostart=" + (m_bCSAutoStart ? 1 : 0) + "\r\n";
            strRowConfig += "autoselect=" + (m_bCSAutoSelect ? 1 : 0) + "\r\n";


            strRowConfig += "caogenshare=" + (m_bCaoGenShare ? 1 : 0) + "\r\n";
            strRowConfig += "showcaogenchedankline=" + (m_bShowCaoGenCheDanKLine ? 1 : 0) + "\r\n";

            strRowConfig += "inputajaxurl=" + m_sInputAjaxUrl + "\r\n";
            strRowConfig += "presaveversion=" + m_sPreSaveVersion + "\r\n";
            strRowConfig += "skintype=" + AjaxEngine.getSkinType()+ "\r\n";
            strRowConfig += "topsplittrendvisable=" + (m_nTopSplitTrendVisable?1:0) + "\r\n";
            strRowConfig += "userstocksyn=" + (m_bUserStockSyn?1:0) + "\r\n";
            strRowConfig += "showtradestock=" + (m_bShowTradeStock?1:0) + "\r\n";
            
            strRowConfig += "pid=" + m_sGjscPID + "\r\n";
            strRowConfig += "doautologintime=" + (m_bDoTradeAutoLoginTime ? 1 : 0) + "\r\n";
            strRowConfig += "autologintime=" + m_TradeAutoLoginTime+ "\r\n";
            strRowConfig += "dorzrqautologintime=" + (m_bDoRzrqAutoLoginTime ? 1 : 0) + "\r\n";
            strRowConfig += "autorzrqlogintime=" + m_RzrqAutoLoginTime+ "\r\n";
            strRowConfig += "logvolume=" + m_sLogVolume + "\r\n";

            TztLog.e("price", "saveconfig:"+m_sGjscPID);

            InitInfoFile.wrireBytes(strRowConfig.getBytes());
            InitInfoFile.close();
        }
        catch (Exception E)
        {
            TztLog.e("error", TztLog.getStackTraceString(E));
        }

    }

	/**
	 * Reads file 8. A "USE" entry other than "-1" makes it delete and recreate the file instead of
	 * loading it. Otherwise each setting is read by name: absent booleans read as true and absent
	 * ints keep their current value.
	 */
	public void GetConfig() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(8,
					false);
			byte[] infoData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(null == infoData) infoData = new byte[0];
			if (infoData.length > 0) {
				String Str = new String(infoData);
				if (!Pub.IsStringEmpty(Str)) {
					String use = GetStringValueByName(Str, "USE", "");
					if(!use.equals("") && !use.equals("-1"))	{
						InitInfoFile.fileDeleteAndNewCreate();
					}
					else {
						TztLog.i("getconfig", Str);
			    		
						// 启动此数
						m_nRunCount = GetIntValueByName(Str, "runcount",
								m_nRunCount);
						// 是否自动登录

						m_bAutoLogin = GetBooleanValueByName(Str, "autologin");
						// 是否自动更新地址
						m_bAutoRefreshAddress = GetBooleanValueByName(Str,
								"autorefreshaddress");
						m_lastTradeAccount = GetStringValueByName(Str,
								"lasttradeaccount", "");
						//保存历史信用账户
						m_sAllRZRQAccount = GetStringValueByName(Str,
								"jiaoyizhanghaorzrqaccout", "");
						m_lastTradeRZRQAccount = GetStringValueByName(Str,
								"lasttraderzrqaccount", "");
						m_lastTradeFuturesAccount = GetStringValueByName(Str,
								"lasttradefuturesaccount", "");
                       //昨日交易是否退出
						m_bTradeLogout = GetBooleanValueByName(Str, "istradelogout", true);
						m_lastTradeGgqqAccount = GetStringValueByName(Str,
								"lasttradeggqqaccount", "");
						
						m_lastTradeGgqqAccount = GetStringValueByName(Str,
								"lasttradeggqqaccount", "");
						
						//上次是否设置了保存账号
						m_bSaveTradeAccount = GetBooleanValueByName(Str, "savetradeaccount");
						m_bSaveTradeRZRQAccount = GetBooleanValueByName(Str, "savetraderzrqaccount");
						m_bSaveCompw = GetBooleanValueByName(Str, "savecompw");
						
						
						// 上次交易成功时候的密码

						m_lastTradeCompw = GetStringValueByName(Str,
								"lasttradeacompw", "");
						m_sAreaIndex = GetStringValueByName(Str, "areaindex",
								"");
						m_sDepartIndex = GetStringValueByName(Str, "departindex",
								"");
                     //保存所有已经登录过账号
						m_sAllAccount = GetStringValueByName(Str,
								"jiaoyizhanghaoaccout", "");
						m_bAutoPushMsg = GetBooleanValueByName(Str,
								"autopushmsg");
						m_bHQRefresh = GetBooleanValueByName(Str,
								"hqrefresh");
						m_nIsSmall = GetBooleanValueByName(Str,
								"issmall");
					
						m_nHQRefreshTime = GetIntValueByName(Str,
								"hqrefreshtime",m_nHQRefreshTime);
						
						m_nKlineFuquan = GetIntValueByName(Str,
								"klinefuquan",m_nKlineFuquan);
						
						String indicate = GetStringValueByName(Str,
								"techsetindicate", "");
						String dIndicate = getMapValue().get(
								"techsetindicate", 8);
						// A stored indicator table whose row count differs from the ini default is
						// replaced by the default.
						if (indicate == null || indicate.length() == 0
								|| indicate.equals("-1")) {
							indicate = dIndicate;
						} else {
							String[][] indicateDefault = Pub
									.SplitStr2Array(indicate);
							String[][] indicateArray = Pub
									.SplitStr2Array(dIndicate);
							if (indicateDefault.length != indicateArray.length) {
								indicate = dIndicate;
							}
						}
						m_nKIndicate = Pub.SplitStr2Array(indicate);
						// Ids that are missing, non-numeric or below 1 become "1".
						m_sZXID = ""
								+ GetIntValueByName(Str, "zxid", -1);
						if (m_sZXID == null || m_sZXID.length() < 1
								|| Pub.parseInt(m_sZXID) < 1) {
							m_sZXID = "1";
						}
						m_sNoReadMsgCount = GetIntValueByName(Str,
								"noreadmsgcount", 0);
						m_sHqMenuVersion = GetStringValueByName(Str,
								"hqmenuversion", "");
						m_sHqMenuCRC = GetStringValueByName(Str,
								"hqmenucrc", "");
						m_sHqMenuAnsCount = GetIntValueByName(Str,
								"hqmenucount", 0);
						m_sActiveSMSInfo = GetStringValueByName(Str,
								"activesmsinfo", "");
						

						m_sXcscIndexCRC = GetStringValueByName(Str,
								"xcscindexcrc", "");
						m_sXcscIndexWidth = Pub.parseInt(GetStringValueByName(Str,
								"xcscindexwidth", ""));
						m_sXcscIndexHeight = Pub.parseInt(GetStringValueByName(Str,
								"xcscindexheight", ""));
						m_bCSAutoStart = GetBooleanValueByName(Str,
								"autostart");
						m_bCSAutoSelect = GetBooleanValueByName(Str,
								"autoselect");
						
						m_bCaoGenShare = GetBooleanValueByName(Str,
								"caogenshare");
						m_bShowCaoGenCheDanKLine= GetBooleanValueByName(Str,
								"showcaogenchedankline");					

						m_sInputAjaxUrl = GetStringValueByName(Str,
								"inputajaxurl", "");
						//上次存储
						m_sPreSaveVersion = GetStringValueByName(Str,
								"presaveversion", "");
						
						m_nTopSplitTrendVisable = GetBooleanValueByName(Str,"topsplittrendvisable");
						m_bUserStockSyn = GetBooleanValueByName(Str,"userstocksyn");
						m_bShowTradeStock = GetBooleanValueByName(Str,"showtradestock");
						
						m_sGjscPID = GetStringValueByName(Str,"pid","");
						
						m_bDoTradeAutoLoginTime = GetBooleanValueByName(Str,"doautologintime");
						
						//交易登陆清除时间
						m_TradeAutoLoginTime = GetStringValueByName(Str,"autologintime","");
						
						m_bDoRzrqAutoLoginTime = GetBooleanValueByName(Str,"dorzrqautologintime");
						
						//交易登陆清除时间
						m_RzrqAutoLoginTime = GetStringValueByName(Str,"autorzrqlogintime","");
						
						m_sLogVolume = GetStringValueByName(Str,"logvolume","");
						
						TztLog.e("pid","getconfig:"+m_sGjscPID);
						// The saved skin type is used only when the save marker matches; otherwise
						// Gjsc-style IDs are set to skin 1.
						if(!"[20160518]001".equals(m_sPreSaveVersion)){
							if(Rc.IsGjscStyleHq()){
								AjaxEngine.setSkinType(1);
							}
						} else {
							int skinType = GetIntValueByName(Str, "skintype", -1);
							if(skinType>=0){
								AjaxEngine.setSkinType(skinType);
							}else if(Rc.IsGjscStyleHq()){
								AjaxEngine.setSkinType(1);
							}
						}
					}
				}

			} else {
				// No saved file, as on a first run: sync is turned off and Gjsc-style IDs get skin
				// 1.
				CheckUserStockSyn();
				if(Rc.IsGjscStyleHq()){
					AjaxEngine.setSkinType(1);
				}
			}
		} catch (Exception e) {
			CheckUserStockSyn();
		}
	}

	/**
	 * Saves the push preferences to file 26 in the name=value form that GetInfoCenterSetting reads
	 * back.
	 */
	public void SetInfoCenterSetting() {
		try {
			
			CYlsFileBase InitInfoFile = new CYlsFileBase(26,false);
			try {
				InitInfoFile = new CYlsFileBase(26, true);
			} catch (Exception e) {
			}
			
			String Str = "";
			Str += "autopushmsg=" + (m_bAutoPushMsg ? 1 : 0 ) + "\r\n";
			Str += "pushonlywify=" + (m_bPushOnlyWify ? 1 : 0 ) + "\r\n";
			Str += "noticewithsound=" + (m_bNoticeWithSound ? 1 : 0 )+"\r\n";
			Str += "noticewithshake=" + (m_bNoticeWithShake ? 1 : 0 )+"\r\n";
			Str += "pushtimespan=" + m_nPushTimeSpan+"\r\n";
			Str += "pushbegindate=" + m_sPushBeginDate+"\r\n";
			Str += "pushenddate=" + m_sPushEndDate+"\r\n";

			byte[] byteStr = Str.getBytes();
			InitInfoFile.wrireBytes(byteStr);
			InitInfoFile.close();

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

	}

	/**
	 * Absent flags read as true through GetBooleanValueByName; the push time span defaults to 5
	 * when missing.
	 */
	public void GetInfoCenterSetting() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					26, false);
			byte[] infoData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(null == infoData) infoData = new byte[0];
			if (infoData.length > 0) {
				String Str = new String(infoData);
				if (!Pub.IsStringEmpty(Str)) {
					m_bAutoPushMsg = GetBooleanValueByName(Str,
							"autopushmsg");
					m_bPushOnlyWify = GetBooleanValueByName(Str,
							"pushonlywify");
					m_bNoticeWithSound = GetBooleanValueByName(Str,
							"noticewithsound");
					m_bNoticeWithShake = GetBooleanValueByName(Str,
							"noticewithshake");
					m_nPushTimeSpan = GetIntValueByName(Str,
							"pushtimespan", 5);
					m_sPushBeginDate = GetStringValueByName(Str,
							"pushbegindate", "");
					m_sPushEndDate = GetStringValueByName(Str,
							"pushenddate", "");
					return;
				}
			} 
		} catch (Exception e) {
		}

	}

	// 设置未读
	public synchronized void SetInfoCenterNoRead(String Str,boolean bDelete) {
		try {
			// A doubled trailing CRLF is cut to one, and a lone CRLF becomes empty text.
			if(Str.endsWith("\r\n\r\n")){
				Str = Str.substring(0,Str.length()-2);
			}
			if (Str.equals("\r\n")) {
				Str = "";
			}
			String haveReadStr = "";
			if (!bDelete) {
				haveReadStr = GetInfoCenterNoRead();
			}
			String tmphaveReadStr = "";
			// When the old text holds 50 or more CR characters, only its first 49 lines are kept,
			// so the file never grows past 49 old entries plus the new text.
			if (Req.CharCount(haveReadStr, 13) >= 50) {// 删除过多的消息
				for (int i = 0; i < 49; i++) {
					int pos = haveReadStr.indexOf("\r\n");
					if (pos >= 0) {
						tmphaveReadStr += haveReadStr.substring(0, pos + 2);
						haveReadStr = haveReadStr.substring(pos + 2,
								haveReadStr.length());
					}
				}
			} else {
				tmphaveReadStr = haveReadStr;
			}
			String saveingStr = Str + tmphaveReadStr;
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					27, false);
			try {
				InitInfoFile = new CYlsFileBase(27, true);
			} catch (Exception e) {
			}
			byte[] byteStr = saveingStr.getBytes();
			InitInfoFile.wrireBytes(byteStr);
			InitInfoFile.close();

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

	}

	// 获得未读
	public String GetInfoCenterNoRead() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					27, false);
			byte[] infoData = InitInfoFile.readBytes();
			InitInfoFile.close();

			if(null == infoData) infoData = new byte[0];
			if (infoData.length > 0) {
				String Str = new String(infoData);
				String[] rec = Pub.split(Str, "\r\n");
				if (rec != null) {
					Str = "";
					for (int i = 0; i < rec.length; ++i) {
						if (Req.CharCount(rec[i], '|') == 6) {// 老版本
							rec[i] += "||";
						}
						Str += (rec[i] + "\r\n");
					}

				}
				return Str;
			} 
		} catch (Exception e) {
		}

		return "";
	}

	/**
	 * Passing empty text with bDelete writes an empty unread file.
	 */
	public void DelInfoCenterNoRead() {
		SetInfoCenterNoRead("", true);
	}

	/**
	 * Sends the unread count through the UI intent interface as action 2009, when one is
	 * configured.
	 */
	public void SetShortCutUtil() {
		if (cfg != null && cfg.getTztUIIntentInterface() != null)
			cfg.getTztUIIntentInterface().getIntentTo(null,
					2009, "NoReadMsgCount=" + m_sNoReadMsgCount);
	}

	// 设置我的订阅
	public void SetInfoCenterMyNews(String Str) {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					28, false);
			try {
				InitInfoFile = new CYlsFileBase(
						28, true);
			} catch (Exception e) {
			}
			byte[] byteStr = Str.getBytes();
			InitInfoFile.wrireBytes(byteStr);
			InitInfoFile.close();

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

	}

	// 获得我的订阅
	public String GetInfoCenterMyNews() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					28, false);
			byte[] infoData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(null == infoData) infoData = new byte[0];
			if (infoData.length > 0) {
				String Str = new String(infoData);
				String[] rec = Pub.split(Str, "\r\n");
				if (rec != null) {
					Str = "";
					for (int i = 0; i < rec.length; ++i) {
						if (Req.CharCount(rec[i], '|') == 6) {// 老版本
							rec[i] += "||";
						}
						Str += (rec[i] + "\r\n");
					}
				}
				return Str;
			} 
		} catch (Exception e) {
		}

		return "";
	}

	// 设置已读
	public void SetInfoCenterHaveRead(String newsId) {
		try {
			String haveReadStr = GetInfoCenterHaveRead();

			int nCount = Req.CharCount(haveReadStr, 13);
			String[][] pAns = Req.parseDealInfo(haveReadStr, nCount);
			if (pAns != null) {
				for (int i = 0; i < pAns.length; i++) {
					if (pAns[i][0].equals(newsId)) {
						return;
					}
				}
			}
			String saveingStr = newsId + "|" + System.currentTimeMillis() + "|"
					+ "\r\n" + haveReadStr;

			CYlsFileBase InitInfoFile = new CYlsFileBase(
					29, false);
			try {
				InitInfoFile = new CYlsFileBase(29, true);
			} catch (Exception e) {
			}
			byte[] byteStr = saveingStr.getBytes();
			InitInfoFile.wrireBytes(byteStr);
			InitInfoFile.close();

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	// 获得已读
	public String GetInfoCenterHaveRead() {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					29, false);
			byte[] infoData = InitInfoFile.readBytes();
			InitInfoFile.close();
			if(null == infoData) infoData = new byte[0];
			if (infoData.length > 0) {
				return new String(infoData);
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Keeps one block per page in file 30, framed by "start=[N]\r\n" and "end=[N]". An existing
	 * block for N is cut out and the new one appended at the end. A start marker with no end
	 * marker drops everything after it.
	 */
	public void SetShiShiJiePan(String Str,int nPageType) {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(30,false);
			byte[] infoData = InitInfoFile.readBytes();
			try {
				InitInfoFile = new CYlsFileBase(30, true);
			} catch (Exception e) {
			}
			String srcStr = "";		
			String startStr = "start=["+nPageType+"]"+"\r\n";
			String endStr = "end=["+nPageType+"]";
			
			if(infoData != null){//原有存储内容
				srcStr = new String(infoData);			
				int nStart = srcStr.indexOf(startStr);
				if(nStart >=0){// 有此内容
					int nEnd = srcStr.indexOf(endStr);
					if(nEnd >=0){
						srcStr = srcStr.substring(0, nStart)+srcStr.substring(nEnd+endStr.length(), srcStr.length());
					}else{
						srcStr = srcStr.substring(0, nStart);
					}
				}				
			}	
			srcStr += startStr+Str+endStr;
			
			byte[] byteStr = srcStr.getBytes();
			InitInfoFile.wrireBytes(byteStr);
			InitInfoFile.close();	

		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}

	}

	/**
	 * Returns the text between the markers for the page, or "" when they are not found.
	 */
	public String GetShiShiJiePan(int nPageType) {
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(
					30, false);
			byte[] infoData = InitInfoFile.readBytes();
			InitInfoFile.close();

			if(null == infoData) infoData = new byte[0];
			if (infoData.length > 0) {
				String Str = new String(infoData);				
				String startStr = "start=["+nPageType+"]"+"\r\n";
				String endStr = "end=["+nPageType+"]";
				int nStart = Str.indexOf(startStr);
				if(nStart >=0){// 有此内容
					int nEnd = Str.indexOf(endStr);
					if(nEnd >=0){
						return Str.substring(nStart+startStr.length(), nEnd);
					}
				}
			} 
		} catch (Exception e) {
		}

		return "";
	}

	    //设置全局变量
		public void SetYlsFileString(int nameType,String Str) {
			try {
				CYlsFileBase InitInfoFile = new CYlsFileBase(nameType,false);
				try {
					InitInfoFile = new CYlsFileBase(nameType, true);
				} catch (Exception e) {
				}
				byte[] byteStr = Str.getBytes();
				InitInfoFile.wrireBytes(byteStr);
				InitInfoFile.close();

			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
			
		}

	    //获取全局变量
		public String GetYlsFileString(int nameType) {
			try {
				CYlsFileBase InitInfoFile = new CYlsFileBase(nameType, false);
				byte[] infoData = InitInfoFile.readBytes();
				InitInfoFile.close();

				if(null == infoData) infoData = new byte[0];
				if (infoData.length > 0) {
					return new String(infoData);			
				} 
			} catch (Exception e) {
			}

			return "";
		}

	    // 按屏幕高度取欢迎图地址，标志有变化时下载并保存欢迎图
	    public void saveWelcomeImg(){
	    	CYlsFileBase fpf = new  CYlsFileBase(22,false);
	    	String str = "";
			try {
				str = fpf.readString(0, fpf.length());
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	int h = px2dip(m_pActivity, m_nHeightPixels);
	    	String strURL = "";
	    	if(cfg.IsPhone){
	    		// Phones: 533 dp and up use the 800 key, 480 to 532 the 480 key, lower heights the
	    		// 320 key. Pads use 600 and 1024 as upper bounds for their keys.
	    		if(h >= 533){
	    			strURL = getMapValue().get("tztwelcomeurl800", 1);
	    		}else if(h >= 480){
	    			strURL = getMapValue().get("tztwelcomeurl480", 1);
	    		}else{
	    			strURL = getMapValue().get("tztwelcomeurl320", 1); 
	    		}
	    	}else{
	    		if(h <= 600){
	    			strURL = getMapValue().get("tztwelcomeurl600", 1);
	    		}else if(h <= 1024){
	    			strURL = getMapValue().get("tztwelcomeurl1024", 1);
	    		}else{
	    			strURL = getMapValue().get("tztwelcomeurl1280", 1);  
	    		}
	    	}
	    	
	    	if(!Pub.IsStringEmpty(strURL)){
	    		if("".equals(str)){
	    			// With no stored flag, "0" is appended so the server always receives one.
	    			strURL += "0";
	    		}else{
	    			strURL += str;
	    		}
	    		String strContent = Pub.getUrlContent(strURL);
	    		if(!strContent.equals("")){
	    			String[] sRex = strContent.split("\\|");
	    			if(sRex != null && sRex.length > 1){
	    				if(!sRex[1].equals(str)){
	    					Bitmap mBitmap = null;
	    					mBitmap = Pub.getHttpBitmap(sRex[0]);
		    				if (mBitmap != null) {
		    					try {
									Pub.saveBitmap(23, mBitmap);
								} catch (Exception e1) {
									e1.printStackTrace();
								}
		    					try {
		    						fpf.wrireString(sRex[1]);
		    					} catch (Exception e) {
		    						e.printStackTrace();
		    					}	    				    
		    				}
	    				}
	    			}
	    		}
	    	}
	    	try {
	    		fpf.close();
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    }

	/**
	 * Returns the stored text of file 32, or "" when it is missing or unreadable.
	 */
	public String getErrorMessage()
	{
		String sAnsyToken = "";
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(32, false);
			byte[] btInfo = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (btInfo != null && btInfo.length > 0 )
			{
				sAnsyToken = new String(btInfo);
			}
		}
		catch (Exception e) 
		{
		}
		return sAnsyToken;
	}

	public void WriteErrorMessage(String Str)
	{
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(32, false);
			InitInfoFile.wrireBytes(Str.getBytes());
			InitInfoFile.close();
		}
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * Fills req for a watched-list sync: start position and count, with a negative count becoming
	 * 0. Actions other than 56 also get the stock grid and direction, plus Volume 1 when direction
	 * is 0. It always returns null.
	 */
	public byte[] setAddDellUserStock(Req req, String stockList, int m_nDirection, int nMaxCount) {
		try{
			int maxCount=nMaxCount;
			if ( 	maxCount<0 ) maxCount=0;
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "" + maxCount);
			req.SetString("ErrorNo", "0");
			req.SetString("AccountType", "10");
			if(req.action != 56){
				req.SetString("Grid", stockList);
				req.SetString("Direction", ""+m_nDirection);
				if(m_nDirection==0) req.SetString("Volume", "1");
			}
			// Type 2 sends no account. Type 3 uses the web server's fund account, then the last
			// trade account, plus the stored pid or the web server's pid.
			if(cfg.pHqAttrSet.IsUserStock_TongBuType()==2){
				req.addFunction();
			}else if(cfg.pHqAttrSet.IsUserStock_TongBuType()==3){
				String cgAccount = "";
				if (m_pHttpServer != null && !Pub.IsStringEmpty(m_pHttpServer.getAjaxMap("fund_account")))
					cgAccount = m_pHttpServer.getAjaxMap("fund_account");
				if (Pub.IsStringEmpty(cgAccount))
					cgAccount = m_lastTradeAccount;
				req.SetString("Account", cgAccount);
				req.SetString("price", Pub.IsStringEmpty(m_sGjscPID) ? m_pHttpServer.getAjaxMap("pid") : m_sGjscPID);
				req.addFunction();
			}else{
				// Other types take the fund account (type 0) or user code (type 1) of the current
				// account, or its account number when that field is empty. Then the last trade
				// account and the web server's fund account are tried in turn.
				String cgAccount = "";
				if (curAccount != null) {
					if (cfg.pHqAttrSet.IsUserStock_TongBuType() == 0) {
						if (Pub.IsStringEmpty(curAccount.m_FundAccount)) 
							cgAccount = curAccount.account;
						else
							cgAccount = curAccount.m_FundAccount;
					} else if (cfg.pHqAttrSet.IsUserStock_TongBuType() == 1) {
						if (Pub.IsStringEmpty(curAccount.m_UserCode))
							cgAccount = curAccount.account;
						else
							cgAccount = curAccount.m_UserCode;
					}
				}
				if (Pub.IsStringEmpty(cgAccount))
					cgAccount = m_lastTradeAccount;
				if (Pub.IsStringEmpty(cgAccount)) {
					if (m_pHttpServer != null && !Pub.IsStringEmpty(m_pHttpServer.getAjaxMap("fund_account")))
						cgAccount = m_pHttpServer.getAjaxMap("fund_account");
					else
						cgAccount = "";
				}
				req.SetString("Account", cgAccount);
				req.addFunction();
			}
			req.SetString("Title", "QBA");
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	public synchronized void getAddDellUserStock(Req req, CanvasInterface canvas) throws Exception {}

	/**
	 * Always turns sync off; initRc and GetConfig turn it back on where needed.
	 */
	public void CheckUserStockSyn() {
		m_bUserStockSyn = false;
	}

    /**
     * True when file 8 has any non-empty content.
     */
    public boolean IsSavedConfig()
    {
    	try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(8, false);
			byte[] btInfo = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (btInfo != null && btInfo.length > 0 )
			{
				String sInfoString = new String(btInfo);
				return !Pub.IsStringEmpty(sInfoString);
			}
		}
		catch (Exception e) 
		{
		}
    	
    	return false;
    }

	// nLinkType -1 closes every link; any other type closes only its own
	public void CloseLinkThread(int nLinkType) {
		// Cases fall through only for -1, so -1 quits the quote, balance, info and trade links in
		// turn. 3, 2 and 1 stop after their own block, and any other value quits only the quote
		// link.
		switch (nLinkType)
		{
		case -1:
		default:
		{
			if( Pub.linkhqthread != null  ) {
				Pub.linkhqthread.QuitLink(getApplication());
				Pub.linkhqthread = null;
			}
			if (nLinkType != -1)
				break;
		}
		case 3:
		{
			try {
				if( Pub.linkjhthread != null && !bJHThreadQuited){
					// The flag stops a second call from quitting the same balance link. The
					// finally block clears the reference even when QuitLink throws.
					bJHThreadQuited = true;
					Pub.linkjhthread.QuitLink(getApplication());
					Pub.linkjhthread = null;
					TztLog.e("linkjh", "CloseLinkThread()");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Pub.linkjhthread = null;
			}
			if (nLinkType != -1)
				break;
		}
		case 2:
		{
			if( Pub.linkinfothread != null  ) {
				Pub.linkinfothread.QuitLink(getApplication());
				Pub.linkinfothread = null;
			} else if( Pub.linkhqthread != null  ) {
				Pub.linkhqthread.QuitLink(getApplication());
				Pub.linkhqthread = null;
			}
			if (nLinkType != -1)
				break;
		}
		case 1:
		{
			if( Pub.linktradethread != null  ) {
				Pub.linktradethread.QuitLink(getApplication());
				Pub.linktradethread = null;
			} else if( Pub.linkhqthread != null ) {
				Pub.linkhqthread.QuitLink(getApplication());
				Pub.linkhqthread = null;
			}
			break;
		}
		}
	}

	/**
	 * Creates the balance link from the balance address when none exists and clears the quit flag.
	 * It returns true whatever linktype is given.
	 */
	public boolean checkLinkThread(int linktype) {
		if(	Pub.linkjhthread == null ){	
			bJHThreadQuited = false;
			Pub.linkjhthread = new Link(getApplication(),m_pBalanceAddress.GetAddressList("GetAddressConfig()"), ConnectSSLType);
		}
		return true; 
	}

	/**
	 * Builds each configured Address from the ini once, overlays the user's saved addresses from
	 * file 49, then creates or updates one Link per configured type. An empty file is filled from
	 * the ini values through SaveAddressConfig.
	 */
	public void GetAddressConfig()
	{
		try
		{
			if( cfg.m_bNeedJunHeng && m_pBalanceAddress ==null ){
				m_pBalanceAddress = new Address(3);
				getSysAddress(3, m_pBalanceAddress);
			}
			if( cfg.hasHqLink() && m_pHqAddress ==null ){
				m_pHqAddress = new Address(0);
				getSysAddress(0, m_pHqAddress);
			}
			if( cfg.hasTradeLink() &&m_pTradeAddress ==null ){
				m_pTradeAddress = new Address(1);
				getSysAddress(1, m_pTradeAddress);
			}
			if( cfg.hasInfoLink() && m_pInfoAddress ==null ){
				m_pInfoAddress = new Address(2);
				getSysAddress(2, m_pInfoAddress);
			}
			{
				CYlsFileBase InitInfoFile = new CYlsFileBase(49, false);
				byte[] btInfo = InitInfoFile.readBytes();
				InitInfoFile.close();
				if (btInfo != null && btInfo.length > 0 )
				{
					String sInfoString = new String(btInfo);
					// Text that is blank after decoding returns here, before the links below are
					// created or updated.
					if (Pub.IsStringEmpty(sInfoString))
						return;
					TztLog.e("AddressConfig", "========GetAddressConfig()\r\n"+sInfoString);
					if( cfg.hasHqLink() ){
						m_pHqAddress.m_bForceAddressPort = GetBooleanValueByName(sInfoString, "forcehqaddressport");
						m_pHqAddress.m_sHoleAddress		 = GetStringValueByName(sInfoString, "commhqaddress", m_pHqAddress.m_sCommAddress);
						// Address lists end in '&'; a missing terminator is added before the list
						// is reused.
						if( !m_pHqAddress.m_sHoleAddress.endsWith("&") )	
							m_pHqAddress.m_sHoleAddress += "&";
						m_pHqAddress.m_sCommAddress = m_pHqAddress.m_sHoleAddress;
						TztLog.e("RefreshAddress", "Rc#AddressConfig:GetAddressConfig,HoleAddress="+m_pHqAddress.m_sHoleAddress);
						
						m_pHqAddress.m_sQZAddress	 = GetStringValueByName(sInfoString, "qzhqaddress", "");
						m_pHqAddress.m_sInputAddress = GetStringValueByName(sInfoString, "inputhqaddress", "");
						m_pHqAddress.SetUionAddress();

						// The message service reconnects when the address of its link type
						// changes: 0 is quote, 1 is trade, 2 is info.
						if(cfg.pTradeAttrSet.getMsgServiceLinkType() == 0 && tztMsgService.getIns() != null)
							tztMsgService.getIns().resetLink();
					}
					if( cfg.m_bNeedJunHeng ) {
						m_pBalanceAddress.m_bForceAddressPort = GetBooleanValueByName(sInfoString, "forcejhaddressport");
						m_pBalanceAddress.m_sHoleAddress		 = GetStringValueByName(sInfoString, "commjhaddress", m_pBalanceAddress.m_sHoleAddress);
						if( !m_pBalanceAddress.m_sHoleAddress.endsWith("&") )	
							m_pBalanceAddress.m_sHoleAddress += "&";
						m_pBalanceAddress.m_sCommAddress = m_pBalanceAddress.m_sHoleAddress;
						
						m_pBalanceAddress.m_sQZAddress	 = GetStringValueByName(sInfoString, "qzjhaddress", "");
						m_pBalanceAddress.m_sInputAddress = GetStringValueByName(sInfoString, "inputjhaddress", "");
						m_pBalanceAddress.SetUionAddress();
					}
					if( cfg.hasTradeLink() ){
						m_pTradeAddress.m_bForceAddressPort = GetBooleanValueByName(sInfoString, "forcejyaddressport");
						m_pTradeAddress.m_sHoleAddress		 = GetStringValueByName(sInfoString, "commjyaddress", m_pHqAddress.m_sCommAddress);
						if( !m_pTradeAddress.m_sHoleAddress.endsWith("&") )	
							m_pTradeAddress.m_sHoleAddress += "&";
						m_pTradeAddress.m_sCommAddress = m_pTradeAddress.m_sHoleAddress;
						
						m_pTradeAddress.m_sQZAddress	 = GetStringValueByName(sInfoString, "qzjyaddress", "");
						m_pTradeAddress.m_sInputAddress = GetStringValueByName(sInfoString, "inputjyaddress", "");
						m_pTradeAddress.SetUionAddress();

						if(cfg.pTradeAttrSet.getMsgServiceLinkType() == 1 && tztMsgService.getIns() != null)
							tztMsgService.getIns().resetLink();
					}
					if( cfg.hasInfoLink() ){
						m_pInfoAddress.m_bForceAddressPort = GetBooleanValueByName(sInfoString, "forcezxaddressport");
						m_pInfoAddress.m_sHoleAddress		 = GetStringValueByName(sInfoString, "commzxaddress", m_pHqAddress.m_sCommAddress);
						if( !m_pInfoAddress.m_sHoleAddress.endsWith("&") )	
							m_pInfoAddress.m_sHoleAddress += "&";
						m_pInfoAddress.m_sCommAddress = m_pInfoAddress.m_sHoleAddress;
						
						m_pInfoAddress.m_sQZAddress	 = GetStringValueByName(sInfoString, "qzzxaddress", "");
						m_pInfoAddress.m_sInputAddress = GetStringValueByName(sInfoString, "inputzxaddress", "");
						m_pInfoAddress.SetUionAddress();

						 if(cfg.pTradeAttrSet.getMsgServiceLinkType() == 2 && tztMsgService.getIns() != null)
							 tztMsgService.getIns().resetLink();
					}
				}
				else{  
					SaveAddressConfig();
				}
			}
		}
		catch (Exception e){
		}
		// Link setup runs even after a read failure above, because that exception is caught and
		// ignored.
		if( cfg.m_bNeedJunHeng ) {
			if(	Pub.linkjhthread == null ){
				Pub.linkjhthread = new Link(getApplication(), m_pBalanceAddress.GetAddressList("GetAddressConfig()"), ConnectSSLType);
			} else 
				Pub.linkjhthread.SetAddrList(m_pBalanceAddress.GetAddressList("GetAddressConfig()"));
			TztLog.e("linkjh", "GetAddressConfig()");
		}
		if( cfg.hasHqLink() ){
			// A new link also registers with the link events object; an existing link only gets
			// the new address list.
			if(	Pub.linkhqthread == null  ){
				Pub.linkhqthread = new Link(getApplication(), m_pHqAddress.GetAddressList("GetAddressConfig()"), ConnectSSLType);
				m_pTztLinkEventsBase.setlinkhqthread();
			}
			else 
				Pub.linkhqthread.SetAddrList(m_pHqAddress.GetAddressList("GetAddressConfig()"));
		}
		if( cfg.hasTradeLink() ){
			if(	Pub.linktradethread == null  ) { 
				Pub.linktradethread = new Link(getApplication(), m_pTradeAddress.GetAddressList("GetAddressConfig()"), ConnectSSLType);
				m_pTztLinkEventsBase.setlinktradethread();
			}
			else 
				Pub.linktradethread.SetAddrList(m_pTradeAddress.GetAddressList("GetAddressConfig()"));
		}
		if( cfg.hasInfoLink() ){
			if( Pub.linkinfothread == null  ){ 
				Pub.linkinfothread = new Link(getApplication(), m_pInfoAddress.GetAddressList("GetAddressConfig()"), ConnectSSLType);
				m_pTztLinkEventsBase.setlinkinfothread();
			}
			else 
				Pub.linkinfothread.SetAddrList(m_pInfoAddress.GetAddressList("GetAddressConfig()"));
		}
	}

	/**
	 * Fills add from the ini keys for the link type (0 quote, 1 trade, 2 info, 3 balance) and then
	 * rebuilds its combined list.
	 */
	public void getSysAddress(int m_nLinkType, Address add) {
		switch( m_nLinkType )
		{
		case 0:
			(this).getHqAddress(add);
			break;

		case 1:
			(this).getTradeAddress(add);
			break;
			
		case 2:
			(this).getInfoAddress(add);
			break;
			
		case 3:
			(this).getBalanceAddress(add);
		}
		add.SetUionAddress();
	}

	// Builds "host:port&" list from the configured host/port keys
	private void compactddress(Address add,String newhostportlab,String hostlab,String portlab){
		// Uses the combined host:port list key when it is set. Otherwise every '&'-separated host
		// gets the port key, or 7778 when that parses negative; hosts "hA&hB" with port 8000 give
		// "hA:8000&hB:8000&".
		String addportlist = getMapValue().get(newhostportlab, 0);
		int defPort = Pub.parseInt(getMapValue().get(portlab, 0));
		if( defPort < 0 )
			defPort = 7778;
		if( Pub.IsStringEmpty(addportlist) ){
			String addrlist = getMapValue().get(hostlab, 0);
			if( !addrlist.endsWith("&") )
				addrlist += "&";
			
			String[] array = TStream.getGyArray(addrlist, '&');
			if (array.length > 0) 
				for (int i = 0; i < array.length; i++) {
					addportlist += (array[i] + ":" + defPort + "&");
				}
		}
		if( !addportlist.endsWith("&") ) addportlist += "&";
		add.m_sCommAddress = addportlist;
		add.m_nDefPort = defPort;
		add.m_sHoleAddress = add.m_sCommAddress;
	}

	public void getInfoAddress(Address add) {
		compactddress(add,"tztNewZxHostPort","tztZxHost","tztZxPort");
	}

	public void getTradeAddress(Address add) {
		compactddress(add,"tztNewJyHostPort","tztJyHost","tztJyPort");
	}

	public void getHqAddress(Address add) {
		compactddress(add,"tztNewHqHostPort","tztHqHost","tztHqPort");
	}

	public void getBalanceAddress(Address add) {
		compactddress(add,"tztNewJHHostPort","tztJhHost","tztJhPort");
	}

	/**
	 * Writes one four-line group per configured link in the name=value form that GetAddressConfig
	 * reads.
	 */
	public void SaveAddressConfig()
	{
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(49, false);
			try {
				InitInfoFile = new CYlsFileBase(49, true);
			} catch (Exception e) {
			}
			String sInfoString = "";
			if( cfg.hasHqLink() ){
				sInfoString += ("forcehqaddressport=" + (m_pHqAddress.m_bForceAddressPort?"1":"0") + "\r\n");
				sInfoString += ("qzhqaddress=" + m_pHqAddress.m_sQZAddress + "\r\n");
				sInfoString += ("inputhqaddress=" + m_pHqAddress.m_sInputAddress + "\r\n");
				sInfoString += ("commhqaddress=" + m_pHqAddress.m_sHoleAddress + "\r\n");
			}
			if( cfg.m_bNeedJunHeng ){
				sInfoString += ("forcejhaddressport=" + (m_pBalanceAddress.m_bForceAddressPort?"1":"0") + "\r\n");
				sInfoString += ("qzjhaddress=" + m_pBalanceAddress.m_sQZAddress + "\r\n");
				sInfoString += ("inputjhaddress=" + m_pBalanceAddress.m_sInputAddress + "\r\n");
				sInfoString += ("commjhaddress=" + m_pBalanceAddress.m_sHoleAddress + "\r\n");
			}
			if( cfg.hasTradeLink() ){
				sInfoString += ("forcejyaddressport=" + (m_pTradeAddress.m_bForceAddressPort?"1":"0") + "\r\n");
				sInfoString += ("qzjyaddress=" + m_pTradeAddress.m_sQZAddress + "\r\n");
				sInfoString += ("inputjyaddress=" + m_pTradeAddress.m_sInputAddress + "\r\n");
				sInfoString += ("commjyaddress=" + m_pTradeAddress.m_sHoleAddress + "\r\n");
			}
			if( cfg.hasInfoLink() ){
				sInfoString += ("forcezxaddressport=" + (m_pInfoAddress.m_bForceAddressPort?"1":"0") + "\r\n");
				sInfoString += ("qzzxaddress=" + m_pInfoAddress.m_sQZAddress + "\r\n");
				sInfoString += ("inputzxaddress=" + m_pInfoAddress.m_sInputAddress + "\r\n");
				sInfoString += ("commzxaddress=" + m_pInfoAddress.m_sHoleAddress + "\r\n");
			}
			TztLog.e("AddressConfig", "========SaveAddressConfig()\r\n"+sInfoString);
			InitInfoFile.wrireBytes(sInfoString.getBytes());
			InitInfoFile.close();
		}
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * Writes empty content to file 49, so the next GetAddressConfig rebuilds the addresses from
	 * the ini and saves them again.
	 */
	public void ClearAddressConfig()
	{
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(49, false);
			try {
				InitInfoFile = new CYlsFileBase(49, true);
			} catch (Exception e) {
			}
			String  sInfoString = "";
			InitInfoFile.wrireBytes(sInfoString.getBytes());
			InitInfoFile.close();
		}
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
	}

	public void SaveMobilePass(Context content, boolean bForceSave)
	{
		try
		{
			// Writes file 18 when forced, or when a phone code and a key or password exist; &&
			// binds tighter than ||.
			if ( bForceSave || !Pub.IsStringEmpty(MOBILECODE) && (!Pub.IsStringEmpty(CHECKKEY) || !Pub.IsStringEmpty(PASSWORD)))
			{
				CYlsFileBase InitInfoFile = new CYlsFileBase(18, false);
				try {
					InitInfoFile = new CYlsFileBase(18, true);
				} catch (Exception e) {
				}
				String sInfoString = "";
				// For IDs 2100 and 2101 with auto-login off, the key is cleared first, in memory
				// as well as in the file.
				if( !m_bAutoLogin && 
						(cfg.QuanShangID == 2100 ||
						 cfg.QuanShangID == 2101  ))
					CHECKKEY = "";
				sInfoString = "mobilecode=" + MOBILECODE + "\r\n";
				sInfoString += "checkkey=" + CHECKKEY + "\r\n";
				sInfoString += "password=" + PASSWORD + "\r\n";
				if( cfg.QuanShangID>=1000 && cfg.QuanShangID<1100 )
					sInfoString += ("logintype=" + m_nLoginType + "\r\n");
				TztLog.e("SaveMobilePass", "logintype=" + m_nLoginType);
				InitInfoFile.wrireBytes(sInfoString.getBytes());
				InitInfoFile.close();
			}
		}
		catch (Exception e) 
		{
			TztLog.e("SaveMobilePass", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * 初始化美股
	 */
	public void ReadLocalUSStock() {
		// Seeds the US list from the ini only when it is empty; the HK and Shanghai-Shenzhen
		// readers below follow the same pattern.
		if (Pub.IsVectorEmpty(m_vUSStock)) {
			m_vUSStock = new Vector<StockStruct>();

			String usstr = getMapValue().get("defaulusstock", 0);
			if (!Pub.IsStringEmpty(usstr)) {
				usstr = Pub.btnStr2MenuStr(usstr).replace(",", "|");
				int nIcoCount = Req.CharCount(usstr, 13);
				String[][] tempjuMSNStockData = Req.parseDealInfo(usstr,
						nIcoCount);
				for (int i = 0; i < tempjuMSNStockData.length; i++) {
					if (tempjuMSNStockData[i] == null
							|| tempjuMSNStockData[i].length < 3)
						continue;
					StockStruct st = new StockStruct(tempjuMSNStockData[i][0],
							tempjuMSNStockData[i][1], tempjuMSNStockData[i][2]);
					if (cfg.QuanShangID == 1600
							|| cfg.QuanShangID == 1602)
						st.remove(m_vUSStock);
					m_vUSStock.add(st);
				}
			}
		}
	}

	/**
	 * 初始化港股
	 */
	public void ReadLocalGangguStock() {
		if (Pub.IsVectorEmpty(m_vGangguStock)) {
			m_vGangguStock = new Vector<StockStruct>();

			String ganggustr = getMapValue().get("defaulganggustock", 0);
			if (!Pub.IsStringEmpty(ganggustr)) {
				ganggustr = Pub.btnStr2MenuStr(ganggustr).replace(",", "|");
				int nIcoCount = Req.CharCount(ganggustr, 13);
				String[][] juMSNStockData = Req.parseDealInfo(ganggustr,
						nIcoCount);
				for (int i = 0; i < juMSNStockData.length; i++) {
					if (juMSNStockData[i] == null
							|| juMSNStockData[i].length < 3)
						continue;
					StockStruct st = new StockStruct(juMSNStockData[i][0],
							juMSNStockData[i][1], juMSNStockData[i][2]);
					if (cfg.QuanShangID == 1600
							|| cfg.QuanShangID == 1602)
						st.remove(m_vGangguStock);
					m_vGangguStock.add(st);
				}
			}
		}
	}

	/**
	 * 初始化沪深
	 */

	public void ReadLocalHushenStock()
	{
		if (Pub.IsVectorEmpty(m_vHushenStock))
		{
			m_vHushenStock = new Vector<StockStruct>();
	
			String hushenstr = getMapValue().get("defaulthushenstock", 0);
			if(!Pub.IsStringEmpty(hushenstr))
			{
				hushenstr = Pub.btnStr2MenuStr(hushenstr).replace(",", "|");
				int nIcoCount = Req.CharCount(hushenstr, 13);
				String[][] juMSNStockData = Req.parseDealInfo(hushenstr, nIcoCount);
				for ( int i=0; i<juMSNStockData.length; i++ )
				{
					if (juMSNStockData[i] == null || juMSNStockData[i].length<3)
						continue;
					StockStruct st = new StockStruct(juMSNStockData[i][0],juMSNStockData[i][1],juMSNStockData[i][2]);
					if(cfg.QuanShangID==1600 || cfg.QuanShangID==1602)
						st.remove(m_vHushenStock);
					m_vHushenStock.add(st);
				}
			}
		}
	}

	public void ClearUserStock() {
		m_vUserStock = new Vector<StockStruct>();
		WriteStock(m_vUserStock, 25, true);
	}

	/**
	 * When the current list has the same codes as the ini defaults, it is rebuilt from those
	 * defaults, names and types included, before it is written to file 25.
	 */
	public void WriteUserStock() {
		// 当前自选股与默认自选股代码一致时，按默认配置重建后再写入本地
		if (m_vUserStock != null) {
			String m_StrDefaultUserStock = getMapValue().get("defaultselfstock", 0);
			if (!Pub.IsStringEmpty(m_StrDefaultUserStock)) {
				// The default text is "name,code,type|...". The '|' count gives the row count, and
				// the two replacements turn the text into rows for parseDealInfo.
				int nIcoCount = Req.CharCount(m_StrDefaultUserStock, 124);
				m_StrDefaultUserStock = m_StrDefaultUserStock.replace("|", "|\r\n");
				m_StrDefaultUserStock = m_StrDefaultUserStock.replace(",", "|");
				String[][] StockData = Req.parseDealInfo(m_StrDefaultUserStock, nIcoCount);
				// Rebuilt only when both lists have the same length and every default code appears
				// in the user list.
				if (StockData.length == m_vUserStock.size()) {
					int nEqualCount = 0;
					for (int i = 0; i < StockData.length; i++) {
						for (int j = 0; j < m_vUserStock.size(); j++) {
							if (StockData[i][1]
									.equals(m_vUserStock.elementAt(j).m_StockCode)) {
								nEqualCount++;
								break;
							}
						}
					}
					if (StockData.length == nEqualCount) {
						m_vUserStock = new Vector<StockStruct>();
						for (int i = 0; i < StockData.length; i++) {
							m_vUserStock.add(new StockStruct(StockData[i][0],
									StockData[i][1], StockData[i][2]));
						}

					}
				}
			}
		}
		WriteStock(m_vUserStock, 25, false);
	}

	public void ReadUserStock() {
		m_vUserStock = ReadStock(25);
	}

	public void ClearRecentStock() {
		m_vRecentStock = new Vector<StockStruct>();
		WriteStock(m_vRecentStock, 24, true);
	}

	public void WriteRecentStock() {
		WriteStock(m_vRecentStock, 24, false);
	}

	public void ReadRecentStock() {
		m_vRecentStock = ReadStock(24);
	}

	/**
	 * Joins up to nMaxCount entries as "code|type," with a trailing comma. Null entries and "--"
	 * codes are removed from vStock itself while scanning. Codes A (type 17) and B (type 33) give
	 * "A|17,B|33,".
	 */
	public String GetRecentStockString(Vector<StockStruct> vStock, int nMaxCount) {
		String m_StockCode = "";
		if (vStock == null) {
			Vector<StockStruct> vTmp = new Vector<StockStruct>();
		} else {
			StockStruct StockCode = null;
			int num_count = Math.min(vStock.size(), nMaxCount);
			for (int i = 0; i < num_count && i < vStock.size(); i++) {
				StockCode = vStock.elementAt(i);
				if (StockCode != null) {
					if (StockCode.m_StockCode.equals("--"))// 期货不允许添加到
					// 最近浏览
					{
						vStock.remove(i);
						i--;
					} else {
						m_StockCode = m_StockCode + StockCode.m_StockCode
								+ "|" + StockCode.m_StockType
								+ ",";
					}
				} else {
					vStock.remove(i);
					i--;
				}

			}
			if (m_StockCode.startsWith(","))
				m_StockCode = m_StockCode.substring(1, m_StockCode.length());
		}
		return m_StockCode;
	}

	/**
	 * Same as the limited overload without the count cap; it also removes null and "--" entries
	 * from the caller's vector.
	 */
	public String GetRecentStockString(Vector<StockStruct> vStock) {
		String m_StockCode = "";
		if (vStock == null) {
			Vector<StockStruct> vTmp = new Vector<StockStruct>();
		} else {
			StockStruct StockCode = null;
			for (int i = 0; i < vStock.size(); i++) {
				StockCode = vStock.elementAt(i);
				if (StockCode != null) {
					if (StockCode.m_StockCode.equals("--"))// 期货不允许添加到
					// 最近浏览
					{
						vStock.remove(i);
						i--;
					} else {
						m_StockCode = m_StockCode + StockCode.m_StockCode
								+ "|" + StockCode.m_StockType + ",";
					}
				} else {
					vStock.remove(i);
					i--;
				}
			}
			if (m_StockCode.startsWith(","))
				m_StockCode = m_StockCode.substring(1, m_StockCode.length());

		}
		return m_StockCode;
	}

	/**
	 * Joins every entry as "code|type,"; unlike GetRecentStockString it neither filters nor
	 * changes the vector.
	 */
	public String GetSetStockString(Vector<StockStruct> vStock) {
		String m_StockCode = "";
		if (vStock == null) {
			Vector<StockStruct> vTmp = new Vector<StockStruct>();
		} else {
			for (int i = 0; i < vStock.size(); i++) {
				StockStruct StockCode = vStock.elementAt(i);
				m_StockCode = m_StockCode + StockCode.m_StockCode
						+ "|" + StockCode.m_StockType
						+ ",";
			}
		}
		return m_StockCode;
	}

	public void WriteHqMenu(String hqmenu) {
		try {
			CYlsFileBase InitInfoFile2 = new CYlsFileBase(11,
					true);
			InitInfoFile2.wrireBytes(hqmenu.getBytes());
			InitInfoFile2.close();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));

		}
	}

	/**
	 * A stored menu of 32 characters or fewer counts as damaged: the file is emptied and the
	 * default menu from the assets is used.
	 */
	public String ReadHqMenu() {
		String hqmenu = "";
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(11,
					false);
			byte[] bytes = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (bytes != null && bytes.length > 0) {
				hqmenu = new String(bytes);
				if (hqmenu != null && hqmenu.length() > 32) {
					return hqmenu;
				} else {
					WriteHqMenu("");
					hqmenu = "";
				}
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		if (Pub.IsStringEmpty(hqmenu))
			hqmenu = getDefaultHqMenuStr();

		return hqmenu;
	}

	/**
	 * 读取原始配置字符串
	 * @return
	 */
	public static String getDefaultHqMenuStr(){
		byte[] pInitData = getAssetsBytes(getApplication(),"tzt_defaultHqMenu.ini");
		return new String(pInitData);
	}

	/**
	 * Writes entries with letter-or-digit codes as "name,code,type|". When none qualify and bClear
	 * is false, an empty list overwrites the file only if the stored list has at most one entry;
	 * otherwise the stored list is kept.
	 */
	public void WriteStock(Vector<StockStruct> vStock, int filname,
			boolean bClear) {
		if (vStock != null) {
			try {
				String Stock = "";
				StockStruct st = null;
				for (int i = 0; i < vStock.size(); i++) {
					st = vStock.elementAt(i);
					if(Pub.IsNumLetter(st.m_StockCode))
						Stock = Stock + st.m_StockName + "," + st.m_StockCode
							+ "," + st.m_StockType + "|";
				}
				if (Pub.IsStringEmpty(Stock)) {
					if (!bClear) {
						boolean bRet = false;
						if (vStock.size() <= 0) {
							bRet = true;// 当前自选股是空
						}
						Vector<StockStruct> vTemp = ReadStock(filname);// 读取文件中自选股。
						if (!bRet || vTemp.size() > 1) {
							return;
						}
					}
				}
				CYlsFileBase InitInfoFile = new CYlsFileBase(filname, true);
				InitInfoFile.wrireBytes(Stock.getBytes());
				InitInfoFile.close();
			} catch (Exception e) {
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
	}

	/**
	 * Text containing '|' is read as {name, code, type} rows with letter-or-digit codes. Other
	 * text is the older comma-separated code list, read into entries with empty names and type 0.
	 */
	public Vector<StockStruct> ReadStock(int filname) {
		String m_Stock = "";

		Vector<StockStruct> vStock = new Vector<StockStruct>();
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(filname, false);
			byte[] bytes = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (bytes != null && bytes.length > 0) {
				m_Stock = new String(bytes);
				TztLog.e("stockList",m_Stock+"====ReadStock()");
				if(!Pub.IsStringEmpty(m_Stock))
				{
					boolean bNew = false;
					if (m_Stock.indexOf("|")>=0) {		//新的存储格式
						bNew = true;
					}
					if (bNew) {
						m_Stock = Pub.btnStr2MenuStr(m_Stock).replace(",", "|");
						int nIcoCount = Req.CharCount(m_Stock, 13);
						String[][] juMSNStockData = Req.parseDealInfo(m_Stock, nIcoCount);
						for (int i = 0; i < juMSNStockData.length; i++) {
							if (juMSNStockData[i] == null) {
								continue;
							}
							if(Pub.IsNumLetter(juMSNStockData[i][1]))//基金代码有数字和字母
							vStock.add(new StockStruct(juMSNStockData[i][0],juMSNStockData[i][1], juMSNStockData[i][2]));
						}
					}else {							//旧的，个股转化
						int y = 0;
						int x = m_Stock.indexOf(",", y);
						while (x >= 0) {
							String field = m_Stock.substring(y, x);
							vStock.addElement(new StockStruct("",field.trim(),0));
							y = x + 1;
							x = m_Stock.indexOf(",", y);
						}
					}
				}
			}
		} catch (Exception e) {
		}

		return vStock;
	}

	/**
	 * The stored log goes first and the new buffer after it. The buffer is cleared only after a
	 * successful write.
	 */
	public void WriteTztLog() {
		TztLog.m_strLog = ReadTztLog() + TztLog.m_strLog;
		try {
			CYlsFileBase InitInfoFile2 = new CYlsFileBase(14,
					true);
			InitInfoFile2.wrireBytes(TztLog.m_strLog.getBytes());
			InitInfoFile2.close();
			TztLog.m_strLog = "";
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	public void ClearTztLog() {
		CYlsFileBase.ClearLog();
		TztLog.m_strLog = "";
	}

	public String ReadTztLog() {
		String m_strLog = "";
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(14,
					false);
			byte[] bytes = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (bytes != null && bytes.length > 0) {
				m_strLog = new String(bytes);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return m_strLog;
	}

	/**
	 * 写入国际重要指数
	 * @param strlog
	 */
	public void WriteInternationalCriticalIndex(String strlog)
	{
		try {
			if(!Pub.IsStringEmpty(strlog))
			{
				CYlsFileBase InitInfoFile2 = new CYlsFileBase(37,
						true);
				InitInfoFile2.wrireBytes(strlog.getBytes());
				InitInfoFile2.close();
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}

	/**
	 * 读取国际重要指数
	 * @return
	 */
	public String ReadInternationalCriticalIndex()
	{
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(37,
					false);
			byte[] bytes = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (bytes != null && bytes.length > 0) {
				return new String(bytes);
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 获取设备IMEI 获取用户登录密码
	 * @param content
	 */
	public static void GetMobilePass(Context content) {
		
		// IDs 2600, 2701 and 2702 use the device IMEI as the phone code and no key. Other IDs read
		// file 18, and each field replaces the static value only when it is not empty, so an
		// emptied file keeps earlier values in memory.
		if (cfg.QuanShangID == 2600
				|| cfg.QuanShangID == 2702
				|| cfg.QuanShangID == 2701)
		{
			MOBILECODE = getImei();
			CHECKKEY = "";
		} else {
			String log = "GetMobilePass()\r\n";
			try {
				CYlsFileBase InitInfoFile = new CYlsFileBase(
						18, false);
				byte[] pInitData = InitInfoFile.readBytes();
				InitInfoFile.close();
	
				String infostr = "";
				if (pInitData != null && pInitData.length > 0) {
					infostr = new String(pInitData);
				}
	
				if (!infostr.equals("")) {
					String tmpMobilecode = GetCodeValueByName(infostr,
							"mobilecode");
					if (!Pub.IsStringEmpty(tmpMobilecode))
						MOBILECODE = tmpMobilecode;
					if (MOBILECODE == null)
						MOBILECODE = "";
					String tmpCheckkey = GetCodeValueByName(infostr,
							"checkkey");
					if (!Pub.IsStringEmpty(tmpCheckkey))
						CHECKKEY = tmpCheckkey;
					if (CHECKKEY == null)
						CHECKKEY = "";
					String tmpPassword = GetCodeValueByName(infostr,
							"password");
					if (!Pub.IsStringEmpty(tmpPassword))
						PASSWORD = tmpPassword;
					if (PASSWORD == null)
						PASSWORD = "";
					if(cfg.QuanShangID>=1000 && cfg.QuanShangID<1100)
					{			
						String tmpLoginType = GetCodeValueByName(infostr, "logintype");
						if (!Pub.IsStringEmpty(tmpLoginType))
						{
							Instance.m_nLoginType = Integer.parseInt(tmpLoginType);
						}
						// A negative stored login type is derived: 0 when a key is saved,
						// otherwise 1.
						if(Instance.m_nLoginType < 0){
							if(!Pub.IsStringEmpty(CHECKKEY)){
								Instance.m_nLoginType = 0;
							} else {
								Instance.m_nLoginType = 1;
							}
						}
					}
				}
				// The record masks the key and password but keeps the phone code.
				log = log + "mobilecode=" + MOBILECODE + "\r\ncheckkey=" + maskValue(CHECKKEY)
						+ "\r\n" + "password=" + maskValue(PASSWORD) + "\r\n";
				
				setMobilePwdChgRecord(log);
			} catch (Exception e) {
				
				setMobilePwdChgRecord(log+TztLog.getStackTraceString(e));
			}
		}
		getPWCheckedWhenhaveMobileCode();
	}

	private static String maskValue(String value) {
		return Pub.IsStringEmpty(value) ? "" : "******";
	}

	/**
	 * IDs 1600 and 1602 count a known phone code as a passed password check.
	 */
	public static void getPWCheckedWhenhaveMobileCode()
	{
		if((cfg.QuanShangID==1600 ||cfg.QuanShangID==1602) 
				&&!Pub.IsStringEmpty(MOBILECODE))
			isPWChecked = true;
	}

	/**
	 * 网络状态
	 * @return
	 */
	public static int getCurrNetState(){
		Context context = getApplication();
		GetIns();
		boolean bEnd = false;
		int nowConnectType = -1;
		if(!bEnd){
			int isWifi = Settings.Secure.getInt(context.getContentResolver(), "wifi_on", 0);
			if(isWifi == 1 && isWifiConnected(context))
			{
				bEnd = true;
				nowConnectType = 2;
			}
		}
		
		if(!bEnd)
		{
			int isFly = Settings.Secure.getInt(context.getContentResolver(), "airplane_mode_on", 0);
			if(isFly == 1)
			{
				bEnd = true;
				nowConnectType = 2;
			}
		}
		
		if(!bEnd)
		{
			// 有代理时按 WAP 方式连接
			if(Proxy.getDefaultHost() != null && Proxy.getDefaultPort() != -1){
				nowConnectType = 1;
			} else {
				nowConnectType = 2;
			}
		}
		return nowConnectType;
	}

	/**
	 * Loads the ini on first use. It stays null when the asset cannot be read, so callers would
	 * then get null.
	 */
	public static tztHashMap getMapValue() {
		if (m_pMapValue == null)
			initSysData();
		return m_pMapValue;
	}

	/**
	 * 读取ini文件数据，并且存储到map
	 */
	public static boolean initSysData() {
		boolean bFlag = false;
		byte[] pInitData = getAssetsBytes(getApplication(), "tzt_SystermSetting.ini");
		if (pInitData != null && pInitData.length > 0)
		{	
			CYlsIniFile inifile = new CYlsIniFile(pInitData, 0, pInitData.length,"GBK");		
			if (m_pMapValue == null)
				m_pMapValue = new tztHashMap();

			m_pMapValue.m_MapSysSetting = inifile.GetValueMap("systemsetting");
			m_pMapValue.m_MapGridOrList = inifile.GetValueMap("sys_gridorlist");
			m_pMapValue.m_MapToolBarFundTrade = inifile.GetValueMap("sys_toolbar_menu_fundtrade");
			m_pMapValue.m_MapToolBarOther = inifile.GetValueMap("sys_toolbar_menu_other");
			m_pMapValue.m_MapToolBarMoreMenu = inifile.GetValueMap("sys_toolbar_menu_more");
			m_pMapValue.m_MapToolBarRzrqTrade = inifile.GetValueMap("sys_toolbar_menu_rzrqtrade");
			m_pMapValue.m_MapToolBarStockTrade = inifile.GetValueMap("sys_toolbar_menu_stocktrade");
			m_pMapValue.m_MapToolBarGgqqTrade = inifile.GetValueMap("sys_toolbar_menu_ggqqtrade");
			m_pMapValue.m_MapToolBarFuturesTrade = inifile.GetValueMap("sys_toolbar_menu_futures");
			m_pMapValue.m_MapTrendOrTech = inifile.GetValueMap("sys_trendortech");
			m_pMapValue.m_MapUrl = inifile.GetValueMap("sys_hrefurl");
			
			bFlag = true;
		}
		return bFlag;
	}

	/**
	 * 读取 assets 下文件的全部字节
	 * @param context
	 * @param strAssetFile
	 * @return
	 */
	public static byte[] getAssetsBytes(Context context,String strAssetFile){
		// Returns null on any failure; getFileString and initSysData check for that.
		try {
			InputStream is = context.getAssets().open(strAssetFile);			
			if (null != is) {
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				return buffer;
			} else {
				TztLog.i("", "m_pActivity is null");
			}
		} catch (Exception e) {
			TztLog.e("error",  TztLog.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Maps a service action to a URL key and opens it on the pad, through the service web when
	 * bsendQsNodeNo is set. Actions 1140, 1154 and 1527 need the password check and start
	 * AutoLogin without it. Unknown actions open a service activity.
	 */
	public void DealClickServerMenu(PadViewGroup pActivity, int Action,
			String title, boolean bsendQsNodeNo) {
		String Url;
		switch (Action) {
		case 1013:
			Url = "rechargeway";
			break;
		case 1018:// 免责条款
			Url = "tztmianzeinfo";
			break;
		case 1019:
			Url = "banbeninfos";
			break;
		case 1030:
			Url = "tztservercenterurl";
			break;
		case 1140:
		case 1154:
			if (isPWChecked) {
				pActivity.setInfoTitle(title);
				pActivity.SetServiceActivity(Action);
				return;
			}
			AutoLogin((PadTitleBar) pActivity.m_vTitleBar);
			return;
		case 1527:// 预警设置
			if (isPWChecked) {
				pActivity.setInfoTitle("\u9884\u8b66\u8bbe\u7f6e");
				pActivity.SetServiceActivity(Action);
			} else {
				AutoLogin((PadTitleBar) pActivity.m_vTitleBar);

			}
			return;
		case 1534:
			Url = "tztkefuonlineurl";
			break;
		case 1535:
			Url = "tztkefumyurl";
			break;
		case 1544:
			Url = "tztSdyj_Ylyc";
			break;
		case 1622:
			// 1622 maps to an empty key, so the load step below does nothing for it.
			Url = "";
			break;
		case 1950:// 服务条款
			Url = "tztfwtkurl";
			break;
		case 1951:
			Url = "tztyywdurl";
			break;
		case 1963:// 超跟设置定义URL
			Url = "tztchaogensetting";
			break;
		case 1966:// 个人中心
			Url = "tztgerenzhongxinurl";
			break;
		default:
			pActivity.setInfoTitle(title);
			pActivity.SetServiceActivity(Action);
			return;
		}
		Pub.GetParam("PARAM_HTTPServer", true);
		if (!Pub.IsStringEmpty(Url)) {
			pActivity.setInfoTitle(title);
			if (bsendQsNodeNo) {
				pActivity.SetServiceWeb(Url, Action);
			} else {
				pActivity.LoadWeb(Url, Action, false);
			}
		}
	}

	public void ListToStockDetail(int index, ViewGroupBase m_pView) {
		if (m_pView != null) {
			PadViewGroup pActivity = (PadViewGroup) m_pView;
			pActivity.SetHQToStockDetail(index);
		}
	}

	/**
	 * 获取asset 下的文件内容
	 * @param FileName
	 * @return
	 */
	public static String getFileString(String FileName)
	{
		byte[] pInitData = getAssetsBytes(getApplication(),FileName);
		String Version = "";
		if (pInitData != null && pInitData.length > 0)
			Version = new String(pInitData);
		return Version;
	}

	public static boolean isWifiConnected(Context context)
	{
		return getNetworkState(context, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED;
	}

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
		// Saves the config, the watched and recent lists and the log before leaving, and rewrites
		// the push flag file when a flag is known. Without a view group nothing is torn down.
		GetIns().SaveConfig();
		GetIns().WriteUserStock();
		GetIns().WriteRecentStock();
		GetIns().WriteTztLog();
		if (!Pub.IsStringEmpty(_sPushMsgUniqueFlag))
		{
			SetPushMsgUniqueFlag(_sPushMsgUniqueFlag);
		}
		if (v != null)
		{
			SystemOut(v);
		}
	}

	/**
	 * Cancels the view timer and hides the keyboard. When neither SDK mode nor the UI interface is
	 * on, it stops the web server, clears the web cache and kills the process; otherwise it only
	 * finishes the activity.
	 */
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
		// Starts the default home activity in a new task, so the app moves to the background
		// without finishing.
		PackageManager pm = m_pActivity.getPackageManager();
		ResolveInfo homeInfo = pm.resolveActivity(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_HOME), 0);
		ActivityInfo ai = homeInfo.activityInfo;
		Intent startIntent = new Intent(Intent.ACTION_MAIN);
		startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
		startActivitySafely(startIntent);
	}

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK and ignores launch failures.
	 */
	private void startActivitySafely(Intent intent)
	{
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

	/**
	 * Chooses the device identifier form by broker ID: 1500 to 1502 and the default use the phone
	 * code and connect type, 4400 uses the source and version.
	 */
	public String getHardNo()
	{
		String sHardNo = "";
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
		// Only a pad shows the progress view with tag 999; on a phone this always returns false.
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
		// Pages 1006, 1030 and 1200 always count. Others must appear as ",N," at an index above 0
		// in the gridsetting or gridkefu lists, so N cannot match inside a longer number.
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
			if(getMapValue().get("gridsetting", 2).indexOf(","+nPageIndex+",") > 0
					|| getMapValue().get("gridkefu", 2).indexOf(","+nPageIndex+",") > 0)
				bResult = true;
			break;
		}
		}

		return bResult;
	}

	/**
	 * Returns {flag, holdings map name, today's orders map name} for a trade page; unknown pages
	 * give three empty strings.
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
		
		return new String[]{flag, ccmapname, drwqmapname};
	}

	/**
	 * @param nPageType
	 * @param nJyFlag		0:不需要登陆　１：需要登陆
	 * @return bResulset　判断页面是否需要登陆
	 **/
	public static boolean getActionWithJYLogin(int nPageType, int nJyFlag)
	{
		// With nJyFlag 1, the default trade page, 2050, 4020 and pages with a grid setting count.
		// IDs 1600 and 1602 route margin pages by the flag. Otherwise 2101..3999, 4100..9999
		// except 4812, and new trade pages count; so 2105 gives true and 1234 with flag 0 gives
		// false.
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
			// With nJyFlag 0, the remaining branches add per-ID page lists that also need the
			// stock login.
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
			// IDs 1100 and 3002: 2118 always needs login, and 1518 only while no phone code is
			// known.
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

		// Pages 4000 to 4099 except 4020, plus a few listed margin pages outside that range.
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

		// 17601 to 17998 except 17997, the option login page itself.
		if((nPageIndex >= 17601 && nPageIndex < 17999) && nPageIndex != 17997)
		{
			sResult = true;
		}

		return sResult;
	}

	public static boolean getActionWithFuturesLogin(int nPageIndex)
	{
		boolean sResult = false;

		if(nPageIndex >= 4690 && nPageIndex < 4790)
		{
			sResult = true;
		}

		return sResult;
	}

	public static boolean getActionWithHKStockLogin(int nPageIndex)
	{
		boolean sResult = false;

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
		// Listed quote pages, or any index page accepted by getActionWithStockHqIndex.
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
		// Under the UI interface view flow is always off, whatever the config says.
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

	/*****************************************************************************
	 * 静态方法
	 *****************************************************************************/
	/** 登录后，查看下一界面情况判断 **/
	public static boolean getActionWithNewTradeLogin(int nPageType) {
		// 12301 to 99999, except 17601 to 17998 and pages 15031, 15032 and 50501; so 12335 gives
		// true and 17620 false.
		return nPageType > 12300 && nPageType < 100000
				&& !(nPageType > 17600 && nPageType < 17999)
				&& nPageType != 15031 && nPageType != 50501
				&& nPageType != 15032;
	}

	/** 选择日期的处理 **/
	public static boolean getActionWithSelectDate(int nPageType) {
		// PARAM_DATE_TYPR 1 or 2 forces date selection for any page. Otherwise 4031 needs it
		// unless m_nGuiTaiType is 0 or 1, 2141 only when it is 2, and the listed history pages
		// always do.
		int nDateType = Pub.parseInt(Pub.GetParam(
				"PARAM_DATE_TYPR", false));
		if (nDateType == 1 || nDateType == 2)
			return true;
		switch (nPageType) {
		case 4031:
			if (cfg.m_nGuiTaiType == 0 || cfg.m_nGuiTaiType == 1) {
				return false;
			}
			return true;
		case 2121:
		case 2123:
		case 2124:
		case 2125:// 历史委托
		case 2153:
		case 2154:
		case 2155:// 期货交割单
		case 2520:// 交易明细、//资金流水
		case 2521:// 溢折价交易流水
		case 2623:
		case 2626:
		case 2655:
		case 3505:
		case 3506:
		case 4029:
		case 4030:
		case 4034:
		case 4039:
		case 4040:
		case 4055:
		case 4057:
		case 4059:
		case 4079:
		case 4080:
		case 4081:
		case 4093:
		case 4094:
		case 4117:
		case 4157:
		case 4158:
		case 4620:// 汇总交割单
		case 4621:// 单日交割单信息--成交信息iso
		case 4699:
		case 12384:
		case 12385:
		case 12850:// 创新分级分仓委托查询
		case 12851:// 创新分级分仓成交查询
		case 17625:// 邮政交易明细
		case 17626:// 债券质押交易明细
		case 17627:// 单日交割单信息--资金变化信息iso
		case 17655:
		case 17660:
		case 65531:// 委托回报
		case 65532:// 成交回报
		case 65533:// 交割单信息
		case 65534:// 单日交割单信息--成交信息
		case 65535:// 交割单信息
		case 65536:
			return true;
		}
		return (cfg.m_nGuiTaiType == 2 && nPageType == 2141);
	}

	/** 是否使用新控件 **/
	public static boolean IsSDK() {
		return cfg.m_bUIInterface || cfg.IsSDK();
	}

	/** 是否为Gjsc风格的行情 **/
	public static boolean IsGjscStyleHq() {
		boolean bFlag = false;
		switch (cfg.QuanShangID) {
		case 1202:
		case 1300:
		case 2103:
		case 2500:
		case 3002:
		case 3300:
		case 3600:
		case 3700:
		case 4100:
		case 4200:
		case 4300:
		case 4301:
		case 4500:
		case 4800:
		case 5000:
			bFlag = true;
			break;
		default:
			bFlag = false;
			break;
		}

		return bFlag;
	}

	/** 判断是否需要有功能条 **/
	public static boolean haveNoToolBar() {
		// Only phones hide the tool bar: the listed IDs and any general edition.
		boolean bFlag = false;
		if (cfg.IsPhone) {
			switch (cfg.QuanShangID) {
			case 1202:
			case 1300:
			case 1502:
			case 2000:
			case 2400:
			case 2500:
			case 2700:
			case 2701:
			case 2800:
			case 3100:
			case 3300:
			case 3400:
			case 3500:
			case 3600:
			case 3700:
			case 3800:
			case 4000:
			case 4300:
			case 4301:
				bFlag = true;
				break;
			default:
				if (cfg.pPageAttrSet.bIsGeneralEdition()) {
					bFlag = true;
				}
				break;
			}
		}
		return bFlag;
	}

	/** 是否需要弹出登录界面 **/
	public static int IsNeedPopupWindow(int nPageType) {
		// Pad only: returns the login or date popup a page needs, or -1. 2001 comes first when the
		// password check is missing; then 2050, 4020 or 4691 for a missing stock, margin or
		// futures session; with the session open, 2116 when the page selects dates.
		int nReturnPageType = -1;
		if (!cfg.IsPhone && !getActionWithoutLogin(nPageType)) {
			boolean bShow = padIsPwd();
			if (!bShow) {
				nReturnPageType = 2001;
			} else if ((nPageType >= 2100 && nPageType < 4000)
					|| (nPageType >= 4100 && nPageType < 4690)
					|| getActionWithNewTradeLogin(nPageType)) {
				if (!isTradeLogined) {
					nReturnPageType = 2050;
				} else if (getActionWithSelectDate(nPageType)) {
					nReturnPageType = 2116;// 日期选择
				}
			} else if (nPageType >= 4000 && nPageType < 4100) {
				// 融资融券
				if (!isTradeRZRQLogined) {
					nReturnPageType = 4020;
				} else if (getActionWithSelectDate(nPageType)) {
					nReturnPageType = 2116;// 日期选择
				}
			} else if (nPageType >= 4690 && nPageType < 4790) {
				// 期货
				if (!isTradeFuturesLogined) {
					nReturnPageType = 4691;
				} else if (getActionWithSelectDate(nPageType)) {
					nReturnPageType = 2116;// 日期选择
				}
			}
		}
		return nReturnPageType;
	}

	/** 菜单跳转是需要对INFOCODE进行处理 **/
	public void setCommMenuToHq(int nCmd, int i, String[][] m_pDwRect) {
		// Most commands put the item's fifth column into PARAM_INFOSTRING. 20193 uses a fixed
		// "56", 20194 and 20198 clear it, and 20195 leaves it unchanged.
		switch (nCmd) {
		case 20191:
			Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[i][4]);
			break;
		case 20192:
			Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[i][4]);
			break;
		case 20193:
			Pub.SetParam("PARAM_INFOSTRING", "56");
			break;
		case 20194:
			Pub.SetParam("PARAM_INFOSTRING", "");
			break;
		case 20195:
			break;
		case 20196:
			Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[i][4]);
			break;
		case 20197:
			Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[i][4]);
			break;
		case 20198:
			Pub.SetParam("PARAM_INFOSTRING", "");
			break;
		default:
			// 20610 to 20619 send the watched list as a code string, loading the list first when
			// it is empty.
			if (nCmd >= 20610 && nCmd < 20620) {
				if (Pub.IsVectorEmpty(m_vUserStock)) {
					InitLocalSelfStock();
				}
				String str = GetRecentStockString(m_vUserStock);
				Pub.SetParam("PARAM_INFOSTRING", str);
			} else {
				Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[i][4]);
			}
			break;
		}
	}

	/** 是否是资金流向板块指数 **/
	public static boolean IsHtscZjlxBlockZhishu(int nPageType) {
		return (nPageType >= 20640) && (nPageType <= 20643);
	}

	/** 设置交易会抓取的股票 **/
	public static void SetTradeStock(String StockCode) {
		if (Pub.IsStringEmpty(StockCode)) {
			return;
		}

		tztHashMap pMap = getMapValue();
		String strCode = pMap.get("cannottradecode", 0);

		String str = StockCode.trim();
		// The code is cleared when it appears anywhere in the ini cannottradecode text; this is a
		// plain substring match.
		if (!Pub.IsStringEmpty(strCode) && strCode.indexOf(str) >= 0) {
			str = "";
		}
		Pub.SetParam("PARAM_STOCKCODE", str);
	}

	/** 自动刷新前判断 **/
	public static boolean CanRefreshTimer(int nPageType) {
		if (cfg.IsPhone) { // 非手机版中所有需要登录界面都要自动刷新
			if (ActionWithViewFlow(nPageType) || getActionWithNewTradeLogin(nPageType) || getActionWithJYLogin(nPageType, 0)
				|| getActionWithRZRQLogin(nPageType) || getActionWithFuturesLogin(nPageType)) {
				return false;
			}
		}

		return true;
	}

	/** 是否可以请求成交回报 **/
	public boolean IsCanReqChengJiaoHuiBao(int nPageType) {
		switch (nPageType) {
		case 2105:
		case 2108:
		case 2109:
			return true;
		default:
			return false;
		}
	}

	/** 是否是不需要登录的功能 **/
	public static boolean getActionWithoutLogin(int nPageType) {
		// 不依赖配置文件的不需登录功能
		boolean bFlag = getCommActionWithoutLogin(nPageType);

		// The fixed list is checked first, then the config's own list.
		if (bFlag == false) {
			// 依赖配置文件的不需登录功能
			bFlag =  cfg.ActionWithoutLogin(nPageType);
		}
		return bFlag;
	}

	/** 不依赖配置文件的不需登录功能 **/
	public static boolean getCommActionWithoutLogin(int nPageType) {
		switch (nPageType) {
		case 1003:
		case 1004:
		case 1006:
		case 1010:
		case 1011:
		case 1015:
		case 1017:
		case 1018:
		case 1019:
		case 1026:
		case 1030:
		case 1035:
		case 1037:
		case 1098:
		case 1099:
		case 1107:
		case 1115:
		case 1152:
		case 1153:
		case 1154:
		case 1155:
		case 1187:
		case 1188:
		case 1189:
		case 1190:
		case 1191:
		case 1192:
		case 1193:
		case 1194:
		case 1196:
		case 1197:
		case 1198:
		case 1199:
		case 1200:
		case 1201:
		case 1202:
		case 1203:
		case 1204:
		case 1205:
		case 1206:
		case 1207:
		case 1209:
		case 1214:
		case 1215:
		case 1216:
		case 1217:
		case 1219:
		case 1220:
		case 1221:
		case 1257:
		case 1258:
		case 1283:
		case 1285:
		case 1286:
		case 1288:
		case 1289:
		case 1501:
		case 1502:
		case 1503:
		case 1504:
		case 1507:
		case 1508:
		case 1511:
		case 1513:
		case 1523:
		case 1524:
		case 1525:
		case 1528:
		case 1529:
		case 1534:
		case 1535:
		case 1536:
		case 1537:
		case 1538:
		case 1539:
		case 1542:
		case 1543:
		case 1544:
		case 1549:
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
		case 1567:
		case 1587:
		case 1588:
		case 1603:
		case 1621:
		case 1622:
		case 1623:
		case 1624:
		case 1625:
		case 1626:
		case 1636:
		case 1947:
		case 1950:
		case 1951:
		case 1964:
		case 1968:
		case 1969:
		case 1970:
		case 1971:
		case 2000:
		case 2001:
		case 2004:
		case 2008:
		case 8805:
		case 10061:
		case 10332:
		case 50501:
		case 50521:
		case 50523:
		case 57005:
			return true;
		// Page 1000 needs login only for ID 1002, 1533 only for 2100, and 1518 and 1527 are free
		// only in general editions.
		case 1000:
			if (cfg.QuanShangID != 1002) {
				return true;
			}
			break;

		case 1533:
			if (cfg.QuanShangID != 2100)
				return true;
			break;

		case 1518:
		case 1527:
			if (cfg.pPageAttrSet.bIsGeneralEdition())
				return true;
			break;
		}

		return false;

	}

	/** 是否需要将数字键盘平铺到 **/
	public boolean IsDefaultNumKeyboard() {
		switch (cfg.QuanShangID) {
		case 2700:
			return true;
		}
		return false;
	}

	/** 是否是基金界面显示的股票 **/
	public boolean IsFundStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 20:
		case 23:
		case 36:
		case 39:
		case 4356:
		case 4612:
			bFlag = true;
			break;
		default:
			break;

		}

		return bFlag;
	}

	/** 场外基金 **/
	public boolean IsOutFundStockType(int nStkType) {
		boolean bFlag = false;

		switch (nStkType) {
		case 113:
		case 114:
		case 115:
		case 116:
		case 17921:
		case 17922:
		case 17923:
		case 17924:
			bFlag = true;
			break;

		default:
			break;
		}

		return bFlag;
	}

	/** 场外基金货币型 **/
	public boolean IsHuoBiOutFundStockType(int nStkType) {
		boolean bFlag = false;

		switch (nStkType) {
		case 116:
		case 17924:
			bFlag = true;
			break;

		default:
			break;
		}

		return bFlag;
	}

	/** 是期货标的 **/
	public boolean IsFutureStockType(int nStkType) {
		boolean bFlag = false;

		// Types from 0x1000 up keep only their high byte, so 0x4123 becomes 0x4100 and matches.
		if (nStkType >= 0x1000) {
			// 支持主力合约代码
			nStkType &= 0xff00;
		}
		switch (nStkType) {
		case 0x47:
		case 0x48:
		case 0x49:
		case 0x4B:
		case 0x4C:
		case 0x4D:
		case 0x4100:
		case 0x4200:
		case 0x4300:
		case 0x4500:
		case 0x4600:
		case 0x4630:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 是境外外盘期货标的 **/
	public boolean IsOutPlateStockType(int nStkType) {
		boolean bFlag = true;

		if (nStkType >= 0x1000) {
			// 支持主力合约代码
			nStkType &= 0xff00;
		}
		switch (nStkType) {
		case 0x51:
		case 0x52:
		case 0x53:
		case 0x5a:
		case 0x5b:
		case 0x5c:
		case 0x5d:
		case 0x5e:
		case 0x5f:
		case 0x60:
		case 0x61:
		case 0x62:
		case 0x63:
		case 0x5100:
		case 0x5200:
		case 0x5300:
		case 0x5400:
		case 0x5500:
		case 0x5600:
		case 0x5700:
		case 0x5800:
		case 0x5900:
		case 0x5B00:
		case 0x8100:
		case 0x8200:
		case 0x8300:
			break;
		default:
			// Unlisted types still pass when their high byte is 0x51.
			switch (nStkType & 0xff00) {
			case 0x5100:
				break;
			default:
				bFlag = false;
				break;
			}
			break;
		}

		return bFlag;
	}

	/** 是否是境外外盘期货期权标的 **/
	public boolean IsOutMoneyStockType(int nStkType) {
		boolean bFlag = false;

		if (nStkType >= 0x1000) {
			// 支持主力合约代码
			nStkType &= 0xff00;
		}
		switch (nStkType) {
		case 0x51:
		case 0x52:
		case 0x53:
		case 0x8100:
		case 0x8200:
		case 0x8300:
			bFlag = true;
			break;
		default:
			bFlag = false;
			break;
		}

		return bFlag;
	}

	/** 沪深股票市场 **/
	public boolean IsHuShenStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 17:
		case 18:
		case 19:
		case 21:
		case 22:
		case 23:
		case 26:
		case 27:
		case 33:
		case 34:
		case 35:
		case 37:
		case 38:
		case 39:
		case 42:
		case 43:
		case 4353:
		case 4354:
		case 4355:
		case 4356:
		case 4357:
		case 4358:
		case 4362:
		case 4364:
		case 4609:
		case 4610:
		case 4611:
		case 4612:
		case 4613:
		case 4614:
		case 4618:
		case 4619:
		case 4620:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 沪深三板股票市场 **/
	public boolean IsSanBanStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 26:
		case 37:
		case 42:
		case 4357:
		case 4613:
		case 4618:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 沪深A股票市场 **/
	public boolean IsHuShenAStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 17:
		case 22:
		case 26:
		case 27:
		case 33:
		case 37:
		case 38:
		case 42:
		case 43:
		case 4353:
		case 4357:
		case 4358:
		case 4364:
		case 4609:
		case 4613:
		case 4614:
		case 4618:
		case 4619:
		case 4620:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 需要固定5档买卖报价的列表 **/
	public boolean IsQuoted5StockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 17:
		case 18:
		case 19:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 33:
		case 34:
		case 35:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
			bFlag = true;
			break;
		default:
			// Extended types pass in the ranges 4353 to 4367 and 4609 to 4623.
			if (nStkType >= 0x1000) {
				if ((nStkType >= 4353 && nStkType <= 4367)
						|| (nStkType >= 4609 && nStkType <= 4623)) {
					bFlag = true;
				}
			}
			break;
		}

		return bFlag;
	}

	/** 是B股 **/
	public boolean IsBStockType(int nStkType) {
		boolean bFlag = false;

		switch (nStkType) {
		case 18:
		case 34:
		case 4354:
		case 4610:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 地区指数 **/
	public boolean IsIndexStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 16:
		case 32:
		case 4352:
		case 4608:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 是深证指数 **/
	public boolean IsSZIndexStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 16:
		case 4352:
			bFlag = true;
			break;

		default:
			break;
		}

		return bFlag;
	}

	/** 板块指数 **/
	public boolean IsBlockStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 51:
		case 52:
		case 18017:
		case 18018:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 其它指数特征 **/
	public boolean IsIndexStockTypeOther(int nStkType) {
		boolean bFlag = true;
		switch (nStkType) {
		case 90:
		case 112:
		case 8960:
		case 8961:
		case 8962:
		case 20736:

			break;
		default:
			// Unlisted types still pass when their high byte equals 20736 (0x5100).
			switch (nStkType & 0xff00) {
			case 20736:
				break;
			default:
				bFlag = false;
				break;
			}
			break;
		}

		return bFlag;
	}

	/** 港股股票 **/
	public boolean IsHKStockType(int nStkType) {
		boolean bFlag = true;

		// After masking, an unlisted type still passes when its top nibble is 2; for example
		// 0x2345 becomes 0x2300, and 0x2300 & 0xf000 is 0x2000.
		if (nStkType >= 0x1000) {
			// 支持主力合约代码
			nStkType &= 0xff00;
		}
		switch (nStkType) {
		case 110:
		case 111:
		case 112:
		case 8448:
		case 8704:
		case 8960:
			break;
		default:
			switch (nStkType & 0xf000) {
			case 8192:
				break;
			default:
				bFlag = false;
				break;
			}
			break;
		}

		return bFlag;
	}

	/** 港股指数 **/
	public boolean IsHKIndexStockType(int nStkType) {
		boolean bFlag = false;
		if (nStkType >= 0x1000) {
			// 支持主力合约代码
			nStkType &= 0xff00;
		}
		switch (nStkType) {
		case 112:
		case 8960:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 美股指数 **/
	public boolean IsUSIndexStockType(int nStkType) {
		boolean bFlag = true;
		switch (nStkType) {// 美股指数
		case 20752:
			break;
		default:
			// Also true when nStkType & 0xff000 equals 20480 (0x5000); for example 0x5010 gives
			// 0x5000.
			switch (nStkType & 0xff000) {
			case 20480:
				break;
			default:
				bFlag = false;
				break;
			}
			break;
		}

		return bFlag;
	}

	/** 美股股票 **/
	public boolean IsUSStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 24384:
		case 24385:
		case 24386:
		case 24387:
		case 24388:
		case 24389:
		case 24390:
		case 24391:
		case 24392:
		case 24393:
		case 24394:
		case 24395:
		case 24396:
		case 24397:
		case 24398:
		case 24399:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 个股期权 **/
	public boolean IsGgqqStockType(int nStkType) {
		boolean bFlag = false;

		switch (nStkType) {
		case 24832:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 债券 **/
	public boolean IsZaiQuanStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 19:
		case 35:
		case 4355:
		case 4611:
			bFlag = true;
			break;
		}

		return bFlag;
	}

	/** ETF或LOF基金 **/
	public boolean IsETFLOFStockType(int nStkType) {
		boolean bFlag = false;
		switch (nStkType) {
		case 24:
		case 25:
		case 40:
		case 41:
		case 4361:
		case 4365:
		case 4617:
		case 4621:
			bFlag = true;
			break;
		default:
			break;
		}

		return bFlag;
	}

	/** 判断是指数 **/
	public boolean IsIndexStockMarket(int nStkType) {
		boolean bFlag = false;

		// A type counts as an index if any one of the index checks accepts it.
		bFlag = IsIndexStockTypeOther(nStkType) || IsHKIndexStockType(nStkType)
				|| IsIndexStockType(nStkType) || IsBlockStockType(nStkType) // 板块指数
				|| IsUSIndexStockType(nStkType); // 美股指数
		return bFlag;
	}

	/*****************************************************************************
	 * 全局数据的提取
	 *****************************************************************************/
	/** 沪港通标识 **/
	public void getGgtRights(Req req) {
		// Copies the two rights fields from the answer and leaves them untouched for a null
		// request.
		if (req != null) {
			Ggt_Rights = req.Ans.GetString("Ggt_Rights", ""); // 沪港通标识
			Ggt_RightsEndDate = req.Ans.GetString("Ggt_RightsEndDate", "");
		}
	}

	/** 站点行情 **/
	public synchronized boolean getLonNow(Req req, int TrendStockType) throws Exception {
		// Stores the decoded quote as the current stock data. It always returns true, because
		// getLonNow2013 catches its own parse errors.
		m_pStockData = getLonNow2013(req, TrendStockType);
		return true;
	}

	// Builds the stock data object from the raw answer bytes of a long-form quote request.
	public synchronized StockData getLonNow2013(Req req, int TrendStockType)
			throws Exception {
		long[] NewHqData10 = null;
		// Resets the cached quote first when FormBase switched to another code, so old fields are
		// not carried over below.
		checkStock(FormBase.m_StockCode);
		StockData pStockData = new StockData();
		pStockData.setStock_Code(FormBase.m_StockCode);

		try {
			byte[] tmpBuf = null;
			int tmpLen = -1;

			byte[] tmpData = null;

			String m_sStockName = null;

			tmpBuf = req.Ans.GetBytes("WTAccount");
			// The payload normally comes in WTAccount; SDK builds without it, and action 43, read
			// BinData instead.
			if (tmpBuf == null && IsSDK() || req.action == 43) {
				tmpBuf = req.Ans.GetBytes("BinData");
			}
			if (tmpBuf == null)
				tmpLen = -1;
			else
				tmpLen = tmpBuf.length;

			if (tmpLen >= 0) {
				int mSatrt = 0, mEnd = 0, mTempLen = 0;
				// Fields are split with Req.byteSplit. The first field is skipped; the second is
				// the stock name with full-width spaces removed.
				mSatrt = Req.byteSplit(tmpBuf, mSatrt) + 1;
				mEnd = Req.byteSplit(tmpBuf, mSatrt);
				mTempLen = mEnd - mSatrt;
				m_sStockName = new String(tmpBuf, mSatrt, mTempLen);

				m_sStockName = m_sStockName.replace("　", "");
				pStockData.setStock_Name(m_sStockName);

				TztLog.e("m_pStockData", "Action=" + req.action
						+ ";m_pStockData=" + pStockData.getStock_Name());

				mSatrt = mEnd + 1;
				mEnd = Req.byteSplit(tmpBuf, mSatrt);
				mTempLen = mEnd - mSatrt;

				// The third field is Base64: one type byte, a 6-byte code, then fixed-width
				// numbers read in order.
				byte[] mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
						Base64.DEFAULT);

				mEnd++;

				int m_bLocalStockType = 0;
				int pos = 0;

				m_bLocalStockType = mtmpData[pos];

				// When either type is not positive, it takes the other's value.
				if (m_bLocalStockType <= 0)
					m_bLocalStockType = TrendStockType;
				if (TrendStockType <= 0)
					TrendStockType = m_bLocalStockType;

				pos++;

				String sstockcode = req.getString(mtmpData, pos, 6, false);
				pStockData.setStock_Code(sstockcode);
				// A code equal to the cached quote keeps updating that object, so fields filled by
				// earlier answers survive.
				if (m_pStockData != null
						&& !Pub.IsStringEmpty(sstockcode)
						&& sstockcode.equals(m_pStockData.getStock_Code())) {
					pStockData = m_pStockData;
					pStockData.setStock_Name(m_sStockName);
					pStockData.setStock_Code(sstockcode);
				}

				pos = pos + 6;

				pStockData.setStock_Type(FormBase.m_byteStockType);

				long[] NewHqData = null;
				String timeNow;
				int m_nPointSize;

				if (!IsIndexStockType(FormBase.m_byteStockType)) {
					// Non-index layout: 27 four-byte values go into slots 0..26, with slot 6 as a
					// float and the rest unsigned. Then 4 bytes are skipped, followed by slot 27,
					// the decimal count byte, a 2-byte time and slots 34..36.
					NewHqData = new long[47];

					for (int j = 0, l = 0; j < 27; j++) {
						if (j == 6) {
							NewHqData[l++] = req.getFloat(mtmpData, pos);
						} else if (j == 5) {
							NewHqData[l++] = req.getUnsignedInt(req.getInt(
									mtmpData, pos, 4));
						} else {
							NewHqData[l++] = req.getUnsignedInt(req.getInt(
									mtmpData, pos, 4));
						}
						pos = pos + 4;
					}

					pos = pos + 4;
					NewHqData[27] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;
					m_nPointSize = mtmpData[pos];
					pos++;
					timeNow = req.getTime(mtmpData, pos);
					pos = pos + 2;

					NewHqData[34] = req.getInt(mtmpData, pos, 4);
					pos += 4;
					NewHqData[35] = req.getInt(mtmpData, pos, 4);
					pos += 4;
					NewHqData[36] = req.getInt(mtmpData, pos, 4);
					pos += 4;

					int zoom = 1000;
					// Slot 28 (amount * 100 / volume * 10) is a first average price; the server's
					// own value replaces it a few lines below.
					if (NewHqData[5] != 0)
						NewHqData[28] = NewHqData[6] * 100 / NewHqData[5]
								* 10;
					if (NewHqData[4] != 0 && NewHqData[0] != 0)
						NewHqData[29] = NewHqData[4] - NewHqData[0];
					else
						NewHqData[29] = 0;

					// Change percent with one extra digit, rounded half up. Close 3000 and price
					// 3001 give 1 * 1000 * 100 / 3000 = 33, so 3 with remainder 3 stays 3; close
					// 1000 and price 1100 give 10000, so 1000.
					if (NewHqData[1] != 0 && NewHqData[0] != 0) {
						long tmp = Pub.parseInt("" + (NewHqData[4] - NewHqData[0])
								* zoom * 100 / NewHqData[0]);
						long tmp_0 = tmp / 10;
						int tmp_1 = (int) (tmp % 10);
						if (tmp_1 >= 5) {
							tmp_0 += 1;
						}
						NewHqData[30] = tmp_0;
					}

					// 委比 = ((B1v + B123v) - (S1v + S123v )) / ((B1v + B123v)  + (S1v + S123v ))
					long lBuyTotal = NewHqData[8] + NewHqData[10] + NewHqData[12]
							+ NewHqData[20] + NewHqData[22];
					long lSellTotal = NewHqData[14] + NewHqData[16] + NewHqData[18]
							+ NewHqData[24] + NewHqData[26];
					long ltmpTotal = lBuyTotal + lSellTotal;
					long lBSTotal = lBuyTotal - lSellTotal;
					// The scale is 10000 for 100%: buy 300 and sell 100 give 200 * 1000 * 10 / 400
					// = 5000. Differences above 10000 use lBSTotal * 100 / (total / 100), which
					// gives the same scale with coarser rounding.
					if (ltmpTotal != 0) {
						if (Math.abs(lBSTotal) > 10000)
							NewHqData[31] = lBSTotal * 100 / (ltmpTotal / 100);
						else
							NewHqData[31] = lBSTotal * zoom * 10 / ltmpTotal;
					}
					NewHqData[32] = lBSTotal;
					// Amplitude is (high - low) * 10000 / close, computed only when open and close
					// are not 0.
					if (NewHqData[1] != 0 && NewHqData[0] != 0) {
						NewHqData[33] = (NewHqData[2] - NewHqData[3]) * zoom
								* 10 / NewHqData[0];
					}

					NewHqData[28] = req.getInt(mtmpData, pos, 4);
					pos += 4;

					// The following blocks overwrite slots 29, 30, 33 and 37 with the server's
					// values, then read the industry name and code, and further blocks fill slots
					// 38 to 45.
					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;

					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;

					NewHqData[29] = req.getInt(mtmpData, pos, 4);
					pos += 4;
					NewHqData[30] = req.getInt(mtmpData, pos, 4);
					pos += 4;
					NewHqData[33] = req.getInt(mtmpData, pos, 4);
					pos += 4;
					NewHqData[37] = req.getInt(mtmpData, pos, 4);

					pos = pos + 4 + 1;
					String sTempname = null;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					sTempname = new String(tmpBuf, mSatrt, mTempLen);
					pStockData.setStock_IndustryName(sTempname);
					mEnd++;
					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					sTempname = new String(tmpBuf, mSatrt, mTempLen);
					pStockData.setStock_IndustryCode(sTempname);
					mEnd++;
					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;
					if (mtmpData != null && mtmpData.length >= 4)
						NewHqData[38] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;

					NewHqData[39] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;
					NewHqData[40] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;
					NewHqData[41] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;
					NewHqData[42] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;
					if (mtmpData != null && mtmpData.length > 0) {
						NewHqData[43] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;
						NewHqData[44] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;
						NewHqData[45] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;
					}

					// This field is kept as raw text, the can-trade flags string.
					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					pStockData.setStock_hk_canTrade(req.getString(tmpBuf,
							mSatrt, mTempLen, false));
					mEnd++;

					// 期权数据 ======================================
					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;

					// Slots 31 and 32 are replaced by option values only when at least 8 bytes
					// arrived.
					if (mtmpData != null && mtmpData.length >= 8) {
						NewHqData[31] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;
						NewHqData[32] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;
					}
				} else {
					// 指数扩展
					NewHqData = new long[32];
					// Index layout uses 32 slots: six base values, the float amount times 10,
					// 2-byte up and down counts, buy and sell totals, the member count, the
					// decimal count and the time, with fixed gaps between them.
					for (int j = 0, l = 0; j < 6; j++) {
						NewHqData[l++] = req.getUnsignedInt(req.getInt(
								mtmpData, pos, 4));
						pos = pos + 4;
					}
					NewHqData[6] = req.getFloat(mtmpData, pos) * 10L;
					pos = pos + 4;
					NewHqData[7] = req.getInt(mtmpData, pos, 2);
					pos = pos + 2;
					NewHqData[8] = req.getInt(mtmpData, pos, 2);

					pos += 2 + 2;
					NewHqData[9] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;
					NewHqData[10] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4 + 16;
					int stockNum = req.getInt(mtmpData, pos, 2);
					pos = pos + 2 + 56;
					m_nPointSize = mtmpData[pos];
					pos++;
					timeNow = req.getTime(mtmpData, pos);
					pos = pos + 2;

					// Index order ratio is (buy - sell) * 10000 / (buy + sell).
					if (NewHqData[9] + NewHqData[10] != 0)
						NewHqData[13] = (NewHqData[9] - NewHqData[10]) * 1000
								* 10 / (NewHqData[9] + NewHqData[10]);

					NewHqData[14] = NewHqData[9] - NewHqData[10];
					// Slot 15 is the flat count; 1000 members with 600 up and 300 down leave 100.
					NewHqData[15] = stockNum - NewHqData[7] - NewHqData[8];
					NewHqData[29] = NewHqData[4] - NewHqData[0];
					if (NewHqData[1] != 0 && NewHqData[0] != 0)
						NewHqData[30] = (NewHqData[4] - NewHqData[0]) * 1000
								* 10 / NewHqData[0];

					pos = pos + 16;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);
					mEnd++;

					pos = 0;

					NewHqData[29] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4;

					NewHqData[30] = req.getInt(mtmpData, pos, 4);
					pos = pos + 4 + 4;

					pStockData.setStock_VolumeRatio(Pub.GetFormatString(
							req.getInt(mtmpData, pos, 4), 2, 2));

					pos = pos + 4 + 1;
					String sTempname = null;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					sTempname = new String(tmpBuf, mSatrt, mTempLen);
					pStockData.setStock_IndustryName(sTempname);
					mEnd++;
					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					sTempname = new String(tmpBuf, mSatrt, mTempLen);
					pStockData.setStock_IndustryCode(sTempname);
					mEnd++;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;

					// Blocks this layout does not use are still decoded so that the field position
					// advances correctly.
					pos = pos + 4;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;

					pos = pos + 4 + 4 + 4 + 4;

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);

					mEnd++;

					pos = 0;
					if (mtmpData != null && mtmpData.length > 0) {
						pos = pos + 4;
						pos = pos + 4 + 4;
					}

					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					pStockData.setStock_hk_canTrade(req.getString(tmpBuf,
							mSatrt, mTempLen, false));

					// 期权数据 ======================================
					mSatrt = mEnd;
					mEnd = Req.byteSplit(tmpBuf, mEnd);
					mTempLen = mEnd - mSatrt;
					mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
							Base64.DEFAULT);
					mEnd++;

					pos = 0;

					if (mtmpData != null && mtmpData.length >= 8) {
						NewHqData[13] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;

						NewHqData[14] = req.getInt(mtmpData, pos, 4);
						pos = pos + 4;
					}
				}

				mSatrt = mEnd;
				mEnd = Req.byteSplit(tmpBuf, mEnd);
				mTempLen = mEnd - mSatrt;
				mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
						Base64.DEFAULT);

				// The lot field: a 4-byte value replaces the default of 2, and CaltDivide then
				// turns it into a scale index for volume formatting.
				int defShou = 2;
				if (mtmpData != null && mtmpData.length == 4) {
					defShou = req.getInt(mtmpData, 0, 4);
				}

				defShou = CaltDivide(defShou, NewHqData, 46,
						TrendStockType);

				mEnd++;

				mSatrt = mEnd;
				mEnd = Req.byteSplit(tmpBuf, mEnd);
				mTempLen = mEnd - mSatrt;

				mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
						Base64.DEFAULT);

				mEnd++;

				pos = 0;

				// Valuation fields are read only from a block of exactly 20 bytes, five 4-byte
				// values.
				if (mtmpData != null && mtmpData.length == 20) {
					pStockData
							.setStock_MeiGuShouYi(Pub.GetFormatString(
									req.getInt(mtmpData, pos, 4), 4,
									m_nPointSize));
					pos = pos + 4;
					pStockData
							.setStock_JingTaiShiYingLv(Pub
									.GetFormatString(req.getInt(mtmpData,
											pos, 4), 3, m_nPointSize));
					pos = pos + 4;
					pStockData
							.setStock_JiBao(""
									+ req.getInt(mtmpData, pos, 4));
					pos = pos + 4;
					pStockData.setStock_ZhangTingPrice(Pub
							.ToFloatString(req.getInt(mtmpData, pos, 4),
									false, true, m_nPointSize,
									m_bLocalStockType));
					pos = pos + 4;
					pStockData.setStock_DieTingPrice(Pub
							.ToFloatString(req.getInt(mtmpData, pos, 4),
									false, true, m_nPointSize,
									m_bLocalStockType));
					pos = pos + 4;
				}

				mSatrt = mEnd;
				mEnd = Req.byteSplit(tmpBuf, mEnd);
				mTempLen = mEnd - mSatrt;

				// The next text fields fill the AH setters; the Base64 block after them holds
				// price, change, an 8-byte time and premium.
				if (mTempLen >= 1) {
					pStockData.setStock_isAHStock(""
							+ req.getString(tmpBuf, mSatrt, mTempLen, false));
				}
				mSatrt = mEnd + 1;

				mEnd = Req.byteSplit(tmpBuf, mSatrt);
				mTempLen = mEnd - mSatrt;
				if (mTempLen >= 1) {
					pStockData.setStock_HStockCode(req.getString(tmpBuf,
							mSatrt, mTempLen, false));
				}

				mSatrt = mEnd + 1;
				mEnd = Req.byteSplit(tmpBuf, mSatrt);
				mTempLen = mEnd - mSatrt;
				mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
						Base64.DEFAULT);
				mEnd++;

				pos = 0;

				if (mtmpData != null && mtmpData.length > 0) {
					pStockData
							.setStock_AHNewPrice(Pub.GetFormatString(
									req.getInt(mtmpData, pos, 4), 4,
									m_nPointSize));
					pos = pos + 4;

					pStockData.setStock_AHUpDown(Pub.GetFormatString(
							req.getInt(mtmpData, pos, 4), 2, m_nPointSize)
							+ "%");
					pos = pos + 4;

					pStockData.setStock_AHTime(req.getString(mtmpData, pos,
							8, false));
					pos = pos + 8;

					pStockData.setStock_AHYiJia(Pub.GetFormatString(
							req.getInt(mtmpData, pos, 4), 2, m_nPointSize)
							+ "%");
					pos = pos + 4;
				}

				mSatrt = mEnd;
				mEnd = Req.byteSplit(tmpBuf, mEnd);
				mTempLen = mEnd - mSatrt;
				if (mTempLen >= 1) {
					pStockData.setStock_AHLongtockCode(req.getString(tmpBuf,
							mSatrt, mTempLen, false));
				}
				mSatrt = mEnd + 1;
				mEnd = Req.byteSplit(tmpBuf, mSatrt);
				mTempLen = mEnd - mSatrt;
				if (mTempLen >= 1) {
					String m_tmpStockName = new String(tmpBuf, mSatrt, mTempLen);
					pStockData.setStock_AHLongtockName(m_tmpStockName);
				}
				mSatrt = mEnd + 1;
				mEnd = Req.byteSplit(tmpBuf, mSatrt);
				mTempLen = mEnd - mSatrt;
				mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
						Base64.DEFAULT);
				mEnd++;

				pos = 0;

				// Option block: two 1-byte texts, then strike, an 8-byte date, days left and a run
				// of 4-byte values. Most zero values leave their fields unset.
				if (mtmpData != null && mtmpData.length > 0) {
					pStockData
							.setStock_GGQQ_XingQuanFangShi(""
									+ req.getString(mtmpData, pos, 1, false));
					pos = pos + 1;

					pStockData
							.setStock_GGQQ_QiQuanZhongLi(""
									+ req.getString(mtmpData, pos, 1, false));
					pos = pos + 1;

					int sXingQuanJia;
					sXingQuanJia = req.getInt(mtmpData, pos, 4);
					pStockData
							.setStock_GGQQ_XingQuanJiaGe(""
									+ Pub.GetFormatStringByUnit(
											req.getUnsignedInt(sXingQuanJia),
											4, m_nPointSize, true));
					int color_ggqq_xingquanjiage = Pub.GetUpDownColor(
							NewHqData[1], NewHqData[0]);
					pStockData
							.setColor_GGQQ_XingQuanJiaGe(color_ggqq_xingquanjiage);
					pos = pos + 4;

					// GGQQ行权日
					pStockData
							.setStock_GGQQ_DaoQiRi(req.getString(mtmpData,
									pos, 8, false));
					pos = pos + 8;

					int ShengYuTianShu = -1;
					ShengYuTianShu = req.getInt(mtmpData, pos, 4);
					pStockData
							.setStock_GGQQ_ShengYuTianShu(""
									+ ShengYuTianShu);
					pos = pos + 4;

					int NiZaiiJ;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_NiZaiJiaZhi(""
								+ Pub.GetFormatStringByUnit(
										req.getUnsignedInt(NiZaiiJ), 4,
										m_nPointSize, true));

					}
					pos = pos + 4;

					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_ShiJianJiaZhi("" + Pub
								.GetFormatStringByUnit(req.getUnsignedInt(NiZaiiJ),
										4, m_nPointSize, true));
					}
					pos = pos + 4;

					NiZaiiJ = req.getInt(mtmpData, pos, 4);
					if (req.getInt(mtmpData, pos, 4) != 0) {
						pStockData.setStock_GGQQ_YiJiaLv(Pub
								.GetFormatStringByUnit(NiZaiiJ, 2, 2, true)
								+ "%");
					}
					pos = pos + 4;

					pStockData.setStock_GGQQ_GangGanBoLv(Pub
							.GetFormatStringByUnit(req.getInt(mtmpData, pos,
									4), 2, 2, true)
							+ "%");
					pos = pos + 4;
					pStockData.setStock_GGQQ_HeYueDanWei(""
							+ req.getInt(mtmpData, pos, 4));
					pos = pos + 4;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						pStockData
								.setStock_GGQQ_YinHanBoDongLv(Pub
										.GetFormatStringByUnit(
												req.getInt(mtmpData, pos, 4),
												2, 2, true)
										+ "%");
					}
					pos = pos + 4;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_Delta(""
								+ Pub.GetFormatStringByUnit(NiZaiiJ, 4,
										m_nPointSize, true));
					}
					pos = pos + 4;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_Gamma(""
								+ Pub.GetFormatStringByUnit(NiZaiiJ, 4,
										m_nPointSize, true));
					}
					pos = pos + 4;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_Rho(""
								+ Pub.GetFormatStringByUnit(NiZaiiJ, 4,
										m_nPointSize, true));
					}
					pos = pos + 4;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_Theta(""
								+ Pub.GetFormatStringByUnit(NiZaiiJ, 4,
										m_nPointSize, true));
					}
					pos = pos + 4;
					if (req.getInt(mtmpData, pos, 4) != 0) {
						NiZaiiJ = req.getInt(mtmpData, pos, 4);
						pStockData.setStock_GGQQ_Vega(""
								+ Pub.GetFormatStringByUnit(NiZaiiJ, 4,
										m_nPointSize, true));
					}
					pos = pos + 4;
				}
				mSatrt = mEnd;
				mEnd = Req.byteSplit(tmpBuf, mEnd);
				mTempLen = mEnd - mSatrt;
				mtmpData = Base64.decode(tmpBuf, mSatrt, mTempLen,
						Base64.DEFAULT);
				// The last field is read as one integer spanning its full decoded length.
				int tmpShou = req.getInt(mtmpData, 0, mtmpData.length);

				// volume unit: 1 for HK stocks, otherwise the sent unit if positive
				int nVolUnit = defShou;
				if (IsHKStockType(m_bLocalStockType)) {
					nVolUnit = 1;
				} else {
					if (tmpShou > 0)
						nVolUnit = tmpShou;
				}

				pStockData.setStock_Time(timeNow);

				// 取6-10数据
				tmpBuf = req.Ans.GetBytes("AnswerNo");
				if (tmpBuf == null)
					tmpLen = -1;
				else
					tmpLen = tmpBuf.length;

				// 27 four-byte values for the deeper price levels. initLonNowData reads the first
				// 20: buy levels 6 to 10, then sell levels 6 to 10, each as price then volume.
				if (tmpLen > 0) {
					int offset = 0;
					tmpLen = tmpLen - offset;
					NewHqData10 = new long[27];
					tmpData = Base64.decode(tmpBuf, offset, tmpLen,
							Base64.DEFAULT);
					pos = 0;
					for (int i = 0; i < NewHqData10.length; i++) {
						long amount;
						amount = req.getInt(tmpData, pos, 4);
						NewHqData10[i] = amount;
						pos = pos + 4;
					}
					pStockData.setStock_6_10Data(true);
				}

				// Formatting errors are printed and the object with the parsed raw fields is still
				// returned.
				try {
					pStockData = initLonNowData(pStockData, NewHqData,
							NewHqData10, m_nPointSize, defShou, nVolUnit,
							m_bLocalStockType, TrendStockType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// return whatever has been parsed so far
		}
		return pStockData;
	}

	/**
	 * Turns raw slots into display strings and up or down colors, comparing prices with the close
	 * in slot 0. Index types, the type group 81 to 83 and 33024 to 33536, and all other types each
	 * read the slots in their own layout.
	 */
	public StockData initLonNowData(StockData m_pStockData, long [] NewHqData, long [] NewHqData10, int m_nPointSize, int defShou, int volShou, int m_bLocalStockType,
			int TrendStockType)
	{
		String		tmp;
		if ( NewHqData != null )
		{
			long Close_p = NewHqData[0];								//昨收
			m_pStockData.SetStockVolumHand( volShou );
			//最新
			m_pStockData.setStock_NewPrice( Pub.ToFloatString( NewHqData[4], false, true, m_nPointSize, m_bLocalStockType));
			m_pStockData.setColor_NewPrice( Pub.GetUpDownColor( NewHqData[4], Close_p ) );
			if( NewHqData[4] == 0 ) TztLog.e("m_pStockData","    m_pStockData=" + m_pStockData.getStock_NewPrice() + ";" + NewHqData[4]);
			//涨跌
			m_pStockData.setStock_UpDown( Pub.ToFloatString( ( NewHqData[4] == 0 )?0:NewHqData[29], false, (NewHqData[4] == 0), m_nPointSize, m_bLocalStockType) );
			m_pStockData.setColor_UpDown( Pub.GetUpDownColor( NewHqData[29], 0 ) );
			//幅度
			m_pStockData.setStock_PriceRange( Pub.GetPercent( ( NewHqData[4] == 0 )?0:NewHqData[30], 10000, false ) );
			m_pStockData.setColor_PriceRange( m_pStockData.getColor_UpDown() );
			
			{
				//昨收
				m_pStockData.setStock_YesTodayPrice( Pub.ToFloatString( NewHqData[0], false, true, m_nPointSize, m_bLocalStockType));
				m_pStockData.setColor_YesTodayPrice( Pub.GetUpDownColor( Close_p, Close_p ) );
				//开盘
				m_pStockData.setStock_StartPrice( Pub.ToFloatString( NewHqData[1], false,  true, m_nPointSize, m_bLocalStockType));
				m_pStockData.setColor_StartPrice( Pub.GetUpDownColor( NewHqData[1], Close_p ) );
				//最高
				m_pStockData.setStock_MaxPrice( Pub.ToFloatString( NewHqData[2], false,  true, m_nPointSize, m_bLocalStockType));
				m_pStockData.setColor_MaxPrice( Pub.GetUpDownColor( NewHqData[2], Close_p ) );
				//最低
				m_pStockData.setStock_MinPrice( Pub.ToFloatString( NewHqData[3], false,  true, m_nPointSize, m_bLocalStockType));
				m_pStockData.setColor_MinPrice( Pub.GetUpDownColor( NewHqData[3], Close_p ) );
				
				// Index types: volume and amount get unit suffixes by size. Volume 250000000 is
				// above 100000000, so 2500 is formatted with 2 decimals and a fixed suffix is
				// appended.
				switch( m_bLocalStockType )
				{
				case 16:
				case 32:
				case 0x1100:
				case 0x1200:
				{
					//成交量
					if( NewHqData[5] > 100000000 )
						tmp = Pub.ToFloatString( NewHqData[5]/100000, false, true,  2, m_bLocalStockType) + "\u4ebf";
					else if( NewHqData[5] > 10000 )
						tmp = "" + NewHqData[5]/10000 + "\u4e07";
					else
						tmp = "" + NewHqData[5];
					m_pStockData.setStock_TradingVolume( tmp );
					//金额
					if( NewHqData[6] > 10000000 )
						tmp = Pub.ToFloatString( NewHqData[6]/10000, false, true,  2, m_bLocalStockType) + "\u4ebf";
					else if( NewHqData[6] > 1000 )
						tmp = "" + NewHqData[6]/1000 + "\u4e07";
					else
						tmp ="" + NewHqData[6] * 10;
					m_pStockData.setStock_TransactionAmount( tmp );
					if( NewHqData[9] > 100000000 )
						tmp = "" + NewHqData[9]/100000000 + "\u4ebf";
					else if(  NewHqData[9] > 10000 )
						tmp = "" + NewHqData[9]/10000 + "\u4e07";
					else
						tmp ="" + NewHqData[9];
					tmp = Pub.GetFormatStringByUnit( NewHqData[9], 0, 2 );
					m_pStockData.setStock_WBuy( tmp );
					if( NewHqData[10] > 100000000 )
						tmp = "" + NewHqData[10]/100000000 + "\u4ebf";
					else if(  NewHqData[10] > 10000 )
						tmp = "" + NewHqData[10]/10000 + "\u4e07";
					else
						tmp ="" + NewHqData[10];
					tmp = Pub.GetFormatStringByUnit( NewHqData[10], 0, 2 );
					m_pStockData.setStock_WSell( tmp );
					//委比差
					m_pStockData.setStock_WRange( Pub.GetPercent( NewHqData[13], 10000, false ) );
					m_pStockData.setColor_WRange( Pub.GetUpDownColor( NewHqData[13], 0 ) );
					m_pStockData.setStock_WCha( "" + NewHqData[14] );
					m_pStockData.setColor_WCha( Pub.GetUpDownColor( NewHqData[14], 0 ) );
					
					//涨跌家数
					m_pStockData.setStock_UpStocks( "" + NewHqData[7] );
					m_pStockData.setStock_FlatStocks( (NewHqData[15] < 0 )?"--":"" + NewHqData[15] + "" );
					m_pStockData.setStock_DownStocks( "" + NewHqData[8] );
					
					//振幅
					m_pStockData.setStock_VibrationAmplitude( Pub.GetPercent( NewHqData[31], 10000, false ) );
					break;
				}
				// This group shows amplitude, one price level on each side and the current volume
				// only.
				case 81:
				case 82:
				case 83:
				case 33024:
				case 33280:
				case 33536:
				{
					//振幅
					m_pStockData.setStock_VibrationAmplitude( Pub.GetPercent( NewHqData[33], 10000, false ) );
					//卖1
					m_pStockData.setStock_Sell1( Pub.ToFloatString( NewHqData[13], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell1( Pub.GetUpDownColor( NewHqData[13], Close_p ) ); 
					m_pStockData.setStock_Sell1Vol( "" + Pub.GetFormatString( NewHqData[14], defShou, 0 ) );
					//买1
					m_pStockData.setStock_Buy1( Pub.ToFloatString( NewHqData[7], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy1( Pub.GetUpDownColor( NewHqData[7], Close_p ) ); 
					m_pStockData.setStock_Buy1Vol( "" + Pub.GetFormatString( NewHqData[8], defShou, 0 ) );
					//现手
					m_pStockData.setStock_NowVolume( "" + Pub.GetFormatStringByUnit( NewHqData[27]/volShou, 0, m_nPointSize, false ) );
					break;
				}
				default:
				{
					//卖1
					m_pStockData.setStock_Sell1( Pub.ToFloatString( NewHqData[13], false, true, m_nPointSize, m_bLocalStockType));
					// Stock levels use slot pairs price/volume: sell 1 to 5 are 13/14, 15/16,
					// 17/18, 23/24, 25/26; buy 1 to 5 are 7/8, 9/10, 11/12, 19/20, 21/22.
					m_pStockData.setColor_Sell1( Pub.GetUpDownColor( NewHqData[13], Close_p ) ); 
					m_pStockData.setStock_Sell1Vol( "" + Pub.GetFormatStringByUnit( NewHqData[14], defShou, 1, false ) );
					//买1
					m_pStockData.setStock_Buy1( Pub.ToFloatString( NewHqData[7], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy1( Pub.GetUpDownColor( NewHqData[7], Close_p ) ); 
					m_pStockData.setStock_Buy1Vol( "" + Pub.GetFormatStringByUnit( NewHqData[8], defShou, 1, false ) );
					
					if( m_bLocalStockType > 70 && m_bLocalStockType > 8192 )
					{
						m_pStockData.setStock_WRange( Pub.GetPercent( NewHqData[31], 10000, false ) );
						m_pStockData.setColor_WRange( Pub.GetUpDownColor( NewHqData[31], 0 ) );
						m_pStockData.setStock_WCha( "" + NewHqData[32] / 100 );
						m_pStockData.setColor_WCha( m_pStockData.getColor_AveragePrice() );
						
						m_pStockData.setStock_TradingVolume( "" + Pub.GetFormatStringByUnit( NewHqData[5]/volShou, 0,  m_nPointSize, false ) );
						
						m_pStockData.setStock_ZCVolume( "" + NewHqData[9] / 100 );
						
						m_pStockData.setStock_NowVolume( "" + Pub.GetFormatStringByUnit( NewHqData[27]/ volShou, 0, m_nPointSize, false ) );
						m_pStockData.setStock_DayADD( "" + NewHqData[19] / 100 );
						
						//内盘
						m_pStockData.setStock_NeiPan( "" + Pub.GetFormatStringByUnit( NewHqData[15]/volShou, 0, m_nPointSize, false ));
						//外盘
						m_pStockData.setStock_WaiPan( "" + Pub.GetFormatStringByUnit( NewHqData[17]/volShou, 0, m_nPointSize, false ));
						
						m_pStockData.setStock_QhYesTodayPrice( "" + Pub.GetFormatString( NewHqData[21], 2, 0));
						
						m_pStockData.setStock_TradingPrice( "" + NewHqData[22]/100 );
						m_pStockData.setColor_TradingPrice( Pub.GetUpDownColor( NewHqData[22], Close_p ) );
						
						//多头卡
						m_pStockData.setStock_DTK( "" + NewHqData[23] / 100 );
						m_pStockData.setColor_DTK( Pub.GetUpDownColor( NewHqData[23], Close_p ) );
						
						//空头卡
						m_pStockData.setStock_KTK( "" + NewHqData[25] / 100 );
						m_pStockData.setColor_KTK( Pub.GetUpDownColor( NewHqData[25], Close_p ) );
						
					}
					else
					{
						m_pStockData.setStock_AveragePrice( Pub.ToFloatString( NewHqData[28], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_AveragePrice( Pub.GetUpDownColor( NewHqData[28], Close_p ) );
						//成交量
						m_pStockData.setStock_TradingVolume( Pub.GetFormatStringByUnit( NewHqData[5]/volShou, 0,  2, false ) + ((IsHKStockType( m_bLocalStockType ))?"\u80a1":"") );
						//金额
						m_pStockData.setStock_TransactionAmount( "" + Pub.GetFormatStringByUnit( NewHqData[6], 0,  2, true ) );
						//现手
						m_pStockData.setStock_NowVolume( Pub.GetFormatStringByUnit( NewHqData[27]/ volShou, 0, 2, false ) +  ((IsHKStockType( m_bLocalStockType ))?"\u80a1":"") );
						
						//换手
						m_pStockData.setStock_HuanShou( Pub.GetPercent( NewHqData[34], 10000, false ) );
						//委比
						m_pStockData.setStock_WRange( Pub.GetPercent( NewHqData[31], 10000, false ) );
						m_pStockData.setColor_WRange( Pub.GetUpDownColor( NewHqData[31], 0 ) );
						m_pStockData.setStock_WCha( "" + Pub.GetFormatStringByUnit( NewHqData[32], defShou, 2, true ) );
						m_pStockData.setColor_WCha( Pub.GetUpDownColor( NewHqData[32], 0 ) );
						
						
						//内盘
						m_pStockData.setStock_NeiPan( "" + Pub.GetFormatStringByUnit( NewHqData[35]/volShou, 0, m_nPointSize, false ));
						//外盘
						m_pStockData.setStock_WaiPan( "" + Pub.GetFormatStringByUnit( NewHqData[36]/volShou, 0, m_nPointSize, false ));
						
						//卖5
						m_pStockData.setStock_Sell5( Pub.ToFloatString( NewHqData[25], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Sell5( Pub.GetUpDownColor( NewHqData[25], Close_p ) );
						m_pStockData.setStock_Sell5Vol( "" + Pub.GetFormatStringByUnit( NewHqData[26], defShou, 1, false ) );
						//卖4
						m_pStockData.setStock_Sell4( Pub.ToFloatString( NewHqData[23], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Sell4( Pub.GetUpDownColor( NewHqData[23], Close_p ) );
						m_pStockData.setStock_Sell4Vol( "" + Pub.GetFormatStringByUnit( NewHqData[24], defShou, 1, false ) );
						//卖3
						m_pStockData.setStock_Sell3( Pub.ToFloatString( NewHqData[17], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Sell3( Pub.GetUpDownColor( NewHqData[17], Close_p ) );
						m_pStockData.setStock_Sell3Vol( "" + Pub.GetFormatStringByUnit( NewHqData[18], defShou, 1, false ) );
						//卖2
						m_pStockData.setStock_Sell2( Pub.ToFloatString( NewHqData[15], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Sell2( Pub.GetUpDownColor( NewHqData[15], Close_p ) );
						m_pStockData.setStock_Sell2Vol( "" + Pub.GetFormatStringByUnit( NewHqData[16], defShou, 1, false ) );
						
						//买2
						m_pStockData.setStock_Buy2( Pub.ToFloatString( NewHqData[9], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Buy2( Pub.GetUpDownColor( NewHqData[9], Close_p ) );
						m_pStockData.setStock_Buy2Vol( "" + Pub.GetFormatStringByUnit( NewHqData[10], defShou, 1, false ) );
						//买3
						m_pStockData.setStock_Buy3( Pub.ToFloatString( NewHqData[11], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Buy3( Pub.GetUpDownColor( NewHqData[11], Close_p ) );
						m_pStockData.setStock_Buy3Vol( "" + Pub.GetFormatStringByUnit( NewHqData[12], defShou, 1, false ) );
						//买4
						m_pStockData.setStock_Buy4( Pub.ToFloatString( NewHqData[19], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Buy4( Pub.GetUpDownColor( NewHqData[19], Close_p ) );
						m_pStockData.setStock_Buy4Vol( "" + Pub.GetFormatStringByUnit( NewHqData[20], defShou, 1, false ) );
						//买5
						m_pStockData.setStock_Buy5( Pub.ToFloatString( NewHqData[21], false, true, m_nPointSize, m_bLocalStockType));
						m_pStockData.setColor_Buy5( Pub.GetUpDownColor( NewHqData[21], Close_p ) );
						m_pStockData.setStock_Buy5Vol( "" + Pub.GetFormatStringByUnit( NewHqData[22], defShou, 1, false ) );
						
						//振幅
						m_pStockData.setStock_VibrationAmplitude( Pub.GetPercent( NewHqData[33], 10000, false ) );
						//行业幅度
						m_pStockData.setStock_IndustryPriceRange( Pub.GetPercent( NewHqData[38], 10000, false ) );
						m_pStockData.setColor_IndustryPriceRange( Pub.GetUpDownColor( NewHqData[38], 0 ) );
						// 量比
						m_pStockData.setStock_VolumeRatio( Pub.GetFormatString( NewHqData[37], 2, 2 ) );
						//市盈(动)
						m_pStockData.setStock_PE( Pub.GetFormatString( NewHqData[39], 3, m_nPointSize ) );
						//每股净资产
						m_pStockData.setStock_MeiGuJingZiChan( Pub.GetFormatString( NewHqData[40], 4, m_nPointSize ) );
						// Price-to-book below is price * 10000 / net asset per share, and it is
						// skipped when the latter is 0.
						m_pStockData.setColor_MeiGuJingZiChan( Pub.GetUpDownColor( NewHqData[40], 0 ) ); 
						//市净率
						if( NewHqData[40] != 0 )
							m_pStockData.setStock_ShiJingLv( Pub.GetFormatString( ( NewHqData[4]*10000/NewHqData[40] ), Pub.GetPriceScale( m_bLocalStockType ), m_nPointSize) );
						//总股本
						m_pStockData.setStock_ZongGuBen( Pub.GetFormatStringByUnit( NewHqData[41], ((NewHqData[41] > 10000)?4:0), m_nPointSize)  + ((NewHqData[41] > 10000)?"\u4ebf":"\u4e07"));
						//总市值 	
						m_pStockData.setStock_ZongShiZhi( Pub.GetFormatStringByUnit( NewHqData[41]*NewHqData[4]*10000, Pub.GetPriceScale( m_bLocalStockType ), m_nPointSize, true));
						//流通盘
						m_pStockData.setStock_LiuTongPan( Pub.GetFormatStringByUnit( NewHqData[42], ((NewHqData[42] > 10000)?4:0), m_nPointSize)  + ((NewHqData[42] > 10000)?"\u4ebf":"\u4e07"));
						//流通市值	
						m_pStockData.setStock_LiuTongShiZhi( Pub.GetFormatStringByUnit( NewHqData[42]*NewHqData[4]*10000, Pub.GetPriceScale( m_bLocalStockType ), m_nPointSize, true ) );
			
						if( IsBlockStockType( m_bLocalStockType ) )
						{
							//涨跌家数
							m_pStockData.setStock_UpStocks( "" + NewHqData[9] );
							m_pStockData.setStock_FlatStocks( (NewHqData[11] < 0 )?"--":"" + NewHqData[11] );
							m_pStockData.setStock_DownStocks( "" + NewHqData[10] );
						}
					}
					
					break;
				}
				}
				
				// Each deeper level advances index twice, once for price and once for volume, so
				// buy levels use 0 to 9 and sell levels 10 to 19.
				if( NewHqData10 != null )
				{
					//买6
					int	index = 0;
					m_pStockData.setStock_Buy6( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy6( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Buy6Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//买7
					m_pStockData.setStock_Buy7( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy7( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Buy7Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//买8
					m_pStockData.setStock_Buy8( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy8( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Buy8Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//买9
					m_pStockData.setStock_Buy9( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy9( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Buy9Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//买10
					m_pStockData.setStock_Buy10( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Buy10( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Buy10Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
										
					//卖6
					m_pStockData.setStock_Sell6( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell6( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Sell6Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//卖7
					m_pStockData.setStock_Sell7( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell7( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Sell7Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//卖8
					m_pStockData.setStock_Sell8( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell8( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Sell8Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//卖9
					m_pStockData.setStock_Sell9( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell9( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Sell9Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
					//卖10
					m_pStockData.setStock_Sell10( Pub.ToFloatString( NewHqData10[index], false, true, m_nPointSize, m_bLocalStockType));
					m_pStockData.setColor_Sell10( Pub.GetUpDownColor( NewHqData10[index++], Close_p ) );
					m_pStockData.setStock_Sell10Vol( "" + Pub.GetFormatStringByUnit( NewHqData10[index++], defShou, 1, true ) );
				}
			}
		}
		return m_pStockData;
	}

	/**
	 * Loads four account protection settings from file 35 with their defaults and returns the raw
	 * text, or "" when the file is empty.
	 */
	public String GtjaReadConfig() {
		String hsString = "";
		try {
			CYlsFileBase InitInfoFile = new CYlsFileBase(35, false);
			byte[] buffer = InitInfoFile.readBytes();
			InitInfoFile.close();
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
		// Passes the view group to the crash handler only when one has been created.
		if (!CrashHandler.isNull()) {
			CrashHandler.getInstance().setViewGroup(v);
		}
	}

	/**
	 * Splits an answer into <GRIDx>...</GRIDx> blocks and plain name=value lines.
	 * "a=1\r\n<GRID0>r1\r\nr2</GRID0>b=2" gives grid0 with rows [r1, r2] and the values a=1 and
	 * b=2; tags and names are lowercased.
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
			// With no further tag, the rest of the text is plain values.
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
			// A tag without its closing tag is kept as plain text and ends the scan.
			if (iGride < iSubBegin) {
				String strValue = strSrc.substring(iSubBegin);
				ValueList.add(strValue);
				break;
			}
			if (GridMap != null) {
				String strGridValue = strSrc.substring(iBegin + strGrid.length() + 2, iGride);
				String ayGridValue[] = strGridValue.split("\r\n");
				GridMap.put(strGrid.toLowerCase(), ayGridValue);
			}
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
					// Lines with no '=' or starting with '=' are dropped.
					if (iKey > 0 && iKey < strKeyValue.length()) {
						VlaueMap.put(strKeyValue.substring(0, iKey).toLowerCase(), strKeyValue.substring(iKey + 1));
					}
				}
			}
		}
	}

	// 账户类型不符时提示该功能不可用
	public static boolean startDialogWithHtscTyyh(int nPageType, Object object) {
		// Only for ID 1600 with the UI interface. A layout gets the warning, with true returned,
		// on trade pages and 1519 to 1521 when JYAccountKind is set and not "2"; an activity
		// always gets the alert.
		if (object == null)
			return false;
		if (cfg.QuanShangID == 1600 && cfg.m_bUIInterface) {
			if (object instanceof LayoutBase) {
				if (getActionWithJYLogin(nPageType, 1) || nPageType == 1519 || nPageType == 1520
						|| nPageType == 1521) {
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
		// Reads digit flags at fixed positions: position 0, then 7 and 8 when the text has at
		// least 9 characters. The first positive flag decides, so "000000010" gives the position-7
		// label.
		if (Pub.IsStringEmpty(canTradeFlag))
			return "";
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
		// Positions 3 and 4 are read; either equal to 1 is enough, so "00010" gives true.
		if (Pub.IsStringEmpty(canTradeFlag))
			return false;
		if (canTradeFlag.length() >= 5) {
			int nRzbd = Pub.parseInt(canTradeFlag.substring(3, 4));
			int nRqbd = Pub.parseInt(canTradeFlag.substring(4, 5));
			if (nRzbd == 1 || nRqbd == 1)
				return true;
		}
		return false;
	}

	/**
	 * For defShou ≥ 0 returns the index of that value in Pub.g_lMulti, or 2 when it is absent. For
	 * a negative value the divisor comes from the slot when positive, else 1 for HK and US types,
	 * 10 for bonds and 100 otherwise, mapped to 0, 1 and 2.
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
		// Under the UI interface nothing is repainted. Otherwise the top quote of the page's
		// layout redraws from an empty request.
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
		int nPos = Str.indexOf(replacestr);
		if (nPos < 0)
			return Str;
		return Str.substring(0, nPos) + str2 + Str.substring(nPos + replacestr.length(), Str.length());
	}

	/**
	 * Replaces the first "######" in Str, using "1A0001" when no code is given.
	 */
	public static String VsatUrl(String Str, String stockcode) {
		String code = Pub.IsStringEmpty(stockcode) ? "1A0001" : stockcode;
		String replacestr = "######";
		return FormatUrl(Str, replacestr, code);
	}

	/**
	 * ID 1501 always counts as checked on a pad.
	 */
	public static boolean padIsPwd() {
		boolean flag = isPWChecked;
		if (cfg.QuanShangID == 1501)
			flag = true;
		return flag;
	}

	/**
	 * Hides the soft keyboard for each registered edit field that is still attached to a window.
	 */
	public void CloseSysKeyBoard() {
		if (mHideVKVector != null && mHideVKVector.size() > 0) {
			InputMethodManager imm = (InputMethodManager) m_pActivity.getSystemService("input_method");
			if (imm != null) {
				for (int i = 0; i < mHideVKVector.size(); i++) {
					EditText view = (EditText) mHideVKVector.get(i);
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
		// Goes on only when the session matching the request's token type is currently logged in.
		if ((req.m_nTokenType != Req.TOKENTYPE_STOCK || isTradeLogined) && (req.m_nTokenType != Req.TOKENTYPE_RZRQ || isTradeRZRQLogined)
				&& (req.m_nTokenType != Req.TOKENTYPE_GGQQ || isTradeGGQQLogined) && (req.m_nTokenType != Req.TOKENTYPE_QH || isTradeFuturesLogined)) {
			if (cfg.QuanShangID != 2700 && cfg.QuanShangID != 2702 && cfg.QuanShangID != 1600 && cfg.QuanShangID != 1602
					&& cfg.QuanShangID != 1601) {
				// ID 2800 logs out only this token's session and removes that account from the
				// multi-account list.
				if (cfg.QuanShangID == 2800) {
					String nowAccount;
					switch (req.m_nTokenType) {
					case Req.TOKENTYPE_RZRQ:
						isTradeRZRQLogined = false;
						nowAccount = curRZRQAccount.account;
						curRZRQAccount = null;
						break;
					case Req.TOKENTYPE_QH:
						isTradeFuturesLogined = false;
						nowAccount = curFuturesAccount.account;
						curFuturesAccount = null;
						break;
					case Req.TOKENTYPE_GGQQ:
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
				// The other IDs in the list above (2700, 2702, 1600, 1601 and 1602) clear the
				// stock and margin sessions together.
				isTradeLogined = false;
				isTradeRZRQLogined = false;
				m_pBankScInfo = null;
				m_pBankScRzrqInfo = null;
			}
			// Action 223 only clears state. Any other action picks a login page: 4020 for margin
			// (2050 plus PARAM_TRADE_LOGINTYPE "1" for IDs 1500 to 1599), 4691 for futures, 17997
			// for options, and 2050 otherwise.
			if (req.action != 223) {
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
				// On a phone it first goes to the trade default page or the home page, then opens
				// the login page; on a pad it reloads the current page.
				if (cfg.IsPhone) {
					if (req.cif != null) {
						int nBackToPage;
						if (PageManager.getJYDefPage() == 1287) {
							nBackToPage = 1287;
						} else {
							nBackToPage = cfg.m_nHomePage;
						}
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
		// Other volumes are divided by the lot: 100, or the current stock's lot when the types
		// match. HK and US use k and m: 12345 gives 12 plus ".3k", that is "12.3k", and 25000000
		// gives "25m".
		int nHand;
		if (IsHKStockType(stocktype) || IsUSStockType(stocktype)) {
			nHand = 1;
		} else {
			nHand = 100;
		}
		if (m_pStockData != null && m_pStockData.getStock_Type() == stocktype) {
			nHand = m_pStockData.GetStockVolumHand();
		}
		if (!IsHKStockType(stocktype) && !IsUSStockType(stocktype)) {
			return "" + volume / nHand;
		}
		String strUnit = "";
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
		// Only IDs 2800 and 2801 mask. With protection on and more than 3 characters, "12345678"
		// becomes "12**78".
		if (cfg.QuanShangID != 2800 && cfg.QuanShangID != 2801)
			return vectorString;
		if (m_iZhangHaoBaoHu == 1 && vectorString.length() > 3) {
			return vectorString.substring(0, 2) + "**"
					+ vectorString.substring(vectorString.length() - 2, vectorString.length());
		}
		return vectorString;
	}

	public static int getStatusBarHeight(Context context) {
		// Reads the platform's status_bar_height dimension from the system resources; the context
		// argument is not needed for that.
		return Resources.getSystem()
				.getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
	}

	// 返回网络类型: wifi / net / wap
	public static String getInternetType(Activity activity) {
		String strRetNetType = "";
		Activity curActivity = activity;
		if (curActivity == null) {
			curActivity = m_pActivity;
		}
		ConnectivityManager connectionManager = (ConnectivityManager) curActivity.getSystemService("connectivity");
		NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			String strType = networkInfo.getTypeName();
			String strInfo = networkInfo.getExtraInfo();
			int nType = networkInfo.getType();
			// TYPE_WIFI is 1 and TYPE_MOBILE is 0 in ConnectivityManager. A mobile network with
			// APN cmnet counts as net and cmwap as wap; other APNs give "".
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

	/**
	 * Creates the location helper once. Its client is started only when not already running, with
	 * GPS on, bd09ll coordinates and a 3000 ms scan interval.
	 */
	public void onStartGPS(Activity activity) {
		if (activity == null) {
			activity = m_pActivity;
		}
		if (m_pMyLocation == null) {
			m_pMyLocation = new MyLocation(activity);
		}
		if (m_pMyLocation.mLocationClient != null && (mLocClient == null || !mLocClient.isStarted())) {
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setServiceName("com.baidu.location.service_v2.9");
			option.setPoiExtraInfo(true);
			option.setAddrType("all");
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
			mLocClient = null;
		}
	}

	/**
	 * 是否显示新手导读页面
	 */
	public static boolean IsShowIntroPage(String strVer){
		// Only for the listed IDs: true when file 42 is missing or empty, or holds a version
		// string other than strVer. Read errors leave it false.
		boolean bShow = false;
		if( cfg.QuanShangID == 1602 || cfg.QuanShangID == 2302 || cfg.QuanShangID == 2700
		   || cfg.QuanShangID == 3002|| cfg.QuanShangID == 4300|| cfg.QuanShangID == 4100){
			try{
				CYlsFileBase fb = new CYlsFileBase(42, false);
				byte[] buff = fb.readBytes();
				fb.close();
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
			fb.wrireString(strVer);
			fb.close();
		}catch(Exception e){
			System.out.println(Log.getStackTraceString(e));
		}
	}

	/**
	 * Loads the flag from file 45. For IDs where IsPusMsgToMobileCode holds, the phone code
	 * replaces it, and the saved code is loaded first when needed.
	 */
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
			_sPushMsgUniqueFlag = MOBILECODE;
			if(Pub.IsStringEmpty(MOBILECODE))
			{
				GetMobilePass(m_pActivity);
			}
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
		// Skipped for IDs that key pushes by phone code. Otherwise it sends request 44801 over the
		// quote link with the account, flag, source, version and branch, and ignores the reply;
		// curAccount must still be set.
		if(IsPusMsgToMobileCode()) {
			return;
		}
		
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

	/**
	 * Parses AccountList rows and labels each one "name(code)" from the answer's column indexes,
	 * or from columns 1 and 0 when those indexes are missing or out of range. The choice dialog is
	 * built on the UI thread.
	 */
	public String[][] getSelectStock(final LayoutBase layout, Req req) {
		int nStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
		int nStockNameIndex = req.Ans.GetInt("StockNameIndex", -1);
		String[][] m_aStockList = null;
		String tempString = req.Ans.GetString("AccountList");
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

	/**
	 * Same as getSelectStock, but it reads the Grid field of the answer.
	 */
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
		// Empty keys are ignored. Other keys are stored lowercased, so getLoginSaveMap finds them
		// however the caller spells them.
		if(Pub.IsStringEmpty(strReplaceKey)) {
			return ;
		}
		
		switch(nTokenType) {
		case 0:
			if(m_pJYLoginSaveMap!=null)
				m_pJYLoginSaveMap.put(strReplaceKey.toLowerCase(), stralue);
			break;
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
		// Unknown token types return "". A key that was never stored returns the map's null.
		if(Pub.IsStringEmpty(strReplaceKey)) {
			return null;
		}
		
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
		// Reads position 8; getHuGangTongString reads position 7 and getHKTongString position 13,
		// and each needs the text to be long enough.
		if(canTradeFlag.length()>=9) {
			String nSgt = canTradeFlag.substring(8,9);	//深港通
			int nTemp = Pub.parseInt(nSgt);
			if(nTemp > 0)
				return "深港通";
		}
		
		return "";
	}

	public String getHuGangTongString(String canTradeFlag) {
		if(canTradeFlag.length()>=8) {
			String nHgt = canTradeFlag.substring(7,8);	//沪港通
			int nTemp = Pub.parseInt(nHgt);
			if(nTemp > 0)
				return "沪港通";
		}
		
		return "";
	}

	public String getHKTongString(String canTradeFlag) {
		if(canTradeFlag.length()>=14) {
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
		
		
		
		// Each label is padded as " X  ". Its icon is scaled to the quote font height with width =
		// intrinsic width * height / minimum height (60x30 at font 42 gives 84x42), and the span
		// covers all but the last space.
		int vsize = 0;
		int hsize = 0;
		SpannableString ssb = new SpannableString(hgt+sgt+hktong);
		if(!Pub.IsStringEmpty(hgt)) {
			vsize = GetIns().getHqFont();
			Drawable d = getApplication().getResources().getDrawable(Pub.getDrawabelID(getApplication(), getHKStockPropImageName(hgt.trim())));
			hsize = d.getIntrinsicWidth()*vsize/d.getMinimumHeight();
			d.setBounds(0,0,hsize,vsize);
			
			ImageSpan span = new ImageSpan(d,ImageSpan.ALIGN_BASELINE);
			ssb.setSpan(span,0,hgt.length()-1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if(!Pub.IsStringEmpty(sgt)) {
			vsize = GetIns().getHqFont();
			Drawable d = getApplication().getResources().getDrawable(Pub.getDrawabelID(getApplication(), getHKStockPropImageName(sgt.trim())));
			hsize = d.getIntrinsicWidth()*vsize/d.getMinimumHeight();
			d.setBounds(0,0,hsize,vsize);
			
			ImageSpan span = new ImageSpan(d,ImageSpan.ALIGN_BASELINE);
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

	/**
	 * Returns one {label, icon name} row per flag that is set, in the order margin (positions
	 * 3/4), then positions 7, 8 and 13. Returns null when no flag is set.
	 */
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
		
		String[][] rtnStr = null;
		if(nCount > 0) {
			int index = 0;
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
