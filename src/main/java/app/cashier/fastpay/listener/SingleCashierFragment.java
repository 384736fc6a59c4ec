/*
 * Abstract fragment that shows one product card on the payment desk, with up to four bottom action
 * buttons and an optional family-pay card. _onCreate reads the shared pay scene from an
 * activity-scoped view model and picks out this fragment's products by key. onActivityCreated
 * takes the agreement link, and onViewCreated finds the views, lets the subclass build and bind
 * the main product, and wires the buttons. CashierItemHolder fills price, title, countdown,
 * marketing or promotion blocks and focus effects from a product's string infos. QinqingfuHolder
 * shows the family-pay image and, on focus, hands that product to the desk fragment found by tag.
 * When the scene is missing, onActivityCreated and onViewCreated return early.
 */
package app.cashier.fastpay.listener;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.vip.ottsdk.entity.BottomActionBtn;
import com.youku.vip.ottsdk.entity.ImageUrlBean;
import com.youku.vip.ottsdk.entity.MarketingInfoBean;
import com.youku.vip.ottsdk.pay.external.CashierIProduct;
import com.youku.vip.ottsdk.pay.external.FamilyPayProduct;
import com.youku.vip.ottsdk.product.IProduct;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.dmode.AliTvConfig;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;
import com.yunos.tv.yingshi.vip.cashier.model.PayViewModel;
import com.yunos.tv.yingshi.vip.cashier.widget.HMarqueeTextView;
import com.yunos.tv.yingshi.vip.widget.CountDownTxt;

import app.cashier.R;
import app.vip.cashier.desk.ui.adapter.BaseViewHolder;
import vip.cashier.ui.VipBaseFragment;
import app.tv.common.vip.member.utils.DimensionUtils;
import app.cashier.util.PriceFormatter;
import app.tv.feature.module.vip.viewmodel.ActivityViewModelOwner;
import app.tv.feature.module.vip.viewmodel.ViewModelProviderWrapper;
import app.cashier.widget.drawable.DrawableWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 单商品支付
 */
public abstract class SingleCashierFragment extends VipBaseFragment {

    /**
     * Default agreement link, replaced in onActivityCreated when the scene holds a non-empty link
     * for this fragment's key.
     */
    public String agreementUrl = "http://terms.example/agreement?bcp=17";

    /**
     * Taken from the activity-scoped PayViewModel in _onCreate; when it is null, onActivityCreated
     * and onViewCreated do nothing.
     */
    public CashierPaySceneInfo sceneInfo;


    /**
     * Subclasses turn the pay scene into the product for the main card; called once in
     * onViewCreated and passed straight to bindProductView.
     */
    public abstract IProduct buildProduct(CashierPaySceneInfo paySceneInfo);

    /**
     * Products listed under this fragment's key in the scene map; may stay null when the key has
     * no entry.
     */
    public ArrayList<IProduct> products;
    /**
     * If several family-pay or cashier products are present, the loop in _onCreate keeps the last
     * one of each type.
     */
    public FamilyPayProduct familyPayProduct;
    public CashierIProduct cashierProduct;

