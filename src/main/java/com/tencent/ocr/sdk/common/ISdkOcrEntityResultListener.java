package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.OcrProcessResult;

/**
 * On success the entity may be null, so implementations must check it before use.
 */
public interface ISdkOcrEntityResultListener<T> {

    /**
     * 在此处理解析成功的结果，注意处理null
     * @param entity 识别成功结果中的识别entity字段
     * @param ocrProcessResult 识别过程的对象，直接返回给接入方，具体处理由接入方处理
     */
    void onProcessSucceed(T entity, OcrProcessResult ocrProcessResult);

    /**
     * 在此处理识别失败的结果
     * @param errorCode 错误码
     * @param errorMsg 错误消息
     * @param ocrProcessResult 识别过程的对象，直接返回给接入方，具体处理由接入方处理
     */
    void onProcessFailed(String errorCode, String errorMsg, OcrProcessResult ocrProcessResult);


}
