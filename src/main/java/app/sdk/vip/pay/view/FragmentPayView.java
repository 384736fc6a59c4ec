/*
 * Adds two fragment entry points to PayView; implementers supply both, and the success page goes
 * to the overlay one by default.
 */
package app.sdk.vip.pay.view;

import android.app.Fragment;

import paysdk.core.product.PayView;

/**
 * A pay view that shows the scene's own fragment, and the success page over it.
 */
public interface FragmentPayView extends PayView {
    void showFragment(Fragment f);

    void showOverlayFragment(Fragment f);

    /**
     * The success page is shown over the pay page.
     */
    default void showSuccessFragment(Fragment f) {
        showOverlayFragment(f);
    }
}
