// Stand-in for the ad SDK's player part (no ad service in this build): fills an ad request from
// the video it is asked for.
package sdk.player.ad.common.request;

import android.text.TextUtils;

import com.alimm.xadsdk.base.utils.LogUtils;
import com.alimm.xadsdk.request.builder.PasterAdRequestInfo;
import com.zalmefen.ad.model.VideoInfo;

/**
 * Fills in the missing fields of a paster ad request from the video.
 */
public class AdRequestBuilder {
    private static final String TAG = "AdRequestBuilder";

    /**
     * Sets the live id and session id that the request still lacks from the video, for the ad
     * position given (such as "PROGRAM_PRE").
     */
    public static void fillPasterParams(PasterAdRequestInfo info, VideoInfo videoInfo, String position) {
        // If either argument is null, the request is left untouched and nothing is logged.
        if (info == null || videoInfo == null) {
            return;
        }
        // Only empty fields are filled, so ids the caller has already set win over the video's.
        if (TextUtils.isEmpty(info.getLiveId())) {
            info.setLiveId(videoInfo.lid);
        }
        if (TextUtils.isEmpty(info.getSessionId())) {
            info.setSessionId(videoInfo.sid);
        }
        // position is used only in this log line; it does not change what gets filled.
        LogUtils.d(TAG, "fillPasterParams: position = " + position + ", vid = " + videoInfo.vid);
    }
}
