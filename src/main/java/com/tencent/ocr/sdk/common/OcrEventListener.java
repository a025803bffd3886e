/*
 * Listener that receives an event parameter map and notices of main view creation and destruction.
 */
package com.tencent.ocr.sdk.common;

import android.view.View;

import java.util.HashMap;

public interface OcrEventListener {

    void onEventParamMap(HashMap<String, Object> map);

    void onMainViewCreate(View view);

    void onMainViewDestroy();
}
