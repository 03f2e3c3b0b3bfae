/*
 * Builds an order-entry screen as a vertical LinearLayout, with the base class's rows added first
 * and then a two-column block placed below them. The left column holds the input fields: stock
 * code, order type, price with step arrows, limit-up and limit-down prices, quantity with step
 * arrows, an optional row of position-fraction radio buttons, and the toolbar. The right column
 * shows five sell levels and five buy levels. The constructor derives editTextHeight and the other
 * sizes from the body rectangle, and reads Rc.cfg.QuanShangID to decide whether the radio row and
 * an embedded web layout are used. Many views are stored in inherited fields, so the instances
 * created in onInit replace any the base class made earlier. Toolbar buttons come from
 * setToolBar(String[][]) and pass their clicks to onbtnClicked.
 */
package com.zalravel.android.simple.layout.GjscStyleHq;

import TztAjaxEngine.AjaxEngine;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.commomlayout.WebLayout;
import com.zalravel.android.simple.layout.tradelayout.TztTradeRZRQNormalBuyOrSell;
import com.zalravel.android.simple.tool.tztButton;

/**
 * 融资融券
 */
public class GzStyleRzrqJy extends TztTradeRZRQNormalBuyOrSell {


    /**
     * Left column of input rows. AddEditStockCodeViews creates it, and onInit places it first
     * inside the horizontal top container.
     */
    private LinearLayout stockEditLinearLayout;
    /**
     * Right column of quote levels. Its padding shows its own background as a thin frame around
     * the inner container.
     */
    public LinearLayout buyOrSellLinear;
    /**
     * Height unit shared by every input row, arrow image and toolbar button. It stays 0 until the
     * constructor sets it after super returns.
     */
    private int editTextHeight = 0;
    /**
     * Read once at construction. onInit calls IsShowUpOrDownImg() again instead of reading this
     * field.
     */
    public boolean IsShowUpOrDownImg = IsShowUpOrDownImg();

    private int m_nLeftWidth = 0;
    private int m_nLeftTopHeight = 0;

    /**
     * When false, onInit ends by appending the web layout from initChiCangWebView below the
     * two-column block.
     */
    private boolean m_bHaveViewPage = true;

    /**
     * When false, the position-fraction radio row is not added, and the left column's input block
     * loses one editTextHeight of height.
     */
    private boolean m_bHaveCangWei = true;

    /**
     * Tagged "1", "2" and "3". pOnCheckedChangeListener reads those tags to choose the full, half
     * or third quantity.
     */
    private RadioButton pRadioButton1,pRadioButton2,pRadioButton3;
    
    public LinearLayout m_LayoutHqBar;
    
    /**
     * Assigned only inside setToolBar(String[][]) and tagged "tzttradetoolbarlayout".
     * AddEditStockCodeViews appends it as the last child of the left column.
     */
    private LinearLayout m_btnConfimBackLayout;
    

    /**
     * Sizes are computed after super(...) so that GetBodyWidth, GetBodyHeight and pageInfo are
     * already available.
     */
    public GzStyleRzrqJy(Activity pActivity, View pView, int nPageType,
                         CRect pRect) {
        super(pActivity, pView, nPageType, pRect);

        // One twelfth of the body height, using integer division. For example, a body height of
        // 1200 gives 1200/2/6 = 100, and 1199 gives 599/6 = 99.
        editTextHeight = GetBodyHeight()/2/6;
        
        // Two thirds of the body width minus three border paddings. For example, width 1080 with
        // padding 10 gives 720 - 30 = 690.
        m_nLeftWidth = (GetBodyWidth() * 2 / 3) - (m_nBorderPadding * 3);
        // The top block is half of (body height + one row). Page type 4005 subtracts a further 6/5
        // of a row. For example, with height 1200 and row 100, the result is 650, or 650 - 120 =
        // 530 for 4005.
        m_nLeftTopHeight = ((GetBodyHeight() + editTextHeight) / 2) - (pageInfo.m_nPageType==4005?(editTextHeight * 6 / 5):0);
        
        // This ID clears both flags, so the layout has no radio row and the web layout is added by
        // onInit.
        if(Rc.cfg.QuanShangID == 3600){
        	m_bHaveViewPage = false;
        	m_bHaveCangWei = false;
        }
        // This ID clears only the web flag, so the radio row stays and the web layout is still
        // appended.
        if(Rc.cfg.QuanShangID == 1400){
        	m_bHaveViewPage = false;
        }
    }

