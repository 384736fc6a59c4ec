/*
 * Picks one of two background drawable ids for the member level mark from the membership state.
 */
package app.tv.feature.vip.cashier.member.level;

import app.res4.DrawableIds2;

/**
 * The background of the member level mark: the member's colour while the membership is valid,
 * the expired one after.
 */
public class LevelIconHelper {

    public static int getLevelBackground(String level, boolean isVip) {
        // Returns a resource id, not a drawable, so the caller must still load it.
        return isVip ? DrawableIds2.vip_level_bg : DrawableIds2.vip_level_bg_expired;
    }
}
