/*
 * Names the rights keys a video can carry, such as dolby or subtitle, and answers whether a given
 * OttVideoInfo supports one by delegating to that object's own check.
 */
package com.yunos.tv;

import android.text.TextUtils;

import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.player.entity.OttVideoInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserRightsConfig {
    public final static String ORIGINAL = "original";
    public final static String HBR = "hbr";
    public final static String SHDA = "shda";
    public final static String DOLBY = "dolby";
    public final static String SUPER_DEFI = "super_defi";
    public final static String HDR_SUPER_DEFI = "hdr_super_defi";
    public final static String SUBTITLE = "subtitle";
    public final static String SUPER_DEFI_ORDINARY = "super_defi_ordinary";

    /**
     * Returns false without asking the video when the info is null or the key is null or empty;
     * debug builds log the key and the result.
     */
    public static boolean isUserRightsSupported(OttVideoInfo ottVideoInfo, @UserRightsKey String key) {
        boolean rst = false;
        if (ottVideoInfo != null) {
            if (!TextUtils.isEmpty(key)) {
                rst = ottVideoInfo.isVipRightSupported(key);
                if (DebugConfig.isDebug()) Log.d("UserRightsConfig", "isUserRightsSupported key:" + key);
            }
        }

        if (DebugConfig.isDebug()) Log.d("UserRightsConfig", "isUserRightsSupported rst:" + rst);
        return rst;
    }

    /**
     * Source retention keeps this marker only for compile-time tools, so it is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserRightsKey {}

}
