/*
 * Holds a screen's main page, title bar, tool bar and scroll strip, sizes their rectangles, and
 * turns in-app action links into page changes, dialogs, intents and trade-login flows. A daemon
 * Timer is created in every constructor; SuspendRefresh blocks its thread with a waiting task,
 * StartRefresh releases it, and cancelTimer releases it before cancelling. ActionPageType parses a
 * link into an action number and a query map, stores selected values with Pub.SetParam, then
 * handles the action in its own switch or passes it to the phone route (onActionChangePage) or the
 * pad route (PadViewGroup and onButtonSelLeftMenu). Many lookups go through m_vCommView,
 * unwrapping a MyScrollView to its inner view. Children are found and removed by the number their
 * tag parses to, and the progress and GIF helpers do nothing until setRect has created those
 * views.
 */
package com.zalravel.android.simple.app;

import TelneTia.CallBackInterface;
import TelneTia.HS2013;
import TelneTia.Request;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zalronix.DycyGifImageView;
import com.zalronix.R;
import com.zalronix.utils.StreamUtils;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.httpServer.TztNewProxySetting;
import com.zalravel.android.simple.httpServer.TztWebHttpServer;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscTradeTabViewLayout;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.layout.commomlayout.NewToolBar;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.commomlayout.TztLoadFile10054;
import com.zalravel.android.simple.layout.commomlayout.TztNewWebLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.htscStyleHq.rootview.TztHtsccftRootLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeFundDingTouLayout;
import com.zalravel.android.simple.tool.CacheManager;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;
import com.zalravel.android.simple.tool.TztKeyBoardView;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.web.TztWebJsDialogLayout;
import com.zalravel.android.simple.tool.web.TztWebView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared screen state lives in public fields that page classes read and write directly. The
 * rectangle fields stay null, and the spinner and GIF views stay absent, until setRect has run;
 * their helper methods check for null before acting.
 */
public class ViewGroupBase extends ViewGroup {

    /**
     * All three constructors do the same setup: keep the context, point m_pView at this object,
     * create a PageManager bound to this group, and start the timer. m_tTimer is therefore never
     * null right after construction.
     */
    public ViewGroupBase(Context context) {
        super(context);

        this.m_pContext = context;
        m_pView = this;
        manager = new PageManager(this);
        initTimer();
    }

