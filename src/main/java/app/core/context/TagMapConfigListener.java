/*
 * Receives pushed config updates. When the "tagmap" entry is non-empty and differs from the stored
 * raw map, it stores that entry on the given TagMapManager and rebuilds its serialized tag string.
 */
package app.core.context;

import android.text.TextUtils;

import com.taobao.orange.OConfigListener;

import java.util.Map;

public class TagMapConfigListener implements OConfigListener {
    public final TagMapManager tagMapManager;

    public TagMapConfigListener(TagMapManager config) {
        this.tagMapManager = config;
    }

    @Override
    public void onConfigUpdate(String namespace, Map<String, String> configMap) {
        if (configMap != null) {
            String tagMapCard = configMap.get("tagmap");
            if (!TextUtils.isEmpty(tagMapCard)) {
                // The comparison skips the rebuild when the same map is pushed again.
                if (!TextUtils.equals(TagMapManager.getRawTagMap(tagMapManager), tagMapCard)) {
                    TagMapManager.setRawTagMap(tagMapManager, tagMapCard);
                    TagMapManager.setTagMapString(tagMapManager, TagMapManager.fetchTags(tagMapCard));
                }
            }
        }
    }
}
