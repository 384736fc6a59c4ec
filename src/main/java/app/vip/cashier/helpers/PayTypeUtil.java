/*
 * Builds request parameters and environment values for the VIP member service. The nested
 * MemberApi fills a caller's JSONObject with device, app and license fields, plus an attributes
 * entry holding the license, optional tokens and the caller's extra entries; the fill methods
 * differ only in which fields they add and in how attributes is stored. It also picks the service
 * host from a debug system property and the license, derives a site name from system properties
 * and Build fields, and decides whether a license is excluded. resolveShopType uses the same
 * buyType-to-shop-type table as PayScenePolicy, but with a different default.
 */
package app.vip.cashier.helpers;

import android.os.Build;
import android.text.TextUtils;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.vip.ottsdk.entity.ChargePayInfo;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.SystemProUtils;
import com.yunos.tv.utils.SystemUtil;

import java.util.Map;

import org.json.JSONObject;

public class PayTypeUtil {
    public static class MemberApi {

        /**
         * Values of the debug.ottamember.server_type property that getServerHost switches on.
         */
        public static final int SERVER_ONLINE = 0;
        public static final int SERVER_PRE = 1;
        public static final int SERVER_DAILY = 2;
        public static String logTag = "a";


        public static void fillBaseParams(JSONObject obj) {
            fillBaseParams(obj, null);
        }

