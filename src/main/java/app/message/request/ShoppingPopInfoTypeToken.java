package app.message.request;

import com.google.gson.reflect.TypeToken;
import com.youku.message.ui.entity.ShoppingPopInfo;
import com.yunos.tv.entity.Result;

/**
 * 电商(购物)消息数据解析 TypeToken
 */
public final class ShoppingPopInfoTypeToken extends TypeToken<Result<ShoppingPopInfo>> {
}
