/*
 * Captures the same type as CashierTabInfoType, VipMtopResult<CashierTabInfo>, as a fastjson
 * TypeReference; the constructor only forwards its type arguments.
 */
package app.vip.cashier.helpers;

import com.alibaba.fastjson.TypeReference;
import com.youku.vip.ottsdk.mtop.VipMtopResult;
import com.yunos.tv.yingshi.vip.cashier.entity.CashierTabInfo;

import java.lang.reflect.Type;

public final class CashierTabInfoTypeCopy extends TypeReference<VipMtopResult<CashierTabInfo>> {

    public CashierTabInfoTypeCopy(Type... actualArguments) {
        super(actualArguments);
    }
}
