package app.qrscan.animation;

import android.animation.Animator;
import android.os.Build;
import android.view.View;

import com.youku.business.cashier.view.widget.QrScanView;

/**
 * Hides the scan view when the animation ends and puts a pause between repeats.
 */
public class QrScanAnimatorListener implements Animator.AnimatorListener {

    public final QrScanView view;

    public QrScanAnimatorListener(QrScanView view) {
        this.view = view;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // GONE, not INVISIBLE, so the view also stops taking layout space once the animation finishes.
        this.view.setVisibility(View.GONE);
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
        // Hold the scan line for three seconds before the next pass.
        if (Build.VERSION.SDK_INT >= 19) {
            // Animator.pause and resume exist only from API 19 on; on older devices the passes
            // repeat with no pause.
            animator.pause();
            // The delay is in milliseconds. It is posted on the view, so it runs on the UI thread
            // where the animator lives.
            this.view.postDelayed(new ResumeAnimatorRunnable(this, animator), 3000);
        }
    }
}
