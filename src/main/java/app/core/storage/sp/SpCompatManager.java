/*
 * One-shot preload: init starts a background thread that reads all default preferences once, so
 * they sit in memory before the main thread needs them.
 */
package app.core.storage.sp;

import android.content.Context;
import android.preference.PreferenceManager;

import com.youku.android.mws.provider.OneService;

/**
 * Loads the app's default preferences file early, off the main thread, so the first read on the
 * main thread does not wait for the disk.
 */
public class SpCompatManager {
    public static volatile boolean inited = false;

    public static synchronized void init() {
        if (inited) {
            return;
        }
        // The flag is set before the context check, so a call made while no app context exists
        // uses up the one try, and later calls return at once.
        inited = true;
        final Context context = OneService.getAppCxt();
        if (context == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getAll forces the file to be read; the values are thrown away, and a failure
                    // is only printed.
                    PreferenceManager.getDefaultSharedPreferences(context).getAll();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, "SpCompat-preload");
        thread.start();
    }
}
