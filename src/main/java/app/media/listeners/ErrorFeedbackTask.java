/*
 * Gathers the MediaCenterView's last playback error into a JSON object and sends it two ways: to
 * the view's mFeedBack, if set, and through FeedbackMtopDao.pushError. Run it only after the
 * view's error fields (mErrorCode, mErrorMsg, mErrorTimestamp and the optional vid and CDN values)
 * are set, because it reads them without changing them.
 */
package app.media.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.play.feedback.FeedbackMtopDao;

import com.youku.android.mws.provider.env.DeviceEnvProxy;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaCenterView;

import org.json.JSONObject;

/**
 * Video error feed back task
 */
public class ErrorFeedbackTask implements Runnable {

    public final MediaCenterView view;

    public ErrorFeedbackTask(MediaCenterView view) {
        this.view = view;
    }

    @Override
    public void run() {
        boolean ret = false;
        // An exception while building or sending the report is logged and swallowed, leaving ret
        // false, so a failed report does not propagate out of run.
        try {

            JSONObject params = new JSONObject();
            params.put("program_id", view.getProgramId());
            params.put("error_code", view.mErrorCode);
            // Optional fields are added only when non-empty, while program_id, error_code, utdid,
            // system_info and time are added unconditionally.
            if (!TextUtils.isEmpty(view.mErrorMsg)) {
                params.put("error_msg", view.mErrorMsg);
            }
            params.put("utdid", DeviceEnvProxy.getProxy().getUtdid());
            params.put("system_info", DeviceEnvProxy.getProxy().getSystemInfo().toString());
            params.put("time", view.mErrorTimestamp);

            if (!TextUtils.isEmpty(view.mErrorVid)) {
                params.put("vid", view.mErrorVid);
            }

            if (!TextUtils.isEmpty(view.mTsDownCdnIp)) {
                params.put("TsDownCdnIp", view.mTsDownCdnIp);
            }

            if (!TextUtils.isEmpty(view.mCDNTraceInfo)) {
                params.put("CDNTraceInfo", view.mCDNTraceInfo);
            }

            String feed_string = "";
            SharedPreferences sp = null;
            // A failure reading the stored player_error_code preference is logged and leaves
            // feed_string empty, so the report is still sent.
            try {
                sp = Raptor.getAppCxt().getSharedPreferences("ott_player_error_code", Context.MODE_PRIVATE);
                feed_string = sp.getString("player_error_code", "");
            } catch (Exception e) {
                Log.e("MediaCenterView", "Error play Code");
            }

            // An empty or missing stored code is sent as the literal string null rather than being
            // left out.
            if (!TextUtils.isEmpty(feed_string)) {
                params.put("feed_error", feed_string);
            } else {
                params.put("feed_error", "null");
            }

            if (view.mFeedBack != null) {
                view.mFeedBack.pushFeedback("播放错误", params.toString());
            }

            ret = FeedbackMtopDao.pushError(params);

        } catch (Exception e) {
            Log.e("MediaCenterView", "mErrorFeedbackClickListener error", e);
        }
        if (DebugConfig.isDebug()) {
            Log.i("MediaCenterView", "sendVideoErrorFeedBack:" + ret);
        }
    }
}
