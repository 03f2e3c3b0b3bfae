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
import com.zalravel.android.simple.base.tztEditText;

// Buy and sell trading layout.
public class JYBuyOrSell extends LayoutBase implements TradeInterface
{
    protected LinearLayout m_AccountLayout;
    protected TextView m_AccountTextView;
    // 委托数量
    protected TextView m_BuyOrSellCountTextView;
    // 委托数量
    protected TextView m_BuyOrSellCountValueView;
    protected TextView m_CanUseMoneyTextView;
    protected TextView m_CanUseMoneyValueView;
    protected TextView m_JyTypeTextView;
    protected LinearLayout m_ShiJiaWeiTuoLayout;
    protected TextView m_TopLabelTextView; // 上面的文字标签
    protected ImageView m_btnAccountAdd;
    protected ImageView m_btnCountAdd;
    protected ImageView m_btnCountSub;
    protected ImageView m_btnPriceAdd;
    protected ImageView m_btnPriceSub;
    protected TextView m_buy1CountTextView;
    protected TextView m_buy1TextView;
    protected TextView m_buy2CountTextView;
    protected TextView m_buy2TextView;
    protected TextView m_buy3CountTextView;
    protected TextView m_buy3TextView;
    protected TextView m_buy4CountTextView;
    protected TextView m_buy4TextView;
    protected TextView m_buy5CountTextView;
    protected TextView m_buy5TextView;
    protected LinearLayout m_child10Layout;
    protected LinearLayout m_child11Layout;
    protected LinearLayout m_child12Layout;
    protected LinearLayout m_child5Layout;
    protected LinearLayout m_child6Layout;
    protected LinearLayout m_child7Layout;
    protected LinearLayout m_child8Layout;
    protected LinearLayout m_child9Layout;
    protected tztEditText m_countEditText;
    protected LinearLayout m_countLayout;
    // 数量修改框
    protected TextView m_countTextView;
    protected LinearLayout m_jytypeLayout;
    protected TextView m_maxPriceTextView;
    protected TextView m_minPriceTextView;
    protected TextView m_newCountTextView;
    protected TextView m_newPriceTextView;
    protected TextView m_nowCountTextView; // 当前价格
    protected tztEditText m_priceEditText;
    protected LinearLayout m_priceLayout;
    protected TextView m_priceTextView;
    protected TextView m_sell1CountTextView;
    protected TextView m_sell1TextView;
    protected TextView m_sell2CountTextView;
    protected TextView m_sell2TextView;
    protected TextView m_sell3CountTextView;
    protected TextView m_sell3TextView;
    protected TextView m_sell4CountTextView;
    protected TextView m_sell4TextView;
    protected TextView m_sell5CountTextView;
    protected TextView m_sell5TextView;
    protected TextView m_stockNameTextView;
    protected tztEditText m_stockcodeEditText;
    protected LinearLayout m_stockcodeLayout; // 股票代码布局
    protected TextView m_textBuy1TextView;
    protected TextView m_textBuy2TextView;
    protected TextView m_textBuy3TextView;
    protected TextView m_textBuy4TextView;
    protected TextView m_textBuy5TextView;
    protected TextView m_textMaxPriceTextView;
    protected TextView m_textMinPriceTextView;
    protected TextView m_textNewCountTextView;
    protected TextView m_textNewPriceTextView;
    // 当前价格显示
    protected TextView m_textNowCountTextView;
    protected TextView m_textSell1TextView;
    protected TextView m_textSell2TextView;
    protected TextView m_textSell3TextView;
    protected TextView m_textSell4TextView;
    protected TextView m_textSell5TextView;
    protected TextView m_textZhangFuTextView;
    protected LinearLayout m_typesoftransferLayout; // 港股转帐-版块选择层
    protected String n_sMaxCount = "";
    protected int m_nDirection = 0;
    protected String m_StockCode = "";
    /**
     * This is the index into Pub.g_lMulti that the price stepping methods use.
     */
    protected int dotValid = 2;
    /**
     * This is true when the page type needs no arrow control or when IsShowUpOrDownImg() allows
     * the arrows. It is evaluated once, during field initialization.
     */
    public boolean IsShowUpOrDownImg = !IsNeedDealUpOrDownImg()
            || IsShowUpOrDownImg();
	/**
	 * This sets the gap in pixels between a row label and its input, converted from 10 dip.
	 */
	protected int            	_nLableAndViewSpanWidth 	= record.Dip2Pix(10);
	protected int nEditLayoutColor = Pub.getColor(getContext(),"tzt_traderzrq_tophalflayout_bgcolor");  
	protected int nPriceLayoutColor = Pub.getColor(getContext(),"tzt_traderzrq_bottomhalflayout_bgcolor");  

