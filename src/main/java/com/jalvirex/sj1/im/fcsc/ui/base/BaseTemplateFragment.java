/*
 * Abstract fragment base whose onCreateView passes the inflater, container and saved state
 * unchanged to the subclass's inflaterView and returns the view it builds.
 */
package com.jalvirex.sj1.im.fcsc.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：界面由子类的 inflaterView 生成
 */
public abstract class BaseTemplateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflaterView(inflater, container, savedInstanceState);
    }

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle);
}
