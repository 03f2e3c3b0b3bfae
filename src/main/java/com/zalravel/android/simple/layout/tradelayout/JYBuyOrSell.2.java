package com.zalravel.android.simple.layout.tradelayout;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.struct.TztEntrustHKTradeStruct;

public class JYBuyOrSell extends LayoutBase implements TradeInterface {
    //----执行交易操作用到的数据
    public TztEntrustHKTradeStruct pEntrustStruct;
    protected TextView m_sWeiTuoFangShiTextView;        //委托方式

    protected LinearLayout m_AccountLayout;          //帐号布局

    //操作类型
    protected int m_nDirection = 0;
    protected String m_CurrAccount = "";
    protected String m_StockCode = "";
    protected String m_StockType = "";
    protected String m_WTACCOUNTTYPE = "";
    //价格
    protected tztEditText m_priceEditText;
    protected String m_Price = "";

    //帐号列表 string[i][0]:帐号,string[i][1]:帐号类型名称
    protected String[][] m_aAccountList;
    //证券代码列表
    protected String[][] m_aStockList;

    protected boolean m_bDataPrepared = false;
    protected String m_sSumMoney = "";
    /**
     * This starts as "0" and is set to "1" by every buy quantity query.
     */
    protected String m_sContactID = "0";
    protected int m_sLeadStr = -2;
    protected String m_sChiCangL = "";
    protected int m_nStockIndex = -1;
    protected int m_nStockNameIndex = -1;
    protected int m_nStockCanUseIndex = -1;

    //查询数量时上传的NeedCheck
    protected String needCheck = "1";

    protected String m_ChaoGenShareStr = "";

    //value[i][0]=中文描述，value[i][1]=代号。
    public String[][] m_aUseShiJiaArray;
    public String[][] m_aShangHaiArray;
    public String[][] m_aShenZhengArray;

    protected String m_sPriceType = "";
    /**
     * The colour is read while the field is initialised, so getContext() must already return a
     * context at that point.
     */
    protected int _nCustomSpinnerSelColor = Pub.getColor(getContext(), "tzt_select_hintcolor");//定制时候选择框文字颜色

    private boolean m_isCreateReqJyRefresh = false;
    public boolean m_bWeiTuoFangShiBool = false;//为true时，限价委托会把价格回填到输入框
    public boolean m_bIsPriceToChangeCount = false;//为true时，查询数量请求上传价格输入框中的价格

    public int m_nALWTAccountTypeIndex = -1;
    public int m_nALStockCodeIndex = -1;
    public int m_nALStockNameIndex = -1;
    public boolean m_bCanTrade = true;

