/*
 * Maps names to fixed integer drawable resource ids, held as public static final int fields of a
 * final class with no methods and no mutable state. Read in declaration order, the values rise
 * strictly from 2131230720 to 2131231762 with gaps, and the fields are mostly sorted by name. Most
 * fields have literal initializers and are compile-time constants, which the Java compiler copies
 * into calling code. The 35 fields declared without an initializer are blank finals that get their
 * values in the static block at the end, when the class is initialized.
 */
package app.childmode.res;

/**
 * Drawable资源
 */
public final class DrawableIds {
    /**
     * Lowest value in the class. Each later field, including the blank finals set in the static
     * block, holds a larger value than the one declared before it, so no two fields share an id. A
     * new id placed among its name neighbours keeps that ordering only if its value also falls
     * between theirs.
     */
    public static final int actor_default_photo = 2131230720;

    /** 默认app图标. */
    public static final int app_default = 2131230722;

    /**
     * Jumps from 2131230722 to 2131230728. No field here holds the values 2131230723 to
     * 2131230727, so the ids are not contiguous, and one id cannot be found by adding one to the
     * id before it.
     */
    public static final int arrow = 2131230728;

    /**
     * Like every field with a literal initializer, this is a constant variable. Code compiled
     * against it holds 2131230734 directly, so a changed value here reaches callers only after
     * they are recompiled.
     */
    public static final int baby_avatar_normal_bg = 2131230734;

    /**
     * Sits one above baby_avatar_normal_bg (2131230734). The two are still independent constants,
     * and nothing in this class ties one value to the other.
     */
    public static final int baby_avatar_selected_bg = 2131230735;

    public static final int baby_gender_layout_normal_bg = 2131230736;

    /**
     * The boy, default and girl avatars take 2131230737, 2131230738 and 2131230739, matching the
     * alphabetical order of their names.
     */
    public static final int baby_info_boy_avatar = 2131230737;

    public static final int baby_info_default_avatar = 2131230738;

    public static final int baby_info_girl_avatar = 2131230739;

    public static final int back_icon = 2131230740;

    public static final int background_demo = 2131230741;

    public static final int background_gradient = 2131230742;
    // 详细页渐变背景
    public static final int background_gradient_detail = 2131230743;

    public static final int background_gradient_projector = 2131230744;

    public static final int background_vip_head = 2131230746;

    public static final int base_new_card_bg_normal = 2131230747;

    public static final int bg_qrcode = 2131230748;

    /**
     * The default tab background and the focus one declared next are adjacent ids, 2131230755 and
     * 2131230756. Values 2131230749 to 2131230754, just below them, belong to no field here.
     */
    public static final int black_tab_default_bg = 2131230755;

    //获取焦点的tab
    public static final int black_tab_focus_bg = 2131230756;

    public static final int blacklist_button = 2131230757;

    public static final int blacklist_tip_icon_back = 2131230758;

    public static final int blacklist_tip_icon_menu = 2131230759;

    public static final int blacklist_tip_icon_ok = 2131230760;

    /**
     * The three button selectors take 2131230765, 2131230766 and 2131230767 in the alphabetical
     * order of large, middle and small. The value order follows the spelling of the suffix.
     */
    public static final int button_selector_large = 2131230765;

    public static final int button_selector_middle = 2131230766;

    public static final int button_selector_small = 2131230767;

    /** 轮播View的背景. */
    public static final int carousel_bg = 2131230772;

    /** 轮播View按钮图标(焦点). */
    public static final int carousel_btn_icon_focus = 2131230773;

    /** 轮播View按钮图标(非焦点). */
    public static final int carousel_btn_icon_normal = 2131230774;

    /** 中间异常背景. */
    public static final int center_error_bg = 2131230776;

    public static final int child_alipay_icon = 2131230779;

    public static final int child_avatar_bg_selector = 2131230780;

    /** 黑名单 TAB标题的颜色selector. */
    public static final int child_blacklist_tab_title_color_selector = 2131230781;

    public static final int child_close_sound_mode = 2131230782;

    public static final int child_coin_check_in_bg = 2131230783;

    /**
     * Declared without an initializer, so it is a blank final. The static block must assign it
     * exactly once, and the compiler rejects the class if that assignment is removed or
     * duplicated. Its value there, 2131230784, lies between child_coin_check_in_bg (2131230783)
     * and child_filter_tips_bg (2131230786), which keeps the ascending order.
     */
    public static final int child_default_avatar;

    /**
     * A blank final like the field above. It is not a constant expression, so the compiler does
     * not inline its value into callers; they read it from this class at run time, after
     * initialization.
     */
    public static final int child_filter_item_focus_bg;

    public static final int child_filter_tips_bg = 2131230786;

    /**
     * Set to 2131230787 in the static block. As a blank final it cannot be a case label in a
     * switch or an annotation element value, because Java requires a constant expression in both
     * places.
     */
    public static final int child_home_prompt_en_mode;

    /** 确认button. */
    public static final int child_ic_ok = 2131230788;

    public static final int child_icon_down = 2131230789;

    /** 网络错误图标. */
    public static final int child_icon_network_error = 2131230790;

    public static final int child_icon_play = 2131230791;

    public static final int child_icon_refresh = 2131230792;

    /**
     * This field and the next are set to 2131230793 and 2131230794 in the static block. They sit
     * between child_icon_refresh (2131230792) and child_item_icon_return_top (2131230795).
     */
    public static final int child_item_icon_history;

