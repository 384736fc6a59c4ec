/*
 * Runnable that turns a mixed list of recommendation items and plain programs into PairKeys, all
 * tagged "1". It then requests a part-2 update for them with no source. A RecommendItem adds its
 * single program or every program in its list, depending on bizType, and a bare Program adds its
 * own id. Elements of any other type are ignored.
 */
package drarazo.update;

import com.youku.child.tv.base.entity.BizItem;
import com.youku.child.tv.base.entity.BizType;
import com.youku.child.tv.base.entity.extra.ExtraPrograms;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.RecommendItem;
import com.yunos.tv.drarazo.DraraZoDataManager;
import app.config2.PairKey;

import java.util.HashSet;
import java.util.List;

/**
 * 缓存推荐结果
 *
 */
public final class RecommendUpdateTask implements Runnable {

    public final List items;

    public RecommendUpdateTask(List items) {
        this.items = items;
    }

    @Override
    public void run() {
        HashSet<PairKey> keySet = new HashSet<PairKey>();
        // items is never null here because updateRecommendsAsync returns early on a null or empty
        // list.
        for (Object obj : items) {
            if (obj instanceof RecommendItem) {
                BizItem item = (BizItem) obj;

                // A RecommendItem whose bizType is neither PROGRAM nor PROGRAMS adds no key.
                if (BizType.PROGRAM.is(item.bizType)) {
                    final Program p = item.parseExtra();
                    if (p != null) {
                        PairKey pairKey = new PairKey("1", p.programId);
                        keySet.add(pairKey);
                    }
                } else if (BizType.PROGRAMS.is(item.bizType)) {
                    ExtraPrograms extraPrograms = item.parseExtra();
                    // An empty program list adds nothing, and null entries inside it are skipped.
                    if (extraPrograms != null && extraPrograms.size() > 0) {
                        for (int i = 0; i < extraPrograms.size(); i++) {
                            Program p = extraPrograms.getProgram(i);
                            if (p != null) {
                                PairKey pairKey = new PairKey("1", p.programId);
                                keySet.add(pairKey);
                            }
                        }
                    }
                }
            } else if (obj instanceof Program) {
                // Null elements fail both instanceof tests and are skipped, so p is non-null here.
                Program p = (Program) obj;
                PairKey pairKey = new PairKey("1", p.programId);
                keySet.add(pairKey);
            }
        }
        if (keySet.size() > 0) { // 解析出来的key有可能为空
            DraraZoDataManager.getInstance().updateData(keySet, null, 2, null);
        }
    }
}
