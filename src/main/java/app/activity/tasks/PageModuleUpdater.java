/*
 * Runnable that hands a single module update to the page's tab form. The node and update type are
 * captured at construction and applied unchanged later.
 */
package app.activity.tasks;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.activity.PageActivity;
import com.youku.uikit.defination.TypeDef;

public class PageModuleUpdater implements Runnable {
    public final PageActivity activity;
    public final ENode node;
    public final TypeDef.NodeUpdateType updateType;

    public PageModuleUpdater(PageActivity activity, ENode node, TypeDef.NodeUpdateType updateType) {
        this.activity = activity;
        this.node = node;
        this.updateType = updateType;
    }

    @Override
    public void run() {
        // Module-level update path; PageItemUpdater uses the same form but calls updateItemData
        // instead.
        this.activity.mTabPageForm.updateModuleData(this.node, this.updateType);
    }
}
