/*
 * Sends each log level to the matching android.util.Log call after formatting msg with args
 * through BaseLogPrinter.format.
 */
package app.logging;

import android.util.Log;

public class AndroidLogPrinter extends BaseLogPrinter {
	
	/**
	 * Defaults to WARN, so isLoggable rejects lower priorities and callers that check it drop INFO
	 * and DEBUG.
	 */
	public int minLevel = Log.WARN;

	@Override
	public void error(String tag, String msg, Object... args) {
		Log.e(tag, format(msg, args));
	}	

	@Override
	public boolean isLoggable(int priority) {
		return priority >= minLevel;
	}

	@Override
	public void info(String tag, String msg, Object... args) {
		Log.i(tag, format(msg, args));
	}

	@Override
	public void debug(String tag, String msg, Object... args) {
		Log.d(tag, format(msg, args));
	}

	@Override
	public void warn(String tag, String msg, Object... args) {
		Log.w(tag, format(msg, args));
	}

}
