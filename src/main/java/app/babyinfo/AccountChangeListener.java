/*
 * Keeps stored baby info tied to the logged-in account. On login it clears the info when the
 * account differs from the one the info records, then pulls from the server. On logout it clears
 * the info locally without uploading.
 */
package app.babyinfo;

import android.text.TextUtils;
import android.util.Log;

import com.yunos.tv.app.tools.LoginManager;

public class AccountChangeListener implements LoginManager.OnAccountStateChangedListener {

    public final BabyInfoManager manager;

    public AccountChangeListener(BabyInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAccountStateChanged() {
        if (LoginManager.instance().isLogin()) {
            // when login, maybe login in first time or switch account

            // 如果登陆与未登录时的id不同，说明是换账号登录，清除baby
            String curYtId = LoginManager.instance().getLoginID();
            String cacheYtId = BabyInfoManager.getBabyInfoOf(manager).accountId;
            Log.d("BabyManager", "cur ytid=" + cacheYtId + " new ytid=" + curYtId);
            // An id of "0" matches the accountId that clearBabyInfo stores, so it never triggers a
            // clear.
            if (!TextUtils.equals("0", curYtId) && !TextUtils.equals(curYtId, cacheYtId)) {
                manager.clearBabyInfo(false);
            }

            Log.d("BabyManager", "syncBabyInfo when login");
            manager.syncBabyInfoFromServer(null);
        } else {
            // when exit
            manager.clearBabyInfo(false);
        }
    }
}
