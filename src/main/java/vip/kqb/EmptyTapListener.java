/*
 * Do-nothing click handler that KqbQrDialog puts on its content view so taps there are consumed
 * rather than dismissing.
 */
package vip.kqb;

import android.view.View;

public class EmptyTapListener implements View.OnClickListener {

    public final KqbQrDialog dialog;

    public EmptyTapListener(KqbQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    }
}
