/*
 * Keeps server address lists as '&'-separated "host:port" entries and hands out one entry per
 * connection attempt. The common list (m_sCommAddress) is walked in order. The forced list
 * (m_sQZAddress), used when m_bForceAddressPort is set, is drawn from at random. Each draw removes
 * the used entry, and an exhausted list is refilled from m_sUionAddress, a block of "HoleAddress="
 * and "QZAddress=" lines written by SetUionAddress and read by GetCodeValueByName. onUpdateAdd
 * merges or replaces entries and rebuilds that block, and getCurrAddress and getCurrPort split the
 * chosen m_CurrAddressPort.
 */
package com.zalravel.android.simple.tool;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.Req;

import java.util.ArrayList;
import java.util.Random;

public class Address {
	public String m_sInputAddress = "";
	public int m_nLinkType;
	public boolean m_bForceAddressPort;
	public String m_sUionAddress;
	public String m_sQZAddress;
	public String m_sHoleAddress;
	public String m_sCommAddress;
	public String m_CurrAddressPort;
	public String m_sOldAddress;
	public int m_nDefPort=7778;
	public Address(int nLinkType) {
		super();
		m_nLinkType = nLinkType;
		// The block is built only if m_sHoleAddress passes CheckAddress; right after construction
		// it is null, so m_sUionAddress stays null until onUpdateAdd supplies addresses.
		SetUionAddress();
	}
	
	/// <summary>
	/// 取当前地址，每请求一次使用一个地址，逐步到下一个，如果设置强制分区则从强制分区地址中随机取
	/// </summary>
	public void GetCurrAddress(Req iResReq,String strAddressList){
		String strProxy = "";
		m_sOldAddress = m_CurrAddressPort;
		m_CurrAddressPort = "";
		try{
			String[] rtnaddress;
			rtnaddress = new String[2];
			rtnaddress[0]="";
			rtnaddress[1]="";
			if(m_bForceAddressPort){
				if(!CheckAddress(m_sQZAddress)){//重新获取
					m_sQZAddress = GetCodeValueByName(m_sUionAddress, "QZAddress");
				}
				if(CheckAddress(m_sQZAddress)){
					// Random pick: for "a:1&b:2&c:3&" with draw 1, the current address becomes
					// "b:2" and "a:1&c:3&" is left; when the remainder fails CheckAddress, the
					// forced list is reloaded from the QZAddress line.
					rtnaddress = GetAddressResult(m_sQZAddress,strAddressList, true);
					m_CurrAddressPort = rtnaddress[0];
					m_sQZAddress = CheckAddress(rtnaddress[1])?rtnaddress[1]:GetCodeValueByName(m_sUionAddress, "QZAddress");
				}else{
					m_CurrAddressPort = m_sOldAddress;
				}
			}else{
				if(!CheckAddress(m_sCommAddress)){//重新获取
					m_sCommAddress = GetCodeValueByName(m_sUionAddress, "HoleAddress");
				}
				strAddressList += ";";
				// In-order pick: "a:1&b:2&" gives "a:1" and leaves "b:2&"; taking the last entry
				// leaves "", which fails CheckAddress and causes a reload from HoleAddress on the
				// next call.
				rtnaddress = GetAddressResult(m_sCommAddress,strAddressList, false);
				if(CheckAddress(rtnaddress[0])){
					m_CurrAddressPort = rtnaddress[0];
					m_sCommAddress = rtnaddress[1];
				}else{
					m_CurrAddressPort = m_sOldAddress;
					return;
				}
			}
			m_sOldAddress = m_sCommAddress;
		}catch(Exception ex){
			m_CurrAddressPort = m_sOldAddress;
		}
		// Fallback when no usable address was chosen: the first entry of the active list is taken
		// directly, and the common list is reloaded from HoleAddress if even that list is empty.
		if(IsAddressEmpty(m_CurrAddressPort))//没值
		{
			String adds="";
			if(m_bForceAddressPort){
				adds = m_sQZAddress;
			}else{
				adds = m_sCommAddress;
			}
			if(!CheckAddress(adds)){
				adds = m_sCommAddress;
			}
			if(IsAddressEmpty(adds))//值为空重新取下
			{
				m_sCommAddress = GetCodeValueByName(m_sUionAddress, "HoleAddress");
				if(m_bForceAddressPort){
					adds = m_sQZAddress;
				}else{
					adds = m_sCommAddress;
				}
				if(!CheckAddress(adds)){
					adds = m_sCommAddress;
				}
			}
			if(adds.startsWith("&"))
				adds = adds.substring(1,adds.length());
			int nPos = adds.indexOf("&");
			if(nPos>0)
				adds = adds.substring(0,nPos);
			m_CurrAddressPort = adds;
		}
		strProxy += ";address=" + m_CurrAddressPort; 
		TztLog.e("Address",m_nLinkType + ";" + (IsAddressEmpty(m_CurrAddressPort)?"str=" + strProxy:m_CurrAddressPort));
	}
	
