/*
 * Resumes a paused Animator when run. QrScanAnimatorListener posts one three seconds after pausing
 * the animator at each repeat.
 */
package app.qrscan.animation;

import android.animation.Animator;

public class ResumeAnimatorRunnable implements Runnable {

    public final QrScanAnimatorListener owner;
    public final Animator animator;

    public ResumeAnimatorRunnable(QrScanAnimatorListener behavior, Animator animator) {
        this.owner = behavior;
        this.animator = animator;
    }

    public void run() {
        this.animator.resume();
    }
}
