package com.tencent.could.component.common.ai.net;

import com.tencent.could.component.common.ai.eventreport.entry.NetWorkParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Stand-in for the outside network library's HTTP client: one blocking request per sendRequest
 * call on the caller's thread. The main URL is tried 1 + retryTimes times on I/O failure, then the
 * backup URL once. Any HTTP response with a body is a success, since the cloud API reports its
 * errors inside the JSON. The listener is told exactly once.
 */
public final class TXCHttp {

    private static final Object LOCK = new Object();

    /**
     * The request stopCurrentRequest acts on: the one started last and not finished yet.
     */
    private static Call current;

    private TXCHttp() {
    }

    private static final class Call {
        HttpURLConnection connection;
        boolean stopped;
        int responseCode;
    }

    public static void sendRequest(NetWorkParam param, IJsonDataListener listener) {
        Call call = new Call();
        synchronized (LOCK) {
            current = call;
        }
        String result = null;
        String error = "no url";
        String[] urls = {param.url, param.backUpIpStringUrl};
        outer:
        for (int u = 0; u < urls.length; u++) {
            if (urls[u] == null || urls[u].isEmpty()) {
                continue;
            }
            int attempts = u == 0 ? 1 + Math.max(0, param.retryTimes) : 1;
            for (int i = 0; i < attempts; i++) {
                try {
                    result = send(call, urls[u], param);
                    break outer;
                } catch (IOException e) {
                    error = e.toString();
                    if (isStopped(call)) {
                        break outer;
                    }
                }
            }
        }
        synchronized (LOCK) {
            if (current == call) {
                current = null;
            }
        }
        if (isStopped(call)) {
            listener.onFailed("request stopped");
        } else if (result == null) {
            listener.onFailed(error);
        } else if (result.isEmpty()) {
            listener.onFailed("HTTP " + call.responseCode + " without body");
        } else {
            listener.onSuccess(result);
        }
    }

    /**
     * Disconnects the request in flight; it then reports onFailed once and tries no further URL.
     */
    public static void stopCurrentRequest() {
        HttpURLConnection connection;
        synchronized (LOCK) {
            if (current == null) {
                return;
            }
            current.stopped = true;
            connection = current.connection;
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    private static boolean isStopped(Call call) {
        synchronized (LOCK) {
            return call.stopped;
        }
    }

    private static String send(Call call, String url, NetWorkParam param) throws IOException {
        URL target = new URL(url);
        // Setting of this stand-in: the system property cloud.api.ip points URLs that name a raw
        // IP address (the code's fallbacks) at another address, such as this machine.
        String ipRedirect = System.getProperty("cloud.api.ip");
        if (ipRedirect != null && isIpAddress(target.getHost())) {
            target = new URL(target.getProtocol(), ipRedirect, target.getPort(), target.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        synchronized (LOCK) {
            if (call.stopped) {
                throw new IOException("request stopped");
            }
            call.connection = connection;
        }
        try {
            connection.setConnectTimeout(param.timeOutTimes);
            connection.setReadTimeout(param.timeOutTimes);
            connection.setUseCaches(false);
            connection.setRequestMethod(param.httpMethod.name());
            String host = connection.getURL().getHost();
            if (connection instanceof HttpsURLConnection && isIpAddress(host)
                    && param.httpsVerifyHost != null && !param.httpsVerifyHost.isEmpty()) {
                ((HttpsURLConnection) connection).setHostnameVerifier(
                        new NameVerifier(param.httpsVerifyHost));
            }
            if (param.requestHeaders != null) {
                for (Map.Entry<String, String> header : param.requestHeaders.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (param.httpMethod == HttpMethod.POST) {
                byte[] data = param.requestData == null ? new byte[0]
                        : param.requestData.getBytes(StandardCharsets.UTF_8);
                if (param.gzip) {
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                        gzip.write(data);
                    }
                    data = zipped.toByteArray();
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(data.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
            }
            int code = connection.getResponseCode();
            call.responseCode = code;
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return "";
            }
            try (InputStream body = in) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = body.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static boolean isIpAddress(String host) {
        return host.matches("\\d{1,3}(\\.\\d{1,3}){3}") || host.contains(":");
    }

    /**
     * Accepts the server when its certificate names the verify host (DNS subject alternative
     * name, exact or one-label wildcard), whatever address was dialled.
     */
    private static final class NameVerifier implements HostnameVerifier {
        private final String name;

        NameVerifier(String name) {
            this.name = name.toLowerCase();
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            try {
                Certificate[] chain = session.getPeerCertificates();
                if (chain.length == 0 || !(chain[0] instanceof X509Certificate)) {
                    return false;
                }
                Collection<List<?>> altNames = ((X509Certificate) chain[0]).getSubjectAlternativeNames();
                if (altNames == null) {
                    return false;
                }
                for (List<?> altName : altNames) {
                    // Type 2 is dNSName.
                    if (Integer.valueOf(2).equals(altName.get(0)) && matches(String.valueOf(altName.get(1)))) {
                        return true;
                    }
                }
                return false;
            } catch (SSLPeerUnverifiedException | CertificateParsingException e) {
                return false;
            }
        }

        private boolean matches(String pattern) {
            pattern = pattern.toLowerCase();
            if (pattern.startsWith("*.")) {
                int dot = name.indexOf('.');
                return dot > 0 && name.substring(dot).equals(pattern.substring(1));
            }
            return pattern.equals(name);
        }
    }
}
