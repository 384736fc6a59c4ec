/*
 * Declares a flat table of named int constants and nothing else: no methods, no instance state,
 * and each field is public static final with a hex literal. Because every value is a compile-time
 * constant, Java copies the number into any class that reads the field, so such classes must be
 * recompiled whenever a value here changes. Every value begins with 0x7f07, and reading down the
 * file the values strictly increase while the names follow text order. The numbers jump in places,
 * so no constant can safely be computed from another by adding an offset.
 */
package app.childmode.res;

/**
 * Declared final so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one, but an instance would carry nothing because every field is static.
 */
public final class DimenRes {

    /**
     * Holds 0x7f070032, the smallest value in the table. It shares only a name suffix with
     * content_scale further down, which is 0x7f070092, and nothing in the code ties the two
     * together.
     */
    public static final int button_scale = 0x7f070032;

    /**
     * The three cardview_ fields take the consecutive values 0x7f070033 to 0x7f070035 only because
     * their names sort next to each other. Each is an independent constant.
     */
    public static final int cardview_compat_inset_shadow = 0x7f070033;

    public static final int cardview_default_elevation = 0x7f070034;

    public static final int cardview_default_radius = 0x7f070035;

    /**
     * The child_ fields run without a gap from 0x7f070036 up to child_video_win_width at
     * 0x7f070091, one step per field, in the text order of their names.
     */
    public static final int child_activity_qrcode_size = 0x7f070036;

    public static final int child_button_corner_radius = 0x7f070037;

    public static final int child_capsule_gap = 0x7f070038;

    public static final int child_capsule_height = 0x7f070039;

    public static final int child_capsule_icon_size = 0x7f07003a;

    public static final int child_capsule_icon_text_gap = 0x7f07003b;

    public static final int child_capsule_margin_top = 0x7f07003c;

    public static final int child_common_corner_radius = 0x7f07003d;

    public static final int child_homepage_margin = 0x7f07003e;

    public static final int child_ime_grid_item_height = 0x7f07003f;

    public static final int child_ime_grid_item_width = 0x7f070040;

    /**
     * The child_imeboard_ime_py_ fields come in five sets named bottom, center, left, right and
     * top. Each set has a height, a width and two margin fields. The margin suffixes are spelled
     * inconsistently (margin_l, margin_left, margin_t, margin_top), so each one must be written
     * exactly as declared or the reference will not compile.
     */
    public static final int child_imeboard_ime_py_bottom_height = 0x7f070041;

    public static final int child_imeboard_ime_py_bottom_margin_l = 0x7f070042;

    public static final int child_imeboard_ime_py_bottom_margin_top = 0x7f070043;

    public static final int child_imeboard_ime_py_bottom_width = 0x7f070044;

    public static final int child_imeboard_ime_py_center_height = 0x7f070045;

    public static final int child_imeboard_ime_py_center_margin_left = 0x7f070046;

    public static final int child_imeboard_ime_py_center_margin_top = 0x7f070047;

    public static final int child_imeboard_ime_py_center_width = 0x7f070048;

    public static final int child_imeboard_ime_py_left_height = 0x7f070049;

    public static final int child_imeboard_ime_py_left_margin_l = 0x7f07004a;

    public static final int child_imeboard_ime_py_left_margin_t = 0x7f07004b;

    public static final int child_imeboard_ime_py_left_width = 0x7f07004c;

    public static final int child_imeboard_ime_py_right_height = 0x7f07004d;

    public static final int child_imeboard_ime_py_right_margin_left = 0x7f07004e;

    public static final int child_imeboard_ime_py_right_margin_t = 0x7f07004f;

    public static final int child_imeboard_ime_py_right_width = 0x7f070050;

    public static final int child_imeboard_ime_py_top_height = 0x7f070051;

    public static final int child_imeboard_ime_py_top_margin_l = 0x7f070052;

