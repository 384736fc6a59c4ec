package app.vip.cashier.desk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of type T: subclasses make and bind the holders.
 */
public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> items = new ArrayList<>();

    /**
     * Takes the list itself, not a copy; null becomes an empty list. Callers notify the change.
     */
    public void setData(List<T> data) {
        items = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return items;
    }

    public abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    public abstract void bindItemHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
