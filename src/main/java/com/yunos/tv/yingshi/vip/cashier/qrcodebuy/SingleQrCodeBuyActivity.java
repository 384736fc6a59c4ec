/*
 * Payment page shown over a dimmed background that never opens the cashier dialog and instead
 * reacts to the loaded scene. It closes when there is nothing to buy. When the list holds a
 * trial-end product with buyType 3, it builds a trialEnd buy link, jumps there and closes. A few
 * card event names are remapped on their way through filterProductName and filterTitle.
 */
package com.yunos.tv.yingshi.vip.cashier.qrcodebuy;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import paysdk.core.link.BuyLinkBuilder;
import app.res4.ResourceIds;
import app.tv.video.vip.cashier.manager.FavoriteManager;

import com.youku.vip.ottsdk.pay.PayScene;
import com.youku.vip.ottsdk.pay.external.TryEndProduct;
import com.youku.vip.ottsdk.product.IProductInfo;
import com.yunos.tv.utils.ActivityJumperUtils;
import com.yunos.tv.yingshi.vip.activity.VipPayActivity;
import com.yunos.tv.yingshi.vip.cashier.model.VideoPaySceneInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SingleQrCodeBuyActivity extends VipPayActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = this.findViewById(ResourceIds.vip_pay_root);
        if (root != null) {
            // The colour is black at alpha 0xD0, that is 208 of 255, so the page behind stays
            // faintly visible.
            root.setBackgroundColor(Color.parseColor("#D0000000"));
        }
    }

    @Override
    public boolean shouldFinishOnCreate() {
        return FavoriteManager.getInstance().shouldFinish(this);
    }

    @Override
    public boolean shouldShowCashierDialog(PayScene payScene) {
        // Returning false for every scene keeps the cashier dialog from appearing on this page.
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showLoadResult(boolean success, PayScene payScene) {
        super.showLoadResult(success, payScene);
        // The base class handles the result first; a missing scene or product list then closes the
        // page at once.
        if (payScene == null || payScene.getAllProducts() == null) {
            finish();
            return;
        }
        // An empty list means nothing is buyable. The hint toast shows only for VideoPaySceneInfo
        // scenes that are not live, and the page closes either way.
        if (payScene.getAllProducts().isEmpty()) {
            if (payScene instanceof VideoPaySceneInfo) {
                if (!((VideoPaySceneInfo) payScene).isLiveVideo) {
                    Toast.makeText(this, "试一下观看正片，不要重复购买哦", Toast.LENGTH_SHORT).show();
                }
            }
            finish();

        } else {
            boolean hasTryp = false;
            // Only TryEndProduct entries with a non-empty buyType count, and the loop stops at the
            // first whose buyType equals "3", ignoring case.
            for (IProductInfo productInfo : payScene.getAllProducts()) {
                if (productInfo instanceof TryEndProduct) {
                    String buyType = productInfo.getInfo("buyType");
                    if (TextUtils.isEmpty(buyType)) {
                        continue;
                    } else {
                        hasTryp = buyType.equalsIgnoreCase("3");
                        if (hasTryp) {
                            break;
                        }
                    }
                }
            }
            // With no such trial-end entry the page stays open and shows the loaded products.
            if (hasTryp) {
                HashMap<String, Object> infoMap = new HashMap<>();
                // The scene's name is the only value put in the info map; it is passed to the
                // builder with three empty strings and the full product list.
                infoMap.put("name", ((VideoPaySceneInfo) payScene).name);
                Uri buyUri = BuyLinkBuilder.buildUri("trialEnd", infoMap, "", "",
                                              "", (ArrayList) payScene.getAllProducts());
                // If no link can be built, the method returns and the page stays open.
                if (buyUri == null) {
                    return;
                }
                ActivityJumperUtils.startActivityByUri(this, buyUri.toString(), getTBSInfo(), false);
                // The page closes only after the jump has been started.
                finish();
            }
        }
    }

    @Override
    public String getPageName() {
        return " SingleQrCodeBuy";
    }

    @Override
    public String getSpm() {
        return "a2o4r.11691419.0.0";
    }

    @Override
    public String filterProductName(String name) {
        // "click_user_card" becomes "click"; every other name is returned unchanged.
        if ("click_user_card".equals(name)) {
            return "click";
        }
        super.filterProductName(name);
        return name;
    }

    @Override
    public String filterTitle(String title) {
        // The login and change-account card titles map to "login.click" and "logout.click"; other
        // titles are returned unchanged.
        if ("card.login".equals(title)) {
            return "login.click";
        } else if ("card.changeaccount".equals(title)) {
            return "logout.click";
        }
        super.filterTitle(title);
        return title;
    }
}
