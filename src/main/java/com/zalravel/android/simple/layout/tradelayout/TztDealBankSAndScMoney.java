/*
 * Keeps lookup tables for currencies, banks, fund accounts, bank accounts and password flags. Add*
 * calls fill them, and getters read them by name. Every map key is the lower-cased input, so
 * lookups ignore case, while the currency and bank lists keep the spelling first given, in
 * insertion order. Single-value maps keep the first value stored for a key. List-valued maps
 * append, so duplicates are kept. Getters return an empty string or an empty list instead of null
 * when a key is missing.
 */
package com.zalravel.android.simple.layout.tradelayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 银证转币种、银行信息、关系map
 * */
public class TztDealBankSAndScMoney {
	private LinkedList<String> m_AyCurrencyList =new LinkedList<String>();//当前币种列表
	private Map< String, String>m_AyCurrencyToNoList =new HashMap<String, String>();//币种对应的币种编号列表
	private LinkedList<String> m_AyBankList =new LinkedList<String> ();//银行列表
	private Map< String, String>m_AyBankToNo=new HashMap<String, String>();//银行列表编号
	/**
	 * Key is the lower-cased currency name. The value holds bank names in the order added,
	 * duplicates included.
	 */
	private Map< String, LinkedList<String> >m_AyCurrencyToBankList=new HashMap<String, LinkedList<String> >();//当前币种下的银行列表
	/**
	 * Key is a lower-cased currency-bank string. getFundAccount reads only the first entry of each
	 * list.
	 */
	private Map< String, LinkedList<String> >m_AyCurrencyBankToFundAccount=new HashMap<String, LinkedList<String> >();//当前币种所选银行的资金账号列表
	private Map< String, String> m_AyCurrencyBankNameToPwdFlag = new HashMap<String, String>();//当前币种所选银行的是密码标记
	private Map< String, String> m_AyCurrencyBankNameToBankVolume = new HashMap<String, String>();//当前币种所选银行的账户    
	
	/**
	 * Key is a lower-cased bank name, and the value is its fund account. A missing value is stored
	 * as an empty string.
	 */
	private Map< String, String> m_AyBankNameToFundAccount=new HashMap<String, String>();
	/**
	 * Reverse of the map above: key is a lower-cased fund account, and the value is a bank name.
	 */
	private Map< String, String> m_AyFundAccountToBankName=new HashMap<String, String>();
	
