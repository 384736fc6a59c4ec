package catalog.mtop;

import com.youku.raptor.foundation.xjson.impl.TypeGetter;
import com.youku.tv.catalog.entity.EIntentResult;
import com.youku.uikit.model.entity.EResult;

/**
 * 意图框架返回结果的反序列化类型
 */
public final class IntentResultType extends TypeGetter<EResult<EIntentResult>> {
}
