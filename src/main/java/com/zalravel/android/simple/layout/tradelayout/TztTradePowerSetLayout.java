/*
 * Builds a trading-permission page where the user picks one shareholder account, ticks an
 * agreement box and then opens or cancels a market permission; the page type chooses the market,
 * title, agreement URL and request actions. The constructor runs setTitle, which fixes isRzrq and
 * the title, and then onInit, which inflates the layout, sets m_sIntentType and loads the
 * agreement text into a WebView. createReq fetches the account list, setData fills each outgoing
 * request, and getData parses each answer before handing the request to dealAfterGetData.
 * doDealAfterGetData then rebuilds the checkboxes and buttons. A button click stores m_bIsKaitong
 * and opens a confirmation dialog; DealDialogAction reads that flag to send the open or cancel
 * request, and its answer triggers a fresh account list fetch. The account list, the selected
 * index and the agreement flag are shared by all of these, and setQuanXian turns them into the
 * enabled state of the two buttons.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 权限设置
 */
public class TztTradePowerSetLayout extends LayoutBase {
    private LinearLayout m_vGdAccountLayout;// 股东选择列表
    private CheckBox m_vCheckBoxAgree;// 是否同意按钮
    private Button m_vBtnKaiTong;// 开通按钮
    private Button m_vBtnQuXiao;// 取消按钮

    /**
     * Each entry is a four-element array: display name, market type, account number and rights
     * string. getAccountInfoData fills it in server row order, and the account checkboxes read it
     * by index.
     */
    protected ArrayList<String[]> m_AyGDAccountList = new ArrayList<String[]>();// 股东列表
    /**
     * -1 means no account is selected; otherwise it is both an index into m_AyGDAccountList and
     * the child position of that account's checkbox in m_vGdAccountLayout.
     */
    private int m_nSelGDAccountListIndex = -1;// 当前选中的股东帐号

    private LinearLayout m_vWebViewLayout;
    private WebView m_vWebView;

    /**
     * Set only by setTitle, and true for page types 4075 to 4077; it switches createReq and
     * onReqKaiTongOrQuXiao to the four-argument Req form.
     */
    private boolean isRzrq = false;// 是否信用

    /**
     * Its first two letters, compared without case, decide which accounts getAccountInfoData
     * keeps; an empty value keeps none.
     */
    protected String m_sIntentType = "";// shw shd szd shfxjszq szfxjszq

    /**
     * Written by the button click just before the confirmation dialog opens and read back in
     * DealDialogAction, so the dialog sends the request of the last button that passed its checks.
     */
    private boolean m_bIsKaitong = false;// 标记开通还是取消

    /**
     * Set by the fund answer when n_sMaxCount is under 500; it stays false until that answer
     * arrives, so the open button is not blocked before then.
     */
    private boolean m_bHavaQuery = false;// 标记是否可以进行电子协议签订 true:不可以
    private String m_QueryFundErrorMsg = "";//点击协议签订时的错误提示信息
    /**
     * Mirrors the agreement box: its change listener sets it, and setQuanXian reads it to decide
     * the bond page buttons.
     */
    private boolean m_bisZQ_btnTrue = false;// 同意协议选中true 否则false

    private String m_sMaxMoney = "";//请求下的最大资产返回值
    /**
     * Whole units of ten thousand taken from m_sMaxMoney; if a fund answer carries no rows it
     * stays 0, which is under 500 and so blocks signing.
     */
    private int n_sMaxCount = 0;//最大资产(万元)

    public TztTradePowerSetLayout(Activity activity, View guestView,
                                  int pageType, CRect frame) {
        super(activity, guestView, frame, pageType, false);
        pageInfo.m_nPageType = pageType;
        // setTitle fixes isRzrq here, before any request is built from it.
        setTitle();

        // onInit builds the views, sets m_sIntentType and, when isNeedQueryFunds allows, sends the
        // fund query.
        onInit();
    }

