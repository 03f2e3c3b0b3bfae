package com.zalravel.android.simple.layout.tradelayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.tool.TztDealSysView;
import java.util.LinkedList;

/**
 * Fund trading page. It fills views from fund info and account list replies, shows lists of funds
 * the user can act on, and sends the trade that matches the page type.
 */
public class TztTradeFundLayout extends LayoutBase implements TradeInterface {
    private String[][] m_AyAccountList;
    public String[][] m_AyDealInfo; //所有返回的某页交易数据
    /**
     * Column positions in m_AyDealInfo rows. The value -1 means the column is absent.
     */
    public int m_nStockIndex = -1;
    public int m_nStockNameIndex = -1;
    public int m_nFundStateIndex = -1;
    public int m_nPriceIndex = -1;
    public int m_nCompanyIndex = -1;
    public int m_nCompanyNameIndex = -1;
    public String m_sCurFundCode = ""; //保存当前的基金代码
    public String m_sCurFundName = "";
        private String m_sCurPrice = ""; //当前基金净值
    public String m_sCurComnpanName = "";
    private String m_sUsablePrice = "";
    public String m_sCurCompanyNum = "";
    public String m_sReqTypeWithViewTag = "";
    public int m_nSelCanDoFundCodeIndex = -1; //保存用户在可认购列表中的选择
    /**
     * Entries are compared against "(code)name" when a fund info reply tries to restore an earlier
     * choice.
     */
    public LinkedList<String> m_AyCanDoFundCodeList = new LinkedList<>();
    /**
     * Each fee entry is an array whose element [1] is put into the fee view.
     */
    public LinkedList<String[]> m_AyCanFundPayList = new LinkedList<>();

