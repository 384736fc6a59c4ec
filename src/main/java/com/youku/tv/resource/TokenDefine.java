/*
 * Names the design tokens as string constants, grouped by kind: pure and gradient colors,
 * dimensions such as font sizes and radii, general floats, animation curvatures, masks, buttons,
 * toasts, tips, corner tags and tags. Five groups also get a static list of their names, so a
 * caller can test which kind a name belongs to by list membership, or walk every token of one
 * kind. The string values, not the constant names, are the keys, and they sometimes read
 * differently from the names. The class holds no token values, only keys and their groupings.
 */
package com.youku.tv.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static members, so the class acts as a namespace. Each list adds constants declared above
 * it, and those are compile-time constants, so class initialization order cannot put a null into a
 * list.
 */
public class TokenDefine {

    // COLOR token.
    public final static String COLOR_BRAND_BLUE_PURE = "color_brandBlue_pure";
    /**
     * Values mix camelCase and underscores, as in color_brandRed_pure, and String equality is
     * case-sensitive, so a key must match exactly.
     */
    public final static String COLOR_BRAND_RED_PURE = "color_brandRed_pure";
    public final static String COLOR_VIP_GOLD_PURE = "color_vipGold_pure";
    public final static String COLOR_VIP_BROWN_PURE = "color_vipBrown_pure";
    public final static String COLOR_PRIMARYINFO_WHITE = "color_primaryInfo_white";
    public final static String COLOR_SECONDARYINFO_WHITE = "color_secondaryInfo_white";
    public final static String COLOR_PRIMARYINFO_BLACK = "color_primaryInfo_black";
    public final static String COLOR_SECONDARYINFO_BLACK = "color_secondaryInfo_black";
    /**
     * The value reads color_warningRed, which is spelled differently from the constant; code
     * comparing strings must use the value.
     */
    public final static String COLOR_WARING_RED = "color_warningRed";
    public final static String COLOR_BG_PRIMARY = "color_bg_primary";
    public final static String COLOR_BG_SECONDARY = "color_bg_secondary";
    /**
     * This and the two grouped background colors below are declared with the colors here but are
     * added to sTokenColorGradients, not sTokenColorPure, so a membership check reports them as
     * gradients.
     */
    public final static String COLOR_BG_SELECT_WHITE = "color_bg_select_white";
    public final static String COLOR_BG_PRIMARYGROUPED_BLACK = "color_bg_primaryGrouped_black";
    public final static String COLOR_BG_SECONDARYGROUPED_BLACK = "color_bg_secondaryGrouped_black";

    /**
     * Double-brace initialization: an anonymous ArrayList subclass whose instance initializer adds
     * the entries. The final modifier fixes only the reference; the list itself stays a modifiable
     * ArrayList. It holds 11 names in insertion order, which puts the two background colors ahead
     * of the info colors rather than following declaration order.
     */
    public final static List<String> sTokenColorPure = new ArrayList<String>() {
        {
            add(COLOR_BRAND_BLUE_PURE);
            add(COLOR_BRAND_RED_PURE);
            add(COLOR_VIP_GOLD_PURE);
            add(COLOR_VIP_BROWN_PURE);
            add(COLOR_BG_PRIMARY);
            add(COLOR_BG_SECONDARY);
            add(COLOR_PRIMARYINFO_WHITE);
            add(COLOR_SECONDARYINFO_WHITE);
            add(COLOR_PRIMARYINFO_BLACK);
            add(COLOR_SECONDARYINFO_BLACK);
            add(COLOR_WARING_RED);
        }
    };

    /**
     * Seven gradient names; with the three background entries added after them,
     * sTokenColorGradients holds 10 names.
     */
    public final static String COLOR_BRAND_BLUE_GRADIENTS = "color_brandBlue_gradients";
    public final static String COLOR_BRAND_RED_GRADIENTS = "color_brandRed_gradients";
    public final static String COLOR_VIP_GOLD_GRADIENTS = "color_vipGold_gradients";
    public final static String COLOR_RED_GRADIENTS = "color_red_gradients";
    public final static String COLOR_BLUE_GRADIENTS = "color_blue_gradients";
    public final static String COLOR_GOLD_GRADIENTS = "color_gold_gradients";
    public final static String COLOR_ORANGE_GRADIENTS = "color_orange_gradients";

