/*
 * Builds a vertically scrolling quote page for one stock and keeps its title bar in step with the
 * scroll position. CaltRect derives every section rectangle from m_pBodyRect. CreatePage then
 * reads those rectangles as layout sizes, so they must be set before it runs. The page stacks a
 * collapsible top quote, a holdings section, a bar, a chart area and an optional news, F10 or
 * ranking section. mLocalStockType decides which chart extras, lower panels and toolbar apply.
 * RefreshBellowTrend switches the stock in place and scrolls back to the top, while setSelfTitle
 * rewrites the title whenever the scroll view moves.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqBitmap;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqF10Layout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTopCanvas;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendBellow;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqViewFlow;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.ZsscHqTechCanvas;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.ZsscHqTrendCanvas;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

/**
 * Overrides page construction, section sizing, lower-panel choice and title text of the shared
 * trend layout.
 */
public class GenearlHqTrendLayout extends GjscHqTrendLayout{

	public GenearlHqTrendLayout(Activity activity, View v, GjscHqViewFlow pViewFlow
			, int nPageType, CRect pBodyRect, StockStruct pStockStruct) {
		super(activity, v, pViewFlow, nPageType, pBodyRect, pStockStruct);
		
		// Row height is the main font in pixels plus padding above and below; a 30 px font with 5
		// px padding gives 40 px, so the top quote gets 320 px. This runs after super, so the
		// superclass constructor still sees the earlier nTopQuoteHeight.
		int FontHeight = record.Dip2Pix(record.m_nMainFont) + m_nBorderPadding * 2;
		nTopQuoteHeight = FontHeight * 8;  //8个单位的行高.
	} 
	
	@Override
	public void createBackReq(boolean IsBg) {
		super.createBackReq(IsBg);
	}
	
	/**
	 * True when the local stock type passes any of four record checks. A true result makes
	 * CreatePage skip OnInitF10, and makes CaltRect give the chart the title plus toolbar height
	 * instead.
	 */
	@Override
	public boolean HaveNoBellowWithStockType(){
		return record.IsUSIndexStockType(mLocalStockType) || record.IsOutMoneyStockType(mLocalStockType) || 
				record.IsOutPlateStockType(mLocalStockType) || record.IsFutureStockType(mLocalStockType);
	}
	
