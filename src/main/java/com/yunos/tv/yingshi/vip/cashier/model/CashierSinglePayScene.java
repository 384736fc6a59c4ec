package com.yunos.tv.yingshi.vip.cashier.model;

import android.app.Fragment;

import app.cashier.fastpay.listener.SingleQrCodeBuyFragment;

/**
 * The cashier of a single purchase (a show or its episodes): its tabs load as the tabbed cashier's
 * do, and it is shown on the single purchase QR page.
 */
public class CashierSinglePayScene extends CashierPaySceneInfo {

    public CashierSinglePayScene(String url) {
        super(url);
    }

    @Override
    public Fragment getShowFragment() {
        return new SingleQrCodeBuyFragment();
    }
}