    /**
     * No name is in both color lists: the 14 color constants split into 11 pure and 3 here, so the
     * two lists form disjoint kinds.
     */
    public final static List<String> sTokenColorGradients = new ArrayList<String>() {
        {
            add(COLOR_BRAND_BLUE_GRADIENTS);
            add(COLOR_BRAND_RED_GRADIENTS);
            add(COLOR_VIP_GOLD_GRADIENTS);
            add(COLOR_RED_GRADIENTS);
            add(COLOR_BLUE_GRADIENTS);
            add(COLOR_GOLD_GRADIENTS);
            add(COLOR_ORANGE_GRADIENTS);
            add(COLOR_BG_SELECT_WHITE);
            add(COLOR_BG_PRIMARYGROUPED_BLACK);
            add(COLOR_BG_SECONDARYGROUPED_BLACK);
        }
    };

    // DIMENS token.
    public final static String FONT_SIZE_BIG1 = "font_size_big1";
    public final static String FONT_SIZE_BIG2 = "font_size_big2";
    public final static String FONT_SIZE_BIG3 = "font_size_big3";
    public final static String FONT_SIZE_MIDDLE1 = "font_size_middle1";
    public final static String FONT_SIZE_MIDDLE2 = "font_size_middle2";
    public final static String FONT_SIZE_MIDDLE3 = "font_size_middle3";
    public final static String FONT_SIZE_SMALL1 = "font_size_small1";
    public final static String FONT_SIZE_SMALL2 = "font_size_small2";
    public final static String FONT_SIZE_SMALL3 = "font_size_small3";
    public final static String FONT_SIZE_SMALL4 = "font_size_small4";
    /**
     * Radius names; together with the ten font sizes they make up sTokenDimens.
     */
    public final static String RADIUS_ANGLE = "radius_angle";
    public final static String RADIUS_SMALL = "radius_small";
    public final static String RADIUS_MIDDLE = "radius_middle";
    public final static String RADIUS_LARGE = "radius_large";
    public final static String RADIUS_BIG = "radius_big";

    /**
     * 15 names, the ten font sizes then the five radii, in declaration order; like the color lists
     * it is a modifiable ArrayList behind a final reference.
     */
    public final static List<String> sTokenDimens = new ArrayList<String>() {
        {
            add(FONT_SIZE_BIG1);
            add(FONT_SIZE_BIG2);
            add(FONT_SIZE_BIG3);
            add(FONT_SIZE_MIDDLE1);
            add(FONT_SIZE_MIDDLE2);
            add(FONT_SIZE_MIDDLE3);
            add(FONT_SIZE_SMALL1);
            add(FONT_SIZE_SMALL2);
            add(FONT_SIZE_SMALL3);
            add(FONT_SIZE_SMALL4);
            add(RADIUS_ANGLE);
            add(RADIUS_SMALL);
            add(RADIUS_MIDDLE);
            add(RADIUS_LARGE);
            add(RADIUS_BIG);
        }
    };

    // GENERAL FLOAT token.
    public final static String SCALE_CONTENT = "content_scale";
    /**
     * The value puts the component first, button_scale, and differs from the curvature key
     * button_scale_curvature, so the two are separate tokens.
     */
    public final static String SCALE_BUTTON = "button_scale";

    /**
     * Two entries: content_scale and button_scale.
     */
    public final static List<String> sTokenGeneralFloat = new ArrayList<String>() {
        {
            add(SCALE_CONTENT);
            add(SCALE_BUTTON);
        }
    };

