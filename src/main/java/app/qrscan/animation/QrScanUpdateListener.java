/*
 * Moves a QrScanView's scan shader on each animation frame. The animator's current Float becomes
 * the vertical offset in the view's matrix, that matrix is set on the shader, and the view is
 * invalidated so it redraws. If the matrix or the shader is null, the frame is skipped.
 */
package app.qrscan.animation;

import android.animation.ValueAnimator;

import com.youku.business.cashier.view.widget.QrScanView;

public class QrScanUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final QrScanView view;

    public QrScanUpdateListener(QrScanView qrScanView) {
        this.view = qrScanView;
    }

    public void onAnimationUpdate(ValueAnimator bounceValueAnimator) {
        if (QrScanView.accessScanMatrix(this.view) == null || QrScanView.accessScanShader(this.view) == null) {
            return;
        }
        float translateY = ((Float) bounceValueAnimator.getAnimatedValue()).floatValue();
        QrScanView.accessScanMatrix(this.view).setTranslate(0.0f, translateY);
        QrScanView.accessScanShader(this.view).setLocalMatrix(QrScanView.accessScanMatrix(this.view));
        this.view.invalidate();
    }
}
