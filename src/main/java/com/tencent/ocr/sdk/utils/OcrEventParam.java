/*
 * String keys for event values passed on by the scanning screen.
 */
package com.tencent.ocr.sdk.utils;

public class OcrEventParam {

    public static final String OCR_KEY_MASK_CENTER_RECT = "CenterMarkRect";

    // 切换手动拍摄可点击时的透传key
    public static final String OCR_KEY_EVENT_SWITCH_TO_MANUAL_MODE = "SwitchToManualMode";
    // 扫描界面超时事件key
    public static final String OCR_KEY_EVENT_TIME_OUT_STATUS = "TimeoutStatus";

}
