/*
 * Shows a list of topic headlines for one stock. The constructor reads the title, topic id and
 * stock code from shared params and builds a DragListView. createReq sends one request whose
 * fields setData fills in, and getData turns the reply's Grid text into ListViewItem rows.
 * doDealAfterGetData hands those rows to the list's adapter, creating the adapter on the first
 * reply and refreshing it on later ones. A tap on a row stores every row's id in
 * record.m_arrInfoId and opens page 1513 on the tapped row's id, with _AyDataList being the state
 * these steps share.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;

import java.util.ArrayList;
import java.util.List;

/**
 * 题材展示
 */
public class TztF10TitleListLayout extends LayoutBase {
    private DragListView _vDragListView = null;
    /**
     * _nStartPos and _nMaxCount are sent as StartPos and MaxCount, and nothing here changes them,
     * so each request asks for the same window of rows.
     */
    private int _nStartPos = 1;
    private int _nMaxCount = 100;
    private String _sTitleID = "";
    /**
     * Holds the rows of the latest reply; dealListViewClick reads ids from it by row position.
     */
    private List<ListViewItem> _AyDataList = new ArrayList<ListViewItem>();
    /**
     * The stock the list was loaded for; createReq compares it with FormBase.m_StockCode to tell
     * whether the selected stock has changed.
     */
    private String _sCurrentStockCode = null;

    public TztF10TitleListLayout(Activity activity, View view, int inid, CRect pBodyRect) {
        super(activity, view, pBodyRect, inid, true);
        pageInfo.m_nPageType = inid;

        m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);

        pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
        pageInfo.m_sTitle = pageInfo.m_sTitle.replace("■", "");

        // The same PARAM_INFOSTRING value is later sent as both HsString and menu_id in setData.
        _sTitleID = Pub.GetParam("PARAM_INFOSTRING", true);
        _sCurrentStockCode = Pub.GetParam("PARAM_STOCKCODE", true);

        setTitle();

