/*
 * Drives a login screen that takes a phone number and a verification code. onInit inflates the
 * form and wires two buttons. The code button starts a 60-second countdown and sends an SMS-code
 * request. The login button sends the number and the typed code. setData fills each outgoing
 * request by its action code, and getData parses each answer: it updates server address lists,
 * stored keys and record.m_bAutoLogin, then moves to a pending target page or goes back. Dialog
 * results return through DealDialogAction. Shared state sits in static Rc and Pub fields and in
 * record, and createBackReq and startMsgService read Rc.isPWChecked again.
 */
package com.zalravel.android.simple.layout.GjscStyleHq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.commomlayout.ErrorReportLayout;
import com.zalravel.android.simple.layout.hqlayout.Level2Right;
import com.zalravel.android.simple.tool.TztLog;

/**
 * Overrides the LayoutBase request cycle (createReq, then setData to fill the request, then
 * getData with the answer) and its dialog and key callbacks.
 */
public class GjHQLoginLayout extends LayoutBase {
    /**
     * Read only by getSIMIndex to choose which SMS channel row to keep.
     */
    protected TelephonyManager m_pTelephonyManager;
    protected LinearLayout m_SavePwdLayout;
    protected TextView m_UserNameTextView;

    protected tztEditText m_MobileEditText;
    protected LinearLayout m_MobileCodeLayout;
    protected Button m_MsgBtn;
    protected Button m_LoginBtn;
    protected Button m_ZhuChe;

    protected TextView m_TopLabelTextView;
    protected TextView m_PasswordTextView;
    protected LinearLayout m_PasswordLayout;
    protected tztEditText m_PassWordEditText;

    protected TextView m_Label2TextView;
    protected LinearLayout m_BottomLableLayout;
    protected TextView m_Label3TextView;

    protected LinearLayout m_LoginLayout;
    protected LinearLayout m_child1Layout;

    protected LinearLayout m_childJiHuoLableLayout;
    protected TextView m_YiJianLableTextView;

    protected String loginErroror = "";
    /**
     * Root of the inflated form; createReq checks it for null so that onInit runs once, on the
     * first request.
     */
    protected LinearLayout mGetLinear;

    public GjHQLoginLayout(Activity pActivity, View pView, int nPageType, CRect pBodyRect) {
        super(pActivity, pView, pBodyRect, nPageType, false);
        // Stored again on pageInfo because the switch in createReq and several checks below branch
        // on this page type.
        pageInfo.m_nPageType = nPageType;
        m_pTelephonyManager = (TelephonyManager) pActivity.getSystemService(Context.TELEPHONY_SERVICE);

        // The last saved number and key are seeded from Rc, so a returning user sees the number
        // prefilled in onInit.
        sMobileCode = Rc.MOBILECODE;
        sCheckKey = Rc.CHECKKEY;

        // LoginActionType 1 makes setSMSReq and onLoginClick use actions 44200/44201 instead of
        // 44050/44051, and adds a mobile_tel field to those requests.
        if (Rc.cfg.QuanShangID == 2700) {
            LoginActionType = 1;
        }

        // sMobileCode was copied above, so this instance keeps the value it read before this call.
        if (Pub.IsStringEmpty(sMobileCode)) {
            Rc.GetMobilePass(getContext());
        }

        m_sReset = Pub.GetParam("PARAM_RESET_LOGIN", true);

        // Java runs field initializers before the constructor body, so _nCountDownTime is already
        // 60000 here: a 60-second countdown that ticks every 1000 ms.
        _pCountDownTimer = new TztWidgetCountDownTime(_nCountDownTime, 1000);

    }

    @Override
    public void SetReqErrorMsg(String sMsg, int nErrorColor, Req request) {
        // For action 20290, an error answer is replaced by the cached SMS channel info when some
        // is held, and the normal error handling below is skipped.
        if (request.action == 20290) {
            try {
                if (!Pub.IsStringEmpty(record.m_sActiveSMSInfo)) {
                    if (m_bHaveSending) {
                        sendData(false, true, 100);
                    }
                    // The appended "\r\n" ends the last row, so counting '\r' gives the row count:
                    // "a|b\r\nc|d" becomes two rows.
                    String sTemp = record.m_sActiveSMSInfo + "\r\n";
                    pageInfo.m_nAnsCount = request.CharCount(sTemp, (int) '\r');
                    pageInfo.m_pDwRect = request.parseDealInfo(sTemp, pageInfo.m_nAnsCount);
                    dealAfterGetData(request);
                    return;
                }
            } catch (Exception ex) {
            }
        }

        // Every error reaching this point is logged first, through Rc.setMobilePwdChgRecord, with
        // its number, message and colour code.
        String sLog = "j.errorNo=" + String.valueOf(request.errorNo) + ";j.errorMsg=" + sMsg + ";nModel=" + String.valueOf(nErrorColor) + "\r\n";
        Rc.setMobilePwdChgRecord(sLog);

        if (Rc.cfg.IsPhone) {
            // Each branch makes this same sendData(false, true, 100) call while m_bHaveSending is
            // set, before it shows a dialog or changes page.
            if (m_bHaveSending) {
                sendData(false, true, 100);
            }
            if (nErrorColor != -1 && !Pub.IsStringEmpty(sMsg)) {
                // On phones, error -203017 is handled like a passed check: isPWChecked is set and
                // any pending target page is followed. A target of -80 means go back instead.
                if (request.errorNo == -203017) {
                    try {
                        Rc.isPWChecked = true;
                        if (Rc.CheckGotoFunction()) // 是否有跳转到其他页面
                        {
                            int ptype = Rc.GetGotoFunction(0);
                            if (ptype == -80) {
                                BackPage();
                            } else {
                                Rc.InitGotoFunction();
                                boolean binit = true;
                                // Whether ChangePage reinitialises depends on the page currently
                                // shown: binit stays true only when that page is the start home
                                // page.
                                if (record.getViewGroup(m_pView).getPageInfo(record.getViewGroup(m_pView).m_vCommView).m_nPageType != Pub.m_nStartHomePage) {
                                    binit = false;
                                }
                                ChangePage(ptype, binit);
                            }
                        }
                    } catch (Exception ex) {
                    }
                } else if (request.errorNo < 0) {
                    int mainpagetype = record.getPhoneMainPageIndex(m_pView);
                    // A negative error gets dialog 947 (DealDialogAction then turns off auto-login
                    // and reopens page 2001), unless this is the phone main page or the action is
                    // 2. Those cases get dialog 930, which sends a 41040 report.
                    if (mainpagetype != pageInfo.m_nPageType && request.action != 2) {
                        startDialog(947, "", sMsg, 1);
                    } else {
                        startDialog(930, "", sMsg, 1);
                    }
                } else {
                    // Non-negative error numbers with a message are only shown inline, with no
                    // dialog or navigation.
                    showErrorMessage(sMsg, nErrorColor);
                }
            }
        } else {
            if (m_bHaveSending) {
                sendData(false, true, 100);
            }
            // Off phones, negative errors always use dialog 930, shown inside the popup window,
            // which is opened here if it is not already showing.
            if (request.errorNo < 0) {
                startDialog(930, "", sMsg, 1);
                if (!record.isPopWndShow()) {
                    record.toPopupWindow(pageInfo.m_nPageType, null, null,
                            record.getViewGroup(m_pView));
                }
            }
        }
    }

