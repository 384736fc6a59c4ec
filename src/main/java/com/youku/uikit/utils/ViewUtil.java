/*
 * Static helpers for Android views: they search a view's direct children or its ancestors by id,
 * change visibility only when it differs, style TextView text with a gradient shader or a
 * first-line indent, check color strings, and split corner-mark strings into EMark entries. The
 * background getters form overload chains. Each shorter form fills in equal radii, then
 * enable=true, then rtl=true, and ends in a seven-argument form that resolves a named drawable
 * token through DrawableTokenUtil or FocusStyleUtil with the four corner radii. getTagBackground
 * instead builds a two-color gradient from a fixed table through ResourceKit.
 */
package com.youku.uikit.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.utils.FocusStyleUtil;
import com.youku.tv.resource.widget.YKCorner;
import com.youku.tv.resource.widget.YKTag;
import com.youku.uikit.R;
import com.youku.uikit.model.entity.EMark;

import java.util.ArrayList;
import java.util.List;

/**
 * View 工具类
 *
 */
@Deprecated
public class ViewUtil {

    /**
     * Delegates to BoldTextStyleUtils.setFakeBoldText with the same arguments.
     */
    @Deprecated
    public static void enableBoldText(TextView textView, boolean isEnable) {
        BoldTextStyleUtils.setFakeBoldText(textView, isEnable);
    }

