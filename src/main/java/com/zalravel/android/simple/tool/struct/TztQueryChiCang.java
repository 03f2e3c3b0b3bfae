/*
 * Keeps a table of held stocks from the reply to request 117 and answers questions about it.
 * createReq sends the query only while trading is logged in, setQueryChiCangStock fills its paging
 * fields, and getQueryChiCangStock copies the code, quantity, cost and price columns of each row
 * into m_ChiCangStock. isInChiCang and getYingKuiInfo then look codes up in that table, and
 * getYingKuiInfo computes profit or loss from quantity times the price difference. mNeedRefresh
 * starts true and is cleared only when a request is actually sent.
 */
package com.zalravel.android.simple.tool.struct;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.TztLog;

public class TztQueryChiCang {
    String mCurrAccount;
    boolean mNeedRefresh;

    /**
     * Counts handled replies; only ever incremented here.
     */
    int mReqTimes = 0;
    /**
     * Each row is [code, quantity, cost, current price], in that order.
     */
    String[][] m_ChiCangStock;

    public TztQueryChiCang() {
        mNeedRefresh = false;
        setRefresh();
    }

    public void setRefresh() {
        mNeedRefresh = true;
    }

    public boolean isRefresh() {
        return mNeedRefresh;
    }

    public void createReq(CanvasInterface c, boolean IsBg) {
        // When not logged in, nothing is sent and the refresh flag stays set.
        if (Rc.isTradeLogined) {
            mNeedRefresh = false;
            Req queryReq = new Req(117, 1, c);
            if (queryReq != null) {
                queryReq.IsBg = IsBg;
                queryReq.sendData();
            }
        }
    }

    public byte[] setQueryChiCangStock(Req req) {
        try {
            req.addFunction();
            // Asks for up to 100 rows, starting from position 1.
            req.SetString("StartPos", "1");
            req.SetString("MaxCount", "100");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    public boolean getQueryChiCangStock(Req req) throws Exception {
        mReqTimes++;
        int stockIndex = req.Ans.GetInt("StockIndex", -1);
        // Column positions come from the reply, defaulting to -1; the quantity column falls back
        // to MarketValueIndex when StockYeIndex is absent.
        int chicangcountIndex = req.Ans.GetInt("StockYeIndex", req.Ans.GetInt("MarketValueIndex", -1));
        int chengbenIndex = req.Ans.GetInt("KeepPriceIndex", -1);
        int currPriceIndex = req.Ans.GetInt("priceval", -1);
        String tempString = req.Ans.GetString("Grid");
        if (tempString != null) {
            int num = req.Ans.GetInt("MaxCount");
            // Rebuilds the table when MaxCount is positive or the grid parses to rows; otherwise
            // the table is cleared. A reply without Grid keeps the old table.
            if (num > 0 || Req.parseDealInfo(tempString, 0).length > 0) {
                // The row count is the number of line-feed (10) characters.
                int nAnsCount = Req.CharCount(tempString, 10);
                String[][] tmp = Req.parseDealInfo(tempString, nAnsCount);
                m_ChiCangStock = new String[tmp.length][4];
                for (int i = 0; i < tmp.length; i++) {
                    m_ChiCangStock[i][0] = tmp[i][stockIndex];//代码
                    m_ChiCangStock[i][1] = tmp[i][chicangcountIndex];//持仓数量
                    m_ChiCangStock[i][2] = tmp[i][chengbenIndex];//成本
                    m_ChiCangStock[i][3] = tmp[i][currPriceIndex];//现价
                }
            } else {
                m_ChiCangStock = null;
            }
        }
        return true;
    }

    /**
     * Returns [quantity, cost, profit or loss]; all three stay null when the code is not held or
     * the inputs are null. For example, quantity 200, cost 10.25 and price 10.5 give 200 × 0.25 =
     * "50.0".
     */
    public String[] getYingKuiInfo(String stockcode, String price) {
        String[] stock = new String[3];
        if (m_ChiCangStock == null || stockcode == null) {
            return stock;
        }
        for (String[] s : m_ChiCangStock) {
            if (stockcode.equals(s[0])) {
                stock[0] = s[1];
                stock[1] = s[2];
                float nowPrice = Pub.parseFloat(price);
                float ccPrice = Pub.parseFloat(s[2]);
                stock[2] = getFormatString(Pub.parseInt(s[1]) * (nowPrice - ccPrice) + "", 2);//盈亏
                return stock;
            }
        }
        return stock;
    }


    /**
     * Truncates rather than rounds: ("12.3456", 2) gives "12.34". "12.3", strings without a dot
     * and strings starting with a dot come back unchanged.
     */
    public String getFormatString(String Str, int nPointSize) {
        if (!Pub.IsStringEmpty(Str)) {
            int nPos = Str.indexOf(".");
            if (nPos > 0 && Str.length() > nPointSize + nPos) {
                // 保留小数点及其后 nPointSize 位
                Str = Str.substring(0, nPos + nPointSize + 1);
            }
        }
        return Str;
    }

    public boolean isInChiCang(StockStruct stock) {
        if (m_ChiCangStock == null || stock == null) {
            return false;
        }
        return isInChiCang(stock.m_StockCode);
    }

    /**
     * Exact, case-sensitive match on the code column.
     */
    public boolean isInChiCang(String stockcode) {
        if (m_ChiCangStock == null || stockcode == null) {
            return false;
        }
        for (String[] s : m_ChiCangStock) {
            if (stockcode.equals(s[0])) {
                return true;
            }
        }
        return false;
    }

}
