/*
 * Looks up a player error's text in the remote config on every call, parsing the json afresh each
 * time, so a config change applies to the next error without any cache.
 */
package app.play.error;

import android.text.TextUtils;

import com.youku.android.mws.provider.config.ConfigProxy;

import org.json.JSONObject;

/**
 * The error texts that the remote config sets for player errors: a json object under
 * "player_error_message" whose keys are "code_extend" or "code" and whose values are the texts.
 * A text for the code with its extra code comes before one for the code alone; without either the
 * player's own text is shown.
 */
public class ErrorMessageManager {
    public static final String CONFIG_KEY = "player_error_message";

    private static final ErrorMessageManager sInstance = new ErrorMessageManager();

    public static ErrorMessageManager getInstance() {
        return sInstance;
    }

    /**
     * The configured text; null when none is set.
     */
    public String getMessage(int code, int extend) {
        String config = ConfigProxy.getProxy().getValue(CONFIG_KEY, "");
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            JSONObject messages = new JSONObject(config);
            // For code 3001 with extend 12, the key "3001_12" is tried first and then "3001"; a
            // key that is missing or maps to an empty text falls through.
            String message = messages.optString(code + "_" + extend, null);
            if (TextUtils.isEmpty(message)) {
                message = messages.optString(String.valueOf(code), null);
            }
            return TextUtils.isEmpty(message) ? null : message;
        } catch (Exception e) {
            return null;
        }
    }
}