    // CURVATURE token.
    public final static String CURVATURE_BUTTON_SCALE = "button_scale_curvature";
    /**
     * Curvature values follow component, then phase, then animated property, then the _curvature
     * suffix, for example tips_in_alpha_curvature.
     */
    public final static String CURVATURE_TIPS_IN_ALPHA = "tips_in_alpha_curvature";
    public final static String CURVATURE_TIPS_OUT_ALPHA = "tips_out_alpha_curvature";
    public final static String CURVATURE_TOAST_IN_ALPHA = "toast_in_alpha_curvature";
    public final static String CURVATURE_TOAST_OUT_ALPHA = "toast_out_alpha_curvature";
    public final static String CURVATURE_DIALOG_IN_SCALE = "dialog_in_scale_curvature";
    public final static String CURVATURE_DIALOG_IN_ALPHA = "dialog_in_alpha_curvature";
    public final static String CURVATURE_DIALOG_OUT_SCALE = "dialog_out_scale_curvature";
    public final static String CURVATURE_DIALOG_OUT_ALPHA = "dialog_out_alpha_curvature";
    public final static String CURVATURE_DIALOG_INSIDE_POSITION = "dialog_inside_position_curvature";
    public final static String CURVATURE_DIALOG_INSIDE_ALPHA = "dialog_inside_alpha_curvature";
    public final static String CURVATURE_DIALOG_OUTSIDE_POSITION = "dialog_outside_position_curvature";
    public final static String CURVATURE_DIALOG_OUTSIDE_ALPHA = "dialog_outside_alpha_curvature";
    public final static String CURVATURE_FOCUS = "focus_curvature";
    /**
     * The value focus_in_curvature leaves out the word scale that the constant name carries, and
     * the next one does the same; lookups go by the value.
     */
    public final static String CURVATURE_FOCUS_IN_SCALE = "focus_in_curvature";
    public final static String CURVATURE_FOCUS_OUT_SCALE = "focus_out_curvature";

    /**
     * 16 names, every curvature constant above, in declaration order.
     */
    public final static List<String> sTokenCurvature = new ArrayList<String>() {
        {
            add(CURVATURE_BUTTON_SCALE);
            add(CURVATURE_TIPS_IN_ALPHA);
            add(CURVATURE_TIPS_OUT_ALPHA);
            add(CURVATURE_TOAST_IN_ALPHA);
            add(CURVATURE_TOAST_OUT_ALPHA);
            add(CURVATURE_DIALOG_IN_SCALE);
            add(CURVATURE_DIALOG_IN_ALPHA);
            add(CURVATURE_DIALOG_OUT_SCALE);
            add(CURVATURE_DIALOG_OUT_ALPHA);
            add(CURVATURE_DIALOG_INSIDE_POSITION);
            add(CURVATURE_DIALOG_INSIDE_ALPHA);
            add(CURVATURE_DIALOG_OUTSIDE_POSITION);
            add(CURVATURE_DIALOG_OUTSIDE_ALPHA);
            add(CURVATURE_FOCUS);
            add(CURVATURE_FOCUS_IN_SCALE);
            add(CURVATURE_FOCUS_OUT_SCALE);
        }
    };

    // MASK TOKEN.
    public final static String MASK_OVERALL_GRADIENTS_DOWN = "mask_overall_gradients_down";
    /**
     * No list collects mask names, nor any group from here to the end of the class, so a
     * membership check against the five lists above never matches these tokens.
     */
    public final static String MASK_OVERALL_GRADIENTS_UP = "mask_overall_gradients_up";
    public final static String MASK_OVERALL_GRADIENTS_RIGHT = "mask_overall_gradients_right";
    public final static String MASK_OVERALL_GRADIENTS_LEFT = "mask_overall_gradients_left";
    public final static String MASK_OVERALL_SOLID_UP = "mask_overall_solid_up";
    public final static String MASK_OVERALL_SOLID_DOWN = "mask_overall_solid_down";
    public final static String MASK_OVERALL_SOLID_LEFT = "mask_overall_solid_left";
    public final static String MASK_OVERALL_SOLID_RIGHT = "mask_overall_solid_right";
    /**
     * The overmedia masks are declared up, left, down, right, a different order from the overall
     * groups; since no list holds them, only the strings matter.
     */
    public final static String MASK_OVERMEDIA_UP = "mask_overmedia_up";
    public final static String MASK_OVERMEDIA_LEFT = "mask_overmedia_left";
    public final static String MASK_OVERMEDIA_DOWN = "mask_overmedia_down";
    public final static String MASK_OVERMEDIA_RIGHT = "mask_overmedia_right";

