/*
 * Gathers PairKey cache keys from an ENode tree and from recommendation and search lists, and
 * queues background tasks that send those keys to DraraZoDataManager through the thread provider
 * proxy. collectKeysRecursive walks the tree depth-first and adds to a set the caller owns: a
 * program-list item yields one key per listed program, and any other item yields one key from its
 * extraId. parsePrograms turns an extra's JSON recommends array into ExtraPrograms on first use
 * and stores it back on the extra, so later walks reuse it. The async methods return at once and
 * skip a null node or a null or empty list.
 */
package drarazo.update;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.child.tv.base.entity.BizType;
import com.youku.child.tv.base.entity.extra.ExtraPrograms;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.search.ResultItem;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.item.EItemBaseData;
import app.config2.PairKey;
import app.exception.ExceptionHandler;

import java.util.HashSet;
import java.util.List;

public class DraraZoUpdateHelper {

    public static final String RECOMMENDS = "recommends";

    public static void collectKeys(ENode root, HashSet<PairKey> keySet) {
        collectKeysRecursive(root, keySet);
    }

    public static void collectKeysRecursive(ENode rootNode, HashSet<PairKey> keySet) {
        // A node without EItemBaseData adds no key, but its children are still visited below.
        if (rootNode.data != null && rootNode.data.s_data instanceof EItemBaseData) {
            EItemBaseData eItemData = (EItemBaseData) rootNode.data.s_data;
            if (BizType.PROGRAMS.is(eItemData.bizType)) {
                final ExtraPrograms recommends = parsePrograms(eItemData.extra);
                if (recommends != null && recommends.getPrograms() != null) {
                    for (Program _p : recommends.getPrograms()) {
                        if (_p == null) continue;
                        // Each key pairs the item's originalBizType with one program's id, and
                        // null programs are skipped.
                        PairKey pairKey = new PairKey(eItemData.originalBizType, _p.programId);
                        keySet.add(pairKey);
                    }
                }
            } else {
                PairKey pairKey = new PairKey(eItemData.originalBizType, eItemData.extraId);
                keySet.add(pairKey);
            }
        }

        List<ENode> nodes;
        // An exception while walking children goes to ExceptionHandler instead of the caller, and
        // keys already added stay in the set.
        try {
            nodes = rootNode.nodes;
            if (nodes != null) {
                for (int i = 0; i < nodes.size(); i++) {
                    final ENode node = nodes.get(i);
                    if (node != null) {
                        collectKeysRecursive(node, keySet);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    public static void updateNodeAsync(String source, ENode node, boolean full) {
        if (node == null) {
            return;
        }
        final NodeUpdateTask task = new NodeUpdateTask(node, full, source);
        ThreadProviderProxy.getProxy().execute(task);
    }

    /**
     * 缓存搜索结果至本地
     */
    public static void updateSearchResultsAsync(List<ResultItem> items) {
        if (items == null || items.isEmpty()) return;
        final SearchResultUpdateTask task = new SearchResultUpdateTask(items);
        ThreadProviderProxy.getProxy().execute(task);
    }

    public static ExtraPrograms parsePrograms(EExtra extra) {
        ExtraPrograms extraPrograms = null;
        if (extra != null) {
            if (extra.s_data instanceof ExtraPrograms) {
                extraPrograms = (ExtraPrograms) extra.s_data;
            } else if (extra.xJsonObject != null) {
                IXJsonArray xJsonArray = extra.xJsonObject.optJSONArray(RECOMMENDS);
                if (xJsonArray != null) {
                    extraPrograms = new ExtraPrograms(xJsonArray.toJsonString());
                    // Storing the parsed object in s_data and clearing the JSON means the next
                    // call takes the instanceof branch and returns this same instance.
                    extra.s_data = extraPrograms;
                    extra.xJsonObject = null;
                }
            }
        }
        // Returns null for a null extra, or when there is neither cached data nor a recommends
        // array.
        return extraPrograms;
    }

    public static void updateRecommendsAsync(List items) {
        if (items == null || items.isEmpty()) return;
        final RecommendUpdateTask task = new RecommendUpdateTask(items);
        ThreadProviderProxy.getProxy().execute(task);
    }
}
