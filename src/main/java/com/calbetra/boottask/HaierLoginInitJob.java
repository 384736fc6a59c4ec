/*
 * Boot task that schedules a bind to a remote service in another package and supports a quick
 * login built on it. run schedules HaierBindCallable on the shared scheduler, using the configured
 * delay only while isFirst is still true. bindService clears isFirst and returns early when the
 * login switch is empty or a user is already logged in. Otherwise it binds through
 * HaierServiceConnection. isHasHaierAccountHis checks the passport login history for an entry with
 * this job's site and a given tuid. quickLogin hands a non-empty tuid to PartnerLoginTask on the
 * thread pool when nobody is logged in.
 */
package com.calbetra.boottask;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.util.Log;

import app.boot.init.HaierBindCallable;
import app.boot.init.HaierServiceConnection;
import app.boot.init.PartnerLoginTask;
import app.appstart.booter.api.BootTask;

import com.haier.tv.hm.IGetHaierMemberIdAidlInterface;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.lego.LegoApp;
import com.yunos.tv.common.common.ThreadPool;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HaierLoginInitJob extends BootTask {
    public String TAG = "HaierLoginInitJob";
    public final Context mContext;
    /**
     * True until bindService runs; while it is true, run waits the configured delay, and
     * afterwards it schedules with zero delay.
     */
    public boolean isFirst = true;
    public final String CONFIG_HAIER_DELAY_TIME = "haier_delay_init";
    public ServiceConnection mServiceConn = null;
    public IGetHaierMemberIdAidlInterface mUserService = null;
    /**
     * Site value a history entry must carry for isHasHaierAccountHis to count it as a match.
     */
    public final String tlsite = "haier";
    public boolean isRegist = false;

    public HaierLoginInitJob() {
        mContext = LegoApp.ctx();
    }

    @Override
    public void run() {
        //海尔登录鉴权
        long delay = 0;
        if (isFirst) {
            delay = getDelayTime();
        }
        // The bind runs off the calling thread; the delay is in milliseconds, matching what
        // getDelayTime returns.
        ThreadProviderProxy.getProxy().schedule(new HaierBindCallable(this),
                delay, TimeUnit.MILLISECONDS);
    }


    /**
     * 注册service服务
     */
    public final void bindService() {
        Log.d(TAG, "service bindService.");
        // Cleared before the early returns, so even a skipped bind makes any later run schedule
        // immediately.
        isFirst = false;
        // An empty or missing switch value turns the feature off; any non-empty string lets the
        // bind go ahead.
        String login = ConfigProxy.getProxy().getValue("haier_login_new", "");
        if (TextUtils.isEmpty(login)) {
            Log.e(TAG, "service bindService.return");
            return;
        }

        //已经登录过不处理
        if (AccountProxy.getProxy().isLogin()) {
            Log.e(TAG, "is login return=");
            return;
        }
        try {
            mServiceConn = new HaierServiceConnection(this);
            Intent intent = new Intent("com.haier.tv.hm.service.AuthService.REMOTE_SERVICE");
            intent.setPackage("com.haier.tv.hm");
            // BIND_AUTO_CREATE starts the remote service if it is not already running; any
            // exception while building or binding is caught and only printed.
            mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * An empty history, a null one and any exception all become null, so callers need only a null
     * check.
     */
    private List<UserInfo> getAccountHisList() {
        try {
            List<UserInfo> list = PassportManager.getInstance().getLoginHistory();
            if (list != null && list.size() > 0) {
                return list;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 判断账号记录是否包含当前的账号信息
     */
    public final boolean isHasHaierAccountHis(String tuid) {
        List<UserInfo> list = getAccountHisList();
        boolean hisAccoutnHasTuid = false;
        if (list != null) {
            try {
                // Walks the whole list without breaking; the result is true if any entry matches
                // both site and tuid.
                for (UserInfo uinfo : list) {
                    if (uinfo != null && !TextUtils.isEmpty(uinfo.tlsite) && tlsite.equals(uinfo.tlsite) && tuid.equals(uinfo.tuid)) {
                        hisAccoutnHasTuid = true;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "isHasHaierAccountHis error=");
            }
            return hisAccoutnHasTuid;
        }
        // No history at all counts as no match.
        return false;
    }


    /**
     * 请求服务器登录接口
     */
    public final void quickLogin(String tuid) {
        Log.d(TAG, "quickLogin =");
        try {
            // An already logged-in user or an empty tuid ends here without starting a login
            // request.
            if (AccountProxy.getProxy().isLogin() || TextUtils.isEmpty(tuid)) {
                Log.e(TAG, "quickLogin return=");
                return;
            }
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "quickLogin tuid=" + tuid);
            }
            // The login request runs on the common thread pool, so this method returns before the
            // request finishes.
            ThreadPool.execute(new PartnerLoginTask(this, tuid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接口延迟初始化，默认10s，配置值不小于3s时使用配置值。
     */
    public long getDelayTime() {
        try {
            // The value is in seconds: "5" gives 5000 ms, while "2" is under the 3-second floor
            // and, like an empty or non-numeric value, falls back to 10000 ms.
            String value = ConfigProxy.getProxy().getValue(CONFIG_HAIER_DELAY_TIME, "");
            long serverTimeOut = 0;
            if (!TextUtils.isEmpty(value)) {
                serverTimeOut = Long.valueOf(value);
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getDelayTime()==" + serverTimeOut);
                }
                if (serverTimeOut >= 3) {
                    return serverTimeOut * 1000;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1000 * 10;
    }
}
