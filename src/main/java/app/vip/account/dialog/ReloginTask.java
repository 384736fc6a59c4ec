/*
 * Logs out the current passport account and then opens the passport login screen for the given
 * history account. Both calls run in that order on whatever thread executes this Runnable.
 */
package app.vip.account.dialog;

import android.util.Log;

import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;

public class ReloginTask implements Runnable {
    public final VipAccountDialog dialog;
    public final UserInfo userInfo;

    public ReloginTask(VipAccountDialog com, UserInfo userInfo) {
        this.dialog = com;
        this.userInfo = userInfo;
    }
    @Override
    public void run() {
        Log.d("VipAccountDialog", "onPost: else logout=");
        PassportManager.getInstance().logout("VipCheckManager");
        PassportManager.getInstance().launchLoginUiForResult(dialog.getContext(), userInfo, 1, "VipAccountDialog");
    }
}
