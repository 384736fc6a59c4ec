/*
 * Copies each reported launcher mode into the receiver's static currentMode, overwriting the
 * previous value.
 */
package app.receiver;

import com.youku.child.tv.base.receiver.LauncherModeReceiver;

/**
 * 监听Tv切换模式Mode
 */
public final class LauncherModeListener implements LauncherModeReceiver.ModeListener {

    @Override
    public void onModeChanged(String mode) {
        LauncherModeReceiver.currentMode = mode;
    }
}
