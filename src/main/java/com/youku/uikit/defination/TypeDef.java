/*
 * Defines the integer and string codes used to tell apart focus-scroll modes, playback video
 * types, item types, component types, module (template) types, business types and dialog names,
 * plus a three-value enum for node updates. Every field is a public static final compile-time
 * constant, so readers in other classes get the value copied in at compile time, and a changed
 * value reaches them only after they are rebuilt. The class has no state and no methods. The
 * Android @Keep annotation asks the shrinker to retain the class and its member names.
 */
package com.youku.uikit.defination;

import android.support.annotation.Keep;

/**
 * UI框架类型定义
 */
@Keep
public class TypeDef {
    // view使用固定固宽高的比例
    public static final int FOCUS_SCROLL_ITEM = 0;
    // view使用固宽固定宽高比缩放 高有最大值
    public static final int FOCUS_SCROLL_ALIGNED_ONE = 1;
    // view使用计算后的结果缩放，宽高是动态计算的
    public static final int FOCUS_SCROLL_ALIGNED_TWO = 2;
    /**
     * 播放类型
     */
    public static final int VIDEO_TYPE_UNKNOWN = -1;
    /**
     * With the -1 unknown marker above, the playback types form one gap-free run from 0 to 15.
     */
    public static final int VIDEO_TYPE_PROGRAM = 0;
    public static final int VIDEO_TYPE_PROGRAM_URL = 1;
    public static final int VIDEO_TYPE_LIVE = 2;
    public static final int VIDEO_TYPE_CAROUSEL = 3;
    public static final int VIDEO_TYPE_CAROUSEL_MINI = 4;
    public static final int VIDEO_TYPE_MASTHEAD_AD = 5;
    public static final int VIDEO_TYPE_SHORT_VIDEO_YOUKU = 6;
    public static final int VIDEO_TYPE_SHORT_VIDEO_WASU = 7;
    public static final int VIDEO_TYPE_ZIXUN = 8;
    public static final int VIDEO_TYPE_PLAY_LIST = 9;
    public static final int VIDEO_TYPE_HTTP_URL = 10;
    public static final int VIDEO_TYPE_DVB_TV = 11;
    public static final int VIDEO_TYPE_LIVE_PREVIEW = 12;
    public static final int VIDEO_TYPE_FEED_FOLLOW = 13;
    public static final int VIDEO_TYPE_UP_FEED = 14;
    public static final int VIDEO_TYPE_NEW_PLAY_LIST = 15;


