package c.o.m.f.mtop;

import com.youku.raptor.foundation.xjson.impl.TypeGetter;
import com.youku.tv.common.data.personal.entity.EFollowInfoListResult;
import com.youku.uikit.model.entity.EResult;

/**
 * MTop 获取关注列表数据解析类
 */
public final class FollowInfoListGetter extends TypeGetter<EResult<EFollowInfoListResult>> {

}
