/*
 * Acts on a dialog cancel in the same steps as CancelListener. It writes an optional log line,
 * calls resetState on the fragment, then calls clearClip with the fragment's current activity,
 * which is null once the fragment is detached.
 */
package com.tencent.ocr.sdk.fragment;

import android.content.DialogInterface;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.clip.CloudApiClient;
import com.tencent.ocr.sdk.utils.LogUtil;

class DismissCancelListener implements DialogInterface.OnCancelListener {
    private final BaseFragment fragment;

    public DismissCancelListener(BaseFragment fragment) {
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
