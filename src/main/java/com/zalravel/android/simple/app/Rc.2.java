package com.zalravel.android.simple.app;
import TelneTia.HS2013;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.hqlayout.InternationalCriticalIndex;
import com.zalravel.android.simple.layout.hqlayout.Level2Right;
import com.zalravel.android.simple.layout.tradelayout.TztDealBankSAndScMoney;
import com.zalravel.android.simple.tool.Account;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.hqautopush.TztHqAutoPush;
import com.zalravel.android.simple.tool.hqautopush.TztLinkEventsBase;
import com.zalravel.android.simple.tool.struct.TztChaoGenStruct;
import com.zalravel.android.simple.tool.struct.TztGetHKAccount;
import com.zalravel.android.simple.tool.struct.TztQueryChiCang;
import com.zalravel.android.simple.tool.struct.TztStockMood;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared app state. The static fields are process-wide, and initRc fills them and the instance
 * fields once per process.
 */
public class Rc
{
    static public Activity m_pActivity = null;
	static public Config cfg = null;
    public StockData m_pStockData = null;
    public TztQueryChiCang m_ChiCangStock = null;
    /**
     * Created in initRc; null until then.
     */
    public static Map<String, String> m_pJYLoginSaveMap = null;
    public static Map<String, String> m_pRZRQLoginSaveMap = null;
    public static Map<String, String> m_pGGQQLoginSaveMap = null;
    public static Account curAccount = null;
    public static Account curFuturesAccount = null;
    public static Account curGgqqAccount = null;    
    public static Account curRZRQZJAccount = null;
    public static Account curWeakAccount = null;
    public static Account curRZRQAccount = null;    

    public static boolean m_bProtocol2013 = false;  // 是否是2013以上的接口
    private static boolean m_bPackageWithProguard = true;  //是否是用ProGuard打包的
    public String m_sPreSaveVersion;
    private static String m_sMobilePwdChgRecord = "";
    public String m_sCFrom;
    public String m_sSysVersion;
    public String m_sAppName;
    public String m_sUpVersion;
    public String m_sTztVersion;
    public TztStockMood m_pStockMood = null;
    public TztChaoGenStruct m_pChaoGen = null;
    public InternationalCriticalIndex m_InternationalCriticalIndex = null;
    public Level2Right m_Level2Right;
    public static boolean m_bSSL = false;
    /**
     * Overwritten per QuanShangID in initRc ("0", "2" or "3"); other IDs keep "1".
     */
    public static String m_sOpType = "1";
    public static String MOBILECODE = "";
    public static boolean isPWChecked = false;  // 是否需要密码验证
    public static boolean isTradeLogined = false;
    public static boolean isTradeRZRQLogined = false;
    public static boolean isTradeGGQQLogined = false;
    public static boolean isTradeFuturesLogined = false; 
    public String m_sHqPaimingChangeColumn;
    public boolean m_bTradeLogout;
    public String Ggt_Rights;
    public String Ggt_RightsEndDate;
    public int m_sHTSCRZRQPower;
    public String m_sHTSCTTFKuaiShuMaiRuPower;
    public String m_sHTSCZhuanRongTongPower; 
    public boolean isTradeRzrqJyLoginType;  // 融资融券是否是交易登陆方式，否的话就自己登录
    public boolean m_bCheckUniqueOut;  //清洗登录状态的标志
    public TztDealBankSAndScMoney m_pBankScInfo;// 账户下货币类型
    public TztDealBankSAndScMoney m_pBankScRzrqInfo;// 账户下货币类型
    public TztDealBankSAndScMoney m_pBankScFuturesInfo;// 账户下货币类型
                                                              
    public TztHqAutoPush m_pTztHqAutoPush = null;
    public TztLinkEventsBase m_pTztLinkEventsBase = null;

    public boolean m_bCSAutoSelect;
    public boolean m_bCSAutoStart;
    public boolean m_bSaveCompw;
    public boolean m_bUserStockSyn;
    public int m_nUserStockLinkType;
    public int m_nHQRefreshTime;
    public int m_nLineHeight;
    public String m_sDialogTitle;
    public boolean m_bSaveTradeAccount;
    public boolean m_nTopSplitTrendVisable;
    public boolean m_bHaveKeyBoard;
    public String m_sLogVolume;
    public Menu mMenu;
	
