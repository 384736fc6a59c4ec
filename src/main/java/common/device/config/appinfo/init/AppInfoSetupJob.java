package common.device.config.appinfo.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.yunos.tv.config.BusinessConfig;

import common.platform.framework.data.ChannelParams;
import common.platform.framework.infra.security.SecurityHelper;

/**
 * Applies the channel identity found at start: BusinessConfig's pid / ttid (when given), the
 * saved "pid" / "ttid" preferences, and the security identity (app key, ttid, pid).
 */
public class AppInfoSetupJob implements Runnable {
    private final Context mContext;
    private final ChannelParams mParams;

    public AppInfoSetupJob(Context context, ChannelParams params) {
        mContext = context;
        mParams = params;
    }

    @Override
    public void run() {
        String pid = mParams == null ? null : mParams.getPid();
        String ttid = mParams == null ? null : mParams.getTtid();
        if (!TextUtils.isEmpty(pid)) {
            BusinessConfig.ykPid = pid;
        }
        if (!TextUtils.isEmpty(ttid)) {
            BusinessConfig.ykTtid = ttid;
        }
        if (mContext != null) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            if (!TextUtils.isEmpty(pid)) {
                editor.putString("pid", pid);
            }
            if (!TextUtils.isEmpty(ttid)) {
                editor.putString("ttid", ttid);
            }
            editor.apply();
        }
        SecurityHelper.setup(BusinessConfig.getAppKey(), BusinessConfig.ykTtid, BusinessConfig.ykPid);
    }
}
