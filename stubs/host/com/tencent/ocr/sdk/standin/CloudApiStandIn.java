/*
 * Unlike the cloud service, which recognises the images it is sent, this server never looks at
 * them beyond their first bytes: every answer is the stored JSON for the action, changed only by
 * the token bookkeeping in answer and processStep, so a test fixes each result through its data
 * files. It also has hooks the service lacks, hold and release to delay answers and lastBody to
 * read back what the SDK sent.
 */
package com.tencent.ocr.sdk.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the Tencent Cloud API 3.0 endpoints the SDK calls (ocr and faceid hosts): HTTPS on
 * 127.0.0.1:443 with the keystore named by -Dcloud.standin.keystore. Each request is checked for
 * a TC3-HMAC-SHA256 signature made with this stand-in's secret pair and for images that decode
 * (Base64 of a JPEG or PNG), then answered from dataDir/&lt;X-TC-Action&gt;.json, a JSON object
 * holding the fields of that action's Response; files are read per request, so a run can change
 * them. A missing file means an unknown action. RequestId is added to every answer, errors are
 * {"Response": {"Error": {"Code", "Message"}, "RequestId"}} with HTTP 200 as the cloud does.
 * ApplyCardVerification adds a new CardVerificationToken; GetCardVerificationResult answers
 * "PROCESSING" to the first poll of a token, then its data file's fields plus the token.
 * A run may point the stand-in at other data (useData) or hold its answers (hold, release).
 */
public final class CloudApiStandIn {

    /**
     * Data shipped with the stand-in, relative to the project directory (the tests' working
     * directory).
     */
    public static final File SHIPPED_DATA = new File("stubs/host/cloud-data");

    private static final List<String> FACEID_ACTIONS =
            Arrays.asList("ApplyCardVerification", "GetCardVerificationResult");
    private static final List<String> IMAGE_KEYS =
            Arrays.asList("ImageBase64", "BackImageBase64", "ImageBase64Front", "ImageBase64Back");
    /**
     * With 1, the stored result comes on the second poll of a token however little time has
     * passed, whereas the service's status follows the progress of a real verification.
     */
    private static final int PROCESSING_POLLS = 1;
    private static final Pattern AUTHORIZATION = Pattern.compile(
            "TC3-HMAC-SHA256 Credential=([^/]*)/[^/]*/[^/]*/tc3_request, ?SignedHeaders=([^,]*), ?Signature=(\\w*)");

    private final String secretId;
    private final String secretKey;
    private volatile File dataDir;
    private volatile CountDownLatch held = new CountDownLatch(0);
    private final HttpsServer server;
    private final ExecutorService executor;
    private final Map<String, Integer> polls = new ConcurrentHashMap<>();
    private final Map<String, String> lastBodies = new ConcurrentHashMap<>();
    private final Map<String, int[]> processes = new ConcurrentHashMap<>();