    public static final int child_imeboard_ime_py_top_margin_t = 0x7f070053;

    public static final int child_imeboard_ime_py_top_width = 0x7f070054;

    /**
     * The pinyin_expand height and width are adjacent values, 0x7f070055 and 0x7f070056. They sort
     * after every ime_py field because "layout" follows "ime" in text order.
     */
    public static final int child_imeboard_layout_pinyin_expand_height = 0x7f070055;

    public static final int child_imeboard_layout_pinyin_expand_width = 0x7f070056;

    public static final int child_item_title_text_size = 0x7f070057;

    public static final int child_manager_settings_item_height = 0x7f070058;

    public static final int child_manager_settings_item_margin_bottom = 0x7f070059;

    public static final int child_manager_settings_item_width = 0x7f07005a;

    public static final int child_manager_settings_small_item_left_icon_height = 0x7f07005b;

    public static final int child_manager_settings_small_item_left_icon_right_margin = 0x7f07005c;

    public static final int child_manager_settings_small_item_left_icon_width = 0x7f07005d;

    public static final int child_manager_settings_small_item_padding_left = 0x7f07005e;

    public static final int child_mc_menu_item_margin_horizontal = 0x7f07005f;

    public static final int child_mc_menu_item_margin_vertical = 0x7f070060;

    public static final int child_mc_menu_item_playlist = 0x7f070061;

    public static final int child_mc_menu_item_series = 0x7f070062;

    /**
     * The digits in this name belong to the name only. Its value, 0x7f070063, is simply its
     * position in the sorted child_ block, and the decimal 346 appears nowhere in it.
     */
    public static final int child_normal_dp346 = 0x7f070063;

    public static final int child_page_title_layout_height = 0x7f070064;

    /**
     * child_pb_thumbnail_height (0x7f070065) and pb_thumbnail_height further down (0x7f070281) are
     * different constants. Using one in place of the other still compiles but yields a different
     * int.
     */
    public static final int child_pb_thumbnail_height = 0x7f070065;

    public static final int child_pb_thumbnail_width = 0x7f070066;

    public static final int child_recommend_card_height = 0x7f070067;

    public static final int child_recommend_card_title_height = 0x7f070068;

    /**
     * Sits directly after child_recommend_card_title_height, at 0x7f070069 against 0x7f070068. The
     * _selected suffix makes it a separate field with its own value, not a variant derived from
     * the other.
     */
    public static final int child_recommend_card_title_height_selected = 0x7f070069;

    public static final int child_recommend_card_width = 0x7f07006a;

    /**
     * The child_search_ fields use shortened suffixes such as efit_pleft, grid_hspace, leftlay_w
     * and light_mtop. They hold 0x7f07006b to 0x7f07007f, and callers must match the spelling
     * exactly.
     */
    public static final int child_search_efit_pleft = 0x7f07006b;

    public static final int child_search_efit_ptop = 0x7f07006c;

    public static final int child_search_et_key_height = 0x7f07006d;

    public static final int child_search_et_key_width = 0x7f07006e;

    public static final int child_search_grid_hspace = 0x7f07006f;

    public static final int child_search_grid_item_height = 0x7f070070;

    public static final int child_search_grid_item_width = 0x7f070071;

    public static final int child_search_grid_mleft = 0x7f070072;

    public static final int child_search_grid_vspace = 0x7f070073;

    public static final int child_search_grid_width = 0x7f070074;

    public static final int child_search_leftlay_h = 0x7f070075;

    public static final int child_search_leftlay_mleft = 0x7f070076;

    public static final int child_search_leftlay_mtop = 0x7f070077;

    public static final int child_search_leftlay_w = 0x7f070078;

    public static final int child_search_light_mleft = 0x7f070079;

    public static final int child_search_light_mtop = 0x7f07007a;

    public static final int child_search_nodata_mleft = 0x7f07007b;

    public static final int child_search_nodata_mright = 0x7f07007c;

