/*
 * Builds a landscape quote screen as a vertical LinearLayout that stacks a top quote strip, a row
 * of tab buttons with a sliding selection bar, two hidden real-time detail rows in one style, and
 * one main chart view chosen by m_nCurrViewType. The constructor maps the incoming page type to a
 * view-type code, computes rectangles in CaltRect, builds the children through onInit and
 * CreatePage, and starts a repeating refresh timer. Chart views are created on first selection and
 * cached per view type, and createReq and getCanvasInterface route work to the cached view that
 * matches m_nCurrViewType. A tab click stores the new type and passes a Req to dealAfterGetData,
 * and doDealAfterGetData swaps the main view in place.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.Refresh;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.HqBarLayout;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.TztLog;

public class GjscLandScapeLayout extends HqBarLayout{

	public CRect m_pTechCycleRect;
	// 行情页面
	public GjscHqTopLayout m_vTopQuote;			// 顶部信息条部分
	/**
	 * Shared by view types 1003, 1605 and 1627 in CreateMainView, and also the default target of
	 * getCanvasInterface.
	 */
	public View m_vTrend;			// 分时走势图部分
	/**
	 * Each field below caches the main view built for one view type, so that returning to a tab
	 * reuses the view instead of rebuilding it; each stays null until its type is first shown.
	 */
	public View m_vTrend5Day;
	public View m_vTech;
	public View m_vWeekTech;
	public View m_vMonthTech;
	public View m_v30MinTech;
	public View m_v15MinTech;
	public View m_v5MinTech;
	public View m_v1MinTech;
	public View m_v60MinTech;
	/**
	 * CreateMainView does nothing while this is null, so no main view is ever built without a
	 * stock.
	 */
	StockStruct pStockStruct = null;
	/**
	 * Holds the tech-cycle menu while it is open; the dismiss listener and every path that closes
	 * it reset this to null.
	 */
	public PopupWindow m_pPopupWindow;
	public int			 m_nCycle = 0;
    /**
     * Rows read from the "techcycle" config entry: column 0 is the button label and column 1 the
     * page type it switches to.
     */
    public String[][]           pMoreButton;
	/**
	 * Value that getHqBarType returns; CreateHqBar recomputes the rectangles when the type it
	 * reports differs from this.
	 */
	int m_nHqBarTypeType = 0;
	private int m_nTrendTradeViewHeight = 0;
    /**
     * Number of tab buttons, used to divide the bar width when sizing and placing the selection
     * indicator; it starts at 1 and is replaced by the button count in CreateHqBar.
     */
    int nAnimaCount = 1;
    /**
     * One fifth of the title height, for example 50 px gives 10; it serves as the bar's top margin
     * and is subtracted twice from the main view height.
     */
    int margin = Rc.getTitleHeight()/5;
    int nTechCycleWidth = 0;
    /**
     * True only when the configured QuanShangID equals 3600; it selects the Zssc top-quote class
     * and enables the real-time detail rows.
     */
    boolean bZsscStyleHq = false;
    GjscHqTrendLandScapeActivity pLandScapeActivity;
    
    /**
     * Both rows are inflated only in the bZsscStyleHq style and otherwise stay null.
     */
    LinearLayout pTrendRealTimeLayout;
    LinearLayout pTechRealTimeLayout;
	/**
	 * Fixes m_nCurrViewType before onInit runs, because CreatePage and CreateHqBar read it to
	 * choose the first main view and the highlighted tab.
	 */
	public GjscLandScapeLayout(Activity view, View pView,
			GjscHqTrendLandScapeActivity pLandScapeActivity,int nPageType, CRect rect, StockStruct pStockStruct) {
        super(view, pView, nPageType,  rect);
        this.pLandScapeActivity = pLandScapeActivity;
		this.pStockStruct = pStockStruct;
        nTopQuoteHeight = Rc.getTitleHeight();
        nTechCycleWidth = GetBodyWidth()/5;
	    pageInfo.m_nPageType = nPageType;
	    // On phone builds with the UI interface enabled, the body rectangle is taken from the view
	    // group instead of the one passed in.
	    if (Rc.cfg.m_bUIInterface
                && Rc.cfg.IsPhone) {
            m_pBodyRect = record.getViewGroup(m_pView).m_pBodyRect;
	    }
	    bZsscStyleHq = Rc.cfg.QuanShangID == 3600;
            // Several page types collapse onto the same view type: 1587 and 100300 both give 1003,
            // 1588 and 100400 both give 1004, and any unlisted code falls back to 1003.
            switch (nPageType) {
            case 1023:
                m_nCurrViewType = 1023;
                break;
            case 1587:
                m_nCurrViewType = 1003;
                break;
            case 1588:
                m_nCurrViewType = 1004;
                break;
            case 100300:
                m_nCurrViewType = 1003;
                break;
            case 100400:
                m_nCurrViewType = 1004;
                break;
            case 123600:
                m_nCurrViewType = 1236;
                break;
            case 123700:
                m_nCurrViewType = 1237;
                break;
            case 123800:
                m_nCurrViewType = 1238;
                break;
            case 123900:
                m_nCurrViewType = 1239;
                break;
            case 124000:
                m_nCurrViewType = 1240;
                break;
            case 124100:
                m_nCurrViewType = 1241;
                break;
            case 124200:
                m_nCurrViewType = 1242;
                break;
            default:
                m_nCurrViewType = 1003;
                break;
            }
		    // Caches the bar type before onInit, so that CreateHqBar finds it unchanged on the
		    // first build.
		    m_nHqBarTypeType = getHqBarType(false);
            onInit();
            setBackgroundColor(Pub.BgColor);
            // With auto-push enabled the period is record.m_nHQRefreshTime seconds; otherwise it
            // is 3 seconds.
            if (RefreshTimer == null) {
                StartRefreshTimer(this,
                        Rc.cfg.pHqAttrSet.IsHqAutoPush() ? record.m_nHQRefreshTime: 3);
            }
            if (this.pStockStruct != null){
                record.m_pTztHqAutoPush.setPushStockList(this, this.pStockStruct);
            }
    }
	
	/**
	 * Runs at most one Refresh task per layout by cancelling the old one first, then schedules the
	 * new task on the view group's shared timer with both delay and period of frequency*1000 ms,
	 * for example 3 gives 3000 ms. purge drops cancelled tasks from that shared timer, and nothing
	 * is scheduled when the view group is missing.
	 */
	@Override
	public void StartRefreshTimer(CanvasInterface layoutbase, int frequency) {
	    if (RefreshTimer != null) {
	        CancelRefreshTimer();
	    }
	    if ( record.getViewGroup(m_pView) != null ){
	        if ( record.getViewGroup(m_pView).m_tTimer == null ) {
	            record.getViewGroup(m_pView).initTimer();
	        } else {
                record.getViewGroup(m_pView).m_tTimer.purge();
	        }
	        RefreshTimer = new Refresh(layoutbase,0, 0);
	        record.getViewGroup(m_pView).m_tTimer
	        .schedule(RefreshTimer, frequency * 1000, frequency * 1000);
        }
    }

	/**
	 * Stops the trend view's own refresh timer as well as this layout's, so that no periodic task
	 * survives when the screen stops refreshing.
	 */
	@Override
	public void CancelRefreshTimer() {
	    if (m_vTrend != null) {
	    	((CanvasInterface) m_vTrend).CancelRefreshTimer();
	    }
	    super.CancelRefreshTimer();
	}

    /**
     * Forces landscape orientation again each time the screen resumes.
     */
    @Override
    public void onResume() {
		Rc.set_SCREEN_ORIENTATION_LANDSCAPE(m_pView);
   }

	/**
	 * Sends the request only to the cached view for the current type; types with no case here,
	 * such as 1605 and 1627, send nothing. The target field must already hold a view, which
	 * CreateMainView ensures by assigning it before calling this.
	 */
	@Override
	public void createReq(boolean IsBg) {
        setSelfTitle();
		switch (m_nCurrViewType) {
		case 1003:
            ((CanvasInterface) m_vTrend).createReq(IsBg);
			break;
		case 1004:
            ((CanvasInterface) m_vTech).createReq(IsBg);
			break;
        case 1023:
        	((CanvasInterface) m_vTrend5Day).createReq(IsBg);
        	break;
		case 1236:
            ((CanvasInterface) m_vWeekTech).createReq(IsBg);
			break;
		case 1237:
            ((CanvasInterface) m_vMonthTech).createReq(IsBg);
			break;
		case 1242:
            ((CanvasInterface) m_v30MinTech).createReq(IsBg);
			break;
		case 1241:
            ((CanvasInterface) m_v15MinTech).createReq(IsBg);
			break;
		case 1240:
            ((CanvasInterface) m_v5MinTech).createReq(IsBg);
			break;
		case 1238:
            ((CanvasInterface) m_v1MinTech).createReq(IsBg);
			break;
		case 1239:
            ((CanvasInterface) m_v60MinTech).createReq(IsBg);
			break;
		}
	}

	public void RefreshBellowTrend(String stockcode, int nStockType) {
	}

	/**
	 * Runs the base back-request first and then forwards the same flag to the active main view, if
	 * one exists.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
	    super.createBackReq(IsBg);
	    CanvasInterface v = getCanvasInterface();
        if ( v != null ){
            v.createBackReq(IsBg);
        }
	}

    /**
     * Mirrors the routing in createReq, but here every unlisted type, including 1003, 1605 and
     * 1627, maps to m_vTrend; the result can be null before that view has been created.
     */
    @Override
    public CanvasInterface getCanvasInterface() {
        CanvasInterface v;
        switch (m_nCurrViewType) {
        case 1004:
            v = (CanvasInterface) m_vTech;
            break;
        case 1023:
            v = (CanvasInterface) m_vTrend5Day;
            break;
        case 1236:
            v = (CanvasInterface) m_vWeekTech;
            break;
        case 1237:
            v = (CanvasInterface) m_vMonthTech;
            break;
        case 1242:
            v = (CanvasInterface) m_v30MinTech;
            break;
        case 1241:
            v = (CanvasInterface) m_v15MinTech;
            break;
        case 1240:
            v = (CanvasInterface) m_v5MinTech;
            break;
        case 1238:
            v = (CanvasInterface) m_v1MinTech;
            break;
        case 1239:
            v = (CanvasInterface) m_v60MinTech;
            break;
        default:
            v = (CanvasInterface) m_vTrend;
            break;
        }
        return v;
    }

    /**
     * Reports -1 while no main view exists for the current type.
     */
    @Override
    public int getPageType() {
        CanvasInterface v = getCanvasInterface();
        return (v == null ? -1 : v.getPageType());
    }

    /**
     * Clears old children first so a rebuild does not add duplicates, and computes the rectangles
     * before CreatePage because every child is sized from them.
     */
    @Override
	public void onInit() {
		removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		CaltRect();
		CreatePage(m_nCurrViewType);
	}

    /**
     * Splits the body height between the quote strip, the bar and the main view. For example, with
     * a title height of 50 and a body height of 480: the top strip is 50, the bar is 50*4/5 = 40,
     * margin is 10, and the main height is 480 - 50 - 40 - 2*10 = 370. The main rectangle's top is
     * 0 because only its size is used, since the LinearLayout positions the view itself.
     */
    public void CaltRect() {
        m_pTopQuoteRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
                m_pBodyRect.right, m_pBodyRect.top + nTopQuoteHeight);

        int nHqBarHeight = Rc.getTitleHeight()*4/5;

        m_pHqBarRect = new CRect(m_pBodyRect.left, m_pTopQuoteRect.bottom,
                m_pBodyRect.right - m_nBorderPadding, m_pTopQuoteRect.bottom + nHqBarHeight);

        m_pMainRect = new CRect(m_pBodyRect.left,
                0, m_pBodyRect.right, m_pBodyRect.Height()
                        - m_pTopQuoteRect.Height() - nHqBarHeight - margin*2);

        return;
    }
    /**
     * Returns the cached field whatever bCurrent is.
     */
    public int getHqBarType(boolean bCurrent) {
		return m_nHqBarTypeType;
	}

    /**
     * Builds the container on the first call. On later calls it returns early when there is no
     * LongHu and the bar type is unchanged, because the tabs stay the same even if m_nCurrViewType
     * changed. Otherwise it sets the params, reads the button rows and lets AddTopBar rebuild the
     * buttons.
     */
    public void CreateHqBar(int nCurrViewType) {
    	int nType = getHqBarType(true);
        if ( m_LayoutHqBar == null ){
            m_LayoutHqBar = new LinearLayout(getContext());
        	m_LayoutHqBar.setOrientation(LinearLayout.VERTICAL);
        } else {
        	if ( !IsHaveLongHu() && nType == m_nHqBarTypeType ){
        		return; // 虽然m_nCurrViewType改变了，但是tabbar没有改变，返回就好了
        	} else if ( nType != m_nHqBarTypeType )  {
        		m_nHqBarTypeType = nType;
        		CaltRect();
        	}
        }

    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            m_pHqBarRect.Width(), m_pHqBarRect.Height());
    	lp.topMargin = margin;
        m_LayoutHqBar.setLayoutParams(lp);
        if ( m_LayoutHqBar.getHeight() == 0 && m_pHqBarRect.Height() > 0 )
            m_LayoutHqBar.setLayoutParams(lp);
        // The config key depends on the style; each row gives a label in column 0 and a page type
        // in column 1.
        String s = bZsscStyleHq ? "tzthqtopbarbtn_trend_index" : "tzthqtopbarbtn_trend_index_landscape";
        m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(s, 8));
        nAnimaCount = m_arrButton.length;
        AddTopBar(m_arrButton, m_LayoutHqBar, nCurrViewType);
    }

    /**
     * Feeds an empty Req to the top strip, then lets the trend view push its own values into it;
     * any exception from either step is caught and discarded.
     */
    public void RefreshTopQuote() {
        try
        {
        	if ( m_vTopQuote != null )
        		m_vTopQuote.dealAfterGetData(new Req());
        	if (m_vTrend != null) {
        		((GjscHqTrendLayout) m_vTrend).RefreshTopQuote(m_vTopQuote);
        	}
        }
        catch(Exception e)
        {
        	
        }
	}

    /**
     * Selects or builds the main view for nCurrViewType into m_vMainView and requests data for it.
     * Types 1023, 1238, 1239, 1240, 1241 and 1242 always request with IsBg true; the 1003 group
     * requests only when an existing view is reused. Because m_nCurrViewType is set first,
     * createReq reaches the view just assigned.
     */
    public void CreateMainView(int nCurrViewType) {
    	if (pStockStruct != null)
    	{
	        m_nCurrViewType = nCurrViewType;
	        switch (m_nCurrViewType) {
	        case 1003:
	        case 1605:
	        case 1627:
	        	if (m_vTrend == null) {
                    m_vMainView = new GjscHqTrendLayout(Rc.m_pActivity,
                            m_pView, m_nCurrViewType, m_pMainRect, this, m_vTopQuote,
                            pStockStruct);
                    m_vTrend = (GjscHqTrendLayout) m_vMainView;
                    m_vTrend
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    m_pMainRect.Width(), m_pMainRect.Height()));
                } else {
                    m_vMainView = m_vTrend;
                    createReq(false);
                }
                break;
            case 1023:
                if (m_vTrend5Day == null) {
                    m_vMainView = new GjscHqTrendLayout(Rc.m_pActivity,
                            m_pView, m_nCurrViewType, m_pMainRect, this, m_vTopQuote,
                            pStockStruct);
                    m_vTrend5Day = (GjscHqTrendLayout) m_vMainView;
                    m_vTrend5Day
                            .setLayoutParams(new LinearLayout.LayoutParams(
                                    m_pMainRect.Width(), m_pMainRect.Height()));
                } else {
                    m_vMainView = m_vTrend5Day;
                }
                createReq(true);
                break;
	        // Codes not listed in the inner switch leave m_vMainView as it was, so the previous
	        // main view stays in place.
	        default:
				switch (m_nCurrViewType) {
				case 1236:
					if (m_vWeekTech == null) {
					    getTechView(nCurrViewType);
						m_vWeekTech = (GjscHqTechLayout) m_vMainView;
					} else {
					    m_vMainView = m_vWeekTech;
                    }
					createReq(false);
					break;
				case 1237:
					if (m_vMonthTech == null) {
					    getTechView(nCurrViewType);
						m_vMonthTech = (GjscHqTechLayout) m_vMainView;
					} else {
                        m_vMainView = m_vMonthTech;
					}
					createReq(false);
					break;
				case 1242:
					if (m_v30MinTech == null) {
					    getTechView(nCurrViewType);
						m_v30MinTech = (GjscHqTechLayout) m_vMainView;
					} else {
                        m_vMainView = m_v30MinTech;
					}
					createReq(true);
				break;
				case 1241:
					if (m_v15MinTech == null) {
					    getTechView(nCurrViewType);
						m_v15MinTech = (GjscHqTechLayout) m_vMainView;
					} else {
                        m_vMainView = m_v15MinTech;
					}
					createReq(true);
				break;
				case 1240:
					if (m_v5MinTech == null) {
					    getTechView(nCurrViewType);
						m_v5MinTech = (GjscHqTechLayout) m_vMainView;
					} else {
					    m_vMainView = m_v5MinTech;
					}
					createReq(true);
				break;
				case 1238:
					if (m_v1MinTech == null) {
					    getTechView(nCurrViewType);
						m_v1MinTech = (GjscHqTechLayout) m_vMainView;
					} else {
                        m_vMainView = m_v1MinTech;
					}
	                createReq(true);
				break;
				case 1239:
					if (m_v60MinTech == null) {
					    getTechView(nCurrViewType);
					    m_v60MinTech = (GjscHqTechLayout) m_vMainView;
					} else {
                        m_vMainView = m_v60MinTech;
					}
					createReq(true);
				break;
				case 1004:
					if (m_vTech == null) {
					    getTechView(nCurrViewType);
						m_vTech = (GjscHqTechLayout) m_vMainView;
					} else {
                        m_vMainView = m_vTech;
					}
					createReq(false);
				break;
				}
	        }
    	}
    }

    /**
     * Builds a GjscHqTechLayout for the given type into m_vMainView; the caller then copies it
     * into that type's cache field.
     */
    public void getTechView(int nCurrViewType){

        if (bZsscStyleHq) {
            m_vMainView = new GjscHqTechLayout(Rc.m_pActivity, m_pView,
                    nCurrViewType, m_pMainRect, this, m_vTopQuote, pStockStruct);
        } else {
        	m_vMainView = new GjscHqTechLayout(Rc.m_pActivity, m_pView,
                    nCurrViewType, m_pMainRect, this, m_vTopQuote, pStockStruct);
        }
    }

    /**
     * Uses m_nCurrViewType, not the argument, as the page type of the canvas it builds, and the
     * style flag picks the Zssc or Gjsc canvas class.
     */
    public void getTrendView(int nCurrViewType) {
		if (bZsscStyleHq) {
			m_vMainView = new ZsscHqTrendCanvas(Rc.m_pActivity, m_pView,
					m_nCurrViewType, m_pMainRect, this, m_vTopQuote, pStockStruct);
		}else {
			m_vMainView = new GjscHqTrendCanvas(Rc.m_pActivity, m_pView,
					m_nCurrViewType, m_pMainRect, this, m_vTopQuote, pStockStruct);
		}
	}

    /**
     * Adds the children in a fixed order: the top strip, the bar, the two real-time rows (Zssc
     * style only), then the main view. The real-time rows are added directly after the bar so
     * that, when the bar is hidden, they appear in the same slot.
     */
    public void CreatePage(int nCurrViewType) {
    	if (bZsscStyleHq) {
    		m_vTopQuote = new ZsscHqTopLayout(Rc.m_pActivity, m_pView,
    				pLandScapeActivity, 1257, m_pTopQuoteRect, pStockStruct);
    	}else {
    		m_vTopQuote = new GjscHqTopLayout(Rc.m_pActivity, m_pView,
                                         pLandScapeActivity, 1257, m_pTopQuoteRect, pStockStruct);
    	}
        // The top strip always uses page type 1257 and requests its data immediately.
        m_vTopQuote.createReq(true);
        LinearLayout.LayoutParams lptop = new LinearLayout.LayoutParams(
                m_pTopQuoteRect.Width(), m_pTopQuoteRect.Height());
        m_vTopQuote.setLayoutParams(lptop);
        // The background drawable is applied only in the non-general edition.
        if (!Rc.cfg.pPageAttrSet.bIsGeneralEdition()) {
            m_vTopQuote.setBackgroundResource(Pub.getDrawabelID(
                    getContext(), "tzt_topquotebg".toLowerCase()));
        }
        addView(m_vTopQuote);

        CreateHqBar(nCurrViewType);
        addView(m_LayoutHqBar);
        if ( bZsscStyleHq ) {
	        // This is the same params object the bar uses, so halving topMargin here also changes
	        // the bar. For example, a margin of 10 becomes 5 above and 5 below, and the real-time
	        // rows share these margins.
	        LinearLayout.LayoutParams trendp = (LinearLayout.LayoutParams) m_LayoutHqBar.getLayoutParams();
	        trendp.topMargin /= 2;
	        trendp.bottomMargin = trendp.topMargin;

	        pTrendRealTimeLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_gjsc_landscapetrend_realtime"), null);
	        pTechRealTimeLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_gjsc_landscapetech_realtime"), null);
	        pTrendRealTimeLayout.setVisibility(View.GONE);
	        pTechRealTimeLayout.setVisibility(View.GONE);
	        pTrendRealTimeLayout.setLayoutParams(trendp);
	        pTechRealTimeLayout.setLayoutParams(trendp);
	        addView(pTrendRealTimeLayout);
	        addView(pTechRealTimeLayout);
        }

        CreateMainView(nCurrViewType);
        // Re-applies the main rectangle's size, since a cached view may be added again after an
        // earlier removal.
        if (m_vMainView != null) {
            m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect
                    .Width(), m_pMainRect.Height()));
            addView(m_vMainView);
        }
        
    }

    /**
     * Looked up from the real-time rows on first use in setPopWindowValue, and reused afterwards.
     */
    TextView txtTime;
    TextView txtNewPrice;
    TextView txtZhangDie;
    TextView txtChengJiaoLiang;
    TextView txtJunJia;

    TextView txtTechTime;
    TextView txtHighPrice;
    TextView txtOpenPrice;
    TextView txtLowPrice;
    TextView txtClosePric;
    TextView txtTechZhangDie;

    /**
     * Acts only when a main view exists, bShowLine is set and the Zssc style is active, and it
     * reads row 1 of m_dealinfo. For trend views it shows columns 0, 1, 4, 11 and 9 with the
     * matching colour indices, so both arrays need at least 12 entries. For other views it shows
     * columns 0 to 5, with open from column 1 and high from column 2, and applies colours only
     * when m_infocolor is not null.
     */
    public void setPopWindowValue(String[][] m_dealinfo,int[] m_infocolor, boolean bShowLine) {
    	if (m_vMainView != null && bShowLine && bZsscStyleHq) {
    		if (m_vMainView instanceof GjscHqTrendLayout || m_vMainView instanceof GjscHqTrendCanvas) {
    			TztLog.e("PopWindowValue", "txtTime="+m_dealinfo[1][0]+";txtNewPrice="+m_dealinfo[1][1]);
    			if (txtTime == null) {
    				txtTime = (TextView)pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_time"));
    				txtNewPrice = (TextView)pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_price"));
    				txtZhangDie = (TextView)pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_zhangdie"));
    				txtChengJiaoLiang = (TextView)pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_chengjiaoliang"));
    				txtJunJia = (TextView)pTrendRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_junjia"));
    			}
    			txtTime.setText(m_dealinfo[1][0]);
    			txtNewPrice.setText(m_dealinfo[1][1]);
    			txtZhangDie.setText(m_dealinfo[1][4]);
    			txtChengJiaoLiang.setText(m_dealinfo[1][11]);
    			txtJunJia.setText(m_dealinfo[1][9]);

    			txtTime.setTextColor(m_infocolor[0]);
    			txtNewPrice.setTextColor(m_infocolor[1]);
    			txtZhangDie.setTextColor(m_infocolor[4]);
    			txtChengJiaoLiang.setTextColor(m_infocolor[11]);
    			txtJunJia.setTextColor(m_infocolor[9]);
    		}else {
    			if (txtTechTime == null) {
    				txtTechTime = (TextView)pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_time"));
    				txtHighPrice = (TextView)pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_highprice"));
    				txtOpenPrice = (TextView)pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_openprice"));
    				txtLowPrice = (TextView)pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_lowprice"));
    				txtClosePric = (TextView)pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_closeprice"));
    				txtTechZhangDie = (TextView)pTechRealTimeLayout.findViewById(Pub.getViewID(getContext(), "tzt_realtime_zhangdie"));
    			}
    			txtTechTime.setText(m_dealinfo[1][0]);
    			txtHighPrice.setText(m_dealinfo[1][2]);
    			txtOpenPrice.setText(m_dealinfo[1][1]);
    			txtLowPrice.setText(m_dealinfo[1][3]);
    			txtClosePric.setText(m_dealinfo[1][4]);
    			txtTechZhangDie.setText(m_dealinfo[1][5]);
    			if (m_infocolor != null) {
    				txtTechTime.setTextColor(m_infocolor[0]);
    				txtHighPrice.setTextColor(m_infocolor[2]);
    				txtOpenPrice.setTextColor(m_infocolor[1]);
    				txtLowPrice.setTextColor(m_infocolor[3]);
    				txtClosePric.setTextColor(m_infocolor[4]);
    				txtTechZhangDie.setTextColor(m_infocolor[5]);
    			}
    		}
    	}
    }

    /**
     * The null check means this does nothing unless CreatePage inflated the rows, which happens
     * only in the Zssc style; afterwards the bar is visible again.
     */
    public void closeRealTimeLayout() {
    	if (pTrendRealTimeLayout != null && bZsscStyleHq) {
	    	pTrendRealTimeLayout.setVisibility(View.GONE);
	    	pTechRealTimeLayout.setVisibility(View.GONE);
	    	m_LayoutHqBar.setVisibility(View.VISIBLE);
    	}
    }

    /**
     * Shows the trend row only when the main view is a GjscHqTrendLayout and the tech row
     * otherwise, and hides the bar so the row takes its slot.
     */
    public void openRealTimeLayout(boolean bShowLine) {
    	if (m_vMainView != null && bZsscStyleHq && bShowLine) {
	    	if (m_vMainView instanceof GjscHqTrendLayout) {
	    		pTrendRealTimeLayout.setVisibility(View.VISIBLE);
	    	}else {
	    		pTechRealTimeLayout.setVisibility(View.VISIBLE);
	    	}
	    	m_LayoutHqBar.setVisibility(View.GONE);
    	}
    }

    /**
     * The scroll view takes focus before its children, and each touch requests focus for the
     * scroll view itself. Returning false lets the touch continue to the scroll view's normal
     * handling.
     */
    public void disableAutoScrollToBottom(ScrollView pHScrollView){
        pHScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        pHScrollView.setFocusable(true);
        pHScrollView.setFocusableInTouchMode(true);
        pHScrollView.setOnTouchListener(new OnTouchListener(){
           public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

	/**
	 * Removes the current main view, lets CreateMainView pick the one for m_nCurrViewType, and
	 * appends it after the bar and real-time rows. If pStockStruct is null, the same view is
	 * simply removed and added back.
	 */
	@Override
	public void doDealAfterGetData(Req j){
    	removeView(m_vMainView);
    	CreateMainView(m_nCurrViewType);
    	addView(m_vMainView);
    	RefreshLayout();
    }

	/**
	 * Any open popup is closed first. The tag holds the target page type and the id holds the
	 * button index that AddTopBar set.
	 */
	@Override
	public void onHqBarClick(View v) {

		try {
			if (m_pPopupWindow != null) {
				m_pPopupWindow.dismiss();
				m_pPopupWindow = null;
			}
			int nAction = Pub.parseInt(v.getTag().toString());
		    if (m_LayoutHqBar != null ) {
                // startindex is the previously selected tab, because m_nCurrViewType has not yet
                // been updated; it defaults to the last button when no row matches.
                int startindex = m_arrButton.length - 1;
                int endindex = v.getId();
                for (int i=0; i<m_arrButton.length; i++) {
                    if (Pub.parseInt(m_arrButton[i][1]) == m_nCurrViewType ) {
                        startindex = i;
                        break;
                    }
                }
                LinearLayout inlayout = (LinearLayout)m_LayoutHqBar.getChildAt(0);
                for ( int i=0; i<inlayout.getChildCount(); i++ ){
                	View view = inlayout.getChildAt(i);
	                if ( view != null && view != null) {
	                	// Buttons whose tag equals the action get the selected colour and a font 2
	                	// larger; a negative endindex highlights every button.
	                	if (Pub.parseInt(view.getTag().toString()) == nAction || endindex < 0 ){
	                        ((Button)view).setTextColor(nButtonSelColor);
							((Button)view).setTextSize(record.m_nMainFont + 2);
	                	}else{
	                        ((Button)view).setTextColor(nButtonColor);
							((Button)view).setTextSize(record.m_nMainFont);
	                	}
	                }
                }
	    		if ( m_vImageSelected != null && endindex >= 0 ) {
	    			// Slides the indicator from the old slot to the new one. For example, with an
	    			// 800 px bar and 5 buttons, going from index 1 to index 3 moves it from 160 to
	    			// 480 px; setFillAfter keeps it at the end position.
	    			Animation animation = new TranslateAnimation(m_pHqBarRect.Width()*startindex/nAnimaCount, m_pHqBarRect.Width()*endindex/nAnimaCount, 0, 0);
	    			animation.setFillAfter(true);
	    			animation.setDuration(100);
	    			m_vImageSelected.startAnimation(animation);
	    		}
            } else {
            	// Without a bar, clicking the current type returns before any redraw.
            	if ( m_nCurrViewType == nAction ) { // 如果分时新和副图没有变化，就不重新绘制
            		return;
            	}
            }

			// Page type 1538 opens the cycle menu instead of switching views; the menu's own
			// buttons perform the switch.
			if (nAction == 1538) {
				CRect defRect = getTechCirclePopRect();
				LinearLayout vPop = MoreTechCyclePopMenu();

				m_pPopupWindow = new PopupWindow(vPop, defRect.Width(), defRect.Height(), true);
				m_pPopupWindow.setBackgroundDrawable(new BitmapDrawable());
				m_pPopupWindow.showAtLocation(this,
											  Gravity.LEFT | Gravity.TOP, defRect.left, defRect.top);
				m_pPopupWindow.setOutsideTouchable(true);
				m_pPopupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								m_pPopupWindow = null;
							}
						});
			}
			else
			{
										
								m_nCurrViewType = nAction;
								dealAfterGetData(new Req(m_nCurrViewType, 0, null));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Places the menu under the top strip and bar at the right quarter of the body. For example,
	 * with a body width of 800, 1 dp = 2 px, bar height 40, top strip 50 and padding 2: x = 599, y
	 * = 92, height = 124, and the right edge is 794.
	 */
	public CRect getTechCirclePopRect() {
		int xPos = GetBodyWidth() * 3 / 4 - 1;
		int m_pTopQuoteheight = m_pHqBarRect.Height() + m_pTopQuoteRect.Height() + m_nBorderPadding;
		int yPos = m_pTopQuoteheight;
		int menuh = m_pHqBarRect.Height() * 3 + m_nBorderPadding * 2;
		return new CRect(xPos, yPos, GetBodyWidth() - Math.max(1, record.Dip2Pix(1))*3, yPos + menuh);
	}

    /**
     * Returns without changes for an empty array or missing parent, then rebuilds the button row
     * from scratch. Rows with fewer than 2 entries are skipped but still count toward the width
     * divisor and the index, so ids stay equal to array positions.
     */
    @Override
    public void AddTopBar(String[][] pAyButton, LinearLayout parentView, int nCurrViewType) {
        if (pAyButton == null || pAyButton.length <= 0 || parentView == null) {
            return;
        }
        parentView.setBackgroundColor(Pub.getColor(getContext(),"tzt_buttonbar_trend_btnbarbgcolor".toLowerCase()));

        parentView.removeAllViews();
        int margin = record.Dip2Pix(1);
        LinearLayout inLayout = new LinearLayout(getContext());
        LayoutParams lp2 = new LayoutParams(
                m_pHqBarRect.Width()-margin*2, m_pHqBarRect.Height()-margin*4);
        lp2.setMargins(margin, margin, margin, 0);
        inLayout.setLayoutParams(lp2);
        inLayout.setOrientation(LinearLayout.HORIZONTAL);
        inLayout.setBackgroundColor(Pub.BgColor);

        // If no button matches m_nCurrViewType, the indicator goes to the last slot.
        int nSelectIndex = pAyButton.length - 1;
        for (int i = 0; i < pAyButton.length; i++) {
            String[] pData = pAyButton[i];
            if (pData == null || pData.length < 2) {
                continue;
            }
            int nPageType = Pub.parseInt(pData[1]);

            // Each button gets an equal share of the bar width, and the last one is narrower by
            // two margins. For example, 800/5 = 160, and the last button is 156 when 1 dp = 2 px.
            int width = m_pHqBarRect.Width() / pAyButton.length;
            if (pAyButton.length - 1 == i) {
                width -= margin*2;
            }

            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            lp3.gravity = Gravity.CENTER;

            Button button = newButton(pData[0], width, 0);
            button.setLayoutParams(lp3);
        	button.setTextSize(record.m_nMainFont);
            // onHqBarClick relies on the tag for the page type and on the id for the slot index
            // used by the indicator animation.
            button.setTag(nPageType);
            button.setId(i);
            
            button.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
            button.setOnClickListener(btnOnClickListener);
            button.setBackgroundColor(nButtonbgColor);
            if (m_nCurrViewType == Pub.parseInt(pAyButton[i][1])) {
                nSelectIndex = i;
                button.setTextColor(nButtonSelColor);
                button.setTextSize(record.m_nMainFont + 2);
            }else{
                button.setTextColor(nButtonColor);
            	button.setTextSize(record.m_nMainFont);
            }
            inLayout.addView(button);
        }
        parentView.addView(inLayout);
        // The indicator strip is created only on the first call. Its width is one slot, and the
        // zero-distance animation just places it at the selected slot, where setFillAfter keeps
        // it.
        if ( m_vImageSelected == null ) {
            LinearLayout imageLayout = new LinearLayout(getContext());
            LayoutParams lpimage = new LayoutParams(
                    m_pHqBarRect.Width()-margin*2, margin*2);
            lpimage.setMargins(margin, 0, margin, margin);
            imageLayout.setLayoutParams(lpimage);
            imageLayout.setBackgroundColor(Pub.BgColor);

        	m_vImageSelected = new ImageView(getContext());
        	m_vImageSelected.setLayoutParams(new LinearLayout.LayoutParams(m_pHqBarRect.Width()/nAnimaCount,LinearLayout.LayoutParams.MATCH_PARENT));
        	m_vImageSelected.setBackgroundColor(nButtonSelColor);
        	imageLayout.addView(m_vImageSelected);
        	parentView.addView(imageLayout);
        	if ( m_vImageSelected != null && nSelectIndex >= 0 ) {
    			Animation animation = new TranslateAnimation(m_pHqBarRect.Width()*nSelectIndex/nAnimaCount, m_pHqBarRect.Width()*nSelectIndex/nAnimaCount, 0, 0);
    			animation.setFillAfter(true);
    			animation.setDuration(100);
    			m_vImageSelected.startAnimation(animation);
    		}
        }
    }

	/**
	 * Builds a vertical list of cycle buttons from the "techcycle" entry, or returns null when the
	 * entry yields no rows. The container uses the border colour, and the 1 dp margins around each
	 * button leave that colour visible between them.
	 */
	public LinearLayout MoreTechCyclePopMenu() {
		LinearLayout MoreTechCycleLayout = new LinearLayout(pLandScapeActivity);
		LayoutParams lp2 = new LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height());
		lp2.topMargin = margin;
		lp2.bottomMargin = margin;
		MoreTechCycleLayout.setLayoutParams(lp2);
		MoreTechCycleLayout.setOrientation(LinearLayout.VERTICAL);


		String strTopBtnName = "techcycle";
		pMoreButton = Pub.SplitStr2Array(Rc.getMapValue().get(
				strTopBtnName, 8));

		if (pMoreButton == null || pMoreButton.length <= 0 || MoreTechCycleLayout == null ) {
			return null;
		}

		MoreTechCycleLayout.setBackgroundColor(Pub.getColor(getContext(),"tzt_gjstyletrend_landscape_fudongkuang_border_color".toLowerCase()));

		MoreTechCycleLayout.removeAllViews();

		for (int i = 0; i < pMoreButton.length; i++) {
			String[] pData = pMoreButton[i];
			if (pData == null || pData.length < 2) {
				continue;
			}
			int nPageType = Pub.parseInt(pData[1]);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, m_pHqBarRect.Height()-1);

			lp.weight = 1;
			int nMargin = Math.max(1, record.Dip2Pix(1));
			lp.topMargin = nMargin;
			// Every button gets a top margin, and the last one also gets a bottom margin, which
			// closes the border at the bottom of the list.
			if (i == 0){
				lp.topMargin = nMargin;
			} else {
				if (i == pMoreButton.length - 1) {
					lp.bottomMargin = nMargin;
				} else {
					lp.topMargin = nMargin;
				}
			}
			lp.leftMargin = nMargin;
			lp.rightMargin = nMargin;
			lp.gravity = Gravity.CENTER;

			Button button = newButton(pData[0], LayoutParams.MATCH_PARENT, 0);
			button.setLayoutParams(lp);
			button.setBackgroundDrawable(null);
			button.setBackgroundColor(Pub.BgColor);
			button.setTextSize(record.m_nMainFont);
			button.setTag(nPageType);
			button.setId(i);
			// The button's id indexes pMoreButton, so the chosen label, followed by "∨", replaces
			// the text of the bar's last button before the view switches to the chosen cycle.
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						final int nAction = Pub.parseInt(v.getTag().toString());
						LinearLayout inlayout = (LinearLayout)m_LayoutHqBar.getChildAt(0);
						Button btn = (Button)inlayout.getChildAt(inlayout.getChildCount() - 1);
						btn.setText(pMoreButton[button.getId()][0] + "∨");

						if (m_pPopupWindow != null) {
							m_pPopupWindow.dismiss();
							m_pPopupWindow = null;
						}
						m_nCurrViewType = nAction;
						dealAfterGetData(new Req(nAction, 0, null));
					} catch (Exception e) {

				}
			}
		});
			button.setTextColor(Pub.fontColor);

			MoreTechCycleLayout.addView(button);
		}
		return MoreTechCycleLayout;
	}

	public void setSelfTitle() {
	}
}