    @Override
    public void onInit() {
        // Two theme colors: one for the edit area and one for the price and bottom area. The style
        // branch further down applies both.
        int nEditLayoutColor = Pub.getColor(this.getContext(), "tzt_traderzrq_tophalflayout_bgcolor");
        int nPriceLayoutColor = Pub.getColor(this.getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");

        // The whole view takes the bottom-area color only for that trade style and skin 0. A later
        // setBackgroundColor(Pub.BgColor) in this method overrides it.
        if(record.IsHuaTaiStyleTrade() && AjaxEngine.getSkinType() ==0)
            this.setBackgroundColor(nPriceLayoutColor);


        // All children are cleared first so that calling onInit again rebuilds the screen instead
        // of stacking a second copy of every row.
        this.removeAllViews();

        // A top title is added only on non-phone configurations.
        if (!Rc.cfg.IsPhone) {
            mTextTitle = newTopTextView(pageInfo.m_sTitle);
            this.addView(mTextTitle);
        }

        // For page types 4005 and 4006, both spinners are added and the number label is relabeled.
        // The selection handler is then called once for index 0 with null views, so dependent
        // fields are populated before the user picks anything.
        if (m_bShowLiuShuiHao) {

        	if(pageInfo.m_nPageType == 4005){
				this.AddHuanKuanFangShiSpinner();
				this.AddLiuShuiHaoSpinnerView(); 
				mLiuShuiHaoLable.setText("合约编号");
				
				this.onHuanKuanBianHaoItemSelected(null, null, 0, 0L);
			}
			else if(pageInfo.m_nPageType == 4006){
				this.AddHuanKuanFangShiSpinner();
				this.AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");
				
				this.onHuanKuanBianHaoItemSelected(null, null, 0, 0L);
			}
        }
        // Inherited helpers add their rows in this order, and each one assigns the inherited
        // fields that the style branch below pads and resizes.
        AddStockCodeLayout();
        AddStockAccountLayout();
		AddSpecifySelLCouponPaymentsView(); 
        // Shared parameters for AddChild5View and AddChild6View: labels wrap their content, and
        // values fill the rest with weight 2.
        LinearLayout.LayoutParams pLayoutParams5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams pLayoutParamsValue5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pLayoutParamsValue5.weight = 2;
        AddChild5View(pLayoutParams5, pLayoutParamsValue5);
        AddChild6View(pLayoutParams5, pLayoutParamsValue5);

        pLayoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pLayoutParams5.weight = 1;

        // At this point this field still holds the instance that existed before onInit.
        // AddEditStockCodeViews later assigns a new one for the left column.
        if (m_ShiJiaWeiTuoLayout != null) {
            this.addView(m_ShiJiaWeiTuoLayout);
            LinearLayout pSpitLine = (LinearLayout) AddSplitLayout(nEditLayoutColor);
            this.addView(pSpitLine);
        }

        // This call must come before the lookup below, which searches this view's subtree by tag
        // and gets null when no such view is attached.
        this.setToolBar();

        LinearLayout pLayoutBar = (LinearLayout) this
                .findViewWithTag("tzttradetoolbarlayout");
        if (pLayoutBar != null) {
            pLayoutBar.setBackgroundResource(Pub.getDrawabelID(
                    Rc.m_pActivity,
                    "tzt_tablegroupcellcenternoline"));
            // Clears only the vertical padding of the toolbar and keeps the left and right padding
            // that the background set.
            pLayoutBar.setPadding(pLayoutBar.getPaddingLeft(), 0,
                    pLayoutBar.getPaddingRight(), 0);
        }

        LinearLayout pBottomLayout = newLinearLayout(Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcellfooternoline"),
                2);
        pBottomLayout.setOrientation(LinearLayout.VERTICAL);
        // Keeps only the bottom padding. Left, top and right are zeroed.
        pBottomLayout.setPadding(0, 0, 0, pBottomLayout.getPaddingBottom());

        this.addMoneyOrBuySellCountView(pBottomLayout);
        // Hides the money and buy-count block when bMoneyAndBuyGone says so. The block is still
        // created, so its fields stay non-null.
        if (this.bMoneyAndBuyGone()) {
            mMoneyAndBuyLayout.setVisibility(View.GONE);
        }

        // INVISIBLE keeps each arrow's layout space. Every reference is checked for null because
        // the base class may not have created all of them.
        if(!IsShowUpOrDownImg()){
            if(mAccountAddImgView != null)
                mAccountAddImgView.setVisibility(View.INVISIBLE);
            if(mStockCodeAddImgView != null)
                mStockCodeAddImgView.setVisibility(View.INVISIBLE);
            if(mPriceAddImgView != null)
                mPriceAddImgView.setVisibility(View.INVISIBLE);
            if(mPriceDelImgView != null)
                mPriceDelImgView.setVisibility(View.INVISIBLE);
            if(mCountAddImgView != null)
                mCountAddImgView.setVisibility(View.INVISIBLE);
            if(mCountDelImgView != null)
                mCountDelImgView.setVisibility(View.INVISIBLE);
        }

        // Alternate trade style: 10dp side padding on each row, and text sizes two units above the
        // main font. For example, Dip2Pix(10) = 30 gives a bottom toolbar padding of 30/2 = 15.
        if(record.IsHuaTaiStyleTrade()){
            int  nEditPaddingLeft = record.Dip2Pix(10);
            int nEditPaddingRight = record.Dip2Pix(10);
            int nEditTextSize = record.m_nMainFont+2;
            pBottomLayout.setBackgroundColor(nPriceLayoutColor);
            if(pLayoutBar != null) {
                pLayoutBar.setBackgroundColor(nEditLayoutColor);
                pLayoutBar.setPadding(nEditPaddingLeft,
                        pLayoutBar.getPaddingTop(), nEditPaddingRight,
                        nEditPaddingLeft / 2);
            }

            mStockCodeLayout.setPadding(nEditPaddingLeft, record.Dip2Pix(5),
                    nEditPaddingRight, mStockCodeLayout.getPaddingBottom());
            // These spinner rows exist only when m_bShowLiuShuiHao is set, so they are padded only
            // under the same flag.
            if (m_bShowLiuShuiHao) {
                mHuanKuanFangShiLayout.setPadding(nEditPaddingLeft,
                        record.Dip2Pix(5), nEditPaddingRight,
                        mHuanKuanFangShiLayout.getPaddingBottom());

                mLiuShuiHaoLayout.setPadding(nEditPaddingLeft,
                        record.Dip2Pix(5), nEditPaddingRight,
                        mLiuShuiHaoLayout.getPaddingBottom());
            }
            if (m_ShiJiaWeiTuoLayout != null) {
                m_ShiJiaWeiTuoLayout.setPadding(nEditPaddingLeft,
                        m_ShiJiaWeiTuoLayout.getPaddingTop(), nEditPaddingRight,
                        m_ShiJiaWeiTuoLayout.getPaddingBottom());

            }
            mAccountLayout.setPadding(nEditPaddingLeft,
                    mAccountLayout.getPaddingTop(), nEditPaddingRight,
                    mAccountLayout.getPaddingBottom());

            // The labels are resized under the same flag that created them. The money and limit
            // labels below are resized unconditionally, so the inherited helpers above must have
            // created them.
            if (m_bShowLiuShuiHao) {
                mHuanKuanFangShiLable.setTextSize(nEditTextSize);
                mLiuShuiHaoLable.setTextSize(nEditTextSize);
            }
            mMoneyBuyTextView.setTextSize(nEditTextSize);
            mMoneyBuyTextValue.setTextSize(nEditTextSize);
            mMoneyTextView.setTextSize(nEditTextSize);
            mMoneyTextValue.setTextSize(nEditTextSize);
            mCountAll5CountTextView.setTextSize(nEditTextSize);
            mCountAll5CountTextValue.setTextSize(nEditTextSize);
            mCountAll5NewTextView.setTextSize(nEditTextSize);
            mCountAll5NewTextValue.setTextSize(nEditTextSize);
            mZhangDieDieTextView.setTextSize(nEditTextSize);
            mZhangDieDieTextValue.setTextSize(nEditTextSize);
            mZhangDieZhangTextView.setTextSize(nEditTextSize);
            mZhangDieZhangTextValue.setTextSize(nEditTextSize);
        }

        // Resets the root after the inherited helpers: centered horizontally, no padding, vertical
        // orientation and the common background.
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, 0, 0, 0);
        this.setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Pub.BgColor);
                    
        //左半部分
        AddEditStockCodeViews();

        //右半部分
        AddSellOrBuyViews();

