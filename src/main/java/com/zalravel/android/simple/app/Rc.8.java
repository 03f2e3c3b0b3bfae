package com.zalravel.android.simple.app;

import TelneTia.Link;
import TelneTia.TStream;
import android.content.Context;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.tool.Account;
import com.zalravel.android.simple.tool.Address;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.hqautopush.TztLinkEventsBase;

public class Rc {

	public static Config cfg;
	public static Account curAccount;
	public Address m_pBalanceAddress;
	public Address m_pHqAddress;	
	public Address m_pInfoAddress;
	public Address m_pTradeAddress;
	
	public int ConnectSSLType = 0;
    
	public boolean m_bUserStockSyn;
    public int m_nLoginType;
    public String m_sGjscPID;
	
	public boolean m_bAutoLogin;
	public static String MOBILECODE = "";
	public static String CHECKKEY = "";
	public static String PASSWORD = "";
	public TztWebHttpServer m_pHttpServer; 
	public String m_lastTradeAccount;
	
	public TztLinkEventsBase m_pTztLinkEventsBase;
	
	public String getErrorMessage()
	{
		String sAnsyToken = "";
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(32, false);
			byte[] btInfo = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (btInfo != null && btInfo.length > 0 )
			{
				sAnsyToken = new String(btInfo);
			}
		}
		catch (Exception e) 
		{
		}
		return sAnsyToken;
	}
	public void WriteErrorMessage(String Str)
	{
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(32, false);
			InitInfoFile.wrireBytes(Str.getBytes());
			InitInfoFile.close();
		}
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	public byte[] setAddDellUserStock(Req req, String stockList, int m_nDirection, int nMaxCount) {
		try{
			int maxCount=nMaxCount;
			if ( 	maxCount<0 ) maxCount=0;
			req.SetString("StartPos", "0");
			req.SetString("MaxCount", "" + maxCount);
			req.SetString("ErrorNo", "0");
			req.SetString("AccountType", "10");
			if(req.action != 56){
				req.SetString("Grid", stockList);
				req.SetString("Direction", ""+m_nDirection);
				if(m_nDirection==0) req.SetString("Volume", "1");
			}
			if(cfg.pHqAttrSet.IsUserStock_TongBuType()==2){
				req.addFunction();
			}else if(cfg.pHqAttrSet.IsUserStock_TongBuType()==3){
				String cgAccount = "";
				if (m_pHttpServer != null && !Pub.IsStringEmpty(m_pHttpServer.getAjaxMap("fund_account")))
					cgAccount = m_pHttpServer.getAjaxMap("fund_account");
				if (Pub.IsStringEmpty(cgAccount))
					cgAccount = m_lastTradeAccount;
				req.SetString("Account", cgAccount);
				req.SetString("price", Pub.IsStringEmpty(m_sGjscPID) ? m_pHttpServer.getAjaxMap("pid") : m_sGjscPID);
				req.addFunction();
			}else{
				String cgAccount = "";
				if (curAccount != null) {
					if (cfg.pHqAttrSet.IsUserStock_TongBuType() == 0) {
						if (Pub.IsStringEmpty(curAccount.m_FundAccount)) 
							cgAccount = curAccount.account;
						else
							cgAccount = curAccount.m_FundAccount;
					} else if (cfg.pHqAttrSet.IsUserStock_TongBuType() == 1) {
						if (Pub.IsStringEmpty(curAccount.m_UserCode))
							cgAccount = curAccount.account;
						else
							cgAccount = curAccount.m_UserCode;
					}
				}
				if (Pub.IsStringEmpty(cgAccount))
					cgAccount = m_lastTradeAccount;
				if (Pub.IsStringEmpty(cgAccount)) {
					if (m_pHttpServer != null && !Pub.IsStringEmpty(m_pHttpServer.getAjaxMap("fund_account")))
						cgAccount = m_pHttpServer.getAjaxMap("fund_account");
					else
						cgAccount = "";
				}
				req.SetString("Account", cgAccount);
				req.addFunction();
			}
			req.SetString("Title", "QBA");
		}catch(Exception e){
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return null;
	}
	
	public synchronized void getAddDellUserStock(Req req, CanvasInterface canvas) throws Exception {}
	
	public void CheckUserStockSyn() {
		m_bUserStockSyn = false;
	}
	
    public boolean IsSavedConfig()
    {
    	try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(8, false);
			byte[] btInfo = InitInfoFile.readBytes();
			InitInfoFile.close();
			if (btInfo != null && btInfo.length > 0 )
			{
				String sInfoString = new String(btInfo);
				return Pub.IsStringEmpty(sInfoString);
			}
		}
		catch (Exception e) 
		{
		}
    	
    	return false;
    }

	// nLinkType -1 closes every link; any other type closes only its own
	public void CloseLinkThread(int nLinkType) {
		switch (nLinkType)
		{
		case -1:
		default:
		{
			if( Pub.linkhqthread != null  ) {
				Pub.linkhqthread.QuitLink(getApplication());
				Pub.linkhqthread = null;
			}
			if (nLinkType != -1)
				break;
		}
		case 3:
		{
			try {
				if( Pub.linkjhthread != null && !bJHThreadQuited){
					bJHThreadQuited = true;
					Pub.linkjhthread.QuitLink(getApplication());
					Pub.linkjhthread = null;
					TztLog.e("linkjh", "CloseLinkThread()");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				Pub.linkjhthread = null;
			}
			if (nLinkType != -1)
				break;
		}
		case 2:
		{
			if( Pub.linkinfothread != null  ) {
				Pub.linkinfothread.QuitLink(getApplication());
				Pub.linkinfothread = null;
			} else if( Pub.linkhqthread != null  ) {
				Pub.linkhqthread.QuitLink(getApplication());
				Pub.linkhqthread = null;
			}
			if (nLinkType != -1)
				break;
		}
		case 1:
		{
			if( Pub.linktradethread != null  ) {
				Pub.linktradethread.QuitLink(getApplication());
				Pub.linktradethread = null;
			} else if( Pub.linkhqthread != null ) {
				Pub.linkhqthread.QuitLink(getApplication());
				Pub.linkhqthread = null;
			}
			break;
		}
		}
	}
	
	boolean bJHThreadQuited;
	public boolean checkLinkThread(int linktype) {
		if(	Pub.linkjhthread == null ){	
			bJHThreadQuited = false;
			Pub.linkjhthread = new Link(getApplication(),m_pBalanceAddress.GetAddressList("GetAddressConfig()"), ConnectSSLType);
		}
		return true; 
	}
	public void GetAddressConfig()
	{
		try
		{
			if( cfg.m_bNeedJunHeng && m_pBalanceAddress ==null ){
				m_pBalanceAddress = new Address(3);
				getSysAddress(3, m_pBalanceAddress);
			}
			if( cfg.hasHqLink() && m_pHqAddress ==null ){
				m_pHqAddress = new Address(0);
				getSysAddress(0, m_pHqAddress);
			}
			if( cfg.hasTradeLink() &&m_pTradeAddress ==null ){
				m_pTradeAddress = new Address(1);
				getSysAddress(1, m_pTradeAddress);
			}
			if( cfg.hasInfoLink() && m_pInfoAddress ==null ){
				m_pInfoAddress = new Address(2);
				getSysAddress(2, m_pInfoAddress);
			}
			{
				CYlsFileBase InitInfoFile = new CYlsFileBase(49, false);
				byte[] btInfo = InitInfoFile.readBytes();
				InitInfoFile.close();
				if (btInfo != null && btInfo.length > 0 )
				{
					String sInfoString = new String(btInfo);
					if (Pub.IsStringEmpty(sInfoString))
						return;
					TztLog.e("AddressConfig", "========GetAddressConfig()\r\n"+sInfoString);
					if( cfg.hasHqLink() ){
						m_pHqAddress.m_bForceAddressPort = GetBooleanValueByName(sInfoString, "forcehqaddressport");
						m_pHqAddress.m_sHoleAddress		 = GetStringValueByName(sInfoString, "commhqaddress", m_pHqAddress.m_sCommAddress);
						if( !m_pHqAddress.m_sHoleAddress.endsWith("&") )	
							m_pHqAddress.m_sHoleAddress += "&";
						m_pHqAddress.m_sCommAddress = m_pHqAddress.m_sHoleAddress;
						TztLog.e("RefreshAddress", "Rc#AddressConfig:GetAddressConfig,HoleAddress="+m_pHqAddress.m_sHoleAddress);
						
						m_pHqAddress.m_sQZAddress	 = GetStringValueByName(sInfoString, "qzhqaddress", "");
						m_pHqAddress.m_sInputAddress = GetStringValueByName(sInfoString, "inputhqaddress", "");
						m_pHqAddress.SetUionAddress();

						if(cfg.pTradeAttrSet.getMsgServiceLinkType() == 0 && tztMsgService.getIns() != null)
							tztMsgService.getIns().resetLink();
					}
					if( cfg.m_bNeedJunHeng ) {
						m_pBalanceAddress.m_bForceAddressPort = GetBooleanValueByName(sInfoString, "forcejhaddressport");
						m_pBalanceAddress.m_sHoleAddress		 = GetStringValueByName(sInfoString, "commjhaddress", m_pBalanceAddress.m_sHoleAddress);
						if( !m_pBalanceAddress.m_sHoleAddress.endsWith("&") )	
							m_pBalanceAddress.m_sHoleAddress += "&";
						m_pBalanceAddress.m_sCommAddress = m_pBalanceAddress.m_sHoleAddress;
						
						m_pBalanceAddress.m_sQZAddress	 = GetStringValueByName(sInfoString, "qzjhaddress", "");
						m_pBalanceAddress.m_sInputAddress = GetStringValueByName(sInfoString, "inputjhaddress", "");
						m_pBalanceAddress.SetUionAddress();
					}
					if( cfg.hasTradeLink() ){
						m_pTradeAddress.m_bForceAddressPort = GetBooleanValueByName(sInfoString, "forcejyaddressport");
						m_pTradeAddress.m_sHoleAddress		 = GetStringValueByName(sInfoString, "commjyaddress", m_pHqAddress.m_sCommAddress);
						if( !m_pTradeAddress.m_sHoleAddress.endsWith("&") )	
							m_pTradeAddress.m_sHoleAddress += "&";
						m_pTradeAddress.m_sCommAddress = m_pTradeAddress.m_sHoleAddress;
						
						m_pTradeAddress.m_sQZAddress	 = GetStringValueByName(sInfoString, "qzjyaddress", "");
						m_pTradeAddress.m_sInputAddress = GetStringValueByName(sInfoString, "inputjyaddress", "");
						m_pTradeAddress.SetUionAddress();

						if(cfg.pTradeAttrSet.getMsgServiceLinkType() == 1 && tztMsgService.getIns() != null)
							tztMsgService.getIns().resetLink();
					}
					if( cfg.hasInfoLink() ){
						m_pInfoAddress.m_bForceAddressPort = GetBooleanValueByName(sInfoString, "forcezxaddressport");
						m_pInfoAddress.m_sHoleAddress		 = GetStringValueByName(sInfoString, "commzxaddress", m_pHqAddress.m_sCommAddress);
						if( !m_pInfoAddress.m_sHoleAddress.endsWith("&") )	
							m_pInfoAddress.m_sHoleAddress += "&";
						m_pInfoAddress.m_sCommAddress = m_pInfoAddress.m_sHoleAddress;
						
						m_pInfoAddress.m_sQZAddress	 = GetStringValueByName(sInfoString, "qzzxaddress", "");
						m_pInfoAddress.m_sInputAddress = GetStringValueByName(sInfoString, "inputzxaddress", "");
						m_pInfoAddress.SetUionAddress();

						 if(cfg.pTradeAttrSet.getMsgServiceLinkType() == 2 && tztMsgService.getIns() != null)
							 tztMsgService.getIns().resetLink();
					}
				}
				else{  
					SaveAddressConfig();
				}
			}
		}
		catch (Exception e){
		}
		if( cfg.m_bNeedJunHeng ) {
			if(	Pub.linkjhthread == null ){
				Pub.linkjhthread = new Link(getApplication(), m_pBalanceAddress.GetAddressList("GetAddressConfig()"), ConnectSSLType);
			} else 
				Pub.linkjhthread.SetAddrList(m_pBalanceAddress.GetAddressList("GetAddressConfig()"));
			TztLog.e("linkjh", "GetAddressConfig()");
		}
		if( cfg.hasHqLink() ){
			if(	Pub.linkhqthread == null  ){
				Pub.linkhqthread = new Link(getApplication(), m_pHqAddress.GetAddressList("GetAddressConfig()"), ConnectSSLType);
				m_pTztLinkEventsBase.setlinkhqthread();
			}
			else 
				Pub.linkhqthread.SetAddrList(m_pHqAddress.GetAddressList("GetAddressConfig()"));
		}
		if( cfg.hasTradeLink() ){
			if(	Pub.linktradethread == null  ) { 
				Pub.linktradethread = new Link(getApplication(), m_pTradeAddress.GetAddressList("GetAddressConfig()"), ConnectSSLType);
				m_pTztLinkEventsBase.setlinktradethread();
			}
			else 
				Pub.linktradethread.SetAddrList(m_pTradeAddress.GetAddressList("GetAddressConfig()"));
		}
		if( cfg.hasInfoLink() ){
			if( Pub.linkinfothread == null  ){ 
				Pub.linkinfothread = new Link(getApplication(), m_pInfoAddress.GetAddressList("GetAddressConfig()"), ConnectSSLType);
				m_pTztLinkEventsBase.setlinkinfothread();
			}
			else 
				Pub.linkinfothread.SetAddrList(m_pInfoAddress.GetAddressList("GetAddressConfig()"));
		}
	}

	public void getSysAddress(int m_nLinkType, Address add) {
		switch( m_nLinkType )
		{
		case 0:
			(this).getHqAddress(add);
			break;

		case 1:
			(this).getTradeAddress(add);
			break;
			
		case 2:
			(this).getInfoAddress(add);
			break;
			
		case 3:
			(this).getBalanceAddress(add);
		}
		add.SetUionAddress();
	}
	
	// Builds "host:port&" list from the configured host/port keys
	private void compactddress(Address add,String newhostportlab,String hostlab,String portlab){
		String addportlist = getMapValue().get(newhostportlab, 0);
		int defPort = Pub.parseInt(getMapValue().get(portlab, 0));
		if( Pub.IsStringEmpty(addportlist) ){
			String addrlist = getMapValue().get(hostlab, 0);
			if( !addrlist.endsWith("&") )
				addrlist += "&";
			
			String[] array = TStream.getGyArray(addrlist, '&');
			if (array.length > 0) 
				for (int i = 0; i < array.length; i++) {
					addportlist += (array[i] + ":" + defPort + "&");
				}
		}
		if( !addportlist.endsWith("&") ) addportlist += "&";
		add.m_sCommAddress = addportlist;
		if( defPort < 0 )
			defPort = 7778;
		add.m_nDefPort = defPort;
		add.m_sHoleAddress = add.m_sCommAddress;
	}
	
	public void getInfoAddress(Address add) {
		compactddress(add,"tztNewZxHostPort","tztZxHost","tztZxPort");
	}

	public void getTradeAddress(Address add) {
		compactddress(add,"tztNewJyHostPort","tztJyHost","tztJyPort");
	}

	public void getHqAddress(Address add) {
		compactddress(add,"tztNewHqHostPort","tztHqHost","tztHqPort");
	}

	public void getBalanceAddress(Address add) {
		compactddress(add,"tztNewJHHostPort","tztJhHost","tztJhPort");
	}
	
	public void SaveAddressConfig()
	{
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(49, false);
			try {
				InitInfoFile = new CYlsFileBase(49, true);
			} catch (Exception e) {
			}
			String sInfoString = "";
			if( cfg.hasHqLink() ){
				sInfoString += ("forcehqaddressport=" + (m_pHqAddress.m_bForceAddressPort?"1":"0") + "\r\n");
				sInfoString += ("qzhqaddress=" + m_pHqAddress.m_sQZAddress + "\r\n");
				sInfoString += ("inputhqaddress=" + m_pHqAddress.m_sInputAddress + "\r\n");
				sInfoString += ("commhqaddress=" + m_pHqAddress.m_sHoleAddress + "\r\n");
			}
			if( cfg.m_bNeedJunHeng ){
				sInfoString += ("forcejhaddressport=" + (m_pBalanceAddress.m_bForceAddressPort?"1":"0") + "\r\n");
				sInfoString += ("qzjhaddress=" + m_pBalanceAddress.m_sQZAddress + "\r\n");
				sInfoString += ("inputjhaddress=" + m_pBalanceAddress.m_sInputAddress + "\r\n");
				sInfoString += ("commjhaddress=" + m_pBalanceAddress.m_sHoleAddress + "\r\n");
			}
			if( cfg.hasTradeLink() ){
				sInfoString += ("forcejyaddressport=" + (m_pTradeAddress.m_bForceAddressPort?"1":"0") + "\r\n");
				sInfoString += ("qzjyaddress=" + m_pTradeAddress.m_sQZAddress + "\r\n");
				sInfoString += ("inputjyaddress=" + m_pTradeAddress.m_sInputAddress + "\r\n");
				sInfoString += ("commjyaddress=" + m_pTradeAddress.m_sHoleAddress + "\r\n");
			}
			if( cfg.hasInfoLink() ){
				sInfoString += ("forcezxaddressport=" + (m_pInfoAddress.m_bForceAddressPort?"1":"0") + "\r\n");
				sInfoString += ("qzzxaddress=" + m_pInfoAddress.m_sQZAddress + "\r\n");
				sInfoString += ("inputzxaddress=" + m_pInfoAddress.m_sInputAddress + "\r\n");
				sInfoString += ("commzxaddress=" + m_pInfoAddress.m_sHoleAddress + "\r\n");
			}
			TztLog.e("AddressConfig", "========SaveAddressConfig()\r\n"+sInfoString);
			InitInfoFile.wrireBytes(sInfoString.getBytes());
			InitInfoFile.close();
		}
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	public void ClearAddressConfig()
	{
		try
		{
			CYlsFileBase InitInfoFile = new CYlsFileBase(49, false);
			try {
				InitInfoFile = new CYlsFileBase(49, true);
			} catch (Exception e) {
			}
			String  sInfoString = "";
			InitInfoFile.wrireBytes(sInfoString.getBytes());
			InitInfoFile.close();
		}
		catch (Exception e) 
		{
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
	}
	public void SaveMobilePass(Context content, boolean bForceSave)
	{
		try
		{
			if ( bForceSave || !Pub.IsStringEmpty(MOBILECODE) && (!Pub.IsStringEmpty(CHECKKEY) || !Pub.IsStringEmpty(PASSWORD)))
			{
				CYlsFileBase InitInfoFile = new CYlsFileBase(18, false);
				try {
					InitInfoFile = new CYlsFileBase(18, true);
				} catch (Exception e) {
				}
				String sInfoString = "";
				if( !m_bAutoLogin && 
						(cfg.QuanShangID == 2100 ||
						 cfg.QuanShangID == 2101  ))
					CHECKKEY = "";
				sInfoString = "mobilecode=" + MOBILECODE + "\r\n";
				sInfoString += "checkkey=" + CHECKKEY + "\r\n";
				sInfoString += "password=" + PASSWORD + "\r\n";
				if( cfg.QuanShangID>=1000 && cfg.QuanShangID<1100 )
					sInfoString += ("logintype=" + m_nLoginType + "\r\n");
				TztLog.e("SaveMobilePass", "logintype=" + m_nLoginType);
				InitInfoFile.wrireBytes(sInfoString.getBytes());
				InitInfoFile.close();
			}
		}
		catch (Exception e) 
		{
			TztLog.e("SaveMobilePass", TztLog.getStackTraceString(e));
		}
	}
	

}
