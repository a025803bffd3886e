package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.VerifyAndOcrResult;

/**
 * SDK Callback interface, |errorCode, errorMsg| are only passed to onProcessFailed.
 */
public interface ISdkVerifyAndOcrResultListener {

    /**
     * 在此处理解析成功的结果
     * @param result  json字符串，接入方自行解析
     * @param verifyAndOcrResult 识别过程的对象，解析时建议做空处理
     */
    void onProcessSucceed(String result, VerifyAndOcrResult verifyAndOcrResult);


    /**
     * 在此处理识别失败的结果
     * @param errorCode 错误码
     * @param errorMsg 错误消息
     * @param verifyAndOcrResult 识别过程的对象，解析时建议做空处理
     */
    void onProcessFailed(String errorCode, String errorMsg, VerifyAndOcrResult verifyAndOcrResult);


}
