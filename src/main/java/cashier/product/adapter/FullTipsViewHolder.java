/*
 * Adds the full-screen rows' own views to the shared product row.
 */
package cashier.product.adapter;

import android.view.View;

import app.res2.ViewIds;
import cashier.holder.CountDownHolder;
import cashier.holder.PromHolder;

/**
 * A row of the full-screen product list: beside the shared views, the promotion and the countdown
 * of the product, the mark of the selected row and the part that a selected row expands.
 */
public class FullTipsViewHolder extends ProductViewHolder {
    public PromHolder promotionView;
    public CountDownHolder countDownView;
    public View selectedView;
    public View expandView;

    public FullTipsViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * All four fields are set here, not in the constructor.
     */
    @Override
    public void initViews(View itemView) {
        // Each wrapper is built around the sub-layout found by its id.
        promotionView = new PromHolder(itemView.findViewById(ViewIds.cashier_prom_info_lay));
        countDownView = new CountDownHolder(itemView.findViewById(ViewIds.cashier_count_down_lay));
        // The arrow view serves as the mark of the selected row.
        selectedView = itemView.findViewById(ViewIds.cashier_product_arrow);
        expandView = itemView.findViewById(ViewIds.cashier_product_qr_lay);
    }
}
