/*
 * A base drawing View for a page: it holds the page's info, its body and scroll rectangles, touch
 * tracking and a shared drawing object, and subclasses override its many empty hooks (initData,
 * removeData, createReq, onKeyUp(int) and others). Methods that may run off the UI thread, such as
 * repaint, BackPage, ChangePage, showProgressBar, startDialog and dealAfterGetData, only post a
 * numbered message, and the Handler then does the real work on the looper of the thread that built
 * the form. Touch events record the press point, time and deltas, which goToScroll and scrollTo
 * use to animate the Scroller and to clamp scrolling to the gap between the whole and the visible
 * scroll rectangles. The current stock code, name and type are static, so every form reads and
 * writes the same values.
 */
package com.zalravel.android.simple.app;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.ui.MarqueeView;
import com.zalravel.android.simple.ui.TztTableFixLineListener;
import com.zalravel.android.simple.ui.TztTableScrollPageListener;

import java.util.Random;
import java.util.Vector;

/**
 * 基本类
 */
public class FormBase extends View implements CanvasInterface {
	public int m_nScrollType; // 0 无滚动 1 纵向 2 横向
	public boolean m_bMotion;
	public PageInfo pageInfo = new PageInfo();
	/**
	 * pageData refers to the same object as pageInfo, so a change made through either name is seen
	 * through the other.
	 */
	public PageInfo pageData = pageInfo;

	// 是否正在发送请求
	public boolean m_bHaveSending;
	/**
	 * The containing view; record.getViewGroup(m_pView) is resolved from it for the progress bar,
	 * the page manager, timers and the keyboard, so it must be set before those paths run.
	 */
	public View m_pView;

	// 按下的位置
	public int m_nPressDownX;
	public int m_nPressDownY;
	// 位置变化值 >0 表示 向左 或向上 滚动
	public int m_nTouchDeltaX;
	public int m_nTouchDeltaY;
	// 按下时间毫秒
	public long m_lPressDownTime;

	public MyDialog m_pDialog; // 弹出提示框数据
	public LinearLayout m_mainLayout; // 外底层

	public final int MOTIONLEN = 5; // 滑屏灵敏度
	public final static int m_nBorderPadding = 3; // 显示内容与边框的 边界 padding
	public Req m_pReq;
	public boolean m_bReqErrorBack;
	public boolean n_bErrorBack;
	/**
	 * Static: whichever form last runs InitFont sets the value that GetFontHeight returns for
	 * every form.
	 */
	private static int m_nFontHeight; // 当前字库高度

	// 当前页的 股票代码 股票名称 股票类型
	public static String m_StockCode = "1A0001";
	public static String m_StockName = "上证指数";
	public static int m_byteStockType;
	public FormBase m_pFormBase;
	public boolean n_bErrorModel; // 是否出错
	public Graphics m_pGraphics = new Graphics(); // 画图类

	/**
	 * The whole rect is the full content and the can rect is the visible part; the maximum
	 * vertical scroll is whole.bottom minus can.bottom. For example, with bottoms 1200 and 800 the
	 * scroll runs from 0 to 400.
	 */
	public CRect m_pHoleScrollRect; // 滚动 全屏位置显示范围
	public CRect m_pCanScrollRect;

	/**
	 * Animated by goToScroll through ScrollerStartScroll and read back each frame in
	 * computeScroll.
	 */
	public Scroller m_pScroller;

	public boolean m_bIsLayout = false; // 是否已经完成整个界面布局
	public Rc record = Rc.GetIns();
	/**
	 * Only set to 0 here, so GetBodyWidth equals the body rect width.
	 */
	private int m_nScrollWidth = 0;
	public final int m_nFontHeightPaddY = record.Dip2Pix(2); // 当前字库 画字
																	// 调整偏差值

	private int m_nALineHeight; // 一行的高度

	public int m_nWillHorScroll = 0;

	public CRect m_pBodyRect; // 显示正文内容显示范围

	private int m_nBodyLineCount; // 显示正文内容行数
	protected int m_nMenuRectHeight;
	protected int m_n0neLevelMaxWidth;
	protected int m_nTwoLevelMaxWidth;

	public boolean m_bCommandModel;// 是否单独处理 移动事件
	public boolean m_bTouchDownNotUp = false;
	public String[][] m_arrButton;
	public boolean m_bAddUserStock;
	public boolean n_bInputModel;
	protected TztTableFixLineListener _pTztTableFixLineListener;
	protected boolean _bIsOutDealFixLine = false;
	protected int _nCurrentHaveFixLineDataLen = 0;
	protected TztTableScrollPageListener _pTztTableScrollPageListener;
	public String m_sToastErrMsg;
	public Refresh RefreshTimer;
	/**
	 * The Handler is built during field initialisation, so it is bound to the looper of the thread
	 * that constructs the form; every message below runs there, whatever thread posted it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Codes 0 to 3 serve both repaint (0) and showErrorMessage, whose error type becomes
			// the code; a pending toast is shown once and cleared, and then the view is
			// invalidated.
			case 0:
			case 1:
			case 2:
			case 3:
				if (!Pub.IsStringEmpty(m_sToastErrMsg)) {
					record.showToast(m_sToastErrMsg);
					m_sToastErrMsg = "";
				}
				invalidate();
				break;
			case 4: {// 返回上一层
				// Order matters: stop the progress bar, close the system keyboard for the two
				// configured ids, let the subclass drop its data, and only then go back. The key
				// passed on is the page type followed by the info string, e.g. 2109 and "abc" give
				// "2109abc", and an empty info string gives "2109".
				record.getViewGroup(m_pView).stopProgressBar();
				if ((Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602))
					record.CloseSysKeyBoard();
				removeData();
				PageManager manager = record.getViewGroup(m_pView).manager;
				manager.BackPage(-1,
						pageInfo.m_nPageType + (Pub.IsStringEmpty(pageInfo.m_sInfoString) ? "" : pageInfo.m_sInfoString));
				break;
			}
			case 5:
				// Tells the scroll view to refresh over the body's left and right edges down to
				// the bottom of the whole scroll rect.
				if (m_pView != null && m_pView instanceof MyScrollView)
					((MyScrollView) m_pView).refresh(true, m_pBodyRect.left, 0, m_pBodyRect.right,
							m_pHoleScrollRect.bottom);
				break;
			case 6:
				// Cases 6 and 7 also call RefreshLayout, which posts message 5, so the layout
				// refresh happens in a later handler turn.
				record.getViewGroup(m_pView).startProgressBar();
				RefreshLayout();
				break;
			case 7:
				record.getViewGroup(m_pView).stopProgressBar();
				RefreshLayout();
				break;
			case 8:
				// If the main activity has stopped, nothing is shown and m_pDialog stays set until
				// the next startDialog or resetDialog.
				if (m_pDialog != null && !record.m_bMainActivityStop) {
					switch (m_pDialog.m_sErrorType) {
					// The dialog constructor is chosen by type: 929 passes a true flag, 932 and
					// 944 pass the stored stock code, and the others pass the button type.
					case 929:
						new MyDialog(Rc.m_pActivity, m_pFormBase, true, m_pDialog.m_sErrorType,
								m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent);
						break;
					case 932:
					case 944:
						new MyDialog(Rc.m_pActivity, m_pFormBase, m_pDialog.m_sErrorType,
								m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent, m_pDialog.m_sErrorStockCode);
						break;
					default:
						new MyDialog(Rc.m_pActivity, m_pFormBase, m_pDialog.m_sErrorType,
								m_pDialog.m_sErrorTitle, m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
						break;
					}
					// Cleared after showing, so a repeated message 8 finds null and shows nothing.
					resetDialog();
				}
				break;

			case 9:// 打开详细界面;
				// The target is carried by the message, so each ChangePage opens its own page.
				ChangeInfoPage(msg.arg1, pageInfo.m_sInfoString, msg.arg2 != 0);
				break;
			case 10:
				// Each message carries its own request: answers that come in before the first
				// is handled are each handled, in order.
				doDealAfterGetData((Req) msg.obj);
				break;
			case 11:
				// Opens page 1600 without saving the current page.
				ChangePage(1600, false);
				break;
			case 15:
				// Posted by AutoLogin; the login runs on the handler's thread with this form.
				record.AutoLogin(m_pFormBase);
				break;
			case 16:
				// Posted by setSaveReqToDB with the request as the message object; the default
				// doSaveReqToDB does nothing.
				doSaveReqToDB((Req) msg.obj);
				break;
			}
		}
	};
	public int m_nHandlerPageType;
	public boolean m_bHandlerSavePage;

	/**
	 * On phone the body rect is copied, so later edits such as setHaveScollBar lowering its bottom
	 * do not reach the caller's rect; on pad the caller's rect is shared. The page type and body
	 * rect are set before setScrollRect and InitFont, which read them.
	 */
	public FormBase(Activity activity, View view, CRect pBodyRect, int nPageType, boolean bShowTopBar) {
		super(activity);
		setWillNotDraw(false);
		pageInfo.m_nPageType = nPageType;
		m_pView = view;
		m_pScroller = new Scroller(this.getContext());
		m_pFormBase = this;

		if (Rc.cfg.IsPhone)
			m_pBodyRect = new CRect(pBodyRect);
		else
			m_pBodyRect = pBodyRect;

		n_bErrorModel = false;
		m_bReqErrorBack = true;

		/** 页面背景色 */
		setBackgroundColor(Pub.BgColor);

		setScrollRect();
		InitFont();
		pageInfo.setTztTitleType(record.getTztTitleTypeByPageType(pageInfo.m_nPageType));
	}
	
