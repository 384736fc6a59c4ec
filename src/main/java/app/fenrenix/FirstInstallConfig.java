/*
 * Answers PlayerStatus queries from launch state and first-install flags. isPlaying mirrors
 * AppLaunchState. isBuffering, getPosition and isPaused report first install, first-install time
 * and first launch.
 */
package app.fenrenix;

import com.yunos.tv.config.BusinessConfig;

import app.player.core.PlayerStatus;
import app.startup.AppLaunchState;

public final class FirstInstallConfig implements PlayerStatus {
    @Override public boolean isPlaying() {
        return AppLaunchState.isPlaying();
    }

    @Override public boolean isBuffering() {
        return BusinessConfig.isAppFirstInstall();
    }

    @Override public long getPosition() {
        return BusinessConfig.getAppFirstInstallTime();
    }

    @Override public boolean isPaused() {
        return BusinessConfig.isAppFirstLaunch();
    }
}
