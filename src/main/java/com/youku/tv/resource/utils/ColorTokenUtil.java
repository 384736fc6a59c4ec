/*
 * Looks up colours by token key. It checks ThemeManager first for the given theme (0 by default),
 * then a default table loaded once from app colour resources named after the
 * TokenDefine.sTokenColorPure keys. A transparency percent can optionally replace the colour's
 * alpha. The int and string methods share this lookup order; on a miss, the int methods return 0
 * and the string methods return null.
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
 * 提供排色的基础功能，调用此工具类可以访问到对应的颜色值，目的是为了解决同一排色不同资源包之间的排色差异。
 */
public class ColorTokenUtil {

    /**
     * 资源包颜色码表
     */
    public static Map<String, Integer> colorTokens = new HashMap<>();

    /**
     * Alpha转换
     *
     * @param color   —— 颜色值
     * @param percent —— 范围 1～100 ，表示透明度的百分比，百分比越大越透明（与百分制相反）。其中 0 为不透明，100  为完全透明
     * @return
     */
    public static int applyAlpha(int color, int percent) {
        // percent is the transparency, so alpha = 255 - 255*percent/100; for example, 30 gives 255
        // - 76 = 179 (0xB3). The colour's own alpha is replaced by this value.
        int tmp = 0xFF * percent / 100;
        int alpha = 0xFF - tmp;
        // At percent 100 the formula already gives alpha 0, but the whole result is forced to 0,
        // so the RGB bits are dropped too.
        return percent != 100 ? (alpha << 24) | (color & 0x00FFFFFF) : 0;
    }

    /**
     * 用alpha模拟百分比透明，解耦资源包排色规则promotion_bg_barrage
     *
     * @param color 完全不透明color
     * @param percent 1～100 ，表示透明度的百分比，百分比越大越透明（与百分制相反）。其中 0 为不透明，100  为完全透明；
     * @return
     */
    public static String alphaToHexString(int color, int percent) {
        // At 100 this returns "#00FFFFFF", transparent white, instead of formatting applyAlpha's
        // 0; otherwise it returns eight lowercase hex digits, alpha first.
        return percent != 100 ? 
                String.format("#%08x", applyAlpha(color, percent)) :
                "#00FFFFFF";
    }

    /**
     * 按照TokenKey获取Color类型数据
     *
     * @param tokenKey —— 排色Token
     * @return
     */
    public static int getColorInt(String tokenKey) {
        // Percent 0 keeps the colour's own alpha; theme 0 is used.
        return getColorIntWithAlpha(tokenKey, 0);
    }
    
    /**
     * 按照TokenKey获取Color类型数据
     *
     * @param percent – [1, 100]，表示透明度的百分比，百分比越大越透明（与百分制相反）。其中 0 为不透明，100  为完全透明；
     * @param tokenKey —— 排色Token
     * @return
     */
    public static int getColorIntWithAlpha(String tokenKey, int percent) {
        return getColorIntWithAlpha(tokenKey, percent, 0);
    }
    
    public static String getColorString(String tokenKey) {
        return getColorStringWithAlpha(tokenKey, 0);
    }
    
    public static String getColorStringWithAlpha(String tokenKey, int percent) {
        return getColorStringWithAlpha(tokenKey, percent, 0);
    }

    /**
     * 获取默认的资源包颜色码表
     *
     * @return 码表
     */
    public static Map<String, Integer> getColorTokens() {
        synchronized (ColorTokenUtil.class) {
            // Loaded on first access under the lock; later reads of the returned map happen
            // outside it.
            if (colorTokens.size() == 0) {
                loadColorTokens();
            }
        }
        return colorTokens;
    }

    /**
     * 加载默认的资源包颜色码表
     */
    public static void loadColorTokens() {
        ResourceKit resKit = ResourceKit.getGlobalInstance();
        for (String key : TokenDefine.sTokenColorPure) {
            // The token key is used as a colour resource name in the app package, so each key in
            // sTokenColorPure is read from the colour resource of that name.
            int resId = resKit.getResources().getIdentifier(key, "color", ResConfig.getAppContext().getPackageName());
            int tokenValue = resKit.getColor(resId, false);
            colorTokens.put(key, tokenValue);
        }
    }
    
    /**
     * 按照TokenKey获取Color类型数据
     *
     * @param tokenKey —— 排色Token
     * @param themeId —— 想要引用的主题色
     * @return
     */
    public static int getColorIntWithAlpha(String tokenKey, int percent, int themeId) {
        if (TextUtils.isEmpty(tokenKey)) {
            return 0;
        }

        Object designToken = ThemeManager.getInstance().getTokenValue(tokenKey, themeId);
        Integer tokenValue = 0;
        // Theme values that are not Integer, such as DrawableParam from gradient tokens, are
        // treated as absent.
        if (designToken instanceof Integer) {
            tokenValue = (Integer) designToken;
        }
        // A theme colour stored as 0 cannot be told from an absent one, so it also falls back to
        // the default table.
        if (tokenValue == 0) {
            tokenValue = getColorTokens().get(tokenKey);
        }
        // Null only when the key is also absent from the default table.
        if (tokenValue == null) {
            Log.d("ColorTokenUtil", "token " + tokenKey + " not find");
            return 0;
        }
        
        // Percent 0 returns the colour with its own alpha; any other value replaces the alpha,
        // e.g. percent 30 on 0xFF112233 gives 0xB3112233.
        if (percent == 0) {
            return tokenValue;
        }
        
        // 执行Alpha转换
        return applyAlpha(tokenValue, percent);
    }
    
    /**
     * 按照TokenKey获取字符串
     *
     * @param tokenKey —— 排色Token
     * @param themeId — 自带透明属性的主题色
     * @return
     */
    public static String getColorStringWithAlpha(String tokenKey, int percent, int themeId) {
        if (TextUtils.isEmpty(tokenKey)) {
            return null;
        }

        // Same lookup order as getColorIntWithAlpha.
        Object designToken = ThemeManager.getInstance().getTokenValue(tokenKey, themeId);
        Integer tokenValue = 0;
        if (designToken instanceof Integer) {
            tokenValue = (Integer) designToken;
        }
        if (tokenValue == 0) {
            tokenValue = getColorTokens().get(tokenKey);
        }
        if (tokenValue == null) {
            Log.d("ColorTokenUtil", "token " + tokenKey + " not find");
            return null;
        }
        
        if (percent == 0) {
            // %08x pads to eight lowercase hex digits with alpha first, e.g. 0xFF112233 becomes
            // "#ff112233".
            return String.format("#%08x", tokenValue);
        }
    
        // 执行Alpha转换
        return alphaToHexString(tokenValue, percent);
    }
}
