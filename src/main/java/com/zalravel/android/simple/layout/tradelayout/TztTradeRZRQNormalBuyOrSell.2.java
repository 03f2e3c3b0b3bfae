package com.zalravel.android.simple.layout.tradelayout;

import TztAjaxEngine.AjaxEngine;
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

/**
 * 两融委托
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface {
	

	/**
	 * When true, the repayment-method and contract-number rows appear above the stock code row.
	 * onInit() builds them only for page types 4005 and 4006.
	 */
	protected boolean m_bShowLiuShuiHao;
	
	protected TextView mTextTitle;
	//参数
	/**
	 * 还款方式,合约编号,流水
	 */
	protected TextView mHuanKuanFangShiLable ;
	protected LinearLayout mHuanKuanFangShiLayout ;
	
	protected TextView mLiuShuiHaoLable ;
	protected LinearLayout mLiuShuiHaoLayout ;
	
	/**
	 * 代码，代码选择，市场
	 */
	/**
	 * 标题添加自选的图片按钮
	 */
	protected ImageView mStockCodeAddImgView ;
	protected LinearLayout mStockCodeLayout ;
	
	/**
	 * 股东代码，可有，可没
	 */
	protected ImageView mAccountAddImgView ;
	protected LinearLayout mAccountLayout ;
	
	/**
	 * 《市价委托》
	 */
	protected LinearLayout m_ShiJiaWeiTuoLayout ;
	
	/**
	 * 价格，价格+1，-1
	 */
	protected TextView mPriceTextView;
	protected tztEditText mPriceEditText ;
	protected ImageView mPriceAddImgView ;
	protected ImageView mPriceDelImgView ;
	//价格-
	protected LinearLayout mPriceLayout;
	
	/**
	 * 数量，冻结资金／最大买入量，冻结数量／最大卖出量
	 */
	protected TextView mCountTextView ;
	protected tztEditText mCountEditText ;
	protected ImageView mCountAddImgView ;
	protected ImageView mCountDelImgView ;
	
	//数量-字体下面的可用资金
	/**
	 * 可用资金TextView
	 */
	protected TextView mMoneyTextView;
	/**
	 * 可用资金显示内容TextView
	 */
	protected TextView mMoneyTextValue;
	/**
	 * 最大买量TextView
	 */
	protected TextView mMoneyBuyTextView;
	/**
	 * 最大买量显示内容TextView
	 */
	protected TextView mMoneyBuyTextValue;
	protected LinearLayout mMoneyAndBuyLayout;
	protected LinearLayout mCountLayout;
	
	/**
	 * 指定还款头寸
	 */
	protected LinearLayout mNeedToRepaymentAmountLayout ;
	protected LinearLayout mContractNumberLayout ;

	/**
	 * 全部成交，新买入/新卖出
	 */
	//所有成交左字体
	protected TextView mCountAll5CountTextView ;
	//所有成交显示的内容 左
	protected TextView mCountAll5CountTextValue ;
	//所有成交右字体
	protected TextView mCountAll5NewTextView ;
	//所有成交显示的内容 右
	protected TextView mCountAll5NewTextValue ;
	
	protected LinearLayout mCountAll5Layout ;
	
	/**
	 * 涨跌，涨停，跌停
	 */
	//涨跌分布图左字体
	protected TextView mZhangDieZhangTextView ;
	//涨跌分布图显示左
	protected TextView mZhangDieZhangTextValue ;
	//涨跌分布图右字体
	protected TextView mZhangDieDieTextView ;
	//涨跌分布图显示右
	protected TextView mZhangDieDieTextValue ;
	protected LinearLayout mZhangDieLayout ;
	
	/**
	 * 买一：价格，数量, 卖一：价格，数量
	 */
	protected TextView mBuySell5Buy5TextView ;
	protected TextView mBuySell5Buy5TextValue ;
	protected TextView mBuySell5Buy5TextCount ;
	protected TextView mBuySell5Sell5TextView ;
	protected TextView mBuySell5Sell5TextValue ;
	protected TextView mBuySell5Sell5TextCount ;
	protected LinearLayout mBuySell5Layout ;
	
	protected TextView mBuySell4Buy4TextView ;
	protected TextView mBuySell4Buy4TextValue ;
	protected TextView mBuySell4Buy4TextCount ;
	protected TextView mBuySell4Sell4TextView ;
	protected TextView mBuySell4Sell4TextValue ;
	protected TextView mBuySell4Sell4TextCount ;
	protected LinearLayout mBuySell4Layout ;
	
	protected TextView mBuySell3Buy3TextView ;
	protected TextView mBuySell3Buy3TextValue ;
	protected TextView mBuySell3Buy3TextCount ;
	protected TextView mBuySell3Sell3TextView ;
	protected TextView mBuySell3Sell3TextValue ;
	protected TextView mBuySell3Sell3TextCount ;
	protected LinearLayout mBuySell3Layout ;
	
	protected TextView mBuySell2Buy2TextView ;
	protected TextView mBuySell2Buy2TextValue ;
	protected TextView mBuySell2Buy2TextCount ;
	protected TextView mBuySell2Sell2TextView ;
	protected TextView mBuySell2Sell2TextValue ;
	protected TextView mBuySell2Sell2TextCount ;
	protected LinearLayout mBuySell2Layout ;
	
	protected TextView mBuySell1Buy1TextView ;
	protected TextView mBuySell1Buy1TextValue ;
	protected TextView mBuySell1Buy1TextCount ;
	protected TextView mBuySell1Sell1TextView ;
	protected TextView mBuySell1Sell1TextValue ;
	protected TextView mBuySell1Sell1TextCount ;
	protected LinearLayout mBuySell1Layout ;
	
	/**
	 * Rebuilds the whole page: removeAllViews() first, so calling this again replaces every row
	 * instead of adding a second copy. Each row layout is built before the addView() calls below,
	 * which place them top to bottom.
	 */
	@Override
	public void onInit()
	{
		//设置背景色
		int nEditLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_tophalflayout_bgcolor");

		int nPriceLayoutColor = Pub.getColor(getContext(), "tzt_traderzrq_bottomhalflayout_bgcolor");
		// The whole page gets the lower-half colour only in this style with skin type 0. The lower
		// block is recoloured again further down.
		if(record.IsHuaTaiStyleTrade() && AjaxEngine.getSkinType() == 0 )
		{
			setBackgroundColor(nPriceLayoutColor);
		}
		removeAllViews();
		if( !Rc.cfg.IsPhone )
		{
			mTextTitle = newTopTextView(d.m_sTitle);
			addView(mTextTitle);
		}
		// Only these two page types build mHuanKuanFangShiLayout and mLiuShuiHaoLayout. The later
		// addView and padding calls that depend on this flag need one of these branches to have
		// run.
		if( m_bShowLiuShuiHao )
		{
			if( d.m_nPageType == 4005 )
			{
				AddHuanKuanFangShiSpinner();
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");
				// Acts as if entry 0 were chosen, with no parent view or row, so the page opens in
				// the state of the first entry.
				onHuanKuanBianHaoItemSelected(null,null,0,0L);
			}
			else if( d.m_nPageType == 4006 )
			{
				AddHuanKuanFangShiSpinner();
				AddLiuShuiHaoSpinnerView();
				mLiuShuiHaoLable.setText("合约编号");
				onHuanKuanBianHaoItemSelected(null,null,0,0L);
			}
		}
		
		AddStockCodeLayout();
		
		AddStockAccountLayout();
		//券商3800需要 《市价委托》
		if (Rc.cfg.QuanShangID == 3800)
		{
			AddShiJiaWeiTuoView();
		}

		AddPriceView();
		AddCountView();
		AddSpecifySelLCouponPaymentsView();
		
		// The value cells use weight 2 and the depth cells weight 1, so spare row width is split
		// 2:1 between them. The depth price column has a fixed width of 45dp.
		int lineheight = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, lineheight );
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, lineheight );
		upDownValueParams.weight = 2;
		AddChild5View(upDown5Params, upDownValueParams);
		AddChild6View(upDown5Params, upDownValueParams);
		LinearLayout.LayoutParams buySell5Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, lineheight );
		buySell5Params.weight = 1;
		LinearLayout.LayoutParams layoutPriceParams = new LinearLayout.LayoutParams(record.Dip2Pix(45), lineheight );
		
		int nBuySellLayoutHeight = record.Dip2Pix(40);
		
		AddChild8View(upDown5Params, layoutPriceParams, buySell5Params,nBuySellLayoutHeight);
		AddChild9View(upDown5Params, layoutPriceParams, buySell5Params,nBuySellLayoutHeight);
		AddChild10View(upDown5Params, layoutPriceParams, buySell5Params,nBuySellLayoutHeight);
		AddChild11View(upDown5Params, layoutPriceParams, buySell5Params,nBuySellLayoutHeight);
		AddChild12View(upDown5Params, layoutPriceParams, buySell5Params,nBuySellLayoutHeight);
		
		if( m_bShowLiuShuiHao )
		{
			addView(mHuanKuanFangShiLayout);
			addView(AddSplitLayout(nEditLayoutColor));
			addView(mLiuShuiHaoLayout);
			addView(AddSplitLayout(nEditLayoutColor));
		}
		addView(mStockCodeLayout);
		addView(AddSplitLayout(nEditLayoutColor));
		addView(mAccountLayout);
		addView(AddSplitLayout(nEditLayoutColor));
		//《市价委托》区域
		if(	m_ShiJiaWeiTuoLayout != null)
		{
			addView(m_ShiJiaWeiTuoLayout);
			addView(AddSplitLayout(nEditLayoutColor));
		}
		addView(mPriceLayout);
		addView(AddSplitLayout(nEditLayoutColor));
		addView(mCountLayout);
		addView(AddSplitLayout(nEditLayoutColor));
		// The contract-number and repayment-amount rows are added only when
		// bHavadSpecifySelLCouponPayments() allows it. The same check should control whether they
		// are built.
		if( bHavadSpecifySelLCouponPayments() )
		{
			addView(mContractNumberLayout);
			addView(AddSplitLayout(nEditLayoutColor));
			addView(mNeedToRepaymentAmountLayout);
			addView(AddSplitLayout(nEditLayoutColor));
		}
		
		// The toolbar must be added before it is looked up by tag. The lookup can return null, so
		// every later use is guarded.
		setToolBar();
		addView(AddSplitLayout(nEditLayoutColor));
		
		LinearLayout toolBarView = (LinearLayout) findViewWithTag("tzttradetoolbarlayout");
		if( toolBarView != null )
		{
			toolBarView.setBackgroundResource(Pub.getDrawabelID(
					Rc.m_pActivity, "tzt_tablegroupcellcenternoline"));
			// Clears the drawable's vertical padding so the toolbar sits flush against the rows
			// around it. In the HuaTai style this is replaced below.
			toolBarView.setPadding(toolBarView.getPaddingLeft(), 0, toolBarView.getPaddingRight(), 0);
		}
		
		LinearLayout layout = newLinearLayout(Pub.getDrawabelID(
				Rc.m_pActivity, "tzt_tablegroupcellfooternoline"), 2);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, 0, 0, layout.getPaddingBottom());

		// This must run before the visibility check, which uses mMoneyAndBuyLayout. GONE hides the
		// row and frees its space.
		addMoneyOrBuySellCountView(layout);
		
		if( bMoneyAndBuyGone() )
		{
			mMoneyAndBuyLayout.setVisibility(View.GONE);
		}
		
		layout.addView(mCountAll5Layout);
		layout.addView(AddSplitLineHorView(false));
		layout.addView(mZhangDieLayout);
		layout.addView(AddSplitLineHorView(true));
		// Depth rows are stacked from level 1 down to level 5.
		layout.addView(mBuySell1Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(mBuySell2Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(mBuySell3Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(mBuySell4Layout);
		layout.addView(AddSplitLineHorView(true));
		layout.addView(mBuySell5Layout);
		addView(layout);
		
		// The step buttons are made INVISIBLE rather than GONE, so they keep their space and the
		// fields beside them stay where they are.
		if( !IsShowUpOrDownImg() )
		{
			if( mAccountAddImgView != null )
				mAccountAddImgView.setVisibility(LinearLayout.INVISIBLE);
			if( mStockCodeAddImgView != null )
				mStockCodeAddImgView.setVisibility(LinearLayout.INVISIBLE);
			if( mPriceAddImgView != null )
				mPriceAddImgView.setVisibility(LinearLayout.INVISIBLE);
			if( mPriceDelImgView != null )
				mPriceDelImgView.setVisibility(LinearLayout.INVISIBLE);
			if( mCountAddImgView != null )
				mCountAddImgView.setVisibility(LinearLayout.INVISIBLE);
			if( mCountDelImgView != null )
				mCountDelImgView.setVisibility(LinearLayout.INVISIBLE);
		}
        onInitChildLayoutBg();

		// Entry labels and values use the main font plus 2. The five depth levels keep the main
		// font so each row fits its fixed height.
		if( record.IsHuaTaiStyleTrade() )
		{
			int nEditPaddingLeft = record.Dip2Pix(10);
			int nEditPaddingRight = record.Dip2Pix(10);
			int nEditTextSize = record.m_nMainFont + 2;
			int nPriceTextSize = record.m_nMainFont;
			
			layout.setBackgroundColor(nPriceLayoutColor);
			if( toolBarView != null )
			{
				toolBarView.setBackgroundColor(nEditLayoutColor);
				// The bottom padding is half the side padding, using integer division. For
				// example, a side padding of 25px gives 12px.
				toolBarView.setPadding(nEditPaddingLeft, toolBarView.getPaddingTop(), nEditPaddingRight, nEditPaddingLeft/2);
			}
			mPriceEditText.setGravity(Gravity.CENTER);
			mCountEditText.setGravity(Gravity.CENTER);
			
			mStockCodeLayout.setPadding(nEditPaddingLeft,record.Dip2Pix(5),nEditPaddingRight, mStockCodeLayout.getPaddingBottom());
			if( m_bShowLiuShuiHao )
			{
				mHuanKuanFangShiLayout.setPadding(nEditPaddingLeft,record.Dip2Pix(5),nEditPaddingRight, mHuanKuanFangShiLayout.getPaddingBottom());
				mLiuShuiHaoLayout.setPadding(nEditPaddingLeft,record.Dip2Pix(5),nEditPaddingRight, mLiuShuiHaoLayout.getPaddingBottom());
			}
			if( m_ShiJiaWeiTuoLayout != null)
				m_ShiJiaWeiTuoLayout.setPadding(nEditPaddingLeft,m_ShiJiaWeiTuoLayout.getPaddingTop(),nEditPaddingRight, m_ShiJiaWeiTuoLayout.getPaddingBottom());
			mAccountLayout.setPadding(nEditPaddingLeft,mAccountLayout.getPaddingTop(),nEditPaddingRight, mAccountLayout.getPaddingBottom());
			mPriceLayout.setPadding(nEditPaddingLeft,mPriceLayout.getPaddingTop(),nEditPaddingRight, mPriceLayout.getPaddingBottom());
			mCountLayout.setPadding(nEditPaddingLeft,mCountLayout.getPaddingTop(),nEditPaddingRight, mCountLayout.getPaddingBottom());
			
			// Vertical padding is set to zero on each depth row, so all five rows keep the same
			// height.
			mBuySell1Layout.setPadding(mBuySell1Layout.getPaddingLeft(),0,mBuySell1Layout.getPaddingRight(), 0);
			mBuySell2Layout.setPadding(mBuySell2Layout.getPaddingLeft(),0,mBuySell2Layout.getPaddingRight(), 0);
			mBuySell3Layout.setPadding(mBuySell3Layout.getPaddingLeft(),0,mBuySell3Layout.getPaddingRight(), 0);
			mBuySell4Layout.setPadding(mBuySell4Layout.getPaddingLeft(),0,mBuySell4Layout.getPaddingRight(), 0);
			mBuySell5Layout.setPadding(mBuySell5Layout.getPaddingLeft(),0,mBuySell5Layout.getPaddingRight(), 0);
			if( m_bShowLiuShuiHao )
			{
				mHuanKuanFangShiLable.setTextSize(nEditTextSize);
				mLiuShuiHaoLable.setTextSize(nEditTextSize);
			}
			
			mCountTextView.setTextSize(nEditTextSize);
			mPriceTextView.setTextSize(nEditTextSize);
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
			
			mBuySell1Buy1TextView.setTextSize(nPriceTextSize);
			mBuySell2Buy2TextView.setTextSize(nPriceTextSize);
			mBuySell3Buy3TextView.setTextSize(nPriceTextSize);
			mBuySell4Buy4TextView.setTextSize(nPriceTextSize);
			mBuySell5Buy5TextView.setTextSize(nPriceTextSize);
			
			mBuySell1Buy1TextValue.setTextSize(nPriceTextSize);
			mBuySell2Buy2TextValue.setTextSize(nPriceTextSize);
			mBuySell3Buy3TextValue.setTextSize(nPriceTextSize);
			mBuySell4Buy4TextValue.setTextSize(nPriceTextSize);
			mBuySell5Buy5TextValue.setTextSize(nPriceTextSize);
			
			mBuySell1Buy1TextCount.setTextSize(nPriceTextSize);
			mBuySell2Buy2TextCount.setTextSize(nPriceTextSize);
			mBuySell3Buy3TextCount.setTextSize(nPriceTextSize);
			mBuySell4Buy4TextCount.setTextSize(nPriceTextSize);
			mBuySell5Buy5TextCount.setTextSize(nPriceTextSize);
			
			mBuySell1Sell1TextView.setTextSize(nPriceTextSize);
			mBuySell2Sell2TextView.setTextSize(nPriceTextSize);
			mBuySell3Sell3TextView.setTextSize(nPriceTextSize);
			mBuySell4Sell4TextView.setTextSize(nPriceTextSize);
			mBuySell5Sell5TextView.setTextSize(nPriceTextSize);
			
			mBuySell1Sell1TextValue.setTextSize(nPriceTextSize);
			mBuySell2Sell2TextValue.setTextSize(nPriceTextSize);
			mBuySell3Sell3TextValue.setTextSize(nPriceTextSize);
			mBuySell4Sell4TextValue.setTextSize(nPriceTextSize);
			mBuySell5Sell5TextValue.setTextSize(nPriceTextSize);
			
			mBuySell1Sell1TextCount.setTextSize(nPriceTextSize);
			mBuySell2Sell2TextCount.setTextSize(nPriceTextSize);
			mBuySell3Sell3TextCount.setTextSize(nPriceTextSize);
			mBuySell4Sell4TextCount.setTextSize(nPriceTextSize);
			mBuySell5Sell5TextCount.setTextSize(nPriceTextSize);
		}
	}
	public boolean IsShowUpOrDownImg;
	
	/**
	 * Returns false only for brokers 2800 and 2801; every other broker ID shows the step and add
	 * buttons.
	 */
	public boolean IsShowUpOrDownImg()
	{
		switch( Rc.cfg.QuanShangID )
		{
			case 2800:
			case 2801:
				return false;
		}
		return true;
	}
}
