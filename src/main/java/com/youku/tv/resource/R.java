package com.youku.tv.resource;

public final class R {

    public static final class styleable {
        public static final int FontTextView_fontType = 0;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 4;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int RoundLayout_corner_radius = 0;
        public static final int UnifiedMarqueeTextView_font_style = 0;
        public static final int UnifiedMarqueeTextView_force_focus = 1;
        public static final int UrlImageView_bottomLeftRadius = 0;
        public static final int UrlImageView_bottomRightRadius = 1;
        public static final int UrlImageView_topLeftRadius = 2;
        public static final int UrlImageView_topRightRadius = 3;
        public static final int UrlImageView_uiResCornerRadius = 4;
        public static final int YKButton_button_style = 0;
        public static final int YKCorner_corner_radius0 = 0;
        public static final int YKCorner_corner_radius1 = 1;
        public static final int YKCorner_corner_radius2 = 2;
        public static final int YKCorner_corner_radius3 = 3;
        public static final int YKCorner_corner_style = 4;
        public static final int YKMask_mask_radius0 = 0;
        public static final int YKMask_mask_radius1 = 1;
        public static final int YKMask_mask_radius2 = 2;
        public static final int YKMask_mask_radius3 = 3;
        public static final int YKMask_mask_style = 4;
        public static final int YKTag_tag_style = 0;
        public static final int YKTextView_font_type = 0;
        public static final int lbBaseGridView_android_gravity = 0;
        public static final int lbBaseGridView_focusOutEnd = 1;
        public static final int lbBaseGridView_focusOutFront = 2;
        public static final int lbBaseGridView_focusOutSideEnd = 3;
        public static final int lbBaseGridView_focusOutSideStart = 4;
        public static final int lbBaseGridView_horizontalMargin = 5;
        public static final int lbBaseGridView_verticalMargin = 6;
        public static final int lbHorizontalGridView_numberOfRows = 0;
        public static final int lbHorizontalGridView_rowHeight = 1;
        public static final int lbVerticalGridView_columnWidth = 0;
        public static final int lbVerticalGridView_numberOfColumns = 1;
        public static final int[] FontTextView = {
                2130968628
        };
        public static final int[] RecyclerView = {
                16842948, 16842993, 2130968648, 2130968748, 2130968758,
                2130968759
        };
        public static final int[] RoundLayout = {
                2130968609
        };
        public static final int[] UnifiedMarqueeTextView = {
                2130968629, 2130968631
        };
        public static final int[] UrlImageView = {
                2130968581, 2130968583, 2130968774, 2130968776, 2130968782
        };
        public static final int[] YKButton = {
                2130968585
        };
        public static final int[] YKCorner = {
                2130968610, 2130968611, 2130968612, 2130968613, 2130968614
        };
        public static final int[] YKMask = {
                2130968724, 2130968725, 2130968726, 2130968727, 2130968728
        };
        public static final int[] YKTag = {
                2130968768
        };
        public static final int[] YKTextView = {
                2130968630
        };
        public static final int[] lbBaseGridView = {
                16842927, 2130968624, 2130968625, 2130968626, 2130968627,
                2130968636, 2130968783
        };
        public static final int[] lbHorizontalGridView = {
                2130968735, 2130968750
        };
        public static final int[] lbVerticalGridView = {
                2130968599, 2130968734
        };
    }

    public static final class style {
        public static final int Text_EmptyView_Extra = 2131689503;
        public static final int Text_EmptyView_SubTitle = 2131689504;
        public static final int Text_EmptyView_Title = 2131689505;
        public static final int Theme_CommonDialog = 2131689511;
        public static final int text_view_1a = 2131689554;
        public static final int text_view_1b = 2131689555;
    }

    public static final class string {
        public static final int app_name = 2131623962;
        public static final int yk_empty_err_btn = 2131625228;
        public static final int yk_empty_err_subtitle = 2131625229;
        public static final int yk_empty_err_title = 2131625230;
    }

    public static final class mipmap {
        public static final int yk_empty_error = 2131492865;
        public static final int yk_empty_nocoupen = 2131492866;
        public static final int yk_empty_nothing = 2131492867;
        public static final int yk_empty_notlogin = 2131492868;
    }

    public static final class layout {
        public static final int activity_button = 2131427328;
        public static final int activity_corner = 2131427342;
        public static final int activity_demo = 2131427344;
        public static final int activity_mask = 2131427354;
        public static final int activity_tag = 2131427365;
        public static final int dialog_common = 2131427459;
        public static final int dialog_more = 2131427463;
        public static final int layout_corner = 2131427609;
        public static final int layout_toast = 2131427613;
        public static final int yk_empty_view_content = 2131427792;
    }

