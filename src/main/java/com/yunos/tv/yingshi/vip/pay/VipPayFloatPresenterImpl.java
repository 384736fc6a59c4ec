/*
 * Presenter variant whose showProduct goes straight to the base display through pollProductState,
 * so no scene fragment is shown; purchase handling behaves as in VIPPayPresenterImpl.
 */
package com.yunos.tv.yingshi.vip.pay;

import android.content.Context;
import android.support.annotation.NonNull;

import app.sdk.vip.pay.view.FragmentPayView;

import com.youku.vip.ottsdk.entity.OrderPurchase;
import com.youku.vip.ottsdk.pay.PayScene;

public class VipPayFloatPresenterImpl extends VIPPayPresenterImpl {

    public VipPayFloatPresenterImpl(Context context, @NonNull FragmentPayView payView) {
        super(context, payView);
    }


    @Override
    public void onProductPurchased(OrderPurchase orderPurchase) {
        super.onProductPurchased(orderPurchase);
    }

    @Override
    public void showProduct(PayScene scene) {
        pollProductState(scene);
    }

}
