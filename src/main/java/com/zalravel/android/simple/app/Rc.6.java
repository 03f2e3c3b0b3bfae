package com.zalravel.android.simple.app;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.tool.TztLog;
import java.util.List;

public class Rc
{
    // 是否注册
    public static boolean isPWChecked = false;
    public static boolean isTradeLogined = false;
    public static boolean isTradeRZRQLogined = false;
    public static boolean isTradeFuturesLogined = false;
    //是否检测过
    public static boolean isWebUpVersionChecked = false;

    public String m_TradeAutoLoginTime;// 交易自动登录时间,像1530
    public String m_RzrqAutoLoginTime;// 融资融券自动登录时间,像1530

    public static Activity m_pActivity;

    public static String PASSWORD = "";
    public static Config cfg;

    public static Intent m_msgIntent;

    public PopupWindow m_pPopupWindow;
    public int m_nPopupWindowPageType;
    public TztWebHttpServer m_pHttpServer;

    public static String MOBILECODE = "";
    public static String CHECKKEY = "";

    public String m_sZXID;
    public int m_sNoReadMsgCount;

    public int m_sHqMenuAnsCount;// 行情菜单条数
    public String m_sHqMenuVersion;// 行情菜单版本
    public String m_sHqMenuCRC;// 下载的行情菜单内容的CRC，校验是否正确
    public String m_sActiveSMSInfo;
    public String m_sXcscIndexCRC;
    public int m_sXcscIndexWidth;
    public int m_sXcscIndexHeight;

    public boolean m_bCSAutoStart;// 是否开启自动轮播
    public boolean m_bCSAutoSelect;// 是否自动点击
    public boolean m_bCaoGenShare;//是否开启草根分享
    public boolean m_bShowCaoGenCheDanKLine;//是否开启草根车单K线查看

    public String m_sInputAjaxUrl;//应用入口
    public String m_sPreSaveVersion;//记录上次保存的版本号
    public String m_sGjscPID;

