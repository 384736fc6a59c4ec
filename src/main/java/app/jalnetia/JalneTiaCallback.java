/*
 * Receives native-library load events and records the outcome as flags on the SoLoadManager it was
 * built with, which the callback shares with that manager. onInit only marks initialization.
 * onLoaded sets every flag to success and then asks the player proxy to update its abilities.
 * onError records a finished but failed load, but only when remote loading is enabled and no
 * loaded, success or finish flag is already set. Download start and finish events change nothing.
 */
package app.jalnetia;

import com.yunos.tv.player.listener.ISoLoadListener;
import com.yunos.tv.player.log.SLog;
import com.yunos.tv.player.manager.SoLoadManager;
import com.yunos.tv.player.proxy.OTTPlayerProxy;

public class JalneTiaCallback implements ISoLoadListener {

    public final SoLoadManager jalneTiaManager;

    public JalneTiaCallback(SoLoadManager jalneTiaManager) {
        this.jalneTiaManager = jalneTiaManager;
    }

    @Override
    public void onInit() {
        if (SLog.isEnable()) {
            SLog.d("SoLoadManager", "onInit");
        }

        jalneTiaManager.hasInit = true;
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloadFinish(boolean exist) {


    }

    @Override
    public void onLoaded() {
        if (SLog.isEnable()) {
            SLog.d("SoLoadManager", "onLoaded");
        }

        // hasInit is set here as well, so it is true after a load even if onInit was never called.
        jalneTiaManager.hasSoLoaded = true;
        jalneTiaManager.hasInit = true;

        jalneTiaManager.hasLoadSuccess = true;
        jalneTiaManager.hasLoadFinish = true;

        OTTPlayerProxy.getInstance().updateAbility();
    }

    @Override
    public void onError(int errMsg) {
        if (SLog.isEnable()) {
            SLog.d("SoLoadManager", "onError " + errMsg);
        }

        if (!jalneTiaManager.enableRemoteSo) {
            if (SLog.isEnable()) {
                SLog.d("SoLoadManager", "onError when enableRemoteSo=false, ignore");
            }
            return;
        }

        // A late error after any loaded, success or finish flag is dropped, so it cannot turn a
        // completed load into a failure.
        if (jalneTiaManager.hasSoLoaded || jalneTiaManager.hasLoadSuccess || jalneTiaManager.hasLoadFinish) {
            if (SLog.isEnable()) {
                SLog.d("SoLoadManager", "onError when already success, ignore");
            }
            return;
        }

        // Records the load as finished but unsuccessful, and sets hasInit as well, so an error
        // also counts as initialization.
        jalneTiaManager.hasInit = true;
        jalneTiaManager.hasLoadSuccess = false;
        jalneTiaManager.hasLoadFinish = true;
    }

}