    public ViewGroupBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.m_pContext = context;
        m_pView = this;
        manager = new PageManager(this);
        initTimer();
    }

    public ViewGroupBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.m_pContext = context;
        m_pView = this;
        manager = new PageManager(this);
        initTimer();
    }

    /**
     * Context that setRect uses to build the spinner and the GIF view.
     */
    public Context m_pContext;
    /**
     * Always this same object. The two OnFromPush methods reach the title bar through it, and
     * doActionStock and the pad branch of ActionPageType pass it to getViewGroup lookups.
     */
    public ViewGroupBase m_pView;
    /**
     * Created with Timer(true), so its thread is a daemon and does not keep the JVM running. It is
     * null between cancelTimer and the next initTimer.
     */
    public Timer m_tTimer;

    /**
     * Bound to this group at construction. ActionNotification and the 1901/1902 action walk its
     * page list, and actions 10064 and 10065 call BackPageTo on it.
     */
    public PageManager manager;

    /**
     * Creates a timer only when none exists, so repeated calls keep the current one. After
     * cancelTimer, calling this again is the way to get a working timer, because a cancelled
     * java.util.Timer refuses new tasks.
     */
    public void initTimer() {
        if (m_tTimer == null) {
            m_tTimer = new Timer(true);
        }
    }

    public void cancelTimer() {
        if (m_tTimer != null) {
            // A suspended timer thread is let go, so the cancelled timer can end.
            StartRefresh();
            // purge drops cancelled tasks from the queue before cancel discards the rest. The
            // field is cleared afterwards even when no timer existed.
            m_tTimer.purge();
            m_tTimer.cancel();
        }
        m_tTimer = null;
    }

    /**
     * Guarded by the timer's monitor. SuspendRefresh sets it and StartRefresh clears it while
     * holding that lock, and the waiting task reads it under the same lock, so a change is seen
     * before any wait starts or ends.
     */
    private boolean m_bRefreshSuspended = false;

    /**
     * The timer's own thread waits on the timer until StartRefresh, so no refresh task runs
     * meanwhile; the calling (UI) thread does not wait.
     */
    public synchronized void SuspendRefresh() {
        try {
            // The local copy makes the task lock and wait on the very timer it was scheduled on,
            // even if m_tTimer is later replaced or set to null. When m_tTimer is already null,
            // the synchronized block throws a NullPointerException that the catch below prints,
            // and nothing is suspended.
            final Timer timer = m_tTimer;
            synchronized (timer) {
                // The flag is raised before the task is scheduled, so the task cannot start and
                // find it still false.
                m_bRefreshSuspended = true;
            }
            // A java.util.Timer runs its tasks one at a time on a single thread. Once this
            // zero-delay task starts looping, every refresh task queued behind it waits as well.
            // Calling SuspendRefresh twice schedules two waiting tasks; a single StartRefresh
            // releases both, because it clears the shared flag and wakes all waiters.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (timer) {
                        // Looping instead of waiting once covers wakeups that arrive while the
                        // flag is still set.
                        while (m_bRefreshSuspended) {
                            try {
                                timer.wait();
                            } catch (InterruptedException e) {
                                // An interrupt ends the task and frees the timer thread, even
                                // while the flag is still set.
                                return;
                            }
                        }
                    }
                }
            }, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public synchronized void StartRefresh() {
        try {
            // Clearing the flag and calling notifyAll under the timer's lock wakes every waiting
            // suspend task. With nothing suspended, it only clears the flag. When the timer is
            // null, taking the lock throws and the catch prints the trace, so calling this after
            // cancelTimer changes nothing.
            synchronized (m_tTimer) {
                m_bRefreshSuspended = false;
                m_tTimer.notifyAll();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * ActionNotification and the 1901/1902 action check it for NewToolBar before updating its hot
     * state.
     */
    public View m_vToolBar;
    /**
     * The page currently shown in the body. Key events are forwarded to it, and getCanvasInterface
     * and getPageInfo read through it, unwrapping a MyScrollView. onActionChangePage tests it for
     * a trade tab bar, and onSizeChanged picks its behaviour from its type.
     */
    public View m_vCommView;

    /**
     * In the full layout, its width is the canvas height and its height the canvas width, each
     * adjusted by status bar heights. In the minimal layout it is the same object as m_pBodyRect.
     */
    public CRect m_pLandScapeRect;

    /**
     * Area for page content below the title bar, ending at the tool bar or the scroll strip. It is
     * rebuilt on each setRect call.
     */
    public CRect m_pBodyRect;
    public CRect m_pTitleBarRect;
    public CRect m_pToolBarRect;

    /**
     * Strip just above the tool bar, whose height is the getHqFont size plus 12 pixels.
     */
    public CRect m_pScollBarRect;

    /**
     * Side length in pixels of the square spinner. setRect replaces the default of 100 before the
     * spinner is built.
     */
    public int ProgressBarSize = 100;
    public int miDycyGifImageViewSize = 100;
    /**
     * Frame animation view tagged "998". startDycyGifImageView and stopDycyGifImageView add or
     * remove it by that tag.
     */
    public DycyGifImageView mDycyGifImageView;
    /**
     * Spinner tagged "999". The progress helpers find it among the children by that tag.
     */
    public ProgressBar m_vProgressBar;

    /**
     * When it is not null, StockNameCode casts it to CanvasInterface and calls ResizePage on it.
     */
    public View m_vScollBar;

    public CRect m_pBack;
    /**
     * The OnFromPush methods cast it, or the view inside its MyScrollView, to CanvasInterface to
     * change pages. ActionNotification refreshes it when it is a TitleLayout.
     */
    public View m_vTitleBar;

    /**
     * onSizeChanged hides it when the group grows taller while a LayoutBase page is shown.
     */
    public TztKeyBoardView m_vKeyBoardView;


    /**
     * Builds every screen rectangle from the canvas size and bar heights, then creates fresh
     * spinner and GIF views. Example for the full layout on a phone: canvas 1080x1920, title 120,
     * tool bar 150 and getHqFont 36 give title 0..120, tool bar 1770..1920, scroll strip
     * 1722..1770 and body 120..1770. The phone body runs under the scroll strip, while the pad
     * body stops at 1722.
     */
    public void setRect(CRect rect, int nPageType) {

        // On a phone the spinner is half the title height, e.g. 60 px for a 120 px title.
        // Otherwise it is 100 dp converted to pixels.
        if (Rc.cfg.IsPhone) {
            ProgressBarSize = Rc.getTitleHeight() / 2;
        } else {
            ProgressBarSize = Rc.GetIns().Dip2Pix(100);
        }
        miDycyGifImageViewSize = Rc.GetIns().Dip2Pix(42);
        // The full title/tool/scroll layout is used only when m_bUIInterface is false and the
        // hosting activity is a MainActivity. Every other case gets the minimal layout in the else
        // branch.
        if (!Rc.cfg.m_bUIInterface && Rc.m_pActivity instanceof MainActivity) {

            m_pTitleBarRect = new CRect(0, 0, Rc.GetCanvasWidth(), Rc.getTitleHeight());
            m_pToolBarRect = new CRect(0, Rc.GetCanvasHeight()
                    - Rc.getToolHeight(), Rc.GetCanvasWidth(),
                    Rc.GetCanvasHeight());
            if (Rc.cfg.IsPhone) {
                m_pScollBarRect = new CRect(0, m_pToolBarRect.top - (Rc.GetIns().getHqFont() + 6 * 2), Rc.GetCanvasWidth(),
                        m_pToolBarRect.top);
                m_pBodyRect = new CRect(0, m_pTitleBarRect.bottom, Rc.GetCanvasWidth(), m_pToolBarRect.top);
            } else {
                Graphics tmp = new Graphics();
                tmp.stringWidth_pjl("深88888.888888.88888.88%8888.88亿", Rc.GetIns().getHqFont());
                m_pScollBarRect = new CRect(0, m_pToolBarRect.top - (Rc.GetIns().getHqFont() + 6 * 2), Rc.GetCanvasWidth(),
                        m_pToolBarRect.top);
                // The pad strip image is kept in a static field and built only while that field is
                // null, so its size comes from the first setRect call that reaches here.
                if (Pub.TztPadScoolImg == null) {
                    Pub.TztPadScoolImg = new Image(Rc.m_pActivity,
                            Pub.getDrawabelID(getContext(), "tzt_padpmdbg"),
                            m_pScollBarRect.Width(), m_pScollBarRect.Height() + 2);
                }
                m_pBodyRect = new CRect(0, m_pTitleBarRect.bottom, Rc.GetCanvasWidth(), m_pScollBarRect.top);
            }
            // Without a tool bar, the strip and the body bottom move down by the tool bar height.
            // With a 150 px bar, the phone strip moves from 1722..1770 to 1872..1920 and the body
            // bottom from 1770 to 1920. The body top is unchanged.
            if (Rc.haveNoToolBar()) {
                m_pScollBarRect.top += Rc.getToolHeight();
                m_pScollBarRect.bottom += Rc.getToolHeight();
                m_pBodyRect.bottom += Rc.getToolHeight();
            }
            // The axes are swapped for landscape: width is canvas height plus top and bottom
            // status heights, and height is canvas width minus the top status height.
            m_pLandScapeRect = new CRect(0, 0, Rc.GetCanvasHeight()
                    + Rc.GetIns().getTopStatusHeight()
                    + Rc.GetIns().getBottomStatusHeight(),
                    Rc.GetCanvasWidth() - Rc.GetIns().getTopStatusHeight());
        } else {
            // Minimal layout: the bars shrink to 1-pixel rectangles. The tool bar and scroll strip
            // sit at the canvas height, just below the visible area, and the body covers the whole
            // canvas.
            m_pTitleBarRect = new CRect(0, 0, 1, 1);
            m_pToolBarRect = new CRect(0, Rc.GetCanvasHeight(), 1,
                    (Rc.GetCanvasHeight() + 1));
            m_pScollBarRect = new CRect(0, Rc.GetCanvasHeight(), 1,
                    (Rc.GetCanvasHeight() + 1));
            // The chained assignment makes m_pLandScapeRect and m_pBodyRect one object, so
            // changing the fields of either changes both.
            m_pLandScapeRect = m_pBodyRect = new CRect(0, 0, Rc.GetCanvasWidth(), Rc.GetCanvasHeight());
        }

        // A new spinner is built on every call and replaces the previous reference. It starts GONE
        // and is attached only by startProgressBar.
        m_vProgressBar = new ProgressBar(m_pContext);
        m_vProgressBar.setLayoutParams(new LayoutParams(ProgressBarSize, ProgressBarSize));
        // getViewByTag(999) and removeView parse this string tag to find the spinner among the
        // children.
        m_vProgressBar.setTag("999");
        m_vProgressBar.setVisibility(View.GONE);

        mDycyGifImageView = new DycyGifImageView(m_pContext);
        mDycyGifImageView.setLayoutParams(new LayoutParams(miDycyGifImageViewSize, miDycyGifImageViewSize));
        // The "998" tag lets startDycyGifImageView test whether the view is already attached.
        mDycyGifImageView.setTag("998");
        mDycyGifImageView.setmImageView(mDycyGifImageView);
        // The seventeen frame drawables are handed to the view in this order.
        mDycyGifImageView.setMiImages(new int[]{R.drawable.gif1, R.drawable.gif2, R.drawable.gif3, R.drawable.gif4, R.drawable.gif5, R.drawable.gif6, R.drawable.gif7, R.drawable.gif8, R.drawable.gif9, R.drawable.gif10, R.drawable.gif11, R.drawable.gif12, R.drawable.gif13, R.drawable.gif14, R.drawable.gif15, R.drawable.gif16, R.drawable.gif17});
        // The mobile code is fetched only while Rc.MOBILECODE is empty.
        if (Pub.IsStringEmpty(Rc.MOBILECODE)) {
            Rc.GetMobilePass(m_pContext);
        }
    }

    public int PAGESTOCKLISTWIDTH;

    public int RIGHTQUOTEWIDTH;

    /**
     * Pixel width of the stock name/code label plus 20. StockNameCode writes it each time it runs.
     */
    public int nStockTextViewWidth;

    public GjscHqViewFlow m_vGjscHqViewFlow;

    protected void onResume() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Counts every touch event that passes through this group, each move event included,
        // before the normal intercept decision. The count does not affect whether the event is
        // intercepted.
        Rc.GetIns().m_iDianJiChiShu++;

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Key presses go to the current page. With no page, or when it throws, false is
            // returned, so the key counts as unhandled.
            if (m_vCommView != null) {
                return m_vCommView.onKeyDown(keyCode, event);
            }
        } catch (Exception ex) {

        }
        return false;

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            // Key releases follow the same rule as onKeyDown: forwarded to the current page, false
            // on absence or exception.
            if (m_vCommView != null) {
                return m_vCommView.onKeyUp(keyCode, event);
            }
        } catch (Exception ex) {

        }
        return false;
    }

    public void onButtonClick(String tag) {

    }

    public void ChangePage(PageInfo d, View v, int nToPageType,
                           String infostring, boolean bSavePage, boolean bViewFlow) {

    }

    public void addPage() {

    }

    public CanvasInterface getCanvasInterface(View v) {
        // The result is derived from m_vCommView. A MyScrollView is unwrapped to its inner
        // m_pView, and the view is returned only if it implements CanvasInterface; otherwise the
        // result is null.
        CanvasInterface c = null;
        try {
            if (m_vCommView instanceof MyScrollView) {
                v = ((MyScrollView) m_vCommView).m_pView;
                if (v != null && v instanceof CanvasInterface) {
                    c = (CanvasInterface) v;
                }
            } else if (m_vCommView instanceof CanvasInterface) {
                c = (CanvasInterface) m_vCommView;
            }
        } catch (Exception ex) {

        }
        return c;
    }

    public PageInfo getPageInfo(View v) {
        // Unwraps a MyScrollView once, then reads pageInfo from a FormBase or a LayoutBase. A null
        // view, any other type, or an exception gives null.
        PageInfo pageInfo = null;
        try {
            if (v != null) {
                if (v instanceof MyScrollView) {
                    v = ((MyScrollView) v).m_pView;
                    if (v != null) {
                        if (v instanceof FormBase) {
                            pageInfo = ((FormBase) v).pageInfo;
                        } else if (v instanceof LayoutBase) {
                            pageInfo = ((LayoutBase) v).pageInfo;
                        }
                    }
                } else if (v instanceof FormBase) {
                    pageInfo = ((FormBase) v).pageInfo;
                } else if (v instanceof LayoutBase) {
                    pageInfo = ((LayoutBase) v).pageInfo;
                }
            }
        } catch (Exception ex) {

        }
        return pageInfo;
    }

    public int getPageTypeBeforeTrend(int nPageType) {
        // Only the types 1003, 1599 and 1600 report the stored previous type; every other type
        // gives -1. For example, 1003 returns nPageTypeBeforeTrend and 1004 returns -1.
        if (IsTrendPageType(nPageType)) {
            return nPageTypeBeforeTrend;
        }
        return -1;
    }

    public void CancelRefreshTimer(View v) {
        try {
            // Exceptions thrown by the view's own cancel are swallowed, so the caller carries on.
            if (v != null && v instanceof CanvasInterface) {
                ((CanvasInterface) v).CancelRefreshTimer();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Starts at 0; getPageTypeBeforeTrend reads it.
     */
    public int nPageTypeBeforeTrend = 0;

    public boolean IsTrendPageType(int nPageType) {
        boolean bResult = false;
        // The three cases share one fall-through body that sets the result true; every other type
        // leaves it false.
        switch (nPageType) {
            case 1003:
            case 1600:
            case 1599:
                bResult = true;
        }
        return bResult;
    }

    public void BackPage(View v, String popPageType) {

    }

    /**
     * 后退页面处理
     *
     */
    public void BackFromActivity(int nPageType) {


    }

    /**
     * 是否含有工具条
     */
    public boolean HaveNotToolBar() {
        return false;
    }

    /**
     * 界面适应
     *
     */
    public void resetFont() {

    }

    public boolean IsBaseView(int nPageType) {
        // Three tiers decide the answer. The first case list and the second list answer true at
        // once. 1131 and 1287 have their own rule. Every other type may be referred to
        // Rc.cfg.ActionIsBaseView depending on trade and login flags. 1006 appears in both lists,
        // so the first list matches it.
        boolean z = true;
        switch (nPageType) {
            case 1003: case 1004: case 1006: case 1010: case 1011: case 1012: case 1013:
            case 1017: case 1018: case 1020: case 1021: case 1022: case 1025: case 1030:
            case 1035: case 1037: case 1107: case 1150: case 1151: case 1152: case 1153:
            case 1154: case 1155: case 1187: case 1188: case 1189: case 1190: case 1192:
            case 1193: case 1194: case 1196: case 1197: case 1198: case 1199: case 1200:
            case 1205: case 1206: case 1207: case 1209: case 1210: case 1211: case 1214:
            case 1215: case 1216: case 1217: case 1218: case 1236: case 1237: case 1238:
            case 1239: case 1240: case 1241: case 1242: case 1250: case 1251: case 1252:
            case 1253: case 1284: case 1285: case 1286: case 1288: case 1289: case 1501:
            case 1502: case 1511: case 1513: case 1518: case 1524: case 1525: case 1527:
            case 1528: case 1529: case 1530: case 1533: case 1534: case 1535: case 1536:
            case 1537: case 1542: case 1543: case 1544: case 1549: case 1550: case 1551:
            case 1552: case 1553: case 1554: case 1555: case 1556: case 1557: case 1558:
            case 1559: case 1560: case 1561: case 1562: case 1563: case 1598: case 1600:
            case 1601: case 1602: case 1603: case 1604: case 1605: case 1606: case 1607:
            case 1608: case 1609: case 1610: case 1612: case 1614: case 1615: case 1616:
            case 1617: case 1618: case 1619: case 1620: case 1621: case 1622: case 1623:
            case 1624: case 1625: case 1627: case 1630: case 1631: case 1632: case 1634:
            case 1635: case 1636: case 1638: case 1901: case 1902: case 1903: case 1904:
            case 1908: case 1909: case 1943: case 1944: case 1946: case 1950: case 1951:
            case 1959: case 1960: case 1961: case 1962: case 1963: case 1964: case 1965:
            case 1966: case 1968: case 1969: case 1970: case 1971: case 1979: case 1980:
            case 1981: case 2004: case 2005: case 2008: case 2115: case 2118: case 2149:
            case 2150: case 2157: case 2158: case 2159: case 2160: case 2161: case 2608:
            case 2609: case 2610: case 2611: case 2671: case 4042: case 4075: case 4076:
            case 4077: case 4118: case 4119: case 4351: case 4380: case 4381: case 4382:
            case 4501: case 4614: case 4626: case 4639: case 4680: case 4681: case 4682:
            case 4683: case 8805: case 10021: case 10061: case 10062: case 10064: case 10090:
            case 10422: case 10600: case 10601: case 10602: case 10603: case 10604: case 12333:
            case 12334: case 12396: case 12847: case 15031: case 15032: case 16010: case 16011:
            case 17614: case 17615: case 17996: case 50501: case 50502: case 50521: case 50523:
            case 50524: case 57005:
                break;
            default:
                switch (nPageType) {
                    case 1006: case 1061: case 1062: case 1115: case 1220: case 1221: case 1290:
                    case 1291: case 1292: case 1293: case 1547: case 1900: case 1905: case 1906:
                    case 1907: case 1953: case 1956: case 1957: case 2101: case 2102: case 2129:
                    case 2130: case 2132: case 2134: case 2500: case 2536: case 2600: case 2601:
                    case 2672: case 3003: case 3011: case 3515: case 4000: case 4019: case 4045:
                    case 4046: case 4047: case 4048: case 4072: case 4073: case 4089: case 4101:
                    case 4120: case 4133: case 4151: case 4251: case 4263: case 4354: case 4379:
                    case 4451: case 4611: case 4631: case 4671: case 4692: case 4700: case 4791:
                    case 4811: case 4812: case 65531: case 65532: case 65533: case 65534: case 65535:
                    case 65536:
                        return z;
                    default:
                        // For 1131 and 1287, the answer is false only when the type is not the
                        // configured m_nHomePage and ActionIsBaseView rejects it.
                        if (nPageType != 1131 && nPageType != 1287) {
                            // 2050 is both a trade page and a login page, so both exemption tests
                            // below must fail before the config is asked.
                            boolean bTradePage = nPageType == 2050 || nPageType == 2103 || nPageType == 2104
                                    || nPageType == 2151 || nPageType == 2152;
                            boolean bLoginPage = nPageType == 2001 || nPageType == 2050 || nPageType == 10090
                                    || nPageType == 4020;
                            // The config is asked unless an exemption applies. A trade page is
                            // exempt when IsGjscStyleHq is true, when bIsGeneralEdition is true,
                            // or when QuanShangID is 1400. A login page is exempt when
                            // bIsGeneralEdition is true. Example: 2103 with bIsGeneralEdition true
                            // returns true without asking, while 4020 with it false uses
                            // ActionIsBaseView(4020).
                            if ((!bTradePage || (!Rc.IsGjscStyleHq()
                                    && !Rc.cfg.pPageAttrSet.bIsGeneralEdition() && Rc.cfg.QuanShangID != 1400))
                                    && (!bLoginPage || !Rc.cfg.pPageAttrSet.bIsGeneralEdition())) {
                                z = Rc.cfg.ActionIsBaseView(nPageType);
                            }
                            return z;
                        }
                        if (Rc.cfg.m_nHomePage != nPageType && !Rc.cfg.ActionIsBaseView(nPageType)) {
                            z = false;
                        }
                        return z;
                }
        }
        return z;
    }

    public boolean IsHalfHqView(int nPageType) {
        boolean bResult;
        // Types 1246, 1247, 1248 and 1254 answer true; every other type answers false.
        switch (nPageType) {
            case 1246:
            case 1247:
            case 1248:
            case 1254:
                bResult = true;
                break;
            default:
                bResult = false;
                break;
        }
        return bResult;
    }

    public String StockNameCode(int nGetValueType) {
        // Builds a label from the static FormBase stock fields, stores its pixel width in
        // nStockTextViewWidth and returns it. Types other than 0 and 1 return two spaces. Example
        // for type 0: name "ABC " and code "600000" give "ABC  600000"; with no name the result is
        // "  600000".
        String info = "  ";
        switch (nGetValueType) {
            case 0:
                if (!Pub.IsStringEmpty(FormBase.m_StockName)) {
                    info = FormBase.m_StockName.trim() + info;
                }
                if (!Pub.IsStringEmpty(FormBase.m_StockCode)) {
                    info = info + FormBase.m_StockCode.trim();
                }
                break;
            case 1: {
                // Type 1 puts each part on its own line: name, code, then optional HK and trading
                // lines. With an empty name, the first line stays the two-space default.
                if (!Pub.IsStringEmpty(FormBase.m_StockName)) {
                    info = FormBase.m_StockName.trim();
                }
                if (!Pub.IsStringEmpty(FormBase.m_StockCode)) {
                    info = info + "\n" + FormBase.m_StockCode.trim();
                }
                boolean bggt;
                // The live stock record is used only when it describes the current code; then its
                // type decides the HK line and its canTradeFlag decides the trading lines.
                // Otherwise, only FormBase.m_byteStockType decides the HK line.
                if (Rc.GetIns().m_pStockData != null
                        && Rc.GetIns().m_pStockData.getStock_Code().equals(FormBase.m_StockCode)) {
                    String hkCanTradeFlag = "";
                    if (Rc.GetIns().m_pStockData != null) {
                        hkCanTradeFlag = Rc.GetIns().m_pStockData.getStock_hk_canTradeFlag();
                    }
                    bggt = Rc.GetIns().IsHKIndexStockType(Rc.GetIns().m_pStockData.getStock_Type())
                            || Rc.GetIns().IsHKStockType(Rc.GetIns().m_pStockData.getStock_Type());
                    if (bggt) {
                        info = info + "\nHK";
                    }
                    if (!Pub.IsStringEmpty(hkCanTradeFlag)) {
                        // Characters at indices 1 and 2 of the flag are each parsed. A 1 in both
                        // appends 可买卖, a 1 only in the first appends 可买, and a 1 only in the
                        // second appends 可卖. For example, "011" ends the label with "\n可买卖" and
                        // "001" with "\n可卖".
                        int iskemai = Pub.parseInt(hkCanTradeFlag.substring(1, 2));
                        int iskemai2 = Pub.parseInt(hkCanTradeFlag.substring(2, 3));
                        if (iskemai == 1 && iskemai2 == 1) {
                            info = info + "\n可买卖";
                        } else if (iskemai == 1) {
                            info = info + "\n可买";
                        } else if (iskemai2 == 1) {
                            info = info + "\n可卖";
                        }
                    }
                    // The same canTradeFlag string also decides, through isRzRqBiaoDi, whether the
                    // 融 line is added.
                    if (Rc.GetIns().isRzRqBiaoDi(Rc.GetIns().m_pStockData.getStock_hk_canTradeFlag())) {
                        info = info + "\n融";
                    }
                } else {
                    bggt = Rc.GetIns().IsHKIndexStockType(FormBase.m_byteStockType)
                            || Rc.GetIns().IsHKStockType(FormBase.m_byteStockType);
                    if (bggt) {
                        info = info + "\nHK";
                    }
                }
                TztLog.e("canTradeFlag", info.replace("\n", ""));
                // ResizePage tells the scroll strip "0" for HK stocks and "1" otherwise. In type
                // 0, bggt is never computed, so this step belongs to type 1 only.
                if (m_vScollBar != null) {
                    ((CanvasInterface) m_vScollBar).ResizePage(null, (bggt ? 0 : 1) + "");
                }
                break;
            }
            default:
                break;
        }
        // Full-width spaces (U+3000) are removed before measuring, so they never count in the
        // width.
        info = info.replace("\u3000", "");
        Graphics graphics = new Graphics();
        graphics.SetTextSize(Rc.GetIns().getMainFont());
        // The width is measured with the main font and padded by 20 px; for example, a 180 px
        // string stores 200.
        nStockTextViewWidth = (int) graphics.stringWidth_pjl(info, Rc.GetIns().getMainFont()) + 20;
        return info;
    }

    /**
     * 点击手机上面的号码进行拨号处理
     */
    public boolean ActionCall(String url) {
        // Returns true when the text is recognised as a phone number or a tel link and a
        // confirmation is shown, whatever the user then picks. Otherwise it returns false and
        // shows nothing.
        boolean bResult = false;
        String urlstartsWith = "http://tel:";
        if (url.startsWith("tel:")) {
            url = "http://" + url;
        }
        // The default pattern is 2 to 4 digits, a dash, then 7 or 8 digits, as in 010-12345678.
        // For QuanShangID 2500 and 3100, the middle group may be shorter and an optional third
        // group is allowed, so 400-820-1234 passes.
        String phone = "\\d{2,4}-\\d{7,8}";
        switch (Rc.cfg.QuanShangID) {
            case 2500:
            case 3100:
                phone = "\\d{2,4}-\\d{2,8}-?\\d{0,8}";
                break;

            default:
                break;
        }
        Pattern p = Pattern.compile(phone);
        Matcher m = p.matcher(url);
        boolean bPhoneNum = false;
        // matches() needs the whole string to fit, so a number inside a longer link is not found
        // here. A string that Pub.IsNumber accepts is also taken as a number.
        if (m.matches() || Pub.IsNumber(url)) {
            bPhoneNum = true;
        }
        if (bPhoneNum || url.startsWith(urlstartsWith)) {
            bResult = true;
            String tmpmb = "";
            if (bPhoneNum) {
                tmpmb = url;
            } else {
                int trailingSlash = 0;
                if (url.endsWith("/")) {
                    trailingSlash = 1;
                }
                tmpmb = url.substring(urlstartsWith.length(),
                        url.length() - trailingSlash);
            }
            final String mobile = tmpmb;
            m = p.matcher(mobile);
            String tempString;

            switch (Rc.cfg.QuanShangID) {
                case 2000:
                    tempString = "      想知道您的理财需求吗？想获得实用的理财方法吗？想定制专属于您的理财服务吗？"
                            + "请登录www.broker.example进行“理财定位测试”，精准把握您的理财需求，"
                            + "免费体验“尊享服务”为您提供的贵宾级证券经纪服务，祝您实现财富增长。\r\n\r\n"
                            + "确定拨打电话:";
                    break;

                default:
                    tempString = "确定拨打电话:";
                    break;
            }
            // When a UI intent interface is configured, the confirmation goes through its widget
            // dialog (id 951), with the number set on the dialog layout. The AlertDialog below is
            // used only without that interface.
            if (Rc.cfg.getTztUIIntentInterface() != null) {
                TztWebJsDialogLayout dlg = new TztWebJsDialogLayout(
                        Rc.m_pActivity, null, 0, new CRect());
                dlg.setMobileCode(mobile);
                Rc.cfg
                        .getTztUIIntentInterface()
                        .newWidgetDialog(getContext(), dlg, 951, "",
                                tempString + mobile, 0);
            } else {
                new AlertDialog.Builder(Rc.m_pActivity)
                        .setTitle(Rc.GetIns().m_sDialogTitle)
                        .setMessage(tempString + mobile + "?")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // ACTION_CALL dials directly rather than opening the
                                        // dialer, which Android allows only when the app holds the
                                        // CALL_PHONE permission.
                                        Intent intent = new Intent(
                                                Intent.ACTION_CALL, Uri
                                                .parse("tel:" + mobile));
                                        Rc.m_pActivity
                                                .startActivity(intent);
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                }).show();
            }
        }
        return bResult;
    }

    /**
     * 点击股票相关信息
     */
    public boolean ActionStock(final LayoutBase layoutBase, final String url) {
        // Extracts a stock code from the link, stores it in the static FormBase fields and opens
        // the stock detail. This happens either at once or after a quote request fills in the
        // type. Returns true once a code is found, including while the request is pending, and
        // false for an empty link or an empty code.
        boolean bResult = true;
        String code = "";
        if (!Pub.IsStringEmpty(url)) {
            String thisUrl = "";
            if (url.endsWith("/")) {
                url.substring(0, url.length() - 1);
            }
            int nPos = url.indexOf("=");
            // When an '=' is present, the code is the text before '?' and thisUrl keeps the query.
            // An '=' without a '?' ends the method, returning true with nothing stored. Example:
            // "600000?a=1" gives code "600000" and thisUrl "a=1".
            if (nPos >= 0) {
                int pos2 = url.indexOf("?");
                if (pos2 < 0) {
                    return bResult;
                } else {
                    code = url.substring(0, pos2);
                    if (code.endsWith("/"))
                        code = url.substring(0, code.length() - 1);
                    thisUrl = url.substring(pos2 + 1, url.length());
                }
            } else {
                code = url;
                if (code.endsWith("/"))
                    code = url.substring(0, code.length() - 1);
            }

            if (!Pub.IsStringEmpty(code)) {
                // Numeric codes shorter than six digits are zero-padded, e.g. "123" becomes
                // "000123". Longer or non-numeric codes are kept as they are.
                if (Pub.IsNumber(code) && code.length() < 6) {
                    code = String.format("%06d", Pub.parseInt(code));// 位数不够6位，补足
                }
                // Name and type are reset so values from the previous stock are not paired with
                // the new code. The local user-stock query may refill them from text2 and text3 of
                // its first row.
                FormBase.m_StockCode = code;
                FormBase.m_StockName = "";
                FormBase.m_byteStockType = 0;
                try {
                    LinkedList<ListViewItem> list = Rc.GetIns().m_pUserStockLocal.QueryUserStockLocal(code, 1);
                    if (list != null && list.size() > 0) {
                        ListViewItem item = list.get(0);
                        FormBase.m_StockName = item.text2;
                        FormBase.m_byteStockType = Pub.parseInt(item.text3);
                    }
                } catch (Exception e) {
                }

                // Without a layout, only the static fields change and no page opens.
                if (layoutBase != null) {
                    // A type of zero or less means the type is still unknown, so code, name and
                    // type are requested first. The detail page then opens from the callback, on
                    // error as well as on success.
                    if (FormBase.m_byteStockType <= 0) {
                        Request request = new Request(Pub.linkhqthread, 32, new CallBackInterface() {
                            @Override
                            public void OnError(Object arg0, HS2013 arg1, String arg2) {
                                doActionStock(layoutBase, url);
                            }

                            @Override
                            public void OnAns(Object Owner, HS2013 request, HS2013 Ans) {
                                // The market list comes from DeviceType, or from NewMarketNo when
                                // DeviceType is empty, and is split on '|'.
                                String tmpString = Ans.GetString("DeviceType");
                                if (Pub.IsStringEmpty(tmpString)) {
                                    tmpString = Ans.GetString("NewMarketNo");
                                }
                                String[] stocktype = null;
                                if (!Pub.IsStringEmpty(tmpString)) {
                                    stocktype = Pub.split(tmpString, "|");
                                }
                                int index = 0, nEnd = 0;
                                byte[] tempTotalData = Ans.GetBytes("BinData");
                                String[][] tmpStock = null;
                                String[] tmpMarket = new String[1];
                                String[] strData = new String[3];
                                int nLength = tempTotalData == null ? -1 : tempTotalData.length;
                                // If BinData is missing, parsing is skipped and the page opens
                                // with the values already stored.
                                if (nLength < 0) {
                                    doActionStock(layoutBase, url);
                                } else {
                                    int nCount = stocktype == null ? 1 : stocktype.length;
                                    // 只处理第一条返回记录
                                    if (nCount > 0) {
                                        int i = 0;
                                        index = nEnd;
                                        // Req.byteSplit steps through the delimited fields in
                                        // BinData: the first is the code and the second is the
                                        // trimmed name. nEnd is moved past each delimiter.
                                        nEnd = Req.byteSplit(tempTotalData, nEnd);
                                        String stokinfo = new String(tempTotalData, index, nEnd + 0);
                                        nEnd++;
                                        strData = new String[3];
                                        strData[0] = stokinfo;//stockCode

                                        index = nEnd;
                                        nEnd = Req.byteSplit(tempTotalData, nEnd);
                                        stokinfo = new String(tempTotalData, index, nEnd - index);
                                        stokinfo = stokinfo.trim();
                                        nEnd++;
                                        strData[1] = stokinfo;//stockName

                                        // The type comes from the first market entry, or from the
                                        // integer stocktype field when no market list was sent.
                                        strData[2] = stocktype == null ? "" + Ans.GetInt("stocktype") : stocktype[i];//stocktype
                                        // setStockList receives a blank first row and the found
                                        // stock as the second row, with its type as the only
                                        // market entry.
                                        tmpStock = new String[][]{{"", ""}, {strData[1], strData[0]}};
                                        tmpMarket = new String[]{strData[2]};
                                        Rc.GetIns().setStockList(tmpStock, tmpMarket);
                                        FormBase.m_byteStockType = Pub.parseInt(strData[2]);
                                        FormBase.m_StockCode = strData[0];
                                        FormBase.m_StockName = strData[1];
                                        doActionStock(layoutBase, url);
                                    }
                                }
                            }
                        });
                        // The request carries the code with Account "1" and NewMarketNo "0". The
                        // method then returns true at once, without waiting for the answer.
                        request.SetString("StockCode", code);
                        request.SetString("Account", "1");
                        request.SetString("NewMarketNo", "0");
                        request.SendReq();
                        return bResult;
                    } else {
                        // With a known type, the detail opens directly and receives only the query
                        // part, whereas the callback passes the whole link. Both forms contain the
                        // '=' that makes doActionStock go back first, e.g. "a=1" here and
                        // "600000?a=1" in the callback.
                        doActionStock(layoutBase, thisUrl);
                    }
                }
                return bResult;
            }
        }
        return false;
    }

    private void doActionStock(LayoutBase layoutBase, String url) {
        // On a phone, a link whose '=' comes after the first character first goes back one page;
        // then page 1600 opens with saving. On a pad, the PadViewGroup behind the layout shows the
        // stock detail instead.
        if (Rc.cfg.IsPhone) {
            if (!Pub.IsStringEmpty(url)) {
                int pos3 = url.indexOf("=");
                if (pos3 > 0) {
                    layoutBase.BackPage();
                }
            }
            layoutBase.ChangePage(1600, true);
        } else {
            PadViewGroup pvg = (PadViewGroup) layoutBase.record.getViewGroup(m_pView);
            pvg.HandleStockDetail();
        }
    }


    /**
     * action 消息通知处理
     */
    public void ActionNotification() {
        // Marks the hot notification on the current page, the title bar, the tool bar and every
        // page kept by manager. runOnUiThread runs the block at once on the UI thread and queues
        // it otherwise, so SetShortCutUtil below may run before these views change.
        Rc.m_pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_vCommView instanceof LayoutBase) {
                    ((LayoutBase) m_vCommView).setHotNotification();
                }
                if (m_vTitleBar instanceof TitleLayout) {
                    ((LayoutBase) (m_vTitleBar)).setHotNotification();
                }
                if (m_vToolBar instanceof NewToolBar) {
                    ((LayoutBase) (m_vToolBar)).setHotNotification();
                }
                Hashtable<String, View> plist = manager.getPageList();
                Set<String> keys = plist.keySet();
                for (String key : keys) {
                    View v = plist.get(key);
                    if (v instanceof LayoutBase) {
                        ((LayoutBase) v).setHotNotification();
                    } else if (v instanceof FormBase) {
                        ((FormBase) v).setHotNotification();
                    }
                }
            }
        });
        Rc.GetIns().SetShortCutUtil();
    }

    public boolean getForceSave(CanvasInterface c, String originUrl,
                                int nPageType) {
        // The result is true unless all three hold: the page type needs a JY, RZRQ or futures
        // login, it is not a trade-table action, and the current page is not a WebLayoutBase. For
        // example, a type needing a JY login, shown from a native layout, gives false.
        boolean bForceSave = true;
        if (!Rc.getActionWithJYLogin(nPageType, 0)
                && !Rc.getActionWithRZRQLogin(nPageType)
                && !Rc.getActionWithFuturesLogin(nPageType)) {

        } else {
            if (Rc.GetIns().getActionWithTradeTable(
                    nPageType)) {
                bForceSave = true;
            } else if (m_vCommView instanceof WebLayoutBase) {
                bForceSave = true;
            } else {
                bForceSave = false;
            }

        }
        return bForceSave;

    }

    /**
     * 获取param
     */
    public String getValueByUrl(String url, String param) {
        // Returns the text after the first "param=" up to the next '&' or the end of the string,
        // or "" when the key is absent or the link is empty. Example: ("a=1&b=2", "b") gives "2".
        // Matching is case-sensitive plain text, so "code" also matches inside "stockcode=5" and
        // yields "5".
        String value = "";
        if (!Pub.IsStringEmpty(url) && url.indexOf(param + "=") >= 0) {
            String s = url
                    .substring(url.indexOf(param + "=")
                            + (param + "=").length(), url.length());
            int splitpos = s.indexOf("&");
            if (splitpos < 0) {
                splitpos = s.length();
            }
            value = s.substring(0, splitpos);
        }

        return value;
    }

    /**
     * 处理本地模拟点击事件
     */
    public boolean ActionPageType(final LayoutBase layoutBase, int nAction,
                                  String url) {
        // Turns an action number or link into work. A non-positive nAction is parsed from the
        // link, the query is split into reqMap, and selected keys are stored with Pub.SetParam.
        // The action is then handled by the first switch or falls to the phone or pad switch.
        // Returns true for any positive action after mapping.
        boolean bResult = false;
        String originUrl = url;
        boolean bTradeAction = false;
        if (nAction <= 0) {
            // When Pub.IsStartPageType returns a prefix for the link, the action number follows
            // that prefix. Any other link sets the action to 0 before mapping.
            String strUrlStart = Pub.IsStartPageType(url);
            if (!Pub.IsStringEmpty(strUrlStart)) {
                if (url.startsWith("http://tradeaction:")) {
                    bTradeAction = true;
                }
                // A trailing slash is cut before the prefix is removed, so it never reaches the
                // number.
                if (url.endsWith("/")) {
                    url = url
                            .substring(0, url.length() - 1);
                }
                url = url.substring(strUrlStart.length(), url.length());
                // Example with prefix P: "P1234/?STOCKCODE=600000" becomes
                // "1234/?STOCKCODE=600000". The '?' at index 5 splits off the action text "1234/",
                // which is parsed up to its '/' as 1234, and url keeps "STOCKCODE=600000". Without
                // a '?', the whole remainder is the number, again cut at a '/'.
                int nWenHaoPos = url.indexOf("?");
                if (nWenHaoPos > 0) {
                    String strAction = url.substring(0, nWenHaoPos);
                    url = url.substring(nWenHaoPos + 1, url.length());
                    nAction = strAction.indexOf("/") > 0 ? Pub.parseInt(strAction.substring(0, strAction.indexOf("/"))) : Pub.parseInt(strAction);
                } else {
                    nAction = url.indexOf("/") > 0 ? Pub.parseInt(url.substring(0, url.indexOf("/"))) : Pub.parseInt(url);
                }
            } else {
                nAction = 0;
            }
        }
        // Pub.getAjaxPage may replace the number before any check, so the cases below see the
        // mapped value.
        nAction = Pub.getAjaxPage(nAction);
        if (nAction > 0) {
            bResult = true;
            // The remaining query is stored for the target page, except for these actions. 8805
            // and 10061 store it later, after deciding whether to recurse; the others read url or
            // reqMap directly.
            if (nAction != 10061 && nAction != 8805 && nAction != 2128 && nAction != 1901 && nAction != 1902
                    && nAction != 10090) {
                Pub.SetParam("PARAM_HTTPSERVER_PARAM", url);
            }
            Map<String, String> reqMap = new HashMap<>();
            reqMap.clear();
            // reqMap is filled from url, with "&&" passed to Pub.GetMapValue as the separator. The
            // lookups below all use upper-case keys.
            Pub.GetMapValue(url, null, reqMap, "&&", true);
            if (bTradeAction && !Pub.IsStringEmpty(reqMap.get("URL"))) {
                Pub.SetParam("PARAM_HTTPServer",
                        "PARAM_HTTPServer" + reqMap.get("URL"));
            }
            // Date type, title and stock code are copied only when present, so an earlier value
            // stays otherwise.
            if (!Pub.IsStringEmpty(reqMap.get("DATETYPE"))) {
                Pub.SetParam("PARAM_DATE_TYPR", reqMap.get("DATETYPE"));
            }
            if (!Pub.IsStringEmpty(reqMap.get("TITLE"))) {
                Pub.SetParam("PARAM_TITLE", reqMap.get("TITLE"));
            }
            if (!Pub.IsStringEmpty(reqMap.get("STOCKCODE"))) {
                Pub.SetParam("PARAM_STOCKCODE",
                        reqMap.get("STOCKCODE"));
            }
            switch (nAction) {
                // 点击股票名称，走对应的分时走势处理
                case 1003:
                case 1599:
                case 1600:
                    // These three actions open the stock from STOCKCODE through ActionStock and
                    // return true whatever it reports.
                    ActionStock(layoutBase, reqMap.get("STOCKCODE"));
                    return bResult;
                // 1035 copies the URL value into PARAM_HTTPServer, then continues to the phone or
                // pad handling.
                case 1035:
                    Pub.SetParam("PARAM_HTTPServer", reqMap.get("URL"));
                    break;
                case 1515:// 重置登录信息
                    layoutBase.record.ResetLogin(getContext());
                    layoutBase.ChangePage(2001, false);
                    return bResult;
                // Shows popup 1522, anchored on the layout's view within its view group, without
                // changing page.
                case 1522:
                    Rc.GetIns().toPopupWindow(1522, layoutBase.m_pView, null,
                            layoutBase.record.getViewGroup(layoutBase.m_pView));
                    return bResult;
                case 1533: {
                    // Only QuanShangID 1602 or 4100, with a UI intent interface present, opens the
                    // intent here, and kfparam is attached even when empty. Otherwise the action
                    // continues to the phone or pad handling.
                    if ((Rc.cfg.QuanShangID != 1602 && Rc.cfg.QuanShangID != 4100)
                            || Rc.cfg.getTztUIIntentInterface() == null) {
                        break;
                    }
                    Intent intent = Rc.cfg.getTztUIIntentInterface().getIntentTo(layoutBase, 10320, url);
                    if (intent != null) {
                        String kfparam = getValueByUrl(url, "kfparam");
                        intent.putExtra("kfparam", kfparam);
                        Rc.m_pActivity.startActivity(intent);
                    }
                    return bResult;
                }
                case 1901:
                case 1902: {
                    // The final copies let the queued Runnable read the action number and the
                    // query.
                    final int inAction = nAction;
                    final String tmpUrl = url;
                    Rc.m_pActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hot buttons change only when the tool bar is a NewToolBar. In that
                            // case the root layout, if it is shown, and every managed page receive
                            // the same action and query.
                            if (m_vToolBar instanceof NewToolBar) {
                                ((NewToolBar) m_vToolBar).setHotButtonBy1901(inAction, tmpUrl);
                                if (m_vCommView instanceof TztHtsccftRootLayout) {
                                    ((TztHtsccftRootLayout) m_vCommView).setHotButtonBy1901(inAction, tmpUrl);
                                }
                                Hashtable<String, View> plist = manager.getPageList();
                                Set<String> keys = plist.keySet();
                                for (String key : keys) {
                                    View v = plist.get(key);
                                    if (v instanceof LayoutBase) {
                                        ((LayoutBase) v).setHotButtonBy1901(inAction, tmpUrl);
                                    } else if (v instanceof FormBase) {
                                        ((FormBase) v).setHotButtonBy1901(inAction, tmpUrl);
                                    }
                                }
                            }
                        }
                    });
                    return bResult;
                }
                // 2009 calls getIntentTo and then continues to the common handling below.
                case 2009:
                    if (Rc.cfg.getTztUIIntentInterface() != null) {
                        Rc.cfg.getTztUIIntentInterface().getIntentTo(layoutBase, nAction, url);
                    }
                    break;
                case 2128: {// 交易的弹出框
                    String content = getValueByUrl(url, "content");
                    String title = getValueByUrl(url, "title");
                    // LOGINTYPE selects the dialog action: 8 gives 17998, 2 or 9 give 4043, and
                    // anything else keeps 2128. If content is present, a text dialog shows it;
                    // otherwise DealDialogAction runs the action with key code 23 and the full
                    // query.
                    int sTradeLoginType = Pub.parseInt(reqMap.get("LOGINTYPE"));
                    switch (sTradeLoginType) {
                        case 8:
                            nAction = 17998;
                            break;
                        case 2:
                        case 9:
                            nAction = 4043;
                            break;
                        default:
                            nAction = 2128;
                            break;
                    }
                    if (!Pub.IsStringEmpty(content)) {
                        layoutBase.startDialog(nAction, title, content, 0);
                    } else {
                        layoutBase.DealDialogAction(nAction, 23, url);
                    }
                    return bResult;
                }
                case 2129:
                    // Only QuanShangID 3600 with a URL value resets the parameters and stores a
                    // fixed info string with that URL. In every case the action then continues to
                    // the common handling.
                    if (Rc.cfg.QuanShangID == 3600 && !Pub.IsStringEmpty(reqMap.get("URL"))) {
                        Pub.resetParam();
                        Pub.SetParam("PARAM_INFO_HSSTRING", "succ2xjt");
                        Pub.SetParam("PARAM_HTTPServer", reqMap.get("URL"));
                    }
                    break;
                case 2147:
                case 10405:
                    // The 2128 dialog action runs with an empty query only when isTradeLogined is
                    // true; either way the method returns true.
                    if (Rc.isTradeLogined) {
                        layoutBase.DealDialogAction(2128, 23, "");
                    }
                    return bResult;
                case 2501:
                case 2502:
                case 2503:
                case 2604: {// 基金
                    // FUNDCODE goes into PARAM_STOCKCODE, stored as "" when absent, so a fund page
                    // does not inherit an older stock code.
                    String strCode = reqMap.get("FUNDCODE");
                    if (strCode == null) {
                        strCode = "";
                    }
                    Pub.SetParam("PARAM_STOCKCODE", strCode);
                    break;
                }
                case 3413: {// 需显示的弹出框
                    String content = getValueByUrl(url, "content");
                    String title = getValueByUrl(url, "title");
                    // Without content, the layout goes back through DoingBackPage(3413); with
                    // content, a dialog shows the title and text.
                    if (Pub.IsStringEmpty(content)) {
                        layoutBase.DoingBackPage(3413);
                    } else {
                        layoutBase.startDialog(3413, title, content, 0);
                    }
                    return bResult;
                }
                case 4043: {// 需显示的弹出框
                    String content = getValueByUrl(url, "content");
                    String title = getValueByUrl(url, "title");
                    // Works like 2128 with a different mapping: LOGINTYPE 8 gives 17998, 1 gives
                    // 2128, and anything else gives 4043.
                    int sTradeLoginType = Pub.parseInt(reqMap.get("LOGINTYPE"));
                    switch (sTradeLoginType) {
                        case 8:
                            nAction = 17998;
                            break;
                        case 1:
                            nAction = 2128;
                            break;
                        default:
                            nAction = 4043;
                            break;
                    }
                    if (!Pub.IsStringEmpty(content)) {
                        layoutBase.startDialog(nAction, title, content, 0);
                    } else {
                        layoutBase.DealDialogAction(nAction, 23, url);
                    }
                    return bResult;
                }
                case 10020: {//添加系统短信支持
                    String rawUrl = url;
                    // Keys are found in a lower-cased copy so any casing matches, and the content
                    // is then cut from the raw link at the same offset to keep its case. Example:
                    // "MobileCode=123&Content=Hi" finds "hi" at offset 23 and copies "Hi" from the
                    // raw link.
                    url = url.toLowerCase();
                    String smscode = getValueByUrl(url, "mobilecode");
                    String content = getValueByUrl(url, "content");
                    if (!Pub.IsStringEmpty(content)) {
                        int nContentPos = url.indexOf("content=") + "content=".length();
                        content = rawUrl.substring(nContentPos, nContentPos + content.length());
                    }
                    Intent intent = new Intent();
                    // A SENDTO intent with an smsto: address hands the number and the sms_body
                    // text to the messaging app.
                    intent.setAction("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("smsto:" + smscode));
                    intent.putExtra("sms_body", content);
                    Rc.m_pActivity.startActivity(intent);
                    return bResult;
                }
                case 10049:
                    // show=1 calls sendData with 0; any other value, or none, calls it with 100.
                    if ("1".equals(getValueByUrl(url, "show"))) {
                        layoutBase.sendData(false, false, 0);
                    } else {
                        layoutBase.sendData(false, false, 100);
                    }
                    return bResult;
                case 10054: {
                    // File type, URL and data come from the query. The loader gets the current web
                    // view of a WebLayout or TztNewWebLayout before createReq(false) starts it.
                    TztLoadFile10054 tztLoadFile10054 = new TztLoadFile10054(getContext(), "",
                            reqMap.get("TZTFILETYPE"), reqMap.get("URL"), reqMap.get("TZTFILEDATA"));
                    if (layoutBase instanceof WebLayout) {
                        tztLoadFile10054.setTztWebView(((WebLayout) layoutBase).m_vCurWebView);
                    } else if (layoutBase instanceof TztNewWebLayout) {
                        tztLoadFile10054.setTztWebView(((TztNewWebLayout) layoutBase).m_vCenterWebView);
                    }
                    tztLoadFile10054.createReq(false);
                    return bResult;
                }
                case 10062:
                    // The placeholders ($tztgpsx) and ($tztgpsy) become the stored coordinates;
                    // for example, "x=($tztgpsx)" with m_nGPSX 120 becomes "x=120". The result is
                    // stored under both server parameters before the common handling.
                    url = url.replace("($tztgpsx)", Rc.m_nGPSX + "");
                    url = url.replace("($tztgpsy)", Rc.m_nGPSY + "");
                    Pub.SetParam("PARAM_HTTPServer", url);
                    Pub.SetParam("PARAM_HTTPSERVER_PARAM", url);
                    break;
                case 10064: {
                    PageManager manager = this.manager;
                    // Calls BackPageTo with PageManager.m_CommPageID and "1035", then opens 10064
                    // without saving the current page.
                    manager.BackPageTo(PageManager.m_CommPageID, String
                            .valueOf(1035), true);
                    layoutBase.ChangePage(10064, false);
                    return bResult;
                }
                case 10065: {
                    PageManager manager = this.manager;
                    // Calls BackPageTo toward "50501" and records 10065 under
                    // PARAM_ACTIONPAGETYPE_PARAM, then opens 50501 without saving.
                    manager.BackPageTo(PageManager.m_CommPageID, String
                            .valueOf(50501), true);
                    Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", nAction
                            + "");
                    layoutBase.ChangePage(50501, false);
                    return bResult;
                }
                case 10068:
                    // Stores the URL value and opens popup 10068 through the layout's record.
                    Pub.SetParam("PARAM_HTTPSERVER_PARAM", reqMap.get("URL"));
                    layoutBase.record.toPopupWindow(nAction, layoutBase.m_pView, null,
                            layoutBase.record.getViewGroup(layoutBase.m_pView));
                    return bResult;
                case 10070:// 代理设置
                    // The proxy call treats the layout as a WebLayoutBase. Any failure, a cast
                    // error included, is printed, and the page change below still happens.
                    try {
                        TztNewProxySetting.setProxy(
                                ((WebLayoutBase) layoutBase).getCurrWebView()
                                        .getCurWebView(), "", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    layoutBase.ChangePage(nAction, true);
                    return bResult;
                case 10071: {// 清除提醒通知
                    // NotificationManager.cancelAll removes every notification this app has shown.
                    // The unread count is then zeroed and saved, and ActionNotification refreshes
                    // the hot markers.
                    NotificationManager nm = (NotificationManager) Rc.m_pActivity
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancelAll();
                    Rc.GetIns().m_sNoReadMsgCount = 0;
                    Rc.GetIns().SaveConfig();
                    ActionNotification();
                    return bResult;
                }
                case 10074:
                    // CLEARALL=1 clears cached ajax files and, on a web layout, runs the
                    // JavaScript function named by JSFUNCNAME. Any other value starts
                    // checkUpdate(true) instead.
                    if (Pub.parseInt(reqMap.get("CLEARALL")) == 1) {
                        // 清空本地缓存文件
                        CacheManager.cleanAjaxFiles(layoutBase.getContext());
                        if (layoutBase instanceof WebLayoutBase) {
                            ((WebLayoutBase) layoutBase).getCurrWebView()
                                    .loadUrl(
                                            "javascript:"
                                                    + reqMap
                                                    .get("JSFUNCNAME"));
                        }
                    } else {
                        // 检测更新
                        Rc.GetIns().m_pHttpServer.checkUpdate(true);
                    }
                    return bResult;
                case 10075: {// 行情独立子菜单处理
                    // ISBLOCK chooses page 1208 over 1505, SUBITEMSPOS chooses the submenu mode,
                    // and HQMENUITEM names the menu row. Without a menu id, nothing happens.
                    boolean isBlock = Pub.parseInt(reqMap.get("ISBLOCK")) == 1 ? true : false;
                    int nShowSubMenu = Pub.parseInt(reqMap.get("subitemspos".toUpperCase()));
                    String menuid = reqMap.get("hqmenuitem".toUpperCase());
                    if (Pub.IsStringEmpty(menuid)) return bResult;
                    String menustr = Rc.GetIns().ReadHqMenu();
                    menustr = Req.checkMenuStr(menustr);
                    if (menustr == null) {
                        // 没有获取到菜单，写入默认菜单后重新读取
                        Rc.GetIns().WriteHqMenu("");
                        menustr = Rc.GetIns().ReadHqMenu();
                    }
                    // Each '\r' counts as one row for Req.parseDealInfo.
                    int nCount = Req.CharCount(menustr, '\r');
                    if (nCount > 0) {
                        String[][] m_pDwRect = null;
                        try {
                            m_pDwRect = Req.parseDealInfo(menustr, nCount);
                        } catch (Exception e) {
                            //解析一次转换出错 走补一个\r的处理流程
                            m_pDwRect = Req.parseDealInfo(menustr, nCount + 1);
                        }
                        // Each row is an array of columns. As used below, 0 is the id, 1 the
                        // parent id, 2 the title, 3 the action, 4 the info string and 5 the sort
                        // value.
                        if (m_pDwRect == null) {
                            return bResult;
                        }
                        // Every row whose id equals the menu id is handled, so a duplicated id
                        // changes the page more than once.
                        for (int i = 0; i < m_pDwRect.length; i++) {
                            if (menuid.equals(m_pDwRect[i][0])) {
                                // Modes 1 and 2 collect the children of the matched row: the rows
                                // from it onward whose parent column equals the menu id. The first
                                // child fills the action, sort, info and title parameters, and all
                                // children are joined into PARAM_HQMENUBUTTONS.
                                if (nShowSubMenu == 1 || nShowSubMenu == 2) {
                                    String strMenu = "";
                                    for (int k = i; k < m_pDwRect.length; k++) {
                                        if (m_pDwRect[k][1].equals(menuid)) {
                                            if (Pub.IsStringEmpty(strMenu)) {
                                                Pub.SetParam("PARAM_HQMENUACTION", m_pDwRect[k][3]);
                                                Pub.SetParam("PARAM_SORT", m_pDwRect[k][5]);
                                                Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[k][4]);
                                                Pub.SetParam("PARAM_TITLE", m_pDwRect[k][2]);

                                            }
                                            // Each child row is written as its columns, each
                                            // followed by '|', and closed with CRLF. For example,
                                            // the row {11,1,A,2,x,0} gives "11|1|A|2|x|0|\r\n".
                                            for (int j = 0; j < m_pDwRect[k].length; j++) {
                                                strMenu = strMenu + m_pDwRect[k][j] + "|";
                                            }
                                            strMenu = strMenu + "\r\n";
                                        }
                                    }
                                    // Selection index 0 is stored before the page opens.
                                    Pub.SetParam("PARAM_INFO_SELEETED", "0");
                                    Pub.SetParam("PARAM_HQMENUBUTTONS", strMenu);
                                    layoutBase.ChangePage(
                                            isBlock ? 1208 : 1505, true);
                                } else {
                                    if (nShowSubMenu == 3) {
                                        Pub.SetParam("PARAM_TITLE", m_pDwRect[i][2]);
                                        Pub.SetParam("PARAM_HQMENUParentID", menuid);
                                        Pub.SetParam("PARAM_INFO_SELEETED", "0");
                                        Pub.SetParam("PARAM_HQMENUBUTTONS", "");
                                        // Mode 3 takes the big type from the id's leading digits:
                                        // one digit for an odd length, two for an even length. For
                                        // example, "101" gives 1 and "1203" gives 12. A page type
                                        // of 0 or less from getPageType2HqMenu falls back to 1505.
                                        int nBigType = (menuid.length() % 2 == 1) ? Pub
                                                .parseInt(menuid.substring(0, 1))
                                                : Pub.parseInt(menuid.substring(0, 2));
                                        nAction = layoutBase.getPageType2HqMenu(nBigType, false);
                                        if (nAction <= 0) {
                                            nAction = 1505;
                                        }
                                        layoutBase.ChangePage(nAction, true);
                                    } else {
                                        // Any other mode fills the parameters from the matched row
                                        // itself.
                                        Pub.SetParam("PARAM_HQMENUACTION", m_pDwRect[i][3]);
                                        Pub.SetParam("PARAM_SORT", m_pDwRect[i][5]);
                                        Pub.SetParam("PARAM_INFOSTRING", m_pDwRect[i][4]);
                                        Pub.SetParam("PARAM_TITLE", m_pDwRect[i][2]);
                                        layoutBase.ChangePage(
                                                isBlock ? 1208 : 1505, true);
                                    }
                                }
                            }
                        }
                    }
                    return bResult;
                }
                case 10077:
                    // Only a WebLayoutBase starts the refresh timer, using m_nHQRefreshTime as the
                    // interval.
                    if (layoutBase instanceof WebLayoutBase) {
                        ((WebLayoutBase) layoutBase).StartWebRefreshTimer(layoutBase, Rc.GetIns().m_nHQRefreshTime);
                    }
                    return bResult;
                case 10302:
                    // Resets the login. Then, for a WebLayout or TztNewWebLayout with a web view,
                    // it clears that view's cache and reloads.
                    layoutBase.record.ResetLogin(getContext());
                    if (layoutBase instanceof WebLayout && ((WebLayout) layoutBase).m_vCurWebView != null) {
                        ((WebLayout) layoutBase).m_vCurWebView.ClearWebViewCache();
                        ((WebLayoutBase) layoutBase).reload();
                    } else if (layoutBase instanceof TztNewWebLayout
                            && ((TztNewWebLayout) layoutBase).m_vCenterWebView != null) {
                        ((TztNewWebLayout) layoutBase).m_vCenterWebView.ClearWebViewCache();
                        ((WebLayoutBase) layoutBase).reload();
                    }
                    return bResult;
                case 17998: {// 需显示的弹出框
                    String content = getValueByUrl(url, "content");
                    String title = getValueByUrl(url, "title");
                    // When content is present, 17998 shows it in a dialog; otherwise
                    // DealDialogAction runs the action with key code 23 and the query.
                    if (!Pub.IsStringEmpty(content)) {
                        layoutBase.startDialog(nAction, title, content, 0);
                    } else {
                        layoutBase.DealDialogAction(nAction, 23, url);
                    }
                    return bResult;
                }
                default:
                    break;
            }

            // Actions that broke out of the switch arrive here. With no layout nothing further
            // happens, yet the method still returns true.
            if (layoutBase != null) {
                // 清除上次设置的日期参数
                Pub.SetParam("PARAM_DATE_BEGIN", "");
                Pub.SetParam("PARAM_DATE_END", "");

                // Phone and pad take different routes. Phones change pages through
                // onActionChangePage or dedicated cases; pads act on their PadViewGroup and its
                // left menu.
                if (Rc.cfg.IsPhone) {
                    switch (nAction) {
                        case 1105:
                        case 10002:// 退出
                            // Exit closes the popup when the web layout has a defActionView;
                            // otherwise it goes back one page.
                            if (layoutBase instanceof WebLayout
                                    && ((WebLayout) layoutBase).defActionView != null) {
                                Rc.GetIns().ClosePopupWindow();
                                return bResult;
                            }
                            layoutBase.BackPage();
                            return bResult;
                        case 2103:
                        case 2104:
                        case 2151:
                        case 2152:
                        case 4001:
                        case 4002:
                        case 4003:
                        case 4004:
                        case 4005:
                        case 4006:
                        case 16010:
                        case 16011:
                        case 16016:// 股票页面直接调用,info: stockcode=003051
                            // Trade pages store the WTACCOUNT and WTACCOUNTTYPE values when
                            // present, then change page through onActionChangePage with the
                            // original link.
                            if (!Pub.IsStringEmpty(reqMap.get("WTACCOUNT"))) {
                                Pub.SetParam("PARAM_STOCKWTACCOUNT", reqMap.get("WTACCOUNT"));
                            }
                            if (!Pub.IsStringEmpty(reqMap.get("WTACCOUNTTYPE"))) {
                                Pub.SetParam("PARAM_STOCKWTACCOUNTTYPE", reqMap.get("WTACCOUNTTYPE"));
                            }
                            onActionChangePage(bTradeAction, nAction, layoutBase, originUrl);
                            return bResult;
                        case 3005:
                        case 3006:
                        case 3007:
                        case 3008:
                        case 13016:
                        case 13017:
                            // These actions, and 3009/3010 after storing their values, share the
                            // code after this switch: account parameters first, then
                            // onActionChangePage.
                            break;
                        case 3009:
                        case 3010:
                            // PRICE, AMOUNT, OPPSEATNO and CONFERNO are stored as they are, absent
                            // ones included.
                            Pub.SetParam("PARAM_STOCKPRICE", reqMap.get("PRICE"));
                            Pub.SetParam("PARAM_STOCKCOUNT", reqMap.get("AMOUNT"));
                            Pub.SetParam("PARAM_STOCKOppseatNo", reqMap.get("OPPSEATNO"));
                            Pub.SetParam("PARAM_STOCKConferNo", reqMap.get("CONFERNO"));
                            break;
                        case 8805:
                        case 10061: {
                            Map<String, String> urlParams = new HashMap<>();
                            urlParams.clear();
                            // The query is parsed again with upper-case keys and URI-decoded
                            // values, so an encoded nested action link can be recognised. If URL
                            // holds an action or tradeaction link, this method runs again on it
                            // with action 0 and nothing is stored. Otherwise the raw query is
                            // stored and the page opens with saving.
                            Pub.GetMapValue(url, null, urlParams, "&&", true);
                            if (urlParams.size() > 0) {
                                Map<String, String> tempMap = new HashMap<>();
                                tempMap.clear();
                                for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                                    tempMap.put(entry.getKey().toUpperCase(), Uri
                                            .decode(entry.getValue()));
                                }
                                urlParams.clear();
                                urlParams = tempMap;
                            }
                            if (!Pub.IsStringEmpty(urlParams.get("URL"))
                                    && (urlParams.get("URL")
                                    .startsWith("http://action:") || urlParams
                                    .get("URL").startsWith("http://tradeaction:"))) {
                                ActionPageType(layoutBase, 0, urlParams.get("URL"));
                                return bResult;
                            }

                            Pub.SetParam("PARAM_HTTPSERVER_PARAM", url);
                            layoutBase.ChangePage(nAction, true);
                            return bResult;
                        }
                        case 10021: {
                            // status=1 closes the popup and calls OnCheckConfirm on the
                            // TztTradeFundDingTouLayout behind it; other values do nothing. Both
                            // steps treat the layout as a WebLayout.
                            int status = Pub.parseInt(getValueByUrl(url, "status"));
                            if (status == 1) {
                                Rc.GetIns().ClosePopupWindow();
                                if ((TztTradeFundDingTouLayout) ((WebLayout) layoutBase).defActionView != null) {
                                    ((TztTradeFundDingTouLayout) ((WebLayout) layoutBase).defActionView)
                                            .OnCheckConfirm(status);
                                }
                            }
                            return bResult;
                        }
                        case 10048:
                        case 10073:
                        case 10078:
                            // These actions start the intent that the UI intent interface returns,
                            // when both the interface and the intent exist.
                            if (Rc.cfg.getTztUIIntentInterface() != null) {
                                Intent intent = Rc.cfg
                                        .getTztUIIntentInterface().getIntentTo(layoutBase,
                                                nAction, url);
                                if (intent != null) {
                                    Rc.m_pActivity.startActivity(intent);
                                }
                            }
                            return bResult;
                        case 10055:
                            // 10055 only calls getIntentTo and starts nothing here.
                            if (Rc.cfg.getTztUIIntentInterface() != null) {
                                Rc.cfg.getTztUIIntentInterface()
                                        .getIntentTo(layoutBase, nAction, url);
                            }
                            return bResult;
                        case 10079: {// 股票交易行情切换
                            // ACCOUNTTYPE 2 uses isTradeRZRQLogined; any other value uses
                            // isTradeLogined. When logged in, m_nLastLoginType becomes 2 or 1 and
                            // the root layout calls createBackReq. Otherwise page 4020 or 10090
                            // opens.
                            String sTradeLoginType = reqMap.get("accounttype".toUpperCase());
                            if ("2".equals(sTradeLoginType)) {
                                if (Rc.isTradeRZRQLogined) {
                                    Rc.GetIns().m_nLastLoginType = 2;
                                    if (m_vCommView instanceof TztHtsccftRootLayout) {
                                        ((TztHtsccftRootLayout) m_vCommView)
                                                .createBackReq(true);
                                    }
                                    return bResult;
                                } else {
                                    // 切换到融资融券
                                    layoutBase.ChangePage(4020, true);
                                    return bResult;
                                }
                            } else {
                                if (Rc.isTradeLogined) {
                                    Rc.GetIns().m_nLastLoginType = 1;
                                    if (m_vCommView instanceof TztHtsccftRootLayout) {
                                        ((TztHtsccftRootLayout) m_vCommView)
                                                .createBackReq(true);
                                    }
                                    return bResult;
                                } else {
                                    // 切换到普通交易
                                    layoutBase.ChangePage(10090, true);
                                    return bResult;
                                }
                            }
                        }
                        case 10090: {
                            // The current page type decides the save flag: when the login page to
                            // open is already the current one, false is passed; otherwise true.
                            // For example, on page 4020 the call is ChangePage(4020, false).
                            int nNowPageType = getCanvasInterface(m_vCommView).getPageType();
                            int quittrade = Pub
                                    .parseInt(reqMap.get("quittrade".toUpperCase()));
                            String sTradeLoginType = reqMap.get("logintype".toUpperCase());
                            // LOGINTYPE 2 is the RZRQ branch; QUITTRADE=1 first calls
                            // ExitRZRQTrade.
                            if ("2".equals(sTradeLoginType)) {
                                if (quittrade == 1) {
                                    Rc.GetIns().ExitRZRQTrade();
                                }

                                // With m_nGuiTaiType 0, the normal trade session is kept only if
                                // isTradeLogined is true, both accounts exist, and their account
                                // strings are equal. For example, "A1" and "A1" keep it, while
                                // "A1" and "B2" end it.
                                if (Rc.cfg.m_nGuiTaiType == 0) {
                                    if (!Rc.isTradeLogined
                                            || Rc.curRZRQZJAccount == null
                                            || Rc.curAccount == null
                                            || (Rc.curAccount != null
                                            && Rc.curRZRQZJAccount != null && !Rc.curAccount.account
                                            .equals(Rc.curRZRQZJAccount.account))) {
                                        Rc.GetIns().ExitTrade();
                                        Rc.isTradeLogined = false;
                                    }
                                }

                                // When logged in, an empty link or a missing URL opens 4000. A URL
                                // is loaded into a web layout, or for a native layout it is stored
                                // and page 1608 opens. When not logged in, the URL and the login
                                // type are stored and page 4020 opens.
                                if (Rc.isTradeRZRQLogined) {
                                    if (Pub.IsStringEmpty(url)) {
                                        layoutBase.ChangePage(4000, false);
                                        return bResult;
                                    } else if (reqMap == null || Pub.IsStringEmpty(reqMap.get("URL"))) {
                                        layoutBase.ChangePage(4000, false);
                                        return bResult;
                                    } else {
                                        if (layoutBase instanceof WebLayoutBase) {
                                            WebLayoutBase webLayouttBase = (WebLayoutBase) layoutBase;
                                            webLayouttBase.loadUrl(reqMap.get("URL"));
                                            return bResult;
                                        } else {
                                            Pub.SetParam("PARAM_HTTPServer", reqMap
                                                    .get("URL"));
                                            layoutBase.ChangePage(1608, false);
                                            return bResult;
                                        }
                                    }
                                } else {
                                    // 融资融券账户暂未登录，进入默认登录页面
                                    if (!Pub.IsStringEmpty(reqMap.get("URL"))) {
                                        Pub.SetParam("PARAM_HTTPServer", reqMap
                                                .get("URL"));
                                    }
                                    Pub.SetParam("PARAM_TRADE_LOGINTYPE",
                                            sTradeLoginType);
                                    layoutBase.ChangePage(4020, nNowPageType == 4020 ? false
                                            : true);
                                    return bResult;
                                }
                            } else if ("9".equals(sTradeLoginType)) {
                                // LOGINTYPE 9 acts only when m_nGuiTaiType is 0, applying the same
                                // account pairing check; otherwise it just returns true. When
                                // logged in, it opens 4026 or the URL. When not logged in,
                                // QuanShangID 1300 shows dialog 953 with the URL, and other IDs
                                // open 4058.
                                if (Rc.cfg.m_nGuiTaiType == 0) {
                                    if (quittrade == 1) {
                                        Rc.GetIns().ExitTrade();
                                    }

                                    if (!Rc.isTradeLogined
                                            || Rc.curRZRQZJAccount == null
                                            || Rc.curAccount == null
                                            || (Rc.curAccount != null
                                            && Rc.curRZRQZJAccount != null && !Rc.curAccount.account
                                            .equals(Rc.curRZRQZJAccount.account))) {
                                        Rc.GetIns().ExitTrade();
                                        Rc.isTradeLogined = false;
                                    }

                                    if (Rc.isTradeLogined) {
                                        if (Pub.IsStringEmpty(url)) {
                                            layoutBase.ChangePage(4026, false);
                                        } else if (reqMap == null || Pub.IsStringEmpty(reqMap.get("URL"))) {
                                            layoutBase.ChangePage(4026, false);
                                        } else {
                                            if (layoutBase instanceof WebLayoutBase) {
                                                WebLayoutBase webLayouttBase = (WebLayoutBase) layoutBase;
                                                webLayouttBase.loadUrl(reqMap.get("URL"));
                                            } else {
                                                Pub.SetParam("PARAM_HTTPServer", reqMap
                                                        .get("URL"));
                                                layoutBase.ChangePage(1608, false);
                                            }
                                        }
                                    } else {
                                        // 账户暂未登录，进入默认登录页面
                                        if (!Pub.IsStringEmpty(reqMap.get("URL"))) {
                                            Pub.SetParam("PARAM_HTTPServer", reqMap
                                                    .get("URL"));
                                        }
                                        if (Rc.cfg.QuanShangID == 1300) {
                                            layoutBase
                                                    .startDialog(
                                                            953,
                                                            "",
                                                            "担保品划转登陆",
                                                            reqMap.get("URL"),
                                                            6);
                                        } else {
                                            layoutBase.ChangePage(4058,
                                                    nNowPageType == 4058 ? false : true);
                                        }
                                    }
                                }
                                return bResult;
                            } else if ("8".equals(sTradeLoginType)) {
                                // LOGINTYPE 8 follows the same pattern with isTradeGGQQLogined.
                                // QUITTRADE=1 calls ExitGGQQTrade; when logged in, 17601 or the
                                // URL opens; otherwise page 17997 opens.
                                if (quittrade == 1) {
                                    Rc.GetIns().ExitGGQQTrade();
                                }
                                if (Rc.isTradeGGQQLogined) {
                                    if (Pub.IsStringEmpty(url)) {
                                        layoutBase.ChangePage(17601, false);
                                        return bResult;
                                    } else if (reqMap == null || Pub.IsStringEmpty(reqMap.get("URL"))) {
                                        layoutBase.ChangePage(17601, false);
                                        return bResult;
                                    } else {
                                        if (layoutBase instanceof WebLayoutBase) {
                                            WebLayoutBase webLayouttBase = (WebLayoutBase) layoutBase;
                                            webLayouttBase.loadUrl(reqMap.get("URL"));
                                            return bResult;
                                        } else {
                                            Pub.SetParam("PARAM_HTTPServer", reqMap
                                                    .get("URL"));
                                            layoutBase.ChangePage(1608, false);
                                            return bResult;
                                        }
                                    }
                                } else {
                                    // 账户暂未登录，进入默认登录页面
                                    if (!Pub.IsStringEmpty(reqMap.get("URL"))) {
                                        Pub.SetParam("PARAM_HTTPServer", reqMap
                                                .get("URL"));
                                    }
                                    Pub.SetParam("PARAM_TRADE_LOGINTYPE",
                                            sTradeLoginType);
                                    layoutBase.ChangePage(17997, nNowPageType == 17997 ? false
                                            : true);
                                    return bResult;
                                }
                            } else {
                                // Any other login type uses the normal trade session. When logged
                                // in, 2101 or the URL opens; otherwise page 10090 opens.
                                if (quittrade == 1) {
                                    Rc.GetIns().ExitTrade();
                                }

                                if (Rc.isTradeLogined) {
                                    if (Pub.IsStringEmpty(url)) {
                                        layoutBase.ChangePage(2101, false);
                                        return bResult;
                                    } else if (reqMap == null || Pub.IsStringEmpty(reqMap.get("URL"))) {
                                        layoutBase.ChangePage(2101, false);
                                        return bResult;
                                    } else {
                                        if (layoutBase instanceof WebLayoutBase) {
                                            WebLayoutBase webLayouttBase = (WebLayoutBase) layoutBase;
                                            webLayouttBase.loadUrl(reqMap.get("URL"));
                                            return bResult;
                                        } else {
                                            Pub.SetParam("PARAM_HTTPServer", reqMap
                                                    .get("URL"));
                                            layoutBase.ChangePage(1608, false);
                                            return bResult;
                                        }
                                    }
                                } else {
                                    // 普通交易账户暂未登录，进入默认登录页面
                                    if (!Pub.IsStringEmpty(reqMap.get("URL"))) {
                                        Pub.SetParam("PARAM_HTTPServer", reqMap
                                                .get("URL"));
                                    }
                                    Pub.SetParam("PARAM_TRADE_LOGINTYPE",
                                            sTradeLoginType);
                                    layoutBase.ChangePage(10090, nNowPageType == 10090 ? false
                                            : true);
                                    return bResult;
                                }
                            }
                        }
                        case 10320:
                            if (Rc.cfg.getTztUIIntentInterface() != null) {
                                Intent intent = Rc.cfg
                                        .getTztUIIntentInterface().getIntentTo(layoutBase,
                                                nAction, url);
                                if (intent != null) {
                                    // Unlike the 1533 case, kfparam is attached only when it is
                                    // non-empty.
                                    String kfparam = this.getValueByUrl(url, "kfparam");
                                    if (!Pub.IsStringEmpty(kfparam)) {
                                        intent.putExtra("kfparam", kfparam);
                                    }
                                    Rc.m_pActivity.startActivity(intent);
                                }
                            }
                            return bResult;
                        case 10330:
                            Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);
                            // startWeb opens the link held in the query's url value, not the query
                            // itself.
                            url = getValueByUrl(url, "url");
                            Rc.GetIns().startWeb(Rc.m_pActivity,
                                    url, false, this);
                            return bResult;
                        case 10430:
                            if (m_vCommView instanceof TztHtsccftRootLayout) {
                                ((TztHtsccftRootLayout) m_vCommView).onTitleShowLeftView();
                            }
                            return bResult;
                        case 10431:
                            if (m_vCommView instanceof TztHtsccftRootLayout) {
                            }
                            // 10431 returns true without further work.
                            return bResult;
                        default:
                            onActionChangePage(bTradeAction, nAction, layoutBase, originUrl);
                            return bResult;
                    }
                    // Only the 3005–3010, 13016 and 13017 cases reach this point. They get the
                    // same account parameters and page change as the trade cases.
                    if (!Pub.IsStringEmpty(reqMap.get("WTACCOUNT"))) {
                        Pub.SetParam("PARAM_STOCKWTACCOUNT", reqMap.get("WTACCOUNT"));
                    }
                    if (!Pub.IsStringEmpty(reqMap.get("WTACCOUNTTYPE"))) {
                        Pub.SetParam("PARAM_STOCKWTACCOUNTTYPE", reqMap.get("WTACCOUNTTYPE"));
                    }
                    onActionChangePage(bTradeAction, nAction, layoutBase, originUrl);
                } else {
                    // The pad route treats the record's view group as a PadViewGroup; every case
                    // below works on it or on its left service menu.
                    PadViewGroup pvg = (PadViewGroup) layoutBase.record
                            .getViewGroup(layoutBase.m_pView);
                    switch (nAction) {
                        case 1068://营业部导航
                            pvg.SetYYBDaoHang();
                            break;
                        case 1071:
                            // A link not starting with "http" is prefixed with
                            // TztWebHttpServer.getServerAddrPort() and "/". For example, "a/b.htm"
                            // becomes that address followed by "/a/b.htm".
                            if (!url.startsWith("http")) {
                                url = TztWebHttpServer.getServerAddrPort() + "/" + url;
                            }
                            // When logged in, the old web view is dropped and the link loads as
                            // page 1061 with a fixed title. When not logged in, the link is kept,
                            // this action becomes the JyLoginType, and popup 2050 opens.
                            if (Rc.isTradeLogined) {
                                Pub.SetParam("PARAM_HTTPServer", url);
                                pvg.m_vWebView = null;
                                pvg.LoadWeb("tztdgzqcftrooturl", 1061, true);
                                pvg.setTitle("财富通");
                            } else {
                                Pub.SetParam("PARAM_HTTPServer", url);
                                pvg.SetJyLoginType(nAction);
                                Rc.GetIns().toPopupWindow(2050, null, null,
                                        Rc.GetIns().getViewGroup(m_pView));
                            }
                            break;
                        case 1074:
                            Pub.SetParam("PARAM_HTTPServer",
                                    !url.startsWith("http") ? TztWebHttpServer.getServerAddrPort() + "/" + url : url);
                            Rc.GetIns().toPopupWindow(nAction, null, null,
                                    Rc.GetIns().getViewGroup(layoutBase.m_pView));
                            break;
                        case 1105:
                        case 10002:// 退出
                            if (layoutBase instanceof WebLayout
                                    && ((WebLayout) layoutBase).defActionView != null) {
                                Rc.GetIns().ClosePopupWindow();
                                return bResult;
                            }
                            // On a pad, exit first closes a popup. Otherwise it steps back in the
                            // web view's history when possible, or else sends a back key to the
                            // PadViewGroup.
                            if (layoutBase instanceof WebLayout && ((WebLayout) layoutBase).m_vCurWebView.canGoBack()) {
                                layoutBase.BackPage();
                            } else {
                                pvg.onKeyUp(KeyEvent.KEYCODE_BACK, null);
                            }
                            break;
                        case 1515:
                            // Resets the login and offers 2001 to the left service menu.
                            layoutBase.record.ResetLogin(getContext());
                            onButtonSelLeftMenu(pvg, pvg.m_vServiecLeftMenu, 2001, "", false);
                            break;
                        case 1516://新版排名
                            pvg.SetHQToPaiMing(nAction, false);
                            break;
                        case 1527: {
                            ((WebLayout) layoutBase).initUrl();
                            // After initUrl, the page behind the tztyujingurl key loads into the
                            // current web view; 1533 below does the same with tztkefuonlineurl.
                            TztWebView curWebView = ((WebLayout) layoutBase).m_vCurWebView;
                            curWebView.loadUrl(((WebLayout) layoutBase).HttpServerUrl("tztyujingurl"));
                            break;
                        }
                        case 1533: {
                            ((WebLayout) layoutBase).initUrl();
                            TztWebView curWebView = ((WebLayout) layoutBase).m_vCurWebView;
                            curWebView.loadUrl(((WebLayout) layoutBase).HttpServerUrl("tztkefuonlineurl"));
                            break;
                        }
                        case 1964:
                            ((WebLayout) layoutBase).initUrl();
                            // The configured tztchaogengoto prefix is put in front of the query's
                            // url value before loading.
                            url = Rc.getMapValue().get("tztchaogengoto", 1)
                                    + getValueByUrl(url, "url");
                            ((WebLayout) layoutBase).m_vCurWebView.loadUrl(url);
                            break;
                        case 1965:
                            ((WebLayout) layoutBase).ShowChaoGenTech();
                            break;
                        case 2050:// 交易登录菜单
                            Rc.GetIns().toPopupWindow(nAction, null, null,
                                    Rc.GetIns().getViewGroup(layoutBase.m_pView));
                            break;
                        case 10021: {
                            int status = Pub.parseInt(getValueByUrl(url, "status"));
                            if (status == 1) {
                                Rc.GetIns().ClosePopupWindow();
                                if ((TztTradeFundDingTouLayout) ((WebLayout) layoutBase).defActionView != null) {
                                    ((TztTradeFundDingTouLayout) ((WebLayout) layoutBase).defActionView)
                                            .OnCheckConfirm(status);
                                }
                            }
                            break;
                        }
                        case 10330:
                            Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);
                            url = getValueByUrl(url, "url");
                            Rc.GetIns().startWeb(Rc.m_pActivity,
                                    url, false, this);
                            break;
                        default:
                            // Any other action is offered to the left service menu, which acts
                            // only when it does not already contain the action.
                            onButtonSelLeftMenu(pvg, pvg.m_vServiecLeftMenu, nAction, "", false);
                            break;
                    }
                }

            }
        }
        return bResult;
    }

    public void onActionChangePage(boolean bTradeAction, int nAction,
                                   LayoutBase layoutBase, String originUrl) {
        // A tab bar, either the current page itself or the body inside a TztHtsccftRootLayout,
        // takes the action when its bar lists it; only otherwise does the page change. The save
        // flag is true for tradeaction links; for other links, getForceSave decides from the
        // current page's type, not from the target's.
        boolean bIn = false;
        if (m_vCommView instanceof GjscTradeTabViewLayout
                && ((GjscTradeTabViewLayout) m_vCommView)
                .isActionInBar("" + nAction)) {
            bIn = true;
        }
        if (bIn) {
            ((GjscTradeTabViewLayout) m_vCommView)
                    .onPageSelected("" + nAction);
        } else if (!bIn && m_vCommView instanceof TztHtsccftRootLayout && ((TztHtsccftRootLayout) m_vCommView)._vCurCenterBodyView instanceof GjscTradeTabViewLayout) {
            bIn = ((GjscTradeTabViewLayout) ((TztHtsccftRootLayout) m_vCommView)._vCurCenterBodyView)
                    .isActionInBar("" + nAction);
            if (bIn) {
                ((GjscTradeTabViewLayout) ((TztHtsccftRootLayout) m_vCommView)._vCurCenterBodyView)
                        .onPageSelected("" + nAction);
            }
        }
        if (!bIn) {
            layoutBase.ChangePage(nAction,
                    bTradeAction
                            || getForceSave(layoutBase, originUrl,
                            getPageInfo(m_vCommView).m_nPageType));
        }
    }

    /**
     * 当前页签上的底栏判断
     */
    public boolean isInTradeTabViewLayout(String nAction) {
        // Applies the same two tab-bar checks as onActionChangePage, without selecting any tab.
        boolean bIn = false;
        if (m_vCommView instanceof GjscTradeTabViewLayout
                && ((GjscTradeTabViewLayout) m_vCommView)
                .isActionInBar("" + nAction)) {
            bIn = true;
        }
        if (!bIn && m_vCommView instanceof TztHtsccftRootLayout && ((TztHtsccftRootLayout) m_vCommView)._vCurCenterBodyView instanceof GjscTradeTabViewLayout) {
            bIn = ((GjscTradeTabViewLayout) ((TztHtsccftRootLayout) m_vCommView)._vCurCenterBodyView)
                    .isActionInBar("" + nAction);
        }
        return bIn;
    }

    public void onButtonSelLeftMenu(PadViewGroup pvg, View vLeftMenu, int nAction, String title,
                                    boolean bFirstReq) {
        // Only a menu whose tag parses to 1204 acts, and only for actions it does not already
        // contain; it passes the title and true to DealClickServerMenu.
        CommonHqMenu menu = (CommonHqMenu) vLeftMenu;
        if (vLeftMenu != null && vLeftMenu.getTag() != null) {
            switch (Pub.parseInt(vLeftMenu.getTag().toString())) {
                case 1204:// 服务菜单
                    if (!menu.isExist(nAction)) {
                        Rc.GetIns()
                                .DealClickServerMenu(pvg, nAction, title,
                                        true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getCanvasInterface(m_vCommView) instanceof WebLayoutBase) {
            // When a WebLayoutBase page gets shorter and a recorded web touch lies at or below the
            // new bottom, every child moves up so the touched point ends above the edge. Example:
            // h 800 with touch Y 900 gives 800-900-20 = -120, so children rise 120 px. A touch
            // exactly at the new bottom gives -200-20 = -220.
            if (oldh > 0 && oldw > 0 && w <= oldw && h < oldh
                    && Rc.m_nWebViewTouchX > 0
                    && Rc.m_nWebViewTouchY > 0
                    && Rc.m_nWebViewTouchY >= h) {
                int nOff = h
                        - Rc.m_nWebViewTouchY;
                if (nOff >= 0) {
                    nOff = -200;
                }
                nOff -= 20;
                int nCount = getChildCount();
                if (nCount > 0) {
                    for (int i = 0; i < nCount; i++) {
                        View view = getChildAt(i);
                        view.offsetTopAndBottom(nOff);
                    }
                }
                // The touch point is cleared afterwards, so one touch causes at most one shift.
                Rc.m_nWebViewTouchX = 0;
                Rc.m_nWebViewTouchY = 0;
            }
        } else if (getCanvasInterface(m_vCommView) instanceof LayoutBase) {
            // For LayoutBase pages, growing taller at the same or a smaller width hides the
            // TztKeyBoardView.
            if (m_vKeyBoardView != null && oldh > 0 && oldw > 0) {
                if (w <= oldw && h > oldh) {
                    m_vKeyBoardView.doHideKeyboard();
                }
            }
        }
    }

    /**
     * ViewGroup declares onLayout abstract; this empty body places no children itself.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                         int bottom) {
    }


    public void StartSystemQiutDialog() {
        // Writes Rc.m_funch to the disk cache directory first and prints any failure. In SDK mode
        // it then exits at once through DealDialogAction; otherwise it asks with dialog 939.
        try {
            StreamUtils.writeObject(Rc.m_funch,
                    StreamUtils.getDiskCacheDir(getContext()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (Rc.IsSDK()) {
            DealDialogAction(
                    939,
                    23, "");
        } else {
            new MyDialog(Rc.m_pActivity, getCanvasInterface(null),
                    939, "", "您确定退出程序么？", 0);
        }
    }

    public void DealDialogAction(int nAction, int nKeyCode, String url) {
        // Only key code 23 together with action 939 leads to DoExit; every other combination is
        // ignored.
        switch (nKeyCode) {
            case 23:
                if (nAction == 939) {
                    Rc.GetIns().DoExit(this);
                }
                break;
            default:
                break;
        }
    }

    // 进度条显示/影藏
    public boolean isProgressBar() {
        // True only when the spinner exists and a child tagged 999 is attached.
        return m_vProgressBar != null
                && getViewByTag(999) != null ? true : false;
    }

    public void startProgressBar() {
        // QuanShangID 2900 never shows the spinner. Otherwise it is made visible and attached
        // once, since the tag lookup prevents a second add.
        if (Rc.cfg.QuanShangID != 2900
                && m_vProgressBar != null) {
            m_vProgressBar.setVisibility(View.VISIBLE);
            if (getViewByTag(999) == null) {
                addView(m_vProgressBar, "");
            }
        }

    }

    public void stopProgressBar() {
        // Mirrors startProgressBar: it hides the spinner and detaches it only while it is
        // attached.
        if (Rc.cfg.QuanShangID != 2900
                && m_vProgressBar != null) {
            m_vProgressBar.setVisibility(View.GONE);
            if (getViewByTag(999) != null) {
                removeView(m_vProgressBar);
            }
        }
    }

    // gif 加载显示/影藏
    public void startDycyGifImageView() {
        // The view is attached before its timer starts; in stopDycyGifImageView the timer stops
        // before the view is detached.
        if (mDycyGifImageView != null) {
            if (getViewByTag(998) == null) {
                addView(mDycyGifImageView, "");
            }
            mDycyGifImageView.startTimer();
        }
    }

    public void stopDycyGifImageView() {
        if (mDycyGifImageView != null) {
            mDycyGifImageView.stopTimer();
            if (getViewByTag(998) != null) {
                removeView(mDycyGifImageView);
            }
        }
    }

    // view处理
    public void addView(View v, String stag) {
        // Detaches v first through the tag-based removeView, then makes it visible, sets a
        // non-empty tag, clears focus and appends it to the children.
        if (v != null) {
            removeView(v);
            if (v.getVisibility() != View.VISIBLE) {
                v.setVisibility(View.VISIBLE);
            }
            if (!Pub.IsStringEmpty(stag)) {
                v.setTag(stag);
            }
            v.clearFocus();
            addView(v);
        }

    }

    @Override
    public void removeView(View v) {
        // Removes v only when its tag parses to a number above 0 and some child carries the same
        // number; otherwise nothing happens. Every child's tag is parsed, so each child needs a
        // tag.
        if (v != null && v.getTag() != null) {
            int vtag = Pub.parseInt(v.getTag().toString());
            int nCount = getChildCount();
            for (int i = 0; i < nCount; i++) {
                View tv = getChildAt(i);
                int tag = Pub.parseInt(tv.getTag().toString());
                if (vtag > 0 && tag == vtag) {
                    v.setVisibility(View.GONE);
                    super.removeView(v);
                    return;
                }
            }
        }
    }

    public View getViewByTag(int vtag) {
        // Negative tags never match. The first child whose tag parses to vtag is returned;
        // otherwise the result is null.
        if (vtag >= 0) {
            int nCount = getChildCount();
            for (int i = 0; i < nCount; i++) {
                View childAt = getChildAt(i);
                int tag = Pub.parseInt(childAt.getTag().toString());
                if (tag == vtag) {
                    return childAt;
                }
            }
        }
        return null;
    }

    public void RemoveAllViews(int[] pExceptId) {
        // Walks the children from last to first, so a removal never shifts a child still to be
        // visited. Tags 1501 to 1504, 1098, 1099 and any in pExceptId stay attached; pExceptId
        // must be sorted ascending for Arrays.binarySearch. The first exception is logged and ends
        // the walk.
        int nCount = this.getChildCount();
        while (nCount > 0) {
            View v = null;
            try {
                v = this.getChildAt(--nCount);
                int tag = Pub.parseInt(v.getTag().toString());
                if (tag != 1501
                        && tag != 1502
                        && tag != 1503
                        && tag != 1504
                        && tag != 1099
                        && tag != 1098 &&
                        (pExceptId == null || Arrays.binarySearch(pExceptId, tag) < 0)) {
                    super.removeView(v);
                }
            } catch (Exception ex) {
                TztLog.e("error", TztLog.getStackTraceString(ex));
                break;
            }
        }
    }

    public void OnFromPushGoToTrade(String stockInfo) {
        // The title bar, or the view inside its MyScrollView, is cast to CanvasInterface; the page
        // it opens depends on the stock info.
        View v = m_pView.m_vTitleBar;
        CanvasInterface c;
        if (v instanceof MyScrollView) {
            c = (CanvasInterface) ((MyScrollView) v).m_pView;
        } else {
            c = (CanvasInterface) v;
        }
        if (Pub.IsStringEmpty(stockInfo)) {
            c.ChangePage(2151, true);
        } else {
            // The input has the form "code|side". "600000|2" stores 600000 and opens 2152.
            // "600000|1", "600000" or any other side opens 2151, and so does an empty string.
            String[] pStockInfo = stockInfo.split("\\|");
            if (pStockInfo != null && pStockInfo.length >= 1) {
                Pub.SetParam("PARAM_STOCKCODE", pStockInfo[0]);
                if (pStockInfo.length < 2) {
                    c.ChangePage(2151, true);
                } else if (pStockInfo[1].equals("2")) {
                    c.ChangePage(2152, true);
                } else if (pStockInfo[1].equals("1")) {
                    c.ChangePage(2151, true);
                } else {
                    c.ChangePage(2151, true);
                }
            } else {
                c.ChangePage(2151, true);
            }
        }
    }

    public void OnFromPushGoToPushDeatail(String url) {
        // Stores the link for the target page, then opens page 1636 through the title bar's
        // CanvasInterface.
        Pub.SetParam("PARAM_HTTPSERVER_PARAM", url);
        View v = m_pView.m_vTitleBar;
        CanvasInterface c;
        if (v instanceof MyScrollView) {
            c = (CanvasInterface) ((MyScrollView) v).m_pView;
        } else {
            c = (CanvasInterface) v;
        }
        c.ChangePage(1636, true);
    }
}
