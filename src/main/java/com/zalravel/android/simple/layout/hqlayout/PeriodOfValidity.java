/*
 * Shows a product validity list for page type 1284: createReq sends action 10125, whose Grid reply
 * is split into rows by CRLF and parsed into pageInfo.m_pDwRect. doDealAfterGetData turns each row
 * into a three-column ListViewItem, then onInit rebuilds the DragListView around that list. Other
 * page types send no request.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.tool.TztLog;

import java.util.ArrayList;

public class PeriodOfValidity extends LayoutBase {

    public PeriodOfValidity(Activity activity, View view, int nPageType, CRect cRect) {
        super(activity, view, cRect, nPageType, true);
        pageInfo.m_nPageType = nPageType;
        setTitle();
    }

    @Override
    public void createReq(boolean IsBg) {
        m_bHaveSending = true;
        Req j = null;
        switch (pageInfo.m_nPageType) {
            case 1284: // 产品有效期查询
                j = new Req(10125, 0, this);
                break;
            default:
                break;
        }
        if (j != null) {
            j.IsBg = IsBg;
            j.sendData();
        }
    }

    @Override
    public byte[] setData(Req j) throws Exception {
        byte lpdata[] = null;
        switch (j.action) {
            case 10125:
                lpdata = setQueryPeriodOfValidity(j);
                break;
            default:
                break;
        }
        return lpdata;
    }

    @Override
    synchronized public void getData(Req j) throws Exception {
        // dealAfterGetData, the title check and repaint run for every action, not only 10125.
        switch (j.action) {
            case 10125: // 产品有效期
                getQueryPeriodOfValidity(j);
                break;
            default:
                break;
        }
        dealAfterGetData(j);
        if (record.IsCanSetTitle(pageInfo.m_nPageType, j)) {
            setTitle();
        }
        repaint();
    }

    private byte[] setQueryPeriodOfValidity(Req j) {
        try {
            j.addFunction();
        } catch (Exception e) {
            TztLog.e("error", TztLog.getStackTraceString(e));
        }
        return null;
    }

    private void getQueryPeriodOfValidity(Req j) throws Exception {
        // The row count passed to parseDealInfo is the number of CRLF-separated lines in Grid.
        String tmp = j.Ans.GetString("Grid");
        String[] t1 = tmp.split("\r\n");
        pageInfo.m_pDwRect = Req.parseDealInfo(tmp, t1.length);
    }

    @Override
    public void doDealAfterGetData(Req j) {
        if (pageInfo.m_pDwRect == null) return;
        mList = new ArrayList<ListViewItem>();
        switch (pageInfo.m_nPageType) {
            case 1284:
                // The body width is split in three with 20 moved from the third column to the
                // first: a width of 600 gives 220, 200 and 180.
                int w1 = GetBodyWidth() / 3;
                for (int i = 0; pageInfo.m_pDwRect != null && i < pageInfo.m_pDwRect.length; i++) {
                    ListViewItem item = new ListViewItem();
                    // Row 0 is taken as is; later non-empty values gain the "至" prefix and a dash
                    // after the fourth and sixth characters, while empty values stay empty.
                    item.text1 = pageInfo.m_pDwRect[i][0]; //产品代码
                    //产品有效期，首行原样显示，其余行按yyyyMMdd格式化
                    item.text2 = i == 0 ? pageInfo.m_pDwRect[i][1] : pageInfo.m_pDwRect[i][1].length() > 0 ? "至"
                            + pageInfo.m_pDwRect[i][1].substring(0, 4) + "-" + pageInfo.m_pDwRect[i][1].substring(4, 6)
                            + "-" + pageInfo.m_pDwRect[i][1].substring(6) : "";
                    item.text3 = pageInfo.m_pDwRect[i][2];//产品简称
                    item.color1 = Pub.fontColor;
                    item.color2 = Pub.fontColor;
                    item.color3 = Pub.fontColor;
                    item.nWidth1 = w1 + 20;
                    item.nWidth2 = w1;
                    item.nWidth3 = w1 - 20;

                    item.sFontSize = record.m_nHqFont;
                    mList.add(item);
                }
                break;

            default:
                break;
        }
        // onInit runs after mList is rebuilt so that the new adapter wraps the new list.
        onInit();
        RefreshLayout();
    }

    @Override
    public void onInit() {
        // The old list view is removed before a new one is added, so repeated calls keep a single
        // child; mList is created empty when no data has arrived yet.
        removeAllViews();
        m_ListView = new DragListView(Rc.m_pActivity, this, true);
        m_ListView.setHandler(handler);
        if (mList == null) {
            mList = new ArrayList<ListViewItem>();
        }
        mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, pageInfo.m_nPageType);
        m_ListView.setAdapter(mDragAdapter);
        m_ListView.setVerticalFadingEdgeEnabled(false);
        addView(m_ListView);
    }

    @Override
    public void setTitle() {
        // The title is set only on phone configurations.
        if (Rc.cfg.IsPhone) {
            pageInfo.m_sTitle = "产品有效期查询";
            setSelfTitle();
        }
    }

    public void setSelfTitle() {
        setTitle(pageInfo.m_sTitle, "", "");
    }
}
