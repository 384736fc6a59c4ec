/*
 * Callbacks that a pay page implements so its presenter can show each stage: loading, an
 * unreadable link, the scene, the products' load result, and the paid state.
 */
package paysdk.core.product;

import com.youku.vip.ottsdk.pay.PayScene;

/**
 * What a pay page shows for its presenter: the scene while it loads, the loaded products, and
 * whether the purchase is paid.
 */
public interface PayView {

    void showLoading();

    /**
     * The scene could not be read from the link; message says why.
     */
    void showError(String message);

    /**
     * The scene read from the link, before its products are loaded.
     */
    void showScene(PayScene scene);

    /**
     * The products have loaded (ok) or failed to load.
     */
    void showLoadResult(boolean ok, PayScene scene);

    /**
     * The purchase check or the order query answered; paid is its answer.
     */
    void showPaid(boolean paid);
}