    /**
     * Scans only the direct children of viewGroup, not deeper descendants. It collects, in child
     * order, those whose id equals id and whose visibility is VISIBLE, so INVISIBLE and GONE
     * matches are skipped. Returns null for a null group and an empty list when nothing matches.
     */
    public static List<View> findFocusableChildView(ViewGroup viewGroup, int id) {
        if (viewGroup == null) {
            return null;
        }
        List<View> focusableViewList = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child.getId() == id && child.getVisibility() == View.VISIBLE) {
                focusableViewList.add(viewGroup.getChildAt(i));
            }
        }
        return focusableViewList;
    }

    /**
     * Walks up from the view's parent and returns the nearest ancestor ViewGroup with the given
     * id; the view itself is not tested. The climb stops at the first parent that is not a
     * ViewGroup, such as the null parent of a detached view. A null view or id 0 returns null
     * without searching.
     */
    public static ViewGroup findParentById(View view, int id) {
        ViewGroup parent = null;
        if (view != null && id != 0) {
            ViewParent viewParent = view.getParent();
            while (true) {
                if (!(viewParent instanceof ViewGroup)) {
                    break;
                }
                ViewGroup v = (ViewGroup) viewParent;
                if (v.getId() == id) {
                    parent = v;
                    break;
                }
                viewParent = viewParent.getParent();
            }
        }
        return parent;
    }

    public static int getDefaultVideoBgResId() {
        return R.drawable.default_play_bg;
    }

    /**
     * Shortest form of the chain: with rtl fixed to true it reaches the seven-argument overload
     * with the same radius on all four corners.
     */
    public static Drawable getDefaultViewBackground(ResourceKit resourceKit, int radius) {
        return getDefaultViewBackground(resourceKit, radius, true);
    }

    public static Drawable getFuncViewBackgroundFocus(ResourceKit resourceKit, int radius) {
        return getFuncViewBackgroundFocus(resourceKit, radius, true);
    }

    public static Drawable getFuncVipViewBackgroundFocus(ResourceKit resourceKit, int radius) {
        return getFuncVipViewBackgroundFocus(resourceKit, radius, true);
    }

    /**
     * Rounds only the second and fourth corners with the radius_small dimension, leaving the other
     * two square; in the full overload's parameter order these are top-right and bottom-right.
     * index is zero-based, like EMark.index from parseMark, and the full overload clamps it.
     */
    public static Drawable getMarkTipDrawable(ResourceKit resourceKit, int index) {
        return getMarkTipDrawable(0.0f, resourceKit.getDimension(R.dimen.radius_small), 0.0f, resourceKit.getDimension(R.dimen.radius_small), index);
    }

    /**
     * Chooses a gradient color pair by index. Values 1 to 5 each have their own pair, and every
     * other value, including 0 and negatives, keeps the pair set before the switch. The gradient
     * runs top-left to bottom-right with the same radius on all four corners, and
     * ResourceKit.getDrawable creates the drawable.
     */
    public static Drawable getTagBackground(ResourceKit resourceKit, int radius, int index) {
        String startColor = "#FFBE2E82";
        String endColor = "#FFD4A455";
        switch (index) {
            case 1:
                startColor = "#FF962636";
                endColor = "#FFDF9753";
                break;
            case 2:
                startColor = "#FF4B38B0";
                endColor = "#FFD1B3B7";
                break;
            case 3:
                startColor = "#FF932E69";
                endColor = "#FFA1C3D1";
                break;
            case 4:
                startColor = "#FF1473B6";
                endColor = "#FF95B4A6";
                break;
            case 5:
                startColor = "#FF4B38B6";
                endColor = "#FF81BBB1";
                break;
            default:
                break;
        }
        return resourceKit.getDrawable(startColor, endColor, GradientDrawable.Orientation.TL_BR, radius, radius, radius, radius, true);
    }

    public static Drawable getTitleBackgroundFocus(ResourceKit resourceKit, int radius) {
        return getTitleBackgroundFocus(resourceKit, radius, true);
    }

    public static Drawable getTitleBackgroundMask(ResourceKit resourceKit, int radius) {
        return getTitleBackgroundMask(resourceKit, radius, true);
    }

    /**
     * Same ancestor walk as findParentById, but reports only whether a match exists; a null view
     * or id 0 gives false.
     */
    public static boolean isChildViewInParent(View view, int id) {
        ViewGroup parent;
        if (view == null || id == 0) {
            return false;
        }
        for (ViewParent viewParent = view.getParent(); viewParent instanceof ViewGroup; viewParent = viewParent.getParent()) {
            parent = (ViewGroup) viewParent;
            if (parent.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * A color counts as valid when Color.parseColor accepts it. An empty or null string is
     * rejected before parsing, and any exception from the parser, such as for an unknown color
     * name, becomes false.
     */
    public static boolean isColorValid(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Splits the input at the separator found by indexOf(124): the trimmed text before it is a
     * one-based index and the trimmed text after it becomes the mark. A missing, non-numeric or
     * out-of-range index falls back to 2, and the stored index is zero-based. Example: prefix 3
     * and text VIP give index 3, eMark.index 2 and token sCornerTokenIndex[2]; with no separator
     * the mark stays null and eMark.index is 1. Null or empty input returns an EMark with its
     * default fields.
     */
    public static EMark parseMark(String str) {
        EMark eMark = new EMark();
        if (!TextUtils.isEmpty(str)) {
            int index = 0;
            String markStr = null;
            int split = str.indexOf(124);
            if (split != -1) {
                try {
                    // A parse failure is swallowed, leaving index at 0, which the range check
                    // below replaces with 2.
                    index = Integer.parseInt(str.substring(0, split).trim());
                } catch (Exception e) {
                }
                markStr = str.substring(split + 1).trim();
            }
            if (index < 1 || index > YKCorner.sCornerTokenIndex.length) {
                index = 2;
            }
            eMark.mark = markStr;
            eMark.index = index - 1;
            eMark.token = YKCorner.sCornerTokenIndex[eMark.index];
            // Only the CornerTag_general_vip token gets the vipBrown color. The resource id and
            // the resolved color int use the same test, and every other token gets white.
            eMark.colorId = "CornerTag_general_vip".equals(eMark.token) ? R.color.color_vipBrown_pure : R.color.white;
            eMark.colorInt = "CornerTag_general_vip".equals(eMark.token) ? ColorTokenUtil.getColorInt("color_vipBrown_pure") : ResourceKit.getGlobalInstance().getColor(R.color.white);
        }
        return eMark;
    }

    /**
     * Same parsing and fallback as parseMark, but the index is checked against and resolved in
     * YKTag.sTagTokenIndex, colorId is always white and colorInt is not set.
     */
    public static EMark parseTagMark(String str) {
        EMark eMark = new EMark();
        if (!TextUtils.isEmpty(str)) {
            int index = 0;
            String markStr = null;
            int split = str.indexOf(124);
            if (split != -1) {
                try {
                    index = Integer.parseInt(str.substring(0, split).trim());
                } catch (Exception e) {
                }
                markStr = str.substring(split + 1).trim();
            }
            if (index < 1 || index > YKTag.sTagTokenIndex.length) {
                index = 2;
            }
            eMark.mark = markStr;
            eMark.index = index - 1;
            eMark.token = YKTag.sTagTokenIndex[eMark.index];
            eMark.colorId = R.color.white;
        }
        return eMark;
    }

    /**
     * The gradient runs horizontally from x=0 across textSize times maxEmsNumber pixels, and CLAMP
     * keeps the end color for any text beyond that width. Example: textSize 24 px and maxEmsNumber
     * 5 give a 120 px ramp. The shader stays on the TextView's paint until it is replaced, so it
     * also applies to later text; invalidate forces a redraw with it.
     */
    public static void setTextGradientStyle(TextView view, int maxEmsNumber, @ColorInt int startColor, @ColorInt int endColor) {
        Shader shader = new LinearGradient(0.0f, 0.0f, view.getPaint().getTextSize() * ((float) maxEmsNumber), 0.0f, startColor, endColor, Shader.TileMode.CLAMP);
        view.getPaint().setShader(shader);
        view.invalidate();
    }

    /**
     * Indents only the first line, by firstLineIndent pixels (other lines get 0), through a
     * LeadingMarginSpan over the whole text. An empty or null string leaves the view's current
     * text unchanged.
     */
    public static void setTextIndent(int firstLineIndent, TextView view, String str) {
        if (!TextUtils.isEmpty(str)) {
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new LeadingMarginSpan.Standard(firstLineIndent, 0), 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(ss);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Like setViewVisibility, but returns true only when the visibility actually changed, and
     * false for a null view or an equal value.
     */
    public static boolean setVisibility(View view, int visibility) {
        if (view == null || view.getVisibility() == visibility) {
            return false;
        }
        view.setVisibility(visibility);
        return true;
    }

    /**
     * Kept only for callers; it logs an error and does nothing to the TextView.
     */
    @Deprecated
    public static void showMarkCorner(TextView textView, String str) {
        Log.e(ViewUtil.class.getSimpleName(), "showMarkCorner is Deprecated");
    }

    public static Drawable getDefaultViewBackground(ResourceKit resourceKit, int radius, boolean rtl) {
        return getDefaultViewBackground(resourceKit, radius, radius, radius, radius, true, rtl);
    }

    public static Drawable getFuncViewBackgroundFocus(ResourceKit resourceKit, int radius, boolean rtl) {
        return getFuncViewBackgroundFocus(resourceKit, radius, radius, radius, radius, true, rtl);
    }

    public static Drawable getFuncVipViewBackgroundFocus(ResourceKit resourceKit, int radius, boolean rtl) {
        return getFuncVipViewBackgroundFocus(resourceKit, radius, radius, radius, radius, true, rtl);
    }

    public static Drawable getTitleBackgroundFocus(ResourceKit resourceKit, int radius, boolean rtl) {
        return getTitleBackgroundFocus(resourceKit, radius, radius, radius, radius, true, rtl);
    }

    public static Drawable getTitleBackgroundMask(ResourceKit resourceKit, int radius, boolean rtl) {
        return getTitleBackgroundMask(resourceKit, radius, radius, radius, radius, true, rtl);
    }

    public static Drawable getDefaultViewBackground(ResourceKit resourceKit, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, boolean enable) {
        return getDefaultViewBackground(resourceKit, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, enable, true);
    }

    public static Drawable getFuncViewBackgroundFocus(ResourceKit resourceKit, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, boolean enable) {
        return getFuncViewBackgroundFocus(resourceKit, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, enable, true);
    }

    public static Drawable getFuncVipViewBackgroundFocus(ResourceKit resourceKit, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, boolean enable) {
        return getFuncVipViewBackgroundFocus(resourceKit, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, enable, true);
    }

    public static Drawable getTitleBackgroundFocus(ResourceKit resourceKit, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, boolean enable) {
        return getTitleBackgroundFocus(resourceKit, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, enable, true);
    }

    public static Drawable getTitleBackgroundMask(ResourceKit resourceKit, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, boolean enable) {
        return getTitleBackgroundMask(resourceKit, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, enable, true);
    }

    /**
     * End of the chain: the seven-argument getters ignore resourceKit, enable and rtl, and pass
     * only the four radii, converted to float, to the token lookup. Those three arguments
     * therefore do not change the result.
     */
    public static Drawable getDefaultViewBackground(ResourceKit resourceKit, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, boolean enable, boolean rtl) {
        return DrawableTokenUtil.getDrawable("color_bg_primary", (float) topLeftRadius, (float) topRightRadius, (float) bottomLeftRadius, (float) bottomRightRadius);
    }

    public static Drawable getFuncViewBackgroundFocus(ResourceKit resourceKit, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, boolean enable, boolean rtl) {
        return FocusStyleUtil.getFuncViewBackgroundFocus(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
    }

    public static Drawable getFuncVipViewBackgroundFocus(ResourceKit resourceKit, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, boolean enable, boolean rtl) {
        return DrawableTokenUtil.getDrawable("color_vipGold_gradients", (float) topLeftRadius, (float) topRightRadius, (float) bottomLeftRadius, (float) bottomRightRadius);
    }

    /**
     * Any index below 0, or at or past the token table length, falls back to the first token, so
     * the lookup stays inside the array.
     */
    public static Drawable getMarkTipDrawable(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius, int index) {
        if (index < 0 || index >= YKCorner.sCornerTokenIndex.length) {
            index = 0;
        }
        return DrawableTokenUtil.getDrawable(YKCorner.sCornerTokenIndex[index], topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
    }

    public static Drawable getTitleBackgroundFocus(ResourceKit resourceKit, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, boolean enable, boolean rtl) {
        return DrawableTokenUtil.getDrawable("color_bg_select_white", (float) topLeftRadius, (float) topRightRadius, (float) bottomLeftRadius, (float) bottomRightRadius);
    }

    public static Drawable getTitleBackgroundMask(ResourceKit resourceKit, int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius, boolean enable, boolean rtl) {
        return DrawableTokenUtil.getDrawable("mask_overmedia_down", (float) topLeftRadius, (float) topRightRadius, (float) bottomLeftRadius, (float) bottomRightRadius);
    }
}
