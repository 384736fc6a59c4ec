/*
 * Captures VipMtopResult<LittleDeleteResult> as a fastjson TypeReference for deserializing
 * responses; the constructor only forwards its type arguments.
 */
package app.vip.cashier.helpers;

import com.alibaba.fastjson.TypeReference;
import com.youku.vip.ottsdk.mtop.VipMtopResult;
import com.yunos.tv.yingshi.vip.cashier.entity.LittleDeleteResult;

import java.lang.reflect.Type;

public final class LittleDeleteResultType extends TypeReference<VipMtopResult<LittleDeleteResult>> {

    public LittleDeleteResultType(Type... actualArguments) {
        super(actualArguments);
    }
}
