/*
 * Claims traffic-limit errors. When code and message are non-empty, the remote switch
 * yingshi_mtop_traffic_limit_toast is "true" and the code is one of the two limit codes, it posts
 * a toast task to the main handler and returns true. Every other case, including a null main
 * handler, returns false, leaving the error to the caller.
 */
package app.boot.init;

import android.text.TextUtils;

import com.calbetra.boottask.MtopInitJob;
import com.yunos.tv.config.OrangeConfig;
import com.yunos.tv.yingshi.boutique.HECinemaApplication;

import app.filter.PairChecker;

public class MtopTrafficLimitHandler implements PairChecker {

    public final MtopInitJob initJob;

    public MtopTrafficLimitHandler(MtopInitJob job) {
        this.initJob = job;
    }

    @Override
    public boolean test(String code, String msg) {
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(msg) && "true".equalsIgnoreCase(OrangeConfig.getInstance().getOrangeConfValue("yingshi_mtop_traffic_limit_toast", "false"))) {
            if ("ANDROID_SYS_API_FLOW_LIMIT_LOCKED".equals(code) || "FAIL_SYS_TRAFFIC_LIMIT".equals(code)) {
                if (HECinemaApplication.getMainHandler() != null) {
                    HECinemaApplication.getMainHandler().post(new MtopErrorToastTask(this, code, msg));
                    return true;
                }
            }
        }
        return false;
    }
}
