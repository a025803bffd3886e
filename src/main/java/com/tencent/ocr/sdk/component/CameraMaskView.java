/*
 * Draws a camera overlay: a dimmed mask with a clear centre box, corner marks, a tip above the
 * box, an optional tip below it, an optional animated scan-line gradient and card icons. The
 * constructor reads XML attributes, lets the shared OcrSdkCache custom UI config override colours
 * and bottom text, then builds the paints from those values. onMeasure records the view size and
 * onSizeChanged (or updateCardType) lays out the box and text baselines that onDraw uses. After
 * setCurrentCamera supplies the frame size, getPreviewRect maps the box into frame coordinates,
 * widens it to the configured minimum crop and makes it even-sized. getDetectRect then insets that
 * rect; both results are cached after their first computation.
 */
package com.tencent.ocr.sdk.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.base.R;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.utils.LogUtil;

import java.lang.ref.WeakReference;

public class CameraMaskView extends View {

    private static final String TAG = "CameraMaskView";

    /**
     * Set in initPaints; a WeakReference does not keep the context from being collected.
     */
    public WeakReference<Context> contextRef;
    /**
     * Set by setCurrentCamera and read through getCurrentSize; getPreviewRect, getDetectRect and
     * setTitleSize stop early while it is null or cleared.
     */
    public WeakReference<Camera.Size> cameraSizeRef;
    /**
     * Set to 0.05 in the constructor and used only by the non-custom branches of getPreviewRect as
     * extra border around the box, scaled into frame pixels.
     */
    public float marginRatio;
    // 需要检测的范围，（_preview_rect外，图片上的区域，需要截取的出来的图片）
    public Rect detectRect;
    // 预览帧中需要裁剪的区域
    public Rect previewRect;
    /**
     * 中间四边和4个小拐角的绘制
     */
    public Paint linePaint;
    /**
     * 框上方的提示文字
     */
    public String tipText = "";//提示文字
    /**
     * Its colour is switched between default, light and error by applyColorState.
     */
    public Paint tipPaint;
    /**
     * tipY is the tip baseline set by onSizeChanged and updateCardType; titleOffset and
     * contentHeight are set by setTitleSize, and titleOffset is read only by the portrait,
     * positionFlag 1 branch of getPreviewRect.
     */
    public int tipColor, tipSize, tipMargin, viewWidth, viewHeight, titleOffset, contentHeight, tipY,
            tipTextStyle;
    // 扫描需要渲染颜色
    public int scanStartColor, scanMidColor, scanEndColor, scanDuration;
    /**
     * onDraw paints the scan line only when both are true; scanning is set true when
     * setCurrentCamera starts the animator.
     */
    public boolean showScanline, scanning;
    /**
     * Gradient stop positions, read as whole percentages and divided by 100, so the defaults 40
     * and 80 become 0.4 and 0.8.
     */
    public float scanStartColorRange, scanStartToMidColorRange;
    public LinearGradient scanGradient;
    /**
     * Created in onSizeChanged; onDraw sets its translation from scanOffset and attaches it to the
     * gradient before each scan-line draw.
     */
    public Matrix scanMatrix;
    /**
     * Vertical shift in pixels that onDraw applies to the scan gradient.
     */
    public int scanOffset = 0;
    public Paint scanPaint;
    /**
     * Same bounds as centerMarkRect, set in onSizeChanged; the gradient is drawn clipped to this
     * rect.
     */
    public Rect scanRect;
    /**
     * Runs from minus the box height to 0 with infinite repeat; cancelled in onDetachedFromWindow.
     */
    public ValueAnimator scanAnimator;

    /**
     * The clear box in view pixels, recomputed by onSizeChanged and updateCardType; onDraw, tip
     * layout, icon sizing and getPreviewRect all read it.
     */
    public Rect centerMarkRect = new Rect();//中间预览区域
    /**
     * 整体遮罩部
     */
    public Paint maskPaint;//遮罩
    /**
     * maskWidth and maskHeight are the box size from updateMaskSize; maskColor feeds maskPaint and
     * bitmapPaint.
     */
    public int maskColor,maskWidth,maskHeight;
    //遮罩位置 1：上方 ，其他：居中
    public int positionFlag = 0;
    //遮罩与顶部之间的距离
    public int maskMargin = 0;

    /**
     * 中间四边和4个小拐角的绘制
     */
    public int lineLength = 0; // 中间矩形的四个小角的长度
    /**
     * Stroke width of the corner marks, and in onDraw half of it extends the horizontal marks so
     * they meet the vertical ones at the outer corner.
     */
    public int lineWidth = 0;//边角线宽度
    /**
     * Colour of the corner marks in state 0 of applyColorState.
     */
    public int lineColor = 0;//边角线颜色
    /**
     * Corner mark colour for state 1 of applyColorState.
     */
    public int lineLightColor = 0;//边角线高亮颜色
    /**
     * Corner mark colour for state 2 of applyColorState; may be replaced by the custom warning
     * colour.
     */
    public int lineErrorColor = 0; //边角线异常状态颜色
    //边角线与预览框的间距，默认5dp
    public int linePadding = 0;
    //自定义UI模式
    public boolean customMode = false;
    /**
     * Passed to updateMaskSize as the side gap when useType is 0, so the box width is viewWidth
     * minus twice this.
     */
    public int lineMargin = 0;//竖屏时预览框与屏幕两侧的距离

    /**
     * Box height as a percentage of view height when useType is not 0; 66 with a 1080 px tall view
     * gives a 712 px tall box.
     */
    public int rectHeightWeight = 0;
    /**
     * 头像等图标的绘制
     */
    public Drawable frontHeadDrawable, backEmblemDrawable;
    /**
     * Built in onSizeChanged by loadIcon from the drawables above or from built-in resources.
     */
    public Bitmap frontHeadBitmap, backEmblemBitmap;
    /**
     * Offsets in pixels from the box edges used by the icon cases in onDraw; cases 3 to 9 reuse
     * frontHeadMarginRight for both axes.
     */
    public float frontHeadMarginRight, frontHeadMarginTop, backEmblemMarginTop, backEmblemMarginLeft;
    /**
     * Chooses the icon case in onDraw: 1 and 2 honour showIdcardLogo, 3 to 7 and 9 always draw
     * frontHeadBitmap, any other value draws no icon.
     */
    public int maskViewType;
    /**
     * 0 sizes the box from the view width; any other value sizes it from the view height, and
     * drawTips skips wrapping when it is 1.
     */
    public int useType;
    // 中间框的高宽比，默认为身份证短边比长边 54/85.6
    public float rectRatio = (float) (54 / 85.6);
    public boolean showIdcardLogo = true;
    /**
     * When false drawTips draws no top tip, but the bottom tip still follows bottomTipShow.
     */
    public boolean tipShow = true;

