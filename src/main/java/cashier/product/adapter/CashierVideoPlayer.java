/*
 * Base RecyclerView adapter for a list of focusable product cards. It splits each card's look into
 * four steps that subclasses fill in or extend: bindItem for content, bindSkin for background and
 * text colors, bindLayout for size and margins, and bindFocusState for what shows when selected.
 * onBindViewHolder records each holder by position in holderMap and runs all four steps. When an
 * item view gains focus, onFocusChange reads the position from the view tag, clears selected on
 * the previous product and sets it on the new one, rebinds both holders and tells focusListener.
 * Skin colors become rounded drawables kept in drawableCache by color string.
 */
package cashier.product.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youku.business.cashier.model.base.CashierSkinDTO;
import com.youku.business.cashier.model.base.ProductDTO;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.widget.UnifiedMarqueeTextView;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.utils.ResUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cashier.product.listener.AdapterListener;

/**
 * 基础 Adapter
 */
public abstract class CashierVideoPlayer extends RecyclerView.Adapter<ProductViewHolder> implements View.OnFocusChangeListener {
    private final String TAG = "BaseProductAdapter";
    /**
     * Told of each focus move with the old and new positions; may be null.
     */
    public AdapterListener focusListener;
    // 下标索引=>viewholder
    public Map<Integer, ProductViewHolder> holderMap = new HashMap<>(4);
    /**
     * Products shown; null means an empty list. Each product's selected flag is written by
     * onFocusChange and read by the bind steps.
     */
    public List<ProductDTO> products;
    /**
     * Skin of the current data; null gives default font colors and no item background.
     */
    public CashierSkinDTO skin;
    /**
     * Drawables built by getColorDrawable, keyed by the exact color string, so the same string
     * returns the same Drawable object.
     */
    public Map<String, Drawable> drawableCache = new HashMap<>(4);
    /**
     * Position of the selected item, or -1 before any; getProduct(-1) returns null, so the first
     * focus move has no previous product to clear.
     */
    public int focusedPosition = -1;

    public void setFocusListener(AdapterListener focusListener) {
        this.focusListener = focusListener;
    }

    public final void setFocusedPosition(int pos) {
        focusedPosition = pos;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The tag is the position set in bindItem; views without one are ignored.
        if (v == null || v.getTag() == null) return;
        int pos = (int) v.getTag();
        ProductDTO product = getProduct(pos);
        ProductViewHolder holder = holderMap.get(pos);
        if (product == null || holder == null) return;

        // hasFocus already reports the new state here, so the skin switches look on both gaining
        // and losing focus.
        bindSkin(holder, product, holder.isItemFocused(getItemCount()));
        if (hasFocus) {
            // Refocusing the same item skips the deselect step. The previous holder may be missing
            // from holderMap after recycling; the shown subclasses' bind methods return early on a
            // null holder.
            if (focusedPosition != pos) {
                ProductDTO preProduct = getProduct(focusedPosition);
                if (preProduct != null) {
                    preProduct.selected = false;
                    ProductViewHolder preHolder = holderMap.get(focusedPosition);
                    bindLayout(preHolder, preProduct);
                    bindFocusState(preHolder, preProduct);
                }
            }

            product.selected = true;

            bindLayout(holder, product);
            bindFocusState(holder, product);

            // Called before focusedPosition is updated, so the listener gets the old position
            // first: moving from item 0 to item 1 sends (v, 0, 1).
            if (focusListener != null) focusListener.onItemFocused(v, focusedPosition, pos);

            focusedPosition = pos;
        }

        // Marquees run only while the item has focus.
        updateMarquee(holder.title, hasFocus);
        updateMarquee(holder.desc, hasFocus);
    }

    public void setData(List<ProductDTO> products, CashierSkinDTO skin) {
        this.products = products;
        this.skin = skin;
        // Rebinds all items; focusedPosition is not reset here, only overwritten when a bound
        // product is already selected.
        notifyDataSetChanged();
    }

    public void clearData() {
        // The skin is kept; only the products go.
        this.products = null;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        if (holder == null) return;
        ProductDTO product = getProduct(position);
        if (product == null) return;
        // Lets onFocusChange find the holder for a position; onViewRecycled removes it again.
        holderMap.put(position, holder);

        bindItem(holder, product, position);

        // A product marked selected in the data becomes the focused position without any focus
        // event.
        if (product.selected) setFocusedPosition(position);

        boolean isFocused = holder.isItemFocused(getItemCount());
        bindSkin(holder, product, isFocused);
        bindLayout(holder, product);
        bindFocusState(holder, product);
    }

    public abstract void bindItem(ProductViewHolder holder, ProductDTO product, int position);

