/*
 * Shows the startup splash screen and, while its welcome image fades, sends a chain of startup
 * requests before handing over to the first real page. The constructor queues action codes in
 * arrAction. createReq sends the current code, and getData or SetReqErrorMsg uses getAction to
 * pick the next one and calls createReq again, until none is left and bPreReqOver is set.
 * Meanwhile a worker thread started in showImg lowers alpha through updateApp, which posts to
 * m_Handler1. The handler repaints until bHandleMessage allows a one-time switch to an intro,
 * push-detail, advertisement or home page, or on a tablet to the ranking view. A background thread
 * copies the bundled Ajax assets into private storage.
 */
package com.zalravel.android.simple.layout.commomlayout;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronix.R;
import com.zalronix.utils.DateUtils;
import com.zalronix.utils.SharedPreferencesUtils;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.TztUserStockLocal;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.ViewFlow;
import com.zalravel.android.simple.tool.fcCacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Vector;

import org.json.JSONObject;

public class HeadPage extends LayoutBase {
    public LinearLayout m_MainLayout;
    /**
     * Welcome image view. It is null until onInit builds it, and createReq checks this so the
     * splash exists before the first request is sent.
     */
    public ImageView initImage;
    public CanvasInterface hqbalance;
    public CommonHqMenu hqmenuView;
    /**
     * Fade-thread state: 0 when showImg starts the thread, 1 once its loop is running, and 2 when
     * the handler finishes the splash or the back key leaves it, which ends the loop.
     */
    public int showState;
    public final int ALPHA = 255;
    /**
     * Current opacity of the welcome image. updateApp lowers it by 2 per tick, and bHandleMessage
     * treats 50 or less as the fade being done.
     */
    public int alpha = ALPHA;
    /**
     * Base tick of the fade thread in milliseconds, multiplied by 3 when record.ConnectType is 1.
     */
    public final int nRefreshDelay = 60;
    public boolean m_bShowdialog = true;
    public ViewGroupBase vgb;
    /**
     * Set when the 20190 answer arrives, so the handler's repaint path calls initPadFirstPage once
     * and clears it. Because it is false at construction, initReqList also queues 20190.
     */
    public boolean bCanInitPadFirstPage = false;
    /**
     * Becomes true when the chain has no next action, or fails with none left. On a phone this
     * alone lets the splash finish, and it stops createReq from sending more unless m_bUIInterface
     * is set.
     */
    public boolean bPreReqOver = false;
    /**
     * Set the first time bHandleMessage passes, so the page switch in m_Handler1 runs only once.
     */
    public boolean bHandleOver = false;
    public Message msg = new Message();
    public ViewFlow viewFlow;
    public int nSunAction;
    public boolean bLoaded = false;
    /**
     * Time at which showImg started the fade. It is compared with MAXlONG, so the splash ends
     * after that many milliseconds even while requests are still running.
     */
    public long nStartThreadTime;
    /**
     * Action code that createReq sends next. The field starts at 0, because the constructor
     * parameter of the same name only sets pageInfo. The first createReq therefore takes the
     * default branch and pulls the first entry of arrAction.
     */
    public int nPageType, index = -1;
    /**
     * Drawable name used when onInit cannot read a cached welcome image.
     */
    public String mHeadPageImage = "tzt_welcomeimg";
    public int m_nPressDownY = 0, nTouchDeltaY = 0;
    boolean bAnimated = false;
    /**
     * Guards startMsgService so the message service is started by this page at most once.
     */
    boolean bStartedService = false;
    /**
     * Ordered action codes of the startup request chain, kept as strings and filled by
     * initReqList; getAction walks it to choose each next request.
     */
    public Vector<String> arrAction = new Vector<String>();
    /**
     * Value of PARAM_HTTPSERVER_PARAM captured in the constructor, before m_Handler1 case 1 may
     * overwrite that parameter; the phone path uses it as the push detail URL.
     */
    public String m_sPushDetailUrl = "";
    //广告是否已经请求的标识
    private boolean connectAdv = false;

    public HeadPage(Activity activity, View v, int nPageType,
                    CRect pBodyRect) {
        super(activity, v, pBodyRect, nPageType, false);

        // Read first so the push detail URL survives the later overwrite of this parameter by the
        // advertisement path.
        m_sPushDetailUrl = Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);
        record.GetAddressConfig();
        pageInfo.m_nPageType = nPageType;
        vgb = record.getViewGroup(v);
        // The 2 and 20190 requests are built and parsed by these two helpers, and the handler
        // cancels their refresh timers when the splash ends.
        hqbalance = new HQLoginLayout(Rc.m_pActivity,
                vgb, 2000, new CRect());
        hqmenuView = new CommonHqMenu(Rc.m_pActivity, vgb,
                1209, new CRect());

        // initReqList reads this flag, so it is loaded before addActions runs. With a flag the
        // message service starts at once; without one, 44802 is queued to obtain it.
        if (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
            Rc.GetPushMsgUniqueFlag();
        }

        addActions();
        record.startHttpServer();

        toPreloadAssertAjaxFiles();

        initSpinnerDefBg();

