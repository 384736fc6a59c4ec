/*
 * Keeps a flat table of named int identifiers whose names describe sizes, margins, paddings, radii
 * and text sizes, grouped by name prefix. There are no methods; the only shared state is these
 * static fields, which other classes read directly. Most fields are compile-time constants, so any
 * class that reads one gets the number copied into its own compiled code. Fourteen are blank
 * finals that the static initializer at the end fills in, and readers fetch those from this class
 * at run time. Fields are declared in string order of their names, and their values rise along
 * that order, so a new entry's number has to fit the sequence.
 */
package app.res.drawable2;

/**
 * The class is final and holds only static fields, so callers use DimenIds.name and never need an
 * instance. Each int is an identifier, not the size in the name: dp_10 holds 2131165340, not 10.
 * Code comparing or passing these values must therefore use the exact int, and changing a constant
 * here has no effect on already compiled readers until they are rebuilt.
 */
public final class DimenIds {
    /**
     * The app_exit entries take four consecutive values, 2131165225 through 2131165228, and the
     * bkbx pair continues the run with 2131165229 and 2131165230.
     */
    public static final int app_exit_main_view_focus_offset = 2131165225;
    public static final int app_exit_main_view_margin_bottom = 2131165226;
    public static final int app_exit_main_view_padding = 2131165227;
    public static final int app_exit_main_view_padding_bottom = 2131165228;
    public static final int bkbx_height = 2131165229;
    public static final int bkbx_width = 2131165230;
    /**
     * The sequence is not dense: button_scale jumps from bkbx_width's 2131165230 to 2131165234,
     * skipping three numbers. A field's value therefore cannot be found by counting its position
     * in the list.
     */
    public static final int button_scale = 2131165234;
    /**
     * The three cardview entries run 2131165235 to 2131165237. The next field, content_scale,
     * leaps to 2131165330, a gap of 93, before the list resumes with small steps.
     */
    public static final int cardview_compat_inset_shadow = 2131165235;
    public static final int cardview_default_elevation = 2131165236;
    public static final int cardview_default_radius = 2131165237;
    public static final int content_scale = 2131165330;
    /**
     * default_round_corner_size and the two dialog_trial entries are consecutive, 2131165335 to
     * 2131165337. dp_1 then starts at 2131165339, leaving one number out.
     */
    public static final int default_round_corner_size = 2131165335;
    public static final int dialog_trial_btn_height = 2131165336;
    public static final int dialog_trial_btn_width = 2131165337;
    /**
     * The dp entries are ordered by name as text, not by the number in the name, so dp_1, dp_10,
     * dp_100 and dp_101 all come before dp_11. The values follow that text order: dp_100 is
     * 2131165341 while dp_11 is 2131165348, so a larger suffix does not mean a larger value.
     */
    public static final int dp_1 = 2131165339;
    public static final int dp_10 = 2131165340;
    public static final int dp_100 = 2131165341;
    public static final int dp_101 = 2131165342;
    public static final int dp_102 = 2131165343;
    public static final int dp_104 = 2131165344;
    public static final int dp_1050 = 2131165345;
    public static final int dp_106 = 2131165346;
    /**
     * dp_108 has no initializer; the static block gives it 2131165347, which fits between dp_106
     * (2131165346) and dp_11 (2131165348). It is not a constant expression, so unlike its
     * neighbours it cannot be used as a switch case label or an annotation value, and readers load
     * it from this class each time.
     */
    public static final int dp_108;
    public static final int dp_11 = 2131165348;
    public static final int dp_110 = 2131165349;
    public static final int dp_112 = 2131165350;
    public static final int dp_114 = 2131165351;
    public static final int dp_116 = 2131165352;
    public static final int dp_1160 = 2131165353;
    public static final int dp_1168 = 2131165354;
    public static final int dp_12 = 2131165355;
    public static final int dp_120 = 2131165356;
    public static final int dp_121 = 2131165357;
    public static final int dp_122 = 2131165358;
    public static final int dp_123 = 2131165359;
    public static final int dp_124 = 2131165360;
    public static final int dp_126 = 2131165361;
    public static final int dp_128 = 2131165362;
    public static final int dp_1280 = 2131165363;
    public static final int dp_129 = 2131165364;
    public static final int dp_13 = 2131165365;
    public static final int dp_130 = 2131165366;
    public static final int dp_131 = 2131165367;
    public static final int dp_132 = 2131165368;
    public static final int dp_133 = 2131165369;
    public static final int dp_134 = 2131165370;
    public static final int dp_135 = 2131165371;
    public static final int dp_136 = 2131165372;
    public static final int dp_137 = 2131165373;
    public static final int dp_138 = 2131165374;
    /**
     * The underscore sorts after every digit in character order, so dp_13_33 (2131165375) comes
     * after dp_138 (2131165374) and before dp_14 (2131165376). A name with an underscored fraction
     * must be placed by that same rule.
     */
    public static final int dp_13_33 = 2131165375;
    public static final int dp_14 = 2131165376;
    public static final int dp_140 = 2131165377;
    public static final int dp_142 = 2131165378;
    public static final int dp_143 = 2131165379;
    public static final int dp_144 = 2131165380;
    public static final int dp_146 = 2131165381;
    public static final int dp_147 = 2131165382;
    /**
     * dp_148 is assigned 2131165383 in the static block, one above dp_147 (2131165382) and one
     * below dp_15 (2131165384), keeping the run unbroken.
     */
    public static final int dp_148;
    public static final int dp_15 = 2131165384;
    public static final int dp_150 = 2131165385;
    public static final int dp_152 = 2131165386;
    public static final int dp_154 = 2131165387;
    public static final int dp_156 = 2131165388;
    /**
     * dp_158 gets 2131165389 from the static block, between dp_156 at 2131165388 and dp_16 at
     * 2131165390.
     */
    public static final int dp_158;
    public static final int dp_16 = 2131165390;
    public static final int dp_162 = 2131165391;
    public static final int dp_164 = 2131165392;
    public static final int dp_166 = 2131165393;
    public static final int dp_167 = 2131165394;
    public static final int dp_170 = 2131165395;
    public static final int dp_173 = 2131165396;
    public static final int dp_176 = 2131165397;
    public static final int dp_18 = 2131165398;
    public static final int dp_180 = 2131165399;
    /**
     * dp_181_33 (2131165400) follows dp_180 (2131165399) because the two names first differ at the
     * digit after 18, where 0 sorts before 1.
     */
    public static final int dp_181_33 = 2131165400;
    public static final int dp_182 = 2131165401;
    public static final int dp_184 = 2131165402;
    public static final int dp_19 = 2131165403;
    public static final int dp_198 = 2131165404;
    public static final int dp_2 = 2131165405;
    public static final int dp_20 = 2131165406;
    public static final int dp_200 = 2131165407;
    public static final int dp_208 = 2131165408;
    public static final int dp_21 = 2131165409;
    public static final int dp_210 = 2131165410;
    public static final int dp_212 = 2131165411;
    public static final int dp_214 = 2131165412;
    public static final int dp_22 = 2131165413;
    public static final int dp_224 = 2131165414;
    public static final int dp_228 = 2131165415;
    public static final int dp_234 = 2131165416;
    public static final int dp_238 = 2131165417;
    public static final int dp_239 = 2131165418;
    public static final int dp_24 = 2131165419;
    /**
     * dp_240 is filled in later with 2131165420. dp_24 (2131165419) sorts first because it is a
     * prefix of dp_240, and dp_246 (2131165421) follows.
     */
    public static final int dp_240;
    public static final int dp_246 = 2131165421;
    public static final int dp_25 = 2131165422;
    public static final int dp_255 = 2131165423;
    public static final int dp_259 = 2131165424;
    public static final int dp_26 = 2131165425;
    public static final int dp_260 = 2131165426;
    /**
     * dp_264 takes 2131165427 in the static block, between dp_260 (2131165426) and dp_27
     * (2131165428).
     */
    public static final int dp_264;
    public static final int dp_27 = 2131165428;
    public static final int dp_270 = 2131165429;
    public static final int dp_272 = 2131165430;
    public static final int dp_274 = 2131165431;
    public static final int dp_28 = 2131165432;
    public static final int dp_280 = 2131165433;
    public static final int dp_286 = 2131165434;
    public static final int dp_288 = 2131165435;
    public static final int dp_290 = 2131165436;
    public static final int dp_3 = 2131165437;
    public static final int dp_30 = 2131165438;
    public static final int dp_300 = 2131165439;
    public static final int dp_301 = 2131165440;
    public static final int dp_31 = 2131165441;
    public static final int dp_310 = 2131165442;
    public static final int dp_312 = 2131165443;
    public static final int dp_32 = 2131165444;
    public static final int dp_320 = 2131165445;
    public static final int dp_327 = 2131165446;
    public static final int dp_328 = 2131165447;
    public static final int dp_33 = 2131165448;
    public static final int dp_332 = 2131165449;
    /**
     * dp_34 is assigned 2131165450 later. It sorts after dp_332 (2131165449) because its fifth
     * character, 4, is greater than 3, and before dp_340 (2131165451), of which it is a prefix.
     */
    public static final int dp_34;
    public static final int dp_340 = 2131165451;
    public static final int dp_344 = 2131165452;
    public static final int dp_35 = 2131165453;
    public static final int dp_350 = 2131165454;
    public static final int dp_354 = 2131165455;
    public static final int dp_36 = 2131165456;
    public static final int dp_360 = 2131165457;
    public static final int dp_361 = 2131165458;
    /**
     * dp_364 receives 2131165459 from the static block, directly after dp_361 (2131165458) and
     * before dp_370 (2131165460).
     */
    public static final int dp_364;
    public static final int dp_370 = 2131165460;
    public static final int dp_376 = 2131165461;
    public static final int dp_38 = 2131165462;
    public static final int dp_380 = 2131165463;
    /**
     * dp_388 is given 2131165464 in the static block. The single-digit dp_4 (2131165465) comes
     * right after it because 4 sorts after the 3 that starts 388.
     */
    public static final int dp_388;
    public static final int dp_4 = 2131165465;
    public static final int dp_40 = 2131165466;
    public static final int dp_400 = 2131165467;
    public static final int dp_406 = 2131165468;
    /**
     * dp_40_67 (2131165469) sits after dp_406 (2131165468) because the underscore sorts after the
     * digit 6, and before dp_412 (2131165470).
     */
    public static final int dp_40_67 = 2131165469;
    public static final int dp_412 = 2131165470;
    public static final int dp_42 = 2131165471;
    /**
     * dp_427 is assigned 2131165472 later, between dp_42 at 2131165471 and dp_430 at 2131165473.
     */
    public static final int dp_427;
    public static final int dp_430 = 2131165473;
    public static final int dp_436 = 2131165474;
    public static final int dp_44 = 2131165475;
    public static final int dp_444 = 2131165476;
    public static final int dp_45 = 2131165477;
    public static final int dp_450 = 2131165478;
    public static final int dp_46 = 2131165479;
    public static final int dp_468 = 2131165480;
    public static final int dp_48 = 2131165481;
    public static final int dp_488 = 2131165482;
    public static final int dp_5 = 2131165483;
    public static final int dp_50 = 2131165484;
    public static final int dp_500 = 2131165485;
    public static final int dp_510 = 2131165486;
    public static final int dp_52 = 2131165487;
    public static final int dp_528 = 2131165488;
    public static final int dp_53 = 2131165489;
    public static final int dp_531 = 2131165490;
    public static final int dp_539 = 2131165491;
    public static final int dp_54 = 2131165492;
    public static final int dp_540 = 2131165493;
    public static final int dp_55 = 2131165494;
    public static final int dp_554_67 = 2131165495;
    public static final int dp_56 = 2131165496;
    public static final int dp_568 = 2131165497;
    public static final int dp_57 = 2131165498;
    public static final int dp_570 = 2131165499;
    public static final int dp_572 = 2131165500;
    public static final int dp_576 = 2131165501;
    public static final int dp_58 = 2131165502;
    public static final int dp_580 = 2131165503;
    /**
     * dp_6 and dp_60 are both blank finals, assigned the consecutive values 2131165504 and
     * 2131165505. They fall between dp_580 (2131165503) and dp_600 (2131165506).
     */
    public static final int dp_6;
    public static final int dp_60;
    public static final int dp_600 = 2131165506;
    public static final int dp_61 = 2131165507;
    public static final int dp_610 = 2131165508;
    public static final int dp_616 = 2131165509;
    public static final int dp_62 = 2131165510;
    public static final int dp_624 = 2131165511;
    public static final int dp_626 = 2131165512;
    public static final int dp_63 = 2131165513;
    public static final int dp_636 = 2131165514;
    public static final int dp_63_33 = 2131165515;
    public static final int dp_64 = 2131165516;
    public static final int dp_65 = 2131165517;
    public static final int dp_652 = 2131165518;
    public static final int dp_660 = 2131165519;
    public static final int dp_68 = 2131165520;
    public static final int dp_688 = 2131165521;
    public static final int dp_693 = 2131165522;
    public static final int dp_7 = 2131165523;
    public static final int dp_70 = 2131165524;
    public static final int dp_71 = 2131165525;
    public static final int dp_72 = 2131165526;
    public static final int dp_74 = 2131165527;
    public static final int dp_75 = 2131165528;
    public static final int dp_76 = 2131165529;
    public static final int dp_77 = 2131165530;
    public static final int dp_773 = 2131165531;
    public static final int dp_78 = 2131165532;
    public static final int dp_79 = 2131165533;
    public static final int dp_8 = 2131165534;
    public static final int dp_80 = 2131165535;
    public static final int dp_81 = 2131165536;
    public static final int dp_82 = 2131165537;
    public static final int dp_84 = 2131165538;
    public static final int dp_840 = 2131165539;
    public static final int dp_85 = 2131165540;
    public static final int dp_86 = 2131165541;
    public static final int dp_87 = 2131165542;
    public static final int dp_88 = 2131165543;
    public static final int dp_880 = 2131165544;
    public static final int dp_9 = 2131165545;
    public static final int dp_90 = 2131165546;
    public static final int dp_91 = 2131165547;
    public static final int dp_92 = 2131165548;
    public static final int dp_93 = 2131165549;
    public static final int dp_94 = 2131165550;
    public static final int dp_95 = 2131165551;
    public static final int dp_96 = 2131165552;
    public static final int dp_960 = 2131165553;
    public static final int dp_97 = 2131165554;
    /**
     * dp_98 closes the dp run at 2131165555. font_size_big1 starts at 2131165587, skipping 31
     * numbers.
     */
    public static final int dp_98 = 2131165555;
    /**
     * The nine font_size entries run 2131165587 to 2131165595. Their order, big then middle then
     * small, is alphabetical, not a ranking of the sizes they refer to.
     */
    public static final int font_size_big1 = 2131165587;
    public static final int font_size_big2 = 2131165588;
    public static final int font_size_big3 = 2131165589;
    public static final int font_size_middle1 = 2131165590;
    public static final int font_size_middle2 = 2131165591;
    public static final int font_size_middle3 = 2131165592;
    public static final int font_size_small1 = 2131165593;
    public static final int font_size_small2 = 2131165594;
    public static final int font_size_small3 = 2131165595;
    /**
     * The six home_video_error entries are consecutive, 2131165600 to 2131165605. Within each
     * size, height, marginBottom and width follow alphabetically, with the capital B sorting like
     * a letter.
     */
    public static final int home_video_error_big_height = 2131165600;
    public static final int home_video_error_big_marginBottom = 2131165601;
    public static final int home_video_error_big_width = 2131165602;
    public static final int home_video_error_small_height = 2131165603;
    public static final int home_video_error_small_marginBottom = 2131165604;
    public static final int home_video_error_small_width = 2131165605;
    /**
     * The item_touch_helper trio takes 2131165629 to 2131165631, after a gap of 23 from the
     * home_video group.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165629;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165630;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165631;
    /**
     * media_ad_title_marginTop is 2131165656, and the clock entries start at 2131165659. The media
     * group has several small gaps like this one.
     */
    public static final int media_ad_title_marginTop = 2131165656;
    public static final int media_clock_height = 2131165659;
    public static final int media_clock_marginRight = 2131165660;
    public static final int media_clock_marginTop = 2131165661;
    public static final int media_clock_paddingLeft = 2131165662;
    public static final int media_clock_paddingTop = 2131165663;
    /**
     * media_clock_textSize (2131165666) skips two numbers after media_clock_paddingTop
     * (2131165663), so neighbouring names are not always neighbouring values.
     */
    public static final int media_clock_textSize = 2131165666;
    public static final int media_clock_width = 2131165667;
    public static final int media_control_height = 2131165668;
    public static final int media_controller_pause_margin_bottom = 2131165669;
    public static final int media_definition_marginLeft = 2131165670;
    public static final int media_definition_marginTop = 2131165671;
    public static final int media_error_width = 2131165672;
    /**
     * media_loading_error_textHeight (2131165677) follows media_error_width (2131165672) with four
     * numbers unused in between.
     */
    public static final int media_loading_error_textHeight = 2131165677;
    public static final int media_loading_percent_marginRight = 2131165678;
    public static final int media_loading_percent_width = 2131165679;
    public static final int media_loading_progress_height = 2131165680;
    public static final int media_loading_progress_width = 2131165681;
    public static final int media_loading_soon_to_play_textSize = 2131165682;
    public static final int media_loading_speed_textSize = 2131165683;
    public static final int media_loading_textHeight = 2131165684;
    public static final int media_loading_textSize = 2131165685;
    public static final int media_loading_width = 2131165686;
    public static final int media_pause_action_button_height_has_mirror = 2131165687;
    public static final int media_pause_action_button_width_has_mirror = 2131165688;
    /**
     * media_pause_height (2131165691) comes two numbers after
     * media_pause_action_button_width_has_mirror (2131165688). From there the pause, seekbar, time
     * and title entries run without a break up to media_top_height at 2131165728.
     */
    public static final int media_pause_height = 2131165691;
    public static final int media_pause_height_has_mirror = 2131165692;
    public static final int media_pause_height_sdk = 2131165693;
    public static final int media_pause_margin_bottom = 2131165694;
    public static final int media_pause_margin_left = 2131165695;
    public static final int media_pause_small_height = 2131165696;
    public static final int media_pause_small_height_sdk = 2131165697;
    public static final int media_pause_small_width = 2131165698;
    public static final int media_pause_small_width_sdk = 2131165699;
    public static final int media_pause_width = 2131165700;
    public static final int media_pause_width_has_mirror = 2131165701;
    public static final int media_pause_width_sdk = 2131165702;
    public static final int media_seekbar_height = 2131165703;
    public static final int media_seekbar_height_with_padding = 2131165704;
    public static final int media_seekbar_marginBottom = 2131165705;
    public static final int media_seekbar_marginLeft = 2131165706;
    public static final int media_seekbar_marginRight = 2131165707;
    public static final int media_seekbar_procecss_height = 2131165708;
    public static final int media_seekbar_snapshot_item_height = 2131165709;
    public static final int media_seekbar_snapshot_item_margin = 2131165710;
    public static final int media_seekbar_snapshot_item_width = 2131165711;
    public static final int media_seekbar_snapshot_list_height = 2131165712;
    public static final int media_seekbar_snapshot_list_margin_bottom = 2131165713;
    public static final int media_seekbar_snapshot_radius = 2131165714;
    public static final int media_seekbar_time_margin_bottom = 2131165715;
    public static final int media_seekbar_width = 2131165716;
    public static final int media_time_current_marginLeft = 2131165717;
    public static final int media_time_seek_height = 2131165718;
    public static final int media_time_seek_marginBottom = 2131165719;
    public static final int media_time_seek_paddingBottom = 2131165720;
    public static final int media_time_seek_width = 2131165721;
    public static final int media_time_textSize = 2131165722;
    public static final int media_time_total_marginRight = 2131165723;
    public static final int media_title_marginLeft = 2131165724;
    public static final int media_title_marginTop = 2131165725;
    public static final int media_title_textSize = 2131165726;
    public static final int media_title_width = 2131165727;
    public static final int media_top_height = 2131165728;
    /**
     * msg_sp_16 stands alone at 2131165731, between the media group ending at 2131165728 and the
     * passport group starting at 2131165755.
     */
    public static final int msg_sp_16 = 2131165731;
    /**
     * The passport entries start at 2131165755 and run in steps of one, with a single exception
     * further down, to passport_tv_text_xlarge_size at 2131165820.
     */
    public static final int passport_account_content_margin_left = 2131165755;
    public static final int passport_avatar_layout_height = 2131165756;
    public static final int passport_avatar_layout_width = 2131165757;
    public static final int passport_avatar_size = 2131165758;
    public static final int passport_bg_shadow_elevation = 2131165759;
    public static final int passport_counting_text_height = 2131165760;
    public static final int passport_counting_text_size = 2131165761;
    public static final int passport_havana_sms_code_item_width = 2131165762;
    public static final int passport_history_item_height = 2131165763;
    public static final int passport_history_item_margin = 2131165764;
    public static final int passport_history_item_margin_top = 2131165765;
    public static final int passport_history_item_nickname_margin_left = 2131165766;
    public static final int passport_history_item_small_avatar_margin_top = 2131165767;
    public static final int passport_history_item_width = 2131165768;
    public static final int passport_history_list_height = 2131165769;
    public static final int passport_item_login_selector_height = 2131165770;
    public static final int passport_item_login_selector_hint_padding_bottom = 2131165771;
    public static final int passport_item_login_selector_logo_padding_left = 2131165772;
    public static final int passport_item_login_selector_text_padding_left = 2131165773;
    public static final int passport_item_login_selector_width = 2131165774;
    public static final int passport_logo_height = 2131165775;
    public static final int passport_logo_margin_left = 2131165776;
    public static final int passport_logo_margin_top = 2131165777;
    public static final int passport_margin_12dp = 2131165778;
    public static final int passport_mobile_login_previous_margin_top = 2131165779;
    public static final int passport_new_sms_code_item_width = 2131165780;
    public static final int passport_number_panel_divider = 2131165781;
    public static final int passport_number_panel_item_height = 2131165782;
    public static final int passport_ott_avatar_size = 2131165783;
    public static final int passport_ott_common_popup_btn_height = 2131165784;
    public static final int passport_ott_common_popup_btn_margin_top = 2131165785;
    public static final int passport_ott_common_popup_height = 2131165786;
    public static final int passport_ott_common_popup_width = 2131165787;
    public static final int passport_ott_logout_padding_left = 2131165788;
    public static final int passport_ott_partner_icon_size = 2131165789;
    public static final int passport_ott_partner_item_height = 2131165790;
    public static final int passport_ott_partner_item_width = 2131165791;
    public static final int passport_ott_qr_code_size = 2131165792;
    public static final int passport_ott_qr_code_size_part = 2131165793;
    public static final int passport_ott_scan_layout_margin_top = 2131165794;
    public static final int passport_ott_scan_tlsite_icon_margin_left = 2131165795;
    public static final int passport_ott_title_translation = 2131165796;
    public static final int passport_phone_number_height = 2131165797;
    public static final int passport_phone_number_margin_top = 2131165798;
    public static final int passport_qrcode_layout_height = 2131165799;
    public static final int passport_qrcode_layout_width = 2131165800;
    public static final int passport_rtc_number_panel_item_height = 2131165801;
    public static final int passport_rtc_sms_login_layout_width = 2131165802;
    public static final int passport_small_vip_symbol_width = 2131165803;
    public static final int passport_sms_code_alyout_margin_top = 2131165804;
    public static final int passport_sms_code_item_height = 2131165805;
    public static final int passport_sms_code_item_width = 2131165806;
    public static final int passport_sms_layout_height = 2131165807;
    public static final int passport_sms_login_layout_width = 2131165808;
    public static final int passport_sms_text_margin_left = 2131165809;
    public static final int passport_sms_text_margin_top = 2131165810;
    /**
     * passport_title_height is 2131165812, two above passport_sms_text_margin_top (2131165810).
     * This is the only skipped number inside the passport run.
     */
    public static final int passport_title_height = 2131165812;
    public static final int passport_title_margin_top = 2131165813;
    public static final int passport_title_size = 2131165814;
    public static final int passport_title_size_max = 2131165815;
    public static final int passport_tv_text_large_size = 2131165816;
    public static final int passport_tv_text_medium_size = 2131165817;
    public static final int passport_tv_text_normal_size = 2131165818;
    public static final int passport_tv_text_small_size = 2131165819;
    public static final int passport_tv_text_xlarge_size = 2131165820;
    /**
     * The two popup_image_space entries are 2131165836 and 2131165837, and px1 follows immediately
     * at 2131165838.
     */
    public static final int popup_image_space_x = 2131165836;
    public static final int popup_image_space_y = 2131165837;
    /**
     * The px entries use the same text ordering as the dp ones, so px1040 (2131165842) comes
     * before px107 (2131165843). The group runs unbroken to px992 at 2131165951.
     */
    public static final int px1 = 2131165838;
    public static final int px10 = 2131165839;
    public static final int px100 = 2131165840;
    public static final int px102 = 2131165841;
    public static final int px1040 = 2131165842;
    public static final int px107 = 2131165843;
    public static final int px114 = 2131165844;
    public static final int px1168 = 2131165845;
    public static final int px117 = 2131165846;
    public static final int px119 = 2131165847;
    public static final int px12 = 2131165848;
    public static final int px120 = 2131165849;
    public static final int px128 = 2131165850;
    public static final int px13 = 2131165851;
    public static final int px130 = 2131165852;
    public static final int px131 = 2131165853;
    public static final int px135 = 2131165854;
    public static final int px149 = 2131165855;
    public static final int px15 = 2131165856;
    public static final int px150 = 2131165857;
    public static final int px152 = 2131165858;
    public static final int px154 = 2131165859;
    public static final int px16 = 2131165860;
    public static final int px168 = 2131165861;
    public static final int px172 = 2131165862;
    public static final int px18 = 2131165863;
    public static final int px180 = 2131165864;
    public static final int px184 = 2131165865;
    public static final int px185 = 2131165866;
    public static final int px2 = 2131165867;
    public static final int px20 = 2131165868;
    public static final int px200 = 2131165869;
    public static final int px21 = 2131165870;
    public static final int px212 = 2131165871;
    public static final int px22 = 2131165872;
    public static final int px220 = 2131165873;
    public static final int px23 = 2131165874;
    public static final int px236 = 2131165875;
    public static final int px238 = 2131165876;
    public static final int px24 = 2131165877;
    public static final int px244 = 2131165878;
    public static final int px248 = 2131165879;
    public static final int px25 = 2131165880;
    public static final int px260 = 2131165881;
    public static final int px27 = 2131165882;
    public static final int px28 = 2131165883;
    public static final int px284 = 2131165884;
    public static final int px285 = 2131165885;
    public static final int px295 = 2131165886;
    public static final int px30 = 2131165887;
    public static final int px304 = 2131165888;
    public static final int px32 = 2131165889;
    public static final int px324 = 2131165890;
    public static final int px336 = 2131165891;
    public static final int px34 = 2131165892;
    public static final int px340 = 2131165893;
    public static final int px343 = 2131165894;
    public static final int px35 = 2131165895;
    public static final int px357 = 2131165896;
    public static final int px36 = 2131165897;
    public static final int px37 = 2131165898;
    public static final int px38 = 2131165899;
    public static final int px4 = 2131165900;
    public static final int px40 = 2131165901;
    public static final int px42 = 2131165902;
    public static final int px45 = 2131165903;
    public static final int px46 = 2131165904;
    public static final int px47 = 2131165905;
    public static final int px48 = 2131165906;
    public static final int px480 = 2131165907;
    public static final int px484 = 2131165908;
    public static final int px49 = 2131165909;
    public static final int px492 = 2131165910;
    public static final int px494 = 2131165911;
    public static final int px5 = 2131165912;
    public static final int px50 = 2131165913;
    public static final int px51 = 2131165914;
    public static final int px510 = 2131165915;
    public static final int px52 = 2131165916;
    public static final int px520 = 2131165917;
    public static final int px530 = 2131165918;
    public static final int px540 = 2131165919;
    public static final int px55 = 2131165920;
    public static final int px56 = 2131165921;
    public static final int px561 = 2131165922;
    public static final int px6 = 2131165923;
    public static final int px60 = 2131165924;
    public static final int px600 = 2131165925;
    public static final int px621 = 2131165926;
    public static final int px63 = 2131165927;
    public static final int px644 = 2131165928;
    public static final int px656 = 2131165929;
    public static final int px660 = 2131165930;
    public static final int px67 = 2131165931;
    public static final int px68 = 2131165932;
    public static final int px680 = 2131165933;
    public static final int px69 = 2131165934;
    public static final int px72 = 2131165935;
    public static final int px720 = 2131165936;
    public static final int px741 = 2131165937;
    public static final int px75 = 2131165938;
    public static final int px750 = 2131165939;
    public static final int px77 = 2131165940;
    public static final int px78 = 2131165941;
    public static final int px8 = 2131165942;
    public static final int px817 = 2131165943;
    public static final int px82 = 2131165944;
    public static final int px84 = 2131165945;
    public static final int px88 = 2131165946;
    public static final int px90 = 2131165947;
    public static final int px95 = 2131165948;
    public static final int px96 = 2131165949;
    public static final int px984 = 2131165950;
    public static final int px992 = 2131165951;
    /**
     * The five radius entries continue directly from px992 with 2131165952 to 2131165956. Their
     * order, angle, big, large, middle, small, is alphabetical only.
     */
    public static final int radius_angle = 2131165952;
    public static final int radius_big = 2131165953;
    public static final int radius_large = 2131165954;
    public static final int radius_middle = 2131165955;
    public static final int radius_small = 2131165956;
    /**
     * The resource_size entries cover suffixes 1 to 100 with exactly 100 consecutive values,
     * 2131165959 to 2131166058. Because of text ordering, resource_size_2 (2131165971) is greater
     * than resource_size_19 (2131165970), and resource_size_100 (2131165961) is smaller than both.
     */
    public static final int resource_size_1 = 2131165959;
    public static final int resource_size_10 = 2131165960;
    public static final int resource_size_100 = 2131165961;
    public static final int resource_size_11 = 2131165962;
    public static final int resource_size_12 = 2131165963;
    public static final int resource_size_13 = 2131165964;
    public static final int resource_size_14 = 2131165965;
    public static final int resource_size_15 = 2131165966;
    public static final int resource_size_16 = 2131165967;
    public static final int resource_size_17 = 2131165968;
    public static final int resource_size_18 = 2131165969;
    public static final int resource_size_19 = 2131165970;
    public static final int resource_size_2 = 2131165971;
    public static final int resource_size_20 = 2131165972;
    public static final int resource_size_21 = 2131165973;
    public static final int resource_size_22 = 2131165974;
    public static final int resource_size_23 = 2131165975;
    public static final int resource_size_24 = 2131165976;
    public static final int resource_size_25 = 2131165977;
    public static final int resource_size_26 = 2131165978;
    public static final int resource_size_27 = 2131165979;
    public static final int resource_size_28 = 2131165980;
    public static final int resource_size_29 = 2131165981;
    public static final int resource_size_3 = 2131165982;
    public static final int resource_size_30 = 2131165983;
    public static final int resource_size_31 = 2131165984;
    public static final int resource_size_32 = 2131165985;
    public static final int resource_size_33 = 2131165986;
    public static final int resource_size_34 = 2131165987;
    public static final int resource_size_35 = 2131165988;
    public static final int resource_size_36 = 2131165989;
    public static final int resource_size_37 = 2131165990;
    public static final int resource_size_38 = 2131165991;
    public static final int resource_size_39 = 2131165992;
    public static final int resource_size_4 = 2131165993;
    public static final int resource_size_40 = 2131165994;
    public static final int resource_size_41 = 2131165995;
    public static final int resource_size_42 = 2131165996;
    public static final int resource_size_43 = 2131165997;
    public static final int resource_size_44 = 2131165998;
    public static final int resource_size_45 = 2131165999;
    public static final int resource_size_46 = 2131166000;
    public static final int resource_size_47 = 2131166001;
    public static final int resource_size_48 = 2131166002;
    public static final int resource_size_49 = 2131166003;
    public static final int resource_size_5 = 2131166004;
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
    public static final int resource_size_6 = 2131166015;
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
    public static final int resource_size_7 = 2131166026;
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
    public static final int resource_size_8 = 2131166037;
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
    public static final int resource_size_9 = 2131166048;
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
     * The sp entries run 2131166064 to 2131166088 without gaps. The fractional names sort directly
     * after their whole-number prefix: sp_23_33 (2131166073) follows sp_23, and sp_25_2
     * (2131166076) follows sp_25.
     */
    public static final int sp_12 = 2131166064;
    public static final int sp_14 = 2131166065;
    public static final int sp_15 = 2131166066;
    public static final int sp_16 = 2131166067;
    public static final int sp_18 = 2131166068;
    public static final int sp_20 = 2131166069;
    public static final int sp_21 = 2131166070;
    public static final int sp_22 = 2131166071;
    public static final int sp_23 = 2131166072;
    public static final int sp_23_33 = 2131166073;
    public static final int sp_24 = 2131166074;
    public static final int sp_25 = 2131166075;
    public static final int sp_25_2 = 2131166076;
    public static final int sp_26 = 2131166077;
    public static final int sp_27 = 2131166078;
    public static final int sp_28 = 2131166079;
    public static final int sp_30 = 2131166080;
    public static final int sp_32 = 2131166081;
    public static final int sp_33 = 2131166082;
    public static final int sp_36 = 2131166083;
    public static final int sp_40 = 2131166084;
    public static final int sp_46 = 2131166085;
    public static final int sp_54 = 2131166086;
    public static final int sp_56 = 2131166087;
    public static final int sp_75 = 2131166088;
    /**
     * textsize_sp_20 stands alone at 2131166092, a separate value from sp_20 (2131166069) despite
     * the similar name.
     */
    public static final int textsize_sp_20 = 2131166092;
    /**
     * The tui entries run 2131166108 to 2131166118. tui_text_size_40 (2131166116) and
     * tui_text_size_40_sp (2131166117) are distinct values, with the shorter name first because it
     * is a prefix.
     */
    public static final int tui_text_size_16_sp = 2131166108;
    public static final int tui_text_size_18_sp = 2131166109;
    public static final int tui_text_size_20_sp = 2131166110;
    public static final int tui_text_size_24_sp = 2131166111;
    public static final int tui_text_size_26_7_sp = 2131166112;
    public static final int tui_text_size_28_sp = 2131166113;
    public static final int tui_text_size_30 = 2131166114;
    public static final int tui_text_size_32_sp = 2131166115;
    public static final int tui_text_size_40 = 2131166116;
    public static final int tui_text_size_40_sp = 2131166117;
    public static final int tui_text_size_65 = 2131166118;
    /**
     * The uikit entries are contiguous from 2131166119 to 2131166149: twenty-one dp names first,
     * then ten sp names. uikit_dp_10 (2131166119) differs from dp_10 (2131165340), so the same
     * suffix under another prefix is a different identifier.
     */
    public static final int uikit_dp_10 = 2131166119;
    public static final int uikit_dp_100 = 2131166120;
    public static final int uikit_dp_13_dot_33 = 2131166121;
    public static final int uikit_dp_14 = 2131166122;
    public static final int uikit_dp_16 = 2131166123;
    public static final int uikit_dp_180 = 2131166124;
    public static final int uikit_dp_26 = 2131166125;
    public static final int uikit_dp_28 = 2131166126;
    public static final int uikit_dp_3 = 2131166127;
    public static final int uikit_dp_32 = 2131166128;
    public static final int uikit_dp_34 = 2131166129;
    public static final int uikit_dp_4 = 2131166130;
    public static final int uikit_dp_40_dot_67 = 2131166131;
    public static final int uikit_dp_42 = 2131166132;
    public static final int uikit_dp_44 = 2131166133;
    public static final int uikit_dp_6 = 2131166134;
    public static final int uikit_dp_60 = 2131166135;
    public static final int uikit_dp_63_33 = 2131166136;
    public static final int uikit_dp_8 = 2131166137;
    public static final int uikit_dp_9 = 2131166138;
    public static final int uikit_dp_90 = 2131166139;
    public static final int uikit_sp_12 = 2131166140;
    public static final int uikit_sp_16 = 2131166141;
    public static final int uikit_sp_18 = 2131166142;
    public static final int uikit_sp_20 = 2131166143;
    public static final int uikit_sp_24 = 2131166144;
    public static final int uikit_sp_26 = 2131166145;
    public static final int uikit_sp_26_dot_7 = 2131166146;
    public static final int uikit_sp_28 = 2131166147;
    public static final int uikit_sp_32 = 2131166148;
    public static final int uikit_sp_40 = 2131166149;
    /**
     * Unlike the earlier groups, the yingshi_dp values are sparse. yingshi_dp_10 is 2131166202 and
     * yingshi_dp_14 jumps to 2131166226, so the numbers in between belong to no field here.
     */
    public static final int yingshi_dp_10 = 2131166202;
    public static final int yingshi_dp_14 = 2131166226;
    public static final int yingshi_dp_16 = 2131166237;
    public static final int yingshi_dp_20 = 2131166254;
    public static final int yingshi_dp_260 = 2131166274;
    public static final int yingshi_dp_3 = 2131166286;
    public static final int yingshi_dp_30 = 2131166287;
    public static final int yingshi_dp_32 = 2131166292;
    /**
     * yingshi_dp_35 is assigned 2131166303 in the static block, between yingshi_dp_32 (2131166292)
     * and yingshi_dp_36 (2131166306).
     */
    public static final int yingshi_dp_35;
    public static final int yingshi_dp_36 = 2131166306;
    /**
     * yingshi_dp_38 gets 2131166312 later. That lies between yingshi_dp_36 (2131166306) and
     * yingshi_dp_4 (2131166315), which follows because 4 sorts after the 3 of 38.
     */
    public static final int yingshi_dp_38;
    public static final int yingshi_dp_4 = 2131166315;
    public static final int yingshi_dp_40 = 2131166316;
    public static final int yingshi_dp_400 = 2131166317;
    public static final int yingshi_dp_42 = 2131166320;
    public static final int yingshi_dp_6 = 2131166352;
    public static final int yingshi_dp_60 = 2131166353;
    public static final int yingshi_dp_64 = 2131166362;
    public static final int yingshi_dp_8 = 2131166374;
    public static final int yingshi_dp_82 = 2131166378;
    public static final int yingshi_dp_9 = 2131166384;
    /**
     * The yingshi_sp entries are dense again, rising by one from 2131166395 for yingshi_sp_12
     * through yingshi_sp_56 at 2131166418.
     */
    public static final int yingshi_sp_12 = 2131166395;
    public static final int yingshi_sp_14 = 2131166396;
    public static final int yingshi_sp_15 = 2131166397;
    public static final int yingshi_sp_16 = 2131166398;
    /**
     * yingshi_sp_18 takes 2131166399 from the static block, between yingshi_sp_16 (2131166398) and
     * yingshi_sp_20 (2131166400).
     */
    public static final int yingshi_sp_18;
    public static final int yingshi_sp_20 = 2131166400;
    public static final int yingshi_sp_21 = 2131166401;
    public static final int yingshi_sp_22 = 2131166402;
    public static final int yingshi_sp_23 = 2131166403;
    public static final int yingshi_sp_23_33 = 2131166404;
    public static final int yingshi_sp_24 = 2131166405;
    public static final int yingshi_sp_25 = 2131166406;
    public static final int yingshi_sp_25_2 = 2131166407;
    public static final int yingshi_sp_26 = 2131166408;
    public static final int yingshi_sp_27 = 2131166409;
    public static final int yingshi_sp_28 = 2131166410;
    public static final int yingshi_sp_30 = 2131166411;
    public static final int yingshi_sp_32 = 2131166412;
    public static final int yingshi_sp_33 = 2131166413;
    public static final int yingshi_sp_36 = 2131166414;
    public static final int yingshi_sp_40 = 2131166415;
    public static final int yingshi_sp_46 = 2131166416;
    public static final int yingshi_sp_54 = 2131166417;
    public static final int yingshi_sp_56 = 2131166418;
    /**
     * yingshi_sp_75 is 2131166420, skipping 2131166419 after yingshi_sp_56. It is the last and
     * largest value in the table.
     */
    public static final int yingshi_sp_75 = 2131166420;

    static {
        // The static initializer runs once, when the class is initialized, and gives each of the
        // fourteen blank finals its value. Java requires every blank static final to be definitely
        // assigned exactly once here. Deleting any of these lines, or assigning one field twice,
        // is a compile error. The assignments follow the fields' declaration order.
        dp_108 = 2131165347;
        dp_148 = 2131165383;
        dp_158 = 2131165389;
        dp_240 = 2131165420;
        dp_264 = 2131165427;
        dp_34 = 2131165450;
        dp_364 = 2131165459;
        dp_388 = 2131165464;
        dp_427 = 2131165472;
        // Another class that reads dp_6 or dp_60 first triggers this class's initialization, so it
        // sees 2131165504 or 2131165505 and never the default 0.
        dp_6 = 2131165504;
        dp_60 = 2131165505;
        // The three yingshi assignments complete the set: two dp values, 2131166303 and
        // 2131166312, and one sp value, 2131166399. Each fills a slot that keeps its group's
        // values rising in name order.
        yingshi_dp_35 = 2131166303;
        yingshi_dp_38 = 2131166312;
        yingshi_sp_18 = 2131166399;
    }
}