        onInit();
    }

    @Override
    public void onInit() {
        removeAllViews();
        _vDragListView = new DragListView(getContext(), this, true);
        // The list fills the whole body area given to this layout.
        _vDragListView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight()));
        addView(_vDragListView);
    }

    @Override
    public void createReq(boolean IsBg) {
        // When CheckLoginPopupWindow returns true nothing is sent.
        if (record.CheckLoginPopupWindow(pageInfo.m_nPageType, IsBg, record.getViewGroup(m_pView)))
            return;

        // Background refreshes never resend this request; only a foreground call loads the list.
        if (IsBg) {
            return;
        }

        // With no stock code from the params, the list follows the stock currently selected in
        // FormBase.
        if (Pub.IsStringEmpty(_sCurrentStockCode)) {
            _sCurrentStockCode = FormBase.m_StockCode;
        }

        // An empty code is still sent as is; a code that differs from FormBase.m_StockCode means
        // the stock was switched since the last load, so the else branch takes the new code and
        // refreshes stock info instead of sending.
        if (Pub.IsStringEmpty(_sCurrentStockCode) || _sCurrentStockCode.equals(FormBase.m_StockCode)) {
            m_bHaveSending = true;
            Req req = null;
            // Function 45029 is used when Rc.cfg.QuanShangID is 3500 and function 82 otherwise;
            // both go through setData and getData.
            if (Rc.cfg.QuanShangID == 3500) {
                req = new Req(45029, 0, this);
            } else
                req = new Req(82, 0, this);
            if (req != null) {
                req.IsBg = IsBg;
                req.sendData();
            }
        } else {
            // 股票已切换，刷新当前股票信息
            _sCurrentStockCode = FormBase.m_StockCode;
            RefreshTradeStockInfo();
        }
    }

    @Override
    public byte[] setData(Req req) throws Exception {
        req.addFunction();
        req.SetString("StartPos", "" + _nStartPos);
        req.SetString("StockCode", _sCurrentStockCode);
        req.SetString("Title", "1");
        req.SetString("Volume", "100");
        req.SetString("MaxCount", "" + _nMaxCount);
        req.SetString("HsString", _sTitleID);
        req.SetString("menu_id", _sTitleID);

        req.SetString("iphoneKey", record.getImeiImsi());
        return super.setData(req);
    }

    @Override
    public synchronized void getData(Req req) throws Exception {
        // A reply without ErrorNo reads as -1, so it is treated as an error and its ErrorMessage
        // is shown in dialog 941.
        int nErrorNo = req.Ans.GetInt("ErrorNo", -1);
        if (nErrorNo < 0) {
            startDialog(941, "", req.Ans.GetString("ErrorMessage", ""), 3);
            return;
        }

        // An absent or empty Grid leaves the current list and adapter as they were.
        String strTempData = req.Ans.GetString("Grid");
        if (strTempData != null && strTempData.length() > 0) {
            ArrayList<String> ayGridData = new ArrayList<String>();
            ayGridData.clear();
            // Grid holds one row per CRLF-separated line.
            Pub.split(strTempData, "\r\n", ayGridData);
            if (ayGridData.size() > 0) {
                List<ListViewItem> ayDataList = new ArrayList<ListViewItem>();
                for (int i = 0; i < ayGridData.size(); i++) {
                    int nLineWidth = GetBodyWidth();
                    ListViewItem item = new ListViewItem();

                    // Fields are separated by |: field 0 is the item id kept in text3, field 1 the
                    // headline and field 4 goes to text4, so a row with fewer than five fields
                    // throws out of getData.
                    String[] strData = Pub.split(ayGridData.get(i), "|");
                    // A headline like "[Notice] Foo" gives tpos 7, so text2 becomes "[Notice]" and
                    // the headline "Foo"; the two +1 steps skip the bracket and the space after
                    // it. Without "] " text2 stays unset.
                    int tpos = strData[1].indexOf("] ");
                    if (tpos >= 0) {
                        item.text2 = strData[1].substring(0, tpos + 1);
                        strData[1] = strData[1].substring(tpos + 1 + 1, strData[1].length());
                    }

                    item.text1 = "■" + strData[1];
                    item.nWidth1 = nLineWidth + 20;
                    item.sFontSize = record.m_nMainFont;

                    item.text1bgcolor = Pub.BgColor;
                    item.color1 = Pub.fontColor;
                    // nTag keeps the row's position in this reply, which dealListViewClick uses as
                    // the index into record.m_arrInfoId.
                    item.nTag = i;
                    item.text3 = strData[0];

                    item.text4= strData[4];

                    item.nActionType = "1022";
                    // Rows of this response replace the earlier list as a whole.
                    ayDataList.add(item);
                }
                _AyDataList = ayDataList;

                dealAfterGetData(req);
            }
        }
    }

    @Override
    public void doDealAfterGetData(Req req) {
        if (_AyDataList == null) {
            _AyDataList = new ArrayList<ListViewItem>();
            _AyDataList.clear();
        }

        ListAdapter listAdapter = _vDragListView.getAdapter();
        // On the first reply the adapter is created and set on the view; later replies swap the
        // new list into the existing adapter and notify it, and an adapter of another type is left
        // alone.
        if (listAdapter == null) {
            DragListAdapter dragListAdapter = new DragListAdapter(getContext(), _vDragListView, _AyDataList, pageInfo.m_nPageType);
            dragListAdapter.setList(_AyDataList);
            _vDragListView.setAdapter(dragListAdapter);
        } else {
            if (listAdapter instanceof DragListAdapter) {
                DragListAdapter dragListAdapter = (DragListAdapter) listAdapter;
                dragListAdapter.setList(_AyDataList);
                dragListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void dealListViewClick(ListViewItem dragItem) {
        if (dragItem != null) {
            // nTag equals the row's index in _AyDataList, which matches its index in the id list
            // built below.
            int nSelIndex = dragItem.nTag;

            record.m_sInfoTitle = dragItem.text1;
            // On phones the tapped headline, ■ marker included, is passed on as PARAM_TITLE.
            if (Rc.cfg.IsPhone) {
                Pub.SetParam("PARAM_TITLE", record.m_sInfoTitle);
            }

            ArrayList<String> ayInfoIDList = new ArrayList<String>();
            ayInfoIDList.clear();
            // Every row's id is kept, not only the tapped one, together with the selected index
            // set in PARAM_INFO_SELEETED.
            for (int i = 0; i < _AyDataList.size(); i++) {
                ayInfoIDList.add(_AyDataList.get(i).text3);
            }
            record.m_arrInfoId = ayInfoIDList;


            Pub.SetParam("PARAM_MENU_PAGETYPE", "1021");
                             /*响应点击事件跳转到F10个股题材联动*/
            Pub.SetParam("PARAM_INFO_SELEETED", ""+nSelIndex);

            pageInfo.m_sInfoString = record.m_arrInfoId.get(nSelIndex);
            // Opens page 1513 on the tapped row's id.
            ChangeInfoPage(1513, pageInfo.m_sInfoString, true);
        }
    }

    @Override
    public void setTitle() {
        if (pageInfo.m_sTitle == null || pageInfo.m_sTitle.equals("")) {
            pageInfo.m_sTitle = "标题列表";
        }
        setSelfTitle();
    }

    public void setSelfTitle() {
        // Page types 1021, 1511 and 1528 show the current stock's name and code instead of the
        // stored title.
        if (pageInfo.m_nPageType == 1021 || pageInfo.m_nPageType == 1511 || pageInfo.m_nPageType == 1528) {
            setTitle(record.getViewGroup(m_pView).StockNameCode(1), "", "");
        } else {
            // A leading number and dot is cut off: "3.■Foo" gives n 1 and "3" is numeric, leaving
            // "■Foo", and the ■ step below then leaves "Foo". A prefix that is not a number stays.
            int n = pageInfo.m_sTitle.indexOf(".");
            if (n > 0) {
                String nNum = pageInfo.m_sTitle.substring(0, n);
                if (Pub.IsNumber(nNum)) {
                    pageInfo.m_sTitle = pageInfo.m_sTitle.substring(n + 1, pageInfo.m_sTitle.length());
                }
            }
            n = pageInfo.m_sTitle.indexOf("■");
            if (n >= 0) {
                pageInfo.m_sTitle = pageInfo.m_sTitle.substring(n + 1, pageInfo.m_sTitle.length());
            }
            // m_sExtTitle is appended after the cleanup.
            setTitle(pageInfo.m_sTitle + pageInfo.m_sExtTitle, "", "");
        }
    }
}
