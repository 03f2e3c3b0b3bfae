package com.zalravel.android.simple.layout.tradelayout;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.TradeInterface;

/*
 * Builders for the buy/sell quote rows and the price, volume and change
 * labels of the trade panel.
 */
public class JYBuyOrSell extends LayoutBase implements TradeInterface {
	/**
	 * Caption and value pairs for rows 5 to 7. Each m_text field holds a fixed caption, and its
	 * partner is a value cell that starts with no text here.
	 */
	protected TextView m_textNewPriceTextView;
	protected TextView m_newPriceTextView;
	protected TextView m_textNewCountTextView;
	protected TextView m_newCountTextView;
	protected TextView m_textZhangFuTextView;
	protected TextView m_zhangFuTextView;
	protected TextView m_textNowCountTextView;
	protected TextView m_nowCountTextView;
	protected TextView m_textMaxPriceTextView;
	protected TextView m_maxPriceTextView;
	protected TextView m_textMinPriceTextView;
	protected TextView m_minPriceTextView;

	/**
	 * Fixed captions for sell and buy levels one to five, built in rows 8 to 12.
	 */
	protected TextView m_textSell1TextView;
	protected TextView m_textSell2TextView;
	protected TextView m_textSell3TextView;
	protected TextView m_textSell4TextView;
	protected TextView m_textSell5TextView;
	protected TextView m_textBuy1TextView;
	protected TextView m_textBuy2TextView;
	protected TextView m_textBuy3TextView;
	protected TextView m_textBuy4TextView;
	protected TextView m_textBuy5TextView;

	/**
	 * Price and volume cells for each level. Price cells go through SetPriceByTextViewClick and
	 * count cells do not.
	 */
	protected TextView m_sell1TextView;
	protected TextView m_sell2TextView;
	protected TextView m_sell3TextView;
	protected TextView m_sell4TextView;
	protected TextView m_sell5TextView;
	protected TextView m_sell1CountTextView;
	protected TextView m_sell2CountTextView;
	protected TextView m_sell3CountTextView;
	protected TextView m_sell4CountTextView;
	protected TextView m_sell5CountTextView;
	protected TextView m_buy1TextView;
	protected TextView m_buy2TextView;
	protected TextView m_buy3TextView;
	protected TextView m_buy4TextView;
	protected TextView m_buy5TextView;
	protected TextView m_buy1CountTextView;
	protected TextView m_buy2CountTextView;
	protected TextView m_buy3CountTextView;
	protected TextView m_buy4CountTextView;
	protected TextView m_buy5CountTextView;

	/**
	 * Builds row 5 with the latest price and total volume, each as a caption and a value cell
	 * split by a divider. Every view given upDown5Params or upDownValueParams shares that one
	 * LayoutParams instance, so changing it later resizes all of them. Each call makes new views
	 * and overwrites the row and its fields.
	 */
	protected void AddChild5View(LinearLayout.LayoutParams upDown5Params,
			LinearLayout.LayoutParams upDownValueParams) {
		m_child5Layout = new LinearLayout(this.getContext());
		m_child5Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child5Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child5Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		// Left padding is three times the border padding, bottom padding is one times, and top and
		// right are zero. With m_nBorderPadding of 4 that gives 12 px on the left and 4 px at the
		// bottom. Every row here uses the same values so the captions line up.
		m_child5Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		m_textNewPriceTextView = new TextView(this.getContext());
		m_textNewPriceTextView.setLayoutParams(upDown5Params);
		// setTextSize(float) is in sp, so record.m_nHqFont scales with the system font setting.
		// All text in these rows uses this one size.
		m_textNewPriceTextView.setTextSize(record.m_nHqFont);
		m_textNewPriceTextView.setText("最新");
		m_textNewPriceTextView.setGravity(Gravity.CENTER);
		m_newPriceTextView = new TextView(this.getContext());
		m_newPriceTextView.setLayoutParams(upDownValueParams);
		m_newPriceTextView.setTextSize(record.m_nHqFont);
		// Price value cells are passed to SetPriceByTextViewClick. Volume cells in these rows
		// never are.
		SetPriceByTextViewClick(m_newPriceTextView);
		m_newPriceTextView.setGravity(Gravity.CENTER);

		m_textNewCountTextView = new TextView(this.getContext());
		m_textNewCountTextView.setLayoutParams(upDown5Params);
		m_textNewCountTextView.setTextSize(record.m_nHqFont);
		m_textNewCountTextView.setText("总量");
		m_textNewCountTextView.setGravity(Gravity.CENTER);
		m_newCountTextView = new TextView(this.getContext());
		m_newCountTextView.setLayoutParams(upDownValueParams);
		m_newCountTextView.setTextSize(record.m_nHqFont);
		m_newCountTextView.setGravity(Gravity.CENTER);

		// 添加
		m_child5Layout.addView(m_textNewPriceTextView);
		m_child5Layout.addView(m_newPriceTextView);
		// Rows 5 to 7 pass (false, 0) for the divider, while the depth rows pass true and the row
		// height.
		m_child5Layout.addView(AddSplitLineVerView(false, 0));
		m_child5Layout.addView(m_textNewCountTextView);
		m_child5Layout.addView(m_newCountTextView);
	}