	/**
	 * These two constructors only do View setup: the Scroller, body rect and scroll rects stay
	 * null, so the scrolling, layout and drawing methods that read them need one of the full
	 * constructors.
	 */
	public FormBase(Context context) {
		super(context);
	}

	public FormBase(Context context, AttributeSet set) {
		super(context, set);
	}
	
	/**
	 * pageInfo.m_nPageType is not assigned here, so the title type is looked up with the page type pageInfo
	 * already holds.
	 */
	public FormBase(Context context, View view, CRect pBodyRect, boolean bShowTopBar) {
		super(context);
		setWillNotDraw(false);
		m_pView = view;
		m_pScroller = new Scroller(this.getContext());
		m_pFormBase = this;
		if (Rc.cfg.IsPhone)
			m_pBodyRect = new CRect(pBodyRect);
		else
			m_pBodyRect = pBodyRect;

		n_bErrorModel = false;
		m_bReqErrorBack = true;

		/** 页面背景色 */
		setBackgroundColor(Pub.BgColor);

		setScrollRect();

		InitFont();

		pageInfo.setTztTitleType(record.getTztTitleTypeByPageType(pageInfo.m_nPageType));
	}


	public View getM_pView() {
		return m_pView;
	}

	public void setM_pView(View pview) {
		this.m_pView = pview;
	}

	public boolean isM_bHaveSending() {
		return m_bHaveSending;
	}

	public void setM_bHaveSending(boolean sending) {
		this.m_bHaveSending = sending;
	}

	// canvasInterface

	public View getView() {
		// Returns m_mainLayout, which this class never assigns itself.
		return m_mainLayout;
	}

	public void repaint() {
		// Posts message 0, so repaint can be called from any thread; the invalidate runs on the
		// handler's thread.
		handler.sendMessage(Message.obtain(handler, 0));
	}

	public void BackPage() {
		// While the custom keyboard is showing, Back only hides it; otherwise the refresh timer is
		// cancelled, the back navigation is posted as message 4 and the push stock list is
		// cleared.
		if (!record.IsKeyBoardEmpty(m_pView) && record.getViewGroup(m_pView).m_vKeyBoardView.isShowing()) {
			record.getViewGroup(m_pView).m_vKeyBoardView.hideKeyboard();
		} else {
			CancelRefreshTimer();
			handler.sendMessage(Message.obtain(handler, 4));
			record.m_pTztHqAutoPush.clearPushStockList();
		}
	}

	public void showErrorMessage(String errMsg, int nErrType) {
		// nErrType is used as the handler message code, so only 0 to 3 show the toast; any other
		// value runs whichever handler case matches it.
		m_sToastErrMsg = errMsg;
		handler.sendMessage(Message.obtain(handler, nErrType));
	}

	public void RefreshLayout() {
		handler.sendMessage(Message.obtain(handler, 5));
	}

	public void showProgressBar(boolean bShow) {
		int nValue = bShow ? 6 : 7;
		// The sending flag changes at once, while the progress bar changes only when message 6 or
		// 7 is handled.
		m_bHaveSending = bShow;
		handler.sendMessage(Message.obtain(handler, nValue));
	}

	public void startDialog(int nAction, String sTitle, String sContent, int nBtnType) {
		// Except for action 929, blank or whitespace-only content shows nothing; the message is
		// posted only for a positive action, though the pending dialog is stored either way.
		if (nAction != 929) {
			if (Pub.IsStringEmpty(sContent) || Pub.IsStringEmpty(sContent.trim()))
				return;
		}
		m_pDialog = new MyDialog();
		m_pDialog.m_sErrorType = nAction;
		m_pDialog.m_sErrorTitle = sTitle;
		m_pDialog.m_sErrorContent = sContent;
		m_pDialog.m_nBtnType = nBtnType;
		if (m_pDialog.m_sErrorType > 0) {
			handler.sendMessage(Message.obtain(handler, 8));
		}
	}

	public void startDialog(int nAction, String sTitle, String sContent, String sStock, int nBtnType) {
		// The stock code goes only onto a dialog that this call created, so a dialog still pending
		// from earlier keeps its own code when the content is blank.
		MyDialog pOld = m_pDialog;
		startDialog(nAction, sTitle, sContent, nBtnType);
		if (m_pDialog != null && m_pDialog != pOld)
			m_pDialog.m_sErrorStockCode = sStock;
	}

	public void resetDialog() {
		m_pDialog = null;
	}

	public void computeScroll() {
		// The framework calls this while drawing; while the animation runs, the table hook resets,
		// super.scrollTo moves the view without this class's clamping, and repaint asks for the
		// next frame, which calls this again.
		if (m_pScroller.computeScrollOffset()) {
			resetTableData();
			super.scrollTo(m_pScroller.getCurrX(), m_pScroller.getCurrY());
			repaint();
		}
	}

