/*
 * Tracks which of two account types, HKSZACCOUNT or HKACCOUNT, the user holds and chooses a
 * current account for a stock from that state. SetHKAccount reads two flags and an account list
 * from a reply; SetCurrentAccountType then combines those flags with digits in a stock property
 * string to pick a type, and finds its account in the list. The flags, the list and the current
 * choice live in one shared instance from GetIns. A choice stays until ClearCurrentAccountType or
 * ClearAllData empties it, or until SetCurrentAccountInfoFromDialog overwrites it.
 */
package com.zalravel.android.simple.tool.struct;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.Req;

public class TztGetHKAccount {
    private String m_sCurrentAccountType = "";
    private String m_sCurrentAccount = "";
    private String[][] m_aAccountList = null;
    private boolean m_bIsHKSZAccount = false;
    private boolean m_bIsHKSHAccount = false;
    /**
     * Shared instance, created on the first GetIns call and reused afterwards.
     */
    public static TztGetHKAccount Instance = null;

    private final static String HKSZACCOUNT = "HKSZACCOUNT";
    /**
     * The value is HKACCOUNT, not the constant's name; reply rows and list types are matched
     * against this value.
     */
    private final static String HKSHACCOUNT = "HKACCOUNT";

    public static TztGetHKAccount GetIns() {
        if (Instance == null)
            Instance = new TztGetHKAccount();
        return Instance;
    }

    public String getCurrentAccount() {
        return m_sCurrentAccount;
    }

    public String getCurrentAccountType() {
        return m_sCurrentAccountType;
    }

    public void SetCurrentAccountType(String stockProp) {
        // Recomputes only while the type or the account is empty, so an earlier choice, including
        // one set from the dialog, is kept until cleared.
        if (Pub.IsStringEmpty(m_sCurrentAccountType) || Pub.IsStringEmpty(m_sCurrentAccount)) {
            // Characters at indexes 7 and 8 are read as flags; a string shorter than 9 characters
            // gives no type. For example, "000000011" sets both flags and takes the first branch.
            if (stockProp.length() >= 9) {
                // With both flags set, a type is picked only when exactly one account flag is true
                // and the list has at least one row with two columns; otherwise both fields are
                // emptied.
                if (Pub.parseInt(stockProp.substring(7, 8)) > 0 && Pub.parseInt(stockProp.substring(8, 9)) > 0) {
                    if (m_aAccountList == null || m_aAccountList.length < 1 || m_aAccountList[0] == null || m_aAccountList[0].length < 2) {
                        m_sCurrentAccountType = "";
                        m_sCurrentAccount = "";
                    } else {
                        if (m_bIsHKSHAccount && m_bIsHKSZAccount) {
                            m_sCurrentAccountType = "";
                            m_sCurrentAccount = "";
                        } else if (m_bIsHKSHAccount)
                            m_sCurrentAccountType = HKSHACCOUNT;
                        else if (m_bIsHKSZAccount)
                            m_sCurrentAccountType = HKSZACCOUNT;
                        else {
                            m_sCurrentAccountType = "";
                            m_sCurrentAccount = "";
                        }
                    }
                } else if (Pub.parseInt(stockProp.substring(7, 8)) > 0) {
                    if (m_bIsHKSHAccount)
                        m_sCurrentAccountType = HKSHACCOUNT;
                    else if (m_bIsHKSZAccount)
                        m_sCurrentAccountType = HKSZACCOUNT;
                    else
                        m_sCurrentAccountType = "";
                } else if (Pub.parseInt(stockProp.substring(8, 9)) > 0) {
                    if (m_bIsHKSZAccount)
                        m_sCurrentAccountType = HKSZACCOUNT;
                    else if (m_bIsHKSHAccount)
                        m_sCurrentAccountType = HKSHACCOUNT;
                    else
                        m_sCurrentAccountType = "";
                } else
                    m_sCurrentAccountType = "";
            } else
                m_sCurrentAccountType = "";

            if (Pub.IsStringEmpty(m_sCurrentAccountType)) {
                m_sCurrentAccount = "";
            } else {
                if (m_aAccountList == null || m_aAccountList.length < 1 || m_aAccountList[0] == null || m_aAccountList[0].length < 2) {
                    m_sCurrentAccount = "";
                    m_sCurrentAccountType = "";
                } else {
                    // The first row whose column 1 matches the type, ignoring case, gives its
                    // column 0 as the account; if no row matches, m_sCurrentAccount is left as it
                    // was.
                    for (int i = 0; i < m_aAccountList.length; i++) {
                        if (m_aAccountList[i][1].toLowerCase().equals(m_sCurrentAccountType.toLowerCase())) {
                            m_sCurrentAccount = m_aAccountList[i][0];
                            break;
                        }
                    }
                }
            }
        }
    }

