/*
 * Wraps one android.hardware.Camera. The constructor fixes the preview size and the NV21 format
 * and registers this object as the preview callback, so onPreviewFrame runs for every frame from
 * then on, but it does nothing until startDetect sets detecting. Each frame judged while detecting
 * goes to f.judge, and the result picks which HolderListener events and tip names are sent. A pass
 * or the timeout clears detecting, so later frames are skipped until startDetect runs again. The
 * control methods act on the same Camera, and release must come last because the Camera cannot be
 * used after it.
 */
package com.tencent.ocr.sdk.holder;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.tencent.could.aicamare.enums.CameraZoom;
import com.tencent.youtu.sdkkitframework.pub.framework.f;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera, shows its preview and, while detection runs, judges each preview frame
 * with the detection framework. The outcome reaches the HolderListener: the mask state and tip of
 * every frame, the passing frame itself, and the end of the auto detection time.
 */
public class CameraHolder implements Camera.PreviewCallback {

    public Camera camera;
    public Camera.Size previewSize;
    public final HolderListener listener;
    public Camera.AutoFocusCallback focusCallback;
    /**
     * volatile, so a change made on one thread by startDetect, stopDetect or release is seen by
     * the thread that delivers preview frames.
     */
    public volatile boolean detecting;
    /**
     * Elapsed-realtime milliseconds taken in startDetect; onPreviewFrame measures autoTimeoutMs
     * from this mark.
     */
    public long detectStart;
    public long autoTimeoutMs;
    /**
     * Chooses the timeout events: 2 sends eventTimeoutBegin and onEventAutoDetectTimeout, and any
     * other value sends onAutoStateTimeout.
     */
    public int modeType;

    public CameraHolder(Camera camera, HolderListener listener, int displayOrientation, int wantWidth, int wantHeight) {
        this.camera = camera;
        this.listener = listener;
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = sizes.get(0);
            for (Camera.Size size : sizes) {
                // Keeps the size whose pixel count is nearest the wanted one, without regard to
                // aspect ratio, and on a tie the earlier size stays. Wanting 1280x720 (921600
                // pixels) from 1920x1080, 1280x960 and 1024x768 gives differences of 1152000,
                // 307200 and 135168, so 1024x768 wins.
                if (Math.abs(size.width * size.height - wantWidth * wantHeight)
                        < Math.abs(best.width * best.height - wantWidth * wantHeight)) {
                    best = size;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        // Reads the size back from the camera instead of keeping best, so previewSize is also set
        // when the camera lists no sizes. onPreviewFrame sizes every frame from it.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setDisplayOrientation(displayOrientation);
        camera.setPreviewCallback(this);
    }

    /**
     * Opens the first back camera, or the first camera; null when there is none or it cannot be
     * opened.
     */
    public static Camera openCamera() {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return null;
        }
        // Falls back to camera 0 when no camera faces back.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                id = i;
                break;
            }
        }
        try {
            return Camera.open(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // A failure to attach the surface is only logged, and startPreview still runs.
            listener.logMessage("CameraHolder", "setPreviewDisplay: " + e.getMessage());
        }
        camera.startPreview();
    }

    public void startDetect(int modeType, long autoTimeoutMs) {
        this.modeType = modeType;
        this.autoTimeoutMs = autoTimeoutMs;
        detectStart = SystemClock.elapsedRealtime();
        detecting = true;
    }

    public void stopDetect() {
        detecting = false;
    }

    public void doFocus(boolean auto) {
        try {
            // When autoFocus throws, the failure is logged and focusCallback is told
            // onAutoFocus(false), so code waiting on that callback still gets an answer.
            camera.autoFocus(focusCallback);
        } catch (RuntimeException e) {
            listener.logMessage("CameraHolder", "autoFocus: " + e.getMessage());
            if (focusCallback != null) {
                focusCallback.onAutoFocus(false, camera);
            }
        }
    }

    public void setFlash(boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        // Torch mode keeps the light on continuously during preview rather than firing only for a
        // picture.
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /**
     * Picks the zoom step whose ratio is nearest to the level (1x, 2x, 3x).
     */
    public void setZoom(CameraZoom zoom) {
        Camera.Parameters parameters = camera.getParameters();
        List<Integer> ratios = parameters.getZoomRatios();
        if (zoom == null || !parameters.isZoomSupported() || ratios == null) {
            return;
        }
        // getZoomRatios gives each zoom step as its ratio times 100, so ordinal 1 asks for 200.
        // With ratios 100, 150, 210 and 300 the differences are 100, 50, 10 and 100, so index 2 is
        // chosen, and setZoom receives the index, not the ratio. On a tie the lower index stays.
        int want = (zoom.ordinal() + 1) * 100;
        int best = 0;
        for (int i = 0; i < ratios.size(); i++) {
            if (Math.abs(ratios.get(i) - want) < Math.abs(ratios.get(best) - want)) {
                best = i;
            }
        }
        parameters.setZoom(best);
        camera.setParameters(parameters);
    }

    public void takePicture(Camera.PictureCallback jpegCallback) {
        camera.takePicture(null, null, jpegCallback);
    }

    public void release() {
        detecting = false;
        // The callback is removed before stopping and releasing, so onPreviewFrame gets no more
        // frames from this camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive before startDetect, after a pass or timeout, or after stopDetect are
        // skipped here.
        if (!detecting || data == null) {
            return;
        }
        int width = previewSize.width;
        int height = previewSize.height;
        // A frame with fewer than width times height bytes is reported through sendYouTuErrorMsg
        // with code -1 and dropped before the timeout check.
        if (data.length < width * height) {
            listener.sendYouTuErrorMsg(-1, "frame too small");
            return;
        }
        switch (f.judge(data, width, height)) {
            case f.STATE_PASS:
                // detecting is cleared first so that later frames are not judged while the
                // listener handles the pass. The data array is wrapped as NV21 in a YuvImage, and
                // the method returns without the timeout check.
                detecting = false;
                listener.eventCheckPass();
                listener.updateUiTips("ocr_auto_succeed");
                listener.sendYouTuFrameYuvImage(new YuvImage(data, ImageFormat.NV21, width, height, null));
                return;
            case f.STATE_NO_PASS:
                listener.eventCheckNoPass();
                listener.updateUiTips("ocr_check_no_pass");
                listener.needAskForFocus();
                break;
            default:
                listener.eventCardNotFound();
                listener.updateUiTips("ocr_no_card");
                break;
        }
        // Only frames that did not pass reach this check. With detectStart at 5000 ms and
        // autoTimeoutMs at 15000, the first such frame at 20000 ms or later ends detection. An
        // autoTimeoutMs of 0 ends it on the first frame that does not pass.
        if (SystemClock.elapsedRealtime() - detectStart >= autoTimeoutMs) {
            detecting = false;
            if (modeType == 2) {
                listener.eventTimeoutBegin();
                listener.onEventAutoDetectTimeout();
            } else {
                listener.onAutoStateTimeout();
            }
        }
    }
}
