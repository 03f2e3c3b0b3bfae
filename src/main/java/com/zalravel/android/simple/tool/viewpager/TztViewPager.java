/*
 * Builds a swipeable pager whose pages repeat endlessly, with a strip of page labels pinned over
 * its bottom edge. onInitView creates a ViewPager and the label strip inside a RelativeLayout,
 * plus the adapter, the label view and a TztViewPagerRecord that turns page type codes into views.
 * Callers pass the codes to setViewList, then call showView to attach the adapter and start deep
 * inside a huge position range, and then createReq to update the label highlight and ask the
 * current page for data. Page events go to an optional TztViewPagerChangeListener, and
 * onInterceptTouchEvent decides per gesture whether some chart pages keep the touch instead of the
 * pager.
 */
package com.zalravel.android.simple.tool.viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.hqlayout.TechLayout;
import com.zalravel.android.simple.layout.hqlayout.TrendLayout;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.LinkedList;

/**
<class>
	<name>TztViewPager</name>
	<description>滑屏ViewPager</description>
</class>
*/
public class TztViewPager extends LinearLayout implements ViewPager.OnPageChangeListener
{
    private RelativeLayout _vParentFrameLayout 		= null;
    private ViewPager _vViewPager 					= null;
    private TztViewPagerAdapter _vTztViewPagerAdapter = null;
    /**
     * Height in pixels of the label strip; onInitView reads it once, and later changes go through
     * setPointLayoutHeight.
     */
    private int _nPointViewHeight 					= 15;
    private LinearLayout _vPointLinearLayout 		= null;
    private RelativeLayout _vPointRelativeLayout 	= null;
    protected TztViewPagerPointView _vTztViewPagerPointView = null;  
    /**
     * When false, setViewList skips giving the codes to the label view and showView hides the
     * strip.
     */
    private boolean _bIsShowPointView 				= true; 
    
    private TztViewPagerChangeListener _pTztViewPagerChangeListener = null;
    
    private LinearLayout mWeituomairuLeft = null;	//委托买入左布局
    
    /**
     * Creates the page views from type codes; onInitView passes it mWeituomairuLeft.
     */
    private TztViewPagerRecord _pTztViewPagerRecord = null;  

    /**
     * Start point of the current gesture, set on ACTION_DOWN; a value of 0 counts as not yet
     * known.
     */
    private float _nLastTouchX = 0,_nLastTouchY = 0;
    // 0: direction not yet known, 1: vertical, 2: horizontal
    private int _nTouchDirection = 0;
    
    public TztViewPager(Context context) {
    	super(context);
    	onInitView(context);
    }
    
    public TztViewPager(Context context, AttributeSet attrs) {
    	super(context,attrs);
    	onInitView(context);
    }
    
