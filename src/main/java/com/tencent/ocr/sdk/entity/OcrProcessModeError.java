/*
 * Holds a failed run's code, message and request id. toString prints the code and message but
 * leaves the request id out.
 */
package com.tencent.ocr.sdk.entity;

/**
 * Why a process mode run failed.
 */
public class OcrProcessModeError {

    public String errorCode;
    public String errorMsg;
    public String requestId;

    public OcrProcessModeError(String errorCode, String errorMsg, String requestId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "OcrProcessModeError{errorCode='" + errorCode + "', errorMsg='" + errorMsg + "'}";
    }
}
