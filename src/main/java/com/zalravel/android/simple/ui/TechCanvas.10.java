package com.zalravel.android.simple.ui;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.base.CRect;

/*
 * Calculations that fill the technical-indicator drawing buffers: x and y positions,
 * moving averages, volume lines, MACD, KDJ, RSI, WR and PSY.
 */
public class TechCanvas extends TrendBase {
    public ZFXFResultYunChouWeiWouData    m_cZFXFResultData;   //庄黑筹码数据

    /**
     * Computed values, indexed from 0 at the first visible bar.
     */
    private TechResultData          m_pResultData;              //技术指标结果
    /**
     * Screen coordinates that match m_pResultData slot for slot.
     */
    private TechXYPos               m_pXYPos;                   //要显示的点
    
    //**********************************************************************************************************************
    //计算点的横坐标
    public void CalculatXPos(CRect rRect, int nStart, int nLen, int nPointDivCount) {
        int     nTemp;
        int     nValue;
        
        // The first point is centred in its slot. For example, left=10 and nPointDivCount=6 give
        // 14, then 20 and 26. Slot 0 is bar nStart.
        nValue = rRect.left+1+(nPointDivCount==1?0:nPointDivCount/2);
        
        nTemp = 0;
        for ( int i=nStart;i<nStart+nLen;i++ ) {
            if ( i==nStart ) {
                m_pXYPos.m_x[nTemp] = nValue;
            }
            else {
                m_pXYPos.m_x[nTemp] = m_pXYPos.m_x[nTemp-1]+nPointDivCount;
            }
            nTemp++;
        }
    }
    private void ZFXFCalculatQuanXian(ZFXFResultYunChouWeiWouData lData,CRect rRect, int nStart, int nLen, long lMaxDelta)
    {
    	int nHeight;
    	int nVerPlus;
        int nVert;
        int nTop;

        if ( lMaxDelta!=0 && lData!=null && m_cZFXFResultData!=null)
        {
            nVerPlus = CalculatVerPlus(rRect.Height(),lMaxDelta)+m_lMultiples;

            nHeight = rRect.Height();

            // Pixels per price unit, scaled up by g_lMulti[nVerPlus] to keep integer precision.
            // Every y below divides by the same factor again.
            nVert = (int)(nHeight*Pub.g_lMulti[nVerPlus]/lMaxDelta);           //算出有多少高度代表一个最小单位

            nTop = rRect.top+rRect.Height();
            
            for ( int i=0;i<lData.m_lShangQuShiXian.length;i++ )
            {
            	int nu;
            	// Screen y grows downward, so each value is measured up from the bottom edge,
            	// relative to m_lMinPrice. Only as many points as m_lShangQuShiXian holds are
            	// converted, so m_lXiaQuShiXian and both position arrays must be at least that
            	// long.
            	nu=(int)(nTop-nVert*(lData.m_lShangQuShiXian[i]-m_lMinPrice)/Pub.g_lMulti[nVerPlus]);
                lData.m_lShangQuShiXianPosY[i] = nu;
                nu=(int)(nTop-nVert*(lData.m_lXiaQuShiXian[i]-m_lMinPrice)/Pub.g_lMulti[nVerPlus]);
                lData.m_lXiaQuShiXianPosY[i] = nu;
            }
        }
    }

