/*
 * Shows a short toast from any thread, posting to the main looper when called from another thread.
 */
package com.jalvirex.android.im_framework.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示工具，可在任意线程调用
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void Toast(final Context context, final String msg) {
        // A null context is ignored silently.
        if (context == null) {
            return;
        }
        // Comparing loopers shows directly whether this is the main thread; otherwise the toast is
        // posted and appears later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
