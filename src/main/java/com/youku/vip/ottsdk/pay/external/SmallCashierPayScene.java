/*
 * Holds a small-cashier payment scene. It keeps the request map it was built with and an inner
 * parameter map that getInfo reads, and applyCashier fills from the cashier response. Its data
 * always loads remotely through SceneLoadCallable, and it provides no quick purchase check.
 */
package com.youku.vip.ottsdk.pay.external;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import pay.cashier.SceneLoadCallable;

import com.youku.vip.ottsdk.entity.BlocksBean;
import com.youku.vip.ottsdk.entity.CashierDeskInfo;
import com.youku.vip.ottsdk.pay.PayScene;
import com.youku.vip.ottsdk.product.IProduct;
import com.youku.vip.ottsdk.product.IProductInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class SmallCashierPayScene implements PayScene, Serializable {
    public static final String IS_VIP = "isVip";
    /**
     * The caller's parameters, kept apart from innerParams, which getInfo exposes.
     */
    public HashMap<String, String> requestParas;
    public IProduct selectedProduct = null;
    /**
     * Filled by applyCashier; holds isVip and the session id under two keys.
     */
    public HashMap<String, String> innerParams = new HashMap<>();
    public String preSessionId = null;

    public SmallCashierPayScene(@NonNull HashMap<String, String> requestParas) {
        this.requestParas = requestParas;
    }

    @Override
    public List<? extends IProduct> getAllProducts() {
        return null;
    }

    @Override
    public String getInfo(String key) {
        // Returns null for any key that applyCashier has not set.
        return innerParams.get(key);
    }

    @Override
    public Callable<PayScene> getProductLoadCallable() {
        return new SceneLoadCallable(this);
    }

    @Override
    public Boolean isLocalData() {
        // Always false, so the presenter always shows loading and runs the load callable.
        return false;
    }

    @Override
    public Callable<Boolean> getCheckCallable() {
        //cashier method not provide quick check.
        return null;
    }

    @Override
    public IProductInfo getProduct() {
        // Null until applyCashier has picked a product.
        return selectedProduct;
    }

    /**
     * The VIP flag is always written, as an empty string when the user is missing. The product
     * comes from the first block of the first upgrade order when one exists; otherwise it comes
     * from the first block of the first ordinary order. The chosen block's order sequence becomes
     * the session id.
     */
    public final void applyCashier(CashierDeskInfo resultBean) {
        if (resultBean != null) {
            List<CashierDeskInfo.OrdersBean> ordersBeanList = resultBean.getOrders();
            CashierDeskInfo.UserBean mUser = resultBean.getUser();
            if (mUser != null) {
                innerParams.put(IS_VIP, mUser.getVip());
            } else {
                innerParams.put(IS_VIP, "");
            }

            CashierDeskInfo.UpgradeBean upgradeBean = resultBean.getUpgrade();
            if (upgradeBean != null && upgradeBean.getOrders() != null && !upgradeBean.getOrders().isEmpty()
                    && upgradeBean.getOrders().get(0) != null && upgradeBean.getOrders().get(0).getBlocks() != null
                    && upgradeBean.getOrders().get(0).getBlocks().get(0) != null) {
                BlocksBean blocksBean = upgradeBean.getOrders().get(0).getBlocks().get(0);
                if (blocksBean.getOrderCreationUrl() != null) {
                    setSessionId(blocksBean.getOrderCreationUrl().getOrderSeq());
                }
                UpgradeProduct mUpgradeProduct = new UpgradeProduct();
                mUpgradeProduct.applyData(upgradeBean);
                setIProduct(mUpgradeProduct);
            } else {
                if (ordersBeanList != null && !ordersBeanList.isEmpty()) {
                    CashierDeskInfo.OrdersBean orderbean = ordersBeanList.get(0);
                    if (orderbean != null) {
                        List<BlocksBean> blocksBeanList = orderbean.getBlocks();
                        if (blocksBeanList != null && !blocksBeanList.isEmpty()) {
                            BlocksBean blocksBean = blocksBeanList.get(0);
                            if (blocksBean.getOrderCreationUrl() != null) {
                                setSessionId(blocksBean.getOrderCreationUrl().getOrderSeq());
                            }
                            CashierIProduct mproduct = new CashierIProduct();
                            mproduct.applyData(blocksBean);
                            setIProduct(mproduct);
                        }
                    }
                }
            }
        }
    }

    private void setIProduct(CashierIProduct product) {
        this.selectedProduct = product;
    }

    private void setSessionId(String sessionId) {
        // Stored under both keys; the presenter's order query reads "sessionID".
        innerParams.put("preSessionId", sessionId);
        innerParams.put("sessionID", sessionId);
    }

    public boolean isVip() {
        String vipStatus = innerParams.get(IS_VIP);
        boolean vip = false;
        if (TextUtils.isEmpty(vipStatus)) {
            vip = false;
        } else if (vipStatus.equalsIgnoreCase("is")) {
            vip = true;
        } else {
            vip = false;
        }
        return vip;
    }

    @Override
    public String toString() {
        if (innerParams != null) {
            return innerParams.toString();
        }
        return super.toString();
    }
}
