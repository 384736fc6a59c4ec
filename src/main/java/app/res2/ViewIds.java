/*
 * Holds integer view ids as public static final int fields that other code reads by name; the
 * class has no methods and no instance state. Most fields carry their value on the declaration and
 * are compile-time constants, so javac copies the number into every class that uses them. A
 * smaller set is declared blank and assigned in the static initializer at the end, so reads of
 * those go to this class at run time and first trigger its initialization. Going down the list,
 * the values rise in the ASCII order of the names, with gaps where numbers are skipped.
 */
package app.res2;

/**
 * View resource ids.
 */
public final class ViewIds {

  /**
   * Lowest value in the class, 2131296258. The six acc_ ids run without a gap from here up to
   * acc_vip_root_view at 2131296263.
   */
  public static final int acc_item_img = 2131296258;

  public static final int acc_item_img_bg = 2131296259;

  public static final int acc_item_txt = 2131296260;

  public static final int acc_progressbar = 2131296261;

  public static final int acc_vip_focus_list_view = 2131296262;

  public static final int acc_vip_root_view = 2131296263;

  /**
   * account_cursor (2131296264) follows acc_vip_root_view (2131296263) directly. actor at
   * 2131296267 then skips 2131296266, which no field here holds.
   */
  public static final int account_cursor = 2131296264;

  public static final int account_progress = 2131296265;

  public static final int actor = 2131296267;

  public static final int akrobat_font = 2131296271;

  /**
   * alertTitle sorts ahead of alert_dialog_layout because 'T' (84) precedes '_' (95) in ASCII, and
   * the values follow that order: 2131296272, then 2131296273. The same rule puts camelCase names
   * ahead of their underscore siblings throughout the list.
   */
  public static final int alertTitle = 2131296272;

  public static final int alert_dialog_layout = 2131296273;

  public static final int animation_image = 2131296279;

  public static final int app_downloading_image = 2131296280;

  public static final int app_icon = 2131296282;

  public static final int arrow = 2131296286;

  public static final int arrow_to_menu = 2131296288;

  public static final int asr_client = 2131296289;

  public static final int back_btn = 2131296294;

  public static final int background = 2131296295;

  /**
   * Blank final: 2131296296 is assigned in the static initializer, between background (2131296295)
   * and background_mask (2131296297). Because it is not a constant expression, it cannot be a case
   * label in a switch, while background and background_mask can.
   */
  public static final int background_image;

  public static final int background_mask = 2131296297;

  public static final int barrier = 2131296299;

  public static final int battery_status = 2131296300;

  public static final int bkg = 2131296302;

  public static final int bluetooth_image = 2131296307;

  public static final int bottom = 2131296309;

  public static final int bottom_btn1 = 2131296310;

  public static final int bottom_btn2 = 2131296311;

  public static final int bottom_tip = 2131296318;

  /**
   * button is 2131296326, and button1 to button4 follow with no gap, so buttonN equals 2131296326
   * + N; for example, button4 is 2131296330.
   */
  public static final int button = 2131296326;

  public static final int button1 = 2131296327;

  public static final int button2 = 2131296328;

  public static final int button3 = 2131296329;

  public static final int button4 = 2131296330;

  public static final int buttonPanel = 2131296331;

  public static final int buy_goods_text = 2131296336;

  public static final int buy_success_root_layout = 2131296337;

  public static final int buy_vip_tip_imageView = 2131296338;

  public static final int camera_icon = 2131296339;

  /**
   * card_1 to card_5 are consecutive, 2131296346 through 2131296350, so card_n is card_1 + (n −
   * 1). No field holds 2131296351, the number just before card_view.
   */
  public static final int card_1 = 2131296346;

  public static final int card_2 = 2131296347;

  public static final int card_3 = 2131296348;

  public static final int card_4 = 2131296349;

  public static final int card_5 = 2131296350;

  public static final int card_view = 2131296352;

  /**
   * Starts a run of blank cashier_ fields whose values, 2131296353 through 2131296413, are set in
   * the static initializer. In that range only cashier_desk_back_stay_btn_area and
   * cashier_tab_item_bg carry initializers, so they are the only cashier_ ids usable as switch
   * case labels; the rest need if/else comparisons.
   */
  public static final int cashier_atmosphere_img;

  public static final int cashier_back_tip;

  public static final int cashier_bottom_1;

  public static final int cashier_bottom_2;

  public static final int cashier_bottom_3;

  public static final int cashier_bottom_4;

  public static final int cashier_bottom_lay;

  public static final int cashier_count_down;

  public static final int cashier_count_down_icon;

  public static final int cashier_count_down_lay;

  public static final int cashier_count_pre;

  public static final int cashier_countdown_tip;

  public static final int cashier_desc;

  /**
   * Constant 2131296366, between cashier_desc (2131296365) and cashier_half_lay (2131296367), both
   * assigned at run time. Its value is copied into calling classes at compile time, so editing it
   * here does not change classes built earlier until they are recompiled.
   */
  public static final int cashier_desk_back_stay_btn_area = 2131296366;

  public static final int cashier_half_lay;

  public static final int cashier_more;

  public static final int cashier_phone_bg;

  public static final int cashier_product_arrow;

  public static final int cashier_product_desc;

  public static final int cashier_product_info_image;

  public static final int cashier_product_item_lay;

  public static final int cashier_product_lay;

  public static final int cashier_product_line;

  public static final int cashier_product_list;

  public static final int cashier_product_price;

  public static final int cashier_product_price_lay;

  public static final int cashier_product_price_origin;

  public static final int cashier_product_price_prefix;

  public static final int cashier_product_qr_lay;

  public static final int cashier_product_tip;

  public static final int cashier_product_title;

  public static final int cashier_prom_bg;

  public static final int cashier_prom_desc;

  public static final int cashier_prom_info_lay;

  public static final int cashier_prom_num;

  public static final int cashier_prom_prefix_unit;

  public static final int cashier_prom_tag;

  public static final int cashier_prom_unit;

  public static final int cashier_qr_card_frame_bg_view;

  public static final int cashier_qr_view;

  public static final int cashier_tab_hgv;

  /**
   * Constant 2131296394, between cashier_tab_hgv (2131296393) and cashier_tab_item_subtitle
   * (2131296395), both set in the static initializer.
   */
  public static final int cashier_tab_item_bg = 2131296394;

  public static final int cashier_tab_item_subtitle;

  public static final int cashier_tab_item_tip;

  public static final int cashier_tab_item_title;

  public static final int cashier_tab_line;

  public static final int cashier_title;

  public static final int cashier_user_exp_time;

  public static final int cashier_user_lay;

  public static final int cashier_user_login_btn;

  public static final int cashier_user_name;

  public static final int cashier_user_phone;

  public static final int cashier_user_vip_btn;

  public static final int cashier_user_vip_level;

  public static final int cashier_video_copyright;

  public static final int cashier_video_cover;

  public static final int cashier_video_cover_lay;

  public static final int cashier_video_cover_logo;

  public static final int cashier_video_info;

  public static final int cashier_video_subtitle;

  public static final int cashier_video_title;

  /**
   * Value 2131296415; after cashier_video_title at 2131296413, the number 2131296414 is unused in
   * this class.
   */
  public static final int center = 2131296415;

  public static final int chains = 2131296416;

  public static final int charge_buy_text_coupon = 2131296417;

  public static final int charge_buy_video_btn = 2131296418;

  public static final int charge_buy_video_lay = 2131296419;

  public static final int charge_buy_video_use_coupon_lay = 2131296420;

  public static final int charge_buy_videolib_btn = 2131296421;

  public static final int charge_buy_videolib_lay = 2131296422;

  public static final int charge_buy_vip_btn = 2131296423;

