/*
 * Splits into lifecycle (show, dismiss), the input and close reasons the dialog forwards, and
 * getAdLayoutParams for placing the content. An implementer gets only the key type and code, not
 * the KeyEvent.
 */
package app.message.ui.listener;

import android.view.View;
import android.widget.FrameLayout;

/**
 * A popup view that a message dialog hosts: the dialog shows and dismisses it and hands on its
 * clicks, keys and timeout.
 */
public interface KeyDownListener {

    /**
     * Shows the popup over the given view's window.
     */
    void show(View parent);

    void dismiss();

    /**
     * The OK key was pressed on the dialog.
     */
    void onClick();

    /**
     * A key closed the dialog; type is "back" or "double_click".
     */
    void onKeyDown(String type, int keyCode);

    /**
     * The dialog's timeout closed it.
     */
    void onAutoDismiss();

    /**
     * Where the popup's content goes in its window.
     */
    FrameLayout.LayoutParams getAdLayoutParams();
}