    @Override
    public void createBackReq(boolean bIsBg) {
        super.createBackReq(bIsBg);
        // Once the number has been verified, a backward request also leaves this page.
        if (Rc.isPWChecked) {
            BackPage();
        }
    }

    @Override
    public void createReq(boolean bIsBg) {
        if (mGetLinear == null) {
            onInit();
        }
        // The title is set only for foreground requests; background refreshes leave it alone.
        if (!bIsBg) {
            setTitle();
        }
        // This is set before the switch, so it is also set on paths that send nothing, such as
        // page 2001 or other page types.
        m_bHaveSending = true;
        Req request = null;
        switch (pageInfo.m_nPageType) {
            // Page 2000 sends action 2, which setData fills through SetBalanced and getData parses
            // through GetBalanced.
            case 2000:
                request = new Req(2, 3, this);
                break;
            case 2001:
                boolean bAutoLogin = true;
                // For IDs 1002 and 1003 any non-empty stored number allows auto-login; every other
                // ID needs a valid phone number, with Pub.ISRESERTPHONENUMBER false.
                switch (Rc.cfg.QuanShangID) {
                    case 1002:
                    case 1003:
                        bAutoLogin = IsNullPhoneNum(sMobileCode);
                        break;
                    default:
                        if (Pub.IsPhoneNum(sMobileCode) && Pub.ISRESERTPHONENUMBER == false) {
                        } else {
                            bAutoLogin = false;
                        }
                        break;
                }

                // Auto-login also needs record.m_bAutoLogin, which DealLogin sets from the last
                // login result and dialog 947 clears.
                if (bAutoLogin && record.m_bAutoLogin) {
                    Rc.isPWChecked = true;
                    int ptype = Rc.GetGotoFunction(0);// 是否有跳转到其他页面

                    // A positive target other than -80 is opened. Otherwise BackPage runs and
                    // control falls out of the switch with request still null, so nothing is sent.
                    if (ptype != -80 && ptype > 0) {
                        Rc.InitGotoFunction();
                        ChangePage(ptype, true);
                        return;
                    } else BackPage();
                } else {
                    // Without auto-login, createReqWithoutLink is called and the method returns at
                    // once.
                    createReqWithoutLink();
                    return;
                }
        }
        if (request != null) {
            request.IsBg = bIsBg;
            request.sendData();
        }
    }

