/*
 * Implements the factory contract in two steps. checkPaySceneData rejects an answer with no
 * scenes. parsePayScene then flattens one scene's module attributes into a map of strings and
 * wraps it in a SmallCashierPayScene. findScene chooses that scene, and it is public and static so
 * other code can pick the same one.
 */
package com.youku.vip.ottsdk.pay.external;

import android.util.Pair;

import paysdk.core.product.PaySceneFactory;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.ottsdk.entity.VipXgouResult;
import com.youku.vip.ottsdk.pay.PayScene;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cashier scene of a trial end, read from the purchase guide of the video: the attributes of
 * the modules of its trial-end scene (the first scene when none is named so) become the cashier's
 * request parameters.
 */
public class TryEndPaySceneFactory implements PaySceneFactory<VipXgouResult>, Serializable {

    @Override
    public Pair<Boolean, String> checkPaySceneData(VipXgouResult data) {
        if (data == null || data.getScenes() == null || data.getScenes().isEmpty()) {
            return new Pair<>(false, "导购信息没有场景");
        }
        return new Pair<>(true, "");
    }

    @Override
    public PayScene parsePayScene(VipXgouResult data) {
        // Stays empty when no scene or attribute is found, and the scene is still made, just with
        // no parameters.
        HashMap<String, String> params = new HashMap<>();
        VipXgouResult.ScenesBean scene = findScene(data);
        // Doesn't rely on checkPaySceneData having run: a null answer gives a null scene here and
        // an empty map.
        if (scene != null && scene.getComponents() != null) {
            for (VipXgouResult.ScenesBean.ComponentsBean component : scene.getComponents()) {
                List<VipXgouResult.ScenesBean.ComponentsBean.ModulesBean> modules =
                        component == null ? null : component.getModules();
                if (modules == null) {
                    continue;
                }
                for (VipXgouResult.ScenesBean.ComponentsBean.ModulesBean module : modules) {
                    JSONObject attributes = module == null ? null : module.attributes;
                    if (attributes == null) {
                        continue;
                    }
                    for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                        // First value wins: if two modules both set "price", the one met first in
                        // component-then-module order is kept. Null values are skipped rather than
                        // written as "null".
                        if (entry.getValue() != null && !params.containsKey(entry.getKey())) {
                            // String.valueOf turns numbers and booleans into text, so 3 becomes
                            // "3" and true becomes "true".
                            params.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
            }
        }
        return new SmallCashierPayScene(params);
    }

    public static VipXgouResult.ScenesBean findScene(VipXgouResult data) {
        if (data == null || data.getScenes() == null || data.getScenes().isEmpty()) {
            return null;
        }
        for (VipXgouResult.ScenesBean scene : data.getScenes()) {
            String code = scene == null ? null : scene.getCode();
            // The match ignores case and needs only a substring, so "playerTryEnd" and
            // "TRIALEND_PAGE" both match. The first match in list order wins.
            if (code != null && (code.toLowerCase().contains("tryend") || code.toLowerCase().contains("trialend"))) {
                return scene;
            }
        }
        // With no match the first scene is used, even when that entry is null.
        return data.getScenes().get(0);
    }
}
