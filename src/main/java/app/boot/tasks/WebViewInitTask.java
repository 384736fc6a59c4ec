/*
 * Runnable that keeps an Application and passes it to ChildGlobalInitJob.initWV when run, so the
 * call can be scheduled for later.
 */
package app.boot.tasks;

import android.app.Application;

import com.yunos.tv.edu.boottask.ChildGlobalInitJob;

public final class WebViewInitTask implements Runnable {

    public final Application application;

    public WebViewInitTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        ChildGlobalInitJob.initWV(application);
    }
}
