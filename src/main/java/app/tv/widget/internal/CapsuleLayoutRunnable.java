/*
 * Runs one layout pass on a capsule container and, while the container reports its scroll as
 * unfinished, queues itself again on the view's message queue.
 */
package app.tv.widget.internal;

import com.youku.child.tv.base.widget.CapsuleContainer;

public class CapsuleLayoutRunnable implements Runnable {

    public final CapsuleContainer container;

    public CapsuleLayoutRunnable(CapsuleContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        this.container.layoutChildren();
        // Reposting runs this again on a later pass of the main loop, so the children are laid out
        // once per pass until the scroll settles; it stops by itself once the scroll is finished.
        if (!this.container.isScrollFinished()) {
            this.container.post(this);
        }
    }
}
