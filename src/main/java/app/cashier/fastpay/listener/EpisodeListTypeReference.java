/*
 * A fastjson TypeReference that captures List<EpisodeVideoInfo> as a generic type, so parsing
 * yields a typed episode list; it also keeps the creating fragment.
 */
package app.cashier.fastpay.listener;

import com.alibaba.fastjson.TypeReference;
import com.yunos.tv.yingshi.vip.cashier.entity.EpisodeVideoInfo;

import java.util.List;

public class EpisodeListTypeReference extends TypeReference<List<EpisodeVideoInfo>> {

    public final SingleQrCodeBuyFragment owner;

    public EpisodeListTypeReference(SingleQrCodeBuyFragment tryGetAttr) {
        this.owner = tryGetAttr;
    }
}