    public static final int child_item_icon_recommend;

    public static final int child_item_icon_return_top = 2131230795;

    public static final int child_item_icon_star_list = 2131230796;

    /**
     * Receives 2131230797 in the static block. The first read of this field, or of any other blank
     * final here, triggers initialization of the class; reading a literal-initialized constant
     * does not.
     */
    public static final int child_item_pb_divider;

    public static final int child_item_scroll_select_bg = 2131230798;

    public static final int child_item_tag_bg;

    /**
     * This field and child_item_vip_avatar_bg_vip take 2131230800 and 2131230801 from the static
     * block. With child_item_tag_bg at 2131230799, they fill the run up to the button background
     * at 2131230802.
     */
    public static final int child_item_vip_avatar_bg;

    public static final int child_item_vip_avatar_bg_vip;

    /**
     * The plain, focused and normal variants take 2131230802, 2131230803 and 2131230804. Focused
     * comes before normal because the values follow name order.
     */
    public static final int child_item_vip_button_bg = 2131230802;

    public static final int child_item_vip_button_bg_focused = 2131230803;

    public static final int child_item_vip_button_bg_normal = 2131230804;

    public static final int child_item_vip_icon = 2131230805;

    public static final int child_key_delete = 2131230806;

    public static final int child_key_reset = 2131230807;

    public static final int child_license_logo_cibn = 2131230808;

    public static final int child_license_logo_wasu = 2131230809;

    public static final int child_lock_bg_qrcode = 2131230810;

    public static final int child_manager_enter_arrow = 2131230811;

    public static final int child_manager_left_arrow = 2131230812;

    public static final int child_manager_right_arrow = 2131230813;

    public static final int child_mc_menu_bg = 2131230814;

    public static final int child_mc_menu_icon_locked = 2131230815;

    public static final int child_mc_menu_item_tips_bg = 2131230816;

    public static final int child_medal_anim_star = 2131230817;

    public static final int child_medal_countdown = 2131230818;

    public static final int child_medal_dialog_bg = 2131230819;

    public static final int child_medal_guide_bg = 2131230820;

    public static final int child_medal_sun = 2131230821;

    public static final int child_menu_icon = 2131230822;

    public static final int child_parent_confirm_network_ecp = 2131230823;

    public static final int child_pay_package_topline = 2131230824;

    /**
     * Declared before the child_pic_book entries, with 2131230825, which is below their values.
     * The values stay ascending here even though the name is out of alphabetical order.
     */
    public static final int child_rensaro_last_read_tip_bg = 2131230825;

    public static final int child_pic_book_note = 2131230826;

    public static final int child_pic_book_note_slider = 2131230827;

    public static final int child_pic_book_note_slider_divider = 2131230828;

    public static final int child_pic_book_thumb_default = 2131230829;

    public static final int child_qrcode_invalid = 2131230830;

    /**
     * The three ranking ids, 2131230831 to 2131230833, are set in the static block in the same
     * order they are declared. Because they are not constant expressions, a switch on an id cannot
     * use them as case labels.
     */
    public static final int child_ranking_1;

    public static final int child_ranking_2;

    public static final int child_ranking_3;

    public static final int child_seekbar_bg = 2131230834;

    public static final int child_seekbar_circle = 2131230835;

    /**
     * The loading entry and its three numbered frames take four consecutive values, 2131230836 to
     * 2131230839. Frame n, from _0001 to _0003, is 2131230836 + n.
     */
    public static final int child_skin_anim_loading = 2131230836;

    public static final int child_skin_anim_loading_0001 = 2131230837;

    public static final int child_skin_anim_loading_0002 = 2131230838;

    public static final int child_skin_anim_loading_0003 = 2131230839;

    public static final int child_skin_bg_dialog_black_list = 2131230840;

    public static final int child_skin_bg_dialog_default = 2131230841;

    /**
     * A blank final set to 2131230842. The next blank final, child_skin_bg_page_channel, takes
     * 2131230843, and then the literal child_skin_bg_page_child_manager follows at 2131230844.
     * Static-block values and literal values therefore interleave in one sequence.
     */
    public static final int child_skin_bg_dialog_set_child_lock;

    public static final int child_skin_bg_page_channel;

    public static final int child_skin_bg_page_child_manager = 2131230844;

    public static final int child_skin_bg_page_common;

    public static final int child_skin_bg_page_default_img;

    public static final int child_skin_bg_page_footprint = 2131230847;

    public static final int child_skin_bg_page_limit_desk = 2131230848;

    public static final int child_skin_bg_page_medal_home = 2131230849;

    public static final int child_skin_bg_page_mind_guide = 2131230850;

    public static final int child_skin_bg_page_mind_guide_cibn = 2131230851;

    public static final int child_skin_bg_page_mind_guide_cibn_hd = 2131230852;

    public static final int child_skin_bg_page_mind_guide_hd = 2131230853;

    public static final int child_skin_btn_bg_focused_vip = 2131230854;

    public static final int child_skin_btn_bg_selector_child_manager = 2131230855;

    public static final int child_skin_btn_bg_selector_large = 2131230856;

    public static final int child_skin_btn_bg_selector_medium = 2131230857;

    /** 中按钮背景. */
    public static final int child_skin_btn_bg_selector_medium_tint = 2131230858;

    public static final int child_skin_btn_bg_selector_medium_topbar = 2131230859;

    public static final int child_skin_btn_bg_selector_with_border = 2131230860;

