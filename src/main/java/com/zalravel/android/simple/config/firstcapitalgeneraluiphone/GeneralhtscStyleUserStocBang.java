/*
 * Adjusts the user-stock list page from htscStyleUserStocBang. When the page returns, it chooses
 * between showing the list and showing an empty-state layout, sends a data request, and may start
 * a refresh timer. Tapping a column title cycles the sort direction, updates the title texts and
 * icons, sets pageInfo.m_nSortType and sends a new request. Page type 1516 is the only type that
 * gets the empty-state handling, the title-index sort mapping and the timer.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.content.Context;
import android.view.View;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.layout.hkstocktong.htscStyleUserStocBang;

import java.util.ArrayList;

public class GeneralhtscStyleUserStocBang extends htscStyleUserStocBang {

	public GeneralhtscStyleUserStocBang(Context activity, View view,
			int nPageType, CRect pBodyRect) {
		super(activity, view, nPageType, pBodyRect);

		// Titles for the switchable column; currentWillChangIndex selects one of them in
		// onTitleClick.
		sortTitleWillChang = new String[] { "涨跌幅", "涨跌值" };
	}

	@Override
	public void createBackReq(boolean IsBg)
	{
		setTitle();

		try {
			// Restores the saved row selection. Any exception here is swallowed so the request
			// below still runs.
			if (m_ListView != null)
				m_ListView.setSelection(pageInfo.m_nSelIndex);
		} catch (Exception ex) {}

		// 1516: user stock page
		if (pageInfo.m_nPageType == 1516) {

			if (Rc.m_vUserStock != null
					&& Rc.m_vUserStock.size() > 0) {
				if (m_ListView.getVisibility() != View.VISIBLE) {
					m_ListViewTitle.setVisibility(View.VISIBLE);
					m_ListView.setVisibility(View.VISIBLE);
					pStockEmptyLayout.setVisibility(View.GONE);
				}
				// Inside this branch the page type is always 1516, so the argument always
				// evaluates to false; only the outer else passes true.
				this.createReq(pageInfo.m_nPageType == 1516 ? false : true);
			} else {
				// With no user stocks, the adapter is cleared only after a delete-all. Otherwise
				// the list stays visible and is requested anyway.
				if (record.m_bDelAllUserStock == true) {
					mUserStockList = new ArrayList<>();
					mDragAdapter.setList(mUserStockList);
					mDragAdapter.notifyDataSetChanged();
					pStockEmptyLayout.setVisibility(View.VISIBLE);
					m_ListView.setVisibility(View.GONE);
					m_ListViewTitle.setVisibility(View.GONE);
				} else {
					m_ListViewTitle.setVisibility(View.VISIBLE);
					m_ListView.setVisibility(View.VISIBLE);
					pStockEmptyLayout.setVisibility(View.GONE);
					this.createReq(pageInfo.m_nPageType == 1516 ? false : true);
				}
			}
		}else{
			this.createReq(pageInfo.m_nPageType == 1516 ? false : true);
		}	

		// Checking that RefreshTimer is null means the timer is started once, not on every return,
		// and only if Rc.CanRefreshTimer allows this page type.
		if (pageInfo.m_nPageType == 1516 
				&& RefreshTimer == null) {
			if(Rc.CanRefreshTimer(pageInfo.m_nPageType))
				StartRefreshTimer(this, record.m_nHQRefreshTime);
		}

	}

	@Override
	public void onStockEmpty() {
		// Other page types ignore this callback and keep their current visibility.
		if (pageInfo.m_nPageType == 1516) {

			if (Rc.m_vUserStock != null
					&& Rc.m_vUserStock.size() > 0) {
				m_ListViewTitle.setVisibility(View.VISIBLE);
				m_ListView.setVisibility(View.VISIBLE);
				pStockEmptyLayout.setVisibility(View.GONE);
			} else {
				pStockEmptyLayout.setVisibility(View.VISIBLE);
				m_ListView.setVisibility(View.GONE);
				m_ListViewTitle.setVisibility(View.GONE);
			}
		}
		
	}

	@Override
	public void onTitleClick(View v) {
		String tag = "";
		// An untagged view returns before the sort state changes.
		if (v.getTag() == null) {
			return;
		}
		// Steps the direction through 0, 1, 2 and wraps around, for example 2 becomes (2+1)%3 = 0.
		// This happens before the tag is checked, so an unrecognized tag still advances m_nUpDown
		// but sends no request.
		pageInfo.m_nUpDown = (pageInfo.m_nUpDown + 1) % 3;

		tag = v.getTag().toString();

		if (tag.equals("tagnewprice")) {
			tztZuixinPrice.setText(sZuixinPrice + (bHaveStringUpDownFlag ? tztUpDownFlag[1][pageInfo.m_nUpDown] : ""));
			tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
			tztTextWillchange.setText(TiHuanTuPian(sTextWillchange));
			tztStockCodePriceImage.setImageResource(Pub.getDrawabelID(getContext(), tztUpDownFlag[2][pageInfo.m_nUpDown]));
			tztStockCodeNameImage.setImageResource(Pub.getDrawabelID(getContext(), "tztthirdpoint"));
			tztStockWillchangeImage.setImageResource(Pub.getDrawabelID(getContext(), "tztthirdpoint"));
			pageInfo.m_nSortType = 8;
		} else if (tag.equals("tagzhangdie")) {
			tztTextWillchange.setText(sortTitleWillChang[currentWillChangIndex] + (bHaveStringUpDownFlag ? tztUpDownFlag[1][pageInfo.m_nUpDown] : ""));
			tztZuixinPrice.setText(TiHuanTuPian(sZuixinPrice));
			tztStockCodeName.setText(TiHuanTuPian(sStockCodeName));
			tztStockWillchangeImage.setImageResource(Pub.getDrawabelID(getContext(), tztUpDownFlag[2][pageInfo.m_nUpDown]));
			tztStockCodeNameImage.setImageResource(Pub.getDrawabelID(getContext(), "tztthirdpoint"));
			tztStockCodePriceImage.setImageResource(Pub.getDrawabelID(getContext(), "tztthirdpoint"));
			// On page 1516, title index 0 maps to sort type 0, index 1 to 10 and index 2 to 4.
			// Other pages always use 0.
			if(pageInfo.m_nPageType == 1516){
				if (currentWillChangIndex == 0)
				{
					pageInfo.m_nSortType = 0;
				}
				else if (currentWillChangIndex == 1)
					pageInfo.m_nSortType = 10;
				else if (currentWillChangIndex == 2)
				{
					pageInfo.m_nSortType = 4;
				}
			}
			else
				pageInfo.m_nSortType = 0;
		} else
			return;

		// Whatever the column, when row 0 of tztUpDownFlag parses to 2 for the current direction,
		// the sort type becomes 9.
		if (Pub.parseInt(tztUpDownFlag[0][pageInfo.m_nUpDown]) == 2)
			pageInfo.m_nSortType = 9;
		
		createReq(false);
		
	}

}
