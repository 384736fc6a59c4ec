/*
 * Click listener bound to a DetailPanel; every click calls the panel's dismiss method, whichever
 * view was clicked.
 */
package app.vip.littlesend;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final DetailPanel fragment;

    public CancelClickListener(DetailPanel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dismiss();
    }
}
