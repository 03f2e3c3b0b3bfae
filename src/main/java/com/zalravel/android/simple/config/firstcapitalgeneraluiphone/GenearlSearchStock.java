/*
 * Stock search page that rebuilds its views in onInit: an optional search bar with a six-character
 * code field and a back label, then a DragListView filling the rest of the body.
 * doDealAfterGetData fills the list only while it is empty. With a code typed it shows a single
 * "股票代码不存在" row; with nothing typed it lists the recent stocks followed by a "清除搜索历史" row. The
 * result is pushed through the adapter of m_ListView, the list view created in onInit.
 */
package com.zalravel.android.simple.config.firstcapitalgeneraluiphone;

import android.app.Activity;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.DragListAdapter;
import com.zalravel.android.simple.app.DragListView;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.ListViewItem;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.layout.GjscStyleHq.GjscSearchStock;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;

import java.util.LinkedList;
import java.util.Vector;

public class GenearlSearchStock extends GjscSearchStock {

	public GenearlSearchStock(Activity a, View v, int nStyleType,
							  CRect rect) {
		super(a, v, nStyleType, rect);
		setBackgroundColor(Pub.getColor(getContext(), "tzt_whitepage_bgcolor"));
	}

	@Override
	public void onInit() {
		// Clears all child views first, so a second onInit rebuilds the page's views rather than
		// stacking another copy.
		removeAllViews();

		LinearLayout layout = new LinearLayout(getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight()));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);



		// The search bar is built only when m_bHaveNotTtitleBar is set; otherwise the row stays
		// empty at title height and m_pEditText keeps whatever it held before.
		if (pageInfo.m_bHaveNotTtitleBar) {
			searchstocklayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
					Pub.getLayoutID(getContext(), "tzt_gjsc_searchstock"), null);

			insearchstocklayout = (LinearLayout) searchstocklayout.findViewById(Pub.getViewID(getContext(), "tz_searchstock_layout"));
			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) insearchstocklayout.getLayoutParams();
			// The inner search box is made 70 dp narrower than the body and indented by the border
			// padding.
			lp2.width = GetBodyWidth() - record.Dip2Pix(70);
			lp2.leftMargin = m_nBorderPadding;
			insearchstocklayout.setLayoutParams(lp2);


			m_pEditText = (tztEditText) searchstocklayout.findViewById(Pub.getViewID(getContext(), "tz_searchstock_edit"));
			// Input is capped at six characters.
			m_pEditText.setFilters(new InputFilter[]{
					new InputFilter.LengthFilter(6)});

			TextView Lable = (TextView)searchstocklayout.findViewById(Pub.getViewID(getContext(), "tz_searchstock_backup"));
			Lable.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BackPage();
				}
			});
			layout.addView(searchstocklayout);
		}

		
		addView(layout);

		showDefaultKeyboard();
		SetTextChanged(m_pEditText);



		// The shared vector is created on first use; each onInit appends the edit field to it
		// again.
		if (Rc.mHideVKVector == null)
		{
			Rc.mHideVKVector = new Vector<View>();
		}

		Rc.mHideVKVector.add(m_pEditText);



		

		m_ListView = new DragListView(getContext(), this,false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				GetBodyWidth(), GetBodyHeight() - Rc.getTitleHeight());
		// The list height is the body minus the title row, and weight 1 lets it take any space the
		// title row leaves.
		lp.weight = 1;
		
		// When the alternating row colours differ, the colour change already separates rows, so
		// the divider is removed.
		if (Pub.TableRowBgColor0 != Pub.TableRowBgColor1) {
			m_ListView.setDividerHeight(0);
		}
		mList = new LinkedList<ListViewItem>();

		mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList, pageInfo.m_nPageType);
		m_ListView.setAdapter(mDragAdapter);
		m_ListView.setLayoutParams(lp);
		m_ListView.setHandler(handler);
		m_ListView.setVerticalFadingEdgeEnabled(false);

		addView(m_ListView);
	}

	@Override
	public void doDealAfterGetData(Req req) {
		if (mList == null) {
			mList = new LinkedList<ListViewItem>();
			mList.clear();
		}
		// Rows already in the list are left as they are; only an empty list gets message or
		// history rows.
		if (mList.size() <= 0) {
			// A typed code that produced no rows gets a single message row in a fresh list.
			if (m_EditCode != null && m_EditCode.length() > 0) {
				mList = new LinkedList<ListViewItem>();
				mList.clear();
				ListViewItem Object = new ListViewItem();
				Object.text1 = "";
				Object.text2 = "股票代码不存在";
				Object.text3 = "";
				Object.imagersid = 0;
				Object.sFontSize = record.m_nMainFont;
				Object.nHeight = record.getLineHeight();
				mList.add(Object);
			} else if (m_EditCode == null || m_EditCode.length() <= 0) {
				// Recent stocks are read from storage only while the shared vector is still null.
				if (Rc.m_vRecentStock == null) {
					record.ReadRecentStock();
				}

				if (Pub.IsVectorEmpty(Rc.m_vRecentStock)) {
					ListViewItem Object = new ListViewItem();
					Object.text1 = "";
					Object.text2 = "股票代码不存在";
					Object.text3 = "";
					Object.imagersid = 0;
					Object.sFontSize = record.m_nMainFont;
					Object.nHeight = record.getLineHeight();
					mList.add(Object);
				} else {
					mList = new LinkedList<ListViewItem>();
					mList.clear();
					// Each non-null recent stock becomes one row: text1 holds the code, text2 the
					// name (each "" when empty), text3 the numeric type as text, and text4 the
					// name for that type.
					for (int i = 0; i < Rc.m_vRecentStock.size(); i++) {
						StockStruct StockStruct = Rc.m_vRecentStock
								.get(i);
						if (StockStruct != null) {
							ListViewItem Object = new ListViewItem();
							Object.text4 = getNameByType(StockStruct.m_StockType);
							Object.text1 = Pub
									.IsStringEmpty(StockStruct.m_StockCode) ? ""
									: StockStruct.m_StockCode;
							Object.text2 = Pub
									.IsStringEmpty(StockStruct.m_StockName) ? ""
									: StockStruct.m_StockName;
							Object.text3 = ""
									+ StockStruct.m_StockType;
							Object.imagersid = AddOrDelImg(StockStruct);
							Object.nHeight = record.getLineHeight();						
							mList.add(Object);

						}
					}
					// The clear-history row is added only after at least one stock row, with a
					// font size 2 above the main font.
					if (mList.size() > 0) {
						ListViewItem Object = new ListViewItem();
						Object.text1 = "";
						Object.text2 = "清除搜索历史";
						Object.text3 = "";
						Object.imagersid = 0;
						Object.sFontSize = record.m_nMainFont+2;
						Object.nHeight = record.getLineHeight();
						mList.add(Object);
					}
				}
			}
		}

		if (mList != null) {
			// The adapter is fetched from m_ListView again and given the new list before it is
			// told to refresh.
			mDragAdapter = (DragListAdapter) m_ListView.getAdapter();
			mDragAdapter.setList(mList);
			mDragAdapter.notifyDataSetChanged();
		}

	}
}
