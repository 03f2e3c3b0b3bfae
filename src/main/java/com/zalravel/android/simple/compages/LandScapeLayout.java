/*
 * Landscape container that stacks a title bar above a horizontally swipeable ViewFlow of sub-pages
 * built from the page IDs in ids_trend, and adds a dot indicator when there is more than one page.
 * The constructor picks the page IDs, starts the refresh timer, builds the views in onInit and
 * fills the title. After that, request, repaint, sending-state and timer calls go to this layout
 * and then to whichever sub-page the ViewFlow currently shows. The title-bar arrows and taps on
 * the title step through the records of an InfoContent view or through record.m_pStockCodeList,
 * rewriting the shared static stock fields in FormBase before requesting data again.
 */
package com.zalravel.android.simple.compages;

import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.PhoneViewGroup;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.hqlayout.InfoContent;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.CircleFlowIndicator;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.ViewAdapter;
import com.zalravel.android.simple.tool.ViewFlow;
import com.zalravel.android.simple.ui.TechCanvas;

import java.util.LinkedList;

/**
 * 横屏页面容器布局类，由标题栏和可左右滑动切换的子页面组成
 *
 */
public class LandScapeLayout extends LayoutBase{

	public ViewFlow viewFlow; //横向滚动页面
	/**
	 * Static, so each new instance replaces the set seen by every other instance; it must be
	 * assigned before onInit, which reads its length.
	 */
	public static int[] ids_trend = null; //保存横向滚动页面ID集合容器
	
	
	/**
	 * Read by onInit to choose the starting sub-page.
	 */
	private int nLocalPageType;//记录创建的PageType
	/**
	 * The view group handed to the ViewAdapter; when the constructor receives a MyScrollView, its
	 * m_pViewGroup is used instead.
	 */
	public ViewGroupBase vgb;	
	
	//标题栏左右按钮，文本
	private Button _vBtnSearchStock;
	private Button _vBtnReturnBack;
	private TextView _vTextTitleView;	
	
	private Button _vBackStockBtn;
	private Button _vNextStockBtn;
	
	/**
	 * Set by the title's touch listener before its click listener runs: true when the touch landed
	 * in the right half of the title text.
	 */
	private boolean  m_nNextStock;
	/**
	 * 创建容器实例
	 * @param activity 该界面所属的Activity
	 * @param v 所属视图组或包含视图组的滚动视图
	 * @param nPageType 页面类型
	 * @param pBodyRect 该页面的有效绘制区域
	 */
	public LandScapeLayout(Activity activity,View v, int nPageType, CRect pBodyRect) {
		super(activity,v, pBodyRect, nPageType,false);

		pageInfo.m_nPageType = nPageType;
		// Quanshang IDs 1600 and 1602 get only page 1588; all others get 1587 and 1588, in that
		// order.
		if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
			ids_trend = new int[] {1588};
		else
			ids_trend = new int[] {1587,1588};
		pageInfo.m_nPageType = nPageType;
		nLocalPageType = nPageType;
		pageInfo.m_bHaveNotToolBar = true;

		vgb = (ViewGroupBase) ((v instanceof MyScrollView) ? ((MyScrollView)v).m_pViewGroup : v);
		
		// The timer is started only when none exists; createBackReq makes the same check and
		// restarts it when it is null.
		if(RefreshTimer == null)
			StartRefreshTimer(this,this.record.m_nHQRefreshTime);
		
		// onInit must run before setTitle, because setTitle writes to _vTextTitleView, which
		// onInitTitleView creates.
		onInit();	
		this.setTitle();//初始化标题栏信息	
	}

	@Override
	public void BackPage()
	{
		// For these two IDs, going back switches the screen to portrait instead of leaving the
		// page.
		if(Rc.cfg.QuanShangID == 1400 || Rc.cfg.QuanShangID == 2000)
			ChangePORTRAIT();
		else
			super.BackPage();
	}
	

