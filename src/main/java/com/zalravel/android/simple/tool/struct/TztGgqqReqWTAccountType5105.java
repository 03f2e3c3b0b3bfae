/*
 * Requests function 5105 with the logged-in account's credentials and keeps the returned grid of
 * accounts with its column layout. createReq sends the request; SetReqWTAccountTypeAfterLogin
 * fills its fields, and getReqWTAccountTypeAfterLogin stores the reply's Grid rows in pDwRect,
 * together with the column indexes the reply names. getWTAccountByType then searches that grid,
 * and returns "" until a reply with a Grid has been read.
 */
package com.zalravel.android.simple.tool.struct;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Account;
import com.zalravel.android.simple.tool.TztLog;

public class TztGgqqReqWTAccountType5105 {
    Account LoginAccount = new Account();

    LayoutBase pLayoutBase;
    /**
     * Default column positions, replaced by the indexes sent in each reply.
     */
    int khbranchindex = 7;
    int custcertindex = 13;
    int wtaccountindex = 1;
    int fundaccountindex = 3;
    int wtaccounttypeindex = 0;

    public TztGgqqReqWTAccountType5105(LayoutBase layoutbase, Account account) {
        this.pLayoutBase = layoutbase;
        this.LoginAccount = account;
    }

    String[][] pDwRect;

    public void createReq(boolean IsBg) {
        Req accountTypeReq = new Req(5105, 1, pLayoutBase, 8);
        if (accountTypeReq != null) {
            accountTypeReq.IsBg = IsBg;
            accountTypeReq.sendData();
        }
    }

    /**
     * Returns the column wtaccountindex of the first row whose column wtaccounttypeindex equals
     * type exactly (case-sensitive). It returns "" when there is no grid, the type is empty,
     * either index is outside the width of row 0, or no row matches.
     */
    public String getWTAccountByType(String type) {
        String account = "";
        if (pDwRect == null || Pub.IsStringEmpty(type)) {
            account = "";
        } else {
            if (wtaccounttypeindex < 0 || wtaccounttypeindex >= pDwRect[0].length) {
                account = "";
            } else if (wtaccountindex < 0 || wtaccountindex >= pDwRect[0].length) {
                account = "";
            } else {
                for (String[] accountinfo : pDwRect) {
                    if (type.equals(accountinfo[wtaccounttypeindex])) {
                        account = accountinfo[wtaccountindex];
                        break;
                    }
                }
            }
        }
        return account;
    }

    /**
     * Always returns null. An exception is logged, so a failure part-way leaves the remaining
     * fields unset.
     */
    public byte[] SetReqWTAccountTypeAfterLogin(Req req) throws Exception {
        try {
            req.addFunction();

            req.SetString("YybCode", LoginAccount.departIndex);
            req.SetString("account", LoginAccount.account);
            req.SetString("accounttype", LoginAccount.Type);
            req.SetString("password", LoginAccount.password);
            req.SetString("MaxCount", "100");
            req.SetString("ComPassword", LoginAccount.ComPassword);
            req.SetString("AccountList", "1");
            req.SetString("ggqq", "1");

            req.SetString("filename", "");
            req.SetString("CellIndex", "");
            req.SetString("StartPos", "");
            String tmp = Rc.GetIns().getHardNo();
            req.SetString("Hardno", tmp);
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    public boolean getReqWTAccountTypeAfterLogin(Req req) throws Exception {
        String tempString = req.Ans.GetString("Grid");
        if (tempString != null) {
            // The row count is the number of carriage-return (13) characters in the Grid text.
            int nAnsCount = Req.CharCount(tempString, 13);
            pDwRect = Req.parseDealInfo(tempString, nAnsCount);
            khbranchindex = req.Ans.GetInt("khbranchindex");
            custcertindex = req.Ans.GetInt("custcertindex");
            wtaccountindex = req.Ans.GetInt("wtaccountindex");
            fundaccountindex = req.Ans.GetInt("fundaccountindex");
            wtaccounttypeindex = req.Ans.GetInt("wtaccounttypeindex");

        }
        // Returns true either way; a reply without Grid keeps the previous grid and indexes.
        return true;
    }
}