    /*
     * (非 Javadoc) <p>Title: createReq</p> <p>Description: 创建Req的方法</p>
     */
    @Override
    public void createReq(boolean IsBg) {
        // Marks a request in flight, then asks for the shareholder accounts; credit pages use
        // action 441 with the extra argument, other pages action 122, and both answers are parsed
        // by getAccountInfoData.
        m_bHaveSending = true;
        Req vReq = null;
        if (isRzrq) {//信用
            vReq = new Req(441, 1, this, 1);
        } else {
            vReq = new Req(122, 1, this);
        }

        if (vReq != null) {
            // IsBg is passed through from the caller; the refresh after an open or cancel passes
            // false.
            vReq.IsBg = IsBg;
            vReq.sendData();
        }
    }

    /*
     * (非 Javadoc) <p>Title: setData</p> <p>Description: 设置需发送的数据</p>
     */
    @Override
    public byte[] setData(Req req) throws Exception {
        // Every builder writes its fields onto req itself and returns null, so this method returns
        // null for every action, known or not.
        switch (req.action) {
            case 122:
            case 441: {
                return setAccountInfoData(req);
            }

            case 5120:
            case 5121:
            case 564:
            case 565: {
                // 获取数据
                return setOpenOrCancelPowerData(req);
            }

            case 116: {
                // 获取数据
                return setQueryFund(req);
            }

            default:
                break;
        }
        return null;
    }

