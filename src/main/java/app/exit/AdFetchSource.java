/*
 * Produces at most one ExitItem for AppExitDataManager's fetch. It reports the request, tries the
 * global push ad and falls back to the app-exit data request when that yields nothing. It then
 * completes, with or without an item, or signals an error if either request throws.
 */
package app.exit;

import android.util.Log;

import app.exit.data.ExitItem;
import app.message.request.MtopRequestDao;
import app.message.util.PushPopLogger;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AdFetchSource implements ObservableOnSubscribe<ExitItem> {
    public final AppExitDataManager manager;

    public AdFetchSource(AppExitDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void subscribe(ObservableEmitter<ExitItem> e) {

        // A subscriber that is already disposed gets no requests and no events.
        if (!e.isDisposed()) {
            try {
                    manager.reportGlobalAdRequest();
                    ExitItem adInfo = MtopRequestDao.getGlobalPushAd();
                    // In debug builds, the system property debug.exit.pro set to "exit" discards
                    // the global ad to force the fallback request.
                    if(DebugConfig.DEBUG && "exit".equals(SystemProperties.get("debug.exit.pro"))){
                        adInfo = null;
                    }
                    if (adInfo == null) {
                        Log.e(AppExitDataManager.TAG, "adInfo null program has");
                        adInfo = MtopRequestDao.requestAppExitData();
                    }
                    if (adInfo == null) {
                        Log.e(AppExitDataManager.TAG, "adInfo null");

                        // No item from either request is still reported as completion, not as an
                        // error.
                        e.onComplete();
                    } else {
                        e.onNext(adInfo);
                        e.onComplete();
                    }
            } catch (Exception ex) {
                ex.printStackTrace();
                PushPopLogger.logWarn(AppExitDataManager.TAG, " current exception == " + ex.getMessage());
                e.onError(ex);
            }
        }
    }
}