    @Override
    public void onInit() {

        // The views must be built before anything is added. The addView order below fixes the
        // vertical order on screen.
        initView();

        if (m_TopLabelTextView != null)
            addView(m_TopLabelTextView);

        // m_jytypeLayout is null on any page type other than 2111, so this check must match the
        // one in initView.
        if (pageInfo.m_nPageType == 2111)
            addView(m_jytypeLayout);

        addView(m_stockcodeLayout);

        // The transfer section and its divider appear only when that layout was created.
        if (m_typesoftransferLayout != null) {
	        addView(AddSplitLayout(nEditLayoutColor)); // 添加分隔条
            addView(m_typesoftransferLayout);
        }
        
        addView(AddSplitLayout(nEditLayoutColor));
        addView(m_AccountLayout);
        
        addView(AddSplitLayout(nEditLayoutColor));
        
        if (m_ShiJiaWeiTuoLayout != null)
        {
        	addView(m_ShiJiaWeiTuoLayout);
        	addView(AddSplitLayout(nEditLayoutColor));
        }
        
		// Page type 2111 has no price row.
		if(pageInfo.m_nPageType != 2111)
		{
	        addView(m_priceLayout);
	        addView(AddSplitLayout(nEditLayoutColor));
		}
        addView(m_countLayout);
        addView(AddSplitLayout(nEditLayoutColor));

        addSanBanView();

        addDzjyView();

        setToolBar();
        
        addView(AddSplitLayout(nEditLayoutColor));
        
        // The toolbar is found by tag after setToolBar has added it. If the tag is not found, the
        // restyling is skipped.
        LinearLayout toolBarView = (LinearLayout) findViewWithTag("tzttradetoolbarlayout");
        if (toolBarView != null)
        {
	        toolBarView.setBackgroundResource(Pub.getDrawabelID(
	                Rc.m_pActivity,
	            "tzt_tablegroupcellcenternoline"));
	        toolBarView.setPadding(toolBarView.getPaddingLeft(), 0, toolBarView.getPaddingRight(), 0);
        }
        
        LinearLayout layout = newLinearLayout(Pub.getDrawabelID(Rc.m_pActivity,"tzt_tablegroupcellfooternoline"), 2);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, 0, 0, layout.getPaddingBottom());

        // Show type 0 puts the available-money or count row above the quote rows, followed by its
        // own divider.
        if ( Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0 )
        {
          addMoneyOrBuySellCountView(layout);
          layout.addView(AddSplitLineHorView(false));  
        }
        layout.addView(m_child5Layout);
        layout.addView(m_child6Layout);

        layout.addView(AddSplitLineHorView(false));
        layout.addView(m_child7Layout);

        layout.addView(AddSplitLineHorView(true));
        layout.addView(m_child8Layout);

        layout.addView(AddSplitLineHorView(true));
        layout.addView(m_child9Layout);

        layout.addView(AddSplitLineHorView(true));
        layout.addView(m_child10Layout);

        layout.addView(AddSplitLineHorView(true));
        layout.addView(m_child11Layout);

        layout.addView(AddSplitLineHorView(true));
        layout.addView(m_child12Layout);
        addView(layout);

        // On listed page types, the step arrows are hidden unless IsShowUpOrDownImg() allows them,
        // and the account add button is always hidden.
        if (IsNeedDealUpOrDownImg()) {
            if (!IsShowUpOrDownImg()) {
                m_btnCountAdd.setVisibility(View.GONE);
                m_btnCountSub.setVisibility(View.GONE);
                m_btnPriceAdd.setVisibility(View.GONE);
                m_btnPriceSub.setVisibility(View.GONE);
            }
            if (m_btnAccountAdd != null)
                m_btnAccountAdd.setVisibility(View.GONE);
        }

        onInitChildLayoutBg();
        
