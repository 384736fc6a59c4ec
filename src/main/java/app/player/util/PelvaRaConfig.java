/*
 * Answers player questions from the VideoPlayerControl registered in PlayerManager, together with
 * login, VIP and online config state. The long-play constant is 5 * 3600 * 1000 = 18,000,000 ms,
 * or five hours, which stays within int range before widening to long. The three state checks
 * return false when no control is registered.
 */
package app.player.util;

import app.player.core.PlayerManager;
import app.player.core.VideoPlayerControl;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.uiutils.log.Log;

public class PelvaRaConfig {
    // default duration of long time play
    public static final long sLongTimePlayDuration = 5 * 3600 * 1000;

    /**
     * True only for a logged-in OTT VIP with the small window allowed. Non-VIPs get it only if
     * "open_no_vip_pelvara" is set to false.
     */
    public static boolean shouldPelvaRa() {
        // The small window counts as closed when canShowProgram(null) returns true. A closed
        // window or a logged-out account returns false before VIP status is read.
        boolean smallWindowClose = PlayerManager.getInstance().getVideoPlayerControl().canShowProgram(null);
        boolean login = AccountProxy.getProxy().isLogin();
        if (smallWindowClose || !login) {
            Log.w("PlayerConfig", "not need fast play, small_window_close: " + smallWindowClose + ", isLogin: " + login);
            return false;
        } else if (!AccountProxy.getProxy().isOttVip() && ConfigProxy.getProxy().getBoolValue("open_no_vip_pelvara", true)){
            Log.w("PlayerConfig", "not need fast play, no vip _close: ");
            return false;
        }
        return true;
    }

    public static boolean isFullScreenActive() {
        VideoPlayerControl control = PlayerManager.getInstance().getVideoPlayerControl();
        if (control != null) {
            return control.isFullScreen();
        }
        return false;
    }

    public static boolean isFloatingActive() {
        VideoPlayerControl control = PlayerManager.getInstance().getVideoPlayerControl();
        if (control != null) {
            return control.isFloating();
        }
        return false;
    }

    public static boolean isSmallWindowActive() {
        VideoPlayerControl control = PlayerManager.getInstance().getVideoPlayerControl();
        if (control != null) {
            return control.isSmallWindowOpen();
        }
        return false;
    }

}
