/*
 * Handles a user cancelling a dialog. It logs when logging is enabled, calls resetState on the
 * fragment, then calls CloudApiClient.clearClip with the fragment's activity, which getActivity
 * returns as null once the fragment is detached.
 */
package com.tencent.ocr.sdk.fragment;

import android.content.DialogInterface;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.clip.CloudApiClient;
import com.tencent.ocr.sdk.utils.LogUtil;

class CancelListener implements DialogInterface.OnCancelListener {
    private final BaseFragment fragment;

    public CancelListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error("BaseFragment", "cancel by use!");
        }

        fragment.resetState();
        CloudApiClient.clearClip(fragment.getActivity());
    }
}
