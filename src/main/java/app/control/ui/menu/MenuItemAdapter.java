/*
 * RecyclerView adapter over a list of MenuItemData: each holder is built around the stored
 * context, and binding passes the item and the adapter to the holder.
 */
package app.control.ui.menu;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import app.ui.menu.MenuItemData;
import app.ui.menu.MenuItemViewHolder;

public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemViewHolder> {
    public Context context;
    public List<MenuItemData> items;

    public MenuItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets its own MutableContextWrapper, so its base context can be swapped per
        // holder.
        return new MenuItemViewHolder(new MutableContextWrapper(context), parent);
    }

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) {
        holder.onBind(getItem(position), this);
    }

    public MenuItemData getItem(int position) {
        // Unset lists and out-of-range positions return null instead of throwing, e.g. position 3
        // in a 3-item list.
        return (items == null || position < 0 || position >= items.size()) ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(List<MenuItemData> items) {
        // When a different list replaces the old one, the old list is cleared, so callers must not
        // keep using it; passing the same list again keeps its contents and only refreshes the
        // view.
        if (this.items != null && this.items != items) {
            this.items.clear();
        }
        this.items = items;
        notifyDataSetChanged();
    }
}
