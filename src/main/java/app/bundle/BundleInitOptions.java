/*
 * Empty interface for the options passed to initBundleUpdate, which does not read them.
 */
package app.bundle;

public interface BundleInitOptions {
}
