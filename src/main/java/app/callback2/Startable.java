/*
 * Declares start, stop and destroy: a lifecycle without the pause and resume of Lifecycle.
 */
package app.callback2;

public interface Startable {
    public void start();
    public void stop();
    public void destroy();
}
