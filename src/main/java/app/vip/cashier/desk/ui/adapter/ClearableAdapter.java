/*
 * Keeps a header-and-footer list in step with a repository. The constructor registers the adapter
 * as a listener, and each List result then goes through update. update swaps the items and either
 * redraws every row or dispatches a diff built from the subclass's areItemsSame and
 * areContentsSame. clear unregisters the adapter and empties the list.
 */
package app.vip.cashier.desk.ui.adapter;

import android.support.v7.util.DiffUtil;

import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;

import java.util.List;

/**
 * An adapter fed by a repository: each list that the repository dispatches replaces the items,
 * and only the rows that changed are redrawn. clear lets go of the repository and the items.
 */
public abstract class ClearableAdapter<T> extends BaseAdapter2<T> implements BaseRepository.OnResultChangeListener {
    public BaseRepository repository;

    public ClearableAdapter(BaseRepository repository) {
        this.repository = repository;
        if (repository != null) {
            repository.registerStickyListener(this);
        }
    }

    public abstract boolean areItemsSame(T item1, T item2);

    public abstract boolean areContentsSame(T item1, T item2);

    @Override
    @SuppressWarnings("unchecked")
    public void onResultChangeListener(int reason, Object obj) {
        // Results that aren't lists, null included, are ignored; the reason code is not used.
        if (obj instanceof List) {
            update((List<T>) obj);
        }
    }

    /**
     * Replaces the items and notifies the rows that were added, removed or changed.
     */
    public void update(final List<T> newItems) {
        // The old list is kept before setData replaces it, so the diff can compare the two.
        final List<T> oldItems = items;
        setData(newItems);
        // Skips the diff for a first or null list and whenever a header row shows.
        // dispatchUpdatesTo notifies item positions, which would be one row off from the adapter
        // positions behind a header.
        if (oldItems == null || newItems == null || getHeaderCount() > 0) {
            notifyDataSetChanged();
            return;
        }
        // calculateDiff runs on the calling thread, so a long list costs its time there.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return areItemsSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return areContentsSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    public void clear() {
        if (repository != null) {
            repository.unRegisterListener(this);
        }
        // With no items getBodyCount is 0, so a set header shows again as the empty row.
        items = null;
        notifyDataSetChanged();
    }
}
