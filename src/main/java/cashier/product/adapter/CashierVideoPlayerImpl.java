/*
 * Full-size product list adapter whose cards use FullTipsViewHolder and item_cashier_product.
 * bindItem fills prices, title, description, tip, promotion and countdown, and loads the skin mark
 * image as the tip background. With enableFocusScale the selected card grows from 85.33 dp to
 * 189.33 dp and shows the expand area, description, countdown and promotion; without scaling a
 * selected card stays short and shows only its selected marker and description. Width is always
 * 755.33 dp.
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

import com.youku.business.cashier.model.base.ProductDTO;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.utils.ResUtils;

import app.res2.AppDrawables;
import app.res2.LayoutIds;
import app.cashier.util.CashierUtils;

/**
 * 产品列表 Adapter
 */
public class CashierVideoPlayerImpl extends CashierVideoPlayer {
    /**
     * Pixel sizes from dp, fixed at construction: card width, normal height and the expanded
     * height of a selected scaling card.
     */
    public int itemWidth, itemHeight, itemFocusHeight;

    public CashierVideoPlayerImpl() {
        itemWidth = ResUtils.getDimensionPixelFromDip(755.33f);
        itemHeight = ResUtils.getDimensionPixelFromDip(85.33f);
        itemFocusHeight = ResUtils.getDimensionPixelFromDip(189.33f);
    }

