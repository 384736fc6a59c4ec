/*
 * Marker interface with a type parameter T and no methods.
 */
package app.util;

public interface Holder<T> {

}
