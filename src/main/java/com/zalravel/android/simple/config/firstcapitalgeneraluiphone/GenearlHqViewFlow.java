/*
 * Builds a quote page that shows one trend view per stock. The stock comes from a page parameter
 * or, failing that, from the current global stock, and is matched against the rows of
 * record.m_pStockCodeList. When the stock is in that list, every row becomes a StockStruct and a
 * TztViewPager pages through them, starting at the matching row. Otherwise a single
 * GenearlHqTrendLayout is shown. Later calls tell the two modes apart by which of _vTztViewPager
 * and m_pHQTrendLayout is non-null, and the request, repaint, back and timer overrides forward to
 * the single layout only in single-stock mode.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.GjscStyleHq.viewpager.TztViewPager;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

/**
 * 行情viewPager
 *
 */
public class GenearlHqViewFlow extends GjscHqViewFlow {
    /**
     * Set only in single-stock mode; it stays null when the pager is used, which every override
     * below tests before forwarding.
     */
    GenearlHqTrendLayout m_pHQTrendLayout;

    public GenearlHqViewFlow(Activity a, View v, int nStyleType,
                             CRect rect) {
        super(a, v, nStyleType, rect);
    }

    // 初始化
    @Override
    public void onInit() {

        nPos = 0;
        // A non-empty page parameter wins; otherwise both code and type fall back to the static
        // FormBase fields, and a negative parsed type is clamped to 0.
        stockcode = Pub.GetParam("PARAM_STOCKCODE", true);
        int StockType = 0;
        if (Pub.IsStringEmpty(stockcode)) {
            stockcode = FormBase.m_StockCode;
            StockType = FormBase.m_byteStockType;
        } else {
            StockType = Pub.parseInt(Pub.GetParam("PARAM_STOCKTYPE", true));
            if (StockType < 0) {
                StockType = 0;
            }
        }

        // Stays true unless some row's column 0 equals stockcode; a null or empty list also leaves
        // it true.
        boolean bEmpty = true;
        if (record.m_pStockCodeList != null
                && record.m_pStockCodeList.length > 0) {
            for (int i = 0; i < record.m_pStockCodeList.length; i++) {
                if (record.m_pStockCodeList[i][0].equals(stockcode)) {
                    bEmpty = false;
                }
            }
        }

        if (bEmpty || record.m_pStockCodeList == null
                || record.m_pStockCodeList.length <= 0) {// 股票code为空的情况或者股票不在记录中的情况,初始化为单只股票
            pStockStruct = new StockStruct[] { // 单只股票时候的参数
                    new StockStruct("", stockcode, StockType)};
        } else {// 正常情况
            // A two-row list is widened to four rows A, B, A, B. The widened array replaces
            // record.m_pStockCodeList itself, so later reads of the shared record see four rows,
            // and rows 2 and 3 are the same array references as rows 0 and 1.
            if (record.m_pStockCodeList.length == 2) {
                String[][] tmpList = record.m_pStockCodeList
                        .clone();
                record.m_pStockCodeList = new String[4][tmpList[0].length];
                record.m_pStockCodeList[0] = tmpList[0];
                record.m_pStockCodeList[1] = tmpList[1];
                record.m_pStockCodeList[2] = tmpList[0];
                record.m_pStockCodeList[3] = tmpList[1];
            }

            pStockStruct = new StockStruct[record.m_pStockCodeList.length];
            for (int i = 0; i < record.m_pStockCodeList.length; i++) {
                // The loop does not stop at the first match, so nPos ends at the last matching
                // row: with the widened list A, B, A, B and stockcode equal to A's code, nPos is
                // 2.
                if (record.m_pStockCodeList[i][0].equals(stockcode)) {
                    nPos = i;
                }
                // Column 0 is the code compared above; columns 1 and 2 fill the first and third
                // constructor arguments, the slots that get "" and the numeric type in the
                // single-stock case.
                pStockStruct[i] = new StockStruct(record.m_pStockCodeList[i][1],
                        record.m_pStockCodeList[i][0],
                        record.m_pStockCodeList[i][2]);
            }
        }

        // 初始化指数类型
        onInitIDSTrendList();

        // Height for the page indicator row is the larger of font height plus one and
        // record.m_nHqFont converted from dip; a font height of 20 gives 21 unless the converted
        // size is bigger.
        int nPointHeight = FormBase.getFontHeight() + 1;
        if (nPointHeight < record.Dip2Pix(record.m_nHqFont)) {
            nPointHeight = record.Dip2Pix(record.m_nHqFont);
        }

        relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                m_pBodyRect.Width(), m_pBodyRect.Height()));

        RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(
                m_pBodyRect.Width(), m_pBodyRect.Height());
        relParam.alignWithParent = true;
        relParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // The pager receives index 0 as its default selection and nPos as the stock it starts on.
        int nDefaultSelectIndex = 0;
        // The pager is used only for more than one stock; a single StockStruct, including the
        // fallback built above, gets a plain trend layout sized to the body.
        if (pStockStruct.length > 1) {

            _vTztViewPager = new TztViewPager(relativeLayout.getContext(),
                    this, pStockStruct, nDefaultSelectIndex,
                    nPos);
            _vTztViewPager.setBackgroundColor(Pub.BgColor);
            _vTztViewPager.setLayoutParams(relParam);
            _vTztViewPager.setActivity(Rc.m_pActivity);
            _vTztViewPager.setViewGroupBase(_vViewGroupBase);
            _vTztViewPager.setBodyCRect(m_pBodyRect);
            _vTztViewPager.setViewList(_AyViewTypeList);
            _vTztViewPager.setSelection(nDefaultSelectIndex);
            _vTztViewPager.setPointLayoutHeight(nPointHeight);
            _vTztViewPager.setTztViewPagerChangeListener(pTztViewPagerChangeListener);
            _vTztViewPager.showView();

            relativeLayout.addView(_vTztViewPager);
        } else {
            m_pHQTrendLayout = new GenearlHqTrendLayout(Rc.m_pActivity, m_pView, this,
                    pageInfo.m_nPageType, m_pBodyRect, pStockStruct[0]);
            m_pHQTrendLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    m_pBodyRect.Width(), m_pBodyRect.Height()));
            relativeLayout.addView(m_pHQTrendLayout);
        }

        // The title layout is added after the content, so RelativeLayout draws it above the pager
        // or trend layout.
        relativeLayout.addView(GjscTrendTitleLayout());
        addView(relativeLayout);
    }

    @Override
    public void createReq(boolean IsBg) {
        super.createReq(IsBg);
        if (m_pHQTrendLayout != null) {
            m_pHQTrendLayout.createReq(IsBg);
        }
    }

    @Override
    public StockStruct getCurrStockStruct() {
        StockStruct stockStruct = null;
        if (_vTztViewPager != null) {
            // In pager mode the selected page is cast to GenearlHqTrendLayout; if neither mode
            // yields a stock, the entry at nPos is returned instead.
            stockStruct = ((GenearlHqTrendLayout) _vTztViewPager.getSelectionView(-1))
                    .getCurrStockStruct();
        } else {
            if (m_pHQTrendLayout != null)
                stockStruct = m_pHQTrendLayout.getCurrStockStruct();
        }

        if (stockStruct == null)
            stockStruct = pStockStruct[nPos];
        return stockStruct;
    }

    @Override
    public int getPageType() {
        // Stays -1 when neither view exists or the pager has no selected page.
        int pageType = -1;
        if (_vTztViewPager == null) {
            if (m_pHQTrendLayout != null)
                pageType = m_pHQTrendLayout.getPageType();
        } else {
            CanvasInterface cv = (CanvasInterface) _vTztViewPager.getSelectionView(-1);
            if (cv != null)
                pageType = cv.getPageType();
        }

        return pageType;
    }

    @Override
    public void repaint() {
        super.repaint();

        // In pager mode only the currently selected page is repainted, not every page.
        if (_vTztViewPager != null) {
            CanvasInterface cv = (CanvasInterface) _vTztViewPager.getSelectionView(-1);
            if (cv != null) {
                cv.repaint();
            }
        }

        if (m_pHQTrendLayout != null) {
            m_pHQTrendLayout.repaint();
        }
    }

    @Override
    public void BackPage() {
        super.BackPage();
        // The single layout gets the back action after the base class has handled it.
        if (m_pHQTrendLayout != null) {
            m_pHQTrendLayout.BackPage();
        }
    }

    @Override
    public void CancelAllRefreshTimer() {
        super.CancelAllRefreshTimer();
        // In single-stock mode the layout's own refresh timer is cancelled as well; in pager mode
        // only the base class handling runs.
        if (m_pHQTrendLayout != null) {
            m_pHQTrendLayout.CancelRefreshTimer();
        }
    }
}
