/*
 * Runnable that, when run, synchronously pulls from the CDN at the URL from the manager's
 * getFakeCdnUrl and ignores the returned data.
 */
package app.config2;

import com.yunos.tv.drarazo.DraraZoDataManager;

public class DataUpdateTask implements Runnable {
    public final DraraZoDataManager manager;
    public DataUpdateTask(DraraZoDataManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        CdnFacade.pullDataFromCdn(DraraZoDataManager.getFakeCdnUrl(manager));
    }
}
