/*
 * Click listener that dismisses the given PassportDialog whenever the view it is set on is
 * clicked.
 */
package app.passport.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final PassportDialog view;

    public DismissClickListener(PassportDialog view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dismiss();
    }
}
