/*
 * Formats log messages with java.util.Formatter into one reused StringBuilder, both created
 * lazily, with lock serializing callers because the buffer is shared.
 */
package app.logging;

import java.util.Formatter;
import java.util.Locale;

public abstract class BaseLogPrinter implements LogPrinter {

	public static final int COMMON_TOTAL_LENGTH = 250;
	public StringBuilder buffer;
	public Formatter formatter;
	public final Object lock = new Object();

	public String format(String msg, Object... args) {
		synchronized (lock) {
			if(buffer == null){
				buffer = new StringBuilder(COMMON_TOTAL_LENGTH);
			}else{
				// The builder is cleared rather than replaced so the Formatter, which writes into
				// this same builder, stays valid.
				buffer.setLength(0);
			}
			if(formatter == null){
				formatter = new Formatter(buffer, Locale.getDefault());
			}					
			formatter.format(msg, args);
			return buffer.substring(0);
		}
	}

}
