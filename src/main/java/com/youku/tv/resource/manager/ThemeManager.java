/*
 * Keeps design-token values per theme id, with one TokenManager per theme. Callers store values
 * through ThemeManager and look them up by key and theme. The JSON overload turns raw strings into
 * typed values according to which TokenDefine set the key is in: Integer colours and pixel sizes,
 * DrawableParam gradients, Float numbers and Interpolator curves. Reads, writes and clears of the
 * per-theme map run inside a lock on ThemeManager.class. ColorTokenUtil, DimenTokenUtil and
 * AnimationTokenUtil read these values through getTokenValue.
 */
package com.youku.tv.resource.manager;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.ResConfig;
import com.youku.tv.resource.TokenDefine;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.uiutils.log.Log;

import java.util.Map;

public class ThemeManager {
    /**
     * Keyed by theme id; an entry is created on the first update for a theme and removed by a null
     * dictionary or by clearTokenValue.
     */
    public SparseArray<TokenManager> tokenManagers = new SparseArray<>();

    public static ThemeManager instance = null;

    /**
     * Created on the first call and returned on every later call.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    /**
     * 清理所有数据
     */
    public void clearTokenValue() {
        synchronized (ThemeManager.class) {
            tokenManagers.clear();
        }
    }

    /**
     * 获取token对应的实际值，任何地方都可以使用
     *
     * @param key   token key
     * @param theme 主题id
     * @return token value Object
     */
    public Object getTokenValue(String key, int theme) {
        // Negative ids are never stored, so they return null without taking the lock.
        if (theme < 0) {
            return null;
        }

        synchronized (ThemeManager.class) {
            Object object = null;
            // A theme with no manager yields null, the same as a missing key.
            TokenManager manager = tokenManagers.get(theme);
            if (manager != null) {
                object = manager.getTokenValue(key);
            }
            return object;
        }
    }

    public void printAllToken() {
        Log.d("DesignToken", "======================= tokens ============================");
        // SparseArray keeps its keys sorted, so themes print in ascending id order.
        for (int i = 0; i < tokenManagers.size(); i++) {
            TokenManager manager = tokenManagers.valueAt(i);
            manager.printAllToken();
        }
        Log.d("DesignToken", "===========================================================");
    }

