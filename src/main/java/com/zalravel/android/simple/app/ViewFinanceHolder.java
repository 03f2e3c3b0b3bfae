/*
 * Holds two TextView references as package-private fields, with no behaviour.
 */
package com.zalravel.android.simple.app;

import android.widget.TextView;

class ViewFinanceHolder {
    TextView col1;
    TextView col2;
}
