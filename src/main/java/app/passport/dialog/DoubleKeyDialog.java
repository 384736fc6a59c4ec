/*
 * Login-prompt dialog that closes itself on the second navigation key release that the superclass
 * does not consume. The first such release only arms the keyPressed flag. The second dismisses the
 * dialog and notifies the superclass's popupView listener with the literal "double_click" and the
 * key code.
 */
package app.passport.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import app.message.ui.listener.KeyDownListener;

/**
 * 两次方向键后消失的Dialog
 */
public class DoubleKeyDialog extends OttMessageDialog {

    /**
     * Set by the first unhandled navigation key-up and never cleared, so every later one also
     * dismisses.
     */
    public boolean keyPressed = false;

    public DoubleKeyDialog(@NonNull Activity context, KeyDownListener listener) {
        super(context, listener);
    }

    /**
     * Only key-up events count, so holding a key down does nothing. MENU counts along with the
     * four D-pad directions.
     */
    public final boolean isNavigationKeyUp(KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_UP
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || event.getKeyCode() == KeyEvent.KEYCODE_MENU);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        boolean handled = super.dispatchKeyEvent(event);
        if (handled) {
            return true;
        }

        boolean lastPresssed = keyPressed;
        boolean navigation = isNavigationKeyUp(event);
        if (navigation) {
            keyPressed = true;
        }

        // Example: a LEFT release arms the flag and falls through returning false; a following
        // DOWN release reaches here and dismisses.
        if (lastPresssed && navigation) {
            dismiss();
            KeyDownListener listener = popupView;
            if (listener != null) {
                listener.onKeyDown("double_click", event.getKeyCode());
            }
            return true;
        }
        return handled;
    }
}