    public static final int child_skin_btn_fg_selector_child_manager = 2131230861;

    public static final int child_skin_btn_fg_selector_large = 2131230862;

    /**
     * A blank final at 2131230863, between the large foreground selector (2131230862) and the
     * small one (2131230864). Of the four child_skin_btn_fg_selector fields, only this one is
     * assigned in the static block.
     */
    public static final int child_skin_btn_fg_selector_medium;

    public static final int child_skin_btn_fg_selector_small = 2131230864;

    public static final int child_skin_card_bg_focused_history = 2131230865;

    public static final int child_skin_card_cartoon_star_fg_selector = 2131230866;

    /**
     * This field and the next two take 2131230867, 2131230868 and 2131230869 from the static
     * block, a run with no literal-initialized field between them.
     */
    public static final int child_skin_card_cate_fg_selector;

    public static final int child_skin_card_focus_selector_default;

    public static final int child_skin_card_focus_text_bg;

    public static final int child_skin_card_layout_bg_focused = 2131230870;

    public static final int child_skin_card_place_holder_channel_page = 2131230871;

    /**
     * Receives 2131230872. The icon placeholder at 2131230873 keeps a literal, while the default
     * and video_win placeholders on either side of it are static-block values.
     */
    public static final int child_skin_card_place_holder_default;

    public static final int child_skin_card_place_holder_icon = 2131230873;

    public static final int child_skin_card_place_holder_video_win;

    public static final int child_skin_card_status_text_bg = 2131230875;

    public static final int child_skin_card_title_bg_selector = 2131230876;

    public static final int child_skin_icon_input_state_error = 2131230877;

    public static final int child_skin_icon_input_state_input = 2131230878;

    public static final int child_skin_icon_input_state_uninput = 2131230879;

    public static final int child_skin_icon_pb_pause = 2131230880;

    public static final int child_skin_icon_playmenu_check_focused = 2131230881;

    public static final int child_skin_icon_playmenu_check_selected = 2131230882;

    public static final int child_skin_icon_playmenu_check_selector = 2131230883;

    public static final int child_skin_icon_playmenu_favor_normal = 2131230884;

    public static final int child_skin_icon_playmenu_favor_selected = 2131230885;

    public static final int child_skin_icon_playmenu_favor_selector = 2131230886;

    public static final int child_skin_icon_playmenu_vip_focused = 2131230887;

    public static final int child_skin_icon_playmenu_vip_normal = 2131230888;

    public static final int child_skin_icon_playmenu_vip_selector = 2131230889;

    public static final int child_skin_image_video_win_border;

    public static final int child_skin_ime_pinyin_bottom_selector = 2131230891;

    public static final int child_skin_ime_pinyin_center_selector = 2131230892;

    public static final int child_skin_ime_pinyin_left_selector = 2131230893;

    public static final int child_skin_ime_pinyin_right_selector = 2131230894;

    public static final int child_skin_ime_pinyin_top_selector = 2131230895;

    public static final int child_skin_img_cartoon = 2131230896;

    public static final int child_skin_img_cartoon_focus_fg = 2131230897;

    public static final int child_skin_img_cartoon_star_bg = 2131230898;

    public static final int child_skin_img_gender_card_bg_focused = 2131230899;

    /**
     * Guide images 1 and 3 are static-block values, 2131230900 and 2131230902, while image 2 keeps
     * the literal 2131230901 between them. All three are read the same way by name, but only image
     * 2 is a compile-time constant.
     */
    public static final int child_skin_img_home_guide_1;

    public static final int child_skin_img_home_guide_2 = 2131230901;

    public static final int child_skin_img_home_guide_3;

    public static final int child_skin_img_home_mode_logo = 2131230903;

    /**
     * Off comes before on in both name and value: 2131230904 and 2131230905, both assigned in the
     * static block.
     */
    public static final int child_skin_img_icon_enmode_off;

    public static final int child_skin_img_icon_enmode_on;

    /** 暂无数据. */
    public static final int child_skin_img_icon_nodata;

    public static final int child_skin_img_icon_nonetwork = 2131230907;

    /**
     * The five focus directions take 2131230908 to 2131230912 in the alphabetical order center,
     * down, left, right, up. Only the center has an unfocus counterpart, at 2131230913.
     */
    public static final int child_skin_img_keyboard_pop_focus_center = 2131230908;

    public static final int child_skin_img_keyboard_pop_focus_down = 2131230909;

    public static final int child_skin_img_keyboard_pop_focus_left = 2131230910;

    public static final int child_skin_img_keyboard_pop_focus_right = 2131230911;

    public static final int child_skin_img_keyboard_pop_focus_up = 2131230912;

    public static final int child_skin_img_keyboard_pop_unfocus_center = 2131230913;

    public static final int child_skin_img_medal_login_tip = 2131230914;

    public static final int child_skin_img_pb_guide = 2131230915;

    public static final int child_skin_img_pb_pageno_bg = 2131230916;

    public static final int child_skin_img_pb_read_finish = 2131230917;

    public static final int child_skin_img_pb_read_not_finish = 2131230918;

    public static final int child_skin_img_protect_policy_atmo = 2131230919;

    public static final int child_skin_img_retain_default = 2131230920;

    public static final int child_skin_img_search_keyboard_num_focus_bg = 2131230921;

    public static final int child_skin_img_seekbar_progress = 2131230922;

    public static final int child_skin_img_sound_mode = 2131230923;

