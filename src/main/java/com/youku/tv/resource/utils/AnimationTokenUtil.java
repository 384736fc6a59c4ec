/*
 * Resolves an animation interpolator for a token name. The value the theme holds in ThemeManager
 * comes first, then a built-in table filled on first use, and otherwise a new LinearInterpolator.
 * Entries from the built-in table are shared instances returned to every caller, while misses get
 * a fresh linear interpolator each time.
 */
package com.youku.tv.resource.utils;

import android.text.TextUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;
import com.youku.tv.resource.manager.ThemeManager;
import com.youku.tv.uiutils.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 实现功能：
 * 提供基础动画类资源
 */
public class AnimationTokenUtil {

    public static Map<String, Interpolator> interpolators = new HashMap<>();

    /**
     * The lock covers only the check and the fill; callers read the returned map outside it. An
     * emptied map is refilled on the next call.
     */
    public static Map<String, Interpolator> getInterpolators() {
        synchronized (AnimationTokenUtil.class) {
            if (interpolators.size() == 0) {
                registerInterpolators();
            }
        }
        return interpolators;
    }

    public static void registerInterpolators() {
        // Each key gets its own instance even where the four parameters repeat, as for the tips
        // and toast alpha curves. The same four-number form is what ThemeManager builds from
        // curvature tokens.
        interpolators.put("button_scale_curvature", new LinearInterpolator());
        //Tips动效
        interpolators.put("tips_in_alpha_curvature", new CubicBezierInterpolator(
                0.42, 0.0, 0.58, 1
        ));
        interpolators.put("tips_out_alpha_curvature", new CubicBezierInterpolator(
                0.42, 0.0, 0.58, 1
        ));
        //Toast动效
        interpolators.put("toast_in_alpha_curvature", new CubicBezierInterpolator(
                0.42, 0.0, 0.58, 1
        ));
        interpolators.put("toast_out_alpha_curvature", new CubicBezierInterpolator(
                0.42, 0.0, 0.58, 1
        ));
        //Dialog弹窗内容动效
        interpolators.put("dialog_inside_position_curvature",
                new CubicBezierInterpolator(
                        0.0, 0.0, 0.58, 1
        ));
        interpolators.put("dialog_inside_alpha_curvature",
                new CubicBezierInterpolator(
                        0.26, 0.0, 0.6, 0.2
        ));
        interpolators.put("dialog_outside_position_curvature",
                new CubicBezierInterpolator(
                        0.0, 0.0, 0.58, 1
        ));
        interpolators.put("dialog_outside_alpha_curvature",
                new CubicBezierInterpolator(
                        0.26, 0.0, 0.6, 0.2
        ));
        //焦点动画
        interpolators.put("focus_curvature",
                new CubicBezierInterpolator(
                        0.32, 0.94, 0.6, 1
        ));
        interpolators.put("focus_in_curvature",
                new CubicBezierInterpolator(
                        0.0, 0.0, 0.58, 1
        ));
        interpolators.put("focus_out_curvature",
                new CubicBezierInterpolator(
                        0.4, 0.8, 0.74, 1
        ));
    }

    public static Interpolator getInterpolator(String token) {
        // Uses theme 0.
        return getInterpolator(token, 0);
    }

    public static Interpolator getInterpolator(String token, int themeId) {
        if (TextUtils.isEmpty(token)) {
            return new LinearInterpolator();
        }
        Object designToken = ThemeManager.getInstance().getTokenValue(token, themeId);
        // A theme value is used only if it is an Interpolator; any other type stored under the key
        // falls through to the built-in table.
        if (designToken instanceof Interpolator) {
            return (Interpolator) designToken;
        }

        Interpolator out = getInterpolators().get(token);
        if (out == null) {
            Log.d("AnimationTokenUtil", "token " + token + " not find");
            return new LinearInterpolator();
        }
        return out;
    }

}
