/*
 * Shows an empty-state view inside an item. initViews adds one YKEmptyView, and bindData applies
 * the YkEmptyViewCfg carried in the node. Before applying it, bindData attaches a listener that
 * reports button presses as a global child-view click event. Focus, selector and click handling
 * are no-ops, and neither the item nor the view can take focus.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.resource.widget.YKEmptyView;
import com.youku.tv.resource.widget.YkEmptyViewCfg;
import com.youku.uikit.R;
import com.youku.uikit.defination.EventDef;

import java.io.Serializable;

public class ItemYKEmpty extends Item {

    public YKEmptyView mEmptyView;

    public ItemYKEmpty(Context context) {
        super(context);
    }

    public ItemYKEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemYKEmpty(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemYKEmpty(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        if (data != null) {
            EUnknown nodeData = data.data;
            if (nodeData != null) {
                Serializable sData = nodeData.s_data;
                if (sData != null) {
                    // The payload must be a YkEmptyViewCfg or this cast throws. The listener is
                    // set on the node's own config object, and mEmptyView must already have been
                    // created by initViews.
                    YkEmptyViewCfg viewCfg = (YkEmptyViewCfg) sData;
                    viewCfg.setBtnClickListener(ykEmptyClickListener);
                    mEmptyView.apply(viewCfg);
                }
            }
        }
    }

    public View.OnClickListener ykEmptyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // mData is read at click time, so the event carries whichever node is bound when the
            // button is pressed, tagged with the button's view id.
            EventKit.getGlobalInstance().post(new EventDef.EventItemChildViewClick(R.id.item_yk_empty_view_button, mData), false);
        }
    };

    @Override
    public void handleFocusState(boolean hasFocus) {

    }

    @Override
    public void updateItemSelector() {

    }

    @Override
    public void handleClick(View v) {

    }

    @Override
    public void initViews() {
        setFocusable(false);
        mEmptyView = new YKEmptyView(mItemContext);
        mEmptyView.setFocusable(false);
        addView(mEmptyView);
    }
}