    public static final int child_skin_img_sound_mode_hd = 2131230924;

    public static final int child_skin_img_topbar_avatar_bg;

    public static final int child_skin_img_warm_tip_daytime = 2131230926;

    public static final int child_skin_img_warm_tip_night = 2131230927;

    public static final int child_skin_input_bg_selector = 2131230928;

    public static final int child_skin_limit_desk_text_bg = 2131230929;

    public static final int child_skin_num_bg_selector = 2131230930;

    public static final int child_skin_num_bg_selector_search_keyboard = 2131230931;

    /**
     * A blank final at 2131230932, directly below the literal picker selector at 2131230933.
     */
    public static final int child_skin_picker_bg_focused;

    public static final int child_skin_picker_bg_selector = 2131230933;

    public static final int child_skin_playmenu_vip_item_selector = 2131230934;

    public static final int child_skin_selectplay_item_bg_focused = 2131230935;

    public static final int child_skin_selectplay_left_item_bg_selector = 2131230936;

    public static final int child_skin_selectplay_right_item_bg_selector = 2131230937;

    public static final int child_skin_series_card_bg_selector = 2131230938;

    public static final int child_skin_tab_bg_selector = 2131230939;

    public static final int child_skin_tab_fg_selector = 2131230940;

    public static final int child_snapshot_item_default_bg = 2131230941;

    public static final int child_taobao_icon = 2131230942;

    /**
     * The four top bar icons are the longest run of static-block values, 2131230943 to 2131230946,
     * covering filter, search, setting and tv in name order.
     */
    public static final int child_top_bar_icon_filter;

    public static final int child_top_bar_icon_search;

    public static final int child_top_bar_icon_setting;

    public static final int child_top_bar_icon_tv;

    public static final int child_transform_bg = 2131230947;

    public static final int child_transparent = 2131230948;

    public static final int child_youku_icon = 2131230949;

    public static final int circle_hollow_grey = 2131230950;

    public static final int circle_hollow_red = 2131230951;

    public static final int circle_solid_grey = 2131230952;

    public static final int common_title_wrapbg = 2131230955;

    public static final int component_time_line_bg = 2131230956;

    /**
     * Values follow the string order of the names, so corner_ranking10 (2131230958), 11 and 12
     * come straight after corner_ranking1 (2131230957), and corner_ranking2 is 2131230961. For n
     * above 1, rank n is not 2131230957 + n - 1; for n = 10 that formula gives 2131230966, which
     * is corner_ranking7.
     */
    public static final int corner_ranking1 = 2131230957;

    public static final int corner_ranking10 = 2131230958;

    public static final int corner_ranking11 = 2131230959;

    public static final int corner_ranking12 = 2131230960;

    public static final int corner_ranking2 = 2131230961;

    public static final int corner_ranking3 = 2131230962;

    public static final int corner_ranking4 = 2131230963;

    public static final int corner_ranking5 = 2131230964;

    public static final int corner_ranking6 = 2131230965;

    public static final int corner_ranking7 = 2131230966;

    public static final int corner_ranking8 = 2131230967;

    public static final int corner_ranking9 = 2131230968;

    /**
     * Each digit d from 0 to 9 has a focus id at 2131230969 + 2d and an unfocus id one above it.
     * For d = 3 that gives 2131230975 and 2131230976. The two divider ids continue the run at
     * 2131230989 and 2131230990.
     */
    public static final int count_0_focus = 2131230969;

    public static final int count_0_unfocus = 2131230970;

    public static final int count_1_focus = 2131230971;

    public static final int count_1_unfocus = 2131230972;

    public static final int count_2_focus = 2131230973;

    public static final int count_2_unfocus = 2131230974;

    public static final int count_3_focus = 2131230975;

    public static final int count_3_unfocus = 2131230976;

    public static final int count_4_focus = 2131230977;

    public static final int count_4_unfocus = 2131230978;

    public static final int count_5_focus = 2131230979;

    public static final int count_5_unfocus = 2131230980;

    public static final int count_6_focus = 2131230981;

    public static final int count_6_unfocus = 2131230982;

    public static final int count_7_focus = 2131230983;

    public static final int count_7_unfocus = 2131230984;

    public static final int count_8_focus = 2131230985;

    public static final int count_8_unfocus = 2131230986;

    public static final int count_9_focus = 2131230987;

    public static final int count_9_unfocus = 2131230988;

    public static final int count_divider_focus = 2131230989;

    public static final int count_divider_unfocus = 2131230990;

    public static final int count_down_tv_bg = 2131230991;

    /**
     * Each _round variant is one above its base for item, title_focus, title_mask and vip, for
     * example 2131231005 and 2131231006. For func the round id is 2131231004, three above
     * 2131231001, because func_button and func_playlist_sub sort between them.
     */
    public static final int default_bg_func = 2131231001;

    public static final int default_bg_func_button = 2131231002;

    public static final int default_bg_func_playlist_sub = 2131231003;

    public static final int default_bg_func_round = 2131231004;

    public static final int default_bg_item = 2131231005;

    public static final int default_bg_item_round = 2131231006;

    public static final int default_bg_title_focus = 2131231007;

    public static final int default_bg_title_focus_round = 2131231008;

    public static final int default_bg_title_mask = 2131231009;

    public static final int default_bg_title_mask_round = 2131231010;

    public static final int default_bg_vip = 2131231011;

    public static final int default_bg_vip_round = 2131231012;

