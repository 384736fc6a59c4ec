/*
 * Holds named int ids for dimension values such as sizes, margins, paddings, text sizes, radii and
 * scales, as public static final fields, so other code can refer to each dimension by name instead
 * of by raw number. The class declares no methods and no instance state. Each field is fixed
 * either by an initializer on its declaration or by the static block, which runs once when the
 * class is first initialized. Fields with an initializer are compile-time constants that javac
 * copies into every class that reads them. Fields set in the static block are not, and are read
 * from this class at run time.
 */
package app.resources;

/**
 * Dimen id
 * 
 */
public final class DimenIds {

    /**
     * 6dp
     */
    public static final int adsdk_dimen_6dp = 2131165191;

    /**
     * Blank final: it is declared without a value and assigned exactly once in the static block
     * below. Java rejects the class if the block leaves it unassigned or assigns it twice.
     */
    public static final int bkbx_height;
    /**
     * Like bkbx_height, this field becomes readable only once the class is initialized. Unlike the
     * ids with literal initializers, it cannot be used as a case label in a switch or as an
     * annotation value.
     */
    public static final int bkbx_width;

    public static final int cardview_compat_inset_shadow = 2131165235;

    /**
     * The field holds an id, not the size in its name. Nothing in this class converts one into the
     * other.
     */
    public static final int dp_180 = 2131165399;

    public static final int dp_42 = 2131165471;
    public static final int dp_44 = 2131165475;
    public static final int dp_63_33 = 2131165515;
    /**
     * 20dp
     */
    public static final int yingshi_dp_20 = 2131166254;
    /**
     * 56sp
     */
    public static final int yingshi_sp_56 = 2131166418;
    /**
     * 75sp
     */
    public static final int yingshi_sp_75 = 2131166420;

    /**
     * 24sp
     */
    public static final int tui_text_size_24_sp = 2131166111;

    /**
     * 播放暂停页中间内容显示区域宽度
     */
    public static final int pause_ad_view_width = 2131165823;

    /**
     * 播放暂停页中间内容显示区域高度
     */
    public static final int pause_ad_view_height = 2131165821;

    /**
     * 播放暂停页中间内容显示区域距离顶部距离
     */
    public static final int pause_ad_view_margin_top = 2131165822;

    /**
     * Blank final, assigned in the static block like bkbx_height. sp_24 further down works the
     * same way.
     */
    public static final int sp_16;

    /**
     * The resource_size ids follow the text order of the names, not the numeric order.
     * resource_size_1, _10, _100 and _11 get 2131165959, 2131165960, 2131165961 and 2131165962, so
     * the number in a name does not give an id's place.
     */
    public static final int resource_size_1 = 2131165959;
    public static final int resource_size_2 = 2131165971;
    public static final int resource_size_3 = 2131165982;

    //圆角半径
    public static final int radius_angle = 2131165952;
    /**
     * The radius ids follow the alphabetical order of their names: angle, big, large, middle and
     * small get 2131165952 to 2131165956. They do not follow the order declared here, so comparing
     * these ids tells nothing about the radii.
     */
    public static final int radius_small = 2131165956;
    public static final int radius_middle = 2131165955;
    public static final int radius_large = 2131165954;
    public static final int radius_big = 2131165953;

    public static final int resource_size_5 = 2131166004;
    public static final int resource_size_6 = 2131166015;
    /**
     * resource_size_10 (2131165960) sits between resource_size_1 and resource_size_11 by id, even
     * though it is declared among the single-digit sizes.
     */
    public static final int resource_size_10 = 2131165960;
    public static final int resource_size_7 = 2131166026;
    public static final int resource_size_9 = 2131166048;
    public static final int resource_size_4 = 2131165993;
    public static final int resource_size_12 = 2131165963;
    public static final int resource_size_20 = 2131165972;
    public static final int resource_size_8 = 2131166037;
    public static final int resource_size_30 = 2131165983;
    public static final int resource_size_36 = 2131165989;
    public static final int resource_size_40 = 2131165994;

    public static final int resource_size_11 = 2131165962;
    public static final int resource_size_13 = 2131165964;

    public static final int resource_size_18 = 2131165969;
    public static final int resource_size_24 = 2131165976;
    public static final int resource_size_16 = 2131165967;
    public static final int resource_size_42 = 2131165996;
    public static final int resource_size_14 = 2131165965;
    public static final int resource_size_26 = 2131165978;
    public static final int resource_size_22 = 2131165974;

