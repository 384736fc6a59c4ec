/*
 * Callback with a single no-argument onComplete and no result.
 */
package app.settings;

public interface ConfigCallback {
    public void onComplete();
}
