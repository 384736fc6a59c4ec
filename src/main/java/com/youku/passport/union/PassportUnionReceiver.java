/*
 * Turns the extras of a matching broadcast into a string map and passes it to
 * PassportManager.doUnionLogin on the main thread, where onReceive runs.
 */
package com.youku.passport.union;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.youku.passport.PassportManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the vendor's login broadcast (UnionUtil.PASSPORT_UNION) and hands its string extras
 * (authCode, manufacturer, isLogin, checkYtid, ...) to the union login, the same as the vendor's
 * service callback does.
 */
public class PassportUnionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or any other action, is ignored.
        if (intent == null || !UnionUtil.PASSPORT_UNION.equals(intent.getAction())) {
            return;
        }
        UnionLog.log("PassportUnionReceiver onReceive");
        Map<String, String> params = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Null extras are dropped and the others become text through String.valueOf, so a
                // boolean true arrives as "true".
                if (value != null) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        // An intent without extras still starts the login, with an empty map.
        PassportManager.getInstance().doUnionLogin(params);
    }
}
