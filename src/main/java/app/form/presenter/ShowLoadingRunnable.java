/*
 * Main-thread task posted by PreloadStartConsumer. It checks the presenter's view again when it
 * runs, because the view may have been removed after posting, and then shows loading.
 */
package app.form.presenter;

import com.youku.tv.catalog.presenter.FormPresenterImpl;

public class ShowLoadingRunnable implements Runnable {
    public final PreloadStartConsumer preloadConsumer;

    public ShowLoadingRunnable(PreloadStartConsumer consumer) {
        this.preloadConsumer = consumer;
    }

    @Override
    public void run() {
        if (FormPresenterImpl.getView(preloadConsumer.presenter) != null) {
            FormPresenterImpl.getView(preloadConsumer.presenter).showLoading2();
        }
    }
}
