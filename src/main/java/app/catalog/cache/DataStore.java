/*
 * String storage contract keyed by page index or string key, used by CatalogDataCache.
 */
package app.catalog.cache;

public interface DataStore {
    boolean contains(String url);
    String getData(long pageIndex);
    String getDataByKey(String url);
    void putData(long pageIndex, String data, boolean next);
    void putDataByKey(String url, String data, boolean next);
}
