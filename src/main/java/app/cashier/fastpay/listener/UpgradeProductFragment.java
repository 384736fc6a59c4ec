/*
 * Single-product cashier page for upgrading. It picks the upgrade product out of the tab's
 * products, shows it in an UpgradeHolder, and replaces the page title and subtitle with the
 * product's upgrade texts. The holder takes focus when built, shows the average daily price, and
 * writes a prompt and a display price derived from the upgrade's maximum days. Chosen products go
 * to the VipCashierDeskFragment found by tag.
 */
package app.cashier.fastpay.listener;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.vip.ottsdk.entity.BottomActionBtn;
import com.youku.vip.ottsdk.entity.CashierDeskInfo;
import com.youku.vip.ottsdk.pay.external.CashierIProduct;
import com.youku.vip.ottsdk.pay.external.UpgradeProduct;
import com.youku.vip.ottsdk.product.IProduct;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;

import app.res4.ResourceIds;
import app.cashier.util.PriceFormatter;
import app.cashier.widget.drawable.DrawableWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpgradeProductFragment extends SingleCashierFragment {

    /**
     * Format string with one %s, which bindProduct fills with the upgrade's maxDay.
     */
    public String upgradeSalePrompt = "您有%s天优酷VIP可升级为酷喵VIP，升级后立享大小屏全部VIP权益";

    @Override
    public void _onCreate(@Nullable Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
    }

    @Override
    public CashierIProduct buildProduct(CashierPaySceneInfo paySceneInfo) {
        CashierIProduct unifiedFamilyPayProduct;
        // Returns the first UpgradeProduct in the list stored under key. A null scene, map or
        // list, or a list without one, returns null.
        if (paySceneInfo != null && paySceneInfo.productsMap != null && paySceneInfo.productsMap.get(key) != null) {
            ArrayList<IProduct> list = paySceneInfo.productsMap.get(key);
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                IProduct iProduct = (IProduct)iterator.next();
                if (iProduct instanceof UpgradeProduct) {
                    unifiedFamilyPayProduct = (CashierIProduct)iProduct;
                    return unifiedFamilyPayProduct;
                }
            }
        }

        unifiedFamilyPayProduct = null;
        return unifiedFamilyPayProduct;
    }

    @Override
    public void bindProductView(IProduct iProduct, View productView) {
        // The cast requires a CashierIProduct. Title and subtitle are changed only for an
        // UpgradeProduct, and only while the fragment's root view is a ViewGroup.
        new UpgradeHolder(productView).bindProduct((CashierIProduct)iProduct);
        if (iProduct instanceof UpgradeProduct && this.getView() instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) this.getView();
            TextView title = (TextView) root.findViewById(ResourceIds.vip_single_title);
            // An empty or missing upgrade text leaves the layout's existing title or subtitle in
            // place.
            if (!TextUtils.isEmpty(iProduct.getInfo("upgradeTitle"))) {
                title.setText(iProduct.getInfo("upgradeTitle"));
            }

            TextView summaryTv = (TextView) root.findViewById(ResourceIds.vip_single_subtitle);
            if (!TextUtils.isEmpty(iProduct.getInfo("upgradeSubTitle"))) {
                summaryTv.setText(iProduct.getInfo("upgradeSubTitle"));
            }
        }
    }

    @Override
    public void bindBottomButtons(List<BottomActionBtn> buttons) {
        super.bindBottomButtons(buttons);
    }

    @Override
    public CharSequence getUpgradeButtonText() {
        // Fixed label for this page's upgrade button.
        return "查看更多会员商品";
    }

    class UpgradeHolder extends SingleCashierFragment.CashierItemHolder {
        public UpgradeHolder(View view) {
            super(view);

            // The item takes its drawable state from itself rather than copying it from its
            // parent.
            view.setDuplicateParentStateEnabled(false);

            view.setFocusableInTouchMode(true);
            view.setFocusable(true);
            view.setOnFocusChangeListener(new GoodsFocusListener(this, UpgradeProductFragment.this));
            // On API levels above 17, an existing background is wrapped in a DrawableWrapper; a
            // view without a background is left as is.
            if (Build.VERSION.SDK_INT > 17) {
                Drawable currentDrawable = view.getBackground();
                if (currentDrawable != null) {
                    view.setBackgroundDrawable(new DrawableWrapper(currentDrawable));
                }
            }

            // Focus is requested as soon as the holder is built, so the product item becomes
            // focused once it is created.
            view.requestFocus();
        }

        public void forwardProduct(CashierIProduct product) {
            showProductInFragment(product);
        }

        public final void showProductInFragment(CashierIProduct product) {
            try {
                // Same tag lookup as the list fragment. A missing or differently typed desk
                // fragment drops the product, and exceptions are printed.
                Fragment parent = UpgradeProductFragment.this.getFragmentManager().findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(VipCashierDeskFragment.class));
                if (parent instanceof VipCashierDeskFragment) {
                    ((VipCashierDeskFragment)parent).postProductDelayed(product);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void bindProduct(CashierIProduct product) {
            super.bindProduct(product);


            String avgDailyPrice = product.getInfo("avgDailyPrice");
            // The price view shows avgDailyPrice only when that info is non-empty, and
            // priceSignView is made visible along with it.
            if (!TextUtils.isEmpty(avgDailyPrice) && priceView != null ) {
                priceView.setText(PriceFormatter.formatPriceText(product.getInfo("avgDailyPrice")));

                if (priceSignView != null) priceSignView .setVisibility(View.VISIBLE);
            }

            // maxDay comes from the upgrade bean of the scene's tab info. Neither sceneInfo nor
            // cashierTabInfo is null-checked, so both must already be set.
            CashierDeskInfo.UpgradeBean bean = UpgradeProductFragment.this.sceneInfo.cashierTabInfo.upgrade;
            if (bean != null && descView != null && !TextUtils.isEmpty(bean.maxDay)) {
                // The prompt is written even when maxDay is not a number; only the price step
                // below depends on parsing it.
                descView.setText(String.format(upgradeSalePrompt, bean.maxDay));
                try {
                    int day = Integer.valueOf(bean.maxDay);
                    // The display price is days times the daily price, truncated. For example,
                    // maxDay "10" and avgDailyPrice "0.5" give 5.0, which is passed on as 5. Days
                    // outside 1 to 30, or a product that is not an upgrade product, append no
                    // displayPrice.
                    if (day > 0 && day < 31 && product instanceof UpgradeProduct) {
                        float dailyPrice = Float.parseFloat(product.getInfo("avgDailyPrice"));
                        product.appendParams("displayPrice", PriceFormatter.formatPrice((long)(day * dailyPrice)));
                    }
                } catch (Exception e) {
                    // A non-numeric maxDay or avgDailyPrice is printed and the display price is
                    // skipped.
                    e.printStackTrace();
                }
            }
        }
    }
}