	public TztDealBankSAndScMoney()
	{
		m_AyBankList.clear();
		m_AyBankToNo.clear();
		m_AyCurrencyBankNameToBankVolume.clear();
		m_AyCurrencyBankNameToPwdFlag.clear();
		m_AyCurrencyBankToFundAccount.clear();
		m_AyCurrencyList.clear();
		m_AyCurrencyToBankList.clear();
		m_AyCurrencyToNoList.clear();
		
		m_AyBankNameToFundAccount.clear();
		m_AyFundAccountToBankName.clear();
	}
	/**
	 * strCurrencyName 币种名称
	 * strCurrencyCode 编号
	 * <pre>
	 * 函数功能：添加币种信息
	 * </pre>
	 */
	public boolean AddCurrency(String strCurrencyName,String strCurrencyCode)
	{
		// Returns false only for an empty or null name or code. A duplicate name still returns
		// true but is ignored. Example: AddCurrency("USD","2"), then AddCurrency("usd","3"),
		// leaves the list as ["USD"], and getCurrencyCode("Usd") gives "2".
		boolean result=true;
		if(strCurrencyName==null || strCurrencyName.length()<1)
			result=false;
		else  if(strCurrencyCode==null || strCurrencyCode.length()<=0)
			result=false;
		else
		{
			String strFindKey=strCurrencyName.toLowerCase();
			String strTemp=m_AyCurrencyToNoList.get(strFindKey);
			// A name whose stored code is missing or empty counts as new, so it is appended to the
			// list again and its code is written.
			if(strTemp==null || strTemp.length()<=0)
			{					
				m_AyCurrencyList.add(strCurrencyName);
				m_AyCurrencyToNoList.put(strFindKey, strCurrencyCode);
			}
		}
		return result;
	}
	/**
	 * strBankName 银行名称
	 * strBankNo 银行编号
	 */
	public boolean AddBankInfo(String strBankName,String strBankNo)
	{
		boolean result=true;
		if(strBankName==null || strBankName.length()<1)
			result=false;
		else if(strBankNo==null || strBankNo.length()<=0)
			result=false;
		else
		{
			// Same first-wins rule as AddCurrency. The display list keeps the original spelling.
			String strFindKey=strBankName.toLowerCase();
			String strTemp=m_AyBankToNo.get(strFindKey);
			if(strTemp==null || strTemp.length()<=0)
			{
				m_AyBankList.add(strBankName);				
				m_AyBankToNo.put(strFindKey, strBankNo);
			}
		}
		return result;
	}
	/**
	 * 在币种下添加银行
	 */
	public boolean AddCurrencyToBank(String strCurrency,String strBankName)
	{
		boolean result=true;
		if(strCurrency==null || strCurrency.length()<1)
			result=false;
		else if(strBankName==null || strBankName.length()<1)
			result=false;
		else{
			String strFindKey=strCurrency.toLowerCase();
			LinkedList<String> payBank=m_AyCurrencyToBankList.get(strFindKey);
			if(payBank==null)
			{
				payBank=new LinkedList<String>();
			}
			// No duplicate check: adding the same bank twice puts it in the list twice.
			payBank.add(strBankName);
			// The put is needed when the list was just created. For an existing key it stores the
			// same list again.
			m_AyCurrencyToBankList.put(strFindKey, payBank);
		}
		return result;
	}
	/**
	 * 在当前的币种银行下添加资金账号
	 */
	public boolean AddCurrencyBankToFundAccount(String strCurrencyBank,String strFundAccount)
	{
		boolean result=true;
		if(strFundAccount==null || strFundAccount.length()<1)
		{
			result=false;
		}
		else if(strCurrencyBank==null || strCurrencyBank.length()<1)
		{
			result=false;
		}
		else
		{
			String strFindKey=strCurrencyBank.toLowerCase();
			// Accounts are appended in call order, and only the first one is returned by
			// getFundAccount.
			LinkedList<String> payBank=m_AyCurrencyBankToFundAccount.get(strFindKey);
			if(payBank==null)
			{
				payBank=new LinkedList<String>();
			}
			payBank.add(strFundAccount);
			m_AyCurrencyBankToFundAccount.put(strFindKey, payBank);
		}
		return result;
		
	}
	/**
	 * 增加银行对应资金账号
	 * */
	public boolean AddBankNameToFundAccount(String strCurrencyBank,String strBankVolume)
	{
		// Returns true only when the key had no value yet. A String length is never below 0, so an
		// existing entry is never replaced, even an empty one.
		boolean result=false;
		if(strCurrencyBank==null || strCurrencyBank.length()<1)
		{
		}
		else
		{
			if(strBankVolume==null)
			{
				strBankVolume="";
			}
			String strFindKey=strCurrencyBank.toLowerCase();
			String strBankVolumeValue=m_AyBankNameToFundAccount.get(strFindKey);
			if(strBankVolumeValue==null || strBankVolumeValue.length()<0)
			{
				m_AyBankNameToFundAccount.put(strFindKey, strBankVolume);
				result=true;
			}
		}
		return result;
	}

	/**
	 * 增加资金账号对应银行
	 * */
	public boolean AddFundAccountToBankName(String strCurrencyBank,String strBankVolume)
	{
		boolean result=false;
		if(strCurrencyBank==null || strCurrencyBank.length()<1)
		{
		}
		else
		{
			if(strBankVolume==null)
			{
				strBankVolume="";
			}
			String strFindKey=strCurrencyBank.toLowerCase();
			String strBankVolumeValue=m_AyFundAccountToBankName.get(strFindKey);
			// Same first-wins rule as AddBankNameToFundAccount. Here the key is the fund account
			// and the value is the bank name.
			if(strBankVolumeValue==null || strBankVolumeValue.length()<0)
			{
				m_AyFundAccountToBankName.put(strFindKey, strBankVolume);
				result=true;
			}
		}
		return result;
	}

