/*
 * Caches a list row's two text columns and one image column.
 */
package com.zalravel.android.simple.app;

import android.widget.ImageView;
import android.widget.TextView;

class InfoCenterInfoHolder {
	TextView col1;
	TextView col2;
	ImageView col3;
}
