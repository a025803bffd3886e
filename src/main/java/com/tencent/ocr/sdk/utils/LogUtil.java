/*
 * Gates logging through the AiLog library behind one enabled flag that applies to all three
 * methods. ocrLog writes at error level under the fixed tag "[ocr-log]". Callers use the shared
 * instance in Holder.
 */
package com.tencent.ocr.sdk.utils;

import com.tencent.could.component.common.ai.log.AiLog;

/**
 * 日志打印类，针对AiLog多等级设置进行封装
 */
public class LogUtil {

    /**
     * Public and unsynchronized; setting it false silences debug, error and ocrLog alike.
     */
    public boolean enabled = true;

    public void debug(String tag, String msg) {
        if (!enabled) {
            return;
        }
        AiLog.debug(tag, msg);
    }

    public void error(String tag, String msg) {
        if (!enabled) {
            return;
        }
        AiLog.error(tag, msg);
    }

    public void ocrLog(String msg){

        if(!enabled){
            return;
        }

        AiLog.error( "[ocr-log]", msg);
    }

    public static final class Holder {
        public static final LogUtil INSTANCE = new LogUtil();
    }
}
