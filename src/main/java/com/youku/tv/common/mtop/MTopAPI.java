/*
 * Central catalogue of remote request names, a few plain HTTP base addresses and the version
 * strings used alongside them. The three getters return the page-node, detail and module-data
 * names, so code calling them gets the same value as code reading those constants directly. Every
 * value is a static string. Only the version strings lack final, so they alone can be reassigned
 * at run time.
 */
package com.youku.tv.common.mtop;

public class MTopAPI {


    /**
     * Version strings range from 1.0 to 4.0; because they are not final, an assignment to one is
     * seen by every class that reads it afterwards.
     */
    public static String API_VERSION_V4 = "4.0";

    public static String API_VERSION_V3 = "3.0";

    public static String API_VERSION_V2 = "2.0";

    public static String API_VERSION_V1_1 = "1.1";

    public static String API_VERSION_V1 = "1.0";

    /**
     * 新舞台结点API
     */
    public static String getPageNodeAPI() {
        // Returns API_GET_PAGE_NODE, declared further down; a static final String with a literal
        // value is a compile-time constant, so the declaration order has no effect here.
        return API_GET_PAGE_NODE;
    }

    public static String getDetailDataAPI() {
        // Returns DETAIL_COMPONENT_API, so changing that constant also changes what this getter
        // returns.
        return DETAIL_COMPONENT_API;
    }

    /**
     * 新舞台模块数据API
     */
    public static String getModuleDataAPI() {
        // Returns API_GET_MODULE_DATA; callers of this method and readers of the constant always
        // get the same name.
        return API_GET_MODULE_DATA;
    }

    /**
     * 跳转的API
     */
    public static final String API_GET_INTENT_DATA = "mtop.tvdesktop.v5video.getintent";

    /**
     * 获取首页导航数据Tab数据
     */
    public static final String API_GET_TAB_LIST = "mtop.tvdesktop.tabs.list";

    /**
     * The three detail names here use different namespaces from one another, so each must be kept
     * exactly as written.
     */
    public static final String DETAIL_DESC_TAB_SCG_GET = "mtop.wenyu.video.show.detail.scgtab";

    public static final String DETAIL_DESC_DATA_GET = "mtop.fireworks.nodes.intro";

    public static final String DETAIL_VIDEO_GROUP_PAGE_GET = "mtop.wenyu.videogroup.page.get";
    //新舞台获取页面节点
    public static final String API_GET_PAGE_NODE = "mtop.fireworks.nodes.page";

    //获取模块信息
    public static final String API_GET_MODULE_DATA = "mtop.fireworks.nodes.list"; // 模块信息API

    // 获取新舞台星级请求
    public static final String API_GET_STAR_NODES = "mtop.fireworks.nodes.star.detail";

    // 单tab页面
    public static final String SINGLE_TAB_PAGE_NODE = "mtop.fireworks.nodes.freezone";

    // 刷新状态
    public static final String API_GET_REFRESH_STATUS = "mtop.tvdesktop.v5home.refresh.status";

    public static final String REQUEST_MASTHEAD_AD_CONTROL = "mtop.tvdesktop.v5video.channel.getAdvertisement";

    public static final String TBO_RECEIVE = "tvtrade.tbovip.receive";

    public static final String MTOP_BENEFITS_GET = "mtop.alime.xottp.hardware.benefits.get";

    public static final String MTOP_BENEFITS_QUERY = "mtop.alime.xottp.hardware.benefits.query";

    public static final String REQUEST_UPDATE_PROGRAM_LIST = "mtop.wenyu.show.base.list"; // 获取目录/追播列表接口

    /**
     * 系统相关API
     */
    public static final String API_IS_GRAY_DEVICE = "mtop.tvdesktop.device.isGray";

