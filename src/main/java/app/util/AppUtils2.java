/*
 * Holds a shared DefaultFileFilter and tests whether the calling thread is the main Looper's
 * thread.
 */
package app.util;

import android.os.Looper;

import java.io.FileFilter;

public class AppUtils2 {
	public static final FileFilter FILE_FILTER = new DefaultFileFilter();
	public static boolean isMainThread() {
		return Looper.getMainLooper().getThread().equals(Thread.currentThread());
	}
}
