/*
 * Lets static callers read and change the small-window switch through the FloatWindowControl
 * registered in PlayerManager.
 */
package app.player.util;

import app.player.core.FloatWindowControl;
import app.player.core.PlayerManager;

/**
 * 播放器小窗口相关的辅助类
 */

public class FloatWindowHelper {

    /**
     * 获取小窗口的开启 状态
     */
    public static boolean isFloatWindowOn() {
        FloatWindowControl control = PlayerManager.getInstance().getFloatWindowControl();
        // With no control registered, the window counts as off, and setFloatWindowOn likewise
        // drops the request.
        if (control != null) {
            return control.isFloatEnabled();
        }
        return false;
    }

    /**
     * 设置浮窗的开启 状态
     */
    public static void setFloatWindowOn(boolean open) {
        FloatWindowControl control = PlayerManager.getInstance().getFloatWindowControl();
        if (control != null) {
            control.setFloatEnabled(open);
        }
    }

}
