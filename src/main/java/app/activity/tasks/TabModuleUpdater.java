/*
 * Runnable that pushes one module update to every tab form in a list. The list, node and update
 * type are captured at construction. When it runs, each form receives the same node and update
 * type in list order.
 */
package app.activity.tasks;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.activity.MultiPageActivity;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.form.impl.TabPageForm;

import java.util.List;

public class TabModuleUpdater implements Runnable {

    public final MultiPageActivity activity;
    public final List tabForms;
    public final ENode node;
    public final TypeDef.NodeUpdateType updateType;

    public TabModuleUpdater(MultiPageActivity activity, List tabForms, ENode node, TypeDef.NodeUpdateType updateType) {
        this.activity = activity;
        this.tabForms = tabForms;
        this.node = node;
        this.updateType = updateType;
    }

    @Override
    public void run() {
        // An empty list does nothing. Every element must be a TabPageForm; any other element
        // throws ClassCastException and stops the loop there.
        for (int i = 0; i < this.tabForms.size(); i++) {
            ((TabPageForm) tabForms.get(i)).updateModuleData(this.node, this.updateType);
        }
    }
}
