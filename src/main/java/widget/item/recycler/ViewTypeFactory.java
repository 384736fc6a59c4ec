/*
 * Maps each position and its data to a view type, then builds the holder for that view type.
 */
package widget.item.recycler;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Tells the view type of each item of a BaseRecyclerAdapter and makes its holders.
 */
public interface ViewTypeFactory {

    int getItemViewType(int position, Object data);

    BaseViewHolder createViewHolder(Context context, ViewGroup parent, int viewType);
}
