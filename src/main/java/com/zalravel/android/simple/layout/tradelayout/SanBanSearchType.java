/*
 * Builds a form for querying three-board market quotes, with a category spinner and a stock code
 * field, and hands both on to another page. onInit lays out the widgets, and the spinner listener
 * turns the chosen row into a type code stored in value. When the user confirms, OnConfirm writes
 * the code text and value into shared parameters and then changes to the page that function 3004
 * maps to. The spinner's rows and their meaning depend on Rc.cfg.QuanShangID, so the adapter
 * contents and the listener's position mapping must stay in step.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.tztEditText;
import com.zalravel.android.simple.tool.tztSpinner;

public class SanBanSearchType extends LayoutBase
{
	/**
	 * Holds the selected type code sent as PARAM_SANBAN_TYPE; it keeps "all" until the listener
	 * first sets it, even in the two-row configuration that offers no "all" row.
	 */
	private String value="all";
	private tztSpinner m_TypeSpinner;
	private TextView m_TopLabelTextView;
	private TextView m_TypeTextView;
	private TextView m_CodeTextView;
	private tztEditText m_CodeEdit;
	private LinearLayout m_TypeLayout;
	private LinearLayout m_CodeLayout;

	public SanBanSearchType(Activity context, View parent, int nPageType, CRect pBodyRect) {
		super(context, parent, pBodyRect, nPageType, false);
		// Both parameters are read with the flag set and the results discarded, before the form is
		// built.
		Pub.GetParam("PARAM_STOCKCODE", true);
		Pub.GetParam("PARAM_SANBAN_TYPE", true);
		setTitle();
		onInit();
	}
	@Override
	public void setTitle() {
		pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
		// A passed-in title wins; otherwise the default depends on the configured ID.
		if (Pub.IsStringEmpty(pageInfo.m_sTitle)) {//默认
			switch(Rc.cfg.QuanShangID)
			{
			case 1200:
				pageInfo.m_sTitle = "股转行情";
				break;
			default:
				pageInfo.m_sTitle = "三板行情";
			}
		}
		setTitle(pageInfo.m_sTitle , "", "");
	}
	
	@Override
	public void onInit()
    {
    	m_TopLabelTextView = newTopTextView("三板行情查询");
		// Tablet layouts get a top label and a split bar, while phone layouts show only the form
		// groups.
		if (!Rc.cfg.IsPhone)
			addView(m_TopLabelTextView);
		if (!Rc.cfg.IsPhone)
		{
			PopTitleSplitLayout = newPopTitleSplit();
			addView(PopTitleSplitLayout);
		}
		m_TypeLayout= newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellheader"), 1);
		m_TypeLayout.setOrientation(LinearLayout.VERTICAL);
		
		m_TypeTextView = newTextView("选择查询类别", 0, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		m_TypeSpinner = newSpinner("选择查询类别");
		
        ArrayAdapter<String> adapterhq=new ArrayAdapter<String>(Rc.m_pActivity, Pub.getLayoutID(getContext(), "tzt_simple_spinner_item"));
        adapterhq.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        // Configurations 2100 and 1200 list only the two fixed-price rows, so their positions
        // start at fixed-price buy instead of "query all".
        if(Rc.cfg.QuanShangID==2100 || Rc.cfg.QuanShangID==1200)
        {
        	adapterhq.add("定价买入");
            adapterhq.add("定价卖出");
        }
        else
        {
	        adapterhq.add("查询全部");
	        adapterhq.add("定价买入");
	        adapterhq.add("定价卖出");
	        adapterhq.add("意向买入");
	        adapterhq.add("意向卖出");
        }

        m_TypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				// The mapping must match the adapter rows above, so position 1 here gives "OS".
				if(Rc.cfg.QuanShangID==2100 || Rc.cfg.QuanShangID==1200)
					{
					    switch(position)
						{
						case 0:value="OB";break;
						case 1:value="OS";break;
						}
					}
					else
					{
						// In the five-row list, position 3 (intent buy) gives "HB" and position 0
						// gives "all".
						switch(position)
						{
						case 0:value="all";break;
						case 1:value="OB";break;
						case 2:value="OS";break;
						case 3:value="HB";break;
						case 4:value="HS";break;
						}
					}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
        	});
        // The listener is attached before the adapter and the selection of row 0 are set.
        m_TypeSpinner.setAdapter(adapterhq);
        m_TypeSpinner.setSelection(0);
        
        m_TypeLayout.addView(m_TypeTextView);
        m_TypeLayout.addView(m_TypeSpinner);
		addView(m_TypeLayout);
		
		
		m_CodeLayout = newMultyLinearLayout(Pub.getDrawabelID(getContext(), "tzt_tablegroupcellcenter"), 0);
		m_CodeLayout.setOrientation(LinearLayout.VERTICAL);
		m_CodeTextView = newTextView("输入股票代码", 0, record.m_nMainFont, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        m_CodeEdit = newEditText("股票代码", ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        m_CodeLayout.addView(m_CodeTextView);
        m_CodeLayout.addView(m_CodeEdit);
        addView(m_CodeLayout);
        setToolBar();
    }
	
	@Override
	public void onbtnClicked(Button btn) {
		// Actions 23 and 1104 both submit the form, and anything not handled here falls back to
		// the base class.
		switch( btn.m_nAcrion )
		{
		case 23:
		case 1104:
			OnConfirm();
			break;
		case 1105:
			// Phone layouts leave by going back a page, while other layouts close the popup window
			// that holds the form.
			if ( Rc.cfg.IsPhone )
				BackPage();
			else
				record.ClosePopupWindow();
			break;
		default:
			super.onbtnClicked(btn);
			break;
		}
	}
	private void OnConfirm() {
		// The code text is stored as typed, and an empty field still overwrites PARAM_STOCKCODE.
		Pub.SetParam("PARAM_STOCKCODE", m_CodeEdit.getText().toString());
		Pub.SetParam("PARAM_SANBAN_TYPE", value);
		// The two parameters must be set before the page change so the target page can read them.
		ChangePage(Rc.GetGotoFunction(3004), false);
	}

	@Override
	public void createReq(boolean bLeft) {
		createReqWithoutLink();
	}
}
