package com.youku.android.mws.provider.service;

/**
 * 开启/关闭业务服务
 */
public interface ServiceConfig {
    String SERVICE_UMENG_SDK = "m_umeng";
    String SERVICE_UPGRADE = "m_upgrade";    //升级服务
    String SERVICE_TAO = "m_tao";            // push服务
    String SERVICE_PLAY_MENU_LIB = "m_menu";   //统一菜单库
    String SERVICE_PLAY_VIDEO_LIB = "m_playvideo";   //统一播放库
    String SERVICE_VIP = "m_vip";   //VIP
    String SERVICE_SMART_HOME = "m_smarthome";   //Smart Home 家居
    String SERVICE_CLOUD_GAME = "m_cloudgame";   //CloudGame 云游戏
    String SERVICE_MULTI_SCREEN = "m_multiscreen";   //多屏互动
    String SERVICE_MINP = "m_minp";   //小程序框架
    String SERVICE_MINP_HOME = "m_minpapk";   //小程序主页面
    String SERVICE_SEARCH_AND_FILTER = "m_search";   //搜索筛选
    String SERVICE_ALI_APP_STORE = "m_app";   //应用商店
    String SERVICE_FLYPIGEON = "m_fpigeon";   //极光飞鸽
    String SERVICE_CIBN_NEWS = "m_cibnnews";   //中广电新闻
    String SERVICE_DING_CAST = "m_ding";   //丁cast
    String SERVICE_DVB = "m_dvb";   //数字电视
    String SERVICE_WEEX = "m_weex";   //infsdk
    String SERVICE_HOMESHELL_ADAPTER = "m_homeadapter";   //homeshell_adapter

    //以下为m_biz业务服务，详细开启/关闭说明见下方业务服务开关列表
    String SERVICE_BUSINESS = "m_biz";       //业务服务

    /**
     * 是否开启本地服务
     * @param serviceName 服务名称
     * @return 是否开启本地服务
     */
    boolean isServiceEnable(String serviceName);

    /**
     * 业务服务开关列表：
     */
    String SERVICE_BUSINESS_CAROUSEL = "m_carousel";         //轮播
    String SERVICE_BUSINESS_CATALOG = "m_catalog";           //目录
    String SERVICE_BUSINESS_SETTING = "m_setting";           //公共设置
    String SERVICE_BUSINESS_USERDATA = "m_userdata";         //用户数据
    String SERVICE_BUSINESS_USER_SYSTEM = "m_usersys";       //用户体系
    String SERVICE_BUSINESS_DETECTOR = "m_detector";         //探测器
    String SERVICE_BUSINESS_FEED = "m_feed";                 //稿件
    String SERVICE_BUSINESS_HOME = "m_home";                 //首页 重要业务
    String SERVICE_BUSINESS_LIVE = "m_live";                 //直播
    String SERVICE_BUSINESS_CHILD_MODE = "m_childmode";      //儿童模式
    String SERVICE_BUSINESS_CHILD_APP = "m_childapp";        //儿童应用
    String SERVICE_BUSINESS_CHILD_TAB = "m_childtab";        //儿童Tab
    String SERVICE_BUSINESS_DETAIL = "m_detail";             //播放详情页 重要业务
    String SERVICE_BUSINESS_DORVEBEX = "m_fplay";            //全屏播放 重要业务
    String SERVICE_BUSINESS_TAIL = "m_tail";                 //播放尾页
    String SERVICE_BUSINESS_BLURAY = "m_bluray";             //蓝光播放
    /**
     * The constant name and its value are spelled differently; callers must use the value as
     * written.
     */
    String SERVICE_BUSINESS_TATAIN = "m_taitan";             //卡片
    String SERVICE_BUSINESS_IOT = "m_iot";                   //IOT大家居
    String SERVICE_BUSINESS_ACTOR = "m_actor";                   //演员
    String SERVICE_BUSINESS_KSONG = "m_ksong";               //KSong
    String SERVICE_BUSINESS_ASR = "m_asr";              //ASR语音助手
}
