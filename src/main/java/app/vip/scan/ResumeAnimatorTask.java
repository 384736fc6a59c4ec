/*
 * Resumes a paused animator when run; ScanAnimatorListener posts one three seconds after it pauses
 * the scan animation at each repeat.
 */
package app.vip.scan;

import android.animation.Animator;

/**
 * Helper class to resume the paused animator.
 *
 */
public class ResumeAnimatorTask implements Runnable {
    public final Animator animator;
    public final ScanAnimatorListener listener;

    public ResumeAnimatorTask(ScanAnimatorListener listener, Animator animator) {
        this.listener = listener;
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.resume();
    }
}
