// Stand-in for the ad SDK's player part (no ad service in this build): the error report of an ad
// request goes to the log.
package sdk.player.ad.common.report;

import com.alimm.xadsdk.base.model.AdvInfo;
import com.alimm.xadsdk.base.utils.LogUtils;

/**
 * Logs ad request errors at error level under its own tag.
 */
public class AdErrorReporter {
    private static final String TAG = "AdErrorReporter";

    /** Reports an error code for an ad type; costTime is the request's duration in ms. */
    public static void report(int adType, AdvInfo advInfo, String errorCode, long costTime) {
        // Notes only whether advInfo is present, never its contents. A null errorCode prints as
        // "null".
        LogUtils.e(TAG, "ad error: type = " + adType + ", code = " + errorCode + ", cost = " + costTime
                + (advInfo != null ? ", has ad info" : ""));
    }
}