	/// <summary>
	/// 取当前地址list
	/// </summary>
	public String GetAddressList(String strAddressList){
		String addList = "";
		try{
			if(m_bForceAddressPort){
				if(!CheckAddress(m_sQZAddress)){//重新获取
					m_sQZAddress = GetCodeValueByName(m_sUionAddress, "QZAddress");
				}
				if(CheckAddress(m_sQZAddress)){
					if(m_sQZAddress.endsWith("&"))//最后如果有一个连接符则去掉
						m_sQZAddress = m_sQZAddress.substring(0,m_sQZAddress.length()-1);
					// The forced list goes in twice, ahead of the common entries with the forced
					// text removed; forced "a:1&" and common "a:1&b:2&" give "a:1&a:1&&b:2&",
					// which is collapsed below to "a:1&a:1&b:2&".
					addList = m_sQZAddress + "&" + m_sQZAddress + "&" + m_sCommAddress.replace(m_sQZAddress, "");
				}
			}
			if(!m_bForceAddressPort || m_bForceAddressPort && IsAddressEmpty(m_sQZAddress) && IsAddressEmpty(addList)){
				if(!CheckAddress(m_sCommAddress)){
					m_sCommAddress = GetCodeValueByName(m_sUionAddress, "HoleAddress");
				}
				if(CheckAddress(m_sCommAddress)){
					addList = m_sCommAddress;
				}
			}
		}catch(Exception ex){
		}

		// Loops because a single replace pass leaves "&&" behind for runs of three or more
		// separators.
		while(addList!=null && addList.indexOf("&&")>=0)
			addList = addList.replace("&&", "&");
		TztLog.i("Address",addList +";" + strAddressList);
		return addList;
	}
	
	/**
	 * Writes the block that GetCodeValueByName parses, one key per line ending in "\r\n"; the
	 * leading "\r\n" puts a line break before the first key.
	 */
	public void SetUionAddress(){
		if(CheckAddress(m_sHoleAddress))
		{
			TztLog.e("Address","SetUionAddress,HoleAddress=" + m_sHoleAddress);
			m_sUionAddress = "\r\n";
			m_sUionAddress += "HoleAddress=" + m_sHoleAddress + "\r\n";
			m_sUionAddress += "QZAddress=" + m_sQZAddress + "\r\n";
		}
	}
	
	public void reSetUionAddress(){
		if(CheckAddress(m_sUionAddress))
		{
			m_sQZAddress = GetCodeValueByName(m_sUionAddress, "QZAddress");
			m_sHoleAddress = GetCodeValueByName(m_sUionAddress, "HoleAddress");
		}
	}

	public static boolean CheckAddress(String addr){
		return (addr!=null && addr.length()>=3 && addr.indexOf(":")>=0);
	}
	
