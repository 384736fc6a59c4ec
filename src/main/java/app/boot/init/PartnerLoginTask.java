/*
 * Performs a partner login for one member id. It fills partner parameters with a fixed partner
 * tag, the given user id and device info enabled, then hands them to the passport manager with a
 * PartnerLoginCallback. Exceptions are printed and logged at debug level, not rethrown, so a
 * failed attempt ends quietly on the running thread.
 */
package app.boot.init;

import android.util.Log;

import com.calbetra.boottask.HaierLoginInitJob;
import com.youku.passport.PassportManager;
import com.youku.passport.param.PartnerParam;

public class PartnerLoginTask implements Runnable {
    public final String userId;
    public final HaierLoginInitJob initJob;

    public PartnerLoginTask(HaierLoginInitJob job, String userId) {
        this.initJob = job;
        this.userId = userId;
    }

    @Override
    public void run() {
        Log.d(initJob.TAG, "quickLogin call enter");
        try {
            PassportManager passportManager = PassportManager.getInstance();
            Log.d(initJob.TAG, "quickLogin in process...");
            // 初始化合作方信息
            PartnerParam partnerParam = new PartnerParam();
            // 合作方标识
            partnerParam.tlsite = "haier";
            // 合作方用户ID
            partnerParam.tuid = userId;
            // 是否采集设备信息
            partnerParam.withDeviceInfo = true;
            passportManager.partnerLogin(partnerParam, new PartnerLoginCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(initJob.TAG, "Account SDK init not completed or error occurred retryCount=");
        }
    }
}
