/*
 * Watches D-pad presses in an activity and opens a configured URI when they match a configured
 * key-code sequence, with each gap no longer than a timeout. The constructor parses a JSON config
 * from ConfigProxy into enabled, uri, timeout and keyCodes. The host activity must forward key
 * events to handleKeyEvent. That method collects direction keys in pressedKeys, checks them with
 * isSequenceMatched and calls launchUri on a match.
 */
package app.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.UriUtil;
import com.yunos.tv.ut.TBSInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 遥控器监听，如果遥控的按键序列，吻合某些条件就打开界面
 */
public class KeySequenceDetector {

    /**
     * Expected sequence in order, rebuilt on each parseConfig call.
     */
    public ArrayList<Integer> keyCodes = new ArrayList<Integer>();
    /**
     * Direction keys seen since the last reset. The list is cleared after a timeout gap, after a
     * match, or when it grows longer than keyCodes.
     */
    public ArrayList<Integer> pressedKeys = new ArrayList<Integer>();
    /**
     * Largest allowed gap in milliseconds between two consecutive direction keys.
     */
    public int timeout = 1500;
    /**
     * elapsedRealtime of the last accepted direction key; 0 until the first one arrives.
     */
    public long lastKeyTime = 0;
    public Activity activity;
    public String uri = null;
    public boolean enabled = false;

    public KeySequenceDetector(Activity activity) {
        this.activity = activity;
        final String s = ConfigProxy.getProxy().getValue("ak47_data", "");
        parseConfig(s);
    }

    /**
     * Expects JSON such as {"enable":true,"uri":"...","time_out":1500,"keys":"19,19,20"}. An empty
     * string, bad JSON, or a key that is not a plain integer (for example " 20" with a space)
     * clears keyCodes and disables detection. uri and timeout may already have been overwritten by
     * the time such a failure happens.
     */
    public final void parseConfig(String s) {
        try {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d("AK47", "ud: " + s);
            }
            if (TextUtils.isEmpty(s)) {
                Log.w("AK47", "ud, ak is empty");
                keyCodes.clear();
                enabled = false;
            } else {
                final JSONObject jo = new JSONObject(s);
                enabled = jo.optBoolean("enable", false);
                // optString gives "" when the field is missing, and launchUri then returns early.
                uri = jo.optString("uri");
                timeout = jo.optInt("time_out", 1500);

                keyCodes.clear();
                final String keys = jo.optString("keys");
                if (!TextUtils.isEmpty(keys)) {
                    final String[] vks = keys.split(",");
                    if (vks != null) {
                        final int length = vks.length;
                        for (int i = 0; i < length; i++) {
                            keyCodes.add(Integer.valueOf(vks[i]));
                        }

                        if (Config.ENABLE_DEBUG_MODE) {
                            Log.d("AK47", "ud, done: " + length);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.w("AK47", "ud, fail", e);
            keyCodes.clear();
            enabled = false;
        }
    }

    public final void launchUri() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.w("AK47", "dt: " + activity);
        }
        if (null == activity) {
            Log.w("AK47", "dt, activity is null");
            return;
        }

        if (TextUtils.isEmpty(uri)) {
            Log.w("AK47", "dt, url is empty");
            return;
        }

        Intent intent = null;
        // A null intent ends the call without logging.
        intent = UriUtil.getIntentFromUri(uri);
        if (null == intent) {
            return;
        }

        TBSInfo tbs = null;
        // Activities that are not a BaseActivity start the URI with a null TBSInfo.
        if (activity instanceof BaseActivity) {
            tbs = ((BaseActivity) activity).getTBSInfo();
        }

        try {
            Starter.startActivity(activity, intent,tbs,null);

            if (Config.ENABLE_DEBUG_MODE) {
                Log.d("AK47", "dt, done");
            }
        } catch (Throwable e) {
            Log.w("AK47", "dt, fail", e);
        }
    }

    public void handleKeyEvent(KeyEvent event) {
        if (!enabled) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d("AK47", "pk, not enabled");
            }
            return;
        }

        if (null == event) {
            Log.d("AK47", "pk, event is null.");
            return;
        }

        int keyCode = event.getKeyCode();
        if (Config.ENABLE_DEBUG_MODE) {
            Log.w("AK47", "pk: " + keyCode);
        }

        // Keys that are not direction keys are ignored completely and do not refresh lastKeyTime.
        // The event action is not checked, so the caller decides whether down events, up events or
        // both are counted.
        if (!isDirectionKey(keyCode)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // A gap greater than timeout starts a new attempt. The first press is always such a gap,
        // because lastKeyTime starts at 0.
        if (now - lastKeyTime > timeout) {
            pressedKeys.clear();
        }
        pressedKeys.add(keyCode);
        lastKeyTime = now;
        boolean matched = false;

        // For example, with keyCodes [19,19,20], pressing UP, UP, DOWN with each gap at most 1500
        // ms matches on the third press and launches the URI. With an empty keyCodes list, every
        // direction key matches.
        if (isSequenceMatched()) {
            launchUri();
            matched = true;
        } else {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d("AK47", "pk, no");
            }
        }
        // Only the first entries are compared, so a wrong first key spoils the attempt until the
        // buffer overflows. For example, with keyCodes [19,20], the presses 21,19,20 never match,
        // and the buffer is cleared on the third press.
        if (pressedKeys.size() > keyCodes.size()) {
            matched = true;
        }
        if (matched) {
            pressedKeys.clear();
        }
    }

    /**
     * Compares the first keyCodes.size() entries of pressedKeys with keyCodes, position by
     * position. Any extra entries are ignored.
     */
    public final boolean isSequenceMatched() {
        int keyCodesLength = keyCodes.size();
        if (pressedKeys.size() < keyCodesLength) {
            return false;
        }
        int i = 0;
        for (i = 0; i < keyCodesLength; i++) {
            if (pressedKeys.get(i).intValue() != keyCodes.get(i).intValue()) {
                break;
            }
        }
        if (i != keyCodesLength) {
            return false;
        }
        return true;
    }

    public final boolean isDirectionKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP
            || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true;
        } else {
            return false;
        }
    }
}
