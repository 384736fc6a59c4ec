/*
 * Base for helpers that react to nodes being added to or removed from a RaptorContext's node tree,
 * and that queue special refreshes through a SpecialRefreshCallback. Subclasses implement
 * onNodeAdded and onNodeRemoved. The base supplies a bitmask test against a node parser's special
 * refresh type and a check for special page nodes. It also registers module nodes into a
 * caller-owned map keyed by module id.
 */
package app.uikit.refresh;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.model.interfaces.INodeParser;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.module.EModuleBaseData;
import com.youku.uikit.model.entity.page.EPageData;
import com.youku.uikit.model.parser.BaseNodeParser;
import special.refresh.callback.SpecialRefreshCallback;

import java.util.Map;

public abstract class BaseRefreshHelper {
    public RaptorContext context;
    public SpecialRefreshCallback callback;

    public BaseRefreshHelper(RaptorContext context) {
        this.context = context;
    }

    public void onActivate() { }

    public void onRelease() { }

    public void setCallback(SpecialRefreshCallback callback) {
        this.callback = callback;
    }

    public abstract void onNodeAdded(ENode node);

    public abstract void onNodeRemoved(ENode node);

    public void onNodeChanged(ENode oldNode, String eventType) { }

    public Boolean getRefreshFlag(ENode node) { return null; }

    /**
     * Looks up the parser for the node's level and type and tests that every bit of newLevel is
     * set in its special refresh type; e.g. parser type 12 with newLevel 8 gives 12 & 8 == 8,
     * which is true. With a null node, or a parser that is not a BaseNodeParser, the old level is
     * 0, so the result is false unless newLevel is 0.
     */
    public boolean hasSpecialRefresh(ENode node, int newLevel) {
        int oldLevel = 0;
        if (node != null) {
            INodeParser parser = context.getNodeParserManager().getParser(node.level, node.type);
            if (parser instanceof BaseNodeParser) {
                oldLevel = ((BaseNodeParser) parser).getSpecialRefreshType();
            }
        }

        return (oldLevel & newLevel) == newLevel;
    }

    /**
     * A page node counts as special when its id is "0" or when its page data has a negative
     * pageNo.
     */
    public final boolean isSpecialPageNode(ENode node) {
        if (node != null && node.isPageNode()) {
            if ("0".equals(node.id)) {
                return true;
            }

            EUnknown data = node.data;
            if (data != null && data.s_data instanceof EPageData) {
                EPageData pageData = (EPageData) data.s_data;
                if (pageData.pageNo < 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public void registerSpecialModule(ENode moduleNode, Map<String, ENode> candidates) {
        if (moduleNode != null && moduleNode.isModuleNode() && candidates != null) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d("BaseRefreshHelper", "registerSpecialModule: node = " + new ENodeCoordinate(moduleNode));
            }
            // When the module sits under a special page and a module with the same id was
            // registered before, it takes over that earlier module's parent. Its pos is then set
            // one past the old module's position, e.g. old position 2 gives pos 3.
            if (isSpecialPageNode(moduleNode.parent) && candidates.containsKey(moduleNode.id)) {
                moduleNode.parent = candidates.get(moduleNode.id).parent;
                EUnknown data = moduleNode.data;
                if (data != null && data.s_data instanceof EModuleBaseData) {
                    EModuleBaseData mData = (EModuleBaseData) data.s_data;
                    ENode oldNode = candidates.get(moduleNode.id);
                    // Uses the child position found by id in the old parent, or the old node's own
                    // position when that parent is null.
                    int pos = oldNode.parent != null ? oldNode.parent.getChildPosById(moduleNode.id) : oldNode.getPosInParent();
                    mData.pos = pos + 1;
                }
            }

            // Pending level-1 refresh tasks for this module id are dropped before the new node
            // replaces the old map entry.
            if (callback != null) {
                callback.removeRefreshTasks(1, moduleNode.id);
            }

            // Overwrites any earlier entry with the same id.
            candidates.put(moduleNode.id, moduleNode);
        }
    }
}
