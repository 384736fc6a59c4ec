/*
 * Contract for elements that create a real Android View to embed.
 */
package com.youku.cloudview.Interfaces;

import android.content.Context;
import android.view.View;

public interface INElement {

    /**
     * 创建一个native view
     * @param context
     */
    View createNativeView(Context context);
}
