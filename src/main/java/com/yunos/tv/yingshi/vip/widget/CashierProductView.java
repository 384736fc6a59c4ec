/*
 * Cashier product tile with two layouts from its parent class: a compact normal view and a richer
 * selected view. Each layout is wrapped by a holder that caches its child views after inflation.
 * bindInfo accepts only a CashierIProduct, stores it, and refreshes both holders from the
 * product's string info map. The selected holder adds countdown, marketing, promotion, special
 * subtitle, password-free pay and info-image parts, choosing among them by precedence. It also
 * installs a focus listener that the normal holder clears. Both holders write a formatted
 * displayPrice back into the product.
 */
package com.yunos.tv.yingshi.vip.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res4.DrawableIds2;
import app.res4.ResourceIds;
import app.tv.client.vip.cashier.listener.FocusChangeListener;
import app.tv.client.vip.cashier.listener.SelectedCountDownListener;
import app.tv.common.vip.member.utils.DimensionUtils;
import app.cashier.util.PriceFormatter;

import com.alibaba.fastjson.JSON;
import com.youku.vip.ottsdk.entity.ImageUrlBean;
import com.youku.vip.ottsdk.entity.MarketingInfoBean;
import com.youku.vip.ottsdk.pay.external.CashierIProduct;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.widget.HMarqueeTextView;

public class CashierProductView extends VipCashierView {
    /**
     * Codes compared with the product's productExType info. In this view only HUAZHIGO is checked,
     * to decide whether the special title is shown.
     */
    public final static String NORML_PRODUCT = "0";//普通商品
    public final static String UNION_VIP = "1";//联合会员（权益商品）
    public final static String HUAZHIGO = "2";
    public final static String AUTHSELL = "3";// 授权商品售卖

    /**
     * Product from the last bindInfo call that passed a CashierIProduct; null before then.
     */
    public CashierIProduct info;

    /**
     * Both holders are created in onFinishInflate. A bindInfo call before inflation finishes
     * stores the product but updates no views, because update skips null holders.
     */
    public NormalViewHolder normalViewHolder;
    public SelectedViewHolder selectedViewHolder;

    public CashierProductView(@NonNull Context context) {
        super(context);
    }

    public CashierProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CashierProductView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // normalView and selectedView come from the parent class and must exist once inflation
        // finishes, since each holder looks up its children right away.
        normalViewHolder = new NormalViewHolder(normalView);
        selectedViewHolder = new SelectedViewHolder(selectedView);
        // Lets child views draw outside this view's bounds and its padding area.
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    public void bindInfo(Object info) {
        super.bindInfo(info);
        // Any other type reaches only the parent; the stored product and these views keep their
        // previous state.
        if (info instanceof CashierIProduct) {
            this.info = (CashierIProduct) info;
            update();
        }
    }



    /**
     * Order matters: the normal holder clears the view's focus listener and the selected holder
     * then installs a new one. Swapping the calls would leave no listener.
     */
    private void update() {
        updateSmall();
        updateBig();
    }

    private void updateBig() {
        if (selectedViewHolder != null) {
            selectedViewHolder.bind(info);
        }
    }

    private void updateSmall() {
        if (normalViewHolder != null) {
            normalViewHolder.bind(info);
        }
    }

    /**
     * Caches the selected layout's child views. countDownText and countDownView are found by the
     * same id, so both refer to the same view.
     */
    public class SelectedViewHolder {
        public View itemView;
        public TextView oldPriceText;
        public TextView priceText;
        public TextView unitText;
        public HMarqueeTextView titleView;
        public HMarqueeTextView descView;
        public TextView rightTipView;
        public ImageView rightTipBgView;
        public TextView promTitleView;
        public TextView promDescTextView;
        public TextView promDescView;
        public TextView promNumView;
        public TextView promUnitView;
        public TextView promPrefixUnitView;
        public ImageView promBgView;
        public Group promGroup;
        public Group promDescGroup;
        public ImageView infoImageView;
        public TextView specialSubTitleView;
        public CountDownTxt countDownText;
        public Group countDownGroup;
        public TextView fastPayButton;//免密支付

        public View countDownBgView;
        public View countDownIconView;
        public View preCountView;
        public View countDownView;

        public View innerLeftView;
        public Group marketingGroup; // 适配市场组的

