/*
 * Declares no methods; PreCacheInflater implements it.
 */
package app.inflate;

public interface CacheableInflater {
}
