package com.zalravel.android.simple.layout.tradelayout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.TradeInterface;

public class JYBuyOrSell extends LayoutBase implements TradeInterface
{	
	protected LinearLayout m_stockcodeLayout = null;//股票代码布局
	protected LinearLayout m_priceLayout = null;//价格布局
	protected LinearLayout m_countLayout = null;//数量布局
	protected LinearLayout m_AccountLayout = null;//账号布局
	protected LinearLayout m_ShiJiaWeiTuoLayout = null;//市价委托布局
	protected LinearLayout m_child5Layout = null;//确认喊价
	protected LinearLayout m_child6Layout = null;//区间禁止高价
	protected LinearLayout m_child7Layout = null;//区间禁止低价
	protected LinearLayout m_child8Layout = null;//区间境内低价
	protected LinearLayout m_child9Layout = null;//区间境内高价  
	protected LinearLayout m_child10Layout = null;//加量倍数
	protected LinearLayout m_child11Layout = null;//委托类型布局
	protected LinearLayout m_child12Layout = null;//有效期
	protected LinearLayout m_child13Layout = null;//止损触发价格
	
	
	/**
	 * Field initializers run after the LayoutBase constructor, so getContext() already returns a
	 * context here.
	 */
	protected int nEditLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_tophalflayout_bgcolor");//交易可供编辑区域的背景色
	protected int nPriceLayoutColor   = Pub.getColor(getContext(),"tzt_traderzrq_bottomhalflayout_bgcolor");//交易浮动区域的背景色
	protected int mSplitLineDrawable = Pub.getDrawabelID(this.getContext(), "tzt_listviewdivider");
	/**
	 * Zero-height strip unless HuaTai style or QuanShangID 2103; for 2103 the passed colour is
	 * replaced with white.
	 */
	protected View AddSplitLayout(int nBgColor) {
		int nViewHeight = 0;
		if (record.IsHuaTaiStyleTrade()) {
			nViewHeight = m_nBorderPadding;
		}else if(Rc.cfg.QuanShangID == 2103) {
			nViewHeight = m_nBorderPadding;
			nBgColor = Color.WHITE;
		}
		LinearLayout layout = new LinearLayout(this.getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), nViewHeight);
		layout.setLayoutParams(lp);
		layout.setBackgroundColor(nBgColor);
		return layout;
	}
	/**
	 * Only in HuaTai style does the strip get height: 1dp with the line, 7dp as a plain gap.
	 * Otherwise it is 0 high and shows nothing, even with the line.
	 */
	protected View AddSplitLineHorView(boolean bShowHorLine) {
		int nViewHeight = 0;
		if (record.IsHuaTaiStyleTrade()) {
			if(bShowHorLine)
				nViewHeight = record.Dip2Pix(1);
			else
				nViewHeight = record.Dip2Pix(7);
		}
		
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), nViewHeight);
		layout.setLayoutParams(lp);
		layout.setBackgroundColor(nPriceLayoutColor);
		layout.setPadding(m_nBorderPadding * 3, 0, m_nBorderPadding * 3, 0);
		
		if(bShowHorLine){
			TextView img = new TextView(layout.getContext());
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					GetBodyWidth(), record.Dip2Pix(1));
			lp1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			img.setLayoutParams(lp1);
			
			img.setBackgroundResource(mSplitLineDrawable);

			layout.addView(img);
		}
		
		return layout;
	}
	
	protected View AddSplitLineVerView(boolean bShowVerLine,int nLayoutHeight) {
		int nViewWidth = 0;
		// Width stays 0 outside these two styles, so the 1dp line added below has no room to show.
		if (record.IsHuaTaiStyleTrade() || (Rc.cfg.QuanShangID == 2103)) {
			nViewWidth = m_nBorderPadding;
		}
		// A height of 0 means fill the parent, and the inner line uses the same height.
		if(nLayoutHeight == 0)
			nLayoutHeight = LinearLayout.LayoutParams.FILL_PARENT;
		
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				nViewWidth, nLayoutHeight);
		layout.setLayoutParams(lp);
		
		if(bShowVerLine){
			ImageView img = new ImageView(getContext());
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					record.Dip2Pix(1),nLayoutHeight);
			lp1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
			img.setLayoutParams(lp1);
			
			img.setBackgroundResource(mSplitLineDrawable);

			layout.addView(img);
		}
			
		return layout;
	}
	


	/**
	 * Call this only after the child layouts are built. In HuaTai style every layout here must be
	 * non-null except the market-order layout and m_child13Layout, which may be absent.
	 */
	protected void onInitChildLayoutBg() {
		
		if (record.IsHuaTaiStyleTrade()) {
			m_stockcodeLayout .setBackgroundColor(nEditLayoutColor);
			m_AccountLayout   .setBackgroundColor(nEditLayoutColor);
			if (m_ShiJiaWeiTuoLayout != null)
				m_ShiJiaWeiTuoLayout.setBackgroundColor(nEditLayoutColor);
		    m_priceLayout     .setBackgroundColor(nEditLayoutColor);
			m_countLayout     .setBackgroundColor(nEditLayoutColor);
			

			// The rows below use the floating-area colour, while the rows above use the
			// editable-area colour.
			m_child5Layout     .setBackgroundColor(nPriceLayoutColor);
			m_child6Layout     .setBackgroundColor(nPriceLayoutColor);
			m_child7Layout     .setBackgroundColor(nPriceLayoutColor);
			m_child8Layout     .setBackgroundColor(nPriceLayoutColor);
			m_child9Layout     .setBackgroundColor(nPriceLayoutColor);
			m_child10Layout    .setBackgroundColor(nPriceLayoutColor);
			m_child11Layout    .setBackgroundColor(nPriceLayoutColor);
			m_child12Layout    .setBackgroundColor(nPriceLayoutColor);
			if (m_child13Layout != null)
				m_child13Layout.setBackgroundColor(nPriceLayoutColor);

		}
	}

}
