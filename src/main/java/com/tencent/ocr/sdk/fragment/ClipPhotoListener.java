/*
 * Bridges photo-picking events from the clip-photo component to the fragment, choosing from the
 * cached OcrSDKConfig how a picked image reaches recognition. doStartCompressImage prepares
 * compression and shows the loading dialog. getSelectPhotoUri forwards the URI only when system
 * clipping is off. sendBitmapWithBase64 chooses between direct recognition and the local clip
 * screen. sendClipPhotoError dismisses the loading dialog, resets state and reports an error.
 */
package com.tencent.ocr.sdk.fragment;

import android.net.Uri;

import com.tencent.could.component.common.ai.clipphoto.ClipPhotoEventListener;
import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.utils.LogUtil;

class ClipPhotoListener implements ClipPhotoEventListener {

    private final BaseFragment fragment;

    public ClipPhotoListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doStartCompressImage() {
        BaseFragment.prepareCompress(fragment);
        BaseFragment.setLoading(fragment, true);
        fragment.showDialogInMainThread(fragment.loadingDialog);
    }


    @Override
    public void getSelectPhotoUri(Uri uri) {
        // With no cached config this method only logs, whereas sendBitmapWithBase64 treats the
        // same case as direct recognition.
        OcrSDKConfig ocrSDKConfig = OcrSdkCache.Holder.INSTANCE.config;
        if (ocrSDKConfig == null) {
            if (LogUtil.Holder.INSTANCE.enabled) {
                AiLog.error("BaseFragment", "getSelectPhotoUri ocrSDKConfig is null");
            }
            return;
        }
        if (ocrSDKConfig.isUseSystemClip()) {
            if (LogUtil.Holder.INSTANCE.enabled) {
                AiLog.error("BaseFragment", "getSelectPhotoUri isUseSystemClip() is true");
            }
        } else {
            BaseFragment.handleUri(fragment, uri);
        }
    }

    @Override
    public void sendBitmapWithBase64(String base64Data) {
        // The checks run in order: a null config, clipping turned off, or system clipping turned
        // on each send the data straight to handleBase64. Only clipping on with system clipping
        // off reaches startLocalClip; for example, isOpenClipImage true and isUseSystemClip false
        // opens the local clip.
        OcrSDKConfig ocrSDKConfig = OcrSdkCache.Holder.INSTANCE.config;
        if (ocrSDKConfig == null) {
            BaseFragment.handleBase64(fragment, base64Data);
            return;
        }
        if (!ocrSDKConfig.isOpenClipImage()) {
            // 不开启裁剪，直接识别
            BaseFragment.handleBase64(fragment, base64Data);
            return;
        }
        if (ocrSDKConfig.isUseSystemClip()) {
            BaseFragment.handleBase64(fragment, base64Data);
            return;
        }
        // 最后使用本地裁剪
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error("BaseFragment", "use local clip!");
        }

        BaseFragment.startLocalClip(fragment, base64Data);
    }

    @Override
    public void sendClipPhotoError(String errorMsg) {
        // 剪切失败
        fragment.localDialogDismiss(fragment.loadingDialog);
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error("BaseFragment", "clipPhotoHolder error: " + errorMsg);
        }

        fragment.resetState();
        // The error code is a fixed string, while the message text comes from the fragment's
        // string resources.
        fragment.showError("OcrSdk.InnerOcrErrorClipError", fragment.getString(R.string.txt_select_image_error));
    }
}
