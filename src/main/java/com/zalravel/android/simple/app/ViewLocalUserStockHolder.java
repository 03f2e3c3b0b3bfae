/*
 * Holds seven widget references: an ImageView, two TextViews, then four ImageViews.
 */
package com.zalravel.android.simple.app;

import android.widget.ImageView;
import android.widget.TextView;

class ViewLocalUserStockHolder {
    ImageView col0;
    TextView col1;
    TextView col2;
    ImageView col3;
    ImageView col4;
    ImageView col5;
    ImageView col6;
}