		// In this style, the input rows use the main font size + 2 and the depth quote cells use
		// the main font size. For example, with a main font of 14, that gives 16 and 14.
		if ( record.IsHuaTaiStyleTrade() )
		{
			int nEditPaddingLeft = m_nBorderPadding;
			int nEditPaddingRight = m_nBorderPadding;
			// This size applies to names, prices, counts and the summary values. The depth quotes
			// keep nPriceTextSize.
			int nEditTextSize = record.m_nMainFont + 2;
			int nPriceTextSize = record.m_nMainFont;
			
			layout.setBackgroundColor(nPriceLayoutColor);
	        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), getPaddingRight(), 0);
	        
	        if (toolBarView != null)
	        {
	        	toolBarView.setBackgroundColor(nEditLayoutColor);
	        	toolBarView.setPadding(nEditPaddingLeft, toolBarView.getPaddingTop(), nEditPaddingRight, toolBarView.getPaddingBottom());
			}
			
			m_stockcodeLayout.setPadding(nEditPaddingLeft, m_nBorderPadding, nEditPaddingRight, m_stockcodeLayout.getPaddingBottom());
			m_AccountLayout.setPadding(nEditPaddingLeft, m_AccountLayout.getPaddingTop(), nEditPaddingRight, m_AccountLayout.getPaddingBottom());
			
			m_priceLayout.setPadding(nEditPaddingLeft, m_priceLayout.getPaddingTop(), nEditPaddingRight, m_priceLayout.getPaddingBottom());
			m_countLayout.setPadding(nEditPaddingLeft, m_countLayout.getPaddingTop(), nEditPaddingRight, m_countLayout.getPaddingBottom());
			
			// Top and bottom padding are removed from the five depth rows so they fit the 40 dip
			// row height.
			m_child8Layout.setPadding(m_child8Layout.getPaddingLeft(), 0, m_child8Layout.getPaddingRight(), 0);
			m_child9Layout.setPadding(m_child9Layout.getPaddingLeft(), 0, m_child9Layout.getPaddingRight(), 0);
			m_child10Layout.setPadding(m_child10Layout.getPaddingLeft(), 0, m_child10Layout.getPaddingRight(), 0);
			m_child11Layout.setPadding(m_child11Layout.getPaddingLeft(), 0, m_child11Layout.getPaddingRight(), 0);
			m_child12Layout.setPadding(m_child12Layout.getPaddingLeft(), 0, m_child12Layout.getPaddingRight(), 0);
			
			if (m_ShiJiaWeiTuoLayout != null)
			{
				m_ShiJiaWeiTuoLayout.setPadding(nEditPaddingLeft, m_ShiJiaWeiTuoLayout.getPaddingTop(), nEditPaddingRight, m_ShiJiaWeiTuoLayout.getPaddingBottom());
			}
	        
			m_stockNameTextView.setTextSize(nEditTextSize);
			m_priceTextView.setTextSize(nEditTextSize);
			m_countTextView.setTextSize(nEditTextSize);
			
			m_textBuy1TextView.setTextSize(nPriceTextSize);
			m_textBuy2TextView.setTextSize(nPriceTextSize);
			m_textBuy3TextView.setTextSize(nPriceTextSize);
			m_textBuy4TextView.setTextSize(nPriceTextSize);
			m_textBuy5TextView.setTextSize(nPriceTextSize);
			m_textSell1TextView.setTextSize(nPriceTextSize);
			m_textSell2TextView.setTextSize(nPriceTextSize);
			m_textSell3TextView.setTextSize(nPriceTextSize);
			m_textSell4TextView.setTextSize(nPriceTextSize);
			m_textSell5TextView.setTextSize(nPriceTextSize);
			m_textMaxPriceTextView.setTextSize(nEditTextSize);
			m_textMinPriceTextView.setTextSize(nEditTextSize);
			m_textNewCountTextView.setTextSize(nEditTextSize);
			m_textNewPriceTextView.setTextSize(nEditTextSize);
			m_textNowCountTextView.setTextSize(nEditTextSize);
			
			m_textZhangFuTextView.setTextSize(nEditTextSize);
	        if ( m_CanUseMoneyTextView != null )
	      	  	m_CanUseMoneyTextView.setTextSize(nEditTextSize);
	        if ( m_BuyOrSellCountTextView != null )
	      	  	m_BuyOrSellCountTextView.setTextSize(nEditTextSize);
	
	        
	        m_buy1TextView.setTextSize(nPriceTextSize);
	        m_buy2TextView.setTextSize(nPriceTextSize);
	        m_buy3TextView.setTextSize(nPriceTextSize);
	        m_buy4TextView.setTextSize(nPriceTextSize);
	        m_buy5TextView.setTextSize(nPriceTextSize);
	        m_buy1CountTextView.setTextSize(nPriceTextSize);
	        m_buy2CountTextView.setTextSize(nPriceTextSize);
	        m_buy3CountTextView.setTextSize(nPriceTextSize);
	        m_buy4CountTextView.setTextSize(nPriceTextSize);
	        m_buy5CountTextView.setTextSize(nPriceTextSize);
	        m_sell1TextView.setTextSize(nPriceTextSize);
	        m_sell2TextView.setTextSize(nPriceTextSize);
	        m_sell3TextView.setTextSize(nPriceTextSize);
	        m_sell4TextView.setTextSize(nPriceTextSize);
	        m_sell5TextView.setTextSize(nPriceTextSize);
	        m_sell1CountTextView.setTextSize(nPriceTextSize);
	        m_sell2CountTextView.setTextSize(nPriceTextSize);
	        m_sell3CountTextView.setTextSize(nPriceTextSize);
	        m_sell4CountTextView.setTextSize(nPriceTextSize);
	        m_sell5CountTextView.setTextSize(nPriceTextSize);
	        
	        m_maxPriceTextView.setTextSize(nEditTextSize);
	        m_minPriceTextView.setTextSize(nEditTextSize);
	        m_newCountTextView.setTextSize(nEditTextSize);
	        m_newPriceTextView.setTextSize(nEditTextSize);
	        m_nowCountTextView.setTextSize(nEditTextSize);
	        if ( m_CanUseMoneyTextView != null )
	      	  	m_CanUseMoneyValueView.setTextSize(nEditTextSize);
	        if ( m_BuyOrSellCountTextView != null )
	      	  	m_BuyOrSellCountValueView.setTextSize(nEditTextSize);
		}
    }

    /***********************************************************************************
     * <p>
     * Title: IsNeedDealUpOrDownImg
     * </p>
     * <p>
     * Description: 是否需要控制上下增减箭头图片显示 至于是否显示图片 可由用户选择 但是 需要控制是否有这个图片
     * </p>
     * 
     * @return
     */
    protected boolean IsNeedDealUpOrDownImg() {
        // This returns true only for the page types listed here. Every other page type leaves the
        // step arrows and the account add button as they are.
        boolean bRet = false;

        switch (pageInfo.m_nPageType) {
            case 2151:
            case 2152:
            case 3005:
            case 3006:
            case 3007:
            case 3008:
            case 3009:
            case 3010:
            case 4632:
            case 4633:
            case 4634:
            case 4635:
            case 4636:
            case 4637:
            case 12345:
            case 13016:
            case 13017:
                bRet = true;
                break;
            default:
                bRet = false;
                break;
        }

        return bRet;

    }

    /**
     * These empty hooks are for subclasses. onInit calls addSanBanView and addDzjyView after the
     * count row, so subclass rows appear there.
     */
    protected void addSanBanView() {
    }
    
    public void addView() {
    }
    
    public void addDzjyView() {
    }

    /***********************************************************************************
     * <p>
     * Title: initView
     * </p>
     * <p>
     * Description: 添加买入界面的视图
     * </p>
     */
    public void initView() {
        // Clearing first lets initView run again without leaving duplicate child views behind.
        removeAllViews();
        
		if (record.IsHuaTaiStyleTrade())
			setBackgroundColor(nPriceLayoutColor);
		
        // The top label exists only on non-phone configurations. onInit checks it for null before
        // adding it.
        if (!Rc.cfg.IsPhone)
            m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);

        // The operation chooser is built only for page type 2111. onInit adds it under the same
        // condition, and on that page it shows this chooser instead of the price row.
        if (pageInfo.m_nPageType == 2111)
          {
              m_jytypeLayout = newMultyLinearLayout(Pub.getDrawabelID( getContext(), "tzt_tablegroupcellheadernoline" ), 1);
              m_jytypeLayout.setPadding( m_jytypeLayout.getPaddingLeft(), m_jytypeLayout.getPaddingTop(), m_jytypeLayout.getPaddingRight(), 0 );
              m_jytypeLayout.setOrientation(LinearLayout.HORIZONTAL);

              TextView vStockCodeLable = newTextView("选择操作", -1, record.m_nMainFont, -2, 0);
              LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              record.Dip2Pix(45));
              lableRightParams.rightMargin = _nLableAndViewSpanWidth;
              vStockCodeLable.setLayoutParams(lableRightParams);

              m_JyTypeTextView = newTextView(" 点击选择操作", -1, record.m_nMainFont, -1, 8);
              m_JyTypeTextView.setBackgroundDrawable( Pub.SpinnerDefBg );

              m_JyTypeTextView.setOnClickListener( pJyTypeClickListener );

              m_JyTypeTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
              m_JyTypeTextView.setTextColor(Pub.fontColor);

              m_jytypeLayout.addView(vStockCodeLable);
              m_jytypeLayout.addView(m_JyTypeTextView);
          }
        
    	AddStockCodeLayout();

    	TypesoftransferLayout();

        AddStockAccountLayout();

        // ////////////////////////////////////////////////////////////
        // 设置市价委托选项按钮布局
        AddShiJiaWeiTuoView();

        // ////////////////////////////////////////////////////////////
        // 价格布局
        AddPriceView();
        
        // ////////////////////////////////////////////////////////////
        // 数量布局
        AddCountView();

        

        // A value of -2 equals LayoutParams.WRAP_CONTENT, so every row built below wraps its
        // content height.
        int lineheight = -2;
        LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, lineheight);

        LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, lineheight);
        // Value cells take weight 2, while the label cells next to them wrap their content.
        upDownValueParams.weight = 2;
        AddChild5View(upDown5Params, upDownValueParams);
        AddChild6View(upDown5Params, upDownValueParams);
        AddChild7View(upDown5Params, upDownValueParams);
        // m_AccountTextView must be non-null by this point, so it has to be set by one of the Add
        // calls above.
        m_AccountTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        LinearLayout.LayoutParams buySell5Params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, lineheight);
        buySell5Params.weight = 1;
        LinearLayout.LayoutParams layoutPriceParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, lineheight);
        layoutPriceParams.weight = 1;
        // Each of the five buy and sell depth rows gets a height of 40 dip.
        int nBuySellLayoutHeight = record.Dip2Pix(40);
        AddChild8View(upDown5Params, layoutPriceParams, buySell5Params,
            nBuySellLayoutHeight);
        AddChild9View(upDown5Params, layoutPriceParams, buySell5Params,
            nBuySellLayoutHeight);
        AddChild10View(upDown5Params, layoutPriceParams, buySell5Params,
            nBuySellLayoutHeight);
        AddChild11View(upDown5Params, layoutPriceParams, buySell5Params,
            nBuySellLayoutHeight);
        AddChild12View(upDown5Params, layoutPriceParams, buySell5Params,
            nBuySellLayoutHeight);

        // zhuanguView and huishouView set text on m_JyTypeTextView, which initView creates only
        // for page type 2111. Directions 3 and 4 therefore need that page type.
        switch (m_nDirection) {
            case 3: {
                zhuanguView();
            }
                break;

            case 4: {
                huishouView();
            }
                break;

            default:
                break;

        }

    }

    protected void zhuanguView() {
        // 把标题改成 债券转股
        m_JyTypeTextView.setText("债券转股");

        // This replaces the stock code hint for the bond conversion direction.
        m_stockcodeEditText
            .setHint("转股代码");
    }

    protected void huishouView() {
        // 把标题改成 债券回售
        m_JyTypeTextView.setText("债券回售");
        m_stockcodeEditText.setHint("回售代码");
    }

    /***********************************************************************************
     * <p>
     * Title: SetPriceByTextViewClick
     * </p>
     * <p>
     * Description: 点击textview 后填充编辑框
     * </p>
     * 
     * @param pTextView
     */
    protected void SetPriceByTextViewClick(final TextView pTextView) {
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strCode = pTextView.getText().toString();
                // A clicked quote is copied into the price field only if the text is non-empty and
                // has no "-". It is also copied only if m_nSelectIndex2 is 0 and the price field
                // is enabled.
                if (m_priceEditText != null && !Pub.IsStringEmpty(strCode)
                    && strCode.indexOf("-") < 0 && m_nSelectIndex2 == 0
                    && m_priceEditText.isEnabled()) {
                    setPriceEditText(strCode,"SetPriceByTextViewClick");
                    // This reports a focus loss on the price field, so it reacts as if the user
                    // had finished typing.
                    onFocusChange(m_priceEditText, false);
                }
            }

        });
    }
    
    protected void SetVolumeByTextViewClick(final TextView pTextView) {
        pTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_countEditText != null) {
                	// This fills the count field with n_sMaxCount, which is an empty string until
                	// it is assigned, so an early click clears the field.
                	m_countEditText.setText(n_sMaxCount);
                	RefreshLayout();
                }
            }

        });
    }

    /***********************************************************************************
     * <p>
     * Title: doUpPrice
     * </p>
     * <p>
     * Description: 增加价格
     * </p>
     */
    public void doUpPrice() {
        // The price only steps when a stock code is set and m_nSelectIndex2 is 0. An empty or
        // unparsable price field is read as 0.0.
        if (!Pub.IsStringEmpty(m_StockCode) && m_nSelectIndex2 == 0) {
          double	fValue  = Pub.GetDouble(m_priceEditText.getText().toString(),0.0);
          	int	nSubUnit = (int)(Pub.getMoveStepValue(m_priceEditText.getText().toString(), (int)Pub.g_lMulti[dotValid] ));
          	// The number of decimals is the digit count of nSubUnit minus one. For example, 100
          	// gives "100", so 2 decimals, and 1000 gives 3 decimals.
          	int dFloatPoint = (nSubUnit+"").length()-1;
          	// Adding 0.00001 before scaling keeps the int cast from truncating a value stored just
          	// below its decimal. For example, 10.23 * 100 can come out as 1022.999..., which would
          	// give 1022 instead of 1023.
          	int nNowPrice = (int)((fValue + (double)0.00001) * nSubUnit);
                // This raises the price by one step of nSubUnit / g_lMulti[dotValid] units at the
                // nSubUnit scale. For example, with nSubUnit 1000 and g_lMulti[dotValid] 100,
                // 10.230 becomes 10230 + 10 = 10240, shown as "10.240".
                nNowPrice = (int)(nNowPrice + nSubUnit/Pub.g_lMulti[dotValid]  );
          	// This builds a format string such as "%.2f", so the result has the same number of
          	// decimals as the step scale.
          	String szFormat = String.format("%%.%df", dFloatPoint);
              	// The float cast makes this a real division instead of an integer division.
              	String strPrice = String.format(szFormat,(float)nNowPrice/nSubUnit);
               setPriceEditText(strPrice,"doUpPrice");
            onFocusChange(m_priceEditText, false);
            RefreshLayout();
        }
    }

    /***********************************************************************************
     * <p>
     * Title: doDownPrice
     * </p>
     * <p>
     * Description: 减少价格
     * </p>
     */
    public void doDownPrice() {
        // The rules match doUpPrice: this needs a stock code and m_nSelectIndex2 of 0, and it
        // lowers the price by one step at the nSubUnit scale.
        if (!Pub.IsStringEmpty(m_StockCode) && m_nSelectIndex2 == 0) {
          double	fValue  = Pub.GetDouble(m_priceEditText.getText().toString(),0.0);
          int	nSubUnit = (int)(Pub.getMoveStepValue(m_priceEditText.getText().toString(), (int)Pub.g_lMulti[dotValid] ));
          int	dFloatPoint = (nSubUnit+"").length()-1;
          // The same epsilon as in doUpPrice keeps the int cast from dropping a unit on values
          // such as 10.23.
          int	nNowPrice = (int)((fValue + (double)0.00001) * nSubUnit);
                nNowPrice = (int)(nNowPrice - nSubUnit/Pub.g_lMulti[dotValid]  );
              // The price is clamped at 0, so stepping down from 0 or from below one step never
              // shows a negative price.
              if(nNowPrice < 0)
              nNowPrice = 0;
          String szFormat = String.format("%%.%df", dFloatPoint);
          String strPrice = String.format(szFormat,(float)nNowPrice/nSubUnit);
            setPriceEditText(strPrice,"doDownPrice");
            onFocusChange(m_priceEditText, false);
            RefreshLayout();
        }
    }
}