	/**
	 * Returns {chosen entry, remaining list}, both "" when the list is null or shorter than three
	 * characters; the trailing '&' added below makes the '&' count equal the entry count.
	 */
	public String[] GetAddressResult(String addresslist,String note,boolean bRandom){
		TztLog.e("GetAddressResult","nLinkType=" + m_nLinkType + ";note=" + note + ";GetAddressResult:" + addresslist);
		String[] rtnaddress =new String[]{"",""};
		if(addresslist==null || addresslist.length()<3){
			return rtnaddress;
		}
		if(!addresslist.endsWith("&"))
			addresslist += '&';
		int count = 1;
		try {
			count = CharCount(addresslist,'&');
		} catch (Exception e) {
		}
		if(bRandom)
			rtnaddress = Random(addresslist,count);
		else
			rtnaddress = Order(addresslist,count);
		return rtnaddress;
	}
	
	//按照配置顺序获取
	public String[] Order(String addr,int count){
		// The first entry is returned, with the rest of the text as the remainder; if addr starts
		// with '&', both slots stay null, and CheckAddress in the caller rejects them.
		String[] rtnaddress =new String[2];
		int x = addr.indexOf('&');
		if (x > 0) {
			rtnaddress[0] = addr.substring(0,x);
			rtnaddress[1] = x>= addr.length()?"":addr.substring(x+1,addr.length());
			if (!rtnaddress[1].endsWith("&") && rtnaddress[1].length() > 3)
				rtnaddress[1] += "&";
		}
		return rtnaddress;
	}
	
	public String[] Random(String addr,int count){
		String[] rtnaddress =new String[2];
		Random rnd = new Random();
		int num = Math.abs(rnd.nextInt() % count); // 可能会为0，如果不想为0重新算
		int i = 0; // 取&系数计数用
		int x=0,y=0;
		y = 0;
		x = addr.indexOf('&', y);
		// Each pass skips one entry by moving y past the next '&'; when i reaches num, the text
		// between y and x is taken, and the text before and after it is joined as the remainder.
		while (x >= 0) {
			if (num != i) {
				i++;
				y = x + 1;
				x = addr.indexOf('&', y);
			} else {
				rtnaddress[0] = addr.substring(y,x);
				rtnaddress[1] = (y>0?addr.substring(0,y):"") + (x>= addr.length()?"":addr.substring(x+1,addr.length()));
				if (!rtnaddress[1].endsWith("&") && rtnaddress[1].length() > 3)
					rtnaddress[1] += "&";
				break;
			}
		}
		return rtnaddress;
	}
	
	/**
	 * Splits add on '&' and appends ":" plus m_nDefPort to any entry with no ':' after its first
	 * character, so "host" becomes "host:7778".
	 */
	public void onUpdateAdd(String add,boolean isReplace){
		if(!IsAddressEmpty(add))
		{
			ArrayList<String> pAyCommAdd=new ArrayList<String>();
			split(add,"&",pAyCommAdd);
			if(pAyCommAdd.size()>0){
				int i=0;
				// Merge mode appends each entry that is not already found as a substring, so
				// m_sCommAddress and m_sHoleAddress must be non-null here.
				if(!isReplace){//不替换
					for(i=0;i<pAyCommAdd.size();i++){
						String str = pAyCommAdd.get(i);
						int nPos = str.indexOf(":");
						if(nPos<=0){//没有端口则补上默认端口
							pAyCommAdd.set(i,str + ":" + m_nDefPort);
						}
					}
					for(i=0;i<pAyCommAdd.size();i++){
						if(m_sCommAddress.indexOf(pAyCommAdd.get(i))<0)
							m_sCommAddress += pAyCommAdd.get(i) + "&";
						if(m_sHoleAddress.indexOf(pAyCommAdd.get(i))<0)
							m_sHoleAddress += pAyCommAdd.get(i) + "&";
					}
				}else{
					String addportlist = "";
					for(i=0;i<pAyCommAdd.size();i++){
						String str = pAyCommAdd.get(i);
						int nPos = str.indexOf(":");
						if(nPos>0){
							addportlist += str + "&";
						}else{
							addportlist += str + ":" + m_nDefPort + "&";
						}
					}
					m_sCommAddress = addportlist;
					m_sHoleAddress = addportlist;
				}
				SetUionAddress();
			}
		}
	}
	