    public static final int resource_size_32 = 2131165985;
    public static final int resource_size_46 = 2131166000;

    public static final int resource_size_17 = 2131165968;
    public static final int resource_size_15 = 2131165966;
    public static final int resource_size_19 = 2131165970;

    public static final int resource_size_23 = 2131165975;
    public static final int resource_size_21 = 2131165973;
    public static final int resource_size_25 = 2131165977;
    public static final int resource_size_27 = 2131165979;
    public static final int resource_size_28 = 2131165980;
    public static final int resource_size_29 = 2131165981;

    public static final int resource_size_31 = 2131165984;
    public static final int resource_size_33 = 2131165986;
    public static final int resource_size_34 = 2131165987;
    public static final int resource_size_35 = 2131165988;

    public static final int resource_size_37 = 2131165990;
    public static final int resource_size_38 = 2131165991;
    public static final int resource_size_39 = 2131165992;

    public static final int resource_size_41 = 2131165995;
    public static final int resource_size_43 = 2131165997;
    public static final int resource_size_44 = 2131165998;
    public static final int resource_size_45 = 2131165999;

    public static final int resource_size_47 = 2131166001;
    public static final int resource_size_48 = 2131166002;
    public static final int resource_size_49 = 2131166003;
    public static final int resource_size_50 = 2131166005;

    public static final int resource_size_51 = 2131166006;
    public static final int resource_size_52 = 2131166007;
    public static final int resource_size_53 = 2131166008;
    public static final int resource_size_54 = 2131166009;
    public static final int resource_size_55 = 2131166010;
    public static final int resource_size_56 = 2131166011;
    public static final int resource_size_57 = 2131166012;
    public static final int resource_size_58 = 2131166013;
    public static final int resource_size_59 = 2131166014;

    public static final int resource_size_60 = 2131166016;
    public static final int resource_size_61 = 2131166017;
    public static final int resource_size_62 = 2131166018;
    public static final int resource_size_63 = 2131166019;
    public static final int resource_size_64 = 2131166020;
    public static final int resource_size_65 = 2131166021;
    public static final int resource_size_66 = 2131166022;
    public static final int resource_size_67 = 2131166023;
    public static final int resource_size_68 = 2131166024;
    public static final int resource_size_69 = 2131166025;

    public static final int resource_size_70 = 2131166027;
    public static final int resource_size_71 = 2131166028;
    public static final int resource_size_72 = 2131166029;
    public static final int resource_size_73 = 2131166030;
    public static final int resource_size_74 = 2131166031;
    public static final int resource_size_75 = 2131166032;
    public static final int resource_size_76 = 2131166033;
    public static final int resource_size_77 = 2131166034;
    public static final int resource_size_78 = 2131166035;
    public static final int resource_size_79 = 2131166036;

    public static final int resource_size_80 = 2131166038;
    public static final int resource_size_81 = 2131166039;
    public static final int resource_size_82 = 2131166040;
    public static final int resource_size_83 = 2131166041;
    public static final int resource_size_84 = 2131166042;
    public static final int resource_size_85 = 2131166043;
    public static final int resource_size_86 = 2131166044;
    public static final int resource_size_87 = 2131166045;
    public static final int resource_size_88 = 2131166046;
    public static final int resource_size_89 = 2131166047;

    public static final int resource_size_90 = 2131166049;
    public static final int resource_size_91 = 2131166050;
    public static final int resource_size_92 = 2131166051;
    public static final int resource_size_93 = 2131166052;
    public static final int resource_size_94 = 2131166053;
    public static final int resource_size_95 = 2131166054;
    public static final int resource_size_96 = 2131166055;
    public static final int resource_size_97 = 2131166056;
    public static final int resource_size_98 = 2131166057;
    public static final int resource_size_99 = 2131166058;
    /**
     * resource_size_100 lies between resource_size_10 (2131165960) and resource_size_11
     * (2131165962) by id. A new size therefore cannot be given an id computed from its neighbours.
     */
    public static final int resource_size_100 = 2131165961;

    /**
     * content_scale and button_scale hold only ids. No scaling factor is stored in this class.
     */
    public static final int content_scale = 2131165330;
    public static final int button_scale = 2131165234;

