/*
 * Drives one capture run on screen and reports its single outcome. onViewCreated either posts the
 * privacy check or calls startCapture, which gets the camera permission, opens the camera and
 * starts manual or auto capture according to the setting's mode. Button shots and detection frames
 * from sendFrame are compressed by compressToBase64 and passed to handleBase64, which keeps the
 * first side of a two-sided run or hands the image on. Failures go through reportFailure and a
 * finished run through closeAllUi. The closed flag keeps onDestroy from adding a cancel report
 * after either one. Other classes reach this screen through OcrSdkCache and the static helpers.
 */
package com.tencent.ocr.sdk.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.could.component.common.ai.clipphoto.ClipPhotoHolder;
import com.tencent.could.component.common.ai.net.TXCHttp;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.clip.CloudApiClient;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.DouSideStateEntity;
import com.tencent.ocr.sdk.common.DoubleSideConfig;
import com.tencent.ocr.sdk.common.ISDKDoubleSideListener;
import com.tencent.ocr.sdk.common.OcrCompressLevel;
import com.tencent.ocr.sdk.common.OcrEventListener;
import com.tencent.ocr.sdk.common.OcrResultCache;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKitBase;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.component.CameraMaskView;
import com.tencent.ocr.sdk.component.CommonDialog;
import com.tencent.ocr.sdk.component.CommonDialogView;
import com.tencent.ocr.sdk.component.OcrDetectTipsView;
import com.tencent.ocr.sdk.component.PermissionDialog;
import com.tencent.ocr.sdk.component.WaitingDialog;
import com.tencent.ocr.sdk.helper.OcrProcessHelper;
import com.tencent.ocr.sdk.holder.CameraHolder;
import com.tencent.ocr.sdk.utils.OcrEventParam;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The capture screen: camera preview under the card mask, tips, and the back, album, take-picture
 * and flash buttons. A captured or picked image goes to handleBase64, which hands it to the run's
 * listener. autoState is 1 while auto detection runs and 0 otherwise.
 */
public class BaseFragment extends Fragment {

    /**
     * Request code that onRequestPermissionsResult matches. Results for any other code are ignored
     * there.
     */
    static final int REQUEST_CAMERA = 901;

