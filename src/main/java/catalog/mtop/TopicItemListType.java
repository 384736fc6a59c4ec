package catalog.mtop;

import com.youku.raptor.foundation.xjson.impl.TypeGetter;
import com.youku.tv.catalog.entity.ETopicItemList;
import com.youku.uikit.model.entity.EResult;

/**
 * 话题结果的反序列化类型
 */
public final class TopicItemListType extends TypeGetter<EResult<ETopicItemList>> {
}
