/*
 * Keeps the UI kit's process-wide settings as public static fields, so any code can read them
 * directly. Field initializers supply the first defaults. initUIKitProperty then recomputes each
 * setting in two steps: it applies a default chosen by device performance level, device model or
 * lite-app mode, and then asks the remote config provider for that setting, passing the current
 * field value as the fallback. init is the one-time entry point: it stores the application
 * context, registers parsers, resources, type definitions and the module, component, item and
 * video-holder registrars, loads the properties and schedules a periodic refresh. doPreloadJob
 * separately warms the item view pool, text attributes and common drawables.
 */
package com.youku.uikit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.android.mws.provider.env.RunningEnvProxy;
import com.youku.android.mws.provider.mtop.MTopProxy;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.cloudview.CVContext;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.layout.managers.VirtualLayoutManager;
import com.youku.raptor.framework.model.adapter.PageDataHandleDelegate;
import com.youku.raptor.framework.model.factory.FactoryStatics;
import com.youku.raptor.framework.model.factory.ItemCreator;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.tv.resource.ResConfig;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.tv.resource.utils.GeneralTokenUtil;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.tv.uiutils.text.TextMeasurer;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.defination.TypeDefExternal;
import com.youku.uikit.item.impl.video.videoHolder.VideoHolderRegister;
import com.youku.uikit.item.template.CloudViewConfig;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.logo.Logo;
import com.youku.uikit.logo.impl.LogoImpl;
import com.youku.uikit.model.parser.PageNodeParser;
import com.youku.uikit.recycler.RecycledItemPool;
import com.youku.uikit.register.GeneralComponentRegister;
import com.youku.uikit.register.GeneralItemRegister;
import com.youku.uikit.register.GeneralModuleRegister;
import com.youku.uikit.token.entity.EToken;
import com.youku.uikit.uniConfig.UniConfig;
import com.youku.uikit.utils.SystemUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

/**
 * UIKit的配置管理类：
 * 1、启动：App在启动时调用init进行UI组件库的初始化；
 * 2、注册：初始化内部调用GeneralModuleRegister、GeneralComponentRegister、GeneralItemRegister做
 *    各种组件的注册
 * 3、配置：初始化内部调用initUIKitProperty读取配置中心的值覆盖默认值
 */
public class UIKitConfig {
    /**
     * Log tag for this class; init also passes it to printConfigs.
     */
    public static final String TAG = "UIKitConfig";
    public static final boolean ENABLE_PRINT_CONFIGS = true;

    ////////////////////////////////////////////////////////////////////////////////////
    public static final String ORANGE_PROPERTY_4K_HEAD_ANIM_CONFIG = "home_4k_head_anim_config";
    public static final String ORANGE_PROPERTY_COMPONENT_VIDEO_START_DELAY = "component_video_start_delay";
    public static final String ORANGE_PROPERTY_MOVIE_HEAD_VIDEO_START_DELAY = "movie_head_video_start_delay";
    public static final String ORANGE_PROPERTY_KEEP_SCREEN_ON = "item_video_keep_screen_on";

    // 延迟开启视频窗口的时长(毫秒)
    public static final int DURATION_DELAY_START_VIDEO_WINDOW = 2000;

    ////////////////////////////////////////////////////////////////////////////////////
    // 是否处于debug模式
    public static boolean sIsDebugMode = DebugConfig.isDebug();
    // mtop服务器类型
    public static int sServerType = 0;
    // 是否执行过初始化
    public static boolean sIsInited = false;
    // 默认背景图的资源id
    public static int sDefaultBackgroundResId = 0;
    // App的Context
    public static Context sAppContext;
    // App的SharedPreferences
    public static SharedPreferences sAppPreferences;

    ////////////////////////////////////////////////////////////////////////////////////

    // 上次更新配置的时间
    public static long mLastUpdateTime = 0;

    // 默认的Tab索引
    public static int DEFAULT_TAB_INDEX = 3;
    // 默认ItemView缩放系数
    public static float DEFAULT_ITEM_SCALE_VALUE = GeneralTokenUtil.getScaleValue("content_scale");
    // 功能tab的ItemView缩放系数
    public static float FUNC_ITEM_SCALE_VALUE = GeneralTokenUtil.getScaleValue("button_scale");
    // 默认ItemView圆角半径值
    public static float DEFAULT_ITEM_CORNER_RADIUS = DimenTokenUtil.getDimension("radius_small");

    // 默认UI高档位所需要进行大图缩放的比例
    public static float UI_HIGH_REDUCTION_RATIO = 0f;

    // 默认是否启用视频类型的ItemView
    public static boolean ENABLE_VIDEO_ITEM = true;
    // 默认显示底部提示的模块数
    public static int NUM_MODULE_SHOW_BOTTOM_TIP = 5;
    // 默认触发下一页加载的剩余行数
    public static int NUMBER_ROWS_BEFORE_GET_NEXT_PAGE = 5;
    // 默认的组件间距值
    public static float DEFAULT_INTERVAL_VALUE = 32f;
    // 默认的组件左右留白值
    public static float DEFAULT_LR_PADDING_VALUE = 64f;

