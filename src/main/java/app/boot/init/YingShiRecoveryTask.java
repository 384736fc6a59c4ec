/*
 * Runs three recoveries of the backup job one after another on an AsyncTask background thread: the
 * YingShi history, the YingShi favorites and the Lunbo history. It then calls afterYingShiAllTask
 * on the main thread.
 */
package app.boot.init;

import android.os.AsyncTask;
import android.util.Log;

import com.calbetra.boottask.TitanFotaBackupInitJob;

public class YingShiRecoveryTask extends AsyncTask<Object, Object, Object> {

    public final TitanFotaBackupInitJob job;

    public YingShiRecoveryTask(final TitanFotaBackupInitJob job) {
        super();
        this.job = job;
    }

    @Override
    public Object doInBackground(final Object... objects) {
        // Each step has its own try, so one failure still lets the later steps run. The failed
        // step's done flag is set, and onPostExecute runs after all three steps.
        try {
            job.recoveryYingShiHis();
        } catch (final Exception e) {
            Log.e("TitanFotaBackupInitJob", " -- recoveryYingShiHis error-- " + e);
            job.mIsHisDone = true;
        }
        try {
            job.recoveryYingShiFav();
        } catch (final Exception e1) {
            Log.e("TitanFotaBackupInitJob", " -- recoveryYingShiFav error-- " + e1);
            job.mIsFavDone = true;
        }
        try {
            job.recoveryLunboHis();
        } catch (final Exception e2) {
            Log.e("TitanFotaBackupInitJob", " -- recoveryLunboHis error-- " + e2);
            job.mIsLunboDone = true;
        }
        return null;
    }

    @Override
    public void onPostExecute(final Object object) {
         job.afterYingShiAllTask();
         Log.d("TitanFotaBackupInitJob", " -- recoveryDataCenterAll end-- ");
    }
}
