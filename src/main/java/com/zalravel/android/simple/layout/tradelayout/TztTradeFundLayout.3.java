package com.zalravel.android.simple.layout.tradelayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.tool.TztLog;
import java.util.LinkedList;

/**
 * Builds trade request fields for fund actions. Each handler fills the passed Req in place and
 * returns null, so callers must use j rather than the return value.
 */
public class TztTradeFundLayout extends LayoutBase implements TradeInterface {
	
	/**
	 * Handlers read row 1 by m_nFundZHIndex, but actions 146-148, 6033 and 6034 read row
	 * m_nSelCanDoFundCodeIndex with column 0 as the account and column 1 as the account type.
	 */
	private String[][] m_AyAccountList;						//帐号列表
	/**
	 * Row 1 holds codes, looked up by m_nCompanyIndex or m_nJJSFFS.
	 */
	public String[][] m_AyDealInfo;							//交易信息列表
	
	/**
	 * Stays -1 until set. Indexing with -1 throws, the handler catches it and logs it, and every
	 * field after that point is left unset.
	 */
	public int m_nCompanyIndex = -1;						//基金公司代码序号
	public int m_nFundZHIndex = -1;							//基金帐号序号
	public String m_sCurFundCode = "";						//当前基金代码
	public String m_sCurFundCodeZhuanHuan = "";				//当前转换码
	private String m_sCurPrice = "";						//当前交易价格
	
	public String m_sCurCompany = "";						//当前基金公司
	public String m_sCurCompanyNum = "";					//基金公司代码
	public String m_sCurNewAddAccount = "";					//新增基金帐号
	
	/**
	 * Also indexes m_AyZhuanChuCodeGSDM and the rows of m_AyAccountList, so it must stay within
	 * both.
	 */
	public int m_nSelCanDoFundCodeIndex = -1;									//基金可交易可售出基金列表下标
	private LinkedList<String> m_AyZhuanChuCodeGSDM = new LinkedList<String>();//转出基金代码对应的公司代码

	public int m_nJJSFFS = 0;							//基金收费方式
	public int m_nSelFenHongTypeIndex = 0;				//选中的分红方式下标
	
	@Override
	public byte[] setData(Req j) throws Exception {
		switch(j.action)
		{
			case 561:
				return setDataJJFlagWithJJCode(j);				//基金单个查询带基金代码
			case 132:
				return setQuery(j);						//列表或连续交易类型
			case 116:
			case 137:
				return setDataQuery(j);					//列表或连续交易类型
			case 353:										//可转换基金
			case 354:
				return setQueryCanDoFund(j);
			case 142:										//设置基金分红方式
			case 143:
			case 153:
				return setJJFHTypeChange(j);
				
			case 664:										//查询基金申赎可交易信息
			case 665:
				return setQueryCanDoFund(j);
			case 666:										//查询单个基金信息
				return setQueryFunds(j);
				
			case 149:									    //查询已开户信息				
				return setYiKaiHuFundQuery(j);
			case 145:
				return setQueryFunds(j);
			case 139:										//基金申购赎回
			case 144:
			case 6033:
			case 146:
			case 147:
			case 148:
				return setFundTrade(j);
			case 140:
				return setFundTrade(j);
			case 6034:
				return setFundTrade(j);
			case 6030:									//基金风险匹配查询
				return setFengXianPiPeiQuery(j);
			case 150:
			case 151:
				return setStockAccount(j);
			case 154:									//基金风险告知查询
				return setQuery(j);
			case 189:									//基金风险告知提示信息查询
				return setFengXianQuery(j);
			case 5310:									//基金风险提示
				return setFundFengXianTiShi2(j);
			default:
				break;
		}
		return null;
	}
	