        @Override
        public void doDealAfterGetData(Req req) {
                int nAction = req.action;
                //基金信息返回
                if(nAction == 145 || nAction == 666 || 
                                (Rc.cfg.m_nGuiTaiType == 2 && nAction == 116))
                {
                        // Data rows start at index 1, because both the loop and the field reads
                        // skip row 0. With fewer than two rows, nothing on the page is updated.
                        if(m_AyDealInfo != null && m_AyDealInfo.length > 1)
                        {
                        String newDefaultCode = "";
                        String newDefaultName = "";
                        String newDefaultPrice = m_sUsablePrice;
                        String newDefaultPriceJZ = "";
                        // The redeem pages look up the current fund among the returned rows. All
                        // other pages take their fields straight from the first data row.
                        if(pageInfo.m_nPageType == 2503||pageInfo.m_nPageType == 4154) {
                                for (int i = 1; i < m_AyDealInfo.length; i++) {
                                        newDefaultPrice = "";
                                        // Every column index starts at -1 and is read only when it
                                        // is at least 0 and inside the row. Otherwise the field
                                        // falls back to a default.
                                        if (m_nStockIndex >= 0 && m_nStockIndex < m_AyDealInfo[i].length) {
                                                // Only the row whose code column equals
                                                // m_sCurFundCode is used, and the loop stops at the
                                                // first match. If no row matches, newDefaultPrice
                                                // keeps the empty value set on each pass, so the
                                                // redeem view shows an empty usable amount.
                                                if (m_AyDealInfo[i][m_nStockIndex].equals(m_sCurFundCode)) {
                                                        if (m_nStockNameIndex >= 0 && m_nStockNameIndex < m_AyDealInfo[1].length)
                                                                newDefaultName = m_AyDealInfo[1][m_nStockNameIndex];
                                                        else
                                                                newDefaultName = "";
                                                        // On the redeem pages a missing state column shows
                                                        // the fixed text below. The other pages show an
                                                        // empty state instead.
                                                        if (m_nFundStateIndex >= 0 && m_nFundStateIndex < m_AyDealInfo[1].length)
                                                                newDefaultCode = m_AyDealInfo[1][m_nFundStateIndex];
                                                        else
                                                                newDefaultCode = "正常";
                                                        if (m_nPriceIndex >= 0 && m_nPriceIndex < m_AyDealInfo[1].length)
                                                                newDefaultPriceJZ = m_AyDealInfo[1][m_nPriceIndex];
                                                        else
                                                                newDefaultPriceJZ = "";
                                                        if (m_nCompanyNameIndex >= 0 && m_nCompanyNameIndex < m_AyDealInfo[1].length)
                                                                m_sCurComnpanName = m_AyDealInfo[1][m_nCompanyNameIndex];
                                                        else
                                                                m_sCurComnpanName = "";
                                                        if (m_nCompanyIndex >= 0 && m_nCompanyIndex < m_AyDealInfo[1].length)
                                                                m_sCurCompanyNum = m_AyDealInfo[1][m_nCompanyIndex];
                                                        else
                                                                m_sCurCompanyNum = "";

                                                        if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
                                                                // The lookup key must match list entries character
                                                                // for character. For example, code "000001" and name
                                                                // "ABC" give "(000001)ABC", so an entry saved with a
                                                                // different name or spacing is not found and the
                                                                // earlier selection is not restored.
                                                                int nPos = m_AyCanDoFundCodeList.indexOf("(" + m_sCurFundCode + ")" + newDefaultName); //查找以前保存的，是否存在，
                                                                if (nPos >= 0) { //如果上次的被用户选择过，那么直接显示上次数据
                                                                        m_nSelCanDoFundCodeIndex = nPos;
                                                                        // The argument 0 is used when the stored selection
                                                                        // is restored from a reply. A choice the user makes
                                                                        // in the dialog passes 1.
                                                                        setCanDoFundData(0);
                                                                }
                                                        }

                                                        // A match restores the usable amount that was there
                                                        // before the loop.
                                                        newDefaultPrice = m_sUsablePrice;
                                                        break;
                                                }
                                        }
                                }
                        }else{
                                if(m_nStockNameIndex >= 0&&m_nStockNameIndex < m_AyDealInfo[1].length)
                                        newDefaultName = m_AyDealInfo[1][m_nStockNameIndex];
                                else
                                        newDefaultName = "";
                                if(m_nFundStateIndex >= 0&&m_nFundStateIndex < m_AyDealInfo[1].length)
                                        newDefaultCode = m_AyDealInfo[1][m_nFundStateIndex];
                                else
                                        newDefaultCode = "";
                                if(m_nPriceIndex >= 0&&m_nPriceIndex < m_AyDealInfo[1].length)
                                        newDefaultPriceJZ = m_AyDealInfo[1][m_nPriceIndex];
                                else
                                        newDefaultPriceJZ = "";
                                if (m_nCompanyNameIndex >= 0 && m_nCompanyNameIndex < m_AyDealInfo[1].length)
                                        m_sCurComnpanName = m_AyDealInfo[1][m_nCompanyNameIndex];
                                else
                                        m_sCurComnpanName = "";
                                if (m_nCompanyIndex >= 0 && m_nCompanyIndex < m_AyDealInfo[1].length)
                                        m_sCurCompanyNum = m_AyDealInfo[1][m_nCompanyIndex];
                                else
                                        m_sCurCompanyNum = "";
                                if (m_AyCanDoFundCodeList != null && m_AyCanDoFundCodeList.size() > 0) {
                                        int nPos = m_AyCanDoFundCodeList.indexOf("(" + m_sCurFundCode + ")" + newDefaultName); //查找以前保存的，是否存在，
                                        if(nPos>= 0){ //如果上次的被用户选择过，那么直接显示上次数据
                                                m_nSelCanDoFundCodeIndex = nPos;
                                                setCanDoFundData(0);
                                        }
                                }
                        }
                        // The page type decides which set of view tags gets the values. Tags that
                        // are not on the current page are passed to DoThingWithViewTag exactly as
                        // findViewWithTag returns them.
                        switch(pageInfo.m_nPageType)
                        {
                                case 2501:
                                case 4152:
                                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjname"), 2, newDefaultName);
                                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjstate"), 2, newDefaultCode);
                                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_keyongjine"), 2, newDefaultPrice);
                                        
                                        DoThingWithViewTag(findViewWithTag("tradefund_rengou_jjjingzhi"), 2, newDefaultPriceJZ);
                                        break;
                                case 2502:
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjname"), 2, newDefaultName);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjstate"), 2, newDefaultCode);
                                        // On 2502 the fee view is emptied whenever new fund info
                                        // arrives, so a fee chosen for the previous fund is not
                                        // kept.
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_shoufei"), 2, "");
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_keyongjine"), 2, newDefaultPrice);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjjingzhi"), 2, newDefaultPriceJZ);
                                        break;	
                                case 4153:
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjname"), 2, newDefaultName);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjstate"), 2, newDefaultCode);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_keyongjine"), 2, newDefaultPrice);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shengou_jjjingzhi"), 2, newDefaultPriceJZ);
                                        break;
                                case 2503:
                                case 4154:
                                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjname"), 2, newDefaultName);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjstate"), 2, newDefaultCode);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_keyongfene"), 2, newDefaultPrice);
                                        DoThingWithViewTag(findViewWithTag("tradefund_shuhui_jjjingzhi"), 2, newDefaultPriceJZ);
                                        break;
                                case 2517:
                                        DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_incode"), 2, "");
                                        break;
                                default:
                                        break;
                        }
                        }
                }
                else if(nAction == 150||nAction == 151) //账号列表返回
                {
                        String entruskey = "";
                        String usableprice = "";
                        // A row needs at least two columns before its entrust key in column 0 is
                        // used. Column 2 is read only when a third column exists, so a two-column
                        // row leaves the usable amount empty.
                        if(m_AyAccountList != null && m_AyAccountList.length > 0 && m_AyAccountList[0].length >= 2)
                        {
                                entruskey = m_AyAccountList[0][0];
                                if(m_AyAccountList[0].length > 2)
                                        usableprice = m_AyAccountList[0][2];
                        }
                        switch(pageInfo.m_nPageType)
                        {
                                case 2504:
                                        DoThingWithViewTag(findViewWithTag("tradefundin_rengou_account"), 2, entruskey);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjname"), 2, m_sCurFundName);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_rengou_keyongjine"), 2, m_sUsablePrice);
                                        
                                        DoThingWithViewTag(findViewWithTag("tradefundin_rengou_jjjingzhi"), 2, m_sCurPrice);
                                        break;
                                case 2505:
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shengou_account"), 2, entruskey);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjname"), 2, m_sCurFundName);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shengou_keyongjine"), 2, m_sUsablePrice);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shengou_jjjingzhi"), 2, m_sCurPrice);
                                        break;	
                                case 2506:
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_account"), 2, entruskey);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjname"), 2, m_sCurFundName);
                                        // The redeem pages (2506, 12727) show the usable amount
                                        // from the account row. The other pages show
                                        // m_sUsablePrice.
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_keyongjine"), 2, usableprice);
                                        DoThingWithViewTag(findViewWithTag("tradefundin_shuhui_jjjingzhi"), 2, m_sCurPrice);
                                        break;
                                case 12725:
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_account"), 2, entruskey);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjname"), 2, m_sCurFundName);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_keyongjine"), 2, m_sUsablePrice);
                                        
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_jjjingzhi"), 2, m_sCurPrice);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_rengou_useable"), 2, usableprice);
                                        break;
                                case 12726:
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_account"), 2, entruskey);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjname"), 2, m_sCurFundName);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_keyongjine"), 2, m_sUsablePrice);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_jjjingzhi"), 2, m_sCurPrice);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shengou_useable"), 2, usableprice);
                                        break;	
                                case 12727:
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_account"), 2, entruskey);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjname"), 2, m_sCurFundName);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_keyongjine"), 2, usableprice);
                                        DoThingWithViewTag(findViewWithTag("tradefundhuobi_ss_shuhui_jjjingzhi"), 2, m_sCurPrice);
                                        break;
                                default:
                                        break;
                        }
                        // The stored fund value is shown once and then cleared, so a later account
                        // reply leaves that view empty unless it is set again.
                        m_sCurPrice = "";
                }
                //可操作基金列表返回，按请求的类型弹出选择框
                else if(m_sReqTypeWithViewTag.equals("tradefund_rengou_kerengou"))
                {
                        // Each of these branches runs only when the reply was neither fund info
                        // nor an account list. The view tag stored when the list was requested
                        // picks the dialog title. FundTrade clears the tag, so a trade reply never
                        // opens one of these dialogs.
                        showDialogWithCanDoFund("\u53ef\u8ba4\u8d2d\u57fa\u91d1");
                }
                else if(m_sReqTypeWithViewTag.equals("tradefund_shengou_kerengou"))
                {
                        showDialogWithCanDoFund("\u53ef\u7533\u8d2d\u57fa\u91d1");
                }
                else if(m_sReqTypeWithViewTag.equals("tradefund_shuhui_kerengou"))
                {
                        showDialogWithCanDoFund("\u53ef\u8d4e\u56de\u57fa\u91d1");
                }
                else if(m_sReqTypeWithViewTag.equals("tradefund_kaihu_jjgsname"))
                {
                        showDialogWithCanDoFund("\u53ef\u5f00\u6237\u57fa\u91d1");
                }
                else if(m_sReqTypeWithViewTag.equals("tradefund_fenhong_kefenhong"))
                {
                        // A 149 reply that arrives while the dividend list tag is still set does
                        // not open the dialog.
                        if(nAction != 149)
                        {
                                showDialogWithCanDoFund("\u53ef\u5206\u7ea2\u57fa\u91d1");
                        }
                }
                else if(m_sReqTypeWithViewTag.equals("tradefund_zhuanhuan_kezhuanhuan"))
                {
                        showDialogWithCanDoFund("\u53ef\u8f6c\u6362\u57fa\u91d1");
                }
                else if(nAction == 143)
                {
                        // Reached only when no list tag is pending.
                        DoThingWithViewTag(findViewWithTag("tradefund_zhuanhuan_fene"), 2, "");
                }

                //交易请求返回后清空界面
                switch (nAction) {
                        case 139://基金申购
                        case 140://基金赎回
                        case 142:
                        case 143://基金转换
                        case 144://基金认购
                        case 146:
                        case 147:
                        case 148:
                        case 153:
                                TztDealSysView.ClearDataWithView(this);
                                break;
                        default:
                                break;
                }
        }

        @Override
        public void DealDialogAction(int nCmdAction, int nWhat, String sUrl) {
            switch(nCmdAction){
                    case	941:
                            break;
                    case	936:		//用户选择了可操作基金
                            // The index is stored before setCanDoFundData reads it.
                            m_nSelCanDoFundCodeIndex = nWhat;
                            setCanDoFundData(1);
                            break;

                    case	952:		//用户选择了可操作基金手续费
                            // A fee entry is used only when nWhat is below the list size, and its
                            // element [1] is the text shown.
                            if(m_AyCanFundPayList != null&&m_AyCanFundPayList.size()>nWhat)
                            {
                                    m_nSelectIndex2 = nWhat;
                                    DoThingWithViewTag(findViewWithTag("tradefund_shengou_shoufei"), 2, m_AyCanFundPayList.get(m_nSelectIndex2)[1]);
                            }
                            break;
                    default:
                    {
                            // Every command without its own case above goes no further unless
                            // nWhat is 23.
                            if(nWhat != 23)
                                    break;
                            switch(nCmdAction)
                            {
                                    case	6030:
                                            GoToFundTrade();
                                            break;
                                    case	189:
                                            ChangePage(2150,true);
                                            break;
                                    case	2501:
                                    case	2502:
                                            // On counter type 2, outside QuanShangID 3800,
                                            // subscription and purchase first send a background
                                            // 5310 request. In that case the trade itself is not
                                            // sent from here.
                                            if(Rc.cfg.QuanShangID != 3800
                                                            &&Rc.cfg.m_nGuiTaiType == 2)
                                            {
                                                    Req req = new Req(5310,1,this);
                                                    if(req != null)
                                                    {
                                                            req.IsBg = true;
                                                            req.sendData();
                                                    }
                                                    break;
                                            }
                                            FundTrade();
                                            break;
                                    case	2503:
                                    case	2504:
                                    case	2505:
                                    case	2506:
                                    case	2516:
                                    case	2517:
                                    case	2527:
                                    case	2537:
                                    case	4152:
                                    case	4153:
                                    case	4154:
                                    case	4160:
                                    case	4161:
                                    case	12725:
                                    case	12726:
                                    case	12727:
                                    case	5310:
                                            // These page types go straight to FundTrade, which
                                            // sends nothing for 5310 because it has no case there.
                                            FundTrade();
                                            break;
                                    default:
                                            break;
                            }

                            break;
                    }
            }
        }

        //基金交易函数
        public void FundTrade()
        {
                Req req = null;
                // The tag is cleared before sending, so the trade reply does not fall into the
                // list-dialog branches of doDealAfterGetData.
                m_sReqTypeWithViewTag = "";
                // The sending flag and the cleared tag are set even when the page type has no
                // trade action and nothing is sent.
                m_bHaveSending = true;

                // Page type to trade action: 2501/4152 give 144, 2502/4153 give 139, 2503/4154
                // give 140, 2504/12725 give 146, 2505 gives 147, 2506 gives 148, 2516/4160 give
                // 142, 2517 gives 143, 2527/2537/4161 give 153, 12726 gives 6033 and 12727 gives
                // 6034.
                switch(pageInfo.m_nPageType)
                {
                        case 2501:         //基金认购
                        case 4152:
                                req = new Req(144, 1, this);
                                break;

                        case 2502:        //基金申购
                        case 4153:		
                                req = new Req(139, 1, this);
                                break;
                        case 2503:   //基金赎回
                        case 4154:
                                req = new Req(140, 1, this);
                                break;
                        case 2504:
                        case 12725:
                                req = new Req(146, 1, this);
                                break;
                        case 2505:
                                req = new Req(147, 1, this);
                                break;
                        case 2506:
                                req = new Req(148, 1, this);
                                break;
                        case 2516:
                        case 4160:
                                req = new Req(142, 1, this);
                                break;
                        case 2517:      //基金转换
                                req = new Req(143, 1, this);
                                break;
                        case 2527:
                        case 2537:
                        case 4161:
                                req = new Req(153, 1, this);
                                break;
                        case 12726:
                                req = new Req(6033, 1, this);
                                break;
                        case 12727:
                                req = new Req(6034, 1, this);
                                break;
                        default:
                                break;
                }
                if(req != null)
                {
                        // Trades are sent with IsBg false, unlike the 5310 request in
                        // DealDialogAction, which is sent with IsBg true.
                        req.IsBg = false;
                        req.sendData();
                }
        }
}
