/*
 * Counts guide displays in preferences under "lock_guide_num"; shouldShowGuide stays true until
 * incrementGuideCount has run three times.
 */
package app.account;

import app.core.config.PreferenceStore;

/**
 * 教程提示逻辑判定
 */
public class LockGuideHelper {

    public static boolean shouldShowGuide() {
        return PreferenceStore.getInstance().getInt("lock_guide_num", 0) < 3;
    }


    public static void incrementGuideCount() {
        PreferenceStore.getInstance().putInt("lock_guide_num",
                PreferenceStore.getInstance().getInt("lock_guide_num", 0) + 1);
    }
}
