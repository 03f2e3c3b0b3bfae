/*
 * Shows one child page per tab inside a tab layout. It matches the incoming page type to a tab
 * row, sizes the content area to sit below the title bar, and creates each tab's child view
 * lazily, keeping it in a per-index field for reuse. Before switching content, initMainView checks
 * four flag and requirement pairs from Rc in order, and redirects to a different page when one of
 * them fails. The back key goes through BackPage. setTitle either picks a fixed title by page type
 * or hands title drawing to the current child view.
 */
package com.zalravel.android.simple.layout.GjscStyleHq;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.WebLayoutBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleHqViewPageLayout2;

public class GjscTradeTabViewLayout extends htscStyleHqViewPageLayout2 {

	/**
	 * Cached child views, one per tab index, where null means not yet created. m_iView0 serves
	 * index 0 and also any index outside 1 to 4.
	 */
	public CanvasInterface m_iView0 = null, m_iView1 = null, m_iView2 = null,m_iView3 = null,m_iView4 = null;
	/**
	 * Set only in the constructor, and true when QuanShangID is 4400 or 4100. It picks the
	 * per-action titles in setTitle.
	 */
	private boolean IsNeedPersonTitle = false;

	public GjscTradeTabViewLayout(Activity pActivity, View pView, int nPageType, CRect pBodyRect) {
		super(pActivity, pView, nPageType, pBodyRect, Rc.getMapValue().get(
				Rc.cfg.getTztUIIntentInterface().getTabChildSystem(nPageType), 2));
		if (Rc.cfg.QuanShangID == 4400 || Rc.cfg.QuanShangID == 4100) {
			IsNeedPersonTitle = true;
		}
	}

	@Override
	public void BackPage() {
		Pub.GetParam("PARAM_STOCKCODE", true);
		// Page type 1000 goes through the parent's back-key handling instead of the parent's
		// BackPage.
		if (pageInfo.m_nPageType == 1000) {
			super.onKeyUp(KeyEvent.KEYCODE_BACK);
		} else
			super.BackPage();
	}