    @Override
    public void _onCreate(@Nullable Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
        // The host activity must implement ActivityViewModelOwner, or this cast throws; the
        // payScene field is cast to CashierPaySceneInfo, so the view model must hold that type.
        sceneInfo = (CashierPaySceneInfo) new ViewModelProviderWrapper((ActivityViewModelOwner) Fragment.getActivity(this))
                .get(PayViewModel.class).payScene;
        if (sceneInfo == null) {
            return;
        }
        //1.获取商品Map
        isFufeibao = sceneInfo.mIsFufeibao;
        // Lookup by key, so fragments with different keys read different product lists from the
        // same shared scene.
        products = sceneInfo.productsMap.get(key);
        if (products != null && !products.isEmpty()) {
            // Sorts products by type while marking every product, including ones of neither type,
            // with the scene-wide markBg info.
            for (IProduct product : products) {
                if (product instanceof FamilyPayProduct) {
                    familyPayProduct = (FamilyPayProduct) product;
                } else if (product instanceof CashierIProduct) {
                    cashierProduct = (CashierIProduct)product;
                }
                product.appendMarkBg(sceneInfo.getInfo("markBg"));
            }
        }
    }

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflation goes through the plugin's redirect LayoutInflater instead of calling the
        // inflater directly.
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater,
                R.layout.vip_bplan_cashier_single_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(sceneInfo == null){
            return;
        }
        // An empty or missing entry keeps the default link; the map is read twice, once to test
        // and once to assign.
        if (!TextUtils.isEmpty(sceneInfo.serviceAgreementUrlMaps.get(key))) {
            this.agreementUrl = sceneInfo.serviceAgreementUrlMaps.get(key);
        }
    }

    @Override
    public void onResume() {
        // Returning to the screen puts focus on the single product card unless the tabs container
        // already holds it, so a user who is browsing tabs keeps focus there.
        super.onResume();
        View parent = Fragment.getActivity(this).findViewById(R.id.vip_product_tabs_container);
        if (null == parent || !parent.hasFocus()) {
            if (null != singleItemView) {
                singleItemView.requestFocus();
            }
        }
    }

    /**
     * Fills the main card view with the product from buildProduct; implemented by subclasses.
     */
    public abstract void bindProductView(IProduct product, View view);

    public View singleItemView;
    public View qinqingfuView;

    public ViewGroup bottomLayout;

    public boolean isFufeibao = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views must be found before bindProductView and bindBottomButtons run, since both use
        // these fields; itemHolder is assigned only at the end, after those calls.
        super.onViewCreated(view, savedInstanceState);
        if(sceneInfo == null){
            return;
        }
        bottomLayout = (ViewGroup) view.findViewById(R.id.vip_cashier_desk_buy_vip_bottom_ll);
        singleItemView = view.findViewById(R.id.vip_single_itemview);
        qinqingfuView = view.findViewById(R.id.vip_single_qinqingfu);
        bindProductView(buildProduct(sceneInfo), singleItemView);

        // Button source order: the tab info for this key wins whenever its list is non-null, even
        // if empty, in which case bindBottomButtons binds nothing and the upgrade tab's list is
        // not tried; otherwise the upgrade tab's buttons are used only when that list is
        // non-empty.
        if (sceneInfo.tabsInfoMap.get(key) != null && sceneInfo.tabsInfoMap.get(key).bottomActionBtns != null) {
            bindBottomButtons(sceneInfo.tabsInfoMap.get(key).bottomActionBtns);
        } else {
            if (sceneInfo.cashierTabInfo != null && sceneInfo.cashierTabInfo.upgrade != null) {
                if (sceneInfo.cashierTabInfo.upgrade.bottomActionBtns != null && sceneInfo.cashierTabInfo.upgrade.bottomActionBtns.size() > 0) {
                    bindBottomButtons(sceneInfo.cashierTabInfo.upgrade.bottomActionBtns);
                }
            }
        }

        // The family-pay card is bound and shown only when _onCreate found a FamilyPayProduct;
        // otherwise qinqingfuView keeps whatever visibility the layout gives it.
        if (familyPayProduct != null) {
            QinqingfuHolder holder = new QinqingfuHolder(qinqingfuView);
            holder.bindProduct(familyPayProduct, 0);
            qinqingfuView.setVisibility(View.VISIBLE);
        }
        itemHolder = new CashierItemHolder(singleItemView);

    }

    public CashierItemHolder itemHolder;

    public abstract CharSequence getUpgradeButtonText();

    /**
     * Forwards the product to the desk fragment registered under its simple class name; if no
     * fragment has that tag, or it is of another type, nothing happens, and any exception, such as
     * a null fragment manager, is printed and swallowed.
     */
    public final void pushFamilyPayProduct(FamilyPayProduct product) {
        try {
            android.app.Fragment f = getFragmentManager()
                    .findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(VipCashierDeskFragment.class));

            if (f instanceof VipCashierDeskFragment) {
                ((VipCashierDeskFragment) f).postFamilyProductDelayed(product);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds at most four actions to the four fixed slots in list order; with six actions, slots
     * one to four take actions 0 to 3 and the rest are ignored. Slots beyond the list size are not
     * touched, so they keep the layout's visibility.
     */
    public void bindBottomButtons(List<BottomActionBtn> actions) {
        if (actions == null || actions.isEmpty()) {
            return;
        }
        int index = 0;
        while (index < 4 && index < actions.size()) {
            Button actionBtn = null;
            switch (index) {
                case 0:
                    actionBtn = (Button) bottomLayout.findViewById(R.id.vip_cashier_desk_bottom_1);
                    break;
                case 1:
                    actionBtn = (Button) bottomLayout.findViewById(R.id.vip_cashier_desk_bottom_2);
                    break;
                case 2:
                    actionBtn = (Button) bottomLayout.findViewById(R.id.vip_cashier_desk_bottom_3);
                    break;
                case 3:
                    actionBtn = (Button) bottomLayout.findViewById(R.id.vip_cashier_desk_bottom_4);
                    break;
                default:
                    break;
            }
            // A slot missing from the layout skips its action, and the index still advances, so
            // later actions keep their own slots.
            if (actionBtn != null) {
                BottomActionBtn next = actions.get(index);
                // Every bound slot, whatever its type, gets the same focus listener.
                actionBtn.setOnFocusChangeListener(new BoldFocusListener(this));
                // Upgrade buttons depend on the key: on the marked or upgrade tabs they use the
                // subclass text and FirstActionClickListener, elsewhere a fixed label and
                // SecondActionClickListener. Either way the scene must hold an upgrade product
                // list, or the slot is hidden.
                if (next != null && "UPGRADE_CASHIER_BUTTON".equals(next.type)) {
                    if ("marked".equals(key) || "upgrade".equals(key)) {
                        if (actionBtn != null && sceneInfo.productsMap != null && sceneInfo.productsMap.containsKey("upgrade")) {
                            actionBtn.setOnClickListener(new FirstActionClickListener(this, next));
                            actionBtn.setText(getUpgradeButtonText());
                            actionBtn.setVisibility(View.VISIBLE);
                            if (next != null && next.track != null && !TextUtils.isEmpty(next.track.getSpm())) {
                                // Exposure is tracked only when the action has a non-empty spm,
                                // which is sent both as the event argument and as the spm-cnt
                                // pair.
                                utSendSpm("exp_pay_button", next.track.getSpm(), new Pair("spm-cnt", next.track.getSpm()));
                            }
                        } else {
                            actionBtn.setVisibility(View.GONE);
                        }
                    } else if (actionBtn != null && sceneInfo.productsMap != null && sceneInfo.productsMap.containsKey("upgrade")) {
                        actionBtn.setOnClickListener(new SecondActionClickListener(this, next));
                        actionBtn.setText("升级星云VIP");
                        actionBtn.setVisibility(View.VISIBLE);
                        if (next != null && next.track != null && !TextUtils.isEmpty(next.track.getSpm())) {
                            utSendSpm("exp_pay_button", next.track.getSpm(), new Pair("spm-cnt", next.track.getSpm()));
                        }
                    } else {
                        actionBtn.setVisibility(View.GONE);
                    }
                } else {
                    // Any other action type shows its server title and opens through
                    // OpenLinkClickListener.
                    actionBtn.setText(next.title);
                    actionBtn.setOnClickListener(new OpenLinkClickListener(this, next));
                    actionBtn.setVisibility(View.VISIBLE);
                    if (next != null && next.track != null && !TextUtils.isEmpty(next.track.getSpm())) {
                        utSendSpm("exp_pay_button", next.track.getSpm(), new Pair("spm-cnt", next.track.getSpm()));
                    }
                }
            }

            index++;
        }
    }

    /**
     * Holds every view of the main product card, looked up once from the root, and fills them from
     * a CashierIProduct in bindProduct.
     */
    protected class CashierItemHolder {
        // enclosing fragment, reached by the listeners of this package
        final SingleCashierFragment cashierFragment = SingleCashierFragment.this;
        public View rootView;
        public TextView priceSignView;
        public TextView priceView;
        public TextView priceDecimalView;
        public TextView oldPriceView;
        public CountDownTxt countDownView;
        public HMarqueeTextView titleView;
        public HMarqueeTextView descView;

        public TextView rightTipView;
        public ImageView rightTipBgView;
        public TextView promTitleView;
        public TextView promDescView;
        public TextView promNumView;
        public TextView promUnitView;
        public TextView promPrefixUnitView;
        public TextView promDescTextView;
        public TextView specialTitleView;
        public TextView specialSubTitleView;
        public View innerLeftView;

        public ImageView promBgView;
        public Group promGroup;
        public Group marketingGroup;
        public ImageView marketingBgView;
        public TextView marketingMidDescView;
        public TextView marketingBottomDescView;
        public Group promDescGroup;
        public Group countDownGroup;
        public ImageView infoImageView;

        public TextView fastPayButton;

        public View countDownBgView;
        public View countDownIconView;
        public View preCountView;
        public View countDownLabelView;

        public CashierItemHolder(View view) {
            rootView = view;

            oldPriceView = (TextView) view.findViewById(R.id.vip_cashier_old_price);
            priceSignView = (TextView) view.findViewById(R.id.vip_cashier_item_price_sign);
            priceView = (TextView) view.findViewById(R.id.vip_cashier_item_price);
            // This view shows the decimal part of the price and takes the same font as the integer
            // part.
            priceDecimalView = (TextView) view.findViewById(R.id.textView6);
            countDownView = (CountDownTxt) view.findViewById(R.id.vip_cashier_count_down);
            try {
                // Loads the bundled bold font for price and countdown digits; any failure,
                // including a missing view, is swallowed and the default typeface stays.
                Typeface typeface = Typeface.createFromAsset(ResUtils.getAssets(), "fonts/akrobat_bold.ttf");
                priceView.setTypeface(typeface);
                priceDecimalView.setTypeface(typeface);
                countDownView.setTypeface(typeface);
            } catch (Exception ex) {
            }
            titleView = (HMarqueeTextView) view.findViewById(R.id.vip_cashier_title);
            descView = (HMarqueeTextView) view.findViewById(R.id.vip_cashier_des);

            rightTipView = (TextView) view.findViewById(R.id.vip_cashier_right_tip);
            rightTipBgView = (ImageView) view.findViewById(R.id.vip_cashier_right_tip_bg);
            promTitleView = (TextView) view.findViewById(R.id.vip_cashier_prom_title);
            promDescView = (TextView) view.findViewById(R.id.vip_cashier_prom_des);
            promNumView = (TextView) view.findViewById(R.id.vip_cashier_prom_num);
            promUnitView = (TextView) view.findViewById(R.id.vip_cashier_prom_unit);
            promPrefixUnitView = (TextView) view.findViewById(R.id.vip_cashier_prom_prefix_unit);
            promDescTextView = (TextView) view.findViewById(R.id.vip_cashier_prom_desc);
            promBgView = (ImageView) view.findViewById(R.id.vip_cashier_prom_bg);
            promGroup = (Group) view.findViewById(R.id.vip_cashier_prom_group);
            marketingGroup = (Group) view.findViewById(R.id.vip_cashier_marketing_group);
            marketingBgView = (ImageView) view.findViewById(R.id.vip_cashier_marketing_bg);
            marketingMidDescView = (TextView) view.findViewById(R.id.vip_cashier_marketing_mid_desc);
            marketingBottomDescView = (TextView) view.findViewById(R.id.vip_cashier_marketing_bottom_des);
            promDescGroup = (Group) view.findViewById(R.id.vip_cashier_prom_desc_group);
            countDownGroup = (Group) view.findViewById(R.id.vip_cashier_countdown_group);
            infoImageView = (ImageView) view.findViewById(R.id.vip_cashier_info_img);
            innerLeftView = view.findViewById(R.id.vip_inner_left);
            specialSubTitleView = (TextView) view.findViewById(R.id.vip_cashier_special_sub_title);

            fastPayButton = (TextView) view.findViewById(R.id.vip_cashier_fast_pay_btn);

            countDownBgView = view.findViewById(R.id.vip_cashier_count_down_bg);
            countDownIconView = view.findViewById(R.id.vip_cashier_count_down_icon);
            preCountView = view.findViewById(R.id.vip_cashier_pre_count);
            // Looks up the same id as countDownView, so both fields refer to one widget and the
            // visibility changes in bindProduct also apply to the countdown text.
            countDownLabelView = view.findViewById(R.id.vip_cashier_count_down);

        }


        /**
         * Only views that report they need a marquee are started or stopped; null views are
         * skipped.
         */
        public void setMarqueeRunning(boolean isRunning) {
            if (descView != null) {
                if (descView.isNeedMarquee()) {
                    if (isRunning) {
                        descView.startMarquee();
                    } else {
                        descView.stopMarquee();
                    }
                }
            }
            if (titleView != null) {
                if (titleView.isNeedMarquee()) {
                    if (isRunning) {
                        titleView.startMarquee();
                    } else {
                        titleView.stopMarquee();
                    }
                }
            }
        }

        /**
         * Fills the card from the product's string infos in a fixed order: old price, price,
         * title, corner tip, countdown, then marketing or promotion blocks, which decide whether
         * the price moves down, and last the fast-pay mark, info image and focus handling.
         */
        public void bindProduct(CashierIProduct product) {
            //oldPrice
            if(!TextUtils.isEmpty(product.getInfo("oldPrice"))){
                // The old price shows with a currency sign and strike-through; when absent it
                // turns INVISIBLE, so its space in the layout is kept.
                oldPriceView.setText(String.format("¥%s", PriceFormatter.formatPrice(product.getInfo("oldPrice"))));
                oldPriceView.setVisibility(View.VISIBLE);
                oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                oldPriceView.setVisibility(View.INVISIBLE);
            }
            //price
            product.appendParams("displayPrice", PriceFormatter.formatPrice(product.getInfo("realPrice")));
            priceView.setText(product.getInfo("displayPrice"));
            //title
            if(!TextUtils.isEmpty(product.getTitle())){
                titleView.setText(product.getTitle());
                // Posting defers the marquee decision to the view's message queue, so it runs
                // after the current binding finishes and follows the card's focus at that moment.
                titleView.post(new MarqueeFocusRunnable(this));
            }
            long ts = 0;
            // A missing or non-numeric endTime leaves ts at 0, which hides the countdown below.
            try{
                ts = Long.parseLong(product.getInfo("endTime"));
            }catch (Exception e){
            }
            String bottomTip=product.getInfo("bottomTip");
            if(!TextUtils.isEmpty(bottomTip)){
                // Tips of up to four characters stay on one line with 6dp top padding; longer ones
                // get 1.66dp and a break after the third character, so "ABCDEFG" becomes "ABC"
                // over "DEFG".
                if(bottomTip.length()<=4){
                    rightTipView.setPadding(0, DimensionUtils.dp2px(BusinessConfig.getApplicationContext(),6), 0, 0);
                }else{
                    rightTipView.setPadding(0, DimensionUtils.dp2px(BusinessConfig.getApplicationContext(),1.66f), 0, 0);
                    bottomTip=bottomTip.substring(0,3)+"\n"+bottomTip.substring(3);
                }
                rightTipView.setText(bottomTip);
                // The background image loads only when markBg is set, but the background view is
                // shown either way.
                if (!TextUtils.isEmpty(product.getInfo("markBg"))) {
                    ImageLoader.create(Fragment.getActivity(SingleCashierFragment.this)).load(product.getInfo("markBg")).into(rightTipBgView).start();
                }
                rightTipBgView.setVisibility(View.VISIBLE);
            }else{
                rightTipView.setVisibility(View.GONE);
                rightTipBgView.setVisibility(View.GONE);
            }
            descView.setText(product.getPrompt());
            if (ts > 0) {
                // endTime is divided by 1000 before use, so a value of 90000 is passed as 90; the
                // countdown pieces show only when setEndTime returns true.
                boolean isTimer=countDownView.setEndTime(ts / 1000, new CountDownFinishListener2(this));
                if (isTimer) {
                    countDownBgView.setVisibility(View.VISIBLE);
                    countDownIconView.setVisibility(View.VISIBLE);
                    preCountView.setVisibility(View.VISIBLE);
                    countDownLabelView.setVisibility(View.VISIBLE);
                    countDownGroup.setVisibility(View.VISIBLE);
                } else {
                    countDownBgView.setVisibility(View.INVISIBLE);
                    countDownIconView.setVisibility(View.INVISIBLE);
                    preCountView.setVisibility(View.INVISIBLE);
                    countDownLabelView.setVisibility(View.INVISIBLE);
                    countDownGroup.setVisibility(View.INVISIBLE);
                }
            } else {
                countDownBgView.setVisibility(View.INVISIBLE);
                countDownIconView.setVisibility(View.INVISIBLE);
                preCountView.setVisibility(View.INVISIBLE);
                countDownLabelView.setVisibility(View.INVISIBLE);
                countDownGroup.setVisibility(View.INVISIBLE);
            }
            //促销
            String combinedPromotionTitle = product.getInfo("KEY_COMBINED_PROMOTION_TITLE");
            String combinedPromotionTips = product.getInfo("KEY_COMBINED_PROMOTION_TIPS");
            String combinedPromotionSuffixUnit = product.getInfo("KEY_COMBINED_PROMOTION_SUFFIXUNIT");
            String combinedPromotionPrefixUnit = product.getInfo("KEY_COMBINED_PROMOTION_PREFIXUNIT");
            String combinedPromotionBgImg = product.getInfo("KEY_COMBINED_PROMOTION_BGIMG");
            String combinedPromotionProNum = product.getInfo("KEY_COMBINED_PROMOTION_PRONUM");
            String productExType = product.getInfo("productExType");
            String specialTitle = product.getInfo("specialTitle");
            String marketingInfo = product.getInfo("marketingInfo");
            // Marketing info is a JSON object; when it parses, the promotion groups are hidden and
            // each marketing part shows only if its text or image is set.
            if (!TextUtils.isEmpty(marketingInfo)) {
                try {
                    MarketingInfoBean marketingInfoBean = JSON.parseObject(marketingInfo, MarketingInfoBean.class);
                    if (marketingInfoBean != null) {
                        promGroup.setVisibility(View.INVISIBLE);
                        promDescGroup.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(marketingInfoBean.infoBg)) {
                            ImageLoader.create(Fragment.getActivity(SingleCashierFragment.this)).load(marketingInfoBean.infoBg).into(marketingBgView).start();
                            marketingBgView.setVisibility(View.VISIBLE);
                        } else {
                            marketingBgView.setVisibility(View.INVISIBLE);
                        }
                        if (!TextUtils.isEmpty(marketingInfoBean.middleDesc)) {
                            marketingMidDescView.setText(marketingInfoBean.middleDesc);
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
                        // A JSON null leaves marketingInfo non-empty, so the promotion branch
                        // below is skipped and no block is shown.
                        marketingGroup.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception ex) {
                    marketingGroup.setVisibility(View.INVISIBLE);
                    // A parse failure clears marketingInfo, so the promotion branch below runs as
                    // a fallback.
                    marketingInfo = null;
                }
            } else {
                marketingGroup.setVisibility(View.INVISIBLE);
            }
            if (TextUtils.isEmpty(marketingInfo)) {
                // The combined promotion needs a title, a background image and a number; tips and
                // units may be empty.
                if (!TextUtils.isEmpty(combinedPromotionTitle) && !TextUtils.isEmpty(combinedPromotionBgImg) && !TextUtils.isEmpty(combinedPromotionProNum)) {
                    promDescTextView.setVisibility(View.INVISIBLE);
                    promGroup.setVisibility(View.VISIBLE);
                    promTitleView.setText(combinedPromotionTitle);
                    promDescView.setText(combinedPromotionTips);
                    promUnitView.setText(combinedPromotionSuffixUnit);
                    promUnitView.setTextColor(Color.WHITE);
                    promNumView.setText(combinedPromotionProNum);
                    promPrefixUnitView.setText(combinedPromotionPrefixUnit);
                    if (!TextUtils.isEmpty(combinedPromotionBgImg)) {
                        ImageLoader.create(Fragment.getActivity(SingleCashierFragment.this)).load(combinedPromotionBgImg).into(promBgView).start();
                    }
                } else {
                    promGroup.setVisibility(View.INVISIBLE);
                    promDescGroup.setVisibility(View.INVISIBLE);
                    // With no promotion, productExType "2" plus a special title shows the title in
                    // the description group over a fixed background; any other type with a special
                    // title uses specialTitleView. Both cases hide the old price.
                    if (!TextUtils.isEmpty(specialTitle) && !TextUtils.isEmpty(productExType) && "2".equals(productExType)) {
                        promDescTextView.setText(specialTitle);
                        promDescGroup.setVisibility(View.VISIBLE);
                        promBgView.setBackgroundResource(R.drawable.vip_cashier_prom_desc_bg);
                        if (specialTitleView != null) {
                            specialTitleView.setVisibility(View.INVISIBLE);
                        }
                        oldPriceView.setVisibility(View.INVISIBLE);
                    } else if (!TextUtils.isEmpty(specialTitle) && !"2".equals(productExType)) {
                        if (specialTitleView != null) {
                            specialTitleView.setText(specialTitle);
                            specialTitleView.setVisibility(View.VISIBLE);
                        }
                        oldPriceView.setVisibility(View.INVISIBLE);
                    } else {
                        if (specialTitleView != null) {
                            specialTitleView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // A special subtitle hides the countdown group, overriding the countdown
                // visibility set earlier, so this step must come after the countdown code.
                if(specialSubTitleView != null){
                    String specialSubtitleStr = product.getInfo("specialSubtitle");
                    if (!TextUtils.isEmpty(specialSubtitleStr)) {
                        specialSubTitleView.setText(specialSubtitleStr);
                        specialSubTitleView.setVisibility(View.VISIBLE);
                        countDownGroup.setVisibility(View.INVISIBLE);
                    }else{
                        specialSubTitleView.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // 没有营销或促销信息时价格下移
            try {
                // When none of the three info blocks is visible, the price moves down 40dp. The
                // offset is added to the current top margin, so it grows with every bind on the
                // same view; a failed cast of the layout params is swallowed.
                if (marketingGroup.getVisibility() != View.VISIBLE &&
                        promGroup.getVisibility() != View.VISIBLE &&
                        promDescGroup.getVisibility() != View.VISIBLE) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) priceView.getLayoutParams();
                    params.setMargins(params.leftMargin, params.topMargin +
                            DimensionUtils.dp2px(Fragment.getActivity(SingleCashierFragment.this), 40), params.rightMargin, params.bottomMargin);
                    priceView.setLayoutParams(params);
                }
            } catch (Exception ex) {
            }

            if(fastPayButton!=null){
                // The fast-pay mark shows only when payWithPasswordFree is exactly "true".
                if(!TextUtils.isEmpty(product.getInfo("payWithPasswordFree"))
                    &&"true".equals(product.getInfo("payWithPasswordFree"))){
                    fastPayButton.setVisibility(View.VISIBLE);
                }else{
                    fastPayButton.setVisibility(View.GONE);
                }
            }


            ImageUrlBean bean = null;
            String infoImage=product.getInfo("infoImage");
            if(!TextUtils.isEmpty(infoImage)){
                // infoImage is JSON holding focused and checked URLs; parse errors are not caught
                // here and leave bindProduct.
                bean = JSON.parseObject(infoImage, ImageUrlBean.class);
            }
            // Visibility follows only whether the JSON parsed, even when its URLs are empty.
            infoImageView.setVisibility(bean == null ? View.INVISIBLE : View.VISIBLE);
            if (bean != null && !TextUtils.isEmpty(bean.focusedUrl) && !TextUtils.isEmpty(bean.checkedUrl)) {
                // Loads the focused image if the card has focus and the checked image if not, and
                // only when both URLs are set.
                ImageLoader.create(Fragment.getActivity(SingleCashierFragment.this)).load(singleItemView.hasFocus() ? bean.focusedUrl : bean.checkedUrl).into(infoImageView).start();
            }

            // The focus listener set below reacts only to later focus changes, so a card that
            // already has focus gets its image and 1.04 scale over 150ms here.
            if(singleItemView.hasFocus()) {
                if(bean!=null)
                    ImageLoader.create(Fragment.getActivity(SingleCashierFragment.this)).load(singleItemView.hasFocus() ? bean.focusedUrl : bean.checkedUrl).into(infoImageView).start();
                ViewPropertyAnimatorCompat vm = ViewCompat.animate(singleItemView);
                vm.scaleX(1.04f);
                vm.scaleY(1.04f);
                vm.setDuration(150);
                vm.start();
            }
            // Replaces any earlier focus listener on the card with one that gets this holder and
            // the parsed image bean, which may be null.
            singleItemView.setOnFocusChangeListener(new FocusScaleListener(this, bean));
        }

        /**
         * Used by MarqueeFocusRunnable to read the card's focus state.
         */
        SingleCashierFragment getFragment() {
            return SingleCashierFragment.this;
        }
    }


    /**
     * 亲情付商品视图
     */
    class QinqingfuHolder extends BaseViewHolder {
        // enclosing fragment, reached by the listeners of this package
        final SingleCashierFragment fragment = SingleCashierFragment.this;
        public boolean enabled = true;
        public ImageView imageView;

        public QinqingfuHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.vip_qinqingfu_img);
            // When the tabs container is visible, pressing up leaves this card for the tab tagged
            // with this fragment's key.
            View tabs = Fragment.getActivity(SingleCashierFragment.this).findViewById(R.id.vip_product_tabs_container);
            if (tabs != null && tabs.getVisibility() == View.VISIBLE) {
                View tab = tabs.findViewWithTag(key);
                if (tab != null) {
                    itemView.setNextFocusUpId(tab.getId());
                }
            }

            // On IoT package builds the card can also take focus in touch mode.
            if (AliTvConfig.getInstance().isIOTPackageName()) {
                itemView.setFocusableInTouchMode(true);
            }
            Drawable bg = itemView.getBackground();
            // Only a card with a background on API levels above 17 gets its background wrapped and
            // a click listener; otherwise no click listener is set here.
            if (bg != null && Build.VERSION.SDK_INT > 17) {
                if(bg!=null)
                    itemView.setBackgroundDrawable(new DrawableWrapper(bg));
                itemView.setOnClickListener(new FocusAnimClickListener(this, SingleCashierFragment.this));
            }
        }

        public void bindProduct(final FamilyPayProduct product, int index) {
            // The image loads only when both the product and the activity are present; without
            // them the focus listener is still installed.
            if (product != null && Fragment.getActivity(SingleCashierFragment.this) != null) {
                ImageLoader.create(Fragment.getActivity(SingleCashierFragment.this))
                        .load(product.getInfo("componentImage"))
                        .into(imageView)
                        .start();
            }
            // The existing listener is kept and called first, so focus behavior set earlier keeps
            // working; binding the same holder twice wraps it again.
            final View.OnFocusChangeListener origin = itemView.getOnFocusChangeListener();
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (origin != null) {
                        origin.onFocusChange(v, hasFocus);
                    }
                    if (hasFocus) {
                        pushFamilyPayProduct(product);
                    }
                }
            });
        }
    }
}