	/**
	 * Builds row 6 with change percent and current volume, laid out like row 5.
	 */
	protected void AddChild6View(LinearLayout.LayoutParams upDown5Params,
			LinearLayout.LayoutParams upDownValueParams) {
		m_child6Layout = new LinearLayout(this.getContext());
		m_child6Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child6Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child6Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child6Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		m_textZhangFuTextView = new TextView(this.getContext());
		m_textZhangFuTextView.setLayoutParams(upDown5Params);
		m_textZhangFuTextView.setTextSize(record.m_nHqFont);
		m_textZhangFuTextView.setText("涨幅");
		m_textZhangFuTextView.setGravity(Gravity.CENTER);
		m_zhangFuTextView = new TextView(this.getContext());
		m_zhangFuTextView.setLayoutParams(upDownValueParams);
		m_zhangFuTextView.setTextSize(record.m_nHqFont);
		m_zhangFuTextView.setGravity(Gravity.CENTER);

		m_textNowCountTextView = new TextView(this.getContext());
		m_textNowCountTextView.setLayoutParams(upDown5Params);
		m_textNowCountTextView.setTextSize(record.m_nHqFont);
		m_textNowCountTextView.setText("现量");
		m_textNowCountTextView.setGravity(Gravity.CENTER);

		m_nowCountTextView = new TextView(this.getContext());
		m_nowCountTextView.setLayoutParams(upDownValueParams);
		m_nowCountTextView.setTextSize(record.m_nHqFont);
		m_nowCountTextView.setGravity(Gravity.CENTER);

		// 添加
		m_child6Layout.addView(m_textZhangFuTextView);
		m_child6Layout.addView(m_zhangFuTextView);
		m_child6Layout.addView(AddSplitLineVerView(false, 0));
		m_child6Layout.addView(m_textNowCountTextView);
		m_child6Layout.addView(m_nowCountTextView);

		// With show type 0 the row is still fully built and only hidden with GONE, so it takes no
		// space. After this method runs, m_zhangFuTextView and m_nowCountTextView are never null,
		// whatever the show type.
		if (Rc.cfg.pPageAttrSet.getTradeBuySellShowType() == 0) {
			m_child6Layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds row 7 with the limit-up and limit-down prices. Both value cells go through
	 * SetPriceByTextViewClick, like the latest price.
	 */
	protected void AddChild7View(LinearLayout.LayoutParams upDown5Params,
			LinearLayout.LayoutParams upDownValueParams) {
		m_child7Layout = new LinearLayout(this.getContext());
		m_child7Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_child7Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child7Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child7Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		m_textMaxPriceTextView = new TextView(this.getContext());
		m_textMaxPriceTextView.setLayoutParams(upDown5Params);
		m_textMaxPriceTextView.setTextSize(record.m_nHqFont);
		m_textMaxPriceTextView.setText("涨停");
		m_textMaxPriceTextView.setGravity(Gravity.CENTER);
		m_maxPriceTextView = new TextView(this.getContext());
		m_maxPriceTextView.setLayoutParams(upDownValueParams);
		m_maxPriceTextView.setTextSize(record.m_nHqFont);
		m_maxPriceTextView.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(m_maxPriceTextView);

		m_textMinPriceTextView = new TextView(this.getContext());
		m_textMinPriceTextView.setLayoutParams(upDown5Params);
		m_textMinPriceTextView.setTextSize(record.m_nHqFont);
		m_textMinPriceTextView.setText("跌停");
		m_textMinPriceTextView.setGravity(Gravity.CENTER);

		m_minPriceTextView = new TextView(this.getContext());
		m_minPriceTextView.setLayoutParams(upDownValueParams);
		m_minPriceTextView.setTextSize(record.m_nHqFont);
		m_minPriceTextView.setGravity(Gravity.CENTER);
		SetPriceByTextViewClick(m_minPriceTextView);
		// 添加
		m_child7Layout.addView(m_textMaxPriceTextView);
		m_child7Layout.addView(m_maxPriceTextView);
		m_child7Layout.addView(AddSplitLineVerView(false, 0));
		m_child7Layout.addView(m_textMinPriceTextView);
		m_child7Layout.addView(m_minPriceTextView);

	}

	/**
	 * Builds row 8, the first sell and buy level. Views are added left to right as sell label,
	 * price, volume, divider, buy label, price, volume. Rows 9 to 12 use the same order and the
	 * same three LayoutParams objects, which keeps their columns aligned.
	 */
	protected void AddChild8View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParam,
			LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
		// 第八行
		m_child8Layout = new LinearLayout(this.getContext());
		m_child8Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child8Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child8Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child8Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		// 卖一
		m_textSell1TextView = new TextView(this.getContext());
		m_textSell1TextView.setLayoutParams(lableParams);
		m_textSell1TextView.setTextSize(record.m_nHqFont);
		m_textSell1TextView.setText("卖一");
		m_sell1TextView = new TextView(this.getContext());
		m_sell1TextView.setLayoutParams(layoutPriceParam);
		// Only the sell-side price cells are set single-line. The buy-side price cells keep the
		// TextView default.
		m_sell1TextView.setSingleLine();
		m_sell1TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell1TextView);
		m_sell1CountTextView = new TextView(this.getContext());
		m_sell1CountTextView.setLayoutParams(buySell5Params);
		m_sell1CountTextView.setTextSize(record.m_nHqFont);
		m_sell1CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		// 买一
		m_textBuy1TextView = new TextView(this.getContext());
		m_textBuy1TextView.setLayoutParams(lableParams);
		m_textBuy1TextView.setTextSize(record.m_nHqFont);
		m_textBuy1TextView.setText("买一");
		m_buy1TextView = new TextView(this.getContext());
		m_buy1TextView.setLayoutParams(layoutPriceParam);
		m_buy1TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy1TextView);
		m_buy1CountTextView = new TextView(this.getContext());
		m_buy1CountTextView.setLayoutParams(buySell5Params);
		m_buy1CountTextView.setTextSize(record.m_nHqFont);
		m_buy1CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		// 添加到第八行
		m_child8Layout.addView(m_textSell1TextView);
		m_child8Layout.addView(m_sell1TextView);
		m_child8Layout.addView(m_sell1CountTextView);
		// Config ID 2103 leaves out the vertical divider, so the buy group follows the sell group
		// directly. The same check appears in rows 8 to 12 and must match in all of them, or the
		// depth rows stop lining up with each other.
		if (Rc.cfg.QuanShangID != 2103) {
			m_child8Layout.addView(this.AddSplitLineVerView(true, nLayoutHeight));
		}
		m_child8Layout.addView(m_textBuy1TextView);
		m_child8Layout.addView(m_buy1TextView);
		m_child8Layout.addView(m_buy1CountTextView);
	}

	/**
	 * Builds row 9, the second sell and buy level, in the same column order as row 8.
	 */
	protected void AddChild9View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParams,
			LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
		// 第九行
		m_child9Layout = new LinearLayout(this.getContext());
		m_child9Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child9Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child9Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child9Layout.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);
		// 卖二
		m_textSell2TextView = new TextView(this.getContext());
		m_textSell2TextView.setLayoutParams(lableParams);
		m_textSell2TextView.setTextSize(record.m_nHqFont);
		m_textSell2TextView.setText("卖二");
		m_sell2TextView = new TextView(this.getContext());
		m_sell2TextView.setLayoutParams(layoutPriceParams);
		m_sell2TextView.setSingleLine();
		m_sell2TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell2TextView);
		m_sell2CountTextView = new TextView(this.getContext());
		m_sell2CountTextView.setLayoutParams(buySell5Params);
		m_sell2CountTextView.setTextSize(record.m_nHqFont);
		m_sell2CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		// 买二
		m_textBuy2TextView = new TextView(this.getContext());
		m_textBuy2TextView.setLayoutParams(lableParams);
		m_textBuy2TextView.setTextSize(record.m_nHqFont);
		m_textBuy2TextView.setText("买二");
		m_buy2TextView = new TextView(this.getContext());
		m_buy2TextView.setLayoutParams(layoutPriceParams);
		m_buy2TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy2TextView);
		m_buy2CountTextView = new TextView(this.getContext());
		m_buy2CountTextView.setLayoutParams(buySell5Params);
		m_buy2CountTextView.setTextSize(record.m_nHqFont);
		m_buy2CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child9Layout.addView(m_textSell2TextView);
		m_child9Layout.addView(m_sell2TextView);
		m_child9Layout.addView(m_sell2CountTextView);
		// Same 2103 divider check as row 8; keep them matched.
		if (Rc.cfg.QuanShangID != 2103) {
			m_child9Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		}
		m_child9Layout.addView(m_textBuy2TextView);
		m_child9Layout.addView(m_buy2TextView);
		m_child9Layout.addView(m_buy2CountTextView);
	}

	/**
	 * Builds row 10, the third level, in the same column order as row 8.
	 */
	protected void AddChild10View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParams,
			LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
		// 第十行
		m_child10Layout = new LinearLayout(this.getContext());
		m_child10Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child10Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child10Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child10Layout
				.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		// 卖三
		m_textSell3TextView = new TextView(this.getContext());
		m_textSell3TextView.setLayoutParams(lableParams);
		m_textSell3TextView.setTextSize(record.m_nHqFont);
		m_textSell3TextView.setText("卖三");
		m_sell3TextView = new TextView(this.getContext());
		m_sell3TextView.setLayoutParams(layoutPriceParams);
		m_sell3TextView.setSingleLine();
		m_sell3TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell3TextView);
		m_sell3CountTextView = new TextView(this.getContext());
		m_sell3CountTextView.setLayoutParams(buySell5Params);
		m_sell3CountTextView.setTextSize(record.m_nHqFont);
		m_sell3CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		// 买三
		m_textBuy3TextView = new TextView(this.getContext());
		m_textBuy3TextView.setLayoutParams(lableParams);
		m_textBuy3TextView.setTextSize(record.m_nHqFont);
		m_textBuy3TextView.setText("买三");
		m_buy3TextView = new TextView(this.getContext());
		m_buy3TextView.setLayoutParams(layoutPriceParams);
		m_buy3TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy3TextView);
		m_buy3CountTextView = new TextView(this.getContext());
		m_buy3CountTextView.setLayoutParams(buySell5Params);
		m_buy3CountTextView.setTextSize(record.m_nHqFont);
		m_buy3CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child10Layout.addView(m_textSell3TextView);
		m_child10Layout.addView(m_sell3TextView);
		m_child10Layout.addView(m_sell3CountTextView);
		if (Rc.cfg.QuanShangID != 2103) {
			m_child10Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		}
		m_child10Layout.addView(m_textBuy3TextView);
		m_child10Layout.addView(m_buy3TextView);
		m_child10Layout.addView(m_buy3CountTextView);
	}

	/**
	 * Builds row 11, the fourth level, in the same column order as row 8.
	 */
	protected void AddChild11View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParams,
			LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
		m_child11Layout = new LinearLayout(this.getContext());
		m_child11Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child11Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child11Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child11Layout
				.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		// 卖四
		m_textSell4TextView = new TextView(this.getContext());
		m_textSell4TextView.setLayoutParams(lableParams);
		m_textSell4TextView.setTextSize(record.m_nHqFont);
		m_textSell4TextView.setText("卖四");
		m_sell4TextView = new TextView(this.getContext());
		m_sell4TextView.setLayoutParams(layoutPriceParams);
		m_sell4TextView.setSingleLine();
		m_sell4TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell4TextView);
		m_sell4CountTextView = new TextView(this.getContext());
		m_sell4CountTextView.setLayoutParams(buySell5Params);
		m_sell4CountTextView.setTextSize(record.m_nHqFont);
		m_sell4CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		// 买四
		m_textBuy4TextView = new TextView(this.getContext());
		m_textBuy4TextView.setLayoutParams(lableParams);
		m_textBuy4TextView.setTextSize(record.m_nHqFont);
		m_textBuy4TextView.setText("买四");
		m_buy4TextView = new TextView(this.getContext());
		m_buy4TextView.setLayoutParams(layoutPriceParams);
		m_buy4TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy4TextView);
		m_buy4CountTextView = new TextView(this.getContext());
		m_buy4CountTextView.setLayoutParams(buySell5Params);
		m_buy4CountTextView.setTextSize(record.m_nHqFont);
		m_buy4CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		// 添加到第11行
		m_child11Layout.addView(m_textSell4TextView);
		m_child11Layout.addView(m_sell4TextView);
		m_child11Layout.addView(m_sell4CountTextView);
		if (Rc.cfg.QuanShangID != 2103) {
			m_child11Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		}
		m_child11Layout.addView(m_textBuy4TextView);
		m_child11Layout.addView(m_buy4TextView);
		m_child11Layout.addView(m_buy4CountTextView);
	}

	/**
	 * Builds row 12, the fifth level, in the same column order as row 8.
	 */
	protected void AddChild12View(LinearLayout.LayoutParams lableParams,
			LinearLayout.LayoutParams layoutPriceParams,
			LinearLayout.LayoutParams buySell5Params, int nLayoutHeight) {
		// 第十二行
		m_child12Layout = new LinearLayout(this.getContext());
		m_child12Layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nLayoutHeight));
		m_child12Layout.setOrientation(LinearLayout.HORIZONTAL);
		m_child12Layout.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		m_child12Layout
				.setPadding(m_nBorderPadding * 3, 0, 0, m_nBorderPadding);

		// 卖五
		m_textSell5TextView = new TextView(this.getContext());
		m_textSell5TextView.setLayoutParams(lableParams);
		m_textSell5TextView.setTextSize(record.m_nHqFont);
		m_textSell5TextView.setText("卖五");
		m_sell5TextView = new TextView(this.getContext());
		m_sell5TextView.setLayoutParams(layoutPriceParams);
		m_sell5TextView.setSingleLine();
		m_sell5TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_sell5TextView);
		m_sell5CountTextView = new TextView(this.getContext());
		m_sell5CountTextView.setLayoutParams(buySell5Params);
		m_sell5CountTextView.setTextSize(record.m_nHqFont);
		m_sell5CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// 买五
		m_textBuy5TextView = new TextView(this.getContext());
		m_textBuy5TextView.setLayoutParams(lableParams);
		m_textBuy5TextView.setTextSize(record.m_nHqFont);
		m_textBuy5TextView.setText("买五");
		m_buy5TextView = new TextView(this.getContext());
		m_buy5TextView.setLayoutParams(layoutPriceParams);
		m_buy5TextView.setTextSize(record.m_nHqFont);
		SetPriceByTextViewClick(m_buy5TextView);
		m_buy5CountTextView = new TextView(this.getContext());
		m_buy5CountTextView.setLayoutParams(buySell5Params);
		m_buy5CountTextView.setTextSize(record.m_nHqFont);
		m_buy5CountTextView.setGravity(Gravity.CENTER_HORIZONTAL);

		m_child12Layout.addView(m_textSell5TextView);
		m_child12Layout.addView(m_sell5TextView);
		m_child12Layout.addView(m_sell5CountTextView);
		if (Rc.cfg.QuanShangID != 2103) {
			m_child12Layout.addView(AddSplitLineVerView(true, nLayoutHeight));
		}
		m_child12Layout.addView(m_textBuy5TextView);
		m_child12Layout.addView(m_buy5TextView);
		m_child12Layout.addView(m_buy5CountTextView);
	}

	/**
	 * Row containers. Each stays null until its AddChildNView method runs, and each later call
	 * replaces it.
	 */
	protected LinearLayout m_child5Layout;
	protected LinearLayout m_child6Layout;
	protected LinearLayout m_child7Layout;
	protected LinearLayout m_child8Layout;
	protected LinearLayout m_child9Layout;
	protected LinearLayout m_child10Layout;
	protected LinearLayout m_child11Layout;
	protected LinearLayout m_child12Layout;

}
