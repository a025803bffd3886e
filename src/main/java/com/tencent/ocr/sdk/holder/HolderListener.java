/*
 * Receives what CameraHolder finds: one event and one tip resource name per judged frame, the
 * passing frame as an NV21 YuvImage, timeouts, focus requests, errors and log lines.
 */
package com.tencent.ocr.sdk.holder;

import android.graphics.YuvImage;

/**
 * Events of the camera and card detection, sent by CameraHolder.
 */
public interface HolderListener {

    void eventCardNotFound();

    void eventCheckNoPass();

    void eventCheckPass();

    void eventTimeoutBegin();

    void onAutoStateTimeout();

    void logMessage(String tag, String msg);

    void needAskForFocus();

    void onEventAutoDetectTimeout();

    void sendYouTuErrorMsg(int errorCode, String errorMessage);

    void sendYouTuFrameYuvImage(YuvImage nv21Image);

    void updateUiTips(String tipResName);
}
