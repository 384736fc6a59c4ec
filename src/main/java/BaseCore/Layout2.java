/*
 * Holds one named int per layout entry, so other code can refer to a layout by field name instead
 * of by a raw number. Every value shares the high half 0x7f0b and differs only in the low 16 bits.
 * Some fields get their value in the declaration and the rest are blank finals filled in by the
 * static block at the end. The two kinds behave differently for callers: the first are inlined
 * into calling classes at compile time, while the second are read at run time and make this class
 * initialize first.
 */
package BaseCore;

/**
 * Only static fields are declared, so callers never need an instance, and being final the class
 * cannot be subclassed.
 */
public final class Layout2 {

	/**
	 * A blank final with no initializer here, so Java requires the static block below to assign it
	 * exactly once. Its value, 0x7f0b0005, is therefore not a compile-time constant: code that
	 * reads it loads the field at run time, which first triggers this class's static
	 * initialization.
	 */
	public static final int activity_child_blacklist;

	public static final int activity_child_limit_setting;

	public static final int activity_child_lock_manager;

	public static final int activity_child_manager;

	public static final int activity_child_nick_setting;

	/**
	 * Initialized with a constant expression, so this is a compile-time constant. javac copies
	 * 0x7f0b0000 (2131427328 in decimal) into every class that reads it, so changing the number
	 * here reaches those callers only once they are recompiled. Fields like this may also be used
	 * as switch case labels, while blank finals such as activity_child_blacklist may not.
	 */
	public static final int activity_button = 0x7f0b0000;

	public static final int activity_corner = 0x7f0b000e;

	public static final int activity_demo = 0x7f0b0010;

	/**
	 * Assigned 0x7f0b0017 in the static block even though its neighbours are inline constants, so
	 * the two kinds of field are interleaved and a field's kind cannot be told from its position
	 * in the list.
	 */
	public static final int activity_forbid_time_select;

	public static final int activity_limit_desk;

	public static final int activity_mask = 0x7f0b001a;

	public static final int activity_personal_page;

	public static final int activity_tag = 0x7f0b0025;

	public static final int baby_nodata_lay_by_key;

	public static final int brand_cartoon_tab_item = 0x7f0b0034;

	public static final int child_activity_age_list;

	public static final int child_activity_cartoon_star;

	public static final int child_activity_dialog;

	public static final int child_activity_search;

	public static final int child_activity_validatelock;

	public static final int child_base_card;

	/**
	 * The values are not in increasing order down the file: activity_button (low half 0x0000)
	 * follows activity_child_nick_setting (0x0009). Here the low half is 0x003c, which is 60, so
	 * code must look values up by name rather than assume any arithmetic between neighbouring
	 * fields.
	 */
	public static final int child_birthday_edit = 0x7f0b003c;

	public static final int child_capsule_item = 0x7f0b003d;

	public static final int child_card_with_title_outer;

	public static final int child_cartoon_star_card;

	public static final int child_cartoon_star_grid_view = 0x7f0b0040;

	public static final int child_cartoon_star_item;

	public static final int child_cartoon_star_list_view = 0x7f0b0042;

	public static final int child_cartoon_star_tag;

	public static final int child_cartoon_star_tag_list;

	public static final int child_charge_layout;

	public static final int child_check_network_tip = 0x7f0b0046;

	public static final int child_collect_fragment;

	public static final int child_dialog_layout = 0x7f0b0048;

	public static final int child_fullscreen_viewpager = 0x7f0b0049;

	public static final int child_gender_and_avatar_layout = 0x7f0b004a;

	public static final int child_gender_edit = 0x7f0b004b;

	public static final int child_guess_like_card;

	public static final int child_history_layout;

	public static final int child_ime_board_layout = 0x7f0b0050;

	public static final int child_ime_expand_view;

	public static final int child_info_protect = 0x7f0b0052;

	public static final int child_item_cartoon_star = 0x7f0b0054;