    private CloudApiStandIn(String secretId, String secretKey, File dataDir) throws IOException,
            GeneralSecurityException {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.dataDir = dataDir;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("cloud.standin.keystore"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, "changeit".toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);
        loadJdkTls(sslContext);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "CloudApiStandIn");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
    }

    /**
     * The JDK's TLS sets up its key exchange groups once per JVM from the first provider of "EC"
     * parameters. Robolectric puts Conscrypt first, which fails there, so the providers ahead of
     * the JDK's own step aside while those classes load.
     */
    private static synchronized void loadJdkTls(SSLContext sslContext) {
        Provider[] providers = Security.getProviders();
        int first = 0;
        while (first < providers.length && !"SUN".equals(providers[first].getName())) {
            Security.removeProvider(providers[first].getName());
            first++;
        }
        try {
            sslContext.createSSLEngine();
        } finally {
            for (int i = 0; i < first; i++) {
                Security.insertProviderAt(providers[i], i + 1);
            }
        }
    }

    /**
     * Serves until stop() with the given secret pair and data directory.
     */
    public static CloudApiStandIn start(String secretId, String secretKey, File dataDir)
            throws IOException, GeneralSecurityException {
        CloudApiStandIn standIn = new CloudApiStandIn(secretId, secretKey, dataDir);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Answers from now on come from dir, such as a changed copy of SHIPPED_DATA.
     */
    public void useData(File dir) {
        dataDir = dir;
    }

    /**
     * Requests from now on wait for release() before they are answered.
     */
    public void hold() {
        held = new CountDownLatch(1);
    }

    public void release() {
        held.countDown();
    }

    /**
     * The body of the last request that reached action's answer (passed the signature check), or
     * null.
     */
    public String lastBody(String action) {
        return lastBodies.get(action);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            held.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        JsonObject response;
        try {
            response = answer(exchange);
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("Code", e.code);
            error.addProperty("Message", e.getMessage());
            response = new JsonObject();
            response.add("Error", error);
        }
        response.addProperty("RequestId", UUID.randomUUID().toString());
        JsonObject root = new JsonObject();
        root.add("Response", response);
        byte[] out = root.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private JsonObject answer(HttpExchange exchange) throws IOException, ApiError {
        byte[] body = readAll(exchange.getRequestBody());
        Headers headers = exchange.getRequestHeaders();
        String host = String.valueOf(headers.getFirst("Host")).replaceFirst(":\\d+$", "");
        checkSignature(exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(), headers, host, body);

        String action = headers.getFirst("X-TC-Action");
        File data = new File(dataDir, action + ".json");
        boolean faceIdHost = host.startsWith("faceid.");
        if (action == null || FACEID_ACTIONS.contains(action) != faceIdHost || !data.isFile()) {
            throw new ApiError("InvalidParameter.Action", "The action `" + action + "` is not supported on " + host);
        }
        String bodyText = new String(body, StandardCharsets.UTF_8);
        lastBodies.put(action, bodyText);
        JsonObject request = parseObject(bodyText, "InvalidParameter", "request body is not a JSON object");
        checkImages(request, action);

        JsonObject response = parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8),
                "InternalError", "bad data file " + data);
        if ("CommonCardOCR".equals(action) && request.has("OcrToken")) {
            response = processStep(request.get("OcrToken").getAsString(), response);
        }
        if ("ApplyCardVerification".equals(action)) {
            String token = UUID.randomUUID().toString();
            polls.put(token, 0);
            response.addProperty("CardVerificationToken", token);
        } else if ("GetCardVerificationResult".equals(action)) {
            JsonElement tokenElement = request.get("CardVerificationToken");
            String token = tokenElement != null && tokenElement.isJsonPrimitive() ? tokenElement.getAsString() : "";
            Integer count = polls.get(token);
            if (count == null) {
                throw new ApiError("InvalidParameterValue.CardVerificationToken", "unknown CardVerificationToken " + token);
            }
            polls.put(token, count + 1);
            if (count < PROCESSING_POLLS) {
                response = new JsonObject();
                response.addProperty("Status", "PROCESSING");
            }
            response.addProperty("CardVerificationToken", token);
        }
        return response;
    }

    /**
     * Process mode, a CommonCardOCR request with an OcrToken: dataDir/ocr-tokens.json maps each
     * token to its process, {"Sides": n, "Reject": {"<side>": "<message>"}} (sides count from 1).
     * The first try of a side named in Reject fails with that message; an accepted side answers the
     * action's data plus "OcrProcessStatus": "NextSide", or "Finished" for the last side, which
     * ends the token's process so that it can start over.
     */
    private JsonObject processStep(String token, JsonObject response) throws IOException, ApiError {
        File data = new File(dataDir, "ocr-tokens.json");
        JsonElement process = !data.isFile() ? null : parseObject(new String(Files.readAllBytes(data.toPath()),
                StandardCharsets.UTF_8), "InternalError", "bad data file " + data).get(token);
        if (process == null || !process.isJsonObject()) {
            throw new ApiError("InvalidParameterValue.OcrToken", "unknown OcrToken " + token);
        }
        int[] state = processes.computeIfAbsent(token, t -> new int[2]);
        int side = state[0] + 1;
        JsonObject reject = process.getAsJsonObject().getAsJsonObject("Reject");
        JsonElement message = reject == null ? null : reject.get(String.valueOf(side));
        // A side listed in Reject fails on its first try whatever image was sent, and the next try
        // of that side always passes; in the service, acceptance depends on the picture itself.
        if (message != null && state[1]++ == 0) {
            throw new ApiError("FailedOperation.OcrFailed", message.getAsString());
        }
        state[0] = side;
        state[1] = 0;
        boolean finished = side >= process.getAsJsonObject().get("Sides").getAsInt();
        if (finished) {
            processes.remove(token);
        }
        response.addProperty("OcrProcessStatus", finished ? "Finished" : "NextSide");
        return response;
    }

    private void checkSignature(String method, String query, Headers headers, String host, byte[] body)
            throws ApiError {
        String authorization = headers.getFirst("Authorization");
        Matcher matcher = AUTHORIZATION.matcher(authorization == null ? "" : authorization);
        if (!matcher.matches()) {
            throw new ApiError("AuthFailure.InvalidAuthorization", "Authorization is not TC3-HMAC-SHA256: " + authorization);
        }
        if (!secretId.equals(matcher.group(1))) {
            throw new ApiError("AuthFailure.SecretIdNotFound", "unknown SecretId " + matcher.group(1));
        }
        long timestamp;
        try {
            timestamp = Long.parseLong(String.valueOf(headers.getFirst("X-TC-Timestamp")));
        } catch (NumberFormatException e) {
            timestamp = 0;
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - timestamp) > 300) {
            throw new ApiError("AuthFailure.SignatureExpire", "X-TC-Timestamp " + headers.getFirst("X-TC-Timestamp")
                    + " is not within 5 minutes of now");
        }
        String signedHeaders = matcher.group(2);
        List<String> names = Arrays.asList(signedHeaders.split(";"));
        StringBuilder canonicalHeaders = new StringBuilder();
        for (String name : names) {
            String value = headers.getFirst(name);
            canonicalHeaders.append(name).append(':')
                    .append(value == null ? "" : value.trim().toLowerCase(Locale.ROOT)).append('\n');
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date(timestamp * 1000));
        String service = host.contains(".") ? host.substring(0, host.indexOf('.')) : host;
        String canonicalRequest = method + "\n/\n" + (query == null ? "" : query) + "\n"
                + canonicalHeaders + "\n" + signedHeaders + "\n" + hex(sha256(body));
        String scope = date + "/" + service + "/tc3_request";
        String stringToSign = "TC3-HMAC-SHA256\n" + timestamp + "\n" + scope + "\n"
                + hex(sha256(canonicalRequest.getBytes(StandardCharsets.UTF_8)));
        byte[] key = hmac(("TC3" + secretKey).getBytes(StandardCharsets.UTF_8), date);
        key = hmac(key, service);
        key = hmac(key, "tc3_request");
        String expected = hex(hmac(key, stringToSign));
        if (!names.contains("content-type") || !names.contains("host")
                || !authorization.startsWith("TC3-HMAC-SHA256 Credential=" + secretId + "/" + scope + ",")
                || !expected.equals(matcher.group(3))) {
            throw new ApiError("AuthFailure.SignatureFailure", "The provided credentials could not be validated.");
        }
    }

    private static void checkImages(JsonObject request, String action) throws ApiError {
        boolean any = false;
        for (String key : IMAGE_KEYS) {
            JsonElement image = request.get(key);
            if (image == null || image.isJsonNull() || (image.isJsonPrimitive() && image.getAsString().isEmpty())) {
                continue;
            }
            any = true;
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(image.getAsString());
            } catch (IllegalArgumentException | UnsupportedOperationException | IllegalStateException e) {
                throw new ApiError("FailedOperation.ImageDecodeFailed", key + " is not Base64");
            }
            // Only the leading signature bytes are checked, so a truncated or corrupt image with a
            // valid header is accepted here, where the service would fail to read it.
            if (!startsWith(bytes, 0xFF, 0xD8, 0xFF) && !startsWith(bytes, 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A)) {
                throw new ApiError("FailedOperation.ImageDecodeFailed", key + " is neither JPEG nor PNG");
            }
        }
        if (!any && !"GetCardVerificationResult".equals(action)) {
            throw new ApiError("FailedOperation.ImageDecodeFailed", "no image in the request");
        }
    }

    private static boolean startsWith(byte[] bytes, int... magic) {
        if (bytes.length < magic.length) {
            return false;
        }
        for (int i = 0; i < magic.length; i++) {
            if ((bytes[i] & 0xFF) != magic[i]) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject parseObject(String text, String code, String message) throws ApiError {
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // reported below
        }
        throw new ApiError(code, message);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    private static final class ApiError extends Exception {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