    // 延迟选中
    public static int VALUE_DELAY_HEAD_SELECT = 1000;
    // 是否启用电影推荐模块
    public static int ENABLE_MOVIE_HEAD_MODULE = 0;
    // 电影和推荐模块的播放个数
    public static int NUMBER_MOVIE_HEAD_PLAY = -1;
    // 是否启用全局的焦点动画
    public static boolean ENABLE_FOCUS_ANIMATION = false;
    // 是否启用全局的View打光
    public static boolean ENABLE_FOCUS_LIGHTING = false;
    /**
     * Delay value for the focus lighting effect, default 500; it has no device-based default, so
     * only the home_delay_focus_lighting remote key changes it.
     */
    public static int DELAY_FOCUS_LIGHTING = 500;
    // 是否启用全局的View波荡
    public static boolean ENABLE_FOCUS_WAVE = false;
    // 是否启动展示item数据的滚动效果
    public static boolean ENABLE_BIND_DATA_SCROLL = false;
    // 是否启用4k头部动画
    public static boolean ENABLE_4K_HEAD_ANIMATION = false;
    // 4k头部的缩放系数
    public static float VALUE_4K_HEAD_REDUCTION_RATIO = 0.85f;
    // 是否支持会员header
    public static boolean ENABLE_VIP_HEAD_ANIMATION = false;
    // 是否支持任务header
    public static boolean ENABLE_HEAD_TASK_ANIMATION = false;
    // 是否开启文本滚动
    public static boolean ENABLE_TITLE_MARQUEE = true;
    // 是否disable推荐流items的destroy
    public static boolean ENABLE_IGNORE_DESTROY = true;
    // 是否开启非屏幕内View的动画
    public static boolean ENABLE_DRAW_OUT_VIEW = true;
    public static boolean DRARAZO_WITH_PAGE = false;
    // 是否启用GeneralItem的通用缓存池
    public static boolean ENABLE_GENERAL_ITEM_POOL = true;
    // 是否启用预加载功能
    public static boolean ENABLE_PRELOAD_ITEM_VIEWS = true;
    // 是否支持调度
    public static boolean ENABLE_SUPPORT_SCHEDULE = true;
    // 功能Tab栏目最大的渐变动画时长
    public static int VALUE_TAB_FLASH_ANIM_DURATION = 6000;
    // 是否开启DPad按下键支持Click按钮事件与松开按钮一致
    public static boolean ENABLE_KEY_DOWN_CLICK = true;
    // 向系统申请的额外内容区域高度
    public static int VALUE_LIST_EXTRA_SPACE = 240;
    // 向系统申请的额外内容区域高度的延时时间
    public static int DELAY_FILL_EXTRA_SPACE = 200;
    // 是否启动Recycler缓存
    public static boolean ENABLE_RECYCLER_CACHE = false;
    // 是否启动小窗口视频播放
    public static boolean ENABLE_VIDEO_PREVIEW_PLAY = true;
    // 是否启用推荐items可见性处理
    public static boolean ENABLE_RECOMMEND_ITEMS_VISIBLE = false;
    // 是否启用头部任务的布局参数
    public static boolean ENABLE_HEAD_TASK_LAYOUT_PARAM = false;
    // 是否启动推荐流、相关推荐页的数据曝光计算
    public static boolean ENABLE_FEED_EXP_PLAY_UT = false;
    // 是否开启Preview片子的出入动画
    public static boolean ENABLE_VIDEO_DYNAMIC_EXPAND = true;
    // 是否开启预览基础视频拉伸
    public static boolean ENABLE_VIDEO_STRETCH = true;
    // 页面最小刷新的级别(为1时强制回收Item)
    public static int VALUE_PAGE_MINIMUM_REFRESH = 0;
    /**
     * Boolean switch read from its own remote key, separate from the numeric level above; only the
     * level decides whether ItemCreator force-recycles items.
     */
    public static boolean ENABLE_PAGE_MINIMUM_REFRESH = true;
    // 是否启动焦点获取时对后续Items的UPS进行预加载
    public static boolean ENABLE_FOCUS_PRELOAD_UPS = true;
    // 焦点获取时预加载UPS延时毫秒值
    public static int VALUE_PRELOAD_UPS_DELAY = 1000;
    // 是否开启动态模板的预加载数据
    public static boolean ENABLE_TEMPLATE_PRE_DATA = true;
    // 推荐流的扩展模式
    public static int VALUE_REC_FEED_EXPAND = 0;
    // 推荐流目标内容反馈功能
    public static int VALUE_VIDEO_REC_FEEDBACK = 1;
    // 推荐流目标内容反馈出现的行索引
    public static int VALUE_VIDEO_REC_FEEDBACK_POS = 5;
    // 推荐流目标内容反馈未选取操作的收回延时时间
    public static int VALUE_VIDEO_REC_EXPAND_DELAY = 1500;
    // 小片子的清晰度控制
    public static int VALUE_SMALL_VIDEO_DEFAULT_DEFINITION = 0;
    // 预览视频播放的延时时间(非首个)毫秒值
    public static int VALUE_PREVIEW_VIDEO_START_DELAY = 1000;
    // 预览视频播放的延时时间(首个)毫秒值
    public static int VALUE_PREVIEW_VIDEO_FIRST_START_DELAY = 1000;
    // 是否启动推荐TAB的Assistant功能
    public static boolean ENABLE_REC_TAB_ASSISTANT = true;
    // 是否启动PIP功能
    public static boolean ENABLE_PIP = true;
    // 清除上一页数据的级别
    public static  int LEVEL_CLEAR_LAST_DATA_SWITCH = 0;
    // 推荐流、相关推荐的首个大卡片位置是否启动“播放列表”
    public static boolean ENABLE_FIRST_PLAY_LIST_ENTRANCE = true;
    // 图片暂停效果的级别
    public static int VALUE_LEVEL_IMAGE_PAUSE_EFFECT = 0;
    // 是否启动低配设备的降级策略
    public static boolean ENABLE_VIDEO_ITEM_DOWNGRADE = false;
    // 是否启动页面TabList的长按删减功能
    public static boolean ENABLE_TAB_LIST_LONG_PRESS = false;
    // 是否启动首页数据绑定异步化
    public static boolean ENABLE_BIND_ITEM_DATA_ASYNC = false;
    // 分页的下一页条目个数
    public static int NUM_NEXT_PAGE_SIZE = 0;
    // 高体验等级水平
    public static int LEVEL_HIGH_EXPERIENCE = 0;

    /**
     * 读取配置中心的值覆盖各项默认配置
     */
    public static void initUIKitProperty() {
        // 云视图相关配置设置
        CloudViewConfig.initCloudViewProperty();

        // 全局缩放系数配置设置
        int deviceLevel = PerformanceEnvProxy.getProxy().getDeviceLevel();
        // Float.parseFloat on the remote radius string can throw NumberFormatException; the catch
        // lets the rest of the method keep loading. Any assignment made before the throw, such as
        // the refreshed scale values, stays in effect.
        try {
            // The token-based scale and radius are read again on every call, not only in the field
            // initializers. The initializers run when the class is first loaded, which is before
            // init reaches ResConfig.init, and a refresh picks up whatever the token utilities
            // return now.
            DEFAULT_ITEM_SCALE_VALUE = GeneralTokenUtil.getScaleValue("content_scale");
            DEFAULT_ITEM_CORNER_RADIUS = DimenTokenUtil.getDimension("radius_small");

            FUNC_ITEM_SCALE_VALUE = GeneralTokenUtil.getScaleValue("button_scale");

            // T18设备不使用圆角
            if ("MagicBox_T18".equals(Build.DEVICE)) {
                // On this one device model the token radius is replaced by 0. A non-empty remote
                // radius on the next lines still overrides it.
                DEFAULT_ITEM_CORNER_RADIUS = 0;
            }
            // An empty fallback means the key is absent. The remote value is taken as dp and
            // converted to pixels, so "4" becomes dpToPixel(4f).
            String radius = ConfigProxy.getProxy().getValue(ABILITY_PROPERTY_VALUE_CORNER_RADIUS, "");
            if (!TextUtils.isEmpty(radius)) {
                DEFAULT_ITEM_CORNER_RADIUS = ResourceKit.getGlobalInstance().dpToPixel(Float.parseFloat(radius));
            }
            // Clamps a negative radius to zero, whether it came from the token or from a remote
            // value such as "-2".
            if (DEFAULT_ITEM_CORNER_RADIUS < 0) {
                DEFAULT_ITEM_CORNER_RADIUS = 0;
            }
        } catch (Exception e) {
            // Only this block is abandoned on error; the settings after it are still read.
            Log.e(TAG, "initUIKitProperty failed: " + Log.getSimpleMsgOfThrowable(e));
        }

        // 是否支持滚动
        ENABLE_BIND_DATA_SCROLL = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_BIND_DATA_SCROLL, ENABLE_BIND_DATA_SCROLL);

