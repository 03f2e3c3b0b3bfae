/*
 * Builds a vertically stacked home screen: a horizontally scrolling index strip, an icon grid, a
 * row of tab labels and a body that shows the page chosen by the selected tab. onInit assembles
 * the four sections, and onImgUpDownClick switches between that full stack and a collapsed one
 * with only the tab row and body. Both tab clicks and the toggle replace m_InfoView through
 * newView, which records the page type so the toggle can rebuild the same page. The back key first
 * restores the collapsed layout before it leaves the screen.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.app.ViewGroupBase;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.compages.TztEightGridViewFlow;
import com.zalravel.android.simple.layout.hqlayout.InformationLayout;
import com.zalravel.android.simple.layout.hqlayout.KeyIndexLayout;
import com.zalravel.android.simple.tool.CircleFlowIndicator;
import com.zalravel.android.simple.tool.Image;

public class GridLayout extends LayoutBase {
	public HorizontalScrollView pHScrollView = null;
	public CircleFlowIndicator indic = null;
	public View viewFlow;
	public KeyIndexLayout m_pKeyIndexbody;
	public HorizontalScrollView m_KeyIndexScrollView1;
	public TextView[] m_txtInfoTitle;
	public String[][] m_pInfoTitle;
	public LinearLayout m_InfoTitle;
	public LinearLayout m_InfoBody;
	/**
	 * True while the index strip and grid are shown; only onImgUpDownClick flips it, and onKeyUp
	 * reads it to decide what the back key does.
	 */
	public boolean m_bVisible = true;
	/**
	 * Page currently held in m_InfoBody; replaced by tab clicks and by the toggle, each of which
	 * cancels its refresh timer.
	 */
	public View m_InfoView;

	public int m_ninfotitlefont;// 标题字体大小
	public int m_nIcoCount = 0; // 图标个数
	public ImageView m_imgUpDown; // 标题下拉大小按钮
	public WebLayout web = null;

	/**
	 * Section heights in pixels, kept so the body can be sized as the remainder: GetBodyHeight()
	 * minus title, grid and index strip.
	 */
	public int m_nTopKeyIndexHeight = 0;
	public int m_nEightGridHeight = 0;
	public int m_nInfoTitleHeight = 0;
	public int m_nInfoBodyHeight = 0;
	/**
	 * Page type last passed to newView, reused by onImgUpDownClick so the selected tab's page is
	 * rebuilt at the new height.
	 */
	public int m_nInfoPageType = 0;
	/**
	 * Colour for tab labels that are not selected, read once in the constructor.
	 */
	public int m_nUnSelectLableColor = 0;

	/**
	 * The page type is stored in pageInfo before onInit runs, so the whole layout is built at
	 * construction time.
	 */
	public GridLayout(Activity context, View pView, int nPageType,
			CRect pBodyRect) {
		super(context, pView, pBodyRect, nPageType, false);
		m_nUnSelectLableColor = Pub.getColor(getContext(), "tzt_GridLayout_unselect_lable_color");
		pageInfo.m_nPageType = nPageType;
		onInit();
	}

	@Override
	public void setTitle() {
		pageInfo.m_sTitle = record.m_sAppName;
		this.setTitle(pageInfo.m_sTitle, "", "");
	}

	@Override
	public boolean onKeyDown(int keyCode) {
	    
		return true;

	}

	/**
	 * Back while collapsed only expands the layout again and returns false; when expanded,
	 * Rc.cfg.QuanShangID picks between switching to page 1916 and asking the view group for its
	 * quit dialog. Other keys return false.
	 */
	@Override
	public boolean onKeyUp(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			if (!m_bVisible) {
				onImgUpDownClick();
				break;
			}

			switch (Rc.cfg.QuanShangID) {
			case 2400:
			case 4000:
				ChangePage(1916, false);
				return false;
			default:
				ViewGroupBase vg = record.getViewGroup(m_pView);
				if (vg != null) {
					vg.StartSystemQiutDialog();
				}
				return false;
			}

		default:
		}

		return false;
	}

	/**
	 * Page type 1000 routes back through the same back-key handling as onKeyUp; every other type
	 * uses the base behaviour.
	 */
	@Override
	public void BackPage() {
		switch (pageInfo.m_nPageType) {
		case 1000:
			onKeyUp(KeyEvent.KEYCODE_BACK);
			break;
		default:
			super.BackPage();
			break;
		}

	}

	@Override
	public void onInit() {

		// Children are cleared first; the index strip and body are created once behind null checks
		// and re-added, while the grid and tab row are rebuilt on each call.
		this.removeAllViews();
		m_ninfotitlefont = record.m_nMainFont;
		if (m_KeyIndexScrollView1 == null) {
			m_KeyIndexScrollView1 = newScrollView();
			m_pKeyIndexbody = new KeyIndexLayout((Activity) getContext(),m_pView, m_pBodyRect, false);
			m_pKeyIndexbody.createReq(false);

			if (Rc.cfg.QuanShangID != 1005) {
				m_KeyIndexScrollView1.setBackgroundResource(Pub
						.getDrawabelID(getContext(), "tzt_zhishubg"));
			}
			// Strip height is the index layout's top height plus border padding, later subtracted
			// from the body height.
			m_nTopKeyIndexHeight = m_pKeyIndexbody.m_topheight + m_nBorderPadding;
			m_KeyIndexScrollView1.setLayoutParams(new LinearLayout.LayoutParams(
					this.GetBodyWidth(), m_nTopKeyIndexHeight));
			m_KeyIndexScrollView1.addView(m_pKeyIndexbody);

		}
		addView(m_KeyIndexScrollView1);

		// Default grid height of 130 dip, kept when the view group's manager returns a page for
		// type 1567.
		m_nEightGridHeight = record.Dip2Pix(130);
		viewFlow = record.getViewGroup(m_pView).manager.createPage(
				Rc.m_pActivity, record.getViewGroup(m_pView),
				1567, new CRect(0, 0, this.GetBodyWidth(),
						m_nEightGridHeight), false, false);
		if (viewFlow != null) {
			addView(viewFlow);
		} else {
			// No page from the manager, so the grid is built from the "eightgridindex" map value.
			final String Str = Rc.getMapValue().get(
					"eightgridindex", 2); // 主界面的八宫格数据

			// With a count of zero no grid is added, yet m_nEightGridHeight keeps its 130 dip
			// value and is still taken from the body height.
			m_nIcoCount = Req.CharCount(Str, 124);
			if (m_nIcoCount > 0) {
				final String StrDot = Pub.btnStr2MenuStr(Str);
				String sStr = StrDot;
				// Commas become '|' so parseDealInfo splits on one separator; the second field of
				// row 0 names the image whose height sizes the grid.
				sStr = sStr.replace(",", "|");

				final String[][] dealinfo = Req.parseDealInfo(sStr, m_nIcoCount); // 解析
				Image img = new Image(Rc.m_pActivity, "tzt_"
						+ dealinfo[0][1]);
				if (Rc.cfg.QuanShangID == 1000)
				{
					// Room for two icon rows, two main-font lines, padding above and below and one
					// font height.
					m_nEightGridHeight = img.getHeight() * 2
							+ record.Dip2Pix(record.getMainFont() * 2)
							+ m_nBorderPadding * 2 + FormBase.GetFontHeight();
					viewFlow = (View)new TztEightGridViewFlow(Rc.m_pActivity, m_pView,
							1288, new CRect(0, 0,this.GetBodyWidth(), m_nEightGridHeight));
					viewFlow.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
							LinearLayout.LayoutParams.WRAP_CONTENT));
					addView(viewFlow);

				}
     			else {
					m_nEightGridHeight = img.getHeight()
							* 2
							+ record.Dip2Pix(record.getMainFont()
									* 2) + m_nBorderPadding * 2 + FormBase.GetFontHeight();
					if (viewFlow == null) {
						// More than eight icons: a paging scroll view with a dot indicator;
						// otherwise a single fixed grid.
						if (m_nIcoCount > 8) {
							// Dot row height is one font height plus one pixel, but never less
							// than the hq font converted to pixels.
							int dotheight = FormBase.GetFontHeight() + 1;
							if (dotheight < record.Dip2Pix(record.m_nHqFont)) {
								dotheight = record.Dip2Pix(record.m_nHqFont);
							}

							// Icons fill two rows, so the column count is the count halved and
							// rounded up, each column a quarter of the body width; wd is the
							// scroll range past the four visible columns. Example: 12 icons, width
							// 480 gives 6 columns, wd = 2*480/4 = 240 and w = 720.
							final int wd = (m_nIcoCount / 2 + m_nIcoCount % 2 - 4)
									* GetBodyWidth() / 4;
							m_nEightGridHeight += dotheight;
							final int w = (m_nIcoCount / 2 + m_nIcoCount % 2)
									* GetBodyWidth() / 4;

							viewFlow = new LinearLayout(getContext());

							LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(
									this.GetBodyWidth(), m_nEightGridHeight);
							viewFlow.setLayoutParams(mainlp);

							((LinearLayout) viewFlow)
									.setOrientation(LinearLayout.VERTICAL);
							((LinearLayout) viewFlow)
									.setGravity(Gravity.CENTER_VERTICAL);

							// The inner grid is w wide so all columns sit side by side inside the
							// scroll view.
							View inv = new GridImageLayout(
									Rc.m_pActivity, m_pView,
									1288, new CRect(0, 0,
											w, m_nEightGridHeight), dotheight);
							((GridImageLayout) inv).createReq(true);
							((GridImageLayout) inv).setValue(dealinfo);

							pHScrollView = new HorizontalScrollView(
									Rc.m_pActivity) {
								@Override
								public boolean onTouchEvent(MotionEvent ev) {
									// Without a page view the indicator is left alone and only the
									// default scrolling runs.
									if (m_pView == null) {
										return super.onTouchEvent(ev);
									}
									switch (ev.getAction()) {
									case MotionEvent.ACTION_MOVE:
										// While dragging, the indicator position is scrollX/wd, so
										// 0 on the first page and 1 once wd pixels are scrolled.
										indic.onScrolled(getScrollX()
												/ (float) wd, 0, 0, 0);
										break;
									case MotionEvent.ACTION_UP:
										// After release a check posted 10 ms later snaps to one of
										// two pages. At or under wd/2 it pages left and shows dot
										// 0, otherwise right and dot 1; with wd = 240 a release at
										// scrollX 100 snaps left.
										Handler mHandler = new Handler();
										mHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												if (getScrollX() <= wd / 2) {
													pHScrollView
															.pageScroll(View.FOCUS_LEFT);
													indic.onScrolled(0, 0, 0, 0);
												} else if (getScrollX() >= wd / 2) {
													pHScrollView
															.pageScroll(View.FOCUS_RIGHT);
													indic.onScrolled(1, 0, 0, 0);
												}

											}
										}, 10);
										break;

									}
									return super.onTouchEvent(ev);
								}
							};
							pHScrollView.addView(inv);
							pHScrollView
									.setLayoutParams(new LinearLayout.LayoutParams(
											this.GetBodyWidth(),
											m_nEightGridHeight));
							pHScrollView.setBackgroundResource(Pub
									.getDrawabelID(
											Rc.m_pActivity,
											"tzt_eightrootbg"));
							pHScrollView
									.setHorizontalFadingEdgeEnabled(false);// 设置按钮不显示缓慢渐变
							pHScrollView.setVerticalScrollBarEnabled(false);
							pHScrollView.setHorizontalScrollBarEnabled(false);
							pHScrollView.setBackgroundResource(Pub
									.getDrawabelID(
											Rc.m_pActivity,
											"tzt_eightrootbg"));

							((LinearLayout) viewFlow).addView(pHScrollView);

							indic = new CircleFlowIndicator(
									Rc.m_pActivity);

							LinearLayout.LayoutParams dotlp = new LinearLayout.LayoutParams(
									this.GetBodyWidth(), dotheight);
							// The negative top margin pulls the indicator up over the bottom
							// dotheight pixels of the scroll view, which is why the grid height
							// grew by the same amount.
							dotlp.setMargins(0, -dotheight, 0, 0);
							indic.setLayoutParams(dotlp);

							indic.SetFlowWidth(this.GetBodyWidth());
							((LinearLayout) viewFlow).addView(indic);
							addView(viewFlow);
						} else {
							// Eight icons or fewer: one non-scrolling grid at full body width.
							viewFlow = new GridImageLayout(
									Rc.m_pActivity, m_pView,
									1288, new CRect(0, 0,
											this.GetBodyWidth(),
											m_nEightGridHeight));
							((GridImageLayout) viewFlow).setValue(dealinfo);
							viewFlow.setLayoutParams(new LinearLayout.LayoutParams(
									this.GetBodyWidth(),
									LinearLayout.LayoutParams.WRAP_CONTENT));
							viewFlow.setBackgroundResource(Pub.getDrawabelID(
									Rc.m_pActivity,
									"tzt_eightrootbg"));
							addView(viewFlow);
						}
					}
				}
			}
		}
		int nInfoTitleHeight;
		m_InfoTitle = new LinearLayout(getContext());
		// Tab row height comes from the body rect's top when positive, else from the app title
		// height.
		if (m_pBodyRect.top > 0)
			nInfoTitleHeight = m_pBodyRect.top;
		else
			nInfoTitleHeight = Rc.getTitleHeight();
		m_nInfoTitleHeight = nInfoTitleHeight;
		LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(
				this.GetBodyWidth(),
				nInfoTitleHeight);
		m_InfoTitle.setLayoutParams(mainlp);
		m_InfoTitle.setOrientation(LinearLayout.HORIZONTAL);
		m_InfoTitle.setGravity(Gravity.CENTER_VERTICAL);
		m_InfoTitle.setBackgroundResource(Pub.getDrawabelID(
				this.getContext(), "tzt_infotitile"));
		LinearLayout.LayoutParams mainlp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		m_imgUpDown = newImageView();
		m_imgUpDown.setLayoutParams(mainlp2);
		m_imgUpDown.setImageResource(Pub.getDrawabelID(this.getContext(),
				"tzt_infotitleup"));
		m_imgUpDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onImgUpDownClick();
			}
		});

		// Each entry of "comminfotitle" is one tab; after splitting on commas, field 0 is the
		// label and field 1 the page type it opens.
		String m_sMenuStr = Rc.getMapValue().get("comminfotitle", 3);
		String[] tmp = Req.Row2Str(m_sMenuStr, Req.CharCount(m_sMenuStr, '|'));

		int nCount = tmp.length;
		if (nCount < 2)
			nCount = 2;
		// Splits the width into nCount+1 equal slots plus a third of a slot, with nCount at least
		// 2. Example: 3 tabs, width 480 gives 1440/13 = 110 pixels per label.
		int nTextViewWidth = this.GetBodyWidth() * 3 / ((nCount + 1) * 3 + 1);

		m_pInfoTitle = new String[tmp.length][];
		m_txtInfoTitle = new TextView[tmp.length];
		m_InfoTitle.addView(m_imgUpDown);
		for (int i = 0; i < tmp.length; i++) {
			m_pInfoTitle[i] = Pub.StringToArray(tmp[i], ',');
			m_txtInfoTitle[i] = newTextView(m_pInfoTitle[i][0], Pub.getDrawabelID(this.getContext(),"tzt_infotitile"),
					m_ninfotitlefont, nTextViewWidth, 1);
			m_txtInfoTitle[i].setTextColor(m_nUnSelectLableColor);
			if(Rc.cfg.QuanShangID == 2100){
				m_txtInfoTitle[i].setTextColor(Pub.fontColor);
			}
			
			// The first tab starts selected, matching the body page built from m_pInfoTitle[0].
			if (i == 0) {
				m_txtInfoTitle[i].setTextColor(Pub.fontColor);
				m_txtInfoTitle[i].setBackgroundResource(Pub
						.getDrawabelID(this.getContext(),"tzt_infotitleselected"));
			}
			
			// Parsed once per tab and captured by that tab's click listener.
			final int mpagetype = Pub.parseInt(m_pInfoTitle[i][1]);
			m_txtInfoTitle[i]
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The old page is removed and its timer cancelled before the new one
							// is built at m_nInfoBodyHeight, so the current expanded or collapsed
							// height carries over; all labels are then reset and only the clicked
							// one highlighted.
							m_InfoBody.removeView(m_InfoView);
							 ((CanvasInterface)m_InfoView).CancelRefreshTimer();
								m_InfoView = null;
							
							m_InfoView = newView(mpagetype, m_nInfoBodyHeight, false);

							for (int i = 0; i < m_txtInfoTitle.length; i++) {
								m_txtInfoTitle[i].setBackgroundResource(Pub
										.getDrawabelID(getContext(),
												"tzt_infotitile"));
								m_txtInfoTitle[i].setTextColor(m_nUnSelectLableColor);
								if(Rc.cfg.QuanShangID == 2100){
									m_txtInfoTitle[i].setTextColor(Pub.fontColor);
								}
								
							}
							v.setBackgroundResource(Pub.getDrawabelID(
									getContext(), "tzt_infotitleselected"));
							((TextView) v).setTextColor(Pub.fontColor);
							m_InfoBody.addView(m_InfoView);
							createReqWithoutLink();
						}
					});
			
			m_txtInfoTitle[i].setGravity(Gravity.CENTER);
			m_txtInfoTitle[i].setLayoutParams(new LinearLayout.LayoutParams(
					nTextViewWidth,LinearLayout.LayoutParams.WRAP_CONTENT));
			
			m_InfoTitle.addView(m_txtInfoTitle[i]);
		}
		
		// Trailing label that opens page 1012.
		TextView m_txtMore = newTextView("更多 ", -1,m_ninfotitlefont, -1, 1);
		m_txtMore.setTextColor(m_nUnSelectLableColor);
		if(Rc.cfg.QuanShangID == 2100){
			m_txtMore.setTextColor(Pub.fontColor);
		}

		m_txtMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePage(1012, true);
			}
		});

		m_txtMore.setGravity(Gravity.RIGHT);
		m_InfoTitle.addView(m_txtMore);
		// 设置信息区域按钮
		addView(m_InfoTitle);

		// Built only on the first call; its height is what remains after title, grid and index
		// strip.
		if (m_InfoBody == null) {
			m_InfoBody = new LinearLayout(getContext());
			m_InfoBody.setOrientation(LinearLayout.VERTICAL);

			m_nInfoBodyHeight = GetBodyHeight() - m_nInfoTitleHeight
					- m_nEightGridHeight - m_nTopKeyIndexHeight;

			m_InfoBody.setLayoutParams(new LinearLayout.LayoutParams(
					this.GetBodyWidth(), m_nInfoBodyHeight));

			m_InfoView = newView(
					Pub.parseInt(m_pInfoTitle[0][1]), m_nInfoBodyHeight,
					false);
			if (m_InfoView != null) {
				m_InfoBody.addView(m_InfoView);
			}
		}

		addView(m_InfoBody);
		setTitle();
	}

	/**
	 * Flips m_bVisible, then re-adds children in order: strip and grid only when expanded, then
	 * the tab row and body. The body page is rebuilt from m_nInfoPageType at the new height and
	 * its request issued.
	 */
	public void onImgUpDownClick() {
		m_bVisible = !m_bVisible;
		this.removeAllViews();
		if (m_bVisible) {
			addView(m_KeyIndexScrollView1);
			if (viewFlow != null) {
				addView(viewFlow);
			}
			m_nInfoBodyHeight = GetBodyHeight() - m_nInfoTitleHeight
					- m_nEightGridHeight - m_nTopKeyIndexHeight;
			m_InfoBody.setLayoutParams(new LinearLayout.LayoutParams(
					this.GetBodyWidth(), m_nInfoBodyHeight));
			m_imgUpDown.setImageResource(Pub.getDrawabelID(this
					.getContext(), "tzt_infotitleup"));

		} else {
			// Collapsed, the body layout takes the whole body height, while the page inside is
			// created with the tool height subtracted.
			m_nInfoBodyHeight = GetBodyHeight();
			m_InfoBody.setLayoutParams(new LinearLayout.LayoutParams(
					this.GetBodyWidth(), m_nInfoBodyHeight));
			m_imgUpDown.setImageResource(Pub.getDrawabelID(this
					.getContext(), "tzt_infotitledown"));
			m_nInfoBodyHeight -= Rc.getToolHeight();
		}
		if (m_InfoView != null) {
			((CanvasInterface) m_InfoView).CancelRefreshTimer();
		}
		m_InfoBody.removeAllViews();
		m_InfoView = newView(m_nInfoPageType, m_nInfoBodyHeight, false);
		m_InfoBody.addView(m_InfoView);
		addView(m_InfoTitle);
		addView(m_InfoBody);

		createReqWithoutLink();
	}

	/**
	 * Refreshes the index strip and re-requests the info page only when its list is null or empty;
	 * any exception there is swallowed so createReq still runs.
	 */
	@Override
	public void createBackReq(boolean IsBg) {
		this.setTitle();
		try {
			m_pKeyIndexbody.createBackReq(IsBg);
			if (m_InfoView != null) {
				if(((InformationLayout)(m_InfoView)).mList == null || 
					((InformationLayout)(m_InfoView)).mList.isEmpty())
					((InformationLayout) m_InfoView).createReq(IsBg);
			}
		} catch (Exception e) {

		}

		createReq(IsBg);
		this.setTitle();
	}

	/**
	 * Sets Rc.m_nInfoPageNo to -1 and records pagetype for later rebuilds. A page from the view
	 * group's manager is preferred, else an InformationLayout is made; its createReq(false) runs
	 * before it is returned.
	 */
	public View newView(int pagetype, int height, boolean IsBg) {
		
		View v;
		Rc.m_nInfoPageNo = -1;
		m_nInfoPageType = pagetype;
		v = record.getViewGroup(m_pView).manager.createPage(
				Rc.m_pActivity, record.getViewGroup(m_pView),
				pagetype, new CRect(0, 0, GetBodyWidth(), height), true, false);
		if (v == null) {
			v = new InformationLayout(Rc.m_pActivity,
					record.getViewGroup(m_pView), pagetype, new CRect(0, 0,
							GetBodyWidth(), height));
		}
		((CanvasInterface) v).createReq(false);
		return v;
	}

	private ImageView newImageView() {
		ImageView tmp = new ImageView(this.getContext());
		tmp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return tmp;
	}

	/**
	 * Horizontal scroll view without padding or scroll bar, as wide as the body.
	 */
	private HorizontalScrollView newScrollView() {
		HorizontalScrollView m_scrollView = new HorizontalScrollView(
				getContext());
		m_scrollView.setPadding(0, 0, 0, 0);
		m_scrollView.setHorizontalScrollBarEnabled(false);
		m_scrollView.setLayoutParams(new ViewGroup.LayoutParams(
				this.GetBodyWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		return m_scrollView;
	}

	@Override
	public void DealDialogAction(int nAction, int nKeyCode, String url) {
		switch (nAction) {
		case 937:
			// Three anchor rects for the first feature tip: top centre of the canvas, vertical
			// centre of the grid, and the grid's bottom at the left edge.
			if (record.m_pFeaturesTips[0] && viewFlow != null) {
				CRect[] rect = {
						new CRect(record.m_nCanvasWidth / 2, 0, 0, 0),
						new CRect(record.m_nCanvasWidth / 2, viewFlow
								.getBottom()
								- viewFlow.getHeight() / 2, 0, 0),
						new CRect(0, viewFlow.getBottom(), 0, 0) };
				record.createFeaturesTipsImage(0, rect, m_pView);
				record.toShowFeaturesTips(pageInfo.m_nPageType, 0);
			}
			// Independently of the tips, page 1961 is opened when record.m_bShowGongGao is set.
			if (record.m_bShowGongGao) {
				ChangePage(1961, false);
			}
			break;
		}
	}

	/**
	 * Issues the request without link, then shows push messages for this layout.
	 */
	@Override
	public void createReq(boolean IsBg) {
		createReqWithoutLink();
		record.showPushMessage(this);
	}
}
