/*
 * Shows one order as a focusable card. bindData fills the title, price, order id, quantity, status
 * and image from the node's TaoOrderInfo, then registers the detail button, and the pay button
 * when status is 1, as clickable children. Focus on the card switches the whole background, text
 * and divider palette through setItemBackground. The two buttons are styled on their own through
 * the base class's activated and disactivated callbacks. initViews must run before binding or
 * focus handling, since both use the view fields it assigns, and unbindData releases the image.
 */
package com.youku.business.vip.order.tao;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.drawable.ColorResources;
import app.drawable.DrawableResources;
import app.drawable.ViewIds;
import app.drawable.LayoutRes2;

import com.youku.business.vip.order.ItemChildClickBase;
import com.youku.business.vip.order.bean.TaoOrderInfo;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.urlimage.UrlImageView;

public class ItemTaoOrder extends ItemChildClickBase {

    public View itemView;
    public UrlImageView ivGoodPic;
    public TextView tvTitle;
    public TextView tvPrice;
    public TextView tvQuantity;
    public TextView tvOrderIdTip;
    public TextView tvOrderId;
    public TextView tvOrderStatus;
    public View viewLine;
    public TextView tvGotoDetail;
    public TextView tvGotoPay;

    /**
     * Button style resources, loaded together on the first onChildViewActivated call and reused
     * afterwards; a null tvBgDrawableFocus marks them as not yet loaded.
     */
    public Drawable tvBgDrawableFocus;
    public int tvTextColorFocus;
    public Drawable tvBgDrawableActivate;
    public int tvTextColorFocusActivate;
    public Drawable tvBgDrawable;
    public int tvTextColor;

    public ItemTaoOrder(Context context) {
        super(context);
    }

    public ItemTaoOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemTaoOrder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemTaoOrder(RaptorContext raptorContext) {
        super(raptorContext);
    }

    /**
     * Prefixes the quantity so "2" becomes "x2"; a value that already starts with "x", or a null
     * one, comes back unchanged, so applying it twice gives the same text.
     */
    private String prependX(String s) {
        if (s != null && !s.startsWith("x")) {
            return "x" + s;
        }
        return s;
    }

