/*
 * Drives OcrSDKKit's three start methods (startProcessOcr, startProcessOcrResultEntity and
 * startProcessVerifyAndOcr) end to end under Robolectric. Each test starts a run, opens the screen
 * the kit launched, feeds camera frames through CaptureRun, and steps the main looper until the
 * listener records something. Requests reach the CloudApiStandIn kept in cloud, which answers from
 * a folder of per-action JSON files; useData swaps in an edited copy and restoreCloud puts the
 * shipped folder back after every test. The Calls listener records each callback in order, so
 * tests check both what arrived and that exactly one callback came. sent reads back the body the
 * cloud last got for an action, so a test can compare the image the kit reports with the one it
 * uploaded.
 */
package com.tencent.ocr.sdk.common;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.ocr.sdk.CaptureRun;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.entity.BankCardOcrResult;
import com.tencent.ocr.sdk.entity.CarLicensePlateResult;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.entity.OcrResult;
import com.tencent.ocr.sdk.entity.VerifyAndOcrResult;
import com.tencent.ocr.sdk.entity.VinOcrResult;
import com.tencent.ocr.sdk.standin.CloudApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The kit's cloud requests as an app makes them: capture, request to the cloud stand-in, result or
 * failure at the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrSDKKitCloudTest {

    /**
     * Gives each useData call a new folder that JUnit deletes after the test, so rewritten answers
     * never carry over into another test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Set in setUp and used by useData, sent and restoreCloud; a test that calls hold on it leaves
     * its requests unanswered until release.
     */
    CloudApiStandIn cloud;
    Activity app;

    /** What an app's listener of any of the three kinds receives. */
    static final class Calls<T extends OcrResult> implements ISDKKitResultListener,
            ISdkOcrEntityResultListener<T>, ISdkVerifyAndOcrResultListener {
        /**
         * A CopyOnWriteArrayList, so await can read the list while a callback running on another
         * thread appends to it.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        /**
         * Volatile so values written by a callback thread are seen by the test thread; result and
         * process only ever hold the latest callback's values.
         */
        volatile Object result;
        volatile OcrProcessResult process;

        /**
         * Both fields are written before the event is added, so once await sees the new event the
         * fields already belong to that callback.
         */
        void record(String event, Object result, OcrProcessResult process) {
            this.result = result;
            this.process = process;
            events.add(event);
        }

        @Override
        public void onProcessSucceed(String result, OcrProcessResult process) {
            // All three success overloads record plain "ok"; tests tell the listener kinds apart
            // by the type of result (a raw String or a parsed entity) and of process.
            record("ok", result, process);
        }

        @Override
        public void onProcessSucceed(T entity, OcrProcessResult process) {
            record("ok", entity, process);
        }

        @Override
        public void onProcessSucceed(String result, VerifyAndOcrResult process) {
            record("ok", result, process);
        }

        @Override
        public void onProcessFailed(String errorCode, String errorMsg, OcrProcessResult process) {
            // Code and message are joined with single spaces, so an empty message leaves a
            // trailing space: code OcrSdk.CallInitFirst with message "" gives "fail
            // OcrSdk.CallInitFirst ".
            record("fail " + errorCode + " " + errorMsg, null, process);
        }

        @Override
        public void onProcessFailed(String errorCode, String errorMsg, VerifyAndOcrResult process) {
            // The verify listener's failure passes a VerifyAndOcrResult, which is why tests check
            // process instanceof VerifyAndOcrResult to learn which overload fired.
            record("fail " + errorCode + " " + errorMsg, null, process);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test begins with a kit initialised from CaptureRun's default config; tests needing
        // another state, such as released or with new credentials, change it afterwards.
        cloud = CaptureRun.cloud();
        app = CaptureRun.app();
        OcrSDKKit.getInstance().initWithConfig(app, CaptureRun.config().build());
    }

    @After
    public void restoreCloud() {
        // Release first answers any request a test left held by hold, then the shipped answers
        // come back for the next test.
        cloud.release();
        cloud.useData(CloudApiStandIn.SHIPPED_DATA);
    }

    /**
     * Opens the screen the kit started; the camera sees a card, and for two sides the user confirms
     * the remind dialog and the camera sees another.
     */
    void capture(boolean twoSides) {
        // Frames only reach a screen that is open, so the screen opens before the first card is
        // shown.
        CaptureRun.openScreen(app);
        CaptureRun.see(CaptureRun.card(1));
        if (twoSides) {
            // After side one the remind dialog is the latest dialog; its right button confirms,
            // and only then is card 2, a different image from card 1, shown for side two.
            ShadowDialog.getLatestDialog().findViewById(R.id.txy_ocr_dialog_right_btn).performClick();
            CaptureRun.see(CaptureRun.card(2));
        }
    }

    /**
     * Runs the main looper, its clock half a second further each time, until the listener hears.
     */
    static void await(Calls<?> calls) throws InterruptedException {
        // Up to 100 rounds, each advancing the looper clock 500 ms and sleeping 50 ms of real
        // time: at most 50 s of looper time and about 5 s of wall time. idleFor runs delayed posts
        // such as polling waits, and the sleep gives other threads time to call back.
        for (int i = 0; i < 100 && calls.events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        // Running the queues once more after the first event lets any second callback arrive, so
        // singletonList assertions would catch it.
        CaptureRun.idle();
        assertFalse("no result", calls.events.isEmpty());
    }

    /**
     * The stand-in answers from a copy of its data with the given action files replaced.
     */
    void useData(String... actionsAndJson) throws Exception {
        // Every shipped file is copied first so actions that are not overridden still answer as
        // usual.
        File dir = temp.newFolder();
        for (File file : CloudApiStandIn.SHIPPED_DATA.listFiles()) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
        }
        // Arguments come in pairs, action then JSON: useData("GeneralAccurateOCR", "{...}") writes
        // GeneralAccurateOCR.json over the copied file. An odd count reads past the array at i + 1
        // and throws.
        for (int i = 0; i < actionsAndJson.length; i += 2) {
            Files.write(new File(dir, actionsAndJson[i] + ".json").toPath(),
                    actionsAndJson[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        // The cloud answers from this folder until restoreCloud points it back at the shipped
        // data.
        cloud.useData(dir);
    }

    JsonObject sent(String action) {
        // Parses the JSON body of the most recent request for action; tests compare its image
        // fields with what the kit reports in process.
        return JsonParser.parseString(cloud.lastBody(action)).getAsJsonObject();
    }

    /**
     * A one-side capture with no custom UI (null), returning once the listener has heard.
     */
    Calls<OcrResult> ocr(OcrType type) throws InterruptedException {
        Calls<OcrResult> calls = new Calls<>();
        OcrSDKKit.getInstance().startProcessOcr(app, type, null, calls);
        capture(false);
        await(calls);
        return calls;
    }

    @Test
    public void startProcessOcrHandsTheRawResponseOfTheCapturedCardToTheListener() throws Exception {
        Calls<OcrResult> bank = ocr(OcrType.BankCardOCR);
        assertEquals(Collections.singletonList("ok"), bank.events);
        // startProcessOcr hands over the cloud's response unparsed, so the test parses it itself
        // to read CardNo and RequestId.
        JsonObject response = JsonParser.parseString((String) bank.result).getAsJsonObject();
        assertEquals("6225768888888888", response.get("CardNo").getAsString());
        assertEquals(response.get("RequestId").getAsString(), bank.process.getRequestId());
        // The image the kit reports in process is the same Base64 text it put in the request body.
        assertEquals(sent("BankCardOCR").get("ImageBase64").getAsString(), bank.process.getImageBase64Str());

        // A second run on the same initialised kit, with no re-init in between.
        Calls<OcrResult> plate = ocr(OcrType.LicensePlateOCR);
        assertEquals(Collections.singletonList("ok"), plate.events);
        assertTrue((String) plate.result, ((String) plate.result).contains("京N0L9U8"));
        assertEquals(sent("LicensePlateOCR").get("ImageBase64").getAsString(), plate.process.getImageBase64Str());
    }

    @Test
    public void startProcessOcrResultEntityParsesTheResponseIntoTheEntity() throws Exception {
        Calls<BankCardOcrResult> bank = new Calls<>();
        // With an entity class the kit parses the response into that class; the listener's T is
        // BankCardOcrResult here.
        OcrSDKKit.getInstance().startProcessOcrResultEntity(app, OcrType.BankCardOCR, null,
                BankCardOcrResult.class, bank);
        capture(false);
        await(bank);
        BankCardOcrResult card = (BankCardOcrResult) bank.result;
        assertEquals("6225768888888888", card.getCardNo());
        assertEquals(card.getRequestId(), bank.process.getRequestId());

        Calls<CarLicensePlateResult> plate = new Calls<>();
        OcrSDKKit.getInstance().startProcessOcrResultEntity(app, OcrType.LicensePlateOCR, null,
                CarLicensePlateResult.class, plate);
        capture(false);
        await(plate);
        CarLicensePlateResult number = (CarLicensePlateResult) plate.result;
        assertEquals("京N0L9U8", number.getNumber());
        // The plate entity also carries the rectangle parsed from the response, read here by its
        // width.
        assertEquals(360, number.getRect().width);

        Calls<VinOcrResult> vin = new Calls<>();
        OcrSDKKit.getInstance().startProcessOcrResultEntity(app, OcrType.GENERAL_VIN, null, VinOcrResult.class, vin);
        capture(false);
        await(vin);
        assertEquals("LSVAM4187C2184847", ((VinOcrResult) vin.result).getVin());
        // The request id comes back in process even for GENERAL_VIN, whose entity holds only the
        // VIN text.
        assertEquals(36, vin.process.getRequestId().length());
        assertEquals(Collections.singletonList("ok"), vin.events);
    }

    @Test
    public void startProcessVerifyAndOcrPollsForAnAsyncTypeAndSendsBothSidesOnceForASyncType() throws Exception {
        Calls<OcrResult> hk = new Calls<>();
        // An HK03 run with a default AsynStartConfig needs both sides, hence capture(true).
        OcrSDKKit.getInstance().startProcessVerifyAndOcr(app, OcrType.IDCardOCR_HK03, new AsynStartConfig(), hk);
        capture(true);
        await(hk);
        assertEquals(Collections.singletonList("ok"), hk.events);
        JsonObject verified = JsonParser.parseString((String) hk.result).getAsJsonObject();
        assertEquals("SUCCESS", verified.get("Status").getAsString());
        VerifyAndOcrResult hkResult = (VerifyAndOcrResult) hk.process;
        assertEquals(verified.get("RequestId").getAsString(), hkResult.getRequestId());
        assertEquals(verified.get("CardVerificationToken").getAsString(), hkResult.getVerificationToken());
        // Both sides go in one ApplyCardVerification request, along with Nationality and CardType
        // fields that the test does not pass in itself.
        JsonObject applied = sent("ApplyCardVerification");
        assertEquals(applied.get("ImageBase64Front").getAsString(), hkResult.getImageBase64Str());
        assertEquals(applied.get("ImageBase64Back").getAsString(), hkResult.getBackImageBase64Str());
        assertFalse(hkResult.getImageBase64Str().equals(hkResult.getBackImageBase64Str()));
        assertEquals("HKG", applied.get("Nationality").getAsString());
        assertEquals("ID_CARD", applied.get("CardType").getAsString());

        Calls<OcrResult> macau = new Calls<>();
        // A null start config is accepted; the Macau type sends both images in one
        // RecognizeMacaoIDCardOCR request and no ApplyCardVerification.
        OcrSDKKit.getInstance().startProcessVerifyAndOcr(app, OcrType.IDCardOCR_MACAU, null, macau);
        capture(true);
        await(macau);
        assertEquals(Collections.singletonList("ok"), macau.events);
        assertTrue((String) macau.result, ((String) macau.result).contains("1234567(8)"));
        VerifyAndOcrResult macauResult = (VerifyAndOcrResult) macau.process;
        assertEquals(36, macauResult.getRequestId().length());
        JsonObject sent = sent("RecognizeMacaoIDCardOCR");
        assertEquals(sent.get("ImageBase64").getAsString(), macauResult.getImageBase64Str());
        assertEquals(sent.get("BackImageBase64").getAsString(), macauResult.getBackImageBase64Str());

        Calls<OcrResult> thai = new Calls<>();
        OcrSDKKit.getInstance().startProcessVerifyAndOcr(app, OcrType.IDCardOCR_TH, null, thai);
        // The Thai card needs only one side yet still goes through ApplyCardVerification, and its
        // result text carries the same token as process.
        capture(false);
        await(thai);
        assertEquals(Collections.singletonList("ok"), thai.events);
        assertEquals(sent("ApplyCardVerification").get("ImageBase64Front").getAsString(), thai.process.getImageBase64Str());
        assertEquals(((VerifyAndOcrResult) thai.process).getVerificationToken(),
                JsonParser.parseString((String) thai.result).getAsJsonObject().get("CardVerificationToken").getAsString());
    }

    /**
     * A one-side verify run that is cancelled, or that the server answers with an Error, ends at the
     * app's verify listener.
     */
    @Test
    public void oneSideVerifyFailuresReachTheVerifyListener() throws Exception {
        Calls<OcrResult> cancelled = new Calls<>();
        OcrSDKKit.getInstance().startProcessVerifyAndOcr(app, OcrType.DriverLicenseOCR_INDONESIA, null, cancelled);
        // The screen is opened but no frame is shown; the back button ends the run before any
        // request.
        Activity screen = CaptureRun.openScreen(app);
        screen.findViewById(R.id.txy_ocr_back).performClick();
        CaptureRun.idle();
        // Both the back click and the destroy run before the check, and together they yield one
        // failure with code OcrSdk.UserCancelOcr and message "user cancel".
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
        CaptureRun.idle();
        assertEquals(Collections.singletonList("fail OcrSdk.UserCancelOcr user cancel"), cancelled.events);
        assertTrue(cancelled.process instanceof VerifyAndOcrResult);

        // An answer holding Error.Code and Error.Message reaches the listener as that code and
        // message, while process still carries the uploaded image.
        useData("RecognizeIndonesiaIDCardOCR", "{\"Error\": {\"Code\": \"FailedOperation.ImageBlur\", "
                + "\"Message\": \"too blurred\"}}");
        Calls<OcrResult> blurred = new Calls<>();
        OcrSDKKit.getInstance().startProcessVerifyAndOcr(app, OcrType.IDCardOCR_INDONESIA, null, blurred);
        capture(false);
        await(blurred);
        assertEquals(Collections.singletonList("fail FailedOperation.ImageBlur too blurred"), blurred.events);
        assertEquals(sent("RecognizeIndonesiaIDCardOCR").get("ImageBase64").getAsString(),
                blurred.process.getImageBase64Str());
    }

    @Test
    public void updateFederationTokenSignsTheRequestsThatFollow() throws Exception {
        // Credentials set here sign the next request; the wrong key is rejected with
        // AuthFailure.SignatureFailure, and the failure still carries a 36-character request id.
        OcrSDKKit.getInstance().updateFederationToken(CaptureRun.SECRET_ID, "wrong-key", "");
        Calls<OcrResult> rejected = ocr(OcrType.BankCardOCR);
        assertEquals(Collections.singletonList("fail AuthFailure.SignatureFailure "
                + "The provided credentials could not be validated."), rejected.events);
        assertEquals(36, rejected.process.getRequestId().length());

        // Correct credentials with a temporary token make the next run succeed, with no new
        // initWithConfig.
        OcrSDKKit.getInstance().updateFederationToken(CaptureRun.SECRET_ID, CaptureRun.SECRET_KEY, "temp-token");
        assertEquals(Collections.singletonList("ok"), ocr(OcrType.BankCardOCR).events);
    }

    @Test
    public void startsAfterReleaseAndBeforeInitFailWithCallInitFirst() {
        // After release every start fails at once, so the assertions need no await and nothing
        // reaches the cloud.
        OcrSDKKit.getInstance().release();
        // Two rounds: the second begins from a freshly made cache's ocrSetting.
        for (int fresh = 0; fresh < 2; fresh++) {
            Calls<OcrResult> ocr = new Calls<>();
            OcrSDKKit.getInstance().startProcessOcr(app, OcrType.IDCardOCR_FRONT, null, ocr);
            Calls<BankCardOcrResult> entity = new Calls<>();
            OcrSDKKit.getInstance().startProcessOcrResultEntity(app, OcrType.BankCardOCR, null,
                    BankCardOcrResult.class, entity);
            Calls<OcrResult> verify = new Calls<>();
            OcrSDKKit.getInstance().startProcessVerifyAndOcr(app, OcrType.IDCardOCR_HK03, null, verify);
            Calls<OcrResult> oneSide = new Calls<>();
            OcrSDKKit.getInstance().startProcessVerifyAndOcr(app, OcrType.IDCardOCR_TH, null, oneSide);
            for (Calls<?> calls : Arrays.asList(ocr, entity, verify, oneSide)) {
                // All four start methods fail the same way, with an empty message, hence the
                // trailing space.
                assertEquals(Collections.singletonList("fail OcrSdk.CallInitFirst "), calls.events);
            }
            assertTrue(verify.process instanceof VerifyAndOcrResult);
            // No capture screen is started when the kit is not initialised.
            assertNull(shadowOf(app).getNextStartedActivity());
            // The second round starts from the cache's state in a new process.
            OcrResultCache.Holder.INSTANCE.ocrSetting = new OcrResultCache<>().ocrSetting;
        }
    }

    @Test
    public void unsupportedTypesFailAtOnceAndTextWithoutAVinFails() throws Exception {
        // A finished run first, to show the rejected starts that follow do not call back into it.
        Calls<OcrResult> finished = ocr(OcrType.BankCardOCR);
        Calls<OcrResult> verify = new Calls<>();
        // startProcessVerifyAndOcr rejects BankCardOCR at once, so its events are asserted with no
        // capture or await.
        OcrSDKKit.getInstance().startProcessVerifyAndOcr(app, OcrType.BankCardOCR, null, verify);
        assertEquals(Collections.singletonList("fail OcrSDK.CheckOcrType this mode not support ocrType: BankCardOCR"),
                verify.events);
        assertEquals(Collections.singletonList("ok"), finished.events);
        Calls<OcrResult> single = new Calls<>();
        // startProcessOcr likewise rejects DriverLicenseOCR_THAI.
        OcrSDKKit.getInstance().startProcessOcr(app, OcrType.DriverLicenseOCR_THAI, null, single);
        assertEquals(Collections.singletonList(
                "fail OcrSDK.CheckOcrType this mode not support ocrType: DriverLicenseOCR_THAI"), single.events);
        // Neither rejected start opened a screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Neither detected text is taken as a VIN, so the entity run fails with
        // FailedOperation.OcrFailed rather than returning an empty entity.
        useData("GeneralAccurateOCR", "{\"TextDetections\": [{\"DetectedText\": \"ROAD SIGN 1234567890 ABCDEFGHIJ\"}, "
                + "{\"DetectedText\": \"VIN LSVAM4187C2O84847\"}]}");
        Calls<VinOcrResult> vin = new Calls<>();
        OcrSDKKit.getInstance().startProcessOcrResultEntity(app, OcrType.GENERAL_VIN, null, VinOcrResult.class, vin);
        capture(false);
        await(vin);
        assertEquals(Collections.singletonList("fail FailedOperation.OcrFailed ocr failed!"), vin.events);
    }

    @Test
    public void pollingEndsAtTheTryLimitWhileTheServerKeepsProcessing() throws Exception {
        // Apply allows one poll with a wait of 1, and every result poll answers PROCESSING, so the
        // run stops at the poll limit.
        useData("ApplyCardVerification", "{\"AsyncCardVerificationMaxPollingTimes\": 1, "
                        + "\"AsyncCardVerificationPollingWaitTime\": 1}",
                "GetCardVerificationResult", "{\"Status\": \"PROCESSING\"}");
        Calls<OcrResult> hk = new Calls<>();
        OcrSDKKit.getInstance().startProcessVerifyAndOcr(app, OcrType.IDCardOCR_HK03, null, hk);
        capture(true);
        await(hk);
        assertEquals(Collections.singletonList("fail FailedOperation.OcrFailed waiting timeout"), hk.events);
        VerifyAndOcrResult result = (VerifyAndOcrResult) hk.process;
        // The timeout failure still carries the token from the apply step and the back image that
        // was sent.
        assertEquals(36, result.getVerificationToken().length());
        assertEquals(sent("ApplyCardVerification").get("ImageBase64Back").getAsString(), result.getBackImageBase64Str());
    }

    @Test
    public void aRequestHeldBeyondSixtySecondsFailsOnce() throws Exception {
        // The held request gets no answer, so only the kit's own timer can end the run.
        cloud.hold();
        Calls<OcrResult> calls = new Calls<>();
        OcrSDKKit.getInstance().startProcessOcr(app, OcrType.BankCardOCR, null, calls);
        capture(false);
        // At 59 s of looper time nothing has arrived; one more second gives the timeout failure,
        // which still carries the captured image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(calls.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList("fail FailedOperation.OcrFailed net connect error: waiting time out!"),
                calls.events);
        assertFalse(calls.process.getImageBase64Str().isEmpty());

        // Releasing lets the late answer reach the kit; waitFor holds until isNetWorkReturn is
        // set, and the event count stays at 1, so the late answer does not reach the listener a
        // second time.
        cloud.release();
        CaptureRun.waitFor(() -> OcrSDKKit.getInstance().isNetWorkReturn);
        CaptureRun.idle();
        assertEquals(1, calls.events.size());
    }
}
