/*
 * Shows a historical intraday trend chart for the current stock, with a bottom bar of "前一日" and
 * "后一日" buttons that step the chart back or forward one day. The constructor calls `onInit`, which
 * first calls `setToolBar` to parse the button string into `m_arrButton`, then sizes the chart to
 * leave room for that bar. The timer and back-request calls are passed on to the chart, and the
 * title is updated only when a non-empty one is given.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.Vector;

/**
 * 历史分时
 */
public class HistoryTrendLayout extends LayoutBase {
    private Vector<Button> pLayoutVector;
    /**
     * Chart for page type 1603. Created in `onInit` and recreated on every call; the timer and
     * back-request methods skip it while it is null.
     */
    TrendCanvas pTrend;
    
    public HistoryTrendLayout(Activity pAction, View pView, int nPageType,
            CRect pBodyRect) {
        super(pAction, pView, pBodyRect, nPageType, false);
        pageInfo.m_nPageType = nPageType;
        // Only the setting whose ID is 1602 adjusts the body rect as having no toolbar, before
        // `onInit` sizes the chart from it.
        if(Rc.cfg.QuanShangID == 1602)
        m_pBodyRect = this.setHaveNotToolBar(true, m_pBodyRect);
        setBackgroundColor(Pub.BgColor);
        // The chart is built in the constructor, so `createBackReq` and `CancelRefreshTimer`
        // already have a `pTrend` to pass to.
        onInit();
    }

    @Override
    public void createReq(boolean IsBg) {
        createReqWithoutLink();
    }

    @Override
    public void createBackReq(boolean IsBg) {
        super.createBackReq(IsBg);
        if (pTrend != null)
            pTrend.createBackReq(IsBg);
        // After a back request the title is set again from the stored page title; an empty title
        // leaves it as it is.
        setHistoryTrendTitle(pageInfo.m_sTitle);
    }

    public void setHistoryTrendTitle(String midtitle) {
        String log = "in";
        // An empty title leaves both the title and `pageInfo.m_sTitle` unchanged. Otherwise the
        // right title shows the stock name and code from the view group.
        if (!Pub.IsStringEmpty(midtitle)) {
            log = " and not enpty";
            pageInfo.m_sTitle = midtitle;
            setTitle(midtitle, "", record.getViewGroup(m_pView)
                    .StockNameCode(0));
        }
        TztLog.e("setHistoryTrendTitle", log);

    }

    @Override
    public void setTitle(String sTitleMid, String sTitleLeft,
            String sTitleRight) {
        super.setTitle(sTitleMid, sTitleLeft, sTitleRight);
    }

    /**
     * 关闭当前页面注册的定时刷新;
     */
    @Override
    public void CancelRefreshTimer() {
        if (pTrend != null)
            pTrend.CancelRefreshTimer();
    }

    @Override
    public void onInit() {
        this.removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        pLayoutVector = new Vector<Button>();
        int height = 0;
        // `m_arrButton` must be filled before the size check below, which decides whether room is
        // left for the button bar.
        setToolBar();// 设置底部按钮
        CRect rect;
        // With buttons, the chart loses one title height at the bottom: a body bottom of 800 with
        // a title height of 60 gives a chart bottom of 740. Without buttons, `height` stays 0 and
        // the whole body is used.
        if (this.m_arrButton != null && this.m_arrButton.length > 0) {
            height = Rc.getTitleHeight();
            rect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
                    m_pBodyRect.right, m_pBodyRect.bottom - height);
        } else {
            rect = new CRect(m_pBodyRect);
        }
        LinearLayout m_TableLayout = new LinearLayout(getContext());
        m_TableLayout.setLayoutParams(new LinearLayout.LayoutParams(
                this.GetBodyWidth(), rect.Height()));
        ViewGroupBase vb = record.getViewGroup(m_pView);
        pTrend = new TrendCanvas(Rc.m_pActivity, vb, 1603,
                rect, this);
        pTrend.createReq(false);
        m_TableLayout.addView(pTrend);
        addView(m_TableLayout);
        // 添加底部按钮;

        if (this.m_arrButton != null && this.m_arrButton.length > 0) {
            HorizontalScrollView pHorizontalScrollView = null;
            // More than three buttons are put in a horizontal scroller. The two buttons set by
            // `setToolBar` use the plain row.
            if (this.m_arrButton.length > 3) {
                pHorizontalScrollView = new HorizontalScrollView(getContext());
                pHorizontalScrollView
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                this.GetBodyWidth(), height));
            }
            LinearLayout m_ButtonLayout = new LinearLayout(getContext());
            m_ButtonLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    this.GetBodyWidth(), height));
            m_ButtonLayout.setMinimumWidth(GetBodyWidth());
            m_ButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
            m_ButtonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            m_ButtonLayout.setPadding(m_nBorderPadding, 0, m_nBorderPadding, 0);
            for (int i = 0; i < this.m_arrButton.length; i++) {
                Button m_btn = new Button(getContext());
                LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                lpLayoutParams.gravity = Gravity.CENTER;
                lpLayoutParams.weight = 1;
                lpLayoutParams.setMargins(i == 0 ? 0 : m_nBorderPadding, 0, 0, 0);
                m_btn.setLayoutParams(lpLayoutParams);
                m_btn.setFocusable(true);
                m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(),
                        "tzt_bottombtnbarbg"));
                // The text colour is chosen by setting ID: black for 2000, white for 2103 and
                // 3800, and `Pub.fontColor` otherwise.
                switch (Rc.cfg.QuanShangID) {
                case 2000:
                    m_btn.setTextColor(Color.BLACK);
                    break;
                case 2103:
                    m_btn.setTextColor(Color.WHITE);
                    break;
                case 3800:
                    m_btn.setTextColor(Color.WHITE);
                    break;
                default:
                    m_btn.setTextColor(Pub.fontColor);
                }

                // Each button's position is kept as its tag, and the click handler uses it to find
                // its row in `m_arrButton`.
                m_btn.setTag(i);
                m_btn.setText(this.m_arrButton[i][0]);
                m_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        int nIndex = 0;
                        // Finds the button's position by matching its tag against each index. If
                        // nothing matches, the index stays 0, the first button.
                        for (int j = 0; j < pLayoutVector.size(); j++) {
                            if (m_btn.getTag().toString().equals("" + j))
                                nIndex = j;
                        }
                        // Column 1 of the button row is its action code. 1113 moves the chart to
                        // the previous day, 1114 to the next, and any other code does nothing.
                        int nAction = Pub
                                .parseInt(m_arrButton[nIndex][1]);
                        if (nAction > 0) {
                            if (nAction == 1113)//前一日
                                pTrend.toForwordTrend();
                            else if (nAction == 1114)//后一日
                                pTrend.toNextTrend();
                        }
                    }
                });
                m_ButtonLayout.addView(m_btn);
                pLayoutVector.addElement(m_btn);
            }

            if (this.m_arrButton.length > 3 && pHorizontalScrollView != null) {
                pHorizontalScrollView.setHorizontalScrollBarEnabled(false);
                pHorizontalScrollView.addView(m_ButtonLayout);
                addView(pHorizontalScrollView);
            } else
                addView(m_ButtonLayout);
        }

    }

    @Override
    public void setToolBar() {
        // Each `|`-separated entry is "name,action". The code uses `m_arrButton[i][0]` as the
        // button text and `m_arrButton[i][1]` as its action code.
        String btnName = "前一日,1113|后一日,1114|";
        if (btnName.length() > 0)
            this.m_arrButton = Pub.SplitStr2Array(btnName);
    }

}
