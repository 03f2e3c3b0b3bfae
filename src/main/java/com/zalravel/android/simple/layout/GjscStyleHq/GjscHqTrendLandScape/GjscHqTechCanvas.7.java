package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.tool.TztLog;

public class GjscHqTechCanvas extends GjscHqTechBase
{
	public int m_nCycle;
	
	public int[] m_nKLineWidthArray = new int[]{3, record.Dip2Pix(3), record.Dip2Pix(5), 
					record.Dip2Pix(7), record.Dip2Pix(9), record.Dip2Pix(13), record.Dip2Pix(19)};
	public int m_nKLineWidthIndex = 1;
	public TechData m_TechData;
	public TechXYPos m_pXYPos;
	public boolean m_bShowLine;
	
	public int m_nDispStartPos;
	public int m_nPageSize;
	public TechResultData m_pResultData;
	
	public boolean m_bReqAllTechs;
		
	public int getEveryKLineWidth()
	{
		// Each slot is the body width from the table plus a one-dip gap plus the index, so wider
		// steps also get wider gaps; the index must stay within 0..6.
		return m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex;
	}

	/**
	 * Rebuilds m_TechData at size m_nAnsCount, placing the old series at offset. offset plus len
	 * must not exceed m_nAnsCount, or arraycopy throws. Derived results and positions are dropped,
	 * and the selection moves to the newest record.
	 */
	public void arraycopyResultData(int offset,int nCutVal)
	{
		m_pResultData = null;
		m_pXYPos = null;
		
		TechData tmpData = m_TechData;
		m_TechData = null;
		m_TechData = new TechData(m_nAnsCount);	
		// With an old length of 100 and nCutVal 10, the first 90 entries land at
		// offset..offset+89.
		int len = tmpData.m_lDate.length - nCutVal;
		System.arraycopy(tmpData.m_lDate,0,m_TechData.m_lDate,offset,len);
		tmpData.m_lDate = null;
		System.arraycopy(tmpData.m_lOpenPrice,0,m_TechData.m_lOpenPrice,offset,len);
		tmpData.m_lOpenPrice = null;
		System.arraycopy(tmpData.m_lMaxPrice,0,m_TechData.m_lMaxPrice,offset,len);
		tmpData.m_lMaxPrice = null;
		System.arraycopy(tmpData.m_lMinPrice,0,m_TechData.m_lMinPrice,offset,len);
		tmpData.m_lMinPrice = null;
		System.arraycopy(tmpData.m_lClosePrice,0,m_TechData.m_lClosePrice,offset,len);
		tmpData.m_lClosePrice = null;
		System.arraycopy(tmpData.m_lTotal,0,m_TechData.m_lTotal,offset,len);	
		tmpData.m_lTotal = null;
		System.arraycopy(tmpData.m_lDpcw,0,m_TechData.m_lDpcw,offset,len);
		tmpData.m_lDpcw = null;
		System.arraycopy(tmpData.m_lSettlementPrice,0,m_TechData.m_lSettlementPrice,offset,len);
		tmpData.m_lSettlementPrice = null;
		System.arraycopy(tmpData.m_lColors,0,m_TechData.m_lColors,offset,len);
		tmpData.m_lColors = null;
		System.arraycopy(tmpData.m_lGzzlDh,0,m_TechData.m_lGzzlDh,offset,len);
		tmpData.m_lGzzlDh = null;
		System.arraycopy(tmpData.m_lGzzlSh,0,m_TechData.m_lGzzlSh,offset,len);
		tmpData.m_lGzzlSh = null;
		System.arraycopy(tmpData.m_lGzzlZh,0,m_TechData.m_lGzzlZh,offset,len);
		tmpData.m_lGzzlZh = null;
		System.arraycopy(tmpData.m_lGzzlZl,0,m_TechData.m_lGzzlZl,offset,len);
		tmpData.m_lGzzlZl = null;
		System.arraycopy(tmpData.m_lGzzlJz,0,m_TechData.m_lGzzlJz,offset,len);
		tmpData.m_lGzzlJz = null;
		System.arraycopy(tmpData.m_lGzzlDhColors,0,m_TechData.m_lGzzlDhColors,offset,len);
		tmpData.m_lGzzlDhColors = null;
		System.arraycopy(tmpData.m_lGzzlShColors,0,m_TechData.m_lGzzlShColors,offset,len);
		tmpData.m_lGzzlShColors = null;
		System.arraycopy(tmpData.m_lGzzlZhColors,0,m_TechData.m_lGzzlZhColors,offset,len);
		tmpData.m_lGzzlZhColors = null;
		System.arraycopy(tmpData.m_lGzzlZlColors,0,m_TechData.m_lGzzlZlColors,offset,len);
		tmpData.m_lGzzlZlColors = null;
		
		// m_pBS is copied only when present; the other series must all be non-null.
		if(tmpData.m_pBS != null)
			System.arraycopy(tmpData.m_pBS,0,m_TechData.m_pBS,offset,len);
		tmpData.m_pBS = null;
		m_nSelIndex = m_nAnsCount-1;
	}	
	
