package com.tencent.could.component.common.ai.log;

/**
 * Stand-in for the outside logging library's static facade: forwards to the AiLogger that init
 * installed, and drops messages before init and after release.
 */
public class AiLog {

    private static volatile AiLogger logger;

    public static void init(AiLogger aiLogger) {
        logger = aiLogger;
    }

    public static void debug(String tag, String msg) {
        AiLogger current = logger;
        if (current != null) {
            current.log(android.util.Log.DEBUG, tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        AiLogger current = logger;
        if (current != null) {
            current.log(android.util.Log.ERROR, tag, msg);
        }
    }

    public static void release() {
        logger = null;
    }
}