    public WaitingDialog loadingDialog;
    public CameraMaskView maskView;
    public CameraHolder cameraHolder;
    public OcrDetectTipsView tipsView;
    public Button takePictureButton;
    public Button flashButton;
    public ClipPhotoHolder clipPhotoHolder;
    public PermissionDialog permissionDialog;
    public SurfaceView previewView;
    /**
     * Set by updateTipsTxtAndColor when the latest tip reports a failure, and cleared whenever
     * detection is reset.
     */
    public boolean autoError;
    public int autoState;
    /**
     * Cleared by the focus callback that openCamera installs, whether focusing succeeded or not.
     */
    public boolean focusing;
    /**
     * Set to true each time resetAutoDetect restarts detection.
     */
    public boolean timeoutActive;
    /**
     * Guards takePicture against a second shot while one is still being handled. handleBase64 and
     * a null picture clear it.
     */
    public boolean loading;
    public boolean flashOn;
    /**
     * True once this run's outcome has been reported or closeAllUi has closed the screen.
     * showError and onDestroy check it, so a run reports at most one failure.
     */
    public boolean closed;
    /**
     * Set by handleUri. startLocalClip passes the value it holds at posting time to ClipStartTask.
     */
    public Uri clipUri;
    /**
     * Main-thread handler for all posted work. onDestroy drops whatever is still queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    // <editor-fold desc="accessors used by the listeners of this package">

    public static void handleBase64(BaseFragment fragment, String base64) {
        // Loading ends, the waiting dialog closes and detection stops before the image takes any
        // path.
        OcrSdkCache cache = OcrSdkCache.Holder.INSTANCE;
        DoubleSideConfig doubleSideConfig = cache.getDoubleSideConfig();
        setLoading(fragment, false);
        fragment.localDialogDismiss(fragment.loadingDialog);
        if (fragment.cameraHolder != null) {
            fragment.cameraHolder.stopDetect();
        }
        ISDKDoubleSideListener doubleSideListener = cache.doubleSideListener;
        // Two-sided runs outside token mode collect both images here and deliver them together.
        // Token mode and one-sided runs take the path at the end.
        if (doubleSideConfig != null && !doubleSideConfig.isOcrTokenMode() && doubleSideListener != null) {
            DouSideStateEntity state = cache.doubleSideState;
            // First side: the state is set to first before the image is stored and to second after
            // it, so it is read back under the first state. The cache's type becomes the second
            // side's type before the screen moves on.
            if (state.getCurrentState() != DouSideStateEntity.CURRENT_SECOND_STATE) {
                state.updateState(DouSideStateEntity.CURRENT_FIRST_STATE);
                state.setBase64Image(base64);
                state.updateState(DouSideStateEntity.CURRENT_SECOND_STATE);
                cache.ocrType = doubleSideConfig.getSecondType();
                fragment.showSecondSide(doubleSideConfig.isShowDialog());
                return;
            }
            // Second side: the image is stored under the second state, and the listener gets both
            // images as one map, keyed by the first and second image keys.
            state.setBase64Image(base64);
            HashMap<String, String> images = new HashMap<>();
            images.put(ISDKDoubleSideListener.ON_SUCCESS_TXY_FIRST_IMAGE, state.getBase64Image(DouSideStateEntity.CURRENT_FIRST_STATE));
            images.put(ISDKDoubleSideListener.ON_SUCCESS_TXY_SECOND_IMAGE, state.getBase64Image(DouSideStateEntity.CURRENT_SECOND_STATE));
            doubleSideListener.onProcessSucceed(images);
            return;
        }
        // Single images: the waiting dialog shows while the base listener handles the image. With
        // no base listener, only the dialog shows.
        fragment.showLoadingDialog();
        if (cache.baseImageListener != null) {
            cache.baseImageListener.onProcessSucceed(base64);
        }
    }

    public static void handleUri(BaseFragment fragment, Uri uri) {
        // Only stores the uri; startLocalClip uses it later.
        fragment.clipUri = uri;
    }

    public static void setLoading(BaseFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static void prepareCompress(BaseFragment fragment) {
        // Stops detection so no more frames arrive while an image is compressed. Before the camera
        // opens this does nothing.
        if (fragment.cameraHolder != null) {
            fragment.cameraHolder.stopDetect();
        }
    }

    public static void startLocalClip(BaseFragment fragment, String base64Data) {
        Activity activity = fragment.getActivity();
        // A detached fragment has no activity, and then no crop starts. Otherwise the crop starts
        // later on the main thread.
        if (activity != null) {
            fragment.handler.post(new ClipStartTask(fragment, fragment.clipUri, activity));
        }
    }

    public static void onConfirmed(BaseFragment fragment) {
        // The privacy check's way back in. Without the dialog, onViewCreated calls this directly.
        fragment.startCapture();
    }

    /**
     * Stops auto detection, and with restart begins it again with a fresh time limit.
     */
    public static void resetAutoDetect(BaseFragment fragment, boolean restart) {
        // The flags reset even before the camera is open, when there is nothing to stop or start.
        fragment.autoError = false;
        fragment.autoState = 0;
        if (fragment.cameraHolder == null) {
            return;
        }
        fragment.cameraHolder.stopDetect();
        if (restart) {
            // The only place autoState becomes 1. The mode and time limit passed to startDetect
            // come from the run's cached setting.
            fragment.autoState = 1;
            setTimeoutActive(fragment, true);
            fragment.cameraHolder.startDetect(OcrResultCache.Holder.INSTANCE.ocrSetting.getModeType(),
                    OcrResultCache.Holder.INSTANCE.ocrSetting.getAutoTimeoutMs());
        }
    }

    public static void setTimeoutActive(BaseFragment fragment, boolean active) {
        fragment.timeoutActive = active;
    }

    public static void setFocusing(BaseFragment fragment, boolean focusing) {
        fragment.focusing = focusing;
    }

    /**
     * A tip id that names no string falls back to the no-card tip; in manual capture the auto
     * tips give way to the manual one.
     */
    public static int mapMessageId(BaseFragment fragment, int stringResourceId) {
        // 0 returns the no-card tip at once, even in manual capture. Only an explicit ocr_no_card
        // is swapped for the manual tip.
        if (stringResourceId == 0) {
            return R.string.ocr_no_card;
        }
        if (fragment.autoState == 0 && stringResourceId == R.string.ocr_no_card) {
            return R.string.ocr_manual_tips;
        }
        return stringResourceId;
    }

