package com.tencent.could.component.common.ai.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the outside library's shared thread pool: addWork runs the work on a pool thread.
 * The threads are daemons, so they never keep the process alive.
 */
public class ThreadPoolUtil {

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ThreadPoolUtil");
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadPoolUtil getInstance() {
        return Holder.INSTANCE;
    }

    public void addWork(Runnable work) {
        executor.execute(work);
    }

    private static final class Holder {
        private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();
    }
}
