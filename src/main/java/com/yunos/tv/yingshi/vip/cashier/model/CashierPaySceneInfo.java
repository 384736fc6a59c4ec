/*
 * Loads and holds one tabbed cashier. The load callable runs onCallCashierInfo with the scene's
 * route fields, then applyCashierInfo turns the answer into per-tab product lists, tab and
 * agreement maps, and one selected product. The pay framework reads these through getAllProducts
 * and getProduct, and shows VipCashierDeskFragment. Every load replaces the maps rather than
 * changing them.
 */
package com.yunos.tv.yingshi.vip.cashier.model;

import android.app.Fragment;
import android.text.TextUtils;

import app.cashier.fastpay.listener.VipCashierDeskFragment;
import app.vip.cashier.helpers.SourceMTopDao;
import vip.cashier.config.ProductParamParser;

import com.alibaba.fastjson.JSON;
import com.youku.vip.ottsdk.entity.BlocksBean;
import com.youku.vip.ottsdk.entity.CashierDeskInfo;
import com.youku.vip.ottsdk.pay.PayScene;
import com.youku.vip.ottsdk.pay.external.CashierIProduct;
import com.youku.vip.ottsdk.pay.external.UpgradeProduct;
import com.youku.vip.ottsdk.product.IProduct;
import com.youku.vip.ottsdk.product.IProductInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.CashierTabInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The tabbed cashier scene: its tabs and their products come from the cashier tab request, made
 * with the fields parsed from the route URL.
 */
public class CashierPaySceneInfo extends BasePayScene implements Serializable {
    /**
     * The key of a tab that names none, and of the products of a single-tab cashier.
     */
    public static final String KEY_DEFAULT = "default";
    /**
     * The single upgrade product goes under this key, after all tab keys.
     */
    public static final String KEY_UPGRADE = "upgrade";

    /**
     * The last answer applied; it is null before a load and after a failed one.
     */
    public CashierTabInfo cashierTabInfo;
    /** Products by tab key, in tab order; the upgrade offer is under "upgrade". */
    public LinkedHashMap<String, ArrayList<IProduct>> productsMap = new LinkedHashMap<>();
    /** Tab info by tab key. */
    public HashMap<String, CashierTabInfo.TabsBean> tabsInfoMap = new HashMap<>();
    /** Service agreement links by tab key. */
    public HashMap<String, String> serviceAgreementUrlMaps = new HashMap<>();
    /** QR code URLs already built, by buy link. */
    public HashMap<String, String> linkMaps = new HashMap<>();
    public IProduct selectedProduct;

    public CashierPaySceneInfo(String url) {
        super(url);
    }

    /**
     * Requests the cashier tabs for this scene; null when the request fails.
     */
    public CashierTabInfo onCallCashierInfo() {
        // The product keys are parsed with activityId before sending. A flag is true when no
        // preSessionId info is set. focus passes through getProdcuts, so only a JSON object is
        // sent.
        return SourceMTopDao.getCashierTabInfo(shopType, showCategory, showId, videoId, activityCode,
                ProductParamParser.parseProducts(productkeys, activityId), tags, urlExtParams, false,
                TextUtils.isEmpty(getInfo("preSessionId")), activityId, null, getProdcuts(focus), showLongId,
                tabCode, tabs, cashierParams, en_spm, episodeData);
    }