    public static final int default_match_team_icon = 2131231013;

    public static final int default_play_bg = 2131231014;

    public static final int default_play_line = 2131231015;

    public static final int default_top_btn_icon_message_focus = 2131231016;

    public static final int default_top_btn_icon_message_normal = 2131231017;

    public static final int dialog_focus_transparent = 2131231024;

    public static final int drawable_transparent = 2131231030;

    public static final int dvb_bg_downshadow = 2131231031;

    public static final int dvb_bg_topshadow = 2131231032;

    public static final int edu_busi_global_focus_gao = 2131231034;

    public static final int edu_busi_last_play_icon_normal = 2131231035;

    public static final int edu_busi_last_play_icon_selected = 2131231036;

    public static final int edu_button_blacklist = 2131231037;

    /** 粒子动画纹理. */
    public static final int edu_cartoon_particle_texture = 2131231038;

    public static final int edu_cartoon_star_focus_light_behind = 2131231039;

    public static final int edu_cartoon_star_focus_light_front = 2131231040;

    public static final int edu_cartoon_star_tab_bg = 2131231041;

    public static final int edu_icon_kids_info_protect = 2131231042;

    public static final int edu_parent_manager_icon_privacy_policy_small = 2131231043;

    public static final int edu_parent_manager_icon_suggest_big = 2131231044;

    public static final int edu_parent_manager_icon_suggest_small = 2131231045;

    public static final int edu_parent_manager_icon_update_small = 2131231046;

    public static final int edu_parent_manager_icon_user_protocol_big = 2131231047;

    /**
     * Each _focus id is its plain id plus one: dislike 2131231059 and 2131231060, fav 2131231061
     * and 2131231062, unfav 2131231064 and 2131231065. Value 2131231063 belongs to no field here.
     */
    public static final int feedback_dislike = 2131231059;

    public static final int feedback_dislike_focus = 2131231060;

    public static final int feedback_fav = 2131231061;

    public static final int feedback_fav_focus = 2131231062;

    public static final int feedback_unfav = 2131231064;

    public static final int feedback_unfav_focus = 2131231065;

    public static final int focus_blue_round_rect = 2131231077;

    public static final int focus_button_r20 = 2131231078;

    public static final int focus_button_transparent_r20 = 2131231079;

    public static final int focus_card_trans = 2131231080;

    public static final int focus_oval_tran = 2131231081;

    /** 焦点样式. */
    public static final int focus_rect = 2131231082;

    /** 焦点样式. */
    public static final int focus_round_rect = 2131231083;

    public static final int focus_selector = 2131231084;

    public static final int focus_tab_trans = 2131231085;

    public static final int focus_tab_trans2 = 2131231086;

    public static final int focus_transparent = 2131231087;

    public static final int focus_transparent_radius18 = 2131231088;

    public static final int focus_transparent_rt = 2131231089;

    public static final int form_tab_list_item_bg_vip_focus = 2131231090;

    public static final int full_play_bg_export = 2131231091;

    public static final int func_view_bg_focus = 2131231092;

    public static final int func_view_bg_unfocus = 2131231093;

    public static final int func_view_capsule_bg_focus = 2131231094;

    public static final int func_view_capsule_bg_unfocus = 2131231095;

    public static final int gender_boy_avatar = 2131231102;

    public static final int gender_girl_avatar = 2131231103;

    public static final int goto_top_btn_icon_focus = 2131231104;

    public static final int goto_top_btn_icon_normal = 2131231105;

    public static final int head_task_focus_txt_bg = 2131231108;

    public static final int head_task_ok = 2131231109;

    public static final int head_task_txt_bg = 2131231110;

    public static final int ic_launcher = 2131231118;

    public static final int icon_act_l1 = 2131231124;

    public static final int icon_act_l2 = 2131231125;

    public static final int icon_act_l3 = 2131231126;

    public static final int icon_act_v4 = 2131231127;

    public static final int icon_act_v5 = 2131231128;

    public static final int icon_act_v6 = 2131231129;

    public static final int icon_act_v7 = 2131231130;

    public static final int icon_blacklist_delete = 2131231132;

    public static final int icon_network_error = 2131231136;

    /**
     * Each icon_nor_ id is its icon_act_ counterpart plus 13. icon_act_l1 is 2131231124 and
     * icon_nor_l1 is 2131231137; for v7 the pair is 2131231130 and 2131231143.
     */
    public static final int icon_nor_l1 = 2131231137;

    public static final int icon_nor_l2 = 2131231138;

    public static final int icon_nor_l3 = 2131231139;

    public static final int icon_nor_v4 = 2131231140;

    public static final int icon_nor_v5 = 2131231141;

    public static final int icon_nor_v6 = 2131231142;

    public static final int icon_nor_v7 = 2131231143;

    public static final int icon_vip = 2131231152;

    public static final int icon_zx = 2131231153;

    /**
     * The numbered selectors start at 2: selector n, for n from 2 to 9, is 2131231152 + n. So
     * selector2 is 2131231154, selector9 is 2131231161, and clear and delete follow at 2131231162
     * and 2131231163.
     */
    public static final int ime_focus_selector2 = 2131231154;

    public static final int ime_focus_selector3 = 2131231155;

    public static final int ime_focus_selector4 = 2131231156;

    public static final int ime_focus_selector5 = 2131231157;

    public static final int ime_focus_selector6 = 2131231158;

    public static final int ime_focus_selector7 = 2131231159;

