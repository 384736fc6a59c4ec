/*
 * A ViewGroup that exposes a public HashMap pairing views with their PbNode. Its bindNode and
 * onLayout bodies do nothing, so this class adds no map entries and positions no children by
 * itself.
 */
package com.youku.pbplayer.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.youku.pbplayer.core.data.PbNode;

import java.util.HashMap;

public class CustomNormalNodeView extends ViewGroup {
    public HashMap<View, PbNode> nodeViews = new HashMap<>();

    public CustomNormalNodeView(Context context) {
        super(context);
    }

    public CustomNormalNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNormalNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindNode(View infoView, PbNode pbNode) {

    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
