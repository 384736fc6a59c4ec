/*
 * Callback interface with one notification for after a popup has gone.
 */
package app.ui.popup.dismiss;

//消失之后回调
public interface DismissCallback {
    void onDismissed();
}
