/*
 * Returns one per-install id, read from private preferences or created and saved on the first
 * call. It is cached in a volatile field for lock-free later reads. Creation is locked on the
 * class so that concurrent first calls agree on one value.
 */
package com.yunos.tv.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A GUID identifying this installation: generated once (random UUID without dashes) and kept in
 * the app's preferences.
 */
public final class GuidUtils {
    private static final String PREFS = "yingshi_guid";
    private static final String KEY = "guid";
    /**
     * Read without a lock on the fast path; written only inside the synchronized block.
     */
    private static volatile String sGuid;

    private GuidUtils() {
    }

    /** The installation GUID; "" when the context is null and none was made yet. */
    public static String getGUID(Context context) {
        String guid = sGuid;
        // Once cached, the GUID is returned without a lock or a preference read.
        if (!TextUtils.isEmpty(guid)) {
            return guid;
        }
        if (context == null) {
            // Nothing is cached here, so a later call with a context still loads or creates the
            // GUID.
            return "";
        }
        synchronized (GuidUtils.class) {
            // Checked again under the lock, so two threads racing on the first call cannot create
            // two different GUIDs.
            if (TextUtils.isEmpty(sGuid)) {
                SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String saved = sp.getString(KEY, null);
                if (TextUtils.isEmpty(saved)) {
                    // Removing the dashes leaves 32 hexadecimal characters.
                    saved = UUID.randomUUID().toString().replace("-", "");
                    // apply writes to disk asynchronously, but sGuid is set right after, so this
                    // process uses the new value at once.
                    sp.edit().putString(KEY, saved).apply();
                }
                sGuid = saved;
            }
            return sGuid;
        }
    }
}
