/*
 * Runnable that makes the wrapped PreloadTask's request notify its listeners on whichever thread
 * runs it.
 */
package preload.task;

import com.youku.child.tv.base.preload.basetask.PreloadTask;

public class PreloadDispatchRunnable implements Runnable {

	public final PreloadTask task;

	public PreloadDispatchRunnable(PreloadTask task) {
        this.task = task;
    }

	@Override
	public void run() {

		task.getRequest().notifyListeners();

	}

}
