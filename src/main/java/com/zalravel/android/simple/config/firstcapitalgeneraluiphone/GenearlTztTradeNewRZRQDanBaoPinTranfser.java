/*
 * Handles replies and requests for a collateral transfer screen. getData dispatches on the reply's
 * action code to parsing routines; actions 428 and 429 also run a maximum-quantity query, and
 * unlisted actions go to the superclass and return at once. A handled reply then runs
 * broker-specific position handling, dealAfterGetData, initData and repaint, in that order.
 * createReq acts only on page type 4026, either sending action 430 or building the transfer view
 * directly. getQueryStock fills pageInfo.m_pDwRect and the column indexes that getData later uses
 * to find the selected row and its maximum count.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GeneralNewRzrq.TztTradeNewRZRQDanBaoPinTranfser;

/**
 * @describe 担保品划转界面
 */
public class GenearlTztTradeNewRZRQDanBaoPinTranfser extends TztTradeNewRZRQDanBaoPinTranfser {
    public GenearlTztTradeNewRZRQDanBaoPinTranfser(Activity pActivity, View pView, int pageType, CRect subRect) {
        super(pActivity, pView, pageType, subRect);
    }

    /**
     * Synchronized, so replies that arrive together are processed one at a time against the shared
     * page state.
     */
    @Override
    public synchronized void getData(Req req) throws Exception {
        // 仅 428、429 需要查询最大可用数量
        boolean bQueryMaxNum = false;
        switch (req.action) {
            case 7112:
            case 117:
                getQueryStock(req);
                // For 7112 under page 4026, counter type 1, m_nSelectIndex2 of 0 and the 7112
                // transfer setting, the first grid row whose stock code column equals m_sStockCode
                // becomes m_nSelectIndex4. If no row matches, the previous index stays.
                if (req.action == 7112 && m_nStockCodeIndex >= 0 && (pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > 0 && pageInfo.m_pDwRect[0].length > m_nKYindex) && pageInfo.m_nPageType == 4026 &&
                        Rc.cfg.m_nGuiTaiType == 1 && m_nSelectIndex2 == 0 && Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112()) {
                    for (int i = 0; i < pageInfo.m_pDwRect.length; i++) {
                        if (pageInfo.m_pDwRect[i][m_nStockCodeIndex].equals(m_sStockCode)) {
                            m_nSelectIndex4 = i;
                            break;
                        }
                    }
                }

                break;
            case 151:
                getQueryBuyNum(req);
                // Rebuilds the transfer view in mode 2 only when m_nSelectIndex2 is 1.
                if (m_nSelectIndex2 == 1) {
                    createDanBaoHuaZhuan(2);
                }
                break;
            case 428:
                bQueryMaxNum = true;
                break;
            case 422:
            case 460:
            case 400:
            case 430:
            case 440:
                getEntrustStock(req);
                break;
            case 408:
                getRZRQ_InquireDealEXAction(req);
                break;
            case 429:
                bQueryMaxNum = true;
                // For counter type 0 or 2, pages 4026 and 1989 rebuild in mode 0, and other pages
                // rebuild in mode 2. Page 4025 under type 0 is the only case that skips the
                // rebuild; for example, 4025 with type 2 still uses mode 2.
                if(Rc.cfg.m_nGuiTaiType == 0 || Rc.cfg.m_nGuiTaiType == 2) {
                    if (pageInfo.m_nPageType == 4026 || pageInfo.m_nPageType == 1989) {
                        createDanBaoHuaZhuan(0);
                    } else if (pageInfo.m_nPageType != 4025 || Rc.cfg.m_nGuiTaiType == 2) {
                        createDanBaoHuaZhuan(2);
                    }
                }
                break;
            case 403:
                getQueryInquireStock(req);
                break;
            case 7105:
                getQueryGuDongAccount(req);
                break;
            default:
                super.getData(req);
                return;
        }
        // When the broker has standalone quotes, a non-empty AccountList makes the reply pick the
        // stock list and return, which skips dealAfterGetData, initData and repaint. Otherwise
        // m_nSelectIndex1 is reset to 0 before the query.
        if (bQueryMaxNum) {
            if (!Rc.cfg.IsDuliHqQuanShang()) {
                getQueryBuyMaxNum(req);
            } else {//兼容下独立行情功能
                if (!Pub.IsStringEmpty(req.Ans.GetString("AccountList")))
                {
                    m_aStockList = record.getSelectStock(m_pLayoutBase, req);
                    return;
                }
                m_nSelectIndex1 = 0;
                getQueryBuyMaxNum(req);
            }


            // Under the same 4026 and counter type 1 conditions, the maximum count is taken from
            // the cached grid row m_nSelectIndex4 after the bounds check. Because m_nSelectIndex2
            // is 0 under this guard, the value comes from column 3.
            if ((pageInfo.m_pDwRect != null && pageInfo.m_pDwRect.length > 0 && pageInfo.m_pDwRect[0].length > m_nKYindex) && m_nSelectIndex4 >= 0 && m_nSelectIndex4 < pageInfo.m_pDwRect.length && pageInfo.m_nPageType == 4026 &&
                    Rc.cfg.m_nGuiTaiType == 1 && m_nSelectIndex2 == 0 && Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112()) {
                if (m_nSelectIndex2 == 0) {
                    n_sMaxCount = pageInfo.m_pDwRect[m_nSelectIndex4][3];
                } else {
                    n_sMaxCount = pageInfo.m_pDwRect[m_nSelectIndex4][m_nKYindex];
                }
            }
        }
        if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1601 || Rc.cfg.QuanShangID == 1602){
            ChiChangRongQuan();
        }
        dealAfterGetData(req);
        // Failures in initData are only logged, so repaint still runs.
        try {
            initData();
        }catch (Exception e){
            Log.e("error", Log.getStackTraceString(e));
        }

