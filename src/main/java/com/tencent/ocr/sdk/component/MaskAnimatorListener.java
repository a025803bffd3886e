/*
 * Pushes each animated integer into CameraMaskView.scanOffset and invalidates the view so it
 * redraws at the new offset.
 */
package com.tencent.ocr.sdk.component;

import android.animation.ValueAnimator;

public class MaskAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CameraMaskView maskView;

    public MaskAnimatorListener(CameraMaskView maskView) {
        this.maskView = maskView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator that produces Integer values, such as one built with
        // ValueAnimator.ofInt.
        this.maskView.scanOffset = (Integer) animation.getAnimatedValue();
        maskView.invalidate();

    }

}
