/*
 * Abstract activity base that adds each instance to the IMApplication activity stack in onCreate
 * and removes it in onDestroy; both steps are skipped when getInstance returns null. The five
 * setup hooks are only declared here; this class never calls them itself, so each subclass must
 * invoke them.
 */
package com.jalvirex.sj1.im.fcsc.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalvirex.sj1.im.fcsc.IMApplication;

/**
 * IM 界面基类：界面在创建时入栈、销毁时出栈（IMApplication.getTopActivity 取栈顶界面），
 * 子类按 findViews → initObjects → initData → initViews → setListeners 的步骤组织界面。
 */
public abstract class BasicActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMApplication application = IMApplication.getInstance();
        if (application != null) {
            application.pushActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        IMApplication application = IMApplication.getInstance();
        if (application != null) {
            // The activity is removed from the stack before the superclass teardown runs.
            application.popActivity(this);
        }
        super.onDestroy();
    }

    /**
     * 查找控件
     */
    protected abstract void findViews();

    /**
     * 初始化对象
     */
    protected abstract void initObjects();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 设置监听
     */
    protected abstract void setListeners();
}
