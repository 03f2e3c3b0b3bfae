/*
 * Holds one URL to open after login, the trade login type it needs and a force flag; isCanLoadUrl
 * combines these with the shared login flags in Rc to decide whether the URL may load now.
 */
package com.zalravel.android.simple.tool.struct;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;

public class LoginToLoadUrl {
    // 登录成功后首先加载的url
    private String m_sHaveLoginToLoadUrl = "";
    // 加载的业务类型（交易登录类型）
    private String m_sLoginType = "0";
    
    // 是否不论用户是否登录都强制加载该URL
    private boolean m_bForceLoadUrl = false;
    
    public String getsHaveLoginToLoadUrl() {
        return m_sHaveLoginToLoadUrl;
    }
    
    public String getnLoginType() {
        return m_sLoginType;
    }
    
    /**
     * Always clears the force flag, so the three-argument overload calls this first and only then
     * sets the flag.
     */
    public void setUrlType(String sHaveLoginToLoadUrl, String nLoginType) {
        this.m_sHaveLoginToLoadUrl = sHaveLoginToLoadUrl;
        this.m_sLoginType = nLoginType;
        this.m_bForceLoadUrl = false;
    }
    
    public void setUrlType(String sHaveLoginToLoadUrl, String nLoginType, boolean bForceLoadUrl) {
        setUrlType(sHaveLoginToLoadUrl, nLoginType);
        this.m_bForceLoadUrl = bForceLoadUrl;
    }
    
    public boolean isCanLoadUrl() {
        return (isTradeLogined(m_sLoginType) || m_bForceLoadUrl) && !Pub.IsStringEmpty(m_sHaveLoginToLoadUrl);
    }
    
    /**
     * Types that parse to 1 or less follow Rc.isTradeLogined, while "2", "3" and "8" each follow
     * their own flag; "9" also needs m_nGuiTaiType 0 and the current account equal to the RZRQ
     * fund account.
     */
    public boolean isTradeLogined(String sTradeLoginType) {
        return (Pub.parseInt(sTradeLoginType) <= 1 && Rc.isTradeLogined) ||
            ("2".equals(sTradeLoginType) && Rc.isTradeRZRQLogined) ||
            ("3".equals(sTradeLoginType) && Rc.isTradeFuturesLogined) ||
            ("8".equals(sTradeLoginType) && Rc.isTradeGGQQLogined) ||
            ("9".equals(sTradeLoginType) && Rc.isTradeLogined && Rc.cfg.m_nGuiTaiType == 0
                && Rc.curAccount != null && Rc.curRZRQZJAccount != null
                && Rc.curAccount.account.equals(Rc.curRZRQZJAccount.account));
    }
}
