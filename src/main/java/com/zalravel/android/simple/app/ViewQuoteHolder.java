/*
 * Holds five TextView references as package-private fields, with no behaviour.
 */
package com.zalravel.android.simple.app;

import android.widget.TextView;

class ViewQuoteHolder {
    TextView col1;
    TextView col2;
    TextView col3;
    TextView col4;
    TextView col5;
}
