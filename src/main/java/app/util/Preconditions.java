/*
 * Static checks that throw IllegalArgumentException, IllegalStateException or NullPointerException
 * when a condition fails; the message overloads convert errorMessage with String.valueOf, so a
 * null message becomes the text "null".
 */
package app.util;

/**
 * 错误处理(合法性验证),不强制要求Logger输出内容。 
 */
public final class Preconditions {
	
	/**Arguments*/
	
	public static void checkArgument(boolean expression) {
		if (!expression)
			throw new IllegalArgumentException();
	}
	
	public static void checkArgument(boolean expression, Object errorMessage) {
		if (!expression)
			throw new IllegalArgumentException(String.valueOf(errorMessage));
	}
	
	/** State */
	
	public static void checkState(boolean expression) {
		if (!expression)
			throw new IllegalStateException();
	}
	
	public static void checkState(boolean expression, Object errorMessage) {
		if (!expression)
			throw new IllegalStateException(String.valueOf(errorMessage));
	}
	
	/**Reference*/
	public static <T> T checkNotNull(T reference) {
	    if (reference == null)
	      throw new NullPointerException();	    
	    // Returning the same reference lets a caller check and assign in one expression, such as a
	    // field set from checkNotNull(arg).
	    return reference;
	}
	
	public static <T> T checkNotNull(T reference, Object errorMessage) {
	    if (reference == null)
	      throw new NullPointerException(String.valueOf(errorMessage));	    
	    return reference;
	}
}
