package com.zalravel.android.simple.layout.hkstocktong;

import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.tradelayout.JYBuyOrSell;
import com.zalravel.android.simple.tool.OnCompoundImageClickListener;
import com.zalravel.android.simple.tool.TztLog;

// Buy and sell order layout for Hong Kong stock trading.
public class HKJYBuyOrSell extends JYBuyOrSell
{
    //扩展档位布局
	protected LinearLayout m_child16Layout;
	protected LinearLayout m_child17Layout;
	protected LinearLayout m_child18Layout;
	protected LinearLayout m_child19Layout;
	protected LinearLayout m_child20Layout;
	
	/*******香港股票通累加交易区域******/
	LinearLayout InScrollViewlayout;
	/*******香港股票通累加交易6-10交易区域******/
	LinearLayout InScrollViewlayout_6_10;

	/**
	 * This is read once when the object is created. Input rows use it as their height, and the
	 * arrow images use it as a square side.
	 */
	protected int m_nLineHeight = record.m_nTitleHeight;
	
	protected LinearLayout onChangeScrollByRight(boolean bHaveRight)
    {
        // the extra price rows are only shown for broker 1602
        bHaveRight = (Rc.cfg.QuanShangID == 1602 ? bHaveRight : false);
        
        // PriceVol[0][5] is read only for this log, and only when PriceVol is not null.
        TztLog.e("onChangeScrollByRight","bHaveRight=" + bHaveRight+";record.Ggt_Rights="+record.Ggt_Rights+";m_bHaveShiDang="+(PriceVol==null?"":PriceVol[0][5]));
        
        // The container is built only once and reused on later calls. Re-adding m_child8Layout and
        // the other rows would fail, because an Android view can have only one parent. The child
        // rows must already exist, so initView has to run first.
        if (InScrollViewlayout == null)
        {
            InScrollViewlayout = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT, 2);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) InScrollViewlayout.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.FILL_PARENT;
            InScrollViewlayout.setLayoutParams(layoutParams);
            InScrollViewlayout.setOrientation(LinearLayout.VERTICAL);
            InScrollViewlayout.setPadding(0, 0, 0, 0);
            InScrollViewlayout.setGravity(Gravity.TOP);
            InScrollViewlayout.addView(AddSplitLineHorView(true));
            InScrollViewlayout.addView(m_child8Layout);



