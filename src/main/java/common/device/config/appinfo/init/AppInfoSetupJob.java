/*
 * Runs once as a Runnable, taking pid and ttid from ChannelParams and pushing them in order into
 * BusinessConfig's static fields, the business init task, the default shared preferences and
 * finally SecurityHelper. Empty or missing values never overwrite earlier ones, so BusinessConfig
 * and the preferences keep what they held. SecurityHelper is set up even without a context, and it
 * reads the BusinessConfig fields rather than the raw params, so it gets the earlier values when
 * the channel gives none.
 */
package common.device.config.appinfo.init;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.yunos.tv.config.BusinessConfig;

import app.platform.feature.business.BusinessInitParams;
import init.business.BusinessCommonInitTask;

import common.platform.framework.data.ChannelParams;
import common.platform.framework.infra.security.SecurityHelper;

/**
 * Applies the channel identity found at start: the business config's start with its pid / ttid, the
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
        // A null params object is treated as giving neither value, leaving every earlier setting
        // in place.
        String pid = mParams == null ? null : mParams.getPid();
        String ttid = mParams == null ? null : mParams.getTtid();
        if (!TextUtils.isEmpty(pid)) {
            BusinessConfig.ykPid = pid;
        }
        if (!TextUtils.isEmpty(ttid)) {
            BusinessConfig.ykTtid = ttid;
        }
        if (mContext != null) {
            // The business config starts with the channel's pid and ttid (it keeps the application).
            new BusinessCommonInitTask((Application) mContext.getApplicationContext(), new BusinessInitParams(pid, ttid)).run();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            if (!TextUtils.isEmpty(pid)) {
                editor.putString("pid", pid);
            }
            if (!TextUtils.isEmpty(ttid)) {
                editor.putString("ttid", ttid);
            }
            // apply commits asynchronously; nothing here reads the keys back.
            editor.apply();
        }
        SecurityHelper.setup(BusinessConfig.getAppKey(), BusinessConfig.ykTtid, BusinessConfig.ykPid);
    }
}