    public void initRc()
	{
	    // Everything in this block runs only on the first call, while cfg is still null. The login
	    // maps below stay null until then, so ExitTrade must not run before initRc.
	    if(cfg == null)
	    {
	            m_pJYLoginSaveMap = new HashMap<String, String>();
                    m_pRZRQLoginSaveMap = new HashMap<String, String>();
	            m_pGGQQLoginSaveMap = new HashMap<String, String>();
	        	cfg = new Config();
	        	
	        	m_bProtocol2013 = cfg.pPageAttrSet.getIsProtocol2013();
	        	Log.e("m_bProtocol2013", "m_bProtocol2013="+m_bProtocol2013);
	        	initHqRefreshTime();
	        	initSaveTradeAccount();
	            CheckUserStockSyn();
	            GetConfig();
	            initColor();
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
	                // Case 2702 has no break, so it also runs the 2700 block and sets both auto
	                // flags as well as isPWChecked.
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
	            m_bSSL = getMapValue().get("SSL", 0).equals("1");
                Ggt_Rights = getMapValue().get("ggt10dangright", 0);
	            // Only IDs 1600 and 1602 save the communication password.
	            m_bSaveCompw = (cfg.QuanShangID == 1600 || cfg.QuanShangID == 1602);
                InitFeaturesTips();
                if(IsSDK())
                    m_bCanShowToast = true;
                m_InternationalCriticalIndex = new InternationalCriticalIndex(this,0);
	            ReadUserStock();
	            // For 2800 the switch has already set isPWChecked; a non-empty MOBILECODE after
	            // GetMobilePass keeps it set.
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
                    // Pub is loaded by its full name; any exception, including a failing
                    // constructor, is treated as a ProGuard build. The result is handed to HS2013
                    // before local stock data is loaded.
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
	                
	                m_bPackageWithProguard = bProguard;
	                
                    HS2013.setProguard(m_bPackageWithProguard);
                    
                    Log.e("bPackageWithProguard", "bPackageWithProguard=" + m_bPackageWithProguard);
	            }
	            
	            // 初始化从数据库里面加载数据
	            InitLocalSelfStock();
                
                // Only 1300 and 1202 load the Shanghai/Shenzhen, Hong Kong and US stock tables;
                // every ID loads the self-selected list.
                if(cfg.QuanShangID == 1300 || cfg.QuanShangID == 1202)
                {                    
                    // 初始化从数据库里面加载数据
                    InitLocalHushenStock();
                    InitLocalGangGuStock();
                    InitLocalUSStock();
                }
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
     * This runs before the QuanShangID switch in initRc, so that switch can overwrite the value
     * again (2800/2801 set 5 a second time). For 1000 the value is only set when getTfrom() is
     * "newandroidwp", otherwise the field keeps its previous value. getTfrom() must not return
     * null for 1000.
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
        // only receivers registered at runtime, so this receiver is tied to m_pActivity.
        if (!IsSDK() && cfg.QuanShangID != 1600 && cfg.m_bAutoPushMsg)
        {
            BackGroundRestartReceiver receiver = new BackGroundRestartReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);// 每分钟调用一次
            filter.addAction(Intent.ACTION_USER_PRESENT);// 开锁
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            m_pActivity.registerReceiver(receiver, filter);
        }
    }
    
	public void  setAllLgoinExit(View m_pView){
		
        // For 2700 the password-check flag survives a full logout.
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
		// curAccount is cleared before QuitTrade, so QuitTrade's exit push message is not sent on
		// this path. Because isDlg is false, QuitTrade always proceeds and shows no dialog.
		curAccount = null;
		QuitTrade(2128,null,941,false);
		SaveMobilePass(m_pActivity,true);
	}
	public boolean IsTradeLogout()
    {
        return m_bTradeLogout;
    }
    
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
		// Replaced with an empty instance rather than left null, so readers after logout get an
		// empty object.
		m_pBankScRzrqInfo  = new TztDealBankSAndScMoney();
    }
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
		// Same as the margin case: an empty holder replaces the cleared one.
		m_pBankScInfo = new TztDealBankSAndScMoney();
		TztGetHKAccount.GetIns().ClearAllData();
    }
    
    public void ExitGGQQTrade()
    {
    	isTradeGGQQLogined = false;
		curGgqqAccount = null;
        Req.ggqqtoken = "";
    }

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
		if(layoutBase != null || cfg.m_bUIInterface || isDlg == false){
			// Sent before ExitTrade clears curAccount, which it needs to read the account number.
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
	 * Appends to one static log that grows with each call. getDay() is the weekday (Sunday is 0),
	 * and fields are not zero-padded: Tuesday 9:05 gives "[2 9:5]text\r\n".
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
	 * Returns false only when the keyboard flag is set and the current view group has a keyboard
	 * view.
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
	
	/**
	 * The menu is only rebuilt once mMenu has been captured.
	 */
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
	 * True only on phones outside SDK mode.
	 */
	public static boolean IsSetRequestedOrientation(){
	    return cfg.IsPhone&& !IsSDK();
	}
	
	/**
	 * In the GJSC quote style, pages for which ActionWithViewFlow is true keep their orientation.
	 * Any exception in that check falls back to changing it.
	 */
	public static void set_SCREEN_ORIENTATION_PORTRAIT(View vgb){
	    boolean bChange = true;
        if(vgb != null && vgb instanceof ViewGroupBase)
        {
            try{
                if(IsGjscStyleHq())
                {
                    ViewGroupBase vgbHasCurr = ((ViewGroupBase) vgb);
                    bChange = ActionWithViewFlow(((ViewGroupBase)vgbHasCurr).getDd(((ViewGroupBase)vgbHasCurr).m_vCommView).m_nPageType) ?false :true;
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
	    if(vgb != null && vgb instanceof ViewGroupBase)
	    {
            try{
                if(IsGjscStyleHq())
                {
                    ViewGroupBase vgbHasCurr = ((ViewGroupBase) vgb);
                    bChange = ActionWithViewFlow(((ViewGroupBase)vgbHasCurr).getDd(((ViewGroupBase)vgbHasCurr).m_vCommView).m_nPageType) ? false :true;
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
	 * Unlike portrait and user, this always applies without checking the page.
	 */
	public static void set_SCREEN_ORIENTATION_LANDSCAPE(View vgb){
	    TztLog.e("SCREEN", "ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE");
	    m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	/**
	 * Set to true in initRc only in SDK mode.
	 */
	public boolean m_bCanShowToast = false;//是否可以弹出 叮的提示框,默认是false 不弹
	public boolean m_bNoticeWithShake; //是否可以震动提示
}
