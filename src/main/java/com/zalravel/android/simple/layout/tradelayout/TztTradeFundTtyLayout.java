/*
 * Drives four fund trade pages chosen by page type: registration (4371), modification (4373),
 * reserved withdrawal (4374) and cancellation (4378). A tap on a code view goes through
 * DoThingWithViewTag and createReq, which either loads the product list (530/539, parsed by
 * getQueryOpenInfo into m_AyInfoList) or queries one code (145, parsed by getQueryFunds).
 * m_sReqTypeWithViewTag records which view started a query, and doDealAfterGetData uses it to pick
 * the follow-up: a picker dialog, filling the first row, or writing fund details. The confirm
 * button validates the inputs and shows a summary dialog whose action id is the page type. Key
 * code 23 on that dialog calls goToCommit, and getCommitMsg clears state afterwards through
 * ClearTradeData.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.tool.TztDealSysView;

import java.util.Calendar;
import java.util.LinkedList;

public class TztTradeFundTtyLayout extends LayoutBase implements TradeInterface {
    /**
     * Tag of the view that started the pending query; createReq picks the request from it and
     * doDealAfterGetData picks the follow-up. It is reset to "" on confirm, so commit responses
     * take no tag branch.
     */
    private String m_sReqTypeWithViewTag = ""; // 请求时视图的TAG

    private String m_sCurFundCode = ""; // 基金代码


    private String m_sUsablePrice = ""; // 可用

    private String m_sComPanyCode = ""; // 公司代码

    private String m_sCurBalance = ""; // 金额

    private String m_sCurQuKuanDate = ""; // 取款用日期

    /**
     * Rows from the last 145 response with data; row 0 is the header, and doDealAfterGetData reads
     * only row 1. It keeps its old value when a later response carries no rows.
     */
    private String[][] m_AyDealInfo; // 获取交易码表里面的信息

    private TextView m_TopLabelTextView;

    /**
     * The four column indices below are filled by onDealIndex from the 145 response, and each
     * stays -1 when the response names no column.
     */
    private int m_nStockIndex = -1; // 主产品代码码在交易码表中的字段号

    private int m_nStockNameIndex = -1; // 代码名称在交易码表中的字段号

    private int m_nCompanyIndex = -1; // 公司名在交易码表中的字段号

    private int m_nCompanyCodeIndex = -1; // 公司编号在交易码表中的字段号

    /**
     * Trigger-status choices as {code, label} pairs loaded from the config map; the code ([0]) is
     * sent in requests and the label ([1]) is shown.
     */
    private LinkedList<String[]> m_AyStatusType = new LinkedList<String[]>();

    /**
     * Spinner position set by pSpinnerItemSelLis, reset to 0 (or the matching entry) whenever the
     * options are reloaded.
     */
    private int m_nSelStatusTypeIndex = -1;

    /**
     * Product rows from 530/539 as 7-slot arrays: [0] code, [1] name, [2] company code, [3]
     * company name, [4] status, [5] amount column, [6] price column.
     */
    private LinkedList<String[]> m_AyInfoList = new LinkedList<String[]>();

    /**
     * Index into m_AyInfoList of the chosen product; set by the picker dialog (936), set to 0
     * after a list load, and checked against the list size before every use.
     */
    private int m_nSelInfoListIndex = -1;

    /**
     * Reserved withdrawal date; m_Month is zero-based like Calendar.MONTH, so it is shown and sent
     * as m_Month + 1.
     */
    private int m_Year;

    private int m_Month;

    private int m_Day;
    /**
     * Available share amount from the 649 response, written to the cancel share view.
     */
    public String m_sKyFenE = "0";
    
    /**
     * Company code and fund code from the last row parsed by getQueryOpenInfo; setFenEData sends
     * these in the 649 query.
     */
    public String mJJGSDM = "";
    public String mJJDM = "";

    /**
     * The page type is stored before setTitle, which switches on it, and setTitle runs before
     * onInit because onInit builds the top label from pageInfo.m_sTitle.
     */
    public TztTradeFundTtyLayout(Activity context, View view, int nPageType, CRect rcPage) {
        super(context, view, rcPage, nPageType, true);
        setGravity(Gravity.LEFT);

        this.pageInfo.m_nPageType = nPageType;

        setTitle();
        onInit();
    }

    /**
     * Sends a foreground 145 query for m_sCurFundCode, whatever the current tag.
     */
    public void createReqFundCode() {
        super.m_bHaveSending = true;
        Req tempRequest = new Req(145, 1, this);
        if (tempRequest != null) {
            tempRequest.IsBg = false;
            tempRequest.sendData();
        }
    }

    /**
     * Picks the request from m_sReqTypeWithViewTag. For the registration and modify codes a loaded
     * list plus a set code means a 145 detail query, and an empty list means loading the list
     * first (registration uses 530 when QuanShangID is 2200 or 2201 and 539 otherwise; modify
     * always uses 530). Cancel and withdrawal always reload with 530, the share view sends 649,
     * and when no branch builds a request nothing is sent.
     */
    public void createReq(boolean IsBg) {
        super.m_bHaveSending = true;
        Req req = null;

        if (m_sReqTypeWithViewTag.equals("tradetty_dengji_code") || m_sReqTypeWithViewTag.equals("tradetty_dengji_code_nodialog")) {
            if ((m_AyInfoList != null) && (m_AyInfoList.size() > 0)) {
                if (!Pub.IsStringEmpty(m_sCurFundCode)) {
                    req = new Req(145, 1, this);
                }
            } else {
                if ((Rc.cfg.QuanShangID == 2200) || (Rc.cfg.QuanShangID == 2201)) {
                    req = new Req(530, 1, this);
                } else {
                    req = new Req(539, 1, this);
                }
            }
        } else if (m_sReqTypeWithViewTag.equals("tradetty_dengji_editcode")) {
            // The typed-code view never loads the list; it only queries details, and only once a
            // code is set.
            if (!Pub.IsStringEmpty(m_sCurFundCode)) {
                req = new Req(145, 1, this);
            }
        } else if (m_sReqTypeWithViewTag.equals("tradetty_cancel_code") || m_sReqTypeWithViewTag.equals("tradetty_cancel_code_nodialog")) {
            req = new Req(530, 1, this);
        } else if (m_sReqTypeWithViewTag.equals("tradetty_modify_code") || m_sReqTypeWithViewTag.equals("tradetty_modify_code_nodialog")) {
            if ((m_AyInfoList != null) && (m_AyInfoList.size() > 0)) {
                if (!Pub.IsStringEmpty(m_sCurFundCode)) {
                    req = new Req(145, 1, this);
                }
            } else {
                req = new Req(530, 1, this);
            }

        } else if (m_sReqTypeWithViewTag.equals("tradetty_qukuan_code") || m_sReqTypeWithViewTag.equals("tradetty_qukuan_code_nodialog")) {
            req = new Req(530, 1, this);
        } else if (m_sReqTypeWithViewTag.equals("tradetty_cancel_fene")) {
            req = new Req(649, 1, this);
        } else if (m_sReqTypeWithViewTag.equals("")) {

        } else if (m_sReqTypeWithViewTag.equals("")) {

        }

        if (req != null) {
            // IsBg is copied from the caller; each path in this class passes false.
            req.IsBg = IsBg;
            req.sendData();
        }
    }

    /**
     * Builds the outgoing fields for each action by filling req and returns null from every
     * builder. Actions 145 and 539 share setQueryFunds, which adds parameters only for 145.
     */
    public byte[] setData(Req req) throws Exception {
        byte[] buffer = null;
        switch (req.action) {
        case 145:// 查询可用资金
        case 539:
            buffer = setQueryFunds(req);
            break;
        case 530:
            buffer = setQueryOpenInfo(req);
            break;
        case 531:
            buffer = setStatusChangeData(req);
            break;
        case 533:
            buffer = setDengJiData(req);
            break;
        case 534:// 解约/取消
            buffer = setJieYueData(req);
            break;
        case 535:
            buffer = setYuYueQuKuanData(req);
            break;
        case 649: // 份额可用查询
            buffer = setFenEData(req);
            break;
        }

        return buffer;
    }

    /**
     * Reserved withdrawal (535): the date is the compact form built in onCheckConfirm, and BALANCE
     * is the reserved amount read from the tradetty_qukuan_gongsi view.
     */
    private byte[] setYuYueQuKuanData(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("JJDJGSDM", "");
            req.SetString("FUNDCODE", m_sCurFundCode);
            req.SetString("DEALDATE", m_sCurQuKuanDate);
            req.SetString("BALANCE", m_sCurBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Status change (531). SERVICEFLAG is the code of the selected spinner entry; when nothing
     * valid is selected and QuanShangID is in [1500, 1600) it falls back to "0", and for other IDs
     * it stays "".
     */
    private byte[] setStatusChangeData(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("JJDJGSDM", m_sComPanyCode);
            req.SetString("FUNDCODE", m_sCurFundCode);
            String strStatus = ""; // 触发状态
            if ((m_nSelStatusTypeIndex >= 0) && (m_AyStatusType != null) && (m_AyStatusType.size() > 0) && (m_nSelStatusTypeIndex < m_AyStatusType.size())) {
                strStatus = m_AyStatusType.get(m_nSelStatusTypeIndex)[0];
            }
            if (Pub.IsStringEmpty(strStatus) && ((Rc.cfg.QuanShangID >= 1500) && (Rc.cfg.QuanShangID < 1600))) {
                strStatus = "0";
            }

            req.SetString("SERVICEFLAG", strStatus);
            req.SetString("BALANCE", m_sCurBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * List query for 530: blank account and password, rows from position 0, at most 1000.
     */
    private byte[] setQueryOpenInfo(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("FundAccount", "");
            req.SetString("Password", "");
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "1000");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cancellation (534) needs only the company code and fund code that onCheckConfirm set from
     * the selected list row.
     */
    private byte[] setJieYueData(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("JJDJGSDM", m_sComPanyCode);
            req.SetString("FUNDCODE", m_sCurFundCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Registration (533). The status rule matches setStatusChangeData, except that QuanShangID
     * 2200 or 2201 always sends "0", even when a status was picked.
     */
    private byte[] setDengJiData(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("JJDJGSDM", m_sComPanyCode);

            String strStatus = ""; // 触发状态
            if ((m_nSelStatusTypeIndex >= 0) && (m_AyStatusType != null) && (m_AyStatusType.size() > 0) && (m_nSelStatusTypeIndex < m_AyStatusType.size())) {
                strStatus = m_AyStatusType.get(m_nSelStatusTypeIndex)[0];
            }
            if ((Pub.IsStringEmpty(strStatus) && ((Rc.cfg.QuanShangID >= 1500) && (Rc.cfg.QuanShangID < 1600))) || (Rc.cfg.QuanShangID == 2200) || (Rc.cfg.QuanShangID == 2201)) {
                strStatus = "0";
            }

            req.SetString("SERVICEFLAG", strStatus);
            req.SetString("FUNDCODE", m_sCurFundCode);
            req.SetString("BALANCE", m_sCurBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For 539 only the function header is written. For 145 a first page of up to 100 rows is asked
     * for, and the fund code goes either as its own FUNDCODE field (Rc.m_bProtocol2013) or inside
     * Hsstring as "\r\nFUNDCODE=<code>\r\n".
     */
    private byte[] setQueryFunds(Req req) throws Exception {

        try {
            req.addFunction();
            if (req.action == 539) {
                // 无需附加参数
            } else {
                req.SetString("StartPos", "0");
                req.SetString("MaxCount", "100");
                if (Rc.m_bProtocol2013) {
                    req.SetString("FUNDCODE", m_sCurFundCode);
                } else {
                    req.SetString("Hsstring", "\r\nFUNDCODE=" + m_sCurFundCode + "\r\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the response by action, then runs the inherited dealAfterGetData, initData and
     * repaint. An unknown action returns before any of these run. An initData failure is logged
     * and swallowed so that the repaint still happens.
     */
    public synchronized void getData(Req req) throws Exception {
        switch (req.action) {

        case 145:
            getQueryFunds(req);
            break;

        case 530:
        // 539 is built by setQueryFunds but its answer is parsed as a product list, like 530.
        case 539:
            getQueryOpenInfo(req);
            break;
        case 649:
            getFenEInfo(req);
            break;
        case 531:
        case 533:
        case 534:
        case 535:
            getCommitMsg(req);
            break;
        default:
            return;
        }
        this.dealAfterGetData(req);
        try {
            initData();
        } catch (Exception e) {
            System.out.println("initData Error");
            e.printStackTrace();
        }

        repaint();
    }

    /**
     * A missing Enable_amount becomes "0.000"; doDealAfterGetData later writes this value into the
     * cancel share view.
     */
    private boolean getFenEInfo(Req req) throws Exception {
        m_sKyFenE=req.Ans.GetString("Enable_amount");
        if(m_sKyFenE==null){
        	m_sKyFenE="0.000";
        }
        return true;
    }
    /**
     * Share query (649) uses mJJGSDM and mJJDM, which hold the last row of the most recent list
     * parse and not the selected row. Exceptions here are dropped silently.
     */
    private byte[] setFenEData(Req req) {
        try {
            req.addFunction();
            req.SetString("JJDJGSDM", mJJGSDM);
            req.SetString("FUNDCODE", mJJDM);
            
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Each column index is read from the answer, with -1 when it is absent. For 530 the grid is
     * parsed only when MaxCount > 0, while 539 is always parsed.
     */
    private void getQueryOpenInfo(Req req) throws Exception {
        int nStockNumIndex = req.Ans.GetInt("StockNumIndex", -1);
        int nCompanyCodeIndex = req.Ans.GetInt("JJGSDM", -1);
        int nCompanyNameIndex = req.Ans.GetInt("JJGSMC", -1);
        int nJJCodeIndex = req.Ans.GetInt("JJDMIndex", -1);
        int nJJNameIndex = req.Ans.GetInt("JJMCIndex", -1);
        int nStatusIndex = req.Ans.GetInt("ServerFlagIndex", -1);
        int nPriceIndex = req.Ans.GetInt("PriceIndex", -1);
        if ((req.Ans.GetInt("MaxCount") > 0) || (req.action != 530)) {
            String tempString = req.Ans.GetString("Grid");
            if (tempString != null) {
                int num = Req.CharCount(tempString, 13);
                String[][] dealInfo = Req.parseDealInfo(tempString, num);
                // The list is cleared only when the grid has a header and at least one data row,
                // so an empty answer keeps the old list.
                if (dealInfo != null && dealInfo.length > 1) {
                    m_AyInfoList.clear();

                    if (dealInfo.length == 2 && dealInfo[0].length == 1) {
                        // 只有一列的单行结果不作为产品列表
                    } else {
                        // Selection resets to the first product each time a new list is parsed.
                        m_nSelInfoListIndex = 0;
                        String strData = "";
                        String[] strInfoData = null;

                        // Starts at 1 to skip the header row. A row without a usable code column
                        // is left out, and any other missing column becomes "". Example: code
                        // index 0 and name index 1 with row {"123456","A"} gives
                        // {"123456","A","","","","",""}.
                        for (int i = 1; i < dealInfo.length; i++) {
                            String[] dealData = dealInfo[i];
                            strInfoData = new String[7];
                            if (nJJCodeIndex >= 0 && nJJCodeIndex < dealData.length) {
                                strData = dealData[nJJCodeIndex];
                                // mJJDM and mJJGSDM are overwritten per row, so after the loop
                                // they hold the last row's values.
                                mJJDM=strData;
                                
                                strInfoData[0] = strData;
                                if (nJJNameIndex >= 0 && nJJNameIndex < dealData.length) {
                                    strData = dealData[nJJNameIndex];
                                } else {
                                    strData = "";
                                }
                                strInfoData[1] = strData;
                                if (nCompanyCodeIndex >= 0 && nCompanyCodeIndex < dealData.length) {
                                    strData = dealData[nCompanyCodeIndex];
                                    mJJGSDM=strData;
                                } else { 
                                    strData = "";
                                }
                                strInfoData[2] = strData;
                                if (nCompanyNameIndex >= 0 && nCompanyNameIndex < dealData.length) {
                                    strData = dealData[nCompanyNameIndex];
                                } else {
                                    strData = "";
                                }
                                strInfoData[3] = strData;
                                if (nStatusIndex >= 0 && nStatusIndex < dealData.length) {
                                    strData = dealData[nStatusIndex];
                                } else {
                                    strData = "";
                                }
                                strInfoData[4] = strData;
                                if (nStockNumIndex >= 0 && nStockNumIndex < dealData.length) {
                                    strData = dealData[nStockNumIndex];
                                } else {
                                    strData = "";
                                }
                                strInfoData[5] = strData;
                                if (nPriceIndex >= 0 && nPriceIndex < dealData.length) {
                                    strData = dealData[nPriceIndex];
                                } else {
                                    strData = "";
                                }
                                strInfoData[6] = strData;

                                m_AyInfoList.add(strInfoData);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared handler for the four commits: an empty server message becomes the success text, trade
     * state is cleared, then the message is shown in an info dialog (941).
     */
    private void getCommitMsg(Req req) throws Exception {
        if (Pub.IsStringEmpty(req.errorMsg)) {
            req.errorMsg = "操作成功！";
        }

        this.ClearTradeData(2, req.errorNo, req.action);

        startDialog(941, record.m_sDialogTitle, req.errorMsg, 1);
    }

    /**
     * Runs only when MaxCount > 0 and a Grid is present; otherwise m_AyDealInfo and m_sUsablePrice
     * keep their earlier values. The column indices must be set by onDealIndex before
     * doDealAfterGetData reads row 1.
     */
    private boolean getQueryFunds(Req req) throws Exception {
        req.Ans.GetInt("StockIndex", -1);
        req.Ans.GetInt("AccountIndex", -1);
        req.Ans.GetInt("ContactIndex", -1);
        req.Ans.GetInt("DrawIndex", -1);

        int num = req.Ans.GetInt("MaxCount");
        if (num > 0) {
            String tempString = req.Ans.GetString("Grid");
            if (tempString != null) {
                num = Req.CharCount(tempString, 13);
                m_AyDealInfo = Req.parseDealInfo(tempString, num);
                if (m_AyDealInfo != null && m_AyDealInfo.length >= 2 && m_AyDealInfo[0].length > 2) {
                }
                onDealIndex(req);
                // A missing Usable value becomes "0.000" so the page never shows null.
                String strKeYongZiJin = req.Ans.GetString("Usable"); // 可用资金
                if (strKeYongZiJin == null) {
                    strKeYongZiJin = "0.000";
                }
                m_sUsablePrice = strKeYongZiJin;

            }
        }

        return true;
    }

    /**
     * Post-response view updates. 649 writes the share amount. 145 fills the fund details from row
     * 1. The other actions use the tag: the picker tags open the product dialog, and the _nodialog
     * tags take row 0. Commit actions finally refresh the code views through setStockCodeData;
     * after ClearTradeData has emptied the list, this blanks them.
     */
    public void doDealAfterGetData(Req req) {
        int nAction = req.action;
        if (nAction == 649) {
            Log.i("1", " m_sKY=="+m_sKyFenE);
            DoThingWithViewTag(findViewWithTag("tradetty_cancel_fene"), 2, m_sKyFenE);
        } else if (nAction == 145) {
            // A 145 answer with no data rows shows the no-record dialog instead.
            if (m_AyDealInfo != null && m_AyDealInfo.length > 1) {
                String strKeYongPriceData = m_sUsablePrice;

                String strJJCode = "";
                if (m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[1].length) {
                    strJJCode = m_AyDealInfo[1][m_nStockIndex];
                }
                // Row 1 must be for the code currently held. If it differs, the method returns
                // before any view is written.
                if (!strJJCode.equals(m_sCurFundCode)) {
                    return;
                }

                String strJJNameData = "";
                if (m_nStockNameIndex >= 0 && m_nStockNameIndex < m_AyDealInfo[1].length) {
                    strJJNameData = m_AyDealInfo[1][m_nStockNameIndex];
                }

                String strComPanyName = "";
                if (m_nCompanyIndex >= 0 && m_nCompanyIndex < m_AyDealInfo[1].length) {
                    strComPanyName = m_AyDealInfo[1][m_nCompanyIndex];
                }

                if (m_nCompanyCodeIndex >= 0 && m_nCompanyCodeIndex < m_AyDealInfo[1].length) {
                    m_sComPanyCode = m_AyDealInfo[1][m_nCompanyCodeIndex];
                } else {
                    m_sComPanyCode = "";
                }

                // Registration shows name, company and available funds. Modify shows only the
                // available funds, because its name and company come from the list row.
                switch (pageInfo.m_nPageType) {
                case 4371:
                    DoThingWithViewTag(findViewWithTag("tradetty_dengji_name"), 2, strJJNameData);
                    DoThingWithViewTag(findViewWithTag("tradetty_dengji_gongsi"), 2, strComPanyName);
                    DoThingWithViewTag(findViewWithTag("tradetty_dengji_kequzijin"), 2, strKeYongPriceData);
                    break;
                case 4373:
                    DoThingWithViewTag(findViewWithTag("tradetty_modify_kequzijin"), 2, strKeYongPriceData);
                    break;
                }
            } else {
                startDialog(941, record.m_sDialogTitle, "查无记录", 1);
            }
        } else if (m_sReqTypeWithViewTag.equals("tradetty_dengji_code")) {
            showDialogWithDoFund("选择产品代码");
        } else if (m_sReqTypeWithViewTag.equals("tradetty_dengji_code_nodialog") || (m_sReqTypeWithViewTag.equals("tradetty_cancel_code_nodialog")) || (m_sReqTypeWithViewTag.equals("tradetty_modify_code_nodialog")) || (m_sReqTypeWithViewTag.equals("tradetty_qukuan_code_nodialog"))) {
            // The _nodialog tags come from SetReqStockCode, so the first row is filled straight
            // into the page instead of asking the user.
            m_nSelInfoListIndex = 0;
            setStockCodeData();
        } else if (m_sReqTypeWithViewTag.equals("tradetty_cancel_code")) {
            showDialogWithDoFund("选择产品代码");
        } else if (m_sReqTypeWithViewTag.equals("tradetty_modify_code")) {
            showDialogWithDoFund("选择产品代码");
        } else if (m_sReqTypeWithViewTag.equals("tradetty_qukuan_code")) {
            showDialogWithDoFund("选择产品代码");
        }

        switch (nAction) {
        case 531:
        case 533:
        case 534:
        case 535:
        	setStockCodeData();
            break;
        }
    }

    /**
     * Labels take the form "(code)name", for example "(123456)A". A row with an empty code leaves
     * a null slot. The dialog (936) opens only when the first label is non-empty, and its chosen
     * index comes back through DealDialogAction.
     */
    private void showDialogWithDoFund(String promt) {
        if (promt == null) {
            promt = "";
        }
        if (m_AyInfoList != null && m_AyInfoList.size() > 0) {
            String[] pArray = new String[m_AyInfoList.size()];
            for (int i = 0; i < m_AyInfoList.size(); i++) {
                switch (pageInfo.m_nPageType) {
                case 4371:
                case 4373:
                case 4374: // 预约取款
                case 4378:
                    String strData1 = m_AyInfoList.get(i)[0];
                    String strData2 = m_AyInfoList.get(i)[1];
                    if (!Pub.IsStringEmpty(strData1)) {
                        pArray[i] = "(" + strData1 + ")" + strData2;
                    }
                    break;
                }
            }

            if (pArray != null && pArray.length > 0 && !Pub.IsStringEmpty(pArray[0])) {
                new MyDialog(Rc.m_pActivity, this, 936, "选择" + promt, pArray);
                resetDialog();
            }
        } else {
            // With no products loaded, a message dialog replaces the picker.
            startDialog(941, record.m_sDialogTitle, "无产品信息", 2);
        }
    }

    /**
     * Column indices for the 145 grid; each is -1 when the answer lacks it, which later makes
     * doDealAfterGetData use "" for that field.
     */
    private void onDealIndex(Req req) throws Exception {
        m_nStockNameIndex = req.Ans.GetInt("jjmcindex", -1);
        m_nCompanyIndex = req.Ans.GetInt("jjgsmc", -1);
        m_nCompanyCodeIndex = req.Ans.GetInt("jjgsdm", -1);
        m_nStockIndex = req.Ans.GetInt("jjdmindex", -1);
    }

    /**
     * Rebuilds the page from scratch; the top title label is added only on non-phone configs. The
     * views must be created by TztDealSysView.OnInitView before setDoSomeThingWithPageType looks
     * them up by tag.
     */
    public void onInit() {
        this.removeAllViews();
        if (!Rc.cfg.IsPhone) {
            m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);
        }
        if (m_TopLabelTextView != null) {
            addView(m_TopLabelTextView);
        }
        TztDealSysView.OnInitView(this, "", pageInfo.m_nPageType, record);
        setDoSomeThingWithPageType();

        TztDealSysView.OnInitToolBar(this, "commonyes", 3);
    }

    /**
     * Wires each page's views. For the status spinners, type 1 attaches the selection listener and
     * type 2 loads the options, so both calls are needed.
     */
    private void setDoSomeThingWithPageType() {
        switch (pageInfo.m_nPageType) {
        case 4371:
            setViewClickLis(findViewWithTag("tradetty_dengji_code"));
            setTextChange(findViewWithTag("tradetty_dengji_editcode"));

            DoThingWithViewTag(findViewWithTag("tradetty_dengji_status"), 1, "");
            DoThingWithViewTag(findViewWithTag("tradetty_dengji_status"), 2, "");
            break;
        case 4373:
            setViewClickLis(findViewWithTag("tradetty_modify_code"));

            DoThingWithViewTag(findViewWithTag("tradetty_modify_chufatype"), 1, "");
            DoThingWithViewTag(findViewWithTag("tradetty_modify_chufatype"), 2, "");
            break;
        case 4378:
            setViewClickLis(findViewWithTag("tradetty_cancel_code"));
            break;
        case 4374: // 预约取款
            // The withdrawal date starts at tomorrow and is shown as year-MM-dd with zero padding;
            // for example m_Month 0 and m_Day 5 show as "01" and "05".
            Calendar m_Prdate = Calendar.getInstance();
            m_Prdate.add(Calendar.DATE, 1);
            m_Year = m_Prdate.get(Calendar.YEAR);
            m_Month = m_Prdate.get(Calendar.MONTH);
            m_Day = m_Prdate.get(Calendar.DATE);

            setViewClickLis(findViewWithTag("tradetty_qukuan_code"));
            setViewClickLis(findViewWithTag("tradetty_qukuan_date"));

            DoThingWithViewTag(findViewWithTag("tradetty_qukuan_date"), 2, m_Year + "-" + formateTime(m_Month + 1) + "-" + formateTime(m_Day));
            break;
        }
    }

    /**
     * Only the confirm button (1104) is handled here; all others go to the base class.
     */
    public void onbtnClicked(Button button) {
        switch (button.m_nAcrion) {
        case 1104: // 确认
            onCheckConfirm();
            break;
        default:
            super.onbtnClicked(button);
            break;
        }
    }

    /**
     * Validates the page inputs and shows a summary. The dialog's action id is the page type,
     * which routes the answer to goToCommit in DealDialogAction. Invalid input shows a message
     * dialog (941) instead. The tag is cleared first so commit responses take no tag branch.
     */
    private void onCheckConfirm() {
        m_sReqTypeWithViewTag = "";

        switch (pageInfo.m_nPageType) {
        case 4371:
            // The picker view takes priority; the typed-code view is read only when the picker is
            // empty.
            m_sCurFundCode = TztDealSysView.getText(this, "tradetty_dengji_code");
            if (m_sCurFundCode.equals("")) {
                m_sCurFundCode = TztDealSysView.getText(this, "tradetty_dengji_editcode");
            }
            m_sCurBalance = TztDealSysView.getText(this, "tradetty_dengji_jine");
            if (Pub.IsStringEmpty(m_sCurFundCode)) {
                startDialog(941, record.m_sDialogTitle, "请输入正确的产品代码", 3);
                break;
            }
            // For QuanShangID in [1500, 1600), an amount that parses to 0 is replaced by the
            // available-funds text before the format check.
            if ((Rc.cfg.QuanShangID >= 1500) && (Rc.cfg.QuanShangID < 1600)) {
                int nBalance = Pub.parseInt(m_sCurBalance);
                if (nBalance == 0) { // 如果是0 则用可取资金，不是0的话用输入的。
                    m_sCurBalance = TztDealSysView.getText(this, "tradetty_dengji_kequzijin");
                }
            }
            if (!Pub.IsFloatFormat(m_sCurBalance, false)) {
                startDialog(941, record.m_sDialogTitle, "请输入触发金额", 3);
            } else {
                String strJJName = TztDealSysView.getText(this, "tradetty_dengji_name");
                String strComPany = TztDealSysView.getText(this, "tradetty_dengji_gongsi");
                String strStatus = ""; // 触发状态
                if ((m_nSelStatusTypeIndex >= 0) && (m_AyStatusType != null) && (m_AyStatusType.size() > 0) && (m_nSelStatusTypeIndex < m_AyStatusType.size())) {
                    // The summary shows the status label ([1]), while the request sends its code
                    // ([0]).
                    strStatus = m_AyStatusType.get(m_nSelStatusTypeIndex)[1];
                }

                String strMsgInfo = String.format("产品代码:%s\r\n产品名称:%s\r\n产品公司:%s\r\n公司代码:%s\r\n触发状态:%s\r\n触发金额:%s\r\n\r\n确认登记?", m_sCurFundCode, strJJName, strComPany, m_sComPanyCode, strStatus, m_sCurBalance);
                startDialog(pageInfo.m_nPageType, "确认信息", strMsgInfo, 0);
            }
            break;
        case 4373:
            m_sCurFundCode = TztDealSysView.getText(this, "tradetty_modify_code");
            m_sCurBalance = TztDealSysView.getText(this, "tradetty_modify_jine");

            if (Pub.IsStringEmpty(m_sCurFundCode)) {
                startDialog(941, record.m_sDialogTitle, "请输入正确的产品代码", 3);
            } else if (!Pub.IsFloatFormat(m_sCurBalance, true)) {
                startDialog(941, record.m_sDialogTitle, "请输入触发金额", 3);
            } else {
                // The company code comes from the selected list row ([2]); with no valid selection
                // the last value stays.
                if ((m_nSelInfoListIndex >= 0) && (m_AyInfoList != null) && (m_AyInfoList.size() > 0) && (m_nSelInfoListIndex < m_AyInfoList.size())) {
                    m_sComPanyCode = m_AyInfoList.get(m_nSelInfoListIndex)[2];
                }
                String strJJName = TztDealSysView.getText(this, "tradetty_modify_name");
                String strComPany = TztDealSysView.getText(this, "tradetty_modify_gongsi");
                String strStatus = ""; // 触发状态
                if ((m_nSelStatusTypeIndex >= 0) && (m_AyStatusType != null) && (m_AyStatusType.size() > 0) && (m_nSelStatusTypeIndex < m_AyStatusType.size())) {
                    strStatus = m_AyStatusType.get(m_nSelStatusTypeIndex)[1];
                }

                String strMsgInfo = String.format("产品代码：%s\r\n产品名称：%s\r\n产品公司：%s\r\n公司代码：%s\r\n触发状态：%s\r\n触发金额：%s\r\n\r\n确认登记?", m_sCurFundCode, strJJName, strComPany, m_sComPanyCode, strStatus, m_sCurBalance);
                startDialog(pageInfo.m_nPageType, "确认信息", strMsgInfo, 0);
            }

            break;
        case 4374: // 预约取款
            m_sCurFundCode = TztDealSysView.getText(this, "tradetty_qukuan_code");
            // The reserved amount is read from the tradetty_qukuan_gongsi view, which holds the
            // amount rather than a company.
            m_sCurBalance = TztDealSysView.getText(this, "tradetty_qukuan_gongsi");

            if (Pub.IsStringEmpty(m_sCurFundCode)) {
                startDialog(941, record.m_sDialogTitle, "请输入正确的产品代码", 3);
            } else if (!Pub.IsFloatFormat(m_sCurBalance, true)) {
                startDialog(941, record.m_sDialogTitle, "请输入保留额度", 3);
            } else {
                String strJJName = TztDealSysView.getText(this, "tradetty_qukuan_name");
                // Compact date with no separators: the year, then month + 1 and day, each padded
                // to two digits; for example m_Month 8 and m_Day 3 give "09" and "03" after the
                // year.
                m_sCurQuKuanDate = "" + m_Year + ((m_Month + 1) < 10 ? ("0" + (m_Month + 1)) : ("" + (m_Month + 1))) + (m_Day < 10 ? ("0" + m_Day) : ("" + m_Day));

                String strMsgInfo = String.format("产品代码：%s\r\n产品名称：%s\r\n保留额度：%s\r\n保留至：%s\r\n\r\n确认登记?", m_sCurFundCode, strJJName, m_sCurBalance, m_sCurQuKuanDate);
                startDialog(pageInfo.m_nPageType, "确认信息", strMsgInfo, 0);
            }

            break;
        case 4378:
            m_sCurFundCode = TztDealSysView.getText(this, "tradetty_cancel_code");
            // The share text is shown as the amount; this page has no numeric format check.
            m_sCurBalance = TztDealSysView.getText(this, "tradetty_cancel_fene");

            if (Pub.IsStringEmpty(m_sCurFundCode)) {
                startDialog(941, record.m_sDialogTitle, "请选择产品代码", 3);
            } else {
                String strJJName = TztDealSysView.getText(this, "tradetty_cancel_name");
                String strComPany = TztDealSysView.getText(this, "tradetty_cancel_gongsi");

                if ((m_nSelInfoListIndex >= 0) && (m_AyInfoList != null) && (m_AyInfoList.size() > 0) && (m_nSelInfoListIndex < m_AyInfoList.size())) {
                    m_sComPanyCode = m_AyInfoList.get(m_nSelInfoListIndex)[2];
                }

                String strMsgInfo = String.format("产品代码:%s\r\n产品名称:%s\r\n产品公司:%s\r\n公司代码:%s\r\n触发金额:%s\r\n\r\n确认取消?", m_sCurFundCode, strJJName, strComPany, m_sComPanyCode, m_sCurBalance);
                startDialog(pageInfo.m_nPageType, "确认信息", strMsgInfo, 0);
            }

            break;
        }

    }

    /**
     * 941 dialogs are messages with no follow-up. 936 is the product picker, where nKeyCode is the
     * chosen row. Any other action is a confirmation dialog whose id is the page type, and only
     * key code 23 commits it.
     */
    public void DealDialogAction(int nAction, int nKeyCode, String url) {
        if (nAction == 941) {

        } else if (nAction == 936) {
            // 选中股票后的事件
            m_nSelInfoListIndex = nKeyCode;
            setStockCodeData();
        } else {
            if (nKeyCode == 23) {
                switch (nAction) {
                case 4371:
                case 4373:
                case 4374: // 预约取款
                case 4378:
                    goToCommit();
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Clears trade state before the base class reports the error, so a failed request also resets
     * the page.
     */
    public void SetReqErrorMsg(String msg, int nModel, Req req) {
        this.ClearTradeData(2, req.errorNo, req.action);
        super.SetReqErrorMsg(msg, nModel, req);
    }

    /**
     * Runs only when the base class reports that it cleared. The code, amounts, company, date and
     * product list are emptied. The status options and the date fields are kept. A blank request
     * with the same action then re-runs doDealAfterGetData, which blanks the code views once the
     * list is empty.
     */
    public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
        boolean bol = super.ClearTradeData(nClearType, nErrorNo, nAction);
        if (bol) { // 清空列表等数据
            m_sCurFundCode = "";
            m_sUsablePrice = "";
            m_sComPanyCode = "";
            m_sCurBalance = "";
            m_sCurQuKuanDate = "";
            m_AyInfoList.clear();

            doDealAfterGetData(new Req(nAction, 0, this));
        }

        return bol;
    }

    /**
     * Copies the selected row into the page's views. When the list is empty the fields are
     * blanked. When the list has rows but the index is out of range, nothing changes.
     */
    public void setStockCodeData() {
        switch (pageInfo.m_nPageType) {
        case 4371:
            if ((m_nSelInfoListIndex >= 0) && (m_AyInfoList != null) && (m_AyInfoList.size() > 0) && (m_nSelInfoListIndex < m_AyInfoList.size())) {
                // Writing the registration code through type 2 also starts a 145 query when the
                // code has 6 characters.
                DoThingWithViewTag(findViewWithTag("tradetty_dengji_code"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[0]);
                DoThingWithViewTag(findViewWithTag("tradetty_dengji_name"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[1]);
                DoThingWithViewTag(findViewWithTag("tradetty_dengji_gongsi"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[3]);
            } else {
                if (m_AyInfoList.size() == 0) {
                    DoThingWithViewTag(findViewWithTag("tradetty_dengji_code"), 2, "");
                    DoThingWithViewTag(findViewWithTag("tradetty_dengji_name"), 2, "");
                    DoThingWithViewTag(findViewWithTag("tradetty_dengji_gongsi"), 2, "");
                    DoThingWithViewTag(findViewWithTag("tradetty_dengji_kequzijin"), 2, ""); // 可取资金
                    DoThingWithViewTag(findViewWithTag("tradetty_dengji_jine"), 2, ""); // 触发金额
                }
            }
            break;
        case 4373:
            if ((m_nSelInfoListIndex >= 0) && (m_AyInfoList != null) && (m_AyInfoList.size() > 0) && (m_nSelInfoListIndex < m_AyInfoList.size())) {
                DoThingWithViewTag(findViewWithTag("tradetty_modify_code"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[0]);
                DoThingWithViewTag(findViewWithTag("tradetty_modify_name"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[1]);
                DoThingWithViewTag(findViewWithTag("tradetty_modify_gongsi"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[3]);
                // The amount field first gets column [5]; for QuanShangID 2200 or 2201 it is then
                // replaced by the price column [6].
                DoThingWithViewTag(findViewWithTag("tradetty_modify_jine"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[5]);
                // The status code in [4] makes the spinner reload and preselect the entry whose
                // code matches it.
                DoThingWithViewTag(findViewWithTag("tradetty_modify_chufatype"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[4]);

                if ((Rc.cfg.QuanShangID == 2200) || (Rc.cfg.QuanShangID == 2201)) {
                    DoThingWithViewTag(findViewWithTag("tradetty_modify_jine"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[6]);
                }
            } else {
                if (m_AyInfoList.size() == 0) {
                    DoThingWithViewTag(findViewWithTag("tradetty_modify_code"), 2, "");
                    DoThingWithViewTag(findViewWithTag("tradetty_modify_name"), 2, "");
                    DoThingWithViewTag(findViewWithTag("tradetty_modify_gongsi"), 2, "");
                    DoThingWithViewTag(findViewWithTag("tradetty_modify_jine"), 2, "");
                    DoThingWithViewTag(findViewWithTag("tradetty_modify_chufatype"), 2, "");
                }
            }

            break;
        case 4378:
            if ((m_nSelInfoListIndex >= 0) && (m_AyInfoList != null) && (m_AyInfoList.size() > 0) && (m_nSelInfoListIndex < m_AyInfoList.size())) {
                DoThingWithViewTag(findViewWithTag("tradetty_cancel_code"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[0]);
                DoThingWithViewTag(findViewWithTag("tradetty_cancel_name"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[1]);
                DoThingWithViewTag(findViewWithTag("tradetty_cancel_gongsi"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[3]);
                DoThingWithViewTag(findViewWithTag("tradetty_cancel_fene"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[5]);
            } else {
                if (m_AyInfoList.size() == 0) {
                    DoThingWithViewTag(findViewWithTag("tradetty_cancel_code"), 2, "");
                    DoThingWithViewTag(findViewWithTag("tradetty_cancel_name"), 2, "");
                    DoThingWithViewTag(findViewWithTag("tradetty_cancel_gongsi"), 2, "");
                    DoThingWithViewTag(findViewWithTag("tradetty_cancel_fene"), 2, "");
                }
            }

            break;
        case 4374: // 预约取款
            if ((m_nSelInfoListIndex >= 0) && (m_AyInfoList != null) && (m_AyInfoList.size() > 0) && (m_nSelInfoListIndex < m_AyInfoList.size())) {
                DoThingWithViewTag(findViewWithTag("tradetty_qukuan_code"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[0]);
                DoThingWithViewTag(findViewWithTag("tradetty_qukuan_name"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[1]);
                DoThingWithViewTag(findViewWithTag("tradetty_qukuan_gongsi"), 2, m_AyInfoList.get(m_nSelInfoListIndex)[5]);
            } else {
                if (m_AyInfoList.size() == 0) {
                    DoThingWithViewTag(findViewWithTag("tradetty_qukuan_code"), 2, "");
                    DoThingWithViewTag(findViewWithTag("tradetty_qukuan_name"), 2, "");
                    DoThingWithViewTag(findViewWithTag("tradetty_qukuan_gongsi"), 2, "");
                }
            }

            break;
        }
    }

    /**
     * Maps the page type to its commit action (533 registration, 531 modify, 535 withdrawal, 534
     * cancel) and sends it in the foreground.
     */
    private void goToCommit() {
        Req req = null;
        switch (pageInfo.m_nPageType) {
        case 4371:
            req = new Req(533, 1, this);
            break;
        case 4373:
            req = new Req(531, 1, this);
            break;
        case 4374: // 预约取款
            req = new Req(535, 1, this);
            break;
        case 4378:
            req = new Req(534, 1, this);
            break;
        }

        if (req != null) {
            req.IsBg = false;
            req.sendData();
        }
    }

    /**
     * Once the typed text is exactly 6 characters, the view gets a type 1 action; for the
     * registration typed-code view this sends a 145 query.
     */
    protected void setTextChange(View view) {
        if (view != null && view instanceof EditText) {
            final EditText editText = (EditText) view; // 获取EditText的组件
            editText.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String strText = editText.getText().toString();
                    if (strText != null && strText.length() == 6) {
                        DoThingWithViewTag(view, 1, strText);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    private void setViewClickLis(View view) {
        if (view != null) {
            view.setOnClickListener(pViewOnClick);
        }
    }

    /**
     * Shared click handler: every wired view gets a type 1 (act) call with no value.
     */
    private View.OnClickListener pViewOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (v != null) {
                DoThingWithViewTag(v, 1, "");
            }
        }
    };

    /**
     * Stores the chosen spinner position, which indexes m_AyStatusType in the request builders and
     * in the confirm summary.
     */
    private AdapterView.OnItemSelectedListener pSpinnerItemSelLis = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {
            if (adapterView != null) {
                m_nSelStatusTypeIndex = position;
            }

        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Dispatch by view tag. nDoType 1 means act (open a picker, send a query, attach a listener or
     * open a date picker). nDoType 2 means set the value shown, and for some views also set state.
     * Views with no tag, or with an unlisted tag, are ignored.
     */
    private void DoThingWithViewTag(View view, int nDoType, String setValue) {
        if (view != null) {
            String viewTag = (String) view.getTag();
            if (!Pub.IsStringEmpty(viewTag)) {
                if (viewTag.equals("tradetty_dengji_code")) { // 产品代码
                    if (nDoType == 1) {
                        // A loaded list opens the picker directly; an empty list first asks for
                        // the list, and the picker opens when it arrives.
                        if (m_AyInfoList != null && m_AyInfoList.size() > 0) {
                            showDialogWithDoFund("选择产品代码");
                        } else {
                            m_sReqTypeWithViewTag = viewTag;
                            createReq(false);
                        }
                    } else if (nDoType == 2) {
                        m_sCurFundCode = setValue;
                        TztDealSysView.setText(this, viewTag, setValue);
                        // Setting a full 6-character code triggers the 145 detail query under this
                        // tag.
                        if ((!Pub.IsStringEmpty(m_sCurFundCode)) && m_sCurFundCode.length() == 6) {
                            m_sReqTypeWithViewTag = viewTag;
                            createReq(false);
                        }
                    }
                } else if (viewTag.equals("tradetty_dengji_editcode")) {    // 产品代码(edittext)
                    if (nDoType == 1) {
                        m_sCurFundCode = setValue;
                        m_sReqTypeWithViewTag = viewTag;
                        createReq(false);
                        // The tag is cleared right after sending, so the 145 answer is handled by
                        // its action alone and not by the tag.
                        m_sReqTypeWithViewTag = "";

                    } else if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_dengji_name")) { // 产品名称
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_dengji_gongsi")) { // 产品公司
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_dengji_kequzijin")) { // 可取资金
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_dengji_status")) { // 触发状态
                    if (nDoType == 1) {
                        if (view instanceof Spinner) {
                            ((Spinner) view).setOnItemSelectedListener(pSpinnerItemSelLis);
                        }
                    } else if (nDoType == 2) {
                        // Loads options from the "tzttradetty_dengji_statustype" map value, with
                        // entries split on "|" and each entry split on ",". For example, "0,X|1,Y"
                        // gives {"0","X"} and {"1","Y"}, and the spinner shows X and Y. An entry
                        // with no comma is added as a pair of nulls.
                        m_AyStatusType.clear();

                        int i;
                        m_nSelStatusTypeIndex = 0;
                        String strData = TztDealSysView.getMapValue("tzttradetty_dengji_statustype");
                        if (!Pub.IsStringEmpty(strData)) {
                            String[] tempData = Pub.split(strData, "|");
                            if (tempData != null && tempData.length > 0) {
                                for (i = 0; i < tempData.length; i++) {
                                    strData = tempData[i];
                                    String[] strListData = new String[2];

                                    if (strData.indexOf(",") >= 0) {
                                        strListData[0] = Pub.split(strData, ",")[0];
                                        strListData[1] = Pub.split(strData, ",")[1];
                                    }

                                    m_AyStatusType.add(strListData);
                                }
                            }

                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(this.getContext(), "tzt_simple_spinner_item"));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        for (i = 0; i < m_AyStatusType.size(); i++) {
                            adapter.add(m_AyStatusType.get(i)[1]);
                        }

                        ((Spinner) view).setAdapter(adapter);

                        ((Spinner) view).setSelection(m_nSelStatusTypeIndex);
                    }
                } else if (viewTag.equals("tradetty_cancel_code")) {
                    if (nDoType == 1) {
                        if (m_AyInfoList != null && m_AyInfoList.size() > 0) {
                            showDialogWithDoFund("选择产品代码");
                        } else {
                            m_sReqTypeWithViewTag = viewTag;
                            createReq(false);
                        }
                    } else if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_cancel_name")) { // 产品名称
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_cancel_gongsi")) { // 产品公司
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_cancel_fene")) { // 份额
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }else if(nDoType == 1){
                        // The share view's act sends the 649 query, whose answer comes back
                        // through doDealAfterGetData.
                        m_sReqTypeWithViewTag = viewTag;
                        createReq(false);
                    }
                } else if (viewTag.equals("tradetty_modify_code")) {
                    if (nDoType == 1) {
                        if (m_AyInfoList != null && m_AyInfoList.size() > 0) {
                            showDialogWithDoFund("选择产品代码");
                        } else {
                            m_sReqTypeWithViewTag = viewTag;
                            createReq(false);
                        }
                    } else if (nDoType == 2) {
                        m_sCurFundCode = setValue;
                        TztDealSysView.setText(this, viewTag, setValue);

                        if ((!Pub.IsStringEmpty(m_sCurFundCode)) && m_sCurFundCode.length() == 6) {
                            m_sReqTypeWithViewTag = viewTag;
                            createReq(false);
                        }
                    }
                } else if (viewTag.equals("tradetty_modify_name")) { // 产品名称
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_modify_gongsi")) { // 产品公司
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_modify_jine")) { // 状态变更的金额
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_modify_chufatype")) {
                    if (nDoType == 1) {
                        if (view instanceof Spinner) {
                            ((Spinner) view).setOnItemSelectedListener(pSpinnerItemSelLis);
                        }
                    } else if (nDoType == 2) {
                        // Same loading as the registration status, from the same map key, but the
                        // entry whose code equals setValue is preselected; for example setValue
                        // "1" with "0,X|1,Y" selects index 1. With no match the index stays 0.
                        m_AyStatusType.clear();

                        int i;
                        m_nSelStatusTypeIndex = 0;
                        String strData = TztDealSysView.getMapValue("tzttradetty_dengji_statustype");
                        if (!Pub.IsStringEmpty(strData)) {
                            String[] tempData = Pub.split(strData, "|");
                            if (tempData != null && tempData.length > 0) {
                                for (i = 0; i < tempData.length; i++) {
                                    strData = tempData[i];
                                    String[] strListData = new String[2];

                                    if (strData.indexOf(",") >= 0) {
                                        strListData[0] = Pub.split(strData, ",")[0];
                                        strListData[1] = Pub.split(strData, ",")[1];

                                        if (!Pub.IsStringEmpty(setValue) && strListData[0].equals(setValue)) {
                                            m_nSelStatusTypeIndex = i;
                                        }
                                    }

                                    m_AyStatusType.add(strListData);
                                }
                            }

                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(this.getContext(), "tzt_simple_spinner_item"));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        for (i = 0; i < m_AyStatusType.size(); i++) {
                            adapter.add(m_AyStatusType.get(i)[1]);
                        }

                        ((Spinner) view).setAdapter(adapter);

                        ((Spinner) view).setSelection(m_nSelStatusTypeIndex);
                    }

                } else if (viewTag.equals("tradetty_qukuan_code")) { // 保留金额产品代码
                    if (nDoType == 1) {
                        if (m_AyInfoList != null && m_AyInfoList.size() > 0) {
                            showDialogWithDoFund("选择产品代码");
                        } else {
                            m_sReqTypeWithViewTag = viewTag;
                            createReq(false);
                        }
                    } else if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_qukuan_name")) { // 产品名称
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_qukuan_gongsi")) { // 保留额度
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_qukuan_date")) { // 取款日期
                    if (nDoType == 1) {
                        // Opens the picker at the stored date; the chosen date returns through
                        // mDateSetListenerStart.
                        new DatePickerDialog(Rc.m_pActivity, mDateSetListenerStart, m_Year, this.m_Month, m_Day).show();
                    } else if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_modify_kequzijin")) {//可取资金
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("tradetty_dengji_jine")) {//触发金额
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("")) {
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                } else if (viewTag.equals("")) {
                    if (nDoType == 2) {
                        TztDealSysView.setText(this, viewTag, setValue);
                    }
                }
            }
        }
    }

    /**
     * Stores the picked date and shows it with the same padded format used at page setup;
     * onCheckConfirm later builds the compact date from these fields.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListenerStart = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            m_Year = year;
            m_Month = monthOfYear;
            m_Day = dayOfMonth;
            DoThingWithViewTag(findViewWithTag("tradetty_qukuan_date"), 2, m_Year + "-" + formateTime(m_Month + 1) + "-" + formateTime(m_Day));
        }
    };

    /**
     * Sets the page title by type, with other titles when QuanShangID is 2200 or 2201. The
     * withdrawal page has one title only.
     */
    public void setTitle() {
        switch (pageInfo.m_nPageType) {
        case 4371:
            pageInfo.m_sTitle = "现金增值登记";
            if ((Rc.cfg.QuanShangID == 2200) || (Rc.cfg.QuanShangID == 2201)) {
                pageInfo.m_sTitle = "天天盈登记";
            }
            break;
        case 4373:
            pageInfo.m_sTitle = "现金增值修改";
            if ((Rc.cfg.QuanShangID == 2200) || (Rc.cfg.QuanShangID == 2201)) {
                pageInfo.m_sTitle = "状态变更";
            }
            break;
        case 4374: // 预约取款
            pageInfo.m_sTitle = "预约取款";
            break;
        case 4378:
            pageInfo.m_sTitle = "现金增值取消";
            if ((Rc.cfg.QuanShangID == 2200) || (Rc.cfg.QuanShangID == 2201)) {
                pageInfo.m_sTitle = "天天盈解约";
            }
            break;
        }
        setSelfTitle();
    }

    public void setSelfTitle() {
        this.setTitle(pageInfo.m_sTitle, "", "");
    }

    /**
     * Left-pads values below 10 with "0", so 7 becomes "07" and 12 stays "12".
     */
    private String formateTime(int time) {
        String timeStr;
        if (time < 10) {
            timeStr = "0" + String.valueOf(time);
        } else {
            timeStr = String.valueOf(time);
        }

        return timeStr;
    }

    /**
     * Fills the code from the PARAM_STOCKCODE parameter and, for a 6-character code, sends a
     * _nodialog query that takes the first list row without a picker.
     */
    public void SetReqStockCode() {
        EditText tmp = null;

        m_sCurFundCode = Pub.GetParam("PARAM_STOCKCODE", true);
        switch (pageInfo.m_nPageType) {
        case 4371:
            TztDealSysView.setText(this, "tradetty_dengji_code", m_sCurFundCode);
            if ((!Pub.IsStringEmpty(m_sCurFundCode)) && (m_sCurFundCode.length() == 6)) {
                m_sReqTypeWithViewTag = "tradetty_dengji_code_nodialog";
                createReq(false);
            }
            return;
        case 4373:
            // When a view tagged gl_huobi_shengou_jjcode exists, only that view gets the code at
            // the end and no query is sent.
            tmp = (EditText)findViewWithTag("gl_huobi_shengou_jjcode");
            if(tmp==null) {
                View v = findViewWithTag("tradetty_modify_code");
                if(v!=null&&!(v instanceof EditText)) {
                }
                TztDealSysView.setText(this, "tradetty_modify_code", m_sCurFundCode);
                if ((!Pub.IsStringEmpty(m_sCurFundCode)) && (m_sCurFundCode.length() == 6)) {
                    m_sReqTypeWithViewTag = "tradetty_modify_code_nodialog";
                    createReq(false);
                }
            }
            break;
        case 4374: // 预约取款
            TztDealSysView.setText(this, "tradetty_qukuan_code", m_sCurFundCode);
            if ((!Pub.IsStringEmpty(m_sCurFundCode)) && (m_sCurFundCode.length() == 6)) {
                m_sReqTypeWithViewTag = "tradetty_qukuan_code_nodialog";
                createReq(false);
            }
            // Registration and withdrawal return early, so the trailing setText applies only to
            // modify and cancel.
            return;
        case 4378:
            // When a view tagged gl_huobi_rengou_jjcode exists, it gets the code and no query is
            // sent.
            tmp = (EditText)findViewWithTag("gl_huobi_rengou_jjcode");
            if(tmp==null) {
                View v = findViewWithTag("tradetty_cancel_code");
                if(v!=null&&!(v instanceof EditText)) {
                }
                TztDealSysView.setText(this, "tradetty_cancel_code", m_sCurFundCode);
                if ((!Pub.IsStringEmpty(m_sCurFundCode)) && (m_sCurFundCode.length() == 6)) {
                    m_sReqTypeWithViewTag = "tradetty_cancel_code_nodialog";
                    createReq(false);
                }
            }
            break;
        }
        if(tmp!=null) {
            tmp.setText(m_sCurFundCode);
        }
    }

    public void SetReqDwRect(String[][] DwRect, int select, int index) {

    }

    public void createJyRefreshReq(boolean IsBg) {

    }

}
