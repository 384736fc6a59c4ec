/*
 * Builds and inspects the deep-link URI strings that launch the app's screens, and turns a URI
 * into an Intent for the current device mode. Most builders glue a fixed scheme and path to
 * "key=value" pairs joined by "&", appending argument values as given, so a null value becomes the
 * text "null". Several results depend on shared runtime state: the scheme cached in APP_SCHEME,
 * the mode reported by DModeProxy, whether UIKitConfig says the host is the home shell, remote
 * config, and which packages are installed. getIntentFromUri is where a URI gets its scheme and
 * host rewritten; the builders themselves mostly leave this to callers or to
 * DModeProxy.replaceScheme.
 */
package com.youku.uikit.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.UIKitConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Uri相关的工具类
 */
public class UriUtil {

    /**
     * Read once from DModeProxy when the class is first loaded. Every constant and builder below
     * that concatenates APP_SCHEME keeps that first value, even if the proxy would later report
     * another scheme.
     */
    public static final String APP_SCHEME = DModeProxy.getProxy().getAppScheme();

    public static final String URI_NOTIFICATION = "yunostv_homeshell://notification";

    public static final String URI_HDMI_IN = "app://go_hdmiin";

    public static final String URI_DATACENTER_RECENT = "yunostv_datacenter://recently_used";

    /**
     * Fixed home-shell launch URI that opens the default tab and turns off the welcome screen.
     */
    public static final String URI_HOMESHELL_HOME_DEFAULT_TAB = "yunostv_homeshell://start_home?tabId=default&show_welcome=false";

    public static final String URI_YINGSHI_HOME = "yunostv_yingshi://start_home";

    public static final String URI_YINGSHI_HOME_DEFAULT_TAB = "yunostv_yingshi://home_v5?tabId=default&show_welcome=false";

    public static final String URI_CHILD_HOME = "tv_child://home";

    public static final String URI_CHILD_WELCOME = "tv_child://welcome"; //用于拉起子版欢迎界面

    public static final String URI_GOTO_TOP = "yunostv_yingshi://goto_top";

    public static final String URI_SMART_HOME = "yunostv_yingshi://start_smart_leftscreen";

    public static final String URI_SETTINGS = "yunostv_settings://settings_main_page";

    public static final String URI_APP_STORE_START = "appstore://";

    public static final String URI_ALIMARKET_START = "alimarket://";

    public static final String URI_CAROUSEL = "yunostv_yingshi://new_lunbo";
    public static final String URI_SIGNAL_MODE = "yunostv_yingshi://signal";
    public static final String URI_ALLIANCE_SIGNAL_MODE = "alliance://start_signal";
    public static final String URI_SMART_HAIER = "yunostv_yingshi://start_smarthome";

    public static final String URI_GAME_HALL = "appstore://start?module=gamehall";

    public static final String URI_APPSTORE_MYAPP = "appstore://start?module=myapp";

    public static final String URI_ACCOUNT_CIBN = "account_cibn://navigation?action=login";

    public static final String URI_ACCOUNT_TAITAN = "account_taitan://navigation?action=login";

    /**
     * Holds the same string as URI_DATACENTER_RECENT, so a startsWith check against either
     * constant matches the same URIs.
     */
    public static final String URI_DATA_CENTER = "yunostv_datacenter://recently_used";

    public static final String URI_HELP_CENTER = "yunos_newactivity://detail?webtype=yunos&url=https://feedback.example/markets/tv/tv-feedback-index?qrcode=true";

    public static final String URI_TAITAN_HELP_CENTER = "yunos_newactivity://detail?webtype=yunos&url=https://help.example/wow/tvact/act/help_center";

    public static final String URI_YOUKU_LOGIN = "yunostv_yingshi://login";

    /**
     * Built at class load from APP_SCHEME, like the other constants below that start with it.
     */
    public static final String URI_YINGSHI_SEARCH = APP_SCHEME + "://search?from=false";

    public static final String URI_SEARCH = "yunostv_yingshi://search";

    public static final String URI_YINGSHI_RECENT = APP_SCHEME + "://yingshi_recentuse";

    public static final String URI_YINGSHI_TAG = APP_SCHEME + "://lable_agrg?";

    public static final String URI_VIP_BUY = APP_SCHEME + "://vip_cashier_desk_vip_buy";

    public static final String URI_MY_HISTORY = APP_SCHEME + "://my_yingshi?firstSelectRow=0";

