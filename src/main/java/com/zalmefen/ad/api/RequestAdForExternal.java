/*
 * Static entry points for requesting and parsing ads from outside the player. A home-page request
 * first stores the application context and license id in Global, then sends the parameters built
 * by AdRequestParams. A pre-ad request caches the player's de value, builds a paster request from
 * player and video data, reports statistics and sends it. parseAd turns a JSON response into
 * AdvInfo, or returns null.
 */
package com.zalmefen.ad.api;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import sdk.network.core.request.AdRequestManager;
import sdk.external.ad.request.HomePageAdRequest;
import sdk.external.ad.request.HomePageAdResponseHandler;
import sdk.external.ad.request.PasterAdResponseHandler;
import sdk.external.ad.callback.HomePageAdListener;
import sdk.external.ad.callback.PreAdCallback;
import sdk.external.ad.params.AdRequestParams;
import sdk.player.ad.DeCacheManager;
import sdk.player.ad.common.request.AdRequestBuilder;
import sdk.player.ad.common.report.AdErrorReporter;
import sdk.player.ad.common.report.AdParseReporter;
import sdk.player.ad.common.report.AdStatisticsReporter;
import sdk.player.ad.common.util.AdUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alimm.xadsdk.base.model.AdvInfo;
import com.alimm.xadsdk.base.utils.LogUtils;
import com.alimm.xadsdk.request.builder.PasterAdRequestInfo;
import com.zalmefen.ad.constant.Global;
import com.zalmefen.ad.model.VideoInfo;

import java.util.HashMap;
import java.util.Map;

public class RequestAdForExternal
{
  public static final String TAG = "RequestAdForExternal";

  public static String getIpV4()
  {
    String ipv4 = AdRequestManager.getInstance().getRealIpv4();
    LogUtils.d("RequestAdForExternal", "getIpV4: real_ipv4 = " + ipv4);
    return ipv4;
  }
  
  public static void loadHomePageAd(Context context, int licenseId, HomePageAdListener listener)
  {
    // Stores the application context rather than the caller's context, so Global keeps no
    // reference to a shorter-lived context.
    Global.setContext(context.getApplicationContext());
    Global.setLicenseId(licenseId);
    HomePageAdRequest homePageAdRequest = new HomePageAdRequest();
    Map<String, String> map = AdRequestParams.buildParams();
    LogUtils.d("RequestAdForExternal", "loadHomePageAd:map.get(\"license\" = " + (String)map.get("license"));
    homePageAdRequest.request(map, new HomePageAdResponseHandler(listener));
  }
  
  @Deprecated
  public static void loadPreAd(IAdMediaPlayer player, VideoInfo videoInfo, PreAdCallback callback, int adType)
  {
    // A null videoInfo ends the call after logging, and the callback is never invoked.
    if (videoInfo == null) {
      LogUtils.a("RequestAdForExternal","loadPreAd: videoInfo = null");
      return;
    }
    Map<String, String>  map = new HashMap<>();
    // Start time taken before the request is built; it is handed to the response handler.
    long l = SystemClock.elapsedRealtime();
    // The ad type is fixed at 7 for the de lookup, the request, the cache key and the statistics.
    // The adType parameter goes to setMediaType instead.
    int n = 7;
    String de = player.getDE(n);
    // Caches de under the key "7".
    DeCacheManager.getInstance().put(String.valueOf(n), de);
    PasterAdRequestInfo pasterAdRequestInfo = new PasterAdRequestInfo();
    pasterAdRequestInfo.setLiveId(videoInfo.lid);
    pasterAdRequestInfo.setFullScreen(player.isFullScreen());
    pasterAdRequestInfo.setAdType(n);
    pasterAdRequestInfo.setMediaType(adType);
    pasterAdRequestInfo.setQuality(AdUtils.convertQuality(player.getVideoQuality()));
    pasterAdRequestInfo.setSessionId(videoInfo.sid);
    pasterAdRequestInfo.setNeedAddCookie(true);
    AdRequestBuilder.fillPasterParams(pasterAdRequestInfo, videoInfo, "PROGRAM_PRE");

    map.put("vid", videoInfo.vid);
    map.put("session_id", videoInfo.sid);
    // "ps" is given the session id as well.
    map.put("ps", videoInfo.sid);
    AdStatisticsReporter.report(n, map);
    AdRequestManager.getInstance().requestPasterAd(n, pasterAdRequestInfo, new PasterAdResponseHandler(callback, l));
  }
  
  public static AdvInfo parseAd(String res, String[] params)
  {
    LogUtils.d("RequestAdForExternal", "parseAd");
    int n = 7;
    // Empty params report error code "6400" and return null before res is examined.
    if (AdUtils.isEmpty(params))
    {
      AdErrorReporter.report(n, null, "6400", 0L);
      return null;
    }
    // A null or empty res returns null without reporting. A JSONException is logged and also gives
    // null.
    if (!TextUtils.isEmpty(res)) {
      try
      {
        AdvInfo advInfo = JSON.parseObject(res, AdvInfo.class);
        AdParseReporter.report("xad_node", advInfo, null, 7);
        LogUtils.d("RequestAdForExternal", "parseAd:rsAll = " + advInfo.getResUrlAll());
        return advInfo;
      }
      catch (JSONException e)
      {
        LogUtils.a("RequestAdForExternal", "parseAd : failed = " + e);
      }
    }
    return null;
  }
  
  /**
   * Adds parameters to the caller's map in place and returns that same map.
   */
  public Map<String, String> getAdReqestParameter(Map<String, String> map)
  {
    AdRequestParams.addParams(map);
    return map;
  }
}
