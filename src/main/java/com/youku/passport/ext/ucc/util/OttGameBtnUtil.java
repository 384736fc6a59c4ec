/*
 * Gives buttons a focus zoom. One shared listener animates each focused view to 1.1 times its size
 * over 150 ms, and back to normal size when focus leaves.
 */
package com.youku.passport.ext.ucc.util;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * The buttons of the game account pages grow a little while focused.
 */
public final class OttGameBtnUtil {
    public static final float FOCUS_SCALE = 1.1f;
    public static final long DURATION = 150L;

    private OttGameBtnUtil() {
    }

    public static void initBtnsAnimation(Context context, View... buttons) {
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                float scale = hasFocus ? FOCUS_SCALE : 1.0f;
                ViewCompat.animate(v).scaleX(scale).scaleY(scale).setDuration(DURATION).start();
            }
        };
        // Null entries are skipped. A button that is already focused is enlarged at once, because
        // no focus change will arrive for it. The listener replaces any earlier focus listener on
        // the button.
        for (View button : buttons) {
            if (button != null) {
                button.setOnFocusChangeListener(listener);
                if (button.isFocused()) {
                    listener.onFocusChange(button, true);
                }
            }
        }
    }
}
