/*
 * Reads the DEVICE_TYPE meta-data value once through PackageUtils, caches it in the static
 * deviceType field, and answers device-kind questions by comparing that string. Each isX check
 * does an exact match, except isALLIANCE, which matches any value containing ALLIANCE.
 */
package com.youku.tv.uiutils.magicbox;

import android.content.Context;

import com.youku.tv.uiutils.app.PackageUtils;

public class MagicBoxDeviceUtils {
    public static String deviceType = null;

    public static String getDeviceTypeMeta(Context context) {
        // The cache is filled on the first call and reused afterwards, so the Context passed to
        // later calls is ignored; setting deviceType back to null forces a new lookup.
        if (deviceType != null) {
            return deviceType;
        }
        deviceType = PackageUtils.getMetaData(context, "DEVICE_TYPE");
        if (deviceType == null) {
            // A missing value is stored as an empty string so the lookup is not repeated, and
            // every exact-match check then returns false.
            deviceType = "";
        }

        return deviceType;

    }

    public static boolean isALLIANCE_PJ(Context context) {
        String type = getDeviceTypeMeta(context);
        if ("ALLIANCE_PJ".equals(type)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTV(Context context) {
        String type = getDeviceTypeMeta(context);
        if ("TV".equals(type)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDONGLE(Context context) {
        String type = getDeviceTypeMeta(context);
        if ("DONGLE".equals(type)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isALLIANCE_TV(Context context) {
        String type = getDeviceTypeMeta(context);
        if ("ALLIANCE_TV".equals(type)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isYOUKUTV(Context context) {
        String type = getDeviceTypeMeta(context);
        if ("YOUKUTV".equals(type)) {
            return true;
        } else {
            return false;
        }
    }

    // DEVICE_TYPE中包含ALLIANCE的各种联盟设备，如ALLIANCE_TV、ALLIANCE_PJ
    public static boolean isALLIANCE(Context context) {
        String type = getDeviceTypeMeta(context);
        // Substring match, so both ALLIANCE_TV and ALLIANCE_PJ count, as would any other value
        // containing ALLIANCE.
        if (type != null && type.contains("ALLIANCE")) {
            return true;
        } else {
            return false;
        }

    }

}
