/*
 * View model with access to the Application that holds one untyped data object, null until a
 * caller sets it; readers must cast it themselves.
 */
package com.yunos.tv.yingshi.vip.viewmodel;

import android.app.Application;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import android.arch.lifecycle.AndroidViewModel;

@Keep
public class CommonDataViewModel extends AndroidViewModel {
    public Object data;

    public CommonDataViewModel(@NonNull Application application) {
        super(application);
    }
}