    public static final int ime_focus_selector8 = 2131231160;

    public static final int ime_focus_selector9 = 2131231161;

    public static final int ime_focus_selector_clear = 2131231162;

    public static final int ime_focus_selector_delete = 2131231163;

    public static final int ime_grid_text_color = 2131231164;

    /**
     * item_app_n_bg is 2131231165 + n for n from 0 to 5. The more and rec entries continue the run
     * at 2131231171 and 2131231172.
     */
    public static final int item_app_0_bg = 2131231165;

    public static final int item_app_1_bg = 2131231166;

    public static final int item_app_2_bg = 2131231167;

    public static final int item_app_3_bg = 2131231168;

    public static final int item_app_4_bg = 2131231169;

    public static final int item_app_5_bg = 2131231170;

    public static final int item_app_more_bg = 2131231171;

    public static final int item_app_rec_bg = 2131231172;

    public static final int item_default_color_drawable = 2131231177;

    /** 意见反馈列表时，返回按钮图片. */
    public static final int item_feedback_back_icon = 2131231179;

    public static final int item_head_vip_bubble_decoration = 2131231180;

    public static final int item_head_vip_multi_side = 2131231181;

    public static final int item_head_vip_multi_side_mask = 2131231182;

    public static final int item_match_redpack = 2131231183;

    public static final int item_more_video_favorite = 2131231184;

    public static final int item_more_video_history = 2131231185;

    public static final int item_playlist_multi = 2131231187;

    public static final int item_video_info_holder_scg_shadow = 2131231189;

    public static final int item_video_scg_bg = 2131231190;

    public static final int kids_welcome_page_bg = 2131231192;

    public static final int last_play_title_bg = 2131231193;

    public static final int license_logo = 2131231195;

    public static final int loading_icon = 2131231197;

    public static final int logo = 2131231199;

    public static final int logo2 = 2131231200;

    /**
     * mark_n_new is 2131231200 + n for n from 1 to 3.
     */
    public static final int mark_1_new = 2131231201;

    public static final int mark_2_new = 2131231202;

    public static final int mark_3_new = 2131231203;

    public static final int match_state_after = 2131231207;

    public static final int match_state_before = 2131231208;

    public static final int match_state_ongoing = 2131231209;

    public static final int match_state_unreserve_focus = 2131231210;

    public static final int match_state_unreserve_unfocus = 2131231211;

    public static final int match_view_bg_focus = 2131231212;

    public static final int match_view_bg_unfoucs = 2131231213;

    public static final int match_vs_focus = 2131231214;

    public static final int match_vs_unfocus = 2131231215;

    public static final int medal_countdown_bg = 2131231216;

    public static final int module_4k_head_divider = 2131231222;

    /**
     * The only static-block field without the child_ prefix. Its value, 2131231223, lies between
     * module_4k_head_divider (2131231222) and new_head_task_focus_icon (2131231228).
     */
    public static final int movie_head_video_mask;

    public static final int new_head_task_focus_icon = 2131231228;

    /** 暂无数据的图片. */
    public static final int no_data_img = 2131231229;

    public static final int order_bg_qrcode = 2131231232;

    public static final int order_phone_icon = 2131231236;

    public static final int order_qrcode_error = 2131231238;

    public static final int pageno_view_bg = 2131231240;

    /**
     * Follows pageno_view_bg (2131231240) after a gap of 107 values. The three play_icon ids run
     * from 2131231347 to 2131231349.
     */
    public static final int play_icon_arrow = 2131231347;

    public static final int play_icon_bg = 2131231348;

    public static final int play_icon_shadow = 2131231349;

    public static final int rect_transparent = 2131231361;

    public static final int red_select_icon = 2131231362;

    /**
     * Three focus and normal pairs follow one after another: reserve_detail at 2131231363 and
     * 2131231364, reserve_icon at 2131231365 and 2131231366, and reserved_icon at 2131231367 and
     * 2131231368.
     */
    public static final int reserve_detail_icon_focus = 2131231363;

    public static final int reserve_detail_icon_normal = 2131231364;

    public static final int reserve_icon_focus = 2131231365;

    public static final int reserve_icon_normal = 2131231366;

    public static final int reserved_icon_focus = 2131231367;

    public static final int reserved_icon_normal = 2131231368;

    public static final int search_keyboard_bg = 2131231370;

    public static final int search_keyboard_clear = 2131231371;

    public static final int search_keyboard_clearf = 2131231372;

    public static final int search_keyboard_delete = 2131231373;

    public static final int search_keyboard_deletef = 2131231374;

    /**
     * Digits 0 and 1 have one id each, 2131231375 and 2131231376. Each digit d from 2 to 9 has a
     * plain id at 2131231373 + 2d and an f id one above it, so digit 5 is 2131231383 and
     * 2131231384.
     */
    public static final int search_keyboard_digital0 = 2131231375;

    public static final int search_keyboard_digital1 = 2131231376;

    public static final int search_keyboard_digital2 = 2131231377;

    public static final int search_keyboard_digital2f = 2131231378;

    public static final int search_keyboard_digital3 = 2131231379;

    public static final int search_keyboard_digital3f = 2131231380;

    public static final int search_keyboard_digital4 = 2131231381;

    public static final int search_keyboard_digital4f = 2131231382;

    public static final int search_keyboard_digital5 = 2131231383;

    public static final int search_keyboard_digital5f = 2131231384;

    public static final int search_keyboard_digital6 = 2131231385;