            InScrollViewlayout_6_10 = newLinearLayout(LinearLayout.LayoutParams.FILL_PARENT, 2);
            // This reuses the same LayoutParams object as InScrollViewlayout, so a change to one
            // changes both.
            InScrollViewlayout_6_10.setLayoutParams(layoutParams);
            InScrollViewlayout_6_10.setOrientation(LinearLayout.VERTICAL);
            InScrollViewlayout_6_10.setPadding(0, 0, 0, 0);
            InScrollViewlayout_6_10.setGravity(Gravity.TOP);

            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child9Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child10Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child11Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child12Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child16Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child17Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child18Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child19Layout);
            InScrollViewlayout_6_10.addView(AddSplitLineHorView(true));
            InScrollViewlayout_6_10.addView(m_child20Layout);

            InScrollViewlayout.addView(InScrollViewlayout_6_10);
        }

        // Only GONE and VISIBLE are switched. A container left INVISIBLE elsewhere keeps that
        // state here.
        if(bHaveRight){
            if (InScrollViewlayout_6_10.getVisibility() == GONE)
            {
                InScrollViewlayout_6_10.setVisibility(VISIBLE);
            }
        }else {
            if (InScrollViewlayout_6_10.getVisibility() == VISIBLE)
            {
                InScrollViewlayout_6_10.setVisibility(GONE);
            }
        }

        return InScrollViewlayout;
    }

	@Override
	protected void onInitChildLayoutBg()
	{
		m_stockcodeLayout.setBackgroundColor(nEditLayoutColor);
		m_priceLayout.setBackgroundColor(nEditLayoutColor);
		m_countLayout.setBackgroundColor(nEditLayoutColor);
		
		m_child5Layout.setBackgroundColor(nPriceLayoutColor);
		m_child8Layout.setBackgroundColor(nPriceLayoutColor);
		m_child9Layout.setBackgroundColor(nPriceLayoutColor);
		m_child10Layout.setBackgroundColor(nPriceLayoutColor);
		m_child11Layout.setBackgroundColor(nPriceLayoutColor);
		m_child12Layout.setBackgroundColor(nPriceLayoutColor);
		// Only row 13 may be null. initView never builds it, while every other row here is assumed
		// to exist.
		if (m_child13Layout != null)
			m_child13Layout.setBackgroundColor(nPriceLayoutColor);

		m_child16Layout.setBackgroundColor(nPriceLayoutColor);
		m_child17Layout.setBackgroundColor(nPriceLayoutColor);
		m_child18Layout.setBackgroundColor(nPriceLayoutColor);
		m_child19Layout.setBackgroundColor(nPriceLayoutColor);
		m_child20Layout.setBackgroundColor(nPriceLayoutColor);
	}

	@Override
	public void initView()
	{
		// Everything is cleared first, so calling initView again does not add the rows twice.
		// m_aUseShiJiaArray must already be filled before this runs, because the account and
		// price-type rows index it directly.
		removeAllViews();
		if (!Rc.cfg.IsPhone)
		{
			m_TopLabelTextView = newTopTextView(pageInfo.m_sTitle);
		}
		AddStockCodeLayout();
		AddStockAccountLayout();
		AddShiJiaWeiTuoView();
		AddYouXiaoView();
		AddPriceView();
		AddCountView();
		
		// All ladder rows share this 40 dip height.
		int nBuySellLayoutHeight = record.Dip2Pix(40);
		int lineheight = nBuySellLayoutHeight;
		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, lineheight);
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, lineheight);
		upDownValueParams.weight = 2.0F;
		AddChild5View(upDown5Params, upDownValueParams);
		
		LinearLayout.LayoutParams buySell5Params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, lineheight);
		buySell5Params.weight = 1.0F;
		buySell5Params.setMargins(0, 0, m_nBorderPadding, 0);
		LinearLayout.LayoutParams layoutPriceParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, lineheight);
		layoutPriceParams.weight = 1.0F;
		// The negative left margin pulls the price cell left over the neighbouring cell. With
		// m_nBorderPadding 4 the margin is -8, against a right margin of 4 on buySell5Params.
		layoutPriceParams.setMargins(-m_nBorderPadding * 2, 0, 0, 0);
		
		AddChild8View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild9View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild10View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild11View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild12View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		// Rows 16 to 20 are created here. onChangeScrollByRight and onInitChildLayoutBg use them
		// without null checks.
		AddChild16View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild17View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild18View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild19View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
		AddChild20View(upDown5Params, layoutPriceParams, buySell5Params, nBuySellLayoutHeight);
	}

	@Override
	protected void AddStockCodeLayout()
	{
		m_stockcodeLayout = newMultyLinearLayout(LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight);
		m_stockcodeLayout.setLayoutParams(lp);
		m_stockcodeLayout.setPadding(0,  0, 0, 0);
		
		m_stockcodeEditText = newEditText("请输入股票代码",	LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		m_stockcodeEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));
		m_stockcodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		m_stockcodeEditText.setGravity(Gravity.CENTER);
		m_stockcodeEditText.setTextColor(Pub.fontColor);
		SetFocusChanged(m_stockcodeEditText);
		
		m_stockcodeEditText.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				setStockEditText("m_stockcodeEditText.setOnTouchListener");
				// Returning false lets the EditText still handle the touch itself, so focus and
				// the cursor behave as usual.
				return false;
			}
		});
		
		// A code that is already known is written into the field at once, without waiting for a
		// touch.
		if (!Pub.IsStringEmpty(m_StockCode))
		{
			setStockEditText("m_stockcodeEditText.setOnTouchListener:out");
		}
		SetTextChanged(m_stockcodeEditText);
		
		// Only the sell pages 16011 and 16016 get the right-hand picker image. The buy page has
		// plain input.
		switch (pageInfo.m_nPageType)
		{
		case 16011://港股通卖出
		case 16016:
			m_stockcodeEditText.SetAddRightImg(getResources().getDrawable(Pub.getDrawabelID(Rc.m_pActivity,"tzt_jyaccount_sel")),true); 
			m_stockcodeEditText.setOnCompoundImageClickListener(new OnCompoundImageClickListener()
			{
				@Override
				public void OnClickLeftImage()
				{
				}

				@Override
				public void OnClickRightImage()
				{
					m_stockcodeEditText.setFocusable(true);
					m_stockcodeEditText.setFocusableInTouchMode(true);
					m_stockcodeEditText.requestFocus();

					// The field takes focus before request 5106 is sent. IsBg is false, so it is
					// not sent as a background request.
					Req req = new Req(5106, 1, m_pLayoutBase);
					req.IsBg = false;
					req.sendData();
				}
			});
			break;
		}
		m_stockcodeLayout.addView(m_stockcodeEditText);
	}

	protected void readShiJiaWeiTuoStr()
	{
		String phoneConfigName = "";
		switch (pageInfo.m_nPageType)
		{
		case 16010://港股通买入
			phoneConfigName = "tztstockpricetypehkstockbuy";
			break;
		case 16011://港股通卖出
		case 16016:
			phoneConfigName = "tztstockpricetypehkstocksell";
			break;
		}
		
		// Each entry holds the shown text at [i][0] and the price type code at [i][1]. Only 16010,
		// 16011 and 16016 select a config key.
		m_aUseShiJiaArray = Pub.SplitStr2Array(Rc.getMapValue().get(phoneConfigName, 4));
		dealWeiTuoTypeByNowTime("");
	}
	
	@Override
	protected void AddStockAccountLayout()
	{
		m_AccountLayout = newMultyLinearLayout(LayoutParams.FILL_PARENT,
				LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight);
		m_AccountLayout.setLayoutParams(lp);
		m_AccountLayout.setPadding(0, 0, 0, 0);
		m_AccountLayout.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));
		m_AccountLayout.setOrientation(LinearLayout.HORIZONTAL);//设置布局成水平
		
		// The first entry's code is the default price type, so an empty list from the config
		// throws here.
		m_sPriceType= m_aUseShiJiaArray[0][1];
		
		m_AccountTextView = newTextView("",
				Pub.getDrawabelID(getContext(),"tzt_querystock_srk_bianping"), record.m_nMainFont, record.Dip2Pix(GetBodyWidth()/2), 8);
		
		switch (pageInfo.m_nPageType)
		{
		case 16010://港股通买入
			// On the buy page the text is padded past the add/sub buttons plus 20. With body width
			// 300 and getAddAndSubSize 60, the view is 240 wide with 80 left padding. The sell
			// pages are 20 narrower, 220, with no padding.
			m_AccountTextView.setPadding(getAddAndSubSize()+20, 0, 0, 0);
			// A height of -1 is MATCH_PARENT.
			m_AccountTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-getAddAndSubSize(), -1));
			break;
		case 16011://港股通卖出
		case 16016:
			m_AccountTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-getAddAndSubSize()-20, -1));
			break;
		}
		
		m_AccountTextView.setTextColor(Pub.fontColor);
		m_AccountTextView.setHint("股东帐号");
		m_AccountTextView.setGravity(Gravity.CENTER);
		
		ImageView m_bImageDowm = new ImageView(getContext());
		m_bImageDowm.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(m_nLineHeight, m_nLineHeight);
		
		m_bImageDowm.setLayoutParams(lp1);
		m_bImageDowm.setImageResource(Pub.getDrawabelID(getContext(),"tzt_jyaccount_sel"));
		
		// The row and its arrow share one listener, so tapping either opens the account choice.
		m_AccountLayout.setOnClickListener(pAccountClickListener);
		m_bImageDowm.setOnClickListener(pAccountClickListener);
		
		m_AccountLayout.addView(m_AccountTextView);
		m_AccountLayout.addView(m_bImageDowm);
	}
	
	@Override
	protected void AddShiJiaWeiTuoView()
	{
		m_ShiJiaWeiTuoLayout = newMultyLinearLayout(LayoutParams.FILL_PARENT,
				LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight);
		m_ShiJiaWeiTuoLayout.setLayoutParams(lp);
		m_ShiJiaWeiTuoLayout.setPadding(0, 0, 0, 0);

		m_ShiJiaWeiTuoLayout.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));
		m_ShiJiaWeiTuoLayout.setOrientation(LinearLayout.HORIZONTAL);//设置布局成水平
		
		m_sPriceType= m_aUseShiJiaArray[0][1];
		m_sWeiTuoFangShiTextView = newTextView(m_aUseShiJiaArray[m_nSelectIndex2][0],
				Pub.getDrawabelID(getContext(),"tzt_querystock_srk_bianping"), record.m_nMainFont,record.Dip2Pix(GetBodyWidth()/2), 8);
		
		switch (pageInfo.m_nPageType)
		{
		case 16010://港股通买入
			m_sWeiTuoFangShiTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-getAddAndSubSize(), -1));
			break;
		case 16011://港股通卖出
		case 16016:
			m_sWeiTuoFangShiTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-getAddAndSubSize()-20, -1));
			break;
		}
		
		m_sWeiTuoFangShiTextView.setTextColor(Pub.fontColor);
		m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER);
		switch (pageInfo.m_nPageType)
		{
		case 16010://港股通买入
			m_sWeiTuoFangShiTextView.setPadding(getAddAndSubSize()+20, 0, 0, 0);
			break;
		}
		
		ImageView m_bImageDowm = new ImageView(getContext());
		m_bImageDowm.setBackgroundResource(Pub.getDrawabelID(getContext(),"tztedittextbg_bianping"));

		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(m_nLineHeight, m_nLineHeight);
		m_bImageDowm.setLayoutParams(lp1);
		m_bImageDowm.setImageResource(Pub.getDrawabelID(getContext(),"tzt_jyaccount_sel"));

		m_ShiJiaWeiTuoLayout.setOnClickListener(m_oShiJiaWeiTuoTextView);
		m_bImageDowm.setOnClickListener(m_oShiJiaWeiTuoTextView);
		
		m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);
		// Page 16016 shows no arrow. The row itself still opens the selector, through the listener
		// set on the layout.
		if (pageInfo.m_nPageType != 16016)
		{
			m_ShiJiaWeiTuoLayout.addView(m_bImageDowm);
		}
	}

    protected void AddYouXiaoView() 
	{
		m_youxiaoLayout = newMultyLinearLayout(LayoutParams.FILL_PARENT,
				LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), m_nLineHeight);
		m_youxiaoLayout.setLayoutParams(lp);
		m_youxiaoLayout.setPadding(0, 0, 0, 0);

		// This row uses a fixed dark grey colour instead of the edit-field drawable the other rows
		// use.
		m_youxiaoLayout.setBackgroundColor(0xff464646);
		m_youxiaoLayout.setOrientation(LinearLayout.HORIZONTAL);//设置布局成水平
		// The validity list always uses the buy config key, whatever the page type.
		m_ayouxiaoArray=Pub.SplitStr2Array(Rc.getMapValue().get("tztstockyouxiaohkstockbuy", 4));
		m_youxiaoTextView = newTextView(m_ayouxiaoArray[m_nSelectIndex3][0],
				Pub.getDrawabelID(getContext(),"tzt_querystock_srk_bianping"), record.m_nMainFont,record.Dip2Pix(GetBodyWidth()/2), 8);
		
		m_youxiaoTextView.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth()-getAddAndSubSize() - m_nBorderPadding, -1));
		
		m_youxiaoTextView.setTextColor(Pub.fontColor);
		m_youxiaoTextView.setGravity(Gravity.CENTER);
		m_youxiaoTextView.setPadding(getAddAndSubSize(), 0, 0, 0);
		
        ImageView m_bImageDowm = new ImageView(getContext());
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		m_bImageDowm.setLayoutParams(lp1);
		m_bImageDowm.setImageResource(Pub.getDrawabelID(getContext(),"tzt_jyaccount_sel"));
		m_youxiaoLayout.setOnClickListener(m_oYouXiaoTextView);
		m_bImageDowm.setOnClickListener(m_oYouXiaoTextView);
		m_youxiaoLayout.addView(m_youxiaoTextView);
		m_youxiaoLayout.addView(m_bImageDowm);
	}
	
	/**
	 * Buy-side pages 2151, 2103 and 16010 get the buy arrow background, and 2152, 2104, 16011 and
	 * 16016 get the sell one. Any other page type gets 0.
	 */
	public int getCountPriceBtnBgResid()
    {
        int resID = 0;
        switch (pageInfo.m_nPageType)
        {
        case 2151:
        case 16010://港股通买入
            resID = Pub.getDrawabelID(getContext(), "tzt_arrowbuybg_hkstock");
            break;
        case 2103:
            resID = Pub.getDrawabelID(getContext(), "tzt_arrowbuybg_hkstock");
            break;
        case 2152:
        case 16011://港股通卖出
        case 16016:
            resID = Pub.getDrawabelID(getContext(), "tzt_arrowsellbg_hkstock");
            break;
        case 2104:
            resID = Pub.getDrawabelID(getContext(), "tzt_arrowsellbg_hkstock");
            break;
        }
        return resID;
    }
	
}
