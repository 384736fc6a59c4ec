package app.vip.cashier.helpers;

import com.google.gson.reflect.TypeToken;
import com.yunos.tv.entity.Result;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfoList;

/**
 * Same Gson type token as UserOrderInfoListType, capturing Result<UserOrderInfoList> for
 * deserialization.
 */
public final class UserOrderInfoListTypeCopy extends TypeToken<Result<UserOrderInfoList>> {}