        // Fallback timer: after 5500 ms, message 3 opens the start home page unless case 1 already
        // set Pub.ADVERTISEMENT or the page was already left.
        if (!Rc.IsShowIntroPage(record.m_sSysVersion)) {
            m_Handler1.sendEmptyMessageDelayed(3, 5500);
        }

    }

    public void initSpinnerDefBg() {

    }

    /**
     * Stays true until the handler has changed page; cases 2 and 3 check it so the start home page
     * is not opened twice.
     */
    private boolean isCurrPage = true;

    /**
     * Decides whether the splash may end. It is true when alpha has reached 50 or less, when
     * MAXlONG ms have passed since showImg, or on a phone when the request chain is done. Once
     * bHandleOver is set it always returns false. Example: on a phone with MAXlONG 6000 and
     * requests finished after 2 s, it returns true at the next tick.
     */
    public boolean bHandleMessage() {
        boolean bOverMax = System.currentTimeMillis() - nStartThreadTime > MAXlONG;
        boolean bComm = alpha <= 50 || bOverMax;
        if (!bComm) {
            if (Rc.cfg.IsPhone) {
                bComm = bPreReqOver;
            }
        }
        return bHandleOver ? false : bComm;
    }

    /**
     * Receives the fade ticks from updateApp, whose what is the current alpha, and the explicit
     * codes 1 to 3 from the advertisement logic and the constructor. Code 1 opens page 8805 full
     * screen with a fixed URL as the server parameter. Code 2 opens the start home page if this
     * page is still current, and code 3 does the same only when no advertisement was chosen. Every
     * message then asks bHandleMessage whether to finish; otherwise it repaints with the new
     * alpha.
     */
    public Handler m_Handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Pub.SetParam("PARAM_HTTPSERVER_PARAM",
                            "fullscreen=1&&secondtype=9&&url=/fcsc/activity/welcome.html");
                    Pub.ADVERTISEMENT = true;
                    ChangePage(8805, true);
                    // Leaving for the advertisement page blocks the 5500 ms fallback through both
                    // Pub.ADVERTISEMENT and isCurrPage.
                    isCurrPage = false;
                    break;
                case 2:
                    if (isCurrPage) {
                        ChangePage(Pub.m_nStartHomePage, false);
                    }
                    isCurrPage = false;
                    break;
                case 3:
                    if (!Pub.ADVERTISEMENT && isCurrPage) {
                        ChangePage(Pub.m_nStartHomePage, false);
                        isCurrPage = false;
                    }
                    break;
                default:
                    break;
            }
            // Finish branch: showState 2 stops the fade thread, toasts are allowed again and both
            // helpers' refresh timers are cancelled.
            if (bHandleMessage()) {
                showState = 2;
                record.m_bCanShowToast = true;
                bHandleOver = true;
                hqmenuView.CancelRefreshTimer();
                hqbalance.CancelRefreshTimer();
                // Phone path: the intro page comes first when due. Next is the push detail page,
                // when the app was opened from a push and a detail URL was captured. Otherwise the
                // advertisement request 48132 is sent, and its answer in getData posts message 1
                // or 2.
                if (Rc.cfg.IsPhone) {
                    bPreReqOver = true;
                    // When the saved version differs from this constant, the system version is
                    // cleared, so IsShowIntroPage is asked with an empty value.
                    if (!"[20160518]001".equals(record.m_sPreSaveVersion))
                        record.m_sSysVersion = "";

                    if (Rc.IsShowIntroPage(record.m_sSysVersion)) {
                        ChangePage(1010, false); // 显示介绍页面
                        isCurrPage = false;
                    } else {
                        boolean bIsPushOpen = Pub.GetParam("PARAM_PUSH_OPENAPP",
                                true).equals("1") ? true : false;
                        if (bIsPushOpen && !Pub.IsStringEmpty(m_sPushDetailUrl)) {
                            Pub.SetParam("PARAM_HTTPSERVER_PARAM", m_sPushDetailUrl);
                            ChangePage(1636, false); // 推送详情页面
                            isCurrPage = false;
                        } else {
                            // 请求登陆广告信息
                            Req mReq = new Req(48132, 1, HeadPage.this);
                            mReq.sendData();
                        }
                    }
                } else {

                    // QuanShangID 为 1003 的版本需要判断用户是否登陆，
                    // 登陆成功才切换版面，否则显示登陆界面
                    if ((Rc.cfg.QuanShangID == 1003 && Rc.isPWChecked)
                            || Rc.cfg.QuanShangID != 1003) {
                        ((PadViewGroup) record.getViewGroup(m_pView)).SetHQToPaiMing(
                                Pub.m_nStartHomePage, false);
                    } else {
                        // m_bShowdialog makes the automatic login attempt happen only once.
                        if (m_bShowdialog) {
                            m_bShowdialog = false;
                            autologin();
                        }
                    }
					/*
					 * 如果初始化是否弹出公告为true则不显示版面，停止版面加载，加载公告内容，
					 * 用户关闭公告后再显示第一个版面
					 */
                    if (record.m_bShowGongGao) {
                        // On a tablet, the notice popup 1961 opens on top of the first page when
                        // getReqGongGaoData flagged a new notice URL.
                        record.toPopupWindow(1961, null, null,
                                record.getViewGroup(m_pView));
                    }
                }
            } else {
                // Not finished yet: once the 20190 menu has arrived, the tablet ranking view is
                // loaded a single time, then the image is repainted with the new alpha.
                if (bCanInitPadFirstPage) {
                    bCanInitPadFirstPage = false;
                    initPadFirstPage();
                }
                repaint();
            }
        }
    };

    /**
     * Longest splash time in milliseconds; initReqList adds 4000 when the full local stock
     * download 41059 is queued, giving 10000.
     */
    public int MAXlONG = 6000;

    /**
     * Tablet only: loads the ranking view for the start home page if PadViewGroup has none yet.
     */
    public void initPadFirstPage() {
        if (!Rc.cfg.IsPhone) {
            PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
            if (pvg.m_vPaiMing == null) {
                pvg.LoadPaiMing(Pub.m_nStartHomePage, false);
            }
        }
    }

    public void autologin() {
        // Runs only with auto login enabled and a stored mobile code.
        if (record.m_bAutoLogin && !Pub.IsStringEmpty(Rc.MOBILECODE)) {
            AutoLogin();
        }
    }

    /**
     * Called from the constructor: creates the local stock store when it is configured, builds the
     * request list, then sets the saved version marker.
     */
    public void addActions() {
        if (Rc.cfg.pPageAttrSet.IsNeedLocalUserStock() && record.m_pUserStockLocal == null) {
            record.m_pUserStockLocal = new TztUserStockLocal(record);
        }
        initReqList();

        CoverTheOldversion();

        Rc.isWebUpVersionChecked = true;
        record.startHttpServer();
    }

    /**
     * Makes m_sPreSaveVersion equal the constant that m_Handler1 compares against.
     */
    public void CoverTheOldversion() {
        if (!"[20160518]001".equals(record.m_sPreSaveVersion))
            record.m_sPreSaveVersion = "[20160518]001";
    }

    /**
     * Queue order is send order. Example: balancing addresses present, auto push without a stored
     * flag, index type 1 and a readable local stock store give 2, 44802, 44804, 20401, 20190,
     * 41056. With a stored push flag, 44802 is left out and the message service starts here
     * instead.
     */
    public void initReqList() {
        if (Rc.cfg.m_bNeedJunHeng) {
            if (!record.m_pBalanceAddress.IsAddressEmpty(record.m_pBalanceAddress
                    .GetAddressList("HeadPage"))) {
                arrAction.add("2");
            }
        }
        if (Rc.cfg.m_bAutoPushMsg) {
            if (Pub.IsStringEmpty(Rc._sPushMsgUniqueFlag)) {
                arrAction.add("44802");
            } else {
                startMsgService();
            }
            arrAction.add("44804");
        }
        if (record.m_bIndexType == 1) {
            arrAction.add("20401");
        }
        if (!bCanInitPadFirstPage) {
            arrAction.add("20190");
        }
        // A store that cannot be read needs the full download 41059 and a longer MAXlONG;
        // otherwise only 41056 is sent.
        if (Rc.cfg.pPageAttrSet.IsNeedLocalUserStock()) {
            if (!record.m_pUserStockLocal.ReadUserStockLocal()) {
                arrAction.add("41059");
                MAXlONG += 4000;
            } else {
                arrAction.add("41056");
            }
        }
    }

    /**
     * Copies the Ajax assets on a separate thread so the constructor does not wait for the file
     * work.
     */
    public void toPreloadAssertAjaxFiles() {
        new DownloadAjaxFile().start();
    }

    @Override
    public void createReq(boolean IsBg) {
        if (initImage == null) {
            if (!bLoaded) {
                onInit();
                bLoaded = true;
            }
        }
        if (bPreReqOver && !Rc.cfg.m_bUIInterface) {
            return;
        }

        m_bHaveSending = true;
        Req j = null;
        switch (nPageType) {
            case -1: // 结束
                return;
            case 2: // 登录
                j = new Req(2, 3, HeadPage.this);
                break;
            case 41056: // 本地N日自选
                j = new Req(nPageType, 0, HeadPage.this);
                break;
            case 20401:
                j = new Req(nPageType, 0, HeadPage.this);
                break;
            case 20190:
                Rc.m_bReqHqMenu = true;
                j = new Req(20190, 0, HeadPage.this);
                break;
            case 41059: // 下载本地自选
                j = new Req(nPageType, 0, HeadPage.this);
                break;
            case 44802: // 推送
                j = new Req(44802, 2, HeadPage.this);
                break;
            case 44804: // 上传推送设备信息
                j = new Req(44804, 2, HeadPage.this);
                break;
            case 3010:
                j = new Req(nPageType, 0, HeadPage.this);
                break;
            case 44001:
                j = new Req(nPageType, 0, HeadPage.this);
                break;
            default:
                createReqWithoutLink();
                if (arrAction.size() > 0) {
                    nPageType = getAction(-1);
                    createReq(IsBg);
                }
                return;
        }
        if (j != null) {
            j.IsBg = IsBg;
            j.sendData();
        }
    }

    /**
     * Returns the action queued after nlastindex, compared as text, or the first entry when
     * nlastindex is -1. It returns -1 when nlastindex is last or absent, and with duplicates the
     * first match wins. Example: list [2, 44804, 20190] gives 44804 for 2 and -1 for 20190. The -1
     * path reads element 0, and createReq checks the list is not empty before asking for it.
     */
    public int getAction(int nlastindex) {
        String ls = nlastindex + "";

        if (!ls.equals("-1")) {
            for (int i = 0; i < arrAction.size(); i++) {
                if (arrAction.elementAt(i).toString().equals(ls)) {
                    return (i < arrAction.size() - 1) ? Pub
                            .parseInt(arrAction.elementAt(i + 1))
                            : -1;
                }
            }
        } else {
            return Pub.parseInt(arrAction.elementAt(0)
                    .toString());
        }
        return -1;
    }

    @Override
    public byte[] setData(Req j) throws Exception {
        byte[] ret = null;
        switch (j.action) {
            case 2:
                ret = hqbalance.setData(j);
                break;
            case 20190:
                ret = hqmenuView.setData(j);
                break;
            case 20401:
                ret = setInternationalCriticalIndex(j);
                break;
            case 41056:
                ret = setUserStockLocalUpdate(j);
                break;
            case 41059:
                ret = setUserStockLocal(j);
                break;
            case 44001:
                ret = setReqGlscGongGaoData(j);
                break;
            case 44802: // 推送
                // The push request carries the hardware number as ClientInfo.
                j.addFunction();
                j.SetString("ClientInfo", record.getHardNo());
                break;
            case 44804:
                ret = setSendAndroidDevice(j);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Only adds the function field; a failure is ignored and null is returned.
     */
    public byte[] setReqGlscGongGaoData(Req j) throws Exception {
        try {
            j.addFunction();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Adds the local store's current date as BeginDate to the 41056 request; errors are only
     * logged.
     */
    public byte[] setUserStockLocalUpdate(Req j) throws Exception {
        try {
            j.addFunction();
            j.SetString("BeginDate", record.m_pUserStockLocal.getCurDate());
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    public byte[] setUserStockLocal(Req j) throws Exception {
        try {
            j.addFunction();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public synchronized void getData(Req j) throws Exception {
        int nTmpAction = getAction(j.action);
        if (nTmpAction <= 0) {
            bPreReqOver = true;
        }
        TztLog.e("HeadPage", "getData();j.action=" + j.action);
        switch (j.action) {
            case 2:
                hqbalance.getData(j);
                // Link thread 3 is closed once the balance answer is parsed, before the next
                // request goes out.
                record.CloseLinkThread(3);
                if (nTmpAction >= 0) {
                    nPageType = nTmpAction;
                    createReq(j.IsBg);
                }
                break;
            case 20190:
                // Here the next request is sent before the menu is parsed; bCanInitPadFirstPage
                // then lets the handler load the tablet ranking.
                if (nTmpAction >= 0) {
                    nPageType = nTmpAction;
                    createReq(j.IsBg);
                }
                hqmenuView.getCommonHqMenu(j);
                bCanInitPadFirstPage = true;
                break;
            case 20401:
                getInternationalCriticalIndex(j);
                if (nTmpAction >= 0) {
                    nPageType = nTmpAction;
                    createReq(j.IsBg);
                }
                // For QuanShangID 1200 to 1299 the notice request 44001 is also sent in the
                // foreground, after the next chained request. Its answer finds no successor in
                // arrAction, so it sets bPreReqOver.
                if (Rc.cfg.QuanShangID >= 1200
                        && Rc.cfg.QuanShangID < 1300) {
                    nPageType = 44001;
                    createReq(false);
                }
                break;
            case 41056:
                getUserStockLocalUpdate(j);
                if (nTmpAction >= 0) {
                    nPageType = nTmpAction;
                    createReq(j.IsBg);
                }
                break;
            case 41059:
                getUserStockLocal(j);
                if (nTmpAction >= 0) {
                    nPageType = nTmpAction;
                    createReq(j.IsBg);
                }
                break;
            case 44001:
                getReqGongGaoData(j);
                if (nTmpAction >= 0) {
                    nPageType = nTmpAction;
                    createReq(j.IsBg);
                }
                break;
            case 44802: // 推送
                // A non-empty uniqueid is stored in Rc and persisted, and only then is the message
                // service started.
                String strPushUniqueFlag = j.Ans.GetString("uniqueid");
                if (strPushUniqueFlag != null && strPushUniqueFlag.length() > 0) {
                    Rc._sPushMsgUniqueFlag = strPushUniqueFlag;
                    Rc.SetPushMsgUniqueFlag(strPushUniqueFlag);
                    startMsgService();
                }
                if (nTmpAction >= 0) {
                    nPageType = nTmpAction;
                    createReq(j.IsBg);
                }
                break;
            case 44804:
                if (nTmpAction >= 0) {
                    nPageType = nTmpAction;
                    createReq(j.IsBg);
                }
                break;
            case 48132:
                // Advertisement decision: isShowBootUpAd "0" goes straight to the start page via
                // message 2. Otherwise a per-day counter in shared preferences limits showings.
                // When compare_date does not report the stored date equal to today, the count
                // resets to 0 and the advertisement shows. On the same day it shows while the
                // count is 1 or less. Example: on one day the first three launches show it and the
                // fourth goes home.
                connectAdv = true;
                String responseMsg = j.Ans.GetString("responseMsg");
                // Missing responseMsg content, results or the flag makes org.json throw a
                // JSONException, which leaves getData through its throws clause.
                JSONObject object = new JSONObject(responseMsg);
                //取出results数据
                JSONObject results = object.getJSONObject("results");
                //取出是否显示启动广告的标识
                String result = results.getString("isShowBootUpAd");
                if (!"0".equals(result)) {
                    String date = (String)SharedPreferencesUtils.
                            getParam(getContext(),"date", DateUtils.dataToString(new Date(),"yyyy-mm-dd"));
                    int num =(Integer)SharedPreferencesUtils.getParam(getContext(),"num",0);
                    String today=DateUtils.dataToString(new Date(),"yyyy-MM-dd");
                    Log.e("HeadPageAd","date:"+date +"  today"+today +"   num" +num);
                    //比较保存的日期和当前日期
                    if(DateUtils.compare_date(date,today)==0){
                        if(num<=1){
                            m_Handler1.sendEmptyMessage(1);
                            SharedPreferencesUtils.setParam(getContext(), "date", today);
                            SharedPreferencesUtils.setParam(getContext(), "num", num+1);
                        }else{
                            SharedPreferencesUtils.setParam(getContext(), "date", today);
                            SharedPreferencesUtils.setParam(getContext(), "num", num+1);
                            m_Handler1.sendEmptyMessage(2);
                        }
                    }else{
                        SharedPreferencesUtils.setParam(getContext(), "date", today);
                        SharedPreferencesUtils.setParam(getContext(), "num", 0);
                        m_Handler1.sendEmptyMessage(1);
                    }
                }else{
                    m_Handler1.sendEmptyMessage(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets m_bShowGongGao and saves only when the URL differs from the saved one, so a repeated
     * URL does not raise the flag again.
     */
    private boolean getReqGongGaoData(Req j) throws Exception {
        String tempString = j.Ans.GetString("url");
        if (!tempString.equals(record.m_sGongGaoUrl)) {
            record.m_sGongGaoUrl = tempString;
            record.m_bShowGongGao = true;
            record.saveGongGao();
        }
        return true;
    }

    /**
     * Validates the 41056 answer step by step. It returns false on a negative errorno, a MaxCount
     * of 0 or less, an empty endDate, or a GRID that parses to no rows. bindata is optional and
     * stays null when empty or just CRLF. A missing or empty GRID returns true without touching
     * the store; otherwise the rows and endDate go to UpdateUserStockLocal.
     */
    public boolean getUserStockLocalUpdate(Req j) throws Exception {
        int nErrorNo = j.Ans.GetInt("errorno", -1);
        if (nErrorNo < 0) {
            return false;
        }
        int nMaxCount = j.Ans.GetInt("MaxCount");
        if (nMaxCount <= 0) {
            return false;
        }

        String strCurDate = j.Ans.GetString("endDate", "");
        if (Pub.IsStringEmpty(strCurDate)) {
            return false;
        }

        String tempString = j.Ans.GetString("bindata");
        String strBinData[][] = null;
        if (!Pub.IsStringEmpty(tempString) && !tempString.equals("\r\n")) {
            strBinData = Req.parseDealInfo(tempString, nMaxCount);
        }

        tempString = j.Ans.GetString("GRID");
        if (!Pub.IsStringEmpty(tempString) && !tempString.equals("\r\n")) {
            long startTime = System.currentTimeMillis();
            String[][] strGridData = Req.parseDealInfo(tempString, nMaxCount);
            if (strGridData == null || strGridData.length <= 0) {
                return false;
            }

            long endTime = System.currentTimeMillis();
            // Logs whole seconds from integer division, so a parse under 1000 ms shows 0.
            Log.e("HeadPageStock", "DealUserStockTime:" + (endTime - startTime) / 1000);
            if (record.m_pUserStockLocal == null) {
                record.m_pUserStockLocal = new TztUserStockLocal(record);
            }

            record.m_pUserStockLocal.UpdateUserStockLocal(strGridData, strBinData, strCurDate);
        }
        return true;
    }

    /**
     * Same checks as getUserStockLocalUpdate, but the rows of the full 41059 download go to
     * SaveUserSotckLocal instead of UpdateUserStockLocal.
     */
    public boolean getUserStockLocal(Req j) throws Exception {
        int nErrorNo = j.Ans.GetInt("errorno", -1);
        if (nErrorNo < 0) {
            return false;
        }
        int nMaxCount = j.Ans.GetInt("MaxCount");
        if (nMaxCount <= 0) {
            return false;
        }

        String strCurDate = j.Ans.GetString("endDate", "");
        if (Pub.IsStringEmpty(strCurDate)) {
            return false;
        }

        String tempString = j.Ans.GetString("bindata");
        String strBinData[][] = null;
        if (!Pub.IsStringEmpty(tempString) && !tempString.equals("\r\n")) {
            strBinData = Req.parseDealInfo(tempString, nMaxCount);
        }

        tempString = j.Ans.GetString("GRID");
        if (!Pub.IsStringEmpty(tempString) && !tempString.equals("\r\n")) {
            String[][] strGridData = Req.parseDealInfo(tempString, nMaxCount);
            if (strGridData == null || strGridData.length <= 0) {
                return false;
            }
            if (record.m_pUserStockLocal == null) {
                record.m_pUserStockLocal = new TztUserStockLocal(record);
            }

            record.m_pUserStockLocal.SaveUserSotckLocal(strGridData, strBinData, strCurDate);
        }
        return true;
    }

    /**
     * Asks for up to 100 rows from position 0; failures while adding fields are ignored.
     */
    public byte[] setInternationalCriticalIndex(Req j) throws Exception {
        try {
            j.addFunction();
            j.SetString("StartPos", "0");
            j.SetString("MaxCount", "100");
            j.SetString("DeviceType", "0");
            j.SetString("NewMarketNo", "1");
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * ErrorNo serves as the row count here. Nothing is stored unless there is at least one row of
     * five or more columns. Market numbers come from NewMarketNo, or from DeviceType when that is
     * empty, split at '|' so "1|2" gives two entries, and the record gets a clone. Each column
     * index falls back to the default in its GetInt call.
     */
    public void getInternationalCriticalIndex(Req j) throws Exception {
        pageInfo.m_nMaxCount = j.Ans.GetInt("MaxCount");
        pageInfo.m_nAnsCount = j.Ans.GetInt("ErrorNo");

        if (pageInfo.m_nAnsCount > 0) {
            String tempString = j.Ans.GetString("Grid");
            if (tempString != null && !tempString.equals("")) {
                String[][] tmp = Req.parseDealInfo(tempString,
                        pageInfo.m_nAnsCount);
                if (tmp.length < 1 || tmp[0].length < 5) {
                    return;
                }
                record.m_InternationalCriticalIndex.setReqDataSuccessed();
                record.m_InternationalCriticalIndex.m_pDwRect = tmp;
                String DeviceType = j.Ans.GetString("DeviceType");
                String DeviceType2 = j.Ans.GetString("NewMarketNo");
                if (DeviceType2 != null && !DeviceType2.equals("")) {
                    pageInfo.m_pMarket = Pub.StringToArray(DeviceType2,
                            '|');
                    record.m_InternationalCriticalIndex.m_pMarket = pageInfo.m_pMarket
                            .clone();
                    String s = tempString + "DeviceType=" + DeviceType2;
                } else if (DeviceType != null && !DeviceType.equals("")) {
                    pageInfo.m_pMarket = Pub.StringToArray(DeviceType, '|');
                    record.m_InternationalCriticalIndex.m_pMarket = pageInfo.m_pMarket
                            .clone();
                    String s = tempString + "DeviceType=" + DeviceType;
                }
                record.m_InternationalCriticalIndex.m_nNewPriceIndex = j.Ans
                        .GetInt("newpriceindex", 2);
                record.m_InternationalCriticalIndex.m_nStockNameIndex = j.Ans
                        .GetInt("stocknameindex", 0);
                record.m_InternationalCriticalIndex.m_nStockCodeIndex = j.Ans
                        .GetInt("stockcodeindex", 5);
                record.m_InternationalCriticalIndex.m_nUpDownIndex = j.Ans
                        .GetInt("updownindex", 3);
                record.m_InternationalCriticalIndex.m_nUpDownPIndex = j.Ans
                        .GetInt("updownpindex", 1);
                record.m_InternationalCriticalIndex.m_nTotalMIndex = j.Ans
                        .GetInt("totalmindex", 4);
            }
        }
    }

    @Override
    public void SetReqErrorMsg(String msg, int nModel, Req j) {
        if (m_bHaveSending)
            sendData(false, true, 100);

        if (nModel != -1) {
            if (System.currentTimeMillis() - nStartThreadTime > MAXlONG) {
            }

            if (!bPreReqOver) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }

                int nTmpAction = getAction(j.action);
                TztLog.e("HeadPage", "SetReqErrorMsg();j.action=" + j.action);
                if (nTmpAction >= 0) {
                    nPageType = nTmpAction;
                    createReq(false);
                } else {
                    bPreReqOver = true;
                    updateApp();
                }
            }

            // An error on action 128 also closes link thread 3.
            if (j.action == 128) {
                record.CloseLinkThread(3);
            }
        }
    }

    @Override
    public void repaint() {
        // Applies the current alpha to the welcome image before the normal repaint; for
        // QuanShangID 1602 the image keeps its opacity.
        if (initImage != null) {
            if (Rc.cfg.QuanShangID != 1602)
                initImage.setAlpha(alpha);
        }
        super.repaint();
    }

    @Override
    public boolean onKeyUp(int keyCode) {
        switch (keyCode) {
            case 4: {
                if (Rc.cfg.QuanShangID == 2200 || Rc.cfg.QuanShangID == 2201) {
                    showState = 2;
                    BackPage();
                } else {
                    ViewGroupBase vg = record.getViewGroup(m_pView);
                    if (vg != null)
                        vg.StartSystemQiutDialog();
                }
            }
            break;
        }
        return false;
    }

    @Override
    public void onInit() {
        // Builds the splash once: a vertical layout whose blank top view takes 6 of 7 weight units
        // and whose bottom area holds the centered image. A cached image from CYlsFileBase 23 is
        // preferred, though it is not read for QuanShangID 1001; the fallback is the drawable
        // named by mHeadPageImage. Only a cached image replaces the drawable background.
        // Exceptions while loading are swallowed, so the layout is still added, the fade starts,
        // web cache files are cleared and the check web layout is created.
        if (initImage == null && !bLoaded) {
            removeAllViews();

            LinearLayout linearLayout = new LinearLayout(getContext());
            TextView tv = new TextView(getContext());
            if (AjaxEngine.getSkinType() == 0) {
                tv.setBackgroundColor(Color.WHITE);
            }
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, 0);
            tvParams.weight = 6;
            tv.setLayoutParams(tvParams);
            RelativeLayout ll = new RelativeLayout(getContext());
            if (AjaxEngine.getSkinType() == 0) {
                ll.setBackgroundColor(Color.WHITE);
            }
            LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, 0);
            llparams.weight = 1;
            ll.setLayoutParams(llparams);
            initImage = new ImageView(getContext());
            RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            initImage.setLayoutParams(ivParams);

            initImage.setBackgroundResource(R.drawable.tzt_welcomeimg);


            ll.addView(initImage);

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(tv);
            linearLayout.addView(ll);

            setGravity(android.view.Gravity.TOP | android.view.Gravity.CENTER);

            Bitmap m_bitmap = null;
            try {

                if (Rc.cfg.QuanShangID != 1001) {
                    CYlsFileBase InitInfoFile = new CYlsFileBase(
                            23, false);
                    if (InitInfoFile.file.exists()) {
                        m_bitmap = BitmapFactory.decodeStream(InitInfoFile
                                .fileIn);
                    }
                }
                boolean bCachedImage = m_bitmap != null;
                if (m_bitmap == null) {
                    m_bitmap = new Image(Rc.m_pActivity,
                            Pub.getDrawabelID(getContext(), mHeadPageImage)).bitmap;
                }

                if (m_bitmap != null) {

                    Image img = new Image(m_bitmap);
                    int[] size = CaltWelcomeSize(img);
                    int finalw = size[0], finalh = size[1];
                    // QuanShangID 1602 sizes the image to the page body instead of the computed
                    // fit.
                    if (Rc.cfg.QuanShangID == 1602) {
                        finalw = GetBodyWidth();
                        finalh = GetBodyHeight();
                    }
                    img.transImage(finalw, finalh);

                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            finalw, finalh));
                    initImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // The cached welcome image is shown in place of the default one.
                    if (bCachedImage) {
                        initImage.setBackgroundDrawable(null);
                        initImage.setImageBitmap(img.bitmap);
                    }

                }

            } catch (Exception e) {
            }
            addView(linearLayout);
            showImg();

            fcCacheManager.cleanAppWebCacheFiles(Rc.m_pActivity);

            CheckAjaxWebLayout();
        }
    }

    /**
     * Computes the welcome image size. On a phone it scales to cover the canvas while keeping the
     * aspect ratio: a tall image takes the canvas width, a wide one the canvas height. Example: a
     * 1080x1920 canvas (ratio 1.78) with a 720x1600 image (ratio 2.22) gives 1080x2400, and a
     * 1000x1000 image gives 1920x1920. On a tablet the canvas size is used as is.
     */
    public static int[] CaltWelcomeSize(Image img) {
        int finalw, finalh;

        if (Rc.cfg.IsPhone) {
            float imgbl = img.getHeight() / (float) img.getWidth();
            float bodybl = Rc.GetCanvasHeight()
                    / (float) Rc.GetCanvasWidth();
            if (imgbl >= bodybl) {
                finalw = Rc.GetCanvasWidth();
                finalh = (int) (finalw * imgbl);
            } else {
                finalh = Rc.GetCanvasHeight();
                finalw = (int) (finalh / imgbl);
            }
        } else {
            finalw = Rc.GetCanvasWidth();
            finalh = Rc.GetCanvasHeight();
        }
        return new int[]{finalw, finalh};
    }

    /**
     * Starts the fade worker and sets nStartThreadTime for the MAXlONG check. The first pass calls
     * updateApp without sleeping; later passes sleep 60 ms, or 180 ms when ConnectType is 1. The
     * loop ends only when showState becomes 2, and exceptions are logged without stopping it.
     * Example: going from 255 to 50 in steps of 2 takes 103 ticks, about 6 s at 60 ms.
     */
    public void showImg() {
        if (initImage != null) {
            initImage.setAlpha(alpha);
            nStartThreadTime = System.currentTimeMillis();
            showState = 0;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int t;
                    while (showState < 2) {
                        try {
                            if (showState == 0) {
                                showState = 1;
                            } else {
                                t = (record.ConnectType == 1) ? 3
                                        : 1;
                                Thread.sleep(nRefreshDelay * t);
                            }
                            updateApp();
                        } catch (Exception e) {
                            TztLog.e("error", TztLog.getStackTraceString(e));
                        }
                    }
                }
            }).start();
        }
    }

    public WebLayout m_CheckAjaxWebLayout;

    /**
     * Replaces any earlier check layout with a new WebLayout for the page type from
     * tztHeadPageLoadWeblayoutPageType, using 0 when that is absent or negative. The anonymous
     * subclass suppresses its title, and its request is sent before the layout is added to the
     * view.
     */
    public void CheckAjaxWebLayout() {
        if (m_CheckAjaxWebLayout != null) {
            removeView(m_CheckAjaxWebLayout);
        }
        int page = Pub.parseInt(Rc.getMapValue().get("tztHeadPageLoadWeblayoutPageType", 0));
        if (page < 0) page = 0;

        m_CheckAjaxWebLayout = new WebLayout(Rc.m_pActivity, vgb, page, new CRect()) {
            @Override
            public void setTitle() {
            }

            @Override
            public void setSelfTitle() {
                pageInfo.m_sTitle = "";
            }
        };
        m_CheckAjaxWebLayout.createReq(false);
        addView(m_CheckAjaxWebLayout);
    }

    /**
     * One fade tick: lowers alpha by 2, restarts at 255 once it reaches 0 or below, and posts the
     * new value to m_Handler1 as the message code. Does nothing when m_bUIInterface is set, so no
     * ticks reach the handler then.
     */
    public void updateApp() {
        if (Rc.cfg.m_bUIInterface) {
            return;
        }
        alpha -= 2;
        if (alpha <= 0) {
            if (Rc.cfg.QuanShangID == 2700
                    || Rc.cfg.QuanShangID == 2702) {
                alpha = ALPHA;
            } else
                alpha = ALPHA;
        }
        m_Handler1.sendMessage(Message.obtain(m_Handler1, alpha));
    }

    @Override
    public void startMsgService() {
        if (!bStartedService) {
            bStartedService = true;
            record.startMsgService(record.getViewGroup(m_pView));
            record.SaveConfig();
            super.startMsgService();
        }
    }

    /**
     * 上传推送所需的安卓设备信息：唯一码、客户端版本号、设备ID号、分辨率、
     * 设备平台及版本、设备名称、网络方式、运营商、物理地址
     *
     * @param j 请求
     * @return 始终为 null
     * @throws Exception
     */
    private byte[] setSendAndroidDevice(Req j) throws Exception {
        // Reads the Wi-Fi and telephony services through casts of getSystemService. nettype is
        // always sent empty, and resolution goes as width,height, for example "1080,1920".
        WifiManager wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        TelephonyManager pTelephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String strUniqueID = Rc._sPushMsgUniqueFlag;// 唯一码
        String strVersion = record.m_sUpVersion;// 客户端版本号
        String strIMEI = pTelephonyManager.getDeviceId();// 移动设备ID号
        String strWidthAndHeight = Rc.GetCanvasWidth() + ","
                + Rc.GetCanvasHeight();// 手机分辨率
        String strDeviceFrom = "Android";// 设备平台
        String strMobileVersion = android.os.Build.VERSION.RELEASE;// 设备平台版本信息
        String strModel = android.os.Build.MODEL;// 移动设备名称信息
        String strNetType = "";// 移动网络方式
        String strSimName = pTelephonyManager.getSimOperatorName();// 移动设备运营商信息
        String strMAC = info.getMacAddress();// 移动设备物理地址

        j.addFunction();
        j.SetString("uniqueid", strUniqueID);
        j.SetString("version", strVersion);
        j.SetString("imei", strIMEI);
        j.SetString("resolution", strWidthAndHeight);
        j.SetString("platform", strDeviceFrom);
        j.SetString("mobileversion", strMobileVersion);
        j.SetString("model", strModel);
        j.SetString("nettype", strNetType);
        j.SetString("carriername", strSimName);
        j.SetString("mac", strMAC);
        return null;
    }

    // 把assets目录下所有的文件拷贝到私有目录，对应的Ajax引擎读取的目录

    class DownloadAjaxFile extends Thread {
        /**
         * Private files directory of the application, set at the start of run and used as the root
         * of the copy.
         */
        String destPath;

        @Override
        public void run() {
            // The copy runs only when the zlcftajax folder is absent from the files directory, so
            // an existing folder is never refreshed from the assets.
            destPath = Rc.getApplication().getFilesDir().getAbsolutePath();
            String oldPath = "files";
            if (!new File(destPath + "/zlcftajax").exists()) {
                deepFile(getContext(), oldPath);
            }
        }

        /**
         * 递归遍历assets目录下的文件，并生成到私有目录中
         *
         * @param ctxDealFile 当前上下文信息
         * @param path        需要处理的文件
         */
        public void deepFile(Context ctxDealFile, String path) {
            // An asset path with a non-empty listing is treated as a folder, anything else as a
            // file. The leading "files" segment is dropped when mapping to storage:
            // "files/zlcftajax/x.js" becomes destPath + "/zlcftajax/x.js", and "files" itself maps
            // to destPath. An IOException is printed and ends only the current branch of the walk.
            try {
                String[] str = ctxDealFile.getAssets().list(path);// 取得/assets目录下的子文件及文件夹的名称

                if (str.length > 0) {// 如果str是目录或assets目录

                    // 需要复制到的目标目录
                    String dest = destPath;
                    if (path.indexOf('/') >= 0)
                        dest += path.substring(path.indexOf('/'));

                    File file = new File(dest);
                    file.mkdirs();
                    for (String string : str) {
                        String tmpStr = path + "/" + string;// 递归遍历的重点
                        deepFile(ctxDealFile, tmpStr);
                    }
                } else {// 如果str是文件
                    // 0.创建输入输出流
                    InputStream is = ctxDealFile.getAssets().open(path);
                    FileOutputStream fos = null;
                    // Copies in 1024-byte chunks; the nested finally closes the output stream even
                    // when closing the input throws.
                    try {
                        // 需要复制到的目标目录
                        String dest = destPath;
                        if (path.indexOf('/') >= 0)
                            dest += path.substring(path.indexOf('/'));
                        // A listing may name a nested file directly ("files/a/b.js"; Robolectric's
                        // AssetManager.list does so), so its folder is made here too.
                        new File(dest).getParentFile().mkdirs();
                        fos = new FileOutputStream(new File(dest));
                        // 1.定义存储空间
                        byte[] buffer = new byte[1024];
                        // 2.开始拷贝
                        int len = -1;// 记录读取的有效字节个数
                        while ((len = is.read(buffer)) != -1) {// 只要没有读取到结尾
                            fos.write(buffer, 0, len);
                        }
                    } finally {
                        try {
                            is.close();
                        } finally {
                            if (fos != null)
                                fos.close();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