        // The left column is about 4/7 of the width and the right column about 3/7, side by side.
        // Their container's height matches the top-block formula from the constructor, for example
        // (1200 + 100) / 2 = 650.
        LinearLayout topAll = new LinearLayout(this.getContext());
        topAll.setOrientation(LinearLayout.HORIZONTAL);
        topAll.setBackgroundColor(Pub.BgColor);
        if(Rc.cfg.QuanShangID == 1400){
        	topAll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        			(GetBodyHeight() + editTextHeight) / 2)); 
		}else{
			topAll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	                (GetBodyHeight() + editTextHeight) / 2));
		}
        
        // The same border padding on all four sides of the container frames both columns evenly.
        topAll.setPadding(m_nBorderPadding, m_nBorderPadding, m_nBorderPadding, m_nBorderPadding);
        topAll.addView(stockEditLinearLayout);
        topAll.addView(buyOrSellLinear);
        
        // Colors for the order-type view, which AddEditStockCodeViews has just recreated: opaque
        // white text with a lighter gray hint.
        m_sWeiTuoFangShiTextView.setHintTextColor(0xffdddddd);
        m_sWeiTuoFangShiTextView.setTextColor(0xffffffff);
        this.addView(topAll);

        // Resets the shared static stock code, name and type on FormBase each time this form is
        // initialised. The PARAM_STOCKCODE value is read here, but its result is not stored.
        FormBase.m_StockCode = "";
        FormBase.m_StockName = "";
        FormBase.m_byteStockType = 0;
        Pub.GetParam("PARAM_STOCKCODE", true);

		// Added after the top container, so the web layout sits below the two columns. Its height,
		// (body - row)/2, plus the top's (body + row)/2 adds up to the body height: 550 + 650 =
		// 1200.
		if(!m_bHaveViewPage) {
			initChiCangWebView();
		}
    }

    private void AddSellOrBuyViews() {

        // 3/7 of the body width minus three paddings. For example, 1080/7 = 154, times 3 is 462,
        // minus 30 gives 432.
        int buyOrSellLinearWidth = GetBodyWidth()/7*3 - m_nBorderPadding*3; //3/7的屏幕空间
        int buyOrSellLinearheigth = -1;
        // A 1dp padding on all sides, combined with this container's own background and the inner
        // container's Pub.BgColor, leaves a 1dp colored frame visible.
        int buyOrSellLinearPadding = record.Dip2Pix(1);
        LinearLayout.LayoutParams buyOrSellLinearParams = new LinearLayout.LayoutParams(
        		buyOrSellLinearWidth, buyOrSellLinearheigth);
        buyOrSellLinear = new LinearLayout(this.getContext());
        buyOrSellLinear.setLayoutParams(buyOrSellLinearParams);
        buyOrSellLinear.setOrientation(LinearLayout.VERTICAL);
        buyOrSellLinear.setGravity(Gravity.CENTER);
        // One fixed frame color is used for config ID 1400 and another for every other ID.
        if(Rc.cfg.QuanShangID ==1400){
        	buyOrSellLinear.setBackgroundColor(0xff232323); 
        }else{
        	buyOrSellLinear.setBackgroundColor(0xffcccccc); 
        }
        
        buyOrSellLinear.setPadding(buyOrSellLinearPadding,
				buyOrSellLinearPadding,
				buyOrSellLinearPadding,
				buyOrSellLinearPadding);


        //因为要加边框，在这里再建立一个linear
        LinearLayout inbuyOrSellLinear = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams lpLayoutmain = new LinearLayout.LayoutParams(
        		buyOrSellLinear.getWidth()-buyOrSellLinearPadding*2,
        		-1);
        inbuyOrSellLinear.setLayoutParams(lpLayoutmain);
        inbuyOrSellLinear.setOrientation(LinearLayout.VERTICAL);

        // The inner container paints over the outer background everywhere except the 1dp padding
        // strip.
        inbuyOrSellLinear.setBackgroundColor(Pub.BgColor);
        inbuyOrSellLinear.setPadding(
                m_nBorderPadding, 0,
                m_nBorderPadding, 0);

        // Each level row has three cells: a 30dp label, a 55dp price, and a quantity cell that
        // takes the remaining width.
        int nTitleTextViewWith = record.Dip2Pix(30);
        LinearLayout.LayoutParams TitleTextViewParams = new LinearLayout.LayoutParams(nTitleTextViewWith,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int nPriceWith = record.Dip2Pix(55);
        LinearLayout.LayoutParams PriceTextViewParams = new LinearLayout.LayoutParams(nPriceWith,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The quantity width subtracts the label and price widths (30 + 55 = 85dp) and four
        // paddings. For example, 462 - 255 (if Dip2Pix(85) = 255) - 40 gives 167.
        int nCountWith = ((GetBodyWidth() / 7) * 3) - record.Dip2Pix(85) - m_nBorderPadding*4;
        LinearLayout.LayoutParams CountTextViewParams = new LinearLayout.LayoutParams(nCountWith,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Zero height with weight 1 on every level row splits the inner container's height equally
        // among the ten rows. Only the 1dp divider has a fixed height.
        LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,0);

        lpLayout.weight = 1;
        
        //卖5 布局
        LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setLayoutParams(lpLayout);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row label uses the quote font and is left-aligned. The price and count cells start
        // at "--" until quote data replaces them.
        TextView lpText1 = newTextView("卖5", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        lpText1.setLayoutParams(TitleTextViewParams);
        lpText1.setGravity(Gravity.LEFT);
        
        mBuySell5Sell5TextValue = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell5Sell5TextValue.setLayoutParams(PriceTextViewParams);
        // Every price cell, on both the sell and buy side, is registered through
        // SetPriceByTextViewClick, the same call used for the limit-up and limit-down values.
        SetPriceByTextViewClick(mBuySell5Sell5TextValue);
		
        mBuySell5Sell5TextCount = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell5Sell5TextCount.setLayoutParams(CountTextViewParams);
        // Quantities are right-aligned so they line up against the right edge of the column.
        mBuySell5Sell5TextCount.setGravity(Gravity.RIGHT);
        linearLayout.addView(lpText1);
        linearLayout.addView(mBuySell5Sell5TextValue);
        linearLayout.addView(mBuySell5Sell5TextCount);
        
        //卖4 布局
        LinearLayout linearLayout2 = new LinearLayout(this.getContext());
        linearLayout2.setLayoutParams(lpLayout);
        linearLayout2.setGravity(Gravity.CENTER);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        lpText1 = newTextView("卖4", LinearLayout.LayoutParams.MATCH_PARENT,
	                record.m_nHqFont, 0, 0, Pub.fontColor);
	    lpText1.setLayoutParams(TitleTextViewParams);
	    lpText1.setGravity(Gravity.LEFT);
        mBuySell4Sell4TextValue = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell4Sell4TextValue.setLayoutParams(PriceTextViewParams);
        SetPriceByTextViewClick(mBuySell4Sell4TextValue);
		
        mBuySell4Sell4TextCount = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell4Sell4TextCount.setLayoutParams(CountTextViewParams);
        mBuySell4Sell4TextCount.setGravity(Gravity.RIGHT);
        linearLayout2.addView(lpText1);
        linearLayout2.addView(mBuySell4Sell4TextValue);
        linearLayout2.addView(mBuySell4Sell4TextCount);
        
        //卖3 布局
        LinearLayout linearLayout3 = new LinearLayout(this.getContext());
        linearLayout3.setLayoutParams(lpLayout);
        linearLayout3.setGravity(Gravity.CENTER);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        lpText1 = newTextView("卖3", LinearLayout.LayoutParams.MATCH_PARENT,
		                record.m_nHqFont, 0, 0, Pub.fontColor);
		lpText1.setLayoutParams(TitleTextViewParams);
		lpText1.setGravity(Gravity.LEFT);
        mBuySell3Sell3TextValue = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell3Sell3TextValue.setLayoutParams(PriceTextViewParams);
        SetPriceByTextViewClick(mBuySell3Sell3TextValue);
		
        mBuySell3Sell3TextCount = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell3Sell3TextCount.setLayoutParams(CountTextViewParams);
        mBuySell3Sell3TextCount.setGravity(Gravity.RIGHT);
        linearLayout3.addView(lpText1);
        linearLayout3.addView(mBuySell3Sell3TextValue);
        linearLayout3.addView(mBuySell3Sell3TextCount);
        

        //卖2 布局
        LinearLayout linearLayout4 = new LinearLayout(this.getContext());
        linearLayout4.setLayoutParams(lpLayout);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setGravity(Gravity.CENTER);
        lpText1 = newTextView("卖2", LinearLayout.LayoutParams.MATCH_PARENT,
		                record.m_nHqFont, 0, 0, Pub.fontColor);
		lpText1.setLayoutParams(TitleTextViewParams);
		lpText1.setGravity(Gravity.LEFT);
        mBuySell2Sell2TextValue = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell2Sell2TextValue.setLayoutParams(PriceTextViewParams);
        SetPriceByTextViewClick(mBuySell2Sell2TextValue);
		
        mBuySell2Sell2TextCount = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell2Sell2TextCount.setLayoutParams(CountTextViewParams);
        mBuySell2Sell2TextCount.setGravity(Gravity.RIGHT);
        linearLayout4.addView(lpText1);
        linearLayout4.addView(mBuySell2Sell2TextValue);
        linearLayout4.addView(mBuySell2Sell2TextCount);

        //卖1 布局
        LinearLayout linearLayout5 = new LinearLayout(this.getContext());
        linearLayout5.setLayoutParams(lpLayout);
        linearLayout5.setGravity(Gravity.CENTER);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        lpText1 = newTextView("卖1", LinearLayout.LayoutParams.MATCH_PARENT,
		                record.m_nHqFont, 0, 0, Pub.fontColor);
		lpText1.setLayoutParams(TitleTextViewParams);
		lpText1.setGravity(Gravity.LEFT);
        mBuySell1Sell1TextValue = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell1Sell1TextValue.setLayoutParams(PriceTextViewParams);
        SetPriceByTextViewClick(mBuySell1Sell1TextValue);
		
        mBuySell1Sell1TextCount = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell1Sell1TextCount.setLayoutParams(CountTextViewParams);
        mBuySell1Sell1TextCount.setGravity(Gravity.RIGHT);
        linearLayout5.addView(lpText1);
        linearLayout5.addView(mBuySell1Sell1TextValue);
        linearLayout5.addView(mBuySell1Sell1TextCount);

        // Sell levels are stacked from 5 down to 1, so level 1 sits directly above the divider.
        inbuyOrSellLinear.addView(linearLayout);
        inbuyOrSellLinear.addView(linearLayout2);
        inbuyOrSellLinear.addView(linearLayout3);
        inbuyOrSellLinear.addView(linearLayout4);
        inbuyOrSellLinear.addView(linearLayout5);

        //买卖中间用一根线隔开
        LinearLayout inLineLinear = new LinearLayout(this.getContext());
        // A full-width 1dp line between the sell and buy groups, drawn in the dark frame color.
        LinearLayout.LayoutParams inLineLinearParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,
        		record.Dip2Pix(1));
        inLineLinear.setLayoutParams(inLineLinearParams);
        inLineLinear.setBackgroundColor(0xff232323);        
        inbuyOrSellLinear.addView(inLineLinear);

        //买1 布局
        linearLayout5 = new LinearLayout(this.getContext());
        // The linearLayout5 variable is reused for the buy-1 row. This is fine because the sell-1
        // row was already added to the inner container above.
        linearLayout5.setLayoutParams(lpLayout);
        linearLayout5.setGravity(Gravity.CENTER);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        lpText1 = newTextView("买1", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        lpText1.setLayoutParams(TitleTextViewParams);
        lpText1.setGravity(Gravity.LEFT);
        mBuySell1Buy1TextValue = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell1Buy1TextValue.setLayoutParams(PriceTextViewParams);
        SetPriceByTextViewClick(mBuySell1Buy1TextValue);
		
        mBuySell1Buy1TextCount = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell1Buy1TextCount.setLayoutParams(CountTextViewParams);
        mBuySell1Buy1TextCount.setGravity(Gravity.RIGHT);
        linearLayout5.addView(lpText1);
        linearLayout5.addView(mBuySell1Buy1TextValue);
        linearLayout5.addView(mBuySell1Buy1TextCount);
        
        
        //买2 布局
        LinearLayout linearLayout6 = new LinearLayout(this.getContext());
        linearLayout6.setLayoutParams(lpLayout);
        linearLayout6.setGravity(Gravity.CENTER);
        linearLayout6.setOrientation(LinearLayout.HORIZONTAL);
        lpText1 = newTextView("买2", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        lpText1.setLayoutParams(TitleTextViewParams);
        lpText1.setGravity(Gravity.LEFT);
        mBuySell2Buy2TextValue = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell2Buy2TextValue.setLayoutParams(PriceTextViewParams);
        SetPriceByTextViewClick(mBuySell2Buy2TextValue);
		
        mBuySell2Buy2TextCount = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell2Buy2TextCount.setLayoutParams(CountTextViewParams);
        mBuySell2Buy2TextCount.setGravity(Gravity.RIGHT);
        linearLayout6.addView(lpText1);
        linearLayout6.addView(mBuySell2Buy2TextValue);
        linearLayout6.addView(mBuySell2Buy2TextCount);
        
        
        //买3 布局
        LinearLayout linearLayout7 = new LinearLayout(this.getContext());
        linearLayout7.setLayoutParams(lpLayout);
        linearLayout7.setGravity(Gravity.CENTER);
        linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
        lpText1 = newTextView("买3", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        lpText1.setLayoutParams(TitleTextViewParams);
        lpText1.setGravity(Gravity.LEFT);
        mBuySell3Buy3TextValue = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell3Buy3TextValue.setLayoutParams(PriceTextViewParams);
        SetPriceByTextViewClick(mBuySell3Buy3TextValue);
		
        mBuySell3Buy3TextCount = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell3Buy3TextCount.setLayoutParams(CountTextViewParams);
        mBuySell3Buy3TextCount.setGravity(Gravity.RIGHT);
        linearLayout7.addView(lpText1);
        linearLayout7.addView(mBuySell3Buy3TextValue);
        linearLayout7.addView(mBuySell3Buy3TextCount);

        //买4 布局
        LinearLayout linearLayout8 = new LinearLayout(this.getContext());
        linearLayout8.setLayoutParams(lpLayout);
        linearLayout8.setGravity(Gravity.CENTER);
        linearLayout8.setOrientation(LinearLayout.HORIZONTAL);
        lpText1 = newTextView("买4", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        lpText1.setLayoutParams(TitleTextViewParams);
        lpText1.setGravity(Gravity.LEFT);
        mBuySell4Buy4TextValue = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell4Buy4TextValue.setLayoutParams(PriceTextViewParams);
        SetPriceByTextViewClick(mBuySell4Buy4TextValue);
		
        mBuySell4Buy4TextCount = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell4Buy4TextCount.setLayoutParams(CountTextViewParams);
        mBuySell4Buy4TextCount.setGravity(Gravity.RIGHT);
        linearLayout8.addView(lpText1);
        linearLayout8.addView(mBuySell4Buy4TextValue);
        linearLayout8.addView(mBuySell4Buy4TextCount);

        //买5 布局
        LinearLayout linearLayout9 = new LinearLayout(this.getContext());
        linearLayout9.setLayoutParams(lpLayout);
        linearLayout9.setGravity(Gravity.CENTER);
        linearLayout9.setOrientation(LinearLayout.HORIZONTAL);
        lpText1 = newTextView("买5", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        lpText1.setLayoutParams(TitleTextViewParams);
        lpText1.setGravity(Gravity.LEFT);
        mBuySell5Buy5TextValue = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell5Buy5TextValue.setLayoutParams(PriceTextViewParams);
        SetPriceByTextViewClick(mBuySell5Buy5TextValue);
		
        mBuySell5Buy5TextCount = newTextView("--", LinearLayout.LayoutParams.MATCH_PARENT,
                record.m_nHqFont, 0, 0, Pub.fontColor);
        mBuySell5Buy5TextCount.setLayoutParams(CountTextViewParams);
        mBuySell5Buy5TextCount.setGravity(Gravity.RIGHT);
        linearLayout9.addView(lpText1);
        linearLayout9.addView(mBuySell5Buy5TextValue);
        linearLayout9.addView(mBuySell5Buy5TextCount);

        // Buy levels are stacked from 1 to 5 below the divider, mirroring the sell side around it.
        inbuyOrSellLinear.addView(linearLayout5);
        inbuyOrSellLinear.addView(linearLayout6);
        inbuyOrSellLinear.addView(linearLayout7);
        inbuyOrSellLinear.addView(linearLayout8);
        inbuyOrSellLinear.addView(linearLayout9);

        // The inner container must be added last so that the outer container's 1dp padding frames
        // it.
        buyOrSellLinear.addView(inbuyOrSellLinear);
    }

    public void AddEditStockCodeViews() {


        // The left column is 4/7 of the body width, with a right margin of one border padding
        // separating it from the quote column.
        LinearLayout.LayoutParams stockEditLinearLayoutTextParams = new LinearLayout.LayoutParams(
        		GetBodyWidth()*4/7,
        		-1);
        stockEditLinearLayoutTextParams.rightMargin = m_nBorderPadding;
        stockEditLinearLayout = new LinearLayout(this.getContext());
        stockEditLinearLayout.setOrientation(LinearLayout.VERTICAL);
        stockEditLinearLayout.setLayoutParams(stockEditLinearLayoutTextParams);
        stockEditLinearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        stockEditLinearLayout.setBackgroundColor(Pub.BgColor);

        //左部分 编辑框的公共参数
        LinearLayout.LayoutParams OneEditViewParams = new LinearLayout.LayoutParams(
                0, editTextHeight);
        // Shared by the price and count edit fields: width 0 with weight 1 fills whatever space
        // the two editTextHeight-square arrow images leave.
        OneEditViewParams.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
        OneEditViewParams.weight = 1;

        //证券代码
        LinearLayout stockCodeLineatLayout = new LinearLayout(getContext());
        stockCodeLineatLayout.setOrientation(LinearLayout.HORIZONTAL);
        stockCodeLineatLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The stock code row is exactly one editTextHeight tall, like the edit field it holds.
        LinearLayout.LayoutParams stockCodeLineatLayoutParams = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT,
        		editTextHeight);
        stockCodeLineatLayout.setLayoutParams(stockCodeLineatLayoutParams);


        //证券代码
        mStockCodeEditText = new tztEditText(this.getContext(), this);
        mStockCodeEditText.setGravity(Gravity.CENTER);
        mStockCodeEditText.setTextSize(record.m_nMainFont);
        mStockCodeEditText.setLayoutBase(this, mStockCodeEditText);
        mStockCodeEditText.setHint("证券代码");
        // The background set here is set again by setViewBorderStyle, which also installs the
        // focus-based border swap.
        mStockCodeEditText.setBackgroundResource(Pub.getDrawabelID(
                this.getContext(), "bg_border"));
		setViewBorderStyle(mStockCodeEditText);
        // Pre-fills the code only when m_sStockCode is non-empty, so an empty code keeps the hint
        // visible.
        if (!Pub.IsStringEmpty(m_sStockCode)) {
            mStockCodeEditText.setText(m_sStockCode);
        }

        // A touch makes the field focusable and focused, then calls setStockEditText. Returning
        // false lets the normal text-field touch handling (cursor, keyboard) run as well.
        mStockCodeEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mStockCodeEditText.setFocusable(true);
                mStockCodeEditText.requestFocus();
                mStockCodeEditText.setFocusableInTouchMode(true);
                setStockEditText("mStockCodeEditText.setOnTouchListener");
				return false;
            }
        });
        // A View holds one OnFocusChangeListener. If SetFocusChanged installs one, it replaces the
        // border listener set just above.
        SetFocusChanged(mStockCodeEditText);
        SetTextChanged(mStockCodeEditText);
        LinearLayout.LayoutParams testEditParams = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT,
        		editTextHeight);
        mStockCodeEditText.setLayoutParams(testEditParams);
        // White text is applied under config ID 1400 and again on the next line for every ID.
        if(Rc.cfg.QuanShangID ==1400){
        	mStockCodeEditText.setTextColor(0xffffffff);
        }
        mStockCodeEditText.setTextColor(0xffffffff);
        stockCodeLineatLayout.addView(mStockCodeEditText);

        //证券名称
        mStockNameTextView = new TextView(this.getContext());
		// Gives the name view an id taken from its identity hash instead of leaving it without
		// one.
		mStockNameTextView.setId(mStockNameTextView.hashCode());
        LinearLayout.LayoutParams mStockNameTextViewParams = new LinearLayout.LayoutParams(
        		nStockCodeEditViewWith,
        		ViewGroup.LayoutParams.WRAP_CONTENT);
        mStockNameTextView.setLayoutParams(mStockNameTextViewParams);
        mStockNameTextView.setTextSize(record.m_nHqFont);
        mStockNameTextView.setHintTextColor(0xffdddddd);
        stockCodeLineatLayout.addView(mStockNameTextView);
        
        // The selector image is added with the named dialog background. This happens after the
        // code and name views exist.
        AddStockCodeSelImage("tzt_edittext_dlgbg");

        LinearLayout priceCountTextVieLineatLayout = new LinearLayout(getContext());

        priceCountTextVieLineatLayout.setOrientation(LinearLayout.VERTICAL);
        priceCountTextVieLineatLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // The input block is four rows tall by default. Page types 2151 and 2152 add a row and the
        // missing radio row removes one. For example, with row 100 the heights are 400, 500 or
        // 300.
        int nLinearLayoutWith = (editTextHeight * 4);
        if(pageInfo.m_nPageType == 2151 || pageInfo.m_nPageType == 2152) 
        	nLinearLayoutWith += editTextHeight;
		if(!m_bHaveCangWei) nLinearLayoutWith -= editTextHeight;   
        
        LinearLayout.LayoutParams priceCountTextViewLayoutParams = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT,
        		nLinearLayoutWith);
        priceCountTextViewLayoutParams.setMargins(0, m_nBorderPadding, 0, 0);
        priceCountTextVieLineatLayout
                .setLayoutParams(priceCountTextViewLayoutParams);


        // Every row in the input block uses weight 1 with MATCH_PARENT, so the rows share the
        // block's fixed height equally.
        LinearLayout.LayoutParams priceCountTextParamsValue = new LinearLayout.LayoutParams(
        		ViewGroup.LayoutParams.MATCH_PARENT,
        		ViewGroup.LayoutParams.MATCH_PARENT);
        priceCountTextParamsValue.weight = 1;
        
        //委托方式
        m_ShiJiaWeiTuoLayout = new LinearLayout(getContext());
        m_ShiJiaWeiTuoLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_ShiJiaWeiTuoLayout.setGravity(Gravity.CENTER_VERTICAL);
        m_ShiJiaWeiTuoLayout.setLayoutParams(priceCountTextParamsValue);
        m_ShiJiaWeiTuoLayout.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "bg_border"));

        // The price-type option lists for the two exchange prefixes are split from the map value
        // store under the given keys. This happens before the order-type row is wired to
        // m_oShiJiaWeiTuoTextView.
        m_aShangHaiArray = Pub.SplitStr2Array(Rc
				.getMapValue().get("tztstockpricetypehz", 4));
        m_aShenZhengArray = Pub.SplitStr2Array(Rc
				.getMapValue().get("tztstockpricetypesz", 4));
        m_sWeiTuoFangShiTextView = newTextView("委托方式", -1, record.m_nMainFont, -1, 8);
        m_sWeiTuoFangShiTextView.setHint("委托方式");
        m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER);
        // The text width leaves room for the editTextHeight-square selector image and two
        // paddings, so text and image together fill the left column.
        m_sWeiTuoFangShiTextView.setLayoutParams(new LinearLayout.LayoutParams( 
        		GetBodyWidth()*4/7-editTextHeight-m_nBorderPadding*2,
        		editTextHeight));

        //选择图片
        ImageView pSelectImageView = new ImageView(this.getContext());
        pSelectImageView.setLayoutParams(new LinearLayout.LayoutParams(editTextHeight, editTextHeight));
        int nRId = Pub.getDrawabelID(getContext(), "tzt_jyaccount_sel");
        pSelectImageView.setImageResource(nRId);
        m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);
        m_ShiJiaWeiTuoLayout.addView(pSelectImageView);
        // The listener goes on the whole row, so tapping either the text or the selector image
        // opens the same handler.
        m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);

        //价格减按钮
        LinearLayout priceTextViewLineatLayout = new LinearLayout(getContext());
        priceTextViewLineatLayout.setOrientation(LinearLayout.HORIZONTAL);
        priceTextViewLineatLayout.setGravity(Gravity.CENTER_VERTICAL);
        priceTextViewLineatLayout.setLayoutParams(priceCountTextParamsValue);

        // The 10 here is raw pixels, not dp, and pushes the price row down slightly.
        priceTextViewLineatLayout.setPadding(0, 10, 0, 0);
        mPriceDelImgView = newImage(Pub.getDrawabelID(
                        this.getContext(), "tzt_arrowdown"+getBtnResource()),
                editTextHeight, editTextHeight);
        // The price step acts only while the price field is enabled. Focus moves to the field
        // first, so the change applies to the focused price.
        mPriceDelImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean bolEnabled = mPriceEditText.isEnabled();
                if (bolEnabled) {
                    mPriceEditText.requestFocus();
                    doDownPrice();
                }
            }
        });

        //价格编辑框
        mPriceEditText = new tztEditText(this.getContext(), this);
        mPriceEditText.setGravity(Gravity.CENTER);
        mPriceEditText.setTextSize(record.m_nMainFont);
        mPriceEditText.setHint("委托价格");
        mPriceEditText.setLayoutParams(OneEditViewParams);
        mPriceEditText.setLayoutBase(this, mPriceEditText);
        mPriceEditText.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "bg_border"));
        setViewBorderStyle(mPriceEditText);
        // Price input allows decimals, while the count field below accepts whole numbers only.
        mPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        SetFocusChanged(mPriceEditText);

        // An incoming PARAM_STOCKPRICE pre-fills the price. Null or empty values leave the hint.
        String strPrice = Pub.GetParam("PARAM_STOCKPRICE", true);
        if (strPrice != null && strPrice.length() > 0) {
            mPriceEditText.setText(strPrice);
        }

        //价格加按钮
        mPriceAddImgView = newImage(Pub.getDrawabelID(
                        this.getContext(), "tzt_arrowup"+getBtnResource()),
                editTextHeight, editTextHeight);
        mPriceAddImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean bolEnabled = mPriceEditText.isEnabled();
                if (bolEnabled) {
                    mPriceEditText.requestFocus();
                    doUpPrice();
                }
            }
        });

        // The order is down arrow, edit field, up arrow, so the weighted field sits between two
        // fixed squares.
        priceTextViewLineatLayout.addView(mPriceDelImgView);
        priceTextViewLineatLayout.addView(mPriceEditText);
        priceTextViewLineatLayout.addView(mPriceAddImgView);

        //涨跌停布局
        LinearLayout zhangDieTingTextVieLineatLayout = new LinearLayout(
                getContext());
        // The limit row gets the shared weighted parameters only when the radio row exists.
        // Otherwise it keeps its default layout parameters.
        if(m_bHaveCangWei) {
        	zhangDieTingTextVieLineatLayout.setLayoutParams(priceCountTextParamsValue);
        }
        zhangDieTingTextVieLineatLayout.setOrientation(LinearLayout.HORIZONTAL);
        zhangDieTingTextVieLineatLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Both halves of the limit row use weight 1 with zero width, so limit-up starts at the
        // left edge and limit-down ends at the right.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.weight = 1;

        LinearLayout layoutZhangTing = new LinearLayout(getContext());
        layoutZhangTing.setLayoutParams(layout);
        layoutZhangTing.setOrientation(LinearLayout.HORIZONTAL);
        layoutZhangTing.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        TextView pTextZhangTing = newTextView("涨停", -1, record.m_nMainFont, editTextHeight, 0, Pub.fontColor);
        mZhangDieZhangTextValue = newTextView("--", -1, record.m_nMainFont, -2, 0, Pub.fontColor);
        // A minimum width of 1.5 rows keeps the "--" placeholder from collapsing before a value
        // arrives. For example, row 100 gives 150.
        mZhangDieZhangTextValue.setMinimumWidth(editTextHeight * 3 / 2);
        SetPriceByTextViewClick(mZhangDieZhangTextValue);
        layoutZhangTing.addView(pTextZhangTing);
        layoutZhangTing.addView(mZhangDieZhangTextValue);

        LinearLayout layoutDieTing = new LinearLayout(getContext());
        layoutDieTing.setLayoutParams(layout);
        layoutDieTing.setOrientation(LinearLayout.HORIZONTAL);
        layoutDieTing.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        TextView pTextDieTing = newTextView("跌停", -1, record.m_nMainFont, editTextHeight, 0, Pub.fontColor);
        mZhangDieDieTextValue = newTextView("--", -1, record.m_nMainFont, -2, 0, Pub.fontColor);
        mZhangDieDieTextValue.setMinimumWidth(editTextHeight * 3 / 2);
        SetPriceByTextViewClick(mZhangDieDieTextValue);
        layoutDieTing.addView(pTextDieTing);
        layoutDieTing.addView(mZhangDieDieTextValue);

        zhangDieTingTextVieLineatLayout.addView(layoutZhangTing);
        zhangDieTingTextVieLineatLayout.addView(layoutDieTing);

        //数量减按钮
        LinearLayout countTextVieLineatLayout = new LinearLayout(getContext());
        countTextVieLineatLayout.setGravity(Gravity.CENTER_VERTICAL);
        countTextVieLineatLayout.setOrientation(LinearLayout.HORIZONTAL);
        countTextVieLineatLayout.setLayoutParams(priceCountTextParamsValue);

        mCountDelImgView = newImage(
                Pub.getDrawabelID(this.getContext(),
                        "tzt_arrowdown"+getBtnResource()), editTextHeight,
                editTextHeight);
        // Unlike the price arrows, the count arrows move focus and step the quantity without an
        // enabled check.
        mCountDelImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCountEditText.requestFocus();
                doDownCount();
            }
        });

        mCountEditText = new tztEditText(this.getContext(), this);
        mCountEditText.setGravity(Gravity.CENTER);
        mCountEditText.setHint("委托数量");
        mCountEditText.setTextSize(record.m_nHqFont);
        mCountEditText.setLayoutBase(this, mCountEditText);
        mCountEditText.setLayoutParams(OneEditViewParams);
		setViewBorderStyle(mCountEditText);
        // Numeric class only: no decimal point or sign for the order quantity.
        mCountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        SetTextChanged(mCountEditText);

        // An incoming PARAM_STOCKCOUNT is stored in m_sVolume and also shown in the field.
        String strCount = Pub.GetParam("PARAM_STOCKCOUNT", true);
        if (strCount != null && strCount.length() > 0) {
            m_sVolume = strCount;
            mCountEditText.setText(strCount);
        }

        //数量加按钮
        mCountAddImgView = newImage(Pub.getDrawabelID(this.getContext(), "tzt_arrowup"+getBtnResource()), 
        		editTextHeight, editTextHeight);
        mCountAddImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCountEditText.requestFocus();
                doUpCount();
            }
        });

        countTextVieLineatLayout.addView(mCountDelImgView);
        countTextVieLineatLayout.addView(mCountEditText);
        countTextVieLineatLayout.addView(mCountAddImgView);

		// 仓位选择
        LinearLayout holdlinear = new LinearLayout(getContext());
        holdlinear.setGravity(Gravity.CENTER);
        holdlinear.setLayoutParams(priceCountTextParamsValue);
        holdlinear.setPadding(m_nBorderPadding, 0, 0, 0);
        RadioGroup pRadioGroup = new RadioGroup(this.getContext());
        pRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        pRadioGroup.setGravity(Gravity.CENTER);
        pRadioGroup.setLayoutParams(priceCountTextParamsValue);

        LinearLayout.LayoutParams pRadioButtonLinearParams = new LinearLayout.LayoutParams(
        		stockEditLinearLayout.getWidth()/3-m_nBorderPadding*2,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pRadioButtonLinearParams.weight = 1;

        pRadioButton1 = new RadioButton(this.getContext());
        pRadioButton1.setLayoutParams(pRadioButtonLinearParams);
        pRadioButton1.setText("全仓");
        pRadioButton1.setTextColor(Pub.fontColor);
        pRadioButton1.setButtonDrawable(Pub.getDrawabelID(this.getContext(), "tzt_trade_hold_radio"));
        // The string tags "1", "2" and "3" are the only values pOnCheckedChangeListener acts on.
        pRadioButton1.setTag("1");
        pRadioButton1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        // A fixed 20px start padding separates the radio text from its drawable.
        pRadioButton1.setPadding(20, 0,m_nBorderPadding*2, 0);
        pRadioButton1.setOnCheckedChangeListener(pOnCheckedChangeListener);

        pRadioButton2 = new RadioButton(this.getContext());
        pRadioButton2.setLayoutParams(pRadioButtonLinearParams);
        pRadioButton2.setText("1/2");
        pRadioButton2.setTag("2");
        pRadioButton2.setTextColor(Pub.fontColor);
        pRadioButton2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        pRadioButton2.setPadding(20, 0, m_nBorderPadding*2, 0);
        pRadioButton2.setButtonDrawable(Pub.getDrawabelID(this.getContext(), "tzt_trade_hold_radio"));
        pRadioButton2.setOnCheckedChangeListener(pOnCheckedChangeListener);

        pRadioButton3 = new RadioButton(this.getContext());
        pRadioButton3.setLayoutParams(pRadioButtonLinearParams);
        pRadioButton3.setText("1/3");
        pRadioButton3.setTag("3");
        pRadioButton3.setTextColor(Pub.fontColor);
        pRadioButton3.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        pRadioButton3.setPadding(20, 0, m_nBorderPadding*2, 0);
        pRadioButton3.setButtonDrawable(Pub.getDrawabelID(this.getContext(), "tzt_trade_hold_radio"));
        pRadioButton3.setOnCheckedChangeListener(pOnCheckedChangeListener);

        pRadioGroup.addView(pRadioButton1);
        pRadioGroup.addView(pRadioButton2);
        pRadioGroup.addView(pRadioButton3);
        holdlinear.addView(pRadioGroup);

        // Fixed row order from top to bottom: order type, price, limits, count, then the radio row
        // only when m_bHaveCangWei is set.
        priceCountTextVieLineatLayout.addView(m_ShiJiaWeiTuoLayout);
        priceCountTextVieLineatLayout.addView(priceTextViewLineatLayout);
        priceCountTextVieLineatLayout.addView(zhangDieTingTextVieLineatLayout);
        priceCountTextVieLineatLayout.addView(countTextVieLineatLayout);
        if(m_bHaveCangWei) priceCountTextVieLineatLayout.addView(holdlinear);

        //工具栏
        this.setToolBar();


        // m_btnConfimBackLayout is added last, below the input block. It comes from
        // setToolBar(String[][]), so that method must have run before this point.
        stockEditLinearLayout.addView(stockCodeLineatLayout);
        stockEditLinearLayout.addView(priceCountTextVieLineatLayout);
        stockEditLinearLayout.addView(m_btnConfimBackLayout);

		// For config ID 1400, the hints of the three edit fields become opaque white and the
		// order-type view gets the same colors onInit applies later.
		if(Rc.cfg.QuanShangID ==1400){
			mStockCodeEditText.setHintTextColor(0xffffffff);
			mPriceEditText.setHintTextColor(0xffffffff);
			mCountEditText.setHintTextColor(0xffffffff);
			m_sWeiTuoFangShiTextView.setHintTextColor(0xffdddddd);
			m_sWeiTuoFangShiTextView.setTextColor(0xffffffff);
		}

    }

	/**
	 * Buttons and tztEditText views get the plain border drawable. Views of any other type are
	 * left untouched.
	 */
	private void setViewBorderStyle(View view){
        if(view instanceof Button)
            ((Button)view).setBackgroundResource(Pub.getDrawabelID(this.getContext(), "bg_border"));
        else if(view instanceof tztEditText) {
            view.setBackgroundResource(Pub.getDrawabelID(this.getContext(), "bg_border"));
            // While focused the field shows the highlighted border drawable, and on losing focus
            // it goes back to the plain border.
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus)
                        v.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border_yesllow"));
                    else
                        v.setBackgroundResource(Pub.getDrawabelID(getContext(), "bg_border"));
                }
            });
        }
    }

    /**
     * Each radio tag fills the count from n_sMaxCount: "1" fills the full amount, and "2" and "3"
     * fill a half or a third rounded down to a multiple of 100. An empty n_sMaxCount leaves the
     * count unchanged.
     */
    CompoundButton.OnCheckedChangeListener pOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
            // A RadioGroup calls this for the button being unchecked as well as the one being
            // checked. Only the checked call writes a quantity, but both calls update the
            // drawable.
            if(buttonView.getTag() != null) {
                String sFlag = buttonView.getTag().toString();
                if(sFlag.equals("1")){
                   if(isChecked && !Pub.IsStringEmpty(n_sMaxCount))
					   mCountEditText.setText(""+n_sMaxCount);
                } else if(sFlag.equals("2")) {
                    if(isChecked && !Pub.IsStringEmpty(n_sMaxCount)) {
                        // Integer division, then rounding down to a multiple of 100. For example,
                        // 1250/2 = 625 becomes 600; a maximum of 150 gives 75, which becomes 0.
                        int nSize = (Pub.parseInt(n_sMaxCount)) / 2;
                        nSize -= nSize % 100;
                        mCountEditText.setText("" + nSize);
                    }
                } else if(sFlag.equals("3")) {
                    if(isChecked && !Pub.IsStringEmpty(n_sMaxCount)) {
                        // For example, 1250/3 = 416 becomes 400, and 299/3 = 99 becomes 0.
                        int nSize = (Pub.parseInt(n_sMaxCount)) / 3;
                        nSize -= nSize % 100;
                        mCountEditText.setText("" + nSize);
                    }
                }

                // The drawable tracks the checked state. A view without a tag never reaches this
                // line and keeps its current drawable.
                buttonView.setButtonDrawable(Pub.getDrawabelID(
                        getContext(), isChecked?"tzt_trade_hold_radio_sel":"tzt_trade_hold_radio"));
            }
        }
    };

	/**
	 * Maps the page type to a suffix. The suffix is appended to the arrow drawable names and used
	 * to choose the toolbar button background. Page types not listed get "", which selects the
	 * unsuffixed drawable names.
	 */
	public String getBtnResource() {
		String sUrlFlag;
		switch (pageInfo.m_nPageType) {
			case 4001:
			case 4005:
			case 4022:
                sUrlFlag = "1";
				break;
			case 4002:
			case 4006:
			case 4023:
                sUrlFlag = "0";
				break;
			case 4003:
                sUrlFlag = "3";
				break;
			case 4004:
                sUrlFlag = "2";
				break;
			default:
				sUrlFlag = "";
				break;
		}
		return sUrlFlag;
	}
	
	/**
	 * Embeds a web layout sized for the lower part of the body. Before the layout is created, the
	 * server address from the map value store is written to PARAM_HTTPServer.
	 */
	private void initChiCangWebView() {
		// Height is (body - row) / 2, the part the top container does not take. For example, (1200
		// - 100) / 2 = 550.
		CRect vBodyRect  = new CRect( m_pBodyRect.left, 0, m_pBodyRect.right, (GetBodyHeight()-editTextHeight) / 2);
		String sFlag = "0";
		String sFlagMapName = "tztjyrzrqmychicang";
		// The flag and map key default to "0" and the fixed name. A non-empty first entry from
		// getFlagMapName replaces both, with the second entry used as the map key.
		String sFlagMap[] = record.getFlagMapName(pageInfo.m_nPageType);
		if (sFlagMap != null && !Pub.IsStringEmpty(sFlagMap[0])) {
			sFlag = sFlagMap[0];
			sFlagMapName = sFlagMap[1];
		}
		
		if (!Pub.IsStringEmpty(sFlag)) {
			// The chosen flag is appended directly to the looked-up address, so a flag such as "0"
			// becomes the last characters of the URL.
			String httpServer = Rc.getMapValue().get(sFlagMapName, 1);
			// 地址中没有参数时不追加标志
			if (httpServer.indexOf("?") < 0)
				sFlag = "";
			Pub.SetParam("PARAM_HTTPServer", httpServer + sFlag);
		}	
		
		// Both title hooks are overridden with empty bodies, so the embedded layout adds no title
		// of its own.
		WebLayout   pWebLayout = new WebLayout(Rc.m_pActivity, m_pView, 3004, vBodyRect) {
			@Override
			public void setTitle() {
			}

			@Override
			public void setSelfTitle() {
			}
		};
		// The request is created before the layout is attached to this view. The layout then goes
		// below everything added so far.
		pWebLayout.createReq(true);
		pWebLayout.setBackgroundColor(Pub.BgColor);
		this.addView(pWebLayout);

	}
	
    /**
     * Each row needs a label at index 0 and an action id at index 1. Rows that are null or have
     * fewer than two entries are skipped but still use up an index i.
     */
    public void setToolBar(String[][] arrButton) {
        // With a null or empty array, m_btnConfimBackLayout is not assigned, and
        // AddEditStockCodeViews then adds whatever value the field already holds.
        if (arrButton != null && arrButton.length > 0) {
            m_btnConfimBackLayout = new LinearLayout(this.getContext());
            LinearLayout.LayoutParams m_btnConfimBackLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    editTextHeight + 20);
            m_btnConfimBackLayout.setLayoutParams(m_btnConfimBackLayoutParams);
            m_btnConfimBackLayout.setOrientation(LinearLayout.HORIZONTAL);
            m_btnConfimBackLayout.setGravity(Gravity.TOP);
            // This tag is what onInit's findViewWithTag lookup searches for.
            m_btnConfimBackLayout.setTag("tzttradetoolbarlayout");
            for (int i = 0; i < arrButton.length; i++) {
                String[] btnGenStr = arrButton[i];
                if (btnGenStr == null || btnGenStr.length < 2)
                    continue;
                String sName = btnGenStr[0];
                sName = Pub.IsStringEmpty(sName) ? "" : sName;
                final tztButton btnButton = new tztButton(this.getContext(), i == 0);
                btnButton.setText(sName);
                btnButton.setTextColor(0xffffffff);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0,
                        editTextHeight + record.Dip2Pix(4));
                btnButton.setTextSize(record.m_nMainFont + 2);
                btnButton.setGravity(Gravity.CENTER);
                layoutParams.setMargins((i == 0 ? 0 : m_nBorderPadding), 0, 0, 0);
                // The first button takes the weighted space and has no left margin. Later buttons
                // get weight 0 and a left margin of one border padding.
                if(i == 0) {
                	layoutParams.weight = (3);
                } else {
                	layoutParams.weight = (0);
                }
                String sImageName = "";
                // Page types 4003 and 4004 pick the buy and sell backgrounds directly. Other page
                // types use buy only when getBtnResource returns "1", so the "0" and "" suffixes
                // both get sell.
                switch(pageInfo.m_nPageType) {
                case 4003:
            		sImageName = "tzt_tradebtnbg_buy";
            		break;
            	case 4004:
            		sImageName = "tzt_tradebtnbg_sell";
            		break;
                default :
                	if(getBtnResource().equals("1"))
                		sImageName = "tzt_tradebtnbg_buy";
                	else
                		sImageName = "tzt_tradebtnbg_sell";
                	break;
                }
                    
                
                btnButton.setBackgroundResource(Pub.getDrawabelID(this.getContext(), sImageName));
                // An empty label hides the button with INVISIBLE, so it still keeps its place in
                // the row.
                if(Pub.IsStringEmpty(sName)){
                    btnButton.setVisibility(View.INVISIBLE);
                }
                btnButton.setLayoutParams(layoutParams);

                // An empty action id falls back to "0". The id string becomes both the tag read on
                // click and the view id via parseInt.
                sName = btnGenStr[1];
                sName = Pub.IsStringEmpty(sName) ? "0" : sName;
                btnButton.setTag(sName);
                btnButton.setId(Pub.parseInt(sName));
                btnButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view == null)
                                    return;
                                // Rapid repeat taps are dropped before any action object is built.
                                if (btnButton.isFastDoubleClick())
                                    return;
                                String strType = (String) view.getTag();
                                // A button object carrying the tag string as its type is passed to
                                // onbtnClicked, which handles all toolbar actions in one place.
                                com.zalravel.android.simple.base.Button btnHS = new com.zalravel.android.simple.base.Button(
                                        "", strType, new CRect(), 0);
                                onbtnClicked(btnHS);
                            }
                        });
                m_btnConfimBackLayout.addView(btnButton);
            }
        }
    }
}
