/*
 * Keeps its own copy of the touch-outside setting, because Dialog offers no getter for it.
 */
package app.vip.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The base of the member pages' dialogs, made with the dialog theme that each page gives. It
 * remembers whether a touch outside closes it, so a full-screen layout can close on it too.
 */
public class BaseDialog2 extends Dialog {
    /**
     * Holds the last value passed to setCanceledOnTouchOutside. It stays false until that method
     * is called, whatever the dialog's own default.
     */
    public boolean dismissOnTouchOutside;

    public BaseDialog2(Context context) {
        super(context);
    }

    public BaseDialog2(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Updated only after the dialog has applied the setting, so the copy always matches what
        // was last passed in.
        dismissOnTouchOutside = cancel;
    }

    public boolean isDismissOnTouchOutside() {
        return dismissOnTouchOutside;
    }
}
