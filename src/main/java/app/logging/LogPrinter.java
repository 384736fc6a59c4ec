package app.logging;

/**
 * Messages use java.util.Formatter syntax with args as the values.
 */
public interface LogPrinter {
	  /**
	   * Prints ERROR log.
	   */
	  void error(String tag, String msg, Object... args);
	  
	  /**
	   * Prints INFO level log.
	   */
	  void info(String tag, String msg, Object... args);
	  
	  /**
	   * Prints DEBUG level log.
	   */
	  void debug(String tag, String msg, Object... args);


	  /**
	   * Prints WARN level log.
	   */
	  void warn(String tag, String msg, Object... args);
	  
	  /**
	   * Takes an android.util.Log priority; callers check it before building a message.
	   */
	  boolean isLoggable(int priority);
}
