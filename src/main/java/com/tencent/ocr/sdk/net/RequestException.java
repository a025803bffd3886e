package com.tencent.ocr.sdk.net;

/**
 * 请求失败错误类
 */
public class RequestException extends Exception {

    /**
     * Checked failure carrying only a message; NetWorkRequestTask logs it and hands the message to
     * the listener's onFailed.
     */
    public RequestException(String message) {
        super(message);
    }
}