        repaint();
    }

    /**
     * Marks a request as in flight. On page 4026, a prepared state with a stock code sends one 430
     * request and clears the prepared flag. An unprepared state with a code builds the view in
     * mode 1 and, for counter type 2 with broker 3500, sends a foreground 7105 account request.
     * Without a code, either state falls back to createReqWithoutLink. Other page types send
     * nothing, because req1 stays null.
     */
    @Override
    public void createReq(boolean IsBg) {
        m_bHaveSending = true;
        Req req1 = null;
        switch (pageInfo.m_nPageType) {
            case 4026:
                if(mLayoutGDAccount == null){
                    onInit();
                }
                if (m_bDataPrepared) {
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        req1 = new Req(430, 1, this,
                                1);
                        m_bDataPrepared = false;
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                } else {
                    if (!Pub.IsStringEmpty(m_sStockCode)) {
                        if (m_nSelectIndex2 == 0 && Rc.cfg.m_nGuiTaiType == 1 && Rc.cfg.pTradeAttrSet.IsDanBaoTransfer_Req7112()) {
                            OnClickRightImage();
                            m_bShowDialog = false;
                        }
                        createDanBaoHuaZhuan(1);
                        if(Rc.cfg.m_nGuiTaiType == 2 && Rc.cfg.QuanShangID == 3500){
                            Req accountReq = new Req(7105, 1, this,
                                    1);
                            if(accountReq != null){
                                accountReq.IsBg = false;
                                accountReq.sendData();
                                return;
                            }
                        }
                        return;
                    } else {
                        createReqWithoutLink();
                        return;
                    }
                }
                break;
        }
        if (req1 != null) {
            req1.IsBg = IsBg;
            req1.sendData();
        }
    }

    /**
     * Column indexes fall back between alternative key names, and kyindex keeps its current value
     * when the key is absent. A null Grid returns without changing the stored grid. This method
     * returns true on every path.
     */
    @Override
    public boolean getQueryStock(Req req) throws Exception {

        m_nStockCodeIndex = req.Ans.GetInt("StockIndex", -1);
        if (m_nStockCodeIndex < 0) {
            m_nStockCodeIndex = req.Ans.GetInt("StockCodeIndex", -1);
        }

        int num = req.Ans.GetInt("MaxCount");
        // On failure n_sMaxCount is cleared, and the previous pageInfo.m_pDwRect is kept.
        if (num < 0)//请求信息失败
        {
            n_sMaxCount = "";
            return true;
        }

        String tempString = req.Ans.GetString("Grid");
        if (tempString == null)
            return true;

        m_nStockNameIndex = req.Ans.GetInt("stocknameindex", -1);
        if (m_nStockNameIndex == -1) {
            m_nStockNameIndex = req.Ans.GetInt("StockName", -1);
        }

        m_nKYindex = req.Ans.GetInt("kyindex", m_nKYindex);
        //解析数据
        int nRow = Req.CharCount(tempString, 13);
        String tmpRect[][] = Req.parseDealInfo(tempString, nRow);
        try {
            // 去掉首行
            pageInfo.m_pDwRect = new String[tmpRect.length - 1][tmpRect[0].length];
            System.arraycopy(tmpRect, 1, pageInfo.m_pDwRect, 0, tmpRect.length - 1);
        } catch (Exception e) {
            pageInfo.m_pDwRect = tmpRect;
        }

        return true;
    }

}
