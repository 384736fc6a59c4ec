/*
 * Static reads of login state, user id, device model and UUID for ad tracking. Each value is
 * fetched from the account or device environment proxy on every call.
 */
package app.ad.core.util;

import android.os.Build;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.DeviceEnvProxy;

/**
 * The device and user facts that ad tracking reports.
 */
public class DeviceUserInfo {

    public static boolean isLogin() {
        return AccountProxy.getProxy().isLogin();
    }

    /**
     * The signed-in user's id, or an empty string.
     */
    public static String getYtId() {
        Account.AccountInfo info = AccountProxy.getProxy().getAccountInfo();
        // Missing account info or a missing id both give an empty string, never null.
        return info != null && info.id != null ? info.id : "";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getUuid() {
        return DeviceEnvProxy.getProxy().getUUID();
    }
}
