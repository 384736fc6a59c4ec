/*
 * Creates small-cashier scenes from a string map and accepts every input, always returning true
 * with a note that this cashier needs no parameters.
 */
package com.youku.vip.ottsdk.pay.external;

import android.util.Pair;

import paysdk.core.product.PaySceneFactory;

import com.youku.vip.ottsdk.pay.PayScene;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SmallCashierPaySceneFactory implements PaySceneFactory<Map<String, String>>, Serializable {
    @Override
    public Pair<Boolean, String> checkPaySceneData(Map<String, String> map) {
        return new Pair<>(true, "此收银台可以无任何参数");
    }

    @Override
    public PayScene parsePayScene(Map<String, String> stringStringMap) {
        // The copy gives the scene its own mutable map, separate from the caller's.
        HashMap<String, String> requestParas = new HashMap<>(stringStringMap);
        return new SmallCashierPayScene(requestParas);
    }
}
