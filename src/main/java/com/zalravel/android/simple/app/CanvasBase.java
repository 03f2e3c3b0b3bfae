/*
 * Base class for the drawn pages. It holds each page's body rectangle, line and font metrics and
 * touch state, and it holds a stock code, name and type shared by every page. Most public methods
 * only set fields and post a numbered message to one Handler. handleMessage then shows toasts,
 * dialogs or progress bars, refreshes the scroll view, switches or closes pages, or runs initData.
 * Subclasses fill in the empty hooks (initData, getData, createReq, onKeyUp, removeData), and the
 * drawing helpers switch the shared Graphics between a text style and an image style. The refresh
 * timer runs on the view group's Timer.
 */
package com.zalravel.android.simple.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqBitmap;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.MarqueeView;
import com.zalravel.android.simple.ui.TztTableFixLineListener;
import com.zalravel.android.simple.ui.TztTableScrollPageListener;

import java.util.Random;
import java.util.Vector;

public class CanvasBase implements CanvasInterface {

    /**
     * These static stock fields are shared by every page instance, so ResetStock on one page
     * changes what ChangeToTrendPage and addSelfStock use on all of them.
     */
    public static int m_byteStockType;
    public static String m_StockCode = "1A0001";
    public static String m_StockName = "上证指数";
    public static final int m_nBorderPadding = 3;
    public boolean m_bAddUserStock = false;
    public boolean n_bInputModel = false;
    /**
     * Static, so the last InitFont call from any page sets the value GetFontHeight returns
     * everywhere.
     */
    private static int m_nFontHeight;
    /**
     * Computed by InitFont as body height divided by line height, never below 1. It stays 0 if
     * InitFont found no view group.
     */
    private int m_nBodyLineCount;
    private int m_nALineHeight;
    public String m_sToastErrMsg;
    public GjscHqBitmap m_pNewHqBitmap;
    /** 手势动作移动的检测长度 */
    public final int MOTIONLEN = 5;
    /**
     * 数据请求Timer类
     * **/
    public Refresh RefreshTimer;
    /**
     * 当前界面传递的的数据信息
     * **/
    public PageInfo pageInfo = new PageInfo();
    /**
     * Second name for the same PageInfo object, not a copy, so writes through either field are
     * seen by both.
     */
    public PageInfo pageData = pageInfo;
    public Rc record = Rc.GetIns();
    /**
     * 页面显示的区域
     */
    public CRect m_pBodyRect;
    /**
     * setScrollRect points this and m_pCanScrollRect at the same object as m_pBodyRect, so a
     * change to the body rectangle's bottom also moves them.
     */
    public CRect m_pHoleScrollRect;
    public CRect m_pCanScrollRect;
    public Graphics m_pGraphics = new Graphics();
    public View m_pView;
    /** 是否正在发送请求 */
    public boolean m_bHaveSending;
    /** 错误信息的弹出对话框 */
    public MyDialog m_pDialog;
    /** 请求发送错误后，是否还跳转到登录界面 */
    public boolean n_bErrorBack;
    public boolean n_bErrorModel;
    /** 菜单栏高度 */
    protected int m_nMenuRectHeight;
    /** 当前滚动方式 0：没有横竖方向的滚动 1：上下方向的滚动 2：左右方向的滚动 */
    public int m_nScrollType = 0;
    /** 界面是否已经添加控件了 */
    public boolean m_bIsLayout = false;
    public LinearLayout m_mainLayout;
    /** 菜单栏按钮数据 */
    public String[][] m_arrButton;
    /** 判断是否是在触摸的时候，发现移动方向 */
    public boolean m_bMotion;
    /**
     * Only ever 0 in this class, so GetBodyWidth returns the full body width.
     */
    private int m_nScrollWidth = 0;
    /** //按下时的位置 X */
    public int m_nPressDownX;
    /** //按下时的位置 Y */
    public int m_nPressDownY;
    /** 按压是否没有弹起 */
    public boolean m_bTouchDownNotUp;
    /** 按压的时间 */
    public long m_lPressDownTime;
    /** 滑动的Y 位移量 */
    public int m_nTouchDeltaY;
    /**滑动的X 位移量**/
    public int m_nTouchDeltaX;
    /** 是否是输入模式 */
    public boolean m_bCommandModel;
    /**当前滚动条滚动的X偏移量**/  
    public int nDeltaX;
    /**当前滚动条滚动的Y偏移量**/
    public int nDeltaY;
    /**首次请求**/
    public boolean m_bFirstDraw;
    /** 字体绘制的Y方向偏移 */
    public final int m_nFontHeightPaddY = record.Dip2Pix(2);
    public int m_nWillHorScroll = 0;

    protected TztTableFixLineListener _pTztTableFixLineListener;
    protected TztTableScrollPageListener _pTztTableScrollPageListener;
    protected boolean _bIsOutDealFixLine = false;
    protected int _nCurrentHaveFixLineDataLen = 0;

    protected int m_nTwoLevelMaxWidth;
    protected int m_n0neLevelMaxWidth;

    public int m_nHandlerPageType;

    public boolean m_bHandlerSavePage;

    public boolean m_bReqErrorBack;
    public Req m_pReq;

    /**
     * On phone a new CRect is built from the given one. Otherwise the caller's object is kept as
     * is, so later edits such as setHaveScollBar changing bottom reach the caller. setScrollRect
     * must run before InitFont, which reads m_pBodyRect's height.
     */
    public CanvasBase(Activity activity, View v, CRect pBodyRect, int nPageType, boolean bShowTopBar) {
        m_pView = v;
        if (Rc.cfg.IsPhone)
            m_pBodyRect = new CRect(pBodyRect);
        else
            m_pBodyRect = pBodyRect;
        n_bErrorModel = false;
        m_bReqErrorBack = true;
        // The handler field is initialized before this constructor body runs, so the refresh
        // message posted by setScrollRect already has a target.
        setScrollRect();
        InitFont();
    }

