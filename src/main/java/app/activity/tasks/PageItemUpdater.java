package app.activity.tasks;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.activity.PageActivity;
import com.youku.uikit.defination.TypeDef;

/**
 * Runnable that hands a single node update to the page's tab form. The node and update type are
 * captured at construction and applied unchanged later.
 */
public class PageItemUpdater implements Runnable {
    public final PageActivity activity;
    public final ENode node;
    public final TypeDef.NodeUpdateType updateType;

    public PageItemUpdater(PageActivity activity, ENode node, TypeDef.NodeUpdateType updateType) {
        this.activity = activity;
        this.node = node;
        this.updateType = updateType;
    }

    @Override
    public void run() {
        // Item-level update path; PageModuleUpdater uses the same form but calls updateModuleData
        // instead.
        this.activity.mTabPageForm.updateItemData(this.node, this.updateType);
    }
}
