/*
 * Holds a TextView reference and an ImageView reference as plain fields.
 */
package com.zalravel.android.simple.app;

import android.widget.ImageView;
import android.widget.TextView;

class ViewTechSettingHolder {
    TextView col1;
    ImageView img1;
}
