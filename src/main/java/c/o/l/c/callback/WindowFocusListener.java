/*
 * Callback contract for being told when the window gains or loses focus.
 */
package c.o.l.c.callback;

public interface WindowFocusListener {
    void onWindowFocusChanged(boolean hasFocus);
}
