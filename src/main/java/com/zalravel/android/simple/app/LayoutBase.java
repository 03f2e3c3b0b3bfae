/*
 * Base page view for the app's screens: a vertical LinearLayout that builds its own widgets and
 * routes most UI work through one Handler keyed by integer message codes. Callers on any thread
 * call the public methods (repaint, showProgressBar, ChangePage, dealAfterGetData, startDialog and
 * others), which post a code; handleMessage then toasts, shows progress, opens dialogs, switches
 * pages or hands answers to the doDealAfterGetData hook. Shared state is the page rectangles
 * (body, whole-scroll and can-scroll), the pending dialog in m_pDialog, the m_bHaveSending flag
 * and the refresh timers, which run on the view group's Timer. Subclasses fill in hooks such as
 * initData, removeData, doDealAfterGetData and setTitle; the base versions do little or nothing. A
 * broadcast receiver registered by the first page built while Pub.DYCY_BROADST is set turns
 * message clicks into pages.
 */
package com.zalravel.android.simple.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalronix.bean.CustomItemClickInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.jalvirex.sj1.im.fcsc.ui.activity.NotifyMessageActivity;
import com.jalvirex.sj1.im.fcsc.ui.activity.OnNotificationClickListener;
import com.jalvirex.sj1.im.fcsc.utils.NotificationHandler;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.MyDialog;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.commomlayout.CommonHqMenu;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.TztLog;
import com.zalravel.android.simple.tool.tztButton;
import com.zalravel.android.simple.tool.tztSpinner;
import com.zalravel.android.simple.tool.tztTextView;
import com.zalravel.android.simple.ui.MarqueeView;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.json.JSONObject;

public class LayoutBase extends LinearLayout implements CanvasInterface {

	/**
	 * Kept as an Activity; the constructor casts the Context it gets, so it must be given an
	 * Activity.
	 */
	private Activity activity;// 上下文
	public View m_pView;
	public CRect m_pBodyRect;
	public CRect m_pHoleScrollRect;
	public CRect m_pCanScrollRect;
	/**
	 * Shared across all pages; newEditText registers its edit boxes in Rc.mHideVKVector, not in
	 * this field.
	 */
	public static Vector<View> mHideVKVector = null;// 可以隐藏的虚拟键盘控件集合

	public boolean m_bAddUserStock;
	public int m_nToolBarClkPageType = 0;// 自定义工具条点击菜单按钮对应的功能号
	/**
	 * pageData below refers to this same PageInfo object, so a change through either name shows
	 * through both.
	 */
	public PageInfo pageInfo = new PageInfo();
	public PageInfo pageData = pageInfo;
	public Rc record = Rc.GetIns();
	/**
	 * Lets the anonymous handler, listeners and receiver reach this page without spelling out
	 * LayoutBase.this.
	 */
	public LayoutBase m_pLayoutBase = this;
	public List<ListViewItem> mList = null;
	public DragListAdapter mDragAdapter = null;
	public DragListView m_ListView = null;
	/**
	 * Five dp converted to pixels once at construction; used as the margin and padding around
	 * buttons and text views.
	 */
	public int m_nBorderPadding = record.Dip2Pix(5);// 控件上下左右空隙大小
	/**
	 * When false and both mScrollView and mScrollLayout exist, setToolBar puts its button row into
	 * mScrollLayout instead of this layout.
	 */
	public boolean bHaveScoll = true;// 默认整个页面都放入scroll

	public LinearLayout PopTitleSplitLayout;
	public LinearLayout ProgressLayout;

	public TextView m_PopWindowTitleTextView;

	public boolean m_bHandlerSavePage;
	public boolean m_bOnDrawRefreshLayout;
	public int m_nHandlerPageType;
	public boolean m_bHaveSending;
	public String m_sToastErrMsg;
	public MyDialog m_pDialog;
	public Req m_pReq;
	public String[][] m_arrButton;
	/**
	 * When not null, the next back action starts this activity instead of leaving the page, then
	 * clears it.
	 */
	public Class backto;

	public int m_nSelectIndex1;
	public int m_nSelectIndex2;
	public int m_nSelectIndex3;
	public int m_nSelectIndex4;
	public int m_nSelectIndex5;
	public int m_nSelectIndex6;
	public int m_nSelectIndex7;
	
	public boolean m_bSelected;
	public boolean m_bSelected2;
	public Refresh RefreshTimer;
	/**
	 * Static, so only one stock-refresh task exists across all pages; StartRefreshStock cancels
	 * whichever page's task was running.
	 */
	public static Refresh RefreshJyStock = null;

	public Button m_btnBack;
	public Button m_btnConfim;
	public LinearLayout m_btnConfimBackLayout;
	public LinearLayout mScrollLayout = null;
	public ScrollView mScrollView = null;
	private String backMsgId = "";

