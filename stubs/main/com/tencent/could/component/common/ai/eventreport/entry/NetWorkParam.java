/*
 * Unset builder fields default to POST, a 60000 ms timeout, no gzip, no retries and empty strings
 * for the url, body, verify host and backup url. The built param keeps the builder's header map
 * itself rather than a copy, so later changes to that map show in it.
 */
package com.tencent.could.component.common.ai.eventreport.entry;

import com.tencent.could.component.common.ai.net.HttpMethod;

import java.util.HashMap;

/**
 * Stand-in for the outside network library's request description, built with
 * NetWorkParamBuilder and read by TXCHttp.
 */
public class NetWorkParam {

    public final String url;
    public final HttpMethod httpMethod;
    public final String requestData;
    public final boolean gzip;
    /**
     * Connect and read timeout in milliseconds.
     */
    public final int timeOutTimes;
    public final HashMap<String, String> requestHeaders;
    public final int retryTimes;
    /**
     * Name the certificate is checked against when the URL host is a raw IP address.
     */
    public final String httpsVerifyHost;
    public final String backUpIpStringUrl;

    private NetWorkParam(NetWorkParamBuilder builder) {
        url = builder.url;
        httpMethod = builder.httpMethod;
        requestData = builder.requestData;
        gzip = builder.gzip;
        timeOutTimes = builder.timeOutTimes;
        requestHeaders = builder.requestHeaders;
        retryTimes = builder.retryTimes;
        httpsVerifyHost = builder.httpsVerifyHost;
        backUpIpStringUrl = builder.backUpIpStringUrl;
    }

    public static final class NetWorkParamBuilder {
        private String url = "";
        private HttpMethod httpMethod = HttpMethod.POST;
        private String requestData = "";
        private boolean gzip;
        private int timeOutTimes = 60000;
        private HashMap<String, String> requestHeaders = new HashMap<>();
        private int retryTimes;
        private String httpsVerifyHost = "";
        private String backUpIpStringUrl = "";

        public static NetWorkParamBuilder newBuilder() {
            return new NetWorkParamBuilder();
        }

        public NetWorkParamBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public NetWorkParamBuilder setHttpMethod(HttpMethod httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public NetWorkParamBuilder setRequestData(String requestData) {
            this.requestData = requestData;
            return this;
        }

        public NetWorkParamBuilder setGzip(boolean gzip) {
            this.gzip = gzip;
            return this;
        }

        public NetWorkParamBuilder setTimeOutTimes(int timeOutTimes) {
            this.timeOutTimes = timeOutTimes;
            return this;
        }

        public NetWorkParamBuilder setRequestHeaders(HashMap<String, String> requestHeaders) {
            this.requestHeaders = requestHeaders;
            return this;
        }

        public NetWorkParamBuilder setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public NetWorkParamBuilder setHttpsVerifyHost(String httpsVerifyHost) {
            this.httpsVerifyHost = httpsVerifyHost;
            return this;
        }

        public NetWorkParamBuilder setBackUpIpStringUrl(String backUpIpStringUrl) {
            this.backUpIpStringUrl = backUpIpStringUrl;
            return this;
        }

        public NetWorkParam createNetWorkParam() {
            return new NetWorkParam(this);
        }
    }
}