    public static final String REQUEST_USERTASK_SIGN = "mtop.yunos.tvpublic.user.task.sign";
    public static final String REQUEST_USERTASK_REPORT = "mtop.yunos.tvpublic.user.task.report";
    public static final String REQUEST_WEATHER_DETAIL = "mtop.tvmaps.service.api.WeatherService.getWeatherDetail";
    /**
     * Holds the same string as API_GET_APP_RECOMMEND further down, so both constants lead to one
     * and the same request.
     */
    public static final String REQUEST_CAT_APP_LIST = "mtop.de.degame.ac.service.api.AcCatAppListService.getCatAppList";
    public static final String REQUEST_MULTI_MODE = "mtop.tvdesktop.v5home.getmultimodels";
    public static final String REQUEST_YINGSHI_DETAIL_RBO_FIRST_PAGE = "mtop.wenyu.video.show.detail.firstpage";
    public static final String REQUEST_LIVE_GROUP = "mtop.wenyu.video.live.getgroup";
    public static final String REQUEST_ORDER_QRCODE = "mtop.booth.weixin.qrcode";
    public static final String REQUEST_CAROUSEL_GET_CATEGORY_LIST = "mtop.youku.tv.carousel.category.list";
    public static final String REQUEST_CAROUSEL_GET_CHANNEL_LIST = "mtop.youku.tv.carousel.category.channel";
    public static final String REQUEST_CAROUSEL_GET_VIDEO_LIST = "mtop.youku.tv.carousel.playlist.get";
    public static final String REQUEST_IOT_GET_DEVICE_STATUS = "mtop.youku.ott.iot.polling.panel"; // 轮询设备状态
    public static final String REQUEST_IOT_GET_DEVICE_LIST = "mtop.youku.ott.iot.show.panel"; // 获取设备列表
    public static final String PERSONAL_DATACENTER_APP_BLACK_LIST = "mtop.yunos.tvpublic.uclocalappblacklist.getAllLocalAppBlacklist";


    // dataservice
    public static final String HOME_SEARCH_HOT_WORD = "mtop.yunos.alitvvideo.ta.video.gethotword";
    /**
     * Within this group, URL_GET_MATCH_INFO is a plain HTTP address rather than a request name
     * like its neighbours.
     */
    public static final String HOME_SPEECH_SUGGESTION = "mtop.tvdesktop.v5home.getSpeechSuggestionList";
    public static final String HOME_USER_FAVORITE = "mtop.yunos.tvpublic.user.favorite.listuserfavoritev2";
    public static final String HOME_USER_PLAY_HISTORY = "mtop.yunos.tvpublic.user.playlog.listuserplaylogv2";
    public static final String HOME_GET_GLOBAL_PUSH_V2 = "mtop.yunos.alitvvideo.tvirs.globalpushv2";
    public static final String HOME_VIP_VALID_MAC = "mtop.tvtrade.alitvvideo.vip.vaildmac";
    /**
     * Ends with a slash, so any segment a caller appends becomes a further path component.
     */
    public static final String URL_GET_MATCH_INFO = "http://live-interact.example/sports/";
    public static final String REQUEST_GET_ICON_INFO = "mtop.tvdesktop.v5video.geticoninfo";

    public static final String REQUEST_GET_PROFILE_PREFS = "mtop.tvdesktop.preference.view.favorite";

    /**
     * The channel-list and EPG addresses share one host; only the EPG one ends with a slash, ready
     * for a segment to be appended.
     */
    public static final String URL_GET_CCN_CHANNEL_LIST = "http://tvcloud.example/ccn/liveTV/channel";
    public static final String URL_GET_CCN_CHANEL_EPG = "http://tvcloud.example/ccn/liveTV/epg/";

    // 工具盒相关API
    public static final String API_GET_APP_RECOMMEND = "mtop.de.degame.ac.service.api.AcCatAppListService.getCatAppList";

    // 组件点赞/踩/点击
    public static final String REPORT_PERSONAL_PREFERENCE = "mtop.fireworks.preference.show.post";

    /**
     * This is the value getDetailDataAPI hands out.
     */
    public static final String DETAIL_COMPONENT_API = "mtop.fireworks.nodes.detail";

    // 组件曝光和上报
    public static final String API_GET_COMPONENT_REPORT = "mtop.ottscg.tvdesktop.component.report.get";

    // 组件数据错误上报
    public static final String API_REPORT_ITEM_DATA_ERROR = "mtop.yunos.tvmaterial.error.item.put";

    // 添加关注
    public static final String API_USER_ADD_FOLLOW = "mtop.tudou.subscribe.relation.RelationServiceMTOP.create";

    // 取消关注
    public static final String API_USER_DELETE_FOLLOW = "mtop.tudou.subscribe.relation.RelationServiceMTOP.destroy";

    public static final String API_GET_RELATION_LIST = "mtop.wenyu.video.relation.list";

    public static final String API_GET_TOPIC_NODES = "mtop.fireworks.nodes.topic";

    /**
     * 新增预约(新服务化接口)
     */
    public static final String API_CREATE_RESERVATION_NEW = "mtop.youku.rooster.reservationservice.rerserver";

    /**
     * 新增预约
     */
    public static final String API_CREATE_RESERVATION = "mtop.youku.vip.xtop.tv.reservation.apply";
}
