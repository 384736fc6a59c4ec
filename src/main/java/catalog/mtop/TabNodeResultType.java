package catalog.mtop;

import com.youku.raptor.foundation.xjson.impl.TypeGetter;
import com.youku.tv.catalog.entity.ETabNode;
import com.youku.uikit.model.entity.EResult;

/**
 * 二级栏目结果的反序列化类型
 */
public final class TabNodeResultType extends TypeGetter<EResult<ETabNode>> {
}
