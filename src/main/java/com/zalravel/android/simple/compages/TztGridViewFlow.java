/*
 * Hosts a horizontally swipeable ViewFlow of sub-pages, whose page types come from the static
 * ids_trend array, with a CircleFlowIndicator of dots laid over its bottom. The constructor fills
 * in the page info, resolves the owning ViewGroupBase, starts a refresh timer if none is running,
 * then builds the views in onInit and sets the title. Requests, repaints, the sending flag and
 * timer cancellation are applied to this page and then passed on to whichever sub-page the flow
 * currently shows. These forwarding methods use viewFlow without a null check, so they depend on
 * onInit having already run.
 */
package com.zalravel.android.simple.compages;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.tool.CircleFlowIndicator;
import com.zalravel.android.simple.tool.ViewAdapter;
import com.zalravel.android.simple.tool.ViewFlow;

public class TztGridViewFlow extends LayoutBase

{
    /**
     * Because the field is static, each construction overwrites the array that every instance
     * sees, and onInit hands it to the ViewAdapter as the list of sub-page types.
     */
    public static int[] ids_trend = null;

    public TztGridViewFlow(Activity context, View pBackView, int pageType, CRect rect)
    {
    	super(context, pBackView, rect, pageType, false); 
        this.pageInfo.m_nPageType = pageType;

        ids_trend = new int[]
        { 1000, 1220 };
        pageInfo.m_nPageType = pageType;
        nLocalPageType = pageType;

        pageInfo.m_bHaveNotToolBar = false;
        // If the back view is a MyScrollView, its inner view group is used; otherwise the back
        // view itself is cast. This has to happen before onInit, which passes vgb to the adapter.
        vgb = (ViewGroupBase)(pBackView instanceof MyScrollView ? ((MyScrollView) pBackView).m_pViewGroup : pBackView);

        // The timer is started only when none exists, and createBackReq repeats the same check so
        // a cancelled timer gets restarted.
        if (RefreshTimer == null)
        {
            this.StartRefreshTimer(this, record.m_nHQRefreshTime);
        }
        onInit();
        setTitle();
    }
    
    @Override
    public void createReq(boolean IsBg)
	{
		// Only the flow is asked for data, because this method does not call super.
		viewFlow.createReq(IsBg);
	}

    public ViewFlow viewFlow;
    public ViewGroupBase vgb;
    protected int nLocalPageType;
    protected View m_vToolBar;

    @Override
    public boolean onKeyUp(int keyCode)
    {
        switch (keyCode)
        {
            case 4: // back key
                // The back key opens the quit dialog of the view group that holds this page, and
                // false is returned in every case.
                ViewGroupBase vg = record.getViewGroup(m_pView);
                if (vg != null)
                {
                    vg.StartSystemQiutDialog();
                }
                break;
        }
        return false;
    }
    
    @Override
    public void createBackReq(boolean IsBg)
	{
    	if (RefreshTimer == null)
        {
            this.StartRefreshTimer(this, record.m_nHQRefreshTime);
        }
    	super.createBackReq(IsBg);
    	// After this page's own background request, the visible sub-page gets the same request.
    	CanvasInterface canvas = (CanvasInterface) viewFlow.getCurrentViewBase(-1);
		if (canvas != null)
			canvas.createBackReq(IsBg);
	}
    
    public int getCurrPageType(){
    	// The value stays -1 when the flow is not built yet or shows no page, which lets callers
    	// tell that case apart from a real page type.
    	int idx = -1;
    	if ( viewFlow != null )
    	{
			CanvasInterface canvas = (CanvasInterface) viewFlow.getCurrentViewBase(-1);
			if (canvas != null)
			{
				idx = canvas.getPageType();
			}
    	}
    	return idx;
    }
    
    @Override
    public void repaint()
	{
		super.repaint();
		CanvasInterface canvas = (CanvasInterface) viewFlow.getCurrentViewBase(-1);
		if (canvas != null)
			canvas.repaint();
	}
    
    @Override
    public void setM_bHaveSending(boolean m_bHaveSending)
    {
    	super.setM_bHaveSending(m_bHaveSending);
    	View canvas = viewFlow.getCurrentViewBase(-1);
		if ( canvas != null){
			// Only FormBase and LayoutBase pages receive the flag, and any other view is skipped.
			if ( canvas instanceof FormBase )
			{
				((FormBase) canvas).setM_bHaveSending(m_bHaveSending);	
			}
			else if( canvas instanceof LayoutBase )
			{
				((LayoutBase) canvas).setM_bHaveSending(m_bHaveSending);
			}
		}
    }
    
    @Override
    public void setTitle()
    {
        // On non-phone configurations the title is left unchanged.
        if (Rc.cfg.IsPhone)
        {
            pageInfo.m_sTitle = record.m_sAppName;
            this.setTitle(this.pageInfo.m_sTitle, "", "");
        }
    }
    
    /**
     * Cancels this page's own timer and the current page's timer.
     */
    @Override
    public void CancelRefreshTimer()
    {
    	super.CancelRefreshTimer();
    	CanvasInterface canvas = (CanvasInterface) viewFlow.getCurrentViewBase(-1);
		if ( canvas != null)
			canvas.CancelRefreshTimer();
    }

    /**
     * 初始化UI
     */
    @Override
    public void onInit()
    {
        // The dot strip is at least one pixel taller than the font and never shorter than
        // record.Dip2Pix of the quote font. For example, a font height of 20 gives 21, which is
        // raised to 30 if Dip2Pix returns 30.
        int dotheight = FormBase.GetFontHeight() + 1;
        if (dotheight < record.Dip2Pix(record.m_nHqFont))
        {
            dotheight = record.Dip2Pix(record.m_nHqFont);
        }
        // Earlier children are cleared so that calling onInit again rebuilds the flow instead of
        // adding a second one.
        this.removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        int nPos = 0;
        // The starting page comes from the stored parameter, and a negative value is ignored so
        // the flow opens at page 0.
        int tmpPos = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED", true));

        if (tmpPos >= 0)
        {
            nPos = tmpPos;
        }

        viewFlow = new ViewFlow(getContext());
        // The flow takes the full body height; the indicator is overlaid on its bottom.
        LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(m_pBodyRect.Width(),
                m_pBodyRect.Height());

        viewFlow.setLayoutParams(mainlp);
        // The adapter receives the type list, the body rect, the toolbar height of the holding
        // view group and the start position, and the flow is told to start at nPos as well.
        viewFlow.setAdapter(new ViewAdapter(Rc.m_pActivity, vgb, ids_trend, m_pBodyRect, false,
                record.getViewGroup(m_pView).m_pToolBarRect.Height(), nPos), this, nPos);

        viewFlow.setBackgroundColor(Pub.fontColor);

        addView(viewFlow);
        CircleFlowIndicator indic = new CircleFlowIndicator(getContext());
        LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(m_pBodyRect.Width(), dotheight);
        indic.setLayoutParams(dotlp);
        // A negative top margin equal to the strip height pulls the indicator up by that amount.
        // For example, a dotheight of 30 places it over the flow's last 30 pixels.
        dotlp.setMargins(0, -dotheight, 0, 0);
        viewFlow.setFlowIndicator(indic);
        addView(indic);

    }

}