    /**
     * 类型
     */
    public static final int ITEM_TYPE_COMMON = 0;//普通多行 | 单行展示
    /**
     * Item codes are written out of numeric order and are not contiguous. Every value shown in
     * this block is distinct, but nothing in the class enforces that, so search the whole list for
     * a number before reusing it.
     */
    public static final int ITEM_TYPE_COMMON_FOCUS = 1;//焦点框显示
    public static final int ITEM_TYPE_COMMON_TIMELINE = 8;//普通多行 | 单行展示
    public static final int ITEM_TYPE_APP_REC = 14; //tab页的推荐应用模块栏目
    public static final int ITEM_TYPE_TAG = 16;//分类标签列表
    public static final int ITEM_TYPE_VIDEO_COMMON = 27;//长视频安装H5本地缓存视频使用
    public static final int ITEM_TYPE_RESERVE = 36;//直播预约
    public static final int ITEM_TYPE_SCG = 41;//带精彩看点的视频
    public static final int ITEM_TYPE_NEWS = 103;// 资讯
    public static final int ITEM_TYPE_CREDIT = 49;//积分
    public static final int ITEM_TYPE_SMARTHOME_CARD = 138;
    public static final int ITEM_TYPE_SMARTHOME_APP = 139;
    public static final int ITEM_TYPE_REC_TAB_HEAD_WELCOME = 141;
    public static final int ITEM_TYPE_VIDEO_RECOMMEND = 142;
    public static final int ITEM_TYPE_VIDEO_SCG = 143;
    public static final int ITEM_TYPE_MEDAL_CHARTS_SCROLL = 145;
    public static final int ITEM_TYPE_HEAD_VIP_RECOMMEND = 50;
    public static final int ITEM_TYPE_HEAD_VIP_ACCOUNT = 51; // vip会员头
    public static final int ITEM_TYPE_HEAD_VIP_ACCOUNT_LITE = 108;
    /**
     * Derived rather than written out: 51 + 58 gives 109, one past ITEM_TYPE_HEAD_VIP_ACCOUNT_LITE
     * (108). Changing ITEM_TYPE_HEAD_VIP_ACCOUNT therefore shifts this code as well.
     */
    public static final int ITEM_TYPE_HEAD_VIP_ACCOUNT_DPT = ITEM_TYPE_HEAD_VIP_ACCOUNT + 58; // dpt vip会员头
    public static final int ITEM_TYPE_HEAD_VIP_ACCOUNT_CIBN = 67;
    /**
     * 1013 sits in the upper band of item codes, between ITEM_TYPE_SCROLL_LIST (1012) and
     * ITEM_TYPE_ACTOR (1014) further down.
     */
    public static final int ITEM_TYPE_RANK_LIST = 1013;
    public static final int ITEM_TYPE_PERSON_FOLLOW = 122;
    public static final int ITEM_TYPE_VIDEO_DYNAMIC = 124;// 视频关联
    public static final int ITEM_TYPE_USERTASK = 127;//用户中心任务列表模块
    public static final int ITEM_TYPE_NOT_VS_MATCH = 54;//非VS赛事
    public static final int ITEM_TYPE_RESERVE_LIVE = 53;//直播预约
    public static final int ITEM_TYPE_VIDEO_PREVIEW = 69;//视频片段
    public static final int ITEM_TYPE_MATCH = 42;//赛事
    public static final int ITEM_TYPE_USER_INFO_NEW = 96; // 个人中心头 会员信息+历史+喜欢+消息等
    public static final int ITEM_TYPE_USER_INFO = 48; // 带创作中心入口的用户信息 老版本个人中心头 注意需要与ITEM_TYPE_USER_INFO_NEW区分
    public static final int ITEM_TYPE_VIDEO_RESERVE = 52;
    public static final int ITEM_TYPE_PLAY_LIST = 55; // 选集
    /**
     * From here the codes use the band 1000 to 1039, above every lower item code in this class,
     * the highest of which is 145.
     */
    public static final int ITEM_TYPE_LOADING = 1003;
    public static final int ITEM_TYPE_EMPTY = 1002;
    public static final int ITEM_TYPE_TIMELINE_NODE = 1005;//带时间轴
    public static final int ITEM_TYPE_BOTTOM = 1004;
    public static final int ITEM_TYPE_SHORT_VIDEO = 1006;//短视频
    public static final int ITEM_TYPE_TEMPLATE_CLASSIC = 1000;//默认模板
    public static final int ITEM_TYPE_TITLE = 1001;//长标题
    public static final int ITEM_TYPE_APP = 1007;
    public static final int ITEM_TYPE_APP_SEC = 1008;
    public static final int ITEM_TYPE_HEAD_MOVIE = 1009;
    public static final int ITEM_TYPE_HEAD_4K = 1010;
    public static final int ITEM_TYPE_SCROLL_LIST = 1012;
    public static final int ITEM_TYPE_ACTOR = 1014;
    public static final int ITEM_TYPE_VIDEO_LIVE = 1017;
    public static final int ITEM_TYPE_RESERVE_BTN = 1016; // 预约按钮
    public static final int ITEM_TYPE_HEAD_VIP_MULTI_ACCOUNT = 1018;
    public static final int ITEM_TYPE_NEW_HEAD_TASK = 1020; // 新版用户中心任务列表模块
    public static final int ITEM_TYPE_VIDEO_TASK = 1019; // YKMM视频任务
    public static final int ITEM_TYPE_TAG_LIST = 1015;
    public static final int ITEM_TYPE_CATEGORY_LIST = 1023;
    public static final int ITEM_TYPE_CATEGORY_LIST_TAB = 1024;
    public static final int ITEM_TYPE_RESERVE_LIST = 1025;//直播预约
    public static final int ITEM_TYPE_RESERVE_LIST_CONTENT = 1026;// 直播预约
    public static final int ITEM_TYPE_VIDEO_LIVE_DYNAMIC = 1027;//直播间选集 直播高低动态封面测试实验
    public static final int ITEM_TYPE_YK_EMPTY = 1028; // YK统一空占位图
    public static final int ITEM_TYPE_SCROLL_MUTIL_ROWS_LIST = 1029;
    public static final int ITEM_TYPE_CYCLE_SCROLL = 1030;
    public static final int ITEM_TYPE_SPECIAL_TOPIC = 1031;
    public static final int ITEM_TYPE_VIDEO_RECOMMEND_FEED = 1032;// 小窗播放之前，视频关联的个性化推荐信息流（老的）
    public static final int ITEM_TYPE_VIDEO_SCG_FEED = 1036;
    public static final int ITEM_TYPE_HEAD_MOVIE_LIST = 1033;
    public static final int ITEM_TYPE_RECOMMEND_TAB_HEAD = 1034;
    public static final int ITEM_TYPE_CYCLE_SCROLL_HEAD = 1035;//轮播中套滚动
    public static final int ITEM_TYPE_FLEX_LIST = 1038;
    public static final int ITEM_TYPE_SOFT_VIDEO = 1037;
    /**
     * 1039 is the top of the 1000 band, and 1021 and 1022 are the only numbers in that band left
     * unused.
     */
    public static final int ITEM_TYPE_VIDEO_SCG_FLEX = 1039;
    // 级别任务卡片
    public static final int ITEM_TYPE_LEVEL_USER_TASK = 2010;
    /**
     * 组件
     */
    public static final String COMPONENT_TYPE_COMMON = "0";
    /**
     * Component codes are strings, some numeric text such as "265" and some words such as
     * "scroll". String.equals or a switch on strings matches them by content, while == only
     * matches when both sides are the same interned object.
     */
    public static final String COMPONENT_TYPE_SCROLL = "scroll";//滚动区
    /**
     * The numeric text is not an int: "265" as a String never equals the number 265, so a
     * component code read as an int has to be turned back into text before comparing.
     */
    public static final String COMPONENT_TYPE_SCROLL_MULTI_ROWS = "265";//双行滚动
    public static final String COMPONENT_TYPE_SINGLE = "single";//单一显示区
    public static final String COMPONENT_TYPE_TITLE = "title";//标题区
    public static final String COMPONENT_TYPE_RESERVE = "reserve";//直播预约区
    public static final String COMPONENT_TYPE_TIMELINE = "timeLine";//时间轴区
    public static final String COMPONENT_TYPE_ACTOR_LIST = "113";
    public static final String COMPONENT_TYPE_CATEGORY_TAG = "15";//标签组件
    public static final String COMPONENT_TYPE_HEAD_4K = "131";//4k个人中心头
    public static final String COMPONENT_TYPE_HEAD_MOVIE = "46";//影视个人中心头
    public static final String COMPONENT_TYPE_HEAD_MOVIE_LIST = "271";
    public static final String COMPONENT_TYPE_HEAD_VIP = "137";//vip个人中心头
    public static final String COMPONENT_TYPE_HEAD_VIP_MULTI_ACCOUNT = "138";//vip 多账号个人中心头
    public static final String COMPONENT_TYPE_HEAD_TASK = "190";
    public static final String COMPONENT_TYPE_USER_HEAD_NEW = "216";
    public static final String COMPONENT_TYPE_PERSON_FOLLOW_LIST = "215";
    public static final String COMPONENT_TYPE_USERCENTER_HEAD = "217";
    public static final String COMPONENT_TYPE_VIDEO_RECOMMEND_FEED = "273";// 小窗播放之前，视频关联的个性化推荐信息流（新的改版的优先级高，老的次之）
    public static final String COMPONENT_TYPE_VIDEO_SCG_FEED = "285";
    public static final String COMPONENT_TYPE_VIDEO_SCG_LIST = "293";
    public static final String COMPONENT_TYPE_USERTRACK_NEW = "295"; // new版本埋点模块
    public static final String COMPONENT_TYPE_NEW_HEAD_TASK = "283"; //用户中心新UI的任务模块
    public static final String COMPONENT_TYPE_TEMPLATE_CHILD_BTN = "281"; // 子按钮
    public static final String COMPONENT_TYPE_CATEGORY_LIST_TAB = "74";
    public static final String COMPONENT_TYPE_RECOMMEND_TAB_HEAD = "272";
    public static final String COMPONENT_TYPE_CYCLE_SCROLL_HEAD = "277";//轮播中套滚动头
    public static final String COMPONENT_TYPE_FILTER_WITH_ATMOSPHERE = "801"; // 直播间栏目新增过滤器
    public static final String COMPONENT_TYPE_CARTOON_STAR_WITH_ATMOSPHERE = "802"; // 动漫明星
    public static final String COMPONENT_TYPE_CYCLE_SCROLL = "264";

