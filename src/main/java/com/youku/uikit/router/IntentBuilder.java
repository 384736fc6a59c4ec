/*
 * Turns a clicked item node into an Android Intent by choosing a builder from the item's bizType,
 * and each builder reads its fields from the item's extra JSON. build first checks the context,
 * the node and the extra JSON. It then lets an "appurl" field either supply the whole intent, when
 * no builder produced one, or travel along as an extra, and it copies any "lightApp" value. The
 * two static tables are matched by URI prefix: one marks intents that skip the network check and
 * the other adds an entrance tag. Both tables are applied only on the URI path; the app path sets
 * the network flag directly.
 */
package com.youku.uikit.router;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.SystemUtil;
import com.youku.uikit.utils.UriUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成打开Action
 */
public class IntentBuilder {
    public static final String PROPERTY_NOT_CHECK_NETWORK = "notCheckNetwork";
    public static final String PROPERTY_ENTRANCE = "Entrance";
    /**
     * Prefixes matched with startsWith, so a longer URI such as the myapp store URI with added
     * query parameters still counts; a match sets notCheckNetwork to true.
     */
    public static final ArrayList<String> mNotCheckNetworkURIList = new ArrayList<String>() {{
        add("appstore://start?module=myapp");
        add("titan_appstore://start?module=myapp");
        add("alliance://start_signal");
    }};

    /**
     * Pairs of URI prefix and entrance tag. The myapp prefix also appears in the list above, so
     * such a URI gets both the entrance extra and the network flag.
     */
    public static final ArrayList<Pair<String, String>> mNeedChangeStartURIList = new ArrayList<Pair<String, String>>() {{
        add(new Pair<>("yunostv_settings://settings_main_page", RouterConst.ENTRANCE_SETTINGS));
        add(new Pair<>("yunostv_homeshell://multi_mode", RouterConst.ENTRANCE_MULTI_MODE));
        add(new Pair<>("yunostv_yingshi://signal", RouterConst.ENTRANCE_SIGNAL_MODE));
        add(new Pair<>("yunostv_yingshi://login", RouterConst.ENTRANCE_LOGIN));
        add(new Pair<>("app://go_hdmiin", RouterConst.ENTRANCE_HDMI));
        add(new Pair<>("appstore://start?module=myapp", RouterConst.ENTRANCE_MYAPPS));
    }};

    /**
     * 打开动作
     */
    public Intent build(Context context, ENode node) {
        // A null context returns null before the node is even looked at.
        if (context == null) {
            Log.w("IntentBuilder", "build, with context is null.");
            return null;
        }
        //不是Item,无数据信息
        if (node == null || !node.isItemNode() || null == node.data || !(node.data.s_data instanceof EItemBaseData)) {
            Log.w("IntentBuilder", "build, with invalid node: " + node);
            return null;
        }
        EItemBaseData data = (EItemBaseData) node.data.s_data;
        Intent intent = null;
        // Every builder reads from this JSON, so without it nothing can be built, and no appurl
        // fallback can be read either.
        if (data.extra == null || data.extra.xJsonObject == null) {
            Log.w("IntentBuilder", "build, with extra is null");
            return null;
        }
        IXJsonObject extra = data.extra.xJsonObject;
        String bizType = data.bizType;
        // An unknown bizType leaves intent null here; the appurl step below may still supply one.
        if ("APP".equals(bizType)) {//启动一个应用
            intent = buildAppIntent(context, extra);
        } else if ("PROGRAM".equals(bizType)) {//播放
            intent = buildProgramIntent(context, node, extra);
        } else if ("URI".equals(bizType) || "CHANNEL_NEW".equals(bizType)) {
            intent = buildUriIntent(context, extra, node);
        } else if ("TOPIC".equals(bizType) || "TOPICS".equals(bizType)) {
            intent = buildTopicIntent(context, extra, bizType);
        }

        // appurl is a fallback: if the builder returned null, the appurl itself is turned into the
        // intent; otherwise it is only attached as an extra.
        if (null != extra && extra.has("appurl")) {
            String appurl = extra.optString("appurl");
            if (intent == null) {
                intent = UriUtil.getIntentFromUri(appurl);
            } else {
                intent.putExtra("appurl", appurl);
            }
        }

        // The lightApp value is copied as start_third_plugin only when an intent exists, but it is
        // logged in either case.
        if (extra.has("lightApp")) {
            String light = extra.optString("lightApp");
            if (intent != null) {
                intent.putExtra("start_third_plugin", light);
            }
            Log.e("APlugin", "start light app: " + light + ", intent: " + intent);
        }
        return intent;
    }

    /**
     * Tests every prefix without stopping, which is harmless because each match writes the same
     * value. uri.startsWith is called unguarded, so uri must not be null.
     */
    public final void markNotCheckNetwork(Intent intent, String uri) {
        for (int i = 0, size = mNotCheckNetworkURIList.size(); i < size; i++) {
            String key = mNotCheckNetworkURIList.get(i);
            if (uri.startsWith(key)) {
                intent.putExtra(PROPERTY_NOT_CHECK_NETWORK, true);
            }
        }
    }

