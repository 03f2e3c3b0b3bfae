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

public class Rc {
	public static boolean m_bProtocol2013 = false; // 老版协议
	private static boolean m_bPackageWithProguard = true; 	// android 程序加密，默认：打包加密
	private static String m_sMobilePwdChgRecord = ""; 	// 修改的手机密码记录
	public static Activity m_pActivity;
	private static Application m_pMainApplication;
	/**
	 * Null until the first GetIns call; IsRcEmpty reports this state.
	 */
	private static Rc Instance = null;

	public static Config cfg;

	// 当前账号
	public static Account curAccount;
	public static Account curFuturesAccount;
	public static Account curGgqqAccount;
	public static Account curRZRQAccount;
	public static Account curRZRQZJAccount;
	public static Account curWeakAccount;

	public static Intent m_msgIntent;

	// 登录保存数据
	public static Map<String, String> m_pGGQQLoginSaveMap;
	public static Map<String, String> m_pJYLoginSaveMap;
	public static Map<String, String> m_pRZRQLoginSaveMap;

	public static int m_sGotoFunction = -10000;

	public static boolean m_bSSL = false; // 扩展证书SSL
	public static boolean m_bReqHqMenu = false;
	public static boolean m_bReqJunHeng = false;
	public static int m_nInfoPageNo = -1;
	/**
	 * ConnectType and StreamReadType are not set in the constructor and so start at 0.
	 */
	public int ConnectType;
	public int StreamReadType;
	public int ConnectSSLType = 0;

	public static Map<String, String> m_pHtscInterfaceValue; // 登录类型为6时需要的接口值处理

	public boolean m_bMainActivityStop = false;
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
	/**
	 * Created empty at class load, so the record list exists before any record is added.
	 */
	public static List<FunchRecordBean> m_funch = new ArrayList<FunchRecordBean>();	//资金记录
	public static String m_sOpType = "1";

	public static String MOBILECODE = ""; // 手机识别码
	// 提示框宽高
	public int m_nHeightPixels = 0;

	public static String CHECKKEY = ""; // 手机KEY
	public static String PASSWORD = ""; // 一键通密码
	public static boolean isPWChecked = false; // 一键通密码验证标示
	public static boolean isTradeLogined = false;
	public static boolean isTradeRZRQLogined = false;
	public static boolean isTradeGGQQLogined = false;
	public static boolean isTradeFuturesLogined = false;
	public static boolean isWebUpVersionChecked = false; // webview实现的版本更新，只检测一次
	private static tztHashMap m_pMapValue = null; // from ini
	/**
	 * Static lists are created at class load, so they are never null, unlike mHideVKVector, which
	 * stays null until assigned.
	 */
	public static Vector<Account> AccountList = new Vector<Account>();
	public static Vector<Account> m_vMoreAccountList = new Vector<Account>();//更多交易
	public static Vector<View> mHideVKVector = null;
	public static Vector<StockStruct> m_vRecentStock = new Vector<StockStruct>(); // 记录最近股票
	public static Vector<StockStruct> m_vUserStock = new Vector<StockStruct>();//用户自选股
	public static Vector<StockStruct> m_vHushenStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vGangguStock = new Vector<StockStruct>();
	public static Vector<StockStruct> m_vUSStock = new Vector<StockStruct>();
	public static String p10 = "";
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
	public PopupWindow m_pPopupWindow;//自选股弹出框
	public int m_nPopupWindowPageType; //自选股弹出框页面
	public int m_nSelfDayCycle; //自选股日线时间周期
	public int m_nSelfMinCycle; //自选股分钟时间周期
	public List<ListViewItem> m_pPhoneSearchStock;//自选股搜索股票结果
	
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

	private LocationClient mLocClient = null;
	
	public String m_sSysVersion; //系统版本
	MyLocation m_pMyLocation;
	public String m_sHqPaimingChangeColumn; //排列榜单栏目
	public boolean m_bHQRefresh;
	public boolean m_nIsSmall;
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
	public String m_sAreaIndex;
	public String m_sDepartIndex;
	public StockData m_pStockData;

	public TztUserStockLocal m_pUserStockLocal;
	public String[][] m_pStockCodeList;

