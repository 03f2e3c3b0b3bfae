/*
 * Builds the head page as a swipeable ViewFlow of sub-pages, whose type list depends on the
 * configured QuanShangID, with a dot indicator below it for most configurations. The constructor
 * picks the type list, resolves the owning view group, builds the views in onInit, and then
 * increments and saves the stored run count. getCurrPageType reports the type of the sub-page that
 * is currently visible, or -1 if there is none.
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

public class TztHeadPageViewFlow extends LayoutBase

{
    public static int[] ids_trend = null;

    public TztHeadPageViewFlow(Activity context, View pBackView, int pageType, CRect rect)
    {
    	super(context, pBackView, rect, pageType, false);
        this.pageInfo.m_nPageType = pageType;
        // Depending on the configuration ID, the page uses two, five or three sub-page types. For
        // example, 2500 yields 0 to 4, and any ID not listed yields 0 to 2.
        switch(Rc.cfg.QuanShangID)
     	{
     	case 2701:
     		ids_trend = new int[]
                { 0, 1 };
     		break;
     	case 1300:
     	case 2500:
     	case 3300:
     	case 3600:
     	case 1202:
     		ids_trend = new int[]
            { 0, 1, 
     			2, 3,
     			4 };
     		break;
     	default:
     		ids_trend = new int[]
    	            { 0, 1, 2 };
     			break;
     	}

        pageInfo.m_nPageType = pageType;
        nLocalPageType = pageType;

        pageInfo.m_bHaveNotToolBar = false;
        // This is resolved before onInit, which passes vgb to the adapter.
        vgb = (ViewGroupBase)(pBackView instanceof MyScrollView ? ((MyScrollView )pBackView).m_pViewGroup : pBackView);
        onInit();

        // Each construction counts as one run, and the new count is saved immediately.
        record.m_nRunCount++;
        record.SaveConfig();


    }
    
    @Override
    public void createReq(boolean IsBg)
	{
		if ( getCurrPageType() == ids_trend[ids_trend.length-1] ){
		}
	}

    public ViewFlow viewFlow;
    public ViewGroupBase vgb;
    protected int nLocalPageType;
    
    public int getCurrPageType(){
    	// Returns -1 until onInit has created the flow, and also when no sub-page is current.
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

    /**
     * 初始化UI
     */
    @Override
    public void onInit()
    {
        // The strip height is the larger of the font height plus one and record.Dip2Pix of the
        // quote font.
        int dotheight = FormBase.GetFontHeight() + 1;
        if (dotheight < record.Dip2Pix(record.m_nHqFont))
        {
            dotheight = record.Dip2Pix(record.m_nHqFont);
        }
        this.removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        int nPos = 0;
        // A negative stored position falls back to page 0.
        int tmpPos = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED", true));

        if (tmpPos >= 0)
        {
            nPos = tmpPos;
        }

        viewFlow = new ViewFlow(getContext());
        LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(m_pBodyRect.Width(),
                m_pBodyRect.Height());

        viewFlow.setLayoutParams(mainlp);
        viewFlow.setAdapter(new ViewAdapter(Rc.m_pActivity, vgb, ids_trend, m_pBodyRect, false,
                record.getViewGroup(m_pView).m_pToolBarRect.Height(), nPos), this, nPos);

        viewFlow.setBackgroundColor(Pub.fontColor);

        addView(viewFlow);
        // With QuanShangID 2302 no indicator is added, so nothing is laid over the bottom of the
        // flow.
        if ( Rc.cfg.QuanShangID != 2302 )
        {
        	CircleFlowIndicator indic = new CircleFlowIndicator(getContext());
            LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(m_pBodyRect.Width(), dotheight);
            indic.setLayoutParams(dotlp);
            dotlp.setMargins(0, -dotheight, 0, 0);
            viewFlow.setFlowIndicator(indic);
            addView(indic);
        }

    }

}
