/*
 * Wraps the shared title bar layout. The constructor finds the bar, the left and right text
 * buttons, the title, the right image button, the title arrow and the title area inside the given
 * root, and tints them when a bar color is configured. Callers then change visibility, text and
 * click listeners through the setters. The int setters treat -1 as "hide", and the String setter
 * for the right text hides it when empty, but the String title and left setters always show their
 * view. The root must come from a layout that holds all these ids, or the matching field stays
 * null.
 */
package com.jalvirex.sj1.im.fcsc.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.im_framework.utils.ResourcesUtils;
import com.jalvirex.sj1.im.fcsc.R;
import com.jalvirex.sj1.push.support.AppConstant;
import com.jalvirex.sj1.push.support.utils.AppUtils;

/**
 * 基础 ActionBar
 */
public class ActionBarHelper {

    /**
     * Root of the inflated page layout; it is used only to find the bar's views.
     */
    private ViewGroup mRootView;
    /**
     * 返回按钮
     */
    private TextView left;
    /**
     * 页面标题
     */
    private TextView title;
    /**
     * 右按钮
     */
    private TextView right;

    private View titleBar;

    private ImageView rightImg;

    private ImageView titleArrow;

    private LinearLayout titleArea;

    public ActionBarHelper(ViewGroup rootView) {
        mRootView = rootView;
        titleBar = mRootView.findViewById(R.id.rl_title);
        left = (TextView) mRootView.findViewById(R.id.left);
        title = (TextView) mRootView.findViewById(R.id.title);
        right = (TextView) mRootView.findViewById(R.id.right);
        rightImg = (ImageView) mRootView.findViewById(R.id.title_right_iv);
        titleArrow = (ImageView) mRootView.findViewById(R.id.iv_arrow);
        titleArea = (LinearLayout) mRootView.findViewById(R.id.ll_title_area);
        // With no configured color, the layout's own backgrounds stay. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, so the constant must use a format
        // it accepts, such as "#RRGGBB".
        if (!TextUtils.isEmpty(AppConstant.ACTIONBAR_COLOR)) {
            titleBar.setBackgroundColor(Color.parseColor(AppConstant.ACTIONBAR_COLOR));
            int normalColor = Color.parseColor(AppConstant.ACTIONBAR_COLOR);
            // The pressed color falls back to the normal color, so when no pressed color is set
            // the buttons show no change on press.
            int pressedColor = TextUtils.isEmpty(AppConstant.ACTIONBAR_COLOR_PRESSED) ? normalColor : Color.parseColor(AppConstant.ACTIONBAR_COLOR_PRESSED);
            StateListDrawable stateDrawable = AppUtils.createStateDrawable(normalColor, pressedColor);
            left.setBackgroundDrawable(stateDrawable);
            // Each view gets its own StateListDrawable instance, because a drawable keeps one set
            // of state and bounds, and views sharing it would overwrite each other's.
            right.setBackgroundDrawable(AppUtils.createStateDrawable(normalColor, pressedColor));
            rightImg.setBackgroundDrawable(AppUtils.createStateDrawable(normalColor, pressedColor));
        }
    }

    /**
     * 设置右按钮文字
     *
     * @param rightStrId -1 时不显示
     */
    public void setRightMsg(int rightStrId) {
        // -1 is a marker meaning hide. Any other value goes to setText as a string resource id.
        if (rightStrId == -1) {
            right.setVisibility(View.GONE);
        } else {
            right.setVisibility(View.VISIBLE);
            right.setText(rightStrId);
        }
    }

    /**
     * 获取title
     */
    public TextView getTitle() {
        return title;
    }

    /**
     * 设置右按钮文字 ， ""字符则不显示
     *
     * @param msg
     */
    public void setRightMsg(String msg) {
        // Empty or null text hides the button and also clears its old text.
        if (TextUtils.isEmpty(msg)) {
            right.setVisibility(View.GONE);
            right.setText("");
        } else {
            right.setVisibility(View.VISIBLE);
            right.setText(msg);
        }
    }

    /**
     * 获取左按钮
     */
    public TextView getLeft() {
        return left;
    }

    /**
     * Getting the arrow also makes it visible, so call this only when the arrow should show.
     */
    public ImageView getTitleArrow() {
        titleArrow.setVisibility(View.VISIBLE);
        return titleArrow;
    }

    /**
     * 设置右点击事件监听
     *
     * @param listener
     */
    public void setOnRightClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    /**
     * 设置右按钮图片
     *
     * @param rightSrc
     */
    public void setRightImg(int rightSrc) {
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(rightSrc);
    }

    /**
     * 为右图片按钮设置点击监听
     *
     * @param listener
     */
    public void setOnRightImgClickListener(View.OnClickListener listener) {
        rightImg.setOnClickListener(listener);
    }

    /**
     * 隐藏导航条
     */
    public void hideActionBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void hideRightImg() {
        rightImg.setVisibility(View.GONE);
    }

    /**
     * 设置标题
     *
     * @param titleStrId -1 时不显示
     */
    public void setTitleMsg(int titleStrId) {
        if (titleStrId == -1) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleStrId);
        }
    }

    /**
     * 设置标题文字
     *
     * @param msg
     */
    public void setTitleMsg(String msg) {
        // Unlike setRightMsg(String), empty or null text still leaves the title visible.
        title.setVisibility(View.VISIBLE);
        title.setText(msg);
    }

    /**
     * 设置左返回按钮文字
     *
     * @param leftStrId -1时不显示
     */
    public void setLeftMsg(int leftStrId) {
        if (leftStrId == -1) {
            left.setVisibility(View.GONE);
        } else {
            left.setVisibility(View.VISIBLE);
            left.setText(leftStrId);
        }
    }

    /**
     * 设置左返回按钮文字
     *
     * @param msg
     */
    public void setLeftMsg(String msg) {
        // Always shows the left button, even for empty text.
        left.setVisibility(View.VISIBLE);
        left.setText(msg);
    }

    /**
     * 设置左按钮点击监听
     *
     * @param listener 监听器
     */
    public void setOnLeftClickListener(View.OnClickListener listener) {
        // Setting a listener makes the left button visible again, even if setLeftMsg(-1) hid it
        // earlier.
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(listener);
    }


    /**
     * 如果需要actionbar左侧的按钮为普通文本样式时，使用此方法剔除图标
     */
    public void isLeftBackButtonVisiable( Context activity,boolean flag) {
        // true puts the back icon to the left of the text; false removes all four compound
        // drawables, not only the left one.
        if (flag) {
            left.setCompoundDrawables(ResourcesUtils.resourceToDrawable(activity,R.mipmap.icon_back), null, null, null);
        } else {
            left.setCompoundDrawables(null, null, null, null);
        }
    }

    public LinearLayout getTitleArea() {
        return titleArea;
    }
}