    /**
     * Same setup as the Activity constructor, for callers that only have a Context.
     */
    public CanvasBase(Context context, View v, CRect pBodyRect, boolean bShowTopBar) {
        m_pView = v;
        if (Rc.cfg.IsPhone)
            m_pBodyRect = new CRect(pBodyRect);
        else
            m_pBodyRect = pBodyRect;
        n_bErrorModel = false;
        m_bReqErrorBack = true;
        setScrollRect();
        InitFont();
    }

    @Override
    public View getM_pView() {
        return m_pView;
    }

    @Override
    public void setM_pView(View m_pView) {
        this.m_pView = m_pView;
    }

    @Override
    public boolean isM_bHaveSending() {
        return m_bHaveSending;
    }

    @Override
    public void setM_bHaveSending(boolean m_bHaveSending) {
        this.m_bHaveSending = m_bHaveSending;
    }

    /**
     * 重画界面
     */
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that builds this object, so
        // every case below runs on that thread, whichever thread posted the message. Message
        // codes: 0–3 show a pending toast, 4 closes the page, 5 redraws the scroll view, 6 and 7
        // start and stop the progress bar, 8 opens a dialog, 9 changes page, 10 handles an answer,
        // 11 opens page 1600, 15 logs in again, 16 saves a request.
        @Override
        public void handleMessage(Message msg) {
            int action = msg.what;
            switch (action) {
            case 0:
            case 1:
            case 2:
            case 3:
                // The text is cleared after showing, so a second message in this range shows
                // nothing until showErrorMessage sets new text.
                if (!Pub.IsStringEmpty(m_sToastErrMsg)) {
                    record.showToast(m_sToastErrMsg);
                    m_sToastErrMsg = "";
                }
                break;
            case 4: {
                // Order matters: the progress bar is stopped and removeData runs before the page
                // manager leaves this page. The second argument joins the page type and info
                // string, for example type 1505 with info "X" gives "1505X", and an empty info
                // gives "1505".
                record.getViewGroup(m_pView).stopProgressBar();
                if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)
                    record.CloseSysKeyBoard();
                removeData();
                record.getViewGroup(m_pView).manager.BackPage(-1, pageInfo.m_nPageType
                        + (Pub.IsStringEmpty(pageInfo.m_sInfoString) ? "" : pageInfo.m_sInfoString));
            }
                break;
            case 5:
                // Redraws the region from the body's left to its right edge, and from 0 down to
                // the bottom of the whole scroll rectangle.
                if (m_pView != null && m_pView instanceof MyScrollView)
                    ((MyScrollView) m_pView).refresh(true, m_pBodyRect.left, 0, m_pBodyRect.right,
                            m_pHoleScrollRect.bottom);
                break;
            case 6:
                record.getViewGroup(m_pView).startProgressBar();
                RefreshLayout();
                break;
            case 7:
                record.getViewGroup(m_pView).stopProgressBar();
                RefreshLayout();
                break;
            case 8: {
                // m_pDialog only carries the values startDialog saved. A real MyDialog is built
                // here on the handler thread, and nothing is shown while the main activity is
                // stopped; then the saved values are cleared.
                if (m_pDialog != null && !record.m_bMainActivityStop) {
                    switch (m_pDialog.m_sErrorType) {
                    // Type 929 uses the constructor with the extra boolean, types 932 and 944 pass
                    // the saved stock code, and all other types pass the button type.
                    case 929:
                        // 特殊处理未发送成功弹出框按钮样式
                        new MyDialog(Rc.m_pActivity, CanvasBase.this, true, m_pDialog.m_sErrorType,
                                m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent);
                        break;
                    case 932:
                    case 944:
                        new MyDialog(Rc.m_pActivity, CanvasBase.this, m_pDialog.m_sErrorType,
                                m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent, m_pDialog.m_sErrorStockCode);
                        break;
                    default:
                        new MyDialog(Rc.m_pActivity, CanvasBase.this, m_pDialog.m_sErrorType,
                                m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
                        break;
                    }
                    resetDialog();
                }
            }
                break;
            case 9:
                // arg1 is the target page type and arg2 is the save flag encoded as 1 or 0 by
                // ChangePage.
                ChangeInfoPage(msg.arg1, pageInfo.m_sInfoString, msg.arg2 != 0);
                break;
            case 10:
                // The request travels in msg.obj, so each posted answer is handled with its own
                // Req even if m_pReq has since been replaced.
                doDealAfterGetData((Req) msg.obj);
                break;
            case 11:
                ChangePage(1600, false);
                break;
            case 15:
                record.AutoLogin(CanvasBase.this);
                break;
            case 16:
                doSaveReqToDB((Req) msg.obj);
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void repaint() {
        // Posts code 0, which only shows a pending m_sToastErrMsg. With no pending text the
        // message does nothing visible.
        handler.sendMessage(Message.obtain(handler, 0));

    }

    /**
     * 返回上一级界面
     */
    @Override
    public void BackPage() {
        // 如果有键盘的先去掉键盘 自定义的DigetKeyBoard
        if (!record.IsKeyBoardEmpty(m_pView) && record.getViewGroup(m_pView).m_vKeyBoardView.isShowing()) {
            record.getViewGroup(m_pView).m_vKeyBoardView.hideKeyboard();
        }
        else {
            // The timer is cancelled and the close message posted, and the pushed stock list is
            // cleared at once, while the page itself closes later on the handler thread.
            CancelRefreshTimer();
            handler.sendMessage(Message.obtain(handler, 4));
            record.m_pTztHqAutoPush.clearPushStockList();
        }
    }

    @Override
    public void showErrorMessage(String s, int nErrType) {
        m_sToastErrMsg = s;
        // nErrType is used directly as the message code. Only 0 to 3 show the toast, and any other
        // value runs whichever handler case has that code.
        handler.sendMessage(Message.obtain(handler, nErrType));
    }

    /** 分发刷新界面的消息 */
    public void RefreshLayout() {
        // Asynchronous: the redraw happens when the handler gets code 5, not during this call.
        handler.sendMessage(Message.obtain(handler, 5));
    }

    /** 作用是是否显示底部加载框 */
    public void showProgressBar(boolean type) {
        int what = 6;
        if (!type)
            what = 7;
        // The sending flag is set at once, while the progress bar itself only changes when message
        // 6 or 7 is handled.
        m_bHaveSending = type;
        // 分发显示刷新等待框
        handler.sendMessage(Message.obtain(handler, what));
    }

    @Override
    public void startDialog(int nAction, String sTitle, String sContent, int nBtnType) {
        // By operator precedence this reads as type 929, or content that is non-empty after
        // trimming. For example, content "  " with type 100 creates no dialog.
        if (nAction == 929 || !Pub.IsStringEmpty(sContent)
                && !Pub.IsStringEmpty(sContent.trim()))
        {
            m_pDialog = new MyDialog();
            m_pDialog.m_sErrorType = nAction;
            m_pDialog.m_sErrorTitle = sTitle;
            m_pDialog.m_sErrorContent = sContent;
            m_pDialog.m_nBtnType = nBtnType;
            // A type of 0 or below stores the dialog values but posts nothing, so no dialog
            // appears until another message 8 is sent.
            if (m_pDialog.m_sErrorType > 0)
                handler.sendMessage(Message.obtain(handler, 8));
        }
    }

    public void startDialog(int nAction, String sTitle, String sContent, String sStock, int nBtnType) {
        // The old reference is compared with the new one, so the stock code is set only when the
        // call above actually created a new pending dialog.
        MyDialog pOld = m_pDialog;
        startDialog(nAction, sTitle, sContent, nBtnType);
        if (m_pDialog != null && m_pDialog != pOld)
            m_pDialog.m_sErrorStockCode = sStock;
    }

    /** 重置弹出框 */
    public void resetDialog() {
        m_pDialog = null;
    }

    public synchronized void CreateDataImage(Graphics g) {
    }

    public StockStruct getCurrStockStruct() {
        return null;
    }

    /**
     * 初始化字体大小
     */
    public final void InitFont() {
        // Reads the quote font size, which is the same value getFontHeight returns.
        m_nFontHeight = getFontHeight();

        ViewGroupBase vg = record.getViewGroup(m_pView);
        if (vg != null) {
            // Example: if m_nLineHeight is 14, the height is Dip2Pix(20). With a 600-pixel body
            // and 40-pixel lines, m_nBodyLineCount becomes 15.
            m_nALineHeight = record.Dip2Pix(record.m_nLineHeight + 6);
            m_nBodyLineCount = m_pBodyRect.Height() / m_nALineHeight;
            // Keeps the count at least 1 when the body is shorter than one line.
            if (m_nBodyLineCount == 0) {
                m_nBodyLineCount = 1;
            }
            
            if (this.pageInfo.m_nPageType == 1505 && m_nBodyLineCount  == 5) {
            }

        }
    }

    /** 设置字体和防锯齿的绘制样式 主要给文本设置 */
    public void setGraphicsDefault() {
        // Text style: main font size, default line width and anti-aliasing. Helpers that switch to
        // image style call this afterwards to restore it.
        m_pGraphics.SetTextSize(record.getMainFont());
        m_pGraphics.SetLineWidth(m_pGraphics.nDefaultLineWidth);
        m_pGraphics.setAntiAlias(true);
    }

    /** 设置无字体防锯齿样式 ，画图时用 主要给是图像设置 */
    public void setTrendImageStyle() { 
        // Image style: zero line width and no anti-aliasing. The text size is left as it was.
        m_pGraphics.SetLineWidth(0f);
        m_pGraphics.setAntiAlias(false); 
    }

    /** 画图像中的文本时调用 */
    public void setTrendStringStyle() {
        // Like the text style, but uses the quote font size used for labels inside charts.
        m_pGraphics.SetTextSize(record.getHqFont());
        m_pGraphics.SetLineWidth(0f);
        m_pGraphics.setAntiAlias(true);
    }

    /**
     * 当前字号高度
     */
    public static int getFontHeight() {
        return Rc.GetIns().getHqFont();
    }

    /**
     * 返回行高
     */
    public int getTrendStringLineHeight() {
        setTrendStringStyle();
        // Has the side effect of leaving m_pGraphics in trend text style. For example, a font of
        // 24 gives a line height of 27.
        return getFontHeight() + 3;
    }

    /**
     * 获得字符串的宽度
     * 
     * @param str
     */
    public float getStringWidth(String str) {
        if (str == null) {
            return 0;
        }
        // Always measures with the quote font, whatever size m_pGraphics currently has.
        return m_pGraphics.stringWidth_pjl(str, record.getHqFont());
    }

    /**
     * 获得字符串的宽度 字号
     * 
     * @param str
     * @param textSize
     *            字号
     */
    public float getStringWidth(String str, int textSize) {
        if (str == null) {
            return 0;
        }
        return m_pGraphics.stringWidth_pjl(str, textSize);
    }

    /**
     * 得到RGB色值
     * 
     * @param r
     * @param g
     * @param b
     */
    public int getRGBColor(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }
 

    /**
     * 字符串按绘制的宽度取字符串数组
     * 
     * @param text
     *            输入字符串
     * @param Width
     *            宽度
     * @return 字符串数组
     */
    public final Vector <String> StringToVector(String text, int Width) {
        // Each character is measured one by one and a line ends when the running width exceeds
        // Width or at a newline. Example: with 4-pixel characters and Width 10, "abcd" gives "ab"
        // and "cd". Null or empty text gives an empty vector.
        Vector <String> vector = new Vector <String>();
        if (text == null) return vector;
        float lineWidth = 0;
        int beginIndex = 0;
        int charNum = 0;

        char chars[] = new char[1];

        for (int index = 0; index < text.length(); index++) {
            chars[0] = text.charAt(index);
            // Carriage returns are skipped for width but stay in the substrings, which is why each
            // added piece has "\r" removed.
            if (chars[0] == '\r')
                continue;
            // A newline closes the current line without including itself. Because charNum is
            // reset, "a\n" gives only "a" and no trailing empty line.
            if (chars[0] == '\n') {
                vector.addElement(text.substring(beginIndex, index).replace("\r", ""));
                beginIndex = index + 1;
                charNum = 0;
                lineWidth = 0;
                continue;
            }

            String sChar = "" + chars[0];
            float charWidth = getStringWidth(sChar);
            lineWidth += charWidth;
            // The character that overflows starts the next line, so its width becomes that line's
            // starting width.
            if (lineWidth > Width) {
                vector.addElement(text.substring(beginIndex, index).replace("\r", ""));
                beginIndex = index;
                charNum = 0;
                lineWidth = charWidth;
            }
            charNum++;
        }

        // Adds the rest after the last break, if any characters were counted after it.
        if (charNum > 0) {
            vector.addElement(text.substring(beginIndex).replace("\r", ""));
        }
        return vector;
    }

    /**
     * 绘制选中效果
     */
    public void DrawSelItem(Graphics g, int x, int y, int w, int h, int nBK) {
        // Only draws for QuanShangID 1602. The block is drawn one pixel above y, and the text
        // style is restored afterwards.
        if (Rc.cfg.QuanShangID == 1602) {
            setTrendImageStyle();
            // 绘制选中行的色块
            g.setColor(nBK);
            g.fillRect(x, y - 1, w, h);
            setGraphicsDefault(); 
        }
    }

    /**
     * 绘制选中效果
     */
    public void DrawItem(Graphics g, int x, int y, int w, int h, int nBK) {
        // Same drawing as DrawSelItem, but it also runs when the quote style check is true.
        if (Rc.cfg.QuanShangID == 1602 || Rc.IsGjscStyleHq()) {
            setTrendImageStyle();
            // 绘制选中行的色块
            g.setColor(nBK);
            g.fillRect(x, y - 1, w, h);
            setGraphicsDefault(); 
        }
    }

    /**
     * 绘制列表的分割线 nStartX，nEndX分割线的开始和结束x坐标，x为分割线的y坐标
     */
    public void drawLineBase(Graphics g, int x, int nStartX, int nEndX) {
        g.setColor(Pub.GridBaseLineColor);
        setTrendImageStyle();
        // The width of 2 overrides the zero width set by the image style. The parameter x is used
        // as the y coordinate of a horizontal line.
        g.SetLineWidth(2);
        g.drawLine(nStartX, x, nEndX, x);
        setGraphicsDefault();
    }

    /**
     * pad绘制表单的外框
     */
    public void drawPadQuotePriceBoder(Graphics g, int xStart, int yStart) {
        // The frame spans from xStart to the body width and from one pixel below yStart down to
        // one pixel above the bottom of the whole scroll rectangle.
        g.setColor(Rc.cfg.IsPhone ? 0xff2B2B2B : Pub.GridBaseLineColor);
        g.drawRect(xStart, yStart + 1, m_pBodyRect.Width() - xStart, (m_pHoleScrollRect.bottom - 1) - yStart);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key does nothing on key down; every other key goes to the onKeyDown(int) hook.
        // Both paths report the event as handled.
        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
            break;
        default:
            onKeyDown(keyCode);
            break;
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU: {
            // The menu key opens the popup menu on key up.
            record.OpenPopWndMenu(m_pView, -1);
        }
            break;
        default: {
            // While a popup window is shown, a key only closes it and the page does not see the
            // key. Otherwise any running progress bar is cancelled before the key goes to the
            // onKeyUp(int) hook.
            if (record.isPopWndShow()) {
                record.ClosePopupWindow();
            }
            else {
                if (m_bHaveSending) {
                    showProgressBar(false); // 取消进度条..
                }
                onKeyUp(keyCode);
            }
        }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return true;
    }

    /** 子类通过交易按钮 可指定快捷键弹出提示菜单 */
    @Override
    public boolean onKeyUp(int keyCode) {
        return true;
    }

    /**
     * 手指滑动事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view keeps receiving the rest of the gesture.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: { // 按下
            m_nPressDownX = (int) event.getX();
            m_nPressDownY = (int) event.getY();
            m_lPressDownTime = System.currentTimeMillis();
        }
            break;

        case MotionEvent.ACTION_UP: { // 弹起 // 获得滑动的距离，等于0的时候为点击
            // Deltas are press point minus current point, so moving the finger left or up gives
            // positive values. Example: down at (100,200), up at (60,200) gives deltaX 40 and
            // deltaY 0.
            m_nTouchDeltaX = m_nPressDownX - (int) event.getX();
            m_nTouchDeltaY = m_nPressDownY - (int) event.getY();
        }
            break;

        case MotionEvent.ACTION_MOVE:
            boolean bNull = false;
            // A zero coordinate is read as "no press recorded". On a move with both zero the
            // current point becomes the origin and the deltas keep their old values.
            if (m_nPressDownX == 0 && m_nPressDownY == 0)
                bNull = true;

            if (m_nPressDownX == 0)
                m_nPressDownX = (int) event.getX();
            if (m_nPressDownY == 0)
                m_nPressDownY = (int) event.getY();

            // When only one coordinate was zero, that axis was just reset to the current point, so
            // its delta comes out 0.
            if (!bNull) {
                m_nTouchDeltaX = m_nPressDownX - (int) event.getX();
                m_nTouchDeltaY = m_nPressDownY - (int) event.getY();
            }
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    public void onResume() {
    }

    /***
     * 创建数据
     */
    @Override
    public void createReq(final boolean IsBg) {
    }

    public void setStrReq(String sReq) {
    }

    @Override
    public void OpenMarket(int nPopUp) {
    }

    /**
     * 刷新布局
     * 
     * @param rect
     * @param StockCode
     */
    @Override
    public void ResizePage(CRect rect, String StockCode) {
    }

    /**
     * 返回上一界面后从新创建请求数据，和完整请求不同的是，没有初始化界面数据
     * 
     * @param IsBg
     */
    @Override
    public void createBackReq(boolean IsBg) {
        setTitle();
        setToolBar();
    }

    @Override
    public void onInit() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setTitle() {
    }

    @Override
    public void setToolBar() {
    }

    public void setTitle(String sTitleMid, String sTitleLeft, String sTitleRight) {
        if (m_pView != null && record.IsCanSetTitle(pageInfo.m_nPageType, null)) {
            if (Rc.cfg.QuanShangID == 2800 && pageInfo.m_nPageType >= 2101
                    && (pageInfo.m_nPageType != 4020) && Rc.curAccount != null) {
                sTitleMid = record.getGtjaTitleWithAccount(sTitleMid);
            }
            record.setTitle(m_pView, sTitleMid, sTitleLeft, sTitleRight,this);
        }
    }

    public void setToolBar(String[][] arrButton) {
    }

    /** 发送数据前，设置数据 */
    @Override
    public byte[] setData(Req ParentReq) throws Exception {
        return null;
    }

    /**
     * 收到包后处理返回数据
     * 
     * @param pRequest
     */
    @Override
    public synchronized void getData(Req pRequest) throws Exception {
    }

    public void RefreshTradeStockInfo() {
    }

    /**
     * 
     * @param type
     *            是否锁屏
     * @param NeedRP
     *            是否重新加载数据
     * @param barNum
     *            0：显示等待框，100：取消等待框
     */
    @Override
    public void sendData(boolean type, boolean NeedRP, int barNum) {
        // barNum 0 shows the bar and 100 hides it. Other values change nothing, and the lock and
        // reload flags are not read here.
        if (barNum == 0)
            showProgressBar(true);
        else if (barNum == 100) {
            m_bHaveSending = false;
            showProgressBar(false);
        }
        return;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public int getPageType() {
        return pageInfo.m_nPageType;
    }

    @Override
    public View createPage(Activity activity, View v, int nPageType, CRect pBodyRect) {
        return null;
    }

    /**
     * 正在发送，失败的处理
     * 
     * @param errMsg
     */
    @Override
    public void SetReqErrorMsg(String errMsg, int nModel, Req j) {
        // The progress bar is cleared first, even when the error is then ignored.
        if (m_bHaveSending)
            sendData(false, true, 100);// 去除进度条
        // nModel -1 suppresses all messages, and background requests or empty messages are also
        // silent.
        if (nModel != -1) {
            if (!Pub.IsStringEmpty(errMsg) && !j.IsBg) {
                // A negative error number gives a dialog using the page type as the dialog type,
                // so nothing shows if the page type is 0 or below. Otherwise nModel is the toast
                // message code.
                if (j.errorNo < 0)
                    startDialog(pageInfo.m_nPageType, "", errMsg, 3);
                else
                    showErrorMessage(errMsg, nModel);
            }
        }
    }

    /**
     * 处理交易回应包
     */
    public void dealAfterGetData(Req ParentReq) throws Exception {
        // m_pReq stays shared with setSaveReqToDB; message 10 carries its own request, so answers
        // that come in before the first is handled are each handled, in order.
        m_pReq = ParentReq;
        handler.sendMessage(Message.obtain(handler, 10, ParentReq));
    }

    /**
     * 请求出错标示请求不成功 弹出对话框，onback时，要销毁数据
     */
    public void removeData() {
    };

    public void doDealAfterGetData(Req pReq) {
        try {
            initData();
        }
        catch (Exception err) {
            TztLog.e("error", TztLog.getStackTraceString(err));
        }
        repaint();
    }

    /**
     * Target of message 16 posted by setSaveReqToDB. It does nothing here.
     */
    public void doSaveReqToDB(Req pRequest) {
        return;
    }

    /**
     * 处理鼠标点击的动作
     * 
     */
    @Override
    public void onbtnClicked(Button hs) {
        // InitInfo runs for every action before the switch picks how to handle it.
        record.InitInfo(hs.m_nAcrion);

        switch (hs.m_nAcrion) {
        case 1287: {
            // 交易进行时，点击弹出快捷菜单
            if ((Rc.cfg.QuanShangID == 2800) && Rc.isTradeLogined) {
                record.OpenPopWndMenu(m_pView, 1287);
            }
            else {
                ChangePage(hs.m_nAcrion, true);
            }
            break;
        }
        case 1105: // 退出
            // Actions 1105, 1100, 1101 and 1104 become key-up events, so subclasses handle them in
            // onKeyUp(int).
            onKeyUp(KeyEvent.KEYCODE_BACK);
            return;
        case 1100: // 向上
            onKeyUp(1100);
            return;
        case 1101: // 向下
            onKeyUp(1101);
            return;
        case 1104: // 确定
            onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER);
            return;
        case 1514:
            record.OpenPopWndMenu(m_pView, -1);
            return;
        case 1108:
            createReq(false);
            return;
        case 1012:
            Pub.SetParam("PARAM_TITLE", "");
            ChangePage(hs.m_nAcrion, true);
            break;
        case 2103:
        case 2151:// 交易
        {
            // The current shared stock code becomes the trade stock before the trade page opens.
            Rc.SetTradeStock(CanvasBase.m_StockCode);
            ChangePage(hs.m_nAcrion, true);
            break;
        }
        case 1000: // 返回
        {
            // Goes back to the manager's common page and passes the action as the info string, so
            // 1000 becomes "1000".
            CancelRefreshTimer();
            PageManager pm_temp = record.getViewGroup(m_pView).manager;
            pm_temp.BackPageTo(pm_temp.getCommPageID(), "" + hs.m_nAcrion, true);
        }
            break;
        default:
            ChangePage(hs.m_nAcrion, true);
            break;
        }
    }

    /**
     * @param nAction
     *            点击按钮动作的值。
     */
    public boolean IsHasDetail(int nAction) {

        // A fixed set of action values for which this returns true. Each value outside both lists
        // returns false.
        if (nAction == 2109 || nAction == 4254 || nAction == 4255 || nAction == 4264 || nAction == 4262
                || nAction == 4260
                || nAction == 2121 || nAction == 2123 || nAction == 2124 || nAction == 2125 || nAction == 2126
                || nAction == 2106 || nAction == 2120
                || nAction == 2132 || nAction == 2137 || nAction == 2141 || nAction == 2520 || nAction == 12385
                || nAction == 2521
                || nAction == 4363 || nAction == 2525 || nAction == 2528
                || nAction == 4059 || nAction == 4012 || nAction == 4013 || nAction == 4014 || nAction == 4011
                || nAction == 4009
                || nAction == 4029 || nAction == 4030 || nAction == 4031 || nAction == 4032 || nAction == 4034
                || nAction == 4033
                || nAction == 4035 || nAction == 4037 || nAction == 4038 || nAction == 4039 || nAction == 4040
                || nAction == 2623
                || nAction == 2622 || nAction == 4127 || nAction == 2626 || nAction == 2670 || nAction == 4061
                || nAction == 4062
                || nAction == 4063 || nAction == 4351 || nAction == 2616 || nAction == 2617 || nAction == 3517
                || nAction == 3518
                || nAction == 3519 || nAction == 3521 || nAction == 3522 || nAction == 3523 || nAction == 3524
                || nAction == 2153
                || nAction == 2154 || nAction == 2155 || nAction == 4621 || nAction == 4620 || nAction == 4656
                || nAction == 4070
                || nAction == 4071 || nAction == 4695 || nAction == 4696 || nAction == 4697 || nAction == 4698
                || nAction == 4699
                || nAction == 4267 || nAction == 4268 || nAction == 4269 || nAction == 4081 || nAction == 3504
                || nAction == 2655
                || nAction == 4081 || nAction == 4078 || nAction == 4079 || nAction == 4080 || nAction == 4093
                || nAction == 12366
                || nAction == 4092 || nAction == 12384 || nAction == 4094 || nAction == 4096 || nAction == 12335
                || nAction == 17650
                || nAction == 17652 || nAction == 17653 || nAction == 17654 || nAction == 17659 || nAction == 17620
                || nAction == 17621 || nAction == 17622 || nAction == 17623 || nAction == 17624 || nAction == 17625
                || nAction == 17626 || nAction == 17627 || nAction == 17655)
            return true;
        else if (nAction == 17660 ||
                nAction == 17661 || nAction == 17662 || nAction == 17663 || nAction == 17664)
            return true;
        else
            return false;

    }

    public static int GetFontHeight() {
        return m_nFontHeight;
    }

    /**
     * 绘制标题时拿来用的 居中
     */
    public int GetDrawFontY() {
        // Centers text in a line. Example: line height 40 and font 24 give 32; with a padding of 4
        // from Dip2Pix(2), y is 28.
        return (GetALineHeight() + GetFontHeight()) / 2 - m_nFontHeightPaddY;
    }

    public int GetBodyHeight() {
        return m_pBodyRect.Height();
    }

    public int GetBodyLineCount() {
        return m_nBodyLineCount;
    }

    public int GetALineHeight() {
        return m_nALineHeight;
    }

    public int GetBodyWidth() {
        // The same as the body width, since m_nScrollWidth is 0.
        return m_pBodyRect.Width() - m_nScrollWidth;
    }

    public int GetBodyTop() {
        return m_pBodyRect.top;
    }

    /**
     * 获得工具条顶点的高度
     */
    public int GetToolBarTop() {
        // top plus height, which is where the body ends and the tool bar begins.
        return m_pBodyRect.top + m_pBodyRect.Height();
    }

    /**
     * 手势处理
     */
    public void dealTouchMotion() {
        // Scroll type 1 turns a vertical swipe into action 1100 when deltaY is negative and 1101
        // otherwise. Type 2 maps deltaX to DPAD left or right the same way. Type 0 does nothing.
        if (m_nScrollType == 1) {
            onKeyUp((m_nTouchDeltaY < 0) ? 1100 : 1101);
        }
        else if (m_nScrollType == 2) {
            onKeyUp((m_nTouchDeltaX < 0) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    /**
     * 判断是否是竖方向移动
     */
    public boolean isVerticalMotion() {
        // MOTIONLEN is 5, so a 5-pixel drag still counts as a tap and a 6-pixel one as a move. The
        // same rule holds for isHorizeMotion.
        return Math.abs(m_nTouchDeltaY) > MOTIONLEN;
    }

    /**
     * 判断是否是横方向移动
     */
    public boolean isHorizeMotion() {
        return Math.abs(m_nTouchDeltaX) > MOTIONLEN;
    }

    /**
     * 翻页模拟键盘
     */
    public void TurnPage(boolean nKeyCode) {
    }
 
    public void createReqWithoutLink() {
        try {
            // Same as doDealAfterGetData, plus clearing the sending flag. An exception in initData
            // is logged, and the repaint still runs.
            initData();
        }
        catch (Exception err) {
            TztLog.e("error", TztLog.getStackTraceString(err));
        }
        m_bHaveSending = false;// 在非请求的情况下调用，不需去除申请锁屏标示
        repaint();
    }

    @Override
    public void ChangePage(int nToPageType, boolean bSavePage) {
        // Only QuanShangID 1602 stops the refresh timer here; other IDs keep it until
        // ChangeInfoPage runs on the handler.
        if (Rc.cfg.QuanShangID == 1602) {
            CancelRefreshTimer(); // 页面跳转停止自动刷新
        }
        // The target is carried by message 9, so each message opens its own page.
        handler.sendMessage(Message.obtain(handler, 9, nToPageType, bSavePage ? 1 : 0));
    }

    public void AutoLogin() {
        handler.sendMessage(Message.obtain(handler, 15));
    }

    public void setSaveReqToDB(Req pRequest) {
        m_pReq = pRequest;
        handler.sendMessage(Message.obtain(handler, 16, pRequest));
    }

    /**
     * 跳转信息界面
     *
     * @param nToPageType
     * @param infostring
     * @param bSavePage
     *            是否保存当前界面
     */
    public void ChangeInfoPage(int nToPageType, String infostring, boolean bSavePage) {
        // Marks the page as busy and runs removeData before handing over to the record.
        m_bHaveSending = true;
        CancelRefreshTimer();
        removeData();
        // The last argument is false only when the target is page 1004 and FormBase's stock type
        // passes the out-fund check; in every other case it is true.
        record.ChangeInfoPage(this, m_pView, pageInfo, m_pBodyRect,
                nToPageType,
                infostring, bSavePage, 
                ((nToPageType != 1004) || !record.IsOutFundStockType(FormBase.m_byteStockType)));
    }

    /**
     * 更换股票代码
     * 
     * @param stockcode
     */
    public static void ResetStock(String stockcode, String stockname, int nStockType) {
        // A code that is blank after trimming keeps the old code. A new code with no name clears
        // the old name so that a stale name is not kept with it.
        if (!Pub.IsStringEmpty(stockcode.trim())) {

            m_StockCode = stockcode.trim();
            if (Pub.IsStringEmpty(stockname)) {
                m_StockName = "";
            }
        }

        // A non-empty name is stored trimmed; for example ("  600000 ", "", 1) sets the code to
        // "600000" and the name to "". The type is always replaced.
        if (!Pub.IsStringEmpty(stockname)) {
            m_StockName = stockname.trim();
        }

        m_byteStockType = nStockType;
    }

    public boolean getShowLine() {
        return false;
    }

    public void ChangeToTrendPage() {
        if (Rc.cfg.IsPhone) {
            // The shared stock is passed as string parameters before the page change, so the
            // target page can read it.
            Pub.SetParam("PARAM_STOCKCODE", m_StockCode);
            Pub.SetParam("PARAM_STOCKTYPE", "" + m_byteStockType);
            Pub.SetParam("PARAM_STOCKNAME", m_StockName);

            // From page 1182 the target is 1598. Otherwise the out-fund check on FormBase's stock
            // type chooses 1601, and everything else goes to 1600.
            if(pageInfo.m_nPageType == 1182){
                ChangePage(1598, true);
            }
            else{
            if (record.IsOutFundStockType(FormBase.m_byteStockType))
                ChangePage(1601, true);
            else
                ChangePage(1600, true);
            }
        }
        else {
            // Off phone, no page change is made and the record shows the stock detail inside the
            // current view group.
            record.ListToStockDetail(m_byteStockType, record.getViewGroup(m_pView));
        }
    }

    /**
     * 设置服务中心
     * 
     * @throws Exception
     */
    public byte[] setHelp(Req ParentReq, String sContactID) throws Exception {
        // Adds the function and ContactID to the request and returns null, so the caller sends the
        // fields set on the request.
        ParentReq.addFunction();
        ParentReq.SetString("ContactID", sContactID);
        return null;
    }

    /**
     * 处理服务中心
     * 
     * @throws Exception
     */
    public boolean getHelp(Req ParentReq) throws Exception {
        boolean bOk = false;
        String sTitle = "";
        // "Grid" is split on '|' (char 124). Example: "c|Title|Body|x" drops "c", takes "Title" as
        // the title and "Body" as the message. A null or empty value returns false with no dialog.
        String sMsg = ParentReq.Ans.GetString("Grid");
        if (sMsg != null && sMsg.length() != 0) {
            sMsg = sMsg.substring(sMsg.indexOf(124) + 1); // 过滤code
            sTitle = sMsg.substring(0, sMsg.indexOf(124));

            sMsg = sMsg.substring(sMsg.indexOf(124) + 1);
            sMsg = sMsg.substring(0, sMsg.indexOf(124));
            this.startDialog(pageInfo.m_nPageType, sTitle, sMsg, 3);
            bOk = true;
        }
        return bOk;
    }

    /** 设置横竖滚动条对象和所占区域 */
    @Override
    public void setScrollRect() {
        // Both scroll rectangles share the body rectangle's object, and a redraw is posted
        // straight away.
        m_pHoleScrollRect = m_pBodyRect;
        m_pCanScrollRect = m_pBodyRect;
        RefreshLayout();
    }

    /** 对话框操作 比如 退出系统 */
    @Override
    public void DealDialogAction(int nAction, int nKeyCode, String sPageID) {
    }

    /** 开启刷新定时器 */
    @Override
    public void StartRefreshTimer(final CanvasInterface formbase, int nTime) {

        // Any earlier task is cancelled first, so each page has at most one refresh task at a
        // time.
        if (RefreshTimer != null) {
            CancelRefreshTimer();
        }

        // With no view group the method schedules nothing, but RefreshTimer stays null after the
        // cancel above.
        if (record.getViewGroup(m_pView) != null) {
            if (record.getViewGroup(m_pView).m_tTimer == null) {
                record.getViewGroup(m_pView).initTimer();
            }
            else {
                // 从此计时器的任务队列中移除所有已取消的任务
                record.getViewGroup(m_pView).m_tTimer.purge();
            }

            // The task is built from the page passed in, not necessarily this one.
            RefreshTimer = new Refresh(formbase, 0, 0); // 定时器对象

            // nTime is in seconds, for example 5 gives a period of 5000 ms.
            long period = nTime * 1000;
            // 随机延迟启动，打乱各客户端的请求时间
            int extenddelay = new Random().nextInt(8000);
            // The offset lies in -4000 to 3999 ms. With a 5-second period, the first run falls
            // between 1000 and 8999 ms.
            extenddelay -= 4000;

            try {
                // A delay below zero starts at once. With nTime 0 the period is zero, which
                // java.util.Timer rejects with IllegalArgumentException, caught below, so no
                // refresh is scheduled.
                record.getViewGroup(m_pView).m_tTimer.schedule(RefreshTimer, Math.max(0, extenddelay + period), period);

            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void CancelRefreshTimer() {
        // Cancelling only stops future runs. purge then drops cancelled tasks from the shared
        // Timer's queue.
        if (RefreshTimer != null) {
            RefreshTimer.cancel();
            RefreshTimer = null;
            record.getViewGroup(m_pView).m_tTimer.purge();

        }
    }

    /** 值解析为颜色 */
    public void rgb(int[] color) {
        // A null array leaves pageInfo.m_pRGB unchanged. Otherwise the result has one color per input
        // value.
        if (color != null) {
            pageInfo.m_pRGB = new int[color.length];
            for (int i = 0; i < color.length; i++) {
                // Each int is read as one 8-bit value: r from bits 7–5, g from 4–2 and b from 1–0.
                int value = color[i];
                /**
                 * r、g各占3位，b占2位，各分量扩展后乘以4得到十进制色值
                 */
                int r = ((value >> 5) % 8 << 3) + ((value >> 5) % 8);
                r *= 4;
                int g = ((value >> 2) % 8 << 3) + ((value >> 2) % 8);
                g *= 4;
                // The 2-bit field v becomes 21v, then times 4, so 3 gives 252, making 255 a gray
                // of (252,252,252), while 0 gives black.
                int b = ((value % 4 << 4) + (value % 4 << 2) + value % 4);
                b *= 4;

                pageInfo.m_pRGB[i] = getRGBColor(r, g, b);
            }
        }
    }

    /** 绘制带透明度的圆角矩形 */
    public void fillAlphaRoundRect(Graphics g, CRect c, int color, int rgb) {
        // Fills at full alpha in color, then outlines in rgb. m_pGraphics is left in image style.
        setTrendImageStyle(); // 背景图层不锯齿
        g.setColor(color);
        g.FillRoundAlphaRect(c, 255);
        g.setColor(rgb);
        g.DrawRoundRect(c);
    }

    /** 自选股操作 */
    public void addSelfStock(boolean type) {
        // The type argument is not read. The record is given the current existence flag together
        // with the shared stock.
        boolean bIsExist = record.ExistLocalSelfStock();
        record.EditLocalSelfStock(bIsExist, new StockStruct(m_StockName, m_StockCode, m_byteStockType));
    }

    /**
     * 设置滚动通知
     */
    @Override
    public void setScrollMessage(String s) {
        // Only off phone, where the view group's scroll bar is used as a MarqueeView.
        if (!Rc.cfg.IsPhone) {
            ((MarqueeView) record.getViewGroup(m_pView).m_vScollBar).setValue(s);
        }
    }

    /** 是否需要滚动条 */
    public void setHaveScollBar() {
        // The UI interface flag is checked first; on phone the body then shrinks to end at the
        // scroll bar's top, which also moves the scroll rectangles that share the body object.
        if (Rc.cfg.m_bUIInterface) {
            pageInfo.m_bHaveNotScollBar = false;
        }
        else if (Rc.cfg.IsPhone) {
            pageInfo.m_bHaveNotScollBar = false;
            if (record.getViewGroup(m_pView) != null) {
                m_pBodyRect.bottom = record.getViewGroup(m_pView).m_pScollBarRect.top;
            }
        }
    }

    public void SetHideViewKeyBoard(View v)
    {
        if (Rc.m_pActivity != null && v != null)
        {
            InputMethodManager imm = (InputMethodManager) Rc.m_pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                // Flag 0 hides the keyboard for the view's window. Nothing happens with no
                // activity or view.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
            }
        }
    }

    @Override
    public void setValueFormDialog(int nAction, String sCode, int nBtnType) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
     
    public void setHotButtonBy1901(int nAction, String nHotKey) {   
       
    }
 
    public void setHotNotification() { 
    }

    @Override
    public void setToolBar(LinearLayout ll, String[][] arrButton) {

    }

    @Override
    public boolean onTztCreateOptionsMenu(Menu menu) {
        return false;
    }
 
    @Override
    public boolean onTztPrepareOptionsMenu(Menu menu) { 
        return false;
    }
 
    @Override
    public boolean onTztOptionsItemSelected(MenuItem item) {
       return false;
    }

    @Override
    public PageInfo getPageInfo() {
        return pageInfo;
    }
 
}
