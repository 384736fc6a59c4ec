// Stand-in for the ad SDK's player part (no ad service in this build): small checks and
// conversions for ad requests.
package sdk.player.ad.common.util;

/**
 * Stateless helpers for ad requests; both methods depend only on their argument.
 */
public class AdUtils {

    /** True when the array is null or has no element. */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The quality an ad request carries for the player's video quality; the stand-in ad service
     * takes the player's own numbering, so it is passed on as it is.
     */
    public static int convertQuality(int videoQuality) {
        return videoQuality;
    }
}
