/*
 * Marker interface for the detail presenter; it declares no methods.
 */
package app.detail.presenter;

public interface DetailContract {
}
