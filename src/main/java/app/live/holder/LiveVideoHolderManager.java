/*
 * Keeps at most one releasable holder per process, together with the context it was registered
 * from, in a shared instance created on first use. Registering from a different context releases
 * the previous holder before replacing it. Unregistering clears both fields only when the given
 * holder is the current one.
 */
package app.live.holder;

import app.callback2.Releasable;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;

public class LiveVideoHolderManager {

    /**
     * Created by the first getInstance call and returned by every later call.
     */
    public static LiveVideoHolderManager instance = null;

    public final String logTag = "LiveVideoHolderManager";

    public RaptorContext context;
    public Releasable holder;

    public LiveVideoHolderManager() {
    }

    public static LiveVideoHolderManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new LiveVideoHolderManager();
        return instance;
    }

    public void registerHolder(RaptorContext context, Releasable holder) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(logTag, "registerLiveVideoHolder: oldActivity = " + this.context + ", newActivity = " + context);
        }
        // A holder registered from another context is released before being replaced
        if (this.holder != null && this.context != context) {
            this.holder.release();
        }
        this.context = context;
        this.holder = holder;
    }


    /**
     * Compares by identity, so a stale holder unregistering after a newer one took its place
     * leaves the newer registration intact.
     */
    public void unregisterHolder(Releasable holder) {
        if (this.holder == holder) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d(logTag, "unRegisterLiveVideoHolder: videoHolderManager = " + holder);
            }
            this.holder = null;
            context = null;
        }
    }
}