    // 下方提示文案是否展示
    public boolean bottomTipShow = false;
    public String bottomTipsText;//提示文字
    public int bottomTipSize;//提示尺寸
    public int bottomTipMarginTop = 0;//提示边距
    public int bottomTipTextStyle = 0;// bottom tip样式：0,正常；2,斜体；3,粗斜体；其他,粗体。
    public Paint bottomTipPaint;
    public int bottomTipColor;
    /**
     * Baseline of the first bottom-tip line, set in onSizeChanged below the box.
     */
    public int bottomTipY;

    /**
     * loadAttributes has to run before initPaints, because the paints copy the colours, sizes and
     * styles it sets.
     */
    public CameraMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initPaints(context);
        marginRatio = 0.05f;

    }

    /**
     * Each attribute falls back to a default, with dp and sp defaults converted to pixels; after
     * the array is recycled, a non-null custom UI config from OcrSdkCache can override colours and
     * the bottom tip text.
     */
    public final void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CameraMaskView);

        // The default 100 is passed straight to getDimension, so it is 100 pixels, not dp.
        maskMargin = (int) arr.getDimension(R.styleable.CameraMaskView_txy_mask_margin, 100);
        positionFlag = arr.getInt(R.styleable.CameraMaskView_txy_position_flag, 0);
        maskColor = arr.getColor(R.styleable.CameraMaskView_txy_mask_color, 0xA0000000);

        tipText = arr.getString(R.styleable.CameraMaskView_txy_tip_text);
        // A missing or empty attribute falls back to the built-in default prompt.
        if(tipText == null || tipText.isEmpty()){
            tipText = "请将身份证置于此框内";
        }
        tipShow = arr.getBoolean(R.styleable.CameraMaskView_txy_tip_show, true);

        bottomTipShow = arr.getBoolean(R.styleable.CameraMaskView_txy_bottom_tip_show, false);
        bottomTipColor = arr.getColor(R.styleable.CameraMaskView_txy_bottom_tip_color, Color.WHITE);
        bottomTipSize = (int) arr.getDimension(R.styleable.CameraMaskView_txy_bottom_tip_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        bottomTipsText = arr.getString(R.styleable.CameraMaskView_txy_bottom_tips_txt);
        bottomTipMarginTop = (int) arr.getDimension(R.styleable.CameraMaskView_txy_bottom_tip_margin_top, dipToPx(context, 30));
        // Replaced with an empty string so the isEmpty and length checks in drawTips never see
        // null.
        if (bottomTipsText == null) {
            bottomTipsText = "";
        }
        bottomTipTextStyle = arr.getInt(R.styleable.CameraMaskView_txy_bottom_tips_textStyle, 0);

        tipColor = arr.getColor(R.styleable.CameraMaskView_txy_tip_color, Color.WHITE);
        tipSize = (int) arr.getDimension(R.styleable.CameraMaskView_txy_tip_size,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics()));
        tipMargin = (int) arr.getDimension(R.styleable.CameraMaskView_txy_tip_margin, dipToPx(context, 20));
        // 头像、国徽等图案和文字提示的排版
        frontHeadMarginTop = (int) arr.getDimension(R.styleable.CameraMaskView_txy_front_head_margin_top,
                dipToPx(context, 58));
        frontHeadMarginRight = (int) arr.getDimension(R.styleable.CameraMaskView_txy_front_head_margin_right,
                dipToPx(context, 32));
        backEmblemMarginTop = (int) arr.getDimension(R.styleable.CameraMaskView_txy_back_emblem_margin_top,
                dipToPx(context, 26));
        backEmblemMarginLeft = (int) arr.getDimension(R.styleable.CameraMaskView_txy_back_emblem_margin_left,
                dipToPx(context, 32));

        //各个状态下边框颜色
        lineColor = arr.getColor(R.styleable.CameraMaskView_txy_line_color, context.getResources().getColor(R.color.txy_white));
        // This second read of the same attribute replaces the value set a few lines above, so with
        // the attribute unset the resource colour is what remains.
        tipColor = arr.getColor(R.styleable.CameraMaskView_txy_tip_color, context.getResources().getColor(R.color.txy_white));
        lineLightColor = arr.getColor(R.styleable.CameraMaskView_txy_line_light_color, context.getResources().getColor(R.color.txy_blue));
        tipLightColor = arr.getColor(R.styleable.CameraMaskView_txy_tip_light_color, context.getResources().getColor(R.color.txy_blue));
        lineErrorColor = arr.getColor(R.styleable.CameraMaskView_txy_line_error_color,
                context.getResources().getColor(R.color.txy_red));
        tipErrorColor = arr.getColor(R.styleable.CameraMaskView_txy_tip_error_color,
                context.getResources().getColor(R.color.txy_tips_error));

        lineWidth = (int) arr.getDimension(R.styleable.CameraMaskView_txy_line_width, dipToPx(context, 5));
        lineLength = (int) arr.getDimension(R.styleable.CameraMaskView_txy_line_length, dipToPx(context, 40));
        linePadding = (int) arr.getDimension(R.styleable.CameraMaskView_txy_line_padding, dipToPx(context, 5));
        lineMargin = (int) arr.getDimension(R.styleable.CameraMaskView_txy_line_margin, dipToPx(context, 10));

        // Default weight 66, the same value updateCardType uses for card types 1, 4 and 5.
        rectHeightWeight = arr.getInt(R.styleable.CameraMaskView_txy_rect_height_weight_hor, 66);

        maskViewType = arr.getInt(R.styleable.CameraMaskView_txy_maskView_view_type, 0);
        frontHeadDrawable = arr.getDrawable(R.styleable.CameraMaskView_txy_front_head_icon);
        backEmblemDrawable = arr.getDrawable(R.styleable.CameraMaskView_txy_back_emblem_icon);

        useType = arr.getInt(R.styleable.CameraMaskView_txy_mask_view_use_type, 0);

        tipTextStyle = arr.getInt(R.styleable.CameraMaskView_txy_tip_textStyle, 0);
        //是否显示扫描线
        showScanline = arr.getBoolean(R.styleable.CameraMaskView_txy_is_show_scanline, false);
        scanStartColor = arr.getColor(R.styleable.CameraMaskView_txy_scanline_start_color,
                context.getResources().getColor(R.color.txy_scan_line_start));
        scanMidColor = arr.getColor(R.styleable.CameraMaskView_txy_scanline_mid_color,
                context.getResources().getColor(R.color.txy_scan_line_mid));
        scanEndColor = arr.getColor(R.styleable.CameraMaskView_txy_scanline_end_color,
                context.getResources().getColor(R.color.txy_scan_line_end));
        // Animator duration in milliseconds, default 1500.
        scanDuration = arr.getInteger(R.styleable.CameraMaskView_txy_scanline_animator_time, 1500);
        scanStartColorRange = arr.getInteger(R.styleable.CameraMaskView_txy_scanline_start_color_size_range, 40) / 100f;
        scanStartToMidColorRange = arr.getInteger(R.styleable.CameraMaskView_txy_scanline_start_to_mid_color_size_range, 80) / 100f;
        // Recycled before the early return below so the typed array is released on both paths.
        arr.recycle();

        // The warning colour replaces both the tip and the line error colours. An unset value
        // (INIT_INT_VALUE) leaves the attribute value in place.
        customMode = OcrSdkCache.Holder.INSTANCE.busy;
        CustomConfigUi customConfigUi = OcrSdkCache.Holder.INSTANCE.customConfigUi;
        // No custom config means every value read from attributes stays as it is.
        if(customConfigUi==null){
            return;
        }
        if(customConfigUi.getWarnErrorTextColor()!= CustomConfigUi.INIT_INT_VALUE){
            tipErrorColor = customConfigUi.getWarnErrorTextColor();
            lineErrorColor = customConfigUi.getWarnErrorTextColor();
        }

        if(customConfigUi.getCardFrameDefaultColor()!= CustomConfigUi.INIT_INT_VALUE){
            lineColor = customConfigUi.getCardFrameDefaultColor();
        }

        if(customConfigUi.getCardFrameColor()!= CustomConfigUi.INIT_INT_VALUE){
            lineLightColor = customConfigUi.getCardFrameColor();
        }

        if(customConfigUi.getSuccessRemindTextColor()!= CustomConfigUi.INIT_INT_VALUE){
            tipLightColor = customConfigUi.getSuccessRemindTextColor();
        }

        // An empty custom text leaves the attribute text in place.
        if(!TextUtils.isEmpty(customConfigUi.getBottomTipsContext())){
            bottomTipsText =customConfigUi.getBottomTipsContext();
        }
    }

    /**
     * For useType 0, lengthPX is a side gap: a 1080 px wide view with a 30 px gap gives maskWidth
     * 1020 and maskHeight (int)(1020 * 0.631) = 643. Otherwise lengthPX is a percentage of view
     * height: 66 of 1080 gives 712 tall and (int)(712 / 0.631) = 1128 wide.
     */
    public final void updateMaskSize(float rectRatio, int lengthPX) {
        if (useType == 0) {
            // 竖屏检测，maskHeight根据宽度比例
            maskWidth = viewWidth - (lengthPX * 2);
            maskHeight = (int) (maskWidth * rectRatio);
        } else {
            // 横屏检测，maskHeight根据高度比例
            maskHeight = (int) (viewHeight * (lengthPX / 100.0f));
            maskWidth = (int) (maskHeight / rectRatio);
        }
    }

    /**
     * viewWidth and viewHeight start as the display size here; onMeasure later replaces them with
     * the measured view size.
     */
    public final void initPaints(Context context) {
        contextRef = new WeakReference<>(context);
        // 屏幕的长宽
        viewWidth = context.getResources().getDisplayMetrics().widthPixels;
        viewHeight = context.getResources().getDisplayMetrics().heightPixels;
        //画笔初始化
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(maskColor);
        // setAlpha after setColor replaces the alpha part of maskColor, so the mask always draws
        // at alpha 200.
        maskPaint.setAlpha(200);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAlpha(255);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setColor(maskColor);

        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.setColor(tipColor);
        tipPaint.setTextSize(tipSize);
        // Typeface.ITALIC (2) and BOLD_ITALIC (3) map to those styles; any other value above 0
        // gives bold, and 0 or less leaves the default typeface.
        if (tipTextStyle > Typeface.NORMAL) {
            switch (tipTextStyle) {
                case Typeface.ITALIC:
                    tipPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
                    break;
                case Typeface.BOLD_ITALIC:
                    tipPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
                    break;
                default:
                    tipPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                    break;

            }
        }
        tipPaint.setTextAlign(Paint.Align.CENTER);

        // Centre alignment makes the x passed to drawText the middle of each line, which
        // drawMultiLineText sets to tipRect.centerX().
        bottomTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bottomTipPaint.setTextAlign(Paint.Align.CENTER);
        if (bottomTipTextStyle > Typeface.NORMAL) {
            switch (bottomTipTextStyle) {
                case Typeface.ITALIC:
                    bottomTipPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
                    break;
                case Typeface.BOLD_ITALIC:
                    bottomTipPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
                    break;
                default:
                    bottomTipPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                    break;

            }
        }
        bottomTipPaint.setTextSize(bottomTipSize);
        bottomTipPaint.setColor(bottomTipColor);
        // Only created when the scan line is enabled; onDraw and onSizeChanged both check it for
        // null before using it.
        if (showScanline) {
            scanPaint = new Paint();
            scanPaint.setAntiAlias(true);
            scanPaint.setStyle(Paint.Style.FILL);
        }
    }

    //设置提示文字
    public void setMaskTips(String tips) {
        // invalidate schedules a redraw so the new text appears on the next frame.
        tipText = tips;
        invalidate();
    }

    public void setIsShowIdcardLogo(boolean showIdcardLogo) {
        // No invalidate here, so the change shows on the next redraw from any other cause.
        this.showIdcardLogo = showIdcardLogo;
    }

    // 设置国徽、头像等图片的显示逻辑
    public void setMaskViewType(int maskViewType) {
        // Like setIsShowIdcardLogo, this takes effect on the next draw.
        this.maskViewType = maskViewType;
    }

    /**
     * Draw order is mask strips, tips, scan line, corner marks, then icons, so each later item
     * paints over the earlier ones. The four strips cover everything except the box: with
     * viewWidth 1080 and maskWidth 1020 each side strip is 30 px wide.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if(customMode){
            drawTips(canvas);
        }else{
            //四周 - 中间预览框
            if(1==positionFlag){
                //顶部
                canvas.drawRect(0, 0, viewWidth, maskMargin, maskPaint);
                //左边
                canvas.drawRect(0, maskMargin, (viewWidth-maskWidth)/2, maskMargin+maskHeight, maskPaint);
                //右边
                canvas.drawRect(viewWidth-(viewWidth-maskWidth)/2, maskMargin, viewWidth, maskMargin+maskHeight, maskPaint);
                //底部
                canvas.drawRect(0, maskMargin+maskHeight, viewWidth, viewHeight, maskPaint);
            }else{
                // Centred case: the strips use viewHeight / 2 ± maskHeight / 2 as the box top and
                // bottom.
                canvas.drawRect(0, 0, viewWidth, viewHeight / 2 - maskHeight / 2, maskPaint);
                //中间左
                canvas.drawRect(0, viewHeight / 2 - maskHeight / 2, (viewWidth-maskWidth)/2,
                        viewHeight / 2 + maskHeight / 2, maskPaint);
                //中间右
                canvas.drawRect(viewWidth-(viewWidth-maskWidth)/2, viewHeight / 2 - maskHeight / 2, viewWidth,
                        viewHeight / 2 + maskHeight / 2, maskPaint);

                //下面一块，大张矩形， 范围：（0，viewHeight /2+ maskHeight/2)-(viewWidth, viewHeight)
                canvas.drawRect(0, viewHeight / 2 + maskHeight / 2, viewWidth, viewHeight, maskPaint);
            }

            //文字提示
            drawTips(canvas);

            //扫描线
            if (showScanline && scanning && scanPaint != null && scanRect != null) {
                // Shifting the gradient's local matrix by scanOffset moves the coloured band
                // inside the fixed scanRect, which is what makes the line sweep.
                scanMatrix.setTranslate(0, scanOffset);
                scanGradient.setLocalMatrix(scanMatrix);
                scanPaint.setShader(scanGradient);
                canvas.drawRect(scanRect, scanPaint);
            }

            // 四边的直线
            // 左上角
            canvas.drawLine(centerMarkRect.left - linePadding - lineWidth / 2.0f, centerMarkRect.top - linePadding,
                    centerMarkRect.left + lineLength, centerMarkRect.top - linePadding, linePaint);//top
            // Each corner is two strokes drawn linePadding outside the box and lineLength long
            // inward; strokes are centred on the line, hence the half-width extension on the
            // horizontal ones.
            canvas.drawLine(centerMarkRect.left - linePadding, centerMarkRect.top - linePadding,
                    centerMarkRect.left - linePadding, centerMarkRect.top + lineLength, linePaint); //left
            // 右上角
            canvas.drawLine(centerMarkRect.right - lineLength, centerMarkRect.top - linePadding,
                    centerMarkRect.right + linePadding + lineWidth / 2.0f, centerMarkRect.top - linePadding, linePaint);//top
            canvas.drawLine(centerMarkRect.right + linePadding, centerMarkRect.top - linePadding,
                    centerMarkRect.right + linePadding, centerMarkRect.top + lineLength, linePaint); //right

            // 左下角
            canvas.drawLine(centerMarkRect.left - linePadding, centerMarkRect.bottom - lineLength,
                    centerMarkRect.left - linePadding, centerMarkRect.bottom + linePadding + lineWidth / 2.0f, linePaint); //left
            // 下边
            canvas.drawLine(centerMarkRect.left - linePadding, centerMarkRect.bottom + linePadding,
                    centerMarkRect.left + lineLength, centerMarkRect.bottom + linePadding, linePaint);//bottom
            // 右下角
            canvas.drawLine(centerMarkRect.right - lineLength, centerMarkRect.bottom + linePadding,
                    centerMarkRect.right + linePadding + lineWidth / 2.0f, centerMarkRect.bottom + linePadding, linePaint);//bottom
            canvas.drawLine(centerMarkRect.right + linePadding, centerMarkRect.bottom - lineLength,
                    centerMarkRect.right + linePadding, centerMarkRect.bottom + linePadding, linePaint); //right

            switch (maskViewType) {
                case 1:
                    if (showIdcardLogo) {
                        // Head icon sits frontHeadMarginRight in from the box's right edge and
                        // frontHeadMarginTop below its top.
                        float iconLeft = centerMarkRect.right - frontHeadMarginRight - frontHeadBitmap.getWidth();
                        float iconTop = centerMarkRect.top + frontHeadMarginTop;
                        // 绘制头像icon
                        canvas.drawBitmap(frontHeadBitmap, iconLeft, iconTop, bitmapPaint);
                    }
                    break;
                case 2:
                    if (showIdcardLogo) {
                        // Emblem icon sits backEmblemMarginLeft in from the left edge and
                        // backEmblemMarginTop below the top.
                        float iconLeft = centerMarkRect.left + backEmblemMarginLeft;
                        float iconTop = centerMarkRect.top + backEmblemMarginTop;
                        // 绘制国徽icon
                        canvas.drawBitmap(backEmblemBitmap, iconLeft, iconTop, bitmapPaint);
                    }
                    break;
                case 3:
                    float iconLeft = centerMarkRect.right - frontHeadBitmap.getWidth() - frontHeadMarginRight;
                    // Top edge placed a quarter of the box height down; with a 643 px box that is
                    // 160 px below the top.
                    float iconTop = centerMarkRect.top + (centerMarkRect.bottom - centerMarkRect.top) / 4;
                    canvas.drawBitmap(frontHeadBitmap, iconLeft, iconTop, bitmapPaint);
                    break;
                case 4:
                    iconLeft = centerMarkRect.left + frontHeadMarginRight;
                    // Icon placed in the lower left, inset by frontHeadMarginRight from both the
                    // left and bottom edges.
                    iconTop = centerMarkRect.bottom - frontHeadBitmap.getHeight() - frontHeadMarginRight;
                    canvas.drawBitmap(frontHeadBitmap, iconLeft, iconTop, bitmapPaint);
                    break;
                case 5:
                    // Half the right margin is used as the left inset here; the division is on a
                    // float, so no rounding occurs.
                    iconLeft = centerMarkRect.left + frontHeadMarginRight / 2;
                    iconTop = centerMarkRect.top + (centerMarkRect.bottom - centerMarkRect.top) / 4;
                    canvas.drawBitmap(frontHeadBitmap, iconLeft, iconTop, bitmapPaint);
                    break;
                case 9:
                    iconLeft = centerMarkRect.left + frontHeadMarginRight / 2;
                    iconTop = centerMarkRect.bottom - frontHeadBitmap.getHeight() - frontHeadMarginRight / 2;
                    canvas.drawBitmap(frontHeadBitmap, iconLeft, iconTop, bitmapPaint);
                    break;

                case 6:
                    iconLeft = centerMarkRect.right - frontHeadBitmap.getWidth() - frontHeadMarginRight;
                    iconTop = centerMarkRect.top + (centerMarkRect.bottom - centerMarkRect.top) / 4;
                    canvas.drawBitmap(frontHeadBitmap, iconLeft, iconTop, bitmapPaint);
                    break;

                case 7:
                    iconLeft = centerMarkRect.right - frontHeadBitmap.getWidth() - frontHeadMarginRight;
                    // Icon placed in the lower right, inset by frontHeadMarginRight from both
                    // edges.
                    iconTop = centerMarkRect.bottom - frontHeadBitmap.getHeight() - frontHeadMarginRight;
                    canvas.drawBitmap(frontHeadBitmap, iconLeft, iconTop, bitmapPaint);
                    break;
                default:
                    break;
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Tip area above the box: tipSize tall, ending tipMargin above the box top. drawMultiLineText
     * centres every line on its centre x, so it has to exist before any tip is drawn.
     */
    public Rect tipRect;

    /**
     * y is the baseline of the first line; each later line moves down by the font height times (1
     * + scaleMargin). With ascent -40 and descent 10 the height is 50, and scaleMargin 0.1 gives
     * baselines at y, y + 55 and y + 110.
     */
    public final void drawMultiLineText(String text, float y, Paint paint, Canvas canvas, float scaleMargin) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String[] lines = text.split("\n");
        float fontTotalHeight = -paint.ascent() + paint.descent();
        // Stroked text is taller by the stroke width, so it is added to keep lines from touching.
        if (paint.getStyle() == Paint.Style.FILL_AND_STROKE || paint.getStyle() == Paint.Style.STROKE) {
            fontTotalHeight += paint.getStrokeWidth();
        }
        float lineStep = fontTotalHeight + fontTotalHeight * scaleMargin;
        for (int i = 0; i < lines.length; i++) {
            float lineY = y + lineStep * i;
            canvas.drawText(lines[i], tipRect.centerX(), lineY, paint);
        }

    }

    /**
     * Draws the top tip when tipShow is set and then the bottom tip when bottomTipShow is set; in
     * custom mode this is all onDraw draws.
     */
    public final void drawTips(Canvas canvas) {
        if (tipShow) {
            if (useType == 1) {
                // useType 1 draws a single line at tipY with no wrapping, so embedded newlines are
                // not split here.
                canvas.drawText(tipText, tipRect.centerX(), tipY, tipPaint);
            } else {
                // 提示文案按空格折行，每行不超过50个字符
                String wrappedTip = tipText;
                if (TextUtils.isEmpty(wrappedTip)) {
                    wrappedTip = "";
                } else {
                    // totalLength counts characters on the current line including separating
                    // spaces. Words of 20 and 20 give 20 then 40, so they stay joined and the
                    // count becomes 41. Words of 30 and 25 give 55, which is over 50, so the
                    // second starts a new line with count 25. A leading space yields an empty
                    // first word that leaves the count at 0, so the next word is appended without
                    // a space.
                    String[] words = wrappedTip.split(" ");
                    int totalLength = 0;
                    StringBuilder result = new StringBuilder();
                    for (String word : words) {
                        if (totalLength == 0) {
                            totalLength += word.length();
                            result.append(word);
                        } else {
                            totalLength += word.length();
                            if (totalLength > 50) {
                                totalLength = word.length();
                                result.append("\n").append(word);
                            } else {
                                totalLength += 1;
                                result.append(" ").append(word);
                            }
                        }
                    }
                    wrappedTip = result.toString();
                }

                float offsetY = tipY;
                // Wrapped text is raised by 15 dp so the extra lines grow toward the box less.
                if (wrappedTip.contains("\n")) {
                    offsetY = tipY - dipToPx(getContext(), 15);
                }
                drawMultiLineText(wrappedTip, offsetY, tipPaint, canvas, 0.1f);
            }
        }
        if (bottomTipShow) {
            String text = this.bottomTipsText;
            // Empty text or text longer than 32 characters is not drawn at all; the return ends
            // drawTips, which has nothing left to do anyway.
            if (TextUtils.isEmpty(text) || text.length() > 32) {
                return;
            }
            drawMultiLineText(text, bottomTipY, bottomTipPaint, canvas, 0.15f);

        }

    }

    public void setMaskState(int maskState) {
    }

    /**
     * 1 selects the light colours, 2 the error colours and any other value the defaults; only the
     * corner mark and top tip paints change, and invalidate redraws them.
     */
    public void applyColorState(int maskState) {
        int lineColorFinal;
        int tipColorFinal;
        switch (maskState) {
            case 1:
                lineColorFinal = lineLightColor;
                tipColorFinal = tipLightColor;

                break;
            case 2:
                lineColorFinal = lineErrorColor;
                tipColorFinal = tipErrorColor;
                break;
            default:
                lineColorFinal = lineColor;
                tipColorFinal = tipColor;
                break;
        }

        linePaint.setColor(lineColorFinal);
        tipPaint.setColor(tipColorFinal);
        invalidate();
    }

    // 预览帧中对应label的位置，在view分辨坐标系中的范围
    public Rect getPreviewRect() {

        // Computed once and cached; later calls return the same rect even if the camera size or
        // the box changes. Until setCurrentCamera supplies a size it returns null without caching.
        if (previewRect == null) {
            Camera.Size size = getCurrentSize();
            if (size == null) {
                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.error(TAG, "getPreviewRect camera is null");
                }
                return null;
            }

            if (LogUtil.Holder.INSTANCE.enabled) {
                AiLog.debug(TAG, "scale rect Camera size.w " + size.width + " size.h " + size.height);
            }

            if (LogUtil.Holder.INSTANCE.enabled) {
                AiLog.debug(TAG, "view  viewWidth:" + viewWidth + " viewHeight: " + viewHeight);
            }
            if(customMode){
                // 竖向检测
                if (useType == 0) {

                    // In portrait, size.height is treated as the frame's horizontal extent and
                    // size.width as its vertical one. Taking the larger scale fills the view, so
                    // the visible part of the frame is viewWidth / scale by viewHeight / scale
                    // from the origin. A 1080x2340 view over a 1920x1080 frame gives scale 1.21875
                    // and a rect of 886 by 1920.
                    previewRect = new Rect(0, 0, 0, 0);

                    float scaleW = (float) viewWidth / size.height;
                    float scaleH = (float) viewHeight / size.width;
                    if (LogUtil.Holder.INSTANCE.enabled) {
                        AiLog.debug(TAG, "Portrait scaleW: " + scaleW + " scaleH:" + scaleH);
                    }
                    float scale = Math.max(scaleW, scaleH);

                    int width = (int) (viewWidth / scale);
                    previewRect.left = 0;
                    previewRect.right = width > size.height ? size.height : width;

                    int height = (int) (viewHeight / scale);
                    previewRect.top = 0;
                    previewRect.bottom = height > size.width ? size.width : height;

                    // 竖屏检测 如果结果出来是奇数 矫正为偶数，减小误差，否则算法切图时会出现误差
                    if ((previewRect.height() % 2) == 1) {
                        // Here an odd height is made even by moving the top down, which shrinks
                        // the rect by one pixel.
                        previewRect.top += 1;
                    }
                    adjustPreviewRect(size, previewRect);
                    // 竖屏检测 如果结果出来是奇数 矫正为偶数 减小误差，否则算法切图时会出现误差
                    if ((previewRect.width() % 2) == 1) {
                        // Odd width is made even by pulling the right edge in; if the right edge
                        // is still past the frame after adjustPreviewRect, it is clamped and the
                        // left edge moves in instead.
                        previewRect.right -= 1;
                        if (previewRect.right > size.height) {
                            previewRect.right = size.height;
                            previewRect.left += 1;
                        }
                    }
                    if (LogUtil.Holder.INSTANCE.enabled) {
                        AiLog.error(TAG, "previewRect:" + previewRect + " width: " + previewRect.width() + " height: " + previewRect.height());
                    }
                } else {
                    previewRect = new Rect(0, 0, 0, 0);
                    // Separate scales per axis make viewWidth/scaleW about size.width and
                    // viewHeight/scaleH about size.height, so this rect covers roughly the whole
                    // frame.
                    float scaleW = (float) viewWidth / size.width;
                    float scaleH = (float) viewHeight / size.height;
                    int width = (int) (viewWidth / scaleW);
                    previewRect.left = 0;
                    previewRect.right = width > size.width ? size.width : width;

                    int height = (int) (viewHeight / scaleH);
                    previewRect.top = 0;
                    previewRect.bottom = height > size.height ? size.height : height;

                    // 横屏检测
                    adjustPreviewRect(size, previewRect);
                    if ((previewRect.height() % 2) == 1) {
                        previewRect.top += 1;
                    }

                    if ((previewRect.width() % 2) == 1) {
                        previewRect.right -= 1;
                        if (previewRect.right > size.width) {
                            previewRect.right = size.width;
                            previewRect.left += 1;
                        }
                    }
                    Log.e(TAG, "previewRect:" + previewRect + " width: " + previewRect.width() + " height: " + previewRect.height());
                }

            }else{
                // 算出canvas画布和预览帧的缩放比例，预览帧里面的一个点按这个比例缩放到canvas坐标上，就是在canvas上的位置坐标
                // 再根据中间框在canvas坐标上的位置，按比例得到在预览帧中的位置
                if (centerMarkRect != null) {
                    if (LogUtil.Holder.INSTANCE.enabled) {
                        AiLog.debug(TAG, "mCenterMarkRect.width: " + centerMarkRect.width());
                    }
                }
                // 竖向检测
                if (useType == 0) {

                    previewRect = new Rect(0, 0, 0, 0);

                    float scaleW = (float) viewWidth / size.height;
                    float scaleH = (float) viewHeight / size.width;
                    if (LogUtil.Holder.INSTANCE.enabled) {
                        AiLog.debug(TAG, "Portrait scaleW: " + scaleW + " scaleH:" + scaleH);
                    }
                    // Same cover scale as the custom portrait case; for a 1080x2340 view and
                    // 1920x1080 frame it is 1.21875.
                    float scale = Math.max(scaleW, scaleH);

                    // 比例有可能缩小，扩大一点
                    int margin = (int) (centerMarkRect.width() * marginRatio / scale) + 24;
                    int labelCanvasWidth = (int) (centerMarkRect.width() / scale);
                    previewRect.left = (size.height - labelCanvasWidth) / 2 - margin;
                    if (previewRect.left < 0) {
                        previewRect.left = 0;
                    }
                    previewRect.right = previewRect.left + labelCanvasWidth + margin;
                    if (previewRect.right > size.height) {
                        previewRect.right = size.height;
                    }

                    // 比例有可能缩小，扩大一点
                    margin = (int) (centerMarkRect.height() * marginRatio / 4 / scale) + 16;
                    if (positionFlag == 0) {
                        // A box top of 848 gives top = (int)(848 / 1.21875) - 22 = 673 and bottom
                        // = 673 + 527 + 22 = 1222. The height of 549 is odd, so top then becomes
                        // 672.
                        previewRect.top = (int) (centerMarkRect.top / scale) - margin;
                        previewRect.bottom = previewRect.top + (int) (centerMarkRect.height() / scale) + margin;
                    } else {
                        // 比例有可能缩小，扩大一点
                        float markTopFraction = (float) centerMarkRect.top / viewHeight;
                        previewRect.top = (int) (markTopFraction * size.width) + titleOffset - margin;
                        if (previewRect.top < 0) {
                            previewRect.top = 0;
                        }
                        previewRect.bottom = previewRect.top + (int) (centerMarkRect.height() / scale) + 3 * margin;
                    }

                    // 竖屏检测 如果结果出来是奇数 矫正为偶数，减小误差，否则算法切图时会出现误差
                    if ((previewRect.height() % 2) == 1) {
                        // In this non-custom branch an odd height is made even by moving the top
                        // up, growing the rect by one pixel.
                        previewRect.top -= 1;
                    }
                    adjustPreviewRect(size, previewRect);
                    // 竖屏检测 如果结果出来是奇数 矫正为偶数 减小误差，否则算法切图时会出现误差
                    if ((previewRect.width() % 2) == 1) {
                        // Odd width grows by one pixel on the right, or on the left if the right
                        // edge would pass the frame.
                        previewRect.right += 1;
                        if (previewRect.right > size.height) {
                            previewRect.right = size.height;
                            previewRect.left -= 1;
                        }
                    }
                    if (LogUtil.Holder.INSTANCE.enabled) {
                        AiLog.error(TAG, "previewRect:" + previewRect + " width: " + previewRect.width() + " height: " + previewRect.height());
                    }
                } else {
                    previewRect = new Rect(0, 0, 0, 0);
                    // In landscape, size.width is horizontal and size.height vertical; the box's
                    // left and right are divided by the cover scale. The rect is then widened by
                    // half of marginRatio of the box width on each side and clamped to the frame
                    // width.
                    float scale = Math.max((float) viewWidth / size.width, (float) viewHeight / size.height);
                    int margin = (int) (centerMarkRect.width() * marginRatio / 2 / scale);
                    previewRect.left = (int) (centerMarkRect.left / scale) - margin;
                    if (previewRect.left < 0) {
                        previewRect.left = 0;
                    }
                    previewRect.right = (int) ((centerMarkRect.width() + centerMarkRect.left) / scale) + margin;
                    if (previewRect.right > size.width) {
                        previewRect.right = size.width;
                    }

                    margin = (int) (centerMarkRect.height() * marginRatio / scale);
                    // Vertically the box is centred in the frame, ignoring its view position, with
                    // a margin of marginRatio of the box height above it and a matching amount
                    // added to the bottom.
                    previewRect.top = (int) ((size.height - centerMarkRect.height() / scale) / 2) - margin;
                    previewRect.bottom = previewRect.top + (int) (centerMarkRect.height() / scale) + margin;

                    // 横屏检测
                    adjustPreviewRect(size, previewRect);
                    if ((previewRect.height() % 2) == 1) {
                        previewRect.top -= 1;
                    }

                    if ((previewRect.width() % 2) == 1) {
                        previewRect.right += 1;
                        if (previewRect.right > size.width) {
                            previewRect.right = size.width;
                            previewRect.left -= 1;
                        }
                    }
                    Log.e(TAG, "previewRect:" + previewRect + " width: " + previewRect.width() + " height: " + previewRect.height());
                }
            }
        }

        return previewRect;
    }

    /**
     * Changes the given rect in place and returns it. With no config or no minimum crop size it is
     * unchanged, and it is also unchanged when both sides are strictly larger than the minimum.
     */
    public final Rect adjustPreviewRect(Camera.Size size, Rect previewRect) {
        if (LogUtil.Holder.INSTANCE.enabled) {
            AiLog.error(TAG, "adjustPreviewRect size width: " + size.width + " size height: " + size.height);
        }
        OcrSDKConfig config = OcrSdkCache.Holder.INSTANCE.config;
        if (config == null || config.getMinCropSize() == null) {
            if (LogUtil.Holder.INSTANCE.enabled) {
                AiLog.error(TAG, "adjustPreviewRec config or mirCrop is null ");
            }
            return previewRect;
        }

        Point minCropSize = config.getMinCropSize();
        if (previewRect.width() > minCropSize.x && previewRect.height() > minCropSize.y) {
            // 直接输出
            return previewRect;
        } else {
            // 在原始previewrect 的基础上扩展 最小裁剪尺寸
            int realWidth = Math.min(size.width, minCropSize.x);
            int realHeight = Math.min(size.height, minCropSize.y);
            if (previewRect.width() < realWidth) {
                int addition = (realWidth - previewRect.width()) / 2;
                previewRect.left -= addition;
                previewRect.right += addition;
            }
            if (previewRect.height() < realHeight) {
                int addition = (realHeight - previewRect.height()) / 2;
                previewRect.top -= addition;
                previewRect.bottom += addition;
            }

            if (LogUtil.Holder.INSTANCE.enabled) {
                AiLog.error(TAG, "previewRect width: " + previewRect.width() + " previewRect height: " + previewRect.height());
            }
            return previewRect;
        }
    }

    /**
     * Returns null before setCurrentCamera and after the weakly held size has been collected.
     */
    private Camera.Size getCurrentSize() {
        return cameraSizeRef == null ? null : cameraSizeRef.get();
    }

    /**
     * The result is cached; once built it is returned even if previewRect later changes.
     */
    public Rect getDetectRect() {

        // Needs previewRect from getPreviewRect first; this method does not compute it and returns
        // null until then.
        if (detectRect == null) {
            // 不合理的尺寸
            if (getCurrentSize() == null || previewRect == null) {
                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.error(TAG, "getDetectRect size is null");
                }
                return null;
            }

            detectRect = createDefaultDetectRect();
        }

        return detectRect;
    }

    // 中间预览框的区域
    public Rect getCenterMarkRect() {

        // The returned rect is the live field, not a copy, so a caller that changes it moves the
        // box onDraw draws.
        return centerMarkRect;
    }

    public Paint bitmapPaint;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the display size from initPaints with the measured size; onSizeChanged and
        // onDraw use these fields rather than the w and h they are given.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.e(TAG, "viewWidth:" + viewWidth + " viewHeight:" + viewHeight);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Lays out everything that depends on the view size: box, tip rect and baselines, icon
        // bitmaps and the scan gradient. The early return when scanPaint is null skips only the
        // scan setup at the end.
        super.onSizeChanged(w, h, oldw, oldh);
        if (contextRef.get() == null) {
            OcrSdkCache.Holder.INSTANCE.getAppContext();
        }

        // Portrait passes the side gap and landscape the height percentage to updateMaskSize.
        if (useType == 0) {
            updateMaskSize(rectRatio, lineMargin);
        } else {
            updateMaskSize(rectRatio, rectHeightWeight);
        }
        if(1==positionFlag) {
            centerMarkRect.left = (viewWidth - maskWidth) / 2;
            centerMarkRect.top = maskMargin;
            centerMarkRect.right = centerMarkRect.left + maskWidth;
            centerMarkRect.bottom = centerMarkRect.top + maskHeight;
        }else {
            centerMarkRect.left = (viewWidth - maskWidth) / 2;
            centerMarkRect.top = (viewHeight - maskHeight) / 2;
            centerMarkRect.right = centerMarkRect.left + maskWidth;
            centerMarkRect.bottom = centerMarkRect.top + maskHeight;
        }

        if (tipRect == null) {
            tipRect = new Rect();
        }
        tipRect.left = centerMarkRect.left;
        tipRect.top = centerMarkRect.top - tipSize - tipMargin;
        tipRect.right = centerMarkRect.right;
        tipRect.bottom = centerMarkRect.top - tipMargin;

        Paint.FontMetricsInt fontMetrics = tipPaint.getFontMetricsInt();
        // Centres the text's top-to-bottom extent in tipRect and converts it to a baseline. With a
        // 45 px rect, top -48 and bottom 12, (45 - 60) / 2 = -7 and the baseline is tipRect.top -
        // 7 + 48 = top + 41.
        tipY = tipRect.top + (tipRect.bottom - tipRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        // bottom tip
        Paint.FontMetricsInt fontMetricsInt = bottomTipPaint.getFontMetricsInt();

        // Baseline below the box: box bottom plus the font's bottom extent plus
        // bottomTipMarginTop.
        bottomTipY = centerMarkRect.bottom + fontMetricsInt.bottom + bottomTipMarginTop;
        // 初始化头像等图标资源
        frontHeadBitmap = loadIcon(getContext(), frontHeadDrawable, R.drawable.txy_ocr_portrait, 0.24f, 0.425f);
        backEmblemBitmap = loadIcon(getContext(), backEmblemDrawable, R.drawable.txy_ocr_national_emblem, 0.16f, 0.29f);

        if (showScanline) {
            if (scanPaint == null) {
                return;
            }
            if (scanRect == null) {
                scanRect = new Rect(centerMarkRect);
            } else {
                scanRect.left = centerMarkRect.left;
                scanRect.right = centerMarkRect.right;
                scanRect.top = centerMarkRect.top;
                scanRect.bottom = centerMarkRect.top + centerMarkRect.height();
            }

            int[] scanColors = new int[]{scanStartColor, scanMidColor, scanEndColor};
            float[] positions = new float[]{scanStartColorRange, scanStartToMidColorRange, 1f};
            // The gradient spans from 0 to the box's bottom y in view coordinates and tiles with
            // REPEAT, so shifting it by scanOffset always fills scanRect.
            scanGradient = new LinearGradient(0, 0, 0, scanRect.bottom,
                    scanColors, positions, Shader.TileMode.REPEAT);
            if (scanMatrix == null) {
                scanMatrix = new Matrix();
            }
        }
    }


    /**
     * The animator starts only if none is running, and uses the box height at the time of the
     * call, so call this after layout. It runs even without a scan line, until the view is
     * detached; onDraw checks showScanline before drawing.
     */
    public void setCurrentCamera(Camera.Size size) {
        // The size is held weakly, so getCurrentSize returns null once nothing else references it.
        this.cameraSizeRef = new WeakReference<>(size);
        if (scanAnimator == null || !scanAnimator.isRunning()) {
            scanAnimator = ValueAnimator.ofInt(-centerMarkRect.height(), 0);
            scanAnimator.setDuration(scanDuration);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.setRepeatMode(-1);
            scanning = true;
            scanAnimator.addUpdateListener(new MaskAnimatorListener(this));
            scanAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the animator is cancelled; scanning stays true.
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }

    // 根据证件类型调整中间框的尺寸和提示位置
    public void updateCardType(Context context, int cardType) {


        // Each card type sets its own ratio and size values; unknown types only log, and the box
        // is then recomputed from the current values.
        switch (cardType) {
            case 1:
                rectHeightWeight = 66;

                lineLength = 15;//边角线长度
                rectRatio = (float) (54 / 85.6);
                break;
            case 3:
                // 缩小的部分
                lineMargin = 10;
                rectHeightWeight = 28;
                // 拉长的部分
                maskMargin *= 2.1;

                rectRatio = 0.25641027f;
                break;
            case 2:
                // 缩小的部分
                lineMargin = 30;
                rectHeightWeight = 38;
                maskMargin *= 1.8;

                // 8 / 22.0 is about 0.364.
                rectRatio = (float) (8 / 22.0);
                break;
            case 4:
            case 5:
                rectHeightWeight = 66;
                // lineLength is set in raw pixels here, not converted from dp.
                lineLength = 30;
                //边角线长度
                rectRatio = (float) (15 / 22.0);

                break;
            default:
                if (LogUtil.Holder.INSTANCE.enabled) {
                    AiLog.error(TAG, "updateOcrCardType is default");
                }
                break;
        }

        // Repeats the box and tip layout of onSizeChanged; bottomTipY, the icon bitmaps and
        // scanRect keep the values from the last onSizeChanged.
        if (useType == 0) {
            updateMaskSize(rectRatio, lineMargin);
        } else {
            updateMaskSize(rectRatio, rectHeightWeight);
        }

        if(1==positionFlag) {
            centerMarkRect.left = (viewWidth - maskWidth) / 2;
            centerMarkRect.top = maskMargin;
            centerMarkRect.right = centerMarkRect.left + maskWidth;
            centerMarkRect.bottom = centerMarkRect.top + maskHeight;
        }else {
            centerMarkRect.left = (viewWidth - maskWidth) / 2;
            centerMarkRect.top = (viewHeight - maskHeight) / 2;
            centerMarkRect.right = centerMarkRect.left + maskWidth;
            centerMarkRect.bottom = centerMarkRect.top + maskHeight;
        }

        tipRect = new Rect(centerMarkRect.left, centerMarkRect.top - tipSize - tipMargin,
                centerMarkRect.right, centerMarkRect.top - tipMargin);
        Paint.FontMetricsInt fontMetrics = tipPaint.getFontMetricsInt();
        tipY = tipRect.top + (tipRect.bottom - tipRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        invalidate();
    }

    /**
     * Uses ARGB_8888 when the drawable is not opaque and RGB_565 when it is. The size is either
     * the drawable's intrinsic size or a fraction of the box; Bitmap.createBitmap throws for zero
     * or negative sizes, such as a box of zero width.
     */
    public final Bitmap drawableToBitmap(Drawable drawable, float rateWidth, float rateHeight, boolean useIntrinsic) {
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        int finalWidth = useIntrinsic ? drawable.getIntrinsicWidth() : (int) (centerMarkRect.width() * rateWidth);
        int finalHeight = useIntrinsic ? drawable.getIntrinsicHeight() : (int) (centerMarkRect.height() * rateHeight);
        Bitmap bitmap = Bitmap.createBitmap(finalWidth, finalHeight, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public final int dipToPx(Context context, float dipValue) {
        // The result is truncated: 5 dp at density 2.75 is 13.75, which becomes 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Coordinates are relative to previewRect's own origin, not its position in the frame. For a
     * 901x550 previewRect, left 8 and right 891 give width 883, so right becomes 890; top 10 and
     * bottom 542 give an even height of 532.
     */
    public final Rect createDefaultDetectRect() {
        // 写死四边的距离
        int topBoundary = 10;
        int leftBoundary = 8;
        int rightBoundary = previewRect.width() - 10;
        int bottomBoundary = previewRect.height() - 8;

        // frame
        Rect result = new Rect(0, 0, 0, 0);
        result.top = topBoundary;
        result.left = leftBoundary;
        result.right = rightBoundary;
        result.bottom = bottomBoundary;

        // 竖屏检测 如果结果出来是奇数 矫正为偶数，减小误差，否则算法切图时会出现误差
        if ((result.height() % 2) == 1) {
            // An odd height grows by one pixel at the top, and an odd width shrinks by one pixel
            // at the right.
            result.top -= 1;
        }
        if ((result.width() % 2) == 1) {
            result.right -= 1;
        }
        return result;
    }
    /**
     * Top tip colour for state 1 of applyColorState; may be replaced by the custom success colour.
     */
    public int tipLightColor = 0;
    /**
     * Top tip colour for state 2 of applyColorState; may be replaced by the custom warning colour.
     */
    public int tipErrorColor = 0;

    /**
     * A supplied drawable is drawn at its intrinsic size; otherwise the resource is loaded and
     * scaled to rateWidth and rateHeight of the box.
     */
    public Bitmap loadIcon(Context context, Drawable drawable, int resourceId, float rateWidth, float rateHeight) {
        if (drawable != null) {
            return drawableToBitmap(drawable, rateWidth, rateHeight, true);
        } else {
            if (drawable == null) {
                drawable = context.getDrawable(resourceId);
            }
            return drawableToBitmap(drawable, rateWidth, rateHeight, false);
        }
    }

    /**
     * Needs the camera size, so call it after setCurrentCamera and before getPreviewRect caches
     * its result. For a 2340 px view, titleSize 180 and frame height 1920: contentHeight is 2160,
     * ratio 1.125 and titleOffset (int)(180 / 1.125 / 3) = 53.
     */
    public void setTitleSize(int titleSize) {
        Camera.Size size = getCurrentSize();
        contentHeight = viewHeight;
        if (size == null) {
            return;
        }
        int frameHeight = size.width;
        titleOffset = 0;
        contentHeight -= titleSize;
        // A zero or -1 frame height returns early with titleOffset left at 0 to avoid dividing by
        // zero.
        if (frameHeight == -1 || frameHeight == 0) {
            return;
        }
        float ratio = (float) contentHeight / frameHeight;
        titleOffset = (int) (titleSize / ratio / 3);
    }
}
