/*
 * Gson TypeToken subclass that captures Result<ProgramList> for deserialization.
 */
package app.vip.cashier.helpers;

import com.google.gson.reflect.TypeToken;
import com.yunos.tv.entity.Result;
import com.yunos.tv.yingshi.vip.cashier.entity.ProgramList;

 public final class ProgramListType extends TypeToken<Result<ProgramList>> {}
