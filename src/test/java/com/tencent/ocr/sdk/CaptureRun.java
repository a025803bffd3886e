package com.tencent.ocr.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.CheckBox;

import com.tencent.ocr.sdk.activity.OcrDetectActivity;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.OcrModeType;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.component.OverseasConfirmDialog;
import com.tencent.ocr.sdk.entity.OcrProcessResult;
import com.tencent.ocr.sdk.fragment.BaseFragment;
import com.tencent.ocr.sdk.standin.CameraStandIn;
import com.tencent.ocr.sdk.standin.CloudApiStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * What the tests share: an app activity with the camera stand-in, the kit's config, the capture
 * screen as the system opens it, the user's taps and the frames the camera sees.
 */
public final class CaptureRun {

    public static final String SECRET_ID = "AKIDtest";
    public static final String SECRET_KEY = "test-secret-key";

    private static CloudApiStandIn cloud;

    /**
     * One cloud stand-in with the shipped data for the whole JVM.
     */
    public static synchronized CloudApiStandIn cloud() throws Exception {
        if (cloud == null) {
            cloud = CloudApiStandIn.start(SECRET_ID, SECRET_KEY, CloudApiStandIn.SHIPPED_DATA);
        }
        return cloud;
    }

    /**
     * The app's own activity, with a back camera and its permission.
     */
    public static Activity app() {
        CameraStandIn.install();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * An app's listener that writes "ok <result>" or "fail <code>" into events.
     */
    public static ISDKKitResultListener recorder(List<String> events) {
        return new ISDKKitResultListener() {
            @Override
            public void onProcessSucceed(String result, OcrProcessResult ocrProcessResult) {
                events.add("ok " + result);
            }

            @Override
            public void onProcessFailed(String errorCode, String errorMsg, OcrProcessResult ocrProcessResult) {
                events.add("fail " + errorCode);
            }
        };
    }

    /**
     * The test key pair, privacy dialog off, auto mode.
     */
    public static OcrSDKConfig.Builder config() {
        return OcrSDKConfig.newBuilder(SECRET_ID, SECRET_KEY, "")
                .setShowPrivacyPolicyDialog(false)
                .setModeType(OcrModeType.OCR_DETECT_AUTO);
    }

    /**
     * Opens the activity that the app last started, as the system does, and creates its preview
     * surface.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openScreen(Activity app) {
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        Class<T> type;
        try {
            type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        if (screen instanceof OcrDetectActivity && fragment() != null && fragment().cameraHolder != null) {
            CameraStandIn.createSurface(screen);
        }
        return screen;
    }

    public static BaseFragment fragment() {
        return OcrSdkCache.Holder.INSTANCE.getFragment();
    }

    /**
     * The user ticks the privacy box and confirms.
     */
    public static void acceptPrivacy() {
        OverseasConfirmDialog dialog = (OverseasConfirmDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.txy_ocr_dialog_confirm_checked_box)).setChecked(true);
        dialog.confirmButton.performClick();
        idle();
    }

    /**
     * The camera sees image for one preview frame.
     */
    public static void see(Bitmap image) {
        CameraStandIn.setImage(image);
        CameraStandIn.feedFrame(fragment().cameraHolder.camera);
        idle();
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * A light card with dark lines of text on a grey table: it passes detection.
     */
    public static Bitmap card(int seed) {
        int width = 640;
        int height = 400;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean onCard = x > 60 && x < 580 && y > 60 && y < 340;
                boolean text = onCard && y % 40 < 12 && x > 100 && x < 100 + (y * 7 + seed) % 400;
                pixels[y * width + x] = text ? 0xff202020 : onCard ? 0xfff0f0e8 : 0xff707070;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * One flat colour: no card.
     */
    public static Bitmap blank() {
        int[] pixels = new int[320 * 200];
        java.util.Arrays.fill(pixels, 0xff808080);
        return Bitmap.createBitmap(pixels, 320, 200, Bitmap.Config.ARGB_8888);
    }

    private CaptureRun() {
    }
}