    /**
     * 设置主题的token-value值
     *
     * @param tokens token-value字典
     */
    public void updateTokenValue(IXJsonObject tokens, int theme) {
        if (theme < 0) {
            return;
        }

        // A null dictionary removes every token of that theme instead of merging nothing.
        if (tokens == null) {
            // 清理对象为对应的主题
            synchronized (ThemeManager.class) {
                tokenManagers.remove(theme);
            }
            return;
        }

        // Each key is tested against the sets in the order pure colour, gradient, dimension,
        // float, curvature, and the first match wins; keys in no set are ignored. Each key is
        // parsed in its own try block, so a bad value logs and skips only that key, and any value
        // the theme already holds for it stays.
        for (String key : tokens.keySet()) {
            if (TokenDefine.sTokenColorPure.contains(key)) {
                try {
                    // Stored as an Integer ARGB value, the type ColorTokenUtil accepts.
                    int color = Color.parseColor(tokens.optString(key));
                    updateTokenValue(key, color, theme);
                } catch (Exception e) {
                    Log.w("ThemeManager", "updateTokenValue failed: key = " + key);
                }
            } else if (TokenDefine.sTokenColorGradients.contains(key)) {
                try {
                    String values = tokens.optString(key);
                    String[] rgbs = values.split(",");
                    // One colour, e.g. "#ff0000", is stored as a plain Integer like a pure colour;
                    // two or more, e.g. "#ff0000,#0000ff", become an int array wrapped in
                    // DrawableParam. Parts are not trimmed, so a space after a comma makes
                    // parseColor throw and the key is skipped.
                    if (rgbs.length == 1) {
                        int color = Color.parseColor(rgbs[0]);
                        updateTokenValue(key, color, theme);
                    } else if (rgbs.length > 1) {
                        int[] colors = new int[rgbs.length];
                        for (int i = 0; i < colors.length; i++) {
                            colors[i] = Color.parseColor(rgbs[i]);
                        }
                        DrawableTokenUtil.DrawableParam param = new DrawableTokenUtil.DrawableParam(colors);
                        updateTokenValue(key, param, theme);
                    }
                } catch (Exception e) {
                    Log.w("ThemeManager", "updateTokenValue failed: key = " + key);
                }
            } else if (TokenDefine.sTokenDimens.contains(key)) {
                try {
                    // Dimension tokens arrive in dp and are stored as Integer pixels, e.g. "12"
                    // becomes dpToPixel(12f); DimenTokenUtil reads them only as Integer.
                    float dpValue = Float.parseFloat(tokens.optString(key));
                    int pxValue = ResourceKit.getGlobalInstance().dpToPixel(dpValue);
                    updateTokenValue(key, pxValue, theme);
                } catch (Exception e) {
                    Log.w("ThemeManager", "updateTokenValue failed: key = " + key);
                }
            } else if (TokenDefine.sTokenGeneralFloat.contains(key)) {
                try {
                    // Stored as a Float with no unit conversion.
                    float floatValue = Float.parseFloat(tokens.optString(key));
                    updateTokenValue(key, floatValue, theme);
                } catch (Exception e) {
                    Log.w("ThemeManager", "updateTokenValue failed: key = " + key);
                }
            } else if (TokenDefine.sTokenCurvature.contains(key)) {
                try {
                    String values = tokens.optString(key);
                    String[] curvatures = values.split(",");
                    // Fewer than four numbers stores a linear interpolator; numbers after the
                    // fourth are ignored, and a non-numeric part throws so nothing is stored for
                    // the key.
                    if (curvatures.length < 4) {
                        updateTokenValue(key, new LinearInterpolator(), theme);
                        continue;
                    }
                    float[] floatCurv = new float[4];
                    for (int i = 0; i < floatCurv.length; i++) {
                        floatCurv[i] = Float.parseFloat(curvatures[i]);
                    }
                    Interpolator interpolator = new CubicBezierInterpolator(floatCurv[0], floatCurv[1], floatCurv[2],
                            floatCurv[3]);
                    updateTokenValue(key, interpolator, theme);
                } catch (Exception e) {
                    Log.w("ThemeManager", "updateTokenValue failed: key = " + key);
                }
            }
        }

        // In debug builds every theme is dumped after each dictionary update.
        if (ResConfig.DEBUG) {
            printAllToken();
        }
    }

    /**
     * 设置主题的token-value值
     *
     * @param tokens token-value字典
     * @param theme  主题id
     */
    public void updateTokenValues(Map<String, Object> tokens, int theme) {
        // Merges the map into the theme's manager, creating the manager if needed; values are
        // stored as given, with no type conversion, and replace any equal keys.
        if (tokens == null || theme < 0) {
            return;
        }
        synchronized (ThemeManager.class) {
            TokenManager manager = tokenManagers.get(theme);
            if (manager == null) {
                manager = new TokenManager(theme);
                tokenManagers.put(theme, manager);
            }
            manager.updateTokenValues(tokens);
        }
    }

    /**
     * 设置主题的token-value值
     *
     * @param key    token key
     * @param value  token value
     * @param theme  主题id
     */
    public void updateTokenValue(String key, Object value, int theme) {
        // An empty key, a null value or a negative theme is dropped silently; the JSON overload
        // relies on this to store each parsed value.
        if (TextUtils.isEmpty(key) || value == null || theme < 0) {
            return;
        }

        synchronized (ThemeManager.class) {
            TokenManager manager = tokenManagers.get(theme);
            if (manager == null) {
                manager = new TokenManager(theme);
                tokenManagers.put(theme, manager);
            }
            manager.updateTokenValue(key, value);
        }
    }


}