        public TextView marketingMidDescView;
        public TextView marketingBottomDescView;
        public ImageView marketingBgView;
        public SelectedViewHolder(View itemView) {
            this.itemView = itemView;
            oldPriceText = itemView.findViewById(ResourceIds.vip_cashier_old_price);
            priceText = itemView.findViewById(ResourceIds.vip_cashier_item_price);
            unitText = itemView.findViewById(ResourceIds.textView6);
            countDownText = itemView.findViewById(ResourceIds.vip_cashier_count_down);
            // If the font cannot be loaded from assets, the exception is ignored and the views
            // keep their default typeface.
            try {
                Typeface typeFace = Typeface.createFromAsset(ResUtils.getAssets(), "fonts/akrobat_bold.ttf");
                priceText.setTypeface(typeFace);
                unitText.setTypeface(typeFace);
                countDownText.setTypeface(typeFace);
            } catch (Exception e) {
            }
            titleView = itemView.findViewById(ResourceIds.vip_cashier_title);
            descView = itemView.findViewById(ResourceIds.vip_cashier_des);
            rightTipView = itemView.findViewById(ResourceIds.vip_cashier_right_tip);
            rightTipBgView = itemView.findViewById(ResourceIds.vip_cashier_right_tip_bg);
            promTitleView = itemView.findViewById(ResourceIds.vip_cashier_prom_title);
            promDescView = itemView.findViewById(ResourceIds.vip_cashier_prom_des);
            promNumView = itemView.findViewById(ResourceIds.vip_cashier_prom_num);
            promUnitView = itemView.findViewById(ResourceIds.vip_cashier_prom_unit);
            promPrefixUnitView = itemView.findViewById(ResourceIds.vip_cashier_prom_prefix_unit);
            promDescTextView = itemView.findViewById(ResourceIds.vip_cashier_prom_desc);
            promBgView = itemView.findViewById(ResourceIds.vip_cashier_prom_bg);
            promGroup = itemView.findViewById(ResourceIds.vip_cashier_prom_group);
            marketingGroup = itemView.findViewById(ResourceIds.vip_cashier_marketing_group);

            marketingBgView = itemView.findViewById(ResourceIds.vip_cashier_marketing_bg);
            marketingMidDescView = itemView.findViewById(ResourceIds.vip_cashier_marketing_mid_desc);
            marketingBottomDescView = itemView.findViewById(ResourceIds.vip_cashier_marketing_bottom_des);
            promDescGroup = itemView.findViewById(ResourceIds.vip_cashier_prom_desc_group);
            countDownGroup = itemView.findViewById(ResourceIds.vip_cashier_countdown_group);
            infoImageView = itemView.findViewById(ResourceIds.vip_cashier_info_img);
            innerLeftView = itemView.findViewById(ResourceIds.vip_inner_left);

            specialSubTitleView = itemView.findViewById(ResourceIds.vip_cashier_special_sub_title);
            fastPayButton = itemView.findViewById(ResourceIds.vip_cashier_fast_pay_btn);

            countDownBgView = itemView.findViewById(ResourceIds.vip_cashier_count_down_bg);
            countDownIconView = itemView.findViewById(ResourceIds.vip_cashier_count_down_icon);
            preCountView = itemView.findViewById(ResourceIds.vip_cashier_pre_count);
            countDownView = itemView.findViewById(ResourceIds.vip_cashier_count_down);
        }

