/*
 * Receives the outcome of a local clip started by ClipStartTask and reports it to that task's
 * fragment. Success hands the Base64 image to handleBase64. Error and cancel call
 * realResetEngineAndChangeBack and show a message, the error path logging first when logging is
 * enabled. Success, error and cancel all end with ClipManager finish(), called only after the
 * fragment has been updated. showLoading marks the fragment as loading and shows its loading
 * dialog on the main thread.
 */
package com.tencent.ocr.sdk.fragment;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.clip.ClipCallback;
import com.tencent.ocr.sdk.clip.ClipManager;
import com.tencent.ocr.sdk.utils.LogUtil;

class ClipCallbackImpl implements ClipCallback {
    private final ClipStartTask task;

    public ClipCallbackImpl(ClipStartTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String base64Data) {
        BaseFragment.handleBase64(task.fragment, base64Data);
        ClipManager.Holder.INSTANCE.finish();
    }

    @Override
    public void onError(String errorMsg) {
        task.fragment.realResetEngineAndChangeBack();
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error("BaseFragment", "Clip Error!: " + errorMsg);
        }
        task.fragment.showMessage(R.string.txt_select_image_error);

        ClipManager.Holder.INSTANCE.finish();
    }

    @Override
    public void onCancel() {
        task.fragment.realResetEngineAndChangeBack();

        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error("BaseFragment", "use cancel");
        }

        task.fragment.showMessage(R.string.txy_clip_cancel);
        ClipManager.Holder.INSTANCE.finish();
    }

    @Override
    public void showLoading() {
        BaseFragment.setLoading(task.fragment, true);
        task.fragment.showDialogInMainThread(task.fragment.loadingDialog);
    }
}
