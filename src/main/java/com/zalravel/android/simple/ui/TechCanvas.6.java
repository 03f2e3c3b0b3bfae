package com.zalravel.android.simple.ui;
import android.util.Base64;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TrendBase;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

public class TechCanvas extends TrendBase {
	 
	public int m_nCycle;           //周期
	public int m_nKLineType;       //K线属性
	public int m_nEndPos;
	
	public ZFXFTechYunChouWeiWouData m_cZFXFTechYunChouWeiWouData=null;
	public ZFXFTechZhiBiaoData m_cZFXFTechZhiBiaoData=null;
	private long m_nZlgzMax=0;//主力跟踪的最大值
	private String m_CurrStockCode;//当前的股票代码
	
	/**
	 * Fills req with the request fields. Returns null on every path, and exceptions are only
	 * logged.
	 */
	private byte [] setTechReq(Req req) throws Exception
	{
		// With no stock code, returns before adding a function to req.
		if(Pub.IsStringEmpty(m_CurrStockCode))
		{
			return null;
		}

		try
		{
			req.addFunction();
			req.SetString("StockCode", m_CurrStockCode);
		 
			// On a background refresh that already holds answers and does not need all data, asks
			// from position 0 for getReqCount(2) records instead of the full range.
			if(req.IsBg&&(m_nAnsCount > 0)&&!m_bReqAllData) 	
			{
				req.SetString("StartPos", "0");
		 
				req.SetString("MaxCount", ""+getReqCount(2));   //req的记录数
			}
			else
			{
				req.SetString("StartPos", "" + m_nStartPos);
				
				req.SetString("MaxCount", ""+ m_nEndPos);
			}
			
			req.SetString("StockIndex", "" + m_nCycle);
		 
			String volume="" + (m_nCycle==8?record.m_nSelfMinCycle:(m_nCycle==7?record.m_nSelfDayCycle:0));
			req.SetString("Volume", volume);//分钟周期是8，日线周期是7
		 
			req.SetString("Direction", "" + m_nKLineType);//根据用户选择的k线类型
			req.SetString("BankDirection", ""+record.m_nKlineFuquan);//是否前复权
			req.SetString("level", "");
			req.SetString("title", Rc.cfg.m_bShowTouZiTong?"1":"0");
		 
			req.SetString("yybcode", Rc.cfg.m_bShowTouZiTong?"1":"0");
			req.SetString("AccountIndex", record.getNewHqValue());
			req.SetString("NewMarketNo",""+FormBase.m_byteStockType);
			TztLog.e("TechCanvas", "StockCode="+m_CurrStockCode);
			TztLog.e("TechCanvas", "StartPos="+m_nStartPos);
			TztLog.e("TechCanvas", "MaxCount="+ m_nEndPos);
			TztLog.e("TechCanvas", "StockIndex="+m_nCycle);
			TztLog.e("TechCanvas", "volume="+volume);
			TztLog.e("TechCanvas", "Direction="+m_nKLineType);
			TztLog.e("TechCanvas", "BankDirection="+record.m_nKlineFuquan);
			TztLog.e("TechCanvas", "Level=2");
			TztLog.e("TechCanvas", "title="+(Rc.cfg.m_bShowTouZiTong?"1":"0"));
			TztLog.e("TechCanvas", "yybcode="+(Rc.cfg.m_bShowTouZiTong?"1":"0"));
			return null;
		}
		catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
			return null;
		}
		
	}
	
	
	private long setZlgzColors(long nValue)
	{
		// Positive uses the up color, negative the down color, and zero the flat color.
		return nValue>0?Pub.UpPriceColor:(nValue<0?(long)Pub.DownPriceColor:Pub.PingPanColor);
	}
	
	
	/**
	 * Keeps the largest magnitude seen. For example, -500 then 300 leaves 500.
	 */
	private void setZlgzMax(long nValue)
	{
		long nAbsValue=Math.abs(nValue);
		if(m_nZlgzMax<nAbsValue)
		{
			m_nZlgzMax=nAbsValue;
		}
	}

	/**
	 * Decodes the Base64 "Grid" reply into one record per bar. Each record is 34 four-byte ints
	 * (136 bytes), read in a fixed order, so record 2 starts at byte 272.
	 */
	private boolean getYunChouWeiWoZhiBiao(Req req)
	{
		// The answer's MaxCount sets how many records are read, while the arrays are sized from
		// m_nAnsCount.
		int nMaxCount=req.Ans.GetInt("MaxCount");
		int i=0;
		int nEnd=0;
		byte [] tmp = req.Ans.GetBytes("Grid");
		if(tmp!=null){
			tmp=Base64.decode(tmp, 0, tmp.length, 0);
		}
		// nLen is -1 only when "Grid" is absent. An empty decoded grid gives 0 and still enters
		// the parse.
		int nLen=tmp==null?-1:tmp.length;
		int j=0;
		if(nLen>=0)
		{
			try
			{
				// 仅在首次创建数据时解析
				if(m_cZFXFTechYunChouWeiWouData==null){
					// When the data object already exists, nEnd stays 0 and the loop reads
					// nothing, so later replies leave the stored values unchanged.
					nEnd=nMaxCount;
					m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(m_nAnsCount);
				}

				// The read order must match the server's field order. Moving or dropping one read
				// shifts every later field by 4 bytes.
				for (; i < nEnd; i++)
				{
					m_cZFXFTechYunChouWeiWouData.m_lDate[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr1[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr2[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr3[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr4[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr6[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr7[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum1[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum2[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum3[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_lNum4[i] = req.getInt(tmp, j, 4);
					j += 4;

					
					m_cZFXFTechYunChouWeiWouData.m_A1[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A2[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A3[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A4[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A5[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A6[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A7[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A8[i] = req.getInt(tmp, j, 4);
					j += 4;

					m_cZFXFTechYunChouWeiWouData.m_A9[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A10[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A11[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A12[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A13[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A14[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A15[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A16[i] = req.getInt(tmp, j, 4);
					j += 4;

					m_cZFXFTechYunChouWeiWouData.m_A17[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechYunChouWeiWouData.m_A18[i] = req.getInt(tmp, j, 4);
					j += 4;
				}
			}
			catch (Exception e)
			{
			}
		}
		// Returns true on every path, including a missing grid or a parse exception.
		return true;
	}



	/**
	 * Same scheme with 3 ints (12 bytes) per record, so record i starts at byte 12*i.
	 */
	private boolean getZhiJinZhiShuZhiBiao(Req req)
	{
		int nMaxCount=req.Ans.GetInt("MaxCount");
		int i=0;
		int nEnd=0;
		byte [] tmp = req.Ans.GetBytes("Grid");
		if(tmp!=null){
			tmp=Base64.decode(tmp, 0, tmp.length, 0);
		}
		int nLen=tmp==null?-1:tmp.length;
		int j=0;
		if(nLen>=0)
		{
			try
			{
				// 仅在首次创建数据时解析
				if(m_cZFXFTechZhiBiaoData==null){
					nEnd=nMaxCount;
					m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(m_nAnsCount);
				}

				for (; i < nEnd; i++)
				{
					m_cZFXFTechZhiBiaoData.m_lDate[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[i] = req.getInt(tmp, j, 4);
					j += 4;
					m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[i] = req.getInt(tmp, j, 4);
					j += 4;
				}
			}
			catch (Exception e)
			{
			}
		}
		return true;
	}
	
	

}