    public void SetCurrentAccountInfoFromDialog(String account, String accountType) {
        // Runs when at least one argument is non-empty, and then both fields are overwritten, so
        // ("", "HKACCOUNT") empties the account.
        if ((Pub.IsStringEmpty(account) == false) || (Pub.IsStringEmpty(accountType) == false)) {
            this.m_sCurrentAccountType = accountType;
            this.m_sCurrentAccount = account;
        }
    }

    public boolean getIsHKSZAccount() {
        return m_bIsHKSZAccount;
    }

    public boolean getIsHKSHAccount() {
        return m_bIsHKSHAccount;
    }

    public String[][] GetAccountList() {
        return m_aAccountList;
    }

    /**
     * Splits the text into lines on 0x03 and parses them. It keeps only rows whose first column is
     * one of the two types and stores them as account|type|0, so column 0 becomes the account and
     * column 1 the type.
     */
    private void SetAccountList(String accountVlue) {
        try {
            // Cleared first, so null input or any exception leaves no list from an earlier reply.
            m_aAccountList = null;
            if (accountVlue != null) {
                String tmpAccountList = parseGeneralAccount1(accountVlue);
                String[] strGridData = tmpAccountList.split("\r\n");
                if (strGridData != null) {
                    String[][] pRect = Req.parseDealInfo(tmpAccountList, strGridData.length);
                    if (pRect != null) {
                        String newGridValue = "";
                        for (int i = 0; i < pRect.length; i++) {
                            if (pRect[i][0].toUpperCase().equals(HKSZACCOUNT) || pRect[i][0].toUpperCase().equals(HKSHACCOUNT)) {
                                // Swaps the columns; the type keeps its original case, which the
                                // case-insensitive match in SetCurrentAccountType allows.
                                newGridValue += pRect[i][1] + "|" + pRect[i][0] + "|0\r\n";
                            }
                        }
                        strGridData = newGridValue.split("\r\n");
                        if (strGridData != null) {
                            m_aAccountList = Req.parseDealInfo(newGridValue, strGridData.length);
                        }
                    }
                }
            }
        } catch (Exception e) {
            m_aAccountList = null;
        }
    }

    public void SetHKAccount(Req req) {
        if (req != null) {
            try {
                // A missing key gives false; any value other than "0" gives true.
                if (req.Ans.GetString("ishkszaccount") == null)
                    m_bIsHKSZAccount = false;
                else
                    m_bIsHKSZAccount = !req.Ans.GetString("ishkszaccount").equals("0");

                if (req.Ans.GetString("ishkaccount") == null)
                    m_bIsHKSHAccount = false;
                else
                    m_bIsHKSHAccount = !req.Ans.GetString("ishkaccount").equals("0");

                SetAccountList(req.Ans.GetString("accountlist"));
            } catch (Exception e) {
            }
        }
    }

    public void ClearAllData() {
        // Both flags become true, not false, until the next SetHKAccount. The list is null,
        // though, so SetCurrentAccountType still finds no account.
        m_bIsHKSZAccount = true;
        m_bIsHKSHAccount = true;
        m_aAccountList = null;
        ClearCurrentAccountType();
    }

    public void ClearCurrentAccountType() {
        m_sCurrentAccountType = "";
        m_sCurrentAccount = "";
    }


    /**
     * Each 0x03-terminated segment becomes a CRLF-terminated line, so "A\x03B\x03" gives
     * "A\r\nB\r\n". Text after the last separator is dropped, and input without a separator gives
     * "".
     */
    private String parseGeneralAccount1(String accountText) {
        String strRtn = null;
        if (null != accountText) {
            strRtn = "";
            int start = 0;
            char separator = 0x03;
            int j = accountText.indexOf(separator, start);
            while (j >= 0) {
                strRtn += accountText.substring(start, j) + "\r\n";
                start = j + 1;
                j = accountText.indexOf(separator, start);
            }
        }
        return strRtn;
    }
}
