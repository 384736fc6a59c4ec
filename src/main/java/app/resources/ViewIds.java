/*
 * Holds a table of int identifiers, one public static final field per name, for other code to read
 * by name. Fields given a value inline are constant variables, and their values are fixed into
 * each caller when it is compiled. The rest are blank finals set in the static initializer at the
 * end, which runs when ViewIds is first initialized; callers read those at run time. Values rise
 * strictly in declaration order, from 2131296268 to 2131298182, so no two fields share a value,
 * and none equals a LayoutIds or StringIds value, since those ranges start higher.
 */
package app.resources;

/**
 * Has only static fields and no methods. Each field must get exactly one value, either inline or
 * in the static block: a final field left unassigned, or assigned twice, is a compile error. A new
 * name therefore needs its value placed in exactly one of those two spots.
 */
public final class ViewIds {
    /**
     * adImg and ad_img are separate ids, 2131296268 and 2131296269. Picking the other spelling
     * still compiles but yields a different id.
     */
    public static final int adImg = 2131296268;
    public static final int ad_img = 2131296269;
    public static final int ad_key_right_vip_img = 2131296270;
    public static final int akrobat_font = 2131296271;
    /**
     * First blank final in the table. Its 2131296279 comes from the static block, so, unlike the
     * inline fields above it, it cannot appear as a switch case label.
     */
    public static final int animation_image;
    public static final int arrow_to_menu;
    public static final int barrier = 2131296299;
    public static final int bkg;
    public static final int bottom = 2131296309;
    /**
     * button1 to button4 take the consecutive values 2131296327 to 2131296330, as do card_1 to
     * card_5 and corner_1 to corner_5. The table has gaps elsewhere: corner_5 + 1 is 2131296590,
     * which no field holds, so adding an offset to a neighbour lands on a field only inside such a
     * run.
     */
    public static final int button1 = 2131296327;
    public static final int button2 = 2131296328;
    public static final int button3 = 2131296329;
    public static final int button4 = 2131296330;
    public static final int card_1 = 2131296346;
    public static final int card_2 = 2131296347;
    public static final int card_3 = 2131296348;
    public static final int card_4 = 2131296349;
    public static final int card_5 = 2131296350;
    public static final int chains = 2131296416;
    public static final int controller_root_view;
    public static final int corner_1 = 2131296585;
    public static final int corner_2 = 2131296586;
    public static final int corner_3 = 2131296587;
    public static final int corner_4 = 2131296588;
    public static final int corner_5 = 2131296589;
    public static final int cubic_center;
    public static final int cubic_down;
    public static final int cubic_icon;
    public static final int cubic_left;
    public static final int cubic_menu;
    public static final int cubic_right;
    /**
     * cubic_root is inline (2131296601) while the other cubic_ fields are blank finals. Its value
     * still sits in name order between cubic_right (2131296600) and cubic_up (2131296602), so a
     * switch can list cubic_root but none of its siblings.
     */
    public static final int cubic_root = 2131296601;
    public static final int cubic_up;
    public static final int custom_font = 2131296604;
    public static final int custom_title = 2131296605;
    public static final int default_font = 2131296610;
    public static final int desc_scroll = 2131296613;
    public static final int digitalClock;
    public static final int digitalClock_mirror;
    public static final int dimensions = 2131296625;
    public static final int direct = 2131296626;
    public static final int dolby_animation_layout;
    public static final int dolby_image;
    public static final int dolby_image_mirror;
    public static final int end = 2131296646;
    public static final int error_tips_video_float;
    /**
     * focus_params_id, focus_scroll_param_id and focus_search_param_id are inline constants at
     * 2131296724, 2131296726 and 2131296727. The gap after the first means these three do not form
     * a run that can be indexed by offset.
     */
    public static final int focus_params_id = 2131296724;
    public static final int focus_scroll_param_id = 2131296726;
    public static final int focus_search_param_id = 2131296727;
    public static final int frame_view;
    public static final int function_cancel = 2131296746;
    public static final int function_message = 2131296747;
    public static final int function_sure = 2131296748;
    public static final int function_title = 2131296749;
    public static final int gone = 2131296758;
    public static final int grid_focus_change_listener = 2131296760;
    public static final int groups = 2131296762;
    public static final int icon_back_iot;
    public static final int icon_tv_iot_airplay;
    public static final int invisible = 2131296815;
    public static final int item_bind_data_id = 2131296837;
    public static final int item_touch_helper_previous_elevation = 2131296879;
    public static final int layout_ad_remain = 2131296913;
    public static final int layout_control_wrap;
    public static final int layout_control_wrap_mirror;
    public static final int layout_mirror;
    public static final int layout_top;
    public static final int layout_top_mirror;
    public static final int left = 2131296921;
    public static final int ll_cubic_tip;
    public static final int ll_menu_tip;
    public static final int ll_menu_tip_icon;
    /**
     * This icon and mirror pair differs in kind: ll_menu_tip_icon (2131296952) is a blank final,
     * while this field (2131296953) is inline. A new value here reaches callers only once they are
     * recompiled, whereas a new value for ll_menu_tip_icon reaches them at run time.
     */
    public static final int ll_menu_tip_icon_mirror = 2131296953;
    public static final int ll_menu_tip_mirror = 2131296954;
    public static final int ll_menu_tip_playlist_text;
    public static final int ll_menu_tip_text;
    public static final int ll_menu_tip_text_mirror = 2131296957;
    public static final int ll_view_pause_small;
    public static final int loading_process_dialog_progressBar_mirror = 2131296966;
    public static final int loading_video_float;
    public static final int lottie_layer_name = 2131296976;
    public static final int main_seekbar;
    public static final int main_seekbar_mirror;
    /**
     * Same name as LayoutIds.media_center but a different value: 2131297001 here against
     * 2131427616 there. Likewise media_center_mirror is 2131297004 here against 2131427617 there.
     * Write the class name, because static imports of both classes make the bare name ambiguous
     * where it is used.
     */
    public static final int media_center;
    public static final int media_center_float;
    /**
     * Inline constant 2131297003, placed between the blank finals media_center_float (2131297002)
     * and media_center_mirror (2131297004). This field and media_center_root are the only
     * media_center_ fields that can serve as case labels.
     */
    public static final int media_center_id_seek_bar_container = 2131297003;
    public static final int media_center_mirror;
    public static final int media_center_mirror_stub;
    public static final int media_center_progressBar;
    public static final int media_center_root = 2131297007;
    public static final int media_error_img_big_mirror = 2131297008;
    public static final int media_error_img_small_mirror = 2131297009;
    public static final int media_img_key_back = 2131297010;
    public static final int media_img_key_up = 2131297011;
    public static final int none = 2131297081;
    public static final int packed = 2131297164;
    public static final int parent = 2131297168;
    public static final int pause_ad_layout_hint = 2131297288;
    public static final int percent = 2131297305;
    public static final int play_error_digitalClock;
    public static final int play_error_feed_layout;
    public static final int play_error_text;
    public static final int pro_image_error = 2131297319;
    public static final int pro_imageview_qrcode = 2131297320;
    public static final int pro_qrcode_order_container = 2131297321;
    public static final int pro_qrcode_order_layout = 2131297322;
    public static final int pro_user_guide_icon = 2131297323;
    public static final int pro_user_sub_title = 2131297324;
    public static final int pro_user_title = 2131297325;
    public static final int pro_weixin_title = 2131297326;
    public static final int progress_unfullscreen;
    public static final int reach_edge_listener_id = 2131297356;
    public static final int recommend_function_layout;
    public static final int recommend_functions = 2131297369;
    public static final int restart = 2131297390;
    public static final int reverse = 2131297392;
    public static final int right = 2131297393;
    public static final int root = 2131297405;
    public static final int root_view = 2131297412;
    public static final int seeta_name_on_seek_bar = 2131297430;
    public static final int selector_id = 2131297431;
    public static final int snapshot_listview;
    public static final int snapshot_time;
    public static final int spread = 2131297452;
    public static final int spread_inside = 2131297453;
    public static final int standard = 2131297454;
    public static final int start = 2131297463;
    public static final int strong = 2131297468;
    public static final int tag_layout_helper_bg = 2131297490;
    public static final int to_play_ad_view;
    public static final int toast_root = 2131297559;
    public static final int top = 2131297560;
    public static final int touch_fullscreen_more;
    public static final int trial_buy_text;
    public static final int trial_buy_text_btn1;
    public static final int trial_buy_text_vip_;
    public static final int trial_buy_text_vip_btn1;
    /**
     * The six tv_time_ fields run from 2131297622 to 2131297627, each base name followed by its
     * _mirror at one higher. All six are set in the static block.
     */
    public static final int tv_time_current;
    public static final int tv_time_current_mirror;
    public static final int tv_time_seek;
    public static final int tv_time_seek_mirror;
    public static final int tv_time_total;
    public static final int tv_time_total_mirror;
    public static final int txt_dec_hide = 2131297635;
    public static final int txt_dec_see_detail = 2131297636;
    public static final int txt_dolby_switch_tip;
    public static final int txt_error_msg_mirror = 2131297638;
    public static final int txt_networkspeed;
    public static final int txt_networkspeed_mirror;
    public static final int txt_percent;
    public static final int txt_percent_mirror;
    public static final int txt_soon_to_play;
    public static final int txt_vip_share_limited;
    public static final int txt_vip_share_limited_mirror = 2131297645;
    public static final int video_definition;
    public static final int video_definition_desc;
    public static final int video_definition_mirror;
    public static final int video_title;
    public static final int video_title_mirror;
    public static final int view_controller_pause_icon;
    public static final int view_cubic;
    public static final int view_error;
    /**
     * view_error_mirror is inline while view_error (2131297716) is not, so case
     * ViewIds.view_error_mirror compiles and case ViewIds.view_error does not. The same split
     * holds for view_pause_small_mirror and view_vip_limited_mirror against their bases.
     */
    public static final int view_error_mirror = 2131297717;
    public static final int view_loading;
    public static final int view_loading_mirror;
    public static final int view_pause;
    /**
     * Inline, unlike view_pause (2131297724) and view_pause_icon (2131297726), which sit on either
     * side of it in value.
     */
    public static final int view_pause_ad = 2131297725;
    public static final int view_pause_icon;
    public static final int view_pause_layout;
    public static final int view_pause_mirror;
    public static final int view_pause_small;
    public static final int view_pause_small_mirror = 2131297730;
    public static final int view_txt_full_play;
    public static final int view_vip_limited;
    public static final int view_vip_limited_mirror = 2131297733;
    /**
     * The vip_limited_ fields follow one pattern: desc, icon and title are blank finals at
     * 2131297971, 2131297973 and 2131297975, and each _mirror is inline at one higher.
     */
    public static final int vip_limited_desc;
    public static final int vip_limited_desc_mirror = 2131297972;
    public static final int vip_limited_icon;
    public static final int vip_limited_icon_mirror = 2131297974;
    public static final int vip_limited_title;
    public static final int vip_limited_title_mirror = 2131297976;
    /**
     * The vip_tips_ fields jump to 2131298074, which is 98 above vip_limited_title_mirror. All
     * nine take consecutive values up to 2131298082, set in the static block.
     */
    public static final int vip_tips_big_btn;
    public static final int vip_tips_big_lay;
    public static final int vip_tips_big_left;
    public static final int vip_tips_big_right;
    public static final int vip_tips_big_subtitle;
    public static final int vip_tips_big_title;
    public static final int vip_tips_small_btn;
    public static final int vip_tips_small_lay;
    public static final int vip_tips_small_title;
    public static final int weak = 2131298118;
    public static final int welcome_ad_img = 2131298125;
    public static final int welcome_ad_timeview = 2131298126;
    public static final int welcome_ad_video = 2131298127;
    public static final int welcome_close_tip = 2131298128;
    public static final int wrap = 2131298129;
    public static final int wrap_content = 2131298130;
    /**
     * The nineteen xadsdk_ fields are all inline and take the consecutive values 2131298131 to
     * 2131298149.
     */
    public static final int xadsdk_bottom_ad_label = 2131298131;
    public static final int xadsdk_float_ad_close_tip = 2131298132;
    public static final int xadsdk_landing_page_image = 2131298133;
    public static final int xadsdk_paster_ad_from = 2131298134;
    public static final int xadsdk_paster_float_count_txt = 2131298135;
    public static final int xadsdk_paster_fullscreen_countdown = 2131298136;
    public static final int xadsdk_paster_fullscreen_detail_layout = 2131298137;
    public static final int xadsdk_paster_fullscreen_layout = 2131298138;
    public static final int xadsdk_paster_fullscreen_skip_count = 2131298139;
    public static final int xadsdk_paster_fullscreen_skip_layout = 2131298140;
    public static final int xadsdk_paster_fullscreen_skip_tips = 2131298141;
    public static final int xadsdk_paster_fullscreen_vip_layout = 2131298142;
    public static final int xadsdk_paster_fullscreen_vip_tips = 2131298143;
    public static final int xadsdk_paster_smallscreen_conntdown = 2131298144;
    public static final int xadsdk_paster_smallscreen_layout = 2131298145;
    public static final int xadsdk_paster_smallscreen_vip_tips = 2131298146;
    public static final int xadsdk_paster_tips_divide = 2131298147;
    public static final int xadsdk_paster_tips_hint = 2131298148;
    public static final int xadsdk_paster_tips_layout = 2131298149;
    /**
     * Values follow the names' character order, not their numbers. yk_button_1 is 2131298154, and
     * yk_button_1 + 1 gives 2131298155, which is yk_button_10, while yk_button_2 is 2131298162.
     * Look each button up by name rather than by an index offset.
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
     * yk_empty_btn to yk_empty_title (2131298170 to 2131298174) share a prefix with
     * StringIds.yk_empty_error (2131492865) and LayoutIds.yk_empty_view_content (2131427792), but
     * not a value. No id is shared across the three classes.
     */
    public static final int yk_empty_btn = 2131298170;
    public static final int yk_empty_extra = 2131298171;
    public static final int yk_empty_img = 2131298172;
    public static final int yk_empty_subtitle = 2131298173;
    public static final int yk_empty_title = 2131298174;
    public static final int z_real_animation_layout;
    /**
     * z_real_animation_logo_ch_layout and z_real_animation_logo_cm_layout are inline (2131298177
     * and 2131298180). The _text and _view fields for each sit one and two higher and are blank
     * finals.
     */
    public static final int z_real_animation_logo_ch_layout = 2131298177;
    public static final int z_real_animation_logo_ch_text;
    public static final int z_real_animation_logo_ch_view;
    public static final int z_real_animation_logo_cm_layout = 2131298180;
    public static final int z_real_animation_logo_cm_text;
    public static final int z_real_animation_logo_cm_view;

