package com.zalravel.android.simple.layout.GeneralNewRzrq;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;

import java.lang.reflect.Array;

/**
 * Holds shared quote state for trade layouts: current and previous prices, tick size, and the
 * five-level and six-to-ten-level order-book tables with their colors.
 */
public class TztTradeRZRQBase extends LayoutBase implements TradeInterface {

    // 当前刷新股票代码
    protected String m_NowStockCode;
    // 当前成功刷新股票代码
    protected String m_SuccStockCode;
    // 股票当前成交量
    protected String m_sStockCurCount;

    protected String m_sStockCurPrice;// 当前价格
    protected String m_sYesStockPrice;// 昨日收盘价

    // 买卖列表对应的数据
    protected String[][] PriceVol;
    // 买卖列表字体颜色
    protected int[][] PriceVolColor;

    protected String m_sVol;              // 委托队列
    protected String m_sSumMoney;        // 最大可买


    protected String m_sStockCode;  //当前股票代码
    protected String m_sPrice; //价格
    protected String m_sStockName; //股票名称
    protected int m_sLeadStr;

    protected String m_sChiCangL;

    protected float m_nPriceAdd;

    //最小变动单位对应的减少金额
    protected float m_fPriceSub;

    protected int dotValid;
    // 6档行情
    protected String[][] PriceVol6;
    // 6档行情字体颜色
    protected int[][] PriceVolColor6;

