/*
 * Runnable that pulls program ids out of search result URIs and requests a part-2 update of their
 * PairKeys, tagged "1", with no source.
 */
package drarazo.update;

import android.net.Uri;
import android.text.TextUtils;

import com.youku.child.tv.base.entity.search.ResultItem;
import com.yunos.tv.drarazo.DraraZoDataManager;
import app.config2.PairKey;

import java.util.HashSet;
import java.util.List;

/**
 * 缓存搜索结果
 *
 */
public final class SearchResultUpdateTask implements Runnable {

    public final List items;

    public SearchResultUpdateTask(List items) {
        this.items = items;
    }

    @Override
    public void run() {
        HashSet<PairKey> keySet = new HashSet<PairKey>();
        for (ResultItem item : (List<ResultItem>) items) {
            // Items with a null or empty uri add no key.
            if (TextUtils.isEmpty(item.uri)) continue;
            Uri parseUri = Uri.parse(item.uri);
            // Only URIs with host program_detail count. For example, such a URI with query id=42
            // yields key ("1", "42"), while a missing or empty id is skipped.
            if ("program_detail".equals(parseUri.getHost())) {
                String id = parseUri.getQueryParameter("id");
                if (!TextUtils.isEmpty(id)) {
                    PairKey pairKey = new PairKey("1", id);
                    keySet.add(pairKey);
                }
            }
        }
        if (keySet.size() > 0) { // 解析出来的key有可能为空
            DraraZoDataManager.getInstance().updateData(keySet, null, 2, null);
        }
    }
}
