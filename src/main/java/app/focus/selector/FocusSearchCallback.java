/*
 * Callbacks around a focus search, given the focused view and the direction, each returning a
 * view.
 */
package app.focus.selector;

import android.view.View;

public interface FocusSearchCallback {

    View beforeFocusSearch(View focused, int direction);

    View afterFocusSearch(View focused, View next, int direction);

}
