/*
 * Maps drawable names to fixed int resource ids, so other code can look each id up by name. The
 * class holds only public static final int fields and has no methods, so data flows one way:
 * callers read a field and use the number it holds. Most fields are set in their declaration and
 * are compile-time constants, which javac copies into each class that reads them. The rest are
 * blank finals filled by the static block at the bottom; these are read at run time, and reading
 * one initializes this class first. Nothing here checks that two names hold different values.
 */
package BaseCore;

/*
* Drawable 资源 id
*/
public final class DrawableRes2 {
  /**
   * Because this field is initialized with a literal, it is a constant expression. javac copies
   * 0x7f080000 into each class that reads actor_default_photo, so a changed value here reaches
   * those callers only after they are recompiled too. Fields of this kind can also serve as switch
   * case labels and annotation values. Every value in the class begins with 0x7f08, and 0x7f is
   * below 0x80, so each id is a positive int: 0x7f080000 is 127 × 16777216 + 8 × 65536 =
   * 2131230720.
   */
  public static final int actor_default_photo = 0x7f080000;
  public static final int app_default = 0x7f080002;
  public static final int arrow = 0x7f080008;
  public static final int baby_avatar_normal_bg = 0x7f08000e;
  public static final int baby_avatar_selected_bg = 0x7f08000f;
  public static final int baby_gender_layout_normal_bg = 0x7f080010;
  public static final int baby_info_boy_avatar = 0x7f080011;
  public static final int baby_info_default_avatar = 0x7f080012;
  public static final int baby_info_girl_avatar = 0x7f080013;
  public static final int background_demo = 0x7f080015;
  public static final int background_gradient = 0x7f080016;
  public static final int background_gradient_detail = 0x7f080017;
  public static final int background_gradient_projector = 0x7f080018;
  public static final int background_vip_head = 0x7f08001a;
  /**
   * This is declared without a value, so it is a blank final that the static block sets to
   * 0x7f08001b. That value fills the slot between background_vip_head (0x7f08001a) and bg_qrcode
   * (0x7f08001c). It is not a constant expression, so it cannot be a switch case label. Each read
   * goes through the field at run time, so callers see a changed value without being recompiled.
   */
  public static final int base_new_card_bg_normal;
  /**
   *  二维码背景
   */
  public static final int bg_qrcode = 0x7f08001c;
  public static final int black_tab_default_bg = 0x7f080023;
  public static final int black_tab_focus_bg = 0x7f080024;
  public static final int blacklist_button = 0x7f080025;
  public static final int blacklist_tip_icon_back = 0x7f080026;
  /**
   * blacklist_tip_icon_back just above is a constant, but this field and blacklist_tip_icon_ok are
   * blank finals that the static block sets to 0x7f080027 and 0x7f080028. A switch over these
   * three ids can therefore use only the back icon as a case label; the other two must be compared
   * with if/else.
   */
  public static final int blacklist_tip_icon_menu;
  public static final int blacklist_tip_icon_ok;
  public static final int button_selector_large = 0x7f08002d;
  public static final int button_selector_middle = 0x7f08002e;
  public static final int button_selector_small = 0x7f08002f;
  public static final int carousel_bg = 0x7f080034;
  public static final int carousel_btn_icon_focus = 0x7f080035;
  public static final int carousel_btn_icon_normal = 0x7f080036;
  /**
   * The static block sets this blank final to 0x7f080038. That is below the next declared
   * constant, 0x7f08003b, so it keeps the ids ordered down the list.
   */
  public static final int center_error_bg;
  public static final int child_alipay_icon = 0x7f08003b;
  public static final int child_avatar_bg_selector = 0x7f08003c;
  public static final int child_blacklist_tab_title_color_selector = 0x7f08003d;
  public static final int child_close_sound_mode = 0x7f08003e;
  public static final int child_coin_check_in_bg = 0x7f08003f;
  /**
   *  儿童默认头像
   */
  public static final int child_default_avatar;
  public static final int child_ic_ok = 0x7f080044;
  public static final int child_icon_down = 0x7f080045;
  /**
   * This blank final is set to 0x7f080046. It is a different id from icon_network_error
   * (0x7f0801a0) further down, so the two names select separate drawables.
   */
  public static final int child_icon_network_error;
  public static final int child_icon_play = 0x7f080047;
  /**
   *  刷新
   */
  public static final int child_icon_refresh;
  public static final int child_item_scroll_select_bg = 0x7f08004e;
  /**
   *  Delete按钮
   */
  public static final int child_key_delete = 0x7f080056;
  /**
   *  Clear按钮
   */
  public static final int child_key_reset = 0x7f080057;
  public static final int child_license_logo_cibn;
  public static final int child_license_logo_wasu;
  public static final int child_lock_bg_qrcode = 0x7f08005a;
  public static final int child_manager_enter_arrow = 0x7f08005b;
  /**
   *  左箭头
   */
  public static final int child_manager_left_arrow = 0x7f08005c;
  /**
   *  右箭头
   */
  public static final int child_manager_right_arrow = 0x7f08005d;
  public static final int child_mc_menu_bg = 0x7f08005e;
  public static final int child_mc_menu_icon_locked = 0x7f08005f;
  public static final int child_mc_menu_item_tips_bg = 0x7f080060;
  /**
   * This blank final is set to 0x7f080061, between child_mc_menu_item_tips_bg (0x7f080060) and
   * child_medal_countdown (0x7f080062).
   */
  public static final int child_medal_anim_star;
  public static final int child_medal_countdown = 0x7f080062;
  public static final int child_medal_dialog_bg = 0x7f080063;
  public static final int child_medal_guide_bg = 0x7f080064;
  public static final int child_medal_sun = 0x7f080065;
  public static final int child_menu_icon = 0x7f080066;
  public static final int child_parent_confirm_network_ecp;
  public static final int child_pay_package_topline = 0x7f080068;
  /**
   * The static block sets this to 0x7f080069. That value lies between child_pay_package_topline
   * (0x7f080068) and child_pic_book_note (0x7f08006a), so the field sits where its value falls
   * rather than where its name would sort.
   */
  public static final int child_rensaro_last_read_tip_bg;
  public static final int child_pic_book_note = 0x7f08006a;
  public static final int child_pic_book_note_slider = 0x7f08006b;
  public static final int child_pic_book_note_slider_divider = 0x7f08006c;
  public static final int child_pic_book_thumb_default = 0x7f08006d;
  /**
   *  二维码过期了
   */
  public static final int child_qrcode_invalid;
  /**
   * This field and child_seekbar_circle are blank finals set to 0x7f080072 and 0x7f080073. After
   * child_qrcode_invalid takes 0x7f08006e, no name in the class holds 0x7f08006f through
   * 0x7f080071.
   */
  public static final int child_seekbar_bg;
  public static final int child_seekbar_circle;
  /**
   * This blank final is set to 0x7f080074, directly before the three numbered frames at 0x7f080075
   * to 0x7f080077. So frame n equals child_skin_anim_loading + n; for example, frame 3 is
   * 0x7f080074 + 3 = 0x7f080077. Nothing in this class relies on that spacing.
   */
  public static final int child_skin_anim_loading;
  public static final int child_skin_anim_loading_0001 = 0x7f080075;
  public static final int child_skin_anim_loading_0002 = 0x7f080076;
  public static final int child_skin_anim_loading_0003 = 0x7f080077;
  /**
   * This blank final is set to 0x7f080078, one below the constant child_skin_bg_dialog_default at
   * 0x7f080079.
   */
  public static final int child_skin_bg_dialog_black_list;
  public static final int child_skin_bg_dialog_default = 0x7f080079;
  public static final int child_skin_bg_dialog_set_child_lock = 0x7f08007a;
  /**
   * Ten of the eleven page backgrounds here are blank finals: six set to 0x7f08007b through
   * 0x7f080080, and the four mind_guide variants set to 0x7f080082 through 0x7f080085. Only
   * child_skin_bg_page_medal_home (0x7f080081) is a constant among them.
   */
  public static final int child_skin_bg_page_channel;
  public static final int child_skin_bg_page_child_manager;
  public static final int child_skin_bg_page_common;
  public static final int child_skin_bg_page_default_img;
  public static final int child_skin_bg_page_footprint;
  public static final int child_skin_bg_page_limit_desk;
  public static final int child_skin_bg_page_medal_home = 0x7f080081;
  public static final int child_skin_bg_page_mind_guide;
  public static final int child_skin_bg_page_mind_guide_cibn;
  public static final int child_skin_bg_page_mind_guide_cibn_hd;
  public static final int child_skin_bg_page_mind_guide_hd;
  public static final int child_skin_btn_bg_focused_vip = 0x7f080086;
  public static final int child_skin_btn_bg_selector_child_manager = 0x7f080087;
  public static final int child_skin_btn_bg_selector_large = 0x7f080088;
  /**
   * The medium background selectors are blank finals set to 0x7f080089 and 0x7f08008a. They sit
   * among constant neighbours, so only some of the button selector ids in this run can be used as
   * case labels.
   */
  public static final int child_skin_btn_bg_selector_medium;
  public static final int child_skin_btn_bg_selector_medium_tint;
  public static final int child_skin_btn_bg_selector_medium_topbar = 0x7f08008b;
  public static final int child_skin_btn_bg_selector_with_border = 0x7f08008c;
  /**
   * The child_manager, large and medium foreground selectors are blank finals set to 0x7f08008d
   * through 0x7f08008f. The small one below is a constant at 0x7f080090.
   */
  public static final int child_skin_btn_fg_selector_child_manager;
  public static final int child_skin_btn_fg_selector_large;
  public static final int child_skin_btn_fg_selector_medium;
  public static final int child_skin_btn_fg_selector_small = 0x7f080090;
  public static final int child_skin_card_bg_focused_history;
  public static final int child_skin_card_cartoon_star_fg_selector;
  public static final int child_skin_card_cate_fg_selector = 0x7f080093;
  public static final int child_skin_card_focus_selector_default;
  public static final int child_skin_card_focus_text_bg;
  public static final int child_skin_card_layout_bg_focused = 0x7f080096;
  public static final int child_skin_card_place_holder_channel_page = 0x7f080097;
  public static final int child_skin_card_place_holder_default;
  public static final int child_skin_card_place_holder_icon = 0x7f080099;
  public static final int child_skin_card_place_holder_video_win = 0x7f08009a;
  public static final int child_skin_card_status_text_bg = 0x7f08009b;
  public static final int child_skin_card_title_bg_selector = 0x7f08009c;
  public static final int child_skin_icon_input_state_error;
  public static final int child_skin_icon_input_state_input;
  public static final int child_skin_icon_input_state_uninput;
  public static final int child_skin_icon_pb_pause = 0x7f0800a0;
  public static final int child_skin_icon_playmenu_check_focused = 0x7f0800a1;
  public static final int child_skin_icon_playmenu_check_selected = 0x7f0800a2;
  /**
   * The two check icons above are constants at 0x7f0800a1 and 0x7f0800a2, and this selector is the
   * blank final 0x7f0800a3. The favor icons follow the same layout at 0x7f0800a4 to 0x7f0800a6,
   * and the vip icons at 0x7f0800a7 to 0x7f0800a9. In each trio, the two state ids are constants
   * and the selector id is set at class initialization.
   */
  public static final int child_skin_icon_playmenu_check_selector;
  public static final int child_skin_icon_playmenu_favor_normal = 0x7f0800a4;
  public static final int child_skin_icon_playmenu_favor_selected = 0x7f0800a5;
  public static final int child_skin_icon_playmenu_favor_selector;
  public static final int child_skin_icon_playmenu_vip_focused = 0x7f0800a7;
  public static final int child_skin_icon_playmenu_vip_normal = 0x7f0800a8;
  public static final int child_skin_icon_playmenu_vip_selector;
  public static final int child_skin_image_video_win_border = 0x7f0800aa;
  public static final int child_skin_ime_pinyin_bottom_selector = 0x7f0800ab;
  public static final int child_skin_ime_pinyin_center_selector = 0x7f0800ac;
  public static final int child_skin_ime_pinyin_left_selector = 0x7f0800ad;
  public static final int child_skin_ime_pinyin_right_selector = 0x7f0800ae;
  public static final int child_skin_ime_pinyin_top_selector = 0x7f0800af;
  public static final int child_skin_img_cartoon = 0x7f0800b0;
  public static final int child_skin_img_cartoon_focus_fg = 0x7f0800b1;
  public static final int child_skin_img_cartoon_star_bg = 0x7f0800b2;
  public static final int child_skin_img_gender_card_bg_focused = 0x7f0800b3;
  /**
   * The three guide images are consecutive, so guide n equals 0x7f0800b3 + n; for example, guide 2
   * is 0x7f0800b5.
   */
  public static final int child_skin_img_home_guide_1 = 0x7f0800b4;
  public static final int child_skin_img_home_guide_2 = 0x7f0800b5;
  public static final int child_skin_img_home_guide_3 = 0x7f0800b6;
  public static final int child_skin_img_home_mode_logo = 0x7f0800b7;
  public static final int child_skin_img_icon_enmode_off;
  public static final int child_skin_img_icon_enmode_on;
  public static final int child_skin_img_icon_nodata = 0x7f0800ba;
  public static final int child_skin_img_icon_nonetwork;
  /**
   * There are five focus images, one per direction, at 0x7f0800bc through 0x7f0800c0. Only the
   * center direction has an unfocus image, at 0x7f0800c1.
   */
  public static final int child_skin_img_keyboard_pop_focus_center = 0x7f0800bc;
  public static final int child_skin_img_keyboard_pop_focus_down = 0x7f0800bd;
  public static final int child_skin_img_keyboard_pop_focus_left = 0x7f0800be;
  public static final int child_skin_img_keyboard_pop_focus_right = 0x7f0800bf;
  public static final int child_skin_img_keyboard_pop_focus_up = 0x7f0800c0;
  public static final int child_skin_img_keyboard_pop_unfocus_center = 0x7f0800c1;
  public static final int child_skin_img_medal_login_tip = 0x7f0800c2;
  /**
   * This field and the two read_finish fields are blank finals set to 0x7f0800c3, 0x7f0800c5 and
   * 0x7f0800c6. They bracket the constant pageno background at 0x7f0800c4.
   */
  public static final int child_skin_img_pb_guide;
  public static final int child_skin_img_pb_pageno_bg = 0x7f0800c4;
  public static final int child_skin_img_pb_read_finish;
  public static final int child_skin_img_pb_read_not_finish;
  public static final int child_skin_img_protect_policy_atmo = 0x7f0800c7;
  public static final int child_skin_img_retain_default;
  public static final int child_skin_img_search_keyboard_num_focus_bg = 0x7f0800c9;
  public static final int child_skin_img_seekbar_progress;
  /**
   * This field and its _hd variant are blank finals set to 0x7f0800cb and 0x7f0800cc. The constant
   * child_skin_img_topbar_avatar_bg follows them at 0x7f0800cd.
   */
  public static final int child_skin_img_sound_mode;
  public static final int child_skin_img_sound_mode_hd;
  public static final int child_skin_img_topbar_avatar_bg = 0x7f0800cd;
  public static final int child_skin_img_warm_tip_daytime = 0x7f0800ce;
  public static final int child_skin_img_warm_tip_night = 0x7f0800cf;
  public static final int child_skin_input_bg_selector = 0x7f0800d0;
  public static final int child_skin_limit_desk_text_bg = 0x7f0800d1;
  public static final int child_skin_num_bg_selector = 0x7f0800d2;
  public static final int child_skin_num_bg_selector_search_keyboard = 0x7f0800d3;
  public static final int child_skin_picker_bg_focused = 0x7f0800d4;
  public static final int child_skin_picker_bg_selector = 0x7f0800d5;
  public static final int child_skin_playmenu_vip_item_selector;
  public static final int child_skin_selectplay_item_bg_focused = 0x7f0800d7;
  public static final int child_skin_selectplay_left_item_bg_selector = 0x7f0800d8;
  public static final int child_skin_selectplay_right_item_bg_selector = 0x7f0800d9;
  public static final int child_skin_series_card_bg_selector = 0x7f0800da;
  public static final int child_skin_tab_bg_selector;
  public static final int child_skin_tab_fg_selector;
  public static final int child_snapshot_item_default_bg;
  public static final int child_taobao_icon = 0x7f0800de;
  public static final int child_top_bar_icon_filter = 0x7f0800df;
  public static final int child_top_bar_icon_search = 0x7f0800e0;
  public static final int child_transform_bg;
  public static final int child_transparent = 0x7f0800e4;
  public static final int child_youku_icon = 0x7f0800e5;
  public static final int circle_hollow_grey = 0x7f0800e6;
  public static final int circle_hollow_red = 0x7f0800e7;
  public static final int circle_solid_grey = 0x7f0800e8;
  /**
   * This blank final is set to 0x7f0800eb. No name in the class takes 0x7f0800e9 or 0x7f0800ea,
   * between circle_solid_grey and this field.
   */
  public static final int common_title_wrapbg;
  public static final int component_time_line_bg = 0x7f0800ec;
  /**
   *  排行角标
   */
  public static final int corner_ranking1 = 0x7f0800ed;
  /**
   * The ranking badges are numbered in string order (1, 10, 11, 12, 2 … 9), and their values
   * follow that order. corner_ranking1 is 0x7f0800ed and corner_ranking2 is 0x7f0800f1. Adding (n
   * - 1) to corner_ranking1 therefore does not give rank n: for n = 2 it gives 0x7f0800ee, which
   * is corner_ranking10.
   */
  public static final int corner_ranking10 = 0x7f0800ee;
  public static final int corner_ranking11 = 0x7f0800ef;
  public static final int corner_ranking12 = 0x7f0800f0;
  public static final int corner_ranking2 = 0x7f0800f1;
  public static final int corner_ranking3 = 0x7f0800f2;
  public static final int corner_ranking4 = 0x7f0800f3;
  public static final int corner_ranking5 = 0x7f0800f4;
  public static final int corner_ranking6 = 0x7f0800f5;
  public static final int corner_ranking7 = 0x7f0800f6;
  public static final int corner_ranking8 = 0x7f0800f7;
  public static final int corner_ranking9 = 0x7f0800f8;
  /**
   * Each digit has a focus and an unfocus image, stored as adjacent pairs. So count_N_focus equals
   * 0x7f0800f9 + 2N, and count_N_unfocus is one more. For example, count_3_focus is 0x7f0800f9 + 6
   * = 0x7f0800ff, and count_3_unfocus is 0x7f080100.
   */
  public static final int count_0_focus = 0x7f0800f9;
  public static final int count_0_unfocus = 0x7f0800fa;
  public static final int count_1_focus = 0x7f0800fb;
  public static final int count_1_unfocus = 0x7f0800fc;
  public static final int count_2_focus = 0x7f0800fd;
  public static final int count_2_unfocus = 0x7f0800fe;
  public static final int count_3_focus = 0x7f0800ff;
  public static final int count_3_unfocus = 0x7f080100;
  public static final int count_4_focus = 0x7f080101;
  public static final int count_4_unfocus = 0x7f080102;
  public static final int count_5_focus = 0x7f080103;
  public static final int count_5_unfocus = 0x7f080104;
  public static final int count_6_focus = 0x7f080105;
  public static final int count_6_unfocus = 0x7f080106;
  public static final int count_7_focus = 0x7f080107;
  public static final int count_7_unfocus = 0x7f080108;
  public static final int count_8_focus = 0x7f080109;
  public static final int count_8_unfocus = 0x7f08010a;
  public static final int count_9_focus = 0x7f08010b;
  public static final int count_9_unfocus = 0x7f08010c;
  /**
   * The divider pair takes 0x7f08010d and 0x7f08010e, which is where N = 10 would land in the
   * digit formula above. Applying that formula past 9 therefore yields the divider, not another
   * digit.
   */
  public static final int count_divider_focus = 0x7f08010d;
  public static final int count_divider_unfocus = 0x7f08010e;
  public static final int count_down_tv_bg = 0x7f08010f;
  /**
   * No name in the class holds 0x7f080110 through 0x7f080118, so the ids jump from
   * count_down_tv_bg (0x7f08010f) to here.
   */
  public static final int default_bg_func = 0x7f080119;
  public static final int default_bg_func_button = 0x7f08011a;
  public static final int default_bg_func_playlist_sub = 0x7f08011b;
  public static final int default_bg_func_round = 0x7f08011c;
  public static final int default_bg_item = 0x7f08011d;
  public static final int default_bg_item_round = 0x7f08011e;
  public static final int default_bg_title_focus = 0x7f08011f;
  public static final int default_bg_title_focus_round = 0x7f080120;
  public static final int default_bg_title_mask = 0x7f080121;
  public static final int default_bg_title_mask_round = 0x7f080122;
  public static final int default_bg_vip = 0x7f080123;
  public static final int default_bg_vip_round = 0x7f080124;
  public static final int default_match_team_icon = 0x7f080125;
  public static final int default_play_bg = 0x7f080126;
  public static final int default_play_line = 0x7f080127;
  public static final int default_top_btn_icon_message_focus = 0x7f080128;
  public static final int default_top_btn_icon_message_normal = 0x7f080129;
  public static final int dialog_focus_transparent = 0x7f080130;
  public static final int drawable_transparent = 0x7f080136;
  public static final int dvb_bg_downshadow = 0x7f080137;
  public static final int dvb_bg_topshadow = 0x7f080138;
  /**
   * The three edu_busi entries are blank finals set to 0x7f08013a through 0x7f08013c. The constant
   * edu_button_blacklist follows at 0x7f08013d.
   */
  public static final int edu_busi_global_focus_gao;
  public static final int edu_busi_last_play_icon_normal;
  public static final int edu_busi_last_play_icon_selected;
  /**
   *  黑名单按钮
   */
  public static final int edu_button_blacklist = 0x7f08013d;
  /**
   * This blank final is set to 0x7f08013e and sits between the blacklist button and the constant
   * cartoon star lights at 0x7f08013f to 0x7f080141.
   */
  public static final int edu_cartoon_particle_texture;
  public static final int edu_cartoon_star_focus_light_behind = 0x7f08013f;
  public static final int edu_cartoon_star_focus_light_front = 0x7f080140;
  public static final int edu_cartoon_star_tab_bg = 0x7f080141;
  /**
   * This is set to 0x7f080142 in the static block. In the parent manager run that follows, the
   * privacy, update and user protocol icons are also blank finals (0x7f080143, 0x7f080146,
   * 0x7f080147). Only the two suggest icons (0x7f080144, 0x7f080145) are constants.
   */
  public static final int edu_icon_kids_info_protect;
  /**
   * 家长助手信息界面图标
   */
  public static final int edu_parent_manager_icon_privacy_policy_small;
  public static final int edu_parent_manager_icon_suggest_big = 0x7f080144;
  public static final int edu_parent_manager_icon_suggest_small = 0x7f080145;
  public static final int edu_parent_manager_icon_update_small;
  public static final int edu_parent_manager_icon_user_protocol_big;
  public static final int feedback_dislike = 0x7f080153;
  public static final int feedback_dislike_focus = 0x7f080154;
  public static final int feedback_fav = 0x7f080155;
  public static final int feedback_fav_focus = 0x7f080156;
  /**
   * The feedback icons pair as dislike at 0x7f080153/154, fav at 0x7f080155/156, and unfav at
   * 0x7f080158/159. No name here takes 0x7f080157, so the pairs do not follow one fixed stride
   * from dislike.
   */
  public static final int feedback_unfav = 0x7f080158;
  public static final int feedback_unfav_focus = 0x7f080159;
  public static final int focus_blue_round_rect = 0x7f080165;
  public static final int focus_button_r20 = 0x7f080166;
  public static final int focus_button_transparent_r20 = 0x7f080167;
  public static final int focus_card_trans = 0x7f080168;
  public static final int focus_oval_tran = 0x7f080169;
  public static final int focus_rect = 0x7f08016a;
  public static final int focus_round_rect = 0x7f08016b;
  /**
   *  焦点框
   */
  public static final int focus_selector = 0x7f08016c;
  public static final int focus_tab_trans = 0x7f08016d;
  public static final int focus_tab_trans2 = 0x7f08016e;
  public static final int focus_transparent = 0x7f08016f;
  public static final int focus_transparent_radius18 = 0x7f080170;
  public static final int focus_transparent_rt = 0x7f080171;
  public static final int form_tab_list_item_bg_vip_focus = 0x7f080172;
  public static final int full_play_bg_export = 0x7f080173;
  public static final int func_view_bg_focus = 0x7f080174;
  public static final int func_view_bg_unfocus = 0x7f080175;
  public static final int func_view_capsule_bg_focus = 0x7f080176;
  public static final int func_view_capsule_bg_unfocus = 0x7f080177;
  /**
   * These avatar ids are separate from baby_info_boy_avatar and baby_info_girl_avatar (0x7f080011,
   * 0x7f080013), so the two sets cannot be swapped.
   */
  public static final int gender_boy_avatar = 0x7f08017e;
  public static final int gender_girl_avatar = 0x7f08017f;
  public static final int goto_top_btn_icon_focus = 0x7f080180;
  public static final int goto_top_btn_icon_normal = 0x7f080181;
  /**
   *  任务提示背景
   */
  public static final int head_task_focus_txt_bg = 0x7f080184;
  public static final int head_task_ok = 0x7f080185;
  public static final int head_task_txt_bg = 0x7f080186;
  public static final int ic_launcher = 0x7f08018e;
  /**
   * The icon_act run (0x7f080194 to 0x7f08019a) and the icon_nor run (0x7f0801a1 to 0x7f0801a7)
   * use the same seven suffixes in the same order. An icon_nor id is its icon_act partner + 0xd;
   * for example, icon_nor_v7 is 0x7f08019a + 13 = 0x7f0801a7.
   */
  public static final int icon_act_l1 = 0x7f080194;
  public static final int icon_act_l2 = 0x7f080195;
  public static final int icon_act_l3 = 0x7f080196;
  public static final int icon_act_v4 = 0x7f080197;
  public static final int icon_act_v5 = 0x7f080198;
  public static final int icon_act_v6 = 0x7f080199;
  public static final int icon_act_v7 = 0x7f08019a;
  /**
   *  黑名单删除按钮
   */
  public static final int icon_blacklist_delete = 0x7f08019c;
  public static final int icon_network_error = 0x7f0801a0;
  public static final int icon_nor_l1 = 0x7f0801a1;
  public static final int icon_nor_l2 = 0x7f0801a2;
  public static final int icon_nor_l3 = 0x7f0801a3;
  public static final int icon_nor_v4 = 0x7f0801a4;
  public static final int icon_nor_v5 = 0x7f0801a5;
  public static final int icon_nor_v6 = 0x7f0801a6;
  public static final int icon_nor_v7 = 0x7f0801a7;
  public static final int icon_vip = 0x7f0801b0;
  public static final int icon_zx = 0x7f0801b1;
  /**
   * Numbering starts at 2, and selector n equals 0x7f0801b0 + n; for example, ime_focus_selector9
   * is 0x7f0801b9. The clear and delete selectors continue the run at 0x7f0801ba and 0x7f0801bb.
   */
  public static final int ime_focus_selector2 = 0x7f0801b2;
  public static final int ime_focus_selector3 = 0x7f0801b3;
  public static final int ime_focus_selector4 = 0x7f0801b4;
  public static final int ime_focus_selector5 = 0x7f0801b5;
  public static final int ime_focus_selector6 = 0x7f0801b6;
  public static final int ime_focus_selector7 = 0x7f0801b7;
  public static final int ime_focus_selector8 = 0x7f0801b8;
  public static final int ime_focus_selector9 = 0x7f0801b9;
  public static final int ime_focus_selector_clear = 0x7f0801ba;
  public static final int ime_focus_selector_delete = 0x7f0801bb;
  public static final int ime_grid_text_color = 0x7f0801bc;
  /**
   * For n from 0 to 5, item_app_n_bg equals 0x7f0801bd + n. The more and rec backgrounds follow at
   * 0x7f0801c3 and 0x7f0801c4.
   */
  public static final int item_app_0_bg = 0x7f0801bd;
  public static final int item_app_1_bg = 0x7f0801be;
  public static final int item_app_2_bg = 0x7f0801bf;
  public static final int item_app_3_bg = 0x7f0801c0;
  public static final int item_app_4_bg = 0x7f0801c1;
  public static final int item_app_5_bg = 0x7f0801c2;
  public static final int item_app_more_bg = 0x7f0801c3;
  public static final int item_app_rec_bg = 0x7f0801c4;
  public static final int item_default_color_drawable = 0x7f0801c9;
  public static final int item_feedback_back_icon = 0x7f0801cb;
  public static final int item_head_vip_bubble_decoration = 0x7f0801cc;
  public static final int item_head_vip_multi_side = 0x7f0801cd;
  public static final int item_head_vip_multi_side_mask = 0x7f0801ce;
  public static final int item_match_redpack = 0x7f0801cf;
  public static final int item_more_video_favorite = 0x7f0801d0;
  public static final int item_more_video_history = 0x7f0801d1;
  public static final int item_playlist_multi = 0x7f0801d3;
  public static final int item_video_info_holder_scg_shadow = 0x7f0801d5;
  public static final int item_video_scg_bg = 0x7f0801d6;
  public static final int kids_welcome_page_bg = 0x7f0801d8;
  /**
   * This blank final is set to 0x7f0801d9 by the last assignment in the static block.
   */
  public static final int last_play_title_bg;
  public static final int license_logo = 0x7f0801db;
  public static final int loading_icon = 0x7f0801dd;
  public static final int logo = 0x7f0801df;
  public static final int logo2 = 0x7f0801e0;
  /**
   * mark_n_new equals 0x7f0801e0 + n for n from 1 to 3.
   */
  public static final int mark_1_new = 0x7f0801e1;
  public static final int mark_2_new = 0x7f0801e2;
  public static final int mark_3_new = 0x7f0801e3;
  /**
   * The match states sort by name: after (0x7f0801e7), before (0x7f0801e8), ongoing (0x7f0801e9).
   * Comparing these ids therefore does not give the order in which the states occur.
   */
  public static final int match_state_after = 0x7f0801e7;
  public static final int match_state_before = 0x7f0801e8;
  public static final int match_state_ongoing = 0x7f0801e9;
  public static final int match_state_unreserve_focus = 0x7f0801ea;
  public static final int match_state_unreserve_unfocus = 0x7f0801eb;
  /**
   *  赛程焦点框
   */
  public static final int match_view_bg_focus = 0x7f0801ec;
  public static final int match_view_bg_unfoucs = 0x7f0801ed;
  public static final int match_vs_focus = 0x7f0801ee;
  public static final int match_vs_unfocus = 0x7f0801ef;
  public static final int medal_countdown_bg = 0x7f0801f0;
  public static final int module_4k_head_divider = 0x7f0801f6;
  public static final int movie_head_video_mask = 0x7f0801f7;
  /**
   *  新版任务Icon
   */
  public static final int new_head_task_focus_icon = 0x7f0801fc;
  public static final int no_data_img = 0x7f0801fd;
  public static final int order_bg_qrcode = 0x7f080200;
  public static final int order_phone_icon = 0x7f080204;
  public static final int order_qrcode_error = 0x7f080206;
  public static final int pageno_view_bg = 0x7f080208;
  /**
   * No name here holds the 0x6a ids from 0x7f080209 to 0x7f080272, so the ids jump from
   * pageno_view_bg (0x7f080208) to 0x7f080273.
   */
  public static final int play_icon_arrow = 0x7f080273;
  public static final int play_icon_bg = 0x7f080274;
  public static final int play_icon_shadow = 0x7f080275;
  /**
   *  空框
   */
  public static final int rect_transparent = 0x7f080281;
  public static final int red_select_icon = 0x7f080282;
  /**
   * The three reserve icon pairs each put focus one below normal: 0x7f080283/284, 0x7f080285/286
   * and 0x7f080287/288.
   */
  public static final int reserve_detail_icon_focus = 0x7f080283;
  public static final int reserve_detail_icon_normal = 0x7f080284;
  public static final int reserve_icon_focus = 0x7f080285;
  public static final int reserve_icon_normal = 0x7f080286;
  public static final int reserved_icon_focus = 0x7f080287;
  public static final int reserved_icon_normal = 0x7f080288;
  public static final int search_keyboard_bg = 0x7f08028a;
  public static final int search_keyboard_clear = 0x7f08028b;
  public static final int search_keyboard_clearf = 0x7f08028c;
  public static final int search_keyboard_delete = 0x7f08028d;
  public static final int search_keyboard_deletef = 0x7f08028e;
  /**
   * digital0 and digital1 have no f variant, so from digital2 on each key is followed by its f
   * image. This breaks a uniform stride: digital1 is 0x7f080290 and digital2 is 0x7f080291, but
   * digital3 is 0x7f080293, not 0x7f080292 (that is digital2f).
   */
  public static final int search_keyboard_digital0 = 0x7f08028f;
  public static final int search_keyboard_digital1 = 0x7f080290;
  public static final int search_keyboard_digital2 = 0x7f080291;
  public static final int search_keyboard_digital2f = 0x7f080292;
  public static final int search_keyboard_digital3 = 0x7f080293;
  public static final int search_keyboard_digital3f = 0x7f080294;
  public static final int search_keyboard_digital4 = 0x7f080295;
  public static final int search_keyboard_digital4f = 0x7f080296;
  public static final int search_keyboard_digital5 = 0x7f080297;
  public static final int search_keyboard_digital5f = 0x7f080298;
  public static final int search_keyboard_digital6 = 0x7f080299;
  public static final int search_keyboard_digital6f = 0x7f08029a;
  public static final int search_keyboard_digital7 = 0x7f08029b;
  public static final int search_keyboard_digital7f = 0x7f08029c;
  public static final int search_keyboard_digital8 = 0x7f08029d;
  public static final int search_keyboard_digital8f = 0x7f08029e;
  public static final int search_keyboard_digital9 = 0x7f08029f;
  public static final int search_keyboard_digital9f = 0x7f0802a0;
  public static final int search_keyboard_pop_bg = 0x7f0802a1;
  /**
   *  搜索用的选中框
   */
  public static final int search_tab_bg_selector = 0x7f0802a2;
  public static final int search_tips = 0x7f0802a3;
  public static final int select_icon = 0x7f0802a7;
  public static final int shape_dialog_bg = 0x7f0802b0;
  public static final int shape_item_head_vip_bottom_bg = 0x7f0802b8;
  public static final int shape_shopping_stroke = 0x7f0802c1;
  /**
   * The star ids rise in name order: full (0x7f0802ce), half (0x7f0802cf), none (0x7f0802d0).
   * Ordering by id therefore does not match ordering by fill.
   */
  public static final int star_full = 0x7f0802ce;
  public static final int star_half = 0x7f0802cf;
  public static final int star_none = 0x7f0802d0;
  public static final int statusbar_app_downloading = 0x7f0802d1;
  public static final int statusbar_asr_client = 0x7f0802d2;
  /**
   * The battery levels sort as text, so battery_100 (0x7f0802d4) comes right after battery_10
   * (0x7f0802d3). The remaining levels then rise from battery_20 to battery_95, with charging last
   * at 0x7f0802db.
   */
  public static final int statusbar_battery_10 = 0x7f0802d3;
  public static final int statusbar_battery_100 = 0x7f0802d4;
  public static final int statusbar_battery_20 = 0x7f0802d5;
  public static final int statusbar_battery_40 = 0x7f0802d6;
  public static final int statusbar_battery_55 = 0x7f0802d7;
  public static final int statusbar_battery_70 = 0x7f0802d8;
  public static final int statusbar_battery_85 = 0x7f0802d9;
  public static final int statusbar_battery_95 = 0x7f0802da;
  public static final int statusbar_battery_charging = 0x7f0802db;
  public static final int statusbar_bluetooth = 0x7f0802dc;
  public static final int statusbar_camera = 0x7f0802dd;
  public static final int statusbar_ethernet_exception = 0x7f0802de;
  public static final int statusbar_ethernet_normal = 0x7f0802df;
  public static final int statusbar_low_memory = 0x7f0802e0;
  public static final int statusbar_usb = 0x7f0802e1;
  /**
   * The wifi signal icons are consecutive, so statusbar_wifi_signal_n equals 0x7f0802e1 + n; for
   * example, n = 4 gives 0x7f0802e5.
   */
  public static final int statusbar_wifi_signal_1 = 0x7f0802e2;
  public static final int statusbar_wifi_signal_2 = 0x7f0802e3;
  public static final int statusbar_wifi_signal_3 = 0x7f0802e4;
  public static final int statusbar_wifi_signal_4 = 0x7f0802e5;
  public static final int statusbar_wlan_exception = 0x7f0802e6;
  public static final int tab_focus = 0x7f0802e9;
  /**
   *  搜索按钮
   */
  public static final int tab_icon_search = 0x7f0802ea;
  public static final int tab_icon_search_focus = 0x7f0802eb;
  public static final int tab_line = 0x7f0802ec;
  public static final int tab_search = 0x7f0802ed;
  public static final int text_color_opt50_activate = 0x7f0802ef;
  public static final int thumb_item_bg = 0x7f0802f0;
  public static final int thumb_item_selected_bg = 0x7f0802f1;
  public static final int thumbnails_view_bg = 0x7f0802f2;
  public static final int thumbs_left_shadow = 0x7f0802f3;
  public static final int thumbs_right_shadow = 0x7f0802f4;
  /**
   * time_line_dot (0x7f0802f5/f6) and timeline_dot (0x7f0802f7/f8) are distinct ids. Swapping one
   * spelling for the other selects a different drawable.
   */
  public static final int time_line_dot_focus = 0x7f0802f5;
  public static final int time_line_dot_normal = 0x7f0802f6;
  public static final int timeline_dot_focus = 0x7f0802f7;
  public static final int timeline_dot_normal = 0x7f0802f8;
  public static final int tip_txt_bg = 0x7f0802f9;
  public static final int tips_normal_bg = 0x7f0802fa;
  public static final int toast_normal_bg = 0x7f0802fc;
  public static final int toast_vip_bg = 0x7f0802fd;
  /**
   * Each top bar icon puts focus one below normal, for multi, setting and source in turn
   * (0x7f0802fe to 0x7f080303).
   */
  public static final int top_bar_icon_multi_focus = 0x7f0802fe;
  public static final int top_bar_icon_multi_normal = 0x7f0802ff;
  public static final int top_bar_icon_setting_focus = 0x7f080300;
  public static final int top_bar_icon_setting_normal = 0x7f080301;
  public static final int top_bar_icon_source_focus = 0x7f080302;
  public static final int top_bar_icon_source_normal = 0x7f080303;
  public static final int top_btn_account_button_bg = 0x7f080304;
  public static final int top_btn_account_divider = 0x7f080305;
  public static final int top_button_account_bg_collapse = 0x7f080306;
  public static final int top_button_bg_collapse_normal = 0x7f080307;
  public static final int top_button_bg_collapse_vip = 0x7f080308;
  public static final int top_button_message_tip = 0x7f080309;
  public static final int uikit_alert_dialog_bg_mask_top = 0x7f080310;
  public static final int uikit_alert_dialog_focus_selector = 0x7f080311;
  public static final int uikit_trans_drawable = 0x7f080312;
  /**
   * The user head backgrounds and defaults come in plain, focus and top bar forms. The vip
   * defaults have only plain and focus (0x7f080320, 0x7f080321), so code that picks a top bar vip
   * default has no id for it in this class.
   */
  public static final int user_head_bg = 0x7f080317;
  public static final int user_head_bg_focus = 0x7f080318;
  public static final int user_head_bg_top_bar = 0x7f080319;
  public static final int user_head_default = 0x7f08031a;
  public static final int user_head_default_focus = 0x7f08031b;
  public static final int user_head_default_top_bar = 0x7f08031c;
  public static final int user_head_vip_bg = 0x7f08031d;
  public static final int user_head_vip_bg_focus = 0x7f08031e;
  public static final int user_head_vip_bg_top_bar = 0x7f08031f;
  public static final int user_head_vip_default = 0x7f080320;
  public static final int user_head_vip_default_focus = 0x7f080321;
  public static final int video_mute_icon = 0x7f080329;
  public static final int vip_button_collapse_left_default_bg = 0x7f08033f;
  public static final int vip_button_left_default_bg = 0x7f080340;
  public static final int vip_button_left_focus_bg = 0x7f080341;
  /**
   * The ids jump from 0x7f080341 to 0x7f080370, leaving 0x2e values between
   * vip_button_left_focus_bg and this field with no name in the class.
   */
  public static final int vip_head_panel_bg = 0x7f080370;
  public static final int vip_head_panel_bg2 = 0x7f080371;
  public static final int vip_tips_bg_small = 0x7f0803dd;
  public static final int vip_tips_btn = 0x7f0803de;
  public static final int watch_button_bg = 0x7f0803f4;
  /**
   * Each wave colour has a plain entry followed by numbered variants at consecutive ids. For
   * example, wave_black is 0x7f0803f5 and wave_black3 is 0x7f0803f8. black, blue and white go up
   * to 3, while dark and golden go up to 5.
   */
  public static final int wave_black = 0x7f0803f5;
  public static final int wave_black1 = 0x7f0803f6;
  public static final int wave_black2 = 0x7f0803f7;
  public static final int wave_black3 = 0x7f0803f8;
  public static final int wave_blue = 0x7f0803f9;
  public static final int wave_blue1 = 0x7f0803fa;
  public static final int wave_blue2 = 0x7f0803fb;
  public static final int wave_blue3 = 0x7f0803fc;
  public static final int wave_dark = 0x7f0803fd;
  public static final int wave_dark1 = 0x7f0803fe;
  public static final int wave_dark2 = 0x7f0803ff;
  public static final int wave_dark3 = 0x7f080400;
  public static final int wave_dark4 = 0x7f080401;
  public static final int wave_dark5 = 0x7f080402;
  public static final int wave_golden = 0x7f080403;
  public static final int wave_golden1 = 0x7f080404;
  public static final int wave_golden2 = 0x7f080405;
  public static final int wave_golden3 = 0x7f080406;
  public static final int wave_golden4 = 0x7f080407;
  public static final int wave_golden5 = 0x7f080408;
  public static final int wave_white = 0x7f080409;
  public static final int wave_white1 = 0x7f08040a;
  public static final int wave_white2 = 0x7f08040b;
  public static final int wave_white3 = 0x7f08040c;
  /**
   * wave_white_std_n equals 0x7f08040d + n for n from 1 to 5; for example, wave_white_std_5 is
   * 0x7f080412.
   */
  public static final int wave_white_std = 0x7f08040d;
  public static final int wave_white_std_1 = 0x7f08040e;
  public static final int wave_white_std_2 = 0x7f08040f;
  public static final int wave_white_std_3 = 0x7f080410;
  public static final int wave_white_std_4 = 0x7f080411;
  public static final int wave_white_std_5 = 0x7f080412;

