/*
 * Sets up a horizontal, centered title strip that wraps its content and uses a drawable background
 * found by name; refreshClick and setButton have empty bodies.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.LayoutBase;
import com.zalravel.android.simple.app.Pub;

public class InfoButtonTitleLayout extends LayoutBase {
	
	public InfoButtonTitleLayout(Context c) {
		super(c);
		LinearLayout.LayoutParams mainlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(mainlp);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		this.setBackgroundResource(Pub.getDrawabelID(getContext(), "tzt_infotitile"));
	}
	public void refreshClick() {
	}
	
	public void setButton() {
	}
}
