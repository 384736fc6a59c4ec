package app.vip.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The base of the member pages' dialogs, made with the dialog theme that each page gives.
 */
public class BaseDialog2 extends Dialog {

    public BaseDialog2(Context context, int theme) {
        super(context, theme);
    }
}
