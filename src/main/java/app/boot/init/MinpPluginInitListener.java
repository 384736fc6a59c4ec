/*
 * Holds the preload init job as a plugin-init listener and defines no methods of its own beyond
 * the constructor.
 */
package app.boot.init;

import com.calbetra.boottask.MinpPreloadInitJob;
import com.youku.ott.miniprogram.minp.api.MinpPublic;

public class MinpPluginInitListener implements MinpPublic.IMinpPluginInitListener {

    public final MinpPreloadInitJob initJob;

    public MinpPluginInitListener(MinpPreloadInitJob minpPreloadInitJob) {
        this.initJob = minpPreloadInitJob;
    }
}
