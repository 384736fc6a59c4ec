package com.youku.uikit.component.impl;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.adapter.SingleLayoutAdapter;
import com.youku.raptor.framework.model.entity.ENode;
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
        mLayoutAdapter = new SingleLayoutAdapter(mRaptorContext);
    }

    @Override
    public void bindData(ENode eComponentNode) {
        super.bindData(eComponentNode);
        if (!isComponentDataValid(eComponentNode)) {
            return;
        }
        mLayoutAdapter.setData(eComponentNode.nodes);
    }
}
