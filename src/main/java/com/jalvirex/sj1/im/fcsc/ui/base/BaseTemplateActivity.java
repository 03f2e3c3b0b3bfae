/*
 * Gives the five BasicActivity hook methods empty bodies, marked deprecated, so subclasses do not
 * have to override them.
 */
package com.jalvirex.sj1.im.fcsc.ui.base;

public class BaseTemplateActivity extends BasicActivity {
    @Deprecated
    @Override
    protected void findViews() {
    }

    @Deprecated
    @Override
    protected void initObjects() {
    }

    @Deprecated
    @Override
    protected void initData() {
    }

    @Deprecated
    @Override
    protected void initViews() {
    }

    @Deprecated
    @Override
    protected void setListeners() {
    }
}
