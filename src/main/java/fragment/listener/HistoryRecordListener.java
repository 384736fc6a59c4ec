/*
 * Mirrors ProgramCacheManager history changes into the history fragment while its activity is
 * active. An added item is inserted at the cache's index into both the fragment's program list and
 * the adapter's data list; a null or empty local list triggers a full reload from getHistoryList2
 * instead. An updated ProgramHistory replaces the entry at the adapter position found by its
 * program id, in both lists, and only that row is rebound. Removals delegate to removeProgram.
 */
package fragment.listener;

import app.history.ProgramCacheManager;
import com.youku.child.tv.app.fragment.ChildHistoryFragment;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.entity.program.ProgramRecordItem;

import java.util.List;

// 记录变化监听
public class HistoryRecordListener implements ProgramCacheManager.CacheListener {
    
    public final ChildHistoryFragment fragment;
    
    public HistoryRecordListener(ChildHistoryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemAdded(ProgramRecordItem item, int index) {
        if (fragment.isActivityActive()) {  
            // new item added.
            List<ProgramHistory> localList = fragment.mProgramList;
            if (localList != null && !localList.isEmpty()) {
                // The item must be a ProgramHistory for this cast. Using the same index in both
                // lists keeps them aligned, and the index must be in range for both or add throws
                // IndexOutOfBoundsException.
                localList.add(index, (ProgramHistory)item);
                fragment.mProgramAdapter.getDataList().add(index, item);
                fragment.mProgramAdapter.notifyItemInserted(index);
            } else {
                // local list is empty, reload all data from cache.
                fragment.updateData(ProgramCacheManager.getInstance().getHistoryList2());
            }
        }
    }
    
    @Override
    public void onItemRemoved(ProgramRecordItem item) {
        if (fragment.isActivityActive()) {
            // item removed.
            fragment.removeProgram(item.programId);
        }
    }
    
    @Override
    public void onItemUpdated(ProgramRecordItem item) {
        if (fragment.isActivityActive()) {
            // item updated.
            if (item instanceof ProgramHistory) {
                // locate item and update.
                int index = fragment.findPositionInAdapter(item.programId);
                // A negative index means the program is not in the adapter, so the update is
                // dropped. The adapter position is also used for mProgramList, which relies on
                // both lists holding the same order.
                if (index >= 0) {
                    // Removing and then adding at the same index replaces the entry in place: an
                    // item at position 2 stays at position 2.
                    fragment.mProgramList.remove(index);
                    fragment.mProgramList.add(index, (ProgramHistory)item);
                    fragment.mProgramAdapter.getDataList().remove(index);
                    fragment.mProgramAdapter.getDataList().add(index, item);
                    // Only that row is rebound; nothing is inserted or moved.
                    fragment.mProgramAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    public void onListReloaded() {
        // A full reload queries history with true and the fragment's mNeedLangFilter flag, rather
        // than the getHistoryList2 call used when an addition finds the list empty.
        if (fragment.isActivityActive()) {
            // cache updated
            fragment.updateData(ProgramCacheManager.getInstance().queryHistory(true, fragment.mNeedLangFilter));
        }
    }
}