	/**
	 * Host part of the current choice: the text before the first ':' when that ':' is not at
	 * position 0, otherwise the whole string; "" when nothing is chosen.
	 */
	public String getCurrAddress()
	{
		String addr = "";
		String addport = "";
		if(!Pub.IsStringEmpty(m_CurrAddressPort))
		{
			addport = m_CurrAddressPort;
			int npos = addport.indexOf(":");
			if(npos>0)
				addr = addport.substring(0,npos);
			else
				addr = addport;
		}else
			return "";
		return addr;
	}

	/**
	 * Returns -1 when no address is chosen; otherwise returns the number after the first ':',
	 * replaced by 7778 when there is no ':' or the parsed value is negative.
	 */
	public int getCurrPort()
	{
		int port = -1;
		String addport = "";
		if(!Pub.IsStringEmpty(m_CurrAddressPort))
		{
			addport = m_CurrAddressPort;
			int npos = addport.indexOf(":");
			if(npos>0)
				port = Pub.parseInt(addport.substring(npos+1,addport.length()));
			if(port<0){
				port = 7778;
			}
		}
		return port;
	}
	
	/**
	 * Reads a key's value from a block of lines, taking the text after the first '=' that follows
	 * the key, up to the next "\r\n"; for the SetUionAddress block containing "QZAddress=b:2&", it
	 * returns "b:2&". A match preceded by ';' is skipped, and the search resumes after it.
	 */
	public static String GetCodeValueByName(String str,String name){
		if (str == null || str.equals("")) {
			return "";
		}
		int pos_name = -1, pos_end = -1;
		while (str.length() >= name.length()) {
			pos_name = str.indexOf(name);
			if (pos_name < 0) {// 没找到
				return "";
			}
			if (pos_name > 0) { // 判断是不是在中间找到的，判断是否有"；"
				if (str.substring(pos_name - 1, pos_name).equals(";")) {
					str = str.substring(name.length() + pos_name,str.length());// 继续找
					continue;
				} else {
					pos_name += name.length();
				}
			} else {
				pos_name += name.length();
			}
			str = str.substring(pos_name, str.length()); // 取，用于计算“=”
			pos_name = str.indexOf("=") + 1;
			
			if (!str.endsWith("\n")) {
				if (!str.endsWith("\r")) {
					str += "\r\n";
				} else {
					str += "\n";
				}
			}
			pos_end = str.indexOf("\r\n");
			return pos_end < 0 ? "" : str.substring(pos_name, pos_end);
		}
		return "";
	}
	
	public boolean IsAddressEmpty(String Str) {
		if(Str!=null)
			Str = Str.trim();
		return 	Pub.IsStringEmpty(Str) ||
				Str.equals("&") ||
				Str.equals("&&") ||
				Str.length()<5 ||
				Str.indexOf(":-1")>=0;
	}
	
	//切分字符串，regex为切分用分隔符
	public static void split(String original,String regex,ArrayList<String> AyList){
		
		if (AyList == null){
		    AyList = new ArrayList <String> ();
		}
		
		// Adds the text between separators to AyList, including "" for leading or adjacent
		// separators but nothing after a trailing one: "a:1&&b&" gives "a:1", "", "b".
		int index = 0;
		for(int i = original.indexOf(regex); i < original.length() && i != -1;i = original.indexOf(regex,i + regex.length())){
			AyList.add (original.substring(index ,i));
			index = i + regex.length(); //置下一个搜索的位置
		}
		
		if(index < original.length()){
		    AyList.add (original.substring (index ));
		}
	}
	
	public static int CharCount(String s,int ch)
    {
		int i = s.indexOf(ch);
		int j = 0;
        for(; i >= 0; i = s.indexOf(ch, i + 1))
            j++;
        return j;
    }
	
}
