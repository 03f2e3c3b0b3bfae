package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;

/*
 * Routines that compute moving-average, volume, MACD, KDJ, RSI, WR and PSY
 * series and store their screen coordinates.
 */
public class GjscHqTechCanvas extends GjscHqTechBase
{
	/**
	 * Values go into m_pResultData and coordinates into m_pXYPos. Their arrays must hold at least
	 * nLen entries.
	 */
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
	public TechResultData m_pResultData;
	public TechXYPos m_pXYPos;

	//---------------------------------------------------------------------------------------------
	public void CalculatXPos(CRect rRect,int nStart, int nLen,int nPointDivCount)
	{
		// The first point is shifted half a spacing from the left edge; a spacing of 1 adds no
		// shift. For example left=10 and spacing 6 give 14, 20, 26, and so on.
		int nPoint = rRect.left + ((nPointDivCount == 1) ? 0 : nPointDivCount/2) +1;  // 第一个点
		int j = 0;
		for (int i=nStart;i<nStart+nLen;i++)
		{
			// m_x is indexed from 0 whatever nStart is, so it needs room for nLen entries.
			if (i == nStart) m_pXYPos.m_x[j] = nPoint;
			else m_pXYPos.m_x[j] = m_pXYPos.m_x[j-1]+nPointDivCount;

			j++;
		}
	}
	//---------------------------------------------------------------------------------------------
	private void ZFXFCalculatQuanXian(ZFXFResultYunChouWeiWouData lData, CRect rRect,int nStart, int nLen, long lMaxDelta)
	{
		// Guards the division by lMaxDelta below.
		if (lMaxDelta == 0)return;
		
		if (lData == null) return;

		if (m_cZFXFResultData == null) return;
		
		int lMulti = m_lMultiples + CalculatVerPlus(rRect.Height(), lMaxDelta);
		// Pixels per unit of lMaxDelta, scaled by g_lMulti so the fraction survives integer math.
		// For example height 200, multiplier 100 and lMaxDelta 400 give nDiv=50, and a value 300
		// above the minimum lands 50*300/100 = 150 pixels above the base line.
		int nDiv = (int)(rRect.Height()*Pub.g_lMulti[lMulti]/lMaxDelta); // 一天需要的Y轴			
		
		int nYPoint = rRect.top + rRect.Height(); // 点在坐标区的位置
		int tmp,tmp2,i;			
		for (i=0; i<lData.m_lShangQuShiXian.length; i++)
		{					
			tmp = (int)(nYPoint - nDiv*(lData.m_lShangQuShiXian[i]-m_lMinPrice)/Pub.g_lMulti[lMulti]);
			tmp2 = (int)(nYPoint - nDiv*(lData.m_lXiaQuShiXian[i]-m_lMinPrice)/Pub.g_lMulti[lMulti]);
			
			lData.m_lShangQuShiXianPosY[i] = tmp;
			lData.m_lXiaQuShiXianPosY[i] = tmp2;
		}	
	}
	//---------------------------------------------------------------------------------------------
	private void CalculatOutFundPrice(TechData lData, CRect rRect,int nStart, int nLen, long lMaxDelta,boolean bHuoBi)
	{
		if (lMaxDelta == 0)return;
		
		if (lData == null) return;
		
		int lMulti = m_lMultiples + CalculatVerPlus(rRect.Height(), lMaxDelta);
		
		int nDiv = (int)(rRect.Height()*Pub.g_lMulti[lMulti]/lMaxDelta); // 一天需要的Y轴			
		int nYPoint = rRect.top + rRect.Height(); // 点在坐标区的位置
		int tmp,tmp2=0,i,j=0;
								
		for (i=nStart;i<nStart+nLen;i++) // 循环曲线坐标个数
		{
			long price = lData.m_lClosePrice[i];
			long price2 = lData.m_lTotal[i];
			
			if (price > m_lMinPrice || price < m_lMaxPrice) // 是否超过Y轴边界
			{
				tmp = (int)(nYPoint - nDiv*(price-m_lMinPrice)/Pub.g_lMulti[lMulti]);
				tmp2 = (int)(nYPoint - nDiv*(price2-m_lMinPrice)/Pub.g_lMulti[lMulti]);						
			}		
			else tmp = 0;					
			
			// 成交价
			m_pResultData.m_pAvg5[j] = price;	
			m_pResultData.m_pAvg10[j] = price2;			
				
			m_pXYPos.m_ypAvg5[j] = tmp;					
			m_pXYPos.m_ypAvg10[j] = tmp2;

			j++; // 点++
		}		
	}
	//---------------------------------------------------------------------------------------------
	private void CalculatPrice(TechData lData, CRect rRect,int nStart, int nLen, long lMaxDelta)
	{
		if (lMaxDelta == 0)return;
		
		if (lData == null) return;
		
		int lMulti = m_lMultiples + CalculatVerPlus(rRect.Height(), lMaxDelta);
		int nDiv = (int)(rRect.Height()*Pub.g_lMulti[lMulti]/lMaxDelta);		
		int nType=0,nYPoint = rRect.top + rRect.Height();
				
		// A "-1" or non-positive period skips nType++, so the later periods move up into the freed
		// output line. Only the first four used periods are stored.
		for (int k=2;k<=record.m_nKIndicate[2].length-1;k++) // 循环条件个数
		{
			if (record.m_nKIndicate[2][k].equals("-1")) continue; // 无此条件			
			int nBegin=nStart,nDay=Pub.parseInt(record.m_nKIndicate[2][k]);

			if (nDay<1) continue;
			// The sum starts nDay-1 bars before nStart so the first visible bar already has a full
			// average. For example nStart=10 and nDay=5 give nBegin=6, and bars 6..10 complete the
			// first sum. With too little history the sum starts at bar 0.
			if (nBegin-nDay>=0) nBegin-=nDay-1;
			else nBegin=0;
			long lPriceSum=0;
			int  tmp,nCount=0,index=0;
			long lPrice;
			for (int i=nBegin;i<nStart+nLen;i++) // 循环曲线坐标个数
			{
				nCount++;
				lPriceSum += lData.m_lClosePrice[i];
				if (nCount == nDay) // 根据需要天数计算
				{
					lPrice = lPriceSum/nDay;						
				}
				else if (nCount>nDay) // 超过了需要的天数
				{
					// Drops the bar that left the window, so each step costs one add and one
					// subtract.
					lPriceSum -= lData.m_lClosePrice[i-nDay];
					lPrice = lPriceSum/nDay;
				}
				else // 不到取X轴坐标区
				{
					if (i+nStart<nDay-1) index++;
					continue;
				}				
				if (lPrice > m_lMinPrice || lPrice < m_lMaxPrice) // 是否超过Y轴边界
					tmp = (int)(nYPoint - nDiv*(lPrice-m_lMinPrice)/Pub.g_lMulti[lMulti]);
				else tmp = 0;					
				
				// A point outside the rectangle is stored as 0.
				if (tmp<rRect.top) tmp = 0; // 超过坐标区边界
				else if (tmp>rRect.bottom) tmp = 0;
					
				switch(nType)
				{
				case 0: m_pResultData.m_pAvg5[index] = lPrice;m_pXYPos.m_ypAvg5[index] = tmp;break;
				case 1: m_pResultData.m_pAvg10[index] = lPrice;m_pXYPos.m_ypAvg10[index] = tmp;break;
				case 2: m_pResultData.m_pAvg20[index] = lPrice;m_pXYPos.m_ypAvg20[index] = tmp;break;
				case 3: m_pResultData.m_pAvg30[index] = lPrice;m_pXYPos.m_ypAvg30[index] = tmp;break;
				}			
				index++;
			}
			nType++;			
		}		
	}
	//---------------------------------------------------------------------------------------------
	private void CalculatVolume(TechData lData, CRect rRect,
			int nStart, int nLen, long lMaxDelta)
	{
		if (lMaxDelta == 0)return;
		
		if (lData == null) return;
				
		int lMulti = m_lMultiples + CalculatVerPlus(rRect.Height(), lMaxDelta);
		int nDiv = (int)(rRect.Height()*Pub.g_lMulti[lMulti]/lMaxDelta); // 一天需要的Y轴			
		int nType=0,nYPoint = rRect.top + rRect.Height(); // 点在坐标区的位置
		int tmp=0,i=0,j=0;		
		
		// 成交量
		for (i=nStart;i<nStart+nLen;i++) // 循环曲线坐标个数
		{
			m_pResultData.m_iLine1[j] = lData.m_lTotal[i];
			// Volume is measured up from zero, not from m_lMinPrice.
			m_pXYPos.m_yiLine1[j] = (int)(nYPoint - nDiv*lData.m_lTotal[i]/Pub.g_lMulti[lMulti]);
			j++;
		}			
		nType++;
				
		for (int k=2;k<=5;k++) // 循环条件个数
		{
			if (record.m_nKIndicate[3][k].equals("-1")) continue; // 无此条件

			int nBegin=nStart,nDay=Pub.parseInt(record.m_nKIndicate[3][k]);

			if (nBegin-nDay>=0) nBegin-=nDay-1;
			else nBegin=0;
			long lPriceSum=0,lPrice;
			int  nCount=0,index=0;
			for (i=nBegin;i<nStart+nLen;i++) // 循环曲线坐标个数
			{
				nCount++;
				lPriceSum += lData.m_lTotal[i];

				// A non-positive period never reaches a value, so its line is left unwritten.
				if (nCount == nDay && nDay>0) // 根据需要天数计算
				{
					lPrice = lPriceSum/nDay;	
				}
				else if (nCount>nDay && nDay>0) // 超过了需要的天数
				{
					lPriceSum -= lData.m_lTotal[i-nDay];
					lPrice = lPriceSum/nDay;
				}
				else // 不到取X轴坐标区
				{
					if (i+nStart<nDay-1) index++;
					continue;
				}				
					
				tmp = (int)(nYPoint - nDiv*lPrice/Pub.g_lMulti[lMulti]);
				switch(nType)
				{
				case 1: 
					m_pResultData.m_iLine2[index] = lPrice;
					m_pXYPos.m_yiLine2[index] = tmp;					
					break;
				case 2: 
					m_pResultData.m_iLine3[index] = lPrice;
					m_pXYPos.m_yiLine3[index] = tmp;					
					break;
				case 3: 
					m_pResultData.m_iLine4[index] = lPrice;
					m_pXYPos.m_yiLine4[index] = tmp;					
					break;
				}							
				index++;
			}
			nType++;			
		}		
	}	
	//---------------------------------------------------------------------------------------------
	private final long  EMA(long X,long N,long Y)
	{
		// Integer EMA with weight 2/(N+1) on the new value, truncated toward zero. For example
		// X=110, N=12, Y=100 gives (220+1100)/13 = 101.
		return (2*X+(N-1)*Y)/(N+1);
	}
	//---------------------------------------------------------------------------------------------
	private void CalculatMACD(TechData lData,int nStart, int nLen,int nCircles[])
	{
		if (lData == null) return;
		if (nCircles==null) return;
		if (nCircles.length!=3) return; // MACD目前只支持三个周期
		
		long AX=0,BX=0,CX=0;
		int nIndex=0;		

		// The loop starts at bar 0 even when nStart is later, because each EMA depends on every
		// earlier bar. Only bars from nStart on are stored, at most nLen of them.
		for (int i=0;i<m_nAnsCount;i++)
		{
			if (i>0)
			{
				AX = EMA(lData.m_lClosePrice[i],nCircles[0],AX);
				BX = EMA(lData.m_lClosePrice[i],nCircles[1],BX);
				CX = EMA(AX-BX,nCircles[2],CX);
			}
			else
			{
				// Seeding with the bar's own close makes the first AX and BX equal that close, so
				// AX-BX and CX both start at 0.
				AX = EMA(lData.m_lClosePrice[i],nCircles[0],lData.m_lClosePrice[i]);
				BX = EMA(lData.m_lClosePrice[i],nCircles[1],lData.m_lClosePrice[i]);
				CX = EMA(AX-BX,nCircles[2],AX-BX);
			}
			if (i>=nStart)
			{
				m_pResultData.m_iLine3[nIndex] = AX-BX;
				m_pResultData.m_iLine2[nIndex] = CX;
				// Line3 is the difference of the two EMAs, line2 is its EMA, and line1 is twice
				// their gap.
				m_pResultData.m_iLine1[nIndex] = 2*(m_pResultData.m_iLine3[nIndex] - m_pResultData.m_iLine2[nIndex]);
				nIndex++;
				if (nIndex >= nLen) break;
			}
		}		
	}
	//---------------------------------------------------------------------------------------------
	private final long SMA(long X,long N,long M,long Y)
	{
		// Integer smoothed average giving weight M/N to the new value. For example X=80, N=3, M=1,
		// Y=50 gives (80+100)/3 = 60. N must not be zero.
		return (M*X+(N-M)*Y)/N;
	}
	//---------------------------------------------------------------------------------------------
	private void CalculatKDJ(TechData lData, int nStart, int nLen,int nCircles[])
	{
		if (lData == null) return;
		
		int nIndex=0,j;
		long lLine1=0,lLine2=0,lLine3=0;
		long lMax=0,lMin=0,lRSV;

		for (int i=0;i<m_nAnsCount;i++)
		{					
			if (i==0) 
			{
				// RSV is scaled by g_lMulti[m_lMultiples]. Equal high and low give an RSV of 0
				// instead of a division by zero.
				if (lData.m_lMaxPrice[i] != lData.m_lMinPrice[i])
					lRSV = (lData.m_lClosePrice[i]-lData.m_lMinPrice[i])*Pub.g_lMulti[m_lMultiples]/(lData.m_lMaxPrice[i]-lData.m_lMinPrice[i]);
				else 
					lRSV = 0;
				
				// K and D are seeded from 0. nCircles needs at least three entries, and [1] and
				// [2] must not be zero.
				lLine1 = SMA(lRSV,nCircles[1],1,0);
				lLine2 = SMA(lLine1,nCircles[2],1,0);
				lLine3 = 3*lLine1-2*lLine2;
			}
			else if (i<=nCircles[0]-1) 
			{
				for (j=0;j<=i;j++)
				{
					if (j==0) 
					{
						lMax = lData.m_lMaxPrice[j];
						lMin = lData.m_lMinPrice[j];
					}
					else 
					{
						if (lMax < lData.m_lMaxPrice[j]) lMax = lData.m_lMaxPrice[j];
						if (lMin > lData.m_lMinPrice[j]) lMin = lData.m_lMinPrice[j];
					}
				}	
				
				if (lMax != lMin) 
					lRSV = (lData.m_lClosePrice[i]-lMin)*Pub.g_lMulti[m_lMultiples]/(lMax-lMin);
				else 
					lRSV = 0;
					
				lLine1 = SMA(lRSV,nCircles[1],1,lLine1);
				lLine2 = SMA(lLine1,nCircles[2],1,lLine2);
				lLine3 = 3*lLine1-2*lLine2;
			}
			else 
			{
				// Here the window is the last nCircles[0] bars ending at i.
				for (j=i+1-nCircles[0];j<=i;j++)			
				{
					if (j==i+1-nCircles[0])
					{
						lMax = lData.m_lMaxPrice[j];
						lMin = lData.m_lMinPrice[j];
					}
					else 
					{
						if (lMax < lData.m_lMaxPrice[j]) lMax = lData.m_lMaxPrice[j];
						if (lMin > lData.m_lMinPrice[j]) lMin = lData.m_lMinPrice[j];
					}
				}	
				
				if (lMax != lMin) 
					lRSV = (lData.m_lClosePrice[i]-lMin)*Pub.g_lMulti[m_lMultiples]/(lMax-lMin);
				else 
					lRSV = 0;
					
				lLine1 = SMA(lRSV,nCircles[1],1,lLine1);
				lLine2 = SMA(lLine1,nCircles[2],1,lLine2);
				lLine3 = 3*lLine1-2*lLine2;			
			}		
			if (i>=nStart)
			{
				m_pResultData.m_iLine1[nIndex] = lLine1;
				m_pResultData.m_iLine2[nIndex] = lLine2;
				m_pResultData.m_iLine3[nIndex] = lLine3;
				nIndex++;
				if (nIndex >= nLen) break;
			}			
		}
	}
	//---------------------------------------------------------------------------------------------
	private void CalculatRSI(TechData lData, int nStart, int nLen,int nCircles[])
	{
		if (lData == null) return;
		
		int nIndex=0;

		// One multiplier step above m_lMultiples, so the +5 and /10 below round off the last
		// digit.
		int nMultiples = (int)Pub.g_lMulti[m_lMultiples+1];		
		long upsum1=0,downsum1=0,AX1=0,BX1=0;
		long upsum2=0,downsum2=0,AX2=0,BX2=0;

		for (int i=0;i<m_nAnsCount;i++)
		{					
			if (i==0) 
			{
				m_pResultData.m_iLine1[nIndex] = 0;
				m_pResultData.m_iLine2[nIndex] = 0;				
			}
			else 
			{
				// 第一周期
				if (i<nCircles[0])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
						upsum1 += lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
						downsum1 += lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					// Bars before a full period show 0.
					m_pResultData.m_iLine1[nIndex] = 0;
				}
				else if (i==nCircles[0])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
						upsum1 += lData.m_lClosePrice[i] - lData.m_lClosePrice[i-1];
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
						downsum1 += lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					// Averages carry a factor of 10 to keep an extra digit through the integer
					// smoothing.
					AX1 = 10*upsum1/nCircles[0];
					BX1 = 10*downsum1/nCircles[0];
					if (AX1+BX1 != 0)
						m_pResultData.m_iLine1[nIndex] = (nMultiples*upsum1/(upsum1+downsum1)+5)/10;
					else 
						m_pResultData.m_iLine1[nIndex] = 0;               
				}
				else 
				{
					if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i-1])
					{
						// Smoothing step: new = ((N-1)*old + 10*change)/N. An unchanged close lets
						// both averages decay.
						AX1 = (nCircles[0]-1)*AX1+10*(lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1]);
						BX1 *= (nCircles[0]-1);
					}
					else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i-1])
					{
						AX1 *= (nCircles[0]-1);
						BX1 = 10*(lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i])+(nCircles[0]-1)*BX1;
					}
					else 
					{
						AX1 *= (nCircles[0]-1);
						BX1 *= (nCircles[0]-1);
					}
					AX1 /= nCircles[0];
					BX1 /= nCircles[0];
					if (AX1+BX1 != 0)
						m_pResultData.m_iLine1[nIndex] = (nMultiples*AX1/(AX1+BX1)+5)/10;
					else 
						m_pResultData.m_iLine1[nIndex] = 0;               
				}

				// 第二周期
				if (i<nCircles[1])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
						upsum2 += lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
						downsum2 += lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					m_pResultData.m_iLine2[nIndex] = 0;
				}
				else if (i==nCircles[1])
				{
					if (lData.m_lClosePrice[i]>lData.m_lClosePrice[i-1])
						upsum2 += lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1];
					else if (lData.m_lClosePrice[i]<lData.m_lClosePrice[i-1])
						downsum2 += lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i];
					AX2 = 10*upsum2/nCircles[1];
					BX2 = 10*downsum2/nCircles[1];
					if (AX2+BX2 != 0)
						m_pResultData.m_iLine2[nIndex] = (nMultiples*upsum2/(upsum2+downsum2)+5)/10;
					else 
						m_pResultData.m_iLine2[nIndex] = 0;
				}
				else 
				{
					if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i-1])
					{
						AX2 = (nCircles[1]-1)*AX2+10*(lData.m_lClosePrice[i]-lData.m_lClosePrice[i-1]);
						BX2 *= (nCircles[1]-1);
					}
					else if (lData.m_lClosePrice[i] < lData.m_lClosePrice[i-1])
					{
						AX2 *= (nCircles[1]-1);
						BX2 = 10*(lData.m_lClosePrice[i-1]-lData.m_lClosePrice[i])+(nCircles[1]-1)*BX2;
					}
					else 
					{
						AX2 *= (nCircles[1]-1);
						BX2 *= (nCircles[1]-1);
					}
					AX2 /= nCircles[1];
					BX2 /= nCircles[1];
					if (AX2+BX2 != 0)
						m_pResultData.m_iLine2[nIndex] = (nMultiples*AX2/(AX2+BX2)+5)/10;
					else 
						m_pResultData.m_iLine2[nIndex] = 0;
				}
			}			
			// For bars before nStart, nIndex stays 0, so slot 0 is overwritten until bar nStart.
			if (i>=nStart)
			{
				nIndex++;
				if (nIndex >= nLen) break;
			}			
		}
	}	
	//---------------------------------------------------------------------------------------------
	private void CalculatWR(TechData lData, int nStart, int nLen,int nCircles[])
	{
		if (lData == null) return;
		// Needed because the multiplier is read at m_lMultiples-2.
		if (m_lMultiples<2) return;
		
		if (lData == null) return;

		int nMultiples = (int)Pub.g_lMulti[m_lMultiples-2];
		int nIndex=0;
		long lMax=0,lMin=0;

		for (int i=0;i<1;i++) // 目前为1条曲线
		{					
			if (nCircles[i]<=0)
			{
				for (int j=0;j<m_nAnsCount;j++)
				{
					m_pResultData.m_iLine1[nIndex]=0;
				}
			}
			else 
			{			
				for (int j=0;j<m_nAnsCount;j++)
				{
					// The first nCircles-1 bars lack a full window and show 0.
					if (j<nCircles[i]-1) 
					{
						m_pResultData.m_iLine1[nIndex] = 0;
					}
					else 
					{
						for (int k=j+1-nCircles[i];k<=j;k++)			
						{
							if (k==j+1-nCircles[i])
							{
								lMax = lData.m_lMaxPrice[k];
								lMin = lData.m_lMinPrice[k];
							}
							else 
							{
								if (lMax < lData.m_lMaxPrice[k]) lMax = lData.m_lMaxPrice[k];
								if (lMin > lData.m_lMinPrice[k]) lMin = lData.m_lMinPrice[k];
							}
						}	

						if (lMax != lMin) 						
							m_pResultData.m_iLine1[nIndex] = (lMax-lData.m_lClosePrice[j])*100/(lMax-lMin);						
						else 
							m_pResultData.m_iLine1[nIndex] = 0;
					}										
					if (j>=nStart)
					{
						// Scaling happens once, when a slot becomes visible.
						m_pResultData.m_iLine1[nIndex] *= nMultiples;
						nIndex++;
						if (nIndex >= nLen) break;
					}			
				}	
			}
		}		
	}	
	//---------------------------------------------------------------------------------------------
	private void CalculatPSY(TechData lData, int nStart, int nLen,int nCircles[])
	{
		if (lData == null) return;
				
		int nMultiples=(int)Pub.g_lMulti[m_lMultiples],nTotalUP=0,nDays=nCircles[0]-1,nIndex=0;
		// Starts nDays bars before nStart so the first stored value already has a full period.
		int nBegin=nStart-nDays;

		// Stops at the end of the data or when the output array is full.
		for (int m=0;m<nDays+nLen&&m<m_nAnsCount&&nIndex<m_pResultData.m_iLine1.length;m++)
		{
			nTotalUP = 0;		
			if (m>=nDays) 
			{
				for (int j=m-nDays;j<=m;j++)
				{
					// A bar with no earlier close inside the data is not counted as up.
					if (nBegin+j<=0) continue;
					if (nBegin+j>=lData.m_lClosePrice.length) continue;
					if (lData.m_lClosePrice[nBegin+j]>lData.m_lClosePrice[nBegin+j-1])
						nTotalUP++;
				}
				// Up-day share scaled by nMultiples. For example 6 up bars in a period of 12 give
				// nMultiples/2.
				m_pResultData.m_iLine1[nIndex] = nMultiples*nTotalUP/nCircles[0];
				nIndex++;
			}
			else if (nBegin+m<0)
			{
				// For the first bar, which has no previous close, one up day is counted.
				if (m==0) nTotalUP++;
				for (int j=1;j<=m;j++)
				{
					if (j>=lData.m_lClosePrice.length) continue;
					if (lData.m_lClosePrice[j]>lData.m_lClosePrice[j-1])
					{
						nTotalUP++;
					}
				}
				m_pResultData.m_iLine1[nIndex] = nMultiples*nTotalUP/(m+1);
				nIndex++;
			}
		}
	}
	//---------------------------------------------------------------------------------------------	
}
