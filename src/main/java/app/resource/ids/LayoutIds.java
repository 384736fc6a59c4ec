/*
 * Holds integer identifiers as public static final fields for callers to read by name; nothing
 * here computes or changes at run time. Most fields are constant expressions that javac copies
 * into every class reading them, while seven are blank finals filled in by the static initializer
 * and read through the field each time. Sorted by name, the values rise strictly, so no two fields
 * share a value, and all of them share the upper half 0x7f0b.
 */
package app.resource.ids;

/**
 * Final and without a declared constructor, so it has only the implicit public no-argument one; an
 * instance carries no state of its own, since every member is static.
 */
public final class LayoutIds {
	/**
	 * Fields with an initializer like this are compile-time constants: a class that reads one has
	 * the number copied in when it is compiled, so after a value changes here every reading class
	 * must be recompiled or it keeps the old number. Such fields also work as switch case labels.
	 */
	public final static int activity_button = 0x7f0b0000;
	/**
	 * The jump from 0x7f0b0000 to 0x7f0b000e means no field here holds 0x7f0b0001 through
	 * 0x7f0b000d, and gaps like this recur through the list.
	 */
	public final static int activity_corner = 0x7f0b000e;
	public final static int activity_demo = 0x7f0b0010;
	public final static int activity_mask = 0x7f0b001a;
	public final static int activity_tag = 0x7f0b0025;

	/**
	 * Declared without a value, so the static block below must assign it exactly once or
	 * compilation fails. Because it is not a constant variable, readers fetch it at run time, the
	 * first read triggers class initialization, and it cannot serve as a switch case label.
	 */
	public final static int child_birthday_edit;
	public final static int child_fullscreen_viewpager;

	public final static int child_gender_and_avatar_layout;
	public final static int child_gender_edit;
	public final static int child_info_protect;
	public final static int child_item_cartoon_star = 0x7f0b0054;
	public final static int child_item_pay_package_detail_head = 0x7f0b0056;
	public final static int child_item_scroll_select = 0x7f0b0059;

	/**
	 * Also a blank final; its value 0x7f0b005b sits between child_item_scroll_select 0x7f0b0059
	 * and dialog_common 0x7f0b0083, matching its place in name order.
	 */
	public final static int child_item_video_background;

	public final static int dialog_common = 0x7f0b0083;
	public final static int dialog_more = 0x7f0b0087;
	public final static int dialog_paypackage_desc_layout;

	public final static int form_sub_list_item = 0x7f0b00a2;
	public final static int form_tab_list_item = 0x7f0b00a3;
	public final static int form_tab_list_vertical_item = 0x7f0b00a4;
	public final static int item_auto_roll_layout = 0x7f0b00bf;
	public final static int item_baby_age = 0x7f0b00c0;
	public final static int item_bottom = 0x7f0b00c1;
	public final static int item_category_list = 0x7f0b00c9;
	public final static int item_child_benefit_info = 0x7f0b00ca;
	public final static int item_cycle_scroll_head_list = 0x7f0b00cb;
	public final static int item_cycle_scroll_list = 0x7f0b00cc;
	public final static int item_desc_text_detail = 0x7f0b00cd;
	public final static int item_empty = 0x7f0b00ce;
	public final static int item_flexible_list = 0x7f0b00d0;
	public final static int item_head_4k = 0x7f0b00d1;
	public final static int item_head_movie = 0x7f0b00d2;
	public final static int item_head_movie_list = 0x7f0b00d3;
	public final static int item_head_task = 0x7f0b00d4;
	public final static int item_head_vip_account = 0x7f0b00d5;
	public final static int item_head_vip_function = 0x7f0b00d6;
	public final static int item_head_vip_gain = 0x7f0b00d7;
	public final static int item_head_vip_multi_account = 0x7f0b00d8;
	public final static int item_layout_medal = 0x7f0b00d9;
	public final static int item_loading = 0x7f0b00da;
	public final static int item_medal_charts_scroll = 0x7f0b00db;
	public final static int item_new_head_task = 0x7f0b00dd;
	public final static int item_news = 0x7f0b00de;
	public final static int item_not_vs_match = 0x7f0b00df;

	public final static int item_preview_video_background = 0x7f0b00e0;

	public final static int item_rank_list = 0x7f0b00e1;
	public final static int item_rank_list_tab = 0x7f0b00e2;
	public final static int item_rec_tab_head = 0x7f0b00e3;
	public final static int item_rec_tab_head_welcome = 0x7f0b00e4;
	public final static int item_reserve_list = 0x7f0b00e5;
	public final static int item_reserve_list_content = 0x7f0b00e6;
	public final static int item_scroll_list = 0x7f0b00e7;
	public final static int item_scroll_mutil_rows_list = 0x7f0b00e8;
	public final static int item_smarthome_app = 0x7f0b00e9;
	public final static int item_smarthome_card = 0x7f0b00ea;
	public final static int item_tag_list = 0x7f0b00eb;
	public final static int item_type_special_topic = 0x7f0b00f0;
	public final static int item_user_info = 0x7f0b00f1;
	public final static int item_video_auto_scroll_list = 0x7f0b0102;
	public final static int item_video_background = 0x7f0b0103;
	public final static int item_video_classic = 0x7f0b0104;
	public final static int item_video_dynamic = 0x7f0b0105;

	public final static int item_video_info_holder_common = 0x7f0b0106;

	public final static int item_video_info_holder_recommend = 0x7f0b0107;

	public final static int item_video_info_holder_scg = 0x7f0b0108;
	public final static int item_video_mute_count_down = 0x7f0b0109;

	public final static int item_video_preview = 0x7f0b010a;

	public final static int item_video_rec_feed = 0x7f0b010b;

	public final static int item_video_recommend = 0x7f0b010c;

	public final static int item_video_recommend_feedback = 0x7f0b010d;
	public final static int item_video_reserve = 0x7f0b010e;
	public final static int item_video_scg = 0x7f0b010f;
	public final static int item_video_scg_feed = 0x7f0b0110;
	public final static int item_video_scg_flex = 0x7f0b0111;
	public final static int item_video_window_holder = 0x7f0b0112;
	public final static int item_vs_match = 0x7f0b0115;
	public final static int item_weather_card_day_info = 0x7f0b0116;

	public final static int layout_corner = 0x7f0b0119;

	public final static int layout_toast = 0x7f0b011d;

	public final static int status_bar_standard = 0x7f0b016b;
	public final static int uikit_dialog_alert_default = 0x7f0b0171;

	public final static int user_dialog_reserve = 0x7f0b0173;

	public final static int weather_day_info = 0x7f0b01bf;
	public final static int weather_label = 0x7f0b01c0;
	public final static int yk_empty_view_content = 0x7f0b01d0;

	static {
		// Assigns all seven blank finals. The order of these statements does not matter because
		// none reads another field, but moving one to an initializer on its declaration would turn
		// it into an inlined compile-time constant.
		child_birthday_edit = 0x7f0b003c;
		child_fullscreen_viewpager = 0x7f0b0049;
		child_gender_and_avatar_layout = 0x7f0b004a;
		child_gender_edit = 0x7f0b004b;
		child_info_protect = 0x7f0b0052;
		child_item_video_background = 0x7f0b005b;
		dialog_paypackage_desc_layout = 0x7f0b008b;
	}
}
