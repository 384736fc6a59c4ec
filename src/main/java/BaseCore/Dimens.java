/*
 * Holds a flat table of named int constants with no methods and no instance state; callers read
 * them as Dimens.name. Each value is a compile-time constant, so the Java compiler copies it into
 * any class that reads it rather than loading this class at run time. Values rise strictly in
 * declaration order, and that order follows the character order of the names, so no two constants
 * share a value. The values form several consecutive runs separated by gaps, so the class does not
 * cover one unbroken range.
 */
package BaseCore;

/**
 * Declared final, so no subclass can exist, and every member is static, so callers never need an
 * instance. Adding a constant means picking a value that keeps the ascending order and matches no
 * existing one. A duplicate would make two names indistinguishable to any code that compares or
 * switches on these values.
 */
public final class Dimens {
    /**
     * The first run holds button_scale and the three cardview constants at consecutive values
     * 2131165234 to 2131165237, and the child_ run continues directly at 2131165238. Each field is
     * public static final with a literal initializer, so reading it compiles to the literal
     * itself. Changing a value here reaches another class only after that class is recompiled as
     * well.
     */
    public static final int button_scale=2131165234;
    public static final int cardview_compat_inset_shadow=2131165235;
    public static final int cardview_default_elevation=2131165236;
    public static final int cardview_default_radius=2131165237;
    /**
     * The child_ constants run from here to child_skin_tab_corner_normal, 85 in all, with values
     * 2131165238 to 2131165323 except for one skipped value noted below.
     */
    public static final int child_activity_qrcode_size=2131165238;
    public static final int child_button_corner_radius=2131165239;
    public static final int child_capsule_gap=2131165240;
    public static final int child_capsule_height=2131165241;
    public static final int child_capsule_icon_size=2131165242;
    public static final int child_capsule_icon_text_gap=2131165243;
    public static final int child_capsule_margin_top=2131165244;
    public static final int child_common_corner_radius=2131165245;
    /**
     * The value 2131165246 is skipped here: child_common_corner_radius holds 2131165245 and this
     * field holds 2131165247. No field in the class has the skipped value, so code that walks the
     * numeric values and expects a field for each one meets a hole at this point.
     */
    public static final int child_ime_grid_item_height=2131165247;
    public static final int child_ime_grid_item_width=2131165248;
    public static final int child_imeboard_ime_py_bottom_height=2131165249;
    public static final int child_imeboard_ime_py_bottom_margin_l=2131165250;
    public static final int child_imeboard_ime_py_bottom_margin_top=2131165251;
    public static final int child_imeboard_ime_py_bottom_width=2131165252;
    public static final int child_imeboard_ime_py_center_height=2131165253;
    public static final int child_imeboard_ime_py_center_margin_left=2131165254;
    public static final int child_imeboard_ime_py_center_margin_top=2131165255;
    public static final int child_imeboard_ime_py_center_width=2131165256;
    public static final int child_imeboard_ime_py_left_height=2131165257;
    public static final int child_imeboard_ime_py_left_margin_l=2131165258;
    public static final int child_imeboard_ime_py_left_margin_t=2131165259;
    public static final int child_imeboard_ime_py_left_width=2131165260;
    public static final int child_imeboard_ime_py_right_height=2131165261;
    public static final int child_imeboard_ime_py_right_margin_left=2131165262;
    public static final int child_imeboard_ime_py_right_margin_t=2131165263;
    public static final int child_imeboard_ime_py_right_width=2131165264;
    public static final int child_imeboard_ime_py_top_height=2131165265;
    public static final int child_imeboard_ime_py_top_margin_l=2131165266;
    public static final int child_imeboard_ime_py_top_margin_t=2131165267;
    public static final int child_imeboard_ime_py_top_width=2131165268;
    public static final int child_imeboard_layout_pinyin_expand_height=2131165269;
    public static final int child_imeboard_layout_pinyin_expand_width=2131165270;
    public static final int child_item_title_text_size=2131165271;
    public static final int child_manager_settings_item_height=2131165272;
    public static final int child_manager_settings_item_margin_bottom=2131165273;
    public static final int child_manager_settings_item_width=2131165274;
    public static final int child_manager_settings_small_item_left_icon_height=2131165275;
    public static final int child_manager_settings_small_item_left_icon_right_margin=2131165276;
    public static final int child_manager_settings_small_item_left_icon_width=2131165277;
    public static final int child_manager_settings_small_item_padding_left=2131165278;
    public static final int child_mc_menu_item_margin_horizontal=2131165279;
    public static final int child_mc_menu_item_margin_vertical=2131165280;
    public static final int child_mc_menu_item_playlist=2131165281;
    public static final int child_mc_menu_item_series=2131165282;
    /**
     * The order here is by character, not by any grouping the names suggest, which is why
     * child_normal_dp346 lands between child_mc_menu_item_series and
     * child_page_title_layout_height.
     */
    public static final int child_normal_dp346=2131165283;
    public static final int child_page_title_layout_height=2131165284;
    public static final int child_pb_thumbnail_height=2131165285;
    public static final int child_pb_thumbnail_width=2131165286;
    public static final int child_recommend_card_height=2131165287;
    public static final int child_recommend_card_title_height=2131165288;
    public static final int child_recommend_card_title_height_selected=2131165289;
    public static final int child_recommend_card_width=2131165290;
    public static final int child_search_efit_pleft=2131165291;
    public static final int child_search_efit_ptop=2131165292;
    public static final int child_search_et_key_height=2131165293;
    public static final int child_search_et_key_width=2131165294;
    public static final int child_search_grid_hspace=2131165295;
    public static final int child_search_grid_item_height=2131165296;
    public static final int child_search_grid_item_width=2131165297;
    public static final int child_search_grid_mleft=2131165298;
    public static final int child_search_grid_vspace=2131165299;
    public static final int child_search_grid_width=2131165300;
    public static final int child_search_leftlay_h=2131165301;
    public static final int child_search_leftlay_mleft=2131165302;
    public static final int child_search_leftlay_mtop=2131165303;
    public static final int child_search_leftlay_w=2131165304;
    public static final int child_search_light_mleft=2131165305;
    public static final int child_search_light_mtop=2131165306;
    public static final int child_search_nodata_mleft=2131165307;
    public static final int child_search_nodata_mright=2131165308;
    public static final int child_search_popwin_offset=2131165309;
    public static final int child_search_rightlay_mleft=2131165310;
    public static final int child_search_rightlay_mtop=2131165311;
    public static final int child_seek_bar_bg_radius=2131165312;
    public static final int child_seek_bar_big_radius=2131165313;
    public static final int child_setting_button_height=2131165314;
    public static final int child_setting_button_width=2131165315;
    public static final int child_settings_child_item_height=2131165316;
    public static final int child_settings_child_item_width=2131165317;
    public static final int child_skin_btn_corner_large=2131165318;
    public static final int child_skin_btn_corner_medium=2131165319;
    public static final int child_skin_btn_corner_small=2131165320;
    public static final int child_skin_card_corner_large=2131165321;
    public static final int child_skin_card_corner_medium=2131165322;
    public static final int child_skin_tab_corner_normal=2131165323;
    /**
     * Six values are skipped before this field: child_skin_tab_corner_normal ends at 2131165323
     * and content_scale holds 2131165330. A further gap of four follows, since
     * default_round_corner_size holds 2131165335.
     */
    public static final int content_scale=2131165330;
    public static final int default_round_corner_size=2131165335;
    /**
     * A wide gap comes before this run: the previous field holds 2131165335 and this one
     * 2131165556. The eleven edu_ constants then take consecutive values up to 2131165566.
     */
    public static final int edu_base_alice_progress_height_boot_guide=2131165556;
    public static final int edu_base_alice_progress_height_fullscreen=2131165557;
    public static final int edu_base_alice_progress_height_global_list=2131165558;
    public static final int edu_base_alice_progress_height_tiny_window=2131165559;
    public static final int edu_base_alice_progress_width_boot_guide=2131165560;
    public static final int edu_base_alice_progress_width_fullscreen=2131165561;
    public static final int edu_base_alice_progress_width_global_list=2131165562;
    public static final int edu_base_alice_progress_width_tiny_window=2131165563;
    /**
     * t3 sorts before t5 and gets the smaller value, 2131165564 against 2131165565, in line with
     * the name-order rule.
     */
    public static final int edu_base_text_size_t3=2131165564;
    public static final int edu_base_text_size_t5=2131165565;
    public static final int edu_ui_alice_dialog_button_icon_width=2131165566;
    /**
     * Ten font_size_ constants take consecutive values 2131165587 to 2131165596. big, middle and
     * small sort in that character order, so the big group has the lowest values.
     */
    public static final int font_size_big1=2131165587;
    public static final int font_size_big2=2131165588;
    public static final int font_size_big3=2131165589;
    public static final int font_size_middle1=2131165590;
    public static final int font_size_middle2=2131165591;
    public static final int font_size_middle3=2131165592;
    public static final int font_size_small1=2131165593;
    public static final int font_size_small2=2131165594;
    public static final int font_size_small3=2131165595;
    public static final int font_size_small4=2131165596;
    /**
     * The three item_touch_helper_ constants sit at 2131165629 to 2131165631, separated from the
     * font sizes by 32 unused values.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame=2131165629;
    public static final int item_touch_helper_swipe_escape_max_velocity=2131165630;
    public static final int item_touch_helper_swipe_escape_velocity=2131165631;
    /**
     * Twelve pb_ constants run consecutively from 2131165824 to 2131165835. pb_retain sorts before
     * pb_thumbnail and pb_tips, so it takes the lowest value.
     */
    public static final int pb_retain_button_width=2131165824;
    public static final int pb_thumbnail_height=2131165825;
    public static final int pb_thumbnail_width=2131165826;
    public static final int pb_thumbnails_padding=2131165827;
    public static final int pb_thumbnails_view_height=2131165828;
    public static final int pb_tips_divider_height=2131165829;
    public static final int pb_tips_hide_move_y=2131165830;
    public static final int pb_tips_hot_width=2131165831;
    public static final int pb_tips_padding_bottom=2131165832;
    public static final int pb_tips_padding_left=2131165833;
    public static final int pb_tips_padding_right=2131165834;
    public static final int pb_tips_padding_top=2131165835;
    /**
     * The radius_ and rating_star_ constants form one consecutive run of seven, 2131165952 to
     * 2131165958, which resource_size_ continues without a break.
     */
    public static final int radius_angle=2131165952;
    public static final int radius_big=2131165953;
    public static final int radius_large=2131165954;
    public static final int radius_middle=2131165955;
    public static final int radius_small=2131165956;
    public static final int rating_star_size=2131165957;
    public static final int rating_star_space=2131165958;
    /**
     * One hundred resource_size_ constants occupy 2131165959 to 2131166058 with no gaps, ordered
     * by the text of the suffix rather than its number. Tracing the first few: resource_size_1 is
     * 2131165959, resource_size_10 is 2131165960, resource_size_100 is 2131165961 and
     * resource_size_11 is 2131165962, while resource_size_2 first appears at 2131165971. A field's
     * value therefore cannot be computed by adding its suffix to a base.
     */
    public static final int resource_size_1=2131165959;
    public static final int resource_size_10=2131165960;
    public static final int resource_size_100=2131165961;
    public static final int resource_size_11=2131165962;
    public static final int resource_size_12=2131165963;
    public static final int resource_size_13=2131165964;
    public static final int resource_size_14=2131165965;
    public static final int resource_size_15=2131165966;
    public static final int resource_size_16=2131165967;
    public static final int resource_size_17=2131165968;
    public static final int resource_size_18=2131165969;
    public static final int resource_size_19=2131165970;
    /**
     * resource_size_2 comes after every suffix that starts with 1: that is 1, 10, 100 and 11 to
     * 19, twelve fields in all. Its value is therefore 2131165959 plus 12.
     */
    public static final int resource_size_2=2131165971;
    public static final int resource_size_20=2131165972;
    public static final int resource_size_21=2131165973;
    public static final int resource_size_22=2131165974;
    public static final int resource_size_23=2131165975;
    public static final int resource_size_24=2131165976;
    public static final int resource_size_25=2131165977;
    public static final int resource_size_26=2131165978;
    public static final int resource_size_27=2131165979;
    public static final int resource_size_28=2131165980;
    public static final int resource_size_29=2131165981;
    public static final int resource_size_3=2131165982;
    public static final int resource_size_30=2131165983;
    public static final int resource_size_31=2131165984;
    public static final int resource_size_32=2131165985;
    public static final int resource_size_33=2131165986;
    public static final int resource_size_34=2131165987;
    public static final int resource_size_35=2131165988;
    public static final int resource_size_36=2131165989;
    public static final int resource_size_37=2131165990;
    public static final int resource_size_38=2131165991;
    public static final int resource_size_39=2131165992;
    public static final int resource_size_4=2131165993;
    public static final int resource_size_40=2131165994;
    public static final int resource_size_41=2131165995;
    public static final int resource_size_42=2131165996;
    public static final int resource_size_43=2131165997;
    public static final int resource_size_44=2131165998;
    public static final int resource_size_45=2131165999;
    public static final int resource_size_46=2131166000;
    public static final int resource_size_47=2131166001;
    public static final int resource_size_48=2131166002;
    public static final int resource_size_49=2131166003;
    public static final int resource_size_5=2131166004;
    public static final int resource_size_50=2131166005;
    public static final int resource_size_51=2131166006;
    public static final int resource_size_52=2131166007;
    public static final int resource_size_53=2131166008;
    public static final int resource_size_54=2131166009;
    public static final int resource_size_55=2131166010;
    public static final int resource_size_56=2131166011;
    public static final int resource_size_57=2131166012;
    public static final int resource_size_58=2131166013;
    public static final int resource_size_59=2131166014;
    public static final int resource_size_6=2131166015;
    public static final int resource_size_60=2131166016;
    public static final int resource_size_61=2131166017;
    public static final int resource_size_62=2131166018;
    public static final int resource_size_63=2131166019;
    public static final int resource_size_64=2131166020;
    public static final int resource_size_65=2131166021;
    public static final int resource_size_66=2131166022;
    public static final int resource_size_67=2131166023;
    public static final int resource_size_68=2131166024;
    public static final int resource_size_69=2131166025;
    public static final int resource_size_7=2131166026;
    public static final int resource_size_70=2131166027;
    public static final int resource_size_71=2131166028;
    public static final int resource_size_72=2131166029;
    public static final int resource_size_73=2131166030;
    public static final int resource_size_74=2131166031;
    public static final int resource_size_75=2131166032;
    public static final int resource_size_76=2131166033;
    public static final int resource_size_77=2131166034;
    public static final int resource_size_78=2131166035;
    public static final int resource_size_79=2131166036;
    public static final int resource_size_8=2131166037;
    public static final int resource_size_80=2131166038;
    public static final int resource_size_81=2131166039;
    public static final int resource_size_82=2131166040;
    public static final int resource_size_83=2131166041;
    public static final int resource_size_84=2131166042;
    public static final int resource_size_85=2131166043;
    public static final int resource_size_86=2131166044;
    public static final int resource_size_87=2131166045;
    public static final int resource_size_88=2131166046;
    public static final int resource_size_89=2131166047;
    public static final int resource_size_9=2131166048;
    public static final int resource_size_90=2131166049;
    public static final int resource_size_91=2131166050;
    public static final int resource_size_92=2131166051;
    public static final int resource_size_93=2131166052;
    public static final int resource_size_94=2131166053;
    public static final int resource_size_95=2131166054;
    public static final int resource_size_96=2131166055;
    public static final int resource_size_97=2131166056;
    public static final int resource_size_98=2131166057;
    /**
     * resource_size_99 closes the run at 2131166058, and a gap follows until the uikit_ constants
     * start at 2131166119.
     */
    public static final int resource_size_99=2131166058;
    /**
     * Thirty-one uikit_ constants, the dp ones before the sp ones, occupy 2131166119 to
     * 2131166149, and unzip_progress_width follows at 2131166150. Suffixes again sort as text, so
     * uikit_dp_100 at 2131166120 comes before uikit_dp_13_dot_33 at 2131166121 and before
     * uikit_dp_14.
     */
    public static final int uikit_dp_10=2131166119;
    public static final int uikit_dp_100=2131166120;
    public static final int uikit_dp_13_dot_33=2131166121;
    public static final int uikit_dp_14=2131166122;
    public static final int uikit_dp_16=2131166123;
    public static final int uikit_dp_180=2131166124;
    public static final int uikit_dp_26=2131166125;
    public static final int uikit_dp_28=2131166126;
    public static final int uikit_dp_3=2131166127;
    public static final int uikit_dp_32=2131166128;
    public static final int uikit_dp_34=2131166129;
    public static final int uikit_dp_4=2131166130;
    public static final int uikit_dp_40_dot_67=2131166131;
    public static final int uikit_dp_42=2131166132;
    public static final int uikit_dp_44=2131166133;
    public static final int uikit_dp_6=2131166134;
    public static final int uikit_dp_60=2131166135;
    /**
     * uikit_dp_63_33 follows uikit_dp_60 because the character 3 sorts after 0 at the first
     * position where the two suffixes differ.
     */
    public static final int uikit_dp_63_33=2131166136;
    public static final int uikit_dp_8=2131166137;
    public static final int uikit_dp_9=2131166138;
    public static final int uikit_dp_90=2131166139;
    public static final int uikit_sp_12=2131166140;
    public static final int uikit_sp_16=2131166141;
    public static final int uikit_sp_18=2131166142;
    public static final int uikit_sp_20=2131166143;
    public static final int uikit_sp_24=2131166144;
    public static final int uikit_sp_26=2131166145;
    public static final int uikit_sp_26_dot_7=2131166146;
    public static final int uikit_sp_28=2131166147;
    public static final int uikit_sp_32=2131166148;
    public static final int uikit_sp_40=2131166149;
    public static final int unzip_progress_width=2131166150;
    /**
     * yingshi_dp_20 and yingshi_sp_20 stand alone, with large gaps on both sides. Their values,
     * 2131166254 and 2131166400, sit between unzip_progress_width at 2131166150 and the ykc_ run
     * at 2131166421.
     */
    public static final int yingshi_dp_20=2131166254;
    public static final int yingshi_sp_20=2131166400;
    /**
     * The 104 ykc_ constants take consecutive values from 2131166421 to 2131166524, with the 94 dp
     * ones first and the ten sp ones after. This is the last and largest run in the class. Keeping
     * the ascending order for a new name that sorts after ykc_sp_36 means giving it a value above
     * 2131166524.
     */
    public static final int ykc_dp_10=2131166421;
    public static final int ykc_dp_100=2131166422;
    public static final int ykc_dp_104=2131166423;
    public static final int ykc_dp_105_33=2131166424;
    /**
     * ykc_dp_108 holds 2131166425 and ykc_dp_10_66 holds 2131166426. After the shared prefix
     * ykc_dp_10, the digit 8 sorts before the underscore, so the underscore-suffixed name comes
     * later.
     */
    public static final int ykc_dp_108=2131166425;
    public static final int ykc_dp_10_66=2131166426;
    public static final int ykc_dp_11=2131166427;
    public static final int ykc_dp_12=2131166428;
    public static final int ykc_dp_120=2131166429;
    /**
     * ykc_dp_1280 sorts after ykc_dp_120 because 8 follows 0 at the fourth suffix character,
     * giving 2131166430 against 2131166429.
     */
    public static final int ykc_dp_1280=2131166430;
    public static final int ykc_dp_13_33=2131166431;
    public static final int ykc_dp_14=2131166432;
    public static final int ykc_dp_140=2131166433;
    public static final int ykc_dp_148=2131166434;
    public static final int ykc_dp_15=2131166435;
    public static final int ykc_dp_150=2131166436;
    public static final int ykc_dp_16=2131166437;
    public static final int ykc_dp_160=2131166438;
    public static final int ykc_dp_177_33=2131166439;
    public static final int ykc_dp_17_33=2131166440;
    public static final int ykc_dp_18=2131166441;
    public static final int ykc_dp_181_33=2131166442;
    public static final int ykc_dp_184=2131166443;
    public static final int ykc_dp_186_67=2131166444;
    public static final int ykc_dp_188=2131166445;
    public static final int ykc_dp_18_33=2131166446;
    public static final int ykc_dp_18_67=2131166447;
    public static final int ykc_dp_19=2131166448;
    public static final int ykc_dp_194_66=2131166449;
    public static final int ykc_dp_19_66=2131166450;
    public static final int ykc_dp_20=2131166451;
    public static final int ykc_dp_209_33=2131166452;
    public static final int ykc_dp_20_66=2131166453;
    public static final int ykc_dp_214_67=2131166454;
    public static final int ykc_dp_21_33=2131166455;
    public static final int ykc_dp_23=2131166456;
    public static final int ykc_dp_230=2131166457;
    public static final int ykc_dp_23_33=2131166458;
    public static final int ykc_dp_24=2131166459;
    public static final int ykc_dp_240=2131166460;
    public static final int ykc_dp_248=2131166461;
    public static final int ykc_dp_24_66=2131166462;
    public static final int ykc_dp_25=2131166463;
    public static final int ykc_dp_264=2131166464;
    public static final int ykc_dp_264_67=2131166465;
    public static final int ykc_dp_26_67=2131166466;
    public static final int ykc_dp_276=2131166467;
    public static final int ykc_dp_27_33=2131166468;
    public static final int ykc_dp_28=2131166469;
    public static final int ykc_dp_29_33=2131166470;
    public static final int ykc_dp_3=2131166471;
    public static final int ykc_dp_30=2131166472;
    /**
     * ykc_dp_30_7 sits between ykc_dp_30 and ykc_dp_312. It extends ykc_dp_30, so it sorts after
     * it, and its 0 is below the 1 of 312, so it sorts before that.
     */
    public static final int ykc_dp_30_7=2131166473;
    public static final int ykc_dp_312=2131166474;
    public static final int ykc_dp_313=2131166475;
    public static final int ykc_dp_32=2131166476;
    public static final int ykc_dp_32_67=2131166477;
    public static final int ykc_dp_333=2131166478;
    public static final int ykc_dp_336=2131166479;
    public static final int ykc_dp_34=2131166480;
    public static final int ykc_dp_35=2131166481;
    public static final int ykc_dp_36=2131166482;
    public static final int ykc_dp_386_66=2131166483;
    public static final int ykc_dp_38_66=2131166484;
    public static final int ykc_dp_4=2131166485;
    public static final int ykc_dp_40=2131166486;
    public static final int ykc_dp_43=2131166487;
    public static final int ykc_dp_45_33=2131166488;
    public static final int ykc_dp_461_3=2131166489;
    public static final int ykc_dp_48=2131166490;
    public static final int ykc_dp_5=2131166491;
    public static final int ykc_dp_500=2131166492;
    public static final int ykc_dp_50_7=2131166493;
    public static final int ykc_dp_52=2131166494;
    public static final int ykc_dp_522_66=2131166495;
    public static final int ykc_dp_53_33=2131166496;
    public static final int ykc_dp_57=2131166497;
    public static final int ykc_dp_5_33=2131166498;
    public static final int ykc_dp_6=2131166499;
    public static final int ykc_dp_60=2131166500;
    public static final int ykc_dp_68=2131166501;
    public static final int ykc_dp_69_33=2131166502;
    public static final int ykc_dp_6_66=2131166503;
    /**
     * A name that only appends _N to another sorts right after it, so ykc_dp_6_66_N holds
     * 2131166504, one above ykc_dp_6_66. ykc_dp_8_66_N follows the same pattern, and both pairs
     * keep distinct values.
     */
    public static final int ykc_dp_6_66_N=2131166504;
    public static final int ykc_dp_7=2131166505;
    public static final int ykc_dp_70=2131166506;
    public static final int ykc_dp_70_66=2131166507;
    public static final int ykc_dp_73_33=2131166508;
    public static final int ykc_dp_8=2131166509;
    public static final int ykc_dp_80=2131166510;
    public static final int ykc_dp_883=2131166511;
    public static final int ykc_dp_8_66=2131166512;
    public static final int ykc_dp_8_66_N=2131166513;
    public static final int ykc_dp_96=2131166514;
    /**
     * The ten ykc_sp_ constants take 2131166515 to 2131166524, directly after ykc_dp_96 at
     * 2131166514.
     */
    public static final int ykc_sp_14=2131166515;
    public static final int ykc_sp_16=2131166516;
    public static final int ykc_sp_18=2131166517;
    public static final int ykc_sp_20=2131166518;
    public static final int ykc_sp_22=2131166519;
    public static final int ykc_sp_24=2131166520;
    public static final int ykc_sp_28=2131166521;
    public static final int ykc_sp_32=2131166522;
    public static final int ykc_sp_34_67=2131166523;
    /**
     * ykc_sp_36 holds 2131166524, the highest value in the class; every other field is strictly
     * smaller.
     */
    public static final int ykc_sp_36=2131166524;
}
