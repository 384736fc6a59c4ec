/*
 * Reacts to the end of an exit-ad request for one AppExitAdHelper by clearing its state and, on
 * success, storing the popup item the data manager returns.
 */
package app.autoboot;

import android.util.Log;

import app.exit.data.ExitItem;
import app.exit.AppExitDataManager;

import com.youku.android.mws.provider.dmode.DModeProxy;

public class AppExitRequestListener implements AppExitDataManager.OnAdResultListener {

    public final AppExitAdHelper helper;

    public AppExitRequestListener(AppExitAdHelper appExitAdHelper) {
        this.helper = appExitAdHelper;
    }

    @Override
    public void onAdResult(boolean success) {
        // State is cleared on every result, so a failed request also drops the previous item and
        // layout params.
        AppExitAdHelper.resetState(this.helper);
        if (success) {
            Log.d("AppExitAdHelper", "onRequestComplete success");
            ExitItem popupItem = AppExitDataManager.getInstance().getPopupItem(8, 0);
            if (popupItem != null && popupItem.isValid()) {
                Log.d("AppExitAdHelper", "onRequestComplete success has");
                AppExitAdHelper.setExitItem(this.helper, popupItem);
                // The image is preloaded only for the market app type; otherwise the item is kept
                // without a preload.
                if (DModeProxy.getProxy().isMarketAppType()) {
                    AppExitAdHelper.startPreload(this.helper);
                }
            }
        }
    }
}
