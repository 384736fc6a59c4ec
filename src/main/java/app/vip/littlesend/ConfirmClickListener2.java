/*
 * Click listener bound to a DetailPanel; each click is forwarded to the panel's submit method,
 * whatever the view.
 */
package app.vip.littlesend;

import android.view.View;

public class ConfirmClickListener2 implements View.OnClickListener {
    public final DetailPanel dialog;

    public ConfirmClickListener2(DetailPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.submit();
    }
}
