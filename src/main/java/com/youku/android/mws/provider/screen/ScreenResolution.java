/*
 * Declares queries for screen width, height and size, plus a density refresh from a Context.
 */
package com.youku.android.mws.provider.screen;

import android.content.Context;
import android.graphics.Point;

public interface ScreenResolution {
    int getScreenWidth();
    int getScreenHeight();
    Point getScreenSize();
    void updateDensity(Context context);
}
