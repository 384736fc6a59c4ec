/*
 * Content observer built with the main handler, so onChange is delivered through it. Each change,
 * including the manual call at register time, posts the owner's load task to the main handler.
 */
package app.personal;

import android.database.ContentObserver;
import android.os.Handler;

import com.youku.tv.uiutils.handler.MainHandler;

public class RecentAppsObserver extends ContentObserver {
    public final RecentAppsManager owner;

    public RecentAppsObserver(RecentAppsManager manager, Handler handler) {
        super(handler);
        owner = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        MainHandler.post(owner.loadTask);
    }
}
