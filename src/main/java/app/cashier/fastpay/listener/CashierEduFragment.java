/*
 * Single-product cashier page whose titles come from fragment arguments. Its product is the first
 * CashierIProduct listed under the fragment's key, and the "default" tab info is reused when the
 * key has none. Binding the product view overrides the title texts and styles both titles at size
 * 32 with a gradient. The product holder grabs focus, and its focus listener asks the cashier desk
 * fragment to post the selected product.
 */
package app.cashier.fastpay.listener;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.uikit.utils.ViewUtil;
import com.youku.vip.ottsdk.entity.BottomActionBtn;
import com.youku.vip.ottsdk.pay.external.CashierIProduct;
import com.youku.vip.ottsdk.product.IProduct;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;

import java.util.List;

import app.res4.ResourceIds;
import app.cashier.widget.drawable.DrawableWrapper;

public class CashierEduFragment extends SingleCashierFragment {

    public String eduTitle = null;
    public String eduSubTitle = null;
    
    @Override
    public void _onAttach(Activity activity) {
        super._onAttach(activity);
        // Read on attach, so the titles are known before bindProductView. Without arguments both
        // stay null and the layout's own titles remain.
        if (getArguments() != null) {
            eduTitle = getArguments().getString("eduTitle");
            eduSubTitle = getArguments().getString("eduSubTitle");
        }
    }

    @Override
    public void _onCreate(@Nullable Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
        // Copies the "default" tab info under the key only when the key has none, so existing
        // entries are never overwritten.
        if(sceneInfo != null && sceneInfo.tabsInfoMap != null && sceneInfo.tabsInfoMap.get(key) == null && sceneInfo.tabsInfoMap.get("default") != null ) {
            sceneInfo.tabsInfoMap.put(key, sceneInfo.tabsInfoMap.get("default"));
        }
    }

    @Override
    public CashierIProduct buildProduct(CashierPaySceneInfo cashierPaySceneInfo) {

        // Returns the first CashierIProduct in the key's list and skips other IProduct types. It
        // returns null if the map, the list or such an item is missing.
        if (cashierPaySceneInfo != null && cashierPaySceneInfo.productsMap != null && cashierPaySceneInfo.productsMap.get(key) != null) {
            for (IProduct p : cashierPaySceneInfo.productsMap.get(key)) {
                if (p instanceof CashierIProduct) {
                    return (CashierIProduct) p;
                }
            }
        }

        return null;
    }

    @Override
    public void bindProductView(IProduct product, View productView) {
        // The cast runs before the type check below, so the product must be a CashierIProduct for
        // this line to pass.
        new ProductHolder(productView).bindProduct((CashierIProduct) product);

        if (product instanceof CashierIProduct) {
            if(getView() instanceof ViewGroup) {
                ViewGroup rootView = (ViewGroup) getView();
                TextView vip_single_title = (TextView) rootView.findViewById(ResourceIds.vip_single_title);
                if(!TextUtils.isEmpty(eduTitle)) {
                    vip_single_title.setText(eduTitle);
                }

                TextView vip_single_subtitle = (TextView) rootView.findViewById(ResourceIds.vip_single_subtitle);
                if(!TextUtils.isEmpty(eduSubTitle)) {
                    vip_single_subtitle.setText(eduSubTitle);
                }

                // Size and gradient are applied even when no title was overridden. The gradient
                // length uses the text currently shown.
                vip_single_title.setTextSize(32);
                vip_single_subtitle.setTextSize(32);
                ViewUtil.setTextGradientStyle(vip_single_title, vip_single_title.getText().toString().length(), Color.WHITE, Color.parseColor("#FFD0C5"));
                ViewUtil.setTextGradientStyle(vip_single_subtitle, vip_single_subtitle.getText().toString().length(), Color.WHITE, Color.parseColor("#FFD0C5"));
            }
        }
    }

    @Override
    public void bindBottomButtons(List<BottomActionBtn> bottomActionBtns) {
        super.bindBottomButtons(bottomActionBtns);
    }

    @Override
    public CharSequence getUpgradeButtonText() {
        return "查看更多会员商品";
    }

    class ProductHolder extends CashierItemHolder {

        public ProductHolder(View v) {
            super(v);
            // The focus listener is attached before requestFocus, so the initial focus change is
            // observed and reports the fragment's product.
            v.setDuplicateParentStateEnabled(false);
            v.setFocusableInTouchMode(true);
            v.setFocusable(true);
            v.setOnFocusChangeListener(new ProductFocusListener2(this, CashierEduFragment.this));

            // Above JELLY_BEAN_MR1 the existing background is wrapped in DrawableWrapper; a view
            // with no background is left as is.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Drawable drawable = v.getBackground();
                if (null != drawable)

                    v.setBackgroundDrawable(new DrawableWrapper(drawable));
            }
            v.requestFocus();
        }

        @Override
        public void bindProduct(CashierIProduct product) {
            super.bindProduct(product);
        }
        
        /**
         * Looks up the desk fragment by the tag of its simple class name. If it is absent or of
         * another type nothing happens, and any exception is printed, not thrown.
         */
        public final void notifyProductSelected(CashierIProduct product) {
            VipCashierDeskFragment panel = null;
            try {
                Fragment fragment = getFragmentManager().findFragmentByTag(com.calbetra.agileplugin.redirect.Class.getSimpleName(VipCashierDeskFragment.class));
                if (fragment instanceof VipCashierDeskFragment) {
                    panel = (VipCashierDeskFragment) fragment;
                    panel.postProductDelayed(product);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            
        }
    }
}