	/**
	 * Hook run before each animated scroll step; empty here.
	 */
	public void resetTableData() {

	};

	public int goScrollViewDeltaY() {
		// The scroll view's float delta is truncated toward zero; any other container gives 0.
		int m_fDeltaY = 0;
		if (m_pView instanceof MyScrollView)
			m_fDeltaY = (int) ((MyScrollView) m_pView).m_fDeltaY;

		return m_fDeltaY;
	}

	/**
	 * Called after a gesture to settle or fling the scroll. It returns 0 on every path, and it
	 * hands top and bottom edges to onKeyUp as 1100 and 1101.
	 */
	public synchronized int goToScroll() {
		int result = 0;
		int scrollY = 0;
		int scrollX = 0;
		int nHoleCanDelta = 1;
		int nScrollStartY = 0;
		int nScrollStartX = 0;
		float nScrollToY = 0;
		float nScrollToX = 0;
		int duration = 200;
		if (m_nScrollType == 1 || m_nScrollType == 2) {
			if (m_pHoleScrollRect == null || m_pCanScrollRect == null)
				return result;
			// Gestures held 200 ms or longer get no fling distance, only a settle from the current
			// point.
			boolean bTimeOut = System.currentTimeMillis() - m_lPressDownTime >= 200;
			if (m_nScrollType == 1) {
				float fMultipleY = 0;
				scrollY = getScrollY();
				nHoleCanDelta = m_pHoleScrollRect.bottom - m_pCanScrollRect.bottom;
				// Already resting at an edge and pushing further out: report the edge and start no
				// animation.
				if (scrollY == 0) {
					if (m_nTouchDeltaY < 0) {
						onKeyUp(1100);
						return 0;
					}
				} else if (scrollY == nHoleCanDelta)
					if (m_nTouchDeltaY > 0) {
						onKeyUp(1101);
						return 0;
					}
				// Past an edge: snap back within 1 ms, reporting the edge if the gesture pushed
				// outward.
				if (scrollY <= 0) {
					if (m_nTouchDeltaY < 0)
						onKeyUp(1100);
					ScrollerStartScroll(m_pScroller.getCurrX(), 0, 0, -scrollY, 1);
				} else if (scrollY >= nHoleCanDelta) {
					if (m_nTouchDeltaY > 0)
						onKeyUp(1101);
					ScrollerStartScroll(m_pScroller.getCurrX(), 0, 0, nHoleCanDelta, 1);
				} else {
					if (bTimeOut)
						nScrollToY = 0;
					else {
						// Fling distance is the delta times its speed scaled by the 200 ms
						// duration. For example, 100 px in 50 ms gives 100 / 50 / 0.2 = 10, so the
						// view scrolls 1000 px.
						fMultipleY = Math.abs((float) m_nTouchDeltaY / (System.currentTimeMillis() - m_lPressDownTime)
								/ ((float) duration / 1000));
						nScrollToY = m_nTouchDeltaY * fMultipleY;
					}
					nScrollStartX = m_pScroller.getCurrX();
					// The animation starts where the finger left the content, and never above 0.
					nScrollStartY = m_nTouchDeltaY + m_pScroller.getCurrY();
					if (nScrollStartY < 0)
						nScrollStartY = 0;
					// A fling that would cross an edge is cut to end exactly there, and the edge
					// is reported.
					if (m_nTouchDeltaY < 0) {
						if (scrollY + nScrollToY <= 0) {
							onKeyUp(1100);
							nScrollToY = -scrollY;
						}
					} else if (m_nTouchDeltaY > 0) {
						if (scrollY > nHoleCanDelta - nScrollToY) {
							onKeyUp(1101);
							nScrollToY = nHoleCanDelta - nScrollStartY;
						}
					}
					TztLog.e("goToScroll", "nScrollStartY=" + nScrollStartY + ";getScrollY=" + scrollY + ";nHoleCanDelta="
							+ nHoleCanDelta + ";nScrollToY=" + nScrollToY);
					// A tap with no vertical delta starts no animation.
					if (m_nTouchDeltaY != 0)
						ScrollerStartScroll(nScrollStartX, nScrollStartY, 0, (int) nScrollToY, duration);
				}
			} else if (m_nScrollType == 2) {
				// Horizontal works the same way with widths, but it reports no edges through
				// onKeyUp.
				scrollX = getScrollX();
				nHoleCanDelta = m_pHoleScrollRect.Width() - m_pCanScrollRect.Width();
				if (scrollX <= 0) {
					ScrollerStartScroll(0, m_pScroller.getCurrY(), -scrollX, 0, 1);
				} else if (scrollX >= nHoleCanDelta) {
					ScrollerStartScroll(0, m_pScroller.getCurrY(), nHoleCanDelta, 0, 1);
				} else {
					if (bTimeOut)
						nScrollToX = 0;
					else {
						float fMultipleX = Math.abs((float) m_nTouchDeltaX / (System.currentTimeMillis() - m_lPressDownTime)
								/ ((float) duration / 1000));
						nScrollToX = m_nTouchDeltaX * fMultipleX;
					}
					nScrollStartY = m_pScroller.getCurrY();
					nScrollStartX = m_nTouchDeltaX + m_pScroller.getCurrX();
					// A start before 0 is moved to the visible rect's left edge.
					if (nScrollStartX < 0)
						nScrollStartX = m_pCanScrollRect.left;

					if (m_nTouchDeltaX < 0) {
						if (scrollX <= 0)
							nScrollToX = -nScrollStartX;
						else if (scrollX + nScrollToX <= m_pHoleScrollRect.left)
							nScrollToX = -scrollX;
					} else if (m_nTouchDeltaX >= 0) {
						if (scrollX >= nHoleCanDelta) {
							nScrollToX = nHoleCanDelta - nScrollStartX;
						} else if (scrollX > nHoleCanDelta - nScrollToX) {
							nScrollToX = nHoleCanDelta - nScrollStartX;
						}
					}
					if (m_nTouchDeltaX != 0)
						ScrollerStartScroll(nScrollStartX, nScrollStartY, (int) nScrollToX, (int) nScrollToY, duration);
				}
			}
			// The repaint runs for both scroll types, even when no animation was started.
			repaint();
		}
		return result;
	}

