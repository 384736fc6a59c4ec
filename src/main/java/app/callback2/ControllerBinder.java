/*
 * Declares one method for attaching a Startable controller to the implementer.
 */
package app.callback2;

public interface ControllerBinder {
    void bindController(Startable controller);
}
