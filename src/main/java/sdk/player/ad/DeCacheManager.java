// Stand-in for the ad SDK's player part (no ad service in this build): keeps the player's "de"
// value of each ad type for the requests of that type.
package sdk.player.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one de value per ad type in a single instance shared by the whole process.
 */
public class DeCacheManager {
    private static final DeCacheManager INSTANCE = new DeCacheManager();

    private final Map<String, String> mValues = new HashMap<String, String>();

    public static DeCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so all threads share one consistent map. A later put for the same type replaces
     * the value, and get returns null for a type never put.
     */
    public synchronized void put(String adType, String de) {
        mValues.put(adType, de);
    }

    public synchronized String get(String adType) {
        return mValues.get(adType);
    }
}