    public static final String URI_MY_FAVORITY = APP_SCHEME + "://my_yingshi?firstSelectRow=1";

    public static final String URI_MY_RESERVE = APP_SCHEME + "://my_yingshi?firstSelectRow=2";

    public static final String URI_MATCH_RESERVE = APP_SCHEME + "://my_yingshi?firstSelectRow=4";

    public static final String URI_MEMBER_CENTER = APP_SCHEME + "://tbo_membercenter?isForceLogin=1";

    public static final String URI_PROFILE_PREFS = APP_SCHEME + "://profile_prefs";

    public static final String URI_MSG_CENTER = "yunostv_yingshi://msg_center";

    /**
     * Prefix checked by isLiveWeexBundleUri. It cannot match URIs that start with URI_WEEX_INAV,
     * because the fifth character differs.
     */
    public static final String URI_WEEX_PREX = "weex@";
    public static final String URI_WEEX_INAV = "weex_inav@";

    public static final String URI_HOMESHELL_HOME = "yunostv_homeshell://start_home";

    public static final String URI_YINGSHI_CHILD_HOME = "yunostv_yingshi://home";

    public static final String URI_MULTI_MODE = "yunostv_homeshell://multi_mode";

    public static final String URI_TITAN_APP_STORE_START = "titan_appstore://";

    public static final String URI_TITAN_ALIMARKET_START = "titan_alimarket://";

    public static final String URI_TITAN_APPSTORE_MYAPP = "titan_appstore://start?module=myapp";

    public static Intent getIntentFromUri(String uri) {
        if (uri != null && !uri.isEmpty()) {
            String targetUri;
            if (DModeProxy.getProxy().isDModeType()) {
                targetUri = DModeProxy.getProxy().replaceScheme(uri);

                // This catches the child-detail links that getProgramUri builds with APP_SCHEME
                // when DModeProxy reports child mode.
                if (DModeProxy.getProxy().isTaitanType() && targetUri.contains("://ykchild/")) {
                    int index = targetUri.indexOf("://ykchild/") + "://ykchild/".length();
                    targetUri = "tv_child://" + targetUri.substring(index);
                }
            } else {
                // replaceAll treats its first argument as a regex, but ':' and '/' are not special
                // characters, so the text is matched literally.
                targetUri = uri.replaceAll("account_sdk://", "account_ys://");
            }

            // The home-shell checks test the original uri, not targetUri. When one of them
            // matches, its result overwrites any rewrite done above.
            if (UIKitConfig.isHomeShell()) {
                if (uri.startsWith(URI_DATACENTER_RECENT)) {
                    // When no activity can resolve the recent-use URI, the Intent falls back to
                    // the taitan account login URI.
                    if (!isUriAvailable(uri)) {
                        Log.i("UriUtil", "current client is taitan Type,original uri: " + uri + " not available,replace to: " + URI_ACCOUNT_TAITAN);
                        targetUri = URI_ACCOUNT_TAITAN;
                    }
                } else if (uri.startsWith("yunostv_homeshell") && !uri.contains("start_home")) {
                    // Any other home-shell URI except the start_home launch gets its scheme
                    // swapped for APP_SCHEME, starting again from the original string.
                    targetUri = uri.replace("yunostv_homeshell", APP_SCHEME);
                }
            }

            Intent intent = new Intent();
            intent.setData(Uri.parse(targetUri));
            return intent;
        } else {
            return null;
        }
    }

