/*
 * Lazily created singleton whose init registers a ClickExtrasListener with the global click
 * notifier under a fixed key, so that clicked catalog items can add extras to their Intent.
 */
package catalog.preload;

import android.util.Log;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.router.notify.ClickNotifier;
import com.youku.uikit.router.notify.OnItemClickListener;

public class CatalogPreLoader {
    public static final String PAGE_STYLE = "page_style";

    public OnItemClickListener itemClickListener = new ClickExtrasListener(this);

    public static CatalogPreLoader instance = null;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static CatalogPreLoader getInstance() {
        if (instance == null) {
            synchronized (CatalogPreLoader.class) {
                if (instance == null) {
                    instance = new CatalogPreLoader();
                }
            }
        }
        return instance;
    }

    public synchronized void init() {
        if (DebugConfig.isDebug()) {
            Log.d("CatalogPreLoader", "init");
        }
        //item click listener
        try {
            // Any Throwable from registration is logged, so init never throws to its caller.
            ClickNotifier.getGlobalInstance().registerListener("yingshi_catalog", this.itemClickListener);
        } catch (Throwable e) {
            Log.e("CatalogPreLoader", "init error", e);
        }
    }

}