	public static final int child_item_pay_package_detail_head = 0x7f0b0056;

	public static final int child_item_scroll_select = 0x7f0b0059;

	public static final int child_item_video_background = 0x7f0b005b;

	/**
	 * Blank final, filled in as 0x7f0b005e by the static block; its declaration and its assignment
	 * have to stay in step, since a name declared here with no assignment there fails to compile.
	 */
	public static final int child_kvideo_view;

	public static final int child_lock_keyboard = 0x7f0b005f;

	public static final int child_mark_detele;

	public static final int child_mc_menu_item;

	public static final int child_mc_menu_item_group = 0x7f0b0062;

	public static final int child_mc_menu_panel;

	public static final int child_mc_menu_playlist_item;

	public static final int child_mc_recommend;

	public static final int child_next_program_layout;

	public static final int child_parent_scan_page;

	public static final int child_rensaro_info_layout;

	public static final int child_rensaro_menu_panel;

	public static final int child_rensaro_title_layout;

	public static final int child_program_black;

	public static final int child_progress_controller_layout;

	public static final int child_progressbar_layout = 0x7f0b0070;

	public static final int child_qrcode_activity;

	public static final int child_quit_retain_dialog;

	public static final int child_search_layout;

	public static final int child_series_card;

	public static final int child_setting_title_bar = 0x7f0b0076;

	public static final int child_snapshot_item_view;

	public static final int child_sound_mode_layout;

	public static final int child_tips_dialog;

	public static final int child_welcome_ad;

	public static final int dialog_common = 0x7f0b0083;

	public static final int dialog_more = 0x7f0b0087;

	public static final int dialog_paypackage_desc_layout = 0x7f0b008b;

	/**
	 * This field and the two that follow are all blank finals, assigned the consecutive values
	 * 0x7f0b0094, 0x7f0b0095 and 0x7f0b0096 in the static block.
	 */
	public static final int edu_busi_alice_include_progressbar;

	public static final int edu_busi_alice_progressbar;

	public static final int edu_ui_layout_alice_dialog;

	public static final int form_sub_list_item = 0x7f0b00a2;

	public static final int form_tab_list_item = 0x7f0b00a3;

	public static final int form_tab_list_vertical_item = 0x7f0b00a4;

	/**
	 * Renaming this field means changing its assignment in the static block as well as every
	 * reference to it; otherwise the code will not compile.
	 */
	public static final int fragementcontainer;

	public static final int item_auto_roll_layout = 0x7f0b00bf;

	public static final int item_baby_age = 0x7f0b00c0;

	public static final int item_bottom = 0x7f0b00c1;

	public static final int item_category_list = 0x7f0b00c9;

	public static final int item_child_benefit_info = 0x7f0b00ca;

	public static final int item_cycle_scroll_head_list = 0x7f0b00cb;

	public static final int item_cycle_scroll_list = 0x7f0b00cc;

	public static final int item_desc_text_detail = 0x7f0b00cd;

	public static final int item_empty = 0x7f0b00ce;

	public static final int item_flexible_list = 0x7f0b00d0;

	public static final int item_head_4k = 0x7f0b00d1;

	public static final int item_head_movie = 0x7f0b00d2;

	public static final int item_head_movie_list = 0x7f0b00d3;

	public static final int item_head_task = 0x7f0b00d4;

	public static final int item_head_vip_account = 0x7f0b00d5;

	public static final int item_head_vip_function = 0x7f0b00d6;

	public static final int item_head_vip_gain = 0x7f0b00d7;

	public static final int item_head_vip_multi_account = 0x7f0b00d8;

	public static final int item_layout_medal = 0x7f0b00d9;

	public static final int item_loading = 0x7f0b00da;

	public static final int item_medal_charts_scroll = 0x7f0b00db;

	public static final int item_new_head_task = 0x7f0b00dd;