  public static final int charge_buy_vip_lay = 2131296424;

  public static final int charge_vip_buy_guild_layout = 2131296425;

  public static final int charge_vip_buy_guild_title_txtview = 2131296426;

  public static final int charge_vip_buy_qrcode_imgview = 2131296427;

  public static final int charge_vip_buy_success_layout = 2131296428;

  public static final int charge_vip_login_buy_layout = 2131296429;

  public static final int charge_vip_login_buy_left_layout = 2131296430;

  public static final int charge_vip_login_buy_right_layout = 2131296431;

  public static final int charge_vip_login_buy_title_txtview = 2131296432;

  public static final int charge_vip_login_qrcode_imgview = 2131296433;

  public static final int charge_vip_nodata_layout = 2131296434;

  /**
   * child_draw_order is 2131296459 and the next field is 2131296558, so the 98 numbers from
   * 2131296460 to 2131296557 belong to no field here.
   */
  public static final int child_draw_order = 2131296459;

  public static final int cilck_back_button_tip = 2131296558;

  public static final int constraintLayout = 2131296561;

  public static final int container_medal = 2131296566;

  public static final int container_medal_second = 2131296567;

  public static final int container_medal_third = 2131296568;

  public static final int content_list = 2131296579;

  public static final int content_viewpager = 2131296582;

  public static final int controller_root_view = 2131296584;

  /**
   * corner_1 to corner_5 are consecutive, 2131296585 to 2131296589, so corner_n is corner_1 + (n −
   * 1); for example, corner_3 is 2131296587. corner_title comes next at 2131296590.
   */
  public static final int corner_1 = 2131296585;

  public static final int corner_2 = 2131296586;

  public static final int corner_3 = 2131296587;

  public static final int corner_4 = 2131296588;

  public static final int corner_5 = 2131296589;

  public static final int corner_title = 2131296590;

  /**
   * Blank final, assigned 2131296593 in the static initializer. It sits between corner_title
   * (2131296590) and cubic_center (2131296595).
   */
  public static final int countdown_time_tv;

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

  public static final int cycle_scroll_list = 2131296606;

  public static final int date = 2131296607;

  public static final int default_font = 2131296610;

  public static final int desc_scroll = 2131296613;

  public static final int dialog_cancel_button = 2131296618;

  public static final int dialog_sure_button = 2131296620;

  public static final int dialog_title = 2131296621;

  /**
   * digitalClock (2131296622), digitalClock_mirror (2131296623) and digital_clock (2131296624) are
   * three distinct ids, so a lookup with one never matches a view tagged with another. The
   * camelCase forms sort first because 'C' precedes '_'.
   */
  public static final int digitalClock = 2131296622;

  public static final int digitalClock_mirror = 2131296623;

  public static final int digital_clock = 2131296624;

  public static final int dimensions = 2131296625;

  public static final int direct = 2131296626;

  public static final int discount_benefit_imv = 2131296627;

  public static final int discount_bg_img = 2131296628;

  public static final int discount_old_price = 2131296629;

  public static final int discount_price = 2131296630;

  public static final int discount_product_subtitle = 2131296631;

  public static final int discount_product_title = 2131296632;

  public static final int discount_right_imv = 2131296633;

  public static final int discount_subtitle = 2131296634;

  public static final int discount_subtitle_sign = 2131296635;

  public static final int discount_title = 2131296636;

  public static final int dislike_button = 2131296637;

  public static final int dolby_animation_layout = 2131296638;

  public static final int dolby_image = 2131296639;

  public static final int dolby_image_mirror = 2131296640;

  public static final int edit_cam = 2131296643;

  public static final int empty_view = 2131296645;

  public static final int end = 2131296646;

  public static final int error_tips_video_float = 2131296654;

  public static final int exchange_bg = 2131296657;

  public static final int exit_btn = 2131296658;

  public static final int fake_front_img = 2131296662;

  public static final int fast_pay_back = 2131296694;

  public static final int fast_pay_exit = 2131296695;

  public static final int fast_pay_order_num = 2131296696;

  public static final int fast_pay_order_time = 2131296697;

  public static final int fast_pay_product_old_price = 2131296698;

  public static final int fast_pay_product_price = 2131296699;

  public static final int fast_pay_product_title = 2131296700;

  public static final int fav_button = 2131296701;

  public static final int favor_bottom_light = 2131296702;

  public static final int favor_position_layout = 2131296703;

  public static final int feedback_layout = 2131296704;

  public static final int fhd_head_desc_item = 2131296705;

  public static final int fhd_head_layout = 2131296706;

  /**
   * The four fhd_head_recommend_item ids run without a gap from 2131296707 to 2131296710, so itemN
   * is item1 + (N − 1).
   */
  public static final int fhd_head_recommend_item1 = 2131296707;

  public static final int fhd_head_recommend_item2 = 2131296708;

  public static final int fhd_head_recommend_item3 = 2131296709;

  public static final int fhd_head_recommend_item4 = 2131296710;

  public static final int focus_list_view = 2131296723;

  /**
   * focus_params_id is 2131296724 and focus_scroll_param_id is 2131296726; 2131296725 is unused
   * here.
   */
  public static final int focus_params_id = 2131296724;

  public static final int focus_scroll_param_id = 2131296726;

  public static final int focus_search_param_id = 2131296727;

  public static final int focus_title = 2131296728;

  public static final int frameLayout = 2131296734;

  public static final int frame_view = 2131296735;

  public static final int front_img = 2131296742;

  public static final int function_cancel = 2131296746;

  public static final int function_message = 2131296747;

  public static final int function_sure = 2131296748;

  public static final int function_title = 2131296749;

  public static final int gone = 2131296758;

  public static final int gridLayout = 2131296759;

  public static final int grid_focus_change_listener = 2131296760;

  public static final int groups = 2131296762;

  public static final int head_task_layout = 2131296764;

  public static final int hint_text1 = 2131296768;

  public static final int hint_text2 = 2131296769;

  public static final int icon = 2131296777;

  public static final int icon_back_iot = 2131296778;

  public static final int icon_bg = 2131296779;

  public static final int icon_country = 2131296780;

  public static final int icon_guide = 2131296781;

  public static final int icon_tv_iot_airplay = 2131296782;

  public static final int id_card_active_flag = 2131296784;

  public static final int imageView = 2131296785;

  public static final int imageView2 = 2131296786;

  public static final int imageView3 = 2131296787;

  public static final int img = 2131296796;

  public static final int imgPic = 2131296799;

  public static final int img_layout = 2131296802;

  public static final int inner_barrier = 2131296806;

  public static final int inner_input_text = 2131296807;

  public static final int inner_text = 2131296808;

  public static final int inner_text2 = 2131296809;

  public static final int inner_text_area = 2131296810;

  public static final int inner_top = 2131296811;

  public static final int inner_txt_title = 2131296812;

  public static final int inner_vip_goods_layout = 2131296813;

  public static final int input_cam = 2131296814;

  public static final int invisible = 2131296815;

  /**
   * itemTag1 to itemTag6 are consecutive, 2131296828 to 2131296833, so itemTagK is itemTag1 + (K −
   * 1); for example, itemTag4 is 2131296831.
   */
  public static final int itemTag1 = 2131296828;

  public static final int itemTag2 = 2131296829;

  public static final int itemTag3 = 2131296830;

  public static final int itemTag4 = 2131296831;

  public static final int itemTag5 = 2131296832;

  public static final int itemTag6 = 2131296833;

  public static final int item_bg_mask = 2131296836;

  public static final int item_bind_data_id = 2131296837;

  public static final int item_bind_data_payload = 2131296838;

  public static final int item_card_focus_bg = 2131296842;

