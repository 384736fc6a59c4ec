/*
 * Click listener that dismisses the given login dialog; PassportLoginDialog attaches it on touch
 * or IoT-type devices.
 */
package app.passport.dialog;

import android.view.View;

/**
 * 页面直接点击实现Dismiss功能
 *
 */
public class DismissOnClickListener implements View.OnClickListener {

    public final PassportLoginDialog dialog;

    public DismissOnClickListener(PassportLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
