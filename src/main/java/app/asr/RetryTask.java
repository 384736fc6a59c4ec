/*
 * Runnable that, when it fires, chooses whether to retry reaching the ASR service, release the
 * manager, or unbind it, based on the manager's validity checks and the shared gId.
 */
package app.asr;

import android.util.Log;

import com.yunos.tv.alitvasrsdk.AliTVASRManager;

/**
 * 尝试重新连接AliTVASR服务
 */
public class RetryTask implements Runnable {
    public final AliTVASRManager manager;

    public RetryTask(AliTVASRManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // With a valid activity it bumps mRetryIndex and calls getIAliTVASR(true) for a new
        // attempt.
        if (manager.isValidActivity()) {
            manager.mRetryIndex++;
            manager.getIAliTVASR(true);
        } else if (manager.isValid()) {
            Log.e("AliTVASRManager", "release retry: mId = " + manager.mId + ", gId = " + AliTVASRManager.gId);
            manager.release();
        } else {
            boolean gIdisAbsent;
            // gId is read under the AliTVASRManager class lock, and unbind happens only when it is
            // -1; otherwise the task only logs.
            synchronized (AliTVASRManager.class) {
                gIdisAbsent = AliTVASRManager.gId == -1;
            }
            if (gIdisAbsent) {
                manager.unbind();
                Log.e("AliTVASRManager", "unbind retry: mId = " + manager.mId + ", gId = " + AliTVASRManager.gId);
            } else {
                Log.e("AliTVASRManager", "not retry: mId = " + manager.mId + ", gId = " + AliTVASRManager.gId);
            }
        }
    }
}
