/*
 * A RelativeLayout that inflates the common dialog layout and exposes setters for its title area,
 * message, two buttons and background. The constructor runs initViews, which binds the child
 * views, and every setter works on those bound references. Most setters ignore empty text, null
 * listeners and CustomConfigUi.INIT_INT_VALUE and leave the layout's current value in place, so
 * callers can pass unset config values straight through.
 */
package com.tencent.ocr.sdk.component;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.CustomConfigUi;

public class CommonDialogView extends RelativeLayout {

    public LayoutInflater inflater;
    public LinearLayout bgLayout;

    public View titleLayout;
    public TextView titleView;
    public TextView messageView;
    public TextView rightButton;
    public TextView leftButton;

    public CommonDialogView(Context context, AttributeSet attrs) {

        super(context, null);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * Inflates into this view itself, so the children found below are its descendants; the
     * scrolling movement method lets long message text scroll inside the view's bounds.
     */
    public final void initViews() {
        inflater.inflate(R.layout.txy_ocr_view_common_dialog, this);
        this.titleLayout = findViewById(R.id.txy_ocr_dialog_titleLayout);
        this.titleView = findViewById(R.id.txy_ocr_dialog_title);
        this.messageView = findViewById(R.id.txy_ocr_dialog_msg);
        this.messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.leftButton = findViewById(R.id.txy_ocr_dialog_left_btn);
        this.rightButton = findViewById(R.id.txy_ocr_dialog_right_btn);
        this.bgLayout = findViewById(R.id.txy_dialog_bg_layout);

    }

// <editor-fold desc="对外接口">

    public void setMaxHeight(int height) {
        this.messageView.setMaxHeight(height);
    }

    /**
     * Makes the message view visible even when msg is empty, and in that case the previous text
     * stays. Unlike the other setters it has no null check and relies on initViews having bound
     * messageView.
     */
    public void setMsg(CharSequence msg) {
        this.messageView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            this.messageView.setText(msg);
        }
    }


    /**
     * 设置左button
     */
    public void setLeftText(String leftText) {
        if (leftButton == null) {
            return;
        }
        if (TextUtils.isEmpty(leftText)) {
            return;
        }
        this.leftButton.setText(leftText);
    }

    public void setLeftTextColor(int textColor) {
        if (leftButton == null) {
            return;
        }
        if (textColor == CustomConfigUi.INIT_INT_VALUE) {
            return;
        }
        this.leftButton.setTextColor(textColor);
    }

    /**
     * A null listener is ignored, so an existing click listener cannot be removed through this
     * method; setRightButtonListener behaves the same way.
     */
    public void setLeftButtonListener(OnClickListener leftButtonListener) {
        if (leftButtonListener == null) {
            return;
        }
        this.leftButton.setOnClickListener(leftButtonListener);
    }


    /**
     * 设置右button
     */
    public void setRightText(String rightText) {
        if (rightButton == null) {
            return;
        }
        if (TextUtils.isEmpty(rightText)) {
            return;
        }
        this.rightButton.setText(rightText);
    }

    public void setRightTextColor(int textColor) {
        if (rightButton == null) {
            return;
        }
        if (textColor == CustomConfigUi.INIT_INT_VALUE) {
            return;
        }
        this.rightButton.setTextColor(textColor);
    }

    public void setRightButtonListener(OnClickListener rightButtonListener) {
        if (rightButtonListener == null) {
            return;
        }
        this.rightButton.setOnClickListener(rightButtonListener);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden title frees its space in the layout.
     */
    public void setShowTitle(boolean showTitle) {
        if (titleLayout == null) {
            return;
        }

        if (showTitle) {
            titleLayout.setVisibility(VISIBLE);
        } else {
            titleLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置内容区域字体颜色
     */
    public void setContextTextColor(int contextTextColor) {
        if (messageView == null) {
            return;
        }
        // INIT_INT_VALUE means "leave unchanged", as in the other color setters.
        if (contextTextColor == CustomConfigUi.INIT_INT_VALUE) {
            return;
        }

        messageView.setTextColor(contextTextColor);
    }

    /**
     * 设置内容区域字体大小
     */
    public void setContextTextSize(int contextTextSize) {
        if (messageView == null) {
            return;
        }
        // contextTextSize is in sp: applyDimension scales it by the display's scaled density and
        // the cast truncates to whole pixels, so 15 sp at a scaled density of 2.5 gives 37.5 and
        // is applied as 37 px.
        if (contextTextSize == CustomConfigUi.INIT_INT_VALUE) {
            return;
        }
        float pxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contextTextSize, getContext().getResources().getDisplayMetrics());
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) pxSize);
    }

    /**
     * 设置背景色
     */
    public void setCommonBgLayoutColor(int bgColor) {
        if (bgLayout == null) {
            return;
        }
        if (bgColor == CustomConfigUi.INIT_INT_VALUE) {
            return;
        }
        bgLayout.setBackgroundColor(bgColor);
    }


    /**
     * Same effect as setMsg for non-empty text, but it leaves visibility untouched and skips empty
     * text entirely.
     */
    public void setContextText(String contextText) {
        if (messageView == null) {
            return;
        }
        if (TextUtils.isEmpty(contextText)) {
            return;
        }

        messageView.setText(contextText);
    }
// </editor-fold>

}
