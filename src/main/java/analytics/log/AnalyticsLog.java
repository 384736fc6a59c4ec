/*
 * Writes debug logs under a fixed tag, with each message prefixed by the current thread's
 * description; when enabled is false, log skips Log.d and returns 0.
 */
package analytics.log;

import android.util.Log;

/**
 * 日志.
 *
 */
public class AnalyticsLog {
	
	public static boolean enabled = true;
	public static final String LOG_TAG_UT = "Youku_Analytics_UT";

	public static int log(String msg) {
		if(enabled){
			return Log.d("Youku_Analytics", withThreadName(msg));
		}
		return 0;
	}
	
	public static String withThreadName(String msg) {
		return Thread.currentThread().toString() + ": " + msg;
	}
	
}
