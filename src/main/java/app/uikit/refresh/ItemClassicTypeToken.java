/*
 * A Gson TypeToken for EItemClassicData that CdnRefreshTask uses only to get the Type passed to
 * fastjson; task holds the task that created it.
 */
package app.uikit.refresh;

import com.google.gson.reflect.TypeToken;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemClassicTypeToken extends TypeToken<EItemClassicData> {
    public final CdnRefreshTask task;

    public ItemClassicTypeToken(CdnRefreshTask task) {
        this.task = task;
    }
}