        // 是否启用焦点动画
        ENABLE_FOCUS_ANIMATION = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_FOCUS_ANIM, ENABLE_FOCUS_ANIMATION);

        // 是否启用焦点的打光效果
        if (deviceLevel >= 1 && !TextUtils.equals(Build.DEVICE, "MagicBox_M19")) {
            // Devices with performance level 1 or higher, except one excluded model, turn lighting
            // on by default. Otherwise the field keeps its current value, which is false on the
            // first run.
            ENABLE_FOCUS_LIGHTING = true;
        }
        // The remote key can still switch lighting on or off regardless of the device default
        // chosen above.
        ENABLE_FOCUS_LIGHTING = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_FOCUS_LIGHTING, ENABLE_FOCUS_LIGHTING);
        DELAY_FOCUS_LIGHTING = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_DELAY_FOCUS_LIGHTING, DELAY_FOCUS_LIGHTING);

        // 是否启用焦点的波荡效果
        if (deviceLevel >= 1) {
            // Wave defaults on for level 1 and above; lower levels keep the current value.
            ENABLE_FOCUS_WAVE = true;
        }
        ENABLE_FOCUS_WAVE = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_FOCUS_WAVE, ENABLE_FOCUS_WAVE);

        // 低版本系统及MagicBox1s机型关闭标题滚动
        boolean isOldVersion = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN;
        // Marquee defaults off below API 16 (JELLY_BEAN) and on two specific device models; the
        // remote key below can re-enable it.
        if (isOldVersion || TextUtils.equals(Build.DEVICE, "MagicBox1s") || TextUtils.equals(Build.DEVICE, "MagicBox1s_Pro")) {
            ENABLE_TITLE_MARQUEE = false;
        }
        ENABLE_TITLE_MARQUEE = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_ITEM_TITLE_MARQUEE, ENABLE_TITLE_MARQUEE);

        // 是否开启非屏幕内View的动画
        isOldVersion = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN;
        // Uses the same API-level and device-model condition as the marquee, here for the
        // off-screen view animations.
        if (isOldVersion || TextUtils.equals(Build.DEVICE, "MagicBox1s") || TextUtils.equals(Build.DEVICE, "MagicBox1s_Pro")) {
            ENABLE_DRAW_OUT_VIEW = false;
        }
        ENABLE_DRAW_OUT_VIEW = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_DRAW_OUT_VIEW, ENABLE_DRAW_OUT_VIEW);

        // 是否忽略推荐流items的destroy
        ENABLE_IGNORE_DESTROY = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_IGNORE_DESTROY, ENABLE_IGNORE_DESTROY);

        // 头部延时选中时间
        if (deviceLevel < 1 || TextUtils.equals(Build.DEVICE, "MagicBox_M19")
                || TextUtils.equals(Build.DEVICE, "MagicBox_M13")) {
            // Slower devices (level below 1) and two specific models wait 2000 ms instead of 1000
            // before selecting the head. LEVEL_HIGH_EXPERIENCE at the end of the method can still
            // lower it. For example, level 0 with no remote key and level_high_experience = 1 ends
            // at 500.
            VALUE_DELAY_HEAD_SELECT = 2000;
        }
        VALUE_DELAY_HEAD_SELECT = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_DELAY_HEAD_SELECT, VALUE_DELAY_HEAD_SELECT);

        // VIP_HEADER动画配置
        if (deviceLevel >= 1 && !RunningEnvProxy.getProxy().isLiteApp()) {
            // The VIP head animation defaults on only when the device level is at least 1 and the
            // app is not the lite variant.
            ENABLE_VIP_HEAD_ANIMATION = true;
        }
        ENABLE_VIP_HEAD_ANIMATION = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_VIP_HEAD_ANIM, ENABLE_VIP_HEAD_ANIMATION);

        // 任务HEADER动画配置
        if (deviceLevel >= 1 && !RunningEnvProxy.getProxy().isLiteApp()) {
            // The task head animation uses the same level and lite-app rule as the VIP head
            // animation.
            ENABLE_HEAD_TASK_ANIMATION = true;
        }
        ENABLE_HEAD_TASK_ANIMATION = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_HEAD_TASK_ANIM, ENABLE_HEAD_TASK_ANIMATION);

        // 是否支持4k-header的动画
        ENABLE_4K_HEAD_ANIMATION = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_4K_HEAD_ANIM, ENABLE_4K_HEAD_ANIMATION);
        // Parsing the remote ratio string can throw, so it is wrapped like the radius block.
        try {
            if (deviceLevel <= 1) {
                // Levels 0 and 1 use 0.75 instead of 0.85. Unlike most checks here, level 1 falls
                // on the reduced side; level 2 keeps 0.85.
                VALUE_4K_HEAD_REDUCTION_RATIO = 0.75f;
            }
            // The fallback is passed as String.valueOf of the current float, so an absent key
            // parses back to the same value. A non-numeric remote value throws and leaves 0.75 or
            // 0.85 in place.
            VALUE_4K_HEAD_REDUCTION_RATIO =
                    Float.parseFloat(ConfigProxy.getProxy()
                            .getValue(ABILITY_PROPERTY_VALUE_4K_HEAD_REDUCTION_RATIO, String.valueOf(VALUE_4K_HEAD_REDUCTION_RATIO)));
        } catch (Exception e) {
            Log.e(TAG, "initUIKitProperty failed: " + Log.getSimpleMsgOfThrowable(e));
        }

        // 是否启用GeneralItem的统一Pool
        ENABLE_GENERAL_ITEM_POOL = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_GENERAL_ITEM_POOL, ENABLE_GENERAL_ITEM_POOL);

        // 是否启用预加载Item的View
        if (RunningEnvProxy.getProxy().isLiteApp()) {
            // In the lite app, view preloading defaults off; doPreloadJob then returns at once
            // unless the remote key turns it back on.
            ENABLE_PRELOAD_ITEM_VIEWS = false;
        }
        ENABLE_PRELOAD_ITEM_VIEWS = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_PRELOAD_ITEM_VIEWS, ENABLE_PRELOAD_ITEM_VIEWS);

        // 是否支持调度
        ENABLE_SUPPORT_SCHEDULE = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_SUPPORT_SCHEDULE, ENABLE_SUPPORT_SCHEDULE);

        // 功能栏目tab最大的透明过渡时长
        VALUE_TAB_FLASH_ANIM_DURATION = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_TAB_FLASH_ANIM_DURATION, VALUE_TAB_FLASH_ANIM_DURATION);

        // 是否开启DPad按下键支持Click按钮事件与松开按钮一致，M18S上默认关闭
        if ("MagicBox_M18S".equals(Build.DEVICE)) {
            // One device model defaults to firing click on key release only; the remote key can
            // change this.
            ENABLE_KEY_DOWN_CLICK = false;
        }
        ENABLE_KEY_DOWN_CLICK = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_KEY_DOWN_CLICK, ENABLE_KEY_DOWN_CLICK);

        // 向系统申请的额外内容区域高度（需要考虑UI兼容）
        if ("MiBOX2".equals(Build.DEVICE)) { // MiBox2不申请额外区域
            // One device model requests no extra list space, unlike the default 240.
            VALUE_LIST_EXTRA_SPACE = 0;
        }
        VALUE_LIST_EXTRA_SPACE = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_EXTRA_SPACE, VALUE_LIST_EXTRA_SPACE);
        // The delay before filling the extra space has no device-based default.
        DELAY_FILL_EXTRA_SPACE = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_DELAY_FILL_EXTRA_SPACE, DELAY_FILL_EXTRA_SPACE);

        // 是否启动Recycler缓存
        ENABLE_RECYCLER_CACHE = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_RECYCLER_CACHE, ENABLE_RECYCLER_CACHE);

        // 是否启用分离预取
        if (deviceLevel >= 1) {
            // Writes a static flag owned by VirtualLayoutManager, so this affects every layout
            // manager instance. Level 1 and above turn it on by default.
            VirtualLayoutManager.sEnablePrefetchSeparated = true;
        }
        // The current static value is the fallback, following the same device default, then remote
        // override order as the UIKitConfig fields.
        VirtualLayoutManager.sEnablePrefetchSeparated = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_PREFETCH_SEPARATED, VirtualLayoutManager.sEnablePrefetchSeparated);

        // 绑定数据分离的级别
        PageDataHandleDelegate.sLevelBindDataSeparated = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_BIND_DATA_SEPARATED, PageDataHandleDelegate.sLevelBindDataSeparated);

        // 是否启动小片子的预览播放功能
        ENABLE_VIDEO_PREVIEW_PLAY = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_VIDEO_PREVIEW_PLAY, ENABLE_VIDEO_PREVIEW_PLAY);

        // 是否启用推荐items可见性处理
        ENABLE_RECOMMEND_ITEMS_VISIBLE = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_RECOMMEND_ITEMS_VISIBLE, ENABLE_RECOMMEND_ITEMS_VISIBLE);

        // 小片子的默认清晰度
        if (PerformanceEnvProxy.getProxy().getDeviceLevel() >= 1) {
            // The device level is queried again here rather than reusing deviceLevel. Level 1 and
            // above default to -1, lower levels to 0, before the remote value.
            VALUE_SMALL_VIDEO_DEFAULT_DEFINITION = -1;
        } else {
            VALUE_SMALL_VIDEO_DEFAULT_DEFINITION = 0;
        }
        VALUE_SMALL_VIDEO_DEFAULT_DEFINITION = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_VIDEO_DEFAULT_DEFINITION, VALUE_SMALL_VIDEO_DEFAULT_DEFINITION);

        // 预览视频播放的延时时间(非首个)毫秒值
        VALUE_PREVIEW_VIDEO_START_DELAY = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VIDEO_PREVIEW_START_DELAY, VALUE_PREVIEW_VIDEO_START_DELAY);

        // 预览视频播放的延时时间(首个)毫秒值
        if (deviceLevel >= 2) {
            // Default first-preview delay by device level: 2 or more gives 2000 ms, exactly 1
            // gives 3000 ms, and anything lower (including negatives) gives 5000 ms. The remote
            // key then overrides it.
            VALUE_PREVIEW_VIDEO_FIRST_START_DELAY = 2000;
        } else if (deviceLevel == 1) {
            VALUE_PREVIEW_VIDEO_FIRST_START_DELAY = 3000;
        } else {
            VALUE_PREVIEW_VIDEO_FIRST_START_DELAY = 5000;
        }
        VALUE_PREVIEW_VIDEO_FIRST_START_DELAY = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VIDEO_PREVIEW_FIRST_START_DELAY, VALUE_PREVIEW_VIDEO_FIRST_START_DELAY);

        // 是否启动PIP功能
        ENABLE_PIP = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_PIP, ENABLE_PIP);

        // 是否开启首个大卡片播放列表
        ENABLE_FIRST_PLAY_LIST_ENTRANCE = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_PLAY_LIST, ENABLE_FIRST_PLAY_LIST_ENTRANCE);

        // 是否开启推荐流、相关推荐曝光计算的功能
        ENABLE_FEED_EXP_PLAY_UT = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_FEED_EXP_PLAY_UT, ENABLE_FEED_EXP_PLAY_UT);

        // 是否开启Preview片子的出入动画
        boolean isNotSupportAnim = TextUtils.equals(Build.DEVICE, "MagicBox1s") || TextUtils.equals(Build.DEVICE, "MagicBox1s_Pro");
        // Two device models default the preview enter and exit animation off.
        if (isNotSupportAnim) {
            ENABLE_VIDEO_DYNAMIC_EXPAND = false;
        }
        ENABLE_VIDEO_DYNAMIC_EXPAND = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_VIDEO_DYNAMIC_EXPAND, ENABLE_VIDEO_DYNAMIC_EXPAND);

        // 是否开启基础UI视频的图像拉伸
        ENABLE_VIDEO_STRETCH = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_VIDEO_STRETCH, ENABLE_VIDEO_STRETCH);

        // 页面最小刷新的级别，为1时强制回收Item
        VALUE_PAGE_MINIMUM_REFRESH = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_PAGE_MINIMUM_REFRESH, VALUE_PAGE_MINIMUM_REFRESH);
        // Must run after the level is read on the previous line. Force recycling is on only when
        // the level is exactly 1, so level 2 or 0 passes false.
        ItemCreator.setForceRecycleItem(VALUE_PAGE_MINIMUM_REFRESH == 1);
        ENABLE_PAGE_MINIMUM_REFRESH = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_PAGE_MINIMUM_REFRESH, ENABLE_PAGE_MINIMUM_REFRESH);

        // 是否启动焦点获取时对后续Items的UPS进行预加载
        if (RunningEnvProxy.getProxy().isLiteApp()) {
            // In the lite app, UPS preloading is forced off and neither remote key is read.
            // VALUE_PRELOAD_UPS_DELAY therefore keeps whatever value it already had.
            ENABLE_FOCUS_PRELOAD_UPS = false;
        } else {
            if (deviceLevel <= 0) {
                // Levels 0 and below default UPS preloading off, but the remote key on the next
                // line can turn it on.
                ENABLE_FOCUS_PRELOAD_UPS = false;
            }

            ENABLE_FOCUS_PRELOAD_UPS = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_FOCUS_PRELOAD_UPS, ENABLE_FOCUS_PRELOAD_UPS);

            // 焦点获取时预加载UPS延时毫秒值
            VALUE_PRELOAD_UPS_DELAY = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_PRELOAD_UPS_DELAY, VALUE_PRELOAD_UPS_DELAY);
        }
        // 是否开启动态模板的预加载数据
        ENABLE_TEMPLATE_PRE_DATA = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_TEMPLATE_PRE_DATA, ENABLE_TEMPLATE_PRE_DATA);

        // 推荐流的扩展模式
        if (!ENABLE_VIDEO_ITEM) {
            // When video items are disabled, the expand mode is fixed at 2 and the remote key is
            // not consulted. ENABLE_VIDEO_ITEM itself is not changed in this method.
            VALUE_REC_FEED_EXPAND = 2;
        } else {
            // With video items enabled, the mode comes from the remote key, falling back to the
            // current value.
            VALUE_REC_FEED_EXPAND = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_REC_FEED_EXPAND, VALUE_REC_FEED_EXPAND);
        }

        // 推荐流、相关推荐目标内容反馈
        VALUE_VIDEO_REC_FEEDBACK = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_VIDEO_REC_FEEDBACK, VALUE_VIDEO_REC_FEEDBACK);
        // Row index and collapse delay for the feedback are read independently of whether
        // VALUE_VIDEO_REC_FEEDBACK enables the feature.
        VALUE_VIDEO_REC_FEEDBACK_POS = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_VIDEO_REC_FEEDBACK_POS, VALUE_VIDEO_REC_FEEDBACK_POS);
        VALUE_VIDEO_REC_EXPAND_DELAY = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_VIDEO_REC_EXPAND_DELAY, VALUE_VIDEO_REC_EXPAND_DELAY);

        // 是否启用头部任务的布局参数
        ENABLE_HEAD_TASK_LAYOUT_PARAM = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_HEAD_TASK_LAYOUT, ENABLE_HEAD_TASK_LAYOUT_PARAM);

        // 显示底部提示的模块数
        NUM_MODULE_SHOW_BOTTOM_TIP = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_NUM_MODULE_SHOW_BOTTOM, NUM_MODULE_SHOW_BOTTOM_TIP);

        // 触发下一页加载的剩余行数
        NUMBER_ROWS_BEFORE_GET_NEXT_PAGE = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_NUMBER_ROWS_BEFORE_GET_NEXT_PAGE, NUMBER_ROWS_BEFORE_GET_NEXT_PAGE);

        // 图片暂停效果的级别
        VALUE_LEVEL_IMAGE_PAUSE_EFFECT = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_VALUE_LEVEL_IMAGE_PAUSE_EFFECT, VALUE_LEVEL_IMAGE_PAUSE_EFFECT);

        // 低配设备的降级策略
        if ("MagicBox_T18".equals(Build.DEVICE)) {
            // One device model defaults the video item downgrade on; the remote key below can
            // override it.
            ENABLE_VIDEO_ITEM_DOWNGRADE = true;
        }
        ENABLE_VIDEO_ITEM_DOWNGRADE = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_VIDEO_ITEM_DOWNGRADE, ENABLE_VIDEO_ITEM_DOWNGRADE);

        // The default ratio is 0f, so an absent key yields 0. A non-numeric value throws and keeps
        // the previous ratio.
        try {
            UI_HIGH_REDUCTION_RATIO =
                    Float.parseFloat(ConfigProxy.getProxy().getValue(ABILITY_PROPERTY_IMG_SCALE_RATIO, String.valueOf(UI_HIGH_REDUCTION_RATIO)));
        } catch (Exception e) {
            Log.e(TAG, "initUIKitProperty failed: " + Log.getSimpleMsgOfThrowable(e));
        }

        // 是否需要LeaveContext
        try {
            // The value is inverted: remote feed_LeaveContext = true makes
            // GridLayoutManager.DEFAULT_NEED_LEAVE_CONTEXT false, and an absent key makes it true.
            // The key is a literal, not one of the constants below. The default is always false,
            // not the current value, so each refresh recomputes it from the remote value alone.
            boolean result = !ConfigProxy.getProxy().getBoolValue("feed_LeaveContext", false);
            GridLayoutManager.DEFAULT_NEED_LEAVE_CONTEXT = result;
        } catch(Exception e) {
            Log.e(TAG, "initUIKitProperty failed: " + Log.getSimpleMsgOfThrowable(e));
        }

        // 清除上一页数据的级别
        LEVEL_CLEAR_LAST_DATA_SWITCH = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_LEVEL_CLEAR_LAST_DATA_SWITCH, LEVEL_CLEAR_LAST_DATA_SWITCH);

        // 是否启动页面TabList的长按删减功能
        ENABLE_TAB_LIST_LONG_PRESS = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_TAB_LIST_LONG_PRESS, ENABLE_TAB_LIST_LONG_PRESS);

        // 是否启动首页数据绑定异步化
        ENABLE_BIND_ITEM_DATA_ASYNC = ConfigProxy.getProxy().getBoolValue(ABILITY_PROPERTY_ENABLE_BIND_ITEM_DATA_ASYNC, ENABLE_BIND_ITEM_DATA_ASYNC);
        // Async binding forces template pre-data off whatever its own remote key said. This step
        // must stay after ENABLE_TEMPLATE_PRE_DATA is read above, or the read would undo it.
        if (ENABLE_BIND_ITEM_DATA_ASYNC) {
            ENABLE_TEMPLATE_PRE_DATA = false;
        }

        // 下一页的条目个数，低性能设备默认为3
        if (SystemUtil.isLowUIPerformanceDevice()) {
            // Low UI performance devices default the next-page size to 3; others keep the current
            // value, which is 0 on the first run.
            NUM_NEXT_PAGE_SIZE = 3;
        }
        NUM_NEXT_PAGE_SIZE = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_NUM_NEXT_PAGE_SIZE, NUM_NEXT_PAGE_SIZE);

        // 高体验等级水平
        LEVEL_HIGH_EXPERIENCE = ConfigProxy.getProxy().getIntValue(ABILITY_PROPERTY_LEVEL_HIGH_EXPERIENCE, LEVEL_HIGH_EXPERIENCE);
        // These overrides come last so they win over the remote head-select delay and the other
        // values read earlier. Level 1 sets the head delay to 500 ms.
        if (LEVEL_HIGH_EXPERIENCE >= 1) {
            // 快速延时选中
            VALUE_DELAY_HEAD_SELECT = 500;
        }
        // Level 2 and above also set clear-last-data to 2, cut the head delay to 50 ms and enable
        // tab long-press, overriding those settings' remote values. At level 2, the 500 ms from
        // the previous block is replaced by 50.
        if (LEVEL_HIGH_EXPERIENCE >= 2) {
            // 加速模式
            LEVEL_CLEAR_LAST_DATA_SWITCH = 2;
            VALUE_DELAY_HEAD_SELECT = 50;
            ENABLE_TAB_LIST_LONG_PRESS = true;
        }
    }

    // 高体验等级水平
    public static final String ABILITY_PROPERTY_LEVEL_HIGH_EXPERIENCE = "level_high_experience";
    // 绑定数据分离的级别
    public static final String ABILITY_PROPERTY_VALUE_BIND_DATA_SEPARATED = "value_bind_data_separated";
    // 是否启用分离预取
    public static final String ABILITY_PROPERTY_ENABLE_PREFETCH_SEPARATED = "enable_prefetch_separated";
    // 下一页的条目个数
    public static final String ABILITY_PROPERTY_NUM_NEXT_PAGE_SIZE = "num_next_page_size";
    // 是否支持首页数据绑定异步化
    public static final String ABILITY_PROPERTY_ENABLE_BIND_ITEM_DATA_ASYNC = "enable_bind_data_async";
    // 是否启动页面TabList的长按删减功能
    public static final String ABILITY_PROPERTY_ENABLE_TAB_LIST_LONG_PRESS = "enable_tab_long_press";
    // 清除上一页数据的级别
    public static final String ABILITY_PROPERTY_LEVEL_CLEAR_LAST_DATA_SWITCH = "clear_last_data_switch";
    // 是否预加载动态模板的数据
    public static final String ABILITY_PROPERTY_ENABLE_TEMPLATE_PRE_DATA = "enable_template_pre_data";
    // 是否启动焦点获取时对后续Items的UPS进行预加载
    public static final String ABILITY_PROPERTY_ENABLE_FOCUS_PRELOAD_UPS = "enable_focus_preload_ups";
    // 焦点获取时预加载UPS延时毫秒值
    public static final String ABILITY_PROPERTY_VALUE_PRELOAD_UPS_DELAY = "focus_preload_ups_delay";
    // 页面最小刷新的级别
    public static final String ABILITY_PROPERTY_VALUE_PAGE_MINIMUM_REFRESH = "value_page_minimum_refresh";
    /**
     * Remote key for the boolean ENABLE_PAGE_MINIMUM_REFRESH, read right after the numeric level
     * key above.
     */
    public static final String ABILITY_PROPERTY_ENABLE_PAGE_MINIMUM_REFRESH = "enable_page_minimum_refresh";
    // 是否启用头部任务的布局参数
    public static final String ABILITY_PROPERTY_ENABLE_HEAD_TASK_LAYOUT = "enable_head_task_layout";
    // 头部任务启动的延时
    public static final String ABILITY_PROPERTY_HEAD_TASK_START_DELAY = "head_task_start_delay";
    // 推荐流片子的扩展模式设置
    public static final String ABILITY_PROPERTY_VALUE_REC_FEED_EXPAND = "value_rec_feed_expand";
    // 目标内容反馈功能的支持
    public static final String ABILITY_PROPERTY_VALUE_VIDEO_REC_FEEDBACK = "value_video_rec_feedback";
    // 目标内容反馈功能出现的的行索引
    public static final String ABILITY_PROPERTY_VALUE_VIDEO_REC_FEEDBACK_POS = "value_video_rec_feedback_pos";
    // 目标内容反馈延时收回的时间
    public static final String ABILITY_PROPERTY_VALUE_VIDEO_REC_EXPAND_DELAY = "value_video_rec_expand_delay";
    // 是否开启Preview片子的出入动画
    public static final String ABILITY_PROPERTY_ENABLE_VIDEO_DYNAMIC_EXPAND = "enable_video_dynamic_expand";
    // 是否支持开启基础UI视频进行图像拉伸
    public static final String ABILITY_PROPERTY_ENABLE_VIDEO_STRETCH = "enable_video_stretch";
    // 是否支持开启推荐流、相关推荐的数据曝光计算
    public static final String ABILITY_PROPERTY_ENABLE_FEED_EXP_PLAY_UT = "enable_feed_exp_play_ut";
    // 是否启动首个大卡片播放列表
    public static final String ABILITY_PROPERTY_ENABLE_PLAY_LIST = "enable_play_list";
    // 是否支持小窗口播放
    public static final String ABILITY_PROPERTY_ENABLE_PIP = "enable_pip";
    // 小片子默认清晰度的设置
    public static final String ABILITY_PROPERTY_VALUE_VIDEO_DEFAULT_DEFINITION = "value_default_definition";
    // 是否支持预览视频播放
    public static final String ABILITY_PROPERTY_ENABLE_VIDEO_PREVIEW_PLAY = "enable_video_preview_play";
    // 预览视频播放的延时时间的毫秒值
    public static final String ABILITY_PROPERTY_VIDEO_PREVIEW_START_DELAY = "video_preview_start_delay";
    /**
     * Remote key for the first preview's delay. initUIKitProperty computes its device-level
     * default (2000, 3000 or 5000 ms) before reading it.
     */
    public static final String ABILITY_PROPERTY_VIDEO_PREVIEW_FIRST_START_DELAY = "video_preview_first_start_delay";
    // 是否启用推荐items可见性处理
    public static final String ABILITY_PROPERTY_ENABLE_RECOMMEND_ITEMS_VISIBLE = "enable_recommend_items_visible";
    // 是否启用Recycler缓存
    public static final String ABILITY_PROPERTY_ENABLE_RECYCLER_CACHE = "enable_recycler_cache";

    // 向系统申请的额外内容区域高度
    public static final String ABILITY_PROPERTY_VALUE_EXTRA_SPACE = "value_list_extra_space";
    // 向系统申请的额外内容区域高度的延时时间
    public static final String ABILITY_PROPERTY_DELAY_FILL_EXTRA_SPACE = "delay_fill_extra_space";
    // 头部延时选中的毫秒数
    public static final String ABILITY_PROPERTY_VALUE_DELAY_HEAD_SELECT = "value_head_delay_select";
    // 是否支持任务HEader动画
    public static final String ABILITY_PROPERTY_ENABLE_HEAD_TASK_ANIM = "enable_head_task_anim";
    // 是否启用FocusLighting
    public static final String ABILITY_PROPERTY_ENABLE_FOCUS_LIGHTING = "home_enable_focus_lighting";
    // 启用FocusLighting效果的延时
    public static final String ABILITY_PROPERTY_DELAY_FOCUS_LIGHTING = "home_delay_focus_lighting";
    // 是否启用FocusWave
    public static final String ABILITY_PROPERTY_ENABLE_FOCUS_WAVE = "home_enable_focus_wave";
    // 是否启用FocusAnim
    public static final String ABILITY_PROPERTY_ENABLE_FOCUS_ANIM = "home_enable_focus_anim";
    // 是否启用BindDataScroll
    public static final String ABILITY_PROPERTY_ENABLE_BIND_DATA_SCROLL = "home_enable_bind_data_scroll";
    // 是否启动4k-header的动画
    public static final String ABILITY_PROPERTY_ENABLE_4K_HEAD_ANIM = "enable_4k_head_anim";
    // 4K的header所需要进行大图缩放的比例
    public static final String ABILITY_PROPERTY_VALUE_4K_HEAD_REDUCTION_RATIO = "value_4k_head_ratio";
    // 大图默认所需要进行大图缩放的比例
    public static final String ABILITY_PROPERTY_IMG_SCALE_RATIO = "full_bg_scale_ratio";
    // 是否启用item的title内容循环滚动
    public static final String ABILITY_PROPERTY_ENABLE_ITEM_TITLE_MARQUEE = "enable_item_title_marquee";
    // 是否支持会员header动画
    public static final String ABILITY_PROPERTY_ENABLE_VIP_HEAD_ANIM = "enable_vip_head_anim";
    // 标签圆角
    public static final String ABILITY_PROPERTY_VALUE_CORNER_RADIUS = "home_value_corner_radius";
    // 是否启动忽略条目的销毁
    public static final String ABILITY_PROPERTY_ENABLE_IGNORE_DESTROY = "home_enable_ignore_destroy";
    // 是否开启非屏幕内View的动画
    public static final String ABILITY_PROPERTY_ENABLE_DRAW_OUT_VIEW = "home_enable_draw_out_view";
    // 功能栏目tab最大的透明过渡时长
    public static final String ABILITY_PROPERTY_VALUE_TAB_FLASH_ANIM_DURATION = "value_tab_flash_anim_duration";
    // 是否开启DPad按下键支持Click按钮事件与松开按钮一致
    public static final String ABILITY_PROPERTY_ENABLE_KEY_DOWN_CLICK = "enable_key_down_click";
    // 是否支持调度
    public static final String ABILITY_PROPERTY_ENABLE_SUPPORT_SCHEDULE = "enable_support_schedule";
    // 是否启用预加载Item的View
    public static final String ABILITY_PROPERTY_ENABLE_PRELOAD_ITEM_VIEWS = "enable_preload_item_views";
    // 是否启用GeneralItem的统一Pool
    public static final String ABILITY_PROPERTY_ENABLE_GENERAL_ITEM_POOL = "enable_general_item_pool";
    // 显示底部提示的模块数
    public static final String ABILITY_PROPERTY_NUM_MODULE_SHOW_BOTTOM = "num_module_show_bottom";
    // 触发下一页加载的剩余行数
    public static final String ABILITY_PROPERTY_NUMBER_ROWS_BEFORE_GET_NEXT_PAGE = "num_rows_trigger_next";
    // 图片暂停效果的级别
    public static final String ABILITY_PROPERTY_VALUE_LEVEL_IMAGE_PAUSE_EFFECT = "level_image_pause_effect";
    // 是否启动低配设备的降级策略
    public static final String ABILITY_PROPERTY_ENABLE_VIDEO_ITEM_DOWNGRADE = "enable_video_item_downgrade";

    // 预加载常用图片
    public static void preloadDrawable() {
        // Each call loads the drawable through the global ResourceKit and discards the result. Any
        // warm-up benefit depends on what ResourceKit does with loaded drawables.
        ResourceKit.getGlobalInstance().getDrawable(R.drawable.default_bg_title_focus_round);
        // 图标
        ResourceKit.getGlobalInstance().getDrawable(R.drawable.select_icon);
        // 时间轴的点
        ResourceKit.getGlobalInstance().getDrawable(R.drawable.timeline_dot_normal);
        // Normal and focused states are loaded in pairs so both variants are ready before the
        // first focus change.
        ResourceKit.getGlobalInstance().getDrawable(R.drawable.timeline_dot_focus);
        // 时间轴背景
        ResourceKit.getGlobalInstance().getDrawable(R.drawable.component_time_line_bg);
        // 播放列表
        ResourceKit.getGlobalInstance().getDrawable(R.drawable.item_playlist_multi);
        // 播放列表背景
        ResourceKit.getGlobalInstance().getDrawable(R.drawable.default_bg_func_playlist_sub);
        // 返回顶部按钮图标
        ResourceKit.getGlobalInstance().getDrawable(R.drawable.goto_top_btn_icon_normal);
        ResourceKit.getGlobalInstance().getDrawable(R.drawable.goto_top_btn_icon_focus);
        // 轮播标志
        ResourceKit.getGlobalInstance().getDrawable(R.drawable.carousel_btn_icon_normal);
        ResourceKit.getGlobalInstance().getDrawable(R.drawable.carousel_btn_icon_focus);
    }

    // 预加载Item的View、文本属性和常用图片
    public static void doPreloadJob(RaptorContext context) {
        // Returns without doing anything when preloading is disabled in config or no RaptorContext
        // is given. No timing is logged in that case.
        if (!ENABLE_PRELOAD_ITEM_VIEWS || context == null) {
            return;
        }

        // fill recycled pool
        long start = SystemClock.uptimeMillis();
        // Only a RecycledItemPool can be filled. With any other pool type this step is skipped,
        // but its timing line is still logged.
        if (context.getRecycledViewPool() instanceof RecycledItemPool) {
            // A failure while filling the pool is logged as a warning so the text and drawable
            // steps still run.
            try {
                ((RecycledItemPool) context.getRecycledViewPool()).fullFillViewPool();
            } catch (Exception e) {
                Log.w(TAG, "preload items failed: " + Log.getSimpleMsgOfThrowable(e));
            }
        }
        // Each timestamp ends one step and starts the next, so every log line reports only its own
        // step's cost. uptimeMillis does not advance during deep sleep.
        long afterFill = SystemClock.uptimeMillis();
        Log.d(TAG, "doPreloadJob: fullFillViewPool cost time = " + (afterFill - start));

        // preload common paint
        TextMeasurer.preloadTextAttr(context.getContext());
        // Measures the time spent in TextMeasurer.preloadTextAttr, using the host Context taken
        // from the RaptorContext.
        long afterTextAttr = SystemClock.uptimeMillis();
        Log.d(TAG, "doPreloadJob: preloadTextAttr cost time = " + (afterTextAttr - afterFill));

        // preloadDrawable has no error handling of its own, so an exception there propagates to
        // the caller of doPreloadJob.
        preloadDrawable();
        long afterDrawable = SystemClock.uptimeMillis();
        Log.d(TAG, "doPreloadJob: preloadDrawable cost time = " + (afterDrawable - afterTextAttr));
    }

    /**
     * Config keys registered by registerDesignTokenEntity, each mapped to EToken. The array is
     * public and mutable, so entries must be in place before registration runs.
     */
    public static String[] sDefaultDesignTokenConfigKeys = {
            "design_token_default",
    };

    /**
     * 注册token定义的CDN实体类
     */
    public static void registerDesignTokenEntity() {
        // Registers every key with the same entity class; an empty array registers nothing.
        for (int i = 0; i < sDefaultDesignTokenConfigKeys.length; i++) {
            UniConfig.getProxy().registerCdnEntity(sDefaultDesignTokenConfigKeys[i], EToken.class);
        }
    }

    // 遍历预加载模板集合，当前不注册任何实体
    public static void registerDynamicTemplateEntity() {
        for (int i = 0; i < TemplatePresetConst.PRELOAD_TEMPLATE_SET.length; i++) {
        }
    }

    public static void setAppPreferences(SharedPreferences prefs) {
        // Stored as given with no null check; getAppPreferences returns null until this is called.
        sAppPreferences = prefs;
    }

    // 定时刷新配置，两次刷新至少间隔15分钟
    public static void updateConfigDelay(){
        // First run after 10 s, then every 30 minutes. Each call to updateConfigDelay schedules
        // another independent task.
        ThreadProviderProxy.getProxy().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // mLastUpdateTime starts at 0, so the first run always refreshes. With one task,
                // runs at 10 s and at 30 min 10 s are 30 minutes apart, which exceeds 15 minutes,
                // so both refresh. Extra scheduled tasks landing within 15 minutes of a refresh
                // are skipped.
                long delay = 15 * 60 * 1000;
                if (System.currentTimeMillis() - mLastUpdateTime < delay) {
                    return;
                }
                // The timestamp is taken before the refresh, so a slow or failing
                // initUIKitProperty still counts as a refresh for the interval check.
                mLastUpdateTime = System.currentTimeMillis();
                // Re-runs the whole property pass on the scheduler's thread; every static field
                // above can change between two reads made by UI code.
                initUIKitProperty();
            }
        }, 10000L, 30 * 60 * 1000L, TimeUnit.MILLISECONDS);
    }

    public static boolean isHomeShell() {
        // Home-shell mode comes from DModeProxy's home type. It decides the projector background
        // and, together with a license check, the log tag.
        return DModeProxy.getProxy().isHomeType();
    }

    public static boolean isDebugMode() {
        return sIsDebugMode;
    }

    /**
     * 获取App默认的整体背景图，投影设备的桌面环境使用投影专用背景
     * @return 背景图的资源id
     */
    public static int getDefaultBackgroundResId() {
        // 0 marks "not yet computed". After the first call the result is cached, so later changes
        // to the system property or shell mode are not seen.
        if (sDefaultBackgroundResId == 0) {
            // Projector mode requires the system property to equal exactly "true" and the app to
            // be running as the home shell; an empty or absent property yields false.
            boolean isProjector = "true".equals(SystemProperties.get("ro.yunos.projector.support", "")) && isHomeShell();
            sDefaultBackgroundResId = R.drawable.background_gradient;
            if (isProjector) {
                sDefaultBackgroundResId = R.drawable.background_gradient_projector;
            }
        }

        return sDefaultBackgroundResId;
    }

    public static Context getAppContext() {
        // Before init stores sAppContext, callers get the context from Raptor instead.
        return sAppContext != null ? sAppContext : Raptor.getAppCxt();
    }

    public static SharedPreferences getAppPreferences() {
        return sAppPreferences;
    }

    public static int getServerType() {
        return sServerType;
    }

    // 获取CloudView的CVContext
    public static CVContext getCVContext() {
        return CloudViewConfig.getCVContext();
    }

    // 初始化UIKit
    public synchronized static void init(Context context) {
        // 避免重复初始化
        if (sAppContext != null) {
            // The guard tests sAppContext, not sIsInited. Because sAppContext is assigned near the
            // start of this method, a repeat call returns here even if an earlier call threw
            // partway through.
            return;
        }
        if (context == null) {
            // A null context is rejected only after the guard, so it throws only on the first
            // initialization.
            throw new IllegalArgumentException("Fail to init UIKit with appCxt is null");
        }

        // The timing started here is closed by endTiming after the registration, property loading
        // and optional config print.
        Log.beginTiming();
        // 获取AppContext
        sAppContext = context.getApplicationContext();
        if (Logo.getProxy() == null) {
            // A default Logo implementation is installed only when none is set, so a proxy
            // provided earlier is kept.
            Logo.setProxy(new LogoImpl());
        }
        // The server type read here is what getServerType returns afterwards; it is not refreshed
        // later.
        sServerType = MTopProxy.getProxy().getServerType(true);

        // 根据License设置日志Tag
        if (SystemUtil.isCIBNLicense()) {
            // Two license checks in SystemUtil choose the log tag, and for the second one shell
            // mode picks between two tags. If neither license matches, the tag is left unchanged.
            Log.setTag("CIBN");
        } else if (SystemUtil.isWasuLicense()) {
            if (UIKitConfig.isHomeShell()) {
                Log.setTag("Titan");
            } else {
                Log.setTag("YS");
            }
        }

        // sIsDebugMode is read once from DebugConfig when the class loads, and this method does
        // not change it.
        if (isDebugMode()) {
            Log.i(TAG, "init, isDebugMode: " + sIsDebugMode + ", serverType: " + sServerType);
        }

        // 注册本模块需要解析的数据类型
        PageNodeParser.registerDeserializers();

        // 初始化资源库
        ResConfig.init(sAppContext);

        // 初始化云视图
        CloudViewConfig.initCloudView();

        // 注册类型定义
        FactoryStatics.getInstance().prepareCentralTypes(TypeDef.class);
        // Both type definition classes are prepared before the registrars below run, so
        // registrations can refer to those central types.
        FactoryStatics.getInstance().prepareCentralTypes(TypeDefExternal.class);

        // 注册全局的Module、Component、Item和VideoHolder
        GeneralModuleRegister.init();
        // The module, component, item and video-holder registrars run in this fixed order after
        // the type definitions and before the properties are loaded.
        GeneralComponentRegister.init();
        GeneralItemRegister.init();
        VideoHolderRegister.init();

        // 初始化各种配置
        initUIKitProperty();

        // 更新配置的任务
        updateConfigDelay();

        // In debug mode, logs every static primitive field of this class after the first property
        // pass, so the printed values reflect the remote overrides.
        if (sIsDebugMode) {
            printConfigs(UIKitConfig.class, TAG);
        }
        Log.endTiming(TAG, "UIKit init");

        // 参数初始化中心
        UIKitParamInitlizer.init();

        // Set last, so sIsInited is true only when every step of init has completed without
        // throwing.
        sIsInited = true;
    }

    public static void printConfigs(Class<?> targetClz, String tag) {
        // A null class, or one with no declared fields, logs nothing.
        if (targetClz == null) {
            return;
        }
        // getDeclaredFields returns only this class's own fields, including private ones, and none
        // inherited from superclasses.
        Field[] fields = targetClz.getDeclaredFields();
        if (fields == null) {
            return;
        }
        int fieldSize = fields.length;
        if (fieldSize <= 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        for (int i=0; i<fieldSize; i++) {
            Field field = fields[i];
            boolean isStatic = Modifier.isStatic(field.getModifiers());
            Class<?> clz = field.getType();
            // Only static fields of primitive type are printed. String constants such as TAG and
            // the key names, the key array, Context and SharedPreferences are skipped, while int,
            // float and boolean settings are included.
            if (isStatic && clz != null && clz.isPrimitive()) {
                String cfgName = field.getName();
                try {
                    if (!field.isAccessible()) {
                        // setAccessible lets private static fields be read; an
                        // IllegalAccessException just skips that field.
                        field.setAccessible(true);
                    }
                    // A null receiver is passed because the field is static; primitive values come
                    // back boxed.
                    Object valueObj = field.get(null);
                    sb.append("\n");
                    sb.append(cfgName);
                    sb.append(": ");
                    sb.append(valueObj);
                } catch (IllegalAccessException e) { }
            }
        }
        // All values go out as a single debug log entry, one "name: value" per line after the
        // leading newlines.
        Log.d(tag, sb.toString());
    }
}
