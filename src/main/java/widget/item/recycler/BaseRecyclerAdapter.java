/*
 * RecyclerView adapter that keeps its own list of data objects and leaves view types and holder
 * creation to a ViewTypeFactory. Each new holder gets focus and click listeners on its item view.
 * Tracked holders get the page track both at creation and at every bind, so a changed mPageTrack
 * reaches them on rebind. Binding calls onPreBind and then onBind with the item and this adapter.
 * Recycling calls unbindData so a pooled holder keeps no stale data.
 */
package widget.item.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ut.mini.IUTPageTrack;
import com.youku.raptor.leanback.BaseGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a list of data items, each shown by a holder that the factory makes. Holders are told
 * about focus and clicks of their item view, save a click that a grid's item-click listener takes;
 * tracked holders report for the given page.
 */
public class BaseRecyclerAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public Context mContext;
    public ViewTypeFactory mViewTypeFactory;
    public IUTPageTrack mPageTrack;
    /**
     * The list is returned by getDataList, so callers who change it directly must notify the
     * adapter themselves.
     */
    public final List<Object> dataList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, ViewTypeFactory viewTypeFactory) {
        this(context, viewTypeFactory, null);
    }

    public BaseRecyclerAdapter(Context context, ViewTypeFactory viewTypeFactory, IUTPageTrack pageTrack) {
        mContext = context;
        mViewTypeFactory = viewTypeFactory;
        mPageTrack = pageTrack;
    }

    public void attachTo(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setAdapter(this);
        }
    }

    /**
     * Replaces the items and redraws the list; null empties it.
     */
    public void setDataList(List<?> list) {
        dataList.clear();
        if (list != null) {
            // Items are copied in, so later changes to the caller's list do not reach the adapter.
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void replaceItems(List<?> list) {
        setDataList(list);
    }

    /**
     * Adds items after the last one and redraws only the added range.
     */
    public void appendItems(List<?> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // start is the old size, e.g. 5 items plus 3 new ones gives notifyItemRangeInserted(5, 3).
        int start = dataList.size();
        dataList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<Object> getDataList() {
        return dataList;
    }

    public Object getItem(int position) {
        // An out-of-range position gives null rather than throwing, so factories and holders must
        // accept a null item.
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The factory also receives the item, so it can choose the type from the data.
        return mViewTypeFactory.getItemViewType(position, getItem(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH holder = (VH) mViewTypeFactory.createViewHolder(mContext, parent, viewType);
        if (holder instanceof TrackedViewHolder) {
            ((TrackedViewHolder) holder).setPageTrack(mPageTrack);
        }
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onItemFocusChanged(holder, hasFocus);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A parent BaseGridView gets the click first. The holder handles it only when the
                // parent is some other view or performItemClick returns false.
                if (!(v.getParent() instanceof BaseGridView) || !((BaseGridView) v.getParent()).performItemClick(v)) {
                    holder.onItemClick();
                }
            }
        });
        return holder;
    }

    /**
     * Subclasses override this to react to focus; SelectableAdapter uses it to move the selection.
     */
    public void onItemFocusChanged(VH holder, boolean hasFocus) {
        holder.onFocusChanged(hasFocus);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(VH holder, int position) {
        if (holder instanceof TrackedViewHolder) {
            ((TrackedViewHolder) holder).setPageTrack(mPageTrack);
        }
        holder.onPreBind();
        // The data comes from getItem, which subclasses such as InfiniteAdapter override.
        holder.onBind(getItem(position), this);
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        holder.unbindData();
    }
}