    /**
     * The dp ids are declared out of numeric order. dp_90 is 2131165546 while dp_100 is
     * 2131165341, so a larger number in the name can have a smaller id.
     */
    public static final int dp_90 = 2131165546;
    public static final int dp_13_33 = 2131165375;
    public static final int dp_16 = 2131165390;
    public static final int dp_60 = 2131165505;
    public static final int dp_100 = 2131165341;
    public static final int dp_40_67 = 2131165469;
    public static final int dp_32 = 2131165444;

    public static final int dp_14 = 2131165376;
    public static final int dp_28 = 2131165432;
    public static final int dp_34 = 2131165450;
    public static final int dp_6 = 2131165504;

    //影视
    /**
     * 8dp
     */
    public static final int yingshi_dp_8 = 2131166374;
    /**
     * 10dp
     */
    public static final int yingshi_dp_10 = 2131166202;

    /**
     * 12sp
     */
    public static final int yingshi_sp_12 = 2131166395;
    /**
     * 16dp
     */
    public static final int yingshi_dp_16 = 2131166237;
    /**
     * 42dp
     */
    public static final int yingshi_dp_42 = 2131166320;
    /**
     * 24sp
     */
    public static final int yingshi_sp_24 = 2131166405;
    /**
     * 46sp
     */
    public static final int yingshi_sp_46 = 2131166416;
    /**
     * 23sp
     */
    public static final int yingshi_sp_23 = 2131166403;


    /**
     * Compile-time constant: javac inlines the value into callers, so reading it elsewhere does
     * not even trigger this class's initialization. For the same reason, a changed value takes
     * effect in other classes only after they are recompiled too.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165629;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165630;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165631;
    /**
     * The media ids from here on mix compile-time constants with blank finals declared further
     * down. Whether a field is one or the other shows only at its declaration, by whether it has
     * an initializer.
     */
    public static final int media_ad_title_marginTop= 2131165656;
    public static final int media_clock_height= 2131165659;
    public static final int media_control_height= 2131165668;
    public static final int media_controller_pause_margin_bottom= 2131165669;
    public static final int media_definition_marginLeft= 2131165670;
    public static final int media_error_width= 2131165672;
    public static final int media_loading_percent_width= 2131165679;
    public static final int media_loading_progress_height= 2131165680;
    public static final int media_loading_progress_width= 2131165681;
    public static final int tui_text_size_30 = 2131166114;
    public static final int tui_text_size_32_sp= 2131166115;
    public static final int video_ad_guide_img_height= 2131166172;
    public static final int video_ad_guide_img_width= 2131166173;

    /**
     * The same text ordering holds here: xadsdk_margin_13dp (2131166185) and xadsdk_margin_27dp
     * (2131166186) come before xadsdk_margin_2dp (2131166187).
     */
    public static final int xadsdk_margin_13dp= 2131166185;
    public static final int xadsdk_margin_27dp= 2131166186;
    public static final int xadsdk_margin_2dp= 2131166187;
    public static final int xadsdk_margin_3dp= 2131166188;
    public static final int xadsdk_margin_4dp= 2131166189;
    public static final int xadsdk_margin_7dp= 2131166190;
    public static final int xadsdk_margin_8dp= 2131166191;
    public static final int xadsdk_margin_9dp= 2131166192;
    public static final int xadsdk_paster_fullscreen_height = 2131166193;
    public static final int xadsdk_paster_fullscreen_text_size = 2131166194;
    public static final int xadsdk_paster_small_screen_height = 2131166195;
    public static final int xadsdk_paster_small_screen_text_size = 2131166196;
    public static final int xadsdk_paster_tips_height = 2131166197;
    public static final int xadsdk_paster_tips_text_size = 2131166198;
    public static final int xadsdk_sp_15 = 2131166199;

    //首页视频失败
    public static final int home_video_error_big_height = 2131165600;
    /**
     * Each big and small variant has separate ids for height, width and marginBottom. The ids
     * interleave as big_height 2131165600, big_marginBottom 2131165601 and big_width 2131165602,
     * then the small three from 2131165603.
     */
    public static final int home_video_error_small_height = 2131165603;

    public static final int home_video_error_big_width = 2131165602;
    public static final int home_video_error_small_width = 2131165605;

    public static final int home_video_error_big_marginBottom = 2131165601;
    public static final int home_video_error_small_marginBottom = 2131165604;

