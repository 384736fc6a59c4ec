/*
 * Holds two lookup tables from enum ordinal to a small case number. DIALOG_APPEXIT maps to 1,
 * APP_EXIT_AD to 1 and UNKNOW to 2, and every other ordinal stays 0. Both are filled once in the
 * static initializer when the class loads.
 */
package app.autoboot;

import com.youku.message.ui.exit.AppExitUIController;
import com.youku.message.ui.manager.MessageAdManager;

public class AppExitSwitchMap {
    public static final int[] $SwitchMap$com$youku$message$ui$exit$AppExitUIController$DIALOG_TYPE = new int[AppExitUIController.DIALOG_TYPE.values().length];
    public static final int[] $SwitchMap$com$youku$message$ui$manager$MessageAdManager$INAV_AD_TYPE;

    static {
        // Each entry is set inside its own catch of NoSuchFieldError, so an absent enum constant
        // leaves only that slot at 0.
        try {
            $SwitchMap$com$youku$message$ui$exit$AppExitUIController$DIALOG_TYPE[AppExitUIController.DIALOG_TYPE.DIALOG_APPEXIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$youku$message$ui$manager$MessageAdManager$INAV_AD_TYPE = new int[MessageAdManager.INAV_AD_TYPE.values().length];
        try {
            $SwitchMap$com$youku$message$ui$manager$MessageAdManager$INAV_AD_TYPE[MessageAdManager.INAV_AD_TYPE.APP_EXIT_AD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$youku$message$ui$manager$MessageAdManager$INAV_AD_TYPE[MessageAdManager.INAV_AD_TYPE.UNKNOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