        /**
         * Fills the selected layout from the product's info keys. Most sections set visibility in
         * both branches, so a reused view does not keep another product's parts.
         */
        public void bind(CashierIProduct info) {
            // The old price is shown struck through with a ¥ prefix. INVISIBLE keeps its space, so
            // the layout does not shift between products.
            if (!TextUtils.isEmpty(info.getInfo("oldPrice"))) {
                oldPriceText.setText("¥" + PriceFormatter.formatPrice(info.getInfo("oldPrice")));
                oldPriceText.setVisibility(View.VISIBLE);
                oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPriceText.setVisibility(View.INVISIBLE);
            }
            // displayPrice is written into the product and read back for the text.
            // NormalViewHolder writes the same value, so both layouts show one price.
            info.appendParams("displayPrice", PriceFormatter.formatPrice(info.getInfo("realPrice")));
            priceText.setText(info.getInfo("displayPrice"));
            // An empty title leaves whatever title text was shown before.
            if (!TextUtils.isEmpty(info.getTitle())) {
                titleView.setText(info.getTitle());
            }

            // A missing or non-numeric endTime stays 0, which hides the countdown below.
            long endTime = 0;
            try {
                endTime = Long.parseLong(info.getInfo("endTime"));
            } catch (Exception e) {

            }

            String bottomTip = info.getInfo("bottomTip");
            if (!TextUtils.isEmpty(bottomTip)) {
                // Tips of up to four characters stay on one line with 6dp top padding. Longer tips
                // get 1.66dp padding and a break after the third character, e.g. "ABCDEF" becomes
                // "ABC" over "DEF".
                if (bottomTip.length() <= 4) {
                    rightTipView.setPadding(0, DimensionUtils.dp2px(BusinessConfig.getApplicationContext(), 6), 0, 0);
                } else {
                    rightTipView.setPadding(0, DimensionUtils.dp2px(BusinessConfig.getApplicationContext(), 1.66f), 0, 0);
                    bottomTip = bottomTip.substring(0, 3) + "\n" + bottomTip.substring(3);
                }
                rightTipView.setText(bottomTip);
                // With no markBg, the tip background keeps whatever image it loaded before.
                if (!TextUtils.isEmpty(info.getInfo("markBg"))) {
                    ImageLoader.create(getContext())
                            .load(info.getInfo("markBg"))
                            .into(rightTipBgView)
                            .start();
                }
                rightTipView.setVisibility(View.VISIBLE);
                rightTipBgView.setVisibility(View.VISIBLE);
            } else {
                // Only the tip and its background are hidden here; the visible branch sets both
                // back to VISIBLE.
                rightTipView.setVisibility(View.GONE);
                rightTipBgView.setVisibility(View.GONE);
            }
            // The prompt is set on every bind, even when empty.
            descView.setText(info.getPrompt());

            if (endTime > 0) {
                // endTime is taken as milliseconds and passed to setEndTime in seconds, e.g.
                // 5,000,000 becomes 5,000. A false result means the end is not after the corrected
                // current time. In that case the five countdown views are hidden, as when no end
                // time is set.
                if (countDownText.setEndTime(endTime / 1000, new SelectedCountDownListener(this))) {
                    countDownBgView.setVisibility(View.VISIBLE);
                    countDownIconView.setVisibility(View.VISIBLE);
                    preCountView.setVisibility(View.VISIBLE);
                    countDownView.setVisibility(View.VISIBLE);
                    countDownGroup.setVisibility(View.VISIBLE);

                } else {
                    countDownBgView.setVisibility(View.INVISIBLE);
                    countDownIconView.setVisibility(View.INVISIBLE);
                    preCountView.setVisibility(View.INVISIBLE);
                    countDownView.setVisibility(View.INVISIBLE);
                    countDownGroup.setVisibility(View.INVISIBLE);
                }
            } else {

                countDownBgView.setVisibility(View.INVISIBLE);
                countDownIconView.setVisibility(View.INVISIBLE);
                preCountView.setVisibility(View.INVISIBLE);
                countDownView.setVisibility(View.INVISIBLE);
                countDownGroup.setVisibility(View.INVISIBLE);


            }

            // Combined-promotion fields are read up front; they are used only when no marketing
            // info applies.
            final String promotionTitle = info.getInfo("KEY_COMBINED_PROMOTION_TITLE");
            final String promotionTips = info.getInfo("KEY_COMBINED_PROMOTION_TIPS");
            final String promotionSuffixUnit = info.getInfo("KEY_COMBINED_PROMOTION_SUFFIXUNIT");
            final String promotionPrefixUnit = info.getInfo("KEY_COMBINED_PROMOTION_PREFIXUNIT");
            final String promotionBgImg = info.getInfo("KEY_COMBINED_PROMOTION_BGIMG");
            final String promotionNum = info.getInfo("KEY_COMBINED_PROMOTION_PRONUM");
            String productExType = info.getInfo("productExType");
            String specialTitle = info.getInfo("specialTitle");
            String marketingInfo = info.getInfo("marketingInfo");

            // Marketing info, JSON for a MarketingInfoBean, takes precedence over the combined
            // promotion. When it parses, both promotion groups are hidden and the marketing group
            // is shown. Each marketing part is visible only if its field is non-empty.
            if (!TextUtils.isEmpty(marketingInfo)) {
                try {
                    MarketingInfoBean marketingInfoBean = JSON.parseObject(marketingInfo, MarketingInfoBean.class);

                    // If parsing yields null, the marketing group is hidden but marketingInfo
                    // stays non-empty. The promotion and subtitle section below is then skipped as
                    // well.
                    if (null != marketingInfoBean) {

                        promGroup.setVisibility(View.INVISIBLE);
                        promDescGroup.setVisibility(View.INVISIBLE);


                        if (!TextUtils.isEmpty(marketingInfoBean.infoBg)) {
                            ImageLoader.create(getContext())
                                    .load(marketingInfoBean.infoBg)
                                    .into(marketingBgView)
                                    .start();
                            marketingBgView.setVisibility(View.VISIBLE);
                        } else {
                            marketingBgView.setVisibility(View.INVISIBLE);
                        }


                        if (!TextUtils.isEmpty(marketingInfoBean.middleDesc)) {
                            // The middle description is rendered as HTML, while the bottom one is
                            // set as plain text.
                            marketingMidDescView.setText(Html.fromHtml(marketingInfoBean.middleDesc));
                            marketingMidDescView.setVisibility(View.VISIBLE);
                        } else {
                            marketingMidDescView.setVisibility(View.INVISIBLE);
                        }


                        if (!TextUtils.isEmpty(marketingInfoBean.bottomDesc)) {
                            marketingBottomDescView.setText(marketingInfoBean.bottomDesc);
                            marketingBottomDescView.setVisibility(View.VISIBLE);
                        } else {
                            marketingBottomDescView.setVisibility(View.INVISIBLE);
                        }


                        marketingGroup.setVisibility(View.VISIBLE);
                    } else {
                        marketingGroup.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    marketingGroup.setVisibility(View.INVISIBLE);
                    // Clearing marketingInfo after a parse error lets the promotion section below
                    // run as though no marketing info was given.
                    marketingInfo = null;
                }
            } else {
                marketingGroup.setVisibility(View.INVISIBLE);
            }


            // Skipped when marketing info is present. In that case the promotion views and the
            // special subtitle keep their state from the previous bind, apart from the two groups
            // hidden above.
            if (TextUtils.isEmpty(marketingInfo)) {

                // The promotion block needs title, background image and number all non-empty. Tips
                // and the two units may be empty and are set as they are.
                if (!TextUtils.isEmpty(promotionTitle)
                        && !TextUtils.isEmpty(promotionBgImg)
                        && !TextUtils.isEmpty(promotionNum)
                ) {

                    promDescTextView.setVisibility(View.INVISIBLE);

                    promGroup.setVisibility(View.VISIBLE);

                    promTitleView.setText(promotionTitle);
                    TextUtils.isEmpty(promotionTips);
                    promDescView.setVisibility(View.VISIBLE);
                    promDescView.setText(promotionTips);
                    promUnitView.setText(promotionSuffixUnit);
                    promNumView.setText(promotionNum);
                    promPrefixUnitView.setText(promotionPrefixUnit);

                    if (!TextUtils.isEmpty(promotionBgImg)) {
                        ImageLoader.create(getContext())
                                .load(promotionBgImg)
                                .into(promBgView)
                                .start();
                    }
                } else {
                    promGroup.setVisibility(View.INVISIBLE);
                    promDescGroup.setVisibility(View.INVISIBLE);

                    // The special title is shown only for HUAZHIGO products, with a fixed
                    // background resource on promBgView; otherwise both promotion groups stay
                    // hidden.
                    if (!TextUtils.isEmpty(specialTitle) && !TextUtils.isEmpty(productExType) && HUAZHIGO.equals(productExType)) {
                        promDescTextView.setText(specialTitle);
                        promDescGroup.setVisibility(View.VISIBLE);
                        promBgView.setBackgroundResource(DrawableIds2.vip_cashier_prom_desc_bg);
                    }
                }
                // 适配小字描述
                if (specialSubTitleView != null) {
                    // A non-empty special subtitle hides the countdown group even if setEndTime
                    // just showed it. The timer inside CountDownTxt is not cancelled by this.
                    String specialSubtitle = info.getInfo("specialSubtitle");
                    if (!TextUtils.isEmpty(specialSubtitle)) {
                        specialSubTitleView.setText(specialSubtitle);
                        specialSubTitleView.setVisibility(View.VISIBLE);

                        // 这里如果说有了小字描述就直接把倒计时给为空
                        countDownGroup.setVisibility(View.INVISIBLE);

                    } else {
                        specialSubTitleView.setVisibility(View.INVISIBLE);
                    }
                }
            }


            if (fastPayButton != null) {
                // The button is visible only when payWithPasswordFree is exactly "true". Otherwise
                // it is GONE, freeing its space.
                if (!TextUtils.isEmpty(info.getInfo("payWithPasswordFree"))
                        && "true".equals(info.getInfo("payWithPasswordFree"))) {
                    fastPayButton.setVisibility(VISIBLE);
                } else {
                    fastPayButton.setVisibility(GONE);
                }
            }
            String infoJson = info.getInfo("infoImage");
            final ImageUrlBean imageUrlBean;
            // An empty infoImage leaves the bean null, which hides the image view and passes null
            // to the focus listener.
            if (TextUtils.isEmpty(infoJson)) {
                imageUrlBean = null;
            } else {
                imageUrlBean = JSON.parseObject(infoJson, ImageUrlBean.class);
            }
            infoImageView.setVisibility(null == imageUrlBean ? View.INVISIBLE : View.VISIBLE);
            if (null != imageUrlBean) {
                // The URL is chosen from the focus state at bind time: focusedUrl if the view has
                // focus, else checkedUrl.
                ImageLoader.create(getContext())
                        .load(hasFocus() ? imageUrlBean.focusedUrl : imageUrlBean.checkedUrl)
                        .into(infoImageView)
                        .start();
            }

            // A new listener is installed on the whole product view on every bind, receiving this
            // holder and the possibly null bean. It replaces the null that NormalViewHolder.bind
            // set just before.
            setOnFocusChangeListener(new FocusChangeListener(SelectedViewHolder.this, imageUrlBean));

        }
    }