    public static final int child_search_popwin_offset = 0x7f07007d;

    public static final int child_search_rightlay_mleft = 0x7f07007e;

    public static final int child_search_rightlay_mtop = 0x7f07007f;

    public static final int child_seek_bar_bg_radius = 0x7f070080;

    public static final int child_seek_bar_big_radius = 0x7f070081;

    public static final int child_setting_button_height = 0x7f070082;

    public static final int child_setting_button_width = 0x7f070083;

    public static final int child_settings_child_item_height = 0x7f070084;

    public static final int child_settings_child_item_width = 0x7f070085;

    public static final int child_skin_btn_corner_large = 0x7f070086;

    public static final int child_skin_btn_corner_medium = 0x7f070087;

    public static final int child_skin_btn_corner_small = 0x7f070088;

    public static final int child_skin_card_corner_large = 0x7f070089;

    public static final int child_skin_card_corner_medium = 0x7f07008a;

    public static final int child_skin_tab_corner_normal = 0x7f07008b;

    public static final int child_star_head_height = 0x7f07008c;

    public static final int child_top_bar_avatar_size = 0x7f07008d;

    public static final int child_top_container_height = 0x7f07008e;

    public static final int child_video_win_height = 0x7f07008f;

    public static final int child_video_win_margin_top = 0x7f070090;

    public static final int child_video_win_width = 0x7f070091;

    /**
     * content_scale is 0x7f070092, and the next field, default_round_corner_size, is 0x7f070097.
     * Adding 1 to a value here can therefore give an int that no field in this table holds.
     */
    public static final int content_scale = 0x7f070092;

    public static final int default_round_corner_size = 0x7f070097;

    /**
     * The eight edu_base_alice_progress_ fields pair heights and widths over the same four
     * suffixes: boot_guide, fullscreen, global_list and tiny_window. For example,
     * height_boot_guide is 0x7f070174 and width_boot_guide is 0x7f070178. The distance of four
     * comes from sort order, so pairs should be matched by name, not by offset.
     */
    public static final int edu_base_alice_progress_height_boot_guide = 0x7f070174;

    public static final int edu_base_alice_progress_height_fullscreen = 0x7f070175;

    public static final int edu_base_alice_progress_height_global_list = 0x7f070176;

    public static final int edu_base_alice_progress_height_tiny_window = 0x7f070177;

    public static final int edu_base_alice_progress_width_boot_guide = 0x7f070178;

    public static final int edu_base_alice_progress_width_fullscreen = 0x7f070179;

    public static final int edu_base_alice_progress_width_global_list = 0x7f07017a;

    public static final int edu_base_alice_progress_width_tiny_window = 0x7f07017b;

    public static final int edu_base_text_size_t3 = 0x7f07017c;

    public static final int edu_base_text_size_t5 = 0x7f07017d;

    /**
     * After edu_ui_alice_dialog_button_icon_width at 0x7f07017e, the values jump to 0x7f070193 at
     * font_size_big1.
     */
    public static final int edu_ui_alice_dialog_button_icon_width = 0x7f07017e;

    /**
     * The ten font_size_ fields fall into big1–3, middle1–3 and small1–4, holding 0x7f070193 to
     * 0x7f07019c. Value order follows the alphabetical band names (big, middle, small), not any
     * ordering implied by the digits.
     */
    public static final int font_size_big1 = 0x7f070193;

    public static final int font_size_big2 = 0x7f070194;

    public static final int font_size_big3 = 0x7f070195;

    public static final int font_size_middle1 = 0x7f070196;

    public static final int font_size_middle2 = 0x7f070197;

    public static final int font_size_middle3 = 0x7f070198;

    public static final int font_size_small1 = 0x7f070199;

    public static final int font_size_small2 = 0x7f07019a;

    public static final int font_size_small3 = 0x7f07019b;

    public static final int font_size_small4 = 0x7f07019c;

