/*
 * Tracks item nodes whose parser marks them for family-member refresh (special refresh bit 8).
 * When the account listener reports a change for the current account, it queues a local refresh
 * task for each tracked item. Items enter the map as subtrees are added, and onNodeRemoved leaves
 * the map untouched. The helper registers itself with FamilyMemberManager when it is constructed;
 * onRelease unregisters it and clears the map.
 */
package app.uikit.refresh;

import android.text.TextUtils;

import app.callback2.AccountListener;
import app.family.FamilyMemberManager;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.Config;
import com.youku.tv.common.data.familyMember.entity.EAccountInfo;
import com.youku.tv.common.data.refresh.entity.SpecialRefreshTask;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.helpers.AccountHelper;
import com.youku.uikit.model.entity.ENodeCoordinate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FamilyMemberRefreshHelper extends BaseRefreshHelper implements AccountListener {
    /**
     * Keyed by node coordinate; a later item at an equal coordinate replaces the earlier one.
     */
    public Map<ENodeCoordinate,ENode> familyMemberItems = new ConcurrentHashMap<>();

    public FamilyMemberRefreshHelper(RaptorContext context) {
        super(context);
        // Registering here means onRelease must be called to drop this helper from the
        // FamilyMemberManager instance.
        FamilyMemberManager.getInstance().addListener(this);
    }

    @Override
    public void onNodeAdded(ENode node) {
        // Walks the whole added subtree, so a page or module node can be passed in as well as a
        // single item.
        registerItemsRecursively(node);
    }

    @Override
    public void onNodeRemoved(ENode node) { }

    @Override
    public void onRelease() {
        super.onRelease();
        // Unregisters first and then clears, so that no later account change can queue tasks for
        // released items.
        FamilyMemberManager.getInstance().removeListener(this);
        familyMemberItems.clear();
    }

    @Override
    public void onAccountChanged(EAccountInfo accountInfo) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("FamilyMemberRelatedHelper", "onFamilyMemberChanged: accountInfo = " + accountInfo);
        }
        // A change whose ytid differs from AccountHelper.getYoukuID() is ignored; a null
        // accountInfo passes this check and still triggers refreshes.
        if (accountInfo != null && !TextUtils.equals(accountInfo.ytid, AccountHelper.getYoukuID())) {
            Log.w("FamilyMemberRelatedHelper", "youku account is changed, ignore...");
            return;
        }

        if (familyMemberItems.size() == 0) {
            Log.w("FamilyMemberRelatedHelper", "no family member related item, ignore...");
            return;
        }
        if (callback == null) return;

        // Works on a copy of the entries, so the loop sees a fixed snapshot even if the map
        // changes meanwhile.
        List<Map.Entry<ENodeCoordinate,ENode>> candidates = new ArrayList<>(familyMemberItems.entrySet());
        for (int i = 0; i <candidates.size(); i++) {
            final ENode item = candidates.get(i).getValue();
            // One LOCAL task per tracked item, handed to the callback, which does the scheduling.
            SpecialRefreshTask task = new SpecialRefreshTask(item, SpecialRefreshTask.RefreshType.LOCAL, true);
            callback.addRefreshTask(task);
        }
    }

    public final void registerItemsRecursively(ENode node) {
        if (node == null) return;

        // Only item nodes whose parser's special refresh type contains bit 8 are registered; the
        // walk still continues into the children of every node.
        if (node.isItemNode() && hasSpecialRefresh(node, 8)) {
            registerFamilyMemberItem(node);
        }

        if (node.hasNodes()) {
            for (int i = 0; i < node.nodes.size(); i++) {
                registerItemsRecursively(node.nodes.get(i));
            }
        }
    }

    public final void registerFamilyMemberItem(ENode item) {
        if (item == null || !item.isItemNode()) return;

        ENodeCoordinate id = new ENodeCoordinate(item);
        // Looks for an equal key already stored and reuses that instance, so the put replaces the
        // value under the existing key object.
        List<Map.Entry<ENodeCoordinate,ENode>> candidates = new ArrayList<>(familyMemberItems.entrySet());
        for (int i = 0; i <candidates.size(); i++) {
            ENodeCoordinate candidateId = candidates.get(i).getKey();
            if (id.equals(candidateId)) {
                id = candidateId;
                break;
            }
        }
        familyMemberItems.put(id, item);
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d("FamilyMemberRelatedHelper", "registerFamilyMemberRelatedItem: node = " + item + ", coordinate = " + id + ", size = " + familyMemberItems.size());
        }
    }
}
