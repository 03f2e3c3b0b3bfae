package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

/**
 * Candle (K-line) chart canvas. initRect must run before CalculatIndicate, since the indicators
 * read m_nDispStartPos and m_pResultData set there.
 */
public class GjscHqTechCanvas extends GjscHqTechBase
{	
	public int m_nKLineType;
	public int m_nPageIndex;
	public int m_nEndPos;
	public int m_nPageSize;
	public int m_nDispStartPos;
	public int m_nPageCount;
	public int m_nCycle;
	public long m_nZlgzMax = 0;
	/**
	 * Candle widths to choose from. m_nKLineWidthIndex selects one, and every slot calculation
	 * also adds that index as extra spacing.
	 */
	public int[] m_nKLineWidthArray = new int[]{record.Dip2Pix(3),record.Dip2Pix(5),
			record.Dip2Pix(7),record.Dip2Pix(9),record.Dip2Pix(13),record.Dip2Pix(19)}; 
	public int m_nKLineWidthIndex = 1;
	
	public TechData m_TechData;
	public TechResultData m_pResultData;
	public TechXYPos m_pXYPos;
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;
	public ZFXFResultYunChouWeiWouData m_cZFXFResultData;
    
	private void initRect()
	{
		if(m_TechData == null)
			return;
		
		m_nPageSize = getPageSize("");
		m_nPageCount = CaltPageCount();
		if(m_nPageIndex >= m_nPageCount)
			m_nPageIndex = m_nPageCount;
		m_nDispStartPos = CaltDispStartPos();
		try {
			// Uses the bar before the visible window as the reference close, or the first bar when
			// the window starts at 0. An out-of-range index is only logged.
			m_lYesterdayClosePrice = m_TechData.m_lClosePrice[m_nDispStartPos - (m_nDispStartPos > 0 ? 1 : 0)];
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		m_pResultData = null;
		m_pResultData = new TechResultData(CaltDispLen());
	
		m_pXYPos = null;
		m_pXYPos = new TechXYPos(CaltDispLen());

		getEveryQuJian();

		boolean bHuoBi = record.IsHuoBiOutFundStockType(m_bLocalStockType);
        
		m_lMaxPrice = 0;
		m_lMinPrice = 0;
		m_lMaxVolume = 0;
		int t = 0;
		if(m_TechData != null)
		{
			for(int i = m_nDispStartPos; i < m_nDispStartPos + CaltDispLen(); i++, t++)
			{
				// For this stock type the price range spans both close and m_lTotal values.
				// Otherwise it uses the bar highs and lows.
				if(bHuoBi)
				{
					if(m_TechData.m_lClosePrice[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lClosePrice[i];
					if(m_TechData.m_lTotal[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lTotal[i];

					// A minimum of 0 counts as "not yet set", so the first bar seeds it. A real
					// zero only stays when every value is zero.
					if(m_TechData.m_lClosePrice[i] < m_lMinPrice || m_lMinPrice == 0)
						m_lMinPrice = m_TechData.m_lClosePrice[i];
					if(m_TechData.m_lTotal[i] < m_lMinPrice || m_lMinPrice == 0)
						m_lMinPrice = m_TechData.m_lTotal[i];
				}
				else
				{
					if(m_TechData.m_lMaxPrice[i] > m_lMaxPrice)
						m_lMaxPrice = m_TechData.m_lMaxPrice[i];
					if(m_TechData.m_lMinPrice[i] < m_lMinPrice || m_lMinPrice == 0)
						m_lMinPrice = m_TechData.m_lMinPrice[i];
				}

				if(m_TechData.m_lTotal[i] > m_lMaxVolume)
					m_lMaxVolume = m_TechData.m_lTotal[i];

				m_pResultData.m_lDate[t] = m_TechData.m_lDate[i];
				m_pResultData.m_lOpenPrice[t] = m_TechData.m_lOpenPrice[i];
				m_pResultData.m_lMaxPrice[t] = m_TechData.m_lMaxPrice[i];
				m_pResultData.m_lMinPrice[t] = m_TechData.m_lMinPrice[i];
				m_pResultData.m_lClosePrice[t] = m_TechData.m_lClosePrice[i];
				m_pResultData.m_lTotal[t] = m_TechData.m_lTotal[i];
			}
		}

		// Keeps the price span at least 4, so the span passed on (for example to
		// ZFXFCalculatQuanXian) is never zero or negative. With max 100 and min 98, min becomes
		// 96.
		if(m_lMaxPrice < m_lMinPrice + 4)
			m_lMinPrice = m_lMaxPrice - 4;

		if(record.m_bZFXFYunChouWeiWou == 1)
		{
			m_cZFXFResultData = null;
			m_cZFXFResultData = new ZFXFResultYunChouWeiWouData(CaltDispLen());
			if(m_cZFXFTechYunChouWeiWouData != null)
			{
				int tempIndex = 0;
				// The loop does not break, so the last entry whose date equals the first displayed
				// date wins. If none matches, it starts from entry 0.
				for(int i = 0;i < m_cZFXFTechYunChouWeiWouData.m_lDate.length;i++)
				{
					if(m_cZFXFTechYunChouWeiWouData.m_lDate[i] == m_pResultData.m_lDate[0])
						tempIndex = i;
				}
				try
				{
					for(int i = 0;i < m_pResultData.m_lDate.length;i++)
					{
						// Walks both series in step and advances tempIndex only on a date match.
						// Unmatched slots are zeroed, but the two trend lines carry the last
						// matched value (or entry 0) so the lines stay continuous.
						if(tempIndex < m_cZFXFTechYunChouWeiWouData.m_lDate.length && m_cZFXFTechYunChouWeiWouData.m_lDate[tempIndex] == m_pResultData.m_lDate[i])
						{
							m_cZFXFResultData.m_lDate[i] = m_cZFXFTechYunChouWeiWouData.m_lDate[tempIndex];
							m_cZFXFResultData.m_A1[i] = m_cZFXFTechYunChouWeiWouData.m_A1[tempIndex];
							m_cZFXFResultData.m_A7[i] = m_cZFXFTechYunChouWeiWouData.m_A7[tempIndex];
							m_cZFXFResultData.m_A13[i] = m_cZFXFTechYunChouWeiWouData.m_A13[tempIndex];
							m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[tempIndex];
							m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[tempIndex];
							m_cZFXFResultData.m_lChanKaoJia[i] = m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[tempIndex];
							m_cZFXFResultData.m_NewPr1[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr1[tempIndex];
							m_cZFXFResultData.m_NewPr2[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr2[tempIndex];
							m_cZFXFResultData.m_NewPr3[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr3[tempIndex];
							m_cZFXFResultData.m_NewPr4[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr4[tempIndex];
							m_cZFXFResultData.m_NewPr6[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr6[tempIndex];
							m_cZFXFResultData.m_NewPr7[i] = m_cZFXFTechYunChouWeiWouData.m_NewPr7[tempIndex];
							m_cZFXFResultData.m_lNum1[i] = m_cZFXFTechYunChouWeiWouData.m_lNum1[tempIndex];
							m_cZFXFResultData.m_lNum2[i] = m_cZFXFTechYunChouWeiWouData.m_lNum2[tempIndex];
							m_cZFXFResultData.m_lNum3[i] = m_cZFXFTechYunChouWeiWouData.m_lNum3[tempIndex];
							m_cZFXFResultData.m_lNum4[i] = m_cZFXFTechYunChouWeiWouData.m_lNum4[tempIndex];
							m_cZFXFResultData.m_lShangJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[tempIndex];
							m_cZFXFResultData.m_lXiaJiaTou[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[tempIndex];
							tempIndex++;
						}
						else
						{
							m_cZFXFResultData.m_lDate[i] = 0;
							m_cZFXFResultData.m_A1[i] = 0;
							m_cZFXFResultData.m_A7[i] = 0;
							m_cZFXFResultData.m_A13[i] = 0;
							m_cZFXFResultData.m_lXiaQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[tempIndex - 1 >= 0 ? tempIndex - 1:0];
							m_cZFXFResultData.m_lShangQuShiXian[i] = m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[tempIndex - 1 >= 0 ? tempIndex - 1:0];
							m_cZFXFResultData.m_lChanKaoJia[i] = 0;
							m_cZFXFResultData.m_NewPr1[i] = 0;
							m_cZFXFResultData.m_NewPr2[i] = 0;
							m_cZFXFResultData.m_NewPr3[i] = 0;
							m_cZFXFResultData.m_NewPr4[i] = 0;
							m_cZFXFResultData.m_NewPr6[i] = 0;
							m_cZFXFResultData.m_NewPr7[i] = 0;
							m_cZFXFResultData.m_lShangJiaTou[i] = 0;
							m_cZFXFResultData.m_lXiaJiaTou[i] = 0;
							m_cZFXFResultData.m_lNum1[i] = 0;
							m_cZFXFResultData.m_lNum2[i] = 0;
							m_cZFXFResultData.m_lNum3[i] = 0;
							m_cZFXFResultData.m_lNum4[i] = 0;
						}
					}
					ZFXFCalculatQuanXian(m_cZFXFResultData, m_rPrice, m_nDispStartPos, CaltDispLen(), m_lMaxPrice - m_lMinPrice);
				}
				catch(Exception ee){}
			}
		}
	}

	public void CalculatIndicate()
	{
		if(m_pResultData != null)
		{
			m_pResultData.m_iLine1 = null;
			m_pResultData.m_iLine2 = null;
			m_pResultData.m_iLine3 = null;

			// The three line buffers are recreated at the current display length before every
			// dispatch, so a changed page size never leaves stale lengths.
			m_pResultData.m_iLine1 = new long[CaltDispLen()];
			m_pResultData.m_iLine2 = new long[CaltDispLen()];
			m_pResultData.m_iLine3 = new long[CaltDispLen()];

			try
			{
				if(pageData.m_nPageType == 1604 || pageData.m_nPageType == 1606)
				{
					// these page types show no indicator
				}
				else if(m_bIsShowJczb && m_bIsDpcw)
					CalculatDpcw(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen());
				else
				{
					switch(m_nIndicate)
					{
					case 3:
						CalculatVolume(m_TechData, m_rVolume, m_nDispStartPos, CaltDispLen(), m_lMaxVolume);
						break;
					case 4:
						CalculatMACD(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 5:
						CalculatKDJ(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 6:
						CalculatRSI(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 7:
						CalculatWR(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 8:
						CalculatPSY(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 9:
						CalculatBOLL(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 10:
						CalculatCCI(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 11:
						CalculatROC(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 12:
						CalculatASI(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 13:
						CalculatWVAD(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 14:
						CalculatBIAS(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 15:
						CalculatEMV(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 16:
						CalculatDMI(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 17:
						CalculatDMA(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 18:
						CalculatTRIX(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 19:
						CalculatBRAR(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 20:
						CalculatVR(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					case 21:
						CalculatOBV(m_TechData, m_nDispStartPos, CaltDispLen(), CalculatIndicateCircles(m_nIndicate));
						break;
					default:
						// Any unknown indicator id falls back to volume (3), and the method
						// rebuilds the buffers and runs again.
						m_nIndicate = 3;
						CalculatIndicate();
						break;
					}
				}
				// Runs for every page type, including those with no indicator.
				CalculatRealTimeHQ();
			}
			catch(Exception e)
			{
				if(m_nIndicate != 3)
				{
					m_nIndicate = 3;
					// The guard stops the recursion: if the volume indicator itself throws, the
					// exception ends here instead of recursing forever.
					CalculatIndicate();
				}
			}
		}
	}
    
    @Override
    public void initData()
    {
    	// Cleared before super.initData so a new request can be sent while the data is processed.
    	m_bHaveSending = false;
    	super.initData();
    	try
    	{
    		CaltAfterGetData();
        	TztLog.e("showTime", "iniData(),t=" + System.currentTimeMillis());
        	if(record.IsCanSetTitle(pageData.m_nPageType, m_pReq))
        		setTitle();//获取数据后刷新标题
    	}
    	catch(Exception e)
    	{
    		TztLog.e("showTime", "initData Error");
    		TztLog.e("error", TztLog.getStackTraceString(e));
    	}
    	m_bReqErrorBack = false;

    	// Draws even when processing failed, so the old picture is replaced.
    	m_pNewHqBitmap.onDoDraw();
    }
    
    @Override
    public byte[] setData(Req j) throws Exception
    {
    	switch(j.action)
        {
    		case 10116:
    			return setHelp(j, "1007");
    		case 20181:
    		case 20182:
    			return setYunChouWeiWo(j);
    		default:
    			return setTechReq(j);
        }
    }
    
    @Override
    public synchronized void getData(Req j) throws Exception
    {
    	if(j.action == 10116)
    	{
    		getHelp(j);
    		return;
    	}
    	else if(j.action == 32)
    	{
    		m_bHaveSending = false;
    		return;
    	}
    	if(j.action == 20181)
    		getYunChouWeiWoZhiBiao(j);
    	else if(j.action == 20182)
    		getZhiJinZhiShuZhiBiao(j);
    	else
    	{
    		TztLog.e("showTime", "getData(),t=" + System.currentTimeMillis());
    		// A request without m_bFlag resets m_bReqAllData, so later background refreshes may
    		// use the short request.
    		if(!j.m_bFlag)
				m_bReqAllData = false;
    		
    		getTechData2013(j);
    		if(record.m_bZFXFYunChouWeiWou == 1)
    			RefreshYunChouWeiWoInfo();
    	}
    	
    	dealAfterGetData(j);
	}

    public final int getReqCount(int bType)
	{
		int nLen = 1;
		if(0 == bType)
		{
			// Sizes with the narrowest bar and adds m_nKIndicateMaxDay extra bars on top of what
			// fits.
			nLen = (GetBodyWidth() - getLeftWidth()) / (m_nKLineWidthArray[0] + 1) + record.m_nKIndicateMaxDay;
		}
		else if(1 == bType)
		{
			// One slot is the bar width plus a 1 dip gap plus the width index. At density 1 with
			// index 1 that is 5+1+1 = 7 px, so 300 px gives 300/7+1 = 43 bars.
			nLen = (GetBodyWidth() - getLeftWidth()) / (m_nKLineWidthArray[m_nKLineWidthIndex]+ record.Dip2Pix(1) + m_nKLineWidthIndex) + 1;
		}
		else if(2 != bType)
		{
            nLen = (GetBodyWidth() - getLeftWidth()) / 2;
		}
		
		return nLen;
	}
	
	public int getPageSize(String nPrice)
	{
		int w = getLeftWidth();
    	// Subtracts half a slot before dividing so a partial bar at the edge is not counted. With
    	// 300 px and a 7 px slot this gives (300-3)/7 = 42.
    	return (GetBodyWidth()-w - (m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex) / 2) / (m_nKLineWidthArray[m_nKLineWidthIndex] + record.Dip2Pix(1) + m_nKLineWidthIndex);
	}
    
    private byte[] setYunChouWeiWo(Req j) throws Exception
	{
		if(!Pub.IsStringEmpty(m_CurrStockCode))
		{
			try
            {
                j.addFunction();
                j.SetString("StockCode", m_CurrStockCode);
                // A background refresh that already has answers asks for only getReqCount(2) = 1
                // record from position 0. Otherwise it asks for the whole window.
                if(j.IsBg && m_nAnsCount > 0 && !m_bReqAllData)
                {
                	j.SetString("StartPos", "0");
                    j.SetString("MaxCount", "" + getReqCount(2));
                }
                else
                {
                    j.SetString("StartPos", "" + m_nStartPos);
                    j.SetString("MaxCount", "" + m_nEndPos);
                }
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		// The request is filled in place on j, and no body bytes are returned.
		return null;
	}
    
    private byte[] setTechReq(Req j) throws Exception
    {
		if(!Pub.IsStringEmpty(m_CurrStockCode))
		{
			try
            {
                j.addFunction();
                j.SetString("StockCode", m_CurrStockCode);
                if(j.IsBg && m_nAnsCount > 0 && !m_bReqAllData)
                {
                	j.SetString("StartPos", "0");
                    j.SetString("MaxCount", "" + getReqCount(2));
                }
                else
                {
                    j.SetString("StartPos", "" + m_nStartPos);
                    j.SetString("MaxCount", "" + m_nEndPos);
                }
                
                j.SetString("StockIndex", "" + m_nCycle);
    			// Custom cycles 8 and 7 send their configured lengths. Every other cycle sends 0.
    			String sVolume = "" + (m_nCycle == 8 ? record.m_nSelfMinCycle : (m_nCycle == 7 ? record.m_nSelfDayCycle : 0));
    			j.SetString("Volume", sVolume);
    			j.SetString("Direction", "" + m_nKLineType);
    			j.SetString("BankDirection", "" + record.m_nKlineFuquan);
    			j.SetString("level","2");
    			j.SetString("title", Rc.cfg.m_bShowTouZiTong ? "1" : "0");
    			j.SetString("yybcode", Rc.cfg.m_bShowTouZiTong ? "1" : "0");
    			j.SetString("AccountIndex",record.getNewHqValue());
    			j.SetString("NewMarketNo","" + m_bLocalStockType);
    			
    			TztLog.e("TechCanvas", "StockCode=" + m_CurrStockCode);
    			TztLog.e("TechCanvas", "StartPos=" + m_nStartPos);
                TztLog.e("TechCanvas", "MaxCount=" + m_nEndPos);
                TztLog.e("TechCanvas", "StockIndex=" + m_nCycle);
                TztLog.e("TechCanvas", "volume=" + sVolume);
                TztLog.e("TechCanvas", "Direction=" + m_nKLineType);
                TztLog.e("TechCanvas", "BankDirection=" + record.m_nKlineFuquan);
                TztLog.e("TechCanvas", "Level=2");
                TztLog.e("TechCanvas", "title=" + (Rc.cfg.m_bShowTouZiTong ? "1" : "0"));
                TztLog.e("TechCanvas", "yybcode=" + (Rc.cfg.m_bShowTouZiTong ? "1" : "0"));
			}
			catch(Exception e)
			{
				TztLog.e("error", TztLog.getStackTraceString(e));
			}
		}
		return null;
    }
    
    private long setZlgzColors(long nVar)
	{
		if(nVar > 0)
			return Pub.UpPriceColor;
		else if(nVar < 0)
			return Pub.DownPriceColor;
		else
			return Pub.PingPanColor;
	}
    
    private void setZlgzMax(long nMax)
	{
		long t = Math.abs(nMax);

		// Keeps the largest magnitude seen. This code never lowers it.
		if(m_nZlgzMax < t)
			m_nZlgzMax = t;
	}
}
