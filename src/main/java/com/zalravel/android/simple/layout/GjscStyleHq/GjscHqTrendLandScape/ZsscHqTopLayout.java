/*
 * Builds the horizontal quote bar across the top of the landscape trend screen and refreshes it
 * from the stock data it was given. From left to right it shows a name area, a price strip with
 * new price, change range, traded volume and time, and a close button that finishes the landscape
 * activity. The constructor fixes the three column widths, and onInit creates the views in the
 * superclass fields. doDealAfterGetData fills those views from m_pStockData, first calling onInit
 * itself if the views do not exist yet.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

public class ZsscHqTopLayout extends GjscHqTopLayout {
	public ZsscHqTopLayout(Activity activity, View view,
			GjscHqTrendLandScapeActivity LandScapeActivity, int nPageType, CRect pBodyRect,
			StockStruct pStockData) {
		super(activity, view, LandScapeActivity, nPageType, pBodyRect, pStockData);
		// width3 equals the body height, so the name and close columns together take 20% of the
		// body width and the price strip takes 80%. For example, width 1000 and height 60 give
		// 140, 800 and 60. The price strip's side margins come on top of these widths.
		width1 = GetBodyWidth() * 2 / 10 - GetBodyHeight();
		width2 = GetBodyWidth() * 8 / 10;

		width3 = GetBodyHeight();
	}

	@Override
	public void onInit() {
		// The base font size is used for every price-strip text, and the stock name uses it plus
		// 2.
		int nTxtSize = record.m_nMainFont;
		this.setBackgroundColor(Pub.BgColor);

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		// Dip2Pix can round down to 0 on low-density screens, so the margin is kept at least 1
		// pixel.
		int nMargin = Math.max(1, record.Dip2Pix(1));

		// This one weighted params object is shared by the four value text views, so they split
		// the width left after the labels equally. The -1 height means MATCH_PARENT.
		LinearLayout.LayoutParams lpTxt = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, -1);
		lpTxt.weight = 1;

		// Labels get no weight and keep their natural width, so only the value fields stretch.
		LinearLayout.LayoutParams lpLable = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, -1);

		m_LayoutName = new LinearLayout(getContext());
		m_LayoutName.setGravity(Gravity.CENTER_VERTICAL);
		m_LayoutName.setLayoutParams(new LinearLayout.LayoutParams(width1,
				GetBodyHeight()));

		txtStockName = newTextView(getContext());
		txtStockName.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		txtStockName.setTextSize(nTxtSize + 2);
		txtStockName.setText(m_pStockData.getStock_Name());
		txtStockName.setGravity(Gravity.LEFT);
		txtStockName.setTextColor(Pub.getColor(getContext(),
				"tzt_gjstyletrend_landscape_hqtopname_fontcolor"));
		txtStockName.setSingleLine();
		txtStockName.setGravity(Gravity.CENTER_VERTICAL);
		txtStockName.setPadding(m_nBorderPadding, 0, 0, 0);
		m_LayoutName.addView(txtStockName);

		// The outer price container is inset vertically by m_nBorderPadding, and the inner row
		// below adds nMargin on every side.
		m_LayoutPriceParent = new LinearLayout(getContext());
		LinearLayout.LayoutParams lpPriceParent = new LinearLayout.LayoutParams(
				width2, LayoutParams.MATCH_PARENT);
		lpPriceParent.setMargins(nMargin, m_nBorderPadding, nMargin,
				m_nBorderPadding);
		m_LayoutPriceParent.setLayoutParams(lpPriceParent);

		m_LayoutPrice = new LinearLayout(getContext());
		LinearLayout.LayoutParams lpPrice = new LinearLayout.LayoutParams(-1, -1);
		lpPrice.setMargins(nMargin, nMargin, nMargin, nMargin);
		m_LayoutPrice.setLayoutParams(lpPrice);
		m_LayoutPrice.setGravity(Gravity.CENTER_VERTICAL);

		txtNewPrice = newTextView(getContext());
		txtNewPrice.setTextSize(nTxtSize);
		txtNewPrice.setLayoutParams(lpTxt);
		txtNewPrice.setSingleLine();
		m_LayoutPrice.addView(txtNewPrice);
		txtNewPrice.setGravity(Gravity.CENTER_VERTICAL);
		txtNewPrice.setPadding(m_nBorderPadding, 0, 0, 0);

		txtUpRanger = newTextView(getContext());
		txtUpRanger.setTextSize(nTxtSize);
		txtUpRanger.setLayoutParams(lpTxt);
		txtUpRanger.setSingleLine();
		m_LayoutPrice.addView(txtUpRanger);
		txtUpRanger.setGravity(Gravity.CENTER_VERTICAL);

		// Fixed label text shown before the traded-volume value.
		TextView lableHight = newTextView(getContext());
		lableHight.setTextSize(nTxtSize);
		lableHight.setLayoutParams(lpLable);
		lableHight.setText("成交:");
		m_LayoutPrice.addView(lableHight);
		lableHight.setGravity(Gravity.CENTER_VERTICAL);

		txtChengJiaoLiang = newTextView(getContext());
		txtChengJiaoLiang.setTextSize(nTxtSize);
		txtChengJiaoLiang.setLayoutParams(lpTxt);
		txtChengJiaoLiang.setSingleLine();
		m_LayoutPrice.addView(txtChengJiaoLiang);
		txtChengJiaoLiang.setGravity(Gravity.CENTER_VERTICAL);

		// Fixed label text shown before the time value.
		TextView lableLow = newTextView(getContext());
		lableLow.setTextSize(nTxtSize);
		lableLow.setLayoutParams(lpLable);
		lableLow.setText("时间:");
		m_LayoutPrice.addView(lableLow);
		lableLow.setGravity(Gravity.CENTER_VERTICAL);

		txtlastTime = newTextView(getContext());
		txtlastTime.setTextSize(nTxtSize);
		txtlastTime.setLayoutParams(lpTxt);
		txtlastTime.setSingleLine();
		m_LayoutPrice.addView(txtlastTime);
		txtlastTime.setGravity(Gravity.CENTER_VERTICAL);

		m_LayoutPriceParent.addView(m_LayoutPrice);

		m_LayoutClose = new LinearLayout(getContext());
		m_LayoutClose.setLayoutParams(new LinearLayout.LayoutParams(width3,
				this.GetBodyHeight()));
		m_LayoutClose.setGravity(Gravity.CENTER);

		// The close button is sized by imgsize from the superclass. Its click finishes the
		// landscape activity only when one was passed in, and does nothing otherwise.
		final ImageView img = new ImageView(getContext());
		img.setLayoutParams(new LinearLayout.LayoutParams(imgsize, imgsize));
		img.setImageResource(Pub.getDrawabelID(getContext(),
				"tzt_close_landtrend"));
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pLandScapeActivity != null) {
					pLandScapeActivity.finish();
				}
			}
		});
		m_LayoutClose.addView(img);

		// The order of these calls sets the left-to-right order of the name, price and close
		// columns.
		this.addView(m_LayoutName);
		this.addView(m_LayoutPriceParent);
		this.addView(m_LayoutClose);
	}

	@Override
	public void doDealAfterGetData(Req j) {
		// If data arrives before the views exist, they are built first so the setText calls below
		// do not meet null fields.
		if (m_LayoutName == null) {
			onInit();

		}

		// A value starting with "-" but not "--" is shown in the down color, e.g. "-0.12".
		// Anything else goes through parseFloat: values of 0.0001 and above, e.g. "0.35", get the
		// up color, and the rest, e.g. "0.00", keep the plain font color.
		int color;
		if (m_pStockData.getStock_UpDown().startsWith("-")
				&& !m_pStockData.getStock_UpDown().startsWith("--")) {
			color = Pub.DownPriceColor;
		} else {
			if (Pub.parseFloat(m_pStockData.getStock_UpDown()) >= 0.0001) {
				color = Pub.UpPriceColor;
			} else {
				color = Pub.fontColor;
			}
		}

		txtStockName.setText(m_pStockData.getStock_Name().trim());
		// Concatenating an empty string turns the getter's result into a String for setText.
		txtNewPrice.setText(m_pStockData.getStock_NewPrice() + "");
		txtNewPrice.setTextColor(color);
		txtUpRanger.setText(m_pStockData.getStock_PriceRange());
		txtUpRanger.setTextColor(color);
		txtChengJiaoLiang.setText(m_pStockData.getStock_TradingVolume());

		// Volume and time always use the plain font color, whatever the price direction.
		txtChengJiaoLiang.setTextColor(Pub.fontColor);
		txtlastTime.setText(m_pStockData.getStock_Time());
		txtlastTime.setTextColor(Pub.fontColor);
	}
}