    // </editor-fold>

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OcrSdkCache cache = OcrSdkCache.Holder.INSTANCE;
        CustomConfigUi ui = cache.customConfigUi;
        // Uses the default layout unless the custom UI gives one for its orientation.
        // INIT_INT_VALUE means not set.
        int layout = R.layout.txy_ocr_fragment_detect;
        if (ui != null && !ui.isLandscape() && ui.getPortraitLayoutResId() != CustomConfigUi.INIT_INT_VALUE) {
            layout = ui.getPortraitLayoutResId();
        } else if (ui != null && ui.isLandscape() && ui.getLandscapeLayoutResId() != CustomConfigUi.INIT_INT_VALUE) {
            layout = ui.getLandscapeLayoutResId();
        }
        View view = inflater.inflate(layout, container, false);
        // Weak references let the cache reach this screen and its activity without keeping them
        // alive after they close.
        cache.fragment = new WeakReference<>(this);
        cache.activityContext = new WeakReference<>(getActivity());
        // A new view starts a new run, so an earlier closed flag is cleared.
        closed = false;

        maskView = view.findViewById(R.id.txy_ocr_mask_view);
        tipsView = view.findViewById(R.id.txy_ocr_tips_view);
        previewView = view.findViewById(R.id.txy_ocr_preview);
        takePictureButton = view.findViewById(R.id.txy_ocr_take_picture);
        flashButton = view.findViewById(R.id.txy_ocr_flash);
        Button albumButton = view.findViewById(R.id.txy_ocr_album);
        Button backButton = view.findViewById(R.id.txy_ocr_back);
        TextView titleView = view.findViewById(R.id.txy_ocr_title);

        OcrType ocrType = cache.getOcrType();
        if (ui != null && ui.isLandscape()) {
            // useType 1 marks landscape. cropOf then uses the preview rect as it is instead of
            // turning it.
            maskView.useType = 1;
        }
        maskView.updateCardType(getActivity(), cardTypeOf(ocrType));
        // In ID card mode every card is shown with the ID card's portrait guide.
        boolean idCardFront = ocrType == OcrType.IDCardOCR_FRONT || ui != null && ui.isOnIdCardMode();
        // Frame type 2 for the ID card back, 1 for the front or ID card mode, 0 for everything
        // else. The back wins even in ID card mode.
        maskView.setMaskViewType(ocrType == OcrType.IDCardOCR_BACK ? 2 : idCardFront ? 1 : 0);
        // Stays hidden until startDetectForMode knows whether capture is manual.
        takePictureButton.setVisibility(View.GONE);

        backButton.setOnClickListener(v -> cancelRun());
        takePictureButton.setOnClickListener(v -> takePicture());
        flashButton.setOnClickListener(v -> {
            if (cameraHolder != null) {
                // Taps do nothing until the camera is open. The icon follows the toggled state.
                flashOn = !flashOn;
                cameraHolder.setFlash(flashOn);
                applyFlashIcon();
            }
        });
        // The album's result comes back through onActivityResult, which forwards it to this
        // holder.
        clipPhotoHolder = new ClipPhotoHolder(this, new ClipPhotoListener(this));
        albumButton.setOnClickListener(v -> clipPhotoHolder.openAlbum());

        OcrSDKConfig config = cache.config;
        // The waiting dialog can be cancelled only when the config allows it, and only then does
        // it get a CancelListener. Without a config it can't be cancelled.
        boolean canCancel = config != null && config.isCanCancelWaiting();
        loadingDialog = new WaitingDialog(getActivity(), canCancel ? new CancelListener(this) : null);
        loadingDialog.setCancelable(canCancel);

        // Each custom option applies only when a CustomConfigUi is set. Without one, the layout's
        // own look stays.
        if (ui != null) {
            view.findViewById(R.id.txy_ocr_title_bar).setVisibility(ui.isShowTitleBar() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(ui.getTitleBarText())) {
                titleView.setText(ui.getTitleBarText());
            }
            if (ui.getTitleColor() != CustomConfigUi.INIT_INT_VALUE) {
                titleView.setTextColor(ui.getTitleColor());
            }
            setIcon(backButton, ui.getBackActionIconResId());
            setIcon(albumButton, ui.getImageSelectResId());
            setIcon(takePictureButton, ui.getTakePicturesResId());
            albumButton.setVisibility(ui.isRemoveAlbum() ? View.GONE : View.VISIBLE);
            flashButton.setVisibility(ui.isRemoveFlash() ? View.GONE : View.VISIBLE);
            tipsView.setVisibility(ui.isShowTips() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(ui.getShowTipsText())) {
                tipsView.setShowText(ui.getShowTipsText());
            }
            tipsView.setShowTextColor(ui.getShowTipsTextColor());
            tipsView.setShowTextSize(ui.getShowTipsTextSize());
            tipsView.setShowIcon(ui.isShowTipsIcon());
            tipsView.setShowBackground(ui.isShowTipsBackground());
            maskView.setIsShowIdcardLogo(ui.isShowIdcardLogo());
        }
        // Sets the icon from the current flash state. The text colour is set even without a custom
        // UI.
        applyFlashIcon();

