/*
 * Once a pick result arrives, the listener hears the Uri, then the compress start, then the base64
 * or one error; other request codes, cancelled picks and empty data return with no callback.
 */
package com.tencent.could.component.common.ai.clipphoto;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the outside album picker: picks an image through the system's pick intent, reads
 * the Uri, compresses it to JPEG and hands it to the ClipPhotoEventListener as base64.
 */
public class ClipPhotoHolder {

    public static final int REQUEST_PICK_PHOTO = 902;
    private static final int MAX_SIDE = 1920;

    private final Fragment fragment;
    private final ClipPhotoEventListener listener;

    public ClipPhotoHolder(Fragment fragment, ClipPhotoEventListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        listener.getSelectPhotoUri(uri);
        listener.doStartCompressImage();
        Bitmap bitmap = null;
        try (InputStream input = fragment.getActivity().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException | RuntimeException e) {
            listener.sendClipPhotoError("read " + uri + " failed: " + e.getMessage());
            return;
        }
        if (bitmap == null) {
            listener.sendClipPhotoError("not an image: " + uri);
            return;
        }
        // Scaling keeps the aspect ratio with the longest side at 1920, e.g. 3840x2160 becomes
        // 3840*1920/3840 by 2160*1920/3840, that is 1920x1080.
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side,
                    bitmap.getHeight() * MAX_SIDE / side, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        listener.sendBitmapWithBase64(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
    }
}