	public void createReq(boolean IsBg) {

		// A stock type of zero or less means the current stock lacks its details, so the first
		// match from the local user-stock lookup supplies code, name and type; with no match the
		// shared fields stay unchanged.
		if(FormBase.m_byteStockType <= 0)
		{
			//初始化股票信息
			LinkedList<ListViewItem> m_StockInfo   = this.record.m_pUserStockLocal.QueryUserStockLocal(FormBase.m_StockCode,1);
			if(m_StockInfo != null && m_StockInfo.size()>0)
			{
				FormBase.m_StockCode = m_StockInfo.get(0).text1;
				FormBase.m_StockName = m_StockInfo.get(0).text2;
				FormBase.m_byteStockType = Pub.parseInt(m_StockInfo.get(0).text3);
			}
		}	
		
		//更新标题
		setTitle();
		//创建网络请求
		viewFlow.createReq(IsBg);
	}
	
	/**
	 * Restarts the refresh timer if it has been cleared, then sends this layout's background
	 * request followed by the visible sub-page's.
	 */
	public void createBackReq(boolean IsBg) {
        if(RefreshTimer == null)
            StartRefreshTimer(this,this.record.m_nHQRefreshTime);
        
		//画布layout的后台请求
		super.createBackReq(IsBg);
		//当前子页面的后台请求
		CanvasInterface v = (CanvasInterface) viewFlow.getCurrentViewBase(-1) ;
		// getCurrentViewBase(-1) gives the sub-page currently shown; when it is null, only this
		// layout's request is sent.
		if (v != null)
			v.createBackReq(IsBg);
	}
	
	/**
	 * Returns the page type of the visible sub-page, or -1 when the ViewFlow is not built yet or
	 * has no current page.
	 */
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
    