    public static final int homepage_ad_close_bt_margin_top = 2131165606;
    public static final int homepage_ad_close_bt_padding_left = 2131165607;
    public static final int homepage_ad_close_bt_padding_top = 2131165608;

    /**
     * The trial button's width id (2131165337) is one above its height id (2131165336), again
     * following the text order of the names rather than the declaration order.
     */
    public static final int dialog_trial_btn_width = 2131165337;
    public static final int dialog_trial_btn_height = 2131165336;

    public static final int media_seekbar_marginLeft= 2131165706;
    public static final int media_seekbar_marginRight= 2131165707;
    public static final int media_time_seek_height= 2131165718;
    public static final int media_title_width= 2131165727;
    public static final int media_top_height= 2131165728;
    public static final int tui_text_size_28_sp = 2131166113;

    public static final int media_time_seek_width= 2131165721;

    public static final int media_clock_paddingTop= 2131165663;
    public static final int media_clock_paddingLeft= 2131165662;
    public static final int media_clock_width = 2131165667;
    public static final int media_clock_marginRight=2131165660;
    public static final int media_clock_marginTop=2131165661;
    public static final int media_time_seek_marginBottom= 2131165719;
    public static final int media_time_seek_paddingBottom= 2131165720;
    public static final int media_loading_textSize = 2131165685;
    public static final int media_loading_textHeight = 2131165684;
    public static final int media_loading_soon_to_play_textSize = 2131165682;
    public static final int media_img_icon_margin_text = 2131165674;
    public static final int media_loading_error_textHeight = 2131165677;
    public static final int media_seekbar_marginBottom= 2131165705;
    public static final int media_seekbar_height= 2131165703;
    public static final int media_seekbar_height_with_padding= 2131165704;
    public static final int media_seekbar_snapshot_list_height= 2131165712;

    public static final int media_definition_marginTop= 2131165671;
    public static final int tui_text_size_40_sp= 2131166117;

    public static final int default_round_corner_size = 2131165335;
    public static final int textsize_sp_20 = 2131166092;

    public static final int media_pause_margin_left= 2131165695;
    public static final int media_pause_margin_bottom= 2131165694;
    public static final int  font_size_big1 = 2131165587;
    public static final int font_size_big2 = 2131165588;
    public static final int font_size_big3 = 2131165589;

    public static final int font_size_middle1 = 2131165590;
    public static final int font_size_middle2 = 2131165591;
    public static final int font_size_middle3 = 2131165592;

    public static final int font_size_small1 = 2131165593;
    public static final int font_size_small2 = 2131165594;
    public static final int font_size_small3 = 2131165595;


    /**
     * media_pause_width is a compile-time constant, while the related media_pause_action_button
     * sizes below get their ids only in the static block.
     */
    public static final int media_pause_width = 2131165700;

    // These ids are assigned at class initialization, so they are not compile-time constants
    static {
        // The block runs once, on the first active use of the class, before any of these fields
        // can be read from outside. It assigns twelve blank finals, some declared above it and
        // some below.
        bkbx_height = 2131165229;
        bkbx_width = 2131165230;
        // Assigning a field declared further down is legal here because the field is the plain
        // left-hand side of an assignment. Reading it by simple name in this block before its
        // declaration would be an illegal forward reference and would not compile.
        media_pause_action_button_height_has_mirror = 2131165687;
        media_pause_action_button_width_has_mirror = 2131165688;
        media_seekbar_procecss_height = 2131165708;
        media_seekbar_snapshot_item_height = 2131165709;
        media_seekbar_snapshot_item_margin = 2131165710;
        media_seekbar_snapshot_item_width = 2131165711;
        media_seekbar_snapshot_radius = 2131165714;
        media_seekbar_width = 2131165716;
        // Every blank final in the class must be assigned exactly once in this block, or the class
        // will not compile. A new blank final therefore needs a matching line here.
        sp_16 = 2131166067;
        sp_24 = 2131166074;
    }

    /**
     * These fields are declared after the static block that assigns them. Java allows this textual
     * order, and the fields still get their values during class initialization.
     */
    public static final int media_pause_action_button_width_has_mirror;
    public static final int media_pause_action_button_height_has_mirror;

    public static final int media_seekbar_snapshot_item_margin;
    public static final int media_seekbar_snapshot_radius;
    public static final int media_seekbar_snapshot_item_width;
    public static final int media_seekbar_snapshot_item_height;