    /**
     * Compact-layout counterpart with the same price, title and tip logic as SelectedViewHolder,
     * but without countdown, promotion or image parts.
     */
    private class NormalViewHolder {
        public View itemView;
        public TextView oldPriceText;
        public TextView priceText;
        public TextView unitText;
        public TextView titleView;
        public TextView rightTipView;
        public ImageView rightTipBgView;

        public NormalViewHolder(View itemView) {
            this.itemView = itemView;
            oldPriceText = itemView.findViewById(ResourceIds.vip_cashier_old_price);
            priceText = itemView.findViewById(ResourceIds.vip_cashier_item_price);
            unitText = itemView.findViewById(ResourceIds.textView6);
            try {
                // The font is applied only to the price and unit here, since this layout has no
                // countdown; a load failure is ignored.
                Typeface typeFace = Typeface.createFromAsset(ResUtils.getAssets(), "fonts/akrobat_bold.ttf");
                priceText.setTypeface(typeFace);
                unitText.setTypeface(typeFace);
            } catch (Exception e) {
            }
            titleView = itemView.findViewById(ResourceIds.vip_cashier_title);
            rightTipView = itemView.findViewById(ResourceIds.vip_cashier_right_tip);
            rightTipBgView = itemView.findViewById(ResourceIds.vip_cashier_right_tip_bg);
        }