	/**
	 * Bound to the looper of the thread that builds the page; posting to it lets background work
	 * change views on that thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For the configured IDs 1600 and 1602 the system keyboard is closed before any code
			// above 3 except 5, 6, 7 and 10, so codes 4, 8, 9, 11 to 15, 100 and 101 all close it
			// first.
			int action = msg.what;
			if (action > 3 && action != 5 && action != 6 && action != 7
					&& action != 10
					&& (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602)) {
				record.CloseSysKeyBoard();
			}
			switch (action) {
			case 0:
			case 1:
			case 2:
			case 3:
				// 刷新界面并显示待提示的错误信息
				if (!Pub.IsStringEmpty(m_sToastErrMsg)) {
					// The message is cleared after one toast, so a later repaint does not show it
					// again.
					record.showToast(m_sToastErrMsg);
					m_sToastErrMsg = "";
				}
				LayoutBase.this.invalidate();
				break;
			// Back action, tried in order: the start-home case, then the backto activity, then a
			// normal page pop.
			case 4: {
				// 返回上一页
				if (Pub.CLSAD && PageManager.m_sPageList.size() == 1) {
					// When Pub.CLSAD is set and this is the only page in the list, going back
					// opens the start home page instead and clears the flag, so it happens once.
					ChangePage(Pub.m_nStartHomePage, false);
					Pub.CLSAD = false;
					break;
				}
				if (backto != null) {
					// The extra carries Pub.BACKMSGID, which the message-click broadcast below
					// stores from the clicked message.
					Intent it = new Intent(getContext(), backto);
					it.putExtra("msgTargetId", Pub.BACKMSGID);
					getContext().startActivity(it);
					backto = null;
					// backto is already null here, so this second code 4 takes the normal back
					// path and also pops this page.
					sendEmptyMessage(4);
					break;
				}
				record.getViewGroup(m_pView).stopProgressBar();
				if (Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602) {
					record.CloseSysKeyBoard();
				}
				// Subclass hook runs before the page manager drops the page, while the page's data
				// is still reachable.
				removeData();
				PageManager manager = record.getViewGroup(m_pView).manager;
				// The page key passed to BackPage is the page type followed by the info string,
				// e.g. type 1513 with info "A" gives "1513A"; with an empty info string it is just
				// "1513".
				manager.BackPage(-1, pageInfo.m_nPageType
						+ (Pub.IsStringEmpty(pageInfo.m_sInfoString) ? "" : pageInfo.m_sInfoString));
				break;
			}
			case 5:
				if (m_pView != null && m_pView instanceof MyScrollView) {
					((MyScrollView) m_pView).refresh(true,
							m_pLayoutBase.getLeft(), m_pLayoutBase.getTop(),
							m_pLayoutBase.getWidth(), m_pLayoutBase.getHeight());
				}
				break;
			// Show progress only when no advertisement is shown and progress bars are turned on;
			// on pads the five listed page types use the in-page pop progress layout, every other
			// case uses the view group's bar.
			case 6:
				if (!Pub.ADVERTISEMENT && Pub.ISSHOWPROGRESSBAR) {
					switch (pageInfo.m_nPageType) {
					case 1513:
					case 2001:
					case 2050:
					case 2051:
					case 4020:
						if (Rc.cfg.IsPhone) {
							record.getViewGroup(m_pView).startProgressBar();
							break;
						}
						startPopProgressBar();
						break;
					default:
						record.getViewGroup(m_pView).startProgressBar();
						break;
					}
					RefreshLayout();
				}
				break;
			// Hiding progress has no guard, so a bar shown earlier is always taken down even if
			// the Pub flags changed meanwhile.
			case 7:
				switch (pageInfo.m_nPageType) {
				case 1513:
				case 2001:
				case 2050:
				case 2051:
				case 4020:
					if (Rc.cfg.IsPhone) {
						record.getViewGroup(m_pView).stopProgressBar();
						break;
					}
					stopPopProgressBar();
					break;
				default:
					record.getViewGroup(m_pView).stopProgressBar();
					break;
				}
				RefreshLayout();
				break;
			// A pending dialog is shown only while the main activity is running; if it is stopped,
			// m_pDialog is kept and a later code 8 can still show it.
			case 8:
				// 弹出对话框
				if (m_pDialog != null && !record.m_bMainActivityStop) {
					// The error type picks the MyDialog constructor: 932 and 944 pass the stock
					// code, 943 and 953 pass the button type and the stock code, 954 and 955 pass
					// their own number in the title slot.
					switch (m_pDialog.m_sErrorType) {
					case 929:
					case 931:
					case 942:
						new MyDialog(Rc.m_pActivity, m_pLayoutBase, true,
								m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle,
								m_pDialog.m_sErrorContent);
						break;
					case 932:
					case 944:
						new MyDialog(Rc.m_pActivity, m_pLayoutBase,
								m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle,
								m_pDialog.m_sErrorContent,
								m_pDialog.m_sErrorStockCode);
						break;
					case 943:
					case 953:
						new MyDialog(Rc.m_pActivity, m_pLayoutBase,
								m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle,
								m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType,
								m_pDialog.m_sErrorStockCode);
						break;
					case 954:
						new MyDialog(Rc.m_pActivity, m_pLayoutBase,
								m_pDialog.m_sErrorType, 954,
								m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
						break;
					case 955:
						new MyDialog(Rc.m_pActivity, m_pLayoutBase,
								m_pDialog.m_sErrorType, 955,
								m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
						break;
					default:
						new MyDialog(Rc.m_pActivity, m_pLayoutBase,
								m_pDialog.m_sErrorType, m_pDialog.m_sErrorTitle,
								m_pDialog.m_sErrorContent, m_pDialog.m_nBtnType);
						break;
					}
					// Clearing after the dialog is built stops the same dialog from being shown
					// twice by a repeated code 8.
					resetDialog();
				}
				break;
			// arg1 holds the target page type and arg2 is 1 when the current page should be kept,
			// as packed by ChangePage.
			case 9:
				ChangeInfoPage(msg.arg1, pageInfo.m_sInfoString, msg.arg2 != 0);
				break;
			case 10:
				// Each message carries its own request: answers that come in before the first
				// is handled are each handled, in order.
				if (msg.obj != null) {
					doDealAfterGetData((Req) msg.obj);
				}
				break;
			// Codes 11 to 15 each call one method; the hooks for codes 13 and 14 are empty here
			// and are meant to be overridden.
			case 11:
				ChangePage(1600, false);
				break;
			case 12:
				record.CloseSysKeyBoard();
				if (record.getViewGroup(m_pView).m_vKeyBoardView != null) {
					record.getViewGroup(m_pView).m_vKeyBoardView.hideKeyboard();
				}
				break;
			case 13:
				startMsgService();
				break;
			case 14:
				doHttpServerScrollToTop();
				break;
			case 15:
				record.AutoLogin(m_pLayoutBase);
				break;
			case 100:
				record.getViewGroup(m_pView).startDycyGifImageView();
				RefreshLayout();
				break;
			case 101:
				record.getViewGroup(m_pView).stopDycyGifImageView();
				RefreshLayout();
				break;
			default:
				break;
			}
		}
	};

	public LayoutBase(Context context) {
		super(context);
	}

	/**
	 * The Context must be an Activity. v is the view group's host view, pBodyRect the area the
	 * page may use, nPageType the page number; bShowTopBar is not read here.
	 */
	public LayoutBase(Context activity, View v, CRect pBodyRect, int nPageType,
			boolean bShowTopBar) {
		super(activity);

		this.activity = (Activity) activity;
		pageInfo.m_nPageType = nPageType;
		m_pView = v;
		// Phones take a copy of the body rectangle so that later edits to it do not change the
		// caller's rectangle.
		if (Rc.cfg.IsPhone) {
			m_pBodyRect = new CRect(pBodyRect);
			// For configured ID 1600 with m_bUIInterface set, pages that need a trade login and
			// the ten listed page types stretch their body down to the tool bar's bottom, taking
			// over the tool bar's area.
			if (Rc.cfg.QuanShangID == 1600
					&& Rc.cfg.m_bUIInterface) {
				boolean bHideTool = false;
				if (Rc.getActionWithJYLogin(
						pageInfo.m_nPageType, 1)) {
					bHideTool = true;
				} else {
					switch (pageInfo.m_nPageType) {
					case 2061:
					case 2062:
					case 2063:
					case 2064:
					case 2065:
					case 1017:
					case 1018:
					case 1026:
					case 1030:
					case 1968:
						bHideTool = true;
						break;
					default:
						break;					
					}
				}
				if (bHideTool) {
					m_pBodyRect.bottom = record.getViewGroup(m_pView).m_pToolBarRect.bottom;
				}
			}
		} else {
			// Pads keep the caller's rectangle object itself, so edits to its fields here are seen
			// by the caller.
			m_pBodyRect = pBodyRect;
		}

		// Both scroll rectangles start as the body rectangle itself; setScrollRect and
		// setHaveScollBar replace them later.
		m_pHoleScrollRect = m_pBodyRect;
		m_pCanScrollRect = m_pBodyRect;

		m_bOnDrawRefreshLayout = false;
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		// On phones the listed page types and pages for which IsDrawImageBg returns true keep
		// their own background; the rest get Pub.BgColor, except the IDs 2701, 2302 and 2102,
		// which use Pub.fontColor.
		if (Rc.cfg.IsPhone) {
			if (pageInfo.m_nPageType != 1538
					&& pageInfo.m_nPageType != 1539
					&& pageInfo.m_nPageType != 1514
					&& pageInfo.m_nPageType != 1610
					&& pageInfo.m_nPageType != 1501
					&& pageInfo.m_nPageType != 1502
					&& pageInfo.m_nPageType != 1288
					&& pageInfo.m_nPageType != 1289
					&& record.IsDrawImageBg(record.getViewGroup(m_pView), pageInfo.m_nPageType,
							this) == false) {
				if (Rc.cfg.QuanShangID == 1602) {
					setBackgroundColor(Pub.BgColor);
				} else if (Rc.cfg.QuanShangID == 2701
						|| Rc.cfg.QuanShangID == 2302
						|| Rc.cfg.QuanShangID == 2102
				) {
					setBackgroundColor(Pub.fontColor);
				} else if (Rc.IsGjscStyleHq()) {
					setBackgroundColor(Pub.BgColor);
				} else {
					setBackgroundColor(Pub.BgColor);
				}
			}
		}
		// A LinearLayout skips onDraw unless this is cleared, and onDraw is what starts the first
		// RefreshLayout.
		setWillNotDraw(false);

		// Sets the page's title type from its page type.
		pageInfo.setTztTitleType(record.getTztTitleTypeByPageType(pageInfo.m_nPageType));

		// 添加广播接受者
		if (Pub.DYCY_BROADST) {
			// Listens for the "mull" action, the message-item-click action and Pub.GUJIA_READ, all
			// handled by mBroadcastReceiver below.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("mull");
			intentFilter.addAction("com.jalvirex.android.message_item_click.action");// 接收自定义消息点击事件
			intentFilter.addAction(Pub.GUJIA_READ);// 接收消息
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
			// The flag is static and cleared at once, so only the first page built while it is set
			// registers the receiver, and that page keeps receiving.
			Pub.DYCY_BROADST = false;
			// 设置Notification全局处理事件
			NotificationHandler.getInstance(getContext()).setOnNotificationClickListener(new OnNotificationClickListener() {
				// The global notification listener returns null for every click, so a notification
				// click gives no Intent from here.
				@Override
				public Intent onNotificationClick(JSONObject jsonObject) {
					return null;
				}
			});
		}
	}

	@Override
	public boolean isM_bHaveSending() {
		return m_bHaveSending;
	}

	@Override
	public void setM_bHaveSending(boolean sending) {
		m_bHaveSending = sending;
	}

	@Override
	public void repaint() {
		// The scroll rectangles are rebuilt before code 0 is queued, so the redraw that follows
		// sees the current child heights.
		setScrollRect();
		handler.sendMessage(Message.obtain(handler, 0));
	}
	
	public void repaint(long time) {
		setScrollRect();
		// Same as repaint but the redraw is delayed by time milliseconds; the scroll rectangle is
		// still computed now.
		handler.sendMessageDelayed(Message.obtain(handler, 0),time);
	}

	@Override
	public void BackPage() {

		DoingBackPage(0);
	}

	/**
	 * Returns Pub.BgColor only when the configured ID is 3100 and Pub.fontColor for every other
	 * ID; the page type does not change the result.
	 */
	public int useBgColorOrFontColor1(int nPageType) {
		int nColor;
		switch (Rc.cfg.QuanShangID) {
		case 3100:
			nColor = Pub.BgColor;
			break;
		default:
			nColor = Pub.fontColor;
			break;
		}
		return nColor;
	}

	public void DoingBackPage(int action) {
		// Closes the system keyboard first for the IDs 1600 and 1602.
		if (Rc.cfg.QuanShangID == 1600
				|| Rc.cfg.QuanShangID == 1602) {
			record.CloseSysKeyBoard();// 关闭系统键盘
		}

		// For these four page types in the GJSC quote style, the PARAM_TEMPPAGETYPEACTION
		// parameter is read with the flag true before leaving.
		if (Rc.IsGjscStyleHq()
				&& (pageInfo.m_nPageType == 1956
						|| pageInfo.m_nPageType == 1953
						|| pageInfo.m_nPageType == 1957 || pageInfo.m_nPageType == 1505)) {
			Pub.GetParam("PARAM_TEMPPAGETYPEACTION", true);
		}

		// If the app's own keyboard is open, a back press only hides it and the page stays, except
		// on pages 1107 and 10063, which hide it and go back in one press.
		if (!record.IsKeyBoardEmpty(m_pView)) {
			if (record.getViewGroup(m_pView).m_vKeyBoardView.isShowing()) {
				record.getViewGroup(m_pView).m_vKeyBoardView.hideKeyboard();
				if (pageInfo.m_nPageType == 1107
						|| pageInfo.m_nPageType == 10063) {
				} else {
					return;
				}
			}
		}

		// Both refresh tasks are stopped before the back message is posted, so no refresh runs
		// against the page being left.
		CancelRefreshTimer();
		CancelRefreshStock();
		handler.sendMessage(Message.obtain(handler, 4));

		record.m_pTztHqAutoPush.clearPushStockList();// 清除推送中所有个股
	}

