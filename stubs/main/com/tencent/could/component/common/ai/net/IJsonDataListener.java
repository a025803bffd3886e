package com.tencent.could.component.common.ai.net;

/**
 * Stand-in for the outside network library's reply callback: onSuccess gets the response body,
 * onFailed a message when no response could be had.
 */
public interface IJsonDataListener {

    void onSuccess(String result);

    void onFailed(String error);
}
