/*
 * Mutable holder for one login account's data, kept in public fields that other code reads and
 * writes directly. The constructor sets most strings to "" and the fund level and signed IDs to
 * -1, and sets IsShowDongTai from the m_iDongTai value on the Rc.GetIns() instance. Fields it does
 * not assign, such as m_khbranch, m_FundAccount, m_oskey and m_sToken, stay null, and IsDynamic
 * stays false.
 */
package com.zalravel.android.simple.tool;

import com.zalravel.android.simple.app.Rc;

import java.util.HashMap;

public final class Account
{
	public Account()
	{
		account = "";
		bZyscIFSLogined = false;
		m_khh = "";
		m_UserName = "";
		m_sZhangHaoType = "";

		m_cBangDinXinYongAccount = null;

		m_bTradeDzjyIsSaveUserInfo = false;
		m_sTradeDzjyUserLianXiRen = "";
		m_sTradeDzjyUserLianXiFangShi = "";
		m_sSysNodeId = "";
		// Each Account gets its own empty map, so entries are never shared between instances.
		n_AccountMap = new HashMap<String, String>();

		m_nFundLevelID = -1;
		m_sFundLevelName = "";
		m_nFundSignedID = -1;

		Name = "";
		Type = "";
		departIndex = "";
		departName = "";
		account = "";

		qsName = "";
		qsIndex = "";
		password = "";
		ComPassword = "";
		DtPassword = "";
		NeedCompw = false;
		// IsSelect is the only flag set to a fixed true; the other booleans assigned here start
		// false.
		IsSelect = true;
		IsCheck = false;
		IsSavePwd =false;
		IsSaveComPwd = false;
		m_cBangDinXinYongAccount = null;

		m_nFundLevelID = -1;
		m_sFundLevelName = "";
		m_nFundSignedID = -1;
		// True only when m_iDongTai is exactly 1; 0, negatives and any other value give false.
		IsShowDongTai = Rc.GetIns().m_iDongTai==1?true:false;
	}
	
	public String m_khbranch;
	public String m_khh;
	public String m_UserName;
	public String m_sZhangHaoType;//登录的账号类型，
	public String m_FundAccount;
	public String m_LastLoginTime;
	public String m_LastNetAddr;
	public String m_UserCode;
	public String m_YLXX;//盈利信息
	public boolean bZyscIFSLogined;//专业市场是否登录
	
	//TRADE_DZJY_UserInfo
	public Account m_cBangDinXinYongAccount;
	public boolean m_bTradeDzjyIsSaveUserInfo;
	public String m_sTradeDzjyUserLianXiRen;
	public String m_sTradeDzjyUserLianXiFangShi;
	public String m_sSysNodeId;
	
	public String m_WTAccountType;
	public String m_WTAccount;
	public String m_YiFuBaoAccount;
	
	public int m_nFundLevelID;
	public String m_sFundLevelName;
	public int m_nFundSignedID;
	
	public String Name;
	public String Type;
	public String ComPassword;
	public String departIndex;
	public String departName;
	
	public String account;
	public String password;
	public String qsName;
	public String qsIndex;
	public String m_oskey;
	public String m_sToken;
	
	public String DtPassword;
	public boolean IsDynamic;
	public boolean IsShowDongTai;
	public boolean NeedCompw;
	public boolean IsSelect;
	public boolean IsCheck;
	public boolean IsSavePwd;
	public boolean IsSaveComPwd;
	
	public HashMap<String, String> n_AccountMap;
}
