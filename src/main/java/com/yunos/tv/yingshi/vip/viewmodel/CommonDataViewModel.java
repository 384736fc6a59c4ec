package com.yunos.tv.yingshi.vip.viewmodel;

import android.app.Application;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import app.tv.client.vip.cashier.viewmodel.BaseViewModel;

@Keep
public class CommonDataViewModel extends BaseViewModel {
    public Object data;

    public CommonDataViewModel(@NonNull Application application) {
        super(application);
    }
}
