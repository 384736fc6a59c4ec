/*
 * Half-screen product list adapter using HalfTipsViewHolder and item_cashier_product_half. It
 * shows at most a configured number of products and binds only prices and title. A selected card
 * with enableFocusScale grows from 113.33 dp to 220 dp and shows two expand views. Price texts
 * switch to a fixed color when a card is focused or is the only one shown.
 */
package cashier.product.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.business.cashier.model.base.ProductDTO;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.utils.ResUtils;

import app.res2.LayoutIds;
import app.cashier.util.CashierUtils;

/**
 * 半屏产品列表 Adapter
 */
public class HalfProductAdapter extends CashierVideoPlayer {
    /**
     * Fixed at construction; width is the same in every state.
     */
    public int itemWidth, itemHeight, itemFocusHeight;

    public HalfProductAdapter() {
        itemWidth = ResUtils.getDimensionPixelFromDip(440f);
        itemHeight = ResUtils.getDimensionPixelFromDip(113.33f);
        itemFocusHeight = ResUtils.getDimensionPixelFromDip(220f);
    }

    @Override
    public void bindItem(ProductViewHolder h, ProductDTO info, int pos) {
        // Other holder types are left untouched and untagged.
        if (!(h instanceof HalfTipsViewHolder)) return;
        HalfTipsViewHolder holder = (HalfTipsViewHolder) h;
        holder.itemView.setTag(pos);

        holder.setTextOrHide(info.pricePrefix, holder.pricePrefix);
        holder.setTextOrHide(CashierUtils.formatPriceString(info.salePrice), holder.price);
        if (TextUtils.isEmpty(info.originPrice)) {
            holder.priceOrigin.setVisibility(View.GONE);
        } else {
            // Struck-through original price, with the same prefix as the sale price.
            String sourceStr = info.pricePrefix + CashierUtils.formatPriceString(info.originPrice);
            SpannableString originSpan = new SpannableString(sourceStr);
            originSpan.setSpan(new StrikethroughSpan(), 0, sourceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceOrigin.setText(originSpan);
            holder.priceOrigin.setVisibility(View.VISIBLE);
        }
        holder.setTextOrHide(info.title, holder.title);
    }

    @Override
    public void bindFocusState(ProductViewHolder h, ProductDTO info) {
        if (!(h instanceof HalfTipsViewHolder) || info == null) return;
        HalfTipsViewHolder holder = (HalfTipsViewHolder) h;
        // Both expand views show only for a selected product that allows scaling.
        if (info.selected && info.enableFocusScale) {
            holder.expandView.setVisibility(View.VISIBLE);
            holder.expandExtraView.setVisibility(View.VISIBLE);
        } else {
            holder.expandView.setVisibility(View.GONE);
            holder.expandExtraView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the list at the remote config value half_cashier_product_maxCt, default 2: with 5
        // products and no config, 2 cards show. getProduct is not capped; RecyclerView binds only
        // positions below this count.
        return Math.min(ConfigProxy.getProxy().getIntValue("half_cashier_product_maxCt", 2), super.getItemCount());
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutIds.item_cashier_product_half, parent, false);
        HalfTipsViewHolder holder = new HalfTipsViewHolder(view);
        holder.itemView.setOnFocusChangeListener(this);
        return holder;
    }

    @Override
    public void bindSkin(ProductViewHolder holder, ProductDTO info, boolean isFocused) {
        super.bindSkin(holder, info, isFocused);

        // No holder type check here; only base holder fields are used.
        ImageLoader.create().load(isFocused ? info.infoImageFocus : info.infoImage).into(holder.infoImage).start();

        // 刷新界面字体颜色
        if (isFocused || getItemCount() == 1) {
            // Uses the capped count, so a one-card list keeps this price color even when
            // unfocused, overriding the color the base just set.
            int fontColor = Color.parseColor("#FF6F3D");
            holder.pricePrefix.setTextColor(fontColor);
            holder.price.setTextColor(fontColor);
            holder.priceOrigin.setTextColor(fontColor);
        }
    }

    @Override
    public void bindLayout(ProductViewHolder h, ProductDTO info) {
        if (!(h instanceof HalfTipsViewHolder) || info == null) return;
        HalfTipsViewHolder holder = (HalfTipsViewHolder) h;
        ViewGroup.LayoutParams tLayout = holder.itemView.getLayoutParams();
        FrameLayout.LayoutParams tPriceLay = (FrameLayout.LayoutParams) holder.priceLayout.getLayoutParams();
        FrameLayout.LayoutParams tTitleLay = (FrameLayout.LayoutParams) holder.title.getLayoutParams();

        // Expanded: 220 dp tall, price 8 dp from the bottom, title 36 dp from the top; otherwise
        // 113.33 dp, 4 dp and 16 dp.
        if (info.selected && info.enableFocusScale) {
            tLayout.width = itemWidth;
            tLayout.height = itemFocusHeight;
            tPriceLay.bottomMargin = ResUtils.getDimensionPixelFromDip(8f);
            tTitleLay.topMargin = ResUtils.getDimensionPixelFromDip(36f);
        } else {
            tLayout.width = itemWidth;
            tLayout.height = itemHeight;
            tPriceLay.bottomMargin = ResUtils.getDimensionPixelFromDip(4f);
            tTitleLay.topMargin = ResUtils.getDimensionPixelFromDip(16f);
        }

        // The changed child params are set back on each view as well as on the item.
        holder.priceLayout.setLayoutParams(tPriceLay);
        holder.title.setLayoutParams(tTitleLay);
        holder.itemView.setLayoutParams(tLayout);
    }
}
