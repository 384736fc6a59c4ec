/*
 * Builds a layer whose root view is a full-size, transparent FrameLayout, created right after the
 * ParentViewGroupLayer constructor and stored in the inherited rootViewGroup field.
 */
package com.youku.rensaro.player.layer;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.alibaba.layermanager.bean.LMLayerInfo;
import com.youku.kubus.NoProguard;

@NoProguard
public class DefaultViewWrapper extends ParentViewGroupLayer {
    public DefaultViewWrapper(Context context, LMLayerInfo layerInfo) {
        super(context, layerInfo);
        initViews(context);
    }

    private void initViews(Context context) {
        FrameLayout rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                .LayoutParams.MATCH_PARENT));
        // Transparent, so layers beneath show through.
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // This runs only after the superclass constructor has returned, so this class has not yet
        // assigned rootViewGroup while that constructor runs.
        this.rootViewGroup = rootLayout;
    }

}
