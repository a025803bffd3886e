package com.tencent.could.component.common.ai.clipphoto;

import android.net.Uri;

/**
 * Stand-in for the outside album picker's callbacks.
 */
public interface ClipPhotoEventListener {

    void doStartCompressImage();

    void getSelectPhotoUri(Uri uri);

    void sendBitmapWithBase64(String base64Data);

    void sendClipPhotoError(String errorMsg);
}
