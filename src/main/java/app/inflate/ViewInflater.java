/*
 * Single-method contract that turns a layout id into a view; implementations here may return null.
 */
package app.inflate;

import android.view.View;

public interface ViewInflater {
    View inflate(int i);
}
