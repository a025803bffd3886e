/*
 * Treats the data as NV21 with rows exactly width bytes apart, ignoring the image's own format and
 * strides, and skips Android's IllegalArgumentException for a rectangle outside the image.
 */
package com.tencent.ocr.sdk.standin;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * Host stand-in: Robolectric has no YuvImage.compressToJpeg, so this shadow converts the NV21
 * data to colours and encodes them with Bitmap.compress. Registered for every run in
 * robolectric.properties.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {

    @RealObject
    private YuvImage realImage;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        int width = realImage.getWidth();
        byte[] nv21 = realImage.getYuvData();
        int frameSize = width * realImage.getHeight();
        int[] colors = new int[rectangle.width() * rectangle.height()];
        int index = 0;
        for (int y = rectangle.top; y < rectangle.bottom; y++) {
            for (int x = rectangle.left; x < rectangle.right; x++) {
                int luma = (nv21[y * width + x] & 0xff) - 16;
                int uv = frameSize + (y >> 1) * width + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int c = 1192 * Math.max(luma, 0);
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                colors[index++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(colors, rectangle.width(), rectangle.height(), Bitmap.Config.ARGB_8888);
        return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
