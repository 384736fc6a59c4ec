/*
 * Pairs a click action type code with the EAction data that goes with it.
 */
package com.youku.uikit.router;

import com.youku.uikit.model.entity.EAction;

public class Action {
    public static final int TYPE_API = 3;
    public static final int TYPE_DIALOG = 2;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_TOAST = 1;
    public int actionType = 0;
    public EAction mEAction;
}
