/*
 * An AdapterDataObserver subclass with no overrides, so every callback keeps the base behaviour.
 */
package app.ui.recycler.exposure;

import android.support.v7.widget.RecyclerView;

public class ExposureDataObserver extends RecyclerView.AdapterDataObserver {
}