	public void scrollTo(int toX, int toY) {
		// Keeps the target within 0 to the maximum scroll, and ignores moves that push further out
		// from an edge where the view already rests; a negative target is replaced by the press
		// delta added to the scroller's position.
		if (m_nScrollType == 1) {
			if (toY < 0) {
				// For example, delta -30 at scroller y 20 gives -10, which is then raised to 0.
				toY = m_nTouchDeltaY + m_pScroller.getCurrY();
				if (toY < 0)
					toY = 0;
			}
			toX = m_pScroller.getCurrX();
			int scrollY = getScrollY();
			int nHoleCanDelta = m_pHoleScrollRect.bottom - m_pCanScrollRect.bottom;
			// Overscroll found in the current position snaps the target to the nearest edge.
			if (scrollY < 0) {
				toY = 0;
			} else if (scrollY > nHoleCanDelta) {
				toY = nHoleCanDelta;
			}
			if (scrollY == 0) {
				if (m_nTouchDeltaY < 0) {
					return;
				} else if (toY > nHoleCanDelta) {
					toY = nHoleCanDelta;
				}

			} else if (scrollY == nHoleCanDelta) {
				if (m_nTouchDeltaY > 0) {
					return;
				}
			}
		} else if (m_nScrollType == 2) {
			if (toX < 0) {
				toX = m_nTouchDeltaX + m_pScroller.getCurrX();
				if (toX < 0)
					toX = 0;
			}
			// A horizontal scroll keeps the scroller's current y, so the view never moves on both
			// axes at once.
			toY = m_pScroller.getCurrY();
			int scrollX = getScrollX();
			int nHoleCanDelta = m_pHoleScrollRect.Width() - m_pCanScrollRect.Width();
			if (scrollX < 0) {
				toX = 0;
			} else if (scrollX > nHoleCanDelta) {
				toX = nHoleCanDelta;
			}
			if (scrollX == 0) {
				if (m_nTouchDeltaX < 0) {
					return;
				}
			} else if (scrollX == nHoleCanDelta) {
				if (m_nTouchDeltaX > 0) {
					return;
				}
			}
		}
		// Scroll types other than 1 and 2 pass through unchanged.
		super.scrollTo(toX, toY);
	}

	public void ScrollerStartScroll(int startX, int startY, int dx, int dy, int duration) {
		m_pScroller.startScroll(startX, startY, dx, dy, duration);
	}

	/***************************** 创建绘图有关函数 *************************************/

	public final void InitFont() {
		// The font height is cached from the default text size; the line height adds 6 to the
		// configured line height before dip conversion. Lines only update when a view group is
		// found.
		setGraphicsDefault();
		m_nFontHeight = getFontHeight();
		ViewGroupBase vg = record.getViewGroup(m_pView);
		if (vg != null) {
			m_nALineHeight = record.Dip2Pix(record.m_nLineHeight + 6);
			// For example, a 480 px body with 40 px lines gives 12 lines, and a body shorter than
			// one line still counts as 1.
			m_nBodyLineCount = this.m_pBodyRect.Height() / m_nALineHeight;
			if (m_nBodyLineCount == 0)
				m_nBodyLineCount = 1;
			if (pageInfo.m_nPageType == 1505 && m_nBodyLineCount == 5) {
			}
		}
	}

	// 设置正常字体
	public void setGraphicsDefault() {

		// The drawing helpers below switch to trend styles and call this afterward to restore the
		// main font, default line width and antialiasing.
		m_pGraphics.SetTextSize(record.getMainFont());

		m_pGraphics.SetLineWidth(Graphics.nDefaultLineWidth);

		m_pGraphics.setAntiAlias(true);
	}

	// 画图形时的线宽与抗锯齿设置
	public void setTrendImageStyle() {
		m_pGraphics.SetLineWidth((float) 0.00);
		m_pGraphics.setAntiAlias(false);
	}

	public void setTrendStringStyle() {
		// 设置为行情字体
		m_pGraphics.SetTextSize(record.getHqFont());
		m_pGraphics.SetLineWidth((float) 0.00);
		m_pGraphics.setAntiAlias(true);
	}

	public int getTrendStringLineHeight() {
		// Side effect: the shared Graphics is left in the trend string style with the quote font
		// size.
		setTrendStringStyle();
		return getFontHeight() + 3;// 字高加边距3
	}

	/**
	 * 获取一个字符串的宽度
	 * 
	 * @param str
	 * @return
	 */
	public float getStringWidth(String str) {
		// Measured at the quote font size whatever the current text size is; null measures 0.
		return str == null ? 0 : m_pGraphics.stringWidth_pjl(str, record.getHqFont());
	}

	/**
	 * 获取一个字符串在指定字号下的宽度
	 * 
	 * @param str
	 * @return
	 */
	public float getStringWidth(String str, int textSize) {
		return str == null ? 0 : m_pGraphics.stringWidth_pjl(str, textSize);
	}

	public int getRGBColor(int r, int g, int b) {
		return Color.rgb(r, g, b);
	}

	public final Vector<String> StringToVector(final String s1, int Width) {
		// Wraps the text at Width pixels, one character at a time. For example, with Width 20 and
		// 10 px characters, "abc" gives "ab" and "c", and every newline ends a line, so "a\n\nb"
		// gives "a", "" and "b".
		Vector<String> vector = new Vector<String>();

		if (s1 == null) {
			return vector;
		}
		float charLen = 0;// 每个字符长度
		float lineLen = 0;// 当前行长度
		int nCount = 0;
		int nBeginIndex = 0;
		char[] chTest = new char[1];
		String strTmp = "";

		for (int i = 0; i < s1.length(); i++) {
			chTest[0] = s1.charAt(i);
			if (chTest[0] == '\r')
				continue;
			if (chTest[0] == '\n') {
				vector.addElement(s1.substring(nBeginIndex, nBeginIndex + nCount));
				nBeginIndex = i + 1;
				nCount = 0;
				lineLen = 0;
				continue;
			}
			// 得到该字符占的长度
			strTmp = "" + chTest[0];
			charLen = getStringWidth(strTmp);

			lineLen += charLen;

			// 当长度大于宽度换行
			if (lineLen > Width) {
				// 得到字符串
				vector.addElement(s1.substring(nBeginIndex, nBeginIndex + nCount));
				// The character that overflowed starts the next line and its width starts the new
				// running length; a character wider than Width at the start of a line first adds
				// an empty entry.
				nBeginIndex = i;
				nCount = 0;
				lineLen = charLen;
			}
			nCount++;
		}
		// 如果只有一行还是得显示
		if (nCount > 0) {
			// Adds the last partial line; text ending in a newline adds nothing more.
			vector.addElement(s1.substring(nBeginIndex, nBeginIndex + nCount));
		}
		return vector;

	}

	/**
	 * 绘制选中项背景
	 */
	public void DrawSelItem(Graphics g, int x, int y, int w, int h, int bgColor) {
		// Fills only for config id 1602, one pixel above y, and then restores the default style.
		if (Rc.cfg.QuanShangID == 1602) {
			this.setTrendImageStyle();
			g.setColor(bgColor);
			g.fillRect(x, y - 1, w, h);
			setGraphicsDefault();
		}
	}

	public void DrawItem(Graphics g, int x, int y, int w, int h, int bgColor) {
		// The same fill, also used when the quote style check passes.
		if (Rc.cfg.QuanShangID == 1602 || Rc.IsGjscStyleHq()) {
			this.setTrendImageStyle();
			g.setColor(bgColor);
			g.fillRect(x, y - 1, w, h);
			setGraphicsDefault();
		}
	}

	public void drawLineBase(Graphics g, int y, int nStartX, int nEndX) {
		// Draws a 2 px line in the trend image style, then restores the default.
		g.setColor(Pub.GridBaseLineColor);

		setTrendImageStyle();
		g.SetLineWidth(2.0F);
		g.drawLine(nStartX, y, nEndX, y);
		setGraphicsDefault();
	}

	/**
	 * 绘制盘口和分笔的框架
	 */
	public void drawPadQuotePriceBoder(Graphics g, int xStart, int yStart) {
		g.setColor(Rc.cfg.IsPhone ? 0xff2b2b2b : Pub.GridBaseLineColor);

		// The border runs from xStart to the body width and from one pixel below yStart to one
		// pixel above the bottom of the whole scroll rect.
		g.drawRect(xStart, yStart + 1, m_pBodyRect.Width() - xStart, m_pHoleScrollRect.bottom - 1 - yStart);

	}

