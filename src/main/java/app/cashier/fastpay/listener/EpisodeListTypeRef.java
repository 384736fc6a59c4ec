/*
 * Captures the generic type List<EpisodeVideoInfo> so that fastjson can parse the episode argument
 * string into typed elements.
 */
package app.cashier.fastpay.listener;

import com.alibaba.fastjson.TypeReference;
import com.yunos.tv.yingshi.vip.cashier.entity.EpisodeVideoInfo;

import java.util.List;

public class EpisodeListTypeRef extends TypeReference<List<EpisodeVideoInfo>> {
	public final UnlockVideoDialog dialog;

	public EpisodeListTypeRef(UnlockVideoDialog dialog) {
		this.dialog = dialog;
	}
}