	public byte[] setFengXianQuery(Req j) throws Exception
	{
		try
		{
			j.addFunction();
		}catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	public byte[] setYiKaiHuFundQuery(Req j) throws Exception
	{
		try
		{
			j.addFunction();
			
			j.SetString("StartPos", "0");			//返回数据的起始位置
			j.SetString("MaxCount", "100");			//返回数据的个数
			
			// Pages 2516 and 2517 take the company of the selected transferable fund. Other pages
			// use the selected company.
			if(pageInfo.m_nPageType == 2516 || pageInfo.m_nPageType == 2517)
			{
				j.SetString("JJDJGSDM", m_AyZhuanChuCodeGSDM.get(m_nSelCanDoFundCodeIndex));		//基金公司代码
			}
			else
			{
				j.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);		//基金公司代码
			}
		}catch(Exception e)
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	public byte[] setFundFengXianTiShi2(Req j) throws Exception
    {
    	try
		 {
    		 j.addFunction();
    		 // All fields share one try, so a bad index stops every field after it. For example,
    		 // m_nFundZHIndex = -1 also leaves JJDJGSDM, MONEY, FUNDCODE and Account unset.
    		 j.SetString("JJSFFS", m_AyDealInfo[1][m_nJJSFFS]);		//基金收费方式			
    		 j.SetString("JJACCOUNTDD", m_AyAccountList[1][m_nFundZHIndex]);
    		 j.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);	
    		 j.SetString("MONEY", m_sCurPrice);	
    		 j.SetString("FUNDCODE", m_sCurFundCode);	
    		 j.SetString("Account", Rc.curAccount.account);	
    		 
    		 int nSave = Rc.cfg.QuanShangID;
	     }
			catch(Exception e){
				TztLog.e("error", TztLog.getStackTraceString(e));
		 }
        return null;
    }
	
	 //设置基金风险匹配查询接口
	    public byte[] setFengXianPiPeiQuery(Req j) throws Exception
	    {
	    	try
			 {
		    	 j.addFunction();
		    	 j.SetString("JJGSDM", m_sCurCompanyNum);
		    	 j.SetString("stockcode", m_sCurFundCode);
		    	 
		    	 switch(pageInfo.m_nPageType)
		    	 {
		    	 case 2501: 
		    		 // Only pages 2501 and 2502 send Trdid. Other pages omit it.
		    		 j.SetString("Trdid", "240020");
		    		break;
		    	 case 2502:
		    		 j.SetString("Trdid", "240022");
		    		 break;
		    		default:
		    			break;
		    	 }
			 }
	    	catch(Exception e){
	    		TztLog.e("error", TztLog.getStackTraceString(e));
	    	}
			 return null;
		}
	 
	 public byte[] setDataJJFlagWithJJCode(Req j) throws Exception
		 {
			 try
			 {
				 j.addFunction();
				 j.SetString("StartPos", "0");
				 j.SetString("MaxCount", "100");
				 j.SetString("JJDJGSDM", m_sCurCompanyNum);
				 j.SetString("FUNDCODE", m_sCurFundCode);
			 }
			 catch(Exception e){
				 TztLog.e("error", TztLog.getStackTraceString(e));
			 }
			 return null;
		 }
	 
	 public byte[] setDataQuery(Req j) throws Exception
	{
		 try
		 {
			 j.addFunction();

			 // This paged query starts at 1, while setQuery and setQueryFunds start at 0.
			 j.SetString("StartPos", 1+"");						//开始位置
			 j.SetString("MaxCount",  1000+"");					//请求个数

		 }
		 catch(Exception e){
			 TztLog.e("error", TztLog.getStackTraceString(e));
		 }
		return null;
	}
	