    public static final class id {
        public static final int akrobat_font = 2131296271;
        public static final int button1 = 2131296327;
        public static final int button2 = 2131296328;
        public static final int button3 = 2131296329;
        public static final int button4 = 2131296330;
        public static final int card_1 = 2131296346;
        public static final int card_2 = 2131296347;
        public static final int card_3 = 2131296348;
        public static final int card_4 = 2131296349;
        public static final int card_5 = 2131296350;
        public static final int corner_1 = 2131296585;
        public static final int corner_2 = 2131296586;
        public static final int corner_3 = 2131296587;
        public static final int corner_4 = 2131296588;
        public static final int corner_5 = 2131296589;
        public static final int custom_font = 2131296604;
        public static final int custom_title = 2131296605;
        public static final int default_font = 2131296610;
        public static final int desc_scroll = 2131296613;
        public static final int focus_params_id = 2131296724;
        public static final int focus_scroll_param_id = 2131296726;
        public static final int focus_search_param_id = 2131296727;
        public static final int function_cancel = 2131296746;
        public static final int function_message = 2131296747;
        public static final int function_sure = 2131296748;
        public static final int function_title = 2131296749;
        public static final int grid_focus_change_listener = 2131296760;
        public static final int item_bind_data_id = 2131296837;
        public static final int item_touch_helper_previous_elevation = 2131296879;
        public static final int reach_edge_listener_id = 2131297356;
        public static final int root = 2131297405;
        public static final int root_view = 2131297412;
        public static final int selector_id = 2131297431;
        public static final int tag_layout_helper_bg = 2131297490;
        public static final int toast_root = 2131297559;
        public static final int wrap_content = 2131298130;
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
    }

    public static final class drawable {
        public static final int background_demo = 2131230741;
        public static final int button_selector_large = 2131230765;
        public static final int button_selector_middle = 2131230766;
        public static final int button_selector_small = 2131230767;
        public static final int corner_ranking1 = 2131230957;
        public static final int corner_ranking10 = 2131230958;
        public static final int corner_ranking11 = 2131230959;
        public static final int corner_ranking12 = 2131230960;
        public static final int corner_ranking2 = 2131230961;
        public static final int corner_ranking3 = 2131230962;
        public static final int corner_ranking4 = 2131230963;
        public static final int corner_ranking5 = 2131230964;
        public static final int corner_ranking6 = 2131230965;
        public static final int corner_ranking7 = 2131230966;
        public static final int corner_ranking8 = 2131230967;
        public static final int corner_ranking9 = 2131230968;
        public static final int dialog_focus_transparent = 2131231024;
        public static final int shape_dialog_bg = 2131231408;
        public static final int tips_normal_bg = 2131231482;
        public static final int toast_normal_bg = 2131231484;
        public static final int toast_vip_bg = 2131231485;
        public static final int wave_white_std = 2131231757;
        public static final int wave_white_std_1 = 2131231758;
        public static final int wave_white_std_2 = 2131231759;
        public static final int wave_white_std_3 = 2131231760;
        public static final int wave_white_std_4 = 2131231761;
        public static final int wave_white_std_5 = 2131231762;
    }

    public static final class dimen {
        public static final int button_scale = 2131165234;
        public static final int content_scale = 2131165330;
        public static final int default_round_corner_size = 2131165335;
        public static final int font_size_big1 = 2131165587;
        public static final int font_size_big2 = 2131165588;
        public static final int font_size_big3 = 2131165589;
        public static final int font_size_middle1 = 2131165590;
        public static final int font_size_middle2 = 2131165591;
        public static final int font_size_middle3 = 2131165592;
        public static final int font_size_small1 = 2131165593;
        public static final int font_size_small2 = 2131165594;
        public static final int font_size_small3 = 2131165595;
        public static final int font_size_small4 = 2131165596;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165629;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165630;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165631;
        public static final int radius_angle = 2131165952;
        public static final int radius_big = 2131165953;
        public static final int radius_large = 2131165954;
        public static final int radius_middle = 2131165955;
        public static final int radius_small = 2131165956;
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
    }

