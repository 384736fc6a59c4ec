/*
 * Delegates to a replaceable inner inflater and returns null while none is set.
 */
package app.inflate;

import android.view.View;

public class ViewBuilder implements BuildableInflater {
    public ViewInflater builder;

    @Override
    public View inflate(int layoutId) {
        if (this.builder != null) {
            return this.builder.inflate(layoutId);
        }
        return null;
    }
}
