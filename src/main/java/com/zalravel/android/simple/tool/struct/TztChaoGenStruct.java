/*
 * Keeps four on/off settings, three of which persist as key=value lines in store 40. The
 * constructor sets defaults and loads saved values; OnSetChaoGenShare and
 * OnSetNeedShowSetChaoGenShare write all three persisted keys back, while the Ex variant and the
 * other setters change memory only. m_bHasChaoGenRights is not among the saved keys, so each new
 * instance starts with it false.
 */
package com.zalravel.android.simple.tool.struct;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.tool.TztLog;

public class TztChaoGenStruct {
    /**
     * Field initializers run before this body, so these assignments restate the same defaults
     * before OnReadChaoGen overlays saved values.
     */
    public TztChaoGenStruct() {
        m_bChaoGenShare = false;
        m_bShowChaoGenCheDanKLine = true;
        m_bHasChaoGenRights = false;
        m_bNeedShowSetChaoGenShare = true;
        
        OnReadChaoGen();
    }
    
    /**
     * An empty or unreadable store leaves the defaults in place and exceptions are swallowed; each
     * key lookup also receives the field's current value.
     */
    private void OnReadChaoGen() {
        try {
            CYlsFileBase InitInfoFile = new CYlsFileBase(40, false);
            
            byte[] buffer = InitInfoFile.readBytes();
            
            InitInfoFile.close();
            
            String Config = null;
            
            if (buffer != null && buffer.length > 0) {
                Config = new String(buffer);
                
                if (!Pub.IsStringEmpty(Config)) {
                    m_bChaoGenShare = Rc.GetIns().GetBooleanValueByName(Config, "chaogenshare", m_bChaoGenShare);
                    
                    m_bShowChaoGenCheDanKLine = Rc.GetIns().GetBooleanValueByName(Config, "showcaogenchedankline", m_bShowChaoGenCheDanKLine);
                    
                    m_bNeedShowSetChaoGenShare = Rc.GetIns().GetBooleanValueByName(Config, "needshowsetchaogenshare", m_bNeedShowSetChaoGenShare);
                }
            }
        } catch (Exception ex) {
        }
    }
    
    /**
     * Rewrites the whole store with all three keys as 1 or 0 each time, e.g. share on and the
     * other two off gives
     * "chaogenshare=1\r\nshowcaogenchedankline=0\r\nneedshowsetchaogenshare=0\r\n"; errors are
     * logged.
     */
    private void OnSaveChaoGen() {
        CYlsFileBase InitInfoFile = null;
        try {
            InitInfoFile = new CYlsFileBase(40, true);
        } catch (Exception exception) {
        }
        
        try {
            String strConfig = "";
            
            strConfig += "chaogenshare=" + (m_bChaoGenShare ? 1 : 0) + "\r\n";
            
            strConfig += "showcaogenchedankline=" + (m_bShowChaoGenCheDanKLine ? 1 : 0) + "\r\n";
            
            strConfig += "needshowsetchaogenshare=" + (m_bNeedShowSetChaoGenShare ? 1 : 0) + "\r\n";
            
            InitInfoFile.wrireBytes(strConfig.getBytes());
            
            InitInfoFile.close();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
    }
    
    public boolean OnGetChaoGenShare() {
        return this.m_bChaoGenShare;
    }
    
    public boolean OnGetShowChaoGenCheDanKLine() {
        return this.m_bShowChaoGenCheDanKLine;
    }
    
    public boolean OnGetNeedShowSetChaoGenShare() {
        return m_bNeedShowSetChaoGenShare;
    }
    
    public boolean OnGetHasChaoGenRights() {
        return this.m_bHasChaoGenRights;
    }
    
    /**
     * "0" or "1" sets the share flag, marks the prompt as answered and saves; "2" only grants
     * rights in memory; any other text changes nothing, and a null value throws.
     */
    public void OnSetChaoGenShare(String value) {
        if (value.equals("0") || value.equals("1")) {
            m_bChaoGenShare = value.equals("1") ? true : false;
            
            this.m_bNeedShowSetChaoGenShare = false;
            
            OnSaveChaoGen();
        } else if (value.equals("2")) {
            m_bHasChaoGenRights = true;
        }
    }
    
    /**
     * Same mapping as OnSetChaoGenShare but without saving, so the change lasts only until a later
     * call saves or the instance is recreated.
     */
    public void OnSetChaoGenShareEx(String value) {
        if (value.equals("0") || value.equals("1")) {
            m_bChaoGenShare = value.equals("1") ? true : false;
            
            this.m_bNeedShowSetChaoGenShare = false;
        } else if (value.equals("2")) {
            m_bHasChaoGenRights = true;
        }
    }
    
    public void OnSetHasChaoGenRights(boolean value) {
        this.m_bHasChaoGenRights = value;
    }
    
    public void OnSetShowChaoGenCheDanKLine(boolean value) {
        m_bShowChaoGenCheDanKLine = value;
    }
    
    /**
     * Saves at once, which also writes the current share and K-line flags.
     */
    public void OnSetNeedShowSetChaoGenShare(boolean value) {
        this.m_bNeedShowSetChaoGenShare = value;
        OnSaveChaoGen();
    }
    
    public boolean m_bChaoGenShare = false;
    
    public boolean m_bShowChaoGenCheDanKLine = true;
    
    public boolean m_bHasChaoGenRights = false;
    
    public boolean m_bNeedShowSetChaoGenShare = true;
}
