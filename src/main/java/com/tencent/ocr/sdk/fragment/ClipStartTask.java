/*
 * Runnable that opens the local clip screen for a picked image URI. It first registers a
 * ClipCallbackImpl bound to itself on the shared ClipManager. It then marks clipping as in
 * progress and stores the URI there, and only then starts ClipImageActivity. This order means the
 * callback and URI are both set on ClipManager before the activity is launched.
 */
package com.tencent.ocr.sdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.ocr.sdk.clip.ClipImageActivity;
import com.tencent.ocr.sdk.clip.ClipManager;

class ClipStartTask implements Runnable {
    /**
     * Left package-visible because ClipCallbackImpl reaches the fragment through task.fragment.
     */
    final BaseFragment fragment;
    private final Uri uri;
    private final Activity activity;

    public ClipStartTask(BaseFragment fragment, Uri uri, Activity activity) {
        this.fragment = fragment;
        this.uri = uri;
        this.activity = activity;

    }

    @Override
    public void run() {
        // 设置监听，用于监听裁剪结果
        ClipManager.Holder.INSTANCE.callback = new ClipCallbackImpl(this);

        // 本地裁剪初始化
        ClipManager clipManager = ClipManager.Holder.INSTANCE;
        clipManager.clipping = true;
        clipManager.uri = uri;
        // 跳转到本地裁剪界面
        Intent intent = new Intent(activity, ClipImageActivity.class);
        activity.startActivity(intent);
    }
}
