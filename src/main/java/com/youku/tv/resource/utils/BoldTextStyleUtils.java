/*
 * Sets fake bold on a TextView's paint, with a global switch that can force it off everywhere.
 */
package com.youku.tv.resource.utils;

import android.widget.TextView;

/**
 * Turns the fake-bold style of a text on and off, for titles that turn bold on focus or when
 * selected. sEnableBoldStyle switches the bold style off for the whole app.
 */
public class BoldTextStyleUtils {

    public static boolean sEnableBoldStyle = true;

    public static boolean enableBoldStyle() {
        return sEnableBoldStyle;
    }

    public static void setFakeBoldText(TextView textView, boolean isBold) {
        if (textView == null || textView.getPaint() == null) {
            return;
        }
        // With the switch off, even a request for bold clears it.
        boolean bold = isBold && enableBoldStyle();
        // The paint is changed and the view redrawn only when the value actually differs.
        if (textView.getPaint().isFakeBoldText() != bold) {
            textView.getPaint().setFakeBoldText(bold);
            textView.invalidate();
        }
    }
}