    //计算收盘价与资金的位置
    private void CalculatOutFundPrice(TechData lData,CRect rRect, int nStart, int nLen, long lMaxDelta,boolean bHuoBi)
    {
    	int nHeight;
    	int nVerPlus;
        int nVert;
        int nTop;

        if ( lMaxDelta!=0 && lData!=null ) {
            nVerPlus = CalculatVerPlus(rRect.Height(),lMaxDelta)+m_lMultiples;

            nHeight = rRect.Height();

            nVert = (int)(nHeight*Pub.g_lMulti[nVerPlus]/lMaxDelta);           //算出有多少高度代表一个最小单位

            int nCount=0;
            nTop = rRect.top+rRect.Height();

            long        lClose;
            long        lMoney;
            int         nux,nfx;
            nux=0;nfx=0;
            for ( int i=nStart;i<nStart+nLen;i++ ) {
                lClose = lData.m_lClosePrice[i];
                lMoney = lData.m_lTotal[i];
                if ( lClose>m_lMinPrice || lClose<m_lMaxPrice ) {
                    nux	= (int)(nTop-nVert*(lClose-m_lMinPrice)/Pub.g_lMulti[nVerPlus]);
                    nfx = (int)(nTop-nVert*(lMoney-m_lMinPrice)/Pub.g_lMulti[nVerPlus]);
                }
                else {
                    nux=0;
                }
                
                // The close and money series reuse the 5-day and 10-day average buffers. Money is
                // placed on the same price scale, offset by m_lMinPrice.
                m_pResultData.m_pAvg5[nCount] = lClose;
                m_pResultData.m_pAvg10[nCount] = lMoney;

                m_pXYPos.m_ypAvg5[nCount] = nux;
                m_pXYPos.m_ypAvg10[nCount] = nfx;

                nCount++;
            }
        }
    }

    //计算均价，5,10,20,30
    private void CalculatPrice(TechData lData,CRect rRect, int nStart, int nLen, long lMaxDelta)
    {
    	int nHeight;
    	int nVerPlus;
    	int j, nType, nBegin,nDay, nDays, nCount, nIndex;
        int nVert, nTop;
        long    lSum,lAvg;

        if ( lMaxDelta!=0 && lData!=null ) {
            nVerPlus = CalculatVerPlus(rRect.Height(),lMaxDelta)+m_lMultiples;

            nHeight = rRect.Height();

            nVert = (int)(nHeight*Pub.g_lMulti[nVerPlus]/lMaxDelta);           //算出有多少高度代表一个最小单位

            nType = 0;
            nTop = rRect.top+rRect.Height();

            // Periods are read from entry 2 onward of row 2. An entry of "-1" is skipped without
            // advancing nType, so the first active period fills m_pAvg5, the next m_pAvg10, and so
            // on. Periods past the fourth are computed but never stored.
            for ( j=2;j<=record.m_nKIndicate[2].length-1;j++ )
            {
            	
                if ( record.m_nKIndicate[2][j].equals("-1") )
                {
                	 continue;
                }
                nBegin = nStart;

                nDay = Pub.parseInt(record.m_nKIndicate[2][j]);

                if ( nDay<1 ) continue; //个数小于1

                // Backs up nDay-1 bars so the first visible bar already has a full window. For
                // example, nStart=50 and nDay=5 give nBegin=46. With too little history the sum
                // starts at bar 0.
                if ( nBegin-nDay>=0 )
                    nBegin -= nDay - 1;
                else
                    nBegin = 0;

                lSum = 0;
                lAvg = 0;
                nCount = 0;
                nIndex = 0;
                nDays = nDay;
                int nu;
                for ( int i=nBegin;i<nStart+nLen;i++ )
                {
                	
                    nCount++;
                    lSum += lData.m_lClosePrice[i];

                    if ( nCount!=nDays )
                    {
                        if ( nCount<=nDays )
                        {
                        	 //前几个数
                            if ( i+nStart<nDays-1 ) nIndex++;
                            continue;
                        }
                        //计入以后的均价，有前面的nDays－1个数，可以算出第一个均价
                        lSum -= lData.m_lClosePrice[i-nDays];

                        lAvg = lSum / nDays;
                    }
                    else
                        lAvg = lSum / nDays;

                    if ( lAvg>m_lMinPrice || lAvg<m_lMaxPrice )
                    	 nu	= (int)(nTop-nVert*(lAvg-m_lMinPrice)/Pub.g_lMulti[nVerPlus]);
                    else
                        nu	= 0;
                    // Any position outside the rectangle is replaced by 0.
                    if ( nu<rRect.top )
                        nu=0;
                    else if ( nu>rRect.bottom ) {
                    	 nu=0;

                    }
                  
                    switch ( nType )
                    {
                        case 0:
                            m_pResultData.m_pAvg5[nIndex] = lAvg;
                            m_pXYPos.m_ypAvg5[nIndex]=nu;
                            break;
                        case 1:
                            m_pResultData.m_pAvg10[nIndex] = lAvg;
                            m_pXYPos.m_ypAvg10[nIndex]=nu;
                            break;
                        case 2:
                            m_pResultData.m_pAvg20[nIndex] = lAvg;
                            m_pXYPos.m_ypAvg20[nIndex]=nu;
                            break;
                        case 3:
                            m_pResultData.m_pAvg30[nIndex] = lAvg;
                            m_pXYPos.m_ypAvg30[nIndex]=nu;
                            break;
                        default:
                            break;
                    }
                    nIndex++;
                }
                nType++;
                
            }
        }
    }
    
