/*
 * ToggleButton whose on and off labels are fixed in code as 开 and 关, whatever the XML attributes
 * say.
 */
package com.jalvirex.sj1.im.fcsc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * 开关控件（开/关）
 */
public class ToggleView extends ToggleButton {

    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextOn("开");
        setTextOff("关");
        // Setting the current state again makes ToggleButton refresh its displayed text to the new
        // labels.
        setChecked(isChecked());
    }
}
