/*
 * A layout that answers a web page's JavaScript dialog. It keeps the dialog's JsResult and a phone
 * number, and on a dialog action either starts a call, confirms the result or cancels it.
 */
package com.zalravel.android.simple.tool.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;

public class TztWebJsDialogLayout extends LayoutBase {
	
	/**
	 * Null until setJsResult is called; while null, confirm and cancel are skipped.
	 */
	JsResult result;
	String mMobileCode = "";

	public TztWebJsDialogLayout(Activity activity, View v, int nPageType,CRect pBodyRect) {
		super(activity, v, pBodyRect, nPageType, false);
	}
	
	public void setJsResult(JsResult result ) {
		this.result = result;
	}
	
	public void setMobileCode(String code) {
		mMobileCode = code;
	}

	/**
	 * The D-pad centre key counts as the positive answer: action 951 fires an
	 * android.intent.action.CALL intent for the stored number through Rc.m_pActivity and leaves
	 * the result open. Any other centre action confirms, and any other key cancels.
	 */
	@Override
	public void DealDialogAction(int nAction,int nKeyCode,String url)
	{
		if (nKeyCode == KeyEvent.KEYCODE_DPAD_CENTER)
		{
			//拨打电话
			if (nAction == 951)
			{
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"+mMobileCode)); 
				Rc.m_pActivity.startActivity(intent);
			}
		 	else if(result!=null ){
			 	result.confirm();
		 	}
		}
		else if (result!=null) {
			result.cancel();
		}

	}

}
