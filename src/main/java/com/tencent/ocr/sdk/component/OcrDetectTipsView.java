/*
 * A FrameLayout that shows a guide tip made of an icon, a line of text and a background view. Each
 * constructor stores the context and inflater and then calls initViews, which binds the three
 * children. The setters then adjust those children and skip values that mean unset, such as null
 * or over-long text and CustomConfigUi.INIT_INT_VALUE.
 */
package com.tencent.ocr.sdk.component;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.CustomConfigUi;

/**
 * 识别引导图
 */
public class OcrDetectTipsView extends FrameLayout {

    public Context context;
    public LayoutInflater inflater;
    public ImageView iconView;
    public TextView textView;
    public View backgroundView;

    public OcrDetectTipsView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public OcrDetectTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public OcrDetectTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();

    }

// <editor-fold desc="UI 组件初始化">

    public final void initViews() {
        XmlResourceParser layoutResource = context.getResources().getLayout(R.layout.txy_detect_text_tips);
        inflater.inflate(layoutResource, this);
        // Closes the parser from getLayout once inflation has consumed it, which releases it.
        layoutResource.close();
        iconView = findViewById(R.id.tips_icon_imgView);
        textView = findViewById(R.id.tips_text_tv);
        backgroundView = findViewById(R.id.txy_tips_background);

    }

// </editor-fold>

// <editor-fold desc="对外配置接口">

    public void setShowIcon(boolean showIcon) {
        if (iconView == null) {
            return;
        }

        if (showIcon) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding uses INVISIBLE, so the background keeps its space and the tip's layout does not
     * shift; setShowIcon uses GONE instead.
     */
    public void setShowBackground(boolean showBackground) {
        if (backgroundView == null) {
            return;
        }
        if (showBackground) {
            backgroundView.setVisibility(View.VISIBLE);
        } else {
            backgroundView.setVisibility(View.INVISIBLE);
        }
    }


    public void setShowText(String text) {
        if (textView == null) {
            return;
        }

        if (text == null) {
            return;
        }

        // Text longer than 30 characters is ignored and the previous text stays: a 31-character
        // string changes nothing, while one of exactly 30 characters is shown.
        if (text.length() > 30) {
            return;
        }

        textView.setText(text);
    }


    public void setShowTextColor(int textColor) {
        if (textView == null) {
            return;
        }

        // INIT_INT_VALUE means "leave unchanged", so that exact int can never be applied as a color.
        if (textColor == CustomConfigUi.INIT_INT_VALUE) {
            return;
        }
        textView.setTextColor(textColor);
    }


    public void setShowTextSize(int textSize) {
        if (textView == null) {
            return;
        }
        if (textSize == CustomConfigUi.INIT_INT_VALUE) {
            return;
        }
        // textSize is in sp and becomes whole pixels: applyDimension multiplies by the scaled
        // density, so 14 sp at 3.0 gives 42 px, and the cast drops any fraction.
        float pxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getContext().getResources().getDisplayMetrics());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) pxSize);
    }

// </editor-fold>
}
