/*
 * Drives a pad search pop-up: a typed code is upper-cased and, once it qualifies, sent as action
 * 32 after a 500 ms delay, and the reply's BinData is split into code, name and market rows in
 * m_StockInfo. A single row whose code has six or more characters goes straight to stock detail;
 * otherwise each row is inflated into the table with add and delete buttons whose visibility
 * follows the local self-stock list. Tapping a row or a button copies that row into m_QueryCode,
 * m_QueryName, m_StockType and the static FormBase fields. Button taps may also send action 55 to
 * sync the self-stock change.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.PadViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.Keyboard;
import com.zalravel.android.simple.tool.TztLog;

public class PadKeyboard extends LayoutBase {
    TableLayout    mQueryTableLayout   = null;
    /**
     * Four views per result row at index row*4: code text, name text, add image, delete image;
     * rebuilt on every search result.
     */
    private View[] pViewGroup          = null;
    public String  m_QueryCode;
    public String  m_QueryName;
    /**
     * One row per stock: [0] code, [1] name, [2] market type string; null until the first reply.
     */
    String[][]     m_StockInfo;
    Keyboard       keyboard;
    private String m_StockType;
    /**
     * 1 for add, 0 for delete; set by the button handler before action 55 is sent, then read by
     * setData.
     */
    private int    m_nAddDelUserStock;
    View           key;                    // 选择股票View

    /**
     * kbv holds the result table and onInit looks the table up inside it, so key must be assigned
     * before onInit runs.
     */
    public PadKeyboard(Activity activity, View view, View kbv, Keyboard kb, int pageType, CRect bodyRect) {
        super(activity, view, bodyRect, pageType, false);

        pageInfo.m_nPageType = pageType;
        key = kbv;
        keyboard = kb;
        onInit();
    }

    @Override
    public void createReq(boolean IsBg) {
        // The sending flag is set even when the code is empty and nothing is sent.
        m_bHaveSending = true;
        Req j;
        if (!Pub.IsStringEmpty(m_QueryCode)) {
            j = new Req(32, 0, this);
            if (j != null) {
                j.IsBg = IsBg;
                j.sendData();
            }
        }
    }

    @Override
    public byte[] setData(Req j) throws Exception {
        byte lpdata[] = null;
        // Action 32 writes its fields into the request and returns null; action 55 passes the
        // current code joined to its market type with '|'.
        switch (j.action) {
            case 32:
                lpdata = SetSearch(j);
                break;

            case 55:
                lpdata = record.setAddDellUserStock(j, m_QueryCode.trim() + "|" + m_StockType, m_nAddDelUserStock, 0);
                break;

            default:
                break;
        }
        return lpdata;
    }

    @Override
    synchronized public void getData(Req j) throws Exception {
        // Action 32 parses the reply and then falls through into default, so the list rebuild,
        // initData and repaint run for it too; action 55 only clears the sending flag and hands
        // the reply to record.
        switch (j.action) {
            case 32:
                getSearch2013(j);
            default:
                dealAfterGetData(j);
                try {
                    initData();
                } catch (Exception e) {
                    TztLog.e("initData Error", TztLog.getStackTraceString(e));
                }
                repaint();
                break;

            case 55:
                m_bHaveSending = false;
                record.getAddDellUserStock(j, this);
                break;
        }
    }

    @Override
    public void doDealAfterGetData(Req j) {
        // Example: one row with code "600000" (six characters) skips the list and opens the
        // detail; one row with a five-character code, or two rows, builds the list instead.
        if (m_StockInfo == null) return;
        if (m_StockInfo.length == 1 && m_StockInfo[0][0].trim().length() >= 6) {
            // 直接进股票详情
            FormBase.m_StockCode = m_StockInfo[0][0];
            FormBase.m_StockName = m_StockInfo[0][1];
            FormBase.m_byteStockType = Pub.parseInt(m_StockInfo[0][2]);
            toStockDetail();
        } else {
            mQueryTableLayout.removeAllViews();
            boolean needAdd = true;
            // needAdd stays true, so every result inflates its own TableRow; three results give a
            // 12-slot array.
            pViewGroup = new View[m_StockInfo.length * 4];
            for (int i = 0; i < m_StockInfo.length; i++) {
                if (needAdd) {
                    TableRow table1 = (TableRow) record.getViewFormXML("tzt_pad_querystock_list_items");
                    pViewGroup[i * 4] = (TextView) table1.findViewById(Pub.getViewID(Rc.m_pActivity,
                            "tzt_querystock_list_col1"));
                    pViewGroup[i * 4 + 1] = (TextView) table1.findViewById(Pub.getViewID(Rc.m_pActivity,
                            "tzt_querystock_list_col2"));
                    pViewGroup[i * 4 + 2] = (ImageView) table1.findViewById(Pub.getViewID(Rc.m_pActivity,
                            "tzt_querystock_list_col3"));
                    pViewGroup[i * 4 + 3] = (ImageView) table1.findViewById(Pub.getViewID(Rc.m_pActivity,
                            "tzt_querystock_list_col4"));
                    ((TextView) pViewGroup[i * 4]).setText("");
                    ((TextView) pViewGroup[i * 4 + 1]).setText("");
                    // Both buttons start hidden; AddOrDelImg later shows exactly one of them.
                    pViewGroup[i * 4 + 2].setVisibility(TextView.INVISIBLE);
                    // The row index tag is how the click handlers find the row in m_StockInfo and
                    // pViewGroup.
                    pViewGroup[i * 4 + 2].setTag(i);
                    pViewGroup[i * 4 + 2].setOnClickListener(mAddUserStockClick);// 添加
                    pViewGroup[i * 4 + 3].setVisibility(TextView.INVISIBLE);
                    pViewGroup[i * 4 + 3].setTag(i);
                    pViewGroup[i * 4 + 3].setOnClickListener(mAddUserStockClick); // 删除
                    mQueryTableLayout.addView(table1);
                    table1.setTag(i);
                    table1.setOnClickListener(mTableRowClick);
                }
                if (m_StockInfo == null || m_StockInfo.length <= i || m_StockInfo[i] == null) {
                    ((TextView) pViewGroup[i * 4]).setText("");
                    pViewGroup[i * 4].setTag(i);
                    ((TextView) pViewGroup[i * 4 + 1]).setText("");
                    pViewGroup[i * 4 + 2].setVisibility(ImageView.VISIBLE);
                    pViewGroup[i * 4 + 3].setVisibility(ImageView.GONE);
                } else {
                    ((TextView) pViewGroup[i * 4]).setText("(" + m_StockInfo[i][0] + ")");
                    pViewGroup[i * 4].setTag(i);
                    ((TextView) pViewGroup[i * 4 + 1]).setText(m_StockInfo[i][1]);
                    // 添加或删除按钮
                    AddOrDelImg((ImageView) pViewGroup[i * 4 + 2], (ImageView) pViewGroup[i * 4 + 3], new StockStruct(
                            m_StockInfo[i][1], m_StockInfo[i][0], m_StockInfo[i][2]));
                }
            }
            mQueryTableLayout.setStretchAllColumns(true);
            RefreshLayout();
        }
    }

    /**
     * Acts only when the host view is a PadViewGroup. For page type 4 the target number is read
     * from the web view's tag; 1021 and 1510 load a web info page, 1544 refreshes the web view's
     * stock, and any other value, including the default 0, opens stock detail with 1512.
     */
    public void toStockDetail() {
        if (keyboard != null) {
            keyboard.setTitleText("");
        }
        if (m_pView instanceof PadViewGroup) {
            record.ClosePopupWindow();
            int pageType = 0;
            PadViewGroup pvg = (PadViewGroup) m_pView;
            if (pvg.m_nPageType == 4) {
                String tag = "";
                if (pvg.m_vWebView != null && pvg.m_vWebView.getTag() != null) tag = pvg.m_vWebView.getTag().toString();
                if (!Pub.IsStringEmpty(tag)) pageType = Pub.parseInt(tag);
            }
            switch (pageType) {
                case 1021:
                    pvg.SetWebInfo("F10info", pageType);
                    break;

                case 1510:
                    pvg.SetWebInfo("F9info", pageType);
                    break;

                case 1544:
                    pvg.m_vWebView.ReFreshStock();
                    break;

                default:
                    pvg.SetHQToStockDetail(1512);
                    break;
            }

        }
    }

    /**
     * Serves both the add (col3) and delete (col4) buttons: it first loads the tapped row into the
     * query fields, edits the local self-stock list, then flips the pair of buttons. When syncing
     * is on, action 55 is sent in the background and m_nAddDelUserStock tells setData which way
     * the change went.
     */
    private OnClickListener mAddUserStockClick = new OnClickListener() { // 重新设定自选股
        @Override
        public void onClick(View v) {
            if (v == null || v.getTag() == null) return;
            getStockCode(v);
            int nTag = Pub.parseInt(v.getTag().toString());
            StockStruct pCode = new StockStruct(m_QueryName, m_QueryCode, m_StockType);
            if (v.getId() == Pub.getViewID(Rc.m_pActivity, "tzt_querystock_list_col3")) {
                m_nAddDelUserStock = 1;
                record.EditLocalSelfStock(false, pCode); // 添加到自选股
                AddOrDelImg((ImageView) pViewGroup[nTag * 4 + 2], (ImageView) pViewGroup[nTag * 4 + 3], pCode);
            } else {
                if (v.getId() == Pub.getViewID(Rc.m_pActivity, "tzt_querystock_list_col4")) {
                    m_nAddDelUserStock = 0;
                    record.EditLocalSelfStock(true, pCode); // 删除自选股
                    AddOrDelImg((ImageView) pViewGroup[nTag * 4 + 2], (ImageView) pViewGroup[nTag * 4 + 3], pCode);
                }
            }
            if (record.m_bUserStockSyn) {
                Req j = new Req(55, record.m_nUserStockLinkType, m_pLayoutBase);
                if (j != null) {
                    j.IsBg = true;
                    j.sendData();
                }
            }
        }
    };

    /**
     * The view's tag is the row index; an index outside m_StockInfo leaves every field unchanged.
     */
    public void getStockCode(View v) {
        String stag = v.getTag().toString();
        int ntag = Pub.parseInt(stag);
        if (ntag >= 0 && ntag < m_StockInfo.length) {
            m_QueryCode = m_StockInfo[ntag][0]; // 代码
            m_QueryName = m_StockInfo[ntag][1]; // 名字
            m_StockType = m_StockInfo[ntag][2];
            FormBase.m_StockCode = m_QueryCode;
            FormBase.m_StockName = m_StockInfo[ntag][1];
            FormBase.m_byteStockType = Pub.parseInt(m_StockInfo[ntag][2]);
        }
    }

    /***************************************************************************
     * 搜索列表单击事件
     */
    private OnClickListener mTableRowClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every row is reset to the unselected background before the tapped row is
            // highlighted. The row is then loaded through its first child, whose tag holds the row
            // index, and the detail is opened.
            TableRow pTableRow = (TableRow) v;
            // 增加选中颜色
            if (mQueryTableLayout != null) {
                for (int i = 0; i < mQueryTableLayout.getChildCount(); i++) {
                    TableRow mTableRow = (TableRow) mQueryTableLayout.getChildAt(i);
                    if (mTableRow != null) {
                        if (m_StockInfo != null) {
                            mTableRow.setBackgroundResource(Pub.getDrawabelID(getContext(),
                                    "tzt_padquerylist_xk"));
                        }
                    }
                }
            }
            View tView = pTableRow.getChildAt(0);
            pTableRow.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_padquerylist_xkz"));
            if (tView != null && v.getTag() != null) {
                getStockCode(tView);
                toStockDetail();
            }
        }
    };

    /**
     * Shows delete when the stock is already in the local self-stock list and add otherwise, so
     * exactly one of the two is visible.
     */
    void AddOrDelImg(ImageView addView, ImageView delView, StockStruct stockCode) {
        if (addView == null || delView == null) return;
        if (record.ExistLocalSelfStock(stockCode)) {
            delView.setVisibility(ImageView.VISIBLE);
            addView.setVisibility(ImageView.GONE);
        } else {
            delView.setVisibility(ImageView.GONE);
            addView.setVisibility(ImageView.VISIBLE);
        }
    }

    /**
     * Errors while filling the request are logged, not thrown; null is returned because the fields
     * set on the request form the payload.
     */
    private byte[] SetSearch(Req j) throws Exception {
        try {
            j.addFunction();
            j.SetString("StockCode", m_QueryCode); // 代码
            j.SetString("Account", "1");
            j.SetString("NewMarketNo", "0");
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Market types come from DeviceType, or NewMarketNo when that is empty, split on '|'; their
     * count sets the row count, and without them one row is read with its type taken from the
     * stocktype integer. BinData holds code and name fields back to back, each ended by a
     * separator found by Req.byteSplit, and end is moved past each separator. Example: types "1|2"
     * give two rows read as code, name, code, name. Without BinData, m_StockInfo keeps its old
     * value and an empty string is returned; otherwise the last name read is returned.
     */
    protected String getSearch2013(Req j) throws Exception {
        String tmpString = j.Ans.GetString("DeviceType");
        if (Pub.IsStringEmpty(tmpString)) tmpString = j.Ans.GetString("NewMarketNo");
        String[] stocktype = null;
        if (!Pub.IsStringEmpty(tmpString)) stocktype = Pub.split(tmpString, "|");
        String stokinfo;
        int len = 0;
        int start = 0;
        int end = 0;
        int nCount = 1;
        byte[] tempTotalData = j.Ans.GetBytes("BinData");
        len = tempTotalData == null ? -1 : tempTotalData.length;
        if (len < 0) {
            stokinfo = "";
        } else {
            stokinfo = "";
            if (stocktype != null) nCount = stocktype.length;
            m_StockInfo = new String[nCount][3];
            for (int i = 0; i < nCount; i++) {
                start = end;
                end = Req.byteSplit(tempTotalData, end); // 代码
                m_StockInfo[i][0] = new String(tempTotalData, start, end - start);
                start = ++end;
                end = Req.byteSplit(tempTotalData, end); // 名称
                stokinfo = new String(tempTotalData, start, end - start).trim();
                m_StockInfo[i][1] = stokinfo;
                end++;
                m_StockInfo[i][2] = stocktype == null ? ("" + j.Ans.GetInt("stocktype")) : stocktype[i]; // 市场
            }
        }
        return stokinfo;
    }

    /**
     * && binds tighter than ||, so a search is scheduled when the code has three or more
     * characters or equals "2A01" or "1A0001"; repaint runs either way.
     */
    public void setText(String str) {
        m_QueryCode = str;
        m_QueryCode = m_QueryCode.toUpperCase();
        boolean bReq = (m_QueryCode != null && m_QueryCode.length() >= 3 || m_QueryCode.trim().equals("2A01") || m_QueryCode
                .equals("1A0001"));
        if (bReq) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    createReq(true);
                    // Only this runnable is removed; searches posted by earlier calls still run.
                    handler.removeCallbacks(this);
                }
            }, 500);
        }
        repaint();
    }

    @Override
    public void onInit() {
        // Without the key view, mQueryTableLayout stays null.
        if (key != null) {
            mQueryTableLayout = (TableLayout) key.findViewById(Pub.getViewID(Rc.m_pActivity,
                    "tzt_padqueryvklist"));
        }

    }
}
