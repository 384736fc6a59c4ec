package catalog.mtop;

import com.youku.raptor.foundation.xjson.impl.TypeGetter;
import com.youku.tv.common.entity.EToolBarInfo;
import com.youku.uikit.model.entity.EResult;

/**
 * 菜单按钮结果的反序列化类型
 */
public final class ToolBarInfoType extends TypeGetter<EResult<EToolBarInfo>> {
}
