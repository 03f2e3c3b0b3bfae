/*
 * Wraps a ViewPager in a LinearLayout to page endlessly through a small ring of page views, each
 * showing one stock from a stock array. The adapter reports Integer.MAX_VALUE items, and this
 * class reduces pager positions modulo the view count, while firstViewPagerStockIndex maps the raw
 * position onto the stock array. A record object, picked by configuration in onInitView, builds
 * the views; setViewList and then showView fill and start the pager. Touch interception classifies
 * each gesture's direction and lets the current page claim drags it needs, and createPageReq loads
 * the shown page and preloads its neighbours.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalravel.android.simple.app.MyScrollView;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.layout.hqlayout.TechLayout;
import com.zalravel.android.simple.layout.hqlayout.TrendLayout;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.TechCanvas;
import com.zalravel.android.simple.ui.TrendCanvas;

import java.util.LinkedList;

public class TztViewPager extends LinearLayout implements
		ViewPager.OnPageChangeListener
{
    private TztViewPagerChangeListener _pTztViewPagerChangeListener;     //滚动监听器
    private TztViewPagerAdapter        _vTztViewPagerAdapter;            //适配器
    protected TztViewPagerPointView         _vTztViewPagerPointView;     //点的样式
    /**
     * Builds the page views from page-type numbers and receives the stock list; it is set in
     * onInitView, with the base class as fallback.
     */
    private TztViewPagerRecord         _pTztViewPagerRecord;
    private RelativeLayout _vParentFrameLayout;
    private int	                _nPointViewHeight  = 15;			             //默认的高度
    private boolean             _bIsShowPointView  = true;                          //是否显示点的样式
    private ViewPager _vViewPager;
    
    private float         _nLastTouchX            = 0;                            //最后一次Touch X
    private float         _nLastTouchY            = 0;                            //最后一次Touch Y
    private int           _nTouchDirection        = 0;                            //TouchDirection  0 ~ 未Touch   1 ~ 上下   2、3 ~ 左右
    
    //ViewPager
    int nDefSel=0;
    /**
     * nDefSel and stockindex are passed unchanged to the record; stockindex also seeds
     * firstViewPagerStockIndex.
     */
    int stockindex=0;  
    Context pContext;  
    private LinearLayout mWeituomairuLeft;
    GjscHqViewFlow pGjscHqViewFlow;
	StockStruct[] pStockStruct;
	public TztViewPager(Context context) {
		super(context);
		pContext = context;
	}
	public TztViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		pContext = context;
	}
	public TztViewPager(Context context,LinearLayout WeituomairuLeft) {
		super(context);
		pContext = context;
		mWeituomairuLeft = WeituomairuLeft;
	}
	public TztViewPager(Context context,GjscHqViewFlow pViewFlow,StockStruct[] pStock,int nDefSel,int _stockindex) {
		super(context);
		pContext = context;
		pGjscHqViewFlow = pViewFlow;
		pStockStruct = pStock;
		this.nDefSel = nDefSel;
		stockindex = _stockindex;
		// Java's % keeps the dividend's sign, so a negative remainder is shifted up by the length;
		// e.g. 5 stocks and index 7: (7-300)%5 is -3, +5 gives 2, and at item 300 (2+300)%5 is 2,
		// which equals 7%5. An empty pStock makes the % throw ArithmeticException.
		firstViewPagerStockIndex = (_stockindex-300) % pStock.length;
		if(firstViewPagerStockIndex<0)
			firstViewPagerStockIndex +=pStock.length;
		onInitView(context);
	}
	
	/**
	 * Retargets the pager to a new stock list and rebuilds through onInitView, which creates a new
	 * ViewPager, adapter and record on each call.
	 */
	public void setTztViewPager(GjscHqViewFlow pViewFlow,StockStruct[] pStock,int _nDefSel,int _stockindex) {
		
		pGjscHqViewFlow = pViewFlow;
		pStockStruct = pStock;
		nDefSel = _nDefSel;
		stockindex = _stockindex;
		// As in the constructor, the 300 cancels showView's start item so the stock position
		// counts from _stockindex there.
		firstViewPagerStockIndex = (stockindex-300) % pStock.length;
		if(firstViewPagerStockIndex<0)
			firstViewPagerStockIndex +=pStock.length;
		onInitView(pContext);
	}

	@Override
	public void onPageScrollStateChanged(int arg) {
		if (getTztViewPagerChangeListener() != null) {
			getTztViewPagerChangeListener().onPageScrollStateChanged(arg,_nTouchDirection);
		}
	}

	@Override
	public void onPageScrolled(int arg, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg) {
		if (getTztViewPagerChangeListener() != null) {
			getTztViewPagerChangeListener().onPageSelected(arg);
		}
	}
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean bResult = false;
        float  nCurrentTouchX = ev.getX();
        float  nCurrentTouchY = ev.getY();
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:    //按下时记录第一次Touch X Y
                // A coordinate of 0 counts as not recorded, so the first move records it.
                _nLastTouchX = nCurrentTouchX > 0 ? nCurrentTouchX : 0;
                _nLastTouchY = nCurrentTouchY > 0 ? nCurrentTouchY : 0;
                
                _nTouchDirection = 0;  //重置 Touch 方向
                break;
            case MotionEvent.ACTION_MOVE:
                if ( _nLastTouchX == 0 || _nLastTouchY == 0 )
                {
                	if ( nCurrentTouchX > 0 ) 
                    	_nLastTouchX = nCurrentTouchX;
                    if ( nCurrentTouchY > 0 ) 
                    	_nLastTouchY = nCurrentTouchY;
                    return bResult;
                }
                
                // The casts truncate to whole pixels before the threshold test.
                int xDiff = (int) Math.abs( nCurrentTouchX - _nLastTouchX );
                int yDiff = (int) Math.abs( nCurrentTouchY - _nLastTouchY );
                if ( _nTouchDirection == 0 )
                {
                	// The direction locks once a move passes 3 pixels on either axis and holds
                	// until the next ACTION_DOWN; e.g. dx 10, dy 4 with x decreasing gives 2, dx
                	// 2, dy 8 gives 1.
                	if ( Math.abs( xDiff ) > 3 || Math.abs( yDiff ) > 3 )
                	{
                		if ( Math.abs( xDiff ) > Math.abs( yDiff ) )   //判断X轴移动和Y轴移动距离那个比较大
                		{
                			// Only horizontal gestures are reported as dragging; vertical ones get
                			// no state call.
                			onPageScrollStateChanged( ViewPager.SCROLL_STATE_DRAGGING );
                			if ( nCurrentTouchX < _nLastTouchX )
                			{
                				_nTouchDirection = 2;
                			}
                			else                    {
                				_nTouchDirection = 3;
                			}
                        }
                		else                    {
                			_nTouchDirection = 1;
                		}
                	}
                	else                    {
                		//Touch未移动超过指定执行不处理
                		return bResult;
                	}
                }

                //更新父容器是否拦截Touch事件
                IsOnSuperTouchEvent( (int)( ev.getX() ), (int)( ev.getY() ), xDiff, yDiff );
                break;
        }
        // Reached for ACTION_DOWN, for moves past the threshold and for every other action.
        bResult = super.onInterceptTouchEvent( ev );
        return bResult;
    }
	
	
	
	/**
	 * Decides from the current page's type and state whether that page needs the gesture itself.
	 * True makes the page's parent, the ViewPager the adapter added it to, and its ancestors stop
	 * intercepting; false lifts that ban. The decision is remade on every move past the threshold.
	 */
	protected boolean IsOnSuperTouchEvent( int nCurrX, int nCurrY, int xDiff, int yDiff )
    {
        boolean bResult = false;
        // Needs a non-empty view list: with no views the position is not reduced and get throws.
        View v = _vTztViewPagerAdapter.getViewList().get(getSelectionPosition());
        if ( v instanceof TrendLayout )
        {
            TrendLayout tmpTrend = (TrendLayout)v;
            // For the listed trend types the page keeps the drag only while its line is shown;
            // other trend pages inside a MyScrollView keep only mostly vertical moves so they can
            // scroll.
            if ( tmpTrend.getCurrViewType() == 1003 || tmpTrend.getCurrViewType() == 1605 || tmpTrend.getCurrViewType() == 1627 ) //分时类型
            {
                if ( tmpTrend.m_vTrend.getShowLine() )
                {
                    bResult = true;
                }
            }
            else if ( tmpTrend.m_vMainView != null && tmpTrend.m_vMainView instanceof MyScrollView )
            {
                if ( yDiff > xDiff )
                {
                    bResult = true;
                }
            }
        }
        else if ( v instanceof TrendCanvas )
        {
            TrendCanvas tmpTrend = (TrendCanvas)v;
            // A TrendCanvas keeps the drag only for its listed page type with the line shown.
            if ( tmpTrend.pageData.m_nPageType == 1587 && tmpTrend.m_bShowLine )  //分时
            {
                bResult = true;
            }
        }

        // For tech pages of the listed types, either a shown line or a touch inside
        // m_pTechCycleRect keeps the gesture.
        if ( v instanceof TechLayout )
        {
            TechLayout tmpTech = (TechLayout)v;
            if ( tmpTech.getCurrViewType() == 1004 || tmpTech.getCurrViewType() == 1604 )  //技术分析
            {
                if ( tmpTech.m_vTech.m_bShowLine )
                {
                    bResult = true;
                }

                if ( tmpTech.m_pTechCycleRect != null && tmpTech.m_pTechCycleRect.PtInRect( nCurrX, nCurrY ) )
                {
                    bResult = true;
                }
            }
        }
        else if ( v instanceof TechCanvas )
        {
            TechCanvas tmpTech = (TechCanvas)v;
            if ( tmpTech.pageData.m_nPageType == 1588 && tmpTech.m_bShowLine )  //技术分析
            {
                bResult = true;
            }
        }
        
        //增加是否拦截Touch事件
        if ( bResult ) 
        {
            v.getParent().requestDisallowInterceptTouchEvent( true );
        }
        else           
        {
        	v.getParent().requestDisallowInterceptTouchEvent( false );
        }
        return bResult;
    }
	/**
	 * Offset so that (firstViewPagerStockIndex + pager item) % stock count gives the stock on
	 * screen; always kept in the range 0 to length-1.
	 */
	int firstViewPagerStockIndex;

	/**
	 * Rebuilds the view tree, a new adapter and the record from the current stock fields, so those
	 * fields must be set first.
	 */
	private void onInitView(Context context)
	{
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		_vParentFrameLayout = new RelativeLayout(context);
		_vParentFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		_vParentFrameLayout.setGravity(Gravity.CENTER);
		_vViewPager = new ViewPager(context);
		_vViewPager
				.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The pager reports page changes to this class, which relays them to the external
		// listener.
		_vViewPager.setOnPageChangeListener(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int)(_nPointViewHeight*1.0));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		_vParentFrameLayout.addView(_vViewPager);
		addView(_vParentFrameLayout);
		_vTztViewPagerPointView = new TztViewPagerPointView(getContext());
		// The adapter holds no views until setViewList, so showView must come after it.
		_vTztViewPagerAdapter = new TztViewPagerAdapter(this);
		String sClassName = "";
		// The record subclass name depends on Rc.cfg.QuanShangID; an empty name skips reflection
		// entirely.
		switch (Rc.cfg.QuanShangID)
		{
			case 2500:
			case 3300:
				sClassName = "JyscViewPagerRecord";
				break;
			case 3700:
		        sClassName = "CfscViewPagerRecord";
		        break;
			case 3600:
				sClassName = "ZsscViewPagerRecord";
				break;
			default:
				if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
				{
					sClassName = "GenearlViewPagerRecord";
				}
				break;
		}
     
		if (!Pub.IsStringEmpty(sClassName))
		{
			try
			{
				byte[] pInitData = Rc.getAssetsBytes(
						Rc.getApplication(),
						"tzt_Tztfrom.ini");
				// The class name is the package name, then ".android.simple.config.", the uiname
				// value read from the tzt_Tztfrom.ini asset, a dot and the chosen name;
				// newInstance needs an accessible no-argument constructor.
				String sTmpPkgName = Pub.getPackageName()
						+ ".android.simple.config."
						+ Rc.GetValueByName(
								new String(pInitData), "uiname", true) + "."
						+ sClassName;
				Class<?> tmpCls = Class.forName(sTmpPkgName);
				_pTztViewPagerRecord = (TztViewPagerRecord) tmpCls
						.newInstance();
				// Gives the reflectively made record the same inputs the fallback constructor
				// takes.
				_pTztViewPagerRecord.OnSetData(this, pGjscHqViewFlow, pStockStruct,nDefSel,stockindex);
			} catch (Exception e) {
				// Failures are only logged; if one happens before the record is assigned, the
				// fallback below takes over.
				TztLog.e("TztViewPager", e.toString());
			}
		}

		if (_pTztViewPagerRecord == null)
		{
			_pTztViewPagerRecord = new TztViewPagerRecord(this, pGjscHqViewFlow, pStockStruct,nDefSel,stockindex);
		}
		
		// mWeituomairuLeft is set only by the constructor taking a LinearLayout, which does not
		// call onInitView, so it reaches the record when setTztViewPager runs later.
		_pTztViewPagerRecord.mWeituomaichuLeft =mWeituomairuLeft;
	}

	public TztViewPagerRecord getTztViewPagerRecord()
	{
		return _pTztViewPagerRecord;
	}

	/**
	 * @说明 设置点LayoutHeight<br>
	 * @参数 nPointLayoutHeight 点LayoutHeight<br>
	 */
	public void setPointLayoutHeight(int nPointLayoutHeight)
	{
		this._nPointViewHeight = nPointLayoutHeight;
	}

	/**
	 * @说明 获取点LayoutHeight<br>
	 * @参数 return int 点LayoutHeight<br>
	 */
	public int getPointLayoutHeight()
	{
		return _nPointViewHeight;
	}

	public void setShowPointView(boolean bIsShow)
	{
		_bIsShowPointView = bIsShow;
	}

	/**
	 * @说明 判断是否显示点View<br>
	 * @参数
	 * @返回值
	 */
	public boolean IsShowPointView()
	{
		return _bIsShowPointView;
	}

	/**
	 * @说明 设置 ViewPagerChange 监听器<br>
	 * @参数 pTztViewPagerChangeListener ViewPagerChange监听器<br>
	 */
	public void setTztViewPagerChangeListener(
			TztViewPagerChangeListener pTztViewPagerChangeListener)
	{
		_pTztViewPagerChangeListener = pTztViewPagerChangeListener;
	}

	/**
	 * @说明 获取ViewPagerChange 监听器<br>
	 * @参数 return TztViewPagerChangeListener ViewPagerChange监听器<br>
	 */
	public TztViewPagerChangeListener getTztViewPagerChangeListener()
	{
		return _pTztViewPagerChangeListener;
	}

	/**
	 * @说明 设置View页码列表<br>
	 * @参数 ayViewList 子View页码列表<br>
	 */
	public void setViewList(LinkedList<Integer> ayViewList)
	{
		// The record turns each page-type number into a view; the same type list drives the point
		// images.
		LinkedList<View> ayViews = _pTztViewPagerRecord
				.getTztViewList(ayViewList);
		_vTztViewPagerAdapter.setViewList(ayViews);
		if (IsShowPointView())
		{
			_vTztViewPagerPointView.setViewTypeList(ayViewList);
		}
	}

	/**
	 * @说明 设置页面Rect恢复界面之前保存的Rect<br>
	 * @参数 cRect 页面的Rect<br>
	 */
	public void setBodyCRect(CRect cRect)
	{
		// This setter and the two below forward to the record, so onInitView must have run; the
		// first three constructors do not call it.
		_pTztViewPagerRecord.setBodyCRect(cRect);
	}

	/**
	 * @说明 设置ViewGroupBase<br>
	 * @参数 _vViewGroupBase ViewGroupBase<br>
	 */
	public void setViewGroupBase(ViewGroupBase _vViewGroupBase)
	{
		_pTztViewPagerRecord.setViewGroupBase(_vViewGroupBase);
	}

	/**
	 * @说明 设置Activity<br>
	 * @参数 activity Activity<br>
	 */
	public void setActivity(Activity activity)
	{
		_pTztViewPagerRecord.setActivity(activity);
	}

	/**
	 * @说明 设置当前View位置<br>
	 * @参数 nCurrentSelection 当前View位置<br>
	 */
	public void setSelection(int nCurrentSelection)
	{
		_vViewPager.setCurrentItem(nCurrentSelection);
	}

	/**
	 * @说明 获取当前View位置<br>
	 * @参数 return int 当前View的位置<br>
	 */
	public int getSelectionPosition()
	{
		// The pager item can be very large; e.g. item 301 with 3 views gives position 1. With no
		// views, the raw item comes back.
		int nPosition = _vViewPager.getCurrentItem();
		int count = getViewsCount();
		if (count != 0) {
			nPosition = nPosition % count;
		}
		return nPosition;
	}

	/**
	 * @说明 获取View个数<br>
	 * @参数 return int 获取View个数<br>
	 */
	public int getViewsCount()
	{
		return _vTztViewPagerAdapter != null && _vTztViewPagerAdapter.getViewList() != null ? _vTztViewPagerAdapter.getViewList().size()
				: 0;
	}

	/**
	 * @说明 显示View<br>
	 * @参数
	 * @返回值
	 */
	public void showView()
	{
		_vViewPager.setAdapter(_vTztViewPagerAdapter);
		// Starting at count*100 leaves room to swipe backwards many times and lands on view 0,
		// since count*100 % count is 0; with 3 views this is item 300.
		_vViewPager.setCurrentItem(getViewsCount() * 100);
	}

	/**
	 * @说明 请求当前页面数据并预设前后证券<br>
	 * @参数
	 * @返回值
	 */
	public void createPageReq(boolean bSetSelf,boolean bSetProNext,boolean isBg,int nTouchDirection)
	{
		// Loads the selected page if bSetSelf, and if bSetProNext assigns the previous and next
		// stocks to the other view slots ahead of the swipe.
		int nSelPos = getSelectionPosition();
		if (IsShowPointView())
		{
			_vTztViewPagerPointView.setSelection(nSelPos);
		}
		
		View v = getSelectionView(nSelPos);
		if (v!=null)
		{
			if (bSetSelf)
			{
				// Vertically scrolling pages are wrapped in MyScrollView; its m_pView holds the
				// trend layout.
				if (v instanceof MyScrollView)           //竖向
	            {
	                v = ((MyScrollView)v).m_pView;
	            }
				if (v instanceof GjscHqTrendLayout)
				{
					GjscHqTrendLayout t = (GjscHqTrendLayout) v;
					t.setIsCurrentViewPagerItem(true);
					t.setTitle();
					t.createReq(isBg);
				}
			}
		}
			// At least three stocks are needed so that the previous, current and next stocks are
			// distinct.
			if(pStockStruct.length>=3&&bSetProNext)
			{
				// E.g. 5 stocks, firstViewPagerStockIndex 2 and item 301 give stock position 3, so
				// the previous stock is 2 and the next is 4.
				int nCurrStockPos = (firstViewPagerStockIndex + _vViewPager.getCurrentItem())
						% pStockStruct.length;
				if (nCurrStockPos<0)
				{
					nCurrStockPos+=pStockStruct.length;
				}
				int nPrePos = 0;
				int nNextPos = 0;
				// Wraps at both ends; with 5 stocks, position 0 gives previous 4 and next 1, and
				// position 4 gives previous 3 and next 0.
				if (nCurrStockPos==0)
				{
					nPrePos = pStockStruct.length-1;
					nNextPos	= nCurrStockPos+1;
				}else if (nCurrStockPos==pStockStruct.length-1)
				{
					nPrePos = pStockStruct.length-2;
					nNextPos = 0;
				}else {
					nPrePos = nCurrStockPos-1;
					nNextPos	= nCurrStockPos+1;
				}
				//提前请求上下证券
				if (nSelPos==0)
				{
					if (nTouchDirection==3||nTouchDirection==0)
					{
						setNeighbourStock(2, pStockStruct[nPrePos]);
					}
					if (nTouchDirection==2||nTouchDirection==0)
					{
						setNeighbourStock(1, pStockStruct[nNextPos]);
					}
				}else if (nSelPos==1)
				{
					if (nTouchDirection==3||nTouchDirection==0){
						setNeighbourStock(0, pStockStruct[nPrePos]);
					}
					if (nTouchDirection==2||nTouchDirection==0){
						setNeighbourStock(2, pStockStruct[nNextPos]);
					}
				}else if (nSelPos==2)
				{
					if (nTouchDirection==3||nTouchDirection==0){
						setNeighbourStock(1, pStockStruct[nPrePos]);
					}
					if (nTouchDirection==2||nTouchDirection==0){
						setNeighbourStock(0, pStockStruct[nNextPos]);
					}
				}
			}
	}
	/**
	 * Unwraps a MyScrollView and, for a trend layout, marks it as not the current item and gives
	 * it the stock with 0 as the second argument.
	 */
	private void setNeighbourStock(int nIndex, StockStruct pStock)
	{
		View v = getSelectionView(nIndex);
		if (v instanceof MyScrollView)
		{
			v = ((MyScrollView)v).m_pView;
		}
		if (v instanceof GjscHqTrendLayout)
		{
			GjscHqTrendLayout t = (GjscHqTrendLayout) v;
			t.setIsCurrentViewPagerItem(false);
			t.setStockStruct(pStock, 0);
		}
	}
	/**
	 * @说明 获取指定位置的View<br>
	 * @参数 nIndex View位置 -1自动取当前位置<br>
	 * @返回值 View 返回位置View<br>
	 */
	public View getSelectionView(int nIndex)
	{
		// A negative index means the current page.
		if (nIndex<0)
		{
			nIndex = getSelectionPosition();
		}
		View view = null;
		if (_vTztViewPagerAdapter.getViewList() != null
				&& getViewsCount() > 0
				&& nIndex >= 0
				&& nIndex < getViewsCount()
				)
		{
			view = _vTztViewPagerAdapter.getViewList().get(nIndex);
			// An empty slot is filled by asking the record for a layout at that index; this method
			// does not store the result in the list.
			if (view==null)
			{
				view = _pTztViewPagerRecord.OnGetHqTrendLayout(null, nIndex);
			}
		}
		return view;
	}

	/**
	 * @说明 清除交易信息<br>
	 * @参数
	 * @返回值 void 清除交易信息<br>
	 */
	public void ClearTradeData(int nClearType, int nErrorNo, int nAction)
	{
		// Walks every slot of the view list and clears each one that is a GjscHqTrendLayout; null
		// slots and other views are skipped.
		if (_vTztViewPagerAdapter.getViewList() != null && getViewsCount() > 0)
		{
			for (int i = 0; i < getViewsCount(); i++)
			{
			    if (_vTztViewPagerAdapter.getViewList().get(i) != null && _vTztViewPagerAdapter.getViewList().get(i) instanceof GjscHqTrendLayout)
                {
			        ((GjscHqTrendLayout)_vTztViewPagerAdapter.getViewList().get(i)).ClearTradeData(0,0,0);
                }
			}
		}
	}
}
