/*
 * Builds, signs and sends requests to the cloud OCR API, and holds small helpers for the capture
 * screen. buildRequestBody turns an image JSON object into an action's request by adding the token
 * and the action's settings from OcrResultCache. signedHeaders or postAction then sign that exact
 * string with signHeaders, which follows the public TC3-HMAC-SHA256 scheme with the secret id, key
 * and optional temporary token of the same cached OcrSetting. The body must not change between
 * signing and sending, because its hash is part of the signature. isHostAvailable checks a host
 * with a time-limited DNS lookup.
 */
package com.tencent.ocr.sdk.clip;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.tencent.could.component.common.ai.eventreport.entry.NetWorkParam;
import com.tencent.could.component.common.ai.net.HttpMethod;
import com.tencent.could.component.common.ai.net.IJsonDataListener;
import com.tencent.could.component.common.ai.net.TXCHttp;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.DoubleSideConfig;
import com.tencent.ocr.sdk.common.OcrResultCache;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.entity.OcrSetting;
import com.tencent.ocr.sdk.helper.OcrProcessHelper;
import com.tencent.ocr.sdk.net.DnsResolver;
import com.tencent.ocr.sdk.net.RequestException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 云 API 请求工具
 */
public class CloudApiClient {

    /**
     * Compares by identity, which enum constants allow. An empty array gives false.
     */
    public static boolean contains(OcrType ocrType, OcrType[] types) {
        for (OcrType type : types) {
            if (type == ocrType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the crop state and closes the capture screen, which reports the user's cancel.
     */
    public static void clearClip(Activity activity) {
        // Crop state is cleared before the activity finishes, so nothing the closing screen
        // triggers sees the old uri or callback.
        ClipManager.Holder.INSTANCE.finish();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The card's name for the no-card tip; empty for types without one.
     */
    public static String getCardName(Context context, OcrType ocrType) {
        int resId;
        switch (ocrType) {
            case IDCardOCR_FRONT:
            case IDCardOCR_BACK:
            case IDCardOCR_HK03:
            case IDCardOCR_HK18:
            case IDCardOCR_ML:
            case IDCardOCR_TH:
            case IDCardOCR_INDONESIA:
            case IDCardOCR_KOREA:
            case IDCardOCR_MACAU:
                resId = R.string.txy_card_id_card;
                break;
            case BankCardOCR:
                resId = R.string.txy_card_bank_card;
                break;
            case BusinessCardOCR:
                resId = R.string.txy_card_business_card;
                break;
            case DriverLicenseOCR_FRONT:
            case DriverLicenseOCR_BACK:
                resId = R.string.txy_card_driver_license;
                break;
            case VehicleLicenseOCR_FRONT:
            case VehicleLicenseOCR_BACK:
                resId = R.string.txy_card_vehicle_license;
                break;
            case LicensePlateOCR:
                resId = R.string.txy_card_license_plate;
                break;
            case VinOCR:
            case GENERAL_VIN:
                resId = R.string.txy_card_vin;
                break;
            case MLID_PASSPORT:
                resId = R.string.txy_card_passport;
                break;
            default:
                // Types without a card name, such as general text types, give an empty string
                // rather than a resource lookup.
                return "";
        }
        return context.getString(resId);
    }

    /**
     * How long isHostAvailable waits for the lookup before treating the host as unavailable.
     */
    private static final long DNS_TIMEOUT_MS = 5000L;

    private static final String CONTENT_TYPE = "application/json; charset=utf-8";

    /**
     * Resolves host on its own thread and waits at most DNS_TIMEOUT_MS for it.
     */
    public static boolean isHostAvailable(String host) {
        // The resolver does the lookup on its own thread, so a slow DNS answer can't block the
        // caller beyond the timeout.
        DnsResolver resolver = new DnsResolver(host);
        Thread thread = new Thread(resolver, "DnsResolver");
        // As a daemon, a lookup that never returns doesn't keep the process alive.
        thread.setDaemon(true);
        thread.start();
        try {
            // join returns after the lookup or after 5000 ms, whichever comes first. A lookup
            // still running counts as unavailable.
            thread.join(DNS_TIMEOUT_MS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller, and then falls through to report
            // whatever the resolver has so far.
            Thread.currentThread().interrupt();
        }
        // The address is read under the resolver's monitor, the same object the lookup thread runs
        // on.
        synchronized (resolver) {
            return resolver.resolvedAddress != null;
        }
    }

    /**
     * Adds the settings of action from ocrSetting to the images in body, a JSON object such as
     * {"ImageBase64": "...", "BackImageBase64": "..."}. Settings replace body keys of the same name.
     * In process mode (token mode) the app's OCR token goes along as "OcrToken".
     */
    public static String buildRequestBody(String action, String body) throws RequestException {
        // A null or empty action is rejected before the body is parsed.
        if (TextUtils.isEmpty(action)) {
            throw new RequestException("request action is empty");
        }
        JsonObject request;
        try {
            // A null body, a JSON array or a bare value is rejected: only an object can take the
            // added keys.
            JsonElement element = body == null ? null : JsonParser.parseString(body);
            if (element == null || !element.isJsonObject()) {
                throw new RequestException("request body is not a json object: " + body);
            }
            request = element.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new RequestException("request body is not json: " + e.getMessage());
        }
        DoubleSideConfig sideConfig = OcrSdkCache.Holder.INSTANCE.getDoubleSideConfig();
        // In token mode the OcrToken key is added before the action settings, so a setting of the
        // same name would replace it.
        if (sideConfig != null && sideConfig.isOcrTokenMode()) {
            request.addProperty("OcrToken", OcrProcessHelper.Holder.INSTANCE.ocrToken);
        }
        OcrSetting setting = OcrResultCache.Holder.INSTANCE.ocrSetting;
        // Without cached settings the body goes out with only the token added.
        if (setting == null) {
            return request.toString();
        }
        Gson gson = new Gson();
        switch (action) {
            case "IDCardOCR":
                boolean back = OcrSdkCache.Holder.INSTANCE.getOcrType() == OcrType.IDCardOCR_BACK;
                // CardSide follows the cached OCR type, not the setting: IDCardOCR_BACK gives
                // "BACK" and every other type "FRONT".
                request.addProperty("CardSide", back ? "BACK" : "FRONT");
                // Config is a string holding JSON, not a nested object. For example
                // {"ImageBase64":"x"} becomes
                // {"ImageBase64":"x","CardSide":"FRONT","Config":"{...}"}.
                request.addProperty("Config", gson.toJson(setting.getIdCard()));
                break;
            case "BankCardOCR":
                JsonObject bankCard = gson.toJsonTree(setting.getBankCard()).getAsJsonObject();
                // Bank card settings are merged as top-level keys, and each one replaces a body
                // key of the same name.
                for (Map.Entry<String, JsonElement> entry : bankCard.entrySet()) {
                    request.add(entry.getKey(), entry.getValue());
                }
                break;
            case "BusinessCardOCR":
                request.addProperty("Config", gson.toJson(setting.getBusinessCard()));
                break;
            case "MLIDCardOCR":
                request.addProperty("RetImage", setting.getMlIdCard().isMlRetImage());
                break;
            case "DriverLicenseOCR":
            case "VehicleLicenseOCR":
                // Here the side comes from the setting's card type: 1 gives "BACK" and any other
                // value "FRONT".
                request.addProperty("CardSide", setting.getCardType() == 1 ? "BACK" : "FRONT");
                break;
            default:
                // Other actions send the body as it is, apart from the token.
                break;
        }
        return request.toString();
    }

    /**
     * Signed headers for sending body as ocrSetting's action to the OCR service.
     */
    public static HashMap<String, String> signedHeaders(String body) {
        // The cached setting supplies the action and keys. The service, host and version are fixed
        // for this call.
        OcrSetting setting = OcrResultCache.Holder.INSTANCE.ocrSetting;
        return signHeaders(setting, "ocr", "ocr.tencentcloudapi.com", setting.getAction(),
                "2018-11-19", body);
    }

    /**
     * Sends body as action to https://host, signed for the service named by host's first label.
     */
    public static void postAction(String body, String action, String host, IJsonDataListener listener) {
        // The service is the host's first label: "abc.example.com" gives "abc", and a host without
        // a dot is used whole.
        String service = host.substring(0, host.indexOf('.') < 0 ? host.length() : host.indexOf('.'));
        HashMap<String, String> headers = signHeaders(OcrResultCache.Holder.INSTANCE.ocrSetting,
                service, host, action, "2018-03-01", body);
        // The same body string that was hashed is sent, posted without gzip, with a 60000 timeout
        // value and 2 retries.
        NetWorkParam netWorkParam = NetWorkParam.NetWorkParamBuilder.newBuilder()
                .setUrl("https://" + host)
                .setHttpMethod(HttpMethod.POST)
                .setRequestData(body)
                .setGzip(false)
                .setTimeOutTimes(60000)
                .setRequestHeaders(headers)
                .setRetryTimes(2)
                .createNetWorkParam();
        // Returns at once. The reply or the failure comes through listener.
        TXCHttp.sendRequest(netWorkParam, listener);
    }

    /**
     * API 3.0 TC3-HMAC-SHA256 signature over content-type and host, dated now, region
     * ap-guangzhou.
     */
    private static HashMap<String, String> signHeaders(OcrSetting setting, String service, String host,
                                                       String action, String version, String body) {
        // Seconds since the epoch. The same value goes into the string to sign and into
        // X-TC-Timestamp.
        long timestamp = System.currentTimeMillis() / 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The date in the scope is the UTC day of that timestamp, with Locale.US for plain digits,
        // so the key derivation and the header agree.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date(timestamp * 1000));
        String signedHeaders = "content-type;host";
        // Canonical request: method, path "/", empty query, the two lowercase headers each ending
        // in a newline, a blank line, the signed header names, and the hex SHA-256 of the body.
        // Content-Type and Host below must carry exactly these values.
        String canonicalRequest = "POST\n/\n\n"
                + "content-type:" + CONTENT_TYPE + "\nhost:" + host + "\n\n"
                + signedHeaders + "\n"
                + sha256Hex(body == null ? "" : body);
        String credentialScope = date + "/" + service + "/tc3_request";
        String stringToSign = "TC3-HMAC-SHA256\n" + timestamp + "\n" + credentialScope + "\n"
                + sha256Hex(canonicalRequest);
        // Key chain: "TC3" + secret key signs the date, that key signs the service, and the result
        // signs "tc3_request". The final key signs stringToSign.
        byte[] secretDate = hmac(("TC3" + setting.getSecretKey()).getBytes(StandardCharsets.UTF_8), date);
        byte[] secretService = hmac(secretDate, service);
        byte[] secretSigning = hmac(secretService, "tc3_request");
        String signature = hex(hmac(secretSigning, stringToSign));

        HashMap<String, String> headers = new HashMap<>();
        // The secret id and scope tell the server how to rebuild the key. The secret key itself is
        // never sent.
        headers.put("Authorization", "TC3-HMAC-SHA256 Credential=" + setting.getSecretId() + "/"
                + credentialScope + ", SignedHeaders=" + signedHeaders + ", Signature=" + signature);
        headers.put("Content-Type", CONTENT_TYPE);
        headers.put("Host", host);
        headers.put("X-TC-Action", action);
        headers.put("X-TC-Timestamp", String.valueOf(timestamp));
        headers.put("X-TC-Version", version);
        headers.put("X-TC-Region", "ap-guangzhou");
        // A temporary token is added only when one is set. An empty one adds no header.
        if (!TextUtils.isEmpty(setting.getTempToken())) {
            headers.put("X-TC-Token", setting.getTempToken());
        }
        return headers;
    }

    private static String sha256Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Only a platform without SHA-256 reaches this. It is turned into an unchecked
            // exception, so callers don't declare it.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // Likewise, only a platform without HmacSHA256 reaches this.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Formatter treats a negative byte as unsigned, so -1 gives "ff", and each byte gives
            // exactly two lowercase digits.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
