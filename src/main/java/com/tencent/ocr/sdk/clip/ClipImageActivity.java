/*
 * Lets the user confirm a centred crop of the image that ClipManager points to, then ends the crop
 * through ClipManager's callback. onCreate decodes the image and, after layout, sizes the frame
 * view to match what confirm will cut. The outcome goes to the callback: onError when the image
 * can't be read, showLoading then onSuccess on confirm, and onCancel on back. The range percent
 * sets both the drawn frame and the cut.
 */
package com.tencent.ocr.sdk.clip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.manager.LanguageManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Shows the picked image with a centred crop frame of getDefaultClipImageRange() percent of it.
 * Confirm crops to the frame and hands the crop to ClipManager's callback; back cancels.
 */
public class ClipImageActivity extends Activity {

    /**
     * Decoded once in onCreate and cut by confirm; null only when onCreate has already finished
     * the screen.
     */
    public Bitmap bitmap;
    /**
     * Percent of each side kept, clamped to 1..100. Without a config it is 95.
     */
    public int range;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageManager.SingletonHolder.INSTANCE.attachLanguageContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txy_ocr_activity_clip);
        ClipManager clipManager = ClipManager.Holder.INSTANCE;
        OcrSDKConfig config = OcrSdkCache.Holder.INSTANCE.config;
        // Example: a configured 150 becomes 100 and 0 becomes 1, so the crop is never empty or
        // larger than the image.
        range = config == null ? 95 : Math.max(1, Math.min(100, config.getDefaultClipImageRange()));
        // Any failure to open or decode leaves bitmap null, which the next step reports.
        try (InputStream input = getContentResolver().openInputStream(clipManager.uri)) {
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            bitmap = null;
        }
        // An unreadable image ends the crop with onError and closes the screen before any view is
        // set up.
        if (bitmap == null) {
            if (clipManager.callback != null) {
                clipManager.callback.onError("can not read " + clipManager.uri);
            }
            finish();
            return;
        }
        ImageView image = findViewById(R.id.txy_clip_image);
        image.setImageBitmap(bitmap);
        View frame = findViewById(R.id.txy_clip_frame);
        // The frame covers range percent of the image as fitCenter shows it.
        image.post(() -> {
            // Posted so the ImageView has its size. Example: a 1000×500 image in a 500×500 view
            // gives scale min(0.5, 1.0) = 0.5.
            float scale = Math.min(image.getWidth() / (float) bitmap.getWidth(),
                    image.getHeight() / (float) bitmap.getHeight());
            // With range 95 that frame is round(1000×0.5×0.95) = 475 by round(500×0.5×0.95) = 238
            // pixels, centred like the image.
            frame.setLayoutParams(new FrameLayout.LayoutParams(Math.round(bitmap.getWidth() * scale * range / 100),
                    Math.round(bitmap.getHeight() * scale * range / 100), Gravity.CENTER));
        });
        findViewById(R.id.txy_clip_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.txy_clip_confirm).setOnClickListener(v -> confirm());
    }

    final void confirm() {
        // Integer percent of the full-size bitmap: 1000×500 at 95 gives 950×475, cut from x = 25,
        // y = 12, so the cut matches the centred frame.
        int width = bitmap.getWidth() * range / 100;
        int height = bitmap.getHeight() * range / 100;
        Bitmap crop = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 is what onSuccess receives, Base64 encoded.
        crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The callback is read before finish, and the outcome is delivered after the screen starts
        // closing.
        ClipCallback callback = ClipManager.Holder.INSTANCE.callback;
        finish();
        if (callback != null) {
            callback.showLoading();
            // NO_WRAP gives the Base64 text as a single line with no line breaks.
            callback.onSuccess(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }
    }

    @Override
    public void onBackPressed() {
        ClipCallback callback = ClipManager.Holder.INSTANCE.callback;
        // The screen closes first, and then the callback hears the cancel.
        super.onBackPressed();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
