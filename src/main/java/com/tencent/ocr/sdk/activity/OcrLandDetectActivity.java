package com.tencent.ocr.sdk.activity;

/**
 * The landscape capture screen; the manifest fixes its orientation.
 */
public class OcrLandDetectActivity extends OcrDetectActivity {
}