	public boolean onTztCreateOptionsMenu(Menu menu) {
		int group = 0;
		// Clears and rebuilds four items each time; the group index sets their order, and the ids
		// map to labels in addMenuItem.
		menu.clear();
		addMenuItem(menu, group + 1, 1516);
		addMenuItem(menu, group + 2, 1027);
		addMenuItem(menu, group + 3, 1009);
		addMenuItem(menu, group + 4, 1000);

		return true;
	}

	public boolean onTztPrepareOptionsMenu(Menu menu) {
		return false;
	}

	public boolean onTztOptionsItemSelected(MenuItem item) {
		// Unknown ids return false so the caller treats the item as not handled; 1517 is taken but
		// does nothing.
		int nAction = item.getItemId();
		switch (nAction) {
		case 1000:
		case 1001:
		case 1008:
		case 1009:
		case 1012:
		case 1516:
		case 2101:
		case 3011:
		case 1002:
		case 1004:
		case 1020:
		case 1021:
		case 1024:
		case 1025:
		case 1604:
		case 1606:
		case 1607:
		case 1029:
		case 1246:
		case 1247:
		case 1249:
		case 1250:
		case 1251:
		case 1252:
		case 1253:
		case 1254:
		case 1255:
		case 1256:
			ChangePage(nAction, true);
			break;
		case 1027:
			addSelfStock(true);
			break;
		case 1028:
			addSelfStock(false);
			break;
		case 1517:
			break;
		case 1600:
			ChangeToTrendPage();
			break;
		case 2103:
		case 2151:
			// The trade stock is set from the shared code before the page changes, so the new page
			// reads it.
			Rc.SetTradeStock(m_StockCode);
			ChangePage(nAction, true);
			break;
		default:
			return false;
		}
		return true;
	}

