/*
 * Base holder for one product card: it finds the views that every card layout shares, then lets a
 * subclass find its own in initViews. Any view a layout lacks stays null, so clearText checks each
 * one.
 */
package cashier.product.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.ViewIds;

/**
 * 产品列表基础子项
 */

public abstract class ProductViewHolder extends RecyclerView.ViewHolder {
    public View itemLayout, priceLayout;
    public TextView pricePrefix, price, priceOrigin;
    public TextView title, desc, tip;
    public ImageView infoImage;

    public ProductViewHolder(View itemView) {
        super(itemView);
        this.itemLayout = itemView.findViewById(ViewIds.cashier_product_item_lay);
        this.priceLayout = itemView.findViewById(ViewIds.cashier_product_price_lay);
        this.pricePrefix = itemView.findViewById(ViewIds.cashier_product_price_prefix);
        this.price = itemView.findViewById(ViewIds.cashier_product_price);
        this.priceOrigin = itemView.findViewById(ViewIds.cashier_product_price_origin);
        this.title = itemView.findViewById(ViewIds.cashier_product_title);
        this.desc = itemView.findViewById(ViewIds.cashier_product_desc);
        this.tip = itemView.findViewById(ViewIds.cashier_product_tip);
        this.infoImage = itemView.findViewById(ViewIds.cashier_product_info_image);

        // Runs at the end of the constructor, after the shared views are set, so subclasses can
        // use them there.
        initViews(itemView);
    }

    /**
     * Null or empty text hides the view as GONE; otherwise the view is shown with the text.
     */
    public void setTextOrHide(String text, @NonNull TextView tv) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    public abstract void initViews(View itemView);

    /**
     * count is unused here; the result is true when the item view or any view inside it holds
     * focus.
     */
    public boolean isItemFocused(int count) {
        return itemView.hasFocus();
    }

    public void clearText() {
        // Called on recycle so a reused card shows no old text or image before it is bound again.
        if (pricePrefix != null) pricePrefix.setText("");
        if (price != null) price.setText("");
        if (priceOrigin != null) priceOrigin.setText("");
        if (title != null) title.setText("");
        if (desc != null) desc.setText("");
        if (tip != null) tip.setText("");
        if (infoImage != null) infoImage.setImageDrawable(null);
    }
}
