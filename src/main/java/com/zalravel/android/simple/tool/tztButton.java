/*
 * Button that can flag clicks coming under 800 ms after the last accepted one; the check is off
 * unless enabled by the boolean constructor or setCheckFastDoubleClick.
 */
package com.zalravel.android.simple.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class tztButton extends Button  
{  
	public tztButton(Context context)
	{
		super(context);	
	}	
	public tztButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public tztButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	private long lastClickTime = 0;
	private boolean bCheckFastDoubleClick = false;
	
	public tztButton(Context context , boolean bCheck){
		super(context);
		
		bCheckFastDoubleClick = bCheck;
	}	
	
	public void setCheckFastDoubleClick(boolean bCheck){
		bCheckFastDoubleClick = bCheck;
	}
	
    public boolean isFastDoubleClick() {
    	if(!bCheckFastDoubleClick)
    		return false;
    	
    	boolean result = false;
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // lastClickTime moves only on accepted clicks, so taps at 0, 500 and 1000 ms give false,
        // true, false; a gap of zero or less counts as accepted.
        if ( 0 < timeD && timeD < 800) {   
            result = true;
        }else{
            lastClickTime = time;        	
        }
        
        return result;
    }
	 
}
