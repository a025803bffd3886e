/*
 * A progress dialog that outside touches cannot dismiss. Back presses go to the cancel listener
 * before the default handling, and updateProgress sets the bar from the configured try count.
 */
package com.tencent.ocr.sdk.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.utils.LogUtil;

public class WaitingDialog extends Dialog {

    public ProgressBar progressBar;
    public DialogInterface.OnCancelListener cancelListener;

    public int progress; //  已完成百分比
    public int stepPercent; //  当前步骤进度

    public WaitingDialog(Context context, DialogInterface.OnCancelListener listener) {
        super(context, R.style.txy_ocr_asyn_waiting_dialog);
        cancelListener = listener;

        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.txy_ocr_progressbar_waiting_dialog, null);
        setContentView(view);
        progressBar = view.findViewById(R.id.ekyc_waiting_p_bar_loading);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {

        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error("ProgressBarWaitingDialo", "onBackPressed!");
        }

        if (cancelListener != null) {
            // The listener runs before super.onBackPressed, so it sees the dialog still showing.
            cancelListener.onCancel(this);
        }

        super.onBackPressed();
    }

    public void updateProgress(int maxTryTimes) {

        // percent is 100 split into maxTryTimes + 2 integer steps: 10 tries gives 100 / 12 = 8.
        // progress only rises to that step and is never lowered, so repeated calls with the same
        // count keep the bar at 8.
        int percent = 100 / (maxTryTimes + 2);

        // 如果没有达到进度，则置为progress
        if (progress < percent) {
            progress = percent;
        }

        stepPercent = percent;

        Log.e("ProgressBarWaitingDialo", "current nextStep: " + stepPercent +  " maxTryTime: " + maxTryTimes);

        if (this.progressBar != null) {
            progressBar.setProgress(progress);
        }

    }

}
