package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.OcrProcessResult;

/**
 * SDK Callback interface, |errorCode, errorMsg| are only passed to onProcessFailed.
 */
public interface ISDKKitResultListener {

    /**
     * 在此处理解析成功的结果
     * @param result 识别结果
     * @param ocrProcessResult 识别过程的对象，直接返回给接入方，具体处理由接入方处理
     */
    void onProcessSucceed(String result, OcrProcessResult ocrProcessResult);


    /**
     * 在此处理识别失败的结果
     * @param errorCode 错误码
     * @param errorMsg 错误消息
     * @param ocrProcessResult 识别过程的对象，直接返回给接入方，具体处理由接入方处理
     */
    void onProcessFailed(String errorCode, String errorMsg, OcrProcessResult ocrProcessResult) ;


}
