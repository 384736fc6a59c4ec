/*
 * Adds the half-screen rows' own views to the shared product row.
 */
package cashier.product.adapter;

import android.view.View;

import app.res2.ViewIds;

/**
 * A row of the half-screen product list: beside the shared views, the two parts that a selected
 * row expands.
 */
public class HalfTipsViewHolder extends ProductViewHolder {
    public View expandView;
    public View expandExtraView;

    public HalfTipsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews(View itemView) {
        expandView = itemView.findViewById(ViewIds.cashier_product_qr_lay);
        // The line view is the second part that a selected row expands.
        expandExtraView = itemView.findViewById(ViewIds.cashier_product_line);
    }
}
