/*
 * Captures VipMtopResult<ProfileInfo> as a fastjson TypeReference for deserializing responses; the
 * constructor only forwards its type arguments.
 */
package app.vip.cashier.helpers;

import com.alibaba.fastjson.TypeReference;
import com.youku.vip.ottsdk.mtop.VipMtopResult;
import com.yunos.tv.yingshi.vip.cashier.entity.ProfileInfo;

import java.lang.reflect.Type;

public final class VipProfileInfoType extends TypeReference<VipMtopResult<ProfileInfo>> {

    public VipProfileInfoType(Type... actualArguments) {
        super(actualArguments);
    }
}
