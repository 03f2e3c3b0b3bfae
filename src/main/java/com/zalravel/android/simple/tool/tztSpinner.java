/*
 * Spinner that swallows touches while it has no items and makes single-argument selections also go
 * through the animated form.
 */
package com.zalravel.android.simple.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Spinner;

public class tztSpinner extends Spinner {
	public tztSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public tztSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	
	
	public tztSpinner(Context context) {
		super(context);
	}
	
	@Override
	public void setSelection (int position){
		super.setSelection(position);
		// The position is set twice, first plainly and then with animation through the override
		// below, and invalidate asks for a redraw.
		setSelection(position, true);
		invalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)  
	{
		// Returning true consumes the touch, so the base Spinner never handles it while the
		// adapter is missing or empty.
		if(getAdapter() == null || getAdapter().getCount() <= 0)
			return true;
		
		return super.onTouchEvent(event); 
	}
	
	@Override
	public void setSelection (int position, boolean animate){
		super.setSelection(position, animate);
	}
	
	@Override
	public Object getSelectedItem() {
		return super.getSelectedItem();
	}
}