	/**
	 * 在当前银行下添加是否需要密码标志
	 */
	public boolean AddCurrencyBankToPwdFlag(String strCurrencyBank,String strPwdFlag)
	{
		boolean result=true;
		if(strCurrencyBank==null || strCurrencyBank.length()<1)
		{
			result=false;
		}
		else
		{
			String strFindKey=strCurrencyBank.toLowerCase();
			String strPwdFlagValue=m_AyCurrencyBankNameToPwdFlag.get(strFindKey);
			// A second flag for the same key is refused and the method returns false. A null flag
			// is stored as is, and get then returns null, so a later call can still replace it.
			if(strPwdFlagValue==null)
			{

				m_AyCurrencyBankNameToPwdFlag.put(strFindKey, strPwdFlag);
			}
			else
			{
				result=false;
			}
		}
		return result;
	}
	/**
	 * 增加银行对应帐号
	 */
	public boolean AddCurrencyBankToBankVolume(String strCurrencyBank,String strBankVolume)
	{
		boolean result=false;
		if(strCurrencyBank==null || strCurrencyBank.length()<1)
		{
		}
		else
		{
			if(strBankVolume==null)
			{
				strBankVolume="";
			}
			String strFindKey=strCurrencyBank.toLowerCase();
			String strBankVolumeValue=m_AyCurrencyBankNameToBankVolume.get(strFindKey);
			// First value wins, and a null bank account is stored as an empty string, so repeated
			// calls for a key return false.
			if(strBankVolumeValue==null || strBankVolumeValue.length()<0)
			{
				m_AyCurrencyBankNameToBankVolume.put(strFindKey, strBankVolume);
				result=true;
			}
		}
		return result;
	}

