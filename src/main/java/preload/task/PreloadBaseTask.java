/*
 * Base PreloadCallable that holds the result and listener list; subclasses fill result in call and
 * may override isSuccess.
 */
package preload.task;

import preload.listener.PreloadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载内置实现
 */
public abstract class PreloadBaseTask<T> implements PreloadCallable<T> {

	public T result;
	public List<PreloadListener<T>> listeners;

	@Override
	public List<PreloadListener<T>> getListeners() {
		return listeners;
	}

	@Override
	public void setResult(Object result) {
	}

	@Override
	public boolean needsRetry() {
		return false;
	}

	@Override
	public void notifyListeners() {
		// Each listener gets the current result once, then the list is cleared, so a later call
		// reaches only listeners added since.
		if (listeners != null) {
			for (PreloadListener<T> listener : listeners) {
				listener.onResult(result);
			}
			listeners.clear();
		}
	}

	@Override
	public boolean isSuccess() {
		return true;
	}

	@Override
	public void addListeners(PreloadListener<T>... listeners) {
		// The list is created on first use, and null listeners are dropped.
		if (this.listeners == null) {
			this.listeners = new ArrayList<PreloadListener<T>>();
		}
		if (listeners != null) {
			for (PreloadListener<T> listener : listeners) {
				if (listener != null) {
					this.listeners.add(listener);
				}
			}
		}
	}

}
