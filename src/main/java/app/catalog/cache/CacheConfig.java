/*
 * Empty configuration type; the CatalogDataCache constructor that takes one ignores it.
 */
package app.catalog.cache;

public class CacheConfig {

}
