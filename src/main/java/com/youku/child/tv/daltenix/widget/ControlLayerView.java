/*
 * Provides a player layer whose root is a full-size, fully transparent focus-root frame. The frame
 * is built once, right after the parent layer's constructor runs, and is stored in the inherited
 * rootViewGroup.
 */
package com.youku.child.tv.daltenix.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.layermanager.bean.LMLayerInfo;
import com.youku.kubus.NoProguard;
import com.youku.rensaro.player.layer.ParentViewGroupLayer;
import com.youku.raptor.framework.focus.FocusRootLayout;

@NoProguard
public class ControlLayerView extends ParentViewGroupLayer {
    public ControlLayerView(Context context, LMLayerInfo lmLayerInfo){
        super(context,lmLayerInfo);
        initViews(context);
    }

    private void initViews(Context context) {
        FrameLayout root = new FocusRootLayout(context);
        FrameLayout.LayoutParams rootLparams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootLparams);
        // Alpha is zero, so whatever is drawn beneath this layer stays visible behind its
        // children.
        root.setBackgroundColor(0x00000000);
        rootViewGroup = root;
    }
}
