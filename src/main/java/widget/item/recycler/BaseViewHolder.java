/*
 * Base RecyclerView holder that stores its bound data, adapter, position and a selected flag, and
 * offers empty hooks for subclasses. The constructor finds views through initView. onBind records
 * the data and position, and unbindData resets them when the adapter recycles the view.
 * setSelected fires onSelectedChanged only on a real change.
 */
package widget.item.recycler;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one item of a BaseRecyclerAdapter: it finds its views once in initView, then binds
 * the item's data in onBind and releases it in unbindData. The adapter tells it about focus,
 * selection and clicks.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public T data;
    public int position = -1;
    public RecyclerView.Adapter adapter;
    public boolean selected = false;
    /**
     * The context of the item view, kept at creation (a pooled holder's wrapper is re-based by
     * setContext, so the field stays valid).
     */
    public Context context;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // initView runs from this constructor, before subclass field initialisers. Those
        // initialisers run afterwards and can overwrite what initView set.
        initView();
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Finds the item's views; the default finds them in bindViews.
     */
    public void initView() {
        bindViews();
    }

    public void bindViews() {
    }

    /**
     * Unlike the context field, this reads the view's current context on each call.
     */
    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * A holder kept in a shared pool is moved to the page that reuses it; this works when its
     * views were made with a MutableContextWrapper.
     */
    public void setContext(Context context) {
        Context current = itemView.getContext();
        if (context != null && current instanceof MutableContextWrapper) {
            ((MutableContextWrapper) current).setBaseContext(context);
        }
    }

    public T getData() {
        return data;
    }

    /**
     * Runs before each bind, after the holder is taken for a position.
     */
    public void onPreBind() {
    }

    public void onBind(T data, RecyclerView.Adapter adapter) {
        this.data = data;
        this.adapter = adapter;
        // getAdapterPosition may be NO_POSITION while a layout is pending. Under InfiniteAdapter
        // it is the unbounded position, not the index into the data.
        this.position = getAdapterPosition();
    }

    public void unbindData() {
        data = null;
        adapter = null;
        position = -1;
    }

    /**
     * Called when the holder goes back to a pool.
     */
    public void recycle() {
        unbindData();
        // Also clears the selection, which unbindData, called by the adapter on recycling, leaves
        // as it was.
        selected = false;
    }

    public void onFocusChanged(boolean hasFocus) {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // The guard keeps onSelectedChanged from firing on repeated calls, e.g. on every rebind by
        // SelectableAdapter.
        if (this.selected != selected) {
            this.selected = selected;
            onSelectedChanged(selected);
        }
    }

    public void onSelectedChanged(boolean selected) {
    }

    public void onItemClick() {
    }
}
