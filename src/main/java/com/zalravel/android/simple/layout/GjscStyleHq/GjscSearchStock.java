/*
 * Runs a stock (or fund) code search page: onInit builds a header row with an edit box capped at
 * eight characters above a drag list, and doDealAfterGetData fills that list once a request
 * completes. The header comes in one of two forms: an inflated layout with a back label when the
 * page has no title bar, or a label plus an edit box built in code otherwise. The two methods
 * share the inherited mList, m_ListView, mDragAdapter and m_pEditText, so onInit must run first.
 * When the result list is empty, doDealAfterGetData substitutes a blank row, recent-stock rows
 * with a trailing clear-history row, or a single not-found row.
 */
package com.zalravel.android.simple.layout.GjscStyleHq;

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
import com.zalravel.android.simple.config.firstcapitalgeneraluiphone.FundSearch;
import com.zalravel.android.simple.layout.hqlayout.SearchStock;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.TztLog;

import java.util.LinkedList;
import java.util.Vector;

public class GjscSearchStock extends SearchStock
{
	public LinearLayout searchstocklayout = null;
    public LinearLayout insearchstocklayout=null;
    
	public GjscSearchStock(Activity activity, View v, int nPageType, CRect pBodyRect)
	{
	    super(activity, v, nPageType, pBodyRect);
	    // The rect the superclass stored is replaced by the result of setHaveNotTitleBar before
	    // onInit uses it for sizing.
	    m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
	}

