/*
 * Reports player state back to the app that started a projection, using Android broadcasts built
 * from the PlayerControl's ProjectionCookies. Each send method tags a fresh Bundle with an integer
 * COMMAND and hands it to sendBroadcast. That method adds the cookie's play list, sets the
 * callback action and optional target package, and sends through the application context. The
 * cookie's infoParams bundle is shared state: updatePlayerInfo rebuilds it as a full snapshot,
 * sendPrepared sends a copy of it, and the playing and position callbacks patch three keys in it
 * before sending a copy through sendSyncInfo.
 */
package app.projection;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.playvideo.projection.PlayerControl;
import com.yunos.tv.playvideo.projection.ProjectionCookies;

/**
 * used to broadcast message to application who start this process.
 */
public class ProjectionBroadcaster {
    private static final String TAG = "Projection-BroadcastManager";
    private static final String KEY_PLAY_LIST = "PLAY_LIST";

    /**
     * Refreshes the snapshot first so the message carries duration and capability flags. The
     * cookie must be a ProjectionCookies: the cast runs outside sendBroadcast's try block, so any
     * other type throws to the caller.
     */
    public static void sendPrepared(PlayerControl playerControl) {
        if (playerControl != null && playerControl.getCookie() != null) {
            ProjectionCookies projectionCookies = (ProjectionCookies) playerControl.getCookie();
            updatePlayerInfo(playerControl);
            // Checked here only to skip building the bundle; sendBroadcast checks an empty action
            // again.
            if (projectionCookies.callbackAction != null) {
                Bundle params = new Bundle();
                // Copies infoParams rather than sending it directly, so COMMAND and PLAY_LIST are
                // never written into the shared snapshot.
                params.putAll(projectionCookies.infoParams);
                params.putInt("COMMAND", 1);
                sendBroadcast(params, projectionCookies);
            }
        } else {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "onPrepared playerControl=null.");
            }
        }
    }

    /**
     * Completion carries only COMMAND 2 plus the play list that sendBroadcast adds, with no
     * position data.
     */
    public static void sendCompletion(PlayerControl playerControl) {
        if (playerControl != null && playerControl.getCookie() != null) {
            ProjectionCookies projectionCookies = (ProjectionCookies) playerControl.getCookie();

            Bundle params = new Bundle();
            params.putInt("COMMAND", 2);

            sendBroadcast(params, projectionCookies);
        } else {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "onCompletion playerControl=null.");
            }
        }
    }

    public static void sendPlayingChanged(PlayerControl playerControl) {
        if (playerControl != null && playerControl.getCookie() != null) {
            ProjectionCookies projectionCookies = (ProjectionCookies) playerControl.getCookie();

            // Only these three keys change. DURATION and the CAN_ flags keep whatever
            // updatePlayerInfo last stored, and they are absent if it never ran for this cookie.
            projectionCookies.infoParams.putInt("CURRENT_POSITION", playerControl.getCurrentPosition());
            projectionCookies.infoParams.putInt("BUFFER_PERCENTAGE", playerControl.getBufferPercentage());
            projectionCookies.infoParams.putBoolean("IS_PLAYING", playerControl.isPlaying());

            sendSyncInfo(projectionCookies.infoParams, projectionCookies);
        } else {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "onPlayingChanged playerControl=null.");
            }
        }
    }

    /**
     * Makes the same update as sendPlayingChanged; both send COMMAND 4 through sendSyncInfo.
     */
    public static void sendPositionChanged(PlayerControl playerControl) {
        if (playerControl != null && playerControl.getCookie() != null) {
            ProjectionCookies projectionCookies = (ProjectionCookies) playerControl.getCookie();

            projectionCookies.infoParams.putInt("CURRENT_POSITION", playerControl.getCurrentPosition());
            projectionCookies.infoParams.putInt("BUFFER_PERCENTAGE", playerControl.getBufferPercentage());
            projectionCookies.infoParams.putBoolean("IS_PLAYING", playerControl.isPlaying());

            sendSyncInfo(projectionCookies.infoParams, projectionCookies);
        } else {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "onPositionChanged playerControl=null.");
            }
        }
    }

    /**
     * Passes what and extra through unchanged under WHAT and EXTRA, with COMMAND 3.
     */
    public static void sendError(PlayerControl playerControl, int what, int extra) {
        if (playerControl != null && playerControl.getCookie() != null) {
            ProjectionCookies projectionCookies = (ProjectionCookies) playerControl.getCookie();

            Bundle params = new Bundle();
            params.putInt("COMMAND", 3);
            params.putInt("WHAT", what);
            params.putInt("EXTRA", extra);

            sendBroadcast(params, projectionCookies);
        } else {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "onError playerControl=null.");
            }
        }
    }

    public static void sendQuit(PlayerControl playerControl) {
        if (playerControl != null && playerControl.getCookie() != null) {
            ProjectionCookies projectionCookies = (ProjectionCookies) playerControl.getCookie();

            Bundle params = new Bundle();
            params.putInt("COMMAND", 5);

            sendBroadcast(params, projectionCookies);
        } else {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "onQuit playerControl=null.");
            }
        }
    }

    public static void updatePlayerInfo(PlayerControl playerControl) {
        if (playerControl != null && playerControl.getCookie() != null) {
            Bundle params = ((ProjectionCookies) playerControl.getCookie()).infoParams;
            // Clearing first drops keys left from earlier updates, so the bundle ends up holding
            // exactly these seven entries.
            params.clear();
            params.putInt("DURATION", playerControl.getDuration());
            params.putInt("CURRENT_POSITION", playerControl.getCurrentPosition());
            params.putInt("BUFFER_PERCENTAGE", playerControl.getBufferPercentage());
            params.putBoolean("IS_PLAYING", playerControl.isPlaying());
            params.putBoolean("CAN_PAUSE", playerControl.canPause());
            params.putBoolean("CAN_SEEK_BACKWARD", playerControl.canSeekBackward());
            params.putBoolean("CAN_SEEK_FORWARD", playerControl.canSeekForward());
        } else {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "updatePlayerInfo playerControl=null.");
            }
        }
    }

    /**
     * Returns silently when the cookie or its callback action is missing. Any exception while
     * building or sending is logged and not rethrown, so callers never see a send failure.
     */
    public static void sendBroadcast(Bundle bundle, ProjectionCookies projectionCookies) {
        try {
            if (projectionCookies == null || TextUtils.isEmpty(projectionCookies.callbackAction)) {
                return;
            }
            Intent intent = new Intent();
            // Writes PLAY_LIST into the caller's bundle, which is why every caller passes a fresh
            // bundle rather than infoParams.
            bundle.putParcelableArrayList(KEY_PLAY_LIST, projectionCookies.playList);
            intent.putExtras(bundle);
            intent.setAction(projectionCookies.callbackAction);
            // Without a package name the broadcast is implicit and reaches any receiver registered
            // for the action.
            if (!TextUtils.isEmpty(projectionCookies.packageName)) {
                intent.setPackage(projectionCookies.packageName);
            }
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "Send intent: " + intent + "; cmd: " + intent.getIntExtra("COMMAND", -1) + "; params:" + bundle);
            }
            Raptor.getAppCxt().sendBroadcast(intent);
        } catch (Exception e) {
            Log.e(TAG, "sendBroadcast failed", e);
        }
    }

    /**
     * Copies the update into a new bundle so the COMMAND 4 tag and the play list stay out of the
     * source. A null update sends only COMMAND and the play list.
     */
    public static void sendSyncInfo(Bundle updateBundle, ProjectionCookies projectionCookies) {
        Bundle params = new Bundle();
        if (updateBundle != null) {
            params.putAll(updateBundle);
        }

        params.putInt("COMMAND", 4);

        sendBroadcast(params, projectionCookies);
    }
}
