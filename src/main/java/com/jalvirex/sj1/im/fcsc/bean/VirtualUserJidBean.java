/*
 * Holds two strings that objectFromData reads from JSON with Gson, which fills them from keys
 * named exactly JID and psa; a missing key leaves its field null.
 */
package com.jalvirex.sj1.im.fcsc.bean;

import com.google.gson.Gson;

public class VirtualUserJidBean {
    private String JID ;
    private String psa;
    public static VirtualUserJidBean objectFromData(String str) {
        return new Gson().fromJson(str, VirtualUserJidBean.class);
    }

    public void setPsa(String psa) {
        this.psa = psa;
    }

    public void setJID(String JID) {
        this.JID = JID;
    }

    public String getPsa() {
        return psa;
    }

    public String getJID() {
        return JID;
    }
}
