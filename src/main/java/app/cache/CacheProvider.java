/*
 * Implements the Cache interface by forwarding each call, with its key and data unchanged, to the
 * AliTvConfig singleton. This class holds no state, so all cache contents live in that singleton.
 */
package app.cache;

import com.youku.android.mws.provider.cache.Cache;
import com.yunos.tv.dmode.AliTvConfig;

public class CacheProvider implements Cache {

    @Override
    public void appendCacheData(String regex, Object data) {
        AliTvConfig.getInstance().appendCacheData(regex, data);
    }

    @Override
    public void clearCacheData() {
        AliTvConfig.getInstance().clearCacheData();
    }

    @Override
    public Object getCacheData(String regex) {
        return AliTvConfig.getInstance().getCacheData(regex);
    }

    @Override
    public void removeCacheData(String regex) {
        AliTvConfig.getInstance().removeCacheData(regex);
    }
}
