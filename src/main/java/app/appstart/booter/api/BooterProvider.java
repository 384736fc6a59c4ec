/*
 * Gives callers access to a Booter instance.
 */
package app.appstart.booter.api;

public interface BooterProvider {
    Booter booter();
}
