/*
 * Builds one identifier per device and caches it in memory as an MD5 hex string. The raw, unhashed
 * value is kept in the app_info shared preferences under system_global_id, so later process starts
 * hash the same text. When nothing is stored yet, the raw value is put together from the
 * environment UUID and the UTDID, and each one is dropped if it equals its fixed placeholder.
 * md5Hex turns a string into 32 lowercase hex characters.
 */
package app.message.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ut.device.UTDevice;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.tv.uiutils.string.ShareStringBuilder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceId {
    public static String globalId = null;

    /**
     * The lock is taken only while the cached field is empty. Once a value is set, callers return
     * at once.
     */
    public static String getGlobalId() {
        if (!TextUtils.isEmpty(globalId)) {
            return globalId;
        }

        synchronized (DeviceId.class) {
            SharedPreferences deviceIdPreferences = OneService.getApplication().getApplicationContext().getSharedPreferences("app_info", Context.MODE_PRIVATE);
            String globalId = deviceIdPreferences.getString("system_global_id", null);
            // A stored raw id is hashed again after each process start. Only the hash is kept in
            // the static field.
            if (globalId != null) {
                DeviceId.globalId = DeviceId.md5Hex(globalId);
            } else {
                StringBuilder globalIdBuilder = new StringBuilder();

                // placeholder ids are skipped
                String uuid = DeviceEnvProxy.getProxy().getUUID();
                if (!"32CF0BD8B69435E2FAADECD2CCD0D3FC".equalsIgnoreCase(uuid)) {
                    globalIdBuilder.append(uuid).append("-");
                }

                String utdId = UTDevice.getUtdid(OneService.getApplication().getApplicationContext());
                if (!"ffffffffffffffffffffffff".equalsIgnoreCase(utdId)) {
                    globalIdBuilder.append(utdId).append("-");
                }

                // Each kept id is followed by a dash, so one trailing dash is removed: "u-t-"
                // becomes "u-t". If both ids were skipped, nothing is stored and the field stays
                // as it was, so the next call tries again.
                if (globalIdBuilder.length() > 0) {
                    globalIdBuilder.deleteCharAt(globalIdBuilder.length() - 1);
                    deviceIdPreferences.edit().putString("system_global_id", globalIdBuilder.toString()).apply();
                    DeviceId.globalId = DeviceId.md5Hex(globalIdBuilder.toString());
                }
            }
            return DeviceId.globalId;
        }
    }

    public static String md5Hex(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
            // input.
            byte[] bytes = messageDigest.digest(s.getBytes());
            ShareStringBuilder sb = ShareStringBuilder.getStringBuilder();
            for (byte b : bytes) {
                // Masking turns the signed byte into 0–255. Values below 16 get a leading zero so
                // every byte takes two hex digits, e.g. 0x0A gives "0a".
                int value = b & 0xFF;
                if (value < 16) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(value));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable. The result is the same empty string as for empty
        // input.
        return "";
    }
}
