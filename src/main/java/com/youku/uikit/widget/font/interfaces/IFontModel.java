package com.youku.uikit.widget.font.interfaces;

import android.graphics.Typeface;

/**
 * The app's fonts: the custom default font and the Akrobat digits font.
 */
public interface IFontModel {

}