        OcrEventListener eventListener = cache.eventListener;
        if (eventListener != null) {
            // The host gets the view before the fragment returns it.
            eventListener.onMainViewCreate(view);
        }
        // Posted so the mask has been laid out when its centre rect is read. The rect is copied,
        // so the listener gets its own object.
        maskView.post(() -> {
            OcrEventListener listener = OcrSdkCache.Holder.INSTANCE.eventListener;
            if (listener != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put(OcrEventParam.OCR_KEY_MASK_CENTER_RECT, new Rect(maskView.getCenterMarkRect()));
                listener.onEventParamMap(params);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        OcrSDKConfig config = OcrSdkCache.Holder.INSTANCE.config;
        // With the privacy dialog, the check is posted to run after this call and leads to
        // onConfirmed, as the direct path does.
        if (config != null && config.isShowPrivacyPolicyDialog()) {
            handler.post(new ConfirmCheckTask(this));
        } else {
            onConfirmed(this);
        }
    }

    /**
     * Opens the album at once in album-only mode; otherwise asks for the camera when needed and
     * opens it.
     */
    final void startCapture() {
        OcrSDKConfig config = OcrSdkCache.Holder.INSTANCE.config;
        if (config != null && config.isSupportOnlyAlbumMode()) {
            clipPhotoHolder.openAlbum();
            return;
        }
        Activity activity = getActivity();
        // With the permission already granted, the camera opens at once and no dialog shows.
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
            return;
        }
        CustomConfigUi ui = OcrSdkCache.Holder.INSTANCE.customConfigUi;
        // The custom dialog explains the request and shows alongside the system request;
        // onRequestPermissionsResult closes it. An empty title or detail falls back to the
        // built-in strings.
        if (ui != null && ui.isShowCustomPermissionDialog()) {
            String title = TextUtils.isEmpty(ui.getCustomPermissionDialogTitle())
                    ? getString(R.string.txy_ocr_permission_title) : ui.getCustomPermissionDialogTitle();
            String detail = TextUtils.isEmpty(ui.getCustomPermissionDialogDetail())
                    ? getString(R.string.txy_ocr_permission_detail) : ui.getCustomPermissionDialogDetail();
            permissionDialog = new PermissionDialog(activity, title, detail, true);
            permissionDialog.show();
        }
        // Requested on the fragment, so the answer arrives in this fragment's
        // onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        localDialogDismiss(permissionDialog);
        // An empty result, as from an interrupted request, counts as a denial and ends the run
        // with the permission error.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            showError("OcrSdk.CameraPermissionError", getString(R.string.txy_ocr_no_camera));
        }
    }

