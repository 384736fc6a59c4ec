/*
 * Captures VipMtopResult<SendGiftResult> as a fastjson TypeReference for deserializing responses;
 * the constructor only forwards its type arguments.
 */
package app.vip.cashier.helpers;

import com.alibaba.fastjson.TypeReference;
import com.youku.vip.ottsdk.entity.SendGiftResult;
import com.youku.vip.ottsdk.mtop.VipMtopResult;

import java.lang.reflect.Type;

public final class SendGiftResultType extends TypeReference<VipMtopResult<SendGiftResult>> {

    public SendGiftResultType(Type... actualArguments) {
        super(actualArguments);
    }
}