  public static final int item_card_focus_bg_url = 2131296843;

  public static final int item_img = 2131296860;

  public static final int item_layout = 2131296861;

  public static final int item_media_center = 2131296864;

  public static final int item_sublay = 2131296873;

  public static final int item_text = 2131296877;

  public static final int item_touch_helper_previous_elevation = 2131296879;

  public static final int item_video = 2131296883;

  public static final int item_view = 2131296884;

  public static final int item_yingshi_db_score = 2131296888;

  public static final int label = 2131296910;

  public static final int label_container = 2131296911;

  public static final int layout = 2131296912;

  public static final int layout_control_wrap = 2131296914;

  public static final int layout_control_wrap_mirror = 2131296915;

  public static final int layout_mirror = 2131296916;

  public static final int layout_top = 2131296919;

  public static final int layout_top_mirror = 2131296920;

  public static final int left = 2131296921;

  public static final int left_img = 2131296924;

  public static final int left_layout = 2131296926;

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
   * The three score ids are ordered by name, not by magnitude: high is 2131296985, low is
   * 2131296986 and mid is 2131296987. Code that picks one by digit position needs an explicit
   * mapping rather than an offset from high.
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

  public static final int match_title_unVersus = 2131296999;

  public static final int match_vs = 2131297000;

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

  public static final int member_switch_btn = 2131297015;

  public static final int menu_gridview = 2131297016;

  public static final int menu_root_layout = 2131297017;

  public static final int message = 2131297018;

  public static final int middle_img = 2131297020;

  public static final int movie_head_actor = 2131297026;

  public static final int movie_head_desc = 2131297027;

  public static final int movie_head_genre_tag = 2131297028;

  /**
   * movie_head_item1 to movie_head_item4 are consecutive, 2131297029 to 2131297032, and are
   * followed by movie_head_layout at 2131297033.
   */
  public static final int movie_head_item1 = 2131297029;

  public static final int movie_head_item2 = 2131297030;

  public static final int movie_head_item3 = 2131297031;

  public static final int movie_head_item4 = 2131297032;

  public static final int movie_head_layout = 2131297033;

  public static final int movie_head_mark_tag = 2131297034;

  public static final int movie_head_score_tag = 2131297035;

  public static final int movie_head_score_tag_tip = 2131297036;

  public static final int movie_head_sub_title = 2131297037;

  public static final int movie_head_tag_container = 2131297038;

  public static final int movie_head_title = 2131297039;

  public static final int movie_head_title_img = 2131297040;

  public static final int mute_count_down_container = 2131297054;

  public static final int mute_count_down_num = 2131297055;

  public static final int mute_count_down_text = 2131297056;

  public static final int need_pay_order_num = 2131297060;

  public static final int need_pay_order_num_tip = 2131297061;

  public static final int need_pay_order_time = 2131297062;

  public static final int need_pay_order_time_tip = 2131297063;

  public static final int need_pay_price_tip = 2131297064;

  public static final int need_pay_product_old_price = 2131297065;

  public static final int need_pay_product_price = 2131297066;

  public static final int need_pay_product_tip = 2131297068;

  public static final int need_pay_product_title = 2131297069;

  public static final int network_image = 2131297070;

  public static final int news_content = 2131297072;

  public static final int news_time = 2131297073;

  public static final int no_vip_username = 2131297074;

  public static final int nodata_img1 = 2131297076;

  public static final int nodata_lay = 2131297077;

  public static final int nodata_lay_order = 2131297078;

  public static final int nodata_text1 = 2131297080;

  public static final int none = 2131297081;

  /**
   * Blank final, assigned 2131297101 in the static initializer, between none (2131297081) and
   * order2code_code (2131297105). It is not usable as a switch case label.
   */
  public static final int ok_txt;

  public static final int order2code_code = 2131297105;

  public static final int order2code_content = 2131297106;

  public static final int order_2code = 2131297107;

  public static final int order_2code_login = 2131297108;

  /**
   * The package ids follow name order: four is 2131297109, one is 2131297110,
   * product_image_list_layout is 2131297111, three is 2131297112 and two is 2131297113. Adding 1
   * to the id for one lands on the list layout, not on two.
   */
  public static final int order_2code_package_four_product_imageView = 2131297109;

  public static final int order_2code_package_one_product_imageView = 2131297110;

  public static final int order_2code_package_product_image_list_layout = 2131297111;

  public static final int order_2code_package_three_product_imageView = 2131297112;

  public static final int order_2code_package_two_product_imageView = 2131297113;

  public static final int order_bg = 2131297114;

  public static final int order_bg_container = 2131297115;

  public static final int order_demand_2code = 2131297116;

  public static final int order_demand_2code_login = 2131297117;

  public static final int order_demand_icon = 2131297118;

  public static final int order_demand_layout = 2131297119;

  public static final int order_demand_name = 2131297120;

  public static final int order_demand_price = 2131297121;

  public static final int order_demand_time = 2131297122;

  public static final int order_demand_title = 2131297123;

  public static final int order_demand_user = 2131297124;

  public static final int order_glodvip_title = 2131297125;

  public static final int order_glodvip_title_last = 2131297126;

  public static final int order_icon = 2131297127;

  public static final int order_icon_lay = 2131297128;

  public static final int order_pkg_layout = 2131297131;

  public static final int order_success_can_watch_time_long = 2131297133;

  public static final int order_success_layout = 2131297134;

  public static final int order_success_message = 2131297135;

  public static final int order_success_title = 2131297136;

  public static final int order_title = 2131297137;

  public static final int order_title_last = 2131297138;

  public static final int order_title_top = 2131297139;

  public static final int order_vip_ex_login = 2131297141;

  public static final int order_vip_guide = 2131297142;

  public static final int packed = 2131297164;

  public static final int page_info = 2131297167;

  public static final int parent = 2131297168;

  public static final int pay_account_text = 2131297289;

  public static final int pay_channel_icon = 2131297290;

  public static final int pay_qr_bottom_title = 2131297291;

  public static final int percent = 2131297305;

  public static final int photo = 2131297306;

  public static final int play_error_digitalClock = 2131297309;

  public static final int play_error_feed_layout = 2131297310;

  public static final int play_error_text = 2131297311;

  public static final int play_icon = 2131297312;

  public static final int pp_autp_buy_vip_prompt = 2131297313;

  public static final int pp_autp_buy_vip_switcher = 2131297314;

  public static final int price_location_coordinate = 2131297316;

  public static final int pro_image_error = 2131297319;

  public static final int pro_imageview_qrcode = 2131297320;

  public static final int pro_qrcode_order_container = 2131297321;

  public static final int pro_qrcode_order_layout = 2131297322;

  public static final int pro_user_guide_icon = 2131297323;

  public static final int pro_user_sub_title = 2131297324;

  public static final int pro_user_title = 2131297325;

  public static final int pro_weixin_title = 2131297326;

  public static final int progress_unfullscreen = 2131297329;

  public static final int progressbar = 2131297330;

  public static final int publish_pre = 2131297335;

  public static final int publish_time = 2131297336;

  /**
   * Starts nine blank qr_ fields assigned 2131297337 through 2131297345 in the static initializer.
   * They sit between publish_time (2131297336) and qrcode_background (2131297346).
   */
  public static final int qr_coupon_tip;

  public static final int qr_img;

  public static final int qr_price;

  public static final int qr_price_prefix;

  public static final int qr_price_suffix;

  public static final int qr_scan_view;

  public static final int qr_subtitle;

  public static final int qr_title;

  public static final int qr_top_image;

  public static final int qrcode_background = 2131297346;

  public static final int qrcode_button_left = 2131297347;

  public static final int qrcode_button_right = 2131297348;

  public static final int reach_edge_listener_id = 2131297356;

