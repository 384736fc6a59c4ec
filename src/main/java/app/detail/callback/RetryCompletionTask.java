/*
 * Queued by CompletionListener when no program was available at completion. It runs from
 * DetailAttachListener and makes the same playPrevOrNext(false) call as the immediate path.
 */
package app.detail.callback;

import com.youku.child.tv.app.detail.activity.ChildDetailActivity;

public class RetryCompletionTask implements Runnable{
    public final CompletionListener completionListener;

    public RetryCompletionTask(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void run() {
        ChildDetailActivity.accessPresenter(this.completionListener.activity).playPrevOrNext(false);
    }
}