    /**
     * This String "41" and the int ITEM_TYPE_SCG (41) have different types, so they never compare
     * equal to each other.
     */
    public static final String COMPONENT_TYPE_COMPATIBLE = "41";

    /**
     * 模板
     */
    public static final String MODULE_TYPE_COMMON = "0";
    /**
     * MODULE_TYPE_COMMON above holds the same text "0" as COMPONENT_TYPE_COMMON. A bare "0"
     * therefore says nothing about which group it belongs to unless the caller knows which kind of
     * code it is reading.
     */
    public static final String MODULE_TYPE_TAG = "1";//包含标签的带封面、标题、标签
    public static final String MODULE_TYPE_SCROLL = "20";//带滚动的
    public static final String MODULE_TYPE_SCROLL_CENTER = "81";//带滚动的，并且内容居中的
    public static final String MODULE_TYPE_RESERVE = "28";//直播预约
    public static final String MODULE_TYPE_TIMELINE = "14";//时间轴样式
    public static final String MODULE_TYPE_CATEGORY_LIST = "80";//栏目分类列表
    public static final String MODULE_TYPE_USERHEAD = "130";//个人中心头模板
    public static final String MODULE_TYPE_TRACKER = "31";//埋点信息UI无界面展示
    public static final String MODULE_TYPE_NEW_HEAD_TASK = "153"; //用户中心新ui的任务模块 包含sub
    public static final String MODULE_TYPE_RESERVE_LIST = "112"; // new 直播预约

