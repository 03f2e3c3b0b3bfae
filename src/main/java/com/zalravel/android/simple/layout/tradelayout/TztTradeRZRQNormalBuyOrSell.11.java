package com.zalravel.android.simple.layout.tradelayout;

import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.TradeInterface;
import com.zalravel.android.simple.base.tztEditText;

/**
 * Builds the input rows of a buy/sell form: order type, price and quantity with minus/plus
 * buttons, contract and repayment rows, and a serial-number row. Each Add method only creates its
 * row layout and children. Attaching the row to a parent is left to the caller.
 */
public class TztTradeRZRQNormalBuyOrSell extends LayoutBase implements
		TradeInterface {

	protected TextView mPriceTextView;
	protected LinearLayout mPriceLayout;
	protected ImageView mPriceAddImgView;
	protected ImageView mPriceDelImgView;
	protected tztEditText mPriceEditText;

	protected TextView mNeedToRepaymentAmountTextview;
	protected TextView mNeedToRepaymentAmountEditview;
	protected LinearLayout mNeedToRepaymentAmountLayout;

	protected TextView mContractNumberTextview;
	protected tztEditText mContractNumbeEditText;
	protected LinearLayout mContractNumberLayout;

	protected TextView mCountTextView;
	protected LinearLayout mCountLayout;
	protected ImageView mCountAddImgView;
	protected ImageView mCountDelImgView;
	protected tztEditText mCountEditText;
	protected TextView mCountCanTextView;

	protected TextView mLiuShuiHaoLable;
	protected TextView mLiuShuiHaoValue;
	protected LinearLayout mLiuShuiHaoLayout;

	protected LinearLayout m_ShiJiaWeiTuoLayout;
	protected LinearLayout m_lWeiTuoFangShiLayout;
	protected TextView m_sWeiTuoFangShiTextView;
	public String[][] m_aShangHaiArray;
	public String[][] m_aShenZhengArray;
	public String[][] m_aUseShiJiaArray;
	protected String m_sPrice;

	public boolean m_bWeiTuoFangShiBool;
	public boolean IsShowUpOrDownImg;
	public final int nStockCodeEditViewWith;
	protected int _nLableAndViewSpanWidth;
	protected int _nCustomSpinnerColor;
	protected int _nCustomSpinnerSelColor;

	protected String m_sPriceType;

	protected View.OnClickListener pClkListener;
	protected View.OnClickListener m_oShiJiaWeiTuoTextView;

	protected void AddShiJiaWeiTuoView() {
		m_ShiJiaWeiTuoLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenternoline"), 0);
		// Only the top and bottom padding is cleared; the left and right padding from
		// newMultyLinearLayout is kept.
		m_ShiJiaWeiTuoLayout.setPadding(
				m_ShiJiaWeiTuoLayout.getPaddingLeft(), 0,
				m_ShiJiaWeiTuoLayout.getPaddingRight(), 0);
		TextView vWTTypeLable = newTextView("委托方式", Color.WHITE,
				record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lableRightParams.rightMargin = _nLableAndViewSpanWidth;
		vWTTypeLable.setLayoutParams(lableRightParams);

		// The Shanghai and Shenzhen lists are loaded only here; setShiJiaWeiTuo reads them.
		m_aShangHaiArray = Pub.SplitStr2Array(Rc
				.getMapValue().get("tztstockpricetypehz", 4));
		m_aShenZhengArray = Pub.SplitStr2Array(Rc
				.getMapValue().get("tztstockpricetypesz", 4));
		m_lWeiTuoFangShiLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenternoline"), 0);
		m_sWeiTuoFangShiTextView = newTextView("委托方式", Color.WHITE,
				record.m_nMainFont, record.Dip2Pix(GetBodyWidth() / 2), 8);
		m_sWeiTuoFangShiTextView
				.setBackgroundDrawable(Pub.SpinnerDefBg4);
		m_sWeiTuoFangShiTextView.setHint(" 委托方式");
		m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerColor);
		LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, record.Dip2Pix(45));
		la.weight = 1.0f;
		m_sWeiTuoFangShiTextView.setLayoutParams(la);
		// The listener is read from the field now, so m_oShiJiaWeiTuoTextView must be assigned
		// before this method runs. Assigning it later does not reach this view.
		m_sWeiTuoFangShiTextView.setOnClickListener(m_oShiJiaWeiTuoTextView);
		m_sWeiTuoFangShiTextView.setPadding(m_nBorderPadding * 2, 0, 0, 0);
		m_sWeiTuoFangShiTextView.setGravity(Gravity.CENTER);
		m_ShiJiaWeiTuoLayout.addView(vWTTypeLable);
		m_ShiJiaWeiTuoLayout.addView(m_sWeiTuoFangShiTextView);
		if (record.IsHuaTaiStyleTrade()) {
			vWTTypeLable.setTextSize(record.m_nMainFont + 2);
		}
	}

	public void setShiJiaWeiTuo(String accountType) {
		// Chooses the order-type list by account prefix: "SH" uses the Shanghai list, "SZ" the
		// Shenzhen list, and anything else gets a single row with code "0". A null accountType
		// throws. Rows are read as [label, code].
		if (accountType.startsWith("SH")) {
			m_aUseShiJiaArray = m_aShangHaiArray;
		} else if (accountType.startsWith("SZ")) {
			m_aUseShiJiaArray = m_aShenZhengArray;
		} else {
			m_aUseShiJiaArray = new String[][] { { "限价委托", "0" } };
		}
		// The lists are null until AddShiJiaWeiTuoView has run, so SH/SZ accounts return here
		// before that. An index at or past the end of the list also leaves the view unchanged.
		if (m_sWeiTuoFangShiTextView == null || m_aUseShiJiaArray == null
				|| m_aUseShiJiaArray.length <= 0
				|| m_nSelectIndex7 >= m_aUseShiJiaArray.length) {
			return;
		}
		m_sWeiTuoFangShiTextView.setText(m_aUseShiJiaArray[m_nSelectIndex7][0]);
		m_sWeiTuoFangShiTextView.setTextColor(_nCustomSpinnerSelColor);
		m_sPriceType = m_aUseShiJiaArray[m_nSelectIndex7][1];
		// Code "0" keeps the price editable. Any other code puts fixed text in the price box and
		// locks it. mPriceEditText must already exist (AddPriceView), or this throws.
		if (!m_sPriceType.equals("0")) {
			mPriceEditText.setText("市价委托");
			mPriceEditText.setClickable(false);
			mPriceEditText.setEnabled(false);
			mPriceEditText.setFocusable(false);
		} else {
			// The saved m_sPrice is written back only when m_bWeiTuoFangShiBool is set. Otherwise
			// switching back to code "0" leaves the locked-state text in the box.
			if (m_bWeiTuoFangShiBool) {
				mPriceEditText.setText(m_sPrice);
			}
			mPriceEditText.setClickable(true);
			mPriceEditText.setEnabled(true);
			mPriceEditText.setFocusable(true);
		}
	}

	/**
	 * This one size gives the square button dimensions and, for 2103, the height of the edit
	 * boxes.
	 */
	@Override
	public int getAddAndSubSize() {
		return record.Dip2Pix(50);
	}

	public void AddPriceView() {
		mPriceLayout = newMultyLinearLayout(
				Pub.getDrawabelID(getContext(),
						"tzt_tablegroupcellcenternoline"), 0);
		mPriceLayout.setPadding(mPriceLayout.getPaddingLeft(), 0,
				mPriceLayout.getPaddingRight(), 0);
		// Each view takes its hashCode as its id, so views can be looked up without ids declared
		// in XML.
		mPriceLayout.setId(mPriceLayout.hashCode());

		mPriceTextView = newTextView("委托价格", Color.WHITE, record.m_nMainFont,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lableRightParams.rightMargin = _nLableAndViewSpanWidth;
		mPriceTextView.setLayoutParams(lableRightParams);
		mPriceTextView.setId(mPriceTextView.hashCode());

		mPriceDelImgView = new ImageView(getContext());
		mPriceDelImgView.setId(mPriceDelImgView.hashCode());

		LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize());
		// The HuaTai check comes first, so it wins over the QuanShangID 2103 case. 2103 uses a
		// negative right margin to pull the button against the edit box.
		if (record.IsHuaTaiStyleTrade()) {
			lParams2.setMargins(0, 0, 0, 0);
		} else if (Rc.cfg.QuanShangID == 2103) {
			lParams2.setMargins(0, 0, -3, 0);
		} else {
			lParams2.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
		}

		mPriceDelImgView.setLayoutParams(lParams2);
		// QuanShangID 1600 is checked before the HuaTai style, so its arrow image takes priority.
		if (Rc.cfg.QuanShangID == 1600) {
			mPriceDelImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowdown"));
		} else if (record.IsHuaTaiStyleTrade()) {
			mPriceDelImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowdown_cft"));
		} else {
			mPriceDelImgView.setImageResource(getJiaJianImageId("tzt_arrowdown"));
		}
		// pClkListener is captured at this call, so it must be set before AddPriceView. The same
		// listener serves both buttons, and the handler tells them apart by view.
		mPriceDelImgView.setOnClickListener(pClkListener);

		// The edit width leaves room for one button plus padding when IsShowUpOrDownImg is true.
		// For example, with width 400, button 100 and padding 10, the box gets 290; otherwise it
		// gets the full 400.
		mPriceEditText = newEditText(
				"委托价格",
				nStockCodeEditViewWith
						- (IsShowUpOrDownImg == true
								? (getAddAndSubSize() + m_nBorderPadding)
								: 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		mPriceEditText.setId(mPriceEditText.hashCode());
		mPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		if (Rc.cfg.QuanShangID == 2103) {
			LinearLayout.LayoutParams priceEditLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize());
			priceEditLayoutParams.weight = 1.0f;
			mPriceEditText.setLayoutParams(priceEditLayoutParams);
			mPriceEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_arrowtext"));
		}
		SetFocusChanged(mPriceEditText);

		mPriceAddImgView = new ImageView(getContext());
		mPriceAddImgView.setId(mPriceAddImgView.hashCode());
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize());
		
		if (record.IsHuaTaiStyleTrade()) {
			lParams.setMargins(0, 0, 0, 0);

			// This cast needs newEditText to have set LinearLayout.LayoutParams. Weight 1 lets the
			// box take the row width left between the two buttons.
			LinearLayout.LayoutParams priceEditLayoutParams = (LinearLayout.LayoutParams) mPriceEditText.getLayoutParams();
			priceEditLayoutParams.weight = 1.0f;
			mPriceEditText.setLayoutParams(priceEditLayoutParams);
		} else if (Rc.cfg.QuanShangID == 2103) {
			lParams.setMargins(-5, 0, -3, 0);
		} else {
			lParams.setMargins(m_nBorderPadding, 0, 0, 0);
		}

		mPriceAddImgView.setLayoutParams(lParams);
		if (Rc.cfg.QuanShangID == 1600) {
			mPriceAddImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowup"));
		} else if (record.IsHuaTaiStyleTrade()) {
			mPriceAddImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowup_cft"));
		} else {
			mPriceAddImgView.setImageResource(getJiaJianImageId("tzt_arrowup"));
		}
		mPriceAddImgView.setOnClickListener(pClkListener);

		// The add order sets the row from left to right: label, minus, edit box, plus.
		mPriceLayout.addView(mPriceTextView);
		mPriceLayout.addView(mPriceDelImgView);
		mPriceLayout.addView(mPriceEditText);
		mPriceLayout.addView(mPriceAddImgView);

	}

	/**
	 * The row appears only for QuanShangID 2100 or 2101, on page type 4006, when PARAM_INFOSTRING1
	 * is non-empty.
	 */
	public boolean bHavadSpecifySelLCouponPayments() {
		return ((Rc.cfg.QuanShangID == 2100
				|| Rc.cfg.QuanShangID == 2101)
				&& pageInfo.m_nPageType == 4006 && !Pub.GetParam(
				"PARAM_INFOSTRING1", false).equals(""));
	}

	public void AddSpecifySelLCouponPaymentsView() {
		// If the condition is false, nothing is created and all contract/repayment fields stay
		// null.
		if (!bHavadSpecifySelLCouponPayments()) {
			return;
		}

		// The content is expected as "contract,amount". "A1,500" fills A1 and 500. A value with no
		// comma leaves both fields empty.
		String strContent = Pub
				.GetParam("PARAM_STOCKDETAIL_CONTENT1", false);
		String[] data = strContent.split(",");

		// 合约编号
		mContractNumberLayout = newMultyLinearLayout(
				Rc.cfg.IsPhone ? Pub.getDrawabelID(
						getContext(), "tzt_tablegroupcellcenternoline")
						: Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellcenternoline"),
				(Rc.cfg.IsPhone == true ? 2 : 0));
		mContractNumberLayout.setPadding(mContractNumberLayout.getPaddingLeft(),
				0, mContractNumberLayout.getPaddingRight(), 0);
		mContractNumberLayout.setId(mContractNumberLayout.hashCode());
		mContractNumberTextview = newTextView("合约编号", Color.WHITE,
				record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lableRightParams.rightMargin = _nLableAndViewSpanWidth;
		mContractNumberTextview.setLayoutParams(lableRightParams);
		mContractNumberTextview.setId(mContractNumberTextview.hashCode());
		mContractNumbeEditText = newEditText(
				"合约编号",
				nStockCodeEditViewWith
						- (IsShowUpOrDownImg == true
								? (getAddAndSubSize() + m_nBorderPadding)
								: 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		mContractNumbeEditText.setId(mContractNumbeEditText.hashCode());
		mContractNumbeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mContractNumbeEditText.setText((data != null && data.length >= 2) ? data[0]: "");

		// 需还款数量
		mNeedToRepaymentAmountLayout = newMultyLinearLayout(
				Rc.cfg.IsPhone ? Pub.getDrawabelID(
						getContext(), "tzt_tablegroupcellcenternoline")
						: Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellcenternoline"),
				(Rc.cfg.IsPhone == true ? 2 : 0));
		mNeedToRepaymentAmountLayout.setPadding(
				mNeedToRepaymentAmountLayout.getPaddingLeft(), 0,
				mNeedToRepaymentAmountLayout.getPaddingRight(), 0);
		mNeedToRepaymentAmountLayout.setId(mNeedToRepaymentAmountLayout
				.hashCode());
		mNeedToRepaymentAmountTextview = newTextView("需还款数量", Color.WHITE,
				record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		// This label shares the contract label's LayoutParams object, so changing the margin of
		// one changes both.
		mNeedToRepaymentAmountTextview.setLayoutParams(lableRightParams);
		mNeedToRepaymentAmountTextview
				.setId(mNeedToRepaymentAmountTextview.hashCode());
		mNeedToRepaymentAmountEditview = newEditText(
				"需还款数量",
				nStockCodeEditViewWith
						- (IsShowUpOrDownImg == true
								? (getAddAndSubSize() + m_nBorderPadding)
								: 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		mNeedToRepaymentAmountEditview
				.setId(mNeedToRepaymentAmountEditview.hashCode());
		mNeedToRepaymentAmountEditview.setInputType(InputType.TYPE_CLASS_NUMBER);
		mNeedToRepaymentAmountEditview.setText((data != null && data.length >= 2) ? data[1] : "");
		mContractNumberLayout.addView(mContractNumberTextview);
		mContractNumberLayout.addView(mContractNumbeEditText);
		mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountTextview);
		mNeedToRepaymentAmountLayout.addView(mNeedToRepaymentAmountEditview);
	}

	public void AddCountView() {
		mCountLayout = newMultyLinearLayout(
				Rc.cfg.IsPhone ? Pub.getDrawabelID(
						getContext(), "tzt_tablegroupcellcenternoline")
						: Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellcenternoline"),
				(Rc.cfg.IsPhone == true ? 2 : 0));
		mCountLayout.setPadding(mCountLayout.getPaddingLeft(), 0,
				mCountLayout.getPaddingRight(), 0);
		mCountLayout.setId(mCountLayout.hashCode());

		mCountTextView = newTextView("委托数量", Color.WHITE, record.m_nMainFont,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);

		LinearLayout.LayoutParams lableRightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lableRightParams.rightMargin = _nLableAndViewSpanWidth;
		mCountTextView.setLayoutParams(lableRightParams);
		mCountTextView.setId(mCountTextView.hashCode());

		mCountDelImgView = new ImageView(getContext());
		mCountDelImgView.setId(mCountDelImgView.hashCode());

		LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize());
		// These default margins stay unless the HuaTai style or 2103 branch replaces them.
		lParams2.setMargins(m_nBorderPadding, 0, m_nBorderPadding, 0);
		if (record.IsHuaTaiStyleTrade()) {
			lParams2.setMargins(0, 0, 0, 0);
		} else if (Rc.cfg.QuanShangID == 2103) {
			lParams2.setMargins(0, 0, -3, 0);
		}

		mCountDelImgView.setLayoutParams(lParams2);
		if (Rc.cfg.QuanShangID == 1600) {
			mCountDelImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowdown"));
		} else if (record.IsHuaTaiStyleTrade()) {
			mCountDelImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowdown_cft"));
		} else {
			mCountDelImgView.setImageResource(getJiaJianImageId("tzt_arrowdown"));
		}
		mCountDelImgView.setOnClickListener(pClkListener);

		mCountEditText = newEditText(
				"委托数量",
				nStockCodeEditViewWith
						- (IsShowUpOrDownImg == true
								? (getAddAndSubSize() + m_nBorderPadding)
								: 0), LinearLayout.LayoutParams.WRAP_CONTENT);
		mCountEditText.setId(mCountEditText.hashCode());
		mCountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		// For 2103 the count box gets its own params: height equal to the button size and weight
		// 1. This replaces the width newEditText gave it.
		if (Rc.cfg.QuanShangID == 2103) {
			LinearLayout.LayoutParams priceEditLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, getAddAndSubSize());
			priceEditLayoutParams.weight = 1.0f;
			mCountEditText.setLayoutParams(priceEditLayoutParams);
			mCountEditText.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_arrowtext"));
		}
		mCountAddImgView = new ImageView(getContext());
		mCountAddImgView.setId(mCountAddImgView.hashCode());
		// The count box listens for text changes, while the price box is set up by SetFocusChanged
		// instead.
		SetTextChanged(mCountEditText);

		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				getAddAndSubSize(), getAddAndSubSize());
		if (record.IsHuaTaiStyleTrade()) {
			lParams.setMargins(0, 0, 0, 0);
			// 设置edittext宽度
			LinearLayout.LayoutParams countEditLayoutParams = (LinearLayout.LayoutParams) mCountEditText.getLayoutParams();
			countEditLayoutParams.weight = 1.0f;
			mCountEditText.setLayoutParams(countEditLayoutParams);
		} else if (Rc.cfg.QuanShangID == 2103) {
			lParams.setMargins(-5, 0, -3, 0);
		} else {
			lParams.setMargins(m_nBorderPadding, 0, 0, 0);
		}

		mCountAddImgView.setLayoutParams(lParams);
		if (Rc.cfg.QuanShangID == 1600) {
			mCountAddImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowup"));
		} else if (record.IsHuaTaiStyleTrade()) {
			mCountAddImgView.setImageResource(Pub.getDrawabelID(
					getContext(), "tzt_arrowup_cft"));
		} else {
			mCountAddImgView.setImageResource(getJiaJianImageId("tzt_arrowup"));
		}
		mCountAddImgView.setOnClickListener(pClkListener);

		mCountCanTextView = new TextView(getContext());
		mCountCanTextView.setId(mCountCanTextView.hashCode());
		mCountCanTextView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mCountCanTextView.setTextSize(record.m_nHqFont);
		SetVolumeByTextViewClick(mCountCanTextView);

		mCountLayout.addView(mCountTextView);
		mCountLayout.addView(mCountDelImgView);
		mCountLayout.addView(mCountEditText);
		mCountLayout.addView(mCountAddImgView);
		mCountLayout.addView(mCountCanTextView);
		// With show type 0 the available-volume text stays in the row but takes no space. Code
		// that writes to it keeps working.
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0)
			mCountCanTextView.setVisibility(View.GONE);
	}

	public void AddLiuShuiHaoTextView() {
		// 流水号
		mLiuShuiHaoLayout = newMultyLinearLayout(
				Rc.cfg.IsPhone ? Pub.getDrawabelID(
						getContext(), "tzt_tablegroupcellcenternoline")
						: Pub.getDrawabelID(getContext(),
								"tzt_tablegroupcellcenternoline"),
				(Rc.cfg.IsPhone == true ? 2 : 0));
		mLiuShuiHaoLayout.setPadding(mLiuShuiHaoLayout.getPaddingLeft(), 0,
				mLiuShuiHaoLayout.getPaddingRight(), 0);
		mLiuShuiHaoLayout.setId(mLiuShuiHaoLayout.hashCode());

		// The trailing spaces widen this label, since it has no right margin like the other
		// labels.
		mLiuShuiHaoLable = newTextView("流水号       ", Color.WHITE,
				record.m_nMainFont, LinearLayout.LayoutParams.WRAP_CONTENT, 0);

		mLiuShuiHaoValue = newTextView("", Color.WHITE, record.m_nMainFont,
				nStockCodeEditViewWith, 0);
		mLiuShuiHaoValue.setLayoutParams(new LinearLayout.LayoutParams(
				nStockCodeEditViewWith, record.Dip2Pix(45)));
		mLiuShuiHaoValue.setPadding(m_nBorderPadding, 0, 0, 0);
		// Colors are swapped on purpose: the font color fills the background and the background
		// color is used for the text.
		mLiuShuiHaoValue.setBackgroundColor(Pub.fontColor);
		mLiuShuiHaoValue.setTextColor(Pub.BgColor);
		// The tag lets this view be found with findViewWithTag.
		mLiuShuiHaoValue.setTag("LiuShuiHaoTextView");

		mLiuShuiHaoLayout.addView(mLiuShuiHaoLable);
		mLiuShuiHaoLayout.addView(mLiuShuiHaoValue);
	}
}
