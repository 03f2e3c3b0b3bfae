/*
 * Lazily created singleton wrapping a fixed pool of 10 worker threads shared by all callers.
 */
package com.jalvirex.android.im_framework;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 线程池
 */
public class ThreadManager {
    private static ThreadManager sInstance = null;
    private final int THREAD_FIXED = 10;
    private ExecutorService mExecutorService;

    private ThreadManager() {
        mExecutorService = Executors.newFixedThreadPool(THREAD_FIXED);
    }

    public synchronized static ThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadManager();
        }
        return sInstance;
    }

    /**
     * The wrapper logs a RuntimeException, which would otherwise sit unseen in the Future that
     * this method does not return.
     */
    public void submit(final Runnable task) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.e("ThreadManager", "task failed", e);
                }
            }
        });
    }

    /**
     * Returns the Future, so exceptions surface only through get.
     */
    public Future<Integer> submit(Callable<Integer> task) {
        return mExecutorService.submit(task);
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones; the singleton keeps the stopped
     * pool, so later submissions are rejected.
     */
    public void shutdown() {
        if (!mExecutorService.isShutdown())
            mExecutorService.shutdownNow();
    }

}
