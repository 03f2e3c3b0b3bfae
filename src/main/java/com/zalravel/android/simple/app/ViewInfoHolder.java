/*
 * Holds an ImageView followed by a TextView as plain fields.
 */
package com.zalravel.android.simple.app;

import android.widget.ImageView;
import android.widget.TextView;

class ViewInfoHolder {
    ImageView col1;
    TextView col2;
}
