/*
 * Static helpers that classify template strings and turn loosely typed values and template
 * property strings into typed values. The isEL family recognises expression syntax ("${...}",
 * "@name{...}", "@{...}") while keeping "@token" design tokens apart. The to* converters take an
 * Object and return null when it cannot be converted. The parse* methods map known keywords to
 * numeric or enum constants and hand back the original string for empty, expression or
 * unrecognised input, so later code can still evaluate it. Colours and design tokens are resolved
 * through ResUtil and CVConfig's resource proxy.
 */
package com.youku.cloudview.utils;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.defination.Constants;
import com.youku.cloudview.expression.ExpressionConst;
import com.youku.raptor.framework.animation.interpolators.CubicBezierInterpolator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExprUtil {

    /**
     * Truthiness test that never returns null. A null is false and a Boolean is unwrapped. A
     * String is false only when empty or equal to "null" or "false" ignoring case, so "0" and "no"
     * are true. A JSON object or array from either org.json or fastjson is true when it has at
     * least one entry.
     */
    public static boolean getBooleanValue(Object value) {
        if (null == value) {
            return false;
        } else if (value instanceof Boolean) {
            return (boolean) value;
        } else if (value instanceof String) {
            String stringValue = (String) value;
            if (TextUtils.isEmpty(stringValue)) {
                return false;
            } else if (TextUtils.equals(stringValue.toLowerCase(), "null")) {
                return false;
            } else {
                return !TextUtils.equals(stringValue.toLowerCase(), "false");
            }
        } else if (value instanceof JSONObject) {
            return ((JSONObject) value).length() != 0;
        } else if (value instanceof com.alibaba.fastjson.JSONObject) {
            return ((com.alibaba.fastjson.JSONObject) value).size() != 0;
        } else if (value instanceof JSONArray) {
            return ((JSONArray) value).length() != 0;
        } else if (value instanceof com.alibaba.fastjson.JSONArray) {
            return ((com.alibaba.fastjson.JSONArray) value).size() != 0;
        } else {
            // Any other type is true unless it equals JSONObject.NULL, so Integer 0 counts as true
            // here.
            return !value.equals(JSONObject.NULL);
        }
    }

    public static boolean isEL(String value) {
        if (isDesignToken(value)) {
            return false;
        }
        return isThreeUnknownEL(value) || isTwoUnknownEL(value)
            || isOneUnknownEL(value) || isAccessEL(value);
    }

    /**
     * Only the first two characters and the last one are checked, so "${}" and "${a}b}" both pass.
     * "${" fails because its last character is '{'.
     */
    public static boolean isAccessEL(String value) {
        if (null == value || value.length() < 2) {
            return false;
        }
        int length = value.length();
        return value.charAt(0) == '$' && value.charAt(1) == '{'
            && value.charAt(length - 1) == '}';
    }

    public static boolean isOneUnknownEL(String value) {
        if (null == value || value.length() < 2 || isDesignToken(value)) {
            return false;
        }
        int length = value.length();
        if (value.charAt(0) != '@' || value.charAt(1) == '{' || value.charAt(length - 1) != '}') {
            return false;
        }
        // A value with no '{' gives -1 here and is rejected by the range check below.
        int index = value.indexOf('{');
        if (index <= 1 || index >= length - 1) {
            return false;
        }
        String expression = value.substring(1, index);
        return !TextUtils.isEmpty(expression) && ExpressionConst.sOneUnknownExpressionPatternList
            .contains(expression);
    }

    /**
     * Same shape test as isOneUnknownEL but looks the name up in the two-unknown list, so a name
     * present in both lists satisfies both methods.
     */
    public static boolean isTwoUnknownEL(String value) {
        if (null == value || value.length() < 2 || isDesignToken(value)) {
            return false;
        }
        int length = value.length();
        if (value.charAt(0) != '@' || value.charAt(1) == '{' || value.charAt(length - 1) != '}') {
            return false;
        }
        int index = value.indexOf('{');
        if (index <= 1 || index >= length - 1) {
            return false;
        }
        String expression = value.substring(1, index);
        return !TextUtils.isEmpty(expression) && ExpressionConst.sTwoUnknownExpressionPatternList
            .contains(expression);
    }

    /**
     * The nameless "@{...}" shape; as with isAccessEL, only the first two characters and the last
     * one are examined.
     */
    public static boolean isThreeUnknownEL(String value) {
        if (null == value || value.length() < 2 || isDesignToken(value)) {
            return false;
        }
        int length = value.length();
        return value.charAt(0) == '@' && value.charAt(1) == '{'
            && value.charAt(length - 1) == '}';
    }

    public static boolean isGradient(String command) {
        // 由于渐变色和多色值类型太像，暂时以 # 开头且有","认为是渐变色
        return null != command && command.length() != 0 && command.startsWith("#")
            && command.contains(",");
    }

    /**
     * The exact complement of isGradient among strings starting with '#'; the hex digits
     * themselves are not validated, so "#zz" counts as a colour.
     */
    public static boolean isColor(String command) {
        // 由于渐变色和多色值类型太像，暂时以 # 开头且有","认为是渐变色
        return null != command && command.length() != 0
            && command.startsWith("#") && !command.contains(",");
    }

    public static boolean isDesignToken(String command) {
        return null != command && command.length() != 0
            && command.startsWith("@token");
    }

    /**
     * 是否为浮点数
     * @param object 字符串
     * @return true-为浮点数
     */
    public static boolean isFloatingPoint(Object object) {
        // Any String containing a '.' counts, even "a.b", while "1e5" and an Integer do not; null
        // falls through to false.
        if (object instanceof Float || object instanceof Double) {
            return true;
        }
        if (object instanceof String) {
            for (int index = 0; index < ((String)object).length(); ++index) {
                if (((String)object).charAt(index) == '.') {
                    return true;
                }
            }
        }
        return false;
    }

    //是否数目字符串
    public static boolean isNumeric(String str) {
        // Every character must satisfy Character.isDigit, so "-1", "+1" and "1.5" are rejected,
        // while non-ASCII digits are accepted.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Three-valued conversion: unlike getBooleanValue it returns null for anything other than a
     * Boolean or a case-insensitive "true"/"false", so "yes" and Integer 1 both give null.
     */
    public static Boolean toBoolean(Object value) {
        if (null == value) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            String booleanString = (String) value;
            if (Boolean.TRUE.toString().equalsIgnoreCase(booleanString)) {
                return true;
            } else if (Boolean.FALSE.toString().equalsIgnoreCase(booleanString)) {
                return false;
            }
        }
        return null;
    }

    /**
     * An Integer is taken as an already resolved colour. A single-colour string goes through
     * ResUtil and a token through the resource proxy. Gradient strings such as "#FF0000,#00FF00"
     * and all other types yield null.
     */
    public static Integer toColor(Object value) {
        if (null == value) {
            return null;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof String) {
            String colorString = (String) value;
            if (isColor(colorString)) {
                return ResUtil.getColor(colorString);
            } else if (isDesignToken(colorString)) {
                return CVConfig.getResourceProxy().getColorByToken(colorString);
            }
        }
        return null;
    }

    /**
     * Number subtypes other than Integer go through intValue, so a Long beyond int range wraps.
     * Tokens are resolved as dimensions before any numeric parsing is tried.
     */
    public static Integer toInteger(Object value) {
        if (null == value) {
            return null;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            String stringValue = (String) value;
            if (isDesignToken(stringValue)) {
                return CVConfig.getResourceProxy().getDimenByToken(stringValue);
            }
            try {
                // Parsing as double first lets decimal strings through by truncation toward zero:
                // "3.9" gives 3, "-3.9" gives -3. The narrowing cast clamps huge values to the int
                // limits and turns "NaN" into 0.
                return ((int) Double.parseDouble((String) value));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static Float toFloat(Object value) {
        if (null == value) {
            return null;
        }
        if (value instanceof Float) {
            return (Float) value;
        } else if (value instanceof Double) {
            return ((Double) value).floatValue();
        } else if (value instanceof Number) {
            return ((Number) value).floatValue();
        } else if (value instanceof String) {
            try {
                return Float.parseFloat((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * A Number other than Double is widened through doubleValue; unparsable strings yield null.
     */
    public static Double toDouble(Object value) {
        if (null == value) {
            return null;
        }
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Strings are parsed through double, so integers beyond 2^53 lose precision:
     * "9007199254740993" becomes 9007199254740992, and "2.7" truncates to 2.
     */
    public static Long toLong(Object value) {
        if (null == value) {
            return null;
        }
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                return ((long) Double.parseDouble((String) value));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Only String, Boolean, Integer, Long, Float and Double are converted; other types such as
     * Short or a JSON object give null rather than their toString().
     */
    public static String toString(Object value) {
        if (null == value) {
            return null;
        }
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Boolean) {
            return String.valueOf((Boolean) value);
        } else if (value instanceof Integer) {
            return String.valueOf((Integer) value);
        } else if (value instanceof Long) {
            return String.valueOf((Long) value);
        } else if (value instanceof Float) {
            return String.valueOf((Float) value);
        } else if (value instanceof Double) {
            return String.valueOf((Double) value);
        }
        return null;
    }

    /**
     * Returns MATCH_PARENT or WRAP_CONTENT for the keywords, ignoring case; anything else,
     * including numeric sizes, comes back as the original string.
     */
    public static Object parseLayoutSize(String value) {
        if (TextUtils.isEmpty(value) || isEL(value)) {
            return value;
        } else if ("match_parent".equalsIgnoreCase(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        } else if ("wrap_content".equalsIgnoreCase(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            return value;
        }
    }

    /**
     * Only "fitXY", ignoring case, is mapped; every other value comes back unchanged as a string.
     */
    public static Object parseScaleType(String value) {
        if (TextUtils.isEmpty(value) || isEL(value)) {
            return value;
        } else if ("fitXY".equalsIgnoreCase(value)) {
            return 1;
        } else {
            return value;
        }
    }


    /**
     * Splits on '|' and ORs one flag per recognised keyword, ignoring case and surrounding spaces.
     * "bold|italic" gives 0x03, while "bold|foo|italic" gives 0x01 because parsing stops at "foo".
     */
    public static Object parseTextStyle(String value) {
        if (TextUtils.isEmpty(value) || isEL(value)) {
            return value;
        }

        String[] styleStrings = value.split("\\|");
        int style = 0;
        String styleStr;
        for (int i = 0; i < styleStrings.length; i++) {
            styleStr = styleStrings[i].trim();
            if ("bold".equalsIgnoreCase(styleStr)) {
                style = style | 0x01;
            } else if ("italic".equalsIgnoreCase(styleStr)) {
                style = style | 0x02;
            } else if ("underline".equalsIgnoreCase(styleStr)) {
                style = style | 0x04;
            } else if ("styleStrike".equalsIgnoreCase(styleStr)) {
                style = style | 0x08;
            } else if ("shadow".equalsIgnoreCase(styleStr)) {
                style = style | 0x10;
            } else if ("akrobat".equalsIgnoreCase(styleStr)) {
                style = style | 0x20;
            } else if ("akrobat_bold".equalsIgnoreCase(styleStr)) {
                style = style | 0x40;
            } else {
                // stop at the first unknown style, keeping what was parsed so far
                break;
            }
        }
        // A zero result means the first segment was unknown, so the caller gets the original
        // string back instead of 0.
        return style == 0 ? value : style;
    }

    /**
     * 目前只支持 start middle end marquee
     */
    public static Object parseEllipsize(String value) {
        // Whole-value keyword match ignoring case; unlike the style and gravity parsers there is
        // no '|' combination, and unknown text is returned as given.
        if (TextUtils.isEmpty(value) || isEL(value)) {
            return value;
        } else if ("start".equalsIgnoreCase(value)) {
            return 0;
        } else if ("middle".equalsIgnoreCase(value)) {
            return 1;
        } else if ("end".equalsIgnoreCase(value)) {
            return 2;
        } else if ("marquee".equalsIgnoreCase(value)) {
            return 3;
        }
        return value;
    }

    /**
     * A null value makes every equalsIgnoreCase call false and yields null, as does any unknown
     * keyword. The INFINITE constant is returned through the same result as the two modes, so
     * callers must tell it apart themselves.
     */
    public static Integer parseRepeatMode(String value) {
        if (Constants.TYPE_PROP_REPEAT_MODE_RESET.equalsIgnoreCase(value)) {
            return ValueAnimator.RESTART;
        } else if (Constants.TYPE_PROP_REPEAT_MODE_REVERSE.equalsIgnoreCase(value)) {
            return ValueAnimator.REVERSE;
        } else if (Constants.TYPE_PROP_REPEAT_MODE_INFINITE.equalsIgnoreCase(value)) {
            return ValueAnimator.INFINITE;
        }
        return null;
    }

    /**
     * 插值器支持使用预设字符串，也支持使用贝塞尔曲线
     * 贝塞尔曲线传参以逗号分隔，第 1~4 项为控制点，默认 0.32,0.94,0.6,1
     */
    public static Interpolator parseInterpolator(String value) {

        // Matching here is case-sensitive, unlike the parse* methods above; null matches no
        // keyword and is kept from startsWith by the null check.
        if (Constants.TYPE_PROP_INTERPOLATOR_LINEAR.equals(value)) {
            return new LinearInterpolator();
        } else if (Constants.TYPE_PROP_INTERPOLATOR_ACCELERATE.equals(value)) {
            return new AccelerateInterpolator();
        } else if (Constants.TYPE_PROP_INTERPOLATOR_DECELERATE.equals(value)) {
            return new DecelerateInterpolator();
        } else if (Constants.TYPE_PROP_INTERPOLATOR_ACCELERATE_DECELERATE.equals(value)) {
            return new AccelerateDecelerateInterpolator();
        } else if (Constants.TYPE_PROP_INTERPOLATOR_OVERSHOOT.equals(value)) {
            return new OvershootInterpolator();
        } else if (null != value && value.startsWith(Constants.TYPE_PROP_INTERPOLATOR_BEZIER)) {

            // The value is read as "<prefix>,x1,y1,x2,y2": element 0 is the prefix and at least
            // five parts are needed, while extra parts are ignored. With fewer parts the defaults
            // are used unchanged.
            Float mDefaultControlPoints[] = {0.32f, 0.94f, 0.6f, 1.0f};
            String mString[] = value.split(",");
            if (mString.length >= 5) {
                // Points are assigned in order, so if the third part fails to parse, the first
                // point keeps its parsed value and the rest keep their defaults.
                try {
                    mDefaultControlPoints[0] = Float.valueOf(mString[1]);
                    mDefaultControlPoints[1] = Float.valueOf(mString[2]);
                    mDefaultControlPoints[2] = Float.valueOf(mString[3]);
                    mDefaultControlPoints[3] = Float.valueOf(mString[4]);
                } catch (Exception e) {
                }
            }
            return new CubicBezierInterpolator(mDefaultControlPoints[0], mDefaultControlPoints[1],
                mDefaultControlPoints[2], mDefaultControlPoints[3]);
        }
        return null;
    }

    /**
     * Never returns null: empty, expression and unknown values all fall back to LEFT_RIGHT, and
     * names are matched ignoring case.
     */
    public static GradientDrawable.Orientation parseGradientOrientation(String value) {
        if (TextUtils.isEmpty(value) || isEL(value)) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        } else if ("TOP_BOTTOM".equalsIgnoreCase(value)) {
            return GradientDrawable.Orientation.TOP_BOTTOM;
        } else if ("TR_BL".equalsIgnoreCase(value)) {
            return GradientDrawable.Orientation.TR_BL;
        } else if ("RIGHT_LEFT".equalsIgnoreCase(value)) {
            return GradientDrawable.Orientation.RIGHT_LEFT;
        } else if ("BR_TL".equalsIgnoreCase(value)) {
            return GradientDrawable.Orientation.BR_TL;
        } else if ("BOTTOM_TOP".equalsIgnoreCase(value)) {
            return GradientDrawable.Orientation.BOTTOM_TOP;
        } else if ("BL_TR".equalsIgnoreCase(value)) {
            return GradientDrawable.Orientation.BL_TR;
        } else if ("LEFT_RIGHT".equalsIgnoreCase(value)) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        } else if ("TL_BR".equalsIgnoreCase(value)) {
            return GradientDrawable.Orientation.TL_BR;
        } else {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    /**
     * Case-insensitive match of the two keywords; other text, including expressions, is returned
     * unchanged for later evaluation.
     */
    public static Object parseOrientation(String value) {
        if (TextUtils.isEmpty(value) || isEL(value)) {
            return value;
        } else if ("horizontal".equalsIgnoreCase(value)) {
            return 1;
        } else if ("vertical".equalsIgnoreCase(value)) {
            return 0;
        } else {
            return value;
        }
    }

    /**
     * Maps the three visibility keywords, ignoring case, to 0, 1 and 2; any other text is returned
     * as given.
     */
    public static Object parseVisible(String value) {
        if (TextUtils.isEmpty(value) || isEL(value)) {
            return value;
        } else if ("visible".equalsIgnoreCase(value)) {
            return 0;
        } else if ("invisible".equalsIgnoreCase(value)) {
            return 1;
        } else if ("gone".equalsIgnoreCase(value)) {
            return 2;
        } else {
            return value;
        }
    }

    /**
     * Splits on '|' and ORs the matching Gravity flags, so "center_vertical|right" gives
     * CENTER_VERTICAL | RIGHT, and parsing stops at the first unknown segment.
     */
    public static Object parseGravity(String value) {
        if (TextUtils.isEmpty(value) || isEL(value)) {
            return value;
        }

        String[] gravityStrings = value.split("\\|");
        String gravityStr;
        int gravity = 0;
        for (int i = 0; i < gravityStrings.length; i++) {
            gravityStr = gravityStrings[i].trim();
            if ("left".equalsIgnoreCase(gravityStr)) {
                gravity = gravity | Gravity.LEFT;
            } else if ("top".equalsIgnoreCase(gravityStr)) {
                gravity = gravity | Gravity.TOP;
            } else if ("right".equalsIgnoreCase(gravityStr)) {
                gravity = gravity | Gravity.RIGHT;
            } else if ("bottom".equalsIgnoreCase(gravityStr)) {
                gravity = gravity | Gravity.BOTTOM;
            } else if ("center_horizontal".equalsIgnoreCase(gravityStr)) {
                gravity = gravity | Gravity.CENTER_HORIZONTAL;
            } else if ("center_vertical".equalsIgnoreCase(gravityStr)) {
                gravity = gravity | Gravity.CENTER_VERTICAL;
            } else if ("center".equalsIgnoreCase(gravityStr)) {
                gravity = gravity | Gravity.CENTER;
            } else {
                // stop at the first unknown gravity, keeping what was parsed so far
                break;
            }
        }
        // Zero means the first segment was not recognised, so the original string is returned
        // rather than a gravity of 0.
        return gravity == 0 ? value : gravity;
    }

}
