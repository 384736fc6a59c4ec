/*
 * Runs on a background thread and overwrites the stored live-pop entry with an empty string, the
 * same default LoadLivePopTask reads when the key is missing.
 */
package app.history.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.raptor.framework.Raptor;

public class ClearLivePopTask implements Runnable {

    public final LivePopManager manager;

    public ClearLivePopTask(LivePopManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SharedPreferences sp = Raptor.getAppCxt().getSharedPreferences(LivePopManager.getPrefsFileName(), Context.MODE_PRIVATE);
        sp.edit().putString(LivePopManager.getPrefsKey(), "").apply();
    }
}