    public TztViewPager(Context context,LinearLayout weituomairuLeft) {
    	super(context);
    	// Must be assigned before onInitView, which copies it into the record; the other
    	// constructors leave it null.
    	mWeituomairuLeft = weituomairuLeft;
    	onInitView(context);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    	if (getTztViewPagerChangeListener() != null) {
    		getTztViewPagerChangeListener().onPageScrollStateChanged(state);
    	}
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

    @Override
    public void onPageSelected(int position) {
    	if (getTztViewPagerChangeListener() != null) {
    		// position is the raw pager position, e.g. around 300 for three pages, not a list
    		// index; getSelectionPosition reduces it.
    		getTztViewPagerChangeListener().onPageSelected(position);
    	}
    }
    
    /**
     * Records the start on DOWN and classifies the gesture on MOVE once either axis passes 5 px.
     * Horizontal is chosen only when xDiff > yDiff, so a tie goes vertical; e.g. xDiff 12, yDiff 4
     * gives 2. Until then MOVE returns false without calling super.
     */
    @Override
	public boolean onInterceptTouchEvent(MotionEvent event) 
    {
    	boolean res = false;
    	
    	float nCurrentTouchX = event.getX();
    	float nCurrentTouchY = event.getY();
    	
    	int nAction = event.getAction();
    	
    	if (nAction == MotionEvent.ACTION_DOWN)
    	{
    		// Negative coordinates are clamped to 0, which the MOVE branch treats as unset.
    		_nLastTouchX = nCurrentTouchX > 0 ? nCurrentTouchX : 0;
        	_nLastTouchY = nCurrentTouchY > 0 ? nCurrentTouchY : 0;
        	
        	_nTouchDirection = 0;
    	}
    	else if (nAction == MotionEvent.ACTION_MOVE)
    	{
    		// If either start coordinate is 0, this MOVE only fills in the positive ones and
    		// returns false, so measuring starts with the next MOVE.
    		if (_nLastTouchX == 0 || _nLastTouchY == 0)
        	{
    			if (nCurrentTouchX > 0)
            	{
            		_nLastTouchX = nCurrentTouchX;
            	}
            	if (nCurrentTouchY > 0)
            	{
            		_nLastTouchY = nCurrentTouchY;
            	}
            	
        		return res;
        	}
    		
    		// Distances are measured from the DOWN point, not the previous MOVE, so they grow over
    		// the gesture.
    		int xDiff = (int)Math.abs(nCurrentTouchX - _nLastTouchX);
        	int yDiff = (int)Math.abs(nCurrentTouchY - _nLastTouchY);
        	
        	int touchSlop = 5;
        	
        	// The direction is fixed once per gesture and reset only on DOWN.
        	if (_nTouchDirection == 0)
        	{
        		if (Math.abs(xDiff) > touchSlop || Math.abs(yDiff) > touchSlop)
            	{
	    	    	if (Math.abs(xDiff) > Math.abs(yDiff))
	    	    	{
	    	    		_nTouchDirection = 2;
	    	    	}
	    	    	else
	    	    	{
	    	    		_nTouchDirection = 1;
	    	    	}
            	}
        		else
            	{
        			return res;
            	}
        	}
        	
        	// Runs on every classified MOVE; its return value is ignored, and its effect is the
        	// disallow-intercept flag it sets on the page's parent.
        	if (IsOnSuperTouchEvent((int)event.getX(), (int)event.getY(), xDiff, yDiff))
			{
			}
    	}
    	
    	// DOWN, UP and classified MOVE events all end up in LinearLayout's default interception.
    	res = super.onInterceptTouchEvent(event);
    	
    	return res;
	}
    
    /**
     * Returns true when the current page should keep the touch: a trend or tech page in one of the
     * listed view types with its line shown, a tech page touched inside its cycle rectangle, or a
     * trend page with a scroll view and a mostly vertical move. The view list must not be empty,
     * because getSelectionPosition divides by its size.
     */
    protected boolean IsOnSuperTouchEvent(int nCurrX, int nCurrY, int xDiff, int yDiff)
    {
    	boolean bSuper = false;
    	View v = _vTztViewPagerAdapter.getViewList().get(getSelectionPosition());
        if (v instanceof TrendLayout) {
        	TrendLayout tmpTrend = (TrendLayout) v;
        	if(tmpTrend.getCurrViewType() == 1003 || tmpTrend.getCurrViewType() == 1605
        			|| tmpTrend.getCurrViewType() == 1627)
        	{
        		if(tmpTrend.m_vTrend.getShowLine())
        		{
        			bSuper = true;
        		}      		
        	}
        	else if(tmpTrend.m_vMainView != null && tmpTrend.m_vMainView instanceof MyScrollView)
        	{
        		// Vertical-dominant moves stay with the scroll view; e.g. xDiff 3, yDiff 9 gives
        		// true.
        		if(yDiff > xDiff)
        		{
        			bSuper = true;
        		}
        	}
        } else if(v instanceof TrendCanvas){
			TrendCanvas tmpTrend = (TrendCanvas) v;
			if(tmpTrend.pageInfo.m_nPageType == 1587){
				if(tmpTrend.m_bShowLine){
					bSuper = true;
				}
			}
		}
        
        if (v instanceof TechLayout) {
        	TechLayout tmpTech = (TechLayout) v;
        	if(tmpTech.getCurrViewType() == 1004 || tmpTech.getCurrViewType() == 1604)
        	{
        		if(tmpTech.m_vTech.m_bShowLine)
        		{
        			bSuper = true;
        		}
        		
        		// A touch inside the cycle rectangle keeps the touch even when no line is shown.
        		if(tmpTech.m_pTechCycleRect != null && tmpTech.m_pTechCycleRect.PtInRect(nCurrX, nCurrY))
        		{
        			bSuper = true;
        		}
        	}
        } else if(v instanceof TechCanvas){
        	TechCanvas tmpTech = (TechCanvas) v;
        	if(tmpTech.pageInfo.m_nPageType == 1588){
        		if(tmpTech.m_bShowLine){
        			bSuper = true;
        		}
        	}
        }
        
        // The flag is set both ways so that a later MOVE in the same gesture can hand the touch
        // back to the pager.
        if(bSuper)
        {
        	v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        else
        {
        	v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        
        return bSuper;
    }
    
    /**
     * Builds the view tree once per constructor; the adapter and record are created last and both
     * hold this pager.
     */
    private void onInitView(Context context) {
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        _vParentFrameLayout = new RelativeLayout(context);
        _vParentFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        _vParentFrameLayout.setGravity(Gravity.CENTER);
        
        _vViewPager = new ViewPager(context);
        _vViewPager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        _vViewPager.setOnPageChangeListener(this);
        
        // The strip is aligned to the parent's bottom with the height from _nPointViewHeight.
        RelativeLayout.LayoutParams pointRelativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, _nPointViewHeight);
        pointRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        _vPointRelativeLayout = new RelativeLayout(context);
        _vPointRelativeLayout.setLayoutParams(pointRelativeParams);
        _vPointRelativeLayout.setGravity(Gravity.CENTER);
        
        RelativeLayout.LayoutParams pointLinearParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        pointLinearParams.alignWithParent = true;
        pointLinearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        _vPointLinearLayout = new LinearLayout(context);
        _vPointLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        _vPointLinearLayout.setLayoutParams(pointLinearParams);
        _vPointLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        
        _vPointRelativeLayout.addView(_vPointLinearLayout);
        
        // The strip is added after the pager, so it is drawn on top of the pager's bottom edge.
        _vParentFrameLayout.addView(_vViewPager);
        _vParentFrameLayout.addView(_vPointRelativeLayout);
        this.addView(_vParentFrameLayout);
        
        _vTztViewPagerPointView = new TztViewPagerPointView(this.getContext());
        _vTztViewPagerAdapter = new TztViewPagerAdapter(this);
        _pTztViewPagerRecord = new TztViewPagerRecord(this);
        // Copies the field as it stands now; setting mWeituomairuLeft later does not reach the
        // record.
        _pTztViewPagerRecord.mWeituomaichuLeft = mWeituomairuLeft;
    }
    
    /**
     * 设置指示器高度
     * @param nPointLayoutHeight 指示器高度
     */
    public void setPointLayoutHeight(int nPointLayoutHeight) {
    	// The height is stored and also written into the strip's existing layout params so it
    	// takes effect at once.
    	_nPointViewHeight = nPointLayoutHeight;
    	if (_vPointRelativeLayout != null) {
    		RelativeLayout.LayoutParams  layoutParams = (RelativeLayout.LayoutParams) _vPointRelativeLayout.getLayoutParams();
    		layoutParams.height = nPointLayoutHeight;
    		_vPointRelativeLayout.setLayoutParams(layoutParams);
    	}
    }
    
    /**
     * 获取指示器高度
     * 
     * @return
     */
    public int getPointLayoutHeight() {
    	return _nPointViewHeight;
    }
    
    public void setShowPointView(boolean bIsShow) {
    	_bIsShowPointView = bIsShow;
    }
    
    public boolean IsShowPointView() {
    	return _bIsShowPointView;
    }
    
    public void setTztViewPagerChangeListener(TztViewPagerChangeListener pTztViewPagerChangeListener) {
    	_pTztViewPagerChangeListener = pTztViewPagerChangeListener;
    }

    public TztViewPagerChangeListener getTztViewPagerChangeListener() {
    	return _pTztViewPagerChangeListener;
    }
    
    /**
     * 注入View 正常情况将所有的页面扔进来即可
     * @param ayViewList
     */
    public void setViewList(LinkedList<Integer> ayViewList) {
    	// The same code list feeds the label view, so labels line up with pages by index.
    	LinkedList<View> ayViews = _pTztViewPagerRecord.getTztViewList(ayViewList);
    	_vTztViewPagerAdapter.setViewList(ayViews);
    	if (IsShowPointView()) {
        	_vTztViewPagerPointView.setViewTypeList(ayViewList);
    	}
    }
    
    public void setBodyCRect(CRect cRect) {
    	_pTztViewPagerRecord.setBodyCRect(cRect);
    }
    
    public void setViewGroupBase(ViewGroupBase _vViewGroupBase) {
    	_pTztViewPagerRecord.setViewGroupBase(_vViewGroupBase);
    }
    
    public void setParentLayoutBase(LayoutBase pLayoutBase) {
    	_pTztViewPagerRecord.setParentLayoutBase(pLayoutBase);
    }
    
    public void setActivity(Activity activity) {
    	_pTztViewPagerRecord.setActivity(activity);
    }
    
    /**
     * 设置选中tab
     * 
     * @param nCurrentSelection
     */
    public void setSelection(int nCurrentSelection) {
    	// Takes a raw pager position, not a list index: after showView the pager sits at
    	// count*100, so list index i nearby is count*100 + i.
    	_vViewPager.setCurrentItem(nCurrentSelection);
    }
    
    public int getSelectionPosition() {
    	// E.g. three views: showView starts at 300, giving index 0; two swipes forward reach 302,
    	// giving 2.
    	int nPosition = _vViewPager.getCurrentItem();
    	return nPosition % getViewsCount();
    }
    
    public int getViewsCount() {
    	// Requires setViewList to have run, since the adapter built in onInitView starts with a
    	// null list.
    	return _vTztViewPagerAdapter == null ? 0 : _vTztViewPagerAdapter.getViewList().size();
    }
    
    /**
     * The adapter reports Integer.MAX_VALUE pages, so starting at count*100 leaves 100 full cycles
     * to swipe back through and still shows view 0; e.g. four views start at item 400.
     */
    public void showView() {
    	_vViewPager.setAdapter(_vTztViewPagerAdapter);
    	
    	_vViewPager.setCurrentItem(getViewsCount() * 100);
    	if (IsShowPointView()) {
    		// Old labels are cleared first because the label view can have only one parent.
    		_vPointLinearLayout.removeAllViews();
    		// 分页显示器显示
    		_vTztViewPagerPointView.showView();
    		// 此View添加入底部容器
    		_vPointLinearLayout.addView(_vTztViewPagerPointView);
    	}else {
    		// The strip is hidden rather than removed, so the pager layout stays the same.
    		_vPointLinearLayout.removeAllViews();
    		_vPointLinearLayout.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Updates the label highlight, then unwraps a MyScrollView to its m_pView and passes IsBg to
     * createReq when the page is a CanvasInterface; other pages get no request.
     */
    public void createReq(boolean IsBg) {
    	if (IsShowPointView()) {
    		_vTztViewPagerPointView.setSelection(getSelectionPosition());
    	}
    	View v = getSelectionView(getSelectionPosition()); 
    	if (v != null) {
    		if (v instanceof MyScrollView) {
    			v = ((MyScrollView)v).m_pView;
    		}
    		if (v instanceof CanvasInterface) {
    			CanvasInterface t = (CanvasInterface) v;
    			t.createReq(IsBg);
    		}
    	}
    }
   
    /**
     * A negative index means the current page; an index out of range returns null.
     */
    public View getSelectionView(int nIndex) {
    	if (nIndex < 0) {
    		nIndex = getSelectionPosition();
    	}
    	View view = null;
    	if(_vTztViewPagerAdapter.getViewList() != null && getViewsCount() > 0 && nIndex >= 0 && nIndex < getViewsCount()) {
    		view = _vTztViewPagerAdapter.getViewList().get(nIndex);
    	}
    	return view;
    }
}
