/*
 * Runnable base holding constructor arguments in params for subclasses' run.
 */
package com.jalvirex.android.im_framework;

/**
 *
 * 带参数的Runnable
 */
public abstract class TKParamRunnable implements Runnable {

    protected Object[] params;
    public TKParamRunnable(Object... params){
        this.params = params;
    }

}
