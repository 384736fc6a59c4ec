/*
 * Runnable that AppLifeManager submits to the thread pool when the last started activity stops. It
 * logs, then calls onAppBackground with the stored activity on every listener in the snapshot
 * array.
 */
package app.lifecycle;

import android.app.Activity;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class AppBackgroundTask implements Runnable {

    public final AppLifeManager manager;
    public final AppLifeManager.AppLifeListener[] listeners;
    public final Activity activity;


    public AppBackgroundTask(AppLifeManager manager, AppLifeManager.AppLifeListener[] listeners, Activity activity) {
        this.manager = manager;
        this.listeners = listeners;
        this.activity = activity;
    }

    @Override
    public void run() {
        LogEx.i("AppLifeManager", "hit, onAppBackground");

        // Null entries are skipped. The array was copied before submission, so listeners
        // registered later are not called by this run.
        for(AppLifeManager.AppLifeListener listener : this.listeners) {
            if(listener != null) {
                listener.onAppBackground(this.activity);
            }
        }
    }
}