  /**
   * rec_head_button1 to rec_head_button4 are consecutive, 2131297357 to 2131297360, so buttonN is
   * button1 + (N − 1).
   */
  public static final int rec_head_button1 = 2131297357;

  public static final int rec_head_button2 = 2131297358;

  public static final int rec_head_button3 = 2131297359;

  public static final int rec_head_button4 = 2131297360;

  public static final int rec_head_layout = 2131297361;

  public static final int rec_head_title = 2131297362;

  public static final int rec_head_welcome_button1 = 2131297363;

  public static final int rec_head_welcome_button2 = 2131297364;

  public static final int rec_head_welcome_layout = 2131297365;

  public static final int rec_head_welcome_stub = 2131297366;

  public static final int rec_head_welcome_title = 2131297367;

  public static final int recommend_function_layout = 2131297368;

  public static final int recommend_functions = 2131297369;

  public static final int recommend_items = 2131297370;

  public static final int recommend_list = 2131297371;

  public static final int redpack_tips = 2131297375;

  public static final int reserve_btn = 2131297386;

  public static final int reserve_button = 2131297387;

  public static final int reserve_count = 2131297388;

  public static final int reserve_layout = 2131297389;

  public static final int right = 2131297393;

  public static final int right_img = 2131297398;

  public static final int right_top_tag = 2131297399;

  public static final int right_top_tip = 2131297400;

  public static final int right_top_tips = 2131297401;

  public static final int root = 2131297405;

  public static final int root_layout = 2131297408;

  public static final int root_scroller = 2131297410;

  public static final int root_second_view = 2131297411;

  /**
   * Blank final, assigned 2131297412, one above root_second_view (2131297411). root_view and
   * root_layout (2131297408) are different ids, so they do not find the same view.
   */
  public static final int root_view;

  public static final int score = 2131297416;

  public static final int screen_layout = 2131297417;

  public static final int scroll_list = 2131297419;

  public static final int seeta_name_on_seek_bar = 2131297430;

  public static final int selector_id = 2131297431;

  public static final int setting_button = 2131297432;

  public static final int snapshot_listview = 2131297449;

  public static final int snapshot_time = 2131297450;

  public static final int spread = 2131297452;

  public static final int spread_inside = 2131297453;

  public static final int standard = 2131297454;

  public static final int start = 2131297463;

  public static final int state = 2131297465;

  public static final int statusBar = 2131297466;

  public static final int statusBarView = 2131297467;

  public static final int sub_channel_list = 2131297469;

  public static final int sub_title = 2131297471;

  public static final int submit = 2131297472;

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

  public static final int tag_layout_helper_bg = 2131297490;

  public static final int tbo_buy_btn = 2131297500;

  public static final int tbo_continue_left = 2131297501;

  public static final int tbo_continue_right = 2131297502;

  public static final int tbo_order_lay = 2131297503;

  public static final int tbo_order_view = 2131297504;

  public static final int tbo_text_coupon = 2131297505;

  public static final int tbo_text_name = 2131297506;

  public static final int tbo_text_price = 2131297507;

  public static final int tbo_text_time = 2131297508;

  public static final int temp = 2131297509;

  /**
   * textView through textView9 take the ten consecutive values 2131297511 to 2131297520, even
   * though the name numbers skip 3, 4, 5 and 12. ASCII order puts textView10, 11, 13 and 14 before
   * textView2, so textView2 is 2131297516, not textView + 2.
   */
  public static final int textView = 2131297511;

  public static final int textView10 = 2131297512;

  public static final int textView11 = 2131297513;

  public static final int textView13 = 2131297514;

  public static final int textView14 = 2131297515;

  public static final int textView2 = 2131297516;

  public static final int textView6 = 2131297517;

  public static final int textView7 = 2131297518;

  public static final int textView8 = 2131297519;

  public static final int textView9 = 2131297520;

  public static final int text_bg = 2131297521;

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

  public static final int topBarSubTitle = 2131297562;

  public static final int topBarTitle = 2131297563;

  public static final int topBarView = 2131297564;

  public static final int topBarViewExtend = 2131297565;

  public static final int topPanel = 2131297566;

  /**
   * top_btn_10 (2131297568) sits between top_btn_1 (2131297567) and top_btn_2 (2131297569). For n
   * from 2 to 9, top_btn_n is top_btn_1 + n; for example, top_btn_5 is 2131297567 + 5 =
   * 2131297572. Adding n − 1 would land one button short.
   */
  public static final int top_btn_1 = 2131297567;

  public static final int top_btn_10 = 2131297568;

  public static final int top_btn_2 = 2131297569;

  public static final int top_btn_3 = 2131297570;

  public static final int top_btn_4 = 2131297571;

  public static final int top_btn_5 = 2131297572;

  public static final int top_btn_6 = 2131297573;

  public static final int top_btn_7 = 2131297574;

  public static final int top_btn_8 = 2131297575;

  public static final int top_btn_9 = 2131297576;

  public static final int top_btn_account_button = 2131297577;

  public static final int top_btn_account_title = 2131297578;

  public static final int top_btn_account_user_head = 2131297579;

  public static final int top_divider_view = 2131297581;

  public static final int top_list_tag = 2131297582;

  public static final int topic_icon = 2131297583;

  public static final int topic_title = 2131297584;

  public static final int touch_fullscreen_more = 2131297586;

  public static final int trial_buy_text = 2131297588;

  public static final int trial_buy_text_btn1 = 2131297589;

  public static final int trial_buy_text_vip_ = 2131297590;

  public static final int trial_buy_text_vip_btn1 = 2131297591;

  public static final int tv_bronze = 2131297597;

  public static final int tv_content = 2131297599;

  public static final int tv_continue_title = 2131297600;

  public static final int tv_country = 2131297601;

  public static final int tv_desc = 2131297603;

  public static final int tv_gold = 2131297608;

  public static final int tv_rank = 2131297618;

  public static final int tv_silver = 2131297619;

  /**
   * In the tv_time pairs, each _mirror id is its base id plus one: current is 2131297622/623, seek
   * is 2131297624/625 and total is 2131297626/627. The members of a pair are separate ids, so
   * setting or finding one does not reach the other.
   */
  public static final int tv_time_current = 2131297622;

  public static final int tv_time_current_mirror = 2131297623;

  public static final int tv_time_seek = 2131297624;

  public static final int tv_time_seek_mirror = 2131297625;

  public static final int tv_time_total = 2131297626;

  public static final int tv_time_total_mirror = 2131297627;

  public static final int tv_title = 2131297630;

  public static final int txt_dolby_switch_tip = 2131297637;

  public static final int txt_error_msg_mirror = 2131297638;

  public static final int txt_networkspeed = 2131297639;

  public static final int txt_networkspeed_mirror = 2131297640;

  public static final int txt_percent = 2131297641;

  public static final int txt_percent_mirror = 2131297642;

  public static final int txt_soon_to_play = 2131297643;

  public static final int txt_vip_share_limited = 2131297644;

  public static final int txt_vip_share_limited_mirror = 2131297645;

  public static final int upgrade_vip_tip_imageView = 2131297647;

  public static final int upsear_show = 2131297648;

  public static final int usb_image = 2131297649;

  public static final int user_info_anim_pic = 2131297650;

  public static final int user_info_bg = 2131297651;

  public static final int user_info_expired_date = 2131297652;

  public static final int user_info_head_icon = 2131297653;

  public static final int user_info_login_button = 2131297654;

  public static final int user_info_name_container = 2131297655;

  public static final int user_info_name_icon = 2131297656;

  public static final int user_info_name_text = 2131297657;

  public static final int username = 2131297671;

  public static final int username_layout = 2131297672;