    public abstract void bindFocusState(ProductViewHolder holder, ProductDTO product);

    public void bindSkin(ProductViewHolder holder, ProductDTO product, boolean isFocused) {
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "bindSkin, focused = " + isFocused);
        }

        // 背景
        if (skin != null && skin.hasSkinItemImageUrl()) {
            // An item image URL wins over an item color; the image arrives later and
            // ItemBackgroundImageUser sets it.
            ImageLoader.create().load(skin.getSkinItemImageUrl(isFocused))
                    .into(new ItemBackgroundImageUser(this, holder))
                    .start();
        } else if (skin != null && skin.hasSkinItemColor()) {
            Drawable drawable = getColorDrawable(skin.getSkinItemColor(isFocused));
            // A color string that fails to parse gives null and leaves the old background.
            if (drawable != null) holder.itemLayout.setBackgroundDrawable(drawable);
        }

        // 字体颜色
        int fontColor;
        if (skin != null && skin.hasSkinFontColor()) {
            fontColor = Color.parseColor(skin.getSkinFontColor(isFocused));
        } else {
            // Without a skin font color, color_vipBrown_pure is used when focused and
            // color_vipGold_pure otherwise.
            fontColor = isFocused ? ColorTokenUtil.getColorInt("color_vipBrown_pure") : ColorTokenUtil.getColorInt("color_vipGold_pure");
        }

        holder.title.setTextColor(fontColor);
        holder.pricePrefix.setTextColor(fontColor);
        holder.price.setTextColor(fontColor);
        holder.priceOrigin.setTextColor(fontColor);
    }

    @Override
    public void onViewRecycled(ProductViewHolder holder) {
        super.onViewRecycled(holder);
        // Drops the holder from holderMap so later focus changes do not rebind a view that may now
        // show another item, then empties its texts and image.
        unbindHolder(holder);
        holder.clearText();
    }

    public abstract void bindLayout(ProductViewHolder holder, ProductDTO product);

    public final void updateMarquee(TextView v, boolean start) {
        // Plain TextViews are left alone.
        if (!(v instanceof UnifiedMarqueeTextView)) return;
        if (start) ((UnifiedMarqueeTextView) v).startMarquee();
        else ((UnifiedMarqueeTextView) v).stopMarquee();
    }

    public final void unbindHolder(ProductViewHolder holder) {
        if (holder.itemView == null) return;
        if (holder.itemView.getTag() == null) return;
        // The tag must be the Integer position; remove then uses it as a map key.
        if (!(holder.itemView.getTag() instanceof Integer)) return;
        holderMap.remove(holder.itemView.getTag());
    }

    public ProductDTO getProduct(int i) {
        // Null for a null list or any index out of range, including -1.
        return products == null ? null : (i >= 0 && i < products.size() ? products.get(i) : null);
    }

    public String getSkinMarkBg() {
        // Empty string when there is no skin, which CashierVideoPlayerImpl treats as no mark
        // image.
        return skin == null ? "" : skin.markBg;
    }

    public final Drawable getColorDrawable(String obj) {
        // Null or empty means no color and gives null.
        if (TextUtils.isEmpty(obj)) return null;
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "getDrawableByColor, colorStr = " + obj);
        }

        // 缓存获取
        if (drawableCache != null && drawableCache.containsKey(obj)) {
            if (DebugConfig.DEBUG) {
                Log.i(TAG, "getDrawableByColor, hit cache, color = " + obj);
            }
            return drawableCache.get(obj);
        }

        // 构建
        try {
            Drawable drawable;
            // Both shapes use a 4 dp corner radius.
            float r = ResUtils.getDimensionPixelFromDip(4f);
            // A comma-separated list becomes a gradient from top-left to bottom-right, so
            // "#AAAAAA,#BBBBBB" gives two stops; a single color becomes a filled rounded
            // rectangle.
            if (obj.contains(",")) {
                String[] colorArray = obj.split(",");
                int[] colors = new int[colorArray.length];
                for (int i = 0; i < colorArray.length; i++) {
                    colors[i] = Color.parseColor(colorArray[i]);
                }
                drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
                ((GradientDrawable) drawable).setCornerRadius(r);
            } else {
                float[] outerR = new float[]{r, r, r, r, r, r, r, r};
                drawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
                ((ShapeDrawable) drawable).getPaint().setColor(Color.parseColor(obj));
                ((ShapeDrawable) drawable).getPaint().setStyle(Paint.Style.FILL);
            }
            // 缓存
            drawableCache.put(obj, drawable);
            return drawable;
        } catch (Exception e) {
            // A malformed color is not cached, so it is parsed and logged again on every call.
            Log.e(TAG, "skin item color parse error, ", e);
            return null;
        }
    }
}
