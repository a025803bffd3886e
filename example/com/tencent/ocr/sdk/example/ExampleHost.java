package com.tencent.ocr.sdk.example;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import android.widget.CheckBox;

import com.tencent.ocr.sdk.activity.OcrDetectActivity;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.OcrModeType;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.component.OverseasConfirmDialog;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.standin.CameraStandIn;
import com.tencent.ocr.sdk.standin.CloudApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The example host app, run under Robolectric: an Activity inits the kit, starts a capture for an
 * ID card front and prints what its listener receives. The camera, the detection framework and
 * the cloud API are the stand-ins from stubs/.
 * Start: mvn test -Dtest=ExampleHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    static volatile String received;

    @Test
    public void run() throws Exception {
        CloudApiStandIn cloud = CloudApiStandIn.start("AKIDexample", "example-secret-key", CloudApiStandIn.SHIPPED_DATA);
        try {
            CameraStandIn.install();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            Activity app = Robolectric.buildActivity(Activity.class).setup().get();

            // The host's part: init the kit, then start a capture with a listener.
            OcrSDKConfig config = OcrSDKConfig.newBuilder("AKIDexample", "example-secret-key", "")
                    .setModeType(OcrModeType.OCR_DETECT_AUTO_MANUAL)
                    .build();
            OcrSDKKit.getInstance().initWithConfig(app.getApplicationContext(), config);
            OcrSDKKit.getInstance().startProcessOcr(app, OcrType.IDCardOCR_FRONT, null, new ISDKKitResultListener() {
                @Override
                public void onProcessSucceed(String result, OcrProcessResult ocrProcessResult) {
                    received = "onProcessSucceed requestId=" + ocrProcessResult.getRequestId() + " result=" + result;
                }

                @Override
                public void onProcessFailed(String errorCode, String errorMsg, OcrProcessResult ocrProcessResult) {
                    received = "onProcessFailed " + errorCode + ": " + errorMsg;
                }
            });

            // The system's part: the capture screen opens, its surface appears and the camera
            // sees a card.
            OcrDetectActivity screen = Robolectric.buildActivity(OcrDetectActivity.class,
                    Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
            System.out.println("capture screen open: " + screen.getLocalClassName());
            // The user accepts the privacy dialog once.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() instanceof OverseasConfirmDialog) {
                OverseasConfirmDialog privacy = (OverseasConfirmDialog) ShadowDialog.getLatestDialog();
                ((CheckBox) privacy.findViewById(R.id.txy_ocr_dialog_confirm_checked_box)).setChecked(true);
                privacy.confirmButton.performClick();
            }
            CameraStandIn.createSurface(screen);
            CameraStandIn.setImage(card());
            CameraStandIn.feedFrame(OcrSdkCache.Holder.INSTANCE.getFragment().cameraHolder.camera);

            for (int i = 0; i < 200 && received == null; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("listener received: " + received);
        } finally {
            cloud.stop();
        }
    }

    /**
     * A light card with dark lines of text on a grey table.
     */
    static Bitmap card() {
        int width = 640;
        int height = 400;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean onCard = x > 60 && x < 580 && y > 60 && y < 340;
                boolean text = onCard && y % 40 < 12 && x > 100 && x < 100 + (y * 7) % 400;
                pixels[y * width + x] = text ? 0xff202020 : onCard ? 0xfff0f0e8 : 0xff707070;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
