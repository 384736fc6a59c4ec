/*
 * Callback told which product card gained focus.
 */
package cashier.product.listener;

import android.view.View;

/**
 * Adapter 焦点变化监听接口
 */
public interface AdapterListener {
    /**
     * prePosition is -1 when the adapter had no focused item yet.
     */
    void onItemFocused(View view, int prePosition, int curPosition);
}
