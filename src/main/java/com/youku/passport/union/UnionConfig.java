/*
 * Picks the package name of the service app that union login should contact on this device. It
 * looks up the lower-cased device brand first and falls back to the lower-cased manufacturer only
 * when the brand has no entry.
 */
package com.youku.passport.union;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UnionConfig {
    /**
     * Keys are lower-case brand strings, and several brands may share one package.
     */
    public static final Map<String, String> BrandPkgMap = new HashMap<>();
    public static final Map<String, String> ManufacturerMap = new HashMap<>();

    static {
        BrandPkgMap.put("konka", "com.konka.account");
        BrandPkgMap.put("oneplus", "com.oneplus.tv.android.account");
        BrandPkgMap.put("oppo", "com.oneplus.tv.android.account");
        BrandPkgMap.put("xgimi", "com.xgimi.user");
        BrandPkgMap.put("amlogic", "com.bestv.ott");
        BrandPkgMap.put("xiaomi", "com.mitv.tvhome");
        BrandPkgMap.put("mbx", "com.wasu.launcher");


        ManufacturerMap.put("konka", "com.konka.account");
    }

    public static String getServicePkg() {
        String brand = Build.BRAND;
        UnionLog.log("getServicePkg brand =" + brand);
        // Lower-casing matches the lower-case keys, so a brand reported as "Konka" finds "konka".
        brand = brand.toLowerCase();
        String pkg = BrandPkgMap.get(brand);
        if (!TextUtils.isEmpty(pkg)) {
            return pkg;
        }
        // Reached only when the brand has no entry or maps to an empty string.
        String manufacturer = Build.MANUFACTURER;
        UnionLog.log("getServicePkg manufacture =" + manufacturer);
        manufacturer = manufacturer.toLowerCase();
        // Returns null when neither the brand nor the manufacturer is mapped.
        return ManufacturerMap.get(manufacturer);
    }

}