    /**
     * Passes the sending flag to the visible sub-page when it is a FormBase or a LayoutBase; any
     * other view type leaves the flag set only on this layout.
     */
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
        // On phones the title is the stock name and code from the view group; otherwise the title
        // text is left as it is.
        if(Rc.cfg.IsPhone)
        {
        	pageInfo.m_sTitle = record.getViewGroup(m_pView).StockNameCode(0);
        	_vTextTitleView.setText(pageInfo.m_sTitle);
        }
    }
    
    //取消当前子页面的刷新定时器
    public void CancelRefreshTimer()
    {
        // Cancels this layout's own timer and the current sub-page's timer.
        super.CancelRefreshTimer();
        CanvasInterface v = (CanvasInterface) viewFlow.getCurrentViewBase(-1);
        if (v != null)
            v.CancelRefreshTimer();
    }

	public void onInit() {
		// Indicator height is the font height plus one pixel, but never less than the quote font
		// size in pixels; e.g. a font height of 20 gives 21, which is raised to 24 if m_nHqFont
		// converts to 24 pixels.
		int dotheight = FormBase.GetFontHeight() + 1;
		if (dotheight < record.Dip2Pix(record.m_nHqFont))
			dotheight = record.Dip2Pix(record.m_nHqFont);
		
        // Clearing first lets onInit be called again to rebuild the whole layout.
        this.removeAllViews();
        this.setOrientation(LinearLayout.VERTICAL);	//竖向布局 

        // Sub-pages get the body height minus one title bar, and the title bar is the top strip of
        // that height.
        CRect TrendCRect = new CRect(m_pBodyRect.left,m_pBodyRect.top,m_pBodyRect.right,m_pBodyRect.bottom-Rc.getTitleHeight());
		CRect TitleCRect = new CRect(m_pBodyRect.left,m_pBodyRect.top,m_pBodyRect.right,m_pBodyRect.top+Rc.getTitleHeight());

        // Starting index into ids_trend: 1587 gives 0, 1588 and any other type give 1, or 0
        // when it holds a single page.
        int nPos = 1;
        switch(nLocalPageType)
        {
        case 1587:
        	nPos = 0;
        	break;
        case 1588:
        	nPos = 1;
        	break;
        default:
        	break;
        }
        if(nPos >= ids_trend.length)
        	nPos = 0;
        // A saved selection in PARAM_INFO_SELEETED overrides the page-type choice whenever it
        // parses to zero or more.
        int tmpPos = Pub.parseInt(Pub.GetParam("PARAM_INFO_SELEETED", true));
        if(tmpPos >= 0)
        	nPos = tmpPos;
        
		viewFlow = new ViewFlow(this.getContext());
        LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(TrendCRect.Width(),TrendCRect.Height());
        viewFlow.setLayoutParams(mainlp);		
        // The adapter builds the pages from ids_trend at TrendCRect size with the chosen starting
        // position, and the ViewFlow receives the same position.
        viewFlow.setAdapter(new ViewAdapter(Rc.m_pActivity,vgb,ids_trend,TrendCRect,false,0,nPos),this,nPos);
        
        //当前子页面为1587或1588且允许设置屏幕方向时，设置屏幕方向
        int nCurrPageType = this.getCurrPageType();
		if((nCurrPageType == 1587 || nCurrPageType == 1588) && Rc.IsSetRequestedOrientation())
		{
			Rc.set_SCREEN_ORIENTATION_USER(this.m_pView);
		}
        
        LinearLayout m_TitleLayout = new LinearLayout(this.getContext());
        m_TitleLayout.setLayoutParams(new LayoutParams(TitleCRect.Width(),TitleCRect.Height()));
        m_TitleLayout.addView(onInitTitleView());//标题
        // The title is added before the page strip so it sits at the top of the vertical layout.
        this.addView(m_TitleLayout);	//标题栏
        
        LinearLayout m_TrendLayout = new LinearLayout(this.getContext());
        m_TrendLayout.setLayoutParams(new LayoutParams(TrendCRect.Width(),TrendCRect.Height()));        
        m_TrendLayout.addView(viewFlow);
        this.addView(m_TrendLayout);
        
		// The negative top margin pulls the indicator up by its own height, so the dots overlay
		// the bottom of the page strip.
		if(ids_trend.length > 1)
		{
	        CircleFlowIndicator indic = new CircleFlowIndicator(this.getContext());
	        LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(m_pBodyRect.Width(),dotheight);
	        dotlp.setMargins(0, -dotheight, 0, 0);
	        indic.setLayoutParams(dotlp);
	        viewFlow.setFlowIndicator(indic);
	        this.addView(indic);		
		}
       
	}
	
	//创建标题栏
	private View onInitTitleView()
	{
		LinearLayout layout = new LinearLayout(this.getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));		
		layout.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tzt_titlebarbg"));
		if(Rc.cfg.QuanShangID == 1602)
	      	layout.setBackgroundColor(Pub.getColor(this.getContext(), "tzt_TitleLayout_trendtitle_bgcolor"));
		
		Image back = new Image(this.getContext(),Pub.getDrawabelID(this.getContext(),"tzt_navbarbackbg"));
		Image search = new Image(this.getContext(),Pub.getDrawabelID(this.getContext(),"tzt_titlesearch"));
		// The back button keeps its aspect ratio when the image is taller than the title bar; e.g.
		// a 60x90 image with a 60-pixel title bar gives 60*60/90 = 40.
		int nBackWidth1 = 0 ;
		int nSearchWidth2 = 0 ;
		if(back != null)
		{
			if(back.getHeight()> Rc.getTitleHeight())
				nBackWidth1 = Rc.getTitleHeight()*back.getWidth()/back.getHeight();
			else
				nBackWidth1 = back.getWidth();
		}
		if(search != null)
		{
			if(search.getHeight()>= Rc.getTitleHeight())
				nSearchWidth2 = search.getWidth();
			else
				nSearchWidth2 = search.getWidth();
		}
		// nBtnWidth is the average of the two image widths and is used only to size the title
		// text; the search button is then given the back button's width.
		int nBtnWidth = (nBackWidth1+nSearchWidth2)/2;
		nSearchWidth2 = nBackWidth1;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(nBackWidth1,ViewGroup.LayoutParams.WRAP_CONTENT);
		_vBtnReturnBack =  new Button(this.getContext());
		_vBtnReturnBack.setLayoutParams(lp);
		_vBtnReturnBack.setGravity(Gravity.CENTER);
		_vBtnReturnBack.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tzt_navbarbackbg"));
		_vBtnReturnBack.setOnClickListener(mViewClickListener);
		_vBtnReturnBack.setText(TitleLayout.BACK_BTN_STRING);
		_vBtnReturnBack.setTextColor(Pub.fontColor);
		
		_vBackStockBtn =  new Button(this.getContext());
		_vBackStockBtn.setLayoutParams(new  LinearLayout.LayoutParams(TitleLayout.nArrowWidth,record.Dip2Pix(40)));
		_vBackStockBtn.setGravity(Gravity.CENTER);
		_vBackStockBtn.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tzt_leftarrow"));
		_vBackStockBtn.setOnClickListener(mViewClickListener);
		
		_vNextStockBtn =  new Button(this.getContext());
		_vNextStockBtn.setLayoutParams(new  LinearLayout.LayoutParams(TitleLayout.nArrowWidth,record.Dip2Pix(40)));
		_vNextStockBtn.setGravity(Gravity.CENTER);
		_vNextStockBtn.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tzt_rightarrow"));
		_vNextStockBtn.setOnClickListener(mViewClickListener);

		_vBtnSearchStock = new Button(this.getContext());
		int nSearchBtnLeftMargin = 0;
		LinearLayout.LayoutParams lSearParams = new LinearLayout.LayoutParams(nSearchWidth2,ViewGroup.LayoutParams.WRAP_CONTENT);
		lSearParams.setMargins(nSearchBtnLeftMargin,record.Dip2Pix(2), nSearchBtnLeftMargin, record.Dip2Pix(2));
		_vBtnSearchStock.setLayoutParams(lSearParams);
		_vBtnSearchStock.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "tzt_titlesearch"));
		_vBtnSearchStock.setGravity(Gravity.CENTER);		
		_vBtnSearchStock.setTextColor(Color.WHITE);
		// The search button is invisible but still takes up its width, which keeps the title
		// centred between the side buttons.
		_vBtnSearchStock.setVisibility(View.INVISIBLE);

		// Title width is the body width minus two button widths, two arrow widths and Dip2Pix(-2);
		// e.g. body 480, nBtnWidth 50, arrow 30 and Dip2Pix(-2) = -2 give 480-100-60+2 = 322.
		int width = GetBodyWidth()-nBtnWidth * 2-TitleLayout.nArrowWidth*2-record.Dip2Pix(-2);
		_vTextTitleView = newTextView("",-1,-1,-1,3);
		_vTextTitleView.setPadding(0,0,0,0);
		_vTextTitleView.setTextColor(Pub.fontColor);

        _vTextTitleView.setSingleLine();
        _vTextTitleView.setGravity(android.view.Gravity.CENTER);
        _vTextTitleView.setEllipsize(TextUtils.TruncateAt.END);
        _vTextTitleView.setLayoutParams(new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.FILL_PARENT));
		_vTextTitleView.setOnClickListener(mViewClickListener);
		// The touch is only recorded and not consumed (returns false), so the click listener still
		// fires and reads m_nNextStock; the side is tracked only while the previous-stock arrow is
		// visible.
		_vTextTitleView.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (_vBackStockBtn != null && _vBackStockBtn.getVisibility() == View.VISIBLE)
				{
					int x = (int) event.getX();		
					m_nNextStock = (x >= _vTextTitleView.getWidth()/2);
				}
				return false;
			}
			
		});
		
		layout.addView(_vBtnReturnBack);
		layout.addView(_vBackStockBtn);
		layout.addView(_vTextTitleView);
		layout.addView(_vNextStockBtn);		
		layout.addView(_vBtnSearchStock);
		return layout;
	}
	
    /**
     * Forces portrait, then notifies the activity of a configuration change by passing it a new,
     * empty Configuration.
     */
    private void ChangePORTRAIT(){
    	Rc.set_SCREEN_ORIENTATION_PORTRAIT(this.m_pView);
    	Rc.m_pActivity.onConfigurationChanged(new Configuration());
    }
	
	private View.OnClickListener mViewClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v == null)
				return;
			if (v == _vBtnReturnBack)
			{
            	// A back tap is ignored while a data request is in progress.
            	if (record.IsRequestData(m_pView))
            		return;
            	
				if(Rc.cfg.QuanShangID == 1400 || Rc.cfg.QuanShangID == 2000)
					ChangePORTRAIT();
				else
					BackPage();
			}

			else if (v == _vBackStockBtn)
			{
				// Both arrows pass _vBackStockBtn, so whether they step depends on that button's
				// visibility.
				OnNextBack(_vBackStockBtn,false);
			}
			else if (v == _vNextStockBtn)
			{
				OnNextBack(_vBackStockBtn,true);
			}
			
			else if (v == _vTextTitleView)
			{
            	if (record.IsRequestData(m_pView))
            		return;
            	// A title tap steps backward or forward depending on which half the touch listener
            	// recorded.
            	OnNextBack(_vNextStockBtn,m_nNextStock);
			}
		}
	};
	
	/**
	 * Steps only when btn is visible and no request is pending; an InfoContent in the shared
	 * content view moves by record, and any other view goes to OnNextStock.
	 */
	public void OnNextBack(Button btn,boolean isNext)
    {
		if(btn!= null && btn.getVisibility() == View.VISIBLE)
		{
        	if (record.IsRequestData(m_pView))
        		return;

            // The shared content view may be wrapped in a MyScrollView, so the inner view is
            // unwrapped first.
            View v = ((PhoneViewGroup) m_pView).m_vCommView;
            if(v instanceof MyScrollView)
            	v = ((MyScrollView) v).m_pView;
            
            if(v instanceof InfoContent)
            {
            	if(isNext)
            		((InfoContent)v).NextRecord();
            	else
            		((InfoContent)v).PreRecord();
            }
            else
            	OnNextStock(isNext);
		}
    }
	
	/**
	 * Moves the shared current stock to its neighbour in record.m_pStockCodeList, wrapping at both
	 * ends, then sends a new request for the shown view.
	 */
	public void OnNextStock(boolean bNextStock){
        View v = ((PhoneViewGroup) m_pView).m_vCommView;
        if(v instanceof MyScrollView)
        	v = ((MyScrollView) v).m_pView;
        
        if (v == null)
            return;
        // Only the quote view flow, the tech chart or this landscape layout are stepped; other
        // views are left as they are.
        if (record.m_pStockCodeList != null && (v instanceof GjscHqViewFlow || v instanceof TechCanvas || v instanceof LandScapeLayout))
        {
            // If the current code is empty or not in the list, nPos stays 0 and the first stock is
            // chosen; with 3 stocks, next from index 2 wraps to 0 and previous from index 0 wraps
            // to 2.
            int nPos = 0;
            if (Pub.IsStringEmpty(FormBase.m_StockCode) == false)
            {
            	String formcode = FormBase.m_StockCode.trim();
            	
                for(int i=0;i<record.m_pStockCodeList.length;i++)
                {
                	String recordcode = record.m_pStockCodeList[i][0].trim();
                	
                    if (formcode.equals(recordcode))
                    {
                    	if(bNextStock)//向下一
                    	{
	                        if (i < record.m_pStockCodeList.length - 1)
	                            nPos = i+1;
	                        else
	                            nPos = 0;
	                        break;
                        }
                    	else//向上一
                    	{
	                        if (i > 0)
	                            nPos = i-1;
	                        else
	                            nPos = record.m_pStockCodeList.length - 1;
	                        break;                    		
                    	}
                    }
                }
            }
            if(nPos >= record.m_pStockCodeList.length || nPos<0)
            	nPos = 0;
            
            if (nPos >= 0)
            {
                FormBase.m_StockCode = record.m_pStockCodeList[nPos][0];
                FormBase.m_StockName = record.m_pStockCodeList[nPos][1];
                // A name containing a dot keeps only the text after the first dot; e.g. "A.Name"
                // becomes "Name".
                if(FormBase.m_StockName.indexOf(".")>=0)
                	FormBase.m_StockName = FormBase.m_StockName.substring(FormBase.m_StockName.indexOf(".")+1,FormBase.m_StockName.length());
                FormBase.m_byteStockType = Pub.parseInt(record.m_pStockCodeList[nPos][2]);

                // The new stock is added to the recent list and shown as name over code in the
                // title before the foreground request.
                record.addRecentStock(new StockStruct(FormBase.m_StockName,FormBase.m_StockCode,FormBase.m_byteStockType));
                setTitle("",FormBase.m_StockName + "\n" + FormBase.m_StockCode,"");

                ((CanvasInterface)v).createReq(false);// 前台请求
                this.repaint();
            }
        }
    }
}
