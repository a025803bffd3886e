/*
 * Callback pair for a recognition run: onProcessSucceed receives an OcrProcessModeResult and
 * onProcessFailed an OcrProcessModeError, and implementers handle whichever one is called.
 */
package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.OcrProcessModeError;
import com.tencent.ocr.sdk.entity.OcrProcessModeResult;

public interface ISdkOcrProcessModeListener {

    /**
     * 在此处理解析成功的结果
     * @param ocrProcessModeResult 识别结果对象，直接返回给接入方，具体处理由接入方处理
     */
    void onProcessSucceed(OcrProcessModeResult ocrProcessModeResult);

    /**
     * 在此处理识别失败的结果
     * @param ocrProcessModeError 识别失败的对象
     */
    void onProcessFailed(OcrProcessModeError ocrProcessModeError);


}
