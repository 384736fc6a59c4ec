/*
 * Process-wide facade over a DataStore that holds catalog strings by page index or by string key.
 * A lazily created singleton wraps a SqlCatalogDataCache. Reads pass straight through to the
 * store, intent parameters are parsed from the string stored under a key, and writes drop empty
 * data before reaching the store.
 */
package app.catalog.cache;

import android.text.TextUtils;

import catalog.mtop.SubjectMTopDao;

import com.youku.tv.catalog.entity.EIntentParams;

import c.o.m.e.h.catalog.SqlCatalogDataCache;

public class CatalogDataCache {
    public static final String TAG = "CatalogDataCache";

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first touched; the JVM initializes that class once, so
         * one instance is shared.
         */
        public static final CatalogDataCache instance = new CatalogDataCache(null);

        public static CatalogDataCache getInstance() {
            return instance;
        }
    }

    public static CatalogDataCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public DataStore store;

    /**
     * The config is ignored; every instance gets its own fresh SqlCatalogDataCache.
     */
    public CatalogDataCache(CacheConfig config) {
        this();
    }

    public CatalogDataCache() {
        this.store = new SqlCatalogDataCache();
    }

    public boolean contains(String url) {
        return store.contains(url);
    }

    public String getData(long pageIndex) {
        return store.getData(pageIndex);
    }

    public EIntentParams getIntentParams(String url) {
        String value = store.getDataByKey(url);
        return SubjectMTopDao.parseCatalogParams(value);
    }

    public void putData(long id, String data, boolean next) {
        // Null or empty strings are never stored, so such writes leave the store untouched.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        store.putData(id, data, next);
    }

    public void putDataByKey(String key, String data, boolean next) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        store.putDataByKey(key, data, next);
    }

}
