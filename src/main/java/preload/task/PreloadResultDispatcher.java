/*
 * Runnable that fetches a PreloadTask's result and passes it to each listener in the given list.
 */
package preload.task;

import com.youku.child.tv.base.preload.basetask.PreloadTask;
import app.exception.ExceptionHandler;
import preload.listener.PreloadListener;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class PreloadResultDispatcher implements Runnable {
	public final PreloadTask task;
	public final List listeners;

	public PreloadResultDispatcher(PreloadTask task, List listeners) {
		this.task = task;
		this.listeners = listeners;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {

		Object result = null;

		try {
			// A null result reaches no listener. Interruption or a failed computation thrown by
			// get goes to ExceptionHandler, and then no listener is called.
			result = task.get();

			if (result != null) {
				for (PreloadListener listener : (List<PreloadListener>) listeners) {
					listener.onResult(result);
				}
			}

		} catch (InterruptedException e) {
			ExceptionHandler.handle(e);
		} catch (ExecutionException e) {
			ExceptionHandler.handle(e);
		}

	}
}