	public byte[] setQuery(Req j) throws Exception
	{
		try
		{
			j.addFunction();
			j.SetString("StartPos", 0+"");						//开始位置
			j.SetString("MaxCount", 1000+"");					//请求个数
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private byte[] setJJFHTypeChange(Req j) throws Exception
	{
		try
		{
			j.addFunction();
			
			switch(j.action)
			{
			case 142:
				if(Rc.m_bProtocol2013)
				{
					j.SetString("JJDJGSDM", m_sCurCompanyNum);
					j.SetString("FUNDCODE", m_sCurFundCode);
					j.SetString("FHTYPE", ""+m_nSelFenHongTypeIndex);
				}
				else
				{
					// Under the older protocol, fields go in one Hsstring, each written as CRLF +
					// key=value, with a final CRLF. For example:
					// "\r\nJJDJGSDM=A\r\nFUNDCODE=B\r\nFHTYPE=0\r\n".
					String sdata = "\r\nJJDJGSDM="+m_sCurCompany
							+"\r\nFUNDCODE="+m_sCurFundCode
							+"\r\nFHTYPE="+m_nSelFenHongTypeIndex
							+"\r\n";
					j.SetString("Hsstring", sdata);
				}
				
				// WTACCOUNT has its own try, so an unset account index does not block the
				// counter-type fields below.
				try
				{
					j.SetString("WTACCOUNT", m_AyAccountList[1][m_nFundZHIndex]);
				}
				catch(Exception e)
				{
					
				}
				
				try
				{
					// Counter type 2 adds extra fields. A failure here is ignored because the main
					// fields are already set.
					if(Rc.cfg.m_nGuiTaiType == 2)//柜台类型
					{
						j.SetString("JJACCOUNTDD", m_AyAccountList[1][m_nFundZHIndex]);
						j.SetString("JJSFFS", m_AyDealInfo[1][m_nJJSFFS]);		//基金收费方式
					}
				}
				catch(Exception ex){
				}
				break;
				
			case 143:
				if(Rc.m_bProtocol2013)
				{
					j.SetString("OFUNDCODE", m_sCurFundCode);
					j.SetString("IFUNDCODE", m_sCurFundCodeZhuanHuan);
					j.SetString("JJDJGSDM", m_sCurCompanyNum);
					j.SetString("Volume", ""+m_sCurPrice);
				}
				else
				{
					String sdata = "\r\nOFUNDCODE="+m_sCurFundCode
							+"\r\nIFUNDCODE="+m_sCurFundCodeZhuanHuan
							+"\r\nVolume="+m_sCurPrice
							+"\r\n";
					j.SetString("Hsstring", sdata);
				}
				break;

			case 153:
				if(Rc.m_bProtocol2013)
				{
					j.SetString("JJDJGSDM", m_sCurCompanyNum);
					j.SetString("JJTADM", m_sCurNewAddAccount);
				}
				else
				{
					// Sends the leading keys with empty values, followed by the company code and
					// the new account.
					String sdata = "\r\nJJGDXM=\r\nJJGDLB=\r\nJJSEX=\r\nJJYZBM=\r\nJJADDRESS=\r\nJJTELPHONE=\r\nJJDJGSDM="
							+m_sCurCompanyNum
							+"\r\nJJTADM="+m_sCurNewAddAccount
							+"\r\n";
					j.SetString("Hsstring", sdata);
				}
				break;
			default:
			break;
			
		}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	public byte[] setQueryCanDoFund(Req j) throws Exception
	{
		
		try
		{
			j.addFunction();
			j.SetString("JJDJGSDM", "");				//基金公司代码
			j.SetString("FUNDCODE", "");
			j.SetString("StartPos", 1+"");					//开始位置
			j.SetString("MaxCount", 1000+"");				//请求个数
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	private byte[] setFundTrade(Req j) throws Exception
	{
		try
		{
			j.addFunction();
			
			// Price is set for every trade action before the switch. Case 140 sets it again with
			// the same value.
			j.SetString("Price", m_sCurPrice);
			switch(j.action)
			{
			case 139:
			case 144:
				if(Rc.m_bProtocol2013)
				{
					j.SetString("FUNDCODE", m_sCurFundCode);
					j.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
					j.SetString("MONEY", m_sCurPrice);
				}
				else
				{
					String sdata = "\r\nFUNDCODE="+m_sCurFundCode
							+"\r\nJJDJGSDM="+m_AyDealInfo[1][m_nCompanyIndex]	//公司代码
							+"\r\nMONEY="+m_sCurPrice
							+"\r\n";
					j.SetString("Hsstring", sdata);
				}
				
				try
				{
					if(Rc.cfg.m_nGuiTaiType == 2)//柜台类型
					{
						j.SetString("JJSFFS", m_AyDealInfo[1][m_nJJSFFS]);		//基金收费方式
						j.SetString("JJACCOUNTDD", m_AyAccountList[1][m_nFundZHIndex]);
						
						// Direction is sent only when setDingDianDirection() returns a non-empty
						// value.
						if(!Pub.IsStringEmpty(setDingDianDirection()))
						{
							j.SetString("Direction", setDingDianDirection());
						}
					}
				}
				catch(Exception ex){
				}
				break;
			case 140:
				if(Rc.m_bProtocol2013)
				{
					j.SetString("FUNDCODE", m_sCurFundCode);
					j.SetString("JJDJGSDM", m_AyDealInfo[1][m_nCompanyIndex]);
					j.SetString("Price", m_sCurPrice);
					j.SetString("Continue", ""+m_nSelFenHongTypeIndex);
				}
				else
				{
					String sdata = "\r\nFUNDCODE="+m_sCurFundCode
							+"\r\nJJDJGSDM="+m_AyDealInfo[1][m_nCompanyIndex]	//公司代码
							+"\r\nPrice="+m_sCurPrice
							+"\r\nContinue="+m_nSelFenHongTypeIndex
							+"\r\n";
					j.SetString("Hsstring", sdata);
				}
				
				try
				{
					if(Rc.cfg.m_nGuiTaiType == 2)//柜台类型
					{
						j.SetString("JJSFFS", m_AyDealInfo[1][m_nJJSFFS]);		//基金收费方式
						j.SetString("JJACCOUNTDD", m_AyAccountList[1][m_nFundZHIndex]);
						
						if(!Pub.IsStringEmpty(setDingDianDirection()))
						{
							j.SetString("Direction", setDingDianDirection());
						}
					}
				}
				catch(Exception ex){
				}
				break;
			case 146:
			case 147:
			case 148:
			case 6033:
			case 6034:
				if(Rc.m_bProtocol2013)
				{
					j.SetString("FUNDCODE", m_sCurFundCode);
					// Here the selected fund index picks the account row.
					j.SetString("WTACCOUNTTYPE", m_AyAccountList[m_nSelCanDoFundCodeIndex][1]);
					j.SetString("WTACCOUNT", m_AyAccountList[m_nSelCanDoFundCodeIndex][0]);
					j.SetString("VOLUME", ""+m_sCurPrice);
				}
				else
				{
					String strData = "\r\nWTACCOUNTTYPE="+m_AyAccountList[m_nSelCanDoFundCodeIndex][1]		//委托帐号类别编号
									+"\r\nWTACCOUNT="+m_AyAccountList[m_nSelCanDoFundCodeIndex][0]
									+"\r\nFUNDCODE="+m_sCurFundCode
									+"\r\nVOLUME="+m_sCurPrice
									+"\r\n";
					j.SetString("Hsstring", strData);
				}
				
				try
				{
					if(Rc.cfg.m_nGuiTaiType == 2)//柜台类型
					{
						j.SetString("StockCode", m_sCurFundCode);
						// For counter type 2, action 148 sends direction 43 and the other actions
						// in this group send 42.
						if(j.action == 148)
						{
							j.SetString("direction", "43");
						}
						else
						{
							j.SetString("direction", "42");
						}
					}	
				}
				catch(Exception ex){
				}
				break;
			default:
			break;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private byte[] setStockAccount(Req j) throws Exception
	{
		try
		{
			j.addFunction();
			j.SetString("startpos", 1+"");					//开始位置
			j.SetString("maxcount", 100+"");				//请求个数
			j.SetString("StockCode", m_sCurFundCode);
			j.SetString("NeedCheck", 0+"");
			j.SetString("Account", Rc.curAccount.account);
			j.SetString("CommBatchEntrustInfo", 1+"");
			if(Rc.cfg.m_nGuiTaiType == 2)//柜台类型
			{
				String sDirection = "";
				// Pages 2504, 2505 and 2506 map to direction 41, 42 and 43. Pages 12725, 12726 and
				// 12727 set only PriceType and leave sDirection empty, so no Direction is sent.
				switch(pageInfo.m_nPageType)
				{
				case 2504:
					sDirection = "41";
					break;
				case 2505:
					sDirection = "42";
					break;
				case 2506:
					sDirection = "43";
					break;	
				case 12725:
					j.SetString("PriceType","05");
					break;
				case 12726:
					j.SetString("PriceType","01");
					break;
				case 12727:
					j.SetString("PriceType","02");
					break;
				default:
					if(Rc.cfg.m_nGuiTaiType == 2)//柜台类型
					{
						// In the default branch, only action 150 with QuanShangID 3800 gets
						// direction 1.
						if(j.action == 150 && Rc.cfg.QuanShangID == 3800)
						{
							sDirection = "1";
						}
					}
					break;
				}

				if(!Pub.IsStringEmpty(sDirection))
					j.SetString("Direction", sDirection);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	protected byte[] setQueryFunds(Req j) throws Exception
	{
		try
		{
			j.addFunction();
			// Action 666 looks up one fund by code across all companies (empty JJDJGSDM, MaxCount
			// 1). Other actions page up to 100 rows for the current capital account.
			if(j.action == 666)
			{
				j.SetString("JJDJGSDM", "");						//基金公司代码
				j.SetString("FUNDCODE", m_sCurFundCode);
				j.SetString("StartPos", 0+"");					//开始位置
				j.SetString("MaxCount", 1+"");					//请求个数
			}
			else
			{
				j.SetString("StartPos", 0+"");					//开始位置
				j.SetString("MaxCount", 100+"");				//请求个数
				j.SetString("CommBatchEntrustInfo", 1+"");
				j.SetString("Account", Rc.curAccount.account);///现在界面选择的资金帐号
				if(Rc.m_bProtocol2013)
				{
					j.SetString("FUNDCODE", m_sCurFundCode);
					j.SetString("JJDJGSDM", m_sCurCompanyNum);
				}
				else
				{
					String temp = "\r\nFUNDCODE="+m_sCurFundCode+ "\r\n";
					j.SetString("Hsstring", temp);
				}
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
