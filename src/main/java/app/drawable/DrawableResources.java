/*
 * Provides drawable resource ids as public static final int fields, to be read by name from other
 * code; the class has no methods and holds no mutable state. Most fields are given a literal where
 * they are declared, which makes them compile-time constants: other classes copy the number into
 * their own bytecode, so changing a value here only reaches those classes once they are
 * recompiled. Ten fields are blank finals that the static block at the end assigns. Reads of those
 * ten happen at run time, and the first read triggers this class's initialization. Values rise in
 * declaration order but with gaps, so a field's position in the list does not tell you its value.
 */
package app.drawable;

/** Drawable resource ids. */
public final class DrawableResources
{

	/**
	 * Holds the lowest value in the class, 2131230720. Values increase with each declaration down
	 * to welcome, but not by one each time: app_default below is 2131230722, not 2131230721. An id
	 * therefore cannot be worked out by counting declarations from this one.
	 */
	public static final int actor_default_photo = 2131230720;
	public static final int app_default = 2131230722;
	public static final int arrow = 2131230728;
	public static final int arrow_seek_to_menu = 2131230729;
	/** Dolby Digital */
	public static final int audio_dolby = 2131230730;
	/** DTS */
	public static final int audio_dts = 2131230731;
	/** DTS Express */
	public static final int audio_dts_express = 2131230732;
	/** DTS Master Audio */
	public static final int audio_dts_master_audio = 2131230733;
	/**
	 * The five background ids are not contiguous. background_gradient is 2131230742 and
	 * background_gradient_projector is 2131230744, and no field in this class holds 2131230743.
	 */
	public static final int background_demo = 2131230741;
	public static final int background_gradient = 2131230742;
	public static final int background_gradient_projector = 2131230744;
	public static final int background_seeta_name_tips = 2131230745;
	public static final int background_vip_head = 2131230746;
	public static final int black_bg = 2131230754;
	/**
	 * The three button selectors take the consecutive values 2131230765 to 2131230767 in the order
	 * large, middle, small. That order follows the spelling of the names, not any size order.
	 */
	public static final int button_selector_large = 2131230765;
	public static final int button_selector_middle = 2131230766;
	public static final int button_selector_small = 2131230767;
	public static final int buy_login = 2131230768;
	public static final int buy_single_success_order_prcode_bg = 2131230769;
	public static final int buy_success_m_icon = 2131230770;
	public static final int buy_vip_arrow_tip = 2131230771;
	public static final int carousel_bg = 2131230772;
	/**
	 * In this pair the focus id (2131230773) is one below the normal id (2131230774). Other groups
	 * in the class put the plain state first, so the direction of the offset between states
	 * differs from group to group.
	 */
	public static final int carousel_btn_icon_focus = 2131230773;
	public static final int carousel_btn_icon_normal = 2131230774;
	public static final int charge_image = 2131230777;
	public static final int charge_order_icon = 2131230778;
	/**
	 * The value jumps from 2131230778 on the previous line to 2131230956 here. This is the widest
	 * gap between neighbouring fields in the class, and no fixed offset links the ids on either
	 * side of it.
	 */
	public static final int component_time_line_bg = 2131230956;
	/**
	 * The twelve corner_ranking ids follow the text order of their names, so 10, 11 and 12 fall
	 * between 1 and 2. corner_ranking1 is 2131230957, corner_ranking10 is 2131230958 and
	 * corner_ranking2 is 2131230961. For every n above 1, ranking n is therefore not
	 * corner_ranking1 plus n minus one; for example, n = 2 would give 2131230958 instead of
	 * 2131230961.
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
	 * Digits 0 to 9 each have a focus id followed directly by an unfocus id, and the twenty values
	 * run without a gap from 2131230969 to 2131230988. The focus id for digit d is therefore
	 * count_0_focus plus 2d, and the unfocus id is one more. For d = 3 that gives 2131230975 and
	 * 2131230976, which match count_3_focus and count_3_unfocus.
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
	/**
	 * The divider pair continues the digit run right after count_9_unfocus, at 2131230989 and
	 * 2131230990, with focus again one below unfocus.
	 */
	public static final int count_divider_focus = 2131230989;
	public static final int count_divider_unfocus = 2131230990;
	public static final int count_down_tv_bg = 2131230991;
	/**
	 * The six cubic ids fill 2131230992 to 2131230997 without a gap, in the spelling order center,
	 * down, icon_back, left, right, up. As a result the four direction names are not consecutive
	 * among themselves.
	 */
	public static final int cubic_center = 2131230992;
	public static final int cubic_down = 2131230993;
	public static final int cubic_icon_back = 2131230994;
	public static final int cubic_left = 2131230995;
	public static final int cubic_right = 2131230996;
	public static final int cubic_up = 2131230997;
	public static final int d_tip_jiqing = 2131230998;
	public static final int d_tip_lookfirst = 2131230999;
	public static final int d_tip_playback = 2131231000;
	/**
	 * For item, title_focus, title_mask and vip, the _round id is the base id plus one; for
	 * example, default_bg_item is 2131231005 and default_bg_item_round is 2131231006. func is the
	 * exception: default_bg_func_button and default_bg_func_playlist_sub sit between
	 * default_bg_func (2131231001) and default_bg_func_round (2131231004).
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
	public static final int default_yingshi_248_206 = 2131231018;
	public static final int default_yingshi_270_360 = 2131231019;
	public static final int detail_full_bottom_gradient = 2131231020;
	public static final int detail_full_top_gradient = 2131231021;
	public static final int detail_zhuanti = 2131231022;
	public static final int dialog_fast_pay_sure_bg = 2131231023;
	public static final int dialog_focus_transparent = 2131231024;
	public static final int dianshiju_group_focus = 2131231025;
	/**
	 * dolby_nor holds 2131231027, which is a different value from audio_dolby at 2131230730. The
	 * two names are separate ids, not aliases of one another.
	 */
	public static final int dolby_nor = 2131231027;
	public static final int drawable_transparent = 2131231030;
	public static final int dvb_bg_topshadow = 2131231032;
	public static final int edit_hint = 2131231033;
	public static final int error_tips_img_small = 2131231048;
	public static final int exchage_defout_qrcode = 2131231049;
	public static final int exchage_phone_icon = 2131231050;
	/**
	 * Each feedback state has its plain id first and its _focus id at the next value, for example
	 * feedback_fav at 2131231061 and feedback_fav_focus at 2131231062. feedback_nor has no _focus
	 * partner, so the pairs on either side of it are not aligned by a fixed stride.
	 */
	public static final int favor_bottom_light = 2131231058;
	public static final int feedback_dislike = 2131231059;
	public static final int feedback_dislike_focus = 2131231060;
	public static final int feedback_fav = 2131231061;
	public static final int feedback_fav_focus = 2131231062;
	public static final int feedback_nor = 2131231063;
	public static final int feedback_unfav = 2131231064;
	public static final int feedback_unfav_focus = 2131231065;
	public static final int float_progress = 2131231073;
	public static final int float_progress_bg = 2131231074;
	public static final int float_progress_drawable = 2131231075;
	public static final int float_progress_second = 2131231076;
	/**
	 * The focus_ group covers 2131231077 to 2131231089 with no gaps: thirteen ids in spelling
	 * order. focus_transparent here (2131231087) is distinct from dialog_focus_transparent
	 * (2131231024) and from vip_focus_transparent (2131231597).
	 */
	public static final int focus_blue_round_rect = 2131231077;
	public static final int focus_button_r20 = 2131231078;
	public static final int focus_button_transparent_r20 = 2131231079;
	public static final int focus_card_trans = 2131231080;
	public static final int focus_oval_tran = 2131231081;
	public static final int focus_rect = 2131231082;
	public static final int focus_round_rect = 2131231083;
	public static final int focus_selector = 2131231084;
	public static final int focus_tab_trans = 2131231085;
	public static final int focus_tab_trans2 = 2131231086;
	public static final int focus_transparent = 2131231087;
	public static final int focus_transparent_radius18 = 2131231088;
	public static final int focus_transparent_rt = 2131231089;
	public static final int form_tab_list_item_bg_vip_focus = 2131231090;
	public static final int full_play_bg_export = 2131231091;
	/**
	 * The func_view ids come as focus-then-unfocus pairs, the plain pair first and the capsule
	 * pair second: 2131231092/2131231093, then 2131231094/2131231095.
	 */
	public static final int func_view_bg_focus = 2131231092;
	public static final int func_view_bg_unfocus = 2131231093;
	public static final int func_view_capsule_bg_focus = 2131231094;
	public static final int func_view_capsule_bg_unfocus = 2131231095;
	/**
	 * function_clean, function_help and function_net each have a base id with the _focus id
	 * directly above it. Together they fill the six values 2131231096 to 2131231101.
	 */
	public static final int function_clean = 2131231096;
	public static final int function_clean_focus = 2131231097;
	public static final int function_help = 2131231098;
	public static final int function_help_focus = 2131231099;
	public static final int function_net = 2131231100;
	public static final int function_net_focus = 2131231101;
	/**
	 * The goto_top pair puts focus before normal (2131231104, 2131231105), the same direction as
	 * the carousel pair and the opposite of the function_ group above.
	 */
	public static final int goto_top_btn_icon_focus = 2131231104;
	public static final int goto_top_btn_icon_normal = 2131231105;
	public static final int hdmi_nor = 2131231107;
	public static final int head_task_focus_txt_bg = 2131231108;
	public static final int head_task_ok = 2131231109;
	public static final int head_task_txt_bg = 2131231110;
	/**
	 * The three pelmevio_switch_img ids (2131231111 to 2131231113) continue the rising sequence
	 * even though the names interrupt the alphabetical run from head_task to ic_. Value order
	 * therefore cannot be read from name order.
	 */
	public static final int pelmevio_switch_img_4k = 2131231111;
	public static final int pelmevio_switch_img_dolby = 2131231112;
	public static final int pelmevio_switch_img_hdr = 2131231113;
	/**
	 * Declared without a value; the static block sets it to 2131231115. Because it is not a
	 * constant variable, it cannot be used as a switch case label or as an annotation element
	 * value. Every read of it from another class goes through this class's initialization. The two
	 * ic_family fields below are set up the same way.
	 */
	public static final int ic_family_no;
	public static final int ic_family_yes;
	public static final int ic_family_yes_focus;
	/**
	 * ic_qr_refresh resumes the inline constants at 2131231120. That is just above the three
	 * family ids the static block assigns, 2131231115 to 2131231117, and leaves 2131231118 and
	 * 2131231119 unused in this class.
	 */
	public static final int ic_qr_refresh = 2131231120;
	public static final int ic_vip_big = 2131231121;
	public static final int ic_vip_number_bg = 2131231123;
	/**
	 * The icon_act and icon_nor groups share the same seven suffixes: l1, l2, l3, v4, v5, v6 and
	 * v7. Each icon_nor id is its icon_act partner plus 13. For example, icon_act_l1 (2131231124)
	 * pairs with icon_nor_l1 (2131231137), and icon_act_v7 (2131231130) pairs with icon_nor_v7
	 * (2131231143).
	 */
	public static final int icon_act_l1 = 2131231124;
	public static final int icon_act_l2 = 2131231125;
	public static final int icon_act_l3 = 2131231126;
	public static final int icon_act_v4 = 2131231127;
	public static final int icon_act_v5 = 2131231128;
	public static final int icon_act_v6 = 2131231129;
	public static final int icon_act_v7 = 2131231130;
	public static final int icon_back_iot = 2131231131;
	public static final int icon_network_error = 2131231136;
	public static final int icon_nor_l1 = 2131231137;
	public static final int icon_nor_l2 = 2131231138;
	public static final int icon_nor_l3 = 2131231139;
	public static final int icon_nor_v4 = 2131231140;
	public static final int icon_nor_v5 = 2131231141;
	public static final int icon_nor_v6 = 2131231142;
	public static final int icon_nor_v7 = 2131231143;
	/**
	 * icon_pause_sdk (2131231144) and icon_play_sdk (2131231147) are three apart rather than
	 * adjacent, so neither id can be derived from the other by adding or subtracting one.
	 */
	public static final int icon_pause_sdk = 2131231144;
	public static final int icon_play_sdk = 2131231147;
	public static final int icon_player_menu = 2131231149;
	public static final int icon_up_down = 2131231150;
	public static final int icon_vip = 2131231152;
	public static final int icon_zx = 2131231153;
	/**
	 * item_app_n_bg equals item_app_0_bg plus n for n from 0 to 5, so item_app_4_bg is 2131231165
	 * + 4 = 2131231169. The more and rec variants follow at 2131231171 and 2131231172.
	 */
	public static final int item_app_0_bg = 2131231165;
	public static final int item_app_1_bg = 2131231166;
	public static final int item_app_2_bg = 2131231167;
	public static final int item_app_3_bg = 2131231168;
	public static final int item_app_4_bg = 2131231169;
	public static final int item_app_5_bg = 2131231170;
	public static final int item_app_more_bg = 2131231171;
	public static final int item_app_rec_bg = 2131231172;
	public static final int item_default_bg = 2131231174;
	public static final int item_default_bg_snapshot = 2131231175;
	public static final int item_default_bg_snapshot_black = 2131231176;
	public static final int item_default_color_drawable = 2131231177;
	public static final int item_default_img = 2131231178;
	public static final int item_feedback_back_icon = 2131231179;
	public static final int item_head_vip_bubble_decoration = 2131231180;
	public static final int item_head_vip_multi_side = 2131231181;
	public static final int item_head_vip_multi_side_mask = 2131231182;
	public static final int item_match_redpack = 2131231183;
	public static final int item_more_video_favorite = 2131231184;
	public static final int item_more_video_history = 2131231185;
	public static final int item_more_video_history_h = 2131231186;
	public static final int item_playlist_multi = 2131231187;
	public static final int item_video_info_holder_scg_shadow = 2131231189;
	public static final int item_video_scg_bg = 2131231190;
	public static final int kefu_nor = 2131231191;
	public static final int layout_net_work_error_retry_selector = 2131231194;
	public static final int license_logo = 2131231195;
	public static final int loading_icon = 2131231197;
	public static final int login_arrow = 2131231198;
	public static final int logo = 2131231199;
	public static final int logo2 = 2131231200;
	/**
	 * The mark_n_new ids (2131231201 to 2131231203) and the marks_n ids (2131231204 to 2131231206)
	 * are separate fields. For a given n, the marks_ id is the mark_ id plus 3; for n = 2 those
	 * are 2131231202 and 2131231205.
	 */
	public static final int mark_1_new = 2131231201;
	public static final int mark_2_new = 2131231202;
	public static final int mark_3_new = 2131231203;
	public static final int marks_1 = 2131231204;
	public static final int marks_2 = 2131231205;
	public static final int marks_3 = 2131231206;
	/**
	 * The match_state ids are ordered after, before, ongoing, then the two unreserve states, by
	 * spelling. The unreserve pair again puts focus before unfocus.
	 */
	public static final int match_state_after = 2131231207;
	public static final int match_state_before = 2131231208;
	public static final int match_state_ongoing = 2131231209;
	public static final int match_state_unreserve_focus = 2131231210;
	public static final int match_state_unreserve_unfocus = 2131231211;
	public static final int match_view_bg_focus = 2131231212;
	public static final int match_view_bg_unfoucs = 2131231213;
	public static final int match_vs_focus = 2131231214;
	public static final int match_vs_unfocus = 2131231215;
	public static final int member_switch_focused = 2131231217;
	public static final int member_switch_normal = 2131231218;
	public static final int member_switch_selector = 2131231219;
	public static final int menu_gradient = 2131231220;
	public static final int module_4k_head_divider = 2131231222;
	public static final int movie_head_video_mask = 2131231223;
	public static final int myapp_nor = 2131231226;
	public static final int myyingshi_mask_top = 2131231227;
	public static final int new_head_task_focus_icon = 2131231228;
	public static final int no_data_img = 2131231229;
	public static final int nodata_cat = 2131231231;
	public static final int order_bg_qrcode = 2131231232;
	public static final int order_deman_bg = 2131231233;
	public static final int order_icon_confirm = 2131231234;
	public static final int order_icon_phone = 2131231235;
	public static final int order_phone_icon = 2131231236;
	public static final int order_prcode_bg = 2131231237;
	public static final int order_qrcode_error = 2131231238;
	public static final int order_suceess = 2131231239;
	/**
	 * play_icon_arrow jumps to 2131231347 from 2131231239 on the previous line, a gap of 108
	 * values with no field declared in between.
	 */
	public static final int play_icon_arrow = 2131231347;
	public static final int play_icon_bg = 2131231348;
	public static final int play_icon_shadow = 2131231349;
	public static final int playconfig_nor = 2131231350;
	public static final int playtest_nor = 2131231353;
	public static final int qrcode_background_card_bg = 2131231359;
	public static final int qrcode_loading = 2131231360;
	public static final int red_select_icon = 2131231362;
	/**
	 * The reserve ids pair focus first and normal second: reserve_detail_icon at
	 * 2131231363/2131231364, reserve_icon at 2131231365/2131231366, and reserved_icon at
	 * 2131231367/2131231368. Each base name's normal id is its focus id plus one.
	 */
	public static final int reserve_detail_icon_focus = 2131231363;
	public static final int reserve_detail_icon_normal = 2131231364;
	public static final int reserve_icon_focus = 2131231365;
	public static final int reserve_icon_normal = 2131231366;
	public static final int reserved_icon_focus = 2131231367;
	public static final int reserved_icon_normal = 2131231368;
	public static final int seekbar_bg = 2131231396;
	public static final int seekbar_circle = 2131231397;
	public static final int seekbar_progress = 2131231398;
	public static final int select_icon = 2131231399;
	public static final int selector_family_input = 2131231401;
	public static final int selector_keyboard_item = 2131231402;
	/**
	 * Set to 2131231403 in the static block. Its neighbours selector_keyboard_item (2131231402)
	 * and setting_nor (2131231404) are inline constants, so among these three only this one is
	 * read at run time.
	 */
	public static final int selector_order_list_item;
	public static final int setting_nor = 2131231404;
	/**
	 * Set to 2131231407 in the static block, just below shape_dialog_bg at 2131231408. 2131231405
	 * and 2131231406 belong to no field in this class.
	 */
	public static final int shape_default_bg;
	public static final int shape_dialog_bg = 2131231408;
	public static final int shape_family_add_bg = 2131231409;
	public static final int shape_family_card = 2131231410;
	public static final int shape_family_qr_bg = 2131231411;
	public static final int shape_global_menu_bg = 2131231413;
	public static final int shape_item_head_vip_bottom_bg = 2131231416;
	public static final int shape_keyboard = 2131231417;
	public static final int shape_keyboard_item = 2131231418;
	public static final int shape_order_list_item_btn = 2131231420;
	/**
	 * This and the next field are blank finals that the static block sets to 2131231421 and
	 * 2131231422. They follow shape_order_list_item_btn (2131231420), which is an inline constant,
	 * so the three related names do not share the same compile-time treatment.
	 */
	public static final int shape_order_list_item_btn_activated;
	public static final int shape_order_list_item_btn_bg;
	public static final int shape_shopping_stroke = 2131231425;
	public static final int shape_tao_bg = 2131231426;
	public static final int shape_vip_family_input_focus = 2131231432;
	public static final int single_buy_success_bg = 2131231436;
	public static final int sound_nor = 2131231437;
	/**
	 * The star ids take consecutive values in the spelling order full, half, none: 2131231438,
	 * 2131231439, 2131231440.
	 */
	public static final int star_full = 2131231438;
	public static final int star_half = 2131231439;
	public static final int star_none = 2131231440;
	public static final int statusbar_app_downloading = 2131231441;
	public static final int statusbar_asr_client = 2131231442;
	/**
	 * The battery ids are ordered by the text of their numeric suffixes, not by size. battery_100
	 * (2131231444) therefore falls between battery_10 (2131231443) and battery_20 (2131231445),
	 * and charging comes after battery_95 at 2131231451.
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
	public static final int statusbar_ethernet_exception = 2131231454;
	public static final int statusbar_ethernet_normal = 2131231455;
	public static final int statusbar_low_memory = 2131231456;
	public static final int statusbar_usb = 2131231457;
	/**
	 * The four signal levels are contiguous, so level n from 1 to 4 equals statusbar_wifi_signal_1
	 * plus n minus one. For level 3 that is 2131231458 + 2 = 2131231460.
	 */
	public static final int statusbar_wifi_signal_1 = 2131231458; //Wifi 1格
	public static final int statusbar_wifi_signal_2 = 2131231459; //Wifi 2格
	public static final int statusbar_wifi_signal_3 = 2131231460; //Wifi 3格
	public static final int statusbar_wifi_signal_4 = 2131231461; //Wifi 4格
	public static final int statusbar_wlan_exception = 2131231462;
	public static final int swipe_back_guide_menu_bg = 2131231463;
	public static final int swipe_back_tips = 2131231464;
	public static final int tab_focus = 2131231465;
	/**
	 * time_line_dot and timeline_dot are distinct pairs with different values:
	 * 2131231477/2131231478 and 2131231479/2131231480. The spelling with or without an underscore
	 * selects a different id.
	 */
	public static final int time_line_dot_focus = 2131231477;
	public static final int time_line_dot_normal = 2131231478;
	public static final int timeline_dot_focus = 2131231479;
	public static final int timeline_dot_normal = 2131231480;
	public static final int tip_txt_bg = 2131231481;
	public static final int tips_normal_bg = 2131231482;
	public static final int to_open_btn_bg = 2131231483;
	public static final int toast_normal_bg = 2131231484;
	public static final int toast_vip_bg = 2131231485;
	/**
	 * Each top_bar_icon name has its focus id one below its normal id: multi at
	 * 2131231486/2131231487, setting at 2131231488/2131231489, and source at
	 * 2131231490/2131231491.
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
	public static final int transparent_drawable = 2131231501;
	public static final int tv_airplay_icon = 2131231503;
	public static final int uikit_alert_dialog_bg_mask_top = 2131231504;
	public static final int uikit_alert_dialog_focus_selector = 2131231505;
	public static final int uikit_trans_drawable = 2131231506;
	/**
	 * unires_nodata_cat (2131231508) is a different value from nodata_cat (2131231231). The two
	 * names are not interchangeable.
	 */
	public static final int unires_nodata_cat = 2131231508;
	public static final int upgrade_vip_arrow_tip = 2131231510;
	/**
	 * Set to 2131231511 in the static block. That value fills the slot just below
	 * user_head_bg_focus and user_head_bg_top_bar, which are inline constants.
	 */
	public static final int user_head_bg;
	/**
	 * The user_head ids run base, _focus, _top_bar for each background or default name. For
	 * example, user_head_default is 2131231514, user_head_default_focus is 2131231515 and
	 * user_head_default_top_bar is 2131231516. user_head_vip_default stops at _focus (2131231521),
	 * with no _top_bar variant.
	 */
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
	public static final int user_outer = 2131231522;
	public static final int video_buy_hint_bg = 2131231525;
	public static final int video_error_big = 2131231526;
	public static final int video_error_small = 2131231527;
	public static final int video_frame_tip_bg = 2131231528;
	public static final int video_mute_icon = 2131231529;
	public static final int vip_account_item_bg_focused = 2131231530;
	public static final int vip_account_item_bg_normal = 2131231531;
	public static final int vip_account_item_bg_other_selector = 2131231532;
	public static final int vip_account_item_bg_selector = 2131231533;
	public static final int vip_alert_dialog_bg = 2131231534;
	public static final int vip_banner_bg = 2131231536;
	public static final int vip_bebefit_bubble_bg = 2131231537;
	public static final int vip_bebefit_bubble_star_img = 2131231538;
	public static final int vip_bg_gray = 2131231539;
	public static final int vip_border = 2131231540;
	public static final int vip_border_focus = 2131231541;
	public static final int vip_border_selector = 2131231542;
	public static final int vip_bought_card_bg_selector = 2131231543;
	public static final int vip_btn_bg_blue = 2131231544;
	public static final int vip_btn_bg_focused = 2131231545;
	public static final int vip_btn_bg_focused_blue = 2131231546;
	public static final int vip_btn_bg_normal = 2131231547;
	public static final int vip_btn_bg_sel_blue = 2131231548;
	public static final int vip_btn_bg_selector = 2131231549;
	public static final int vip_btn_selector_blue = 2131231550;
	public static final int vip_button_collapse_left_default_bg = 2131231551;
	public static final int vip_button_left_default_bg = 2131231552;
	public static final int vip_button_left_focus_bg = 2131231553;
	public static final int vip_buy_item_lay_selected_bg = 2131231554;
	public static final int vip_buy_item_lay_selected_bg_new = 2131231555;
	public static final int vip_buy_item_lay_unselected_bg = 2131231556;
	public static final int vip_buy_item_selector = 2131231557;
	/**
	 * vip_card_bg_focused (2131231559) is one below vip_card_bg_normal (2131231560). The step from
	 * vip_buy_item_selector at 2131231557 skips 2131231558.
	 */
	public static final int vip_card_bg_focused = 2131231559;
	public static final int vip_card_bg_normal = 2131231560;
	public static final int vip_cashier_arrow = 2131231561;
	public static final int vip_cashier_arrow_normal = 2131231562;
	public static final int vip_cashier_desk_discount_order_info_bg = 2131231563;
	public static final int vip_cashier_desk_discount_order_info_qr_bg = 2131231564;
	public static final int vip_cashier_desk_item_discount_icon_bg = 2131231565;
	public static final int vip_cashier_desk_item_lay_bg = 2131231566;
	public static final int vip_cashier_desk_member_face_selected = 2131231567;
	public static final int vip_cashier_desk_member_info_lay_selected_bg = 2131231568;
	public static final int vip_cashier_divide_selector = 2131231569;
	public static final int vip_cashier_item_bg_selector = 2131231570;
	public static final int vip_cashier_item_fast_pay_btn_bg_normal = 2131231571;
	public static final int vip_cashier_menu_bg = 2131231572;
	public static final int vip_cashier_product_count_down_bg = 2131231573;
	public static final int vip_cashier_product_ic_clock_focus = 2131231574;
	public static final int vip_cashier_product_ic_clock_normal = 2131231575;
	public static final int vip_cashier_product_ic_clock_selector = 2131231576;
	public static final int vip_cashier_prom_desc_bg = 2131231577;
	public static final int vip_cashier_right_tips_img = 2131231578;
	public static final int vip_cashier_tab_focus = 2131231579;
	public static final int vip_cashier_tab_normal = 2131231580;
	public static final int vip_cashier_tab_selected = 2131231581;
	public static final int vip_cashier_tab_selector = 2131231582;
	public static final int vip_cashier_tab_selector_new = 2131231583;
	public static final int vip_componet_bg_cornor = 2131231584;
	public static final int vip_componet_bg_focus = 2131231585;
	public static final int vip_componet_bg_selector = 2131231586;
	public static final int vip_default_bg = 2131231587;
	public static final int vip_default_tab_bg = 2131231588;
	public static final int vip_dialog_demand_bg = 2131231589;
	public static final int vip_edit_bg_focuse = 2131231590;
	public static final int vip_edit_bg_normal = 2131231591;
	public static final int vip_edit_bg_selector = 2131231592;
	public static final int vip_fast_pay_error_bg = 2131231593;
	public static final int vip_fast_pay_error_qrcode_bg = 2131231594;
	public static final int vip_focus_blue_border = 2131231595;
	public static final int vip_focus_goldev_border = 2131231596;
	/**
	 * Set to 2131231597 in the static block, between vip_focus_goldev_border (2131231596) and the
	 * cover background (2131231598). Like the other blank finals, it cannot serve as a switch case
	 * label.
	 */
	public static final int vip_focus_transparent;
	public static final int vip_fragment_cashier_open_vip_item_cover_bg = 2131231598;
	public static final int vip_gold_circle = 2131231599;
	public static final int vip_head_panel_bg = 2131231600;
	public static final int vip_head_panel_bg2 = 2131231601;
	public static final int vip_ic_add = 2131231602;
	public static final int vip_ic_add_f = 2131231603;
	public static final int vip_ic_add_n = 2131231604;
	/**
	 * 支付宝图标
	 */
	public static final int vip_icon_alipay;
	/**
	 * vip_icon_back_normal at 2131231608 follows vip_icon_alipay, whose value 2131231606 is
	 * assigned in the static block. 2131231605 and 2131231607 are not held by any field here.
	 */
	public static final int vip_icon_back_normal = 2131231608;
	public static final int vip_icon_close = 2131231609;
	public static final int vip_icon_close_focus = 2131231610;
	public static final int vip_icon_close_normal = 2131231611;
	public static final int vip_icon_ok_normal = 2131231613;
	public static final int vip_icon_other_focused = 2131231614;
	public static final int vip_icon_other_normal = 2131231615;
	public static final int vip_icon_other_selector = 2131231616;
	public static final int vip_icon_play = 2131231617;
	public static final int vip_icon_play_selector = 2131231618;
	public static final int vip_icon_success = 2131231619;
	public static final int vip_icon_success_normal = 2131231620;
	public static final int vip_icon_user = 2131231621;
	public static final int vip_icon_xiaomi = 2131231622;
	public static final int vip_id_card_btn_bg_focused = 2131231623;
	public static final int vip_id_card_btn_bg_normal = 2131231624;
	public static final int vip_id_card_btn_bg_selector = 2131231625;
	public static final int vip_id_card_btn_bg_selector_nvip = 2131231626;
	public static final int vip_input_bg = 2131231627;
	public static final int vip_input_number_selector = 2131231628;
	public static final int vip_item_bg_focuse = 2131231629;
	public static final int vip_item_bg_focuse_new = 2131231630;
	public static final int vip_item_bg_normal = 2131231631;
	public static final int vip_item_bg_normal_new = 2131231632;
	public static final int vip_item_pink_round = 2131231633;
	public static final int vip_item_right_sel_selector = 2131231634;
	public static final int vip_item_sel_focused = 2131231635;
	public static final int vip_item_sel_selected = 2131231636;
	public static final int vip_item_selector = 2131231637;
	public static final int vip_kumiao_logo = 2131231638;
	public static final int vip_level_bg = 2131231639;
	public static final int vip_level_bg_expired = 2131231640;
	public static final int vip_limited = 2131231641;
	public static final int vip_logo = 2131231643;
	public static final int vip_message_bg = 2131231644;
	public static final int vip_message_icon = 2131231645;
	public static final int vip_normal_golden_border = 2131231646;
	public static final int vip_number_bg_focus = 2131231647;
	public static final int vip_number_bg_normal = 2131231648;
	/**
	 * Each vip_number word has three ids: plain, _focused, _normal. The words run in spelling
	 * order (eight, five, four, nine, one, point, seven, six, three, two, zero), so a digit's id
	 * cannot be computed from the digit itself. For example, vip_number_zero is 2131231679, the
	 * highest of the group, while vip_number_one is 2131231661.
	 */
	public static final int vip_number_eight = 2131231649;
	public static final int vip_number_eight_focused = 2131231650;
	public static final int vip_number_eight_normal = 2131231651;
	public static final int vip_number_five = 2131231652;
	public static final int vip_number_five_focused = 2131231653;
	public static final int vip_number_five_normal = 2131231654;
	public static final int vip_number_four = 2131231655;
	public static final int vip_number_four_focused = 2131231656;
	public static final int vip_number_four_normal = 2131231657;
	public static final int vip_number_nine = 2131231658;
	public static final int vip_number_nine_focused = 2131231659;
	public static final int vip_number_nine_normal = 2131231660;
	public static final int vip_number_one = 2131231661;
	public static final int vip_number_one_focused = 2131231662;
	public static final int vip_number_one_normal = 2131231663;
	public static final int vip_number_point = 2131231664;
	public static final int vip_number_point_focused = 2131231665;
	public static final int vip_number_point_normal = 2131231666;
	public static final int vip_number_seven = 2131231667;
	public static final int vip_number_seven_focused = 2131231668;
	public static final int vip_number_seven_normal = 2131231669;
	public static final int vip_number_six = 2131231670;
	public static final int vip_number_six_focused = 2131231671;
	public static final int vip_number_six_normal = 2131231672;
	public static final int vip_number_three = 2131231673;
	public static final int vip_number_three_focused = 2131231674;
	public static final int vip_number_three_normal = 2131231675;
	public static final int vip_number_two = 2131231676;
	public static final int vip_number_two_focused = 2131231677;
	public static final int vip_number_two_normal = 2131231678;
	public static final int vip_number_zero = 2131231679;
	public static final int vip_number_zero_focused = 2131231680;
	public static final int vip_number_zero_normal = 2131231681;
	public static final int vip_other_bg_focused = 2131231682;
	public static final int vip_pay_success = 2131231683;
	/**
	 * vip_profile_btn_focuse at 2131231686 follows vip_pay_success at 2131231683, skipping two
	 * values.
	 */
	public static final int vip_profile_btn_focuse = 2131231686;
	public static final int vip_profile_btn_selector = 2131231687;
	public static final int vip_profile_card = 2131231688;
	public static final int vip_progress_light = 2131231689;
	public static final int vip_qrcode_benefit_bubble_bg = 2131231690;
	public static final int vip_qrcode_cartoon_bg = 2131231691;
	public static final int vip_relation_btn_bg_selector = 2131231692;
	public static final int vip_relation_btn_focus_normal = 2131231693;
	public static final int vip_relation_btn_focus_select = 2131231694;
	public static final int vip_relation_btn_normal = 2131231695;
	public static final int vip_relation_btn_select = 2131231696;
	public static final int vip_right_tip_bg_selector = 2131231697;
	public static final int vip_scan_bg = 2131231698;
	public static final int vip_single_cashier_desk_buy_vip_button_selected_bg = 2131231699;
	public static final int vip_single_cashier_desk_buy_vip_button_unselected_bg = 2131231700;
	public static final int vip_single_cashier_item_left_bg_focused = 2131231701;
	public static final int vip_single_cashier_item_left_bg_normal = 2131231702;
	public static final int vip_single_cashier_item_left_bg_selector = 2131231703;
	public static final int vip_single_cashire_desk_buy_vip_button_selector = 2131231704;
	public static final int vip_switch_selector_translate = 2131231705;
	public static final int vip_tab_bg_focus = 2131231706;
	public static final int vip_tab_left_bg = 2131231707;
	public static final int vip_tip_bg = 2131231708;
	public static final int vip_txt_using = 2131231711;
	public static final int vip_unlock_video_item_mark_bg_selector = 2131231712;
	public static final int vip_unlock_video_item_mark_focused = 2131231713;
	public static final int vip_unlock_video_item_mark_normal = 2131231714;
	public static final int vip_unlock_video_select_bg = 2131231715;
	public static final int vip_video_bg_focused = 2131231716;
	public static final int vip_video_bg_selector = 2131231717;
	public static final int vip_video_botton_mask = 2131231718;
	public static final int vip_video_lib_bg = 2131231719;
	public static final int vip_welfare_bg = 2131231720;
	public static final int vip_welfare_levle_bg = 2131231721;
	public static final int vip_welfare_loading_bg_withleft = 2131231722;
	public static final int vip_welfare_outdate_bg = 2131231723;
	public static final int vip_welfare_outdate_bg_withleft = 2131231724;
	public static final int vip_white_round_cornor = 2131231725;
	public static final int vipbuy_item_lay_selected_bg = 2131231726;
	public static final int vipbuy_item_lay_unselected_bg = 2131231727;
	public static final int vipbuy_item_selector = 2131231728;
	public static final int vipexchange_tv_activite_edit = 2131231729;
	public static final int vipexchange_tv_activite_submit = 2131231730;
	/**
	 * The wave colours have numbered variants after each base id. black, blue and white go up to
	 * 3, dark and golden up to 5. For example, wave_golden is 2131231747 and wave_golden5 is
	 * 2131231752, base plus five.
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
	 * wave_white_std uses an underscore before its number, unlike wave_white1 to wave_white3. Its
	 * five variants follow the base at 2131231758 to 2131231762, so wave_white_std_n is 2131231757
	 * plus n.
	 */
	public static final int wave_white_std = 2131231757;
	public static final int wave_white_std_1 = 2131231758;
	public static final int wave_white_std_2 = 2131231759;
	public static final int wave_white_std_3 = 2131231760;
	public static final int wave_white_std_4 = 2131231761;
	public static final int wave_white_std_5 = 2131231762;
	/**
	 * Holds the highest value in the class, 2131231763. Together with actor_default_photo at
	 * 2131230720, it bounds every id declared here, including those assigned in the static block.
	 */
	public static final int welcome = 2131231763;

	static {
		// Assigns the ten blank finals exactly once each, as Java requires before class
		// initialization completes. Removing a line here without giving that field an initializer
		// is a compile error. Moving a value to the field's declaration would turn the field into
		// a compile-time constant that callers copy.
		ic_family_no = 2131231115;
		ic_family_yes = 2131231116;
		ic_family_yes_focus = 2131231117;
		selector_order_list_item = 2131231403;
		shape_default_bg = 2131231407;
		shape_order_list_item_btn_activated = 2131231421;
		shape_order_list_item_btn_bg = 2131231422;
		user_head_bg = 2131231511;
		vip_focus_transparent = 2131231597;
		// vip_icon_alipay receives 2131231606 here. Its declaration carries no initializer, so
		// this line is the only source of its value.
		vip_icon_alipay = 2131231606;
	}
}
