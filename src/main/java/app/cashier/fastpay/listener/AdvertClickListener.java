/*
 * Handles a click on a cashier advert. When the hosting activity is a VipBaseActivity, it opens
 * the advert link with that activity's tracking info and finishes the activity. In every case it
 * then reports a buy-success click keyed by the purchased product and finishes any activity still
 * attached.
 */
package app.cashier.fastpay.listener;

import android.util.Pair;
import android.view.View;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;

public class AdvertClickListener implements View.OnClickListener {

    public final CashierPage owner;
    public final OrderPurchase.AdvertVO advert;
    public final OrderPurchase purchase;

    public AdvertClickListener(CashierPage cashierPage, OrderPurchase.AdvertVO cashierAdvert, OrderPurchase cashierPurchase) {

        owner = cashierPage;
        advert = cashierAdvert;
        purchase = cashierPurchase;
    }

    @Override
    public void onClick(View v) {

        if (DialogFragment.getActivity(owner) instanceof VipBaseActivity) {
            ActivityJumperUtils.startActivityByUri(DialogFragment.getActivity(owner), advert.getLink(), ((VipBaseActivity) DialogFragment.getActivity(owner)).getTBSInfo(), true);
            DialogFragment.getActivity(owner).finish();
        }

        // Built as productId_skuId: product 101 with sku 7 gives "101_7". It stays empty unless
        // the purchase, its order detail and its product all exist.
        String productId = ""; // 为空字符串时代表什么都没有买到
        if (purchase != null && purchase.orderDetail != null && purchase.orderDetail.getProduct() != null) {
            productId = purchase.orderDetail.getProduct().getProductId() + "_" + purchase.orderDetail.getProduct().getSkuId();
        }
        owner.utSendPairs("click_buysuccess", "buysuccess.activity", new Pair("productkeys", productId));
        
        // Runs for any attached activity after the tracking event, so the page also closes when
        // the host is not a VipBaseActivity and no link was opened.
        if (DialogFragment.getActivity(owner) != null) {
            DialogFragment.getActivity(owner).finish();
        }

    }
}
