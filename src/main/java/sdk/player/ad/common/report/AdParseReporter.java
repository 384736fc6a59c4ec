// Stand-in for the ad SDK's player part (no ad service in this build): the parse report of an ad
// response goes to the log.
package sdk.player.ad.common.report;

import com.alimm.xadsdk.base.model.AdvInfo;
import com.alimm.xadsdk.base.utils.LogUtils;

/**
 * Logs parsed ad responses at debug level.
 */
public class AdParseReporter {
    private static final String TAG = "AdParseReporter";

    /** Reports a parsed ad response of a node for an ad type; error is null when parsing went well. */
    public static void report(String node, AdvInfo advInfo, String error, int adType) {
        // ok is true whenever advInfo is non-null, even when an error is also passed. The error
        // part is added only when error is non-null.
        LogUtils.d(TAG, "ad parsed: node = " + node + ", type = " + adType + ", ok = " + (advInfo != null)
                + (error != null ? ", error = " + error : ""));
    }
}