        /**
         * json参数，公共部分
         */
        public static void fillBaseParams(JSONObject obj, Map<String, String> attrs) {
            // All puts share one try, so an exception part-way leaves the earlier keys in obj and
            // is only printed, never rethrown.
            try {
                obj.put("biz", "cibn");
                obj.put("channel", "tv@" + SystemProUtils.getLicense());
                obj.put("deviceId", SystemProUtils.getUUID());
                obj.put("deviceVersion", SystemProUtils.getDeviceName());
                obj.put("appName", BusinessConfig.getPackageName());
                obj.put("vipVersion", "1.0.3");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("license", SystemProUtils.getLicense());

                // Caller entries are added after license, so an entry keyed license replaces it; a
                // null or empty map adds nothing.
                if (attrs != null && !attrs.isEmpty()) {
                    for (Map.Entry<String, String> nextJson : attrs.entrySet()) {
                        jsonObject.put(nextJson.getKey(), nextJson.getValue());
                    }
                }

                // attributes is stored as a JSON string here, while fillPayParams stores a nested
                // object.
                obj.put("attributes", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static boolean isDebugEnabled() {
            return false;
        }

        /**
         * Resolves a site name. A non-empty value read through SystemUtil is taken first, but a
         * non-empty value from SystemProUtils overrides it; when that second read is empty, device
         * and model names may replace the first. Example: first read "abc", second empty,
         * Build.DEVICE "haier_x" gives "haier"; with a device matching none of the checks, "abc"
         * is kept.
         */
        public static String getTlsite() {
            String tlsite = "";
            try {
                String tlsite1 = SystemUtil.get("ro.product.tlsite");
                YLog.d(logTag, "[get_tlsite] tlsite1 = " + tlsite1);
                String tlsite2 = SystemProUtils.getSystemProperties("ro.product.tlsite");
                YLog.d(logTag, "[get_tlsite] tlsite2 = " + tlsite2);
                if (!TextUtils.isEmpty(tlsite1)) {
                    tlsite = tlsite1;
                }
                if (TextUtils.isEmpty(tlsite2)) {
                    //从build中获取
                    String tlsite3 = tlsite;
                    // Checks run in order, so a device name containing both haier and changhong
                    // gives haier; magicbox is matched on Build.MODEL, not DEVICE.
                    if (Build.DEVICE.toLowerCase().contains("haier")) {
                        tlsite3 = "haier";
                    } else if (Build.DEVICE.toLowerCase().contains("changhong")) {
                        tlsite3 = "changhong";
                    } else if (Build.MODEL.toLowerCase().contains("magicbox")) {
                        tlsite3 = "magicbox";
                    }

                    tlsite = tlsite3;
                    YLog.d(logTag, "[get_tlsite] tlsite3 = " + tlsite3 + ", device = " + Build.DEVICE);
                } else {
                    tlsite = tlsite2;
                }
            } catch (Exception e) {
                // On an exception, tlsite keeps whatever was assigned before it, and the fallback
                // below still applies.
                YLog.e(logTag, "[get_tlsite] ex = " + e.getMessage());
            }

            // A magicbox result is never returned; like an empty one, it becomes kumiaoGuest.
            if (TextUtils.isEmpty(tlsite) || tlsite.equals("magicbox")) {
                tlsite = "kumiaoGuest";
            }

            return tlsite;
        }

        public static String getPToken() {
            return "";
        }

        /**
         * The session token is read from the account proxy on every call.
         */
        public static String getSessionToken() {
            return AccountProxy.getProxy().getSToken();
        }

        /**
         * The debug property selects the environment and defaults to SERVER_ONLINE; only the
         * online case looks at the license, and an unknown type keeps the default host.
         */
        public static String getServerHost() {
            int serverType = SystemUtil.getInt("debug.ottamember.server_type", SERVER_ONLINE);

            String server_host = "acs.service.example";
            final String license = SystemProUtils.getLicense();
            switch (serverType) {
                case SERVER_ONLINE:
                    // Any other license keeps the default online host.
                    if ("1".equals(license))
                        server_host = "acs.partner-one.example";
                    else if ("7".equals(license))
                        server_host = "acs.partner-two.example";
                    break;
                case SERVER_PRE:
                    server_host = "pre-acs.service.example";
                    break;
                case SERVER_DAILY:
                    server_host = "daily-acs.service.example";
                    break;
            }

            return server_host;
        }

        /**
         * True for a null or empty license and for the two values checked below; every other
         * license gives false.
         */
        public static boolean isLicenseExcluded(String license) {
            if (TextUtils.isEmpty(license))
                return true;

            if ("7".equals(license))
                return true;

            if ("9".equals(license))
                return true;

            return false;
        }

        /**
         * json参数，带token及支付渠道
         */
        public static void fillPayParams(JSONObject obj, Map<String, String> attrs) {
            // Same pattern as fillBaseParams but without biz, and with app version, version code
            // and both tokens added; attributes is put as a nested JSONObject rather than a
            // string.
            try {
                obj.put("channel", "tv@" + SystemProUtils.getLicense());
                obj.put("deviceId", SystemProUtils.getUUID());
                obj.put("deviceVersion", SystemProUtils.getDeviceName());
                obj.put("appName", BusinessConfig.getPackageName());
                obj.put("vipVersion", "1.0.3");
                obj.put("appVersion", BusinessConfig.getAppVersionName(BusinessConfig.getPackageName()));
                obj.put("version_code", BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext()));

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("license", SystemProUtils.getLicense());
                jsonObject.put("ptoken", getPToken());
                jsonObject.put("stoken", getSessionToken());
                jsonObject.put("render_with_pay_channel", "true");

                // Caller entries go in after the fixed keys, so they can replace license, ptoken,
                // stoken or render_with_pay_channel.
                if (attrs != null && !attrs.isEmpty()) {
                    for (Map.Entry<String, String> nextJson : attrs.entrySet()) {
                        jsonObject.put(nextJson.getKey(), nextJson.getValue());
                    }
                }

                obj.put("attributes", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * json参数，带设备型号及mac地址
         */
        public static void fillDeviceParams(JSONObject obj, Map<String, String> attrs) {
            // Adds the device model and the two MAC addresses read from BusinessConfig, but no
            // tokens and no biz key.
            try {
                obj.put("channel", "tv@" + SystemProUtils.getLicense());
                obj.put("deviceId", SystemProUtils.getUUID());
                obj.put("deviceVersion", SystemProUtils.getDeviceName());
                obj.put("appName", BusinessConfig.getPackageName());
                obj.put("deviceModel", SystemProUtils.getDeviceModel());
                obj.put("vipVersion", "1.0.3");
                obj.put("appVersion", BusinessConfig.getAppVersionName(BusinessConfig.getPackageName()));

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("license", SystemProUtils.getLicense());
                jsonObject.put("mac", BusinessConfig.getMacAddress(BusinessConfig.walnmac));
                jsonObject.put("ethmac", BusinessConfig.getMacAddress(BusinessConfig.ethmac));

                if (attrs != null && !attrs.isEmpty()) {
                    for (Map.Entry<String, String> nextJson : attrs.entrySet()) {
                        jsonObject.put(nextJson.getKey(), nextJson.getValue());
                    }
                }

                obj.put("attributes", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Gives the same result as the one-argument fillBaseParams.
         */
        public static void fillDefaultParams(JSONObject obj) {
            fillBaseParams(obj, null);
        }

        /**
         * json参数，带token,
         * 用户相关数据获取
         */
        public static void fillAccountParams(JSONObject obj, Map<String, String> attrs) {
            // Like fillPayParams without render_with_pay_channel, and with attributes stored as a
            // string.
            try {
                obj.put("channel", "tv@" + SystemProUtils.getLicense());
                obj.put("deviceId", SystemProUtils.getUUID());
                obj.put("deviceVersion", SystemProUtils.getDeviceName());
                obj.put("appName", BusinessConfig.getPackageName());
                obj.put("vipVersion", "1.0.3");
                obj.put("appVersion", BusinessConfig.getAppVersionName(BusinessConfig.getPackageName()));
                obj.put("version_code", BusinessConfig.getVersionCode(BusinessConfig.getApplicationContext()));


                JSONObject jsonObject = new JSONObject();
                jsonObject.put("license", SystemProUtils.getLicense());
                jsonObject.put("ptoken", getPToken());
                jsonObject.put("stoken", getSessionToken());


                if (attrs != null && !attrs.isEmpty()) {
                    for (Map.Entry<String, String> nextJson : attrs.entrySet()) {
                        jsonObject.put(nextJson.getKey(), nextJson.getValue());
                    }
                }

                obj.put("attributes", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /*
        * json参数，带app版本
         */
        public static void fillAppParams(JSONObject obj, Map<String, String> attrs) {
            // Adds the app version but no version code, tokens or MAC addresses; attributes is
            // stored as a string.
            try {
                obj.put("channel", "tv@" + SystemProUtils.getLicense());
                obj.put("deviceId", SystemProUtils.getUUID());
                obj.put("deviceVersion", SystemProUtils.getDeviceName());
                obj.put("appName", BusinessConfig.getPackageName());
                obj.put("vipVersion", "1.0.3");
                obj.put("appVersion", BusinessConfig.getAppVersionName(BusinessConfig.getPackageName()));

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("license", SystemProUtils.getLicense());


                if (attrs != null && !attrs.isEmpty()) {
                    for (Map.Entry<String, String> nextJson : attrs.entrySet()) {
                        jsonObject.put(nextJson.getKey(), nextJson.getValue());
                    }
                }

                obj.put("attributes", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike parseIntInfo in PayScenePolicy, which yields 0, here a missing or non-numeric
     * buyType, or a null info, leaves sourceId at 1 and so gives open_vip. The incoming shopType
     * comes back unchanged only for a numeric buyType outside 1 to 6, for example 9.
     */
    public static String resolveShopType(String shopType, ChargePayInfo info) {
        int sourceId = 1;
        try { sourceId = Integer.parseInt(info.getInfo("buyType")); } catch(Exception e) {}
        if (sourceId == 1)
            shopType = "open_vip";
        else if (sourceId == 5)
            shopType = "upgrade_vip";
        else if (sourceId == 4)
            shopType = "buy_ffb";
        else if (sourceId == 2)
            shopType = "buy_single";
        else if (sourceId == 3)
            shopType = "use_coupon";
        else if (sourceId == 6)
            shopType = "use_video";

        return shopType;
    }
}
