/*
 * Row view that inflates view_setting_item into itself and exposes the row's name label and toggle
 * switch. Callers set the label text, show or hide the switch, and get the switch itself to read
 * or listen to its state.
 */
package com.jalvirex.sj1.im.fcsc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.sj1.im.fcsc.R;

/**
 * 设置项：名称 + 开关
 */
public class SettingItemView extends LinearLayout {

    private TextView mItemNameTv;
    private ToggleView mItemToggle;

    public SettingItemView(Context context) {
        super(context);
        // With attachToRoot set to true, the layout's views become children of this LinearLayout.
        // The layout must contain both ids, or findViewById leaves the fields null.
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true);
        mItemNameTv = (TextView) findViewById(R.id.tv_setting_item_name);
        mItemToggle = (ToggleView) findViewById(R.id.toggle_setting_item);
    }

    public void setItemName(String name) {
        mItemNameTv.setText(name);
    }

    /**
     * 是否显示开关
     */
    public void setIsToggle(boolean isToggle) {
        // GONE is used rather than INVISIBLE, so a hidden switch takes no space in the row.
        mItemToggle.setVisibility(isToggle ? View.VISIBLE : View.GONE);
    }

    public ToggleView getItemToggle() {
        return mItemToggle;
    }
}
