package com.zalravel.android.simple.layout.tradelayout;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.TradeInterface;

/**
 * Trade screen layout holding the order input rows and the five-level sell/buy quote rows. It also
 * provides the divider and spacer views shared by those rows.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {
	protected LinearLayout			mAccountLayout;
	protected LinearLayout			mCountLayout;
	protected LinearLayout			m_ShiJiaWeiTuoLayout;
	protected LinearLayout			mPriceLayout;
	protected LinearLayout			mStockCodeLayout;
    protected LinearLayout			mHuanKuanFangShiLayout;
    protected LinearLayout			mLiuShuiHaoLayout;
	
	protected LinearLayout			mBuySell1Layout;

	
	protected LinearLayout			mBuySell2Layout;
	protected TextView				mBuySell2Sell2TextView;
	protected TextView				mBuySell2Sell2TextValue;
	protected TextView				mBuySell2Sell2TextCount;
	protected TextView				mBuySell2Buy2TextView;
	protected TextView				mBuySell2Buy2TextValue;
	protected TextView				mBuySell2Buy2TextCount;
	protected LinearLayout			mBuySell3Layout;
	protected TextView				mBuySell3Sell3TextView;
	protected TextView				mBuySell3Sell3TextValue;
	protected TextView				mBuySell3Sell3TextCount;
	protected TextView				mBuySell3Buy3TextView;
	protected TextView				mBuySell3Buy3TextValue;
	protected TextView				mBuySell3Buy3TextCount; 
	protected LinearLayout			mBuySell4Layout;
	protected TextView				mBuySell4Sell4TextView;
	protected TextView				mBuySell4Sell4TextValue;
	protected TextView				mBuySell4Sell4TextCount;
	protected TextView				mBuySell4Buy4TextView;
	protected TextView				mBuySell4Buy4TextValue;
	protected TextView				mBuySell4Buy4TextCount;	
	protected LinearLayout			mBuySell5Layout;
	protected TextView				mBuySell5Sell5TextView;
	protected TextView				mBuySell5Sell5TextValue;
	protected TextView				mBuySell5Sell5TextCount;
	protected TextView				mBuySell5Buy5TextView;
	protected TextView				mBuySell5Buy5TextValue;
	protected TextView				mBuySell5Buy5TextCount;
	protected int					nPriceLayoutColor;	
	
	protected int					nEditLayoutColor;
	/**
	 * Used as a colour by AddSplitLineVerView.
	 */
	protected int 					mSplitLineDrawable;
	/**
	 * Controls whether the repayment-method and serial-number layouts exist and get a background.
	 */
	protected boolean				m_bShowLiuShuiHao;
	
	/**
	 * Only its parity is read here, to choose the image suffix in getJiaJianImageId.
	 */
	protected int					m_nDirection;
	
	/**
	 * Builds quote row 2: sell label, price and count, an optional divider, then buy label, price
	 * and count. The addView order fixes the left-to-right order. The three LayoutParams objects
	 * are shared by every row, so changing one afterwards resizes the matching cells in all rows.
	 */
	protected void AddChild9View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {
		mBuySell2Layout = new LinearLayout(this.getContext());
		mBuySell2Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nLayoutHeight));
		mBuySell2Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell2Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		// Left inset is three border units and bottom inset is one, identical in rows 2 to 5.
		mBuySell2Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
        
		mBuySell2Sell2TextView = newTextView(this.getContext());
        mBuySell2Sell2TextView.setLayoutParams(lableParams);
		mBuySell2Sell2TextView.setTextSize(record.m_nHqFont);
		mBuySell2Sell2TextView.setText("卖二");
		//价
        mBuySell2Sell2TextValue = new TextView(this.getContext());
        mBuySell2Sell2TextValue.setLayoutParams(layoutPriceParam);
        mBuySell2Sell2TextValue.setSingleLine();
		mBuySell2Sell2TextValue.setTextSize(record.m_nHqFont);
		// Only the price cells are handed to SetPriceByTextViewClick; label and count cells are
		// not.
		SetPriceByTextViewClick(mBuySell2Sell2TextValue);
		//手
		mBuySell2Sell2TextCount = newTextView(this.getContext());
		mBuySell2Sell2TextCount.setLayoutParams(buySell5Params);
		mBuySell2Sell2TextCount.setTextSize(record.m_nHqFont);
		mBuySell2Sell2TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

		mBuySell2Buy2TextView = newTextView(this.getContext());
		mBuySell2Buy2TextView.setLayoutParams(lableParams);
		mBuySell2Buy2TextView.setTextSize(record.m_nHqFont);
		mBuySell2Buy2TextView.setText("买二");
		mBuySell2Buy2TextValue = new TextView(this.getContext());
		mBuySell2Buy2TextValue.setLayoutParams(layoutPriceParam);
		mBuySell2Buy2TextValue.setSingleLine();
		mBuySell2Buy2TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell2Buy2TextValue);
		mBuySell2Buy2TextCount = newTextView(this.getContext());
		mBuySell2Buy2TextCount.setLayoutParams(buySell5Params);
		mBuySell2Buy2TextCount.setTextSize(record.m_nHqFont);
		mBuySell2Buy2TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell2Layout.addView(mBuySell2Sell2TextView);
		mBuySell2Layout.addView(mBuySell2Sell2TextValue);
		mBuySell2Layout.addView(mBuySell2Sell2TextCount);
		// When QuanShangID is 2103 no divider is added, so the sell count sits directly next to
		// the buy label.
		if(Rc.cfg.QuanShangID!=2103 ){
			View splitView = AddSplitLineVerView(true,nLayoutHeight);
			mBuySell2Layout.addView(splitView);
		}
		
		mBuySell2Layout.addView(mBuySell2Buy2TextView);
		mBuySell2Layout.addView(mBuySell2Buy2TextValue);
		mBuySell2Layout.addView(mBuySell2Buy2TextCount);
	}
	
	/**
	 * Same structure as row 2, for quote level 3. Keep the four row builders in step when changing
	 * one.
	 */
	protected void AddChild10View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {
		mBuySell3Layout = new LinearLayout(this.getContext());
		mBuySell3Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nLayoutHeight));
		mBuySell3Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell3Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		mBuySell3Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
		mBuySell3Sell3TextView = newTextView(this.getContext());
        mBuySell3Sell3TextView.setLayoutParams(lableParams);
		mBuySell3Sell3TextView.setTextSize(record.m_nHqFont);
		mBuySell3Sell3TextView.setText("卖三");
        mBuySell3Sell3TextValue = new TextView(this.getContext());
        mBuySell3Sell3TextValue.setLayoutParams(layoutPriceParam);
        mBuySell3Sell3TextValue.setSingleLine();
		mBuySell3Sell3TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell3Sell3TextValue);
		//手
		mBuySell3Sell3TextCount = newTextView(this.getContext());
		mBuySell3Sell3TextCount.setLayoutParams(buySell5Params);
		mBuySell3Sell3TextCount.setTextSize(record.m_nHqFont);
		mBuySell3Sell3TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

		mBuySell3Buy3TextView = newTextView(this.getContext());
		mBuySell3Buy3TextView.setLayoutParams(lableParams);
		mBuySell3Buy3TextView.setTextSize(record.m_nHqFont);
		mBuySell3Buy3TextView.setText("买三");
		mBuySell3Buy3TextValue = new TextView(this.getContext());
		mBuySell3Buy3TextValue.setLayoutParams(layoutPriceParam);
		mBuySell3Buy3TextValue.setSingleLine();
		mBuySell3Buy3TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell3Buy3TextValue);
		mBuySell3Buy3TextCount = newTextView(this.getContext());
		mBuySell3Buy3TextCount.setLayoutParams(buySell5Params);
		mBuySell3Buy3TextCount.setTextSize(record.m_nHqFont);
		mBuySell3Buy3TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell3Layout.addView(mBuySell3Sell3TextView);
		mBuySell3Layout.addView(mBuySell3Sell3TextValue);
		mBuySell3Layout.addView(mBuySell3Sell3TextCount);
		if (Rc.cfg.QuanShangID != 2103) {
			View splitView = AddSplitLineVerView(true, nLayoutHeight);
			mBuySell3Layout.addView(splitView);
		}
		
		mBuySell3Layout.addView(mBuySell3Buy3TextView);
		mBuySell3Layout.addView(mBuySell3Buy3TextValue);
		mBuySell3Layout.addView(mBuySell3Buy3TextCount);
	}
	
	/**
	 * Same structure as row 2, for quote level 4.
	 */
	protected void AddChild11View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {
        //四
		mBuySell4Layout = new LinearLayout(this.getContext());
		mBuySell4Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nLayoutHeight));
		mBuySell4Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell4Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		mBuySell4Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
		mBuySell4Sell4TextView = newTextView(this.getContext());
        mBuySell4Sell4TextView.setLayoutParams(lableParams);
		mBuySell4Sell4TextView.setTextSize(record.m_nHqFont);
		mBuySell4Sell4TextView.setText("卖四");
        mBuySell4Sell4TextValue = new TextView(this.getContext());
        mBuySell4Sell4TextValue.setLayoutParams(layoutPriceParam);
        mBuySell4Sell4TextValue.setSingleLine();
		mBuySell4Sell4TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell4Sell4TextValue);
		//手
		mBuySell4Sell4TextCount = newTextView(this.getContext());
		mBuySell4Sell4TextCount.setLayoutParams(buySell5Params);
		mBuySell4Sell4TextCount.setTextSize(record.m_nHqFont);
		mBuySell4Sell4TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

		mBuySell4Buy4TextView = newTextView(this.getContext());
		mBuySell4Buy4TextView.setLayoutParams(lableParams);
		mBuySell4Buy4TextView.setTextSize(record.m_nHqFont);
		mBuySell4Buy4TextView.setText("买四");
		mBuySell4Buy4TextValue = new TextView(this.getContext());
		mBuySell4Buy4TextValue.setLayoutParams(layoutPriceParam);
		mBuySell4Buy4TextValue.setSingleLine();
		mBuySell4Buy4TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell4Buy4TextValue);
		mBuySell4Buy4TextCount = newTextView(this.getContext());
		mBuySell4Buy4TextCount.setLayoutParams(buySell5Params);
		mBuySell4Buy4TextCount.setTextSize(record.m_nHqFont);
		mBuySell4Buy4TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell4Layout.addView(mBuySell4Sell4TextView);
		mBuySell4Layout.addView(mBuySell4Sell4TextValue);
		mBuySell4Layout.addView(mBuySell4Sell4TextCount);
		if (Rc.cfg.QuanShangID != 2103) {
			View splitView = AddSplitLineVerView(true, nLayoutHeight);
			mBuySell4Layout.addView(splitView);
		}
		
		mBuySell4Layout.addView(mBuySell4Buy4TextView);
		mBuySell4Layout.addView(mBuySell4Buy4TextValue);
		mBuySell4Layout.addView(mBuySell4Buy4TextCount);
	}
	
	/**
	 * Same structure as row 2, for quote level 5.
	 */
	protected void AddChild12View(LinearLayout.LayoutParams lableParams,LinearLayout.LayoutParams layoutPriceParam,LinearLayout.LayoutParams buySell5Params,
			int nLayoutHeight) {
        //五
		mBuySell5Layout = new LinearLayout(this.getContext());
		mBuySell5Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nLayoutHeight));
		mBuySell5Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell5Layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		mBuySell5Layout.setPadding(m_nBorderPadding*3, 0, 0, m_nBorderPadding);
		mBuySell5Sell5TextView = newTextView(this.getContext());
        mBuySell5Sell5TextView.setLayoutParams(lableParams);
		mBuySell5Sell5TextView.setTextSize(record.m_nHqFont);
		mBuySell5Sell5TextView.setText("卖五");
		//价
        mBuySell5Sell5TextValue = new TextView(this.getContext());
        mBuySell5Sell5TextValue.setLayoutParams(layoutPriceParam);
        mBuySell5Sell5TextValue.setSingleLine();
		mBuySell5Sell5TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell5Sell5TextValue);
		//手
		mBuySell5Sell5TextCount = newTextView(this.getContext());
		mBuySell5Sell5TextCount.setLayoutParams(buySell5Params);
		mBuySell5Sell5TextCount.setTextSize(record.m_nHqFont);
		mBuySell5Sell5TextCount.setGravity(Gravity.CENTER_HORIZONTAL);

		mBuySell5Buy5TextView = newTextView(this.getContext());
		mBuySell5Buy5TextView.setLayoutParams(lableParams);
		mBuySell5Buy5TextView.setTextSize(record.m_nHqFont);
		mBuySell5Buy5TextView.setText("买五");
		mBuySell5Buy5TextValue = new TextView(this.getContext());
		mBuySell5Buy5TextValue.setLayoutParams(layoutPriceParam);
		mBuySell5Buy5TextValue.setSingleLine();
		mBuySell5Buy5TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell5Buy5TextValue);
		mBuySell5Buy5TextCount = newTextView(this.getContext());
		mBuySell5Buy5TextCount.setLayoutParams(buySell5Params);
		mBuySell5Buy5TextCount.setTextSize(record.m_nHqFont);
		mBuySell5Buy5TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell5Layout.addView(mBuySell5Sell5TextView);
		mBuySell5Layout.addView(mBuySell5Sell5TextValue);
		mBuySell5Layout.addView(mBuySell5Sell5TextCount);
		if (Rc.cfg.QuanShangID != 2103) {
			View splitView = AddSplitLineVerView(true, nLayoutHeight);
			mBuySell5Layout.addView(splitView);
		}
		mBuySell5Layout.addView(mBuySell5Buy5TextView);
		mBuySell5Layout.addView(mBuySell5Buy5TextValue);
		mBuySell5Layout.addView(mBuySell5Buy5TextCount);
	}
	
	/**
	 * Must run after every AddChild…View has built its layout. All layouts here are dereferenced
	 * unguarded, except the three noted below.
	 */
	protected void onInitChildLayoutBg() {
		mStockCodeLayout.setBackgroundColor(nEditLayoutColor);
		mAccountLayout.setBackgroundColor(nEditLayoutColor);
		mPriceLayout.setBackgroundColor(nEditLayoutColor);
		// The repayment-method and serial-number layouts are touched only when m_bShowLiuShuiHao
		// is set, so they may be null otherwise.
		if (m_bShowLiuShuiHao) {
			mHuanKuanFangShiLayout.setBackgroundColor(nEditLayoutColor);
			mLiuShuiHaoLayout.setBackgroundColor(nEditLayoutColor);
		}
		// The market-order layout is optional and is skipped when it was never created.
		if(m_ShiJiaWeiTuoLayout!=null)
			m_ShiJiaWeiTuoLayout.setBackgroundColor(nEditLayoutColor);
		mCountLayout.setBackgroundColor(nEditLayoutColor);
		
		// Quote rows take nPriceLayoutColor, while the input rows above take nEditLayoutColor.
		mBuySell1Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell2Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell3Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell4Layout.setBackgroundColor(nPriceLayoutColor);
		mBuySell5Layout.setBackgroundColor(nPriceLayoutColor);
	}
	
	/**
	 * Returns a full-width horizontal band. Its height is 1px by default, 5dp under
	 * IsHuaTaiStyleTrade(), and m_nBorderPadding when QuanShangID is 2103. The style check runs
	 * first and wins when both apply.
	 */
	protected View AddSplitLayout(int nBgColor) {
        int nViewHeight = 1;

        if( record.IsHuaTaiStyleTrade() ) {
        	nViewHeight = record.Dip2Pix(5);
        }
		else  if(Rc.cfg.QuanShangID==2103 ) {       
			nViewHeight = m_nBorderPadding;	
			// The caller's colour is overridden in this branch only, so the band matches the page
			// background.
			nBgColor = Pub.BgColor;
		}

		LinearLayout layout = new LinearLayout(this.getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight));
        layout.setBackgroundColor(nBgColor);
		return layout;
	}

	/**
	 * Builds the gap between the sell half and the buy half of a quote row. Its width is 0 unless
	 * IsHuaTaiStyleTrade() or QuanShangID is 2103, in which case it is 5dp. So in the default
	 * style the line is still added but takes no horizontal space.
	 */
	protected View AddSplitLineVerView(boolean bShowVerLine,int nLayoutHeight) {
		int nViewWidth = 0;
		
        if(record.IsHuaTaiStyleTrade()||Rc.cfg.QuanShangID==2103 ) {
        	nViewWidth = record.Dip2Pix(5);
        }

        // A height of 0 means "match the parent" rather than "invisible", so callers passing 0 get
        // a full-height divider.
        if(nLayoutHeight==0)
        	nLayoutHeight=LinearLayout.LayoutParams.FILL_PARENT;
		LinearLayout layout = new LinearLayout(this.getContext());
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new LinearLayout.LayoutParams(nViewWidth, nLayoutHeight));
		if (bShowVerLine) {
			ImageView imageView = new ImageView(this.getContext());
			// The 1dp line uses the same height as its container, which may be FILL_PARENT after
			// the substitution above.
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(record.Dip2Pix(1), nLayoutHeight);
			layoutParams1.gravity = Gravity.CENTER;
			imageView.setLayoutParams(layoutParams1);
			// mSplitLineDrawable is passed to setBackgroundColor, so it must hold a colour value,
			// not a resource id.
			imageView.setBackgroundColor(mSplitLineDrawable);
			layout.addView(imageView);
		}
		return layout;
	}

	/**
	 * The band is 0px high unless IsHuaTaiStyleTrade() holds. In that style it is 1dp with a line,
	 * or 7dp as a plain spacer when bShowHorLine is false.
	 */
	protected View AddSplitLineHorView(boolean bShowHorLine) {
		int nViewHeight = 0;
		if (record.IsHuaTaiStyleTrade()) {
			if (bShowHorLine)
				nViewHeight = record.Dip2Pix(1);
			else
				nViewHeight = record.Dip2Pix(7);
		}

		LinearLayout layout = new LinearLayout(this.getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), nViewHeight));
		layout.setBackgroundColor(nPriceLayoutColor);
		// Horizontal padding of three border units matches the left inset of the quote rows.
		layout.setPadding(m_nBorderPadding*3, 0, m_nBorderPadding*3, 0);
		if (bShowHorLine) {
			TextView textView = new TextView(layout.getContext());
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(GetBodyWidth(),
					record.Dip2Pix(1));
			layoutParams1.gravity = Gravity.CENTER;
			textView.setLayoutParams(layoutParams1);
			textView.setBackgroundColor(nPriceLayoutColor);
			layout.addView(textView);
		}
		return layout;
	}
	
	
	/**
	 * Picks a drawable by parity of m_nDirection: odd values use the "1" suffix and even values
	 * use "0". Java's % keeps the sign, so -1 % 2 is -1 and a negative odd direction also gets
	 * "0". A result of 0 or less from the suffixed lookup means it was not found.
	 */
	public int getJiaJianImageId(String imagename) {
		int resid = 0;
		// prefer the direction-specific image ("1" or "0" suffix), fall back to the plain name
		resid = Pub.getDrawabelID(this.getContext(), imagename+((m_nDirection%2 == 1) ? "1" : "0"));
		if ( resid <= 0 )
			resid = Pub.getDrawabelID(this.getContext(), imagename);
		return resid;
	}
	
	public void setPrice2EditText(String price) {
		
	}
	
}
