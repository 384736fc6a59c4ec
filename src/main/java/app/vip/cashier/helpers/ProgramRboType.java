/*
 * Gson TypeToken subclass that captures Result<ProgramRBO> for deserialization.
 */
package app.vip.cashier.helpers;

import com.google.gson.reflect.TypeToken;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.entity.Result;

public final class ProgramRboType extends TypeToken<Result<ProgramRBO>> {}
