/*
 * Callback pair for a pop-up tip: one method for cancel and one for OK.
 */
package com.tencent.ocr.sdk.fragment;

public interface IPopTipsHandler {

    void onCancel();

    void onOK();
}