        public void bind(CashierIProduct info) {
            if (!TextUtils.isEmpty(info.getInfo("oldPrice"))) {
                oldPriceText.setText("¥" + PriceFormatter.formatPrice(info.getInfo("oldPrice")));
                oldPriceText.setVisibility(View.VISIBLE);
                oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPriceText.setVisibility(View.INVISIBLE);
            }
            info.appendParams("displayPrice", PriceFormatter.formatPrice(info.getInfo("realPrice")));
            priceText.setText(info.getInfo("displayPrice"));
            if (!TextUtils.isEmpty(info.getTitle())) {
                titleView.setText(info.getTitle());
            }

            String bottomTip = info.getInfo("bottomTip");
            if (!TextUtils.isEmpty(bottomTip)) {
                // Same tip rule as the selected layout: up to four characters on one line,
                // otherwise a break after the third character.
                if (bottomTip.length() <= 4) {
                    rightTipView.setPadding(0, DimensionUtils.dp2px(BusinessConfig.getApplicationContext(), 6), 0, 0);
                } else {
                    rightTipView.setPadding(0, DimensionUtils.dp2px(BusinessConfig.getApplicationContext(), 1.66f), 0, 0);
                    bottomTip = bottomTip.substring(0, 3) + "\n" + bottomTip.substring(3);
                }
                rightTipView.setText(bottomTip);
                if (!TextUtils.isEmpty(info.getInfo("markBg"))) {
                    ImageLoader.create(getContext())
                            .load(info.getInfo("markBg"))
                            .into(rightTipBgView)
                            .start();
                }
                rightTipView.setVisibility(View.VISIBLE);
                rightTipBgView.setVisibility(View.VISIBLE);
            } else {
                rightTipView.setVisibility(View.GONE);
                rightTipBgView.setVisibility(View.GONE);
            }

            // Clears the focus listener; update() relies on the selected holder binding next to
            // install a new one.
            setOnFocusChangeListener(null);
        }
    }

}
