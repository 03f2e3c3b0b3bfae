package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.util.Base64;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;
import java.util.Vector;

/**
 * Parses K-line answers from a Req into TechData and two optional indicator sets; grid blocks
 * arrive Base64-encoded and are decoded before reading.
 */
public class GjscHqTechCanvas extends GjscHqTechBase{
	public int m_nKLineWidthIndex=1;
	public long m_lFreeVolume;		//浮动股本
	
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData;				
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData;							
	
	public int m_nCycle;	
	public TechData m_TechData;
	public CanvasInterface m_canvas;
	
	public boolean m_bReqAllTechs;
	
	//检查云筹卫吾
		private boolean getYunChouWeiWoZhiBiao(Req j)
		{
			byte[] s;
			int i = 0, i1 = 0;
			int nEnd = 0;
			
			int nReturnCount = j.Ans.GetInt("MaxCount");
	        
	        s = j.Ans.GetBytes("Grid");
		if( s != null )
			s = Base64.decode( s, 0, s.length, 0 );
			
	       if( s == null ) 
	           return true;
	
	        try{
	           // 只在第一次创建数据时读取
	           if( m_cZFXFTechYunChouWeiWouData == null ){
	        	   nEnd = nReturnCount;
	        	   // Arrays are sized by m_nAnsCount while the loop runs to MaxCount; any read
	        	   // error ends parsing silently and still returns true.
	        	   m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(m_nAnsCount);
	           }
	  
	           for( i = 0; i < nEnd; i++ ){ 
	        	   m_cZFXFTechYunChouWeiWouData.m_lDate[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_NewPr1[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_NewPr2[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_NewPr3[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	        	   m_cZFXFTechYunChouWeiWouData.m_NewPr4[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_NewPr6[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_NewPr7[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_lNum1[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_lNum2[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_lNum3[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	            m_cZFXFTechYunChouWeiWouData.m_lNum4[i] = j.getInt(s, i1, 4);
	               i1 += 4;
	           	m_cZFXFTechYunChouWeiWouData.m_A1[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;
	           	m_cZFXFTechYunChouWeiWouData.m_A2[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;
	           	m_cZFXFTechYunChouWeiWouData.m_A3[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;
	           	m_cZFXFTechYunChouWeiWouData.m_A4[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;
	           	m_cZFXFTechYunChouWeiWouData.m_A5[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;
	           	m_cZFXFTechYunChouWeiWouData.m_A6[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;		
	           	m_cZFXFTechYunChouWeiWouData.m_A7[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;			
	           	m_cZFXFTechYunChouWeiWouData.m_A8[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;			
	           	m_cZFXFTechYunChouWeiWouData.m_A9[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A10[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A11[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A12[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A13[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A14[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A15[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A16[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A17[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	m_cZFXFTechYunChouWeiWouData.m_A18[i] = j.getInt(s, i1, 4);
	           	   i1 += 4;	
	           	}
	        }catch(Exception e){
	
	        }
	       return true;
	}	
	
	//检查资金指数指标
	private boolean getZhiJinZhiShuZhiBiao(Req j)
	{
		byte[] s;
		int i = 0, i1 = 0;
		int nEnd = 0;

		int nReturnCount = j.Ans.GetInt("MaxCount");

		s = j.Ans.GetBytes("Grid");
		if (s != null)
			s = Base64.decode(s, 0, s.length, 0);

		if (s == null)
			return true;

		try
		{
			// 只在第一次创建数据时读取
			if (m_cZFXFTechZhiBiaoData == null)
			{
				nEnd = nReturnCount;
				m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(m_nAnsCount);
			}

			for (i = 0; i < nEnd; i++)
			{
				m_cZFXFTechZhiBiaoData.m_lDate[i] = j.getInt(s, i1, 4);
				i1 += 4;
				m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[i] = j.getInt(s, i1, 4);
				i1 += 4;
				m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[i] = j.getInt(s, i1, 4);
				i1 += 4;
			}
		}
		catch (Exception e)
		{
		}
		return true;
	}

	/**
	 * errorNo carries the record count. Foreground answers prepend older bars, background answers
	 * append at the tail, and consecutive equal dates are collapsed. Returns false only when no
	 * records came back.
	 */
	private boolean getTechData2013(Req j)
	{
		boolean bInsert = false;

		try
		{
			TztLog.e("TechCanvas", "===getTechData().j.errorNo=" + j.errorNo);
			if (j.errorNo <= 0)
				return false;

			// 接收数据时清空缓存数据
			if (!j.IsBg)
			{
				// The cache is cleared only for a foreground load starting at position 0, so
				// paging requests keep earlier bars.
				if(m_nStartPos == 0){
					ClearData();
				}
			}

			if (!j.m_bFlag)
			{
				if (!j.IsBg && m_nCycle == 0)
				{
					bInsert = true;
				}
			}

			if (bInsert)
			{
				setSaveReqToDB(j);
			}

			m_bLocalStockType = j.Ans.GetInt("NewMarketNo");
			if (m_byteStockType < 0)
			{
				m_byteStockType = j.Ans.GetInt("stocktype");
			}

			if (record.IsOutFundStockType(m_bLocalStockType))
			{ //外汇
				m_nKLineWidthIndex = 2;
			}

			int nAccountIndex = j.Ans.GetInt("AccountIndex");

			// 获取最新行情的值
			if ( record.m_bShowNewHq && nAccountIndex>0 && m_vTopQuote!=null)
			{
				m_vTopQuote.getLonNow(j);
				m_vTopQuote.dealAfterGetData(new Req(0,0,null));
			}
			
			// Fewer records than the requested span (m_nEndPos - m_nStartPos + 1) marks the series
			// as fully loaded.
			if (!m_bReqAllTechs && !j.IsBg && j.errorNo < m_nEndPos - m_nStartPos + 1)
				m_bReqAllTechs = true;
			
			// 起始时间和结束时间
			String tempString = j.Ans.GetString("BeginDate");
			Pub.SetParam("PARAM_DATE_BEGIN", tempString);
			tempString = j.Ans.GetString("EndDate");
			Pub.SetParam("PARAM_DATE_END", tempString);

			int index = 0;
			int nLen = 0;
			byte[] tempData = j.Ans.GetBytes("BinData");
			if (tempData == null)
				nLen = -1;
			else
				nLen = tempData.length;

			if (nLen > 0)
			{
				// BinData holds the stock name up to a split byte, then a Base64 header after it.
				int nSplit = Req.byteSplit(tempData, index);
				m_StockName = new String(tempData, index, nSplit - index).trim();

				index += nSplit + 1;

				tempData = Base64.decode(tempData, index,
						tempData.length - index, 0);

				index = 0;

				if (tempData.length > index)
				{
					int nPoints = j.getInt(tempData, index, 1); // 小数位
					index += 1;
					// Header layout: 1-byte decimals, 1-byte multiple, 4-byte high, 4-byte low
					// (skipped), 8-byte free volume, then type-specific fields. A decimals value
					// above 4 leaves the whole header unused.
					if (nPoints <= 4)
					{
						m_nPoints = nPoints;
						m_lMultiples = j.getInt(tempData, index, 1); // 倍数
						index += 1;

						long tempInt = j.getInt(tempData, index, 4); // 最高值
						index += 4;
						// The stored high only ever grows across answers.
						if (m_lMaxPrice < tempInt)
							m_lMaxPrice = tempInt;

						j.getInt(tempData, index, 4); // 最低值
						index += 4;

						m_lFreeVolume = j.getInt(tempData, index, 8); // 浮动股本
						index += 8;
						if (record.IsHuoBiOutFundStockType(m_bLocalStockType))
						{
							index += 4;
							index += 4;
							m_vTopQuote.m_pStockData.setStock_wfsy(Pub.GetFormatString(j.getInt(tempData, index, 4), m_lMultiples, m_nPoints));
							index += 4;
							m_vTopQuote.m_pStockData.setStock_7rnhsy( Pub.GetFormatString(j.getInt(tempData, index, 4), m_lMultiples, 2)+"%" );
							index += 4;
						} else if (record.IsOutFundStockType(m_bLocalStockType))
						{ //外汇
							int WeekUpFlow = j.getInt(tempData, index, 4);
							m_vTopQuote.m_pStockData.setStock_weekupflow(Pub.GetFormatString(WeekUpFlow, 2, 2) + "%");
							m_vTopQuote.m_pStockData.setColor_Stock_weekupflow(WeekUpFlow>0?Pub.UpPriceColor:Pub.DownPriceColor);
							index += 4;
							int MonthUpFlow = j.getInt(tempData, index, 4);
							m_vTopQuote.m_pStockData.setStock_monthupflow(Pub.GetFormatString(MonthUpFlow, 2, 2) + "%");
							m_vTopQuote.m_pStockData.setColor_Stock_monthupflow(MonthUpFlow>0?Pub.UpPriceColor:Pub.DownPriceColor);
							index += 4;
						}
					}
				}
			}

			// ------------获取K线数值数据---------------------------------
			int nIndex = 0;
			int sIndex = 0;

			tempData = j.Ans.GetBytes("Grid");
			if( tempData != null )
				tempData = Base64.decode( tempData, 0, tempData.length, 0 );

			if (tempData == null)
				nLen = -1;
			else
				nLen = tempData.length;
			index = 0;
			if (nLen < 0)
				return true;

			int curpint = 0;
			int pos = 0;
			Vector<String> VEqual = new Vector<String>();

			// 每条记录24字节，先取出各条记录的日期
			int[] tmpTime = new int[j.errorNo];
			int i;
			for (i = 0; i < j.errorNo; i++)
			{
				tmpTime[i] = j.getInt( tempData, index, 4 );
				index += 24;
			}
			
			int nEnd;
			if (m_TechData == null)
			{
				// Duplicates are counted only where the date is positive and equals the one before
				// it. For example, 50 records at start 0 with one repeated date give 49 slots.
				m_nAnsCount = m_nStartPos + j.errorNo;
	
				nEnd = j.errorNo;
				for (i = 1; i < j.errorNo; i++)
				{
					if (tmpTime[i] > 0 && tmpTime[i - 1] == tmpTime[i])
					{
						VEqual.add(i + "");
					}
				}				
				
				m_nAnsCount -= VEqual.size();

				m_TechData = new TechData(m_nAnsCount);
				index = 0;

				//第一次请求时，检查是否有需要自动请求的数据
				if(d.m_nPageType == 1606){
					m_canvas.createReq(false);
				}
			} else
			{
				if (!j.IsBg)
				{
					// Stops at the first record matching the oldest stored date, so only bars
					// older than the cache are inserted.
					for (i = 0; i < j.errorNo; i++)
					{
						if (tmpTime[i] == m_TechData.m_lDate[0])
						{
							j.errorNo = i;
							break;
						}
					}

					m_nAnsCount += j.errorNo;
					nIndex = 0;
					sIndex = nIndex;
					nEnd = j.errorNo;

					for (i = 1; i < j.errorNo; i++)
					{
						if (tmpTime[i] > 0 && tmpTime[i - 1] == tmpTime[i])
						{
							VEqual.add(i + "");
						}
					}
					
					m_nAnsCount -= VEqual.size();
					index = 0;
				} else
				{
					int equalindex = -1;
					
					// In background mode the record equal to the newest stored date is
					// overwritten, not added, hence the -1 on the count and the start at the last
					// slot.
					for (i = 0; i < j.errorNo; i++)
					{
						if (tmpTime[i] == m_TechData.m_lDate[m_TechData.m_lDate.length - 1])
						{
							j.errorNo -= i;
							if(equalindex<0) equalindex = i;
						}
					}
					
					nIndex = m_nAnsCount - 1;
					sIndex = nIndex;
					m_nAnsCount += j.errorNo - 1;
					nEnd = m_nAnsCount;
					
					for (i = 1; i < j.errorNo; i++)
					{
						if (tmpTime[i - 1] == tmpTime[i])
						{
							VEqual.add(i + "");
						}
					}

					m_nAnsCount -= VEqual.size();					
					// Skips the records before the overlapping one; each record is 24 bytes.
					index = equalindex * 24;
				}
				
				if (j.IsBg){
					curpint = 0;
				}else{
					curpint = j.errorNo;
				}

				// The arrays are reorganised only when they are too short for the new count.
				if(curpint >= 0){
					if (m_TechData.m_lDate.length < m_nAnsCount)
						arraycopyResultData(curpint,0);
				}
			}
			
			// A zero or negative multiplier becomes 1, so amounts are never zeroed by it.
			int volume = Math.max(1,j.Ans.GetInt("Volume")); 

			for (; nIndex < nEnd; nIndex++)  // 日期
			{
				m_TechData.m_lDate[nIndex-pos] = j.getInt( tempData, index, 4 );
				index += 4;
				{
					m_TechData.m_lOpenPrice[nIndex-pos] = j.getInt( tempData, index, 4 );
					// A zero open is replaced by the previous close, but never in slot 0.
					if((nIndex-pos)>0 && m_TechData.m_lOpenPrice[nIndex-pos]==0){
						m_TechData.m_lOpenPrice[nIndex-pos] = m_TechData.m_lClosePrice[nIndex-pos-1];
					}
					index += 4;
					m_TechData.m_lMaxPrice[nIndex-pos] = j.getInt( tempData, index, 4 );
					index += 4;

					m_TechData.m_lMinPrice[nIndex-pos] = j.getInt( tempData, index, 4 );
					index += 4;

					m_TechData.m_lClosePrice[nIndex-pos] = j.getInt( tempData, index, 4 );
					index += 4;

					m_TechData.m_lTotal[nIndex-pos] = j.getLong( tempData, index, 4 )*volume;
					index += 4;

					// 跳过日期重复的记录
					if( nIndex > 0 ) {
						// pos advances after a duplicate is written, so the next record overwrites
						// that slot. Of two equal dates, the earlier one is kept.
						if (VEqual.size() > pos)
						{
							if (nIndex == Pub.parseInt( VEqual.elementAt(pos) ))
							{
								pos++;
							}
						}
					}
				}
			}

			// 去掉末尾无效的日期数据
			for (i = m_TechData.m_lDate.length - 1; i >= 0 && m_TechData.m_lDate[i] <= 0; i--) {
			}
			if (m_TechData.m_lDate.length - 1 > i) {
				arraycopyResultData( 0, m_TechData.m_lDate.length - 1 - i);
			}

			// The extra blocks are read only when this answer added at least one slot.
			if (sIndex < nEnd)
			{
				tempData = j.Ans.GetBytes("AccountList");
				if (tempData != null)
				{
					tempData = Base64.decode(tempData, 0, tempData.length, 0);
				}
				if (tempData == null)
					nLen = -1;
				else
					nLen = tempData.length;
				index = 0;
				if (nLen > 0)
				{
					for (i = sIndex; i < nEnd; i++)
					{
						m_TechData.m_lSettlementPrice[i] = j.getInt( tempData, index, 4 );
						index += 4;
					}
				}

				String level = j.Ans.GetString("level");
				tempData = j.Ans.GetBytes("level2bin");
				if (tempData != null)
				{
					tempData = Base64.decode(tempData, 0, tempData.length, 0);
				}
				if (tempData == null)
					nLen = -1;
				else
					nLen = tempData.length;
				index = 0;
				
				// Level-2 data is read only when level is "2": four 4-byte values per bar, with Jz
				// as the sum of Zl and Dh.
				if (level != null && level.equals("2") && nLen > 0) {
					for (i = sIndex; i < nEnd; i++) {
						m_TechData.m_lGzzlZl[i] = j.getInt(tempData, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlZl[i]);
						
						m_TechData.m_lGzzlDh[i] = j.getInt(tempData, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlDh[i]);
						
						m_TechData.m_lGzzlZh[i] = j.getInt(tempData, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlZh[i]);
						
						m_TechData.m_lGzzlSh[i] = j.getInt(tempData, index, 4);
						index += 4;
						setZlgzMax(m_TechData.m_lGzzlSh[i]);

						m_TechData.m_lGzzlJz[i]=m_TechData.m_lGzzlZl[i]+m_TechData.m_lGzzlDh[i];
						
						m_TechData.m_lGzzlZlColors[i] = setZlgzColors(m_TechData.m_lGzzlZl[i]);
						m_TechData.m_lGzzlDhColors[i] = setZlgzColors(m_TechData.m_lGzzlDh[i]);
						m_TechData.m_lGzzlZhColors[i] = setZlgzColors(m_TechData.m_lGzzlZh[i]);
						m_TechData.m_lGzzlShColors[i] = setZlgzColors(m_TechData.m_lGzzlSh[i]);				
					}
				}

				tempData = j.Ans.GetBytes("Account");
				if (tempData != null)
				{
					tempData = Base64.decode(tempData, 0, tempData.length, 0);
				}
				if (tempData == null)
					nLen = -1;
				else
					nLen = tempData.length;
				index = 0;
				if (nLen > 0)
				{
					m_bIsJczb = true;
					for (i = sIndex; i < nEnd; i++) {
						// One colour byte per bar: 0, 1, 2 or any other value, each mapped below.
						long c = j.getInt(tempData, index, 1);
						index += 1;

						m_TechData.m_lColors[i] = (c == 0 ? fontColor
								: (c == 1 ? Pub.UpPriceColor : (c == 2 ? -22016
										: Pub.DownPriceColor)));
					}
				} else
				{
					m_bIsJczb = false;
					m_bIsShowJczb = false;
				}

				m_bIsDpcw = false;
			}

			CaltAfterGetData();
		} catch (Exception e)
		{
			TztLog.e( "error", TztLog.getStackTraceString( e ) );
		}

		return true;
	}
	
}