    /**
     * Unlike markNotCheckNetwork, this tolerates a null uri. The loop does not break, so if
     * several prefixes matched, the last matching pair's tag would be the one left in the intent.
     */
    public final void putEntranceExtra(Intent intent, String uri) {
        for (int i = 0, size = mNeedChangeStartURIList.size(); i < size; i++) {
            Pair<String, String> key = mNeedChangeStartURIList.get(i);
            if (uri != null && uri.startsWith(key.first)) {
                intent.putExtra(PROPERTY_ENTRANCE, key.second);
            }
        }
    }

    /**
     * Converts the "uri" field to an intent, then adds entrance and network marks and, for
     * playlist URIs, display data taken from the node and the extra JSON.
     */
    public final Intent buildUriIntent(Context context, IXJsonObject extra, ENode node) {
        Intent resultIntent = null;
        String uri = extra.optString("uri");
        resultIntent = UriUtil.getIntentFromUri(uri);
        /*
         * 没有独立的最近使用应用时，改为打开会员中心
         */
        if (!TextUtils.isEmpty(uri) && uri.startsWith("yunostv_datacenter://recently_used") && !AppEnvProxy.getProxy().hasPackage("com.yunos.datacenter")){
            resultIntent = UriUtil.getIntentFromUri(UriUtil.URI_MEMBER_CENTER);
        }

        // A null result means the URI could not be turned into an intent, and it is returned as
        // is.
        if (null != resultIntent) {
            putEntranceExtra(resultIntent, uri);
            markNotCheckNetwork(resultIntent, uri);
            if (UriUtil.isPlayListUri(uri)) {//添加extra参数

                // node.data is known to be non-null only when called through build; a direct
                // caller must ensure it.
                EUnknown data = node.data;
                if (data.s_data instanceof EItemClassicData) {
                    EItemClassicData itemData = (EItemClassicData) data.s_data;
                    resultIntent.putExtra("title", itemData.title);
                    resultIntent.putExtra("bgPic", itemData.bgPic);
                }
                if (!TextUtils.isEmpty(extra.optString("titles"))) {
                    resultIntent.putExtra("titles", extra.optString("titles"));
                }
                String videoInfo = extra.optString("videoInfo");
                if (UIKitConfig.isDebugMode()) {
                    Log.d("IntentBuilder", "videoInfo:" + videoInfo);
                }
                if (!TextUtils.isEmpty(videoInfo)) {
                    resultIntent.putExtra("videoInfo", videoInfo);
                }
            }
        }
        return resultIntent;
    }

    /**
     * For "TOPIC", topicType 1 gives getYingshiVTopicUri, 3 gives getChildTopicUri with this app's
     * package name, and any other type uses template: 0 gives getYingshiTopicUri and a non-zero
     * value gives getYingshiHTopicUri. Any other bizType, i.e. "TOPICS", always gives
     * getYingshiVTopicUri whatever topicType is.
     */
    public final Intent buildTopicIntent(Context context, IXJsonObject extra, String bizType) {
        int topicType = extra.optInt("topicType");
        String id = extra.optString("topicId");
        String title = extra.optString("name");
        String pic_h = extra.optString("picUrl");
        String pic_v = extra.optString("picUrl2");
        String animUrl = extra.optString("animUrl");
        int template = extra.optInt("template", 0);
        Intent intent = null;
        if ("TOPIC".equals(bizType)) {
            if (topicType == 1) {
                intent = UriUtil.getIntentFromUri(UriUtil.getYingshiVTopicUri(id, title, pic_h, pic_v, animUrl, template));
            } else if (topicType == 3) {
                intent = UriUtil.getIntentFromUri(UriUtil.getChildTopicUri(id, context.getPackageName()));
            } else {
                if (template == 0) {
                    intent = UriUtil.getIntentFromUri(UriUtil.getYingshiTopicUri(id, title, pic_h, pic_v, animUrl, template));
                } else {
                    intent = UriUtil.getIntentFromUri(UriUtil.getYingshiHTopicUri(id, title, pic_h, pic_v, animUrl, template));
                }
            }
        } else {
            intent = UriUtil.getIntentFromUri(UriUtil.getYingshiVTopicUri(id, title, pic_h, pic_v, animUrl, template));
        }
        return intent;
    }

