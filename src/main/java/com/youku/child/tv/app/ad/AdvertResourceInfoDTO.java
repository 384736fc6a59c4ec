/*
 * Holds one startup ad resource and reports what happens to it. click() logs the click and then
 * runs the click target's action. showUt, clickUt, lossUt and skipUt each fill a map with shared
 * fields through fillCommonParam and commit it through UtHelper under their own event code and
 * name. showUt also sends an exposure report through ChildMtopApi and pings exposureUrl on a
 * background task. ImageLoadCallback turns a failed image load into a loss report.
 */
package com.youku.child.tv.app.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.ad.welcome.UrlPinger;
import app.account.DeviceInfo;
import app.account.NetworkMonitor;
import app.core.mtop.ChildMtopApi;
import app.core.thread.ThreadUtils;
import app.analytics.ut.UtHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.child.tv.app.image.KImageView;
import com.youku.child.tv.base.entity.IEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 开机广告资源对象
 */
public class AdvertResourceInfoDTO implements IEntity {
    public String resourceId; //广告资源ID
    public String content;//广告资源地址
    public int resourceType;
    public String exposureUrl;//广告曝光地址
    public String putId;//广告位ID
    public String reqId;
    public AdvertClickInfoDTO clickInfoDTO; //开机广告点击信息对象
    /**
     * isValid compares this with System.currentTimeMillis(), so it holds epoch milliseconds.
     */
    public long gmtEnd; //广告结束时间
    public long displayTime; //广告显示时间
    public long gmtStart;
    public int location;
    public String ttsWord;//tts文字
    public String tag;

    /**
     * Only failures are acted on: a failed load becomes a lossUt call with the stored ad type, and
     * a successful load is ignored.
     */
    public static class ImageLoadCallback implements KImageView.OnLoadFinishedListener {
        public String adType;
        public AdvertResourceInfoDTO advert;

        public ImageLoadCallback(String adType, AdvertResourceInfoDTO advert) {
            this.adType = adType;
            this.advert = advert;
        }

        @Override
        public void onLoadFinished(boolean success, Drawable drawable) {
            if (!success) {
                advert.lossUt(adType, "图片加载失败");
            }
        }
    }

    /**
     * The click is logged before navigating. Returns false when there is no click info, otherwise
     * the result of the click action.
     */
    public boolean click(Context context, String adType) {
        if (clickInfoDTO != null) {
            clickUt(adType);
            return clickInfoDTO.action(context);
        }
        return false;
    }

    /**
     * Numeric fields are stored as strings. is_offline is "1" when there is no network connection
     * and "0" otherwise.
     */
    private void fillCommonParam(Map<String, String> args, String adType, String impId) {
        args.put("ad_type", adType);
        args.put("device_type", DeviceInfo.getDeviceName());
        args.put("rst", "" + this.resourceType);
        args.put("rs", this.content);
        args.put("ca", this.putId);
        args.put("ie", this.resourceId);
        args.put("impid", impId);
        args.put("reqid", this.reqId);
        args.put("is_offline", NetworkMonitor.hasConnection() ? "0" : "1");
        args.put("sta", String.valueOf(this.gmtStart));
        args.put("end", String.valueOf(this.gmtEnd));
        args.put("al", String.valueOf(this.displayTime));
    }

    /**
     * Builds the body for the server exposure report. resourceType stays a number here, while
     * is_offline is the same "0" or "1" string used in the UT events.
     */
    private static JSONObject getAdExposureParam(String pageName, String exposureId, String exposureUrl, String reqId, int resourceType, String resourceId, String putId){
        JSONObject param = new JSONObject();
        param.put("pageName", pageName);
        param.put("deviceType", DeviceInfo.getDeviceName());
        param.put("exposureUrl", exposureUrl);
        param.put("exposureId", exposureId);
        param.put("reqId", reqId);
        param.put("resourceType", resourceType);
        param.put("resourceId", resourceId);
        param.put("putId", putId);
        param.put("is_offline", NetworkMonitor.hasConnection() ? "0" : "1");
        return param;
    }

    public static void sendAdExposureUrl(String exposureUrl) {
        if (!TextUtils.isEmpty(exposureUrl)) {
            // Skipped for a null or empty URL. The ping runs on the media task pool, so the caller
            // is not blocked.
            ThreadUtils.submitMediaTask(new UrlPinger(exposureUrl));
        }
    }


    public void clickUt(String adType) {
        if (clickInfoDTO == null) {
            return;
        }

        // Each event gets a new impression id made of the device name, an underscore and the
        // current time in milliseconds.
        String impId = DeviceInfo.getDeviceName() + "_" + System.currentTimeMillis();
        Map<String, String> args = new HashMap<>();

        fillCommonParam(args, adType, impId);
        args.put("cuf", String.valueOf(this.clickInfoDTO.contentType));
        args.put("cu", this.clickInfoDTO.content);
        // Click events use code 2101 and the name xad_click.
        UtHelper.commitExposureWithArgs(adType, 2101, "xad_click", adType, resourceId, args);
    }

    public boolean isImgAd() {
        return resourceType == 1;
    }
    public boolean isVideoAd() {
        return resourceType == 2;
    }
    public boolean isLottieAd() {
        return resourceType == 3;
    }
    public boolean isValid() {
        // Valid only when there is resource content and the end time is still in the future.
        // gmtStart is not checked.
        return !TextUtils.isEmpty(content) && gmtEnd > System.currentTimeMillis();
    }

    /**
     * Nothing is reported when clickInfoDTO is null, even though the loss event does not use its
     * fields.
     */
    public void lossUt(String adType, String message) {
        if (clickInfoDTO == null) {
            return;
        }

        String impId = DeviceInfo.getDeviceName() + "_" + System.currentTimeMillis();
        Map<String, String> args = new HashMap<>();

        fillCommonParam(args, adType, impId);
        args.put("loss_type", message);
        UtHelper.commitExposureWithArgs(adType, 19999, "xad_loss", adType, resourceId, args);
    }

    /**
     * Unlike the other reports, this runs with or without click info. One impId is shared by the
     * UT event and the server report.
     */
    public void showUt(String adType) {
        Map<String, String> args = new HashMap<>();

        String impId = DeviceInfo.getDeviceName() + "_" + System.currentTimeMillis();

        fillCommonParam(args, adType, impId);
        args.put("exposure_url", exposureUrl);
        UtHelper.commitExposureWithArgs(adType, 2201, "adv_val", adType, resourceId, args);
        ChildMtopApi.reportAdExposure(getAdExposureParam(adType, impId, exposureUrl, reqId, resourceType, resourceId, putId)).start();
        sendAdExposureUrl(exposureUrl);
    }

    public void skipUt(String adType) {
        if (clickInfoDTO == null) {
            return;
        }
        String impId = DeviceInfo.getDeviceName() + "_" + System.currentTimeMillis();
        HashMap<String, String> args = new HashMap<String, String>();
        fillCommonParam(args, adType, impId);
        // Uses the same code 19999 as loss events and is told apart only by the name xad_skip.
        UtHelper.commitExposureWithArgs(adType, 19999, "xad_skip", adType, resourceId, args);
    }
}
