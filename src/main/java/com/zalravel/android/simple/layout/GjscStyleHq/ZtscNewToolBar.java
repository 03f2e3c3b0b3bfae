/*
 * Handles toolbar button clicks for a trend layout. It first copies that layout's current stock
 * into FormBase's static stock fields. Actions 1027 and 1028 toggle the stock in the local
 * self-stock list and update the button, a fixed set of action codes is ignored, and every other
 * action goes to the parent handler.
 */
package com.zalravel.android.simple.layout.GjscStyleHq;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend.GjscHqTrendLayout;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

public class ZtscNewToolBar extends GjscNewToolBar {

	public ZtscNewToolBar(Activity pActivity, View pView, GjscHqTrendLayout pHqTrendLayout, int nPageType,
			CRect pBodyRect, String sType, int nMaxButtons, int nSelectIndex) {
		super(pActivity, pView, pHqTrendLayout, nPageType, pBodyRect, sType, nMaxButtons, nSelectIndex);
	}

	@Override
	public void onButtonClick(View pView, LinearLayout m_Layout, int nAction) {
		// The stock is copied only when sButtonStr is non-empty and a current stock exists.
		// Otherwise FormBase keeps its previous values.
		if (!Pub.IsStringEmpty(sButtonStr)) {
			if (pHqTrendLayout != null) {
				StockStruct pStock = pHqTrendLayout.getCurrStockStruct();
				if (pStock != null) {
					FormBase.m_StockCode = pStock.m_StockCode;
					FormBase.m_StockName = pStock.m_StockName;
					FormBase.m_byteStockType = pStock.m_StockType;
				}
			}
		}
		if (nAction == 1027 || nAction == 1028) {/* 自选 */
			StockStruct st = pHqTrendLayout.getCurrStockStruct();
			// The local list is initialised when Rc.m_vUserStock is empty, so the existence check
			// runs after initialisation.
			if (Pub.IsVectorEmpty(Rc.m_vUserStock)) {
				record.InitLocalSelfStock();
			}
			// bExist drives the toggle: the label is set before the edit, and addSelfStock and the
			// selection flag both receive the opposite of bExist.
			boolean bExist = record.ExistLocalSelfStock(st);
			((TextView) m_Layout.getChildAt(1)).setText(bExist ? "添加自选" : "删除自选");
			record.EditLocalSelfStock(bExist, st);
			addSelfStock(!bExist);
			// The button index comes from parsing the layout's tag as an int.
			setToolSel1902(m_Layout, (ImageView) m_Layout.getChildAt(0), 0, (TextView) m_Layout.getChildAt(1),
					Pub.parseInt(m_Layout.getTag().toString()), bExist ? false : true);
		} else if (nAction == 2103 || nAction == 2151 || nAction == 16010 || nAction == 4001
				|| nAction == 2104 || nAction == 2152 || nAction == 16011 || nAction == 4002) {
			// trade buttons are not handled by this toolbar
		} else
			super.onButtonClick(pView, m_Layout, nAction);
	}

}
