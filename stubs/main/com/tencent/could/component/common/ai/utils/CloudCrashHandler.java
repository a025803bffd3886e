package com.tencent.could.component.common.ai.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the outside crash handler: catches uncaught exceptions, hands the stack trace of
 * one that passes through the given package to each listener, then to the handler it replaced.
 */
public class CloudCrashHandler implements Thread.UncaughtExceptionHandler {

    public interface CrashListener {
        void onCrash(String crashInfo);
    }

    private static final CloudCrashHandler INSTANCE = new CloudCrashHandler();
    private final List<CrashListener> listeners = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler previous;
    private String packagePrefix = "";

    public static CloudCrashHandler instance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String name, boolean catchCrash, String packagePrefix,
                                  boolean callPrevious) {
        this.packagePrefix = packagePrefix;
        if (catchCrash && Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = callPrevious ? Thread.getDefaultUncaughtExceptionHandler() : null;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void addCrashListener(CrashListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        String crashInfo = trace.toString();
        if (crashInfo.contains(packagePrefix)) {
            for (CrashListener listener : listeners) {
                listener.onCrash(crashInfo);
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