  public static final int verticalScrollBar = 2131297674;

  /**
   * Blank final, assigned 2131297675 in the static initializer, one below videoInfoContainer
   * (2131297676).
   */
  public static final int video;

  public static final int videoInfoContainer = 2131297676;

  public static final int videoItemContainer = 2131297677;

  public static final int videoRecommendFeedback = 2131297678;

  public static final int videoTransitionBg = 2131297679;

  public static final int videoWindowBg = 2131297680;

  public static final int videoWindowContainer = 2131297681;

  public static final int videoWindowMask = 2131297682;

  /**
   * video_Mask (2131297683) follows videoWindowMask (2131297682) because 'W' (87) sorts before '_'
   * (95). It precedes video_background (2131297686) because 'M' (77) sorts before 'b' (98).
   */
  public static final int video_Mask = 2131297683;

  public static final int video_Mask_bottom = 2131297684;

  public static final int video_Mask_top = 2131297685;

  public static final int video_background = 2131297686;

  public static final int video_buy_hint = 2131297687;

  public static final int video_definition = 2131297688;

  public static final int video_definition_desc = 2131297689;

  public static final int video_definition_mirror = 2131297690;

  public static final int video_holder_common_tip = 2131297691;

  public static final int video_img_bg = 2131297692;

  /**
   * video_recommend_item1 to video_recommend_item3 are 2131297693 to 2131297695. video_scg_item1
   * to video_scg_item5 continue directly at 2131297696 to 2131297700.
   */
  public static final int video_recommend_item1 = 2131297693;

  public static final int video_recommend_item2 = 2131297694;

  public static final int video_recommend_item3 = 2131297695;

  public static final int video_scg_item1 = 2131297696;

  public static final int video_scg_item2 = 2131297697;

  public static final int video_scg_item3 = 2131297698;

  public static final int video_scg_item4 = 2131297699;

  public static final int video_scg_item5 = 2131297700;

  public static final int video_title = 2131297701;

  public static final int video_title_mirror = 2131297702;

  public static final int video_window = 2131297703;

  /**
   * view is 2131297705, and view2 to view9 follow without a gap, so viewN for N from 2 to 9 is
   * 2131297704 + N; for example, view9 is 2131297713.
   */
  public static final int view = 2131297705;

  public static final int view2 = 2131297706;

  public static final int view3 = 2131297707;

  public static final int view4 = 2131297708;

  public static final int view5 = 2131297709;

  public static final int view6 = 2131297710;

  public static final int view7 = 2131297711;

  public static final int view8 = 2131297712;

  public static final int view9 = 2131297713;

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

  public static final int vip_account_vip_icon = 2131297735;

  public static final int vip_activity_bg_img = 2131297736;

  public static final int vip_adv_dialog_gauss_bg = 2131297737;

  public static final int vip_autp_buy_vip_prompt = 2131297738;

  public static final int vip_autp_buy_vip_switcher = 2131297739;

  public static final int vip_base_recycler_view = 2131297740;

  public static final int vip_bebefit_bubble_star_iv = 2131297741;

  public static final int vip_big = 2131297742;

  public static final int vip_bought_card_close = 2131297745;

  public static final int vip_bought_card_order_create_time = 2131297746;

  public static final int vip_bought_card_order_id = 2131297747;

  public static final int vip_bought_card_order_name = 2131297748;

  public static final int vip_bought_card_order_price = 2131297749;

  public static final int vip_bought_card_pay = 2131297750;

  public static final int vip_bought_card_result = 2131297751;

  public static final int vip_bought_state_img = 2131297752;

  public static final int vip_bought_state_txt = 2131297753;

  public static final int vip_btn_confirm = 2131297754;

  public static final int vip_btn_left = 2131297755;

  public static final int vip_btn_message = 2131297756;

  public static final int vip_btn_middle = 2131297757;

  /**
   * vip_btn_number_0 to vip_btn_number_9 run in digit order from 2131297758 to 2131297767, so the
   * id for digit d is vip_btn_number_0 + d; for example, d = 7 gives 2131297765. number_back
   * (2131297768) and number_clear (2131297769) come directly after.
   */
  public static final int vip_btn_number_0 = 2131297758;

  public static final int vip_btn_number_1 = 2131297759;

  public static final int vip_btn_number_2 = 2131297760;

  public static final int vip_btn_number_3 = 2131297761;

  public static final int vip_btn_number_4 = 2131297762;

  public static final int vip_btn_number_5 = 2131297763;

  public static final int vip_btn_number_6 = 2131297764;

  public static final int vip_btn_number_7 = 2131297765;

  public static final int vip_btn_number_8 = 2131297766;

  public static final int vip_btn_number_9 = 2131297767;

  public static final int vip_btn_number_back = 2131297768;

  public static final int vip_btn_number_clear = 2131297769;

  public static final int vip_btn_renew = 2131297770;

  public static final int vip_btn_right = 2131297771;

  public static final int vip_button_layout = 2131297772;

  public static final int vip_buy_center_bg = 2131297773;

  public static final int vip_buy_center_btn = 2131297774;

  public static final int vip_buy_center_btn_layout = 2131297775;

  public static final int vip_buy_center_layout = 2131297776;

  public static final int vip_buy_center_title = 2131297777;

  public static final int vip_buy_center_title2 = 2131297778;

  public static final int vip_buy_qrcode = 2131297779;

  public static final int vip_cancel = 2131297780;

  public static final int vip_cancel_auto_month_video_list_title_tv = 2131297781;

  public static final int vip_cashier_cilck_show_more_tip = 2131297782;

  public static final int vip_cashier_count_down = 2131297783;

  public static final int vip_cashier_count_down_bg = 2131297784;

  public static final int vip_cashier_count_down_icon = 2131297785;

  public static final int vip_cashier_countdown_group = 2131297786;

  public static final int vip_cashier_des = 2131297787;

  /**
   * vip_cashier_desk_bottom_1 to vip_cashier_desk_bottom_4 are consecutive, 2131297788 to
   * 2131297791. They are separate from the run-time cashier_bottom_1 to cashier_bottom_4
   * (2131296355 to 2131296358).
   */
  public static final int vip_cashier_desk_bottom_1 = 2131297788;

  public static final int vip_cashier_desk_bottom_2 = 2131297789;

  public static final int vip_cashier_desk_bottom_3 = 2131297790;

  public static final int vip_cashier_desk_bottom_4 = 2131297791;

  public static final int vip_cashier_desk_buy_success_auto_close_tip = 2131297792;

  public static final int vip_cashier_desk_buy_success_banner_iv = 2131297793;

  public static final int vip_cashier_desk_buy_success_banner_iv_fl = 2131297794;

  public static final int vip_cashier_desk_buy_success_bottom_tip = 2131297795;

  public static final int vip_cashier_desk_buy_success_gift_info_rl = 2131297796;

  public static final int vip_cashier_desk_buy_success_gift_name_tv = 2131297797;

  public static final int vip_cashier_desk_buy_success_goods_info_rl = 2131297798;

  public static final int vip_cashier_desk_buy_success_goods_name_tv = 2131297799;

  public static final int vip_cashier_desk_buy_success_info_rl = 2131297800;

  public static final int vip_cashier_desk_buy_success_price_info_rl = 2131297801;

  public static final int vip_cashier_desk_buy_success_price_tv = 2131297802;

  public static final int vip_cashier_desk_buy_success_qrcode = 2131297803;

  public static final int vip_cashier_desk_buy_success_qrcode_bg = 2131297804;

  public static final int vip_cashier_desk_buy_success_qrcode_button_ll = 2131297805;

  public static final int vip_cashier_desk_buy_success_qrcode_rl = 2131297806;