    // BUTTON TOKEN.
    public final static String BUTTON_LARGE_ALPHA10 = "button_large_alpha10";
    /**
     * Buttons come in pairs per size, alpha10 then alpha20, and a parallel set inserts vip after
     * the button_ prefix.
     */
    public final static String BUTTON_LARGE_ALPHA20 = "button_large_alpha20";
    public final static String BUTTON_MIDDLE_ALPHA10 = "button_middle_alpha10";
    public final static String BUTTON_MIDDLE_ALPHA20 = "button_middle_alpha20";
    public final static String BUTTON_SMALL_ALPHA10 = "button_small_alpha10";
    public final static String BUTTON_SMALL_ALPHA20 = "button_small_alpha20";
    /**
     * The constant says RANKLIST but the value says rankinglist, for both plain and vip buttons.
     */
    public final static String BUTTON_RANKLIST_ALPHA10 = "button_rankinglist_alpha10";
    public final static String BUTTON_RANKLIST_ALPHA20 = "button_rankinglist_alpha20";
    public final static String BUTTON_VIP_LARGE_ALPHA10 = "button_vip_large_alpha10";
    public final static String BUTTON_VIP_LARGE_ALPHA20 = "button_vip_large_alpha20";
    public final static String BUTTON_VIP_MIDDLE_ALPHA10 = "button_vip_middle_alpha10";
    public final static String BUTTON_VIP_MIDDLE_ALPHA20 = "button_vip_middle_alpha20";
    public final static String BUTTON_VIP_SMALL_ALPHA10 = "button_vip_small_alpha10";
    public final static String BUTTON_VIP_SMALL_ALPHA20 = "button_vip_small_alpha20";
    public final static String BUTTON_VIP_RANKLIST_ALPHA10 = "button_vip_rankinglist_alpha10";
    public final static String BUTTON_VIP_RANKLIST_ALPHA20 = "button_vip_rankinglist_alpha20";

    // TOAST TOKEN.
    public final static String TOAST_OVERALL = "toast_overall";
    /**
     * Toast has an overall and a vip variant, while tips below has only an overall one.
     */
    public final static String TOAST_VIP = "toast_vip";

    // TIPS TOKEN.
    public final static String TIPS_OVERALL = "tips_overall";

    // CORNER TIPS TOKEN.
    public final static String CORNER_GENERAL_BLUE = "CornerTag_general_blue";
    /**
     * Corner tag values start with an uppercase CornerTag prefix, unlike the other groups, and the
     * mini variants use CornerTagMini; since matching is case-sensitive, the prefix must be kept
     * exactly.
     */
    public final static String CORNER_GENERAL_RED = "CornerTag_general_red";
    public final static String CORNER_GENERAL_ORANGE = "CornerTag_general_orange";
    public final static String CORNER_GENERAL_BLACK = "CornerTag_general_black";
    public final static String CORNER_GENERAL_VIP = "CornerTag_general_vip";
    public final static String CORNER_EXPAND = "CornerTag_expand";
    public final static String CORNER_MINI_GENERAL_BLUE = "CornerTagMini_general_blue";
    public final static String CORNER_MINI_GENERAL_RED = "CornerTagMini_general_red";
    public final static String CORNER_MINI_GENERAL_ORANGE = "CornerTagMini_general_orange";
    public final static String CORNER_MINI_GENERAL_BLACK = "CornerTagMini_general_black";
    public final static String CORNER_MINI_GENERAL_VIP = "CornerTagMini_general_vip";
    /**
     * CORNER_EXPAND and this ranking tag have no mini counterpart.
     */
    public final static String CORNER_RANKING = "CornerTag_ranking";

    // TAG TOKEN.
    public final static String TAG_RANKING = "tag_ranking";
    /**
     * Tag values use a lowercase tag_ prefix, so tag_ranking and CornerTag_ranking are different
     * keys.
     */
    public final static String TAG_RANKING_CAPSULE = "tag_ranking_capsule";
    public final static String TAG_RECOMMEND_VARIETY = "tag_recommend_variety";
    public final static String TAG_RECOMMEND_DRAMA = "tag_recommend_drama";
    public final static String TAG_RECOMMEND_MOVIE = "tag_recommend_movie";
    public final static String TAG_RECOMMEND_OTHER = "tag_recommend_other";
    /**
     * A separate string from tag_ranking and tag_ranking_capsule, so each of the three names its
     * own token.
     */
    public final static String TAG_RECOMMEND_RANKING = "tag_recommend_ranking";
}
