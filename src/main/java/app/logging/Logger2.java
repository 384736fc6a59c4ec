package app.logging;

import android.util.Log;

import java.util.Locale;

/** Logger to print log. */
public class Logger2 {
	
	/**
	 * Public and replaceable; when still null at first use, every entry point installs an
	 * AndroidLogPrinter.
	 */
	public static LogPrinter delegate; 

	public static void ensureDelegate(){
		if(delegate == null){
			delegate = new AndroidLogPrinter();
		}
	}
	
	/**
	 * Prints ERROR log.
	 */
	public static void error(String tag, String msg, Object... args) {				
		ensureDelegate();
		if(delegate.isLoggable(Log.ERROR)){
			delegate.error(tag, msg, args);
		}
	}
	
	/**
	 * Prints INFO level log.
	 */
	public static void info(String tag, String msg, Object... args) {
		ensureDelegate();
		if(delegate.isLoggable(Log.INFO)){
			delegate.info(tag, msg, args);
		}		
	}
	
	/**
	 * Prints DEBUG level log.
	 */
	public static void debug(String tag, String msg, Object... args) {
		// Only debug runs formatSizes, so a %K placeholder in error, info or warn messages reaches
		// the formatter unchanged.
		ensureDelegate();
		if(delegate.isLoggable(Log.DEBUG)){
			// formatSizes writes into args, so the caller's array holds the size strings after
			// this call.
			String tmp = formatSizes(msg, args);
			delegate.debug(tag, tmp,  args);;
		}
	}


	/**
	 * Prints WARN level log.
	 */
	public static void warn(String tag, String msg, Object... args) {
		ensureDelegate();
		if(delegate.isLoggable(Log.WARN)){
			delegate.warn(tag, msg, args);
		}
	}
	
	/**
	 * Replaces each '%K' placeholder by '%s' and its numeric argument by a readable byte size.
	 */
	public static String formatSizes(String msg, Object... args){
		char[] buffer = msg.toCharArray();
		int length = buffer.length;
		// Stops before the last character, since a trailing '%' has no conversion letter after it.
		for(int cur = 0, pos = 0; cur >= 0 && cur < length - 1;){
			cur = msg.indexOf('%', cur);				
			if(cur < 0){
				break;
			}
			if(cur < length - 1){
				cur++;
				char f = msg.charAt(cur);
				while((Character.isDigit(f) || "-#+ ,(.".indexOf(f) >= 0) && cur < length - 1){
					cur++;
					f = msg.charAt(cur);
				}
				// Flags, width and precision are skipped to reach the conversion letter, which
				// advances the argument index; "%%" does not.
				if(Character.isLetter(f)){
					if(f == 'K' && pos < args.length){
						// The argument must be a Number; a null here throws instead of
						// formatting.
						args[pos] = formatBytes(((Number) args[pos]).longValue());
						buffer[cur] = 's';
					}
					// only conversions consume an argument
					pos++;
				}else if(f == '%'){
					// The second '%' of "%%" starts no placeholder, so the scan goes on after it.
					cur++;
				}
			}

		}
		return new String(buffer);
	}
	
	public static String formatBytes(long value){
		// Zero and negative values come back as plain digits without a unit.
		if(value <= 0){
			return String.valueOf(value);
		}else{
			// switch to the next unit once the value passes 900
			float b = (float) value;
			String v = "B";
			// Each step divides by 1024 only after passing 900, so 1000 bytes gives 0.98KB rather
			// than 1000B, and 900 bytes stays 900B.
			if(b > 900){
				b = b / 1024;
				v = "KB";
			}
			if(b > 900){
				b = b / 1024;
				v = "MB";
			}
			if(b > 900){
				b = b / 1024;
				v = "GB";
			}
			if(b > 900){
				b = b / 1024;
				v = "TB";
			}
			if(b > 900){
				b = b / 1024;
				v = "PB";
			}
			
			String f = "%.0f";
			// Below 100 two decimals are kept, so 5 KB prints as 5.00KB; from 100 up it rounds, so
			// 500000 bytes prints as 488KB.
			if (b < 1) {
				f = "%.2f";
			} else if (b < 10) {
				f = "%.2f";
			} else if (b < 100) {
				f = "%.2f";
			}
			// Uses the default locale, so the decimal separator may be a comma on some devices.
			return String.format(Locale.getDefault(), f, b) + v;
		}
	}

	public static boolean isLoggable(int priority){
		ensureDelegate();
		return delegate.isLoggable(priority);
	}
}