  public static final int vip_cashier_desk_buy_success_qrcode_sub_title = 2131297807;

  public static final int vip_cashier_desk_buy_success_qrcode_tip = 2131297808;

  public static final int vip_cashier_desk_buy_success_qrcode_title = 2131297809;

  public static final int vip_cashier_desk_buy_success_right_bg = 2131297810;

  public static final int vip_cashier_desk_buy_success_title = 2131297811;

  public static final int vip_cashier_desk_buy_success_user_info_rl = 2131297812;

  public static final int vip_cashier_desk_buy_success_user_name_tv = 2131297813;

  public static final int vip_cashier_desk_buy_success_vip_ext_tip_tv = 2131297814;

  public static final int vip_cashier_desk_buy_success_vip_ext_tv = 2131297815;

  public static final int vip_cashier_desk_buy_success_vip_ext_tv_extra = 2131297816;

  public static final int vip_cashier_desk_buy_vip_bottom_ll = 2131297817;

  public static final int vip_cashier_desk_discount_order_buy_qrcode = 2131297818;

  public static final int vip_cashier_desk_discount_order_close_tip = 2131297819;

  public static final int vip_cashier_desk_discount_order_discount_info_name_tv = 2131297820;

  public static final int vip_cashier_desk_discount_order_discount_info_tag_tv = 2131297821;

  public static final int vip_cashier_desk_discount_order_discount_money_tv = 2131297822;

  public static final int vip_cashier_desk_discount_order_gift_info_name_tv = 2131297823;

  public static final int vip_cashier_desk_discount_order_gift_tag_tv = 2131297824;

  public static final int vip_cashier_desk_discount_order_good_name_tag_tv = 2131297825;

  public static final int vip_cashier_desk_discount_order_good_name_tv = 2131297826;

  public static final int vip_cashier_desk_discount_order_info_rl = 2131297827;

  public static final int vip_cashier_desk_discount_order_price_tag_tv = 2131297828;

  public static final int vip_cashier_desk_discount_order_price_tv = 2131297829;

  public static final int vip_cashier_desk_discount_order_qrcode_title = 2131297830;

  public static final int vip_cashier_desk_discount_order_title = 2131297831;

  public static final int vip_cashier_desk_member_account_channel = 2131297832;

  public static final int vip_cashier_desk_member_exp_time = 2131297833;

  public static final int vip_cashier_desk_member_face = 2131297834;

  public static final int vip_cashier_desk_member_level = 2131297835;

  public static final int vip_cashier_desk_root_view = 2131297836;

  public static final int vip_cashier_desk_upgrade_title = 2131297837;

  public static final int vip_cashier_desk_vip_logo_mv = 2131297838;

  public static final int vip_cashier_fast_pay_btn = 2131297839;

  public static final int vip_cashier_info = 2131297840;

  public static final int vip_cashier_info_img = 2131297841;

  public static final int vip_cashier_item_big = 2131297842;

  public static final int vip_cashier_item_price = 2131297843;

  public static final int vip_cashier_item_price_sign = 2131297844;

  public static final int vip_cashier_item_right = 2131297845;

  public static final int vip_cashier_item_small = 2131297846;

  public static final int vip_cashier_menu_prompt = 2131297851;

  public static final int vip_cashier_old_price = 2131297852;

  public static final int vip_cashier_pre_count = 2131297853;

  public static final int vip_cashier_prom_bg = 2131297854;

  public static final int vip_cashier_prom_des = 2131297855;

  public static final int vip_cashier_prom_desc = 2131297856;

  public static final int vip_cashier_prom_desc_group = 2131297857;

  public static final int vip_cashier_prom_group = 2131297858;

  public static final int vip_cashier_prom_num = 2131297859;

  public static final int vip_cashier_prom_prefix_unit = 2131297860;

  public static final int vip_cashier_prom_price_ll = 2131297861;

  public static final int vip_cashier_prom_title = 2131297862;

  public static final int vip_cashier_prom_unit = 2131297863;

  public static final int vip_cashier_right_tip = 2131297864;

  public static final int vip_cashier_right_tip_bg = 2131297865;

  public static final int vip_cashier_show_more_image = 2131297866;

  public static final int vip_cashier_show_more_text1 = 2131297867;

  public static final int vip_cashier_show_more_text2 = 2131297868;

  public static final int vip_cashier_special_sub_title = 2131297869;

  /**
   * vip_cashier_tab_0 to vip_cashier_tab_7 take 2131297870 to 2131297877, so tab i is
   * vip_cashier_tab_0 + i for i from 0 to 7. vip_cashier_tab_desc follows at 2131297878.
   */
  public static final int vip_cashier_tab_0 = 2131297870;

  public static final int vip_cashier_tab_1 = 2131297871;

  public static final int vip_cashier_tab_2 = 2131297872;

  public static final int vip_cashier_tab_3 = 2131297873;

  public static final int vip_cashier_tab_4 = 2131297874;

  public static final int vip_cashier_tab_5 = 2131297875;

  public static final int vip_cashier_tab_6 = 2131297876;

  public static final int vip_cashier_tab_7 = 2131297877;

  public static final int vip_cashier_tab_desc = 2131297878;

  public static final int vip_cashier_tab_item_bg = 2131297879;

  public static final int vip_cashier_tab_item_subtitle = 2131297880;

  public static final int vip_cashier_tab_item_tip = 2131297881;

  public static final int vip_cashier_tab_item_title = 2131297882;

  public static final int vip_cashier_title = 2131297883;

  /**
   * Starts three blank vip_coupon_ fields assigned 2131297884 to 2131297886 in the static
   * initializer. They sit between vip_cashier_title (2131297883) and vip_default_confirm
   * (2131297887).
   */
  public static final int vip_coupon_subtitle;

  public static final int vip_coupon_sure_btn;

  public static final int vip_coupon_title;

  public static final int vip_default_confirm = 2131297887;

  public static final int vip_default_extra_click = 2131297888;

  public static final int vip_demo_content = 2131297889;

  public static final int vip_dialog_btn1 = 2131297890;

  public static final int vip_dialog_btn1_tv = 2131297891;

  public static final int vip_dialog_btn2 = 2131297892;

  public static final int vip_dialog_btn2_tv = 2131297893;

  public static final int vip_dialog_content = 2131297894;

  public static final int vip_dialog_msg = 2131297895;

  public static final int vip_divide = 2131297896;

  public static final int vip_editText = 2131297898;

  public static final int vip_edit_input = 2131297899;

  public static final int vip_empty_img = 2131297900;

  public static final int vip_exp_info_date = 2131297901;

  public static final int vip_exp_info_layout = 2131297902;

  public static final int vip_exp_info_left_num = 2131297903;

  public static final int vip_exp_info_left_unit = 2131297904;

  public static final int vip_exp_info_pre = 2131297905;

  public static final int vip_gain_layout = 2131297924;

  public static final int vip_gain_left = 2131297925;

  public static final int vip_gain_right = 2131297926;

  public static final int vip_get_vip_img = 2131297927;

  public static final int vip_get_vip_prompt = 2131297928;

  public static final int vip_get_welfare_layout = 2131297929;

  public static final int vip_getwelfare_bg = 2131297930;

  public static final int vip_getwelfare_foot_content = 2131297931;

  public static final int vip_hardware_poster_img = 2131297932;

  public static final int vip_hardware_prompt = 2131297933;

  public static final int vip_hbtn_area = 2131297934;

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

  public static final int vip_image_scan = 2131297952;

  public static final int vip_image_scan_icon = 2131297953;

  public static final int vip_inner_left = 2131297954;

  public static final int vip_inner_top_padding = 2131297955;

  public static final int vip_item_avatar = 2131297956;

  public static final int vip_item_bg = 2131297957;