    /**
     * Focused cards get a light background with black-token text, and unfocused cards a dark
     * background with white-token text. Both backgrounds use the same small corner radius on all
     * four corners. Status text and the two buttons are not recoloured here.
     */
    private void setItemBackground(boolean isFocused) {
        Drawable bg;
        int textColorPrimary, textColorSecondary, lineColor;
        float radius = DimenTokenUtil.getDimension("radius_small");
        if (isFocused) { // 焦点
            bg = DrawableTokenUtil.getDrawable("color_bg_select_white", radius, radius, radius, radius);
            textColorPrimary = ColorTokenUtil.getColorInt("color_primaryInfo_black");
            textColorSecondary = ColorTokenUtil.getColorInt("color_secondaryInfo_black");
            // The focused divider uses a fixed ARGB literal rather than a colour token.
            lineColor = Color.parseColor("#1A343743");
        } else { // 普通
            bg = DrawableTokenUtil.getDrawable("color_bg_primaryGrouped_black", radius, radius, radius, radius);
            textColorPrimary = ColorTokenUtil.getColorInt("color_primaryInfo_white");
            textColorSecondary = ColorTokenUtil.getColorInt("color_secondaryInfo_white");
            lineColor = ColorTokenUtil.getColorInt("color_bg_secondary");
        }
        tvTitle.setTextColor(textColorPrimary);
        tvPrice.setTextColor(textColorPrimary);
        tvOrderIdTip.setTextColor(textColorSecondary);
        tvOrderId.setTextColor(textColorSecondary);
        tvQuantity.setTextColor(textColorPrimary);

        viewLine.setBackgroundColor(lineColor);
        // View.setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(bg);
        } else {
            setBackgroundDrawable(bg);
        }
    }

    @Override
    public void bindData(ENode node) {
        super.bindData(node);
        // Unless the node, its data and s_data are all non-null, nothing is touched and the views
        // keep their current content. The cast expects s_data to be a TaoOrderInfo; any other type
        // throws ClassCastException.
        if (node != null && node.data != null && node.data.s_data != null) {
            TaoOrderInfo info = (TaoOrderInfo) node.data.s_data;

            // These three views are set visible on every bind, whatever the data holds.
            viewLine.setVisibility(View.VISIBLE);
            tvOrderIdTip.setVisibility(View.VISIBLE);
            tvGotoDetail.setVisibility(View.VISIBLE);

            tvTitle.setText(info.title);
            tvPrice.setText(info.actualFee);
            tvOrderId.setText(info.orderId);
            tvQuantity.setText(prependX(info.quantity));
            tvOrderStatus.setText(info.statusStr);

            // 详情页
            addCanClickViews(tvGotoDetail);
            // 支付按钮
            switch (info.status) {
                // Only status 1 shows the pay button and makes it a clickable child. Status -1 and
                // every other value, for example 0, which falls to default, leave it GONE.
                case -1: // 隐藏
                    tvGotoPay.setVisibility(View.GONE);
                    break;
                case 1: // 显示
                    tvGotoPay.setVisibility(View.VISIBLE);
                    addCanClickViews(tvGotoPay);
                    break;
                default:
                    tvGotoPay.setVisibility(View.GONE);
                    break;
            }
            // A null or empty picture URL unbinds the image view, so no earlier image stays on the
            // card.
            if (!TextUtils.isEmpty(info.pic)) {
                ivGoodPic.bind(info.pic);
            } else {
                ivGoodPic.unbind();
            }
        }
    }

    @Override
    public void handleFocusState(boolean isFocus) {
        super.handleFocusState(isFocus);
        // The base focus handling runs first, then the whole card switches palette to match the
        // focus state.
        setItemBackground(isFocus);
    }

    @Override
    public void initViews() {
        // Inflates the card layout into this view through a redirecting inflater wrapper,
        // attaching it as a child.
        itemView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(mItemContext),
                LayoutRes2.item_tao_order_card, this, true);
        ivGoodPic = (UrlImageView) itemView.findViewById(ViewIds.tao_goods_image);
        tvTitle = (TextView) itemView.findViewById(ViewIds.tao_detail_title);
        tvPrice = (TextView) itemView.findViewById(ViewIds.tao_detail_extra_price);
        tvQuantity = (TextView) itemView.findViewById(ViewIds.tao_buy_quantity);
        tvOrderIdTip = (TextView) itemView.findViewById(ViewIds.order_id_tip);
        tvOrderId = (TextView) itemView.findViewById(ViewIds.order_id);
        tvOrderStatus = (TextView) itemView.findViewById(ViewIds.order_status);
        viewLine = itemView.findViewById(ViewIds.view_line);
        tvGotoDetail = (TextView) itemView.findViewById(ViewIds.tao_goto_detail);
        tvGotoPay = (TextView) itemView.findViewById(ViewIds.tao_goto_pay);

        // Applies the unfocused palette at once, so the card is styled before its first focus
        // event.
        setItemBackground(false);
    }

    @Override
    public void onChildViewActivated(View view, boolean hasFocus) {
        // Resources are fetched from the global ResourceKit only once; later calls reuse the
        // cached fields.
        if (null == tvBgDrawableFocus) {
            tvBgDrawableFocus = ResourceKit.getGlobalInstance().getDrawable(DrawableResources.shape_order_list_item_btn_bg);
            tvTextColorFocus = ResourceKit.getGlobalInstance().getColor(ColorResources.color_primaryInfo_white);

            tvBgDrawableActivate = ResourceKit.getGlobalInstance().getDrawable(DrawableResources.shape_order_list_item_btn_activated);
            tvTextColorFocusActivate = ResourceKit.getGlobalInstance().getColor(ColorResources.color_99343743);

            tvBgDrawable = ResourceKit.getGlobalInstance().getDrawable(DrawableResources.selector_order_list_item);
            tvTextColor = ResourceKit.getGlobalInstance().getColor(ColorResources.item_text_color_selector);
        }

        // Any view other than the detail button is treated as the pay button.
        TextView textView = (view == tvGotoDetail) ? tvGotoDetail : tvGotoPay;
        // A focused button gets the focus drawable and white text; an activated button without
        // focus gets the activated drawable and colour.
        if (hasFocus) {
            setTextViewStyle(textView, tvBgDrawableFocus, tvTextColorFocus);
        } else {
            setTextViewStyle(textView, tvBgDrawableActivate, tvTextColorFocusActivate);
        }
    }

    private void setTextViewStyle(TextView textView, Drawable bg, int textColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(bg);
        } else {
            textView.setBackgroundDrawable(bg);
        }
        textView.setTextColor(textColor);
    }



    @Override
    public void onChildViewDisActivated(View view) {
        // Restores the default selector background and text colour that onChildViewActivated
        // loaded.
        TextView textView = (view == tvGotoDetail) ? tvGotoDetail : tvGotoPay;
        setTextViewStyle(textView, tvBgDrawable, tvTextColor);
    }

    @Override
    public void unbindData() {
        // The image view is null if initViews never ran, so the image is released only when it
        // exists, before the base class unbinds.
        if (ivGoodPic != null) {
            ivGoodPic.unbind();
        }
        super.unbindData();
    }
}
