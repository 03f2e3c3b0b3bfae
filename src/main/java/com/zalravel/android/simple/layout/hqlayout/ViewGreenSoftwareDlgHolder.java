/*
 * Plain holder for one image and three text views in a list row.
 */
package com.zalravel.android.simple.layout.hqlayout;

import android.widget.ImageView;
import android.widget.TextView;

class ViewGreenSoftwareDlgHolder {
	ImageView col1;
	TextView col2;
	TextView col3;
	TextView col4;
}
