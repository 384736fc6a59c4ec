/*
 * Declares a single release() method for objects that can be released on demand.
 */
package app.callback2;

public interface Releasable {
    public void release();
}