    public static final int search_keyboard_digital6f = 2131231386;

    public static final int search_keyboard_digital7 = 2131231387;

    public static final int search_keyboard_digital7f = 2131231388;

    public static final int search_keyboard_digital8 = 2131231389;

    public static final int search_keyboard_digital8f = 2131231390;

    public static final int search_keyboard_digital9 = 2131231391;

    public static final int search_keyboard_digital9f = 2131231392;

    public static final int search_keyboard_pop_bg = 2131231393;

    public static final int search_tab_bg_selector = 2131231394;

    public static final int search_tips = 2131231395;

    public static final int select_icon = 2131231399;

    public static final int select_play_click_tip_bg = 2131231400;

    public static final int shape_dialog_bg = 2131231408;

    public static final int shape_item_head_vip_bottom_bg = 2131231416;

    public static final int shape_shopping_stroke = 2131231425;

    /**
     * Full, half and none take 2131231438, 2131231439 and 2131231440.
     */
    public static final int star_full = 2131231438;

    public static final int star_half = 2131231439;

    public static final int star_none = 2131231440;

    public static final int statusbar_app_downloading = 2131231441;

    public static final int statusbar_asr_client = 2131231442;

    /**
     * Values follow the text order of the suffix, so battery_100 (2131231444) comes right after
     * battery_10 (2131231443) and before battery_20 (2131231445). The id order does not match the
     * numeric order of the levels.
     */
    public static final int statusbar_battery_10 = 2131231443;

    public static final int statusbar_battery_100 = 2131231444;

    public static final int statusbar_battery_20 = 2131231445;

    public static final int statusbar_battery_40 = 2131231446;

    public static final int statusbar_battery_55 = 2131231447;

    public static final int statusbar_battery_70 = 2131231448;

    public static final int statusbar_battery_85 = 2131231449;

    public static final int statusbar_battery_95 = 2131231450;

    public static final int statusbar_battery_charging = 2131231451;

    public static final int statusbar_bluetooth = 2131231452;

    public static final int statusbar_camera = 2131231453;

    /** 以太网图标. */
    public static final int statusbar_ethernet_exception = 2131231454;

    public static final int statusbar_ethernet_normal = 2131231455;

    public static final int statusbar_low_memory = 2131231456;

    public static final int statusbar_usb = 2131231457;

    /**
     * statusbar_wifi_signal_n is 2131231457 + n for n from 1 to 4.
     */
    public static final int statusbar_wifi_signal_1 = 2131231458;

    public static final int statusbar_wifi_signal_2 = 2131231459;

    public static final int statusbar_wifi_signal_3 = 2131231460;

    /** WiFi图标. */
    public static final int statusbar_wifi_signal_4 = 2131231461;

    public static final int statusbar_wlan_exception = 2131231462;

    public static final int tab_focus = 2131231465;

    public static final int tab_icon_search = 2131231466;

    public static final int tab_icon_search_focus = 2131231467;

    public static final int tab_line = 2131231468;

    public static final int tab_search = 2131231469;

    public static final int text_color_opt50_activate = 2131231471;

    public static final int thumb_item_bg = 2131231472;
    /** Item选中状态背景框. */
    public static final int thumb_item_selected_bg = 2131231473;

    public static final int thumbnails_view_bg = 2131231474;

    public static final int thumbs_left_shadow = 2131231475;

    public static final int thumbs_right_shadow = 2131231476;

    public static final int time_line_dot_focus = 2131231477;

    public static final int time_line_dot_normal = 2131231478;

    /**
     * time_line_dot and timeline_dot are separate pairs: 2131231477 and 2131231478 against
     * 2131231479 and 2131231480. The underscore in the name selects a different value.
     */
    public static final int timeline_dot_focus = 2131231479;

    public static final int timeline_dot_normal = 2131231480;

    public static final int tip_txt_bg = 2131231481;

    public static final int tips_normal_bg = 2131231482;

    public static final int toast_normal_bg = 2131231484;

    public static final int toast_vip_bg = 2131231485;

    /**
     * Each top bar icon has a focus id one below its normal id: multi at 2131231486 and
     * 2131231487, setting at 2131231488 and 2131231489, source at 2131231490 and 2131231491.
     */
    public static final int top_bar_icon_multi_focus = 2131231486;

    public static final int top_bar_icon_multi_normal = 2131231487;

    public static final int top_bar_icon_setting_focus = 2131231488;

    public static final int top_bar_icon_setting_normal = 2131231489;

    public static final int top_bar_icon_source_focus = 2131231490;

    public static final int top_bar_icon_source_normal = 2131231491;

    public static final int top_btn_account_button_bg = 2131231492;

    public static final int top_btn_account_divider = 2131231493;

    public static final int top_button_account_bg_collapse = 2131231494;

    public static final int top_button_bg_collapse_normal = 2131231495;

    public static final int top_button_bg_collapse_vip = 2131231496;

    public static final int top_button_message_tip = 2131231497;

    public static final int uikit_alert_dialog_bg_mask_top = 2131231504;

    public static final int uikit_alert_dialog_focus_selector = 2131231505;

    public static final int uikit_trans_drawable = 2131231506;

    /**
     * Three groups of base, focus and top_bar ids start at 2131231511, 2131231514 and 2131231517.
     * user_head_vip_default at 2131231520 has only a focus companion, at 2131231521.
     */
    public static final int user_head_bg = 2131231511;