    /**
     * The focus parameter is sent only as a JSON object; any other value sends no focus.
     */
    public String getProdcuts(String focus) {
        if (TextUtils.isEmpty(focus)) {
            return null;
        }
        try {
            // Worked case: {"a":1} is sent unchanged. Text that is not a JSON object either throws
            // or parses to null, and both give null.
            return JSON.parseObject(focus) != null ? focus : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fills the tab and product maps from a cashier answer. A tab's products come from the blocks
     * of its first order; the tab marked selected, else the first, gives the selected product and tab.
     * One answer at a time: the resume check's reload can run beside the first load of this scene.
     */
    public synchronized void applyCashierInfo(CashierTabInfo info) {
        cashierTabInfo = info;
        // New maps, not cleared ones: a reload runs on a worker thread while the page may still read the last ones.
        productsMap = new LinkedHashMap<>();
        tabsInfoMap = new HashMap<>();
        serviceAgreementUrlMaps = new HashMap<>();
        // Cleared first, so a null answer leaves no choice carried over from the last one.
        // sessionId is not cleared and keeps its old value.
        selectedProduct = null;
        if (info == null) {
            return;
        }
        if (info.tabs != null) {
            for (CashierTabInfo.TabsBean tab : info.tabs) {
                if (tab == null) {
                    continue;
                }
                // Tabs without a code share the key default, so a later one replaces the earlier
                // one's entries. The key keeps its first position in productsMap.
                String key = TextUtils.isEmpty(tab.tabCode) ? KEY_DEFAULT : tab.tabCode;
                tabsInfoMap.put(key, tab);
                if (!TextUtils.isEmpty(tab.serviceAgreementUrl)) {
                    serviceAgreementUrlMaps.put(key, tab.serviceAgreementUrl);
                }
                ArrayList<IProduct> products = new ArrayList<>();
                // A tab with no orders or no blocks still gets an empty list under its key.
                if (tab.orders != null && !tab.orders.isEmpty() && tab.orders.get(0) != null
                        && tab.orders.get(0).getBlocks() != null) {
                    for (BlocksBean block : tab.orders.get(0).getBlocks()) {
                        CashierIProduct product = new CashierIProduct();
                        product.applyData(block);
                        products.add(product);
                    }
                }
                productsMap.put(key, products);
                // Worked case: tab A with 2 products, then tab B marked "true" with 3, picks A's
                // first product and then B's. A marked tab with no products never takes the
                // choice. When two tabs are marked, the later one wins.
                if (!products.isEmpty() && (selectedProduct == null || "true".equals(tab.selected))) {
                    selectedProduct = products.get(0);
                    appendInfo("select_tab", key);
                }
            }
        }
        // Added after the tabs, so it comes last in getAllProducts and is never the selected
        // product.
        CashierDeskInfo.UpgradeBean upgrade = info.upgrade;
        if (upgrade != null && upgrade.getOrders() != null && !upgrade.getOrders().isEmpty()) {
            UpgradeProduct upgradeProduct = new UpgradeProduct();
            upgradeProduct.applyData(upgrade);
            ArrayList<IProduct> upgrades = new ArrayList<>();
            upgrades.add(upgradeProduct);
            productsMap.put(KEY_UPGRADE, upgrades);
        }
        if (selectedProduct != null && !TextUtils.isEmpty(selectedProduct.getInfo("sessionID"))) {
            sessionId = selectedProduct.getInfo("sessionID");
        }
    }

    public List<CashierTabInfo.TabsBean> getAllTabs() {
        return cashierTabInfo == null ? null : cashierTabInfo.tabs;
    }

    public List<? extends IProduct> getAllProducts(String key) {
        // Null for a key no tab produced.
        return productsMap.get(key);
    }

    /**
     * The route asks the page to close by itself after a purchase with autoclose=true.
     */
    public boolean isNeedAutoClose() {
        // Case is ignored, so "TRUE" also closes the page; null does not.
        return "true".equalsIgnoreCase(autoClose);
    }

    /**
     * Keeps each URL built, so that a buy link shown again reuses it.
     */
    @Override
    public String createQrcodeUrl(String url, String type) {
        // A repeated buy link overwrites its entry with the newer URL.
        String qrcodeUrl = super.createQrcodeUrl(url, type);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(qrcodeUrl)) {
            linkMaps.put(url, qrcodeUrl);
        }
        return qrcodeUrl;
    }

    @Override
    public List<? extends IProduct> getAllProducts() {
        // Returns a new list on every call: the tabs in answer order, then the upgrade. It is
        // empty before a load.
        ArrayList<IProduct> all = new ArrayList<>();
        for (ArrayList<IProduct> products : productsMap.values()) {
            all.addAll(products);
        }
        return all;
    }

    @Override
    public IProductInfo getProduct() {
        return selectedProduct;
    }

    @Override
    public Fragment getShowFragment() {
        return new VipCashierDeskFragment();
    }

    @Override
    public Callable<PayScene> getProductLoadCallable() {
        return new Callable<PayScene>() {
            @Override
            public PayScene call() throws Exception {
                // Applying a null answer clears the maps, and returning null then reports the
                // failure.
                applyCashierInfo(onCallCashierInfo());
                return cashierTabInfo == null ? null : CashierPaySceneInfo.this;
            }
        };
    }

    /**
     * The cashier answer carries no quick check of its own; the order query polls the purchase.
     */
    @Override
    public Callable<Boolean> getCheckCallable() {
        return null;
    }

    @Override
    public Boolean isLocalData() {
        return false;
    }
}
