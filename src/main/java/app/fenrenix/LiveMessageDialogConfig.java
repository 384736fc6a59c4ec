/*
 * Maps the float-window enable state onto BusinessConfig.canShowLiveMessageDialog, a shared static
 * flag that both methods read and write directly.
 */
package app.fenrenix;

import com.yunos.tv.config.BusinessConfig;

import app.player.core.FloatWindowControl;

public final class LiveMessageDialogConfig implements FloatWindowControl {
    @Override public boolean isFloatEnabled() {
        return BusinessConfig.canShowLiveMessageDialog;
    }

    @Override public void setFloatEnabled(boolean enable) {
        BusinessConfig.canShowLiveMessageDialog = enable;
    }
}
