/*
 * Logs the page being left and asks UriRouter to open home with the source tag from. pageName is
 * used only in the log line.
 */
package app.activity.helper;

import android.app.Activity;
import android.util.Log;

import c.o.m.f.router.UriRouter;

/**
 * Opens the home page when a page that was started with isBackYingHome=true is left with back.
 */
public class BackToHomeLauncher {
    public void launch(Activity activity, String from, String pageName) {
        Log.i("BackToHomeLauncher", "back to home from " + pageName);
        UriRouter.goHome(activity, from);
    }
}
