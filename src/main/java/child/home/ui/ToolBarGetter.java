/*
 * Carries the EResult<EToolBarInfo> type argument for EResult.deserializeResult when
 * HomeDataLoader parses top-bar JSON.
 */
package child.home.ui;

import com.youku.raptor.foundation.xjson.impl.TypeGetter;
import com.youku.tv.common.entity.EToolBarInfo;
import com.youku.uikit.model.entity.EResult;

public class ToolBarGetter extends TypeGetter<EResult<EToolBarInfo>> {
    public final HomeDataLoader loader;

    public ToolBarGetter(HomeDataLoader dataLoader) {
        loader = dataLoader;
    }
}
