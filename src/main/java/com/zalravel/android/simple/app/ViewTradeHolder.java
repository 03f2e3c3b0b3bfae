/*
 * Holds image, text, image and LinearLayout widget references as plain fields.
 */
package com.zalravel.android.simple.app;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewTradeHolder {
    ImageView col1;
    TextView col2;
    ImageView col3;
    LinearLayout col4;
}
