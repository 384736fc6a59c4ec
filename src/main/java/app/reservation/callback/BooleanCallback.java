/*
 * Single-method callback that delivers one boolean result.
 */
package app.reservation.callback;

public interface BooleanCallback {

	public void onResult(boolean result);
}
