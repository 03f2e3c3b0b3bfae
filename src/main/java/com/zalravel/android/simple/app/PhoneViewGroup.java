/*
 * Hosts the phone app's current page view together with a shared title bar and toolbar, swapping
 * pages and placing its children by hand. setRect builds the bars and the first page, while
 * ChangePage, ChangeFullScreenPage and BackPage replace m_vCommView, push the outgoing page into
 * the manager's history, and then show or hide the bars. Showing or hiding a bar re-runs onLayout.
 * onLayout reads each child's tag as a number and picks its rectangle from that tag, so the tag
 * string given to addView decides where a view lands. The page flags read by HaveNotTitleBar,
 * HaveNotToolBar and HaveNotScollBar grow or shrink the content area.
 */
package com.zalravel.android.simple.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.commomlayout.TitleLayout;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.hqlayout.InfoContent;
import com.zalravel.android.simple.layout.hqlayout.InformationLayout;
import com.zalravel.android.simple.tool.TztLog;

/**
 * 手机版 实现ViewGroupBaes的方法，视图中心
 * 1.统一界面类完成(界面切换,网络请求,加载圆圈关联,标题与工具栏显隐)
 * 2 二级界面左右滑动动画(view置前 ，动画，view置后且恢复)
 * 
 */
@SuppressLint("WrongCall")
public class PhoneViewGroup extends ViewGroupBase
{
	public CRect m_pRightHqRect;
	public CRect m_pTopHqRect;
	public View m_vPreLoading;