	public static final int item_news = 0x7f0b00de;

	public static final int item_not_vs_match = 0x7f0b00df;

	public static final int item_preview_video_background = 0x7f0b00e0;

	public static final int item_rank_list = 0x7f0b00e1;

	public static final int item_rank_list_tab = 0x7f0b00e2;

	public static final int item_rec_tab_head = 0x7f0b00e3;

	public static final int item_rec_tab_head_welcome = 0x7f0b00e4;

	public static final int item_reserve_list = 0x7f0b00e5;

	public static final int item_reserve_list_content = 0x7f0b00e6;

	public static final int item_scroll_list = 0x7f0b00e7;

	public static final int item_scroll_mutil_rows_list = 0x7f0b00e8;

	public static final int item_smarthome_app = 0x7f0b00e9;

	public static final int item_smarthome_card = 0x7f0b00ea;

	public static final int item_tag_list = 0x7f0b00eb;

	public static final int item_type_special_topic = 0x7f0b00f0;

	public static final int item_user_info = 0x7f0b00f1;

	public static final int item_video_auto_scroll_list = 0x7f0b0102;

	public static final int item_video_background = 0x7f0b0103;

	public static final int item_video_classic = 0x7f0b0104;

	public static final int item_video_dynamic = 0x7f0b0105;

	public static final int item_video_info_holder_common = 0x7f0b0106;

	public static final int item_video_info_holder_recommend = 0x7f0b0107;

	public static final int item_video_info_holder_scg = 0x7f0b0108;

	public static final int item_video_mute_count_down = 0x7f0b0109;

	public static final int item_video_preview = 0x7f0b010a;

	public static final int item_video_rec_feed = 0x7f0b010b;

	public static final int item_video_recommend = 0x7f0b010c;

	public static final int item_video_recommend_feedback = 0x7f0b010d;

	public static final int item_video_reserve = 0x7f0b010e;

	public static final int item_video_scg = 0x7f0b010f;

	public static final int item_video_scg_feed = 0x7f0b0110;

	public static final int item_video_scg_flex = 0x7f0b0111;

	public static final int item_video_window_holder = 0x7f0b0112;

	public static final int item_vs_match = 0x7f0b0115;

	public static final int item_weather_card_day_info = 0x7f0b0116;

	public static final int kids_setting_item = 0x7f0b0117;

	public static final int layout_corner = 0x7f0b0119;

	public static final int layout_toast = 0x7f0b011d;

	public static final int page_no_layout = 0x7f0b012f;

	public static final int page_tip_info = 0x7f0b0130;

	/**
	 * Gets 0x7f0b0131, which falls between the inline values of page_tip_info (0x7f0b0130) and
	 * page_top_title (0x7f0b0132). Blank finals and inline constants share one numbering.
	 */
	public static final int page_title_part_button;

	public static final int page_top_title = 0x7f0b0132;

	public static final int parent_tips_layout = 0x7f0b0133;

	public static final int password_editext;

	public static final int pb_thumbnails_item_layout;

	public static final int person_tab_textview_layout;

	public static final int search_result_tab_text;

	public static final int status_bar_standard = 0x7f0b016b;

	public static final int tab_textview_layout;

	public static final int thumbnails_item_layout = 0x7f0b016f;

	public static final int thumbs_layout = 0x7f0b0170;

	public static final int uikit_dialog_alert_default = 0x7f0b0171;

	public static final int unzip_progress_layout = 0x7f0b0172;

	public static final int user_dialog_reserve = 0x7f0b0173;

	/**
	 * Blank final assigned 0x7f0b0176; unlike the inline fields around it, its value is read from
	 * this class at run time rather than copied into callers.
	 */
	public static final int video_info_layout;

	public static final int warm_tip_layout;

	public static final int weather_day_info = 0x7f0b01bf;

	public static final int weather_label = 0x7f0b01c0;