    public boolean m_bSaveCompw;
    public String[][] m_nKIndicate;
    public boolean m_bAutoRefreshAddress;
    public boolean m_bAutoLogin;
    public boolean m_bUserStockSyn;
    public boolean m_bShowTradeStock;
    public boolean m_bHQRefresh;
    public boolean m_nIsSmall;
    public int m_nHQRefreshTime;
    public int m_nKlineFuquan;
    public int m_nRunCount;
    public String m_sAreaIndex;
    public String m_sDepartIndex;
    public boolean m_bTradeLogout;
    public String m_lastTradeAccount;
    public String m_lastTradeCompw;
    public String m_lastTradeGgqqAccount;
    public String m_lastTradeRZRQAccount;
    public String m_lastTradeFuturesAccount;
    public String m_sAllAccount;
    public String m_sAllRZRQAccount;
    public boolean m_bSaveTradeAccount;
    public boolean m_bSaveTradeGgqqAccount;
    public boolean m_bSaveTradeRZRQAccount;
    public boolean m_bSaveTradeFuturesAccount;
    public boolean m_nTopSplitTrendVisable;
    public boolean m_bDoTradeAutoLoginTime;
    public boolean m_bDoRzrqAutoLoginTime;
    public boolean m_bAutoPushMsg;
    public int m_nLoginType;
    public String m_sLogVolume;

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
                // If dismiss throws, the field keeps the old window, so the next call tries to
                // dismiss it again.
                m_pPopupWindow.dismiss();
                m_pPopupWindow = null;
            } catch (Exception e) {
                TztLog.e("error","ClosePopupWindow\r\n" + TztLog.getStackTraceString(e));
            }
        }
    }

    /**
     * Clears every login flag and session key so the next login starts from scratch.
     */
    public void ResetLogin(Context context)//登录后退出需重置的内容
    {
        // For these two QuanShangID values isPWChecked survives logout, so AutoLogin keeps
        // returning early for them unless Pub.ISRESERTPHONENUMBER is set.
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
        // Runs after PASSWORD, MOBILECODE and CHECKKEY are blanked, so it sees the emptied values.
        SaveMobilePass(context,true);

        // Needs m_pHttpServer to be non-null, so startHttpServer must have succeeded before a
        // logout reset.
        m_pHttpServer.setAjaxMap("ECIF_ID","");
        m_pHttpServer.setAjaxMap("SESSION","");
        m_pHttpServer.setAjaxMap("TIMELOGIN","");
        m_pHttpServer.setAjaxMap("TOKENLOGIN", "");
    }

    /**
     * Returns null when the service is already running, so callers get an Intent only when this
     * call started it.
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
        // Push messages need both the global config flag and this instance's flag. Either one off
        // means no service is started.
        if (!cfg.m_bAutoPushMsg || !GetIns().m_bAutoPushMsg)
            return;

        // Any running or tracked service is stopped first, so m_msgIntent always refers to the
        // single service started here.
        if (m_msgIntent != null || isServiceRunning(m_pActivity, tztMsgService.class.getName()))
            stopMsgService();

        m_msgIntent = new Intent();
        m_msgIntent.setClass(m_pActivity, tztMsgService.class);
        m_pActivity.startService(m_msgIntent);
        System.out.println("TztPushMsg Rc.StartMsgService()");
    }

    public void stopMsgService()
    {
        if (m_msgIntent != null) {
            m_pActivity.stopService(m_msgIntent);
            m_msgIntent = null;
        }

        // The refresh timer is cancelled even when m_msgIntent is null, which covers a service
        // started through startService.
        if(tztMsgService.getIns()!=null)
            tztMsgService.getIns().CancelRefreshTimer();
    }

    public void startHttpServer()
    {
        if(m_pHttpServer==null)
        {
            // If the constructor succeeds but checkUpdate or start throws, the field stays set, so
            // later calls do not retry and isWebUpVersionChecked stays false.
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

    public void AutoLogin(CanvasInterface c)
    {
        // isPWChecked short-circuits here unless the phone number is being reset.
        ViewGroupBase m_pView=getViewGroup(c.getM_pView());
        if(isPWChecked && !Pub.ISRESERTPHONENUMBER)
            return;

        // The stored mobile code is loaded before the checks below depend on it.
        if(Pub.IsStringEmpty(MOBILECODE))
        {
            GetMobilePass(m_pActivity);
        }

        // Without phone mode, page 2001 is shown as a popup and the auto-login checks are skipped.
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
            // No saved phone number or credential: page 2001 opens for manual entry.
            c.ChangePage(2001, true);
        }
    }

    public static boolean isServiceRunning(Context mContext,String className) {
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager)
                    mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 100 running services are inspected. A match beyond them reads as not
            // running.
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
     * Returns "" when the file is missing, empty or unreadable. Bytes are decoded with the
     * platform default charset, the same one SaveFuturesConfig uses to encode.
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
            // Account lines are written only while their save flag is on, so a cleared flag drops
            // the stored account on the next save.
            if(m_bSaveTradeAccount)
            {
                strRowConfig += "lasttradeaccount=" + m_lastTradeAccount + "\r\n";

            }
            strRowConfig += "savecompw=" + (m_bSaveCompw ? 1 : 0) + "\r\n";
            // The password line also needs a non-empty value, so an empty one leaves no key at
            // all.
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
            // Each row of m_nKIndicate is written as its items joined by "," and closed by "|",
            // including the last row, so {{"MA","5","10"},{"VOL"}} becomes "MA,5,10|VOL|". An
            // empty row makes the index length-1 equal -1, and the exception skips writing the
            // whole file.
            strRowConfig += "techsetindicate=";
            // When no indicator table is held yet, it is filled from the stored "techsetindicate"
            // value and kept in the field for later saves.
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

            // A negative unread count is stored as 0.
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

            // The whole text is built first and written in one call. An exception while building
            // means nothing is written.
            InitInfoFile.wrireBytes(strRowConfig.getBytes());
            InitInfoFile.close();
        }
        catch (Exception E)
        {
            TztLog.e("error", TztLog.getStackTraceString(E));
        }

    }

}