    @Override
    public void bindItem(ProductViewHolder h, ProductDTO info, int pos) {
        // Other holder types get no position tag either, so onFocusChange ignores their views.
        if (!(h instanceof FullTipsViewHolder)) return;
        FullTipsViewHolder holder = (FullTipsViewHolder) h;
        holder.itemView.setTag(pos);
        holder.promotionView.bind(info.promDTO);
        holder.countDownView.bind(info.countDownDTO);

        holder.setTextOrHide(info.pricePrefix, holder.pricePrefix);
        holder.setTextOrHide(CashierUtils.formatPriceString(info.salePrice), holder.price);
        // Without an origin price the struck-through line is hidden.
        if (TextUtils.isEmpty(info.originPrice)) {
            holder.priceOrigin.setVisibility(View.GONE);
        } else {
            // The original price carries the same prefix as the sale price, and the whole string,
            // prefix included, is struck through.
            String sourceStr = info.pricePrefix + CashierUtils.formatPriceString(info.originPrice);
            SpannableString originSpan = new SpannableString(sourceStr);
            originSpan.setSpan(new StrikethroughSpan(), 0, sourceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceOrigin.setText(originSpan);
            holder.priceOrigin.setVisibility(View.VISIBLE);
        }

        holder.setTextOrHide(info.title, holder.title);
        holder.setTextOrHide(info.desc, holder.desc);
        holder.setTextOrHide(info.tips, holder.tip);

        String skinMarkBg = getSkinMarkBg();
        // With an empty skin mark the tip background is not touched.
        if (!TextUtils.isEmpty(skinMarkBg)) {
            // The placeholder goes to the loader; FullTipsImageUser puts the loaded image behind
            // the tip.
            ImageLoader.create().load(skinMarkBg).placeholder(AppDrawables.vip_cashier_right_tips_img).into(new FullTipsImageUser(this, holder)).start();
        }
    }

    @Override
    public void bindFocusState(ProductViewHolder h, ProductDTO info) {
        if (!(h instanceof FullTipsViewHolder) || info == null) return;
        FullTipsViewHolder holder = (FullTipsViewHolder) h;
        // Three states: selected and scaling shows everything; selected without scaling shows the
        // marker and description only; unselected hides all of them.
        if (info.selected && info.enableFocusScale) {
            holder.selectedView.setVisibility(View.VISIBLE);
            holder.expandView.setVisibility(View.VISIBLE);
            holder.desc.setVisibility(View.VISIBLE);
            holder.countDownView.setRootVisible(true);
            holder.promotionView.setRootVisible(true);
        } else {
            holder.selectedView.setVisibility(info.selected ? View.VISIBLE : View.GONE);
            holder.expandView.setVisibility(View.GONE);
            holder.desc.setVisibility(info.selected ? View.VISIBLE : View.GONE);
            holder.countDownView.setRootVisible(false);
            holder.promotionView.setRootVisible(false);
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated through the redirect LayoutInflater helper, with the platform inflater passed
        // in.
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutIds.item_cashier_product, parent, false);
        FullTipsViewHolder holder = new FullTipsViewHolder(view);
        // Registering the adapter is what makes onFocusChange run for each card.
        holder.itemView.setOnFocusChangeListener(this);
        return holder;
    }

    @Override
    public void bindSkin(ProductViewHolder holder, ProductDTO info, boolean isFocused) {
        // The base sets the background and the price and title colors; this adds the info image
        // and colors for description and countdown.
        super.bindSkin(holder, info, isFocused);
        if (!(holder instanceof FullTipsViewHolder)) return;
        FullTipsViewHolder itemHolder = (FullTipsViewHolder) holder;

        // Focused and unfocused cards load different info images.
        ImageLoader.create().load(isFocused ? info.infoImageFocus : info.infoImage).into(holder.infoImage).start();

        // 刷新界面字体颜色
        int fontColor;
        // Same choice as the base: skin font color, else the brown or gold token.
        if (skin != null && skin.hasSkinFontColor()) {
            fontColor = Color.parseColor(skin.getSkinFontColor(isFocused));
        } else {
            fontColor = isFocused ? ColorTokenUtil.getColorInt("color_vipBrown_pure") : ColorTokenUtil.getColorInt("color_vipGold_pure");
        }
        itemHolder.desc.setTextColor(fontColor);
        itemHolder.countDownView.setTextColor(fontColor);
    }

    @Override
    public void bindLayout(ProductViewHolder h, ProductDTO info) {
        if (!(h instanceof FullTipsViewHolder) || info == null) return;
        FullTipsViewHolder holder = (FullTipsViewHolder) h;
        ViewGroup.LayoutParams tLayout = holder.itemView.getLayoutParams();
        FrameLayout.LayoutParams tPriceLay = (FrameLayout.LayoutParams) holder.priceLayout.getLayoutParams();
        FrameLayout.LayoutParams tTitleLay = (FrameLayout.LayoutParams) holder.title.getLayoutParams();
        FrameLayout.LayoutParams tDescLay = (FrameLayout.LayoutParams) holder.desc.getLayoutParams();

        // Width never changes; only height and top margins differ by state.
        tLayout.width = itemWidth;

        if (info.selected) {
            // Selected and scaling: tall card, with price, title and description margins of 24, 28
            // and 64 dp.
            if (info.enableFocusScale) {
                tLayout.height = itemFocusHeight;
                tPriceLay.topMargin = ResUtils.getDimensionPixelFromDip(24f);
                tTitleLay.topMargin = ResUtils.getDimensionPixelFromDip(28f);
                tDescLay.topMargin = ResUtils.getDimensionPixelFromDip(64f);
            } else {
                tLayout.height = itemHeight;
                tPriceLay.topMargin = ResUtils.getDimensionPixelFromDip(16f);
                // Selected but not scaling: the title moves up from 28 to 20 dp when a description
                // shows below it at 52 dp, so both fit the short card.
                tTitleLay.topMargin = ResUtils.getDimensionPixelFromDip(TextUtils.isEmpty(info.desc) ? 28f : 20f);
                tDescLay.topMargin = ResUtils.getDimensionPixelFromDip(52f);
            }
        } else {
            // Unselected: short card with margins of 16, 28 and 64 dp; bindFocusState hides the
            // description.
            tLayout.height = itemHeight;
            tPriceLay.topMargin = ResUtils.getDimensionPixelFromDip(16f);
            tTitleLay.topMargin = ResUtils.getDimensionPixelFromDip(28f);
            tDescLay.topMargin = ResUtils.getDimensionPixelFromDip(64f);
        }

        holder.itemView.setLayoutParams(tLayout);
    }
}
