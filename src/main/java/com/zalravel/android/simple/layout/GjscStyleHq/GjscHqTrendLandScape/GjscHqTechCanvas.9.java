package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;

/*
 * Calculations that turn price and volume data into x and y positions and
 * indicator values (averages, volume, MACD, KDJ, RSI, WR and PSY) for the
 * trend chart.
 */
public class GjscHqTechCanvas extends GjscHqTechBase
{
	/**
	 * The value arrays in m_pResultData and the positions in m_pXYPos are indexed from 0 at bar
	 * nStart.
	 */
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;   
	public TechResultData m_pResultData;   
	
	public TechXYPos m_pXYPos;   
	
    public void CalculatXPos(CRect rRect, int nStart, int nLen, int nPointDivCount)
    {
                
        // Start half a point slot in from the left edge, plus one pixel. For example, left 10 with
        // a slot of 6 gives 14, then 20 and 26. A slot of 1 adds no half.
        long xCoordinate = rRect.left +   
                (nPointDivCount == 1 ? 0 : (nPointDivCount / 2)) + 1;   
        
        int i = 0, k = 0;   
        for (i = nStart, k = 0; i < nStart + nLen; i++, k++)
        {
            if (i == nStart)
                m_pXYPos.m_x[k] = (int) xCoordinate;   
            else
                m_pXYPos.m_x[k] = m_pXYPos.m_x[k - 1] + nPointDivCount;   
        }
    }
 
    
    private void ZFXFCalculatQuanXian(ZFXFResultYunChouWeiWouData lData,
                                      CRect rRect,
                                      int nStart,
                                      int nLen,
                                      long lMaxDelta)
    {
        if (lMaxDelta != 0 && lData != null && m_cZFXFResultData != null)
        {
            int nMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_lMultiples;   
            
                        // Fixed-point scale, so integer division does not drop the fraction of a
                        // pixel per unit. With a height of 200, lMaxDelta 50 and multiplier M,
                        // LongDelta is 4M, and a value 25 above m_lMinPrice sits 4M*25/M = 100
                        // pixels above RefPos.
                        int LongDelta = (int) ((rRect.Height() *
                    Pub.g_lMulti[nMultiples]) /
                                              lMaxDelta);   
            // RefPos is where m_lMinPrice is drawn. Larger values get smaller y, so they sit
            // higher on the chart.
            int RefPos = rRect.top + rRect.Height();   
            
            int y2 = 0;   
            
            // Every entry of m_lShangQuShiXian is converted, not only the nStart..nStart+nLen
            // window. m_lXiaQuShiXian and both PosY arrays must be at least as long.
            for (int k = 0; k < lData.m_lShangQuShiXian.length; k++)
            {
                y2 = (int) (RefPos -
                            LongDelta *
                            (lData.m_lShangQuShiXian[k] - m_lMinPrice) /
                            Pub.g_lMulti[nMultiples]);   
                int y3 = (int) (RefPos -
                                LongDelta *
                                (lData.m_lXiaQuShiXian[k] - m_lMinPrice) /
                                Pub.g_lMulti[nMultiples]);   
                
                                lData.m_lShangQuShiXianPosY[k] = y2;   
                lData.m_lXiaQuShiXianPosY[k] = y3;   
            }
        }
    }
    
