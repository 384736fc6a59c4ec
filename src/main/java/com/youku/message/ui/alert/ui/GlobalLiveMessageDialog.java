/*
 * Overrides only the countdown hook and passes each second to the content when it is a
 * LiveMessageView; with any other content the ticks are ignored, but the dialog still closes by
 * itself.
 */
package com.youku.message.ui.alert.ui;

import android.content.Context;

/**
 * The live message dialog: its content shows the seconds left before it closes.
 */
public class GlobalLiveMessageDialog extends GlobalBaseMessageDialog {

    public GlobalLiveMessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCountDown(int seconds) {
        if (mMessageView instanceof LiveMessageView) {
            ((LiveMessageView) mMessageView).setCountDownText(seconds);
        }
    }
}