    private void CalculatVolume(TechData lData,CRect rRect, int nStart, int nLen, long lMaxDelta)
    {
    	int nHeight;
    	int nVerPlus;
        int nVert;
        int nValue;
        int nTop, j, k, nDay, nCount, nTmp;
        int nType, nBegin;
        long lSum, lAvg;

        if ( lMaxDelta!=0 && lData!=null ) {
        	
            nVerPlus = CalculatVerPlus(rRect.Height(),lMaxDelta)+m_lMultiples;

            nHeight = rRect.Height();

            nVert = (int)(nHeight*Pub.g_lMulti[nVerPlus]/lMaxDelta);           //算出有多少高度代表一个最小单位

            nTmp = 0;
            nType = 0;
            nTop = rRect.top+rRect.Height();

            for ( k=nStart;k<nStart+nLen;k++ ) {
                m_pResultData.m_iLine1[nTmp] = lData.m_lTotal[k];
                nValue = (int)(nTop-nVert*lData.m_lTotal[k]/Pub.g_lMulti[nVerPlus]);

                m_pXYPos.m_yiLine1[nTmp]=nValue;
                nTmp++;
            }
            
            nType++;

            for (j=2;j<=5-1;j++ ) {
            	
                if ( record.m_nKIndicate[3][j].equals("-1"))
                    continue;
                nBegin = nStart;
                nDay = Pub.parseInt(record.m_nKIndicate[3][j]);
                if ( nBegin-nDay>=0 )
                    nBegin -= nDay - 1;
                else
                    nBegin = 0;

                lSum = 0;
                lAvg = 0;
                nCount = 0;
                nTmp = 0;
                for ( k=nBegin;k<nStart+nLen;k++ )
                {
                    nCount++;
                    lSum += lData.m_lTotal[k];
                    // A period of 0 or less never completes a window, so every bar takes the
                    // continue and nothing is written for that period.
                    if (!(nCount==nDay && nDay>0 ))
                    {
                        if ( nCount<=nDay || nDay<=0 )
                        {
                            if ( k+nStart<nDay-1 )
                                nTmp++;
                            continue;
                        }
                        lSum -= lData.m_lTotal[k-nDay];

                        lAvg = lSum / nDay;
                    }
                    else
                        lAvg = lSum / nDay;

                    nValue = (int)(nTop-nVert*lAvg/Pub.g_lMulti[nVerPlus]);

                    switch ( nType )
                    {
                        case 1:
                            m_pResultData.m_iLine2[nTmp] = lAvg;
                            m_pXYPos.m_yiLine2[nTmp]=nValue;
                            break;
                        case 2:
                            m_pResultData.m_iLine3[nTmp] = lAvg;
                            m_pXYPos.m_yiLine3[nTmp]=nValue;
                            break;
                        default:
                            break;
                    }
                    nTmp++;
                }
                nType++;
            }
            
        }
    }

    
    //EMA
    
    //EMA(现价,n)：返回N日指数移动平均,算法：Y=[2*X+(N-1)*Y']/(N+1)
    private final long EMA(long x,long n,long y)
    {

    	// Integer division truncates. For example, x=110, n=12 and y=100 give 1320/13=101.
    	return (2*x+(n-1)*y)/(n+1);
    }

    
  //SMA
    
    //SMA(现价，N,M)：返回N日加权移动平均,算法：Y=[M*X+(N-M)*Y']/N
    private final long SMA(long x,long n,long m,long y)
    {

    	// Integer division truncates. For example, x=50, n=3, m=1 and y=20 give 90/3=30.
    	return (m*x+(n-m)*y)/n;
    }