    // Assigned here rather than inline so these ids are not compile-time constants.
    static {
        // Runs once, when ViewIds is first initialized: the first read of any field assigned here
        // starts it, while reading only inline fields does not. Class initialization finishes
        // before any thread can read these values. No line here reads another field, so the order
        // of the assignments does not change any result.
        animation_image = 2131296279;
        arrow_to_menu = 2131296288;
        bkg = 2131296302;
        controller_root_view = 2131296584;
        cubic_center = 2131296595;
        cubic_down = 2131296596;
        cubic_icon = 2131296597;
        cubic_left = 2131296598;
        cubic_menu = 2131296599;
        cubic_right = 2131296600;
        cubic_up = 2131296602;
        digitalClock = 2131296622;
        digitalClock_mirror = 2131296623;
        dolby_animation_layout = 2131296638;
        dolby_image = 2131296639;
        dolby_image_mirror = 2131296640;
        error_tips_video_float = 2131296654;
        frame_view = 2131296735;
        icon_back_iot = 2131296778;
        icon_tv_iot_airplay = 2131296782;
        layout_control_wrap = 2131296914;
        layout_control_wrap_mirror = 2131296915;
        layout_mirror = 2131296916;
        layout_top = 2131296919;
        layout_top_mirror = 2131296920;
        ll_cubic_tip = 2131296950;
        ll_menu_tip = 2131296951;
        ll_menu_tip_icon = 2131296952;
        ll_menu_tip_playlist_text = 2131296955;
        ll_menu_tip_text = 2131296956;
        ll_view_pause_small = 2131296958;
        loading_video_float = 2131296968;
        main_seekbar = 2131296980;
        main_seekbar_mirror = 2131296981;
        media_center = 2131297001;
        media_center_float = 2131297002;
        media_center_mirror = 2131297004;
        media_center_mirror_stub = 2131297005;
        media_center_progressBar = 2131297006;
        play_error_digitalClock = 2131297309;
        play_error_feed_layout = 2131297310;
        play_error_text = 2131297311;
        progress_unfullscreen = 2131297329;
        recommend_function_layout = 2131297368;
        snapshot_listview = 2131297449;
        snapshot_time = 2131297450;
        to_play_ad_view = 2131297558;
        touch_fullscreen_more = 2131297586;
        trial_buy_text = 2131297588;
        trial_buy_text_btn1 = 2131297589;
        trial_buy_text_vip_ = 2131297590;
        trial_buy_text_vip_btn1 = 2131297591;
        tv_time_current = 2131297622;
        tv_time_current_mirror = 2131297623;
        tv_time_seek = 2131297624;
        tv_time_seek_mirror = 2131297625;
        tv_time_total = 2131297626;
        tv_time_total_mirror = 2131297627;
        txt_dolby_switch_tip = 2131297637;
        txt_networkspeed = 2131297639;
        txt_networkspeed_mirror = 2131297640;
        txt_percent = 2131297641;
        txt_percent_mirror = 2131297642;
        txt_soon_to_play = 2131297643;
        txt_vip_share_limited = 2131297644;
        video_definition = 2131297688;
        video_definition_desc = 2131297689;
        video_definition_mirror = 2131297690;
        video_title = 2131297701;
        video_title_mirror = 2131297702;
        view_controller_pause_icon = 2131297714;
        view_cubic = 2131297715;
        view_error = 2131297716;
        view_loading = 2131297719;
        view_loading_mirror = 2131297720;
        view_pause = 2131297724;
        view_pause_icon = 2131297726;
        view_pause_layout = 2131297727;
        view_pause_mirror = 2131297728;
        view_pause_small = 2131297729;
        view_txt_full_play = 2131297731;
        view_vip_limited = 2131297732;
        vip_limited_desc = 2131297971;
        vip_limited_icon = 2131297973;
        vip_limited_title = 2131297975;
        vip_tips_big_btn = 2131298074;
        vip_tips_big_lay = 2131298075;
        vip_tips_big_left = 2131298076;
        vip_tips_big_right = 2131298077;
        vip_tips_big_subtitle = 2131298078;
        vip_tips_big_title = 2131298079;
        vip_tips_small_btn = 2131298080;
        vip_tips_small_lay = 2131298081;
        vip_tips_small_title = 2131298082;
        z_real_animation_layout = 2131298176;
        z_real_animation_logo_ch_text = 2131298178;
        z_real_animation_logo_ch_view = 2131298179;
        z_real_animation_logo_cm_text = 2131298181;
        // Last of the 99 assignments. Each line belongs with its field, so deleting a field means
        // deleting its line here too, or the class stops compiling.
        z_real_animation_logo_cm_view = 2131298182;
    }
}
