/*
 * Maps a fingerprint string to a short sign-auth name using a fixed table that is filled once when
 * the class loads. getSignAuthName lowercases its input and logs it at warn level when that level
 * is enabled. It then looks the result up, so an uppercase fingerprint still matches.
 */
package app.signauth;

import android.text.TextUtils;
import android.util.Log;

import com.youku.android.mws.provider.log.LogProviderProxy;

import java.util.HashMap;

public class FingerprintAuthMaps {
    /**
     * Keys are stored as 40-character lowercase hex strings and must stay lowercase, because
     * lookups lowercase their input first.
     */
    public static final HashMap<String, String> fingerprintMap;
    static {
        fingerprintMap = new HashMap<String, String>();
        fingerprintMap.put("27196e386b875e76adf700e7ea84e4c6eee33dfa", "mwua_mb_d");
        fingerprintMap.put("835631d2fbb137fc5fe6381219db6597fc8cdd54", "mwua_mb_r");
        fingerprintMap.put("aaacf792bf8e7ddb9ca0e196d9917a412e058a39", "mwua_hr_r");
        fingerprintMap.put("90a3dd2eed3f4a388e1b1927a2cff75b8d291208", "mwua_ch_r");
        fingerprintMap.put("6e40ba7ff7907d40c2f16d12e463e5e4a3f15a01", "mwua_kk_r");
        fingerprintMap.put("d5c76fc87fb752dfcecc5f326ecac005ce124b98", "mwua_to_r");
        fingerprintMap.put("59eee8cc4d951ac4bb8014aee9afa0aefb243627", "mwua_as_r");
        fingerprintMap.put("7868e8a22ae346f23dd266460db8916dd9b19aa6", "mwua_xp_r");
        fingerprintMap.put("e12c70f6b2f5753c42b285f8fe013b1fc4703cfe", "mwua_fc_r");
        fingerprintMap.put("91334be3a158a19abb27ffb6f175552876fa7de1","mwua_dayancheng");
        fingerprintMap.put("8f8e0d80ad4c2e1f096b84d4fc43178d3c93a10b","mwua_xinzhi");
    }

    public static String getSignAuthName(String fingerprint) {
        if (!TextUtils.isEmpty(fingerprint)) {
            String lowCasefingerprint = fingerprint.toLowerCase();
            if (LogProviderProxy.isLoggable(Log.WARN)) {
                LogProviderProxy.w("SignAuthMaps", "lowCaseFingerprint is " + lowCasefingerprint);
            }
            // A non-empty fingerprint with no entry returns null; for example, "abc" yields null.
            return fingerprintMap.get(lowCasefingerprint);
        }
        // Null or empty input returns this fixed default name rather than null.
        return "account_changhong_r";
    }
}
