/*
 * Declares a node cache. Nodes are read by ENodeCoordinate and updated by a coordinate plus an
 * update type, modules can be updated asynchronously through a ModuleUpdateCallback, and
 * module-parse and tab-parse listeners can be registered and removed. DataScheduleHelper attaches
 * itself through these register methods.
 */
package app.callback2;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.parser.PageNodeParser;

public interface NodeCache {

    void updateCacheNode(Object coordinate, TypeDef.NodeUpdateType updateType);

    ENode getCacheNode(ENodeCoordinate coordinate);

    void asyncUpdateModule(String s_data, String moduleType, ModuleUpdateCallback moduleUpdateCallback);

    void registerTabNodeParseListener(TabNodeParseListener tabNodeParseListener);

    void unregisterModuleParseListener(PageNodeParser.ModuleParseListener listener);

    void registerModuleParseListener(PageNodeParser.ModuleParseListener listener);

    void unregisterTabNodeParseListener(TabNodeParseListener tabNodeParseListener);

}
