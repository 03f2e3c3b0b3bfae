package com.zalravel.android.simple.layout.tradelayout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.tool.tztSpinner;
import java.util.ArrayList;

/**
 * Builds the input and quote rows of a trade page, with the row contents keyed on d.m_nPageType.
 * Each builder stores its views in fields. Only addMoneyOrBuySellCountView attaches its row to a
 * parent; the other rows are left for the caller to add.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements TradeInterface
{
	
	

	
	//还款方式布局
	protected LinearLayout mHuanKuanFangShiLayout;
	protected TextView mHuanKuanFangShiLable;
	protected tztSpinner mHuanKuanFangShiSpinner;
	//流水号布局
	protected LinearLayout mLiuShuiHaoLayout;
	protected TextView mLiuShuiHaoLable;
	protected TextView mLiuShuiHaoValue;
	
	
	//委托资金、可买
	protected LinearLayout mMoneyAndBuyLayout;
	protected TextView mMoneyTextView;
	protected TextView mMoneyTextValue;
	protected TextView mMoneyBuyTextView;
	protected TextView mMoneyBuyTextValue;
	
	//最新、总量
	protected LinearLayout mCountAll5Layout;
	protected TextView mCountAll5NewTextView;
	protected TextView mCountAll5NewTextValue;
	protected TextView mCountAll5CountTextView;
	protected TextView mCountAll5CountTextValue;
	
	//涨停、跌停
	protected LinearLayout mZhangDieLayout;
	protected TextView mZhangDieZhangTextView;
	protected TextView mZhangDieZhangTextValue;
	protected TextView mZhangDieDieTextView;
	protected TextView mZhangDieDieTextValue;
	//卖一、买一
	protected LinearLayout mBuySell1Layout;
	protected TextView mBuySell1Sell1TextView;
	protected TextView mBuySell1Sell1TextValue;
	protected TextView mBuySell1Sell1TextCount;
	protected TextView mBuySell1Buy1TextView;
	protected TextView mBuySell1Buy1TextValue;
	protected TextView mBuySell1Buy1TextCount;
	
	protected View.OnClickListener pClkListener;
	
	protected AdapterView.OnItemSelectedListener m_HuanKuanBianHaoListener;//还款方式选择
	
	protected int _nCustomSpinnerColor;

	public void AddHuanKuanFangShiSpinner()
	{
		String lable = "";
		// Page types 4006/4024 use "还款" and 4005/4025 use "还券". Any other page type leaves the
		// word empty, so the label reads only "方式" and the options carry no suffix.
		switch(d.m_nPageType)
		{
        case 4006:
        case 4024:
        	lable = "还款";
        	break;
        case 4005:
        case 4025:
        	lable = "还券";
        	break;
        default:
        	break;
		}
		// Both branches name the same drawable; only the second argument changes with
		// Rc.cfg.IsPhone (2 on phone, 0 otherwise).
		mHuanKuanFangShiLayout = newMultyLinearLayout(Rc.cfg.IsPhone?Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"):Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone?2:0);
	    // Keeps the helper's left and right padding but clears top and bottom padding so the 45dip
	    // spinner sets the row height.
	    mHuanKuanFangShiLayout.setPadding(mHuanKuanFangShiLayout.getPaddingLeft(), 0, mHuanKuanFangShiLayout.getPaddingRight(), 0);
	    mHuanKuanFangShiLayout.setId(mHuanKuanFangShiLayout.hashCode());
		mHuanKuanFangShiLable =  newTextView(lable+"方式", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
	    mHuanKuanFangShiSpinner = newSpinner("选择"+lable+"方式");
	    mHuanKuanFangShiSpinner.setBackgroundDrawable(Pub.SpinnerDefBg3);
	    mHuanKuanFangShiSpinner.setMinimumHeight(record.Dip2Pix(45));
	    ArrayList<String> lsCurrency = new ArrayList<String>();
		// Position 0 is automatic order and position 1 is a named contract. The selection listener
		// sees these indexes, so the order must not change.
		lsCurrency.add("系统自动顺序"+lable);
		lsCurrency.add("指定合约"+lable);
		ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(),"tzt_simple_spinner_item"), lsCurrency);
		dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mHuanKuanFangShiSpinner.setAdapter(dateAdapter);
		mHuanKuanFangShiSpinner.setSelection(0);
		// The listener reference is read here, so m_HuanKuanBianHaoListener must be assigned
		// before this method runs. Assigning it later does not reach the spinner.
		mHuanKuanFangShiSpinner.setOnItemSelectedListener(m_HuanKuanBianHaoListener);
	    
		mHuanKuanFangShiLayout.addView(mHuanKuanFangShiLable);
		mHuanKuanFangShiLayout.addView(mHuanKuanFangShiSpinner);
	}
	public void AddLiuShuiHaoSpinnerView()
	{
		mLiuShuiHaoLayout = newMultyLinearLayout(Rc.cfg.IsPhone?Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"):Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenternoline"), Rc.cfg.IsPhone?2:0);
		mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0, mLiuShuiHaoLayout.getPaddingRight(), 0);
		mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());
		mLiuShuiHaoLable = newTextView("流水号       ", -1, record.m_nMainFont, record.Dip2Pix(80), 0);
		mLiuShuiHaoValue = newTextView("点击选择流水号", -1, record.m_nMainFont, -1, 0);
		mLiuShuiHaoValue.setBackgroundDrawable(Pub.SpinnerDefBg2);// 设置背景图
		mLiuShuiHaoValue.setGravity(Gravity.CENTER);
		// The negative left padding pulls the text toward the label.
		mLiuShuiHaoValue.setPadding(-m_nBorderPadding, 0, 0, m_nBorderPadding);
		// pClkListener is read at this point, so it must already be set. A later assignment is not
		// seen by this view.
		mLiuShuiHaoValue.setOnClickListener(pClkListener);
		mLiuShuiHaoValue.setId(mLiuShuiHaoValue.hashCode());
		// The tag lets a listener shared by several views tell this one apart.
		mLiuShuiHaoValue.setTag("LiuShuiHaoSpinner");
		mLiuShuiHaoValue.setText("点击选择流水号");
		// If _nCustomSpinnerColor is never assigned, it stays at the int default of 0, which is a
		// fully transparent colour.
		mLiuShuiHaoValue.setTextColor(_nCustomSpinnerColor);
		mLiuShuiHaoValue.setLayoutParams(new LinearLayout.LayoutParams(-1, record.Dip2Pix(45)));
		
		mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
		mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);
	}
	
	/**
	  @brief 添加委托资金/可买
	*/
	protected void addMoneyOrBuySellCountView(LinearLayout parentView)
	{
		
		// Only QuanShangID 2103 gets a fixed height of 100, in raw pixels with no Dip2Pix
		// conversion. Every other ID wraps its content.
		int lineheight = LayoutParams.WRAP_CONTENT;
		if(Rc.cfg.QuanShangID == 2103)
			lineheight = 100;
		LinearLayout.LayoutParams upDown5Params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, lineheight);
		LinearLayout.LayoutParams upDownValueParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, lineheight);
		// Labels wrap their text and values fill the width with weight 2, so the two values split
		// the space the labels leave. Both value views share this one params object, so changing
		// it affects both.
		upDownValueParams.weight = 2;
		
		mMoneyAndBuyLayout = new LinearLayout(getContext());
		mMoneyAndBuyLayout.setId(mMoneyAndBuyLayout.hashCode());
		mMoneyAndBuyLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mMoneyAndBuyLayout.setOrientation(LinearLayout.HORIZONTAL);
		mMoneyAndBuyLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mMoneyAndBuyLayout.setPadding(3*m_nBorderPadding,0,0,m_nBorderPadding);
		
		mMoneyTextView = newTextView(getContext());
		mMoneyTextView.setLayoutParams(upDown5Params);
		mMoneyTextView.setTextSize(record.m_nHqFont);
		String textMoneyValue = "资金";
		// 4001-4003 and 4006 show "资金", 4004 shows "专户" and 4005 shows "应补". Any other page type
		// keeps the "资金" default.
		if(d.m_nPageType == 4001 || d.m_nPageType == 4002
				|| d.m_nPageType == 4003 || d.m_nPageType == 4006)
		{
			textMoneyValue = "资金";
		}
		else if(d.m_nPageType == 4004)
		{
			textMoneyValue = "专户";
		}
		else if(d.m_nPageType == 4005)
		{
			textMoneyValue = "应补";
		}
		
		mMoneyTextView.setText(textMoneyValue);
		mMoneyTextView.setGravity(Gravity.CENTER);
		
		mMoneyTextValue = newTextView(getContext());
		mMoneyTextValue.setId(mMoneyTextValue.hashCode());
		mMoneyTextValue.setLayoutParams(upDownValueParams);
		mMoneyTextValue.setTextSize(record.m_nHqFont);
		mMoneyTextValue.setGravity(Gravity.CENTER);
		
		
		mMoneyBuyTextView = newTextView(getContext());
		mMoneyBuyTextView.setLayoutParams(upDown5Params);
		mMoneyBuyTextView.setTextSize(record.m_nHqFont);
		String textBuyValue = "约买";
		// 4001, 4003 and 4005 show "约买", while 4002, 4004 and 4006 show "可卖". Any other page type
		// keeps "约买".
		if(d.m_nPageType == 4001 || d.m_nPageType == 4003 || d.m_nPageType == 4005)
		{
			textBuyValue = "约买";
		}
		else if(d.m_nPageType == 4002 || d.m_nPageType == 4004 || d.m_nPageType == 4006)
		{
			textBuyValue = "可卖";
		}
		
		mMoneyBuyTextView.setText(textBuyValue);
		mMoneyBuyTextView.setGravity(Gravity.CENTER);
		
		mMoneyBuyTextValue = newTextView(getContext());
		mMoneyBuyTextValue.setId(mMoneyBuyTextValue.hashCode());
		mMoneyBuyTextValue.setLayoutParams(upDownValueParams);
		mMoneyBuyTextValue.setTextSize(record.m_nHqFont);
		mMoneyBuyTextValue.setGravity(Gravity.CENTER);
		
		// QuanShangID 2103 uses image backgrounds with white label text and UpPriceColor values.
		if(Rc.cfg.QuanShangID == 2103)
		{
			mMoneyTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney1"));
			mMoneyTextView.setTextColor(Color.WHITE);
			mMoneyTextValue.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney2"));
			
			mMoneyBuyTextView.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney1"));
			mMoneyBuyTextView.setTextColor(Color.WHITE);
			mMoneyBuyTextValue.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_canysemoney2"));
			
			mMoneyTextValue.setTextColor(Pub.UpPriceColor);
			mMoneyBuyTextValue.setTextColor(Pub.UpPriceColor);
		}
		
		mMoneyAndBuyLayout.addView(mMoneyTextView);
		mMoneyAndBuyLayout.addView(mMoneyTextValue);
		mMoneyAndBuyLayout.addView(AddSplitLineVerView(false, 0));
		mMoneyAndBuyLayout.addView(mMoneyBuyTextView);
		mMoneyAndBuyLayout.addView(mMoneyBuyTextValue);
		
		// Only 2103 closes the row with a trailing split line.
		if(Rc.cfg.QuanShangID == 2103)
		{
			mMoneyAndBuyLayout.addView(AddSplitLineVerView(false, 0));
		}
		
		// A null parent attaches the row to this layout itself.
		if(parentView == null)
		{
			this.addView(mMoneyAndBuyLayout);
		}
		else
		{
			parentView.addView(mMoneyAndBuyLayout);
		}
		
		
		//设置值
		setLableValue(false,true);
	}
	
	/**
	  @brief 添加最新价、总量
	*/
	protected void AddChild5View(LinearLayout.LayoutParams upDown5Params, LinearLayout.LayoutParams upDownValueParams)
	{
		mCountAll5Layout = new LinearLayout(getContext());
		mCountAll5Layout.setId(mCountAll5Layout.hashCode());
		mCountAll5Layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mCountAll5Layout.setOrientation(LinearLayout.HORIZONTAL);
		mCountAll5Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mCountAll5Layout.setPadding(3*m_nBorderPadding,0,0,m_nBorderPadding);
		
		mCountAll5NewTextView = newTextView(getContext());
		mCountAll5NewTextView.setLayoutParams(upDown5Params);
		mCountAll5NewTextView.setTextSize(record.m_nHqFont);
		mCountAll5NewTextView.setText("最新");
		mCountAll5NewTextView.setGravity(Gravity.CENTER);
		
		mCountAll5NewTextValue = new TextView(getContext());
		mCountAll5NewTextValue.setId(mCountAll5NewTextValue.hashCode());
		mCountAll5NewTextValue.setLayoutParams(upDownValueParams);
		mCountAll5NewTextValue.setTextSize(record.m_nHqFont);
		mCountAll5NewTextValue.setGravity(Gravity.CENTER);
		// Price values are passed to SetPriceByTextViewClick. The volume value below is not.
		SetPriceByTextViewClick(mCountAll5NewTextValue);
		
		mCountAll5CountTextView = newTextView(getContext());
		mCountAll5CountTextView.setLayoutParams(upDown5Params);
		mCountAll5CountTextView.setTextSize(record.m_nHqFont);
		mCountAll5CountTextView.setText("总量");
		mCountAll5CountTextView.setGravity(Gravity.CENTER);
		
		mCountAll5CountTextValue = newTextView(getContext());
		mCountAll5CountTextValue.setId(mCountAll5CountTextValue.hashCode());
		mCountAll5CountTextValue.setLayoutParams(upDownValueParams);
		mCountAll5CountTextValue.setTextSize(record.m_nHqFont);
		mCountAll5CountTextValue.setGravity(Gravity.CENTER);
		
		mCountAll5Layout.addView(mCountAll5NewTextView);
		mCountAll5Layout.addView(mCountAll5NewTextValue);
		mCountAll5Layout.addView(AddSplitLineVerView(false, 0));
		mCountAll5Layout.addView(mCountAll5CountTextView);
		mCountAll5Layout.addView(mCountAll5CountTextValue);
	}
	
	/**
	  @brief  添加涨跌停
	*/
	protected void AddChild6View(LinearLayout.LayoutParams upDown5Params,LinearLayout.LayoutParams upDownValueParams)
	{
		mZhangDieLayout = new LinearLayout(getContext());
		mZhangDieLayout.setId(mZhangDieLayout.hashCode());
		mZhangDieLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mZhangDieLayout.setOrientation(LinearLayout.HORIZONTAL);
		mZhangDieLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mZhangDieLayout.setPadding(3*m_nBorderPadding,0,0,m_nBorderPadding);
		
		mZhangDieZhangTextView = newTextView(getContext());
		mZhangDieZhangTextView.setLayoutParams(upDown5Params);
		mZhangDieZhangTextView.setTextSize(record.m_nHqFont);
		mZhangDieZhangTextView.setText("涨停");
		mZhangDieZhangTextView.setGravity(Gravity.CENTER);
		
		mZhangDieZhangTextValue = new TextView(getContext());
		mZhangDieZhangTextValue.setId(mZhangDieZhangTextValue.hashCode());
		mZhangDieZhangTextValue.setLayoutParams(upDownValueParams);
		mZhangDieZhangTextValue.setTextSize(record.m_nHqFont);
		mZhangDieZhangTextValue.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(mZhangDieZhangTextValue);
		
		
		mZhangDieDieTextView = newTextView(getContext());
		mZhangDieDieTextView.setLayoutParams(upDown5Params);
		mZhangDieDieTextView.setTextSize(record.m_nHqFont);
		mZhangDieDieTextView.setText("跌停");
		mZhangDieDieTextView.setGravity(Gravity.CENTER);
		
		mZhangDieDieTextValue = new TextView(getContext());
		mZhangDieDieTextValue.setId(mZhangDieDieTextValue.hashCode());
		mZhangDieDieTextValue.setLayoutParams(upDownValueParams);
		mZhangDieDieTextValue.setTextSize(record.m_nHqFont);
		mZhangDieDieTextValue.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(mZhangDieDieTextValue);
		
		mZhangDieLayout.addView(mZhangDieZhangTextView);
		mZhangDieLayout.addView(mZhangDieZhangTextValue);
		mZhangDieLayout.addView(AddSplitLineVerView(false, 0));
		mZhangDieLayout.addView(mZhangDieDieTextView);
		mZhangDieLayout.addView(mZhangDieDieTextValue);
	}
	
	/**
	  @brief 添加卖一、买一
	*/
	protected void AddChild8View(LinearLayout.LayoutParams lableParams, LinearLayout.LayoutParams layoutPriceParam, LinearLayout.LayoutParams buySell5Params, int nLayoutHeight)
	{
		mBuySell1Layout = new LinearLayout(getContext());
		mBuySell1Layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, nLayoutHeight));
		mBuySell1Layout.setOrientation(LinearLayout.HORIZONTAL);
		mBuySell1Layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mBuySell1Layout.setPadding(3*m_nBorderPadding,0,0,m_nBorderPadding);
		mBuySell1Sell1TextView = newTextView(getContext());
		mBuySell1Sell1TextView.setLayoutParams(lableParams);
		mBuySell1Sell1TextView.setTextSize(record.m_nHqFont);
		mBuySell1Sell1TextView.setText("卖一");
		
		mBuySell1Sell1TextValue = new TextView(getContext());
		mBuySell1Sell1TextValue.setLayoutParams(layoutPriceParam);
		// Single line keeps a long price from wrapping and changing the height of the fixed-height
		// row.
		mBuySell1Sell1TextValue.setSingleLine();
		mBuySell1Sell1TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell1Sell1TextValue);
		
		mBuySell1Sell1TextCount = newTextView(getContext());
		mBuySell1Sell1TextCount.setLayoutParams(buySell5Params);
		mBuySell1Sell1TextCount.setTextSize(record.m_nHqFont);
		mBuySell1Sell1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell1Buy1TextView = newTextView(getContext());
		mBuySell1Buy1TextView.setLayoutParams(lableParams);
		mBuySell1Buy1TextView.setTextSize(record.m_nHqFont);
		mBuySell1Buy1TextView.setText("买一");
		
		mBuySell1Buy1TextValue = new TextView(getContext());
		mBuySell1Buy1TextValue.setLayoutParams(layoutPriceParam);
		mBuySell1Buy1TextValue.setSingleLine();
		mBuySell1Buy1TextValue.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(mBuySell1Buy1TextValue);
		
		mBuySell1Buy1TextCount = newTextView(getContext());
		mBuySell1Buy1TextCount.setLayoutParams(buySell5Params);
		mBuySell1Buy1TextCount.setTextSize(record.m_nHqFont);
		mBuySell1Buy1TextCount.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mBuySell1Layout.addView(mBuySell1Sell1TextView);
		mBuySell1Layout.addView(mBuySell1Sell1TextValue);
		mBuySell1Layout.addView(mBuySell1Sell1TextCount);
		
		// The middle split line is left out for QuanShangID 2103. This is the reverse of the money
		// row, where 2103 gets an extra line.
		if(Rc.cfg.QuanShangID != 2103)
		{
			mBuySell1Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		}
		
		mBuySell1Layout.addView(mBuySell1Buy1TextView);
		mBuySell1Layout.addView(mBuySell1Buy1TextValue);
		mBuySell1Layout.addView(mBuySell1Buy1TextCount);
	}
}
