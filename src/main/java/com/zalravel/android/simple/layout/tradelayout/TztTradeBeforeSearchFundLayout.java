/*
 * Shows one input row where the user types a fund code, then opens page 2525 with that code handed
 * over through the global parameter PARAM_JIJIN_CHAXUNDAIMA. The toolbar button with action 1104
 * starts this hand-off, and other buttons go to the base class. The current title is passed on
 * through PARAM_TITLE, and going back clears the code parameter.
 */
package com.zalravel.android.simple.layout.tradelayout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.Button;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.tztEditText;

public class TztTradeBeforeSearchFundLayout extends LayoutBase
{
    public tztEditText m_pEditText;

    public TztTradeBeforeSearchFundLayout(Context activity, View v, int nPageType, CRect pBodyRect)
    {
        super(activity, v, pBodyRect, nPageType, true);

    	onInit();
        setTitle();
    }
    
    public void createBackReq(boolean IsBg)
    {
    	super.createBackReq(IsBg);
    	Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", "");
    }
    
    public void onInit()
    {
    	removeAllViews();
        
    	LinearLayout layout = new LinearLayout(getContext());
    	layout.setBackgroundResource(Pub.getDrawabelID(Rc.m_pActivity, "tzt_tablegroupcellcenter"));
    	layout.setGravity(Gravity.CENTER);
    	// This one params object (full width, 40 dip high, weight 1) is shared by the row and the
    	// edit box; the row's own params are replaced further down.
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, record.Dip2Pix(40)); 
    	
    	layoutParams.setMargins(0, 0, 0, 0);
    	layoutParams.weight = 1;
    	layout.setLayoutParams(layoutParams);
    	
        // 基金代码
    	TextView lableTextView = newTextView("基金代码", Color.WHITE, record.m_nMainFont, record.Dip2Pix(80), 0);
    	lableTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        String stockCode = "";
        m_pEditText = newEditText(stockCode, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);        
     // 最多输入6个字符
        m_pEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        m_pEditText.setLayoutParams(layoutParams);
        m_pEditText.setTextColor(Pub.BlackColor);
        
        layout.addView(lableTextView);
        layout.addView(m_pEditText);
        // Replaces the params on the row only, sizing it to body width by 65 dip; the edit box
        // keeps the shared 40 dip params.
        layout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), record.Dip2Pix(65)));
        
        
        addView(layout);
        setToolBar();
    }
    
    @Override
    public void onbtnClicked(Button button)
    {
        switch(button.m_nAcrion)
        {
        // Action 1104 is the only button this layout handles itself.
        case 1104:
            GoToTradeTable();
            break;
        default:
        	super.onbtnClicked(button);
        	break;
        }
    }
    
    /**
     * Only a code of exactly 6 characters is passed on, and anything shorter stores an empty
     * string, so "1234" arrives as empty. The length filter keeps input from going past 6.
     */
    public void GoToTradeTable()
    {
    	if(null != m_pEditText)
    	{
    		if(null != m_pEditText.getText())
    		{
    			String stockcode = m_pEditText.getText().toString();
    			if(stockcode.length() == 6)
    				Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", stockcode);
    			else
    				Pub.SetParam("PARAM_JIJIN_CHAXUNDAIMA", "");
    		}
    	}
    	
    	Pub.SetParam("PARAM_TITLE", pageInfo.m_sTitle);
    	ChangePage(2525, true);
    }

    public void setTitle()
    {
    	// When the parameter is empty, the title falls back to the fund-code label, and
    	// setSelfTitle shows it with empty extra fields.
    	pageInfo.m_sTitle = Pub.GetParam("PARAM_TITLE", true);
    	if (Pub.IsStringEmpty(pageInfo.m_sTitle))
    	{
    		pageInfo.m_sTitle = "基金代码";
    	}
    	setSelfTitle();
    }

    public void setSelfTitle()
    {
        setTitle(pageInfo.m_sTitle, "", "");
    }
}