    /**
     * Needs UIKitConfig to already hold an application context. Returns true if at least one
     * activity resolves an ACTION_VIEW intent for the parsed uri, using only activities registered
     * for the default category.
     */
    public static boolean isUriAvailable(String uri) {
        PackageManager pm = UIKitConfig.getAppContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
    /**
     * Matches "playlist" anywhere in the string, whether in the scheme, the path or a query value.
     */
    public static boolean isPlayListUri(String uri) {
        return uri != null && !uri.isEmpty() && uri.contains("playlist");
    }

    /**
     * 获取应用下载的Uri
     *
     * @param packageName 包名
     * @param downloadUrl 下载链接
     * @param fileSize    文件大小
     * @param appName     作为startUrl参数传递
     */
    public static String getAppDownloadUri(String packageName, String downloadUrl, String fileSize, String appName) {
        // Parameters come out in a fixed order: packageName, apkUrl, appSize, startUrl. Values are
        // not URL-encoded, so a downloadUrl that has its own "&" or "?" will split into extra
        // parameters when the result is parsed.
        StringBuilder uriBuilder = new StringBuilder(APP_SCHEME + "://download?");
        uriBuilder.append("packageName").append("=").append(packageName);
        uriBuilder.append("&").append("apkUrl").append("=").append(downloadUrl);
        uriBuilder.append("&").append("appSize").append("=").append(fileSize);
        uriBuilder.append("&").append("startUrl").append("=").append(appName);
        return uriBuilder.toString();
    }

    /**
     * 获取节目详情页Uri
     *
     * @param programType      节目类型
     * @param showId           节目的showId
     * @param showType         节目展示类型
     * @param lastPlayPosition 上次播放的位置
     * @param subItem          子项
     * @param title            节目标题
     * @param fromApp          跳转来源
     * @param keepActivity     跳转后是否保持原Activity不被finish
     * @param isFull           是否全屏
     */
    public static String getProgramUri(int programType, String showId, String showType, int lastPlayPosition, String subItem,
                                       String title, String fromApp, boolean keepActivity, boolean isFull) {
        // Passes null for showStrId and from, so the longer overload leaves both keys out.
        return getProgramUri(programType, showId, showType, lastPlayPosition, subItem,
                title, fromApp, keepActivity, isFull, null,null);
    }

    public static String getProgramUri(int programType, String showId, String showType, int lastPlayPosition, String subItem,
                                       String title, String fromApp, boolean keepActivity, boolean isFull, String showStrId , String from) {

        // Collects the optional query values for the Map-based overload. Text values are added
        // only when non-empty. last_playPosition and isfull are always added, because primitives
        // are never empty. HashMap iteration order is not defined, so the order of these
        // parameters in the URI may vary between calls.
        Map<String, Object> otherParams = new HashMap<>();
        if (!TextUtils.isEmpty(showType))
            otherParams.put("showType", showType);
        otherParams.put("last_playPosition", lastPlayPosition);
        if (!TextUtils.isEmpty(subItem))
            otherParams.put("subItem", subItem);
        if (!TextUtils.isEmpty(title))
            otherParams.put("title", title);
        otherParams.put("isfull", isFull);
        if (!TextUtils.isEmpty(showStrId))
            otherParams.put("showStrId", showStrId);
        if (!TextUtils.isEmpty(from))
            otherParams.put("from", from);
        return getProgramUri(programType, showId, fromApp, keepActivity, otherParams);
    }


    /**
     * 获取节目详情页Uri
     *
     * @param programType  节目类型
     * @param showId       节目的showId
     * @param fromApp      跳转来源
     * @param keepActivity 跳转后是否保持原Activity不被finish
     * @param otherParams  其他参数，非空的键值会拼接到Uri中
     */
    public static String getProgramUri(int programType, String showId, String fromApp, boolean keepActivity, Map<String, Object> otherParams) {

        StringBuilder uri = new StringBuilder();
        // programType 2 selects the child detail page. Every other value goes to the regular
        // detail page, whose path is chosen by canDetailDorveBex.
        if (programType == 2) {
            if (DModeProxy.getProxy().hasChildMode()) {
                uri.append(APP_SCHEME);
                // When child mode is available, the child page is reached through APP_SCHEME with
                // the "ykchild" path, which getIntentFromUri rewrites to tv_child on the taitan
                // type.
                uri.append("://ykchild/program_detail/?");
            } else
                uri.append("tv_child://program_detail/?");
            uri.append("id=");
            uri.append(showId);

            if (otherParams != null && otherParams.size() > 0) {
                for (String key : otherParams.keySet()) {
                    // Entries with an empty key or a null value are skipped. Values are appended
                    // through their toString form without encoding, so a Boolean comes out as
                    // "true" or "false".
                    if (!TextUtils.isEmpty(key) && otherParams.get(key) != null) {
                        uri.append("&");
                        uri.append(key);
                        uri.append("=");
                        uri.append(otherParams.get(key));
                    }
                }
            }
            // The child branch always sends isBackEduHome=false and never uses keepActivity.
            uri.append("&");
            uri.append("isBackEduHome");
            uri.append("=");
            uri.append(false);

            uri.append("&");
            uri.append("fromApp");
            uri.append("=");
            uri.append(fromApp);


        } else {
            // Example: programType 1, showId "abc", an empty map, keepActivity true, fromApp
            // "home", with full detail turned off. The result is
            // "<APP_SCHEME>://yingshi_detail/?id=abc&isBackYingHome=false&isBackLastActivity=false&fromApp=home".
            if (canDetailDorveBex()) {
                uri.append(APP_SCHEME);
                uri.append("://yingshi_detail_full/?");
            } else {
                uri.append(APP_SCHEME);
                uri.append("://yingshi_detail/?");
            }
            uri.append("id=");
            uri.append(showId);

            if (otherParams != null && otherParams.size() > 0) {
                for (String key : otherParams.keySet()) {
                    if (!TextUtils.isEmpty(key) && otherParams.get(key) != null) {
                        uri.append("&");
                        uri.append(key);
                        uri.append("=");
                        uri.append(otherParams.get(key));
                    }
                }
            }

            uri.append("&");
            uri.append("isBackYingHome");
            uri.append("=");
            uri.append(false);

            uri.append("&");
            uri.append("isBackLastActivity");
            uri.append("=");
            // Inverted, so keepActivity true is sent as isBackLastActivity=false.
            uri.append(!keepActivity);

            uri.append("&");
            uri.append("fromApp");
            uri.append("=");
            uri.append(fromApp);

        }

        return uri.toString();
    }

    /**
     * 是否支持使用全屏详情
     *
     * @return true:使用全屏详情，false:使用普通详情
     */
    public static boolean canDetailDorveBex() {
        // Reads the remote config key "detail_full_play", with an empty string as the default. An
        // empty or missing value means false.
        String isFullStr = ConfigProxy.getProxy().getValue("detail_full_play", "");
        if (DebugConfig.DEBUG) {
            Log.d("detailFull", "canDetailDorveBex=" + isFullStr);

            // Only in debug builds: a non-empty system property "debug.detail.full.play" overrides
            // the config value. It is read as a boolean that defaults to false.
            if (!TextUtils.isEmpty(SystemProperties.get("debug.detail.full.play"))) {
                return SystemProperties.getBoolean("debug.detail.full.play", false);
            }
        }

        if (!TextUtils.isEmpty(isFullStr)) {
            try {
                // Boolean.valueOf gives true only for "true" in any letter case. Any other
                // non-empty text, such as "1" or "yes", gives false.
                boolean result = Boolean.valueOf(isFullStr);
                Log.d("detailFull", "canDetailDorveBex result=" + result);
                return result;
            } catch (Exception e) {
                android.util.Log.e("detailFull", "canDetailDorveBex error ");
                return false;
            }
        }

        return false;
    }

    /**
     * 选集页Uri
     *
     * @param intentId intent_id参数
     * @return
     */
    public static String getCatalogUri(String intentId) {
        // Produces "<APP_SCHEME>://yingshi_catalog?intent_id=<intentId>", with the value appended
        // unencoded.
        StringBuilder uri = new StringBuilder();
        uri.append(APP_SCHEME);
        uri.append("://yingshi_catalog?");
        uri.append("intent_id");
        uri.append("=");
        uri.append(intentId);
        return uri.toString();
    }

    /**
     * 获取选集页Uri
     *
     * @param catalogName        catalogName,
     * @param isRecommend        isRecommend,
     * @param nodeId             nodeId,
     * @param filterChannel      filterChannel,
     * @param charge             charge,
     * @param catalog            catalog,
     * @param defaultId          defaultId,
     * @param hasSearch          hasSearch,
     * @param isTBO              isTBO,
     * @param showExBtnDirectUri 未使用
     * @return
     */
    public static String getCatalogUri(String catalogName, boolean isRecommend, String nodeId, String filterChannel,
                                       String charge, String catalog, String defaultId,
                                       boolean hasSearch, boolean isTBO, String showExBtnDirectUri) {
        // Always writes the same ten-parameter sequence, each value appended raw even when it is
        // null. isBackYingHome is fixed at false, and showExBtnDirectUri is never written into the
        // result.
        StringBuilder uri = new StringBuilder(APP_SCHEME);
        uri.append("://yingshi_catalog?");

        uri.append("catalog_name");
        uri.append("=");
        uri.append(catalogName);

        uri.append("&");
        uri.append("isRecommend");
        uri.append("=");
        uri.append(isRecommend);

        uri.append("&");
        uri.append("nodeId");
        uri.append("=");
        uri.append(nodeId);

        uri.append("&");
        uri.append("filterChannel");
        uri.append("=");
        uri.append(filterChannel);

        uri.append("&");
        uri.append("charge");
        uri.append("=");
        uri.append(charge);

        uri.append("&");
        uri.append("catalog");
        uri.append("=");
        uri.append(catalog);

        uri.append("&");
        uri.append("defaultId");
        uri.append("=");
        uri.append(defaultId);

        uri.append("&");
        uri.append("hasSearch");
        uri.append("=");
        uri.append(hasSearch);

        uri.append("&");
        uri.append("isBackYingHome");
        uri.append("=");
        uri.append(false);

        uri.append("&");
        uri.append("isTBO");
        uri.append("=");
        uri.append(isTBO);

        return uri.toString();
    }

    /**
     * 新主题页的Uri
     *
     * @param packageName 包名
     * @param id          主题id
     * @param type        主题类型
     * @param from        跳转来源
     * @return
     */
    public static String getNewTopicUri(String packageName, String id, String type, String from) {
        // Parameter order is packageName, type, id, from. This differs from the order of the
        // method's arguments.
        StringBuilder uri = new StringBuilder(APP_SCHEME + "://new_topic?");
        uri.append("packageName").append("=").append(packageName).append("&");
        uri.append("type").append("=").append(type).append("&");
        uri.append("id").append("=").append(id).append("&");
        uri.append("from").append("=").append(from);
        return uri.toString();
    }

    /**
     * 主题页的Uri
     *
     * @param topicId  主题id
     * @param name     主题名称
     * @param headUrl  作为picUrl参数传递
     * @param picUrl   作为picUrl2参数传递
     * @param animUrl  动图Url
     * @param template 节目模板类型
     * @return
     */
    public static String getYingshiTopicUri(String topicId, String name, String headUrl, String picUrl, String animUrl, int template) {
        // The three topic builders differ only in path: "topic", "vtopic" and "topich". Each
        // leaves a builder that ends in "?", which appendTopicParams needs so that its first
        // parameter follows directly.
        StringBuilder uri = new StringBuilder();
        uri.append(APP_SCHEME);
        uri.append("://topic/?");
        return appendTopicParams(uri, topicId, name, headUrl, picUrl, animUrl, template);
    }

    /**
     * 竖版主题页的Uri
     *
     * @param topicId  主题id
     * @param name     主题名称
     * @param headUrl  作为picUrl参数传递
     * @param picUrl   作为picUrl2参数传递
     * @param animUrl  动图Url
     * @param template 节目模板类型
     * @return
     */
    public static String getYingshiVTopicUri(String topicId, String name, String headUrl, String picUrl, String animUrl, int template) {
        StringBuilder uri = new StringBuilder();
        uri.append(APP_SCHEME);
        uri.append("://vtopic/?");
        return appendTopicParams(uri, topicId, name, headUrl, picUrl, animUrl, template);
    }

    /**
     * 横版主题页面的Uri
     *
     * @param topicId  主题id
     * @param name     主题名称
     * @param headUrl  作为picUrl参数传递
     * @param picUrl   作为picUrl2参数传递
     * @param animUrl  动图Url
     * @param template 节目模板类型
     * @return
     */
    public static String getYingshiHTopicUri(String topicId, String name, String headUrl, String picUrl, String animUrl, int template) {
        StringBuilder uri = new StringBuilder();
        uri.append(APP_SCHEME);
        uri.append("://topich/?");
        return appendTopicParams(uri, topicId, name, headUrl, picUrl, animUrl, template);
    }

    /**
     * Appends to the caller's builder and returns its text, so the builder is changed as a side
     * effect. headUrl is sent as picUrl and picUrl as picUrl2. topicId, picUrl and template are
     * always written; name, picUrl2 and animUrl are left out when empty. isBackYingHome=false
     * always comes last.
     */
    public static String appendTopicParams(StringBuilder uri, String topicId, String name, String headUrl, String picUrl, String animUrl, int template) {
        uri.append("topicId");
        uri.append("=");
        uri.append(topicId);
        uri.append("&");
        uri.append("picUrl");
        uri.append("=");
        uri.append(headUrl);
        uri.append("&");
        uri.append("template");
        uri.append("=");
        uri.append(template);
        if (!TextUtils.isEmpty(name)) {
            uri.append("&");
            uri.append("name");
            uri.append("=");
            uri.append(name);
        }
        if (!TextUtils.isEmpty(picUrl)) {
            uri.append("&");
            uri.append("picUrl2");
            uri.append("=");
            uri.append(picUrl);
        }
        if (!TextUtils.isEmpty(animUrl)) {
            uri.append("&");
            uri.append("animUrl");
            uri.append("=");
            uri.append(animUrl);
        }
        uri.append("&");
        uri.append("isBackYingHome");
        uri.append("=");
        uri.append(false);
        return uri.toString();
    }

    /**
     * 获取最近使用的Uri
     *
     * @param index  索引, 0：最近播放， 1：应用，2：收藏
     * @param layout 跳转来源
     * @return
     */
    public static String getRecentDataUri(Context context, int index, String layout, boolean isGetOldUri) {
        StringBuilder uri = new StringBuilder();
        // The installed data-center version code picks among three URI formats. isGetOldUri forces
        // the oldest one whatever version is installed.
        int versionCode = SystemUtil.getPackageVersionCode(context, "com.yunos.datacenter");
        String type = "";
        if (isGetOldUri || versionCode < 2100300011) {//老协议
            uri.append("yunostv_datacenter://recently_used?");
            if (index == 0) {
                type = "video_history";
            } else if (index == 1) {
                type = "app_history";
            } else if (index == 2) {
                type = "video_favor";
            }
        } else if (versionCode >= 2100301020) {//新协议
            uri.append("yunostv_datacenter://");
            if (index == 0) {
                uri.append("video?");
            } else if (index == 1) {
                // For index 1 the builder is replaced by an app-store "my apps" URI ending in "&",
                // so only from is added after it. The titan app store is used when the regular
                // app-store package is missing.
                uri = AppEnvProxy.getProxy().hasPackage("com.yunos.tv.appstore") ?
                        new StringBuilder("appstore://start?" + "module=myapp" + "&") :
                        new StringBuilder("titan_appstore://start?" + "module=myapp" + "&");
            } else if (index == 2) {//收藏
                uri.append("favor?");
            }
        } else {//旧协议
            uri.append("yunostv_datacenter://allhistory?");
            if (index == 0) {
                type = "video";
            } else if (index == 1) {
                type = "app";
            } else if (index == 2) {
                type = "favorite";
            }
        }

        // For an index outside 0 to 2, type stays empty and only the from parameter follows the
        // prefix.
        if (!TextUtils.isEmpty(type)) {
            // Repeats the oldest-format test, so only that format uses "index"; the middle format
            // uses "module".
            uri.append(isGetOldUri || versionCode < 2100300011?"index":"module").append("=").append(type).append("&");
        }
        uri.append("from").append("=").append(layout);
        return uri.toString();
    }

    /**
     * 统一搜索页面的URI
     *
     * @param from 来源
     * @return
     */
    public static String getGlobalSearchUri(String from) {
        StringBuilder uri = new StringBuilder();
        // Uses a fixed search scheme that does not depend on APP_SCHEME or the device mode.
        uri.append("alitv_search://universal_search?from_app").append("=").append(from);
        return uri.toString();
    }

    /**
     * 获取应用商店应用详情页的URI
     *
     * @param packageName
     * @return
     */
    public static String getAppStoreUri(String packageName) {
        // Prefers the regular app-store scheme when its package is installed. If not, the taitan
        // type gets the titan app store, and anything else still gets the regular app store. The
        // result is then passed through DModeProxy.replaceScheme.
        StringBuilder uri = AppEnvProxy.getProxy().hasPackage("com.yunos.tv.appstore") ?
                new StringBuilder("appstore://start?" + "module=detail&appId=" + packageName) :
                DModeProxy.getProxy().isTaitanType() ?
                        new StringBuilder("titan_appstore://start?" + "module=detail&appId=" + packageName) :
                        new StringBuilder("appstore://start?" + "module=detail&appId=" + packageName);
        return DModeProxy.getProxy().replaceScheme(uri.toString());
    }

    /**
     * 获取应用商店打开第三方应用Uri
     */

    public static String getStartAppUri(String packageName) {
        // Unlike getAppStoreUri, this does not check the taitan type and does not call
        // replaceScheme: a missing app-store package always gives the titan scheme.
        StringBuilder uri = AppEnvProxy.getProxy().hasPackage("com.yunos.tv.appstore") ?
                new StringBuilder("appstore://start?" + "module=openApp" + "&packageName="+packageName) :
                new StringBuilder("titan_appstore://start?" + "module=openApp" + "&packageName="+packageName);
        return uri.toString();
    }
    public static String getNotificationUri(String from) {
        StringBuilder uri = new StringBuilder("notification://list?from=" + from);
        return uri.toString();
    }

    /**
     * 获取少儿首页的URI
     *
     * @param familyId   作为from参数传递
     * @param openAppUrl 作为fromApp参数传递
     * @return
     */
    public static String getChildHallUri(String familyId, String openAppUrl) {
        // familyId is sent as from and openAppUrl as fromApp, both under the fixed tv_child scheme
        // whatever the device mode.
        return "tv_child://home?from=" + familyId + "&fromApp=" + openAppUrl;
    }

    /**
     * 获取跳转少儿主题的uri
     *
     * @param topicId    专辑 ID
     * @param openAppUrl 作为fromApp参数传递
     * @return
     */
    public static String getChildTopicUri(String topicId, String openAppUrl) {
        // Always sends isBackEduHome=false between topicId and fromApp.
        return "tv_child://topic_template?topicId=" + topicId + "&isBackEduHome=false&fromApp=" + openAppUrl;
    }

    /**
     * 获取频道轮播页的 Uri
     *
     * @return
     */
    public static String getChannelNewUri(String channelId) {
        // Asks DModeProxy for the scheme on every call instead of using the cached APP_SCHEME, so
        // the result follows the proxy's current answer.
        StringBuilder uri = new StringBuilder(DModeProxy.getProxy().getAppScheme() + "://new_lunbo?");
        uri.append("channelId").append("=").append(channelId);
        return uri.toString();
    }

    public static String getActorDetailUri(String packageName, String personId, String from) {
        StringBuilder uri = new StringBuilder();
        uri.append(APP_SCHEME);
        uri.append("://actor_detail?");
        // Parameter order is packageName, personId, from, each appended raw.
        uri.append("packageName").append("=").append(packageName).append("&");
        uri.append("personId").append("=").append(personId).append("&");
        uri.append("from").append("=").append(from);
        return uri.toString();
    }

    /**
     * 返回少儿分发页的Uri前缀，跳转Uri需拼接在其后
     *
     * @param action 跳转类型
     * @return
     */
    public static String getChildDispatchUriPrefix(String action) {

        // The returned string ends in "goto_uri=", so callers append the target URI directly.
        // check_lock=true is always set. The home shell uses the tv_child scheme; every other host
        // uses the yingshi scheme.
        StringBuilder uri = new StringBuilder();
        if (UIKitConfig.isHomeShell()) {
            uri.append("tv_child://child_dispatch?check_lock=true&goto_action=" + action + "&goto_uri=");
        } else {
            uri.append("yunostv_yingshi://child_dispatch?check_lock=true&goto_action=" + action + "&goto_uri=");
        }
        return uri.toString();
    }

    public static String getUserContentUrl(String userId) {
        // Unlike the string builders above, Uri.Builder.appendQueryParameter encodes each value.
        // Example: userId "42" yields freeBizId=bigV_42 with freeBizType=9.
        Uri.Builder builder = Uri.parse(UriUtil.APP_SCHEME + "://goto_singletab?").buildUpon();
        builder.appendQueryParameter("freeBizId", "bigV_" + userId);
        builder.appendQueryParameter("freeBizType", "9");
        builder.appendQueryParameter("ignoreCache", "true");
        // 去掉个人主页上端的Title
        builder.appendQueryParameter("disableTabTitle", "true");
        // headEmpty and disableTopLine are sent as fixed values, along with disableTabTitle, which
        // removes the title bar at the top of the personal page.
        builder.appendQueryParameter("headEmpty", "10");
        builder.appendQueryParameter("disableTopLine", "true");
        return builder.toString();
    }

    /**
     * A plain prefix test. Null and empty input give false.
     */
    public static boolean isLiveWeexBundleUri(String uri) {
        return (uri != null && !uri.isEmpty() && uri.startsWith(URI_WEEX_PREX));
    }

    /**
     * Tests the "weex_inav@" prefix. Because that prefix does not start with URI_WEEX_PREX, at
     * most one of the two weex checks can be true for the same URI.
     */
    public static boolean isLiveWeexBundleDowngradeUri(String uri) {
        return (uri != null && !uri.isEmpty() && uri.startsWith(URI_WEEX_INAV));
    }


}
