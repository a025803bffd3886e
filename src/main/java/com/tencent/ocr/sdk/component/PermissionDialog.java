/*
 * A full-width dialog that shows a permission title and detail text and can slide in from below.
 * onCreate inflates the content view and fills in the texts. show does nothing over a finishing or
 * destroyed activity; otherwise it sizes the window to the screen width and full height and
 * installs the content view.
 */
package com.tencent.ocr.sdk.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.tencent.ocr.sdk.base.R;

/**
 * 采集权限申请弹框
 */
public class PermissionDialog extends Dialog {

    public TextView titleView, detailView;
    public View contentView;
    public DisplayMetrics metrics;
    public Context context;
    public boolean animated;//是否设置动画
    public String title;
    public String detail;

    public PermissionDialog(Context context, String title, String detail,
                            boolean animated) {
        super(context, R.style.PermissionDialogStyle);
        this.context = context;
        this.metrics = context.getResources().getDisplayMetrics();
        this.title = title;
        this.detail = detail;
        this.animated = animated;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here, not in the constructor, so title and detail are read when the
        // dialog is created, and changing those fields afterwards has no effect.
        contentView = View.inflate(context, R.layout.txy_popup_permission_dialog,
                null);
        if (animated) {
            // The view starts one full height of itself below its final place and moves up to it:
            // a 150 ms delay, then 350 ms of deceleration.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);

            translateAnimation.setInterpolator(new DecelerateInterpolator());
            translateAnimation.setDuration(350);
            translateAnimation.setStartOffset(150);
            contentView.setAnimation(translateAnimation);
        }
        titleView = contentView.findViewById(R.id.tv_title);
        detailView = contentView.findViewById(R.id.tv_detail);
        titleView.setText(this.title);
        detailView.setText(this.detail);
    }

    @Override
    public void show() {
        // context must be an Activity, because it is cast here to check its lifecycle.
        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            return;
        }
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = metrics.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        // Dialog.show triggers onCreate on first use, so contentView already exists when it is
        // installed here.
        getWindow().setContentView(contentView);
    }
}
