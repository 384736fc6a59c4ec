/*
 * Adds only a constructor without a theme; the countdown ticks go to the base class's empty hook.
 */
package com.youku.message.ui.alert.ui;

import android.content.Context;

/**
 * The on-demand message dialog, in the default dialog style.
 */
public class GlobalVodMessageDialog extends GlobalBaseMessageDialog {

    public GlobalVodMessageDialog(Context context) {
        super(context);
    }
}
