package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.tool.TztLog;

/**
 * This canvas builds the summary text and colours shown for the selected bar of a tech chart, from
 * the bar data and precomputed indicator results.
 */
public class GjscHqTechCanvas extends GjscHqTechBase {
    public TechData m_TechData;

    public TechXYPos m_pXYPos;

    /**
     * The indicator lines here are indexed relative to m_nDispStartPos.
     */
    public TechResultData m_pResultData;

    /**
     * This field is read only when record.m_bZFXFYunChouWeiWou == 1, and then it must cover every
     * displayed bar.
     */
    public ZFXFResultYunChouWeiWouData m_cZFXFResultData;

    /**
     * This is the index of the first bar on screen. m_pXYPos and the m_pResultData and
     * m_cZFXFResultData arrays are indexed by bar index minus this value, while m_TechData arrays
     * use the absolute index.
     */
    public int m_nDispStartPos;
    /**
     * 获得实时行情摘要信息
     */
    public void CalculatRealTimeHQ() {
        if (m_TechData == null)
            return;

        try {
            // The selection is clamped to the first displayed bar. Screen-relative arrays are
            // indexed with m_nSelIndex - m_nDispStartPos, and a negative offset would throw.
            if (m_nSelIndex < m_nDispStartPos)
                m_nSelIndex = m_nDispStartPos;

            // This is the x position of the selected bar, read at its screen-relative index.
            m_nSelXPos = m_pXYPos.m_x[m_nSelIndex - m_nDispStartPos];

            if (record.IsOutFundStockType(m_bLocalStockType)) {
                // The arrays are built only on the first call, with a layout chosen by the stock
                // type at that moment. Later calls overwrite cells in place and never resize.
                if(m_dealinfo == null){
                    if (record.IsHuoBiOutFundStockType(m_bLocalStockType)) {
                        m_dealinfo = new String[][]{{"时间", "万份", "七日"}, {"", "", ""}};
                    } else {
                        m_dealinfo = new String[][]{{"时间", "净值"}, {"", ""}};
                    }
                    // The colour array always has three entries: date colour, value colour and a
                    // third for the seven-day column. It is allocated even for the two-column
                    // net-value layout.
                    m_infocolor = new int[]{0xffffaa00, fontColor, 0xffffaa00};
                }

                // For funds the date goes in the header row and the value row's first cell is
                // blanked. The net value uses the same price scale as other securities.
                m_dealinfo[0][0] = "" + m_TechData.m_lDate[m_nSelIndex];
                m_dealinfo[1][0] = "";
                m_dealinfo[1][1] = Pub.GetFormatString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);

                if (record.IsHuoBiOutFundStockType(m_bLocalStockType)) {
                    // m_lTotal is formatted with a fixed 2 decimals and a percent sign,
                    // independent of m_nPoints.
                    m_dealinfo[1][2] = Pub.GetFormatString(m_TechData.m_lTotal[m_nSelIndex], m_lMultiples, 2) + "%";
                }
            } else {
                // The value -1000 * Pub.g_lMulti[m_lMultiples] marks "no change available" for
                // both UpPrice and UpRange. The display lines compare against this same value and
                // print "-.-" or "-.-%" instead of a number, so any change to it must be made in
                // both places.
                long UpPrice, UpRange;

                // The settlement price is preferred only when its array covers the selected index
                // and the previous settlement is nonzero. Otherwise the closes are used. The
                // nonzero check on the previous value also keeps the percentage division below
                // from dividing by zero.
                if ((m_TechData.m_lSettlementPrice.length > 1) && (m_nSelIndex > 0) && (m_TechData.m_lSettlementPrice.length > m_nSelIndex) && (m_TechData.m_lSettlementPrice[m_nSelIndex - 1] != 0)) {
                    if (m_nSelIndex >= 1)
                        UpPrice = m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                    else
                        UpPrice = -1000L * Pub.g_lMulti[m_lMultiples];

                    if (m_nSelIndex >= 1)
                        UpRange = (m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex - 1]) * 100L * Pub.g_lMulti[m_lMultiples] / m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                    else
                        UpRange = -1000L * Pub.g_lMulti[m_lMultiples];
                } else if ((m_TechData.m_lClosePrice.length > 1) && (m_nSelIndex > 0) && (m_TechData.m_lClosePrice[m_nSelIndex - 1] != 0)) {
                    if (m_nSelIndex >= 1)
                        UpPrice = m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex - 1];
                    else
                        UpPrice = -1000L * Pub.g_lMulti[m_lMultiples];

                    if (m_nSelIndex >= 1)
                        UpRange = (m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex - 1]) * 100L * Pub.g_lMulti[m_lMultiples] / m_TechData.m_lClosePrice[m_nSelIndex - 1];
                    else
                        UpRange = -1000L * Pub.g_lMulti[m_lMultiples];
                } else {
                    UpPrice = -1000L * Pub.g_lMulti[m_lMultiples];
                    UpRange = -1000L * Pub.g_lMulti[m_lMultiples];
                }

                // This is the reference for the up and down colours of open, high, low and close.
                // It is the previous close, except on the first bar or with single-bar data, where
                // the bar's own close is used.
                long tmpYesClosePrice = m_TechData.m_lClosePrice[m_nSelIndex - (((m_TechData.m_lClosePrice.length == 1) || (m_nSelIndex == 0)) ? 0 : 1)];

                if(m_dealinfo == null){
                    // There are 14 columns in fixed order. Columns 0 to 6 hold time, open, high,
                    // low, close, change and percent. The MA block starts at m_nRealTimeLen[0],
                    // and the lower-indicator block starts at m_nRealTimeLen[0] +
                    // m_nRealTimeLen[1]. Writes reach up to offset +3 in both blocks, so both
                    // blocks must fit inside 14.
                    m_dealinfo = new String[2][14];
                    m_dealinfo[0] = new String[]{"时", "开", "高", "低", "收", "涨", "幅", "", "", "", "", "", "", ""};
                    m_dealinfo[1] = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                    m_infocolor = new int[14];
                }

                m_dealinfo[1][0] = "" + m_TechData.m_lDate[m_nSelIndex];
                // The date text is forced to 8 characters. A 7-digit value gets one leading zero.
                // A longer value keeps only its last 8 digits. A value shorter than 7 digits still
                // comes out under 8.
                if (m_dealinfo[1][0].length() < 8) {
                    m_dealinfo[1][0] = "0" + m_dealinfo[1][0];
                } else if (m_dealinfo[1][0].length() > 8) {
                    m_dealinfo[1][0] = m_dealinfo[1][0].substring(m_dealinfo[1][0].length() - 8, m_dealinfo[1][0].length());
                }

                m_dealinfo[1][1] = Pub.LongToString(m_TechData.m_lOpenPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                m_dealinfo[1][2] = Pub.LongToString(m_TechData.m_lMaxPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                m_dealinfo[1][3] = Pub.LongToString(m_TechData.m_lMinPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                m_dealinfo[1][4] = Pub.LongToString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
                // The change value is printed only when it exceeds the "no change" marker.
                m_dealinfo[1][5] = UpPrice > -1000L * Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(UpPrice, m_lMultiples, m_nPoints) : "-.-";
                m_dealinfo[1][6] = UpRange > -1000L * Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(UpRange, m_lMultiples, m_nPoints) + "%" : "-.-%";


                m_infocolor[0] = fontColor;
                m_infocolor[1] = m_TechData.m_lOpenPrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
                m_infocolor[2] = m_TechData.m_lMaxPrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
                m_infocolor[3] = m_TechData.m_lMinPrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
                m_infocolor[4] = m_TechData.m_lClosePrice[m_nSelIndex] >= tmpYesClosePrice ? Pub.UpPriceColor : Pub.DownPriceColor;
                // A change of exactly zero, and the "no change" marker, both get the down colour.
                m_infocolor[5] = UpRange > 0 ? Pub.UpPriceColor : Pub.DownPriceColor;
                m_infocolor[6] = m_infocolor[5];

                // An MA label is set only once there are enough bars for its period, with index >=
                // period - 1. A period of 5 shows from index 4. The value lines test this label,
                // so an empty label also blanks the value.
                m_dealinfo[0][m_nRealTimeLen[0]] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][2]) - 1 ? "MA" + record.m_nKIndicate[2][2] : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][3]) - 1 ? "MA" + record.m_nKIndicate[2][3] : "";
                m_dealinfo[0][m_nRealTimeLen[0] + 2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][4]) - 1 ? "MA" + record.m_nKIndicate[2][4] : "";

				// The fourth MA column is written only when a fourth period is configured.
				// Otherwise the label keeps whatever it held before, which is "" on a freshly
				// built array.
				if (record.m_nKIndicate[2].length > 5) {
                    m_dealinfo[0][m_nRealTimeLen[0] + 3] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][5]) - 1 ? "MA" + record.m_nKIndicate[2][5] : "";
				}

                // The moving-average value is read from the screen-relative result array and only
                // when its label was set above.
                m_dealinfo[1][m_nRealTimeLen[0]] = !m_dealinfo[0][m_nRealTimeLen[0]].equals("") ? Pub.LongToString(m_pResultData.m_pAvg5[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 1] = !m_dealinfo[0][m_nRealTimeLen[0] + 1].equals("") ? Pub.LongToString(m_pResultData.m_pAvg10[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 2] = !m_dealinfo[0][m_nRealTimeLen[0] + 2].equals("") ? Pub.LongToString(m_pResultData.m_pAvg20[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                m_dealinfo[1][m_nRealTimeLen[0] + 3] = !m_dealinfo[0][m_nRealTimeLen[0] + 3].equals("") ? Pub.LongToString(m_pResultData.m_pAvg30[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";

                // These colours follow the order of the MA labels, from the shortest period to the
                // fourth.
                m_infocolor[m_nRealTimeLen[0]] = m_nBlueColor;
                m_infocolor[m_nRealTimeLen[0] + 1] = m_nPurpleColor;
                m_infocolor[m_nRealTimeLen[0] + 2] = m_nYellowColor;
                m_infocolor[m_nRealTimeLen[0] + 3] = m_nDownPriceColor;

                // 动趋：显示下趋、上趋和参考介入
                if (record.m_bZFXFYunChouWeiWou == 1) {
                    // In this mode the MA columns are relabelled as trend lines. They reuse the MA
                    // period thresholds and take their values from m_cZFXFResultData, and the
                    // fourth column is blanked.
                    m_dealinfo[0][m_nRealTimeLen[0]] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][2]) - 1 ? "下趋" : "";
                    m_dealinfo[0][m_nRealTimeLen[0] + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][3]) - 1 ? "上趋" : "";
                    m_dealinfo[0][m_nRealTimeLen[0] + 2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][4]) - 1 ? "参考介入" : "";
                    m_dealinfo[0][m_nRealTimeLen[0] + 3] = "";

                    m_dealinfo[1][m_nRealTimeLen[0]] = !m_dealinfo[0][m_nRealTimeLen[0]].equals("") ? Pub.LongToString(m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0] + 1] = !m_dealinfo[0][m_nRealTimeLen[0] + 1].equals("") ? Pub.LongToString(m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0] + 2] = !m_dealinfo[0][m_nRealTimeLen[0] + 2].equals("") ? Pub.LongToString(m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0] + 3] = "";

                    m_infocolor[m_nRealTimeLen[0]] = m_nGreenColor;
                    m_infocolor[m_nRealTimeLen[0] + 1] = m_nUpPriceColor;
                    m_infocolor[m_nRealTimeLen[0] + 2] = m_nWhiteColor;
                    m_infocolor[m_nRealTimeLen[0] + 3] = m_nDownPriceColor;
                }

                // Only the labels of the three indicator cells and the first value cell are reset.
                // A case that writes nothing therefore shows an empty label and value in the first
                // cell.
                String Lable = "";
                int nStart = m_nRealTimeLen[0] + m_nRealTimeLen[1];
                m_dealinfo[0][nStart] = "";
                m_dealinfo[0][nStart + 1] = "";
                m_dealinfo[0][nStart + 2] = "";
                m_dealinfo[1][nStart] = "";
                // The DPCW display replaces the whole indicator switch. A blank label keeps the
                // first cell non-empty, the value is the raw m_lDpcw number followed by "%", and
                // the next colour is set to match.
                if (m_bIsShowJczb && m_bIsDpcw) {//第一位要空几个位置
                    m_dealinfo[0][nStart] = " ";
                    m_dealinfo[1][nStart] = m_TechData.m_lDpcw[m_nSelIndex] + "%";
                    m_infocolor[nStart + 1] = m_infocolor[nStart] = fontColor;
                } else {
                    // m_nIndicate selects the lower-pane indicator. Each case reads its periods
                    // from record.m_nKIndicate[m_nIndicate][2] onward, so those entries must parse
                    // as integers.
                    switch (m_nIndicate) {
                        case 3:
                            m_dealinfo[0][nStart] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1 ? "MA" + record.m_nKIndicate[m_nIndicate][2] : "";
                            if (!m_dealinfo[0][nStart].equals("")) {
                                // These volume averages are formatted by unit with multiplier 0
                                // instead of m_lMultiples, unlike the price-scaled lines.
                                m_dealinfo[1][nStart] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], 0, 2);
                                m_infocolor[nStart] = m_nBlueColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1 ? "MA" + record.m_nKIndicate[m_nIndicate][3] : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], 0, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }

                            m_dealinfo[0][nStart + 2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][4]) - 1 ? "MA" + record.m_nKIndicate[m_nIndicate][4] : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine4[m_nSelIndex - m_nDispStartPos], 0, 2);
                                m_infocolor[nStart + 2] = m_nYellowColor;
                            }
                            break;
                        case 4://MACD
                            Lable = "MACD" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            // DIF, DEA and MACD values are hidden on the first bar.
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] >= 0 ? Pub.UpPriceColor : m_nDownPriceColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= 1 ? "DIF" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }

                            m_dealinfo[0][nStart + 2] = m_nSelIndex >= 1 ? "DEA" : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nYellowColor;
                            }
                            break;
                        case 5://KDJ
                            Lable = "KDJ" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[0][nStart] += " K";
                                // The K, D and J lines are multiplied by 100 before the 2-decimal
                                // GetFormatString call. RSI, WR, PSY and BRAR do the same.
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= 1 ? "D" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }

                            m_dealinfo[0][nStart + 2] = m_nSelIndex >= 1 ? "J" : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nBlueColor;
                            }

                            break;
                        case 6://RSI
                            Lable = "RSI" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[0][nStart] += " " + "RSI" + record.m_nKIndicate[m_nIndicate][2];
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1 ? "RSI" + record.m_nKIndicate[m_nIndicate][3] : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }

                            break;
                        case 7://WR
                            Lable = "WR" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 8://PSY
                            Lable = "PSY" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 9://BOLL
                            Lable = "BOLL" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable + (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1 ? " MID" : "");
                            // The MID label appears at index period - 1, but the value, UP and LOW
                            // appear only from index period, one bar later.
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
                        case 10://CCI
                            Lable = "CCI" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 11://ROC
                            Lable = "ROC" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            // A strict > is used here, so values start at index period, not period
                            // - 1 as in most other cases.
                            if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 12://ASI
                            Lable = "ASI";

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 13://WVAD
                            Lable = "WVAD" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 14://BIAS
                            Lable = "BIAS" + GetCircles(m_nIndicate);

                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[0][nStart] += " BIAS" + record.m_nKIndicate[m_nIndicate][2];
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1 ? "BIAS" + record.m_nKIndicate[m_nIndicate][3] : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }

                            m_dealinfo[0][nStart + 2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][4]) - 1 ? "BIAS" + record.m_nKIndicate[m_nIndicate][4] : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nGreenColor;
                            }
                            break;
                        case 15://EMV
                            Lable = "EMV" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[0][nStart] += " EMV";
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            // The EMV average is shown only after both periods have warmed up.
                            // With parameters 14 and 9 the label appears from index 14 + 9 - 2 =
                            // 21.
                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) + Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 2 ? "MAEMV" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            break;
                        case 16://DMI
                            Lable = "DMI" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[0][nStart] += " DI1";
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            // DI2, ADX and ADXR all share the first period's warm-up threshold
                            // with DI1.
                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1 ? "DI2" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }

                            m_dealinfo[0][nStart + 2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1 ? "ADX" : "";
                            if (!m_dealinfo[0][nStart + 2].equals("")) {
                                m_dealinfo[1][nStart + 2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 2] = m_nGreenColor;
                            }

                            m_dealinfo[0][nStart + 3] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1 ? "ADXR" : "";
                            if (!m_dealinfo[0][nStart + 3].equals("")) {
                                m_dealinfo[1][nStart + 3] = Pub.GetFormatString(m_pResultData.m_iLine4[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 3] = m_nBlueColor;
                            }
                            break;
                        case 17://DMA
                            Lable = "DMA" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1) {
                                m_dealinfo[0][nStart] += " DMA";
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            // As with MAEMV, AMA needs both periods. With 10 and 50 it starts at
                            // index 58.
                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) + Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 2 ? "AMA" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            break;
                        case 18://TRIX
                            Lable = "TRIX" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[0][nStart] += " TRIX";
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1 ? "TRMA" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            break;
                        case 19://BRAR
                            Lable = "BRAR" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[0][nStart] += " AR";
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }

                            m_dealinfo[0][nStart + 1] = m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1 ? "BR" : "";
                            if (!m_dealinfo[0][nStart + 1].equals("")) {
                                m_dealinfo[1][nStart + 1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos] * 100, m_lMultiples, 2);
                                m_infocolor[nStart + 1] = m_nPurpleColor;
                            }
                            break;
                        case 20://VR
                            Lable = "VR" + GetCircles(m_nIndicate);

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        case 21://OBV
                            Lable = "OBV";

                            m_dealinfo[0][nStart] = Lable;
                            if (m_nSelIndex >= 1) {
                                m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                m_infocolor[nStart] = m_nYellowColor;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception err) {
            TztLog.e("error",TztLog.getStackTraceString(err));
        }
    }

}