    public static final class color {
        public static final int color_bg_primary = 2131099736;
        public static final int color_bg_primaryGrouped_black_f = 2131099737;
        public static final int color_bg_primaryGrouped_black_m = 2131099738;
        public static final int color_bg_primaryGrouped_black_t = 2131099739;
        public static final int color_bg_secondary = 2131099740;
        public static final int color_bg_secondaryGrouped_black_f = 2131099741;
        public static final int color_bg_secondaryGrouped_black_m = 2131099742;
        public static final int color_bg_secondaryGrouped_black_t = 2131099743;
        public static final int color_bg_select_white_f = 2131099744;
        public static final int color_bg_select_white_m = 2131099745;
        public static final int color_bg_select_white_t = 2131099746;
        public static final int color_black = 2131099747;
        public static final int color_black10 = 2131099748;
        public static final int color_black20 = 2131099749;
        public static final int color_black30 = 2131099750;
        public static final int color_black40 = 2131099751;
        public static final int color_black50 = 2131099752;
        public static final int color_black60 = 2131099753;
        public static final int color_black70 = 2131099754;
        public static final int color_black80 = 2131099755;
        public static final int color_black90 = 2131099756;
        public static final int color_blue_gradients_f = 2131099766;
        public static final int color_blue_gradients_t = 2131099767;
        public static final int color_brandBlue_gradients_f = 2131099768;
        public static final int color_brandBlue_gradients_t = 2131099769;
        public static final int color_brandBlue_pure = 2131099770;
        public static final int color_brandRed_gradients_f = 2131099771;
        public static final int color_brandRed_gradients_t = 2131099772;
        public static final int color_brandRed_pure = 2131099773;
        public static final int color_button_rank_list_title = 2131099774;
        public static final int color_corner_vip_bg_f = 2131099778;
        public static final int color_corner_vip_bg_t = 2131099779;
        public static final int color_gold_gradients_f = 2131099787;
        public static final int color_gold_gradients_t = 2131099788;
        public static final int color_orange_gradients_f = 2131099789;
        public static final int color_orange_gradients_t = 2131099790;
        public static final int color_primaryInfo_black = 2131099792;
        public static final int color_primaryInfo_white = 2131099793;
        public static final int color_primaryInfo_white_40 = 2131099794;
        public static final int color_primaryInfo_white_60 = 2131099795;
        public static final int color_red_gradients_f = 2131099797;
        public static final int color_red_gradients_t = 2131099798;
        public static final int color_secondaryInfo_black = 2131099800;
        public static final int color_secondaryInfo_white = 2131099801;
        public static final int color_toast_highlight = 2131099804;
        public static final int color_toast_normal = 2131099805;
        public static final int color_toast_vip = 2131099806;
        public static final int color_transparent = 2131099807;
        public static final int color_vipBrown_pure = 2131099808;
        public static final int color_vipGold_gradients_f = 2131099809;
        public static final int color_vipGold_gradients_t = 2131099810;
        public static final int color_vipGold_pure = 2131099811;
        public static final int color_warningRed = 2131099816;
        public static final int color_white = 2131099817;
        public static final int color_white10 = 2131099818;
        public static final int color_white20 = 2131099819;
        public static final int color_white30 = 2131099820;
        public static final int color_white40 = 2131099821;
        public static final int color_white50 = 2131099822;
        public static final int color_white60 = 2131099823;
        public static final int color_white70 = 2131099824;
        public static final int color_white80 = 2131099825;
        public static final int color_white90 = 2131099826;
        public static final int transparent = 2131099958;
    }

    public static final class attr {
        public static final int bottomLeftRadius = 2130968581;
        public static final int bottomRightRadius = 2130968583;
        public static final int button_style = 2130968585;
        public static final int columnWidth = 2130968599;
        public static final int corner_radius = 2130968609;
        public static final int corner_radius0 = 2130968610;
        public static final int corner_radius1 = 2130968611;
        public static final int corner_radius2 = 2130968612;
        public static final int corner_radius3 = 2130968613;
        public static final int corner_style = 2130968614;
        public static final int focusOutEnd = 2130968624;
        public static final int focusOutFront = 2130968625;
        public static final int focusOutSideEnd = 2130968626;
        public static final int focusOutSideStart = 2130968627;
        public static final int fontType = 2130968628;
        public static final int font_style = 2130968629;
        public static final int font_type = 2130968630;
        public static final int force_focus = 2130968631;
        public static final int horizontalMargin = 2130968636;
        public static final int layoutManager = 2130968648;
        public static final int mask_radius0 = 2130968724;
        public static final int mask_radius1 = 2130968725;
        public static final int mask_radius2 = 2130968726;
        public static final int mask_radius3 = 2130968727;
        public static final int mask_style = 2130968728;
        public static final int numberOfColumns = 2130968734;
        public static final int numberOfRows = 2130968735;
        public static final int reverseLayout = 2130968748;
        public static final int rowHeight = 2130968750;
        public static final int spanCount = 2130968758;
        public static final int stackFromEnd = 2130968759;
        public static final int tag_style = 2130968768;
        public static final int topLeftRadius = 2130968774;
        public static final int topRightRadius = 2130968776;
        public static final int uiResCornerRadius = 2130968782;
        public static final int verticalMargin = 2130968783;
    }

}
