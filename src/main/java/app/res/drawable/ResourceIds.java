/*
 * Holds a flat table of named int ids as public static final fields that other code reads
 * directly. Most fields get their number where they are declared, which makes them compile-time
 * constants that javac copies into every class that reads them. The rest are declared blank and
 * get their numbers in the static initializer at the end. For callers the two kinds behave
 * differently: only the constant kind can be a switch case label or an annotation value, and only
 * reading a blank final forces this class to initialize. Every value shares the high half 0x7f09,
 * so ids differ only in their low 16 bits.
 */
package app.res.drawable;

/**
 * Declared final with no constructor written, so the compiler supplies a public no-argument one.
 * An instance carries no state, and every member is reached through the class name.
 */
public final class ResourceIds {

    /**
     * An initializer like this one makes the field a constant variable, so javac inlines
     * 0x7f090008 into each caller. Changing the number here has no effect on an already compiled
     * caller until that caller is recompiled. Values rise with the sorted order of the names,
     * starting from this lowest one.
     */
    public static final int account_cursor = 0x7f090008;
    public static final int account_progress = 0x7f090009;
    public static final int actor = 0x7f09000b;
    public static final int akrobat_font = 0x7f09000f;
    /**
     * alertTitle (0x7f090010) comes before alert_dialog_layout (0x7f090011) because an uppercase
     * letter sorts before an underscore in character order. That ordering rule is used throughout
     * the table.
     */
    public static final int alertTitle = 0x7f090010;
    public static final int alert_dialog_layout = 0x7f090011;
    public static final int animation_image = 0x7f090017;
    public static final int app_downloading_image = 0x7f090018;
    public static final int app_icon = 0x7f09001a;
    public static final int arrow = 0x7f09001e;
    public static final int arrow_to_menu = 0x7f090020;
    public static final int asr_client = 0x7f090021;
    public static final int background = 0x7f090027;
    public static final int barrier = 0x7f09002b;
    public static final int battery_status = 0x7f09002c;
    public static final int bkg = 0x7f09002e;
    public static final int bluetooth_image = 0x7f090033;
    public static final int bottom = 0x7f090035;
    public static final int bottom_btn1 = 0x7f090036;
    public static final int bottom_btn2 = 0x7f090037;
    public static final int bottom_tip = 0x7f09003e;
    /**
     * Blank final: its value, 0x7f090046, comes from the static block below and is one less than
     * button1's 0x7f090047. The compiler rejects the class if a blank final is left unassigned
     * there or is assigned twice.
     */
    public static final int button;
    public static final int button1 = 0x7f090047;
    public static final int button2 = 0x7f090048;
    public static final int button3 = 0x7f090049;
    public static final int button4 = 0x7f09004a;
    public static final int buttonPanel = 0x7f09004b;
    /**
     * Set in the static block to 0x7f09004d. Because it is not a constant variable, a line such as
     * case ResourceIds.button_explan: fails to compile, while case ResourceIds.buttonPanel:
     * (0x7f09004b) is accepted.
     */
    public static final int button_explan;
    public static final int camera_icon = 0x7f090053;
    /**
     * card_1 through card_5 take consecutive values from 0x7f09005a to 0x7f09005e, so card_n
     * equals card_1 + (n - 1) for n from 1 to 5. corner_1 to corner_5 below follow the same step,
     * from 0x7f090149.
     */
    public static final int card_1 = 0x7f09005a;
    public static final int card_2 = 0x7f09005b;
    public static final int card_3 = 0x7f09005c;
    public static final int card_4 = 0x7f09005d;
    public static final int card_5 = 0x7f09005e;
    public static final int card_view = 0x7f090060;
    public static final int center = 0x7f09009f;
    public static final int chains = 0x7f0900a0;
    public static final int child_draw_order = 0x7f0900cb;
    /**
     * Starts a run of blank finals that includes container_current, container_level, the six
     * container_member fields, container_sign and container_task_success. Reading any of them from
     * another class triggers initialization of ResourceIds. Reading the neighbouring constant
     * container_medal (0x7f090136) does not, because its value is inlined.
     */
    public static final int contain_task;
    public static final int container_current;
    public static final int container_level;
    public static final int container_medal = 0x7f090136;
    public static final int container_medal_second = 0x7f090137;
    public static final int container_medal_third = 0x7f090138;
    /**
     * container_member1 to container_member6 are assigned one apart below, from 0x7f090139 to
     * 0x7f09013e. They sit between the constants container_medal_third (0x7f090138) and
     * container_task (0x7f090140), with the blank container_sign at 0x7f09013f.
     */
    public static final int container_member1;
    public static final int container_member2;
    public static final int container_member3;
    public static final int container_member4;
    public static final int container_member5;
    public static final int container_member6;
    public static final int container_sign;
    public static final int container_task = 0x7f090140;
    public static final int container_task_success;
    public static final int content_list = 0x7f090143;
    public static final int controller_root_view = 0x7f090148;
    public static final int corner_1 = 0x7f090149;
    public static final int corner_2 = 0x7f09014a;
    public static final int corner_3 = 0x7f09014b;
    public static final int corner_4 = 0x7f09014c;
    public static final int corner_5 = 0x7f09014d;
    /**
     * The eight cubic_* ids run from 0x7f090153 to 0x7f09015a, following the sorted order of their
     * suffixes (center, down, icon, left, menu, right, root, up).
     */
    public static final int cubic_center = 0x7f090153;
    public static final int cubic_down = 0x7f090154;
    public static final int cubic_icon = 0x7f090155;
    public static final int cubic_left = 0x7f090156;
    public static final int cubic_menu = 0x7f090157;
    public static final int cubic_right = 0x7f090158;
    public static final int cubic_root = 0x7f090159;
    public static final int cubic_up = 0x7f09015a;
    public static final int custom_font = 0x7f09015c;
    public static final int custom_title = 0x7f09015d;
    public static final int cycle_scroll_list = 0x7f09015e;
    public static final int date = 0x7f09015f;
    public static final int default_font = 0x7f090162;
    public static final int desc_scroll = 0x7f090165;
    /**
     * digitalClock (0x7f09016e) and digitalClock_mirror (0x7f09016f) are adjacent. Many other base
     * and _mirror pairs in this table are adjacent too, such as dolby_image and dolby_image_mirror
     * at 0x7f09017f and 0x7f090180.
     */
    public static final int digitalClock = 0x7f09016e;
    public static final int digitalClock_mirror = 0x7f09016f;
    public static final int digital_clock = 0x7f090170;
    public static final int dimensions = 0x7f090171;
    public static final int direct = 0x7f090172;
    public static final int dislike_button = 0x7f09017d;
    public static final int dolby_animation_layout = 0x7f09017e;
    public static final int dolby_image = 0x7f09017f;
    public static final int dolby_image_mirror = 0x7f090180;
    public static final int empty_view = 0x7f090185;
    public static final int end = 0x7f090186;
    public static final int error_tips_video_float = 0x7f09018e;
    public static final int fake_front_img = 0x7f090196;
    public static final int feedback_layout = 0x7f0901c0;
    public static final int fhd_head_desc_item = 0x7f0901c1;
    public static final int fhd_head_layout = 0x7f0901c2;
    public static final int fhd_head_recommend_item1 = 0x7f0901c3;
    public static final int fhd_head_recommend_item2 = 0x7f0901c4;
    public static final int fhd_head_recommend_item3 = 0x7f0901c5;
    public static final int fhd_head_recommend_item4 = 0x7f0901c6;
    /**
     * Listed after the fhd_head fields but numbered lower: 0x7f0901bd, against 0x7f0901c1 for
     * fhd_head_desc_item. The textual order of this file is therefore not a reliable guide to
     * numeric order, so check by value when deciding whether a number is already taken.
     */
    public static final int fav_button = 0x7f0901bd;
    public static final int focus_params_id = 0x7f0901d4;
    public static final int focus_scroll_param_id = 0x7f0901d6;
    public static final int focus_search_param_id = 0x7f0901d7;
    public static final int focus_title = 0x7f0901d8;
    public static final int frame_view = 0x7f0901df;
    public static final int front_img = 0x7f0901e6;
    /**
     * fun_button_1 and fun_button_2 are blank finals set to 0x7f0901e8 and 0x7f0901e9, just below
     * the constant function_cancel at 0x7f0901ea.
     */
    public static final int fun_button_1;
    public static final int fun_button_2;
    public static final int function_cancel = 0x7f0901ea;
    public static final int function_message = 0x7f0901eb;
    public static final int function_sure = 0x7f0901ec;
    public static final int function_title = 0x7f0901ed;
    public static final int gone = 0x7f0901f6;
    public static final int grid_focus_change_listener = 0x7f0901f8;
    public static final int groups = 0x7f0901fa;
    public static final int head_task_layout = 0x7f0901fc;
    public static final int hint_text1 = 0x7f090200;
    public static final int hint_text2 = 0x7f090201;
    public static final int icon = 0x7f090209;
    public static final int icon_back_iot = 0x7f09020a;
    public static final int icon_bg = 0x7f09020b;
    public static final int icon_country = 0x7f09020c;
    public static final int icon_guide = 0x7f09020d;
    public static final int icon_tv_iot_airplay = 0x7f09020e;
    /**
     * Gets 0x7f09020f from the static block, the value right after icon_tv_iot_airplay's
     * 0x7f09020e.
     */
    public static final int icon_ubean;
    public static final int img = 0x7f09021c;
    /**
     * imgBg, imgHead and the img_* blank finals take values interleaved with the constants img
     * (0x7f09021c), imgPic (0x7f09021f) and img_layout (0x7f090222). For example, img_container_bg
     * is 0x7f090221 and img_lock is 0x7f090223. Both kinds are ordered together by name rather
     * than grouped by kind.
     */
    public static final int imgBg;
    public static final int imgHead;
    public static final int imgPic = 0x7f09021f;
    public static final int img_award;
    public static final int img_container_bg;
    public static final int img_layout = 0x7f090222;
    public static final int img_lock;
    public static final int img_right;
    public static final int img_task_success;
    public static final int invisible = 0x7f09022f;
    /**
     * itemTag1 to itemTag6 step by one from 0x7f09023c to 0x7f090241, so itemTagN equals itemTag1
     * + N - 1 for N from 1 to 6.
     */
    public static final int itemTag1 = 0x7f09023c;
    public static final int itemTag2 = 0x7f09023d;
    public static final int itemTag3 = 0x7f09023e;
    public static final int itemTag4 = 0x7f09023f;
    public static final int itemTag5 = 0x7f090240;
    public static final int itemTag6 = 0x7f090241;
    /**
     * Most item_* ids from here to item_vip_title are blank finals. The constants among them, such
     * as item_bg (0x7f090243) and item_bind_data_id (0x7f090245), can appear in constant
     * expressions, while the blank ones cannot.
     */
    public static final int item_background;
    public static final int item_bg = 0x7f090243;
    public static final int item_bind_data_id = 0x7f090245;
    public static final int item_bind_data_payload = 0x7f090246;
    public static final int item_button;
    public static final int item_icon;
    /**
     * item_icon through item_icon5 run from 0x7f090256 to 0x7f09025b, so item_iconN equals
     * item_icon + N for N from 1 to 5.
     */
    public static final int item_icon1;
    public static final int item_icon2;
    public static final int item_icon3;
    public static final int item_icon4;
    public static final int item_icon5;
    public static final int item_level_line;
    public static final int item_levelcard_container;
    public static final int item_media_center = 0x7f090260;
    public static final int item_qipao;
    public static final int item_rights_container;
    public static final int item_title;
    public static final int item_touch_helper_previous_elevation = 0x7f09026f;
    public static final int item_user_count;
    public static final int item_user_vip;
    public static final int item_video = 0x7f090273;
    public static final int item_view = 0x7f090274;
    public static final int item_vip_btn;
    public static final int item_vip_subtitle;
    public static final int item_vip_title;
    public static final int label = 0x7f09028e;
    public static final int label_container = 0x7f09028f;
    public static final int layout = 0x7f090290;
    public static final int layout_control_wrap = 0x7f090292;
    public static final int layout_control_wrap_mirror = 0x7f090293;
    public static final int layout_mirror = 0x7f090294;
    public static final int layout_top = 0x7f090297;
    public static final int layout_top_mirror = 0x7f090298;
    public static final int left = 0x7f090299;
    public static final int left_img = 0x7f09029c;
    public static final int left_layout = 0x7f09029e;
    /**
     * The five level* blank finals take 0x7f09029f to 0x7f0902a3 in the static block. That places
     * them between left_layout (0x7f09029e) and license_logo (0x7f0902a4).
     */
    public static final int levelBg;
    public static final int levelButton;
    public static final int levelIcon;
    public static final int levelState;
    public static final int levelView;
    public static final int license_logo = 0x7f0902a4;
    public static final int ll_cubic_tip = 0x7f0902b6;
    public static final int ll_menu_tip = 0x7f0902b7;
    public static final int ll_menu_tip_icon = 0x7f0902b8;
    public static final int ll_menu_tip_icon_mirror = 0x7f0902b9;
    public static final int ll_menu_tip_mirror = 0x7f0902ba;
    public static final int ll_menu_tip_playlist_text = 0x7f0902bb;
    public static final int ll_menu_tip_text = 0x7f0902bc;
    public static final int ll_menu_tip_text_mirror = 0x7f0902bd;
    public static final int ll_view_pause_small = 0x7f0902be;
    public static final int loading = 0x7f0902bf;
    public static final int loadingBar = 0x7f0902c0;
    public static final int loadingMessage = 0x7f0902c1;
    public static final int loading_layout = 0x7f0902c2;
    public static final int loading_process_dialog_progressBar_mirror = 0x7f0902c6;
    public static final int loading_video_float = 0x7f0902c8;
    public static final int logo = 0x7f0902cc;
    public static final int logo_layout = 0x7f0902cd;
    public static final int logo_secondary = 0x7f0902ce;
    public static final int logos = 0x7f0902cf;
    public static final int low_memory_image = 0x7f0902d1;
    /**
     * Assigned 0x7f0902d2 in the static block, between low_memory_image (0x7f0902d1) and
     * main_seekbar (0x7f0902d4).
     */
    public static final int mIcon_level;
    public static final int main_seekbar = 0x7f0902d4;
    public static final int main_seekbar_mirror = 0x7f0902d5;
    public static final int match_first_team_icon = 0x7f0902d7;
    public static final int match_first_team_name = 0x7f0902d8;
    /**
     * The score ids are numbered high, low, mid (0x7f0902d9, 0x7f0902da, 0x7f0902db), which is the
     * sorted order of those suffixes. The second team repeats the pattern from 0x7f0902df.
     */
    public static final int match_first_team_score_num_high = 0x7f0902d9;
    public static final int match_first_team_score_num_low = 0x7f0902da;
    public static final int match_first_team_score_num_mid = 0x7f0902db;
    public static final int match_score_divider = 0x7f0902dc;
    public static final int match_second_team_icon = 0x7f0902dd;
    public static final int match_second_team_name = 0x7f0902de;
    public static final int match_second_team_score_num_high = 0x7f0902df;
    public static final int match_second_team_score_num_low = 0x7f0902e0;
    public static final int match_second_team_score_num_mid = 0x7f0902e1;
    public static final int match_state_layout = 0x7f0902e2;
    public static final int match_state_text = 0x7f0902e3;
    public static final int match_state_wave = 0x7f0902e4;
    public static final int match_time = 0x7f0902e5;
    public static final int match_title = 0x7f0902e6;
    public static final int match_title_unVersus = 0x7f0902e7;
    public static final int match_vs = 0x7f0902e8;
    public static final int media_center = 0x7f0902e9;
    public static final int media_center_float = 0x7f0902ea;
    public static final int media_center_id_seek_bar_container = 0x7f0902eb;
    public static final int media_center_mirror = 0x7f0902ec;
    public static final int media_center_mirror_stub = 0x7f0902ed;
    public static final int media_center_progressBar = 0x7f0902ee;
    public static final int media_center_root = 0x7f0902ef;
    public static final int media_error_img_big_mirror = 0x7f0902f0;
    public static final int media_error_img_small_mirror = 0x7f0902f1;
    /**
     * Blank final set to 0x7f0902f4, one below the constant member_icon at 0x7f0902f5.
     */
    public static final int member_container;
    public static final int member_icon = 0x7f0902f5;
    public static final int member_promote_info = 0x7f0902f6;
    public static final int menu_gridview = 0x7f0902f8;
    public static final int menu_root_layout = 0x7f0902f9;
    public static final int message = 0x7f0902fa;
    public static final int middle_img = 0x7f0902fc;
    public static final int movie_head_actor = 0x7f090302;
    public static final int movie_head_desc = 0x7f090303;
    public static final int movie_head_genre_tag = 0x7f090304;
    public static final int movie_head_item1 = 0x7f090305;
    public static final int movie_head_item2 = 0x7f090306;
    public static final int movie_head_item3 = 0x7f090307;
    public static final int movie_head_item4 = 0x7f090308;
    public static final int movie_head_layout = 0x7f090309;
    public static final int movie_head_mark_tag = 0x7f09030a;
    public static final int movie_head_score_tag = 0x7f09030b;
    public static final int movie_head_score_tag_tip = 0x7f09030c;
    public static final int movie_head_sub_title = 0x7f09030d;
    public static final int movie_head_tag_container = 0x7f09030e;
    public static final int movie_head_title = 0x7f09030f;
    public static final int movie_head_title_img = 0x7f090310;
    public static final int mute_count_down_container = 0x7f09031e;
    public static final int mute_count_down_num = 0x7f09031f;
    public static final int mute_count_down_text = 0x7f090320;
    public static final int network_image = 0x7f09032e;
    public static final int news_content = 0x7f090330;
    public static final int news_time = 0x7f090331;
    public static final int no_vip_username = 0x7f090332;
    public static final int nodata_img1 = 0x7f090334;
    public static final int nodata_lay = 0x7f090335;
    public static final int nodata_text1 = 0x7f090338;
    public static final int none = 0x7f090339;
    public static final int ok_img = 0x7f09034b;
    public static final int ok_txt = 0x7f09034d;
    public static final int ok_txt_layout = 0x7f09034e;
    public static final int packed = 0x7f09038c;
    public static final int page_info = 0x7f09038f;
    public static final int parent = 0x7f090390;
    public static final int percent = 0x7f090419;
    public static final int photo = 0x7f09041a;
    public static final int play_icon = 0x7f090420;
    public static final int pro_image_error = 0x7f090427;
    public static final int pro_imageview_qrcode = 0x7f090428;
    public static final int pro_qrcode_order_container = 0x7f090429;
    public static final int pro_qrcode_order_layout = 0x7f09042a;
    public static final int pro_user_guide_icon = 0x7f09042b;
    public static final int pro_user_sub_title = 0x7f09042c;
    public static final int pro_user_title = 0x7f09042d;
    public static final int pro_weixin_title = 0x7f09042e;
    /**
     * Set to 0x7f090430 in the static block. progress_unfullscreen, a constant, follows at
     * 0x7f090431.
     */
    public static final int progress;
    public static final int progress_unfullscreen = 0x7f090431;
    public static final int publish_pre = 0x7f090437;
    public static final int publish_time = 0x7f090438;
    public static final int reach_edge_listener_id = 0x7f09044c;
    public static final int rec_head_button1 = 0x7f09044d;
    public static final int rec_head_button2 = 0x7f09044e;
    public static final int rec_head_button3 = 0x7f09044f;
    public static final int rec_head_button4 = 0x7f090450;
    public static final int rec_head_layout = 0x7f090451;
    public static final int rec_head_title = 0x7f090452;
    public static final int rec_head_welcome_button1 = 0x7f090453;
    public static final int rec_head_welcome_button2 = 0x7f090454;
    public static final int rec_head_welcome_layout = 0x7f090455;
    public static final int rec_head_welcome_stub = 0x7f090456;
    public static final int rec_head_welcome_title = 0x7f090457;
    public static final int recommend_function_layout = 0x7f090458;
    public static final int recommend_functions = 0x7f090459;
    public static final int recommend_items = 0x7f09045a;
    public static final int recommend_list = 0x7f09045b;
    /**
     * recyclerView_levelcard and recyclerView_rights get 0x7f09045d and 0x7f09045e in the static
     * block, just above recommend_list at 0x7f09045b.
     */
    public static final int recyclerView_levelcard;
    public static final int recyclerView_rights;
    public static final int redpack_tips = 0x7f09045f;
    public static final int reserve_btn = 0x7f09046a;
    public static final int reserve_button = 0x7f09046b;
    public static final int reserve_count = 0x7f09046c;
    public static final int reserve_layout = 0x7f09046d;
    public static final int right = 0x7f090471;
    public static final int right_img = 0x7f090476;
    public static final int right_top_tag = 0x7f090477;
    public static final int right_top_tip = 0x7f090478;
    public static final int right_top_tips = 0x7f090479;
    public static final int rights_bg;
    public static final int root = 0x7f09047d;
    public static final int root_layout = 0x7f090480;
    public static final int root_scroller = 0x7f090482;
    public static final int root_second_view = 0x7f090483;
    public static final int root_view = 0x7f090484;
    public static final int score = 0x7f090488;
    public static final int scroll_list = 0x7f09048b;
    public static final int seeta_name_on_seek_bar = 0x7f090496;
    public static final int selector_id = 0x7f090497;
    public static final int setting_button = 0x7f090498;
    /**
     * sign_icon, sign_progress and sign_subtitle take 0x7f0904a6 to 0x7f0904a8. All three are
     * blank finals, so a caller reads their values at run time.
     */
    public static final int sign_icon;
    public static final int sign_progress;
    public static final int sign_subtitle;
    public static final int snapshot_listview = 0x7f0904a9;
    public static final int snapshot_time = 0x7f0904aa;
    public static final int spread = 0x7f0904ac;
    public static final int spread_inside = 0x7f0904ad;
    public static final int standard = 0x7f0904ae;
    public static final int start = 0x7f0904b7;
    public static final int state = 0x7f0904b9;
    public static final int statusBar = 0x7f0904ba;
    public static final int statusBarView = 0x7f0904bb;
    public static final int sub_channel_list = 0x7f0904bd;
    /**
     * Assigned 0x7f0904bf. subtitle_task_success, the next blank final, is 0x7f0904c1, so these
     * two are not adjacent in value.
     */
    public static final int sub_title;
    public static final int subtitle_task_success;
    public static final int tabItemGif = 0x7f0904c3;
    public static final int tabItemIcon = 0x7f0904c4;
    public static final int tabItemTitle = 0x7f0904c5;
    public static final int tabListItem = 0x7f0904c6;
    public static final int tab_list = 0x7f0904c7;
    public static final int tab_name = 0x7f0904cb;
    public static final int tab_page_content = 0x7f0904cc;
    public static final int tab_root_view = 0x7f0904cd;
    public static final int tab_view_pager = 0x7f0904cf;
    public static final int tag_layout = 0x7f0904d1;
    public static final int tag_layout_helper_bg = 0x7f0904d2;
    public static final int temp = 0x7f0904e5;
    public static final int template_item = 0x7f0904e6;
    public static final int time_icon = 0x7f090500;
    public static final int time_logo_divider = 0x7f090501;
    public static final int time_text = 0x7f090502;
    public static final int tip_string = 0x7f090508;
    public static final int tip_txt_bg = 0x7f090509;
    public static final int title = 0x7f09050a;
    public static final int title_icon = 0x7f09050b;
    public static final int title_task_success;
    public static final int to_play_ad_view = 0x7f090516;
    public static final int toast_root = 0x7f090517;
    public static final int top = 0x7f090518;
    public static final int topBarLogo = 0x7f090519;
    public static final int topBarSubTitle = 0x7f09051a;
    public static final int topBarTitle = 0x7f09051b;
    public static final int topBarView = 0x7f09051c;
    public static final int topBarViewExtend = 0x7f09051d;
    public static final int topPanel = 0x7f09051e;
    /**
     * These ids are numbered in string order of their names: top_btn_10 (0x7f090520) falls between
     * top_btn_1 (0x7f09051f) and top_btn_2 (0x7f090521). So top_btn_1 + 1 gives top_btn_10, not
     * top_btn_2; look each id up by name rather than adding an offset.
     */
    public static final int top_btn_1 = 0x7f09051f;
    public static final int top_btn_10 = 0x7f090520;
    public static final int top_btn_2 = 0x7f090521;
    public static final int top_btn_3 = 0x7f090522;
    public static final int top_btn_4 = 0x7f090523;
    public static final int top_btn_5 = 0x7f090524;
    public static final int top_btn_6 = 0x7f090525;
    public static final int top_btn_7 = 0x7f090526;
    public static final int top_btn_8 = 0x7f090527;
    public static final int top_btn_9 = 0x7f090528;
    public static final int top_btn_account_button = 0x7f090529;
    public static final int top_btn_account_title = 0x7f09052a;
    public static final int top_btn_account_user_head = 0x7f09052b;
    public static final int top_divider_view = 0x7f09052d;
    public static final int top_list_tag = 0x7f09052e;
    public static final int topic_icon = 0x7f09052f;
    public static final int topic_title = 0x7f090530;
    public static final int touch_fullscreen_more = 0x7f090532;
    public static final int trial_buy_text = 0x7f090534;
    public static final int trial_buy_text_btn1 = 0x7f090535;
    public static final int trial_buy_text_vip_ = 0x7f090536;
    public static final int trial_buy_text_vip_btn1 = 0x7f090537;
    public static final int tv_bronze = 0x7f09053d;
    public static final int tv_content = 0x7f09053f;
    public static final int tv_country = 0x7f090541;
    /**
     * Blank finals among the tv_* ids sit in name order with the constants. This one is
     * 0x7f090542, and tv_desc, a constant, follows at 0x7f090543.
     */
    public static final int tv_current_level;
    public static final int tv_desc = 0x7f090543;
    public static final int tv_exp_hint;
    public static final int tv_exp_title;
    public static final int tv_exp_value;
    public static final int tv_gold = 0x7f090548;
    public static final int tv_hint_current;
    public static final int tv_hint_up;
    public static final int tv_next_level;
    public static final int tv_rank = 0x7f090552;
    public static final int tv_silver = 0x7f090553;
    public static final int tv_time_current = 0x7f090556;
    public static final int tv_time_current_mirror = 0x7f090557;
    public static final int tv_time_seek = 0x7f090558;
    public static final int tv_time_seek_mirror = 0x7f090559;
    public static final int tv_time_total = 0x7f09055a;
    public static final int tv_time_total_mirror = 0x7f09055b;
    public static final int tv_tips;
    public static final int tv_title;
    public static final int txt_bg = 0x7f090562;
    public static final int txt_dolby_switch_tip = 0x7f090565;
    public static final int txt_error_msg_mirror = 0x7f090566;
    public static final int txt_networkspeed = 0x7f090567;
    public static final int txt_networkspeed_mirror = 0x7f090568;
    public static final int txt_percent = 0x7f090569;
    public static final int txt_percent_mirror = 0x7f09056a;
    public static final int txt_soon_to_play = 0x7f09056b;
    public static final int txt_vip_share_limited = 0x7f09056c;
    public static final int txt_vip_share_limited_mirror = 0x7f09056d;
    public static final int usb_image = 0x7f090571;
    public static final int user_info_anim_pic = 0x7f090572;
    public static final int user_info_bg = 0x7f090573;
    public static final int user_info_expired_date = 0x7f090574;
    /**
     * user_info_head_icon, user_info_login_button and user_info_name_container take 0x7f090575 to
     * 0x7f090577. Then the constant user_info_name_icon takes 0x7f090578 and the blank
     * user_info_name_text takes 0x7f090579, so a single run of names mixes both kinds.
     */
    public static final int user_info_head_icon;
    public static final int user_info_login_button;
    public static final int user_info_name_container;
    public static final int user_info_name_icon = 0x7f090578;
    public static final int user_info_name_text;
    /**
     * user_track1 to user_track3 are set to 0x7f090584 through 0x7f090586 in the static block.
     */
    public static final int user_track1;
    public static final int user_track2;
    public static final int user_track3;
    public static final int username_layout = 0x7f090588;
    public static final int verticalScrollBar = 0x7f09058a;
    /**
     * Begins the video* run, which ends at video_window (0x7f0905a7). Capitalised names such as
     * videoInfoContainer sort before video_ names because uppercase letters precede the underscore
     * in character order. That is why video_Mask (0x7f090593) follows videoWindowMask
     * (0x7f090592).
     */
    public static final int video = 0x7f09058b;
    public static final int videoInfoContainer = 0x7f09058c;
    public static final int videoItemContainer = 0x7f09058d;
    public static final int videoRecommendFeedback = 0x7f09058e;
    public static final int videoTransitionBg = 0x7f09058f;
    public static final int videoWindowBg = 0x7f090590;
    public static final int videoWindowContainer = 0x7f090591;
    public static final int videoWindowMask = 0x7f090592;
    public static final int video_Mask = 0x7f090593;
    public static final int video_Mask_bottom = 0x7f090594;
    public static final int video_Mask_top = 0x7f090595;
    public static final int video_background = 0x7f090596;
    public static final int video_buy_hint = 0x7f090597;
    public static final int video_definition = 0x7f090598;
    public static final int video_definition_mirror = 0x7f09059a;
    public static final int video_holder_common_tip = 0x7f09059b;
    public static final int video_img_bg = 0x7f09059c;
    /**
     * video_recommend_item1 to video_recommend_item3 step by one from 0x7f09059d to 0x7f09059f.
     * video_scg_item1 to video_scg_item5 continue from 0x7f0905a0 to 0x7f0905a4.
     */
    public static final int video_recommend_item1 = 0x7f09059d;
    public static final int video_recommend_item2 = 0x7f09059e;
    public static final int video_recommend_item3 = 0x7f09059f;
    public static final int video_scg_item1 = 0x7f0905a0;
    public static final int video_scg_item2 = 0x7f0905a1;
    public static final int video_scg_item3 = 0x7f0905a2;
    public static final int video_scg_item4 = 0x7f0905a3;
    public static final int video_scg_item5 = 0x7f0905a4;
    public static final int video_title = 0x7f0905a5;
    public static final int video_title_mirror = 0x7f0905a6;
    public static final int video_window = 0x7f0905a7;
    public static final int view_controller_pause_icon = 0x7f0905b2;
    public static final int view_cubic = 0x7f0905b3;
    public static final int view_error = 0x7f0905b4;
    public static final int view_error_mirror = 0x7f0905b5;
    public static final int view_loading = 0x7f0905b7;
    public static final int view_loading_mirror = 0x7f0905b8;
    public static final int view_pager_position_id = 0x7f0905ba;
    public static final int view_pager_tab_id = 0x7f0905bb;
    public static final int view_pause = 0x7f0905bc;
    public static final int view_pause_icon = 0x7f0905be;
    public static final int view_pause_layout = 0x7f0905bf;
    public static final int view_pause_mirror = 0x7f0905c0;
    public static final int view_pause_small = 0x7f0905c1;
    public static final int view_pause_small_mirror = 0x7f0905c2;
    public static final int view_txt_full_play = 0x7f0905c3;
    public static final int view_vip_limited = 0x7f0905c4;
    public static final int view_vip_limited_mirror = 0x7f0905c5;
    public static final int vip_exp_info_date = 0x7f09066d;
    public static final int vip_exp_info_layout = 0x7f09066e;
    public static final int vip_exp_info_left_num = 0x7f09066f;
    public static final int vip_exp_info_left_unit = 0x7f090670;
    public static final int vip_exp_info_pre = 0x7f090671;
    public static final int vip_gain_layout = 0x7f090684;
    public static final int vip_gain_left = 0x7f090685;
    public static final int vip_gain_right = 0x7f090686;
    public static final int vip_head_account_container = 0x7f09068f;
    public static final int vip_head_account_multi_side = 0x7f090690;
    public static final int vip_head_bottom_panel_bg = 0x7f090691;
    public static final int vip_head_button1 = 0x7f090692;
    public static final int vip_head_button2 = 0x7f090693;
    public static final int vip_head_fun_image = 0x7f090694;
    public static final int vip_head_fun_lay = 0x7f090695;
    public static final int vip_head_fun_tips = 0x7f090696;
    public static final int vip_head_icon = 0x7f090697;
    public static final int vip_head_layout = 0x7f090698;
    public static final int vip_head_notVipTip = 0x7f090699;
    public static final int vip_head_panel_bg = 0x7f09069a;
    public static final int vip_head_recommend_list = 0x7f09069b;
    public static final int vip_his_desc = 0x7f09069c;
    public static final int vip_his_layout = 0x7f09069d;
    public static final int vip_his_num = 0x7f09069e;
    public static final int vip_his_unit = 0x7f09069f;
    public static final int vip_limited_desc = 0x7f0906b3;
    public static final int vip_limited_desc_mirror = 0x7f0906b4;
    public static final int vip_limited_icon = 0x7f0906b5;
    public static final int vip_limited_icon_mirror = 0x7f0906b6;
    public static final int vip_limited_title = 0x7f0906b7;
    public static final int vip_limited_title_mirror = 0x7f0906b8;
    public static final int vip_rights_img1 = 0x7f090705;
    public static final int vip_rights_img2 = 0x7f090706;
    public static final int vip_username = 0x7f09072b;
    public static final int vip_username_layout = 0x7f09072c;
    public static final int visitor_bg = 0x7f090745;
    public static final int weather_card_day_info_date = 0x7f090747;
    public static final int weather_card_day_info_icon = 0x7f090748;
    public static final int weather_card_day_info_temp = 0x7f090749;
    public static final int weather_name = 0x7f09074a;
    public static final int weather_val = 0x7f09074b;
    public static final int week = 0x7f09074c;
    public static final int wrap = 0x7f090751;
    public static final int wrap_content = 0x7f090752;
    /**
     * Same string ordering as top_btn: yk_button_10 through yk_button_16 (0x7f09076b to
     * 0x7f090771) come between yk_button_1 (0x7f09076a) and yk_button_2 (0x7f090772). So
     * yk_button_2 equals yk_button_1 + 8, not + 1.
     */
    public static final int yk_button_1 = 0x7f09076a;
    public static final int yk_button_10 = 0x7f09076b;
    public static final int yk_button_11 = 0x7f09076c;
    public static final int yk_button_12 = 0x7f09076d;
    public static final int yk_button_13 = 0x7f09076e;
    public static final int yk_button_14 = 0x7f09076f;
    public static final int yk_button_15 = 0x7f090770;
    public static final int yk_button_16 = 0x7f090771;
    public static final int yk_button_2 = 0x7f090772;
    public static final int yk_button_3 = 0x7f090773;
    public static final int yk_button_4 = 0x7f090774;
    public static final int yk_button_5 = 0x7f090775;
    public static final int yk_button_6 = 0x7f090776;
    public static final int yk_button_7 = 0x7f090777;
    public static final int yk_button_8 = 0x7f090778;
    public static final int yk_button_9 = 0x7f090779;
    public static final int yk_empty_btn = 0x7f09077a;
    public static final int yk_empty_extra = 0x7f09077b;
    public static final int yk_empty_img = 0x7f09077c;
    public static final int yk_empty_subtitle = 0x7f09077d;
    public static final int yk_empty_title = 0x7f09077e;
    /**
     * The z_real ids step by one from 0x7f090780. z_real_animation_logo_cm_view, at 0x7f090786, is
     * the highest value in the table.
     */
    public static final int z_real_animation_layout = 0x7f090780;
    public static final int z_real_animation_logo_ch_layout = 0x7f090781;
    public static final int z_real_animation_logo_ch_text = 0x7f090782;
    public static final int z_real_animation_logo_ch_view = 0x7f090783;
    public static final int z_real_animation_logo_cm_layout = 0x7f090784;
    public static final int z_real_animation_logo_cm_text = 0x7f090785;
    public static final int z_real_animation_logo_cm_view = 0x7f090786;

