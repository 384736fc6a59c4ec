package app.callback2;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.model.entity.ETabNode;

/**
 * 定时接口
 */
public interface ScheduleDataListener {

    /**
     * 通知模块数据变化
     */
    void onModuleDataChanged(ENode node, TypeDef.NodeUpdateType updateType);

    /**
     * 通知子节点数据变化
     */
    void onItemDataChanged(ENode node, TypeDef.NodeUpdateType updateType);

    /**
     * 通知菜单数据变化
     */
    void onTabDataChanged(ETabNode node, TypeDef.NodeUpdateType updateType);

}