    // 通知中心
    public static final String MODULE_TYPE_FUNCTION = "140";

    /**
     * Three-character codes such as "150" and two-character ones such as "20" are different
     * strings. A padded or trimmed variant like "020" matches nothing here.
     */
    public static final String MODULE_TYPE_REC_TAB_HEAD = "150"; // 推荐tab头部非菜单模块

    /**
     * 业务类型定义
     */
    public static final String BIZTYPE_PROGRAM = "PROGRAM";
    /**
     * Business types are upper-case words, and String.equals compares case, so "uri" would not
     * match this constant.
     */
    public static final String BIZTYPE_URI = "URI";
    public static final String BIZTYPE_MINI_CAROUSEL = "MINI_CAROUSEL";
    public static final String BIZTYPE_TOPIC = "TOPIC";//专题
    /**
     * This value differs from BIZTYPE_TOPIC only by the trailing S. An exact comparison tells the
     * two apart, while a prefix test on "TOPIC" would match both.
     */
    public static final String BIZTYPE_VERTICAL_TOPIC = "TOPICS";//纵向专题
    public static final String BIZTYPE_API = "API";
    /**
     * The field name and its text differ: the value is "FEED_VIDEO", not "FEED".
     */
    public static final String BIZTYPE_FEED = "FEED_VIDEO";
    public static final String BIZTYPE_DIALOG = "DIALOG";
    public static final String BIZTYPE_LUNBO_NEW = "CHANNEL_NEW";
    public static final String BIZTYPE_TOAST = "TOAST";
    public static final String BIZTYPE_NON = "NON";
    //混合phone和vpad时使用，框架不处理，上层app根据项目内规则走通栏业务交互方案
    public static final String BIZTYPE_APP = "APP";


    /**
     * Dialog names mix styles, camelCase here and snake_case in the two below, so each has to be
     * matched with its exact spelling.
     */
    public static final String DIALOG_HALF_SCREEN = "halfScreenDialog";

    public static final String QR_CODE_DIALOG = "qr_code_dialog"; // 超清版本扩频转高清需要的扫码弹窗

    public static final String ORDER_CLOSE_DIALOG = "order_close_dialog";  // 关闭包月组合弹窗

    /**
     * Three kinds of node change. Their ordinals are 0, 1 and 2 in the written order, so
     * reordering the constants changes ordinal() and compareTo results for any caller that relies
     * on them.
     */
    public enum NodeUpdateType {
        UPDATE, ADD, REMOVE
    }


}
