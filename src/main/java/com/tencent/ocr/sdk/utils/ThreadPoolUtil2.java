/*
 * Holds one shared thread pool for background tasks and runs each submitted Runnable on it unless
 * the pool has been shut down.
 */
package com.tencent.ocr.sdk.utils;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局线程池
 */
public class ThreadPoolUtil2 {

    public ThreadPoolExecutor executor;

    public ThreadPoolUtil2() {
        initExecutor();
    }

    // 创建线程池方法
    public final void initExecutor() {
        // 8 core and up to 64 threads, with idle extras ending after 60 seconds; the
        // SynchronousQueue holds no backlog, so once all 64 are busy CallerRunsPolicy runs the
        // task on the submitting thread.
        executor = new ThreadPoolExecutor(8, 64, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());
    }

    public void execute(Runnable runnable) {
        // After shutdown the task is logged and dropped, and nothing calls its listener.
        if (!executor.isShutdown()) {
            executor.execute(runnable);
        } else {
            LogUtil.Holder.INSTANCE.error("ThreadPoolUtil", "Thread Pool is ready shutdown!");
        }
    }

    public static final class SingletonHolder {
        public static final ThreadPoolUtil2 INSTANCE = new ThreadPoolUtil2();
    }
}
