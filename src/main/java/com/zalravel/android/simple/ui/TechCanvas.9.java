package com.zalravel.android.simple.ui;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.tool.TztLog;

/**
 * Chart canvas for bar-based technical data; shows the quote and indicator values for the bar
 * under the selection in two text rows, labels in row 0 and values in row 1, with a matching
 * colour array.
 */
public class TechCanvas extends TrendBase {
    public int m_nDispStartPos;
    public TechData m_TechData;
    public ZFXFResultYunChouWeiWouData m_cZFXFResultData;

    private TechXYPos m_pXYPos;
    private TechResultData m_pResultData;

    /*
     * Fills the real-time quote and indicator text and colour rows for the
     * currently selected point.
     */
    private void CalculatRealTimeHQ() {
        // With no data loaded, the rows keep their earlier contents.
        if (m_TechData == null)
            return;
        try {
            // Result arrays are indexed relative to the first visible bar, so the selection is
            // clamped to that bar to keep the offset non-negative.
            if (m_nSelIndex < m_nDispStartPos)
                m_nSelIndex = m_nDispStartPos;
            m_nSelXPos = m_pXYPos.m_x[m_nSelIndex - m_nDispStartPos];
            long tmpYesClosePrice;
            // Fund types use a short two- or three-column layout instead of the fourteen-column
            // quote row.
            if (record.IsOutFundStockType(FormBase.m_byteStockType)) {
                if (m_dealinfo == null) {
                    if (record.IsHuoBiOutFundStockType(FormBase.m_byteStockType)) {
                        m_dealinfo = new String[][]{{"时间", "万份", "七日"},
                                {"", "", ""}};
                    } else {
                        m_dealinfo = new String[][]{{"时间", "净值"},
                                {"", ""}};
                    }
                    m_infocolor = new int[]{-22016, fontColor,
                            -22016};
                }
                // In this layout the date goes in the label row and the value row's time cell
                // stays blank.
                m_dealinfo[0][0] = m_TechData.m_lDate[m_nSelIndex] + "";
                m_dealinfo[1][0] = "";
                m_dealinfo[1][1] = Pub
                        .GetFormatString(m_TechData.m_lClosePrice[m_nSelIndex],
                                m_lMultiples, m_nPoints);
                if (record
                        .IsHuoBiOutFundStockType(FormBase.m_byteStockType)) {
                    // The seven-day figure comes from the total array, always with two decimals
                    // and a percent sign.
                    m_dealinfo
                            [1]
                            [2] = ""
                            + Pub
                            .GetFormatString(
                                    m_TechData.m_lTotal[m_nSelIndex],
                                    m_lMultiples, 2) + "%";
                }
            } else {
                long lUpPrice;
                long lUpRange;
                // Settlement prices are used when there is one for the selected bar; otherwise
                // closing prices are used. A zero previous value falls through so the division
                // below never divides by zero.
                if (m_TechData.m_lSettlementPrice.length > 1
                        && m_nSelIndex > 0
                        && m_TechData.m_lSettlementPrice.length > m_nSelIndex
                        && m_TechData.m_lSettlementPrice[m_nSelIndex - 1] != 0) {
                    if (m_nSelIndex >= 1) {
                        lUpPrice = m_TechData.m_lSettlementPrice[m_nSelIndex]
                                - m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                    } else {
                        // -1000 times the multiplier marks "no value"; the display code below
                        // prints "-.-" for anything not above it.
                        lUpPrice = -1000L * Pub.g_lMulti[m_lMultiples];
                    }
                    if (m_nSelIndex >= 1) {
                        // Percent change in the same fixed-point scale as prices. With previous
                        // 1000, current 1050 and multiplier M, the result is 50 * 100 * M / 1000 =
                        // 5 * M, shown as 5 percent. Integer division truncates toward zero.
                        lUpRange = (m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex - 1])
                                * 100L
                                * Pub.g_lMulti[m_lMultiples]
                                / m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                    } else {
                        lUpRange = -1000L * Pub.g_lMulti[m_lMultiples];
                    }
                } else if (m_TechData.m_lClosePrice.length > 1 && m_nSelIndex > 0
                        && m_TechData.m_lClosePrice[m_nSelIndex - 1] != 0) {
                    if (m_nSelIndex >= 1) {
                        lUpPrice = m_TechData.m_lClosePrice[m_nSelIndex]
                                - m_TechData.m_lClosePrice[m_nSelIndex - 1];
                    } else {
                        lUpPrice = -1000L * Pub.g_lMulti[m_lMultiples];
                    }
                    if (m_nSelIndex >= 1) {
                        lUpRange = (m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex - 1])
                                * 100L
                                * Pub.g_lMulti[m_lMultiples]
                                / m_TechData.m_lClosePrice[m_nSelIndex - 1];
                    } else {
                        lUpRange = -1000L * Pub.g_lMulti[m_lMultiples];
                    }
                } else {
                    // No usable previous value, so change and range both get the "no value" mark.
                    lUpPrice = -1000L * Pub.g_lMulti[m_lMultiples];
                    lUpRange = -1000L * Pub.g_lMulti[m_lMultiples];
                }
                // Reference price for colouring is the previous close, or the bar's own close when
                // there is only one record or the first bar is selected, so that bar compares
                // equal and gets the up colour.
                tmpYesClosePrice = m_TechData.m_lClosePrice[m_nSelIndex
                        - (((m_TechData.m_lClosePrice.length == 1) || (m_nSelIndex == 0)) ? 0 : 1)];
                // The fourteen-column rows are built only once and reused, so every later call
                // must overwrite each cell it shows.
                if (m_dealinfo == null) {
                    m_dealinfo = new String[2][14];
                    m_dealinfo[0] = new String[]{"时", "开", "高", "低", "收", "涨", "幅", "", "", "", "", "", "", ""};
                    m_dealinfo[1] = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                    m_infocolor = new int[14];
                }
                m_dealinfo[1][0] = m_TechData.m_lDate[m_nSelIndex] + "";
                // Only one leading zero is added, so a seven-digit value becomes eight characters.
                // Longer values keep their last eight digits.
                if (m_dealinfo[1][0].length() < 8) {
                    m_dealinfo[1][0] = "0" + m_dealinfo[1][0];
                } else if (m_dealinfo[1][0].length() > 8) {
                    m_dealinfo[1][0] = m_dealinfo[1][0].substring(
                            m_dealinfo[1][0].length() - 8,
                            m_dealinfo[1][0].length());
                }
                m_dealinfo[1][1] = Pub.LongToString(
                        m_TechData.m_lOpenPrice[m_nSelIndex], m_lMultiples,
                        m_nPoints);
                m_dealinfo[1][2] = Pub.LongToString(
                        m_TechData.m_lMaxPrice[m_nSelIndex], m_lMultiples,
                        m_nPoints);
                m_dealinfo[1][3] = Pub.LongToString(
                        m_TechData.m_lMinPrice[m_nSelIndex], m_lMultiples,
                        m_nPoints);
                m_dealinfo[1][4] = Pub.LongToString(
                        m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples,
                        m_nPoints);
                m_dealinfo[1][5] = ((lUpPrice > -1000L * Pub.g_lMulti[m_lMultiples])) ? Pub
                        .LongToString(lUpPrice, m_lMultiples, m_nPoints)
                        : "-.-";
                m_dealinfo[1][6] = ((lUpRange > -1000L * Pub.g_lMulti[m_lMultiples])) ? Pub
                        .LongToString(lUpRange, m_lMultiples, m_nPoints)
                        + "%" : "-.-%";
                m_infocolor[0] = fontColor;
                m_infocolor[1] = ((m_TechData.m_lOpenPrice[m_nSelIndex] >= tmpYesClosePrice)) ? Pub.UpPriceColor
                        : Pub.DownPriceColor;
                m_infocolor[2] = ((m_TechData.m_lMaxPrice[m_nSelIndex] >= tmpYesClosePrice)) ? Pub.UpPriceColor
                        : Pub.DownPriceColor;
                m_infocolor[3] = ((m_TechData.m_lMinPrice[m_nSelIndex] >= tmpYesClosePrice)) ? Pub.UpPriceColor
                        : Pub.DownPriceColor;
                m_infocolor[4] = ((m_TechData.m_lClosePrice[m_nSelIndex] >= tmpYesClosePrice)) ? Pub.UpPriceColor
                        : Pub.DownPriceColor;
                // Change and range use a strict test, so zero and the "no value" mark get the down
                // colour. The price cells use >= against the reference price, so an unchanged
                // price gets the up colour.
                m_infocolor[5] = ((lUpRange > 0)) ? Pub.UpPriceColor
                        : Pub.DownPriceColor;
                m_infocolor[6] = m_infocolor[5];
                // Moving-average columns start at m_nRealTimeLen[0]. A label appears only once
                // enough bars exist for its period: with a period of 5, from index 4 onward.
                m_dealinfo[0][m_nRealTimeLen[0]] = (m_nSelIndex >= Pub
                        .parseInt(record.m_nKIndicate[2][2]) - 1) ? record.m_nKIndicate[2][2]
                        : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 1] = (m_nSelIndex >= Pub
                        .parseInt(record.m_nKIndicate[2][3]) - 1) ? record.m_nKIndicate[2][3]
                        : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 2] = (m_nSelIndex >= Pub
                        .parseInt(record.m_nKIndicate[2][4]) - 1) ? record.m_nKIndicate[2][4]
                        : "";
                // The fourth average is configured only when the setting array has more than five
                // entries.
                if (record.m_nKIndicate[2].length > 5) {
                    m_dealinfo[0][m_nRealTimeLen[0] + 3] = (m_nSelIndex >= Pub
                            .parseInt(record.m_nKIndicate[2][5]) - 1) ? record.m_nKIndicate[2][5]
                            : "";
                }
                // A value is written only where its label is present, and it is read at the offset
                // from the first visible bar.
                m_dealinfo[1][m_nRealTimeLen[0]] = (!m_dealinfo[0][m_nRealTimeLen[0]]
                        .equals("")) ? Pub.LongToString(
                        m_pResultData.m_pAvg5[m_nSelIndex - m_nDispStartPos],
                        m_lMultiples, m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 1] = (!m_dealinfo[0][m_nRealTimeLen[0] + 1]
                        .equals("")) ? Pub.LongToString(
                        m_pResultData.m_pAvg10[m_nSelIndex - m_nDispStartPos],
                        m_lMultiples, m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 2] = (!m_dealinfo[0][m_nRealTimeLen[0] + 2]
                        .equals("")) ? Pub.LongToString(
                        m_pResultData.m_pAvg20[m_nSelIndex - m_nDispStartPos],
                        m_lMultiples, m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 3] = (!m_dealinfo[0][m_nRealTimeLen[0] + 3]
                        .equals("")) ? Pub.LongToString(
                        m_pResultData.m_pAvg30[m_nSelIndex - m_nDispStartPos],
                        m_lMultiples, m_nPoints) : "";
                m_infocolor[m_nRealTimeLen[0]] = m_nBlueColor;
                m_infocolor[m_nRealTimeLen[0] + 1] = m_nPurpleColor;
                m_infocolor[m_nRealTimeLen[0] + 2] = m_nYellowColor;
                m_infocolor[m_nRealTimeLen[0] + 3] = m_nDownPriceColor;

                // This mode replaces the three average columns just filled with its own three
                // series and clears the fourth.
                if (record.m_bZFXFYunChouWeiWou == 1) {
                    m_dealinfo[0][m_nRealTimeLen[0]] = (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][2]) - 1) ? "下趋" : "";
                    m_dealinfo[0][m_nRealTimeLen[0] + 1] = (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][3]) - 1) ? "上趋" : "";
                    m_dealinfo[0][m_nRealTimeLen[0] + 2] = (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][4]) - 1) ? "参考介入" : "";
                    m_dealinfo[0][m_nRealTimeLen[0] + 3] = "";

                    m_dealinfo[1][m_nRealTimeLen[0]] = (!m_dealinfo[0][m_nRealTimeLen[0]].equals("")) ?
                            Pub.LongToString(m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0] + 1] = (!m_dealinfo[0][m_nRealTimeLen[0] + 1].equals("")) ?
                            Pub.LongToString(m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0] + 2] = (!m_dealinfo[0][m_nRealTimeLen[0] + 2].equals("")) ?
                            Pub.LongToString(m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0] + 3] = (!m_dealinfo[0][m_nRealTimeLen[0] + 3].equals("")) ? "" : "";

                    m_infocolor[m_nRealTimeLen[0]] = m_nGreenColor;
                    m_infocolor[m_nRealTimeLen[0] + 1] = m_nUpPriceColor;
                    m_infocolor[m_nRealTimeLen[0] + 2] = m_nWhiteColor;
                    m_infocolor[m_nRealTimeLen[0] + 3] = m_nDownPriceColor;
                }


                // Indicator columns follow the quote and average block. Their three labels and
                // first value are cleared on every call before being refilled.
                int nStart = m_nRealTimeLen[0] + m_nRealTimeLen[1];
                m_dealinfo[0][nStart] = "";
                m_dealinfo[0][nStart + 1] = "";
                m_dealinfo[0][nStart + 2] = "";
                m_dealinfo[1][nStart] = "";
                String Lable;
                // When this display is active it takes the indicator columns instead of the
                // selected indicator. The first two columns get the plain font colour.
                if (m_bIsShowJczb && m_bIsDpcw) {
                    m_dealinfo[0][nStart] = " ";
                    m_dealinfo[1][nStart] = m_TechData.m_lDpcw[m_nSelIndex] + "%";
                    m_infocolor[nStart + 1] = m_infocolor[nStart] = fontColor;
                } else {
                    switch (m_nIndicate) {
                        case 3:
                            // The first label depends only on the clamped selection. Values use a
                            // zero multiplier index with two decimals, not the price scale.
                            m_dealinfo[0][nStart] = (m_nSelIndex >= 0) ? record.m_nKIndicate[m_nIndicate][1] : "";
                            if (!m_dealinfo[0][nStart].equals("")) {
                                m_dealinfo[1][nStart] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], 0, 2);
                                // The first line takes the up or down colour from the bar's close
                                // against the reference price.
                                m_infocolor[nStart] = ((m_TechData.m_lClosePrice[m_nSelIndex] >= tmpYesClosePrice)) ? m_nUpPriceColor : m_nDownPriceColor;
                            }
                            m_dealinfo[0][nStart + 1] = (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) ? record.m_nKIndicate[m_nIndicate][2] : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], 0, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            m_dealinfo[0][nStart + 2] = (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1) ? record.m_nKIndicate[m_nIndicate][3] : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], 0, 2);
                                m_infocolor[nStart + 2] = m_nYellowColor;
                            }
                            break;
                        case 4:
                            Lable = "MACD" + GetCircles(m_nIndicate);
                            m_dealinfo[0][nStart] = Lable;
                            // The MACD line, DIF and DEA are shown only from the second bar on.
                            // DIF reads the third result line and DEA the second.
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                // A non-negative MACD value is drawn in the up colour.
                                m_infocolor[nStart] = ((m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] >= 0)) ? Pub.UpPriceColor : m_nDownPriceColor;
                            }
                            m_dealinfo[0][nStart + 1] = (m_nSelIndex >= 1) ? "DIF" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            m_dealinfo[0][nStart + 2] = (m_nSelIndex >= 1) ? "DEA" : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nYellowColor;
                            }
                            break;
                        case 5:
                            Lable = "KDJ" + GetCircles(m_nIndicate);
                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[0][nStart] += " K";
                                // KDJ, RSI, WR and PSY values are multiplied by 100 before
                                // formatting with two decimals.
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            m_dealinfo[0][nStart + 1] = (m_nSelIndex >= 1) ? "D" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            m_dealinfo[0][nStart + 2] = (m_nSelIndex >= 1) ? "J" : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nBlueColor;
                            }
                            break;
                        case 6:
                            Lable = "RSI" + GetCircles(m_nIndicate);
                            m_dealinfo[0][nStart] = Lable;
                            // Each RSI line appears only once the selection reaches its own period
                            // minus one, so the two lines can appear at different bars.
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[0][nStart] += " RSI" + record.m_nKIndicate[m_nIndicate][2];
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            m_dealinfo[0][nStart + 1] = (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1) ? "RSI" + record.m_nKIndicate[m_nIndicate][3] : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            break;
                        case 7:
                            Lable = "WR" + GetCircles(m_nIndicate);
                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 8:
                            Lable = "PSY" + GetCircles(m_nIndicate);
                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100L, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 9:
                            Lable = "BOLL" + GetCircles(m_nIndicate);
                            // The MID label appears from period minus one, but the three band
                            // values are written only from the period itself, one bar later.
                            m_dealinfo[0][nStart] = Lable + ((m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) ? " MID" : "");
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                                m_dealinfo[0][nStart + 1] = "UP";
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                                m_dealinfo[0][nStart + 2] = "LOW";
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nGreenColor;
                            }
                            break;
                        case 10:
                            Lable = "CCI" + GetCircles(m_nIndicate);
                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 11:
                            Lable = "资金指数";
                            m_dealinfo[0][nStart] = Lable;
                            m_infocolor[nStart] = m_nWhiteColor;
                            // The two lines of this index are shown from the second bar. The
                            // leading label is always present and always white.
                            m_dealinfo[0][nStart + 1] = (m_nSelIndex >= 1) ? "主力" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nUpPriceColor;
                            }
                            m_dealinfo[0][nStart + 2] = (m_nSelIndex >= 1) ? "散户" : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nGreenColor;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as an index past the end of a shorter array, is logged and ends
            // the update. Cells already written keep their new values and the rest keep their old
            // ones.
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }
}