    final void openCamera() {
        // A camera that fails to open ends the run with OcrSdk.OpenCameraError.
        Camera camera = CameraHolder.openCamera();
        if (camera == null) {
            showError("OcrSdk.OpenCameraError", getString(R.string.txy_ocr_no_camera));
            return;
        }
        CustomConfigUi ui = OcrSdkCache.Holder.INSTANCE.customConfigUi;
        boolean landscape = ui != null && ui.isLandscape();
        // Rotation is 0 in landscape and 90 in portrait. The preview size comes from the cached
        // setting.
        cameraHolder = new CameraHolder(camera, new FragmentHolderListener(this), landscape ? 0 : 90,
                OcrResultCache.Holder.INSTANCE.ocrSetting.getCameraPreWidth(),
                OcrResultCache.Holder.INSTANCE.ocrSetting.getCameraPreHeight());
        cameraHolder.focusCallback = (success, focusedCamera) -> setFocusing(this, false);
        OcrSDKConfig config = OcrSdkCache.Holder.INSTANCE.config;
        if (config != null) {
            // The zoom level is applied only when a config exists.
            cameraHolder.setZoom(config.getZoomLevel());
        }
        // The mask gets the preview size, which it needs for the rect that cropOf later reads.
        maskView.setCurrentCamera(cameraHolder.previewSize);
        SurfaceHolder surfaceHolder = previewView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // A surface created later starts the preview then, unless onDestroy has already
                // released the camera.
                if (cameraHolder != null) {
                    cameraHolder.startPreview(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        // After the privacy dialog the surface exists already, and no surfaceCreated follows.
        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            cameraHolder.startPreview(surfaceHolder);
        }
        // Detection is set up at once, whether or not the preview has started yet.
        startDetectForMode();
    }

    /**
     * Mode 0 captures by the button only; modes 1 and 2 start auto detection.
     */
    final void startDetectForMode() {
        if (OcrResultCache.Holder.INSTANCE.ocrSetting.getModeType() == 0) {
            autoState = 0;
            // Manual capture: with autoState 0, mapMessageId shows the manual tip instead of the
            // no-card one.
            takePictureButton.setVisibility(View.VISIBLE);
            maskView.setMaskTips(getString(R.string.ocr_manual_tips));
            return;
        }
        takePictureButton.setVisibility(View.GONE);
        // The button is hidden again, for instance on the second side after a timeout had shown
        // it.
        resetAutoDetect(this, true);
    }

    final void takePicture() {
        // With no camera, or a shot still being handled, the tap is ignored.
        if (cameraHolder == null || loading) {
            return;
        }
        setLoading(this, true);
        cameraHolder.takePicture((data, camera) -> {
            if (data == null) {
                // A failed shot clears loading so the button works again.
                setLoading(this, false);
                return;
            }
            // The full picture is decoded and compressed. handleBase64 then clears loading.
            handleBase64(this, compressToBase64(BitmapFactory.decodeByteArray(data, 0, data.length)));
        });
    }

    public void sendFrame(YuvImage yuvImage) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Only the part under the card frame is encoded, at JPEG quality 95, then decoded into a
        // Bitmap for compressToBase64.
        yuvImage.compressToJpeg(cropOf(yuvImage), 95, jpeg);
        byte[] bytes = jpeg.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            // A frame that doesn't decode ends the run with OcrSdk.InnerOcrError.
            showError("OcrSdk.InnerOcrError", getString(R.string.txt_inner_sdk_ocr));
            return;
        }
        // The handoff runs inline when already on the main thread; from the camera's thread it is
        // posted.
        runOnUiThread(() -> handleBase64(this, compressToBase64(bitmap)));
    }

    /**
     * The part of the frame under the card frame (CameraMaskView.getPreviewRect, grown to the
     * config's minCropSize), turned from the portrait screen's axes to the frame's; the whole
     * frame when the mask has no such part.
     */
    final Rect cropOf(YuvImage frame) {
        Rect whole = new Rect(0, 0, frame.getWidth(), frame.getHeight());
        Rect rect = maskView.getPreviewRect();
        if (rect == null) {
            // Without a mask rect, the whole frame is sent.
            return whole;
        }
        // Portrait (useType 0) swaps the axes and mirrors the frame's y: left = top, top = H −
        // right, right = bottom, bottom = H − left. Example: in a 640×480 frame, the rect (40,
        // 100, 440, 350) becomes (100, 40, 350, 440).
        Rect crop = maskView.useType != 0 ? new Rect(rect)
                : new Rect(rect.top, frame.getHeight() - rect.right, rect.bottom, frame.getHeight() - rect.left);
        // intersect clips crop to the frame in place. A crop lying fully outside the frame gives
        // the whole frame.
        return crop.intersect(whole) ? crop : whole;
    }

    /**
     * JPEG at the config's level; while it is larger than the upper limit the quality drops, then
     * the size shrinks, but not below minCompressSize.
     */
    final String compressToBase64(Bitmap bitmap) {
        OcrSDKConfig config = OcrSdkCache.Holder.INSTANCE.config;
        // Without a config, the upper limit is MIN_COMPRESS_MAX and there is no minimum size.
        int limitKb = config == null ? OcrSDKConfig.MIN_COMPRESS_MAX : config.getMinCompressUpperLimitKb();
        Point minSize = config == null || config.getMinCompressSize() == null ? new Point(0, 0) : config.getMinCompressSize();
        // Starts at quality 60 for the minimum level and 90 otherwise.
        int quality = config != null && config.getCompressLevel() == OcrCompressLevel.MINIMUM_LEVEL ? 60 : 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The limit is in KB, so it is compared with out.size() times 1024.
        while (out.size() > limitKb * 1024) {
            // Quality drops by 20 while above 30: 90 goes to 70, 50, 30, and 60 goes to 40, 20.
            // From then on, each pass shrinks the bitmap to four fifths.
            if (quality > 30) {
                quality -= 20;
            } else {
                int width = bitmap.getWidth() * 4 / 5;
                int height = bitmap.getHeight() * 4 / 5;
                // Example: 640×400 goes to 512×320, then 409×256. The loop stops before going
                // under minCompressSize or 16 pixels wide and returns the last JPEG, even if it is
                // still over the limit.
                if (width < minSize.x || height < minSize.y || width < 16) {
                    break;
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // NO_WRAP keeps the Base64 text on a single line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Moves the screen to the second side, after the remind dialog when it is to be shown.
     */
    final void showSecondSide(boolean showDialog) {
        // The frame and tip switch to the second side in both branches, before detection resumes.
        ocrProcessModeToNextStepOnlyUI();
        if (!showDialog) {
            startDetectForMode();
            return;
        }
        CustomConfigUi ui = OcrSdkCache.Holder.INSTANCE.customConfigUi;
        int style = ui != null && ui.getRemindDialogCommonStyle() != CustomConfigUi.INIT_INT_VALUE
                ? ui.getRemindDialogCommonStyle() : R.style.PermissionDialogStyle;
        CommonDialog dialog = new CommonDialog(getActivity(), style);
        CommonDialogView dialogView = new CommonDialogView(getActivity(), null);
        dialog.dialogView = dialogView;
        dialog.setContentView(dialogView);
        // Back and outside taps can't dismiss the dialog. Only its buttons leave it.
        dialog.setCancelable(false);
        dialogView.setMsg(getString(R.string.txy_ocr_remind_back));
        // Confirm goes on to capture the second side. Cancel ends the run the same way the back
        // button does.
        View.OnClickListener confirm = v -> {
            dialog.dismiss();
            startDetectForMode();
        };
        View.OnClickListener cancel = v -> {
            dialog.dismiss();
            cancelRun();
        };
        // Without a custom UI, cancel sits on the left and confirm on the right, showing the
        // view's own texts.
        boolean confirmOnLeft = false;
        if (ui != null) {
            dialogView.setContextText(ui.getRemindDialogText());
            dialogView.setShowTitle(ui.isRemindDialogShowTitle());
            dialogView.setContextTextColor(ui.getRemindDialogTextColor());
            dialogView.setContextTextSize(ui.getRemindDialogTextSize());
            dialogView.setCommonBgLayoutColor(ui.getRemindDialogCommonBgColor());
            confirmOnLeft = ui.isRemindDialogChangeModeTextOnLeft();
            String confirmText = ui.getRemindDialogConfirmText();
            String cancelText = ui.getRemindDialogCancelText();
            if (confirmOnLeft) {
                dialogView.setLeftText(TextUtils.isEmpty(confirmText) ? getString(R.string.txy_ocr_confirm) : confirmText);
                dialogView.setRightText(TextUtils.isEmpty(cancelText) ? getString(R.string.txy_ocr_cancel) : cancelText);
                dialogView.setLeftTextColor(ui.getRemindDialogConfirmColor());
                dialogView.setRightTextColor(ui.getRemindDialogCancelColor());
            } else {
                // In this layout the custom texts are used as given, without the default strings
                // applied on the confirm-left branch.
                dialogView.setLeftText(cancelText);
                dialogView.setRightText(confirmText);
                dialogView.setLeftTextColor(ui.getRemindDialogCancelColor());
                dialogView.setRightTextColor(ui.getRemindDialogConfirmColor());
            }
        }
        dialogView.setLeftButtonListener(confirmOnLeft ? confirm : cancel);
        dialogView.setRightButtonListener(confirmOnLeft ? cancel : confirm);
        // Shown only while the activity is alive, not finishing, and the dialog isn't already
        // showing.
        showDialogInMainThread(dialog);
    }

    /**
     * The user ends the run: CancelListener's path, for the back button and the remind dialog.
     */
    final void cancelRun() {
        // resetState runs first. clearClip then finishes the activity, and because closed is still
        // false, onDestroy reports OcrSdk.UserCancelOcr.
        resetState();
        CloudApiClient.clearClip(getActivity());
    }

    /**
     * Stops detection and loading; the camera stays open.
     */
    public void resetState() {
        setLoading(this, false);
        // autoState 0 also switches mapMessageId to its manual behaviour until detection restarts.
        autoError = false;
        autoState = 0;
        if (cameraHolder != null) {
            cameraHolder.stopDetect();
        }
        localDialogDismiss(loadingDialog);
    }

    /**
     * Ends the run with a failure and closes the screen.
     */
    public void showError(String errorCode, String errorMsg) {
        // Runs on the main thread. closed drops every failure after the first, and finishing the
        // activity then triggers no cancel report.
        runOnUiThread(() -> {
            if (closed) {
                return;
            }
            reportFailure(errorCode, errorMsg);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /**
     * The one failure of a run, to the listener that the run was started with.
     */
    final void reportFailure(String errorCode, String errorMsg) {
        // closed is set before any listener runs, so the onDestroy that follows adds no cancel
        // report.
        closed = true;
        OcrSdkCache cache = OcrSdkCache.Holder.INSTANCE;
        DoubleSideConfig doubleSideConfig = cache.getDoubleSideConfig();
        // Failures in token mode go to OcrProcessHelper, two-sided runs with a listener go to the
        // kit's double-side error, and all others go to the base listener. If none of these
        // exists, nobody is told.
        if (doubleSideConfig != null && doubleSideConfig.isOcrTokenMode()) {
            OcrProcessHelper.Holder.INSTANCE.dispatchError(errorCode, errorMsg, false);
        } else if (doubleSideConfig != null && cache.doubleSideListener != null) {
            OcrSDKKitBase.getInstance().onDoubleSideError(errorCode, errorMsg);
        } else if (cache.baseImageListener != null) {
            cache.baseImageListener.onProcessFailed(errorCode, errorMsg);
        }
        // The cache is cleared only after the listener was picked, and then any request still in
        // flight is stopped.
        cache.clear();
        TXCHttp.stopCurrentRequest();
    }

    public void showMessage(int resId) {
        runOnUiThread(() -> {
            // Uses the cache's activity context, so a detached fragment can still show the toast.
            // Without a context, nothing shows.
            Context context = getFallbackContext();
            if (context != null) {
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showDialogInMainThread(Dialog dialog) {
        runOnUiThread(() -> {
            Activity activity = getActivity();
            // Skipped for a null dialog, a detached or finishing activity, or a dialog already
            // showing, so two calls show it once.
            if (dialog != null && activity != null && !activity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        });
    }

    public void localDialogDismiss(Dialog dialog) {
        runOnUiThread(() -> {
            // Dismissing a dialog that isn't showing, or a null one, does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    public void showLoadingDialog() {
        showDialogInMainThread(loadingDialog);
    }

    /**
     * Auto detection ran out of time in auto mode: the frame turns red and detection starts over.
     */
    public void onAutoStateTimeout() {
        // Colour state 2 is the failure colour. Detection then restarts with a fresh time limit.
        maskView.applyColorState(2);
        resetAutoDetect(this, true);
    }

    /**
     * Auto detection ran out of time in auto-then-manual mode: the take-picture button shows.
     */
    public void onAutoDetectTimeout() {
        // Detection is not restarted here. autoState 0 makes mapMessageId show the manual tip from
        // now on.
        autoState = 0;
        takePictureButton.setVisibility(View.VISIBLE);
        maskView.setMaskTips(getString(R.string.ocr_manual_tips));
        CustomConfigUi ui = OcrSdkCache.Holder.INSTANCE.customConfigUi;
        // The switch toast shows only when the custom UI asks for it.
        if (ui != null && ui.isShowSwitchToManualToast()) {
            showMessage(R.string.txy_ocr_switch_manual);
        }
        OcrEventListener eventListener = OcrSdkCache.Holder.INSTANCE.eventListener;
        if (eventListener != null) {
            HashMap<String, Object> params = new HashMap<>();
            // Tells the host that capture switched to manual mode.
            params.put(OcrEventParam.OCR_KEY_EVENT_SWITCH_TO_MANUAL_MODE, true);
            eventListener.onEventParamMap(params);
        }
    }

    public Context getFallbackContext() {
        return OcrSdkCache.Holder.INSTANCE.getActivityContext();
    }

    public void updateProgressWaitingDialogData() {
        runOnUiThread(() -> {
            // Each call adds stepPercent, capped at 100: 90 + 20 gives 100.
            loadingDialog.progress = Math.min(100, loadingDialog.progress + loadingDialog.stepPercent);
            loadingDialog.progressBar.setProgress(loadingDialog.progress);
        });
    }

    public void updateProgressWaitingMaxRetryTimes(int times) {
        // Posted or run inline like the other UI updates.
        runOnUiThread(() -> loadingDialog.updateProgress(times));
    }

    public void updateTipsTxtAndColor(String tips, boolean isSuccess, int failTime) {
        runOnUiThread(() -> {
            // autoError follows the latest result. Colour state 1 marks success and 2 marks
            // failure.
            autoError = !isSuccess;
            maskView.setMaskTips(tips);
            maskView.applyColorState(isSuccess ? 1 : 2);
        });
    }

    public void ocrProcessModeToNextStep() {
        runOnUiThread(() -> {
            // State first, then the screen, then detection, all in one main-thread step and in
            // that order.
            OcrSdkCache.Holder.INSTANCE.updateDoubleSideState(DouSideStateEntity.CURRENT_SECOND_STATE);
            ocrProcessModeToNextStepOnlyUI();
            startDetectForMode();
        });
    }

    /**
     * Only the screen moves on: the frame and tips of the second side.
     */
    public void ocrProcessModeToNextStepOnlyUI() {
        runOnUiThread(() -> {
            localDialogDismiss(loadingDialog);
            OcrType ocrType = OcrSdkCache.Holder.INSTANCE.getOcrType();
            maskView.updateCardType(getActivity(), cardTypeOf(ocrType));
            // Mask type 2 only when the current type is IDCardOCR_FRONT. Colour state 0 clears the
            // success or failure colour of the previous side.
            maskView.setMaskViewType(ocrType == OcrType.IDCardOCR_FRONT ? 2 : 0);
            maskView.applyColorState(0);
            maskView.setMaskTips(getString(R.string.txy_ocr_remind_back));
        });
    }

    /**
     * The side is captured again: detection restarts on the same side.
     */
    public void realResetEngineAndChangeBack() {
        runOnUiThread(() -> {
            // Loading clears before detection restarts, so the button can take a new shot.
            setLoading(this, false);
            localDialogDismiss(loadingDialog);
            startDetectForMode();
        });
    }

    /**
     * The run is over: dialogs close and, unless the UI is to stay, the screen too.
     */
    public void closeAllUi() {
        runOnUiThread(() -> {
            resetState();
            // With keepUiOpen the screen stays and closed stays false. Closing it later then
            // reports a user cancel through onDestroy.
            if (OcrSdkCache.Holder.INSTANCE.keepUiOpen) {
                return;
            }
            // closed is set before the cache is cleared and the activity finishes, so onDestroy
            // reports nothing.
            closed = true;
            OcrSdkCache.Holder.INSTANCE.clear();
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
    }

    public Activity getCurrentActivity() {
        return getActivity();
    }

    public void postEventRunnable(Runnable runnable, long delay) {
        // Always posts, even on the main thread, unlike runOnUiThread. onDestroy drops runnables
        // that haven't run yet.
        handler.postDelayed(runnable, delay);
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, inside the caller; from any other thread
        // it is queued. Nested calls therefore keep their order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void runOnUiThreadDelay(Runnable runnable, long delayTime) {
        handler.postDelayed(runnable, delayTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the album holder.
        clipPhotoHolder.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        OcrEventListener eventListener = OcrSdkCache.Holder.INSTANCE.eventListener;
        // Tells the host that the view is going away, before the fragment tears it down.
        if (eventListener != null) {
            eventListener.onMainViewDestroy();
        }
        super.onDestroyView();
    }

    /**
     * A screen closed before its run ended is a user cancel.
     */
    @Override
    public void onDestroy() {
        // Pending posts are dropped first, so no queued step runs after the camera is released.
        handler.removeCallbacksAndMessages(null);
        if (cameraHolder != null) {
            // Released and set to null, so later calls that check cameraHolder do nothing.
            cameraHolder.release();
            cameraHolder = null;
        }
        // Dismissed directly, since onDestroy runs on the main thread.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!closed) {
            // A screen closing while closed is still false, through back, cancelRun or the system,
            // reports OcrSdk.UserCancelOcr.
            reportFailure("OcrSdk.UserCancelOcr", "user cancel");
        }
        OcrSdkCache cache = OcrSdkCache.Holder.INSTANCE;
        // Clears the cache's reference only while it still points here. A newer screen may have
        // replaced it.
        if (cache.getFragment() == this) {
            cache.fragment = null;
        }
        super.onDestroy();
    }

    final void applyFlashIcon() {
        CustomConfigUi ui = OcrSdkCache.Holder.INSTANCE.customConfigUi;
        if (ui != null) {
            // Uses the on or off icon that matches flashOn. An unset icon keeps the current one.
            setIcon(flashButton, flashOn ? ui.getLightImageOnResId() : ui.getLightImageOffResId());
        }
        flashButton.setTextColor(flashOn ? Color.YELLOW : Color.BLACK);
    }

    static void setIcon(Button button, int resId) {
        // INIT_INT_VALUE means no custom icon, so the layout's icon stays. A custom icon is drawn
        // on the button's left.
        if (resId != CustomConfigUi.INIT_INT_VALUE) {
            button.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    /**
     * CameraMaskView's frame shapes: 1 card, 2 plate, 3 VIN strip.
     */
    static int cardTypeOf(OcrType ocrType) {
        switch (ocrType) {
            case LicensePlateOCR:
                return 2;
            case VinOCR:
            case GENERAL_VIN:
                return 3;
            // Every other type, such as ID, bank or business cards, gets the card frame 1.
            default:
                return 1;
        }
    }
}
