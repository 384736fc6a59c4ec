/*
 * Switches accounts in two ordered steps. The current passport account is logged out off the main
 * thread, and only if one is logged in. Afterwards, on the main thread, SSO login starts for the
 * chosen history account. onPostExecute runs even when nobody was logged in. A cancelled task
 * skips it, so no login starts.
 */
package app.vip.account.dialog;

import android.os.AsyncTask;
import android.util.Log;

import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;

public class LogoutTask extends AsyncTask<Void, Void, Void> {
    public final VipAccountDialog dialog;
    public final UserInfo userInfo;

    public LogoutTask(VipAccountDialog com, UserInfo userInfo) {
        this.dialog = com;
        this.userInfo = userInfo;
    }

    @Override
    public Void doInBackground(Void... params) {
        Log.d("VipAccountDialog", "onPost: doInBackground=");
        if (PassportManager.getInstance().isLogin()) {
            Log.d("VipAccountDialog", "onPost: doInBackground logout=");
            PassportManager.getInstance().logout("VipCheckManager");
        }
        return null;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        dialog.loginWithSso(userInfo);
    }
}