    //MACD,计算Diff, Dea, MACD
    private void  CalculatMACD(TechData lData,int nStart, int nLen, int[] nCircles)
    {
        //1.Diff=(EMA(短日均价)-EMA(长日均价))
        //2.Dea=(EMA(Diff,中日))
        //MACD=2*(Diff-Dea)
        
        long        AX,BX;
        long          CX;
        int                    i,nCount;

        if ( lData==null )  return;
        if ( nCircles==null || nCircles.length!=3 )  return;

        nCount = 0;
        AX = BX = CX = 0;
        // Starts at bar 0 even when nStart is later, because each EMA depends on all earlier bars.
        // Only bars from nStart on are stored, and at most nLen of them.
        for (  i=0;i<m_nAnsCount;i++ )
        {
        	
            if ( i>0 )
            {
                AX = EMA(lData.m_lClosePrice[i],nCircles[0],AX);
                BX = EMA(lData.m_lClosePrice[i],nCircles[1],BX);
                CX = EMA(AX-BX,nCircles[2],CX);
            }
            else
            {
                // Seeding with the close itself makes the first EMA equal that close:
                // (2x+(n-1)x)/(n+1)=x.
                AX = EMA(lData.m_lClosePrice[i],nCircles[0],lData.m_lClosePrice[i]);
                BX = EMA(lData.m_lClosePrice[i],nCircles[1],lData.m_lClosePrice[i]);
                CX = EMA(AX-BX,nCircles[2],AX-BX);
            }            	

            if ( i<nStart )
            {
            	continue;
            }
            m_pResultData.m_iLine3[nCount] = AX-BX;
            m_pResultData.m_iLine2[nCount] = CX;
            m_pResultData.m_iLine1[nCount] = 2*(m_pResultData.m_iLine3[nCount]-m_pResultData.m_iLine2[nCount]);

            nCount++;
            if ( nCount>=nLen )
            {
            	break;
            }
        }
    }

    //KDJ
    //未成熟随机数字，计算RSV,N日内的（收盘－最低）/(最高－最低)
    //K:K线=SMA(RSV,N,1)
    //D:D线=SMA(K,M,1)
    //J:J线=3*K-2*D
    private void CalculatKDJ(TechData lData,int nStart, int nLen, int[] nCircles)
    {
    	
        int     i,nCount,j;
        long    lRSV,lD,lK,lJ;
        long    lMax=0,lMin=0;

        // nCircles is read without checks and must have at least three entries.
        if ( lData==null ) return;

        lK = lD = 0; nCount = 0;
        for (  i=0;i<m_nAnsCount;i++ )
        {
        	 
            if ( i==0)
            {
            	
                // RSV is scaled by g_lMulti[m_lMultiples]. A bar with no range gives 0 instead of
                // a division by zero.
                if (lData.m_lMaxPrice[i]!=lData.m_lMinPrice[i] )
                    lRSV = (lData.m_lClosePrice[i]-lData.m_lMinPrice[i])*Pub.g_lMulti[m_lMultiples]/(lData.m_lMaxPrice[i]-lData.m_lMinPrice[i]);
                else
                    lRSV = 0;
                lD = SMA(lRSV,nCircles[1],1,0);
                lK = SMA(lD,nCircles[2],1,0);
                lJ = 3*lD-2*lK;
            }
            else if ( i<=nCircles[0]-1 )
            {
            	
                //参数第一日
            	
                for ( j=0;j<=i;j++ )
                {
                	 
                		// Until nCircles[0] bars exist, the high-low window grows from bar 0 up to
                		// bar i.
                		if ( j==0 )
                		{
                				lMax = lData.m_lMaxPrice[j];
                				lMin = lData.m_lMinPrice[j];
                		}
                		else {
                			if ( lMax<lData.m_lMaxPrice[j] )
                				lMax = lData.m_lMaxPrice[j];
                			if ( lMin>lData.m_lMinPrice[j] )
                				lMin = lData.m_lMinPrice[j];
                		}
                }
                if ( lMax!=lMin )
                    lRSV = (lData.m_lClosePrice[i]-lMin)*Pub.g_lMulti[m_lMultiples]/(lMax-lMin);
                else
                    lRSV = 0;
                lD = SMA(lRSV,nCircles[1],1,lD);
                lK = SMA(lD,nCircles[2],1,lK);
                lJ = 3*lD-2*lK;
            }
            else
            {
            	 
                //参考第一日
            	
                for ( j = i+1-nCircles[0];j<=i;j++ )
                {
                	
                		// From this point on, the window holds exactly the last nCircles[0] bars
                		// ending at i.
                		if ( j==i+1-nCircles[0] )
                		{
                			
                				lMax = lData.m_lMaxPrice[j];
                				lMin = lData.m_lMinPrice[j];
                		}
                		else {
                			if ( lMax<lData.m_lMaxPrice[j] ) 	lMax = lData.m_lMaxPrice[j];
                			if ( lMin>lData.m_lMinPrice[j] ) 	lMin = lData.m_lMinPrice[j];
                		}
                	            
                }
                if ( lMax!=lMin )
                    lRSV = (lData.m_lClosePrice[i]-lMin)*Pub.g_lMulti[m_lMultiples]/(lMax-lMin);
                else
                    lRSV = 0; 
                 
                lD = SMA(lRSV,nCircles[1],1,lD);
                lK = SMA(lD,nCircles[2],1,lK);
                lJ = 3*lD-2*lK;
               
            }

            if ( i<nStart ) continue;

         
            m_pResultData.m_iLine1[nCount] = lD;
            m_pResultData.m_iLine2[nCount] = lK;
            m_pResultData.m_iLine3[nCount] = lJ;

            nCount++;
            if ( nCount>=nLen ) break;
            
        }
    }