    public static final int user_head_bg_focus = 2131231512;

    public static final int user_head_bg_top_bar = 2131231513;

    public static final int user_head_default = 2131231514;

    public static final int user_head_default_focus = 2131231515;

    public static final int user_head_default_top_bar = 2131231516;

    public static final int user_head_vip_bg = 2131231517;

    public static final int user_head_vip_bg_focus = 2131231518;

    public static final int user_head_vip_bg_top_bar = 2131231519;

    public static final int user_head_vip_default = 2131231520;

    public static final int user_head_vip_default_focus = 2131231521;

    public static final int video_mute_icon = 2131231529;

    public static final int vip_button_collapse_left_default_bg = 2131231551;

    public static final int vip_button_left_default_bg = 2131231552;

    public static final int vip_button_left_focus_bg = 2131231553;

    /**
     * The two panel backgrounds are 2131231600 and 2131231601. The vip tips ids that follow jump
     * to 2131231709.
     */
    public static final int vip_head_panel_bg = 2131231600;

    public static final int vip_head_panel_bg2 = 2131231601;

    public static final int vip_tips_bg_small = 2131231709;

    public static final int vip_tips_btn = 2131231710;

    public static final int watch_button_bg = 2131231732;

    /**
     * The wave ids run without gaps from 2131231733 to 2131231762. Each colour's unnumbered entry
     * is followed by its numbered ones, so wave_blue2 is wave_blue (2131231737) plus 2.
     */
    public static final int wave_black = 2131231733;

    public static final int wave_black1 = 2131231734;

    public static final int wave_black2 = 2131231735;

    public static final int wave_black3 = 2131231736;

    public static final int wave_blue = 2131231737;

    public static final int wave_blue1 = 2131231738;

    public static final int wave_blue2 = 2131231739;

    public static final int wave_blue3 = 2131231740;

    public static final int wave_dark = 2131231741;

    public static final int wave_dark1 = 2131231742;

    public static final int wave_dark2 = 2131231743;

    public static final int wave_dark3 = 2131231744;

    public static final int wave_dark4 = 2131231745;

    public static final int wave_dark5 = 2131231746;

    public static final int wave_golden = 2131231747;

    public static final int wave_golden1 = 2131231748;

    public static final int wave_golden2 = 2131231749;

    public static final int wave_golden3 = 2131231750;

    public static final int wave_golden4 = 2131231751;

    public static final int wave_golden5 = 2131231752;

    public static final int wave_white = 2131231753;

    public static final int wave_white1 = 2131231754;

    public static final int wave_white2 = 2131231755;

    public static final int wave_white3 = 2131231756;

    /**
     * wave_white_std and wave_white_std_1 to _5 are the last six values. Suffix n is 2131231757 +
     * n, ending at 2131231762, the highest id in the class.
     */
    public static final int wave_white_std = 2131231757;

    public static final int wave_white_std_1 = 2131231758;

    public static final int wave_white_std_2 = 2131231759;

    public static final int wave_white_std_3 = 2131231760;

    public static final int wave_white_std_4 = 2131231761;

    public static final int wave_white_std_5 = 2131231762;

    // 以下资源ID在类初始化时赋值, 不作为编译期常量
    static {
        // Runs once, when the class is initialized, before other classes can read any of these
        // fields. Each assignment gives a blank final its only value. Callers load these fields at
        // run time instead of inlining them, so a changed value here reaches callers without
        // recompiling them, unlike the literal fields above.
        child_default_avatar = 2131230784;
        child_filter_item_focus_bg = 2131230785;
        child_home_prompt_en_mode = 2131230787;
        child_item_icon_history = 2131230793;
        child_item_icon_recommend = 2131230794;
        child_item_pb_divider = 2131230797;
        child_item_tag_bg = 2131230799;
        child_item_vip_avatar_bg = 2131230800;
        child_item_vip_avatar_bg_vip = 2131230801;
        child_ranking_1 = 2131230831;
        child_ranking_2 = 2131230832;
        child_ranking_3 = 2131230833;
        child_skin_bg_dialog_set_child_lock = 2131230842;
        child_skin_bg_page_channel = 2131230843;
        child_skin_bg_page_common = 2131230845;
        child_skin_bg_page_default_img = 2131230846;
        child_skin_btn_fg_selector_medium = 2131230863;
        child_skin_card_cate_fg_selector = 2131230867;
        child_skin_card_focus_selector_default = 2131230868;
        child_skin_card_focus_text_bg = 2131230869;
        child_skin_card_place_holder_default = 2131230872;
        child_skin_card_place_holder_video_win = 2131230874;
        child_skin_image_video_win_border = 2131230890;
        child_skin_img_home_guide_1 = 2131230900;
        child_skin_img_home_guide_3 = 2131230902;
        child_skin_img_icon_enmode_off = 2131230904;
        child_skin_img_icon_enmode_on = 2131230905;
        child_skin_img_icon_nodata = 2131230906;
        child_skin_img_topbar_avatar_bg = 2131230925;
        child_skin_picker_bg_focused = 2131230932;
        child_top_bar_icon_filter = 2131230943;
        child_top_bar_icon_search = 2131230944;
        child_top_bar_icon_setting = 2131230945;
        child_top_bar_icon_tv = 2131230946;
        // The last assignment. The static block assigns all 35 blank finals in the same ascending
        // order as their declarations, from 2131230784 up to this 2131231223.
        movie_head_video_mask = 2131231223;
    }
}