  public static final int vip_item_btn_delete = 2131297958;

  public static final int vip_item_btn_delete_prompt = 2131297959;

  public static final int vip_item_btn_renew = 2131297960;

  public static final int vip_item_info_name = 2131297961;

  public static final int vip_item_info_phone = 2131297962;

  public static final int vip_item_info_vip_state = 2131297963;

  public static final int vip_item_info_vip_time = 2131297964;

  public static final int vip_item_relation = 2131297965;

  public static final int vip_item_selected = 2131297966;

  public static final int vip_kumiao_logo = 2131297967;

  public static final int vip_layout_content = 2131297968;

  public static final int vip_layout_img = 2131297969;

  public static final int vip_layout_mask = 2131297970;

  public static final int vip_limited_desc = 2131297971;

  public static final int vip_limited_desc_mirror = 2131297972;

  public static final int vip_limited_icon = 2131297973;

  public static final int vip_limited_icon_mirror = 2131297974;

  public static final int vip_limited_title = 2131297975;

  public static final int vip_limited_title_mirror = 2131297976;

  public static final int vip_member_info_layout = 2131297977;

  public static final int vip_member_name = 2131297978;

  public static final int vip_member_phone = 2131297979;

  public static final int vip_message_layout = 2131297980;

  public static final int vip_message_txt = 2131297981;

  public static final int vip_my_vip_btn = 2131297982;

  public static final int vip_net_work_error_retry_btn = 2131297983;

  public static final int vip_net_work_error_root_layout = 2131297984;

  /**
   * Starts four blank vip_notice_ fields assigned 2131297985 to 2131297988 in the static
   * initializer. They sit between vip_net_work_error_root_layout (2131297984) and
   * vip_open_vip_good_list (2131297989).
   */
  public static final int vip_notice_subtitle;

  public static final int vip_notice_sure_btn;

  public static final int vip_notice_tips;

  public static final int vip_notice_title;

  public static final int vip_open_vip_good_list = 2131297989;

  public static final int vip_open_vip_good_list_bottom_cover = 2131297990;

  public static final int vip_open_vip_good_list_layout = 2131297991;

  public static final int vip_order_card_buy = 2131297992;

  public static final int vip_page_title = 2131297993;

  public static final int vip_pay_root = 2131297994;

  public static final int vip_product_tabs_container = 2131297996;

  public static final int vip_product_tabs_line = 2131297997;

  public static final int vip_profile_btn = 2131298000;

  public static final int vip_profile_card_date = 2131298001;

  public static final int vip_profile_card_des = 2131298002;

  public static final int vip_profile_card_subtitle = 2131298004;

  public static final int vip_profile_card_title = 2131298005;

  public static final int vip_profile_fragment = 2131298006;

  public static final int vip_profile_icon = 2131298007;

  public static final int vip_profile_prompt_img = 2131298014;

  public static final int vip_qinqingfu_des = 2131298018;

  public static final int vip_qinqingfu_img = 2131298019;

  public static final int vip_qinqingfu_title = 2131298020;

  public static final int vip_qr_layout = 2131298022;

  public static final int vip_qr_logo = 2131298023;

  public static final int vip_qrcode_bebefit_notes = 2131298027;

  public static final int vip_qrcode_buy_left_layout_name = 2131298028;

  public static final int vip_qrcode_buy_left_layout_period = 2131298029;

  public static final int vip_qrcode_buy_right_buy_qrcode = 2131298030;

  public static final int vip_qrcode_buy_right_buy_qrcode_mask = 2131298031;

  public static final int vip_qrcode_buy_right_buy_qrcode_mask_bg = 2131298032;

  public static final int vip_qrcode_buy_video_cover = 2131298033;

  public static final int vip_qrcode_buy_video_info_bg = 2131298034;

  public static final int vip_qrcode_cartoon = 2131298035;

  public static final int vip_qrcode_discount_tips = 2131298036;

  public static final int vip_qrcode_discount_tips_layout = 2131298037;

  public static final int vip_qrcode_fragment = 2131298038;

  public static final int vip_qrcode_one_title = 2131298039;

  public static final int vip_qrcode_pay_prefix_unit = 2131298040;

  public static final int vip_qrcode_pay_price = 2131298041;

  public static final int vip_qrcode_pay_subtitle = 2131298042;

  public static final int vip_qrcode_pay_suffix_unit = 2131298043;

  public static final int vip_qrcode_pay_title = 2131298044;

  public static final int vip_qrcode_single_buy_layout_desc = 2131298045;

  public static final int vip_qrcode_single_buy_layout_title = 2131298046;

  public static final int vip_qrcode_top_desc_layout = 2131298047;

  public static final int vip_relation_child = 2131298048;

  public static final int vip_relation_friend = 2131298049;

  public static final int vip_relation_lover = 2131298050;

  public static final int vip_relation_other = 2131298051;

  public static final int vip_relation_parent = 2131298052;

  public static final int vip_rights_img1 = 2131298053;

  public static final int vip_rights_img2 = 2131298054;

  public static final int vip_send_btn = 2131298056;

  public static final int vip_send_canel_prompt_one = 2131298057;

  public static final int vip_send_canel_prompt_second = 2131298058;

  public static final int vip_send_name = 2131298059;

  public static final int vip_send_phone_layout = 2131298060;

  public static final int vip_send_product = 2131298061;

  public static final int vip_send_promtion = 2131298062;

  public static final int vip_send_subTitle = 2131298063;

  public static final int vip_send_title = 2131298064;

  public static final int vip_send_title_img = 2131298065;

  public static final int vip_send_view_content = 2131298066;

  public static final int vip_single_cashier_open_vip_btn = 2131298067;

  public static final int vip_single_itemview = 2131298068;

  public static final int vip_single_qinqingfu = 2131298069;

  public static final int vip_single_subtitle = 2131298070;

  public static final int vip_single_title = 2131298071;

  public static final int vip_small = 2131298072;

  public static final int vip_tab_title = 2131298073;

  /**
   * Starts three blank vip_unlock_more_ fields, assigned 2131298083 to 2131298085 in the static
   * initializer. The constant vip_unlock_sure_btn holds 2131298086 right after them.
   */
  public static final int vip_unlock_more_rv;

  public static final int vip_unlock_more_sure;

  public static final int vip_unlock_more_title;

  /**
   * Constant 2131298086, set between two run-time groups: vip_unlock_more_title (2131298085) and
   * vip_unlock_video_item_mark (2131298087). Unlike its neighbours, it can serve as a switch case
   * label.
   */
  public static final int vip_unlock_sure_btn = 2131298086;

  /**
   * This field and vip_unlock_video_item_tv are blank, assigned 2131298087 and 2131298088. The
   * constant vip_unlock_video_recycler_view follows at 2131298089.
   */
  public static final int vip_unlock_video_item_mark;

  public static final int vip_unlock_video_item_tv;

  public static final int vip_unlock_video_recycler_view = 2131298089;

  public static final int vip_user_h_list = 2131298090;

  public static final int vip_username = 2131298091;

  public static final int vip_username_layout = 2131298092;

  public static final int vip_video_copyright = 2131298093;

  public static final int vip_video_icon = 2131298094;

  public static final int vip_video_img = 2131298095;

  public static final int vip_video_layout = 2131298096;

  public static final int vip_video_lib_count = 2131298097;

  public static final int vip_video_period_txt = 2131298098;

  public static final int vip_video_play = 2131298099;

  public static final int vip_video_pos_left = 2131298100;

  public static final int vip_video_pos_middle = 2131298101;

  public static final int vip_video_pos_right = 2131298102;

  public static final int vip_video_time = 2131298103;

  public static final int vip_video_title = 2131298104;