	public void CaltAfterGetData()
	{
		if(m_nAnsCount <= 0)
		{
			if(record.IsOutFundStockType(m_bLocalStockType))
			{
				CalculatOutFundRect();
			}
			else
			{
				CalculatRect();
			}
			
			CreateDataImage(null);
			
			if(record.IsCanSetTitle(pageData.m_nPageType,m_pReq))
			{
				setTitle();
			}
		}
		else
		{
			long lMaxVolume = (m_bIsShowJczb&&m_bIsDpcw)?100:m_lMaxVolume;
			
			String sMaxVolumeLable = Pub.GetFormatStringByUnit(lMaxVolume,0,2);
			m_sLeftDataLable[5] = sMaxVolumeLable;
			
			lMaxVolume = m_bIsShowJczb&&m_bIsDpcw?50:m_lMaxVolume/2;
			m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVolume,0,2);
			m_sLeftDataLable[7] = "0";
			
			initRect();
			// volume labels are built again after the layout has been reset
			lMaxVolume = (m_bIsShowJczb&&m_bIsDpcw)?100:m_lMaxVolume;
			m_sLeftDataLable[5] = Pub.GetFormatStringByUnit(lMaxVolume,0,2);
			
			lMaxVolume = m_bIsShowJczb&&m_bIsDpcw?50:m_lMaxVolume/2;
			m_sLeftDataLable[6] = Pub.GetFormatStringByUnit(lMaxVolume,0,2);
			m_sLeftDataLable[7] = "0";
			long lMaxPriceDelta = m_lMaxPrice - m_lMinPrice;
			// Integer division rounds the step down, so the top label can sit below m_lMaxPrice.
			// With min 1000 and max 1011 the step is 2 and the labels run 1008, 1006, 1004, 1002,
			// 1000.
			long lSubPrice = lMaxPriceDelta/4;
			m_sLeftDataLable[0] = Pub.GetFormatString(m_lMinPrice + lSubPrice*4 , m_lMultiples , m_nPoints);
			m_sLeftDataLable[1] = Pub.GetFormatString(m_lMinPrice + lSubPrice*3 , m_lMultiples , m_nPoints);
			m_sLeftDataLable[2] = Pub.GetFormatString(m_lMinPrice + lSubPrice*2 , m_lMultiples , m_nPoints);
			m_sLeftDataLable[3] = Pub.GetFormatString(m_lMinPrice + lSubPrice , m_lMultiples , m_nPoints);
			m_sLeftDataLable[4] = Pub.GetFormatString(m_lMinPrice  , m_lMultiples , m_nPoints);			
			
			// The stored label range is the rounded one, not the raw high.
			m_lLableMaxPrice = m_lMinPrice + lSubPrice*4;
			m_lLableMinPrice = m_lMinPrice ;
			if(record.IsOutFundStockType(m_bLocalStockType))
			{
				CalculatOutFundRect();
			}
			else
			{
				CalculatRect();
			}
			
			initRect();
			// m_rPrice used below comes from this second calculation, made after initRect.
			if(record.IsOutFundStockType(m_bLocalStockType))
			{
				CalculatOutFundRect();
			}
			else
			{
				CalculatRect();
			}
			// Any failure here is only logged, and the remaining calculations are skipped.
			try
			{
				if(m_bShowLine)
				{
					// With the cursor line shown, a selection left of the window jumps to the
					// newest record, and one right of it is held at the last visible record.
					if(m_nSelIndex < m_nDispStartPos)
						m_nSelIndex = m_nAnsCount-1;
					else if(m_nSelIndex > m_nDispStartPos + CaltDispLen()-1)
						m_nSelIndex = m_nDispStartPos + CaltDispLen()-1;
					
				}
				else
				{
					if(m_nAnsCount < m_nPageSize)
					{
						m_nSelIndex = m_nAnsCount-1;
					}
					else
					{
						m_nSelIndex = m_nAnsCount-1;
					}
				}

				CalculatXPos(m_rPrice,m_nDispStartPos,CaltDispLen(),getEveryKLineWidth());
				if(!record.IsOutFundStockType(m_bLocalStockType))
				{
					CalculatPrice(m_TechData,m_rPrice,m_nDispStartPos,CaltDispLen(),lMaxPriceDelta);
					CalculatIndicate();
				}
				else
				{
					CalculatOutFundPrice(m_TechData,m_rPrice,m_nDispStartPos,CaltDispLen(),lMaxPriceDelta,
										record.IsHuoBiOutFundStockType(m_bLocalStockType));
					CalculatRealTimeHQ();
				}
			}
			catch(Exception ex) 
			{
				String sError = TztLog.getStackTraceString(ex);
				TztLog.e("error", sError);
			}
		}		
	}
	
	public int [] CalculatIndicateCircles(int nIndex)
	{
		int nCircleLen =2;
		int [] m_nIndicateCircles = null;
		if(nIndex < 0 || nIndex > record.m_nKIndicate.length - 1)
			return m_nIndicateCircles;
		// the circle values follow the first two entries and end at "-1"
		while(nCircleLen < record.m_nKIndicate[nIndex].length && !record.m_nKIndicate[nIndex][nCircleLen].equals("-1"))
		{
			nCircleLen++;
		}
		m_nIndicateCircles = new int[nCircleLen-2];
		for(int i = 2; i< m_nIndicateCircles.length+2;i++)
		{
			m_nIndicateCircles[i-2] = Pub.parseInt(record.m_nKIndicate[nIndex][i]);
		}
		return m_nIndicateCircles;		
	}
	
	/**
	 * Gives "(5,10)" for the circles above and "()" when there are none.
	 */
	public String GetCircles(int nIndicateIndex)
	{
		int [] nCircles=null;
		nCircles = CalculatIndicateCircles(nIndicateIndex);
		String strCircles="(";		
		for(int i=0;i<nCircles.length;i++)
		{
			if(i==0)
				strCircles+=nCircles[i];
			else
				strCircles+=","+nCircles[i];
		}
		strCircles+=")";
		
		return strCircles;
	}
	
	private void getEveryQuJian()
	{
		if(m_TechData == null || m_TechData.m_lDate == null)
			return;
		int nLen;
		if(m_nPageSize > m_nAnsCount)
		{
			nLen = m_nAnsCount;
		}
		else
		{
			nLen = m_nPageSize;
		}
		m_nQuJianLen = new int[1];
		m_nQuJianLen[0] = nLen;
		m_sBottomDateLable = new String[2];
		// Labels are the first and last visible dates. A 7-digit value gains one leading "0"; a
		// 10-digit value keeps its last 8 digits.
		m_sBottomDateLable[0] = ""+m_TechData.m_lDate[m_nDispStartPos];
		if(m_sBottomDateLable[0].length()<8)
		{
			m_sBottomDateLable[0] = "0"+m_sBottomDateLable[0];
		}
		else
		{
			if(m_sBottomDateLable[0].length()>8)
			{
				int len = m_sBottomDateLable[0].length();
				m_sBottomDateLable[0] = m_sBottomDateLable[0].substring(len-8,len);
			}
		}
		m_sBottomDateLable[1] = ""+m_TechData.m_lDate[m_nDispStartPos + nLen -1];
		if(m_sBottomDateLable[1].length()<8)
		{
			m_sBottomDateLable[1] = "0"+m_sBottomDateLable[1];
		}
		else
		{
			if(m_sBottomDateLable[1].length()>8)
			{
				int len = m_sBottomDateLable[1].length();
				m_sBottomDateLable[1] = m_sBottomDateLable[1].substring(len-8,len);
			}
		}
		
	}
	
	
	@Override
	public void onbtnClicked(Button b)
	{
		if(b.m_nAcrion == 1119)
		{
			m_bIsShowJczb = !m_bIsShowJczb;
			// Turning the panel on leaves it on only when m_bIsJczb is set, and m_nCycle is reset
			// to 0.
			if(m_bIsShowJczb)
			{
				m_nCycle = 0;
				m_bIsShowJczb = m_bIsJczb;
				if(m_bIsJczb)
				{
					CalculatIndicate();
					CalculatRealTimeHQ();	
				}
			}
			record.m_nKlineCaoPan = m_bIsShowJczb?1:0 ;
			repaint();
		}
		else
		{
			super.onbtnClicked(b);
		}
	}
	
	public void CalculatOutFundRect()
	{
		int h = getFontHeight()*2; 
		int y = h;
		int h1 = GetBodyHeight() - h*2;
		int x = getLeftWidth();
		int w = GetBodyWidth() - 1;
		
		m_rPrice = null;
		m_rPrice = new CRect(x,y,w,y+h1);
		
		// The volume area shares the same rect object as the price area.
		m_rVolume = m_rPrice;
	}
	
	private int CaltDispLen()
	{
		return m_nPageSize > m_nAnsCount ? m_nAnsCount : m_nPageSize;
	}
	
	private int CaltPageCount()
	{
		int nPage = 1;
		// The count is never below 1. Without m_bReqAllTechs the first m_nKIndicateMaxDay records
		// are left out and a partial page is dropped. With 250 records, 100 days and pages of 60,
		// that gives 2 pages, or 5 when all are requested.
		if(m_nAnsCount <= record.m_nKIndicateMaxDay)
		{
			nPage = 1;
		}
		else
		{
			int nTemp = m_nAnsCount - 
						(m_bReqAllTechs ? 0 : record.m_nKIndicateMaxDay);
			nPage = nTemp / m_nPageSize;
			if(m_bReqAllTechs && nTemp % m_nPageSize > 0)
			{
				nPage ++;
			}
			
			if(nPage < 1)
			{
				nPage = 1;
			}
		}
		
		return nPage;
	}
	
	private int CaltDispStartPos()
	{
		// Starts on the last full page and shifts right by the slots that fit in the right
		// padding. 200 records, pages of 60, padding 30 and width 10 give 143; negative results
		// clamp to 0.
		int nStartPos =  m_nAnsCount - m_nPageSize * 1;
		int offset = getnXPadRight2();
		int temp = offset / getEveryKLineWidth();
		nStartPos += temp;
		
		if(nStartPos < 0)
		{
			nStartPos = 0;
		}
		
		return nStartPos;
	}

}