	/**
	 * 获取当前币种列表
	 * */
	public LinkedList<String> getCurrencyList()
	{
		if(m_AyCurrencyList==null)
		{
			m_AyCurrencyList =new LinkedList<String>();
		}
		return m_AyCurrencyList;
	}
	/**
	 * 获取当前币种编号
	 * */
	public String getCurrencyCode(String strCurrencyName)
	{
		String strCurrencyCode="";
		if(strCurrencyName==null || strCurrencyName.length()<=0)
		{
			return strCurrencyCode;
		}
		if(m_AyCurrencyToNoList==null)
		{
			return strCurrencyCode;
		}
		String strKey=strCurrencyName.toLowerCase();
		// Example: after AddCurrency("HKD","1"), both "hkd" and "HKD" give "1". An unknown name
		// gives "".
		strCurrencyCode=m_AyCurrencyToNoList.get(strKey);
		if(strCurrencyCode==null || strCurrencyCode.length()<=0)
		{
			strCurrencyCode="";
		}
		return strCurrencyCode;
	}
	/**
	 * 获取币种银行列表。
	 * */
	public LinkedList<String> getCurrencyToBankList(String strCurrency)
	{
		LinkedList<String> pData =null;
		if( strCurrency == null || strCurrency.length() <= 0)
		{
			return new LinkedList<String>();
		}
		String strKey=strCurrency.toLowerCase();
		if(m_AyCurrencyToBankList==null)
		{
			m_AyCurrencyToBankList=new HashMap<String, LinkedList<String> >();
		}
		// The stored list is returned live when present. The fallback empty list is not stored, so
		// adding to it changes nothing here.
		pData=m_AyCurrencyToBankList.get(strKey);
		if(pData==null)
		{
			pData=new LinkedList<String>();
		}
		
		return pData;
	}
	/**
	 * 获取银行编号。
	 * */
	public String getBankCode(String strBankName)
	{
		String strBankCode="";
		if(strBankName==null || strBankName.length()<=0)
		{
			return strBankCode;
		}
		if(m_AyBankToNo==null)
		{
			return strBankCode;
		}
		String strKey=strBankName.toLowerCase();
		strBankCode=m_AyBankToNo.get(strKey);
		if(strBankCode==null || strBankCode.length()<=0)
		{
			strBankCode="";
		}
		return strBankCode;
	}
	/**
	 * 是否需要在银行后面显示密码框。
	 * */
	public boolean IsShowPwd(String strCurrencyBank,String strExceptValue,boolean bDefaultShow)
	{
		boolean result =bDefaultShow;
		if(strCurrencyBank==null || strCurrencyBank.length()<=0)
		{
			return result;
		}
		if(m_AyCurrencyBankNameToPwdFlag==null)
		{
			return result;
		}
		String strKey=strCurrencyBank.toLowerCase();
		String strBankCode=m_AyCurrencyBankNameToPwdFlag.get(strKey);
		if(strBankCode!=null && strBankCode.length()>0)
		{
			int findStr= strBankCode.indexOf(strExceptValue);
			if(findStr <0)
			{
				result=false;
			}
			else
			{
				result=true;
			}
		}
		return result;
	}
	/**
	 * 根据当前币种和银行获取资金账号。
	 * */
	public String getFundAccount(String strCurrencyBank)
	{
		String result="";
		if(strCurrencyBank==null || strCurrencyBank.length()<=0)
		{
			return result;
		}
		if(m_AyCurrencyBankToFundAccount==null)
		{
			return result;
		}
		String strKey=strCurrencyBank.toLowerCase();
		LinkedList<String> pFundAccountList=m_AyCurrencyBankToFundAccount.get(strKey);
		if(pFundAccountList !=null && pFundAccountList.size()>0)
		{
			// Only the first account added for this key is returned, and any later ones are
			// ignored.
			result=pFundAccountList.get(0);				
		}			
		return result;
	}
	/**
	 * 根据当前币种所选银行的帐号。
	 * */
	public String getCurrencyBankToBankVolume(String strCurrencyBank)
	{
		String strBankVolume="";
		if(strCurrencyBank==null || strCurrencyBank.length()<=0)
		{
			return strBankVolume;
		}
		if(m_AyCurrencyBankNameToBankVolume==null)
		{
			return strBankVolume;
		}
		String strKey=strCurrencyBank.toLowerCase();
		// HashMap.get returns null on a miss, which the check below turns into "".
		strBankVolume=m_AyCurrencyBankNameToBankVolume.get(strKey);
		if(strBankVolume==null || strBankVolume.length()<=0)
		{
			strBankVolume="";
		}
		return strBankVolume;					
	}
	/**
	 * 根据银行名称获取资金账号。
	 * */
	public String getBankNameToFundAccount(String strCurrencyBank)
	{
		String strBankVolume="";
		if(strCurrencyBank==null || strCurrencyBank.length()<=0)
		{
			return strBankVolume;
		}
		if(m_AyBankNameToFundAccount==null)
		{
			return strBankVolume;
		}
		String strKey=strCurrencyBank.toLowerCase();
		strBankVolume=m_AyBankNameToFundAccount.get(strKey);
		if(strBankVolume==null || strBankVolume.length()<=0)
		{
			strBankVolume="";
		}
		return strBankVolume;					
	}
	/**
	 * 根据资金账号获取银行名称。
	 * */
	public String getFundAccountToBankName(String strCurrencyBank)
	{
		String strBankVolume="";
		if(strCurrencyBank==null || strCurrencyBank.length()<=0)
		{
			return strBankVolume;
		}
		if(m_AyFundAccountToBankName==null)
		{
			return strBankVolume;
		}
		String strKey=strCurrencyBank.toLowerCase();
		// The lookup key is the lower-cased fund account, and the result is the bank name stored
		// by AddFundAccountToBankName.
		strBankVolume=m_AyFundAccountToBankName.get(strKey);
		if(strBankVolume==null || strBankVolume.length()<=0)
		{
			strBankVolume="";
		}
		return strBankVolume;					
	}
	/**
	 * 获取银行列表
	 */
	public LinkedList<String> getBankList() {
		// Returns the live internal list of bank names, in the order they were first added.
		if(m_AyBankList==null)
		{
			m_AyBankList =new LinkedList<String>();
		}
		return m_AyBankList;
	}
}