    /**
     * The three item_touch_helper_ fields hold 0x7f0701bd to 0x7f0701bf. The two swipe_escape
     * fields sort as max_velocity before velocity.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0701bd;

    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0701be;

    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0701bf;

    /**
     * The twelve pb_ fields form an unbroken run from 0x7f070280 to 0x7f07028b. The four
     * tips_padding_ fields sort as bottom, left, right, top.
     */
    public static final int pb_retain_button_width = 0x7f070280;

    public static final int pb_thumbnail_height = 0x7f070281;

    public static final int pb_thumbnail_width = 0x7f070282;

    public static final int pb_thumbnails_padding = 0x7f070283;

    public static final int pb_thumbnails_view_height = 0x7f070284;

    public static final int pb_tips_divider_height = 0x7f070285;

    public static final int pb_tips_hide_move_y = 0x7f070286;

    public static final int pb_tips_hot_width = 0x7f070287;

    public static final int pb_tips_padding_bottom = 0x7f070288;

    public static final int pb_tips_padding_left = 0x7f070289;

    public static final int pb_tips_padding_right = 0x7f07028a;

    public static final int pb_tips_padding_top = 0x7f07028b;

    /**
     * The five radius_ fields hold 0x7f070300 to 0x7f070304 in the alphabetical order angle, big,
     * large, middle, small. A larger value therefore says nothing about which name ranks above
     * another.
     */
    public static final int radius_angle = 0x7f070300;

    public static final int radius_big = 0x7f070301;

    public static final int radius_large = 0x7f070302;

    public static final int radius_middle = 0x7f070303;

    public static final int radius_small = 0x7f070304;

    public static final int rating_star_size = 0x7f070305;

    public static final int rating_star_space = 0x7f070306;

    /**
     * The hundred resource_size_ fields span 0x7f070307 to 0x7f07036a, but their names sort as
     * text. Tracing the start: _1 is 0x7f070307, _10 is 0x7f070308, _100 is 0x7f070309 and _11 is
     * 0x7f07030a. So base plus n never gives resource_size_n.
     */
    public static final int resource_size_1 = 0x7f070307;

    public static final int resource_size_10 = 0x7f070308;

    public static final int resource_size_100 = 0x7f070309;

    public static final int resource_size_11 = 0x7f07030a;

    public static final int resource_size_12 = 0x7f07030b;

    public static final int resource_size_13 = 0x7f07030c;

    public static final int resource_size_14 = 0x7f07030d;

    public static final int resource_size_15 = 0x7f07030e;

    public static final int resource_size_16 = 0x7f07030f;

    public static final int resource_size_17 = 0x7f070310;

    public static final int resource_size_18 = 0x7f070311;

    public static final int resource_size_19 = 0x7f070312;

    /**
     * resource_size_2 is 0x7f070313, twelve steps past _1 at 0x7f070307, because _10, _100 and _11
     * through _19 all sort between them.
     */
    public static final int resource_size_2 = 0x7f070313;

    public static final int resource_size_20 = 0x7f070314;

    public static final int resource_size_21 = 0x7f070315;

    public static final int resource_size_22 = 0x7f070316;

    public static final int resource_size_23 = 0x7f070317;

    public static final int resource_size_24 = 0x7f070318;

    public static final int resource_size_25 = 0x7f070319;

    public static final int resource_size_26 = 0x7f07031a;

    public static final int resource_size_27 = 0x7f07031b;

    public static final int resource_size_28 = 0x7f07031c;

    public static final int resource_size_29 = 0x7f07031d;

    public static final int resource_size_3 = 0x7f07031e;

    public static final int resource_size_30 = 0x7f07031f;

    public static final int resource_size_31 = 0x7f070320;

    public static final int resource_size_32 = 0x7f070321;

    public static final int resource_size_33 = 0x7f070322;

    public static final int resource_size_34 = 0x7f070323;

    public static final int resource_size_35 = 0x7f070324;

