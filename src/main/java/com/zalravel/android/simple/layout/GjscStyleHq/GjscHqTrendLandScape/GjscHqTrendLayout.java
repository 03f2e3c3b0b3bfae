/*
 * Lays out a landscape quote screen: a trend chart canvas on the left and, unless full-screen, a
 * right column with a details panel above a row of tab buttons. The constructor records the stock
 * and decides full-screen mode and the first view type; onInit then clears the children, sizes the
 * areas in CaltRect and builds the page in CreatePage. A tab click stores the button's page type
 * in m_nCurrViewType and calls dealAfterGetData. doDealAfterGetData swaps the right panel among
 * three cached GjscDetailsLauout slots keyed by that type. getCanvasInterface maps the same type
 * to the view that createReq and refreshes go to.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.HqBarLayout;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

public class GjscHqTrendLayout extends HqBarLayout
{
    /**
     * Area of the trend canvas: the whole body in full-screen mode, otherwise the left three
     * quarters of the body width.
     */
    public CRect m_pHqTrendRect;

    public GjscLandScapeLayout m_vlayout;

    public GjscHqTopLayout m_vTopQuote;

    public GjscDetailsLauout m_vWuDang;

    public GjscDetailsLauout m_vDetail;

    public GjscDetailsLauout m_vMinPrice;

    public GjscHqTrendCanvas m_vTrend;

    /**
     * Current stock code; RefreshTradeStockInfo replaces it only with a non-empty code,
     * upper-cased.
     */
    String m_CurrStockCode = "";

    int m_bLocalStockType;

    /**
     * True for index-market stock types, which start on view type 1020 instead of 1016.
     */
    boolean m_bDapan = false;

    /**
     * When true, CreatePage builds no right column and doDealAfterGetData ignores requests.
     */
    boolean bFullScreen = false;// 是否全屏

    private int nSefPageType;

    /**
     * Stays null until CreatePage runs with bFullScreen false, so doDealAfterGetData relies on the
     * bFullScreen check before using it.
     */
    LinearLayout pRightTopLinearLayout;// 右侧上部包含行情按钮

    public GjscHqTrendLayout(Activity m_pActivity, View pView, int nPageType,
            CRect pBodyRect, GjscLandScapeLayout layout,
            GjscHqTopLayout m_vTopQuote, StockStruct pStockStruct)
    {
        super(m_pActivity, pView, nPageType, pBodyRect);
        m_vlayout = layout;
        this.m_vTopQuote = m_vTopQuote;
        pageInfo.m_nPageType = nPageType;

        m_CurrStockCode = pStockStruct.m_StockCode;
        m_bLocalStockType = pStockStruct.m_StockType;

        if (Rc.cfg.m_bUIInterface
                && Rc.cfg.IsPhone)
        {
            // On phones with this UI flag, the body rect is replaced by the view group's before
            // onInit reads it in CaltRect.
            m_pBodyRect = record.getViewGroup(m_pView).m_pBodyRect;
        }

        m_bDapan = record.IsIndexStockMarket(m_bLocalStockType);
        // Full screen when the page type is 1023 or the stock is none of quoted5, non-index HK or
        // US; e.g. an HK index type fails all three tests, so it is shown full screen.
        bFullScreen = pageInfo.m_nPageType == 1023
                || (!record.IsQuoted5StockType(m_bLocalStockType)
                        && !(record.IsHKStockType(m_bLocalStockType) && !record
                                .IsHKIndexStockType(m_bLocalStockType)) && !record
                            .IsUSStockType(m_bLocalStockType));
        // Non-index, non-US stocks open on 1016 (the m_vWuDang slot); the rest open on 1020
        // (m_vDetail).
        if (!m_bDapan && !record.IsUSStockType(m_bLocalStockType))
            m_nCurrViewType = 1016;
        else
            m_nCurrViewType = 1020;

        // Must run last, since CaltRect and CreatePage read the stock fields, bFullScreen and
        // m_nCurrViewType set above.
        onInit();
    }

    @Override
    public void createReq(boolean IsBg)
    {
        // No main view exists when no right column was built, as in full-screen mode where
        // CreatePage skips CreateMainView.
        if (m_vMainView == null)
        {
            createReqWithoutLink();
        }

        if (m_vTrend != null)
            m_vTrend.createReq(IsBg);

        if (getCanvasInterface() != null)
            getCanvasInterface().createReq(IsBg);

        if (m_vImageSelected != null)
        {
            // Start and end x are equal, so the indicator jumps straight to the selected slot at
            // bar width * index / button count; width 300, index 2 of 3 gives 200.
            TranslateAnimation animation = new TranslateAnimation(m_pHqBarRect
                    .Width()
                    * m_bButtonIndex / m_arrButton.length, m_pHqBarRect.Width()
                    * m_bButtonIndex / m_arrButton.length, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(100);
            m_vImageSelected.startAnimation(animation);
        }
    }

    /**
     * An empty code keeps the current stock but still refreshes; if the tab bar is missing, the
     * whole page is rebuilt first.
     */
    public void RefreshTradeStockInfo(String stockcode, int nStockType)
    {

        if (!Pub.IsStringEmpty(stockcode))
        {
            m_CurrStockCode = stockcode.toUpperCase();
            m_bLocalStockType = nStockType;
        }

        if (!Pub.IsStringEmpty(m_CurrStockCode))
        {
            // m_LayoutHqBar stays null in full-screen mode and for US stocks, so in those cases
            // every call rebuilds the page, including a new trend canvas.
            if(m_LayoutHqBar==null)//不存在按钮重加按钮
            {
                onInit();
            }
            
            if (m_vTrend != null)
            {
                m_vTrend.createReq(true);
            }
            if (getCanvasInterface() != null)
                getCanvasInterface().createReq(true);
        }
    }

    @Override
    public CanvasInterface getCanvasInterface()
    {
        CanvasInterface pVew;
        // Types 1016, 1020 and 1024 select their cached panel, which may still be null; any other
        // type falls back to the trend canvas.
        switch (m_nCurrViewType)
        {
            case 1016:
                pVew = m_vWuDang;
                break;
            case 1020:
                pVew = m_vDetail;
                break;
            case 1024:
                pVew = m_vMinPrice;
                break;
            default:
                pVew = m_vTrend;
                break;
        }
        return pVew;
    }

    @Override
    public int getPageType()
    {
        CanvasInterface pVew = getCanvasInterface();
        // Uses the raw view type while the selected panel slot has not been created yet.
        return pVew == null ? m_nCurrViewType : pVew.getPageType();
    }

    @Override
    public void onInit()
    {
        // Clears the old panel container and then all children; the cached panels stay in their
        // fields, so CreateMainView reuses them.
        if (pRightTopLinearLayout != null)
            pRightTopLinearLayout.removeAllViews();
        removeAllViews();

        setOrientation(LinearLayout.HORIZONTAL);
        // The rects must exist before CreatePage sizes its views from them.
        CaltRect();
        CreatePage(m_nCurrViewType);
    }

    public void CaltRect()
    {
        if (bFullScreen)
        {
            m_pHqTrendRect = new CRect(0, 0, GetBodyWidth(), GetBodyHeight());
        }
        else
        {
            m_pHqTrendRect = new CRect(0, 0, GetBodyWidth() * 3 / 4,
                    GetBodyHeight());
        }

        // The tab bar is three quarters of the title height, or zero for US stocks, which get no
        // bar.
        int nHqBarHeight = Rc.getTitleHeight() * 3 / 4;
        if (record.IsUSStockType(m_bLocalStockType))
            nHqBarHeight = 0;

        // 上面两个值,确定,右中,右下的大小
        m_pHqBarRect = new CRect(0, 0, GetBodyWidth() / 4 - m_nBorderPadding
                * 2, nHqBarHeight);
        // Right column width is a quarter of the body less two paddings; height is the body height
        // less the bar and one padding. Body 800x480, padding 2 and bar 30 give 196x448.
        m_pMainRect = new CRect(0, 0, GetBodyWidth() / 4 - m_nBorderPadding
                * 2, m_pBodyRect.Height() - m_pHqBarRect.bottom
                - m_nBorderPadding);
    }

    public void CreatePage(int nCurrViewType)
    {
        // When this config value equals 3600, a ZsscHqTrendCanvas is built in place of the default
        // canvas.
        if (Rc.cfg.QuanShangID == 3600)
            m_vTrend = new ZsscHqTrendCanvas(Rc.m_pActivity,
                    m_pView, pageInfo.m_nPageType, m_pHqTrendRect, m_vlayout,
                    m_vTopQuote, new StockStruct(m_CurrStockCode,
                            m_bLocalStockType));
        else
            m_vTrend = new GjscHqTrendCanvas(Rc.m_pActivity,
                    m_pView, pageInfo.m_nPageType, m_pHqTrendRect, m_vlayout,
                    m_vTopQuote, new StockStruct(m_CurrStockCode,
                            m_bLocalStockType));

        LinearLayout.LayoutParams lpTrend = new LayoutParams(
                m_pHqTrendRect.Width(), m_pHqTrendRect.Height());
        m_vTrend.setLayoutParams(lpTrend);

        // The trend canvas issues its request before it is attached.
        m_vTrend.createReq(false);
        addView(m_vTrend);

        if (!bFullScreen)
        {
            LinearLayout pRightLinearLayout = new LinearLayout(getContext());
            pRightLinearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    m_pMainRect.Width(), m_pHqTrendRect.Height());

            lp.setMargins(m_nBorderPadding, m_nBorderPadding, 0, 0);
            pRightLinearLayout.setLayoutParams(lp);

            // A one-dip margin pads the panel container and is reused by AddTopBar.
            int margin = record.Dip2Pix(1);

            pRightTopLinearLayout = new LinearLayout(getContext());

            LayoutParams lpLayoutmain = new LayoutParams(m_pMainRect.Width(),
                    m_pMainRect.Height() - m_nBorderPadding);
            lpLayoutmain.setMargins(0, 0, 0, m_nBorderPadding);
            pRightTopLinearLayout.setLayoutParams(lpLayoutmain);

            pRightTopLinearLayout.setBackgroundColor(Pub.getColor(
                    getContext(), "tzt_buttonbar_trend_btnbarbgcolor"));
            pRightTopLinearLayout.setPadding(margin, margin, margin, margin);

            // Sets m_vMainView and m_nCurrViewType, which the next lines depend on.
            CreateMainView(nCurrViewType);

            LayoutParams lpmain = new LayoutParams(m_pMainRect.Width(),
                    m_pMainRect.Height() - m_nBorderPadding);
            // Height here is one padding short of m_pMainRect; doDealAfterGetData later gives the
            // panel the full height.
            m_vMainView.setLayoutParams(lpmain);
            m_vMainView.setBackgroundColor(Pub.BgColor);

            pRightTopLinearLayout.addView(m_vMainView);
            pRightLinearLayout.addView(pRightTopLinearLayout);

            // US stocks get no tab bar, which matches the zero bar height from CaltRect.
            if (!record.IsUSStockType(m_bLocalStockType))
            {
                CreateHqBar(nCurrViewType);
                pRightLinearLayout.addView(m_LayoutHqBar);
            }

            addView(pRightLinearLayout);
        }
    }

    public void CreateHqBar(int nCurrViewType)
    {
        // The bar is created before the type check, so stock types with no button set still get an
        // empty bar, and m_arrButton keeps its earlier value.
        m_LayoutHqBar = new LinearLayout(getContext());
        m_LayoutHqBar.setOrientation(LinearLayout.VERTICAL);
        m_LayoutHqBar.setLayoutParams(new LayoutParams(m_pHqBarRect.Width(),
                m_pHqBarRect.Height()));

        String strTopBtnName;
        if (record.IsQuoted5StockType(m_bLocalStockType))
            strTopBtnName = "tzthqtopbarbtn_landscape_trend";
        else if (record.IsHKStockType(m_bLocalStockType)
                && !record.IsHKIndexStockType(m_bLocalStockType))
            strTopBtnName = "tzthqtopbarbtn_landscape_hktrend";
        else
            return;

        // Each row of the split array gives a label in [0] and a page type in [1], as AddTopBar
        // reads them.
        String strbtnStr = Rc.getMapValue().get(strTopBtnName, 8);
        m_arrButton = Pub.SplitStr2Array(strbtnStr);

        AddTopBar(m_arrButton, m_LayoutHqBar, nCurrViewType);
    }

    public void RefreshTopQuote(GjscHqTopLayout m_vTopQuote)
    {
        // Any exception, including a failed cast when m_vMainView is not a GjscDetailsLauout, is
        // discarded without logging.
        try
        {
            if (m_vTopQuote != null)
                m_vTopQuote.dealAfterGetData(new Req());

            if (m_vMainView != null)
            {
                GjscDetailsLauout details = (GjscDetailsLauout) m_vMainView;
                details.RefreshTopQuote(m_vTopQuote);
            }
        }
        catch (Exception e)
        {}

    }

    public void CreateMainView(int nCurrViewType)
    {

        // Types other than 1024 and 1020, including 1016, use the default m_vWuDang slot.
        m_nCurrViewType = nCurrViewType;

        switch (m_nCurrViewType)
        {
            default:
                if (m_vWuDang == null)
                {
                    m_vMainView = new GjscDetailsLauout(
                            Rc.m_pActivity, m_pView, this,
                            m_nCurrViewType, m_pMainRect, m_vTopQuote,
                            new StockStruct(m_CurrStockCode, m_bLocalStockType));
                    m_vWuDang = (GjscDetailsLauout) m_vMainView;
                    // Only the default panel is fed data right after it is created.
                    m_vWuDang.doDealAfterGetData(new Req(m_nCurrViewType, 0,
                            this));
                }
                else
                    m_vMainView = m_vWuDang;
                break;
            case 1024:
                if (m_vMinPrice == null)
                {
                    m_vMainView = new GjscDetailsLauout(
                            Rc.m_pActivity, m_pView, this,
                            m_nCurrViewType, m_pMainRect, m_vTopQuote,
                            new StockStruct(m_CurrStockCode, m_bLocalStockType));
                    m_vMinPrice = (GjscDetailsLauout) m_vMainView;
                }
                else
                    m_vMainView = m_vMinPrice;
                break;
            case 1020:
                if (m_vDetail == null)
                {
                    m_vMainView = new GjscDetailsLauout(
                            Rc.m_pActivity, m_pView, this,
                            m_nCurrViewType, m_pMainRect, m_vTopQuote,
                            new StockStruct(m_CurrStockCode, m_bLocalStockType));
                    m_vDetail = (GjscDetailsLauout) m_vMainView;
                }
                else
                    m_vMainView = m_vDetail;
                break;
        }
    }

    public void onMainClick()
    {
        if (m_arrButton != null)
        {
            // The index keeps growing, but the modulo wraps the child lookup: 3 buttons and index
            // 2 become 3, selecting child 0. onHqBarClick then sets the index to the chosen
            // position.
            m_bButtonIndex++;
            LinearLayout pSubLayout = (LinearLayout) this.m_LayoutHqBar
                    .getChildAt(0);
            View view = pSubLayout.getChildAt(m_bButtonIndex
                    % m_arrButton.length);

            onHqBarClick(view);
        }
    }

    /*
     * 处理获取到的数据
     */
    @Override
    public void doDealAfterGetData(Req req)
    {
        // 全屏则不响应这个请求
        if (!bFullScreen)
        {
            // Only the right panel is replaced; the trend canvas is kept.
            pRightTopLinearLayout.removeAllViews();

            CreateMainView(m_nCurrViewType);

            pRightTopLinearLayout.addView(m_vMainView);

            LayoutParams lpmain = new LayoutParams(m_pMainRect.Width(),
                    m_pMainRect.Height());
            m_vMainView.setLayoutParams(lpmain);

            // The 1016 panel is re-fed its data instead of being sent a new request.
            if (m_nCurrViewType != 1016)
                getCanvasInterface().createReq(true);
            else
                m_vWuDang.doDealAfterGetData(new Req(m_nCurrViewType, 0, this));

            RefreshLayout();
        }
    }

    @Override
    public void onHqBarClick(View v)
    {
        try
        {
            // The tag holds the button's page type, set by AddTopBar.
            int nAction = Pub.parseInt(v.getTag().toString());
            if (m_LayoutHqBar != null)
            {
                // Animation start: the button whose page type matches the current view, or the
                // last button if none matches.
                int startindex = m_arrButton.length - 1;
                int endindex = 0;
                for (int i = 0; i < m_arrButton.length; i++)
                {
                    if (Pub.parseInt(m_arrButton[i][1]) == m_nCurrViewType)
                    {
                        startindex = i;
                        break;
                    }
                }

                LinearLayout pListView = (LinearLayout) m_LayoutHqBar
                        .getChildAt(0);
                for (int i = 0; i < pListView.getChildCount(); i++)
                {
                    View view = pListView.getChildAt(i);
                    if (view == null || view == null)
                        continue;

                    // endindex is still 0 here, so only the tag comparison decides which button is
                    // shown as selected.
                    if (Pub.parseInt(view.getTag().toString()) != nAction
                            && endindex >= 0)
                    {
                        ((Button) view).setTextColor(nButtonColor);
                        ((Button) view).setTextSize(record.m_nMainFont);
                    }
                    else
                    { // 选中按钮
                        m_bButtonIndex = i;

                        ((Button) view).setTextColor(nButtonSelColor);
                        ((Button) view).setTextSize(record.m_nMainFont + 2);
                    }
                }

                // A button's id is its index from AddTopBar; width 300, 3 buttons, moving from 0
                // to id 1 slides the indicator from 0 to 100.
                endindex = v.getId();
                if (m_vImageSelected != null && endindex >= 0)
                {
                    TranslateAnimation animation = new TranslateAnimation(
                            m_pHqBarRect.Width() * startindex / m_arrButton.length, m_pHqBarRect
                                    .Width()
                                    * endindex / m_arrButton.length, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(100); // ms
                    m_vImageSelected.startAnimation(animation);
                }
            }
            else
            {
                // Without a bar, clicking the current type does nothing; with a bar, the same tab
                // is processed again.
                if (m_nCurrViewType == nAction)
                    return;
            }
            
            m_nCurrViewType = nAction;
            
            dealAfterGetData(new Req(nAction, 0, null));
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void AddTopBar(String[][] pAyButton, LinearLayout parentView,
            int nCurrViewType)
    {
        // Empty or null input leaves the parent as it was.
        if (pAyButton == null || pAyButton.length <= 0 || parentView == null)
            return;

        parentView.setBackgroundColor(Pub.getColor(getContext(),
                "tzt_buttonbar_trend_btnbarbgcolor"));

        // Clearing first makes the button row child 0, the child that onMainClick and onHqBarClick
        // read.
        parentView.removeAllViews();

        int margin = record.Dip2Pix(1);
        LinearLayout inLayout = new LinearLayout(getContext());

        LinearLayout.LayoutParams lp2 = new LayoutParams(m_pHqBarRect.Width()
                - margin * 2, m_pHqBarRect.Height() - margin * 4);
        lp2.setMargins(margin, margin, margin, 0);
        inLayout.setLayoutParams(lp2);

        inLayout.setOrientation(LinearLayout.HORIZONTAL);
        inLayout.setBackgroundColor(Pub.BgColor);

        for (int i = 0; i < pAyButton.length; i++)
        {
            String[] pData = pAyButton[i];
            if (pData == null || pData.length < 2)
                continue;

            int nPageType = Pub.parseInt(pData[1]);

            // Each button gets an equal share of the bar width, minus two margins for the last;
            // weight 1 then spreads any space left over.
            int width = m_pHqBarRect.Width() / pAyButton.length;
            if ((pAyButton.length - 1) == i)
                width -= margin * 2;

            LayoutParams lp3 = new LayoutParams(width, -1);
            lp3.weight = 1.0f;
            lp3.gravity = Gravity.CENTER; // 设置显示位置

            Button button = newButton(pData[0], width, 0);
            button.setLayoutParams(lp3);
            button.setTextSize(record.m_nMainFont);
            // Tag holds the page type and id the index; onHqBarClick depends on both.
            button.setTag(nPageType);
            button.setId(i);
            button.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
            button.setOnClickListener(btnOnClickListener);
            button.setBackgroundColor(nButtonbgColor);

            // The first button is always styled as selected, whatever nCurrViewType is.
            if (i == 0)
            {
                button.setTextColor(nButtonSelColor);
                button.setTextSize(record.m_nMainFont + 2);
            }
            else
            {
                button.setTextColor(nButtonColor);
                button.setTextSize(record.m_nMainFont);
            }
            inLayout.addView(button);
        }
        parentView.addView(inLayout);

        // The indicator strip is created only on the first call.
        if (m_vImageSelected == null)
        {
            LinearLayout imageLayout = new LinearLayout(getContext());
            LayoutParams lpimage = new LayoutParams(m_pHqBarRect.Width()
                    - margin * 2, margin * 2);
            lpimage.setMargins(margin, 0, margin, margin);
            imageLayout.setLayoutParams(lpimage);
            imageLayout.setBackgroundColor(Pub.BgColor);

            m_vImageSelected = new ImageView(getContext());
            LayoutParams lpimagein = new LayoutParams(
                    m_pHqBarRect.Width() / pAyButton.length, -1);

            // Both terms are the same quotient, so the margin is zero and the indicator spans
            // exactly one button slot.
            int padding = (m_pHqBarRect.Width() / pAyButton.length - m_pHqBarRect
                    .Width()
                    / pAyButton.length) / 2;
            lpimagein.setMargins(padding, 0, padding, 0);

            m_vImageSelected.setLayoutParams(lpimagein);
            m_vImageSelected.setBackgroundColor(nButtonSelColor);
            imageLayout.addView(m_vImageSelected);
            parentView.addView(imageLayout);
        }
    }
}
