/*
 * Persists a favorite record in three layers: the in-memory cache, the local play-record store
 * and, only when sync is requested and a user is logged in, the remote repository. Because of the
 * short-circuit, the remote call is skipped once the local step has failed.
 */
package com.youku.child.tv.base.entity.program;

import app.account.AccountManager;
import c.o.e.a.d.playrecord.PlayRecordManager;
import app.history.ProgramCacheManager;
import user.sync.FavorRepository;

public class ProgramFavor extends ProgramRecordItem {

    @Override
    public boolean delete(boolean sync) {
        ProgramCacheManager.getInstance().updateFavorite(this, false);
        boolean ok = PlayRecordManager.getInstance().deleteFavorByUser(programId);
        if (sync && AccountManager.getInstance().isLoggedIn()) {
            ok = ok && FavorRepository.deleteFavor(this);
        }
        return ok;
    }

    @Override
    public boolean update(boolean sync) {
        // Stamped before saving so every layer receives the same modification time.
        modify = System.currentTimeMillis();
        ProgramCacheManager.getInstance().updateFavorite(this, true);
        boolean ok = PlayRecordManager.getInstance().saveFavor(this);
        if (sync && AccountManager.getInstance().isLoggedIn()) {
            ok = ok && FavorRepository.reportFavorProgress(this);
        }
        return ok;
    }
}
