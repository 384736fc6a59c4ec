/*
 * Reports clicks and exposures of the become-VIP button as premovie_ad events. Both build the same
 * parameter map from the video, the tips object and the signed-in device state, and send nothing
 * if either the video or the tips is null.
 */
package app.ad.track;

import android.net.Uri;
import android.text.TextUtils;

import app.ad.core.config.PlayerConfig;
import app.ad.core.util.DeviceUserInfo;

import app.tv.common.base.track.TrackerManager;

import com.zalmefen.ad.constant.Global;
import com.zalmefen.ad.model.VideoInfo;
import com.zalmefen.ad.pojo.VipTips;

import java.util.HashMap;

/**
 * 开通会员按钮埋点
 */

public class VipTipTracker {
    /**
     * 提交点击跳转
     */
    public static void reportClickBecomeVip(String step, VideoInfo video, VipTips impId) {
        if (video != null && impId != null) {
            HashMap<String, String> params = buildTrackParams(video, impId);
            // Click and exposure differ only in the numeric event id and the action name.
            TrackerManager.getInstance().track("premovie_ad", 2101, "click_become_vip", "", "", params);
        }
    }

    /**
     * 提交曝光
     */
    public static void reportExposureBecomeVip(String step, VideoInfo video, VipTips impId) {
        if (video != null && impId != null) {
            HashMap<String, String> params = buildTrackParams(video, impId);
            TrackerManager.getInstance().track("premovie_ad", 2201, "exposure_become_vip", "", "", params);
        }
    }

    /**
     * 构造埋点数据
     */
    public static HashMap<String, String> buildTrackParams(VideoInfo video, VipTips impId) {
        HashMap<String, String> params = new HashMap<String, String>(16);
        // spm-cnt takes its live variant when the player's live type is 1.
        if (1 == PlayerConfig.getInstance().getLiveType()) {
            params.put("spm-cnt", "a2o4r.11903656.player.live_skipad");
        } else {
            params.put("spm-cnt", "a2o4r.11903656.player.skipad");
        }
        params.put("label", impId.label);
        params.put("link", impId.link);
        params.put("tag", impId.tag);
        params.put("scm_id", impId.scm);
        params.put("video_id", video.vid);
        params.put("show_id", video.s);
        // The login state is sent as the text true or false.
        params.put("is_login", String.valueOf(DeviceUserInfo.isLogin()));
        params.put("yt_id", DeviceUserInfo.getYtId());
        params.put("device_model", DeviceUserInfo.getDeviceModel());
        params.put("uuid", DeviceUserInfo.getUuid());
        params.put("pid", Global.pid);
        // The link's en_scm and en_spm query values are copied, each empty when missing; a link
        // ending in ?en_scm=x sends x and an empty string. With an empty link neither key is
        // added.
        if (!TextUtils.isEmpty(impId.link)) {
            Uri uri = Uri.parse(impId.link);
            String scm = uri.getQueryParameter("en_scm");
            String spm = uri.getQueryParameter("en_spm");
            params.put("en_scm", scm == null ? "" : scm);
            params.put("en_spm", spm == null ? "" : spm);
        }
        return params;
    }
}