    /**
     * 查询可用资金
     */
    private byte[] setQueryFund(Req req) throws Exception {
        // The fund query asks for up to 100 rows from position 0; a failure while adding fields is
        // only logged, not rethrown.
        try {
            req.addFunction();
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 开通或者取消权限
     */
    private byte[] setOpenOrCancelPowerData(Req req) throws Exception {


        // STOCKKIND comes from the page type: 2157 and 4075 send SHR, 2158 and 4076 send SHD, 2159
        // and 4077 send SZD, while the bond pages 2160 and 2161 leave it empty.
        String m_sStockKind = "";
        switch (pageInfo.m_nPageType) {
            case 2157:
            case 4075://信用
                m_sStockKind = "SHR";
                break;
            case 2158:
            case 4076://信用
                m_sStockKind = "SHD";
                break;
            case 2159:
            case 4077://信用
                m_sStockKind = "SZD";
                break;
            case 2160: {//上海债券

                break;
            }
            case 2161: {
                break;
            }
            default:
                break;
        }

        try {
            req.addFunction();
            // Uses the selected account's market type and number, so m_nSelGDAccountListIndex must
            // be a valid index; the click handler stops while it is -1, and an index outside the
            // list throws inside this try, where it is only logged.
            req
                    .SetString("WTACCOUNTTYPE",
                            m_AyGDAccountList.get(m_nSelGDAccountListIndex)[1]);
            req
                    .SetString("WTACCOUNT",
                            m_AyGDAccountList.get(m_nSelGDAccountListIndex)[2]);// 股东代码
            req
                    .SetString("STOCKKIND", m_sStockKind);// 开通权限代码
            // RISKDATE is the device's current local date as eight digits: year, then month, then
            // day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            req.SetString("RISKDATE", sdf.format(new Date()));
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    /**
     * 获取股东列表
     */
    private byte[] setAccountInfoData(Req req) throws Exception {
        try {
            req.addFunction();
            // Asks for up to 1000 account rows starting at position 0.
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "1000");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public synchronized void getData(Req req) throws Exception {

        // Synchronized on this layout, so two answers cannot be parsed into the shared list at the
        // same time. Each branch stores data or raises a message dialog with id 938, and then
        // dealAfterGetData and initData run for every action, unknown ones included.
        switch (req.action) {
            case 122:
            case 441:
                // 获取数据
                getAccountInfoData(req);
                break;
            case 116://可用资金
                getQueryFund(req);
                break;
            case 5120:
            case 564:
                // Open answers show a fixed success message when errorMsg is empty and the server
                // text otherwise; the cancel answers below show only an error and no success
                // message.
                if (Pub.IsStringEmpty(req.errorMsg)) {
                    startDialog(938,
                            "", "开通成功", 3);
                } else {
                    startDialog(938,
                            "", req.errorMsg, 3);
                }
                break;
            case 5121:
            case 565:
                if (!Pub.IsStringEmpty(req.errorMsg))
                    startDialog(938,
                            "", req.errorMsg, 3);
                break;


            default:
                break;
        }
        dealAfterGetData(req);
        // 显示刷新页面
        try {
            // A failure in initData is logged rather than thrown, so getData does not fail because
            // of the refresh.
            initData();
        } catch (Exception e) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }

    /**
     * 获取可用资金
     */
    protected boolean getQueryFund(Req req) throws Exception {
        // MaxCount only decides whether parsing happens; the row count actually used is recounted
        // from the grid text itself.
        int nCount = req.Ans.GetInt("MaxCount");
        if (nCount > 0) {
            String m_sGrid = req.Ans.GetString("Grid");
            if (m_sGrid != null) {
                nCount = Req.CharCount(m_sGrid, 13);
                String[][] m_sAccountData = Req.parseDealInfo(m_sGrid,
                        nCount);

                // The first parsed row is a header, so when there are two or more rows it is
                // dropped and the rest move up one place.
                if (m_sAccountData.length >= 2) {// 去掉首行
                    String[][] tmp = m_sAccountData;
                    m_sAccountData = new String[nCount - 1][m_sAccountData[0].length];
                    System.arraycopy(tmp, 1, m_sAccountData, 0, nCount - 1);

                }
                if (m_sAccountData.length > 0) {
                    // The last column of the first data row is the amount. For example,
                    // "52345678.9" is cut to 52345678 by the int cast, and integer division by
                    // 10000 gives 5234, which passes the 500 test in doDealAfterGetData.
                    m_sMaxMoney = m_sAccountData[0][m_sAccountData[0].length-1];
                    n_sMaxCount = (int) Double.parseDouble(m_sMaxMoney)/10000;
                }
            }

        }
        return true;
    }


    /**
     * 获取股东列表
     */
    public void getAccountInfoData(Req req) throws Exception {
        // Rebuilds m_AyGDAccountList from the grid, with the column positions taken from the
        // answer itself. The list is cleared only after the grid parses, so an empty or unreadable
        // answer keeps the previous accounts.
        int nMaxCount = req.Ans.GetInt("MaxCount", 0);
        if (nMaxCount > 0) {
            String strGridData = req.Ans.GetString("grid");
            if (strGridData == null || strGridData.length() <= 0)
                return;
            String[][] pData = Req.parseDealInfo(strGridData,
                    nMaxCount);
            if (pData == null || pData.length <= 0)
                return;
            int nMarketNameIndex = req.Ans.GetInt(
                    "MarketNameIndex", -1);
            int nAccountIndex = req.Ans.GetInt("AccountIndex",
                    -1);
            int nMarketIndex = req.Ans.GetInt("MarketIndex", -1);
            int nRightsIndex = req.Ans.GetInt("RightsIndex", -1);
            m_AyGDAccountList.clear();
            // Starts at 1 to skip the header row.
            for (int i = 1; i < pData.length; i++) {
                String[] strDataList = pData[i];
                if (strDataList == null || strDataList.length <= 0)
                    continue;
                // The row is skipped when all four column indexes are -1, or when the largest of
                // them lies past the row's end.
                if (Math.max(nMarketIndex, Math.max(nMarketNameIndex, Math.max(
                        nRightsIndex, nAccountIndex))) < 0
                        || Math.max(nMarketIndex, Math.max(nMarketNameIndex,
                        Math.max(nRightsIndex, nAccountIndex))) >= strDataList.length)
                    continue;

                // 只显示与当前页面市场相符的股东
                if (m_sIntentType == null || m_sIntentType.length() <= 0)
                    continue;
                // Keeps only accounts whose market column starts with the first two letters of
                // m_sIntentType, ignoring case. "shw", "shd" and "shfxjszq" keep markets beginning
                // SH; "szd" and "szfxjszq" keep those beginning SZ.
                if (!strDataList[nMarketIndex].toUpperCase().startsWith(m_sIntentType.substring(0, 2).toUpperCase()))
                    continue;
                String[] strTempData = new String[4];
                strTempData[0] = strDataList[nMarketNameIndex];// 股东名字
                strTempData[1] = strDataList[nMarketIndex];// 股东类型
                strTempData[2] = strDataList[nAccountIndex];// 股东帐号
                strTempData[3] = strDataList[nRightsIndex];// 股东权限
                m_AyGDAccountList.add(strTempData);
            }
        }
    }

    /*
     * (非 Javadoc) <p>Title: doDealAfterGetData</p> <p>Description:网络获取数据后的处理方法 </p>
     */
    @Override
    public void doDealAfterGetData(Req req) {
        switch (req.action) {
            case 122:
            case 441:
                // After a new account list, the checkboxes are rebuilt, the selection is reset to
                // -1 and setQuanXian runs with no account, which disables both buttons on the
                // market pages. Unchecking the agreement afterwards also disables them on the bond
                // pages.
                showAccountList();//展示股东列表
                m_nSelGDAccountListIndex = -1;
                setQuanXian();
                m_vCheckBoxAgree.setChecked(false);
                break;
            case 116:
                // Signing is blocked when the amount is under 500 units of ten thousand; the
                // message is kept for the click handler to show.
                if (n_sMaxCount < 500) {
                    m_QueryFundErrorMsg = "尊敬的投资者您的资产小于500万，无法完成电子协议签署。";
                    m_bHavaQuery = true;
                } else {
                    m_bHavaQuery = false;
                }
                break;
            case 5120:
            case 564:
            case 565:
            case 5121:
                // After any open or cancel answer the account list is fetched again, so the rights
                // column, and with it the buttons, reflect the change.
                createReq(false);

                break;
            default:
                break;


        }
    }

    /*
     * (非 Javadoc) <p>Title: onInit</p> <p>Description: 初始化页面</p>
     */
    @Override
    public void onInit() {

        // Clears any earlier views so the page can be rebuilt from the tzt_quanxianqianshu layout,
        // sized to the body area.
        removeAllViews();
        setGravity(Gravity.LEFT);
        setOrientation(LinearLayout.VERTICAL);

        View vTztView = LayoutInflater.from(getContext()).inflate(
                Pub.getLayoutID(getContext(),
                        "tzt_quanxianqianshu"), null);
        vTztView.setLayoutParams(new LayoutParams(GetBodyWidth(), GetBodyHeight()));
        addView(vTztView);
        m_AyGDAccountList.clear();
        m_vGdAccountLayout = (LinearLayout) vTztView.findViewById(Pub
                .getViewID(getContext(), "tztquanxianqianshugdaccountlayout"));
        m_vWebViewLayout = (LinearLayout) vTztView.findViewById(Pub
                .getViewID(getContext(), "tztquanxianqianshuweb"));


        m_vCheckBoxAgree = (CheckBox) vTztView.findViewById(Pub.getViewID(
                getContext(), "tztquanxianqianshuisagree"));

        m_vBtnKaiTong = (Button) vTztView.findViewById(Pub.getViewID(
                getContext(), "tztquanxianqianshukaitongbtn"));
        m_vBtnQuXiao = (Button) vTztView.findViewById(Pub.getViewID(
                getContext(), "tztquanxianqianshuquxiaobtn"));

        // The WebView is created in code and added to the placeholder layout to show the agreement
        // for the page type.
        m_vWebView = new WebView(m_vWebViewLayout.getContext());
        m_vWebView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        m_vWebViewLayout.addView(m_vWebView);
        String sUrl = "";
        // Each page type sets both the intent type used for account filtering and the key used to
        // look up sUrl. Credit pages share the keys of their non-credit pair. An unknown page type
        // leaves both empty, so no URL is loaded and every account is filtered out.
        switch (pageInfo.m_nPageType) {
            case 2157:
            case 4075://信用
                m_sIntentType = "shw";
                sUrl = Rc
                        .getMapValue()
                        .get("tztquanxianqianshuurlshfx", 1);

                break;
            case 2158:
            case 4076://信用
                m_sIntentType = "shd";
                sUrl = Rc
                        .getMapValue()
                        .get("tztquanxianqianshuurlshts", 1);
                break;
            case 2159:
            case 4077://信用
                m_sIntentType = "szd";
                sUrl = Rc
                        .getMapValue()
                        .get("tztquanxianqianshuurlszts", 1);
                break;
            case 2160: {//上海债券
                m_sIntentType = "shfxjszq";
                sUrl = Rc
                        .getMapValue()
                        .get("tztquanxianqianshuurlshfxjszq", 1);
                break;
            }
            case 2161: {
                m_sIntentType = "szfxjszq";
                sUrl = Rc
                        .getMapValue()
                        .get("tztquanxianqianshuurlszfxjszq", 1);
                break;
            }
            default:
                break;
        }


        if (sUrl.length() > 0) {
            m_vWebView.loadUrl(sUrl);
        }

        // The list was just cleared, so this only runs setClickEnable, which installs the
        // agreement box listeners and sets the buttons from the box's state.
        showAccountList();


        m_vBtnKaiTong.setOnClickListener(mBtnClkLis);
        m_vBtnQuXiao.setOnClickListener(mBtnClkLis);

        isNeedQueryFunds();//true 需要查询可用资金 false 不需要
        // Sends the fund query in the foreground, and only on the pages that isNeedQueryFunds
        // allows.
        queryFundsReq();//发送查询可用资金

    }

    /**
     * 是否需要查询可用资金
     */
    public boolean isNeedQueryFunds() {
        // True only when QuanShangID is 2100 and the page is one of the bond pages 2160 or 2161;
        // both the fund query and the asset check in the click handler depend on it.
        boolean bQuery = false;
        if (Rc.cfg.QuanShangID == 2100) {
            if (pageInfo.m_nPageType == 2160
                    || pageInfo.m_nPageType == 2161)
                bQuery = true;
        }

        return bQuery;
    }

    /**
     * 查询可用资金
     */
    private void queryFundsReq() {
        if (isNeedQueryFunds()) {
            Req req = new Req(116, 1, this);
            req.IsBg = false;
            req.sendData();
        }
    }

    /**
     * Handles both buttons, and a disabled button does nothing. Open checks, in order, that an
     * account is chosen and, where funds are queried, that the asset test passed; cancel checks
     * only the account. The branch then records m_bIsKaitong and builds the confirmation text, and
     * the dialog id is the page type itself.
     */
    private OnClickListener mBtnClkLis = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                String strMsg = "";
                // 开通权限
                if (v == m_vBtnKaiTong
                        && m_vBtnKaiTong.isEnabled()) {
                    if (m_nSelGDAccountListIndex < 0) {
                        startDialog(941,
                                "", "请先选择股东代码", 3);
                        return;
                    }
                    //资产不足时不允许签署协议

                    if (isNeedQueryFunds() && m_bHavaQuery) {
                        startDialog(941,
                                "", m_QueryFundErrorMsg, 3);
                        return;
                    }

                    m_bIsKaitong = true;
                    switch (pageInfo.m_nPageType) {
                        case 2157:
                        case 4075://信用
                            strMsg = "您确认要开通风险警示协议吗?";
                            break;
                        case 2158:
                        case 4076://信用
                            strMsg = "您确认要开通退市交易协议吗?";
                            break;
                        case 2159:
                        case 4077://信用
                            strMsg = "您确认要开通退市交易协议吗?";
                            break;
                        case 2160:
                            strMsg = "您确认要进行上海风险警示债券协议吗?";
                            break;
                        case 2161:
                            strMsg = "您确认要进行深圳风险警示债券协议吗?";
                            break;
                    }
                }
                // 取消权限
                else if (v == m_vBtnQuXiao
                        && m_vBtnQuXiao.isEnabled()) {
                    if (m_nSelGDAccountListIndex < 0) {
                        startDialog(941,
                                "", "请先选择股东代码", 3);
                        return;
                    }
                    m_bIsKaitong = false;
                    switch (pageInfo.m_nPageType) {
                        case 2157:
                        case 4075://信用
                            strMsg = "您确认要取消风险警示协议吗?";
                            break;
                        case 2158:
                        case 4076://信用
                            strMsg = "您确认要取消退市交易协议吗?";
                            break;
                        case 2159:
                        case 4077://信用
                            strMsg = "您确认要取消退市交易协议吗?";
                            break;
                        case 2160:
                            strMsg = "您确认要取消上海风险警示债券协议吗?";
                            break;
                        case 2161:
                            strMsg = "您确认要取消深圳风险警示债券协议吗?";
                            break;
                    }
                }
                // An unknown page type leaves the text empty, so no dialog opens even though
                // m_bIsKaitong was already written.
                if (strMsg != null && strMsg.length() > 0) {
                    startDialog(pageInfo.m_nPageType, "", strMsg,
                            0);
                }
            }
        }
    };


    /*
     * (非 Javadoc) <p>Title: DealDialogAction</p> <p>Description: 点击按钮事件</p>
     *
     * @param nAction 按钮ID
     */
    @Override
    public void DealDialogAction(int nAction, int keycode, String strMsg) {
        // Only the confirm key continues; on each page type this layout knows, it sends the
        // request for the button recorded in m_bIsKaitong.
        if (keycode == KeyEvent.KEYCODE_DPAD_CENTER) {
            switch (pageInfo.m_nPageType) {
                case 2157:
                case 2158:
                case 2159:
                case 4075:
                case 4076:
                case 4077:
                case 2160:
                case 2161:
                    onReqKaiTongOrQuXiao(m_bIsKaitong);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 请求开通或者取消权限
     */
    private void onReqKaiTongOrQuXiao(boolean IsKaiTong) {
        // Picks the action: credit pages use 564 to open and 565 to cancel, with the extra
        // argument. Bond pages 2160 and 2161 use 5120 and 5121, and other pages use 564 and 565.
        // Each answer later makes doDealAfterGetData fetch the account list again.
        Req m_Kt;
        if (IsKaiTong) {// 开通权限
            if (isRzrq) {
                m_Kt = new Req(564, 1, this,
                        1);
            } else {
                if (pageInfo.m_nPageType == 2160
                        || pageInfo.m_nPageType == 2161)
                    m_Kt = new Req(5120, 1, this);
                else
                    m_Kt = new Req(564, 1, this);
            }


        } else {// 取消权限
            if (isRzrq) {
                m_Kt = new Req(565, 1, this,
                        1);
            } else {
                if (pageInfo.m_nPageType == 2160
                        || pageInfo.m_nPageType == 2161)
                    m_Kt = new Req(5121, 1, this);
                else
                    m_Kt = new Req(565, 1, this);
            }


        }
        if (m_Kt != null) {
            // Marks a request in flight, as createReq does.
            m_bHaveSending = true;
            m_Kt.IsBg = false;
            m_Kt.sendData();
        }
    }

    /**
     * 展示股东列表信息
     */
    private void showAccountList() {
        // Builds one checkbox per account, labelled name(number), but only when the list has
        // entries; with an empty list the existing checkboxes stay in place.
        if (m_AyGDAccountList != null && m_AyGDAccountList.size() > 0) {
            m_vGdAccountLayout.removeAllViews();
            CheckBox vCheckBox;
            for (int i = 0; i < m_AyGDAccountList.size(); i++) {
                vCheckBox = new CheckBox(getContext());
                vCheckBox.setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                vCheckBox.setText(m_AyGDAccountList.get(i)[0] + "("
                        + m_AyGDAccountList.get(i)[2] + ")");
                vCheckBox.setTextColor(Color.BLACK);
                // The tag holds the list index, which also equals the child position, because the
                // layout is emptied first and filled in list order.
                vCheckBox.setTag(i);
                vCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int nID = (Integer) buttonView.getTag();
                        if (nID < 0) {
                            m_nSelGDAccountListIndex = -1;
                            return;
                        }
                        // Makes the boxes act as a single choice. Unchecking the previous box
                        // fires its own listener, which sets the index to -1, and only then does
                        // this box store its own index, so the order of the two steps matters. If
                        // the agreement is ticked, setQuanXian then updates the buttons for the
                        // new account.
                        if (isChecked) {
                            // 单选：取消之前选中的股东
                            if (m_nSelGDAccountListIndex >= 0 && m_nSelGDAccountListIndex != nID) {
                                ((CheckBox) m_vGdAccountLayout.getChildAt(m_nSelGDAccountListIndex)).setChecked(false);
                            }

                            m_nSelGDAccountListIndex = nID;
                            if (m_vCheckBoxAgree.isChecked()) {
                                setQuanXian();
                            }
                        } else {
                            // Unchecking leaves no account selected; the buttons keep their state
                            // until setQuanXian or the agreement box changes them.
                            m_nSelGDAccountListIndex = -1;
                        }
                    }
                });


                m_vGdAccountLayout.addView(vCheckBox);
            }
            RefreshLayout();
        }
        setClickEnable();
    }

    private void setClickEnable() {

        // A click arrives after Android has already toggled the box and run the change listener
        // below. If no account is chosen, the box is unchecked again, which disables both buttons,
        // and the user is told to choose an account.
        m_vCheckBoxAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_nSelGDAccountListIndex < 0) {
                    m_vCheckBoxAgree.setChecked(false);
                    startDialog(941, "",
                            "请先选择股东代码",
                            3);
                }
            }
        });

        //同意协议勾选状态变化
        m_vCheckBoxAgree.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Ticking sets m_bisZQ_btnTrue and lets setQuanXian decide; unticking disables
                // both buttons on every page.
                if (isChecked) {
                    m_bisZQ_btnTrue = true;
                    setQuanXian();
                } else {
                    m_bisZQ_btnTrue = false;

                    m_vBtnKaiTong.setEnabled(false);
                    m_vBtnQuXiao.setEnabled(false);
                }
            }
        });
        // Sets the starting button state from the box: both off when it is unticked, both on when
        // it is ticked.
        if (!m_vCheckBoxAgree.isChecked()) {
            m_vBtnKaiTong.setEnabled(false);
            m_vBtnQuXiao.setEnabled(false);
        } else {
            m_vBtnKaiTong.setEnabled(true);
            m_vBtnQuXiao.setEnabled(true);
        }
    }

    /**
     * 设置权限
     */
    private void setQuanXian() {
        // Bond pages 2160 and 2161 ignore the rights string and enable both buttons exactly when
        // the agreement is ticked. Other pages read the selected account's rights: a "w" (pages
        // 2157 and 4075) or a "d" (pages 2158, 2159, 4076 and 4077) means the permission is
        // already open, so only cancel is enabled; otherwise only open is. For example, rights
        // "dw" on page 2158 turn open off and cancel on. No selection or an empty rights string
        // disables both.
        String strQuanXian = "";
        if (m_nSelGDAccountListIndex >= 0 && m_AyGDAccountList != null
                && m_AyGDAccountList.size() > 0
                && m_nSelGDAccountListIndex < m_AyGDAccountList.size()) {
            strQuanXian = m_AyGDAccountList.get(m_nSelGDAccountListIndex)[3];
        }

        if ((pageInfo.m_nPageType == 2160
                || pageInfo.m_nPageType == 2161)
                && m_bisZQ_btnTrue) {
            m_vBtnKaiTong.setEnabled(true);
            m_vBtnQuXiao.setEnabled(true);
        } else if ((pageInfo.m_nPageType == 2160
                || pageInfo.m_nPageType == 2161)
                && !m_bisZQ_btnTrue) {
            m_vBtnKaiTong.setEnabled(false);
            m_vBtnQuXiao.setEnabled(false);
        } else {
            if (strQuanXian != null && strQuanXian.length() > 0) {
                // A page type outside the switch leaves isKaiTong false, so only the open button
                // is enabled.
                boolean isKaiTong = false;
                switch (pageInfo.m_nPageType) {
                    case 2157:
                    case 4075://信用
                        if (strQuanXian.indexOf("w") >= 0) {
                            isKaiTong = true;
                        } else {
                            isKaiTong = false;
                        }
                        break;
                    case 2158:
                    case 4076://信用
                        if (strQuanXian.indexOf("d") >= 0) {
                            isKaiTong = true;
                        } else {
                            isKaiTong = false;
                        }
                        break;
                    case 2159:
                    case 4077://信用
                        if (strQuanXian.indexOf("d") >= 0) {
                            isKaiTong = true;
                        } else {
                            isKaiTong = false;
                        }
                        break;
                }
                if (isKaiTong) {
                    m_vBtnKaiTong.setEnabled(false);
                    m_vBtnQuXiao.setEnabled(true);
                } else {
                    m_vBtnKaiTong.setEnabled(true);
                    m_vBtnQuXiao.setEnabled(false);
                }
            } else {
                m_vBtnKaiTong.setEnabled(false);
                m_vBtnQuXiao.setEnabled(false);
            }

        }


    }

    /*
     * (非 Javadoc) <p>Title: setTitle</p> <p>Description: 设置标题</p>
     */
    @Override
    public void setTitle() {
        // Resets isRzrq to false first, so a page type outside the list is treated as non-credit
        // and keeps its previous title. Pages 4075 to 4077 are the credit versions of 2157 to 2159
        // and have the same titles.
        isRzrq = false;
        switch (pageInfo.m_nPageType) {
            case 2157:
                isRzrq = false;
                pageInfo.m_sTitle = "上海风险警示板块权限设置";
                break;
            case 2158:
                isRzrq = false;
                pageInfo.m_sTitle = "上海退市整理板块权限设置";
                break;
            case 2159:
                isRzrq = false;
                pageInfo.m_sTitle = "深证退市整理板块权限设置";
                break;
            case 4075:
                isRzrq = true;
                pageInfo.m_sTitle = "上海风险警示板块权限设置";
                break;
            case 4076:
                isRzrq = true;
                pageInfo.m_sTitle = "上海退市整理板块权限设置";
                break;
            case 4077:
                isRzrq = true;
                pageInfo.m_sTitle = "深证退市整理板块权限设置";
                break;
            case 2160://上海债券
                isRzrq = false;
                pageInfo.m_sTitle = "上海风险警示债券协议签署";
                break;
            case 2161://深圳债券
                isRzrq = false;
                pageInfo.m_sTitle = "深圳风险警示债券协议签署";
                break;
            default:
                break;
        }
        setSelfTitle();
    }

    public void setSelfTitle() {
        // Passes the title with two empty strings to the three-argument setTitle.
        setTitle(pageInfo.m_sTitle, "", "");
    }


}
