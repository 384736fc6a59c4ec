/*
 * Runnable that AppLifeManager submits to the thread pool when the first activity starts. It logs,
 * then calls onAppForeground with the stored activity on every listener in the snapshot array.
 */
package app.lifecycle;

import android.app.Activity;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class AppForegroundTask implements Runnable {

    public final AppLifeManager manager;
    public final AppLifeManager.AppLifeListener[] listeners;
    public final Activity activity;

    public AppForegroundTask(AppLifeManager manager, AppLifeManager.AppLifeListener[] objects, Activity activity) {
        this.manager = manager;
        this.listeners = objects;
        this.activity = activity;
    }


    @Override
    public void run() {
        LogEx.i("AppLifeManager", "hit, onAppForeground");

        // This runs off the lifecycle-callback thread, so listeners may get this call after later
        // synchronous events such as onActivityStateChanged.
        for(AppLifeManager.AppLifeListener listener : this.listeners) {
            if(listener != null) {
                listener.onAppForeground(this.activity);
            }
        }
    }
}
