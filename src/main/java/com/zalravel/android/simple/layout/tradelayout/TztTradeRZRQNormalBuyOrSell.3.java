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
import java.util.ArrayList;

/**
 * Margin trading buy/sell page. The page type selects the direction: 4001/4003/4005/4022 use
 * request 428, and 4002/4004/4006/4023 use request 429.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {
    protected LinearLayout mAccountLayout;

    protected tztEditText mStockCodeEditText;					//证券代码
    protected TextView mMoneyTextValue;
    protected TextView mMoneyBuyTextValue;

    protected TextView mLiuShuiHaoValue;		                //流水号

    protected String n_sMaxCount;

    /**
     * Column indices into server result rows; they are checked against row length before use only
     * in some paths.
     */
    protected int m_nShangQianIndex;
    protected int m_nStockCodeIndex;
    protected int m_nLiuShuiHaoIndex;// 流水号
    protected int m_nDebitAmountIndex;		//负债金额
    protected int m_nKYindex;               //可用数量
    protected int m_nLshStockCodeIndex;

    /**
     * True between a confirmed dialog and the next request build; it selects the entrust branch in
     * createReq.
     */
    protected boolean m_bDataPrepared;

    protected String[][] lsFuZaiDetail;
    protected String m_sStrMoneyTextValue;
    ArrayList<String[]> lsLiuShuiHao;
    protected String m_sStrMoneyBuyTextValue;

    protected String m_sStockCode;
    protected String m_sStockType;

    protected String m_sPrice;

    protected String m_WTACCOUNTTYPE;

    protected boolean m_bShowLiuShuiHao;

    protected int m_nDirection;

    protected String[][] m_aStockList;
    protected String[][] m_aAccountList;

    public boolean m_isCreateReqJyRefresh;
    public boolean m_bWeiTuoFangShiBool;
    public int m_nALWTAccountTypeIndex;
    public int m_nALStockCodeIndex;

    /**
     * 处理-对话框返回
     *
     * @param nAction      对话框ID
     */
    @Override
    public void DealDialogAction(int nAction, int nKeyCode, String url) {
        boolean bXbsc = false;
        // Action 941 is ignored before any state changes.
        if (nAction == 941) {
            return;
        }
        switch (nAction) {
            case 117:
                // This clears the type fields so that the market type from an earlier pick is not
                // sent with the new code.
                m_sStockType = "";
                m_WTACCOUNTTYPE = "";
                mStockCodeEditText.setText(m_aStockList[nKeyCode][0]);
                break;
            case 403:
            case 415:
            case 416:
            case 7114:
                // These actions pick a row of pageInfo.m_pDwRect and fill the stock fields from
                // it.
                m_nSelectIndex4 = nKeyCode;
                setStockValue(m_nSelectIndex4);
                return;
            case 408:
                if (m_nDirection == 5) {
                    m_nSelectIndex4 = nKeyCode;
                    setStockValue(m_nSelectIndex4);

                    if (Rc.cfg.m_nGuiTaiType == 0) {
                        if (Rc.cfg.QuanShangID == 2100 || Rc.cfg.QuanShangID == 2101) {
                            bXbsc = true;
                        }

                        // The stock fields are already set by this point; a matching broker ID, or
                        // a row or column out of range, leaves the money field as it was.
                        if (bXbsc || pageInfo.m_pDwRect == null || m_nSelectIndex4 < 0
                                || m_nSelectIndex4 >= pageInfo.m_pDwRect.length
                                || pageInfo.m_pDwRect[m_nSelectIndex4] == null
                                || m_nDebitAmountIndex >= pageInfo.m_pDwRect[m_nSelectIndex4].length)// 负债
                        {
                            return;
                        }
                        m_sStrMoneyTextValue = pageInfo.m_pDwRect[m_nSelectIndex4][m_nDebitAmountIndex];
                        m_sStrMoneyTextValue = getFormatString(m_sStrMoneyTextValue, 2);
                        mMoneyTextValue.setText(m_sStrMoneyTextValue);
                    }
                    return;
                }
                // m_nDirection 不为 5 时按 952 处理
            case 952:
                if (nKeyCode < 1 || m_aStockList == null || m_aStockList.length < 0) {
                    return;
                }
                // The configured columns are used only when both fit that row; otherwise columns 0
                // and 2 are read. Stock type and WTACCOUNTTYPE always get the same value.
                if (m_nALStockCodeIndex >= 0 && m_nALStockCodeIndex < m_aStockList[nKeyCode].length
                        && m_nALWTAccountTypeIndex >= 0 && m_nALWTAccountTypeIndex < m_aStockList[nKeyCode].length) {
                    m_sStockCode = m_aStockList[nKeyCode][m_nALStockCodeIndex];
                    m_sStockType = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
                    m_WTACCOUNTTYPE = m_aStockList[nKeyCode][m_nALWTAccountTypeIndex];
                } else {
                    m_sStockCode = m_aStockList[nKeyCode][0];
                    m_sStockType = m_aStockList[nKeyCode][2];
                    m_WTACCOUNTTYPE = m_aStockList[nKeyCode][2];
                }
                // The list is dropped before createReq, so a later 117 or 952 action needs a fresh
                // list. m_sStockCode is now set, so createReq skips SetReqStockCode.
                m_aStockList = null;
                createReq(false);
                break;
            case 418:
                if (m_bShowLiuShuiHao) {
                    // With m_nSelectIndex6 at 0 the 418 request carries the stock code; otherwise
                    // it carries the serial number of the chosen row.
                    if (m_nSelectIndex6 == 0) {
                        m_nSelectIndex4 = nKeyCode;
                        mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
                        Req j = new Req(418, 1, this, 1);
                        j.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex];
                        if (j != null) {
                            j.IsBg = false;
                            j.sendData();
                        }
                    } else {
                        m_nSelectIndex4 = nKeyCode;
                        // The column bound is checked on row 0 only; all rows are taken to be that
                        // wide.
                        if (lsFuZaiDetail != null && lsFuZaiDetail.length > m_nSelectIndex4
                                && lsFuZaiDetail[0].length > m_nLshStockCodeIndex) {
                            mStockCodeEditText.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLshStockCodeIndex]);
                        }

                        mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
                        Req j = new Req(418, 1, this, 1);
                        j.m_PrivateData = lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex];
                        if (j != null) {
                            j.IsBg = false;
                            j.sendData();
                        }
                    }
                }
                return;
            case 445:
                if (m_bShowLiuShuiHao) {
                    m_nSelectIndex4 = nKeyCode;
                    if (m_nSelectIndex6 != 0) {
                        mLiuShuiHaoValue.setText(lsFuZaiDetail[m_nSelectIndex4][m_nLiuShuiHaoIndex]);
                        // The amount shown here is read from column m_nShangQianIndex of the
                        // chosen debt row.
                        m_sStrMoneyTextValue = lsFuZaiDetail[m_nSelectIndex4][m_nShangQianIndex];
                        mMoneyTextValue.setText(formatDanWei(m_sStrMoneyTextValue, 2));
                    }
                }
                return;
            case 936:
                // While m_bWeiTuoFangShiBool is set, this action picks an entrust mode instead of
                // an account. The flag is cleared after one use, so the next 936 selects an
                // account again.
                if (m_bWeiTuoFangShiBool) {
                    m_nSelectIndex7 = nKeyCode;
                    // The mode is applied with column 1 of the currently selected account, not
                    // with the picked index.
                    if (m_aAccountList != null && m_nSelectIndex1 < m_aAccountList.length) {
                        setShiJiaWeiTuo(m_aAccountList[m_nSelectIndex1][1]);
                    }
                    m_bWeiTuoFangShiBool = false;
                } else {
                    m_nSelectIndex1 = nKeyCode;
                    setCurAccount(m_nSelectIndex1);
                }
                return;
            case 947:
                // Only key code 4 leaves the page; other keys close the dialog with no effect.
                if (nKeyCode == 4) {
                    BackPage();
                }
                return;
            case 950:
                m_nSelectIndex5 = nKeyCode;
                // Each lsLiuShuiHao entry holds the serial number in column 0 and the amount in
                // column 1.
                mLiuShuiHaoValue.setText(lsLiuShuiHao.get(m_nSelectIndex5)[0]);
                m_sStrMoneyTextValue = lsLiuShuiHao.get(m_nSelectIndex5)[1];
                mMoneyTextValue.setText(m_sStrMoneyTextValue);
                return;
            default:
                break;
        }
        if (nKeyCode == 23) {
            switch (nAction) {
                case 4001:
                case 4002:
                case 4003:
                case 4004:
                case 4005:
                case 4006:
                case 4022:
                case 4023:
                    // Setting m_bDataPrepared makes createReq build the entrust request (400, or
                    // 477 on page 4006) instead of the 428/429 quantity query.
                    m_bDataPrepared = true;
                    CancelRefreshStock();
                    createReq(false);
                    break;
                default:
                    break;
            }
        } else if (nKeyCode == 4) {
            switch (nAction) {
                default:
                    break;
            }
        }
    }

    protected void setStockValue(int index) {
        // The price is cleared even when index is out of range; repaint always runs.
        m_sPrice = "";
        if (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > index
                && pageInfo.m_pDwRect[0].length > m_nStockCodeIndex) {
            mStockCodeEditText.setText(pageInfo.m_pDwRect[index][m_nStockCodeIndex]);
            if (m_nKYindex >= 0 && pageInfo.m_pDwRect[0].length > m_nKYindex) {
                // The available quantity is kept both as the max count and as the text shown in
                // the buy field.
                n_sMaxCount = pageInfo.m_pDwRect[index][m_nKYindex];
                m_sStrMoneyBuyTextValue = n_sMaxCount;
                mMoneyBuyTextValue.setText(formatDanWei(m_sStrMoneyBuyTextValue, 2));
            }
        }
        repaint();
    }

    /**
     * 创建请求包
     *
     * @return void
     */
    @Override
    public void createReq(boolean IsBg) {
        m_isCreateReqJyRefresh = false;
        m_bHaveSending = true;
        Req j = null;
        switch (pageInfo.m_nPageType) {
            case 4001:
                if (!m_bDataPrepared) {
                    // The layout is built lazily on the first query; later calls reuse it.
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    // If the code is still empty after SetReqStockCode, no quantity query is
                    // possible, so createReqWithoutLink runs and nothing is sent at the end.
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }

                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(428, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    // IsRetry is cleared only on entrust requests; the query requests keep the Req
                    // default.
                    j.IsRetry = false;
                }
                break;
            case 4002:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null)
                    {
                        onInit();
                    }

                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }

                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(429, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            case 4003:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(428, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        // For the two listed broker IDs, a 7108 request goes out even without a
                        // stock code.
                        if (Rc.cfg.QuanShangID == 1500
                                || Rc.cfg.QuanShangID == 1502) {
                            Req j1 = new Req(7108, 1, this, 1);
                            if (j1 != null) {
                                j1.IsBg = IsBg;
                                j1.sendData();
                            }
                        }
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            case 4004:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }

                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }

                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(429, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        if (Rc.cfg.QuanShangID == 1500
                                || Rc.cfg.QuanShangID == 1502) {
                            Req j1 = new Req(7108, 1, this, 1);
                            if (j1 != null) {
                                j1.IsBg = IsBg;
                                j1.sendData();
                            }
                        }
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            case 4005:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null)
                        onInit();

                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }

                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(428, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            case 4006:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }

                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }

                    // Page 4006 sends its own requests and returns, so the shared send at the end
                    // is not reached. With both config values matching, a 417 request follows the
                    // 429.
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(429, 1, this, 1);
                        if (j != null) {
                            j.IsBg = IsBg;
                            j.sendData();
                        }

                        if (Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID == 3500) {
                            j = new Req(417, 1, this, 1);
                            if (j != null) {
                                j.IsBg = IsBg;
                                j.sendData();
                                return;
                            }
                        }
                        return;
                    } else {
                        // Under counter type 2, the 445 request goes out before
                        // createReqWithoutLink runs.
                        if (Rc.cfg.m_nGuiTaiType == 2) {
                            j = new Req(445, 1, this, 1);
                            if (j != null) {
                                j.IsBg = IsBg;
                                j.sendData();
                            }
                        }
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    // When bHavadSpecifySelLCouponPayments() is true, 477 replaces 400 as the
                    // entrust request on this page.
                    if (bHavadSpecifySelLCouponPayments()) {
                        j = new Req(477, 1, this, 1);
                        j.IsRetry = false;
                    } else {
                        j = new Req(400, 1, this, 1);
                        j.IsRetry = false;
                    }
                }
                break;
            case 4022:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null) {
                        onInit();
                    }
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(428, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            case 4023:
                if (!m_bDataPrepared) {
                    if (mAccountLayout == null)
                        onInit();
                    if (Pub.IsStringEmpty(m_sStockCode)) {
                        SetReqStockCode();
                    }
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        j = new Req(429, 1, this, 1);
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    j = new Req(400, 1, this, 1);
                    j.IsRetry = false;
                }
                break;
            default:
                break;
        }
        // For an unlisted page type j stays null, and nothing is sent.
        if (j != null) {
            j.IsBg = IsBg;
            j.sendData();
        }
    }

    @Override
    public void createJyRefreshReq(boolean IsBg) {
        // Unlike createReq, this never calls onInit or createReqWithoutLink: it sends nothing
        // unless a stock code is known and no entrust is pending.
        m_isCreateReqJyRefresh = true;
        m_bHaveSending = true;
        Req j = null;
        switch (pageInfo.m_nPageType) {
            case 4001:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(428, 1, this, 1);
                }
                break;
            case 4002:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(429, 1, this, 1);
                }
                break;
            case 4003:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(428, 1, this, 1);
                }
                break;
            case 4004:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(429, 1, this, 1);
                }
                break;
            case 4005:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(428, 1, this, 1);
                }
                break;
            case 4006:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(429, 1, this, 1);
                }
                break;
            case 4022:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(428, 1, this, 1);
                }
                break;
            case 4023:
                if (!m_bDataPrepared && !Pub.IsStringEmpty(m_sStockCode)) {
                    j = new Req(429, 1, this, 1);
                }
                break;
            default:
                break;
        }
        if (j != null) {
            j.IsBg = IsBg;
            j.sendData();
        }
    }

    @Override
    public byte[] setData(Req j) throws Exception {
        // Every request build clears m_bDataPrepared, so the entrust path chosen after a confirm
        // lasts for one request only, and the next createReq goes back to the quantity query.
        m_bDataPrepared = false;
        switch (j.action) {
            case 33:
                return setQueryWeituoPrice33(j);
            case 400:
                return setEntrustStock(j);
            case 402:
            case 406:
            case 408:
                // The dialog variant is used only for direction 5 under counter type 0, outside
                // the listed broker IDs. This pairs with action 408 in DealDialogAction, which
                // then fills the debt amount.
                if (m_nDirection == 5 &&
                        Rc.cfg.m_nGuiTaiType == 0 &&
                        Rc.cfg.QuanShangID != 1300 &&
                        Rc.cfg.QuanShangID != 1202 &&
                        Rc.cfg.QuanShangID != 3300) {
                    return setRZRQ_InquireBalance_CanDialog(j);
                } else {
                    return setRZRQ_InquireBalance(j);
                }
            case 403:
            case 415:
            case 416:
                return setRZRQ_InquireEntrust(j);
            case 407:
                return setRZRQ_InquireEntrust407(j);
            case 417:
                return setRZRQ_InquireEntrust(j);
            case 418:
                return setRZRQ_InquireEntrust(j);
            case 428:
            case 429:
                return setQueryBuyMaxNum(j);
            case 445:
                return setQuery445(j);
            case 477:
                return setSpecialEntrustStock(j);
            case 7108:
                return setRZRQ_InquireEntrust(j);
            case 7114:
                return setRZRQ_InquireEntrust(j);
        }
        return null;
    }

    /**
     * Odd page types (4001/4003/4005/4022) send BuySell "0" and even ones send "1", matching the
     * 428/429 split in createReq. Any other page type falls back to "0".
     */
    public byte[] setQueryWeituoPrice33(Req j) throws Exception {
        String sBuySell = "0";
        switch (pageInfo.m_nPageType) {
            case 4001:
            case 4003:
            case 4005:
            case 4022:
                sBuySell = "0";
                break;
            case 4002:
            case 4004:
            case 4006:
            case 4023:
                sBuySell = "1";
                break;
        }
        try {
            j.m_PrivateData = sBuySell;
            j.addFunction();
            j.SetString("StockCode", m_sStockCode);
            j.SetString("BuySell", sBuySell);
            j.SetString("NewMarketNo", m_sStockType);
            // The account type always comes from row 0 of m_aAccountList. A null or empty list
            // throws here; the error is only logged, and the request keeps the fields set so far.
            j.SetString("WTACCOUNTTYPE", m_aAccountList[0][1]);
            j.SetString("Price", m_sPrice);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        // Fields are written into j itself, so the return value is always null.
        return null;
    }

}