	@Override
	public void showErrorMessage(String errMsg, int nErrType) {
		// The text is stored for the handler to toast; nErrType is used as the handler code, so 0
		// to 3 toast and redraw and any other value runs whichever case has that number.
		m_sToastErrMsg = errMsg;
		handler.sendMessage(Message.obtain(handler, nErrType));
	}

	/**
	 * Reuses the list view's DragListAdapter if it has one and gives it the current mList;
	 * otherwise builds a new adapter for this page type and sets it.
	 */
	public void notifyListViewDataSetChanged() {
		if (m_ListView == null) {
			TztLog.e("notifyListViewDataSetChanged", "m_ListView is null");
		} else if (m_ListView.getAdapter() != null
				&& m_ListView.getAdapter() instanceof DragListAdapter) {
			mDragAdapter = (DragListAdapter) m_ListView.getAdapter();
			mDragAdapter.setList(mList);
			mDragAdapter.notifyDataSetChanged();
		} else {
			mDragAdapter = new DragListAdapter(Rc.m_pActivity,
					m_ListView, mList, pageInfo.m_nPageType);
			mDragAdapter.setList(mList);
			m_ListView.setAdapter(mDragAdapter);
		}
	}

	/**
	 * Queues code 0 and then code 5, so the redraw and toast run before the scroll view gets this
	 * layout's new bounds.
	 */
	public void RefreshLayout() {
		repaint();
		handler.sendMessage(Message.obtain(handler, 5));
	}

	public void showProgressBar(boolean bShow) {
		int ntype;

		ntype = bShow ? 6 : 7;

		// The flag is set at once, before the handler shows or hides the bar, so callers see the
		// new sending state straight away.
		m_bHaveSending = bShow;

		handler.sendMessage(Message.obtain(handler, ntype));
	}

	public void showDycyGifImageView(boolean bShow) {

		// Code 100 starts and 101 stops the view group's GIF image, each followed by a layout
		// refresh.
		int i = bShow ? 100 : 101;

		handler.sendMessage(Message.obtain(handler, i));
	}

	// show dialog
	// @param nAction 标题分类
	// @param sTitle 标题
	// @param sContent 内容
	// @param nBtnType 选择框类型
	@Override
	public void startDialog(int nAction, String sTitle, String sContent,
			int nBtnType) {

		// nAction为929时内容为空也弹出对话框
		if (nAction == 929
				|| !Pub.IsStringEmpty(sContent.trim())) {
			// Builds a holder dialog with only the fields code 8 needs; the real MyDialog is made
			// in handleMessage.
			m_pDialog = new MyDialog();
			m_pDialog.m_sErrorType = nAction;
			m_pDialog.m_sErrorTitle = sTitle;
			m_pDialog.m_sErrorContent = sContent;
			m_pDialog.m_nBtnType = nBtnType;
			if (Rc.cfg.QuanShangID == 1600
					|| Rc.cfg.QuanShangID == 1602) {
				record.CloseSysKeyBoard();
			}
			// A type of 0 or less is stored but not posted, so it stays pending until something
			// else posts code 8.
			if (m_pDialog.m_sErrorType > 0)
				handler.sendMessage(Message.obtain(handler, 8));
		}

	}

	// show dialog
	// @param nAction 标题分类
	// @param sTitle 标题
	// @param sContent 内容
	// @param sStock 股票代码
	// @param nBtnType 选择框类型
	public void startDialog(int nAction, String sTitle, String sContent,
			String sStock, int nBtnType) {
		// Comparing with the old dialog tells whether the call above made a new one; if it did not
		// (empty content and action not 929) the stock code is not put on an older pending dialog.
		MyDialog pOld = m_pDialog;
		startDialog(nAction, sTitle, sContent, nBtnType);
		if (m_pDialog != null && m_pDialog != pOld)
			m_pDialog.m_sErrorStockCode = sStock;
	}

	public void resetDialog() {
		m_pDialog = null;
	}

	@Override
	public void ChangePage(int nPageType, boolean bSavePage) {
		// If Rc.startDialogWithHtscTyyh takes over for this page type, the page is not changed.
		if (Rc.startDialogWithHtscTyyh(nPageType, this))
			return;

		// Only the configured ID 1602 stops the refresh timer here; the others stop it later in
		// ChangeInfoPage.
		if (Rc.cfg.QuanShangID == 1602)
			CancelRefreshTimer();// 关闭定时刷新

		// The target is carried by message 9, so each message opens its own page.
		handler.sendMessage(Message.obtain(handler, 9, nPageType, bSavePage ? 1 : 0));
	}

	public void ChangeInfoPage(int nToPageType, String infostring,
			boolean bSavePage) {

		// The page counts as busy sending from this point, and its timer and data are cleared
		// before the page manager switches.
		m_bHaveSending = true;
		CancelRefreshTimer();

		removeData();

		// The last argument is false when going to page 1621, or to 1004 while the current stock
		// type is an outside fund; e.g. 1004 with any other stock type gives true.
		record.ChangeInfoPage(this, m_pView, pageInfo, m_pBodyRect, nToPageType,
				infostring, bSavePage, (nToPageType == 1004 && 
						record.IsOutFundStockType(FormBase.m_byteStockType)) ? false : nToPageType != 1621);
	}

	public void dealAfterGetData(Req req) throws Exception {
		// m_pReq keeps only the latest request, while each posted code 10 carries its own request
		// to doDealAfterGetData.
		m_pReq = req;
		handler.sendMessage(Message.obtain(handler, 10, req));
	}

	public void CloseSysKeyBoard() {
		handler.sendMessage(Message.obtain(handler, 12));
	}

	public void dealPadInterfaceData() {
		handler.sendMessage(Message.obtain(handler, 13));
	}

	/**
	 * Posts code 14, whose doHttpServerScrollToTop is empty here; any exception from posting is
	 * swallowed.
	 */
	public void HttpServerScrollToTop() {
		try {
			handler.sendMessage(Message.obtain(handler, 14));
		} catch (Exception e) {
		}
	}

	public void doHttpServerScrollToTop() {
	}

	public void AutoLogin() {
		handler.sendMessage(Message.obtain(handler, 15));
	}

	public void removeData() {

	}

	public void doDealAfterGetData(Req req) {
	}

	public void startMsgService() {

	}

	@Override
	public void SetReqErrorMsg(String msg, int nModel, Req req) {
		// A running request is ended first: sendData with 100 clears m_bHaveSending and hides the
		// progress bar even when no message is shown.
		if (m_bHaveSending) {
			sendData(false, true, 100);
		}

		// A model of -1 or an empty message ends here after the progress bar is hidden.
		if (nModel == -1 || Pub.IsStringEmpty(msg)) {
			return;
		}
		
		if (req.IsBg) {
			// 后台通讯信息，不显示
			return;
		}

		// Negative error numbers open a dialog using the page type as its action and button type
		// 3; others go to showErrorMessage with nModel as the handler code.
		if (req.errorNo < 0)
			startDialog(pageInfo.m_nPageType, "", msg, 3);
		else
			showErrorMessage(msg, nModel);

	}

	public void createReqWithoutLink() {
		// For pages that need no network request: data is set up locally, the sending flag is
		// reset even if initData threw, and the layout is refreshed.
		try {
			initData();
		} catch (Exception ex) {
			TztLog.e("error", TztLog.getStackTraceString(ex));
		}
		m_bHaveSending = false;// 未发送通讯，重置发送状态
		RefreshLayout();
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
	}

	public void onOptionsMenu() {

		record.OpenOptions();

	}

	@Override
	public void onbtnClicked(com.zalravel.android.simple.base.Button hs) {

		// record.InitInfo runs for every action before it is dispatched.
		record.InitInfo(hs.m_nAcrion);
		switch (hs.m_nAcrion) {
		case 4:
		case 1104:
		case 1105:
			BackPage();
			break;
		// Code 1000 stops the refresh timer and returns to the page held by the page manager's
		// getCommPageID.
		case 1000:
			CancelRefreshTimer();
			// return to comefrom page
			record.getViewGroup(m_pView).manager.BackPageTo(
					record.getViewGroup(m_pView).manager.getCommPageID(),
					hs.m_nAcrion + "", true);
			break;
		case 1012:
			// Clears any carried title so the next page does not pick up the old one.
			Pub.SetParam("PARAM_TITLE", "");
			ChangePage(hs.m_nAcrion, true);
			break;
		case 1106:
			onOptionsMenu();
			break;
		case 1514:// 打开弹出菜单
			record.OpenPopWndMenu(m_pView, -1);
			break;
		case 2103:
		case 2151:
			// Sets the current stock as the trade stock before opening 2103 or 2151.
			Rc.SetTradeStock(FormBase.m_StockCode);
			ChangePage(hs.m_nAcrion, true);
			break;
		default:
			ChangePage(hs.m_nAcrion, true);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		// Back calls BackPage; every key is reported as handled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			BackPage();
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is ignored here; other keys go to onKeyDown(int), whose result is dropped,
		// and the event is always consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			onKeyDown(keyCode);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// A back press does one thing: hide the app keyboard if shown, else close an open popup,
		// else end any sending and go back.
		case KeyEvent.KEYCODE_BACK:

			if (!record.IsKeyBoardEmpty(m_pView)) {
				if (record.getViewGroup(m_pView).m_vKeyBoardView.isShowing()) {
					record.getViewGroup(m_pView).m_vKeyBoardView
							.hideKeyboard();
					break;
				}
			}

			if (record.isPopWndShow()) {
				record.ClosePopupWindow();
				break;
			}

			if (m_bHaveSending) {// 正在通讯时先关闭进度条
				showProgressBar(false);
			}
			onKeyUp(keyCode);
			break;
		// The menu key opens the pop-up window menu on key up.
		case KeyEvent.KEYCODE_MENU:
			record.OpenPopWndMenu(m_pView, -1);
			break;
		}
		return true;
	}

