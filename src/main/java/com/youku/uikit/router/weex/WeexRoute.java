/*
 * Rewrites intents whose data URI has the host "weex" into a start URI carrying an external
 * mini-program id. interceptIntent calls routeWeexUri, which reads the url query parameter, takes
 * its last path segment and maps it through MinpIdRoute; hasValidIdParam then refuses URIs that
 * already have an id parameter. Only when both steps succeed is the intent's data replaced.
 * Results and error codes gathered along the way are sent as one analytics event whenever a weex
 * URI was seen.
 */
package com.youku.uikit.router.weex;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.ott.miniprogram.minp.ottminpid.MinpIdRoute;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import junit.framework.Assert;

public class WeexRoute {

    public static volatile WeexRoute instance;

    /**
     * Double-checked lazy creation; the volatile field makes the published instance visible to
     * other threads.
     */
    public static WeexRoute inst() {
        if (null == instance) {
            synchronized (WeexRoute.class) {
                if (null == instance) {
                    instance = new WeexRoute();
                }
            }
        }
        return instance;
    }


    /**
     * 公共入口：拦截到weex://co.youku.weex_demo/商圈?url=weex_demo_minp_id&a=1&b=2 的intent
     * 进行minp id 的名称转换，转换成Alipay Mini Program Platform的id，
     * 再将intent转换为minp://start?id=xxxx 的形式
     */
    public void interceptIntent(Intent intent) {
        // Stays null unless the URI host matched, so only weex-host intents produce an analytics
        // event.
        Properties uTProp = null;

        if(null == intent){
            Log.i(getLogTag(), "intercept intent, null intent");
        } else {
            Uri weexUri = intent.getData();   // e.g. weex://co.youku.miniprogram/ztc?a=1&b=2

            if (null == weexUri) {
                Log.i(getLogTag(), "intercept intent, null uri");
            } else if ("weex".equalsIgnoreCase(weexUri.getHost())) {
                Log.i(getLogTag(), "intercept intent, weex uri: " + weexUri);

                // weex相关逻辑拦截
                uTProp = new Properties();
                uTProp.put("minp_id_route_cnt", String.valueOf(MinpIdRoute.inst().getRouteItemCnt()));
                // Returns null or an empty string on failure, with the reason already stored under
                // weex_route_err.
                String minpId = routeWeexUri(weexUri, uTProp);

                // reset minp id to intent
                Log.w(getLogTag(), "intercept intent, minp id from routes: " + minpId);

                if (!isNonEmpty(minpId)) {
                    Log.w(getLogTag(), "intercept intent, no alipay minp id");
                } else {
                    // An existing id parameter would clash with the one appended below, so the
                    // rewrite is skipped and an error code is recorded.
                    if (!hasValidIdParam(weexUri)){
                        Log.w(getLogTag(), "intercept intent, check valid weex2minp uri failed");
                        uTProp.put("weex_route_err", "INVALID_WEEX2MINP_URI");
                    } else {
                        Uri minpUri = weexUri.buildUpon()
                                .authority("minp")
                                .path("start")
                                .appendQueryParameter("id", minpId)
                                .build();

                        uTProp.put("weex_route_minp_uri", minpUri.toString());
                        Log.i(getLogTag(), "intercept intent, minp uri: " + minpUri);
                        intent.setData(minpUri);
                    }
                }
            } else {
                Log.i(getLogTag(), "intercept intent, not weex uri");
            }
        }

        // The event is sent whether the rewrite succeeded or failed, with the collected properties
        // turned into a string map.
        if (null != uTProp){
            Log.i(getLogTag(), "minp_weex_route, ut prop: " + JSON.toJSONString(uTProp));
            UTProxy.getProxy().sendEvent(new UTParams().eventId("minp_weex_route").props(toStringMap(uTProp)));
        }
    }


    /**
     * 从URI的 url 参数中取最后一段路径作为OTT平台的minp id，
     * 然后在配置中根据该id获取对应的Alipay minp id
     *
     * @param url weex uri
     * @param uTProp 记录路由结果的埋点属性
     * @return Alipay minp id，失败时为null
     */
    @Nullable
    public final String routeWeexUri(Uri url, Properties uTProp) {
        // A null argument throws an assertion error instead of returning null.
        Assert.assertNotNull("null weexUri", url);
        Assert.assertNotNull("null ur prop", uTProp);

        String minpId = null;

        String weexUrl = url.getQueryParameter("url");

        if (!isNonEmpty(weexUrl)) {
            Log.w(getLogTag(), "null weex url");
            uTProp.put("weex_route_err", "NULL_WEEX_URL");
        } else {
            Uri uri = Uri.parse(weexUrl);

            if (null == uri) {
                Log.w(getLogTag(), "failed to parse url: " + weexUrl);
                uTProp.put("weex_route_err", "FAILED_PARSE_URL");
            } else {

                String ottPlatformId = uri.getLastPathSegment();//e.g. youkuweb_red_packet_rule

                if (!isNonEmpty(ottPlatformId)) {
                    Log.w(getLogTag(), "null ott minp id");
                    uTProp.put("weex_route_err", "NULL_OTT_MINP_ID");
                } else {

                    uTProp.put("weex_route_ott_minpid", ottPlatformId);

                    // 基于配置将 OTT平台的minp ID 转换为 Alipay平台的minp ID
                    minpId = MinpIdRoute.inst().toAlipayMinpId(ottPlatformId);

                    // An empty mapping result is still returned and only flagged in the
                    // properties; the caller's isNonEmpty check stops the rewrite.
                    if (isNonEmpty(minpId)) {
                        uTProp.put("weex_route_alipay_minpid", minpId);
                    } else {
                        uTProp.put("weex_route_err", "NULL_ALIPAY_MINP_ID");
                    }

                    Log.i(getLogTag(), "ott minp id: " + ottPlatformId + ", alipay minp id: " + minpId);
                }
            }
        }

        return minpId;
    }

    /**
     * 检查weex uri 是否不含 id 参数（转换时会追加 id 参数），含有时弹出提示
     *
     * @param uri weex uri
     * @return 不含 id 参数时为true
     */
    public final boolean hasValidIdParam(Uri uri) {
        boolean isValid = true;
        Set<String> paramSet = uri.getQueryParameterNames();

        // Any presence of an id parameter, whatever its value, marks the URI invalid.
        if (null != paramSet && !paramSet.isEmpty() && paramSet.contains("id")) {
            isValid = false;
        }

        if (!isValid) {
            // The warning toast is built from the application context, and the caller's thread
            // must have a Looper for Toast.makeText to work.
            Toast.makeText(Raptor.getAppCxt(), Raptor.getAppCxt().getString(R.string.weex2minp_warning, "id"), Toast.LENGTH_LONG).show();
        }

        return isValid;
    }

    public final String getLogTag() {
        return "WeexRoute";
    }

    public static boolean isNonEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Keys and values are cast to String; every property this class stores is a String, so the
     * casts hold here.
     */
    public static Map<String,String> toStringMap(Properties properties) {
        Map<String,String> map = new HashMap<>();
        for (Map.Entry entry : properties.entrySet()) {
            map.put((String) entry.getKey(), (String) entry.getValue());
        }
        return map;
    }
}
