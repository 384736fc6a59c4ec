/*
 * An Android ViewModel holding one PayScene, so the scene outlives configuration changes of the
 * activity that owns it.
 */
package com.yunos.tv.yingshi.vip.cashier.model;

import android.arch.lifecycle.ViewModel;

import com.youku.vip.ottsdk.pay.PayScene;

/**
 * Holds the pay scene of a pay activity, shared with the fragments it shows.
 */
public class PayViewModel extends ViewModel {
    public PayScene payScene;
}
