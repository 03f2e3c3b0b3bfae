/*
 * Builds a stock quote detail screen as a vertical stack: a paged view flow fills the body, then a
 * scrolling marquee bar for some QuanShangID values, then a bottom toolbar whose cells are parsed
 * from config strings. Two toolbars are built, a general one and a Hong Kong one, and createReq
 * picks which is visible from the current stock before it forwards the request to the view flow.
 * Every toolbar and popup tap goes through one tag scheme: a non-negative numeric tag changes page
 * with the stock passed as params, and any other tag goes to onDealToolBarClkMenu. Action 44810
 * sends the stock code and reads back an "exist" flag that switches the warning icon image. The
 * chosen toolbar button set is stored through CYlsFileBase and cached in
 * record.m_nHqDetailPageToolBarType.
 */
package com.zalravel.android.simple.layout.htscStyleHq;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.CYlsFileBase;
import com.zalravel.android.simple.base.CanvasInterface;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.TztLog;

import java.util.LinkedList;

public class TztHtsccftHqReportDetailLayout extends LayoutBase {
	public TztHtsccftHqReportDetailLayout(Activity activity, View _View,
			int nPageType, CRect pRect) {
		super(activity, _View, pRect, nPageType, false);
		// Marquee height is the quote font size plus 12 pixels; a font size of 20 gives a 32 pixel
		// bar.
		m_nMarqueeViewHeight = record.getHqFont() + 12;
		_AyToolBarMoreMenuList = new LinkedList<String>();
		_bIsExistWarning = false;
		m_vToolBarSplitLineColor = Pub.getColor(getContext(),
				"tzt_htscStyleHq_reportdetail_toolsplit_color");
		// Shared by every cell of both toolbars and by the "more" button; a cell without a tag
		// (config entry with no second field) does nothing when tapped.
		_pToolBarChildClickListener = new OnClickListener() {
			public void onClick(View v) {
				if (v != null && v.getTag() != null) {
					String strTag = v.getTag().toString();
					if (strTag != null && strTag.length() > 0) {
						int nPageType = Pub.parseInt(strTag);
						if (nPageType < 0) {
							onDealToolBarClkMenu(strTag, v);
						} else {
							// The stock params are set before ChangePage so the target page can
							// read the current stock.
							Pub.SetParam("PARAM_STOCKCODE",
									FormBase.m_StockCode);
							Pub.SetParam("PARAM_STOCKNAME",
									FormBase.m_StockName);
							Pub.SetParam("PARAM_STOCKTYPE",
									FormBase.m_byteStockType + "");
							ChangePage(nPageType, true);
						}
					}
				}
			}
		};
		_pPopupWindowOnDismssListener = new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (pWindow != null) {
					pWindow.dismiss();
				}
			}
		};
		// Popup entries use the same tag scheme as toolbar cells, so an entry can open a page or
		// another menu.
		_pTztHtsccftTradeToolBarMorePopWndClick = new TztHtsccftTradeToolBarMorePopWnd.TztHtsccftTradeToolBarMorePopWndClick() {

			@Override
			public void onItemClick(View view) {
				// Popup items must carry a tag, because getTag() is not null-checked here. Code,
				// name and type are set below.
				String strTag = view.getTag().toString();
				if (strTag != null && strTag.length() > 0) {
					int nPageType = Pub.parseInt(strTag);
					if (nPageType < 0) {
						onDealToolBarClkMenu(strTag, view);
					} else {
						Pub.SetParam("PARAM_STOCKCODE",
								FormBase.m_StockCode);
						Pub.SetParam("PARAM_STOCKNAME",
								FormBase.m_StockName);
						Pub.SetParam("PARAM_STOCKTYPE",
								FormBase.m_byteStockType + "");
						ChangePage(nPageType, true);
					}
				}
			}
		};

		// The page type must be set before onInit, because onInitViewFlow creates the child page
		// with it; setHaveNotToolBar also adjusts m_pBodyRect before the views are sized from it.
		pageInfo.m_nPageType = nPageType;
		m_pBodyRect = this.setHaveNotToolBar(true, m_pBodyRect);
		onInit();
	}

	/**
	 * This field initializer runs after the super constructor returns and before the constructor
	 * body, so the height is ready when onInit runs at the end of the constructor.
	 */
	public int m_nViewToolBarHeight = record.getViewGroup(m_pView)
			.m_pToolBarRect.Height();

	public int m_nMarqueeViewHeight;
	public View m_vViewFlow;
	public CRect m_pViewFlowRect;
	/**
	 * Overflow entries beyond the max button count, kept as raw "label,tag" strings for the "more"
	 * popup.
	 */
	public LinkedList<String> _AyToolBarMoreMenuList;
	public TztHtsccftTradeToolBarMorePopWnd _pHtsccftTradeToolBarMorePopWnd;
	/**
	 * Set by getData from the reply's exist flag and read by doDealAfterGetData to pick the icon
	 * image.
	 */
	public boolean _bIsExistWarning;
	/**
	 * Holds whichever warning icon was created last; onInit builds the Hong Kong toolbar after the
	 * main one.
	 */
	public ImageView _vImgWarning; 
	public PopupWindow pWindow;
	LinearLayout vToolBarLayout;
	LinearLayout vHKToolBarLayout;

	/**
	 * Clears all children first, so it can rebuild the screen; the add order fixes the vertical
	 * stacking of view flow, marquee, toolbar and Hong Kong toolbar.
	 */
	public void onInit() {
		this.removeAllViews();
		this.setBackgroundColor(Pub.getColor(getContext(),
				"tzt_htscStyleHq_reportdetail_bgcolor"));
		boolean bIsShowMarqueeView = false;
		switch (Rc.cfg.QuanShangID) {
		case 1400:
		case 1602:
		case 2000:
		case 3400:
			bIsShowMarqueeView = true;
			break;
		default:
			break;
		}
		onInitViewFlow(this, bIsShowMarqueeView);
		if (bIsShowMarqueeView) {
			onInitMarqueeView(this);
		}
		// -1 means the toolbar type has not been loaded yet; it is read from file once and then
		// served from the record cache.
		if (record.m_nHqDetailPageToolBarType == -1) {
			record.m_nHqDetailPageToolBarType = readToolBarTyep();
		}
		// 0 selects the default button set, and any other value selects the rzrq set.
		if (record.m_nHqDetailPageToolBarType == 0) {
			onInitToolBarView(this, "tztreportdetailtoolbarbtn");
		} else {
			onInitToolBarView(this, "tztreportdetailtoolbarbtnrzrq");
		}
		// The Hong Kong toolbar is always built but starts hidden; createReq decides its
		// visibility per stock.
		onInitHKToolBarView(this, "tztreportdetailhktoolbarbtn");
		if (vHKToolBarLayout != null) {
			vHKToolBarLayout.setVisibility(View.GONE);
		}
	}

	public void onInitViewFlow(LinearLayout parentView,
			boolean bIsShowMarqueeView) {
		// Height left for the view flow; for example a body of 800, a toolbar of 60 and a marquee
		// of 32 leave 708.
		int nViewFlowHeight = this.GetBodyHeight() - m_nViewToolBarHeight;
		if (bIsShowMarqueeView) {
			nViewFlowHeight -= m_nMarqueeViewHeight;
		}
		m_pViewFlowRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right,
				nViewFlowHeight);
		m_vViewFlow = record.getViewGroup(m_pView).manager.createPage(
				Rc.m_pActivity, record.getViewGroup(m_pView),
				pageInfo.m_nPageType, m_pViewFlowRect, true, true);
		parentView.addView(m_vViewFlow);
	}

	public void onInitMarqueeView(LinearLayout parentView) {
		CRect pMarqueeViewRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right, m_nMarqueeViewHeight);
		// The marquee page is stored on the view group's m_vScollBar so CancelRefreshTimer can
		// reach it later, and its request starts at once as a background request.
		record.getViewGroup(m_pView).m_vScollBar = record.getViewGroup(m_pView).manager
				.createPage(Rc.m_pActivity, record.getViewGroup(m_pView),
						1099, pMarqueeViewRect, true, true);
		((CanvasInterface)record.getViewGroup(m_pView).m_vScollBar).createReq(true);
		parentView.addView(record.getViewGroup(m_pView).m_vScollBar);
	}

	public void onInitToolBarView(LinearLayout parentView, String strSys) {
		// Max visible buttons comes from config; a negative parse falls back to 3.
		String strData = Rc.getMapValue().get(
				"tztreportdetailtoolbarbtnmaxcount", 8);
		int nMaxCountBtn = Pub.parseInt(strData);
		if (nMaxCountBtn < 0) {
			nMaxCountBtn = 3;
		}
		strData = Rc.getMapValue().get(strSys, 8);
		if (strData == null || strData.length() <= 0) {
			return;
		}
		// The config value is a "|"-separated list of "label,tag" entries.
		String[] strGridData = Pub.split(strData, "|");
		if (strGridData == null || strGridData.length <= 0) {
			return;
		}
		vToolBarLayout = new LinearLayout(getContext());
		vToolBarLayout.setLayoutParams(new LinearLayout.LayoutParams(this
				.GetBodyWidth(), m_nViewToolBarHeight));
		vToolBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		// All cells share one LayoutParams with weight 1, so they split the bar width equally.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, m_nViewToolBarHeight);
		layoutParams.weight = 1;
		layoutParams.gravity = Gravity.CENTER;
		int nMoreCount = 0;
		// With 10 entries and a max of 8, eight cells are shown, a "more" cell is added as a
		// ninth, and entries 8 and 9 go to the overflow list.
		if (strGridData.length > nMaxCountBtn) {
			nMoreCount = strGridData.length - nMaxCountBtn;
		}
		int nTextColor = Color.WHITE;
		int nBgResID = Pub.getDrawabelID(getContext(), "tzt_hqbottombtnbg");
		int nTextSize = 18;
		int nTextGravity = Gravity.CENTER;
		for (int i = 0; i < (strGridData.length > nMaxCountBtn ? nMaxCountBtn
				: strGridData.length); i++) {
			if (strGridData[i] != null && strGridData[i].length() > 0) {
				String[] strTmpData = Pub.split(strGridData[i], ",");
				if (strTmpData != null && strTmpData.length > 0) {
					if (strTmpData[0] != null && strTmpData[0].length() > 0) {
						// An entry whose label contains 预警 becomes an icon cell instead of a text
						// button.
						if (strTmpData[0].indexOf("预警") >= 0) {
							LinearLayout layout = new LinearLayout(getContext());
							layout.setLayoutParams(layoutParams);
							layout.setGravity(Gravity.CENTER);
							_vImgWarning = new ImageView(vToolBarLayout.getContext());
							_vImgWarning.setLayoutParams(new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
							_vImgWarning.setImageResource(Pub.getDrawabelID(getContext(),"tztreportdetaillayoutwarning"));
							if (strTmpData.length > 1 && strTmpData[1] != null
									&& strTmpData[1].length() > 0) {
								layout.setTag(strTmpData[1]);
							}
							layout.addView(_vImgWarning);
							layout.setBackgroundResource(nBgResID);
							layout.setOnClickListener(_pToolBarChildClickListener);
							vToolBarLayout.addView(layout);
						} else {
							Button vChildBtn = new Button(vToolBarLayout.getContext());
							vChildBtn.setLayoutParams(layoutParams);
							
							// Colors the text from the last ∧ to the end of the label; a ∧ at
							// index 0 does not count, so such a label stays plain.
							if(strTmpData[0].lastIndexOf("∧") > 0){
								String strMsg = strTmpData[0];
								SpannableStringBuilder style=new SpannableStringBuilder(strMsg);
						        style.setSpan(new ForegroundColorSpan(Pub.getColor(getContext() , "tzt_htscStyleHq_reportdetail_color")), strMsg.lastIndexOf("∧"), strMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						        vChildBtn.setText(style);
							}else{
								vChildBtn.setText(strTmpData[0]);
							}
							
							if (strTmpData.length > 1 && strTmpData[1] != null
									&& strTmpData[1].length() > 0) {
								vChildBtn.setTag(strTmpData[1]);
							}
							vChildBtn.setTextColor(nTextColor);
							// Labels of six or more characters drop to text size 12 so they fit
							// the cell.
							vChildBtn.setTextSize(strTmpData[0].length() >= 6 ? 12
									: nTextSize);
							vChildBtn.setBackgroundResource(nBgResID);
							vChildBtn.setGravity(nTextGravity);
							vChildBtn.setOnClickListener(_pToolBarChildClickListener);
							vToolBarLayout.addView(vChildBtn);
						}
						// A split line follows every cell, including the last configured one.
						vToolBarLayout.addView(onInitSplitLine());
					}
				}
			}
		}
		if (nMoreCount > 0) {
			Button vChildBtn = new Button(vToolBarLayout.getContext());
			vChildBtn.setLayoutParams(layoutParams);
			vChildBtn.setText(". . .");
			vChildBtn.setTextColor(nTextColor);
			vChildBtn.setTextSize(nTextSize);
			vChildBtn.getPaint().setFakeBoldText(true);
			// This tag is handled by onDealToolBarClkMenu, which opens the overflow popup.
			vChildBtn.setTag("toolbarmoremenu");
			vChildBtn.setBackgroundResource(nBgResID);
			vChildBtn.setOnClickListener(_pToolBarChildClickListener);
			vToolBarLayout.addView(vChildBtn);
			// Cleared before refilling, so rebuilding the toolbar does not repeat entries.
			_AyToolBarMoreMenuList.clear();
			for (int i = nMaxCountBtn; i < strGridData.length; i++) {
				_AyToolBarMoreMenuList.add(strGridData[i]);
			}
		}
		parentView.addView(vToolBarLayout);
	}

	/**
	 * Parses the same format as onInitToolBarView but shows every entry, with no max count, no
	 * overflow and a fixed text size.
	 */
	public void onInitHKToolBarView(LinearLayout parentView, String strSys) {
		String strData = Rc.getMapValue().get(strSys, 8);
		if (strData == null || strData.length() <= 0) {
			return;
		}
		String[] strGridData = Pub.split(strData, "|");
		if (strGridData == null || strGridData.length <= 0) {
			return;
		}
		vHKToolBarLayout = new LinearLayout(getContext());
		vHKToolBarLayout.setLayoutParams(new LinearLayout.LayoutParams(this
				.GetBodyWidth(), m_nViewToolBarHeight));
		vHKToolBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, m_nViewToolBarHeight);
		layoutParams.weight = 1;
		layoutParams.gravity = Gravity.CENTER;
		int nTextColor = Color.WHITE;
		int nBgResID = Pub.getDrawabelID(getContext(),"tzt_hqbottombtnbg");
		int nTextSize = 18;
		int nTextGravity = Gravity.CENTER;
		for (int i = 0; i < strGridData.length; i++) {
			if (strGridData[i] != null && strGridData[i].length() > 0) {
				String[] strTmpData = Pub.split(strGridData[i], ",");
				if (strTmpData != null && strTmpData.length > 0) {
					if (strTmpData[0] != null && strTmpData[0].length() > 0) {
						if (strTmpData[0].indexOf("预警") >= 0) {
							LinearLayout layout = new LinearLayout(getContext());
							layout.setLayoutParams(layoutParams);
							layout.setGravity(Gravity.CENTER);
							_vImgWarning = new ImageView(vHKToolBarLayout.getContext());
							_vImgWarning.setLayoutParams(new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
							_vImgWarning.setImageResource(Pub.getDrawabelID(getContext(),"tztreportdetaillayoutwarning"));
							if (strTmpData.length > 1 && strTmpData[1] != null
									&& strTmpData[1].length() > 0) {
								layout.setTag(strTmpData[1]);
							}
							layout.addView(_vImgWarning);
							layout.setBackgroundResource(nBgResID);
							layout.setOnClickListener(_pToolBarChildClickListener);
							vHKToolBarLayout.addView(layout);
						} else {
							Button vChildBtn = new Button(vHKToolBarLayout.getContext());
							vChildBtn.setLayoutParams(layoutParams);
							
							if(strTmpData[0].lastIndexOf("∧") > 0){
								String strMsg = strTmpData[0];
								SpannableStringBuilder style=new SpannableStringBuilder(strMsg);
						        style.setSpan(new ForegroundColorSpan(Pub.getColor(getContext() , "tzt_htscStyleHq_reportdetail_color")), strMsg.lastIndexOf("∧"), strMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						        vChildBtn.setText(style);
							}else{
								vChildBtn.setText(strTmpData[0]);
							}
							
							if (strTmpData.length > 1 && strTmpData[1] != null
									&& strTmpData[1].length() > 0) {
								vChildBtn.setTag(strTmpData[1]);
							}
							vChildBtn.setTextColor(nTextColor);
							vChildBtn.setTextSize(nTextSize);
							vChildBtn.setBackgroundResource(nBgResID);
							vChildBtn.setGravity(nTextGravity);
							vChildBtn.setOnClickListener(_pToolBarChildClickListener);
							vHKToolBarLayout.addView(vChildBtn);
						}
						vHKToolBarLayout.addView(onInitSplitLine());
					}
				}
			}
		}
		parentView.addView(vHKToolBarLayout);
	}

	private View.OnClickListener _pToolBarChildClickListener;
	private PopupWindow.OnDismissListener _pPopupWindowOnDismssListener;

	/**
	 * Handles the tags that are not page numbers: the "more" popup, switching between the two
	 * button sets, the self-stock toggle, landscape mode, or a submenu named by the tag itself.
	 */
	private void onDealToolBarClkMenu(String strTag, View parentView) {
		if (strTag.equals("toolbarmoremenu")) {
			_pHtsccftTradeToolBarMorePopWnd = new TztHtsccftTradeToolBarMorePopWnd(
					getContext(), record.getViewGroup(m_pView),
					_AyToolBarMoreMenuList, this.m_nViewToolBarHeight, -1);
			// Shown at the bottom right and raised by the toolbar height so it sits just above the
			// toolbar.
			pWindow = new PopupWindow(
					_pHtsccftTradeToolBarMorePopWnd,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pWindow.setBackgroundDrawable(new BitmapDrawable());
			pWindow.showAtLocation(this, Gravity.BOTTOM | Gravity.RIGHT, 0,
					this.m_nViewToolBarHeight);
			_pHtsccftTradeToolBarMorePopWnd.SetPopWnd(pWindow);
			_pHtsccftTradeToolBarMorePopWnd
					.setOnItemClickListener(_pTztHtsccftTradeToolBarMorePopWndClick);
		} else if (strTag.equals("tztreportdetailtoolbarbtnrzrq")) {
			// The old bar is removed and the new one is appended at the end of the parent, which
			// keeps it below the view flow; the choice is then stored.
			this.removeView(vToolBarLayout);
			onInitToolBarView(this, strTag);
			saveToolBarType(1);
		} else if (strTag.equals("tztreportdetailtoolbarbtn")) {
			this.removeView(vToolBarLayout);
			onInitToolBarView(this, strTag);
			saveToolBarType(0);
		} else if (strTag.equals("tzttoolbaradduserstockbtn")) {

			// Toggles the current stock: an existing self-stock is removed, a missing one is
			// added, and the toast reports which happened.
			StockStruct pStockStruct = new StockStruct(FormBase.m_StockName,
					FormBase.m_StockCode, FormBase.m_byteStockType);
			boolean bExist = record.ExistLocalSelfStock(pStockStruct);
			record.EditLocalSelfStock(bExist, pStockStruct);
			this.addSelfStock(!bExist);
			this.removeView(vToolBarLayout);
			// The default button set is rebuilt after the toggle, whichever set was showing
			// before.
			this.onInitToolBarView(this, "tztreportdetailtoolbarbtn");
			Toast.makeText(getContext(), !bExist ? "加入自选股成功!"
					: "删除自选股成功!", Toast.LENGTH_SHORT).show();
		} else if (strTag.equals("tzttoolbarchangeviewbtn")) {
			// Switches to landscape, then calls onConfigurationChanged with a new empty
			// Configuration.
			Configuration configuration = new Configuration();
			Rc.set_SCREEN_ORIENTATION_LANDSCAPE(m_pView);
			Rc.m_pActivity
					.onConfigurationChanged(configuration);
		} else {
			// Any other tag is used as a config key whose value lists submenu entries in the same
			// "label,tag" format; a missing or empty value opens no popup.
			LinkedList<String> _AyDataList = new LinkedList<String>();
			_AyDataList.clear();
			String strData = Rc.getMapValue().get(strTag, 8);
			if (strData == null || strData.length() <= 0) {
				return;
			}
			String[] strTmpData = Pub.split(strData, "|");
			if (strTmpData == null || strTmpData.length <= 0) {
				return;
			}
			for (int i = 0; i < strTmpData.length; i++) {
				_AyDataList.add(strTmpData[i]);
			}
			_pHtsccftTradeToolBarMorePopWnd = new TztHtsccftTradeToolBarMorePopWnd(
					getContext(), record.getViewGroup(m_pView),
					_AyDataList, this.m_nViewToolBarHeight, -1);
			pWindow = new PopupWindow(
					_pHtsccftTradeToolBarMorePopWnd,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pWindow.setBackgroundDrawable(new BitmapDrawable());
			// The submenu is placed at the left edge of the tapped cell, above the toolbar.
			pWindow.showAtLocation(this, Gravity.BOTTOM | Gravity.LEFT,
					parentView.getLeft(), this.m_nViewToolBarHeight);
			_pHtsccftTradeToolBarMorePopWnd.SetPopWnd(pWindow);
			_pHtsccftTradeToolBarMorePopWnd
					.setOnItemClickListener(_pTztHtsccftTradeToolBarMorePopWndClick);
		}
		// Common setup for both popups: a touch outside the window dismisses it.
		if (pWindow != null) {
			pWindow.setFocusable(true);
			pWindow.setOutsideTouchable(true);
			pWindow.setOnDismissListener(_pPopupWindowOnDismssListener);
			pWindow.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						pWindow.dismiss();
						return true;
					}
					return false;
				}
			});
		}
	}

	private TztHtsccftTradeToolBarMorePopWnd.TztHtsccftTradeToolBarMorePopWndClick _pTztHtsccftTradeToolBarMorePopWndClick;

	public void BackPage() {
		((GjscHqViewFlow) m_vViewFlow).BackPage();
	}

	@Override
    public void CancelRefreshTimer() {
        // The child timers are cancelled before this layout's own timer.
        if (m_vViewFlow instanceof CanvasInterface) ((CanvasInterface)m_vViewFlow).CancelRefreshTimer();
        if (record.getViewGroup(m_pView).m_vScollBar instanceof CanvasInterface) ((CanvasInterface)record.getViewGroup(m_pView).m_vScollBar).CancelRefreshTimer();
        super.CancelRefreshTimer();
	}

	@Override
	public void createReq(boolean IsBg) {
		if (m_vViewFlow instanceof CanvasInterface) {
			if (vHKToolBarLayout != null) {
				// A Hong Kong stock is either a Hong Kong stock type, or a stock with an empty
				// name whose code starts with H in any case.
				if (record.IsHKStockType(FormBase.m_byteStockType)
						|| (Pub.IsStringEmpty(FormBase.m_StockName) && FormBase.m_StockCode
								.toUpperCase().startsWith("H"))) {
					vToolBarLayout.setVisibility(View.GONE);
					vHKToolBarLayout.setVisibility(View.VISIBLE);
				} else {
					vHKToolBarLayout.setVisibility(View.GONE);
					vToolBarLayout.setVisibility(View.VISIBLE);
				}

			} else if (vToolBarLayout != null) {
				vToolBarLayout.setVisibility(View.VISIBLE);
			}
			TztLog.e("createReq","TztHtsccftHqReportDetailLayout.createReq.1,action=20109");
			((CanvasInterface) m_vViewFlow).createReq(IsBg);
		}
		// The warning-status request is sent only for foreground requests, while createBackReq
		// always sends it.
		if(!IsBg){
		Req j;
		j = new Req(44810, 0, this);
		j.IsBg = IsBg;
		j.sendData();
		}
	}
	@Override
	public void createBackReq(boolean IsBg) {
		if (m_vViewFlow instanceof CanvasInterface) {

			((CanvasInterface) m_vViewFlow).createBackReq(IsBg);
		}
		Req j;
		j = new Req( 44810, 0, this);
		j.IsBg = IsBg;
		j.sendData();
		super.createBackReq(IsBg);
	}
	public GjscHqViewFlow getHqViewFlow() {
		return (GjscHqViewFlow) m_vViewFlow;
	}

	public int m_vToolBarSplitLineColor;

	public View onInitSplitLine() {
		ImageView imageView = new ImageView(getContext());
		// Each split line is 1 dp wide and as tall as the toolbar; QuanShangID 1400 uses a fixed
		// gray instead of the configured color.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(record.Dip2Pix(1),m_nViewToolBarHeight));
		if(Rc.cfg.QuanShangID == 1400){
			imageView.setBackgroundColor(Color.rgb(189,
					189, 189));
		}else{
			imageView.setBackgroundColor(m_vToolBarSplitLineColor);
		}
		return imageView;
	}

	/**
	 * Adds the push unique flag and the current stock code to the request before the base class
	 * builds it.
	 */
	public byte[] setData(Req j) throws Exception {
		j.addFunction();
		j.SetString("uniqueid", Rc._sPushMsgUniqueFlag);
		j.SetString("stockcode", FormBase.m_StockCode);
		return super.setData(j);
	}

	public synchronized void getData(Req j) throws Exception {
		// An exist of 0 clears the flag, 1 sets it, and any other value leaves it unchanged.
		int nExist = j.Ans.GetInt("exist",0);
		if (nExist == 0) _bIsExistWarning = false;
		else if (nExist == 1) {
			_bIsExistWarning = true;
		}
		dealAfterGetData(j);
	}
	
	@Override
	public void doDealAfterGetData(Req j) {
		// Only warning-status replies change the icon, and nothing happens when the toolbar has no
		// warning cell.
		if (j.action == 44810) {
			if (_vImgWarning != null) {
				if (_bIsExistWarning) {
					_vImgWarning.setImageResource(Pub.getDrawabelID(getContext(), "tztreportdetaillayoutwarning_sel"));
				} else {
					_vImgWarning.setImageResource(Pub.getDrawabelID(getContext(), "tztreportdetaillayoutwarning"));
				}
			}
		}
	}

	
	/**
	 * Writes the type as decimal text; write failures are ignored, but the record cache is still
	 * updated, so the current session keeps the choice.
	 */
	public void saveToolBarType(int nType) {
		try {
			CYlsFileBase pCYlsFileBase = new CYlsFileBase(48,true);
			pCYlsFileBase.wrireString("" + nType);
			pCYlsFileBase.close();
		} catch (Exception e) {
		}
		record.m_nHqDetailPageToolBarType = nType;
	}
	
	/**
	 * Any read or parse failure, or a negative value, gives 0, the default button set.
	 */
	public int readToolBarTyep(){
		int nType = 0;
		try {
			CYlsFileBase pCYlsFileBase = new CYlsFileBase(48,false);
			byte []bData = pCYlsFileBase.readBytes();
			if(bData != null && bData.length <= 0) {}
			String strData = new String(bData);
			if(strData != null && strData.length() <= 0) {}
			nType = Pub.parseInt(strData);
			if (nType < 0) nType = 0;
		} catch (Exception e) {
		}
		return nType;
	}
	
	/**
	 * If a send is pending it is reissued first; then errors with nModel -1, background requests
	 * and failed warning-status requests stay silent, a negative errorNo opens a dialog, and other
	 * errors go to showErrorMessage.
	 */
	public void SetReqErrorMsg(String msg,int nModel,Req j){
        if (m_bHaveSending) sendData(false, true , 100);
        if (nModel == -1) return;
        if (!Pub.IsStringEmpty(msg)) {
        	if(j.IsBg)return;
        	if(j.action == 44810)return;
            if (j.errorNo < 0){
            	this.startDialog(this.pageInfo.m_nPageType, "", msg, 3);
            }
            else showErrorMessage(msg, nModel);
        }
        
    }

}
