/*
 * Robolectric tests of CloudApiClient against the CloudApiStandIn that CaptureRun.cloud() starts.
 * They check how buildRequestBody adds each action's settings to the images and which inputs it
 * rejects. They also check whether signedHeaders and the TXCHttp request are accepted or refused
 * with AuthFailure.SignatureFailure, and they run the apply-then-poll card verification through
 * postAction. Each test starts from a fresh OcrSetting placed in OcrResultCache, with the front ID
 * card type in OcrSdkCache, and edits that setting to steer the next request. Reply is read as
 * soon as each call returns.
 */
package com.tencent.ocr.sdk.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.could.component.common.ai.eventreport.entry.NetWorkParam;
import com.tencent.could.component.common.ai.net.HttpMethod;
import com.tencent.could.component.common.ai.net.IJsonDataListener;
import com.tencent.could.component.common.ai.net.TXCHttp;
import com.tencent.ocr.sdk.CaptureRun;
import com.tencent.ocr.sdk.common.OcrResultCache;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.entity.ApplyCardVerificationRequest;
import com.tencent.ocr.sdk.entity.OcrSetting;
import com.tencent.ocr.sdk.net.NetWorkRequestTask;
import com.tencent.ocr.sdk.net.RequestException;
import com.tencent.ocr.sdk.standin.CloudApiStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CloudApiClientTest {

    private static final String ID = CaptureRun.SECRET_ID;
    private static final String KEY = CaptureRun.SECRET_KEY;
    /**
     * A few bytes in base64, used for both image fields; build checks that they come back
     * unchanged.
     */
    private static final String JPEG = Base64.getEncoder().encodeToString(
            new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0});
    /**
     * A body with both image fields, which every build call starts from.
     */
    private static final String IMAGES = "{\"ImageBase64\":\"" + JPEG + "\",\"BackImageBase64\":\"" + JPEG + "\"}";
    private static CloudApiStandIn standIn;
    private OcrSetting setting;

    /** Keeps what the synchronous TXCHttp reported. */
    private static final class Reply implements IJsonDataListener {
        String success;
        String failure;

        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onFailed(String error) {
            failure = error;
        }

        /**
         * Fails the test if onFailed was called, and otherwise returns the Response object of the
         * success JSON.
         */
        JsonObject response() {
            assertNull(failure);
            return JsonParser.parseString(success).getAsJsonObject().getAsJsonObject("Response");
        }
    }

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = CaptureRun.cloud();
    }

    @Before
    public void setUp() {
        setting = new OcrSetting();
        setting.setSecretId(ID);
        setting.setSecretKey(KEY);
        // The fresh setting goes where CloudApiClient reads it, so a test's edits change what the
        // next call builds and signs.
        OcrResultCache.Holder.INSTANCE.ocrSetting = setting;
        OcrSdkCache.Holder.INSTANCE.ocrType = OcrType.IDCardOCR_FRONT;
    }

    private static JsonObject build(String action) throws RequestException {
        // Both images must pass through untouched, whatever else the action adds.
        JsonObject body = JsonParser.parseString(CloudApiClient.buildRequestBody(action, IMAGES)).getAsJsonObject();
        assertEquals(JPEG, body.get("ImageBase64").getAsString());
        assertEquals(JPEG, body.get("BackImageBase64").getAsString());
        return body;
    }

    @Test
    public void buildRequestBodyAddsTheSettingsOfEachAction() throws Exception {
        setting.getIdCard().setCropPortrait(true);
        // CardSide follows OcrSdkCache's ocrType: FRONT here, and BACK after the switch below.
        assertEquals("FRONT", build("IDCardOCR").get("CardSide").getAsString());
        OcrSdkCache.Holder.INSTANCE.ocrType = OcrType.IDCardOCR_BACK;
        JsonObject idCard = build("IDCardOCR");
        assertEquals("BACK", idCard.get("CardSide").getAsString());
        // The ID card Config is itself a JSON string inside the body. CropPortrait follows the
        // setting, and CopyWarn stays false.
        JsonObject config = JsonParser.parseString(idCard.get("Config").getAsString()).getAsJsonObject();
        assertTrue(config.get("CropPortrait").getAsBoolean());
        assertFalse(config.get("CopyWarn").getAsBoolean());

        setting.getBankCard().setRetCardNoImage(true);
        JsonObject bankCard = build("BankCardOCR");
        // Bank card options are top-level fields: RetCardNoImage follows the setting, and
        // EnableCopyCheck is false.
        assertTrue(bankCard.get("RetCardNoImage").getAsBoolean());
        assertFalse(bankCard.get("EnableCopyCheck").getAsBoolean());

        setting.getBusinessCard().setRetImageType("PROPROCESS");
        // The business card Config string carries only RetImageType.
        assertEquals("{\"RetImageType\":\"PROPROCESS\"}", build("BusinessCardOCR").get("Config").getAsString());

        setting.getMlIdCard().setMlRetImage(true);
        assertTrue(build("MLIDCardOCR").get("RetImage").getAsBoolean());

        // For driver and vehicle licences, CardSide comes from the setting's cardType: 1 gives
        // BACK and 0 gives FRONT.
        setting.setCardType(1);
        assertEquals("BACK", build("DriverLicenseOCR").get("CardSide").getAsString());
        setting.setCardType(0);
        assertEquals("FRONT", build("VehicleLicenseOCR").get("CardSide").getAsString());

        // A licence plate body adds nothing, leaving only the two image fields.
        assertEquals(2, build("LicensePlateOCR").size());
    }

    @Test
    public void buildRequestBodyRejectsAnEmptyActionOrABodyThatIsNoJsonObject() {
        // An empty or null action, a JSON array, text that is not JSON, and an empty or null body
        // each throw RequestException.
        String[][] cases = {{"", IMAGES}, {null, IMAGES}, {"IDCardOCR", "[]"}, {"IDCardOCR", "no json {"},
                {"IDCardOCR", ""}, {"IDCardOCR", null}};
        for (String[] c : cases) {
            try {
                CloudApiClient.buildRequestBody(c[0], c[1]);
                fail("no RequestException for " + c[0] + " / " + c[1]);
            } catch (RequestException expected) {
                // expected
            }
        }
        Reply reply = new Reply();
        // NetWorkRequestTask does not throw for an empty action. Run on this thread, it reports
        // the message through onFailed instead.
        new NetWorkRequestTask("", IMAGES, reply).run();
        assertEquals("request action is empty", reply.failure);
    }

    private static Reply send(String body, HashMap<String, String> headers) {
        NetWorkParam param = NetWorkParam.NetWorkParamBuilder.newBuilder()
                .setUrl("https://ocr.tencentcloudapi.com")
                .setHttpMethod(HttpMethod.POST)
                .setRequestData(body)
                .setTimeOutTimes(10000)
                .setRequestHeaders(headers)
                .createNetWorkParam();
        Reply reply = new Reply();
        TXCHttp.sendRequest(param, reply);
        return reply;
    }

    @Test
    public void signedRequestIsAcceptedAndAWrongKeyOrBodyIsRejected() throws Exception {
        // isHostAvailable answers true for the OCR host and false for a name under .invalid.
        assertTrue(CloudApiClient.isHostAvailable("ocr.tencentcloudapi.com"));
        assertFalse(CloudApiClient.isHostAvailable("no-such-host.invalid"));

        setting.setAction("BankCardOCR");
        setting.setTempToken("temp-token");
        String body = CloudApiClient.buildRequestBody("BankCardOCR", IMAGES);
        HashMap<String, String> headers = CloudApiClient.signedHeaders(body);
        // signedHeaders takes the action from setAction and the token from setTempToken, and adds
        // fixed Host, version and region values.
        assertEquals("ocr.tencentcloudapi.com", headers.get("Host"));
        assertEquals("BankCardOCR", headers.get("X-TC-Action"));
        assertEquals("2018-11-19", headers.get("X-TC-Version"));
        assertEquals("ap-guangzhou", headers.get("X-TC-Region"));
        assertEquals("temp-token", headers.get("X-TC-Token"));
        // A signed request is answered with no Error, the card number and a 36-character
        // RequestId, and the cloud side records the body exactly as it was sent.
        JsonObject response = send(body, headers).response();
        assertNull(response.get("Error"));
        assertEquals("6225768888888888", response.get("CardNo").getAsString());
        assertEquals(36, response.get("RequestId").getAsString().length());
        assertEquals(body, standIn.lastBody("BankCardOCR"));

        String otherBody = CloudApiClient.buildRequestBody("BankCardOCR", "{\"ImageBase64\":\"" + JPEG + "\"}");
        // Headers signed for body do not fit otherBody, which shows the signature covers the body.
        // A wrong secret key also fails the signature.
        assertEquals("AuthFailure.SignatureFailure", errorCode(send(otherBody, headers)));
        setting.setSecretKey("wrongKey");
        assertEquals("AuthFailure.SignatureFailure", errorCode(send(body, CloudApiClient.signedHeaders(body))));
        setting.setSecretKey(KEY);
        // With the right key again, an image field that does not decode gets
        // FailedOperation.ImageDecodeFailed, so the signature passed and the image itself was
        // checked.
        String noImage = CloudApiClient.buildRequestBody("BankCardOCR", "{\"ImageBase64\":\"bm8gaW1hZ2U=\"}");
        assertEquals("FailedOperation.ImageDecodeFailed", errorCode(send(noImage, CloudApiClient.signedHeaders(noImage))));
    }

    private static String errorCode(Reply reply) {
        return reply.response().getAsJsonObject("Error").get("Code").getAsString();
    }

    private static Reply post(String body, String action) {
        Reply reply = new Reply();
        // postAction signs body for action and sends it to the given host, and reply is filled
        // before it returns.
        CloudApiClient.postAction(body, action, "faceid.tencentcloudapi.com", reply);
        return reply;
    }

    @Test
    public void postActionAppliesAndPollsTheCardVerification() {
        ApplyCardVerificationRequest request = new ApplyCardVerificationRequest();
        request.setImageBase64Front(JPEG);
        request.setImageBase64Back(JPEG);
        JsonObject applied = post(new Gson().toJson(request), "ApplyCardVerification").response();
        // Applying returns a token, a polling limit of 5 attempts and a wait time of 1.
        String token = applied.get("CardVerificationToken").getAsString();
        assertEquals(5, applied.get("AsyncCardVerificationMaxPollingTimes").getAsInt());
        assertEquals(1, applied.get("AsyncCardVerificationPollingWaitTime").getAsInt());

        String poll = "{\"CardVerificationToken\":\"" + token + "\"}";
        // The first poll with the token reports PROCESSING, and the second reports SUCCESS with
        // the same token and a passing OCRResult.
        assertEquals("PROCESSING", post(poll, "GetCardVerificationResult").response().get("Status").getAsString());
        JsonObject done = post(poll, "GetCardVerificationResult").response();
        assertEquals("SUCCESS", done.get("Status").getAsString());
        assertEquals(token, done.get("CardVerificationToken").getAsString());
        assertTrue(done.getAsJsonObject("OCRResult").get("IsPass").getAsBoolean());

        // An unknown token gets an Error, and a wrong key fails the signature for postAction too.
        assertTrue(post("{\"CardVerificationToken\":\"nope\"}", "GetCardVerificationResult").response().has("Error"));
        setting.setSecretKey("wrongKey");
        assertEquals("AuthFailure.SignatureFailure", errorCode(post(poll, "GetCardVerificationResult")));
    }
}
