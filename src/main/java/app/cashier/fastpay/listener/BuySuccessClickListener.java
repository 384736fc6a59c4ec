/*
 * Handles a click on the purchase-success advert. When the hosting activity is a VipBaseActivity,
 * it opens the advert link with that activity's TBS info and finishes it. It then reports a
 * click_buysuccess event tagged with the purchased product and finishes whatever activity is
 * attached, of any type.
 */
package app.cashier.fastpay.listener;

import android.util.Pair;
import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;

public class BuySuccessClickListener implements View.OnClickListener {
    public final OrderPurchase.AdvertVO advert;
    public final BuySuccessFragment fragment;
    public final OrderPurchase purchase;

    public BuySuccessClickListener(BuySuccessFragment buySuccessFragment, OrderPurchase.AdvertVO advertVO, OrderPurchase orderPurchase) {
        this.fragment = buySuccessFragment;
        this.advert = advertVO;
        this.purchase = orderPurchase;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (DialogFragment.getActivity(this.fragment) instanceof VipBaseActivity) {
            ActivityJumperUtils.startActivityByUri(DialogFragment.getActivity(this.fragment), this.advert.getLink(), ((VipBaseActivity) DialogFragment.getActivity(this.fragment)).getTBSInfo(), true);
            DialogFragment.getActivity(this.fragment).finish();
        }
        // The product key is productId and skuId joined by an underscore, e.g. product 101 and sku
        // 7 give "101_7"; it stays empty when the purchase, its order detail or its product is
        // missing.
        String str = "";
        if (this.purchase != null && this.purchase.orderDetail != null && this.purchase.orderDetail.getProduct() != null) {
            str = this.purchase.orderDetail.getProduct().getProductId() + "_" + this.purchase.orderDetail.getProduct().getSkuId();
        }
        this.fragment.utSendPairs("click_buysuccess", "buysuccess.activity", new Pair("productkeys", str));
        if (DialogFragment.getActivity(this.fragment) != null) {
            DialogFragment.getActivity(this.fragment).finish();
        }
    }
}
