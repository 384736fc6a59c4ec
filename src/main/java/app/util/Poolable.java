package app.util;

/**
 * Pool(可重用)
 */
public interface Poolable<T> {

}
