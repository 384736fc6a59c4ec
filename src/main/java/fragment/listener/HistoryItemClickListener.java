/*
 * On each selection in the history grid, it looks up the adapter item at that position and, if it
 * is a Program, stores its program id in the fragment's shared selected-id field.
 */
package fragment.listener;

import android.view.View;
import android.view.ViewGroup;

import com.youku.child.tv.app.fragment.ChildHistoryFragment;
import com.youku.child.tv.base.entity.program.Program;
import widget.item.recycler.SelectableAdapter;

public class HistoryItemClickListener implements SelectableAdapter.OnItemSelectedListener {
    
    public final ChildHistoryFragment fragment;

    public HistoryItemClickListener(ChildHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(ViewGroup parent, View view, int position, long id) {
        final Object o = fragment.mProgramAdapter.getItem(position);
        // Null lookups and items that are not Programs leave the previously stored id in place.
        if (o != null && o instanceof Program) {
            // save selected record id.
            fragment.mSelectedProgramId = ((Program) o).programId;
        }
    }
}
