package com.tencent.could.component.common.ai.utils;

import com.tencent.ocr.sdk.utils.ThreadPoolUtil2;

/**
 * Stand-in for the outside library's shared thread pool: addWork hands the work to the project's
 * own global pool, ThreadPoolUtil2.
 */
public class ThreadPoolUtil {

    private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();

    public static ThreadPoolUtil getInstance() {
        return INSTANCE;
    }

    public void addWork(Runnable work) {
        ThreadPoolUtil2.SingletonHolder.INSTANCE.execute(work);
    }
}
