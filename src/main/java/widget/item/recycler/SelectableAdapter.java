/*
 * Adapter that tracks one selected position, moved by focus. onItemFocusChanged selects the
 * focused holder's position. setSelectedPosition unmarks the old holder, marks the new one and
 * tells the listener the view and item id. It must be attached through attachTo, because the kept
 * RecyclerView is needed to find visible holders. onBindViewHolder re-applies the flag to rebound
 * holders.
 */
package widget.item.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ut.mini.IUTPageTrack;

/**
 * Adapter with one selected item: the item that gains focus becomes the selected one, its holder
 * and the listener are told, and the selection stays when focus leaves the list.
 */
public class SelectableAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(ViewGroup parent, View view, int position, long id);
    }

    /**
     * NO_POSITION means nothing is selected.
     */
    public int mSelectedPosition = RecyclerView.NO_POSITION;
    public OnItemSelectedListener mOnItemSelectedListener;
    public RecyclerView mRecyclerView;

    public SelectableAdapter(Context context, ViewTypeFactory viewTypeFactory) {
        super(context, viewTypeFactory);
    }

    public SelectableAdapter(Context context, ViewTypeFactory viewTypeFactory, IUTPageTrack pageTrack) {
        super(context, viewTypeFactory, pageTrack);
    }

    @Override
    public void attachTo(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        super.attachTo(recyclerView);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        if (position == mSelectedPosition) {
            return;
        }
        int oldPosition = mSelectedPosition;
        // The field changes before the holders, so a holder's onSelectedChanged already sees the
        // new selection.
        mSelectedPosition = position;
        setHolderSelected(oldPosition, false);
        View view = setHolderSelected(position, true);
        if (mOnItemSelectedListener != null && position != RecyclerView.NO_POSITION) {
            // view is null when the new position has no visible holder. The listener is not told
            // when the selection is cleared.
            mOnItemSelectedListener.onItemSelected(mRecyclerView, view, position, getItemId(position));
        }
    }

    public View setHolderSelected(int position, boolean selected) {
        if (mRecyclerView == null || position == RecyclerView.NO_POSITION) {
            return null;
        }
        // Only holders currently laid out are found; off-screen ones get their flag at their next
        // bind.
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).setSelected(selected);
            return holder.itemView;
        }
        return null;
    }

    @Override
    public void onItemFocusChanged(BaseViewHolder holder, boolean hasFocus) {
        super.onItemFocusChanged(holder, hasFocus);
        if (hasFocus) {
            // getAdapterPosition may be NO_POSITION, which clears the selection without telling
            // the listener.
            setSelectedPosition(holder.getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setSelected(position == mSelectedPosition);
    }
}
