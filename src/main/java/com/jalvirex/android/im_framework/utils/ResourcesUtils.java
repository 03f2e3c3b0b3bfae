/*
 * Looks up resource IDs by type and name in the app's own package, and loads a drawable with its
 * bounds already set.
 */
package com.jalvirex.android.im_framework.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按名称查找资源
 */
public class ResourcesUtils {

    private ResourcesUtils() {
    }

    /**
     * @param type 资源类型，如 "xml"、"drawable"
     * @param name 资源名
     * @return 资源ID，找不到时为0
     */
    public static int getResourceID(Context context, String type, String name) {
        // getIdentifier takes the name first, then the type, then the package, which here is the
        // context's own.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 取资源图片，并按其固有大小设置边界（供 setCompoundDrawables 使用）
     */
    public static Drawable resourceToDrawable(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // Without bounds, a drawable passed to setCompoundDrawables has zero size; the intrinsic
        // size keeps its natural dimensions.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
