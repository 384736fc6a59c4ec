/*
 * Runnable that fetches a PreloadTask's result and hands it, with the listener list, to the
 * callback PreloadTask.getCallback returns for that task.
 */
package preload.task;

import com.youku.child.tv.base.preload.basetask.PreloadTask;
import app.exception.ExceptionHandler;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class PreloadResultNotifier implements Runnable {

	public final PreloadTask task;

	public final List listeners;

	public PreloadResultNotifier(PreloadTask task, List listeners) {
        this.task = task;
        this.listeners = listeners;
    }

	@SuppressWarnings({ "unchecked", "unlikely-arg-type" })
	@Override
	public void run() {
		try {
			// The callback is looked up before get runs, but if get throws, onResult is not
			// invoked and the error goes to ExceptionHandler.
			PreloadTask.getCallback(task).onResult(task.get(), listeners);
		} catch (InterruptedException e) {
			ExceptionHandler.handle(e);
		} catch (ExecutionException e) {
			ExceptionHandler.handle(e);
		}
	}

}
