/*
 * Returns the first title straight from AppInfo2.getValue.
 */
package com.youku.uikit.helpers;

import app.info.AppInfo2;

public class MsgCenterHelper {

    public static String getFirstTitle() {
        return AppInfo2.getValue();
    }

}
