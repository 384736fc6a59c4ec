/*
 * Empty interface with no methods, so any class can implement it without adding code.
 */
package app.mtop.callback;

public interface MtopCallback {
}
