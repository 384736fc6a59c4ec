/*
 * Component that installs a single-item layout adapter at init. On each bind it sizes that
 * adapter's row from its first item's layout, then hands the nodes over.
 */
package com.youku.uikit.component.impl;

import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.adapter.SingleLayoutAdapter;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.vLayout.VirtualLayoutManager;
import com.youku.uikit.component.ComponentBase;

/**
 * 单坑位组件: a component that shows its one item across the whole row, with a single-item layout
 * adapter.
 */
public class ComponentSingle extends ComponentBase {

    public ComponentSingle(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void init() {
        super.init();
        // Created after super.init, so this adapter is the one that bindData fills.
        mLayoutAdapter = new SingleLayoutAdapter(mRaptorContext);
    }

    @Override
    public void bindData(ENode eComponentNode) {
        super.bindData(eComponentNode);
        if (!isComponentDataValid(eComponentNode)) {
            return;
        }
        // The item spans the row at the height of its layout (sizes divided by 1.5, as the common
        // component does); with no layout it keeps its own size.
        ENode item = eComponentNode.nodes.get(0);
        if (item.layout != null && item.layout.isValid()) {
            // Example: a layout height of 300 gives dpToPixel(200) pixels of row height; the width
            // always matches the parent.
            mLayoutAdapter.mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mRaptorContext.getResourceKit().dpToPixel(item.layout.height / 1.5f));
        }
        // Data is set even when no layout params were made, so the row still shows.
        mLayoutAdapter.setData(eComponentNode.nodes);
    }
}
