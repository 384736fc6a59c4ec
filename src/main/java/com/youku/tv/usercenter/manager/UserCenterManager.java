/*
 * Keeps the user's level and current experience in one lazily created, process-wide instance, and
 * reads a config switch for the level card's alpha.
 */
package com.youku.tv.usercenter.manager;

import com.youku.uikit.uniConfig.UniConfig;

public class UserCenterManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public volatile static UserCenterManager singleton = null;

    public static UserCenterManager getInstance() {
        if (singleton == null) {
            synchronized (UserCenterManager.class) {
                if (singleton == null) {
                    singleton = new UserCenterManager();
                }
            }
        }
        return singleton;
    }

    public int mLevel = 1;
    public int mCurrentExp;

    /**
     * Clamps on read: any value below 1, whether from setLevel or a direct write to the public
     * field, is stored back as 1; for example, setLevel(0) followed by getLevel() returns 1.
     */
    public int getLevel() {
        if (mLevel < 1) {
            mLevel = 1;
        }
        return mLevel;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public int getCurrentExp() {
        return this.mCurrentExp;
    }

    public void setCurrentExp(int mCurrentExp) {
        this.mCurrentExp = mCurrentExp;
    }

    public static boolean getLevelCardAlphaSwitch() {
        return UniConfig.getProxy().getKVConfigBoolValue("usercenter_level_alpha", true);
    }
}
