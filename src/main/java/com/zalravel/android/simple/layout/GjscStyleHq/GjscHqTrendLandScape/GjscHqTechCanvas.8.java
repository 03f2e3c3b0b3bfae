package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.tool.TztLog;

/**
 * Landscape technical-chart canvas. It fills the two info rows, labels and values, shown above the
 * chart for the bar under the selection.
 */
public class GjscHqTechCanvas extends GjscHqTechBase
{
    public TechData m_TechData;
    public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
    /**
     * Index of the first visible bar. m_TechData arrays are indexed by the absolute bar index,
     * while m_pXYPos, m_pResultData and m_cZFXFResultData are indexed relative to this position.
     */
    public int m_nDispStartPos;
    /**
     * Indicator lines for the visible range, indexed relative to m_nDispStartPos.
     */
    public TechResultData m_pResultData;
    /**
     * X pixel positions of the visible bars, indexed relative to m_nDispStartPos.
     */
    public TechXYPos m_pXYPos;

    // Fills the quote and indicator info rows for the currently selected point on the chart.
    private void CalculatRealTimeHQ()
    {
        // Nothing is updated without data. The info rows keep their previous contents.
        if (m_TechData != null)
        {
            try
            {
                // The selection is clamped to the first visible bar because every relative index
                // below is m_nSelIndex - m_nDispStartPos. A negative offset would throw, and the
                // catch would leave the rows half updated.
                if (m_nSelIndex < m_nDispStartPos)
                {
                    m_nSelIndex = m_nDispStartPos;
                }

                // Converts the absolute selection to a slot in the visible x-position array. For
                // example, with start 100 and selection 105, the x position is read from m_x[5].
                m_nSelXPos = m_pXYPos.m_x[m_nSelIndex - m_nDispStartPos];

                // Out-of-exchange funds get a short layout. Money funds show date,
                // per-ten-thousand yield and seven-day figure in three columns. Other funds show
                // date and net value in two.
                if (record.IsOutFundStockType(m_bLocalStockType))
                {
                    // The layout is built only when none exists yet, so the shape chosen on the
                    // first call stays for later calls.
                    if (m_dealinfo == null)
                    {
                        if (record.IsHuoBiOutFundStockType(m_bLocalStockType))
                        {
                            m_dealinfo = new String[][]
                                    {
                                            {"时间", "万份", "七日"},
                                            {"", "", ""}
                                    };
                        }
                        else
                        {
                            m_dealinfo = new String[][]
                                    {
                                            {"时间", "净值"},
                                            {"", ""}
                                    };
                        }
                        // The color array always has three entries, even for the two-column
                        // layout.
                        m_infocolor = new int[]{-22016, fontColor, -22016};
                    }
                    // The date replaces the first header cell, and the value cell under it is
                    // blanked.
                    m_dealinfo[0][0] = m_TechData.m_lDate[m_nSelIndex] + "";
                    m_dealinfo[1][0] = "";
                    m_dealinfo[1][1] = Pub.GetFormatString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
                    // The third column exists only in the money-fund layout. Writing it for the
                    // two-column layout would fall outside the row.
                    if (record.IsHuoBiOutFundStockType(m_bLocalStockType))
                        m_dealinfo[1][2] = Pub.GetFormatString(m_TechData.m_lTotal[m_nSelIndex], m_lMultiples, 2) + "%";
                }
                else
                {
                    // A value of -1000 * Pub.g_lMulti[m_lMultiples] means "no value" and is shown
                    // as "-.-". Because the later test is a strict >, any real result at or below
                    // that level is also shown as "-.-".
                    long lUpPrice = 0;//相对于上一根线的涨跌
                    long lUpRange = 0;//相对于上一根线的涨幅

                    // Settlement price is preferred only when its array covers the selected bar
                    // and the previous settlement is non-zero, which also keeps the division below
                    // from dividing by zero. Otherwise close prices are tried.
                    if (m_TechData.m_lSettlementPrice.length > 1 && m_nSelIndex > 0 && m_TechData.m_lSettlementPrice.length > m_nSelIndex && m_TechData.m_lSettlementPrice[m_nSelIndex - 1] != 0)
                    {
                        if (m_nSelIndex >= 1)
                        {
                            lUpPrice = m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                        }
                        else
                        {
                            lUpPrice = -1000 * Pub.g_lMulti[m_lMultiples];
                        }
                        if (m_nSelIndex >= 1)
                        {
                            // The percent change is kept as a long scaled by the same multiplier
                            // as prices, so LongToString can format it the same way. Integer
                            // division truncates toward zero. For example, with a previous value
                            // of 1000, a current value of 1050 and a multiplier of 1000, the
                            // result is 50 * 100 * 1000 / 1000 = 5000.
                            lUpRange = (m_TechData.m_lSettlementPrice[m_nSelIndex] - m_TechData.m_lSettlementPrice[m_nSelIndex - 1]) * 100 * Pub.g_lMulti[m_lMultiples] / m_TechData.m_lSettlementPrice[m_nSelIndex - 1];
                        }
                        else
                        {
                            lUpRange = -1000 * Pub.g_lMulti[m_lMultiples];
                        }
                    }
                    else if (m_TechData.m_lClosePrice.length > 1 && m_nSelIndex > 0 && m_TechData.m_lClosePrice[m_nSelIndex - 1] != 0)
                    {
                        if (m_nSelIndex >= 1)
                        {
                            lUpPrice = m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex - 1];
                        }
                        else
                        {
                            lUpPrice = -1000 * Pub.g_lMulti[m_lMultiples];
                        }
                        if (m_nSelIndex >= 1)
                        {
                            lUpRange = (m_TechData.m_lClosePrice[m_nSelIndex] - m_TechData.m_lClosePrice[m_nSelIndex - 1]) * 100 * Pub.g_lMulti[m_lMultiples] / m_TechData.m_lClosePrice[m_nSelIndex - 1];
                        }
                        else
                        {
                            lUpRange = -1000 * Pub.g_lMulti[m_lMultiples];
                        }
                    }
                    else
                    {
                        // No usable previous price exists here: the first bar, a single bar, or a
                        // zero previous price. Both change cells therefore fall back to "-.-".
                        lUpPrice = -1000 * Pub.g_lMulti[m_lMultiples];
                        lUpRange = -1000 * Pub.g_lMulti[m_lMultiples];
                    }
                    // Previous close used for coloring open, high, low and close. On the first
                    // bar, or on a single-bar series, the bar's own close is used instead, so the
                    // close always gets the up color there.
                    long tmpYesClosePrice = m_TechData.m_lClosePrice[m_nSelIndex - (m_TechData.m_lClosePrice.length == 1 || m_nSelIndex == 0 ? 0 : 1)];//昨收盘

                    // The 15-column layout is built only once and then reused on every call. The
                    // first 8 columns are the fixed quote fields and the rest hold moving averages
                    // and the indicator. m_infocolor is sized to match.
                    if(m_dealinfo == null)
                    {
                        m_dealinfo = new String[2][];
                        m_dealinfo[0] = new String[]{ "时", "开", "高", "低", "收", "涨", "幅", "量", "", "", "", "", "", "", ""};
                        m_dealinfo[1] = new String[]{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
                        m_infocolor   = new int[m_dealinfo[0].length];
                    }

                    m_dealinfo[1][0] =  m_TechData.m_lDate[m_nSelIndex] + "";
                    // The date is forced to 8 characters. A 7-digit value gets a single leading
                    // zero, so 9051430 becomes "09051430". A longer value keeps only its last 8
                    // digits. A value shorter than 7 digits still ends up under 8.
                    if(m_dealinfo[1][0].length() < 8)
                    {
                        m_dealinfo[1][0] = "0" + m_dealinfo[1][0];
                    }
                    else if(m_dealinfo[1][0].length() > 8)
                    {
                        m_dealinfo[1][0] = m_dealinfo[1][0].substring(m_dealinfo[1][0].length() - 8, m_dealinfo[1][0].length());
                    }
                    m_dealinfo[1][1] = Pub.LongToString(m_TechData.m_lOpenPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                    m_dealinfo[1][2] = Pub.LongToString(m_TechData.m_lMaxPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                    m_dealinfo[1][3] = Pub.LongToString(m_TechData.m_lMinPrice[m_nSelIndex], m_lMultiples, m_nPoints);
                    m_dealinfo[1][4] = Pub.LongToString(m_TechData.m_lClosePrice[m_nSelIndex], m_lMultiples, m_nPoints);
                    // The no-value marker is rendered as a placeholder instead of a number.
                    m_dealinfo[1][5] = lUpPrice > -1000 * Pub.g_lMulti[m_lMultiples] ? Pub.LongToString(lUpPrice, m_lMultiples, m_nPoints) : "-.-";
                    m_dealinfo[1][6] = lUpRange > -1000 * Pub.g_lMulti[m_lMultiples] ? (Pub.LongToString(lUpRange, m_lMultiples, m_nPoints) + "%") : "-.-%";
                    // Volume is formatted by unit with multiplier index 0 and two decimals,
                    // independent of the price scale.
                    m_dealinfo[1][7] = Pub.GetFormatStringByUnit(m_TechData.m_lTotal[m_nSelIndex], 0, 2);

                    m_infocolor[0] = fontColor;
                    // Each price is colored against the previous close. A price equal to the
                    // previous close counts as up.
                    m_infocolor[1] = (m_TechData.m_lOpenPrice[m_nSelIndex] >= tmpYesClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor;
                    m_infocolor[2] = (m_TechData.m_lMaxPrice[m_nSelIndex] >= tmpYesClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor;
                    m_infocolor[3] = (m_TechData.m_lMinPrice[m_nSelIndex] >= tmpYesClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor;
                    m_infocolor[4] = (m_TechData.m_lClosePrice[m_nSelIndex] >= tmpYesClosePrice) ? Pub.UpPriceColor : Pub.DownPriceColor;
                    // A zero change, or the no-value marker, takes the down color. The percent
                    // cell always reuses the change color.
                    m_infocolor[5] = lUpRange > 0 ? Pub.UpPriceColor : Pub.DownPriceColor;
                    m_infocolor[6] = m_infocolor[5];
                    m_infocolor[7] = fontColor;

                    // An MA label appears only once enough bars exist for its period N, that is
                    // from absolute index N - 1 onward. With a period of 5, the label first
                    // appears at index 4. The periods come from record.m_nKIndicate[2][2..5].
                    m_dealinfo[0][m_nRealTimeLen[0]]  = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][2])-1 ?  "MA" + record.m_nKIndicate[2][2] : "";
                    m_dealinfo[0][m_nRealTimeLen[0]+1]= m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][3])-1 ?  "MA" + record.m_nKIndicate[2][3] : "";
                    m_dealinfo[0][m_nRealTimeLen[0]+2]= m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][4])-1 ?  "MA" + record.m_nKIndicate[2][4] : "";

                    // The fourth MA label is written only when the config row has more than five
                    // entries. Otherwise that header keeps whatever it held before, and the next
                    // lines read it.
                    if (record.m_nKIndicate[2].length > 5)
                        m_dealinfo[0][m_nRealTimeLen[0]+3] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][5])-1 ?  "MA" + record.m_nKIndicate[2][5] : "";

                    // A value is filled only when its label is non-empty. The m_pAvg5/10/20/30
                    // arrays map to the first through fourth configured periods by position,
                    // whatever those periods are.
                    m_dealinfo[1][m_nRealTimeLen[0]] = !m_dealinfo[0][m_nRealTimeLen[0]].equals("") ? Pub.LongToString(m_pResultData.m_pAvg5[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0]+1] = !m_dealinfo[0][ m_nRealTimeLen[0]+1].equals("") ? Pub.LongToString(m_pResultData.m_pAvg10[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0]+2] = !m_dealinfo[0][ m_nRealTimeLen[0]+2].equals("") ? Pub.LongToString(m_pResultData.m_pAvg20[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";
                    m_dealinfo[1][m_nRealTimeLen[0]+3] = !m_dealinfo[0][ m_nRealTimeLen[0]+3].equals("") ? Pub.LongToString(m_pResultData.m_pAvg30[m_nSelIndex - m_nDispStartPos], m_lMultiples, m_nPoints) : "";

                    // Colors are set even when the matching label is empty.
                    m_infocolor[m_nRealTimeLen[0]] =   m_nBlueColor;
                    m_infocolor[m_nRealTimeLen[0]+1] = m_nPurpleColor;
                    m_infocolor[m_nRealTimeLen[0]+2] = m_nYellowColor;
                    m_infocolor[m_nRealTimeLen[0]+3] = m_nDownPriceColor;

                    // When this flag is 1, the same MA columns are overwritten with the three
                    // trend lines, and the fourth slot is cleared. This block must stay after the
                    // MA fill, because it replaces both the labels and the colors.
                    if(record.m_bZFXFYunChouWeiWou == 1)
                    {  m_dealinfo[0][m_nRealTimeLen[0]] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][2])-1 ?  "下趋" : "";
                        m_dealinfo[0][m_nRealTimeLen[0]+1]= m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][3])-1?  "上趋" : "";
                        m_dealinfo[0][m_nRealTimeLen[0]+2]= m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[2][4])-1?  "参考介入" : "";
                        m_dealinfo[0][m_nRealTimeLen[0]+3]= "";

                        m_dealinfo[1][m_nRealTimeLen[0]] =   !m_dealinfo[0][m_nRealTimeLen[0]].equals("") ?  Pub.LongToString(m_cZFXFResultData.m_lXiaQuShiXian[m_nSelIndex - m_nDispStartPos],m_lMultiples, m_nPoints) : "";
                        m_dealinfo[1][m_nRealTimeLen[0]+1] = !m_dealinfo[0][m_nRealTimeLen[0]+1].equals("") ? Pub.LongToString(m_cZFXFResultData.m_lShangQuShiXian[m_nSelIndex - m_nDispStartPos],m_lMultiples, m_nPoints) : "";
                        m_dealinfo[1][m_nRealTimeLen[0]+2] = !m_dealinfo[0][m_nRealTimeLen[0]+2].equals("") ? Pub.LongToString(m_cZFXFResultData.m_lChanKaoJia[m_nSelIndex - m_nDispStartPos],m_lMultiples, m_nPoints) : "";
                        m_dealinfo[1][m_nRealTimeLen[0]+3] = !m_dealinfo[0][m_nRealTimeLen[0]+3].equals("") ?  "" : "";

                        m_infocolor[m_nRealTimeLen[0]] =   m_nGreenColor;
                        m_infocolor[m_nRealTimeLen[0]+1] = m_nUpPriceColor;
                        m_infocolor[m_nRealTimeLen[0]+2] = m_nWhiteColor;
                        m_infocolor[m_nRealTimeLen[0]+3]= m_nDownPriceColor;

                    }

                    // The indicator block starts right after the MA columns. Three headers and the
                    // first value are cleared first, so the labels of the previously chosen
                    // indicator do not linger when the new one has too few bars.
                    int  nStart = m_nRealTimeLen[0] + m_nRealTimeLen[1];
                    m_dealinfo[0][nStart] = "";
                    m_dealinfo[0][nStart+1] = "";
                    m_dealinfo[0][nStart+2] = "";

                    m_dealinfo[1][nStart] = "";

                    // When both flags are set, m_lDpcw is shown with a blank label instead of an
                    // indicator. It is indexed by the absolute bar, not the display-relative slot.
                    if(m_bIsShowJczb && m_bIsDpcw)
                    {
                        m_dealinfo[0][nStart] = " ";
                        m_dealinfo[1][nStart] = m_TechData.m_lDpcw[m_nSelIndex] + "%";

                        // This colors both the first and the second indicator cells.
                        m_infocolor[nStart] = m_infocolor[nStart+1] = fontColor;
                    }
                    else
                    {
                        // Indicator codes 3 to 21 are handled here. Each case shows its values
                        // only once the selected bar reaches the warm-up length taken from
                        // record.m_nKIndicate[m_nIndicate][2..4]. Any other code leaves the cells
                        // cleared above.
                        switch (m_nIndicate)
                        {
                            case 4://MACD

                                String Lable = "MACD" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= 1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    // The MACD value is colored by its sign. Zero counts as up.
                                    m_infocolor[nStart] = m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos] >= 0 ? Pub.UpPriceColor : m_nDownPriceColor;
                                }
                                m_dealinfo[0][nStart+1]  = m_nSelIndex >= 1 ? "DIF" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                m_dealinfo[0][nStart+2]  =m_nSelIndex >= 1 ? "DEA" : "";
                                if (!m_dealinfo[0][nStart+2].equals(""))
                                {
                                    m_dealinfo[1][nStart+2] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
									m_infocolor[nStart+2] = m_nYellowColor;
                                }

                                break;
                            case 5://kdj
                                Lable = "KDJ" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= 1)
                                {
                                    m_dealinfo[0][nStart] += " K";
                                    // KDJ, RSI, WR, PSY and BRAR lines are multiplied by 100
                                    // before the same two-decimal formatting the other lines use.
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                m_dealinfo[0][nStart+1] = m_nSelIndex >= 1 ? "D" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                m_dealinfo[0][nStart+2] = m_nSelIndex >= 1 ? "J" : "";
                                if (!m_dealinfo[0][nStart+2].equals(""))
                                {
                                    m_dealinfo[1][nStart+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart+2] = m_nBlueColor;
                                }
                                break;
                            case 6://RSI
                                Lable = "RSI" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                // The first RSI line is appended to the header and valued only
                                // once the first period is reached. The second line uses its own
                                // period, so the two may appear at different bars.
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1)
                                {
                                    m_dealinfo[0][nStart] += " RSI" + record.m_nKIndicate[m_nIndicate][2];
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) - 1 ? "RSI" + record.m_nKIndicate[m_nIndicate][3] : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                break;
                            case 7://WR
                                Lable = "WR" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) - 1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 8://PSY
                                Lable = "PSY" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= 1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 9://boll
                                Lable = "BOLL" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] =  Lable + (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ?  " MID" : "");
                                // The " MID" label appears at index N - 1, but the values and the
                                // UP and LOW labels only appear from index N onward. At N - 1 the
                                // header therefore shows with an empty value.
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]))
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart]   = m_nYellowColor;
                                    m_dealinfo[0][nStart+1] =  "UP";
                                    m_dealinfo[1][nStart+1] =  Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart + 1]   = m_nPurpleColor;
                                    m_dealinfo[0][nStart+2] =  "LOW";
                                    m_dealinfo[1][nStart+2] =  Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart + 2]   = m_nGreenColor;
                                }
                                break;
                            case 10://cci
                                Lable = "CCI" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 11://ROC
                                Lable = "ROC" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                // ROC uses a strict comparison, so its first value appears at
                                // index N, one bar later than the indicators that test >= N - 1.
                                // BRAR and VR do the same.
                                if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 12://ASI
                                Lable = "ASI";
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 13://WVAD(威廉变异离散量)
                                Lable = "WVAD" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 14://BIAS
                                Lable = "BIAS" + GetCircles(m_nIndicate);
                                // No label is assigned to the first column here. The header starts
                                // from the empty string set above, so it reads only " BIAS" plus
                                // the period once enough bars exist, and stays empty before that.
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[0][nStart] += " BIAS" + record.m_nKIndicate[m_nIndicate][2];
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }

                                // The second and third BIAS lines each wait for their own period,
                                // from entries 3 and 4.
                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1 ? "BIAS" + record.m_nKIndicate[m_nIndicate][3] : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }

                                m_dealinfo[0][nStart+2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][4])-1 ? "BIAS" + record.m_nKIndicate[m_nIndicate][4] : "";
                                if (!m_dealinfo[0][nStart+2].equals(""))
                                {
                                    m_dealinfo[1][nStart+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+2] = m_nGreenColor;
                                }

                                break;
                            case 15://EMV
                                Lable = "EMV" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[0][nStart] += " EMV";
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                // MAEMV waits for both periods combined. With an EMV period of 14
                                // and an average period of 9, it first appears at index 14 + 9 - 2
                                // = 21.
                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) + Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) -2 ? "MAEMV" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                break;
                            case 16://DMI
                                Lable = "DMI" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    // DMI fills four columns. All four share the first period as
                                    // their warm-up threshold.
                                    m_dealinfo[0][nStart] += " DI1";
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }

                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ? "DI2" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }

                                m_dealinfo[0][nStart+2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ? "ADX" : "";
                                if (!m_dealinfo[0][nStart+2].equals(""))
                                {
                                    m_dealinfo[1][nStart+2] = Pub.GetFormatString(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+2] = m_nGreenColor;
                                }

                                // The fourth column is written only by DMI. It is not among the
                                // headers cleared before the switch.
                                m_dealinfo[0][nStart+3] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ? "ADXR" : "";
                                if (!m_dealinfo[0][nStart+3].equals(""))
                                {
                                    m_dealinfo[1][nStart+3] = Pub.GetFormatString(m_pResultData.m_iLine4[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+3] = m_nBlueColor;
                                }

                                break;
                            case 17://DMA
                                Lable = "DMA" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                // The first DMA line waits on entry 3, not entry 2. AMA waits on
                                // the sum of both periods minus 2.
                                if (m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1)
                                {
                                    m_dealinfo[0][nStart] += " DMA";
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2]) + Pub.parseInt(record.m_nKIndicate[m_nIndicate][3]) -2 ? "AMA" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                break;
                            case 18: //TRIX
                                Lable = "TRIX" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                // TRIX shows from the second bar onward. TRMA waits for its own
                                // period from entry 3.
                                if (m_nSelIndex >= 1)
                                {
                                    m_dealinfo[0][nStart] += " TRIX";
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1 ? "TRMA" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                break;
                            case 19://BRAR
                                Lable = "BRAR" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] =  Lable;
                                if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[0][nStart] += " AR";
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                m_dealinfo[0][nStart+1] = m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ? "BR" : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatString(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos]*100, m_lMultiples, 2);
                                    m_infocolor[nStart+1] = m_nPurpleColor;
                                }
                                break;
                            case 20://VR
                                Lable = "VR" + GetCircles(m_nIndicate);
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex > Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 21://OBV
                                Lable = "OBV";
                                m_dealinfo[0][nStart] = Lable;
                                if (m_nSelIndex >= 1)
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatString(m_pResultData.m_iLine1[m_nSelIndex - m_nDispStartPos], m_lMultiples, 2);
                                    m_infocolor[nStart] = m_nYellowColor;
                                }
                                break;
                            case 3://MA
                                m_dealinfo[0][nStart] = m_nSelIndex  >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][2])-1 ?   "MA" + record.m_nKIndicate[m_nIndicate][2] : "";
                                if (!m_dealinfo[0][nStart].equals(""))
                                {
                                    m_dealinfo[1][nStart] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine2[m_nSelIndex - m_nDispStartPos], 0, 2);
                                    m_infocolor[nStart]   = m_nBlueColor;
                                }

                                m_dealinfo[0][nStart+1] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][3])-1 ?  "MA" + record.m_nKIndicate[m_nIndicate][3] : "";
                                if (!m_dealinfo[0][nStart+1].equals(""))
                                {
                                    m_dealinfo[1][nStart+1] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine3[m_nSelIndex - m_nDispStartPos], 0, 2);
                                    m_infocolor[nStart+1]   = m_nPurpleColor;
                                }

                                m_dealinfo[0][nStart+2] = m_nSelIndex >= Pub.parseInt(record.m_nKIndicate[m_nIndicate][4])-1 ?  "MA" + record.m_nKIndicate[m_nIndicate][4] : "";
                                if (!m_dealinfo[0][nStart+2].equals(""))
                                {
                                    m_dealinfo[1][nStart+2] = Pub.GetFormatStringByUnit(m_pResultData.m_iLine4[m_nSelIndex - m_nDispStartPos], 0, 2);
                                    m_infocolor[nStart+2]   = m_nYellowColor;
                                }
                                break;
                        }
                    }
                }
            }
            catch (Exception e)
            {
				// Any failure, such as an index beyond the data or a short config row, is only
				// logged. The rows may be left partly filled for this selection.
				TztLog.e("error", TztLog.getStackTraceString(e));
            }
        }
    }
}
