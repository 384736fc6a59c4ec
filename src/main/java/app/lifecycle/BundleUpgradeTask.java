/*
 * Runnable that registers an update URL with UpdateDataSource and then starts an update.
 */
package app.lifecycle;

import android.util.Log;

import com.taobao.update.datasource.UpdateDataSource;
import com.youku.android.mws.provider.log.LogProviderProxy;
import com.yunos.tv.yingshi.boutique.BundleUpgradeService;

public class BundleUpgradeTask implements Runnable {

    public final BundleUpgradeService service;
    public final String url;

    public BundleUpgradeTask(BundleUpgradeService service, String url) {
        this.service = service;
        this.url = url;

    }

    @Override
    public void run() {

        if (LogProviderProxy.isLoggable(Log.INFO)) {
            LogProviderProxy.i("BundleUpgrade", "Upgrade bundle start: url: " + url);
        }

        try {
            // A failure to add the URL is only printed, and startUpdate below still runs.
            UpdateDataSource.getInstance().addUpdateInfo(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UpdateDataSource.getInstance().startUpdate(false,true);
    }
}
