/*
 * Binds one data item to a view. The constructor creates or takes the view, lets the subclass find
 * its child views, and tags the view with the holder so an adapter can get the holder back.
 * setData stores the item and calls onRefreshView.
 */
package com.jalvirex.sj1.im.fcsc.ui.base;

import android.content.Context;
import android.view.View;

public abstract class BaseViewHolder<T> {

    protected T mData;
    protected Context mContext;
    protected View mContentView;

    public BaseViewHolder(Context c) {
        mContext = c;
        // These callbacks run inside the superclass constructor, before subclass field
        // initializers run, so they must not depend on subclass fields.
        mContentView = onCreateContentView();
        onAssignViews(mContentView);
        mContentView.setTag(this);
    }


    public BaseViewHolder(Context c, View contentView) {
        mContext = c;
        mContentView = contentView;
        onAssignViews(mContentView);
        mContentView.setTag(this);
    }

    protected abstract View onCreateContentView();

    protected abstract void onAssignViews(View contentView);

    protected View findViewById(int resId) {
        return mContentView.findViewById(resId);
    }

    protected abstract void onRefreshView(T data);

    protected void onRefreshView(T data, int position) {
        onRefreshView(data);
    }

    public void setData(T data) {
        mData = data;
        onRefreshView(mData);
    }

    public void setData(T data, int position) {
        mData = data;
        onRefreshView(mData, position);
    }

    public View getContentView() {
        return mContentView;
    }
}