    @Override
    public void onInit()
	{
		// Clears earlier children so a repeated onInit does not stack a second header and list.
		removeAllViews();
		LinearLayout save = new LinearLayout(getContext());
		save.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), Rc.getTitleHeight()));
		save.setOrientation(LinearLayout.HORIZONTAL);
		save.setBackgroundColor(Pub.BgColor);
		save.setGravity(Gravity.CENTER);
		
		if(pageInfo.m_bHaveNotTtitleBar){
		LinearLayout.LayoutParams params;
		 searchstocklayout=(LinearLayout) LayoutInflater.from(getContext()).inflate(Pub.getLayoutID(getContext(), "tzt_gjsc_searchstock"), null);
		insearchstocklayout=(LinearLayout) searchstocklayout.findViewById(Pub.getViewID(getContext(), "tz_searchstock_layout"));
		  params=(LinearLayout.LayoutParams) insearchstocklayout.getLayoutParams();
		// Narrows the search box by Dip2Pix(70) from the full body width, leaving that space in
		// the row for the back label.
		params.width=GetBodyWidth()-record.Dip2Pix(70);
		params.leftMargin=m_nBorderPadding;
		insearchstocklayout.setLayoutParams(params);
		m_pEditText = (tztEditText) searchstocklayout.findViewById(Pub.getViewID(getContext(), "tz_searchstock_edit"));
		// LengthFilter truncates typed or pasted input beyond eight characters.
		m_pEditText.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(8) });
		m_pEditText.setTextColor(Pub.fontColor);

		// Only the FundSearch subclass gets the fund-code hint; other pages keep the hint from the
		// inflated layout.
		if(this instanceof FundSearch)
		m_pEditText.setHint("请输入基金代码/首字母");
				
			m_pEditText.setBackgroundColor(Pub.getColor(getContext(), "tzt_searchstock_edittext_havenotitle_color"));
			TextView lableTextView=(TextView) searchstocklayout.findViewById(Pub.getViewID(getContext(), "tz_searchstock_backup"));
			lableTextView.setOnClickListener(new OnClickListener()
			{
                @Override
                public void onClick(View paramView)
                {
                    BackPage();
                }
            });
            save.addView(searchstocklayout);
		}
        else{
            save.setBackgroundResource(Pub.getDrawabelID(
                    Rc.m_pActivity, "tzt_tablegroupcelloneline"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
                    record.Dip2Pix(45));
    		layoutParams.weight = 1;
    		TextView lableTextView;
    		if(this instanceof FundSearch)
    		lableTextView = newTextView("基金代码", -1, record.m_nMainFont, record.Dip2Pix(80), record.Dip2Pix(3));
    		else
    		lableTextView = newTextView("股票代码", -1, record.m_nMainFont, record.Dip2Pix(80), record.Dip2Pix(3));	
    				
    		m_pEditText = newEditText("代码或拼音", LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		m_pEditText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(8) });
    		m_pEditText.setLayoutParams(layoutParams);
    		m_pEditText.setTextColor(Pub.getColor(getContext(), 
    		        "tzt_searchstock_edittext_color"));
    
    	
    		save.addView(lableTextView);
    		save.addView(m_pEditText);
        }
		addView(save);
		
		// Order matters: the edit box must exist before the keyboard is shown and the text watcher
		// is attached.
		showDefaultKeyboard();
		
		SetTextChanged(m_pEditText);
		// The shared vector is created lazily, and every onInit call appends this edit box again.
		if (Rc.mHideVKVector == null)
		{
			Rc.mHideVKVector = new Vector<>();
		}
		Rc.mHideVKVector.add(m_pEditText);
		

		// DragList
		m_ListView = new DragListView(this.getContext(), this, true);
		// The list takes the body height minus one title height, which is the height of the header
		// row above it.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(GetBodyWidth(), GetBodyHeight() - Rc.getTitleHeight());
		layoutParams.weight = 1;
		// When alternating row colours differ, they already separate rows, so the divider is
		// hidden.
		if(Pub.TableRowBgColor0 != Pub.TableRowBgColor1)
			m_ListView.setDividerHeight(0);

		mList = new LinkedList<ListViewItem>();

		// The adapter shares mList and is tied to the edit box, so the list reflects what has been
		// typed.
		mDragAdapter = new DragListAdapter(Rc.m_pActivity, m_ListView, mList,
				pageInfo.m_nPageType,this);
		mDragAdapter.setEditText(m_pEditText);
		m_ListView.setAdapter(mDragAdapter);
		m_ListView.setLayoutParams(layoutParams);

		m_ListView.setHandler(handler);

		m_ListView.setVerticalFadingEdgeEnabled(false);

		addView(m_ListView);

	}

	@Override
	public void doDealAfterGetData(Req j)
	{
		TztLog.e("GjscSearchStock", "doDealAfterGetData");
		if (mList == null)
		{
			mList = new LinkedList<ListViewItem>();
			mList.clear();
		}
		// Non-empty results go straight to the adapter; fallback rows are built only for an empty
		// list.
		if (mList.size() <= 0)
		{
			// A code was typed but nothing matched, so one blank row is shown instead of recent
			// stocks.
			if (m_EditCode != null && m_EditCode.length() > 0)
			{
				mList = new LinkedList<ListViewItem>();
				mList.clear();

				ListViewItem listViewItem = new ListViewItem();

				listViewItem.text1 = "";
				listViewItem.text2 = "";
				listViewItem.text3 = "";
				listViewItem.imagersid = 0;
				listViewItem.nHeight = record.getLineHeight();
				mList.add(listViewItem);
			}
			else if (m_EditCode == null || m_EditCode.length() <= 0)
			{
				// Recent stocks are read lazily on first use.
				if (Rc.m_vRecentStock == null)
				{
					record.ReadRecentStock();
				}

				if (!Pub.IsVectorEmpty(Rc.m_vRecentStock))
				{
					mList = new LinkedList<ListViewItem>();
					mList.clear();
					for (int i = 0; i < Rc.m_vRecentStock.size(); i++)
					{

						StockStruct stockStruct = Rc.m_vRecentStock.get(i);
						// Null entries are skipped, but colour parity still follows the vector
						// index i rather than the list position.
						if (stockStruct != null)
						{
							ListViewItem listViewItem = new ListViewItem();
							listViewItem.text4 =getNameByType(stockStruct.m_StockType);
							listViewItem.text1 = Pub.IsStringEmpty(stockStruct.m_StockCode) ? ""
									: stockStruct.m_StockCode;
							listViewItem.text2 = Pub.IsStringEmpty(stockStruct.m_StockName) ? ""
									: stockStruct.m_StockName;

							listViewItem.text3 = "" + stockStruct.m_StockType;

							listViewItem.imagersid = AddOrDelImg(stockStruct);
							
							listViewItem.nHeight = record.getLineHeight();
							// For example, i=0 gets TableRowBgColor0 and i=1 gets
							// TableRowBgColor1.
							if (i % 2 == 0)
							{
								listViewItem.text1bgcolor = Pub.TableRowBgColor0;
							}
							else
							{
								listViewItem.text1bgcolor = Pub.TableRowBgColor1;
							}
							mList.add(listViewItem);
						}
					}
					if(mList.size() > 0)
					{
						ListViewItem listViewItem = new ListViewItem();
						listViewItem.text1 = "";
						listViewItem.text2 = "清除搜索历史";
						listViewItem.text3 = "";
						listViewItem.imagersid = 0;
						listViewItem.sFontSize = record.m_nMainFont + 2;
						listViewItem.nHeight = record.getLineHeight();
						// Parity comes from the current list size, so with three stock rows the
						// trailing clear-history row gets TableRowBgColor1.
						if (mList.size() % 2 == 0)
						{
							listViewItem.text1bgcolor = Pub.TableRowBgColor0;
						}
						else
						{
							listViewItem.text1bgcolor = Pub.TableRowBgColor1;
						}
						mList.add(listViewItem);
					}
				}
				else
				{
					ListViewItem listViewItem = new ListViewItem();

					listViewItem.text1 = "";
					listViewItem.text2 = "股票代码不存在";
					listViewItem.text3 = "";
					listViewItem.imagersid = 0;
					listViewItem.sFontSize = record.m_nMainFont;
					listViewItem.nHeight = record.getLineHeight();
					// mList is still empty on this path, so this row always gets TableRowBgColor0.
					if (mList.size() % 2 == 0)
					{
						listViewItem.text1bgcolor = Pub.TableRowBgColor0;
					}
					else
					{
						listViewItem.text1bgcolor = Pub.TableRowBgColor1;
					}
					mList.add(listViewItem);
				}
			}

		}

		if (mList != null)
		{
			// The adapter is fetched again from the list view before the new list is pushed and
			// redrawn.
			mDragAdapter = (DragListAdapter) m_ListView.getAdapter();
			mDragAdapter.setList(mList);
			mDragAdapter.notifyDataSetChanged();
		}
	}
 
}
