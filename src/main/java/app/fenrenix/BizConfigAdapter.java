/*
 * Implements VideoPlayerControl by reading and writing app-wide settings in UserConfig,
 * BusinessConfig, AppLaunchState and the remote ConfigProxy. Each result is whatever the wrapped
 * config call returns. For example, isFloating reports a 4K detail small-window setting and
 * getFloatMode returns player_type.
 */
package app.fenrenix;

import android.text.TextUtils;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.config.UserConfig;
import com.yunos.tv.entity.ProgramRBO;

import app.player.core.VideoPlayerControl;
import app.startup.AppLaunchState;

public final class BizConfigAdapter implements VideoPlayerControl {
    @Override public int getFloatMode() {
        return UserConfig.player_type;
    }

    @Override public boolean isSmallWindowOpen() {
        return UserConfig.is_60fps_yingshidetail_small_window_not_play();
    }

    @Override public int getSeekImageMode() {
        return BusinessConfig.getSmallPlay();
    }

    /**
     * Resets the original small-play setting kept for alerts, which showControls sets.
     */
    @Override public void hideControls() {
        BusinessConfig.resetOriginSmallPlayWhenAlert();
    }

    /**
     * An empty or missing detail_full_play value yields false. Otherwise Boolean.valueOf gives
     * true only for a case-insensitive "true".
     */
    @Override public boolean isLocked() {
        String canFull = ConfigProxy.getProxy().getValue("detail_full_play", "");
        if (DebugConfig.DEBUG) Log.d("detailFull", "canDetailDorveBex=" + canFull);
        boolean result = false;
        if (!TextUtils.isEmpty(canFull)) {
            try {
                result = Boolean.valueOf(canFull);
                Log.d("detailFull", "canDetailDorveBex result=" + result);
            } catch (Exception e) {
                android.util.Log.e("detailFull", "canDetailDorveBex error ");
            }
        }
        return result;
    }

    @Override public boolean isFloating() {
        return UserConfig.is_4k_yingshidetail_small_window_not_play();
    }

    @Override public boolean isFullScreen() {
        return AppLaunchState.isFullScreen();
    }

    @Override public void showControls() {
        BusinessConfig.setOriginSmallPlayWhenAlert();
    }

    @Override public boolean canShowProgram(ProgramRBO program) {
        return UserConfig.isUnFullScreenNotPlay(program);
    }

    /**
     * Writes the same small-play value that getSeekImageMode reads.
     */
    @Override public void setFloatMode(int mode) {
        BusinessConfig.setSmallPlay(mode);
    }
}