    public static final int media_seekbar_width;
    public static final int media_seekbar_procecss_height;


    public static final int media_loading_width= 2131165686;
    public static final int media_pause_height= 2131165691;
    /**
     * sp_24 is set by the static block even though it is declared among fields with literal
     * initializers. Giving it an initializer here as well would be a second assignment and a
     * compile error.
     */
    public static final int sp_24;
    public static final int media_title_textSize = 2131165726;
    public static final int media_ad_hint_textSize = 2131165644;

    public static final int media_loading_speed_textSize = 2131165683;

    public static final int media_clock_textSize= 2131165666;
    public static final int media_time_total_marginRight= 2131165723;

    public static final int media_pause_small_width = 2131165698;
    public static final int media_pause_small_height = 2131165696;

    public static final int media_time_current_marginLeft = 2131165717;
    public static final int media_loading_percent_marginRight = 2131165678;
    public static final int media_time_textSize= 2131165722;

    public static final int media_title_marginLeft = 2131165724;
    public static final int media_title_marginTop = 2131165725;

    public static final int cardview_default_elevation = 2131165236;
    public static final int cardview_default_radius = 2131165237;

    public static final int media_pause_width_has_mirror = 2131165701;
    public static final int media_pause_height_has_mirror = 2131165692;

    public static final int media_seekbar_snapshot_list_margin_bottom= 2131165713;
    public static final int media_seekbar_time_margin_bottom= 2131165715;

    public static final int tui_text_size_65 = 2131166118;
    public static final int tui_text_size_26_7_sp = 2131166112;

    /**
     * The _sdk pause sizes are ids separate from media_pause_width and media_pause_height. Nothing
     * in this class links one set to the other.
     */
    public static final int media_pause_small_width_sdk= 2131165699;
    public static final int media_pause_small_height_sdk= 2131165697;

    public static final int media_pause_width_sdk= 2131165702;
    public static final int media_pause_height_sdk= 2131165693;

    public static final int media_ad_view_margin_20px= 2131165657;
    public static final int media_ad_view_margin_28px= 2131165658;

    public static final int yp_scenead_image_margin_left= 2131166527;
    public static final int yp_scenead_image_height = 2131166525;
    public static final int yp_scenead_image_margin_bottom = 2131166526;
    public static final int yp_scenead_image_width = 2131166528;
    public static final int yingshi_sp_33 = 2131166413;
    public static final int tui_text_size_40 = 2131166116;
    public static final int tui_text_size_16_sp = 2131166108;
    public static final int tui_text_size_18_sp = 2131166109;
    public static final int tui_text_size_20_sp = 2131166110;
    public static final int yingshi_sp_40 = 2131166415;
    public static final int yingshi_sp_14 = 2131166396;
    public static final int yingshi_sp_18 = 2131166399;
    public static final int yingshi_sp_22 = 2131166402;
    public static final int yingshi_sp_23_33 = 2131166404;
    public static final int yingshi_sp_27 = 2131166409;
    public static final int yingshi_sp_28 = 2131166410;
    public static final int yingshi_sp_30 = 2131166411;
    public static final int yingshi_sp_32 = 2131166412;
    public static final int yingshi_sp_36 = 2131166414;

    public static final int yingshi_sp_15 = 2131166397;
    public static final int yingshi_sp_16 = 2131166398;
    public static final int yingshi_sp_20 = 2131166400;
    public static final int yingshi_sp_21 = 2131166401;
    public static final int yingshi_sp_25 = 2131166406;
    public static final int yingshi_sp_54 = 2131166417;
    public static final int yingshi_dp_4 = 2131166315;
    public static final int yingshi_dp_9 = 2131166384;

    public static final int yingshi_dp_14 = 2131166226;
    public static final int yingshi_dp_3 = 2131166286;
    public static final int yingshi_dp_6 = 2131166352;

    public static final int yingshi_dp_32 = 2131166292;

    public static final int yingshi_sp_25_2 = 2131166407;
    public static final int yingshi_sp_26 = 2131166408;

    /**
     * adsdk_dimen_23dp is 2131165190, one below adsdk_dimen_6dp at 2131165191. This matches the
     * text order of the names, "23dp" before "6dp", rather than the sizes.
     */
    public static final int adsdk_dimen_23dp = 2131165190;
}