	public MenuItem addMenuItem(Menu menu, int nMenuIndex, int id) {
		int group = 0;
		String imageName = null;
		MenuItem item = null;
		// Ids not listed here add no item and return null.
		switch (id) {
		case 1000:
			item = menu.add(group, id, nMenuIndex, "返回首页");
			break;
		case 1001:
		case 1516:
			item = menu.add(group, id, nMenuIndex, "自选股票");
			break;
		case 1008:
			item = menu.add(group, id, nMenuIndex, "大盘指数");
			break;
		case 1009:
			item = menu.add(group, id, nMenuIndex, "最近浏览");
			break;
		case 1012:
			item = menu.add(group, id, nMenuIndex, "资讯平台");
			break;
		case 1027:
			item = menu.add(group, id, nMenuIndex, "加入自选");
			break;
		case 1028:
			item = menu.add(group, id, nMenuIndex, "删除自选");
			break;
		case 1029:
			item = menu.add(group, id, nMenuIndex, "清空近览");
			break;
		case 1118:
			item = menu.add(group, id, nMenuIndex, "排名选项");
			break;
		case 1517:
			item = menu.add(group, id, nMenuIndex, "清空自选");
			break;
		case 2101:
			item = menu.add(group, id, nMenuIndex, "委托交易");
			break;
		case 2103:
		case 2151:
			item = menu.add(group, id, nMenuIndex, "快速下单");
			break;
		case 3011:
			item = menu.add(group, id, nMenuIndex, "三板交易");
			break;
		default:
			break;
		}

		if (item != null && !Pub.IsStringEmpty(imageName)) {
			int icon = getResources().getIdentifier(imageName, "drawable", Rc.getApplication().getPackageName());
			item.setIcon(icon);
		}
		return item;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The menu key does nothing on down; onKeyUp opens the popup menu.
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
		case KeyEvent.KEYCODE_MENU:
			record.OpenPopWndMenu(m_pView, -1);
			break;

		default:
			// An open popup takes any other key: it closes, and the page's own handler is skipped.
			if (record.isPopWndShow()) {
				record.ClosePopupWindow();
				break;
			}
			// A key press also drops the progress state, through message 7, before the page
			// handler runs.
			if (m_bHaveSending) {
				showProgressBar(false);
			}
			onKeyUp(keyCode);
			break;
		}
		return true;
	}

	/**
	 * 页面各自处理的keycode
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		// Page hooks for key codes and the 1100 and 1101 edge codes; the defaults do nothing.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Down records the press point and time; Up and Move store press-minus-current deltas,
			// which goToScroll, scrollTo and the motion tests read.
			m_nPressDownX = (int) event.getX();
			m_nPressDownY = (int) event.getY();
			m_lPressDownTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			m_nTouchDeltaX = m_nPressDownX - (int) event.getX();
			m_nTouchDeltaY = m_nPressDownY - (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 没有记录按下位置时 以当前位置作为起点
			boolean bNull = m_nPressDownX == 0 && m_nPressDownY == 0;

			// A press exactly on 0 of an axis also counts as unrecorded for that axis.
			if (m_nPressDownX == 0)
				m_nPressDownX = (int) event.getX();

			if (m_nPressDownY == 0)
				m_nPressDownY = (int) event.getY();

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

	public void onResume() {

	}

	public void onDraw(Canvas canvas) {
		// Binds the shared Graphics to this frame's canvas; drawing through m_pGraphics uses the
		// canvas bound by the latest call.
		m_pGraphics.SetCanvas(canvas);
	}

	public void createReq(boolean IsBg) {
	}

	public void setStrReq(String hsstring) {
	};

	public void OpenMarket(int nMarket) {
	}

	public void ResizePage(CRect rect, String StockCode) {
	}

	public void createBackReq(boolean IsBg) {
		// Runs the title and tool bar hooks; both are empty here.
		setTitle();
		setToolBar();
	}

	public void onInit() {
	}

	public void initData() {

	};

	public void setTitle() {
	}

	public void setToolBar() {
	}

	public void setTitle(String sTitleMid, String sTitleLeft, String sTitleRight) {
		if (m_pView != null && record.IsCanSetTitle(pageInfo.m_nPageType, null)) {
			// The middle title gets account text only for config id 2800, page types from 2101
			// except 4020, and a current account.
			sTitleMid = (Rc.cfg.QuanShangID == 2800 && this.pageInfo.m_nPageType >= 2101 && this.pageInfo.m_nPageType != 4020 && Rc.curAccount != null) ? record
					.getGtjaTitleWithAccount(sTitleMid) : sTitleMid;

			record.setTitle(m_pView, sTitleMid, sTitleLeft, sTitleRight, this);
		}
	}

	// 去配置文件对应TITLE
	public void setIniTitle() {
		// The default passed in is empty, so the existing title is kept when no grid or menu row
		// matches.
		Pub.GetParam("PARAM_TITLE", true);
		String sTitle = getIniTitle(pageInfo.m_nPageType, "");
		if (!Pub.IsStringEmpty(sTitle))
			pageInfo.m_sTitle = sTitle;
	}

	/**
	 * On phone the stored grid string is read after its first 4 chars. The title is column 0 of
	 * the row whose column 1 equals toPageType. On pad, the left menu rows are matched on
	 * toPageType, column 3, and the title is taken from column 2. defTitle is returned when
	 * nothing matches.
	 */
	public String getIniTitle(int toPageType, String defTitle) {
		String sTitle;
		if (Rc.cfg.IsPhone) {
			sTitle = Rc.getMapValue().get(Rc.getMapValue().getSysGridKeyName(toPageType), 2);
			if (!Pub.IsStringEmpty(sTitle)) {
				String[][] tempListData = Pub.SplitStr2Array(sTitle.substring(4));
				int nGridCount = tempListData.length;
				if (nGridCount > 0) {
					for (int i = 0; i < nGridCount; i++) {
						if ((tempListData[i][1]).equals("" + toPageType)) {
							defTitle = tempListData[i][0];
							break;
						}
					}
				}
			}
		} else {
			// Pad mode expects a PadViewGroup here; rows are read only from a CommonHqMenu left
			// menu.
			PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
			if (pvg.m_vTradeLeftMenu instanceof CommonHqMenu) {
				int nCount = ((CommonHqMenu) pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect.length;
				for (int i = 0; i < nCount; i++) {
					if (((CommonHqMenu) pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect[i][3].equals("" + toPageType)) {
						defTitle = ((CommonHqMenu) pvg.m_vTradeLeftMenu).pageInfo.m_pDwRect[i][2];
						break;
					}
				}
			}
		}
		return defTitle;
	}

	public void setToolBar(LinearLayout m_buttonLayout, String[][] menuString) {
		// The tool bar is forwarded only on phone, without the UI interface or new tool bar
		// settings, and with a container view.
		if (record.IsCanSetTitle(pageInfo.m_nPageType, null) && !Rc.cfg.m_bUIInterface
				&& !Rc.cfg.IstNewToolBar() && Rc.cfg.IsPhone && m_pView != null
				&& record.IsCanSetTitle(pageInfo.m_nPageType, null)) {
			FormBase b;

			// The target is the container's tool bar form, or the container itself; the buttons
			// passed on are this form's m_arrButton.
			if (m_pView instanceof MyScrollView) {
				b = (FormBase) ((MyScrollView) m_pView).m_pViewGroup.m_vToolBar;
			} else if (m_pView instanceof PhoneViewGroup) {
				b = (FormBase) ((PhoneViewGroup) m_pView).m_vToolBar;
			} else {
				b = (FormBase) m_pView;
			}

			if (b != null) {
				b.setToolBar(m_buttonLayout, m_arrButton);
			}
		}
	}

	// setRequestData
	public byte[] setData(Req req) throws Exception {
		return null;
	}

	// dealRequestData()
	public synchronized void getData(Req req) throws Exception {

	}

	public void RefreshTradeStockInfo() {

	}

	public void sendData(boolean flag, boolean NeedRP, int barNum) {
		// 0 shows and 100 hides the progress bar; other values change nothing.
		if (barNum == 0) {
			showProgressBar(true);
		} else if (barNum == 100) {
			m_bHaveSending = false;
			showProgressBar(false);
		}
	}

	public void setType(int t) {

	}

	public View createPage(Activity activity, View v, int p, CRect r) {
		return null;
	}
	
	public void SetReqErrorMsg(String sErrorMsg, int nModel, Req req) {
		// Any error first ends the sending state.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}
		// Mode -1, an empty message or a background request shows nothing; a negative error number
		// gives a dialog with button type 3, and otherwise a toast whose message code is nModel.
		if(nModel!=-1 && !Pub.IsStringEmpty(sErrorMsg) && !req.IsBg){
			if (req.errorNo < 0)
				startDialog(pageInfo.m_nPageType, "", sErrorMsg, 3);
			else{
				showErrorMessage(sErrorMsg, nModel);
			}
		}
			
	}

	public void dealAfterGetData(Req req) throws Exception {
		// Records the request and defers processing to message 10, so initData runs on the
		// handler's thread.
		m_pReq = req;
		handler.sendMessage(Message.obtain(handler, 10, req));
	}

	public void removeData() {

	}

	public void doDealAfterGetData(Req req) {
		// A failure in initData is only logged, and the repaint still happens.
		try {
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		repaint();
	}

	public void doSaveReqToDB(Req req) {

	}

	public void onOptionsMenu() {
		record.OpenOptions();
	}

	// 所有页面统一按钮触发事件 全局公用按钮可直接在下面函数处理 否则子页面单独处理
	public void onbtnClicked(Button hs) {
		// The action goes to InitInfo before being dispatched.
		record.InitInfo(hs.m_nAcrion);
		switch (hs.m_nAcrion) {
		case 1000: {
			CancelRefreshTimer();
			PageManager manager = record.getViewGroup(m_pView).manager;
			// Cancels refreshing and returns to the manager's common page, passing the action as
			// text.
			manager.BackPageTo(manager.getCommPageID(), "" + hs.m_nAcrion, true);
			break;
		}
		case 1012:
			// The title parameter is cleared so the new page does not take a stale title.
			Pub.SetParam("PARAM_TITLE", "");
			ChangePage(hs.m_nAcrion, true);
			break;
		case 1100:
			onKeyUp(1100);
			break;
		case 1101:
			onKeyUp(1101);
			break;
		case 1104:
			// Buttons 1104 and 1105 act as the centre and back keys.
			onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER);
			break;
		case 1105:
			onKeyUp(KeyEvent.KEYCODE_BACK);
			break;
		case 1106:
			onOptionsMenu();
			break;
		case 1108:
			createReq(false);
			break;
		case 1514:
			record.OpenPopWndMenu(m_pView, -1);
			break;
		case 2103:
		case 2151:
			Rc.SetTradeStock(m_StockCode);
			ChangePage(hs.m_nAcrion, true);
			break;
		case 1287:
			// For 1287 the popup opens only with config 2800 and a trade login; otherwise it falls
			// through to a normal page change.
			if (Rc.cfg.QuanShangID == 2800 && Rc.isTradeLogined) {
				record.OpenPopWndMenu(m_pView, 1287);
				break;
			}
		default:
			ChangePage(hs.m_nAcrion, true);
			break;
		}
	}

	/***
	 * @param nPageType
	 *            页面类型
	 * @return 是否为带详细界面的页面
	 */
	public boolean IsHasDetail(int nPageType) {
		// A plain membership test over a fixed set of page type ids.
		return nPageType == 2109 || nPageType == 4254 || nPageType == 4255 || nPageType == 4264 || nPageType == 4262
				|| nPageType == 4260 || nPageType == 2121 || nPageType == 2123 || nPageType == 2124 || nPageType == 2125
				|| nPageType == 2126 || nPageType == 2106 || nPageType == 2120 || nPageType == 2132 || nPageType == 2137
				|| nPageType == 2141 || nPageType == 2520 || nPageType == 12385 || nPageType == 2521
				|| nPageType == 4363 || nPageType == 2525 || nPageType == 2528 || nPageType == 4059 || nPageType == 4012
				|| nPageType == 4013 || nPageType == 4014 || nPageType == 4011 || nPageType == 4009 || nPageType == 4029
				|| nPageType == 4030 || nPageType == 4031 || nPageType == 4032 || nPageType == 4034 || nPageType == 4033
				|| nPageType == 4035 || nPageType == 4037 || nPageType == 4038 || nPageType == 4039 || nPageType == 4040
				|| nPageType == 2623 || nPageType == 2622 || nPageType == 4127 || nPageType == 2626 || nPageType == 2670
				|| nPageType == 4061 || nPageType == 4062 || nPageType == 4063 || nPageType == 4351 || nPageType == 2616
				|| nPageType == 2617 || nPageType == 3517 || nPageType == 3518 || nPageType == 3519 || nPageType == 3521
				|| nPageType == 3522 || nPageType == 3523 || nPageType == 3524 || nPageType == 2153 || nPageType == 2154
				|| nPageType == 2155 || nPageType == 4621 || nPageType == 4620 || nPageType == 4656 || nPageType == 4070
				|| nPageType == 4071 || nPageType == 4695 || nPageType == 4696 || nPageType == 4697 || nPageType == 4698
				|| nPageType == 4699 || nPageType == 4267 || nPageType == 4268 || nPageType == 4269 || nPageType == 4081
				|| nPageType == 3504 || nPageType == 2655 || nPageType == 4081 || nPageType == 4078 || nPageType == 4079
				|| nPageType == 4080 || nPageType == 4093 || nPageType == 12366 || nPageType == 4092
				|| nPageType == 12384 || nPageType == 4094 || nPageType == 4096 || nPageType == 12335
				|| nPageType == 17650 || nPageType == 17652 || nPageType == 17653 || nPageType == 17654
				|| nPageType == 17659 || nPageType == 17620 || nPageType == 17621 || nPageType == 17622
				|| nPageType == 17623 || nPageType == 17624 || nPageType == 17625 || nPageType == 17626
				|| nPageType == 17627 || nPageType == 17655 || nPageType == 17660 || nPageType == 17661
				|| nPageType == 17662 || nPageType == 17663 || nPageType == 17664 || nPageType == 12850
				|| nPageType == 12851;
	}


	public static int getFontHeight() {
		// Reads the live height from Graphics, while GetFontHeight returns the value cached by the
		// last InitFont.
		return Graphics.GetHeight();
	}

	public static int GetFontHeight() {
		return m_nFontHeight;
	}

	public int GetDrawFontY() {
		// Places text centred in a row. For example, a 40 px line, a 20 px font and a 4 px pad
		// give (40 + 20) / 2 - 4 = 26.
		return ((GetALineHeight() + GetFontHeight()) / 2) - m_nFontHeightPaddY;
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
		return m_pBodyRect.Width() - m_nScrollWidth;
	}

	public int GetBodyTop() {
		return m_pBodyRect.top;
	}

	public int GetToolBarTop() {
		// The tool bar starts at the body's bottom edge.
		return m_pBodyRect.top + m_pBodyRect.Height();
	}

	public void dealTouchMotion() {
		if (m_nScrollType == 1) {
			// A negative delta, meaning the finger moved down or right, maps to 1100 or DPAD_LEFT,
			// and anything else to 1101 or DPAD_RIGHT.
			onKeyUp((m_nTouchDeltaY < 0) ? 1100 : 1101);
		} else if (m_nScrollType == 2) {
			onKeyUp(m_nTouchDeltaX < 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
		}
	}

	public boolean isVerticalMotion() {
		// Only moves of more than 5 px count as motion on that axis.
		return Math.abs(m_nTouchDeltaY) > MOTIONLEN;
	}

	public boolean isHorizeMotion() {
		return Math.abs(m_nTouchDeltaX) > MOTIONLEN;
	}

	public void TurnPage(boolean bUp) {

	}

	/** 清除时候考虑滑屏时候的背景色 */
	public void clearBody(boolean bCommBg) {
		// The fill is shifted by the scroll view's offset so it covers what is on screen after
		// scrolling.
		int y = 0;
		if (m_pView instanceof MyScrollView)
			y = ((MyScrollView) m_pView).getScrollY();

		if (!bCommBg) {

			// Without the common background, phone uses a theme-dependent colour, and pad picks a
			// dark grey when the body is the stock list width, otherwise black.
			if (Rc.cfg.IsPhone) {
				if (pageInfo.m_nPageType == 1627) {
					m_pGraphics.setColor(Pub.getColor(getContext(), "tzt_gjsctrendbase_splitscreen_bgcolor"));
				} else {
					m_pGraphics.setColor(AjaxEngine.getSkinType() == 0 ? Pub.BgColor : Pub.BgColorLittleWhite);
				}
			} else {
				if (this.m_pBodyRect.Width() == record.getViewGroup(m_pView).PAGESTOCKLISTWIDTH)
					m_pGraphics.setColor(0xff1c1c1c);
				else
					m_pGraphics.setColor(Color.BLACK);
			}

		} else {
			if (Rc.cfg.IsWhiteBackground(pageInfo.m_nPageType)) {
				m_pGraphics.setColor(Pub.BgColor);
			} else {
				if (pageInfo.m_nPageType == 1627) {
					m_pGraphics.setColor(Pub.getColor(getContext(), "tzt_gjsctrendbase_splitscreen_bgcolor"));
				} else {
					m_pGraphics.setColor(Pub.BgColor);
				}

			}
		}

		// The rect starts one body width left and extends five body sizes, so the fill leaves no
		// gaps during overscroll.
		m_pGraphics.fillRect(this.m_pBodyRect.left - this.m_pBodyRect.Width(), y,
				m_pHoleScrollRect.right + this.m_pBodyRect.Width() * 5, this.m_pBodyRect.Height() * 5 + y);
	}

	public void createReqWithoutLink() {
		// Unlike doDealAfterGetData, initData runs on the calling thread, and the sending flag is
		// cleared before the repaint is posted.
		try {
			initData();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		m_bHaveSending = false;
		repaint();
	}

	@Override
	public void ChangePage(int nPageType, boolean bSavePage) {
		// Config 1602 stops refreshing at once; the page change itself runs later as message 9.
		if (Rc.cfg.QuanShangID == 1602) {
			CancelRefreshTimer();
		}

		handler.sendMessage(Message.obtain(handler, 9, nPageType, bSavePage ? 1 : 0));
	}

	public void AutoLogin() {
		handler.sendMessage(Message.obtain(handler, 15));
	}

	public void setSaveReqToDB(Req r) {
		m_pReq = r;
		handler.sendMessage(Message.obtain(handler, 16, r));
	}

	public void ChangeInfoPage(int nToPageType, String infostring, boolean bSavePage) {
		// Marks the form busy, stops refreshing and drops data before navigating. The last flag is
		// false only when the target is 1004 and the stock type passes IsOutFundStockType.
		m_bHaveSending = true;
		CancelRefreshTimer();
		removeData();

		record.ChangeInfoPage(this, m_pView, pageInfo, m_pBodyRect, nToPageType, infostring, bSavePage,
				(nToPageType == 1004 && record.IsOutFundStockType(m_byteStockType)) == false);
	}

	public static void ResetStock(String stockcode, String stockname, int nStockType) {
		// A blank code keeps the old code, and a blank name keeps the old name unless a new code
		// arrived. For example, ("600000 ", null, 1) sets "600000" with an empty name, and (" ",
		// "X", 2) keeps the code and sets "X". The type is always replaced.
		if (!Pub.IsStringEmpty(stockcode.trim())) {
			m_StockCode = stockcode.trim();

			if (Pub.IsStringEmpty(stockname)) {
				m_StockName = "";
			}

		}
		if (!Pub.IsStringEmpty(stockname)) {
			m_StockName = stockname.trim();
		}
		m_byteStockType = nStockType;

	}

	public void ChangeToTrendPage() {
		// Phone passes the stock through parameters and picks page 1598 from page 1182, 1601 for
		// the IsOutFundStockType case, and 1600 otherwise.
		if (Rc.cfg.IsPhone) {
			Pub.SetParam("PARAM_STOCKCODE", FormBase.m_StockCode);
			Pub.SetParam("PARAM_STOCKTYPE", m_byteStockType + "");
			Pub.SetParam("PARAM_STOCKNAME", FormBase.m_StockName);
			if (pageInfo.m_nPageType == 1182)
				ChangePage(1598, true);
			else if (record.IsOutFundStockType(m_byteStockType))
				ChangePage(1601, true);
			else
				ChangePage(1600, true);
		} else {
			record.ListToStockDetail(m_byteStockType, record.getViewGroup(m_pView));
		}
	}

	public byte[] setHelp(Req req, String sContactId) throws Exception {
		// Adds the request function and contact id; the null return means no extra bytes.
		req.addFunction();
		req.SetString("ContactID", sContactId);
		return null;
	}

	public boolean getHelp(Req req) throws Exception {
		// Takes the second and third '|' fields of the grid. For example, "h|T|C|" gives the title
		// "T" and the content "C". An empty grid returns false.
		String tmp = req.Ans.GetString("Grid");
		if (tmp == null || tmp.length() == 0) {
			return false;
		}
		tmp = tmp.substring(tmp.indexOf('|') + 1);
		String title = tmp.substring(0, tmp.indexOf('|'));
		tmp = tmp.substring(tmp.indexOf('|') + 1);
		tmp = tmp.substring(0, tmp.indexOf('|'));

		startDialog(pageInfo.m_nPageType, title, tmp, 3);

		return true;
	}

	/**
	 * 默认滚动区域与正文区域相同
	 */
	public void setScrollRect() {
		// Both scroll rects are the body rect itself, so the maximum scroll is 0 until a subclass
		// replaces them.
		m_pHoleScrollRect = m_pBodyRect;
		m_pCanScrollRect = m_pBodyRect;
		RefreshLayout();
	}

	public void DealDialogAction(int nAction, int nKeyCode, String url) {

	}

	/**
	 * 自动刷屏代码接口
	 */
	public void StartRefreshTimer(CanvasInterface formbase, int frequency) {
		// Any earlier task is cancelled first, so a form has at most one scheduled refresh.
		if (RefreshTimer != null) {
			CancelRefreshTimer();
		}
		if (record.getViewGroup(m_pView) != null) {
			// Creates the group's timer the first time, and otherwise purges cancelled tasks from
			// its queue.
			if (record.getViewGroup(m_pView).m_tTimer == null) {
				record.getViewGroup(m_pView).initTimer();
			} else {
				record.getViewGroup(m_pView).m_tTimer.purge();
			}
			RefreshTimer = new Refresh(formbase, 0, 0);
			long t = (long) (frequency * 1000);
			// The first run is offset by -4000 to +3999 ms, so forms do not all refresh together.
			// For example, frequency 5 gives a period of 5000 ms and a first run between 1000 and
			// 8999 ms. Below 4 s the delay could be negative, so it is floored at 0.
			int extenddelay = new Random().nextInt(8000) - 4000;
			try {
				// schedule(TimerTask task, long delay, long period)设定指定任务task在指定延迟delay后进行固定延迟peroid的执行。
				record.getViewGroup(m_pView).m_tTimer.schedule(RefreshTimer, Math.max(0, t + extenddelay), t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void CancelRefreshTimer() {
		// Cancelling also clears the push stock list, and a purge drops cancelled tasks from the
		// timer queue.
		if (RefreshTimer != null) {
			RefreshTimer.cancel();
			RefreshTimer = null;
			record.m_pTztHqAutoPush.clearPushStockList();
		}

		record.getViewGroup(m_pView).m_tTimer.purge();
	}

	public void rgb(int[] data) {
		if (data != null) {
			// Each index packs 3 bits of red (bits 5 to 7), 3 of green (bits 2 to 4) and 2 of
			// blue, each spread to 0..63 and scaled by 4. For example, 255 gives 252 in all three
			// channels.
			pageInfo.m_pRGB = new int[data.length];
			int index = 0;
			for (int i = 0; i < data.length; i++) {
				index = data[i];
				int r = (((index >> 5) % 8 << 3) + (index >> 5) % 8) * 4;
				int g = (((index >> 2) % 8 << 3) + (index >> 2) % 8) * 4;
				int b = ((index % 4 << 4) + (index % 4 << 2) + index % 4) * 4;
				pageInfo.m_pRGB[i] = getRGBColor(r, g, b);
			}
		}
	}

	/**
	 * 绘制透明圆角矩形
	 */

	public void fillAlphaRoundRect(Graphics g, CRect rect, int bgColor, int boderColor) {
		// The fill uses alpha 255 and the outline is drawn over it; the trend image style is left
		// in place afterward.
		this.setTrendImageStyle();
		g.setColor(bgColor);
		g.FillRoundAlphaRect(rect, 255);

		g.setColor(boderColor);
		g.DrawRoundRect(rect);

	}

	public void addSelfStock(boolean bAdd) {
		// The self-stock entry is built from the shared stock fields, and the existing-stock flag
		// is passed through.
		boolean bExist = record.ExistLocalSelfStock();
		StockStruct struct = new StockStruct(m_StockName, m_StockCode, m_byteStockType);
		record.EditLocalSelfStock(bExist, struct);
	}

	public void setScrollMessage(String msg) {
		// Only pad has the marquee bar.
		if (!Rc.cfg.IsPhone) {
			((MarqueeView) record.getViewGroup(m_pView).m_vScollBar).setValue(msg);
		}

	}

	@Override
	public int getPageType() {
		return pageInfo.m_nPageType;
	}

	public void setHaveScollBar() {
		// On phone the body is cut short at the scroll bar's top; this touches only this form's
		// copy of the rect.
		if (Rc.cfg.m_bUIInterface) {
			pageInfo.m_bHaveNotScollBar = false;
		} else if (Rc.cfg.IsPhone) {
			pageInfo.m_bHaveNotScollBar = false;
			if (record.getViewGroup(m_pView) != null) {
				m_pBodyRect.bottom = record.getViewGroup(m_pView).m_pScollBarRect.top;
			}
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void SetHideViewKeyBoard(View old) {
		// Hides the soft keyboard from the given view's window; without an activity or a view
		// nothing happens.
		if (Rc.m_pActivity != null && old != null) {
			InputMethodManager imm = (InputMethodManager) Rc.m_pActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.hideSoftInputFromWindow(old.getWindowToken(), 0);
		}

	}

	public void setValueFormDialog(int actionId, String sKey, int nBtnId) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void setHotButtonBy1901(int buttonId, String tagInfo) {

	}

	public void setHotNotification() {

	}

	@Override
	public PageInfo getPageInfo() {
		return pageInfo;
	}


}
