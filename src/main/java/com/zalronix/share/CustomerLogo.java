/*
 * Plain holder for a custom share entry: label, bitmap icon and click handler.
 */
package com.zalronix.share;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	public String label;
	public Bitmap logo;
	public View.OnClickListener listener;
}