    // Assigned at class initialization, so these ids are not compile-time constants.
    static {
        // Each blank final declared above gets its one and only assignment in this block. The JVM
        // runs the block once, when the class is first initialized, and any read of these fields
        // from another class first waits for that initialization to finish.
        button = 0x7f090046;
        button_explan = 0x7f09004d;
        contain_task = 0x7f090132;
        container_current = 0x7f090134;
        container_level = 0x7f090135;
        // container_member1 to container_member6 take 0x7f090139 to 0x7f09013e, one apart, so the
        // six values are contiguous.
        container_member1 = 0x7f090139;
        container_member2 = 0x7f09013a;
        container_member3 = 0x7f09013b;
        container_member4 = 0x7f09013c;
        container_member5 = 0x7f09013d;
        container_member6 = 0x7f09013e;
        container_sign = 0x7f09013f;
        container_task_success = 0x7f090141;
        fun_button_1 = 0x7f0901e8;
        fun_button_2 = 0x7f0901e9;
        icon_ubean = 0x7f09020f;
        imgBg = 0x7f09021d;
        imgHead = 0x7f09021e;
        img_award = 0x7f090220;
        img_container_bg = 0x7f090221;
        img_lock = 0x7f090223;
        img_right = 0x7f090224;
        img_task_success = 0x7f090225;
        item_background = 0x7f090242;
        item_button = 0x7f090249;
        item_icon = 0x7f090256;
        item_icon1 = 0x7f090257;
        item_icon2 = 0x7f090258;
        item_icon3 = 0x7f090259;
        item_icon4 = 0x7f09025a;
        item_icon5 = 0x7f09025b;
        item_level_line = 0x7f09025e;
        item_levelcard_container = 0x7f09025f;
        item_qipao = 0x7f090263;
        item_rights_container = 0x7f090265;
        item_title = 0x7f09026e;
        item_user_count = 0x7f090270;
        item_user_vip = 0x7f090272;
        item_vip_btn = 0x7f090275;
        item_vip_subtitle = 0x7f090276;
        item_vip_title = 0x7f090277;
        // The level* ids form five consecutive values, 0x7f09029f to 0x7f0902a3, following the
        // sorted order of their suffixes (Bg, Button, Icon, State, View).
        levelBg = 0x7f09029f;
        levelButton = 0x7f0902a0;
        levelIcon = 0x7f0902a1;
        levelState = 0x7f0902a2;
        levelView = 0x7f0902a3;
        mIcon_level = 0x7f0902d2;
        member_container = 0x7f0902f4;
        // The order of assignments in this block does not matter, since none of them reads another
        // field. Keeping them in name order matches the declarations above.
        progress = 0x7f090430;
        recyclerView_levelcard = 0x7f09045d;
        recyclerView_rights = 0x7f09045e;
        rights_bg = 0x7f09047a;
        sign_icon = 0x7f0904a6;
        sign_progress = 0x7f0904a7;
        sign_subtitle = 0x7f0904a8;
        sub_title = 0x7f0904bf;
        subtitle_task_success = 0x7f0904c1;
        title_task_success = 0x7f09050e;
        tv_current_level = 0x7f090542;
        tv_exp_hint = 0x7f090545;
        tv_exp_title = 0x7f090546;
        tv_exp_value = 0x7f090547;
        tv_hint_current = 0x7f090549;
        tv_hint_up = 0x7f09054a;
        tv_next_level = 0x7f09054e;
        tv_tips = 0x7f09055d;
        tv_title = 0x7f09055e;
        user_info_head_icon = 0x7f090575;
        user_info_login_button = 0x7f090576;
        user_info_name_container = 0x7f090577;
        user_info_name_text = 0x7f090579;
        // These last assignments, 0x7f090584 to 0x7f090586, are the highest values set in this
        // block.
        user_track1 = 0x7f090584;
        user_track2 = 0x7f090585;
        user_track3 = 0x7f090586;
    }
}
