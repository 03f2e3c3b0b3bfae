/*
 * Builds a vertical page with a hidden strip of two watch-list buttons, an optional row of tabs
 * read from config with a toggle cell at its right end, and a body view below. The body view is
 * swapped each time a tab is picked. onInit fills the tab row through onInitParentViewWithSys,
 * selects the first tab, and onInitChildView then onInitReportView build the body. The body is
 * either a web page filled with the user's stock codes or a page made by the view group's manager.
 * The strip and the body trade two line heights of space as the strip is shown or hidden, through
 * the toggle cell or table scroll events.
 */
package com.zalravel.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.TableBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.softupdatetip.TztSoftUpdateTipView;
import com.zalravel.android.simple.tool.web.TztWebView;
import com.zalravel.android.simple.tool.web.TztWebViewClientUrlDealListener;
import com.zalravel.android.simple.ui.TztTableScrollPageListener;

import java.util.Map;

/**
 * Tab colours are looked up by resource name once, when the instance is made.
 */
public class TztHtsccftHqReportUserStockTableLayout extends LayoutBase {
	private int m_nTabTextColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tab_color");
	private int m_nTabSelTextColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tabselect_color");
	private int m_nTabBgColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tab_bgcolor");
	private int m_nTabSelBgColor = Pub.getColor(getContext(),"tzt_htscstyle_reportuserstocktable_tabselect_bgcolor");
	private int m_nTabLineBgColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tableline_bgcolor");

	protected View m_vBodyView;// 下面的视图
	protected LinearLayout m_vLayoutParentView;// 上面的
	protected TextView m_vMoreTextView;// 上面的更多
	/**
	 * Fixed width of the toggle cell. The tab container takes the body width minus this value.
	 */
	protected int m_nTabParentMoreViewWidth = record.Dip2Pix(40);

	protected LinearLayout m_vLayoutUserStockManager;// 中间自选股管理

	/**
	 * Java runs the field initializers, such as m_nParentViewHeight and the colours, after super
	 * returns, so they are set before onInit runs here. The page type is also stored into pageInfo
	 * before the views are built.
	 */
	public TztHtsccftHqReportUserStockTableLayout(Activity pActivity,
			View pView, int nPageType, CRect rc) {
		super(pActivity, pView, rc, nPageType, false);
		pageInfo.m_nPageType = nPageType;
		onInit();

	}

