/*
 * A white bold TextView on a rounded coloured shape, hidden until show() is called. When given a
 * target, the constructor puts a new FrameLayout into the target's slot in its parent, with the
 * target's own layout params. The target fills that frame and the badge sits at its top-right
 * corner. The colour and margin setters reapply their value to the badge right away.
 */
package com.zalronix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：贴在目标控件右上角显示数字（如未读消息数）。
 * 构造时把目标控件连同角标放进一个 FrameLayout，放回目标原来的位置；角标初始隐藏。
 */
public class BadgeView extends TextView {

	private int badgeColor = Color.RED;
	private int badgeMargin = 0;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		// Only horizontal padding is added, so the text's own height sets the badge's height.
		int pad = dip(4);
		setPadding(pad, 0, pad, 0);
		applyBackground();
		setVisibility(View.GONE);
		if (target != null) {
			applyTo(target);
		}
	}

	private void applyTo(View target) {
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			// The index and layout params are read before the target is removed, so the frame
			// takes its exact place.
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			group.removeView(target);
			group.addView(container, index, lp);
		}
		// Without a ViewGroup parent, the frame still wraps the target but is attached nowhere.
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	private int dip(int dp) {
		// Adding 0.5 rounds rather than truncates. For example, 8 dp at density 1.33 gives 10.64 +
		// 0.5 = 11.14, so 11 px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	private void applyBackground() {
		// A new drawable is built on each call, so a colour change replaces the whole background.
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		shape.setCornerRadius(dip(8));
		shape.setColor(badgeColor);
		setBackground(shape);
	}

	public void setBadgeBackgroundColor(int color) {
		badgeColor = color;
		applyBackground();
	}

	public void setBadgeMargin(int margin) {
		badgeMargin = margin;
		ViewGroup.LayoutParams lp = getLayoutParams();
		// The margin is stored but only applied once the badge sits in a FrameLayout. It sets the
		// top and right margins in pixels, exactly as given.
		if (lp instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) lp).setMargins(0, badgeMargin, badgeMargin, 0);
			setLayoutParams(lp);
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
