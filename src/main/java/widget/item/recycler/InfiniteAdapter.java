/*
 * Adapter that shows its items in an endless loop. The count is Integer.MAX_VALUE whenever there
 * is data, and each position maps back to an item. mStartPosition is only stored here, for callers
 * to scroll to.
 */
package widget.item.recycler;

import android.content.Context;

import com.ut.mini.IUTPageTrack;

import java.util.List;

/**
 * Adapter that repeats its items without end, so the list can be scrolled on past the last item
 * back to the first: position p shows item p % size.
 */
public class InfiniteAdapter<T> extends BaseRecyclerAdapter<BaseViewHolder> {

    public InfiniteAdapter(Context context, ViewTypeFactory viewTypeFactory) {
        super(context, viewTypeFactory);
    }

    public InfiniteAdapter(Context context, ViewTypeFactory viewTypeFactory, IUTPageTrack pageTrack) {
        super(context, viewTypeFactory, pageTrack);
    }

    /**
     * The position the list is first shown at, far from both ends so it can scroll either way.
     */
    public int mStartPosition = 0;

    /**
     * Sets the items (obfuscated name kept from the callers).
     */
    public void b(List<T> list) {
        setDataList(list);
    }

    /**
     * Sets the position the list is first shown at (obfuscated name kept from the callers).
     */
    public void a(int startPosition) {
        // Only stored; nothing in this adapter scrolls to it.
        mStartPosition = startPosition;
    }

    public int getRealCount() {
        return dataList.size();
    }

    public int getRealPosition(int position) {
        int count = getRealCount();
        // e.g. position 7 with 3 items gives 1. With zero items it returns 0, avoiding division by
        // zero.
        return count == 0 ? 0 : position % count;
    }

    @Override
    public Object getItem(int position) {
        // A negative position such as NO_POSITION gives null instead of a negative remainder
        // index.
        if (dataList.isEmpty() || position < 0) {
            return null;
        }
        return dataList.get(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        // Holders see the raw position, so getAdapterPosition and spmd values run far past the
        // data size.
        return dataList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
