package com.tencent.ocr.sdk.utils;

import com.tencent.could.component.common.ai.log.AiLog;

/**
 * 日志打印类，针对AiLog多等级设置进行封装
 */
public class LogUtil {

    /**
     * When false, all three methods skip logging.
     */
    public boolean enabled = true;

    public void debug(String mainTag, String subTag) {
        if (!enabled) {
            return;
        }
        AiLog.debug(mainTag, subTag);
    }

    public void error(String mainTag, String subTag) {
        if (!enabled) {
            return;
        }
        AiLog.error(mainTag, subTag);
    }

    /**
     * Writes at error level under the fixed tag "[ocr-log]".
     */
    public void ocrLog(String subTag){

        if(!enabled){
            return;
        }

        AiLog.error( "[ocr-log]", subTag);
    }

    public static final class Holder {
        public static final LogUtil INSTANCE = new LogUtil();
    }
}
