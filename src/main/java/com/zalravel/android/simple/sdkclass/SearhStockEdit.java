/*
 * Provides the search field that opens a popup stock-search panel. The constructor stores the host
 * interface and its activity and records that activity in Rc.m_pActivity if none is set. It then
 * runs setInit, which sizes the field from its background drawable and builds the popup content, a
 * PadSearhStock and a Key, from the keyboard layout. A click shows the popup below the field.
 */
package com.zalravel.android.simple.sdkclass;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.qsInterface.tztToqsInterface;

public class SearhStockEdit  extends EditText
{
	PadSearhStock                        searh                 ;
	Rc                                   record   = Rc.GetIns();
	PopupWindow                          m_pop                 ;
	tztToqsInterface                             tzt            ;
	Activity                             m_Activity            ;
	public SearhStockEdit(tztToqsInterface tztinterface,Context context)
	{
		super(context);
		this.tzt = tztinterface;
		m_Activity=tztinterface.tztGetActivity();
     	if (Rc.m_pActivity == null)
    		Rc.m_pActivity  =  m_Activity;
     	setInit();
	}

	/**
	 * Ignores the requested type and always uses plain text, so the TYPE_NULL passed in setInit
	 * also ends up as text.
	 */
	@Override
	public void setInputType(int type) 
	{
		super.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	/**
	 * Always uses the Done action, whatever is passed.
	 */
	@Override
	public void setImeOptions(int imeOptions) 
	{
		super.setImeOptions(EditorInfo.IME_ACTION_DONE);
	}

	@SuppressWarnings("deprecation")
	private void setInit()
	{
		Drawable tmp = getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_searchstock"));
		setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_searchstock"));
		setGravity(Gravity.CENTER_VERTICAL);// 高度居中
		setInputType(InputType.TYPE_NULL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tmp.getIntrinsicWidth(), tmp.getIntrinsicHeight());
		// The left padding is one sixth of the drawable width, which keeps the text clear of the
		// drawable's left part.
		setPadding(tmp.getIntrinsicWidth()/6,0, 0, 0);
		setLayoutParams(lp);
		// 创建弹出窗
	    View v = Rc.GetIns().getViewFormXML("tzt_padquerykeyboard");// 获取 根据 tag为key的布局
	    searh = new PadSearhStock(v.getContext(),new Key(m_Activity, v, SearhStockEdit.this),  v, SearhStockEdit.this);	
	    tmp = getResources().getDrawable(Pub.getDrawabelID(getContext(), "tzt_padquerysearchbg"));
		// Passing true makes the popup focusable, and its size comes from the popup background
		// drawable.
		m_pop = new PopupWindow(v, tmp.getIntrinsicWidth(),tmp.getIntrinsicHeight(),true);
		m_pop.setBackgroundDrawable(tmp);
		// 监听点击事件 
		setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				m_pop.showAsDropDown(v, 0, 0);
			}
		});
	  }
	}
