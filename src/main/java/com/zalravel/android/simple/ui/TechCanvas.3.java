package com.zalravel.android.simple.ui;
import android.graphics.Paint;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Graphics;
import java.util.Vector;

public class TechCanvas extends TrendBase
{
    public TechData m_TechData;
    public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
    
    /**
     * Draws one candlestick per entry of lXPos. Overlays are added when
     * record.m_bZFXFYunChouWeiWou is 1, and on page type 1606 buy/sell markers are drawn and their
     * rectangles go to m_rectMap. Prices map to pixels with y as the bottom edge, so higher prices
     * get smaller y.
     */
    private void ZFXFDrawKLine(Graphics g, CRect rRect, TechResultData lData, int[] lXPos, long lMaxDelta, int nStart,
            int nWidth, int nUpColor, int nDownColor )
    {
        // A zero lMaxDelta would divide by zero when vDiv is computed.
        if (lData == null || lMaxDelta == 0)
            return ;

        int[] tmpXPos = lXPos;
        TechResultData tmpData = lData;
        int tmpMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_lMultiples;
        // Height is scaled up by Pub.g_lMulti[tmpMultiples] before it is divided by lMaxDelta.
        // Each price is divided by the same factor after it is multiplied, so integer division
        // keeps its precision. If that factor were 100, with height 200 and lMaxDelta 1000, vDiv
        // is 20, and a price 500 above m_lMinPrice lands at y - 100, which is mid-height.
        int vDiv = (int) (rRect.Height() * Pub.g_lMulti[tmpMultiples] / lMaxDelta);
        int y = rRect.top + rRect.Height();
        int nOpen, nHeigh, nLow, nClose;
        int kh;
        // A one-pixel bar has no half-width, so its body starts at its x position.
        int half = (nWidth == 1) ? 0 : nWidth / 2;
        int nPos;
        setTrendImageStyle();
        // The hit rectangles are rebuilt on every draw for this page type, so they match the bars
        // currently shown.
        if(pageData.m_nPageType==1606){
            m_rectMap.clear();
        }
        // i is an absolute bar index. m_TechData.m_lColors, m_pBS and m_lDate are read with i,
        // while lXPos and the lData arrays are read with i - nStart. The former must therefore
        // hold at least nStart + lXPos.length entries.
        for (int i = nStart; i < tmpXPos.length + nStart; i++)
        {
            nOpen = (int) (y - vDiv * (tmpData.m_lOpenPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
            nHeigh = (int) (y - vDiv * (tmpData.m_lMaxPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
            nLow = (int) (y - vDiv * (tmpData.m_lMinPrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
            nClose = (int) (y - vDiv * (tmpData.m_lClosePrice[i - nStart] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);

            nPos = tmpXPos[i - nStart];

            if(m_bIsShowJczb)
            {
                g.setColor(m_TechData.m_lColors[i]);
            }

            if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lOpenPrice[i - nStart])
            {
                // Bodies are kept at least 2 pixels tall. Moving nClose up one pixel keeps a flat
                // rising bar visible.
                if (nOpen - nClose < 2)
                {
                    kh = 2;
                    nClose--;
                }
                else
                {
                    kh = nOpen - nClose;
                }

                if (!m_bIsShowJczb)
                {
                    g.setColor(nUpColor);
                }
                // A rising bar gets a shadow from high to close and another from open down to low,
                // and its body is drawn as an outline.
                g.drawLine(nDeltaX + nPos, (nDeltaY + nHeigh), (nDeltaX + nPos), (nDeltaY + nClose));
                g.drawLine(nDeltaX + nPos, (nDeltaY + nOpen - 1), (nDeltaX + nPos), (nDeltaY + nLow));

                g.drawRect(tmpXPos[i - nStart] - half + nDeltaX, (nDeltaY + nClose),nWidth + 1, kh);
                int tempX=tmpXPos[i - nStart] - half + nDeltaX;
                int tempY=(nDeltaY + nClose);
                int tempWidth=(nWidth + 1);
                if(record.m_bZFXFYunChouWeiWou==1)
                {
                    if(m_cZFXFResultData != null)
                    {
                        // On a rising bar A1 and A13 shade the lower half of the body, above the
                        // open, and A7 shades the upper half from the close down. A13 is drawn
                        // after A1 and covers it when both are set.
                        if (m_cZFXFResultData.m_A1!=null&&m_cZFXFResultData.m_A1[i - nStart] > 0){
                            g.setColor(getRGBColor(0xff,0x33,0x00));//深橙色
                            // Six fills are drawn over each other, each inset further and
                            // narrower, so the half body shades from dark edges to a light centre.
                            // With tempWidth 20 they start at tempX + 0, 2, 3, 4, 5 and 6, with
                            // widths 18, 16, 14, 12, 10 and 8. Each is kh/2 high and ends at the
                            // open line.
                            g.fillRect(tempX, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth/10, kh/2);
                            g.setColor(getRGBColor(0xff,0x66,0x00));//橙色
                            g.fillRect(tempX+tempWidth*2/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*2/10, kh/2);
                            g.setColor(getRGBColor(0xff,0x99,0x00));//橙色
                            g.fillRect(tempX+tempWidth*3/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*3/10, kh/2);
                            g.setColor(getRGBColor(0xff,0xbb,0x00));//橙色
                            g.fillRect(tempX+tempWidth*4/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*4/10, kh/2);
                            g.setColor(getRGBColor(0xff,0xdd,0x00));//橙色
                            g.fillRect(tempX+tempWidth*5/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*5/10, kh/2);
                            g.setColor(getRGBColor(0xff,0xff,0x00));//黄色
                            g.fillRect(tempX+tempWidth*6/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*6/10, kh/2);
                        }
                        if (m_cZFXFResultData.m_A7!=null&&m_cZFXFResultData.m_A7[i - nStart] > 0){
                            g.setColor(getRGBColor(0x00,0x44,0xff));//深蓝色
                            g.fillRect(tempX, tempY, tempWidth-tempWidth/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x77,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*2/20, tempY, tempWidth-tempWidth*2/10, kh/2);
                            g.setColor(getRGBColor(0x11,0x99,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*3/20, tempY, tempWidth-tempWidth*3/10, kh/2);
                            g.setColor(getRGBColor(0x22,0xbb,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*4/20, tempY, tempWidth-tempWidth*4/10, kh/2);
                            g.setColor(getRGBColor(0x33,0xdd,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*5/20, tempY, tempWidth-tempWidth*5/10, kh/2);
                            g.setColor(getRGBColor(0x33,0xff,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*6/20, tempY, tempWidth-tempWidth*6/10, kh/2);
                        }
                        if (m_cZFXFResultData.m_A13!=null&&m_cZFXFResultData.m_A13[i - nStart] > 0){
                            g.setColor(getRGBColor(0x00,0x00,0x55));//深蓝色
                            g.fillRect(tempX, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0x77));//蓝色
                            g.fillRect(tempX+tempWidth*2/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*2/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0x99));//蓝色
                            g.fillRect(tempX+tempWidth*3/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*3/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0xbb));//蓝色
                            g.fillRect(tempX+tempWidth*4/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*4/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0xdd));//蓝色
                            g.fillRect(tempX+tempWidth*5/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*5/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*6/20, nDeltaY + nOpen - 1 - kh/2, tempWidth-tempWidth*6/10, kh/2);
                        }
                        if (m_cZFXFResultData.m_lShangJiaTou!=null&&m_cZFXFResultData.m_lShangJiaTou[i - nStart] > 0){
                            g.setColor(getRGBColor(0xff,0x19,0x00));//大红色
                            g.drawString("↑", nDeltaX+nPos-getStringWidth("↑")/2.0F, nDeltaY + nOpen-1+5);
                        }
                        if (m_cZFXFResultData.m_NewPr1!=null&&m_cZFXFResultData.m_NewPr1[i - nStart] > 0){
                            if(m_cZFXFResultData != null&&m_cZFXFResultData.m_lNum1!=null)
                            {
                                g.setColor(getRGBColor(0xff,0x19,0x00));//大红色
                                g.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[i - nStart],m_lMultiples,2), nDeltaX+nPos-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum1[i - nStart],m_lMultiples,2))/2.0F, nDeltaY + nOpen-1+5+kh/2);
                            }
                        }
                    }
                }
            }
            else
            {
                // Falling and flat bars also keep a body at least 2 pixels tall, here by moving
                // nOpen up one pixel.
                if (nClose - nOpen < 2)
                {
                    kh = 2;
                    nOpen--;
                }
                else
                {
                    kh = nClose - nOpen;
                }

                if (!m_bIsShowJczb)
                {
                    // A bar whose open equals its close is coloured by comparing its close with
                    // the previous bar's close. When no comparison is made, or the closes match,
                    // fontColor is used.
                    if (tmpData.m_lClosePrice[i - nStart] == tmpData.m_lOpenPrice[i - nStart])
                    {
                        // 遇到开盘收盘一样
                        if (i - nStart > 1)
                        {
                            if (tmpData.m_lClosePrice[i - nStart] > tmpData.m_lClosePrice[i - nStart - 1])
                            {
                                g.setColor(nUpColor);
                            }
                            else if (tmpData.m_lClosePrice[i - nStart] < tmpData.m_lClosePrice[i - nStart - 1])
                            {
                                g.setColor(nDownColor);
                            }
                            else
                            {
                                g.setColor(fontColor);
                            }
                        }
                        else
                        {
                            g.setColor(fontColor);
                        }
                    }
                    else
                    {
                        g.setColor(nDownColor);
                    }
                }

                // Falling and flat bars get one high-to-low line under a filled body.
                g.drawLine(nDeltaX + nPos, (nDeltaY + nHeigh), (nDeltaX + nPos), (nDeltaY + nLow));
                g.fillRect(tmpXPos[i - nStart] - half + nDeltaX-1, (nDeltaY + nOpen), nWidth + 1, kh);
                int tempX=tmpXPos[i - nStart] - half + nDeltaX;
                int tempY=(nDeltaY + nOpen);
                int tempWidth=(nWidth + 1);
                if(record.m_bZFXFYunChouWeiWou==1)
                {
                    if(m_cZFXFResultData != null)
                    {
                        if (m_cZFXFResultData.m_A1!=null&&m_cZFXFResultData.m_A1[i - nStart] > 0){
                        	g.setColor(getRGBColor(0xff,0x33,0x00));//深橙色
                            g.fillRect(tempX, tempY-1, tempWidth-tempWidth/10, kh/2);
                            g.setColor(getRGBColor(0xff,0x66,0x00));//橙色
                            g.fillRect(tempX+tempWidth*2/20, tempY-1, tempWidth-tempWidth*2/10, kh/2);
                            g.setColor(getRGBColor(0xff,0x99,0x00));//橙色
                            g.fillRect(tempX+tempWidth*3/20, tempY-1, tempWidth-tempWidth*3/10, kh/2);
                            g.setColor(getRGBColor(0xff,0xbb,0x00));//橙色
                            g.fillRect(tempX+tempWidth*4/20, tempY-1, tempWidth-tempWidth*4/10, kh/2);
                            g.setColor(getRGBColor(0xff,0xdd,0x00));//橙色
                            g.fillRect(tempX+tempWidth*5/20, tempY-1, tempWidth-tempWidth*5/10, kh/2);
                            g.setColor(getRGBColor(0xff,0xff,0x00));//黄色
                            g.fillRect(tempX+tempWidth*6/20, tempY-1, tempWidth-tempWidth*6/10, kh/2);
                        }
                        if (m_cZFXFResultData.m_A7!=null&&m_cZFXFResultData.m_A7[i - nStart] > 0){
                            g.setColor(getRGBColor(0x00,0x44,0xff));//深蓝色
                            g.fillRect(tempX, nDeltaY+nClose-kh/2, tempWidth-tempWidth/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x77,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*2/20, nDeltaY+nClose-kh/2, tempWidth-tempWidth*2/10, kh/2);
                            g.setColor(getRGBColor(0x11,0x99,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*3/20, nDeltaY+nClose-kh/2, tempWidth-tempWidth*3/10, kh/2);
                            g.setColor(getRGBColor(0x22,0xbb,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*4/20, nDeltaY+nClose-kh/2, tempWidth-tempWidth*4/10, kh/2);
                            g.setColor(getRGBColor(0x33,0xdd,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*5/20, nDeltaY+nClose-kh/2, tempWidth-tempWidth*5/10, kh/2);
                            g.setColor(getRGBColor(0x33,0xff,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*6/20, nDeltaY+nClose-kh/2, tempWidth-tempWidth*6/10, kh/2);
                        }
                        if (m_cZFXFResultData.m_A13!=null&&m_cZFXFResultData.m_A13[i - nStart] > 0){
                        	g.setColor(getRGBColor(0x00,0x00,0x55));//深蓝色
                            g.fillRect(tempX, tempY-1, tempWidth-tempWidth/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0x77));//蓝色
                            g.fillRect(tempX+tempWidth*2/20, tempY-1, tempWidth-tempWidth*2/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0x99));//蓝色
                            g.fillRect(tempX+tempWidth*3/20, tempY-1, tempWidth-tempWidth*3/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0xbb));//蓝色
                            g.fillRect(tempX+tempWidth*4/20, tempY-1, tempWidth-tempWidth*4/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0xdd));//蓝色
                            g.fillRect(tempX+tempWidth*5/20, tempY-1, tempWidth-tempWidth*5/10, kh/2);
                            g.setColor(getRGBColor(0x00,0x00,0xff));//蓝色
                            g.fillRect(tempX+tempWidth*6/20, tempY-1, tempWidth-tempWidth*6/10, kh/2);
                        }
                        if (m_cZFXFResultData.m_lXiaJiaTou!=null&&m_cZFXFResultData.m_lXiaJiaTou[i - nStart] > 0){
                        	g.setColor(getRGBColor(0x00,0xff,0x00));//草绿色
                            g.drawString("↓", nDeltaX+nPos-getStringWidth("↑")/2.0F, nHeigh-kh/2+5);
                        }
                        if (m_cZFXFResultData.m_NewPr4!=null&&m_cZFXFResultData.m_NewPr4[i - nStart] > 0){
                            if(m_cZFXFResultData != null&&m_cZFXFResultData.m_lNum4!=null)
                            {
                                g.setColor(getRGBColor(0x00,0xff,0x00));//草绿色
                                g.drawString(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[i - nStart],m_lMultiples,2), nDeltaX+nPos-getStringWidth(Pub.GetFormatString(m_cZFXFResultData.m_lNum4[i - nStart],m_lMultiples,2))/2.0F, nDeltaY + nHeigh-1-kh+10);
                            }
                        }
                    }
                }
            }
            
            if(record.m_bZFXFYunChouWeiWou==1&&i == tmpXPos.length + nStart - 1)
            {
            	g.setColor(nUpColor);
            	String tempStr="";
            	// This runs only on the last visible bar. It checks the last element of m_NewPr6
            	// and m_NewPr7, not this bar's index, and m_NewPr6 wins over m_NewPr7. When
            	// neither is set, an empty string is drawn.
            	if (m_cZFXFResultData!=null&&m_cZFXFResultData.m_NewPr6 != null && m_cZFXFResultData.m_NewPr6[m_cZFXFResultData.m_NewPr6.length-1]>0)
            	{
            		tempStr="☆";
            	}
            	else if (m_cZFXFResultData!=null&&m_cZFXFResultData.m_NewPr7 != null && m_cZFXFResultData.m_NewPr7[m_cZFXFResultData.m_NewPr7.length-1]>0)
            	{
            		tempStr="★";
            	}
                g.drawString(tempStr, nDeltaX+nPos-getStringWidth(tempStr)/2.0F, nDeltaY + nLow);
            }
            if(pageData.m_nPageType==1606){
                if(m_TechData.m_pBS!=null){
                    String bsstr = m_TechData.m_pBS[i];
                    int nCount = Req.CharCount(bsstr, 13);
                    if(!Pub.IsStringEmpty(bsstr) && nCount > 0){
                        String[][] tmp = Req.parseDealInfo(bsstr, nCount);
                        if(tmp != null){
                            for(int m = 0; m < tmp.length; m++){
                                // The price in tmp[m][1] is a decimal string. Multiplying it by
                                // Pub.g_lMulti[m_lMultiples] puts it in the same integer units as
                                // m_lMinPrice before the usual mapping.
                                int nyPos = (int) (y - vDiv * (Pub.parseFloat(tmp[m][1]) * Pub.g_lMulti[m_lMultiples] - m_lMinPrice) / Pub.g_lMulti[tmpMultiples]);
                                // Each marker's rectangle is saved with its bar's date for later
                                // lookup.
                                m_rectMap.add(new DateRect(m_TechData.m_lDate[i] , DrawBuySell(g, Pub.parseInt(tmp[m][0]),nPos,
                                        nyPos + nDeltaY, (nWidth +6 ) / 2)));
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Draws a buy/sell marker at (x, y) and returns its bounding square of half-size r. Types 1
     * and 2 draw an outer ring of radius r + 2, a coloured circle of radius r and a 2-pixel centre
     * dot. Type 3 draws a ring only when record.m_bShowCaoGenCheDanKLine is set. The square is
     * returned for any type, even when nothing is drawn.
     */
    private CRect DrawBuySell(Graphics g, int type, int x, int y, int r) {
        setTrendStringStyle();
        if(type == 1){
            g.setColor(0xffffff00);
            g.drawCircle(x, y, r+2, 170);
            g.setColor(Pub.getColor(getContext(),"tzt_tech_chaogen_type1out_color"));
            g.drawCircle(x, y, r, 170);
            g.setColor(Pub.getColor(getContext(),"tzt_tech_chaogen_type1in_color"));
            g.drawCircle(x, y, 2, 255);
        }else if(type == 2){
            g.setColor(0xffffff00);
            g.drawCircle(x, y, r+2, 170);
            g.setColor(Pub.getColor(getContext(),"tzt_tech_chaogen_type2out_color"));
            g.drawCircle(x, y, r, 170);
            g.setColor(Pub.getColor(getContext(),"tzt_tech_chaogen_type2in_color"));
            g.drawCircle(x, y, 2, 255);
        }else if(type == 3){
            if(record.m_bShowCaoGenCheDanKLine){
                g.m_paint.setStyle(Paint.Style.STROKE);
                g.setColor(0xffffff00);
                g.drawCircle(x, y, r+2, 170);
                // The paint goes back to FILL so that later fills through this Graphics are not
                // drawn as outlines.
                g.m_paint.setStyle(Paint.Style.FILL);
            }
        }
        // Switches back to the image style used for the bars, after the string style set at the
        // start.
        setTrendImageStyle();
        return new CRect(x - r, y - r , x + r, y + r);
    }
    /**
     * Pairs a marker's drawn rectangle with the date of its bar, stored as a decimal string.
     */
    private class DateRect{
        protected CRect m_rect;
        protected String m_date;
        public DateRect(long date,CRect rRect) {
            m_rect = rRect;
            m_date = "" + date;
        }
    }
    private Vector<DateRect> m_rectMap = new Vector<DateRect>();
    /**
     * Draws one volume bar per entry of lXPos. tmpYPos is the caller's lYPos array, so the
     * clamping below changes that array in place. Entries equal to 0 are skipped.
     */
    public void DrawVolume(Graphics g, CRect rRect, int[] lXPos, int[] lYPos, long[] lOpenPrice, long[] lClosePrice,
            int nStart, int nWidth, int nUpColor, int nDownColor )
    {
        int[] tmpXPos = lXPos;
        int[] tmpYPos = lYPos;
        int y = rRect.top + rRect.Height();
        int half = (nWidth == 1) ? 0 : nWidth / 2;
        for (int i = 0; i < tmpXPos.length; i++)
        {
            if (tmpYPos[i] != 0)
            {
                if (lOpenPrice[i] < lClosePrice[i])
                {
                    g.setColor(nUpColor);
                    // Rising bars are clamped to y - 1, so the fill height y + 1 - yPos is at
                    // least 2 pixels. Falling bars clamp to y and can be 0 pixels high.
                    if (tmpYPos[i] >= y)
                    {
                        tmpYPos[i] = y - 1;
                    }
                    g.fillRect(tmpXPos[i] + nDeltaX - half, tmpYPos[i] + nDeltaY, nWidth + 1, y + 1 - tmpYPos[i]);
                }
                else
                {
                    g.setColor(nDownColor);

                    if (tmpYPos[i] > y)
                    {
                        tmpYPos[i] = y;
                    }
                    g.fillRect(tmpXPos[i] + nDeltaX - half - 1, tmpYPos[i] + nDeltaY, nWidth + 1, y - tmpYPos[i]);
                }
            }
        }
    }

    /**
     * Draws lData as vertical lines from the zero line to each value.
     */
    private void DrawMACD(Graphics g, CRect rRect, int[] lXPos, long[] lData, int lMaxValue, int lMinValue, int nUpColor, int nDownColor )
    {
        // Equal bounds would make lMaxDelta zero and divide by zero below.
        if (lMaxValue == lMinValue)
            return ;

        int[] tmpXPos = lXPos;
        long[] tmpData = lData;
        int y = rRect.top + rRect.Height();
        int lMaxDelta = lMaxValue - lMinValue;

        CalculatVerPlus(rRect.Height(), lMaxDelta);
        int tmpy0, tmpy1;
        // tmpy0 is the zero line. With lMinValue -50, lMaxValue 150 and height 200 it sits at y -
        // 50. When lMinValue is above 0 the line falls below the area and is clamped to the bottom
        // edge.
        tmpy0 = y - (0 - lMinValue) * rRect.Height() / lMaxDelta;
        if (tmpy0 > y)
        {
            tmpy0 = y;
        }

        for (int i1 = 0; i1 < tmpXPos.length; i1++)
        {
            tmpy1 = (int) (y - (tmpData[i1] - lMinValue) * rRect.Height() / lMaxDelta);
            // Values of exactly 0 use nUpColor.
            if (tmpData[i1] >= 0)
            {
                g.setColor(nUpColor);
            }
            else
            {
                g.setColor(nDownColor);
            }
            g.drawLine(tmpXPos[i1] + nDeltaX, nDeltaY + tmpy0, tmpXPos[i1] + nDeltaX, nDeltaY + tmpy1);
        }
    }

}
