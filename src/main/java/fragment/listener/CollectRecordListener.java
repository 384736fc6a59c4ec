/*
 * Keeps the collect fragment's favorites in step with ProgramCacheManager change events, and acts
 * only while the fragment's activity is active. An added item is inserted at the cache's index
 * into both the fragment's list and the adapter's data list, and the adapter is told about one
 * insertion. When the local list is null or empty, the whole favorite list is reloaded instead.
 * Removals go through removeProgram, and a full cache reload fetches the favorite list again.
 */
package fragment.listener;

import app.history.ProgramCacheManager;
import com.youku.child.tv.app.fragment.ChildCollectFragment;
import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.child.tv.base.entity.program.ProgramRecordItem;

import java.util.List;

//收藏监听
public class CollectRecordListener implements ProgramCacheManager.CacheListener {
    
    public final ChildCollectFragment fragment;
    
    public CollectRecordListener(ChildCollectFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemAdded(ProgramRecordItem item, int index) {
        if (fragment.isActivityActive()) {  
            List<ProgramFavor> localList = fragment.mFavoriteList;
            if (localList != null && !localList.isEmpty()) {
                // The item must be a ProgramFavor for this cast. Both lists take the same index,
                // so they stay aligned row for row: with three items and index 1, the new favorite
                // becomes the second row in each.
                localList.add(index, (ProgramFavor)item);
                fragment.mCollectAdapter.getDataList().add(index, item);
                // Only the inserted row is announced. The index must be valid for both lists, or
                // add throws IndexOutOfBoundsException.
                fragment.mCollectAdapter.notifyItemInserted(index);
            } else {
                // local list is empty, reload all data from cache.
                fragment.updateData(ProgramCacheManager.getInstance().getFavoriteList());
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
        // empty implementation.
    }
    @Override
    public void onListReloaded() {
        if (fragment.isActivityActive()) {
            // cache updated
            fragment.updateData(ProgramCacheManager.getInstance().getFavoriteList());
        }
    }
}
