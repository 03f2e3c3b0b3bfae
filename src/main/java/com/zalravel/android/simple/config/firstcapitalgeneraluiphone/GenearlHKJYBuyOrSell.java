/*
 * Turns raw quote arrays into a labelled order-book table for a trading page and tunes that page's
 * price and quantity controls. initLonNow2013 first settles a default price. It then joins the
 * main quote array and the optional ten-level array into one pipe-separated string, splits it back
 * into fields, and reads fixed field positions into PriceVol and the matching colours into
 * PriceVolColor. doInitUpDownPrice scales an entered price, refreshes the step labels and the
 * amount label, then relays out the page. The view overrides only resize text after the parent's
 * own setup, and onInit locks page type 16016 to a fixed order method.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.hkstocktong.HKJYBuyOrSell;

public class GenearlHKJYBuyOrSell extends HKJYBuyOrSell {
	public GenearlHKJYBuyOrSell(Activity activity, View parent, int nPageType,
			CRect pBodyRect) {
		super(activity, parent, nPageType, pBodyRect);

	}

	@Override
	public synchronized void initLonNow2013(long[] NewHqData10) {
		// A price already held is kept; only an empty one is filled from the price edit text.
		if (Pub.IsStringEmpty(m_Price)) {
			if (m_priceEditText.getText() != null)
				m_Price = m_priceEditText.getText().toString();
		}
		// If the price is still empty, fall back through quote slots. Page types 16011 and 16016
		// start from NewHqData[7], the value later shown as buy one. Other pages start from
		// NewHqData[13], shown as sell one. A "--" result moves on to NewHqData[4], then to
		// NewHqData[0].
		if (Pub.IsStringEmpty(m_Price)) {
			m_Price = Pub
					.ToFloatString(
							pageInfo.m_nPageType != 16011
									&& pageInfo.m_nPageType != 16016 ? NewHqData[13]
									: NewHqData[7], false, true, m_nPointSize,
							m_byteStockType);
			if (m_Price.equals("--"))
				m_Price = Pub.ToFloatString(NewHqData[4], false, true,
						m_nPointSize, m_byteStockType);
			if (m_Price.equals("--"))
				m_Price = Pub.ToFloatString(NewHqData[0], false, true,
						m_nPointSize, m_byteStockType);
		}

		// 拼接行情数据串
		String m_sVol = Long.toString(NewHqData[5]) + "|";
		// Fields 0 to 4 are total volume from NewHqData[5], buy-one price and quantity from slots
		// 7 and 8, and sell-one price and quantity from slots 13 and 14. Prices go through
		// ToFloatString with the stock's point size, and counts are written as plain longs.
		m_sVol = m_sVol
				+ Pub.ToFloatString(NewHqData[7], false, true,
						m_nPointSize, m_byteStockType) + "|";
		m_sVol = m_sVol + Long.toString(NewHqData[8]) + "|";
		m_sVol = m_sVol
				+ Pub.ToFloatString(NewHqData[13], false, true,
						m_nPointSize, m_byteStockType) + "|";
		m_sVol = m_sVol + Long.toString(NewHqData[14]) + "|";
		// With rights value "1" and ten-level data present, fields 5 to 25 hold slot 0 (read back
		// as the reference price) and two empty fields 6 and 7. They also hold buy and sell levels
		// two to five as price/quantity pairs at fields 8 to 23, then two empty fields.
		if ("1".equals(record.Ggt_Rights) && NewHqData10 != null) {
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData[0], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + "|";
			m_sVol = m_sVol + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData[9], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData[10]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData[11], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData[12]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData[19], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData[20]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData[21], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData[22]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData[15], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData[16]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData[17], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData[18]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData[23], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData[24]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData[25], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData[26]) + "|";
			m_sVol = m_sVol + "|";
			m_sVol = m_sVol + "|";
		} else {
			// Exactly 21 empty fields, the same count the branch above writes, so every later
			// field index keeps its position.
			m_sVol = m_sVol + "||||||||||";
			m_sVol = m_sVol + "||||||||||";
			m_sVol = m_sVol + "|";
		}
		// Fields 26 to 45 take NewHqData10[0..19] as ten price/quantity pairs; rows six to ten
		// read buys from fields 26 to 35 and sells from 36 to 45.
		if ("1".equals(record.Ggt_Rights) && NewHqData10 != null) {
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData10[0], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData10[1]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData10[2], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData10[3]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData10[4], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData10[5]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData10[6], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData10[7]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData10[8], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData10[9]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData10[10], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData10[11]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData10[12], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData10[13]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData10[14], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData10[15]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData10[16], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData10[17]) + "|";
			m_sVol = m_sVol
					+ Pub.ToFloatString(NewHqData10[18], false, true,
							m_nPointSize, m_byteStockType) + "|";
			m_sVol = m_sVol + Long.toString(NewHqData10[19]) + "|";
		} else {
			// Twenty empty fields, matching the twenty written above, keep fields 26 to 45 present
			// after splitting.
			m_sVol = m_sVol + "||||||||||";
			m_sVol = m_sVol + "||||||||||";
		}

		// 分析
		String[] SelOrVol = Pub.StringToArray(m_sVol, '|');
		// Field 0 becomes the current count, and field 5 (slot 0 of the main array, or blank)
		// becomes the reference price used for colouring.
		m_sStockCurCount = getVol(SelOrVol, 0);
		m_sYesStockPrice = getVol(SelOrVol, 5);
		// 添加新价格和行情表
		PriceVol = new String[][] {
				{ "最新", m_sStockCurPrice, "涨幅", getVol(SelOrVol, 25), "十档",
						NewHqData10 == null ? "0" : "1" + "" },
				{ "涨停", getVol(SelOrVol, 6), "跌停", getVol(SelOrVol, 7), "总量",
						getVol(SelOrVol, 0) },
				{ "买一", getVol(SelOrVol, 1), getVol(SelOrVol, 2), "卖一",
						getVol(SelOrVol, 3), getVol(SelOrVol, 4) },
				{ "买二", getVol(SelOrVol, 8), getVol(SelOrVol, 9), "卖二",
						getVol(SelOrVol, 16), getVol(SelOrVol, 17) },
				{ "买三", getVol(SelOrVol, 10), getVol(SelOrVol, 11), "卖三",
						getVol(SelOrVol, 18), getVol(SelOrVol, 19) },
				{ "买四", getVol(SelOrVol, 12), getVol(SelOrVol, 13), "卖四",
						getVol(SelOrVol, 20), getVol(SelOrVol, 21) },
				{ "买五", getVol(SelOrVol, 14), getVol(SelOrVol, 15), "卖五",
						getVol(SelOrVol, 22), getVol(SelOrVol, 23) },
				{ "买六", getVol(SelOrVol, 26), getVol(SelOrVol, 27), "卖六",
						getVol(SelOrVol, 36), getVol(SelOrVol, 37) },
				{ "买七", getVol(SelOrVol, 28), getVol(SelOrVol, 29), "卖七",
						getVol(SelOrVol, 38), getVol(SelOrVol, 39) },
				{ "买八", getVol(SelOrVol, 30), getVol(SelOrVol, 31), "卖八",
						getVol(SelOrVol, 40), getVol(SelOrVol, 41) },
				{ "买九", getVol(SelOrVol, 32), getVol(SelOrVol, 33), "卖九",
						getVol(SelOrVol, 42), getVol(SelOrVol, 43) },
				{ "买十", getVol(SelOrVol, 34), getVol(SelOrVol, 35), "卖十",
						getVol(SelOrVol, 44), getVol(SelOrVol, 45) } };
		// Each price cell is coloured by comparing it with ys, the parsed reference price; label
		// and quantity cells get fixed colours.
		int ys;
		try {
			// Any exception from parsing or colouring lands in the catch below instead of leaving
			// the update half done.
			ys = Pub.parseInt(getValue(m_sYesStockPrice));
			PriceVolColor = new int[][] {
					{ Pub.fontColor, getColor(m_sStockCurPrice, ys),
							Pub.fontColor,
							getColor(m_sStockCurPrice, ys),
							Pub.fontColor, Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 6), ys),
							Pub.fontColor,
							getColor(getVol(SelOrVol, 7), ys),
							Pub.fontColor, Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 1), ys),
							0xffff7f00, Pub.fontColor,
							getColor(getVol(SelOrVol, 3), ys), 0xffff7f00 },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 8), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 16), ys),
							Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 10), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 18), ys),
							Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 12), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 20), ys),
							Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 14), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 22), ys),
							Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 26), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 36), ys),
							Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 28), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 38), ys),
							Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 30), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 40), ys),
							Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 32), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 42), ys),
							Pub.LableColor },
					{ Pub.fontColor, getColor(getVol(SelOrVol, 34), ys),
							Pub.LableColor, Pub.fontColor,
							getColor(getVol(SelOrVol, 44), ys),
							Pub.LableColor } };
		} catch (Exception e) {
			// Fallback: every cell of PriceVolColor, over PriceVol's rows and columns, is set to
			// the plain font colour, so nothing is shown as up or down.
			for (int i = 0; i < PriceVol.length; i++) {
				for (int j = 0; j < PriceVol[i].length; j++) {
					PriceVolColor[i][j] = Pub.fontColor;
				}
			}
		}

	}

	@Override
	public void doInitUpDownPrice(String price) {
		// Without price levels there is no multiplier index to read, so nothing is updated.
		if (nPriceLevel == null || nPriceLevel.length == 0)
			return;
		double fValue = Pub.GetDouble(price, 0.0);
		// Scales the price to an integer using the multiplier indexed by column 4 of the first
		// level. The product is rounded to the nearest whole unit.
		int nValue = (int) Math.round(fValue * Pub.g_lMulti[nPriceLevel[0][4]]);
		// moveStep is read after dealtoUpPrice(nValue) and scaled back by g_lMulti[dotValid]. For
		// example, with dotValid 2 the format is "%.2f", and if g_lMulti[2] is 100, a moveStep of
		// 5 prints 0.05.
		dealtoUpPrice(nValue);
		String szFormat = String.format("%%.%df", dotValid);
		String strPrice = String.format(szFormat, (float) (moveStep)
				/ Pub.g_lMulti[dotValid]);
		m_txtPriceAdd.setText(strPrice);

		// The down step does the same, reading moveStep again after dealtoDownPrice so the label
		// shows that call's value.
		dealtoDownPrice(nValue);
		szFormat = String.format("%%.%df", dotValid);
		strPrice = String.format(szFormat, (float) (moveStep)
				/ Pub.g_lMulti[dotValid]);
		m_txtPriceSub.setText(strPrice);
		// The amount label is optional; when present it is refreshed before the relayout.
		if (m_newPriceTextView != null)
			m_newPriceTextView.setText(CaltZheHeMoney());
		RefreshLayout();
	}

	@Override
	protected void AddPriceView() {
		super.AddPriceView();
		// Set after super.AddPriceView() so these sizes apply last: step buttons at 30, step
		// labels at 12.
		m_btnPriceSub.setTextSize(30);
		m_txtPriceSub.setTextSize(12);
		m_btnPriceAdd.setTextSize(30);
		m_txtPriceAdd.setTextSize(12);
	}

	@Override
	protected void AddCountView() {
		super.AddCountView();
		// Same sizing for the quantity step controls, again after the parent's setup.
		m_btnCountSub.setTextSize(30);
		m_txtCountSub.setTextSize(12);
		m_btnCountAdd.setTextSize(30);
		m_txtCountAdd.setTextSize(12);
	}

	@Override
	public void onInit() {
		super.onInit();
		// Page type 16016 makes the order-method selector unclickable and shows a fixed label
		// instead.
		if (pageInfo.m_nPageType == 16016) {
			m_ShiJiaWeiTuoLayout.setClickable(false);
			m_sWeiTuoFangShiTextView.setText("零股限价");
		}
		// Both summary labels use the record's main font size minus two.
		m_newPriceTextView.setTextSize(record.m_nMainFont - 2);
		m_newCountTextView.setTextSize(record.m_nMainFont - 2);
	}

}
