/*
 * Shows a market-quote page made of a row of tab buttons above one content view. The tab list
 * comes from the "tzthqviewpagemenu" config entry, split into rows whose second column is the page
 * type stored as each button's tag. The constructor picks the starting page type and loads the
 * "more" tab images; onInit then sizes the bar and main areas and builds both. A tab click
 * recolours every button against the clicked tag and hands a Req carrying that type to the
 * inherited dealAfterGetData. doDealAfterGetData swaps in the content view for req.action, drawing
 * on four fields that cache one view per page type so a revisited tab is reused and only
 * re-requested.
 */
package com.zalravel.android.simple.layout.hkstocktong;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.HqBarLayout;
import com.zalravel.android.simple.tool.Image;

public class htscStyleHqViewPageLayout3 extends HqBarLayout
{
	
	/**
	 * Half-size images shown on the 1514 tab in place of text; each stays null when its drawable
	 * ID is not found, and TiHuanTuPian then yields a plain space.
	 */
	Image imgOnDefault = null;
	Image imgOnSelected = null;
	/**
	 * Cleared when QuanShangID equals 2000, in which case the 1514 tab keeps its text label and no
	 * images are loaded.
	 */
	private boolean bShowMoreImage = true;

	/**
	 * Per-type caches filled by CreateMainView on the first visit to each type; the default case
	 * also writes m_vHSStock.
	 */
	public View m_vHtscMore;
	public View m_vHSStock;// 境内股票
	public View m_vHKStock;// 香港股票
	public View m_vHSGlobal;// 全球股票
	