	@Override
	public void createBackReq(boolean IsBg) {
		setTitle();
	}

	@Override
	public void onResume() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Runs RefreshLayout only on the first draw; the flag stays true afterwards, so later
		// draws do not queue more refreshes.
		if (m_bOnDrawRefreshLayout == false) {
			m_bOnDrawRefreshLayout = true;
			RefreshLayout();
		}

	}

	@Override
	public void setScrollRect() {
		// Works out how tall the page's content is so the whole-scroll rectangle can cover it.
		int h = getHeight();
		int nTotalHeight = 0;

		// Before layout the height is unknown, so twice the body height is used; e.g. a body of
		// 800 gives 1600.
		if (h <= 0) {
			nTotalHeight = m_pBodyRect.Height() * 2;
		} else {
			int nCount = getChildCount();
			for (int i = 0; i < nCount; i++) {
				nTotalHeight += getChildAt(i).getHeight();
			}

			// Laid out but with children of zero height: the body plus one more body on phones or
			// half a body on pads, e.g. 800 gives 1600 or 1200.
			if (nTotalHeight <= 0) {
				nTotalHeight = m_pBodyRect.Height() + (Rc.cfg.IsPhone ? m_pBodyRect.Height() : m_pBodyRect
						.Height() / 2);
			} else {
				// With real children their heights are summed and the border padding added, e.g.
				// 300 + 200 plus 10 pixels of padding gives 510.
				nTotalHeight += m_nBorderPadding;
			}
		}

		// The result never goes below the body height, so the 510 above with an 800 body becomes
		// 800.
		if (nTotalHeight < GetBodyHeight()) {
			nTotalHeight = GetBodyHeight();
		}

		m_pHoleScrollRect = new CRect(m_pBodyRect.left, m_pBodyRect.top,
				m_pBodyRect.right, m_pBodyRect.top + nTotalHeight);

		m_pCanScrollRect = m_pBodyRect;
	}

	public void setTextViewSelectStyle(int nPos) {

	}

	@Override
	public byte[] setData(Req req) throws Exception {

		return null;
	}

	@Override
	public synchronized void getData(Req req) throws Exception {

	}

	public void RefreshTradeStockInfo() {

	}

	@Override
	public void ResizePage(CRect rect, String StockCode) {

	}

	@Override
	public void sendData(boolean IsThrough, boolean NeedRP, int barNum) {
		// barNum 0 shows the progress bar, 100 hides it and ends sending; any other value changes
		// nothing.
		if (barNum == 0) {
			showProgressBar(true);
		} else if (barNum == 100) {
			m_bHaveSending = false;
			showProgressBar(false);
		}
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
	public void createReq(boolean IsBg) {

	}

	@Override
	public void onInit() {

	}

	@Override
	public void initData() {
		m_bHaveSending = false;
	}

	@Override
	public void setTitle() {
	}

	public void setTitle(String sTitleLeft, SpannableString sTitleMid,
			String sTitleRight) {
	}

	public void setTitle(String sTitleMiddle, String sTitleLeft,
			String sTitleRight) {

		// The PARAM_TITLE parameter is read with the flag true and its value dropped.
		Pub.GetParam("PARAM_TITLE", true);

		if (m_pView != null) {

			// Page 1946 sets a title only for the IDs 2500 and 3300, and only when the middle
			// title has a line break.
			if (pageInfo.m_nPageType == 1946) {
				switch (Rc.cfg.QuanShangID) {
				case 2500:
				case 3300:
					if (sTitleMiddle.contains("\n"))
						record.setTitle(m_pView, sTitleMiddle, sTitleLeft,
								sTitleRight, this);
					break;
				}
			} else if (pageInfo.m_nPageType != 1946
					&& (record.IsCanSetTitle(pageInfo.m_nPageType, null) || pageInfo.m_nPageType == 1621
							&& (pageInfo.m_nPageType != 1621 || !(record
									.getViewGroup(m_pView).m_vCommView instanceof GjscHqViewFlow)))) {

				// The title is set when IsCanSetTitle allows it, or on page 1621 when the view
				// group's common view is not a GjscHqViewFlow. For ID 2800 on pages from 2101 up,
				// other than 4020, with a current account, the middle text is rebuilt by
				// getGtjaTitleWithAccount.
				String s1 = Rc.cfg.QuanShangID == 2800
						&& pageInfo.m_nPageType >= 2101
						&& pageInfo.m_nPageType != 4020
						&& Rc.curAccount != null ? record
						.getGtjaTitleWithAccount(sTitleMiddle) : sTitleMiddle;

				record.setTitle(m_pView, s1, sTitleLeft, sTitleRight, this);

			}
		}
	}

	public void setIniTitle() {

		Pub.GetParam("PARAM_TITLE", true);

		// The stored title changes only when a menu entry names this page; otherwise the old title
		// stays.
		String sTitle = getIniTitle(pageInfo.m_nPageType, "");
		if (!Pub.IsStringEmpty(sTitle)) {
			pageInfo.m_sTitle = sTitle;
		}
	}

	public static int getFontHeight() {
		return Graphics.GetHeight();
	}

	// 从菜单配置文件中获取标题
	public String getIniTitle(int toPageType, String defTitle) {
		String sTitle = "";
		// Phones read the home-menu setting for this page type, drop its first four characters and
		// split the rest into rows of title and page type; the first row whose second column
		// equals the page type gives the title.
		if (Rc.cfg.IsPhone) {
			// ------------------------------------------------------------------
			// 读取主页菜单配置文件，通过菜单获获取功能号，从而获取到菜单名称
			String mapKey = Rc.getMapValue().getSysGridKeyName(
					toPageType);
			String info = Rc.getMapValue().get(mapKey, 2);

			if (!Pub.IsStringEmpty(info)) {
				String[][] tempListData = Pub.SplitStr2Array(info
						.substring(4));
				int nGridCount = tempListData.length;
				if (nGridCount <= 0)
					return defTitle;

				for (int i = 0; i < nGridCount; i++) {
					if (tempListData[i][1].equals("" + toPageType)) {
						sTitle = tempListData[i][0];
						return sTitle;
					}
				}
			}
		} else {
			// Pads search the left menu's rows when it is a CommonHqMenu; column 3 holds the page
			// type and column 2 the title.
			PadViewGroup pvg = (PadViewGroup) record.getViewGroup(m_pView);
			if (pvg.m_vTradeLeftMenu instanceof CommonHqMenu) {
				int nCount = ((CommonHqMenu) (pvg.m_vTradeLeftMenu)).pageInfo.m_pDwRect.length;
				for (int i = 0; i < nCount; i++) {
					if (((CommonHqMenu) (pvg.m_vTradeLeftMenu)).pageInfo.m_pDwRect[i][3]
							.equals("" + toPageType)) {
						sTitle = ((CommonHqMenu) (pvg.m_vTradeLeftMenu)).pageInfo.m_pDwRect[i][2];
						return sTitle;
					}
				}
			}
		}
		// ------------------------------------------------------------------
		return defTitle;
	}

	@Override
	public void setToolBar() {
		// The "commonyes" setting is kept in m_arrButton, which addBotomBtnBar also reads, and a
		// new button row is built for it.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue()
				.get("commonyes", 3));
		setToolBar(null, m_arrButton);
	}

	// m_buttonLayout : 放置按钮的布局，为空时新建并加入页面
	// arrButton : 每行为按钮文字和对应的功能号
	@Override
	public void setToolBar(LinearLayout m_buttonLayout, String[][] arrButton) {

		// Each row is a button's text and its action number; a null or empty array adds nothing.
		if (arrButton == null || arrButton.length <= 0) {
			return;
		}

		String btnlayouttag = "";

		boolean bAddView = true;

		// When the caller gives a layout, its old tag is read before being overwritten and it is
		// not added here; the caller adds it. Without one, a new row is made and added at the end.
		if (m_buttonLayout != null) {
			bAddView = false;
			if (m_buttonLayout.getTag() != null) {
				btnlayouttag = m_buttonLayout.getTag().toString();
			}
		} else {
			m_buttonLayout = newLinearLayout(Pub.getDrawabelID(
					getContext(), "tzt_tablegroupcellfooter"), 2);
		}
		m_buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The tag written here replaces the caller's, so a "firstbtnnomorcolor" tag affects only
		// the first call on that layout.
		m_buttonLayout.setTag("tzttradetoolbarlayout");

		for (int i = 0; i < arrButton.length; i++) {
			String[] btnGenStr = arrButton[i];

			// Rows with fewer than two entries are skipped, but i still counts them, so first,
			// last and margin rules use the row's place in the array.
			if (btnGenStr == null || btnGenStr.length < 2) {
				continue;
			}

			String strData = btnGenStr[0]; 
			
			if (Pub.IsStringEmpty(strData)){
				strData = "";// 避免空指针异常
			}
			// A single button is four fifths of the body width, e.g. 800 pixels on a 1000-pixel
			// body; with more buttons the width is -1 and getButtonlayoutParams adds weight 1.
			final tztButton btnButton = newButton(strData, 
					arrButton.length == 1 ? GetBodyWidth() * 8 / 10 : -1, 0);
			if (strData.equals("买入") || strData.equals("买入开仓")) {
				// 买入按钮需要防重发单，设置标志
				btnButton.setCheckFastDoubleClick(true);
				btnButton.setTextColor(Pub.getColor(getContext(),
						"tzt_buttonbar_trade_confirm_color"));
				btnButton.setBackgroundResource(Pub.getDrawabelID(
						getContext(), "tzt_tradebtnbg_buy"));
			} else if (strData.equals("卖出") || strData.equals("卖出开仓")
					|| strData.equals("卖出开仓") || strData.equals("备兑券锁定")
					|| strData.equals("备兑券解锁") || strData.equals("行权")
					|| strData.equals("自动行权")) {
				// 卖出按钮需要防重发单，设置标志
				btnButton.setCheckFastDoubleClick(true);
				btnButton.setTextColor(Pub.getColor(getContext(),
						"tzt_buttonbar_trade_confirm_color"));
				btnButton.setBackgroundResource(Pub.getDrawabelID(
						getContext(), "tzt_tradebtnbg_sell"));
			} else {
				// Apart from buy and sell labels, the first button gets the confirm style and the
				// double-click guard unless the layout's tag was "firstbtnnomorcolor".
				if (i == 0 && !"firstbtnnomorcolor".equals(btnlayouttag)) {
					// 默认第一个按钮需要防重发单，设置标志
					btnButton.setCheckFastDoubleClick(true);
					btnButton.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_tradebtnbg_confirm"));
					btnButton.setTextColor(Pub.getColor(getContext(),
							"tzt_buttonbar_trade_confirm_color"));
				} else {
					btnButton.setBackgroundResource(Pub.getDrawabelID(
							getContext(), "tzt_tradebtnbg"));
					btnButton.setTextColor(Pub.getColor(getContext(),
							"tzt_buttonbar_trade_normal_color"));
				}
			}

			// A button with empty text stays in the row as an invisible slot, keeping its share of
			// the width.
			if (Pub.IsStringEmpty(strData))
				btnButton.setVisibility(View.INVISIBLE);

			LayoutParams layoutParams = getButtonlayoutParams(btnButton,
					arrButton.length, i);
			layoutParams.height = record.Dip2Pix(45);
			layoutParams.topMargin = m_nBorderPadding;
			layoutParams.bottomMargin = m_nBorderPadding;

			// The first and last buttons get the border padding on their outer side; the first's
			// left margin replaces the one from getButtonlayoutParams.
			if (arrButton.length > 1) {
				if (i == 0) {
					layoutParams.leftMargin = m_nBorderPadding;
				} else if (i == arrButton.length - 1) {
					layoutParams.rightMargin = m_nBorderPadding;
				}
			}
			btnButton.setLayoutParams(layoutParams);

			// An empty action becomes "0"; the action text is the tag read on click and its parsed
			// number is the view id.
			strData = btnGenStr[1];
			if (Pub.IsStringEmpty(strData))
				strData = "0";

			btnButton.setTag(strData);
			btnButton.setId(Pub.parseInt(strData));

			btnButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A click within the button's fast-double-click window is dropped, so one tap
					// sends one action.
					if (v != null && !btnButton.isFastDoubleClick()) {

						String nsAction = (String) v.getTag();
						com.zalravel.android.simple.base.Button hs = new com.zalravel.android.simple.base.Button(
								"", nsAction, new CRect(), 0);
						onbtnClicked(hs);
					}
				}
			});
			m_buttonLayout.addView(btnButton);
		}

		if (bAddView) {
			// Goes into the inner scroll layout only when it exists and the page is not scrolled
			// as a whole.
			if (mScrollView != null && mScrollLayout != null
					&& !bHaveScoll) {
				mScrollLayout.addView(m_buttonLayout);
			} else {
				addView(m_buttonLayout);
			}
		}
	}

	public LayoutParams getButtonlayoutParams(Button btnButton,
			int nMaxCount, int index) {
		// Changes the button's own params in place, so the button must already have LinearLayout
		// params, as newButton gives it.
		LayoutParams layoutParams = (LayoutParams) btnButton
				.getLayoutParams();

		if (nMaxCount > 1)
			layoutParams.weight = 1;

		// Buttons after the first get a left gap in pixels: 18 when there are one or two buttons,
		// 8 when there are three or more.
		if (index != 0) {
			if (nMaxCount < 3)
				layoutParams.leftMargin = 18;
			else
				layoutParams.leftMargin = 8;
		}
		return layoutParams;
	}

	@Override
	public void StartRefreshTimer(CanvasInterface layoutbase, int frequency) {

		// 定时让行情刷新
		if (RefreshTimer != null) {
			CancelRefreshTimer();
		}
		if (record.getViewGroup(m_pView) != null) {
			// The shared timer is created on first use; otherwise cancelled tasks are purged from
			// its queue.
			if (record.getViewGroup(m_pView).m_tTimer == null) {
				record.getViewGroup(m_pView).initTimer();
			} else {
				record.getViewGroup(m_pView).m_tTimer.purge();
			}

			RefreshTimer = new Refresh(layoutbase, 0, 0);
			// frequency is in seconds; e.g. 5 gives a period of 5000 ms.
			long t = frequency * 1000;
			Random random1 = new Random();
			int extenddelay = 0;
			// On pads the first run is moved by a random -1000 to 999 ms, so with 5 seconds it
			// starts between 4000 and 5999 ms and then runs every 5000 ms.
			if (Rc.cfg.IsPhone == false)
				extenddelay = random1.nextInt(2000)-1000;
			record.getViewGroup(m_pView).m_tTimer.schedule(RefreshTimer, extenddelay + t,
					t);
		}
	}

	@Override
	public void CancelRefreshTimer() {

		// The push stock list is cleared only when a timer task was actually running.
		if (RefreshTimer != null) {
			RefreshTimer.cancel();
			RefreshTimer = null;
			record.m_pTztHqAutoPush.clearPushStockList();// 清除推送中所有个股
		}
		
		record.getViewGroup(m_pView).m_tTimer.purge();
	}

	public void dealListViewClick(ListViewItem dragItem) {

	}

	public int firstVisibleItem;
	public int visibleItemCount;
	public int totalItemCount;

	/**
	 * Stores the latest scroll position for subclasses; no action is taken here.
	 */
	public void dealListViewScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	public void dealListViewScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void setType(int type) {
	}

	@Override
	public View createPage(Activity activity, View v, int nPageType,
			CRect pBodyRect) {
		return null;
	}

	/**
	 * Both sizes come from m_pBodyRect, so they change after setHaveScollBar replaces it.
	 */
	public int GetBodyWidth() {
		return m_pBodyRect.Width();
	}

	public int GetBodyHeight() {
		return m_pBodyRect.Height();
	}

	public void ScrollWhenFocus(final tztEditText edittext) {
		// 将编辑框所在的行滚动到键盘上方
		if (Rc.cfg.IsPhone) {
			// Finds the row to show: the edit box's parent if the grandparent is this page, the
			// grandparent if the great-grandparent is, otherwise the great-grandparent.
			View v;
			View tmpView0 = (View) edittext.getParent();
			View tmpView1 = (View) tmpView0.getParent();
			if (!(tmpView1 instanceof LayoutBase)) {
				View tmpView2 = (View) tmpView1.getParent();
				if (!(tmpView2 instanceof LayoutBase)) {
					v = tmpView2;
				} else {
					v = tmpView1;
				}
			} else {
				v = tmpView0;
			}
			// The row's bottom, minus the scroll offset, is where it appears on screen; m_pView
			// must be a MyScrollView for the casts here.
			int y = v.getTop() + v.getHeight();// 看看可以看到多少
			int nScrollY = ((MyScrollView) m_pView).getScrollY();
			int nRealPos = y - nScrollY;

			// The keyboard is taken to start at 28% of the body height; e.g. body 1000 gives 280,
			// row bottom 900 with scroll 100 gives 800, so the view scrolls by 520 and the row
			// ends at 280.
			int nKeyBoardTop = GetBodyHeight() * 28 / 100;

			int nTo = nRealPos - nKeyBoardTop;
			((MyScrollView) m_pView).scrollBy(0, nTo);
		}
	}

	public void SetTextChanged(final tztEditText edittext) {
		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The page hook runs, then a repaint, on every change to the text.
				LayoutBase.this.onTextChanged(edittext);
				repaint();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable v) {

			}
		});
	}

	public void onTextChanged(tztEditText editText) {
	}

	public void SetFocusChanged(final tztEditText editText) {
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// After the page hook, the clear icon at the right of the edit box is updated from
				// the current text.
				LayoutBase.this.onFocusChange(editText, hasFocus);
				editText.setRightCleanImg(editText, editText.getText()
						.toString());
			}
		});

	}

	public void onFocusChange(tztEditText editText, boolean hasFocus) {
		
	}

	public void resetFont() {
	}

	public void addSelfStock(boolean bAdd) {
		// Does nothing unless user-stock sync is on; the add or remove choice is stored for the
		// answer to action 55.
		if (record.m_bUserStockSyn) {
			m_bAddUserStock = bAdd;
			CommonReq(55, record.m_nUserStockLinkType, false);
		}
	}

	public void CommonReq(int nAction, int nLinkTyoe, boolean bg) {

		// The request reports back to this page; IsBg is set before sending so SetReqErrorMsg can
		// skip messages for background requests.
		Req req = new Req(nAction, nLinkTyoe, this);
		if (req != null) {
			req.IsBg = bg;
			req.sendData();
		}
	}

	public boolean getInfoCenterDetail(Req req, String op_SocID,
			String op_InfoType) throws Exception {
		String title = req.Ans.GetString("title");
		req.Ans.GetString("dates");
		String stockcode = req.Ans.GetString("stockcode");
		int oper = req.Ans.GetInt("oper");
		int modify = req.Ans.GetInt("modify");
		String strGrid = req.Ans.GetString("Grid");
		// A negative modify makes oper be read again with -1 as default.
		if (modify < 0) {
			oper = req.Ans.GetInt("oper", -1);
		}

		// oper 1 or 2 opens the detail page; the URL is the configured push URL with socid and
		// type query values.
		if ((oper == 1) || (oper == 2))// 进入资讯详情页面
		{
			String url = Rc.getMapValue().get(
					"tzttouzikuaiditextpushurl", 1)
					+ "?socid="
					+ op_SocID
					+ "&type="
					+ op_InfoType;
			Pub.SetParam("PARAM_HTTPSERVER_PARAM", url);
			// Phones carry the title and open page 1636; pads hand the answer to dealAfterGetData
			// instead.
			if (Rc.cfg.IsPhone) {
				Pub.SetParam("PARAM_TITLE", title);
				ChangePage(1636, true);
			} else {
				dealAfterGetData(req);
			}

		} else if (oper == 3) {
			if (modify == 1)
			{
				startDialog(932, title, strGrid, stockcode, 3);
			} else if (modify == 2) {
				startDialog(944, title, strGrid, stockcode, 3);
			}
		}
		return true;
	}

	public LinearLayout newPopTitleSplit() {
		LinearLayout m_Layout = new LinearLayout(getContext());
		// A full-width strip two pixels high.
		m_Layout.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,2));
		m_Layout.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_poptitlesplit"));
		return m_Layout;
	}
	
	public LinearLayout newLinearLayout(int bgrsid, int nType) {

		LinearLayout m_Layout = new LinearLayout(getContext());
		// Full body width, centred, with the height set by content.
		LayoutParams layoutParams = new LayoutParams(GetBodyWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		m_Layout.setLayoutParams(layoutParams);
		m_Layout.setGravity(Gravity.CENTER);
		if (bgrsid > 0) {
			m_Layout.setBackgroundResource(bgrsid);
		}
		// nType 3 gives 2 dp top padding, 10 dp bottom padding and a 3 dp top margin; other types
		// get 15 dp top padding and 15 dp bottom when nType is 2, 10 dp otherwise.
		if (nType == 3) {
			m_Layout.setPadding(record.Dip2Pix(20), record.Dip2Pix(2),
					record.Dip2Pix(20), record
							.Dip2Pix((nType == 2 ? 10 : 5)
									+ 5));
			layoutParams.setMargins(0, record.Dip2Pix(3), 0, 0);
		} else {
			m_Layout.setPadding(record.Dip2Pix(20), record.Dip2Pix(15),
					record.Dip2Pix(20), record
							.Dip2Pix((nType == 2 ? 10 : 5)
									+ 5));

		}
		return m_Layout;
	}

	public LinearLayout newMultyLinearLayout(int bgrsid, int nType) {

		// Same sizes and padding as newLinearLayout but horizontal, with children left-aligned and
		// centred vertically.
		LinearLayout m_Layout = newLinearLayout(bgrsid, nType);
		m_Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_Layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		return m_Layout;

	}

	public TextView newTopTextView(String text) {
		TextView m_TextView = new TextView(getContext());
		m_TextView.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		m_TextView.setPadding(m_nBorderPadding * 2, m_nBorderPadding,
				m_nBorderPadding * 2, m_nBorderPadding);
		m_TextView.setTextColor(Pub.BgColor);
		m_TextView.setSingleLine();
		m_TextView.setEllipsize(TextUtils.TruncateAt.END);
		// Phones use the main font size, pads a fixed 22.
		if (Rc.cfg.IsPhone)
			m_TextView.setTextSize(record.m_nMainFont);
		else
			m_TextView.setTextSize(22f);
		m_TextView.setText(text);

		return m_TextView;
	}

	public TextView newLableTextView(String text) {
		TextView m_TextView = new TextView(getContext());
		m_TextView.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		m_TextView.setSingleLine();
		m_TextView.setTextSize(record.m_nMainFont);
		m_TextView.setText(text);

		if (Rc.cfg.IsWhiteBackground(0)) {
			m_TextView.setTextColor(Pub.fontColor);
		}

		return m_TextView;
	}

	public TextView newTextView(String text, int bgrsid, int font, int nWidth,
			int nPadHor,int textcolor) {
		TextView m_TextView = new tztTextView(getContext());
		LayoutParams layoutp = new LayoutParams(nWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		m_TextView.setLayoutParams(layoutp);
		// A background resource also adds the border padding left and right; nPadHor is in dp and
		// applied top and bottom in both cases.
		if (bgrsid > 0) {
			m_TextView.setBackgroundResource(bgrsid);
			m_TextView.setPadding(m_nBorderPadding, record.Dip2Pix(nPadHor),
					m_nBorderPadding, record.Dip2Pix(nPadHor));
		} else {
			m_TextView.setPadding(0, record.Dip2Pix(nPadHor), 0,
					record.Dip2Pix(nPadHor));
		}

		m_TextView.setSingleLine();
		// A font of 0 or less keeps the default text size.
		if (font > 0)
			m_TextView.setTextSize(font);
		m_TextView.setGravity(Gravity.CENTER);
		m_TextView.setText(text);
		m_TextView.setTextColor(textcolor);
		return m_TextView;
	}

	public TextView newTextView(String text, int bgrsid, int font, int nWidth,
			int nPadHor) {
		tztTextView m_TextView = new tztTextView(getContext());
		// Unlike the six-argument version, this one has the double-click guard, centres text only
		// vertically and sets a colour only on white-background pages.
		m_TextView.setCheckFastDoubleClick(true);
		LayoutParams layoutp = new LayoutParams(nWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		m_TextView.setLayoutParams(layoutp);
		if (bgrsid > 0) {
			m_TextView.setBackgroundResource(bgrsid);
			m_TextView.setPadding(m_nBorderPadding, record.Dip2Pix(nPadHor),
					m_nBorderPadding, record.Dip2Pix(nPadHor));
		} else {
			m_TextView.setPadding(0, record.Dip2Pix(nPadHor), 0,
					record.Dip2Pix(nPadHor));
		}

		m_TextView.setSingleLine();
		if (font > 0)
			m_TextView.setTextSize(font);
		m_TextView.setGravity(Gravity.CENTER_VERTICAL);
		m_TextView.setText(text);
		if (Rc.cfg.IsWhiteBackground(pageInfo.m_nPageType)) {
			m_TextView.setTextColor(Pub.fontColor);
		}
		return m_TextView;
	}

	public TextView newTextView(Context context) {
		TextView m_TextView = new TextView(getContext());

		if (Rc.cfg.IsWhiteBackground(0)) {
			m_TextView.setTextColor(Pub.fontColor);
		}
		return m_TextView;
	}

	public TextView newDetailTextView(String text) {
		TextView m_TextView = new TextView(getContext());
		m_TextView.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		m_TextView.setPadding(m_nBorderPadding, m_nBorderPadding,
				m_nBorderPadding, m_nBorderPadding);
		m_TextView.setTextSize(record.m_nHqFont);
		m_TextView.setText(text);

		if (Rc.cfg.IsWhiteBackground(0)) {
			m_TextView.setTextColor(Pub.fontColor);
		}
		return m_TextView;
	}

	public ImageButton newImageButton(int src, int w, int h) {
		ImageButton ima = new ImageButton(getContext());
		if (src > 0) {
			ima.setImageResource(src);
		}
		// An empty bitmap drawable replaces the default button background, so only the image
		// shows.
		ima.setBackgroundDrawable(new BitmapDrawable());
		ima.setLayoutParams(new LayoutParams(w, h));
		ima.setScaleType(ImageView.ScaleType.CENTER);

		return ima;

	}

	public ImageView newImage(int src, int w, int h) {
		ImageView Ima = new ImageView(getContext());
		Ima.setLayoutParams(new LayoutParams(w, h));
		if (src > 0)
			Ima.setBackgroundResource(src);
		return Ima;
	}

	public tztEditText newEditText(String hint, int nParamsWidth,
			int nParamsHeight) {
		// Built on Rc.m_pActivity with this page as its owner, not on this view's context.
		tztEditText m_EditText = new tztEditText(
				Rc.m_pActivity, this);
		m_EditText.setLayoutParams(new LayoutParams(nParamsWidth,
				nParamsHeight));
		m_EditText.setTextSize(record.m_nMainFont);
		m_EditText.setHint(hint);
		m_EditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// In Hua Tai trade style or the general edition the box gets numeric input when that is
		// the default and the app's edit background.
		if(record.IsHuaTaiStyleTrade() ||
				Rc.cfg.pPageAttrSet.bIsGeneralEdition()){
			SetDefalutKeyMode(true, m_EditText);
			m_EditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg"));
		}
		// Each new box is added to the shared Rc.mHideVKVector, which is created on first use.
		if (Rc.mHideVKVector == null) {
			Rc.mHideVKVector = new Vector<View>();
		}
		Rc.mHideVKVector.add(m_EditText);

		m_EditText.setTextColor(Rc.GetIns().getEditTextColor(0));

		return m_EditText;
	}

	public tztSpinner newSpinner(String Prompt) {
		tztSpinner m_Spinner = new tztSpinner(getContext());
		m_Spinner.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		m_Spinner.setPrompt(Prompt);
		if(Rc.cfg.QuanShangID == 1600 || Rc.cfg.QuanShangID == 1602
				|| Rc.cfg.QuanShangID == 3100 ||
				Rc.cfg.QuanShangID == 2103 )
			m_Spinner.setBackgroundResource(Pub.getDrawabelID(getContext(), "tztspinnerbg"));
		return m_Spinner;
	}

	public tztButton newButton(String text, int nWidth, int nXStart) {
		tztButton m_btnConfim = new tztButton(getContext());
		// Height is the record's line height in dp; nXStart is a left margin in dp.
		LayoutParams lp = new LayoutParams(nWidth, record.Dip2Pix(record.m_nLineHeight));
		lp.setMargins(record.Dip2Pix(nXStart), 0, 0, 0);
		m_btnConfim.setLayoutParams(lp);
		m_btnConfim.setPadding(0, 0, 0, 0);
		m_btnConfim.setGravity(Gravity.CENTER);
		m_btnConfim.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_tradebtnbg"));
		
		m_btnConfim.setTextSize(record.m_nMainFont);
		if (Rc.cfg.IsWhiteBackground(pageInfo.m_nPageType)) {
			m_btnConfim.setTextColor(Pub.BgColor);
		}
		m_btnConfim.setText(text);

		return m_btnConfim;
	}

	public Vector<Button> pLayoutVector;
	public LinearLayout mVectorLayout;

	public void addBotomBtnBar(final int ButtonLayoutBackgroundColor,
			final int nSelDefAction) {

		// 先移除原有的底部按钮栏
		if (mVectorLayout != null) {
			removeView(mVectorLayout);
		}
		pLayoutVector = new Vector<Button>();
		if (m_arrButton == null || m_arrButton.length <= 0) {
			return;
		}
		int height = Rc.getTitleHeight();
		mVectorLayout = new LinearLayout(getContext());
		mVectorLayout.setLayoutParams(new LayoutParams(GetBodyWidth(), height));
		mVectorLayout.setOrientation(LinearLayout.HORIZONTAL);
		mVectorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		if (Rc.cfg.QuanShangID == 1602
				|| Rc.IsGjscStyleHq()) {
			mVectorLayout.setBackgroundColor(ButtonLayoutBackgroundColor);
		}
		for (int i = 0; i < m_arrButton.length; i++) {
			final tztButton m_btn = new tztButton(getContext());
			LayoutParams lpLayoutParams = new LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			lpLayoutParams.gravity = Gravity.CENTER;
			lpLayoutParams.bottomMargin = m_nBorderPadding;
			lpLayoutParams.topMargin = m_nBorderPadding;
			lpLayoutParams.weight = 1;
			// Every button has weight 1; with more than one, each gets a left gap and the last
			// also a right gap.
			if (m_arrButton.length > 1) {
				lpLayoutParams.leftMargin = m_nBorderPadding;
				if (i == m_arrButton.length - 1)
					lpLayoutParams.rightMargin = m_nBorderPadding;
			}

			m_btn.setTextColor(Pub.getColor(getContext(),
					"tzt_buttonbar_table_normal_color"));
			m_btn.setBackgroundResource(Pub.getDrawabelID(getContext(),
					"tzt_bottombtnbarbg"));

			m_btn.setLayoutParams(lpLayoutParams);
			m_btn.setFocusable(true);
			// The button whose action equals nSelDefAction takes focus at start, so it shows as
			// selected.
			if (nSelDefAction > 0) {
				if (nSelDefAction == Pub.parseInt(m_arrButton[i][1])) {
					m_btn.setFocusableInTouchMode(true);
					m_btn.requestFocus();
				}
			}
			// The tag is the button's index, read on click to find its action in m_arrButton.
			m_btn.setTag(i);
			m_btn.setText(m_arrButton[i][0]);
			m_btn.setSingleLine();
			m_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (v != null) {
						String nAction = "";
						// Finds the clicked button's action by index; when selection is on, it
						// gets focus and the others can no longer keep focus on touch.
						for (int j = 0; j < pLayoutVector.size(); j++) {
							if (m_btn.getTag().toString().equals("" + j)) {
								// The action is read from m_arrButton at click time, so replacing
								// m_arrButton later changes what these buttons do.
								nAction = m_arrButton[j][1];
								if (nSelDefAction > 0) {
									pLayoutVector.elementAt(j)
											.setFocusableInTouchMode(true);
									pLayoutVector.elementAt(j).requestFocus();
								}
							} else {
								if (nSelDefAction > 0) {
									pLayoutVector.elementAt(j)
											.setFocusableInTouchMode(false);
								}
							}
						}
						if (nAction.length() > 0) {
							onbtnClicked(new com.zalravel.android.simple.base.Button("", nAction,
									new CRect(0, 0, 0, 0), 0));
						}
					}
				}
			});
			mVectorLayout.addView(m_btn);
			pLayoutVector.addElement(m_btn);
		}
		addView(mVectorLayout);
	}

	public String getUpversionTitle() {
		// Any configured ID from 1600 to 1699 gets its own upgrade title.
		if (Rc.cfg.QuanShangID >= 1600
				&& Rc.cfg.QuanShangID < 1700) {
			return "版本升级啦";
		} else if (Rc.cfg.QuanShangID == 1200
				|| Rc.cfg.QuanShangID == 1201) {
			return "温馨提示";
		} else {
			return "升级信息";
		}
	}

	public void startPopProgressBar() {
		// Uses the page's own progress layout when it built one; otherwise the view group's
		// progress bar.
		if (ProgressLayout != null) {
			ProgressLayout.setVisibility(View.VISIBLE);
			RefreshLayout();
		} else {
			record.getViewGroup(m_pView).startProgressBar();
		}
	}

	public void stopPopProgressBar() {
		if (ProgressLayout != null) {
			ProgressLayout.setVisibility(View.GONE);
			RefreshLayout();
		} else {
			record.getViewGroup(m_pView).stopProgressBar();
		}
	}

	@Override
	public void setScrollMessage(String msg) {

		// Only pads have a scrolling marquee bar.
		if (!Rc.cfg.IsPhone) {
			View tmp = record.getViewGroup(m_pView).m_vScollBar;
			if (tmp != null) {
				((MarqueeView) tmp).setValue(msg);
			}
		}
	}

	@Override
	public int getPageType() {
		return pageInfo.m_nPageType;
	}

	public void setHaveScollBar() {
		// Sets a scroll bar strip of the quote font height plus 12 pixels above the body bottom
		// when there is no tool bar, otherwise above the tool bar; e.g. tool bar top 1700 and font
		// 30 give a strip from 1658 to 1700.
		if (Rc.cfg.IsPhone) {
			pageInfo.m_bHaveNotScollBar = false;
			if (record.getViewGroup(m_pView) != null) {
				ViewGroupBase viewGroupBase = record.getViewGroup(m_pView);
				if (pageInfo.m_bHaveNotToolBar == true) {
					viewGroupBase.m_pScollBarRect = new CRect(
							0,
							m_pBodyRect.bottom
									- (Rc.GetIns().getHqFont() + 12),
							Rc.GetIns().GetCanvasWidth(),
							m_pBodyRect.bottom);
					m_pBodyRect = new CRect(0, viewGroupBase.m_pTitleBarRect.bottom,
							Rc.GetIns().GetCanvasWidth(),
							m_pBodyRect.bottom);
				} else {
					viewGroupBase.m_pScollBarRect = new CRect(
							0,
							viewGroupBase.m_pToolBarRect.top
									- (Rc.GetIns().getHqFont() + 12),
							Rc.GetIns().GetCanvasWidth(),
							viewGroupBase.m_pToolBarRect.top);
					m_pBodyRect = new CRect(0, viewGroupBase.m_pTitleBarRect.bottom,
							Rc.GetIns().GetCanvasWidth(),
							viewGroupBase.m_pToolBarRect.top);
				}								
				// The body then runs from the title bar's bottom to the strip's top, and both
				// scroll rectangles are the same new body.
				m_pBodyRect.bottom = record.getViewGroup(m_pView).m_pScollBarRect.top;	
				m_pHoleScrollRect = m_pBodyRect;
				m_pCanScrollRect = m_pBodyRect;
			}
		}
	}

	public CRect setHaveNotTitleBar(CRect rect) {
		if (Rc.cfg.IsPhone) {
			// Grows the passed rectangle by the title bar height once; the flag stops a second
			// call from growing it again.
			if (pageInfo.m_bHaveNotTtitleBar == false) {
				pageInfo.m_bHaveNotTtitleBar = true;
				rect.bottom += record.getViewGroup(m_pView).m_pTitleBarRect.Height();
			}
		}

		return rect;
	}

	public CRect setHaveNotToolBar(boolean haveNot, CRect rect) {
		if (Rc.cfg.IsPhone) {
			// Changes the given rectangle in place: if the app has no tool bar by default, showing
			// one shrinks it; otherwise hiding it grows it, each by the tool bar height.
			pageInfo.m_bHaveNotToolBar = haveNot;
			if (Rc.haveNoToolBar()) {
				if (!haveNot) {
					rect.bottom -= record.getViewGroup(m_pView).m_pToolBarRect
							.Height();
				}
			} else {
				if (haveNot) {
					rect.bottom += record.getViewGroup(m_pView).m_pToolBarRect
							.Height();
				}
			}
		}

		return rect;
	}

	@Override
	public void setM_pView(View m_pView) {
		this.m_pView = m_pView;
	}

	@Override
	public View getM_pView() {
		return m_pView;
	}

	public int getAddAndSubSize() {
		return record.Dip2Pix(50);
	}

	@Override
	public void OpenMarket(int nMarket) {
	}

	public void onPageFinished(int nPageType) {
	}

	/**
	 * Returns true when the grid has more than two rows or more than one column; null or small
	 * grids return false.
	 */
	public boolean isDwRectError(String[][] pDwRect, boolean bStartDialog) {
		boolean result = false;
		if (pDwRect != null) {
			int nRows = pDwRect.length;
			int nCol = pDwRect[0].length;
			if (nRows <= 2 && nCol <= 1) {
				// For a small grid the dialog shows all its cells joined with no separator, e.g.
				// {"a"},{"b"} gives "ab".
				if (bStartDialog) {
					String msg = "";
					for (String[] line : pDwRect) {
						for (String cell : line) {
							msg += cell;
						}
					}
					startDialog(941, "",
							msg, 1);
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	// 默认数字键盘时，编辑框使用数字输入
	public void SetDefalutKeyMode(boolean isNum, View view) {

		// Applies only when the numeric keyboard is the default and the view is an EditText; the
		// new key listener reports a number input type.
		if (record.IsDefaultNumKeyboard()) {
			if ((view != null) && (view instanceof EditText)) {
				if (isNum) {
					((EditText) view)
							.setKeyListener(new TextKeyListener(
									TextKeyListener.Capitalize.NONE, true) {

								@Override
								public int getInputType() {
									return InputType.TYPE_CLASS_NUMBER;
								}
							});
				}
			}
		}
	}

	public void StartRefreshStock() {

		// 定时让行情刷新
		CancelRefreshStock();
		// Action 4 on the static task, repeating every m_nHQRefreshTime seconds after the same
		// first delay; e.g. 3 gives 3000 ms.
		RefreshJyStock = new Refresh(this, 4, 0);
		long t = record.m_nHQRefreshTime * 1000;
		record.getViewGroup(m_pView).m_tTimer.schedule(RefreshJyStock, t, t);
	}

	public void CancelRefreshStock() {
		if (RefreshJyStock != null) {
			RefreshJyStock.cancel();
			RefreshJyStock = null;
		}
	}

	public boolean ClearTradeData(int nClearType, int nErrorNo, int nAction) {
		boolean bClear = false;

		// Type 1 always clears. Otherwise a negative error number clears only for the IDs 3800,
		// 2700 and 2702, and any other error number clears only for the listed actions.
		if (nClearType != 1) {
			if (nErrorNo < 0) {
				bClear = IsClearDataWithQSID();
			} else {
				bClear = IsCanClearData(nAction);
			}
		} else {// 成功信息重置
			bClear = true;
		}

		return bClear;
	}

	private boolean IsClearDataWithQSID() {
		boolean bClear = false;
		switch (Rc.cfg.QuanShangID) {
		case 3800:
		case 2700:
		case 2702:
			bClear = true;
			break;
		default:
			bClear = false;
			break;
		}
		return bClear;
	}

	private boolean IsCanClearData(int nClearDataFlag) {
		boolean bClear = true;

		// false:数据不清除，true:数据清除
		if (nClearDataFlag >= 0) {

			switch (nClearDataFlag) {
			case 110:
			case 126:
			case 128:
			case 139:
			case 140:
			case 142:
			case 143:
			case 144:
			case 146:
			case 147:
			case 148:
			case 150:
			case 153:
			case 178:
			case 208:
			case 344:
			case 345:
			case 346:
			case 382:
			case 400:
			case 421:
			case 422:
			case 425:
			case 427:
			case 430:
			case 460:
			case 466:
			case 467:
			case 468:
			case 521:
			case 551:
			case 615:
			case 641:
			case 642:
			case 1112:
			case 5102:
			case 5404:
			case 5407:
			case 41139:
				break;
			default:
				bClear = false;
			}
		}
		return bClear;
	}

	public void ClearCodeInfo() {
	}

	public boolean IsCanReqForCanUseCount(
			int pageType) {
		boolean bCanReq = false;

		// Only while this page is on screen, and only for the listed page types.
		if (this.isShown()) {
			switch (pageType) {
			case 2103:
			case 2151:
			case 3005:
			case 3007:
			case 3009:
			case 4001:
			case 4003:
			case 4004:
			case 4005:
			case 4022:
			case 4064:
			case 4067:
			case 4632:
			case 4634:
			case 4636:
			case 13016:
			case 13017:
				bCanReq = true;
				break;
			default:
				break;
			}
		}

		return bCanReq;
	}

	public boolean IsDealNewPriceWithContactID(int pageType) {
		boolean bIsDeal = false;
		switch (pageType) {
		case 2103:
		case 2104:
		case 2151:
		case 2152:
		case 3005:
		case 3006:
		case 3007:
		case 3008:
		case 3009:
		case 3010:
		case 4001:
		case 4002:
		case 4003:
		case 4004:
		case 4005:
		case 4006:
		case 4022:
		case 4023:
		case 4632:
		case 4633:
		case 4634:
		case 4635:
		case 4636:
		case 4637:
		case 12319:
		case 13016:
		case 13017:

			bIsDeal = true;
			break;
		default:
			bIsDeal = false;
		}
		return bIsDeal;
	}

	public int getPageType2HqMenu(int n, boolean bPageType) {

		int rtn = -1;
		// Pairs of page type and menu number. With bPageType true the first pair with that page
		// type gives the menu number, otherwise the first pair with that menu number gives the
		// page type; no match gives -1.
		int[][] menu2type = new int[][] {
				{ 1191, 3 },
				{
						1205,
						(Rc.cfg.QuanShangID == 1600
								|| Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 3200) ? 414
								: 4 },
				{ 1190, 405 },
				{ 1205, 4 },
				{ 1196, 6 },
				{ 1197, 7 },
				{ 1198, 8 },
				{ 1207, 9 },
				{ 1199, 10 },
				{ 1193, 11 },
				{ 1189, 13 },
				{ 1188, 14 },
				{ 1187, 17 }

		};

		// Because 1205 is listed twice, a page lookup of 1205 always hits the first pair: 414 for
		// the IDs 1600, 1602 and 3200, else 4.
		for (int[] m : menu2type) {
			if (bPageType) {
				if (m[0] == n) {
					rtn = m[1];
					break;
				}
			} else {
				if (m[1] == n) {
					rtn = m[0];
					break;
				}
			}
		}
		return rtn;
	}

	public void reselHxscToolbar(int nPageType) {

	}

	@Override
	public void setValueFormDialog(int nAction, String sContent, int nKeyCode) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void setViewToVisible(Object view) {
		setViewVisibility(view, View.VISIBLE);
	}

	public void setViewToInVisible(Object view) {
		setViewVisibility(view, View.INVISIBLE);
	}

	public void setViewToGone(Object view) {
		setViewVisibility(view, View.GONE);
	}

	@SuppressWarnings("rawtypes")
	private void setViewVisibility(Object view, int nVisibility) {
		// Takes one View or a LinkedList of Views; null items are skipped and any other type is
		// left alone.
		if (view != null) {
			if (view instanceof View) {
				((View) view).setVisibility(nVisibility);
			} else if (view instanceof LinkedList) {
				LinkedList list = (LinkedList) view;
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						View itemView = (View) list.get(i);
						if (itemView != null) {
							itemView.setVisibility(nVisibility);
						}
					}
				}
			}
		}
	}

	public void setHotNotification() {
	
	}

	public void setHotButtonBy1901(int nHotType, String tabs) {

	}

	@Override
	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setValueByKeyBoard(tztEditText edit, int nKeyCode) {

	}
	
	public long lastViewClickTime;
	
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastViewClickTime;
		// A click within 800 ms of the last accepted one is refused and does not move the time,
		// e.g. clicks at 0, 500 and 900 ms give accepted, refused, accepted.
		if (0 < timeD && timeD < 800) {
			return true;
		}
		lastViewClickTime = time;
		return false;
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The "mull" action sets the page parameters, switches to page 8805, sets the back
			// class and starts the main activity.
			if (action.equals("mull")) {
				// 打开预警消息页面
				String toPageUrl = "fullscreen=1&&secondtype=99&&secondtext=一键清除&&secondjsfuncname=cleanAll()&&url=/fcsc/msg/priceWarn.html";
				Pub.SetParam("PARAM_HTTPSERVER_PARAM", toPageUrl);
				
				ChangePage(8805, true);

				Pub.BACKCLASS = com.jalvirex.sj1.im.fcsc.MainActivity.class;
				
				Intent intent1 = new Intent(getContext(), MainActivity.class);
				getContext().startActivity(intent1);			
				
			} else if (action.equals("com.jalvirex.android.message_item_click.action")) {
				// 自定义消息点击，打开消息中的url
				String jsonString = intent.getStringExtra("action");
				Log.e("MULELE",jsonString);
				CustomItemClickInfo cusitem = null;
				String sdkurl = "";
				String url = "";
				// A malformed or incomplete message leaves both URLs empty, and the method then
				// returns without changing page.
				try{
					JsonParser parser = new JsonParser();
					parser.parse(jsonString);
					Gson gson = new Gson();
					cusitem = gson.fromJson(jsonString, CustomItemClickInfo.class);
					sdkurl = cusitem.getSdkurl();
					// The target id stored here is later sent as msgTargetId when back leaves
					// through backto.
					Pub.BACKMSGID = cusitem.getTargetId();
					url = cusitem.getActionExt().getUrl();
				}catch(Exception e){
					
				}
			
				// The action's URL is used first, then the SDK URL.
				if(!TextUtils.isEmpty(url)){
					String toPageUrl2 = "fullscreen=1&&secondtype=9&&url=" + url;
					Pub.SetParam("PARAM_HTTPSERVER_PARAM", toPageUrl2);
				}else if(!TextUtils.isEmpty(sdkurl)){
					String toPageUrl2 = "fullscreen=1&&secondtype=9&&url=" + sdkurl;
					Pub.SetParam("PARAM_HTTPSERVER_PARAM", toPageUrl2);
				}else{
					return;
				}
				Pub.BACKCLASS = NotifyMessageActivity.class;
				ChangePage(8805, true);
				// 进行intent转发
				Intent it = new Intent(getContext(), MainActivity.class);
				getContext().startActivity(it);

			} else if(action.equals(Pub.GUJIA_READ)){
				// A read notice resets the unread count to zero.
				record.m_sNoReadMsgCount = 0;
			}
		}
	};
}
