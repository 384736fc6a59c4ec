/*
 * Holds the context and the video manager for an interactive ad, and getVideoManager reads the
 * manager back.
 */
package app.exit;

import android.content.Context;
import android.util.Log;

import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.playvideo.IBaseVideoManager;

import java.lang.ref.WeakReference;

public class InteractiveAdHelper {

    public WeakReference<Context> contextRef;
    public WeakReference<IBaseVideoManager> videoManagerRef;
    public IBaseVideoManager videoManager;
    public static final String ADVERT_CACHE_PREF = "advert_pref";

    public void setContext(Context a,boolean onStart) {
        // Only a weak reference to the context is kept; onStart does not affect it.
        this.contextRef = new WeakReference(a);
    }

    public void setVideoManager(IBaseVideoManager manager) {
        if (DebugConfig.DEBUG) {
            Log.w("BaseInteractiveAdHelper", "setYingshiVideoManager=" + manager);
        }
        this.videoManagerRef = new WeakReference(manager);
        // The strong field keeps the same manager reachable, so the weak reference is not cleared
        // while this helper holds it.
        videoManager = manager;
    }

    public IBaseVideoManager getVideoManager() {
        // Returns the weakly held manager when present, else the strong field, which is null if
        // none was set.
        if (videoManagerRef != null && videoManagerRef.get() != null) {
            return videoManagerRef.get();
        } else {
            if (DebugConfig.DEBUG) {
                Log.w("BaseInteractiveAdHelper", "getVideoManager null" + videoManager);
            }
            return videoManager;
        }
    }

    public void onVisibilityChanged(boolean isVisibityChanage) {

    }

}