    //RSI

    //相对强弱指标（RSI），计算现价与昨收
    //基准分类法(SMA(MAX(CLOSE-LC,0),N,1)/SMA(ABS(CLOSE-LC),N,1))*100
    //比较分类法(SMA(MAX(CLOSE-LC,0),N,1)/SMA(CLOSE-LC),N,1)*100
    //LC为昨收，N为周期数
    private void  CalculatRSI(TechData lData,int nStart, int nLen, int[] nCircles)
    {
   

        int                     i,nCount;
        long            nFm,AX,BX,AX2,BX2;
        long            upsum1,downsum1,upsum2,downsum2;
        

        if ( lData==null ) return;

        nCount = 0;
        AX = BX = AX2 = BX2 = 0;
        upsum1 = downsum1 = upsum2 = downsum2 = 0;
        // Ratios are scaled by nFm, then divided by 10 with +5 rounding. For example, up=30,
        // down=10 and nFm=1000 give 30000/40=750, then (750+5)/10=75.
        nFm = (int)Pub.g_lMulti[m_lMultiples+1];

        for (  i=0;i<m_nAnsCount;i++ )
        {
        	
        	    if (i==0)
        	    {
        	    	m_pResultData.m_iLine1[nCount]= 0;
        	        m_pResultData.m_iLine2[nCount]= 0;
        	    }
        	    else {
        	        // For the first nCircles[0]-1 bars, gains and losses are only summed and the
        	        // line stays 0. The first value appears at bar nCircles[0].
        	        if ( i<nCircles[0] )//参数第一日
        	        {
        	            if ( lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1] )
        	            { upsum1 += (lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1]); } 
        	            else if ( lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1] ) 	{ downsum1 += (lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i]); }
        	            m_pResultData.m_iLine1[nCount] =0;
        	        }
        	        else if ( i==nCircles[0] )//参数第一日
        	        {
        	            if ( lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1] )
        	            { upsum1 += (lData.m_lClosePrice[i] - lData.m_lClosePrice[i-1]); }
        	            else if ( lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1] ) { downsum1 += (lData.m_lClosePrice[i-1] - lData.m_lClosePrice[i]); }
        	            // AX and BX hold the average gain and the average loss times 10. They seed
        	            // the rolling smoothing used on later bars.
        	            AX	= upsum1*10/nCircles[0];
        	            BX	= downsum1*10/nCircles[0];
        	            if ( AX+BX!=0 ) { m_pResultData.m_iLine1[nCount]=(upsum1*nFm/(upsum1+downsum1)+5)/10; }
        	            else m_pResultData.m_iLine1[nCount]=0;
        	        }
        	        else//计算滚动
        	        {
        	          
        	            if ( lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
        	            {
        	                // The old average is weighted N-1 and today's move (times 10) is
        	                // weighted 1, then the sum is divided by N on the lines after the
        	                // branches.
        	                AX = AX*(nCircles[0]-1)+(lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1])*10;
        	                BX *= (nCircles[0]-1);
        	            }
        	            else if ( lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1] )
        	            {
        	                AX *= (nCircles[0]-1);
        	                BX=BX*(nCircles[0]-1)+(lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i])*10;
        	            }
        	            else
        	            {
        	                AX*=(nCircles[0]-1);
        	                BX *= (nCircles[0]-1);
        	            }
        	            AX /= nCircles[0];
        	            BX /= nCircles[0];
        	            if ( AX+BX!=0 )  m_pResultData.m_iLine1[nCount]=(AX*nFm/(AX+BX)+5)/10;
        	            else m_pResultData.m_iLine1[nCount]=0;
        	           
        	        }
        	        //AX2,BX2,决定第二根线
        	        	
        	        
        	        if ( i<nCircles[1] )	//参数第一日
        	        {
        	           
        	            if ( lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1] )
        	            { upsum2 += (lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1]); }

        	            else if ( lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1] ) { downsum2 += (lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i]); }
        	            m_pResultData.m_iLine2[nCount]=0;

        	        }
        	        else if ( i==nCircles[1] )	//参数第一日
        	        {
        	            if ( lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1] )
        	            upsum2 += (lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1]);
        	            else if ( lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1] ) downsum2 += (lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i]);
        	            
        	            AX2 = upsum2*10/nCircles[1];
        	            BX2 = downsum2*10/nCircles[1];
        	            if ( AX2+BX2!=0 )  m_pResultData.m_iLine2[nCount]=(upsum2*nFm/(upsum2+downsum2)+5)/10;
        	            else m_pResultData.m_iLine2[nCount]=0;
        	        }
        	        else			//计算滚动
        	        {
        	               
        	            if ( lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1] )
        	            {
        	                AX2 = AX2*(nCircles[1]-1)+(lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1])*10;
        	                BX2 *= (nCircles[1]-1);
        	            }
        	            else if ( lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1] )
        	            {
        	
        	                AX2 *= (nCircles[1]-1);
        	                BX2 = BX2*(nCircles[1]-1)+(lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i])*10;
        	            }
        	            else
        	            {
        	                AX2 *= (nCircles[1]-1);
        	                BX2 *= (nCircles[1]-1);
        	            }
        	            AX2 /= nCircles[1];
        	            BX2 /= nCircles[1];
        	
        	            if ( AX2+BX2!=0 )  m_pResultData.m_iLine2[nCount]=(AX2*nFm/(AX2+BX2)+5)/10;
        	            else m_pResultData.m_iLine2[nCount]=0;
        	        }
        	    }

        	    // Before nStart, nCount stays 0, so slot 0 is rewritten on every bar and finally
        	    // holds bar nStart.
        	    if ( i<nStart ) continue;
        	    nCount++;
        	    if ( nCount>=nLen ) break;
        	        
        	   
        }
    }
 

    //WR
    //计算威廉指标，(H-C)/(H-L)*100
    private void  CalculatWR(TechData lData,int nStart, int nLen, int[] nCircles)
    {
        int     i,nCount,j,k,nMultiples;
        long    lMax,lMin;

        // The percentage is later multiplied by g_lMulti[m_lMultiples-2], so with fewer than two
        // levels nothing is computed.
        if ( lData==null ||  m_lMultiples<2 ) return;

        if ( lData==null ) return;

        nMultiples = (int)Pub.g_lMulti[m_lMultiples-2];

        nCount = 0;
        lMax = lMin = 0;
        // Only the first period is used.
        for (  i=0;i<1;i++ ) //只显示一根线
        {
        	
            if ( nCircles[i]<=0 )
            {
                for (j=0;j<m_nAnsCount;j++ ) {
                    m_pResultData.m_iLine1[nCount]=0;
                }
                continue;
            }
            else
            {
                for ( j=0;j<m_nAnsCount;j++ ) {
                	
                    // Bars without a full nCircles[0] window give 0.
                    if ( j<nCircles[i]-1 )
                    {
                    	
                        m_pResultData.m_iLine1[nCount]=0;
                    }
                    else
                    {
                    	
                        for ( k=j+1-nCircles[i];k<=j;k++ )
                        {
                        	
                            	if ( k==j+1-nCircles[i] )
                            	{
                            			lMax = lData.m_lMaxPrice[k];
                            			lMin = lData.m_lMinPrice[k];
                            	}
                            	else {
                            		if ( lMax<lData.m_lMaxPrice[k] )	lMax = lData.m_lMaxPrice[k];
                            		if ( lMin>lData.m_lMinPrice[k] )	lMin = lData.m_lMinPrice[k];
                            	}
                            	
                        }
                        if ( lMax!=lMin )
                        {
                            m_pResultData.m_iLine1[nCount]=(lMax-lData.m_lClosePrice[j])*100/(lMax-lMin);
                        }
                        else
                            m_pResultData.m_iLine1[nCount]=0;
                    }
                    // Slots written before nStart are overwritten later without scaling. Only
                    // values from nStart on are multiplied.
                    if ( j<nStart ) continue;
                    m_pResultData.m_iLine1[nCount] *= nMultiples;
                    nCount++;
                    if ( nCount>=nLen ) break;
                     
                }
            }
        }
    }

    /**
      * \brief 按n天内的涨跌率，来实现
      *				
      */
    private void  CalculatPSY(TechData lData,int nStart, int nLen, int[] nCircles)
    {
    	
        int     	j,  nTotalUP, nMultiples;
        int     	nDays;
        int 		nBegin;
        int			ako;

        if ( lData==null ) return;

        nMultiples = (int)Pub.g_lMulti[m_lMultiples];
        nDays = nCircles[0]-1;
        ako=0;

        // Output starts nCircles[0]-1 bars early, so each visible bar can count a full window of N
        // comparisons.
        nBegin = nStart-nDays;
        for ( int nos=0;nos<nDays+nLen;nos++  )
        {
        	// Stops at m_nAnsCount or when the output buffer is full.
        	if (nos>= m_nAnsCount)	break;
        	if (ako>= m_pResultData.m_iLine1.length) break;
        	nTotalUP = 0;
        	if (nos>=nDays) {
	            for ( j=nos-nDays;j<=nos;j++ )
	            {
	                // Counts the up closes among the N bars ending at nBegin+nos, each compared
	                // with the bar before it. Bar 0 and indexes past the data are skipped. For
	                // example, N=12, 6 up days and nMultiples=100 give 50.
	                if ( (nBegin+j>0) && nBegin+j<lData.m_lClosePrice.length && lData.m_lClosePrice[nBegin+j]>lData.m_lClosePrice[nBegin+j-1] )
	                    nTotalUP++;
	            }
	            m_pResultData.m_iLine1[ako]= nMultiples*nTotalUP/nCircles[0];
	        
	            ako++;
	            continue;
        	}else {

        		// Lead-in positions that have real history produce no output.
        		if ((nBegin+nos)>=0) continue;

        		// Near the start of the data the window is partial. Bars 0..nos are counted, bar 0
        		// counts as up, and the result is divided by nos+1.
        		if (nos==0) nTotalUP++;
        		for ( j=1; j<=nos; j++ )
        		{
        			if (j>=lData.m_lClosePrice.length) continue;
        			if ( lData.m_lClosePrice[j]>lData.m_lClosePrice[j-1] )
        				nTotalUP++;
        		}

        		m_pResultData.m_iLine1[ako]= nMultiples*nTotalUP/(nos+1);
        		
        		ako++;
        		
        		continue;
        		
        	}
        }
    }
}
