/*
 * Handles the result of loading favorites into a ProgramCacheManager. Under the favorites lock it
 * replaces the cached list with a successful, non-empty result and records whether the load
 * succeeded. It then clears the loading flag and wakes waiting readers, and sends the converted
 * programs to DraraZoDataManager. Finally it tells favorites listeners the list was reloaded and
 * hands the cached list to the caller's callback.
 */
package app.history;

import app.callback.ResultCallback;

import com.youku.child.tv.base.entity.program.ProgramFavor;
import com.youku.child.tv.base.exception.BaseException;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.util.ArrayList;
import java.util.List;

public class FavorLoadCallback implements ResultCallback<List<ProgramFavor>, Integer> {

    public final ProgramCacheManager owner;
    public final ResultCallback callback;

    public FavorLoadCallback(ProgramCacheManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean called, List<ProgramFavor> result, Integer type, BaseException exception) {
        try {
            List reload = new ArrayList<>();
            synchronized (ProgramCacheManager.getFavLock(owner)) {
                // A failed or empty load keeps the previous favorites. favInitted still follows
                // called, so an empty success counts as initialized and a failure does not.
                if (called && result != null && !result.isEmpty()) {
                    owner.clearFavorites();
                    ProgramCacheManager.getFavorites(owner).addAll(result);
                    if (ProgramCacheManager.getFavorites(owner) != null && ProgramCacheManager.getFavorites(owner).size() > 0) {
                        for (ProgramFavor favor : ProgramCacheManager.getFavorites(owner)) {
                            reload.add(ProgramCacheManager.convertToProgram(owner, favor));
                        }
                    }
                }
                ProgramCacheManager.setFavInitted(owner, called);
            }
            // The flag is cleared only after the lock is released and the list replaced, so tasks
            // woken here read the new data.
            synchronized (ProgramCacheManager.getLoadingFavorites(owner)) {
                ProgramCacheManager.getLoadingFavorites(owner).set(false);
                ProgramCacheManager.getLoadingFavorites(owner).notifyAll();
            }
            if (!reload.isEmpty()) {
                DraraZoDataManager.getInstance().updateData(reload, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Listeners and the callback still run if the update above threw.
        ProgramCacheManager.dispatchEventFor(owner, ProgramCacheManager.getFavListeners(owner), "list_reload", new Object[0]);

        if (this.callback != null) {
            this.callback.onResult(called, ProgramCacheManager.getFavorites(owner), type, exception);
        }
    }
}