	/**
	 * Child order inside the scroll layout is fixed: top quote, open-toggle row, holdings, bar,
	 * chart container, then the lower section if present. The centre view is added to this layout
	 * before the scroll view.
	 */
	@Override
	public void CreatePage(int nCurrViewType){
		addView(OnInitCenterView());
		
		// Scrolling re-runs setSelfTitle so the title can switch between the code line and the
		// price line. onLayout does not call the ScrollView's own layout. It places its one child
		// across the body's horizontal span, with the height of m_pHoleScrollRect, only when that
		// rect has a positive bottom and m_pBodyRect exists; otherwise the child is not positioned
		// here, and any exception is swallowed.
		m_pScrollView = new ScrollView(getContext()){
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				setSelfTitle();
			};

			public void onLayout(boolean changed, int l, int t, int r, int b) {
				try{
					if (m_pHoleScrollRect != null && m_pHoleScrollRect.bottom > 0 && m_pBodyRect != null){
						View v = getChildAt(0);
						v.layout(m_pBodyRect.left, 0, m_pBodyRect.right, m_pHoleScrollRect.Height());
					}
				}catch(Exception e){
				}
			}
		};
		// The height comes from m_pScrollViewRect, so CaltRect must have run first or this throws.
		m_pScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, m_pScrollViewRect.Height()));
		m_pScrollView.setVerticalFadingEdgeEnabled(false);
		m_pScrollView.setVerticalScrollBarEnabled(false);
		m_pScrollView.setHorizontalScrollBarEnabled(false);
		LinearLayout m_ScrollLayout = new LinearLayout(getContext());
		m_ScrollLayout.setOrientation(LinearLayout.VERTICAL);
		m_ScrollLayout.setGravity(Gravity.CENTER | Gravity.TOP);
		m_ScrollLayout.setBackgroundColor(Pub.BgColor);
		
		//报价区域
		m_vTopQuote = new GjscHqTopCanvas(Rc.m_pActivity, m_pView, this, 1257, m_pTopQuoteRect
				, pStockStruct);
		m_vTopQuote.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_topquotebg"));
		m_ScrollLayout.addView(m_vTopQuote);
		
		// The toggle row takes its size from m_pImgOpenTopRect, which is full body width and 12 dp
		// tall.
		LinearLayout OpenTopLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(m_pImgOpenTopRect.Width(), m_pImgOpenTopRect.Height());
		OpenTopLayout.setLayoutParams(lp2);
		OpenTopLayout.setBackgroundColor(Pub.BgColor);
		
		m_imgOpenTop = new ImageView(getContext());
		LinearLayout.LayoutParams lpimage = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
				, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpimage.setMargins(m_nBorderPadding * 2, 0, 0, 0);
		lpimage.gravity = Gravity.LEFT;
		m_imgOpenTop.setLayoutParams(lpimage);
		// Each tap flips m_bOpenTop and resizes the top quote to match.
		m_imgOpenTop.setOnClickListener(new OnClickListener(){
			public void onClick(View arg0) {
				m_bOpenTop = !m_bOpenTop;
				ChangeTopQuoteSize(m_bOpenTop);
			}
		});
		OpenTopLayout.addView(m_imgOpenTop);
		m_ScrollLayout.addView(OpenTopLayout);
		
		// Applies the stored open state once at build time, so the top quote starts collapsed or
		// expanded as m_bOpenTop says.
		ChangeTopQuoteSize(m_bOpenTop);
		
		//持仓界面
		InitChiCanLayout(m_ScrollLayout);
		
		//添加一个bar
		m_ScrollLayout.addView(CreateHqBar(nCurrViewType));
		
		//添加主界面，只有分时界面需要走势图
		m_vHqBitmap = new GjscHqBitmap(getContext());
		// m_vHqBitmap must exist before this call because every canvas CreateMainView builds is
		// handed it. CreateMainView returns 0 on every path in this class, so the chart height is
		// just m_pMainRect's height. The same LayoutParams object sizes both the bitmap and its
		// container.
		int nAddHeight = CreateMainView(nCurrViewType);
		LinearLayout.LayoutParams lpmain = new LinearLayout.LayoutParams(m_pMainRect.Width()
				, m_pMainRect.Height()+nAddHeight);
		m_vHqBitmap.setLayoutParams(lpmain);
		
		m_pMainLayout = new LinearLayout(getContext());
		m_pMainLayout.setLayoutParams(lpmain);
		
		m_pMainLayout.addView(m_vHqBitmap);
		m_pMainLayout.setBackgroundColor(Pub.BgColor);
		
		m_ScrollLayout.addView(m_pMainLayout);
		
		// The lower section is built only when HaveNoBellowWithStockType is false; CaltRect has
		// already given its height to the chart otherwise.
		if (!HaveNoBellowWithStockType())
			OnInitF10(m_ScrollLayout);
		
		m_pScrollView.addView(m_ScrollLayout);
		
		addView(m_pScrollView);
		
		setToolBarByStockType();
		
		//设置整个范围和每块模块的矩形
		setScrollRect();
		
		// The scroll to top is posted so it runs after the new children are measured and laid out.
		// The field is checked again because the runnable runs later.
		m_pScrollView.post(new Runnable() {
			public void run() {
				if (m_pScrollView != null)
					m_pScrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}
	
	/**
	 * Records the view type, then picks the chart canvas for that code. Each handled code owns its
	 * own field, so switching codes reuses any canvas made earlier. finalRect is m_pMainRect as it
	 * is at this call, and a canvas keeps the rect it was built with.
	 */
	@Override
	public int CreateMainView(int nCurrViewType){
		m_nCurrViewType = nCurrViewType;
		
		CRect finalRect = m_pMainRect;
		switch (m_nCurrViewType) 
		{
		case 1627: // 分时界面
		case 1605: // 分时界面
		case 1003: // 分时界面
			// On first use the trend canvas is only constructed. On later calls the rectangles are
			// recalculated and a request is sent, without building a new canvas.
			if (m_vTrend == null )
			{
				m_vTrend = new ZsscHqTrendCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect
						, this, m_vTopQuote, pStockStruct);
			}
			else
			{
				CaltRect();
				createReq(true);
			}
			break;
		case 1004: // 技术
			// For this and every code below, createReq(true) runs on each call, including the one
			// that creates the canvas.
			if (m_vTech == null)
				m_vTech = new ZsscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect,
						this, m_vTopQuote, pStockStruct);
			
			createReq(true);
			break;
		case 1023:
			if (m_vTrend5Day == null)
				m_vTrend5Day = new ZsscHqTrendCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect
						, this, m_vTopQuote, pStockStruct);
			
			createReq(true);
			break;	
		case 1236:
			if (m_vWeekTech == null)
				m_vWeekTech = new ZsscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect,
						this, m_vTopQuote, pStockStruct);
			createReq(true);
			break;
		case 1237:
			if (m_vMonthTech == null)
				m_vMonthTech = new ZsscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect,
						this, m_vTopQuote, pStockStruct);
			
			createReq(true);
			break;
		case 1238:
			if (m_v1MinTech == null)
				m_v1MinTech = new ZsscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect,
						this, m_vTopQuote, pStockStruct);
			
			createReq(true);
			break;
		case 1239:
			if (m_v60MinTech == null)
				m_v60MinTech = new ZsscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect,
						this, m_vTopQuote, pStockStruct);
			
			createReq(true);
			break;
		case 1240:
			if (m_v5MinTech == null)
				m_v5MinTech = new ZsscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect,
						this, m_vTopQuote, pStockStruct);
			
			createReq(true);
			break;
		case 1241:
			if (m_v15MinTech == null)
				m_v15MinTech = new ZsscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect,
						this, m_vTopQuote, pStockStruct);
			
			createReq(true);
			break;
		case 1242:
			if (m_v30MinTech == null)
				m_v30MinTech = new ZsscHqTechCanvas(Rc.m_pActivity, m_pView, m_vHqBitmap, m_nCurrViewType, finalRect,
						this, m_vTopQuote, pStockStruct);
			
			createReq(true);
			break;
		// Unhandled codes go to the superclass. Its return value is dropped, and 0 is still
		// returned.
		default:
			super.CreateMainView(nCurrViewType);
		}
		
		return 0;
	}
	
	@Override
	public void OnInitF10(LinearLayout pLinearLayout) {
		// Non-index stocks get the VIP news panel (last argument 0), plus the F10 layout when
		// bF10NewsGone is false. Index and HK index stocks get only the ranking panel (last
		// argument 1). The panel fields of the branch not taken stay as they were, which is why
		// RefreshBellowTrend null-checks each one.
		if (!record.IsIndexStockType(mLocalStockType) && !record.IsHKIndexStockType(mLocalStockType)){
			//create Vip news
			m_vVipNews = new GjscHqTrendBellow(Rc.m_pActivity, m_pView, this, 1511, m_pVipNewsRect
					, pStockStruct, 0);
			LinearLayout.LayoutParams lpvip = new LinearLayout.LayoutParams(m_pVipNewsRect.Width(), m_pVipNewsRect.Height());
			m_vVipNews.setLayoutParams(lpvip);
			pLinearLayout.addView(m_vVipNews);
			
			if (!bF10NewsGone(mLocalStockType)){
				m_vF10News = new GjscHqF10Layout(Rc.m_pActivity, m_pView, this, 1511, m_pF10LayoutRect
						, pStockStruct);
				LinearLayout.LayoutParams lpvip2 = new LinearLayout.LayoutParams(m_pF10LayoutRect.Width(), m_pF10LayoutRect.Height());
				m_vF10News.setLayoutParams(lpvip2);
				pLinearLayout.addView(m_vF10News);
			}
		}
		else{
			m_vPaiHang = new GjscHqTrendBellow(Rc.m_pActivity, m_pView, this, 1511, m_pPaiHangRect
					, pStockStruct, 1);
			LinearLayout.LayoutParams lpph = new LinearLayout.LayoutParams(m_pPaiHangRect.Width(), m_pPaiHangRect.Height());
			m_vPaiHang.setLayoutParams(lpph);
			pLinearLayout.addView(m_vPaiHang);
		}
	}

	@Override
	public void RefreshBellowTrend(String stockcode, int nStockType){
		// Does nothing until both the top quote and the shared stock struct exist. The new code
		// and type are written into pStockStruct and the local fields, which later type checks
		// such as HaveNoBellowWithStockType read. No panels are created or removed here; only
		// those OnInitF10 built earlier are refreshed.
		if (m_vTopQuote != null && pStockStruct != null){
			if (pStockStruct != null)
			{
				pStockStruct.m_StockCode = stockcode;
				pStockStruct.m_StockType = nStockType;
			}
			
			mLocalStockCode = stockcode;
			mLocalStockType = nStockType;
			
			// US index types refresh no lower panel. Other non-index types refresh F10 alone when
			// the type has no lower section, else both VIP news and F10. Index and HK index types
			// refresh the ranking panel.
			if (!record.IsUSIndexStockType(nStockType)){
				if (!record.IsIndexStockType(nStockType) && !record.IsHKIndexStockType(nStockType)){
					if (HaveNoBellowWithStockType()){
						if (m_vF10News != null)
							m_vF10News.RefreshTradeStockInfo(stockcode, nStockType);
					}
					else{
						if (m_vVipNews != null)
							m_vVipNews.RefreshTradeStockInfo(stockcode, nStockType);
						
						if (m_vF10News != null)
							m_vF10News.RefreshTradeStockInfo(stockcode, nStockType);
					}
				}
				else{
					if (m_vPaiHang != null)
						m_vPaiHang.RefreshTradeStockInfo(stockcode, nStockType);
				}
			}
			
			// Both panels are kept unfocusable, since a ScrollView scrolls to bring a focused
			// child into view, which would undo the scroll to top below.
			if (m_vVipNews != null)
				m_vVipNews.setFocusable(false);
			
			if (m_vF10News != null)
				m_vF10News.setFocusable(false);
			
			// Scroll rectangles are recomputed for the new stock before the deferred scroll to the
			// top.
			setScrollRect();
			if (m_pScrollView != null){
				m_pScrollView.post(new Runnable() {
					public void run() {
						if (m_pScrollView != null)
							m_pScrollView.fullScroll(ScrollView.FOCUS_UP);
					}
				});
			}
		}
	}
	
	@Override
	public boolean bF10NewsGone(int nStockType){
		// Returns false, meaning F10 is shown, only for quoted-5 or HK stock types; every other
		// type hides it.
		if (IsQuoted5StockType(nStockType) || record.IsHKStockType(nStockType))
			return false;
		
		return true;
	}
	
	@Override
	public void setSelfTitle(){
		// Skips work when there is no top quote or stock struct, or on page type 1603.
		if (m_vTopQuote == null || pStockStruct == null || pageInfo.m_nPageType == 1603){
			return;
		}
		
		String title = "";
		String bottomtitle = "";
		
		String hkrzrqType = "";//融资融券
		String ah = "";//ah股类型
		String hgt = "";//沪港通
		String sgt = "";//深港通
		String hktong = "";//港股通
		String stockname = "";
		String stockcode = "";
		
		// Name and code come from the live quote data when non-empty, else from pStockStruct. The
		// title prefers the name and falls back to the code. If both are empty the title is left
		// unchanged.
		if (m_vTopQuote.m_pStockData != null && !Pub.IsStringEmpty(m_vTopQuote.m_pStockData.getStock_Name()))
		{
			stockname = m_vTopQuote.m_pStockData.getStock_Name();
		}
		else
			stockname = pStockStruct.m_StockName;
			
		if (m_vTopQuote.m_pStockData != null && !Pub.IsStringEmpty(m_vTopQuote.m_pStockData.getStock_Code()))
		{
			stockcode = m_vTopQuote.m_pStockData.getStock_Code();
		}
		else
			stockcode = pStockStruct.m_StockCode;
		
		if (Pub.IsStringEmpty(stockname) && Pub.IsStringEmpty(stockcode))
			return;
		
		if (!Pub.IsStringEmpty(stockname))
			title = stockname;
		
		if (Pub.IsStringEmpty(title))
			title = stockcode;
		
		// Once the page has scrolled past the top quote's height, the bottom line shows prices
		// instead of the code.
		if ((m_pScrollView != null && m_pScrollView.getScrollY() > m_vTopQuote.getHeight()))
		{
			if (m_vTopQuote.m_pStockData != null)
			{
				String str = m_vTopQuote.m_pStockData.getStock_NewPrice();
				// Joins new price, change and range with two spaces, e.g. "10.50  -0.20  -1.87%".
				// A range starting with "-" picks colour type 2, anything else type 1.
				bottomtitle += str + "  ";
				str = m_vTopQuote.m_pStockData.getStock_UpDown();
				bottomtitle += str + "  ";
				
				str = m_vTopQuote.m_pStockData.getStock_PriceRange();
				bottomtitle += str;
				
				int type= 0;
				
				if (m_vTopQuote.m_pStockData.getStock_PriceRange().startsWith("-"))
					type = 2;  //跌
				else
					type = 1;  //涨
				
				final String titlex = title;
				final String bottomtitlex = bottomtitle;
				final int typex = type;
				
				// UI changes go through runOnUiThread so callers on any thread work; on the UI
				// thread the runnable runs at once.
				Rc.m_pActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (m_vTrendCenterTitle != null){
							m_vTrendCenterTitle.setText(titlex);
							setTextBotomTitleColor(typex);
							m_vTextBotomTitle.setText(bottomtitlex);
						}
					}
				});
			}
		}
		else
		{
			// Each tag comes from the same trade-flag value through a separate lookup. A non-empty
			// lookup becomes a tag with one leading space and two trailing spaces.
			if (m_vTopQuote.m_pStockData != null)
			{
				if (Rc.GetIns().isRzRqBiaoDi(m_vTopQuote.m_pStockData.getStock_hk_canTradeFlag()))
					hkrzrqType = " 融 ";
				
				if (m_vTopQuote.m_pStockData.getStock_isAHStock())
					ah = " AH  ";
				
				String value = record.getShenGangTongString(m_vTopQuote.m_pStockData.getStock_hk_canTradeFlag());
				if (!Pub.IsStringEmpty(value))
					sgt = " " + value + "  ";
				
				value = record.getHuGangTongString(m_vTopQuote.m_pStockData.getStock_hk_canTradeFlag());
				if (!Pub.IsStringEmpty(value))
					hgt = " " + value + "  ";
				
				value = record.getHKTongString(m_vTopQuote.m_pStockData.getStock_hk_canTradeFlag());
				if (!Pub.IsStringEmpty(value))
					hktong = " " + value + "  ";
				
			}
			// Before scrolling past the quote, the bottom line is the code with colour type 0,
			// which setTextBotomTitleColor shows as white.
			bottomtitle += stockcode;
			
			int type = 0;
			
			final String titlex = title;
			final String bottomtitlex = bottomtitle;
			final String hkrzrqTypex = hkrzrqType;
			final String ahx = ah;
			final String hgtx = hgt;
			final String sgtx = sgt;
			final String hktongx = hktong;
			final int typex = type;
			Rc.m_pActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (m_vTrendCenterTitle != null){
						m_vTrendCenterTitle.setText(titlex);
						setTextBotomTitleColor(typex);
						
						// With no tags the code is shown as plain text. Otherwise the tags are
						// prefixed in the order AH, margin, then the three connect tags, and each
						// span's start is the summed length of the tags before it.
						if (Pub.IsStringEmpty(hkrzrqTypex) && Pub.IsStringEmpty("")
								&& Pub.IsStringEmpty(ahx) && Pub.IsStringEmpty(hgtx)
								&& Pub.IsStringEmpty(sgtx) && Pub.IsStringEmpty(hktongx))
						{
							m_vTextBotomTitle.setText(bottomtitlex);
						}
						else
						{
							//在代码前加上各类标签
							SpannableString spanString = new SpannableString(ahx+hkrzrqTypex+hgtx+sgtx+hktongx+bottomtitlex);
							if (!Pub.IsStringEmpty(""))
							{
								BackgroundColorSpan span = new BackgroundColorSpan(Pub.getColor(getContext(), "tzt_titlelayout_title_botomhk_bgcolor"));
								spanString.setSpan(span, 0, "".length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							// The AH tag " AH  " is 5 chars, so its background covers offsets 0 to
							// 4, with the end exclusive.
							if (!Pub.IsStringEmpty(ahx))
							{
								BackgroundColorSpan span = new BackgroundColorSpan(Pub.getColor(getContext(), "tzt_titlelayout_title_botomAH_bgcolor"));
								spanString.setSpan(span, "".length(), "".length() + ahx.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							// The margin tag " 融 " follows AH; with AH present it starts at 5 and
							// ends at 7, with the end exclusive.
							if (!Pub.IsStringEmpty(hkrzrqTypex))
							{
								BackgroundColorSpan span = new BackgroundColorSpan(Pub.getColor(getContext(), "tzt_titlelayout_title_botomRzrq_bgcolor"));
								spanString.setSpan(span, "".length() + ahx.length(),  "".length() + ahx.length()
										+ hkrzrqTypex.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
							}
							
							// The tag text is trimmed and mapped to a drawable name, and the image
							// replaces those characters. It is scaled to the quote font height,
							// with width kept in proportion: a 60×30 image at font size 24 becomes
							// 48×24.
							if (!Pub.IsStringEmpty(hgtx))
	                        {
	                            int vsize = Rc.GetIns().getHqFont();
	                            Drawable d = Rc.getApplication().getResources().getDrawable(Pub.getDrawabelID(Rc.getApplication(), record.getHKTitleImageName(hgtx.trim())));
	                            int hsize = d.getIntrinsicWidth() * vsize / d.getMinimumHeight();
	                            d.setBounds(0, 0, hsize, vsize);
	                            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
	                            spanString.setSpan(span, "".length() + ahx.length() + hkrzrqTypex.length(), "".length() + ahx.length() + hkrzrqTypex.length() + hgtx.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                        }
	                        
	                        // Same image scaling as above; the start offset also skips the
	                        // preceding connect tag.
	                        if (!Pub.IsStringEmpty(sgtx))
	                        {
	                        	int vsize = Rc.GetIns().getHqFont();
	                            Drawable d = Rc.getApplication().getResources().getDrawable(Pub.getDrawabelID(Rc.getApplication(),record.getHKTitleImageName(sgtx.trim())));
	                            int hsize = d.getIntrinsicWidth() * vsize / d.getMinimumHeight();
	                            d.setBounds(0, 0, hsize, vsize);
	                            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
	                            spanString.setSpan(span, "".length() + ahx.length() + hkrzrqTypex.length()+ hgtx.length(), "".length() + ahx.length() + hkrzrqTypex.length()+ hgtx.length()+ sgtx.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                        }
	                        // Last tag; its span starts after all four earlier tags and ends just
	                        // before the stock code.
	                        if (!Pub.IsStringEmpty(hktongx))
	                        {
	                        	int vsize = Rc.GetIns().getHqFont();
	                            Drawable d = Rc.getApplication().getResources().getDrawable(Pub.getDrawabelID(Rc.getApplication(), record.getHKTitleImageName(hktongx.trim())));
	                            int hsize = d.getIntrinsicWidth() * vsize / d.getMinimumHeight();
	                            d.setBounds(0, 0, hsize, vsize);
	                            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
	                            spanString.setSpan(span, "".length() + ahx.length() + hkrzrqTypex.length()+ hgtx.length()+ sgtx.length(), "".length() + ahx.length() + hkrzrqTypex.length()+ hgtx.length()+ sgtx.length()+ hktongx.length() -1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                        }
	                        
							m_vTextBotomTitle.setText(spanString);
						}
					}
				}
			});
		}
	}
	
	@Override
	public void setTextBotomTitleColor(int nDefColorType){
		// Type 1 uses the up colour and type 2 the down colour; any other value, such as the 0
		// used for the code line, gives white.
		switch(nDefColorType)
		{
			case 1:{
				m_vTextBotomTitle.setTextColor(Pub.UpPriceColor);
			}
			break;
			case 2:
			{
				m_vTextBotomTitle.setTextColor(Pub.DownPriceColor);
			}
			break;
			default :
			{
				m_vTextBotomTitle.setTextColor(Color.WHITE);
			}
		}
	}
	
	/**
	 * Starts from the flat colour. A single leading "-" picks the down colour, but "--" is
	 * excluded and goes to the numeric test. Only values of at least 0.0001 pick the up colour, so
	 * a string that parses to 0.35 is up and 0 stays flat.
	 */
	public int getPriceColor(String price){
		int color = Pub.getColor(getContext(), "tzt_hqtop_pingcolor");
		if (price.startsWith("-") && !price.startsWith("--"))
			color = Pub.getColor(getContext(), "tzt_hqtop_downcolor");
		else if (Pub.parseFloat(price) >= 0.0001)
			color = Pub.getColor(getContext(), "tzt_hqtop_upcolor");
		
		return color;
	}
	
	@Override
	public String trendlayoutToolBarName(){
		// The first matching type check decides the result, even when its trade is disabled in
		// config, so later checks are never tried for that type. An empty name makes CaltRect give
		// the toolbar height back to the scroll area.
		String trendlayouttoolbarname = "";
		if (IsGgqqStockType(mLocalStockType))
		{
			if (Rc.cfg.hasGGQQTrade())
				trendlayouttoolbarname = "trendlayoutggqqtoolbar";
		}
		else if (record.IsSanBanStockType(mLocalStockType))
		{
			if (Rc.cfg.hasSanBanTrade())
				trendlayouttoolbarname = "trendlayoutsanbantoolbar";
		}
		else if (record.IsHKStockType(mLocalStockType) && !record.IsHKIndexStockType(mLocalStockType))
		{
			if (Rc.cfg.hasHKStockTrade())
				trendlayouttoolbarname = "trendlayouthkstocktoolbar";
		}
		else if (IsQuoted5StockType(mLocalStockType))
		{
			if (Rc.cfg.hasStockTrade())
				trendlayouttoolbarname = "trendlayouttoolbar";
		}	
		
		return trendlayouttoolbarname;
	}
	
	@Override
	public void CaltRect(){
		// The top quote sits at the body's top edge and is nTopQuoteHeight tall.
		m_pTopQuoteRect  = new CRect(m_pBodyRect.left, m_pBodyRect.top, m_pBodyRect.right, m_pBodyRect.top + nTopQuoteHeight);
		
		m_pImgOpenTopRect =  new CRect(0, 0, m_pBodyRect.right, record.Dip2Pix(12));
		
		CaltChiCangRect();
		
		// The bar is one title height tall, and two paddings narrower than the body, like the
		// chart.
		int nHqBarHeight = Rc.getTitleHeight();
		m_pHqBarRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right - m_nBorderPadding*2, nHqBarHeight);
		
		// Without a lower section, the chart gets the title plus toolbar height back so the page
		// still fills the screen.
		if (HaveNoBellowWithStockType())
			m_nTrendAddHeight =  Rc.getTitleHeight() + Rc.getToolHeight();
		else
			m_nTrendAddHeight = 0;
		
		
		// Counts the top quote as OPEN_HEIGHT plus half of its remaining height, halfway between
		// its collapsed and full sizes. The result is taken from the body height along with the
		// toggle row, two bar heights, margins, padding and the title and toolbar.
		int TopQuoteheight = GjscHqTopCanvas.OPEN_HEIGHT + (m_pTopQuoteRect.Height() - GjscHqTopCanvas.OPEN_HEIGHT) / 2;
		int tmpMainHeight = m_pBodyRect.Height() - TopQuoteheight - m_pImgOpenTopRect.Height() - m_pHqBarRect.Height() * 2
				 - margin * 2 - m_nBorderPadding
				 - (Rc.getTitleHeight() + Rc.getToolHeight()) + m_nTrendAddHeight; 
	
		// The chart height is floored at half the body width, so a 1080 px wide body never gets a
		// chart shorter than 540 px.
		m_pMainRect = new CRect(m_pBodyRect.left, 0, m_pBodyRect.right - m_nBorderPadding * 2
				, tmpMainHeight < GetBodyWidth()/2 ? GetBodyWidth()/2 : tmpMainHeight);
		
		// 没有交易工具栏时，把工具栏的高度也留给滚动区域
		m_pScrollViewRect = new CRect(m_pBodyRect.left, 0 , m_pBodyRect.right - m_nBorderPadding * 2
		  , m_pBodyRect.Height() 
		  - (Rc.getTitleHeight() + Rc.getToolHeight()) 
		  	+ ((!Pub.IsStringEmpty(trendlayoutToolBarName())) ? 0 : Rc.getToolHeight()));
		
		//VIPNEWS
		m_pVipNewsRect = new CRect(m_pBodyRect.left, 0 , m_pBodyRect.right , Rc.getTitleHeight() + record.Dip2Pix(record.m_nLineHeight*6));
		
		//PaiHang
		int VipNewsHeight =  record.Dip2Pix((record.m_nLineHeight+10)*10);
		// The ranking panel is three quarters of a title height plus ten rows, each line height
		// plus 10 dp.
		m_pPaiHangRect = new CRect(m_pBodyRect.left, 0 , m_pBodyRect.right , (Rc.getTitleHeight()*3/4) + VipNewsHeight);
		
		// The height is m_pBodyRect.right, the body's width when its left edge is 0, plus three
		// title heights.
		m_pF10LayoutRect = new CRect(m_pBodyRect.left, 0 , m_pBodyRect.right , m_pBodyRect.right + Rc.getTitleHeight() * 3);
	}
}