    public static final int resource_size_36 = 0x7f070325;

    public static final int resource_size_37 = 0x7f070326;

    public static final int resource_size_38 = 0x7f070327;

    public static final int resource_size_39 = 0x7f070328;

    /**
     * resource_size_4 (0x7f070329) is followed by _40 (0x7f07032a) rather than _5. The same
     * pattern repeats for every leading digit up to 9.
     */
    public static final int resource_size_4 = 0x7f070329;

    public static final int resource_size_40 = 0x7f07032a;

    public static final int resource_size_41 = 0x7f07032b;

    public static final int resource_size_42 = 0x7f07032c;

    public static final int resource_size_43 = 0x7f07032d;

    public static final int resource_size_44 = 0x7f07032e;

    public static final int resource_size_45 = 0x7f07032f;

    public static final int resource_size_46 = 0x7f070330;

    public static final int resource_size_47 = 0x7f070331;

    public static final int resource_size_48 = 0x7f070332;

    public static final int resource_size_49 = 0x7f070333;

    public static final int resource_size_5 = 0x7f070334;

    public static final int resource_size_50 = 0x7f070335;

    public static final int resource_size_51 = 0x7f070336;

    public static final int resource_size_52 = 0x7f070337;

    public static final int resource_size_53 = 0x7f070338;

    public static final int resource_size_54 = 0x7f070339;

    public static final int resource_size_55 = 0x7f07033a;

    public static final int resource_size_56 = 0x7f07033b;

    public static final int resource_size_57 = 0x7f07033c;

    public static final int resource_size_58 = 0x7f07033d;

    public static final int resource_size_59 = 0x7f07033e;

    public static final int resource_size_6 = 0x7f07033f;

    public static final int resource_size_60 = 0x7f070340;

    public static final int resource_size_61 = 0x7f070341;

    public static final int resource_size_62 = 0x7f070342;

    public static final int resource_size_63 = 0x7f070343;

    public static final int resource_size_64 = 0x7f070344;

    public static final int resource_size_65 = 0x7f070345;

    public static final int resource_size_66 = 0x7f070346;

    public static final int resource_size_67 = 0x7f070347;

    public static final int resource_size_68 = 0x7f070348;

    public static final int resource_size_69 = 0x7f070349;

    public static final int resource_size_7 = 0x7f07034a;

    public static final int resource_size_70 = 0x7f07034b;

    public static final int resource_size_71 = 0x7f07034c;

    public static final int resource_size_72 = 0x7f07034d;

    public static final int resource_size_73 = 0x7f07034e;

    public static final int resource_size_74 = 0x7f07034f;

    public static final int resource_size_75 = 0x7f070350;

    public static final int resource_size_76 = 0x7f070351;

    public static final int resource_size_77 = 0x7f070352;

    public static final int resource_size_78 = 0x7f070353;

    public static final int resource_size_79 = 0x7f070354;

    public static final int resource_size_8 = 0x7f070355;

    public static final int resource_size_80 = 0x7f070356;

    public static final int resource_size_81 = 0x7f070357;

    public static final int resource_size_82 = 0x7f070358;

    public static final int resource_size_83 = 0x7f070359;

    public static final int resource_size_84 = 0x7f07035a;

    public static final int resource_size_85 = 0x7f07035b;

    public static final int resource_size_86 = 0x7f07035c;

    public static final int resource_size_87 = 0x7f07035d;

    public static final int resource_size_88 = 0x7f07035e;

    public static final int resource_size_89 = 0x7f07035f;

    /**
     * resource_size_9 is 0x7f070360, and _90 through _99 follow at 0x7f070361 to 0x7f07036a. _99
     * therefore holds the largest value in this group, not _100.
     */
    public static final int resource_size_9 = 0x7f070360;

    public static final int resource_size_90 = 0x7f070361;

    public static final int resource_size_91 = 0x7f070362;