	/**
	 * 工具条点击事件
	 */
	public OnClickListener btnOnClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			try
			{
				// The tag is the Integer page type set in AddTopBar, so toString plus parseInt
				// recovers it.
				int nAction = Pub.parseInt(arg0.getTag().toString());
				//判断上下文是行情类还是主页面VIEWPAGE
				if (m_LayoutHqBar != null)
				{
					for (int i = 0; i < m_LayoutHqBar.getChildCount(); i++)
					{
						View view;
						// 最后一个按钮包在带竖线的容器里
						if (i == m_LayoutHqBar.getChildCount() - 1)
						{
							// AddTopBar wraps the last button in a LinearLayout whose child 0 is
							// the divider line and child 1 is the button, so the button is fetched
							// one level down.
							view = ((LinearLayout) m_LayoutHqBar.getChildAt(i)).getChildAt(1);
						}
						else
						{
							view = m_LayoutHqBar.getChildAt(i);
						}	
						if (view != null)
						{
							if (Pub.parseInt(view.getTag().toString()) == nAction)
							{
								((Button) view).setBackgroundColor(m_nTabSelBgColor);
								((Button) view).setTextColor(m_nTabSelTextColor);
							}
							else
							{
								((Button) view).setBackgroundColor(m_nTabBgColor);
								((Button) view).setTextColor(m_nTabTextColor);
							}
							if(bShowMoreImage)
							{
								// Only the 1514 tab swaps its image between selected and
								// unselected; other tabs change only colours.
								if(Pub.parseInt(view.getTag().toString()) == 1514)
								{
									if(nAction == 1514)
									{
										((Button) view).setText(TiHuanTuPian(imgOnSelected, ""));
									}
									else
									{
										((Button) view).setText(TiHuanTuPian(imgOnDefault, ""));
									}
								}
							}
						}
					}
				}
				else
				{
					// Without a tab bar, clicking the current type does nothing; with a bar, the
					// request is sent even for the already selected tab.
					if (m_nCurrViewType == nAction)
						return;
				}
				dealAfterGetData(new Req(nAction, 0, null));
			}
			catch (Exception e)
			{
				// Errors are only printed, and System.gc still runs below.
				e.printStackTrace();
			}	
			System.gc();
		}
	};
	private int m_nTabTextColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tab_color");
	private int m_nTabSelTextColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tabselect_color");
	private int m_nTabBgColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tab_bgcolor");
	private int m_nTabSelBgColor = Pub.getColor(getContext(), "tzt_htscstyle_reportuserstocktable_tabselect_bgcolor");
	/**
	 * Page type from the first menu row, used as the fallback starting type.
	 */
	private int nSefPageType;
	
	public htscStyleHqViewPageLayout3(Activity activity, View pview, int nPageType, CRect pBodyRect)
	{
		super(activity, pview, nPageType, pBodyRect);
		pageInfo.m_nPageType = nPageType;
		
		if (Rc.cfg.QuanShangID == 2000)
		{
			bShowMoreImage = false;
		}
		// 如果是UI模式,根据容器来设置大小
		if (Rc.cfg.m_bUIInterface && Rc.cfg.IsPhone)
		{// 取得行情容器的大小
			// In UI phone mode the body rectangle is taken from the enclosing view group instead
			// of the argument.
			m_pBodyRect = record.getViewGroup(m_pView).m_pBodyRect;
		}
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get("tzthqviewpagemenu", 8));
		if (m_arrButton.length > 0)
		{
			// For example, a first row whose second column is "1196" gives nSefPageType 1196; with
			// no rows it stays 0.
			nSefPageType = Pub.parseInt(m_arrButton[0][1]);
		}

		// Only the four known types keep the inherited m_nCurrViewType; any other value is
		// replaced by the first menu entry's type.
		switch (m_nCurrViewType)
		{
			case 1191:    //境内股票
			case 1196:    //香港股票
			case 1207:    //全球股票
			case 1514:    //大行情更多
				break;
			default:
				m_nCurrViewType = nSefPageType;
				break;
		}
		
		if(bShowMoreImage)
		{
			int nDrawID = Pub.getDrawabelID(Rc.m_pActivity, "rb_hqmore_unselected");
			if(nDrawID > 0)
			{
				Drawable draw = getResources().getDrawable( Pub.getDrawabelID(Rc.m_pActivity, "rb_hqmore_unselected")); 
				// The image is half the drawable's intrinsic size, e.g. a 60x40 drawable gives a
				// 30x20 image.
				imgOnDefault = new Image(getContext(), nDrawID,draw.getIntrinsicWidth()/2,draw.getIntrinsicHeight()/2);
			}
			nDrawID = Pub.getDrawabelID(Rc.m_pActivity, "rb_hqmore_selected");
			if(nDrawID > 0)
			{
				Drawable draw = getResources().getDrawable( Pub.getDrawabelID(Rc.m_pActivity, "rb_hqmore_selected")); 
				imgOnSelected = new Image(getContext(), nDrawID,draw.getIntrinsicWidth()/2,draw.getIntrinsicHeight()/2);
			}
		}
		setBackgroundColor(Pub.BgColor);
		// onInit runs last because CaltRect reads m_pBodyRect, which may have been replaced above.
		onInit();
	}
	
	@Override
	public void createBackReq(boolean bBg)
	{
		super.createBackReq(bBg);

		if (getCanvasInterface() != null)
		{
			// The superclass request always runs; the content view is asked to refresh only when
			// it is an htscStyleHKStockBase.
			if (m_vMainView instanceof htscStyleHKStockBase)
			{
				getCanvasInterface().createReq(bBg);
			}
		}
	}

	@Override
	public void createReq(boolean bBg)
	{
		// This page sends no request of its own; it only forwards to the current content view.
		if (getCanvasInterface() != null)
		{
			if (m_vMainView instanceof htscStyleHKStockBase)
			{
				getCanvasInterface().createReq(bBg);
			}
		}
	}
	
	@Override
	public CanvasInterface getCanvasInterface()
	{
		// m_vMainView must implement CanvasInterface or the cast throws; a null view yields null.
		return (CanvasInterface) m_vMainView;
	}
	@Override
	public void BackPage()
	{
		super.BackPage();
	}
	
	@Override
	public int getPageType()
	{
		CanvasInterface v = getCanvasInterface();
		// Reports the content view's page type, falling back to m_nCurrViewType before a view
		// exists.
		return v == null ? m_nCurrViewType : v.getPageType();
	}
	
	/**
	 * 控件布局
	 */
	@Override
	public void onInit()
	{
		// Clearing first lets onInit rebuild the whole page when called again.
		this.removeAllViews();
		setOrientation(LinearLayout.VERTICAL);
		// 计算各个部分矩形数据
		CaltRect();
		// 创建实例化界面数据
		CreatePage(m_nCurrViewType);
	}

	/**
	 * 计算各个部分矩形数据
	 */
	public void CaltRect()
	{
		// 工具条高度
		int nHqBarHeight = Rc.getTitleHeight();

		// The bar takes the title height from the top of the body. For a body 800 tall with a
		// title height of 60, the bar spans 0..60 and the main area is 800 tall, starting at 0,
		// because the added term subtracts the bar height from the same title height.
		m_pHqBarRect = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + nHqBarHeight);
		m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, 0 + m_pBodyRect.Height() + (Rc.getTitleHeight() - nHqBarHeight));
	}
	
	/**
	 * 创建主要部分页面
	 * 
	 * @param nCurrViewType
	 */
	public void CreatePage(int nCurrViewType)
	{
		CreateHqBar(nCurrViewType);
		// Adding the bar before the main view puts the tabs on top in this vertical layout.
		addView(m_LayoutHqBar);
		CreateMainView(nCurrViewType);
		LinearLayout.LayoutParams lpmain = new LinearLayout.LayoutParams(m_pMainRect.Width(), m_pMainRect.Height());
		m_vMainView.setLayoutParams(lpmain);
		addView(m_vMainView);
	}
	
	/**
	 * 创建上面工具条
	 * 
	 * @param nCurrViewType
	 */
	public void CreateHqBar(int nCurrViewType)
	{
		m_LayoutHqBar = new LinearLayout(getContext());
		m_LayoutHqBar.setLayoutParams(new LinearLayout.LayoutParams(m_pHqBarRect.Width(), m_pHqBarRect.Height()));
	
		String strTopBtnName = "tzthqviewpagemenu";
		// The menu is re-parsed on each call, replacing the array read in the constructor.
		m_arrButton = Pub.SplitStr2Array(Rc.getMapValue().get(strTopBtnName, 8));
		AddTopBar(m_arrButton, m_LayoutHqBar, nCurrViewType);
	}
	
	/**
	 * 页面视图创建 标题 工具条 主视图 状态很多 主视图是存在多个子视图 因此做了缓存状态的保存
	 * 
	 * @param nCurrViewType
	 */
	public void CreateMainView(int nCurrViewType)
	{
		// On a cached hit, createReq(false) runs after m_vMainView is reassigned, so the request
		// goes to the reused view. A newly created view gets no request here.
		m_nCurrViewType = nCurrViewType;
		// 创建内容视图
		switch (m_nCurrViewType)
		{
			case 1191:  //境内股票
				if (m_vHSStock == null)
				{
					m_vMainView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false, false);
					m_vHSStock = m_vMainView;
				}
				else
				{
					m_vMainView = m_vHSStock;
					createReq(false);
				}
				break;
			case 1196: //香港股票
				if (m_vHKStock == null)
				{
					m_vMainView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false, false);
					m_vHKStock = m_vMainView;
				}
				else
				{
					m_vMainView = m_vHKStock;
					createReq(false);
				}
				break;
			case 1207: //全球市场
				if (m_vHSGlobal == null)
				{
					m_vMainView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false, false);
					m_vHSGlobal = m_vMainView;
				}
				else
				{
					m_vMainView = m_vHSGlobal;
					createReq(false);
				}
				break;
			case 1514: //大行情更多
				if (m_vHtscMore == null)
				{
					m_vMainView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false, false);
					m_vHtscMore = m_vMainView;
				}
				else
				{
					m_vMainView = m_vHtscMore;
					createReq(false);
				}
				break;
			default:
				// Any unrecognised type is created and cached in the m_vHSStock slot, so a later
				// 1191 click reuses that view.
				if (m_vHSStock == null)
				{
					m_vMainView = record.getViewGroup(m_pView).manager.createPage(Rc.m_pActivity, m_pView, m_nCurrViewType, m_pMainRect, false, false);
					m_vHSStock = m_vMainView;
				}
				else
				{
					m_vMainView = m_vHSStock;
					createReq(false);
				}
				break;
		}
	}
	
	/**
	 * 数据返回后页面布局处理
	 */
	@Override
	public void doDealAfterGetData(Req req)
	{
		// The old content view is removed before the new one is added, so only one view sits below
		// the bar.
		this.removeView(m_vMainView);
		m_nCurrViewType = req.action;
		
		// findViewWithTag searches descendants, so it also finds the last button inside its
		// wrapper. req.action must match some button's tag, otherwise btn is null.
		Button btn = (Button) m_LayoutHqBar.findViewWithTag(m_nCurrViewType);	
		int tag = Pub.parseInt(btn.getTag().toString());
		
		CreateMainView(tag);
		addView(m_vMainView);
		RefreshLayout();
	}
	
	public SpannableString TiHuanTuPian(Image image, String titleContext)
	{
		String strTag = " ";
		// Returns a single-space string; when an image is given, an ImageSpan covers that
		// character so the button shows only the picture.
		SpannableString spanStr = new SpannableString(strTag);
		if(image != null)
		{
			// 用图片替换占位的空格
			ImageSpan span = new ImageSpan(Rc.m_pActivity, image.bitmap);
			String strDO = " ";
			spanStr = new SpannableString(strDO);
			spanStr.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return spanStr;
	}
	@Override
	public void AddTopBar(String[][] pAyButton, LinearLayout parentView, int nCurrViewType)
	{
		// Rows with fewer than two columns are skipped; the second column must parse as the page
		// type.
		if (pAyButton == null || pAyButton.length <= 0 || parentView == null)
			return;
		parentView.removeAllViews();

		for (int i = 0; i < pAyButton.length; i++)
		{
			String[] pData = pAyButton[i];
			if (pData == null || pData.length < 2) continue;
			int nPageType = Pub.parseInt(pData[1]);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// Plain tabs share width equally with weight 1; the last tab's wrapper takes weight
			// 0.8.
			lp.weight = 1;
			lp.gravity = Gravity.CENTER;
			Button button = newButton(pData[0], LayoutParams.WRAP_CONTENT, 0);
			button.setLayoutParams(lp);
			button.setTextSize(record.m_nMainFont);
			button.setTag(nPageType);

			button.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
			button.setOnClickListener(btnOnClickListener);
			// Initial highlight: the tab whose type equals nCurrViewType gets the selected
			// colours.
			if (nCurrViewType == nPageType)
			{
				button.setBackgroundColor(m_nTabSelBgColor);
				button.setTextColor(m_nTabSelTextColor);
			}
			else
			{
				button.setBackgroundColor(m_nTabBgColor);
				button.setTextColor(m_nTabTextColor);
			}
			if(bShowMoreImage )
			{
				if(nPageType == 1514)
				{	
					button.setText(TiHuanTuPian(imgOnDefault, ""));
				}
			}
			// 最后一个按钮前加一条竖线
			if(i == pAyButton.length -1)
			{
				
				// The click handler relies on the last bar child being this wrapper: a 2px-wide
				// divider with 15px top and bottom margins, followed by the button.
				LinearLayout moreWrap = new LinearLayout(getContext());
				moreWrap.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
				lp1.weight = (float) 0.8;
				moreWrap.setLayoutParams(lp1);
				moreWrap.setBackgroundColor(m_nTabBgColor);
					
				LinearLayout shuxian = new LinearLayout(getContext());
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(2,
						LayoutParams.MATCH_PARENT);
				lp2.setMargins(0, 15, 0, 15);
				shuxian.setLayoutParams(lp2);
				shuxian.setBackgroundColor(Pub.getColor(getContext(), "tzt_HqViewPageLayout_line_bgcolor"));
					
				moreWrap.addView(shuxian);					
				moreWrap.addView(button);				
				parentView.addView(moreWrap);
			}
			else
			{
				parentView.addView(button);
			}
		}
	}
}
