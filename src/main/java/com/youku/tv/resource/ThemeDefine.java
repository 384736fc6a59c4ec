/*
 * Defines theme identifiers; only the default theme, value 0, exists.
 */
package com.youku.tv.resource;

public class ThemeDefine {

    public final static int THEME_DEFAULT = 0;
}