	/**
	 * The highest value in the class, 0x7f0b01d0, with low half 0x01d0, which is 464.
	 */
	public static final int yk_empty_view_content = 0x7f0b01d0;

	static {
		// Runs once, when the class is first initialized, and assigns each blank final declared
		// above. Every line stores its own literal and none reads another field, so the order of
		// the assignments has no effect. Assigning a field twice, or leaving one out, is a compile
		// error.
		activity_child_blacklist = 0x7f0b0005;
		activity_child_limit_setting = 0x7f0b0006;
		activity_child_lock_manager = 0x7f0b0007;
		activity_child_manager = 0x7f0b0008;
		activity_child_nick_setting = 0x7f0b0009;
		activity_forbid_time_select = 0x7f0b0017;
		activity_limit_desk = 0x7f0b0019;
		activity_personal_page = 0x7f0b0022;
		baby_nodata_lay_by_key = 0x7f0b0033;
		child_activity_age_list = 0x7f0b0035;
		child_activity_cartoon_star = 0x7f0b0036;
		child_activity_dialog = 0x7f0b0038;
		child_activity_search = 0x7f0b0039;
		child_activity_validatelock = 0x7f0b003a;
		child_base_card = 0x7f0b003b;
		child_card_with_title_outer = 0x7f0b003e;
		child_cartoon_star_card = 0x7f0b003f;
		child_cartoon_star_item = 0x7f0b0041;
		child_cartoon_star_tag = 0x7f0b0043;
		child_cartoon_star_tag_list = 0x7f0b0044;
		child_charge_layout = 0x7f0b0045;
		child_collect_fragment = 0x7f0b0047;
		child_guess_like_card = 0x7f0b004c;
		child_history_layout = 0x7f0b004d;
		child_ime_expand_view = 0x7f0b0051;
		child_kvideo_view = 0x7f0b005e;
		child_mark_detele = 0x7f0b0060;
		child_mc_menu_item = 0x7f0b0061;
		child_mc_menu_panel = 0x7f0b0063;
		child_mc_menu_playlist_item = 0x7f0b0064;
		child_mc_recommend = 0x7f0b0066;
		child_next_program_layout = 0x7f0b0067;
		child_parent_scan_page = 0x7f0b0068;
		child_rensaro_info_layout = 0x7f0b0069;
		child_rensaro_menu_panel = 0x7f0b006a;
		child_rensaro_title_layout = 0x7f0b006b;
		child_program_black = 0x7f0b006c;
		child_progress_controller_layout = 0x7f0b006f;
		child_qrcode_activity = 0x7f0b0072;
		child_quit_retain_dialog = 0x7f0b0073;
		child_search_layout = 0x7f0b0074;
		child_series_card = 0x7f0b0075;
		child_snapshot_item_view = 0x7f0b0077;
		child_sound_mode_layout = 0x7f0b0078;
		child_tips_dialog = 0x7f0b007b;
		child_welcome_ad = 0x7f0b007c;
		edu_busi_alice_include_progressbar = 0x7f0b0094;
		edu_busi_alice_progressbar = 0x7f0b0095;
		edu_ui_layout_alice_dialog = 0x7f0b0096;
		// The value 0x7f0b00a5 comes right after form_tab_list_vertical_item's inline 0x7f0b00a4,
		// another case of the two kinds of field drawing on one range.
		fragementcontainer = 0x7f0b00a5;
		page_title_part_button = 0x7f0b0131;
		password_editext = 0x7f0b015d;
		pb_thumbnails_item_layout = 0x7f0b015e;
		person_tab_textview_layout = 0x7f0b015f;
		search_result_tab_text = 0x7f0b016a;
		tab_textview_layout = 0x7f0b016d;
		video_info_layout = 0x7f0b0176;
		// The last assignment, 0x7f0b01be, sits just below weather_day_info's inline 0x7f0b01bf.
		warm_tip_layout = 0x7f0b01be;
	}
	
}
