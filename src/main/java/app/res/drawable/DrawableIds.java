/*
 * Maps drawable resource names to int ids as public static final fields, with no methods or
 * instance state, so callers read the fields directly. Every value is distinct, and the values
 * rise strictly in declaration order, so a name's place in the list matches its numeric rank. Most
 * fields are initialized where they are declared, which makes them constant variables that Java
 * inlines into every class that reads them. Five fields are instead blank finals set by the static
 * initializer at the end, so they are read from this class at run time, and reading them forces
 * this class to initialize.
 */
package app.res.drawable;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
	/**
	 * Lowest id in the class. Since this field has a constant initializer, other classes are
	 * compiled with 2131230720 itself, so a changed literal here only reaches them once they are
	 * rebuilt too. The ids are not contiguous: 2131230721 lies between this entry and app_default
	 * and no field holds it, so walking the numeric range hits values that name nothing here.
	 */
	public static final int actor_default_photo=2131230720;
	public static final int app_default=2131230722;
	public static final int arrow=2131230728;
	public static final int arrow_seek_to_menu=2131230729;
	public static final int audio_dolby=2131230730;
	public static final int audio_dts=2131230731;
	public static final int audio_dts_express=2131230732;
	public static final int audio_dts_master_audio=2131230733;
	public static final int background_demo=2131230741;
	public static final int background_gradient=2131230742;
	public static final int background_gradient_projector=2131230744;
	public static final int background_seeta_name_tips=2131230745;
	public static final int background_vip_head=2131230746;
	public static final int bg_usersys_progress_sign=2131230750;
	/**
	 * This blank final gets 2131230751 in the static initializer, which still places it between
	 * bg_usersys_progress_sign and black_bg in numeric order. It is not a constant variable, so it
	 * cannot be a switch case label or an annotation element, and a read from another class goes
	 * through this class and triggers its initialization.
	 */
	public static final int bg_usersys_rights_mask;
	public static final int black_bg=2131230754;
	public static final int button_selector_large=2131230765;
	public static final int button_selector_middle=2131230766;
	public static final int button_selector_small=2131230767;
	public static final int carousel_bg=2131230772;
	public static final int carousel_btn_icon_focus=2131230773;
	public static final int carousel_btn_icon_normal=2131230774;
	public static final int component_time_line_bg=2131230956;
	/**
	 * The corner_ranking ids follow the string order of the names, not the number in them: 1, 10,
	 * 11, 12, then 2 to 9. So corner_ranking10 is 2131230958, right after corner_ranking1, while
	 * corner_ranking2 is 2131230961. Adding rank minus one to the first id gives the wrong
	 * drawable for every rank from 2 up.
	 */
	public static final int corner_ranking1=2131230957;
	public static final int corner_ranking10=2131230958;
	public static final int corner_ranking11=2131230959;
	public static final int corner_ranking12=2131230960;
	public static final int corner_ranking2=2131230961;
	public static final int corner_ranking3=2131230962;
	public static final int corner_ranking4=2131230963;
	public static final int corner_ranking5=2131230964;
	public static final int corner_ranking6=2131230965;
	public static final int corner_ranking7=2131230966;
	public static final int corner_ranking8=2131230967;
	public static final int corner_ranking9=2131230968;
	/**
	 * Digits 0 to 9 come in focus/unfocus pairs with the focus id first, so count_N_focus is
	 * 2131230969 + 2N and count_N_unfocus is one more. For N = 3 that gives 2131230975 and
	 * 2131230976, matching the fields below. The divider pair continues the same run as if it were
	 * N = 10, at 2131230989 and 2131230990.
	 */
	public static final int count_0_focus=2131230969;
	public static final int count_0_unfocus=2131230970;
	public static final int count_1_focus=2131230971;
	public static final int count_1_unfocus=2131230972;
	public static final int count_2_focus=2131230973;
	public static final int count_2_unfocus=2131230974;
	public static final int count_3_focus=2131230975;
	public static final int count_3_unfocus=2131230976;
	public static final int count_4_focus=2131230977;
	public static final int count_4_unfocus=2131230978;
	public static final int count_5_focus=2131230979;
	public static final int count_5_unfocus=2131230980;
	public static final int count_6_focus=2131230981;
	public static final int count_6_unfocus=2131230982;
	public static final int count_7_focus=2131230983;
	public static final int count_7_unfocus=2131230984;
	public static final int count_8_focus=2131230985;
	public static final int count_8_unfocus=2131230986;
	public static final int count_9_focus=2131230987;
	public static final int count_9_unfocus=2131230988;
	public static final int count_divider_focus=2131230989;
	public static final int count_divider_unfocus=2131230990;
	public static final int count_down_tv_bg=2131230991;
	public static final int cubic_center=2131230992;
	public static final int cubic_down=2131230993;
	public static final int cubic_icon_back=2131230994;
	public static final int cubic_left=2131230995;
	public static final int cubic_right=2131230996;
	public static final int cubic_up=2131230997;
	public static final int d_tip_jiqing=2131230998;
	public static final int d_tip_lookfirst=2131230999;
	public static final int d_tip_playback=2131231000;
	public static final int default_bg_func=2131231001;
	public static final int default_bg_func_button=2131231002;
	public static final int default_bg_func_playlist_sub=2131231003;
	public static final int default_bg_func_round=2131231004;
	public static final int default_bg_item=2131231005;
	public static final int default_bg_item_round=2131231006;
	public static final int default_bg_title_focus=2131231007;
	public static final int default_bg_title_focus_round=2131231008;
	public static final int default_bg_title_mask=2131231009;
	public static final int default_bg_title_mask_round=2131231010;
	public static final int default_bg_vip=2131231011;
	public static final int default_bg_vip_round=2131231012;
	public static final int default_match_team_icon=2131231013;
	public static final int default_play_bg=2131231014;
	public static final int default_play_line=2131231015;
	public static final int default_top_btn_icon_message_focus=2131231016;
	public static final int default_top_btn_icon_message_normal=2131231017;
	public static final int default_yingshi_270_360=2131231019;
	public static final int detail_full_bottom_gradient=2131231020;
	public static final int detail_full_top_gradient=2131231021;
	public static final int detail_zhuanti=2131231022;
	public static final int dialog_focus_transparent=2131231024;
	public static final int dolby_nor=2131231027;
	public static final int drawable_transparent=2131231030;
	public static final int dvb_bg_topshadow=2131231032;
	public static final int error_tips_img_small=2131231048;
	/**
	 * Each feedback icon has its plain id followed directly by its _focus id, but feedback_nor
	 * sits between the fav and unfav pairs. The offset of one holds for the dislike, fav and unfav
	 * pairs only.
	 */
	public static final int feedback_dislike=2131231059;
	public static final int feedback_dislike_focus=2131231060;
	public static final int feedback_fav=2131231061;
	public static final int feedback_fav_focus=2131231062;
	public static final int feedback_nor=2131231063;
	public static final int feedback_unfav=2131231064;
	public static final int feedback_unfav_focus=2131231065;
	public static final int float_progress=2131231073;
	public static final int float_progress_bg=2131231074;
	public static final int float_progress_drawable=2131231075;
	public static final int float_progress_second=2131231076;
	public static final int focus_blue_round_rect=2131231077;
	public static final int focus_button_r20=2131231078;
	public static final int focus_button_transparent_r20=2131231079;
	public static final int focus_card_trans=2131231080;
	public static final int focus_oval_tran=2131231081;
	public static final int focus_rect=2131231082;
	public static final int focus_round_rect=2131231083;
	public static final int focus_selector=2131231084;
	public static final int focus_tab_trans=2131231085;
	public static final int focus_tab_trans2=2131231086;
	public static final int focus_transparent=2131231087;
	public static final int focus_transparent_radius18=2131231088;
	public static final int focus_transparent_rt=2131231089;
	public static final int form_tab_list_item_bg_vip_focus=2131231090;
	public static final int full_play_bg_export=2131231091;
	public static final int func_view_bg_focus=2131231092;
	public static final int func_view_bg_unfocus=2131231093;
	public static final int func_view_capsule_bg_focus=2131231094;
	public static final int func_view_capsule_bg_unfocus=2131231095;
	public static final int function_clean=2131231096;
	public static final int function_clean_focus=2131231097;
	public static final int function_help=2131231098;
	public static final int function_help_focus=2131231099;
	public static final int function_net=2131231100;
	public static final int function_net_focus=2131231101;
	/**
	 * As with the other focus/normal pairs in this class, the focus id comes first and the normal
	 * id is one higher.
	 */
	public static final int goto_top_btn_icon_focus=2131231104;
	public static final int goto_top_btn_icon_normal=2131231105;
	public static final int hdmi_nor=2131231107;
	public static final int head_task_focus_txt_bg=2131231108;
	public static final int head_task_ok=2131231109;
	public static final int head_task_txt_bg=2131231110;
	/**
	 * These three names break the alphabetical run of the fields around them, yet their values
	 * 2131231111 to 2131231113 fall between head_task_txt_bg and icon_act_l1, so the rise in value
	 * along the list still holds.
	 */
	public static final int pelmevio_switch_img_4k=2131231111;
	public static final int pelmevio_switch_img_dolby=2131231112;
	public static final int pelmevio_switch_img_hdr=2131231113;
	/**
	 * The icon_act and icon_nor sets list the same seven suffixes in the same order, and each set
	 * is consecutive. Every icon_nor id is therefore its icon_act partner plus 13; for example,
	 * icon_act_v7 is 2131231130 and icon_nor_v7 is 2131231143.
	 */
	public static final int icon_act_l1=2131231124;
	public static final int icon_act_l2=2131231125;
	public static final int icon_act_l3=2131231126;
	public static final int icon_act_v4=2131231127;
	public static final int icon_act_v5=2131231128;
	public static final int icon_act_v6=2131231129;
	public static final int icon_act_v7=2131231130;
	public static final int icon_back_iot=2131231131;
	public static final int icon_network_error=2131231136;
	public static final int icon_nor_l1=2131231137;
	public static final int icon_nor_l2=2131231138;
	public static final int icon_nor_l3=2131231139;
	public static final int icon_nor_v4=2131231140;
	public static final int icon_nor_v5=2131231141;
	public static final int icon_nor_v6=2131231142;
	public static final int icon_nor_v7=2131231143;
	public static final int icon_pause_sdk=2131231144;
	public static final int icon_play=2131231145;
	public static final int icon_play_sdk=2131231147;
	public static final int icon_player_menu=2131231149;
	public static final int icon_up_down=2131231150;
	public static final int icon_usersys_diamond=2131231151;
	public static final int icon_vip=2131231152;
	public static final int icon_zx=2131231153;
	/**
	 * item_app_0_bg through item_app_5_bg are consecutive, so item_app_N_bg is 2131231165 + N for
	 * N from 0 to 5, giving 2131231170 for N = 5. The more and rec backgrounds follow at
	 * 2131231171 and 2131231172 and lie outside that formula.
	 */
	public static final int item_app_0_bg=2131231165;
	public static final int item_app_1_bg=2131231166;
	public static final int item_app_2_bg=2131231167;
	public static final int item_app_3_bg=2131231168;
	public static final int item_app_4_bg=2131231169;
	public static final int item_app_5_bg=2131231170;
	public static final int item_app_more_bg=2131231171;
	public static final int item_app_rec_bg=2131231172;
	public static final int item_default_bg=2131231174;
	public static final int item_default_bg_snapshot=2131231175;
	public static final int item_default_bg_snapshot_black=2131231176;
	public static final int item_default_color_drawable=2131231177;
	public static final int item_feedback_back_icon=2131231179;
	public static final int item_head_vip_bubble_decoration=2131231180;
	public static final int item_head_vip_multi_side=2131231181;
	public static final int item_head_vip_multi_side_mask=2131231182;
	public static final int item_match_redpack=2131231183;
	public static final int item_more_video_favorite=2131231184;
	public static final int item_more_video_history=2131231185;
	public static final int item_more_video_history_h=2131231186;
	public static final int item_playlist_multi=2131231187;
	public static final int item_video_info_holder_scg_shadow=2131231189;
	public static final int item_video_scg_bg=2131231190;
	public static final int kefu_nor=2131231191;
	public static final int license_logo=2131231195;
	public static final int loading_icon=2131231197;
	public static final int logo=2131231199;
	public static final int logo2=2131231200;
	/**
	 * mark_N_new is 2131231200 + N and marks_N is 2131231203 + N for N from 1 to 3, so mark_2_new
	 * is 2131231202 and marks_2 is 2131231205. With N = 0 the first formula gives 2131231200,
	 * which is logo2.
	 */
	public static final int mark_1_new=2131231201;
	public static final int mark_2_new=2131231202;
	public static final int mark_3_new=2131231203;
	public static final int marks_1=2131231204;
	public static final int marks_2=2131231205;
	public static final int marks_3=2131231206;
	public static final int match_state_after=2131231207;
	public static final int match_state_before=2131231208;
	public static final int match_state_ongoing=2131231209;
	/**
	 * In each match pair the focus id comes first and its unfocused partner is one higher, from
	 * 2131231210 up to the vs pair at 2131231214 and 2131231215.
	 */
	public static final int match_state_unreserve_focus=2131231210;
	public static final int match_state_unreserve_unfocus=2131231211;
	public static final int match_view_bg_focus=2131231212;
	public static final int match_view_bg_unfoucs=2131231213;
	public static final int match_vs_focus=2131231214;
	public static final int match_vs_unfocus=2131231215;
	public static final int menu_gradient=2131231220;
	public static final int module_4k_head_divider=2131231222;
	public static final int movie_head_video_mask=2131231223;
	public static final int myapp_nor=2131231226;
	public static final int new_head_task_focus_icon=2131231228;
	public static final int no_data_img=2131231229;
	public static final int order_bg_qrcode=2131231232;
	public static final int order_phone_icon=2131231236;
	public static final int order_qrcode_error=2131231238;
	public static final int play_icon_arrow=2131231347;
	public static final int play_icon_bg=2131231348;
	public static final int play_icon_shadow=2131231349;
	public static final int playconfig_nor=2131231350;
	public static final int player_menu_point=2131231352;
	public static final int playtest_nor=2131231353;
	public static final int progress_usersys_card_level=2131231354;
	public static final int progress_usersys_mylevel=2131231355;
	public static final int red_select_icon=2131231362;
	public static final int reserve_detail_icon_focus=2131231363;
	public static final int reserve_detail_icon_normal=2131231364;
	public static final int reserve_icon_focus=2131231365;
	public static final int reserve_icon_normal=2131231366;
	public static final int reserved_icon_focus=2131231367;
	public static final int reserved_icon_normal=2131231368;
	public static final int seekbar_bg=2131231396;
	public static final int seekbar_circle=2131231397;
	public static final int seekbar_progress=2131231398;
	public static final int select_icon=2131231399;
	public static final int setting_nor=2131231404;
	public static final int shape_dialog_bg=2131231408;
	public static final int shape_global_menu_bg=2131231413;
	public static final int shape_item_head_vip_bottom_bg=2131231416;
	public static final int shape_shopping_stroke=2131231425;
	public static final int shape_tao_bg=2131231426;
	public static final int shape_usersys_bg_progress_sign=2131231428;
	public static final int shape_usersys_progress_cardlevel=2131231429;
	public static final int shape_usersys_progress_mylevel=2131231430;
	public static final int shape_usersys_progress_sign=2131231431;
	public static final int sound_nor=2131231437;
	public static final int star_full=2131231438;
	public static final int star_half=2131231439;
	public static final int star_none=2131231440;
	public static final int statusbar_app_downloading=2131231441;
	public static final int statusbar_asr_client=2131231442;
	/**
	 * Battery ids are sorted as strings, so statusbar_battery_100 at 2131231444 sits between the
	 * 10 and 20 levels, and the levels 10, 20, 40, 55, 70, 85 and 95 are unevenly spaced. Mapping
	 * a charge level to an id therefore needs an explicit table rather than an offset from the
	 * first value. The charging id follows at 2131231451.
	 */
	public static final int statusbar_battery_10=2131231443;
	public static final int statusbar_battery_100=2131231444;
	public static final int statusbar_battery_20=2131231445;
	public static final int statusbar_battery_40=2131231446;
	public static final int statusbar_battery_55=2131231447;
	public static final int statusbar_battery_70=2131231448;
	public static final int statusbar_battery_85=2131231449;
	public static final int statusbar_battery_95=2131231450;
	public static final int statusbar_battery_charging=2131231451;
	public static final int statusbar_bluetooth=2131231452;
	public static final int statusbar_camera=2131231453;
	public static final int statusbar_ethernet_exception=2131231454;
	public static final int statusbar_ethernet_normal=2131231455;
	public static final int statusbar_low_memory=2131231456;
	public static final int statusbar_usb=2131231457;
	/**
	 * The four signal ids are consecutive, so statusbar_wifi_signal_N is 2131231457 + N for N from
	 * 1 to 4, for example 2131231461 for 4. N = 0 would give 2131231457, which is statusbar_usb.
	 */
	public static final int statusbar_wifi_signal_1=2131231458;
	public static final int statusbar_wifi_signal_2=2131231459;
	public static final int statusbar_wifi_signal_3=2131231460;
	public static final int statusbar_wifi_signal_4=2131231461;
	public static final int statusbar_wlan_exception=2131231462;
	public static final int swipe_back_guide_menu_bg=2131231463;
	public static final int swipe_back_tips=2131231464;
	public static final int tab_focus=2131231465;
	public static final int time_line_dot_focus=2131231477;
	public static final int time_line_dot_normal=2131231478;
	public static final int timeline_dot_focus=2131231479;
	public static final int timeline_dot_normal=2131231480;
	public static final int tip_txt_bg=2131231481;
	public static final int tips_normal_bg=2131231482;
	public static final int to_open_btn_bg=2131231483;
	public static final int toast_normal_bg=2131231484;
	public static final int toast_vip_bg=2131231485;
	public static final int top_bar_icon_multi_focus=2131231486;
	public static final int top_bar_icon_multi_normal=2131231487;
	public static final int top_bar_icon_setting_focus=2131231488;
	public static final int top_bar_icon_setting_normal=2131231489;
	public static final int top_bar_icon_source_focus=2131231490;
	public static final int top_bar_icon_source_normal=2131231491;
	public static final int top_btn_account_button_bg=2131231492;
	public static final int top_btn_account_divider=2131231493;
	public static final int top_button_account_bg_collapse=2131231494;
	public static final int top_button_bg_collapse_normal=2131231495;
	public static final int top_button_bg_collapse_vip=2131231496;
	public static final int top_button_message_tip=2131231497;
	/**
	 * Another blank final, assigned 2131231501 in the static initializer, which places it between
	 * top_button_message_tip and tv_airplay_icon. No field here holds 2131231498 to 2131231500.
	 * Like the other four blank finals, it is not inlined into other classes.
	 */
	public static final int transparent_drawable;
	public static final int tv_airplay_icon=2131231503;
	public static final int uikit_alert_dialog_bg_mask_top=2131231504;
	public static final int uikit_alert_dialog_focus_selector=2131231505;
	public static final int uikit_trans_drawable=2131231506;
	public static final int unires_nodata_cat=2131231508;
	/**
	 * The user_head ids form three consecutive triples of plain, _focus and _top_bar entries, from
	 * 2131231511 to 2131231519. A _focus id is the plain id plus one and a _top_bar id is the
	 * plain id plus two; user_head_default_top_bar, for instance, is 2131231514 + 2 = 2131231516.
	 * The plain member of each triple is a blank final whose value comes from the static
	 * initializer.
	 */
	public static final int user_head_bg;
	public static final int user_head_bg_focus=2131231512;
	public static final int user_head_bg_top_bar=2131231513;
	public static final int user_head_default;
	public static final int user_head_default_focus=2131231515;
	public static final int user_head_default_top_bar=2131231516;
	public static final int user_head_vip_bg;
	public static final int user_head_vip_bg_focus=2131231518;
	public static final int user_head_vip_bg_top_bar=2131231519;
	/**
	 * user_head_vip_default has only a _focus partner, at 2131231521, and no _top_bar id, so the
	 * plus-two rule of the triples above does not apply. 2131231520 + 2 would be 2131231522, which
	 * no field here holds.
	 */
	public static final int user_head_vip_default=2131231520;
	public static final int user_head_vip_default_focus=2131231521;
	public static final int video_buy_hint_bg=2131231525;
	public static final int video_error_big=2131231526;
	public static final int video_error_small=2131231527;
	public static final int video_frame_tip_bg=2131231528;
	public static final int video_mute_icon=2131231529;
	public static final int vip_button_collapse_left_default_bg=2131231551;
	public static final int vip_button_left_default_bg=2131231552;
	public static final int vip_button_left_focus_bg=2131231553;
	public static final int vip_head_panel_bg=2131231600;
	public static final int vip_head_panel_bg2=2131231601;
	public static final int vip_limited=2131231641;
	public static final int vipbuy_item_lay_selected_bg=2131231726;
	public static final int vipbuy_item_lay_unselected_bg=2131231727;
	public static final int vipbuy_item_selector=2131231728;
	/**
	 * Each wave colour starts with a bare name followed by numbered variants in one consecutive
	 * run, so a numbered id is the bare id plus its number: wave_golden3 is 2131231747 + 3 =
	 * 2131231750. The highest number differs by colour: 3 for black, blue and white, and 5 for
	 * dark and golden.
	 */
	public static final int wave_black=2131231733;
	public static final int wave_black1=2131231734;
	public static final int wave_black2=2131231735;
	public static final int wave_black3=2131231736;
	public static final int wave_blue=2131231737;
	public static final int wave_blue1=2131231738;
	public static final int wave_blue2=2131231739;
	public static final int wave_blue3=2131231740;
	public static final int wave_dark=2131231741;
	public static final int wave_dark1=2131231742;
	public static final int wave_dark2=2131231743;
	public static final int wave_dark3=2131231744;
	public static final int wave_dark4=2131231745;
	public static final int wave_dark5=2131231746;
	public static final int wave_golden=2131231747;
	public static final int wave_golden1=2131231748;
	public static final int wave_golden2=2131231749;
	public static final int wave_golden3=2131231750;
	public static final int wave_golden4=2131231751;
	public static final int wave_golden5=2131231752;
	public static final int wave_white=2131231753;
	public static final int wave_white1=2131231754;
	public static final int wave_white2=2131231755;
	public static final int wave_white3=2131231756;
	/**
	 * wave_white_std is a separate run in which wave_white_std_N is 2131231757 + N for N from 1 to
	 * 5, ending at 2131231762. The underscore before its number sets it apart from wave_white1 to
	 * wave_white3, which belong to the plain white run.
	 */
	public static final int wave_white_std=2131231757;
	public static final int wave_white_std_1=2131231758;
	public static final int wave_white_std_2=2131231759;
	public static final int wave_white_std_3=2131231760;
	public static final int wave_white_std_4=2131231761;
	public static final int wave_white_std_5=2131231762;
	/**
	 * Highest id in the class; the strict rise in value along the list ends here at 2131231763.
	 */
	public static final int welcome=2131231763;

	static {
		// The static initializer runs once, when the class is initialized, and assigns the five
		// blank finals. Java requires each to be assigned exactly once here, so dropping or
		// repeating one of these lines is a compile error. Every assigned value fits the
		// increasing order of the declarations; for example, user_head_default gets 2131231514,
		// between user_head_bg_top_bar at 2131231513 and user_head_default_focus at 2131231515.
		bg_usersys_rights_mask=2131230751;
		transparent_drawable=2131231501;
		user_head_bg=2131231511;
		user_head_default=2131231514;
		user_head_vip_bg=2131231517;
	}
}
