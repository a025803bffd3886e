package com.tencent.ocr.sdk.common;

/**
 * Compression level
 */
public enum OcrCompressLevel {
    // default level
    DEFAULT_LEVEL,
    // minimum level
    MINIMUM_LEVEL
}
