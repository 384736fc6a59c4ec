/*
 * Runs the backup job's data-center recovery on an AsyncTask background thread, then calls
 * afterDataCenterAllTask on the main thread.
 */
package app.boot.init;

import android.os.AsyncTask;
import android.util.Log;

import com.calbetra.boottask.TitanFotaBackupInitJob;

public class DataCenterRecoveryTask extends AsyncTask<Object, Object, Object> {

    public final TitanFotaBackupInitJob job;

    public DataCenterRecoveryTask(final TitanFotaBackupInitJob job) {
        super();
        this.job = job;
    }

    @Override
    public Object doInBackground(final Object... objects) {
        try {
            job.recoveryDataCenterApp();
        } catch (final Exception e) {
            Log.e("TitanFotaBackupInitJob", " -- recoveryDataCenterApp error-- " + e);
            // A failed recovery still sets mIsAppDone. Because the exception is caught,
            // onPostExecute runs whether or not recovery succeeded.
            job.mIsAppDone = true;
        }
        return null;
    }

    @Override
    public void onPostExecute(final Object object) {
        job.afterDataCenterAllTask();
        Log.d("TitanFotaBackupInitJob", " -- recoveryDataCenterAll end-- ");
    }
}
