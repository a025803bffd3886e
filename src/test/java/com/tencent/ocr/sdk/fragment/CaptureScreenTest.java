/*
 * Drives the capture screen the kit opens and checks what it shows and reports, under Robolectric
 * with frames fed in by CaptureRun.see. Most tests call start, which initialises the kit with a
 * given config, starts a startProcessOcr run whose listener writes into events, and returns the
 * opened screen; fields of the BaseFragment, its maskView, cameraHolder and dialogs are then read
 * directly. destroy plays the system's part after a screen finishes, so the tests can assert that
 * ending a run adds no second event. sent runs a whole capture and returns the decoded image bytes
 * the cloud received, for checking crop and compress options.
 */
package com.tencent.ocr.sdk.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tencent.could.aicamare.enums.CameraZoom;
import com.tencent.ocr.sdk.CaptureRun;
import com.tencent.ocr.sdk.activity.OcrDetectActivity;
import com.tencent.ocr.sdk.activity.OcrLandDetectActivity;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.AsynStartConfig;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.ISDKKitResultListener;
import com.tencent.ocr.sdk.common.ISdkVerifyAndOcrResultListener;
import com.tencent.ocr.sdk.common.LanguageStyle;
import com.tencent.ocr.sdk.common.OcrCompressLevel;
import com.tencent.ocr.sdk.common.OcrEventListener;
import com.tencent.ocr.sdk.common.OcrModeType;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.component.CommonDialog;
import com.tencent.ocr.sdk.component.OverseasConfirmDialog;
import com.tencent.ocr.sdk.component.PermissionDialog;
import com.tencent.ocr.sdk.entity.VerifyAndOcrResult;
import com.tencent.ocr.sdk.standin.CameraStandIn;
import com.tencent.ocr.sdk.standin.CloudApiStandIn;
import com.tencent.ocr.sdk.utils.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CaptureScreenTest {

    /**
     * Shared by listener and verifyListener in arrival order; tests clear it between runs in one
     * test.
     */
    final List<String> events = new ArrayList<>();

    /**
     * The tests expect its entries to read "fail " plus the error code, or to contain the response
     * text on success.
     */
    final ISDKKitResultListener listener = CaptureRun.recorder(events);

    /**
     * Records in the same shapes as listener: "ok " plus the response, or "fail " plus the code.
     */
    final ISdkVerifyAndOcrResultListener verifyListener = new ISdkVerifyAndOcrResultListener() {
        @Override
        public void onProcessSucceed(String response, VerifyAndOcrResult result) {
            events.add("ok " + response);
        }

        @Override
        public void onProcessFailed(String errorCode, String message, VerifyAndOcrResult result) {
            events.add("fail " + errorCode);
        }
    };

    /**
     * Kept across start calls so that several runs in one test share one activity; a test may set
     * it before start to act on the app first.
     */
    Activity app;

    /**
     * The app inits the kit with config and starts a capture of type; the screen opens.
     */
    Activity start(OcrSDKConfig.Builder config, OcrType type, CustomConfigUi ui) throws Exception {
        CaptureRun.cloud();
        // Reuses the app when one exists, so a later start in the same test keeps the earlier test
        // setup on it.
        app = app == null ? CaptureRun.app() : app;
        // The kit is initialised on every start, so each run uses exactly the config passed in.
        OcrSDKKit.getInstance().initWithConfig(app, config.build());
        OcrSDKKit.getInstance().startProcessOcr(app, type, ui, listener);
        return CaptureRun.openScreen(app);
    }

    /**
     * The system destroys a screen that has finished.
     */
    static void destroy(Activity screen) {
        // Queued work is run first so that finish has taken effect; the assertion limits this
        // helper to screens that already ended themselves.
        CaptureRun.idle();
        assertTrue(screen.isFinishing());
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(screen);
        // Runs what the destroy posted, so any callback sent during teardown is in events before
        // the caller checks.
        CaptureRun.idle();
    }

    @Test
    public void cardSeenByTheCameraReachesTheListenerWithTheCloudResult() throws Exception {
        // The same flow for two types; events is cleared so each round counts only its own
        // callbacks.
        for (OcrType type : Arrays.asList(OcrType.IDCardOCR_FRONT, OcrType.BankCardOCR)) {
            events.clear();
            Activity screen = start(CaptureRun.config(), type, null);
            assertEquals(OcrDetectActivity.class, screen.getClass());
            CaptureRun.see(CaptureRun.card(1));
            CaptureRun.waitFor(() -> !events.isEmpty());
            assertEquals(1, events.size());
            // A bank card's response holds CardNo and an ID card's holds IdNum.
            assertTrue(events.get(0), events.get(0).contains(type == OcrType.BankCardOCR ? "CardNo" : "IdNum"));
            CaptureRun.idle();
            destroy(screen);
            // Destroying the finished screen adds nothing after the result.
            assertEquals(1, events.size());
        }
    }

    @Test
    public void blankFrameShowsTheNoCardTipAndADarkFrameTurnsTheFrameRed() throws Exception {
        start(CaptureRun.config(), OcrType.IDCardOCR_FRONT, null);
        BaseFragment fragment = CaptureRun.fragment();
        // A blank frame gives the no-card tip with white frame and tip paints; no request is made,
        // as events stays empty.
        CaptureRun.see(CaptureRun.blank());
        assertEquals("未检测到身份证", fragment.maskView.tipText);
        assertEquals(Color.WHITE, fragment.maskView.linePaint.getColor());
        assertEquals(Color.WHITE, fragment.maskView.tipPaint.getColor());
        // The dark frame switches tip text and turns both paints to the warning colours.
        CaptureRun.see(dark());
        assertEquals("光线不佳，请调整", fragment.maskView.tipText);
        assertEquals(0xFFE53935, fragment.maskView.linePaint.getColor());
        assertEquals(0xFFFF5252, fragment.maskView.tipPaint.getColor());
        assertTrue(events.isEmpty());
    }

    @Test
    public void manualModeTakesThePictureOnTheButton() throws Exception {
        start(CaptureRun.config().setModeType(OcrModeType.OCR_DETECT_MANUAL), OcrType.IDCardOCR_FRONT, null);
        BaseFragment fragment = CaptureRun.fragment();
        // In manual mode a card in view starts no request; only the button click does.
        CaptureRun.see(CaptureRun.card(2));
        assertTrue(events.isEmpty());
        assertEquals(View.VISIBLE, fragment.takePictureButton.getVisibility());
        assertEquals("请对准证件后点击拍照", fragment.maskView.tipText);
        fragment.takePictureButton.performClick();
        CaptureRun.waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).contains("IdNum"));
    }

    /**
     * Mode 2 with the event listener: the screen's view, its frame, and the timeout events.
     */
    @Test
    public void autoThenManualModeSwitchesToManualAfterTheTimeout() throws Exception {
        List<Object> seen = new ArrayList<>();
        // The kit is a singleton, so this listener stays set until it is cleared at the end of the
        // test.
        OcrSDKKit.getInstance().setOcrEventListener(new OcrEventListener() {
            @Override
            public void onEventParamMap(HashMap<String, Object> map) {
                seen.add(map);
            }

            @Override
            public void onMainViewCreate(View view) {
                seen.add(view.findViewById(R.id.txy_ocr_mask_view) != null ? "create" : "other view");
            }

            @Override
            public void onMainViewDestroy() {
                seen.add("destroy");
            }
        });
        Activity screen = start(CaptureRun.config().setModeType(OcrModeType.OCR_DETECT_AUTO_MANUAL).setAutoTimeout(5000),
                OcrType.IDCardOCR_FRONT, new CustomConfigUi());
        BaseFragment fragment = CaptureRun.fragment();
        // left is the time remaining before the 5000 ms timeout: with detectStart 1000 and now
        // 1200 it is 4800. Idling 4799 ms stops 1 ms short, so that frame still runs in auto mode.
        long left = fragment.cameraHolder.detectStart + 5000 - SystemClock.elapsedRealtime();
        ShadowLooper.idleMainLooper(left - 1, TimeUnit.MILLISECONDS);
        CaptureRun.see(CaptureRun.blank());
        assertEquals(View.GONE, fragment.takePictureButton.getVisibility());
        // The last millisecond reaches the timeout, and the next frame switches to manual: button
        // shown, manual tip and a toast.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        CaptureRun.see(CaptureRun.blank());
        assertEquals(View.VISIBLE, fragment.takePictureButton.getVisibility());
        assertEquals("请对准证件后点击拍照", fragment.maskView.tipText);
        assertEquals("已切换为手动拍照", ShadowToast.getTextOfLatestToast());
        CaptureRun.see(CaptureRun.card(4));
        assertTrue(events.isEmpty());
        fragment.takePictureButton.performClick();
        CaptureRun.waitFor(() -> !events.isEmpty());
        destroy(screen);
        // The event listener got the view creation, the frame rectangle, the timeout start, the
        // switch, the timeout end and the destroy, in that order; map builds maps equal by
        // content.
        assertEquals(Arrays.asList("create", map("CenterMarkRect", fragment.maskView.getCenterMarkRect()),
                map("TimeoutStatus", "start"), map("SwitchToManualMode", true), map("TimeoutStatus", "end"), "destroy"), seen);
        // Cleared so the listener does not outlive this test on the singleton.
        OcrSDKKit.getInstance().setOcrEventListener(null);
    }

    /**
     * The back button, and with canCancelWaiting the back key on the waiting dialog, end the run
     * with one user cancel.
     */
    @Test
    public void backEndsTheRunOnceWithAUserCancel() throws Exception {
        Activity screen = start(CaptureRun.config(), OcrType.IDCardOCR_FRONT, null);
        // By default the waiting dialog cannot be cancelled with back.
        assertFalse(Shadows.shadowOf(CaptureRun.fragment().loadingDialog).isCancelable());
        screen.findViewById(R.id.txy_ocr_back).performClick();
        destroy(screen);
        assertEquals(Arrays.asList("fail OcrSdk.UserCancelOcr"), events);

        events.clear();
        // Holding the cloud keeps the request pending, so the waiting dialog is still up when back
        // is pressed.
        CloudApiStandIn cloud = CaptureRun.cloud();
        cloud.hold();
        try {
            screen = start(CaptureRun.config().setCanCancelWaiting(true), OcrType.IDCardOCR_FRONT, null);
            BaseFragment fragment = CaptureRun.fragment();
            CaptureRun.see(CaptureRun.card(3));
            assertTrue(fragment.loadingDialog.isShowing());
            // With setCanCancelWaiting(true) the back key on the dialog ends the run.
            fragment.loadingDialog.onBackPressed();
            destroy(screen);
        } finally {
            // Released in finally so that a failed assertion still leaves no held request behind.
            cloud.release();
        }
        // The released request gets time to return; events still holds the single cancel, so the
        // late answer is not delivered.
        Thread.sleep(300);
        CaptureRun.idle();
        assertEquals(Arrays.asList("fail OcrSdk.UserCancelOcr"), events);
    }

    /**
     * A landscape run opens the landscape screen in its theme and language, with the frame laid
     * out across.
     */
    @Test
    public void landscapeOpensTheLandscapeScreen() throws Exception {
        CustomConfigUi ui = new CustomConfigUi();
        ui.setLandscape(true);
        ui.setLandscapeThemeResId(android.R.style.Theme_Material_NoActionBar);
        // A custom language code with the landscape UI; the flash button text shows the language
        // was applied.
        Activity screen = start(CaptureRun.config().setLanguageStyle(LanguageStyle.CUSTOMIZE_LANGUAGE)
                .setLanguageCode("in_ID"), OcrType.IDCardOCR_FRONT, ui);
        assertTrue(screen instanceof OcrLandDetectActivity);
        assertEquals("Lampu kilat", CaptureRun.fragment().flashButton.getText().toString());
        // The mask view is laid out for landscape use, type 1.
        assertEquals(1, CaptureRun.fragment().maskView.useType);
        TypedValue fullscreen = new TypedValue();
        screen.getTheme().resolveAttribute(android.R.attr.windowFullscreen, fullscreen, true);
        // The given theme is applied, and its windowFullscreen attribute resolves to 0.
        assertEquals(0, fullscreen.data);
        CaptureRun.see(CaptureRun.card(5));
        CaptureRun.waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).contains("IdNum"));
    }

    /**
     * No camera, or a denied permission after the custom permission dialog, end the run.
     */
    @Test
    public void noCameraOrADeniedPermissionEndsWithAFailure() throws Exception {
        app = CaptureRun.app();
        // With no camera info registered, start fails with OpenCameraError before any frame.
        ShadowCamera.clearCameraInfo();
        Activity screen = start(CaptureRun.config(), OcrType.IDCardOCR_FRONT, null);
        assertEquals(Arrays.asList("fail OcrSdk.OpenCameraError"), events);
        destroy(screen);

        events.clear();
        // A camera is installed again and CAMERA is denied, so the screen has to ask for it.
        CameraStandIn.install();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CustomConfigUi ui = new CustomConfigUi();
        ui.setShowCustomPermissionDialog(true);
        ui.setCustomPermissionDialogTitle("Camera");
        screen = start(CaptureRun.config(), OcrType.IDCardOCR_FRONT, ui);
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertEquals("Camera", dialog.titleView.getText().toString());
        // The title comes from the UI config; the detail line is the kit's default text.
        assertEquals("用于拍摄证件进行识别", dialog.detailView.getText().toString());
        // Robolectric records the permission request as an activity started for result with
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                Shadows.shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        // The denial is delivered straight to the fragment under its REQUEST_CAMERA code, as the
        // system would.
        CaptureRun.fragment().onRequestPermissionsResult(BaseFragment.REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        CaptureRun.idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("fail OcrSdk.CameraPermissionError"), events);
        destroy(screen);
        // Destroying the screen adds no event after the permission failure.
        assertEquals(1, events.size());
    }

    /**
     * A Hong Kong card's verify run: after side one the screen turns to side two and the remind
     * dialog, in the run's remind dialog options, asks to go on.
     */
    @Test
    public void verifyOfAHongKongCardMovesToTheSecondSideAfterTheRemindDialog() throws Exception {
        CaptureRun.cloud();
        app = CaptureRun.app();
        OcrSDKKit.getInstance().initWithConfig(app, CaptureRun.config().build());
        CustomConfigUi ui = new CustomConfigUi();
        ui.setRemindDialogText("Now the back");
        ui.setRemindDialogConfirmText("Go");
        ui.setRemindDialogTextColor(Color.BLUE);
        ui.setRemindDialogTextSize(20);
        ui.setRemindDialogShowTitle(false);
        // With the change-mode text on the left, the confirm text "Go" sits on the left button and
        // the right one keeps its default text.
        ui.setRemindDialogChangeModeTextOnLeft(true);
        AsynStartConfig startConfig = new AsynStartConfig();
        startConfig.setCustomConfigUi(ui);
        OcrSDKKit.getInstance().startProcessVerifyAndOcr(app, OcrType.IDCardOCR_HK03, startConfig, verifyListener);
        Activity screen = CaptureRun.openScreen(app);
        BaseFragment fragment = CaptureRun.fragment();
        CaptureRun.see(CaptureRun.card(6));
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Now the back", dialog.dialogView.messageView.getText().toString());
        assertEquals(Color.BLUE, dialog.dialogView.messageView.getCurrentTextColor());
        assertEquals(20f, dialog.dialogView.messageView.getTextSize(), 0);
        assertEquals(View.GONE, dialog.dialogView.titleLayout.getVisibility());
        assertEquals("Go", dialog.dialogView.leftButton.getText().toString());
        assertEquals("取消", dialog.dialogView.rightButton.getText().toString());
        assertEquals("请翻转证件，拍摄另一面", fragment.maskView.tipText);
        // Detection is paused while the remind dialog shows and resumes on confirm.
        assertFalse(fragment.cameraHolder.detecting);
        dialog.dialogView.leftButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(fragment.cameraHolder.detecting);
        // Finishing the screen before side two is captured ends the verify run with a user cancel.
        screen.finish();
        destroy(screen);
        assertEquals(Arrays.asList("fail OcrSdk.UserCancelOcr"), events);
    }

    /**
     * The screen options of CustomConfigUi and OcrSDKConfig in an English run.
     */
    @Test
    public void screenOptionsShowOnTheScreen() throws Exception {
        // xhdpi has density 2, so the 20 sp tip text below measures 40 px at the default font
        // scale.
        RuntimeEnvironment.setQualifiers("xhdpi");
        CustomConfigUi ui = new CustomConfigUi();
        ui.setTitleBarText("Scan");
        ui.setTitleColor(Color.YELLOW);
        ui.setBackActionIconResId(R.drawable.txy_ocr_portrait);
        ui.setRemoveAlbum(true);
        ui.setLightImageResId(R.drawable.txy_ocr_national_emblem, R.drawable.txy_ocr_portrait);
        ui.setShowTipsText("Hold still");
        ui.setShowTipsTextColor(Color.GREEN);
        ui.setShowTipsTextSize(20);
        ui.setShowTipsIcon(false);
        ui.setShowTipsBackground(false);
        ui.setCardFrameDefaultColor(Color.CYAN);
        ui.setWarnErrorTextColor(Color.MAGENTA);
        ui.setBottomTipsContext("Keep it flat");
        ui.setIsShowIdcardLogo(false);
        ui.setOnIdCardMode(true);
        ui.setNoCardTips("Card please");
        ui.setShowSwitchToManualToast(false);
        ui.setStatusBarColor(Color.RED);
        ui.setUseDeepColorStatusBarIcon(true);
        Activity screen = start(CaptureRun.config().setLanguageStyle(LanguageStyle.ENGLISH)
                .setModeType(OcrModeType.OCR_DETECT_AUTO_MANUAL).setAutoTimeout(5000)
                .setDisableSystemRecordScreen(true).setZoomLevel(CameraZoom.ZOOM_2X), OcrType.BankCardOCR, ui);
        BaseFragment fragment = CaptureRun.fragment();
        TextView title = screen.findViewById(R.id.txy_ocr_title);
        assertEquals("Scan", title.getText().toString());
        assertEquals(Color.YELLOW, title.getCurrentTextColor());
        assertTrue(((Button) screen.findViewById(R.id.txy_ocr_back)).getCompoundDrawables()[0] != null);
        assertEquals(View.GONE, screen.findViewById(R.id.txy_ocr_album).getVisibility());
        assertEquals(View.VISIBLE, fragment.flashButton.getVisibility());
        // Before any click the flash button shows the second id given to setLightImageResId; one
        // click swaps in the first.
        assertEquals(R.drawable.txy_ocr_portrait, Shadows.shadowOf(fragment.flashButton.getCompoundDrawables()[0]).getCreatedFromResId());
        fragment.flashButton.performClick();
        assertEquals(R.drawable.txy_ocr_national_emblem, Shadows.shadowOf(fragment.flashButton.getCompoundDrawables()[0]).getCreatedFromResId());
        // ZOOM_2X sets the camera's zoom index to 1.
        assertEquals(1, fragment.cameraHolder.camera.getParameters().getZoom());
        assertEquals("Hold still", fragment.tipsView.textView.getText().toString());
        assertEquals(Color.GREEN, fragment.tipsView.textView.getCurrentTextColor());
        assertEquals(40f, fragment.tipsView.textView.getTextSize(), 0);
        assertEquals(View.GONE, fragment.tipsView.iconView.getVisibility());
        // The tips background is made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, fragment.tipsView.backgroundView.getVisibility());
        assertEquals("Keep it flat", fragment.maskView.bottomTipsText);
        assertTrue(fragment.maskView.bottomTipShow);
        assertFalse(fragment.maskView.showIdcardLogo);
        assertEquals(1, fragment.maskView.maskViewType);
        CaptureRun.see(CaptureRun.blank());
        assertEquals("Card please", fragment.maskView.tipText);
        assertEquals(Color.CYAN, fragment.maskView.linePaint.getColor());
        // The dark frame's warning tip is in English and uses the warn colour set in the UI
        // config.
        CaptureRun.see(dark());
        assertEquals("Poor lighting, please adjust", fragment.maskView.tipText);
        assertEquals(Color.MAGENTA, fragment.maskView.tipPaint.getColor());
        // Five seconds is the auto timeout, so the next frame runs in manual mode; no toast
        // appears because setShowSwitchToManualToast(false) was set.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        CaptureRun.see(dark());
        assertEquals("Align the card and tap Shoot", fragment.maskView.tipText);
        assertEquals("Shoot", fragment.takePictureButton.getText().toString());
        assertNull(ShadowToast.getLatestToast());
        WindowManager.LayoutParams window = screen.getWindow().getAttributes();
        // setDisableSystemRecordScreen sets FLAG_SECURE on the window, while FLAG_FULLSCREEN stays
        // clear.
        assertTrue((window.flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(Color.RED, screen.getWindow().getStatusBarColor());
        // setUseDeepColorStatusBarIcon turns on the light status bar flag, which gives dark icons.
        assertTrue((screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    /**
     * The privacy dialog comes before capture until confirmed; its cancel ends the run; album-only
     * mode opens the album instead of the camera.
     */
    @Test
    public void privacyDialogComesFirstUntilConfirmed() throws Exception {
        // With the privacy dialog on, no camera exists until the user confirms.
        OcrSDKConfig.Builder config = CaptureRun.config().setShowPrivacyPolicyDialog(true);
        Activity screen = start(config, OcrType.IDCardOCR_FRONT, null);
        OverseasConfirmDialog dialog = (OverseasConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(CaptureRun.fragment().cameraHolder);
        // Back on the dialog ends the run as a user cancel.
        dialog.onBackPressed();
        destroy(screen);
        assertEquals(Arrays.asList("fail OcrSdk.UserCancelOcr"), events);

        screen = start(config, OcrType.IDCardOCR_FRONT, null);
        CaptureRun.acceptPrivacy();
        assertTrue(CaptureRun.fragment().cameraHolder != null);
        CameraStandIn.createSurface(screen);
        CaptureRun.see(CaptureRun.card(8));
        // events still holds the first run's cancel, so the capture result is the second entry.
        CaptureRun.waitFor(() -> events.size() == 2);
        assertTrue(events.get(1), events.get(1).contains("IdNum"));

        // Album-only mode opens no camera and starts a pick intent for result instead.
        start(config.setSupportOnlyAlbumMode(true), OcrType.IDCardOCR_FRONT, null);
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof OverseasConfirmDialog).count());
        assertNull(CaptureRun.fragment().cameraHolder);
        Intent album = Shadows.shadowOf(CaptureRun.fragment().getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
    }

    /**
     * The sent image is the frame's part under the card frame, at least minCropSize, and JPEG
     * within the compress options.
     */
    @Test
    public void sentImageFollowsTheCropAndCompressOptions() throws Exception {
        // The default crop is under 480 px on both sides.
        byte[] plain = sent(CaptureRun.config());
        Bitmap plainImage = BitmapFactory.decodeByteArray(plain, 0, plain.length);
        assertTrue(plainImage.getWidth() < 480 && plainImage.getHeight() < 480);
        // setMinCropSize raises the sent image to 480 px wide.
        byte[] large = sent(CaptureRun.config().setMinCropSize(new Point(480, 480)));
        assertEquals(480, BitmapFactory.decodeByteArray(large, 0, large.length).getWidth());
        // MINIMUM_LEVEL gives fewer bytes at the same width, so it lowers quality, not size.
        byte[] low = sent(CaptureRun.config().setCompressLevel(OcrCompressLevel.MINIMUM_LEVEL));
        assertTrue(low.length < plain.length);
        assertEquals(plainImage.getWidth(), BitmapFactory.decodeByteArray(low, 0, low.length).getWidth());
        // An upper limit of 8 KB yields at most 6 KiB here.
        assertTrue(sent(CaptureRun.config().setMinCompressUpperLimitKb(8)).length <= 6 * 1024);
        // With a 1 KB limit the image shrinks below the plain width but stays at least 200 x 300.
        byte[] kept = sent(CaptureRun.config().setMinCompressUpperLimitKb(1).setMinCompressSize(new Point(200, 300)));
        Bitmap keptImage = BitmapFactory.decodeByteArray(kept, 0, kept.length);
        assertTrue(keptImage.getWidth() >= 200 && keptImage.getHeight() >= 300 && keptImage.getWidth() < plainImage.getWidth());
    }

    /**
     * Each call is a new run on the same card 9, so the sizes it returns are comparable; the body
     * is that of the last IDCardOCR request, decoded from Base64.
     */
    byte[] sent(OcrSDKConfig.Builder config) throws Exception {
        events.clear();
        start(config, OcrType.IDCardOCR_FRONT, null);
        CaptureRun.see(CaptureRun.card(9));
        CaptureRun.waitFor(() -> !events.isEmpty());
        CaptureRun.idle();
        String body = CaptureRun.cloud().lastBody("IDCardOCR");
        return Base64.decode(JsonParser.parseString(body).getAsJsonObject().get("ImageBase64").getAsString(), Base64.DEFAULT);
    }

    /**
     * initWithConfig keeps a log and a crash report on the device; release and getVersion.
     */
    @Test
    public void kitKeepsItsLogAndCrashReportsLocally() throws Exception {
        start(CaptureRun.config(), OcrType.IDCardOCR_FRONT, null);
        // initWithConfig turns logging on; the log file is under the app's external files dir.
        assertTrue(LogUtil.Holder.INSTANCE.enabled);
        File log = new File(app.getExternalFilesDir(null), "cloud-ocr/log/ocr-log.log");
        assertTrue(read(log).contains("LanguageManager: Country: CN Language: zh"));
        // An uncaught exception on any thread ends up in the crash report file under the app's
        // files dir.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash in the kit");
        });
        crash.start();
        crash.join();
        String report = read(new File(app.getFilesDir(), "event-report/error-info.log"));
        assertTrue(report, report.contains("\"type\":\"ocr_crash\"") && report.contains("crash in the kit"));
        assertEquals("ocrsdk-base", OcrSDKKit.getInstance().getVersion());
        // After release, debug calls no longer write: the log length stays the same.
        OcrSDKKit.getInstance().release();
        long logged = log.length();
        LogUtil.Holder.INSTANCE.debug("CaptureScreenTest", "after release");
        assertEquals(logged, log.length());
        // Initialising again with isOpenLog(false) leaves logging off.
        OcrSDKKit.getInstance().initWithConfig(app, CaptureRun.config().isOpenLog(false).build());
        assertFalse(LogUtil.Holder.INSTANCE.enabled);
    }

    /**
     * Reads a whole file as UTF-8 text.
     */
    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    static Bitmap dark() {
        // A 320 x 200 image: every seventh pixel, 9143 of 64000, is 0xff404040 and the rest are
        // 0xff080808, so its average brightness is very low.
        int[] pixels = new int[320 * 200];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 7 == 0 ? 0xff404040 : 0xff080808;
        }
        return Bitmap.createBitmap(pixels, 320, 200, Bitmap.Config.ARGB_8888);
    }

    /**
     * A single-entry HashMap that compares equal to the maps OcrEventListener receives, by
     * content.
     */
    static HashMap<String, Object> map(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
