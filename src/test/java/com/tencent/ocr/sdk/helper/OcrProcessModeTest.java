/*
 * Drives the OCR kit's token process mode under Robolectric: each test initialises the kit, starts
 * a run through start, clicks through the agreement screen and feeds card images to the capture
 * screen via CaptureRun, while CloudApiStandIn answers the recognition calls. The listener records
 * every outcome in events as one string, so a test checks the order and count of callbacks at
 * once. The kit keeps state across starts, such as an accepted agreement, and dropTokenMode
 * empties the shared cache after each test.
 */
package com.tencent.ocr.sdk.helper;

import android.app.Activity;

import com.tencent.ocr.sdk.CaptureRun;
import com.tencent.ocr.sdk.activity.OcrDetectActivity;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.ISdkOcrProcessModeListener;
import com.tencent.ocr.sdk.common.OcrModeType;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.entity.OcrProcessModeError;
import com.tencent.ocr.sdk.entity.OcrProcessModeResult;
import com.tencent.ocr.sdk.entity.OcrProcessStartConfig;
import com.tencent.ocr.sdk.standin.CloudApiStandIn;
import com.tencent.ocr.sdk.view.OcrAgreementShowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OcrProcessModeTest {

    /**
     * CloudApiStandIn looks this token up in ocr-tokens.json of its data; a token missing there
     * makes every recognition call fail with InvalidParameterValue.OcrToken.
     */
    static final String TOKEN = "two-sides-second-rejected-once";

    /**
     * Filled by the listener in call order, "ok " plus the response text or "fail " plus the error
     * code.
     */
    final List<String> events = new ArrayList<>();

    final ISdkOcrProcessModeListener listener = new ISdkOcrProcessModeListener() {
        @Override
        public void onProcessSucceed(OcrProcessModeResult result) {
            events.add("ok " + result.response);
        }

        @Override
        public void onProcessFailed(OcrProcessModeError error) {
            events.add("fail " + error.errorCode);
        }
    };

    /**
     * A run whose capture screen was never opened leaves the token mode in the shared cache.
     */
    @After
    public void dropTokenMode() {
        OcrSdkCache.Holder.INSTANCE.clear();
    }

    void start(Activity app, String token) {
        OcrSDKKit.getInstance().startOcrProcessMode(app, new OcrProcessStartConfig(token, false), listener);
    }

    @Test
    public void tokenRunAfterTheAgreementTakesTwoSidesRetriesARejectedOneAndEndsWithTheResult() throws Exception {
        CloudApiStandIn cloud = CaptureRun.cloud();
        Activity app = CaptureRun.app();
        // Initialising comes first: the last test shows that a start after release fails with
        // CallInitFirst.
        OcrSDKKit.getInstance().initWithConfig(app, CaptureRun.config().build());
        start(app, TOKEN);
        OcrAgreementShowActivity agreement = CaptureRun.openScreen(app);
        agreement.findViewById(R.id.txy_agreement_agree).performClick();
        Activity screen = CaptureRun.openScreen(app);

        CaptureRun.see(CaptureRun.card(1));
        // After the first side the auto-succeed tip must not show, since the run is not over; the
        // flip tip appears once the answer arrives.
        assertNotEquals(screen.getString(R.string.ocr_auto_succeed), CaptureRun.fragment().maskView.tipText);
        String flip = screen.getString(R.string.txy_ocr_remind_back);
        CaptureRun.waitFor(() -> flip.equals(CaptureRun.fragment().maskView.tipText));
        // The body is passed as the message, so a failure prints what the SDK actually sent.
        assertTrue(cloud.lastBody("CommonCardOCR"), cloud.lastBody("CommonCardOCR").contains("\"OcrToken\":\"" + TOKEN + "\""));

        CaptureRun.see(CaptureRun.card(2));
        CaptureRun.waitFor(() -> CaptureRun.fragment().maskView.tipText.contains("blurred"));
        // A rejected side only changes the tip; the run goes on and the listener stays silent.
        assertTrue(events.isEmpty());

        CaptureRun.see(CaptureRun.card(3));
        CaptureRun.waitFor(() -> !events.isEmpty());
        // Exactly one callback: the finished run reports success once, not once per side.
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).contains("\"OcrProcessStatus\":\"Finished\""));
        // Lets pending main-looper work run so the capture screen can finish.
        CaptureRun.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void agreementShowsUntilAgreedAndDecliningItFailsTheRun() {
        Activity app = CaptureRun.app();
        OcrSDKKit.getInstance().initWithConfig(app, CaptureRun.config().build());
        start(app, TOKEN);
        OcrAgreementShowActivity agreement = CaptureRun.openScreen(app);
        agreement.findViewById(R.id.txy_agreement_decline).performClick();
        // Declining ends the run with UserCancelOcr and opens no capture screen.
        assertEquals(Arrays.asList("fail OcrSdk.UserCancelOcr"), events);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        start(app, TOKEN);
        agreement = CaptureRun.openScreen(app);
        agreement.findViewById(R.id.txy_agreement_agree).performClick();
        assertEquals(OcrDetectActivity.class.getName(),
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Once agreed, a new start skips the agreement and opens the capture screen directly.
        start(app, TOKEN);
        assertEquals(OcrDetectActivity.class.getName(),
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingConfigEmptyTokenManualModeAndReleasedKitFailTheRunWithoutAScreen() {
        Activity app = CaptureRun.app();
        OcrSDKKit.getInstance().initWithConfig(app, CaptureRun.config().build());
        OcrSDKKit.getInstance().startOcrProcessMode(app, null, listener);
        start(app, "");
        OcrSDKKit.getInstance().initWithConfig(app, CaptureRun.config().setModeType(OcrModeType.OCR_DETECT_MANUAL).build());
        start(app, TOKEN);
        OcrSDKKit.getInstance().initWithConfig(app, CaptureRun.config().build());
        OcrSDKKit.getInstance().release();
        OcrSDKKit.getInstance().startOcrProcessMode(app, new OcrProcessStartConfig(TOKEN, true), listener);
        // One failure per bad start, in order: null config, empty token and manual mode give
        // ParamError, and a kit released after init gives CallInitFirst.
        assertEquals(Arrays.asList("fail OcrSdk.ParamError", "fail OcrSdk.ParamError", "fail OcrSdk.ParamError",
                "fail OcrSdk.CallInitFirst"), events);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