	@Override
	public void onInit() {
		// The loop keeps running after a match, so the last matching row wins. If no row matches,
		// currIndex keeps its earlier value.
		if (strMenuData != null) {
			for (int i = 0; i < strMenuData.length; i++) {
				if (Pub.parseInt(strMenuData[i][1]) == pageInfo.m_nPageType) {// 匹配外面传入页面类型与tabview里的类型
					currIndex = i;
				}
			}
		}
		// The content rect is the body minus one title height, so a 720x1280 body with a 96 title
		// gives 720x1184. It is assigned before super.onInit is called.
		m_pMainRect = new CRect(0, 0, m_pBodyRect.Width(), m_pBodyRect.Height() - Rc.getTitleHeight());
		super.onInit();
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		// Only the back key is acted on, but true is returned for every key code.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			BackPage();
			break;
		}
		return true;
	}

	@Override
	public void initMainView(int nCurrViewType, boolean bIsNeedRefresh) {
		// Asking for the type already shown does nothing, so it neither rebuilds nor refreshes.
		if (m_nCurrViewType != nCurrViewType) {
			// Only the first failing check applies. It stores the requested type with
			// SetGotoFunction and changes page, leaving the shown view and m_nCurrViewType
			// untouched.
			if (!Rc.isPWChecked && !Rc.getActionWithoutLogin(nCurrViewType)) {
				Rc.SetGotoFunction(nCurrViewType);
				ChangePage(2001, false);
			} else if (!Rc.isTradeLogined
					&& Rc.getActionWithJYLogin(nCurrViewType, 0)) {
				Rc.SetGotoFunction(nCurrViewType);
				ChangePage(2050, false);
			} else if (!Rc.isTradeRZRQLogined
					&& Rc.getActionWithRZRQLogin(nCurrViewType)) {
				Rc.SetGotoFunction(nCurrViewType);
				ChangePage(4020, false);
			} else if (!Rc.isTradeFuturesLogined
					&& Rc.getActionWithFuturesLogin(nCurrViewType)) {
				Rc.SetGotoFunction(nCurrViewType);
				ChangePage(4691, false);
			} else {
				// The old view is detached first, while its cached reference stays in its field
				// for later reuse.
				this.removeView(m_vMainView);
				boolean blnReLoad = false;
				m_nCurrViewType = nCurrViewType;
				// The slot is chosen by currIndex, not by view type. A different view type under
				// an index that already has a view reuses that cached view.
				switch (currIndex) {
				case 1:
					if (/* 一级tab切换 */m_iView1 == null) {
						blnReLoad = true;
						m_vMainView = record.getViewGroup(m_pView).manager.createPage(
								Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false, false);
						m_iView1 = ((CanvasInterface) m_vMainView);
						m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
					} else {
						m_vMainView = ((View) m_iView1);
						// Indices 0 and 1 call createReq on reuse only when bIsNeedRefresh is
						// true, while indices 2 to 4 call it on every reuse.
						if (bIsNeedRefresh) {
							m_iView1.createReq(false);
						}
					}
					break;
				case 2:
					if (/* 一级tab切换 */m_iView2 == null) {
						blnReLoad = true;
						m_vMainView = record.getViewGroup(m_pView).manager.createPage(
								Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false, false);
						m_iView2 = ((CanvasInterface) m_vMainView);
						m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
					} else {
						m_vMainView = ((View) m_iView2);
						m_iView2.createReq(false);
					}
					break;
				case 3:
					if (/* 一级tab切换 */m_iView3 == null) {
						blnReLoad = true;
						m_vMainView = record.getViewGroup(m_pView).manager.createPage(
								Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false, false);
						m_iView3 = ((CanvasInterface) m_vMainView);
						m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
					} else {
						m_vMainView = ((View) m_iView3);
						m_iView3.createReq(false);
					}
					break;
				case 4:
					if (/* 一级tab切换 */m_iView4 == null) {
						blnReLoad = true;
						m_vMainView = record.getViewGroup(m_pView).manager.createPage(
								Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false, false);
						m_iView4 = ((CanvasInterface) m_vMainView);
						m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
					} else {
						m_vMainView = ((View) m_iView4);
						m_iView4.createReq(false);
					}
					break;
				default:
					if (/* 一级tab切换 */m_iView0 == null) {
						blnReLoad = true;
						m_vMainView = record.getViewGroup(m_pView).manager.createPage(
								Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false, false);
						m_iView0 = ((CanvasInterface) m_vMainView);
						m_vMainView.setLayoutParams(new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height()));
					} else {
						m_vMainView = ((View) m_iView0);
						if (bIsNeedRefresh) {
							m_iView0.createReq(false);
						}
					}
					break;
				}
				this.addView(m_vMainView);
				// Only a newly created WebLayoutBase view is reloaded, and only once per page
				// type, tracked as a string in m_vWebLoadedPageType. The reload runs 800 ms later.
				if (blnReLoad && m_vMainView instanceof WebLayoutBase) {
					String pagetype = "" + ((CanvasInterface) m_vMainView).getPageType();
					if (!m_vWebLoadedPageType.contains(pagetype)) {
						m_vWebLoadedPageType.add(pagetype);
						m_vMainView.postDelayed(new Runnable() {

							@Override
							public void run() {
								try {
									// The type is checked again because m_vMainView may point to
									// another view by the time the task runs.
									if (m_vMainView instanceof WebLayoutBase) {
										((WebLayoutBase) m_vMainView).reload();
									}
								} catch (Exception e) {
								}
							}
						}, 800);
					}
				}
			}
		}
	}

	@Override
	public void setTitle() {
		if (m_vMainView != null) {
			// Fixed titles are used only in the general edition with QuanShangID other than 4400.
			// Otherwise the child view sets its own title.
			if (Rc.cfg.pPageAttrSet.bIsGeneralEdition()
					&& Rc.cfg.QuanShangID != 4400) {
				switch (pageInfo.m_nPageType) {
				case 2102:
				case 2105:
				case 2107:
					pageInfo.m_sTitle = "委托交易";
					break;
				case 2103:
				case 2151:
					// Within this branch, IsNeedPersonTitle can be true only for QuanShangID 4100,
					// since 4400 is excluded above.
					if (IsNeedPersonTitle) {
						pageInfo.m_sTitle = "买入";
					} else {
						pageInfo.m_sTitle = "委托交易";
					}
					break;
				case 2104:
				case 2152:
					if (IsNeedPersonTitle) {
						pageInfo.m_sTitle = "卖出";
					} else {
						pageInfo.m_sTitle = "委托交易";
					}
					break;
				case 4002:
					if (IsNeedPersonTitle) {
						pageInfo.m_sTitle = "融卖";
					} else {
						pageInfo.m_sTitle = "委托交易";
					}
					break;
				case 4001:
					if (IsNeedPersonTitle) {
						pageInfo.m_sTitle = "融买";
					} else {
						pageInfo.m_sTitle = "委托交易";
					}
					break;
				case 4016:
				case 4017:
				case 4019:
				case 4021:
				case 2129:
				case 2130:
				case 2133:
					pageInfo.m_sTitle = "银证转账";
					break;
				case 16012:
				case 16011:
				case 16014:
				case 16010:
				case 16015:
					pageInfo.m_sTitle = "港股交易";
					break;
				case 4003:
					pageInfo.m_sTitle = "融资交易";
				}
				// Page types not listed keep their existing m_sTitle, which is then applied.
				setSelfTitle();
			} else
				((CanvasInterface) m_vMainView).setTitle();
		}
	}

	@Override
	public void setSelfTitle() {
		// The title is applied only in the general edition, with empty strings as the other two
		// arguments.
		if (Rc.cfg.pPageAttrSet.bIsGeneralEdition())
			setTitle(pageInfo.m_sTitle, "", "");
	}
}
