// Stand-in for the ad SDK's player part (no ad service in this build): the statistics of an ad
// request go to the log.
package sdk.player.ad.common.report;

import com.alimm.xadsdk.base.utils.LogUtils;

import java.util.Map;

/**
 * Logs ad requests at debug level.
 */
public class AdStatisticsReporter {
    private static final String TAG = "AdStatisticsReporter";

    /** Reports that an ad of that type is asked for, with the request's parameters. */
    public static void report(int adType, Map<String, String> params) {
        // The map prints through its toString, so every key and value appears in the log, and a
        // null map prints as "null".
        LogUtils.d(TAG, "ad request: type = " + adType + ", params = " + params);
    }
}
