/*
 * Supplies background views on demand; VirtualLayoutManager calls it with the RecyclerView's
 * context and gives each result non-recyclable params.
 */
package com.youku.raptor.vLayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Creates the background views ("layout views") that layout helpers put behind their items.
 */
public interface LayoutViewFactory {

    View generateLayoutView(@NonNull Context context);
}