	public PhoneViewGroup(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public PhoneViewGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	public PhoneViewGroup(Context context)
	{
		super(context);

	}

	/*
	 * (non-Javadoc)
	 * @see com.zalravel.android.simple.app.ViewGroupBase#setRect(com.zalravel.android.simple.base.CRect, int)
	 */
	public void setRect(CRect BodyRt, int pageType)
	{
		super.setRect(BodyRt, pageType);
		// The progress circle is half the title bar height, e.g. an 88 px title gives a 44 px
		// circle.
		ProgressBarSize = Rc.getTitleHeight() / 2;
		// Under QuanShangID 2900 no bars are created and page type 2049 is not remapped to the
		// start home page.
		if (Rc.cfg.QuanShangID != 2900)
		{
			if (pageType != 2004 && Rc.m_pActivity instanceof MainActivity)//苹果版行情页面，不包含标题与工具栏
				InitBar(); // 在创建页面之前创建标题和工具栏
			// 手机上首页显示的是个table
			if (pageType == 2049) pageType = Pub.m_nStartHomePage; // 首页
		}
		
		// Page type 2004 is sized to the full canvas, and every other page uses the body
		// rectangle.
		final CRect tmpR = (pageType == 2004) ? new CRect(0, 0, Rc.GetCanvasWidth(), Rc.GetCanvasHeight()) : m_pBodyRect;
		
		m_vCommView = manager.createPage(Rc.m_pActivity, this, pageType, tmpR, false,true);
		// The page type string is the tag that onLayout parses to place this view.
		addView(m_vCommView, pageType + "");
	}

	/**
	 * @description 从moblietrade 返回到app 有些界面需要强制刷新！
	 */
	protected void onResume()
	{
		// Resume and activity results are forwarded to the current page's CanvasInterface and are
		// dropped when no page is shown.
		if (m_vCommView != null)
		{
			getCanvasInterface(m_vCommView).onResume();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (m_vCommView != null)
		{
			getCanvasInterface(m_vCommView).onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Because && binds tighter than ||, the circle is centered for page type 2004, for QuanShangID
	 * 1602, or for the Gjsc quote style only when QuanShangID is not 3002; otherwise a phone
	 * places it in the title bar.
	 */
	public boolean IsProgressBarCenter()
	{
		// 手机行情在中央显示圆圈
		if (getPageInfo(m_vCommView).m_nPageType == 2004 // 行情大首页
		||Rc.cfg.QuanShangID == 1602
				|| Rc.IsGjscStyleHq() && Rc.cfg.QuanShangID != 3002
		)
			return true;
		else
			return false;
	}

	/**
	 * view整体布局 重新计算
	 */
	@SuppressLint("DrawAllocation")
	public void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// A bottom that is positive and below the canvas height uses the base layout. A bottom of
		// 0, as passed by the bar toggles, or one at or above the canvas height takes the
		// tag-driven layout below.
		if (!Rc.IsSDK() &&  b > 0 && b != Rc.GetCanvasHeight() && b <= Rc.GetCanvasHeight())
		{
			super.onLayout(changed, l, t, r, b);
		}
		else
		{
			int nCount = getChildCount();
			for (int i = 0; i < nCount; i++)
			{
				// Each child is laid out inside its own try, so a missing tag or a failed cast
				// only skips that child after logging.
				try
				{
					View view = getChildAt(i);
					int nTag = Pub.parseInt(view.getTag().toString());
					switch (nTag)
					{
					// 新动画 界面 置前 承载 主要用于手机左右滑动二级页面
					case 998:
					{
						// Centers a square of miDycyGifImageViewSize in the body, e.g. a 720x1000
						// body with size 100 gives 310,450 to 410,550.
						view.measure(miDycyGifImageViewSize, miDycyGifImageViewSize);
						view.layout((m_pBodyRect.Width() - miDycyGifImageViewSize) / 2, (m_pBodyRect.Height() - miDycyGifImageViewSize) / 2, (m_pBodyRect.Width() + miDycyGifImageViewSize) / 2, (m_pBodyRect.Height() + miDycyGifImageViewSize) / 2);
					}
						break;

					// 圆圈
					case 999:
					{
						if (Rc.cfg.IsPhone) // 手机 圆圏在右上角
						{
							// On phones the circle sits in the title area just left of the title
							// bar's scroll position, from ProgressBarSize/2 to 3/2 vertically;
							// e.g. size 40 at position 600 gives 560,20 to 600,60.
							if (!IsProgressBarCenter())
							{
								view.measure(ProgressBarSize, ProgressBarSize);
								int scrollpos = ((TitleLayout) m_vTitleBar).getScrollBarPos() - ProgressBarSize;
								view.layout(scrollpos, ProgressBarSize / 2, scrollpos + ProgressBarSize, ProgressBarSize * 3 / 2);
								break;
							}
						}
						// Off phones, or when IsProgressBarCenter holds, the circle is centered in
						// the body rectangle.
						view.measure(ProgressBarSize, ProgressBarSize);
						view.layout((m_pBodyRect.Width() - ProgressBarSize) / 2, (m_pBodyRect.Height() - ProgressBarSize) / 2, (m_pBodyRect.Width() + ProgressBarSize) / 2, (m_pBodyRect.Height() + ProgressBarSize) / 2);
					}
						break;

					// 滚动条
					case 1099:
					{
						// Under QuanShangID 2900, or with no rectangle, the scroll bar, title and
						// toolbar views are not measured or laid out here.
						if (Rc.cfg.QuanShangID != 2900 && m_pScollBarRect != null) // 滚动条不为空
						{
							view.measure(m_pScollBarRect.Width(), m_pScollBarRect.Height());
							view.layout(m_pScollBarRect.left, m_pScollBarRect.top, m_pScollBarRect.right, m_pScollBarRect.bottom);

						}
					}
						break;

					// 标题
					case 1501:
					{
						if (Rc.cfg.QuanShangID != 2900 && m_pTitleBarRect != null) // 标题栏不为空
						{
							view.measure(m_pTitleBarRect.Width(), m_pTitleBarRect.Height());
							view.layout(m_pTitleBarRect.left, m_pTitleBarRect.top, m_pTitleBarRect.right, m_pTitleBarRect.bottom);
						}
					}
						break;

					// 工具栏
					case 1502:
					{
						if (Rc.cfg.QuanShangID != 2900 && m_pToolBarRect != null) // 工具栏不为空
						{
							view.measure(m_pToolBarRect.Width(), m_pToolBarRect.Height());
							view.layout(m_pToolBarRect.left, m_pToolBarRect.top, m_pToolBarRect.right, m_pToolBarRect.bottom);
						}
					}
						break;
					case 2004:
					{
						CRect tempRect;
						// The rectangle comes from the page itself, unwrapping a MyScrollView to
						// its inner m_pView, so page 2004 keeps the full-canvas rect given in
						// setRect.
						if (view instanceof MyScrollView)
							tempRect = ((LayoutBase) ((MyScrollView) view).m_pView).m_pBodyRect;
						else
							tempRect = ((LayoutBase) view).m_pBodyRect;
						view.measure(tempRect.Width(), tempRect.Height());
						view.layout(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
					}
						break;

					// 界面内容
					default:
					{
						// 全屏页面 铺满横屏区域 圆圈放在右上角
						if (nTag == 1588 || nTag == 1587)
						{
							// Full-screen tags 1587 and 1588 fill the landscape rectangle from the
							// origin and move m_vProgressBar to its right edge, two circle widths
							// in.
							view.measure(m_pLandScapeRect.Width(), m_pLandScapeRect.Height());
							CRect tmprect = new CRect(0, 0, m_pLandScapeRect.Width(), m_pLandScapeRect.Height());
							view.layout(tmprect.left, tmprect.top, tmprect.right, tmprect.bottom);
							int scrollpos = m_pLandScapeRect.Width() - ProgressBarSize * 2;
							m_vProgressBar.layout(scrollpos, ProgressBarSize / 2, scrollpos + ProgressBarSize, ProgressBarSize * 3 / 2);
							break;
						}

						// A page without a title bar extends up into the title bar's area, and one
						// without a toolbar extends down to the toolbar's bottom.
						int top = HaveNotTitleBar() ? m_pTitleBarRect.top : m_pTitleBarRect.bottom;
						int bot = HaveNotToolBar() ? m_pToolBarRect.bottom : m_pBodyRect.bottom;

						CRect tmprect = new CRect(m_pBodyRect.left, top, m_pBodyRect.right, bot);
						// Unless QuanShangID is 2900, a visible toolbar caps the bottom at its
						// top, and a scroll bar caps it at the scroll bar's top, but only for
						// CanvasInterface views.
						if (Rc.cfg.QuanShangID != 2900)
						{
							if (!HaveNotToolBar()) tmprect.bottom = m_pToolBarRect.top; // 工具栏
							if (!HaveNotScollBar()) // 滚动条
							{
								if (view instanceof CanvasInterface) tmprect.bottom = m_pScollBarRect.top; // 滚动条
							}
						}
						view.measure(tmprect.Width(), tmprect.Height());
						view.layout(tmprect.left, tmprect.top, tmprect.right, tmprect.bottom);
					}
						break;
					}
				}
				catch (Exception e)
				{
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
			}

		}
	}

	/**
	 * 显示标题
	 */
	public void ShowTitleBar()
	{
		m_vTitleBar.setVisibility(View.VISIBLE);
		// Passing a bottom of 0 makes onLayout skip the base layout and re-place every child by
		// its tag.
		onLayout(true, 0, 0, 0, 0);
	}

	/**
	 * 隐藏标题
	 */
	@SuppressLint("WrongCall")
	public void HideTitleBar()
	{
		m_vTitleBar.setVisibility(View.GONE);
		onLayout(true, 0, 0, 0, 0);
	}

	/**
	 * 显示工具栏
	 */
	public void ShowToolBar()
	{
		m_vToolBar.setVisibility(View.VISIBLE);
		onLayout(true, 0, 0, 0, 0);
	}

	/**
	 * 隐藏工具栏
	 */
	@SuppressLint("WrongCall")
	public void HideToolBar()
	{
		m_vToolBar.setVisibility(View.GONE);
		onLayout(true, 0, 0, 0, 0);
	}

	/**
	 * 工具栏 处理 未用
	 */
	@Override
	public void onButtonClick(String strtag)
	{
	}

	/**
	 * 页面切换
	 * 1.切换页面处理
	 * 2.标题栏工具栏重新计算
	 * 3.移除老视图 保存到viewflow
	 * 4.addview新视图
	 * @param goback 是否保存当前页面
	 * @param bViewFlow 传给新建页面
	 */
	public void ChangePage(PageInfo Parent, View vOld, int nToPageType, String strGroupCode, boolean goback, boolean bViewFlow)
	{
		// Unless m_bUIInterface is set, a switch to the start home page is ignored when that page
		// is already showing and getActionWithCheckWebUpVersion does not ask for a reload.
		if (nToPageType == Pub.m_nStartHomePage && !Rc.cfg.m_bUIInterface) // 点击首页
		{
			// 常驻页面不刷新
			if (Pub.parseInt(m_vCommView.getTag().toString()) == nToPageType && !Rc.getActionWithCheckWebUpVersion(Pub.m_nStartHomePage)) { return; }
		}
		else
		{
			// Page type 1543 never changes the page, and a switch to a trend page first records
			// the current page type in nPageTypeBeforeTrend.
			if (nToPageType == 1543) { return; }

			if (IsTrendPageType(nToPageType) && m_vCommView != null && m_vCommView.getTag() != null)
			{
				nPageTypeBeforeTrend = Pub.parseInt(m_vCommView.getTag().toString());
			}
		}

		// The outgoing page's info is read before m_vCommView is replaced, because it names the
		// history entry.
		PageInfo pageInfo = getPageInfo(m_vCommView);
		if (m_vTitleBar == null || m_vToolBar == null) InitBar();
		// Clears the title so the old page's text is not shown over the new page.
		if (m_vTitleBar != null && m_vTitleBar instanceof TitleLayout) ((TitleLayout) m_vTitleBar).setTitle("", " ", "");

		// 0 stands for "no current page" when the switch is reported.
		int nOldPageType = m_vCommView == null || getCanvasInterface(null) == null ? 0 : getCanvasInterface(null).getPageType();
		
		Rc.cfg.ActionWithTCAgent(nOldPageType, nToPageType, true);
		View vChild; // newview
		View vParent; // ScrollView
		
		// Base views and trade or user-stock table pages are created bare. Every other page is
		// wrapped in a MyScrollView whose inner m_pView is the parent handed to the history.
		if (IsBaseView(nToPageType) || Rc.GetIns().getActionWithTradeTable(nToPageType)|| Rc.GetIns().getActionWithUserStockTable(nToPageType))

		{
			vChild = manager.createPage(Rc.m_pActivity, this, nToPageType, m_pBodyRect, false,bViewFlow);
			vParent = vChild;
		}
		else
		if(Rc.GetIns().getActionWithTradeTable(nToPageType)|| Rc.GetIns().getActionWithUserStockTable(nToPageType) )
		{
			vChild = manager.createPage(Rc.m_pActivity, this, nToPageType, m_pBodyRect, false, !Rc.cfg.m_bUIInterface );     
			vParent = vChild;
		}
		else
		{
			vChild = new MyScrollView(Rc.m_pActivity, this, manager, m_pBodyRect, nToPageType, false,bViewFlow);
			vParent = ((MyScrollView) vChild).m_pView;
		}
		CancelRefreshTimer(m_vCommView);
		if (vChild == null || vParent == null) { return; }
		// 界面切换
		if (nToPageType == Pub.m_nStartHomePage && Rc.cfg.QuanShangID != 2700) // 切换到首页时不保存
		{
			// A switch to the start home page never saves history, except under QuanShangID 2700.
			goback = false;
		}
		if (pageInfo != null && goback) // 返回时使用
		{
			// The history key is the old page type followed by the group code, e.g. 1100 and "SH"
			// give "1100SH", while a null code gives "1100".
			manager.addPage(m_vCommView, vParent, pageInfo.m_nPageType + "" + (strGroupCode == null ? "" : strGroupCode), false, false);
		}
		removeView(m_vCommView);
		m_vCommView = null;
		System.gc();
		m_vCommView = vChild;
		pageInfo = getPageInfo(m_vCommView);
		// With no page info the new view gets an empty tag.
		addView(m_vCommView, pageInfo == null ? "" : pageInfo.m_nPageType + "");// 给新的视图添加一个tag

		// Each Show or Hide call re-runs onLayout, so the content rectangle follows the new page's
		// bar flags.
		if (HaveNotTitleBar())
			HideTitleBar();
		else
			ShowTitleBar();
		if (HaveNotToolBar())
			HideToolBar();
		else
			ShowToolBar();

	}

	/**
	 * 切换到全屏页面
	 * 1.切换页面
	 * 2.标题栏工具栏隐藏
	 * 3.老视图保存到ViewFlow
	 */
	public void ChangeFullScreenPage(int nPageType, boolean savehistory)
	{
		// With m_bUIInterface the body itself becomes the full canvas. Otherwise width and height
		// swap for landscape, with the width adding both status bars and the height losing the top
		// one; e.g. a 720x1280 canvas with a 48 top and 0 bottom gives 1328x672.
		if (Rc.cfg.m_bUIInterface)
			m_pLandScapeRect = m_pBodyRect = new CRect(0, 0, Rc.GetCanvasWidth(), Rc.GetCanvasHeight());
		else
			m_pLandScapeRect = new CRect(0, 0, Rc.GetCanvasHeight() + Rc.GetIns().getTopStatusHeight() + Rc.GetIns().getBottomStatusHeight(), Rc.GetCanvasWidth() - Rc.GetIns().getTopStatusHeight());

		View vChild = null; // newview
		if (Rc.cfg.QuanShangID == 3200)
		{
			vChild = manager.createPage(Rc.m_pActivity, this, nPageType, m_pLandScapeRect, false,true);
		}
		else
		{
			vChild = manager.createPage(Rc.m_pActivity, this, nPageType, m_pLandScapeRect, false,true);
		}
		vChild.setLayoutParams(new ViewGroup.LayoutParams(m_pLandScapeRect.Width(), m_pLandScapeRect.Height()));

		View vParent = vChild; // ScrollView
		CancelRefreshTimer(m_vCommView);
		if (vChild == null || vParent == null) { return; }
		// 界面切换
		if (savehistory) manager.addPage(m_vCommView, vParent, m_vCommView.getTag().toString() + "", false, true);
		RemoveAllViews(null);
		m_vCommView = vChild;
		PageInfo pageInfo = getPageInfo(m_vCommView);
		String str = pageInfo == null ? "" : pageInfo.m_nPageType + "";

		// Any other page type is tagged 1587, so onLayout always takes its full-screen branch for
		// this view.
		if (Pub.parseInt(str) != 1587 && Pub.parseInt(str) != 1588) str = 1587 + "";

		addView(m_vCommView, str);

		// 标题与工具栏屏蔽
		m_vTitleBar.setVisibility(View.GONE);
		// Hiding both bars here costs one onLayout pass, where HideTitleBar and HideToolBar would
		// run two.
		m_vToolBar.setVisibility(View.GONE);
		onLayout(true, 0, 0, 0, 0);
	}

	/**
	 * 将当前页面保存到页面历史
	 */
	public void addPage()
	{
		// The history key is the page's tag followed by the info string of a web, information or
		// info-content page, e.g. tag 1100 and info "x" give "1100x"; other pages and a null info
		// add nothing.
		String infostr = "";
		if (m_vCommView instanceof WebLayout)
			infostr = ((WebLayout) m_vCommView).getInfoString();
		else if (m_vCommView instanceof InformationLayout)
			infostr = ((InformationLayout) m_vCommView).getInfoString();
		else if (m_vCommView instanceof InfoContent)
		{
			infostr = ((InfoContent) m_vCommView).getInfoString();
		}
		if (infostr == null) infostr = "";
		manager.addPage(m_vCommView, null, m_vCommView.getTag().toString() + infostr, false, true);
	}

	/**
	 * 从viewflow后退到之前的viewview newview
	 * 1.标题工具栏隐显处理
	 */
	public void BackPage(View newview, String stockKeysType)
	{
		// A null view leaves the current page and its timer untouched.
		if (newview != null)
		{
			CancelRefreshTimer(m_vCommView);
			removeView(m_vCommView);
			m_vCommView = null;
			System.gc();
			m_vCommView = newview;
			addView(m_vCommView, "");

			if (HaveNotTitleBar())
				HideTitleBar();
			else
				ShowTitleBar();
			if (HaveNotToolBar())
				HideToolBar();
			else
				ShowToolBar();

		}
	}

	/**
	 * Returns false when there is no page or the page has no PageInfo, so the bar is shown by
	 * default.
	 */
	public boolean HaveNotTitleBar()
	{
		boolean bRet = false;
		PageInfo pageInfo = null;
		if (m_vCommView != null)
		{
			pageInfo = getPageInfo(m_vCommView);
			if (pageInfo != null) bRet = pageInfo.m_bHaveNotTtitleBar;
		}
		return bRet;
	}

	public boolean HaveNotToolBar()
	{
		boolean bRet = false;
		PageInfo pageInfo = null;

		if (m_vCommView == null)
		{
			return bRet;
		}
		else
		{
			pageInfo = getPageInfo(m_vCommView);
			if (pageInfo != null) bRet = pageInfo.m_bHaveNotToolBar;
		}

		// The broker rule can only turn hiding on, never off, and it is skipped when no page is
		// shown.
		bRet = IsHideToolBarWithSc(bRet);

		return bRet;
	}

	/**
	 * 按券商隐藏二级界面工具栏
	 * @param bRet
	 * @return
	 */
	public boolean IsHideToolBarWithSc(boolean bRet)
	{
		// Only QuanShangID 1600 and 1602 with m_bUIInterface change the result. There the toolbar
		// is hidden when getActionWithJYLogin(type, 1) holds, or otherwise for page types 1017,
		// 1018, 1026, 1030 and 1968; every other case returns bRet unchanged.
		switch (Rc.cfg.QuanShangID)
		{
		case 1600:
		case 1602:
			if (Rc.cfg.m_bUIInterface && getPageInfo(m_vCommView) != null)
			{
				if (!Rc.getActionWithJYLogin(getPageInfo(m_vCommView).m_nPageType, 1))
				{
					switch (getPageInfo(m_vCommView).m_nPageType)
					{
					case 1017: // 港股通 港股通主页
					case 1018: // 港股通 委扯主页
					case 1026: // 港股通 资金主页
					case 1030: // 港股通 查询主页
					case 1968:
						bRet = true;
						break;
					default:
						break;
					}
				}
				else
				bRet = true;
			}
			break;
		default:
			break;
		}

		return bRet;
	}

	public boolean HaveNotScollBar()
	{
		boolean bRet = false;
		PageInfo pageInfo = null;
		if (m_vCommView != null)
		{
			pageInfo = getPageInfo(m_vCommView);
			if (pageInfo != null) bRet = pageInfo.m_bHaveNotScollBar;
		}
		return bRet;
	}

	/**
	 * 从其他Activity返回后切换到指定页面
	 */
	public void BackFromActivity(int nPageType)
	{
		// Acts only when the current page has PageInfo, and keeps that page in history because
		// goback is true.
		PageInfo Parent = getPageInfo(m_vCommView);
		if (Parent != null) ChangePage(Parent, m_vCommView, nPageType, "", true, true);
	}

	/**
	 * 初始化标题或者工具栏
	 */
	public void InitBar()
	{
		// Existing bars are made visible again. Otherwise both bars are created and tagged 1501
		// and 1502, which onLayout places in the title and toolbar rectangles.
		if (m_vTitleBar != null && m_vToolBar != null) // 存在显示
		{
			m_vTitleBar.setVisibility(View.VISIBLE);
			m_vToolBar.setVisibility(View.VISIBLE);
		}
		else
		{
			m_vTitleBar = manager.createPage(Rc.m_pActivity, this, 1501, m_pTitleBarRect, false,true);
			addView(m_vTitleBar, 1501 + "");
			m_vToolBar = manager.createPage(Rc.m_pActivity, this, 1502, m_pToolBarRect, false,true);
			addView(m_vToolBar, 1502 + "");
			if (Rc.cfg.QuanShangID == 1602)
				;
		}
	}

	/**
	 * Requires the title bar to be a TitleLayout.
	 */
	public void resetFont()
	{
		((TitleLayout) m_vTitleBar).resetFont();
	}
}
