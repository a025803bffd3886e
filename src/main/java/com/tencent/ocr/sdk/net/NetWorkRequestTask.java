/*
 * Sends one signed POST for an OCR action. On each run it checks the primary API host, then a
 * regional host, and uses a fixed IP address when neither is available. CloudApiClient builds the
 * body from the action and request JSON and signs it into headers. The request then goes out
 * through TXCHttp with retries, a backup URL and a ForwardingJsonDataListener around the caller's
 * listener. If a RequestException is raised while the body is built or signed, the request is not
 * sent and the listener gets the message instead.
 */
package com.tencent.ocr.sdk.net;

import android.text.TextUtils;

import com.tencent.could.component.common.ai.eventreport.entry.NetWorkParam;
import com.tencent.could.component.common.ai.net.HttpMethod;
import com.tencent.could.component.common.ai.net.IJsonDataListener;
import com.tencent.could.component.common.ai.net.TXCHttp;
import com.tencent.ocr.sdk.clip.CloudApiClient;
import com.tencent.ocr.sdk.utils.LogUtil;

import java.util.HashMap;

/**
 * 网络请求任务对象封装
 */
public final class NetWorkRequestTask implements Runnable {

    public final String action;
    public final String requestBody;
    public final IJsonDataListener listener;

    public NetWorkRequestTask(String action, String requestBody, IJsonDataListener listener) {
        this.action = action;
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 切换ocr直连域名
        String host = "ocr.tencentcloudapi.com";
        // Each availability check uses CloudApiClient, and the regional host is checked only when
        // the primary one fails.
        if (!CloudApiClient.isHostAvailable("ocr.tencentcloudapi.com")) {
            host = "ocr.ap-guangzhou.tencentcloudapi.com";
            if (!CloudApiClient.isHostAvailable("ocr.ap-guangzhou.tencentcloudapi.com")) {
                host = "";
            }
        }
        if (TextUtils.isEmpty(host)) {
            LogUtil.Holder.INSTANCE.error("NetWorkManager", "all host get error!");
            host = "203.0.113.10";
        }
        String currentUrl = "https://" + host;

        // Logged at error level, so it is written whenever logging is enabled.
        LogUtil.Holder.INSTANCE.error("NetWorkManager", "use current url: " + currentUrl);

        try {
            String body = CloudApiClient.buildRequestBody(action, requestBody);
            HashMap<String, String> headers = CloudApiClient.signedHeaders(body);
            // Timeout 60000 (milliseconds for the library call), two retries, and no gzip; the
            // backup IP URL is handed to TXCHttp alongside the chosen URL.
            NetWorkParam netWorkParam = NetWorkParam.NetWorkParamBuilder.newBuilder()
                    .setUrl(currentUrl)
                    .setHttpMethod(HttpMethod.POST)
                    .setRequestData(body)
                    .setGzip(false)
                    .setTimeOutTimes(60000)
                    .setRequestHeaders(headers)
                    .setRetryTimes(2)
                    // ip访问sni验证
                    .setHttpsVerifyHost("ocr.tencentcloudapi.com")
                    .setBackUpIpStringUrl("https://203.0.113.11")
                    .createNetWorkParam();
            TXCHttp.sendRequest(netWorkParam, new ForwardingJsonDataListener(listener));
        } catch (RequestException e) {
            LogUtil.Holder.INSTANCE.ocrLog(e.getMessage());
            listener.onFailed(e.getMessage());
        }
    }
}
