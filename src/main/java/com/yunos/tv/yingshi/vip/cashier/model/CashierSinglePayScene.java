/*
 * A pay scene made from a URL whose shown fragment is a new VipCashierDeskFragment on every call,
 * so a caller must keep the one it adds; the rest of the scene's behaviour, including how the URL
 * is used, comes from CashierPaySceneInfo.
 */
package com.yunos.tv.yingshi.vip.cashier.model;

import android.app.Fragment;

import app.cashier.fastpay.listener.VipCashierDeskFragment;

/**
 * The cashier of a single purchase (a show or its episodes): its tabs load as the tabbed cashier's
 * do, and the single purchase QR page shows them on the cashier desk, whose tabs hold the single
 * product cards (the QR-code buy fragment is the video scene's: it reads a VideoPaySceneInfo).
 */
public class CashierSinglePayScene extends CashierPaySceneInfo {

    public CashierSinglePayScene(String url) {
        super(url);
    }

    @Override
    public Fragment getShowFragment() {
        return new VipCashierDeskFragment();
    }
}
