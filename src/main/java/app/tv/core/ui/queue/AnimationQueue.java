/*
 * Holds the waiting steps in a list and at most one current step. add inserts a step and starts
 * the queue when it is idle. A step's finish() reports back to onStepFinished, which clears
 * current and calls next() to start the head of the list. The lock guards the list and current,
 * but onStart always runs outside it.
 */
package app.tv.core.ui.queue;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays animations one after another: a step starts when the one before it has finished.
 */
public class AnimationQueue {

    /**
     * One animation of the queue; it calls {@link #finish()} when it is done.
     */
    public static abstract class AnimationStep {
        /**
         * Where the step asks to go in the queue; below 0 or past the end means at the end.
         */
        public final int requestedInsertIndex;
        public AnimationQueue queue;

        public AnimationStep(int requestedInsertIndex) {
            this.requestedInsertIndex = requestedInsertIndex;
        }

        public abstract void onStart();

        public void finish() {
            if (queue != null) {
                queue.onStepFinished(this);
            }
        }
    }

    public final List<AnimationStep> steps = new ArrayList<>();
    public AnimationStep current;

    public void add(AnimationStep step) {
        boolean startNow;
        synchronized (this) {
            step.queue = this;
            int index = step.requestedInsertIndex;
            // An index equal to the size appends; with 2 waiting steps, index 0 makes this step
            // run next, while 5 or -1 puts it last.
            if (index < 0 || index > steps.size()) {
                steps.add(step);
            } else {
                steps.add(index, step);
            }
            // The start decision is made inside the lock, but next() runs outside it, so onStart()
            // is never called while the queue's monitor is held.
            startNow = current == null;
        }
        if (startNow) {
            next();
        }
    }

    public void onStepFinished(AnimationStep step) {
        synchronized (this) {
            // A step that finishes while it is still waiting is simply dropped from the list, and
            // the running step carries on.
            if (step != current) {
                steps.remove(step);
                return;
            }
            current = null;
        }
        next();
    }

    public void next() {
        AnimationStep step;
        synchronized (this) {
            // Prevents a second start when add() and a finish both reach next() at the same time.
            if (current != null || steps.isEmpty()) {
                return;
            }
            step = steps.remove(0);
            current = step;
        }
        step.onStart();
    }

    /**
     * clear drops the current step without telling it; if that step later calls finish(), it is no
     * longer current, and the remove changes nothing.
     */
    public synchronized void clear() {
        steps.clear();
        current = null;
    }
}
