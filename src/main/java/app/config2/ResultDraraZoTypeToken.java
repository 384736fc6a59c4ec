package app.config2;

import com.google.gson.reflect.TypeToken;
import com.yunos.tv.entity.Result;
import com.yunos.tv.drarazo.EDraraZo;

/**
 * Captures the generic type Result<EDraraZo> so Gson can deserialize the nested data field to
 * EDraraZo instead of a map.
 */
public final class ResultDraraZoTypeToken extends TypeToken<Result<EDraraZo>> {
}
