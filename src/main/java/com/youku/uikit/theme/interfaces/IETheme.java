/*
 * Marker type for theme config entities returned by ITheme.getTheme; it declares no methods.
 */
package com.youku.uikit.theme.interfaces;

public interface IETheme {
}
