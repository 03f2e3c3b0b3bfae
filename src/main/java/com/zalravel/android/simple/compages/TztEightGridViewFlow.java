/*
 * Container that fills the body with a swipeable ViewFlow of two sub-pages, IDs 1288 and 1289, and
 * overlays a dot indicator on its bottom edge. The constructor builds the views in onInit and
 * then, on phones, sets the title to the app name. Request, repaint, sending-state and timer calls
 * go to whichever sub-page is current. The back key opens the view group's quit dialog.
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

public class TztEightGridViewFlow extends LayoutBase{

	public ViewFlow viewFlow; //横向滚动页面
	/**
	 * Static and reassigned by every constructor, so all instances share the latest array.
	 */
	public static int[] ids_trend = null; //保存横向滚动页面ID集合容器
	
	
	protected int nLocalPageType;//记录创建的PageType
	public ViewGroupBase vgb;	
	
	/**
	 * 创建容器实例
	 * @param activity 该界面所属的Activity
	 * @param v 所属视图组或包含视图组的滚动视图
	 * @param nPageType 页面类型
	 * @param pBodyRect 该页面的有效绘制区域
	 */
	public TztEightGridViewFlow(Activity activity,View v, int nPageType, CRect pBodyRect) {
		super(activity,v, pBodyRect, nPageType,false);
		pageInfo.m_nPageType = nPageType;

		ids_trend = new int[] {1288,1289};

		pageInfo.m_nPageType = nPageType;
		nLocalPageType = nPageType;

		// Marks the page as having a toolbar; onInit passes the toolbar height to the adapter.
		pageInfo.m_bHaveNotToolBar = false;
		
		vgb = (ViewGroupBase) ((v instanceof MyScrollView) ? ((MyScrollView)v).m_pViewGroup : v);
		
		onInit();//初始化
	
		setTitle();
	}
	
	public void createReq(boolean IsBg) {
		viewFlow.createReq(IsBg);
	}
	
    /**
     * The back key shows the quit dialog when a view group exists; every key returns false.
     */
    public boolean onKeyUp(int keyCode)
    {
        switch(keyCode)
        {
        case android.view.KeyEvent.KEYCODE_BACK:
            ViewGroupBase vg = record.getViewGroup(m_pView);
            if (vg !=null)
            	vg.StartSystemQiutDialog();
            return false;
        }
        return false;
    }	
	public void createBackReq(boolean IsBg) {
		//画布layout的后台请求
		super.createBackReq(IsBg);
		//当前子页面的后台请求
		CanvasInterface v = (CanvasInterface) viewFlow.getCurrentViewBase(-1) ;
		if (v != null)
			v.createBackReq(IsBg);
	}
	
	public int getCurrPageType()
    {
        int i = -1;
        if(viewFlow != null)
        {
    		CanvasInterface v = (CanvasInterface) viewFlow.getCurrentViewBase(-1) ;
    		if (v != null)
    			i = v.getPageType();
        }
        return i;
    }
    
    public void repaint()
    {
    	//当前页绘制
    	super.repaint();
    	//当前页的子页绘制
    	CanvasInterface v = (CanvasInterface)viewFlow.getCurrentViewBase(-1) ;
    	if(v != null)
    		v.repaint();
    	
    }
    
    public void setM_bHaveSending(boolean bHaveSending)
    {
    	super.setM_bHaveSending(bHaveSending);
    	View v = viewFlow.getCurrentViewBase(-1) ;
    	if (v != null)
    	{
        	if(v instanceof FormBase)
        		((FormBase)v).setM_bHaveSending(bHaveSending);
        	else if(v instanceof LayoutBase)
        		((LayoutBase)v).setM_bHaveSending(bHaveSending);
    	}
    }
    //刷新标题栏信息
    public void setTitle()
    {
        if(Rc.cfg.IsPhone)
        {
			pageInfo.m_sTitle = record.m_sAppName;
			setTitle(pageInfo.m_sTitle, "", "");
        }
    }
    
    //取消当前子页面的刷新定时器
    public void CancelRefreshTimer()
    {
        // super.CancelRefreshTimer is not called, so only the current sub-page's timer is
        // cancelled.
        CanvasInterface v = (CanvasInterface) viewFlow.getCurrentViewBase(-1);
        if (v != null)
            v.CancelRefreshTimer();
    }

	public void onInit() {
		int dotheight = FormBase.GetFontHeight() + 1;
		if (dotheight < record.Dip2Pix(record.m_nHqFont))
			dotheight = record.Dip2Pix(record.m_nHqFont);
		
        this.removeAllViews();
        this.setOrientation(LinearLayout.VERTICAL);	//竖向布局 
        
        // Starts on the first page unless PARAM_INFO_SELEETED parses to zero or more.
        int nPos = 0;
        int tmpPos = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED", true));
        if(tmpPos >= 0)
        	nPos = tmpPos;
        
		viewFlow = new ViewFlow(this.getContext());
        LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(m_pBodyRect.Width(),m_pBodyRect.Height());
        viewFlow.setLayoutParams(mainlp);		
        // Pages use the full body rect, and the view group's toolbar height is passed to the
        // adapter; the ViewFlow gets the same start position.
        viewFlow.setAdapter(new ViewAdapter(Rc.m_pActivity,vgb,ids_trend,m_pBodyRect,false,record.getViewGroup(m_pView).m_pToolBarRect.Height(),nPos),this,nPos);
        
        this.addView(viewFlow);
        
        CircleFlowIndicator indic = new CircleFlowIndicator(this.getContext());
        LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(m_pBodyRect.Width(),dotheight);
        // A negative top margin equal to its own height makes the indicator overlay the bottom of
        // the ViewFlow; with two pages it is always added.
        dotlp.setMargins(0, -dotheight, 0, 0);
        indic.setLayoutParams(dotlp);
        viewFlow.setFlowIndicator(indic);
        this.addView(indic);
	}
}
