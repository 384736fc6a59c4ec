/*
 * Binds a component node's child items into an absolute layout adapter and sizes the component
 * from the item layouts plus any extra height each item adds. bindData walks the items and stores
 * each item's extra height on its data and in a rect map. It writes the tallest item bottom into
 * the component layout and remembers the first item id. It then passes the list and rects to the
 * adapter and sets the adapter's focus bounds converter from the component data. init assigns the
 * adapter that bindData and getFirstItemPos use, and getFirstItemPos later looks the remembered id
 * up in the adapter's current list.
 */
package com.youku.uikit.component.impl;

import android.graphics.Rect;
import android.text.TextUtils;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.adapter.AbsoluteLayoutAdapter;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.component.ComponentBase;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.component.EComponentClassicData;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这里定义的Component都为通用组件.
 */
public class ComponentCommon extends ComponentBase {
    public static final String TAG = "ComponentCommon";
    /**
     * Id of the first item at the last bind, or null when that list was empty; getFirstItemPos
     * uses it to find where that item sits now.
     */
    public String firstNodeId;

    public ComponentCommon(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void bindData(ENode eComponentNode) {
        super.bindData(eComponentNode);
        if (!isComponentDataValid(eComponentNode)) {
            return;
        }
        List<ENode> itemNodeList = eComponentNode.nodes;
        Map<ENode, Rect> nodeRectMap = new HashMap<>();
        int componentHeight = 0;
        if (itemNodeList != null) {
            for (int i = 0; i < itemNodeList.size(); i++) {
                ENode node = itemNodeList.get(i);
                int increasedHeight = 0;
                if (node != null && node.data != null && node.data.s_data instanceof EItemClassicData) {
                    increasedHeight = ItemBase.getIncreasedHeight(node);
                    ((EItemClassicData) node.data.s_data).increaseHeight = increasedHeight;
                }
                // Only the bottom of this rect carries information, the item's extra height, which
                // is 0 for items without classic data; a null node is still put into the map.
                Rect rect = new Rect(0, 0, 0, increasedHeight); // if component height is not define, need calculate increasedHeight.
                nodeRectMap.put(node, rect);
                // A null node is skipped here, matching the data check above.
                if (node != null && node.layout != null) {
                    // Each item's bottom is (marginTop + height) / 1.5 converted from dp to
                    // pixels, plus its extra height, and the component takes the largest. For
                    // example, marginTop 30 and height 270 give 300 / 1.5 = 200 dp, converted to
                    // pixels, plus an extra 20; an item with no layout adds nothing, so all such
                    // items leave the height at 0.
                    componentHeight = Math.max(componentHeight, mRaptorContext.getResourceKit().dpToPixel((node.layout.marginTop + node.layout.height) / 1.5f) + increasedHeight);

                }
            }
        }

        // Creates a layout when the node has none so that the computed height has somewhere to go.
        if (eComponentNode.layout == null) {
            eComponentNode.layout = new ELayout();
        }
        // Bind component widget height.
        eComponentNode.layout.height = componentHeight;

        firstNodeId = (itemNodeList.size() > 0) ? itemNodeList.get(0).id : null;

        // call adapter to setData.
        mLayoutAdapter.setData(itemNodeList, nodeRectMap);
        EUnknown data = eComponentNode.data;
        if (data != null && data.s_data instanceof EComponentClassicData) {
            EComponentClassicData eComponentClassicData = (EComponentClassicData) data.s_data;
            // A component without classic component data never reaches this call and leaves the
            // adapter's converter setting as it was.
            mLayoutAdapter.enableFocusBoundsConverter(eComponentClassicData.scrollByComponent);
            if (!eComponentClassicData.scrollByComponent && UIKitConfig.isDebugMode()) {
                Log.d(TAG, "scrollByComponent is false: component id is " + eComponentNode.id);
            }
        }
    }


    /**
     * Returns the index in the adapter's current list of the node whose id matched firstNodeId,
     * taking the first match. It returns -1 when no id was recorded, the list is null or empty, or
     * the id is absent. For example, if the adapter's data now holds that id at index 3, the
     * result is 3.
     */
    public int getFirstItemPos(){
        List<ENode> nodeList = mLayoutAdapter.getDataList();
        if (TextUtils.isEmpty(firstNodeId) || nodeList == null || nodeList.size() == 0) {
            return -1;
        }

        int pos = -1;
        for (int i = 0; i < nodeList.size(); i++) {
            if (firstNodeId.equals(nodeList.get(i).id)) {
                pos = i;
                break;
            }
        }
        return pos;

    }

    @Override
    public void init() {
        super.init();
        // 默认使用AbsoluteLayoutAdapter.
        mLayoutAdapter = new AbsoluteLayoutAdapter(mRaptorContext);
    }

    @Override
    public void unbindData() {
        super.unbindData();
    }
}
