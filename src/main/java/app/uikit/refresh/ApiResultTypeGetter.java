/*
 * Carries the generic type EResult<EItemClassicData> so that ApiRefreshTask can pass it to
 * EResult.deserializeResult; owner keeps the task that created it.
 */
package app.uikit.refresh;

import com.youku.raptor.foundation.xjson.impl.TypeGetter;
import com.youku.uikit.model.entity.EResult;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ApiResultTypeGetter extends TypeGetter<EResult<EItemClassicData>> {
    public final ApiRefreshTask owner;
    public ApiResultTypeGetter(ApiRefreshTask apiRefreshTask) {
        this.owner = apiRefreshTask;
    }
}
