/*
 * A Dialog that implements its own show-listener interface; onShow is empty, so showing it does no
 * extra work.
 */
package app.autoboot;

import android.app.Dialog;
import android.content.DialogInterface;

public class AppExitDialog extends Dialog implements DialogInterface.OnShowListener {
    protected AppExitDialog() {
        super(null);
    }

    @Override
    public void dismiss() {
        throw null;
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