    public static final int resource_size_92 = 0x7f070363;

    public static final int resource_size_93 = 0x7f070364;

    public static final int resource_size_94 = 0x7f070365;

    public static final int resource_size_95 = 0x7f070366;

    public static final int resource_size_96 = 0x7f070367;

    public static final int resource_size_97 = 0x7f070368;

    public static final int resource_size_98 = 0x7f070369;

    public static final int resource_size_99 = 0x7f07036a;

    /**
     * The uikit_dp_ fields run unbroken from 0x7f0703a7 to 0x7f0703bb, and the uikit_sp_ fields
     * continue from 0x7f0703bc to 0x7f0703c5. uikit_dp_10 and ykc_dp_10 share a suffix but hold
     * different values, 0x7f0703a7 and 0x7f0704d5.
     */
    public static final int uikit_dp_10 = 0x7f0703a7;

    public static final int uikit_dp_100 = 0x7f0703a8;

    /**
     * The uikit_ names write fractional parts in two forms, _13_dot_33 and _63_33, while ykc_ uses
     * forms like _13_33. Copying a suffix from one prefix to another can name a field that does
     * not exist.
     */
    public static final int uikit_dp_13_dot_33 = 0x7f0703a9;

    public static final int uikit_dp_14 = 0x7f0703aa;

    public static final int uikit_dp_16 = 0x7f0703ab;

    public static final int uikit_dp_180 = 0x7f0703ac;

    public static final int uikit_dp_26 = 0x7f0703ad;

    public static final int uikit_dp_28 = 0x7f0703ae;

    public static final int uikit_dp_3 = 0x7f0703af;

    public static final int uikit_dp_32 = 0x7f0703b0;

    public static final int uikit_dp_34 = 0x7f0703b1;

    public static final int uikit_dp_4 = 0x7f0703b2;

    public static final int uikit_dp_40_dot_67 = 0x7f0703b3;

    public static final int uikit_dp_42 = 0x7f0703b4;

    public static final int uikit_dp_44 = 0x7f0703b5;

    public static final int uikit_dp_6 = 0x7f0703b6;

    public static final int uikit_dp_60 = 0x7f0703b7;

    public static final int uikit_dp_63_33 = 0x7f0703b8;

    public static final int uikit_dp_8 = 0x7f0703b9;

    public static final int uikit_dp_9 = 0x7f0703ba;

    public static final int uikit_dp_90 = 0x7f0703bb;

    public static final int uikit_sp_12 = 0x7f0703bc;

    public static final int uikit_sp_16 = 0x7f0703bd;

    public static final int uikit_sp_18 = 0x7f0703be;

    public static final int uikit_sp_20 = 0x7f0703bf;

    public static final int uikit_sp_24 = 0x7f0703c0;

    public static final int uikit_sp_26 = 0x7f0703c1;

    /**
     * uikit_sp_26_dot_7 sorts between uikit_sp_26 and uikit_sp_28, at 0x7f0703c2.
     */
    public static final int uikit_sp_26_dot_7 = 0x7f0703c2;

    public static final int uikit_sp_28 = 0x7f0703c3;

    public static final int uikit_sp_32 = 0x7f0703c4;

    public static final int uikit_sp_40 = 0x7f0703c5;

    /**
     * Holds 0x7f0703c6, the next value after uikit_sp_40, because "unzip" sorts directly after the
     * uikit_ block.
     */
    public static final int unzip_progress_width = 0x7f0703c6;

    /**
     * yingshi_dp_20 (0x7f07042e) and yingshi_sp_20 (0x7f0704c0) are the only yingshi_ fields, and
     * their values lie far apart despite the matching number.
     */
    public static final int yingshi_dp_20 = 0x7f07042e;

    public static final int yingshi_sp_20 = 0x7f0704c0;

