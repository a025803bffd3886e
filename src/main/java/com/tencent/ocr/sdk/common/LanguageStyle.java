package com.tencent.ocr.sdk.common;

/**
 * Reordering these constants changes the ordinal() of each language.
 */
public enum LanguageStyle {
    // auto
    AUTO,
    // English
    ENGLISH,
    // Chinese simplified
    SIMPLIFIED_CHINESE,
    // Chinese traditional
    TRADITIONAL_CHINESE,
    //Custom language
    CUSTOMIZE_LANGUAGE,
    //印尼语
    BAHASA
}
