/*
 * Returns a dimension for a token key. It uses the Integer pixel value stored for the theme by
 * ThemeManager's dp conversion, or else the value from a table of app dimen resources named by the
 * TokenDefine.sTokenDimens keys. That table is loaded the first time it is needed. An empty or
 * unknown key gives 0.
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

/**
 * 实现功能：
 * 提供排色的基础功能，调用此工具类可以访问到对应的基础尺寸
 */
public class DimenTokenUtil {

    /**
     * 资源包尺寸码表
     */
    public static Map<String, Float> dimenTokens = new HashMap<>();

    /**
     * 获取默认的资源包尺寸码表
     *
     * @return 码表
     */
    public static Map<String, Float> getDimenTokens() {
        synchronized (DimenTokenUtil.class) {
            // The lock covers only the check and the load; the returned map is read outside it.
            if (dimenTokens.size() == 0) {
                loadDimenTokens();
            }
        }
        return dimenTokens;
    }

    /**
     * 加载默认的资源包尺寸码表
     */
    public static void loadDimenTokens() {
        ResourceKit resKit = ResourceKit.getGlobalInstance();
        for (String key : TokenDefine.sTokenDimens) {
            // The token key is used as a dimen resource name in the app package.
            int resId = resKit.getResources().getIdentifier(key, "dimen", ResConfig.getAppContext().getPackageName());
            float tokenValue = resKit.getDimension(resId);
            dimenTokens.put(key, tokenValue);
        }
    }

    public static float getDimension(String tokenKey) {
        return getDimension(tokenKey,0);
    }
    
    public static int getDimensionInt(String tokenKey) {
        // The cast truncates toward zero, e.g. 12.7 becomes 12.
        return (int) getDimension(tokenKey);
    }

    public static float getDimension(String tokenKey, int themeId) {
        if (TextUtils.isEmpty(tokenKey)) {
            return 0;
        }

        Object designToken = ThemeManager.getInstance().getTokenValue(tokenKey, themeId);
        // Only Integer theme values count; anything else, Float included, falls through to the
        // default table. Unlike ColorTokenUtil, a theme value of 0 is returned as it is.
        if (designToken instanceof Integer) {
            return (Integer) designToken;
        } else {
            Float tokenValue = getDimenTokens().get(tokenKey);
            if (tokenValue == null) {
                Log.d("DimenTokenUtil", "token " + tokenKey + " not find");
                return 0;
            } else {
                return tokenValue;
            }
        }
    }
}
