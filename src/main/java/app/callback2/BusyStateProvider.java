/*
 * Declares one query telling callers whether the UI is currently busy.
 */
package app.callback2;

public interface BusyStateProvider {
    boolean isUIBusying();
}
