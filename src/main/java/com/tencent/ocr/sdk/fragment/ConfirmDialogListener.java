/*
 * Forwards the confirm dialog's answer to the fragment, reached through the ConfirmCheckTask.
 * Cancel logs, calls resetState, and clears clip data for the fragment's activity, in the same
 * steps as CancelListener. confirmOk logs and hands the fragment to BaseFragment.onConfirmed.
 */
package com.tencent.ocr.sdk.fragment;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.clip.CloudApiClient;
import com.tencent.ocr.sdk.component.OverseasConfirmDialog;
import com.tencent.ocr.sdk.utils.LogUtil;

class ConfirmDialogListener implements OverseasConfirmDialog.ConfirmListener {

    private final ConfirmCheckTask task;

    public ConfirmDialogListener(ConfirmCheckTask task) {
        this.task = task;
    }

    @Override
    public void cancel() {
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.debug("BaseFragment", "Confirm user cancel!");
        }

        task.fragment.resetState();
        CloudApiClient.clearClip(task.fragment.getActivity());
    }

    @Override
    public void confirmOk() {
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.debug("BaseFragment", "confirmOk!");
        }

        BaseFragment.onConfirmed(task.fragment);
    }
}
