/*
 * Turns leaf nodes that carry their own position and size into absolute pixel rectangles for an
 * AbsoluteLayoutHelper. The base constructor calls init(), so the helper exists before any
 * constructor body here casts it. setData sorts nodes and rectangles together, by bottom edge and
 * then by left edge. It then passes the rectangles to the helper and the nodes to the base list,
 * so adapter position i is placed at rectangle i.
 */
package com.youku.raptor.framework.model.adapter;

import android.graphics.Rect;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.layout.helpers.AbsoluteLayoutHelper;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.vLayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbsoluteLayoutAdapter extends BaseLayoutAdapter {

    public AbsoluteLayoutAdapter(RaptorContext rContext, VirtualLayoutManager.LayoutParams lp) {
        super(rContext, lp);
    }

    public AbsoluteLayoutAdapter(RaptorContext rContext) {
        super(rContext);
    }

    public AbsoluteLayoutAdapter(RaptorContext rContext, List<Rect> layout) {
        super(rContext);
        setLayout(layout);
    }

    @Override
    public void init() {
        mLayoutHelper = new AbsoluteLayoutHelper();
        // Integer.MAX_VALUE makes the base item cap unreachable in practice, so every accepted
        // node is kept.
        mMaxCount = Integer.MAX_VALUE;
        super.init();
    }

    @Override
    public void enableFocusBoundsConverter(boolean enable) {
        ((AbsoluteLayoutHelper)mLayoutHelper).enableFocusBoundsConverter(enable);
    }

    public void setLayout(List<Rect> layout) {
        // A null or empty list leaves the helper's previous locations in place.
        if (layout != null && layout.size() > 0) {
            ((AbsoluteLayoutHelper)mLayoutHelper).setViewLocations(layout, layout.size());
        }
    }

    @Override
    public void setData(List<ENode> leafNodes, Map<ENode, Rect> leafRects) {
        // Returns without clearing, so earlier data and locations stay.
        if (leafNodes == null || leafNodes.size() == 0) return;

        Map<ENode, Rect> leafNodeLayouts = new HashMap<>();
        List<ENode> leafNodeBaks = new ArrayList<>(leafNodes);
        for (ENode node : leafNodeBaks) {
            ELayout layout = node.layout;
            // Nodes without a valid layout get no rectangle and are dropped from the adapter.
            if (layout == null || !layout.isValid()) continue;

            Rect margin;
            if(leafRects != null) {
                margin = leafRects.get(node);
            } else {
                margin = null;
            }

            int leftLeft   = layout.marginLeft;
            int leftTop    = layout.marginTop;
            // The far edges come from margin plus size before scaling: marginLeft 30 and width 150
            // give 30 and 180, which become 20 and 120 dp.
            int rightRight = leftLeft+layout.width;
            int leftDownTop = leftTop+layout.height;
            // Layout values are given at a 1.5x reference scale
            leftLeft   = mRContext.getResourceKit().dpToPixel(leftLeft/1.5F) + (margin != null ? margin.left : 0);
            leftTop    = mRContext.getResourceKit().dpToPixel(leftTop/1.5F) + (margin != null ? margin.top : 0);
            rightRight = mRContext.getResourceKit().dpToPixel(rightRight/1.5F) + (margin != null ? margin.right : 0);
            leftDownTop = mRContext.getResourceKit().dpToPixel(leftDownTop/1.5F) + (margin != null ? margin.bottom : 0);
            // Keyed by node, so the same node listed twice yields one entry.
            leafNodeLayouts.put(node, new Rect(leftLeft, leftTop, rightRight, leftDownTop));
        }
        List<Map.Entry<ENode, Rect>> list = new ArrayList<>(leafNodeLayouts.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<ENode, Rect>>() {
            @Override
            public int compare(Map.Entry<ENode, Rect> obj1, Map.Entry<ENode, Rect> obj2) {
                if(obj1 == null || obj1.getValue() == null || obj2 == null || obj2.getValue() == null) return 0;
                // Bottoms of 300 and 200 put the 200 rectangle first; equal bottoms fall back to
                // the smaller left edge.
                return obj1.getValue().bottom != obj2.getValue().bottom ?
                        obj1.getValue().bottom-obj2.getValue().bottom : obj1.getValue().left-obj2.getValue().left;
            }
        });

        List<ENode> _leftNodes = new ArrayList<>();
        List<Rect> _layout     = new ArrayList<>();
        for(int i=0; i<list.size(); i++) {
            _leftNodes.add(list.get(i).getKey());
            _layout.add(list.get(i).getValue());
        }

        // If every node was skipped, the empty list keeps the old locations while setData clears
        // the items.
        setLayout(_layout);
        super.setData(_leftNodes);
    }

}
