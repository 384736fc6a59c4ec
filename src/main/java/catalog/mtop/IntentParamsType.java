package catalog.mtop;

import com.google.gson.reflect.TypeToken;
import com.youku.tv.catalog.entity.EIntentParams;

/**
 * 意图框架参数的反序列化类型
 */
public final class IntentParamsType extends TypeToken<EIntentParams> {
}
