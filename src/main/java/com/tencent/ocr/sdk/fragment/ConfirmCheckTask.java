/*
 * Runnable that decides whether the user still has to accept the confirm dialog before the
 * fragment goes on. It builds an OverseasConfirmDialog with a ConfirmDialogListener and, for a
 * landscape UI, sizes it from the screen. It then asks the dialog whether the activity has already
 * confirmed. If so, it dismisses any showing dialog and calls the dialog's listener confirmOk
 * directly; otherwise it shows the dialog. Nothing happens while the fragment has no activity.
 */
package com.tencent.ocr.sdk.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.component.OverseasConfirmDialog;
import com.tencent.ocr.sdk.utils.LogUtil;

class ConfirmCheckTask implements Runnable {

    final BaseFragment fragment;

    public ConfirmCheckTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Display display;
            OverseasConfirmDialog confirmDialog = new OverseasConfirmDialog(activity, new ConfirmDialogListener(this));
            CustomConfigUi customConfigUi = OcrSdkCache.Holder.INSTANCE.customConfigUi;
            if (customConfigUi != null && customConfigUi.isLandscape()) { //横屏幕
                WindowManager windowManager = activity.getWindowManager();
                if (windowManager != null) {
                    display = windowManager.getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    Window dialogWindow = confirmDialog.getWindow();
                    WindowManager.LayoutParams params = dialogWindow.getAttributes();
                    // Each side is multiplied by 0.8 and cast to int: a 2400 by 1080 display gives
                    // a 1920 by 864 dialog. Outside landscape mode the dialog keeps its own size.
                    params.width = (int) (point.x * 0.8f);
                    params.height = (int) (point.y * 0.8f);
                    dialogWindow.setAttributes(params);
                }
            }

            if (confirmDialog.isConfirmed(activity)) {
                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.debug("OcrConfirmDialog", "checkIsConfirmed success!");
                }

                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }

                // Calling confirmOk here moves the fragment on without ever showing the dialog. A
                // null listener leaves the dialog dismissed and nothing further triggered.
                OverseasConfirmDialog.ConfirmListener listener = confirmDialog.listener;
                if (listener != null) {
                    listener.confirmOk();
                }
            } else {
                confirmDialog.show();
            }
        }
    }

}
