package com.zalravel.android.simple.layout.GeneralNewRzrq;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.struct.TztEntrustRzrqStruct;
import com.zalravel.android.simple.tool.tztTextView;

public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {
    protected boolean m_bDataPrepared;
    protected int m_nDirection;//交易方向
    protected String m_sChiCangL;
    protected String[][] m_aAccountList;
    protected String[][] m_aGPAccountList;
    protected int m_sLeadStr;
    protected String needCheck;
    protected String m_sContactID;
    protected String m_WTACCOUNTTYPE;
    protected String m_CurrAccount;
    protected String m_sStockCode;
    protected String m_sStockType;
    protected String m_sPrice;
    protected String m_sVolume;
    protected String m_sPriceType;
    protected tztEditText mCountEditText;
    protected tztEditText mStockCodeEditText;
    protected tztTextView mStockCodetxt;
    public TztEntrustRzrqStruct pEntrustStruct;

    @Override
    public void SetTextChanged(final tztEditText edittext) {
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = "";
                str = edittext.getText().toString();
                if (edittext == mStockCodeEditText) {
                    if (mStockCodetxt != null) {
                        mStockCodetxt.setText(str);
                    }
                    if (Pub.IsNumLetter(str) == true) {
                        if (str.length() >= 6) {
                            // Only an exact six-character code that differs from the current one
                            // triggers a new query, so retyping the same code does not reset the
                            // account or the quote.
                            if (str.equals(m_sStockCode) == false && str.length() == 6) {
                                ClearCodeInfo();
                                m_sStockCode = str;
                                m_sStockType = "";
                                m_WTACCOUNTTYPE = "";
                                // 刷新股票信息后，账号默认第一个选
                                m_nSelectIndex1 = 0;
                                //清除参数标志
                                m_bDataPrepared = false;
                                // The code, type, account index and prepared flag are reset first
                                // so the request uses the new code with the first account.
                                createReq(false);
                                //进入数量输入状态
                                mCountEditText.setFocusable(true);
                                mCountEditText.setFocusableInTouchMode(true);
                                mCountEditText.requestFocus();
                                mStockCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                                record.CloseSysKeyBoard();
                                //恢复异步报价
                                StartRefreshStock();
                            }
                        } else if (str.length() < 6) {
                            CancelRefreshStock();
                            ClearCodeInfo();
                        } else {
                            CancelRefreshStock();
                        }
                    }
                } else if (edittext == mCountEditText) {
                    // Quantity edits are stored as typed and not validated here.
                    m_sVolume = str;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The request is built into req as a side effect; any exception is only logged, and the return
     * value is always null.
     */
    protected byte[] setQueryBuyMaxNum(Req req) throws Exception//查买和查卖的委托请求
    {
        try {
            req.addFunction();
            req.SetString("StartPos", "0");
            req.SetString("MaxCount", "100");
            req.SetString("StockCode", m_sStockCode);
            req.SetString("WTACCOUNT", "");
            // Action 428 also resets the contact id to "1", the lead to -2 and the holding
            // quantity to empty before sending the batch info.
            if (req.action == 428) {
                m_sContactID = "1";
                m_sLeadStr = -2;
                m_sChiCangL = "";
                req.SetString("CommBatchEntrustInfo", m_sContactID);
            }

            String tempString = "";
            String Direction = "0";
            // Odd directions 1, 3 and 5 map to "B" and even 2, 4 and 6 to "S", with the number
            // itself as credit type. For 7 the second selection picks "0s"/8 or "0t"/9; any other
            // selection leaves "" and "0".
            switch (m_nDirection) {
                case 1:
                case 3:
                case 5:
                    tempString = "B";
                    Direction = "" + m_nDirection;
                    break;
                case 2:
                case 4:
                case 6:
                    tempString = "S";
                    Direction = "" + m_nDirection;
                    break;
                case 7://融资融券特殊处理
                    if (m_nSelectIndex2 == 0) {
                        tempString = "0s";
                        Direction = "8";
                    } else if (m_nSelectIndex2 == 1) {
                        tempString = "0t";
                        Direction = "9";
                    }
                    break;
                default:
                    // Other directions set a direction string only on this page type; otherwise it
                    // stays empty.
                    if (pageInfo.m_nPageType == 0x00000FB9) {
                        if (Rc.cfg.QuanShangID == 1100) {
                            tempString = "0";
                        } else {
                            tempString = "0w";
                        }
                    }
                    break;
            }

            //查买卖最大可买品种

            switch (req.action) {
                // Action 461 sends no price, direction or check flag.
                case 461:
                    break;
                default:
                    req.SetString("Price", m_sPrice);
                    req.SetString("Direction", tempString);
                    req.SetString("NeedCheck", needCheck);

                    if (Rc.m_bProtocol2013) {
                        req.SetString("CREDITTYPE", "" + Direction);
                        // An empty price type is sent as "0".
                        req.SetString("PRICETYPE", !Pub.IsStringEmpty(m_sPriceType) ? m_sPriceType : "0");
                    }
                    break;
            }
            if (Rc.cfg.IsDuliHqQuanShang()) {
                req.SetString("Account", Rc.curRZRQAccount.account);
                req.SetString("Accountlist", "1");
                req.SetString("Price", m_sPrice);
                // 按页面类型选择账号索引
                switch (pageInfo.m_nPageType) {
                    case 0x00000FA1:
                    case 0x00000FA2:
                    case 0x00000FA3:
                    case 0x00000FA4:
                    case 0x00000FA5:
                    case 0x00000FA6:
                    case 0x00000FB6:
                    case 0x00000FB7:
                        req.SetString("AccountIndex", "2");
                        break;
                    default:
                        req.SetString("AccountIndex", "1");
                        break;
                }
                // With no usable account list or an out-of-range index, the stored account type
                // and account are sent instead, each only when non-empty.
                if (m_aAccountList == null || m_aAccountList.length < 1
                        || m_nSelectIndex1 < 0 || m_nSelectIndex1 >= m_aAccountList.length) {
                    if (!Pub.IsStringEmpty(m_WTACCOUNTTYPE)) {
                        req.SetString("WTACCOUNTTYPE", m_WTACCOUNTTYPE);
                    }
                    if (!Pub.IsStringEmpty(m_CurrAccount)) {
                        req.SetString("WTAccount", m_CurrAccount);
                    }
                } else {
                    req.SetString("WTAccountType", m_aAccountList[m_nSelectIndex1][1]);
                    req.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);
                }
            } else {
                req.SetString("AccountList", "1");
                if (!Pub.IsStringEmpty(m_sStockType))
                    req.SetString("NewMarketNo", m_sStockType);
            }
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        return null;
    }

    protected byte[] setSpecialEntrustStock(Req req) throws Exception {
        try {
            req.addFunction();
            req.SetString("account", Rc.curRZRQAccount.account);
            req.SetString("StockCode", m_sStockCode);
            req.SetString("WTACCOUNT", m_aAccountList[m_nSelectIndex1][0]);
            req.SetString("WTACCOUNTTYPE", m_aAccountList[m_nSelectIndex1][1]);
            // Only directions 1, 3 and 5 are buys; every other value, including 7, is sent as "S".
            req.SetString("Direction", m_nDirection == 1 || m_nDirection == 3 || m_nDirection == 5 ? "B" : "S");
            req.SetString("Price", m_sPrice);
            req.SetString("Volume", m_sVolume);
            String s = Pub.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
            String[] result = null;
            // A null parameter makes split throw; the fallback supplies six "0" fields so indexes
            // 2 to 5 below still exist.
            try {
                result = s.split(",");
            } catch (Exception e) {
                result = new String[]{"0", "0", "0", "0", "0", "0"};
            }
            req.SetString("DEBITSTR", result[2] + "|" + result[3] + "|" + result[4] + "|" + result[5] + "|");
            if (Rc.m_bProtocol2013) {
                req.SetString("PRICETYPE", "0");
                req.SetString("CREDITTYPE", "" + m_nDirection);
            } else {
                // Without the 2013 protocol both values travel in one CRLF-delimited HsString;
                // direction 3 gives "\r\nPRICETYPE=0\r\nCREDITTYPE=3\r\n".
                String string = "\r\nPRICETYPE=" + 0 + "\r\n" + "CREDITTYPE=" + m_nDirection + "\r\n";
                req.SetString("HsString", string);
            }
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        return null;
    }

    protected byte[] setEntrustStock(Req req) throws Exception //委托请求
    {
        // A missing or empty struct adds nothing to the request.
        if (pEntrustStruct == null || pEntrustStruct.isEntrustStructEmpty())
            return null;
        try {
            req.addFunction();

            req.SetString("account", pEntrustStruct.getAccount());
            req.SetString("StockCode", pEntrustStruct.getStockCode());
            req.SetString("WTACCOUNT", pEntrustStruct.getWTAccount());
            req.SetString("WTACCOUNTTYPE", pEntrustStruct.getWTAccountType());
            req.SetString("Direction", pEntrustStruct.getDirection());
            req.SetString("Volume", pEntrustStruct.getVolume());
            req.SetString("Price", pEntrustStruct.getPrice());
            req.SetString("PRICETYPE", pEntrustStruct.getPriceType());
            req.SetString("CREDITTYPE", pEntrustStruct.getCREDITTYPE());
            if (pEntrustStruct.isShowCONTRACTNUMBER()) {
                req.SetString("CONTRACTNUMBER", pEntrustStruct.getCONTRACTNUMBER());
            }
            if (pEntrustStruct.isShowContactId())
                req.SetString("contactId", pEntrustStruct.getContactId());
            req.SetString("CommBatchEntrustInfo", pEntrustStruct.getCommBatchEntrustInfo());
        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        // Cleared even when building the request failed, so each struct is sent at most once;
        // later calls return null without adding fields until a new struct is set.
        pEntrustStruct = null;//执行委托请求后清空
        return null;
    }

    //担保品划转
    public byte[] setTransfercollateralAction(Req req) throws Exception {
        try {
            req.addFunction();

            //页面类型
            if (pageInfo.m_nPageType == 0x000007C5) {
                req.SetString("Account", Rc.curAccount.account);
            } else {
                req.SetString("Account", Rc.curRZRQAccount.account);
            }
            req.SetString("StockCode", m_sStockCode);
            if (pageInfo.m_nPageType == 0x000007C5) {
                req.SetString("WTAccount", m_aGPAccountList[m_nSelectIndex1][0]);
                req.SetString("WTAccountType", m_aGPAccountList[m_nSelectIndex1][1]);
            } else {
                req.SetString("WTAccount", m_aAccountList[m_nSelectIndex1][0]);
                req.SetString("WTAccountType", m_aAccountList[m_nSelectIndex1][1]);
            }
            // Selection 0 sends direction "1"; any other selection sends "2".
            req.SetString("Direction", m_nSelectIndex2 == 0 ? "1" : "2");
            req.SetString("Volume", m_sVolume);

            if (Rc.cfg.m_nGuiTaiType == 0)
            {
                // Broker 2303 takes the fund account from m_FundAccount; others use the credit
                // fund account itself.
                if (Rc.cfg.QuanShangID == 2303) {
                    req.SetString("PFUNDACCOUNT", Rc.curRZRQZJAccount.m_FundAccount);
                } else {
                    req.SetString("PFUNDACCOUNT", Rc.curRZRQZJAccount.account);//资金账户
                }
                // The counterpart holder account comes from the stock-holder list at the third
                // selection index.
                req.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
                req.SetString("Lead", Rc.curRZRQZJAccount.m_UserCode);
            } else if (Rc.cfg.m_nGuiTaiType == 2)
            {
                req.SetString("PWTACCOUNT", m_aGPAccountList[m_nSelectIndex3][0]);
                //信用类型
                req.SetString("CREDITTYPE", m_nSelectIndex2 + 1 + "");
            }

        } catch (Exception e) {
            Log.e("error", Log.getStackTraceString(e));
        }
        return null;
    }
}