  // 这些 id 在类初始化时赋值，不是编译期常量
  static {
    // Java requires each blank final above to be assigned exactly once here. Dropping a line, or
    // assigning a field twice, fails to compile. The block runs once, when the class is first
    // initialized. Reading a constant field from another class does not trigger that, because its
    // value is already inlined; reading any field set here does.
    base_new_card_bg_normal = 0x7f08001b;
    blacklist_tip_icon_menu = 0x7f080027;
    blacklist_tip_icon_ok = 0x7f080028;
    center_error_bg = 0x7f080038;
    child_default_avatar = 0x7f080040;
    child_icon_network_error = 0x7f080046;
    child_icon_refresh = 0x7f080048;
    child_license_logo_cibn = 0x7f080058;
    child_license_logo_wasu = 0x7f080059;
    child_medal_anim_star = 0x7f080061;
    child_parent_confirm_network_ecp = 0x7f080067;
    child_rensaro_last_read_tip_bg = 0x7f080069;
    child_qrcode_invalid = 0x7f08006e;
    child_seekbar_bg = 0x7f080072;
    child_seekbar_circle = 0x7f080073;
    // Setting this to 0x7f080074 places it directly before its three constant frames at 0x7f080075
    // to 0x7f080077.
    child_skin_anim_loading = 0x7f080074;
    child_skin_bg_dialog_black_list = 0x7f080078;
    child_skin_bg_page_channel = 0x7f08007b;
    child_skin_bg_page_child_manager = 0x7f08007c;
    child_skin_bg_page_common = 0x7f08007d;
    child_skin_bg_page_default_img = 0x7f08007e;
    child_skin_bg_page_footprint = 0x7f08007f;
    child_skin_bg_page_limit_desk = 0x7f080080;
    child_skin_bg_page_mind_guide = 0x7f080082;
    child_skin_bg_page_mind_guide_cibn = 0x7f080083;
    child_skin_bg_page_mind_guide_cibn_hd = 0x7f080084;
    child_skin_bg_page_mind_guide_hd = 0x7f080085;
    child_skin_btn_bg_selector_medium = 0x7f080089;
    child_skin_btn_bg_selector_medium_tint = 0x7f08008a;
    child_skin_btn_fg_selector_child_manager = 0x7f08008d;
    child_skin_btn_fg_selector_large = 0x7f08008e;
    child_skin_btn_fg_selector_medium = 0x7f08008f;
    child_skin_card_bg_focused_history = 0x7f080091;
    child_skin_card_cartoon_star_fg_selector = 0x7f080092;
    child_skin_card_focus_selector_default = 0x7f080094;
    child_skin_card_focus_text_bg = 0x7f080095;
    child_skin_card_place_holder_default = 0x7f080098;
    child_skin_icon_input_state_error = 0x7f08009d;
    child_skin_icon_input_state_input = 0x7f08009e;
    child_skin_icon_input_state_uninput = 0x7f08009f;
    child_skin_icon_playmenu_check_selector = 0x7f0800a3;
    child_skin_icon_playmenu_favor_selector = 0x7f0800a6;
    child_skin_icon_playmenu_vip_selector = 0x7f0800a9;
    child_skin_img_icon_enmode_off = 0x7f0800b8;
    child_skin_img_icon_enmode_on = 0x7f0800b9;
    child_skin_img_icon_nonetwork = 0x7f0800bb;
    child_skin_img_pb_guide = 0x7f0800c3;
    child_skin_img_pb_read_finish = 0x7f0800c5;
    child_skin_img_pb_read_not_finish = 0x7f0800c6;
    child_skin_img_retain_default = 0x7f0800c8;
    child_skin_img_seekbar_progress = 0x7f0800ca;
    child_skin_img_sound_mode = 0x7f0800cb;
    child_skin_img_sound_mode_hd = 0x7f0800cc;
    child_skin_playmenu_vip_item_selector = 0x7f0800d6;
    child_skin_tab_bg_selector = 0x7f0800db;
    child_skin_tab_fg_selector = 0x7f0800dc;
    child_snapshot_item_default_bg = 0x7f0800dd;
    child_transform_bg = 0x7f0800e3;
    common_title_wrapbg = 0x7f0800eb;
    // These three values, 0x7f08013a to 0x7f08013c, precede the constant edu_button_blacklist at
    // 0x7f08013d, and edu_cartoon_particle_texture below takes the next slot after it.
    edu_busi_global_focus_gao = 0x7f08013a;
    edu_busi_last_play_icon_normal = 0x7f08013b;
    edu_busi_last_play_icon_selected = 0x7f08013c;
    edu_cartoon_particle_texture = 0x7f08013e;
    edu_icon_kids_info_protect = 0x7f080142;
    edu_parent_manager_icon_privacy_policy_small = 0x7f080143;
    edu_parent_manager_icon_update_small = 0x7f080146;
    edu_parent_manager_icon_user_protocol_big = 0x7f080147;
    // This is the last assignment in the block. Its value, 0x7f0801d9, falls between
    // kids_welcome_page_bg (0x7f0801d8) and license_logo (0x7f0801db).
    last_play_title_bg = 0x7f0801d9;
  }
}
