/*
 * Declares a page observer that takes a byte show state and exposes its Context.
 */
package app.callback2;

import android.content.Context;

public interface PageObserver {
    void notifyObserverShowState(byte state);
    Context getPageContext();
}
