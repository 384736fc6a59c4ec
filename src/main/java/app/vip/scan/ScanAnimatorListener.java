/*
 * Drives the scan animation's lifecycle on a VipScanView: each repeat is paused and then resumed
 * three seconds later, and the view is hidden when the animation ends.
 */
package app.vip.scan;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import com.youku.message.ui.vip.view.VipScanView;

public class ScanAnimatorListener implements Animator.AnimatorListener {

    public final VipScanView view;

    public ScanAnimatorListener(VipScanView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 动画结束默认移除
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @SuppressLint("NewApi")
    @Override
    public void onAnimationRepeat(Animator animation) {
        // Animator.pause needs API 19 (KitKat), so on older versions the repeats follow each other
        // without the pause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animation.pause();
            view.postDelayed(new ResumeAnimatorTask(this, animation), 3000);
        }
    }
}
