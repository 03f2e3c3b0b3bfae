/*
 * Shows the same money query as its parent, but in a full-body layout that has no border and no
 * confirm button. It keeps the parent's request, parsing and data checks, binds eight text views
 * in onInit, and in doDealAfterGetData fills them from row 1 of the parsed table, including total
 * assets and market value, which the parent's layout does not show.
 */
package com.zalravel.android.simple.layout.geguqiquan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;

public class SearchGgqqAboveZJCC extends SetGgqqPopMoneyInfo {

	public SearchGgqqAboveZJCC(Context activity, View v, int nPageType,
			CRect pBodyRect) {
		super(activity, v, nPageType, pBodyRect);
	}
	/**
	 * Replaces the parent's layout entirely, so no confirm handler is wired here. The inflated
	 * layout is sized to the body and sits on the plain background colour.
	 */
	@Override
	public void onInit() {
		removeAllViews();
		setBackgroundColor(Pub.BgColor);
		pLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
				Pub.getLayoutID(getContext(), "tzt_ggqq_abovezjcc_layout"), null);
		pLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				GetBodyWidth(), GetBodyHeight()));
		
		mTxt_zjye = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_zjye"));
		mTxt_kyzj = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_kyzj"));
		mTxt_zczz = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_zczz"));
		mTxt_zjzc = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_zjzc"));
		mTxt_zybzj = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_zybzj"));
		mTxt_pcyk = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_pcyk"));
		mTxt_sz = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_sz"));
		mTxt_fdyk = (TextView)pLinearLayout.findViewById(
				Pub.getViewID(getContext(), "tzt_ggqq_abovezjcc_fdyk"));
		
		addView(pLinearLayout);
	}
	
	/**
	 * Each value is read from row 1 at the column index sent in the answer. An index left at -1
	 * leaves its field unchanged, while the two profit fields are taken directly from the answer
	 * strings.
	 */
	@Override
	public void doDealAfterGetData(Req req){
		int action = req.action;
		if(!isCanDealItem())
		{
			startDialog(941, "", "查无数据!", 3);
		}
		else
		{
			if (zjyeindex >= 0) {
				mTxt_zjye.setText(pageInfo.m_pDwRect[1][zjyeindex] );
			}
			if (zjkyindex >= 0) {
				mTxt_kyzj.setText(pageInfo.m_pDwRect[1][zjkyindex] );
			}
			if (zczzindex >= 0) {
				mTxt_zczz.setText(pageInfo.m_pDwRect[1][zczzindex] );
			}
			if (zzcindex >= 0) {
				mTxt_zjzc.setText(pageInfo.m_pDwRect[1][zzcindex] );
			}
			if (zybzjindex >= 0) {
				mTxt_zybzj.setText(pageInfo.m_pDwRect[1][zybzjindex] );
			}

			mTxt_pcyk.setText(ClsProfit);
			
			if (szindex >= 0) {
				mTxt_sz.setText(pageInfo.m_pDwRect[1][szindex] );
			}
			mTxt_fdyk.setText(FloatProfit);
			repaint();
		}
	}
	

}