    /**
     * 根据帐号类型设置可选的委托方式，并按选中项更新价格输入框
     */
    public void setShiJiaWeiTuo(String accountType) {
        String sShiJiaWeiTuo = "0";
        // The prefixes SH and SZ pick that market's list of order methods. Any other account type
        // offers only limit orders, coded "0".
        if (accountType.startsWith("SH")) {
            m_aUseShiJiaArray = m_aShangHaiArray;
        } else if (accountType.startsWith("SZ")) {
            m_aUseShiJiaArray = m_aShenZhengArray;
        } else {
            m_aUseShiJiaArray = new String[][]{{"限价委托", "0"}};
        }

        if (m_sWeiTuoFangShiTextView != null) {
            String sShiJiaName = "";
            // The selection index is only checked against the upper bound of the array. If the
            // array is null or empty, the label and price box are left unchanged.
            if (m_aUseShiJiaArray != null && m_aUseShiJiaArray.length > 0 && m_nSelectIndex2 < m_aUseShiJiaArray.length) {
                sShiJiaName = m_aUseShiJiaArray[m_nSelectIndex2][0];

                m_sWeiTuoFangShiTextView.setText(sShiJiaName);
                m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);

                m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex2][1];
                sShiJiaWeiTuo = m_aUseShiJiaArray[m_nSelectIndex2][1];
                // Any code other than "0" is a market order. The price box then shows fixed text
                // and cannot be edited.
                if (!sShiJiaWeiTuo.equals("0")) {
                    //选择市价委托
                    setPriceEditText("市价委托", "setShiJiaWeiTuo");
                    m_priceEditText.setClickable(false);
                    m_priceEditText.setEnabled(false);
                    m_priceEditText.setFocusable(false);
                } else {
                    // For a limit order the box becomes editable again, but the last price is
                    // restored only when m_bWeiTuoFangShiBool is true.
                    if (m_bWeiTuoFangShiBool) {
                        setPriceEditText(m_Price, "setShiJiaWeiTuo");
                    }
                    m_priceEditText.setClickable(true);
                    m_priceEditText.setEnabled(true);
                    m_priceEditText.setFocusable(true);

                }
            }
        }
    }


    /**
     * 创建查询数量或委托请求
     */
    @Override
    public void createReq(boolean IsBg)
    {
        // m_bDataPrepared picks the request. While false, a quantity query is sent, and an empty
        // stock code goes to createReqWithoutLink with nothing sent. Once true, the order itself
        // is sent, without retry.
        m_isCreateReqJyRefresh = false;
        // While this flag is set, createJyRefreshReq returns at once, so a quote refresh never
        // overlaps a request sent from here.
        m_bHaveSending = true;
        Req j = null;
        switch (d.m_nPageType)
        {
            case 12345:
            case 12319:
            {

                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        j = new Req(150, 1, this);//查询买入数量
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(110, 1, this);
                    j.IsRetry = false;
                }
                break;
            }
            case 2103:
            case 2151:
            {
                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        j = new Req(150, 1, this);//查询买入数量
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(110, 1, this);
                    j.IsRetry = false;
                }
                break;
            }
            case 2104:
            case 2152:
            {
                if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                        onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        if (Rc.cfg.m_nGuiTaiType == 2) {
                            // Action 150 is used only for m_nGuiTaiType 2 together with
                            // QuanShangID 3500. Every other setup queries with 151.
                            if (Rc.cfg.QuanShangID == 3500) {
                                j = new Req(150, 1, this);

                            }
                        }
                        if (j == null) {
                            j = new Req(151, 1, this);
                        }

                        if (j != null) {
                            j.IsBg = IsBg;
                            j.sendData();
                        }

                        if (Rc.cfg.m_nGuiTaiType == 2) {

                            Req j1 = new Req(116, 1, this);
                            if (j1 != null) {
                                j1.IsBg = IsBg;
                                j1.sendData();
                            }
                        }

                        // This branch sends its own requests and returns, skipping the common send
                        // at the end. When m_nGuiTaiType is 2, a 116 funds query follows the
                        // quantity query.
                        return;

                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(110, 1, this);
                    j.IsRetry = false;
                }
                break;
            }

            case 2110:
                    {
                    if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                    onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                    j = new Req(151, 1, this);
                    } else {
                    createReqWithoutLink();
                    return;
                    }
                    } else {
                    j = new Req(110, 1, this);
                    j.IsRetry = false;
                    }
                    break;
                    }
            case 2111:
                    {
                    if (!m_bDataPrepared) {
                    if (m_AccountLayout == null) {
                    onInit();
                    }
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                    j = new Req(151, 1, this);
                    } else {
                    createReqWithoutLink();
                    return;
                    }
                    } else {
                    // An m_nDirection of 3 sends order action 350, and any other value sends 351.
                    j = new Req(m_nDirection == 3 ? 350 : 351, 1, this);
                    j.IsRetry = false;
                    }
                    break;
                    }
            default:
                return;
        }
        if (j != null) {
            j.IsBg = IsBg;
            j.sendData();
        }
    }

    /**
     * 创建证券代码刷新行情请求
     */
    @Override
    public void createJyRefreshReq(boolean IsBg)
    {
        if (m_bHaveSending)
            //有请求在发送中，则不做请求
            return;

        // This is set before the page switch, so it stays true even for page types that end up
        // sending nothing.
        m_isCreateReqJyRefresh = true;

        Req j = null;
        switch (d.m_nPageType) {
            case 2103:
            case 2151: {
                if (!m_bDataPrepared) {
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        // Brokers with a separate quote source refresh through action 33. Others
                        // refresh through a quantity query.
                        if (Rc.cfg.IsDuliHqQuanShang()) {
                            j = new Req(33, 0, this);
                            j.m_PrivateData = "refresh33";
                        } else {
                            j = new Req(150, 1, this);//查询买入数量
                        }
                        j.IsRetry = false;
                    }
                }
                break;
            }
            case 2104:
            case 2152:
            case 12319: {
                if (!m_bDataPrepared) {
                    if (!Pub.IsStringEmpty(m_StockCode)) {

                        if (Rc.cfg.IsDuliHqQuanShang()) {
                            j = new Req(33, 0, this);
                            j.m_PrivateData = "refresh33";
                        } else {
                            j = new Req(151, 1, this);
                        }
                        j.IsRetry = false;

                    }
                }
                break;
            }
            // These pages never refresh from here.
            case 2110:
            case 2111:
                break;
            case 16010:
            case 16011:
            case 16016: {
                if (!m_bDataPrepared) {
                    if (!Pub.IsStringEmpty(m_StockCode)) {
                        j = new Req(43, 0, this);
                        j.IsRetry = false;
                    }
                }

            }
            break;
            default:
                return;
        }

        if (j != null) {
            j.IsBg = IsBg;
            j.sendData();
        }
    }

    @Override
    public void createBackReq(boolean IsBg) {
        super.createBackReq(IsBg);
        // After the base handling, the page sends its quantity query or order as a background
        // request.
        createReq(true);
    }

    /**
     * 实现TradeInterface，组请求报文
     */
    @Override
    public byte[] setData(Req j)
        throws Exception
    {
        byte[] ret = null;
        switch (j.action)
        {
            case 110:
            case 351:
            case 5102:
            case 350:
                ret = setEntrust(j);
                break;
            case 116:
            case 5106:
            case 117:
                ret = setQuery(j);
                break;
            case 150:
            case 151:
            case 159:
                ret = setQueryBuyNum(j);//查询买入数量
                break;
            case 41139:
                ret = setTradeInfo(j);
                break;
            case 33:
                ret = setQueryWeituoPrice33(j);
                break;
            default:
                ret = null;
                break;

        }
        return ret;
    }

    public byte[] setCodeQuery(Req j)
        throws Exception
    {
        try {
            j.addFunction();
            j.SetString("StartPos", "0");
            j.SetString("StockCode", m_StockCode);
            j.SetString("MaxCount", "999");

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    public byte[] setQueryWeituoPrice33(Req j)
        throws Exception
    {
        // Buy pages send "0" and sell pages send "1". Page types not listed keep "0".
        String direction = "0";
        switch (d.m_nPageType)
        {
            case 2103:
            case 2151:
            case 13016:
            case 3005:
            case 3007:
            case 3009:
                direction = "0";
                break;
            case 2104:
            case 12319:
            case 2152:
            case 13017:
            case 3006:
            case 3008:
            case 3010:
                direction = "1";
                break;
            case 2110:
                direction = "1";
                break;
            case 2111:
                direction = "1";
                break;
        }
        try {
            // The direction is also stored as private data, replacing any value set earlier on
            // this request.
            j.m_PrivateData = direction;
            j.addFunction();
            j.SetString("StockCode", m_StockCode);
            j.SetString("BuySell", direction);
            j.SetString("NewMarketNo", m_StockType);
            if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                j.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
            }

            j.SetString("Price", m_Price);

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    public byte[] setQuery(Req j)
        throws Exception
    {
        try {
            j.addFunction();
            j.SetString("StartPos", "1");
            j.SetString("MaxCount", "999");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /*
     * 查询代码返回结果
     */
    protected boolean getQueryStock(Req j) throws Exception {
        // StockIndex is preferred, with StockCodeIndex as the fallback.
        m_nStockIndex = j.Ans.GetInt("StockIndex", -1);
        if (m_nStockIndex < 0) {
            m_nStockIndex = j.Ans.GetInt("StockCodeIndex", -1);
        }

        j.Ans.GetInt("AccountIndex", -1);
        m_nStockNameIndex = j.Ans.GetInt("StockNameIndex", -1);
        //尝试获取老返回的StockName的index
        if (m_nStockNameIndex == -1) {
            m_nStockNameIndex = j.Ans.GetInt("StockName", -1);
            if (m_nStockNameIndex == -1) {
                // With no name column at all, the name index reuses the code column.
                m_nStockNameIndex = m_nStockIndex;
            }
        }
        m_nStockCanUseIndex = j.Ans.GetInt("KYIndex", -1);

        int mMaxCount = j.Ans.GetInt("MaxCount");
        // A negative MaxCount shows an error dialog and keeps the previous d.m_nMaxCount.
        if (mMaxCount < 0) {
            if (j.errorMsg != null && !j.errorMsg.equals("")) {
                startDialog(941, "", j.errorMsg, 1);
            } else {
                startDialog(941, "", j.errorMsg, 1);
            }
            return true;
        } else {
            d.m_nMaxCount = mMaxCount;
        }

        String strGrid = j.Ans.GetString("Grid");
        if (strGrid != null)
        {
            d.m_pDwRect = Req.parseDealInfo(strGrid, Req.CharCount(strGrid, 13));
        }
        return true;
    }

    /*
    * 获取资金查询返回结果
    * */
    protected boolean getQueryfunds(Req j) throws Exception {
        //获取明细数据，并且解析出可用资金
        int usableindex = j.Ans.GetInt("USABLEINDEX", -1);
        // MainAccountindex is preferred, with mainflagIndex as the fallback and -1 when neither is
        // present.
        int mainindex = j.Ans.GetInt("MainAccountindex", j.Ans.GetInt("mainflagIndex", -1));
        String strGrid = j.Ans.GetString("Grid");

        // Cleared first so a reply without a grid, an empty grid or no main row leaves no stale
        // amount.
        m_sSumMoney = "";
        if (strGrid != null) {
            String[][] strGridarr;
            strGridarr = Req.parseDealInfo(strGrid, Req.CharCount(strGrid, 13));
            if (strGridarr == null || strGridarr.length <= 0) {

                return true;
            }
            // Both column indexes must fall inside the first row. Otherwise a dialog reports the
            // missing main account flag and m_sSumMoney stays empty.
            if (usableindex < 0 || usableindex >= strGridarr[0].length || mainindex < 0 || mainindex >= strGridarr[0].length) {
                startDialog(941, "", "未提供主账号标识", 3);
                return true;
            }
            // Only the first row whose main flag column equals "1" supplies the usable funds.
            for (String[] accountinfo : strGridarr) {
                if ("1".equals(accountinfo[mainindex])) {
                    m_sSumMoney = accountinfo[usableindex];
                    break;
                }
            }

        }
        return true;
    }

    /**
     * 实现TradeInterface，处理应答
     */
    @Override
    public synchronized void getData(Req j) throws Exception {

        switch (j.action) {
            case 32:
                m_nALWTAccountTypeIndex = j.Ans.GetInt("WTAccountTypeIndex", -1);
                m_nALStockCodeIndex = j.Ans.GetInt("StockCodeIndex", -1);
                m_nALStockNameIndex = j.Ans.GetInt("StockNameIndex", -1);

                if (!j.IsBg) {
                    m_aStockList = record.getSelectStock(m_pLayoutBase, j);
                }

                // Stock list, share trade info and order replies return here, so dealAfterGetData,
                // initData and repaint run only for the query branches that break.
                return;

            case 41139:
                getShareTradeInfo(j);
                return;
            case 110:
            case 350:
            case 351:
            case 5102:
                getEntrust(j);

                return;
            case 117:
            case 5106:

                getQueryStock(j);
                break;
            case 116:
                //获取资金

                getQueryfunds(j);
                break;
            case 150://查询买入数量
            case 151:
            case 159:
                // Each quantity reply sets trading back to allowed before any result is handled.
                m_bCanTrade = true;
                // Background replies only refresh the quote. Foreground replies update the
                // tradable quantity.
                if (j.IsBg) {
                    refreshHq(j);
                } else if (!Rc.cfg.IsDuliHqQuanShang()) {
                    getQueryBuyNum(j);
                } else {
                    // When the quantity reply carries no AccountList, it is handled as a quantity
                    // result. Otherwise it is an account or stock list for selection, and the
                    // method returns before initData and repaint.
                    if (Pub.IsStringEmpty(j.Ans.GetString("AccountList"))) {
                        getQueryBuyNum(j);
                        // A price lookup (action 33) is chained only when the request had no
                        // private data and no Price. Setting m_bIsPriceToChangeCount makes later
                        // quantity queries send the price box text.
                        if (Pub.IsStringEmpty(j.m_PrivateData) && Pub.IsStringEmpty(j.GetString("Price"))) {
                            Req j1 = new Req(33, 0, this);
                            if (j1 != null) {
                                m_bIsPriceToChangeCount = true;
                                j1.IsBg = j.IsBg;
                                j1.sendData();
                            }
                        }
                    } else {
                        m_aStockList = record.getSelectStock(m_pLayoutBase, j);
                        return;
                    }
                }
                break;

            case 33:
                getQueryWeituoPrice33(j);
                break;
            default:
                return;
        }
        dealAfterGetData(j);
        // initData errors are logged and swallowed so that repaint below still runs.
        try {
            initData();
        } catch (Exception e1) {
            TztLog.i("", "initData Error");
            TztLog.e("error", TztLog.getStackTraceString(e1));
        }
        repaint();
    }

    /**
     * 按传入的交易信息组请求报文
     */
    protected byte[] setTradeInfo(Req j)
        throws Exception {
        try {
            j.addFunction();
            String StockCode = record.GetStringByName(m_ChaoGenShareStr, "stockcode");
            j.SetString("StockCode", StockCode);

            String stockname = record.GetStringByName(m_ChaoGenShareStr, "stockname");
            j.SetString("stockname", stockname);

            String direction = record.GetStringByName(m_ChaoGenShareStr, "direction");
            j.SetString("direction", direction);

            String price = record.GetStringByName(m_ChaoGenShareStr, "price");
            j.SetString("Price", price);

            j.SetString("yybcode", Rc.curAccount.departIndex);

            String remark = record.GetStringByName(m_ChaoGenShareStr, "remark");
            j.SetString("remark", remark);

            j.SetString("gdaccount", Rc.curAccount.account);

            String zjAccount = record.GetStringByName(m_ChaoGenShareStr, "zjaccount");
            j.SetString("zjaccount", zjAccount);

            String volume = record.GetStringByName(m_ChaoGenShareStr, "volume");
            // The volume field is sent under the name consign.
            j.SetString("consign", volume);

            String contractno = record.GetStringByName(m_ChaoGenShareStr, "contract_no");
            j.SetString("contract_no", contractno);

            // The share string is used once and cleared after all fields are set. If any step
            // throws, it is kept.
            m_ChaoGenShareStr = "";

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    //查询买入数量
    protected byte[] setQueryBuyNum(Req j)
        throws Exception {
        try {
            j.addFunction();
            j.SetString("StartPos", "1");
            // Quantity replies are capped at 100 rows, while the other queries here ask for 999.
            j.SetString("MaxCount", "100");
            j.SetString("StockCode", m_StockCode);
            j.SetString("NeedCheck", needCheck);
            if (m_bIsPriceToChangeCount && m_priceEditText != null) {
                j.SetString("Price", m_priceEditText.getText().toString());
                TztLog.e("IsBg150", "Price=" + m_priceEditText.getText().toString());
            }

            if (d.m_nPageType == 12319) {
                j.SetString("PriceType", "4");
            }
            else if (d.m_nPageType == 2110)
            {
                j.SetString("PriceType", "P");
            }
            j.SetString("PriceType", Pub.IsStringEmpty(m_sPriceType) ? "0" : m_sPriceType);

            //用于判断是否使用批量委托
            if(j.action == 150)
            {
                m_sContactID = "1";
                m_sLeadStr = -2;
                m_sChiCangL = "";
                // Only a buy quantity query (150) resets the batch fields and asks for batch order
                // info with "1".
                j.SetString("CommBatchEntrustInfo", m_sContactID);
            }
            // With m_nGuiTaiType 2, except for QuanShangID 1900, a numeric direction is derived
            // from the page type, and pages not listed send no Direction. Other setups send B for
            // 150, S for 151 and nothing for 159.
            if ((Rc.cfg.m_nGuiTaiType == 2) && (Rc.cfg.QuanShangID != 1900)) {
                String direction = "";
                switch (d.m_nPageType) {
                    case 2103:
                    case 2151:
                        direction = "1";
                        break;
                    case 2104:
                    case 2152:
                        direction = "2";
                        break;
                    case 3005:
                    case 12318:
                        direction = "1";
                        break;
                    case 3006:
                        direction = "2";
                        break;
                    case 3007:
                        direction = "57";
                        break;
                    case 3008:
                        direction = "58";
                        break;
                    case 3009:
                    case 13016:
                        direction = "59";
                        break;
                    case 3010:
                    case 13017:
                        direction = "60";
                        break;
                }
                if (!Pub.IsStringEmpty(direction)) {
                    j.SetString("Direction", direction);
                }

            } else {
                switch (j.action) {
                    case 150:
                        j.SetString("Direction", "B");
                        break;
                    case 151:
                        j.SetString("Direction", "S");
                        break;
                }
            }
            if (Rc.cfg.IsDuliHqQuanShang()) {
                j.SetString("Account", Rc.curAccount.account);
                j.SetString("Price", m_Price);
                j.SetString("AccountIndex", "2");

                //根据选中的帐号发送股东帐号
                if (m_aAccountList != null) {
                    // If the selected account index is out of range, the stored account type and
                    // account are sent as fallbacks when they are not empty.
                    if (m_aAccountList.length < 1 || m_nSelectIndex1 < 0 || m_nSelectIndex1 >= m_aAccountList.length) {
                        if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                            j.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
                        }

                        if (!Pub.IsStringEmpty(m_CurrAccount)) {
                            j.SetString("WTAccount", m_CurrAccount);
                        }
                    } else {
                        String mChengList = m_aAccountList[m_nSelectIndex1][1];

                        // Only these three type names are turned into codes. Any other type name
                        // is sent unchanged.
                        if (m_aAccountList[m_nSelectIndex1][1].equals("上海A")) {
                            mChengList = "SHACCOUNT";
                        } else if (m_aAccountList[m_nSelectIndex1][1].equals("深圳A")) {
                            mChengList = "SZACCOUNT";
                        } else if (m_aAccountList[m_nSelectIndex1][1].equals("三板A")) {
                            mChengList = "SBACCOUNT";
                        }

                        j.SetString("WTAccountType", mChengList);//帐号类型
                        j.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);//帐户
                    }
                } else {
                    if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                        j.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
                    }

                    if (!Pub.IsStringEmpty(m_CurrAccount)) {
                        j.SetString("WTAccount", m_CurrAccount);
                    }
                }

            } else {
                // Without a separate quote source the reply is asked to include the account list,
                // which getData handles as a selection list.
                j.SetString("AccountList", "1");
                if (!Pub.IsStringEmpty(m_StockType)) {
                    j.SetString("NewMarketNo", m_StockType);
                }
            }

        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }

        return null;
    }

    protected byte[] setEntrust(Req j)
        throws Exception
    {
        // Nothing is added when there is no prepared order, so a missing or empty struct sends a
        // bare request.
        if (pEntrustStruct != null
            && !pEntrustStruct.isEntrustStructEmpty()) {
            try {
                j.addFunction();
                j.SetString("WTAccountType",
                            pEntrustStruct.getWTAccountType());
                j.SetString("WTAccount",
                            pEntrustStruct.getWTAccount());
                j.SetString("StockCode",
                            pEntrustStruct.getStockCode());
                j.SetString("Price", pEntrustStruct.getPrice());
                j.SetString("Volume", pEntrustStruct.getVolume());
                j.SetString("Direction",
                            pEntrustStruct.getDirection());

                // Pages 16010 and 16011 add an upper-case DIRECTION and timeinforce. All other
                // pages send batch info and price type instead.
                switch (d.m_nPageType) {
                    case 16010:
                    case 16011:
                    {
                        j.SetString("DIRECTION",
                                    pEntrustStruct.getDirection());
                        j.SetString("timeinforce",
                                    pEntrustStruct.getTimeinforce());
                    }
                    break;
                    default:
                        j.SetString("CommBatchEntrustInfo",
                                    pEntrustStruct.getCommBatchEntrustInfo());
                        j.SetString("PriceType",
                                    pEntrustStruct.getPriceType());
                        break;
                }


            } catch (Exception e) {
                TztLog.e("error", TztLog.getStackTraceString(e));
            }
            // 已经调用后把数据设空，防止重复提交
            m_bDataPrepared = false;
            pEntrustStruct = null;
        }

        return null;
    }

}