	/**
	 * Clears all children and rebuilds them in a set order: the strip first, then the tab row,
	 * then the body. Because addView appends, the strip sits at the top, above the tab row.
	 */
	@Override
	public void onInit() {

		removeAllViews();

		setOrientation(LinearLayout.VERTICAL);

		onInitUserStockManager(this);

		// 上面的横排
		LinearLayout vParentHorView = new LinearLayout(getContext());
		vParentHorView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_nParentViewHeight));
		vParentHorView.setBackgroundColor(m_nTabLineBgColor);
		vParentHorView.setOrientation(LinearLayout.HORIZONTAL);
		vParentHorView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		// 初始化更多
		m_vMoreTextView = new TextView(vParentHorView.getContext());
		LinearLayout.LayoutParams moreLayoutParams = new LinearLayout.LayoutParams(m_nTabParentMoreViewWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		m_vMoreTextView.setLayoutParams(moreLayoutParams);
		m_vMoreTextView.setGravity(Gravity.CENTER);
		m_vMoreTextView.setText("\u2228");
		m_vMoreTextView.setTextSize(24f);
		m_vMoreTextView.setTextColor(m_nTabTextColor);
		m_vMoreTextView.setBackgroundColor(m_nTabBgColor);
		m_vMoreTextView.setOnClickListener(pMoreViewClkListener);

		// With the tab row, the first TextView child is styled as selected and its tag drives the
		// first body load. Without it, the body loads page 1516 and the toggle cell is never
		// added.
		if(isNeedParentSel()){
			vParentHorView.addView(onInitParentChildView(vParentHorView));
			vParentHorView.addView(m_vMoreTextView);
			addView(vParentHorView);
			// 切换0改颜色
			for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++) {
				if (m_vLayoutParentView.getChildAt(i) instanceof TextView) {
					TextView view = (TextView) m_vLayoutParentView.getChildAt(i);

					if (view != null && i != 0) {
						view.setTextColor(m_nTabTextColor);
						view.getPaint().setFlags(257);
						view.setBackgroundColor(m_nTabBgColor);
					} else if (view != null && i == 0) {
						view.setTextColor(m_nTabSelTextColor);
						view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
						view.setBackgroundColor(m_nTabSelBgColor);
						onInitChildView(0, view.getTag().toString());
					}

				}
			}			
		}else{// 无顶部菜单时直接加载默认页面
			onInitChildView(0,"1516");
		}
		
		
		// 软件更新新提示性view
		TztSoftUpdateTipView tipView = new TztSoftUpdateTipView(getContext(), Rc.m_pActivity);
		tipView.setViewGroupBase(record.getViewGroup(m_pView));
		tipView.showView(pageInfo.m_nPageType);
	}

	/**
	 * A small set of QuanShangID values turns the tab row off. This choice also decides the table
	 * height in onInitChildView.
	 */
	protected boolean isNeedParentSel() {
		if(Rc.cfg.QuanShangID==1502||Rc.cfg.QuanShangID==3100||Rc.cfg.QuanShangID==2000||Rc.cfg.QuanShangID==1400){
			return false;//不需要顶部菜单的配置
		}
		return true;
	}

	/**
	 * 选择上面的view
	 * 
	 * @param nSelIndex
	 *            选择的地步
	 */
	protected void onSelParentView(int nSelIndex) {

		for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++) {
			if (m_vLayoutParentView.getChildAt(i) instanceof TextView) {
				TextView view = (TextView) m_vLayoutParentView.getChildAt(i);

				if (view != null && nSelIndex != i) {
					view.setTextColor(m_nTabTextColor);
					view.getPaint().setFlags(257);
					view.setBackgroundColor(m_nTabBgColor);
				} else if (view != null) {
					view.setTextColor(m_nTabSelTextColor);
					view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					view.setBackgroundColor(m_nTabSelBgColor);
					onInitChildView(0, view.getTag().toString());
				}

			}
		}
	}

	/**
	 * 获取上面固定的View
	 */
	protected View onInitParentChildView(View vParentHorView) {

		m_vLayoutParentView = new LinearLayout(vParentHorView.getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth()
				- m_nTabParentMoreViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		m_vLayoutParentView.setLayoutParams(layoutParams);
		m_vLayoutParentView.setOrientation(LinearLayout.HORIZONTAL);
		m_vLayoutParentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		m_vLayoutParentView.setBackgroundColor(m_nTabBgColor);

		onInitParentViewWithSys("tzthqtableparentmenuuserstock");

		return m_vLayoutParentView;
	}

	protected void onInitParentViewWithSys(String strSysKey) {

		// The config string is split into rows. In each row, [0] is the tab label and [1], when
		// present, is the menu ID kept as the tag. A missing tag becomes "".
		String strData = Rc.getMapValue().get(strSysKey, 8);

		String[][] strTempData = Pub.SplitStr2Array(strData);
		if (strTempData != null && strTempData.length > 0) {
			// Old tabs are cleared only when the config yields at least one row. An empty or null
			// result leaves the container as it was.
			m_vLayoutParentView.removeAllViews();
			for (int i = 0; i < strTempData.length; i++) {
				TextView textView = new TextView(m_vLayoutParentView.getContext());

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				layoutParams.leftMargin = record.Dip2Pix(0);
				layoutParams.rightMargin = record.Dip2Pix(0);
				layoutParams.weight = 1;
				textView.setLayoutParams(layoutParams);
				textView.setGravity(Gravity.CENTER);

				String strName = strTempData[i][0];
				// A row with an empty label adds no tab and no divider. Each tab added is followed
				// by a 1-pixel divider in the selected background colour.
				if (strName != null && strName.length() > 0) {
					textView.setText(strName);
					textView.setTextColor(m_nTabTextColor);
					textView.setTextSize(record.m_nMainFont);

					if (strTempData[i].length >= 2) {
						textView.setTag(strTempData[i][1]);
					} else {
						textView.setTag("");
					}

					ImageView imageView = new ImageView(m_vLayoutParentView.getContext());
					imageView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(1),
							LinearLayout.LayoutParams.MATCH_PARENT));
					imageView.setBackgroundColor(m_nTabSelBgColor);

					m_vLayoutParentView.addView(textView);
					m_vLayoutParentView.addView(imageView);
				}

				// On click, every tab except the clicked one gets the normal style, and the
				// clicked one gets the underline and the selected colours. The body is then
				// rebuilt from the clicked view's tag.
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v != null) {
							for (int i = 0; i < m_vLayoutParentView.getChildCount(); i++) {
								if (m_vLayoutParentView.getChildAt(i) instanceof TextView) {
									TextView view = (TextView) m_vLayoutParentView.getChildAt(i);

									if (view != null && view != (TextView) v) {
										view.setTextColor(m_nTabTextColor);
										view.getPaint().setFlags(257);
										view.setBackgroundColor(m_nTabBgColor);
									} else if (view != null && view == (TextView) v) {
										view.setTextColor(m_nTabSelTextColor);
										view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
										view.setBackgroundColor(m_nTabSelBgColor);
									}
								}
							}

							onInitChildView(0, v.getTag().toString());
						}
					}
				});

			}
		}
	}

	/**
	 * The table runs from top 0 over the body width. Its height is the body bottom, less the tab
	 * row height when that row is shown. For example, bottom 1000 with a row height of 80 gives
	 * 920. The result is always false.
	 */
	protected boolean onInitChildView(int nCurrSelIndex, String strParentMenuID) {

		CRect tableCRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_pBodyRect.bottom
				- (isNeedParentSel()?m_nParentViewHeight:0));

		onInitReportView(strParentMenuID, tableCRect);
		return false;
	}

	/**
	 * Tab row height: the title height less 10 dip.
	 */
	protected int m_nParentViewHeight = Rc.getTitleHeight() - record.Dip2Pix(10);

	/**
	 * 初始化报表
	 * 
	 * @param strMenuID
	 */
	protected void onInitReportView(String strMenuID, CRect tableRect) {

		if (strMenuID != null && strMenuID.length() > 0) {
			if (m_vBodyView != null) {
				removeView(m_vBodyView);
			}

			int nPageType = Pub.parseInt(strMenuID);
			if (nPageType <= 0) {
				// 如果就是地址

				CancelRefreshTimer();

				if (m_vLayoutUserStockManager != null && Rc.cfg.QuanShangID!=2103) {
					m_vLayoutUserStockManager.setVisibility(View.GONE);
					m_vMoreTextView.setText("\u2228");
				}

				String strUrl = Rc.getMapValue().get(strMenuID, 1);
				TztWebView tztWebView = new TztWebView(getContext());
				tztWebView.setLayoutParams(new LinearLayout.LayoutParams(tableRect.Width(), tableRect.Height()));
				tztWebView.setTztWebViewClientUrlDealListener(pTztWebViewClientUrlDealListener);
				if (strUrl != null && strUrl.length() > 0) {
					// The address from config is used as a format pattern, and the comma-joined
					// stock codes are placed into it.
					strUrl = String.format(strUrl, getUserStockList());
					tztWebView.loadUrl(strUrl);
				}
				m_vBodyView = tztWebView;
			} else {
				// The new page gets the table rect. A table page gets the scroll listener so that
				// scrolling can hide or show the strip. A page with a canvas sends its first
				// request at once.
				m_vBodyView = record
						.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, record.getViewGroup(m_pView),
								nPageType, tableRect, true, false);
				// 第二部分可能也是表格，可能需要相应的滚动事件
				if (m_vBodyView instanceof TableBase) {
					((TableBase) m_vBodyView).setTztTableScrollPageListener(_pTztTableScrollPageListener);
				}

				if (m_vBodyView instanceof CanvasInterface) {
					((CanvasInterface) m_vBodyView).createReq(false);
				}
			}

			if (m_vBodyView != null) {
				addView(m_vBodyView);
			}
		}
	}

	/**
	 * Set when scrolling hid the strip and grew the body. It makes sure the body shrinks back only
	 * after a matching grow.
	 */
	private boolean _bIsChangeBodyViewHeight = false;

	protected TztTableScrollPageListener _pTztTableScrollPageListener = new TztTableScrollPageListener() {

		@Override
		public void OnPageToLastPage() {

		}

		@Override
		public void OnPageToFirstPage() {
			// Reaching the first page shows the strip again. If scrolling had grown the body, it
			// takes the two line heights back off, so the total height stays the same.
			if (m_vLayoutUserStockManager != null && Rc.cfg.QuanShangID!=2103) {
				m_vLayoutUserStockManager.setVisibility(View.VISIBLE);
				// Only when _bIsChangeBodyViewHeight is set does the body give back the two line
				// heights added while moving.
				if (_bIsChangeBodyViewHeight) {
					_bIsChangeBodyViewHeight = false;
					m_vBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_vBodyView.getHeight()
							- 2 * record.getLineHeight()));
				}

			}
		}

		@Override
		public void OnPageMoving() {

			// The first move while the strip is visible hides it, and the body grows by the
			// strip's height (2 line heights). Later moves do nothing, because the strip is no
			// longer visible.
			if (m_vLayoutUserStockManager != null && Rc.cfg.QuanShangID!=2103
					&& m_vLayoutUserStockManager.getVisibility() == View.VISIBLE) {
				m_vLayoutUserStockManager.setVisibility(View.GONE);
				_bIsChangeBodyViewHeight = true;
				m_vBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_vBodyView.getHeight()
						+ 2 * record.getLineHeight()));
			}

		}
	};

	protected View.OnClickListener pMoreViewClkListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Toggles the strip and the toggle cell's text. Only a web view body is resized, by
			// two line heights, the opposite way to the strip. Table bodies keep their height
			// here.
			if (v != null && m_vLayoutUserStockManager != null) {

				if (m_vLayoutUserStockManager.getVisibility() == View.VISIBLE) {
					m_vLayoutUserStockManager.setVisibility(View.GONE);
					m_vMoreTextView.setText("\u2228");
					if (m_vBodyView instanceof TztWebView) {
						m_vBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_vBodyView
								.getHeight() + 2 * record.getLineHeight()));
					}
				} else {
					m_vLayoutUserStockManager.setVisibility(View.VISIBLE);
					m_vMoreTextView.setText("\u2227");
					if (m_vBodyView instanceof TztWebView) {
						m_vBodyView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), m_vBodyView
								.getHeight() - 2 * record.getLineHeight()));
					}
				}

			}

		}
	};

	protected View.OnClickListener pUserStockManagerClk = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v != null) {
				// The view tag picks the target: "left" and "center" go to page 1518, "right" to
				// 1107. Any other tag is ignored.
				String strTag = v.getTag().toString();
				if (strTag.equals("left")) {

					ChangePage(1518, true);

				} else if (strTag.equals("center")) {
					
					ChangePage(1518, true);
					
				} else if (strTag.equals("right")) {
					ChangePage(1107, true);
				}

			}
		}
	};

	/**
	 * The strip is 2 line heights tall, which is the amount the body is resized by elsewhere. It
	 * holds two image buttons tagged "left" and "right" that share one layout params object.
	 */
	public void onInitUserStockManager(LinearLayout parentView) {
		m_vLayoutUserStockManager = new LinearLayout(parentView.getContext());
		m_vLayoutUserStockManager
				.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), 2 * record.getLineHeight()));
		m_vLayoutUserStockManager.setBackgroundResource(Pub.getDrawabelID(getContext(),
				"tzt_manageruserstockbg"));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		layoutParams.weight = record.Dip2Pix(5);
		layoutParams.gravity = Gravity.CENTER;

		ImageView imageView1 = new ImageView(m_vLayoutUserStockManager.getContext());
		imageView1.setLayoutParams(layoutParams);
		imageView1.setImageResource(Pub.getDrawabelID(getContext(), "tzt_manageruserstock_manager"));
		imageView1.setTag("left");
		imageView1.setOnClickListener(pUserStockManagerClk);

		ImageView imageView3 = new ImageView(m_vLayoutUserStockManager.getContext());
		imageView3.setLayoutParams(layoutParams);
		imageView3.setImageResource(Pub.getDrawabelID(getContext(), "tzt_manageruserstock_addstock"));
		imageView3.setTag("right");
		imageView3.setOnClickListener(pUserStockManagerClk);

		m_vLayoutUserStockManager.addView(imageView1);
		m_vLayoutUserStockManager.addView(imageView3);

		parentView.addView(m_vLayoutUserStockManager);

		// Only QuanShangID 2103 keeps the strip visible from the start. For the other values it
		// starts hidden and is shown by the toggle cell or by scrolling.
		if (Rc.cfg.QuanShangID!=2103)
			m_vLayoutUserStockManager.setVisibility(View.GONE);

	}

	/**
	 * Loads the local watch list if it is empty. It then joins the codes, skipping null entries
	 * and "--" codes, and removes the trailing comma. For example, 600000, "--", 000001 gives
	 * "600000,000001". An empty list gives "".
	 */
	protected String getUserStockList() {
		String strRet = "";
		if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
			record.InitLocalSelfStock();
		}

		if (!Pub.IsVectorEmpty(Rc.m_vUserStock)) {
			for (int i = 0; i < Rc.m_vUserStock.size(); i++) {
				StockStruct stockStruct = Rc.m_vUserStock.elementAt(i);
				if (stockStruct == null || stockStruct.m_StockCode.equals("--")) {

				} else {
					strRet += stockStruct.m_StockCode + ",";
				}
			}
		}

		if (strRet.length() > 0 && strRet.lastIndexOf(",") == strRet.length() - 1) {
			strRet = strRet.substring(0, strRet.lastIndexOf(","));
		}

		return strRet;
	}

	@Override
	public void CancelRefreshTimer() {
		if (m_vBodyView != null) {
			if (m_vBodyView instanceof CanvasInterface) {
				((CanvasInterface) m_vBodyView).CancelRefreshTimer();
			}
		}
		
		super.CancelRefreshTimer();
	}

	@Override
	public void createBackReq(boolean IsBg) {
		if (m_vBodyView != null) {
			if (m_vBodyView instanceof CanvasInterface) {
				((CanvasInterface) m_vBodyView).createBackReq(IsBg);
			}
		}
		super.createBackReq(IsBg);
	}

	/**
	 * The web body handles only page-type actions. It sends them to this page's view group and
	 * reports them as handled when that group exists. All other callbacks return false.
	 */
	protected TztWebViewClientUrlDealListener pTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {

		@Override
		public boolean OnReturenBack() {
			return false;
		}

		@Override
		public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap) {
			return false;
		}

		@Override
		public boolean OnFinishCurrentView() {
			return false;
		}

		@Override
		public boolean OnActionStock(String strCode, String strName) {
			return false;
		}

		@Override
		public boolean OnActionPageType(int nAction, String urlParam, Map<String, String> urlParamMap) {

			boolean bResult = false;
			if (record.getViewGroup(m_pView) != null) {
				record.getViewGroup(m_pView).ActionPageType(TztHtsccftHqReportUserStockTableLayout.this, nAction, urlParam);
				bResult = true;
			}

			return bResult;
		}

		@Override
		public boolean OnActionCall(String url, Map<String, String> urlParamMap) {

			return false;
		}
	};
}
