/*
 * A time-line node that mirrors focus rather than taking it. bindData subscribes once to item
 * select events on the page's event kit. handleItemSelect filters those events down to the content
 * item of the same module and position. setNodeSelected records the state and drives the cloud
 * view's focused look. handleFocusState is overridden so that real focus changes replay the
 * recorded state instead. unbindData must unsubscribe and clear the state, because the same view
 * is later rebound to other nodes.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.template.TemplatePresetConst;

/**
 * A node of the time line of a time-line module (item type 1005): a dot and the date of one
 * content item, drawn by the preset "time_node" template. ModuleTimeLineNodeParser puts one node
 * per content item in the module's first ("timeLine") component.
 *
 * The node takes no focus; it shows its focused look (the large dot, the white date) while the
 * content item at the same position of its module has focus, which the content items tell by the
 * item select event.
 */
public class ItemTimeNode extends ItemTemplate {

    public static final String TAG = "ItemTimeNode";

    /**
     * The same array is passed to subscribe and to unsubscribe, so both always cover the same
     * event types.
     */
    public static final String[] SUBSCRIBE_EVENT_TYPES = new String[]{EventDef.EventItemSelect.getEventType()};

    /**
     * The last selection state reported for this node's content item. It is reset to false on
     * unbind, so a reused view starts unselected.
     */
    public boolean mIsNodeSelected = false;
    /**
     * Keeps repeated bindData calls without an unbind in between from adding a second
     * subscription.
     */
    public boolean mIsSubscribed = false;

    public ISubscriber mItemSelectSubscriber = new ISubscriber() {
        @Override
        public void onEvent(Event event) {
            if (event instanceof EventDef.EventItemSelect) {
                handleItemSelect((EventDef.EventItemSelect) event);
            }
        }
    };

    public ItemTimeNode(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemTimeNode(Context context) {
        super(context);
    }

    public ItemTimeNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemTimeNode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        return TemplatePresetConst.getPresetTemplate(TemplatePresetConst.TEMPLATE_NAME_TIME_NODE);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        // Focus never lands on the node, so its look changes only through setNodeSelected and the
        // event subscription.
        setFocusable(false);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        if (!isItemDataValid(data)) {
            return;
        }
        // The subscription is made only after the data passes the validity check, so a node with
        // invalid data never listens.
        if (!mIsSubscribed) {
            mRaptorContext.getEventKit().subscribe(mItemSelectSubscriber, SUBSCRIBE_EVENT_TYPES, 1, false, 0);
            mIsSubscribed = true;
        }
        // Reapplies the stored state to the freshly bound view; after an unbind this is always
        // false.
        setNodeSelected(mIsNodeSelected);
    }

    /**
     * Follows the focus of the content item of the same module at the same position (in another
     * component than the time line's).
     */
    public void handleItemSelect(EventDef.EventItemSelect event) {
        // The event's param carries the selected flag. Events without a coordinate or a Boolean
        // param are ignored.
        if (mData == null || event.itemCoordinate == null || !(event.param instanceof Boolean)) {
            return;
        }
        Item.ItemCoordinate own = new Item.ItemCoordinate(mData);
        Item.ItemCoordinate selected = event.itemCoordinate;
        // Example: this node is in module M, component timeLine, at position 3. An event for
        // module M, component list, position 3 matches. An event for position 3 of the timeLine
        // component itself, or for position 4, is dropped. An empty module id never matches.
        if (TextUtils.isEmpty(own.moduleId) || !TextUtils.equals(own.moduleId, selected.moduleId)
                || TextUtils.equals(own.componentId, selected.componentId)
                || own.posInComponent != selected.posInComponent) {
            return;
        }
        setNodeSelected((Boolean) event.param);
    }

    public void setNodeSelected(boolean selected) {
        mIsNodeSelected = selected;
        if (mCloudView != null) {
            // Calls the cloud view directly, so the focused look shows even though the node itself
            // never has focus.
            mCloudView.handleFocusState(selected);
        }
    }

    @Override
    public void handleFocusState(boolean isFocus) {
        // The look follows the content item, not the node's own focus.
        super.handleFocusState(mIsNodeSelected);
    }

    @Override
    public void unbindData() {
        if (mIsSubscribed) {
            mRaptorContext.getEventKit().unsubscribe(mItemSelectSubscriber, SUBSCRIBE_EVENT_TYPES);
            mIsSubscribed = false;
        }
        mIsNodeSelected = false;
        super.unbindData();
    }
}