    @Override
    public void DealDialogAction(int nAction, int nKeyCode, String sId) {
        // The popup is closed before acting, once verified or for dialog 934, whose handling exits
        // the app.
        if (Rc.isPWChecked || nAction == 934) {
            record.ClosePopupWindow();
        }

        if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            switch (nAction) {
                case 930:
                    // The report request gets a new ErrorReportLayout as its owner, so that
                    // layout, not this one, handles the 41040 answer; it is sent in the
                    // background.
                    Req request1 = new Req(41040, 0, new ErrorReportLayout(Rc.m_pActivity, m_pView, 1523, new CRect()));
                    if (request1 != null) {
                        request1.IsBg = true;
                        request1.sendData();
                    }
                    break;
                case 934:
                case 935:
                    if (Pub.IsStringEmpty(record.m_sUpDateURL)) {
                        // When no update address came from the server, the value of "tztupdateurl"
                        // in the map from Rc.getMapValue() is used.
                        record.m_sUpDateURL = Rc.getMapValue().get("tztupdateurl", 1);// 得到更新地址
                    }
                    record.startWeb(Rc.m_pActivity, record.m_sUpDateURL, false, record.getViewGroup(m_pView));
                    // Dialog 935 only opens the update page. Dialog 934 opens it and then exits
                    // the app, so it works as a forced update.
                    if (nAction == 934) {// close app
                        record.DoExit(record.getViewGroup(m_pView));
                    }
                    break;
                case 941:
                    break;
                case 947:
                    // After a failed login the form page 2001 is reopened with auto-login off, so
                    // createReq shows the form instead of skipping it.
                    record.m_bAutoLogin = false;//登陆失败，不允许自动登陆
                    ChangeInfoPage(2001, "", false);
                    break;
                default:
                    // Other dialogs end by starting the message service, then moving on if the
                    // number is already verified. ID 1003 moves to the start home page through its
                    // PadViewGroup; other IDs move to the pending target page off phones only.
                    startMsgService();

                    if (Rc.cfg.QuanShangID == 1003) {
                        if (Rc.isPWChecked) {
                            PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
                            pvg.SetHQToPaiMing(Pub.m_nStartHomePage, false);
                        }
                    } else {
                        if (Rc.isPWChecked && !Rc.cfg.IsPhone) {
                            ChangePage(Rc.GetGotoFunction(), false);
                        }
                    }
                    break;
            }
        } else if (nKeyCode == KeyEvent.KEYCODE_BACK) {
            switch (nAction) {
                // With the back key, 934 exits without opening the update page. Actions 930, 935
                // and 947 fall to the default branch.
                case 934:// exit app
                    record.DoExit(record.getViewGroup(m_pView));
                    break;
                case 941:
                    break;
                default:
                    startMsgService();
                    if (Rc.cfg.QuanShangID == 1003) {
                        if (Rc.isPWChecked) {
                            PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
                            pvg.SetHQToPaiMing(Pub.m_nStartHomePage, false);
                        }
                    } else {
                        if (Rc.isPWChecked && !Rc.cfg.IsPhone) {
                            ChangePage(Rc.GetGotoFunction(), false);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void startMsgService() {
        // The service is started and the config saved on every call, whether or not the number is
        // verified.
        record.startMsgService(record.getViewGroup(m_pView));
        record.SaveConfig();

        if (Rc.isPWChecked) {
            if (Rc.cfg.IsPhone) {
                // On phones, navigation after login is left to DoLoginOK.
                DoLoginOK();
            } else {
                int nPageType = Rc.GetGotoFunction();
                // Target 2100 is mapped to 2103, which opens the buy view. The inner check always
                // holds because nPageType was just set to 2103.
                if (nPageType == 2100) {
                    nPageType = 2103;
                    PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
                    if (pvg != null) {
                        if (nPageType == 2103) {
                            pvg.ChangeToTradeBuy();
                        }
                    }
                } else {
                    // Other targets are cut by integer division to four digits: 21035 / 10 = 2103
                    // opens the buy view, 21041 / 10 = 2104 the sell view, and any other result
                    // does nothing.
                    nPageType = nPageType / 10;
                    if (nPageType == 2104
                            || nPageType == 2103) {
                        PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
                        if (pvg != null) {
                            if (nPageType == 2103) {
                                pvg.ChangeToTradeBuy();
                            } else if (nPageType == 2104) {
                                pvg.ChangeToTradeSell();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public byte[] setData(Req request) throws Exception {
        byte[] bSend = null;
        switch (request.action) {
            case 2:
            case 206:
                bSend = SetBalanced(request);
                break;
            case 204:
            case 223:
            case 10000:
            case 40100:
                bSend =  SetLogin(request);
                break;
            case 44050:
            case 44200:
                bSend =  SetActiveSMS(request);
                break;
            case 44051:
            case 44201:
                bSend =  login(request);
                break;
            default:
                bSend =  super.setData(request);
                break;
        }
        return bSend;
    }

    /**
     * Fills both login actions, 44051 and 44201. CHECKKEY carries the code typed in the form,
     * which onLoginClick copied into sCheckKey.
     */
    public byte[] login(Req request) {
        try {
            request.addFunction(sMobileCode);
            request.SetString("MobileCode", sMobileCode);
            request.SetString("CHECKKEY", sCheckKey);
            if (LoginActionType == 1) {
                request.SetString("mobile_tel", sMobileCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized void getData(Req request) throws Exception {
        switch (request.action) {
            case 2:
                GetBalanced(request);
                break;
            case 206:
                // The answer to the register request 206 is only shown to the user, in a 941
                // dialog carrying the server message.
                startDialog(941, "温馨提示", request.errorMsg, 1);
                break;
            case 44050:
            case 44200:
                GetActiveSMS(request);
                // GetActiveSMS's result is not checked here; dealAfterGetData runs even when the
                // channel request failed.
                dealAfterGetData(request);
                break;
            case 44051:
            case 44201:
                // The number and key are copied into Rc before DealLogin, so they are stored even
                // when the login fails.
                Rc.MOBILECODE = sMobileCode;
                Rc.CHECKKEY = sCheckKey;
                DealLogin(request);
                // DealLogin sets record.m_bAutoLogin from the login result, so a failed login
                // stops here with no navigation.
                if (!record.m_bAutoLogin) {
                    break;
                }
                int ptype = Rc.GetGotoFunction(0);// 是否有跳转到其他页面
                // Navigation mirrors SetReqErrorMsg, but it also requires Pub.ISRESERTPHONENUMBER
                // to be false; otherwise the page goes back.
                if (ptype != -80 && ptype > 0 && !Pub.ISRESERTPHONENUMBER) {
                    Rc.InitGotoFunction();
                    boolean binit = true;
                    if (record.getViewGroup(m_pView).getPageInfo(record.getViewGroup(m_pView).m_vCommView).m_nPageType != Pub.m_nStartHomePage) {
                        binit = false;
                    }

                    ChangePage(ptype, binit);
                } else BackPage();
                break;
            default:
                DealLogin(request);
                dealAfterGetData(request);
                break;
        }
        // initData failures are logged but never stop the repaint below, which runs after every
        // answer.
        try {
            initData();
        } catch (Exception ex) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }
        repaint();
    }

    public void SetReq44800() throws Exception {
        // Action 44800 has no case in setData, so the base class builds it. It is sent in the
        // background.
        Req request = new Req(44800, 0, this);
        if (request != null) {
            request.IsBg = true;
            request.sendData();
        }
    }

    @Override
    public void doDealAfterGetData(Req request) {
        switch (request.action) {
            case 204:
            case 223:
            case 10000:
            case 40100:
                // For the login actions, m_MsgBtn is null-checked before it is disabled, and the
                // layout is then refreshed.
                if (m_MsgBtn != null) {
                    m_MsgBtn.setEnabled(false);
                }
                RefreshLayout();
                break;
            case 44050:
                if (!Rc.bPackageWithProguard()) {
                }
                break;
        }
    }

    /**
     * Returns the index that GetActiveSMS compares with the first column of each SMS channel row.
     * An operator string that matches none of the listed codes, including an empty one, gives 0.
     */
    private int getSIMIndex() {
        int yysindex = 0;
        String telMgr = m_pTelephonyManager.getSimOperator();
        if ((telMgr.equals("46000")) || (telMgr.equals("46002")) || (telMgr.equals("46007"))) {
            // China Mobile
            yysindex = 2;
        } else if (telMgr.equals("46001")) {
            // China Unicom
            yysindex = 3;
        } else if (telMgr.equals("46003")) {
            // China Telecom
            yysindex = 1;
        }
        return yysindex;
    }

    /**
     * Sends only the number, plus mobile_tel for LoginActionType 1. The code is what the answer
     * returns.
     */
    public byte[] SetActiveSMS(Req request) throws Exception {
        try {
            request.addFunction(sMobileCode);
            if (LoginActionType == 1) {
                request.SetString("mobile_tel", sMobileCode);
            }
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }
        return null;
    }

    /**
     * Sends the app version with type "1". Its answer is parsed by GetBalanced.
     */
    public byte[] SetBalanced(Req request) throws Exception {
        try {
            request.addFunction();
            request.SetString("Version", record.m_sUpVersion);
            request.SetString("type", "1");
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }
        return null;
    }

    //设置登录参数
    public byte[] SetLogin(Req request) throws Exception {
        try {
            request.addFunction();
            // Only whether the key is set is logged, never its value; the number is logged in
            // full.
            TztLog.e("SetLogin - Rc.CHECKKEY:", Pub.IsStringEmpty(sCheckKey) ? "empty" : "set");
            TztLog.e("SetLogin - Rc.MOBILECODE:", sMobileCode);

            request.SetString("CheckKEY", sCheckKey);
            request.SetString("Version", record.m_sUpVersion);

            // Every login action except 40100 carries the device number from record.getHardNo().
            if (request.action != 40100)
            {
                request.SetString("Hardno", record.getHardNo());
            }

            String sHsString = "";
            // With the 2013 protocol, op_type and Direction go as separate fields. Otherwise they
            // are packed into one Hsstring, e.g. "\r\nop_type=X\r\nDirection=1\r\n" for action
            // 10000.
            if (Rc.m_bProtocol2013) {
                request.SetString("op_type", Rc.m_sOpType);
                if (request.action == 10000) {
                    request.SetString("Direction", "1");
                }
            } else {
                sHsString += "\r\nop_type=" + Rc.m_sOpType + "\r\n";
                if (request.action == 10000)
                {
                    sHsString += "Direction=1\r\n";
                }
                request.SetString("Hsstring", sHsString);
            }
        } catch (Exception ex) {
            TztLog.e("error", TztLog.getStackTraceString(ex));
        }
        return null;
    }

    public boolean GetActiveSMS(Req request) throws Exception {// 得到手机激活响应
        String sMsg = "";
        String tempString = request.Ans.GetString("Grid");
        String ttemp = request.Ans.GetString("errorno");
        String tcheck = request.Ans.GetString("checkkey");
        sMsg = request.Ans.GetString("errormessage");
        // mCode is read again by GetyongjinbaoLogin after login, which copies it into Rc.CHECKKEY
        // when it is numeric.
        mCode = tcheck;// 保存验证码；输入的验证码在登录时由服务器核对

        boolean bOk = true;
        // With no Grid in the answer, the cached channel info is parsed again, with the same
        // "\r\n" ending used in SetReqErrorMsg.
        if (Pub.IsStringEmpty(tempString)) {
            if (!Pub.IsStringEmpty(record.m_sActiveSMSInfo))
                tempString = record.m_sActiveSMSInfo + "\r\n";
        }
        if (!Pub.IsStringEmpty(tempString)) {
            pageInfo.m_nAnsCount = request.CharCount(tempString, (int) '\r');
            pageInfo.m_pDwRect = request.parseDealInfo(tempString,
                    pageInfo.m_nAnsCount);
            int yysindex = getSIMIndex();
            for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
                // Only the first row whose first column equals the SIM index is kept. It is
                // rebuilt with a trailing bar after each cell, e.g. ["2","A","B"] becomes
                // "2|A|B|". The cache is left untouched when no row matches.
                if (pageInfo.m_pDwRect[i][0].equals(yysindex + "")) {
                    record.m_sActiveSMSInfo = "";
                    for (int k = 0; k < pageInfo.m_pDwRect[i].length; k++) {
                        record.m_sActiveSMSInfo += pageInfo.m_pDwRect[i][k]
                                + "|";
                    }
                    break;
                }
            }
        }
        // parseInt throws on a missing or non-numeric errorno, and the exception propagates out of
        // getData.
        if (Integer.parseInt(ttemp) < 0) {
            bOk = false;
            showErrorMessage("获取短信通道失败", 0);
        }
        return bOk;
    }

    public boolean GetBalanced(Req request) throws Exception {
        String tempString = request.Ans.GetString("Hint");
        // A server hint is shown first, in a 941 dialog, before the addresses are processed.
        if (!Pub.IsStringEmpty(tempString)) {
            startDialog(941, "", tempString, 3);
        }

        tempString = request.Ans.GetString("Server");
        // Without one common Server address, or on error, each link gets its own address: ServerJY
        // and ServerZX each fall back to ServerHQ when empty.
        if (request.errorNo < 0 || tempString == null || tempString.length() <= 0) {
            boolean bIsReplace = true;
            String tempHqString = request.Ans.GetString("ServerHQ");
            if (!Pub.IsStringEmpty(tempHqString)) {
                changeHqAddress(tempHqString, bIsReplace);
            }
            tempString = request.Ans.GetString("ServerJY");
            if (Pub.IsStringEmpty(tempString)) {
                tempString = tempHqString;
            }
            if (!Pub.IsStringEmpty(tempString)) {
                changeTradeAddress(tempString, bIsReplace);
            }

            tempString = request.Ans.GetString("ServerZX");
            if (Pub.IsStringEmpty(tempString)) {
                tempString = tempHqString;
            }

            if (!Pub.IsStringEmpty(tempString)) {
                changeInfoAddress(tempString, bIsReplace);
            }
        } else {
            boolean bIsReplace = true;
            // A single Server address replaces the quote, trade and info address lists alike.
            if (!Pub.IsStringEmpty(tempString)) {
                changeHqAddress(tempString, bIsReplace);
                changeTradeAddress(tempString, bIsReplace);
                changeInfoAddress(tempString, bIsReplace);
            }
            Log.e("RefreshAddress", "GetBalanced:Server=" + tempString);
        }

        tempString = request.Ans.GetString("ServerMR");
        // ServerMR is taken only on success. It becomes both balance addresses and the quote union
        // address is rebuilt.
        if (request.errorNo >= 0)// 成功抓数
        {
            if (tempString != null && tempString.length() > 0) {
                record.m_pBalanceAddress.m_sCommAddress = tempString;
                record.m_pBalanceAddress.m_sHoleAddress = tempString;
                record.m_pHqAddress.SetUionAddress();
                Log.e("RefreshAddress", "GetBalanced:ServerMR=" + tempString);
            }
        }

        // The addresses are saved and auto-login is enabled whatever the outcome, before any
        // update prompt is shown.
        record.SaveAddressConfig();
        record.m_bAutoLogin = true;
        record.m_bIsJunhengOK = true;
        record.SaveMobilePass(Rc.m_pActivity, false);
        // 开始升级提示
        String sUpdateSign = "0";
        String sUpdateMsg = "";
        String sUpdateUrl;
        tempString = request.Ans.GetString("UpdateSign");
        if (tempString != null && tempString.length() > 0) {
            // With m_bUIInterface set, update prompts are skipped and the method returns true.
            if (Rc.cfg.m_bUIInterface)
                return true;

            sUpdateSign = tempString;
            sUpdateMsg = request.errorMsg;
            sUpdateUrl = request.Ans.GetString("UpdateAddr");

            if (sUpdateUrl != null && sUpdateUrl.length() > 0) {
                record.m_sUpDateURL = sUpdateUrl;
            }

            // Sign "1" offers dialog 935, an optional update. Sign "2" clears the verified flag
            // and shows dialog 934, whose confirm opens the update page and exits. Both return
            // false, which getData ignores.
            if (sUpdateSign.equals("1")) {
                startDialog(935, getUpversionTitle(), sUpdateMsg, 0);
                return false;
            } else if (sUpdateSign.equals("2")) {
                Rc.isPWChecked = false;
                startDialog(934,
                        getUpversionTitle(), sUpdateMsg, 0);
                return false;
            }
        }
        return true;
    }

    /**
     * Each of the three links is updated only when the config has that link. Its address list
     * takes the new address, its union address is rebuilt, and the list is pushed to the matching
     * Pub link thread.
     */
    public void changeAddress(String hqadd, String jyadd, String infoadd,
                              boolean bIsReplace) {
        if (Rc.cfg.hasHqLink()) {
            record.m_pHqAddress.onUpdateAdd(hqadd, bIsReplace);
            record.m_pHqAddress.SetUionAddress();

            Pub.linkhqthread.SetAddrList(record.m_pHqAddress
                    .GetAddressList("changeAddress()"));
        }

        if (Rc.cfg.hasTradeLink()) {
            record.m_pTradeAddress.onUpdateAdd(jyadd, bIsReplace);
            record.m_pTradeAddress.SetUionAddress();
            Pub.linktradethread.SetAddrList(record.m_pTradeAddress
                    .GetAddressList("changeAddress()"));
        }

        if (Rc.cfg.hasInfoLink()) {
            record.m_pInfoAddress.onUpdateAdd(infoadd, bIsReplace);
            record.m_pInfoAddress.SetUionAddress();
            Pub.linkinfothread.SetAddrList(record.m_pInfoAddress
                    .GetAddressList("changeAddress()"));
        }
    }

    /**
     * Single-link forms of changeAddress; GetBalanced and GetLogin call them with bIsReplace true.
     */
    public void changeHqAddress(String add, boolean bIsReplace) {
        if (Rc.cfg.hasHqLink()) {
            record.m_pHqAddress.onUpdateAdd(add, bIsReplace);
            record.m_pHqAddress.SetUionAddress();
            Pub.linkhqthread.SetAddrList(record.m_pHqAddress
                    .GetAddressList("changeAddress()"));
        }
    }

    public void changeTradeAddress(String add, boolean bIsReplace) {
        if (Rc.cfg.hasTradeLink()) {
            record.m_pTradeAddress.onUpdateAdd(add, bIsReplace);
            record.m_pTradeAddress.SetUionAddress();
            Pub.linktradethread.SetAddrList(record.m_pTradeAddress
                    .GetAddressList("changeAddress()"));
        }
    }

    public void changeInfoAddress(String add, boolean bIsReplace) {
        if (Rc.cfg.hasInfoLink()) {
            record.m_pInfoAddress.onUpdateAdd(add, bIsReplace);
            record.m_pInfoAddress.SetUionAddress();
            Pub.linkinfothread
                    .SetAddrList(record.m_pInfoAddress
                            .GetAddressList("changeAddress()"));
        }
    }

    public void DealLogin(Req request) {
        boolean bOk = false;
        try {
            // A parse exception counts as a failed login, so record.m_bAutoLogin becomes false.
            bOk = GetyongjinbaoLogin(request);
        } catch (Exception e) {
        }
        record.m_bAutoLogin = bOk;// 登陆成功标志
        if (!bOk) {
            return;
        }

        // startMsgService runs before isPWChecked is set below, so its navigation branch sees the
        // value left by earlier steps. It runs only when the answer has no message.
        if (Pub.IsStringEmpty(request.errorMsg))
            startMsgService();

        Rc.isPWChecked = true;
        // A successful login reports the request action to Rc.cfg.ActionWithTCAgentEvent.
        Rc.cfg.ActionWithTCAgentEvent(-1, request.action, null);
    }

    public void DoLoginOK() {
        int nowPage = 0;
        try {
            // The page shown now is read from the view group's comm view, looking inside a
            // MyScrollView wrapper. Any failure counts as page 0.
            View v = record.getViewGroup(m_pView).m_vCommView;
            if (v instanceof MyScrollView) {
                v = ((MyScrollView) v).m_pView;
            }
            nowPage = ((CanvasInterface) v).getPageType();
        } catch (Exception ex) {
            nowPage = 0;
        }

        if (Rc.CheckGotoFunction()) // 是否有跳转到其他页面
        {
            int ptype = Rc.GetGotoFunction(0);
            if (ptype == -80) {
                BackPage();
            } else {
                Rc.InitGotoFunction();
                // A target of 0 or less while this login page is still shown leads to the start
                // home page; any other target is opened as is.
                if (ptype <= 0 && nowPage == pageInfo.m_nPageType) {
                    Rc.InitGotoFunction();
                    ChangePage(Pub.m_nStartHomePage, false);
                } else ChangePage(ptype, false);
            }
        } else {
            // With no pending target, the app leaves for the start home page only when this page
            // is still the one shown.
            if (nowPage == pageInfo.m_nPageType) {
                Rc.InitGotoFunction();
                ChangePage(Pub.m_nStartHomePage, false);
            }
        }
    }

    public void DealReqUpdateUrl(String sLink) {
        // Empty links are ignored, so an earlier update address is kept.
        if (!Pub.IsStringEmpty(sLink))
            record.m_sUpDateURL = sLink;
    }

    /**
     * Parses the login answer to actions 44051 and 44201, and returns true unless errorno is
     * negative. A negative value shows the server message inline.
     */
    public boolean GetyongjinbaoLogin(Req request) throws Exception {
        boolean bOk = false;
        String ttemp = request.Ans.GetString("errorno");
        String tcheck = request.Ans.GetString("errormessage");
        if (Integer.parseInt(ttemp) < 0) {
            bOk = false;
            showErrorMessage(tcheck, 0);
        } else {
            String tempString = request.Ans.GetString("Server");
            if (tempString != null && tempString.length() > 0) {
                // The Server address is applied only under auto address refresh or on page 2000,
                // when no balancing is needed and the ID is not 1600 or 1602. It is passed with
                // bIsReplace false, unlike the true used by GetBalanced.
                if ((record.m_bAutoRefreshAddress || pageInfo.m_nPageType == 2000)
                        && Rc.cfg.m_bNeedJunHeng == false) {

                    if (!Pub.IsStringEmpty(tempString)
                            && (Rc.cfg.QuanShangID != 1600 && Rc.cfg.QuanShangID != 1602)) {
                        changeAddress(tempString, tempString, tempString, false);
                        record.SaveAddressConfig();
                    }
                    TztLog.e("RefreshAddress", "GetLogin:" + tempString);
                }
            }
            bOk = true;
            String str = "GetLogin()\r\n";
            // The key kept is the code from the SMS-code answer (mCode). It is stored only when it
            // is numeric and errorNo is non-negative or 203007; every other case is logged.
            tempString = mCode;
            if (tempString != null && tempString.length() > 0
                    && (request.errorNo >= 0 || request.errorNo == 203007)) {
                if (Pub.IsNumber(tempString)) {
                    Rc.CHECKKEY = tempString;
                    TztLog.e("GetLogin - Rc.CHECKKEY:",
                            Pub.IsStringEmpty(Rc.CHECKKEY) ? "empty" : "set");
                } else {
                    Rc.setMobilePwdChgRecord(str
                            + "receive CHECKKEY faild,tempString="
                            + String.valueOf(tempString) + ",j.errorNo="
                            + String.valueOf(request.errorNo)
                            + ",Pub.IsNumber(tempString)="
                            + String.valueOf(Pub
                            .IsNumber(tempString)) + "\r\n");
                }
            } else {
                Rc.setMobilePwdChgRecord(str
                        + "receive CHECKKEY faild,tempString="
                        + String.valueOf(tempString) + ",j.errorNo="
                        + String.valueOf(request.errorNo)
                        + ",Pub.IsNumber(tempString)="
                        + String.valueOf(Pub.IsNumber(tempString))
                        + "\r\n");
            }

            TztLog.e("LogVolume", request.Ans.GetString("LogVolume"));
            // The log volume only grows: the server value replaces the stored one only when it is
            // larger.
            if (Pub.parseInt(record.m_sLogVolume) < request.Ans.GetInt("LogVolume")) {
                record.m_sLogVolume = request.Ans.GetString("LogVolume");
            }

            // Credentials are saved unless the login works without a password and m_bForce is
            // false; m_bForce starts as true.
            if (record.IsLoginWithoutPWD()) {
                if (this.m_bForce) {
                    record.SaveMobilePass(Rc.m_pActivity, true);
                }
            } else {
                record.SaveMobilePass(Rc.m_pActivity, true);
            }

            tempString = request.Ans.GetString("From");
            if (tempString != null) {
                record.m_slevel2 = tempString;
                record.m_Level2Right = null;
                // Any From value, even an empty one, rebuilds the Level2Right object from that
                // string.
                record.m_Level2Right = new Level2Right(tempString);
            }

        }
        return bOk;
    }

    /**
     * Like GetyongjinbaoLogin, but it takes the key from the answer's "password" field, replaces
     * addresses with bIsReplace true, and returns true without checking errorno.
     */
    public boolean GetLogin(Req request) throws Exception {
        String tempString = request.Ans.GetString("Server");
        if (tempString != null && tempString.length() > 0) {
            if (record.m_bAutoRefreshAddress
                    || pageInfo.m_nPageType == 2000) {
                if (Rc.cfg.m_bNeedJunHeng == false) {
                    if (!Pub.IsStringEmpty(tempString)) {
                        changeHqAddress(tempString, true);
                        changeTradeAddress(tempString, true);
                        changeInfoAddress(tempString, true);
                        record.SaveAddressConfig();
                    }
                    TztLog.e("RefreshAddress", "GetLogin:" + tempString);
                }
            }
        }

        String str = "GetLogin()\r\n";
        tempString = request.Ans.GetString("password");
        if (tempString != null && tempString.length() > 0
                && (request.errorNo >= 0 || request.errorNo == 203007)) {
            if (Pub.IsNumber(tempString)) {
                Rc.CHECKKEY = tempString;
                TztLog.e("GetLogin - Rc.CHECKKEY:",
                        Pub.IsStringEmpty(Rc.CHECKKEY) ? "empty" : "set");
            } else {
                Rc.setMobilePwdChgRecord(str
                        + "receive CHECKKEY faild,tempString=" + tempString
                        + ",j.errorNo=" + String.valueOf(request.errorNo)
                        + ",Pub.IsNumber(tempString)="
                        + String.valueOf(Pub.IsNumber(tempString)) + "\r\n");
            }
        } else {
            Rc.setMobilePwdChgRecord(str
                    + "receive CHECKKEY faild,tempString=" + tempString
                    + ",j.errorNo=" + String.valueOf(request.errorNo)
                    + ",Pub.IsNumber(tempString)="
                    + String.valueOf(Pub.IsNumber(tempString)) + "\r\n");
        }

        TztLog.e("LogVolume", request.Ans.GetString("LogVolume"));
        if (Pub.parseInt(record.m_sLogVolume) < request.Ans.GetInt("LogVolume")) {
            record.m_sLogVolume = request.Ans.GetString("LogVolume");
        }

        if (record.IsLoginWithoutPWD()) {
            if (this.m_bForce) {
                record.SaveMobilePass(Rc.m_pActivity, true);
            }
        } else {
            record.SaveMobilePass(Rc.m_pActivity, true);
        }

        tempString = request.Ans.GetString("From");
        if (tempString != null) {
            record.m_slevel2 = tempString;
            record.m_Level2Right = null;
            record.m_Level2Right = new Level2Right(tempString);
        }

        return true;
    }

    protected String m_sUpdateurl = null;
    protected String m_sReset = null;

    /**
     * The countdown length in milliseconds, read once when the constructor creates the timer.
     */
    protected int _nCountDownTime = 60 * 1000;
    protected String sMobileCode = "";

    protected String sCheckKey = "";
    protected boolean m_bForce = true;
    protected int LoginActionType = 0; // 登录方式LoginActionType=0 验证码，1 短信动态码，默认验证码

    /**
     * Default hint and colour. onInit replaces them with the button's inflated text and colour,
     * which the timer's onFinish puts back.
     */
    protected String sYanZhengMaBtnHint = "获取验证码";
    protected int sYanZhengMaBtnFontColor = Pub.getColor(getContext(),
            "tzt_hqlogin_yanzhengma_default_color");

    @Override
    public void onInit() {
        // Views are cleared first so a second call does not stack forms.
        removeAllViews();
        int resid = Pub.getLayoutID(getContext(), "tzt_hangqing_login");
        mGetLinear = (LinearLayout) LayoutInflater.from(getContext()).inflate(resid, null);
        TextView tip_tv = (TextView) mGetLinear.findViewById(Pub.getViewID(getContext(), "tip_tv"));
        // The tip stays hidden once Pub.isNoFirstTime holds any text. Clearing it here means the
        // hide applies only to this inflation.
        if (!TextUtils.isEmpty(Pub.isNoFirstTime)) {
            tip_tv.setVisibility(View.GONE);
            Pub.isNoFirstTime = null;
        }
        mGetLinear.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
                GetBodyHeight()));
        m_MobileEditText = (tztEditText) mGetLinear.findViewById(Pub.getViewID(getContext(),
                "edit_PhoneNumber"));
        setTextColor(m_MobileEditText);
        hangqingshoujihaomalinear = (LinearLayout) mGetLinear.findViewById(Pub.getViewID(
                getContext(), "hangqingshoujihaomalinear"));
        // The saved number is put into the field before the watcher is added, so this text does
        // not trigger the button-background check.
        m_MobileEditText.setText(sMobileCode);
        m_MobileEditText.setLayoutBase(this, m_MobileEditText);
        SetTextChanged(m_MobileEditText);
        mEdit_hangqingyanzhengma = (tztEditText) mGetLinear
                .findViewById(Pub.getViewID(getContext(), "edit_yanzhengma_hangqing"));
        mEdit_hangqingyanzhengma.setLayoutBase(this,
                mEdit_hangqingyanzhengma);
        setTextColor(mEdit_hangqingyanzhengma);

        m_LoginBtn = (Button) mGetLinear.findViewById(Pub.getViewID(getContext(),
                "iamge_login"));
        image_yanzhengma = (TextView) mGetLinear.findViewById(Pub.getViewID(getContext(),
                "image_yanzhengma"));
        image_yanzhengma.setBackgroundResource(Pub.getDrawabelID(getContext(),
                "tzt_yanzhengma_bg"));
        image_yanzhengma.setOnClickListener(pActiviteClickListener);
        m_LoginBtn.setOnClickListener(pLoginClickListener);

        // Read after inflation, so the hint and colour set in the layout XML are the ones restored
        // when the countdown finishes.
        sYanZhengMaBtnHint = image_yanzhengma.getText().toString();
        sYanZhengMaBtnFontColor = image_yanzhengma.getCurrentTextColor();

        addView(mGetLinear);
    }

    protected TextView image_yanzhengma;

    /**
     * Assumes the view is a TextView; any other view makes the cast throw.
     */
    protected void setTextColor(View view) {
        ((TextView) view).setTextColor(Color.BLACK);
    }

    protected tztEditText mEdit_yanzhengma;
    protected String mCode = "";
    protected tztEditText mEdit_hangqingyanzhengma;
    protected LinearLayout hangqingshoujihaomalinear;

    private void GoRegister() {
        String tmp = m_MobileEditText.getText().toString();
        boolean moblieCode = Pub.IsPhoneNum(tmp);
        if (!moblieCode) {
            // Registration needs a valid phone number first. A valid number is stored and sent as
            // foreground request 206, whose answer getData shows in a dialog.
            startDialog(941, "", "请先输入正确的手机号码！",
                    3);
        } else if (moblieCode) {
            sMobileCode = tmp;
            Req request = null;
            request = new Req(206, 0, this);
            if (request != null) {
                request.IsBg = false;
                request.sendData();
            }
        } else {
            createReqWithoutLink();
        }
    }

    protected View.OnClickListener pZhuCheClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks are ignored while a request is marked as in flight.
            if (!m_bHaveSending) {
                if (Rc.cfg.IsPhone) {
                    switch (Rc.cfg.QuanShangID) {
                        case 1400:
                        case 1401:
                        case 1500:
                            GoRegister();
                            break;
                        default:
                            record.CloseSysKeyBoard();
                            // Phones with other IDs close the keyboard and open page 1947.
                            ChangePage(1947, false);// 注册
                            break;
                    }
                } else {
                    switch (Rc.cfg.QuanShangID) {
                        case 1003:// 注册
                            // On tablets, ID 1003 opens a fixed registration page in the browser,
                            // and 1401 uses GoRegister; other IDs do nothing.
                            Uri uri = Uri
                                    .parse("http://203.0.113.10/manager/register.aspx");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            Rc.m_pActivity.startActivity(intent);
                            break;
                        case 1401:
                            GoRegister();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };
    protected View.OnClickListener pLoginClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onLoginClick(v);
            // Reports event 2005 through Rc.cfg.ActionWithTCAgentEvent after the login attempt
            // starts.
            Rc.cfg.ActionWithTCAgentEvent(-1, 2005, null);
        }

    };

    // 获取验证码按钮
    protected View.OnClickListener pActiviteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The field text is stored in sMobileCode before it is checked, so an invalid number
            // still replaces the stored one.
            sMobileCode = m_MobileEditText.getText().toString();
            if (Pub.IsPhoneNum(sMobileCode) && sMobileCode.length() == 11) {
                if (!m_bHaveSending) {
                    record.CloseSysKeyBoard();
                    // The countdown is pointed at the button before start, because onTick and
                    // onFinish write to that view.
                    _pCountDownTimer.setTextView(image_yanzhengma, _nCountDownTime);
                    _pCountDownTimer.start();
                    image_yanzhengma.setBackgroundResource(Pub.getDrawabelID(getContext(),
                            "tzt_yanzhengma_bg"));
                    // The timer starts before the request is sent, so the button stays disabled
                    // for the full 60 s even if the request fails.
                    setSMSReq();
                    Rc.cfg.ActionWithTCAgentEvent(-1, 2006, null);
                }
            } else {
                startDialog(941, "", "手机号码不正确", 3);
            }
        }

    };


    public void onLoginClick(View v) {
        record.CloseSysKeyBoard();

        boolean bInit = true;
        switch (Rc.cfg.QuanShangID) {
            // ID 2103 skips the form: with a pending target it sets a fixed number, marks the
            // number verified and navigates. It returns in every case, so the fields are never
            // read.
            case 2103:
                if (Rc.CheckGotoFunction()) {
                    Rc.isPWChecked = true;
                    Rc.MOBILECODE = "13000000000";
                    int ptype = Rc.GetGotoFunction(0);

                    if (ptype == -80) {
                        BackPage();
                    } else {
                        Rc.InitGotoFunction();
                        bInit = true;
                        if (record.getViewGroup(m_pView).getPageInfo(record.getViewGroup(m_pView).m_vCommView).m_nPageType != Pub.m_nStartHomePage) {
                            bInit = false;
                        }
                        ChangePage(ptype, bInit);
                    }
                }
                return;
        }
        String mobilecode = m_MobileEditText.getText().toString();
        if (Pub.IsPhoneNum(mobilecode) && mobilecode.length() == 11) {
            // An empty code stops here with a 941 dialog before any request is built.
            if (mEdit_hangqingyanzhengma.getText().toString().equals("")) {
                startDialog(941, "", "请输入验证码", 2);
                return;
            }
            if (!Pub.IsStringEmpty(mEdit_hangqingyanzhengma.getText().toString())) {
                sMobileCode = mobilecode;
                // The typed code becomes sCheckKey, which login() sends as CHECKKEY.
                sCheckKey = mEdit_hangqingyanzhengma.getText().toString();
                record.m_bAutoLogin = true;
                Req request = null;
                // The action matches the one setSMSReq used: 44201 for SMS dynamic codes, 44051
                // otherwise.
                if (LoginActionType == 1) {
                    request = new Req(44201, 2, this);
                } else {
                    request = new Req(44051, 2, this);
                }
                if (request != null) {
                    request.IsBg = false;
                    request.sendData();
                }
            } else {
                startDialog(941, "", "验证码不正确",
                        2);
            }
        } else {
            startDialog(941, "", "手机号码不正确",
                    2);
        }

    }

    public void setSMSReq() {
        Req request = null;
        if (LoginActionType == 1) {
            // The matching answers are parsed by GetActiveSMS in getData.
            request = new Req(44200, 2, this);
        } else {
            request = new Req(44050, 2, this);
        }
        if (request != null) {
            request.IsBg = false;
            request.sendData();
        }
    }

    public void sendSMS(String smscode, String content) {
        // Opens the system SMS composer with the number and body filled in; the user still has to
        // send the message.
        Uri uri = Uri.parse("smsto:" + smscode);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(uri);
        intent.putExtra("sms_body", content);
        Rc.m_pActivity.startActivity(intent);
    }

    @Override
    public void BackPage() {
        Pub.GetParam("PARAM_HTTPServer", true);
        // Leaving the page clears the reset-number flag that the auto-login checks in createReq
        // and getData read.
        Pub.ISRESERTPHONENUMBER = false;
        // ID 1002 on page 2001 shows the system quit dialog instead of going back. On its other
        // pages, back does nothing.
        if (Rc.cfg.QuanShangID == 1002) {
            switch (pageInfo.m_nPageType) {
                case 2001:

                    ViewGroupBase vg = record.getViewGroup(m_pView);
                    if (vg != null) {
                        vg.StartSystemQiutDialog();
                    }

                    break;
                default:
                    break;
            }
        } else {
            super.BackPage();
        }
    }

    private LinearLayout onInitTempLayout(boolean bIsParent) {
        LinearLayout pTempLayout = new LinearLayout(getContext());
        pTempLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(GetBodyWidth(),
                GetBodyHeight());
        // A parent layout takes the whole body size. A child takes the body width and fills the
        // height with weight 1, sharing leftover space with its siblings.
        if (!bIsParent) {
            layoutparam = new LinearLayout.LayoutParams(GetBodyWidth(),
                    LinearLayout.LayoutParams.FILL_PARENT);
            layoutparam.weight = 1;
        }
        pTempLayout.setLayoutParams(layoutparam);
        return pTempLayout;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (Rc.cfg.QuanShangID == 1002) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    ViewGroupBase vg = record.getViewGroup(m_pView);
                    if (vg != null) {
                        vg.StartSystemQiutDialog();
                    }
                    break;
                default:
                    break;
            }
        } else {
            super.onKeyUp(keyCode, event);
        }
        // Always returns true, so key-up events never pass beyond this layout. ID 1002 turns back
        // into the quit dialog.
        return true;
    }

    @Override
    public void SetTextChanged(final tztEditText edittext) {
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str = edittext.getText().toString().trim();
                String bgname;
                // The highlighted background needs exactly 11 characters after trimming, and the
                // drawable must exist (ID above 0). Otherwise the plain background is used.
                if (!IsNullPhoneNum(str) || str.length() != 11) {
                    bgname = "tzt_yanzhengma_bg";
                } else {
                    if (Pub.getDrawabelID(getContext(), "tzt_yanzhengma_onbg") > 0) {
                        bgname = "tzt_yanzhengma_onbg";
                    } else {
                        bgname = "tzt_yanzhengma_bg";
                    }
                }
                image_yanzhengma.setBackgroundResource(Pub.getDrawabelID(getContext(), bgname));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The base watcher is added after this one, so both run on each change.
        super.SetTextChanged(edittext);
    }

    /**
     * Returns true when the string has at least one character; null or "" gives false.
     */
    public boolean IsNullPhoneNum(String moblieCode) {
        boolean bNull = false;
        if (moblieCode != null && moblieCode.length() > 0) {
            bNull = true;
        }
        return bNull;
    }

    @Override
    public void setTitle() {
        // The title is set only on phones.
        if (Rc.cfg.IsPhone) {
            pageInfo.m_sTitle = "手机号码验证";
            setSelfTitle();
        }
    }

    public void setSelfTitle() {
        setTitle(pageInfo.m_sTitle, "", "");
    }

    // 计时器
    protected TztWidgetCountDownTime _pCountDownTimer;

    public class TztWidgetCountDownTime extends CountDownTimer {
        private TextView _vTextView;
        /**
         * The tick interval, kept so that onTick can turn remaining milliseconds into whole
         * seconds.
         */
        private long nDanWei = 1000;

        public TztWidgetCountDownTime(long millisInFuture,
                                      long countDownInterval) {
            super(millisInFuture, countDownInterval);
            nDanWei = countDownInterval;
        }

        /**
         * Must be called before start, as the code button does; onTick and onFinish fail on a null
         * view. nTime is not used.
         */
        public void setTextView(TextView textview, long nTime) {
            _vTextView = textview;
        }

        @Override
        public void onFinish() {
            _vTextView.setEnabled(true);
            // Restores the hint and colour captured in onInit, then recomputes the background with
            // the same 11-digit rule as the text watcher.
            _vTextView.setText(sYanZhengMaBtnHint);
            _vTextView.setTextColor(sYanZhengMaBtnFontColor);
            String str = m_MobileEditText.getText().toString().trim();
            String bgname;
            if (!IsNullPhoneNum(str) || str.length() != 11) {
                bgname = "tzt_yanzhengma_bg";
            } else {
                if (Pub.getDrawabelID(getContext(), "tzt_yanzhengma_onbg") > 0) {
                    bgname = "tzt_yanzhengma_onbg";
                } else {
                    bgname = "tzt_yanzhengma_bg";
                }

            }
            image_yanzhengma.setBackgroundResource(Pub.getDrawabelID(getContext(), bgname));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            _vTextView.setEnabled(false);
            // Integer division rounds down: 59400 ms left with a 1000 ms interval shows 59
            // seconds.
            int nNum = (int) (millisUntilFinished / nDanWei);
            String sTemp = "重新发送(" + nNum + "秒)";
            _vTextView.setText(sTemp);
            // The text turns gray on every tick except for ID 3600, which keeps its colour.
            if (Rc.cfg.QuanShangID != 3600) {
                _vTextView.setTextColor(Pub.GrayColor);
            }
        }
    }
}