    /**
     * The ykc_dp_ fields run unbroken from 0x7f0704d5 to 0x7f070532. The digits in each name
     * follow text order, so ykc_dp_10 (0x7f0704d5) is followed by ykc_dp_100, 104, 105_33 and 108
     * before reaching 10_66.
     */
    public static final int ykc_dp_10 = 0x7f0704d5;

    public static final int ykc_dp_100 = 0x7f0704d6;

    public static final int ykc_dp_104 = 0x7f0704d7;

    public static final int ykc_dp_105_33 = 0x7f0704d8;

    public static final int ykc_dp_108 = 0x7f0704d9;

    public static final int ykc_dp_10_66 = 0x7f0704da;

    public static final int ykc_dp_11 = 0x7f0704db;

    public static final int ykc_dp_12 = 0x7f0704dc;

    public static final int ykc_dp_120 = 0x7f0704dd;

    public static final int ykc_dp_1280 = 0x7f0704de;

    public static final int ykc_dp_13_33 = 0x7f0704df;

    public static final int ykc_dp_14 = 0x7f0704e0;

    public static final int ykc_dp_140 = 0x7f0704e1;

    public static final int ykc_dp_148 = 0x7f0704e2;

    public static final int ykc_dp_15 = 0x7f0704e3;

    public static final int ykc_dp_150 = 0x7f0704e4;

    public static final int ykc_dp_16 = 0x7f0704e5;

    public static final int ykc_dp_160 = 0x7f0704e6;

    public static final int ykc_dp_177_33 = 0x7f0704e7;

    public static final int ykc_dp_17_33 = 0x7f0704e8;

    public static final int ykc_dp_18 = 0x7f0704e9;

    public static final int ykc_dp_181_33 = 0x7f0704ea;

    public static final int ykc_dp_184 = 0x7f0704eb;

    public static final int ykc_dp_186_67 = 0x7f0704ec;

    public static final int ykc_dp_188 = 0x7f0704ed;

    public static final int ykc_dp_18_33 = 0x7f0704ee;

    public static final int ykc_dp_18_67 = 0x7f0704ef;

    public static final int ykc_dp_19 = 0x7f0704f0;

    public static final int ykc_dp_194_66 = 0x7f0704f1;

    public static final int ykc_dp_19_66 = 0x7f0704f2;

    public static final int ykc_dp_20 = 0x7f0704f3;

    public static final int ykc_dp_209_33 = 0x7f0704f4;

    public static final int ykc_dp_20_66 = 0x7f0704f5;

    public static final int ykc_dp_214_67 = 0x7f0704f6;

    public static final int ykc_dp_21_33 = 0x7f0704f7;

    public static final int ykc_dp_23 = 0x7f0704f8;

    public static final int ykc_dp_230 = 0x7f0704f9;

    public static final int ykc_dp_23_33 = 0x7f0704fa;

    public static final int ykc_dp_24 = 0x7f0704fb;

    public static final int ykc_dp_240 = 0x7f0704fc;

    public static final int ykc_dp_248 = 0x7f0704fd;

    public static final int ykc_dp_24_66 = 0x7f0704fe;

    public static final int ykc_dp_25 = 0x7f0704ff;

    public static final int ykc_dp_264 = 0x7f070500;

    public static final int ykc_dp_264_67 = 0x7f070501;

    public static final int ykc_dp_26_67 = 0x7f070502;

    public static final int ykc_dp_276 = 0x7f070503;

    public static final int ykc_dp_27_33 = 0x7f070504;

    public static final int ykc_dp_28 = 0x7f070505;

    public static final int ykc_dp_29_33 = 0x7f070506;

    public static final int ykc_dp_3 = 0x7f070507;

    public static final int ykc_dp_30 = 0x7f070508;

    /**
     * ykc_dp_30_7, ykc_dp_50_7 and ykc_dp_461_3 carry one digit after the underscore where most
     * ykc_ names carry two, so these suffixes must be typed exactly.
     */
    public static final int ykc_dp_30_7 = 0x7f070509;

