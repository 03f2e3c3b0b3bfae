/*
 * Callbacks a toolbar consults on each item tap, where returning true stops further handling.
 */
package com.zalravel.android.simple.layout.commomlayout;

import android.view.View;

public interface TztHtsccftNewToolBarClk
{
	public boolean onClickToolBarItem(View v,int nAction);
	public boolean onTouchToolBarItem(View v,int nAction);
}
