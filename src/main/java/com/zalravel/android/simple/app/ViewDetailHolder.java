/*
 * Holds three TextView references and one ImageView reference as plain fields.
 */
package com.zalravel.android.simple.app;

import android.widget.ImageView;
import android.widget.TextView;

class ViewDetailHolder {
    TextView col1;
    TextView col2;
    TextView col3;
    ImageView col4;
}
