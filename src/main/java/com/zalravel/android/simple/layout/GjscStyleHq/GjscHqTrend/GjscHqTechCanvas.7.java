package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;

import android.util.Base64;
import com.zalravel.android.simple.base.Req;

public class GjscHqTechCanvas extends GjscHqTechBase
{
	/**
	 * Both are created on the first parsed response and then kept, never replaced here.
	 */
	public ZFXFTechYunChouWeiWouData	m_cZFXFTechYunChouWeiWouData		= null;
	public ZFXFTechZhiBiaoData			m_cZFXFTechZhiBiaoData				= null;
	
	// Decodes the Base64 "Grid" field into the yun-chou-wei-wou indicator data;
	// rows are only read when the data object is created here.
	private boolean getYunChouWeiWoZhiBiao(Req cReq)
	{
		int nMaxCount = cReq.Ans.GetInt("MaxCount");
		
		int nState 				= -1;
		byte[] pData 			= null; 
		pData = cReq.Ans.GetBytes("Grid");
		
		if (pData != null)
			pData = Base64.decode(pData,0,pData.length,0);//解码
		nState 	= (pData == null) ? -1 : pData.length;
		int i = 0, j = 0, k = 0;
		// An empty decoded Grid still passes this check. Parsing is skipped only when the field is
		// missing.
		if (nState >= 0)
		{
			// Any exception, such as the buffer or arrays ending before nMaxCount rows, stops
			// parsing silently. Rows already stored stay, and the method still returns true.
			try
			{
				if (m_cZFXFTechYunChouWeiWouData == null)
				{
					j = nMaxCount;		
					m_cZFXFTechYunChouWeiWouData = new ZFXFTechYunChouWeiWouData(m_nAnsCount);
				}
				
				// Each row is 34 consecutive 4-byte ints (136 bytes), read in exactly this field
				// order, so row i starts at byte 136*i (row 2 at 272). Any change to the layout
				// must keep this order and the k+=4 steps.
				for (i = 0; i < j; i++)
				{
					m_cZFXFTechYunChouWeiWouData.m_lDate[i] 				= cReq.getInt(pData, k, 4); 			k+=4;	// 日期
					m_cZFXFTechYunChouWeiWouData.m_lXiaQuShiXian[i] 		= cReq.getInt(pData, k, 4); 			k+=4;	// 下曲实线
					m_cZFXFTechYunChouWeiWouData.m_lShangQuShiXian[i] 		= cReq.getInt(pData, k, 4); 			k+=4;	// 上曲实线
					m_cZFXFTechYunChouWeiWouData.m_lChanKaoJia[i] 			= cReq.getInt(pData, k, 4); 			k+=4;	// 产靠价
					m_cZFXFTechYunChouWeiWouData.m_lShangJiaTou[i] 			= cReq.getInt(pData, k, 4); 			k+=4;	// 上价投
					m_cZFXFTechYunChouWeiWouData.m_lXiaJiaTou[i] 			= cReq.getInt(pData, k, 4); 			k+=4;	// 下价投	
					m_cZFXFTechYunChouWeiWouData.m_NewPr1[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr2[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr3[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr4[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr6[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_NewPr7[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_lNum1[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_lNum2[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_lNum3[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_lNum4[i] 				= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A1[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A2[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A3[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A4[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A5[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A6[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A7[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A8[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A9[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A10[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A11[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A12[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A13[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A14[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A15[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A16[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A17[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
					m_cZFXFTechYunChouWeiWouData.m_A18[i] 					= cReq.getInt(pData, k, 4); 			k+=4;
				}
			}catch (Exception e) {}
		}
		return true;
	}
	
	// 主力资金线,散户资金线
	private boolean getZhiJinZhiShuZhiBiao(Req cReq)
	{
		int nMaxCount = cReq.Ans.GetInt("MaxCount");
		
		int nState 				= -1;
		byte[] pData 			= null; 
		pData = cReq.Ans.GetBytes("Grid");
		
		if (pData != null)
			pData = Base64.decode(pData,0,pData.length,0);//解码
		nState 	= (pData == null) ? -1 : pData.length;
		int i = 0, j = 0, k = 0;
		if (nState >= 0)
		{
			// As above, a short buffer or array ends parsing without error, and true is still
			// returned.
			try
			{
				if (m_cZFXFTechZhiBiaoData == null)
				{
					// j stays 0 when the object already exists, so later responses leave the
					// stored rows unchanged.
					j = nMaxCount;		
					m_cZFXFTechZhiBiaoData = new ZFXFTechZhiBiaoData(m_nAnsCount);
				}
				
				// Each row is three 4-byte ints (12 bytes), so row 5 starts at byte 60.
				for (i = 0; i < j; i++)
				{		
					m_cZFXFTechZhiBiaoData.m_lDate[i] 				= cReq.getInt(pData, k, 4);					k+=4;
					m_cZFXFTechZhiBiaoData.m_lZhuLiZhiJinXian[i] 	= cReq.getInt(pData, k, 4);					k+=4;
					m_cZFXFTechZhiBiaoData.m_lShanHuZhiJinXian[i] 	= cReq.getInt(pData, k, 4);					k+=4;
				}
			}catch (Exception e) {}
		}
		return true;
	}
}