    public static final int ykc_dp_312 = 0x7f07050a;

    public static final int ykc_dp_313 = 0x7f07050b;

    public static final int ykc_dp_32 = 0x7f07050c;

    public static final int ykc_dp_32_67 = 0x7f07050d;

    public static final int ykc_dp_333 = 0x7f07050e;

    public static final int ykc_dp_336 = 0x7f07050f;

    public static final int ykc_dp_34 = 0x7f070510;

    public static final int ykc_dp_35 = 0x7f070511;

    public static final int ykc_dp_36 = 0x7f070512;

    public static final int ykc_dp_386_66 = 0x7f070513;

    public static final int ykc_dp_38_66 = 0x7f070514;

    public static final int ykc_dp_4 = 0x7f070515;

    public static final int ykc_dp_40 = 0x7f070516;

    public static final int ykc_dp_43 = 0x7f070517;

    public static final int ykc_dp_45_33 = 0x7f070518;

    public static final int ykc_dp_461_3 = 0x7f070519;

    public static final int ykc_dp_48 = 0x7f07051a;

    public static final int ykc_dp_5 = 0x7f07051b;

    public static final int ykc_dp_500 = 0x7f07051c;

    public static final int ykc_dp_50_7 = 0x7f07051d;

    public static final int ykc_dp_52 = 0x7f07051e;

    public static final int ykc_dp_522_66 = 0x7f07051f;

    public static final int ykc_dp_53_33 = 0x7f070520;

    public static final int ykc_dp_57 = 0x7f070521;

    public static final int ykc_dp_5_33 = 0x7f070522;

    public static final int ykc_dp_6 = 0x7f070523;

    public static final int ykc_dp_60 = 0x7f070524;

    public static final int ykc_dp_68 = 0x7f070525;

    public static final int ykc_dp_69_33 = 0x7f070526;

    /**
     * ykc_dp_6_66 (0x7f070527) and ykc_dp_6_66_N (0x7f070528) are separate constants. The same
     * holds for ykc_dp_8_66 and ykc_dp_8_66_N further down at 0x7f070530 and 0x7f070531.
     */
    public static final int ykc_dp_6_66 = 0x7f070527;

    public static final int ykc_dp_6_66_N = 0x7f070528;

    public static final int ykc_dp_7 = 0x7f070529;

    public static final int ykc_dp_70 = 0x7f07052a;

    public static final int ykc_dp_70_66 = 0x7f07052b;

    public static final int ykc_dp_73_33 = 0x7f07052c;

    public static final int ykc_dp_8 = 0x7f07052d;

    public static final int ykc_dp_80 = 0x7f07052e;

    public static final int ykc_dp_883 = 0x7f07052f;

    public static final int ykc_dp_8_66 = 0x7f070530;

    public static final int ykc_dp_8_66_N = 0x7f070531;

    public static final int ykc_dp_96 = 0x7f070532;

    /**
     * The ten ykc_sp_ fields continue the ykc_ run without a gap, from 0x7f070533 to 0x7f07053c.
     * ykc_sp_34_67 sorts between ykc_sp_32 and ykc_sp_36.
     */
    public static final int ykc_sp_14 = 0x7f070533;

    public static final int ykc_sp_16 = 0x7f070534;

    public static final int ykc_sp_18 = 0x7f070535;

    public static final int ykc_sp_20 = 0x7f070536;

    public static final int ykc_sp_22 = 0x7f070537;

    public static final int ykc_sp_24 = 0x7f070538;

    public static final int ykc_sp_28 = 0x7f070539;

    public static final int ykc_sp_32 = 0x7f07053a;

    public static final int ykc_sp_34_67 = 0x7f07053b;

    /**
     * Holds 0x7f07053c, the largest value in the table. Since values rise down the file, this last
     * field bounds every other value.
     */
    public static final int ykc_sp_36 = 0x7f07053c;
}
