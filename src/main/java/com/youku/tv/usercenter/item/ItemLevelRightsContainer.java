/*
 * Shows the rights for the user's current level. bindData copies the bound node's children, one
 * per level, into mRighsDatas. It then selects the child for the level stored in UserCenterManager
 * minus one and binds that child's head icon and rights list. setLevelSelected can be called again
 * to switch levels without rebinding. Focus changes are reported to the owning ItemUsercenterHead,
 * which must be set through setItemUserCenterHead before focus moves.
 */
package com.youku.tv.usercenter.item;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.res.drawable.DrawableIds;
import app.res.drawable.ResourceIds;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.usercenter.manager.UserCenterManager;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.item.impl.list.ItemScrollList;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.ArrayList;
import java.util.List;

public class ItemLevelRightsContainer extends ItemBase {

    public ItemScrollList recyclerViewRights;
    public UrlImageView mIconLevel;
    public View rightsBg;
    public EItemClassicData mItemClassicData;
    /**
     * Per-level child nodes, refilled on each bind and indexed by setLevelSelected.
     */
    public List<ENode> mRighsDatas = new ArrayList<ENode>();
    public ItemUsercenterHead mItemUsercenterHead;

    public String TAG = "ItemLevelRightsContainer";

    public ItemLevelRightsContainer(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemLevelRightsContainer(Context context) {
        super(context);
    }

    public ItemLevelRightsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        setFocusable(true);
        // The container takes focus only when the rights list does not, so focus lands on the list
        // first.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        recyclerViewRights = (ItemScrollList) findViewById(ResourceIds.recyclerView_rights);
        recyclerViewRights.init(mRaptorContext);

        mIconLevel = (UrlImageView) findViewById(ResourceIds.mIcon_level);
        rightsBg = findViewById(ResourceIds.rights_bg);
    }


    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        if (data != null && data.data != null && data.data.s_data != null) {
            // The list is replaced rather than appended, so a rebind keeps none of the previous
            // children.
            mRighsDatas.clear();
            mRighsDatas.addAll(data.nodes);

            // Example: manager level 3 selects index 2; level 0 gives -1, which setLevelSelected
            // raises to 0.
            setLevelSelected(UserCenterManager.getInstance().getLevel() - 1);

            rightsBg.setBackgroundResource(DrawableIds.bg_usersys_rights_mask);
        }
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        if (hasFocus) {
            mItemUsercenterHead.setLastFocusView(this);
        } else {
            mItemUsercenterHead.setLastFocusView(null);
        }
    }

    @Override
    public void unbindData() {
        super.unbindData();

        recyclerViewRights.unbindData();

        mIconLevel.unbind();

        // setBackground exists from API 16; older devices use setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= 16) {
            rightsBg.setBackground(null);
        } else {
            rightsBg.setBackgroundDrawable(null);
        }
    }

    public void setLevelSelected(int level) {
        if (level < 0) {
            level = 0;
        }

        if (mRighsDatas == null || mRighsDatas.isEmpty()) {
            return;
        }
        // The index wraps by list size, so with 4 children, level 5 selects index 1.
        ENode node = mRighsDatas.get(level % mRighsDatas.size());

        if (node == null || node.data == null || node.data.xJsonObject == null) {
            return;
        }

        // headIcon stays empty when reading the key throws, and the icon is still bound with that
        // value.
        String headIcon = "";
        try {
            headIcon = node.data.xJsonObject.optString("headIcon");
        } catch (Exception e) {
            e.printStackTrace();
            if (DebugConfig.DEBUG) Log.d(TAG, "parse error ");
        }

        mIconLevel.bind(headIcon);

        // The chosen child itself becomes the list's data. The list then scrolls back to its first
        // entry so a level switch starts at the top.
        recyclerViewRights.bindData(node);
        recyclerViewRights.getScrollListView().scrollToPosition(0);
    }

    public void setItemUserCenterHead(ItemUsercenterHead itemUsercenterHead) {
        mItemUsercenterHead = itemUsercenterHead;
    }

}
