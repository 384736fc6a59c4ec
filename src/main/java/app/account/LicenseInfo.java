/*
 * Maps the system license code to a display name and a logo drawable, reading the code on each
 * call.
 */
package app.account;

import android.support.annotation.DrawableRes;

import BaseCore.DrawableRes2;

import com.yunos.tv.utils.SystemProUtils;

import java.util.HashMap;

public class LicenseInfo {

    public static final String CIBN = "7";
    /**
     * Maps known codes to names. getLicenseDisplayName returns null for any code not listed here.
     */
    public static final HashMap<String, String> licenseNames = new HashMap<String, String>() {
        {
            put("1", "华数");
            put(CIBN, "CIBN");
        }
    };

    public static String getLicense() {
        return SystemProUtils.getLicense();
    }

    @DrawableRes
    public static int getLicenseLogoRes() {
        // Code "7" selects one logo; every other code, including unlisted ones, gets the other
        // drawable.
        return CIBN.equals(getLicense()) ? DrawableRes2.child_license_logo_cibn : DrawableRes2.child_license_logo_wasu;
    }

    public static String getLicenseDisplayName() {
        return licenseNames.get(getLicense());
    }

}