    /**
     * An empty package gives null. An app that AppEnvProxy does not report, other than settings,
     * is routed to its app-store URI. An installed app, or settings, opens the named activity if
     * one is given, else its launch intent, with settings falling back to the TV settings app.
     */
    public final Intent buildAppIntent(Context context, IXJsonObject extra) {
        Intent intent = null;
        String app = extra.optString("package");
        if (!TextUtils.isEmpty(app)) {
            boolean isSys = AppEnvProxy.getProxy().hasPackage(app);
            // Settings takes the launch branch even when hasPackage reports it absent, so that the
            // TV-settings fallback below gets a chance to run.
            if (!isSys && !RouterConst.PACKAGE_SETTINGS.equals(app)) {
                intent = UriUtil.getIntentFromUri(UriUtil.getAppStoreUri(app));
            } else {
                //is sys app or setting, 主要是系统设置
                if (extra.has("activity")) {
                    String activity = extra.optString("activity");
                    if (!TextUtils.isEmpty(activity)) {
                        intent = new Intent();
                        intent.setComponent(new ComponentName(app, activity));
                    }
                }
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, which is what triggers the fallbacks below.
                PackageManager pm = context.getPackageManager();
                if (null == intent) {
                    intent = pm.getLaunchIntentForPackage(app);
                }
                // 没有settings应用时改用TV-settings
                if (intent == null && app.equals(RouterConst.PACKAGE_SETTINGS)) {
                    intent = pm.getLaunchIntentForPackage(RouterConst.PACKAGE_SETTINGS_TV);
                }
                // Only launched apps are flagged to skip the network check; the app-store intent
                // above is not.
                if (intent != null) {
                    intent.putExtra(PROPERTY_NOT_CHECK_NETWORK, true);
                }
            }
        }
        return intent;
    }

    /**
     * belong defaults to 1. On the home shell only belong 2 is lowered, and only when the
     * installed child package's version code is below the fixed threshold. Elsewhere, any belong
     * value becomes 1 unless one of the three child-mode checks holds; e.g. belong 2 with no child
     * mode gives 1.
     */
    public final Intent buildProgramIntent(Context context, ENode node, IXJsonObject extra) {
        int belong = extra.optInt("belong", 1);
        String programId = extra.optString("programId");
        Intent intent = null;
        if (UIKitConfig.isHomeShell()) {
            if (belong == 2 && SystemUtil.getPackageVersionCode(context, RouterConst.PACKAGE_CHILD) < 2100300001) {
                belong = 1;
            }
        } else {
            if (!DModeProxy.getProxy().hasChildMode() && !DModeProxy.getProxy().isChildHallType()
                    && !DModeProxy.getProxy().isCIBNChildType()) {
                belong = 1;
            }
        }
        // Only non-empty fields are added, and several keys are renamed: fileIndex becomes
        // subItem, videoStage video_id, name title and isFull isfull. isfull is always present,
        // false when missing.
        Map<String, Object> params = new HashMap<>();
        String showType = extra.optString("showType");
        if (!TextUtils.isEmpty(showType)) {
            params.put("showType", showType);
        }
        String fileIndex = extra.optString("fileIndex");
        if (!TextUtils.isEmpty(fileIndex)) {
            params.put("subItem", fileIndex);
        }
        String vid = extra.optString("videoStage");
        if (!TextUtils.isEmpty(vid)) {
            params.put("video_id", vid);
        }
        String subStage = extra.optString("subStage");
        if (!TextUtils.isEmpty(subStage)) {
            params.put("subStage", subStage);
        }
        String name = extra.optString("name");
        if (!TextUtils.isEmpty(name)) {
            params.put("title", name);
        }
        params.put("isfull", extra.optBoolean("isFull", false));
        String showStrId = extra.optString("showStrId");
        if (!TextUtils.isEmpty(showStrId)) {
            params.put("showStrId", showStrId);
        }
        String language = extra.optString("language");
        if (!TextUtils.isEmpty(language)) {
            params.put("language", language);
        }
        int defTry = extra.optInt("defTry");
        int defTryTime = extra.optInt("defTryTime");
        // Zero or negative trial values are left out of the parameters.
        if (0 < defTry) {
            params.put("defTry", defTry);
        }
        if (0 < defTryTime) {
            params.put("defTryTime", defTryTime);
        }
        // Assumes node.data is non-null, which build checks before calling.
        EUnknown data = node.data;
        if (data.s_data instanceof EItemClassicData) {
            EItemClassicData itemData = (EItemClassicData) data.s_data;
            String isplay4K = itemData.play4K;
            if (!TextUtils.isEmpty(isplay4K)) {
                params.put("play4K", isplay4K);
            }

            String recommendReason = itemData.recommendReason;
            if (!TextUtils.isEmpty(recommendReason)) {
                params.put("recommendReason", recommendReason);
            }
            String recommendReasonId = itemData.recommendReasonId;
            if (!TextUtils.isEmpty(recommendReasonId)) {
                params.put("recommendReasonId", recommendReasonId);
            }
        }

        String hideQuality = extra.optString("hideQuality");
        if (!TextUtils.isEmpty(hideQuality)) {
            params.put("hideQuality", hideQuality);
        }

        // The parameter map and this app's package name go into the program URI, which is then
        // converted; the returned intent can still be null.
        String uri = UriUtil.getProgramUri(belong, programId, context.getPackageName(), true, params);
        intent = UriUtil.getIntentFromUri(uri);
        return intent;
    }
}
