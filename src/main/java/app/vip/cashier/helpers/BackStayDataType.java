/*
 * Captures VipMtopResult<BackStayData> as a fastjson TypeReference for deserializing responses;
 * the constructor only forwards its type arguments.
 */
package app.vip.cashier.helpers;

import com.alibaba.fastjson.TypeReference;
import com.youku.vip.ottsdk.mtop.VipMtopResult;
import com.yunos.tv.yingshi.vip.cashier.entity.BackStayData;

import java.lang.reflect.Type;

public final class BackStayDataType extends TypeReference<VipMtopResult<BackStayData>> {

    public BackStayDataType(Type... actualArguments) {
        super(actualArguments);
    }
}