    /**
     * Fills the quote fields and both order-book tables from the answer, but only when quotes are
     * not handled separately. Then it always runs queryParse and setLableValue, and it returns the
     * result of queryParse.
     */
    protected boolean getQueryBuyMaxNum(Req j) throws Exception {

        if (!Rc.cfg.IsDuliHqQuanShang()) {
            String tempString = j.Ans.GetString("BankVolume");
            if (tempString != null) {
                m_sSumMoney = tempString;
            } else {
                m_sSumMoney = "";
            }

            tempString = j.Ans.GetString("BankLsh");
            if (tempString != null && (m_sSumMoney == null || m_sSumMoney.equals(""))) {
                m_sSumMoney = tempString;
            } else {
                m_sSumMoney = "";
            }

            tempString = j.Ans.GetString("Title");
            if (!Pub.IsStringEmpty(tempString)) {
                m_sStockName = tempString;
            }

            tempString = j.Ans.GetString("StockCode");
            if (tempString != null) {
                m_sStockCode = tempString;
            }

            tempString = j.Ans.GetString("ContactID");
            if (tempString != null) {
                // The price field is filled from ContactID only when the stock code differs from
                // the last one seen. Later refreshes of the same code leave it alone, because
                // m_NowStockCode is updated straight after.
                if (m_NowStockCode == null || !m_sStockCode.equals(m_NowStockCode)) {
                    setPriceValue(tempString, "getQueryBuyMaxNum.ContactID");
                }
                m_NowStockCode = m_sStockCode;
            } else {
                m_NowStockCode = m_sStockCode;
            }

            // On page types that take the new price with ContactID, a missing "Price" clears the
            // current price. Otherwise the current price is copied from m_sPrice.
            if (this.IsDealNewPriceWithContactID(d.m_nPageType)) {
                tempString = j.Ans.GetString("Price");
                if (tempString != null) {
                    m_sStockCurPrice = tempString;
                    m_NowStockCode = m_sStockCode;
                } else {
                    m_sStockCurPrice = "";
                    m_NowStockCode = m_sStockCode;
                }
            } else {
                m_sStockCurPrice = m_sPrice;
            }

            tempString = j.Ans.GetString("Volume");
            if (!Pub.IsStringEmpty(tempString)) {
                if (Pub.IsNumber(tempString)) {
                    dotValid = Pub.parseInt(tempString);
                    // Tick size is 0.1 raised to the decimal count in "Volume", and -1 falls back
                    // to 0.01. For example "2" gives 0.01 and "3" gives 0.001. The cast to float
                    // makes these values approximate. A non-numeric value leaves the previous step
                    // unchanged.
                    m_nPriceAdd = (dotValid == -1) ? (float) 0.01 : (float) Math
                            .pow(0.1, dotValid);
                    m_fPriceSub = m_nPriceAdd;
                }
            }

            tempString = j.Ans.GetString("Amount");

            tempString = j.Ans.GetString("buysell");
            if (!Pub.IsStringEmpty(tempString)) {
                // Records the code whose order book was parsed successfully, and it is set only
                // when "buysell" is non-empty.
                m_SuccStockCode = m_sStockCode;
                m_sVol = tempString;
                // Field positions in the "buysell" string: 0 total volume, 1-4 buy-one
                // price/volume and sell-one price/volume, 5 previous close, 6/7 limit up/down,
                // 8-15 buy two to five, 16-23 sell two to five, 24 current volume, 25 change. The
                // PriceVol and PriceVolColor tables below both follow this layout.
                String[] SelOrVol = Pub.StringToArray(m_sVol, '|');

                // 设置买卖档位的数据
                m_sStockCurCount = getVol(SelOrVol, 0);
                if (m_sStockCurCount == null)
                    m_sStockCurCount = "";
                m_sYesStockPrice = getVol(SelOrVol, 5);

                // Seven rows by six columns. Row 0 is latest/change/current volume, row 1 is
                // limits/total, and rows 2-6 are levels one to five laid out as label, buy price,
                // buy volume, label, sell price, sell volume. PriceVolColor must keep the same
                // shape.
                PriceVol = new String[][]{
                        {"最新", m_sStockCurPrice, "涨幅", getVol(SelOrVol, 25), "现量", getVol(SelOrVol, 24)},
                        {"涨停", getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7), "总量", getVol(SelOrVol, 0)},
                        {"买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一",
                                getVol(SelOrVol, 3), getVol(SelOrVol, 4)},
                        {"买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二",
                                getVol(SelOrVol, 16), getVol(SelOrVol, 17)},
                        {"买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三",
                                getVol(SelOrVol, 18), getVol(SelOrVol, 19)},
                        {"买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四",
                                getVol(SelOrVol, 20), getVol(SelOrVol, 21)},
                        {"买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五",
                                getVol(SelOrVol, 22), getVol(SelOrVol, 23)}};


                int m = 0, n;
                try {
                    int ys = Pub.parseInt(getValue(m_sYesStockPrice));

                    if (Rc.IsGjscStyleHq()) {
                        // In this style, a price color equal to LableColor is shown in GrayColor,
                        // and volume columns are gray.
                        PriceVolColor = new int[][]{
                                {Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor,
                                        getColor(getVol(SelOrVol, 25), ys), Pub.fontColor,
                                        Pub.GrayColor},
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 6), ys) == Pub.LableColor ? Pub.GrayColor
                                                : getColor(getVol(SelOrVol, 6), ys),
                                        Pub.fontColor, getColor(getVol(SelOrVol, 7), ys),
                                        Pub.fontColor, Pub.GrayColor},

                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 1), ys) == Pub.LableColor ? Pub.GrayColor
                                                : getColor(getVol(SelOrVol, 1), ys),
                                        Pub.GrayColor, Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
                                        Pub.GrayColor},
                                // 卖二
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 8), ys) == Pub.LableColor ? Pub.GrayColor
                                                : getColor(getVol(SelOrVol, 8), ys),
                                        Pub.GrayColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 16), ys),
                                        Pub.GrayColor},
                                // 卖三
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 10), ys) == Pub.LableColor ? Pub.GrayColor
                                                : getColor(getVol(SelOrVol, 10), ys),
                                        Pub.GrayColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 18), ys),
                                        Pub.GrayColor},
                                // 卖四
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 12), ys) == Pub.LableColor ? Pub.GrayColor
                                                : getColor(getVol(SelOrVol, 12), ys),
                                        Pub.GrayColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 20), ys),
                                        Pub.GrayColor},
                                // 卖五
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 14), ys) == Pub.LableColor ? Pub.GrayColor
                                                : getColor(getVol(SelOrVol, 14), ys),
                                        Pub.GrayColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 22), ys),
                                        Pub.GrayColor}};
                    } else if (Rc.cfg.QuanShangID == 3300) {
                        // For this ID, a price color equal to LableColor falls back to fontColor,
                        // so volume columns use the plain font color.
                        PriceVolColor = new int[][]{
                                {Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor,
                                        getColor(getVol(SelOrVol, 25), ys), Pub.fontColor,
                                        Pub.fontColor},
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 6), ys) == Pub.LableColor ? Pub.fontColor
                                                : getColor(getVol(SelOrVol, 6), ys),
                                        Pub.fontColor, getColor(getVol(SelOrVol, 7), ys),
                                        Pub.fontColor, Pub.fontColor},

                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 1), ys) == Pub.LableColor ? Pub.fontColor
                                                : getColor(getVol(SelOrVol, 1), ys),
                                        Pub.fontColor, Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
                                        Pub.fontColor},
                                // 卖二
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 8), ys) == Pub.LableColor ? Pub.fontColor
                                                : getColor(getVol(SelOrVol, 8), ys),
                                        Pub.fontColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 16), ys),
                                        Pub.fontColor},
                                // 卖三
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 10), ys) == Pub.LableColor ? Pub.fontColor
                                                : getColor(getVol(SelOrVol, 10), ys),
                                        Pub.fontColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 18), ys),
                                        Pub.fontColor},
                                // 卖四
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 12), ys) == Pub.LableColor ? Pub.fontColor
                                                : getColor(getVol(SelOrVol, 12), ys),
                                        Pub.fontColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 20), ys),
                                        Pub.fontColor},
                                // 卖五
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 14), ys) == Pub.LableColor ? Pub.fontColor
                                                : getColor(getVol(SelOrVol, 14), ys),
                                        Pub.fontColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 22), ys),
                                        Pub.fontColor}};
                    } else {
                        // By default, volume columns and the current-volume cell use LableColor,
                        // and prices are colored against the previous close.
                        PriceVolColor = new int[][]{
                                {Pub.fontColor, getColor(m_sStockCurPrice, ys), Pub.fontColor,
                                        getColor(getVol(SelOrVol, 25), ys), Pub.fontColor,
                                        Pub.LableColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 6), ys),
                                        Pub.fontColor, getColor(getVol(SelOrVol, 7), ys),
                                        Pub.fontColor, Pub.LableColor},

                                {Pub.fontColor, getColor(getVol(SelOrVol, 1), ys),
                                        Pub.LableColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 3), ys), Pub.LableColor},
                                // 卖二
                                {Pub.fontColor, getColor(getVol(SelOrVol, 8), ys),
                                        Pub.LableColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 16), ys), Pub.LableColor},
                                // 卖三
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 10), ys),
                                        Pub.LableColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 18), ys), Pub.LableColor},
                                // 卖四
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 12), ys),
                                        Pub.LableColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 20), ys), Pub.LableColor},
                                // 卖五
                                {Pub.fontColor,
                                        getColor(getVol(SelOrVol, 14), ys),
                                        Pub.LableColor, Pub.fontColor,
                                        getColor(getVol(SelOrVol, 22), ys), Pub.LableColor}};
                    }

                } catch (Exception e) {

                    // If the previous close cannot be parsed or a color lookup throws, every cell
                    // of the existing color array is reset to fontColor. The array keeps the shape
                    // it had from the last successful pass or from InitHq.
                    for (m = 0; m < PriceVol.length; m++) {
                        for (n = 0; n < PriceVol[m].length; n++) {
                            PriceVolColor[m][n] = Pub.fontColor;
                        }
                    }

                }

                // 特定券商：无现量时隐藏现量
                if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
                    // getVol never returns null, so equals is called on a string in every case.
                    // Current volume is hidden only when it is blank or "--".
                    if (getVol(SelOrVol, 24).equals("") || getVol(SelOrVol, 24).equals("--")) {
                        PriceVol[0][4] = "";
                        PriceVol[0][5] = "";
                    }
                }

            } else {
                m_sStockCurCount = "";
                // Without a book, the previous close defaults to "0.00" and both tables reset to
                // placeholders.
                m_sYesStockPrice = "0.00";

                InitHq();
            }

            tempString = j.Ans.GetString("LEVEL2BIN");
            if (!Pub.IsStringEmpty(tempString)) {
                // 前补分隔符，数据从下标1开始
                String[] SelOrVol = Pub.StringToArray('|' + tempString, '|');

                // 设置买卖档位的数据
                PriceVol6 = new String[][]{
                        {"买六", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖六", getVol(SelOrVol, 3), getVol(SelOrVol, 4)},
                        {"买七", getVol(SelOrVol, 5), getVol(SelOrVol, 6), "卖七", getVol(SelOrVol, 7), getVol(SelOrVol, 8)},
                        {"买八", getVol(SelOrVol, 9), getVol(SelOrVol, 10), "卖八", getVol(SelOrVol, 11), getVol(SelOrVol, 12)},
                        {"买九", getVol(SelOrVol, 13), getVol(SelOrVol, 14), "卖九", getVol(SelOrVol, 15), getVol(SelOrVol, 16)},
                        {"买十", getVol(SelOrVol, 17), getVol(SelOrVol, 18), "卖十", getVol(SelOrVol, 19), getVol(SelOrVol, 20)}};

                int m = 0, n;
                try {
                    // Levels six to ten are colored against the previous close taken from the
                    // "buysell" pass, or "0.00" when that pass had no data.
                    int ys = Pub.parseInt(getValue(m_sYesStockPrice));

                    if (Rc.IsGjscStyleHq()) {
                        PriceVolColor6 = new int[][]{
                                {Pub.fontColor, getColor(getVol(SelOrVol, 1), ys), Pub.GrayColor,
                                        Pub.fontColor, getColor(getVol(SelOrVol, 3), ys), Pub.GrayColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 5), ys), Pub.GrayColor,
                                        Pub.fontColor, getColor(getVol(SelOrVol, 7), ys), Pub.GrayColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 9), ys), Pub.GrayColor,
                                        Pub.fontColor, getColor(getVol(SelOrVol, 11), ys), Pub.GrayColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 13), ys), Pub.GrayColor,
                                        Pub.fontColor, getColor(getVol(SelOrVol, 15), ys), Pub.GrayColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 17), ys), Pub.GrayColor,
                                        Pub.fontColor, getColor(getVol(SelOrVol, 19), ys), Pub.GrayColor}
                        };
                    } else {
                        PriceVolColor6 = new int[][]{
                                {Pub.fontColor, getColor(getVol(SelOrVol, 1), ys),
                                        Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 3), ys),
                                        Pub.LableColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 5), ys),
                                        Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 7), ys),
                                        Pub.LableColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 9), ys),
                                        Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 11), ys),
                                        Pub.LableColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 13), ys),
                                        Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 15), ys),
                                        Pub.LableColor},
                                {Pub.fontColor, getColor(getVol(SelOrVol, 17), ys),
                                        Pub.LableColor, Pub.fontColor, getColor(getVol(SelOrVol, 19), ys),
                                        Pub.LableColor}
                        };
                    }

                } catch (Exception e) {

                    // Same fallback as the five-level table, applied to the existing
                    // PriceVolColor6 array.
                    for (m = 0; m < PriceVol6.length; m++) {
                        for (n = 0; n < PriceVol6[m].length; n++) {
                            PriceVolColor6[m][n] = Pub.fontColor;
                        }
                    }

                }
            } else {
                // Without LEVEL2BIN, levels six to ten show "--" placeholders.
                InitHq6();
            }
        }

        // This runs on every answer, after the quote fields and before the labels are refreshed
        // from them.
        boolean bol = queryParse(j);

        // 设置表格的数据
        setLableValue(true, false);

        if (j.action == 428) {
            String strLead = j.Ans.GetString("CommBatchEntrustInfo");
            if (Pub.IsStringEmpty(strLead))
                strLead = "-2";
            // Only action 428 carries this value, and an empty one becomes -2. Integer.parseInt
            // throws on non-numeric text, and the exception leaves this method.
            m_sLeadStr = Integer.parseInt(strLead);

            m_sChiCangL = j.Ans.GetString("BankMoney");
            // Normalizes null to an empty string.
            if (Pub.IsStringEmpty(m_sChiCangL))
                m_sChiCangL = "";
        } else {
            // Other actions reset both fields, so values from an earlier 428 answer do not carry
            // over.
            m_sLeadStr = -2;
            m_sChiCangL = "";
        }
        return bol;
    }

    // 初始化行情数据
    protected void InitHq() {
        PriceVol = new String[][]{
                {"最新", "", "涨幅", "", "现量", ""},
                {"涨停", "", "跌停", "", "总量", ""},
                {"买一", "--", "--", "卖一", "--", "--"},
                {"买二", "--", "--", "卖二", "--", "--"},
                {"买三", "--", "--", "卖三", "--", "--"},
                {"买四", "--", "--", "卖四", "--", "--"},
                {"买五", "--", "--", "卖五", "--", "--"}};

        int m, n;
        // Builds a rectangular int array with the same 7x6 shape as PriceVol, then fills it with
        // fontColor.
        int[] is = new int[2];
        is[0] = PriceVol.length;
        is[1] = PriceVol[0].length;
        PriceVolColor = (int[][]) Array.newInstance(int.class, is);

        for (m = 0; m < PriceVol.length; m++) {
            for (n = 0; n < PriceVol[m].length; n++) {
                PriceVolColor[m][n] = Pub.fontColor;
            }
        }

        // 特定券商：隐藏现量
        if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
            // No quote is loaded yet, so current volume is always hidden here for these IDs.
            PriceVol[0][4] = "";
            PriceVol[0][5] = "";
        }
    }

    // 初始化6档行情数据
    protected void InitHq6() {
        PriceVol6 = new String[][]{
                {"买一", "--", "--", "卖一", "--", "--"},
                {"买二", "--", "--", "卖二", "--", "--"},
                {"买三", "--", "--", "卖三", "--", "--"},
                {"买四", "--", "--", "卖四", "--", "--"},
                {"买五", "--", "--", "卖五", "--", "--"}};

        int m, n;
        // Matches the 5x6 shape of PriceVol6.
        int[] is = new int[2];
        is[0] = PriceVol6.length;
        is[1] = PriceVol6[0].length;
        PriceVolColor6 = (int[][]) Array.newInstance(int.class, is);

        for (m = 0; m < PriceVol6.length; m++) {
            for (n = 0; n < PriceVol6[m].length; n++) {
                PriceVolColor6[m][n] = Pub.fontColor;
            }
        }
    }

    /**
     * Returns the entry at nIndex, or "" when the index is past the end or the entry is empty. It
     * never returns null, so callers can use equals directly.
     */
    protected String getVol(String[] aSelOrVol, int nIndex) {

        if (nIndex < aSelOrVol.length && aSelOrVol != null
                && !Pub.IsStringEmpty(aSelOrVol[nIndex]))
            return aSelOrVol[nIndex];
        else
            return "";
    }

}
