/*
 * Pay dialog click callback whose onClick does nothing; the held fragment is not touched.
 */
package app.vip.littlesend;

import app.vip.cashier.helpers.PayDialog;

public class EmptyClickListener implements PayDialog.ClickCallback {

    public final BoughtOrderFragment fragment;

    public EmptyClickListener(BoughtOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
    }
}
