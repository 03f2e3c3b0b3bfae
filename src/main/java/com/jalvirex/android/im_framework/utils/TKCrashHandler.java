/*
 * A process-wide uncaught-exception handler kept as a singleton. init picks a crash directory
 * (external files, else internal files) and installs itself as the default handler, remembering
 * the one it replaced. On a crash it logs, writes the stack trace to a timestamped file, then
 * passes the exception to the previous handler. init must run before a crash, because saveCrashLog
 * uses mCrashDir.
 */
package com.jalvirex.android.im_framework.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把异常写入缓存目录下的 crash 日志，再交给原来的处理器
 */
public class TKCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "TKCrashHandler";

    private static TKCrashHandler sInstance;

    /**
     * The handler installed before this one; if it is null, the exception goes no further after
     * logging and saving.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private File mCrashDir;

    private TKCrashHandler() {
    }

    public static synchronized TKCrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new TKCrashHandler();
        }
        return sInstance;
    }

    public void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        mCrashDir = new File(base, "crash");
        // Checking for this instance stops a second init from saving this handler as
        // mDefaultHandler, which would make uncaughtException call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogUtils.e(TAG, throwable, "uncaught exception in " + thread.getName());
        saveCrashLog(thread, throwable);
        // Delegating keeps the replaced handler's behaviour after the log is saved.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveCrashLog(Thread thread, Throwable throwable) {
        PrintWriter writer = null;
        try {
            if (!mCrashDir.exists()) {
                mCrashDir.mkdirs();
            }
            // There is one name per second; two crashes in the same second share a name, and
            // FileWriter overwrites the earlier file.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            writer = new PrintWriter(new FileWriter(new File(mCrashDir, "crash-" + time + ".log")));
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
