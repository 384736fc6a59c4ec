/*
 * Renames theme resource names through string-to-string tables, one per resource kind. The
 * constructor fills the color, drawable and gradient tables. Each resolve method returns the
 * mapped name when its table holds the key and otherwise returns the input unchanged, so unknown
 * names pass through. A mapping is a single step, and the result is not looked up again.
 */
package app.themeresource;

import java.util.HashMap;

/**
 * 转码Mapper，用于将外部颜色等资源转为系统资源
 */
public final class ThemeResourceMapper {
    public HashMap<String, String> colorMap;
    public HashMap<String, String> secondaryMap;
    public HashMap<String, String> drawableMap;
    public HashMap<String, String> gradientMap;
    public HashMap<String, String> fallbackMap;

    public ThemeResourceMapper() {
        initColorMap();
        initDrawableMap();
        setupHooks();
        initGradientMap();
        initFallbackMap();
    }

    /**
     * Each init method assigns a fresh map to its field, so calling one again drops any entries
     * added to that table since.
     */
    public final void initColorMap() {
        colorMap = new HashMap<String, String>();
        // Many focus, select and playing color names collapse onto one shared select color; for
        // example, resolveColor("detail_playing") returns item_text_color_select_default.
        colorMap.put("item_text_color_playing", "item_text_color_select_default");
        colorMap.put("my_tab_item_color_select", "item_text_color_select_default");
        colorMap.put("search_textcolor_selected", "item_text_color_select_default");
        colorMap.put("detail_item_text_color_select", "item_text_color_select_default");
        colorMap.put("menu_tui_text_color_focus", "item_text_color_select_default");
        colorMap.put("menu_title_text_color_focus", "item_text_color_select_default");
        colorMap.put("tui_text_color_focus", "item_text_color_select_default");
        colorMap.put("detail_list_playing", "item_text_color_select_default");
        colorMap.put("detail_playing", "item_text_color_select_default");
        // These two entries repeat gradientMap, so resolveColor and resolveGradient give the same
        // result for these names.
        colorMap.put("gradient_start_color", "titan_gradient_theme_start_color"); //gradient_start_color
        colorMap.put("gradient_end_color", "titan_gradient_theme_end_color"); //titan_gradient_theme_end_color

        colorMap.put("item_text_activated", "item_text_color_select_default");
    }

    /**
     * An unmapped name comes back as it is: "foo" gives "foo", and null gives null.
     */
    public String resolveColor(String val) {
        if (colorMap != null && colorMap.containsKey(val)) {
            return colorMap.get(val);
        }
        return val;
    }

    /**
     * Focus names map mostly onto tab_focus_bg or tab_focus, and the top bar icon names map onto
     * local tool bar names.
     */
    public final void initDrawableMap() {
        drawableMap = new HashMap<String, String>();

        //焦点
        drawableMap.put("focus_button_r24", "home_func_button_focus_r24");
        drawableMap.put("focus_button_r20", "tab_focus_bg");
        drawableMap.put("form_tab_list_item_bg_focus", "tab_focus");
        drawableMap.put("default_bg_func_button", "tab_focus_bg");
        drawableMap.put("button_select_bule", "tab_focus_bg");
        drawableMap.put("search_tab_focus", "tab_focus");
        drawableMap.put("load_more_focus", "tab_focus");
        drawableMap.put("detail_head_capsule_focus_bg", "tab_focus_bg");
        //背景
        drawableMap.put("bg_tool_new", "playlist_video_preven_bg");
        drawableMap.put("bg_detail_desc", "play_list_item_bg");
        drawableMap.put("filter_item_bg_focus", "tab_focus_bg");
        //视频缩略图背景
        drawableMap.put("playlist_video_preven_bg", "playlist_video_preven_bg");
        drawableMap.put("new_topic_icon_n", "module_title_icon");
        drawableMap.put("top_bar_icon_source_focus", "local_tool_bar_source_focus");
        drawableMap.put("top_bar_icon_source_normal", "local_tool_bar_source");

        drawableMap.put("local_tool_bar_multi_focus", "local_tool_bar_multimode_focus");
        drawableMap.put("local_tool_bar_multi", "local_tool_bar_multimode");
        drawableMap.put("top_bar_icon_search_focus", "local_toolbar_search_focus");
        drawableMap.put("top_bar_icon_search_normal", "local_toolbar_search");
        drawableMap.put("top_bar_icon_history_focus", "local_history_focus");
        drawableMap.put("top_bar_icon_history_normal", "local_history");
        drawableMap.put("top_bar_icon_login_focus", "local_tool_bar_login_focus");
        drawableMap.put("top_bar_icon_login_normal", "local_tool_bar_login");
    }

    /**
     * Holds only the two gradient color names, under the same keys and values as their colorMap
     * entries.
     */
    public final void initGradientMap() {
        gradientMap = new HashMap<String, String>();
        gradientMap.put("gradient_start_color", "titan_gradient_theme_start_color");
        gradientMap.put("gradient_end_color", "titan_gradient_theme_end_color");

    }

    /**
     * Follows the same pass-through rule as resolveColor, for drawable names.
     */
    public String resolveDrawable(String val) {
        if (drawableMap != null && drawableMap.containsKey(val)) {
            return drawableMap.get(val);
        }
        return val;
    }

    public String resolveGradient(String val) {
        if (gradientMap != null && gradientMap.containsKey(val)) {
            return gradientMap.get(val);
        }
        return val;
    }

    public final void setupHooks() {

    }

    public final void initFallbackMap() {
    }

    /**
     * The constructor leaves fallbackMap null, so theme ids pass through unchanged until the field
     * is assigned.
     */
    public String resolveTheme(String themeId) {
        if (fallbackMap != null && fallbackMap.containsKey(themeId)) {
            return fallbackMap.get(themeId);
        }
        return themeId;
    }
    /**
     * The constructor never sets secondaryMap, so this returns its input until the field is
     * assigned.
     */
    public String resolveSecondary(String val) {
        if (secondaryMap != null && secondaryMap.containsKey(val)) {
            return secondaryMap.get(val);
        }
        return val;
    }
}
