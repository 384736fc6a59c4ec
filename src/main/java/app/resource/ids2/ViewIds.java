/*
 * Maps view names to integer ids through public static final int fields, with no methods and no
 * mutable state. Data flows one way, from the values here to the code that reads them, and every
 * value is fixed once the class initializes. Most fields get their number on the declaration line,
 * while button1, imageView, imageView2, textView and vip_demo_content are blank finals set by the
 * static block at the end. Values rise strictly in the names' character order, so no two fields
 * share an id.
 */
package app.resource.ids2;

/**
 * Ids run from 2131296264 (account_cursor) to 2131298182 (z_real_animation_logo_cm_view), all
 * below the smallest layout id in LayoutIds, 2131427328.
 */
public final class ViewIds {
    public static final int account_cursor = 2131296264;
    public static final int account_progress = 2131296265;
    public static final int actor = 2131296267;
    public static final int akrobat_font = 2131296271;
    /**
     * Order follows character codes, in which upper-case letters come before the underscore. So
     * alertTitle (2131296272) precedes alert_dialog_layout (2131296273), and digitalClock,
     * digitalClock_mirror and digital_clock follow the same rule further down. A new name has to
     * respect this order for the values to keep rising.
     */
    public static final int alertTitle = 2131296272;
    public static final int alert_dialog_layout = 2131296273;
    public static final int animation_image = 2131296279;
    public static final int app_downloading_image = 2131296280;
    public static final int app_icon = 2131296282;
    public static final int arrow_to_menu = 2131296288;
    public static final int asr_client = 2131296289;
    public static final int background = 2131296295;
    public static final int barrier = 2131296299;
    public static final int battery_status = 2131296300;
    public static final int bkg = 2131296302;
    public static final int bluetooth_image = 2131296307;
    public static final int bottom = 2131296309;
    public static final int bottom_btn1 = 2131296310;
    public static final int bottom_btn2 = 2131296311;
    public static final int bottom_tip = 2131296318;
    public static final int button = 2131296326;
    /**
     * Blank final, assigned 2131296327 in the static block, which fits exactly between button
     * (2131296326) and button2 (2131296328).
     */
    public static final int button1;
    public static final int button2 = 2131296328;
    public static final int button3 = 2131296329;
    public static final int button4 = 2131296330;
    /**
     * 'P' sorts after the digits, so buttonPanel follows button4 and takes the next value,
     * 2131296331.
     */
    public static final int buttonPanel = 2131296331;
    public static final int camera_icon = 2131296339;
    /**
     * card_1 to card_5 use five consecutive values, 2131296346 to 2131296350, yet card_view is
     * 2131296352, skipping 2131296351. The step between neighbours varies, so an id cannot be
     * derived from its name's position.
     */
    public static final int card_1 = 2131296346;
    public static final int card_2 = 2131296347;
    public static final int card_3 = 2131296348;
    public static final int card_4 = 2131296349;
    public static final int card_5 = 2131296350;
    public static final int card_view = 2131296352;
    public static final int center = 2131296415;
    public static final int chains = 2131296416;
    public static final int child_draw_order = 2131296459;
    public static final int content_list = 2131296579;
    public static final int controller_root_view = 2131296584;
    /**
     * corner_1 to corner_5 take the consecutive values 2131296585 to 2131296589, immediately after
     * controller_root_view (2131296584).
     */
    public static final int corner_1 = 2131296585;
    public static final int corner_2 = 2131296586;
    public static final int corner_3 = 2131296587;
    public static final int corner_4 = 2131296588;
    public static final int corner_5 = 2131296589;
    /**
     * The eight cubic_* fields fill 2131296595 to 2131296602 with no gap, in the character order
     * center, down, icon, left, menu, right, root, up.
     */
    public static final int cubic_center = 2131296595;
    public static final int cubic_down = 2131296596;
    public static final int cubic_icon = 2131296597;
    public static final int cubic_left = 2131296598;
    public static final int cubic_menu = 2131296599;
    public static final int cubic_right = 2131296600;
    public static final int cubic_root = 2131296601;
    public static final int cubic_up = 2131296602;
    public static final int custom_font = 2131296604;
    public static final int custom_title = 2131296605;
    public static final int date = 2131296607;
    public static final int default_font = 2131296610;
    public static final int desc_scroll = 2131296613;
    /**
     * Many names have a _mirror partner one higher, as with digitalClock 2131296622 and
     * digitalClock_mirror 2131296623, because the suffix extends the same name. This is not
     * guaranteed: media_center is 2131297001 but media_center_mirror is 2131297004, since
     * media_center_float and media_center_id_seek_bar_container sort between them.
     */
    public static final int digitalClock = 2131296622;
    public static final int digitalClock_mirror = 2131296623;
    public static final int digital_clock = 2131296624;
    public static final int dimensions = 2131296625;
    public static final int direct = 2131296626;
    public static final int dolby_animation_layout = 2131296638;
    public static final int dolby_image = 2131296639;
    public static final int dolby_image_mirror = 2131296640;
    public static final int empty_view = 2131296645;
    public static final int end = 2131296646;
    public static final int error_tips_video_float = 2131296654;
    public static final int fake_front_img = 2131296662;
    /**
     * fhd_head_recommend_item1 to item4 are 2131296707 to 2131296710, right after
     * fhd_head_desc_item and fhd_head_layout. With single-digit suffixes, character order and
     * numeric order agree.
     */
    public static final int fhd_head_desc_item = 2131296705;
    public static final int fhd_head_layout = 2131296706;
    public static final int fhd_head_recommend_item1 = 2131296707;
    public static final int fhd_head_recommend_item2 = 2131296708;
    public static final int fhd_head_recommend_item3 = 2131296709;
    public static final int fhd_head_recommend_item4 = 2131296710;
    public static final int focus_title = 2131296728;
    public static final int frame_view = 2131296735;
    public static final int front_img = 2131296742;
    public static final int gone = 2131296758;
    public static final int groups = 2131296762;
    public static final int head_task_layout = 2131296764;
    public static final int hint_text1 = 2131296768;
    public static final int hint_text2 = 2131296769;
    public static final int icon = 2131296777;
    public static final int icon_back_iot = 2131296778;
    public static final int icon_bg = 2131296779;
    public static final int icon_tv_iot_airplay = 2131296782;
    /**
     * Blank final. Its value, 2131296785, and imageView2's, 2131296786, come from the static block
     * and fall between icon_tv_iot_airplay (2131296782) and img (2131296796).
     */
    public static final int imageView;
    public static final int imageView2;
    public static final int img = 2131296796;
    public static final int invisible = 2131296815;
    /**
     * itemTag1 to itemTag6 (2131296828 to 2131296833) come before item_media_center because 'T'
     * sorts below '_'.
     */
    public static final int itemTag1 = 2131296828;
    public static final int itemTag2 = 2131296829;
    public static final int itemTag3 = 2131296830;
    public static final int itemTag4 = 2131296831;
    public static final int itemTag5 = 2131296832;
    public static final int itemTag6 = 2131296833;
    public static final int item_media_center = 2131296864;
    public static final int item_touch_helper_previous_elevation = 2131296879;
    public static final int item_video = 2131296883;
    public static final int item_view = 2131296884;
    public static final int label = 2131296910;
    public static final int label_container = 2131296911;
    public static final int layout = 2131296912;
    public static final int layout_control_wrap = 2131296914;
    public static final int layout_control_wrap_mirror = 2131296915;
    public static final int layout_mirror = 2131296916;
    public static final int layout_top = 2131296919;
    public static final int layout_top_mirror = 2131296920;
    public static final int left = 2131296921;
    public static final int license_logo = 2131296932;
    public static final int list = 2131296945;
    public static final int ll_cubic_tip = 2131296950;
    public static final int ll_menu_tip = 2131296951;
    public static final int ll_menu_tip_icon = 2131296952;
    public static final int ll_menu_tip_icon_mirror = 2131296953;
    public static final int ll_menu_tip_mirror = 2131296954;
    public static final int ll_menu_tip_playlist_text = 2131296955;
    public static final int ll_menu_tip_text = 2131296956;
    public static final int ll_menu_tip_text_mirror = 2131296957;
    public static final int ll_view_pause_small = 2131296958;
    public static final int loading = 2131296959;
    public static final int loadingBar = 2131296960;
    public static final int loadingMessage = 2131296961;
    public static final int loading_layout = 2131296962;
    public static final int loading_process_dialog_progressBar_mirror = 2131296966;
    public static final int loading_video_float = 2131296968;
    public static final int logo = 2131296972;
    public static final int logo_secondary = 2131296974;
    public static final int logos = 2131296975;
    public static final int low_memory_image = 2131296977;
    public static final int main_seekbar = 2131296980;
    public static final int main_seekbar_mirror = 2131296981;
    public static final int match_first_team_icon = 2131296983;
    public static final int match_first_team_name = 2131296984;
    /**
     * The three score fields take their values in the character order high, low, mid (2131296985,
     * 2131296986, 2131296987), not high, mid, low; the same holds for the second team.
     */
    public static final int match_first_team_score_num_high = 2131296985;
    public static final int match_first_team_score_num_low = 2131296986;
    public static final int match_first_team_score_num_mid = 2131296987;
    public static final int match_score_divider = 2131296988;
    public static final int match_second_team_icon = 2131296989;
    public static final int match_second_team_name = 2131296990;
    public static final int match_second_team_score_num_high = 2131296991;
    public static final int match_second_team_score_num_low = 2131296992;
    public static final int match_second_team_score_num_mid = 2131296993;
    public static final int match_state_layout = 2131296994;
    public static final int match_state_text = 2131296995;
    public static final int match_state_wave = 2131296996;
    public static final int match_time = 2131296997;
    public static final int match_title = 2131296998;
    /**
     * match_title_unVersus comes right after match_title because a name that is a prefix of
     * another always sorts first. It then precedes match_vs (2131297000) because 't' is less than
     * 'v'.
     */
    public static final int match_title_unVersus = 2131296999;
    public static final int match_vs = 2131297000;
    /**
     * LayoutIds also declares media_center, media_center_mirror and logos, as 2131427616,
     * 2131427617 and 2131427615. The same name gives a view id here and a layout id there.
     */
    public static final int media_center = 2131297001;
    public static final int media_center_float = 2131297002;
    public static final int media_center_id_seek_bar_container = 2131297003;
    public static final int media_center_mirror = 2131297004;
    public static final int media_center_mirror_stub = 2131297005;
    public static final int media_center_progressBar = 2131297006;
    public static final int media_center_root = 2131297007;
    public static final int media_error_img_big_mirror = 2131297008;
    public static final int media_error_img_small_mirror = 2131297009;
    public static final int member_icon = 2131297013;
    public static final int member_promote_info = 2131297014;
    public static final int menu_gridview = 2131297016;
    public static final int menu_root_layout = 2131297017;
    public static final int message = 2131297018;
    public static final int movie_head_actor = 2131297026;
    public static final int movie_head_desc = 2131297027;
    public static final int movie_head_genre_tag = 2131297028;
    public static final int movie_head_item1 = 2131297029;
    public static final int movie_head_item2 = 2131297030;
    public static final int movie_head_item3 = 2131297031;
    public static final int movie_head_item4 = 2131297032;
    public static final int movie_head_layout = 2131297033;
    public static final int movie_head_mark_tag = 2131297034;
    public static final int movie_head_score_tag = 2131297035;
    public static final int movie_head_tag_container = 2131297038;
    public static final int movie_head_title = 2131297039;
    public static final int mute_count_down_container = 2131297054;
    public static final int mute_count_down_num = 2131297055;
    public static final int mute_count_down_text = 2131297056;
    public static final int network_image = 2131297070;
    public static final int news_content = 2131297072;
    public static final int news_time = 2131297073;
    public static final int no_vip_username = 2131297074;
    public static final int none = 2131297081;
    public static final int packed = 2131297164;
    public static final int parent = 2131297168;
    public static final int percent = 2131297305;
    public static final int photo = 2131297306;
    public static final int play_icon = 2131297312;
    public static final int pro_image_error = 2131297319;
    public static final int pro_imageview_qrcode = 2131297320;
    public static final int pro_qrcode_order_container = 2131297321;
    public static final int pro_qrcode_order_layout = 2131297322;
    public static final int pro_user_guide_icon = 2131297323;
    public static final int pro_user_sub_title = 2131297324;
    public static final int pro_user_title = 2131297325;
    public static final int pro_weixin_title = 2131297326;
    public static final int progress_unfullscreen = 2131297329;
    public static final int publish_pre = 2131297335;
    public static final int publish_time = 2131297336;
    public static final int recommend_function_layout = 2131297368;
    public static final int recommend_functions = 2131297369;
    public static final int redpack_tips = 2131297375;
    public static final int reserve_btn = 2131297386;
    public static final int reserve_button = 2131297387;
    public static final int reserve_count = 2131297388;
    public static final int reserve_layout = 2131297389;
    public static final int right = 2131297393;
    public static final int right_top_tag = 2131297399;
    public static final int right_top_tip = 2131297400;
    public static final int right_top_tips = 2131297401;
    public static final int root = 2131297405;
    public static final int root_layout = 2131297408;
    public static final int root_scroller = 2131297410;
    public static final int root_second_view = 2131297411;
    public static final int score = 2131297416;
    public static final int scroll_list = 2131297419;
    public static final int seeta_name_on_seek_bar = 2131297430;
    public static final int snapshot_listview = 2131297449;
    public static final int snapshot_time = 2131297450;
    public static final int spread = 2131297452;
    public static final int spread_inside = 2131297453;
    public static final int standard = 2131297454;
    public static final int start = 2131297463;
    public static final int state = 2131297465;
    /**
     * statusBar (2131297466) precedes statusBarView (2131297467) by the prefix rule, and
     * sub_channel_list follows at 2131297469.
     */
    public static final int statusBar = 2131297466;
    public static final int statusBarView = 2131297467;
    public static final int sub_channel_list = 2131297469;
    public static final int sub_title = 2131297471;
    public static final int tabItemGif = 2131297475;
    public static final int tabItemIcon = 2131297476;
    public static final int tabItemTitle = 2131297477;
    public static final int tabListItem = 2131297478;
    public static final int tab_list = 2131297479;
    public static final int tab_name = 2131297483;
    public static final int tab_page_content = 2131297484;
    public static final int tab_root_view = 2131297485;
    public static final int tab_view_pager = 2131297487;
    public static final int tag_layout = 2131297489;
    public static final int temp = 2131297509;
    /**
     * Blank final holding 2131297511 from the static block, between temp (2131297509) and
     * time_icon (2131297536). Because it is not a constant, reading it from another class triggers
     * initialization of ViewIds if that has not happened yet.
     */
    public static final int textView;
    public static final int time_icon = 2131297536;
    public static final int time_logo_divider = 2131297537;
    public static final int time_text = 2131297538;
    public static final int tip_string = 2131297544;
    public static final int tip_txt_bg = 2131297545;
    public static final int title = 2131297546;
    public static final int title_icon = 2131297547;
    public static final int to_play_ad_view = 2131297558;
    public static final int toast_root = 2131297559;
    public static final int top = 2131297560;
    public static final int topBarLogo = 2131297561;
    public static final int topBarTitle = 2131297563;
    public static final int topBarView = 2131297564;
    public static final int topBarViewExtend = 2131297565;
    public static final int topPanel = 2131297566;
    public static final int top_btn_1 = 2131297567;
    /**
     * top_btn_10 (2131297568) comes straight after top_btn_1 (2131297567) and before top_btn_2
     * (2131297569). Names compare character by character, and "10" is less than "2" because '1' is
     * less than '2'.
     */
    public static final int top_btn_10 = 2131297568;
    public static final int top_btn_2 = 2131297569;
    public static final int top_btn_3 = 2131297570;
    public static final int top_btn_4 = 2131297571;
    public static final int top_btn_5 = 2131297572;
    public static final int top_btn_6 = 2131297573;
    public static final int top_btn_7 = 2131297574;
    public static final int top_btn_8 = 2131297575;
    public static final int top_btn_9 = 2131297576;
    /**
     * top_btn_account_button, _title and _user_head (2131297577 to 2131297579) follow all the
     * numbered top_btn_ names because letters sort after digits.
     */
    public static final int top_btn_account_button = 2131297577;
    public static final int top_btn_account_title = 2131297578;
    public static final int top_btn_account_user_head = 2131297579;
    public static final int top_divider_view = 2131297581;
    public static final int top_list_tag = 2131297582;
    public static final int touch_fullscreen_more = 2131297586;
    public static final int trial_buy_text = 2131297588;
    public static final int trial_buy_text_btn1 = 2131297589;
    public static final int trial_buy_text_vip_ = 2131297590;
    public static final int trial_buy_text_vip_btn1 = 2131297591;
    public static final int tv_content = 2131297599;
    /**
     * tv_time_current, tv_time_seek and tv_time_total each pair with a _mirror value one higher,
     * giving six consecutive ids, 2131297622 to 2131297627.
     */
    public static final int tv_time_current = 2131297622;
    public static final int tv_time_current_mirror = 2131297623;
    public static final int tv_time_seek = 2131297624;
    public static final int tv_time_seek_mirror = 2131297625;
    public static final int tv_time_total = 2131297626;
    public static final int tv_time_total_mirror = 2131297627;
    public static final int txt_dolby_switch_tip = 2131297637;
    public static final int txt_error_msg_mirror = 2131297638;
    public static final int txt_networkspeed = 2131297639;
    public static final int txt_networkspeed_mirror = 2131297640;
    public static final int txt_percent = 2131297641;
    public static final int txt_percent_mirror = 2131297642;
    public static final int txt_soon_to_play = 2131297643;
    public static final int txt_vip_share_limited = 2131297644;
    public static final int txt_vip_share_limited_mirror = 2131297645;
    public static final int usb_image = 2131297649;
    public static final int user_info_anim_pic = 2131297650;
    public static final int user_info_bg = 2131297651;
    public static final int user_info_expired_date = 2131297652;
    public static final int user_info_head_icon = 2131297653;
    public static final int user_info_login_button = 2131297654;
    public static final int user_info_name_container = 2131297655;
    public static final int user_info_name_icon = 2131297656;
    public static final int user_info_name_text = 2131297657;
    public static final int username_layout = 2131297672;
    public static final int verticalScrollBar = 2131297674;
    public static final int video = 2131297675;
    public static final int videoInfoContainer = 2131297676;
    public static final int videoTransitionBg = 2131297679;
    public static final int videoWindowBg = 2131297680;
    public static final int videoWindowContainer = 2131297681;
    public static final int videoWindowMask = 2131297682;
    /**
     * Capital 'M' sorts before lower-case letters and '_', so video_Mask, video_Mask_bottom and
     * video_Mask_top (2131297683 to 2131297685) precede video_background (2131297686). Likewise
     * videoInfoContainer, videoTransitionBg and the videoWindow* names come before every video_
     * name.
     */
    public static final int video_Mask = 2131297683;
    public static final int video_Mask_bottom = 2131297684;
    public static final int video_Mask_top = 2131297685;
    public static final int video_background = 2131297686;
    public static final int video_buy_hint = 2131297687;
    public static final int video_definition = 2131297688;
    public static final int video_definition_mirror = 2131297690;
    public static final int video_holder_common_tip = 2131297691;
    public static final int video_img_bg = 2131297692;
    public static final int video_title = 2131297701;
    public static final int video_title_mirror = 2131297702;
    public static final int video_window = 2131297703;
    public static final int view_controller_pause_icon = 2131297714;
    public static final int view_cubic = 2131297715;
    public static final int view_error = 2131297716;
    public static final int view_error_mirror = 2131297717;
    public static final int view_loading = 2131297719;
    public static final int view_loading_mirror = 2131297720;
    public static final int view_pager_position_id = 2131297722;
    public static final int view_pager_tab_id = 2131297723;
    public static final int view_pause = 2131297724;
    public static final int view_pause_icon = 2131297726;
    public static final int view_pause_layout = 2131297727;
    public static final int view_pause_mirror = 2131297728;
    public static final int view_pause_small = 2131297729;
    public static final int view_pause_small_mirror = 2131297730;
    public static final int view_txt_full_play = 2131297731;
    public static final int view_vip_limited = 2131297732;
    public static final int view_vip_limited_mirror = 2131297733;
    /**
     * Blank final set to 2131297889 in the static block. That value falls in the gap between
     * view_vip_limited_mirror (2131297733) and vip_exp_info_date (2131297901).
     */
    public static final int vip_demo_content;
    public static final int vip_exp_info_date = 2131297901;
    public static final int vip_exp_info_layout = 2131297902;
    public static final int vip_exp_info_left_num = 2131297903;
    public static final int vip_exp_info_left_unit = 2131297904;
    public static final int vip_exp_info_pre = 2131297905;
    public static final int vip_gain_layout = 2131297924;
    public static final int vip_gain_left = 2131297925;
    public static final int vip_gain_right = 2131297926;
    /**
     * The thirteen vip_head_* names form one contiguous run, 2131297935 to 2131297947.
     * vip_head_notVipTip is placed by its lower-case 'n', after vip_head_layout.
     */
    public static final int vip_head_account_container = 2131297935;
    public static final int vip_head_account_multi_side = 2131297936;
    public static final int vip_head_bottom_panel_bg = 2131297937;
    public static final int vip_head_button1 = 2131297938;
    public static final int vip_head_button2 = 2131297939;
    public static final int vip_head_fun_image = 2131297940;
    public static final int vip_head_fun_lay = 2131297941;
    public static final int vip_head_fun_tips = 2131297942;
    public static final int vip_head_icon = 2131297943;
    public static final int vip_head_layout = 2131297944;
    public static final int vip_head_notVipTip = 2131297945;
    public static final int vip_head_panel_bg = 2131297946;
    public static final int vip_head_recommend_list = 2131297947;
    public static final int vip_his_desc = 2131297948;
    public static final int vip_his_layout = 2131297949;
    public static final int vip_his_num = 2131297950;
    public static final int vip_his_unit = 2131297951;
    public static final int vip_limited_desc = 2131297971;
    public static final int vip_limited_desc_mirror = 2131297972;
    public static final int vip_limited_icon = 2131297973;
    public static final int vip_limited_icon_mirror = 2131297974;
    public static final int vip_limited_title = 2131297975;
    public static final int vip_limited_title_mirror = 2131297976;
    public static final int vip_rights_img1 = 2131298053;
    public static final int vip_rights_img2 = 2131298054;
    public static final int vip_username = 2131298091;
    public static final int vip_username_layout = 2131298092;
    public static final int visitor_bg = 2131298117;
    public static final int weather_card_day_info_date = 2131298119;
    public static final int weather_card_day_info_icon = 2131298120;
    public static final int weather_card_day_info_temp = 2131298121;
    public static final int weather_name = 2131298122;
    public static final int weather_val = 2131298123;
    public static final int week = 2131298124;
    public static final int wrap = 2131298129;
    /**
     * The sixteen yk_button_* fields run from 2131298154 to 2131298169 in character order.
     * yk_button_10 to yk_button_16 therefore take 2131298155 to 2131298161, and yk_button_2 comes
     * only after them, at 2131298162.
     */
    public static final int yk_button_1 = 2131298154;
    public static final int yk_button_10 = 2131298155;
    public static final int yk_button_11 = 2131298156;
    public static final int yk_button_12 = 2131298157;
    public static final int yk_button_13 = 2131298158;
    public static final int yk_button_14 = 2131298159;
    public static final int yk_button_15 = 2131298160;
    public static final int yk_button_16 = 2131298161;
    public static final int yk_button_2 = 2131298162;
    public static final int yk_button_3 = 2131298163;
    public static final int yk_button_4 = 2131298164;
    public static final int yk_button_5 = 2131298165;
    public static final int yk_button_6 = 2131298166;
    public static final int yk_button_7 = 2131298167;
    public static final int yk_button_8 = 2131298168;
    public static final int yk_button_9 = 2131298169;
    public static final int yk_empty_btn = 2131298170;
    public static final int yk_empty_extra = 2131298171;
    public static final int yk_empty_img = 2131298172;
    public static final int yk_empty_subtitle = 2131298173;
    public static final int yk_empty_title = 2131298174;
    /**
     * The final run, 2131298176 to 2131298182, holds the largest values in this table. The ch
     * names sort before cm, and within each group layout, text and view follow in character order.
     */
    public static final int z_real_animation_layout = 2131298176;
    public static final int z_real_animation_logo_ch_layout = 2131298177;
    public static final int z_real_animation_logo_ch_text = 2131298178;
    public static final int z_real_animation_logo_ch_view = 2131298179;
    public static final int z_real_animation_logo_cm_layout = 2131298180;
    public static final int z_real_animation_logo_cm_text = 2131298181;
    public static final int z_real_animation_logo_cm_view = 2131298182;

    // Assigned at class initialization, so these ids are not compile-time constants.
    static {
        // Each of these five lines must run exactly once so its blank final is definitely
        // assigned. Because the values are produced at initialization rather than inlined, callers
        // see a new number here without being recompiled, but none of these fields can be a switch
        // case label.
        button1 = 2131296327;
        imageView = 2131296785;
        imageView2 = 2131296786;
        textView = 2131297511;
        vip_demo_content = 2131297889;
    }
}
