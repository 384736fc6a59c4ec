/*
 * Captures VipMtopResult<LittleVipManage> as a fastjson TypeReference for deserializing responses;
 * the constructor only forwards its type arguments.
 */
package app.vip.cashier.helpers;

import com.alibaba.fastjson.TypeReference;
import com.youku.vip.ottsdk.mtop.VipMtopResult;
import com.yunos.tv.yingshi.vip.cashier.entity.LittleVipManage;

import java.lang.reflect.Type;

public final class LittleVipManageType extends TypeReference<VipMtopResult<LittleVipManage>> {

    public LittleVipManageType(Type... actualArguments) {
        super(actualArguments);
    }
}
