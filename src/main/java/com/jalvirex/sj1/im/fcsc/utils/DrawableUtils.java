/*
 * Produces small round placeholder backgrounds. Each call picks a new random opaque color for a 20
 * dp circle that turns gray while pressed, and getRandomTextView wraps one of these circles in a
 * 30 dp square TextView with white text.
 */
package com.jalvirex.sj1.im.fcsc.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.im_framework.utils.DensityUtils;

import java.util.Random;

public class DrawableUtils {
    
    public static Drawable getRandomBackgroundDrawable() {
        Random random = new Random();
        // nextInt(190) returns 0 to 189, so each channel falls between 30 and 219; for example, 0
        // becomes 30 and 189 becomes 219.
        int paintR = random.nextInt(190) + 30; //限制范围  防止过黑过亮
        int paintG = random.nextInt(190) + 30;
        int paintB = random.nextInt(190) + 30;

        int color = Color.argb(255, paintR, paintG, paintB);
        GradientDrawable backgroundImg = new GradientDrawable();
        backgroundImg.setShape(GradientDrawable.OVAL);//设置成圆形状
        backgroundImg.setColor(color);
        backgroundImg.setSize(DensityUtils.dpToPx(20), DensityUtils.dpToPx(20));

        GradientDrawable bgImge_press = new GradientDrawable();
        bgImge_press.setShape(GradientDrawable.OVAL);
        bgImge_press.setColor(Color.GRAY);
        bgImge_press.setSize(DensityUtils.dpToPx(20), DensityUtils.dpToPx(20));

        StateListDrawable selectorBg = new StateListDrawable();
        // The pressed state must be added first, because StateListDrawable uses the first matching
        // entry and the empty set matches every state.
        selectorBg.addState(new int[]{android.R.attr.state_pressed}, bgImge_press);
        selectorBg.addState(new int[]{}, backgroundImg);
        return selectorBg;
    }

    public static TextView getRandomTextView(Context context){
        TextView tv_image = new TextView(context);
        int padding = DensityUtils.dpToPx(3);
        tv_image.setPadding(padding, padding, padding, padding);
        // The value is read as scaled pixels.
        tv_image.setTextSize(10);
        tv_image.setTextColor(Color.WHITE);
        tv_image.setBackgroundDrawable(getRandomBackgroundDrawable());
        tv_image.setGravity(Gravity.CENTER);
        // These are LinearLayout params, so the view is meant to be added to a LinearLayout
        // parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(30), DensityUtils.dpToPx(30));
        tv_image.setLayoutParams(layoutParams);
        return tv_image;
    }
}
