/*
 * Lays out a landscape technical-chart page as one horizontal row: a chart canvas on the left and
 * a narrow list of indicator choices on the right. The first createReq builds everything through
 * onInit, CaltRect and CreatePage, then reads the indicator table from configuration. It then
 * fills the list by calling doDealAfterGetData with a local action-1539 request. A list click or
 * an indicator change from the canvas updates nTechCanvasSelect, passes the choice to the canvas
 * and rebuilds the list so the highlight follows the selection. Popup and real-time calls are
 * forwarded to the parent landscape layout when one is set.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.HqBarLayout;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;

import java.util.ArrayList;
import java.util.List;

public class GjscHqTechLayout extends HqBarLayout
{
    /**
     * Upper-cased when set through RefreshTradeStockInfo; while it stays empty, refresh requests
     * are skipped.
     */
    String m_CurrStockCode = "";
    int m_bLocalStockType;
    /**
     * Compared with the second column of each indicator row to pick the highlighted entry;
     * setIndicateLianDong stores index plus 100, so index 3 becomes "103".
     */
    String nTechCanvasSelect = "103"; //指标
    public GjscHqTechCanvas m_vTech; //技术图
    public GjscHqTopLayout m_vTopQuote; //行情头
    public GjscDetailsLauout m_vTechIndec; //技术指标圆圈
    public CRect m_pHqTrendRect; //走势图大小
    public GjscLandScapeLayout m_vlayout;
    /**
     * On phone builds with the UI-interface option on, the body rect is replaced by the one
     * recorded for the host view group before any size is derived from it.
     */
    public GjscHqTechLayout(Activity pActivity, View pView, int pageType, CRect bodyrect, GjscLandScapeLayout layout, GjscHqTopLayout ptopquote, StockStruct pStockStruct)
    {
        super(pActivity, pView, pageType, bodyrect);
        m_vlayout = layout;
        m_vTopQuote = ptopquote;
        pageInfo.m_nPageType = pageType;

        m_CurrStockCode = pStockStruct.m_StockCode;
        m_bLocalStockType = pStockStruct.m_StockType;
        if(Rc.cfg.m_bUIInterface && Rc.cfg.IsPhone)
        {
            m_pBodyRect = record.getViewGroup(m_pView).m_pBodyRect;
        }
        m_nCurrViewType = pageType;
    }

    @Override
    public void createReq(boolean IsBg)
    {
        // A null canvas means the page has not been built yet, so the build and the indicator
        // table load happen only on the first call.
        if(m_vTech == null)
        {
            onInit();
            String tmpSelect2 = Pub.GetParam("PARAM_MENU_PAGETYPE", true);
            // A non-empty menu page-type parameter replaces the default indicator selection.
            if(!Pub.IsStringEmpty(tmpSelect2))
            {
                nTechCanvasSelect = tmpSelect2;
            }
            // Each parsed row supplies a label in column 0 and a display code in column 1; the
            // list rows are generated from this table.
            pageInfo.m_pDwRect = Pub.SplitStr2Array(Rc.getMapValue().get("techlandscapeindicate", 8));
            // Builds the list from the table straight away, with no network request.
            doDealAfterGetData(new Req(1539, 0, this));
        }
        if(m_vTech != null)
        {
            m_vTech.createReq(IsBg);
        }
    }

    @Override
    public void doDealAfterGetData(Req req)
    {
        int action = req.action;
        List<ListViewItem> tempData = mList;
        mList = new ArrayList<ListViewItem>();

        // Only actions 1538 and 1539 rebuild the rows; any other action leaves mList as the fresh
        // empty list before the adapter is notified.
        if(req.action == 1538
           || req.action == 1539)
        {
            if(mList != null)
            {
                mList.clear();
            }
            if(tempData != null)
            {
                tempData.clear();
            }
            Graphics m_pGraphics = new Graphics();
            m_pGraphics.SetTextSize(record.getHqFont());
            // Normal rows are twice the font height tall.
            int nlineheight = FormBase.getFontHeight() * 2;
            // Row width is the right column width minus one pixel on each side, matching the list
            // margins set in CreatePage.
            int w1 = m_pMainRect.Width() - record.get1Pix() * 2;
            for(int i1 = 0; i1 < pageInfo.m_pDwRect.length; i1++)
            {
                ListViewItem item = new ListViewItem();
                item.text1 = pageInfo.m_pDwRect[i1][0];
                item.color1 = Pub.fontColor;

                item.nWidth1 = w1;
                // A code of "-1" marks a separator row that is one pixel tall and painted in the
                // button-bar colour.
                if(pageInfo.m_pDwRect[i1][1].equals("-1"))
                {
                    item.text1bgcolor = Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbarbgcolor");
                    item.nHeight = record.get1Pix();
                }
                else
                {
                    item.text1bgcolor = Pub.getColor(getContext(), "tzt_gjscdetail_techcircle_bgcolor");
                    item.nHeight = nlineheight;
                }

                item.sFontSize = record.m_nHqFont;
                item.nActionType = "" + pageInfo.m_nPageType;
                item.nDispType = pageInfo.m_pDwRect[i1][1];

                // The selected indicator and the active price-adjustment row can both be
                // highlighted, because adjustment rows use codes of 10000 plus m_nKlineFuquan; for
                // example, setting 1 matches "10001".
                if(pageInfo.m_pDwRect[i1][1].equals(nTechCanvasSelect))
                {
                    item.color1 = Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_hqtopname_fontcolor");
                }
                //恢复前复权
                else if(pageInfo.m_pDwRect[i1][1].equals("" + (10000 + record.m_nKlineFuquan)))
                {
                    item.color1 = Pub.getColor(getContext(), "tzt_gjstyletrend_landscape_hqtopname_fontcolor");
                }
                mList.add(item);
            }

        }
        notifyListViewDataSetChanged();
    }

    /**
     * An empty stock code keeps the previous code and type, but the chart is still refreshed in
     * the background if a code is already known.
     */
    public void RefreshTradeStockInfo(String stockcode, int nStockType)
    {
        if(!Pub.IsStringEmpty(stockcode))
        {
            m_CurrStockCode = stockcode.toUpperCase();
            m_bLocalStockType = nStockType;
        }
        if(!Pub.IsStringEmpty(m_CurrStockCode))
        {
            if(m_LayoutHqBar == null)
            {
                onInit();
            }
            if(m_vTech != null)
            {
                m_vTech.createReq(true);
            }
        }
    }

    @Override
    public CanvasInterface getCanvasInterface()
    {
        int m_nCurrViewType = this.m_nCurrViewType;

        return m_vTech;
    }

    @Override
    public int getPageType()
    {
        CanvasInterface v = getCanvasInterface();
        // Before the canvas exists, the page type given at construction is returned.
        return v == null ? m_nCurrViewType : v.getPageType();
    }

    @Override
    public void onInit()
    {
        // Removing the existing views first means a repeated onInit rebuilds the page instead of
        // adding duplicates.
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        // 计算大小

        CaltRect();
        CreatePage(m_nCurrViewType);
    }

    public void CaltRect()
    {
        // The chart gets the body width minus the 80dp column and the border padding on both
        // sides; for example, a 1000px body with 240px for 80dp and 10px padding gives a 740px
        // chart.
        m_pHqTrendRect = new CRect(0, 0, GetBodyWidth() - record.Dip2Pix(80) - m_nBorderPadding * 2, m_pBodyRect.Height());
        // The right column starts at full body height, and CreatePage later trims it to the
        // chart's price-to-volume span.
        m_pMainRect = new CRect(0, 0, record.Dip2Pix(80), GetBodyHeight());
    }

    public void CreatePage(int nCurrViewType)
    {

        {
            // Broker id 3600 gets ZsscHqTechCanvas; it is stored in the GjscHqTechCanvas field, so
            // it must extend that class.
            if(Rc.cfg.QuanShangID == 3600)
            {
                m_vTech = new ZsscHqTechCanvas(Rc.m_pActivity, m_pView, pageInfo.m_nPageType, m_pHqTrendRect, this, m_vTopQuote, new StockStruct(m_CurrStockCode, m_bLocalStockType));
            }
            else
            {
                m_vTech = new GjscHqTechCanvas(Rc.m_pActivity, m_pView, pageInfo.m_nPageType, m_pHqTrendRect, this, m_vTopQuote, new StockStruct(m_CurrStockCode, m_bLocalStockType));
            }

            LinearLayout.LayoutParams lpTrend = new LinearLayout.LayoutParams(m_pHqTrendRect.Width(), m_pHqTrendRect.Height());
            m_vTech.setLayoutParams(lpTrend);
            m_vTech.createReq(false);
            addView(m_vTech);
            // The price and volume rects are read just below, so they are calculated here if the
            // canvas has not done so yet.
            if(m_vTech.m_rPrice == null)
            {
                m_vTech.CalculatRect();
            }
            // The list column spans vertically from the top of the price area to the bottom of the
            // volume area, and the top margin at 475 shifts it down to match.
            m_pMainRect.top = m_vTech.m_rPrice.top;
            m_pMainRect.bottom = m_vTech.m_rVolume.bottom;
            LinearLayout pRightLinearLayout = new LinearLayout(getContext());
            pRightLinearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height());
            pRightLinearLayout.setBackgroundColor(Pub.getColor(getContext(), "tzt_buttonbar_trend_btnbarbgcolor"));
            lp.setMargins(m_nBorderPadding, m_pMainRect.top, 0, 0);
            pRightLinearLayout.setLayoutParams(lp);

            mList = new ArrayList<ListViewItem>();

            // List相关
            if(mList != null)
            {
                // The third argument is true only when the skin type is 0.
                m_ListView = new DragListView(Rc.m_pActivity, this, AjaxEngine.getSkinType() == 0 ? true : false);

                m_ListView.setBackgroundColor(Pub.BgColor);

                LinearLayout.LayoutParams lpList = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                lpList.setMargins(record.get1Pix(), record.get1Pix(), record.get1Pix(), record.get1Pix());
                m_ListView.setLayoutParams(lpList);
                m_ListView.setHandler(handler);
                mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, 1539);
                m_ListView.setAdapter(mDragAdapter);
                m_ListView.setVerticalFadingEdgeEnabled(false);
                m_ListView.setVerticalScrollBarEnabled(false);
                m_ListView.setDividerHeight(0);
                m_ListView.setFocusable(false);
                m_ListView.setFocusableInTouchMode(false);
            }
            pRightLinearLayout.addView(m_ListView);
            addView(pRightLinearLayout);
        }

    }

    /**
     * Any exception during the refresh is ignored, so a failing top quote cannot stop the details
     * view from refreshing.
     */
    public void RefreshTopQuote(GjscHqTopLayout m_vTopQuote)
    {
        try
        {
            if(m_vTopQuote != null)
            {
                m_vTopQuote.dealAfterGetData(new Req());
            }
            if(m_vMainView != null)
            {
                ((GjscDetailsLauout)m_vMainView).RefreshTopQuote(m_vTopQuote);
            }
        }
        catch(Exception e)
        {
        }
    }

    @Override
    public void dealListViewClick(ListViewItem dragItem)
    {
        record.ClosePopupWindow();
        // Clicks act only when the canvas is a GjscHqTechCanvas, which includes its subclass.
        if(m_vTech instanceof GjscHqTechCanvas)
        {
            // Codes below 10000 are indicators and become the new selection; codes of 10000 and
            // above are price-adjustment options, which go to the canvas without changing the
            // selection.
            if(Pub.parseInt(dragItem.nDispType) < 10000)
                nTechCanvasSelect = dragItem.nDispType;
            m_vTech.setIndicateCircleFormPopWindow(Pub.parseInt(dragItem.nDispType));
            doDealAfterGetData(new Req(1539, 0, this));
        }
    }

    /**
     * Lets the canvas push its current indicator back to the list; index n maps to list code n +
     * 100 before the rows are rebuilt.
     */
    public void setIndicateLianDong(int nIndicate)
    {
        nTechCanvasSelect = "" + (nIndicate + 100);
        doDealAfterGetData(new Req(1539, 0, this));
    }

    /**
     * Each forwarding method does nothing when no parent landscape layout was supplied.
     */
    public void setPopWindowValue(String[][] m_dealinfo, int[] m_infocolor, boolean bShowLine)
    {
        if(m_vlayout != null)
            m_vlayout.setPopWindowValue(m_dealinfo, m_infocolor, bShowLine);
    }

    public void closeRealTimeLayout()
    {
        if(m_vlayout != null)
            m_vlayout.closeRealTimeLayout();
    }

    /**
     * The real-time layout is opened before its values are set, so the values are applied to a
     * layout that is already showing.
     */
    public void openRealTimeLayout(String[][] m_dealinfo, int[] m_infocolor, boolean bShowLine)
    {
        if(m_vlayout != null)
        {
            m_vlayout.openRealTimeLayout(bShowLine);
            m_vlayout.setPopWindowValue(m_dealinfo, m_infocolor, bShowLine);
        }
    }
}
