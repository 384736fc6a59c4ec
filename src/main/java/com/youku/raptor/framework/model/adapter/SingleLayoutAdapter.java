/*
 * Layout adapter for a component holding one item: a SingleLayoutHelper capped at one item.
 */
package com.youku.raptor.framework.model.adapter;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.layout.helpers.SingleLayoutHelper;
import com.youku.raptor.vLayout.VirtualLayoutManager;

/**
 * Component Adapter, nest one item
 */
public class SingleLayoutAdapter extends BaseLayoutAdapter {

    public SingleLayoutAdapter(RaptorContext raptorContext) {
        this(raptorContext, null);
    }

    public SingleLayoutAdapter(RaptorContext raptorContext, VirtualLayoutManager.LayoutParams layoutParams) {
        super(raptorContext, layoutParams);
    }
    
    @Override
    public void init() { 
        // The helper and the cap are set before super.init so the base setup can use them.
        mLayoutHelper = new SingleLayoutHelper();
        mMaxCount = 1;
        super.init();
    }
}
