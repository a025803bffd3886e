package com.tencent.ocr.sdk.standin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.ocr.sdk.base.R;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Host stand-in for the camera device under Robolectric: it adds a back camera, makes the preview
 * surface appear, feeds the preview callback with NV21 frames made from the image that the run
 * gives, zooms 1x to 3x, and answers takePicture with that image as JPEG.
 */
public class CameraStandIn {

    static byte[] pictureJpeg = new byte[0];

    public static void install() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * The image that the camera sees from now on.
     */
    public static void setImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        pictureJpeg = out.toByteArray();
    }

    /**
     * The capture screen's preview surface is created, as a device does once it is shown.
     */
    public static void createSurface(Activity activity) {
        SurfaceView preview = activity.findViewById(R.id.txy_ocr_preview);
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    /**
     * One preview frame of the current image, in the camera's preview size.
     */
    public static void feedFrame(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap image = BitmapFactory.decodeByteArray(pictureJpeg, 0, pictureJpeg.length);
        Bitmap frame = Bitmap.createScaledBitmap(image, size.width, size.height, true);
        Shadows.shadowOf(camera).invokePreviewCallback(toNv21(frame));
    }

    static byte[] toNv21(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        int uvIndex = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int r = (p >> 16) & 0xff;
                int g = (p >> 8) & 0xff;
                int b = p & 0xff;
                nv21[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0 && uvIndex + 1 < nv21.length) {
                    nv21[uvIndex++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[uvIndex++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    /**
     * The camera shadow of every run: Robolectric's, with zoom steps 1x, 2x, 3x and takePicture
     * answering the image.
     */
    @Implements(Camera.class)
    public static class ShadowStandInCamera extends ShadowCamera {
        @Override
        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            if (parameters.get("zoom-supported") == null) {
                parameters.set("zoom-supported", "true");
                parameters.set("zoom-ratios", "100,200,300");
                parameters.set("max-zoom", 2);
                parameters.set("zoom", 0);
            }
            return parameters;
        }

        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(pictureJpeg, null);
            }
        }
    }
}
