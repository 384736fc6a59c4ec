/*
 * Gives names to fixed int values, one public static final int field per name, so other code can
 * pass a value by its name rather than by its number. All but two fields are set in their own
 * declarations and are therefore compile-time constants. menu_gridview and menu_root_layout are
 * declared blank and are assigned in the static block at the end of the class. Nothing here
 * computes or checks the values: the class only holds them. Callers either get them inlined at
 * compile time or read them from the loaded class at run time, depending on which kind of field
 * they use.
 */
package app.resources3;

/**
 * Has no methods. Its only behaviour is the static initializer, which sets the two blank final
 * fields when the class is first initialized.
 */
public final class IdResources {
    /**
     * A static final int with a literal initializer is a constant variable, so the compiler copies
     * 2131296264 into every class that reads account_cursor. A changed value here only reaches
     * those classes once they are recompiled.
     */
    public static final int account_cursor= 2131296264;
    public static final int actor= 2131296267;
    public static final int akrobat_font= 2131296271;
    public static final int alertTitle= 2131296272;
    public static final int alert_dialog_layout= 2131296273;
    public static final int app_downloading_image= 2131296280;
    public static final int app_icon= 2131296282;
    public static final int arrow= 2131296286;
    public static final int asr_client= 2131296289;
    public static final int background= 2131296295;
    public static final int barrier= 2131296299;
    public static final int battery_status= 2131296300;
    public static final int bluetooth_image= 2131296307;
    public static final int bottom= 2131296309;
    public static final int bottom_btn1= 2131296310;
    public static final int bottom_btn2= 2131296311;
    public static final int bottom_tip= 2131296318;
    public static final int button1= 2131296327;
    public static final int button2= 2131296328;
    public static final int button3= 2131296329;
    public static final int button4= 2131296330;
    public static final int buttonPanel= 2131296331;
    public static final int camera_icon= 2131296339;
    /**
     * card_1 through card_5 hold the consecutive values 2131296346 to 2131296350, so here the
     * suffix and the offset from card_1 agree: card_3 = card_1 + 2 = 2131296348. That pattern does
     * not hold for every numbered group in this class.
     */
    public static final int card_1= 2131296346;
    public static final int card_2= 2131296347;
    public static final int card_3= 2131296348;
    public static final int card_4= 2131296349;
    public static final int card_5= 2131296350;
    public static final int card_view= 2131296352;
    public static final int center= 2131296415;
    public static final int chains= 2131296416;
    public static final int child_draw_order= 2131296459;
    public static final int container_medal= 2131296566;
    public static final int container_medal_second= 2131296567;
    public static final int container_medal_third= 2131296568;
    public static final int content_list= 2131296579;
    public static final int corner_1= 2131296585;
    public static final int corner_2= 2131296586;
    public static final int corner_3= 2131296587;
    public static final int corner_4= 2131296588;
    public static final int corner_5= 2131296589;
    public static final int custom_font= 2131296604;
    public static final int custom_title= 2131296605;
    public static final int cycle_scroll_list= 2131296606;
    public static final int date= 2131296607;
    public static final int default_font= 2131296610;
    public static final int desc_scroll= 2131296613;
    public static final int digital_clock= 2131296624;
    public static final int dimensions= 2131296625;
    public static final int direct= 2131296626;
    public static final int dislike_button= 2131296637;
    public static final int empty_view= 2131296645;
    public static final int end= 2131296646;
    public static final int fake_front_img= 2131296662;
    public static final int fav_button= 2131296701;
    public static final int feedback_layout= 2131296704;
    public static final int fhd_head_desc_item= 2131296705;
    public static final int fhd_head_layout= 2131296706;
    public static final int fhd_head_recommend_item1= 2131296707;
    public static final int fhd_head_recommend_item2= 2131296708;
    public static final int fhd_head_recommend_item3= 2131296709;
    public static final int fhd_head_recommend_item4= 2131296710;
    public static final int focus_params_id= 2131296724;
    public static final int focus_scroll_param_id= 2131296726;
    public static final int focus_search_param_id= 2131296727;
    public static final int focus_title= 2131296728;
    public static final int front_img= 2131296742;
    public static final int function_cancel= 2131296746;
    public static final int function_message= 2131296747;
    public static final int function_sure= 2131296748;
    public static final int function_title= 2131296749;
    public static final int gone= 2131296758;
    public static final int grid_focus_change_listener= 2131296760;
    public static final int groups= 2131296762;
    public static final int head_task_layout= 2131296764;
    public static final int icon= 2131296777;
    public static final int icon_bg= 2131296779;
    public static final int icon_country= 2131296780;
    public static final int imgPic= 2131296799;
    public static final int img_layout= 2131296802;
    public static final int invisible= 2131296815;
    public static final int itemTag1= 2131296828;
    public static final int itemTag2= 2131296829;
    public static final int itemTag3= 2131296830;
    public static final int itemTag4= 2131296831;
    public static final int itemTag5= 2131296832;
    public static final int itemTag6= 2131296833;
    public static final int item_bg= 2131296835;
    public static final int item_bind_data_id= 2131296837;
    public static final int item_bind_data_payload= 2131296838;
    public static final int item_media_center= 2131296864;
    public static final int item_touch_helper_previous_elevation= 2131296879;
    public static final int item_video= 2131296883;
    public static final int item_view= 2131296884;
    public static final int label= 2131296910;
    public static final int label_container= 2131296911;
    public static final int layout= 2131296912;
    public static final int left= 2131296921;
    public static final int left_img= 2131296924;
    public static final int left_layout= 2131296926;
    public static final int license_logo= 2131296932;
    public static final int loading_layout= 2131296962;
    public static final int logo= 2131296972;
    public static final int logo_layout= 2131296973;
    public static final int logo_secondary= 2131296974;
    public static final int low_memory_image= 2131296977;
    public static final int match_first_team_icon= 2131296983;
    public static final int match_first_team_name= 2131296984;
    /**
     * The three score fields are listed, and take their values, in the order of their names as
     * text: high is 2131296985, low is 2131296986 and mid is 2131296987. Their values therefore do
     * not follow a high, mid, low order.
     */
    public static final int match_first_team_score_num_high= 2131296985;
    public static final int match_first_team_score_num_low= 2131296986;
    public static final int match_first_team_score_num_mid= 2131296987;
    public static final int match_score_divider= 2131296988;
    public static final int match_second_team_icon= 2131296989;
    public static final int match_second_team_name= 2131296990;
    public static final int match_second_team_score_num_high= 2131296991;
    public static final int match_second_team_score_num_low= 2131296992;
    public static final int match_second_team_score_num_mid= 2131296993;
    public static final int match_state_layout= 2131296994;
    public static final int match_state_text= 2131296995;
    public static final int match_state_wave= 2131296996;
    public static final int match_time= 2131296997;
    public static final int match_title= 2131296998;
    public static final int match_title_unVersus= 2131296999;
    public static final int match_vs= 2131297000;
    public static final int member_icon= 2131297013;
    public static final int member_promote_info= 2131297014;
    /**
     * Declared without an initializer, so it is not a constant variable. Its value is set by the
     * static block at the end of the class, and readers get it from this class at run time. It
     * cannot be used where Java requires a constant expression, such as a switch case label. Java
     * also requires the static block to assign it exactly once before class initialization ends.
     */
    public static final int menu_gridview;
    /**
     * Same blank-final form as menu_gridview. Its value is assigned right after menu_gridview's in
     * the static block, one higher than it.
     */
    public static final int menu_root_layout;
    public static final int message= 2131297018;
    public static final int middle_img= 2131297020;
    public static final int movie_head_actor= 2131297026;
    public static final int movie_head_desc= 2131297027;
    public static final int movie_head_genre_tag= 2131297028;
    public static final int movie_head_item1= 2131297029;
    public static final int movie_head_item2= 2131297030;
    public static final int movie_head_item3= 2131297031;
    public static final int movie_head_item4= 2131297032;
    public static final int movie_head_layout= 2131297033;
    public static final int movie_head_mark_tag= 2131297034;
    public static final int movie_head_score_tag= 2131297035;
    public static final int movie_head_score_tag_tip= 2131297036;
    public static final int movie_head_sub_title= 2131297037;
    public static final int movie_head_tag_container= 2131297038;
    public static final int movie_head_title= 2131297039;
    public static final int movie_head_title_img= 2131297040;
    public static final int mute_count_down_container= 2131297054;
    public static final int mute_count_down_num= 2131297055;
    public static final int mute_count_down_text= 2131297056;
    public static final int network_image= 2131297070;
    public static final int news_content= 2131297072;
    public static final int news_time= 2131297073;
    public static final int no_vip_username= 2131297074;
    public static final int none= 2131297081;
    public static final int ok_img= 2131297099;
    public static final int ok_txt= 2131297101;
    public static final int ok_txt_layout= 2131297102;
    public static final int packed= 2131297164;
    public static final int page_info= 2131297167;
    public static final int parent= 2131297168;
    public static final int percent= 2131297305;
    public static final int photo= 2131297306;
    public static final int play_icon= 2131297312;
    public static final int pro_image_error= 2131297319;
    public static final int pro_imageview_qrcode= 2131297320;
    public static final int pro_qrcode_order_container= 2131297321;
    public static final int pro_qrcode_order_layout= 2131297322;
    public static final int pro_user_guide_icon= 2131297323;
    public static final int pro_user_sub_title= 2131297324;
    public static final int pro_user_title= 2131297325;
    public static final int pro_weixin_title= 2131297326;
    public static final int publish_pre= 2131297335;
    public static final int publish_time= 2131297336;
    public static final int reach_edge_listener_id= 2131297356;
    public static final int rec_head_button1= 2131297357;
    public static final int rec_head_button2= 2131297358;
    public static final int rec_head_button3= 2131297359;
    public static final int rec_head_button4= 2131297360;
    public static final int rec_head_layout= 2131297361;
    public static final int rec_head_title= 2131297362;
    public static final int rec_head_welcome_button1= 2131297363;
    public static final int rec_head_welcome_button2= 2131297364;
    public static final int rec_head_welcome_layout= 2131297365;
    public static final int rec_head_welcome_stub= 2131297366;
    public static final int rec_head_welcome_title= 2131297367;
    public static final int recommend_items= 2131297370;
    public static final int recommend_list= 2131297371;
    public static final int redpack_tips= 2131297375;
    public static final int reserve_btn= 2131297386;
    public static final int reserve_button= 2131297387;
    public static final int reserve_count= 2131297388;
    public static final int reserve_layout= 2131297389;
    public static final int right= 2131297393;
    public static final int right_img= 2131297398;
    public static final int right_top_tag= 2131297399;
    public static final int right_top_tip= 2131297400;
    public static final int right_top_tips= 2131297401;
    public static final int root= 2131297405;
    public static final int root_view= 2131297412;
    public static final int score= 2131297416;
    public static final int scroll_list= 2131297419;
    public static final int selector_id= 2131297431;
    public static final int setting_button= 2131297432;
    public static final int spread= 2131297452;
    public static final int spread_inside= 2131297453;
    public static final int standard= 2131297454;
    public static final int start= 2131297463;
    public static final int state= 2131297465;
    public static final int statusBar= 2131297466;
    public static final int statusBarView= 2131297467;
    public static final int sub_channel_list= 2131297469;
    public static final int sub_title= 2131297471;
    public static final int tabItemGif= 2131297475;
    public static final int tabItemIcon= 2131297476;
    public static final int tabItemTitle= 2131297477;
    public static final int tabListItem= 2131297478;
    public static final int tab_list= 2131297479;
    public static final int tab_name= 2131297483;
    public static final int tab_page_content= 2131297484;
    public static final int tab_view_pager= 2131297487;
    public static final int tag_layout= 2131297489;
    public static final int tag_layout_helper_bg= 2131297490;
    public static final int temp= 2131297509;
    public static final int template_item= 2131297510;
    public static final int time_icon= 2131297536;
    public static final int time_logo_divider= 2131297537;
    public static final int time_text= 2131297538;
    public static final int tip_string= 2131297544;
    public static final int tip_txt_bg= 2131297545;
    public static final int title= 2131297546;
    public static final int title_icon= 2131297547;
    public static final int toast_root= 2131297559;
    public static final int top= 2131297560;
    public static final int topBarLogo= 2131297561;
    public static final int topBarSubTitle= 2131297562;
    public static final int topBarTitle= 2131297563;
    public static final int topBarView= 2131297564;
    public static final int topBarViewExtend= 2131297565;
    public static final int topPanel= 2131297566;
    /**
     * top_btn_10 sits between top_btn_1 and top_btn_2 in both name order and value: top_btn_1 is
     * 2131297567, top_btn_10 is 2131297568 and top_btn_2 is 2131297569. Adding n - 1 to top_btn_1
     * therefore does not give top_btn_n; for example, top_btn_1 + 1 gives top_btn_10.
     */
    public static final int top_btn_1= 2131297567;
    public static final int top_btn_10= 2131297568;
    public static final int top_btn_2= 2131297569;
    public static final int top_btn_3= 2131297570;
    public static final int top_btn_4= 2131297571;
    public static final int top_btn_5= 2131297572;
    public static final int top_btn_6= 2131297573;
    public static final int top_btn_7= 2131297574;
    public static final int top_btn_8= 2131297575;
    public static final int top_btn_9= 2131297576;
    public static final int top_btn_account_button= 2131297577;
    public static final int top_btn_account_title= 2131297578;
    public static final int top_btn_account_user_head= 2131297579;
    public static final int top_divider_view= 2131297581;
    public static final int top_list_tag= 2131297582;
    public static final int topic_icon= 2131297583;
    public static final int topic_title= 2131297584;
    public static final int tv_bronze= 2131297597;
    public static final int tv_content= 2131297599;
    public static final int tv_country= 2131297601;
    public static final int tv_desc= 2131297603;
    public static final int tv_gold= 2131297608;
    public static final int tv_rank= 2131297618;
    public static final int tv_silver= 2131297619;
    public static final int txt_bg= 2131297634;
    public static final int usb_image= 2131297649;
    public static final int user_info_anim_pic= 2131297650;
    public static final int user_info_bg= 2131297651;
    public static final int user_info_expired_date= 2131297652;
    public static final int user_info_head_icon= 2131297653;
    public static final int user_info_login_button= 2131297654;
    public static final int user_info_name_container= 2131297655;
    public static final int user_info_name_icon= 2131297656;
    public static final int user_info_name_text= 2131297657;
    public static final int username_layout= 2131297672;
    public static final int verticalScrollBar= 2131297674;
    public static final int video= 2131297675;
    public static final int videoInfoContainer= 2131297676;
    public static final int videoItemContainer= 2131297677;
    public static final int videoRecommendFeedback= 2131297678;
    public static final int videoTransitionBg= 2131297679;
    public static final int videoWindowBg= 2131297680;
    public static final int videoWindowContainer= 2131297681;
    public static final int videoWindowMask= 2131297682;
    /**
     * video_Mask (2131297683) follows videoWindowMask (2131297682) and precedes video_img_bg
     * (2131297692). Names with mixed case and underscores are therefore ordered, and numbered, by
     * character code rather than ignoring case.
     */
    public static final int video_Mask= 2131297683;
    public static final int video_img_bg= 2131297692;
    public static final int video_recommend_item1= 2131297693;
    public static final int video_recommend_item2= 2131297694;
    public static final int video_recommend_item3= 2131297695;
    public static final int video_scg_item1= 2131297696;
    public static final int video_scg_item2= 2131297697;
    public static final int video_scg_item3= 2131297698;
    public static final int video_scg_item4= 2131297699;
    public static final int video_scg_item5= 2131297700;
    public static final int video_window= 2131297703;
    public static final int vip_exp_info_date= 2131297901;
    public static final int vip_exp_info_layout= 2131297902;
    public static final int vip_exp_info_left_num= 2131297903;
    public static final int vip_exp_info_left_unit= 2131297904;
    public static final int vip_exp_info_pre= 2131297905;
    public static final int vip_gain_layout= 2131297924;
    public static final int vip_gain_left= 2131297925;
    public static final int vip_gain_right= 2131297926;
    public static final int vip_head_account_container= 2131297935;
    public static final int vip_head_account_multi_side= 2131297936;
    public static final int vip_head_bottom_panel_bg= 2131297937;
    public static final int vip_head_button1= 2131297938;
    public static final int vip_head_button2= 2131297939;
    public static final int vip_head_fun_image= 2131297940;
    public static final int vip_head_fun_lay= 2131297941;
    public static final int vip_head_fun_tips= 2131297942;
    public static final int vip_head_icon= 2131297943;
    public static final int vip_head_layout= 2131297944;
    public static final int vip_head_notVipTip= 2131297945;
    public static final int vip_head_panel_bg= 2131297946;
    public static final int vip_head_recommend_list= 2131297947;
    public static final int vip_his_desc= 2131297948;
    public static final int vip_his_layout= 2131297949;
    public static final int vip_his_num= 2131297950;
    public static final int vip_his_unit= 2131297951;
    public static final int vip_rights_img1= 2131298053;
    public static final int vip_rights_img2= 2131298054;
    public static final int vip_username= 2131298091;
    public static final int vip_username_layout= 2131298092;
    public static final int weather_card_day_info_date= 2131298119;
    public static final int weather_card_day_info_icon= 2131298120;
    public static final int weather_card_day_info_temp= 2131298121;
    public static final int weather_name= 2131298122;
    public static final int weather_val= 2131298123;
    public static final int week= 2131298124;
    public static final int wrap= 2131298129;
    public static final int wrap_content= 2131298130;
    public static final int yk_button_1= 2131298154;
    /**
     * Same text-order effect as the top_btn group: yk_button_1 is 2131298154, yk_button_10 is
     * 2131298155, and yk_button_2 only comes at 2131298162, after yk_button_16 at 2131298161. So
     * yk_button_1 + 1 is yk_button_10, not yk_button_2.
     */
    public static final int yk_button_10= 2131298155;
    public static final int yk_button_11= 2131298156;
    public static final int yk_button_12= 2131298157;
    public static final int yk_button_13= 2131298158;
    public static final int yk_button_14= 2131298159;
    public static final int yk_button_15= 2131298160;
    public static final int yk_button_16= 2131298161;
    public static final int yk_button_2= 2131298162;
    public static final int yk_button_3= 2131298163;
    public static final int yk_button_4= 2131298164;
    public static final int yk_button_5= 2131298165;
    public static final int yk_button_6= 2131298166;
    public static final int yk_button_7= 2131298167;
    public static final int yk_button_8= 2131298168;
    public static final int yk_button_9= 2131298169;
    public static final int yk_empty_btn= 2131298170;
    public static final int yk_empty_extra= 2131298171;
    public static final int yk_empty_img= 2131298172;
    public static final int yk_empty_subtitle= 2131298173;
    public static final int yk_empty_title= 2131298174;

    static {
        // The values 2131297016 and 2131297017 fall between member_promote_info (2131297014) and
        // message (2131297018), matching the name order of the other fields. Dropping either
        // assignment would leave a blank final unassigned, which Java rejects at compile time.
        menu_gridview = 2131297016;
        menu_root_layout = 2131297017;
    }
}
