/*
 * Reports a missing input by logging a warning with the given message and, when PageRegister has a
 * current page observer, sending it show state 6.
 */
package com.youku.message.ui.alert.util;

import android.util.Log;

import app.callback2.PageObserver;

import com.youku.message.ui.alert.register.PageRegister;

public class NullableHelper {

    public static final String TAG = "NullableHelper";

    /**
     * 外面传入的空数据不应为null,需要告之外面为null的行为
     */
    public static void fillWhenNotNull(String errorMsg) {
        Log.w(TAG, "fillWhenNotNull:" + errorMsg);
        PageObserver observer = PageRegister.getInstance().getCurPage();
        if(observer != null) {
            observer.notifyObserverShowState((byte) 6);
        }
    }

}