  public static final int vip_video_unlock_more = 2131298105;

  public static final int vip_welfare_btn = 2131298106;

  public static final int vip_welfare_content = 2131298107;

  public static final int vip_welfare_level_des = 2131298108;

  public static final int vip_welfare_limilt_des = 2131298109;

  public static final int vip_welfare_mask = 2131298110;

  public static final int vip_welfare_price = 2131298111;

  public static final int vip_welfare_prompt = 2131298112;

  public static final int vip_welfare_qrImage = 2131298113;

  public static final int vip_welfare_state = 2131298114;

  public static final int vip_welfare_time = 2131298115;

  public static final int vip_welfare_title = 2131298116;

  public static final int visitor_bg = 2131298117;

  public static final int weather_card_day_info_date = 2131298119;

  public static final int weather_card_day_info_icon = 2131298120;

  public static final int weather_card_day_info_temp = 2131298121;

  public static final int weather_name = 2131298122;

  public static final int weather_val = 2131298123;

  public static final int week = 2131298124;

  public static final int wrap = 2131298129;

  public static final int wrap_content = 2131298130;

  public static final int yingshi_favor_gridview = 2131298152;

  /**
   * Name order puts yk_button_10 to yk_button_16 (2131298155 to 2131298161) between yk_button_1
   * (2131298154) and yk_button_2 (2131298162). For n from 2 to 9 the id is yk_button_1 + n + 6, so
   * yk_button_2 is 2131298162. For n from 10 to 16 it is yk_button_1 + n − 9, so yk_button_10 is
   * 2131298155.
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

  /**
   * The five yk_empty_ ids take 2131298170 to 2131298174, continuing straight after yk_button_9 at
   * 2131298169.
   */
  public static final int yk_empty_btn = 2131298170;

  public static final int yk_empty_extra = 2131298171;

  public static final int yk_empty_img = 2131298172;

  public static final int yk_empty_subtitle = 2131298173;

  public static final int yk_empty_title = 2131298174;

  public static final int z_real_animation_layout = 2131298176;

  public static final int z_real_animation_logo_ch_layout = 2131298177;

  public static final int z_real_animation_logo_ch_text = 2131298178;

  public static final int z_real_animation_logo_ch_view = 2131298179;

  public static final int z_real_animation_logo_cm_layout = 2131298180;

  public static final int z_real_animation_logo_cm_text = 2131298181;

  /**
   * Highest value in the class, 2131298182, which is 16185465 below Integer.MAX_VALUE
   * (2147483647). All values here are positive ints.
   */
  public static final int z_real_animation_logo_cm_view = 2131298182;

  // Assigned at class init, so these are not compile-time constants.
  static {
    // Java requires each blank static final above to be assigned exactly once here; a missing or
    // repeated assignment fails compilation. A read of these fields that happens while ViewIds is
    // still initializing, such as during circular class initialization, sees 0. Fields with
    // constant initializers are set before this block runs and do not show that 0.
    background_image = 2131296296;
    cashier_atmosphere_img = 2131296353;
    cashier_back_tip = 2131296354;
    cashier_bottom_1 = 2131296355;
    cashier_bottom_2 = 2131296356;
    cashier_bottom_3 = 2131296357;
    cashier_bottom_4 = 2131296358;
    // cashier_bottom_1 to cashier_bottom_4 take 2131296355 to 2131296358, and cashier_bottom_lay
    // continues at 2131296359.
    cashier_bottom_lay = 2131296359;
    cashier_count_down = 2131296360;
    cashier_count_down_icon = 2131296361;
    cashier_count_down_lay = 2131296362;
    cashier_count_pre = 2131296363;
    cashier_countdown_tip = 2131296364;
    cashier_desc = 2131296365;
    // Skips 2131296366 because that value belongs to the constant cashier_desk_back_stay_btn_area.
    // The number is not free.
    cashier_half_lay = 2131296367;
    cashier_more = 2131296368;
    cashier_phone_bg = 2131296369;
    cashier_product_arrow = 2131296370;
    cashier_product_desc = 2131296371;
    cashier_product_info_image = 2131296372;
    cashier_product_item_lay = 2131296373;
    cashier_product_lay = 2131296374;
    cashier_product_line = 2131296375;
    cashier_product_list = 2131296376;
    cashier_product_price = 2131296377;
    cashier_product_price_lay = 2131296378;
    cashier_product_price_origin = 2131296379;
    cashier_product_price_prefix = 2131296380;
    cashier_product_qr_lay = 2131296381;
    cashier_product_tip = 2131296382;
    cashier_product_title = 2131296383;
    cashier_prom_bg = 2131296384;
    cashier_prom_desc = 2131296385;
    cashier_prom_info_lay = 2131296386;
    cashier_prom_num = 2131296387;
    cashier_prom_prefix_unit = 2131296388;
    cashier_prom_tag = 2131296389;
    cashier_prom_unit = 2131296390;
    cashier_qr_card_frame_bg_view = 2131296391;
    cashier_qr_view = 2131296392;
    cashier_tab_hgv = 2131296393;
    // Skips 2131296394 because the constant cashier_tab_item_bg holds it. The two neighbours,
    // cashier_tab_hgv and this field, are 2131296393 and 2131296395.
    cashier_tab_item_subtitle = 2131296395;
    cashier_tab_item_tip = 2131296396;
    cashier_tab_item_title = 2131296397;
    cashier_tab_line = 2131296398;
    cashier_title = 2131296399;
    cashier_user_exp_time = 2131296400;
    cashier_user_lay = 2131296401;
    cashier_user_login_btn = 2131296402;
    cashier_user_name = 2131296403;
    cashier_user_phone = 2131296404;
    cashier_user_vip_btn = 2131296405;
    cashier_user_vip_level = 2131296406;
    cashier_video_copyright = 2131296407;
    cashier_video_cover = 2131296408;
    cashier_video_cover_lay = 2131296409;
    cashier_video_cover_logo = 2131296410;
    cashier_video_info = 2131296411;
    cashier_video_subtitle = 2131296412;
    cashier_video_title = 2131296413;
    // Sets countdown_time_tv. No statement here reads another field, so reordering these
    // assignments does not change any value.
    countdown_time_tv = 2131296593;
    // ok_txt takes 2131297101. Only in this block is its value given; callers read it when the
    // class loads rather than having it copied in at compile time.
    ok_txt = 2131297101;
    qr_coupon_tip = 2131297337;
    qr_img = 2131297338;
    qr_price = 2131297339;
    qr_price_prefix = 2131297340;
    qr_price_suffix = 2131297341;
    qr_scan_view = 2131297342;
    qr_subtitle = 2131297343;
    qr_title = 2131297344;
    qr_top_image = 2131297345;
    // root_view is assigned here, one above root_second_view (2131297411) and four below score
    // (2131297416).
    root_view = 2131297412;
    video = 2131297675;
    vip_coupon_subtitle = 2131297884;
    vip_coupon_sure_btn = 2131297885;
    vip_coupon_title = 2131297886;
    vip_notice_subtitle = 2131297985;
    vip_notice_sure_btn = 2131297986;
    vip_notice_tips = 2131297987;
    vip_notice_title = 2131297988;
    // The vip_unlock_more_ group is assigned 2131298083 to 2131298085. The following 2131298086 is
    // left to the constant vip_unlock_sure_btn.
    vip_unlock_more_rv = 2131298083;
    vip_unlock_more_sure = 2131298084;
    vip_unlock_more_title = 2131298085;
    vip_unlock_video_item_mark = 2131298087;
    // Last assignment in the block. After it completes, class initialization has finished and
    // every blank final holds its listed value for the rest of the run.
    vip_unlock_video_item_tv = 2131298088;
  }
}