    private void CalculatOutFundPrice(TechData lData,
                                      CRect rRect,
                                      int nStart,
                                      int nLen,
                                      long lMaxDelta, boolean bHuoBi)
    {
        if (lMaxDelta != 0 && lData != null)
        {
            int nMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta) + m_lMultiples;   
            
                        int LongDelta = (int) ((rRect.Height() *
                    Pub.g_lMulti[nMultiples]) /
                                              lMaxDelta);   
            int RefPos = rRect.top + rRect.Height();   
            
            long ClosePrice = 0;   
            long Total = 0;   
            
            int y2 = 0, y3 = 0;   
            
            for (int k = 0, i = nStart; i < nStart + nLen; i++, k++)
            {
                ClosePrice = lData.m_lClosePrice[i];   
                Total = lData.m_lTotal[i];   
                
                if (ClosePrice > m_lMinPrice || ClosePrice < m_lMaxPrice)
                {
                    y2 = (int) (RefPos -
                                LongDelta *
                                (ClosePrice - m_lMinPrice) /
                                Pub.g_lMulti[nMultiples]);   
                    y3 = (int) (RefPos -
                                LongDelta *
                                (Total - m_lMinPrice) /
                                Pub.g_lMulti[nMultiples]);   
                }
                else
                {
                    y2 = 0;   
                }
                
                                // The close and total series reuse the avg5 and avg10 slots, so
                                // whatever draws those two lines shows these values. Slot k is bar
                                // nStart+k.
                                m_pResultData.m_pAvg5[k] = ClosePrice;   
                m_pResultData.m_pAvg10[k] = Total;   
                
                m_pXYPos.m_ypAvg5[k] = y2;   
                m_pXYPos.m_ypAvg10[k] = y3;   
            }
        }
    }
   
    private void CalculatPrice(TechData lData, CRect rRect, int nStart,
            int nLen, long lMaxDelta)
    {
        if (lMaxDelta != 0 && lData != null)
        {
            int nMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
                    + m_lMultiples;

            int LongDelta = (int) ((rRect.Height() * Pub.g_lMulti[nMultiples]) / lMaxDelta);
            int RefPos = rRect.top + rRect.Height();

            int nDays = 0;
            long ClosePrice = 0;
            long Average = 0;
            int y = 0;
            int k = 0;
            // counts only the enabled averages, so the n-th enabled one fills the n-th line
            int nIndex = 0;
            
            
            final int TYPE_5 = 0;
			final int TYPE_10 = 1;
			final int TYPE_20 = 2;
			final int TYPE_30 = 3;

            
            for (int j = 2; j <= record.m_nKIndicate[2].length - 1; j++ )
            {            	
            	if ( !record.m_nKIndicate[2][j].equals("-1"))
            	{
	                int nBegin = nStart;
	                nDays = Pub.parseInt(record.m_nKIndicate[2][j]);
	                // A length below 1 is skipped before nIndex advances, so it does not use up
	                // one of the four line slots and never reaches the division.
	                if (nDays < 1)
	                    continue;
	                // Back up nDays-1 bars so the first visible bar already has a full window. For
	                // example, nStart 30 and nDays 5 give nBegin 26, and the fifth bar summed is
	                // 30, which fills slot 0. With too little history the sum starts at bar 0
	                // instead.
	                if (nBegin - nDays >= 0)
	                    nBegin -= (nDays - 1);
	                else
	                    nBegin = 0;
	
	                ClosePrice = 0;                    
	                k = 0;
	                for (int _i = 0, i = nBegin; i < nStart + nLen; _i++, i++)
	                {
	                    ClosePrice += lData.m_lClosePrice[i];
	
	                    // Sliding window. At the nDays-th bar the sum holds exactly nDays closes;
	                    // after that, the close that leaves the window is subtracted before
	                    // averaging.
	                    if (_i + 1 == nDays)
	                    {
	                        Average = ClosePrice / nDays;
	                    }
	                    else if (_i + 1 > nDays)
	                    {
	                        ClosePrice -= lData.m_lClosePrice[i - nDays];
	                        Average = ClosePrice / nDays;
	                    }
	                    else if (_i + 1 < nDays)
	                    {
	                        // When nStart is 0 this advances k once for each leading bar that
	                        // lacks a full window, so the first average lands in slot nDays-1,
	                        // under its own bar; the earlier slots keep whatever they held before.
	                        if (i + nStart < nDays - 1)
	                        {
	                            k++;                                
	                        }
	                        
	                        continue;   
	                    }
	
	                                        if (Average > m_lMinPrice || Average < m_lMaxPrice)
	                        y = (int) (RefPos - LongDelta * (Average - m_lMinPrice) / Pub.g_lMulti[nMultiples]);
	                    else
	                    {
	                        y = 0;   
	                    }
	
	                    // 0 is the marker for "no point". Averages that would fall above rRect.top
	                    // or below rRect.bottom get it too.
	                    if (y < rRect.top)
	                    {
	                        y = 0;   
	                    }
	                    else if (y > rRect.bottom)
	                    {
	                        y = 0;   
	                    }
	
	                    
	
	                    // Only four slots exist. A fifth enabled entry is computed but matches no
	                    // case, so it is not stored.
	                    switch (nIndex)
	                    {
	
	                    case TYPE_5:
	                        m_pResultData.m_pAvg5[k] = Average;   
	                        m_pXYPos.m_ypAvg5[k] = y;   
	                        break;
	                    case TYPE_10:
	                        m_pResultData.m_pAvg10[k] = Average;   
	                        m_pXYPos.m_ypAvg10[k] = y;   
	                        break;
	                    case TYPE_20:
	                        m_pResultData.m_pAvg20[k] = Average;   
	                        m_pXYPos.m_ypAvg20[k] = y;   
	                        break;
	                    case TYPE_30:
	                        m_pResultData.m_pAvg30[k] = Average;   
	                        m_pXYPos.m_ypAvg30[k] = y;
	                        break;
	                    }
	
	                    k++;   
	                }
	                nIndex++;
	                
	            }   
            }
            
        }
    }

    private void CalculatVolume(TechData lData, CRect rRect, int nStart,
            int nLen, long lMaxDelta)
    {
        if (lMaxDelta != 0 && lData != null)
        {
            int nMultiples = CalculatVerPlus(rRect.Height(), lMaxDelta)
                    + m_lMultiples;

            int LongDelta = (int) ((rRect.Height() * Pub.g_lMulti[nMultiples]) / lMaxDelta);
            int RefPos = rRect.top + rRect.Height();

            int nDays = 0;
            long Sum = 0;

            int i = 0, j = 0, k = 0;
            int y = 0;
            int p = 0;
            int nIndex = 0;
            int nCount = 0;

            final int TYPE_MA1 = 1;
            final int TYPE_MA2 = 2;
            final int TYPE_MA3 = 3;

            long Average = 0;
            int nBegin = 0;        	
        	
        	/*加载历史成交数据*/

        	
            k = 0;
            for (i = nStart; i < nStart + nLen; i++, k++)
            {
                m_pResultData.m_iLine1[k] = lData.m_lTotal[i];                    

                y = (int) (RefPos -
                           LongDelta * lData.m_lTotal[i] / Pub.g_lMulti[nMultiples]);

                m_pXYPos.m_yiLine1[k] = y;                    
            }
            p++;   

            for (j = 2; j <= 5; j++) {
            	
            	if ( !record.m_nKIndicate[3][j].equals("-1"))
            	{
            
		            nBegin = nStart;
		            // The slot is taken before the length is parsed, so every entry that is not
		            // "-1" uses up a line, even one whose length is 0 or less. Such an entry never
		            // stores anything, because every bar falls through to the continue branch.
		            nIndex = p;
		            p++;   
		            nDays = Pub.parseInt(record.m_nKIndicate[3][j]);
		            if (nBegin - nDays >= 0)
		                nBegin -= (nDays - 1);
		            else
		                nBegin = 0;
		
		            Sum = 0;
		            nCount = 0;
		            k = 0;
		            for (i = nBegin; i < nStart + nLen; i++)
		            {
		                nCount++;
		                Sum += lData.m_lTotal[i];
		
		                // The nDays > 0 test keeps a zero length away from the division.
		                if (nCount == nDays && nDays > 0)
		                {
		                    Average = Sum / nDays;
		                }
		                else if (nCount > nDays && nDays > 0)
		                {
		                    Sum -= lData.m_lTotal[i - nDays];
		                    Average = Sum / nDays;
		                }
		                else
		                {
		                    if (i + nStart < nDays - 1)
		                    {
		                        k++;                            
		                    }
		
		                    continue;   
		                }
		
		                y = (int) (RefPos -
		                           LongDelta * Average / Pub.g_lMulti[nMultiples]);
		
		                switch (nIndex)
		                {
		                case TYPE_MA1:
		                    m_pResultData.m_iLine2[k] = Average;   
		                    m_pXYPos.m_yiLine2[k] = y;   
		                    break;
		
		                case TYPE_MA2:
		                    m_pResultData.m_iLine3[k] = Average;   
		                    m_pXYPos.m_yiLine3[k] = y;   
		                    break;
		
		                case TYPE_MA3:
		                    m_pResultData.m_iLine4[k] = Average;   
		                    m_pXYPos.m_yiLine4[k] = y;   
		
		                    break;
		                }
		                k++;
		            }
            	}
            }
        }
    }
    
    
    /**
     * Integer EMA with weight 2/(n+1), truncated. For example, x 110, n 12 and y 100 give 1320/13
     * = 101.
     */
    private final long EMA( long x, long n, long y)
    {
        return ( 2 * x + (n - 1) * y) / (n + 1);
    }
    
    
    private void CalculatMACD(TechData lData, int nStart, int nLen, int [] nKIndicate)
    {
        // Exactly three periods are needed: fast, slow and signal.
        if ( (null == lData) || (null == nKIndicate) || (nKIndicate.length != 3) )
            return;

        
        long AX = 0 , BX = 0, CX = 0;
        int k = 0;
        int i = 0;
        
        // Runs from bar 0 over all m_nAnsCount bars, so the averages are warmed up before nStart.
        // Only nLen results, starting at bar nStart, are stored.
        for (i = 0; i < m_nAnsCount; i++)
        {
            if (i > 0)
            {
                AX = EMA( lData.m_lClosePrice[i], nKIndicate[0], AX);
                BX = EMA( lData.m_lClosePrice[i], nKIndicate[1], BX);            
                CX = EMA( AX - BX, nKIndicate[2], CX);
                
            }
            else
            {
                // The first bar seeds each average with its own value, and EMA of equal x and y
                // returns that value: (2c+(n-1)c)/(n+1) = c.
                AX = EMA( lData.m_lClosePrice[i], nKIndicate[0], lData.m_lClosePrice[i]);
                BX = EMA( lData.m_lClosePrice[i], nKIndicate[1], lData.m_lClosePrice[i]);
                CX = EMA( AX - BX, nKIndicate[2], AX - BX);
            }

            if ( i >= nStart)
            {
                m_pResultData.m_iLine3[k] = (AX - BX);//dif
                m_pResultData.m_iLine2[k] = CX;//dea   
                m_pResultData.m_iLine1[k] = 2 * (m_pResultData.m_iLine3[k] -m_pResultData.m_iLine2[k]);//macd   
                
                k++;
                if ( k >= nLen)
                    break;
            }        
        }
    }
    

    /**
     * Integer SMA with weight m/n; n must not be 0. For example, x 80, n 3, m 1 and y 50 give
     * 180/3 = 60.
     */
    private final long SMA(long x, long n, long m, long y)
    {
        return ( m * x + (n - m) * y) / n;                
    }
    

    /**
     * nKIndicate[0] is the high/low window, and [1] and [2] smooth K and D. RSV is scaled by
     * g_lMulti[m_lMultiples] rather than 100.
     */
    private void CalculatKDJ(TechData lData, int nStart, int nLen, int [] nKIndicate)
    {
        if (null == lData)
            return;

        
        long RSV = 0;
        long Max = 0;
        long Min = 0;
        long K = 0, D = 0, J = 0;

        int k = 0;
        for (int i = 0; i < m_nAnsCount; i++)
        {
            
            if (i == 0)
            {
                // A bar whose high equals its low gives RSV 0 instead of dividing by zero.
                if (lData.m_lMaxPrice[i] != lData.m_lMinPrice[i])
                    RSV = Pub.g_lMulti[m_lMultiples] *
                        (lData.m_lClosePrice[i] - lData.m_lMinPrice[i]) /
                        (lData.m_lMaxPrice[i] - lData.m_lMinPrice[i]);
                else
                    RSV = 0;

                // The first bar smooths from 0, so K starts at RSV/n rather than at RSV.
                K = SMA( RSV, nKIndicate[1], 1, 0);
                D = SMA( K, nKIndicate[2], 1, 0);
                J = 3 * K - 2 * D;
            }
            else if (i <= nKIndicate[0] - 1)
            {

                Max = 0; Min = 0;
                for (int j = 0; j <= i; j++)
                {
                    if (j == 0)
                    {
                        Max = lData.m_lMaxPrice[j];
                        Min = lData.m_lMinPrice[j];
                    }
                    else
                    {
                        if (Max < lData.m_lMaxPrice[j])
                            Max = lData.m_lMaxPrice[j];

                        if (Min > lData.m_lMinPrice[j])
                            Min = lData.m_lMinPrice[j];
                    }
                }
                if (Max != Min)
                {
                    RSV = Pub.g_lMulti[m_lMultiples] *
                        (lData.m_lClosePrice[i] - Min) /
                        (Max - Min);
                }
                else
                    RSV = 0;

                K = SMA( RSV, nKIndicate[1], 1, K);
                D = SMA( K, nKIndicate[2], 1, D);    
                
                // J = 3K - 2D can leave the 0 to full-scale range that K and D stay within.
                J = 3 * K - 2 * D;
            }
            else
            {
                Max = 0; Min = 0;
                for (int j = i + 1 - nKIndicate[0]; j <= i; j++)
                {
                    if (j == i + 1 - nKIndicate[0])
                    {
                        Max = lData.m_lMaxPrice[j];
                        Min = lData.m_lMinPrice[j];
                    }
                    else
                    {
                        if (Max < lData.m_lMaxPrice[j])
                            Max = lData.m_lMaxPrice[j];

                        if (Min > lData.m_lMinPrice[j])
                            Min = lData.m_lMinPrice[j];
                    }
                }

                if (Max != Min)
                    RSV = Pub.g_lMulti[m_lMultiples] *
                        (lData.m_lClosePrice[i] - Min) /
                        (Max - Min);
                else
                    RSV = 0;

                K = SMA( RSV, nKIndicate[1], 1, K);
                D = SMA( K, nKIndicate[2], 1, D);
                J = 3 * K - 2 * D;
            }
            if (i >= nStart)
            {
                
                m_pResultData.m_iLine1[k] = K;                
                m_pResultData.m_iLine2[k] = D;                                
                m_pResultData.m_iLine3[k] = J;                
                
                k++;
                if (k >= nLen)
                    break;
            }
        }
    }
    

    private void CalculatRSI(TechData lData, int nStart, int nLen, int [] nKIndicate)
    {
        if (null == lData)
            return;

        long UpSum1 = 0;
        long DownSum1 = 0;
        long UpSum2 = 0;
        long DownSum2 = 0;
        long AX1 = 0, AX2 = 0;
        long BX1 = 0, BX2 = 0;

        // Results are rounded to the nearest tenth of this factor: a raw 6667 becomes (6667+5)/10
        // = 666.
        int nMultiples = (int)Pub.g_lMulti[m_lMultiples + 1];        
        int k = 0;
        for (int i = 0; i < m_nAnsCount; i++)
        {            
            if (i == 0)
            {
                m_pResultData.m_iLine1[k] = 0; 
                m_pResultData.m_iLine2[k] = 0; 
            }
            else
            {         
                if (i < nKIndicate[0])
                {
                    if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1])
                        UpSum1 += (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1]);
                    else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i - 1])
                        DownSum1 += (lData.m_lClosePrice[i - 1] - lData.m_lClosePrice[i]);
                    m_pResultData.m_iLine1[k] = 0; 
                }                
                else if (i == nKIndicate[0])
                {
                    if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1])
                        UpSum1 += (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1]);
                    else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i - 1])
                        DownSum1 += (lData.m_lClosePrice[i - 1] - lData.m_lClosePrice[i]);
                    // The first average is the plain mean over the period, kept times 10 so the
                    // later integer divisions keep one extra digit.
                    AX1 = (UpSum1 * 10 / nKIndicate[0]);                    
                    BX1 = (DownSum1 * 10 / nKIndicate[0]);                    

                    if (AX1 + BX1 != 0)                    
                        m_pResultData.m_iLine1[k] = (nMultiples * UpSum1 / (UpSum1 + DownSum1) + 5) / 10; 
                    else
                        m_pResultData.m_iLine1[k] = 0; 
                }
                else
                {
                    if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1])
                    {
                        // Smoothed step: the new average is (old*(n-1) + gain*10)/n, and the side
                        // that did not move decays by (n-1)/n.
                        AX1 = AX1 * (nKIndicate[0] - 1) + (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1]) * 10;
                        BX1 = BX1 * (nKIndicate[0] - 1);
                    }
                    else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i - 1])
                    {
                        AX1 = AX1 * (nKIndicate[0] - 1);
                        BX1 = BX1 * (nKIndicate[0] - 1) + (lData.m_lClosePrice[i - 1] - lData.m_lClosePrice[i]) * 10;
                    }else
                    {
                        AX1 = AX1 * (nKIndicate[0] - 1);
                        BX1 = BX1 * (nKIndicate[0] - 1);
                    }

                    AX1 = AX1 / nKIndicate[0];

                    BX1 = BX1 / nKIndicate[0];

                    if (AX1 + BX1 != 0)
                        m_pResultData.m_iLine1[k] = (nMultiples * AX1 / (AX1 + BX1) + 5) / 10; 
                    else
                        m_pResultData.m_iLine1[k] = 0; 
                }

                
                if (i < nKIndicate[1])
                {
                    if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1])
                        UpSum2 += (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1]);
                    else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i - 1])
                        DownSum2 += (lData.m_lClosePrice[i - 1] - lData.m_lClosePrice[i]);
                    m_pResultData.m_iLine2[k] = 0; 
                }                
                else if (i == nKIndicate[1])
                {
                    if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1])
                        UpSum2 += (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1]);
                    else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i - 1])

                        DownSum2 += (lData.m_lClosePrice[i - 1] - lData.m_lClosePrice[i]);
                    AX2 = (UpSum2 * 10 / nKIndicate[1]);                    
                    BX2 = (DownSum2 * 10 / nKIndicate[1]);                    

                    if (AX2 + BX2 != 0)                    
                        m_pResultData.m_iLine2[k] = (nMultiples * UpSum2 / (UpSum2 + DownSum2) + 5) / 10; 
                    else
                        m_pResultData.m_iLine2[k] = 0; 
                }
                else
                {
                    if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1])
                    {
                        AX2 = AX2 * (nKIndicate[1] - 1) + (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1]) * 10;
                        BX2 = BX2 * (nKIndicate[1] - 1);
                    }
                    else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i - 1])
                    {
                        AX2 = AX2 * (nKIndicate[1] - 1);
                        BX2 = BX2 * (nKIndicate[1] - 1) + (lData.m_lClosePrice[i - 1] - lData.m_lClosePrice[i]) * 10;
                    }
                    else
                    {
                        AX2 = AX2 * (nKIndicate[1] - 1);
                        BX2 = BX2 * (nKIndicate[1] - 1);
                    }
                    AX2 = AX2 / nKIndicate[1];
                    BX2 = BX2 / nKIndicate[1];

                    if (AX2 + BX2 != 0)
                        m_pResultData.m_iLine2[k] = (nMultiples * AX2 / (AX2 + BX2) + 5) / 10; 
                    else
                        m_pResultData.m_iLine2[k] = 0; 
                }
            }
            // Values for the current k are written on every bar, but k moves on only from bar
            // nStart. Earlier bars therefore keep overwriting slot 0 until bar nStart gives it its
            // final value.
            if (i >= nStart)
            {
                k++;
                if (k >= nLen)
                    break;
            }
        }
    }
    

    
    private void CalculatWR(TechData lData, int nStart, int nLen, int [] nKIndicate)
    {
        // g_lMulti is indexed with m_lMultiples-2, so anything below 2 returns early.
        if (null == lData || m_lMultiples < 2)
            return;
        
        if (null == lData)
            return;

        long Max = 0;
        long Min = 0;

        int nMultiples = (int)Pub.g_lMulti[m_lMultiples- 2];                
        int k = 0;
        // Only the first period, nKIndicate[0], is used.
        for (int j = 0; j < 1; j++)
        {
            if (nKIndicate[j]<=0){
            	for (int i = 0; i < m_nAnsCount; i++){
            		 m_pResultData.m_iLine1[k] = 0;
            	}
            }else{
	            for (int i = 0; i < m_nAnsCount; i++)
	            {
	                if (i < nKIndicate[j] - 1)
	                    m_pResultData.m_iLine1[k] = 0; 
	                else
	                {
	                    Max = 0; Min = 0;
	                    for (int n = i + 1 - nKIndicate[j]; n <= i; n++)
	                    {
	                        if (n == i + 1 - nKIndicate[j])
	                        {
	                            Max = lData.m_lMaxPrice[n];
	                            Min = lData.m_lMinPrice[n];
	                        }
	                        else
	                        {
	                            if (Max < lData.m_lMaxPrice[n])
	                                Max = lData.m_lMaxPrice[n];
	
	                            if (Min > lData.m_lMinPrice[n])
	                                Min = lData.m_lMinPrice[n];
	                        }
	                    }
	                    if (Max != Min)
	                    {
	                        // Percent of the window range that the close sits below the high: 0 at
	                        // the high and 100 at the low.
	                        m_pResultData.m_iLine1[k] = 100 * (Max - lData.m_lClosePrice[i]) / (Max - Min);                        
	                    }
	                    else
	                        m_pResultData.m_iLine1[k] = 0;
	                }
	
	                // Same as in RSI: slot 0 is rewritten by every bar before nStart, and only
	                // bars from nStart on are scaled and kept.
	                if (i >= nStart)
	                {
	                    m_pResultData.m_iLine1[k] = m_pResultData.m_iLine1[k] * nMultiples;
	                    k++;
	                    if (k >= nLen)
	                        break;
	                }                
	            }
            }
        }
    }    
    

    private void CalculatPSY(TechData lData, int nStart, int nLen, int [] nKIndicate)
    {
        if (null == lData)
            return;
        
                int nMultiples = (int)Pub.g_lMulti[m_lMultiples];                
        
        // nDays is the number of bars before the current one that fall in the window. nBegin maps
        // loop index i onto bar nBegin+i, so bar nStart is reached when i equals nDays.
        int nDays = nKIndicate[0] - 1;   
        int i = 0;   
        int k = 0;   
        int nBegin = nStart - nDays;   
       
                
        for(i = 0; i < nDays + nLen && i < m_nAnsCount && k < m_pResultData.m_iLine1.length; i++)       
        {
        	  int f = 0;   
              if(i >= nDays)                    
              {            	  
            	  // Counts rises among the nKIndicate[0] bars ending at nBegin+i. Bar 0 and bars
            	  // past the data are skipped, since they have no predecessor to compare with.
            	  for(int j = i - nDays; j<=i; j++)               
            	  {
            		  if( nBegin + j  > 0){
	            		  if(nBegin + j < lData.m_lClosePrice.length)
	            			  if(lData.m_lClosePrice[nBegin + j] > lData.m_lClosePrice[(nBegin + j) - 1])                        
	                          f++;
            		  }
            	 }   
              
            	 // For example, a period of 12 with 9 rises gives 9*nMultiples/12.
            	 m_pResultData.m_iLine1[k] = nMultiples*f/nKIndicate[0];                        
                 k++;                
              }
              else if(nBegin + i < 0)                    
              {           	                                
            	  if(i == 0)                        
                  	    f++;                        
            	  for(int j = 1; j<=i; j++)                        
                  {
                      if(j < lData.m_lClosePrice.length)         
                    	  if(lData.m_lClosePrice[j] > lData.m_lClosePrice[j - 1])                          
                               f++;   
                  }                        
                           
            	  m_pResultData.m_iLine1[k] = nMultiples*f/(i + 1);   
                  k++;                
              }
        }
        
    }
}