	//自选股登录保存数据
	public boolean m_bAutoLogin;//自动登录
	public boolean m_bSaveCompw; //保存密码
	public boolean m_bShowTztLog; //是否显示登录日志
	public boolean m_bUserStockSyn;
	public int m_nUserStockLinkType;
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
	public String m_TradeAutoLoginTime;
	public String m_RzrqAutoLoginTime;
	public String m_sInputAjaxUrl;
	public String m_sPreSaveVersion;
	//互动消息
	public String m_sZXID;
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
	public boolean[] m_pFeaturesTips;//新手提示
	public Bitmap m_bmpFeaturesTipsImage;
	//search key board
	public boolean m_bHaveKeyBoard;
	public int m_nLoginType;
	public boolean m_bLoginBeforeGrid;

	public final int m_nVersion = 0;
	public int m_nMaxLogin = 1;
	public String m_sLogVolume;
	// H5 控制退出登录统一判定 true认为是交易离开 false认为是交易完成登录
	public boolean m_bTradeLogout;
	public boolean m_bCheckUniqueOut;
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
	boolean bJHThreadQuited = false;

	public String m_sAppName;
	public String m_sCFrom;
	public TztStockMood m_pStockMood;
	public Toast m_pToast;
	public Account m_pTradeDzjyUserInfo;
	public Account m_pTradeResetCommPwdInfo;
	public TztHqAutoPush m_pTztHqAutoPush;
	public TztGgqqReqWTAccountType5105 pTztGgqqReqWTAccountType5105;
	public TztDealBankSAndScMoney m_pBankScInfo;
	public TztDealBankSAndScMoney m_pBankScRzrqInfo;
	public TztDealBankSAndScMoney m_pBankScFuturesInfo;
	public String m_sGjscPID;
	public TztQueryChiCang m_ChiCangStock;
	public int m_nLastLoginType;
		
	/**
	 * Stores the Activity that initColor uses for colour lookups; it is kept until replaced.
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
			// The check is by reference, so passing the same Application again leaves the field
			// untouched. Any other value, including null, replaces it.
			return;
		}

		m_pMainApplication = application;
	}

	/**
	 * Returns null until SetApplication has been called.
	 */
	public static Application getApplication() {
		return m_pMainApplication;
	}
	
	/**
	 * Private, so GetIns is the only way to get an instance. Only instance fields are set here.
	 * Static fields keep whatever they already hold, so creating the instance never resets login
	 * flags, account lists or saved login maps.
	 */
	private Rc() {
		m_nTopStatusHeight = 0;
		m_nBottomStatusHeight = 50;
		m_nTitleHeight = 40;
		m_nToolHeight = 60;
		// Several fields start at -1 rather than Java's default of 0, so their unset state can be
		// told from 0: m_nPopPage, m_nDongTaiIndex, m_nHqDetailPageToolBarType, m_sNoReadMsgCount,
		// m_nQueryDate and m_nLastLoginType.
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
		m_sDialogTitle = "\u6e29\u99a8\u63d0\u793a";
		m_arrInfoId = new ArrayList<String>();
		m_pInfoCustomId = new ArrayList<String>();
		m_sAreaIndex = "";
		m_sDepartIndex = "";
		// The three final fields must each be assigned exactly once in this constructor, so these
		// strings cannot change afterwards.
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
		// Both feature-tip flags start false.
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
		// The three holders are created here, so code reading them can rely on them being non-null
		// from construction on.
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
		// The instance is built on the first call only. Every later call returns the same object,
		// so the constructor defaults apply once per process and later changes to instance fields
		// persist.
		if (Instance == null)
			Instance = new Rc();
		return Instance;
	}
	
	/**
	 * 单例是否尚未创建
	 */
	public static boolean IsRcEmpty() {
		// Reads the field directly, so checking never creates the instance, unlike GetIns.
		if (Instance == null) {
			return true;
		}
		return false;
	}

	/**
	 * Must run after SetActivity and after cfg is assigned. Every colour is looked up through
	 * m_pActivity, and cfg is dereferenced at the end, so a null cfg throws a
	 * NullPointerException.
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
		// This override has to stay after the lookup of row colour 1, or that lookup would
		// overwrite it. In the general edition both table row backgrounds take colour 0, so rows
		// are not shaded alternately.
		if (cfg.pPageAttrSet.bIsGeneralEdition()) {
			Pub.TableRowBgColor1 = Pub.TableRowBgColor0;
		}
	}
}
