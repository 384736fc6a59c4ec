/*
 * Resolves numeric scale tokens. A Float from the current theme wins, then a table read lazily
 * from dimen resources named after each token. When neither has the token, or the key is empty, 1
 * is returned.
 */
package com.youku.tv.resource.utils;

import android.text.TextUtils;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.ResConfig;
import com.youku.tv.resource.TokenDefine;
import com.youku.tv.resource.manager.ThemeManager;
import com.youku.tv.uiutils.log.Log;

import java.util.HashMap;
import java.util.Map;

public class GeneralTokenUtil {
    /**
     * Maps a token name to its float value; an empty map means not yet loaded.
     */
    public static Map<String, Float> floatTokens = new HashMap<>();

    public static Map<String, Float> getFloatTokens() {
        // Loaded once, under the class lock, by the first call that finds the map empty.
        synchronized (GeneralTokenUtil.class) {
            if (floatTokens.size() == 0)
                loadFloatTokens();
        }
        return floatTokens;
    }

    public static void loadFloatTokens() {
        ResourceKit rs = ResourceKit.getGlobalInstance();
        for (String token : TokenDefine.sTokenGeneralFloat) {
            int resId = rs.getResources().getIdentifier(token, "dimen", ResConfig.getAppContext().getPackageName());
            // The text from rs.getString is parsed with Float.parseFloat; text that is not a
            // number throws NumberFormatException and stops the load.
            floatTokens.put(token, Float.parseFloat(rs.getString(resId) ));
        }
    }

    public static float getScaleValue(String keyToken) {
        return getScaleValue(keyToken, 0);
    }

    public static float getScaleValue(String keyToken, int animationType) {
        if (TextUtils.isEmpty(keyToken)) {
            return 1;
        }
        Object tokenValue = ThemeManager.getInstance().getTokenValue(keyToken, animationType);
        // Theme values of any type other than Float are ignored.
        if (tokenValue instanceof Float) {
            return (float) tokenValue;
        }
        Float token = getFloatTokens().get(keyToken);
        // An unknown token is logged and scales by 1, which means no change.
        if (token==null){
            Log.d("GeneralTokenUtil","token "+keyToken+" not find");
            return 1;
        }
        return token;
    }
}
