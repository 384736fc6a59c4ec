/*
 * Preload callback that commits a play-time stat, treating a null result as false.
 */
package app.detail.callback;

import app.analytics.ut.PlayTimeStats;
import preload.listener.PreloadListener;

public final class FlagCallback implements PreloadListener<Boolean> {
    @Override
    public void onResult(Boolean flag) {
        PlayTimeStats.commitPelvaRa(flag != null && flag);
    }
}
